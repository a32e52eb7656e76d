package de.lornerio.chart;

import java.awt.Color;
import java.util.Properties;

/**
 * Klasse für ein Parameter-Set
 */
public class Parameters {

	/** Name (URL) der Datenquelle. */
	public static final String PARAM_FILENAME = "FileName";

	/** Name (URL) der zu vergleichenden Datei. */
	public static final String PARAM_COMPARE_FILENAME = "CompareFileName";

	/** Anzahl der Kurven. */
	public static final String PARAM_PROFILENR = "ProfileNr";

	/** Zahl der Messungen pro Kurve. */
	public static final String PARAM_POINTNR = "PointNr";

	/** (nicht mehr genutzt). */
	public static final String PARAM_HEAD = "Head";

	/** (nicht mehr genutzt). */
	public static final String PARAM_X_TYPE = "X-Type";

	/** (nicht mehr genutzt). */
	public static final String PARAM_Y_TYPE = "Y-Type";

	/** Trennzeichen zwischen den Messwerten. */
	public static final String PARAM_TABCHAR = "TabChar";

	/**
	 * Hintergrundfarbe.
	 */
	public static final String PARAM_COLOR_R = "Color-R";

	public static final String PARAM_COLOR_G = "Color-G";

	public static final String PARAM_COLOR_B = "Color-B";

	/**
	 * 2. Hintergrundfarbe.
	 */
	public static final String PARAM_COLOR_R2 = "Color-R2";

	public static final String PARAM_COLOR_G2 = "Color-G2";

	public static final String PARAM_COLOR_B2 = "Color-B2";

	/** Verteilungseditor anzeigen? */
	public static final String PARAM_VERTEILUNG = "Verteilung";

	/** Debug-Informationen ausgeben? */
	public static final String PARAM_DEBUG = "debug";

	/** 2 Y-Skalen anzeigen. */
	public static final String PARAM_TWO_SCALES = "twoScales";

	/** Aktuelle Werte unter dem Cursor anzeigen? */
	public static final String PARAM_SHOWACTUALVALUES = "showActualValues";

	/** Minimum-/Maximum-Linien und -Werte anzeigen? */
	public static final String PARAM_MINMAXVALUES = "minMaxValues";

	/** Y-Achse zentrierbar? */
	public static final String PARAM_Y_CENTER = "yCenter";

	/** Liste der Plugins, die geladen werden sollen. */
	public static final String PARAM_PLUGINS = "Plugins";

	/** Liste mit den Java-Archiven. */
	public static final String PARAM_ARCHIVES = "Archives";

	/** Name (URL) der Sprachsteuerungsdatei. */
	public static final String PARAM_LANGUAGE = "Language";

	/** Zeichencodierung der Sprachdatei. */
	public static final String PARAM_ENCODING = "Encoding";

	/** Liste der Farbdefinitionen für Profile. */
	public static final String PARAM_PROFILECOLORS = "ProfileColors";

	/** Liste der Farbdefinitionen für Regressionsgerade. */
	public static final String PARAM_REGRESSIONCOLORS = "RegressionColors";

	/** Liste der Farbdefinitionen für Regressionsfläche. */
	public static final String PARAM_REGRESSIONSQRCOLORS = "RegressionSqrColors";

	/** URL des Druck-Services. */
	public static final String PARAM_PRINT_URL = "PrintURL";

	/** Ist Print-Service erreichbar? */
	public static final String PARAM_PRINT_SERVICE_AVAILABLE = "PrintServiceAvailable";

	/** Auswahl des Druck Stils erlauben? */
	public static final String PARAM_PRINT_STYLE_SELECTION = "PrintStyleSelection";

	/** Auswahl der Ausrichtung (Querformat / Hochformat) erlauben? */
	public static final String PARAM_PRINT_ORIENTATION_SEL = "PrintOrientation";

	/**
	 * Dateiname für Logo, das bei der Druckansicht verwendet werden soll, dieses
	 * muss auf dem Server existieren.
	 */
	public static final String PARAM_PRINT_LOGO = "PrintLogoName";

