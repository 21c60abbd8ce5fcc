package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image for the UI's items.
 */
public class UiImage
{
	final Image image;

	private UiImage(Image image)
	{
		this.image = image;
	}

	/**
	 * The image is held as it is given.
	 */
	public static UiImage fromImage(Image image)
	{
		return new UiImage(image);
	}
}
