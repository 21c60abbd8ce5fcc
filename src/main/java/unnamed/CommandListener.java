package unnamed;

/**
 * Receives the action of a command, button or link.
 */
public interface CommandListener
{
	/**
	 * Form passes a new Slot around the NamedItem that was chosen.
	 */
	void onAction(Slot slot);
}