	/** [Breite];[Höhe] in mm; Größe des Druck-Logos. */
	public static final String PARAM_PRINT_LOGO_SIZE = "PrintLogoSize";

	/** X;Y in mm; 0;0 ist oben links, Position des Druck-Logos. */
	public static final String PARAM_PRINT_LOGO_POSITION = "PrintLogoPosition";

	/** Ist das Log aktiviert? */
	public static final String PARAM_LOG = "Log";

	/** Soll das Legenden-Kontrollelement gezeigt werden? */
	public static final String PARAM_LEGENDE = "Legende";

	/** Breite der Legende. */
	public static final String PARAM_LEGENDE_WIDTH = "LegendeWidth";

	/** Ist die Legende beim Start sichtbar? */
	public static final String PARAM_LEGENDE_VISIBLE = "LegendeVisible";

	/** Soll die Legende innerhalb des Frames angezeigt werden? */
	public static final String PARAM_LEGENDE_INLINE = "LegendeInline";

	/**
	 * Soll die Schaltfläche für die Legende nicht bebildert, sondern nur mit einem
	 * Text belegt werden?
	 */
	public static final String PARAM_LEGENDE_BUTTON_TEXT_ONLY = "LegendeButtonTextOnly";

	/** Achsenbeschriftung der Regressionsgerade. */
	public static final String PARAM_REGR_GRAPH_LABEL = "RegrGraphLabel";

	/** Zeitstempel des Endes der Regressionsgeraden. */
	public static final String PARAM_REGR_GRAPH_ENDTIME = "RegrGraphEndTime";

	/** Faktor für berechnete Regressionsgerade. */
	public static final String PARAM_REGR_GRAPH_SUMFACTOR = "RegrGraphSumFactor";

	/** Titel der berechnete virtuelle Linie. */
	public static final String PARAM_CALC_LINE_NAME = "calcLine.name";

	/** Formel der berechneten virtuellen Linie. */
	public static final String PARAM_CALC_LINE_FORMULA = "calcLine.formula";

	/** Herstellerinformation. */
	public static final String PARAM_VENDOR_INFO = "VendorInfo";

	/** Name (URL) der Parameterdatei. */
	public static final String PARAM_PARAM_FILE = "ParamFile";

	/** Name (URL) der Druck-Template-Datei. */
	public static final String PARAM_TEMPLATE = "Template";

	/** Darstellung als Gas-Tag (06:00 - 06:00). */
	public static final String PARAM_GAS_DAY = "GasDay";

	/** Umschaltung zwischen Kalender-/Gas-Tag erlauben? */
	public static final String PARAM_GAS_DAY_SWITCHABLE = "GasDaySwitchable";

	/** Sollen AWT-Komponenten zur Anzeige benutzt werden? */
	public static final String PARAM_AWT = "AWT";

