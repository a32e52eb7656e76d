/*
 * Records where a field appears in a CSV layout, as a column index and header, together with the
 * field spec it belongs to.
 */
package de.lornerio.edifact.message_def;

public class EDIFACT_FieldSpec_CsvInfo {
	public final I_EDIFACT_FieldSpec fieldSpec;
	public final int csvIdx;
	public final String csvHeader;

	public EDIFACT_FieldSpec_CsvInfo(final I_EDIFACT_FieldSpec field, final int csvIdx, final String csvHeader) {
		this.fieldSpec=field;
		this.csvIdx=csvIdx;
		this.csvHeader=csvHeader;
	}
}
