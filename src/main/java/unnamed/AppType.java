/*
 * Holds a type string with an attached data object. It also reads a default type from the first
 * line of a bundled text resource and logs whichever value results.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

class AppType {

	private String type;
	private Object data;

	AppType() {
	}

	// Reads the first line of the app-type resource, falling back to the given value.
	static String readAppType(String defaultType) {
		String result = defaultType;
		InputStream stream = null;
		try {
			// The lookup goes through the runtime's class, and the leading slash makes the path
			// absolute. A missing resource gives null, so the default stands.
			stream = Runtime.getRuntime().getClass().getResourceAsStream("/com/nokia/nac/app-type.txt");
			if (stream != null) {
				StringBuffer buffer = new StringBuffer("");
				InputStreamReader reader = new InputStreamReader(stream);
				int ch;
				String line;
				// Reading stops at the first CR or LF, and that character is not appended. For
				// example, "abc\r\n" yields "abc", while a leading line break yields an empty
				// string that still replaces the default.
				for (line = null; (ch = reader.read()) != -1; buffer.append((char)ch)) {
					if ((char)ch == 13 || (char)ch == 10) {
						line = buffer.toString();
						break;
					}
				}

				if (line == null && buffer.length() > 0) {
					line = buffer.toString();
				}

				// An empty resource keeps the default.
				if (line != null) {
					result = line;
				}
				stream.close();
			}
		} catch (Exception e) {
			// Any read failure leaves the default in place.
			;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					;
				}
			}

		}

		Log.logDebug("appType: " + result);
		return result;
	}

	AppType(String type, Object data) {
		this.type = type;
		this.data = data;
	}

	String getType() {
		return this.type;
	}

	Object getData() {
		return this.data;
	}
}
