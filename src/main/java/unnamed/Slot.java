/*
 * Wraps a value with a row index, a column and a dirty flag. Index and column default to -1 when
 * not given, and getIndex and getRow read the same field. The flag starts false, and markDirty can
 * only set it, never clear it.
 */
package unnamed;

public class Slot {

	private boolean dirty;
	private Object value;
	private int index;
	private int column;

	public Slot(Object value) {
		this.index = -1;
		this.column = -1;
		this.value = value;
	}

	public Slot(Object value, int index) {
		this.index = -1;
		this.column = -1;
		this.value = value;
		this.index = index;
	}

	public Slot(Object value, int index, int column) {
		this.index = -1;
		this.column = -1;
		this.value = value;
		this.index = index;
		this.column = column;
	}

	public Slot(NamedItem item, Component component, int index, int column) {
		this.index = -1;
		this.column = -1;
		this.value = item;
		this.index = index;
		this.column = column;
	}

	public final Object getValue() {
		return this.value;
	}

	public final int getIndex() {
		return this.index;
	}

	public final void markDirty() {
		this.dirty = true;
	}

	public final boolean isDirty() {
		return this.dirty;
	}

	public final int getRow() {
		return this.index;
	}

	public final int getColumn() {
		return this.column;
	}
}
