package unnamed;

/**
 * A palette-indexed image: one byte per pixel, each an index into palette.
 */
class PaletteTexture implements Renderable {

	int[] palette;
	byte[] pixels;
	/** One row of colours while drawing. */
	int[] rowBuffer;
	private int width;
	private int height;

	PaletteTexture(int width, int height, int[] palette, byte[] pixels) {
		this.width = width;
		this.height = height;
		this.palette = palette;
		this.pixels = pixels;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	/**
	 * Scales pixels of this texture's size to width x height, nearest neighbour.
	 */
	byte[] scalePixels(byte[] source, int width, int height) {
		// 16.16 ratios: a 32-wide texture scaled to 16 gives (32 << 16) / 16 = 0x20000, two source
		// columns per target column. The target width and height must be nonzero.
		int xRatio = (this.width << 16) / width;
		int yRatio = (this.height << 16) / height;
		byte[] scaled = new byte[width * height];
		for (int y = 0; y < height; y++) {
			// Offset of the nearest source row, counted in source pixels.
			int rowStart = ((y * yRatio) >> 16) * this.width;
			for (int x = 0; x < width; x++) {
				scaled[y * width + x] = source[rowStart + ((x * xRatio) >> 16)];
			}
		}
		return scaled;
	}

	/**
	 * Draws the image row by row at xPos, yPos; drawOptions is not used.
	 */
	protected void drawFrame(ScreenEvent g, Object drawOptions, int xPos, int yPos) {
		// The buffer is kept between draws and is reallocated only for a wider image.
		if (rowBuffer == null || rowBuffer.length < width) {
			rowBuffer = new int[width];
		}
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// & 0xFF reads the index as 0..255, so the palette may need up to 256 entries.
				rowBuffer[j] = palette[pixels[i * width + j] & 0xFF];
			}
			// Drawing one row at a time needs only one row of ints.
			g.drawRgb(rowBuffer, 0, xPos, yPos + i, width, 1, true);
		}
	}

	void resizeInPlace(int width, int height) {
		// Scaled from the old size, so width and height are updated only afterwards.
		pixels = scalePixels(pixels, width, height);
		this.width = width;
		this.height = height;
	}
}
