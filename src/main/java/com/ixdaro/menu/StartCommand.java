package com.ixdaro.menu;

import unnamed.NamedItem;
import unnamed.Slot;

/**
 * Opens the ad's link.
 */
final class StartCommand extends NamedItem
{
	private final AdDialog dialog;

	StartCommand(AdDialog dialog, String label)
	{
		super(label);
		this.dialog = dialog;
	}

	public void onAction(Slot slot)
	{
		dialog.openAdLink();
	}
}
