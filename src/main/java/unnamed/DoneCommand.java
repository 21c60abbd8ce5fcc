package unnamed;

final class DoneCommand extends NamedItem
{
	private final ResolutionDetailScreen screen;

	DoneCommand(ResolutionDetailScreen screen, String name)
	{
		super(name);
		this.screen = screen;
	}

	/**
	 * Stores the shown resolution as done, then shows the list, where it is marked.
	 */
	public final void onAction(Slot slot)
	{
		// Removed before the flag changes and added back afterwards, so storage takes it with the
		// new state.
		ResolutionStorage.remove(screen.resolution);
		screen.resolution.setDone(true);
		ResolutionStorage.add(screen.resolution);
		ResolutionDetailScreen.mainScreen.show();
	}
}
