package unnamed;

import java.io.OutputStream;

/**
 * An output stream that writes through to another one, held in out.
 */
abstract class WrappedOutputStream extends OutputStream {
	/**
	 * Not final, so a subclass may point it at another stream.
	 */
	OutputStream out;

	WrappedOutputStream(OutputStream out) {
		this.out = out;
	}
}
