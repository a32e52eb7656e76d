package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;

import java.io.InputStream;

/**
	 * Konvertiert Daten von "beliebigem" Format in das ECOUNT-XML-Format.
	 */
	public abstract class EcountImportFilter4 extends ImportFilterBase {

		/**
		 * Without parameter infos the base class stores an empty array, not null.
		 */
		public EcountImportFilter4() {
			super(null);
		}
		public EcountImportFilter4(ParameterInfo[] paramInfos) {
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
		public void processData(StatusLogHandle syncHand, InputStream in, ImportFilterContext filterCtx)
				throws ConvertException {
			// Like EcountImportFilter, but the target is a new ECOUNT_DATEN from the context.
			convertXML(syncHand, in, filterCtx.getContext().getProtocol(), filterCtx.initECOUNT_DATEN(),filterCtx.getProperties(), filterCtx);
		}

		protected abstract void convertXML(StatusLogHandle syncHand, InputStream in, Protocol prt, ECOUNT_DATEN ec_daten,
				TreeProperties proptree, ImportFilterContext filterCtx)
				throws ConvertException;
	}
