/*
 * Blank canvas that paints nothing; hasQwertyKeyboard creates one only to test key codes against
 * it.
 */
package com.ixdaro.menu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class KeyboardProbeCanvas extends Canvas
{
	KeyboardProbeCanvas(MyYearResolution midlet)
	{
	}

	protected final void paint(Graphics graphics)
	{
	}
}
