/*
 * Builds, once at class load, the catalogue of settings a CSV, fixed-length or spreadsheet import
 * accepts. Each public ParameterInfo constant is created by a field initializer that looks up its
 * localized description, attaches a default value and an optional list of allowed values, and
 * appends the object to one shared registry. Java runs these initializers top to bottom, so the
 * registry order equals the declaration order, and the context, text-resource and registry fields
 * must stay above the first constant. A later constant may read an earlier one, as the
 * backward-compatibility alias COLUMN_ROW_CRITERIA reads the name of PARAM_ROW_SKIP_CRITERIA.
 * getParameterInfos then hands out an array snapshot of the registry.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.dataimport.filter.CSVHandler;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.xml.PERIODE;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Vector;

/**
 * Parameterset des CSV-Imports: alle Parameter mit Default-Werten, Beschreibungen und Wertelisten.
 */
public class ParamInfoSet {
	/**
	 * Resolved during class initialization, before any constant below, because every description
	 * lookup goes through the text resources taken from this context. If getInstance or
	 * getTextResources throws here, the class fails to initialize, and every later use of
	 * ParamInfoSet fails as well.
	 */
	static EcountContext ctx = EcountContextRegistry.getInstance();
	/**
	 * All descriptions are fetched through this reference while the constants are being built.
	 * That happens only once, at class load, so assigning another object to this field later
	 * changes no description that is already stored in a ParameterInfo.
	 */
	static TextResources txt = ctx.getTextResources();
	/**
	 * Registry filled as a side effect of each constant's initializer. It must be declared above
	 * the first constant; otherwise the first add would run while this field is still null. A
	 * Vector keeps insertion order, which getParameterInfos passes on. No helper checks for
	 * duplicate names, so two constants with the same name would both be listed.
	 */
	private static final Collection<ParameterInfo> parameterInfos = new Vector<ParameterInfo>();
	
	/** Registriert eine bereits fertig erzeugte ParameterInfo (ohne Textressourcen-Lookup). */
	private static ParameterInfo addParameterInfoX(final ParameterInfo pp) {
		// Used where the caller assembles the description by hand, for example by joining several
		// looked-up texts or appending a value to one, so the caller builds the ParameterInfo
		// itself and only registration happens here.
		parameterInfos.add(pp);
		// Returning the same object lets the call serve directly as a field initializer, which is
		// how every constant in this class is both created and registered in one step.
		return pp;
	}
	
	/** Fügt einen Parameter (ParameterInfo) hinzu. */
	private static ParameterInfo addParameterInfo(int resId, String name, String value, String description)
	{
		// Delegates to the five-argument form with null as the value list.
		return addParameterInfo(resId, name, value, description, null);
	}
	
	/** Fügt einen Parameter (ParameterInfo) hinzu; Beschreibung aus Textressourcen-Gruppe 103. */
	private static ParameterInfo addParameterInfo(int resId, String name, String value, String description, String[] lov)
	{
		// The resource key is built from the parameter name: IS_EXCEL gives
		// ImportConvert.CSVHandler.PARAM_IS_EXCEL, looked up together with resId in group
		// CSVHandler.RES_GRP. The German text goes to the lookup as its fourth argument, and the
		// text returned by getText becomes the stored description. The resIds passed to this
		// helper in this class run from 1 to 68, each used exactly once, so a new parameter added
		// here would take the next free number.
		ParameterInfo pp = new ParameterInfo(name, value,
				txt.getTextResource(CSVHandler.RES_GRP, resId, "ImportConvert.CSVHandler.PARAM_" + name, description).getText(),
				lov);
		// Registration happens in the same call that builds the object, so declaring a constant
		// with this helper is enough to make it appear in getParameterInfos.
		parameterInfos.add(pp);
		return pp;
	}
	
	/** Fügt einen Parameter (ParameterInfo) hinzu. */
	private static ParameterInfo addParameterInfo2(String name, String value, int resId, String resName, String description)
	{
		// Delegates to the six-argument form with null as the value list.
		return addParameterInfo2(name, value, resId, resName, description, null);
	}
	
	/** Fügt einen Parameter (ParameterInfo) hinzu; Beschreibung aus Textressourcen-Gruppe 147. */
	private static ParameterInfo addParameterInfo2(String name, String value, int resId, String resName, String description, String[] lov)
	{
		// Unlike addParameterInfo, the key comes from resName rather than from the parameter name,
		// and the lookup uses group CSVHandler.RES_GRP2. FILE_FORMAT with resName
		// PARAM_FILE_FORMAT looks up ImportConvert.CSV2Handler.PARAM_FILE_FORMAT, while TIMEZONE
		// passes resName PARAMVALUE_TIMEZONE_GERMANY_DST and so uses
		// ImportConvert.CSV2Handler.PARAMVALUE_TIMEZONE_GERMANY_DST. Name and default value come
		// first here, resId third, which is a different argument order from addParameterInfo.
		ParameterInfo pp = new ParameterInfo(name, value,
				txt.getTextResource(CSVHandler.RES_GRP2, resId, "ImportConvert.CSV2Handler." + resName, description).getText(),
				lov);
		parameterInfos.add(pp);
		return pp;
	}
	
	
	/**
	 * Shared value list for yes/no switches. The same array instance is handed to every parameter
	 * that offers a choice between the literal strings Y and N, and their defaults use the same
	 * two strings.
	 */
	public static final String[] lov_Y_N = new String[]{"Y", "N"};
	
	/**
	 * Declared first, so the data source entry heads the registry and the array from
	 * getParameterInfos; its default is CSV and it carries no value list.
	 */
	public static final ParameterInfo PARAM_DATA_SOURCE = addParameterInfo2("DATENQUELLE", "CSV", 1, "PARAM_DATA_SOURCE", "Datenquelle, die  für den Import benutzt werden soll");
	/** As Excel import */
	public static final ParameterInfo PARAM_IS_EXCEL_deprecated = addParameterInfo(1, "IS_EXCEL", "N", "Als Excel importieren (ersetzt durch FILE_FORMAT)",
			lov_Y_N);
	
	/**
	 * Computes the value list for FILE_FORMAT. The three built-in formats are always offered, in
	 * this order; the POI entry is appended only when the Apache POI Workbook class can be loaded.
	 */
	private static String[] getLOV_FileFormats() {
		Collection<String> ret = new ArrayList<String>();
		ret.add(FILE_TYPE.CSV.value);
		ret.add(FILE_TYPE.FIXED_LENGTH.value);
		ret.add(FILE_TYPE.EXCEL.value);
		try {
			// Class.forName either returns the class or throws, so the entry is added whenever the
			// call returns. Catching Throwable also covers linkage errors raised while loading,
			// not only ClassNotFoundException. Example: without POI on the classpath the list
			// holds just the CSV, FIXED_LENGTH and EXCEL values.
			if (Class.forName("org.apache.poi.ss.usermodel.Workbook") != null) {
				ret.add(FILE_TYPE.EXCEL_POI.value);
			}
		} catch (Throwable th) {
			// Apache POI nicht verfügbar
		}
		
		// Sizing the target array to the list lets toArray fill it and return it directly.
		return ret.toArray(new String[ret.size()]);
	}
	