	/**
	 * Liefert alle bekannten Parameter und ihre Defaultwerte (falls vorhanden).
	 * 
	 * @return String[][] mit Zeilen: Name, Typ, Beschreibung
	 */
	public static String[][] getParameterInfo() {
		// Builds a new array on every call. Each row is {name, type, description}. The type and
		// description columns are display text only; how a value is actually read and defaulted is
		// decided in the public constructor.
		String[][] info = { //
				{ PARAM_FILENAME, "String", "Name (URL) der Datenquelle" }, //
				{ PARAM_COMPARE_FILENAME, "String", "Name (URL) der zu vergleichenden Datei" }, //
				{ PARAM_PROFILENR, "int", "Anzahl der Kurven" }, //
				{ PARAM_POINTNR, "int", "Zahl der Messungen pro Kurve" }, //
				{ PARAM_HEAD, "int", "(nicht mehr genutzt)" }, //
				{ PARAM_X_TYPE, "int", "(nicht mehr genutzt, hat keinen Einfluss auf Darstellung)" }, //
				{ PARAM_Y_TYPE, "int", "(nicht mehr genutzt, hat keinen Einfluss auf Darstellung)" }, //
				{ PARAM_TABCHAR, "char", "Trennzeichen zwischen den Messwerten" }, //
				{ PARAM_COLOR_R, "int", "Rotanteil der Hintergrundfarbe" }, //
				{ PARAM_COLOR_G, "int", "Gr\u00fcnanteil der Hintergrundfarbe" }, //
				{ PARAM_COLOR_B, "int", "Blauanteil der Hintergrundfarbe" }, //
				{ PARAM_COLOR_R2, "int", "Rotanteil der 2. Hintergrundfarbe" }, //
				{ PARAM_COLOR_G2, "int", "Gr\u00fcnanteil der 2. Hintergrundfarbe" }, //
				{ PARAM_COLOR_B2, "int", "Blauanteil der 2. Hintergrundfarbe" }, //
				{ PARAM_VERTEILUNG, "int", "Flag zur Anzeige des Verteilungspanels 1...Panel wird gezeigt" }, //
				{ PARAM_DEBUG, "char", "wenn vorhanden, Ausgabe von Debug-Informationen" }, //
				{ PARAM_TWO_SCALES, "char", "wenn vorhanden, Anzeige von 2 Y-Skalen" }, //
				{ PARAM_SHOWACTUALVALUES, "int", "Flag zur Anzeige der Aktuellen Werte unter dem Cursor" }, //
				{ PARAM_MINMAXVALUES, "char", "Minimum-/Maximum-Linien und -Werte anzeigen" }, //
				{ PARAM_Y_CENTER, "char", "Y-Achse zentrierbar" }, //
				{ PARAM_PLUGINS, "String", "Liste der zu ladenden Plugins" }, //
				{ PARAM_ARCHIVES, "String", "Liste mit java-archiven f\u00fcr die zu ladenden Plugins" },
				{ PARAM_LANGUAGE, "String", "Name (URL) der Sprachsteuerungsdatei" }, //
				{ PARAM_ENCODING, "String", "Zeichencodierung der Sprachdatei" }, //
				{ PARAM_PROFILECOLORS, "String", "Liste mit Farbdefinitionen f\u00fcr die Legende" }, //
				{ PARAM_REGRESSIONCOLORS, "String", "Liste mit Farbdefinitionen f\u00fcr die Regressionsgerade" }, //
				{ PARAM_REGRESSIONSQRCOLORS, "String", "Liste mit Farbdefinitionen f\u00fcr die Regressionsfl\u00e4che" }, //
				{ PARAM_PRINT_URL, "String", "Ziel-URL f\u00fcr Druck-Ausgabe" }, //
				{ PARAM_PRINT_SERVICE_AVAILABLE, "char", "Ist der Druck-Service erreichbar" }, //
				{ PARAM_PRINT_STYLE_SELECTION, "String",
						"Zeigt beim Drucken der Lastprofil-Darstellung einen Auswahldialog f\u00fcr den Druckstil an" }, //
				{ PARAM_PRINT_ORIENTATION_SEL, "String", "Zusatzmen\u00fc zur Auswahl der Seitenausrichtung" }, //
				{ PARAM_PRINT_LOGO, "String",
						"Dateiname f\u00fcr Logo, das bei der Druckansicht verwendet werden soll, dieses muss auf dem Server existieren." }, //
				{ PARAM_PRINT_LOGO_SIZE, "String", "[Breite];[H\u00f6he] in mm; Gr\u00f6\u00dfe des Druck-Logos" }, //
				{ PARAM_PRINT_LOGO_POSITION, "String", "X;Y in mm; 0;0 ist oben links, Position des Druck-Logos" }, //
				{ PARAM_LOG, "char", "Y;, wenn N, dann Log komplett deaktivieren" }, //
				{ PARAM_LEGENDE, "char", "Y;, wenn N, dann Legende komplett deaktivieren" }, //
				{ PARAM_LEGENDE_WIDTH, "int", "140, Breite der Legende in Pixeln" }, //
				{ PARAM_LEGENDE_VISIBLE, "char", "wenn 'N' oder '0' wird die Legende beim Start ausgeblendet" }, //
				{ PARAM_LEGENDE_INLINE, "char", "wenn 'N' oder '0' wird die Legende in einem extra Fenster angezeigt" }, //
				{ PARAM_LEGENDE_BUTTON_TEXT_ONLY, "char",
						"wenn 'N' oder '0' wird die Schaltfl\u00e4che f\u00fcr die Legende nicht bebildert, sondern nur mit einem Text belegt" }, //
				{ PARAM_REGR_GRAPH_LABEL, "String", "Achsenbeschriftung f\u00fcr Regressionsgerade" }, //
				{ PARAM_REGR_GRAPH_ENDTIME, "String", "Zeitstempel f\u00fcr Ende der Regressionsgeraden" }, //
				{ PARAM_REGR_GRAPH_SUMFACTOR, "double", "Faktor zur Aggregation der Werte f\u00fcr die Regressionsgerade" }, //
				{ PARAM_CALC_LINE_NAME, "String", "Name der berechneten virtuellen Linie" }, //
				{ PARAM_CALC_LINE_FORMULA, "String", "Formel der berechneten virtuellen Linie" }, //
				{ PARAM_VENDOR_INFO, "String", "Hersteller-Info" }, //
				{ PARAM_PARAM_FILE, "String", "Parameter-Datei" }, //
				{ PARAM_TEMPLATE, "String", "Druck-Template" }, //
				{ PARAM_GAS_DAY, "char", "Zeitskale als Gas-Tag (06:00 - 06:00) anzeigen" }, //
				{ PARAM_GAS_DAY_SWITCHABLE, "char", "Gas-Zeitskala umschaltbar" }, //
				{ PARAM_AWT, "char", "N; Sollen AWT-Komponenten zur Anzeige benutzt werden?" } //
		};
		return info;
	}

