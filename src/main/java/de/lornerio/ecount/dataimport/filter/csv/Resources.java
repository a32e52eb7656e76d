/*
 * Holds the German texts of the CSV import handler as annotated static string fields. Each field
 * has a numeric id, and the class has group 103 and a group name. The static block passes the
 * class to TextResources when the class is initialized. Ids in the 100s label configuration
 * inputs, the 200s name selectable parameter values such as time zones and daylight-saving switch
 * methods, and the 300s are log and error messages with positional placeholders. The fields are
 * public and not final, so each literal is only the field's initial value.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.config.ATextResource;
import de.lornerio.ecount.config.ATextResources;
import de.lornerio.ecount.config.TextResources;

/**
 * Every field id is distinct within this class. The numbering is grouped by kind of text rather
 * than by declaration order.
 */
@ATextResources(groupId = 103, groupName = "ImportConvert.CSVHandler")
public class Resources {
	/**
	 * Id 99 sits just below the block of input labels that starts at 100.
	 */
	@ATextResource(id = 99)
	public static String CONFIGURATION_TAB_LABEL = "CSV-Konfiguration";
	@ATextResource(id = 100)
	public static String input_HORIZ_VD_FILTER = "Filter:";
	@ATextResource(id = 101)
	public static String input_ShortTermBlock = "Short Term Block:";
	@ATextResource(id = 102)
	public static String input_IGNORE_DATA_OLDER_THAN_X = "Ignoriere Daten (älter als x Tage):";
	@ATextResource(id = 103)
	public static String input_FK_ID1 = "FK-ID:";
	@ATextResource(id = 104)
	public static String input_FK_ID2 = "FK-ID2:";
	@ATextResource(id = 105)
	public static String input_FK_ID3 = "FK-ID3:";
	@ATextResource(id = 106)
	public static String input_FK_ID4 = "FK-ID4:";
	@ATextResource(id = 107)
	public static String input_FK_ID2_VD = "FK-ID2 (VD):";
	/**
	 * The label asks for a locale written as language and country joined by an underscore, for
	 * example de_DE.
	 */
	@ATextResource(id = 108)
	public static String input_DateFormatLocale = "Sprache (z.B. de_DE, en_GB):";
	@ATextResource(id = 109)
	public static String input_BENUTZERKENNUNG = "Benutzerkennung:";
	@ATextResource(id = 110)
	public static String input_KANAL_BEZEICHNUNG = "Kanal-Bezeichnung:";
	@ATextResource(id = 111)
	public static String input_EIGENTUMSNUMMER = "Eigentumsnummer (Kanal-Gruppe)";
	@ATextResource(id = 112)
	public static String input_UNSER_ZEICHEN = "Unser Zeichen:";
	@ATextResource(id = 113)
	public static String input_ReverseTimestamps = "Zeitstempel rückwärts:";
	@ATextResource(id = 114)
	public static String input_MABIS_VERSION = "MaBiS-Version:";
	/**
	 * The label refers to a gas day that starts at 06:00 rather than at midnight.
	 */
	@ATextResource(id = 115)
	public static String input_IsGas = "Gas-Tagesgrenze 06:00:";
	@ATextResource(id = 200)
	public static String PARAMVALUE_TYPE_HORIZ_VD = "Horizontale Verbrauchsdaten";
	@ATextResource(id = 201)
	public static String PARAMVALUE_TYPE_HORIZ_PROGNOSE = "Horizontale Prognosedaten";
	@ATextResource(id = 202)
	public static String PARAMVALUE_TIMEZONE_Europe_Istanbul = "Europe/Istanbul - Osteuropäische Zeit";
	@ATextResource(id = 203)
	public static String PARAMVALUE_TIMEZONE_Europe_London = "Europe/London - Greenwich Zeit";
	@ATextResource(id = 204)
	public static String PARAMVALUE_TIMEZONE_Europe_Moscow = "Europe/Moscow - Moskauer Normalzeit";
	@ATextResource(id = 205)
	public static String PARAMVALUE_TIMEZONE_Europe_Sofia = "Europe/Sofia - Osteuropäische Zeit";
	@ATextResource(id = 206)
	public static String PARAMVALUE_SW_METHOD_DAY_END_INSERT_2 = "Zeitumschaltung am Tagesende (2. Stunde am Ende)";
	@ATextResource(id = 207)
	public static String PARAMVALUE_SW_METHOD_3AM_REPEAT = "3-Uhr-Werte in 2. Stunde wiederholen";
	@ATextResource(id = 208)
	public static String PARAMVALUE_WS_METHOD_SKIP_0200 = "Werte 2-3 Uhr ignorieren [0200-0245 bei 1/4 stündlich]";
	@ATextResource(id = 209)
	public static String PARAMVALUE_SW_METHOD_PAIR = "1/4 Stundenwerte (2-3Uhr) im Paar [02:15,02:15,...,03:00,03:00]";

