/*
 * Menu action that runs its Job and then shows the screen before its owning MenuScreen. If the job
 * throws, the stack trace is printed and the current screen stays.
 */
package unnamed;

final class FlushAction extends NamedItem {
	
	private final Job worker;
	
	private final MenuScreen owner;

	FlushAction(MenuScreen owner, String name, Job worker) {
		super(name);
		this.owner = owner;
		this.worker = worker;
	}

	public final void onAction(Slot slot) {
		try {
			worker.execute();
			ScreenManager.show(MenuScreen.getPreviousScreen(owner));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
