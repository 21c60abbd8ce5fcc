package com.ixdaro.menu;

import unnamed.ScreenRegistry;
import unnamed.BrowserManager;

final class CloseAdBrowserTask implements Runnable
{
	private final ResolutionApp owner;

	CloseAdBrowserTask(ResolutionApp app)
	{
		owner = app;
	}

	/**
	 * Attempts to clean the ad browser.
	 * Initializes the Main screen of the midlet.
	 */
	
	public final void run()
	{
		// The ad browser is closed and its "AdBrowser" name released before the main screen is
		// built in its place.
		BrowserManager.getInstance().close();
		ScreenRegistry.release("AdBrowser");
		owner.buildMainScreen();
	}
}
