/*
 * Registers the APERAK message module with the EDIFACT framework. It supplies two tree data views,
 * a message handler, the root XML element, an export filter and the message descriptor manager.
 * The context given to the constructor is kept for the export filter and the descriptor manager,
 * while createMessageHandler uses the context passed in each call. A composite message definition
 * is offered only for the D 07B APERAK message.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.aperak.exportfilter.ExportFilter_APERAK;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.APERAK;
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
import java.util.Collection;
import java.util.Iterator;

public class APERAK_ModuleDescriptor implements I_EdifactModuleDescriptor2
{
    private final EcountContext ctx;

    public APERAK_ModuleDescriptor( EcountContext ctx ) throws LicenseException
    {
        this.ctx = ctx;
    }

    /**
     * Both views share one text-resource instance and one field-store instance taken from the same
     * service, and the message view comes before the record view in the returned order.
     */
    public Iterator<I_DataView> getDataViews( I_ApplicationService pAppSrv )
    {
        final APERAK_TextResources atr = APERAK_TextResources.getInstance( pAppSrv );
        final APERAK_FieldStore field_store = APERAK_FieldStore.getInstance( pAppSrv );
        Collection<I_DataView> cRet = new ArrayList<I_DataView>( 2 );
        cRet.add( new APERAK_View( atr, field_store, pAppSrv ) );
        cRet.add( new APERAK_RECORD_View( atr, field_store, pAppSrv ) );

        return cRet.iterator();
    }

    public void registerMessageTypes( MessageTypeManager messageTypeManager ) throws EdifactException
    {
    }

    public IMessageHandler createMessageHandler(
            EcountContext ctx, 
            EDIFACT ediElem,
            IEDIFACT_FileData ediFile,
            MessageDescriptor msgDesc,
            TreeProperties prop ) throws EdifactException
    {
        // Uses the ctx argument rather than the stored field, so each handler belongs to whichever
        // context the caller passes.
        return new APERAK_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
    }

    public String getMessageElementName()
    {
        return "APERAK";
    }

	public Element createMessageElement()
	{
		return new APERAK();
	}

	public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile, String unhRef, String unhRefMsgType)
            throws EdifactException, XMLException, IOException
    {
	}

	public String getModuleName()
    {
		return "APERAK";
	}

    public InputStream getCompositeMessageDef( String pMessageExchangeAgencyCode,
            String pMessageAssociationAssignedCode,
            String pMessageType ) throws IOException
    {
        // Matching ignores case, so "d", "07b" and "aperak" also load the definition, and any
        // other combination yields null. A null agency code throws, while nulls in the later
        // arguments only throw once the earlier checks have passed.
        if (pMessageExchangeAgencyCode.equalsIgnoreCase( "D" )
                && pMessageAssociationAssignedCode.equalsIgnoreCase( "07B" )
                && pMessageType.equalsIgnoreCase( "APERAK" ))
            return (APERAK_ModuleDescriptor.class
                    .getResourceAsStream( "messagedef/D07B_CMDC_APERAK.xml" ));
        return (null);
    }

    public Iterator<I_InputFileFilter> getInputFileFilters()
    {
        return null;
    }

    public I_ExportFilter[] getExportFilters()
    {
        // A new filter bound to the stored context is built on each call.
        return new I_ExportFilter[] { new ExportFilter_APERAK( this.ctx ) };
    }

    public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException
    {
        return APERAK_MessageDescriptorManager.getInstance( this.ctx );
    }
}
