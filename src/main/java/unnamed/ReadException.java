/*
 * Checked exception that carries a message and nothing more.
 */
package unnamed;

final class ReadException extends Exception {

	ReadException(String message) {
		super(message);
	}
}
