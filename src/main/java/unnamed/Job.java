package unnamed;

/**
 * Work run by a menu action.
 */
interface Job {

	void execute();
}