	// Basis-Parameter
	public final String pFileName;
	public final String pCompareFileName;
	/**
	 * Both counts are -1 when the parameter is absent or not a plain decimal integer.
	 */
	public final int pProfileNr;
	public final int pPointNr;
	public final boolean pHead;
	public final int pX_Type;
	public final int pY_Type;
	/**
	 * Only the first character of the parameter is kept, so a value like "tab" yields 't'. An
	 * absent or empty value gives ';'.
	 */
	public final char pTabChar;

	// Hintergrundfarben (R, G, B)
	public final Color pColor;
	public final Color pColor2;

	// Verteilungseditor anzeigen
	public final boolean pVerteilung;

	// Debuginfos anzeigen/loggen
	public final boolean pdebug;

	// 2 Skalen anzeigen?
	public final boolean pTwoScales;

	// Aktuelle Werte unter dem Cursor anzeigen?
	public final boolean pshowActualValues;

	// Minimum-/Maximum-Linien und -Werte anzeigen?
	public boolean pshowMinMaxValues;

	// Y-Achse zentrierbar?
	public final boolean pYCenter;

	// Plugin-Liste
	public final String pPlugins;

	// Archiv-Liste
	public final String pArchives;

	// Language file parameter
	public final String pLanguage;
	public final String pEncoding;

	// Farbig anzuzeigende Profile
	public final String pProfileColors;

	// Farbig anzuzeigende Regressionslinien
	public final String pRegressionColors;
	public final String pRegressionSqrColors;

	// Druckausgabe
	public final String pPrintURL;
	/**
	 * Not final, like pshowMinMaxValues. These two flags can be reassigned after construction;
	 * every other field is fixed once the constructor returns.
	 */
	public boolean pPrintServiceAvailable;
	public final boolean pPrintStyleSelect;
	public final boolean pPrintOrientationSel;
	public final String pPrintLogo;
	public final String pPrintLogoSize;
	public final String pPrintLogoPosition;

// Log
	public final boolean logEnabled;

// Legende
	public final boolean pLegendeEnabled;
	/**
	 * Defaults to 140 pixels when the parameter is absent or not an integer.
	 */
	public final int pLegendeWidth;
	public final boolean pLegendeVisible;
	public final boolean pLegendeInline;
	public final boolean pLegendeButtonTextOnly;

