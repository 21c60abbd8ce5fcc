/*
 * Menu command that, when chosen, shows a fixed About popup with the application name and version
 * and a Back button.
 */
package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.NamedItem;
import unnamed.PopupDialog;

final class AboutCommand extends NamedItem
{
	AboutCommand(ResolutionApp app, String label)
	{
		super(label);
	}

	@Override
	public void onAction(Slot slot)
	{
		PopupDialog.showMessage("About", "Developer Name: Alex Doe. Application Name: MyYearResolution. Version Number: 2.0", "Back", "");
	}
}
