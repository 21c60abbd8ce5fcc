/*
 * Menu action that refreshes the view held in its owning EditScreen's state.
 */
package unnamed;

final class ListActionHandler extends NamedItem {
	
	private final EditScreen owner;

	ListActionHandler(EditScreen owner, String name) {
		super(name);
		this.owner = owner;
	}

	public final void onAction(Slot slot) {
		EditScreen.getState(owner).view.refresh();
	}
}
