package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * A dialog shown over the current screen; disposing it shows that screen again.
 */
public class PopupDialog extends Form
{
	static PopupDialog open;
	private Displayable below;
	private LinearLayout layout;

	public PopupDialog()
	{
		super(null);
	}

	/**
	 * Shows a message until one of its commands is chosen, then the screen below again.
	 * An empty label gives no command.
	 */
	public static void showMessage(String title, String text, String back, String ok)
	{
		// Captured now, so either command returns to the screen that was under the alert.
		final Displayable previous = ScreenManager.getCurrent();
		Alert alert = new Alert(title, text, null, null);
		// FOREVER keeps the alert up until a command is chosen.
		alert.setTimeout(Alert.FOREVER);
		// Back is always added. Only ok is checked for emptiness, so ok must not be null.
		alert.addCommand(new Command(back, Command.BACK, 1));
		if (ok.length() > 0)
		{
			alert.addCommand(new Command(ok, Command.OK, 2));
		}
		alert.setCommandListener(new javax.microedition.lcdui.CommandListener()
		{
			public void commandAction(Command command, Displayable displayable)
			{
				// Both commands do the same thing: show the captured screen.
				ScreenManager.show(previous);
			}
		});
		ScreenManager.show(alert);
	}

	public void setLayout(LinearLayout layout)
	{
		this.layout = layout;
	}

	public void clearContents()
	{
		form.deleteAll();
	}

	public void addCommand(NamedItem item)
	{
		super.addCommand(item);
	}

	public void addItem(TextItem item)
	{
		append(item);
	}

	/**
	 * The lcdui form fills the display, so the position is not used.
	 */
	public void showAt(String position, boolean modal)
	{
		// Recorded before show, so dispose can return here.
		below = ScreenManager.getCurrent();
		open = this;
		show();
	}

	public void dispose()
	{
		// If another dialog has opened since, it keeps its place in open.
		if (open == this)
		{
			open = null;
		}
		// Returns only when this dialog is still current; otherwise the screen shown now is left
		// alone.
		if (ScreenManager.getCurrent() == form)
		{
			ScreenManager.show(below);
		}
	}
}