	/**
	 * Each offset label gives the shift in minutes, 60 per hour, so UTC-1 shows -60 and UTC-5
	 * shows -300.
	 */
	@ATextResource(id = 210)
	public static String PARAMVALUE_TIMEZONE_UTC_Minus1 = "UTC-1 / GMT-01:00 [Offset -60 min]";
	@ATextResource(id = 211)
	public static String PARAMVALUE_TIMEZONE_UTC_Minus2 = "UTC-2 / GMT-02:00 [Offset -120 min]";
	@ATextResource(id = 212)
	public static String PARAMVALUE_TIMEZONE_UTC_Minus3 = "UTC-3 / GMT-03:00 [Offset -180 min]";
	@ATextResource(id = 213)
	public static String PARAMVALUE_TIMEZONE_UTC_Minus4 = "UTC-4 / GMT-04:00 [Offset -240 min]";
	@ATextResource(id = 214)
	public static String PARAMVALUE_TIMEZONE_UTC_Minus5 = "UTC-5 / GMT-05:00 [Offset -300 min]";

	/**
	 * The positive offsets mirror the negative ones, so UTC+3 is 3 times 60, which is 180 minutes.
	 */
	@ATextResource(id = 215)
	public static String PARAMVALUE_TIMEZONE_UTC_Plus1 = "UTC+1 / GMT+01:00 [Offset 60 min]";
	@ATextResource(id = 216)
	public static String PARAMVALUE_TIMEZONE_UTC_Plus2 = "UTC+2 / GMT+02:00 [Offset 120 min]";
	@ATextResource(id = 217)
	public static String PARAMVALUE_TIMEZONE_UTC_Plus3 = "UTC+3 / GMT+03:00 [Offset 180 min]";
	@ATextResource(id = 218)
	public static String PARAMVALUE_TIMEZONE_UTC_Plus4 = "UTC+4 / GMT+04:00 [Offset 240 min]";
	@ATextResource(id = 219)
	public static String PARAMVALUE_TIMEZONE_UTC_Plus5 = "UTC+5 / GMT+05:00 [Offset 300 min]";

	/**
	 * Id 223 is declared before 220 to 222, so ids need not follow source order. UTC+12 and
	 * Auckland both state 720 minutes, which is 12 times 60.
	 */
	@ATextResource(id = 223)
	public static String PARAMVALUE_TIMEZONE_UTC_Plus12 = "UTC+12 / GMT+12:00 [Offset 720 min]";
	@ATextResource(id = 220)
	public static String PARAMVALUE_TIMEZONE_PACIFIC_AUCKLAND = "Pacific/Auckland (Neuseeland Normalzeit) [Offset 720 min]";
	/**
	 * 765 minutes is 12 hours 45 minutes, which is 720 plus 45.
	 */
	@ATextResource(id = 221)
	public static String PARAMVALUE_TIMEZONE_PACIFIC_CHATHAM = "Chatham Normalzeit (Neuseeland) [Offset 765 min]";
	@ATextResource(id = 222)
	public static String PARAMVALUE_TIMEZONE_ANTARCTICA_MCMURDO = "Antarctica/McMurdo (Neuseeland) [Offset 720 min]";