	// Regressionsgraph-Einstellungen
	public final String pRegrGraphLabel;
	public final String pRegrGraphEndTime;
	/**
	 * Defaults to 1.0. A comma is accepted as the decimal separator, so "0,5" gives 0.5.
	 */
	public final double pRegrGraphSumFactor;

	// berechnete Kurve
	public final String pCalculationLineName;
	public final String pCalculationLineFormula;

	// Optionale Vendor-Information
	public final String pVendorInfo;

	// Parameterdatei
	public final String pTemplate;
	public final String pParamsFile;

	// Gas-Tag
	public final boolean gasDay;
	public final boolean gasDaySwitchable;

	// auf awt-Komponenten für Anzeige zurückfallen
	public final boolean useAWT;

	/**
	 * Hauptkonstruktor, von dem alle anderen aufrufen.
	 */
	private Parameters(ChartParameters app, ChartUrlDecoder ud, String fileName, String compareFileName, int profileNr,
			int pointNr, boolean head, int xType, int yType, char tabChar, int colorR, int colorG, int colorB, int colorR2,
			int colorG2, int colorB2, boolean verteilung, boolean debug, boolean twoScales, boolean showActualValues,
			boolean showMinMaxValues, boolean yCenter, String plugins, String archives, String language, String encoding,
			String profileColors, String regressionColors, String regressionSqrColors, String printURL,
			boolean printServiceAvailable, boolean printStyleSelect, boolean printOrientationSel, String printLogo,
			String printLogoSize, String printLogoPosition, boolean logEnabled, boolean legendeEnabled, int legendeWidth,
			boolean legendeVisible, boolean legendeInline, boolean legendeButtonTextOnly, String regrGraphLabel,
			String regrGraphEndTime, double regrGraphSumFactor, String calculationLineName, String calculationLineFormula,
			String vendorInfo, String paramsFile, String template, boolean gasDay, boolean gasDaySwitchable, boolean useAWT) {
		// Basis-Parameter
		this.pFileName = fileName;
		this.pCompareFileName = compareFileName;
		this.pProfileNr = profileNr;
		this.pPointNr = pointNr;
		this.pHead = head;
		this.pX_Type = xType;
		this.pY_Type = yType;
		this.pTabChar = tabChar;

		// Hintergrundfarben (R, G, B)
		pColor = new Color(colorR, colorG, colorB);
		// java.awt.Color rejects any component outside 0..255 with an IllegalArgumentException. A
		// single out-of-range Color-* or Color-*2 value therefore makes the whole construction
		// fail, because integer parsing only replaces non-numeric input.
		pColor2 = new Color(colorR2, colorG2, colorB2);

		// Verteilungseditor anzeigen
		this.pVerteilung = verteilung;

		// Debuginfos anzeigen/loggen
		this.pdebug = debug;

		// ggf. 2 Skalen darstellen
		this.pTwoScales = twoScales;

		// Aktuelle Werte unter dem Cursor anzeigen?
		this.pshowActualValues = showActualValues;

		// Minimum-/Maximum-Linien und -Werte anzeigen?
		this.pshowMinMaxValues = showMinMaxValues;

		// Y-Achse zentrierbar?
		this.pYCenter = yCenter;

		// Plugin-Liste lesen, ggf. Default annehmen
		pPlugins = plugins != null ? plugins : (pVerteilung ? "ChartGraph,Overlap,Verteilung" : "ChartGraph,Overlap");

		// Archiv-Liste lesen, ggf. Default annehmen
		pArchives = archives != null ? archives
				: (pVerteilung ? "chartgraph.jar,overlap.jar,distribut.jar" : "chartgraph.jar,overlap.jar");

		// Language file parameter
		this.pLanguage = language;
		// The Plugins and Archives defaults just above read pVerteilung, so it must already be
		// assigned. They apply only when the parameter is absent. An explicit list, even an empty
		// one, is kept as is, and Verteilung then adds neither its plugin nor distribut.jar.
		this.pEncoding = encoding;

		// Farbig anzuzeigende Profile
		this.pProfileColors = profileColors;

		// Farbig anzuzeigende Regressionslinien
		this.pRegressionColors = regressionColors;
		this.pRegressionSqrColors = regressionSqrColors;

		// Druckservice
		this.pPrintURL = ud.decodeURL(printURL);
		// The print URL assigned just before is the only value passed through ud. FileName,
		// Language and the other names are stored as read.
		this.pPrintServiceAvailable = printServiceAvailable;
		this.pPrintStyleSelect = printStyleSelect;
		this.pPrintOrientationSel = printOrientationSel;
		this.pPrintLogo = printLogo;
		this.pPrintLogoSize = printLogoSize;
		this.pPrintLogoPosition = printLogoPosition;

		// Log-Einstellungen
		this.logEnabled = logEnabled;

		// Legenden-Einstellungen
		this.pLegendeEnabled = legendeEnabled;
		this.pLegendeWidth = legendeWidth;
		this.pLegendeVisible = legendeVisible;
		this.pLegendeInline = legendeInline;
		this.pLegendeButtonTextOnly = legendeButtonTextOnly;

		// Regressionsgraph-Einstellungen
		this.pRegrGraphLabel = regrGraphLabel != null ? regrGraphLabel : "Tonnen CO\u00b2";
		// The label above falls back to "Tonnen CO²" only when the parameter is absent. An empty
		// string is kept.
		this.pRegrGraphEndTime = regrGraphEndTime;
		this.pRegrGraphSumFactor = regrGraphSumFactor;

		// berechnete Kurve
		this.pCalculationLineName = calculationLineName;
		this.pCalculationLineFormula = calculationLineFormula;

		// Optionale Vendor-Info
		this.pVendorInfo = vendorInfo;

		// Parameterdatei
		this.pParamsFile = paramsFile;

		// Druck-Template
		this.pTemplate = template;

		// Gas-Tag
		this.gasDay = gasDay;
		this.gasDaySwitchable = gasDaySwitchable;

		this.useAWT = useAWT;

	}

