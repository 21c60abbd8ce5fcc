package unnamed;

/**
 * Checked failure of a screen or analytics step.
 */
class NavigationException extends Exception {

	/**
	 * The message is the only detail; no cause is kept.
	 */
	NavigationException(String message) {
		super(message);
	}
}
