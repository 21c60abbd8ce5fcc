package unnamed;

/**
 * Deflater's output buffer: whole bytes from start to end, plus bitCount bits (fewer than 8) not
 * yet making a byte. Bits are written least significant first, as deflate needs.
 */
final class PendingBuffer {
	int bitCount;
	int start;
	int end;
	private int bits;
	private byte[] buffer = new byte[1024];

	boolean isEmpty() {
		return start == end;
	}

	/**
	 * Writes two bytes, high byte first, as the zlib header and trailer need.
	 */
	void writeShort(int value) {
		// writeShort(0x1234) writes 0x12, then 0x34.
		writeBits(value >> 8 & 0xFF, 8);
		writeBits(value & 0xFF, 8);
	}

	void writeBits(int value, int count) {
		// New bits go above the pending ones. bitCount plus count must fit in 32 bits.
		bits |= value << bitCount;
		bitCount += count;
		while (bitCount >= 8) {
			// Doubles when full, so the buffer keeps growing while nothing is drained.
			if (end == buffer.length) {
				byte[] larger = new byte[buffer.length * 2];
				System.arraycopy(buffer, 0, larger, 0, end);
				buffer = larger;
			}
			buffer[end++] = (byte) bits;
			bits >>>= 8;
			bitCount -= 8;
		}
	}

	/**
	 * Pads the last bits with zeros to a whole byte.
	 */
	void flushBits() {
		if (bitCount > 0) {
			writeBits(0, 8 - bitCount);
		}
	}

	/**
	 * Moves up to length whole bytes into output; returns how many.
	 */
	int drain(byte[] output, int offset, int length) {
		// Only whole bytes move; bits not yet making a byte stay pending.
		int count = Math.min(end - start, length);
		System.arraycopy(buffer, start, output, offset, count);
		start += count;
		// Once emptied, the buffer rewinds so the space before start is reused.
		if (start == end) {
			start = 0;
			end = 0;
		}
		return count;
	}
}