	@ATextResource(id = 300)
	public static String row = "Zeile";
	@ATextResource(id = 301)
	public static String channels = "Kanäle";
	@ATextResource(id = 302)
	public static String LG_MISSING_VALUE = "Fehlender Wert in Zeile {0} Spalte {1} - {2}";
	@ATextResource(id = 303)
	public static String LG_MISSING_TIMESTAMP = "Konnte keinen Zeitstempel ermitteln zu Wert in Zeile {0} Spalte {1} (Arbeitsblatt {2})";
	@ATextResource(id = 305)
	public static String LG_MISSING_PERIOD = "Konnte keine Periode ermitteln zu Wert in Zeile {0} Spalte {1} (Arbeitsblatt {2})";
	@ATextResource(id = 306)
	public static String LG_CHANGING_VALUES_INTERVAL = "Zeile {0} Spalte {1}: Wechsel des Wertintervalls in Kanal {2} / {3} von {4} auf {5}";
	@ATextResource(id = 307)
	public static String LG_ERROR_TIMESTAMP = "Zeitstempel {0} in Blatt {1} Zeile {2} Spalte {3} passt nicht zur Periode {4}, erwarteter Zeitstempel ist {5}, Abweichung: {6}s";
	@ATextResource(id = 308)
	public static String LG_ERROR_INTERVAL_BORDER = "Zeitstempel {0} liegt nicht auf Intervallgrenze von {1}";
	@ATextResource(id = 309)
	public static String LG_ERROR_INTERVAL_BORDER_HELP = "Bitte prüfen Sie den Parameter {0} als mögliche Lösung zur Rundung ungenauer Zeitstempel";
	@ATextResource(id = 310)
	public static String ERR_INVALID_NUMBER = "Ungültiger Zahlenwert in Blatt {0} Zeile {1} Spalte {2}";
	@ATextResource(id = 311)
	public static String ERR_MISSING_READING_TIME = "Kein Ablesezeitpunkt in Zeile {0} Spalte {1}";
	@ATextResource(id = 312)
	public static String ERR_NO_FROM_DATE = "Kein von-Datum in Zeile {0} Spalte {1}";
	@ATextResource(id = 313)
	public static String ERR_NO_TO_DATE = "Kein bis-Datum in Zeile {0} Spalte {1}";
	@ATextResource(id = 314)
	public static String LICENSE_EXPIRED = "CSV-Configurator Version {0}- Lizenz abgelaufen!";
	@ATextResource(id = 315)
	public static String LICENSE_NOT_FOUND = "CSV-Configurator Version {0} - keine Lizenz gefunden.";
	@ATextResource(id = 316)
	public static String PARAM_ERROR_LENGTH = "Fehler bei Parameter {0} ({1}): es darf nur 1 Zeichen angegeben werden.";
	@ATextResource(id = 317)
	public static String INVALID_COORDINATE = "Ungültige Koordinate {0}; Format: {<Spalte>{1}<Zeile>}";
	@ATextResource(id = 318)
	public static String ERROR_IN_RELATIVE_COLUMN = "Fehler bei relativer Spalte {0}: Format: 'n'[('+'|'-')<offset>]";
	@ATextResource(id = 319)
	public static String ERROR_IN_RELATIVE_ROW = "Fehler bei relativer Zeile {0}: Format: 'n'[('+'|'-')<offset>]";
	@ATextResource(id = 320)
	public static String ERROR_FORMAT_COLUMN = "Formatfehler bei Spalte {0}";
	@ATextResource(id = 321)
	public static String ERROR_FORMAT_ROW = "Formatfehler bei Zeile {0}";
	@ATextResource(id = 322)
	public static String MISSING_VALUE_COULD_NOT_REPLACED = "Fehlender Wert konnte nicht ersetzt werden in Zeile {0} Spalte {1}";
	@ATextResource(id = 323)
	public static String TIMESTAMP_CORRECTOR = "Allgemeiner Zeitstempelkorrektor konnte Problem zu Wert {0} auf Blatt {1} in Zeile {2} Spalte {3} nicht beheben, erwarteter Zeitstempel: {4}, gefundener Zeitstempel: {5}";
	@ATextResource(id = 324)
	public static String TIMESTAMP_CORRECTOR_INFO = "Allgemeiner Zeitstempelkorrektor korrigiert Zeitstempel zu Wert {0} auf Blatt {1}, in Zeile {2} Spalte {3} von {4} nach {5}";
	@ATextResource(id = 325)
	public static String ERROR_READING_VALUE = "Fehler beim Lesen des Wertes in Blatt {0} Zeile {1} Spalte {2}";
	@ATextResource(id = 326)
	public static String ERR_NO_DATE = "Kein Datumswert zu Wert in Zeile {0} Spalte {1}";
	@ATextResource(id = 327)
	public static String ERROR_EIGENTUMSNUMMER_IS_EMPTY = "Eigentumsnummer (Kanal-Gruppe) sollte mit einen sinnvollen Eintrag (max 20 Zeichen!) befüllt werden.";
	@ATextResource(id = 328)
	public static String SW_PAIR_MISSING = "1/4-Stunden-Paar stimmt nicht mit Vorgänger-Wert überein (bei Zeile: {0})";
	@ATextResource(id = 329)
	public static String SW_PAIR_TIMESTAMP_ERROR = "Zeitstempel des Wertes passt nicht zum Vorgänger-Wert (bei Zeile: {0})";
	@ATextResource(id = 330)
	public static String SW_PAIR_NOT_COMPLETE = "Zeitreihe nicht vollständig am Sommer-Winter-Umschalttag";
	
	
	static {
		// Static initializers run in textual order, so every field above already holds its literal
		// when the class is handed over. Moving this block above the fields would hand over the
		// class while the fields are still null.
		TextResources.sInitResourceClass(Resources.class);
	}

}
