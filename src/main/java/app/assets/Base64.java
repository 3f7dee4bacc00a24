/*
 * Converts bytes to and from standard Base64 text with '=' padding. Encoding turns each 3 input
 * bytes into 4 alphabet characters and pads the final group. Decoding first drops every byte that
 * is neither an alphabet character nor '='. It then sizes the output from the trailing padding,
 * decodes every full quartet except the last, and decodes the last quartet according to its
 * padding case. A lookup table built once at class load maps ASCII codes back to 6-bit values.
 */
package app.assets;

/**
 * Provides static methods to do Base64 encoding or decoding.
 */
public abstract class Base64 {
	
	/**
	 * The index is a 6-bit value from 0 to 63, and the entry is the character that encodes it.
	 */
	private static final byte[] ALPHABET;
	
	/**
	 * Indexed by ASCII code, it holds the 6-bit value of each alphabet character and -1 for
	 * everything else, including '='.
	 */
	private static final byte[] DECODE_TABLE = new byte[128];

	static {
		ALPHABET = new byte[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
				'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
				't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4',
				'5', '6', '7', '8', '9', '+', '/' };

		// Filling with -1 first is what makes isValidChar reject every character the loops below
		// never assign.
		for (int i = 0; i < 128; i++)
			DECODE_TABLE[i] = -1;
		for (int c = 'A'; c <= 'Z'; c++) {
			DECODE_TABLE[c] = (byte) (c - 'A');
		}
		for (int c = 'a'; c <= 'z'; c++) {
			DECODE_TABLE[c] = (byte) (c - 'a' + 26);
		}
		for (int c = '0'; c <= '9'; c++) {
			DECODE_TABLE[c] = (byte) (c - '0' + 52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	/**
	 * Decodes a BASE-64 encoded byte array.
	 * 
	 * @param data
	 *            The BASE-64 encoded data to decode.
	 */
	public static byte[] decode(byte[] data) {
		byte[] cleanData = stripInvalid(data);
		
		byte[] decode;
		// The output size comes from the padding: for "QUJDRA==" (8 characters, with '=' second to
		// last) it is (8/4 - 1) * 3 + 1 = 4 bytes.
		if (cleanData.length >= 2
				&& cleanData[cleanData.length - 2] == '=') {
			decode = new byte[((cleanData.length / 4 - 1) * 3) + 1];
		} else if (cleanData.length >= 1
				&& cleanData[cleanData.length - 1] == '=') {
			decode = new byte[((cleanData.length / 4 - 1) * 3) + 2];
		} else
			decode = new byte[cleanData.length / 4 * 3];
		
		int source = 0;
		int dest = 0;
		
		// Stops before the last quartet, which may hold padding and is decoded below; the (byte)
		// casts keep only the low 8 bits of each shifted sum.
		while (source < cleanData.length - 4) {
			byte decoded0 = DECODE_TABLE[cleanData[source++]];
			byte decoded1 = DECODE_TABLE[cleanData[source++]];
			byte decoded2 = DECODE_TABLE[cleanData[source++]];
			byte decoded3 = DECODE_TABLE[cleanData[source++]];
			decode[dest++] = (byte) (decoded0 << 2 | decoded1 >> 4);
			decode[dest++] = (byte) (decoded1 << 4 | decoded2 >> 2);
			decode[dest++] = (byte) (decoded2 << 6 | decoded3);
		}
		
		// Input shorter than 4 clean characters has no final quartet; for example, three
		// characters without '=' give 3/4*3 = 0 and an empty array.
		if (cleanData.length < 4)
			return decode;

		if (cleanData[cleanData.length - 2] == '=') {
			byte decoded0 = DECODE_TABLE[cleanData[cleanData.length - 4]];
			byte decoded1 = DECODE_TABLE[cleanData[cleanData.length - 3]];
			decode[decode.length - 1] = (byte) (decoded0 << 2 | decoded1 >> 4);
		} else if (cleanData[cleanData.length - 1] == '=') {
			byte decoded0 = DECODE_TABLE[cleanData[cleanData.length - 4]];
			byte decoded1 = DECODE_TABLE[cleanData[cleanData.length - 3]];
			byte decoded2 = DECODE_TABLE[cleanData[cleanData.length - 2]];
			
			decode[decode.length - 2] = (byte) (decoded0 << 2 | decoded1 >> 4);
			decode[decode.length - 1] = (byte) (decoded1 << 4 | decoded2 >> 2);
		} else {
			byte decoded0 = DECODE_TABLE[cleanData[cleanData.length - 4]];
			byte decoded1 = DECODE_TABLE[cleanData[cleanData.length - 3]];
			byte decoded2 = DECODE_TABLE[cleanData[cleanData.length - 2]];
			byte decoded3 = DECODE_TABLE[cleanData[cleanData.length - 1]];

			decode[decode.length - 3] = (byte) (decoded0 << 2 | decoded1 >> 4);
			decode[decode.length - 2] = (byte) (decoded1 << 4 | decoded2 >> 2);
			decode[decode.length - 1] = (byte) (decoded2 << 6 | decoded3);
		}
		
		return decode;
	}

	/**
	 * Copies the accepted bytes into a full-size scratch array, then trims it to the count kept,
	 * so whitespace and line breaks disappear.
	 */
	private static byte[] stripInvalid(byte[] data) {
		byte[] temp = new byte[data.length];
		int tempCount = 0;
		for (int ii = 0; ii < data.length; ii++) {
			if (isValidChar(data[ii])) {
				temp[tempCount++] = data[ii];
			}
		}
		byte[] cleanData = new byte[tempCount];
		System.arraycopy(temp, 0, cleanData, 0, tempCount);
		return cleanData;
	}

	/**
	 * Encodes a byte array into a BASE-64 encoded byte array.
	 * 
	 * @param data
	 *            The byte array to encode.
	 */
	public static byte[] encode(byte[] data) {
		byte[] base64;
		// The output holds 4 characters for each started 3-byte group: 4 input bytes give tail 1
		// and (4/3 + 1) * 4 = 8 characters, and empty input gives an empty array.
		int tail = data.length % 3;
		if (tail == 0) {
			base64 = new byte[data.length * 4 / 3];
		} else {
			base64 = new byte[((data.length / 3) + 1) * 4];
		}

		int dataSize = data.length - tail;
		int source = 0;
		int dest = 0;
		while (source < dataSize) {
			// Masking with 0xff turns negative Java bytes into 0..255, so the unsigned shifts
			// below bring in no sign bits.
			int byte0 = data[source++] & 0xff;
			int byte1 = data[source++] & 0xff;
			int byte2 = data[source++] & 0xff;
			base64[dest++] = ALPHABET[(byte0 >>> 2) & 0x3f];
			base64[dest++] = ALPHABET[(byte0 << 4 | byte1 >>> 4) & 0x3f];
			base64[dest++] = ALPHABET[(byte1 << 2 | byte2 >>> 6) & 0x3f];
			base64[dest++] = ALPHABET[byte2 & 0x3f];
		}
		// One leftover byte yields 2 characters plus "==", and two leftover bytes yield 3
		// characters plus "="; the bits past the last byte are zero.
		switch (tail) {
		case 1:
		{
			int byte0 = data[data.length - 1] & 0xff;
			int digit0 = (byte0 >>> 2) & 0x3f;
			int digit1 = (byte0 << 4) & 0x3f;
			if (base64.length >= 4) {
				base64[base64.length - 4] = ALPHABET[digit0];
				base64[base64.length - 3] = ALPHABET[digit1];
				base64[base64.length - 2] = '=';
				base64[base64.length - 1] = '=';
			}
		}
			break;
		case 2:
		{
			int byte0 = data[data.length - 2] & 0xff;
			int byte1 = data[data.length - 1] & 0xff;
			
			int digit0 = (byte0 >>> 2) & 0x3f;
			int digit1 = (byte0 << 4 | byte1 >>> 4) & 0x3f;
			int digit2 = (byte1 << 2) & 0x3f;
			if (base64.length >= 4) {
				base64[base64.length - 4] = ALPHABET[digit0];
				base64[base64.length - 3] = ALPHABET[digit1];
				base64[base64.length - 2] = ALPHABET[digit2];
				base64[base64.length - 1] = '=';
			}
		}
			break;
		}
		return base64;
	}


	/**
	 * Negative bytes are rejected here, before they could be used to index DECODE_TABLE.
	 */
	private static boolean isValidChar(byte c) {
		if (c == '=') {
			return true;
		}
		if (c < 0 || c >= 128) {
			return false;
		}
		return DECODE_TABLE[c] != -1;
	}
}
