package unnamed;

/**
 * Kinds of JSON value by their delimiters; LITERAL has none.
 */
final class JsonTokenType {
	/**
	 * LITERAL's open and close are NUL; fromChar returns it for every character except the three
	 * openers, NUL included.
	 */
	static final JsonTokenType LITERAL = new JsonTokenType('\0', '\0');
	static final JsonTokenType ARRAY = new JsonTokenType('[', ']');
	static final JsonTokenType OBJECT = new JsonTokenType('{', '}');
	/**
	 * A string closes with the same character it opens with.
	 */
	static final JsonTokenType STRING = new JsonTokenType('"', '"');

	private char open;
	private char close;

	private JsonTokenType(char open, char close) {
		this.open = open;
		this.close = close;
	}

	/**
	 * True for a character that opens an array, object or string.
	 */
	static boolean isDelimiter(char ch) {
		// Compared by identity: the private constructor means these four are the only instances.
		return fromChar(ch) != LITERAL;
	}

	/**
	 * The kind a value's first character opens; LITERAL for any other character.
	 */
	static JsonTokenType fromChar(char ch) {
		if (ch == '[') {
			return ARRAY;
		}
		if (ch == '{') {
			return OBJECT;
		}
		if (ch == '"') {
			return STRING;
		}
		return LITERAL;
	}

	char getOpen() {
		return open;
	}

	char getClose() {
		return close;
	}
}
