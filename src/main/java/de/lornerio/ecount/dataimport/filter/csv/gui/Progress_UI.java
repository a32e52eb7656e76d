package de.lornerio.ecount.dataimport.filter.csv.gui;

/**
 * Anzeige des Fortschritts beim Import.
 * 
 */
public interface Progress_UI {
		/**
		 * Name of the configurator properties file; the leading dot hides it on Unix-like systems.
		 */
		final static String IMPORT_CONFIGURATOR_PROPERTIES = ".ecount_CSV-Import-Configurator.properties"; 

		/**
		 * Initialisieren der Anzeige.
		 */
		public void initShowProgress();
		/**
		 * Name des aktuellen Arbeitsblattes.
		 * 
		 * @param name
		 */
		public void setProgressSheetname(String name);
		/**
		 * Schreiben der Zeilennummer
		 * 
		 * @param rowNo
		 */
		public void setRowNr(int rowNo);
		/**
		 * Schreiben der Spaltennummer
		 * 
		 * @param colNo
		 */
		public void setColumnNr(int colNo);
		/**
		 * Es wird ein neuer Kanal bearbeitet.
		 */
		public void newChannel();
		/**
		 * Ab hier wird das Lastprofil betrachtet.
		 */
		public void newDayProfile();
		/**
		 * Beenden der Anzeige.
		 */
		public void disposeProgress();
	}
