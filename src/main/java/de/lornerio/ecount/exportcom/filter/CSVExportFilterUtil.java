package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.util.IOUtil;
import de.lornerio.util.StringTools;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;

/**
 * Tool for writing CSV-Files, that supports 
 * <ul>
 * <li>decimal separator which is different from dot</li>
 * <li>the split of filter data into multiple files</li>
 * </ul>
 *
 */
public class CSVExportFilterUtil implements Closeable {
    /**
     * Written between values; default ";".
     */
    private String sep;
    private boolean disableSeparator = false;
    /**
     * Charset name handed to the file descriptor's writer; default ISO-8859-1.
     */
    private String encoding;
    private String lineBreak;
    /**
     * Null until initWriter and again after close; hasWriter depends on this.
     */
    private Writer currentWriter;
    private ExportFileDescriptor currentDesriptor;
    private final ExportFilterContext ctx;
    /**
     * When set, it formats all values and the DecimalSeparator setting is ignored.
     */
    private NumberFormat nf;
    private boolean replaceDecimalSeparator;
    private String decimalSeparator;
    private boolean useFilenameFromAboIfAvailable = false;

    /**
     * Initialize object from config file
     * 
     * @param ctx ExportFilterContext for file creation
     * @param prop Properties for config
     */
    public CSVExportFilterUtil(ExportFilterContext ctx, TreeProperties prop) {
        this(ctx, prop, null);
    }

    /**
     * Like CSVExportFilterUtil(ExportFilterContext ctx, TreeProperties prop)
     * but uses provided formatter instead of decimal separator
     */
    public CSVExportFilterUtil(ExportFilterContext ctx, TreeProperties prop,
            NumberFormat nf) {
        this.ctx = ctx;
        this.nf = nf;
        this.sep = prop.getProperty("SEPARATOR", ";");

        this.encoding = prop.getProperty("encoding", StandardCharsets.ISO_8859_1.name());

        final boolean insertCR = Config.getBool(prop.getProperty("insertCR"),
                true);
        final boolean insertLF = Config.getBool(prop.getProperty("insertLF"),
                true);
        // CR and LF gives "\r\n", CR only gives "\r", LF only gives "\n"; with both switched off
        // the result falls back to "\r\n".
        lineBreak = insertCR ? insertLF ? "\r\n" : "\r" : insertLF ? "\n"
                : "\r\n";

        // The separator is only read without a formatter. A value of "." leaves
        // replaceDecimalSeparator false, so values keep the dot.
        if (this.nf == null) {
            decimalSeparator = prop.getProperty("DecimalSeparator", ",");
            if (!".".equals(decimalSeparator)) {
                replaceDecimalSeparator = true;
            }
        }
    }

    /**
     * Create a new (unnamed) file.<br>
     * This can only be used if this file will be the only file.
     * 
     * @throws ExportException
     * @throws IOException on file creation
     */
    public void initWriter() throws ExportException, IOException {
        initWriter(null);
    }

    /**
     * Create a new file
     * 
     * @param fileName optional name for the file. Can be left blank
     * when you write only one file and the file creation of Export Framework 
     * shall find the name.
     * @throws ExportException
     * @throws IOException on file creation
     */
    public void initWriter(String fileName) throws ExportException,
            IOException {
        // Closes the previous file first, so every call starts a separate output file.
        close();
        currentDesriptor = ctx.addFileDescriptor();
        currentWriter = currentDesriptor.getWriter(encoding);
        if (StringTools.isNotNull(fileName)) {
            // With this option a name that is already set is kept, unless it is missing or is the
            // name ec_daten.txt; without it the given name always wins.
            if (useFilenameFromAboIfAvailable) {
                String filename = currentDesriptor.getFilename();
                if ((filename == null) || filename.equals("ec_daten.txt")) {
                    currentDesriptor.setFilename(fileName);
                }
            } else {
                currentDesriptor.setFilename(fileName);
            }
        }
    }

    /**
     * @return true if there is something to write - false if no file was created
     */
    public boolean hasWriter() {
        return currentWriter != null;
    }

    /**
     * Write a String with separator in a CSV file.
     * 
     * @param data
     * @throws IOException on write
     */
    public void writeNvl(String data) throws IOException {
        writeNvl(data, true);
    }

    /**
     * @param data
     * @param addSeparator add separator if true
     * 
     * @throws IOException on write
     */
    public void writeNvl(String data, boolean addSeparator) throws IOException {
        // Requires initWriter first. Null is written as an empty field, and the separator comes
        // after the value, so a line written this way ends with a separator.
        currentWriter.write(null != data ? data : "");
        if (addSeparator && !disableSeparator) {
            currentWriter.write(sep);
        }
    }

    /**
     * Write a series of Strings with separator.
     * 
     * @param writeNewline add newline after last element if true
     * @param values for writing
     * 
     * @throws IOException on write
     */
    public void write(boolean writeNewline, String... values)
            throws IOException {
        // Null or empty input writes nothing, not even the line break. The separator goes only
        // between values, not after the last one.
        if (values != null && values.length > 0) {
            boolean first = true;
            StringBuilder sb = new StringBuilder(64);

            for (String s : values) {
                if (!disableSeparator && !first) {
                    sb.append(sep);
                }
                sb.append(null != s ? s : "");
                first = false;
            }
            currentWriter.write(sb.toString());
            if (writeNewline)
                writeNewLine();
        }
    }

    /**
     * Write NL. Allows writing of multiple lines.
     * 
     * @throws IOException on write
     */
    public void writeNewLine() throws IOException {
        currentWriter.write(lineBreak);
    }

    /**
     * @return separator e.g. ';'
     */
    public String getSep() {
        return sep;
    }

    /**
     * @return line break
     */
    public String getLineBreak() {
        return lineBreak;
    }

    /**
     * Format BigDecimal value <br>
     * Handles decimal separator if provided, else uses given NumberFormat
     * 
     * @param value to format
     * @return String
     */
    public String formatValue(BigDecimal value) {
        if (nf != null) {
            return nf.format(value);
        }
        // Always three decimals, rounding half up, then the dot is replaced: 1.23456 becomes
        // "1.235", then "1,235"; 2.5 becomes "2,500". toPlainString avoids exponent notation.
        final BigDecimal x = value.setScale(3, BigDecimal.ROUND_HALF_UP);
        final String v = x.toPlainString();
        return replaceDecimalSeparator ? v.replace(".", decimalSeparator) : v;
    }

    /**
     * Close the writer.<br>
     * Different to close only this file is closed. It is still possible to
     * continue with more files.
     */
    @Override
    public void close() throws IOException {
        try {
            if (currentWriter != null) {
                currentWriter.close();
            }
        } finally {
            // Makes hasWriter false until the next initWriter.
            currentWriter = null;
            if (null != currentDesriptor) {
                currentDesriptor.close();
            }
        }
    }

    /**
     * Disable the separator.
     */
    public void disableSeparator() {
           // From now on values are joined with nothing between them; this cannot be switched
           // back.
           disableSeparator = true;
    }

    /**
     * Should the filter take file
     * names given from aboergeber?
     */
    public void useFilenameFromAboIfAvailable() {
        useFilenameFromAboIfAvailable = true;
    }
}
