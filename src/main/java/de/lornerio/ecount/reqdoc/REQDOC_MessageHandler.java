/*
 * Builds a REQDOC XML element under the EDIFACT element from one incoming REQDOC EDIFACT message,
 * using listeners that the parser calls as it reaches segments and groups. The UNH listener
 * creates the REQDOC and checks the message version. The header listeners (BGM, DOC, DTM and the
 * SG2 NAD group) set its attributes through the field store and locators. Each SG4 LIN closes the
 * previous REQDOC_POS and opens a new one, and the DTM, PIA, RFF and LOC listeners that follow
 * write into that open position. initListeners must run before parsing, and the reqdoc and
 * reqdocPos fields carry the state between callbacks until messageComplete closes the position
 * first and the REQDOC last.
 */
package de.lornerio.ecount.reqdoc;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQDOC;
import de.lornerio.ecount.xml.REQDOC_POS;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.xml.XML2EdifactException;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

/**
 * One instance can read several messages in turn, because UNH replaces reqdoc and messageComplete
 * clears reqdocPos.
 */
public class REQDOC_MessageHandler extends AbstractMessageHandler implements IMessageHandler {

    /**
     * Built from the message descriptor; gives the positions of the data elements that the
     * listeners read.
     */
    final REQDOC_Locators loc;
    /**
     * Shared per context; each field writes one attribute on a REQDOC or a REQDOC_POS.
     */
    final REQDOC_FieldStore fieldStore;
    final EcountContext ctx;

    /**
     * Parent element; each UNH appends a new REQDOC child to it.
     */
    private final EDIFACT ediElem;
    /**
     * The REQDOC of the message being read: created on its UNH.
     */
    REQDOC reqdoc;

    /**
     * Taken from the input file; problems reported here do not stop parsing, unlike the exceptions
     * thrown by some listeners.
     */
    private final EdifactErrorHandler errorHandler;
    private REQDOC_Version currentVersion;
    /**
     * Position being filled; null before the first LIN of a message and after messageComplete.
     */
    private REQDOC_POS reqdocPos;

    public REQDOC_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {

        // Passes the dictionary's DTM helper to the superclass; the DTM listeners use it through
        // dtmUtil to find qualifier and value elements.
        super(ediFile, msgDesc.dictionary.getDTMUtil());
        this.ediElem = ediElem;
        this.errorHandler =  ediFile.getErrorHandler();
        this.fieldStore = REQDOC_FieldStore.getInstance(ctx);
        this.loc = new REQDOC_Locators(msgDesc);
        this.ctx = ctx;
    }

