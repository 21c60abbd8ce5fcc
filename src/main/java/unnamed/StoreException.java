package unnamed;

/**
 * Checked storage failure; the cause argument is accepted but not kept.
 */
final class StoreException extends Exception {

	StoreException(String message) {
		super(message);
	}

	StoreException(String message, Throwable cause) {
		super(message);
	}
}
