/*
 * Runs startup steps in a fixed order: ping the server, load user settings, initialize analytics,
 * enable its network. The first exception skips the remaining steps and is printed.
 */
package com.ixdaro.menu;

final class InitTask implements Runnable
{
	private final ResolutionApp owner;

	InitTask(ResolutionApp app)
	{
		this.owner = app;
	}

	public final void run()
	{
		try
		{
			ResolutionApp.pingServer();
			this.owner.loadUserSettings();
			ResolutionApp.initAnalytics();
			ResolutionApp.enableAnalyticsNetwork(this.owner);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
