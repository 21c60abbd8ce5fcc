package unnamed;

/**
 * Unchecked storage failure; the cause argument is accepted but not kept.
 */
final class StoreException extends RuntimeException {

	StoreException(String message) {
		super(message);
	}

	StoreException(String message, Throwable cause) {
		super(message);
	}
}
