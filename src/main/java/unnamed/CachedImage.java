package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Pairs an image with its delay in milliseconds. Both fields are public and not final, so holders
 * may replace either.
 */
final class CachedImage {

	public Image image;
	public int delay;

	public CachedImage(final Image image, final int delay) {
		this.image = image;
		this.delay = delay;
	}
}
