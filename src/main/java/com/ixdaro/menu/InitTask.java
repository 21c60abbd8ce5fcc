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
			this.owner.startBackgroundWork();
			ResolutionApp.initAnalytics();
			ResolutionApp.checkServerMessages(this.owner);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
