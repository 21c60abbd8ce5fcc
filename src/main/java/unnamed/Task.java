package unnamed;

/**
 * A named piece of work; subclasses say what executing it does.
 */
abstract class Task {

	private final String name;

	Task(String name) {
		this.name = name;
	}

	/**
	 * Executing the task runs onExecute; the name is fixed when it is built.
	 */
	protected abstract void onExecute();
}
