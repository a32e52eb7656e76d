/*
 * Connects the PRICAT module to the EDIFACT module framework: GUI views, the XML message element,
 * a message handler, a writer, an export filter and the descriptor manager. The license state is
 * read once in the constructor. When the module is unlicensed, getDataViews yields nothing,
 * createMessageHandler returns null, writeXmlMessage does nothing and getExportFilters returns an
 * empty array. The views and the export filter share the single field store taken from the
 * context.
 */
package de.lornerio.ecount.pricat;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.pricat.exportfilter.ExportFilter_PRICAT;
import de.lornerio.ecount.pricat.gui.PRICAT_LIN_View;
import de.lornerio.ecount.pricat.gui.PRICAT_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.PRICAT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.I_EdifactModuleDescriptor2;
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

public class PRICAT_ModuleDescriptor implements I_EdifactModuleDescriptor2 {
	private final EcountContext ctx;
	private final boolean isLicensed;
	private final PRICAT_FieldStore fieldStore;
	
	/**
	 * The license is checked only here, so a later change to the license does not affect this
	 * instance. The field store is fetched even when the module is unlicensed.
	 */
	public PRICAT_ModuleDescriptor(EcountContext ctx) throws LicenseException {
		this.ctx = ctx;
		final LicenseManager lic = ctx.getLicenseManager();
		isLicensed = lic.getLicenseState("EDIFACT.PRICAT_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
		this.fieldStore = PRICAT_FieldStore.getInstance(ctx);
	}

	public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
		// The capacity of 2 matches the two views added when the module is licensed.
		final Collection<I_DataView> cRet = new ArrayList<I_DataView>(2);
		if(isLicensed)
		{
			final PRICAT_TextResources tr = PRICAT_TextResources.getInstance(pAppSvc);
			final PRICAT_View pricatView = new PRICAT_View(
					pAppSvc, 
					tr, 
					fieldStore);
			final PRICAT_LIN_View pricatLinView = new PRICAT_LIN_View(
					pAppSvc, 
					tr, 
					fieldStore);
			cRet.add(pricatView);
			cRet.add(pricatLinView);
		}
		return cRet.iterator();
	}

	public void registerMessageTypes(MessageTypeManager messageTypeManager)
			throws EdifactException {
		// currently no message types
	}

	public String getMessageElementName() {
		return "PRICAT";
	}

	public Element createMessageElement() {
		return new PRICAT();
	}

	/**
	 * The ctx parameter shadows the field, so the handler receives the context passed by the
	 * caller, not this.ctx.
	 */
	public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem,
			IEDIFACT_FileData ediFile, MessageDescriptor msgDesc,
			TreeProperties prop) throws EdifactException {
		if(isLicensed)
			return new PRICAT_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
		return null;
	}

	public void writeXmlMessage(Element pricatElement, EDIFACT_OutputFile ediFile,
			String unhRef, String bgmRef) throws EdifactException,
			XMLException, IOException {
		if(isLicensed)
			{
			// The cast throws ClassCastException unless the element is a PRICAT, such as one made
			// by createMessageElement. Only unhRef is passed to the writer.
			PRICAT pricat = (PRICAT) pricatElement;
			new PRICAT_Writer(ediFile, this.ctx).processPricat(pricat, unhRef);
			}

	}


	public String getModuleName() {
		return "PRICAT";
	}

	public InputStream getCompositeMessageDef(String specType,
			String specName, String messageName) throws IOException {
		// "20B" must match exactly, while "09B" is compared without regard to case. Any other spec
		// returns null.
		if(specType.equalsIgnoreCase("D")
				&& messageName.equalsIgnoreCase("PRICAT"))
		{
			if("20B".equals(specName))
				return this.getClass().getResourceAsStream("messagedef/D20B_CMDC_PRICAT.xml");
			else if(specName.equalsIgnoreCase("09B"))
				return this.getClass().getResourceAsStream("messagedef/D09B_CMDC_PRICAT.xml");
		}
		return null;
	}

	/**
	 * Returns null, not an empty iterator, so callers must handle null.
	 */
	public Iterator<I_InputFileFilter> getInputFileFilters() {
		return null;
	}

	public I_ExportFilter[] getExportFilters() {
		// The export filter receives every PRICAT_Version value.
		if(isLicensed)
			return new I_ExportFilter[]{new ExportFilter_PRICAT(this.fieldStore, PRICAT_Version.values())};
		else
			return new I_ExportFilter[0];
	}

	public MessageDescriptorManager getMessageDescriptorManager()
			throws EdifactException {
		// Returns the per-context manager, which may be new on each call if the context cache is
		// off for "PRICAT".
		return PRICAT_MessageDescriptorManager.getInstance(ctx);
	}

}
