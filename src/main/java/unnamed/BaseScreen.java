package unnamed;

/**
 * A list screen's model and list settings, left to subclasses to fill in.
 */
class BaseScreen {

	/**
	 * Every field starts as null or 0 until a subclass assigns it.
	 */
	Object model;
	int scrollMode;
	Object cellRenderer;
	int itemSpacing;

	Object getModel() {
		return model;
	}

	int getScrollMode() {
		return scrollMode;
	}

	Object getCellRenderer() {
		return cellRenderer;
	}

	int getItemSpacing() {
		return itemSpacing;
	}
}
