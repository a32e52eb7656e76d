/*
 * Describes the ORDCHG module to the EDIFACT framework, with every answer depending on two license
 * flags read once at construction. The flags decide which message element names, XML element, data
 * views and export filters are offered. They are also handed to each ORDCHG_MessageHandler created
 * for an incoming message. Message definitions come from bundled XML resources, and descriptor
 * handling goes to the context-scoped ORDCHG_MessageDescriptorManager. Writing EDIFACT from XML is
 * rejected.
 */
package de.lornerio.ecount.ordchg;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.exportfilter.ExportFilter_SLPASP;
import de.lornerio.ecount.ordchg.ordchg.ExportFilter_ORDCHG;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_FieldStore;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_Version;
import de.lornerio.ecount.ordchg.ordchg.views.ORDCHG_View;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_FieldStore;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_Version;
import de.lornerio.ecount.ordchg.views.SLPASP_LIN_View;
import de.lornerio.ecount.ordchg.views.SLPASP_PAC_View;
import de.lornerio.ecount.ordchg.views.SLPASP_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDCHG;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.I_EdifactModuleDescriptor4;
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
import java.util.List;

public class ORDCHG_ModuleDescriptor implements I_EdifactModuleDescriptor4 { 
	public final static String ORDCHG_LICENSE_NAME = "EDIFACT.ORDCHG_MODULE.ORDCHG";
	public final static String SLPASP_LICENSE_NAME = "EDIFACT.ORDCHG_MODULE.SLPASP";
	
	private final boolean SLPASP_LICENSE;
	private final boolean ORDCHG_LICENSE;
	
	private final EcountContext ctx; 
	private final String[] messageElementNames; 

	public ORDCHG_ModuleDescriptor(EcountContext ctx) throws LicenseException {
		this.ctx = ctx; 
		
		LicenseManager lic = ctx.getLicenseManager();
		// Only the VALID_LICENSE state counts; every other state yields false. The flags are
		// final, so a license change after construction is not seen by this instance.
		SLPASP_LICENSE = lic.getLicenseState(SLPASP_LICENSE_NAME) == LicenseManager.LICENSE_STATE.VALID_LICENSE;
		ORDCHG_LICENSE = lic.getLicenseState(ORDCHG_LICENSE_NAME) == LicenseManager.LICENSE_STATE.VALID_LICENSE;
		
		// ORDCHG is listed before SLPASP. With neither license the array is empty rather than
		// null.
		List<String> x = new ArrayList<String>();
		if (ORDCHG_LICENSE) x.add("ORDCHG");
		if (SLPASP_LICENSE) x.add("SLPASP");
		messageElementNames = x.stream().toArray(String[]::new);
	}

	@Override
	public String getModuleName() {
		return "ORDCHG";
	}

	/**
	 * ORDCHG wins when both are licensed. Null is returned when neither is licensed, and
	 * createMessageElement follows the same order.
	 */
	@Override
	public String getMessageElementName() {
		if (ORDCHG_LICENSE) return "ORDCHG";
		if (SLPASP_LICENSE) return "SLPASP";
		return null;
	}

	@Override
	public String[] getMessageElementNames() {
		return messageElementNames;
	}

	@Override
	public Element createMessageElement() {
		if (ORDCHG_LICENSE) return new ORDCHG();
		if (SLPASP_LICENSE) return new SLPASP();
		return null;
	}

	@Override
	public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
		Collection<I_DataView> cRet = new ArrayList<I_DataView>(4);
		if (SLPASP_LICENSE) {
			ORDCHG_TextResources tr = ORDCHG_TextResources.getInstance(pAppSvc);
			SLPASP_FieldStore fieldStore = SLPASP_FieldStore.getInstance(pAppSvc);
			SLPASP_View ordchgView = new SLPASP_View(pAppSvc, tr, fieldStore);
			SLPASP_LIN_View linView = new SLPASP_LIN_View(pAppSvc, tr, fieldStore, ordchgView);
			SLPASP_PAC_View pacView = new SLPASP_PAC_View(pAppSvc, tr, fieldStore, ordchgView);
			
			cRet.add(ordchgView);
			cRet.add(linView);
			cRet.add(pacView);
		}
		
		if (ORDCHG_LICENSE) {
			ORDCHG_FieldStore fieldStore = ORDCHG_FieldStore.getInstance(pAppSvc);
			de.lornerio.ecount.ordchg.ordchg.ORDCHG_TextResources tr = de.lornerio.ecount.ordchg.ordchg.ORDCHG_TextResources.getInstance(pAppSvc);
			ORDCHG_View view = new ORDCHG_View(pAppSvc, tr, fieldStore);
			cRet.add(view);
		}
		return cRet.iterator();
	}

	/**
	 * NULL wird zurückgegeben!!! 
	 */
	@Override
	public Iterator<I_InputFileFilter> getInputFileFilters() {
		return null;
	}

	/**
	 * No message types are registered by this module.
	 */
	@Override
	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
		
	}

	/**
	 * Always throws the unchecked UnsupportedOperationException, none of the declared exceptions.
	 */
	@Override
	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef) throws EdifactException, XMLException, IOException {
		throw new UnsupportedOperationException("Interne EDIFACT-Generierung wird nicht unterstützt");
	}

	/**
	 * This resolves the same resources as ORDCHG_MessageDescriptorManager, since both classes
	 * share a package and therefore the relative path. Unlike that method, it calls equals on the
	 * arguments, so a null specType or messageName throws NullPointerException.
	 */
	@Override
	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
		if (specType.equals("D") && messageName.equals("ORDCHG")) {
			if ( "07A".equals(specName)) 
				return ORDCHG_ModuleDescriptor.class.getResourceAsStream("messagedef/D07A_CMDC_ORDCHG.xml");
			if ( "20B".equals(specName)) 
				return ORDCHG_ModuleDescriptor.class.getResourceAsStream("messagedef/D20B_CMDC_ORDCHG.xml");
		}
		
		return null;
	}

	/**
	 * SLPASP's filter comes first. Each filter is given every version constant of its enum.
	 */
	@Override
	public I_ExportFilter[] getExportFilters() {
		Collection<I_ExportFilter> cRet = new ArrayList<>();
		if (SLPASP_LICENSE) {
			cRet.add(new ExportFilter_SLPASP(SLPASP_Version.values()));
		}
		
		if (ORDCHG_LICENSE) {
			cRet.add(new ExportFilter_ORDCHG(ORDCHG_Version.values()));
		}
		return cRet.toArray(new I_ExportFilter[cRet.size()]);
	}

	/**
	 * The ctx parameter shadows the field, so the handler gets the caller's context.
	 */
	@Override
	public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT edifactElem, IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc, TreeProperties prop)
			throws EdifactException {
		return new ORDCHG_MessageHandler(ctx, edifactElem, fileDesc, msgDesc, prop, SLPASP_LICENSE, ORDCHG_LICENSE);
	}

	@Override
	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
		return ORDCHG_MessageDescriptorManager.getInstance(ctx);
	}

}
