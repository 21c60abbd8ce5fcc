package unnamed;

import java.util.zip.Adler32;

/**
 * Deflater's back end: the JDK's raw deflate compresses, and its bytes go into the pending buffer.
 * The Adler-32 of all input is kept for the zlib trailer.
 */
final class DeflateEngine {
	private PendingBuffer pending;
	private java.util.zip.Deflater zlib;
	private Adler32 adler = new Adler32();
	private byte[] buffer = new byte[512];
	private int level;
	private int strategy;

	DeflateEngine(PendingBuffer pending) {
		this.pending = pending;
	}

	void setStrategy(int strategy) {
		this.strategy = strategy;
	}

	void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Starts a new stream with the level and strategy set so far.
	 */
	void reset() {
		// nowrap: the JDK writes no zlib header or checksum, so the Adler-32 is kept here.
		zlib = new java.util.zip.Deflater(level, true);
		// Strategy is applied only on reset; setStrategy alone does not reach a running stream.
		zlib.setStrategy(strategy);
		adler.reset();
	}

	boolean needsInput() {
		return zlib.needsInput();
	}

	void setInput(byte[] input, int offset, int length) {
		zlib.setInput(input, offset, length);
		// The checksum covers exactly the bytes handed to the compressor.
		adler.update(input, offset, length);
	}

	int getAdler() {
		// The cast keeps the low 32 bits, so checksums of 2^31 and above come out negative.
		return (int) adler.getValue();
	}

	void resetAdler() {
		adler.reset();
	}

	/**
	 * Compresses into the pending buffer; false once nothing more comes out. A flush ends
	 * byte-aligned with everything so far decodable; finish ends with the final block.
	 */
	boolean process(boolean flush, boolean finish) {
		if (finish) {
			zlib.finish();
		}
		int count = zlib.deflate(buffer, 0, buffer.length, flush ? java.util.zip.Deflater.SYNC_FLUSH : java.util.zip.Deflater.NO_FLUSH);
		if (count == 0) {
			return false;
		}
		if (pending.bitCount != 0) {
			// Deflater's flush blocks left bits over: an empty stored block realigns to a byte.
			pending.writeBits(0, 3);
			// After the header bits 000 (not final, stored type) the bits are padded to a byte;
			// LEN 0 and NLEN 0xFFFF, its one's complement, follow.
			pending.flushBits();
			pending.writeShort(0);
			pending.writeShort(0xFFFF);
		}
		for (int i = 0; i < count; i++) {
			// Each byte goes through the bit writer, so it lands right after any bits still
			// pending.
			pending.writeBits(buffer[i] & 0xFF, 8);
		}
		return true;
	}
}
