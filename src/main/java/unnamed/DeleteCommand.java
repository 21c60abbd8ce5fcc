package unnamed;

final class DeleteCommand extends NamedItem
{
	/**
	 * Kept so the command reads the screen's current resolution when it runs.
	 */
	private final ResolutionDetailScreen screen;

	DeleteCommand(ResolutionDetailScreen screen, String name)
	{
		super(name);
		this.screen = screen;
	}

	/**
	 * Removes the shown resolution, then shows the list.
	 */
	public final void onAction(Slot slot)
	{
		ResolutionStorage.remove(screen.resolution);
		ResolutionDetailScreen.mainScreen.show();
	}
}
