package de.lornerio.util;

/**
 * Conversion between bytes and their hexadecimal text, two digits per byte.
 */
public final class HexUtil {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private HexUtil() {
	}

	/**
	 * @return upper case hex text, e.g. {0x0A, (byte) 0xFF} gives "0AFF"
	 */
	public static String byteToHex(byte[] bytes) {
		char[] ret = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			ret[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
			ret[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
		}
		return new String(ret);
	}

	/**
	 * Accepts upper and lower case digits.
	 * @throws IllegalArgumentException for an odd length or a character that is no hex digit
	 */
	public static byte[] hexToByte(String hex) {
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("Odd number of hex digits: " + hex.length());
		byte[] ret = new byte[hex.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException("Invalid hex digit at " + (hi < 0 ? 2 * i : 2 * i + 1));
			ret[i] = (byte) ((hi << 4) | lo);
		}
		return ret;
	}
}