    /**
     * Adds every listener to msgDesc; each one captures this handler and its reqdoc and reqdocPos
     * fields.
     */
    public void initListeners(MessageDescriptor msgDesc) throws EdifactException {

        msgDesc.addMessageListener(new MessageListener() {
            @Override
            public void messageStarted(MessageData message) throws EdifactException {
            }

            @Override
            public void messageComplete(MessageData message) throws EdifactException {
                // reqdoc is null only if no UNH has been seen, and then there is nothing to close.
                if (reqdoc != null) {
                    try {
                        // The header attributes may already be complete, because the second LIN
                        // completes them, so the check avoids completing them twice.
                        if (!reqdoc.isAttributesComplete())
                            reqdoc.attributesComplete();
                        // The open position is finished before its parent so that elements close
                        // in nesting order.
                        if (reqdocPos != null) {
                            reqdocPos.attributesComplete();
                            reqdocPos.elementComplete();
                        }
                        reqdoc.elementComplete();
                    } catch (XMLException e) {
                        throw new EdifactException(e);
                    }
                }
                // Cleared so that the first LIN of the next message does not close a position of
                // this finished REQDOC.
                reqdocPos = null;
            }
        });

        msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData unhData) throws EdifactException {
                // UNH is the first event of each message (before messageStarted); the handler is
                // reused for the next message of the interchange, which gets its own REQDOC here.
                reqdoc = ediElem.addElem_REQDOC();
                try {
                    // S009/0057 carries the message version string that REQDOC_Version parses.
                    String sVersion = unhData.getData(loc.UNH_S009_0057);

                    REQDOC_Version ver = REQDOC_Version.fromString(sVersion);
                    // An unknown version is reported as an error and leaves the version attribute
                    // unset, but the UNH reference is still stored and parsing continues.
                    if (ver == null) {
                        errorHandler.error(new EdifactDataException(unhData.getDataElement(loc.UNH_S009_0057), "Unsupported REMADV version " + sVersion));
                     } else {
                        version = ver;

                        REQDOC_Version currentVer = REQDOC_Version.getCurrent(ctx);
                        // A known but non-current version is still accepted; the warning carries
                        // its validity range next to that of the current version.
                        if (version != currentVer) {
                            errorHandler.warning(new EdifactMsgVersionException(unhData.getDataElement(loc.UNH_S009_0057), version, ver.validFrom, ver.validTo, currentVer, currentVer.validFrom));
                        }
                        currentVersion = ver;
                        // The raw string from the segment is stored, not the enum name.
                        fieldStore.headerVersion.setAtt(reqdoc, sVersion);
                    }
                    // Runs whatever the version check found.
                    fieldStore.headerUnhId.setAtt(reqdoc, unhData.getData(loc.UNH_0062));
                } catch (XMLException e) {
                    // Here an XML failure is reported and parsing goes on, while the BGM listener
                    // rethrows it.
                    errorHandler.error(new EdifactDataException(unhData, e));
                }
            }
        });

        msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData bgmData) throws EdifactException {
                try {
                    // BGM+7+APQRSTUV+5
                    getSetCheckField(fieldStore.headerBgmCode, reqdoc, bgmData, loc.BGM_C002_1001, true);
                    // Both the document code and the document ID come from BGM, and any
                    // XMLException is turned into an EdifactDataException for this segment.
                    getSetCheckField(fieldStore.headerBgmId, reqdoc, bgmData, loc.BGM_C106_1004, true);
                } catch (XMLException e) {
                    throw new EdifactDataException(bgmData, e);
                }
            }
        });

        msgDesc.getSegment("DOC").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData segDOC) throws EdifactException {

                // C002/1001 must equal "7", and getCheckQualifier compares the value against it.
                getCheckQualifier(segDOC, loc.DOC_C002_1001, true, "7");

                // DOC+7+mmddhhmm-DATUM
                // es gibt auch DOC+7+LESE-DATUM
                // The requested name in C503.1004 may be missing, as REQDOC_Writer sends DOC+7 alone.
                getSetCheckField2(fieldStore.headerAngeforderteNachricht, reqdoc, segDOC, loc.DOC_C503_1004, false);
            }
        });

        msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData segDTM) throws EdifactException {

                // DTM+137:2002070155:203'
                // Dokumentdatum

                String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());

                // Only qualifier 137 is accepted at header level; any other value is reported as
                // an invalid qualifier and no date is stored.
                if ("137".equals(de2005)) {
                    getParseDTM(segDTM, fieldStore.headerDocDate, reqdoc);
                } else {
                    invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
                }
            }
        });

        // Handled at group completion, so the NAD and all nested SG3 contact groups are available
        // together.
        msgDesc.getSegmentGroup("SG2").addSegmentGroupListener(new SegmentGroupListener() {
            @Override
            public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
            }

            @Override
            public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
                try {
                    SegmentData segNAD = data.getSegment("NAD");
                    // NAD 3035 selects sender (MS) or receiver (MR); any other value is ignored
                    // without a report.
                    String type = segNAD.getData(loc.NAD_3035);
                    if ("MS".equals(type)) {
                        getSetCheckField(fieldStore.headerSenderId, reqdoc, segNAD, loc.NAD_C082_3039, true);           // Absender
                        // The code list agency is optional; it is decoded into an ID type only
                        // when present.
                        String nad3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);  // Codeverwalter
                        if (StringTools.isNotNull(nad3055)) {
                            fieldStore.headerSenderIdTyp.setAtt(reqdoc, IdUtil.decodeDe3055(nad3055));
                        }
                        final SegmentGroupData[] sg3s = data.getSegmentGroups("SG3");
                        // Contact groups are read only for the sender party.
                        if (sg3s!=null && sg3s.length> 0) {
                            for (SegmentGroupData sg3 : sg3s) {
                                SegmentData segCTA = sg3.getSegment("CTA");
                                String de3139 = segCTA.getData(loc.CTA_3139);
                                if ("IC".equals(de3139)) {
                                    getSetCheckField(fieldStore.headerCtaAnspName, reqdoc, segCTA, loc.CTA_C056_3412, true); // Name Ansprechpartner

                                    // Each COM is routed by its C076/3155 channel code, so for
                                    // example a COM whose 3155 is EM fills the mail attribute; an
                                    // unlisted code gets an invalid qualifier error.
                                    for (SegmentData segCOM : sg3.getSegments("COM")) {
                                        String comType = segCOM.getData(loc.COM_C076_3155);
                                        if ("EM".equals(comType))   // eMail
                                            getSetCheckField(fieldStore.headerComAnspMail, reqdoc, segCOM, loc.COM_C076_3148, true);
                                        else if ("FX".equals(comType))   // Fax
                                            getSetCheckField(fieldStore.headerComAnspFax, reqdoc, segCOM, loc.COM_C076_3148, true);
                                        else if ("TE".equals(comType))   // Telefon
                                            getSetCheckField(fieldStore.headerComAnspTel, reqdoc, segCOM, loc.COM_C076_3148, true);
                                        else if ("AJ".equals(comType))  // weiteres Telefon
                                            getSetCheckField(fieldStore.headerComAnspTel2, reqdoc, segCOM, loc.COM_C076_3148, true);
                                        else if ("AL".equals(comType))  // Mobiltelefon
                                            getSetCheckField(fieldStore.headerComAnspMob, reqdoc, segCOM, loc.COM_C076_3148, true);
                                        else
                                            invalidQualifierError(segCOM, loc.COM_C076_3155, null);
                                    }
                                } else {
                                    // A CTA with any function other than IC is reported, and its
                                    // COM segments are not read.
                                    invalidQualifierError(segCTA, loc.CTA_3139, null);
                                }
                            }
                        }
                    } else if ("MR".equals(type)) {
                        getSetCheckField(fieldStore.headerReceiverId, reqdoc, segNAD, loc.NAD_C082_3039, true);         // Empfänger
                        String nad3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);  // Codeverwalter
                        if (StringTools.isNotNull(nad3055)) {
                            fieldStore.headerReceiverIdTyp.setAtt(reqdoc, IdUtil.decodeDe3055(nad3055));
                        }
                    }
                } catch (XMLException e) {
                    // XML failures in this group are rethrown as XML2EdifactException.
                    throw new XML2EdifactException(e);
                }
            }
        });

        SegmentGroup sg4 = msgDesc.getSegmentGroup("SG4");          // Positionen
        // Each LIN begins one position, and every SG4 listener after it writes to reqdocPos.
        sg4.getSegment("LIN").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData segLIN) throws EdifactException {
                try {
                    // LIN+1'
                    // Positionsnummer
                    if(reqdocPos!=null) {
                        // vorige Position abschließen
                        if (!reqdoc.isAttributesComplete())
                            reqdoc.attributesComplete();
                        reqdocPos.attributesComplete();
                        reqdocPos.elementComplete();
                    }
                    // neue LIN-Pos erzeugen
                    reqdocPos = reqdoc.addElem_REQDOC_POS();

                    // LIN 1082 holds the position number.
                    getSetCheckField(fieldStore.linPos, reqdocPos, segLIN, loc.LIN_1082, true);
                } catch (XMLException e) {
                    throw new XML2EdifactException(e);
                }
            }
        });
        sg4.getSegment("DTM").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData segDTM) throws EdifactException {

                // DTM
                // Auftragsdatum
                // Beginndatum Lesung
                // Enddatum Lesung

                String dtm2005 = getFieldWithError(segDTM, dtmUtil.getLocDTM_C507_2005());
                // If the qualifier cannot be read, the segment is skipped and nothing is stored.
                if(dtm2005 == null)
                    return;
                // Qualifiers 9, 163 and 164 are parsed as dates into three separate position
                // fields, while 672 carries a number.
                switch (dtm2005) {
                    case "9":
                        getParseDTM(segDTM, fieldStore.linDtm9, reqdocPos);
                        break;
                    case "163":
                        getParseDTM(segDTM, fieldStore.linDtm163, reqdocPos);
                        break;
                    case "164":
                        getParseDTM(segDTM, fieldStore.linDtm164, reqdocPos);
                        break;
                    case "672":
                        // Qualifier 672 needs format 806 in C507/2379; any other format is only a
                        // warning, and nothing is stored.
                        if (!StringTools.eq(segDTM.getData(dtmUtil.getLocDTM_C507_2379()), "806")) {
                            invalidQualifierWarning(segDTM, dtmUtil.getLocDTM_C507_2379(), null);
                        } else {
                            try {
                                // The value in C507/2380 is parsed as a number; a parse or XML
                                // failure becomes an invalid-format error, not an exception.
                                fieldStore.linDtm672.setNumber(reqdocPos, parseNumber(segDTM, dtmUtil.getLocDTM_C507_2380()));
                            } catch (NumberFormatException | XMLException e) {
                                invalidFormatError(segDTM, dtmUtil.getLocDTM_C507_2380(), e);
                            }
                        }
                        break;
                    default:
                        invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
                        break;
                }
            }
        });

        sg4.getSegment("PIA").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData segPIA) throws EdifactException {

                // PIA
                // Obis-Kennzahl

                getCheckQualifier(segPIA, loc.PIA_4347, true, "5");
                // PIA must carry the three fixed values 5, SRW and 174, and each one is checked
                // separately.
                getCheckQualifier(segPIA, loc.PIA_C212_7143, true, "SRW");
                getCheckQualifier(segPIA, loc.PIA_C212_3055, true, "174");

                // Obis-Kennzahl
                if(reqdocPos!=null)
                    getSetCheckField2(fieldStore.fieldObis, reqdocPos, segPIA, loc.PIA_C212_7140, true, null, false);

            }
        });
        SegmentGroup sg5 = sg4.getSegmentGroup("SG5");              // Gerätenummer
        // Only references with qualifier MG are stored, as the device number; other qualifiers are
        // ignored without a report.
        sg5.getSegment("RFF").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData segRFF) throws EdifactException {

                // RFF
                // Gerätenummer

                String de_1153 = getFieldWithError(segRFF, loc.RFF_C506_1153);
                if("MG".equals(de_1153))
                    getSetCheckField2(fieldStore.fieldGeraetenummer, reqdocPos, segRFF, loc.RFF_C506_1154, true);
            }
        });

        SegmentGroup sg6 = sg4.getSegmentGroup("SG6");
        // NAD in SG6 is only checked for qualifier DP; nothing is stored from it.
        sg6.getSegment("NAD").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData segNAD) throws EdifactException {

                // NAD
                // nur Qualifier prüfen

                getCheckQualifier(segNAD, loc.NAD_3035, true, "DP");
            }
        });
        sg6.getSegment("LOC").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData segLOC) throws EdifactException {

                // LOC
                // Metcode

                String loc3227 = getFieldWithError(segLOC, loc.LOC_3227);
                // A missing 3227 skips the segment; a value other than 172 is an invalid
                // qualifier, and 172 also requires agency 89 before C517/3225 is stored as the
                // metcode.
                if(loc3227 != null) {
                    if("172".equals(loc3227)) {
                        getCheckQualifier(segLOC, loc.LOC_C517_3055, true, "89");
                        getSetCheckField2(fieldStore.fieldMetcode, reqdocPos, segLOC, loc.LOC_C517_3225, true);
                    } else {
                        invalidQualifierError(segLOC, loc.LOC_3227, null);
                    }
                }
            }
        });
    }
}
