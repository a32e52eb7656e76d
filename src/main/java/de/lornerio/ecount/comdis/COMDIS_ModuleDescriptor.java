/*
 * Describes the COMDIS module to the EDIFACT framework. The constructor reads two license states
 * once from the context's license manager, and later calls rely on them. getDataViews builds a
 * message view and a detail view; both share the same text resources and field store, and the
 * detail view is given the message view. Only D/17A/COMDIS resolves to a bundled message
 * definition. createMessageHandler returns a handler only if the COMDIS license was valid at
 * construction; otherwise it reports a license error to the file's error handler and returns null.
 */
package de.lornerio.ecount.comdis;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.comdis.exportfilter.ExportFilter_COMDIS;
import de.lornerio.ecount.comdis.views.COMDIS_MELD_View;
import de.lornerio.ecount.comdis.views.COMDIS_View;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.EDIFACT;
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

// Deskriptor-Klasse dieses EDIFACT-Unterausgaben-Moduls
public class COMDIS_ModuleDescriptor implements I_EdifactModuleDescriptor2 {
	// festgelegter innerer Lizenzname
	private static final String LICENSE_COMDIS_MODULE = "EDIFACT.COMDIS_MODULE";
	
	/**
	 * Set only in the constructor, so a license state that changes afterwards does not affect
	 * createMessageHandler.
	 */
	private boolean isComdisLicensed;
	/**
	 * Read from the UTILMD module's REQ_FIELDS license and passed to both data views.
	 */
	private boolean reqFieldsEnabled;
	private final EcountContext ctx;
	
	public COMDIS_ModuleDescriptor(EcountContext ctx) throws LicenseException {
		this.ctx = ctx;
		LicenseManager lic = ctx.getLicenseManager();
		isComdisLicensed = lic.getLicenseState(LICENSE_COMDIS_MODULE) == LicenseManager.LICENSE_STATE.VALID_LICENSE;    
		reqFieldsEnabled = lic.getLicenseState("EDIFACT.UTILMD_MODULE.REQ_FIELDS") == LicenseManager.LICENSE_STATE.VALID_LICENSE;    
	}  

	public String getModuleName() {
		return "COMDIS";
	}

	public String getMessageElementName() {
		return "COMDIS";
	}

	public Element createMessageElement() {
		return new COMDIS();
	}

	/**
	 * The parameter ctx shadows the field, and the field store and text resources come from this
	 * parameter. The detail view receives comdisView, so the message view must be built first. The
	 * iterator yields the message view and then the detail view.
	 */
	public Iterator<I_DataView> getDataViews(I_ApplicationService ctx) {
		COMDIS_FieldStore fs = COMDIS_FieldStore.getInstance(ctx);
		COMDIS_TextResources tr = COMDIS_TextResources.getInstance(ctx);

		COMDIS_View comdisView = new COMDIS_View(ctx, tr, fs, reqFieldsEnabled);
		COMDIS_MELD_View comdisMeldView = new COMDIS_MELD_View(ctx, tr, fs, reqFieldsEnabled, comdisView);

		Collection<I_DataView> cRet = new ArrayList<I_DataView>(2);
		cRet.add(comdisView);
		cRet.add(comdisMeldView);
		return cRet.iterator();
	}

	/**
	 * No input file filters are offered, and the result is null rather than an empty iterator.
	 */
	public Iterator<I_InputFileFilter> getInputFileFilters() {
		return null;
	}

	/**
	 * Registers no message types.
	 */
	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
	}

	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile,
			String unhRef, String bgmRef) throws EdifactException, XMLException, IOException {
		// Messages cannot be written through this descriptor; any call throws.
		throw new UnsupportedOperationException("Interne EDIFACT-Generierung wird nicht unterst\u00fctzt");
	}

	/**
	 * All three arguments must match exactly, with case-sensitive comparison; a null specType
	 * throws NullPointerException. Any other combination returns null. The stream is loaded from
	 * the messagedef resource that sits next to this class.
	 */
	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
		if (specType.equals("D") && specName.equals("17A") && messageName.equals("COMDIS"))
			return COMDIS_ModuleDescriptor.class.getResourceAsStream("messagedef/D17A_CMDC_COMDIS.xml");
		return null;
	}

	public I_ExportFilter[] getExportFilters() {
		// One export filter that receives every COMDIS_Version constant.
		return new I_ExportFilter[] { new ExportFilter_COMDIS(COMDIS_Version.values()) };
	}
	
	public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {
		// If the license is missing, the error is reported to the file's error handler and null is
		// returned, so callers must handle a null handler.
		if (isComdisLicensed)
			return new COMDIS_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
		else {
			ediFile.getErrorHandler().error(new EdifactLicenseException("Keine g\u00fcltige COMDIS-Lizenz vorhanden"));
			return null;
		}
	}
	
	/**
	 * Looked up per context on every call through the manager's getInstance.
	 */
	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
		return COMDIS_MessageDescriptorManager.getInstance(ctx);
	}
}
