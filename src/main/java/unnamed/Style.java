package unnamed;

/**
 * The look of an item: its text colour.
 */
class Style
{
	/**
	 * Graphics.setColor(int) reads this as 0xRRGGBB.
	 */
	int color;

	void setColor(int color)
	{
		this.color = color;
	}
}
