/*
 * Holds the German default texts for the CSV import configurator's user interface as public static
 * strings. Each field carries an id and a key name, and the class carries group id 147 and group
 * name ImportConvert.CSV2Handler. The fields are not final, so reading any of them first
 * initializes the class, which assigns the literals and then runs the static block that passes the
 * class to TextResources.sInitResourceClass. Callers read the fields directly. Because the fields
 * can be reassigned, the value seen at use time is whatever is stored then, not necessarily the
 * literal shown here.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.config.ATextResource;
import de.lornerio.ecount.config.ATextResources;
import de.lornerio.ecount.config.TextResources;

/**
 * Every member id in this class is distinct, but they do not form one run: 179 to 209, then 247,
 * then 300 to 306, then 317 to 384, with gaps in between. A new entry should take an id that no
 * other member here already uses.
 */
@ATextResources(groupId = 147, groupName="ImportConvert.CSV2Handler")
public class Resources2 {
   /**
    * Ids 300 to 306 cover the worksheet, row and column labels, the three count headings (metering
    * points, lines, load profiles) and the cancel button. Here the field names are English while
    * the key names and texts are German, so look these entries up by key name or id rather than by
    * field name.
    */
   @ATextResource(id = 300, name = "gui.ARBEITSBLATT")
   public static String arbeitsblatt = "Arbeitsblatt"; 
   
   /**
    * Its default text is the same as that of columnNameRowNr further down (id 378, key
    * gui.ColumnNameRowNr). Since the two carry different ids and keys, they remain separate
    * entries.
    */
   @ATextResource(id = 301, name = "gui.ZEILE")
   public static String zeile = "Zeile"; 

   @ATextResource(id = 302, name = "gui.SPALTE")
   public static String spalte = "Spalte"; 

   @ATextResource(id = 303, name = "gui.ZAEHLP")
   public static String meteringPoints = "Zählpunkte"; 

   @ATextResource(id = 304, name = "gui.LINIEN")
   public static String lines = "Linien"; 

   @ATextResource(id = 305, name = "gui.LASTG")
   public static String timeseries = "Lastgänge";

   /**
    * The key ends in BUTTON_ABBR while the field is called cancel; the annotation alone ties the
    * field to its key.
    */
   @ATextResource(id = 306, name = "gui.BUTTON_ABBR")
   public static String cancel = "Abbruch";
   
   /**
    * Ids 179 to 183 name the five data models: vertical and horizontal load profile data,
    * horizontal and vertical day values, and horizontal meter readings. From here through the
    * interval texts, each field name equals its key name without the gui. prefix.
    */
   @ATextResource(id = 179, name = "gui.PARAMVALUE_TYPE_VERTICAL_SINGLE_VALUE")
   public static String PARAMVALUE_TYPE_VERTICAL_SINGLE_VALUE = "Vertikale Lastgangdaten";
   @ATextResource(id = 180, name = "gui.PARAMVALUE_TYPE_HORIZONTAL_SINGLE_VALUE")
   public static String PARAMVALUE_TYPE_HORIZONTAL_SINGLE_VALUE = "Horizontale Lastgangdaten";
   @ATextResource(id = 181, name = "gui.PARAMVALUE_TYPE_HORIZ_DAYVALUES")
   public static String PARAMVALUE_TYPE_HORIZ_DAYVALUES = "Horizontale Tagesdaten (Zielperiode < 1440)";
   @ATextResource(id = 182, name = "gui.PARAMVALUE_TYPE_VERTIC_DAYVALUES")
   public static String PARAMVALUE_TYPE_VERTIC_DAYVALUES = "Vertikale Tagesdaten (Zielperiode < 1440)";
   @ATextResource(id = 183, name = "gui.PARAMVALUE_TYPE_ZST")
   public static String PARAMVALUE_TYPE_ZST = "Horizontale Zählerstände";
   
