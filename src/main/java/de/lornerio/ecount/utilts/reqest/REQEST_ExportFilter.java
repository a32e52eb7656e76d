/*
 * Converts REQEST XML data into EDIFACT output files. The public processData first picks a message
 * version: the chosen list value if there is one, else the single fixed version, else the version
 * current at the application's reference date. It then dispatches on the element type. A single
 * REQEST or one EDIFACT container yields one file. An ECOUNT_DATEN element yields one file for
 * each container that holds REQEST messages. The private processData creates the file through
 * newFile, adds every message with derived references, and writes it through saveFile. If
 * initEdifactExportContext supplied a context, both creating and saving go through that context;
 * otherwise a descriptor manager is looked up once and the file is written as ISO-8859-1 text.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_MessageDescriptorManager;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQEST;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public class REQEST_ExportFilter implements I_EdifactExportFilter
{
	public String getShortName(I_ApplicationService appSvc)
	{
		return "REQEST";
	}

	/**
	 * Stays null until initEdifactExportContext is called. While it is set, newFile and saveFile
	 * delegate to it and never touch mdm.
	 */
	private I_EdifactExportContext ediCtx = null;

	/**
	 * Filled lazily by the first newFile call made without an export context, then reused for
	 * later files.
	 */
	private IMessageDescriptorManager mdm = null;
	/**
	 * Static, so every filter instance shares the last interchange reference handed out. The
	 * atomic update keeps concurrent exports from getting the same value.
	 */
	private static final AtomicLong LAST_UNB_REF = new AtomicLong();

	/**
	 * The constructor sets at most one of paramVersion and fixedVersion. One version sets
	 * fixedVersion, two or more build this list parameter, and a null or empty array sets neither.
	 */
	private I_FilterParameter paramVersion = null;

	private REQEST_Version fixedVersion = null;

	private static final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays
			.asList(new I_EdifactModel.EDI_CONTENT_TYPE[] { I_EdifactModel.EDI_CONTENT_TYPE.REQEST});

	private final EcountContext ctx;

	/**
	 * Each list item shows the version name with its description as label, and processData later
	 * resolves the chosen name back through REQEST_Version.fromString.
	 */
	public REQEST_ExportFilter(EcountContext ctx, REQEST_Version[] versions)
	{
		this.ctx = ctx;
		if (versions != null && versions.length > 0)
		{
			if (versions.length == 1)
			{
				this.fixedVersion = versions[0];
			}
			else
			{
				I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
				for (int i = 0; i < versions.length; i++)
				{
					sVersions[i] = new I_FilterParameter.ListItem(versions[i].name,
							versions[i].description);
				}
				this.paramVersion = new DefaultListFilterParameter("Version", "REQEST-Version", sVersions);
			}
		}
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
	{
		return contentTypes.iterator();
	}

	@Override
	public I_FilterParameter[] getParameters()
	{
		// Returns null rather than an empty array when there is no version to choose.
		return paramVersion != null ? new I_FilterParameter[] { paramVersion } : null;
	}

	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx)
	{
		this.ediCtx = ctx;
	}

	@Override
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException,
			EdifactException, ConvertException, IOException
	{
		REQEST_Version ver = null;

		// falls ein Versions-Parameter-Wert angegeben ist, versuche diese Version zu verwenden
		if (this.paramVersion != null)
		{
			String sVersion = this.paramVersion.getValue(ctx);
			// With nullable true, a missing or empty value gives null so the fallbacks apply. An
			// unknown value throws EdifactException and aborts the export.
			ver = REQEST_Version.fromString(sVersion, true);
		}
		// default-Fallback ist die einzige, oder neueste "hardcoded" Version
		if (ver == null)
		{
			ver = this.fixedVersion;
		}
		if (ver == null)
		{
			ver = REQEST_Version.getCurrent(ctx.getApplicationService());
		}

		if (data instanceof REQEST)
		{
			// einzelne REQEST-Nachricht
			processData(null, new REQEST[] { (REQEST) data }, ctx, progressWindow, ver);
		}
		else if (data instanceof EDIFACT)
		{
			// REQEST-EDIFACT-Container
			EDIFACT ediElem = (EDIFACT) data;
			// A container without REQEST messages reaches the private processData with an empty
			// array, which throws ConvertException.
			processData(ediElem, ediElem.getElems_REQEST(), ctx, progressWindow, ver);
		}
		else if (data instanceof ECOUNT_DATEN)
		{
			// ecount.xml, alles muss aus EDIFACT-Containern stammen
			EDIFACT[] ediElem = ((ECOUNT_DATEN) data).getElems_EDIFACT();
			boolean dataFound = false;
			for (int i = 0; i < ediElem.length; i++)
			{
				REQEST[] ordrspElems = ediElem[i].getElems_REQEST();
				// Containers without REQEST messages are skipped. The exception below is thrown
				// only if no container had any.
				if (ordrspElems.length > 0)
				{
					processData(ediElem[i], ordrspElems, ctx, progressWindow, ver);
					dataFound = true;
				}
			}
			if (!dataFound)
				throw new ConvertException("No usable data found");
		}
		else
		{
			throw new ConvertException("No usable data found");
		}
	}

	private void processData(EDIFACT edifactElem, REQEST[] msgElems, I_ExportContext ctx, I_ProgressMonitor progressWindow,
			REQEST_Version version) throws ConvertException, EdifactException, XMLException, IOException, CancelException
	{
		IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);
		REQEST_Writer writer = new REQEST_Writer(this.ctx, ediFile, version);
		String unbRef = ediFile.getUNB().getData("0020");
		if (msgElems.length > 0)
		{
			for (int i = 0; i < msgElems.length; i++)
			{
				// For example, an interchange reference of "1700000000000" (13 characters) gives
				// the first message "17000000000001". The tenth gets "170000000000010", and its
				// UNH reference keeps only the last 14 characters, "70000000000010".
				String bgmRef = unbRef + (i + 1);
				String unhRef = bgmRef.length() > 14 ? bgmRef.substring(bgmRef.length() - 14) : bgmRef;
				writer.addMessage(msgElems[i], unhRef, bgmRef);
			}
			// The file is saved only after all messages were added, so a failing message leaves no
			// file written.
			saveFile(ediFile, ctx, progressWindow);
		}
		else
		{
			throw new ConvertException("No usable data found");
		}
	}

	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException
	{
		// The export context is checked first, so mdm is never looked up while a context is
		// present.
		if (this.ediCtx != null)
		{
			// ggf. Spezial-Modul
			return this.ediCtx.newOutputFile(ediElem, progressWindow);
		}
		else if (this.mdm != null)
		{
			// The current time in milliseconds, raised by one above the last generated value where
			// needed so that it stays unique.
			return new EDIFACT_OutputFile(this.mdm, String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))));
		}
		else
		{
			// nur einmal bestimmen und cachen (nur wenn nicht aus Spezial-Modul)
			this.mdm = UTILTS_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			// For example, if the last reference was 1000 and the clock reads 900, the new
			// reference is 1001. If the clock reads 2000, the reference is 2000.
			return new EDIFACT_OutputFile(this.mdm, String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))));
		}
	}

	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws EdifactException, IOException, CancelException
	{
		// The stream comes from the export context under the file's own name. Try-with-resources
		// closes it even if writing fails.
		try (OutputStream out = ctx.newFile(ediFile.getFilename()))
		{
			if (this.ediCtx != null)
			{
				// ggf. Spezial-Modul
				this.ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			}
			else
			{
				// nur wenn nicht aus Spezial-Modul
				Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
				ediFile.write(w, null);
				// The writer buffers encoded characters. Closing only the underlying stream would
				// not flush them, so without this call the end of the file could be lost.
				w.flush();
			}
		}
	}
}
