/*
 * Plugs the ORDRSP module into the EDIFACT framework. The constructor reads license states once
 * into final flags, and later calls consult those flags to decide which message families get data
 * views, export filters and an XML element name. A full ORDRSP_MODULE license turns on every
 * family flag, while ORDRSP_REQ_LICENSED also needs the REQ_FIELDS key. Incoming messages are
 * routed by name, version and release to one of two handlers, descriptor definitions come from
 * ORDRSP_MessageDescriptorManager, and writing EDIFACT from XML is refused.
 */
package de.lornerio.ecount.ordrsp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_FieldStore;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_LG_View;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_LG_WERT_View;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_LIN_View;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_View;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_ZPT_View;
import de.lornerio.ecount.ordrsp.alocat.ExportFilter_ALOCAT;
import de.lornerio.ecount.ordrsp.alocat.ExportFilter_ALOCAT_CSV;
import de.lornerio.ecount.ordrsp.imbnot.ExportFilter_IMBNOT;
import de.lornerio.ecount.ordrsp.imbnot.ExportFilter_IMBNOT_CSV;
import de.lornerio.ecount.ordrsp.imbnot.IMBNOT_View;
import de.lornerio.ecount.ordrsp.nomres.ExportFilter_NOMRES;
import de.lornerio.ecount.ordrsp.nomres.ExportFilter_NOMRES_CSV;
import de.lornerio.ecount.ordrsp.nomres.NOMRES_VER;
import de.lornerio.ecount.ordrsp.nomres.NOMRES_View;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_ExportFilter;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_FieldStore;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_MessageHandler;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_Version;
import de.lornerio.ecount.ordrsp.ordrsp.views.ORDRSP_NAD_View;
import de.lornerio.ecount.ordrsp.ordrsp.views.ORDRSP_POS_View;
import de.lornerio.ecount.ordrsp.ordrsp.views.ORDRSP_View;
import de.lornerio.ecount.ordrsp.ssqnot.ExportFilter_SSQNOT;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_FieldStore;
import de.lornerio.ecount.ordrsp.ssqnot.view.SSQNOT_LG_View;
import de.lornerio.ecount.ordrsp.ssqnot.view.SSQNOT_LG_WERT_View;
import de.lornerio.ecount.ordrsp.ssqnot.view.SSQNOT_LINIE_View;
import de.lornerio.ecount.ordrsp.ssqnot.view.SSQNOT_View;
import de.lornerio.ecount.ordrsp.ssqnot.view.SSQNOT_ZPT_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDRSP;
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
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ORDRSP_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

	/**
	 * Context captured at construction and used for the SSQNOT field store, the ORDRSP and SSQNOT
	 * export filters and the descriptor manager; createMessageHandler uses its own ctx parameter
	 * instead.
	 */
	private final EcountContext ctx;

	/**
	 * License flags are fixed at construction, so a changed license state only takes effect in a
	 * new descriptor instance.
	 */
	private final boolean ORDRSP_LICENSE;
	private final boolean ALOCAT_LICENSE;
	private final boolean IMBNOT_LICENSE;
	private final boolean NOMRES_LICENSE;
	private final boolean BDEW_ORDRSP_LICENSE;
	private final boolean SSQNOT_LICENSE;
	private final boolean ORDRSP_REQ_LICENSED;

	public ORDRSP_ModuleDescriptor(EcountContext ctx) {
		this.ctx = ctx;
		LicenseManager lic = ctx.getLicenseManager();
		ORDRSP_LICENSE = lic.getLicenseState("EDIFACT.ORDRSP_MODULE")==LicenseManager.LICENSE_STATE.VALID_LICENSE;
		// Each sub-family is enabled by the full module license or by its own sub-key; for
		// example, with ORDRSP_MODULE invalid but EDIFACT.ORDRSP_MODULE.IMBNOT valid, only
		// IMBNOT_LICENSE among these four becomes true.
		ALOCAT_LICENSE = ORDRSP_LICENSE || lic.getLicenseState("EDIFACT.ORDRSP_MODULE.ALOCAT")==LicenseManager.LICENSE_STATE.VALID_LICENSE;
		IMBNOT_LICENSE = ORDRSP_LICENSE || lic.getLicenseState("EDIFACT.ORDRSP_MODULE.IMBNOT")==LicenseManager.LICENSE_STATE.VALID_LICENSE;
		NOMRES_LICENSE = ORDRSP_LICENSE || lic.getLicenseState("EDIFACT.ORDRSP_MODULE.NOMRES")==LicenseManager.LICENSE_STATE.VALID_LICENSE;
		SSQNOT_LICENSE = ORDRSP_LICENSE || lic.getLicenseState("EDIFACT.ORDRSP_MODULE.SSQNOT")==LicenseManager.LICENSE_STATE.VALID_LICENSE;
		BDEW_ORDRSP_LICENSE = ORDRSP_LICENSE || is_BDEW_ORDRSP_Licensed(lic);
		// Uses && rather than ||, so required-field support needs both the full module license and
		// the REQ_FIELDS key; a sub-license alone never enables it.
		ORDRSP_REQ_LICENSED = ORDRSP_LICENSE && is_ORDRSP_Req_Licensed(lic);
	}

	static boolean is_ORDRSP_Req_Licensed(LicenseManager lic)
	{
		return lic.getLicenseState("EDIFACT.UTILMD_MODULE.REQ_FIELDS")==LicenseManager.LICENSE_STATE.VALID_LICENSE;
	}

	/**
	 * True when any one of three keys is valid: the full UTILMD module, its STROM sub-key, or this
	 * module's ORDRSP sub-key.
	 */
	static boolean is_BDEW_ORDRSP_Licensed(LicenseManager lic)
	{
		boolean utilmdStromLicensed = lic.getLicenseState("EDIFACT.UTILMD_MODULE")==LicenseManager.LICENSE_STATE.VALID_LICENSE || lic.getLicenseState("EDIFACT.UTILMD_MODULE.STROM")==LicenseManager.LICENSE_STATE.VALID_LICENSE;
		return utilmdStromLicensed || lic.getLicenseState("EDIFACT.ORDRSP_MODULE.ORDRSP")==LicenseManager.LICENSE_STATE.VALID_LICENSE;
	}

	/**
	 * Registers nothing with the manager.
	 */
	@Override
	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException
	{
	}

	/**
	 * Chooses a handler from the descriptor: ORDRSP D with release 07A, 08A or 96A gets the gas
	 * handler, and ORDRSP D 10A gets ORDRSP_MessageHandler. Anything else, e.g. ORDRSP D 01B, is
	 * reported and null is returned, so callers must handle a null handler.
	 */
	@Override
	public IMessageHandler createMessageHandler(EcountContext ctx,
												EDIFACT ediElem, IEDIFACT_FileData ediFile,
												MessageDescriptor msgDesc,
												TreeProperties prop)
	throws EdifactException
	{
		if (StringTools.eq(msgDesc.name, "ORDRSP") && StringTools.eq(msgDesc.version, "D")) {
			if (StringTools.in(msgDesc.release, "07A", "08A", "96A")) {
				// Only the ALOCAT, IMBNOT, NOMRES and SSQNOT flags are passed on; ORDRSP_LICENSE
				// and BDEW_ORDRSP_LICENSE are not.
				return new ORDRSP_GAS_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop,
						ALOCAT_LICENSE, IMBNOT_LICENSE, NOMRES_LICENSE, SSQNOT_LICENSE);
			}
			else if (StringTools.eq(msgDesc.release, "10A")) {
				// No license flag is handed to the 10A handler.
				return new ORDRSP_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
			}
		}
		// The unsupported type is passed to the file's error handler rather than thrown from here.
		ediFile.getErrorHandler().error(new EdifactException("Nicht unterstützter Nachrichtentyp " + msgDesc.name + " " + msgDesc.version + " " + msgDesc.release));
		return null;
	}

	@Override
	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
	    return ORDRSP_MessageDescriptorManager.getCompositeMessageDef(specType, specName, messageName);
	}

	/**
	 * Builds a fresh list of views on each call, grouped by family in a fixed order, which is the
	 * order the returned iterator yields.
	 */
	@Override
	public Iterator<I_DataView> getDataViews(I_ApplicationService appSvc) {
		Collection<I_DataView> dataViews = new ArrayList<I_DataView>();

		GuiFeatureList features = GuiFeatureList.getInstance(appSvc);

		if (ALOCAT_LICENSE) {
			ALOCAT_FieldStore fieldStore = ALOCAT_FieldStore.getInstance(appSvc);

			dataViews.add(new ALOCAT_View(appSvc, fieldStore, false));

			// The four ALOCAT detail views are added only when the GUI feature list supports
			// matched XML views; otherwise only the main ALOCAT view appears.
			if (features.supportsMatchedXmlViews()) {
				dataViews.add(new ALOCAT_ZPT_View(appSvc, fieldStore, false));
				dataViews.add(new ALOCAT_LIN_View(appSvc, fieldStore, false));
				dataViews.add(new ALOCAT_LG_View(appSvc, fieldStore, false));
				dataViews.add(new ALOCAT_LG_WERT_View(appSvc, fieldStore, false));
			}
		}

		if (IMBNOT_LICENSE) {
			dataViews.add(new IMBNOT_View(appSvc));
		}

		if (NOMRES_LICENSE) {
			dataViews.add(new NOMRES_View(appSvc));
		}

		// All three ORDRSP views share one text resource and field store instance, and each gets
		// the required-field flag.
		if (BDEW_ORDRSP_LICENSE) {
			ORDRSP_TextResources otr = ORDRSP_TextResources.getInstance(appSvc);
			ORDRSP_FieldStore fieldStore = ORDRSP_FieldStore.getInstance(appSvc);
			dataViews.add(new ORDRSP_View(otr, fieldStore, appSvc, ORDRSP_REQ_LICENSED));
			dataViews.add(new ORDRSP_POS_View(otr, fieldStore, appSvc, ORDRSP_REQ_LICENSED));
			dataViews.add(new ORDRSP_NAD_View(otr, fieldStore, appSvc, ORDRSP_REQ_LICENSED));
		}

		if (SSQNOT_LICENSE) {
			// This field store is looked up with the descriptor's ctx rather than appSvc, and all
			// five SSQNOT views are added whether or not matched XML views are supported.
			SSQNOT_FieldStore fieldStore = SSQNOT_FieldStore.getInstance(ctx);
            dataViews.add(new SSQNOT_View(appSvc, fieldStore));
            dataViews.add(new SSQNOT_ZPT_View(appSvc, fieldStore));
            dataViews.add(new SSQNOT_LINIE_View(appSvc, fieldStore));
            dataViews.add(new SSQNOT_LG_View(appSvc, fieldStore));
            dataViews.add(new SSQNOT_LG_WERT_View(appSvc, fieldStore));
		}

		return dataViews.iterator();
	}

	/**
	 * Offers no input file filters; the iterator runs over an empty list.
	 */
	@Override
	public Iterator<I_InputFileFilter> getInputFileFilters() {
		Collection<I_InputFileFilter> inputFileFilters = new ArrayList<I_InputFileFilter>(0);
		return inputFileFilters.iterator();
	}

	/**
	 * Null whenever BDEW ORDRSP is not licensed, even if other sub-families are.
	 */
	@Override
	public String getMessageElementName() {
		return BDEW_ORDRSP_LICENSE ? "ORDRSP" : null;
	}

	/**
	 * Always creates an ORDRSP element, independent of the license flags.
	 */
	@Override
	public Element createMessageElement() {
		return new ORDRSP();
	}

	@Override
	public String getModuleName() {
		return "ORDRSP";
	}

	/**
	 * Every call throws UnsupportedOperationException, since EDIFACT generation from XML is not
	 * offered.
	 */
	@Override
	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef)
	throws EdifactException, XMLException, IOException
	{
		throw new UnsupportedOperationException("Interne EDIFACT-Generierung wird nicht unterstützt");
	}

	/**
	 * Collects export filters per licensed family in the same family order as getDataViews. With
	 * all flags true that is 2 ALOCAT + 2 IMBNOT + 8 NOMRES + 1 ORDRSP + 1 SSQNOT = 14 filters.
	 */
	@Override
	public I_ExportFilter[] getExportFilters() {
		Collection<I_ExportFilter> cRet = new ArrayList<I_ExportFilter>();
		if (ALOCAT_LICENSE) {
			cRet.add(new ExportFilter_ALOCAT());
			cRet.add(new ExportFilter_ALOCAT_CSV());
		}

		if (IMBNOT_LICENSE) {
			cRet.add(new ExportFilter_IMBNOT());
			cRet.add(new ExportFilter_IMBNOT_CSV());
		}

		if (NOMRES_LICENSE) {
		    // NOMRES XML filters are added newest version first, V47 down to V41, followed by the
		    // CSV filter.
		    cRet.add(new ExportFilter_NOMRES(NOMRES_VER.V47));
		    cRet.add(new ExportFilter_NOMRES(NOMRES_VER.V46));
		    cRet.add(new ExportFilter_NOMRES(NOMRES_VER.V45));
		    cRet.add(new ExportFilter_NOMRES(NOMRES_VER.V44));
		    cRet.add(new ExportFilter_NOMRES(NOMRES_VER.V43));
		    cRet.add(new ExportFilter_NOMRES(NOMRES_VER.V42));
		    cRet.add(new ExportFilter_NOMRES(NOMRES_VER.V41));
			cRet.add(new ExportFilter_NOMRES_CSV());
		}

		if (BDEW_ORDRSP_LICENSE) {
			// A single filter covers every ORDRSP_Version value.
			cRet.add(new ORDRSP_ExportFilter(ctx, ORDRSP_Version.values()));
		}

		if (SSQNOT_LICENSE) {
			cRet.add(new ExportFilter_SSQNOT(ctx));
		}

		return cRet.toArray(new I_ExportFilter[cRet.size()]);
	}

	@Override
	public MessageDescriptorManager getMessageDescriptorManager()
	throws EdifactException
	{
		// Delegates to the manager's per-context instance using the constructor's context.
		return ORDRSP_MessageDescriptorManager.getInstance(ctx);
	}

}
