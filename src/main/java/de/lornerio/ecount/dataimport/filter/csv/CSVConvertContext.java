/*
 * Holds the configuration and run state for turning a table (CSV, fixed-length or Excel) into an
 * ECOUNT_IMPORT XML tree. Every setting is a Property built with allProperties. init loads each
 * value from a TreeProperties, validates the properties in declaration order, compiles their
 * expressions at GLOBAL and then FILE level, and opens the matching DataReader on the input
 * stream. During conversion, readers and callers use this object to resolve cell-relative field
 * values, numbers and dates. They also create or look up KANAL elements keyed by up to four
 * foreign ids; STAMMDATEN is written once per key, and open channels wait in kanalById until
 * allKanalComplete closes them.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.CellValue;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.NumericExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.ToNumber;
import de.lornerio.ecount.dataimport.xml.ecountimport.ADRESSE;
import de.lornerio.ecount.dataimport.xml.ecountimport.ANSPRECHPARTNER;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.dataimport.xml.ecountimport.HAENDLER;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL_DETAIL;
import de.lornerio.ecount.dataimport.xml.ecountimport.KUNDE;
import de.lornerio.ecount.dataimport.xml.ecountimport.LINIE;
import de.lornerio.ecount.dataimport.xml.ecountimport.NETZANSCHLUSS;
import de.lornerio.ecount.dataimport.xml.ecountimport.NETZBETREIBER;
import de.lornerio.ecount.dataimport.xml.ecountimport.STAMMDATEN;
import de.lornerio.ecount.dataimport.xml.ecountimport.VERTRAG;
import de.lornerio.ecount.dataimport.xml.ecountimport.ZAEHLPUNKT;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.util.IOUtils;

/**
 * The PARAM_* descriptors used throughout are referenced unqualified, so they come from
 * ParamInfoSet or from ConvertContext. The ConvertContext getters near the end expose the
 * validated settings to the readers.
 */
public class CSVConvertContext extends ParamInfoSet implements ConvertContext {
	/**
	 * Reset to false by init and set to true by setUserBreak, so a break request lasts only until
	 * the next init.
	 */
	public boolean userBreak=false;
	public boolean noDataFound=true;
	/**
	 * createStammdatenfromField flushes every open channel once kanalById holds more than this
	 * many. The test is strictly greater, so with 51 channels open the 52nd creation flushes them
	 * all and restarts the map at 1; at most 51 channels are ever open.
	 */
	static final int MAX_OPEN_CHANNELS = 50;
	/**
	 * Upper bound on the scale kept by roundNumber. For example, a value with scale 15 is first
	 * rounded half-up to 12 fraction digits.
	 */
	static final int MAX_DECIMAL = 12;

	/**
	 * Set only by p_FileFormat.validate and stays null until then. createDataReader and
	 * getSheetInfo branch on it, so validation must run before a reader is created.
	 */
	private FILE_TYPE pFileFormat = null;

	/**
	 * Starts as GERMANY_DST and is replaced by p_Timezone.validate. getTimeZone maps it to a
	 * java.util.TimeZone.
	 */
	public TIMEZONES usedTimezone = TIMEZONES.GERMANY_DST;

	/**
	 * The strings accepted by p_WS_SwitchMethod map to these codes, and getWS_SwitchMethod maps
	 * the codes back to WS_SWITCH_METHOD values.
	 */
	static public final int WS_METHOD_DEFAULT=1;
	static public final int WS_METHOD_ZERO_FILLED=2;
	static public final int WS_METHOD_DAY_END_SWITCH=3;
	static public final int WS_METHOD_SKIP_0200=4;

	/**
	 * Holds one of the WS_METHOD_* codes above; it keeps WS_METHOD_DEFAULT until the property
	 * validates.
	 */
	public int p_i_WS_SwitchMethod=WS_METHOD_DEFAULT;


	/**
	 * p_SW_SwitchMethod sets these codes from their strings. For example, "SUM_OF_3AM_VALUES"
	 * becomes SW_METHOD_3AM_SUM (4), which getSW_SwitchMethod turns into SW_3AM_SUM.
	 */
	static public final int SW_METHOD_DEFAULT=1;
	static public final int SW_METHOD_A_B_TIMESTAMPS=2;
	static public final int SW_METHOD_DAY_END_SWITCH=3;
	static public final int SW_METHOD_3AM_SUM=4;
	static public final int SW_METHOD_DAY_END_INSERT_2= 5;
	static public final int SW_METHOD_3AM_REPEAT=6;
	static public final int SW_METHOD_PAIR=7;

	/**
	 * Holds one of the SW_METHOD_* codes; any code not listed in getSW_SwitchMethod falls through
	 * to SW_DEFAULT there.
	 */
	public int p_i_SW_SwitchMethod=SW_METHOD_DEFAULT;

	/**
	 * The three zone objects getTimeZone can return without a lookup. MEZ copies the Berlin raw
	 * offset but never applies daylight saving, and UTC has offset 0.
	 */
	static public final TimeZone timeZoneGermanyDST = FixedTimezone.getBerlin();
	static public final TimeZone timeZoneMEZ = new MyTimeZoneNoDST("MEZ",timeZoneGermanyDST.getRawOffset());
	static public final TimeZone timeZoneUTC = new MyTimeZoneNoDST("UTC",0);
	/**
	 * Kept in step with usedTimezone by p_Timezone.validate; getGlobalTimeZone and validate() read
	 * it.
	 */
	private TimeZone globalTimeZone = timeZoneGermanyDST;

	/**
	 * Built by the date and time properties' validate methods and by validate(). A null means that
	 * part is not configured, and the getters pass the null on.
	 */
	private DateFormat globalDateFormat = null;
	private DateFormat globalTimeFormat = null;
	private DateFormat globalDateTimeFormat = null;

	/**
	 * Returns the three fixed instances directly. NOVALUE is rejected, and any other enum value is
	 * resolved through its id with TimeZone.getTimeZone, which gives GMT for an id the JDK does
	 * not know.
	 */
	@Override
	public TimeZone getTimeZone() throws SetupException {
		switch (usedTimezone) {
		case GERMANY_DST: return timeZoneGermanyDST;
		case MEZ: return timeZoneMEZ;
		case UTC: return timeZoneUTC;
		case NOVALUE: throw new SetupException("invalid timezone: "+usedTimezone);
		default:
			return TimeZone.getTimeZone(usedTimezone.id);
		}
	}

	/**
	 * Fixed output patterns. The constructor sets outDateFormat to the Berlin zone;
	 * outDateTimeFormat is not given a zone here, so it keeps the default zone SimpleDateFormat
	 * picks up.
	 */
	public final DateFormat outDateFormat = new SimpleDateFormat("dd.MM.yyyy");
	public final DateFormat outDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	/**
	 * Boolean.getBoolean is true only when the system property CSV.ConvertContext.debug equals
	 * "true", ignoring case. It gates the validate trace output.
	 */
	static final boolean debug = Boolean.getBoolean("CSV.ConvertContext.debug");

	/**
	 * The XML document being filled, set by init. hasImportElement and getFilename test it for
	 * null.
	 */
	public ECOUNT_IMPORT ei;
	public Protocol prt;
	/**
	 * Null until init receives a non-null stream, and null again after close. getMarkColumn and
	 * getMarkRow fall back to the configured cell while it is null.
	 */
	DataReader dataReader;

	/**
	 * Set by p_Type.validate. Several later validate methods switch on it, so p_Type is declared
	 * first; field initializers run in declaration order, which puts it ahead of those properties.
	 */
	private CSV_TYPE p_csv_type=null;
	/**
	 * Rebuilt by updateNumberFormat each time one of the three number-format properties validates.
	 * It parses to BigDecimal.
	 */
	private NumberFormat numberFormat;
	/**
	 * Trimmed line-comment marker, or null when the setting is absent or blank.
	 */
	String p_s_LineComment;

	/**
	 * Each Property is built with this collection, and init, validateSetup and
	 * recompileExpressions walk it in order. That order matters because several validate methods
	 * read state that earlier ones set.
	 */
	private final Collection<Property> allProperties = new ArrayList<Property>(120);
	/**
	 * Rebuilt on every init from the FileDetail and KanalDetail subtrees. Their ExpressionProperty
	 * objects are built with a null collection, so they are handled in separate loops rather than
	 * through allProperties.
	 */
	private final Collection<DetailProperty> fileDetailProperties = new ArrayList<DetailProperty>();
	private final Collection<DetailProperty> kanalDetailProperties = new ArrayList<DetailProperty>();

	/**
	 * Shared transformer instances handed to the ExpressionProperty constructors: the plain one to
	 * the marked cell, first value and value decoder; the list one to most field properties; the
	 * Edis one to FK_ID2_VD; and the date one to the two PROGNOSE dates.
	 */
	final CellPropertyTransformer cellPropertyTransformer = new CellPropertyTransformer();
	final CellPropertyTransformer listCellPropertyTransformer = new ListCellPropertyTransformer();
	final CellPropertyTransformer edisCellPropertyTransformer = new EdisCellPropertyTransformer();
	final CellPropertyTransformer dateCellPropertyTransformer = new DateCellPropertyTransformer();

	/**
	 * An empty value selects VERTICAL_SINGLE_VALUE, and names are compared ignoring case. Any name
	 * matching no CSV_TYPE value throws SetupException.
	 */
	public final Property p_Type = new Property(allProperties, PARAM_TYPE){
		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name+": "+configuredValue);

