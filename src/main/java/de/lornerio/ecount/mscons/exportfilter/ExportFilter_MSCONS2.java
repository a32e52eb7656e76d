/*
 * Exports MSCONS, EDIFACT or ECOUNT_DATEN XML elements as EDIFACT MSCONS files. processData reads
 * the chosen MSCONS version from the filter parameter and builds one MSCONS_Writer2. For each
 * message group it then runs newFile, the writer and saveFile in that order. newFile and saveFile
 * both branch on whether initEdifactExportContext has supplied a context. With a context, file
 * creation and saving are delegated to it; without one, a descriptor manager and a generated UNB
 * reference are used and the file is written as ISO-8859-1 text. matches accepts only MSCONS
 * messages whose test identifier is in a fixed list.
 */
package de.lornerio.ecount.mscons.exportfilter;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_MessageDescriptorManager;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.mscons.MSCONS_Writer2;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.MSCONS;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public class ExportFilter_MSCONS2
implements I_EdifactExportFilter, I_ExportFilter2
{	
	/**
	 * Content types reported by getSupportedTypes, fixed in the constructor to MSCONS, load
	 * profile (LASTGANG) and meter reading (ZAEHLERSTAND).
	 */
	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes;
	/**
	 * List parameter offering every MSCONS version from 2.3 upwards; its value selects the version
	 * passed to the writer in processData.
	 */
	private final I_FilterParameter paramVersion;	

	/**
	 * Descriptor manager, looked up lazily on the first newFile call without an export context and
	 * then reused for every later file of this instance.
	 */
	private IMessageDescriptorManager mdm;

	/**
	 * Static, so generated UNB references stay increasing across all filter instances. Example:
	 * with a last value of 5000 and two calls inside millisecond 5000, the first call returns 5001
	 * and the second 5002.
	 */
	private static final AtomicLong LAST_UNB_REF = new AtomicLong();
	
	/**
	 * Bleibt null, solange initEdifactExportContext() nicht aufgerufen wurde.
	 * Dann wird mit alten Methoden ein Dokument erzeugt.<br> 
	 * Ist der Kontext gesetzt, wird ein Dokument über ihn erzeugt.
	 */
	private I_EdifactExportContext ediCtx = null;
	
	//----------------------------------------------------------------------------	
	public ExportFilter_MSCONS2()
	{
		contentTypes = new ArrayList<>(3);
		contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.MSCONS);
		contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.LASTGANG);
		contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ZAEHLERSTAND);
		

		{
			// The first list item is the oldest allowed version, MSCONS 2.3, followed by the newer
			// ones.
			MSCONS_Version[] versions = MSCONS_Version.versionsGreaterEquals(MSCONS_Version.MSCONS_2_3);
			Collection<I_FilterParameter.ListItem> cVersions = new ArrayList<>(versions.length);
			for(MSCONS_Version version: versions)
				cVersions.add(new I_FilterParameter.ListItem(version.name, version.description));
			
			I_FilterParameter.ListItem[] aVersions = cVersions.toArray(new I_FilterParameter.ListItem[cVersions.size()]);
			paramVersion = new DefaultListFilterParameter("Version", "MSCONS-Version", aVersions);
		}
	}
	
		
	//----------------------------------------------------------------------------
	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
	{ return contentTypes.iterator(); }
	
	//----------------------------------------------------------------------------
	@Override
	public I_FilterParameter[] getParameters()
	{
		Collection<I_FilterParameter> cRet = new ArrayList<>(2);
		if(paramVersion != null)
			cRet.add(paramVersion);
		return cRet.toArray(new I_FilterParameter[cRet.size()]);
	}
	
	//----------------------------------------------------------------------------
	@Override
	public String getShortName(I_ApplicationService appSvc)
	{ return "BDEW MSCONS (Neue Version)"; }
	
	//----------------------------------------------------------------------------
	@Override
	public void processData(Element data, I_ExportContext exCtx, I_ProgressMonitor progressWindow)
	throws CancelException, XMLException, EdifactException, ConvertException, IOException
	{		
		MSCONS_Version msconsVersion = null;
		// A null value leaves msconsVersion null, and the writer is then built without a forced
		// version.
		String sForceVersion = paramVersion.getValue(exCtx);
		if (sForceVersion != null)
		{
			msconsVersion = MSCONS_Version.fromString(sForceVersion, false);
		}

        MSCONS_Writer2 writer = new MSCONS_Writer2(exCtx.getApplicationService(), msconsVersion);
		if(data instanceof MSCONS)
		{
			MSCONS msconsElem = (MSCONS)data;
			// A bare MSCONS element has no EDIFACT parent to take a UNB reference from, so null is
			// passed and newFile generates one.
			IEDIFACT_FileData ediFile = newFile(exCtx, null, progressWindow);

			writer.writeMSCONS(ediFile, msconsElem);
			
			saveFile(ediFile, exCtx, progressWindow);
		}
		else if(data instanceof EDIFACT)
		{
			EDIFACT ediElem = (EDIFACT)data;
			IEDIFACT_FileData ediFile = newFile(exCtx, ediElem, progressWindow);
			
			writer.writeMSCONS(ediFile, ediElem);
			
			saveFile(ediFile, exCtx, progressWindow);
		}
		else if(data instanceof ECOUNT_DATEN)
		{
			// Each EDIFACT child becomes its own file and is saved before the next is built; an
			// empty array writes nothing and raises no error.
			EDIFACT[] ediElems = ((ECOUNT_DATEN)data).getElems_EDIFACT();
			for(EDIFACT ediElem: ediElems)
			{
				IEDIFACT_FileData ediFile = newFile(exCtx, ediElem, progressWindow);
				
				writer.writeMSCONS(ediFile, ediElem);
				
				saveFile(ediFile, exCtx, progressWindow);
			}
		}
		else
			throw new ConvertException("No usable data found");
	}
	
	//----------------------------------------------------------------------------
	@Override
	public boolean matches(ECOUNT_Element xmlRoot)
	{
		if(xmlRoot instanceof EDIFACT)
		{
			EDIFACT ediElem = (EDIFACT)xmlRoot;
			// Only the first MSCONS of an EDIFACT element decides the match, by recursing into the
			// MSCONS branch below.
			if(ediElem.getCountMSCONS() > 0)
				return matches(ediElem.getMSCONSAt(0));
			else
				return false;
		}
		else if(xmlRoot instanceof MSCONS)
		{
			MSCONS elem = (MSCONS)xmlRoot;
			// The test identifier is resolved from the message version, the test identifier
			// attribute and data element 1001; an unknown combination gives null and no match.
			MSCONS_PI pi = MSCONS_PI.get(elem.getAtt_VERSION(),
			                             elem.getAtt_PRUEF_IDENTIFIKATOR(),
			                             elem.getAtt_MSG_TYPE_1001());
			if(pi != null)
			{
				switch(pi)
				{
					case P13002_7:
					case P13003_BK:
					case P13003_Z39:
					case P13006_STORNO:
					case P13006_STORNO_270:
					case P13006_STORNO_Z27:
					case P13006_STORNO_Z28:
					case P13006_STORNO_Z41:
					case P13006_STORNO_Z42:
					case P13007_Z21:
					case P13008_7:
					case P13009_7:
					case P13015_Z27:
					case P13016_270:
					case P13016_Z28:
					case P13016_Z42:
					case P13017_7:
					case P13019_270:
					case P13019_Z41:
					case P13019_7:
					case P13020_Z43:
					case P13020_Z69:
					case P13021:
					case P13022:
					case P13023:
					case P13025:
					case P13026:
					case P13027:
						return true;
					
					default:
						break;
				}
			}
		}
		return false;
	}

	//----------------------------------------------------------------------------
	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx)
	{ ediCtx = ctx; }
	
	
	//----------------------------------------------------------------------------
	private IEDIFACT_FileData newFile(I_ExportContext ctx,
	                                  EDIFACT ediElem,
	                                  I_ProgressMonitor progressWindow)
	throws EdifactException
	{
		// Once a context is set it owns file creation, including the case of a null element.
		if(ediCtx != null)
			return ediCtx.newOutputFile(ediElem, progressWindow);
		
		else
		{
			if(mdm == null)
				mdm = MSCONS_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			
			// Falls back to the current time in milliseconds when the element has no UNB
			// reference, raised by one above the last generated value where needed so that
			// generated references stay unique.
			String unbRef = ediElem != null ? ediElem.getAtt_UNB_REF() : null;
			if(StringTools.isNull(unbRef))
				unbRef = String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));

			return new EDIFACT_OutputFile(mdm, unbRef);
		}		
	}
	
	//----------------------------------------------------------------------------
	private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws EdifactException, IOException, CancelException {
		// try-with-resources closes the stream from the export context on both paths, also when
		// writing throws.
		try (OutputStream out = ctx.newFile(ediFile.getFilename())) {
			if (ediCtx != null) {
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			} else {
				// The writer buffers encoded characters, so the flush is needed before the stream
				// is closed; without it the file could end up truncated.
				Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
				ediFile.write(w, null);
				w.flush();
			}
		}
	}	

}
