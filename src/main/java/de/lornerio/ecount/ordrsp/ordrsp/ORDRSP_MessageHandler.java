/*
 * Turns one EDIFACT ORDRSP message stream into ORDRSP elements under the given EDIFACT element by
 * registering callbacks on the message descriptor. The callbacks fire as segments and segment
 * groups are parsed. The UNH callback creates the message element and fixes the version, and later
 * callbacks read qualifiers and data elements and write header attributes into that element. Each
 * SG27 group adds one position child. The end-of-message callback closes the element. All
 * callbacks share the mutable fields for the current message, position, version and response
 * category, so initListeners must run before parsing and UNH must come before any segment that
 * writes to the message element.
 */
package de.lornerio.ecount.ordrsp.ordrsp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.ordrsp.ORDRSP_Locators;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDRSP;
import de.lornerio.ecount.xml.ORDRSP_NAD;
import de.lornerio.ecount.xml.ORDRSP_POS;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.DummySegmentData;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.TimeZone;

/**
 * Holds per-message parse state between callbacks, so one instance serves one sequential parse at
 * a time; the callbacks are inner classes that write into its fields.
 */
public class ORDRSP_MessageHandler extends AbstractMessageHandler implements IMessageHandler  {

    private final TimeZone tz = FixedTimezone.getBerlin();

    /**
     * Field specifications obtained from the context; every attribute write and every version or
     * code-list check goes through one of these.
     */
    private final ORDRSP_FieldStore fieldStore;
    private final EDIFACT ediElem;
    /**
     * Message element being filled. It is created by the UNH callback and set back to null in the
     * finally block of messageComplete, so it is non-null only between a UNH and the end of that
     * message.
     */
    private ORDRSP ordrspElem = null;
    /**
     * Current position element. It is created when an SG27 group starts and cleared when it
     * completes; the LIN, QTY, MOA, FTX, PRI and RFF callbacks of SG27 and its subgroups write
     * only into it.
     */
    private ORDRSP_POS ordrspPosElem = null;
    
    // File specific data
    private ORDRSP_Version ordrspVersion;

    /**
     * Data element locators built once from the file and descriptor and reused by every callback
     * to address composite components such as C506.1154.
     */
    private final ORDRSP_Locators locators;

	private final EcountContext ctx;

    /**
     * Cached result of the version comparison made in the UNH callback; the IMD callback uses it
     * to choose between the two code-list lookups.
     */
    private boolean isVersionGE12;
    
    /**
     * Response category returned by the last AJT segment. The QTY callback reads it to decide
     * whether a missing quantity qualifier is tolerated. It is only overwritten by a later AJT,
     * never reset.
     */
    private String sg2_AJT_4465;
    
