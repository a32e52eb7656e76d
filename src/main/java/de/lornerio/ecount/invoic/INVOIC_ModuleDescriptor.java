/*
 * Plugs INVOIC support into the EDIFACT framework. It supplies the message element and its name,
 * the data views, optional file context-menu actions, the writer, the export filter, the message
 * handler and the descriptor manager. One INVOIC_FieldStore, fetched for the context in the
 * constructor, is passed to the views, the writer and the export filter, so all of them work from
 * the same store. Three license flags fixed at construction decide the required-fields mode of the
 * views and whether the REMADV-reply and storno menu entries appear.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.invoic.exportfilter.ExportFilter_INVOIC;
import de.lornerio.ecount.invoic.views.INVC_BETRAEGE_View;
import de.lornerio.ecount.invoic.views.INVC_PARTY_DP_View;
import de.lornerio.ecount.invoic.views.INVC_PARTY_MR_View;
import de.lornerio.ecount.invoic.views.INVC_PARTY_MS_View;
import de.lornerio.ecount.invoic.views.INVC_RECORD_View;
import de.lornerio.ecount.invoic.views.INVC_STEUER_SUM_View;
import de.lornerio.ecount.invoic.views.INVOIC_View;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVOIC;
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

public class INVOIC_ModuleDescriptor implements I_EdifactModuleDescriptor2 {
	private static final String		LICENSE_REQ_FIELDS = "EDIFACT.UTILMD_MODULE.REQ_FIELDS";
	private static final String		LICENSE_INVOIC_MODULE = "EDIFACT.INVOIC_MODULE";
	public static final String		LICENCE_REMADV_REPLY = "EDIFACT.INVOIC_MODULE.REMADV_REPLY";
	public static final String		LICENCE_STORNO = "EDIFACT.INVOIC_MODULE.STORNO";
	private final INVOIC_FieldStore	fieldStore;
	/**
	 * These flags are computed once in the constructor, so a license change affects only
	 * descriptors created afterwards.
	 */
	final boolean	reqFieldsEnabled;
	final boolean remadvReplyEnabled;
	final boolean stornoEnabled;
	private final EcountContext ctx;

	/**
	 * checkLicense runs first, so a missing INVOIC module license aborts construction with
	 * LicenseException before anything else is set up. Each optional feature is enabled only when
	 * its state equals VALID_LICENSE; any other state leaves the flag false.
	 */
	public INVOIC_ModuleDescriptor(EcountContext ctx) throws LicenseException {
		this.ctx = ctx;
		LicenseManager lic = ctx.getLicenseManager();
		lic.checkLicense(LICENSE_INVOIC_MODULE);

		reqFieldsEnabled = (lic.getLicenseState(LICENSE_REQ_FIELDS) == LicenseManager.LICENSE_STATE.VALID_LICENSE);
		remadvReplyEnabled = (lic.getLicenseState(LICENCE_REMADV_REPLY) == LicenseManager.LICENSE_STATE.VALID_LICENSE);
		stornoEnabled = (lic.getLicenseState(LICENCE_STORNO) == LicenseManager.LICENSE_STATE.VALID_LICENSE);

		this.fieldStore = INVOIC_FieldStore.getInstance(ctx);
	}

	/**
	 * The main INVOIC_View is created first because each of the six sub-views receives it. The
	 * collection therefore holds seven views, which matches the initial capacity. A new set of
	 * views is built on every call.
	 */
	public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
		Collection<I_DataView> cRet = new ArrayList<>(7);
		INVOIC_TextResources tr = INVOIC_TextResources.getInstance(pAppSvc);

		INVOIC_View invoicView = new INVOIC_View(pAppSvc, tr, fieldStore, reqFieldsEnabled, remadvReplyEnabled, stornoEnabled);
		cRet.add(invoicView);
		cRet.add(new INVC_RECORD_View(pAppSvc, tr, fieldStore, reqFieldsEnabled, invoicView));
		cRet.add(new INVC_PARTY_MS_View(pAppSvc, tr, fieldStore, reqFieldsEnabled, invoicView));
		cRet.add(new INVC_PARTY_MR_View(pAppSvc, tr, fieldStore, reqFieldsEnabled, invoicView));
		cRet.add(new INVC_PARTY_DP_View(pAppSvc, tr, fieldStore, reqFieldsEnabled, invoicView));
		cRet.add(new INVC_STEUER_SUM_View(pAppSvc, tr, fieldStore, reqFieldsEnabled, invoicView));
		cRet.add(new INVC_BETRAEGE_View(pAppSvc, tr, fieldStore, reqFieldsEnabled, invoicView));

		return cRet.iterator();
	}

	  @Override
		public List<I_XmlMenuItem> getFileContextMenuEntries(I_ApplicationService appSrv) {
			// With neither optional license, the interface's default entries are returned
			// unchanged. Otherwise only this module's entries are returned, between one and two of
			// them.
			if( !remadvReplyEnabled && !stornoEnabled ) return I_EdifactModuleDescriptor2.super.getFileContextMenuEntries(appSrv);
			final INVOIC_TextResources tr = INVOIC_TextResources.getInstance(appSrv);
			// The text resources and plugin context are fetched once here and captured by both
			// anonymous menu items.
			final EditorPluginContext pluginCtx = appSrv.getInstance(EditorPluginContext.class);
			ArrayList<I_XmlMenuItem> list = new ArrayList<>(2);
			
			if( remadvReplyEnabled ) {
				I_XmlMenuItem remadvReplyAction = new AbstractXmlActionMenuItem(tr.remadvReply.getText()) {			
					@Override
					public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model ) {
						try {
							ECOUNT_DATEN ed = ReplyGenerator.generatorConfirmationREMADV(selectedElement);
							pluginCtx.newDocument(ed, null);
						} catch( Exception e ) {
							appSrv.getMessageViewer().showError("Fehler beim Erzeugen der REMADV", e);
						}
					}
					@Override
					public boolean isActive(Element targetElement) {
						// Enabled only on an EDIFACT element holding at least one INVOIC message.
						if (targetElement instanceof EDIFACT) {
							EDIFACT edi = (EDIFACT)targetElement;
							if( edi.getCountINVOIC() > 0 ) {
								return true;
							}
						}
						return false;
					}
				};
				list.add(remadvReplyAction);
			}
			if( stornoEnabled ) {
				I_XmlMenuItem stornoAction = new AbstractXmlActionMenuItem(tr.generateStorno.getText()) {			
					@Override
					public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model ) {
						try {
							ECOUNT_DATEN ed = ReplyGenerator.generateStornoINVOIC(selectedElement);
							pluginCtx.newDocument(ed, null);
						} catch( Exception e ) {
							appSrv.getMessageViewer().showError("Fehler beim Erzeugen der Storno", e);
						}
					}
					@Override
					public boolean isActive(Element targetElement) {
						// Enabled only if at least one contained INVOIC passes
						// ReplyGenerator.isNotStorno. With zero messages the loop never runs and
						// the item stays inactive.
						if (targetElement instanceof EDIFACT) {
							EDIFACT edi = (EDIFACT)targetElement;
							INVOIC[] invoics = edi.getElems_INVOIC();
							if( invoics.length > 0 ) {
								for( INVOIC i : invoics ) {
									if( ReplyGenerator.isNotStorno(i) ) return true;
								}
							}
						}
						return false;
					}
				};
				list.add(stornoAction);
			}

			return list;
		}

	@Override
	public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
		// keine Codeverarbeitungstypen fuer Felder notwendig
	}

	/**
	 * Must stay consistent with createMessageElement, which creates the INVOIC element this name
	 * refers to.
	 */
	public String getMessageElementName() {
		return "INVOIC";
	}

	public Element createMessageElement() {
		return new INVOIC();
	}

	/**
	 * A new INVOIC_Writer is built per message, sharing the module's field store. xmlElement is
	 * cast to INVOIC, so passing any other element type throws ClassCastException.
	 */
	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef)
		throws EdifactException, XMLException, IOException {
	    INVOIC_Writer inv = new INVOIC_Writer(ediFile, fieldStore);
		inv.addInvoic((INVOIC)xmlElement, unhRef);
	}

	public String getModuleName() {
		return "INVOIC";
	}

	/**
	 * Same specification check and same bundled resource as
	 * INVOIC_MessageDescriptorManager.getCompositeMessageDef; null for anything other than D 06A
	 * INVOIC.
	 */
	public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
		if (specType.equalsIgnoreCase("D") && specName.equalsIgnoreCase("06A") && messageName.equalsIgnoreCase("INVOIC")) {
			return INVOIC_ModuleDescriptor.class.getResourceAsStream("messagedef/D06A_CMDC_INVOIC.xml");
		}
		return null;
	}

	public Iterator<I_InputFileFilter> getInputFileFilters() {
		return null;
	}

	/**
	 * The single export filter is offered every value of INVOIC_VERSION.
	 */
	public I_ExportFilter[] getExportFilters() {
		return new I_ExportFilter[] {
				new ExportFilter_INVOIC(fieldStore, INVOIC_VERSION.values()),
		};
	}

	@Override
	public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {
		return new INVOIC_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
	}

	@Override
	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
		return INVOIC_MessageDescriptorManager.getInstance(ctx);
	}
	
}
