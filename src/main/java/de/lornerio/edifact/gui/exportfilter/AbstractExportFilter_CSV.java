/*
 * Provides shared CSV formatting for export filters: the constructor reads file extension,
 * charset, separator, number format and line-break style once from the given properties.
 * formatLine joins cells with the separator, formatCell cleans each value, and formatNumber
 * renders BigDecimals with the configured symbols. The cancel flag is volatile, so a cancel call
 * from another thread becomes visible to code that polls it.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.edifact.I_CancelListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Abstract base class for exporting EDIFACT data in CSV format.
 *
 */
public abstract class AbstractExportFilter_CSV implements I_CancelListener
{
    protected final String extension;
    protected final String charset;
    protected final char csvSeparator;
    protected final String lineBreak;
    
    private final NumberFormat nf;
    
    protected volatile boolean cancel = false;

    public AbstractExportFilter_CSV(TreeProperties prop)
    {
        extension = prop.getProperty("Extension", "csv");
        charset = prop.getProperty("encoding", "ISO-8859-1");
        // Only the first character is used, and an empty property value makes charAt throw
        // StringIndexOutOfBoundsException.
        csvSeparator = prop.getProperty("csvSeparator", ";").charAt(0);

        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.GERMANY);

        char decSep = prop.getProperty("decimalSeparator", ",").charAt(0);
        char grpSep = prop.getProperty("groupingSeparator", ".").charAt(0);

        // Equal separators would make numbers unreadable, so the grouping one is swapped: decimal
        // '.' with grouping '.' becomes grouping ','.
        if (grpSep == decSep)
        {
            if (grpSep == '.') {
                grpSep = ',';
            } else {
                grpSep = '.';
            }
        }

        dfs.setDecimalSeparator(decSep);
        dfs.setGroupingSeparator(grpSep);

        // generic application behaviour: use 'NUMBER_FORMAT'
        String sNf = prop.getProperty("numberFormat",
                                prop.getProperty("NUMBER_FORMAT",
                                        "0.######"));

        nf = new DecimalFormat(sNf, dfs);

        // Any value other than UNIX or MAC, in any case, gives CRLF.
        String lfStr = prop.getProperty("lineBreak", "Windows");
        if (lfStr.equalsIgnoreCase("UNIX")) {
            lineBreak = "\n";
        } else if (lfStr.equalsIgnoreCase("MAC")) {
            lineBreak = "\r";
        } else {
            lineBreak = "\r\n";
        }

    }

    protected String formatLine(boolean newLine, String... data)
    {
        StringBuilder sb = new StringBuilder(64);
        for (int i = 0; i < data.length; i++)
        {
            if (i > 0) {
                sb.append(csvSeparator);
            }

            sb.append(formatCell(data[i]));
        }

        if (newLine) {
            sb.append(lineBreak);
        }

        return sb.toString();
    }

    protected String formatLine(String... data)
    {
        return formatLine(true, data);
    }

    /**
     * Null becomes an empty cell, quotes become underscores, and only values holding the separator
     * are quoted; with ';' the value a;b"c becomes "a;b_c" in quotes.
     */
    protected String formatCell(String s)
    {
        if (s == null) {
            return "";
        }

        // Daten im CSV-Format dürfen keine " enthalten
        if (s.indexOf('\"') >= 0) {
            s = s.replace('\"', '_');
        }

        if (s.indexOf(csvSeparator) >= 0)
        {
            s = '\"' + s + '\"';
        }
        return s;
    }

    /**
     * A null number yields an empty cell instead of an error.
     */
    protected String formatNumber(BigDecimal num)
    {
        return num != null ? nf.format(num) : "";
    }

    public void cancel()
    {
        cancel = true;
    }
}
