package unnamed;

/**
 * A custom parameter of a session or event; its owner is the session id or event record id.
 */
class CustomParam {
	private String key;
	private Object value;
	/**
	 * Null until setOwnerId is called; the constructor leaves it unset.
	 */
	private String ownerId;

	/**
	 * The value may be any object; getValueType tells the kinds apart.
	 */
	CustomParam(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	String getOwnerId() {
		return ownerId;
	}

	void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	String getKey() {
		return key;
	}

	Object getValue() {
		return value;
	}

	/**
	 * 1 for an Integer, 2 for a String, 0 (which SessionCache refuses) for anything else.
	 */
	int getValueType() {
		if (value instanceof Integer) {
			return 1;
		}
		if (value instanceof String) {
			return 2;
		}
		return 0;
	}
}