   /**
    * There are three time zone choices: Germany with summer and winter time, UTC, and MEZ. In
    * source order the ids run 184, 186, 185, so UTC is declared before MEZ although its id is
    * higher.
    */
   @ATextResource(id = 184, name = "gui.PARAMVALUE_TIMEZONE_GERMANY_DST")
   public static String PARAMVALUE_TIMEZONE_GERMANY_DST = "Deutschland mit So-/Wi-Umschaltung";
   @ATextResource(id = 186, name = "gui.PARAMVALUE_TIMEZONE_UTC")
   public static String PARAMVALUE_TIMEZONE_UTC = "UTC (Greenwich mean time ohne So-/Wi-Umschaltung)";
   @ATextResource(id = 185, name = "gui.PARAMVALUE_TIMEZONE_MEZ")
   public static String PARAMVALUE_TIMEZONE_MEZ = "MEZ (Deutschland durchgehend Winterzeit)";
   
   /**
    * Ids 187 to 190 are the summer-to-winter switch methods: continuous values, A/B-marked
    * timestamps, a switch at the end of the day, and summed 3 o'clock values. This default text
    * matches PARAMVALUE_WS_METHOD_DEFAULT (id 191) word for word, but the two remain distinct
    * entries.
    */
   @ATextResource(id = 187, name = "gui.PARAMVALUE_SW_METHOD_DEFAULT")
   public static String PARAMVALUE_SW_METHOD_DEFAULT = "Standard (fortlaufende Werte)";
   @ATextResource(id = 188, name = "gui.PARAMVALUE_SW_METHOD_A_B_TIMESTAMPS")
   public static String PARAMVALUE_SW_METHOD_A_B_TIMESTAMPS = "Zeitstempel mit A-/B-Markierungen";
   /**
    * Its text equals that of PARAMVALUE_WS_METHOD_DAY_END_SWITCH (id 193). Each direction of the
    * clock change keeps its own key.
    */
   @ATextResource(id = 189, name = "gui.PARAMVALUE_SW_METHOD_DAY_END_SWITCH")
   public static String PARAMVALUE_SW_METHOD_DAY_END_SWITCH = "Zeitumschaltung am Tagesende";
   @ATextResource(id = 190, name = "gui.PARAMVALUE_SW_METHOD_3AM_SUM")
   public static String PARAMVALUE_SW_METHOD_3AM_SUM = "3-Uhr-Werte addiert";
   
   /**
    * The winter-to-summer switch methods use ids 191 to 193. They are followed by
    * PARAMVALUE_WS_SKIP_0200I, whose id of 247 lies outside that run.
    */
   @ATextResource(id = 191, name = "gui.PARAMVALUE_WS_METHOD_DEFAULT")
   public static String PARAMVALUE_WS_METHOD_DEFAULT = "Standard (fortlaufende Werte)";
   /**
    * The text offers to delete the hour from 2 to 3 when that hour holds zero values.
    */
   @ATextResource(id = 192, name = "gui.PARAMVALUE_WS_METHOD_ZERO_FILLED")
   public static String PARAMVALUE_WS_METHOD_ZERO_FILLED = "Stunde 2-3 löschen (falls diese 0-Werte hat)";
   
   @ATextResource(id = 193, name = "gui.PARAMVALUE_WS_METHOD_DAY_END_SWITCH")
   public static String PARAMVALUE_WS_METHOD_DAY_END_SWITCH = "Zeitumschaltung am Tagesende";
   /**
    * Id 247 sits apart from its neighbours 191 to 193 and from the file format ids 194 to 197 that
    * follow. Its text offers to ignore the values from 2 to 3 o'clock, which for quarter-hour data
    * are 0200 to 0245.
    */
   @ATextResource(id = 247, name = "gui.PARAMVALUE_WS_SKIP_0200I")
   public static String PARAMVALUE_WS_SKIP_0200I = "Werte 2-3 Uhr ignorieren [0200-0245 bei 1/4 stündlich]";

