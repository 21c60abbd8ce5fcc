package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;

/**
 * A label: an lcdui StringItem with a position and a width of its own for drawing it directly.
 */
class TextItem2 extends StringItem
{
	private final Style style = new Style();
	private String name;
	private int x;
	private int y;
	private int width;

	/**
	 * Starts with empty text.
	 */
	TextItem2()
	{
		this("");
	}

	TextItem2(String text)
	{
		super(null, text);
	}

	void setName(String name)
	{
		this.name = name;
	}

	int getX()
	{
		return x;
	}

	int getY()
	{
		return y;
	}

	void setX(int x)
	{
		this.x = x;
	}

	void setY(int y)
	{
		this.y = y;
	}

	int getWidth()
	{
		return width;
	}

	/**
	 * The height comes from lcdui, but the width is whatever setWidth stored.
	 */
	int getHeight()
	{
		return getPrefHeight();
	}

	void setWidth(int width)
	{
		this.width = width;
	}

	/**
	 * Measures the text in the default font; this can differ from getWidth().
	 */
	int computeWidth()
	{
		return Font.getDefaultFont().stringWidth(getText());
	}

	int getPrefWidth()
	{
		return getPreferredWidth();
	}

	int getPrefHeight()
	{
		return getPreferredHeight();
	}

	/**
	 * Draws the text at the item's position in its colour.
	 */
	void draw(ScreenEvent event)
	{
		// The event's context must be a Graphics.
		Graphics g = (Graphics) event.getContext();
		g.setColor(style.color);
		// TOP | LEFT anchors the text so that (x, y) is its top-left corner.
		g.drawString(getText(), x, y, Graphics.TOP | Graphics.LEFT);
	}

	Style getStyle()
	{
		return style;
	}

	/**
	 * The coordinates are ignored. lcdui throws IllegalStateException from notifyStateChanged when
	 * the item is not in a Form.
	 */
	void onPointerPressed(int x, int y)
	{
		notifyStateChanged();
	}
}
