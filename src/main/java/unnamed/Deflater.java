/*
 * Produces a zlib stream. deflate() writes the header once, then loops: it drains the pending
 * buffer into the caller's array and asks the engine for more output. The mode field tracks
 * progress as bits: 4 asks for a flush, 8 asks to finish, and 16 marks the header as written. 30
 * means the trailer is queued, and 127 means closed. Callers feed data with setInput, call
 * finish() after the last input, and call deflate() until finished() is true.
 */
package unnamed;

final class Deflater {
	private int level;
	private boolean noWrap;
	private int mode;
	private int totalOut;
	private PendingBuffer pending;
	private DeflateEngine engine;

	public Deflater() {
		this(-1, false);
	}

	private Deflater(int level, final boolean noWrap) {
		this.noWrap = false;
		this.pending = new PendingBuffer();
		this.engine = new DeflateEngine(this.pending);
		this.engine.setStrategy(0);
		// -1 selects the default level 6; any other value outside 0-9 is rejected.
		if (level == -1) {
			level = 6;
		} else if (level < 0 || level > 9) {
			throw new IllegalArgumentException();
		}
		if (this.level != level) {
			this.level = level;
			this.engine.setLevel(level);
		}
		this.mode = (this.noWrap ? 16 : 0);
		this.totalOut = 0;
		this.pending.bitCount = 0;
		this.pending.end = 0;
		this.pending.start = 0;
		this.engine.reset();
	}

	final void syncFlush() {
		this.mode |= 4;
	}

	public final void finish() {
		this.mode |= 0xC;
	}

	public final boolean finished() {
		if (this.mode == 30 && this.pending.isEmpty()) {
			return true;
		}
		return false;
	}

	public final boolean needsInput() {
		// A pending flush request still needs deflate() calls, even with all input taken.
		return this.engine.needsInput() && (this.mode & 0x4) == 0;
	}

	public final void setInput(final byte[] input, final int offset, final int length) {
		if ((this.mode & 0x8) != 0x0) {
			throw new IllegalStateException("finish()/end() already called");
		}
		this.engine.setInput(input, offset, length);
	}

	public final int deflate(final byte[] output, int offset, int length) {
		final int requested = length;
		if (this.mode == 127) {
			throw new IllegalStateException("Deflater closed");
		}
		if (this.mode < 16) {
			// write the zlib stream header
			// Maps levels 0-9 onto the two-bit FLEVEL field; any result out of range becomes 3.
			int flevel = this.level - 1 >> 1;
			if (flevel < 0 || flevel > 3) {
				flevel = 3;
			}
			int header = 30720;
			header |= flevel << 6;
			if ((this.mode & 0x1) != 0x0) {
				header |= 32;
			}
			// Rounds the header up to a multiple of 31 so its check bits are valid. For example,
			// level 6 gives 0x7880 = 30848, remainder 3, plus 28 gives 0x789C.
			header += 31 - header % 31;
			this.pending.writeShort(header);
			if ((this.mode & 0x1) != 0x0) {
				final int adler = this.engine.getAdler();
				this.engine.resetAdler();
				this.pending.writeShort(adler >> 16);
				this.pending.writeShort(adler & 0xFFFF);
			}
			// Keeps any pending flush or finish request while marking the header as done.
			this.mode = (0x10 | (this.mode & 0xC));
		}
		while (true) {
			final int drained = this.pending.drain(output, offset, length);
			offset += drained;
			this.totalOut += drained;
			if ((length -= drained) == 0 || this.mode == 30) {
				return requested - length;
			}
			// When the engine makes no more progress, the current request decides what happens: no
			// request returns, a flush pads, and finish appends the trailer.
			if (!this.engine.process((this.mode & 0x4) != 0x0, (this.mode & 0x8) != 0x0)) {
				if (this.mode == 16) {
					return requested - length;
				}
				if (this.mode == 20) {
					if (this.level != 0) {
						// Pads with 10-bit codes until at least 8 bits, plus those needed to reach
						// a byte boundary, are written. For example, 3 pending bits give i = 13
						// and two codes.
						for (int i = 8 + (-this.pending.bitCount & 0x7); i > 0; i -= 10) {
							this.pending.writeBits(2, 10);
						}
					}
					this.mode = 16;
					continue;
				}
				if (this.mode == 28) {
					this.pending.flushBits();
					if (!this.noWrap) {
						final int adler = this.engine.getAdler();
						this.pending.writeShort(adler >> 16);
						this.pending.writeShort(adler & 0xFFFF);
					}
					this.mode = 30;
				}
			}
		}
	}
}
