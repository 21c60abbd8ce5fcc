/*
 * Holds an item's selected flag and its group; each setter only stores the value and tells no one.
 */
package unnamed;

/**
 * An item of a SelectionGroup.
 */
final class SelectableItem {

	private boolean selected;
	private SelectionGroup group;

	boolean isSelected() {
		return selected;
	}

	void setGroup(SelectionGroup group) {
		this.group = group;
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}
}
