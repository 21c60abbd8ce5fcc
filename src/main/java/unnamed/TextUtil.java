/*
 * Tells whether a string is null or has no characters.
 */
package unnamed;

final class TextUtil {

	static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
