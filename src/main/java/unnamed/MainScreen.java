/*
 * Shows the stored resolutions as a list and routes its commands: choosing an entry opens a
 * ResolutionDetailScreen for the record at that index, and any other command is handed to the item
 * of its MenuCommand.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists the stored resolutions; choosing one shows its details.
 */
public class MainScreen implements javax.microedition.lcdui.CommandListener
{
	static MainScreen instance;
	HostScreen parent;
	Object previous;
	Object content;

	public MainScreen(HostScreen parent)
	{
		instance = this;
		this.parent = parent;
		// Taken before show() makes the list current, so it holds the screen that was shown before
		// this one.
		previous = ScreenManager.getCurrent();
		ResolutionView view = new ResolutionView();
		content = view;
		view.list.addCommand(new MenuCommand(null, new MenuActionListener(this, "Back"), Command.BACK, 1));
		view.list.setCommandListener(this);
		show();
	}

	void show()
	{
		ResolutionView view = (ResolutionView) content;
		view.refresh();
		ScreenManager.show(view.list);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == List.SELECT_COMMAND)
		{
			ResolutionView view = (ResolutionView) content;
			int index = view.list.getSelectedIndex();
			// getSelectedIndex gives -1 when the list is empty, so nothing opens then.
			if (index >= 0)
			{
				new ResolutionDetailScreen(this, (EventRecord) view.records.elementAt(index));
			}
		}
		else
		{
			NamedItem item = ((MenuCommand) command).item;
			item.onAction(new Slot(item));
		}
	}
}
