/*
 * Exports the ZAEHLERSTAND elements of an ECOUNT_DATEN or EDIFACT tree as one CSV file whose
 * layout comes entirely from a TreeProperties configuration. init parses that configuration once
 * into a start cell for the value column, a row-keyed table of fixed cells above the data and a
 * column-keyed table of per-row fields, plus number and date formats. processData creates the
 * output file, writes the rows above the start row from the fixed cells, then walks EDIFACT,
 * MSCONS, ZAEHLPUNKT, ZAEHLER and ZAEHLERSTAND in document order, emitting one line per innermost
 * element through CSVWriter. A cancel flag set by the progress monitor is checked before each data
 * row.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.I_CancelListener;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Each instance is configured once in its constructor and reused. The per-export state is the
 * cancel flag, which processData resets, and a fresh CSVWriter that each call creates for its own
 * file.
 */
public class ExportFilter_CSV2 implements I_ExportFilter, I_CancelListener {

    /**
     * Selects which attribute ZstField.getValue reads for one data-row column. DATE, TIME and
     * DATE_TIME are chosen by init from the DATE and TIME properties. The rest are each tied to
     * one property name in setupZstField.
     */
    private enum ZST_FIELD {
        MET_CODE, OBIS_CODE, EIGENTUMSNR, STATUS, ORIG_STATUS, DATE, TIME, DATE_TIME,
        BRENNWERT, Z_ZAHL, ZW_KENNZ, SCHW_KENNZ, BWZ_VON,
        WANDLERFAKTOR, VORKOMMASTELLEN, NACHKOMMASTELLEN,
        ABLESEGRUND, ERFASSUNGSART, ABL_VERANTWORTLICHER,
        EINHEIT, ABLESUNG_ANFANG_ENDE
    }



    /**
     * Selects which EDIFACT or MSCONS attribute an AttOutCell reads. The enclosing element is
     * located by walking the data tree, so the same cell works from any element below that EDIFACT
     * or MSCONS.
     */
    private enum OUT_ATT {
        EDI_SENDER_ID, EDI_SENDER_ID_TYPE, EDI_RECEIVER_ID, EDI_RECEIVER_ID_TYPE, EDI_UNB_ID,
        MSCONS_SENDER_ID, MSCONS_SENDER_ID_TYPE, MSCONS_RECEIVER_ID, MSCONS_RECEIVER_ID_TYPE,
        MSCONS_VERSION, MSCONS_BGM_FUNCT, MSCONS_BGM_TYPE;

        @Override
        public String toString() {
            return name();
        }
    }

    /**
     * Filled in init with the single type ZAEHLERSTAND and handed out by getSupportedTypes.
     */
    private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<>(1);
    private final String description;
    /**
     * CSVWriter escapes or quotes a value only when it contains this separator. Values without it
     * are written unchanged.
     */
    private char csvSeparator;
    /**
     * A NUL escape character disables escaping. writeLine then throws for values that contain the
     * separator, unless quoting is on and the value has no double quote.
     */
    private char escapeChar;
    private boolean quotes;
    private String charSet;
    /**
     * Column and first data row parsed from FIRST_VALUE_FIELD. Every row before startY is written
     * from fixedTexts, and each ZAEHLERSTAND value goes into column startX.
     */
    private int startX;
    private int startY;
    /**
     * Outer key is the 1-based row, inner key the 1-based column. It holds constant labels from
     * EXPORT.VALUE_AT(x,y) and attribute cells with an absolute row. Both are TreeMaps, so rows
     * and columns come out in ascending order.
     */
    private Map<Integer, Map<Integer, I_OutCell>> fixedTexts = new TreeMap<>();
    /**
     * Per-row fields keyed by column. A later put for the same column replaces the earlier one.
     * Because init fills it in a fixed order (relative attribute cells, then date/time, then the
     * setupZstField list), the last configured field for a column wins.
     */
    private Map<Integer, I_ZstField> zstFields = new TreeMap<>();
    /**
     * Built in init from NUMBER_FORMAT with German symbols and configurable separators. It formats
     * the ZAEHLERSTAND value and the BRENNWERT and Z_ZAHL fields.
     */
    private NumberFormat numberFormat;
    private DateFormat dateFormat;
    private DateFormat timeFormat;
    private DateFormat dateTimeFormat;
    /**
     * Source of all settings. init reads it only while the instance is being built.
     */
    private final TreeProperties prop;


    /**
     * Builds the built-in layout. Rows 1 to 6 hold label/value pairs for the EDIFACT and MSCONS
     * header attributes, and row 7 holds column titles. FIRST_VALUE_FIELD cellValue(5,8) makes
     * data start in row 8, with the value in column 5. A cellValue with y "n" marks a per-row
     * column rather than a fixed cell.
     */
    public ExportFilter_CSV2() throws EdifactException {
        description = "Zählerstands-CSV";
        DefaultTreeProperties defaultProperties = new DefaultTreeProperties();
        defaultProperties.setProperty("DATE_FORMAT", "dd.MM.yyyy");
        // The quoted text is a constant, not a cellValue. getFieldFunction turns it into a
        // ConstFieldFunction with no cell, so init ignores TIME and only DATE yields a column.
        defaultProperties.setProperty("TIME", "\"00:00\"");
        defaultProperties.setProperty("NUMBER_FORMAT", "#####0.###");
        // init only checks that this has the shape {a,b}.
        defaultProperties.setProperty("VALUE_FIELD_DIMENSION", "{0,1}");

        // Keys below EXPORT are read in init as fixed label cells, here column 1 of row 1. The
        // matching EDIFACT.UNB_ID cellValue(2,1) puts the attribute itself in column 2 of the same
        // row.
        defaultProperties.setProperty("EXPORT.VALUE_AT(1,1)", "UNB-ID:");
        defaultProperties.setProperty("EDIFACT.UNB_ID", "cellValue(2,1)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(1,2)", "UNB-Sender-ID:");
        defaultProperties.setProperty("EDIFACT.SENDER_ID", "cellValue(2,2)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(3,2)", "UNB-Sender-ID-Typ:");
        defaultProperties.setProperty("EDIFACT.SENDER_ID.TYPE", "cellValue(4,2)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(1,3)", "UNB-Empfänger-ID:");
        defaultProperties.setProperty("EDIFACT.RECEIVER_ID", "cellValue(2,3)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(3,3)", "UNB-Empfänger-ID-Typ:");
        defaultProperties.setProperty("EDIFACT.RECEIVER_ID.TYPE", "cellValue(4,3)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(1,4)", "MSCONS-Sender-ID:");
        defaultProperties.setProperty("MSCONS.SENDER_ID", "cellValue(2,4)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(3,4)", "MSCONS-Sender-ID-Typ:");
        defaultProperties.setProperty("MSCONS.SENDER_ID.TYPE", "cellValue(4,4)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(1,5)", "MSCONS-Empfänger-ID:");
        defaultProperties.setProperty("MSCONS.RECEIVER_ID", "cellValue(2,5)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(3,5)", "MSCONS-Empfänger-ID-Typ:");
        defaultProperties.setProperty("MSCONS.RECEIVER_ID.TYPE", "cellValue(4,5)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(1,6)", "MSCONS-Version:");
        defaultProperties.setProperty("MSCONS.VERSION", "cellValue(2,6)");

        // Row 7 carries the column titles. Each "cellValue(x,n)" below puts a per-row field in the
        // same column x as its title.
        defaultProperties.setProperty("EXPORT.VALUE_AT(1,7)", "Zählpunkt");
        defaultProperties.setProperty("MET_CODE", "cellValue(1,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(2,7)", "Eigentumsnummer");
        defaultProperties.setProperty("EIGENTUMSNR", "cellValue(2,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(3,7)", "OBIS-Kennzahl");
        defaultProperties.setProperty("OBIS_CODE", "cellValue(3,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(4,7)", "Datum");
        defaultProperties.setProperty("DATE", "cellValue(4,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(5,7)", "Zählerstand");
        // Parsed by init into startX=5 and startY=8. Column 5 therefore receives the formatted
        // ZAEHLERSTAND value on each data row, and rows 1 to 7 are written before any data.
        defaultProperties.setProperty("FIRST_VALUE_FIELD", "cellValue(5,8)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(6,7)", "Wandlerfaktor");
        defaultProperties.setProperty("Wandlerfaktor", "cellValue(6,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(7,7)", "Vorkommastellen");
        defaultProperties.setProperty("Vorkommastellen", "cellValue(7,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(8,7)", "Nachkommastellen");
        defaultProperties.setProperty("Nachkommastellen", "cellValue(8,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(9,7)", "STATUS");
        defaultProperties.setProperty("STATUS", "cellValue(9,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(10,7)", "Einheit");
        defaultProperties.setProperty("Einheit", "cellValue(10,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(11,7)", "Ablesegrund");
        defaultProperties.setProperty("Ablesegrund", "cellValue(11,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(12,7)", "Erfassungsart");
        defaultProperties.setProperty("Erfassungsart", "cellValue(12,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(13,7)", "Anfang/Ende");
        defaultProperties.setProperty("ABLESUNG_ANFANG_ENDE", "cellValue(13,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(14,7)", "Ableseverantwortlicher");
        defaultProperties.setProperty("ABL_VERANTWORTLICHER", "cellValue(14,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(15,7)", "Brennwert");
        defaultProperties.setProperty("Brennwert", "cellValue(15,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(16,7)", "Zustandszahl");
        defaultProperties.setProperty("Z_ZAHL", "cellValue(16,n)");
        defaultProperties.setProperty("EXPORT.VALUE_AT(17,7)", "Brennwert/Z-Zahl-Bezug von");
        defaultProperties.setProperty("BWZ_VON", "cellValue(17,n)");


        // init must run after prop is assigned, because it reads every setting from that field.
        prop = defaultProperties;
        init();
    }

