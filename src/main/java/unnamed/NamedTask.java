/*
 * Task with a name and no work: executing it does nothing, and the App argument is not kept.
 */
package unnamed;

final class NamedTask extends Task {

	NamedTask(App owner, String name) {
		super(name);
	}

	protected final void onExecute() {
		// Nothing to do.
	}
}
