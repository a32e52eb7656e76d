package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.csv.CSVConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Standard-Implementation für einen Messwert.
 */
public class LG_Value_Impl extends LG_Value {

	/** Fremd-ID 1 */
	public final String						fk_id1;
	/** Fremd-ID 2 */
	public final String						fk_id2;
	/** Fremd-ID 3 */
	public final String						fk_id3;
	/** Fremd-ID 4 */
	public final String						fk_id4;

	/** MaBiS-Version für die Kanäle. */
	public final String                     mabisVersion;

	/**
	 * Liest einen neuen Wert aus der CSV-Datei ein.
	 * @param ctx Kontext für Mapping, Feiertage, Schaltjahre, Tarifzeiten ...
	 * @param row Zeile, in der der Wert steht.
	 * @param column Spalte, in der der Wert steht.
	 * @param fk_id1 Fremd-ID 1
	 * @param fk_id2 Fremd-ID 2
	 * @param fk_id3 Fremd-ID 3
	 * @param fk_id4 Fremd-ID 4
	 * @param flag Messwert-Flag für den Wert.
	 * @param flagOrig ursprüngliches Messwert-Flag für den Wert.
	 * @throws ConvertException wenn der Wert nicht valide ist.
	 * @throws IOException wenn ein IO-Fehler aufgetreten ist.
	 */
	public LG_Value_Impl(final CSVConvertContext ctx,
		final int			row,
		final int			column,
		final String 		fk_id1,
		final String 		fk_id2,
		final String 		fk_id3,
		final String 		fk_id4,
		final String 		flag,
		final String 		flagOrig) throws IOException, ConvertException {
		this(ctx, row, column, fk_id1, fk_id2, fk_id3, fk_id4, flag, flagOrig, null);
	}

	/**
	 * Liest einen neuen Wert aus der CSV-Datei ein.
	 * @param ctx Kontext für Mapping, Feiertage, Schaltjahre, Tarifzeiten ...
	 * @param row Zeile, in der der Wert steht.
	 * @param column Spalte, in der der Wert steht.
	 * @param fk_id1 Fremd-ID 1
	 * @param fk_id2 Fremd-ID 2
	 * @param fk_id3 Fremd-ID 3
	 * @param fk_id4 Fremd-ID 4
	 * @param flag Messwert-Flag für den Wert.
	 * @param flagOrig ursprüngliches Messwert-Flag für den Wert.
	 * @throws ConvertException wenn der Wert nicht valide ist.
	 * @throws IOException wenn ein IO-Fehler aufgetreten ist.
	 */
	public LG_Value_Impl(final CSVConvertContext ctx,
		final int			row,
		final int			column,
		final String 		fk_id1,
		final String 		fk_id2,
		final String 		fk_id3,
		final String 		fk_id4,
		final String 		flag,
		final String 		flagOrig,
		final BigDecimal 	value) throws IOException, ConvertException {
		// mabisVersion is null for both shorter constructors.
		this(ctx, row, column, fk_id1, fk_id2, fk_id3, fk_id4, flag, flagOrig, value, null);
	}

	/**
	 * Liest einen neuen Wert aus der CSV-Datei ein.
	 * @param ctx Kontext für Mapping, Feiertage, Schaltjahre, Tarifzeiten ...
	 * @param row Zeile, in der der Wert steht.
	 * @param column Spalte, in der der Wert steht.
	 * @param fk_id1 Fremd-ID 1
	 * @param fk_id2 Fremd-ID 2
	 * @param fk_id3 Fremd-ID 3
	 * @param fk_id4 Fremd-ID 4
	 * @param flag Messwert-Flag für den Wert.
	 * @param flagOrig ursprüngliches Messwert-Flag für den Wert.
	 * @throws ConvertException wenn der Wert nicht valide ist.
	 * @throws IOException wenn ein IO-Fehler aufgetreten ist.
	 */
	public LG_Value_Impl(final CSVConvertContext ctx,
		final int			row,
		final int			column,
		final String 		fk_id1,
		final String 		fk_id2,
		final String 		fk_id3,
		final String 		fk_id4,
		final String 		flag,
		final String 		flagOrig,
		final BigDecimal 	value,
		final String        mabisVersion) throws IOException, ConvertException {
		// The timestamp is left null. Converter factor, schedule version, unit, Brennwert and
		// Z_Zahl are always read from the context at the same row and column as the value.
		super(row, column, value, null, false, null, null,
				flag, flagOrig,
				ctx.p_field_WANDLERFAKTOR.getFieldValueRelativeTo(row, column, ctx),
				ctx.p_field_SCHEDULE_VERSION.getFieldValueRelativeTo(row, column, ctx),
				ctx.p_field_EINHEIT.getFieldValueRelativeTo(row, column, ctx),
				ctx.getBrennwert(row, column),
				ctx.getZ_Zahl(row, column));
		this.fk_id1 = fk_id1;
		this.fk_id2 = fk_id2;
		this.fk_id3 = fk_id3;
		this.fk_id4 = fk_id4;
		this.mabisVersion = mabisVersion;
	}

	/**
	 * Erzeugt einen neuen Wert anhand eines Templates.
	 * @param template Template, aus dem der neue Wert erzeugt wird.
	 * @param flag Messwert-Flag.
	 * @param flagOrig ursprüngliches Messwert-Flag.
	 */
	public LG_Value_Impl(final LG_Value_Impl template, final String flag, final String flagOrig, final BigDecimal value) {
		// Only the identifiers are copied. flag and flagOrig are overwritten after
		// super(template), and value is set last.
		super(template);
		this.fk_id1 = template.fk_id1;
		this.fk_id2 = template.fk_id2;
		this.fk_id3 = template.fk_id3;
		this.fk_id4 = template.fk_id4;
		this.flag = flag;
		this.flagOrig = flagOrig;
		// Copied from the template, so a copy gets the same ChannelKey as its template.
		this.mabisVersion = template.mabisVersion;
		setValue(value);
	}

	/** Allgemeiner Konstruktor*/
	public LG_Value_Impl(final int row, final int column, final String flag, final BigDecimal value, final Date readTimestamp) {
		// All identifiers stay null and no context fields are read. The blank-fk_id1 check in
		// LG_Value_Factory_Impl does not apply here.
		super(row, column, value, readTimestamp, false, null, null, flag, null, null, null, null);
		this.fk_id1 = null;
		this.fk_id2 = null;
		this.fk_id3 = null;
		this.fk_id4 = null;
		this.mabisVersion = null;
	}

	/** Definiert eine String-Darstellung für diesen Wert. */
	@Override
	public String toString() {
		// Prints column before row, e.g. "(3,10)" for row 10, column 3.
		return "(" + column + "," + row + ") " + this.readTimestamp + " " + getValue();
	}

}
