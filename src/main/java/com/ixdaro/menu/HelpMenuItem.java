/*
 * Menu item that, when chosen, shows the same fixed Help popup about synchronizing resolutions,
 * with Back and OK labels.
 */
package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.NamedItem;
import unnamed.PopupDialog;

final class HelpMenuItem extends NamedItem
{
	HelpMenuItem(ResolutionApp app, String label)
	{
		super(label);
	}

	@Override
	public void onAction(Slot slot)
	{
		PopupDialog.showMessage("Help", "Synchronize your resolutions to get periodic reminders. Please use a valid email address.", "Back", "OK");
	}
}
