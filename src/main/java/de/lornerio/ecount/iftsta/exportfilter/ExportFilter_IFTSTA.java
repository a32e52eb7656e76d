/*
 * Converts IFTSTA XML data into EDIFACT output files and writes them through the export context.
 * processData accepts a lone IFTSTA message, an EDIFACT element or an ECOUNT_DATEN root. Each
 * EDIFACT group with messages, or a lone message, becomes one output file, which IFTSTA_Writer
 * fills with each message header followed by its IFTSTA_POS and IFTSTA_WIM_POS records. When an
 * EDIFACT export context has been set through initEdifactExportContext, creating and saving files
 * is handed to it. Otherwise the filter builds files from a lazily loaded descriptor manager and
 * an interchange reference, and writes them itself. matches reports whether any message holds the
 * record kind that its BGM type needs.
 */
package de.lornerio.ecount.iftsta.exportfilter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.BGM_TYP;
import de.lornerio.ecount.iftsta.IFTSTA_MessageDescriptorManager;
import de.lornerio.ecount.iftsta.IFTSTA_Version;
import de.lornerio.ecount.iftsta.IFTSTA_Writer;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_POS;
import de.lornerio.ecount.xml.IFTSTA_WIM_POS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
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
import java.util.concurrent.atomic.AtomicLong;

public class ExportFilter_IFTSTA implements I_EdifactExportFilter, I_ExportFilter2 {

	/**
	 * One fixed entry; getSupportedTypes returns an iterator over it.
	 */
	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays.asList(I_EdifactModel.EDI_CONTENT_TYPE.IFTSTA);
	/**
	 * Stays null unless initEdifactExportContext sets it; while set, newFile and saveFile delegate
	 * to it instead of building and writing files here.
	 */
	private I_EdifactExportContext ediCtx = null;

	/**
	 * Loaded on the first newFile call made without ediCtx, then reused for later files.
	 */
	private IMessageDescriptorManager mdm = null;
	/**
	 * Shared by all instances; holds the last generated interchange reference so that two
	 * references requested in the same millisecond still differ.
	 */
	private static final AtomicLong LAST_UNB_REF = new AtomicLong();
	/**
	 * For a non-empty versions array exactly one of paramVersion and fixedVersion is set; for a
	 * null or empty array both stay null and no version is forced.
	 */
	private I_FilterParameter paramVersion = null;
	private IFTSTA_Version fixedVersion = null;

	public ExportFilter_IFTSTA() {
		this(IFTSTA_Version.values());
	}

	/**
	 * @param versions
	 *          Nur die in {@code versions} enthaltenen Versionen werden zur
	 *          Verfügung gestellt. Ist es genau eine, wird sie fest verwendet,
	 *          sonst wird sie über einen Parameter ausgewählt.
	 */
	public ExportFilter_IFTSTA(IFTSTA_Version[] versions) {
		if (versions != null && versions.length > 0) {
			if (versions.length == 1) {
				this.fixedVersion = versions[0];
			}
			else {
				// One list item per version, in array order, using its name as the value and its
				// description as the display text.
				I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
				for (int i = 0; i < versions.length; i++) {
					sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
				}
				this.paramVersion = new DefaultListFilterParameter("Version", "IFTSTA-Version", sVersions);
			}
		}
	}

	@Deprecated
	public ExportFilter_IFTSTA(EcountContext ctx) {
		// The context argument is ignored; every IFTSTA_Version constant is offered, as with the
		// no-argument constructor.
		this(IFTSTA_Version.values());
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}

