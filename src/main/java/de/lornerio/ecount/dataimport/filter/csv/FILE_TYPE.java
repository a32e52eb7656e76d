package de.lornerio.ecount.dataimport.filter.csv;

/**
 * Kinds of input files (parameter FILE_FORMAT); value is the text of the parameter.
 */
public enum FILE_TYPE {

	CSV, FIXED_LENGTH, EXCEL, EXCEL_POI;

	public final String value;

	private FILE_TYPE() {
		this.value = name();
	}
}
