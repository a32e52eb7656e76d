package de.lornerio.edifact.structure.directoryparser;

/**
 * Helpers shared by the directory file processors.
 */
class Util {

	/**
	 * Start of a box-drawing separator line ('\u2500', CP437 0xC4) in a directory file read as
	 * US-ASCII, where every byte above 0x7F becomes the replacement character.
	 */
	static final String asciiSeparator1 = "\uFFFD";

	/**
	 * The same separator in a file read as ISO-8859-1, where CP437 0xC4 becomes '\u00C4'.
	 */
	static final String asciiSeparator2 = "\u00C4";

	private Util() {
	}

	/**
	 * Null-safe equality: two nulls are equal, null and a string are not.
	 */
	static boolean stringCompare(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}
}
