/*
 * Reacts to the UNH, BGM and message-end events of a UTILMD message descriptor. initListeners
 * prepares the locators and then registers three listeners. The UNH listener reads the UTILMD
 * version from the header, rejects a missing or unknown version, and warns when it differs from
 * the context's current version. It then registers a version-specific handler together with a new
 * UTILMD element under the EDIFACT element. The BGM listener fills header fields, and the
 * completion listener finishes the current UTILMD element; these listeners share a one-slot array
 * holding that element, plus the fieldStore and sUtilmdVersion fields.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.xml.XMLException;

/**
 * Der UTILMD-Messagehandler; registriert je nach UTILMD-Version den passenden Handler
 */
class UTILMD_MessageHandler
    extends UTILMD_MessageHandlerBase
    implements IMessageHandler
{
    private final EcountContext ctx;
    private final EDIFACT ediElem;

    /**
     * Holds the version string of the most recent UNH segment and is overwritten for each message.
     */
    private String sUtilmdVersion = null;
    /**
     * While this is null, the BGM listener skips the segment entirely.
     */
    private UTILMD_FieldStore fieldStore = null;
    /**
     * Passed on only to UTILMD52_MessageHandler; the older handler does not receive it.
     */
    private TreeProperties prop ;

    UTILMD_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile,
        MessageDescriptor msgDesc ,  TreeProperties prop)
        throws EdifactException
    {
        // msgDesc.dictionary is dereferenced here, so the descriptor must already carry its
        // dictionary at construction.
        super(ctx, ediFile, msgDesc.dictionary.getDTMUtil());
        this.ctx = ctx;
        this.ediElem = ediElem;
        this.prop = prop ; 
    }
    
    
    public void initListeners(MessageDescriptor msgDesc)
        throws EdifactException
    {
        // Called before any listener is registered, so it finishes before any of them can fire.
        initLocators(msgDesc);
        // A one-element array is used because anonymous listeners can only capture effectively
        // final locals. The slot lets the completion and BGM listeners share, and reset, the
        // current UTILMD element.
        final UTILMD[] currentUtilmdElem = new UTILMD[1];
        msgDesc.addMessageListener(new MessageListener()
        {
            public void messageStarted(MessageData message) throws EdifactException
            {
            }

            public void messageComplete(MessageData message) throws EdifactException
            {
                if (currentUtilmdElem[0] != null)
                {
                    try
                    {
                        utilmdMessageComplete(currentUtilmdElem[0]);
                    }
                    catch (XMLException e)
                    {
                        throw new EdifactException(e);
                    }
                    finally
                    {
                        // Cleared in finally, so even when completion throws, the next message
                        // does not see the previous element.
                        currentUtilmdElem[0] = null;
                    }
                }
            }
        });

        SegmentDescriptor unh = msgDesc.getSegment("UNH");
        unh.addSegmentListener(new SegmentListener()
        {
            public void onSegment(SegmentData unh) throws EdifactException
            {
                // A null here means the header carries no version, and processing stops with E_13
                // on that data element.
                sUtilmdVersion = unh.getData(loc.UNH_S009_0057);
                if (sUtilmdVersion == null)
                    throw new EdifactDataCodeException(EDI_ERROR.E_13, unh
                        .getDataElement(loc.UNH_S009_0057),
                        "UTILMD-Version fehlt");
                
                UTILMD_Version.UTILMD_VERSION ver = UTILMD_Version.UTILMD_VERSION.fromVersionString(sUtilmdVersion);
                
                // An unrecognised version string is reported as unsupported with
                // INVALID_QUALIFIER.
                if (ver == null)
                    throw new EdifactDataException(unh, "Nicht unterstützte UTILMD-Version: '"
                        + sUtilmdVersion + "'", EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER);
                
                UTILMD_Version.UTILMD_VERSION currentVersion = UTILMD_Version.UTILMD_VERSION.getCurrent(ctx, ver);
                // A version other than the context's current one only produces a warning; the
                // message is still processed with the version it declares.
                if (ver != currentVersion)
                	errorHandler.warning(new EdifactMsgVersionException(unh.getDataElement(loc.UNH_S009_0057), ver, currentVersion));
                
                // When ver.from(U52) holds, the work goes to UTILMD52_MessageHandler along with
                // prop; otherwise it goes to UTILMD5_MessageHandler. Both branches add a new
                // UTILMD element to ediElem for each UNH segment.
                if (ver.from(UTILMD_Version.UTILMD_VERSION.U52)) {
                    try
                    {
                        UTILMD52_MessageHandler.registerNewHandler(ctx, ver, msgDesc, ediElem.addElem_UTILMD(), unh  , prop);
                    }
                    catch (XMLException e)
                    {
                        // The XML failure is reported against the EDIFACT element, keeping the
                        // original exception as its cause.
                        throw new EdifactXMLDataException(ediElem, e.getMessage(), e);
                    }
                } else {
                    try {
                        UTILMD5_MessageHandler.registerNewHandler(ctx, ver, msgDesc, ediElem.addElem_UTILMD(), unh);
                    }
                    catch (XMLException e)
                    {
                        throw new EdifactXMLDataException(ediElem, e.getMessage(), e);
                    }
                }
            }
        });

        SegmentDescriptor bgm = msgDesc.getSegment("BGM");
        bgm.addSegmentListener(new SegmentListener()
        {
            public void onSegment(SegmentData bgm) throws EdifactException
            {
                if (fieldStore != null)
                {
                    try
                    {
                        segmentBGM(bgm, currentUtilmdElem[0]);
                    }
                    catch (XMLException e)
                    {
                        throw new EdifactException(e);
                    }
                }
            }
        });

    }

    private void segmentBGM(SegmentData bgm, UTILMD currentUtilmdElem) throws EdifactException, XMLException
    {
        getSetCheckField(fieldStore.headerKategorie, currentUtilmdElem, bgm, loc.BGM_C002_1001,
            true, null);
        getSetCheckField(fieldStore.headerBgmId, currentUtilmdElem, bgm, loc.BGM_C106_1004, true,
            null);
        // BGM 1225 is read only for versions before U51a; later versions skip it.
        if (version.before(UTILMD_Version.UTILMD_VERSION.U51a))
            getSetCheckField(fieldStore.headerBgmStat, currentUtilmdElem, bgm, loc.BGM_1225, true,
                null);
    }

    private void utilmdMessageComplete(UTILMD currentUtilmdElem) throws XMLException
    {
        currentUtilmdElem.elementComplete();
    }

}
