/*
 * Shows a User Details form filled from the stored user ID and email. Save writes both through
 * UserSettings, and either command then returns to the parent screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * Shows and saves the user's details, then goes back to the main screen.
 */
public class UserForm implements javax.microedition.lcdui.CommandListener
{
	private final HostScreen parent;
	private final UserSettings settings = new UserSettings();
	/**
	 * Field initialisers run in order, so settings has already read RMS when these fields take
	 * their starting text.
	 */
	private final TextField userId = new TextField("User ID", settings.getUserId(), 50, TextField.ANY);
	private final TextField email = new TextField("Email", settings.getEmail(), 100, TextField.EMAILADDR);
	private final Command save = new Command("Save", Command.OK, 1);

	public UserForm(HostScreen parent)
	{
		this.parent = parent;
		javax.microedition.lcdui.Form form = new javax.microedition.lcdui.Form("User Details");
		form.append(userId);
		form.append(email);
		form.addCommand(save);
		form.addCommand(new Command("Back", Command.BACK, 2));
		form.setCommandListener(this);
		ScreenManager.show(form);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == save)
		{
			settings.save(userId.getString(), email.getString());
		}
		// Reached for Back as well as Save, so Back leaves the stored details unchanged.
		parent.show();
	}
}
