/*
 * Describes the ORDERS module to the EDIFACT framework: the message handler, the message
 * definitions, the GUI views, the export filters and the descriptor manager. License states are
 * read once in the constructor and cached in boolean fields, which then decide which views,
 * filters and message element name are offered. The static is_*_Licensed checks are also called by
 * ORDERS_MessageHandler for each BGM segment, so handler creation reads the license state again
 * rather than using these cached flags.
 */
package de.lornerio.ecount.orders;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.nomint.ExportFilter_NOMINT;
import de.lornerio.ecount.orders.nomint.ExportFilter_NOMINT_CSV;
import de.lornerio.ecount.orders.nomint.NOMINT_VER;
import de.lornerio.ecount.orders.nomint.NOMINT_View;
import de.lornerio.ecount.orders.orders.ORDERS_ExportFilter;
import de.lornerio.ecount.orders.orders.ORDERS_FieldStore;
import de.lornerio.ecount.orders.orders.ORDERS_POS_View;
import de.lornerio.ecount.orders.orders.ORDERS_SCHWELLWERT_View;
import de.lornerio.ecount.orders.orders.ORDERS_Version;
import de.lornerio.ecount.orders.orders.ORDERS_View;
import de.lornerio.ecount.orders.schedl.SCHEDL_ExportFilter;
import de.lornerio.ecount.orders.schedl.SCHEDL_View;
import de.lornerio.ecount.orders.tranot.TRANOT_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDERS;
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

/**
 * Description of the ORDERS implementation.
 */