   /**
    * Ids 194 to 197 are the file format choices: CSV, fixed-length text, Excel, and Excel 2007.
    */
   @ATextResource(id = 194, name = "gui.PARAMVALUE_FILEFORMAT_CSV")
   public static String PARAMVALUE_FILEFORMAT_CSV = "CSV (Komma-Separierte Werte";
   @ATextResource(id = 195, name = "gui.PARAMVALUE_FILEFORMAT_FIXED_LENGTH")
   public static String PARAMVALUE_FILEFORMAT_FIXED_LENGTH = "Festlängentext";
   @ATextResource(id = 196, name = "gui.PARAMVALUE_FILEFORMAT_EXCEL")
   public static String PARAMVALUE_FILEFORMAT_EXCEL = "Excel";

   @ATextResource(id = 197, name = "gui.PARAMVALUE_FILEFORMAT_EXCEL_POI")
   public static String PARAMVALUE_FILEFORMAT_EXCEL_POI = "Excel 2007";

   /**
    * Ids 198 to 209 are twelve interval choices. Both the ids and the interval lengths rise
    * together, from one minute through hourly, daily, weekly, monthly, quarterly and half-yearly
    * up to yearly.
    */
   @ATextResource(id = 198, name = "gui.PARAMVALUE_INTERVAL_M1")
   public static String PARAMVALUE_INTERVAL_M1 = "1 Minute";
   @ATextResource(id = 199, name = "gui.PARAMVALUE_INTERVAL_M5")
   public static String PARAMVALUE_INTERVAL_M5 = "5 Minuten";
   @ATextResource(id = 200, name = "gui.PARAMVALUE_INTERVAL_M10")
   public static String PARAMVALUE_INTERVAL_M10 = "10 Minuten";
   @ATextResource(id = 201, name = "gui.PARAMVALUE_INTERVAL_M15")
   public static String PARAMVALUE_INTERVAL_M15 = "15 Minuten";
   @ATextResource(id = 202, name = "gui.PARAMVALUE_INTERVAL_M30")
   public static String PARAMVALUE_INTERVAL_M30 = "30 Minuten";
   @ATextResource(id = 203, name = "gui.PARAMVALUE_INTERVAL_M60")
   public static String PARAMVALUE_INTERVAL_M60 = "stündlich";
   @ATextResource(id = 204, name = "gui.PARAMVALUE_INTERVAL_DAILY")
   public static String PARAMVALUE_INTERVAL_DAILY = "täglich";
   @ATextResource(id = 205, name = "gui.PARAMVALUE_INTERVAL_WEEKLY")
   public static String PARAMVALUE_INTERVAL_WEEKLY = "wöchentlich";
   @ATextResource(id = 206, name = "gui.PARAMVALUE_INTERVAL_MONTHLY")
   public static String PARAMVALUE_INTERVAL_MONTHLY = "monatlich";
   @ATextResource(id = 207, name = "gui.PARAMVALUE_INTERVAL_QUARTERLY")
   public static String PARAMVALUE_INTERVAL_QUARTERLY = "quartalsweise";
   @ATextResource(id = 208, name = "gui.PARAMVALUE_INTERVAL_HALF_YEARLY")
   public static String PARAMVALUE_INTERVAL_HALF_YEARLY = "halbjährlich";
   @ATextResource(id = 209, name = "gui.PARAMVALUE_INTERVAL_YEARLY")
   public static String PARAMVALUE_INTERVAL_YEARLY = "jährlich";

