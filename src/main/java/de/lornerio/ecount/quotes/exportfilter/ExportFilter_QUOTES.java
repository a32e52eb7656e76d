package de.lornerio.ecount.quotes.exportfilter;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.quotes.QUOTES_MessageDescriptorManager;
import de.lornerio.ecount.quotes.QUOTES_Version;
import de.lornerio.ecount.quotes.QUOTES_Writer;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.QUOTES;
import de.lornerio.ecount.xml.QUOTES_POS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ExportFilter f&uuml;r das QUOTES im ECOUNT-Projekt.
 * 
 * <p> F&uuml;r jedes im {@link #processData(Element, I_ExportContext, I_ProgressMonitor)} &uuml;bergebene
 * bzw. enthaltene EDIFACT-Element (oder eine einzelne QUOTES-Nachricht) wird ein File erzeugt.
 */
public class ExportFilter_QUOTES implements I_EdifactExportFilter {
	// Vom Filter unterstützte Content-Typen
	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays.asList(new I_EdifactModel.EDI_CONTENT_TYPE[]{I_EdifactModel.EDI_CONTENT_TYPE.QUOTES});

	/**
	 * Bestimmt den Short-Name des Filters.
	 */
	public String getShortName(I_ApplicationService appSvc) {
		return "QUOTES"; 
	}

	/**
	 * Kontext, der &uuml;ber initEdifactExportContext() &uuml;bergeben wird
	 */
	private I_EdifactExportContext ediCtx = null;
	
	/**
	 * MessageDescriptorManager, wird in newFile() gesetzt
	 */
	private IMessageDescriptorManager mdm = null;
	private static final AtomicLong LAST_UNB_REF = new AtomicLong();
	
	/**
	 * Format-Version (wenn &uuml;ber einen Filter-Parameter gesetzt)
	 */
	private I_FilterParameter paramVersion = null;
	
	/**
	 * Falls die Versionsnummer im Parameter <code>paramVersion</code> zu dem Zeitpunkt, wo 
	 * <code>processData(...)</code> aufgerufen wird, noch nicht feststeht, kann sie hier festgelegt werden.
	 */
	private QUOTES_Version fixedVersion = null;
	
	/**
	 * Erzeugt einen Filter, bei dem die Versionsnummer &uuml;ber einen Filter-Parameter einstellbar ist.
	 */
	public ExportFilter_QUOTES() {
		// All enum values are offered, so the version becomes a selectable parameter if there are
		// several and a fixed version if there is only one.
		this(QUOTES_Version.values());
	}

	/**
	 * Erzeugt einen Filter f&uuml;r die angegebenen Versionen.<br>
	 * Enth&auml;lt das Array genau einen Wert, wird dieser als feste Versionsnummer <code>fixedVersion</code> 
	 * verwendet.<br>
	 * Enth&auml;lt das Array mindestens zwei Werte, wird die Versionsnummer &uuml;ber einen Filter-Parameter 
	 * ermittelt.<br>
	 * Ist das Array <code>null</code> oder leer, wird keine Versionsnummer vorgegeben.
	 * 
	 * @param versions Liste von m&ouml;glichen Werten f&uuml;r die Versionsnummer
	 */
	public ExportFilter_QUOTES(final QUOTES_Version[] versions) {
		// With a null or empty array, paramVersion and fixedVersion both stay null, so processData
		// passes a null version to the writer.
		if ((versions != null) && (versions.length > 0)) {
			if (versions.length == 1) {
				fixedVersion = versions[0];
			} else {
				// Exactly one of paramVersion and fixedVersion is ever set, and only here.
				final I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
				for (int i = 0; i < versions.length; i++) {
					// The item key is the version name, which processData turns back into a
					// version with QUOTES_Version.fromString.
					sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
				}
				paramVersion = new DefaultListFilterParameter("Version", "QUOTES-Version", sVersions);
			}
		}
	}
	
	
	/**
	 * Meldet die vom Filter unterst&uuml;tzten Content-Typen an die EdifactGUI.
	 */
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}
	
	/**
	 * Meldet die vom Filter bereit gestellten Parameter an die EdifactGUI.
	 */
	public I_FilterParameter[] getParameters() {
		// Returns null, not an empty array, when no version parameter exists.
		return paramVersion != null ? new I_FilterParameter[]{paramVersion} : null;
	}
	
	/**
	 * Speichert einen {@link I_EdifactExportContext} zur sp&auml;teren Verarbeitung.
	 */
	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		ediCtx = ctx;
	}
	
	
	/**
	 * Diese Methode exportiert ein oder mehrere QUOTES im Edifact-Format.<br>
	 * F&uuml;r jedes EDIFACT-Element mit QUOTES (bzw. f&uuml;r ein einzelnes QUOTES) wird ein Edifact-File erzeugt.<br>
	 * 
	 * @param data Element, das entweder ein {@link QUOTES} oder ein {@link EDIFACT} oder ein {@link ECOUNT_DATEN} sein kann
	 * @param ctx Der Export-Filter-Kontext, &uuml;ber den die Ausgabe-Dateien ge&ouml;ffnet werden
	 * @param progressWindow ein ProgressWindow, das &uuml;ber den Fortschritt beim Export informiert. Es kann 
	 * sein, dass dieser Parameter <code>null</code> ist, dann werden keine Informationen ausgegeben.
	 * 
	 * @throws CancelException wird geworfen, wenn das Speichern abgebrochen wird.
	 * @throws XMLException wird geworfen, wenn eine Attribut-Abfrage auf das XML-Element fehlschl&auml;gt.
	 * @throws EdifactException wird geworfen, unter anderem, wenn der Metadaten-Manager nicht initialisiert werden konnte. 
	 * @throws ConvertException wenn im Parameter <code>data</code> keine verwendbaren Daten enthalten sind.
	 * @throws IOException wenn beim Zugriff auf das File ein Fehler auftritt.
	 */
	public void processData(
			Element data, 
			I_ExportContext ctx, 
			I_ProgressMonitor progressWindow)
	throws CancelException, XMLException, EdifactException, ConvertException, IOException {
		final QUOTES_Version forceVersion;
		if (paramVersion != null) { 
			final String sVersion = paramVersion.getValue(ctx);
			forceVersion = QUOTES_Version.fromString(sVersion, true);
		} else {
			forceVersion = null;
		}
		
		// Wenn nichts über den Filter-Parameter vorgegeben, dann verwende die feste vorgegebene Versionsnummer 
		final QUOTES_Version useVersion;
		// If a parameter exists, fixedVersion is null, so this fallback only passes on null when
		// fromString yields null.
		if (forceVersion == null) {
			useVersion = fixedVersion;
		} else {
			useVersion = forceVersion;
		}
		
		if (data instanceof QUOTES) {
			// A single message has no EDIFACT parent, so null is passed and newFile falls back to
			// a time-based reference.
			processData(null, new QUOTES[]{(QUOTES) data}, ctx, progressWindow, useVersion);
		} else if (data instanceof EDIFACT) {
			final EDIFACT ediElem = (EDIFACT) data;
			final QUOTES[] ordrspElems = ediElem.getElems_QUOTES();
			
			processData(ediElem, ordrspElems, ctx, progressWindow, useVersion);
		} else if (data instanceof ECOUNT_DATEN) {
			final EDIFACT[] ediElem = ((ECOUNT_DATEN) data).getElems_EDIFACT();
			
			boolean dataFound = false;
			// Each EDIFACT element that holds QUOTES gets its own output file, and elements
			// without QUOTES are skipped. If a later element fails, files already saved for
			// earlier elements remain.
			for (int i = 0; i < ediElem.length; i++) {
				final QUOTES[] ordrspElems = ediElem[i].getElems_QUOTES();
				if (ordrspElems.length > 0) {
					processData(ediElem[i], ordrspElems, ctx, progressWindow, useVersion);
					dataFound = true;
				}
			}
			
			// The error is raised only when no EDIFACT element held any QUOTES at all.
			if (!dataFound) {
				throw new ConvertException("No usable data found");
			}
		} else {
			throw new ConvertException("No usable data found");
		}
	}
	
	
	/**
	 * Writes all given messages into one file, which is saved once after every message and
	 * position has been added.
	 */
	private void processData(
			EDIFACT edifactElem, 
			QUOTES[] msgElems, 
			I_ExportContext ctx, 
			I_ProgressMonitor progressWindow, 
			QUOTES_Version forceVersion)
	throws ConvertException, EdifactException, XMLException, IOException, CancelException {
		// The file object is created before the empty check, but it is saved only when there is at
		// least one message.
		final IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);
		final QUOTES_Writer writer = new QUOTES_Writer(ctx.getApplicationService(), ediFile, forceVersion);
		
		if (msgElems.length > 0) {
			for (int i = 0; i < msgElems.length; i++) {
				
				// The message reference is the zero-based index within this file: "0", "1", "2"
				// and so on.
				writer.addMessage(msgElems[i], String.valueOf(i));
				
				final QUOTES_POS[] posElems = msgElems[i].getElems_QUOTES_POS();
				// Positions are added right after their own message and before the next
				// addMessage, so this order must be kept.
				for (final QUOTES_POS pos : posElems) {
					writer.addRecord(pos);
				}
			}
			
			saveFile(ediFile, ctx, progressWindow);
		} else {
			throw new ConvertException("No usable data found");
		}
	}


	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException {
		// With an EDIFACT export context, file creation is delegated entirely. Otherwise it is
		// built here from the descriptor manager.
		if (ediCtx != null) {
			return ediCtx.newOutputFile(ediElem, progressWindow);
		} else {
			// Initialisiere den MetadatenManager
			if (mdm == null) {
				// Created lazily once per filter instance and reused for every later file.
				mdm = QUOTES_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			}
			
			// Bei einer einzelnen QUOTES-Nachricht gibt es kein EDIFACT-Element
			String unbRef = ediElem != null ? ediElem.getAtt_UNB_REF() : null;
			// A missing or empty UNB_REF is replaced by the current time in milliseconds as a
			// decimal string.
			if (StringTools.isNull(unbRef)) {
				unbRef = String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
			}
			
			return new EDIFACT_OutputFile(mdm, unbRef);
		}
	}

	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException {
		// The stream is closed in the finally block even when writing fails or is cancelled.
		final OutputStream out = ctx.newFile(ediFile.getFilename());
		try {
			if (ediCtx != null) {
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			} else {
				// Characters outside ISO-8859-1 cannot be encoded and are replaced by the writer.
				Writer w = new OutputStreamWriter(out, "ISO-8859-1");
				ediFile.write(w, null);
				// Only the underlying stream is closed, never w, so this flush is what pushes the
				// writer's buffered text into out.
				w.flush();
			}
		} finally {
			out.close();
		}
	}
}
