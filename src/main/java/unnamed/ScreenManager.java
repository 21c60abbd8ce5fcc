package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Shows screens on the display of the MIDlet given to init.
 */
public final class ScreenManager
{
	private static ScreenManager instance = new ScreenManager();
	private static MIDlet midlet;
	private static Displayable current;
	private VirtualKeyboard keyboard;

	public static ScreenManager getInstance()
	{
		return instance;
	}

	public void setVirtualKeyboard(VirtualKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

	public static void init(MIDlet midlet)
	{
		ScreenManager.midlet = midlet;
	}

	/**
	 * Makes the given lcdui Displayable current. The display changes later, on the event thread,
	 * so the screen shown last is kept here.
	 */
	static void show(Object screen)
	{
		// Recorded before setCurrent, so getCurrent returns this screen immediately. A
		// non-Displayable argument throws ClassCastException.
		current = (Displayable) screen;
		// init must have run first; getDisplay needs the MIDlet.
		Display.getDisplay(midlet).setCurrent(current);
	}

	static Displayable getCurrent()
	{
		return current;
	}
}
