package unnamed;

/**
 * Told when an ItemList's selected index is set.
 */
interface SelectionListener {

	/**
	 * The index before and after the selection was set.
	 */
	void selectionChanged(int oldIndex, int newIndex);
}
