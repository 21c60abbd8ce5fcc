package unnamed;

/**
 * An item a Reporter keeps up to date; state is what it was last refreshed with.
 */
final class Item {

	/**
	 * Starts as null, before any refresh.
	 */
	Object state;
}
