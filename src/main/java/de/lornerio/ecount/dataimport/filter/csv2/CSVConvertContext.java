/*
 * Holds the import settings for one conversion and builds the XML element tree of counting points
 * and their lines from the data a DataReader delivers. The constructor registers every parameter
 * object in allProperties in a fixed order. init copies values from a TreeProperties tree,
 * validates them in that same order, compiles expressions at GLOBAL level, opens the reader for
 * the configured file format and compiles again at FILE level. Several validators write shared
 * fields (layout type, time zone, date and number formats, switch methods) that later validators
 * and the getters read, so the registration order is part of the behaviour. During conversion,
 * testInitEDIFACT may open an EDIFACT message, getCreateZAEHLPUNKT and getCreateLINIE create or
 * reuse elements cached by id, and allKanalComplete followed by closeEDIFACT completes them with
 * children before parents.
 */
package de.lornerio.ecount.dataimport.filter.csv2;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.BooleanExpressionProperty;
import de.lornerio.ecount.dataimport.filter.csv.BooleanProperty;
import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.CSVReader;
import de.lornerio.ecount.dataimport.filter.csv.CSV_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.CellProperty;
import de.lornerio.ecount.dataimport.filter.csv.CharacterProperty;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReadException;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.DetailProperty;
import de.lornerio.ecount.dataimport.filter.csv.ExpressionProperty;
import de.lornerio.ecount.dataimport.filter.csv.FILE_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.FixedLengthReader;
import de.lornerio.ecount.dataimport.filter.csv.I_SheetListener;
import de.lornerio.ecount.dataimport.filter.csv.JXLReader;
import de.lornerio.ecount.dataimport.filter.csv.ListCellProperty;
import de.lornerio.ecount.dataimport.filter.csv.POIReader;
import de.lornerio.ecount.dataimport.filter.csv.Property;
import de.lornerio.ecount.dataimport.filter.csv.StringProperty;
import de.lornerio.ecount.dataimport.filter.csv.TIMEZONES;
import de.lornerio.ecount.dataimport.filter.csv.TimeZoneHelper;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.ecount.dataimport.filter.csv.tokens.CellValue;
import de.lornerio.ecount.dataimport.filter.csv.tokens.DateTimeExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.NumericExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.ToDate;
import de.lornerio.ecount.dataimport.filter.csv.tokens.ToNumber;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.ecount.xml.ZPT_LOC;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Konvertierungskontext fuer den Import: haelt die konfigurierten Parameter,
 * den DataReader und erzeugt die XML-Elemente fuer Zaehlpunkte und Linien.
 */
public class CSVConvertContext extends ParamInfoSet implements ConvertContext {
    /**
     * Set by setUserBreak and reset to false by init; this class only stores the flag and reports
     * it through getUserBreak.
     */
    public boolean userBreak = false;
    /**
     * Becomes true only through setDataFound and is never reset here, not even by init, so it
     * stays true across later inits of the same context.
     */
    private boolean dataFound = false;
    static final int MAX_OPEN_CHANNELS=50;
    /**
     * Largest scale kept by roundNumber, getBrennwert and getZ_Zahl; longer fractions are rounded
     * half up to this many digits.
     */
    static final int MAX_DECIMAL=6;
    /**
     * Null until p_FileFormat is validated. createDataReader and getSheetInfo depend on it, so the
     * reader can only be built after the validation loop in init.
     */
    private FILE_TYPE pFileFormat = null;

    /**
     * contains the timezone that was used to produce the time stamps in the
     * import file.
     * For getting the datetimes from those timestamps use the java timezone
     * {@see #timeZoneGermanyDST} for GERMANY_DST or {@see #timeZoneUTC} for UTC.
     */
    public TIMEZONES usedTimezone = TIMEZONES.GERMANY_DST;

    /**
     * contains the target timezone. Datetime values from the timestamps gotten
     * with the usedTimezone have to be retimed using this timezone for
     * formatting.
     */
    public TimeZone targetTimezone;

    /**
     * normal winter-summer-switch method.
     */
    public static final int WS_METHOD_DEFAULT = 1;
    /**
     * winter to summer switch: fill zero-gap
     */
    public static final int WS_METHOD_ZERO_FILLED = 2;
    /**
     * winter to summer switch: set missing values (0200) to switch days last entry/value (0145).
     * values counted to 0045
     */
    public static final int WS_METHOD_DAY_END_SWITCH = 3;
    /**
     * winter to summer switch: missing values (0200) -> skip
     * values counted to 0100 from 0045 (from last existing value up to the defined time)
     */
    public static final int WS_METHOD_SKIP_0200 = 4;
    /**
     * Holds one of the WS_METHOD_ constants, chosen by the validator of p_WS_SwitchMethod;
     * getWS_SwitchMethod maps it to the interface enum.
     */
    public int p_i_WS_SwitchMethod=WS_METHOD_DEFAULT;

    /**
     * normal summerwinter-switch method.
     */
    public static final int SW_METHOD_DEFAULT = 1;
    /**
     * SummerWinter-switch using 2 timestamp/value pairs per hour (2 values per hour).
     */
    public static final int SW_METHOD_A_B_TIMESTAMPS = 2;
    /**
     * SummerWinter-switch by cutting countings at 00:00 (first missing hour) (dropping hour values before switch).
     * the value missing on the first switch day is filled with sum of the following hour
     */
    public static final int SW_METHOD_DAY_END_SWITCH = 3;
    /**
     * SummerWinter-switch by cutting countings at 02:00 (first missing hour),
     * first 3AM value is excluded, last 3AM value on back switch day singular
     * imported
     */
    public static final int SW_METHOD_3AM_SUM = 4;
    /**
     * Holds one of the SW_METHOD_ constants, chosen by the validator of p_SW_SwitchMethod;
     * getSW_SwitchMethod maps it to the interface enum.
     */
    public int p_i_SW_SwitchMethod=SW_METHOD_DEFAULT;

    /**
     * Berlin zone with its daylight-saving rules; used for GERMANY_DST and as the starting value
     * of globalTimeZone.
     */
    public static final TimeZone timeZoneGermanyDST = TimeZone
            .getTimeZone("Europe/Berlin");

    /**
     * Fixed zone whose offset equals Berlin's standard (raw) offset with no daylight-saving shift,
     * so timestamps read with it never jump an hour at the seasonal switches.
     */
    public static final TimeZone timeZoneMEZ = new MyTimeZoneNoDST("MEZ",
            timeZoneGermanyDST.getRawOffset());

    /**
     * Zero-offset zone without daylight saving. This and timeZoneMEZ are shared static instances,
     * so a call to setRawOffset on either would change it for every context in the JVM.
     */
    public static final TimeZone timeZoneUTC = new MyTimeZoneNoDST("UTC", 0);

    /**
     * Maps usedTimezone to a java TimeZone. The three built-in cases return the shared instances,
     * NOVALUE is rejected with a SetupException, and any other constant is looked up by its id
     * with TimeZone.getTimeZone, which answers GMT for an id it does not know.
     */
    public TimeZone getTimeZone() throws SetupException {
        switch (usedTimezone) {
            case GERMANY_DST:
                return timeZoneGermanyDST;
            case MEZ:
                return timeZoneMEZ;
            case UTC:
                return timeZoneUTC;
            case NOVALUE:
                throw new SetupException("invalid timezone: " + usedTimezone);
            default:
                return TimeZone.getTimeZone(usedTimezone.id);
        }
    }

    /**
     * Falls back to the JVM default zone while no target zone is configured or TimeZoneHelper has
     * returned null for the configured text.
     */
    public TimeZone getTargetTimeZone() {
        if (targetTimezone == null) {
            return TimeZone.getDefault();
        } else {
            return targetTimezone;
        }
    }

    /**
     * Boolean.getBoolean is true only when the system property CSV.ConvertContext.debug is set to
     * "true", ignoring case; the flag gates the validate tracing printed to standard out.
     */
    static final boolean debug = Boolean.getBoolean(
            "CSV.ConvertContext.debug");

    /**
     * Root element passed to init. It is the parent of the EDIFACT element and, when no message
     * element is open, of the counting points.
     */
    private ECOUNT_DATEN ed;
    private EDIFACT ediElem;
    /**
     * Message elements: each call of testInitEDIFACT opens at most one of them and closeEDIFACT
     * completes and clears them. getCreateZAEHLPUNKT attaches new points to the first non-null one
     * in the order mscons, alocat, schedl, nomres, nomint, imbnot.
     */
    private MSCONS msconsElem;
    private ALOCAT alocatElem;
    private NOMRES nomresElem;
    private NOMINT nomintElem;
    private IMBNOT imbnotElem;
    private SCHEDL schedlElem;
    public Protocol prt;

    private DecimalFormatSymbols decSymbols;

    /**
     * Reader created by init from the input stream, or null when init got no stream; close
     * releases it.
     */
    DataReader dataReader;

    /**
     * Set only by the validator of p_Type. The validators of the date, first value, period,
     * metering code and point name fields switch on it, so p_Type must stay registered before
     * them.
     */
    private CSV_TYPE p_csv_type;

    /**
     * Built by updateNumberFormat with BigDecimal parsing and handed out through
     * getGlobalNumberFormat.
     */
    private NumberFormat numberFormat;

    /**
     * Trimmed line comment marker, or null when none or only whitespace is configured.
     */
    String p_s_LineComment;

    /**
     * Every parameter adds itself here when it is constructed. init's set and validate loops and
     * recompileExpressions all walk this list in insertion order, so the constructor's order
     * decides which validator runs first.
     */
    private final Collection<Property> allProperties;
    /**
     * Rebuilt by each init from the FileDetail subtree. These properties are not in allProperties
     * and are set, validated and compiled in loops of their own.
     */
    private final Collection<DetailProperty> fileDetailProperties;

    /**
     * Layout parameter. Its validator sets p_csv_type and it is registered first, so every later
     * validator sees the chosen layout.
     */
    public final Property p_Type;

    public final Property p_TargetTimezone;
    public final Property p_Timezone;
    public final Property p_WS_SwitchMethod;
    public final Property p_SW_SwitchMethod;

    /**
     * Plain boolean flags like this one have no validator of their own; the getters near the end
     * of the class read them through getBool.
     */
    public final BooleanProperty p_useQuotes;
    public final BooleanProperty p_AppendLastEmptyElement;
    public final ExpressionProperty p_EDI_SENDER_ID;
    public final ExpressionProperty p_EDI_SENDER_ID_TYP;
    public final ExpressionProperty p_EDI_RECEIVER_ID;
    public final ExpressionProperty p_EDI_RECEIVER_ID_TYP;
    public final ExpressionProperty p_EDI_UNB_ID;
    public final ExpressionProperty p_MSCONS_SENDER_ID;
    public final ExpressionProperty p_MSCONS_SENDER_ID_TYP;
    public final ExpressionProperty p_MSCONS_RECEIVER_ID;
    public final ExpressionProperty p_MSCONS_RECEIVER_ID_TYP;
    public final ExpressionProperty p_MSCONS_VERSION;
    public final ExpressionProperty p_MSCONS_UNH_REF;
    public final ExpressionProperty p_MSCONS_BGM_REF;
    public final ExpressionProperty p_MSCONS_BGM_TYPE;
    public final ExpressionProperty p_MSCONS_BGM_FUNCT;
    public final ExpressionProperty p_MSCONS_PI;
    public final ExpressionProperty p_ALOCAT_SENDER_ID;
    public final ExpressionProperty p_ALOCAT_SENDER_ID_TYP;
    public final ExpressionProperty p_ALOCAT_SENDER_ROLE;
    public final ExpressionProperty p_ALOCAT_RECEIVER_ID;
    public final ExpressionProperty p_ALOCAT_RECEIVER_ID_TYP;
    public final ExpressionProperty p_ALOCAT_RECEIVER_ROLE;
    public final ExpressionProperty p_ALOCAT_VERSION;
    public final ExpressionProperty p_ALOCAT_TYPE;
    public final ExpressionProperty p_ALOCAT_VERTRAG;
    public final ExpressionProperty p_ALOCAT_VTR_TYP;
    public final ExpressionProperty p_ALOCAT_DOC_DATE;
    public final ExpressionProperty p_SCHEDL_SENDER_ID;
    public final ExpressionProperty p_SCHEDL_SENDER_ID_TYP;
    public final ExpressionProperty p_SCHEDL_RECEIVER_ID;
    public final ExpressionProperty p_SCHEDL_RECEIVER_ID_TYP;
    public final ExpressionProperty p_SCHEDL_VERSION;
    public final ExpressionProperty p_SCHEDL_DOC_DATE;
    public final ExpressionProperty p_SCHEDL_MSG_ID;
    public final ExpressionProperty p_NOMRES_SENDER_ID;
    public final ExpressionProperty p_NOMRES_SENDER_ID_TYP;
    public final ExpressionProperty p_NOMRES_SENDER_ROLE;
    public final ExpressionProperty p_NOMRES_RECEIVER_ID;
    public final ExpressionProperty p_NOMRES_RECEIVER_ID_TYP;
    public final ExpressionProperty p_NOMRES_RECEIVER_ROLE;
    public final ExpressionProperty p_NOMRES_VERSION;
    public final ExpressionProperty p_NOMRES_TYPE;
    public final ExpressionProperty p_NOMRES_DOC_DATE;
    public final ExpressionProperty p_NOMINT_SENDER_ID;
    public final ExpressionProperty p_NOMINT_SENDER_ID_TYP;
    public final ExpressionProperty p_NOMINT_SENDER_ROLE;
    public final ExpressionProperty p_NOMINT_RECEIVER_ID;
    public final ExpressionProperty p_NOMINT_RECEIVER_ID_TYP;
    public final ExpressionProperty p_NOMINT_RECEIVER_ROLE;
    public final ExpressionProperty p_NOMINT_VERSION;
    public final ExpressionProperty p_NOMINT_TYPE;
    public final ExpressionProperty p_NOMINT_DOC_DATE;
    public final ExpressionProperty p_IMBNOT_SENDER_ID;
    public final ExpressionProperty p_IMBNOT_SENDER_ID_TYP;
    public final ExpressionProperty p_IMBNOT_SENDER_ROLE;
    public final ExpressionProperty p_IMBNOT_RECEIVER_ID;
    public final ExpressionProperty p_IMBNOT_RECEIVER_ID_TYP;
    public final ExpressionProperty p_IMBNOT_RECEIVER_ROLE;
    public final ExpressionProperty p_IMBNOT_VERSION;
    public final ExpressionProperty p_IMBNOT_TYPE;
    public final ExpressionProperty p_IMBNOT_DOC_DATE;
    public final ExpressionProperty p_ANSP_NAME;
    public final ExpressionProperty p_ANSP_TEL;
    public final ExpressionProperty p_ANSP_TEL2;
    public final ExpressionProperty p_ANSP_MOB;
    public final ExpressionProperty p_ANSP_FAX;
    public final ExpressionProperty p_ANSP_EMAIL;
    public final ExpressionProperty p_EBIX_TYPE;
    