	/**
	 * Konstruiert dem Parameterobjekt aus App/Applet-Parametern und Defaultwerten.
	 * Die Applet-Parameter haben Vorrang vor den Defaults.
	 * 
	 * @param app      Die Chart-App
	 * @param ud       URL-Decoder entweder für App oder für Applet
	 * @param defaults Default-Parameter
	 */
	public Parameters(ChartParameters app, ChartUrlDecoder ud, Properties defaults) {
		// Arguments are positional and must follow the private constructor's parameter order
		// exactly. Many neighbours share a type (runs of booleans and Strings), so a swap still
		// compiles and silently mixes up settings.
		this(app, ud,
				// Basis-Parameter
				getParameter(app, PARAM_FILENAME, defaults), //
				getParameter(app, PARAM_COMPARE_FILENAME, defaults), //
				getIntParameter(getParameter(app, PARAM_PROFILENR, defaults), -1), //
				getIntParameter(getParameter(app, PARAM_POINTNR, defaults), -1), //
				getBoolValue(getParameter(app, PARAM_HEAD, defaults), false), //
				getIntParameter(getParameter(app, PARAM_X_TYPE, defaults), 2), //
				getIntParameter(getParameter(app, PARAM_Y_TYPE, defaults), 0), //
				getCharProperty(getParameter(app, PARAM_TABCHAR, defaults), ';'), //

				// Hintergrundfarbe (rot, grün, blau)
				getIntParameter(getParameter(app, PARAM_COLOR_R, defaults), 181), //
				getIntParameter(getParameter(app, PARAM_COLOR_G, defaults), 199), //
				getIntParameter(getParameter(app, PARAM_COLOR_B, defaults), 222), //
				// 2. Hintergrundfarbe
				getIntParameter(getParameter(app, PARAM_COLOR_R2, defaults), 240), //
				getIntParameter(getParameter(app, PARAM_COLOR_G2, defaults), 240), //
				getIntParameter(getParameter(app, PARAM_COLOR_B2, defaults), 240), //

				// Verteilungseditor anzeigen
				getBoolValue(getParameter(app, PARAM_VERTEILUNG, defaults), false), //

				// Debuginfos anzeigen/loggen
				getBoolValue(getParameter(app, PARAM_DEBUG, defaults), false), //

				// ggf. 2 Skalen darstellen
				getBoolValue(getParameter(app, PARAM_TWO_SCALES, defaults), false), //

				// Aktuelle Werte unter dem Cursor anzeigen
				getBoolValue(getParameter(app, PARAM_SHOWACTUALVALUES, defaults), false), //

				// Minimum-/Maximum-Linien und -Werte anzeigen?
				getBoolValue(getParameter(app, PARAM_MINMAXVALUES, defaults), false), //

				// Y-Achse zentrierbar?
				getBoolValue(getParameter(app, PARAM_Y_CENTER, defaults), false), //

				// Liste zu ladender Plugins
				getParameter(app, PARAM_PLUGINS, defaults),
				// Plugin-Archive
				getParameter(app, PARAM_ARCHIVES, defaults),

				// Language file parameter
				getParameter(app, PARAM_LANGUAGE, defaults), //
				getParameter(app, PARAM_ENCODING, defaults), //

				// Farbig anzuzeigende Profile
				getParameter(app, PARAM_PROFILECOLORS, defaults),
				// Farbig anzuzeigende Regressionsgerade
				getParameter(app, PARAM_REGRESSIONCOLORS, defaults),
				// Farbig anzuzeigende Regressionsfläche
				getParameter(app, PARAM_REGRESSIONSQRCOLORS, defaults),

				// URL für Druck-Service
				getParameter(app, PARAM_PRINT_URL, defaults), //

				// Druck-Service verfügbar?
				getBoolValue(getParameter(app, PARAM_PRINT_SERVICE_AVAILABLE, defaults), false), //
				// Auswahl des Druck Stils erlauben
				getBoolValue(getParameter(app, PARAM_PRINT_STYLE_SELECTION, defaults), false), //
				// Auswahl der Seitenausrichtung erlauben
				getBoolValue(getParameter(app, PARAM_PRINT_ORIENTATION_SEL, defaults), false), //
				// Logo für Druckansicht
				getParameter(app, PARAM_PRINT_LOGO, defaults), //
				getParameter(app, PARAM_PRINT_LOGO_SIZE, defaults), //
				getParameter(app, PARAM_PRINT_LOGO_POSITION, defaults), //

				// Log aktiviert?
				getBoolValue(getParameter(app, PARAM_LOG, defaults), true),

				// Soll das Legenden-Kontrollelement gezeigt werden?
				getBoolValue(getParameter(app, PARAM_LEGENDE, defaults), true), //
				// Breite der Legende
				getIntParameter(getParameter(app, PARAM_LEGENDE_WIDTH, defaults), 140), //
				// Soll die Legende beim Start sichtbar sein?
				getBoolValue(getParameter(app, PARAM_LEGENDE_VISIBLE, defaults), true), //
				// Soll die Legende innerhalb des Frames angezeigt werden?
				getBoolValue(getParameter(app, PARAM_LEGENDE_INLINE, defaults), false), //
				// Soll die Schaltfläche für die Legende nur mit einem Text belegt werden?
				getBoolValue(getParameter(app, PARAM_LEGENDE_BUTTON_TEXT_ONLY, defaults), false), //

				// Regressions-Graph-Einstellungen
				getParameter(app, PARAM_REGR_GRAPH_LABEL, defaults),
				getParameter(app, PARAM_REGR_GRAPH_ENDTIME, defaults),
				getDoubleParameter(getParameter(app, PARAM_REGR_GRAPH_SUMFACTOR, defaults), 1.),
				getParameter(app, PARAM_CALC_LINE_NAME, defaults),
				getParameter(app, PARAM_CALC_LINE_FORMULA, defaults),

				// optionale Vendor-Info
				getParameter(app, PARAM_VENDOR_INFO, defaults),
				// Parameterdatei
				getParameter(app, PARAM_PARAM_FILE, defaults),
				// Druck-Template
				getParameter(app, PARAM_TEMPLATE, defaults),

				// Zeitskala anzeigen
				getBoolValue(getParameter(app, PARAM_GAS_DAY, defaults), false), //
				// Kalender / Gas Tag Umschaltung bieten?
				getBoolValue(getParameter(app, PARAM_GAS_DAY_SWITCHABLE, defaults), false), //

				// awt-Anzeige-Fallback
				getBoolValue(getParameter(app, PARAM_AWT, defaults), false));
	}

