package unnamed;

import java.util.Vector;

/**
 * Hands its state to its root item and its items (see RefreshTask).
 */
final class Reporter {

	Object state;
	Item rootItem;
	Vector items;

	/**
	 * Sets only the given item's state; the reporter's own fields are untouched.
	 */
	static void refresh(Reporter reporter, Object state, Item item) {
		item.state = state;
	}
}
