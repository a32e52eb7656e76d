package de.lornerio.ecount.dataimport.filter.csv;

/**
 * Layouts of the input files (parameter TYPE); value is the text of the parameter.
 */
public enum CSV_TYPE {

	VERTICAL_SINGLE_VALUE, HORIZONTAL_SINGLE_VALUE, HORIZ_DAYVALUES, VERTIC_DAYVALUES, HORIZ_DAYVALUES_1440,
	VERTIC_DAYVALUES_1440, HORIZ_VD, HORIZ_PROGNOSE, ZST, EBIX;

	public final String value;

	private CSV_TYPE() {
		this.value = name();
	}
}