   /**
    * The form labels start here. The Format panel title takes id 337, while the inputs listed
    * under it take 317 to 336, and the next panel title continues at 338.
    */
   @ATextResource(id = 337, name = "gui.panelForm_Format")
   public static String panelForm_Format = "Format";
   /**
    * From here on most input labels end with a colon. Panel titles, checkbox texts and frame
    * titles do not.
    */
   @ATextResource(id = 317, name = "gui.input_FileFormat")
   public static String input_FileFormat = "Datei-Format:";
   @ATextResource(id = 318, name = "gui.input_ExcelSheets")
   public static String input_ExcelSheets = "Excel-Arbeitsblätter:";
   @ATextResource(id = 319, name = "gui.input_FixedFieldLengths")
   public static String input_FixedFieldLengths = "Feld-Längen:";
   /**
    * The separator, escape, quoting, trimming and comment-line labels all describe how CSV text is
    * split into fields.
    */
   @ATextResource(id = 320, name = "gui.input_Separator")
   public static String input_Separator = "CSV-Trennzeichen:";
   @ATextResource(id = 321, name = "gui.input_EscapeChar")
   public static String input_EscapeChar = "Escape:";
   @ATextResource(id = 322, name = "gui.input_UseQuotes")
   public static String input_UseQuotes = "Felder Quoten:";
   @ATextResource(id = 323, name = "gui.input_TrimData")
   public static String input_TrimData = "Leerzeichen entfernen:";
   @ATextResource(id = 324, name = "gui.input_LineComment")
   public static String input_LineComment = "Kommentarzeilen:";
   @ATextResource(id = 325, name = "gui.input_Encoding")
   public static String input_Encoding = "Zeichencodierung:";
   @ATextResource(id = 326, name = "gui.input_MaxColumns")
   public static String input_MaxColumns = "Maximale Spaltenanzahl:";
   @ATextResource(id = 327, name = "gui.input_StopOnEmptyLine")
   public static String input_StopOnEmptyLine = "An erster leerer Zeile abbrechen:";
   /**
    * The key is input_CsvType, but the text names a basic model. It most likely pairs with the
    * data model texts (ids 179 to 183).
    */
   @ATextResource(id = 328, name = "gui.input_CsvType")
   public static String input_CsvType = "Grundmodell:";
   @ATextResource(id = 329, name = "gui.input_SkipCountEmptyLines")
   public static String input_SkipCountEmptyLines = "Leere Zeilen überspringen:";
   @ATextResource(id = 330, name = "gui.input_firstValueField")
   public static String input_firstValueField = "Erstes Wertefeld:";
   @ATextResource(id = 331, name = "gui.input_valueFieldDimension")
   public static String input_valueFieldDimension = "Werte-Abstand:";
   @ATextResource(id = 332, name = "gui.input_NumberFormat")
   public static String input_NumberFormat = "Zahlenformat:";
   /**
    * The decimal and thousands separator labels belong under the number format label with id 332.
    */
   @ATextResource(id = 333, name = "gui.input_NumFormat_Dec")
   public static String input_NumFormat_Dec = "Dezimaltrenner:";
   @ATextResource(id = 334, name = "gui.input_NumFormat_Group")
   public static String input_NumFormat_Group= "Tausender-Trennzeichen:";
   @ATextResource(id = 335, name = "gui.input_PrintTimeSwitch_Warnings")
   public static String input_PrintTimeSwitch_Warnings = "Warnungen bei Zeitumstellung:";
   @ATextResource(id = 336, name = "gui.input_DataSource")
   public static String input_DataSource = "Datenquelle:";  
   