	/**
	 * Default is null. The value list is computed once, when this initializer runs at class load,
	 * so a POI library that becomes available afterwards is not offered until the class is loaded
	 * again.
	 */
	public static final ParameterInfo PARAM_FILE_FORMAT = addParameterInfo2("FILE_FORMAT", null, 100, "PARAM_FILE_FORMAT", "Format der Datei: CSV, Excel oder Festlängentext",
			getLOV_FileFormats());
	
	/**
	 * Built by hand because the description joins three looked-up texts and two fixed German lines
	 * with newlines, each looked-up text trimmed first. If the lookups return the texts given
	 * here, the description starts with Grundmodell:, then one line per type, such as the vertical
	 * single-value constant followed by : Spaltenweise Lastgangdaten. The value list offers six
	 * types; VERTICAL_SINGLE_VALUE comes first and is also the default.
	 */
	public static final ParameterInfo PARAM_TYPE = addParameterInfoX(new ParameterInfo("TYPE", CSV_TYPE.VERTICAL_SINGLE_VALUE.value, 
			txt.getTextResource(CSVHandler.RES_GRP2, 101, "ImportConvert.CSV2Handler.PARAM_TYPE", "Grundmodell:").getText().trim() + '\n'
			+ CSV_TYPE.VERTICAL_SINGLE_VALUE.value + txt.getTextResource(CSVHandler.RES_GRP2, 102, "ImportConvert.CSV2Handler.PARAM_TYPE_2", ": Spaltenweise Lastgangdaten").getText().trim() + '\n'
			+ CSV_TYPE.HORIZONTAL_SINGLE_VALUE.value + txt.getTextResource(CSVHandler.RES_GRP2, 103, "ImportConvert.CSV2Handler.PARAM_TYPE_3", ": Zeilenweise Lastgangdaten").getText().trim() + '\n'
			
			+ CSV_TYPE.HORIZ_VD.value + ": Zeilenweise Verrechnungsdatensätze\n"
			+ CSV_TYPE.HORIZ_PROGNOSE.value + ": Horizontale Prognosedaten"
			,
			new String[]{CSV_TYPE.VERTICAL_SINGLE_VALUE.value, CSV_TYPE.HORIZONTAL_SINGLE_VALUE.value,
					CSV_TYPE.HORIZ_DAYVALUES.value, CSV_TYPE.VERTIC_DAYVALUES.value, CSV_TYPE.HORIZ_VD.value,
					CSV_TYPE.HORIZ_PROGNOSE.value}));
	
	
	/**
	 * No default is set. Per its description the value is a comma-separated list of sheet names or
	 * zero-based sheet numbers, so 0,Summary would select the first sheet and a sheet named
	 * Summary.
	 */
	public static final ParameterInfo PARAM_EXCEL_SHEETS = addParameterInfo2("EXCEL_SHEETS", null, 98,  "PARAM_EXCEL_SHEETS",
			"Zu importierende Excel-Arbeitsblätter;\n Komma-Separierte Liste von Namen oder (mit 0 beginnenden) Nummern");
	/** Skip empty and comment lines when counting lines */
	public static final ParameterInfo PARAM_SKIP_COUNT_EMPTY_LINES = addParameterInfo2("SKIP_COUNT_EMPTY_LINES", "N", 99, "PARAM_SKIP_COUNT_EMPTY_LINES", "Auskommentierte und leere Zeilen bei Zeilenzählung nicht berücksichtigen", lov_Y_N);
	
	/** Lengths of fixed length fields */
	public static final ParameterInfo PARAM_FIXED_FIELD_LENGTHS = addParameterInfoX(new ParameterInfo("FIXED_FIELD_LENGTHS", null, 
			txt.getTextResource(CSVHandler.RES_GRP2, 104, "ImportConvert.CSV2Handler.PARAM_FIXED_FIELD_LENGTHS", "Komma-separierte Liste von Feldlängen für Format ").getText()
			+ FILE_TYPE.FIXED_LENGTH.value));
	
	/** Absolute position of the upper left value field */
	public static final ParameterInfo PARAM_FIRST_VALUE_FIELD = addParameterInfo2("FIRST_VALUE_FIELD", "{3,2}", 105, "PARAM_FIRST_VALUE_FIELD", "Absolute Position (x, y) des linken oberen Feldes");
	
	/** Column separator */
	public static final ParameterInfo PARAM_SEPARATOR = addParameterInfo2("SEPARATOR", ";", 106, "PARAM_SEPARATOR", "Trennzeichen mit dem die Felder einer Zeile getrennt sind");
	
	/** Distance (x, y) to neighbouring values */
	public static final ParameterInfo PARAM_VALUE_FIELD_DIMENSION = addParameterInfo2("VALUE_FIELD_DIMENSION", "{2,1}", 107, "PARAM_VALUE_FIELD_DIMENSION", "Abstand (x, y) zu benachbarten Werten");
	
	/** Escape character */
	public static final ParameterInfo PARAM_ESCAPE_CHARACTER = addParameterInfo2("ESCAPE_CHARACTER", "\\", 108, "PARAM_ESCAPE_CHARACTER", "Entwertungszeichen für CSV-Separatoren");
	
	/** Horizontal billing data: field with filter criterion */
	public static final ParameterInfo PARAM_HORIZ_VD_FILTER = addParameterInfo(2, "HORIZ_VD.FILTER", null, "Feld mit Filter-Kriterium für CSV-Typ Horizontale Verrechnungsdaten");
	/** Use quotation marks to mark fields containing separators */ 
	public static final ParameterInfo PARAM_QUOTES = addParameterInfo2("QUOTES", "N", 109, "PARAM_QUOTES", "Anführungszeichen \" (Quotes) verwenden, um Felder, die CSV-Trennzeichen enthalten, zu markieren", lov_Y_N);
	/** Number format: '.' is decimal separator, ',' is grouping separator */
	public static final ParameterInfo PARAM_NUMBER_FORMAT = addParameterInfo2("NUMBER_FORMAT", "#,###.###", 110, "PARAM_NUMBER_FORMAT", "Formatmaske für Werte-Felder (',' für Tausender-Trennzeichen, '.' für Dezimaltrenner)");
	/**
	 * According to the descriptions, the NUMBER_FORMAT mask always writes the decimal point as '.'
	 * and grouping as ',', while this parameter and the next one give the characters actually
	 * found in the data. With the defaults ',' and '.', a field such as 1.234,5 is read against
	 * the mask #,###.###.
	 */
	public static final ParameterInfo PARAM_NUMBER_FORMAT_DECIMAL_SEPARATOR = addParameterInfo2("NUMBER_FORMAT.DECIMAL_SEPARATOR", ",", 111, "PARAM_NUMBER_FORMAT_DECIMAL_SEPARATOR", "Dezimal-Trennzeichen im Zahlenformat");
	public static final ParameterInfo PARAM_NUMBER_FORMAT_GROUPING_SEPARATOR = addParameterInfo2("NUMBER_FORMAT.GROUPING_SEPARATOR", ".", 112, "PARAM_NUMBER_FORMAT_GROUPING_SEPARATOR", "Tausender-Trennzeichen im Zahlenformat");
	
