package unnamed;

/**
 * Lays items out in one direction.
 */
public class LinearLayout
{
	/**
	 * Stored as given; the constructor does not check the value.
	 */
	final int orientation;

	public LinearLayout(int orientation)
	{
		this.orientation = orientation;
	}
}
