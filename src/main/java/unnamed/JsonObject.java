package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A JSON object; its members are unordered.
 */
final class JsonObject extends JsonValue {
	private Hashtable members = new Hashtable();

	/**
	 * A Hashtable holds no null, so a null key or value is refused.
	 */
	void put(String key, Object value) throws ReadException {
		if (key == null || value == null) {
			throw new ReadException("Null member: " + key);
		}
		members.put(key, value);
	}

	Object get(String key) {
		return members.get(key);
	}

	/**
	 * The member's text (a parsed JsonString or a String), or null when absent.
	 */
	String getString(String key) {
		Object value = members.get(key);
		if (value instanceof JsonString) {
			return ((JsonString) value).getValue();
		}
		// Any other member type throws ClassCastException.
		return (String) value;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer("{");
		Enumeration keys = members.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			// buffer holds only "{" until the first member, so a comma goes before every later
			// one.
			if (buffer.length() > 1) {
				buffer.append(',');
			}
			// Keys are quoted and escaped like any String value.
			buffer.append(JsonFormatter.format(key, 0)).append(':').append(JsonFormatter.format(members.get(key), 0));
		}
		return buffer.append('}').toString();
	}
}
