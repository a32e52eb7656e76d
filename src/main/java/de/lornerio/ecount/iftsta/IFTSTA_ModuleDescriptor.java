/*
 * Plugs the IFTSTA module into the EDIFACT framework. The constructor reads three license flags
 * once, and the other methods consult them. isLicensed gates the data views, the message element
 * name, writing and the export filters. reqLicensed is handed to every view, and isComdisLicensed
 * gates the COMDIS context-menu entry and is passed to the main view. Message definitions come
 * from classpath resources, and the descriptor manager comes from the context-scoped
 * IFTSTA_MessageDescriptorManager.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.exportfilter.ExportFilter_IFTSTA;
import de.lornerio.ecount.iftsta.gui.IFTSTA_INFOS_View;
import de.lornerio.ecount.iftsta.gui.IFTSTA_NAD_View;
import de.lornerio.ecount.iftsta.gui.IFTSTA_SG14_View;
import de.lornerio.ecount.iftsta.gui.IFTSTA_SG15_View;
import de.lornerio.ecount.iftsta.gui.IFTSTA_SG4_View;
import de.lornerio.ecount.iftsta.gui.IFTSTA_View;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.I_EdifactModuleDescriptor2;
import de.lornerio.edifact.gui.EditorPluginContext;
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
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_XmlMenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class IFTSTA_ModuleDescriptor implements I_EdifactModuleDescriptor2 {
	private final EcountContext ctx;
	/**
	 * Fixed at construction, so a later license change affects only a newly created descriptor.
	 */
	private final boolean isLicensed, reqLicensed, isComdisLicensed;

	public IFTSTA_ModuleDescriptor(EcountContext ctx) throws LicenseException {
		this.ctx = ctx;
		LicenseManager lic = ctx.getLicenseManager();
		final boolean utilmdStromLicensed = lic.getLicenseState("EDIFACT.UTILMD_MODULE") //$NON-NLS-1$
				== LicenseManager.LICENSE_STATE.VALID_LICENSE;
		// A valid UTILMD license alone also unlocks IFTSTA: a valid UTILMD license with a missing
		// IFTSTA license still gives isLicensed true.
		isLicensed = utilmdStromLicensed
				|| (lic.getLicenseState("EDIFACT.IFTSTA_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE); //$NON-NLS-1$
		reqLicensed = (lic.getLicenseState("EDIFACT.UTILMD_MODULE.REQ_FIELDS") == LicenseManager.LICENSE_STATE.VALID_LICENSE); //$NON-NLS-1$
		isComdisLicensed = (lic.getLicenseState("EDIFACT.COMDIS_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE); //$NON-NLS-1$
	}

	public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
		// When unlicensed, the result is an empty iterator rather than null.
		Collection<I_DataView> cRet = new ArrayList<I_DataView>(5);
		if (isLicensed) {
			IFTSTA_FieldStore fieldStore = IFTSTA_FieldStore.getInstance(pAppSvc);
			IFTSTA_TextResources tr = IFTSTA_TextResources.getInstance(pAppSvc);
			// Each of the five segment views gets the main view as its last argument, so the main
			// view must be built first.
			IFTSTA_View iftstaView = new IFTSTA_View(tr, fieldStore, pAppSvc, reqLicensed, isComdisLicensed);
			cRet.add(iftstaView);
			cRet.add(new IFTSTA_SG4_View(tr, fieldStore, pAppSvc, reqLicensed, iftstaView));
			cRet.add(new IFTSTA_SG14_View(tr, fieldStore, pAppSvc, reqLicensed, iftstaView));
			cRet.add(new IFTSTA_SG15_View(tr, fieldStore, pAppSvc, reqLicensed, iftstaView));
			cRet.add(new IFTSTA_INFOS_View(tr, fieldStore, pAppSvc, reqLicensed, iftstaView));
			cRet.add(new IFTSTA_NAD_View(tr, fieldStore, pAppSvc, reqLicensed, iftstaView));
		}
		return cRet.iterator();
	}

	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
		// nothing to do here
	}

	public String getMessageElementName() {
		if (isLicensed)
			return "IFTSTA"; //$NON-NLS-1$
		// Null when unlicensed, whereas getModuleName returns "IFTSTA" regardless.
		return null;
	}

	/**
	 * Returns a new element regardless of license state.
	 */
	public Element createMessageElement() {
		return new IFTSTA();
	}

	public void writeXmlMessage(Element iftstaElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef)
			throws EdifactException, XMLException, IOException {
		// When unlicensed, the call returns without writing anything to ediFile.
		if (isLicensed) {
			IFTSTA_Writer writer = new IFTSTA_Writer(ediFile, ctx);
			writer.addIFTSTA((IFTSTA) iftstaElement, unhRef);
		}
	}

	public String getModuleName() {
		return "IFTSTA"; //$NON-NLS-1$
	}

	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
		if ("IFTSTA".equalsIgnoreCase(messageName) && "D".equalsIgnoreCase(specType)) {
			// Spec names are compared case-sensitively here, unlike in
			// IFTSTA_MessageDescriptorManager, so "18a" yields null from this method.
			if ("09B".equals(specName))
				return this.getClass().getResourceAsStream("messagedef/D09B_CMDC_IFTSTA.xml"); //$NON-NLS-1$
			else if ("18A".equals(specName))
				return this.getClass().getResourceAsStream("messagedef/D18A_CMDC_IFTSTA.xml"); //$NON-NLS-1$
		}
		return null;
	}

	public Iterator<I_InputFileFilter> getInputFileFilters() {
		return null;
	}

	/**
	 * When unlicensed, this returns an empty array rather than null; the filter receives every
	 * IFTSTA_Version constant.
	 */
	public I_ExportFilter[] getExportFilters() {
		if (isLicensed)
			return new I_ExportFilter[] { new ExportFilter_IFTSTA(IFTSTA_Version.values()) };
		return new I_ExportFilter[0];
	}

	public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc, TreeProperties properties) throws EdifactException {
		// Only the exact, case-sensitive name "IFTSTA" gets a handler; any other descriptor gets
		// null.
		if (msgDesc.getName().equals("IFTSTA")) //$NON-NLS-1$
			return new IFTSTA_MessageHandler(ctx, ediElem, ediFile, msgDesc, properties);
		return null;
	}

	@Override
	public List<I_XmlMenuItem> getFileContextMenuEntries(final I_ApplicationService appSrv) {
		// Without a valid COMDIS license, the interface's default entries are returned instead.
		if (isComdisLicensed) {
			ArrayList<I_XmlMenuItem> list = new ArrayList<I_XmlMenuItem>(2);
			final EditorPluginContext pluginCtx = appSrv.getInstance(EditorPluginContext.class);
			I_XmlMenuItem comdis = new AbstractXmlActionMenuItem("COMDIS (Ablehnung IFTSTA) erzeugen") { //$NON-NLS-1$
				public void action(Element selectedElement, JTree tree, TreePath selectedPath,
						ElementTreeModel model) {
					// Failures while generating or opening the reply are shown in the message
					// viewer instead of propagating into the tree action.
					try {
						ECOUNT_DATEN ed = IFTSTA_ReplyGenerator.generateComdis(selectedElement);
						pluginCtx.newDocument(ed, null);
					} catch (Exception e) {
						appSrv.getMessageViewer().showError("Fehler beim Erzeugen der COMDIS", e); //$NON-NLS-1$
					}
				}

				// Active only on an EDIFACT element holding at least one IFTSTA, so generateComdis
				// takes its EDIFACT branch and answers all of them.
				public boolean isActive(Element targetElement) {
					if (targetElement instanceof EDIFACT) {
						EDIFACT edi = (EDIFACT) targetElement;
						if (edi.getCountIFTSTA() > 0)
							return true;
					}
					return false;
				}
			};
			list.add(comdis);
			return list;
		}
		return I_EdifactModuleDescriptor2.super.getFileContextMenuEntries(appSrv);
	}

	/**
	 * Delegates to the context-scoped manager, so repeated calls can return the same instance.
	 */
	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
		return IFTSTA_MessageDescriptorManager.getInstance(ctx);
	}

}
