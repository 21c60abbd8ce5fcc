package unnamed;

/**
 * Empty vertical space of the given height.
 */
class Spacer extends javax.microedition.lcdui.Spacer
{
	/**
	 * The minimum width of 1 leaves only the height to make the space.
	 */
	Spacer(int height)
	{
		super(1, height);
	}
}
