/*
 * Command listener that shows the fixed Help popup on synchronizing resolutions, with Back and OK
 * labels, each time it fires.
 */
package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.CommandListener;
import unnamed.PopupDialog;

final class HelpCommandListener implements CommandListener
{
	HelpCommandListener(ResolutionApp app)
	{		
	}

	public final void onAction(Slot slot)
	{
		PopupDialog.showMessage("Help", "Synchronize your resolutions to get periodic reminders. Please use a valid email address.",
				"Back", "OK");
	}
}
