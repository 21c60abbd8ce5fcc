package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Makes the upload's form value: UTF-8, zlib (DeflatingOutputStream), Base64 with '=' padding,
 * then '+', '/' and '=' written as %2B, %2F and %3D.
 */
final class PayloadEncoder {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	static String encode(String text) throws CacheException {
		byte[] data;
		try {
			byte[] utf8 = text.getBytes("UTF-8");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DeflatingOutputStream out = new DeflatingOutputStream(bytes);
			out.write(utf8, 0, utf8.length);
			// Closed before toByteArray, so the stream's final output is in bytes.
			out.close();
			data = bytes.toByteArray();
		} catch (IOException e) {
			// Rewrapped so callers deal with one checked exception type.
			throw new CacheException(e.getMessage(), e);
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < data.length; i += 3) {
			// Up to three bytes give four characters; a short group is padded with '='.
			int remaining = data.length - i;
			// Bytes past the end of data stay zero in the group.
			int group = (data[i] & 0xFF) << 16;
			if (remaining > 1) {
				group |= (data[i + 1] & 0xFF) << 8;
			}
			if (remaining > 2) {
				group |= data[i + 2] & 0xFF;
			}
			for (int j = 0; j < 4; j++) {
				// j <= remaining: one byte left gives two characters and two '='; two bytes give
				// three characters and one '='; a full group gives four.
				char ch = j <= remaining ? ALPHABET.charAt(group >> (18 - 6 * j) & 0x3F) : '=';
				if (ch == '+') {
					result.append("%2B");
				} else if (ch == '/') {
					result.append("%2F");
				} else if (ch == '=') {
					result.append("%3D");
				} else {
					result.append(ch);
				}
			}
		}
		return result.toString();
	}
}