public class ORDERS_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

	/**
	 * License names looked up in the LicenseManager; a feature counts as licensed only when its
	 * state is VALID_LICENSE.
	 */
	public static final String SCHEDL_LICENSE_NAME = "EDIFACT.ORDERS_MODULE.SCHEDL";

	public static final String NOMINT_LICENSE_NAME = "EDIFACT.ORDERS_MODULE.NOMINT";

	public static final String TRANOT_LICENSE_NAME = "EDIFACT.ORDERS_MODULE.TRANOT";

	public static final String ORDERS_LICENSE_NAME = "EDIFACT.ORDERS_MODULE.ORDERS";

	/**
	 * These flags are cached at construction and do not change for the life of this descriptor.
	 */
	private final boolean SCHEDL_LICENSED;

	private final boolean NOMINT_LICENSED;

	private final boolean TRANOT_LICENSED;

	private final boolean ORDERS_LICENSED;

	private final boolean ORDERS_REQ_LICENSED;

	private final EcountContext ctx;

	public ORDERS_ModuleDescriptor(EcountContext ctx) throws LicenseException {
		this.ctx = ctx;

		final LicenseManager lic = ctx.getLicenseManager();
		SCHEDL_LICENSED = is_SCHEDL_Licensed(lic);
		NOMINT_LICENSED = is_NOMINT_Licensed(lic);
		TRANOT_LICENSED = is_TRANOT_Licensed(lic);
		ORDERS_LICENSED = is_ORDERS_Licensed(lic);
		// The required-fields option counts only when ORDERS itself is licensed, so a REQ_FIELDS
		// license alone gives false.
		ORDERS_REQ_LICENSED = ORDERS_LICENSED && is_ORDERS_Req_Licensed(lic);
	}

	static boolean is_SCHEDL_Licensed(LicenseManager lic) {
		return (lic.getLicenseState(SCHEDL_LICENSE_NAME) == LicenseManager.LICENSE_STATE.VALID_LICENSE);
	}

	static boolean is_NOMINT_Licensed(LicenseManager lic) {
		return (lic.getLicenseState(NOMINT_LICENSE_NAME) == LicenseManager.LICENSE_STATE.VALID_LICENSE);
	}

	static boolean is_TRANOT_Licensed(LicenseManager lic) {
		return (lic.getLicenseState(TRANOT_LICENSE_NAME) == LicenseManager.LICENSE_STATE.VALID_LICENSE);
	}

	/**
	 * ORDERS is also enabled by a valid UTILMD module license or its STROM variant, even without
	 * the ORDERS license.
	 */
	static boolean is_ORDERS_Licensed(final LicenseManager lic) {
		final boolean utilmdStromLicensed = (lic
				.getLicenseState("EDIFACT.UTILMD_MODULE"))
				== LicenseManager.LICENSE_STATE.VALID_LICENSE
				|| (lic.getLicenseState("EDIFACT.UTILMD_MODULE.STROM"))
				== LicenseManager.LICENSE_STATE.VALID_LICENSE;

		return utilmdStromLicensed || (lic.getLicenseState(ORDERS_LICENSE_NAME) == LicenseManager.LICENSE_STATE.VALID_LICENSE);
	}

	static boolean is_ORDERS_Req_Licensed(final LicenseManager lic) {
		return (lic.getLicenseState("EDIFACT.UTILMD_MODULE.REQ_FIELDS"))
				== LicenseManager.LICENSE_STATE.VALID_LICENSE;
	}

	@Override
	public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {
		// A new handler is created on each call; its listeners are registered later, through
		// initListeners.
		return new ORDERS_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
	}


	@Override
	public String getModuleName() {
		return "ORDERS";
	}

	@Override
	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
		// Matching is case-insensitive, so ("d", "09b", "orders") opens D09B_CMDC_ORDERS.xml,
		// looked up relative to this class's package. Any other type, message or release gives
		// null.
		if (!specType.equalsIgnoreCase("D") || !messageName.equalsIgnoreCase("ORDERS")) return null;
		if (specName.equalsIgnoreCase("07A"))
			return ORDERS_ModuleDescriptor.class.getResourceAsStream("messagedef/D07A_CMDC_ORDERS.xml");
		if (specName.equalsIgnoreCase("09B"))
			return ORDERS_ModuleDescriptor.class.getResourceAsStream("messagedef/D09B_CMDC_ORDERS.xml");
		if (specName.equalsIgnoreCase("96A"))
			return ORDERS_ModuleDescriptor.class.getResourceAsStream("messagedef/D96A_CMDC_ORDERS.xml");
		return null;
	}

	@Override
	public Iterator<I_DataView> getDataViews(I_ApplicationService appSvc) {
		// Six is the most this can hold: three single views plus three ORDERS views.
		Collection<I_DataView> cRet = new ArrayList<I_DataView>(6);
		if (SCHEDL_LICENSED) {
			cRet.add(new SCHEDL_View(appSvc));
		}
		if (NOMINT_LICENSED) {
			cRet.add(new NOMINT_View(appSvc));
		}
		if (TRANOT_LICENSED) {
			cRet.add(new TRANOT_View(appSvc));
		}
		if (ORDERS_LICENSED) {
			// All three ORDERS views share one text resource set and one field store, and the
			// position and threshold views also get the main view.
			final ORDERS_TextResources otr = ORDERS_TextResources.getInstance(appSvc);
			final ORDERS_FieldStore fieldStore = ORDERS_FieldStore.getInstance(appSvc);
			final ORDERS_View ordersView = new ORDERS_View(otr, fieldStore, appSvc, ORDERS_REQ_LICENSED);
			cRet.add(ordersView);
			cRet.add(new ORDERS_POS_View(otr, fieldStore, appSvc, ORDERS_REQ_LICENSED, ordersView));
			cRet.add(new ORDERS_SCHWELLWERT_View(otr, fieldStore, appSvc, ORDERS_REQ_LICENSED, ordersView));
		}
		return cRet.iterator();
	}

	@Override
	public Iterator<I_InputFileFilter> getInputFileFilters() {
		// Returns null, not an empty iterator, so callers must check for null.
		return null;
	}

	@Override
	public Element createMessageElement() {
		return new ORDERS();
	}

	@Override
	public String getMessageElementName() {
		// Null when ORDERS is unlicensed, even though createMessageElement still returns an ORDERS
		// element.
		return (ORDERS_LICENSED)? "ORDERS" : null;
	}

	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
		//Note: No Message Type Processor necessary.
	}


	@Override
	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef) throws EdifactException, XMLException, IOException {
	}

	@Override
	public I_ExportFilter[] getExportFilters() {
		// At most nine filters can be added (one SCHEDL, seven NOMINT, one ORDERS); five is only
		// the starting capacity.
		Collection<I_ExportFilter> c = new ArrayList<I_ExportFilter>(5);
		if (SCHEDL_LICENSED) {
			c.add(new SCHEDL_ExportFilter());
		}
		if (NOMINT_LICENSED) {
			// Filters are returned in the order they are added, so the NOMINT versions appear in
			// this order.
			c.add(new ExportFilter_NOMINT(NOMINT_VER.V46));
			c.add(new ExportFilter_NOMINT(NOMINT_VER.V45));
			c.add(new ExportFilter_NOMINT(NOMINT_VER.V44));
			c.add(new ExportFilter_NOMINT(NOMINT_VER.V43));
			c.add(new ExportFilter_NOMINT(NOMINT_VER.V42));
			c.add(new ExportFilter_NOMINT(NOMINT_VER.V41));
			c.add(new ExportFilter_NOMINT_CSV());
		}
		if (ORDERS_LICENSED) {
			// A single ORDERS filter covers every ORDERS_Version value.
			c.add(new ORDERS_ExportFilter(ORDERS_Version.values()));
		}
		return c.toArray(new I_ExportFilter[c.size()]);
	}

	@Override
	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
		return ORDERS_MessageDescriptorManager.getInstance(ctx);
	}
}