	/** Trim values (beginning and end) */
	public static final ParameterInfo PARAM_TRIM_DATA = addParameterInfo2("TRIM_DATA", "Y", 113, "PARAM_TRIM_DATA", "Leerzeichen am Anfang und Ende von Feldern entfernen", lov_Y_N);
	
	/** Comment marks starting line comments */
	public static final ParameterInfo PARAM_LINE_COMMENT = addParameterInfo2("LINE_COMMENT", null, 114, "PARAM_LINE_COMMENT", "Kommentar-Zeichen, mit denen Zeilenkommentare beginnen");
	
	/**
	 * ISO-8859-1 is one of the charsets every Java platform is required to support, so the default
	 * name can always be resolved.
	 */
	public static final ParameterInfo PARAM_ENCODING = addParameterInfo2("ENCODING", "ISO-8859-1", 115, "PARAM_ENCODING", "Zeichenkodierung zum Lesen der Daten");

	/** Warnungen bei Übernahme errechneter Zeitstempel bei Zeitumschaltung ausgeben */
	public static final ParameterInfo PARAM_PRINT_TIME_SWITCH_WARNINGS = addParameterInfo(3, "PRINT_TIME_SWITCH_WARNINGS", "Y", "Warnungen bei Übernahme von errechneten Zeitstempeln bei Zeitumschaltung", lov_Y_N);

	/** Maximale Anzahl auszuwertender Spalten */
	public static final ParameterInfo PARAM_MAX_COLUMNS = addParameterInfo2("MAX_COLUMNS", null, 117, "PARAM_MAX_COLUMNS", "Maximale Anzahl auszuwertender Spalten");

	/** Bei erster leerer Zeile in Daten Import abbrechen, weitere Zeilen nicht berücksichtigen */
	public static final ParameterInfo PARAM_STOP_ON_EMPTY_LINE = addParameterInfo2("STOP_ON_EMPTY_LINE", "N", 118, "PARAM_STOP_ON_EMPTY_LINE", "Bei erster leerer Zeile in Daten Verarbeitung beenden", lov_Y_N);

	/** Blockieren von Lastgängen, die nicht mindestens <n> Tage in der Zukunft liegen. */
	public static final ParameterInfo PARAM_SHORT_TERM_BLOCK = addParameterInfo(4, "SHORT_TERM_BLOCK", null, 
			"Blockieren von Lastgängen, die nicht mindestens <n> Tage in der Zukunft liegen");

	/**
	 * Goes through the RES_GRP helper with resId 5. Default is null, so no day count is preset;
	 * the description compares each value's start time with the current system time.
	 */
	public static final ParameterInfo PARAM_IGNORE_DATA_OLDER_THAN_X = addParameterInfo(5, "IGNORE_DATA_OLDER_THAN_X_DAYS", null, 
			"Werte ignorieren die älter als <n> Tage sind (Vergleich Start-Zeitpunkt des Wertes mit aktueller KomA-Systemzeit)");
	/** Reference to foreign channel ID 1 field (mandatory) */
	public static final ParameterInfo PARAM_FIELDS_FK_ID1 = addParameterInfo(6, "FIELDS.FK_ID1", "cellValue(n,1)",
			"Feld-Referenz {x,y} für Fremd-Kanal-ID 1 (Pflichtfeld)");
	/** Reference to foreign channel ID 2 field (optional) */
	public static final ParameterInfo PARAM_FIELDS_FK_ID2 = addParameterInfo(7, "FIELDS.FK_ID2", "cellValue(n+1,1)",
			"Feld-Referenz {x, y} für Fremd-Kanal-ID 2 (optionales Feld)");
	/**
	 * The third and fourth foreign channel IDs default to null, whereas FK_ID1 and FK_ID2 preset
	 * cellValue(n,1) and cellValue(n+1,1), i.e. the same row with adjacent columns.
	 */
	public static final ParameterInfo PARAM_FIELDS_FK_ID3 = addParameterInfo(8, "FIELDS.FK_ID3", null, 
			"Feld-Referenz {x, y} für Fremd-Kanal-ID 3 (optionales Feld)");
	public static final ParameterInfo PARAM_FIELDS_FK_ID4 = addParameterInfo(9, "FIELDS.FK_ID4", null, 
			"Feld-Referenz {x, y} für Fremd-Kanal-ID 4 (optionales Feld)");
	/** Field for second foreign channel ID in case of consumption data */
	public static final ParameterInfo PARAM_FIELDS_FK_ID2_VD = addParameterInfo(10, "FIELDS.FK_ID2_VD", null, 
			"Feld-Referenz {x, y} für Fremd-Kanal-ID 2 bei Verbrauchsdaten");
	/** Reference to value status field (absolute or relative to the value field) */
	public static final ParameterInfo PARAM_FIELDS_STATUS = addParameterInfo(11, "FIELDS.STATUS", "{n+1,n};;(?);(,W);(W,W);(E,E);(G,G);(V,V);(F,F)", 
			"Feld-Referenz für Wert-Status (absolut oder relativ zum zugehörigen Werte-Feld)");
	/** Brennwert field reference (absolute or relative to the value field) */
	public static final ParameterInfo PARAM_FIELDS_BRENNWERT = addParameterInfo2("FIELDS.BRENNWERT", null, 126, "PARAM_FIELDS_BRENNWERT", "Feld-Referenz für Brennwert (absolut oder relativ zum zugehörigen Werte-Feld)");
	/** Z_Zahl field reference (absolute or relative to the value field) */
	public static final ParameterInfo PARAM_FIELDS_Z_ZAHL = addParameterInfo2("FIELDS.Z_ZAHL", null, 127, "PARAM_FIELDS_Z_ZAHL", "Feld-Referenz für Zustandszahl (absolut oder relativ zum zugehörigen Werte-Feld)");

