package com.ixdaro.menu;

import java.util.TimerTask;

/**
 * Offers Skip, as a button and a command, once the ad has been shown for a while.
 */
final class SyncTimerTask extends TimerTask
{
	private final AdDialog dialog;

	SyncTimerTask(AdDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void run()
	{
		if (dialog.adForm != null)
		{
			dialog.adForm.addCommand(AdDialog.getSkipCommand(dialog));
			dialog.adForm.addItem(dialog.skipButton);
		}
	}
}
