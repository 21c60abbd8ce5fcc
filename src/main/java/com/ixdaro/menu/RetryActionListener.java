/*
 * A listener that, whatever the slot, calls openAdLink on the AdDialog it was built with.
 */
package com.ixdaro.menu;

import unnamed.CommandListener;
import unnamed.Slot;

final class RetryActionListener implements CommandListener
{
	private final AdDialog dialog;

	RetryActionListener(AdDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onAction(Slot slot)
	{
		dialog.openAdLink();
	}
}
