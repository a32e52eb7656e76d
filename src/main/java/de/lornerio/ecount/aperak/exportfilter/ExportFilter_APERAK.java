/*
 * Exports APERAK content as EDIFACT files, writing one output file for each APERAK element found
 * in an EDIFACT tree. The constructor builds a list parameter of every known APERAK version, and
 * getParameters exposes it to the caller. processData reads the chosen value back from the export
 * context. Each file gets its own interchange reference from the export context and a message
 * reference counting up from 1. If an EDIFACT export context was set through
 * initEdifactExportContext before processData, it does the saving; otherwise the file is written
 * directly as ISO-8859-1 text.
 */
package de.lornerio.ecount.aperak.exportfilter;

import de.lornerio.ecount.aperak.APERAK_MessageDescriptorManager;
import de.lornerio.ecount.aperak.APERAK_VERSION;
import de.lornerio.ecount.aperak.APERAK_Writer;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.APERAK;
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
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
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

public class ExportFilter_APERAK implements I_EdifactExportFilter
{
	//Members
	private final EcountContext ctx;
	/**
	 * Stays null until initEdifactExportContext is called, in which case processData writes the
	 * file itself instead of delegating.
	 */
	private I_EdifactExportContext ediCtx = null;
	/**
	 * The constructor always assigns this, so getParameters returns a one-element array.
	 */
	private DefaultListFilterParameter paramVersion;

	//Constants
	private static final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>();
	/**
	 * Shared static list holding the single supported content type; getSupportedTypes returns an
	 * iterator over this same collection.
	 */
	static
	{
		contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.APERAK);
	}

	//---  [new] ExportFilter_APERAK  ---------------------------------------------------
	/**
	 * ctor
	 * @param ctx the ecount context
	 */
	public ExportFilter_APERAK(EcountContext ctx)
	{
		this.ctx = ctx;
		//Initialize ui parameter
		//Version
		{
			Collection<I_FilterParameter.ListItem> cVersions = new ArrayList<I_FilterParameter.ListItem>();
			for (EDIFACT_MessageVersion v : APERAK_VERSION.getAllVersions())
			{
				// Each list item pairs the version code, which becomes the parameter value, with
				// its display label.
				cVersions.add(new I_FilterParameter.ListItem(v.getVersionCode(), v.getLabel()));
			}
			paramVersion =
				new DefaultListFilterParameter("Version",  //$NON-NLS-1$
					"APERAK-Version",  //$NON-NLS-1$
					cVersions.toArray(new I_FilterParameter.ListItem[cVersions.size()])
				);
		}
	}

	//---  initEdifactExportContext  -----------------------------------------------------
	/**
	 * (non javadoc)
	 * @see de.lornerio.edifact.gui.I_EdifactExportFilter#initEdifactExportContext(
	 * 	de.lornerio.edifact.gui.I_EdifactExportContext )
	 */
	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx)
	{
		this.ediCtx = ctx;
	}

	//---  getParameters  ----------------------------------------------------------------
	/**
	 * (non javadoc)
	 * @see de.lornerio.edifact.gui.I_EdifactExportFilter#getParameters()
	 */
	@Override
	public I_FilterParameter[] getParameters()
	{
		Collection<I_FilterParameter> cRet = new ArrayList<I_FilterParameter>();

		if (paramVersion != null)
		{
			cRet.add(paramVersion);
		}
		return cRet.toArray(new I_FilterParameter[cRet.size()]);
	}

	//---  getShortName  -----------------------------------------------------------------
	/**
	 * (non javadoc)
	 * @see de.lornerio.edifact.gui.I_EdifactExportFilter#getShortName(
	 * 	de.lornerio.ecount.gui_ifc.I_ApplicationService )
	 */
	@Override
	public String getShortName(I_ApplicationService applicationService)
	{
		return "APERAK"; //$NON-NLS-1$
	}

	//---  getSupportedTypes  ------------------------------------------------------------
	/**
	 * @see de.lornerio.edifact.gui.I_EdifactExportFilter#getSupportedTypes()
	 */
	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
	{
		return contentTypes.iterator();
	}

	//---  processData  ------------------------------------------------------------------
	/**
	 * @see de.lornerio.edifact.gui.I_EdifactExportFilter#processData(de.lornerio.xml.Element,
	 * 	de.lornerio.edifact.gui.I_ExportContext, de.lornerio.edifact.I_ProgressMonitor)
	 */
	@Override
	public void processData(
		Element data,
		I_ExportContext expCtx,
		I_ProgressMonitor progressWindow )
		throws CancelException, XMLException, EdifactException,
		ConvertException, IOException
	{
		// Data that is not an EDIFACT element is ignored without an exception and without
		// producing any file.
		if (data instanceof EDIFACT)
		{
			APERAK[] apElems = ((EDIFACT)data).getElems_APERAK();
			// An EDIFACT tree without APERAK elements fails here, before any interchange reference
			// is requested or file created.
			if (apElems.length <= 0)
			{
				throw new ConvertException(
					"No APERAK data found"); //$NON-NLS-1$
			}

			// Parameter auswerten
			APERAK_VERSION forceVersion = APERAK_VERSION.getCurrent(ctx);
			// A null value means no version was chosen, so the current version from the ecount
			// context is kept; otherwise the chosen code is parsed.
			String sForceVersion = paramVersion.getValue(expCtx);
			if (sForceVersion != null)
			{
				forceVersion = APERAK_VERSION.fromString(sForceVersion, false);
			}

			IMessageDescriptorManager msgMan =
				APERAK_MessageDescriptorManager.getInstance(ctx);
			// Each element becomes a separate interchange, e.g. three elements yield three files
			// with message references "1", "2" and "3".
			for (int i = 0; i < apElems.length; i++)
			{
				// Requested once per element, so every output file carries its own reference.
				String unbRef = expCtx.requestUNB_REF();

				EDIFACT_OutputFile ediFile =
					new EDIFACT_OutputFile(msgMan, unbRef);

				APERAK_Writer apw = new APERAK_Writer(ediFile, ctx);
				apw.addAPERAK_Message(
					apElems[i],
					String.valueOf(i + 1),
					forceVersion
					);

				// The file name comes from the output file, and try-with-resources closes the
				// stream after each file even when saving throws.
				try (OutputStream out = expCtx.newFile(ediFile.getFilename())){
					if (ediCtx != null)
					{
						ediCtx.saveEDIFACT(out, ediFile, progressWindow);
					}
					else
					{
						// The writer is never closed itself, so the flush below is what pushes its
						// buffered characters into the stream before the stream is closed.
						Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
						ediFile.write(w, null);
						w.flush();
					}
				}
			}
		}
	}
}
