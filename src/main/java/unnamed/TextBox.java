package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * A text field; not editable, it shows its text only.
 */
class TextBox extends TextField
{
	private final Style style = new Style();

	TextBox(String text)
	{
		// The maximum size is at least 256, and longer text sets its own length, so the initial
		// text always fits.
		super(null, text, Math.max(text.length(), 256), TextField.ANY);
	}

	void setEditable(boolean editable)
	{
		// Editing is only turned on or off; the ANY input rule stays either way.
		setConstraints(editable ? TextField.ANY : TextField.ANY | TextField.UNEDITABLE);
	}

	Style getStyle()
	{
		return style;
	}
}
