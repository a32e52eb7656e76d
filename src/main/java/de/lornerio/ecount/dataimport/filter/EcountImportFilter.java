package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;

import java.io.InputStream;

/**
	 * Konvertiert Daten von "beliebigem" Format in das ECOUNT-IMPORT-Format
	 * ("Zwischenformat").
	 */
	public abstract class EcountImportFilter extends ImportFilterBase {
		
		/**
		 * Without parameter infos the base class stores an empty array, not null.
		 */
		public EcountImportFilter() {
			super(null);
		}
		public EcountImportFilter(ParameterInfo[] paramInfos) {
			super(paramInfos);
		}

		/**
		 * Konvertiert die Datei aus <code>in<code> in ihr Ziel-Format
		 * 
		 *  @param in
		 *  		Eingangsdaten-Quelle. Die Schnittstelle wird hier benutzt
		 *  @throws ConvertException
		 *  		bei Fehlern, muss mit "errorType" von &lt;ecount:import-warning&gt; belegt werden,
		 */
		public void processData(StatusLogHandle statusLog, InputStream in, ImportFilterContext filterCtx)
				throws ConvertException {
			// A new ECOUNT_IMPORT target is requested from the context on each call and passed to
			// the subclass together with the context's protocol and properties.
			convertXML(statusLog, in, filterCtx.getContext().getProtocol(), filterCtx.initECOUNT_IMPORT(),filterCtx.getProperties(), filterCtx);
		}

		protected abstract void convertXML(StatusLogHandle statusLog, InputStream in, Protocol prt, ECOUNT_IMPORT ec_import,
				TreeProperties proptree, ImportFilterContext filterCtx)
				throws ConvertException;
	}
