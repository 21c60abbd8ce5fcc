package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Pairs an image with an int index. Both fields are public and not final, so holders may replace
 * either.
 */
final class CachedImage {

	public Image image;
	public int imageIndex;

	public CachedImage(final Image image, final int imageIndex) {
		this.image = image;
		this.imageIndex = imageIndex;
	}
}