	@Override
	public I_FilterParameter[] getParameters() {
		// Returns null rather than an empty array when a version is fixed or none was configured.
		return paramVersion != null
				? new I_FilterParameter[] { paramVersion }
				: null;
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return "IFTSTA";
	}

	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		this.ediCtx = ctx;
	}

	@Override
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException, EdifactException, ConvertException, IOException {

		// A version picked through the parameter takes precedence; when that yields null,
		// fixedVersion is used, and that may also be null.
		IFTSTA_Version forceVersion = null;
		if (paramVersion != null) {
			String sVersion = paramVersion.getValue(ctx);
			forceVersion = IFTSTA_Version.fromString(sVersion, true);
		}

		if (forceVersion == null) {
			forceVersion = fixedVersion;
		}

		if (data instanceof IFTSTA) {
			processData(null, new IFTSTA[] { (IFTSTA) data }, ctx, progressWindow, forceVersion);
		}
		else if (data instanceof EDIFACT) {
			EDIFACT ediElem = (EDIFACT) data;
			processData(ediElem, ediElem.getElems_IFTSTA(), ctx, progressWindow, forceVersion);
		}
		else if (data instanceof ECOUNT_DATEN) {
			// Each EDIFACT child that has at least one IFTSTA message gets its own output file and
			// children without messages are skipped; the conversion fails only when no child has
			// any.
			EDIFACT[] ediElem = ((ECOUNT_DATEN) data).getElems_EDIFACT();
			boolean dataFound = false;
			for (int i = 0; i < ediElem.length; i++) {
				IFTSTA[] iftstaElems = ediElem[i].getElems_IFTSTA();
				if (iftstaElems.length > 0) {
					processData(ediElem[i], iftstaElems, ctx, progressWindow, forceVersion);
					dataFound = true;
				}
			}

			if (!dataFound) {
				throw new ConvertException("No usable data found");
			}
		}
		else {
			throw new ConvertException("No usable data found");
		}
	}

	private void processData(EDIFACT edifactElem, IFTSTA[] iftstaElems, I_ExportContext ctx, I_ProgressMonitor progressWindow, IFTSTA_Version forceVersion) throws ConvertException, EdifactException, XMLException, IOException, CancelException {
		IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);

		IFTSTA_Writer writer = new IFTSTA_Writer(ediFile, ctx.getApplicationService(), forceVersion);
		// Base for the UNH references, in seconds. Each message appends its 1-based index, so with
		// a clock reading of 1234567 seconds the messages get 1234567-1, 1234567-2 and so on.
		String unhRef = String.valueOf(System.currentTimeMillis() / 1000);
		if (iftstaElems.length > 0) {
			for (int i = 0; i < iftstaElems.length; i++) {

				// The message header must be added before its records, and all POS records go in
				// before the WIM records.
				writer.addIFTSTA(iftstaElems[i], unhRef + "-" + (i + 1));

				IFTSTA_POS[] records = iftstaElems[i].getElems_IFTSTA_POS();
				for (IFTSTA_POS pos : records) {
					writer.addIftstaRecord(pos);
				}
				IFTSTA_WIM_POS[] wimPos = iftstaElems[i].getElems_IFTSTA_WIM_POS();
				for (IFTSTA_WIM_POS rec : wimPos) {
					writer.addWimPos(rec);
				}
			}

			saveFile(ediFile, ctx, progressWindow, edifactElem);
		}
		else {
			// Reached when an EDIFACT element with no IFTSTA children is passed in directly.
			throw new ConvertException("No usable data found");
		}
	}

	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException {

		if (ediCtx != null) {
			return ediCtx.newOutputFile(ediElem, progressWindow);
		}

		if (mdm == null) {
			mdm = IFTSTA_MessageDescriptorManager.getInstance(ctx.getApplicationService());
		}

		// ediElem is null for a lone IFTSTA message, so a fresh reference is generated in that
		// case too.
		String unbRef = ediElem != null ? ediElem.getAtt_UNB_REF() : null;
		if (StringTools.isNull(unbRef)) {
			// Takes the larger of last+1 and the current milliseconds. If last is 5000 and the
			// clock also reads 5000, the result is 5001; if the clock reads 7000, the result is
			// 7000. The atomic update keeps references increasing across threads.
			unbRef = String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
		}

		return new EDIFACT_OutputFile(mdm, unbRef);
	}

	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow, EDIFACT edifactElem) throws EdifactException, IOException, CancelException {
		// write File
		if (this.ediCtx != null) {
			// The delegated path always uses the file's own generated name.
			try (OutputStream out = ctx.newFile(ediFile.getFilename())) {
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			}
		}
		else {
			String fileName = ediFile.getFilename();
			String newline = null;
			// A DATEINAME attribute is put in front of the generated filename and also makes write
			// receive the platform line separator; without it, newline stays null.
			String dateName = edifactElem != null ? edifactElem.getAtt_DATEINAME() : null;
			if (StringTools.isNotNull(dateName)) {
				fileName = dateName + fileName;
				newline = java.lang.System.lineSeparator();
			}
			try (OutputStream out = ctx.newFile(fileName)) {
				// Output is encoded as ISO-8859-1. The flush is needed because only the underlying
				// stream is closed by try-with-resources, so text still buffered in the
				// OutputStreamWriter would otherwise be lost.
				Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
				ediFile.write(w, newline);
				w.flush();
			}
		}
	}

	/**
	 * Only ECOUNT_DATEN and EDIFACT roots can match; a bare IFTSTA or any other element yields
	 * false.
	 */
	public boolean matches(ECOUNT_Element xmlRoot) {
		if (xmlRoot instanceof ECOUNT_DATEN) {
			return _matches((ECOUNT_DATEN) xmlRoot);
		}
		else if (xmlRoot instanceof EDIFACT) {
			return _matches((EDIFACT) xmlRoot);
		}
		return false;
	}

	private boolean _matches(ECOUNT_DATEN xmlRoot) {
		EDIFACT[] edi = xmlRoot.getElems_EDIFACT();
		for (EDIFACT e : edi) {
			if (_matches(e)) {
				return true;
			}
		}
		return false;
	}

	private boolean _matches(EDIFACT xmlRoot) {
		IFTSTA[] i = xmlRoot.getElems_IFTSTA();
		for (IFTSTA ii : i) {
			if (_matches(ii)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A MaBiS message needs at least one IFTSTA_POS record, and every other BGM type needs at
	 * least one IFTSTA_WIM_POS record. A BGM type that cannot be parsed counts as no match.
	 */
	private boolean _matches(IFTSTA i) {
		try {
			BGM_TYP bgm = BGM_TYP.fromString(i.getAtt_BGM_TYPE());
			switch (bgm) {
			case MaBiS:
				return i.getCountIFTSTA_POS() > 0;
			default:
				return i.getCountIFTSTA_WIM_POS() > 0;
			}
		}
		catch (EdifactException e) {
			return false;
		}
	}

}
