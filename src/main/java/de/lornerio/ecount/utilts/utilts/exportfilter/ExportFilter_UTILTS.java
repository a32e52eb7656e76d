/*
 * Exports one UTILTS message to an EDIFACT file. The constructor turns the given versions into an
 * optional list parameter. processData picks a version from that parameter or falls back to the
 * current one, creates an output file through newFile, writes the message with UTILTS_Writer and
 * stores it through saveFile. When initEdifactExportContext has set ediCtx before processData
 * runs, that context creates and saves the file; otherwise the file is built with a lazily cached
 * descriptor manager and written as ISO-8859-1 text.
 */
package de.lornerio.ecount.utilts.utilts.exportfilter;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_MessageDescriptorManager;
import de.lornerio.ecount.utilts.utilts.UTILTS_Version;
import de.lornerio.ecount.utilts.utilts.UTILTS_Writer;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UTILTS;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ExportFilter_UTILTS implements I_EdifactExportFilter {
	/**
	 * The only content type this filter offers; the instance initializer fills the one-slot list.
	 */
	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>(1) {{ add(I_EdifactModel.EDI_CONTENT_TYPE.UTILTS); }};
	/**
	 * Stays null when no versions are given, so getParameters returns null and processData always
	 * uses the current version.
	 */
	private I_FilterParameter paramVersion = null;
	private I_EdifactExportContext ediCtx = null;
	/**
	 * Fetched on the first newFile call without an export context and reused after that.
	 */
	private IMessageDescriptorManager mdm = null;
	
	public ExportFilter_UTILTS(UTILTS_Version[] versions) {
		super();
		if (versions != null && versions.length > 0) {
			I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
			for (int i = 0; i < versions.length; i++)
				sVersions[i] = new I_FilterParameter.ListItem(versions[i].sVersion, versions[i].sVersion + "(" + versions[i].sValidityStartTimestamp + ")");
			paramVersion = new DefaultListFilterParameter("Version", "UTILTS-Version", sVersions);
		}
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}

	@Override
	public I_FilterParameter[] getParameters() {
		return paramVersion != null ? new I_FilterParameter[]{ paramVersion } : null;
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return "UTILTS";
	}

	@Override
	public void processData(Element data, I_ExportContext ctx,
			I_ProgressMonitor progressWindow) throws CancelException,
			XMLException, EdifactException, ConvertException, IOException {
		UTILTS_Version version = null;
		if (paramVersion != null) {
			String sVersion = paramVersion.getValue(ctx);
			// An unknown or empty selection can make this null, which the next check handles.
			version = UTILTS_Version.fromString(sVersion);
		}
		if (version == null) // Dann letzte Version
			version = UTILTS_Version.getCurrent(ctx.getApplicationService());
		// Only an EDIFACT wrapper is handed on to the file; a bare UTILTS element gets null.
		IEDIFACT_FileData ediFile = newFile(ctx, data instanceof EDIFACT ? (EDIFACT)data : null, progressWindow);
		UTILTS_Writer writer = new UTILTS_Writer(ediFile, ctx.getApplicationService(), version);
		// Always 1, because at most one message is written per file.
		int unhRef = 1;
		if (data instanceof UTILTS) {
			UTILTS comdis = (UTILTS)data;
			writer.addUTILTS(comdis, String.valueOf(unhRef));
		} else if (data instanceof EDIFACT) {
			EDIFACT ediElem = (EDIFACT)data;
			UTILTS[] utilts = ediElem.getElems_UTILTS();
			// A wrapper with no UTILTS child is rejected below, and one with two or more is
			// rejected as multi-UNH.
			if (utilts.length > 0) {
				if (utilts.length > 1)
					throw new ConvertException("In einer UTILTS sind mehrere Nachrichten (Multi-UNH) nicht zul\u00e4ssig (siehe BDEW Allgemeine Festlegungen)");
				writer.addUTILTS(utilts[0], String.valueOf(unhRef));
			} else
				throw new ConvertException("No usable data found");
		} else
			throw new ConvertException("No usable data found");
		saveFile(ediFile, ctx, progressWindow);
	}

	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		ediCtx = ctx;
	}
	
	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException {
		if (ediCtx != null) {
			return ediCtx.newOutputFile(ediElem, progressWindow); 
		} else {
			if (mdm == null)
				mdm = UTILTS_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			// The file name comes from the current time in milliseconds, so two exports in the
			// same millisecond get the same name.
			return new EDIFACT_OutputFile(mdm, String.valueOf(System.currentTimeMillis())); 
		}
	}
	
	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException {
        // try-with-resources closes the target stream on both paths, including when writing
        // throws.
        try (OutputStream out = ctx.newFile(ediFile.getFilename())) {
        	if (ediCtx != null) {
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			} else {
				// The writer is left unclosed on purpose because the enclosing try already closes
				// the stream beneath it.
				@SuppressWarnings("resource")
				Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
				ediFile.write(w, null);
				// Without this flush, characters still buffered in the writer would be lost when
				// the stream closes.
				w.flush();
			}
        }
    }
}
