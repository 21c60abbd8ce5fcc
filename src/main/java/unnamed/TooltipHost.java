package unnamed;

/**
 * Where a tooltip is painted.
 */
interface TooltipHost {

	/**
	 * Repaints only the given area; repaint() redraws everything.
	 */
	void repaintRegion(int x, int y, int width, int height);

	void repaint();
}
