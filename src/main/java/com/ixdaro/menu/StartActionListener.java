/*
 * Forwards each action, ignoring the slot, to openAdLink of its AdDialog, just as
 * RetryActionListener does.
 */
package com.ixdaro.menu;

import unnamed.CommandListener;
import unnamed.Slot;

final class StartActionListener implements CommandListener
{
	private final AdDialog dialog;

	StartActionListener(AdDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onAction(Slot slot)
	{
		dialog.openAdLink();
	}
}