   /**
    * The General panel takes id 338, and its inputs run from 339 to 358 without a gap.
    */
   @ATextResource(id = 338, name = "gui.panelForm_Allgemein")
   public static String panelForm_Allgemein = "Allgemein";
   /**
    * Metering code, OBIS code, value status, value decoder and filled status are all per-value
    * fields of the General panel.
    */
   @ATextResource(id = 339, name = "gui.input_MET_CODE")
   public static String input_MET_CODE = "Metering-Code:";
   @ATextResource(id = 340, name = "gui.input_OBIS_CODE")
   public static String input_OBIS_CODE= "OBIS-Code:";
   @ATextResource(id = 341, name = "gui.input_STATUS")
   public static String input_STATUS = "Wert-Status:";
   @ATextResource(id = 342, name = "gui.input_ValueDecoder")
   public static String input_ValueDecoder = "Wert-Dekoder:";
   @ATextResource(id = 343, name = "gui.input_STATUS_FILLED")
   public static String input_STATUS_FILLED = "Wert-Status aufgefüllt:";
   @ATextResource(id = 344, name = "gui.input_dateField")
   public static String input_dateField = "Datum:";
   @ATextResource(id = 345, name = "gui.input_DateFormat")
   public static String input_DateFormat = "Datumsformat:";
   @ATextResource(id = 346, name = "gui.input_timeField")
   public static String input_timeField = "Zeitstempel:";
   @ATextResource(id = 347, name = "gui.input_TimeFormat")
   public static String input_TimeFormat = "Zeitformat:";
   /**
    * The text asks whether the timestamp is taken as the start of its interval.
    */
   @ATextResource(id = 348, name = "gui.input_TimeStampIsIntervalBegin")
   public static String input_TimeStampIsIntervalBegin = "Zeitstempel als Intervallbeginn:";
   @ATextResource(id = 349, name = "gui.input_PERIODE")
   public static String input_PERIODE = "Messperiode:";
   /**
    * The text names the transformer factor.
    */
   @ATextResource(id = 350, name = "gui.input_WANDLERFAKTOR")
   public static String input_WANDLERFAKTOR = "Wandlerfaktor:";
   
   
   @ATextResource(id = 351, name = "gui.input_Timezone")
   public static String input_Timezone = "Zeitzone:";
   @ATextResource(id = 352, name = "gui.input_EINHEIT")
   public static String input_EINHEIT = "Einheit:";
   /**
    * The winter-to-summer method label (353) and the summer-to-winter method label (355) are
    * separated by the schedule version label (354).
    */
   @ATextResource(id = 353, name = "gui.input_WS_SwitchMethod")
   public static String input_WS_SwitchMethod= "Winter-Sommer-Umschaltmethode:";
   @ATextResource(id = 354, name = "gui.input_valueFieldScheduleVersion")
   public static String input_valueFieldScheduleVersion = "Fahrplan-Version:";
   @ATextResource(id = 355, name = "gui.input_SW_SwitchMethod")
   public static String input_SW_SwitchMethod = "Sommer-Winter-Umschaltmethode:";
   
   
   @ATextResource(id = 356, name = "gui.input_file_MandantILN")
   public static String input_file_MandantILN = "Mandanten-ILN:";
   @ATextResource(id = 357, name = "gui.input_DemuxChannels")
   public static String input_DemuxChannels = "Demultiplex von Kanälen:";
   /**
    * The field name input_ReverseTimesytamps is used exactly as it is spelled, and so is its key.
    * The text reads "timestamps backwards".
    */
   @ATextResource(id = 358, name = "gui.input_ReverseTimesytamps")
   public static String input_ReverseTimesytamps = "Zeitstempel Rückwärts:";
   
   
   /**
    * The Conditions panel takes id 359, and its condition inputs run from 360 to 370.
    */
   @ATextResource(id = 359, name = "gui.panelForm_Conditions")
   public static String panelForm_Conditions= "Bedingungen";
   /**
    * The break conditions come in a horizontal form, a vertical form, and a form for the whole
    * file. The skip conditions apply to records, columns, rows and sheets.
    */
   @ATextResource(id = 360, name = "gui.input_HorizBreakCriteria")
   public static String input_HorizBreakCriteria = "Horizontale Abbruchbedingung:";
   @ATextResource(id = 361, name = "gui.input_VerticBreakCriteria")
   public static String input_VerticBreakCriteria = "Vertikale Abbruchbedingung:";
   @ATextResource(id = 362, name = "gui.input_RecordSkipCriteria")
   public static String input_RecordSkipCriteria= "Bedingung zum Satz-Überspringen:";
   @ATextResource(id = 363, name = "gui.input_RecordBreakCriteria")
   public static String input_RecordBreakCriteria= "Abbruch-Bedingung für Datei:";
   @ATextResource(id = 364, name = "gui.input_ColumnSkipCriteria")
   public static String input_ColumnSkipCriteria= "Bedingung für Spalte-Überspringen:";
   @ATextResource(id = 365, name = "gui.input_RowSkipCriteria")
   public static String input_RowSkipCriteria = "Bedingung für Zeile-Überspringen:";
   @ATextResource(id = 366, name = "gui.input_SheetSkipCriteria")
   public static String input_SheetSkipCriteria = "Bedingung zum Sheet-Überspringen:";
   @ATextResource(id = 367, name = "gui.input_MarkCriteria")
   public static String input_MarkCriteria = "Bedingung für Zellenmarkierung:";
   /**
    * The two initial-mark search conditions are split by axis, X and Y, and are followed by the
    * initial cell mark itself (370).
    */
   @ATextResource(id = 368, name = "gui.input_InitialMarkXFindCriteria")
   public static String input_InitialMarkXFindCriteria = "Bedingung für Suche der initialen X-Markierung:";
   @ATextResource(id = 369, name = "gui.input_InitialMarkYFindCriteria")
   public static String input_InitialMarkYFindCriteria = "Bedingung für Suche der initialen Y-Markierung:"; 
   @ATextResource(id = 370, name = "gui.input_InitialCellMark")
   public static String input_InitialCellMark = "Initiale Zellenmarkierung:";
   @ATextResource(id = 371, name = "gui.configHeader")
   public static String configHeader = "lornerio e*count CSV-Import-Configurator Setup";
   /**
    * Ids 372 to 375 are four checkbox texts. They make a column or row position relative either to
    * the current position or to the mark.
    */
   @ATextResource(id = 372, name = "gui.checkboxColumnRelative")
   public static String checkboxColumnRelative = "Spaltenangabe relativ";
   @ATextResource(id = 373, name = "gui.checkboxRowRelative")
   public static String checkboxRowRelative = "Zeilenangabe relativ";
   @ATextResource(id = 374, name = "gui.checkboxColumnMarkRelative")
   public static String checkboxColumnMarkRelative = "Spaltenangabe relativ zu Markierung";
   @ATextResource(id = 375, name = "gui.checkboxRowMarkRelative")
   public static String checkboxRowMarkRelative = "Zeilenangabe relativ zu Markierung";
   /**
    * The field names protocolFrameTitle and progressFrameTitle differ from their keys
    * gui.protocolFrame and gui.progressFrame. Renaming a field leaves its key untouched.
    */
   @ATextResource(id = 376, name = "gui.protocolFrame")
   public static String protocolFrameTitle = "Protokoll";
   @ATextResource(id = 377, name = "gui.progressFrame")
   public static String progressFrameTitle = "Fortschritt";
   @ATextResource(id = 378, name = "gui.ColumnNameRowNr")
   public static String columnNameRowNr = "Zeile";
   @ATextResource(id = 379, name = "gui.input_RoundTimestamps")
   public static String input_RoundTimestamps= "Zeitstempel runden:";
   /**
    * The key says continue, but the text asks whether to abort on equidistance problems.
    */
   @ATextResource(id = 380, name = "gui.input_ContinueTimeseries")
   public static String input_ContinueTimeseries= "Abbruch bei Äquidistanzproblemen:";
   /**
    * This is the only key in the class without the gui. prefix. The text names a field that holds
    * the number of integer digits for meters.
    */
   @ATextResource(id = 381, name = "PARAM_FIELDS_VORKOMMASTELLEN")
   public static String paramFieldsVorkommastellen= "Feld für Anzahl Vorkommastellen bei Zählern";
   /**
    * The field name paramBunldedImportAPI is kept exactly as spelled. Its key is
    * gui.bundled_import, and the text reads "bundled import to import API".
    */
   @ATextResource(id = 382, name = "gui.bundled_import")
   public static String paramBunldedImportAPI= "gebündelter Import an Import-API";
   @ATextResource(id = 383, name = "gui.input_EIGENTUMSNUMMER")
   public static String input_EIGENTUMSNUMMER= "Eigentumsnummer:";
   /**
    * At 384, this is the highest id in the class. Because it is the last field declared, its
    * literal is the last one assigned before the static block runs.
    */
   @ATextResource(id = 384, name = "gui.targetTimezone")
   public static String targetTimeZone= "Ziel-Zeitzone";

   // runs after the defaults above have been assigned
   static {
      // The call sits in the static initializer, so it runs once when the class is initialized,
      // triggered by the first read of any of the fields above.
      TextResources.sInitResourceClass(Resources2.class);
   }
}
