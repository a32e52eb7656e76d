package de.lornerio.ecount.common.as4.db;

/**
 * List of different valid FP formats.
 *
 */
public enum FpFormat {
	EPIAS("EPIAS"),
	FP_XLS("FP_XLS"),
	FP_XML("FP_XML"),
	FP_XML_V3("FP_XML_V3"),
	FP_XML_V5("FP_XML_V5");

	/**
	 * The string equals the constant name, for example FP_XML_V3 is "FP_XML_V3".
	 */
	public final String format;

	/**
	 * Instantiates a new FP format.
	 *
	 * @param format the string format
	 */
	FpFormat(String format) {
		this.format = format;
	}


}
