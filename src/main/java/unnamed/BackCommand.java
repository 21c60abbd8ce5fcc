/*
 * A named command that shows ResolutionDetailScreen's static mainScreen; the screen argument is
 * not kept.
 */
package unnamed;

final class BackCommand extends NamedItem
{
	BackCommand(ResolutionDetailScreen screen, String name)
	{
		super(name);
	}

	/**
	 * Shows the list again.
	 */
	public final void onAction(Slot slot)
	{
		ResolutionDetailScreen.mainScreen.show();
	}
}
