/*
 * Plugs MSCONS support into the EDIFACT framework, refusing construction unless the MSCONS module
 * license check passes. After that the framework queries it for GUI data views, a message handler,
 * the XML element and writer, message definitions, export filters and the descriptor manager. The
 * context given to the constructor is kept and reused by writeXmlMessage, getExportFilters and
 * getMessageDescriptorManager. createMessageHandler instead uses the context passed to it. No
 * message types are registered here and no input file filters are offered.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.exportfilter.ExportFilter_MSCONS2;
import de.lornerio.ecount.mscons.views.LASTGANG_View;
import de.lornerio.ecount.mscons.views.LG_WERT_View;
import de.lornerio.ecount.mscons.views.LINIE_View;
import de.lornerio.ecount.mscons.views.MSCN_LIN_View;
import de.lornerio.ecount.mscons.views.MSCN_QTY_View;
import de.lornerio.ecount.mscons.views.MSCN_ZAEHLPUNKTE_View;
import de.lornerio.ecount.mscons.views.MSCONS_View;
import de.lornerio.ecount.mscons.views.ZAEHLERSTAND_View;
import de.lornerio.ecount.mscons.views.ZAEHLER_View;
import de.lornerio.ecount.mscons.views.ZPT_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.I_EdifactModuleDescriptor2;
import de.lornerio.edifact.gui.GuiFeatureList;
import de.lornerio.edifact.gui.I_DataView;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.edifact.messagetypeprocessor.MessageTypeManager;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class MSCONS_ModuleDescriptor implements I_EdifactModuleDescriptor2
{
	/**
	 * Context from construction; it is assigned before the license check and used by the later
	 * writer, export-filter and descriptor-manager calls.
	 */
	private final EcountContext ctx;
	
	// --------------------------------------------------------------------------------
	
	public MSCONS_ModuleDescriptor(EcountContext ctx) throws LicenseException
	{
		this.ctx = ctx;
		
		// If this throws LicenseException, the constructor fails and no descriptor object reaches
		// the caller.
		ctx.getLicenseManager().checkLicense("EDIFACT.MSCONS_MODULE");
	}
	
	// --------------------------------------------------------------------------------
	
	public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc)
	{
		Collection<I_DataView>	cRet = new ArrayList<I_DataView>();
		
		// Every view gets these same text-resource and field-store objects, which are obtained
		// from the application service.
		MSCONS_TextResources	mtr = MSCONS_TextResources.getInstance(pAppSvc);
		MSCONS_FieldStore fieldStore = MSCONS_FieldStore.getInstance(pAppSvc);

		// The MSCONS view is always returned first; views are returned in the order they are
		// added.
		cRet.add(new MSCONS_View(pAppSvc, fieldStore, mtr));

		// Without module-view support only the single MSCONS view is returned; with it, nine more
		// follow, giving ten in all.
		if(GuiFeatureList.getInstance(pAppSvc).supportsModuleViews())
		{
			cRet.add(new ZAEHLER_View(pAppSvc, fieldStore, mtr));
			cRet.add(new ZAEHLERSTAND_View(pAppSvc, fieldStore, mtr));
			cRet.add(new LINIE_View(pAppSvc, fieldStore, mtr));
			cRet.add(new MSCN_ZAEHLPUNKTE_View(pAppSvc, fieldStore, mtr));
			cRet.add(new MSCN_LIN_View(pAppSvc, fieldStore, mtr));
			cRet.add(new MSCN_QTY_View(pAppSvc, fieldStore, mtr));
			cRet.add(new LASTGANG_View(pAppSvc, fieldStore, mtr));
			cRet.add(new LG_WERT_View(pAppSvc, fieldStore, mtr));
			cRet.add(new ZPT_View(pAppSvc, fieldStore, mtr));
		}

		return(cRet.iterator());
	}

	// --------------------------------------------------------------------------------
	
	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException
	{
	}

	// --------------------------------------------------------------------------------
	
	public IMessageHandler createMessageHandler(
			EcountContext ctx,
			EDIFACT ediElem,
			IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc,
			TreeProperties prop) throws EdifactException
	{
		// This uses the ctx parameter, which may differ from the context stored in the field.
		return(new MSCONS_MessageHandler(ctx,ediElem,ediFile,msgDesc,prop));
	}

	// --------------------------------------------------------------------------------
	
	public String getMessageElementName()
	{
		return("MSCONS");
	}
	
	// --------------------------------------------------------------------------------
	
	public Element createMessageElement()
	{
		return(new MSCONS());
	}
	
	// --------------------------------------------------------------------------------
	
	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef) throws EdifactException, XMLException, IOException 
	{
		// Any other element type is rejected here, before a writer is created.
		if(!(xmlElement instanceof MSCONS))
			throw new XMLException("MSCONS element required");
			
		// A new writer is built for each call, and it receives only the output file and the MSCONS
		// element.
		MSCONS_Writer writer = new MSCONS_Writer(ctx, null);
		writer.writeMSCONS(ediFile, (MSCONS)xmlElement);
	}
	
	// --------------------------------------------------------------------------------

	public String getModuleName() 
	{
		return("MSCONS");	
	}
	
	// --------------------------------------------------------------------------------
	
	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException 
	{
		// Unlike the descriptor manager's lookup, this one also accepts release 96A; case is
		// ignored, and the resource paths resolve relative to this class's package.
		if(specType.equalsIgnoreCase("D") && messageName.equalsIgnoreCase("MSCONS"))
		{
			if(specName.equalsIgnoreCase("99A"))
				return(MSCONS_ModuleDescriptor.class.getResourceAsStream("messagedef/D99A_CMDC_MSCONS.xml"));
			else
				if(specName.equalsIgnoreCase("04B"))
					return(MSCONS_ModuleDescriptor.class.getResourceAsStream("messagedef/D04B_CMDC_MSCONS.xml"));
				else
					if(specName.equalsIgnoreCase("96A"))
						return(MSCONS_ModuleDescriptor.class.getResourceAsStream("messagedef/D96A_CMDC_MSCONS.xml"));
					else
						return(null);
		}
		else
			return(null);
	}
	
	// --------------------------------------------------------------------------------
	
	public Iterator<I_InputFileFilter> getInputFileFilters() 
	{
		// Callers get null here, not an empty iterator.
		return(null);
	}
	
	// --------------------------------------------------------------------------------

	public I_ExportFilter[] getExportFilters() 
	{
		// Only the TL, ZST, Z23, Z24 and Z27 filters use this shared list of versions from 2.3
		// upward. PS, SLP, EUZ and TEP each take their own version list, and ExportFilter_MSCONS2
		// is built without arguments.
		MSCONS_Version[] versions = MSCONS_Version.versionsGreaterEquals(MSCONS_Version.MSCONS_2_3);
		
		return(
				new I_ExportFilter[] 
				  {
				   	new ExportFilter_MSCONS(ctx,versions,MSCONS_TYPE.TL),
				   	new ExportFilter_MSCONS(ctx,versions,MSCONS_TYPE.ZST),
				   	new ExportFilter_MSCONS(ctx,MSCONS_Version.psVersions(),MSCONS_TYPE.PS),
				   	new ExportFilter_MSCONS2(),
				    new ExportFilter_MSCONS(ctx,MSCONS_Version.slpVersions(),MSCONS_TYPE.SLP),
				    new ExportFilter_MSCONS(ctx,MSCONS_Version.euzVersions(),MSCONS_TYPE.EUZ),
				    new ExportFilter_MSCONS(ctx,MSCONS_Version.tepVersions(),MSCONS_TYPE.TEP),
				   	new ExportFilter_MSCONS(ctx,versions,MSCONS_TYPE.Z23),
				   	new ExportFilter_MSCONS(ctx,versions,MSCONS_TYPE.Z24),
				   	new ExportFilter_MSCONS(ctx,versions,MSCONS_TYPE.Z27)
				  }
			   );
	}
	
	// --------------------------------------------------------------------------------

	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException
	{
		// Returns the context-cached manager when caching is on; otherwise it returns a new one on
		// every call.
		return(MSCONS_MessageDescriptorManager.getInstance(ctx));
	}
	
	// --------------------------------------------------------------------------------
}
