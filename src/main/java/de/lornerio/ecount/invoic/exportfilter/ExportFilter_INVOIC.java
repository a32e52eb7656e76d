/*
 * Converts INVOIC XML elements into EDIFACT output files. The public processData accepts a single
 * INVOIC, an EDIFACT element or an ECOUNT_DATEN element and passes each group of invoices to a
 * private step. That step picks the version, opens a file, feeds each invoice to an INVOIC_Writer
 * and saves the file. If initEdifactExportContext has supplied a context, file creation and saving
 * are delegated to it; otherwise the filter builds the file itself and writes it as ISO-8859-1.
 */
package de.lornerio.ecount.invoic.exportfilter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.invoic.INVOIC_MessageDescriptorManager;
import de.lornerio.ecount.invoic.INVOIC_VERSION;
import de.lornerio.ecount.invoic.INVOIC_Writer;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVOIC;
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
import java.util.concurrent.atomic.AtomicLong;

public class ExportFilter_INVOIC implements I_EdifactExportFilter
{

	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays.asList(I_EdifactModel.EDI_CONTENT_TYPE.INVOIC);

	/**
	 * This stays null unless the constructor receives two or more versions, in which case
	 * getParameters returns null and no version is read from the context.
	 */
	private I_FilterParameter paramVersion = null;

	private final INVOIC_VERSION fixedVersion;

	/**
	 * This is set only by the two-argument constructor; when it is null, processData uses
	 * INVOIC_FieldStore.getInstance instead.
	 */
	private INVOIC_FieldStore invcCnst = null;

	private I_EdifactExportContext ediCtx = null;

	private IMessageDescriptorManager mdm = null;
	/**
	 * Because the counter is static, the UNB references generated by all instances of this filter
	 * share one increasing sequence.
	 */
	private static final AtomicLong LAST_UNB_REF = new AtomicLong();

	public ExportFilter_INVOIC()
	{
		this(INVOIC_VERSION.values());
	}

	public ExportFilter_INVOIC(INVOIC_FieldStore invcCnst, INVOIC_VERSION[] versions)
	{
		this(versions);
		this.invcCnst = invcCnst;
	}

	public ExportFilter_INVOIC(INVOIC_VERSION[] versions)
	{
		// Null or empty input leaves neither a fixed version nor a parameter, so processData
		// passes a null version to the writer.
		if (versions == null || versions.length <= 0)
		{
			fixedVersion = null;
		}
		else if (versions.length == 1)
		{
			fixedVersion = versions[0];
		}
		else
		{
			I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];

			for (int i = 0; i < versions.length; i++)
			{
				// The key is the bare version string, which processData later parses with
				// INVOIC_VERSION.fromString; the label adds the validity start in parentheses.
				sVersions[i] = new I_FilterParameter.ListItem(versions[i].sVersion, versions[i].sVersion + "(" + versions[i].sValidityStartTimestamp + ")");
			}

			paramVersion = new DefaultListFilterParameter("Version", "INVOIC-Version", sVersions);
			fixedVersion = null;
		}
	}

	public void initEdifactExportContext(I_EdifactExportContext ctx)
	{
		ediCtx = ctx;
	}

	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
	{
		return contentTypes.iterator();
	}

	public I_FilterParameter[] getParameters()
	{
		return (paramVersion != null ? new I_FilterParameter[] { paramVersion } : null);
	}

	@SuppressWarnings("deprecation")
	public String getShortName(I_ApplicationService appSvc)
	{
		return getShortName2(appSvc);
	}

	public String getShortName2(EcountContext appSvc)
	{
		String name = "BDEW INVOIC";
		if (fixedVersion != null)
			name += " " + fixedVersion.sVersion;
		return name;
	}

	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException, EdifactException, ConvertException, IOException
	{
		if (data instanceof INVOIC)
		{
			processData(null, new INVOIC[] { (INVOIC) data }, ctx, progressWindow);
		}
		else if (data instanceof EDIFACT)
		{
			EDIFACT ediElem = (EDIFACT) data;

			processData(ediElem, ediElem.getElems_INVOIC(), ctx, progressWindow);
		}
		else if (data instanceof ECOUNT_DATEN)
		{
			EDIFACT[] ediElem = ((ECOUNT_DATEN) data).getElems_EDIFACT();
			boolean dataFound = false;

			// Each EDIFACT child that has invoices gets its own file, and children without
			// invoices are skipped; the exception follows only if every child was empty.
			for (int i = 0; i < ediElem.length; i++)
			{
				INVOIC[] invoices = ediElem[i].getElems_INVOIC();
				if (invoices.length > 0)
				{
					processData(ediElem[i], invoices, ctx, progressWindow);
					dataFound = true;
				}
			}

			if (!dataFound)
			{
				throw new ConvertException("No usable data found");
			}
		}
		else
		{
			throw new ConvertException("No usable data found");
		}
	}

	private void processData(EDIFACT edifactElem, INVOIC[] invoicElems, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws ConvertException, EdifactException, XMLException, IOException, CancelException
	{
		INVOIC_VERSION forceVersion = null;

		// ggf. Version bestimmen
		if (paramVersion != null)
		{
			String sVersion = paramVersion.getValue(ctx);
			// If this yields null, the fixed version is tried next, but that is null whenever a
			// parameter exists.
			forceVersion = INVOIC_VERSION.fromString(sVersion);
		}

		// Fixe Version ?
		if (forceVersion == null)
			forceVersion = fixedVersion;

		IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);
		INVOIC_Writer writer = new INVOIC_Writer(ctx.getApplicationService(), ediFile, forceVersion, (invcCnst != null) ? invcCnst : INVOIC_FieldStore.getInstance(ctx.getApplicationService()));

		if (invoicElems.length > 0)
		{
			for (int i = 0; i < invoicElems.length; i++)
			{
				// UNH references restart at 1 for each file; for example, three invoices get 1, 2
				// and 3.
				String unhRef = String.valueOf(i + 1);
				writer.addInvoic(invoicElems[i], unhRef);
			}
			saveFile(ediFile, ctx, progressWindow);
		}
		else
		{
			// This is reached for an EDIFACT element with no invoices, because only the
			// ECOUNT_DATEN path checks beforehand; newFile has already run by then.
			throw new ConvertException("No usable data found");
		}
	}

	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException
	{
		if (ediCtx != null)
			return ediCtx.newOutputFile(ediElem, progressWindow);
		else
		{
			if (mdm == null)
			{
				mdm = INVOIC_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			}
			String unbRef = (ediElem != null) ? ediElem.getAtt_UNB_REF() : null;
			if (StringTools.isNull(unbRef))
				unbRef = String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
			return new EDIFACT_OutputFile(mdm, unbRef);
		}
	}

	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException
	{
		try (OutputStream out = ctx.newFile(ediFile.getFilename()))
		{
			if (ediCtx != null)
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			else
			{
				Writer writer = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
				ediFile.write(writer, null);
				// The flush is required because this writer is never closed, so any characters
				// still buffered in it would be lost when the stream closes.
				writer.flush();
			}
		}
	}

}
