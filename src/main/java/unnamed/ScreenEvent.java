package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A paint event: the Graphics to draw on.
 */
final class ScreenEvent {

	private final Graphics g;

	ScreenEvent(Graphics g) {
		this.g = g;
	}

	/**
	 * Returns the Graphics itself.
	 */
	Object getContext() {
		return g;
	}

	int getClipY() {
		return g.getClipY();
	}

	int getClipHeight() {
		return g.getClipHeight();
	}

	/**
	 * Draws width x height ARGB pixels from rgb, rows width apart.
	 */
	void drawRgb(int[] rgb, int offset, int x, int y, int width, int height, boolean alpha) {
		// scanlength equals width, so rgb must hold rows packed with no gap.
		g.drawRGB(rgb, offset, width, x, y, width, height, alpha);
	}
}
