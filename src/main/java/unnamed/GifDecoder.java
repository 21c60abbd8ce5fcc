/*
 * Decodes a GIF stream into a list of full-canvas frames, each kept with its delay in
 * milliseconds. decode() resets per-stream state, readHeader() reads the screen size and global
 * colors, and readBlocks() walks the blocks until the trailer or an error. A graphic control
 * extension sets disposal, transparency and delay for the next image only. Each image is
 * LZW-decoded into pixels and then composited by renderFrame() onto the earlier canvas. status is
 * 0 on success, 1 on a read or format error and 2 for a null stream; frameImage and previousImage
 * are static, so every decoder instance shares them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

final class GifDecoder {
	private DataInputStream input;
	private int status;
	private int width;
	private int height;
	private boolean hasGlobalTable;
	private int globalTableSize;
	private int[] globalTable;
	private int[] localTable;
	private int[] activeTable;
	private int bgIndex;
	private int bgColor;
	private int fillColor;
	private boolean hasLocalTable;
	private boolean interlaced;
	private int localTableSize;
	private int frameLeft;
	private int frameTop;
	private int frameWidth;
	private int frameHeight;
	private int prevLeft;
	private int prevTop;
	private int prevWidth;
	private int prevHeight;
	private static Image frameImage;
	private static Image previousImage;
	private byte[] blockBuffer = new byte[256];
	private int blockSize = 0;
	private int disposal = 0;
	private int prevDisposal = 0;
	private boolean hasTransparency = false;
	private int frameDelay = 0;
	private int transparentIndex;
	private short[] prefixes;
	private byte[] suffixes;
	private byte[] pixelStack;
	private byte[] pixels;
	private int[] rgbPixels;
	private int[] prevRgbPixels;
	private Vector frames;
	private int frameCount;

	/**
	 * Returns -1 for an index outside the decoded frames.
	 */
	public final int getDelay(int index) {
		this.frameDelay = -1;
		if (index >= 0 && index < this.frameCount) {
			this.frameDelay = ((CachedImage) this.frames.elementAt(index)).delay;
		}
		return this.frameDelay;
	}

	public final int getFrameCount() {
		return this.frameCount;
	}

	public final Image getFirstFrame() {
		return this.getFrame(0);
	}

	/**
	 * Builds the canvas for the current frame. It starts from frameImage and replaces it with the
	 * kept previous canvas if there is one. For disposal 2 it clears the previous frame's
	 * rectangle, then overlays the new pixels and rebuilds frameImage.
	 */
	private void renderFrame() {
		try {
			this.rgbPixels = new int[this.width * this.height];
			frameImage.getRGB(this.rgbPixels, 0, this.width, 0, 0, this.width, this.height);
		} catch (Exception ex) {
		}
		// apply the disposal method of the previous frame
		if (this.prevDisposal > 0) {
			// Disposal 3 goes back to the canvas from before the previous frame. frameCount
			// already counts the current frame, so the third frame picks frame 0, and the first
			// two frames get no canvas.
			if (this.prevDisposal == 3) {
				int previousIndex = this.frameCount - 2;
				if (previousIndex > 0) {
					previousImage = this.getFrame(previousIndex - 1);
				} else {
					previousImage = null;
				}
			}
			if (previousImage != null) {
				try {
					this.prevRgbPixels = new int[this.width * this.height];
					previousImage.getRGB(this.prevRgbPixels, 0, this.width, 0, 0, this.width, this.height);
				} catch (Exception ex) {
				}
				System.arraycopy(this.prevRgbPixels, 0, this.rgbPixels, 0, this.width * this.height);
				if (this.prevDisposal == 2) {
					int fillColor = 0;
					// When the current frame uses transparency, the cleared area becomes 0 instead
					// of the background color.
					if (!this.hasTransparency) {
						fillColor = this.fillColor;
					}
					for (int i = 0; i < this.prevHeight; ++i) {
						if (this.prevTop + i >= this.height) {
							break;
						}
						int rowStart = (this.prevTop + i) * this.width + this.prevLeft;
						int rowEnd = rowStart + this.prevWidth;
						// Clips the cleared run so it never wraps onto the next canvas row.
						if (rowEnd > (this.prevTop + i + 1) * this.width) {
							rowEnd = (this.prevTop + i + 1) * this.width;
						}
						for (int j = rowStart; j < rowEnd; ++j) {
							this.rgbPixels[j] = fillColor;
						}
					}
				}
			}
		}
		int pass = 1;
		int step = 8;
		int nextRow = 0;
		for (int line = 0; line < this.frameHeight; ++line) {
			int row = line;
			if (this.interlaced) {
				while (nextRow >= this.frameHeight) {
					switch (++pass) {
					case 2:
						nextRow = 4;
						break;
					case 3:
						nextRow = 2;
						step = 4;
						break;
					case 4:
						nextRow = 1;
						step = 2;
						break;
					}
				}
				row = nextRow;
				nextRow += step;
			}
			row += this.frameTop;
			if (row < this.height) {
				int rowOffset = row * this.width;
				int dest = rowOffset + this.frameLeft;
				int destEnd = dest + this.frameWidth;
				// Clips the frame's row to the canvas width.
				if (rowOffset + this.width < destEnd) {
					destEnd = rowOffset + this.width;
				}
				int src = line * this.frameWidth;
				while (dest < destEnd) {
					int colorIndex = this.pixels[src++] & 0xFF;
					int color = this.activeTable[colorIndex];
					// Every loaded color has full alpha, so 0 only comes from the zeroed
					// transparent entry or unfilled table slots. Those pixels leave the canvas
					// pixel underneath unchanged.
					if (color != 0) {
						this.rgbPixels[dest] = color;
					}
					++dest;
				}
			}
		}
		// processAlpha is false, so the image is treated as opaque.
		frameImage = Image.createRGBImage(this.rgbPixels, this.width, this.height, false);
	}

	public final Image getFrame(int index) {
		Image image = null;
		if (index >= 0 && index < this.frameCount) {
			image = ((CachedImage) this.frames.elementAt(index)).image;
		}
		return image;
	}

	/**
	 * Returns the status described above. A non-null stream is closed on every path.
	 */
	public final int decode(DataInputStream input) {
		this.status = 0;
		this.frameCount = 0;
		this.frames = new Vector();
		this.globalTable = null;
		this.localTable = null;
		// No state of an earlier stream carries over to this one.
		this.prevDisposal = 0;
		this.disposal = 1;
		this.hasTransparency = false;
		this.frameDelay = 0;
		this.transparentIndex = 0;
		previousImage = null;
		if (input != null) {
			this.input = input;
			this.readHeader();
			if (!this.hasError()) {
				this.readBlocks();
				if (this.frameCount < 0) {
					this.status = 1;
				}
			}
		} else {
			this.status = 2;
		}
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException ex) {
		}
		return this.status;
	}

	private boolean hasError() {
		if (this.status != 0) {
			return true;
		}
		return false;
	}

	/**
	 * An IOException sets status 1 and returns 0. At end of stream, read() gives -1, which is
	 * returned as is and which readBlocks treats as an unknown block.
	 */
	private int readByte() {
		int read = 0;
		try {
			read = this.input.read();
		} catch (IOException ex) {
			this.status = 1;
		}
		return read;
	}

	/**
	 * Reads one data sub-block: a length byte, then that many bytes into blockBuffer. A length of
	 * 0 marks the terminator. Returns the bytes read, and sets status 1 if the stream ends early.
	 */
	private int readBlock() {
		this.blockSize = this.readByte();
		int total = 0;
		if (this.blockSize > 0) {
			try {
				int read;
				while (total < this.blockSize && (read = this.input.read(this.blockBuffer, total, this.blockSize - total)) != -1) {
					total += read;
				}
			} catch (IOException ex) {
			}
			if (total < this.blockSize) {
				this.status = 1;
			}
		}
		return total;
	}

	/**
	 * Turns entries RGB triples into opaque ARGB values. The array always has 256 slots, so any
	 * byte index is in range, and slots past entries stay 0. Returns null with status 1 if the
	 * stream ends early.
	 */
	private int[] readColorTable(int entries) {
		int byteCount = entries * 3;
		int[] colors = null;
		final byte[] raw = new byte[byteCount];
		int read = 0;
		try {
			for (read = 0; read < byteCount; ++read) {
				raw[read] = this.input.readByte();
			}
		} catch (IOException ex) {
		}
		if (read < byteCount) {
			this.status = 1;
		} else {
			colors = new int[256];
			int entry = 0;
			int offset = 0;
			while (entry < entries) {
				final int red = raw[offset++] & 0xFF;
				final int green = raw[offset++] & 0xFF;
				final int blue = raw[offset++] & 0xFF;
				colors[entry++] = (0xFF000000 | red << 16 | green << 8 | blue);
			}
		}
		return colors;
	}

	private void readBlocks() {
		int done = 0;
		while (done == 0 && !this.hasError()) {
			// Block introducers: 33 starts an extension, 44 an image descriptor and 59 the
			// trailer. 0 is skipped, and any other value is an error.
			switch (this.readByte()) {
			case 0: {
				break;
			}
			case 33: {
				switch (this.readByte()) {
				case 249: {
					this.readByte();
					final int packed = this.readByte();
					// Disposal sits in bits 2-4 of the packed byte; 0 is treated as 1, leave in
					// place.
					this.disposal = (packed & 0x1C) >> 2;
					if (this.disposal == 0) {
						this.disposal = 1;
					}
					this.hasTransparency = ((packed & 0x1) != 0x0);
					// The delay is stored in hundredths of a second, so 5 becomes 50 ms.
					this.frameDelay = this.readShort() * 10;
					this.transparentIndex = this.readByte();
					this.readByte();
					break;
				}
				case 255: {
					this.readBlock();
					// The first 11 bytes of the block hold the application identifier. Both
					// branches then skip the remaining sub-blocks.
					String appId = "";
					for (int i = 0; i < 11; ++i) {
						appId = new StringBuffer().append(appId).append((char) this.blockBuffer[i]).toString();
					}
					if (appId.equals("NETSCAPE2.0")) {
						this.skipLoopExtension();
						break;
					}
					this.skipExtension();
					break;
				}
				default: {
					this.skipExtension();
					break;
				}
				}
				break;
			}
			case 44: {
				this.frameLeft = this.readShort();
				this.frameTop = this.readShort();
				this.frameWidth = this.readShort();
				this.frameHeight = this.readShort();
				// readShort yields -1 at end of stream, so negative sizes stop decoding, as does
				// an area beyond int range.
				if (this.frameLeft < 0 || this.frameTop < 0 || this.frameWidth < 0 || this.frameHeight < 0
						|| (long) this.frameWidth * this.frameHeight > Integer.MAX_VALUE) {
					this.status = 1;
					break;
				}
				final int flags = this.readByte();
				this.hasLocalTable = (flags & 0x80) != 0x0;
				this.interlaced = ((flags & 0x40) != 0x0);
				// The table has 2 << n entries, from 2 for n = 0 up to 256 for n = 7.
				this.localTableSize = 2 << (flags & 0x7);
				if (this.hasLocalTable) {
					this.localTable = this.readColorTable(this.localTableSize);
					this.activeTable = this.localTable;
				} else {
					this.activeTable = this.globalTable;
					// When the background index is also the transparent index, the disposal-2 fill
					// color becomes 0.
					if (this.bgIndex == this.transparentIndex) {
						this.bgColor = 0;
					}
				}
				if (this.activeTable == null) {
					this.status = 1;
				}
				if (this.hasError()) {
					break;
				}
				final boolean applyTransparency = this.hasTransparency && this.transparentIndex >= 0
						&& this.transparentIndex < this.activeTable.length;
				int savedColor = 0;
				// The transparent entry is zeroed only while this frame renders and is restored
				// afterwards, because later frames reuse the global table.
				if (applyTransparency) {
					savedColor = this.activeTable[this.transparentIndex];
					this.activeTable[this.transparentIndex] = 0;
				}
				// LZW decoding of the frame's pixel indices
				final int pixelCount = this.frameWidth * this.frameHeight;
				if (this.pixels == null || this.pixels.length < pixelCount) {
					this.pixels = new byte[pixelCount];
				}
				if (this.prefixes == null) {
					this.prefixes = new short[4096];
				}
				if (this.suffixes == null) {
					this.suffixes = new byte[4096];
				}
				if (this.pixelStack == null) {
					this.pixelStack = new byte[4097];
				}
				final int codeSize = this.readByte();
				// The minimum code size is capped at 11 so that the clear code (e.g. 256 for size
				// 8) and the codes after it fit the 4096-entry tables.
				if (codeSize < 0 || codeSize > 11) {
					this.status = 1;
					break;
				}
				final int clearCode = 1 << codeSize;
				final int endCode = clearCode + 1;
				int available = clearCode + 2;
				int oldCode = -1;
				// Codes start one bit wider than the minimum size. For size 8 that means 9-bit
				// codes, mask 511 and first free slot 258.
				int currentSize = codeSize + 1;
				int codeMask = (1 << currentSize) - 1;
				for (int j = 0; j < clearCode; ++j) {
					this.prefixes[j] = 0;
					this.suffixes[j] = (byte) j;
				}
				int pixelIndex = 0;
				int datum = 0;
				int stackTop = 0;
				int bits = 0;
				int blockIndex = 0;
				int blockRemaining = 0;
				int decoded = 0;
				int first = 0;
				while (decoded < pixelCount) {
					// Each pass of the loop emits one pixel from pixelStack. Only when the stack
					// is empty are more bits read, low bits first, from the sub-blocks.
					if (stackTop == 0) {
						if (bits < currentSize) {
							if (blockRemaining == 0) {
								blockRemaining = this.readBlock();
								if (blockRemaining <= 0) {
									break;
								}
								blockIndex = 0;
							}
							datum += ((this.blockBuffer[blockIndex] & 0xFF) << bits);
							bits += 8;
							++blockIndex;
							--blockRemaining;
							continue;
						} else {
							final int inCode = datum & codeMask;
							datum >>= currentSize;
							bits -= currentSize;
							// A code past the next free slot, or the end code, stops decoding; the
							// loop after it fills the rest of the frame with index 0.
							if (inCode > available || inCode == endCode) {
								break;
							}
							if (inCode == clearCode) {
								currentSize = codeSize + 1;
								codeMask = (1 << currentSize) - 1;
								available = clearCode + 2;
								oldCode = -1;
								continue;
							} else if (oldCode == -1) {
								this.pixelStack[stackTop++] = this.suffixes[inCode];
								oldCode = inCode;
								first = inCode;
								continue;
							} else {
								int code = inCode;
								// A code equal to the next free slot is not in the table yet. Its
								// string is the previous string plus that string's first pixel.
								if (inCode == available) {
									this.pixelStack[stackTop++] = (byte) first;
									code = oldCode;
								}
								// Walks the prefix chain, pushing suffixes in reverse order, until
								// a root code remains. The stack is capped at 4096 entries.
								while (code > clearCode && stackTop < 4096) {
									this.pixelStack[stackTop++] = this.suffixes[code];
									code = this.prefixes[code];
								}
								first = (this.suffixes[code] & 0xFF);
								// Once all 4096 codes are used, decoding of this frame ends.
								if (available >= 4096) {
									break;
								}
								this.pixelStack[stackTop++] = (byte) first;
								this.prefixes[available] = (short) oldCode;
								this.suffixes[available] = (byte) first;
								++available;
								// The code width grows when the next free slot reaches a power of
								// two. At 512 with mask 511, the width becomes 10 and the mask
								// 1023.
								if ((available & codeMask) == 0x0 && available < 4096) {
									++currentSize;
									codeMask += available;
								}
								oldCode = inCode;
							}
						}
					}
					this.pixels[pixelIndex++] = this.pixelStack[--stackTop];
					++decoded;
				}
				for (int k = pixelIndex; k < pixelCount; ++k) {
					this.pixels[k] = 0;
				}
				// Skips any data sub-blocks left after decoding, up to the terminator.
				this.skipExtension();
				if (this.hasError()) {
					break;
				}
				++this.frameCount;
				// A new blank canvas image is what renderFrame starts from before it lays on the
				// kept canvas.
				GifDecoder.frameImage = Image.createImage(this.width, this.height);
				this.renderFrame();
				this.frames.addElement(new CachedImage(GifDecoder.frameImage, this.frameDelay));
				if (applyTransparency) {
					this.activeTable[this.transparentIndex] = savedColor;
				}
				// The finished frame's disposal and rectangle take effect when the next frame is
				// rendered.
				this.prevDisposal = this.disposal;
				// A graphic control extension covers only the next frame; without one a frame is
				// opaque, has no delay and is left in place.
				this.disposal = 1;
				this.hasTransparency = false;
				this.frameDelay = 0;
				this.prevLeft = this.frameLeft;
				this.prevTop = this.frameTop;
				this.prevWidth = this.frameWidth;
				this.prevHeight = this.frameHeight;
				GifDecoder.previousImage = GifDecoder.frameImage;
				this.fillColor = this.bgColor;
				this.localTable = null;
				break;
			}
			case 59: {
				done = 1;
				break;
			}
			default: {
				this.status = 1;
				break;
			}
			}
		}
	}

	/**
	 * Only the "GIF" prefix of the six-byte signature is checked; the version is read but not
	 * compared.
	 */
	private void readHeader() {
		String header = "";
		for (int i = 0; i < 6; ++i) {
			header = new StringBuffer().append(header).append((char) this.readByte()).toString();
		}
		if (!header.startsWith("GIF")) {
			this.status = 1;
			return;
		}
		this.width = this.readShort();
		this.height = this.readShort();
		if (this.width < 0 || this.height < 0 || (long) this.width * this.height > Integer.MAX_VALUE) {
			this.status = 1;
			return;
		}
		int flags = this.readByte();
		this.hasGlobalTable = (flags & 0x80) != 0x0;
		this.globalTableSize = 2 << (flags & 0x7);
		this.bgIndex = this.readByte();
		// The pixel aspect ratio byte is read and ignored.
		this.readByte();
		if (this.hasGlobalTable && !this.hasError()) {
			this.globalTable = this.readColorTable(this.globalTableSize);
			if (this.globalTable != null && this.bgIndex >= 0 && this.bgIndex < this.globalTable.length) {
				this.bgColor = this.globalTable[this.bgIndex];
			}
		}
	}

	private void skipLoopExtension() {
		do {
			this.readBlock();
		} while (this.blockSize > 0 && !this.hasError());
	}

	/**
	 * 16-bit values are stored low byte first, so bytes 44 and 1 give 300.
	 */
	private int readShort() {
		return this.readByte() | this.readByte() << 8;
	}

	/**
	 * Stops at a zero-length sub-block, at end of stream (length -1) or on error.
	 */
	private void skipExtension() {
		do {
			this.readBlock();
		} while (this.blockSize > 0 && !this.hasError());
	}
}
