/*
 * Plugs the INSRPT message type into the EDIFACT framework, with most features gated on one
 * license check made at construction. If unlicensed, views and export filters come back empty, the
 * element name is null, and message handling reports a license error. Message definitions and
 * descriptors come from INSRPT_MessageDescriptorManager, and writing EDIFACT output from XML is
 * refused outright.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.insrpt.views.INSRPT_MELD_View;
import de.lornerio.ecount.insrpt.views.INSRPT_POS_View;
import de.lornerio.ecount.insrpt.views.INSRPT_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INSRPT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactLicenseException;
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

public class INSRPT_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

	private EcountContext ctx;
	/**
	 * Set only in the constructor, so this instance never sees a license change made after it was
	 * built.
	 */
	private boolean INSRPT_LICENSED;
	
	public INSRPT_ModuleDescriptor(EcountContext ctx) {
		this.ctx = ctx;
		LicenseManager lic = ctx.getLicenseManager();
		INSRPT_LICENSED = lic.getLicenseState("EDIFACT.INSRPT_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
	}
	
	public String getModuleName() {
		return "INSRPT";
	}

	public String getMessageElementName() {
		// Unlicensed instances report a null element name, while createMessageElement still builds
		// an INSRPT element regardless of the license.
		return INSRPT_LICENSED ? "INSRPT" : null;
	}

	public Element createMessageElement() {
		return new INSRPT();
	}

	public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
		Collection<I_DataView> dataViews = new ArrayList<I_DataView>(3);
		if (INSRPT_LICENSED) {
			INSRPT_TextResources otr = INSRPT_TextResources.getInstance(pAppSvc);
			INSRPT_FieldStore fieldStore = INSRPT_FieldStore.getInstance(pAppSvc);
			// The report view is built first because the message and position views both take it
			// as a constructor argument; all three share one text resource set and field store.
			INSRPT_MELD_View meldView = new INSRPT_MELD_View(otr, fieldStore, pAppSvc); 
			dataViews.add(meldView);
			dataViews.add(new INSRPT_View(otr, fieldStore, pAppSvc, meldView));
			dataViews.add(new INSRPT_POS_View(otr, fieldStore, pAppSvc, meldView));
		}
		// When unlicensed the iterator is empty, not null.
		return dataViews.iterator();
	}

	/**
	 * Returns null rather than an empty iterator, so callers must check before iterating.
	 */
	public Iterator<I_InputFileFilter> getInputFileFilters() {
		// do nothing
		return null;
	}

	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
		// do nothing		
	}

	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef) throws EdifactException, XMLException, IOException {
		// Every call throws, so this module cannot produce EDIFACT output from an XML element.
		throw new UnsupportedOperationException("Interne EDIFACT-Generierung wird nicht unterstützt");
	}

	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
		return INSRPT_MessageDescriptorManager.getCompositeMessageDef(specType, specName, messageName);
	}

	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
		return INSRPT_MessageDescriptorManager.getInstance(ctx);
	}

	public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {

		// Only name INSRPT, version D, release 10A passes; a descriptor with release 96A, for
		// example, is reported to the file's error handler and yields null instead of a thrown
		// exception.
		if (!("INSRPT".equals(msgDesc.name) && "D".equals(msgDesc.version) && "10A".equals(msgDesc.release))) {
			ediFile.getErrorHandler().error(
					new EdifactException("Nicht unterstützter Nachrichtentyp " + msgDesc.name + ' ' + msgDesc.version + ' ' + msgDesc.release));
			return null;
		}

		// The type check runs first, so an unsupported type is reported as such even without a
		// license; the handler gets the ctx parameter, which shadows the field.
		if (INSRPT_LICENSED) {
			return new INSRPT_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
		} else {
			ediFile.getErrorHandler().error(
					new EdifactLicenseException(
						"EDIFACT-INSRPT-Modul ist nicht lizenziert, kann Nachricht nicht verarbeiten"));
			return null;
		}
	}

	public I_ExportFilter[] getExportFilters() {
		Collection<I_ExportFilter> cRet = new ArrayList<I_ExportFilter>();
		if (INSRPT_LICENSED) {
			// One filter covers every INSRPT_Version constant; when unlicensed the array has
			// length zero.
			cRet.add(new INSRPT_ExportFilter(ctx, INSRPT_Version.values()));
		}
		return cRet.toArray(new I_ExportFilter[cRet.size()]);
	}
}
