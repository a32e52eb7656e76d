/*
 * Registers REQOTE as an EDIFACT module, reporting its name, message element, GUI data views,
 * export filters, message definition and message handler. The license state of
 * EDIFACT.REQOTE_MODULE is read once in the constructor and stored, and every licensed feature
 * checks that flag. Without a license, the element name is null, the view iterator and filter
 * array are empty, and handler creation throws. Message definitions are delegated to
 * REQOTE_MessageDescriptorManager.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqote.views.REQOTE_LIN_View;
import de.lornerio.ecount.reqote.views.REQOTE_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQOTE;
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
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class REQOTE_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

	private EcountContext ctx;
	/**
	 * Fixed at construction, so a later change in the LicenseManager is not seen by this instance.
	 */
	private boolean REQOTE_LICENSED;
	
	public REQOTE_ModuleDescriptor(EcountContext ctx) { 
		this.ctx = ctx;
		LicenseManager lic = ctx.getLicenseManager();
		REQOTE_LICENSED = lic.getLicenseState("EDIFACT.REQOTE_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
	}

	public String getModuleName() {
		return "REQOTE";
	}

	public String getMessageElementName() {
		return REQOTE_LICENSED ? "REQOTE" : null;
	}

	/**
	 * Returns a new REQOTE element even when unlicensed, unlike getMessageElementName.
	 */
	public Element createMessageElement() {
		return new REQOTE();
	}

	/**
	 * Both views share one text-resource instance and one field-store instance. Each is fetched
	 * through its getInstance, with the application service passed as the context.
	 */
	public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
		Collection<I_DataView> dataViews = new ArrayList<I_DataView>();
		if (REQOTE_LICENSED) {
			REQOTE_TextResources otr = REQOTE_TextResources.getInstance(pAppSvc);
			REQOTE_FieldStore fieldStore = REQOTE_FieldStore.getInstance(pAppSvc);
			dataViews.add(new REQOTE_View(otr, fieldStore, pAppSvc));
			dataViews.add(new REQOTE_LIN_View(otr, fieldStore, pAppSvc));
		}
		return dataViews.iterator();
	}

	public Iterator<I_InputFileFilter> getInputFileFilters() {
		return null;
	}

	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
	}

	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef) throws EdifactException, XMLException,
			IOException {
		throw new UnsupportedOperationException("Interne EDIFACT-Generierung wird nicht unterstützt");
	}

	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
		return REQOTE_MessageDescriptorManager.getInstance(ctx);
	}

	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
		return REQOTE_MessageDescriptorManager.getCompositeMessageDef(specType, specName, messageName);
	}
	
	public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties prop)
			throws EdifactException {
		// Name and version are matched exactly with equals, and the release through
		// StringTools.eq. The handler receives the ctx argument, not the stored field.
		if ("REQOTE".equals(msgDesc.name) && "D".equals(msgDesc.version) && StringTools.eq(msgDesc.release, "10A") ) {
			if ( REQOTE_LICENSED) {
				return new REQOTE_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
			    	}
			else {
		
		    throw new EdifactException("EDIFACT-REQOTE-Modul ist nicht lizenziert, kann Nachricht nicht verarbeiten");
			     }
			
		} else {
			// An unsupported type is not thrown. It is sent to the file's error handler and null
			// is returned, so callers must handle a null handler.
			ediFile.getErrorHandler().error(new EdifactException("Nicht unterstützter Nachrichtentyp " + msgDesc.name + " " + msgDesc.version + " " + msgDesc.release));
			return null;
		}
	}

	public I_ExportFilter[] getExportFilters() {
		Collection<I_ExportFilter> cRet = new ArrayList<I_ExportFilter>(1);
		// The single filter gets every REQOTE_Version value. The list is sized 1 because at most
		// one filter is added.
		if (REQOTE_LICENSED) cRet.add(new REQOTE_ExportFilter(ctx, REQOTE_Version.values()));
		return cRet.toArray(new I_ExportFilter[cRet.size()]);
	}
}
