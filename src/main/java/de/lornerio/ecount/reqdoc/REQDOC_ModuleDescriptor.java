/*
 * Registers the REQDOC message type with the EDIFACT framework, which calls these factory methods.
 * The methods supply the XML element and module name, the D06B message definition, two data views,
 * export filters for versions 2.1a and 2.1b, a reading handler and a writer. The only state is the
 * context given at construction, which the writer, export filters and descriptor manager use.
 */
package de.lornerio.ecount.reqdoc;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqdoc.exportfilter.ExportFilter_REQDOC;
import de.lornerio.ecount.reqdoc.views.REQDOC_POS_View;
import de.lornerio.ecount.reqdoc.views.REQDOC_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQDOC;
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

public class REQDOC_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

    private final EcountContext ctx;

    public REQDOC_ModuleDescriptor(EcountContext ctx) throws LicenseException {
        this.ctx = ctx;
    }

    @Override
    public Iterator<I_DataView> getDataViews(I_ApplicationService appSvc) {
        REQDOC_FieldStore fs = REQDOC_FieldStore.getInstance(appSvc);
        REQDOC_TextResources tr = REQDOC_TextResources.getInstance(appSvc);
        List<I_DataView>   ret = new ArrayList<>(2);
        ret.add(new REQDOC_View(appSvc, fs, tr));
        ret.add(new REQDOC_POS_View(appSvc, fs, tr));
        return ret.iterator();
    }

    @Override
    public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
    }

    @Override
    public String getMessageElementName() {
        return "REQDOC";
    }

    @Override
    public Element createMessageElement() {
        return new REQDOC();
    }

    @Override
    public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef) throws EdifactException, XMLException, IOException {
        // A new writer is made per call; the cast means only REQDOC elements can be written, and
        // any other element type throws ClassCastException.
        new REQDOC_Writer(ediFile, ctx).addREQDOC((REQDOC)xmlElement, unhRef);
    }

    @Override
    public String getModuleName() {
        return "REQDOC";
    }

    @Override
    public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
        // Matching ignores case, so D/06b/reqdoc also finds the resource, which is resolved
        // relative to this class's package; any other combination gets null.
        if(specType.equalsIgnoreCase("D") && specName.equalsIgnoreCase("06B") && messageName.equalsIgnoreCase("REQDOC"))
            return this.getClass().getResourceAsStream("messagedef/D06B_CMDC_REQDOC.xml");
        else
            return null;
    }

    @Override
    public Iterator<I_InputFileFilter> getInputFileFilters() {
        // No input file filters; null is returned rather than an empty iterator.
        return null;
    }

    @Override
    public I_ExportFilter[] getExportFilters() {
        // One filter per writable version.
        return new I_ExportFilter[] {
                new ExportFilter_REQDOC(ctx, REQDOC_Version.VER_2_1a),
                new ExportFilter_REQDOC(ctx, REQDOC_Version.VER_2_1b)
        };
    }

    @Override
    public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {
        // The ctx parameter, not the field, goes to the handler.
        return new REQDOC_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
    }

    @Override
    public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
        // The descriptor manager is fetched as the shared instance for this module's context.
        return REQDOC_MessageDescriptorManager.getInstance(ctx);
    }
}
