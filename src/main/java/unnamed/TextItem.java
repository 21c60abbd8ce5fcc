/*
 * Wraps an lcdui StringItem or ImageItem set up as a button. The private constructor gives it one
 * ITEM command as its default and registers this object as the item's command listener, so
 * pressing the item calls commandAction, which notifies every CommandListener added so far. Layout
 * and default-command calls go straight to the wrapped item, while setStyleId, setTruncateText and
 * setHighlighted only store their values here.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

/**
 * A button: an lcdui StringItem or ImageItem in BUTTON mode whose item command calls its
 * listeners.
 */
public class TextItem implements ItemCommandListener
{
	final Item item;
	private final String text;
	Vector listeners = new Vector();
	private Screen owner;
	private String styleId;
	private boolean truncateText;
	private boolean highlighted;
	private int x;
	private int y;

	public TextItem(String text)
	{
		this(new StringItem(null, text, Item.BUTTON), text);
	}

	public TextItem(UiImage image)
	{
		// The image button's text is empty, so getText returns an empty string for it.
		this(new ImageItem(null, image.image, Item.LAYOUT_CENTER, null, Item.BUTTON), "");
	}

	private TextItem(Item item, String text)
	{
		this.item = item;
		this.text = text;
		// Select is both added and made the default command, so selecting the item fires it.
		Command select = new Command("Select", Command.ITEM, 1);
		item.addCommand(select);
		item.setDefaultCommand(select);
		item.setItemCommandListener(this);
	}

	public void addActionListener(CommandListener listener)
	{
		listeners.addElement(listener);
	}

	void addCommandListener(CommandListener listener)
	{
		// Shares one list with addActionListener, so a listener added through both is called
		// twice.
		listeners.addElement(listener);
	}

	public void commandAction(Command command, Item source)
	{
		// The command and source are ignored; each listener gets a new Slot built from this
		// wrapper.
		for (int i = 0; i < listeners.size(); i++)
		{
			((CommandListener) listeners.elementAt(i)).onAction(new Slot(this));
		}
	}

	/**
	 * Alignment 4 centres the item; any other value gives the default layout.
	 */
	public void setAlignment(int alignment)
	{
		item.setLayout(alignment == 4 ? Item.LAYOUT_CENTER : Item.LAYOUT_DEFAULT);
	}

	void setStyleId(String styleId)
	{
		this.styleId = styleId;
	}

	void setTruncateText(boolean truncateText)
	{
		this.truncateText = truncateText;
	}

	void setFocusable(boolean focusable)
	{
		// True sets a new Select command as default; false clears the default, while the Select
		// added in the constructor stays among the item's commands.
		item.setDefaultCommand(focusable ? new Command("Select", Command.ITEM, 1) : null);
	}

	void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
	}

	void repaint()
	{
		// Setting the layout makes lcdui redraw the item.
		item.setLayout(item.getLayout());
	}

	Screen getOwner()
	{
		return owner;
	}

	String getText()
	{
		return text;
	}

	int getX()
	{
		return x;
	}

	int getY()
	{
		return y;
	}

	int getWidth()
	{
		return item.getPreferredWidth();
	}
}
