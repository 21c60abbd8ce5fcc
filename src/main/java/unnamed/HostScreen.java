package unnamed;

/**
 * The program's main screen.
 */
public class HostScreen extends Form
{
	public HostScreen(String title)
	{
		super(title);
	}

	public void addCommand(NamedItem item)
	{
		super.addCommand(item);
	}

	/**
	 * Goes through Form.append, so a button with a listener also becomes a command.
	 */
	public void addItem(TextItem item)
	{
		append(item);
	}

	public void show()
	{
		super.show();
	}

	/**
	 * Shows this screen again, unless a popup dialog is open over it.
	 */
	void refresh()
	{
		if (PopupDialog.open == null)
		{
			show();
		}
	}
}
