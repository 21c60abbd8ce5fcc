/*
 * A text item tied to a keyed item on a screen: each pointer press has the screen update that
 * item, when the key is found, before the normal press handling.
 */
package unnamed;

final class ItemTextField extends TextItem2 {
	private String itemKey;
	private Page screen;

	ItemTextField(final Page page, final String text, final Page screen, final String itemKey) {
		super(text);
		this.itemKey = itemKey;
		this.screen = screen;
	}

	public final void onPointerPressed(final int x, final int y) {
		this.refreshItem();
		super.onPointerPressed(x, y);
	}

	final void refreshItem() {
		final Item item = (Item) this.screen.getItems().get(this.itemKey);
		if (item != null) {
			this.screen.updateItem(item);
		}
	}
}