			if (configuredValue.length()<=0
					|| configuredValue.compareToIgnoreCase(CSV_TYPE.VERTICAL_SINGLE_VALUE.value)==0) {
				p_csv_type=CSV_TYPE.VERTICAL_SINGLE_VALUE;
			} else if (configuredValue.length()<=0 || configuredValue.compareToIgnoreCase(CSV_TYPE.HORIZONTAL_SINGLE_VALUE.value)==0) {
				p_csv_type=CSV_TYPE.HORIZONTAL_SINGLE_VALUE;
			} else if (configuredValue.length()<=0 || configuredValue.compareToIgnoreCase(CSV_TYPE.HORIZ_VD.value)==0) {
				p_csv_type=CSV_TYPE.HORIZ_VD;
			} else if (configuredValue.length()<=0 || configuredValue.compareToIgnoreCase(CSV_TYPE.HORIZ_PROGNOSE.value)==0) {
				p_csv_type=CSV_TYPE.HORIZ_PROGNOSE;
			} else if (configuredValue.length()<=0 || configuredValue.compareToIgnoreCase(CSV_TYPE.HORIZ_DAYVALUES.value)==0) {
				p_csv_type=CSV_TYPE.HORIZ_DAYVALUES;
			} else if (configuredValue.length()<=0 || configuredValue.compareToIgnoreCase(CSV_TYPE.VERTIC_DAYVALUES.value)==0) {
				p_csv_type=CSV_TYPE.VERTIC_DAYVALUES;
			} else if (configuredValue.length()<=0 || configuredValue.compareToIgnoreCase(CSV_TYPE.HORIZ_DAYVALUES_1440.value)==0) {
				// The 1440 variant reuses the horizontal single-value layout but overwrites
				// PERIODE with the daily period number and pins the zone. init loads all values
				// before validating any, and p_Timezone and p_field_PERIODE are declared after
				// this property. The forced values therefore replace the configured ones and are
				// then validated in turn.
				p_csv_type=CSV_TYPE.HORIZONTAL_SINGLE_VALUE;
				p_field_PERIODE.setValue(String.valueOf(PERIODE.DAILY.periode));
				p_Timezone.setValue("GERMANY_DST");
			} else if (configuredValue.length()<=0 || configuredValue.compareToIgnoreCase(CSV_TYPE.VERTIC_DAYVALUES_1440.value)==0) {
				p_csv_type=CSV_TYPE.VERTICAL_SINGLE_VALUE;
				p_field_PERIODE.setValue(String.valueOf(PERIODE.DAILY.periode));
				p_Timezone.setValue("GERMANY_DST");
			} else {
				throw new SetupException("Invalid setting '"+configuredValue+"' for parameter "+parameterInfo.name);
			}
		}
	};
	/**
	 * TIMEZONES.toInst turns the text into an enum value, and NOVALUE is refused. Any format
	 * objects that already exist, from an earlier init for instance, get the new zone. Formats
	 * built later take it from getTimeZone themselves.
	 */
	public final Property p_Timezone = new Property(allProperties, PARAM_TIMEZONE){
		@Override
		public void validate() throws SetupException {
			TIMEZONES x = TIMEZONES.toInst(configuredValue);

			switch (x) {
			case NOVALUE:
				throw new SetupException("Invalid setting '"+configuredValue+"' for parameter "+parameterInfo.name);
			default:
				usedTimezone = x;
				globalTimeZone = getTimeZone();
				if (globalDateFormat!=null) {
					globalDateFormat.setTimeZone(globalTimeZone);
				}
				if (globalTimeFormat!=null) {
					globalTimeFormat.setTimeZone(globalTimeZone);
				}
				if (globalDateTimeFormat!=null) {
					globalDateTimeFormat.setTimeZone(globalTimeZone);
				}
			}
		}
	};
	// created in the constructor, after all other properties
	public final Property p_WS_SwitchMethod;
	public final Property p_SW_SwitchMethod;
	/**
	 * Plain Y/N switches read through getBool, mostly by the ConvertContext getters below.
	 */
	public final BooleanProperty p_useQuotes = new BooleanProperty(allProperties, PARAM_QUOTES);
	public final BooleanProperty p_TrimData = new BooleanProperty(allProperties, PARAM_TRIM_DATA);
	public final BooleanProperty p_SkipCountEmptyLines = new BooleanProperty(allProperties, PARAM_SKIP_COUNT_EMPTY_LINES);
	/**
	 * p_FileFormat.validate writes this switch to keep it in step with the chosen format, and
	 * reads it when no format is configured.
	 */
	final BooleanProperty p_IsExcel_deprecated = new BooleanProperty(allProperties, PARAM_IS_EXCEL_deprecated);
	public final Property p_FixedFieldLengths = new Property(allProperties, PARAM_FIXED_FIELD_LENGTHS);
	/**
	 * A configured value must match a FILE_TYPE value exactly, case included, or SetupException is
	 * thrown. Both Excel variants set the deprecated switch to "Y"; CSV and fixed length set it to
	 * "N".
	 */
	public final Property p_FileFormat = new Property(allProperties, PARAM_FILE_FORMAT) {
		@Override
		public void validate() throws SetupException {
			if (configuredValue!=null && configuredValue.length()>0) {
				if (configuredValue.compareTo(FILE_TYPE.CSV.value)==0) {
					pFileFormat = FILE_TYPE.CSV;

					p_IsExcel_deprecated._setValue("N");
				} else if (configuredValue.compareTo(FILE_TYPE.FIXED_LENGTH.value)==0) {
					pFileFormat = FILE_TYPE.FIXED_LENGTH;

					p_IsExcel_deprecated._setValue("N");
				} else if (configuredValue.compareTo(FILE_TYPE.EXCEL.value)==0) {
					pFileFormat = FILE_TYPE.EXCEL;

					p_IsExcel_deprecated._setValue("Y");
				} else if (configuredValue.compareTo(FILE_TYPE.EXCEL_POI.value)==0) {
					pFileFormat = FILE_TYPE.EXCEL_POI;

					p_IsExcel_deprecated._setValue("Y");
				} else {
					throw new SetupException("Invalid setting for parameter "+parameterInfo.name+": "+configuredValue);
				}
			} else {
				// With no format configured, the deprecated switch decides between EXCEL and CSV.
				// The choice is written back into configuredValue so later reads see a concrete
				// format.
				if (p_IsExcel_deprecated.getBool()) {
					pFileFormat = FILE_TYPE.EXCEL;
					configuredValue = FILE_TYPE.EXCEL.value;
				} else {
					configuredValue = FILE_TYPE.CSV.value;
					pFileFormat = FILE_TYPE.CSV;
				}
			}

		}
	};
	public final BooleanProperty p_PrintTimeSwitch_Warnings = new BooleanProperty(allProperties, PARAM_PRINT_TIME_SWITCH_WARNINGS);
	public final Property p_ExcelSheets = new Property(allProperties, PARAM_EXCEL_SHEETS);
	/**
	 * Condition expressions evaluated at a cell. The criteria getters below return null for any
	 * that is not valid, so readers can test for null instead of validity.
	 */
	public final BooleanExpressionProperty p_IsGas = new BooleanExpressionProperty(allProperties, PARAM_IS_GAS);
	public final BooleanExpressionProperty p_HorizBreakCriteria = new BooleanExpressionProperty(allProperties, PARAM_HORIZ_BREAK_CRITERIA);
	public final BooleanExpressionProperty p_VerticBreakCriteria = new BooleanExpressionProperty(allProperties, PARAM_VERTIC_BREAK_CRITERIA);
	public final BooleanExpressionProperty p_RecordSkipCriteria = new BooleanExpressionProperty(allProperties, PARAM_RECORD_SKIP_CRITERIA);
	public final BooleanExpressionProperty p_RecordBreakCriteria = new BooleanExpressionProperty(allProperties, PARAM_RECORD_BREAK_CRITERIA);
	public final BooleanExpressionProperty p_SheetSkipCriteria = new BooleanExpressionProperty(allProperties, PARAM_SHEET_SKIP_CRITERIA);
	public final BooleanExpressionProperty p_ColumnSkipCriteria = new BooleanExpressionProperty(allProperties, PARAM_COLUMN_SKIP_CRITERIA);
	public final BooleanExpressionProperty p_RowSkipCriteria = new BooleanExpressionProperty(allProperties, PARAM_ROW_SKIP_CRITERIA){
		{
			alternateParameterInfo = PARAM_ROW_SKIP_CRITERIA_XXX;
		}
	};
	public final BooleanExpressionProperty p_MarkCriteria = new BooleanExpressionProperty(allProperties, PARAM_MARK_CRITERIA);

	/**
	 * Used by sheetListener to search for the starting mark: the X criteria scans to the right
	 * along the configured row, and the Y criteria scans down the configured column.
	 */
	public final BooleanExpressionProperty p_InitialMarkXFindCriteria = new BooleanExpressionProperty(allProperties, PARAM_INITIAL_MARK_X_FIND_CRITERIA);
	public final BooleanExpressionProperty p_InitialMarkYFindCriteria = new BooleanExpressionProperty(allProperties, PARAM_INITIAL_MARK_Y_FIND_CRITERIA);
	/**
	 * The starting cell must parse to a single CellValue. A null expression fails the instanceof
	 * test as well, so this property is in effect mandatory.
	 */
	public final ExpressionProperty p_initialMarkedCell = new ExpressionProperty(allProperties, PARAM_INITIAL_CELL_MARK, cellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name);
			if (!(getExpression() instanceof CellValue)) {
				throw new SetupException("Parameter "+parameterInfo.name+" muss eine Zelle angeben");
			}
		}
	};
	public final BooleanProperty p_TimeStampIsIntervalBegin = new BooleanProperty(allProperties, PARAM_TIME_IS_INTERVALBEGIN);
	public final BooleanProperty p_ContinueTimeSeries = new BooleanProperty(allProperties, PARAM_CONTINUE_TIMESERIES);
	public final BooleanProperty p_ShortTimeFormatNumber2Datestring = new BooleanProperty(allProperties, PARAM_SHORT_TIMEFORMAT_NUMBER2DATESTRING);
	/**
	 * Blank or whitespace-only input becomes null rather than an empty marker, so getLineComment
	 * returns either a usable prefix or null.
	 */
	public final Property p_LineComment = new Property(allProperties, PARAM_LINE_COMMENT){
		@Override
		public void validate() {
			if (debug) System.out.println("validate "+parameterInfo.name);
			String tmpLineComment = configuredValue;
			if (tmpLineComment!=null) {
				tmpLineComment = tmpLineComment.trim();
				if (tmpLineComment.length()<=0) tmpLineComment = null;
			}
			p_s_LineComment = tmpLineComment;
		}
	};
	public final StringProperty p_separator = new StringProperty(allProperties, PARAM_SEPARATOR);

	/**
	 * Checks the charset name by decoding an empty byte array with it; an unsupported name becomes
	 * SetupException. A null setting is not checked, and getEncoding then returns null.
	 */
	public final Property p_encoding = new Property(allProperties, PARAM_ENCODING){
		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name);
			if (configuredValue!=null) {
				try {
					new String(new byte[0], configuredValue);
				} catch (UnsupportedEncodingException e) {
					throw new SetupException("Nicht unterstützte Codierung '"+configuredValue+"' in Parameter "+parameterInfo.name);
				}
			}
		}
	};


	public final ExpressionProperty p_field_MandantILN = new ExpressionProperty(allProperties, PARAM_FIELDS_MANDANT_ILN, listCellPropertyTransformer);

	/**
	 * Required only for the four layouts listed below; the other layouts may leave the date field
	 * unset.
	 */
	public final ExpressionProperty p_dateField = new ExpressionProperty(allProperties, PARAM_FIELDS_DATE, listCellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name);
			switch (p_csv_type) {
			case VERTICAL_SINGLE_VALUE:
			case HORIZONTAL_SINGLE_VALUE:
			case HORIZ_DAYVALUES:
			case VERTIC_DAYVALUES:
				if (!isValid()){
					throw new SetupException("Parameter "+parameterInfo.name+" muss einen gueltigen Wert haben");
				}
				break;
			default:
				break;
			}
		}

		@Override
		protected void _setValue(String value) throws SetupException {
			super._setValue(value);
		}
	};
	public final BooleanExpressionProperty p_dateFieldCalculate = new BooleanExpressionProperty(allProperties, PARAM_FIELDS_DATE_CALCULATE);
	public final ExpressionProperty p_timeField = new ExpressionProperty(allProperties, PARAM_FIELDS_TIME, listCellPropertyTransformer);
	/**
	 * Required for the vertical and horizontal single-value layouts and for HORIZ_PROGNOSE. Its
	 * row and column also serve as the test position for FK_ID2 to FK_ID4 and as the base of
	 * getFirstValueColumn and getFirstValueRow.
	 */
	public final ExpressionProperty p_firstValueField = new ExpressionProperty(allProperties, PARAM_FIRST_VALUE_FIELD, cellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name);
			boolean valid=false;
			switch (p_csv_type) {
			case VERTICAL_SINGLE_VALUE:
				if (debug) System.out.println("TYPE_VERTICAL_SINGLE_VALUE");
				valid = isValid();
				if (!valid) {
					throw new SetupException("Es muss ein g\u00fcltiger Wert f\u00fcr Parameter "+parameterInfo.name+" angegeben werden.");
				}
				break;
			case HORIZONTAL_SINGLE_VALUE:
				if (debug) System.out.println("TYPE_HORIZONTAL_SINGLE_VALUE");
				valid = isValid();
				if (!valid) {
					throw new SetupException("Es muss ein g\u00fcltiger Wert f\u00fcr Parameter "+parameterInfo.name+" angegeben werden.");
				}
				break;
			case HORIZ_PROGNOSE:
				if (debug) System.out.println("TYPE_HORIZ_PROGNOSE");
				valid = isValid();
				if (!valid) {
					throw new SetupException("Es muss ein g\u00fcltiger Wert f\u00fcr Parameter "+parameterInfo.name+" angegeben werden.");
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Turns the decoder into a numeric expression, wrapping a non-numeric one in ToNumber. If it
	 * reads a cell, that cell is flagged errorWhenMissing, so an absent value raises an error
	 * instead of going quietly missing. A null expression clears the decoder.
	 */
	public final ExpressionProperty p_ValueDecoder = new ExpressionProperty(allProperties, PARAM_VALUE_DECODER, cellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			Expression expr = p_ValueDecoder.getExpression();
			if (expr==null) {
				valueDecoderExpression=null;
			} else {
				if (expr instanceof NumericExpression) valueDecoderExpression = (NumericExpression) expr;
				else valueDecoderExpression = new ToNumber(expr, null);

				CellValue cellValue = valueDecoderExpression.getCellValue();
				if (cellValue!=null) cellValue.errorWhenMissing=true;
			}
		}
	};

	/**
	 * When null, getValueAt takes the number straight from the reader; otherwise it evaluates this
	 * expression at the cell.
	 */
	private NumericExpression valueDecoderExpression=null;

	/**
	 * A blank pattern is accepted only when the time and date fields are equal by
	 * ExpressionProperty.equals; globalDateFormat then stays null. The locale is looked up from
	 * the raw setting, because p_dateFormatLocale validates later. An unknown name gives null
	 * here, so the default-locale constructor is used, and p_dateFormatLocale then rejects that
	 * name.
	 */
	public final Property p_dateFormat = new Property(allProperties, PARAM_DATE_FORMAT) {
		@Override
		public void validate() throws SetupException {
			String value=getConfiguredValue();
			if (value==null || value.isEmpty()) {
				if (p_timeField.equals(p_dateField)) {
					globalDateFormat = null;
				} else {
					throw new SetupException("Kein Wert angegeben fuer Parameter "+parameterInfo.name);
				}
			} else {
				Locale locale=null;
				String sLocale = p_dateFormatLocale.getConfiguredValue();
				if (sLocale!=null) {
					locale = locales.get(sLocale);
				}
				if (locale!=null) {
					globalDateFormat = new SimpleDateFormat(value, locale);
				} else {
					globalDateFormat = new SimpleDateFormat(value);
				}
				globalDateFormat.setTimeZone(getTimeZone());
			}
		}
	};
	/**
	 * A null pattern defaults to "HH:mm" and is written back with _setValue, so validate() later
	 * builds the combined date-time pattern with it. An empty string is not defaulted.
	 */
	public final Property p_timeFormat = new Property(allProperties, PARAM_TIME_FORMAT) {
		@Override
		public void validate() throws SetupException {
			String value=getConfiguredValue();
			if (value==null) {
				value = "HH:mm";
				_setValue(value);
			}
			globalTimeFormat = new SimpleDateFormat(value);
			globalTimeFormat.setTimeZone(getTimeZone());
		}
	};
	/**
	 * The name must be a key of locales, that is Locale.toString of an installed locale, such as
	 * "de_DE".
	 */
	public final Property p_dateFormatLocale = new Property(allProperties, PARAM_DATE_FORMAT_LOCALE) {
		@Override
		public void validate() throws SetupException {
			String value=getConfiguredValue();
			if (value!=null) {
				if (!locales.containsKey(value)) {
					throw new SetupException("Unknown time zone: "+value);
				}
			}
		}
	};

	public final Property p_NumberFormat = new Property(allProperties, PARAM_NUMBER_FORMAT) {
		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name);

			updateNumberFormat();
		}
	};

	/**
	 * -1 means no limit is configured; p_MaxColumns sets it and getMaxColumns returns it.
	 */
	int maxColumns=-1;
	public final Property p_MaxColumns = new Property(allProperties, PARAM_MAX_COLUMNS) {

		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name);
			String value = getConfiguredValue();

			// Blank text resets the limit to -1. Non-numeric text such as "12a" throws
			// SetupException, and the message carries both the text and the parse error.
			if (value!=null && value.length()>0) {
				try {
					maxColumns = Integer.parseInt(value);

				} catch (Exception e) {
					throw new SetupException("Fehlerhafte Zahl '"+getConfiguredValue()+"' bei Parameter "+parameterInfo.name+": "+e);
				}
			} else {
				maxColumns=-1;
			}
		}
	};

	public final BooleanProperty p_StopOnEmptyLine = new BooleanProperty(allProperties, PARAM_STOP_ON_EMPTY_LINE);

	/**
	 * All three number-format properties call updateNumberFormat, which reads every current value.
	 * Values are loaded before any validation, so the last rebuild sees the full configuration.
	 */
	public final CharacterProperty p_NumberFormat_DecSep = new CharacterProperty(allProperties, PARAM_NUMBER_FORMAT_DECIMAL_SEPARATOR) {

		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name);

			updateNumberFormat();
		}
	};
	public final CharacterProperty p_NumberFormat_GroupSep = new CharacterProperty(allProperties, PARAM_NUMBER_FORMAT_GROUPING_SEPARATOR) {

		@Override
		public void validate() throws SetupException {
			if (debug) System.out.println("validate "+parameterInfo.name);

			updateNumberFormat();
		}
	};
	public final CharacterProperty p_escapeChar = new CharacterProperty(allProperties, PARAM_ESCAPE_CHARACTER);

	/**
	 * Mandatory for the two DAYVALUES layouts. getPeriode prefers this field over timestamp
	 * arithmetic whenever it is valid.
	 */
	public final ExpressionProperty p_field_PERIODE = new ExpressionProperty(allProperties, PARAM_FIELDS_PERIODE, listCellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			switch (p_csv_type) {
			case HORIZ_DAYVALUES:
			case VERTIC_DAYVALUES:
				if (!isValid()){
					throw new SetupException("Feld f\u00fcr Periode muss angegeben werden");
				}
				break;
			default:
				break;
			}
		}
	};
	public final ExpressionProperty p_field_WANDLERFAKTOR = new ExpressionProperty(allProperties, PARAM_FIELDS_WANDLERFAKTOR, listCellPropertyTransformer);
	/**
	 * Rejected only when both coordinates are below 1, so {0,1} passes and {0,0} does not.
	 * getPeriode adds these absolute offsets to reach the neighbouring value's timestamp.
	 */
	public final CellProperty p_valueFieldDimension = new ListCellProperty(allProperties, PARAM_VALUE_FIELD_DIMENSION){
		@Override
		public void validate() throws SetupException {
			if(absoluteCol<1 && absoluteRow<1){
				throw new SetupException("Parameter " + parameterInfo.name + " kann nicht relativ angegeben werden und muss >= {1,1} sein");
			}
		}
	};
	/**
	 * The first foreign channel id is mandatory in every layout; channel keys and error messages
	 * all start from it.
	 */
	public final ExpressionProperty p_field_FK_ID1 = new ExpressionProperty(allProperties, PARAM_FIELDS_FK_ID1, listCellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			if (!isValid()){
				throw new SetupException("Es muss ein g\u00fcltiger Wert f\u00fcr Fremdkanal-ID1 (Pflichtfeld) angegeben werden: Parameter "+parameterInfo.name);
			}
		}
	};
	/**
	 * FK_ID2 to FK_ID4 must pass testValid at the row and column of the first value field, and
	 * otherwise throw SetupException.
	 */
	public final ExpressionProperty p_field_FK_ID2 = new ExpressionProperty(allProperties, PARAM_FIELDS_FK_ID2, listCellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			if (!testValid(p_firstValueField.row, p_firstValueField.column)){
				throw new SetupException("Parameter "+parameterInfo.name +
						" muss auf ein f\u00fcr alle Werte g\u00fcltiges Feld zeigen");
			}
		}
	};
	public final ExpressionProperty p_field_FK_ID3 = new ExpressionProperty(allProperties, PARAM_FIELDS_FK_ID3, listCellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			if (!testValid(p_firstValueField.row, p_firstValueField.column)){
				throw new SetupException("Parameter "+parameterInfo.name +
						" muss auf ein f\u00fcr alle Werte g\u00fcltiges Feld zeigen");
			}
		}
	};
	public final ExpressionProperty p_field_FK_ID4 = new ExpressionProperty(allProperties, PARAM_FIELDS_FK_ID4, listCellPropertyTransformer){
		@Override
		public void validate() throws SetupException {
			if (!testValid(p_firstValueField.row, p_firstValueField.column)){
				throw new SetupException("Parameter "+parameterInfo.name +
						" muss auf ein f\u00fcr alle Werte g\u00fcltiges Feld zeigen");
			}
		}
	};
	/**
	 * When valid, getFK_ID2_VD builds FK_ID2 from the EDIS value this property reads instead of
	 * from p_field_FK_ID2.
	 */
	public final EdisExpressionProperty p_field_FK_ID2_VD = new EdisExpressionProperty(allProperties, PARAM_FIELDS_FK_ID2_VD, edisCellPropertyTransformer);

	public final BooleanProperty p_DemuxChannels = new BooleanProperty(allProperties, PARAM_DEMUX_CHANNELS);
	public final BooleanProperty p_ReverseTimestamps = new BooleanProperty(allProperties, PARAM_REVERSE_TIMESTAMP_ORDER);
	public final BooleanProperty p_RoundTimestamps = new BooleanProperty(allProperties, PARAM_ROUND_TIMESTAMPS);
	public final ExpressionProperty p_field_STATUS = new ExpressionProperty(allProperties, PARAM_FIELDS_STATUS, listCellPropertyTransformer);
	/**
	 * Built without a transformer. recompileExpressions turns them into exBrennwert and exZZahl at
	 * GLOBAL level.
	 */
	public final ExpressionProperty p_field_BRENNWERT = new ExpressionProperty(allProperties, PARAM_FIELDS_BRENNWERT);
	public final ExpressionProperty p_field_Z_ZAHL = new ExpressionProperty(allProperties, PARAM_FIELDS_Z_ZAHL);
	public final ExpressionProperty p_field_STATUS_FILLED = new ExpressionProperty(allProperties, PARAM_FIELDS_STATUS_FILLED, listCellPropertyTransformer);
	public final ExpressionProperty p_field_SCHEDULE_VERSION = new ExpressionProperty(allProperties, PARAM_FIELDS_SCHEDULE_VERSION, listCellPropertyTransformer);
	public final ExpressionProperty p_field_EIGENTUMSNUMMER = new ExpressionProperty(allProperties, PARAM_FIELDS_EIGENTUMSNUMMER, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ZAEHLERBEZEICHNUNG = new ExpressionProperty(allProperties, PARAM_FIELDS_ZAEHLERBEZEICHNUNG, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KANAL_BEZEICHNUNG = new ExpressionProperty(allProperties, PARAM_FIELDS_KANAL_BEZEICHNUNG, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KUN_NR = new ExpressionProperty(allProperties, PARAM_FIELDS_KUN_NR, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KUN_PARTNERART = new ExpressionProperty(allProperties, PARAM_FIELDS_KUN_PARTNERART, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KUN_NAME = new ExpressionProperty(allProperties, PARAM_FIELDS_KUN_NAME, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KUN_NAME2 = new ExpressionProperty(allProperties, PARAM_FIELDS_KUN_NAME2, listCellPropertyTransformer);
	public final ExpressionProperty p_field_NANSL_ID = new ExpressionProperty(allProperties, PARAM_FIELDS_NANSL_ID, listCellPropertyTransformer);
	public final ExpressionProperty p_field_NANSL_BEZEICHNUNG = new ExpressionProperty(allProperties, PARAM_FIELDS_NANSL_BEZEICHNUNG, listCellPropertyTransformer);
	public final ExpressionProperty p_field_NANSL_ADR_STRASSE = new ExpressionProperty(allProperties, PARAM_FIELDS_NANSL_ADR_STRASSE, listCellPropertyTransformer);
	public final ExpressionProperty p_field_NANSL_ADR_ORT = new ExpressionProperty(allProperties, PARAM_FIELDS_NANSL_ADR_ORT, listCellPropertyTransformer);
	public final ExpressionProperty p_field_NANSL_ADR_PLZ = new ExpressionProperty(allProperties, PARAM_FIELDS_NANSL_ADR_PLZ, listCellPropertyTransformer);
	public final ExpressionProperty p_field_NANSL_ADR_LAND = new ExpressionProperty(allProperties, PARAM_FIELDS_NANSL_ADR_LAND, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ZPT_ID = new ExpressionProperty(allProperties, PARAM_FIELDS_ZPT_ID, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ZPT_VERSORGUNGSART = new ExpressionProperty(allProperties, PARAM_FIELDS_ZPT_VERSORGUNGSART, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ZPT_METERINGCODE = new ExpressionProperty(allProperties, PARAM_FIELDS_ZPT_METERINGCODE, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ZPT_NAME = new ExpressionProperty(allProperties, PARAM_FIELDS_ZPT_NAME, listCellPropertyTransformer);
	public final ExpressionProperty p_field_VERTRAG_VERTRAGSART = new ExpressionProperty(allProperties, PARAM_FIELDS_VERTRAG_VERTRAGSART, listCellPropertyTransformer);
	public final ExpressionProperty p_field_VERTRAG_ID = new ExpressionProperty(allProperties, PARAM_FIELDS_VERTRAG_ID, listCellPropertyTransformer);
	public final ExpressionProperty p_field_VERTRAG_VON = new ExpressionProperty(allProperties, PARAM_FIELDS_VERTRAG_VON, listCellPropertyTransformer);
	public final ExpressionProperty p_field_VERTRAG_BIS = new ExpressionProperty(allProperties, PARAM_FIELDS_VERTRAG_BIS, listCellPropertyTransformer);
	public final ExpressionProperty p_field_HAENDLER_NR = new ExpressionProperty(allProperties, PARAM_FIELDS_HAENDLER_NR, listCellPropertyTransformer);
	public final ExpressionProperty p_field_HAENDLER_NAME = new ExpressionProperty(allProperties, PARAM_FIELDS_HAENDLER_NAME, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_ZW_TYP = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_ZW_TYP, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_KATEGORIE = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_KATEGORIE, listCellPropertyTransformer);
	public final ExpressionProperty p_field_EINHEIT = new ExpressionProperty(allProperties, PARAM_FIELDS_EINHEIT, listCellPropertyTransformer);
	public final ExpressionProperty p_field_MABIS_VERSION = new ExpressionProperty(allProperties, PARAM_FIELDS_MABIS_VERSION, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_BEZEICHNUNG = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_BEZEICHNUNG, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_EINHEITENTYP = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_EINHEITENTYP, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_WEB_BEZ = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_WEB_BEZ, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_DATENQUELLE = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_DATENQUELLE, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_ID = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_ID, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_LINIENTYP = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_LINIENTYP, listCellPropertyTransformer);
	public final ExpressionProperty p_field_LIN_EDIS_KENNZ = new ExpressionProperty(allProperties, PARAM_FIELDS_LIN_EDIS_KENNZ, listCellPropertyTransformer);
	public final ExpressionProperty p_field_NBETR_NAME = new ExpressionProperty(allProperties, PARAM_FIELDS_NBETR_NAME, listCellPropertyTransformer);
	public final ExpressionProperty p_field_NBETR_EVU_ID = new ExpressionProperty(allProperties, PARAM_FIELDS_NBETR_EVU_ID, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KUN_ADR_STRASSE = new ExpressionProperty(allProperties, PARAM_FIELDS_KUN_ADR_STRASSE, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KUN_ADR_ORT = new ExpressionProperty(allProperties, PARAM_FIELDS_KUN_ADR_ORT, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KUN_ADR_PLZ = new ExpressionProperty(allProperties, PARAM_FIELDS_KUN_ADR_PLZ, listCellPropertyTransformer);
	public final ExpressionProperty p_field_KUN_ADR_LAND = new ExpressionProperty(allProperties, PARAM_FIELDS_KUN_ADR_LAND, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ANSPR_VORNAME = new ExpressionProperty(allProperties, PARAM_FIELDS_ANSPR_VORNAME, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ANSPR_NAME = new ExpressionProperty(allProperties, PARAM_FIELDS_ANSPR_NAME, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ANSPR_ADR_STRASSE = new ExpressionProperty(allProperties, PARAM_FIELDS_ANSPR_ADR_STRASSE, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ANSPR_ADR_ORT = new ExpressionProperty(allProperties, PARAM_FIELDS_ANSPR_ADR_ORT, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ANSPR_ADR_PLZ = new ExpressionProperty(allProperties, PARAM_FIELDS_ANSPR_ADR_PLZ, listCellPropertyTransformer);
	public final ExpressionProperty p_field_ANSPR_ADR_LAND = new ExpressionProperty(allProperties, PARAM_FIELDS_ANSPR_ADR_LAND, listCellPropertyTransformer);
	public final FilterCellProperty p_field_HORIZ_VD_FILTER = new FilterCellProperty(allProperties, PARAM_HORIZ_VD_FILTER);
	public final ExpressionProperty p_field_BENUTZERKENNUNG = new ExpressionProperty(allProperties, PARAM_FIELDS_BENUTZERKENNUNG, listCellPropertyTransformer);
	public final ExpressionProperty p_field_UNSER_ZEICHEN = new ExpressionProperty(allProperties, PARAM_FIELDS_UNSER_ZEICHEN, listCellPropertyTransformer);
	public final DateExpressionProperty p_field_PROGNOSE_VON = new DateExpressionProperty(allProperties, PARAM_FIELDS_PROGNOSE_VON, dateCellPropertyTransformer);
	public final DateExpressionProperty p_field_PROGNOSE_BIS = new DateExpressionProperty(allProperties, PARAM_FIELDS_PROGNOSE_BIS, dateCellPropertyTransformer);
	public final ExpressionProperty p_field_PROGNOSE_KENNUNG = new ExpressionProperty(allProperties, PARAM_FIELDS_PROGNOSE_KENNUNG, listCellPropertyTransformer);
	public final ExpressionProperty p_field_PROGNOSE_SPEZ_ELEKTR_ARBEIT = new ExpressionProperty(allProperties, PARAM_FIELDS_PROGNOSE_SPEZ_ELEKTR_ARBEIT, listCellPropertyTransformer);
	public final ExpressionProperty p_field_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT = new ExpressionProperty(allProperties, PARAM_FIELDS_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT, listCellPropertyTransformer);

	public final BooleanProperty p_SUPPRRESS_WARN_MISSING_TIMESTAMP = new BooleanProperty(allProperties, PARAM_SUPPRRESS_WARN_MISSING_TIMESTAMP);
	public final BooleanProperty p_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR = new BooleanProperty(allProperties, PARAM_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR);
	public final BooleanProperty p_Warning_ValueDistance = new BooleanProperty(allProperties, PARAM_WARNING_VALUE_DISTANCE);

	public final Property p_DataSource = new Property(allProperties, PARAM_DATA_SOURCE);
	public final Property p_ShortTermBlock = new Property(allProperties, PARAM_SHORT_TERM_BLOCK);
	public final Property p_IGNORE_DATA_OLDER_THAN_X = new Property(allProperties, PARAM_IGNORE_DATA_OLDER_THAN_X);

	/**
	 * Computed in init from which field properties are valid. Each flag decides whether
	 * createStammdatenfromField writes one nested element.
	 */
	private boolean used_KUNDE;
	private boolean used_KUN_NETZANSCHLUSS;
	private boolean used_NANSL_ADRESSE;
	private boolean used_NANSL_ZAEHLPUNKT;
	private boolean used_ZPT_VERTRAG;
	private boolean used_VERTRAG_HAENDLER;
	private boolean used_ZPT_LINIE;
	private boolean used_ZPT_NETZBETREIBER;
	private boolean used_KUN_ADRESSE;
	private boolean used_KUN_ANSPRECHPARTNER;
	private boolean used_ANSPR_ADRESSE;
	/**
	 * Filled by init only for HORIZ_VD and null for every other layout; recompileExpressions
	 * compiles its entries when it is non-null.
	 */
	public VerbrauchConfig verbrauchConfigs[];
	/**
	 * Read from the "Stammdaten" key by the constructor, with false as the default.
	 */
	public boolean bStammdatenFelder=false;
	/**
	 * Set by init and returned by getProperties. The constructor's argument is not stored, so this
	 * stays null until init runs.
	 */
	private TreeProperties prop=null;


	@Override
	public DataReader getDataReader() {
		return dataReader;
	}

	/**
	 * Built once at class load from every installed locale and keyed by Locale.toString; the
	 * date-format and locale properties use it to resolve names.
	 */
	private static final Map<String,Locale> locales = new HashMap<String,Locale>();
	static {
		for (Locale l : Locale.getAvailableLocales()) {
			locales.put(l.toString(), l);
		}
	}

	/**
	 * Static descriptors giving a name, a default and a description. Only PI_VB_ZAEHLERWECHSEL has
	 * a default ("N"), and the ZAEHLERWECHSEL.* entries have no description.
	 */
	public static ParameterInfo PI_VB_WERT = new ParameterInfo("WERT", null, "Verbrauchswert");
	public static ParameterInfo PI_VB_VON = new ParameterInfo("VON", null, "Von-Datum f\u00fcr Verbrauch");
	public static ParameterInfo PI_VB_BIS = new ParameterInfo("BIS", null, "Bis-Datum f\u00fcr Verbrauch");
	public static ParameterInfo PI_VB_EDIS_KENNZ = new ParameterInfo("EDIS_KENNZ", null, "EDIS/OBIS-Kennzahl");
	public static ParameterInfo PI_VB_TYP = new ParameterInfo("TYP", null, "Verbrauchstyp");
	public static ParameterInfo PI_VB_GRUND = new ParameterInfo("GRUND", null, "Ablesegrund");
	public static ParameterInfo PI_VB_FLAG = new ParameterInfo("FLAG", null, "Status f\u00fcr Verbrauchswert");
	public static ParameterInfo PI_VB_FLAG_ORIG = new ParameterInfo("FLAG_ORIG", null, "Original-Flag f\u00fcr Verbrauchswert");
	public static ParameterInfo PI_VB_EINHEIT = new ParameterInfo("EINHEIT", null, "Einheit f\u00fcr Verbrauchswert");
	public static ParameterInfo PI_VB_PROGNOSE_WERT = new ParameterInfo("PROGNOSE_WERT", null, "Prognose-Wert");
	public static ParameterInfo PI_VB_PROGNOSE_FLAG = new ParameterInfo("PROGNOSE_FLAG", null, "Status des Prognose-Wertes");
	public static ParameterInfo PI_VB_PROGNOSE_EINHEIT = new ParameterInfo("PROGNOSE_EINHEIT", null, "Prognose-Einheit");
	public static ParameterInfo PI_VB_GUELTIG_AB = new ParameterInfo("GUELTIG_AB", null, "Beginn der G\u00fcltigkeit des Prognose-Wertes");
	public static ParameterInfo PI_VB_GUELTIG_BIS = new ParameterInfo("GUELTIG_BIS", null, "Ende der G\u00fcltigkeit des Prognose-Wertes");
	public static ParameterInfo PI_VB_ABLESEZEITPUNKT = new ParameterInfo("ABLESEZEITPUNKT", null, "Ablesezeitpunkt");
	public static ParameterInfo PI_VB_EIGENTUMSNR = new ParameterInfo("EIGENTUMSNR", null, "Eigentumsnummer");
	public static ParameterInfo PI_VB_GERAETETYP = new ParameterInfo("GERAETETYP", null, "Ger\u00e4tetyp");
	public static ParameterInfo PI_VB_GERAETENR = new ParameterInfo("GERAETENR", null, "Ger\u00e4tenummer");
	public static ParameterInfo PI_VB_VORGANGSART = new ParameterInfo("VORGANGSART", null, "Vorgangsart (INS, DEL ...)");
	public static ParameterInfo PI_VB_ABLESEBELEGNR = new ParameterInfo("ABLESEBELEGNR", null, "Ablesebeleg-Nummer");
	public static ParameterInfo PI_VB_MESSSTELLENHINWEIS = new ParameterInfo("MESSSTELLENHINWEIS", null, "Messtellenhinweis");
	public static ParameterInfo PI_VB_SOLLABLESUNGSTYP = new ParameterInfo("SOLLABLESUNGSTYP", null, "Soll-Ablesungstyp");
	public static ParameterInfo PI_VB_ABRECHNUNGSBELEGNUMMER = new ParameterInfo("ABRECHNUNGSBELEGNUMMER", null, "Abrechnungsbelegnummer");
	public static ParameterInfo PI_VB_ZAEHLERWECHSEL = new ParameterInfo("ZAEHLERWECHSEL", "N", "Z\u00e4hlerwechsel-Attribute importieren?");
	public static ParameterInfo PI_VB_ZW_ANZAHL_ZAEHLWERKE = new ParameterInfo("ZAEHLERWECHSEL.ANZAHL_ZAEHLWERKE", null, null);
	public static ParameterInfo PI_VB_ZW_GERAETETYP = new ParameterInfo("ZAEHLERWECHSEL.GERAETETYP", null, null);
	public static ParameterInfo PI_VB_ZW_GERATENR = new ParameterInfo("ZAEHLERWECHSEL.GERATENR", null, null);
	public static ParameterInfo PI_VB_ZW_IST_ABRECHNUNGREL = new ParameterInfo("ZAEHLERWECHSEL.IST_ABRECHNUNGREL", null, null);
	public static ParameterInfo PI_VB_ZW_IST_AKTIV = new ParameterInfo("ZAEHLERWECHSEL.IST_AKTIV", null, null);
	public static ParameterInfo PI_VB_ZW_NACHKOMMASTELLEN = new ParameterInfo("ZAEHLERWECHSEL.NACHKOMMASTELLEN", null, null);
	public static ParameterInfo PI_VB_ZW_VORKOMMASTELLEN = new ParameterInfo("ZAEHLERWECHSEL.VORKOMMASTELLEN", null, null);
	public static ParameterInfo PI_VB_ZW_WANDLERFAKTOR = new ParameterInfo("ZAEHLERWECHSEL.WANDLERFAKTOR", null, null);
	public static ParameterInfo PI_VB_ZW_ZAEHLERNUMMER = new ParameterInfo("ZAEHLERWECHSEL.ZAEHLERNUMMER", null, null);
	public static ParameterInfo PI_VB_ZW_ZAEHLPUNKTBEZEICHNUNG = new ParameterInfo("ZAEHLERWECHSEL.ZAEHLPUNKTBEZEICHNUNG", null, null);


	/**
	 * Open channels keyed by foreign ids. As a TreeMap it needs KanalId to be Comparable, and it
	 * is cleared by allKanalComplete. stammdatenIds keeps every key whose STAMMDATEN was written
	 * in this run, even after a flush, so master data is never written twice for one key in a run.
	 */
	private Map<KanalId, KANAL> kanalById = new TreeMap<KanalId, KANAL>();
	private Set<KanalId> stammdatenIds = new TreeSet<KanalId>();
	/**
	 * Runs at the start of each sheet. It begins at the configured cell. If the X criteria is
	 * valid, it moves right along the configured row until the criteria holds or the column no
	 * longer exists; for example, a start at column 1 and a first match at column 4 gives
	 * initialMarkColumn 4. If nothing matches, it stops on the first missing column.
	 */
	private final I_SheetListener sheetListener=new I_SheetListener() {
		@Override
		public void sheetStarting(DataReader dataReader) throws ConvertException {
			try {
				initialMarkColumn = p_initialMarkedCell.column;
				initialMarkRow = p_initialMarkedCell.row;
				if (p_InitialMarkXFindCriteria.isValid()) {
					int row = p_initialMarkedCell.row;
					while (dataReader.existsColumn(row, initialMarkColumn) &&
							!p_InitialMarkXFindCriteria.getBoolValue(initialMarkColumn, row, CSVConvertContext.this)) {
						initialMarkColumn++;
					}
				}
				if (p_InitialMarkYFindCriteria.isValid()) {
					// The Y search scans down the configured column, not the column the X search
					// found, and stops at the first row for which the criteria holds or the first
					// missing row.
					int column = p_initialMarkedCell.column;
					while (dataReader.existsRow(initialMarkRow) &&
							!p_InitialMarkYFindCriteria.getBoolValue(column, initialMarkRow, CSVConvertContext.this)) {
						initialMarkRow++;
					}
				}

				// The reader is marked at the found cell, and the two initial-mark fields keep the
				// same position for getFirstValueColumn and getFirstValueRow.
				dataReader.mark(initialMarkRow, initialMarkColumn);
			} catch (java.text.ParseException e) {
				throw new ConvertException(e);
			} catch (IOException e) {
				throw new ConvertException(e);
			}
		}
	};
	/**
	 * UK symbols give '.' as the decimal point, and there is no grouping. Twelve optional fraction
	 * digits match MAX_DECIMAL, and trailing zeros are dropped.
	 */
	private final NumberFormat nfRound = new DecimalFormat("0.############", new DecimalFormatSymbols(Locale.UK));
	private NumericExpression exBrennwert = null;
	private NumericExpression exZZahl = null;
	/**
	 * Start at 1 and are recomputed on every sheet start by sheetListener.
	 */
	private int initialMarkColumn = 1;
	private int initialMarkRow = 1;

	/**
	 * The argument is used only for the Stammdaten switch; init stores its own TreeProperties
	 * later.
	 */
	public CSVConvertContext(TreeProperties prop) {
		outDateFormat.setTimeZone(timeZoneGermanyDST);
		dataReader = null;
		p_csv_type=null;

		bStammdatenFelder = Config.getBool(prop.getProperty("Stammdaten"), false);
		if(bStammdatenFelder){ctx.getProtocol().printError("Stammdaten=Y is used, this Feature is not supportet anymore and can removed in the future!");}
		// Mapped exactly, case included. null, empty or "DEFAULT" selects the default, and any
		// other unknown word throws SetupException.
		p_WS_SwitchMethod = new Property(allProperties, PARAM_WS_SWITCH_METHOD_V2) {
			@Override
			public void validate() throws SetupException {
				if (configuredValue==null || configuredValue.isEmpty() || configuredValue.equals("DEFAULT")) {
					p_i_WS_SwitchMethod=WS_METHOD_DEFAULT;
				} else if (configuredValue.equals("ZERO_FILLED")) {
					p_i_WS_SwitchMethod=WS_METHOD_ZERO_FILLED;
				} else if (configuredValue.equals("DAY_END_SWITCH")) {
					p_i_WS_SwitchMethod=WS_METHOD_DAY_END_SWITCH;
				} else if (configuredValue.equals("SKIP_0200")) {
					p_i_WS_SwitchMethod=WS_METHOD_SKIP_0200;
				} else {
					throw new SetupException("Invalid setting '"+configuredValue+"' for parameter "+parameterInfo.name);
				}
			}
		};

		// Same scheme as above: each accepted word selects one SW_METHOD_* code, and an unknown
		// word such as "pair" in lower case throws SetupException.
		p_SW_SwitchMethod = new Property(allProperties, PARAM_SW_SWITCH_METHOD_V2) {
			@Override
			public void validate() throws SetupException {
				if (configuredValue==null || configuredValue.isEmpty() || configuredValue.compareTo("DEFAULT")==0) {
					p_i_SW_SwitchMethod=SW_METHOD_DEFAULT;
				} else if (configuredValue.equals("A_B_TIMESTAMPS")) {
					p_i_SW_SwitchMethod=SW_METHOD_A_B_TIMESTAMPS;
				} else if (configuredValue.equals("DAY_END_SWITCH")) {
					p_i_SW_SwitchMethod=SW_METHOD_DAY_END_SWITCH;
				} else if (configuredValue.equals("SUM_OF_3AM_VALUES")) {
					p_i_SW_SwitchMethod=SW_METHOD_3AM_SUM;
				} else if (configuredValue.equals("REPEAT_3AM_VALUES")) {
					p_i_SW_SwitchMethod=SW_METHOD_3AM_REPEAT;
				} else if (configuredValue.equals("DAY_END_INSERT_2")) {
					p_i_SW_SwitchMethod=SW_METHOD_DAY_END_INSERT_2;
				} else if (configuredValue.equals("PAIR")) {
					p_i_SW_SwitchMethod=SW_METHOD_PAIR;
				} else {
					throw new SetupException("Invalid setting '"+configuredValue+"' for parameter "+parameterInfo.name);
				}
			}
		};
	}


	/**
	 * Validates whatever values are currently set, without loading from a TreeProperties and
	 * without the detail properties. It then insists that the EIGENTUMSNUMMER field is not empty,
	 * adding that parameter's help text to the error.
	 */
	public void validateSetup() throws SetupException {
		for (Property prop : allProperties) {
			prop.validate();
		}
		if (p_field_EIGENTUMSNUMMER.isEmpty()){
			String helpText = p_field_EIGENTUMSNUMMER.parameterInfo.description;
			String error = Resources.ERROR_EIGENTUMSNUMMER_IS_EMPTY;
			throw new SetupException(error+"\n\n"+helpText);
		}
	}

	@Override
	public TreeProperties getProperties() {
		return prop;
	}

	/**
	 * Steps, in order: load values, build the detail properties, validate everything, compile at
	 * GLOBAL level, open the reader, compile at FILE level, derive the used_* flags and the
	 * consumption configs, build the date-time format, and reset the channel maps. Each later step
	 * relies on state the earlier ones set.
	 */
	public void init(InputStream in, ECOUNT_IMPORT ei, TreeProperties prop, Protocol prt) throws ConvertException, SetupException, IOException {
		this.prop = prop;
		userBreak=false;
		this.ei = ei;
		this.prt = prt;
		for (Property p : allProperties) {
			p.setValue(prop);
		}
		{
			fileDetailProperties.clear();
			TreeProperties l_FileDetailProperties = prop.getProperties("FileDetail");
			Enumeration<?> en = l_FileDetailProperties.subPropertyNames();
			while (en.hasMoreElements()) {
				String name = (String) en.nextElement();
				ParameterInfo paramInfo = new ParameterInfo("FileDetail."+name, null, "Import file detail "+name);
				ExpressionProperty expr = new ExpressionProperty(null, paramInfo, listCellPropertyTransformer);
				fileDetailProperties.add(new DetailProperty(name, expr));
			}
		}
		{
			kanalDetailProperties.clear();
			TreeProperties l_KanalDetailProperties = prop.getProperties("KanalDetail");
			Enumeration<?> en = l_KanalDetailProperties.subPropertyNames();
			while (en.hasMoreElements()) {
				String name = (String) en.nextElement();
				ParameterInfo paramInfo = new ParameterInfo("KanalDetail."+name, null, "Channel detail "+name);
				ExpressionProperty expr = new ExpressionProperty(null, paramInfo, listCellPropertyTransformer);
				kanalDetailProperties.add(new DetailProperty(name, expr));
			}
		}

		// Values are loaded only after both lists are rebuilt, so entries from a previous init
		// never take part.
		for (DetailProperty det : fileDetailProperties) {
			det.expr.setValue(prop);
		}
		for (DetailProperty det : kanalDetailProperties) {
			det.expr.setValue(prop);
		}


		// Validation runs after every value is loaded, because validate methods read other
		// properties and may overwrite them, as p_Type does.
		for (Property p : allProperties) {
			p.validate();
		}
		for (DetailProperty det : fileDetailProperties) {
			det.expr.validate();
		}
		for (DetailProperty det : kanalDetailProperties) {
			det.expr.validate();
		}
		// GLOBAL compilation runs before any reader exists; FILE compilation runs after dataReader
		// is set, or left null when no stream is given.
		recompileExpressions(CONSTANT_LEVEL.GLOBAL);
		// A null stream is allowed and simply leaves the context without a reader.
		if (in==null) {
			dataReader = null;
		} else {
			dataReader = createDataReader(in);
		}
		recompileExpressions(CONSTANT_LEVEL.FILE);

		// Derived from the innermost element outwards, so each outer flag can include its
		// children. For example, setting only p_field_HAENDLER_NAME makes used_VERTRAG_HAENDLER
		// true, which then turns on used_ZPT_VERTRAG, used_NANSL_ZAEHLPUNKT,
		// used_KUN_NETZANSCHLUSS and used_KUNDE. The whole path KUNDE, NETZANSCHLUSS, ZAEHLPUNKT,
		// VERTRAG, HAENDLER is then written.
		used_VERTRAG_HAENDLER = p_field_HAENDLER_NR.isValid || p_field_HAENDLER_NAME.isValid;
		used_ZPT_VERTRAG = used_VERTRAG_HAENDLER || p_field_VERTRAG_ID.isValid || p_field_VERTRAG_VON.isValid || p_field_VERTRAG_BIS.isValid || p_field_VERTRAG_VERTRAGSART.isValid;
		used_ZPT_NETZBETREIBER = p_field_NBETR_EVU_ID.isValid || p_field_NBETR_NAME.isValid;
		used_ZPT_LINIE = p_field_LIN_BEZEICHNUNG.isValid || p_field_LIN_DATENQUELLE.isValid || p_field_LIN_EDIS_KENNZ.isValid || p_field_LIN_EINHEITENTYP.isValid || p_field_LIN_ID.isValid || p_field_LIN_KATEGORIE.isValid || p_field_LIN_LINIENTYP.isValid || p_field_LIN_WEB_BEZ.isValid || p_field_LIN_ZW_TYP.isValid;
		used_NANSL_ZAEHLPUNKT = used_ZPT_LINIE || used_ZPT_NETZBETREIBER || used_ZPT_VERTRAG || p_field_ZPT_ID.isValid || p_field_ZPT_METERINGCODE.isValid || p_field_ZPT_NAME.isValid || p_field_ZPT_VERSORGUNGSART.isValid;
		used_NANSL_ADRESSE = p_field_NANSL_ADR_LAND.isValid || p_field_NANSL_ADR_ORT.isValid || p_field_NANSL_ADR_PLZ.isValid || p_field_NANSL_ADR_STRASSE.isValid;
		used_KUN_NETZANSCHLUSS = used_NANSL_ZAEHLPUNKT || used_NANSL_ADRESSE || p_field_NANSL_ID.isValid || p_field_NANSL_BEZEICHNUNG.isValid;
		used_ANSPR_ADRESSE = p_field_ANSPR_ADR_LAND.isValid || p_field_ANSPR_ADR_ORT.isValid || p_field_ANSPR_ADR_PLZ.isValid || p_field_ANSPR_ADR_STRASSE.isValid;
		used_KUN_ANSPRECHPARTNER = used_ANSPR_ADRESSE || p_field_ANSPR_NAME.isValid || p_field_ANSPR_VORNAME.isValid;
		used_KUN_ADRESSE = p_field_KUN_ADR_LAND.isValid || p_field_KUN_ADR_PLZ.isValid || p_field_KUN_ADR_ORT.isValid || p_field_KUN_ADR_STRASSE.isValid;
		used_KUNDE = used_KUN_ADRESSE || used_KUN_ANSPRECHPARTNER || used_KUN_NETZANSCHLUSS || p_field_KUN_NAME.isValid || p_field_KUN_NAME2.isValid
				|| p_field_KUN_NR.isValid || p_field_KUN_PARTNERART.isValid;

		// Every FIELDS sub-key that starts with "verbrauch", ignoring case (for example
		// "Verbrauch1"), gets one VerbrauchConfig built from its subtree, in the order the
		// enumeration yields them.
		if (p_csv_type==CSV_TYPE.HORIZ_VD) {
			Vector<VerbrauchConfig> v_VerbrauchConfigs = new Vector<>();
			Enumeration<?> en = prop.getProperties("FIELDS").subPropertyNames();
			while (en.hasMoreElements()) {
				String key = (String) en.nextElement();
				if (key.toLowerCase().startsWith("verbrauch")) {
					v_VerbrauchConfigs.add(new VerbrauchConfig(prop.getProperties("FIELDS." + key), this));
				}
			}
			verbrauchConfigs = new VerbrauchConfig[v_VerbrauchConfigs.size()];
			for (int i = 0; i < verbrauchConfigs.length; i++) {
				verbrauchConfigs[i] = v_VerbrauchConfigs.get(i);
			}
		} else {
			verbrauchConfigs = null;
		}

		// Runs after all properties are validated, because it combines the date and time patterns
		// those validations left behind.
		validate();

		// A new run starts with no open channels and an empty record of written STAMMDATEN keys.
		kanalById.clear();
		stammdatenIds.clear();
	}

	/**
	 * For example, "dd.MM.yyyy" and "HH:mm" combine to "dd.MM.yyyy HH:mm", with the locale when
	 * one is configured. If only one part exists, that same instance is used; if neither exists,
	 * the field keeps whatever it held before.
	 */
	void validate() throws ConvertException, SetupException, IOException {
		if (dataReader != null) dataReader.setCurrentSheet(-1);

		if (globalDateFormat!=null && globalTimeFormat!=null) {
			Locale locale=null;
			String sLocale = p_dateFormatLocale.getConfiguredValue();
			if (sLocale!=null) {
				locale = locales.get(sLocale);
			}
			if (locale!=null) {
				globalDateTimeFormat = new SimpleDateFormat(p_dateFormat.getConfiguredValue()+" "+p_timeFormat.getConfiguredValue(), locale);
			} else {
				globalDateTimeFormat = new SimpleDateFormat(p_dateFormat.getConfiguredValue()+" "+p_timeFormat.getConfiguredValue());
			}
			globalDateTimeFormat.setTimeZone(globalTimeZone);
		} else if (globalDateFormat!=null) {
			globalDateTimeFormat = globalDateFormat;
		} else if (globalTimeFormat!=null) {
			globalDateTimeFormat = globalTimeFormat;
		}
	}

	/**
	 * Any Throwable from closing is printed to stderr and swallowed. dataReader is set to null
	 * only when close succeeds.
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
	 * Starts from German symbols, with ',' as the decimal separator and '.' for grouping. Each
	 * configured separator above zero replaces the default, so a zero char keeps it. A null or
	 * invalid pattern ends in SetupException.
	 */
	private void updateNumberFormat() throws SetupException {
		char groupingSeparator = p_NumberFormat_GroupSep.getChar();
		char decimalSeparator = p_NumberFormat_DecSep.getChar();
		DecimalFormatSymbols germanDecimalFormatSymbols = new DecimalFormatSymbols(Locale.GERMANY);
		if (groupingSeparator>0) germanDecimalFormatSymbols.setGroupingSeparator(groupingSeparator);
		if (decimalSeparator>0) germanDecimalFormatSymbols.setDecimalSeparator(decimalSeparator);
		try {
			numberFormat = new DecimalFormat(p_NumberFormat.getConfiguredValue(), germanDecimalFormatSymbols);
			((DecimalFormat)numberFormat).setParseBigDecimal(true);
		} catch (Exception e) {
			throw new SetupException(e);
		}
	}


	/**
	 * With a valid PERIODE field the text is parsed as minutes, and bad text throws
	 * NumberFormatException. Otherwise the period comes from two timestamps: the cell's own, and
	 * the one a value-field step further down (vertical) or to the right (horizontal). For
	 * example, 00:00 and 00:15 differ by 900000 ms, and 900000/60000 gives 15.
	 */
	public int getPeriode(int row, int col) throws DataReadException, java.io.IOException, NumberFormatException, java.text.ParseException,
	ConvertException
	{
		String sPeriode = p_field_PERIODE.isValid ? p_field_PERIODE.getFieldValueRelativeTo(row, col, this) : null;
		if (sPeriode!=null) {
			return Integer.parseInt(sPeriode);
		} else {
			Date date1 = p_timeField.getDateTimeValue(row, col, this, p_dateField.getExpression(), 60000L, null);
			Date date2 = null;
			// Only the two single-value layouts have a defined neighbour; any other layout
			// reaching this point throws RuntimeException.
			try{
				switch (p_csv_type) {
				case VERTICAL_SINGLE_VALUE:
					date2 = p_timeField.getDateTimeValue(row + p_valueFieldDimension.absoluteRow, col, this, p_dateField.getExpression(), 60000L, null);
					break;
				case HORIZONTAL_SINGLE_VALUE:
					date2 = p_timeField.getDateTimeValue(row, col + p_valueFieldDimension.absoluteCol, this, p_dateField.getExpression(), 60000L, null);
					break;
				default:
					throw new RuntimeException("invalid csv type: "+p_csv_type);
				}
			} catch (DataReadException e) {
				throw new ConvertException("Konnte Messperiode nicht aus Wertzeitstempeln ermitteln"+getSheetInfo(), e);
			}
			// Either timestamp missing means the period cannot be derived, so conversion stops
			// with the cell position in the message.
			if(date1==null || date2==null){
				throw new ConvertException("Messperiode nicht spezifiziert und keine Zeitstempel angegeben bei Zeile "
						+row+" Spalte "+col+getSheetInfo());
			}
			return (int)(date2.getTime()-date1.getTime())/60000;
		}
	}

	/**
	 * With no decoder the reader supplies the number; otherwise the decoder is evaluated. Note its
	 * arguments are column, then row.
	 */
	@Override
	public BigDecimal getValueAt(int row, int column) throws DataReadException, java.io.IOException, java.text.ParseException {
		if (valueDecoderExpression==null) {
			return dataReader.getNumberAt(row, column);
		} else {
			return valueDecoderExpression.getNumericValue(column, row, this);
		}
	}

	/**
	 * FK_ID1 must resolve. FK_ID2 to FK_ID4 become null when the line ends before their cell, so
	 * short rows are still accepted.
	 */
	public KANAL createStammdatenfromField(int row, int column, PERIODE periode)
			throws DataReadException, ConvertException, IOException, XMLException {
		String fk_id_1 = p_field_FK_ID1.getFieldValueRelativeTo(row, column, this);
		if (fk_id_1==null) {
			throw new ConvertException("Konnte keine FK_ID1 ermitteln von Feld Zeile "+row+" Spalte "+column+getSheetInfo());
		}
		{

			String fk_id_2 = null;
			try {
				fk_id_2 = p_field_FK_ID2.getFieldValueRelativeTo(row, column, this);
			} catch (EndOfLineException e) {
			}
			String fk_id_3 = null;
			try {
				fk_id_3 = p_field_FK_ID3.getFieldValueRelativeTo(row, column, this);
			} catch (EndOfLineException e) {
			}
			String fk_id_4 = null;
			try {
				fk_id_4 = p_field_FK_ID4.getFieldValueRelativeTo(row, column, this);
			} catch (EndOfLineException e) {
			}
			return createStammdatenfromField(row, column, fk_id_1, fk_id_2, fk_id_3, fk_id_4, periode);
		}
	}


	/**
	 * A key already open in kanalById is a duplicate channel and is rejected. A key already in
	 * stammdatenIds skips the STAMMDATEN block and only gets a new KANAL; this happens after a
	 * flush.
	 */
	public KANAL createStammdatenfromField(int row, int column, String fk_id_1, String fk_id_2, String fk_id_3, String fk_id_4, PERIODE periode)
			throws DataReadException, ConvertException, IOException, XMLException
	{
		KanalId key = new KanalId(fk_id_1, fk_id_2, fk_id_3, fk_id_4);
		if (kanalById.containsKey(key)) {
			throw new ConvertException("Kanal "+key+" existiert bereits."+getSheetInfo());
		}
		if (!stammdatenIds.contains(key)) {
			STAMMDATEN sd = ei.addElem_STAMMDATEN();

			sd.setAtt_FREMD_KAN_ID(fk_id_1);
			sd.setAtt_FREMD_KAN_ID2(fk_id_2);
			sd.setAtt_FREMD_KAN_ID3(fk_id_3);
			sd.setAtt_FREMD_KAN_ID4(fk_id_4);

			sd.setAtt_KANAL_BEZEICHNUNG(p_field_KANAL_BEZEICHNUNG.getFieldValueRelativeTo(row, column, this));
			// A null EIGENTUMSNUMMER, as judged by StringTools.isNull, falls back to FK_ID1; the
			// result is capped with StringTools.limit at 20.
			String eigentumsNr = p_field_EIGENTUMSNUMMER.getFieldValueRelativeTo(row, column, this);
			if (StringTools.isNull(eigentumsNr)) {
			  eigentumsNr = fk_id_1;
			}
			sd.setAtt_EIGENTUMSNUMMER(StringTools.limit(eigentumsNr, 20));
			sd.attributesComplete();
			// A non-null periode forces the chain KUNDE, NETZANSCHLUSS, ZAEHLPUNKT, LINIE even
			// when none of their fields are configured, so the LINIE can carry PERIODE. The VD
			// path passes null and writes only what the fields ask for.
			if (used_KUNDE || periode!=null) {
				KUNDE kunde = sd.addElem_KUNDE();
				kunde.setAtt_NAME(p_field_KUN_NAME.getFieldValueRelativeTo(row, column, this));
				kunde.setAtt_NAME2(p_field_KUN_NAME2.getFieldValueRelativeTo(row, column, this));
				kunde.setAtt_NR(p_field_KUN_NR.getFieldValueRelativeTo(row, column, this));
				kunde.setAtt_PARTNERART(p_field_KUN_PARTNERART.getFieldValueRelativeTo(row, column, this));
				kunde.attributesComplete();
				if (used_KUN_ADRESSE) {
					ADRESSE adr = kunde.addElem_ADRESSE();
					adr.setAtt_LAND(p_field_KUN_ADR_LAND.getFieldValueRelativeTo(row, column, this));
					adr.setAtt_ORT(p_field_KUN_ADR_ORT.getFieldValueRelativeTo(row, column, this));
					adr.setAtt_PLZ(p_field_KUN_ADR_PLZ.getFieldValueRelativeTo(row, column, this));
					adr.setAtt_STRASSE(p_field_KUN_ADR_STRASSE.getFieldValueRelativeTo(row, column, this));
					adr.attributesComplete();
					adr.elementComplete();
				}
				if (used_KUN_ANSPRECHPARTNER) {
					ANSPRECHPARTNER ansp = kunde.addElem_ANSPRECHPARTNER();
					ansp.setAtt_NAME(p_field_ANSPR_NAME.getFieldValueRelativeTo(row, column, this));
					ansp.setAtt_VORNAME(p_field_ANSPR_VORNAME.getFieldValueRelativeTo(row, column, this));
					ansp.attributesComplete();
					if (used_ANSPR_ADRESSE) {
						ADRESSE adr = ansp.addElem_ADRESSE();
						adr.setAtt_LAND(p_field_ANSPR_ADR_LAND.getFieldValueRelativeTo(row, column, this));
						adr.setAtt_ORT(p_field_ANSPR_ADR_ORT.getFieldValueRelativeTo(row, column, this));
						adr.setAtt_PLZ(p_field_ANSPR_ADR_PLZ.getFieldValueRelativeTo(row, column, this));
						adr.setAtt_STRASSE(p_field_ANSPR_ADR_STRASSE.getFieldValueRelativeTo(row, column, this));
						adr.attributesComplete();
						adr.elementComplete();
					}
					ansp.elementComplete();
				}
				if (used_KUN_NETZANSCHLUSS || periode!=null) {
					NETZANSCHLUSS na = kunde.addElem_NETZANSCHLUSS();
					na.setAtt_ID(p_field_NANSL_ID.getFieldValueRelativeTo(row, column, this));
					na.setAtt_BEZEICHNUNG(p_field_NANSL_BEZEICHNUNG.getFieldValueRelativeTo(row, column, this));
					na.attributesComplete();
					if (used_NANSL_ADRESSE) {
						ADRESSE adr = na.addElem_ADRESSE();
						adr.setAtt_LAND(p_field_NANSL_ADR_LAND.getFieldValueRelativeTo(row, column, this));
						adr.setAtt_ORT(p_field_NANSL_ADR_ORT.getFieldValueRelativeTo(row, column, this));
						adr.setAtt_PLZ(p_field_NANSL_ADR_PLZ.getFieldValueRelativeTo(row, column, this));
						adr.setAtt_STRASSE(p_field_NANSL_ADR_STRASSE.getFieldValueRelativeTo(row, column, this));
						adr.attributesComplete();
						adr.elementComplete();
					}
					if (used_NANSL_ZAEHLPUNKT || periode!=null) {
						ZAEHLPUNKT zp = na.addElem_ZAEHLPUNKT();
						zp.setAtt_ID(p_field_ZPT_ID.getFieldValueRelativeTo(row, column, this));
						zp.setAtt_METERING_CODE(p_field_ZPT_METERINGCODE.getFieldValueRelativeTo(row, column, this));
						zp.setAtt_NAME(p_field_ZPT_NAME.getFieldValueRelativeTo(row, column, this));
						zp.setAtt_VERSORGUNGSART(p_field_ZPT_VERSORGUNGSART.getFieldValueRelativeTo(row, column, this));
						zp.attributesComplete();

						if (used_ZPT_LINIE || periode!=null) {
							LINIE linie = zp.addElem_LINIE();
							// PERIODE is written only for the four value layouts; other layouts
							// leave the attribute unset even when a period is given.
							if (periode!=null) {
								switch (p_csv_type) {
								case VERTICAL_SINGLE_VALUE:
								case HORIZONTAL_SINGLE_VALUE:
								case HORIZ_DAYVALUES:
								case VERTIC_DAYVALUES:
									linie.setAtt_PERIODE(periode.ecountPeriode);
									break;
								default:
								}
							}
							linie.setAtt_BEZEICHNUNG(p_field_LIN_BEZEICHNUNG.getFieldValueRelativeTo(row, column, this));
							// DATENQUELLE is put on the LINIE only when it is non-null, at most 4
							// characters long, and different from the document's own DATENQUELLE.
							// A source equal to the document's is left off as redundant.
							final String linDq = p_field_LIN_DATENQUELLE.getFieldValueRelativeTo(row, column, this);
							if (linDq != null && linDq.length() <= 4 && !StringTools.eq(linDq,ei.getAtt_DATENQUELLE())) {
							  linie.setAtt_DATENQUELLE(linDq);
							}
							linie.setAtt_EDIS_KENNZ(p_field_LIN_EDIS_KENNZ.getFieldValueRelativeTo(row, column, this));
							linie.setAtt_EINHEIT(p_field_EINHEIT.getFieldValueRelativeTo(row, column, this));
							linie.setAtt_EINHEITENTYP(p_field_LIN_EINHEITENTYP.getFieldValueRelativeTo(row, column, this));
							linie.setAtt_ID(p_field_LIN_ID.getFieldValueRelativeTo(row, column, this));
							linie.setAtt_KATEGORIE(p_field_LIN_KATEGORIE.getFieldValueRelativeTo(row, column, this));
							linie.setAtt_LINIENTYP(p_field_LIN_LINIENTYP.getFieldValueRelativeTo(row, column, this));
							linie.setAtt_WEB_BEZEICHNUNG(p_field_LIN_WEB_BEZ.getFieldValueRelativeTo(row, column, this));
							linie.setAtt_ZW_TYP(p_field_LIN_ZW_TYP.getFieldValueRelativeTo(row, column, this));
							linie.attributesComplete();
							linie.elementComplete();
						}
						if (used_ZPT_NETZBETREIBER) {
							NETZBETREIBER nb = zp.addElem_NETZBETREIBER();
							nb.setAtt_EVU_ID(p_field_NBETR_EVU_ID.getFieldValueRelativeTo(row, column, this));
							nb.setAtt_NAME(p_field_NBETR_NAME.getFieldValueRelativeTo(row, column, this));
							nb.attributesComplete();
							nb.elementComplete();
						}
						if (used_ZPT_VERTRAG) {
							VERTRAG vertrag = zp.addElem_VERTRAG();
							vertrag.setAtt_BIS(p_field_VERTRAG_BIS.getFieldValueRelativeTo(row, column, this));
							vertrag.setAtt_ID(p_field_VERTRAG_ID.getFieldValueRelativeTo(row, column, this));
							vertrag.setAtt_VERTRAGSART(p_field_VERTRAG_VERTRAGSART.getFieldValueRelativeTo(row, column, this));
							vertrag.setAtt_VON(p_field_VERTRAG_VON.getFieldValueRelativeTo(row, column, this));
							vertrag.attributesComplete();
							if (used_VERTRAG_HAENDLER) {
								HAENDLER haendler = vertrag.addElem_HAENDLER();
								haendler.setAtt_NAME(p_field_HAENDLER_NAME.getFieldValueRelativeTo(row, column, this));
								haendler.setAtt_NR(p_field_HAENDLER_NR.getFieldValueRelativeTo(row, column, this));
								haendler.attributesComplete();
								haendler.elementComplete();
							}
							vertrag.elementComplete();
						}
						zp.elementComplete();
					}
					na.elementComplete();
				}
				kunde.elementComplete();
			}
			// The key is recorded only after the STAMMDATEN element is complete. If building it
			// throws, the key is not marked as written.
			sd.elementComplete();

			stammdatenIds.add(key);
		}
		// close the pending channels once too many are open
		if (kanalById.size()>MAX_OPEN_CHANNELS) {
			allKanalComplete();
		}
		// The KANAL is added and left open, without elementComplete, so the caller can append
		// values to it. It stays in kanalById until allKanalComplete closes it.
		KANAL kanal = ei.addElem_KANAL();
		kanalById.put(key, kanal);
		kanal.setAtt_FREMD_KAN_ID(fk_id_1);
		kanal.setAtt_FREMD_KAN_ID2(fk_id_2);
		kanal.setAtt_FREMD_KAN_ID3(fk_id_3);
		kanal.setAtt_FREMD_KAN_ID4(fk_id_4);
		kanal.setAtt_BEZEICHNUNG(p_field_KANAL_BEZEICHNUNG.getFieldValueRelativeTo(row, column, this));
		kanal.attributesComplete();
		// One KANAL_DETAIL of type "Text" is written per KanalDetail entry, with its value
		// evaluated at this cell.
		for (DetailProperty det : kanalDetailProperties) {
			KANAL_DETAIL detElem = kanal.addElem_KANAL_DETAIL();
			detElem.setAtt_NAME(det.name);
			detElem.setAtt_TYPE("Text");
			detElem.attributesComplete();
			detElem.setValue(det.expr.getFieldValueRelativeTo(row, column, this));
			detElem.elementComplete();
		}

		return kanal;
	}

	/**
	 * Unlike the other overload, FK_ID3 and FK_ID4 are read without catching EndOfLineException,
	 * and periode is null, so no PERIODE chain is forced.
	 */
	public KANAL createVDStammdatenfromField(int row, int column)
			throws DataReadException, ConvertException, IOException,
			XMLException, java.text.ParseException
	{
		String fk_id_1 = p_field_FK_ID1.getFieldValueRelativeTo(row, column, this);
		if (fk_id_1==null) {
			throw new ConvertException("Konnte keine FK_ID1 ermitteln von Feld Zeile "+row+getSheetInfo());
		}
		String fk_id_2 = getFK_ID2_VD(row, column);
		return createStammdatenfromField(row, column, fk_id_1, fk_id_2,
				p_field_FK_ID3.getFieldValueRelativeTo(row, column, this),
				p_field_FK_ID4.getFieldValueRelativeTo(row, column, this), null);
	}

	/**
	 * With a valid EDIS property, the id is the EDIS text with "#SLP" appended; otherwise FK_ID2
	 * is evaluated with column before row. A null from either source throws ConvertException.
	 */
	private String getFK_ID2_VD(int row, int column)
		throws IOException, java.text.ParseException, ConvertException
	{
		String ret = null;
		if (p_field_FK_ID2_VD.isValid()) {
			EdisKennzeichen edis = p_field_FK_ID2_VD.getEdisValue(row, column, this);
			if (edis==null) {
				throw new ConvertException("Konnte keine FK_ID2 ermitteln von Feld Zeile "+row+getSheetInfo());
			}
			ret = edis.getEdis() + "#SLP";
		} else {
			ret = p_field_FK_ID2.getValue(column, row, this);
		}
		if (ret==null) {
			throw new ConvertException("Konnte keine FK_ID2 ermitteln von Feld Zeile "+row+getSheetInfo());
		}
		return ret;
	}

	/**
	 * Only plain EXCEL adds the sheet name; EXCEL_POI and the text formats add nothing. The result
	 * is appended to error messages.
	 */
	public String getSheetInfo() {
		if (pFileFormat==FILE_TYPE.EXCEL) {
			return " in Arbeitsblatt \""+getDataReader().getCurrentSheetName()+"\"";
		} else {
			return "";
		}
	}

	/**
	 * Here a blank FK_ID1 is rejected after trimming, while the create path rejects only null. The
	 * lookup returns null for a key that was never opened or that was already flushed.
	 */
	public KANAL getKanal(int row, int col) throws DataReadException, java.io.IOException, ConvertException
	{
		String fk_id = p_field_FK_ID1.getFieldValueRelativeTo(row, col, this);
		if (fk_id==null || fk_id.trim().length()<=0) {
			throw new ConvertException("keine Fremd-Kan-Id1 f\u00fcr Feld "+row+", "+col+getSheetInfo());
		}
		String fk_id2 = null;
		try {
			fk_id2 = p_field_FK_ID2.getFieldValueRelativeTo(row, col, this);
		} catch (EndOfLineException e) {
		}
		String fk_id3 = null;
		try {
			fk_id3 = p_field_FK_ID3.getFieldValueRelativeTo(row, col, this);
		} catch (EndOfLineException e) {
		}
		String fk_id4 = null;
		try {
			fk_id4 = p_field_FK_ID4.getFieldValueRelativeTo(row, col, this);
		} catch (EndOfLineException e) {
		}
		return getKanal(fk_id, fk_id2, fk_id3, fk_id4);
	}

	/**
	 * Builds the same key as createVDStammdatenfromField, so a channel created by that method is
	 * found again here while it is still open.
	 */
	public KANAL getVDKanal(int row, int col)
			throws DataReadException, java.io.IOException, ConvertException, java.text.ParseException
	{
		String fk_id_1 = p_field_FK_ID1.getFieldValueRelativeTo(row, col, this);
		if (fk_id_1==null) {
			throw new ConvertException("Konnte keine FK_ID1 ermitteln von Feld Zeile "+row+getSheetInfo());
		}
		String fk_id_2 = getFK_ID2_VD(row, col);
		return getKanal(fk_id_1, fk_id_2,
			p_field_FK_ID3.getFieldValueRelativeTo(row, col, this),
			p_field_FK_ID4.getFieldValueRelativeTo(row, col, this));
	}

	/**
	 * Parts may be null; a match depends on KanalId's ordering over all four parts.
	 */
	public KANAL getKanal(String fk_id, String fk_id2, String fk_id3, String fk_id4) {
		return kanalById.get(new KanalId(fk_id, fk_id2, fk_id3, fk_id4));
	}

	/**
	 * Completes channels in KanalId order, then forgets them. stammdatenIds is kept, so recreating
	 * a flushed key writes only a new KANAL.
	 */
	@Override
	public void allKanalComplete() throws XMLException {
		for (KANAL kanal : kanalById.values()) {
			kanal.elementComplete();
		}
		kanalById.clear();
	}

	/**
	 * For EXCEL the stream is wrapped so its leading bytes can be inspected without being
	 * consumed. OOXML goes to POIReader. Any other kind is read fully into memory so that, if
	 * JXLReader fails, POIReader can start again from the same bytes.
	 */
	@Override
	public DataReader createDataReader(InputStream is, boolean usePoiEver) throws IOException, SetupException {
		switch(pFileFormat) {
		case EXCEL:
			is = FileMagic.prepareToCheckMagic(is);
			FileMagic fm=FileMagic.valueOf(is);
			switch (fm) {
			case OOXML:
				return new POIReader(is, this, sheetListener);
			default:
				byte[] data = IOUtils.toByteArray(is);
				try {
					return new JXLReader(new ByteArrayInputStream(data), this, sheetListener);
				} catch (Exception e) {
					return new POIReader(new ByteArrayInputStream(data), this, sheetListener);
				}
			}
		// The other formats open their reader directly on the stream, with no format probing.
		case EXCEL_POI: return new POIReader(is, this, sheetListener);
		case CSV: return new CSVReader(is, this, sheetListener);
		case FIXED_LENGTH: return new FixedLengthReader(is, this, sheetListener);
		default:
			throw new IOException("Could not create data reader for format "+pFileFormat);
		}
	}

	@Override
	public DataReader createDataReader(InputStream is) throws IOException, SetupException {
		return createDataReader(is, false);
	}

	/**
	 * For example, 1.23456789012345 (scale 14) is first rounded half-up to 1.234567890123. Values
	 * with scale 0 or below, such as 100, are returned unchanged. The rest pass through nfRound
	 * via doubleValue, which drops trailing zeros, so 2.500 becomes 2.5. Null stays null.
	 */
	@Override
	public BigDecimal roundNumber(BigDecimal value){
		if (value==null) return null;
		if (value.scale()>MAX_DECIMAL){
			value = value.setScale(MAX_DECIMAL, BigDecimal.ROUND_HALF_UP);
		}
		if (value.scale()<=0) return value;
		String sValue = nfRound.format(value.doubleValue());
		try {
			return new BigDecimal(sValue);
		} catch (NumberFormatException e) {
			// Rethrown with the formatted text in quotes, so the message shows the string that
			// failed to parse.
			throw new NumberFormatException("'"+sValue+"'");
		}
	}

	/**
	 * The format getters may return null when that part is not configured; callers must allow for
	 * it.
	 */
	@Override
	public TimeZone getGlobalTimeZone() {
		return globalTimeZone;
	}

	@Override
	public DateFormat getGlobalDateFormat() {
		return globalDateFormat;
	}

	@Override
	public DateFormat getGlobalTimeFormat() {
		return globalTimeFormat;
	}

	@Override
	public DateFormat getGlobalDateTimeFormat() {
		return globalDateTimeFormat;
	}

	@Override
	public NumberFormat getGlobalNumberFormat() {
		return numberFormat;
	}


	/**
	 * Compiles every property, detail property and consumption config at the given level. At
	 * GLOBAL level it also rebuilds the calorific-value and Z-number expressions, wrapping
	 * non-numeric ones in ToNumber so getBrennwert and getZ_Zahl always get numbers.
	 */
	@Override
	public void recompileExpressions(CONSTANT_LEVEL level) throws SetupException, ConvertException {
		for (Iterator<Property> it = allProperties.iterator(); it.hasNext();) {
			Property prop = it.next();
			prop.compile(this, level);
		}
		for (DetailProperty det : fileDetailProperties) {
			det.expr.compile(this, level);
		}
		for (DetailProperty det : kanalDetailProperties) {
			det.expr.compile(this, level);
		}
		if (verbrauchConfigs!=null) {
			for (int iVerbr = 0; iVerbr < verbrauchConfigs.length; iVerbr++) {
				verbrauchConfigs[iVerbr].compile(this,level);
			}
		}
		if (level==CONSTANT_LEVEL.GLOBAL) {
			Expression ex = p_field_BRENNWERT.getExpression();
			if (ex!=null) {
				if (ex instanceof NumericExpression) exBrennwert = (NumericExpression)ex;
				else exBrennwert = new ToNumber(ex, null);
			} else {
				exBrennwert = null;
			}
			ex = p_field_Z_ZAHL.getExpression();
			if (ex!=null) {
				if (ex instanceof NumericExpression) exZZahl = (NumericExpression)ex;
				else exZZahl = new ToNumber(ex, null);
			} else {
				exZZahl = null;
			}
		}
	}

	/**
	 * A zone with a fixed offset and no daylight saving. getOffset ignores the date it is given,
	 * so the MEZ instance keeps the Berlin winter offset all year.
	 */
	private static class MyTimeZoneNoDST extends TimeZone {

		private int rawOffset;

		MyTimeZoneNoDST(String id, int rawOffset) {
			super.setID(id);
			this.rawOffset = rawOffset;
		}

		@Override
		public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
			return rawOffset;
		}

		@Override
		public int getRawOffset() {
			return rawOffset;
		}

		@Override
		public void setRawOffset(int offsetMillis) {
			rawOffset = offsetMillis;
		}

		@Override
		public boolean inDaylightTime(Date date) {
			return false;
		}

		@Override
		public boolean useDaylightTime() {
			return false;
		}

	}

	/**
	 * Null and empty count as equal: eqn(null, "") is true, eqn("a", "") is false, and two
	 * non-empty strings must match exactly, case included.
	 */
	@Override
	public boolean eqn(String s1, String s2) {
		if(s1==null || s1.length()<=0){
			return s2==null || s2.length()<=0;
		}
		if(s2==null || s2.length()<=0){
			return false;
		}
		return s1.compareTo(s2)==0;

	}

	/**
	 * A mark-relative column is an offset from the found mark; for example, initial mark 4 plus a
	 * configured 2 gives 6. Otherwise the configured column is absolute.
	 */
	@Override
	public int getFirstValueColumn() {
		return p_firstValueField.columnMarkRelative ? initialMarkColumn+p_firstValueField.column : p_firstValueField.column;
	}

	@Override
	public int getFirstValueRow() {
		return p_firstValueField.rowMarkRelative ? initialMarkRow+p_firstValueField.row : p_firstValueField.row;
	}

	/**
	 * Uses the reader's current mark when there is a reader, and the configured starting cell
	 * before one exists.
	 */
	@Override
	public int getMarkColumn() {
		return dataReader!=null ? dataReader.getMarkX() : p_initialMarkedCell.column;
	}

	@Override
	public int getMarkRow() {
		return dataReader!=null ? dataReader.getMarkY() : p_initialMarkedCell.row;
	}

	@Override
	public int getInitialMarkColumn() {
		return initialMarkColumn;
	}

	@Override
	public int getInitialMarkRow() {
		return initialMarkRow;
	}


	/**
	 * Returns a fresh array, so callers cannot change the internal lists through it.
	 */
	public DetailProperty[] getFileDetailProperties() {
		DetailProperty[] ret = new DetailProperty[fileDetailProperties.size()];
		fileDetailProperties.toArray(ret);
		return ret;
	}

	public DetailProperty[] getKanalDetailProperties() {
		DetailProperty[] ret = new DetailProperty[kanalDetailProperties.size()];
		kanalDetailProperties.toArray(ret);
		return ret;
	}


	@Override
	public boolean hasImportElement() {
		return ei!=null;
	}

	@Override
	public String getFilename() {
		return ei!=null ? ei.getAtt_DATEINAME() : null;
	}

	@Override
	public void setUserBreak() {
		userBreak=true;
	}

	@Override
	public boolean getUserBreak() {
		return userBreak;
	}


	@Override
	public ExpressionProperty getFirstValueField() {
		return p_firstValueField;
	}


	@Override
	public String getConfiguredExcelSheets() {
		return p_ExcelSheets.getConfiguredValue();
	}


	@Override
	public boolean getTrimData() {
		return p_TrimData.getBool();
	}


	@Override
	public boolean getUseQuotes() {
		return p_useQuotes.getBool();
	}


	@Override
	public int getMaxColumns() {
		return maxColumns;
	}


	@Override
	public String getLineComment() {
		return p_s_LineComment;
	}


	@Override
	public boolean getSkipCountEmptyLines() {
		return p_SkipCountEmptyLines.getBool();
	}


	@Override
	public String getEncoding() {
		return p_encoding.getConfiguredValue();
	}


	@Override
	public StringProperty getSeparators() {
		return p_separator;
	}


	@Override
	public char getEscapeChar() {
		return p_escapeChar.getChar();
	}


	@Override
	public Protocol getProtocol() {
		return prt;
	}


	@Override
	public Property getFixedFieldLengths() {
		return p_FixedFieldLengths;
	}


	@Override
	public ExpressionProperty getProp_STATUS_FILLED() {
		return p_field_STATUS_FILLED;
	}


	@Override
	public boolean getReverseTimestamps() {
		return p_ReverseTimestamps.getBool();
	}


	@Override
	public boolean getRoundTimestamps() {
		return p_RoundTimestamps.getBool();
	}


	@Override
	public ExpressionProperty getStatus() {
		return p_field_STATUS;
	}

	/**
	 * Returns null when no calorific-value field is configured; a parse failure becomes
	 * ConvertException with the parser's message.
	 */
	public BigDecimal getBrennwert(int row, int column) throws java.io.IOException, ConvertException {
		try {
			return exBrennwert!=null ? exBrennwert.getNumericValue(column, row, this) : null;
		} catch (java.text.ParseException e) {
			throw new ConvertException("Fehler bei Brennwert: "+e.getMessage());
		}
	}

	/**
	 * Same handling as getBrennwert, for the Z-number expression.
	 */
	public BigDecimal getZ_Zahl(int row, int column) throws java.io.IOException, ConvertException {
		try {
			return exZZahl!=null ? exZZahl.getNumericValue(column, row, this) : null;
		} catch (java.text.ParseException e) {
			throw new ConvertException("Fehler bei Z-Zahl: "+e.getMessage());
		}
	}


	@Override
	public ExpressionProperty getStatusFilled() {
		return p_field_STATUS_FILLED;
	}


	@Override
	public ExpressionProperty getPeriode() {
		return p_field_PERIODE;
	}


	@Override
	public ExpressionProperty getTimeField() {
		return p_timeField;
	}


	@Override
	public ExpressionProperty getDateField() {
		return p_dateField;
	}


	/**
	 * Evaluated at column 0, row 0 instead of at a data cell; IO and parse failures become
	 * ConvertException.
	 */
	@Override
	public boolean getDateFieldCalculate() throws ConvertException {
		try {
			return p_dateFieldCalculate.getBoolValue(0, 0, this);
		} catch (IOException e) {
			throw new ConvertException(e);
		} catch (java.text.ParseException e) {
			throw new ConvertException(e);
		}
	}


	@Override
	public boolean getTimeStampIsIntervalBegin() {
		return p_TimeStampIsIntervalBegin.getBool();
	}


	@Override
	public CSV_TYPE getCsvType() {
		return p_csv_type;
	}


	@Override
	public boolean getValueDistanceWarning() {
		return p_Warning_ValueDistance.getBool();
	}


	/**
	 * Translates the stored int code; SW_METHOD_DEFAULT and any unknown code give SW_DEFAULT.
	 */
	@Override
	public SW_SWITCH_METHOD getSW_SwitchMethod() {
		switch (p_i_SW_SwitchMethod) {
		case SW_METHOD_A_B_TIMESTAMPS: return SW_SWITCH_METHOD.A_B_TIMESTAMPS;
		case SW_METHOD_DAY_END_SWITCH: return SW_SWITCH_METHOD.DAY_END_SWITCH;
		case SW_METHOD_3AM_SUM: return SW_SWITCH_METHOD.SW_3AM_SUM;
		case SW_METHOD_DAY_END_INSERT_2: return SW_SWITCH_METHOD.DAY_END_INSERT_2;
		case SW_METHOD_3AM_REPEAT: return SW_SWITCH_METHOD.SW_3AM_REPEAT;
		case SW_METHOD_PAIR: return SW_SWITCH_METHOD.SW_PAIR;
		default: return SW_SWITCH_METHOD.SW_DEFAULT;
		}
	}


	/**
	 * WS_METHOD_DEFAULT and any code not listed give WS_DEFAULT.
	 */
	@Override
	public WS_SWITCH_METHOD getWS_SwitchMethod() {
		switch (p_i_WS_SwitchMethod) {
		case WS_METHOD_DEFAULT: return WS_SWITCH_METHOD.WS_DEFAULT;
		case WS_METHOD_ZERO_FILLED: return WS_SWITCH_METHOD.ZERO_FILLED;
		case WS_METHOD_DAY_END_SWITCH: return WS_SWITCH_METHOD.DAY_END_SWITCH;
		case WS_METHOD_SKIP_0200: return WS_SWITCH_METHOD.SKIP_0200;
		default: return WS_SWITCH_METHOD.WS_DEFAULT;
		}
	}


	/**
	 * Each criteria getter returns null when its expression is not valid, so readers treat null as
	 * "no criteria".
	 */
	@Override
	public BooleanExpressionProperty getVerticBreakCriteria() {
		return p_VerticBreakCriteria.isValid() ? p_VerticBreakCriteria : null;
	}


	@Override
	public BooleanExpressionProperty getHorizBreakCriteria() {
		return p_HorizBreakCriteria.isValid() ? p_HorizBreakCriteria : null;
	}


	@Override
	public BooleanExpressionProperty getRowSkipCriteria() {
		return p_RowSkipCriteria.isValid() ? p_RowSkipCriteria : null;
	}


	@Override
	public BooleanExpressionProperty getColumnSkipCriteria() {
		return p_ColumnSkipCriteria.isValid() ? p_ColumnSkipCriteria : null;
	}


	@Override
	public BooleanExpressionProperty getRecordSkipCriteria() {
		return p_RecordSkipCriteria.isValid() ? p_RecordSkipCriteria : null;
	}


	@Override
	public BooleanExpressionProperty getRecordBreakCriteria() {
		return p_RecordBreakCriteria.isValid() ? p_RecordBreakCriteria : null;
	}


	@Override
	public BooleanExpressionProperty getMarkCriteria() {
		return p_MarkCriteria.isValid() ? p_MarkCriteria : null;
	}


	/**
	 * Absolute offsets to the next value cell, as checked by p_valueFieldDimension.validate.
	 */
	@Override
	public int getValueFieldDimensionRow() {
		return p_valueFieldDimension.absoluteRow;
	}

	@Override
	public int getValueFieldDimensionColumn() {
		return p_valueFieldDimension.absoluteCol;
	}

	@Override
	public FILE_TYPE getFileType() {
		return pFileFormat;
	}


	@Override
	public boolean getDemuxChannels() {
		return p_DemuxChannels.getBool();
	}


	@Override
	public boolean getStopOnEmptyLine() {
		return  p_StopOnEmptyLine.getBool();
	}


	/**
	 * Reads the same switch as getTimeStampIsIntervalBegin, under the name the interface requires.
	 */
	@Override
	public boolean isTimestampAsIntervalBegin() {
		return p_TimeStampIsIntervalBegin.getBool();
	}


	@Override
	public boolean getContinueTimeSeries() {
		return p_ContinueTimeSeries.getBool();
	}


	@Override
	public boolean isShortTimeFormatForNumberToString() {
		return p_ShortTimeFormatNumber2Datestring.getBool();
	}
}
