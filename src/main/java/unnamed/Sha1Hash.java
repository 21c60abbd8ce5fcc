/*
 * Computes a SHA-1 digest of a string's default-encoded bytes and renders it as lowercase hex or
 * as URL-safe base64 characters. Both renderers call the shared word-level digest routine and pick
 * bits or bytes from its result. Separately, the class serves as a plain key and value pair.
 */
package unnamed;

class Sha1Hash {

	private int key;
	private Object value;

	Sha1Hash() {
	}

	private static int[] sha1Words(String text) {
		byte[] bytes = text.getBytes();
		// Allocates enough 16-word blocks for the bytes, the 0x80 marker and the length field. For
		// example, 10 bytes give (18>>6)+1 = 1 block, and 56 bytes give 2.
		int[] words = new int[(bytes.length + 8 >> 6) + 1 << 4];

		int i;
		for (i = 0; i < bytes.length; ++i) {
			words[i >> 2] = words[i >> 2] | (bytes[i] & 255) << 24 - (i % 4 << 3);
		}

		// Bytes are packed big-endian, four per word, and the marker bit goes into the byte right
		// after the message.
		words[i >> 2] = words[i >> 2] | 128 << 24 - (i % 4 << 3);
		words[words.length - 1] = bytes.length << 3;
		int[] schedule = new int[80];
		int a = 1732584193;
		int b = -271733879;
		int c = -1732584194;
		int d = 271733878;
		int e = -1009589776;

		for (int block = 0; block < words.length; block += 16) {
			int prevA = a;
			int prevB = b;
			int prevC = c;
			int prevD = d;
			int prevE = e;

			for (int t = 0; t < 80; ++t) {
				schedule[t] = t < 16 ? words[block + t] : rotateLeft(schedule[t - 3] ^ schedule[t - 8] ^ schedule[t - 14] ^ schedule[t - 16], 1);
				int temp = rotateLeft(a, 5) + e + schedule[t] + (t < 20 ? 1518500249 + ((b & c | ~b & d)) : (t < 40 ? 1859775393 + (b ^ c ^ d) : (t < 60 ? -1894007588 + ((b & c | b & d | c & d)) : -899497514 + (b ^ c ^ d))));
				e = d;
				d = c;
				c = rotateLeft(b, 30);
				b = a;
				a = temp;
			}

			a += prevA;
			b += prevB;
			c += prevC;
			d += prevD;
			e += prevE;
		}

		// The trailing zero word keeps the encoder's group at bit 156, which spans two words, from
		// reading past the array.
		return new int[]{a, b, c, d, e, 0};
	}

	private static int rotateLeft(int value, int bits) {
		return value << bits | value >>> 32 - bits;
	}

	static String toBase64Url(String text) {
		if (text == null) {
			return null;
		} else {
			int[] hash = sha1Words(text);
			byte[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();
			byte[] out = new byte[28];

			// Each character takes the 6 bits starting at i*6. An offset within a word of up to 26
			// fits whole, while offsets 28 and 30 split 4+2 or 2+4 bits across two words. Only 26
			// characters, covering 156 of the 160 bits, are returned.
			for (int i = 0; i < 27; ++i) {
				int bit = i * 6;
				int word = bit >> 5;
				bit &= 31;
				if (bit <= 26) {
					out[i] = alphabet[hash[word] >> 26 - bit & 63];
				} else if (bit == 28) {
					out[i] = alphabet[(hash[word] & 15) << 2 | hash[word + 1] >> 30 & 3 & 63];
				} else {
					out[i] = alphabet[(hash[word] & 3) << 4 | hash[word + 1] >> 28 & 15 & 63];
				}
			}

			out[27] = 61;
			return new String(out, 0, 26);
		}
	}

	static String toHex(String text) {
		if (text == null) {
			return null;
		} else {
			byte[] digest = new byte[20];
			int[] hash = sha1Words(text);

			for (int i = 0; i < 20; ++i) {
				// Byte i comes big-endian from word i/4. For example, i=5 takes bits 23..16 of the
				// second word.
				digest[i] = (byte)(hash[i >> 2] >>> (3 - (i & 3) << 3));
			}

			StringBuffer buffer = new StringBuffer();

			for (int i = 0; i < 20; ++i) {
				char high;
				char highNibble = (char)(digest[i] >>> 4 & 15);
				char lowNibble = (char)(digest[i] & 15);
				// Nibbles 10 to 15 map to 'a' to 'f' and 0 to 9 map to '0' to '9', giving 40
				// characters.
				if (highNibble > 9) {
					high = (char)(97 + (highNibble - 10));
				} else {
					high = (char)(48 + highNibble);
				}

				char low;
				if (lowNibble > 9) {
					low = (char)(97 + (lowNibble - 10));
				} else {
					low = (char)(48 + lowNibble);
				}

				buffer.append(high);
				buffer.append(low);
			}

			return buffer.toString();
		}
	}

	Sha1Hash(int key, Object value) {
		this.key = key;
		this.value = value;
	}

	int getKey() {
		return this.key;
	}

	Object getValue() {
		return this.value;
	}
}
