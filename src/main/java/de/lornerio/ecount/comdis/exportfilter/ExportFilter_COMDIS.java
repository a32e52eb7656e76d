/*
 * Converts a COMDIS, EDIFACT or ECOUNT_DATEN XML element into one COMDIS EDIFACT output file and
 * writes it through the export context. processData reads the optional version parameter and
 * creates the file with newFile. It then hands each COMDIS message to a COMDIS_Writer with rising
 * UNH references and finally writes the result with saveFile. If initEdifactExportContext stored a
 * non-null context before processData runs, that context both creates and saves the file.
 * Otherwise the file is built on a lazily cached message descriptor manager and written as
 * ISO-8859-1 text.
 */
package de.lornerio.ecount.comdis.exportfilter;

import de.lornerio.ecount.comdis.COMDIS_MessageDescriptorManager;
import de.lornerio.ecount.comdis.COMDIS_Version;
import de.lornerio.ecount.comdis.COMDIS_Writer;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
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
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class ExportFilter_COMDIS implements I_EdifactExportFilter{

	/**
	 * The filter advertises exactly one content type, COMDIS, through getSupportedTypes.
	 */
	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays.asList(I_EdifactModel.EDI_CONTENT_TYPE.COMDIS); 
	/**
	 * Stays null when no versions are supplied, which makes getParameters return null and leaves
	 * processData without a forced version.
	 */
	private I_FilterParameter paramVersion = null;
	private I_EdifactExportContext ediCtx = null;
	private IMessageDescriptorManager mdm = null;

	public ExportFilter_COMDIS() {
		this(COMDIS_Version.values());
	}

	/**
	 * Each list item uses the version string as its key and shows the validity start in
	 * parentheses as its label; a null or empty array creates no parameter.
	 */
	public ExportFilter_COMDIS(COMDIS_Version[] versions) {
		if (versions != null && versions.length > 0) {
			I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
			for (int i = 0; i < versions.length; i++) {
				sVersions[i] = new I_FilterParameter.ListItem(versions[i].sVersion, versions[i].sVersion + "(" + versions[i].sValidityStartTimestamp + ")");
			}
			paramVersion = new DefaultListFilterParameter("Version", "COMDIS-Version", sVersions);
		}
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}

	@Override
	public I_FilterParameter[] getParameters() {
		return paramVersion != null ? new I_FilterParameter[] { paramVersion } : null;
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return "COMDIS";
	}

	@Override
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException, EdifactException, ConvertException, IOException {
		COMDIS_Version forceVersion = null;
		if (paramVersion != null) {
			String sVersion = paramVersion.getValue(ctx);
			forceVersion = COMDIS_Version.fromString(sVersion);
		}

		// Only an EDIFACT root is passed on, so its UNB reference can name the file; COMDIS and
		// ECOUNT_DATEN roots pass null.
		IEDIFACT_FileData ediFile = newFile(ctx, data instanceof EDIFACT ? (EDIFACT) data : null, progressWindow);

		COMDIS_Writer writer = new COMDIS_Writer(ediFile, ctx.getApplicationService(), forceVersion);

		// The counter starts at 1 and rises per written message, so three COMDIS messages inside
		// ECOUNT_DATEN get the references "1", "2" and "3".
		int unhRef = 1;
		if (data instanceof COMDIS) {
			COMDIS comdis = (COMDIS)data;
			writer.addCOMDIS(comdis, String.valueOf(unhRef++));
		} else if (data instanceof EDIFACT) {
			EDIFACT ediElem = (EDIFACT)data;
			COMDIS[] comdisElems = ediElem.getElems_COMDIS();
			// An EDIFACT root must hold exactly one COMDIS: none gives "No usable data found", and
			// more than one is rejected because one COMDIS may not carry several UNH messages.
			if (comdisElems.length <= 0)
				throw new ConvertException("No usable data found");

			if (comdisElems.length > 1)
				throw new ConvertException("In einer COMDIS sind mehrere Nachrichten (Multi-UNH) nicht zul\u00e4ssig (siehe BDEW Allgemeine Festlegungen)");

			writer.addCOMDIS(comdisElems[0], String.valueOf(unhRef++));
		} else if (data instanceof ECOUNT_DATEN) {
			// Messages from every EDIFACT child go into the same output file, and the error is
			// raised only if no child holds any COMDIS.
			EDIFACT[] ediElem = ((ECOUNT_DATEN)data).getElems_EDIFACT();
			boolean dataFound = false;
			for (int i=0; i<ediElem.length; i++) {
				COMDIS[] comdis = ediElem[i].getElems_COMDIS();
				if (comdis.length > 0) {
					for (COMDIS c : comdis) {
						writer.addCOMDIS(c, String.valueOf(unhRef++));
						dataFound = true;
					}
				}
			}
			if (!dataFound)
				throw new ConvertException("No usable data found");
		} else {
			throw new ConvertException("No usable data found");
		}

		// Saving happens only after every message has been added to the writer.
		saveFile(ediFile, ctx, progressWindow);
	}

	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		// Storing a context makes newFile and saveFile delegate to it, so it must be set before
		// processData to take effect.
		this.ediCtx = ctx;

	}

	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException {
		if (ediCtx == null) {
			// The descriptor manager is fetched once and reused by later exports through this
			// filter instance.
			if (mdm == null)
				mdm = COMDIS_MessageDescriptorManager.getInstance(ctx.getApplicationService());

			String unbRef = ediElem != null ? ediElem.getAtt_UNB_REF() : null;
			// When the UNB reference is absent or StringTools.isNull rejects it, the current time
			// in milliseconds is used instead.
			if (StringTools.isNull(unbRef))
				unbRef = String.valueOf(System.currentTimeMillis());

			return new EDIFACT_OutputFile(mdm, unbRef);
		} else {
			return ediCtx.newOutputFile(ediElem, progressWindow);
		}
	}

	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException {
		// The stream is named after the file data and is closed by try-with-resources even when
		// writing fails.
		try (OutputStream out = ctx.newFile(ediFile.getFilename())) {
			if (ediCtx != null) {
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			} else {
				// The flush is required because the writer itself is never closed, and characters
				// still buffered would be lost when only the underlying stream closes.
				Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
				ediFile.write(w, null);
				w.flush();
			}
		}
	}
}
