/*
 * A named menu item whose action calls openAdLink on its AdDialog, the call the action listeners
 * make.
 */
package com.ixdaro.menu;

import unnamed.NamedItem;
import unnamed.Slot;

final class StartCommand extends NamedItem
{
	private final AdDialog dialog;

	StartCommand(AdDialog dialog, String label)
	{
		super(label);
		this.dialog = dialog;
	}

	@Override
	public void onAction(Slot slot)
	{
		dialog.openAdLink();
	}
}
