package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.csv.CSVConvertContext;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.math.BigDecimal;

public class LG_Value_Factory_Impl implements LG_Value_Factory {

	/** Context fuer Mapping, Feiertage, Schaltjahre, Tarifzeiten ... */
	private final CSVConvertContext	ctx;

	public LG_Value_Factory_Impl(CSVConvertContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Liest einen neuen Wert aus der CSV-Datei ein.
	 * @throws ConvertException wenn keine Fremd-Kanal-ID 1 vorhanden ist.
	 * @throws IOException wenn ein IO-Fehler aufgetreten ist.
	 */
	@Override
	public LG_Value newLG_Value(final int row, final int column, final String flag, final String flagOrig) throws ConvertException, IOException {
		// value is passed as null; only the identifiers, flags and MaBiS version come from fields
		// read relative to this cell.
		final LG_Value_Impl newValue = new LG_Value_Impl(ctx, row, column,
			ctx.p_field_FK_ID1.getFieldValueRelativeTo(row, column, ctx),
			ctx.p_field_FK_ID2.getFieldValueRelativeTo(row, column, ctx),
			ctx.p_field_FK_ID3.getFieldValueRelativeTo(row, column, ctx),
			ctx.p_field_FK_ID4.getFieldValueRelativeTo(row, column, ctx),
			flag, flagOrig, null,
			ctx.p_field_MABIS_VERSION.getFieldValueRelativeTo(row, column, ctx)
		);
		// Only a non-blank fk_id1 is accepted. The value is built first, so a missing ID still
		// costs the field reads before the exception.
		if (newValue.fk_id1 != null && newValue.fk_id1.trim().length() > 0)
			return newValue;
		throw new ConvertException("Keine Fremd-Kanal-ID 1 für Wert in Blatt " + ctx.getDataReader().getCurrentSheetName() + " Zeile " + row + " Spalte " + column);
	}

	/**
	 * Erzeugt einen neuen Wert anhand eines Templates.
	 * @throws ConvertException wenn das Template nicht passt.
	 */
	@Override
	public LG_Value newLG_Value(final LG_Value template, final String flag, final String flagOrig, final BigDecimal value) throws ConvertException {
		if (template instanceof LG_Value_Impl)
			return new LG_Value_Impl((LG_Value_Impl)template, flag, flagOrig, value);
		// Only LG_Value_Impl templates can be copied, because the copy needs its identifier
		// fields.
		throw new ConvertException("Invalid template type: " + template.getClass().getName());
	}

	/** @return einen Vergleichs-Key für den Kanal, in den dieser Wert gehört (StringTools.compare angewendet auf fk_id1, fk_id2 und mabisVersion) */
	@Override
	public Comparable createChannelKey(final LG_Value value) throws ConvertException {
		if (value instanceof LG_Value_Impl)
			return new ChannelKey((LG_Value_Impl)value);
		throw new ConvertException("Invalid template type: " + value.getClass().getName());
	}

	/**
	 * Orders values by fk_id1, then fk_id2, then mabisVersion. fk_id3 and fk_id4 are ignored, so
	 * values that differ only there get equal keys.
	 */
	private class ChannelKey implements Comparable<ChannelKey> {

		final String fkId1;
		final String fkId2;
		final String mabisVersion;

		ChannelKey(final LG_Value_Impl value) {
			fkId1 = value.fk_id1;
			fkId2 = value.fk_id2;
			mabisVersion = value.mabisVersion;
		}

		@Override
		public int compareTo(final ChannelKey other) {
			int c = StringTools.compare(fkId1, other.fkId1);
			if (c == 0) {
				c = StringTools.compare(fkId2, other.fkId2);
				if (c == 0)
					c = StringTools.compare(mabisVersion, other.mabisVersion);
			}
			return c;
		}
	}
}
