/*
 * Plugs the QUOTES message type into the EDIFACT framework by reporting its name, XML element,
 * views, export filters, message definition and handler. Both license flags are read once in the
 * constructor and then gate what each method offers. Without the QUOTES module license, the
 * element name is null, no views or export filters are returned, and handler creation throws.
 * Message definitions and the descriptor manager come from QUOTES_MessageDescriptorManager.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.quotes.exportfilter.ExportFilter_QUOTES;
import de.lornerio.ecount.quotes.views.QUOTES_POS_View;
import de.lornerio.ecount.quotes.views.QUOTES_SCHWELLWERT_View;
import de.lornerio.ecount.quotes.views.QUOTES_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.QUOTES;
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

public class QUOTES_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

    private EcountContext ctx;
    /**
     * True only when the "EDIFACT.QUOTES_MODULE" license state is VALID_LICENSE; any other state
     * disables the module's features.
     */
    private boolean QUOTES_LICENSED;
    /**
     * Read from the "EDIFACT.UTILMD_MODULE.REQ_FIELDS" license and passed unchanged to every data
     * view.
     */
    private boolean QUOTES_REQ_LICENSED;

    public QUOTES_ModuleDescriptor(EcountContext ctx) {
        this.ctx = ctx;
        LicenseManager lic = ctx.getLicenseManager();
        QUOTES_LICENSED = lic.getLicenseState("EDIFACT.QUOTES_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
        QUOTES_REQ_LICENSED = lic.getLicenseState("EDIFACT.UTILMD_MODULE.REQ_FIELDS") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
    }

    public String getModuleName() {
        return "QUOTES";
    }

    /**
     * Returns null when unlicensed; createMessageElement below builds an element without checking
     * the license.
     */
    public String getMessageElementName() {
        return QUOTES_LICENSED ? "QUOTES" : null;
    }

    public Element createMessageElement() {
        return new QUOTES();
    }

    /**
     * Builds three views in order: message, position and SCHWELLWERT. They share one text-resource
     * instance and one field-store instance fetched for the given application service. When
     * unlicensed, the returned iterator is empty rather than null.
     */
    public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
        Collection<I_DataView> dataViews = new ArrayList<I_DataView>(3);
        if (QUOTES_LICENSED) {
            QUOTES_TextResources otr = QUOTES_TextResources.getInstance(pAppSvc);
            QUOTES_FieldStore fieldStore = QUOTES_FieldStore.getInstance(pAppSvc);
            dataViews.add(new QUOTES_View(otr, fieldStore, pAppSvc, QUOTES_REQ_LICENSED));
            dataViews.add(new QUOTES_POS_View(otr, fieldStore, pAppSvc, QUOTES_REQ_LICENSED));
            dataViews.add(new QUOTES_SCHWELLWERT_View(otr, fieldStore, pAppSvc, QUOTES_REQ_LICENSED));
        }
        return dataViews.iterator();
    }

    /**
     * Returns null rather than an empty iterator, so no input file filters are offered.
     */
    public Iterator<I_InputFileFilter> getInputFileFilters() {
        return null;
    }

    public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
    }

    /**
     * Always throws UnsupportedOperationException, so this module cannot write QUOTES messages as
     * EDIFACT.
     */
    public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef,
            String bgmRef) throws EdifactException, XMLException, IOException {
        throw new UnsupportedOperationException("Interne EDIFACT-Generierung wird nicht unterstützt");
    }

    public InputStream getCompositeMessageDef(String specType, String specName, String messageName)
            throws IOException {
        return QUOTES_MessageDescriptorManager.getCompositeMessageDef(specType, specName, messageName);
    }

    public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
        return QUOTES_MessageDescriptorManager.getInstance(ctx);
    }

    /**
     * Only name "QUOTES" with version "D" and release "10A" gets a handler, and only when
     * licensed; otherwise an EdifactException is thrown. Any other message is reported to the
     * file's error handler and null is returned, so callers must handle a null handler.
     */
    public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile,
            MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {
        if (StringTools.eq(msgDesc.name, "QUOTES") && StringTools.eq(msgDesc.version, "D")
                && StringTools.eq(msgDesc.release, "10A")) {
            if (QUOTES_LICENSED) {
                return new QUOTES_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
            } else {
                throw new EdifactException("EDIFACT-QUOTES-Modul ist nicht lizenziert, kann Nachricht nicht verarbeiten");
            }
        }
        ediFile.getErrorHandler().error(new EdifactException("Nicht unterstützter Nachrichtentyp " +
               msgDesc.name + " " + msgDesc.version + " " + msgDesc.release));
        return null;
    }

    /**
     * Returns an empty array, never null, when unlicensed; the single filter is given every
     * QUOTES_Version value.
     */
    public I_ExportFilter[] getExportFilters() {
        Collection<I_ExportFilter> cRet = new ArrayList<I_ExportFilter>(1);
        if (QUOTES_LICENSED) {
            cRet.add(new ExportFilter_QUOTES(QUOTES_Version.values()));
        }
        return cRet.toArray(new I_ExportFilter[cRet.size()]);
    }

}
