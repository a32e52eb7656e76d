/*
 * Holds one time-series value together with its channel IDs and the BRENNWERT, ZUSTANDSZAHL and
 * MaBiS-version attributes used by the import handler. The sheet-based constructors read the
 * converter factor, schedule version, unit and these attributes from fields relative to the
 * value's row and column, and leave the read timestamp null. The copy constructor keeps everything
 * but flags and amount, and the last constructor builds a value without channel IDs or context.
 */
package de.lornerio.ecount.dataimport.filter.csv2.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value;
import de.lornerio.ecount.dataimport.filter.csv2.CSVConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

public class LG_Value_Impl extends LG_Value {
    /**
     * zptId and linId together identify the channel; a change in either makes the handler close
     * its current series.
     */
    public final String zptId;
    public final String linId;
    /**
     * Compared by the handler, so a difference between consecutive values starts a new LASTGANG.
     */
    public BigDecimal brennwert = null;
    public BigDecimal zZahl = null;
    public String mabisVersion = null;

    public LG_Value_Impl(CSVConvertContext ctx, int _row, int _column, String zptId, String linId, String _flag, String _flagOrig)
            throws IOException, ConvertException
    {
        this(ctx, _row, _column, zptId, linId, _flag, _flagOrig, null);
    }

    public LG_Value_Impl(CSVConvertContext ctx, int _row, int _column, String zptId, String linId, String _flag, String _flagOrig, BigDecimal value)
            throws IOException, ConvertException
    {
        // The timestamp is passed as null, and the handler rejects any value whose timestamp is
        // still null when it arrives.
        super(_row, _column, value,
                null /* readTimestamp */, false,
                null,
                null,
                _flag,
                _flagOrig,
                ctx.p_field_WANDLERFAKTOR.getFieldValueRelativeTo(_row, _column, ctx),
                ctx.p_field_SCHEDULE_VERSION.getFieldValueRelativeTo(_row, _column, ctx),
                ctx.p_field_EINHEIT.getFieldValueRelativeTo(_row, _column, ctx)
        );
        this.zptId = zptId;
        this.linId = linId;
        this.brennwert = ctx.getBrennwert(_row, _column);
        this.zZahl = ctx.getZ_Zahl(_row, _column);
        this.mabisVersion = ctx.p_field_MabisVersion.getFieldValueRelativeTo(_row, _column, ctx);
    }

    /**
     * Channel IDs and attributes are taken from the template as they are; only the two flags and
     * the amount are replaced.
     */
    public LG_Value_Impl(LG_Value_Impl template, String _flag, String _flagOrig, BigDecimal value) {
        super(template);
        this.zptId = template.zptId;
        this.linId = template.linId;
        this.brennwert = template.brennwert;
        this.zZahl = template.zZahl;
        this.mabisVersion = template.mabisVersion;
        this.flag = _flag;
        this.flagOrig = _flagOrig;
        setValue(value);
    }

    /**
     * Needs no context, so brennwert, zZahl and mabisVersion stay null and flagOrig is null.
     */
    public LG_Value_Impl(int _row, int _column, String _flag, BigDecimal value, Date readTimestamp) {
        super(_row, _column, value, readTimestamp, false, null, null, _flag, null, null, null, null);
        this.zptId = null;
        this.linId = null;
    }
}
