package unnamed;

/**
 * An item of a SelectionGroup.
 */
final class SelectableItem {

	private boolean selected;
	private boolean active;
	private SelectionGroup group;

	boolean isSelected() {
		return selected;
	}

	void setGroup(SelectionGroup group) {
		this.group = group;
	}

	/**
	 * Deactivating also drops the selection (SelectionGroup clears its selection this way).
	 */
	void setActive(boolean active) {
		this.active = active;
		if (!active) {
			selected = false;
		}
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}
}