    public final BooleanProperty p_TrimData;
    public final BooleanProperty p_SkipCountEmptyLines;
    public final Property p_FixedFieldLengths;
    public final Property p_FileFormat;
    public final BooleanProperty p_PrintTimeSwitch_Warnings;
    public final Property p_ExcelSheets;
    public final BooleanExpressionProperty p_HorizBreakCriteria;
    public final BooleanExpressionProperty p_VerticBreakCriteria;
    public final BooleanExpressionProperty p_RecordSkipCriteria;
    public final BooleanExpressionProperty p_RecordBreakCriteria;
    public final BooleanExpressionProperty p_SheetSkipCriteria;
    public final BooleanExpressionProperty p_ColumnSkipCriteria;
    public final BooleanExpressionProperty p_RowSkipCriteria;
    public final BooleanExpressionProperty p_MarkCriteria;
    public final BooleanExpressionProperty p_InitialMarkXFindCriteria;
    public final BooleanExpressionProperty p_InitialMarkYFindCriteria;
    public final ExpressionProperty p_initialMarkedCell;
    public final BooleanProperty p_TimeStampIsIntervalBegin;
    public final Property p_LineComment;
    public final StringProperty p_separator;
    public final Property p_encoding;
    public final ExpressionProperty p_field_MandantILN;
    public final ExpressionProperty p_dateField;
    public final BooleanExpressionProperty p_dateFieldCalculate;
    public final ExpressionProperty p_timeField;
    public final ExpressionProperty p_firstValueField;
    public final ExpressionProperty p_ValueDecoder;
    /**
     * Numeric form of p_ValueDecoder, built in its validator; null means getValueAt reads numbers
     * straight from the reader.
     */
    private NumericExpression valueDecoderExpression;
    public final Property p_dateFormat;
    public final Property p_timeFormat;
    public final Property p_NumberFormat;
    /**
     * Column limit parsed by p_MaxColumns; -1 means no limit is configured.
     */
    int maxColumns;
    public final Property p_MaxColumns;
    public final BooleanProperty p_StopOnEmptyLine;
    public final CharacterProperty p_NumberFormat_DecSep;
    public final CharacterProperty p_NumberFormat_GroupSep;
    public final CharacterProperty p_escapeChar;
    public final ExpressionProperty p_field_PERIODE;
    public final ExpressionProperty p_field_WANDLERFAKTOR;
    public final ExpressionProperty p_field_VORKOMMASTELLEN;
    public final ExpressionProperty p_field_NACHKOMMASTELLEN;
    public final ExpressionProperty p_field_ANZAHL_ZAEHLWERKE;
    public final ExpressionProperty p_field_ABLESEGRUND;
    public final ExpressionProperty p_field_ERFASSUNGSART;
    public final ExpressionProperty p_field_ABL_VERANTWORTLICHER;
    public final CellProperty p_valueFieldDimension;
    public final ExpressionProperty p_field_MET_CODE;
    public final ExpressionProperty p_field_ZPT_BEZ;

    public final ExpressionProperty p_field_ZPT_BIL_GEBIET;
    public final ExpressionProperty p_field_ZPT_BLK_AN;
    public final ExpressionProperty p_field_ZPT_BLK_VON;
    public final ExpressionProperty p_field_ZPT_EEG_ZR_TYP;
    public final ExpressionProperty p_field_ZPT_SLP_NAME;
    public final ExpressionProperty p_field_ZPT_LS_TYPE;
    public final ExpressionProperty p_field_ZPT_LS_MP_ID;
    public final ExpressionProperty p_field_ZPT_LS_MP_ID_TYPE;
    public final ExpressionProperty p_field_ZPT_LS_ADDRESS;
    public final ExpressionProperty p_field_ZPT_LS_NAME;
    public final ExpressionProperty p_field_ZPT_LS_CITY;
    public final ExpressionProperty p_field_ZPT_LS_REGION;
    public final ExpressionProperty p_field_ZPT_LS_STREET;
    public final ExpressionProperty p_field_ZPT_LS_ZIP_CODE;
    public final ExpressionProperty p_field_ZPT_LS_COUNTRY;

    public final ExpressionProperty p_field_OBIS_CODE;
    public final ExpressionProperty p_field_FK_ID1;
    public final ExpressionProperty p_field_FK_ID2;
    public final ExpressionProperty p_field_FK_ID3;
    public final ExpressionProperty p_field_FK_ID4;
    public final ExpressionProperty p_field_EIGENTUMSNR;
    public final ExpressionProperty p_field_GERAETENR;
    public final ExpressionProperty p_field_LIN_BEZ;
    public final BooleanProperty p_DemuxChannels;
    public final BooleanProperty p_ReverseTimestamps;
    public final BooleanProperty p_RoundTimestamps;

    public final ExpressionProperty p_field_STATUS;
    public final ExpressionProperty p_field_ORIG_STATUS;
    public final ExpressionProperty p_field_BRENNWERT;
    public final ExpressionProperty p_field_Z_ZAHL;
    public final ExpressionProperty p_field_BWZ_VON_compatibility;
    public final ExpressionProperty p_field_P_BWZ_VON;
    public final ExpressionProperty p_field_P_BWZ_BIS;
    public final ExpressionProperty p_field_ZAEHLWERKSKENNZEICHEN;
    public final ExpressionProperty p_field_SCHWACHLASTKENNZEICHEN;
    public final ExpressionProperty p_field_STATUS_FILLED;
    public final ExpressionProperty p_field_SCHEDULE_VERSION;
    public final ExpressionProperty p_field_EINHEIT;
    public final ExpressionProperty p_field_MabisVersion;
    public final ExpressionProperty p_field_ANFANG_ENDE;
    public final BooleanProperty p_SUPPRRESS_WARN_MISSING_TIMESTAMP;
    public final BooleanProperty p_Warning_ValueDistance;
    public final BooleanProperty p_ContinueTimeSeries;
    public final BooleanProperty p_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR;
    public final BooleanProperty p_ShortTimeFormatNumber2Datestring;
    public final BooleanProperty p_BundledImport;
    public final Property p_DataSource;

