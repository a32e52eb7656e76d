/*
 * Plugs the REMADV message type into the EDIFACT editor. It checks the module license, then
 * supplies the four data views, the message element, writer, handler, export filter and composite
 * definition, and offers a COMDIS reply entry in the file context menu. The constructor reads the
 * license states once and keeps them in fields, so the views and the menu reflect licensing as it
 * stood when the descriptor was created. The field store comes from a per-context getInstance
 * call, so repeated getDataViews calls for one service share it.
 */
package de.lornerio.ecount.remadv;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.remadv.exportfilter.ExportFilter_REMADV;
import de.lornerio.ecount.remadv.views.RADV_GRND_View;
import de.lornerio.ecount.remadv.views.RADV_RECORD_View;
import de.lornerio.ecount.remadv.views.RADV_RUECKMELDUNGEN_View;
import de.lornerio.ecount.remadv.views.REMADV_View;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REMADV;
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

public class REMADV_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

    private final EcountContext ctx;
    private boolean reqFieldsEnabled;
    private final boolean isComdisLicensed;

    public REMADV_ModuleDescriptor(EcountContext ctx) throws LicenseException {
        this.ctx = ctx;
        LicenseManager lic = ctx.getLicenseManager();
        // The license check runs first; if it throws, the text resources are not loaded and no
        // descriptor is built.
        lic.checkLicense("EDIFACT.REMADV_MODULE");
        REMADV_TextResources.getInstance(ctx); // load text resources
        // The flag handed to all four views is true only when this key's state is VALID_LICENSE;
        // any other state yields false.
        reqFieldsEnabled = lic
                .getLicenseState("EDIFACT.UTILMD_MODULE.REQ_FIELDS") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
        // This flag is passed to REMADV_View, and it also decides whether the context menu offers
        // the COMDIS entry.
        isComdisLicensed = (lic
                .getLicenseState("EDIFACT.COMDIS_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE);
    }

    @Override
    public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
        // The application service is passed where an EcountContext is expected, so the field store
        // and text resources are cached on that service.
        REMADV_FieldStore ravCnst = REMADV_FieldStore.getInstance(pAppSvc);
        REMADV_TextResources tr = REMADV_TextResources.getInstance(pAppSvc);

        Collection<I_DataView> cRet = new ArrayList<I_DataView>(4);
        // The main view is built first because the record, GRND and Rückmeldungen views each
        // receive it as their last argument.
        REMADV_View remadv = new REMADV_View(pAppSvc, tr, ravCnst,
                reqFieldsEnabled, isComdisLicensed);
        cRet.add(remadv);

        cRet.add(new RADV_RECORD_View(pAppSvc, tr, ravCnst, reqFieldsEnabled,
                remadv));
        cRet.add(new RADV_GRND_View(pAppSvc, tr, ravCnst, reqFieldsEnabled,
                remadv));
        cRet.add(new RADV_RUECKMELDUNGEN_View(pAppSvc, tr, ravCnst,
                reqFieldsEnabled, remadv));

        return cRet.iterator();
    }

    @Override
    public void registerMessageTypes(MessageTypeManager messageTypeManager)
            throws EdifactException {
        // no message types to register
    }

    @Override
    public String getMessageElementName() {
        return "REMADV";
    }

    @Override
    public Element createMessageElement() {
        return new REMADV();
    }

    @Override
    public void writeXmlMessage(Element xmlElement,
                                EDIFACT_OutputFile ediFile,
                                String unhRef,
                                String bgmRef) throws EdifactException, XMLException, IOException {
        // The element is cast to REMADV, so any other element type throws ClassCastException.
        new REMADV_Writer(ediFile, null, ctx).addREMADV_Message(
                (REMADV) xmlElement, unhRef, null, true);

    }

    @Override
    public String getModuleName() {
        return "REMADV";
    }

    @Override
    public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
        if (specType.equalsIgnoreCase("D") && specName.equalsIgnoreCase("05A") && messageName.equalsIgnoreCase("REMADV")) {
            return REMADV_ModuleDescriptor.class.getResourceAsStream("messagedef/D05A_CMDC_REMADV.xml");
        } else {
            return null;
        }
    }

    @Override
    public Iterator<I_InputFileFilter> getInputFileFilters() {
        // Returns null rather than an empty iterator, so callers must handle null.
        return null;
    }

    @Override
    public I_ExportFilter[] getExportFilters() {
        // A new filter array is built on each call, and its filter covers every REMADV version.
        return new I_ExportFilter[]{
                new ExportFilter_REMADV(REMADV_VERSION.values())};
    }

    @Override
    public IMessageHandler createMessageHandler(EcountContext ctx,
                                                EDIFACT ediElem, IEDIFACT_FileData ediFile,
                                                MessageDescriptor msgDesc, TreeProperties prop)
            throws EdifactException {
        // Uses the ctx parameter, which shadows the field of the same name.
        return new REMADV_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
    }

    @Override
    public List<I_XmlMenuItem> getFileContextMenuEntries(I_ApplicationService appSrv)
    {
        List<I_XmlMenuItem> list;

        if( this.isComdisLicensed ) {
            list = new ArrayList<I_XmlMenuItem>(1);

            // The plugin context is fetched once, when the menu is built, and the action captures
            // it; it is not looked up again at click time.
            final EditorPluginContext pluginCtx = appSrv.getInstance(EditorPluginContext.class);
            I_XmlMenuItem comdis = new AbstractXmlActionMenuItem("COMDIS (Ablehnung REMADV) erzeugen") {
                @Override
                public void action(Element selectedElement, JTree tree,
                                   TreePath selectedPath, ElementTreeModel model) {
                    // Any exception from generating or opening the COMDIS document is shown in the
                    // message viewer instead of propagating to the tree.
                    try {
                        ECOUNT_DATEN ed = REMADV_ReplyGenerator.generateComdis(selectedElement);
                        pluginCtx.newDocument(ed, null);
                    }
                    catch (Exception e) {
                        appSrv.getMessageViewer().showError("Fehler beim Erzeugen der COMDIS",e);
                    }
                }

                @Override
                public boolean isActive(Element targetElement) {
                    // The entry is active only on an EDIFACT element that holds at least one
                    // REMADV message; on any other element it stays inactive.
                    if(targetElement instanceof EDIFACT) {
                        EDIFACT edi = (EDIFACT) targetElement;
                        if( edi.getCountREMADV() > 0 ) {
                            return true;
                        }
                    }
                    return false;
                }
            };

            list.add(comdis);
        }
        else {
            // Without the COMDIS license, the interface's default entries are returned unchanged.
            list = I_EdifactModuleDescriptor2.super.getFileContextMenuEntries(appSrv);
        }
        return list;
    }

    @Override
    public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
        // Uses the context given at construction. Whether the same manager comes back each time
        // depends on that manager's cache setting.
        return REMADV_MessageDescriptorManager.getInstance(ctx);
    }
}
