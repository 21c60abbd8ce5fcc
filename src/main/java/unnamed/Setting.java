package unnamed;

/**
 * A stored configuration setting: name, text value and an int (the ConfigEntry type).
 */
class Setting {
	private String name;
	private Object value;
	private int intValue;

	Setting(String name, String value, int intValue) {
		this.name = name;
		// Held as Object, though this constructor accepts only a String.
		this.value = value;
		this.intValue = intValue;
	}

	String getName() {
		return name;
	}

	Object getValue() {
		return value;
	}

	int getIntValue() {
		return intValue;
	}
}
