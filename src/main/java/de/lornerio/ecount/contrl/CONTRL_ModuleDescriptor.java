/*
 * Plugs the CONTRL module into the EDIFACT framework. For reading, it supplies the message
 * definition resource, the descriptor manager and a fresh CONTRL_MessageHandler per message. For
 * display and output, it supplies four data views over the field store, the XML element name and
 * factory, a writer for outgoing CONTRL messages and one export filter. Each method answers
 * independently, and state is limited to the context and field store fetched in the constructor.
 */
package de.lornerio.ecount.contrl;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.contrl.exportfilter.ExportFilter_CONTRL;
import de.lornerio.ecount.contrl.views.CONTRL_UCD_View;
import de.lornerio.ecount.contrl.views.CONTRL_UCM_View;
import de.lornerio.ecount.contrl.views.CONTRL_UCS_View;
import de.lornerio.ecount.contrl.views.CONTRL_View;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.EDIFACT;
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
import java.util.Iterator;
import java.util.List;

/**
 * Module descriptor
 */
public class CONTRL_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

    private final EcountContext ctx;
    private CONTRL_FieldStore fieldStore;

    public CONTRL_ModuleDescriptor(EcountContext ctx) throws LicenseException {
        this.ctx = ctx;
        // The field store is looked up once per descriptor and handed to every view created in
        // getDataViews.
        this.fieldStore = CONTRL_FieldStore.getInstance(ctx);
    }

    /**
     * Creates new views on every call, in the order CONTRL, UCM, UCS, UCD, which follows the
     * nesting of the XML elements.
     */
    public Iterator<I_DataView> getDataViews(final I_ApplicationService appSvc) {
        CONTRL_TextResources tr = CONTRL_TextResources.getInstance(appSvc);
        List<I_DataView> list = new ArrayList<I_DataView>(4);
        list.add(new CONTRL_View(fieldStore, appSvc, tr));
        list.add(new CONTRL_UCM_View(fieldStore, appSvc, tr));
        list.add(new CONTRL_UCS_View(fieldStore, appSvc, tr));
        list.add(new CONTRL_UCD_View(fieldStore, appSvc, tr));
        return list.iterator();
    }

    /**
     * Registers no message types.
     */
    public void registerMessageTypes(final MessageTypeManager msgTypeManager)
            throws EdifactException {
    }

    public String getMessageElementName() {
        return "CONTRL";
    }

    public Element createMessageElement() {
        return new CONTRL();
    }

    /**
     * Only CONTRL elements can be written; any other element type throws XMLException. A new
     * writer is created for each message.
     */
    public void writeXmlMessage(final Element xmlElement, final EDIFACT_OutputFile ediFile,
                                final String unhRef, final String bgmRef) throws EdifactException,
            XMLException, IOException {
        if (xmlElement instanceof CONTRL) {
            new CONTRL_Writer(ctx, ediFile).addCONTRL_Message((CONTRL) xmlElement, unhRef);
        }
        else {
            throw new XMLException("only CONTRL element is supprted");
        }
    }

    public String getModuleName() {
        return "CONTRL";
    }

    /**
     * Serves the definition only for spec type D, message CONTRL and spec name 3 or 99A, compared
     * case-insensitively. For example, ("d", "99a", "contrl") matches, and every other combination
     * returns null. The resource path is resolved relative to the package of
     * CONTRL_MessageHandler.
     */
    public InputStream getCompositeMessageDef(final String specType, final String specName,
                                              final String messageName) throws IOException {
        if (specType.equalsIgnoreCase("D") &&//
            messageName.equalsIgnoreCase("CONTRL") && (//
                                                       specName.equalsIgnoreCase("3") || //
                                                       specName.equalsIgnoreCase("99A")))
        {
            return CONTRL_MessageHandler.class
                    .getResourceAsStream("messagedef/D3_CMDC_CONTRL.xml");
        }
        return null;
    }

    /**
     * Returns null rather than an empty iterator.
     */
    public Iterator<I_InputFileFilter> getInputFileFilters() {
        return null;
    }

    public I_ExportFilter[] getExportFilters() {
        return new I_ExportFilter[] { new ExportFilter_CONTRL() };
    }

    public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem,
                                                IEDIFACT_FileData ediFile,
                                                MessageDescriptor msgDesc, TreeProperties prop)
            throws EdifactException {
        // A new handler is created for each call.
        return new CONTRL_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
    }

    public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
        return CONTRL_MessageDescriptorManager.getInstance(ctx);
    }

}
