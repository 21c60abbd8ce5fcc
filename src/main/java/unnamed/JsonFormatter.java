package unnamed;

final class JsonFormatter {

	/**
	 * JSON text of a value: a JsonArray through toJson(indent), a String quoted and escaped, a
	 * parsed JsonString quoted as it was read, anything else (JsonObject, numbers) as toString.
	 */
	static String format(Object value, int indent) {
		if (value instanceof JsonArray) {
			return ((JsonArray) value).toJson(indent);
		}
		if (value instanceof JsonString) {
			return '"' + ((JsonString) value).getValue() + '"';
		}
		if (!(value instanceof String)) {
			return String.valueOf(value);
		}
		String text = (String) value;
		StringBuffer buffer = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '"' || ch == '\\') {
				buffer.append('\\').append(ch);
			} else if (ch < 0x20) {
				// control characters as four-digit hex escapes
				buffer.append("\\u").append(Integer.toHexString(0x10000 | ch).substring(1));
			} else {
				buffer.append(ch);
			}
		}
		return buffer.append('"').toString();
	}
}
