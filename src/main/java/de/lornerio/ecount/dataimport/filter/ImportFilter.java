package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.jobifc.StatusLogHandle;

import java.io.File;
import java.io.InputStream;

/**
	 * Konvertiert Daten von "beliebigem" Format in einen Zielbereich.
	 * Die unterstützten Datenformate sind nicht eingeschränkt.
	  *
	  */
	public interface ImportFilter {
		
		/**
		 * Version text of the filter implementation.
		 */
		public String getVersion();
		
		/**
		 * 		Konvertiert die Datei aus <code>in<code> in ihr Ziel-Format
		 * 
		 *  @param syncHandle
		 *  		Für Statusmeldungen und Abbruchprüfung
		 *  @param in
		 *  		Eingangsdaten-Quelle. Die Schnittstelle wird hier benutzt
		 *  @throws ConvertException
		 *  		bei Fehlern, muss mit "errorType" von &lt;ecount:import-warning&gt; belegt werden,
		 */
		public void processData(StatusLogHandle syncHandle, InputStream in, ImportFilterContext filterCtx)
			throws ConvertException;
		
		/** Liefert ein Modul zum Anpassen der Parameter dieses ParameterModules. <br>
		 * Das Modul <i>kann</i> dazu verwendet werden, um die Titelzeile zu gewinnen und das
		 * Config-Panel zu konfigurieren
		 * @param iwp - Kontext der aktuellen Definition inkl. (ggf. alten) Parametern 
		 * @return
		 */
		public I_ConfigApp_Module getConfigModule(I_ApplicationService cntx, InputPathConfig iwp);
		
		/**
		 * Liefert die Infos über die Parameter
		 * @return
		 */
		public ParameterInfo[] getParameterInfos();

		/**
		 * Adds processed files that should be attached to the StatusLogEntry
		 * @param additionalFile
		 */
		void addProcessedFile(File additionalFile);
		/**
		 * Returns the files passed to addProcessedFile. In ImportFilterBase they come in the order
		 * they were added, and null files are never included.
		 */
		File[] getAdditionalFiles();
		/**
		 * if true the processed input file (normally in Zwischenablage) should not be copied to the job or done
		 * @return
		 */
		boolean suppressCopyingFile();
	}
