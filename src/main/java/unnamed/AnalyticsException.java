package unnamed;

/**
 * Thrown by Analytics; the cause argument is accepted but not kept.
 */
public final class AnalyticsException extends NavigationException {

	/**
	 * Both constructors are package-private, so only this package creates it.
	 */
	AnalyticsException(String message) {
		super(message);
	}

	AnalyticsException(String message, Throwable cause) {
		super(message);
	}
}
