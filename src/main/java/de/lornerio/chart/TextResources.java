/*
 * Holds the program's display texts as Property objects, each pairing a lookup key with a built-in
 * default text, and resolves them against one java.util.Properties table given at construction.
 * Each Property is an inner instance, so its get and toString read the enclosing object's table on
 * every call. A key present there overrides the default; otherwise the default is returned. The
 * get overloads then put call arguments in place of the %s1 and %s2 markers.
 * TimeSeriesConstants.init reads the month and weekday entries from here to fill its name arrays.
 */
package de.lornerio.chart;

import java.util.Properties;

public class TextResources {

	/**
	 * Lookup table shared by getString and every Property. The constructor stores the reference,
	 * so entries added to this table later are seen by later lookups.
	 */
	private final Properties properties;

	public TextResources() {
		// With no table given, an empty Properties is used, so every lookup falls back to the
		// default text.
		this(new Properties());
	}

	/**
	 * The table is stored as passed. A null table is accepted here, but every later lookup then
	 * throws a NullPointerException.
	 */
	public TextResources(final Properties properties) {
		this.properties = properties;
	}

	/**
	 * Looks up any key directly. The Property defaults are not consulted here, so on an empty
	 * table getString("grid", "x") returns "x", not "Raster".
	 */
	public String getString(final String key, final String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	/*
	 * Fehlermeldungen
	 */
	public final Property error = new Property("Error", "Error");
	public final Property errorLoading = new Property("Error.Init", "Interner Fehler wärend des Ladens: %s1", "Internal error while loading data: %s1");
	public final Property errorReadingDatafileHead = new Property("error.datafile.read.head", "Unbekannter Fehler beim Lesen der Kopfzeile der Eingabedatei.", "Error reading the head of the input datafile.");
	public final Property errorReadingDatafileData = new Property("error.datafile.read.data", "Unbekannter Fehler beim Lesen der Daten der Eingabedatei.", "Error reading data from the input datafile.");
	/**
	 * Two-marker text: get("7", "x") fills %s1 first, then %s2, giving "Fehler 7 in Daten: x" when
	 * the key is unset.
	 */
	public final Property errorReadingData = new Property("error.datafile.read", "Fehler %s1 in Daten: %s2", "Error %s1 in data: %s2");
	/**
	 * One-marker text, filled through get(p1): on an unset key, get("a.dat") yields "Fehler beim
	 * Laden der Datei: a.dat".
	 */
	public final Property errorGetDatafile = new Property("error.io.data", "Fehler beim Laden der Datei: %s1", "Error loading data: %s1");
	public final Property errorNoProfiles = new Property("error.datafile.read.profiles.emtpy", "Keine Profile definiert", "No profiles defined");
	public final Property errorNoData = new Property("error.datafile.read.data.emtpy", "Es wurden keine Daten gefunden", "No data found");
	public final Property errorNullDataField = new Property("error.datafile.process.data.null", "values[%s1] ist NULL", "values[%s1] is NULL");
	/**
	 * Built with the two-argument constructor, so description is null. Its text has no %s marker,
	 * so only get() and toString() return it without passing through replace.
	 */
	public final Property errorEmptyDataField = new Property("error.datafile.process.data.emtpy", "values[%s1].length != timestamps.length");
	public final Property errorInvalidPeriod = new Property("error.datafile.process.period", "Ungültige Periode: %s1", "invalid period: %s1");

	public final Property errorReadSettings = new Property("error.load.settings", "Fehler beim Lesen der Einstellungen: %s1", "Error reading settings: %s1");
	public final Property errorLoadSwing = new Property("error.load.swing", "Swing kann nicht geladen werden, AWT wird verwendet", "Error loading Swing components, fallback to AWT");
	public final Property errorLoadProperty = new Property("error.load.property", "Beim Lesen der Parameterliste: %s1", "While reading params file: %s1");
	public final Property errorLoadFile = new Property("error.load.file", "Beim Lesen der Datei: %s1", "While reading file: %s1");

	/*
	 * Strings für Wochentage
	 */
	public final Property monday = new Property("monday","Montag");
	/**
	 * Weekdays run Monday first. TimeSeriesConstants.init copies them into weekDayNames at indices
	 * 0 to 6 in this order, and copies the short forms below into weekDayNamesShort the same way.
	 */
	public final Property tuesday = new Property("tuesday", "Dienstag");
	public final Property wednesday = new Property("wednesday", "Mittwoch");
	public final Property thursday = new Property("thursday", "Donnerstag");
	public final Property friday = new Property("friday", "Freitag");
	public final Property saturday = new Property("saturday", "Samstag");
	public final Property sunday = new Property("sunday", "Sonntag");
	public final Property monday_short = new Property("monday.short", "Mo");
	public final Property tuesday_short = new Property("tuesday.short", "Di");
	public final Property wednesday_short = new Property("wednesday.short", "Mi");
	public final Property thursday_short = new Property("thursday.short", "Do");
	public final Property friday_short = new Property("friday.short", "Fr");
	public final Property saturday_short = new Property("saturday.short", "Sa");
	public final Property sunday_short = new Property("sunday.short", "So");

	/*
	 * Lokalisierte Monatsnamen
	 */
	public final Property january = new Property("january", "Januar");
	/**
	 * TimeSeriesConstants.init reads the month entries in this order into zero-based arrays, with
	 * january at index 0 and december at 11.
	 */
	public final Property february = new Property("february", "Februar");
	public final Property march = new Property("march", "März");
	public final Property april = new Property("april", "April");
	public final Property may = new Property("may", "Mai");
	public final Property june = new Property("june", "Juni");
	public final Property july = new Property("july", "Juli");
	public final Property august = new Property("august", "August");
	public final Property september = new Property("september", "September");
	public final Property october = new Property("october", "Oktober");
	public final Property november = new Property("november", "November");
	public final Property december = new Property("december", "Dezember");

	public final Property january_short = new Property("january.short", "Jan");
	public final Property february_short = new Property("february.short", "Feb");
	public final Property march_short = new Property("march.short", "Mär");
	public final Property april_short = new Property("april.short", "Apr");
	public final Property may_short = new Property("may.short", "Mai");
	public final Property june_short = new Property("june.short", "Jun");
	public final Property july_short = new Property("july.short", "Jul");
	public final Property august_short = new Property("august.short", "Aug");
	public final Property september_short = new Property("september.short", "Sep");
	public final Property october_short = new Property("october.short", "Okt");
	public final Property november_short = new Property("november.short", "Nov");
	public final Property december_short = new Property("december.short", "Dez");
	/**
	 * The calendar-week labels are not among the entries TimeSeriesConstants.init reads.
	 */
	public final Property calendarWeek = new Property("calendarWeek", "Kalenderwoche");
	public final Property calendarWeek_short = new Property("calendarWeek.short", "Wo");

	/*
	 * Checkbox-Texte
	 */
	public final Property grid = new Property("grid", "Raster");
	public final Property timeserie = new Property("timeserie", "Zeitreihe");
	public final Property minMax = new Property("minMax", "Min/Max");
	public final Property yCenter = new Property("yCenter", "Y zentrieren");
	public final Property legend = new Property("legend", "Legende");
	public final Property print = new Property("print", "Drucken");
	public final Property select = new Property("select", "Auswählen");

	/*
	 * Drucken
	 */
	public final Property print_Portret = new Property("print.portret", "Hochformat");
	public final Property print_Landscape = new Property("print.landscape", "Querformat");

	/*
	 * Tabs
	 */
	public final Property tab_log_name = new Property("tab.log.name", "Log");
	public final Property tab_log_info = new Property("tab.log.info", "Info");
	public final Property tab_log_error = new Property("tab.log.error", "Fehler");
	public final Property tab_log_debug = new Property("tab.log.debug", "Debug");

	public final Property tab_stackGraph_name = new Property("tab.stackGraph.name", "Zeitreihenstapel");

	public final Property tab_chartGraph_name = new Property("tab.chartGraph.name", "Zeitreihe");
	/**
	 * Unlike its neighbours, this entry passes a third argument, an English form kept in
	 * description. get still returns the German default unless the key is overridden.
	 */
	public final Property tab_tariffGraph_name = new Property("tab.tariffGraph.name", "tarifierte Zeitreihe", "tariffed time series");

	public final Property tab_chartGraph_zoomout = new Property("tab.chartGraph.zoomout", "Zoom zurück");
	/**
	 * The print-mode dialog entries share the tab.chartGraph.modeDialog. key prefix: a header and
	 * a title, then one label per drawing mode.
	 */
	public final Property tab_chartGraph_ModeDialog_Header = new Property("tab.chartGraph.modeDialog.header", "Drucken");
	public final Property tab_chartGraph_ModeDialog_Title = new Property("tab.chartGraph.modeDialog.title", "Bitte wählen Sie die Art der Darstellung");
	public final Property tab_chartGraph_ModeDialog_Min = new Property("tab.chartGraph.modeDialog.min", "Minimum-Linie");
	public final Property tab_chartGraph_ModeDialog_Max = new Property("tab.chartGraph.modeDialog.max", "Maximum-Linie");
	public final Property tab_chartGraph_ModeDialog_MinMax = new Property("tab.chartGraph.modeDialog.minMax", "Minimum/Maximum-Linie");
	public final Property tab_chartGraph_ModeDialog_Avg = new Property("tab.chartGraph.modeDialog.avg", "Durchschnittslinie");
	public final Property tab_chartGraph_ModeDialog_MinMaxFilled = new Property("tab.chartGraph.modeDialog.minMaxFilled", "Minimum/Maximum ausgefüllt");

	public final Property tab_regrGraph_name = new Property("tab.regrGraph.name", "Regressionsgraph");

	public final Property tab_distribution_name = new Property("tab.distribution.name", "Verteilung");
	public final Property tab_distribution_sum = new Property("tab.distribution.sum", "Summe");

	public final Property tab_overlap_name = new Property("tab.overlap.name", "Überlagerung");
	/**
	 * These key strings use underscores (overlap_weeks) while the field names use camel case, so
	 * an override must match the key string, not the field name.
	 */
	public final Property tab_overlap_overlapWeeks = new Property("tab.overlap.overlap_weeks", "Wochen überlagern");
	public final Property tab_overlap_resetSelection = new Property("tab.overlap.reset_selection", "Auswahl rücksetzen");

	public final Property tab_dayBarGraph_name = new Property("tab.dayBarGraph.name", "Balkengrafik");

	public final Property plugin = new Property("plugin", "Plugin");

	/*
	 * Meldungen
	 *
	 */
	public final Property msg_loading_data = new Property("msg.loading_data", "Lade Daten ...");
	/**
	 * Fragments such as msg_loading and msg_plugin_success carry no marker, so any name shown with
	 * them has to be joined outside this class.
	 */
	public final Property msg_loading = new Property("msg.loading", "Lade");
	public final Property msg_data_success = new Property("msg.data_success", "Daten geladen.");
	public final Property msg_extendTimestamps = new Property("msg.extendTimestamps", "Erweitere Zeitraum bis");

	public final Property msg_plugin_success = new Property("msg.plugin_success", "erfolgreich geladen.");

	public final Property msg_invalid_vm = new Property("msg.invalid_vm",
		"Achtung: Ihre Java-VM ist fehlerhaft. Deshalb wird es zu einigen Anzeigefehlern kommen. Um diese zu vermeiden, sollten Sie ein Update installieren.");
	public final Property msg_invalid_dateformat = new Property("msg.invalid_dateformat", "Ungültiges Datumsformat");

	/*********************************
	 *
	 * Formatoptionen für die Indexzeile
	 *
	 *********************************/
	public final Property index_all = new Property("index.all", "Alles");
	public final Property index_years = new Property("index.years", "Jahre");
	public final Property index_months = new Property("index.months", "Monate");
	public final Property index_weeks = new Property("index.weeks", "Kalenderwochen");
	public final Property index_days = new Property("index.days", "Tage");

	/********************************
	 * Verschiedene Bezeichnungen
	 *******************************/
	public final Property legende_CompareData = new Property("legende.CompareData", "Vergleichsdaten");

	/*
	 * Uebersetzungen fuer die Toolbar
	 */
	public final Property copyToClipboard = new Property("applet.tool.clipboard.copy",
		"Aktuelle Ansicht in die Zwischenablage kopieren", "copy current view into the clipboard");
	/**
	 * Toolbar entries give a German default and an English description; for example,
	 * printView.get() returns "Aktuelle Ansicht drucken" unless print.view is set in the table.
	 */
	public final Property printView = new Property("print.view", "Aktuelle Ansicht drucken", "print current view");
	public final Property printFormat = new Property("print.format", "Seitenorientierung für Druck", "orientation for print");
	public final Property printServiceLoadSuccessful = new Property("print.init.success", "Druckdienst erfolgreich gestartet", "Print service initialized");

	/*
	 * Beschriftungen fuer die Infoanzeige im GraphPane
	 */
	public final Property captionValue = new Property("caption.value", "Wert:", "Value:");
	public final Property captionValueAtMouse = new Property("caption.mouse.value", "Wert am Mauscursor", "Value at the mouse cursor");
	public final Property captionTime = new Property("caption.time", "Zeit:", "Time:");
	public final Property captionTimeAtMouse = new Property("caption.mouse.time", "Zeit am Mauscursor", "Time at the mouse cursor");

	/**
	 * A non-static inner class. Each instance keeps a hidden reference to its TextResources and
	 * reads that object's properties table, so it cannot be created without an enclosing instance.
	 */
	public class Property {

		public final String name;

		/**
		 * Returned when the table has no entry for name. It may contain %s1 and %s2 markers.
		 */
		public final String defaultValue;

		/**
		 * Optional extra text, where given an English counterpart of the default. get and toString
		 * never read it.
		 */
		public final String description;

		public Property(final String name, final String defaultValue) {
			this(name, defaultValue, null);
		}

		public Property(final String name, final String defaultValue, final String description) {
			this.name = name;
			this.defaultValue = defaultValue;
			this.description = description;
		}

		/**
		 * Reads the table at call time, so changes made to it after construction take effect.
		 */
		public String get() {
			return properties.getProperty(name, defaultValue);
		}

		/**
		 * Replaces only the first %s1 in the resolved text; any further %s1 stays literal.
		 */
		public String get(final String p1) {
			return this.replace(this.get(), "%s1", p1);
		}

		/**
		 * Builds on get(p1), so both markers must be present. For "Fehler %s1 in Daten: %s2",
		 * get("a", "b") first gives "Fehler a in Daten: %s2", then "Fehler a in Daten: b".
		 */
		public String get(final String p1, final String p2) {
			return this.replace(this.get(p1), "%s2", p2);
		}

		@Override
		public String toString() {
			// Same lookup as get(), so a Property can be concatenated or printed directly as its
			// current text.
			return properties.getProperty(name, defaultValue);
		}

		/**
		 * Splices replace in at the first occurrence of match. If match is absent, indexOf returns
		 * -1 and substring(0, -1) throws StringIndexOutOfBoundsException; a null replace makes
		 * concat throw NullPointerException. Example: "values[%s1] ist NULL" with "3" finds index
		 * 7 and gives "values[3] ist NULL".
		 */
		private String replace(final String value, final String match, final String replace) {
			final int index = value.indexOf(match);
			return value.substring(0, index).concat(replace).concat(
				value.substring(index + match.length()));
		}

	}
}
