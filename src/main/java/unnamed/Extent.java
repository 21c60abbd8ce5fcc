package unnamed;

/**
 * A width and height.
 */
final class Extent {

	/**
	 * Final, so an Extent never changes after construction.
	 */
	final int width;
	final int height;

	Extent(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
