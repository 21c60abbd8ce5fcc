package unnamed;

/**
 * Told when items are added to an ItemList.
 */
interface ItemListener {

	void itemsAdded(int index, int count);
}
