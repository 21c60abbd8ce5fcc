package unnamed;

/**
 * A rectangle: its top-left corner and its size.
 */
final class Region {

	final int x;
	final int y;
	/**
	 * Width and height are held in size; x and y are the corner.
	 */
	final Extent size;

	Region(int x, int y, Extent size) {
		this.x = x;
		this.y = y;
		this.size = size;
	}
}
