/*
 * Creates LG_Value_Impl instances for the time-series import, reading a value's channel IDs from
 * the sheet relative to its row and column. The constructor fixes which configured columns provide
 * those IDs. The second factory method copies an existing value with a new flag and amount.
 * createChannelKey wraps a value's two IDs in a comparable key that orders values by channel.
 */
package de.lornerio.ecount.dataimport.filter.csv2.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.csv.ExpressionProperty;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value_Factory;
import de.lornerio.ecount.dataimport.filter.csv2.CSVConvertContext;

import java.io.IOException;
import java.math.BigDecimal;

public class LG_Value_Factory_Impl implements LG_Value_Factory {

	private final CSVConvertContext ctx;
	private final ExpressionProperty pZptId;
	private final ExpressionProperty pLinId;

	public LG_Value_Factory_Impl(CSVConvertContext ctx) {
		this.ctx = ctx;
	    // The metering code column wins over the zpt description when it is valid, and the OBIS
	    // code over the line description.
	    this.pZptId = ctx.p_field_MET_CODE.isValid() ? ctx.p_field_MET_CODE : ctx.p_field_ZPT_BEZ;
	    this.pLinId = ctx.p_field_OBIS_CODE.isValid() ? ctx.p_field_OBIS_CODE : ctx.p_field_LIN_BEZ;
	}

	public LG_Value newLG_Value(int row, int column, String flag, String flagOrig) throws ConvertException, IOException {
		LG_Value_Impl newValue = new LG_Value_Impl(ctx, row, column, pZptId.getFieldValueRelativeTo(row,column,ctx),
				   pLinId.getFieldValueRelativeTo(row,column,ctx), flag, flagOrig);
		// A missing or whitespace-only zpt ID is rejected before the value reaches the import; an
		// empty lin ID is allowed.
		if(newValue.zptId == null || newValue.zptId.trim().length() <= 0) {
			throw new ConvertException("Keine Fremd-Kanal-ID 1 für Wert in Blatt "
                                       +ctx.getDataReader().getCurrentSheetName()+" Zeile "+row+" Spalte "+column);
        }
		return newValue;
	}

	public LG_Value newLG_Value(LG_Value template, String flag, String flagOrig, BigDecimal value) throws ConvertException {
    	// Only values created by this factory can serve as templates, since the copy needs the
    	// channel fields of LG_Value_Impl.
    	if(template instanceof LG_Value_Impl)
    	{
    		return new LG_Value_Impl((LG_Value_Impl) template, flag, flagOrig, value);
    	} else
        {
            throw new ConvertException("Invalid template type: " + template.getClass().getName());
        }
	}

	/** Schlüssel eines Kanals aus Zählpunkt- und Linien-ID */
	private class ChannelKey implements Comparable {
		final String zptId;
		final String linId;

		ChannelKey(LG_Value_Impl value) {
			this.zptId = value.zptId;
			this.linId = value.linId;
		}

		public int compareTo(Object o) {
			ChannelKey other = (ChannelKey) o;
			int c = compare(zptId, other.zptId);
			if(c != 0) return c;
			return compare(linId, other.linId);
		}
		int compare(String s1, String s2) {
			// Null and empty IDs count as equal and sort before any non-empty ID; otherwise the
			// usual String order applies.
			if(s1 == null || s1.length() <= 0) {
				if(s2 == null || s2.length() <= 0)
					return 0;
				return -1;
			} else if(s2 == null || s2.length() <= 0)
				return 1;
			return s1.compareTo(s2);
		}
	}

	public Comparable createChannelKey(LG_Value value) throws ConvertException {
    	if(value instanceof LG_Value_Impl)
    	{
    		return this.new ChannelKey((LG_Value_Impl) value);
    	} else
        {
            throw new ConvertException("Invalid template type: " + value.getClass().getName());
        }
	}

}
