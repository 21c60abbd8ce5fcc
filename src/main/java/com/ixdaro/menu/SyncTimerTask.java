/*
 * A timer task that adds the skip command and skip button to the dialog's adForm when it exists,
 * then cancels skipTimer either way.
 */
package com.ixdaro.menu;

import java.util.TimerTask;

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
		// the timer's only task: end its thread
		dialog.skipTimer.cancel();
	}
}
