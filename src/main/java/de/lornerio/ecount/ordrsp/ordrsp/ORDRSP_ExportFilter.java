/*
 * Turns ORDRSP XML elements into EDIFACT output files and writes each one through the export
 * context. The public processData picks a version (the user's list choice, else the single fixed
 * version, else the one current by system date), then dispatches on the element type. The private
 * processData builds one file per EDIFACT group via newFile, feeds every ORDRSP header followed by
 * its POS and NAD children to an ORDRSP_Writer, and hands the file to saveFile. If
 * initEdifactExportContext was called beforehand, file creation and saving go through that
 * context; otherwise a standalone EDIFACT_OutputFile is built and written as ISO-8859-1.
 */
package de.lornerio.ecount.ordrsp.ordrsp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ORDRSP_MessageDescriptorManager;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDRSP;
import de.lornerio.ecount.xml.ORDRSP_NAD;
import de.lornerio.ecount.xml.ORDRSP_POS;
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
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

public class ORDRSP_ExportFilter implements I_EdifactExportFilter {

	/**
	 * Shared by all instances and filled once by the static block, so getSupportedTypes always
	 * yields exactly the ORDRSP type.
	 */
	private static final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new Vector<I_EdifactModel.EDI_CONTENT_TYPE>(); 
	private final ORDRSP_FieldStore fieldStore;
	
	static {
		contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ORDRSP);
	}
	
	/**
	 * Stays null until initEdifactExportContext runs; newFile and saveFile both branch on it, so
	 * it must be set before processData for the context path to be used.
	 */
	private I_EdifactExportContext ediCtx = null;
	/**
	 * Fetched lazily on the first standalone newFile call and reused for every later file of this
	 * instance.
	 */
	private IMessageDescriptorManager mdm = null;
	/**
	 * Static, so every filter instance draws from the same strictly increasing sequence of file
	 * references.
	 */
	private static final AtomicLong LAST_UNB_REF = new AtomicLong();

	/**
	 * At most one of paramVersion and fixedVersion is set: one version sets fixedVersion, several
	 * set the parameter, and null or empty input leaves both null.
	 */
	private I_FilterParameter paramVersion = null;
	private ORDRSP_Version fixedVersion = null;
	
		
	public ORDRSP_ExportFilter(EcountContext ctx, ORDRSP_Version[] versions) {
		fieldStore = ORDRSP_FieldStore.getInstance(ctx);

		if (versions != null && versions.length > 0) {
			if (versions.length == 1) {
				fixedVersion = versions[0];
			}
			else {
				I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
				for (int i=0; i<versions.length; i++) {
					// Each list item pairs the version's name (which fromString later parses) with
					// its description, shown as the label.
					sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
				}
				paramVersion = new DefaultListFilterParameter("Version", "ORDRSP-Version", sVersions);
			}
		}
	}
	
	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}

	@Override
	public I_FilterParameter[] getParameters() {
		// Returns null rather than an empty array when there is no version to choose.
		return paramVersion != null
				? new I_FilterParameter[]{paramVersion}
				: null;
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return "ORDRSP";
	}

	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		this.ediCtx = ctx;
	}
	
	@Override
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws CancelException, XMLException, EdifactException,	ConvertException, IOException {
		
		ORDRSP_Version ver = null;
		if (paramVersion != null) {
			String sVersion = paramVersion.getValue(ctx);
			// With nullable set to true, an empty selection yields null and falls through to the
			// fallbacks, while an unknown name throws EdifactException.
			ver = ORDRSP_Version.fromString(sVersion, true);
		}
		if (ver == null) ver = fixedVersion;
		// Last resort when neither a choice nor a fixed version exists; this getCurrent overload
		// uses the system clock.
		if (ver == null) ver = ORDRSP_Version.getCurrent();
		
		if (data instanceof ORDRSP) {
			processData(null, new ORDRSP[] {(ORDRSP)data}, ctx, progressWindow, ver);
		}
		else if (data instanceof EDIFACT) {
			EDIFACT ediElem = (EDIFACT)data;
			processData(ediElem, ediElem.getElems_ORDRSP(), ctx, progressWindow, ver);
		}
		else if (data instanceof ECOUNT_DATEN) {
			// Each EDIFACT child that holds ORDRSP elements becomes its own output file; children
			// without any are skipped.
			EDIFACT[] ediElem = ((ECOUNT_DATEN)data).getElems_EDIFACT();
			boolean dataFound = false;
			for (int i=0; i<ediElem.length; i++) {
				ORDRSP[] ordrspElems = ediElem[i].getElems_ORDRSP();
				if (ordrspElems.length > 0) {
					processData(ediElem[i], ordrspElems, ctx, progressWindow, ver);
					dataFound = true;
				}
			}
			// Only thrown when no EDIFACT child had an ORDRSP, including an ECOUNT_DATEN with no
			// children at all.
			if (!dataFound) throw new ConvertException("No usable data found");
		}
		else {
			throw new ConvertException("No usable data found");
		}
	}

	private void processData(EDIFACT edifactElem, ORDRSP[] ordrspElems, I_ExportContext ctx, I_ProgressMonitor progressWindow, ORDRSP_Version version)
			throws ConvertException, EdifactException, XMLException, IOException, CancelException {

		IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);

		ORDRSP_Writer writer = new ORDRSP_Writer(ediFile, fieldStore, version);
		// Base reference in epoch seconds, suffixed with a 1-based index per message, e.g.
		// 1700000000 gives "1700000000-1", "1700000000-2".
		String unhRef = String.valueOf(System.currentTimeMillis()/1000);

		if (ordrspElems.length > 0) {
			for (int i = 0; i < ordrspElems.length; i++) {
				ORDRSP ordrsp = ordrspElems[i];
				writer.addORDRSP(ordrsp, unhRef+"-"+(i+1));
				// Within each message the order is fixed: the header first, then all POS entries,
				// then all NAD entries.
				for (ORDRSP_POS pos : ordrsp.getElems_ORDRSP_POS()) {
					writer.addORDRSP_POS(pos);
				}
				for (ORDRSP_NAD nad : ordrsp.getElems_ORDRSP_NAD()) {
					writer.addORDRSP_NAD(nad);
				}
			}
		}
		else {
			// Reached when an EDIFACT element has no ORDRSP children; the file already made by
			// newFile is then never saved.
			throw new ConvertException("No usable data found");
		}

		saveFile(ediFile, ctx, progressWindow);
	}

	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow)
			throws EdifactException {
		// On the context path the file is created from the EDIFACT element, which may be null when
		// a bare ORDRSP was passed in.
		if (ediCtx != null)
			return ediCtx.newOutputFile(ediElem, progressWindow);
		else {
			if (mdm == null) {
				mdm = ORDRSP_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			}
			// The reference is the larger of last+1 and the current millis, so two files created
			// in the same millisecond still differ: last 1700000000000 with that same clock value
			// gives 1700000000001.
			return new EDIFACT_OutputFile(mdm, String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))));
		}

	}
	
	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws EdifactException, IOException, CancelException {

		// The output stream is named after the EDIFACT file's own filename and is opened before
		// either branch writes to it.
		OutputStream out = ctx.newFile(ediFile.getFilename());
		try {
			if (ediCtx != null)
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			else {
				// The standalone path encodes as ISO-8859-1 and flushes the writer so buffered
				// characters reach the stream before the finally block closes it.
				Writer w = new OutputStreamWriter(out, "ISO-8859-1");
				ediFile.write(w, null);
				w.flush();
			}
		}
		finally {
			// Closes the stream even when writing throws, so no file handle is left open.
			out.close();
		}
	}

}
