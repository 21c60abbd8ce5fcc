package unnamed;

/**
 * An x, y position.
 */
final class Point {

	/**
	 * Both fields are final and set once in the constructor.
	 */
	final int x;
	final int y;

	Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
