package de.lornerio.util;

import java.util.HexFormat;

/**
 * Conversion between bytes and their hexadecimal text, two digits per byte.
 */
public final class HexUtil {

	private static final HexFormat HEX = HexFormat.of().withUpperCase();

	private HexUtil() {
	}

	/**
	 * @return upper case hex text, e.g. {0x0A, (byte) 0xFF} gives "0AFF"
	 */
	public static String byteToHex(byte[] bytes) {
		return HEX.formatHex(bytes);
	}

	/**
	 * Accepts upper and lower case digits.
	 */
	public static byte[] hexToByte(String hex) {
		return HEX.parseHex(hex);
	}
}
