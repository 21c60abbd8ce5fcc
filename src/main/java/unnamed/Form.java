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
	// Commands by label, and the button each button command presses.
	private Hashtable commands = new Hashtable();
	private Hashtable buttons = new Hashtable();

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
		// A later command with the same label replaces the table entry, while both stay on the
		// form.
		commands.put(item.getName(), command);
		form.addCommand(command);
	}

	/**
	 * The default command becomes the screen's back command.
	 */
	void setDefaultCommand(NamedItem item)
	{
		// Only the entry under this label is removed; the back command then takes its place in the
		// table.
		Command old = (Command) commands.get(item.getName());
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
	 * Takes a TextItem or an lcdui Item (TextItem2, TextBox, Spacer, DatePicker). MicroEmulator
	 * gives buttons no focus, so a button with a listener is also offered as a command, unless
	 * one has its label.
	 */
	void append(Object item)
	{
		if (item instanceof TextItem)
		{
			TextItem button = (TextItem) item;
			form.append(button.item);
			String label = button.getText();
			// A listener added to a button after append gets no command.
			if (label.length() > 0 && !button.listeners.isEmpty() && !commands.containsKey(label))
			{
				// Priority is the number of commands so far: the third command gets 2, so menu
				// order follows insertion.
				Command command = new Command(label, Command.SCREEN, commands.size());
				commands.put(label, command);
				buttons.put(command, button);
				form.addCommand(command);
			}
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
		// Button commands are checked first; any other command must be a MenuCommand or the cast
		// fails.
		TextItem button = (TextItem) buttons.get(command);
		if (button != null)
		{
			button.commandAction(command, button.item);
			return;
		}
		NamedItem item = ((MenuCommand) command).item;
		// A new Slot wraps the item for each action.
		item.onAction(new Slot(item));
	}
}