	/** 
	 * Decoder for value field
	 */
	public static final ParameterInfo PARAM_VALUE_DECODER = addParameterInfo2("VALUE_DECODER", null, 131, "PARAM_VALUE_DECODER", "Dekodier-Funktion für Werte");
	/** Status for filled daily values */
	public static final ParameterInfo PARAM_FIELDS_STATUS_FILLED = addParameterInfo2("FIELDS.STATUS_FILLED", null, 132, "PARAM_FIELDS_STATUS_FILLED", "Status für aufgefüllte Tageswerte");
	/** 
	 * Reference to field with date for the current value field
	 */
	public static final ParameterInfo PARAM_FIELDS_DATE = addParameterInfo2("FIELDS.DATE", "cellValue(1,n)", 133, "PARAM_FIELDS_DATE", "Feldreferenz für Datum zum aktuellen Werte-Feld");
	/**
	 * Default N. It pairs with FIELDS.DATE above, which defaults to cellValue(1,n), and with
	 * FIELDS.TIME below, which defaults to cellValue(2,n).
	 */
	public static final ParameterInfo PARAM_FIELDS_DATE_CALCULATE = addParameterInfo2("FIELDS.DATE.CALCULATE", "N", 134, "PARAM_FIELDS_DATE_CALCULATE", "Soll konstantes Datum weitergerechnet werden, wenn Zeitstempel Tagesgrenzen überschreiten?");
	/** Reference to field with time stamp for the current value field */
	public static final ParameterInfo PARAM_FIELDS_TIME = addParameterInfo2("FIELDS.TIME", "cellValue(2,n)", 135, "PARAM_FIELDS_TIME", "Feldreferenz für Zeitstempel zum aktuellen Werte-Feld");
	/** Date format and locale */
	public static final ParameterInfo PARAM_DATE_FORMAT = addParameterInfo2("DATE_FORMAT", "dd.MM.yy", 136, "PARAM_DATE_FORMAT", "Datumsformat für Datumsfeld: 'd': Tag, 'M': Monat, 'y': Jahr, 'H': Stunde im 24-h-Format, 'm': Minuten, 's': Sekunden");
	/**
	 * Uses the pattern letters listed in the DATE_FORMAT description; with both defaults, a date
	 * field 31.12.24 combined with a time field 23:45 is expected.
	 */
	public static final ParameterInfo PARAM_TIME_FORMAT = addParameterInfo2("TIME_FORMAT", "HH:mm", 137, "PARAM_TIME_FORMAT", "Zeitformat für Zeit-Feld (Format siehe Datumsfeld)");
	/**
	 * The default is evaluated once, at class load, from the JVM default locale, for example de_DE
	 * on a German system; calling Locale.setDefault afterwards does not change the stored default.
	 */
	public static final ParameterInfo PARAM_DATE_FORMAT_LOCALE = addParameterInfo(12, "DATE_FORMAT_LOCALE", Locale.getDefault().toString(), 
			"Sprache für Datum-/Zeitformat zur Auswertung z.B. von Monatsnamen");
	/** 
	 * Time stamps give beginning of interval (not end of interval) 
	 */
	public static final ParameterInfo PARAM_TIME_IS_INTERVALBEGIN = addParameterInfo2("TIME_IS_INTERVALBEGIN", "N", 138, "PARAM_TIME_IS_INTERVALBEGIN", "Wert-Zeitstempel geben Beginn des Intervalls an (z.B. 00:00 statt 00:15)", lov_Y_N);
	/**
	 * Default N; it is offered as a Y/N choice through the shared lov_Y_N array.
	 */
	public static final ParameterInfo PARAM_CONTINUE_TIMESERIES = addParameterInfo2("CONTINUE_TIMESERIES", "N", 141, "PARAM_CONTINUE_TIMESERIES", "Sollen Zeitreihen über Zeilen-/Spaltengrenzen hinweg fortgesetzt werden?", lov_Y_N);
	
	/** Feld für Periode */
	public static final ParameterInfo PARAM_FIELDS_PERIODE = addParameterInfo2("FIELDS.PERIODE", "15", 139, "PARAM_FIELDS_PERIODE", "Feld für Periode", 
			new String[] {
				PERIODE.M1.value,	PERIODE.M5.value,	PERIODE.M10.value,	PERIODE.M15.value,	PERIODE.M30.value,
				PERIODE.M60.value,	PERIODE.DAILY.value,	PERIODE.WEEKLY.value,	PERIODE.MONTHLY.value,
				PERIODE.QUARTERLY.value,	PERIODE.HALF_YEARLY.value,	PERIODE.YEARLY.value,
			});
	/** Feldreferenz für Benutzerkennung */
	public static final ParameterInfo PARAM_FIELDS_BENUTZERKENNUNG = addParameterInfo(13, "FIELDS.BENUTZERKENNUNG", null, 
			"Feldreferenz für Benutzerkennung (In Import-Dateien-Maske)");
	/** Wandlerfaktor field (primary values only) */
	public static final ParameterInfo PARAM_FIELDS_WANDLERFAKTOR = addParameterInfo2("FIELDS.WANDLERFAKTOR", null, 140, "PARAM_FIELDS_WANDLERFAKTOR", "Feld für Wandlerfaktor (nur für Primärwerte!)");
	
	/** Geräteorientierter Import: Eigentumsnummer muss übergeben werden, damit Importkanäle ausgewählt werden können. */
	public static final ParameterInfo PARAM_FIELDS_EIGENTUMSNUMMER = addParameterInfo(14, "FIELDS.EIGENTUMSNUMMER", null, 
			"In diesem Feld muss bei geräteorientierten Importen die Eigentumsnummer übergeben werden, damit die Import-Kanäle über die Eigentumsnummer in den Import-Masken ausgewählt werden können. Bei nicht-geräteorientierten Importen sollte ein beliebiges Kriterium angegeben werden. Kleine Gruppen von Kanälen sollten jeweils das Kriterium gemeinsam haben, damit diese Gruppe von Kanälen darüber schnell über die Oberfläche gefunden werden kann. \n\nDie Eigentumsnummer sollte nicht mehr als 20 Zeichen betragen, anderenfalls wird eine Warnung, von der Import-API, im Tagebuch erzeugt");
	
	/** Eigener Name eines Kanals */
	public static final ParameterInfo PARAM_FIELDS_KANAL_BEZEICHNUNG = addParameterInfo(15, "FIELDS.KANAL_BEZEICHNUNG", null, 
			"Feld-Referenz für Kanal-Bezeichnung im Vertragspartner-Wizard");
	
	
	/**
	 * Value strings for the TIMEZONE parameter. Its value list offers eighteen of these strings,
	 * GERMANY_DST first, and its default is the literal GERMANY_DST, which equals this constant,
	 * so both must be changed together.
	 */
	public static final String PARAMVALUE_TIMEZONE_GERMANY_DST = "GERMANY_DST";
	public static final String PARAMVALUE_TIMEZONE_MEZ = "MEZ";
	public static final String PARAMVALUE_TIMEZONE_UTC = "UTC";
	public static final String PARAMVALUE_TIMEZONE_Europe_Moscow = "Moscow";
	public static final String PARAMVALUE_TIMEZONE_Europe_Istanbul = "Istanbul";
	public static final String PARAMVALUE_TIMEZONE_Europe_London = "London";
	public static final String PARAMVALUE_TIMEZONE_Europe_Sofia = "Sofia";
	public static final String PARAMVALUE_TIMEZONE_Pacific_Auckland = "PacificAuckland";
	public static final String PARAMVALUE_TIMEZONE_Pacific_Chatham = "PacificChatham";
	public static final String PARAMVALUE_TIMEZONE_Antarctica_McMurdo = "AntarcticaMcMurdo";
	

	/** Feste Zeitzonen-Offsets gegenüber UTC */
	public static final String PARAMVALUE_TIMEZONE_UTC_Minus1 = "UTC-1";
	/**
	 * Fixed offsets in whole hours, written as UTC followed by a sign and a number; these and the
	 * positive offsets are listed after the named zones in the TIMEZONE value list.
	 */
	public static final String PARAMVALUE_TIMEZONE_UTC_Minus2 = "UTC-2";
	public static final String PARAMVALUE_TIMEZONE_UTC_Minus3 = "UTC-3";
	public static final String PARAMVALUE_TIMEZONE_UTC_Minus4 = "UTC-4";
	public static final String PARAMVALUE_TIMEZONE_UTC_Minus5 = "UTC-5";
	