    /**
     * Uses a caller-supplied configuration. A key that is absent falls back to the defaults given
     * in init and in the getProperty calls, not to the built-in layout of the no-argument
     * constructor.
     */
    public ExportFilter_CSV2(TreeProperties prop, String description)
            throws EdifactException {
        this.description = description;
        this.prop = prop;
        init();
    }

    /**
     * Parses the configuration into the fields used by the export. Unsupported or malformed values
     * throw UnsupportedSettingException, so a bad configuration fails at construction instead of
     * during export. The order of the steps decides which field wins when two settings target the
     * same column.
     */
    private void init() throws EdifactException {
        String fileFormat = prop.getProperty("FILE_FORMAT");
        // An absent FILE_FORMAT is accepted. Any value other than CSV, compared without regard to
        // case, is rejected.
        if (fileFormat != null && !fileFormat.equalsIgnoreCase("CSV")) {
            throw new UnsupportedSettingException("Only FILE_FORMAT=CSV supported");
        }
        csvSeparator = prop.getProperty("SEPARATOR", ";").charAt(0);
        escapeChar = prop.getProperty("ESCAPE_CHARACTER", "\\").charAt(0);
        // Config.getBool maps the QUOTES text to a boolean, and an absent value means false.
        quotes = Config.getBool(prop.getProperty("QUOTES"), false);
        charSet = prop.getProperty("ENCODING", "ISO-8859-1");

        contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ZAEHLERSTAND);

        // Only the absolute form cellValue(x,y) is accepted here. x is read between the
        // 10-character prefix "cellValue(" and the first comma, y between that comma and the final
        // ')'. The relative marker n used elsewhere fails parseInt and is rejected.
        String firstValueField = prop.getProperty("FIRST_VALUE_FIELD", "cellValue(1,1)");
        int cIdx = firstValueField.indexOf(',');
        if (!firstValueField.startsWith("cellValue(") || !firstValueField.endsWith(")") || cIdx <= 0) {
            throw new UnsupportedSettingException("Unsupported value for FIRST_VALUE_FIELD: " + firstValueField);
        }

        // Example: "cellValue(5,8)" gives x "5" and y "8", so startX=5 and startY=8.
        String x = firstValueField.substring(10, cIdx).trim();
        try {
            startX = Integer.parseInt(x);
        } catch (NumberFormatException e) {
            throw new UnsupportedSettingException("Invalid X-Coordinate " + x);
        }
        // y is everything after the first comma up to the closing ')'. A second comma therefore
        // makes parseInt fail and raises the "Invalid Y-Coordinate" error.
        String y = firstValueField.substring(cIdx + 1, firstValueField.length() - 1).trim();
        try {
            startY = Integer.parseInt(y);
        } catch (NumberFormatException e) {
            throw new UnsupportedSettingException("Invalid Y-Coordinate " + y);
        }

        // Build output table
        String dim = prop.getProperty("VALUE_FIELD_DIMENSION", "{1,1}");
        // Only the braces and the presence of a comma are checked. The numbers inside are not
        // parsed.
        int cIdx1 = dim.indexOf(',');
        if (!dim.startsWith("{") || !dim.endsWith("}") || cIdx1 <= 0) {
            throw new UnsupportedSettingException("Unsupported value for VALUE_FIELD_DIMENSION: " + dim);
        }


        // Sub-property names here are those below the EXPORT prefix, such as VALUE_AT(1,7). Names
        // that do not match VALUE_AT(x,y) with positive integers are skipped without error.
        TreeProperties exportProp = prop.getProperties("EXPORT");
        Enumeration<String> en = exportProp.subPropertyNames();
        while (en.hasMoreElements()) {
            String name = en.nextElement();
            String value = exportProp.getProperty(name);
            // The prefix test ignores case, but the coordinates are then cut from the name as
            // written, starting after the 9-character "VALUE_AT(".
            if (!name.toUpperCase().startsWith("VALUE_AT(")) {
                continue;
            }
            int cIdx2 = name.indexOf(',');
            int endIdx = name.indexOf(')');
            // The ')' must be the last character. Example: VALUE_AT(3,2) gives cIdx2=10 and
            // endIdx=12, so x1=3 and y1=2.
            if (cIdx2 <= 0 || (endIdx != name.length() - 1)) {
                continue;
            }
            int x1;
            int y1;
            try {
                x1 = Integer.parseInt(name.substring(9, cIdx2));
                y1 = Integer.parseInt(name.substring(cIdx2 + 1, endIdx));
            } catch (NumberFormatException e) {
                continue;
            }
            if (x1 <= 0 || y1 <= 0) {
                continue;
            }
            // Creates the row map on first use. A second label for the same cell replaces the
            // first.
            Map<Integer, I_OutCell> lineTexts = fixedTexts.get(y1);
            if (lineTexts == null) {
                lineTexts = new TreeMap<>();
                fixedTexts.put(y1, lineTexts);
            }
            lineTexts.put(x1, new ConstOutCell(value));
        }

