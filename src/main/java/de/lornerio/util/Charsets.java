package de.lornerio.util;

/**
 * Das Enum bildet die möglichen Zeichensätze als Enum ab.
 */
@Deprecated
public enum Charsets {

	/**
	 * Identifiziert den Zeichensatz US-ASCII.
	 *
	 */
	US_ASCII("US-ASCII"), 
	/**
	 * Identifiziert den Zeichensatz ISO 8859-1 auch bekannt als Latin-1.
	 * Enthält Zeichen der meisten westeuropäischen Sprachen.
	 *
	 */
	ISO_8859_1("ISO-8859-1"), 
	/**
	 * Identifiziert den Zeichensatz ISO 8859-15 auch bekannt als Latin-9.
	 * Weitgehend identisch mit {@link #ISO_8859_1}, ersetzt aber einige Zeichen
	 * und fügt neue hinzu, insbesondere das Euro-Symbol.
	 *
	 */
	ISO_8859_15("ISO-8859-15"), 
	/**
	 * Identifiziert den Zeichensatz UTF-8.
	 * 
	 * 8-Bit UCS Transformation Format
	 */
	UTF8("UTF-8"), 
	/**
	 * Identifiziert den Zeichensatz UTF-16.
	 * 
	 * 16-Bit UCS Transformation Format
	 */
	UTF16("UTF-16");

	/**
	 * A charset name for Charset.forName. US-ASCII, ISO-8859-1, UTF-8 and UTF-16 must be supported
	 * by every Java platform. ISO-8859-15 need not be.
	 */
	private final String charset;

	private Charsets(String charset) {
		this.charset=charset;
	}

	public String getCharset() {
		return charset;
	}
}