	/** Konvertiert Parameter<String> nach Integer mit Defaultwert */
	private static int getIntParameter(String s, int defaultValue) {
		// A null, empty, blank-padded or out-of-int-range value makes parseInt throw, and every
		// exception falls back to the default. So " 12" gives the default, not 12.
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Liest Parameter String für aktuelle Startart (App/Applet/Property).
	 * 
	 * @param name     Parametername
	 * @param defaults Applikations-Default (es können zusätzliche properties
	 *                 übergeben werden)
	 * 
	 * @return Wert (null wenn nicht gefunden)
	 */
	private static String getParameter(ChartParameters app, String name, Properties defaults) {
		// App-Parameter haben Vorrang vor den Defaults
		String res = app.getParamValue(name);
		// An app value wins even when it is an empty string, and the defaults are then never
		// consulted. The typed helpers turn that empty string into their built-in default, while
		// String settings keep it.
		if (res != null) {
			return res;
		}
		// This is reached only when the app has no value. defaults must be non-null, or this call
		// throws NullPointerException.
		return defaults.getProperty(name);
	}

	/** Konvertiert Parameter<String> nach Double mit Defaultwert */
	private static double getDoubleParameter(String s, double defaultValue) {
		if (s == null || s.length() <= 0) {
			return defaultValue;
		}
		// Commas become dots first, so "1,5" parses as 1.5. A value with both separators, such as
		// "1.000,5", becomes "1.000.5", fails and yields the default.
		try {
			// Zahl in Standard-Notation umwandeln
			Double d = new Double(s.replace(',', '.'));
			return d.doubleValue();
		} catch (Exception e) { // NumberFormatException
			return defaultValue;
		}
	}

	/**
	 * Liefert den Boolean-Wert (false für "N*", "n*" oder "0*", alles andere true)
	 * für den angegebenen Parameter-String. Defaultwert, sofern der String fehlt
	 * oder leer ist.
	 */
	private static boolean getBoolValue(String s, boolean defaultValue) {
		// Only null or empty uses the default. Any other string is decided by its first character
		// alone.
		if (s == null || s.length() <= 0) {
			return defaultValue;
		}
		// Case matters only for N. "no", "Nein" and "0" give false, while "false", "off" or " N"
		// with a leading blank give true.
		return !(s.startsWith("N") || s.startsWith("n") || s.startsWith("0"));
	}

	/**
	 * Liefert das erste Zeichen des Parameter-Strings.
	 * 
	 * @param s            Parameter-String
	 * 
	 * @param defaultValue Defaultwert, sofern der String fehlt oder leer ist
	 * 
	 * @return Wert
	 */
	private static char getCharProperty(String s, char defaultValue) {
		// A null string throws NullPointerException and an empty one
		// StringIndexOutOfBoundsException. Both are caught and return the default.
		try {
			// Char an Pos 0 verwenden
			return s.charAt(0);
		} catch (Exception e) {
			return defaultValue;
		}
	}

}
