package unnamed;

import java.util.Vector;

/**
 * A frame of an AnimatedTexture: from its start time it shows its base data with its changed rows
 * laid over it. top and bottom bound the changed rows (bottom exclusive); a full frame has none.
 */
final class KeyFrame {

	int top;
	int bottom;
	private final int startTime;
	private final byte[] baseData;
	private int[] rows = new int[0];
	private byte[][] rowData = new byte[0][];
	private boolean ascending;

	/**
	 * A full frame: every row comes from data.
	 */
	KeyFrame(int startTime, byte[] data) {
		this.startTime = startTime;
		this.baseData = data;
	}

	/**
	 * Changed rows over base: row indices (Integer) and row data (byte[]) are copied; ascending
	 * says the indices are in rising order.
	 */
	KeyFrame(int startTime, byte[] base, Vector rowIndices, Vector rowData, boolean ascending) {
		this(startTime, base);
		setRows(rowIndices, rowData, ascending);
	}

	/**
	 * frame scaled to width x height over the scaled base; the ratios are source size / new size
	 * in 16.16 fixed point.
	 */
	KeyFrame(int startTime, byte[] base, KeyFrame frame, int xRatio, int yRatio, int width, int height) {
		this(startTime, base);
		Vector indices = new Vector();
		Vector data = new Vector();
		for (int y = 0; y < height; y++) {
			// Source row for target row y is (y * yRatio) >> 16. With yRatio 0x20000 (half size),
			// row 3 reads row 6. Unchanged source rows give no target row.
			byte[] row = getRowDiff(frame, (y * yRatio) >> 16);
			if (row != null) {
				byte[] scaled = new byte[width];
				for (int x = 0; x < width; x++) {
					// Columns map the same way, flooring to the nearest source column on the left.
					scaled[x] = row[(x * xRatio) >> 16];
				}
				indices.addElement(new Integer(y));
				data.addElement(scaled);
			}
		}
		// y only rises in the loop above, so the indices are in ascending order.
		setRows(indices, data, true);
	}

	private void setRows(Vector indices, Vector data, boolean ascending) {
		this.ascending = ascending;
		rows = new int[indices.size()];
		rowData = new byte[rows.length][];
		// Data and indices pair by position; copyInto throws if data holds more elements than
		// indices.
		data.copyInto(rowData);
		for (int i = 0; i < rows.length; i++) {
			rows[i] = ((Integer) indices.elementAt(i)).intValue();
			// top starts at 0, so the first row must set it rather than compare with 0.
			if (i == 0 || rows[i] < top) {
				top = rows[i];
			}
			// bottom is one past the highest changed row. With no rows, top and bottom both stay
			// 0.
			if (rows[i] >= bottom) {
				bottom = rows[i] + 1;
			}
		}
	}

	static byte[] getBaseData(KeyFrame frame) {
		return frame.baseData;
	}

	/**
	 * The changed data of row, or null when the row is unchanged.
	 */
	static byte[] getRowDiff(KeyFrame frame, int row) {
		for (int i = 0; i < frame.rows.length; i++) {
			if (frame.rows[i] == row) {
				return frame.rowData[i];
			}
			// With ascending rows no later entry can match, so the search stops early; otherwise
			// every row is checked.
			if (frame.ascending && frame.rows[i] > row) {
				break;
			}
		}
		return null;
	}

	int getStartTime() {
		return startTime;
	}
}
