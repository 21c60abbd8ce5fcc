package unnamed;

/**
 * A parsed value and the index of its last character.
 */
final class ParseResult {
	private Object value;
	private int index;

	Object getValue() {
		return value;
	}

	void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Index of the value's last character, not one past it.
	 */
	int getIndex() {
		return index;
	}

	void setIndex(int index) {
		this.index = index;
	}
}
