/*
 * Opens a resolution editor on the controller's form, passing null, then logs a New Resolution
 * analytics event; a logging failure is printed and does not affect the editor.
 */
package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.CommandListener;
import unnamed.Analytics;
import unnamed.EventStatus;
import unnamed.ResolutionEditor;

final class NewResolutionCommand implements CommandListener
{
	private final ResolutionApp owner;

	NewResolutionCommand(ResolutionApp app)
	{
		owner = app;
	}

	public final void onAction(Slot slot)
	{
		ResolutionEditor editor = new ResolutionEditor(owner.form);
		editor.edit(null);
		
		try 
		{	
			Analytics.logEvent(ResolutionApp.getAppName(),"New Resolution", EventStatus.STANDARD);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