    /**
     * Liefert den zur Erzeugung benutzten DataReader. Geschlossen wird er
     * ueber close().
     * @see #close
     * @return der benutzte DataReader.
     */
    public DataReader getDataReader() {
        return dataReader;
    }
    /**
     * May be null; getCreateLINIE checks it before reporting a new channel.
     */
    public final Progress_UI progressUI;
    private TreeProperties prop;
    /**
     * Counting points by id (the point name when that field is configured, else the metering
     * code). A TreeMap, so allKanalComplete completes the points in ascending id order.
     */
    private Map<String, ZAEHLPUNKT> zptById;
    /**
     * Lines of each counting point keyed by OBIS code and line name; the entries are dropped in
     * allKanalComplete once the lines are completed.
     */
    private Map<ZAEHLPUNKT, Map<LinId,LINIE>> linesByObis;
    /**
     * Created once in the constructor and passed to every reader createDataReader builds, so all
     * readers share the same mark search.
     */
    private final I_SheetListener sheetListener;
    public CSVConvertContext(Progress_UI progressUI) {
        // Field initializers run before this body, so the three default formats already exist here
        // and receive the default Berlin zone.
        globalDateFormat.setTimeZone(globalTimeZone);
        globalTimeFormat.setTimeZone(globalTimeZone);
        globalDateTimeFormat.setTimeZone(globalTimeZone);
        decSymbols = new DecimalFormatSymbols(Locale.GERMANY);
        decSymbols.setDecimalSeparator(',');
        decSymbols.setGroupingSeparator('.');
        ed = null;
        ediElem = null;
        msconsElem = null;
        alocatElem = null;
        nomresElem = null;
        nomintElem = null;
        imbnotElem = null;
        schedlElem = null;
        dataReader = null;

        // The number is only an initial capacity; the list grows as more properties register.
        allProperties = new ArrayList<>(192);
        fileDetailProperties = new ArrayList<>();
        // declare Parameter Expressions
        p_Type = new Property(allProperties, PARAM_TYPE) {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name + ": "
                            + configuredValue);
                if (configuredValue.length() > 0 &&
                        configuredValue.compareToIgnoreCase(
                                CSV_TYPE.VERTICAL_SINGLE_VALUE.value) != 0) {
                    if (configuredValue.compareToIgnoreCase(
                            CSV_TYPE.HORIZONTAL_SINGLE_VALUE.value) == 0) {
                        p_csv_type = CSV_TYPE.HORIZONTAL_SINGLE_VALUE;
                    } else if (configuredValue.compareToIgnoreCase(
                            CSV_TYPE.HORIZ_DAYVALUES.value) == 0) {
                        p_csv_type = CSV_TYPE.HORIZ_DAYVALUES;
                    } else if (configuredValue.compareToIgnoreCase(
                            CSV_TYPE.VERTIC_DAYVALUES.value) == 0) {
                        p_csv_type = CSV_TYPE.VERTIC_DAYVALUES;
                    } else if (configuredValue.compareToIgnoreCase(
                            CSV_TYPE.HORIZ_DAYVALUES_1440.value) == 0) {
                        // Tagesmittelwerte horizontal
                        p_csv_type = CSV_TYPE.HORIZONTAL_SINGLE_VALUE;
                        // The daily variants reuse the single-value layouts but overwrite the
                        // period field with the daily period and the timezone with GERMANY_DST.
                        // p_field_PERIODE and p_Timezone are registered after p_Type, so their own
                        // validators then check the forced values instead of the configured ones.
                        p_field_PERIODE.setValue(String.valueOf(PERIODE.DAILY.periode));
                        p_Timezone.setValue("GERMANY_DST");
                    } else if (configuredValue.compareToIgnoreCase(
                            CSV_TYPE.VERTIC_DAYVALUES_1440.value) == 0) {
                        // Tagesmittelwerte vertikal
                        p_csv_type = CSV_TYPE.VERTICAL_SINGLE_VALUE;
                        p_field_PERIODE.setValue(String.valueOf(PERIODE.DAILY.periode));
                        p_Timezone.setValue("GERMANY_DST");
                    } else if (configuredValue.compareToIgnoreCase(
                                               CSV_TYPE.ZST.value) == 0) {
                        p_csv_type = CSV_TYPE.ZST;
                    } else if (configuredValue.compareToIgnoreCase(
                                               CSV_TYPE.EBIX.value) == 0) {
                        p_csv_type = CSV_TYPE.EBIX;
                    } else {
                        throw new SetupException(
                                "Invalid setting '" + configuredValue +
                                "' for parameter " +
                                parameterInfo.name);
                    }
                } else {
                    p_csv_type = CSV_TYPE.VERTICAL_SINGLE_VALUE;
                }
            }
        };
        p_TargetTimezone = new Property(allProperties,
                PARAM_TARGET_TIMEZONE) {
            public void validate() throws SetupException {
                // Stores whatever TimeZoneHelper resolves from the configured text;
                // getTargetTimeZone turns a null result into the JVM default.
                targetTimezone = TimeZoneHelper.getTimeZone(configuredValue);
            }
        };
        p_Timezone = new Property(allProperties,
                PARAM_TIMEZONE) {
            public void validate() throws SetupException {
                // toInst turns the configured text into a TIMEZONES constant; NOVALUE, the value
                // for text it cannot map, is rejected below.
                TIMEZONES x = TIMEZONES.toInst(configuredValue);
                switch (x) {
                case NOVALUE:
                    throw new SetupException(
                            "Invalid setting '" + configuredValue +
                            "' for parameter " +
                            parameterInfo.name);
                default:
                    usedTimezone = x;
                    // globalTimeZone follows usedTimezone and the existing formats are retimed.
                    // The null checks matter because the validator of p_dateFormat can leave
                    // globalDateFormat null from an earlier init.
                    globalTimeZone = getTimeZone();
                    if (globalDateFormat != null) {
                        globalDateFormat.setTimeZone(globalTimeZone);
                    }
                    if (globalTimeFormat != null) {
                        globalTimeFormat.setTimeZone(globalTimeZone);
                    }
                    if (globalDateTimeFormat != null) {
                        globalDateTimeFormat.setTimeZone(globalTimeZone);
                    }
                }
            }
        };
        p_useQuotes = new BooleanProperty(allProperties,
                PARAM_QUOTES);
        p_AppendLastEmptyElement = new BooleanProperty(allProperties,
                PARAM_APPEND_LAST_EMPTY_ELEMENT);
        p_EDI_SENDER_ID = new ExpressionProperty(
                allProperties, PARAM_EDI_SENDER_ID);
        p_EDI_SENDER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_EDI_SENDER_ID_TYP);
        p_EDI_RECEIVER_ID = new ExpressionProperty(
                allProperties, PARAM_EDI_RECEIVER_ID);
        p_EDI_RECEIVER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_EDI_RECEIVER_ID_TYP);
        p_EDI_UNB_ID = new ExpressionProperty(
                allProperties, PARAM_EDI_UNB_ID);
        p_MSCONS_SENDER_ID = new ExpressionProperty(
                allProperties, PARAM_MSCONS_SENDER_ID);
        p_MSCONS_SENDER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_MSCONS_SENDER_ID_TYP);
        p_MSCONS_RECEIVER_ID = new ExpressionProperty(
                allProperties, PARAM_MSCONS_RECEIVER_ID);
        p_MSCONS_RECEIVER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_MSCONS_RECEIVER_ID_TYP);
        p_MSCONS_VERSION = new ExpressionProperty(
                allProperties, PARAM_MSCONS_VERSION);
        p_MSCONS_UNH_REF = new ExpressionProperty(
                allProperties, PARAM_MSCONS_UNH_REF);
        p_MSCONS_BGM_REF = new ExpressionProperty(
                allProperties, PARAM_MSCONS_BGM_REF);
        p_MSCONS_BGM_TYPE = new ExpressionProperty(
                allProperties, PARAM_MSCONS_BGM_TYPE);
        p_MSCONS_BGM_FUNCT = new ExpressionProperty(
                allProperties, PARAM_MSCONS_BGM_FUNCT);
        p_MSCONS_PI = new ExpressionProperty(
                allProperties, PARAM_MSCONS_PI);
        p_ALOCAT_SENDER_ID = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_SENDER_ID);
        p_ALOCAT_SENDER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_SENDER_ID_TYP);
        p_ALOCAT_SENDER_ROLE = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_SENDER_ROLE);
        p_ALOCAT_RECEIVER_ID = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_RECEIVER_ID);
        p_ALOCAT_RECEIVER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_RECEIVER_ID_TYP);
        p_ALOCAT_RECEIVER_ROLE = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_RECEIVER_ROLE);
        p_ALOCAT_VERSION = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_VERSION);
        p_ALOCAT_TYPE = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_TYPE);
        p_ALOCAT_VERTRAG = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_VERTRAG);
        p_ALOCAT_VTR_TYP = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_VTR_TYP);
        p_ALOCAT_DOC_DATE = new ExpressionProperty(
                allProperties, PARAM_ALOCAT_DOC_DATE);
        p_SCHEDL_SENDER_ID = new ExpressionProperty(
                allProperties, PARAM_SCHEDL_SENDER_ID);
        p_SCHEDL_SENDER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_SCHEDL_SENDER_ID_TYP);
        p_SCHEDL_RECEIVER_ID = new ExpressionProperty(
                allProperties, PARAM_SCHEDL_RECEIVER_ID);
        p_SCHEDL_RECEIVER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_SCHEDL_RECEIVER_ID_TYP);
        p_SCHEDL_VERSION = new ExpressionProperty(
                allProperties, PARAM_SCHEDL_VERSION);
        p_SCHEDL_DOC_DATE = new ExpressionProperty(
                allProperties, PARAM_SCHEDL_DOC_DATE);
        p_SCHEDL_MSG_ID = new ExpressionProperty(
                allProperties, PARAM_SCHEDL_MSG_ID);
        p_NOMRES_SENDER_ID = new ExpressionProperty(
                allProperties, PARAM_NOMRES_SENDER_ID);
        p_NOMRES_SENDER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_NOMRES_SENDER_ID_TYP);
        p_NOMRES_SENDER_ROLE = new ExpressionProperty(
                allProperties, PARAM_NOMRES_SENDER_ROLE);
        p_NOMRES_RECEIVER_ID = new ExpressionProperty(
                allProperties, PARAM_NOMRES_RECEIVER_ID);
        p_NOMRES_RECEIVER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_NOMRES_RECEIVER_ID_TYP);
        p_NOMRES_RECEIVER_ROLE = new ExpressionProperty(
                allProperties, PARAM_NOMRES_RECEIVER_ROLE);
        p_NOMRES_VERSION = new ExpressionProperty(
                allProperties, PARAM_NOMRES_VERSION);
        p_NOMRES_TYPE = new ExpressionProperty(
                allProperties, PARAM_NOMRES_TYPE);
        p_NOMRES_DOC_DATE = new ExpressionProperty(
                allProperties, PARAM_NOMRES_DOC_DATE);
        p_NOMINT_SENDER_ID = new ExpressionProperty(
                allProperties, PARAM_NOMINT_SENDER_ID);
        p_NOMINT_SENDER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_NOMINT_SENDER_ID_TYP);
        p_NOMINT_SENDER_ROLE = new ExpressionProperty(
                allProperties, PARAM_NOMINT_SENDER_ROLE);
        p_NOMINT_RECEIVER_ID = new ExpressionProperty(
                allProperties, PARAM_NOMINT_RECEIVER_ID);
        p_NOMINT_RECEIVER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_NOMINT_RECEIVER_ID_TYP);
        p_NOMINT_RECEIVER_ROLE = new ExpressionProperty(
                allProperties, PARAM_NOMINT_RECEIVER_ROLE);
        p_NOMINT_VERSION = new ExpressionProperty(
                allProperties, PARAM_NOMINT_VERSION);
        p_NOMINT_TYPE = new ExpressionProperty(
                allProperties, PARAM_NOMINT_TYPE);
        p_NOMINT_DOC_DATE = new ExpressionProperty(
                allProperties, PARAM_NOMINT_DOC_DATE);
        p_IMBNOT_SENDER_ID = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_SENDER_ID);
        p_IMBNOT_SENDER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_SENDER_ID_TYP);
        p_IMBNOT_SENDER_ROLE = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_SENDER_ROLE);
        p_IMBNOT_RECEIVER_ID = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_RECEIVER_ID);
        p_IMBNOT_RECEIVER_ID_TYP = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_RECEIVER_ID_TYP);
        p_IMBNOT_RECEIVER_ROLE = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_RECEIVER_ROLE);
        p_IMBNOT_VERSION = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_VERSION);
        p_IMBNOT_TYPE = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_TYPE);
        p_IMBNOT_DOC_DATE = new ExpressionProperty(
                allProperties, PARAM_IMBNOT_DOC_DATE);
        p_ANSP_NAME = new ExpressionProperty(
                allProperties, PARAM_ANSP_NAME);
        p_ANSP_TEL = new ExpressionProperty(
                allProperties, PARAM_ANSP_TEL);
        p_ANSP_TEL2 = new ExpressionProperty(
                allProperties, PARAM_ANSP_TEL2);
        p_ANSP_MOB = new ExpressionProperty(
                allProperties, PARAM_ANSP_MOB);
        p_ANSP_FAX = new ExpressionProperty(
                allProperties, PARAM_ANSP_FAX);
        p_ANSP_EMAIL = new ExpressionProperty(
                allProperties, PARAM_ANSP_EMAIL);
        p_EBIX_TYPE = new ExpressionProperty(
                allProperties, PARAM_EBIX_DOCUMENT_TYPE);
        
        p_TrimData = new BooleanProperty(
                allProperties, PARAM_TRIM_DATA);
        p_SkipCountEmptyLines = new BooleanProperty(allProperties,
                PARAM_SKIP_COUNT_EMPTY_LINES);
        p_FixedFieldLengths = new Property(allProperties,
                PARAM_FIXED_FIELD_LENGTHS);
        p_FileFormat = new Property(allProperties,
                PARAM_FILE_FORMAT) {
            public void validate() throws SetupException {
                // Compared case-sensitively, unlike the layout type. Null, empty or the CSV name
                // select CSV, the three other names select their FILE_TYPE, and anything else is
                // rejected.
                if (configuredValue != null &&
                        configuredValue.length() > 0 &&
                        configuredValue.compareTo(FILE_TYPE.CSV.value) != 0) {
                    if (configuredValue.compareTo(
                            FILE_TYPE.FIXED_LENGTH.value) == 0) {
                        pFileFormat = FILE_TYPE.FIXED_LENGTH;
                    } else if (configuredValue.compareTo(
                            FILE_TYPE.EXCEL.value) == 0) {
                        pFileFormat = FILE_TYPE.EXCEL;
                    } else if (configuredValue.compareTo(
                            FILE_TYPE.EXCEL_POI.value) == 0) {
                        pFileFormat = FILE_TYPE.EXCEL_POI;
                    } else {
                        throw new SetupException(
                                "Invalid setting for parameter " +
                                parameterInfo.name + ": " +
                                configuredValue);
                    }
                } else {
                    pFileFormat = FILE_TYPE.CSV;
                }
            }
        };
        p_PrintTimeSwitch_Warnings = new BooleanProperty(
                allProperties,
                PARAM_PRINT_TIME_SWITCH_WARNINGS);
        p_ExcelSheets = new Property(allProperties,
                PARAM_EXCEL_SHEETS);
        p_HorizBreakCriteria =
                new BooleanExpressionProperty(allProperties,
                PARAM_HORIZ_BREAK_CRITERIA);
        p_VerticBreakCriteria =
                new BooleanExpressionProperty(allProperties,
                PARAM_VERTIC_BREAK_CRITERIA);
        p_RecordSkipCriteria =
                new BooleanExpressionProperty(allProperties,
                PARAM_RECORD_SKIP_CRITERIA);
        p_RecordBreakCriteria =
                new BooleanExpressionProperty(allProperties,
                PARAM_RECORD_BREAK_CRITERIA);
        p_SheetSkipCriteria =
                new BooleanExpressionProperty(allProperties,
                PARAM_SHEET_SKIP_CRITERIA);
        p_ColumnSkipCriteria =
                new BooleanExpressionProperty(allProperties,
                PARAM_COLUMN_SKIP_CRITERIA);
        p_RowSkipCriteria =
                new BooleanExpressionProperty(allProperties,
                PARAM_ROW_SKIP_CRITERIA);
        p_MarkCriteria
                = new BooleanExpressionProperty(allProperties,
                PARAM_MARK_CRITERIA);
        p_InitialMarkXFindCriteria = new BooleanExpressionProperty(allProperties,
                PARAM_INITIAL_MARK_X_FIND_CRITERIA);
        p_InitialMarkYFindCriteria = new BooleanExpressionProperty(allProperties,
                PARAM_INITIAL_MARK_Y_FIND_CRITERIA);
        p_initialMarkedCell = new ExpressionProperty(allProperties,
                PARAM_INITIAL_CELL_MARK)
        {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                // The initial mark must be a plain cell reference, because the sheet listener and
                // the mark getters read its column and row fields directly.
                if ((getExpression() instanceof CellValue) == false) {
                    throw new SetupException(
                            "Parameter " + parameterInfo.name +
                            " muss eine Zelle angeben");
                }
            }
        };
        p_TimeStampIsIntervalBegin = new BooleanProperty(
                allProperties,
                PARAM_TIME_IS_INTERVALBEGIN);
        p_LineComment = new Property(allProperties,
                PARAM_LINE_COMMENT)
        {
            public void validate() {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                // Trims the marker and turns an all-whitespace value into null, so "  " and ""
                // both mean that no line comment marker is used.
                String tmpLineComment = configuredValue;
                if (tmpLineComment != null) {
                    tmpLineComment = tmpLineComment.trim();
                    if (tmpLineComment.length() <= 0) {
                        tmpLineComment = null;
                    }
                }
                p_s_LineComment = tmpLineComment;
            }
        };
        p_separator = new StringProperty(
                allProperties,
                PARAM_SEPARATOR);

        p_encoding = new Property(allProperties,
                PARAM_ENCODING)
        {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                if (configuredValue != null) {
                    try {
                        // Decoding an empty byte array with the configured charset name checks the
                        // name without reading data: String throws UnsupportedEncodingException
                        // for an unknown name, which becomes a SetupException. A null encoding
                        // passes without a check.
                        new String(new byte[0], configuredValue);
                    } catch (UnsupportedEncodingException e) {
                        throw new SetupException(
                                "Nicht unterst\u00fctzte Codierung '" +
                                configuredValue +
                                "' in Parameter " +
                                parameterInfo.name);
                    }
                }
            }
        };

        p_field_MandantILN = new ExpressionProperty(allProperties,
                PARAM_FIELDS_MANDANT_ILN);
        p_dateField = new ExpressionProperty(allProperties,
                PARAM_FIELDS_DATE)
        {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                // Only the single-value and day-value layouts need a usable date field; ZST and
                // EBIX pass without one.
                switch (p_csv_type) {
                    case VERTICAL_SINGLE_VALUE:
                    case HORIZONTAL_SINGLE_VALUE:
                    case HORIZ_DAYVALUES:
                    case VERTIC_DAYVALUES:
                        if (!isValid()) {
                            throw new SetupException(
                                    "Parameter " + parameterInfo.name +
                                    " muss einen gueltigen Wert haben");
                        }
                        break;
                    default:
                        break;
                }
            }

            protected void _setValue(String value)
                    throws SetupException {
                super._setValue(value);
            }
        };
        p_dateFieldCalculate = new BooleanExpressionProperty(allProperties,
                PARAM_FIELDS_DATE_CALCULATE);
        p_timeField = new ExpressionProperty(allProperties,
                PARAM_FIELDS_TIME);
        p_firstValueField = new ExpressionProperty(allProperties,
                PARAM_FIRST_VALUE_FIELD)
        {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                boolean valid = false;
                // A usable first value field is required for the two single-value layouts only;
                // the day-value, ZST and EBIX layouts accept it missing.
                switch (p_csv_type) {
                    case VERTICAL_SINGLE_VALUE:
                        if (debug) System.out.println("TYPE_VERTICAL_SINGLE_VALUE");
                        valid = isValid();
                        if (valid == false) {
                            throw new SetupException(
                                    "Es muss ein g\u00fcltiger Wert f\u00fcr Parameter " +
                                    parameterInfo.name + " angegeben werden.");
                        }
                        break;
                    case HORIZONTAL_SINGLE_VALUE:
                        if (debug) System.out.println("TYPE_HORIZONTAL_SINGLE_VALUE");
                        valid = isValid();
                        if (valid == false) {
                            throw new SetupException(
                                    "Es muss ein g\u00fcltiger Wert f\u00fcr Parameter " +
                                    parameterInfo.name + " angegeben werden.");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        p_ValueDecoder = new ExpressionProperty(allProperties, PARAM_VALUE_DECODER)
        {

            @Override public void validate() throws SetupException {
                // A numeric expression is used as it is and any other is wrapped in ToNumber. If
                // the decoder refers to a cell, that cell reference gets errorWhenMissing set.
                Expression expr = p_ValueDecoder.getExpression();
                if (expr == null) {
                    valueDecoderExpression = null;
                } else {
                    if (expr instanceof NumericExpression) {
                        valueDecoderExpression = (NumericExpression) expr;
                    } else {
                        valueDecoderExpression = new ToNumber(expr, null);
                    }
                    CellValue cellValue = valueDecoderExpression.getCellValue();
                    if (cellValue != null) {
                        cellValue.errorWhenMissing = true;
                    }
                }
            }
        };
        // Starts as null; the validator of p_ValueDecoder sets it during init.
        valueDecoderExpression = null;
        p_dateFormat = new Property(
                allProperties,
                PARAM_DATE_FORMAT) {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                // A missing date format is allowed only when p_timeField equals p_dateField;
                // globalDateFormat then becomes null and validate() uses the time format alone.
                // Otherwise the format takes its zone from getTimeZone, which p_Timezone has
                // already updated because it is registered earlier.
                String value = getConfiguredValue();
                if (value == null) {
                    if (p_timeField.equals(p_dateField)) {
                        globalDateFormat = null;
                    } else {
                        throw new SetupException("Kein Wert angegeben fuer Parameter " +
                                                 parameterInfo.name);
                    }
                } else {
                    globalDateFormat = new SimpleDateFormat(value);
                    globalDateFormat.setTimeZone(getTimeZone());
                }
            }
        };
        p_timeFormat = new Property(
                allProperties,
                PARAM_TIME_FORMAT) {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                String value = getConfiguredValue();
                // The time format is mandatory for every layout, so globalTimeFormat is never null
                // after a successful validation.
                if (value == null) {
                    throw new SetupException("Kein Wert angegeben fuer Parameter "
                                             + parameterInfo.name);
                }
                globalTimeFormat = new SimpleDateFormat(value);
                globalTimeFormat.setTimeZone(getTimeZone());
            }
        };
        p_NumberFormat = new Property(
                allProperties,
                PARAM_NUMBER_FORMAT) {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                // Rebuilds the number format; this also reads both separator properties, whose
                // values init has already set.
                updateNumberFormat();
            }
        };
        maxColumns = -1;
        p_MaxColumns = new Property(
                allProperties,
                PARAM_MAX_COLUMNS) {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                String value = getConfiguredValue();
                if (value != null && value.length() > 0) {
                    try {
                        // Any parse failure, such as "12a", is reported together with the
                        // configured text; an empty value resets the limit to -1.
                        maxColumns = Integer.parseInt(value);
                    } catch (Exception e) {
                        throw new SetupException(
                                "Fehlerhafte Zahl '" +
                                getConfiguredValue() +
                                "' bei Parameter " +
                                parameterInfo.name +
                                ": " + e);
                    }
                } else {
                    maxColumns = -1;
                }
            }
        };
        p_StopOnEmptyLine = new BooleanProperty(allProperties,
                PARAM_STOP_ON_EMPTY_LINE);
        p_NumberFormat_DecSep =
                new CharacterProperty(allProperties,
                PARAM_NUMBER_FORMAT_DECIMAL_SEPARATOR) {
            public void validate() throws SetupException {
                // Each of the three number-format properties rebuilds the whole format, so the one
                // validated last in allProperties order, the grouping separator, produces the
                // final numberFormat with all three settings.
                updateNumberFormat();
            }
        };
        p_NumberFormat_GroupSep =
                new CharacterProperty(allProperties,
                PARAM_NUMBER_FORMAT_GROUPING_SEPARATOR) {
            public void validate() throws SetupException {
                updateNumberFormat();
            }
        };

        p_escapeChar = new CharacterProperty(allProperties,
                PARAM_ESCAPE_CHARACTER);
        p_field_PERIODE = new ExpressionProperty(allProperties,
                PARAM_FIELDS_PERIODE)
            {
            public void validate() throws SetupException {
                // The day-value layouts need an explicit period field; the other layouts may
                // derive the period from timestamps in getPeriode.
                switch (p_csv_type) {
                    case HORIZ_DAYVALUES:
                    case VERTIC_DAYVALUES:
                        if (isValid() == false) {
                            throw new SetupException(
                                    "Feld f\u00fcr Periode muss angegeben werden");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        
        p_field_WANDLERFAKTOR = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_WANDLERFAKTOR);
        p_field_VORKOMMASTELLEN = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_VORKOMMASTELLEN);
        p_field_NACHKOMMASTELLEN = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_NACHKOMMASTELLEN);
        p_field_ANZAHL_ZAEHLWERKE = new ExpressionProperty(allProperties,
                PARAM_FIELDS_ANZAHL_ZAEHLWERKE);
        p_field_ABLESEGRUND = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ABLESEGRUND);
        p_field_ERFASSUNGSART = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ERFASSUNGSART);

        p_field_ABL_VERANTWORTLICHER = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ABL_VERANTWORTLICHER);


        p_valueFieldDimension = new ListCellProperty(allProperties, PARAM_VALUE_FIELD_DIMENSION) {
            public void validate() throws SetupException {
                if (debug)
                    System.out.println("validate " + parameterInfo.name);
                // Rejected only when both absolute coordinates are below 1; a dimension with
                // column 0 and row 1 passes. getPeriode adds these values to step from one value
                // to the next.
                if (absoluteCol < 1 && absoluteRow < 1) {
                    throw new SetupException(
                            "Parameter " + parameterInfo.name +
                            " kann nicht relativ angegeben werden und muss >= {1,1} sein");
                }
            }
        };
        p_field_MET_CODE = new ExpressionProperty(
                allProperties, PARAM_FIELDS_MET_CODE)
        {
            public void validate() throws SetupException {
                // Accepted when this field, the point name field or the EBIX layout is present.
                // p_field_ZPT_BEZ makes the mirror check, so configuring one of the two
                // identifiers is enough.
                if (isValid() ||
                        p_field_ZPT_BEZ.isValid() ||
                        p_csv_type == CSV_TYPE.EBIX) {
                    return;
                }
                throw new SetupException("Es muss ein g\u00fcltiger Wert f\u00fcr " +
                        "Metering-Code oder Z\u00e4hlpunkt-Bezeichnung angegeben " +
                        "werden: Parameter " + parameterInfo.name);
            }
        };

        p_field_ZPT_BEZ = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_BEZ)
        {
            public void validate() throws SetupException {
                if (isValid() || p_field_MET_CODE.isValid() || p_csv_type == CSV_TYPE.EBIX) return;
                throw new SetupException("Es muss ein g\u00fcltiger Wert f\u00fcr " +
                        "Meterig-Code oder Z\u00e4hlpunkt-Bezeichnung angegeben " +
                        "werden: Parameter " + parameterInfo.name);
            }
        };
        p_field_ZPT_BIL_GEBIET = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_BIL_GEBIET);
        p_field_ZPT_BLK_AN = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_BLK_AN);
        p_field_ZPT_BLK_VON = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_BLK_VON);
        p_field_ZPT_EEG_ZR_TYP = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_ZR_TYP);
        p_field_ZPT_SLP_NAME = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_SLP_NAME);

        // The location fields are read only when p_field_ZPT_LS_TYPE is configured, as
        // getCreateZAEHLPUNKT shows.
        p_field_ZPT_LS_TYPE = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_TYPE);
        p_field_ZPT_LS_MP_ID = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_MP_ID);
        p_field_ZPT_LS_MP_ID_TYPE = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_MP_ID_TYPE);
        p_field_ZPT_LS_ADDRESS = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_ADDRESS);
        p_field_ZPT_LS_NAME = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_NAME);
        p_field_ZPT_LS_CITY = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_CITY);
        p_field_ZPT_LS_REGION = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_REGION);
        p_field_ZPT_LS_STREET = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_STREET);
        p_field_ZPT_LS_ZIP_CODE = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_ZIP_CODE);
        p_field_ZPT_LS_COUNTRY = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_ZPT_LS_COUNTRY);

        // OBIS code and line name form the line key in getCreateLINIE; the four FK ids are read
        // only when a new line is created.
        p_field_OBIS_CODE = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_OBIS_CODE);
        p_field_FK_ID1 = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_FK_ID1);
        p_field_FK_ID2 = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_FK_ID2);
        p_field_FK_ID3 = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_FK_ID3);
        p_field_FK_ID4 = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_FK_ID4);
        p_field_EIGENTUMSNR = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_EIGENTUMSNR);
        p_field_GERAETENR = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_GERAETENR);
        p_field_LIN_BEZ = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_LIN_BEZ);
        p_DemuxChannels = new BooleanProperty(
                allProperties,
                PARAM_DEMUX_CHANNELS);
        p_ReverseTimestamps = new BooleanProperty(allProperties,
                PARAM_REVERSE_TIMESTAMP_ORDER);
        p_RoundTimestamps = new BooleanProperty(allProperties,
                PARAM_ROUND_TIMESTAMPS);

        p_field_STATUS = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_STATUS);
        p_field_ORIG_STATUS = new ExpressionProperty(allProperties,
                PARAM_FIELDS_ORIG_STATUS);
        p_field_BRENNWERT = new ExpressionProperty(allProperties,
                PARAM_FIELDS_BRENNWERT);
        p_field_Z_ZAHL = new ExpressionProperty(allProperties,
                PARAM_FIELDS_Z_ZAHL);
        // These three expressions are turned into date expressions during GLOBAL compilation and
        // read through getBwzVonCompatibility, getBwzVon and getBwzBis.
        p_field_BWZ_VON_compatibility = new ExpressionProperty(allProperties,
                PARAM_FIELDS_BWZ_VON);
        p_field_P_BWZ_VON = new ExpressionProperty(allProperties,
                PARAM_FIELDS_P_BWZ_VON);
        p_field_P_BWZ_BIS = new ExpressionProperty(allProperties,
                PARAM_FIELDS_P_BWZ_BIS);
        p_field_ZAEHLWERKSKENNZEICHEN = new ExpressionProperty(allProperties,
                PARAM_FIELDS_ZAEHLWERKSKENNZEICHEN);
        p_field_SCHWACHLASTKENNZEICHEN = new ExpressionProperty(allProperties,
                PARAM_FIELDS_SCHWACHLASTKENNZEICHEN);
        p_field_STATUS_FILLED = new ExpressionProperty(
                allProperties,
                PARAM_FIELDS_STATUS_FILLED);
        p_field_SCHEDULE_VERSION = new ExpressionProperty(allProperties,
                PARAM_FIELDS_SCHEDULE_VERSION);
        p_field_EINHEIT = new ExpressionProperty(allProperties,
                PARAM_FIELDS_EINHEIT);
        p_field_MabisVersion = new ExpressionProperty(allProperties,
                PARAM_FIELDS_MABIS_VERSION);
        p_field_ANFANG_ENDE = new ExpressionProperty(allProperties,
                PARAM_FIELDS_ANFANG_ENDE);
        p_SUPPRRESS_WARN_MISSING_TIMESTAMP = new BooleanProperty(allProperties,
                PARAM_SUPPRRESS_WARN_MISSING_TIMESTAMP);
        p_Warning_ValueDistance = new BooleanProperty(allProperties,
                PARAM_WARNING_VALUE_DISTANCE);
        p_ContinueTimeSeries = new BooleanProperty(allProperties,
                de.lornerio.ecount.dataimport.filter.csv.ParamInfoSet.PARAM_CONTINUE_TIMESERIES);
        p_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR = new BooleanProperty(allProperties,
                PARAM_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR);
        p_ShortTimeFormatNumber2Datestring = new BooleanProperty(allProperties,
                PARAM_SHORT_TIMEFORMAT_NUMBER2DATESTRING);
        p_BundledImport = new BooleanProperty(allProperties, PARAM_BUNDLED_IMPORT);
        p_DataSource = new Property(allProperties, PARAM_DATA_SOURCE);
        prop = null;
        // Both caches are created once here and emptied by init and by allKanalComplete.
        zptById = new TreeMap<String, ZAEHLPUNKT>();
        linesByObis = new HashMap<ZAEHLPUNKT, Map<LinId,LINIE>>();
        // On each sheetStarting call the initial mark restarts at the configured cell. If the X
        // criteria are configured, it moves right along the configured row until the criteria hold
        // or the column no longer exists; the Y search moves down the configured column the same
        // way. With the cell at column 1 and the X criteria first true in column 4,
        // initialMarkColumn becomes 4. The Y search uses the configured column, not the one the X
        // search found.
        sheetListener = new I_SheetListener() {
            public void sheetStarting(DataReader dataReader) throws ConvertException {
                try {
                    // Both coordinates restart from the configured cell, so a search result from
                    // the previous sheet does not carry over.
                    initialMarkColumn = p_initialMarkedCell.column;
                    initialMarkRow = p_initialMarkedCell.row;
                    if (p_InitialMarkXFindCriteria.isValid()) {
                        int row = p_initialMarkedCell.row;
                        // The X search walks along the configured row; existsColumn ends it after
                        // the row's last column if the criteria never hold there.
                        while (dataReader.existsColumn(row, initialMarkColumn) &&
                                p_InitialMarkXFindCriteria.getBoolValue(
                                    initialMarkColumn, row, CSVConvertContext.this) == false) {
                            initialMarkColumn++;
                        }
                    }
                    if (p_InitialMarkYFindCriteria.isValid()) {
                        int column = p_initialMarkedCell.column;
                        while (dataReader.existsRow(initialMarkRow) &&
                                p_InitialMarkYFindCriteria.getBoolValue(
                                    column, initialMarkRow, CSVConvertContext.this) == false) {
                            initialMarkRow++;
                        }
                    }
                    // The reader's mark is set to the cell found. If the criteria never hold, the
                    // searches stop at the first column or row that does not exist and that
                    // position is marked.
                    dataReader.mark(initialMarkRow, initialMarkColumn);
                } catch (ParseException e) {
                    // Parse and I/O failures of the criteria become ConvertException, the only
                    // checked exception sheetStarting declares.
                    throw new ConvertException(e);
                } catch (IOException e) {
                    throw new ConvertException(e);
                }
            }
        };
        // May be null; the only use in this class, in getCreateLINIE, checks for null first.
        this.progressUI = progressUI;
        // Registered last, so it validates after all other parameters. Names match
        // case-insensitively, an empty value or DEFAULT gives WS_METHOD_DEFAULT, and
        // configuredValue must not be null here.
        p_WS_SwitchMethod = new Property(allProperties,
                PARAM_WS_SWITCH_METHOD_V2) {
            public void validate() throws SetupException {
                if (configuredValue.length() > 0 && !configuredValue.equalsIgnoreCase("DEFAULT")) {
                    if (configuredValue.equalsIgnoreCase("ZERO_FILLED")) {
                        p_i_WS_SwitchMethod = WS_METHOD_ZERO_FILLED;
                    } else if (configuredValue.equalsIgnoreCase("DAY_END_SWITCH")) {
                        p_i_WS_SwitchMethod = WS_METHOD_DAY_END_SWITCH;
                    } else if (configuredValue.equalsIgnoreCase("SKIP_0200")) {
                        p_i_WS_SwitchMethod = WS_METHOD_SKIP_0200;
                    } else {
                        throw new SetupException(
                                "Invalid setting '" + configuredValue +
                                "' for parameter " +
                                parameterInfo.name);
                    }
                } else {
                    p_i_WS_SwitchMethod = WS_METHOD_DEFAULT;
                }
            }
        };
        p_SW_SwitchMethod = new Property(allProperties,
                PARAM_SW_SWITCH_METHOD_V2) {
            public void validate() throws SetupException {
                // Unlike the WS method, these names are compared case-sensitively: "DEFAULT" and
                // an empty value give SW_METHOD_DEFAULT, while "default" is rejected.
                if (configuredValue.length() > 0 && configuredValue.compareTo("DEFAULT") != 0) {
                    if (configuredValue.compareTo("A_B_TIMESTAMPS") == 0) {
                        p_i_SW_SwitchMethod = SW_METHOD_A_B_TIMESTAMPS;
                    } else if (configuredValue.compareTo("DAY_END_SWITCH") == 0) {
                        p_i_SW_SwitchMethod = SW_METHOD_DAY_END_SWITCH;
                    } else if (configuredValue.compareTo("SUM_OF_3AM_VALUES") == 0) {
                        p_i_SW_SwitchMethod = SW_METHOD_3AM_SUM;
                    } else {
                        throw new SetupException(
                                "Invalid setting '" + configuredValue +
                                "' for parameter " +
                                parameterInfo.name);
                    }
                } else {
                    p_i_SW_SwitchMethod = SW_METHOD_DEFAULT;
                }
            }
        };
    }

    /**
     * Runs every registered validator in registration order against the values already set,
     * without reloading them from a tree and without the FileDetail properties.
     */
    public void validateSetup() throws SetupException {
        Iterator<Property> it = allProperties.iterator();
        while (it.hasNext()) {
            Property p = it.next();
            p.validate();
        }
    }

    /**
     * The tree from the last init; null before the first call.
     */
    public TreeProperties getProperties() {
        return prop;
    }

    /**
     * Prepares the context for one input. It resets userBreak, loads every parameter from prop,
     * builds the FileDetail properties, validates, compiles at GLOBAL level, creates the reader
     * and compiles at FILE level. The FILE pass runs after dataReader is assigned, so
     * getDataReader returns the new reader during it. Both caches are emptied at the end, so
     * points from an earlier file are never reused.
     */
    public void init(InputStream in, ECOUNT_DATEN ed, TreeProperties prop, Protocol prt)
            throws ConvertException, SetupException, IOException {
        this.prop = prop;
        this.userBreak = false;
        this.ed = ed;
        this.prt = prt;
        {
            Iterator<Property> it =allProperties.iterator();
            while (it.hasNext()) {
                Property p = it.next();
                // All values are set before any validator runs, so a validator can read other
                // properties no matter where they are registered; updateNumberFormat relies on
                // this for both separators.
                p.setValue(prop);
            }
        }
        fileDetailProperties.clear();
        //
        // jetzt die File Detail Properties zusammenstellen
        //
        TreeProperties l_FileDetailProperties = prop.getProperties("FileDetail");
        Enumeration<?> en = l_FileDetailProperties.subPropertyNames();
        while (en.hasMoreElements()) {
            String name = (String)en.nextElement();
            ParameterInfo paramInfo = new ParameterInfo("FileDetail." + name,
                    null, "Import file detail " + name);
            ExpressionProperty expr = new ExpressionProperty(null, paramInfo);
            fileDetailProperties.add(new DetailProperty(name, expr));
        }
        {
            Iterator<DetailProperty> it = fileDetailProperties.iterator();
            while (it.hasNext()) {
                DetailProperty p = it.next();
                // Only the names came from the subtree loop above; here each detail expression
                // gets its configured value from the full tree.
                p.expr.setValue(prop);
            }
        }
        {
            Iterator<Property> it = allProperties.iterator();
            while (it.hasNext()) {
                Property p = it.next();
                p.validate();
            }
        }
        {
            // Detail expressions are validated after all registered properties, so the layout and
            // formats are already settled when they run.
            Iterator<DetailProperty> it = fileDetailProperties.iterator();
            while (it.hasNext()) {
                DetailProperty p = it.next();
                p.expr.validate();
            }
        }
        // GLOBAL compilation runs before the reader exists. createDataReader needs pFileFormat,
        // which the validation loop above has set.
        recompileExpressions(CONSTANT_LEVEL.GLOBAL);
        // Without a stream no reader is created; the mark getters then fall back to the configured
        // initial cell.
        if (in == null) {
            dataReader = null;
        } else {
            dataReader = createDataReader(in);
        }
        recompileExpressions(CONSTANT_LEVEL.FILE);
        validate();
        zptById.clear();
        linesByObis.clear();
    }

    /**
     * Selects the first sheet, then builds the combined date-time format from the two configured
     * patterns joined by a space: "dd.MM.yyyy" and "HH:mm" give "dd.MM.yyyy HH:mm". With only one
     * format present that same object is reused, and with neither the previous combined format is
     * kept.
     */
    void validate() throws ConvertException, SetupException, IOException {
        if (dataReader != null) {
            dataReader.setCurrentSheet(0);
        }
        if (globalDateFormat != null && globalTimeFormat != null) {
            globalDateTimeFormat = new SimpleDateFormat(
                    p_dateFormat.getConfiguredValue() +
                    " " + p_timeFormat.getConfiguredValue());
            globalDateTimeFormat.setTimeZone(globalTimeZone);
        } else if (globalDateFormat != null) {
            globalDateTimeFormat = globalDateFormat;
        } else if (globalTimeFormat != null) {
            globalDateTimeFormat = globalTimeFormat;
        }
    }

    /**
     * Closes and drops the reader. A failure is printed to standard error and swallowed, and in
     * that case dataReader keeps its reference.
     */
    public void close() {
        if (dataReader != null) {
            try {
                dataReader.close();
                dataReader = null;
            } catch (Throwable t) {
                System.err.println(t);
            }
        }
    }

    /**
     * Starts from German symbols (decimal comma, grouping dot) and replaces each separator whose
     * configured char is above 0. The pattern keeps DecimalFormat's own pattern syntax while the
     * symbols govern parsing, so with pattern "#,##0.00" and the defaults, "1.234,56" parses to
     * 1234.56. setParseBigDecimal makes parse return BigDecimal values instead of doubles. Pattern
     * errors become a SetupException.
     */
    private void updateNumberFormat() throws SetupException {
        char groupingSeparator = p_NumberFormat_GroupSep.getChar();
        char decimalSeparator = p_NumberFormat_DecSep.getChar();
        DecimalFormatSymbols germanDecimalFormatSymbols = new DecimalFormatSymbols(Locale.GERMANY);
        // A char value of 0 means the separator is not configured, so the German default stays.
        if (groupingSeparator > 0) {
            germanDecimalFormatSymbols.setGroupingSeparator(groupingSeparator);
        }
        if (decimalSeparator > 0) {
            germanDecimalFormatSymbols.setDecimalSeparator(decimalSeparator);
        }
        try {
            String nf = p_NumberFormat.getConfiguredValue();
            // An empty pattern is replaced by the parameter's default, which is also written back
            // to p_NumberFormat so later reads of its configured value see it.
            if (StringTools.isNull(nf)) {
                nf = PARAM_NUMBER_FORMAT.defaultValue;
                p_NumberFormat.setValue(nf);
            }
            numberFormat = new DecimalFormat(
                    nf,
                    germanDecimalFormatSymbols);
            ((DecimalFormat)numberFormat).setParseBigDecimal(true);
        } catch (Exception e) {
            throw new SetupException(e.toString());
        }
    }

    /**
     * Returns the period from the period field when that yields a value. Otherwise it reads the
     * timestamp at the value's cell and at the next value position one value-dimension step
     * further, down by the row dimension for vertical and across by the column dimension for
     * horizontal layouts, and returns their distance in whole minutes. For example 00:00 and 00:15
     * give 900000 ms / 60000 = 15. Other layouts throw a RuntimeException in that case.
     */
    public int getPeriode(int row, int col)
    throws DataReadException, IOException, NumberFormatException, ParseException, ConvertException
    {
        // The period field is read relative to the value's cell; a null result, also when the
        // field is not configured, falls through to the timestamp difference.
        String sPeriode = p_field_PERIODE.isValid() ?
            p_field_PERIODE.getFieldValueRelativeTo(row, col, this) : null;
        if (sPeriode != null) {
            // A non-numeric period text throws NumberFormatException to the caller.
            return Integer.parseInt(sPeriode);
        } else {
            // versuche den delta-Zeitstempel
            Date date1 = p_timeField.getDateTimeValue(row, col, this, p_dateField.getExpression(), 60L * 1000L, null);
            Date date2 = null;
            try {
                switch (p_csv_type) {
                    case VERTICAL_SINGLE_VALUE:
                        date2 = p_timeField.getDateTimeValue(
                                        row + p_valueFieldDimension.absoluteRow,
                                        col,
                                        this,
                                        p_dateField.getExpression(),
                                        60L * 1000L,
                                        null);
                        break;
                    case HORIZONTAL_SINGLE_VALUE:
                        date2 = p_timeField.getDateTimeValue(
                                        row,
                                        col + p_valueFieldDimension.absoluteCol,
                                        this,
                                        p_dateField.getExpression(),
                                        60L * 1000L,
                                        null);
                        break;
                    default:
                        throw new RuntimeException("invalid csv type: " + p_csv_type);
                }
            } catch (DataReadException e) {
                throw new ConvertException("Konnte Messperiode nicht aus Wertzeitstempeln ermitteln"
                        + getSheetInfo(), e);
            }
            // Both timestamps are needed; with either missing the period cannot be derived and the
            // conversion stops with the cell position.
            if (date1 == null || date2 == null) {
                throw new ConvertException("Messperiode nicht spezifiziert und keine Zeitstempel angegeben bei Zeile " + row + " Spalte " + col
                        + getSheetInfo());
            }
            // Integer division truncates, so a gap of 90 seconds yields 1.
            return (int)((date2.getTime() - date1.getTime()) / (60 * 1000));
        }
    }

    /**
     * A configured decoder expression replaces the reader's own number parsing. Expressions take
     * the column before the row, while this method takes the row first.
     */
    public BigDecimal getValueAt(int row, int column) throws DataReadException, IOException, ParseException {
        if (valueDecoderExpression == null) {
            return dataReader.getNumberAt(row, column);
        } else {
            return valueDecoderExpression.getNumericValue(column, row, this);
        }
    }

    /**
     * Identifies the point by its name field when configured, else by its metering code, and
     * returns the cached element for that id. On a miss it creates the element under the open
     * message element, falling back to EDIFACT and then the root, so testInitEDIFACT must run
     * first for points to land in a message. A later value with the same id returns the cached
     * element and ignores the other attributes of its row.
     */
    public ZAEHLPUNKT getCreateZAEHLPUNKT(int row, int column)
    throws DataReadException, ConvertException, IOException, XMLException {
        // Both values are read before the id is chosen, so each new element gets both attributes
        // whichever one serves as key.
        String zptBez = p_field_ZPT_BEZ.getFieldValueRelativeTo(row, column, this);
        String metCode = p_field_MET_CODE.getFieldValueRelativeTo(row, column, this);
        String id = null;
        if (p_field_ZPT_BEZ.isValid()) {
            // An empty or missing id at a configured field stops the conversion with row, column
            // and, for JXL sheets, the sheet name.
            if (zptBez == null || zptBez.length() <= 0) {
                throw new ConvertException("Z\u00e4hlpunktbezeichnung fehlt zu Wert in Zeile " + row + " Spalte " + column
                        + getSheetInfo());
            }
            id = zptBez;
        } else if (p_field_MET_CODE.isValid()) {
            if (metCode == null || metCode.length() <= 0) {
                throw new ConvertException("Metering-Code fehlt zu Wert in Zeile " + row + " Spalte " + column
                        + getSheetInfo());
            }
            id = metCode;
        } else {
            throw new ConvertException("Keine Z\u00e4hlpunktbezeichnung definiert");
        }
        ZAEHLPUNKT ret = zptById.get(id);
        if (ret == null) {
            if (msconsElem!=null) {
                ret = msconsElem.addElem_ZAEHLPUNKT();
            } else if (alocatElem!=null) {
                ret = alocatElem.addElem_ZAEHLPUNKT();
            } else if (schedlElem!=null) {
                ret = schedlElem.addElem_ZAEHLPUNKT();
            } else if (nomresElem!=null) {
                ret = nomresElem.addElem_ZAEHLPUNKT();
            } else if (nomintElem!=null) {
                ret = nomintElem.addElem_ZAEHLPUNKT();
            } else if (imbnotElem!=null) {
                ret = imbnotElem.addElem_ZAEHLPUNKT();
            } else if (ediElem!=null) {
                ret = ediElem.addElem_ZAEHLPUNKT();
            } else {
                ret = ed.addElem_ZAEHLPUNKT();
            }
            // Both identifiers are stored, even though only one of them is the cache key.
            ret.setAtt_METERING_CODE(metCode);
            ret.setAtt_BEZEICHNUNG(zptBez);
            ret.setAtt_BIL_GEBIET(p_field_ZPT_BIL_GEBIET.getFieldValueRelativeTo(row, column, this));
            ret.setAtt_BLK_AN(p_field_ZPT_BLK_AN.getFieldValueRelativeTo(row, column, this));
            ret.setAtt_BLK_VON(p_field_ZPT_BLK_VON.getFieldValueRelativeTo(row, column, this));
            ret.setAtt_EEG_ZR_TYP(p_field_ZPT_EEG_ZR_TYP.getFieldValueRelativeTo(row, column, this));
            ret.setAtt_SLP_NAME(p_field_ZPT_SLP_NAME.getFieldValueRelativeTo(row, column, this));
            // attributesComplete closes the attribute phase of the new point before the optional
            // location child is added; the point itself stays open until allKanalComplete.
            ret.attributesComplete();
            // The point is cached before the location child is built, so a failure while reading
            // the location fields still leaves it in the cache.
            zptById.put(id, ret);
            // A location element is added only when its type field is configured, and it is
            // completed at once because nothing else is added below it.
            if (p_field_ZPT_LS_TYPE.isValid()) {
                ZPT_LOC zptLoc = ret.addElem_ZPT_LOC();
                zptLoc.setAtt_TYPE(p_field_ZPT_LS_TYPE.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_ID(p_field_ZPT_LS_MP_ID.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_ID_TYPE(p_field_ZPT_LS_MP_ID_TYPE.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_ADDRESS(p_field_ZPT_LS_ADDRESS.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_NAME(p_field_ZPT_LS_NAME.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_CITY(p_field_ZPT_LS_CITY.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_REGION(p_field_ZPT_LS_REGION.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_STREET(p_field_ZPT_LS_STREET.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_ZIP_CODE(p_field_ZPT_LS_ZIP_CODE.getFieldValueRelativeTo(row, column, this));
                zptLoc.setAtt_COUNTRY(p_field_ZPT_LS_COUNTRY.getFieldValueRelativeTo(row, column, this));
                zptLoc.attributesComplete();
                zptLoc.elementComplete();
            }
        }
        return ret;
    }
    /**
     * Same id rule and the same errors as getCreateZAEHLPUNKT, without creating anything. Together
     * with getLinId it yields the keys getLINIE expects.
     */
    public String getZptId(int row, int column) throws DataReadException, ConvertException, IOException {
        if (p_field_ZPT_BEZ.isValid()) {
            String zptBez = p_field_ZPT_BEZ.getFieldValueRelativeTo(row, column, this);
            if (zptBez != null && zptBez.length() > 0) {
                return zptBez;
            } else {
                throw new ConvertException("Z\u00e4hlpunktbezeichnung fehlt zu Wert in Zeile " + row + " Spalte " + column
                        + getSheetInfo());
            }
        } else if (p_field_MET_CODE.isValid()) {
            String metCode = p_field_MET_CODE.getFieldValueRelativeTo(row, column, this);
            if (metCode != null && metCode.length() > 0) {
                return metCode;
            } else {
                throw new ConvertException("Metering-Code fehlt zu Wert in Zeile " + row + " Spalte " + column
                        + getSheetInfo());
            }
        } else {
            throw new ConvertException("Keine Z\u00e4hlpunktbezeichnung definiert");
        }
    }
    /**
     * Key of a line within one counting point. Nulls are normalized through StringTools.notNull,
     * and ordering compares the OBIS code first and the name second. It is only used as a TreeMap
     * key, so compareTo alone decides which keys match and no equals or hashCode is needed.
     */
    private class LinId implements Comparable<LinId> {
        private final String obis;
        private final String bez;

        LinId(String obis, String bez) {
            this.obis = StringTools.notNull(obis);
            this.bez = StringTools.notNull(bez);
        }

        public int compareTo(LinId o) {
            int c = obis.compareTo(o.obis);
            if (c != 0) {
                return c;
            }
            return bez.compareTo(o.bez);
        }
    }

    /**
     * Returns the line for the OBIS code and line name read at this cell, creating it under zpt
     * with its foreign keys and unit on first use and reporting each new line once to progressUI.
     * Later rows with the same pair reuse the element, and their FK and unit fields are not read.
     * Lines stay open until allKanalComplete.
     */
    public LINIE getCreateLINIE(ZAEHLPUNKT zpt, int row, int column) throws DataReadException, ConvertException, IOException, XMLException {
        // The per-point map is created lazily; linesByObis is a HashMap keyed by the point element
        // object itself.
        Map<LinId,LINIE> zptLinByObis = linesByObis.get(zpt);
        if (zptLinByObis==null) {
            zptLinByObis = new TreeMap<LinId, LINIE>();
            linesByObis.put(zpt, zptLinByObis);
        }
        String linBez = p_field_LIN_BEZ.getFieldValueRelativeTo(row, column, this);
        String obisCode = p_field_OBIS_CODE.getFieldValueRelativeTo(row, column, this);
        LinId id = new LinId(obisCode, linBez);

        LINIE ret = zptLinByObis.get(id);
        if (ret == null) {
            // Created only on a cache miss, so each pair yields at most one LINIE element per
            // point until allKanalComplete clears the caches.
            ret = zpt.addElem_LINIE();
            ret.setAtt_FK_ID1(p_field_FK_ID1.getFieldValueRelativeTo(row, column, this));
            ret.setAtt_FK_ID2(p_field_FK_ID2.getFieldValueRelativeTo(row, column, this));
            ret.setAtt_FK_ID3(p_field_FK_ID3.getFieldValueRelativeTo(row, column, this));
            ret.setAtt_FK_ID4(p_field_FK_ID4.getFieldValueRelativeTo(row, column, this));
            ret.setAtt_OBIS_CODE(obisCode);
            ret.setAtt_BEZEICHNUNG(linBez);
            ret.setAtt_EINHEIT(p_field_EINHEIT.getFieldValueRelativeTo(row, column, this));
            ret.attributesComplete();
            zptLinByObis.put(id, ret);
            if (progressUI != null) {
                progressUI.newChannel();
            }
        }
        return ret;
    }

    /**
     *
     * @param row
     * @param column
     * @return <code>String</code>: die Linienbezeichnung, sonst der OBIS-Code,
     * sonst ein leerer String.
     * @throws de.lornerio.ecount.dataimport.filter.csv.DataReadException
     * @throws de.lornerio.ecount.dataimport.filter.ConvertException
     * @throws java.io.IOException
     */
    public String getLinId(int row, int column) throws DataReadException, ConvertException, IOException  {
        // The line name takes precedence over the OBIS code, matching getLINIE, which searches by
        // name whenever the name field is configured.
        if (p_field_LIN_BEZ.isValid()) {
            String linBez = p_field_LIN_BEZ.getFieldValueRelativeTo(row, column, this);
            if (linBez != null) {
                return linBez;
            } else {
                return "";
            }
        } else if (p_field_OBIS_CODE.isValid()) {
            String obisCode = p_field_OBIS_CODE.getFieldValueRelativeTo(row, column, this);
            if (obisCode != null) {
                return obisCode;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
    /**
     * Resolves the point from the same cell first, then the line; both are created on first use.
     */
    public LINIE getCreateLINIE(int row, int column) throws DataReadException, ConvertException, IOException, XMLException {
        return getCreateLINIE(getCreateZAEHLPUNKT(row, column), row, column);
    }
    /**
     * Looks a line up by the ids from getZptId and getLinId; null when the point or any line of it
     * is unknown. With a line name field the lines are scanned for a matching name only, returning
     * the first in OBIS-code order: lines (X, "A") and (Y, "A") give the X line for "A". Without
     * it linId is taken as the OBIS code and the name is normalized from null, matching lines
     * whose name was read as null.
     */
    public LINIE getLINIE(String zptId, String linId) {
        ZAEHLPUNKT zpt = zptById.get(zptId);
        if (zpt != null) {
            Map<LinId,LINIE> zptLinByObis = linesByObis.get(zpt);
            if (zptLinByObis != null) {
                if (p_field_LIN_BEZ.isValid()) {
                    for (Map.Entry<LinId,LINIE> e : zptLinByObis.entrySet()) {
                        // Normalizes the searched name the same way LinId does, so a null linId
                        // matches a line stored with a null name.
                        if (e.getKey().bez.equals(StringTools.notNull(linId))) {
                            return e.getValue();
                        }
                    }
                    return null;
                }
                return zptLinByObis.get(new LinId(linId, null));
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Suffix for error messages naming the current sheet. Only the JXL reader format EXCEL adds
     * it; EXCEL_POI and the text formats get an empty string.
     */
    public String getSheetInfo() {
        if (pFileFormat == FILE_TYPE.EXCEL) {
            return " in Arbeitsblatt \"" +
                getDataReader().getCurrentSheetName() + "\"";
        } else {
            return "";
        }
    }

    /**
     * Completes all open lines first and then all counting points, so each child element is
     * finished before its parent, and empties both caches; after this call the same ids create new
     * elements. Points without lines are completed too, since the second loop walks every cached
     * point.
     */
    public void allKanalComplete() throws XMLException {
        Iterator<Map<LinId,LINIE>> it = linesByObis.values().iterator();
        while (it.hasNext()) {
            Map<LinId,LINIE> zptLin = it.next();
            Iterator<LINIE> itLin = zptLin.values().iterator();
            while (itLin.hasNext()) {
                LINIE lin = itLin.next();
                lin.elementComplete();
            }
            // Each per-point map is emptied as well, so no map keeps references to completed
            // lines.
            zptLin.clear();
        }
        linesByObis.clear();
        Iterator<ZAEHLPUNKT> it1 = zptById.values().iterator();
        while (it1.hasNext()) {
            ZAEHLPUNKT zpt = it1.next();
            zpt.elementComplete();
        }
        zptById.clear();
    }

    /**
     * Chooses the reader class from pFileFormat; every reader gets this context and the shared
     * sheet listener. pFileFormat must have been set by validation first, since a switch on a null
     * enum value throws NullPointerException.
     */
    public DataReader createDataReader(InputStream is)
        throws IOException, SetupException {

        switch (pFileFormat)
        {
        case EXCEL:
            return new JXLReader(is, this, sheetListener);
        case EXCEL_POI:
            return new POIReader(is, this, sheetListener);
        case CSV:
            return new CSVReader(is, this, sheetListener);
        case FIXED_LENGTH:
            return new FixedLengthReader(is, this, sheetListener);
        default:
            throw new IOException(
                "Could not create data reader for format " +
                pFileFormat);
        }
    }

    /**
     * round big decimal.
     * Es duerfen nicht mehr als MAX_DECIMAL Stellen nach dem Komma bestehen
     * bleiben, hinten anfuegende Nullen sind fuer die Datenbank zu entfernen.
     * Fuer <code>null</code> wird <code>null</code> zurueckgegeben.
     * @param value <code>BigDecimal</code>, Wert auf zu rundende Stellen
     * untersuchen
     * @return <code>BigDecimal</code>: Wert der auf vorgegebene Breite gekuerzt ist
     * bzw. <code>null</code>
     */
    public BigDecimal roundNumber(BigDecimal value)
    {
        // Returns null for null, then caps the scale at MAX_DECIMAL half up and strips trailing
        // fraction zeros through the text form. 12.3450009 becomes 12.345001; 10.500 becomes "1 .5
        // ", trimmed to "1 .5", then "10.5"; 0.000 leaves only "." and yields 0. Values with scale
        // 0 or less return early because the text step would also strip integer zeros, turning
        // 1500 into 15.
        if (value==null) {
            return null;
        }
        if (value.scale() > MAX_DECIMAL) {
            value = value.setScale(MAX_DECIMAL, BigDecimal.ROUND_HALF_UP);
        }
        if (value.scale() <= 0) {
            return value;
        }
        String sValue = value.toString();
        try {
            // Zeros become spaces so trim removes the leading and trailing ones, then the inner
            // spaces turn back into zeros; "0.50" thus becomes ".5", which BigDecimal reads as
            // 0.5, and "100.00" becomes "100.", read as 100.
            sValue = sValue.replace('0', ' ').trim().replace(' ', '0');
            if (sValue.compareTo(".")==0) {
                return new BigDecimal(0);
            } else {
                return new BigDecimal(sValue);
            }
        } catch (NumberFormatException e) {
            // Rethrown with the intermediate text quoted, so the form that failed to parse is
            // visible in the message.
            throw new NumberFormatException("'" + sValue + "'");
        }
    }

    public TimeZone getGlobalTimeZone() {
        return globalTimeZone;
    }

    public DateFormat getGlobalDateFormat() {
        return globalDateFormat;
    }

    public DateFormat getGlobalTimeFormat() {
        return globalTimeFormat;
    }

    public DateFormat getGlobalDateTimeFormat() {
        return globalDateTimeFormat;
    }

    public NumberFormat getGlobalNumberFormat() { return numberFormat; }

    /**
     * Compiles every registered property and every FileDetail property for the given level. Only
     * after the GLOBAL pass are the BRENNWERT and Z_ZAHL expressions wrapped into numeric ones
     * with ToNumber and the three BWZ expressions into date ones with ToDate, unless they already
     * have that type. The getters near the end evaluate these wrappers, and an unconfigured field
     * leaves its wrapper null.
     */
    public void recompileExpressions(CONSTANT_LEVEL level)
             throws SetupException, ConvertException {
        {
            Iterator<Property> it = allProperties.iterator();
            while (it.hasNext()) {
                Property prop = it.next();
                prop.compile(this, level);
            }
        }
        {
            Iterator<DetailProperty> it = fileDetailProperties.iterator();
            while (it.hasNext()) {
                DetailProperty prop = it.next();
                prop.expr.compile(this, level);
            }
        }
        // A FILE pass recompiles the properties but leaves these five wrapper fields as the GLOBAL
        // pass set them.
        if (level == CONSTANT_LEVEL.GLOBAL) {
            Expression ex;
            ex = p_field_BRENNWERT.getExpression();
            if (ex != null) {
                if (ex instanceof NumericExpression) {
                    exBrennwert = (NumericExpression) ex;
                } else {
                    exBrennwert = new ToNumber(ex, null);
                }
            } else {
                exBrennwert = null;
            }
            ex = p_field_Z_ZAHL.getExpression();
            if (ex != null) {
                if (ex instanceof NumericExpression) {
                    exZZahl = (NumericExpression) ex;
                } else {
                    exZZahl = new ToNumber(ex, null);
                }
            } else {
                exZZahl = null;
            }
            ex = p_field_BWZ_VON_compatibility.getExpression();
            if (ex != null) {
                if (ex instanceof DateTimeExpression) {
                    exBwzVon = (DateTimeExpression) ex;
                } else {
                    exBwzVon = new ToDate(ex, null, null);
                }
            } else {
                exBwzVon = null;
            }
            ex = p_field_P_BWZ_VON.getExpression();
            if (ex != null) {
                if (ex instanceof DateTimeExpression) {
                    bwzVon = (DateTimeExpression) ex;
                } else {
                    bwzVon = new ToDate(ex, null, null);
                }
            } else {
                bwzVon = null;
            }
            ex = p_field_P_BWZ_BIS.getExpression();
            if (ex != null) {
                if (ex instanceof DateTimeExpression) {
                    bwzBis = (DateTimeExpression) ex;
                } else {
                    bwzBis = new ToDate(ex, null, null);
                }
            } else {
                bwzBis = null;
            }
        }
    }

    /**
     * Zone of the three global formats; updated by the validator of p_Timezone.
     */
    private TimeZone globalTimeZone = CSVConvertContext.timeZoneGermanyDST;

    /**
     * Defaults that hold until the date and time format parameters validate; as field initializers
     * they exist before the constructor body runs.
     */
    private DateFormat globalDateFormat =
        new SimpleDateFormat("dd.MM.yyyy");

    private DateFormat globalTimeFormat =
        new SimpleDateFormat("HH:mm");

    private DateFormat globalDateTimeFormat =
        new SimpleDateFormat("dd.MM.yyyy HH:mm");

    /**
     * TimeZone with one fixed offset: every offset query answers the raw offset and daylight time
     * is never in effect, so conversions through it never shift at the seasonal switches.
     */
    private static class MyTimeZoneNoDST extends TimeZone {

        private int rawOffset;

        MyTimeZoneNoDST(String id, int rawOffset) {
            super.setID(id);
            this.rawOffset = rawOffset;
        }

        /**
         * The date arguments are ignored; the answer is the same for every date.
         */
        public int getOffset(int era, int year, int month, int day,
                int dayOfWeek, int milliseconds) {
            return rawOffset;
        }
        public int getRawOffset() {
            return rawOffset;
        }
        public void setRawOffset(int offsetMillis) {
            this.rawOffset = offsetMillis;
        }
        public boolean inDaylightTime(Date date) {
            return false;
        }
        public boolean useDaylightTime() {
            return false;
        }
    }

    public FILE_TYPE getFileType() {
        return pFileFormat;
    }
    /**
     * Compares two strings, treating null and empty as the same value: eqn(null, "") is true,
     * eqn("a", null) is false, and otherwise the strings must match exactly, case included.
     */
    public boolean eqn(String s1, String s2)
    {
        if (s1==null || s1.length()<=0) {
            return s2==null || s2.length()<=0;
        }
        if (s2==null || s2.length()<=0) {
            return false;
        }
        return s1.compareTo(s2)==0;
    }
    /**
     * A mark-relative first value column is an offset from the mark found for the sheet: mark
     * column 4 and offset 2 give column 6. An absolute setting is returned as configured.
     */
    public int getFirstValueColumn() {
        return p_firstValueField.columnMarkRelative ? initialMarkColumn + p_firstValueField.column : p_firstValueField.column;
    }
    /**
     * Same rule for rows, using the row found by the Y search.
     */
    public int getFirstValueRow() {
        return p_firstValueField.rowMarkRelative ? initialMarkRow + p_firstValueField.row : p_firstValueField.row;
    }
    /**
     * Both start at 1 and are overwritten by the sheet listener at each sheet start.
     */
    private int initialMarkColumn = 1;
    private int initialMarkRow = 1;
    /**
     * While a reader exists its current mark is returned, which may differ from the initial one;
     * without a reader the configured initial cell is returned.
     */
    public int getMarkColumn() {
        return dataReader != null ? dataReader.getMarkX() : p_initialMarkedCell.column;
    }
    public int getMarkRow() {
        return dataReader != null ? dataReader.getMarkY() : p_initialMarkedCell.row;
    }
    public int getInitialMarkColumn() {
        return initialMarkColumn;
    }
    public int getInitialMarkRow() {
        return initialMarkRow;
    }
    /**
     * Returns a new array each time, so changing the array does not change the internal list.
     */
    public DetailProperty[] getFileDetailProperties() {
        DetailProperty[] ret = new DetailProperty[fileDetailProperties.size()];
        fileDetailProperties.toArray(ret);
        return ret;
    }
    public ECOUNT_DATEN getRootElem() {
        return ed;
    }
    /**
     * Creates the EDIFACT element under the root once per open interchange and fills its header
     * from expressions evaluated at the first value field's stored column and row, without the
     * mark offset that getFirstValueColumn adds. The file name is copied from the root.
     * closeEDIFACT clears the field, so a later call creates a new element.
     */
    private EDIFACT checkAddEDIFACT() throws XMLException, DataReadException, ConvertException, IOException {
        if (ediElem==null) {
            ediElem = ed.addElem_EDIFACT();

	        int column = p_firstValueField.column;
	        int row = p_firstValueField.row;

            ediElem.setAtt_EMPFAENGER_ID(
                    p_EDI_RECEIVER_ID.getFieldValueRelativeTo(row, column, this));
            ediElem.setAtt_EMPFAENGER_ID_TYP(
                    p_EDI_RECEIVER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            ediElem.setAtt_SENDER_ID(
                    p_EDI_SENDER_ID.getFieldValueRelativeTo(row, column, this));
            ediElem.setAtt_SENDER_ID_TYP(
                    p_EDI_SENDER_ID_TYP.getFieldValueRelativeTo(row, column, this));

            ediElem.setAtt_UNB_REF(
                    p_EDI_UNB_ID.getFieldValueRelativeTo(row, column, this));
            ediElem.setAtt_DATEINAME(ed.getAtt_DATEINAME());
            ediElem.attributesComplete();
        }
        return ediElem;
    }
    /**
     * Legt das EDIFACT-Element und darunter das erste Nachrichtenelement an,
     * fuer das Parameter konfiguriert sind (MSCONS, ALOCAT, SCHEDL, NOMRES,
     * NOMINT oder IMBNOT).
     * @throws XMLException
     * @throws IOException
     * @throws ConvertException
     */
    public void testInitEDIFACT() throws XMLException, IOException, ConvertException {
        // The first message type with any of its key parameters configured wins, in the order
        // MSCONS, ALOCAT, SCHEDL, NOMRES, NOMINT, IMBNOT, and only that one element is added. With
        // none configured nothing is created and counting points go under the root. Contact person
        // attributes are written for MSCONS only.
        if (p_MSCONS_RECEIVER_ID.isValid() ||
        		p_MSCONS_SENDER_ID.isValid() ||
        		p_MSCONS_VERSION.isValid() ||
        		p_MSCONS_UNH_REF.isValid() ||
        		p_MSCONS_BGM_REF.isValid() ||
        		p_MSCONS_BGM_TYPE.isValid() ||
        		p_MSCONS_BGM_FUNCT.isValid()) {
            // The EDIFACT header is created and its attributes completed before the message
            // element is added as its child.
            checkAddEDIFACT();
            msconsElem = ediElem.addElem_MSCONS();

            // Message attributes are evaluated at the stored column and row of the first value
            // field, like the EDIFACT header.
            int column = p_firstValueField.column;
            int row = p_firstValueField.row;

            msconsElem.setAtt_ABSENDER_ID(
                    p_MSCONS_SENDER_ID.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_ABSENDER_ID_TYP(
                    p_MSCONS_SENDER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_EMPFAENGER_ID(
                    p_MSCONS_RECEIVER_ID.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_EMPFAENGER_ID_TYP(
                    p_MSCONS_RECEIVER_ID_TYP.getFieldValueRelativeTo(row, column, this));

            msconsElem.setAtt_VERSION(
                    p_MSCONS_VERSION.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_UNH_REF(
                    p_MSCONS_UNH_REF.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_BGM_REF(
                    p_MSCONS_BGM_REF.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_MSG_TYPE_1001(
                    p_MSCONS_BGM_TYPE.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_DOC_FUNCT(
                    p_MSCONS_BGM_FUNCT.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_ANSP_NAME(
                    p_ANSP_NAME.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_ANSP_TEL(
                    p_ANSP_TEL.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_ANSP_TEL2(
                    p_ANSP_TEL2.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_ANSP_MOB(
                    p_ANSP_MOB.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_ANSP_FAX(
                    p_ANSP_FAX.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_ANSP_EMAIL(
                    p_ANSP_EMAIL.getFieldValueRelativeTo(row, column, this));
            msconsElem.setAtt_PRUEF_IDENTIFIKATOR(
                    p_MSCONS_PI.getFieldValueRelativeTo(row, column, this));
            msconsElem.attributesComplete();
        } else if (p_ALOCAT_RECEIVER_ID.isValid() ||
                   p_ALOCAT_SENDER_ID.isValid() ||
                   p_ALOCAT_TYPE.isValid()) {
            checkAddEDIFACT();
            alocatElem = ediElem.addElem_ALOCAT();

            int column = p_firstValueField.column;
            int row = p_firstValueField.row;

            alocatElem.setAtt_ABSENDER_ID(
                    p_ALOCAT_SENDER_ID.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_ABSENDER_ID_TYP(
                    p_ALOCAT_SENDER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_ABSENDER_ROLLE(
                    p_ALOCAT_SENDER_ROLE.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_EMPFAENGER_ID(
                    p_ALOCAT_RECEIVER_ID.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_EMPFAENGER_ID_TYP(
                    p_ALOCAT_RECEIVER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_EMPFAENGER_ROLLE(
                    p_ALOCAT_RECEIVER_ROLE.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_VERSION(
                    p_ALOCAT_VERSION.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_ALOCAT_TYPE(
                    p_ALOCAT_TYPE.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_VERTRAG(
                    p_ALOCAT_VERTRAG.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_VTR_TYP(
                    p_ALOCAT_VTR_TYP.getFieldValueRelativeTo(row, column, this));
            alocatElem.setAtt_DOC_DATE(
                    p_ALOCAT_DOC_DATE.getFieldValueRelativeTo(row, column, this));
            alocatElem.attributesComplete();
        } else if (p_SCHEDL_RECEIVER_ID.isValid() ||
                   p_SCHEDL_SENDER_ID.isValid()) {
            checkAddEDIFACT();
            schedlElem = ediElem.addElem_SCHEDL();

            int column = p_firstValueField.column;
            int row = p_firstValueField.row;

            schedlElem.setAtt_ABSENDER_ID(
                    p_SCHEDL_SENDER_ID.getFieldValueRelativeTo(row, column, this));
            schedlElem.setAtt_ABSENDER_ID_TYP(
                    p_SCHEDL_SENDER_ID_TYP.getFieldValueRelativeTo(
                        row, column, this));
            schedlElem.setAtt_EMPFAENGER_ID(
                    p_SCHEDL_RECEIVER_ID.getFieldValueRelativeTo(
                        row, column, this));
            schedlElem.setAtt_EMPFAENGER_ID_TYP(
                    p_SCHEDL_RECEIVER_ID_TYP.getFieldValueRelativeTo(
                        row, column, this));
            schedlElem.setAtt_VERSION(
                    p_SCHEDL_VERSION.getFieldValueRelativeTo(row, column, this));
            schedlElem.setAtt_DOC_DATE(
                    p_SCHEDL_DOC_DATE.getFieldValueRelativeTo(row, column, this));
            schedlElem.setAtt_DOC_ID(
                    p_SCHEDL_MSG_ID.getFieldValueRelativeTo(row, column, this));
            schedlElem.attributesComplete();
        } else if (p_NOMRES_RECEIVER_ID.isValid() ||
                   p_NOMRES_SENDER_ID.isValid() ||
                   p_NOMRES_TYPE.isValid()) {
            checkAddEDIFACT();
            nomresElem = ediElem.addElem_NOMRES();

            int column = p_firstValueField.column;
            int row = p_firstValueField.row;

            nomresElem.setAtt_ABSENDER_ID(
                    p_NOMRES_SENDER_ID.getFieldValueRelativeTo(row, column, this));
            nomresElem.setAtt_ABSENDER_ID_TYP(
                    p_NOMRES_SENDER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            nomresElem.setAtt_ABSENDER_ROLLE(
                    p_NOMRES_SENDER_ROLE.getFieldValueRelativeTo(row, column, this));
            nomresElem.setAtt_EMPFAENGER_ID(
                    p_NOMRES_RECEIVER_ID.getFieldValueRelativeTo(row, column, this));
            nomresElem.setAtt_EMPFAENGER_ID_TYP(
                    p_NOMRES_RECEIVER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            nomresElem.setAtt_EMPFAENGER_ROLLE(
                    p_NOMRES_RECEIVER_ROLE.getFieldValueRelativeTo(row, column, this));
            nomresElem.setAtt_VERSION(
                    p_NOMRES_VERSION.getFieldValueRelativeTo(row, column, this));
            nomresElem.setAtt_MSG_TYPE(
                    p_NOMRES_TYPE.getFieldValueRelativeTo(row, column, this));
            nomresElem.setAtt_DOC_DATE(
                    p_NOMRES_DOC_DATE.getFieldValueRelativeTo(row, column, this));
            nomresElem.attributesComplete();
        } else if (p_NOMINT_RECEIVER_ID.isValid() ||
                   p_NOMINT_SENDER_ID.isValid() ||
                   p_NOMINT_TYPE.isValid()) {
            checkAddEDIFACT();
            nomintElem = ediElem.addElem_NOMINT();

            int column = p_firstValueField.column;
            int row = p_firstValueField.row;

            nomintElem.setAtt_ABSENDER_ID(
                    p_NOMINT_SENDER_ID.getFieldValueRelativeTo(row, column, this));
            nomintElem.setAtt_ABSENDER_ID_TYP(
                    p_NOMINT_SENDER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            nomintElem.setAtt_ABSENDER_ROLLE(
                    p_NOMINT_SENDER_ROLE.getFieldValueRelativeTo(row, column, this));
            nomintElem.setAtt_EMPFAENGER_ID(
                    p_NOMINT_RECEIVER_ID.getFieldValueRelativeTo(row, column, this));
            nomintElem.setAtt_EMPFAENGER_ID_TYP(
                    p_NOMINT_RECEIVER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            nomintElem.setAtt_EMPFAENGER_ROLLE(
                    p_NOMINT_RECEIVER_ROLE.getFieldValueRelativeTo(row, column, this));
            nomintElem.setAtt_VERSION(
                    p_NOMINT_VERSION.getFieldValueRelativeTo(row, column, this));
            nomintElem.setAtt_MSG_TYPE(
                    p_NOMINT_TYPE.getFieldValueRelativeTo(row, column, this));
            nomintElem.setAtt_DOC_DATE(
                    p_NOMINT_DOC_DATE.getFieldValueRelativeTo(row, column, this));
            nomintElem.attributesComplete();
        } else if (p_IMBNOT_RECEIVER_ID.isValid() ||
                   p_IMBNOT_SENDER_ID.isValid() ||
                   p_IMBNOT_TYPE.isValid()) {
            checkAddEDIFACT();
            imbnotElem = ediElem.addElem_IMBNOT();

            int column = p_firstValueField.column;
            int row = p_firstValueField.row;

            imbnotElem.setAtt_ABSENDER_ID(
                    p_IMBNOT_SENDER_ID.getFieldValueRelativeTo(row, column, this));
            imbnotElem.setAtt_ABSENDER_ID_TYP(
                    p_IMBNOT_SENDER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            imbnotElem.setAtt_ABSENDER_ROLLE(
                    p_IMBNOT_SENDER_ROLE.getFieldValueRelativeTo(row, column, this));
            imbnotElem.setAtt_EMPFAENGER_ID(
                    p_IMBNOT_RECEIVER_ID.getFieldValueRelativeTo(row, column, this));
            imbnotElem.setAtt_EMPFAENGER_ID_TYP(
                    p_IMBNOT_RECEIVER_ID_TYP.getFieldValueRelativeTo(row, column, this));
            imbnotElem.setAtt_EMPFAENGER_ROLLE(
                    p_IMBNOT_RECEIVER_ROLE.getFieldValueRelativeTo(row, column, this));
            imbnotElem.setAtt_VERSION(
                    p_IMBNOT_VERSION.getFieldValueRelativeTo(row, column, this));
            imbnotElem.setAtt_IMBNOT_TYPE(
                    p_IMBNOT_TYPE.getFieldValueRelativeTo(row, column, this));
            imbnotElem.setAtt_DOC_DATE(
                    p_IMBNOT_DOC_DATE.getFieldValueRelativeTo(row, column, this));
            imbnotElem.attributesComplete();
        }
    }

    /**
     * Completes the open message before the EDIFACT element that contains it. Each finally clears
     * its field even when completion throws, but that exception then propagates and the remaining
     * elements are not reached.
     */
    public void closeEDIFACT() throws XMLException {
        if (msconsElem!=null) try { msconsElem.elementComplete(); } finally { msconsElem = null; }
        if (alocatElem!=null) try { alocatElem.elementComplete(); } finally { alocatElem = null; }
        if (schedlElem!=null) try { schedlElem.elementComplete(); } finally { schedlElem = null; }
        if (nomresElem!=null) try { nomresElem.elementComplete(); } finally { nomresElem = null; }
        if (nomintElem!=null) try { nomintElem.elementComplete(); } finally { nomintElem = null; }
        if (imbnotElem!=null) try { imbnotElem.elementComplete(); } finally { imbnotElem = null; }
        if (ediElem!=null) try { ediElem.elementComplete(); } finally { ediElem = null; }
    }
    /**
     * True once init has received a root element.
     */
    public boolean hasImportElement() {
        return ed != null;
    }
    /**
     * Null until init has received a root element.
     */
    public String getFilename() {
        return ed!=null ? ed.getAtt_DATEINAME() : null;
    }
    public void setUserBreak() {
        this.userBreak = true;
    }
    public boolean getUserBreak() {
        return this.userBreak;
    }
    public ExpressionProperty getFirstValueField() {
        return this.p_firstValueField;
    }
    public ExpressionProperty getProp_STATUS_FILLED() {
        return this.p_field_STATUS_FILLED;
    }
    /**
     * The following getters hand out configured settings as they are; the boolean ones read
     * getBool of their flag.
     */
    public String getConfiguredExcelSheets() {
        return p_ExcelSheets.getConfiguredValue();
    }
    public boolean getTrimData() {
        return p_TrimData.getBool();
    }
    public boolean getUseQuotes() {
        return p_useQuotes.getBool();
    }
    /**
     * -1 when no column limit is configured.
     */
    public int getMaxColumns() {
        return maxColumns;
    }
    /**
     * Null for a missing, empty or whitespace-only marker.
     */
    public String getLineComment() {
        return p_s_LineComment;
    }
    public boolean getSkipCountEmptyLines() {
        return p_SkipCountEmptyLines.getBool();
    }
    /**
     * Null when no encoding is configured; the validator of p_encoding has already checked that a
     * configured name is supported.
     */
    public String getEncoding() {
        return p_encoding.getConfiguredValue();
    }
    public StringProperty getSeparators() {
        return p_separator;
    }
    /**
     * updateNumberFormat treats a char of 0 as not configured; the same value can come back here.
     */
    public char getEscapeChar() {
        return p_escapeChar.getChar();
    }
    public Protocol getProtocol() {
        return prt;
    }
    public Property getFixedFieldLengths() {
        return p_FixedFieldLengths;
    }

    public boolean getReverseTimestamps() {
        return p_ReverseTimestamps.getBool();
    }
    public boolean getRoundTimestamps() {
        return p_RoundTimestamps.getBool();
    }
    public ExpressionProperty getStatus() {
        return this.p_field_STATUS;
    }
    /**
     * Null when no BRENNWERT field is configured. Otherwise the value is capped at MAX_DECIMAL
     * places half up, so 1.23456789 becomes 1.234568, but unlike roundNumber trailing zeros stay.
     */
    public BigDecimal getBrennwert(int row, int column) throws IOException, ConvertException {
        try {
            if (exBrennwert == null) {
                return null;
            }
            BigDecimal bdValue = exBrennwert.getNumericValue(column, row, this);
            if (bdValue != null && bdValue.scale() > MAX_DECIMAL) {
                return bdValue.setScale(MAX_DECIMAL, BigDecimal.ROUND_HALF_UP);
            } else {
                return bdValue;
            }
        } catch (ParseException e) {
            throw new ConvertException("Fehler bei Brennwert: " + e.getMessage(), e);
        }
    }
    /**
     * Same capping for the Z_ZAHL expression; a parse error becomes a ConvertException carrying
     * its message.
     */
    public BigDecimal getZ_Zahl(int row, int column) throws IOException, ConvertException {
        try {
            if (exZZahl == null) {
                return null;
            }
            BigDecimal bdValue = exZZahl.getNumericValue(column, row, this);
            if (bdValue != null && bdValue.scale() > MAX_DECIMAL) {
                return bdValue.setScale(MAX_DECIMAL, BigDecimal.ROUND_HALF_UP);
            } else {
                return bdValue;
            }
        } catch (ParseException e) {
            throw new ConvertException("Fehler bei Z-Zahl: " + e.getMessage());
        }
    }
    /**
     * Evaluates the compatibility BWZ_VON expression wrapped during GLOBAL compilation; null when
     * it is not configured.
     */
    public Date getBwzVonCompatibility(int row, int column) throws IOException, ConvertException {
        try {
            if (exBwzVon == null) {
                return null;
            }
            return exBwzVon.getDateValue(column, row, this);
        } catch (ParseException e) {
            throw new ConvertException("Fehler bei BWZ_VON: " + e.getMessage());
        }
    }
    /**
     * Evaluates the P_BWZ_VON date expression for this cell; null when it is not configured, and a
     * parse error becomes a ConvertException.
     */
    public Date getBwzVon(int row, int column) throws IOException, ConvertException {
        if (bwzVon != null) {
            try {
                return bwzVon.getDateValue(column, row, this);
            } catch (ParseException e) {
                throw new ConvertException("Fehler bei P_BWZ_VON: " + e.getMessage());
            }
        } else {
            return null;
        }
    }
    /**
     * Same as getBwzVon for P_BWZ_BIS.
     */
    public Date getBwzBis(int row, int column) throws IOException, ConvertException {
        if (bwzBis != null) {
            try {
                return bwzBis.getDateValue(column, row, this);
            } catch (ParseException e) {
                throw new ConvertException("Fehler bei P_BWZ_BIS: " + e.getMessage());
            }
        } else {
            return null;
        }
    }
    public ExpressionProperty getStatusFilled() {
        return this.p_field_STATUS_FILLED;
    }
    /**
     * Returns the period field property itself; getPeriode(int, int) gives the resolved period for
     * a cell.
     */
    public ExpressionProperty getPeriode() {
        return this.p_field_PERIODE;
    }
    public ExpressionProperty getTimeField() {
        return this.p_timeField;
    }
    public ExpressionProperty getDateField() {
        return this.p_dateField;
    }
    /**
     * The criteria are evaluated once with column and row 0, not per value cell; I/O and parse
     * failures become ConvertException.
     */
    public boolean getDateFieldCalculate() throws ConvertException {
        try {
            return p_dateFieldCalculate.getBoolValue(0, 0, this);
        } catch (IOException e) {
            throw new ConvertException(e);
        } catch (ParseException e) {
            throw new ConvertException(e);
        }
    }
    private NumericExpression exBrennwert = null;
    private NumericExpression exZZahl = null;
    private DateTimeExpression exBwzVon = null;
    private DateTimeExpression bwzVon = null;
    private DateTimeExpression bwzBis = null;
    public boolean getTimeStampIsIntervalBegin() {
        return this.p_TimeStampIsIntervalBegin.getBool();
    }
    /**
     * Null until the layout parameter has validated.
     */
    public CSV_TYPE getCsvType() {
        return this.p_csv_type;
    }
    public boolean getValueDistanceWarning() {
        return p_Warning_ValueDistance.getBool();
    }
    
    /**
     * Maps the stored constant to the interface enum; any value without its own case, including
     * SW_METHOD_DEFAULT, yields SW_DEFAULT.
     */
    public ConvertContext.SW_SWITCH_METHOD getSW_SwitchMethod() {
        switch (p_i_SW_SwitchMethod)
        {
            case SW_METHOD_A_B_TIMESTAMPS:
                return ConvertContext.SW_SWITCH_METHOD.A_B_TIMESTAMPS;
            case SW_METHOD_DAY_END_SWITCH:
                return ConvertContext.SW_SWITCH_METHOD.DAY_END_SWITCH;
            case SW_METHOD_3AM_SUM:
                return ConvertContext.SW_SWITCH_METHOD.SW_3AM_SUM;
            default:
                return ConvertContext.SW_SWITCH_METHOD.SW_DEFAULT;
        }
    }
    
    /**
     * Each of the four WS constants has its own case; a value outside them returns null.
     */
    public ConvertContext.WS_SWITCH_METHOD getWS_SwitchMethod() {
        switch (p_i_WS_SwitchMethod)
        {
            case WS_METHOD_DEFAULT:
                return ConvertContext.WS_SWITCH_METHOD.WS_DEFAULT;
            case WS_METHOD_ZERO_FILLED:
                return ConvertContext.WS_SWITCH_METHOD.ZERO_FILLED;
            case WS_METHOD_DAY_END_SWITCH:
                return ConvertContext.WS_SWITCH_METHOD.DAY_END_SWITCH;
            case WS_METHOD_SKIP_0200:
                return ConvertContext.WS_SWITCH_METHOD.SKIP_0200;
            default:
                return null;
        }
    }
    
    /**
     * Each criteria getter returns null when its criteria are not configured, so callers test for
     * null rather than calling isValid.
     */
    public BooleanExpressionProperty getVerticBreakCriteria() {
        return p_VerticBreakCriteria.isValid() ? p_VerticBreakCriteria : null;
    }
    public BooleanExpressionProperty getHorizBreakCriteria() {
        return p_HorizBreakCriteria.isValid() ? p_HorizBreakCriteria : null;
    }
    public BooleanExpressionProperty getRowSkipCriteria() {
        return p_RowSkipCriteria.isValid() ? p_RowSkipCriteria : null;
    }
    public BooleanExpressionProperty getColumnSkipCriteria() {
        return p_ColumnSkipCriteria.isValid() ? p_ColumnSkipCriteria : null;
    }
    public BooleanExpressionProperty getRecordSkipCriteria() {
        return p_RecordSkipCriteria.isValid() ? p_RecordSkipCriteria : null;
    }
    public BooleanExpressionProperty getRecordBreakCriteria() {
        return p_RecordBreakCriteria.isValid() ? p_RecordBreakCriteria : null;
    }
    public BooleanExpressionProperty getMarkCriteria() {
        return p_MarkCriteria.isValid() ? p_MarkCriteria : null;
    }
    /**
     * These absolute values are the steps getPeriode adds between neighbouring values.
     */
    public int getValueFieldDimensionRow() {
        return p_valueFieldDimension.absoluteRow;
    }
    public int getValueFieldDimensionColumn() {
        return p_valueFieldDimension.absoluteCol;
    }
    public boolean getDemuxChannels() {
        return p_DemuxChannels.getBool();
    }
    public boolean getStopOnEmptyLine() {
        return p_StopOnEmptyLine.getBool();
    }
    public boolean getDataFound() {
        return dataFound;
    }
    public void setDataFound() {
        dataFound = true;
    }
    /**
     * Reads the same flag as getTimeStampIsIntervalBegin.
     */
    public boolean isTimestampAsIntervalBegin() {
        return this.p_TimeStampIsIntervalBegin.getBool();
    }
    public boolean getContinueTimeSeries() {
        return this.p_ContinueTimeSeries.getBool();
    }
    public boolean isShortTimeFormatForNumberToString() {
        return this.p_ShortTimeFormatNumber2Datestring.getBool();
    }
}
