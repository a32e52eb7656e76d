/*
 * Turns parsed APERAK EDIFACT messages into XML elements by registering callbacks on a message
 * descriptor. The constructor only stores its collaborators, so initListeners must be called next.
 * After that, the message start/end listener, the header segment listeners (BGM, DTM, SG2, SG3)
 * and the SG4/SG5 record listeners fire as the parser walks each message. The callbacks share
 * state: the current APERAK element, the current APERAK_RECORD, the sender flag from the last NAD
 * and the per-record reference flag. They therefore depend on the parser's order: message start,
 * header segments, each SG4 group with its SG5 children, then message completion. Malformed data
 * throws EdifactException subclasses, while version mismatches and missing SG5 references are
 * reported through errorHandler without stopping.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.APERAK;
import de.lornerio.ecount.xml.APERAK_RECORD;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentCompleteListener;
import de.lornerio.edifact.structure.SegmentContainerListener;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.ISegmentContainerData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

/**
 * MessageHandler für APERAK-Nachrichten
 */
public class APERAK_MessageHandler extends AbstractMessageHandler implements
        IMessageHandler {

    /**
     * Parent EDIFACT XML element; every message start appends a new APERAK child to it and copies
     * its UNB_REF attribute onto that child.
     */
    private final EDIFACT   edifactElem;

    /**
     * APERAK element of the message being parsed; created in messageStarted and set back to null
     * in messageComplete, so segment listeners may only use it between those two calls.
     */
    private APERAK            currentAPERAK           = null;

    /**
     * Record element of the SG4 group being parsed; replaced at every SG4 start and written by the
     * ERC, FTX and SG5 listeners.
     */
    private APERAK_RECORD currentAPERAK_RECORD = null;

    /**
     * Reset to false at every SG4 start and set by any SG5 RFF, whatever its qualifier; checked
     * when the SG4 group finishes to report a record without a reference.
     */
    private boolean         currentRecordHasRef     = false;

    /**
     * Set true by an NAD with qualifier MS and false by one with MR; CTA and COM segments that
     * follow are stored as sender contact data only while it is true.
     */
    private boolean         currentNadIsSender      = false;

    /**
     * Assigned in initListeners; when non-null it links each generated XML element to the EDIFACT
     * data it was built from.
     */
    private EdifactXmlAssignmentManager xmlEdiAmgr = null;

    /**
     * Version taken from the UNH of the current message; the NAD listener also reads it to pick a
     * default id type.
     */
    private APERAK_VERSION version = null;

    private final APERAK_FieldStore fieldStore;
    private final APERAK_Locators locators;
    private final EcountContext ctx;

    public APERAK_MessageHandler(EcountContext ctx,EDIFACT parent,IEDIFACT_FileData ediFile,MessageDescriptor msgDesc,
                                 TreeProperties prop) throws EdifactException {
        // The dictionary's DTM helper is handed to the superclass.
        super(ediFile,msgDesc.dictionary.getDTMUtil());
        edifactElem = parent;
        // Field definitions come from the context, while the locators resolve element positions
        // against this message descriptor.
        this.fieldStore = APERAK_FieldStore.getInstance(ctx);
        this.locators = new APERAK_Locators(msgDesc);
        this.ctx = ctx;
    }

    /**
     * The parameter shadows the field: a null argument is replaced by the version currently active
     * in the context before both the field and the superclass are updated. From messageStarted the
     * argument is never null, because a missing or unknown version throws first.
     */
    private void setVersion(APERAK_VERSION version) {
        if (version == null) {
            version = APERAK_VERSION.getCurrent(ctx);
        }
        this.version = version;
        super.setVersion(version);
    }

    /**
     * Must be called after construction and before parsing, because the constructor registers no
     * listeners.
     */
    public void initListeners(MessageDescriptor msgDesc) throws EdifactException {
        xmlEdiAmgr = EdifactXmlAssignmentManager.getInstance();

        // Anfang der Nachricht
        msgDesc.addMessageListener(new MessageListener() {
            public void messageStarted(MessageData message)
                    throws EdifactException {
                // A new APERAK element is appended for each UNH, before the version checks below
                // can throw.
                currentAPERAK = edifactElem.addElem_APERAK();
                if (xmlEdiAmgr != null) {
                    xmlEdiAmgr.addAssociation(currentAPERAK, message);
                }
                final SegmentData unh = message.getSegment("UNH");

                String versionString = unh.getData(locators.UNH_S009_0057);

                // A missing version throws E_13 and an unrecognised one throws E_12, both pointing
                // at the version data element of UNH, instead of only warning.
                if (versionString == null) {
                    throw new EdifactDataCodeException(EDI_ERROR.E_13,
                            unh.getDataElement(locators.UNH_S009_0057),
                            "APERAK-Version fehlt");
                }
                APERAK_VERSION currentVersion = APERAK_VERSION.fromString(versionString,true);

                if (currentVersion == null) {
                    throw new EdifactDataCodeException(EDI_ERROR.E_12,
                            unh.getDataElement(locators.UNH_S009_0057),
                            "Nicht unterstützte APERAK-Version: " + versionString);
                }

                APERAK_VERSION versionNowActive = APERAK_VERSION.getCurrent(ctx);

                // A message whose version differs from the currently active one is still accepted:
                // only a warning is issued, and parsing continues with the message's own version.
                if (currentVersion != versionNowActive) {
                    errorHandler.warning(new EdifactMsgVersionException(unh,currentVersion,versionNowActive));
                }

                setVersion(currentVersion);

                // XML exceptions here are wrapped together with the UNH segment, so the reported
                // error is located at the message header.
                try {
                    currentAPERAK.setAtt_UNB_REF(edifactElem.getAtt_UNB_REF());
                    fieldStore.headerUnhId.setAtt(currentAPERAK,unh.getData(locators.UNH_0062));
                } catch (XMLException e) {
                    throw new EdifactDataException(unh, e);
                }
            }

            public void messageComplete(MessageData message)
                    throws EdifactException {
                try {
                    // If the message had no SG4 group, the attributes were never completed at an
                    // SG4 start, so they are completed here before the element is closed. Clearing
                    // currentAPERAK afterwards marks that no message is open.
                    if (!currentAPERAK.isAttributesComplete()) {
                        currentAPERAK.attributesComplete();
                    }
                    currentAPERAK.elementComplete();

                    currentAPERAK = null;
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

        });

        // BGM - Beginning of message
        msgDesc.getSegment("BGM").addSegmentCompleteListener(new SegmentCompleteListener() {


            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                try {
                    // Document id from BGM is written to the message header attributes.
                    getSetCheckField(fieldStore.headerDocId, currentAPERAK,data,
                            /* 1004 */ locators.BGM_C106_1004
                            ,true);
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

        });

        // DTM - Date/Time Reference
        msgDesc.getSegment("DTM").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                // Only qualifier 137 is mapped, to headerDocDate; any other qualifier leads to a
                // warning and the segment is otherwise ignored.
                if (StringTools.eq(data.getData(dtmUtil.getLocDTM_C507_2005()), "137")) {
                    getParseDTM(data,fieldStore.headerDocDate,currentAPERAK);
                } else {
                    invalidQualifierWarning(data,dtmUtil.getLocDTM_C507_2005(),null);
                }
            }

        });

        //
        //  SG2
        //

        SegmentGroup sg2 = msgDesc.getSegmentGroup("SG2");

        // SG2 - RFF - Reference
        sg2.getSegment("RFF").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                String de1153 = data.getData(locators.RFF_C506_1153);
                // Only qualifier ACE is stored, as headerDocRef; other qualifiers only produce a
                // warning.
                if ("ACE".equals(de1153)) {
                    try {
                        getSetCheckField(fieldStore.headerDocRef, currentAPERAK,data,
                                /* 1154 */ locators.RFF_C506_1154
                                ,true,null);
                    } catch (XMLException e) {
                        throw new EdifactException(e);
                    }

                } else {
                    invalidQualifierWarning(data,locators.RFF_C506_1153,null);
                }
            }

        });

        // SG2 - DTM - Date/Time Reference
        sg2.getSegment("DTM").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                // Only qualifier 171 is parsed, into headerDocRefDate; others only produce a
                // warning.
                if (StringTools.eq(data.getData(dtmUtil.getLocDTM_C507_2005()), "171")) {
                    getParseDTM(data,fieldStore.headerDocRefDate,currentAPERAK);
                } else {
                    invalidQualifierWarning(data,dtmUtil.getLocDTM_C507_2005(),null);
                }
            }

        });

        //
        //  SG3
        //

        SegmentGroup sg3 = msgDesc.getSegmentGroup("SG3");

        // SG3 - NAD - Name and address
        sg3.getSegment("NAD").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                try {
                    String de3035 = data.getData(locators.NAD_3035);
                    String de3039 = data.getData(locators.NAD_C082_3039);
                    String de3055 = data.getData(locators.NAD_C082_3055);

                    String idType;

                    // When code list element 3055 is absent or ZZZ, the id type depends only on
                    // whether the version field is set: EIC when it is non-null, DVGW when null.
                    // Any other 3055 code is decoded by IdUtil. For example, an NAD without 3055
                    // after messageStarted has stored a version yields "EIC".
                    if (de3055 == null || de3055.equals("ZZZ")) {
                        if (version != null) {
                            idType = "EIC";
                        } else {
                            idType = "DVGW";
                        }
                    } else {
                        idType = IdUtil.decodeDe3055(de3055);
                    }

                    // MS fills the sender fields and MR the receiver fields, and both update
                    // currentNadIsSender so the following CTA and COM segments attach to the right
                    // party. Any other qualifier only warns and leaves the flag as it was.
                    if (StringTools.eq(de3035, "MS")) {
                        currentNadIsSender = true;
                        checkSetField(fieldStore.headerSenderId, currentAPERAK,de3039,data,true);
                        checkSetField(fieldStore.headerSenderIdTyp, currentAPERAK,idType,data,true);
                    } else
                        if (StringTools.eq(de3035, "MR")) {
                            currentNadIsSender = false;
                            checkSetField(fieldStore.headerReceiverId, currentAPERAK,de3039,data,true);
                            checkSetField(fieldStore.headerReceiverIdTyp, currentAPERAK,idType,data,true);
                        } else {
                            invalidQualifierWarning(data,locators.NAD_3035,null);
                        }

                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

        });

        // SG3 - CTA - Contact
        sg3.getSegment("CTA").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                try {
                    // Only IC contacts are handled, and their name is stored only when the
                    // preceding NAD was the sender; an IC contact after an MR NAD is dropped
                    // without a warning.
                    if (StringTools.eq(data.getData(locators.CTA_3139),"IC")) {
                        if (currentNadIsSender) {
                            getSetCheckField(fieldStore.headerSenderAnspName, currentAPERAK,data,
                                    /* 3412 */ locators.CTA_C056_3412
                                    ,true,null);
                        }
                    } else {
                        invalidQualifierWarning(data,locators.CTA_3139,null);
                    }
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

        });

        // SG3 - COM - Communication Contact
        sg3.getSegment("COM").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                // COM segments following a receiver NAD are skipped entirely, including ones with
                // unknown codes, which then get no warning either.
                if (currentNadIsSender) {

                    try {
                        // Each of the five channel codes writes the same 3148 element into a
                        // different sender contact field; any other code only warns.
                        String type = data.getData(locators.COM_C076_3155);
                        if (StringTools.eq(type,"EM")) {
                            getSetCheckField(fieldStore.headerSenderAnspMail, currentAPERAK,data,
                                    /* 3148 */ locators.COM_C076_3148
                                    ,true,null);
                        } else
                            if (StringTools.eq(type,"FX")) {
                                getSetCheckField(fieldStore.headerSenderAnspFax, currentAPERAK,data,
                                        /* 3148 */ locators.COM_C076_3148
                                        ,true,null);
                            } else
                                if (StringTools.eq(type,"TE")) {
                                    getSetCheckField(fieldStore.headerSenderAnspTel, currentAPERAK,data,
                                            /* 3148 */ locators.COM_C076_3148
                                            ,true,null);
                                } else
                                    if (StringTools.eq(type,"AJ")) {
                                        getSetCheckField(fieldStore.headerSenderAnspTel2, currentAPERAK,data,
                                                /* 3148 */ locators.COM_C076_3148
                                                ,true,null);
                                    } else
                                        if (StringTools.eq(type,"AL")) {
                                            getSetCheckField(fieldStore.headerSenderAnspMob, currentAPERAK,data,
                                                    /* 3148 */ locators.COM_C076_3148
                                                    ,true,null);
                                        } else {
                                            invalidQualifierWarning(data,locators.COM_C076_3155,null);
                                        }
                    } catch (XMLException e) {
                        throw new EdifactException(e);
                    }
                }
            }
        });

        //
        //  SG4
        //

        SegmentGroup sg4 = msgDesc.getSegmentGroup("SG4");

        // SG4 - Start
        sg4.addSegmentContainerListener(new SegmentContainerListener() {

            public void segmentContainerStarting(ISegmentContainerData source)
                    throws EdifactException {
                try {
                    // The first SG4 is where the header attributes become final: the ACE reference
                    // is checked and the attributes are completed before the first record is
                    // added. Later SG4 starts skip this block.
                    if (!currentAPERAK.isAttributesComplete()) {
                        checkRFF_ACE(source);
                        currentAPERAK.attributesComplete();
                    }

                    currentAPERAK_RECORD = currentAPERAK.addElem_APERAK_RECORD();
                    // Resetting the flag here makes the reference check apply per record rather
                    // than per message.
                    currentRecordHasRef  = false;
                    if (xmlEdiAmgr != null) {
                        xmlEdiAmgr.addAssociation(currentAPERAK_RECORD, source);
                    }
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

            public void segmentContainerFinished(ISegmentContainerData source)
                    throws EdifactException {
                try {
                    // Record attributes are completed here if nothing completed them earlier.
                    // checkRFF_ACE tests the message-level DOC_REF again, not the record.
                    if (!currentAPERAK_RECORD.isAttributesComplete()) {
                        checkRFF_ACE(source);
                        currentAPERAK_RECORD.attributesComplete();
                    }
                    currentAPERAK_RECORD.elementComplete();

                    // A missing SG5 reference is reported through errorHandler.error rather than
                    // thrown, so parsing continues with the next SG4 group; the record has already
                    // been closed at this point.
                    if (!currentRecordHasRef) {
                        errorHandler.error(
                                new EdifactDataException(source,
                                        "Missing Reference in SG5.RFF"));
                    }

                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

            // Throws E_13 when the APERAK has no DOC_REF attribute; the message text names
            // SG2.RFF+ACE as the missing segment.
            private void checkRFF_ACE(ISegmentContainerData source) throws EdifactDataCodeException  {
                if (currentAPERAK.getAtt_DOC_REF() == null) {
                    throw new EdifactDataCodeException(EDI_ERROR.E_13,source,"SG2.RFF+ACE (Nummer des zugehörigen Dokuments) fehlt");
                }
            }
        });

        // SG4 - ERC - Error code
        sg4.getSegment("ERC").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                try {
                    // The error code is written to the record created at the SG4 start, so ERC
                    // relies on that start having run.
                    getSetCheckField(fieldStore.bodyErrCode, currentAPERAK_RECORD,data,
                            /* 9321 */ locators.ERC_C901_9321
                            ,true,null);
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

        });

        // SG4 - FTX - Free text
        sg4.getSegment("FTX").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                try {
                    String de4451 = data.getData(locators.FTX_4451);
                    // Only qualifier ABO is stored. setAtt receives the whole 4440 locator, unlike
                    // the Z02 case below, which splits it by index. An SG5 FTX+AAO later in the
                    // same record may combine its text with this one.
                    if (StringTools.eq(de4451,"ABO")) {
                        setAtt(fieldStore.bodyErrText, currentAPERAK_RECORD,data,
                                /* 4440 */ locators.FTX_C108_4440
                                );
                    } else {
                        invalidQualifierWarning(data,locators.FTX_4451,null);
                    }
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

        });

        //
        //  SG5
        //

        SegmentGroup sg5 = sg4.getSegmentGroup("SG5");

        // SG5 - RFF - Reference
        sg5.getSegment("RFF").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                // Any RFF marks the record as referenced, including one whose qualifier is
                // rejected below.
                if (!currentRecordHasRef) {
                    currentRecordHasRef = true;
                }

                try {
                    String type = data.getData(locators.RFF_C506_1153);

                    // Each of the four qualifiers stores the same 1154 element in a different
                    // record field; these calls pass an extra false argument that the header calls
                    // do not.
                    if (StringTools.eq(type,"ACW")) {
                        getSetCheckField(fieldStore.bodyUnhRef, currentAPERAK_RECORD,data,
                                /* 1154 */ locators.RFF_C506_1154
                                ,true,null,false);
                    } else
                        if (StringTools.eq(type,"AGO")) {
                            getSetCheckField(fieldStore.bodyBgmRef, currentAPERAK_RECORD,data,
                                    /* 1154 */ locators.RFF_C506_1154
                                    ,true,null,false);
                        } else
                            if (StringTools.eq(type,"TN")) {
                                getSetCheckField(fieldStore.bodyTnRef, currentAPERAK_RECORD,data,
                                        /* 1154 */ locators.RFF_C506_1154
                                        ,true,null,false);
                            } else
                                if (StringTools.eq(type,"Z08")) {
                                    getSetCheckField(fieldStore.bodyRffZ08, currentAPERAK_RECORD,data,
                                            /* 1154 */ locators.RFF_C506_1154
                                            ,true,null,false);
                                } else {
                                    invalidQualifierWarning(data,locators.RFF_C506_1153,null);
                                }

                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

        });

        // SG5 - FTX - Free text
        sg5.getSegment("FTX").addSegmentCompleteListener(new SegmentCompleteListener() {

            public void onSegmentComplete(SegmentData data)
                    throws EdifactException {
                try {
                    String type = data.getData(locators.FTX_4451);

                    // The text already present from SG4 FTX+ABO is saved before setAtt overwrites
                    // it, then appended. For example, SG4 text "A" and SG5 text "B" give "B - A".
                    // If the saved text is null or empty, the SG5 text stays alone. A second AAO
                    // in the same record saves the combined value, so "C" then gives "C - B - A".
                    if ("AAO".equals(type)) {
                        String sg4ValueFTX = fieldStore.bodyErrText.getAtt(currentAPERAK_RECORD);
                        setAtt(fieldStore.bodyErrText, currentAPERAK_RECORD,data,
                                /* 4440 */ locators.FTX_C108_4440
                                );

                        // SG4-Fehlertext an den SG5-Text anhängen
                        if (sg4ValueFTX != null && sg4ValueFTX.length() > 0) {
                            String sg5ValueFTX = fieldStore.bodyErrText.getAtt(currentAPERAK_RECORD);
                            fieldStore.bodyErrText.setAtt(currentAPERAK_RECORD,sg5ValueFTX+" - "+sg4ValueFTX);
                        }

                    } else if ("Z02".equals(type)) {
                        // Z02 splits the 4440 components: the first goes to bodyErrOrtAHB with the
                        // flag true, the second to bodyErrOrtDatei with the flag false.
                        getSetCheckField(fieldStore.bodyErrOrtAHB, currentAPERAK_RECORD,data,
                                /* 4440 */ locators.FTX_C108_4440[0]
                                ,true,null);
                        getSetCheckField(fieldStore.bodyErrOrtDatei, currentAPERAK_RECORD,data,
                                /* 4440 */ locators.FTX_C108_4440[1]
                                ,false,null);
                    } else {
                        invalidQualifierWarning(data,locators.FTX_4451,null);
                    }
                } catch (XMLException e) {
                    throw new EdifactException(e);
                }
            }

        });
    }

}
