package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// Stand-in for the ad SDK: a blank banner, a click-through URL on the stand-in server, no ads.
public final class AdService
{
	/**
	 * Element 0 is the banner Image, element 1 the click-through URL.
	 */
	public static Vector getAdData(MIDlet midlet)
	{
		Vector data = new Vector();
		// A plain grey banner, immutable like a decoded ad image.
		int[] grey = new int[300 * 50];
		for (int i = 0; i < grey.length; i++)
		{
			grey[i] = 0xDDDDDD;
		}
		data.addElement(Image.createRGBImage(grey, 300, 50, false));
		data.addElement("http://ads.example/click");
		return data;
	}

	/**
	 * No ad is ever received; the listener is told so at once.
	 */
	public static void showAd(MIDlet midlet, AdListener listener)
	{
		listener.inneractiveOnFailedToReceiveAd();
	}
}