        // add needed attribute fields to out cell lookup table
        setupFixedAttributeCell(prop, "EDIFACT.SENDER_ID", OUT_ATT.EDI_SENDER_ID);
        // These run after the EXPORT labels, so an attribute cell with an absolute row replaces a
        // label configured for the same cell. A relative row puts the attribute into zstFields,
        // where the later date and field setup can replace it.
        setupFixedAttributeCell(prop, "EDIFACT.SENDER_ID.TYPE", OUT_ATT.EDI_SENDER_ID_TYPE);
        setupFixedAttributeCell(prop, "EDIFACT.RECEIVER_ID", OUT_ATT.EDI_RECEIVER_ID);
        setupFixedAttributeCell(prop, "EDIFACT.RECEIVER_ID.TYPE", OUT_ATT.EDI_RECEIVER_ID_TYPE);
        setupFixedAttributeCell(prop, "EDIFACT.UNB_ID", OUT_ATT.EDI_UNB_ID);
        setupFixedAttributeCell(prop, "MSCONS.SENDER_ID", OUT_ATT.MSCONS_SENDER_ID);
        setupFixedAttributeCell(prop, "MSCONS.SENDER_ID.TYPE", OUT_ATT.MSCONS_SENDER_ID_TYPE);
        setupFixedAttributeCell(prop, "MSCONS.RECEIVER_ID", OUT_ATT.MSCONS_RECEIVER_ID);
        setupFixedAttributeCell(prop, "MSCONS.RECEIVER_ID.TYPE", OUT_ATT.MSCONS_RECEIVER_ID_TYPE);
        setupFixedAttributeCell(prop, "MSCONS.VERSION", OUT_ATT.MSCONS_VERSION);
        setupFixedAttributeCell(prop, "MSCONS.BGM_FUNCT", OUT_ATT.MSCONS_BGM_FUNCT);
        setupFixedAttributeCell(prop, "MSCONS.BGM_TYPE", OUT_ATT.MSCONS_BGM_TYPE);


        // init decimal format
        char decimalSeparator = prop.getProperty(
                "NUMBER_FORMAT.DECIMAL_SEPARATOR", ",").charAt(0);
        // A grouping or decimal separator is applied unless it is the NUL character, which keeps
        // the German default from Locale.GERMANY.
        char groupingSeparator = prop.getProperty(
                "NUMBER_FORMAT.GROUPING_SEPARATOR", ".").charAt(0);
        DecimalFormatSymbols germanDecimalFormatSymbols =
                new DecimalFormatSymbols(Locale.GERMANY);
        if (groupingSeparator > 0) {
            germanDecimalFormatSymbols.setGroupingSeparator(groupingSeparator);
        }
        if  (decimalSeparator > 0) {
            germanDecimalFormatSymbols.setDecimalSeparator(decimalSeparator);
        }
        String sNf = prop.getProperty("NUMBER_FORMAT", "###,##0.####");
        // Example with the built-in "#####0.###" and decimal ',': 1234.5 prints as "1234,5". With
        // this fallback pattern, and the default '.' grouping, it prints as "1.234,5".
        numberFormat = new DecimalFormat(sNf, germanDecimalFormatSymbols);

        // init date and time formats
        String sDateFormat = prop.getProperty("DATE_FORMAT", "dd.MM.yy");
        // The date-time pattern joins both patterns with a space. With the built-in settings it is
        // "dd.MM.yyyy HH:mm".
        dateFormat = new SimpleDateFormat(sDateFormat);
        String sTimeFormat = prop.getProperty("TIME_FORMAT", "HH:mm");
        timeFormat = new SimpleDateFormat(sTimeFormat);
        dateTimeFormat = new SimpleDateFormat(sDateFormat + " " + sTimeFormat);

        // All three formats render instants in this one zone, so dates and times in the CSV do not
        // depend on the machine's default zone.
        TimeZone tz = FixedTimezone.getBerlin();
        dateFormat.setTimeZone(tz);
        timeFormat.setTimeZone(tz);
        dateTimeFormat.setTimeZone(tz);

        // get date and time cells
        I_FieldFunction dateField;
        // getFieldFunction returns null for an absent property. A constant spec gives a function
        // without a cell, so cvfDate or cvfTime is null in both cases.
        I_FieldFunction timeField;
        dateField  = getFieldFunction(prop.getProperty("DATE"));
        CellValueFunction cvfDate = (dateField != null) ? dateField.getCellValue() : null;
        timeField  = getFieldFunction(prop.getProperty("TIME"));
        CellValueFunction cvfTime = (timeField != null) ? timeField.getCellValue() : null;
        if (cvfDate != null) {
            // The row must be exactly "n" (relative, offset 0), because these fields go on every
            // data row. The column must be absolute, because it keys zstFields.
            if (!cvfDate.yRel || (cvfDate.y != 0)) {
                throw new UnsupportedSettingException("y coordinate of date field must be n");
            }
            if (cvfDate.xRel) {
                throw new UnsupportedSettingException("x coordinate of date field must not be relative");
            }
        }
        if (cvfTime != null) {
            if (!cvfTime.yRel || (cvfTime.y != 0)) {
                throw new UnsupportedSettingException("y coordinate of time field must be n");
            }
            if (cvfTime.xRel) {
                throw new UnsupportedSettingException("x coordinate of time field must not be relative");
            }
        }
        // If date and time share a column, one DATE_TIME field fills it. Otherwise each gets its
        // own column. At least one of the two must have a cell, or construction fails. These
        // entries go in before the setupZstField calls below, which can replace them.
        if (cvfDate != null) {
            if (cvfTime != null) {
                if (cvfDate.x == cvfTime.x) {
                    zstFields.put(cvfTime.x, new ZstField(ZST_FIELD.DATE_TIME, null));
                } else {
                    zstFields.put(cvfTime.x, new ZstField(ZST_FIELD.TIME, null));
                    zstFields.put(cvfDate.x, new ZstField(ZST_FIELD.DATE, null));
                }
            } else {
                zstFields.put(cvfDate.x, new ZstField(ZST_FIELD.DATE, null));
            }
        } else if (cvfTime != null) {
            zstFields.put(cvfTime.x, new ZstField(ZST_FIELD.TIME, null));
        } else {
            throw new UnsupportedSettingException("Missing date and time field");
        }