    /**
     * Stores the context and target element, builds the field store and locators, and passes the
     * DTM helper from the dictionary to the base class. It does not register listeners;
     * initListeners has to be called separately with the same descriptor.
     */
    public ORDRSP_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties properties) throws EdifactException {
        super(ediFile, msgDesc.dictionary.getDTMUtil());
        this.ctx = ctx;
        this.ediElem = ediElem;
        fieldStore = ORDRSP_FieldStore.getInstance(ctx);
        locators = new ORDRSP_Locators(ediFile, msgDesc);
        
    }

    /**
     * Registers every callback on the descriptor. It must run before parsing starts, because
     * segments parsed earlier would reach no listener and the message element would stay null.
     */
    public void initListeners(MessageDescriptor msgDesc) throws EdifactException {
        // The start callback is empty; creating the element is left to the UNH segment callback so
        // that the element exists only once the header data is at hand.
        msgDesc.addMessageListener(new MessageListener() {
            public void messageStarted(MessageData message) throws EdifactException {
            }

            public void messageComplete(MessageData message) throws EdifactException {
                try {
                    // Header attributes may already have been closed when the first SG27 group
                    // started, so they are completed here only when no position group did so.
                    if(!ordrspElem.isAttributesComplete()) {
                        ordrspElem.attributesComplete();
                    }
                    // From version V11b on, a message without a test identifier is an error.
                    // DummySegmentData names the expected location, because no real RFF+Z13
                    // segment exists to point at.
                    if(ordrspVersion.ge(ORDRSP_Version.V11b) && StringTools.isNull(ordrspElem.getAtt_PRUEF_IDENTIFIKATOR())) {
                        DummySegmentData x = new DummySegmentData("SG1.RFF+Z13");
                        errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, x, "Prüfidentifikator fehlt"));
                    }
                    // Closes the message element. Because of the finally block below, the next
                    // message starts with no element until its own UNH arrives, even if this call
                    // throws.
                    ordrspElem.elementComplete();
                } catch (XMLException e) {
                    throw new EdifactDataException(message, e);
                } finally {
                    ordrspElem = null;
                }
            }
        });

        msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData unhData) throws EdifactException {
                try {
                    // A new ORDRSP child is appended for every UNH, so one interchange with
                    // several messages yields several sibling elements.
                    ordrspElem = ediElem.addElem_ORDRSP(); // create new element
                    fieldStore.headerUnhId.setAtt(ordrspElem, unhData.getData("0062"));

                    // Reads the message version from the S009 composite. A null value ends this
                    // segment with an E_13 error before any version state is set.
                    String sVersion = unhData.getData(locators.UNH_S009_0057);
                    if (sVersion == null) {
                        throw new EdifactDataCodeException(EDI_ERROR.E_13, unhData, "Missing ORDRSP version");
                    } else {
                        try {
                        	ORDRSP_Version ver = ORDRSP_Version.fromString(sVersion, false);
                        	ORDRSP_Version currentVersion = ORDRSP_Version.getCurrent(ctx);
                            // A parseable version that differs from the context's current version
                            // is only reported as a warning; parsing goes on with the version
                            // found in the message.
                            if (ver != currentVersion) {
                                errorHandler.warning(new EdifactMsgVersionException(unhData.getDataElement(locators.UNH_S009_0057),
                                		ver, currentVersion));
                            }
                            // The base class keeps its own version, which is read later through
                            // the inherited field by failsLOV and getVersion, and the local copy
                            // is used for the ge and le checks. Both must be set here, before any
                            // later segment.
                            setVersion(ver);
                            ordrspVersion = ver;
                            // Example: for a message at V12a or later this is true, and IMD codes
                            // are then matched against the Abo list before the
                            // Leistungsbeschreibung list.
                            isVersionGE12 = ver.ge(ORDRSP_Version.V12a);
                        } catch (EdifactException e) {
                            throw new EdifactDataCodeException(EDI_ERROR.E_12, unhData, "Unsupported ORDRSP version " + sVersion);
                        }
                    }
                    // Written only after the version was accepted, because every failing path
                    // above throws first.
                    fieldStore.headerVersion.setAtt(ordrspElem, sVersion);

                } catch (XMLException e) {
                    throw new EdifactDataException(unhData, e);
                }
            }
        });

        msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData bgmData) throws EdifactException {
                try {
                    // Both message type and document id are passed with the flag set to true, the
                    // same flag used for the mandatory header fields elsewhere in this handler.
                    checkSetField(fieldStore.headerMsgType, ordrspElem, bgmData.getData("C002.1001"), bgmData, true);
                    checkSetField(fieldStore.headerDocId, ordrspElem, bgmData.getData("C106.1004"), bgmData, true);
                } catch (XMLException e) {
                    throw new EdifactDataException(bgmData, e);
                }
            }
        });

        // Header DTM is told apart by qualifier 2005. Codes 137, 203, Z02 and 292 map to four
        // field sets, and Z02 fills both a date and a second time-zone related spec. Any other
        // value, including null, gives a warning that quotes the value, for example "Invalid DTM
        // qualifier null".
        msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData segDTM) throws EdifactException {
                String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
                if (StringTools.eq(de2005, "137")) {
                    getParseDTM(segDTM, fieldStore.headerDocDate, ordrspElem);
                } else if (StringTools.eq(de2005, "203")) {
                    getParseDTM(segDTM, fieldStore.headerExecDate, ordrspElem);
                } else if (StringTools.eq(de2005, "Z02")) {
                    getParseDTM(segDTM, fieldStore.headerVerschAblTermin, fieldStore.headerVerschAbmTerminZS, ordrspElem);
                } else if ("292".equals(de2005)) {
                    getParseDTM(segDTM, fieldStore.headerBehebungsZP, ordrspElem);
                } else {
                    errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, segDTM.getDataElement(dtmUtil.getLocDTM_C507_2005()), "Invalid DTM qualifier " + de2005));
                }
            }
        });

        // IMD characteristic codes: a missing 7081 only warns, Z14 takes its value from C273.7009,
        // and any other code is the value itself.
        msgDesc.getSegment("IMD").addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData segIMD) throws EdifactException {
                try {
                    String s7081 = segIMD.getData(locators.IMD_C272_7081);
                    if (StringTools.isNull(s7081)) {
                        mandatoryFieldWarning(segIMD, locators.IMD_C272_7081, null);
                    } else if ("Z14".equals(s7081)) {
                        checkSetField(fieldStore.headerLieferrichtung, ordrspElem,
                                segIMD.getData(locators.IMD_C273_7009), segIMD, true);
                    } else if (isVersionGE12) {
                        // From V12a on, the code is tried against the Abo value list first and
                        // then against the Leistungsbeschreibung list. A code found in neither
                        // list sets nothing and reports nothing here.
                        if (!fieldStore.headerAbo.failsLOV(version, s7081)) {
                            fieldStore.headerAbo.setAtt(ordrspElem, s7081);
                        } else if (!fieldStore.headerLeistBeschr.failsLOV(version, s7081)) {
                            fieldStore.headerLeistBeschr.setAtt(ordrspElem, s7081);
                        }
                    } else {
                        // Before V12a, every non-Z14 code goes to the Leistungsbeschreibung field
                        // through the base class setter with no code-list choice.
                        setAttribute(ordrspElem, s7081,
                                fieldStore.headerLeistBeschr, null, false);
                    }
                } catch (XMLException e) {
                    // Unlike most callbacks, an XML failure here is passed to the error handler
                    // instead of being thrown, so parsing of the message goes on.
                    errorHandler.error(new EdifactDataException(segIMD, e));
                }
            }
        });
        
        SegmentGroup sg1 = msgDesc.getSegmentGroup("SG1");
        // SG1 references: ON, TN, Z13 and ACW each map to one header field from C506.1154. Other
        // qualifiers warn, and a missing qualifier warns instead of failing.
        sg1.getSegment("RFF").addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData segRFF) throws EdifactException {
                String de1153 = segRFF.getData(locators.RFF_C506_1153);
                try {
                    if (StringTools.isNull(de1153)) {
                        mandatoryFieldWarning(segRFF, locators.RFF_C506_1153, null);
                    } else
                        switch (de1153) {
                            case "ON":
                                // Order number and message reference are copied without checks,
                                // while TN and Z13 go through the checking helpers with the flag
                                // set to true.
                                fieldStore.headerAuftrNr.setAtt(ordrspElem,
                                        segRFF.getData(locators.RFF_C506_1154));
                                break;
                            case "TN":
                                getSetCheckField(fieldStore.headerRefTransaktion,
                                        ordrspElem, segRFF, locators.RFF_C506_1154,
                                        true);
                                break;
                            // The value stored here is what messageComplete later tests for
                            // versions from V11b on.
                            case "Z13":
                                checkSetField(fieldStore.headerPruef, ordrspElem,
                                        segRFF.getData(locators.RFF_C506_1154), segRFF, true);
                                break;
                            case "ACW":
                                fieldStore.headerRefNachricht.setAtt(ordrspElem,
                                        segRFF.getData(locators.RFF_C506_1154));
                                break;
                            default:
                                invalidQualifierWarning(segRFF, locators.RFF_C506_1153, null);
                                break;
                        }
                } catch (XMLException e) {
                    errorHandler.error(new EdifactDataException(segRFF, e));
                }
            }
        });

        // Only qualifier 171, the reference date, is accepted inside SG1; every other DTM there
        // warns.
        sg1.getSegment("DTM").addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData segDTM) throws EdifactException {
                String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
                if (StringTools.eq(de2005, "171")) {
                    getParseDTM(segDTM, fieldStore.headerRefDate, ordrspElem );
                } else {
                    errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, segDTM.getDataElement(dtmUtil.getLocDTM_C507_2005()), "Invalid DTM qualifier " + de2005));
                }
            }
        });
        
        SegmentGroup sg2 = msgDesc.getSegmentGroup("SG2");
        sg2.getSegment("AJT").addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                try {
                    // The returned category is kept in a field so that QTY segments of later
                    // position groups can consult it.
                    sg2_AJT_4465 = getSetCheckField(fieldStore.headerAntwKat, ordrspElem, data, locators.AJT_4465, true);
                    // The case detail from AJT.1082 is read only if the field spec is defined for
                    // this message's version; otherwise 1082 is ignored.
                    if(fieldStore.headerAntwKatFall.isValidFor(ordrspVersion)) {
                        getSetCheckField(fieldStore.headerAntwKatFall, ordrspElem, data, locators.AJT_1082, true);
                    }
                } catch (XMLException e) {
                    // Wrapped with the message element as context instead of the segment, unlike
                    // the other callbacks.
                    throw new EdifactXMLDataException(ordrspElem, e);
                }
            }
        });
        
        sg2.getSegment("FTX").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData data) throws EdifactException {
                // A missing text qualifier is an error here, not a warning as in SG1 RFF. Only AAP
                // is accepted.
                String de4451 = data.getData(locators.FTX_4451);
                if(StringTools.isNull(de4451)) {
                    mandatoryFieldError(data, locators.FTX_4451);
                } else
                    if("AAP".equals(de4451)) {
                        try {
                            // The five C108.4440 components are passed to the checking helper,
                            // which returns one string that is then written as the response note.
                            String x = getCheckField2(fieldStore.headerAntwHinweis, data, locators.FTX_C108_4440_1, true, null, locators.FTX_C108_4440_2, locators.FTX_C108_4440_3, locators.FTX_C108_4440_4, locators.FTX_C108_4440_5);
                            fieldStore.headerAntwHinweis.setAtt(ordrspElem, x);
                        } catch (XMLException e) {
                            throw new EdifactDataException(data, e);
                        }
                    } else {
                        invalidQualifierWarning(data, locators.FTX_4451, null);
                    }
                
            }
        });

        // The listener registers itself on SG3 and its parts in its constructor, so the new object
        // needs no reference kept here.
        new SG3Listener(msgDesc
                .getSegmentGroup("SG3"));

        SegmentGroup sg8 = msgDesc.getSegmentGroup("SG8");
        // Currency details: the usage qualifier must be 2 and the type qualifier 9. A mismatch
        // only warns, and the currency code from 6345 is stored either way.
        sg8.getSegment("CUX").addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                String de6347 = data.getData(locators.CUX_C504_6347);
                if (!StringTools.eq(de6347, "2")) {
                    invalidQualifierWarning(data, locators.CUX_C504_6347, null);
                }

                String de6343 = data.getData(locators.CUX_C504_6343);
                if (!StringTools.eq(de6343, "9")) {
                    invalidQualifierWarning(data, locators.CUX_C504_6343, null);
                }
                try {
                    fieldStore.headerRefWhrg.setAtt(ordrspElem, data.getData(locators.CUX_C504_6345));
                } catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }

            }
        });

        // Header amounts selected by 5025: Z02 is the minimum, Z03 the maximum and 24 the total.
        // The amount in 5004 is parsed as a number. If the helper yields no qualifier, the segment
        // is skipped here.
        msgDesc.getSegment("MOA").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData data) throws EdifactException {
                String moa_5025 = getFieldWithError(data, locators.MOA_C516_5025);
                if(StringTools.isNotNull(moa_5025)) {
	                switch(moa_5025) {
	                case "Z02":
	                    getSetNumberField2(fieldStore.headerMindestbetrag, ordrspElem, data, locators.MOA_C516_5004, true);
	                    break;
	                case "Z03":
	                    getSetNumberField2(fieldStore.headerHoechstbetrag, ordrspElem, data, locators.MOA_C516_5004, true);
	                    break;
	                case "24":
	                    getSetNumberField2(fieldStore.headerGesamtKosten, ordrspElem, data, locators.MOA_C516_5004, true);
	                    break;
                    default:
                        invalidQualifierWarning(data, locators.MOA_C516_5025, null);
                        break;
	                }
                }
            }
        });
        
        
        SegmentGroup sg27 = msgDesc.getSegmentGroup("SG27");
        // Each SG27 group is one response position. Opening it closes the header attributes once
        // and appends a position child, so header attributes must all be set before the first
        // position starts.
        sg27.addSegmentGroupListener(new SegmentGroupListener() {
            @Override
            public void segmentGroupStarted(SegmentGroupData data)
                    throws EdifactException {
                try {
                    if(!ordrspElem.isAttributesComplete()) {
                        ordrspElem.attributesComplete();
                    }
                    // The new position becomes the target for every SG27 segment callback until
                    // segmentGroupComplete runs.
                    ordrspPosElem = ordrspElem.addElem_ORDRSP_POS();
                } catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }
            }
            
            @Override
            public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
                try {
                    // Positions close their attributes only at group end, since all of their
                    // values arrive through segments inside the group.
                    ordrspPosElem.attributesComplete();
                    ordrspPosElem.elementComplete();
                } catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                } finally {
                    // Cleared in finally, so a failed close cannot leave a stale position for the
                    // next group.
                    ordrspPosElem = null;
                }
            }
        });
        
        sg27.getSegment("LIN").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData data) throws EdifactException {
                try {
                    // The position number from LIN.1082 is always copied; the article number that
                    // follows depends on the version.
                    fieldStore.bodyPosNr.setAtt(ordrspPosElem, 
                            data.getData(locators.LIN_1082));
                    // Artikelnummer only if defined for this version
                    if(fieldStore.bodyArtNr.getVersion(version) != null) {
                        String de7143 = data.getData(locators.LIN_C212_7143);
                        if(StringTools.isNotNull(de7143)) {
                            // An absent 7143 is accepted. Only a present value other than Z01
                            // warns, and the article number from 7140 is stored in both cases.
                            if(!StringTools.eq(de7143, "Z01")) {
                                invalidQualifierWarning(data, locators.LIN_C212_7143, null);
                            }
                        }
                        fieldStore.bodyArtNr.setAtt(ordrspPosElem,
                            data.getData(locators.LIN_C212_7140));
                    }
                } catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }
            }
        });


        sg27.getSegment("QTY").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData data) throws EdifactException {
                String de6063 = data.getData(locators.QTY_C186_6063);
                if(StringTools.isNull(de6063)) {
                    // A missing quantity qualifier is an error unless the AJT category of this
                    // message is one of the seven listed codes; example: with category Z15 no
                    // error is raised and nothing is stored.
                    if(!StringTools.in(sg2_AJT_4465, new String[]{"Z15","Z17","Z18","Z19","Z21","Z22","Z32"})) {
                        mandatoryFieldError(data, locators.QTY_C186_6063);
                    }
                } else
                    if(de6063.equals("145")) {
                        // Einheit
                        String unit = data.getData(locators.QTY_C186_6411);
                        // A missing unit only warns, and the quantity below is still parsed and
                        // stored.
                        if(StringTools.isNull(unit)) {
                            mandatoryFieldWarning(data, locators.QTY_C186_6411, null);
                        } else
                            if(ordrspVersion.ge(ORDRSP_Version.V11g)) {
                                // ab XLS 11g: Einheit muß "H87" sein
                                if(!unit.equals("H87")) {
                                    invalidQualifierWarning(data, locators.QTY_C186_6411, null);
                                }
                            } else {
                                // vor XLS 11g: Einheit muß "PCS" sein
                                if(!unit.equals("PCS")) {
                                    // A wrong unit only warns and never stops the quantity from
                                    // being stored.
                                    invalidQualifierWarning(data, locators.QTY_C186_6411, null);
                                }
                            }
                        
                        // Menge
                        String qty = data.getData(locators.QTY_C186_6060);
                        // The amount itself is mandatory; when present it is parsed into a
                        // BigDecimal and set as the stock count of the position.
                        if(StringTools.isNull(qty)) {
                            mandatoryFieldError(data, locators.QTY_C186_6060);
                        } else {
                            try {
                                BigDecimal n = parseNumber(qty, data, locators.QTY_C186_6060);
                                fieldStore.bodyIstBestand.setNumber(ordrspPosElem, n);
                            } catch (XMLException e) {
                                throw new EdifactDataException(data, e);
                            }
                        }
                    } else {
                        invalidQualifierWarning(data, locators.QTY_C186_6063, null);
                    }
            }
          
        });
        
        // Position amounts accept only qualifier 203, whose 5004 value is parsed and stored as the
        // net amount; a missing qualifier or amount is an error.
        sg27.getSegment("MOA").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData data) throws EdifactException {
                String de5025 = data.getData(locators.MOA_C516_5025);
                if(StringTools.isNull(de5025)) {
                    mandatoryFieldError(data, locators.MOA_C516_5025);
                } else
                    if(de5025.equals("203")) {
                        String de5004 = data.getData(locators.MOA_C516_5004);
                        if(StringTools.isNull(de5004)) {
                            mandatoryFieldError(data, locators.MOA_C516_5004);
                        } else {
                            try {
                            fieldStore.bodyNettoBetrag.setNumber(ordrspPosElem, parseNumber(de5004,  data, locators.MOA_C516_5004));
                            } catch(XMLException e) {
                                throw new EdifactDataException(data, e);
                            }
                        }
                    } else {
                        invalidQualifierWarning(data, locators.MOA_C516_5025, null);
                    }
            }
        });
        
        
        // Position texts: ACB is the general note and ABO the blocking note, each joined from the
        // five C108.4440 components. A missing qualifier is an error and other codes warn.
        sg27.getSegment("FTX").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData data) throws EdifactException {
                String de4451 = data.getData(locators.FTX_4451);
                if(StringTools.isNull(de4451)) {
                    mandatoryFieldError(data, locators.FTX_4451);
                } else
                    try {
                        if(de4451.equals("ACB")) {
                            String x = getCheckField2(fieldStore.bodyAllgHinw, data, locators.FTX_C108_4440_1, true, null, locators.FTX_C108_4440_2, locators.FTX_C108_4440_3, locators.FTX_C108_4440_4, locators.FTX_C108_4440_5);
                            fieldStore.bodyAllgHinw.setAtt(ordrspPosElem, x);
                        } else if("ABO".equals(de4451)) {
                            String x = getCheckField2(fieldStore.bodyHinweisSperrung, data, locators.FTX_C108_4440_1, true, null, locators.FTX_C108_4440_2, locators.FTX_C108_4440_3, locators.FTX_C108_4440_4, locators.FTX_C108_4440_5);
                            fieldStore.bodyHinweisSperrung.setAtt(ordrspPosElem, x);
                        } else {
                            invalidQualifierWarning(data, locators.FTX_4451, null);
                        }
                    } catch (XMLException e) {
                        throw new EdifactDataException(data, e);
                    }
            }
        });

        SegmentGroup sg31 = sg27.getSegmentGroup("SG31");
        // The price qualifier must be CAL; its 5118 value is mandatory and is stored as a number
        // on the current position.
        sg31.getSegment("PRI").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData data) throws EdifactException {
                String de5125 = data.getData(locators.PRI_C509_5125);
                if(StringTools.isNull(de5125)) {
                    mandatoryFieldError(data, locators.PRI_C509_5125);
                } else
                    if(de5125.equals("CAL")) {
                        try {
                            String de5118 = data.getData(locators.PRI_C509_5118);
                            if(StringTools.isNull(de5118)) {
                                mandatoryFieldError(data, locators.PRI_C509_5118);
                            } else {
                                fieldStore.bodyBerPreis.setNumber(ordrspPosElem, parseNumber(de5118,  data, locators.PRI_C509_5118));
                            }
                        } catch(XMLException e) {
                            throw new EdifactDataException(data, e);
                        }
                    } else {
                        invalidQualifierWarning(data, locators.PRI_C509_5125, null);
                    }
                    
            }
        });
        
        SegmentGroup sg32 = sg27.getSegmentGroup("SG32");
        // Position references need both qualifier and value. Z09 adds a meter number and Z06 gives
        // the ordered position number; other qualifiers warn.
        sg32.getSegment("RFF").addSegmentListener(new SegmentListener() {
            @Override
            public void onSegment(SegmentData data) throws EdifactException {
                String s1153 = data.getData(locators.RFF_C506_1153);
                if(StringTools.isNull(s1153)) {
                    mandatoryFieldError(data, locators.RFF_C506_1153);
                } else {
                    String rff_1154 = data.getData(locators.RFF_C506_1154);
                    if(StringTools.isNull(rff_1154)) {
                        mandatoryFieldError(data, locators.RFF_C506_1154);
                    } else {
                        if(s1153.equals("Z09")) {
                            try {
                                // Added as a list entry, so several Z09 references in one position
                                // accumulate instead of replacing one another.
                                fieldStore.bodyZaehlerNr.addListAtt(ordrspPosElem, rff_1154);
                            } catch (XMLException e) {
                                // Only the exception text is passed on here, not the exception
                                // itself.
                                throw new EdifactDataException(data, e.toString());
                            }
                        } else
                            if(s1153.equals("Z06")) {
                                try {
                                    // From V11e on, the ordered position number must parse as a
                                    // number. The parsed value is discarded and the original
                                    // string is stored, so "007" stays "007".
                                    if(ordrspVersion.ge(ORDRSP_Version.V11e)) {
                                        parseNumber(rff_1154, data, locators.RFF_C506_1154);
                                    }
                                    fieldStore.bodyPosNrBest.setAtt(ordrspPosElem, rff_1154);
                                } catch (XMLException e) {
                                    throw new EdifactDataException(data, e.toString());
                                }
                            } else {
                                invalidQualifierWarning(data, locators.RFF_C506_1153, null);
                            }
                    }
                }
            }
        });
    }
    
    /**
     * One object handles the party group SG3 and its contact subgroup SG6. It tells callbacks
     * apart by comparing descriptor identity and tracks which party qualifier was seen, so that
     * the CTA, COM and LOC segments after it are only accepted in context.
     */
    private class SG3Listener implements SegmentListener, SegmentGroupListener  {
        /**
         * Holds the SG3 group passed to the constructor; segmentGroupStarted compares against it
         * by identity.
         */
        final SegmentGroup sg2;
        final SegmentGroup sg6;
        final SegmentDescriptor segNAD;
        final SegmentDescriptor segCTA ;
        final SegmentDescriptor segLOC;
        final SegmentDescriptor segCOM;
        
        /**
         * Set by NAD+MS, NAD+MR and NAD+DP. They stay set until the next SG3 group starts and gate
         * CTA, LOC+107 and LOC+172 respectively.
         */
        boolean isMS = false;
        boolean isMR = false;
        boolean isDP = false;
        /**
         * Set only by CTA+IC after an MS party, and reset at each SG6 start; COM segments are
         * ignored unless it is true.
         */
        boolean is_CTA_IC = false;
        SG3Listener(SegmentGroup sg3) throws EdifactException {
            this.sg2 = sg3;
            sg3.addSegmentGroupListener(this);
            
            segNAD = sg3.getSegment("NAD");
            segNAD.addSegmentListener(this);

            sg6 = sg3.getSegmentGroup("SG6");
            sg6.addSegmentGroupListener(this);
            segCTA = sg6.getSegment("CTA");
            segCTA.addSegmentListener(this);
            segCOM = sg6.getSegment("COM");
            segCOM.addSegmentListener(this);
            
            // LOC is located through a different lookup than the other segments; its descriptor is
            // still compared by identity in onSegment.
            segLOC = sg3.locateSegment("LOC");
            segLOC.addSegmentListener(this);
        }
        public void segmentGroupStarted(SegmentGroupData data)
                throws EdifactException {
                // Party flags are reset per SG3 group and the contact flag per SG6 group, so
                // context never leaks from one party to the next.
                if(data.sgDef == sg2) {
                    isMS = false;
                    isMR = false;
                    isDP = false;
                } else if(data.sgDef == sg6) {
                    is_CTA_IC = false;
                }
        }

        public void segmentGroupComplete(SegmentGroupData data)
                throws EdifactException {
        }

        public void onSegment(SegmentData segData) throws EdifactException {
            try {
                // The descriptor reference decides the branch, so the same segment tag in another
                // group never reaches this code.
                if(segData.segmentDescriptor == segNAD) {
                    final String type = segData.getData(locators.NAD_3035);
                    try {
                        if("MS".equals(type)) {
                            isMS = true;
                            // The NAD sender id must equal UNB S002.0004. A mismatch is reported
                            // as E_23 but the NAD value is still stored.
                            String unbSenderId = segData.getFileDescriptor().getUNB().getData("S002.0004");
                            String senderId = segData.getData(locators.NAD_C082_3039);
                            if(!StringTools.eq(senderId, unbSenderId)) {
                                errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_23, segData,
                                        "Sender id " + unbSenderId + " in UNB and " + senderId +
                                        " in NAD do not match"));
                            }
                            
                            fieldStore.headerSenderId.setAtt(ordrspElem, senderId);
                            fieldStore.headerSenderIdTyp.setAtt(ordrspElem, 
                                    IdUtil.decodeDe3055(segData.getData(locators.NAD_C082_3055))
                            );
                        } else if("MR".equals(type)) {
                            isMR = true;
                            // The receiver is matched against UNB S003.0010 and reported as E_7 on
                            // mismatch; the NAD value is stored regardless.
                            String unbReceiverId = segData.getFileDescriptor().getUNB().getData("S003.0010");
                            String receiverId = segData.getData(locators.NAD_C082_3039);
                            if(!StringTools.eq(receiverId, unbReceiverId)) {
                                errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_7, segData,
                                        "Receiver id " + unbReceiverId + " in UNB and " + receiverId +
                                        " in NAD do not match"));
                            }
                            
                            fieldStore.headerReceiverId.setAtt(ordrspElem, receiverId);
                            fieldStore.headerReceiverIdTyp.setAtt(ordrspElem, 
                                    IdUtil.decodeDe3055(segData.getData(locators.NAD_C082_3055))
                            );
                        } else if("VY".equals(type)) {
                            // The VY party id and its decoded code list type are copied without
                            // any comparison against UNB.
                            String bgmId = segData.getData(locators.NAD_C082_3039);
                            fieldStore.headerBmpId.setAtt(ordrspElem, bgmId);
                            fieldStore.headerBmpTyp.setAtt(ordrspElem, 
                                    IdUtil.decodeDe3055(segData.getData(locators.NAD_C082_3055))
                            );
                        } else if(StringTools.eq(type, "DP")) {
                            isDP = true;
                            // Up to V11e the delivery address fills the Ls header fields. In later
                            // versions those address elements must be absent and nothing is
                            // stored.
                            if(ordrspVersion.le(ORDRSP_Version.V11e)) {
                                processNAD(segData,
                                        null,
                                        null,
                                        null,
                                        fieldStore.headerLsOrtTeil,
                                        fieldStore.headerLsStr,
                                        fieldStore.headerLsHnr, fieldStore.headerLsHnr2,
                                        fieldStore.headerLsLand,
                                        fieldStore.headerLsOrt, fieldStore.headerLsPlz);
                            } else {
                                checkNotUsedDataElements(segData, new DataElementLocator[]{
                                        locators.NAD_C058_3124a,
                                        locators.NAD_C058_3124b,
                                        locators.NAD_C059_3042a,
                                        locators.NAD_C059_3042b,
                                        locators.NAD_C059_3042c,
                                        locators.NAD_C059_3042d,
                                        locators.NAD_3164,
                                        locators.NAD_3251,
                                        locators.NAD_3207
                                });
                            }
                        } else if(StringTools.eq(type, "Z03")) {
                            // The Z03 party always fills the Mst address fields, with no version
                            // branch.
                            processNAD(segData,
                                    null,
                                    null,
                                    null,
                                    fieldStore.headerMstOrtsteil,
                                    fieldStore.headerMstStr,
                                    fieldStore.headerMstHnr, fieldStore.headerMstHnr2,
                                    fieldStore.headerMstLand,
                                    fieldStore.headerMstOrt, fieldStore.headerMstPlz);
                        } else if("Z22".equals(type)) {
                            // Z22 parties are not header attributes but separate ORDRSP_NAD
                            // children, built by processNAD_Detail.
                            processNAD_Detail(segData, type);
                        } else {
                            invalidQualifierWarning(segData, locators.NAD_3035, null);
                        }
                    } catch (XMLException e) {
                        throw new EdifactDataException(segData, e);
                    }
                } else
                    if(segData.segmentDescriptor == segCTA) {
                        // Only contact function IC is accepted, and it takes effect only inside an
                        // MS party; IC under any other party is silently skipped.
                        final String de3139 = segData.getData(locators.CTA_3139);
                        if(StringTools.isNull(de3139)) {
                            mandatoryFieldError(segData, locators.CTA_3139);
                        } else
                            if(StringTools.eq(de3139, "IC")) {
                                if(isMS) {
                                    is_CTA_IC = true;
                                    fieldStore.headerAnspName.setAtt(ordrspElem, 
                                            segData.getData(locators.CTA_C056_3412));
                                }
                            } else {
                                invalidQualifierWarning(segData, locators.CTA_3139, null);
                            }
                    } else
                        if (segData.segmentDescriptor == segCOM) {
                            // Communication numbers are kept only after CTA+IC in the same contact
                            // group. Otherwise the segment is dropped without even a qualifier
                            // check.
                            if(is_CTA_IC) {
                                String de3155 = segData.getData(locators.COM_C076_3155);
                                if(StringTools.isNull(de3155)) {
                                    mandatoryFieldError(segData, locators.COM_C076_3155);
                                } else
                                    if(StringTools.eq(de3155, "EM")) {
                                        fieldStore.headerAnspMail.setAtt(ordrspElem, 
                                                segData.getData(locators.COM_C076_3148));
                                    } else
                                        if(StringTools.eq(de3155, "FX")) {
                                            fieldStore.headerAnspFax.setAtt(ordrspElem, 
                                                    segData.getData(locators.COM_C076_3148));				
                                        } else
                                            if(StringTools.eq(de3155, "TE")) {
                                                fieldStore.headerAnspTel.setAtt(ordrspElem, 
                                                        segData.getData(locators.COM_C076_3148));
                                            } else
                                                if(StringTools.eq(de3155, "AJ")) {
                                                    fieldStore.headerAnspTel2.setAtt(ordrspElem, 
                                                            segData.getData(locators.COM_C076_3148));
                                                } else
                                                    if(StringTools.eq(de3155, "AL")) {
                                                        fieldStore.headerAnspMob.setAtt(ordrspElem, 
                                                                segData.getData(locators.COM_C076_3148));
                                                    } else {
                                                        invalidQualifierWarning(segData, locators.COM_C076_3155, null);
                                                    }
                                
                            }
                        } else
                            if(segData.segmentDescriptor == segLOC) {
                                String de3227 = segData.getData(locators.LOC_3227);
                                if(StringTools.isNull(de3227)) {
                                    mandatoryFieldError(segData, locators.LOC_3227);
                                } else
                                    if(StringTools.eq(de3227, "107")) {
                                        // LOC+107 is valid only when this SG3 group began with
                                        // NAD+MR; otherwise it warns and stores nothing.
                                        if(!isMR) {
                                            errorHandler.warning(
                                                    new EdifactDataCodeException(EDI_ERROR.E_12, 
                                                            segData.getDataElement(locators.LOC_3227), 
                                                            "LOC+107 only allowed after NAD+MR"));
                                        } else {
                                            fieldStore.headerBilGeb.setAtt(ordrspElem, 
                                                    segData.getData(locators.LOC_C517_3225));
                                            // The code list qualifier is checked after the area
                                            // value is stored, so a bad or missing qualifier never
                                            // undoes the stored value.
                                            String s= segData.getData(locators.LOC_C517_3055);
                                            if(StringTools.isNull(s)) {
                                                mandatoryFieldError(segData, locators.LOC_C517_3055);
                                            } else
                                                if(!StringTools.eq(s, "Z01")) {
                                                    invalidQualifierWarning(segData, locators.LOC_C517_3055, null);
                                                }
                                        }
                                    } else
                                        if(StringTools.eq(de3227, "172")) {
                                            // LOC+172 needs NAD+DP in the same SG3 group; the
                                            // value from 3225 then goes to the delivery point
                                            // attribute.
                                            if(!isDP) {
                                                errorHandler.warning(
                                                        new EdifactDataCodeException(EDI_ERROR.E_12, 
                                                                segData.getDataElement(locators.LOC_3227), 
                                                                "LOC+172 only allowed after NAD+DP"));
                                            } else {
                                                fieldStore.headerLsZpt.setAtt(ordrspElem, 
                                                        segData.getData(locators.LOC_C517_3225));
                                            }
                                        } else {
                                            invalidQualifierWarning(segData, locators.LOC_3227, null);
                                        }
                            }
            } catch (XMLException e) {
                throw new EdifactDataException(segData, e);
            }
        }
        /**
         * Creates one ORDRSP_NAD child under the message element with the party type and reads
         * names, address and country into it. It closes the child straight away, so each Z22
         * segment is complete on its own.
         */
        private void processNAD_Detail(SegmentData segNAD, String nad_3035) throws XMLException, EdifactException {
            ORDRSP_NAD elem = ordrspElem.addElem_ORDRSP_NAD();
            elem.setAtt_TYP(nad_3035);
            // Only the first name line is passed with the flag set to true; lines two to four use
            // false.
            getSetCheckField2(fieldStore.bodyNadName1, elem, segNAD, locators.NAD_C080_3036a, true);
            getSetCheckField2(fieldStore.bodyNadName2, elem, segNAD, locators.NAD_C080_3036b, false);
            getSetCheckField2(fieldStore.bodyNadName3, elem, segNAD, locators.NAD_C080_3036c, false);
            getSetCheckField2(fieldStore.bodyNadName4, elem, segNAD, locators.NAD_C080_3036d, false);
            // The name format qualifier 3045 is checked against the single allowed code Z02.
            getCheckQualifier(segNAD, locators.NAD_C080_3045, true, new String[] {
                    "Z02"
            });
            String c059_3042a = segNAD.getData(locators.NAD_C059_3042a); 
            String c059_3042b = segNAD.getData(locators.NAD_C059_3042b);
            // If the first street part is exactly "Postfach", it is stored as the post box, and
            // street, house number and Ortsteil are skipped.
            if("Postfach".equals(c059_3042a)) {
                elem.setAtt_POSTFACH(c059_3042a);
            } else {
                String strasse = c059_3042a;
                if(StringTools.isNotNull(c059_3042b)) {
                    // The two street parts are joined with no separator, for example "Haupt" and
                    // "strasse" become "Hauptstrasse". If only the second is present it is used
                    // alone, and if both are null a null street is passed on.
                    strasse = strasse == null ? c059_3042b : strasse + c059_3042b;
                }
                elem.setAtt_STRASSE(strasse);
                getSetCheckField2(fieldStore.bodyNadHausNr, elem, segNAD, locators.NAD_C059_3042c, false, null);
                getSetCheckField2(fieldStore.bodyNadOrtsteil, elem, segNAD, locators.NAD_C059_3042d, false, null);
            }
            // City, postcode and country are read in both the post box and street cases.
            getSetCheckField2(fieldStore.bodyNadOrt, elem, segNAD, locators.NAD_3164, true, null);
            getSetCheckField2(fieldStore.bodyNadPLZ, elem, segNAD, locators.NAD_3251, true, null);
            getSetCheckField2(fieldStore.bodyNadLand, elem, segNAD, locators.NAD_3207, true, null);
            elem.attributesComplete();
            elem.elementComplete();
        }
        
        /**
         * Copies a NAD address into header attributes of the message element. A null spec skips
         * Ortsteil, the two name pairs and the title. Street, house numbers, country, city and
         * postcode are always written, so their specs must not be null; both callers pass null for
         * the name and title specs.
         */
        private void processNAD(SegmentData segNAD, 
                I_EDIFACT_FieldSpec name, I_EDIFACT_FieldSpec name2,
                I_EDIFACT_FieldSpec titel, 
                I_EDIFACT_FieldSpec ortTeil, 
                I_EDIFACT_FieldSpec str, 
                I_EDIFACT_FieldSpec hnr, I_EDIFACT_FieldSpec hnr2,
                I_EDIFACT_FieldSpec land,
                I_EDIFACT_FieldSpec ort, I_EDIFACT_FieldSpec plz) throws XMLException, EdifactException {
            // Ortsteil is built from the two C058.3124 components, joined through the
            // concatenating setAtt below.
            if(ortTeil!=null) {
                setAtt(ortTeil, ordrspElem,
                        segNAD.getData(locators.NAD_C058_3124a),
                        segNAD.getData(locators.NAD_C058_3124b));
            }
            if(name!=null) {
                setAtt(name, ordrspElem,
                        segNAD.getData(locators.NAD_C080_3036a),
                        segNAD.getData(locators.NAD_C080_3036b));
            }
            if(name2!=null) {
                setAtt(name2, ordrspElem,
                        segNAD.getData(locators.NAD_C080_3036c),
                        segNAD.getData(locators.NAD_C080_3036d));
            }
            if(titel!=null) {
                titel.setAtt(ordrspElem,
                        segNAD.getData(locators.NAD_C080_3036e));
            }
            // The street is the join of C059.3042a and 3042b, while house number and its addition
            // come from 3042c and 3042d separately.
            setAtt(str, ordrspElem,
                    segNAD.getData(locators.NAD_C059_3042a),
                    segNAD.getData(locators.NAD_C059_3042b));
            hnr.setAtt(ordrspElem, 
                    segNAD.getData(locators.NAD_C059_3042c));
            hnr2.setAtt(ordrspElem, 
                    segNAD.getData(locators.NAD_C059_3042d));
            land
                .setAtt(ordrspElem, 
                    segNAD.getData(locators.NAD_3207));
            ort
                .setAtt(ordrspElem, 
                    segNAD.getData(locators.NAD_3164));
            plz
                .setAtt(ordrspElem, 
                    segNAD.getData(locators.NAD_3251));
        }
    }
    
    
    /** Sets attribute while concatenating the given data.
     * 
     * @param fieldDef field definition
     * @param elem element to set to attribute
     * @param data data values, typically element values from EDIFACT segment
     * @throws XMLException
     * 
     */
    public void setAtt(I_EDIFACT_FieldSpec fieldDef, ECOUNT_Element elem, String ... data) throws XMLException {
        // Concatenates the given values in order and skips null parts, so ("Haupt", null, "str")
        // gives "Hauptstr". If every part is null, an empty string is written instead of null.
        StringBuilder sb = new StringBuilder();
        for(String s: data) {
            if(s != null) {
                sb.append(s);
            }
        }
        fieldDef.setAtt(elem, sb.toString());
    }

    /**
     * Prints how BigDecimal parses signed and very long numeric strings. A leading plus is
     * accepted and dropped, so "+15.5" prints 15.5, "-15.5" keeps its sign, and the 70-digit and
     * 69-digit values are kept exactly, with no overflow or rounding.
     */
    public static void main(String[] args) {
    	String value = "-15.5";
    	System.out.println(new BigDecimal(value));
    	value = "+15.5";
    	System.out.println(new BigDecimal(value));
    	
    	value = "1234567890123456789012345678901234567890123456789012345678901234567890";
    	System.out.println(new BigDecimal(value));
    	value = "+123456789012345678901234567890123456789012345678901234567890123456789";
    	System.out.println(new BigDecimal(value));
    	value = "-123456789012345678901234567890123456789012345678901234567890123456789";
    	System.out.println(new BigDecimal(value));
    }
}