	/**
	 * Positive offsets run from UTC+1 to UTC+5, with UTC+12 as the only step beyond five hours.
	 */
	public static final String PARAMVALUE_TIMEZONE_UTC_Plus1 = "UTC+1";
	public static final String PARAMVALUE_TIMEZONE_UTC_Plus2 = "UTC+2";
	public static final String PARAMVALUE_TIMEZONE_UTC_Plus3 = "UTC+3";
	public static final String PARAMVALUE_TIMEZONE_UTC_Plus4 = "UTC+4";
	public static final String PARAMVALUE_TIMEZONE_UTC_Plus5 = "UTC+5";
	public static final String PARAMVALUE_TIMEZONE_UTC_Plus12 = "UTC+12";
	
	/** Timezone used to interpret time stamps */
	public static final ParameterInfo PARAM_TIMEZONE = addParameterInfo2("TIMEZONE", "GERMANY_DST", 150, "PARAMVALUE_TIMEZONE_GERMANY_DST", "Zeitzone, mit deren Hilfe Zeitstempel interpretiert werden sollen", 
			new String[] {
					PARAMVALUE_TIMEZONE_GERMANY_DST, PARAMVALUE_TIMEZONE_MEZ, PARAMVALUE_TIMEZONE_UTC,
					PARAMVALUE_TIMEZONE_Europe_Moscow, PARAMVALUE_TIMEZONE_Europe_Istanbul, PARAMVALUE_TIMEZONE_Europe_London, 
					PARAMVALUE_TIMEZONE_Europe_Sofia,
					PARAMVALUE_TIMEZONE_UTC_Plus1, PARAMVALUE_TIMEZONE_UTC_Plus2, PARAMVALUE_TIMEZONE_UTC_Plus3,
					PARAMVALUE_TIMEZONE_UTC_Plus4, PARAMVALUE_TIMEZONE_UTC_Plus5, PARAMVALUE_TIMEZONE_UTC_Plus12, 
					PARAMVALUE_TIMEZONE_UTC_Minus1, PARAMVALUE_TIMEZONE_UTC_Minus2, PARAMVALUE_TIMEZONE_UTC_Minus3,
					PARAMVALUE_TIMEZONE_UTC_Minus4, PARAMVALUE_TIMEZONE_UTC_Minus5 });
	
	
	/**
	 * Values for W_S_SWITCH_METHOD, which offers these four strings with DEFAULT as its literal
	 * default. DEFAULT and DAY_END_SWITCH are the same strings as the summer-to-winter constants
	 * below, so a value alone does not show which switch parameter it belongs to; the parameter
	 * name does.
	 */
	public static final String PARAMVALUE_WS_METHOD_DEFAULT = "DEFAULT";
	public static final String PARAMVALUE_WS_METHOD_ZERO_FILLED = "ZERO_FILLED";
	public static final String PARAMVALUE_WS_METHOD_DAY_END_SWITCH = "DAY_END_SWITCH";
	public static final String PARAMVALUE_WS_SKIP_0200 = "SKIP_0200";

	/**   
	 * Winter/Summer switch: how to handle the missing hour on the switch day
	 */
	public static final ParameterInfo PARAM_WS_SWITCH_METHOD_V2 = addParameterInfo2("W_S_SWITCH_METHOD", "DEFAULT", 154, "PARAM_WS_SWITCH_METHOD_V2", 
			"Methode zur Behandlung der fehlenden Stunde bei Umschaltung von Winter- auf Sommerzeit",
			new String[]{PARAMVALUE_WS_METHOD_DEFAULT, PARAMVALUE_WS_METHOD_ZERO_FILLED, PARAMVALUE_WS_METHOD_DAY_END_SWITCH, PARAMVALUE_WS_SKIP_0200});
	
	
	/**
	 * Values for S_W_SWITCH_METHOD, which offers all seven with DEFAULT as its literal default.
	 * The value list orders them differently from these declarations: DAY_END_INSERT_2 comes
	 * fourth, before the two 3 AM methods, and PAIR comes last.
	 */
	public static final String PARAMVALUE_SW_METHOD_DEFAULT = "DEFAULT";
	public static final String PARAMVALUE_SW_METHOD_A_B_TIMESTAMPS = "A_B_TIMESTAMPS";
	public static final String PARAMVALUE_SW_METHOD_DAY_END_SWITCH = "DAY_END_SWITCH";
	/**
	 * Constant names and values differ here: the 3AM_SUM constant holds SUM_OF_3AM_VALUES and the
	 * 3AM_REPEAT constant holds REPEAT_3AM_VALUES, so settings must be compared against the
	 * constant's value, not its name.
	 */
	public static final String PARAMVALUE_SW_METHOD_3AM_SUM = "SUM_OF_3AM_VALUES";
	public static final String PARAMVALUE_SW_METHOD_3AM_REPEAT = "REPEAT_3AM_VALUES";
	public static final String PARAMVALUE_SW_METHOD_DAY_END_INSERT_2 = "DAY_END_INSERT_2";
	public static final String PARAMVALUE_SW_METHOD_PAIR = "PAIR";   
	/**   
	 * Summer/Winter switch: how to handle the doubled hour on the switch day
	 */
	public static final ParameterInfo PARAM_SW_SWITCH_METHOD_V2 = addParameterInfo2("S_W_SWITCH_METHOD", "DEFAULT", 159, "PARAM_SW_SWITCH_METHOD_V2", 
			"Methode zur Behandlung der doppelten Stunde bei Umschaltung von Sommer- auf Winterzeit",
			new String[]{PARAMVALUE_SW_METHOD_DEFAULT, PARAMVALUE_SW_METHOD_A_B_TIMESTAMPS, PARAMVALUE_SW_METHOD_DAY_END_SWITCH, PARAMVALUE_SW_METHOD_DAY_END_INSERT_2,
			PARAMVALUE_SW_METHOD_3AM_SUM, PARAMVALUE_SW_METHOD_3AM_REPEAT, PARAMVALUE_SW_METHOD_PAIR});
	/**   
	 * Feld-Referenz, über die die Einheit eines Kanals bestimmt werden kann
	 */
	public static final ParameterInfo PARAM_FIELDS_EINHEIT = addParameterInfo2("FIELDS.EINHEIT", "{};kW", 160, "PARAM_FIELDS_EINHEIT", "Feld-Referenz für die Einheit");  
	/**  
	 * Feld-Referenz für die MaBiS-Version
	 */
	public static final ParameterInfo PARAM_FIELDS_MABIS_VERSION = addParameterInfo2("FIELDS.MABIS_VERSION", null, 217, "PARAM_MABIS_VERSION", "Feld-Referenz für die MaBiS-Version"); 	
	/**
	 * Resource IDs in RES_GRP2 are not in declaration order: EINHEIT uses 160 and this parameter
	 * 161, while MABIS_VERSION, declared between them, uses 217 with resName PARAM_MABIS_VERSION.
	 */
	public static final ParameterInfo PARAM_FIELDS_SCHEDULE_VERSION = addParameterInfo2("FIELDS.SCHEDULE_VERSION", null, 161, "PARAM_FIELDS_SCHEDULE_VERSION", "Feld-Referenz '{x,y}' für Fahrplan-Version");   
	/**
	 * Default is null. Per the description the value is either the ILN itself or a field
	 * reference, which is then taken relative to field (1,1).
	 */
	public static final ParameterInfo PARAM_FIELDS_MANDANT_ILN = addParameterInfo2("FIELDS.MANDANT_ILN", null, 162, "PARAM_FIELDS_MANDANT_ILN", "Wert für ILN-Nummer des Mandanten (bei Feldreferenz relativ zu Feld (1,1))");
	/**
	 * Goes through the RES_GRP helper with resId 16, so its key is built from the name
	 * FIELDS.UNSER_ZEICHEN.
	 */
	public static final ParameterInfo PARAM_FIELDS_UNSER_ZEICHEN = addParameterInfo(16, "FIELDS.UNSER_ZEICHEN", null, 
			"Feldreferenz für 'Unser Zeichen' (in Import-Dateien-Maske)");
		
	
	/** Verzahnt vorkommende Kanäle vor Verarbeitung sortieren */
	public static final ParameterInfo PARAM_DEMUX_CHANNELS = addParameterInfo2("DEMUX_CHANNELS", "N", 163, "PARAM_DEMUX_CHANNELS", "Sollen verzahnt vorkommene Kanäle vor Verarbeitung sortiert werden?", lov_Y_N); 
	/**
	 * Default N; like DEMUX_CHANNELS and ROUND_TIMESTAMPS it is a Y/N switch sharing the lov_Y_N
	 * array.
	 */
	public static final ParameterInfo PARAM_REVERSE_TIMESTAMP_ORDER = addParameterInfo2("REVERSE_TIMESTAMP_ORDER", "N", 164, "PARAM_REVERSE_TIMESTAMP_ORDER", "Laufen Zeitstempel chronologisch rückwärts?", lov_Y_N);
	/** Zeitstempel auf nächstgelegene Periodengrenze runden */
	public static final ParameterInfo PARAM_ROUND_TIMESTAMPS = addParameterInfo2("ROUND_TIMESTAMPS", "N", 240, "PARAM_ROUND_TIMESTAMPS", "Zeitstempel auf nächstgelegene Periodengrenze runden", lov_Y_N);

