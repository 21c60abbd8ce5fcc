/*
 * Checked exception that carries only a message; the two-argument constructor drops its cause.
 */
package unnamed;

final class CacheException extends Exception {

	CacheException(String message) {
		super(message);
	}

	CacheException(String message, Throwable cause) {
		super(message);
	}
}
