/*
 * When its action fires, opens an AdDialog over the owner's parent, refreshes that parent, then
 * clears the owner's references and the shared MainScreen instance.
 */
package unnamed;

import com.ixdaro.menu.AdDialog;

final class MenuActionListener extends NamedItem
{
	private final MainScreen owner;

	MenuActionListener(MainScreen owner, String name)
	{
		super(name);
		this.owner = owner;
	}

	public final void onAction(Slot slot)
	{
		new AdDialog(this.owner.parent);
		owner.parent.refresh();
		// These references are cleared only after the dialog is built and the parent refreshed,
		// because both of those steps read owner.parent.
		owner.previous = null;
		owner.parent = null;
		MainScreen.instance = null;
		owner.content = null;
	}
}
