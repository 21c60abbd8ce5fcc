/*
 * A command that opens a ResolutionEditor, built on the main screen's parent, on the resolution
 * held by its detail screen.
 */
package unnamed;

final class EditCommand extends NamedItem
{
	private final ResolutionDetailScreen screen;

	EditCommand(ResolutionDetailScreen screen, String name)
	{
		super(name);
		this.screen = screen;
	}

	/**
	 * Opens the editor on the shown resolution.
	 */
	public final void onAction(Slot slot)
	{
		new ResolutionEditor(ResolutionDetailScreen.mainScreen.parent).edit(screen.resolution);
	}
}
