/*
 * Forwards each action, ignoring the slot, to dispose on the AdDialog it was built with.
 */
package com.ixdaro.menu;

import unnamed.CommandListener;
import unnamed.Slot;

final class StopActionListener implements CommandListener
{
	private final AdDialog dialog;

	StopActionListener(AdDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onAction(Slot slot)
	{
		dialog.dispose();
	}
}
