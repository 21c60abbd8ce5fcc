package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * Edits one resolution: title, description, start and end dates and the reminder interval in
 * days. Saving stores it as not yet synchronised.
 */
public class ResolutionEditor implements javax.microedition.lcdui.CommandListener
{
	/**
	 * The last date added handed out, in seconds; it is shared by every editor.
	 */
	private static long lastAdded;
	private final HostScreen parent;
	private final javax.microedition.lcdui.Form form = new javax.microedition.lcdui.Form("Edit Resolution");
	private final Command save = new Command("Save", Command.OK, 1);
	private final Command cancel = new Command("Cancel", Command.BACK, 2);
	private EventRecord record;
	private boolean stored;
	private TextField title;
	private TextField description;
	private TextField days;
	private EditScreen start;
	private EditScreen end;

	public ResolutionEditor(HostScreen parent)
	{
		this.parent = parent;
	}

	/**
	 * Shows the editor on the record, or on a new one when it is null.
	 */
	public void edit(EventRecord resolution)
	{
		// Decided before record is replaced, so saving a new record never removes anything.
		stored = resolution != null;
		record = resolution;
		if (record == null)
		{
			record = new EventRecord();
			// The date added identifies a stored resolution, so each new one gets its own second.
			long now = System.currentTimeMillis() / 1000L;
			// Two new resolutions within one second get now and now + 1. Further ones keep
			// counting up until the clock passes the last value.
			lastAdded = now > lastAdded ? now : lastAdded + 1;
			record.setDateAdded(lastAdded);
		}
		ResolutionView view = new ResolutionView();
		title = new TextField("Title", record.getTitle(), 100, TextField.ANY);
		description = new TextField("Description", record.getDescription(), 500, TextField.ANY);
		start = new EditScreen("Start Date", record.getStartDate(), view);
		end = new EditScreen("End Date", record.getEndDate(), view);
		// NUMERIC, at most four characters.
		days = new TextField("Reminder Interval (days)", String.valueOf(record.getDays()), 4, TextField.NUMERIC);
		form.append(title);
		form.append(description);
		form.append(start.picker);
		form.append(end.picker);
		form.append(days);
		form.addCommand(save);
		form.addCommand(cancel);
		form.setCommandListener(this);
		ScreenManager.show(form);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == save)
		{
			if (stored)
			{
				// The stored copy is removed and then added again; the date added, which edit
				// leaves as it is, finds it.
				ResolutionStorage.remove(record);
			}
			// The pickers' dates are taken in seconds.
			start.updater.onAction(new Slot(start.picker));
			end.updater.onAction(new Slot(end.picker));
			record.setTitle(title.getString());
			record.setDescription(description.getString());
			record.setStartDate(start.selectedTime);
			record.setEndDate(end.selectedTime);
			// An empty field keeps the record's previous interval.
			if (days.getString().length() > 0)
			{
				record.setDays(Integer.parseInt(days.getString()));
			}
			// Any save, new or edited, marks the record unsynchronised.
			record.setSynced(false);
			ResolutionStorage.add(record);
		}
		// A stored resolution is edited from its details, so the list is shown again.
		if (stored)
		{
			// An edited resolution returns to the list.
			ResolutionDetailScreen.mainScreen.show();
		}
		else
		{
			// A new resolution returns to the parent screen.
			parent.show();
		}
	}
}
