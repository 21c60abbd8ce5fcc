package unnamed;

/**
 * A parsed string or literal, its text as written between the quotes.
 */
final class JsonString extends JsonValue {
	private String value;

	/**
	 * Keeps the text as given; for a literal there are no quotes.
	 */
	JsonString(String value) {
		this.value = value;
	}

	String getValue() {
		return value;
	}
}
