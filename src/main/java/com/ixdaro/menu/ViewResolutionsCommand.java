/*
 * Opens the main resolutions screen on the controller's form, then logs a View Resolutions
 * analytics event.
 */
package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.CommandListener;
import unnamed.Analytics;
import unnamed.EventStatus;
import unnamed.MainScreen;

final class ViewResolutionsCommand implements CommandListener
{
	private final ResolutionApp owner;

	ViewResolutionsCommand(ResolutionApp app)
	{
		owner = app;
	}

	public final void onAction(Slot slot) 
	{
		try
		{
			// If the screen cannot be built, the event is not logged and the error is swallowed.
			new MainScreen(owner.form);
			Analytics.logEvent(ResolutionApp.getAppName(),"View Resolutions", EventStatus.STANDARD);
		}
		catch (Exception e) 
		{
		}
	}
}