        // add needed zählerstand fields to out cell lookup table
        setupZstField(prop, "ABLESEGRUND", null, ZST_FIELD.ABLESEGRUND);
        // Each call adds a column only when its property is set to a cellValue or a decode of one.
        // EINHEIT alone has a default, but that default is a quoted constant, so it adds no column
        // unless configured. Calls later in this list replace earlier ones that use the same
        // column.
        setupZstField(prop, "ABLESUNG_ANFANG_ENDE", null, ZST_FIELD.ABLESUNG_ANFANG_ENDE);
        setupZstField(prop, "EIGENTUMSNR", null, ZST_FIELD.EIGENTUMSNR);
        setupZstField(prop, "EINHEIT", "\"kW\"", ZST_FIELD.EINHEIT);
        setupZstField(prop, "ERFASSUNGSART", null, ZST_FIELD.ERFASSUNGSART);
        setupZstField(prop, "ABL_VERANTWORTLICHER", null, ZST_FIELD.ABL_VERANTWORTLICHER);
        setupZstField(prop, "MET_CODE", null, ZST_FIELD.MET_CODE);
        setupZstField(prop, "NACHKOMMASTELLEN", null, ZST_FIELD.NACHKOMMASTELLEN);
        setupZstField(prop, "OBIS_CODE", null, ZST_FIELD.OBIS_CODE);
        setupZstField(prop, "STATUS", null, ZST_FIELD.STATUS);
        setupZstField(prop, "ORIG_STATUS", null, ZST_FIELD.ORIG_STATUS);
        setupZstField(prop, "VORKOMMASTELLEN", null, ZST_FIELD.VORKOMMASTELLEN);
        setupZstField(prop, "WANDLERFAKTOR", null, ZST_FIELD.WANDLERFAKTOR);
        setupZstField(prop, "BRENNWERT", null, ZST_FIELD.BRENNWERT);
        setupZstField(prop, "Z_ZAHL", null, ZST_FIELD.Z_ZAHL);
        setupZstField(prop, "ZAEHLWERKSKENNZEICHEN", null, ZST_FIELD.ZW_KENNZ);
        setupZstField(prop, "SCHWACHLASTKENNZEICHEN", null, ZST_FIELD.SCHW_KENNZ);
        setupZstField(prop, "BWZ_VON", null, ZST_FIELD.BWZ_VON);
    }

    /**
     * Finds the EDIFACT element an attribute cell refers to. The element itself counts, and an
     * ECOUNT_DATEN root means its first EDIFACT child. Otherwise the parents are searched upward.
     * The result is null when none is found, and the caller then keeps an empty string.
     */
    private EDIFACT getEdiElem(Element elem) {
        if (elem instanceof EDIFACT) {
            return (EDIFACT) elem;
        } else if (elem instanceof ECOUNT_DATEN) {
            EDIFACT[] ediElems = ((ECOUNT_DATEN) elem).getElems_EDIFACT();
            if (ediElems.length > 0) {
                return ediElems[0];
            }
        }

        // Reached also for an ECOUNT_DATEN without EDIFACT children, so the upward search starts
        // from its parent.
        elem = elem.getParent();

        for ( ; elem != null; elem = elem.getParent()) {
            if (elem instanceof EDIFACT) {
                return (EDIFACT) elem;
            }
        }
        return null;
    }

    /**
     * Same search as getEdiElem for MSCONS. An EDIFACT or ECOUNT_DATEN starting point resolves to
     * the first MSCONS under its first EDIFACT, and any other element searches its ancestors.
     */
    private MSCONS getMscElem(Element elem) {
        if (elem instanceof MSCONS) {
            return (MSCONS) elem;
        } else if (elem instanceof EDIFACT) {
            MSCONS[] mscElems = ((EDIFACT) elem).getElems_MSCONS();
            if (mscElems.length > 0) {
                return mscElems[0];
            }
        } else if (elem instanceof ECOUNT_DATEN) {
            EDIFACT[] ediElems = ((ECOUNT_DATEN) elem).getElems_EDIFACT();
            if (ediElems.length > 0) {
                MSCONS[] mscElems = ediElems[0].getElems_MSCONS();
                if (mscElems.length > 0) {
                    return mscElems[0];
                }
            }
        }

        elem = elem.getParent();

        for ( ; elem != null; elem = elem.getParent()) {
            if (elem instanceof MSCONS) {
                return (MSCONS) elem;
            }
        }
        return null;
    }

    /**
     * Adds a per-row ZstField when propName (or defValue) names a cell. A constant without a cell
     * returns without adding anything. The spec's function is kept as the filter, so a decode spec
     * translates the raw attribute value.
     */
    private void setupZstField(TreeProperties prop, String propName,
            String defValue, ZST_FIELD zstField) throws EdifactException {
        String value = prop.getProperty(propName, defValue);
        if (value == null) {
            return;
        }
        I_FieldFunction field = getFieldFunction(value);
        CellValueFunction cv = field.getCellValue();
        if (cv == null) {
            return;
        }
        // Example: "cellValue(3,n)" is accepted and puts the field in column 3. "cellValue(3,8)"
        // or "cellValue(n,n)" throw.
        if (!cv.yRel || (cv.y != 0)) {
            throw new UnsupportedSettingException("y coordinate of " + propName + " field must be n");
        }
        if (cv.xRel || (cv.x <= 0)) {
            throw new UnsupportedSettingException("x coordinate of " + propName + " field must be absolute");
        }
        zstFields.put(cv.x, new ZstField(zstField, field));
    }

    /**
     * Parses one field spec. Three forms are accepted: cellValue(x,y), decode(cellValue(x,y),
     * ("a","b"), ...), and a double-quoted constant. A null spec gives null, and anything else
     * throws UnsupportedSettingException.
     */
    private I_FieldFunction getFieldFunction(String spec) throws EdifactException {
        if (spec == null) {
            return null;
        }
        // The ')' must be the last character and a comma must come before it. The text between
        // "cellValue(" and ')' is parsed by CellValueFunction.
        if (spec.startsWith("cellValue(")) {
            int cp = spec.indexOf(')');
            if (cp > 0 && (cp == spec.length() - 1)) {
                int cIdx = spec.indexOf(',');
                if (cIdx > 0) {
                    return new CellValueFunction(spec.substring(10, cp).trim());
                }
            }
            throw new UnsupportedSettingException("Unrecognized cellValue function " + spec);
        } else if (spec.startsWith("decode(")) {
            DecodeFunction ret = null;
            // After the 7-character "decode(", the source must itself be a cellValue. Its text
            // runs up to the first ')', which belongs to the cellValue, not to decode.
            String parseSpec = spec.substring(7).trim();
            if (parseSpec.startsWith("cellValue(")) {
                int cp = parseSpec.indexOf(')');
                if (cp > 0) {
                    ret = new DecodeFunction(new CellValueFunction(parseSpec.substring(10, cp).trim()));
                }
                // The source must be followed by a comma. The decode pairs come after it.
                parseSpec = parseSpec.substring(cp + 1).trim();
                if (parseSpec.startsWith(",")) {
                    parseSpec = parseSpec.substring(1).trim();
                } else {
                    throw new UnsupportedSettingException("Unparseable decode function: " + spec);
                }
                // parse pairs of decode data
                if (!parseSpec.startsWith("(")) {
                    parseSpec = parseSpec.substring(1).trim();
                    int commaIdx = parseSpec.indexOf(',');
                    if (commaIdx > 0) {
                        parseSpec = parseSpec.substring(commaIdx);
                    }
                    if (parseSpec.startsWith(",")) {
                        parseSpec = parseSpec.substring(1).trim();
                    }
                }
                // Each pair is ("s1","s2") with no escapes inside the strings, because each string
                // ends at the next double quote. Pairs may be separated by commas.
                while (parseSpec.startsWith("(")) {
                    parseSpec = parseSpec.substring(1).trim();
                    if (!parseSpec.startsWith("\"")) {
                        throw new UnsupportedSettingException(
                                "string constant expected in decode function: " + spec);
                    }
                    int s1End = parseSpec.indexOf('"', 1);
                    if (s1End <= 0) {
                        throw new UnsupportedSettingException(
                                "unterminated string constant in decode function: " + spec);
                    }
                    String s1 = parseSpec.substring(1, s1End);
                    parseSpec = parseSpec.substring(s1End + 1).trim();
                    if (!parseSpec.startsWith(",")) {
                        throw new UnsupportedSettingException(
                                ", expected in decode pair of decode function: " + spec);
                    }
                    parseSpec = parseSpec.substring(1).trim();
                    if (!parseSpec.startsWith("\"")) {
                        throw new UnsupportedSettingException(
                                "string constant expected in decode function: " + spec);
                    }
                    int s2End = parseSpec.indexOf('"', 1);
                    if (s2End <= 0) {
                        throw new UnsupportedSettingException(
                                "unterminated string constant in decode function: " + spec);
                    }
                    String s2 = parseSpec.substring(1, s2End);
                    parseSpec = parseSpec.substring(s2End + 1).trim();
                    if (!parseSpec.startsWith(")")) {
                        throw new UnsupportedSettingException(
                                ") expected in decode pair of decode function: " + spec);
                    }
                    parseSpec = parseSpec.substring(1).trim();
                    // Stored reversed by addDecodePair, so a data value equal to s2 is output as
                    // s1.
                    ret.addDecodePair(s1, s2);
                    if (parseSpec.startsWith(",")) {
                        parseSpec = parseSpec.substring(1).trim();
                    }
                }
                // Only the closing ')' of decode may remain. Example:
                // decode(cellValue(9,n),("1","A")) ends with ")" and is accepted.
                if (!parseSpec.startsWith(")") || (parseSpec.length() > 1)) {
                    throw new UnsupportedSettingException("expected end of decode function: " + spec);
                }
                return ret;
            }
            throw new UnsupportedSettingException("Unsupported source function in decode: " + spec);
        } else if (spec.startsWith("\"")) {
            if (!spec.endsWith("\"")) {
                throw new UnsupportedSettingException("Invalid string constant: " + spec);
            }
            spec = spec.substring(1, spec.length() - 1);
            if (spec.indexOf('"') >= 0) {
                throw new UnsupportedSettingException("Invalid string constant: " + spec);
            }
            return new ConstFieldFunction(spec);
        }
        throw new UnsupportedSettingException("Unsupported function: " + spec);
    }

    /**
     * Registers an EDIFACT or MSCONS attribute as an output cell. An absolute row makes it a fixed
     * cell in fixedTexts, replacing any label there. A row of n (any offset) makes it a per-row
     * column in zstFields. A constant spec adds nothing.
     */
    private void setupFixedAttributeCell(TreeProperties prop, String propName,
            OUT_ATT type) throws EdifactException {
        String propValue = prop.getProperty(propName);
        if (propValue == null) {
            return;
        }
        I_FieldFunction field = getFieldFunction(propValue);
        CellValueFunction cv = field.getCellValue();
        if (cv == null) {
            return;
        }
        if (cv.xRel || (cv.x <= 0)) {
            throw new UnsupportedSettingException("x coordinate of " + propName + " field must be absolute");
        }
        // With an absolute row, the cell is stored only if the row is positive. A row of 0 adds no
        // cell and raises no error.
        if (!cv.yRel) {
            if ((cv.x > 0) && (cv.y > 0)) {
                Map<Integer, I_OutCell> lineTexts = fixedTexts.get(cv.y);
                if (lineTexts == null) {
                    lineTexts = new TreeMap<>();
                    fixedTexts.put(cv.y, lineTexts);
                }
                lineTexts.put(cv.x, new AttOutCell(type, field));
            }
        } else {
             zstFields.put(cv.x, new AttOutCell(type, field));
        }
    }

    /**
     * Only ZAEHLERSTAND, which init adds.
     */
    @Override
    public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
        return contentTypes.iterator();
    }

    @Override
    public I_FilterParameter[] getParameters() {
        return new I_FilterParameter[] {};
    }

    /**
     * Both methods return the description chosen at construction, "Zählerstands-CSV" for the
     * built-in layout. The service argument is not used.
     */
    @Override
    public String getShortName(I_ApplicationService appSvc) {
        return getShortName2(appSvc);
    }

    public String getShortName2(EcountContext appSvc) {
        return description;
    }

    /**
     * Resets the cancel flag for this run and registers this filter as cancel listener for its
     * duration. The finally block removes the listener even when export fails or is cancelled.
     */
    @Override
    public void processData(Element data, I_ExportContext ctx,
            I_ProgressMonitor progressWindow) throws CancelException,
                                                     XMLException,
                                                     EdifactException,
                                                     ConvertException,
                                                     IOException {
        cancelSignalled = false;
        progressWindow.addCancelListener(this);
        try {
            processZST(data, ctx, progressWindow);
        } finally {
            progressWindow.removeCancelListener(this);
        }
    }

    /**
     * A cell in the fixed area above the data. It is computed from the root element passed to
     * processData.
     */
    private interface I_OutCell {
        String cellValue(Element rootData);
    }

    /**
     * A fixed label from an EXPORT.VALUE_AT entry. The element is ignored.
     */
    private class ConstOutCell implements I_OutCell {

        private final String constValue;

        ConstOutCell(String constValue) {
            this.constValue = constValue;
        }

        @Override
        public String cellValue(Element rootData) {
            return constValue;
        }
    }

    /**
     * A parsed field spec. getCellValue gives the target cell, or null for a constant. filter maps
     * the raw attribute value to the text written.
     */
    private interface I_FieldFunction {
        String filter(String value);
        CellValueFunction getCellValue();
    }

    /**
     * The x and y of a cellValue spec. A leading "n" marks a coordinate as relative to the current
     * data row, and the number that follows, optionally after '+', is stored as the offset.
     */
    private class CellValueFunction implements I_FieldFunction {
        final int x;
        final boolean xRel;
        final int y;
        final boolean yRel;

        /**
         * Example: "n" gives rel=true and value 0, "n+1" gives rel=true and value 1, and "5" gives
         * rel=false and value 5. An empty text after removing the prefixes counts as 0.
         */
        CellValueFunction(String paramSpec) throws EdifactException {
            try {
                int cIdx = paramSpec.indexOf(',');
                if (cIdx <= 0) {
                    throw new UnsupportedSettingException("invalid cellValue parameters: " + paramSpec);
                }
                String sX = paramSpec.substring(0, cIdx).trim();
                if (sX.startsWith("n")) {
                    xRel = true;
                    sX = sX.substring(1).trim();
                } else {
                    xRel = false;
                }
                if (sX.startsWith("+")) {
                    sX = sX.substring(1).trim();
                }
                x = (sX.length() > 0) ? Integer.parseInt(sX) : 0;
                String sY = paramSpec.substring(cIdx + 1).trim();
                if (sY.startsWith("n")) {
                    yRel = true;
                    sY = sY.substring(1).trim();
                } else {
                    yRel = false;
                }
                if (sY.startsWith("+")) {
                    sY = sY.substring(1).trim();
                }
                y = (sY.length() > 0) ? Integer.parseInt(sY) : 0;
            } catch (NumberFormatException e) {
                throw new UnsupportedSettingException("unparseable cellValue parameters: " + paramSpec);
            }
        }

        @Override
        public String filter(String value) {
            return value;
        }

        @Override
        public CellValueFunction getCellValue() {
            return this;
        }
    }

    /**
     * Wraps a cellValue source. The source supplies the target cell, and filter replaces values
     * found in the table.
     */
    private class DecodeFunction implements I_FieldFunction {

        private final Properties decodeTable = new Properties();
        private final I_FieldFunction source;

        DecodeFunction(I_FieldFunction source) {
            this.source = source;
            if (source == null) {
                throw new java.lang.NullPointerException("source is null");
            }
        }

        /**
         * A null value stays null, so a missing attribute still leaves its column unset. Values
         * with no entry in the table pass through unchanged.
         */
        @Override
        public String filter(String value) {
            if (value == null) {
                return null;
            }
            return decodeTable.getProperty(value, value);
        }

        /**
         * The table is keyed by the second string of the pair. Example: pair ("1","A") makes
         * filter("A") return "1".
         */
        void addDecodePair(String importKey, String importValue) {
            decodeTable.setProperty(importValue, importKey);
        }

        @Override
        public CellValueFunction getCellValue() {
            return source.getCellValue();
        }
    }

    /**
     * A quoted constant. It has no cell, so the setup methods skip it, and its filter returns
     * null.
     */
    private class ConstFieldFunction implements I_FieldFunction {

        final String value;

        ConstFieldFunction(String value) {
            this.value = value;
        }

        @Override
        public String filter(String value) {
            return null;
        }

        @Override
        public CellValueFunction getCellValue() {
            return null;
        }
    }

    /**
     * Both a fixed cell and a per-row field. In the per-row case the lookup starts from the
     * outermost element present on that row.
     */
    private class AttOutCell implements I_OutCell, I_ZstField {
        final OUT_ATT outAtt;
        private final I_FieldFunction filter;

        AttOutCell(OUT_ATT outAtt, I_FieldFunction field) {
            this.outAtt = outAtt;
            filter = field;
        }

        /**
         * The outermost non-null element is the start, ZAEHLPUNKT before ZAEHLER before
         * ZAEHLERSTAND. From there getEdiElem or getMscElem searches upward. The result is null
         * only when all three are null.
         */
        @Override
        public String getValue(ZAEHLPUNKT zpt, ZAEHLER zae, ZAEHLERSTAND zst)
                throws EdifactException, XMLException {
            return (zpt != null ) ? cellValue(zpt)
                    : (zae != null) ? cellValue(zae)
                    : (zst != null) ? cellValue(zst)
                    : null;

        }

        /**
         * Starts from an empty string, so a missing EDIFACT or MSCONS yields "" rather than null.
         * The cell is then still set, and written as an empty field.
         */
        @Override
        public String cellValue(Element rootData) {
            String value = "";
            switch (outAtt) {
                case EDI_SENDER_ID:
                    EDIFACT ediElem = getEdiElem(rootData);
                    if (ediElem != null) {
                        value = ediElem.getAtt_SENDER_ID();
                    }
                    break;
                case EDI_SENDER_ID_TYPE:
                    ediElem = getEdiElem(rootData);
                    if (ediElem != null) {
                        value = ediElem.getAtt_SENDER_ID_TYP();
                    }
                    break;
                case EDI_RECEIVER_ID:
                    ediElem = getEdiElem(rootData);
                    if (ediElem != null) {
                        value = ediElem.getAtt_EMPFAENGER_ID();
                    }
                    break;
                case EDI_RECEIVER_ID_TYPE:
                    ediElem = getEdiElem(rootData);
                    if (ediElem != null) {
                        value = ediElem.getAtt_EMPFAENGER_ID_TYP();
                    }
                    break;
                case EDI_UNB_ID:
                    ediElem = getEdiElem(rootData);
                    if (ediElem != null) {
                        value = ediElem.getAtt_UNB_REF();
                    }
                    break;
                case MSCONS_SENDER_ID:
                    MSCONS mscElem = getMscElem(rootData);
                    if (mscElem != null) {
                        value = mscElem.getAtt_ABSENDER_ID();
                    }
                    break;
                case MSCONS_SENDER_ID_TYPE:
                    mscElem = getMscElem(rootData);
                    if (mscElem != null) {
                        value = mscElem.getAtt_ABSENDER_ID_TYP();
                    }
                    break;
                case MSCONS_RECEIVER_ID:
                    mscElem = getMscElem(rootData);
                    if (mscElem != null) {
                        value = mscElem.getAtt_EMPFAENGER_ID();
                    }
                    break;
                case MSCONS_RECEIVER_ID_TYPE:
                    mscElem = getMscElem(rootData);
                    if (mscElem != null) {
                        value = mscElem.getAtt_EMPFAENGER_ID_TYP();
                    }
                    break;
                case MSCONS_VERSION:
                    mscElem = getMscElem(rootData);
                    if (mscElem != null) {
                        value = mscElem.getAtt_VERSION();
                    }
                    break;
                case MSCONS_BGM_FUNCT:
                    mscElem = getMscElem(rootData);
                    if (mscElem != null) {
                        value = mscElem.getAtt_DOC_FUNCT();
                    }
                    break;
                case MSCONS_BGM_TYPE:
                    mscElem = getMscElem(rootData);
                    if (mscElem != null) {
                        value = mscElem.getAtt_MSG_TYPE_1001();
                    }
                    break;
                default:
                    break;
            }
            // Applies a configured decode. A plain cellValue returns the value unchanged.
            return (filter != null) ? filter.filter(value) : value;
        }
    }

    /**
     * One per-row column. A null result leaves that column unset on the row.
     */
    private interface I_ZstField {
            String getValue(ZAEHLPUNKT zpt, ZAEHLER zae, ZAEHLERSTAND zst)
                    throws EdifactException, XMLException;
    }

    /**
     * Reads one ZST_FIELD from the current ZAEHLPUNKT, ZAEHLER or ZAEHLERSTAND. Any of these may
     * be null for rows that have no meter or no reading, and then the field is null.
     */
    private class ZstField implements I_ZstField {
        final ZST_FIELD field;
        final I_FieldFunction filter;

        ZstField(ZST_FIELD field, I_FieldFunction filter) {
            this.field = field;
            this.filter = filter;
        }

        /**
         * Each case reads only from the element that carries that attribute. For a row without
         * that element the value stays null, and so does the filtered result, unless a decode maps
         * it.
         */
        @Override
        public String getValue(ZAEHLPUNKT zpt, ZAEHLER zae, ZAEHLERSTAND zst)
                throws EdifactException, XMLException {
            String value = null;
            switch (field) {
                case MET_CODE:
                    if (zpt != null) {
                        value = zpt.getAtt_METERING_CODE();
                    }
                    break;
                case OBIS_CODE:
                    if (zst != null) {
                        value = zst.getAtt_EDIS_KENNZ();
                    }
                    break;
                case EIGENTUMSNR:
                    if (zae != null) {
                        value = zae.getAtt_ZAEHLERNR();
                    }
                    break;
                case STATUS:
                    if (zst != null) {
                        value = zst.getAtt_FLAG();
                    }
                    break;
                case ORIG_STATUS:
                    if (zst != null) {
                        value = zst.getAtt_FLAG_ORIG();
                    }
                    break;
                // The ABLESEZEITPUNKT of the ZAEHLER is preferred. The ZAEHLERSTAND's own value is
                // used only if the meter has none. The TIME and DATE_TIME cases follow the same
                // order with their own formats.
                case DATE:
                    if (zae != null) {
                        String abl = zae.getAtt_ABLESEZEITPUNKT();
                        if (abl != null) {
                            value = dateFormat.format(ElementUtility.string2DateTime(abl));
                        }
                    }
                    if ((value == null) && (zst != null)) {
                        String abl = zst.getAtt_ABLESEZEITPUNKT();
                        if (abl != null) {
                            value = dateFormat.format(ElementUtility.string2DateTime(abl));
                        }
                    }
                    break;
                case TIME:
                    if (zae != null) {
                        String abl = zae.getAtt_ABLESEZEITPUNKT();
                        if (abl != null) {
                            value = timeFormat.format(ElementUtility.string2DateTime(abl));
                        }
                    }
                    if ((value == null) && (zst != null)) {
                        String abl = zst.getAtt_ABLESEZEITPUNKT();
                        if (abl != null) {
                            value = timeFormat.format(ElementUtility.string2DateTime(abl));
                        }
                    }
                    break;
                case DATE_TIME:
                    if (zae != null) {
                        String abl = zae.getAtt_ABLESEZEITPUNKT();
                        if (abl != null) {
                            value = dateTimeFormat.format(ElementUtility.string2DateTime(abl));
                        }
                    }
                    if ((value == null) && (zst != null)) {
                        String abl = zst.getAtt_ABLESEZEITPUNKT();
                        if (abl != null) {
                            value = dateTimeFormat.format(ElementUtility.string2DateTime(abl));
                        }
                    }
                    break;
                // The reading's BRENNWERT attribute comes first. Without it, the value of the
                // first ZAEHLERSTAND in the same ZAEHLER whose TYP_BRW_ZZA is "BRW" is used.
                // Example: BRENNWERT absent and a sibling of type BRW with value 11.2 prints
                // "11,2" under the default symbols.
                case BRENNWERT:
                    if (zst != null) {
                        BigDecimal bdValue = zst.getAtt_BRENNWERT$BigDecimal();

                        if ((bdValue == null) && (zae != null)) {
                            for (ZAEHLERSTAND z : zae.getElems_ZAEHLERSTAND()) {
                                if (StringTools.eq(z.getAtt_TYP_BRW_ZZA(), "BRW")) {
                                    bdValue = z.getValue$BigDecimal();
                                    break;
                                }
                            }
                        }
                        value = (bdValue != null) ? numberFormat.format(bdValue) : null;
                    }
                    break;
                // Same fallback as BRENNWERT, using ZUSTANDSZAHL and sibling readings of type
                // "ZZA".
                case Z_ZAHL:
                    if (zst != null) {
                        BigDecimal bdValue = zst.getAtt_ZUSTANDSZAHL$BigDecimal();
                        if ((bdValue == null) && (zae != null)) {
                            for (ZAEHLERSTAND z : zae.getElems_ZAEHLERSTAND()) {
                                if (StringTools.eq(z.getAtt_TYP_BRW_ZZA(), "ZZA")) {
                                    bdValue = z.getValue$BigDecimal();
                                    break;
                                }
                            }
                        }
                        value = (bdValue != null) ? numberFormat.format(bdValue) : null;
                    }
                    break;
                case ZW_KENNZ:
                    if (zst != null) {
                        value = zst.getAtt_ZW_KENNZ();
                    }
                    break;
                case SCHW_KENNZ:
                    if (zst != null) {
                        value = zst.getAtt_SCHWL_KENNZ();
                    }
                    break;
                // Parses the VON attribute as a date and formats it again with ElementUtility, so
                // the column shows that utility's date format.
                case BWZ_VON:
                    if (zst != null) {
                        value = ElementUtility.date2String(ElementUtility.string2Date(
                                zst.getAtt_VON()));
                    }
                    break;
                // intValue drops any fraction, so 2.7 is written as "2". The two digit-count
                // fields below behave the same way.
                case WANDLERFAKTOR:
                    if (zst != null) {
                        BigDecimal bdValue = zst.getAtt_WANDLER_FAKTOR$BigDecimal();
                        value = (bdValue != null) ? String.valueOf(bdValue.intValue()) : null;
                    }
                    break;
                case VORKOMMASTELLEN:
                    if (zst != null) {
                        BigDecimal bdValue = zst.getAtt_VORKOMMASTELLEN$BigDecimal();
                        value = (bdValue != null) ? String.valueOf(bdValue.intValue()) : null;
                    }
                    break;
                case NACHKOMMASTELLEN:
                    if (zst != null) {
                        BigDecimal bdValue = zst
                                .getAtt_NACHKOMMASTELLEN$BigDecimal();
                        value = (bdValue != null) ? String.valueOf(bdValue.intValue()) : null;
                    }
                    break;
                case ABLESEGRUND:
                    if (zae != null) {
                        value = zae.getAtt_GRUND();
                    }
                    break;
                case ERFASSUNGSART:
                    if (zae != null) {
                        value = zae.getAtt_ERFASSUNGSART();
                    }
                    break;
                case ABL_VERANTWORTLICHER:
                    if (zae != null) {
                        value = zae.getAtt_VERANTWORTLICHER();
                    }
                    break;
                case EINHEIT:
                    if (zst != null) {
                        value = zst.getAtt_EINHEIT();
                    }
                    break;
                case ABLESUNG_ANFANG_ENDE:
                    if (zae != null) {
                        value = zae.getAtt_ANFANG_ENDE();
                    }
                    break;
                default:
                    break;
            }
            // The filter is the spec's function, so a decode spec is applied here. A date column
            // has no filter and returns its text unchanged.
            return (filter != null) ? filter.filter(value) : value;
        }
    }

    /**
     * Collects one row at a time by column number, then writes it as a CSV line. currentRow starts
     * at 1 and is incremented by every writeLine, so it always names the row being built.
     */
    private class CSVWriter {

        private final PrintWriter w;
        private int currentRow = 1;
        /**
         * Cleared by writeLine. The TreeMap orders columns ascending, which the line builder
         * depends on.
         */
        private final Map<Integer, String> rowContents = new TreeMap<>();

        CSVWriter(OutputStream out, String charSet) throws IOException {
            w = new PrintWriter(new OutputStreamWriter(out, charSet));
        }

        /**
         * PrintWriter does not throw on write errors. checkError after close reports any error
         * recorded while writing, and that is raised here as an IOException.
         */
        void close() throws IOException {
            w.close();
            if (w.checkError()) {
                throw new IOException("Fehler beim Schreiben der CSV-Datei");
            }
        }

        int getCurrentRow() {
            return currentRow;
        }

        /**
         * Replaces any earlier value in that column of the current row. processZST relies on this
         * when a field shares startX.
         */
        String setRowValue(int column, String value) {
            return rowContents.put(column, value);
        }

        /**
         * Copies the fixed cells of the current row into it. Rows without fixed cells stay empty.
         */
        void fillConstantFields(Element baseElement) {
            Map<Integer, I_OutCell> rowFields = fixedTexts.get(currentRow);
            if (rowFields == null) {
                return;
            }
            Iterator<Map.Entry<Integer, I_OutCell>> it = rowFields.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, I_OutCell> entry = it.next();
                rowContents.put(entry.getKey(), entry.getValue().cellValue(baseElement));
            }
        }

        /**
         * Writes the current row and moves to the next. An empty row becomes an empty line.
         * Otherwise columns 1 through the highest set column are joined by the separator, and
         * unset, null or empty cells give empty fields.
         */
        void writeLine() throws ConvertException {
            if (rowContents.isEmpty()) {
                w.println();
                currentRow++;
                return;
            }

            StringBuffer sb = new StringBuffer();
            Iterator<Map.Entry<Integer, String>> it = rowContents.entrySet().iterator();
            Map.Entry<Integer, String> nextValue = it.next();

            // col runs from 1 and advances until it meets each stored key in order. Example: cells
            // {2:"a", 4:"b"} give ";a;;b". A separator follows every column except the last stored
            // one.
            for (int col = 1; nextValue != null; col++) {
                if (col == nextValue.getKey()) {
                    String columnValue = nextValue.getValue();
                    if ((columnValue != null) && (columnValue.length() > 0)) {
                        // Only values containing the separator are changed. A value with quotes
                        // but no separator is written as is.
                        if (columnValue.indexOf(csvSeparator) >= 0) {
                            // Quoting mode doubles the escape character, puts the escape character
                            // before each double quote and wraps the value in quotes. Example with
                            // ';' and '\': a;"b becomes "a;\"b".
                            if (quotes) {
                                // quoting mode
                                if (escapeChar > 0) {
                                    if (columnValue.indexOf(escapeChar) >= 0) {
                                        columnValue = columnValue.replace(
                                                new String(new char[] {escapeChar}),
                                                new String(new char[] {escapeChar, escapeChar}));
                                    }
                                    if (columnValue.indexOf('"') >= 0) {
                                        columnValue = columnValue.replace(
                                                new String(new char[] {'"'}),
                                                new String(new char[] {escapeChar, '"'}));
                                    }
                                } else if (columnValue.indexOf('"') >= 0) {
                                    throw new ConvertException(
                                            "CSV-Separator and quotes in data: " + columnValue);
                                }
                                // mit Hochkomma umschliessen
                                columnValue = '"' + columnValue + '"';
                            } else {
                                // Without quoting, the escape character is doubled and then put
                                // before each separator. Example: a;b becomes a\;b.
                                if (escapeChar > 0) {
                                    if (columnValue.indexOf(escapeChar) >= 0) {
                                        columnValue = columnValue.replace(
                                                new String(new char[] {escapeChar}),
                                                new String(new char[] {escapeChar, escapeChar}));
                                    }
                                    columnValue = columnValue.replace(
                                            new String(new char[] {csvSeparator}),
                                            new String(new char[] {escapeChar, csvSeparator}));
                                } else {
                                    throw new ConvertException(
                                            "CSV-Separator in data: " + columnValue);
                                }
                            }
                        }
                        sb.append(columnValue);
                    }

                    // naechsten Wert ermitteln
                    if (it.hasNext()) {
                        nextValue = it.next();
                    } else {
                        nextValue = null;
                    }
                }
                // No separator follows the last stored column, so the line has no trailing
                // separator.
                if (nextValue != null) {
                    sb.append(csvSeparator);
                }
            }
            w.println(sb.toString());
            rowContents.clear();
            currentRow++;
        }
    }

    /**
     * Takes the name of the ECOUNT_DATEN or EDIFACT root and swaps its extension for ".csv".
     * Examples: "data.edi" gives "data.csv" and ".hidden" gives ".hidden.csv". Without a name,
     * prefix, an underscore and the current time in the JVM default zone are used.
     */
    private String calculateFilename(Element data, String prefix) {
        String filename = null;
        if (data instanceof ECOUNT_DATEN) {
            filename = ((ECOUNT_DATEN) data).getAtt_DATEINAME();
        } else if (data instanceof EDIFACT) {
            filename = ((EDIFACT) data).getAtt_DATEINAME();
        }
        if ((filename != null) && (filename.length() > 0)) {
            int lastDot = filename.lastIndexOf('.');
            if (lastDot > 0) {
                return filename.substring(0, lastDot) + ".csv";
            }
            return filename + ".csv";
        }
        return prefix + "_"
               + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
                       .format(new Date()) + ".csv";
    }

    /**
     * Creates the file, writes the rows above startY, then the data rows. The first close in the
     * try reports write errors. The close in finally only makes sure the file is closed when an
     * exception left the try early.
     */
    private void processZST(Element data, I_ExportContext ctx,
            I_ProgressMonitor progressWindow) throws CancelException,
                                                     XMLException,
                                                     EdifactException,
                                                     ConvertException,
                                                     IOException {
        // The file is created before the root type is checked, so an invalid root still leaves a
        // file with the header rows.
        OutputStream out = ctx.newFile(calculateFilename(data, "ZST"));
        CSVWriter w = new CSVWriter(out, charSet);
        try {
            // write labels
            while (w.getCurrentRow() < startY) {
                // Fixed cells are filled only in this loop. Cells in fixedTexts at row startY or
                // below are therefore never written.
                w.fillConstantFields(data);
                w.writeLine();
            }
            // An ECOUNT_DATEN root exports each EDIFACT child in order into the same file. Data
            // rows continue numbering after the header rows.
            if (data instanceof ECOUNT_DATEN) {
                EDIFACT[] ediElems = ((ECOUNT_DATEN) data).getElems_EDIFACT();
                for (int iEdi = 0; iEdi < ediElems.length; iEdi++) {
                    processZST(ediElems[iEdi], w);
                }
            } else if (data instanceof EDIFACT) {
                processZST((EDIFACT) data, w);
            } else {
                throw new ConvertException("Invalid root element");
            }
            w.close();
        } finally {
            try {
                // The count includes header rows, because currentRow starts at 1 and is advanced
                // for every line. Errors on this close are dropped, so an exception from the body
                // is the one that propagates; a successful body has already closed and checked.
                if (w.getCurrentRow() > 1) {
                    progressWindow.addMessage(
                            (w.getCurrentRow() - 1) + " Zeile(n) geschrieben");
                }
                w.close();
            } catch (Throwable e) {
                // ignore exception on closing writer
            }
        }
    }

    /**
     * Visits every MSCONS, ZAEHLPUNKT, ZAEHLER and ZAEHLERSTAND in order, and emits one row per
     * reading. A point without meters and a meter without readings still get one row each, with
     * the missing levels passed as null.
     */
    private void processZST(EDIFACT edi, CSVWriter w) throws CancelException, XMLException, EdifactException, ConvertException, IOException {
        MSCONS[] mscElems = edi.getElems_MSCONS();
        for (int iMsc = 0; iMsc < mscElems.length; iMsc++) {
            ZAEHLPUNKT[] zpt = mscElems[iMsc].getElems_ZAEHLPUNKT();
            for (int iZpt = 0; iZpt < zpt.length; iZpt++) {
                ZAEHLER[] zae = zpt[iZpt].getElems_ZAEHLER();
                if (zae.length <= 0) {
                    processZST(zpt[iZpt], null, null, w);
                } else {
                    for (int iZae = 0; iZae < zae.length; iZae++) {
                        ZAEHLERSTAND[] zst = zae[iZae].getElems_ZAEHLERSTAND();
                        if (zst.length <= 0) {
                            processZST(zpt[iZpt], zae[iZae], null, w);
                        } else {
                            for (int iZst = 0; iZst < zst.length; iZst++) {
                                processZST(zpt[iZpt], zae[iZae], zst[iZst], w);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one data row. The cancel check happens before each row, so cancellation stops between
     * rows and leaves the rows written so far in the file.
     */
    private void processZST(ZAEHLPUNKT zpt, ZAEHLER zae, ZAEHLERSTAND zst,
                            CSVWriter w) throws CancelException, XMLException, EdifactException, ConvertException, IOException {

        if (cancelSignalled) {
            throw new CancelException();
        }

        // Zählerstandswert schreiben
        if (zst != null) {
            // A reading without a value stops the whole export with an EdifactXMLDataException.
            // Rows without a reading skip this and leave column startX to the fields.
            BigDecimal value = zst.getValue$BigDecimal();
            if (value == null) {
                throw new EdifactXMLDataException(zst, "Zählerstandswert fehlt");
            }
            String sValue = numberFormat.format(value);
            w.setRowValue(startX, sValue);
        }

        // alle outcells, die von den Kinderelementen abhängen, setzen
        Iterator<Map.Entry<Integer, I_ZstField>> it = zstFields.entrySet().iterator();
        // Runs after the value is set, so a non-null field in column startX replaces the reading
        // value there. Null results leave their columns unset.
        while (it.hasNext()) {
            Map.Entry<Integer, I_ZstField> entry = it.next();
            String fieldValue = entry.getValue().getValue(zpt, zae, zst);
            if (fieldValue != null) {
                w.setRowValue(entry.getKey(), fieldValue);
            }
        }
        // writeLine also clears the row and moves to the next row number.
        w.writeLine();

    }

    /**
     * volatile so that a cancel call from another thread is seen by the loop in processZST.
     * processData sets it back to false at the start of each run.
     */
    private volatile boolean cancelSignalled = false;

    /**
     * Called by the progress monitor while this filter is registered. It only sets the flag, and
     * the next row then throws CancelException.
     */
    @Override
    public void cancel() {
        cancelSignalled = true;
    }
}
