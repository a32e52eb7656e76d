/*
 * Plugs the PARTIN message module into the EDIFACT framework. It reports the module name, builds
 * the five linked GUI views, supplies the composite message definition and provides export filters
 * and message handlers. The license state is read once in the constructor and stored in
 * PARTIN_LICENSE. getMessageElementName, getExportFilters and createMessageHandler check that
 * flag, so an unlicensed module yields no element name, no export filter and no handler. Import
 * filters and message type registration are empty, and writing an EDIFACT message from XML always
 * throws.
 */
package de.lornerio.ecount.partin;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.partin.exportfilter.ExportFilter_PARTIN;
import de.lornerio.ecount.partin.views.PARTIN_ANSPRECHPARTNER_View;
import de.lornerio.ecount.partin.views.PARTIN_BANK_View;
import de.lornerio.ecount.partin.views.PARTIN_ERREICHBARKEITEN_View;
import de.lornerio.ecount.partin.views.PARTIN_UNTERNEHMEN_View;
import de.lornerio.ecount.partin.views.PARTIN_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.PARTIN;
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

/**
 * Implementiert die Schnittstelle {@link de.lornerio.edifact.I_EdifactModuleDescriptor2} für das PARTIN-Modul.
 * Mit Objekten dieser Klasse ist der Zugriff auf die Module möglich (View-Klassen, Message-Definitionen etc.)
 */
public class PARTIN_ModuleDescriptor implements I_EdifactModuleDescriptor2 {

    /** Name der Lizenz */
    public static final String PARTIN_LICENSE_NAME = "EDIFACT.PARTIN_MODULE.PARTIN";


    /** Lizenzpruefung im Ex- und Import */
    private final boolean PARTIN_LICENSE;

    /**
     * Context kept only for getMessageDescriptorManager; createMessageHandler uses its own ctx
     * parameter instead.
     */
    private final EcountContext ctx;

    /**
     * The license is evaluated once here, and any state other than VALID_LICENSE counts as
     * unlicensed. A license that changes later is only seen by a newly created descriptor.
     */
    public PARTIN_ModuleDescriptor(EcountContext ctx) throws LicenseException {
        this.ctx = ctx;

        LicenseManager lic = ctx.getLicenseManager();

        /*Auf PARTIN Lizenz Pruefen*/
        PARTIN_LICENSE = lic.getLicenseState(PARTIN_LICENSE_NAME) == LicenseManager.LICENSE_STATE.VALID_LICENSE;
    }

    @Override
    public String getModuleName() {
        return "PARTIN";
    }

    @Override
    public String getMessageElementName() {
        // Null is the unlicensed answer; callers get no element name rather than an exception.
        if( PARTIN_LICENSE )
            return "PARTIN";
        else
            return null;
    }

    @Override
    public Element createMessageElement() {
        // Not gated by the license, unlike the element name, the export filters and the handler.
        return new PARTIN();
    }

    @Override
    public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc) {
        Collection<I_DataView> cRet = new ArrayList<I_DataView>(4);

        PARTIN_TextResources tr = PARTIN_TextResources.getInstance( pAppSvc );
        PARTIN_FieldStore fieldStore = PARTIN_FieldStore.getInstance( pAppSvc );
        // The views form a parent chain, so they must be built in this order. PARTIN_View is the
        // root, Unternehmen and Ansprechpartner hang under it, and Bank and Erreichbarkeiten hang
        // under the Unternehmen view. All five share the same text resources and field store.
        PARTIN_View partinView = new PARTIN_View(pAppSvc,tr,fieldStore);
        PARTIN_UNTERNEHMEN_View unternehmenView = new PARTIN_UNTERNEHMEN_View(pAppSvc,tr,fieldStore,partinView);
        PARTIN_ANSPRECHPARTNER_View anspView = new PARTIN_ANSPRECHPARTNER_View(pAppSvc,tr,fieldStore,partinView);
        PARTIN_BANK_View bankView = new PARTIN_BANK_View(pAppSvc,tr,fieldStore,unternehmenView);
        PARTIN_ERREICHBARKEITEN_View erreichbarkeitenView = new PARTIN_ERREICHBARKEITEN_View(pAppSvc,tr,fieldStore,unternehmenView);

        // Added parents first; the returned iterator yields the views in exactly this order.
        cRet.add( partinView );
        cRet.add( unternehmenView );
        cRet.add(anspView);
        cRet.add(bankView);
        cRet.add(erreichbarkeitenView);


        return cRet.iterator();
    }

    /**
     * Callers receive null, not an empty iterator, and must check for it.
     */
    @Override
    public Iterator<I_InputFileFilter> getInputFileFilters() {
        // Keine Import Methoden
        return null;
    }

    @Override
    public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
        // Keine Nachrichtentypen zu registrieren
    }

    /**
     * Always throws the unchecked UnsupportedOperationException, not one of the declared checked
     * exceptions.
     */
    @Override
    public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String bgmRef) throws EdifactException, XMLException, IOException {
        throw new UnsupportedOperationException( "Interne EDIFACT-Generierung wird nicht unterst\u00fctzt" );
    }

    /**
     * Only the combination spec type "D", message "PARTIN" and spec name "20B" yields a stream.
     * The resource path is relative to this class's package, so it is looked up under its
     * messagedef folder. For example, ("D", "20B", "PARTIN") loads the resource, while ("D",
     * "19A", "PARTIN") or ("S", "20B", "PARTIN") return null. specName may be null because the
     * comparison starts from the literal; specType and messageName may not.
     */
    public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
        if( specType.equals("D") && messageName.equals("PARTIN") ) {
            if( "20B".equals(specName)) {
                return PARTIN_ModuleDescriptor.class.getResourceAsStream( "messagedef/D20B_CMDC_PARTIN.xml");
            }
            return null;
        }
        return null;
    }

    /**
     * Returns an empty array when unlicensed, never null. The single filter is given every PARTIN
     * version.
     */
    public I_ExportFilter[] getExportFilters() {
        Collection<I_ExportFilter> cRet = new ArrayList<I_ExportFilter>();

        if( PARTIN_LICENSE )
            cRet.add( new ExportFilter_PARTIN( PARTIN_Version.values() ) );

        return cRet.toArray( new I_ExportFilter[cRet.size()] );
    }

    @Override
    public IMessageHandler createMessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {
        // Without a license, the failure is reported to the file's error handler as an
        // EdifactLicenseException and null is returned instead of throwing, so callers must handle
        // a null handler.
        if( PARTIN_LICENSE )
            return new PARTIN_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
        else {
            ediFile.getErrorHandler().error( new EdifactLicenseException( "Keine g\u00fcltige PARTIN-Lizenz vorhanden" ));
            return null;
        }
    }

    @Override
    public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
        // Delegates to the per-context descriptor manager, looked up with the context from the
        // constructor.
        return PARTIN_MessageDescriptorManager.getInstance(ctx);
    }
}