	/** As Gas import: use gas day border 6:00 */
	public static final ParameterInfo PARAM_IS_GAS = addParameterInfo(17, "IS_GAS", null, "Gas-Tagesgrenze 06:00 benutzen");

	/** Abbruchkriterium für horizontale Werte-Iteration */
	public static final ParameterInfo PARAM_HORIZ_BREAK_CRITERIA = addParameterInfo2("BREAK_CRITERIA_HORIZONTAL", null, 165, "PARAM_HORIZ_BREAK_CRITERIA", "Abbruch-Kriterium für horizontale Werte-Iteration");
	/** Abbruchkriterium für vertikale Werte-Iteration */
	public static final ParameterInfo PARAM_VERTIC_BREAK_CRITERIA = addParameterInfo2("BREAK_CRITERIA_VERTICAL", null, 166, "PARAM_VERTIC_BREAK_CRITERIA", "Abbruch-Kriterium für vertikale Werte-Iteration");
	/** Criterion for records which should be skipped */
	public static final ParameterInfo PARAM_RECORD_SKIP_CRITERIA = addParameterInfo2("RECORD_SKIP_CRITERIA", null, 167, "PARAM_RECORD_SKIP_CRITERIA", "Kriterium zum Überspringen des aktuellen Datensatzes");
	/** Criterion which cancels the whole file with an error */
	public static final ParameterInfo PARAM_RECORD_BREAK_CRITERIA = addParameterInfo2("RECORD_BREAK_CRITERIA", null, 168, "PARAM_RECORD_BREAK_CRITERIA", "Kriterium zum Abbruch der gesamten Datei mit Fehler");
	/** Criterion for columns which should be skipped */
	public static final ParameterInfo PARAM_COLUMN_SKIP_CRITERIA = addParameterInfo2("COLUMN_SKIP_CRITERIA", null, 169, "PARAM_COLUMN_SKIP_CRITERIA", "Kriterium zum Überspringen der aktuellen Spalte");
	/** Criterion for rows which should be skipped */
	public static final ParameterInfo PARAM_ROW_SKIP_CRITERIA = addParameterInfo2("ROW_SKIP_CRITERIA", null, 170, "PARAM_ROW_SKIP_CRITERIA", "Kriterium zum Überspringen der aktuellen Zeile");
	/** Criterion for rows which should be skipped 
	 * 
	 * Abwärtskompatibilität: Fehler im Parametername 
	 * */ 
	public static final ParameterInfo PARAM_ROW_SKIP_CRITERIA_XXX = addParameterInfoX(new ParameterInfo("COLUMN_ROW_CRITERIA", null, 
			"Aus Abwärtskompatibilität: Schreibfehler im Parameternamen, korrekter Name: " + PARAM_ROW_SKIP_CRITERIA.name));
	/** Criterion for sheets which should be skipped */
	public static final ParameterInfo PARAM_SHEET_SKIP_CRITERIA = addParameterInfo2("SHEET_SKIP_CRITERIA", null, 171, "PARAM_SHEET_SKIP_CRITERIA", "Kriterium zum Überspringen des aktuellen Arbeitsblattes");
	/** Absolute position of the initially marked cell */
	public static final ParameterInfo PARAM_INITIAL_CELL_MARK = addParameterInfo2("INITIAL_CELL_MARK", "{1,1}", 172, "PARAM_INITIAL_CELL_MARK", "Absolute Position '{x,y}' des initial markierten Feldes");
	/** Criterion for marking the current cell */  
	public static final ParameterInfo PARAM_MARK_CRITERIA = addParameterInfo2("MARK_CRITERIA", null, 173, "PARAM_MARK_CRITERIA", "Kriterium zum Markieren der aktuellen Zelle");
	/** Suche der Spalte für die initiale Zellmarkierung */
	public static final ParameterInfo PARAM_INITIAL_MARK_X_FIND_CRITERIA = addParameterInfo2("INITIAL_MARK_X_FIND_CRITERIA" , null, 174, "INITIAL_MARK_X_FIND_CRITERIA", "Kritierium, mit dessen Hilfe in der Zeile der eingestellten initialen Zellmarkierung die Spalte für die initiale Zellmarkierung ab der eingestellten Spalte gesucht wird");
	/** Suche der Zeile für die initiale Zellmarkierung */ 
	public static final ParameterInfo PARAM_INITIAL_MARK_Y_FIND_CRITERIA = addParameterInfo2("INITIAL_MARK_Y_FIND_CRITERIA", null, 175, "INITIAL_MARK_Y_FIND_CRITERIA", "Kritierium, mit dessen Hilfe in der Spalte der eingestellten initialen Zellmarkierung die Zeile für die initiale Zellmarkierung ab der eingestellten Zeile gesucht wird");
	

	/** geparste Kundendaten zum Anlegen des Vertragspartners/Kunden */

	/** Kundennummer */
	public static final ParameterInfo PARAM_FIELDS_KUN_NR = addParameterInfo(18, "FIELDS.KUNDE.NR", null,
			"Feld-Referenz für Kundennummer im Vertragspartner-Wizard");
	/** Vertragspartnerart */
	public static final ParameterInfo PARAM_FIELDS_KUN_PARTNERART = addParameterInfo(19, "FIELDS.KUNDE.PARTNERART", null,
			"Feld-Referenz für Vertragspartnerart des Kunden im Vertragspartner-Wizard");
	
