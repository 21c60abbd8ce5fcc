/*
 * A named menu item whose action calls dispose on its AdDialog; the label only names the command.
 */
package com.ixdaro.menu;

import unnamed.NamedItem;
import unnamed.Slot;

final class StopCommand extends NamedItem
{
	private final AdDialog dialog;

	StopCommand(AdDialog dialog, String label)
	{
		super(label);
		this.dialog = dialog;
	}

	@Override
	public void onAction(Slot slot)
	{
		dialog.dispose();
	}
}
