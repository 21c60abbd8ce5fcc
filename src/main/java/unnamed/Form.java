package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

/**
 * A screen over an lcdui Form; its commands are NamedItems, dispatched to their onAction.
 */
class Form implements javax.microedition.lcdui.CommandListener
{
	final javax.microedition.lcdui.Form form;
	private Hashtable commands = new Hashtable();

	Form(String title)
	{
		form = new javax.microedition.lcdui.Form(title);
		form.setCommandListener(this);
	}

	public void addCommand(NamedItem item)
	{
		addCommand(item, Command.SCREEN);
	}

	private void addCommand(NamedItem item, int type)
	{
		MenuCommand command = new MenuCommand(null, item, type, commands.size());
		commands.put(item, command);
		form.addCommand(command);
	}

	/**
	 * The default command becomes the screen's back command.
	 */
	void setDefaultCommand(NamedItem item)
	{
		Command old = (Command) commands.get(item);
		if (old != null)
		{
			form.removeCommand(old);
		}
		addCommand(item, Command.BACK);
	}

	void addItem(Spacer spacer)
	{
		form.append(spacer);
	}

	/**
	 * Takes a TextItem or an lcdui Item (TextItem2, TextBox, Spacer, DatePicker).
	 */
	void append(Object item)
	{
		if (item instanceof TextItem)
		{
			form.append(((TextItem) item).item);
		}
		else
		{
			form.append((Item) item);
		}
	}

	void setScrollable(boolean scrollable)
	{
		// lcdui forms always scroll.
	}

	public void show()
	{
		ScreenManager.show(form);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		NamedItem item = ((MenuCommand) command).item;
		item.onAction(new Slot(item));
	}
}