	/**
	 * The wizard field references from here on all default to null, carry no value list and use
	 * the RES_GRP helper with consecutive resIds 18 to 59. Each key is built from the full dotted
	 * name, for example ImportConvert.CSVHandler.PARAM_FIELDS.KUNDE.NAME for this one.
	 */
	public static final ParameterInfo PARAM_FIELDS_KUN_NAME = addParameterInfo(20, "FIELDS.KUNDE.NAME", null,
			"Feld-Referenz für Kundenname im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_KUN_NAME2 = addParameterInfo(21, "FIELDS.KUNDE.NAME2", null,
			"Feld-Referenz für Kundenname 2 im Vertragspartner-Wizard");

	/** NetzAnschluss ID Referenz */
	public static final ParameterInfo PARAM_FIELDS_NANSL_ID = addParameterInfo(22, "FIELDS.KUNDE.NETZANSCHLUSS.ID", null,
			"Feld-Referenz für Netzanschluss-ID im Vertragspartner-Wizard");
	/**
	 * The network connection fields share the prefix FIELDS.KUNDE.NETZANSCHLUSS, and its address
	 * fields continue with ADRESSE, using resIds 22 to 27 in declaration order.
	 */
	public static final ParameterInfo PARAM_FIELDS_NANSL_BEZEICHNUNG = addParameterInfo(23, "FIELDS.KUNDE.NETZANSCHLUSS.BEZEICHNUNG", null,
			"Feld-Referenz für Netzanschlussbezeichnung im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_NANSL_ADR_STRASSE = addParameterInfo(24, "FIELDS.KUNDE.NETZANSCHLUSS.ADRESSE.STRASSE", null,
			"Feld-Referenz für Straßenname des Netzanschlusses im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_NANSL_ADR_ORT = addParameterInfo(25, "FIELDS.KUNDE.NETZANSCHLUSS.ADRESSE.ORT", null,
			"Feld-Referenz für Ort des Netzanschlusses im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_NANSL_ADR_PLZ = addParameterInfo(26, "FIELDS.KUNDE.NETZANSCHLUSS.ADRESSE.PLZ", null,
			"Feld-Referenz für Postleitzahl des Netzanschlusses im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_NANSL_ADR_LAND = addParameterInfo(27, "FIELDS.KUNDE.NETZANSCHLUSS.ADRESSE.LAND", null,
			"Feld-Referenz für Land des Netzanschlusses im Vertragspartner-Wizard");

	/** ZählPunkt */
	public static final ParameterInfo PARAM_FIELDS_ZPT_ID = addParameterInfo(28, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.ID", null,
			"Feld-Referenz für Zählpunkt-ID des Netzanschlusses im Vertragspartner-Wizard");
	/**
	 * Metering point fields extend the connection prefix with ZAEHLPUNKT and use resIds 28 to 31.
	 */
	public static final ParameterInfo PARAM_FIELDS_ZPT_VERSORGUNGSART = addParameterInfo(29, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.VERSORGUNGSART", null,
			"Feld-Referenz für Versorungsart des Zählpunktes im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_ZPT_METERINGCODE = addParameterInfo(30, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.METERINGCODE", null,
			"Feld-Referenz für Zählpunktbezeichnung des Zählpunktes nach Meteringcode im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_ZPT_NAME = addParameterInfo(31, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.NAME", null,
			"Feld-Referenz für den Zählpunktnamen im Vertragspartner-Wizard");

	// Vertrags-Daten:
	public static final ParameterInfo PARAM_FIELDS_VERTRAG_VERTRAGSART = addParameterInfo(32, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.VERTRAG.VERTRAGSART", null,
			"Feld-Referenz für die Vertragsart im Vertragspartner-Wizard");
	/**
	 * Contract fields add VERTRAG below ZAEHLPUNKT, so their dotted names have six segments, and
	 * they use resIds 32 to 35.
	 */
	public static final ParameterInfo PARAM_FIELDS_VERTRAG_ID = addParameterInfo(33, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.VERTRAG.ID", null,
			"Feld-Referenz für Vertrags-ID im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_VERTRAG_VON = addParameterInfo(34, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.VERTRAG.VON", null,
			"Feld-Referenz für Vertragsbeginn im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_VERTRAG_BIS = addParameterInfo(35, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.VERTRAG.BIS", null,
			"Feld-Referenz für Vertragsende im Vertragspartner-Wizard");

	// Händler
	public static final ParameterInfo PARAM_FIELDS_HAENDLER_NR = addParameterInfo(36, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.VERTRAG.HAENDLER.NR", null,
			"Feld-Referenz für Händlernummer im Vertragspartner-Wizard");
	/**
	 * Trader fields add HAENDLER below VERTRAG and use resIds 36 and 37.
	 */
	public static final ParameterInfo PARAM_FIELDS_HAENDLER_NAME = addParameterInfo(37, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.VERTRAG.HAENDLER.NAME", null,
			"Feld-Referenz für Händlername im Vertragspartner-Wizard");

	// Linie
	public static final ParameterInfo PARAM_FIELDS_LIN_ZW_TYP = addParameterInfo(38, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.ZW_TYP", null,
			"Feld-Referenz für Zählwert-Typ der Linie im Vertragspartner-Wizard");
	/**
	 * Line fields add LINIE below ZAEHLPUNKT; the block continues after the NetzLinien heading
	 * with the same prefix, covering resIds 38 to 46.
	 */
	public static final ParameterInfo PARAM_FIELDS_LIN_KATEGORIE = addParameterInfo(39, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.KATEGORIE", null,
			"Feld-Referenz für Kategorie der Linie im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_LIN_BEZEICHNUNG = addParameterInfo(40, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.BEZEICHNUNG", null,
			"Feld-Referenz für Linienbezeichnung im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_LIN_EINHEITENTYP = addParameterInfo(41, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.EINHEITENTYP", null,
			"Feld-Referenz für Einheitentyp der Linie im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_LIN_WEB_BEZ = addParameterInfo(42, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.WEB_BEZEICHNUNG", null,
			"Feld-Referenz für Web-Bezeichnung der Linie im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_LIN_DATENQUELLE = addParameterInfo(43, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.DATENQUELLE", null,
			"Feld-Referenz für Datenquelle der Linie im Vertragspartner-Wizard");

	// NetzLinien
	public static final ParameterInfo PARAM_FIELDS_LIN_ID = addParameterInfo(44, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.ID", null,
			"Feld-Referenz für Linien-ID im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_LIN_LINIENTYP = addParameterInfo(45, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.LINIENTYP", null,
			"Feld-Referenz für den Linientyp im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_LIN_EDIS_KENNZ = addParameterInfo(46, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.LINIE.EDIS_KENNZ", null,
			"Feld-Referenz für das EDIS-Kennzeichen im Vertragspartner-Wizard");

	// Netzbetreiber
	public static final ParameterInfo PARAM_FIELDS_NBETR_NAME = addParameterInfo(47, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.NETZBETREIBER.NAME", null,
			"Feld-Referenz für den Netzbetreibernamen im Vertragspartner-Wizard");
	/**
	 * Network operator fields add NETZBETREIBER below ZAEHLPUNKT and use resIds 47 and 48.
	 */
	public static final ParameterInfo PARAM_FIELDS_NBETR_EVU_ID = addParameterInfo(48, "FIELDS.KUNDE.NETZANSCHLUSS.ZAEHLPUNKT.NETZBETREIBER.EVU_ID", null,
			"Feld-Referenz für die EVU-ID des Netzbetreibers im Vertragspartner-Wizard");

