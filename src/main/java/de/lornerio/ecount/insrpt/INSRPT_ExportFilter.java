/*
 * Turns an INSRPT XML tree into EDIFACT interchange files. processData first picks a version: the
 * user's list choice, else the single version given to the constructor, else
 * INSRPT_Version.getCurrent(). It then splits the input element into groups of INSRPT messages,
 * builds one file per group through INSRPT_Writer, and saves it. When initEdifactExportContext has
 * supplied a context beforehand, files are created and saved through it; otherwise a standalone
 * EDIFACT_OutputFile is written as ISO-8859-1.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INSRPT;
import de.lornerio.ecount.xml.INSRPT_MELD;
import de.lornerio.ecount.xml.INSRPT_POS;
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
import java.util.concurrent.atomic.AtomicLong;

class INSRPT_ExportFilter implements I_EdifactExportFilter {
	/**
	 * Holds exactly one content type. The double-brace initializer creates an anonymous ArrayList
	 * subclass that fills itself in its instance initializer.
	 */
	private final static Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes =
			new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>(1) {{
				add(I_EdifactModel.EDI_CONTENT_TYPE.INSRPT);
			}};

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return "INSRPT";
	}

	private final EcountContext ctx;
	private I_EdifactExportContext ediCtx = null;
	private IMessageDescriptorManager mdm = null;
	/**
	 * Static, so every filter instance in the JVM draws from the same counter of interchange
	 * references.
	 */
	private static final AtomicLong LAST_UNB_REF = new AtomicLong();

	/**
	 * Set only when more than one version is passed in, while fixedVersion is set only for exactly
	 * one; a null or empty array leaves both null.
	 */
	private I_FilterParameter paramVersion = null;
	private INSRPT_Version fixedVersion = null;

	public INSRPT_ExportFilter(EcountContext ctx, INSRPT_Version[] versions) {
		this.ctx = ctx;

		if (versions != null && versions.length > 0) {
			if (versions.length == 1)
				fixedVersion = versions[0];
			else {
				// With three versions, for example, the list parameter gets three items keyed by
				// ediCode and labelled with description.
				I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];

				for (int i = 0; i < versions.length; i++)
					sVersions[i] = new I_FilterParameter.ListItem(versions[i].ediCode, versions[i].description);

				paramVersion = new DefaultListFilterParameter("Version", "INSRPT-Version", sVersions);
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
		return (paramVersion != null) ? new I_FilterParameter[]{paramVersion} : null;
	}

	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		this.ediCtx = ctx;
	}

	@Override
	public void processData(Element data, I_ExportContext ctx,
	                        final I_ProgressMonitor progressWindow)
			throws CancelException, XMLException, EdifactException,
			ConvertException, IOException {
		INSRPT_Version ver = null;

		if (paramVersion != null) {
			String sVersion = paramVersion.getValue(ctx);
			ver = INSRPT_Version.fromString(sVersion, true);
		}

		// Reached when there is no list parameter or fromString gave null for the chosen value.
		if (ver == null)
			ver = fixedVersion;

		if (ver == null)
			ver = INSRPT_Version.getCurrent();

		// A bare INSRPT is wrapped in a one-element array with no EDIFACT parent, so newFile
		// receives null as its element.
		if (data instanceof INSRPT)
			processData(null, new INSRPT[]{(INSRPT) data}, ctx, progressWindow, ver);
		else if (data instanceof EDIFACT) {
			final EDIFACT ediElem = (EDIFACT) data;
			processData(ediElem, ediElem.getElems_INSRPT(), ctx, progressWindow, ver);
		}
		else if (data instanceof ECOUNT_DATEN) {
			final EDIFACT[] ediElem = ((ECOUNT_DATEN) data).getElems_EDIFACT();
			boolean dataFound = false;

			// Each EDIFACT child that holds at least one INSRPT gets its own file; children
			// without messages are skipped, and the exception below is thrown only if none had
			// any.
			for (int i = 0; i < ediElem.length; i++) {
				final INSRPT[] ordrspElems = ediElem[i].getElems_INSRPT();
				if (ordrspElems.length > 0) {
					processData(ediElem[i], ordrspElems, ctx, progressWindow, ver);
					dataFound = true;
				}
			}

			if (!dataFound)
				throw new ConvertException("No usable data found");
		}
		else
			throw new ConvertException("No usable data found");
	}

	private void processData(EDIFACT edifactElem, INSRPT[] msgElems,
	                         I_ExportContext ctx,
	                         I_ProgressMonitor progressWindow,
	                         INSRPT_Version version)
			throws ConvertException, EdifactException, XMLException,
			IOException, CancelException {
		// The file is created before msgElems is checked, so an empty array still calls newFile
		// before the exception is thrown.
		IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);
		INSRPT_Writer writer = new INSRPT_Writer(this.ctx, ediFile, version);

		if (msgElems.length > 0) {
			for (int i = 0; i < msgElems.length; i++) {
				// Messages are numbered as 1-based strings: the first is "1", the second "2".
				writer.addMessage(msgElems[i], String.valueOf(i + 1));

				// Calls follow tree order: a message, then each of its reports directly followed
				// by that report's positions.
				for (INSRPT_MELD meld : msgElems[i].getElems_INSRPT_MELD()) {
					writer.addMeldung(meld);

					for (INSRPT_POS pos : meld.getElems_INSRPT_POS())
						writer.addPos(pos);
				}
			}

			saveFile(ediFile, ctx, progressWindow);
		}
		else
			throw new ConvertException("No usable data found");
	}

	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem,
			I_ProgressMonitor progressWindow) throws EdifactException {
		if (ediCtx != null)
			return ediCtx.newOutputFile(ediElem, progressWindow);
		else {
			// Created on first use and kept in this field for later files.
			if (mdm == null)
				mdm = INSRPT_MessageDescriptorManager.getInstance(ctx.getApplicationService());

			// The reference is the larger of last+1 and the current time in milliseconds. With
			// last=1000 and now=900 it is 1001; with last=1000 and now=5000 it is 5000. Two files
			// in the same millisecond therefore still get different, increasing values.
			return new EDIFACT_OutputFile(mdm, String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))));
		}
	}

	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx,
			final I_ProgressMonitor progressWindow) throws EdifactException,
			IOException, CancelException {
		// The try-with-resources block closes the stream on both paths, including when an
		// exception is thrown.
		try (OutputStream out = ctx.newFile(ediFile.getFilename())) {
			if (ediCtx != null)
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			else {
				Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);

				ediFile.write(w, null);

				// The writer itself is never closed, so without this flush, characters buffered in
				// the OutputStreamWriter would not reach the stream before it closes.
				w.flush();
			}
		}
	}
}