	/**
	 * Unlike its neighbours, this name sits directly under FIELDS, not under FIELDS.KUNDE,
	 * although it uses the next resId, 49.
	 */
	public static final ParameterInfo PARAM_FIELDS_ZAEHLERBEZEICHNUNG = addParameterInfo(49, "FIELDS.ZAEHLERBEZEICHNUNG", null,
			"Feld-Referenz für Zählerbezeichnung im Vertragspartner-Wizard");


	/** Kunden-Adresse */
	public static final ParameterInfo PARAM_FIELDS_KUN_ADR_STRASSE = addParameterInfo(50, "FIELDS.KUNDE.ADRESSE.STRASSE", null,
			"Feld-Referenz für den Straßennamen des Kunden im Vertragspartner-Wizard");
	/**
	 * Customer address fields use the shorter prefix FIELDS.KUNDE.ADRESSE with resIds 50 to 53, so
	 * they are separate from the connection address fields.
	 */
	public static final ParameterInfo PARAM_FIELDS_KUN_ADR_ORT = addParameterInfo(51, "FIELDS.KUNDE.ADRESSE.ORT", null,
			"Feld-Referenz für den Ort des Kunden im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_KUN_ADR_PLZ = addParameterInfo(52, "FIELDS.KUNDE.ADRESSE.PLZ", null,
			"Feld-Referenz für Postleitzahl des Kunden im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_KUN_ADR_LAND = addParameterInfo(53, "FIELDS.KUNDE.ADRESSE.LAND", null,
			"Feld-Referenz für Land des Kunden im Vertragspartner-Wizard");

	/** Ansprechpartner (beim Kunden) */
	public static final ParameterInfo PARAM_FIELDS_ANSPR_VORNAME = addParameterInfo(54, "FIELDS.KUNDE.ANSPRECHPARTNER.VORNAME", null,
			"Feld-Referenz für den Vornamen des Ansprechpartners im Vertragspartner-Wizard");
	/**
	 * Contact person fields use the prefix FIELDS.KUNDE.ANSPRECHPARTNER with resIds 54 to 59; the
	 * forecast fields that follow take resIds 60 to 64.
	 */
	public static final ParameterInfo PARAM_FIELDS_ANSPR_NAME = addParameterInfo(55, "FIELDS.KUNDE.ANSPRECHPARTNER.NAME", null,
			"Feld-Referenz für den Namen des Ansprechpartners im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_ANSPR_ADR_STRASSE = addParameterInfo(56, "FIELDS.KUNDE.ANSPRECHPARTNER.ADRESSE.STRASSE", null,
			"Feld-Referenz für die Straße des Ansprechpartners im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_ANSPR_ADR_ORT = addParameterInfo(57, "FIELDS.KUNDE.ANSPRECHPARTNER.ADRESSE.ORT", null,
			"Feld-Referenz für den Ort des Ansprechpartners im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_ANSPR_ADR_PLZ = addParameterInfo(58, "FIELDS.KUNDE.ANSPRECHPARTNER.ADRESSE.PLZ", null,
			"Feld-Referenz für die Postleitzahl des Ansprechpartners im Vertragspartner-Wizard");
	public static final ParameterInfo PARAM_FIELDS_ANSPR_ADR_LAND = addParameterInfo(59, "FIELDS.KUNDE.ANSPRECHPARTNER.ADRESSE.LAND", null,
			"Feld-Referenz für das Land des Ansprechpartners im Vertragspartner-Wizard");

	/** Für Prognosewerte */
	public static final ParameterInfo PARAM_FIELDS_PROGNOSE_VON = addParameterInfo(60, "FIELDS.PROGNOSE.VON", null,
			"von-Datum für Prognosewerte");
	/** Für Prognosewerte */
	public static final ParameterInfo PARAM_FIELDS_PROGNOSE_BIS = addParameterInfo(61, "FIELDS.PROGNOSE.BIS", null, 
			"bis-Datum für Prognosewerte");
	/** Für Prognosewerte */
	public static final ParameterInfo PARAM_FIELDS_PROGNOSE_KENNUNG = addParameterInfo(62, "FIELDS.PROGNOSE.KENNUNG", null, 
			"Kennung für Prognosewerte");
	/** Für Prognosewerte */
	public static final ParameterInfo PARAM_FIELDS_PROGNOSE_SPEZ_ELEKTR_ARBEIT = addParameterInfo(63, "FIELDS.PROGNOSE.SPEZ_ELEKTR_ARBEIT", null, 
			"Spezifische elektrische Arbeit");
	/** Für Prognosewerte */
	public static final ParameterInfo PARAM_FIELDS_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT = addParameterInfo(64, "FIELDS.PROGNOSE.SPEZ_ELEKTR_ARBEIT.EINHEIT", null, 
			"Einheit für spezifische elektrische Arbeit");
	
	
	/** Warnings for inconsistent time distances between values */
	public static final ParameterInfo PARAM_WARNING_VALUE_DISTANCE = addParameterInfo(65, "WARNING.VALUE_DISTANCE", "N", 
			"Warnungen bei Äquidistanzproblemen aktivieren");
	
	/** Warnungen bei fehlenden Zeitstempeln unterdrücken */
	public static final ParameterInfo PARAM_SUPPRRESS_WARN_MISSING_TIMESTAMP = addParameterInfo(66, "SUPPRESS_WARN_MISSING_TIMESTAMP", "N", 
			"Warnungen bei fehlenden Zeitstempeln unterdrücken", lov_Y_N);

	/**
	 * Default N, with no value list attached, like WARNING.VALUE_DISTANCE above;
	 * SUPPRESS_WARN_MISSING_TIMESTAMP between them does carry lov_Y_N.
	 */
	public static final ParameterInfo PARAM_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR = addParameterInfo(67, "CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR", "N", 
			"Bei Äquidistanzproblemen wird der Import mit Fehler abgebrochen");
	
	/** Format beim Umwandeln numerischer Zellwerte in Datums-Strings: kurz (ohne Uhrzeit) oder lang */
	public static final ParameterInfo PARAM_SHORT_TIMEFORMAT_NUMBER2DATESTRING = addParameterInfo(68, "SHORT_TIMEFORMAT_NUMBER2DATESTRING", "Y", 
			"true=dd.MM.yyyy, false=dd.MM.yyyy HH:mm. Problem if converting cell.getNumericCellValue() into a date-string");
	
	
	/** Access parameter table (from other classes) via getParameterInfos() */
	public ParameterInfo[] getParameterInfos() {
		// This is an instance method reading the static registry. An instance can exist only after
		// class initialization has completed, and every addition happens during that
		// initialization, so the size read here always matches what toArray copies.
		ParameterInfo[] ret = new ParameterInfo[parameterInfos.size()];
		// Because the array is exactly the registry size, Vector.toArray fills it in place in
		// insertion order. Each call returns a new array, so reordering or clearing it leaves the
		// registry intact, although the ParameterInfo objects in it are the shared constants.
		parameterInfos.toArray(ret);
		return ret;
	}
	
}//class
