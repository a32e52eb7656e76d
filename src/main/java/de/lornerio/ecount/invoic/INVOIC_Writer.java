/*
 * Builds one INVOIC EDIFACT message from an INVOIC XML element, adds it to the shared interchange
 * data, and returns a summary of what was written. addInvoic is the only entry point and runs in
 * order: it resolves the message version, then writes UNH, BGM, the header DTMs and the SG1
 * references, then the SG2 parties (which may also fill the UNB sender and receiver), currency and
 * due date, one SG26 per INVC_RECORD, and finally the UNS and SG50/SG52 totals before naming the
 * file. addInvoic sets version, loc, the version flags and the price-precision limit at its start,
 * and the private helpers read them, so the helpers only work after that setup. messageComplete
 * closes the current message and drops the reference to it.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.productlist.ProductLovEntry;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_BETRAEGE;
import de.lornerio.ecount.xml.INVC_PARTY_DP;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.DateUtil;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.DateTimeException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Extends the generic EDIFACT message writer and uses the members it inherits from it (msgData,
 * dtmUtil, checkAddDTM, getCheckLovValue, formatNumber, error and the split helpers). The writer
 * is stateful per message, so calls to it must not overlap.
 */
public class INVOIC_Writer extends AbstractEdiMsg_Writer {

    /**
     * A second reference to the interchange data, used here to read and write the UNB segment and
     * to set the output file name.
     */
    private final IEDIFACT_FileData ediFile;
    /**
     * When it is non-null, this version overrides the version given in the XML header for every
     * message the writer builds.
     */
    private final INVOIC_VERSION forceVersion;
    private final INVOIC_FieldStore fieldStore;
    private final RefDate refDate;
    /**
     * The version chosen for the current message; addInvoic sets it again on each call.
     */
    private INVOIC_VERSION version;
    /**
     * Data element locators for the current message descriptor; every loc.* access depends on
     * addInvoic having resolved them first.
     */
    private INVOIC_Locators loc;
    private final Protocol prt;
    /**
     * Cached result of comparing version against 2.7, derived in addInvoic and read by
     * add_SG50_MOA.
     */
    private boolean versionGE27;
    /**
     * Cached result of comparing version against 2.8, which controls the DTM format qualifiers,
     * the SG50 limit and the PRI precision.
     */
    private boolean versionGE28;
    /**
     * The most decimal places allowed for the SG29 PRI+CAL price. It is 6 by default and is raised
     * to 11 only for selected check identifiers (PIs) from 2.8 on.
     */
    private int SG29_PRI_CAL_MAX_NKS = 6;

    /**
     * Delegates with no context and no forced version; the version then comes from the XML or from
     * the reference date.
     */
    public INVOIC_Writer(IEDIFACT_FileData ediFile, INVOIC_FieldStore fieldStore) {
        this(null, ediFile, null, fieldStore);
    }

    /**
     * Delegates without a forced version.
     */
    public INVOIC_Writer(EcountContext ctx, IEDIFACT_FileData ediFile, INVOIC_FieldStore fieldStore) {
        this(ctx, ediFile, null, fieldStore);
    }

    /**
     * Delegates without a context, so the base writer receives a null ctx.
     */
    public INVOIC_Writer(IEDIFACT_FileData ediFile, INVOIC_VERSION forceVersion, INVOIC_FieldStore fieldStore) {
        this(null, ediFile, forceVersion, fieldStore);
    }

    /**
     * The ctx argument only goes to the base class; refDate and prt come from fieldStore.ctx, so
     * fieldStore must carry a non-null context whichever constructor is used.
     */
    public INVOIC_Writer(EcountContext ctx, IEDIFACT_FileData ediFile, INVOIC_VERSION forceVersion, INVOIC_FieldStore fieldStore) {
        super(ctx, ediFile);
        this.ediFile = ediFile;
        this.forceVersion = forceVersion;
        this.fieldStore = fieldStore;
        this.refDate = RefDate.getInstance(fieldStore.ctx);
        this.prt = fieldStore.ctx.getProtocol();
    }

    /**
     * Writes the complete INVOIC message for invoicElem and returns its key data: the UNH
     * reference, document type and number, document date, party ids and types, version and the XML
     * ID. unhRef is used only when the XML gives no UNH reference. Most data problems are passed
     * to error together with the field spec, and writing then goes on with the next part.
     */
    public EdifactMessageData addInvoic(INVOIC invoicElem, String unhRef) throws EdifactException, XMLException, IOException {
        EdifactMessageData resMsgData = new EdifactMessageData();
        resMsgData.msgType = "INVOIC";
        // Opens the new message in syntax D, directory 06A. Everything below writes into msgData
        // for this message, so this call must come first.
        addMessage("D", "06A", "INVOIC", true);

        // An explicit UNH reference in the XML wins over the unhRef the caller passes in.
        String unhDe0062 = fieldStore.headerUnhId.getAtt(invoicElem);
        if (StringTools.isNull(unhDe0062)) {
            unhDe0062 = unhRef;
        }

        msgData.setReferenceNumber(unhDe0062);
        resMsgData.unh0062 = unhDe0062;

        // The version comes from forceVersion first, then from the XML header attribute, and
        // finally from the version that is current at the reference date, used when the other two
        // give null.
        version = forceVersion != null ? forceVersion : INVOIC_VERSION.fromString(fieldStore.headerVersion.getAtt(invoicElem));
        if (version == null) {
            version = INVOIC_VERSION.getCurrent(refDate);
        }
        versionGE28 = version.ge(INVOIC_VERSION.VER_2_8);
        // GE28 implies GE27, so the second comparison only runs for versions below 2.8.
        versionGE27 = versionGE28 || version.ge(INVOIC_VERSION.VER_2_7);

        // The UNB timezone and date setup depends on the version, so it has to follow the version
        // choice.
        super.initTimezoneSetDateUNB(version, refDate.getDate());

        // The locators come from the descriptor of the message that addMessage just opened, so
        // this must run after addMessage and before any segment is filled.
        loc = INVOIC_LocatorsHelper.getLocator(msgData.getMessageDescriptor());
        initPiRmea(invoicElem, fieldStore.headerPruef, fieldStore.headerMedienart, fieldStore.absenderIdTyp, fieldStore.empfaengerIdTyp);

        SegmentData segUNH = msgData.getSegmentUNH();
        // The UNH association code (S009.0057) is the version's EDIFACT identifier, and the same
        // string is returned as msgVersion.
        segUNH.setData(loc.UNH_S009_0057, version.getEdifactIdentifier());
        resMsgData.msgVersion = version.getEdifactIdentifier();

        // The document type is read early because it also decides at the end whether any SG26 line
        // items are written.
        String docTyp = getCheckLovValue(invoicElem, version, fieldStore.headerRechDocTyp, true);
        SegmentData segBGM = msgData.addSegment("BGM");
        segBGM.setData(loc.BGM_C002_1001, docTyp);
        resMsgData.bgm1001 = docTyp;
        segBGM.setData(loc.BGM_1225, getCheckLovValue(invoicElem, version, fieldStore.headerRechDocFunkt, true));
        String docId = fieldStore.headerDocId.getAtt(invoicElem);
        // Without a document number in the XML, the BGM number is built from the UNB control
        // reference and the UNH reference. For example, 0020 "4711" and UNH "3" give "4711-3".
        if (StringTools.isNull(docId)) {
            docId = ediFile.getUNB().getData(loc.UNB_0020) + "-" + unhDe0062;
        }

        segBGM.setData(loc.BGM_C106_1004, docId);
        resMsgData.bgm1004 = docId;

        // The date/time format qualifier used by most DTMs: 303 from version 2.8 on, otherwise
        // 102.
        int GLOBAL_DTM_2379 = versionGE28 ? 303 : 102;
        if (fieldStore.headerDocDate.isValidFor(version)) {
            try {
                String docDateString = fieldStore.headerDocDate.getAtt(invoicElem);
                Date docDate = DateUtil.string2TimesampBerlin(docDateString);
                // A missing or unparsable-to-null document date falls back to the system date of
                // RefDate, so DTM+137 is written whenever the field applies to the version.
                if (docDate == null) {
                    docDate = refDate.getSysDate();
                }
                resMsgData.docDate = docDate;

                SegmentData segDTM = msgData.addSegment("DTM");
                dtmUtil.setDate2(segDTM, "137", GLOBAL_DTM_2379, docDate);
            } catch (DateTimeException e) {
                error(fieldStore.headerDocDate, invoicElem, null, e);
            }
        }
        // DTM+9 is written through checkAddDTM. The supplier creates the message-level DTM only
        // when checkAddDTM asks for one.
        checkAddDTM(invoicElem, () -> msgData.addSegment("DTM"), fieldStore.headerBuchDate, null, "9", GLOBAL_DTM_2379, version, null);

        // The invoice type (IMD 7081) is read before the DTMs because, for PI 31004 from 2.7a on,
        // it changes the date format of the billing period.
        String imd_7081 = null;
        if (fieldStore.headerRechAbrTyp.isValidFor(version)) {
            imd_7081 = getCheckLovValue(invoicElem, version, fieldStore.headerRechAbrTyp, false);
        }

        INVOIC_PI pi = null;
        // Reset on each call, so a raised value from an earlier invoice does not carry over to
        // this one.
        SG29_PRI_CAL_MAX_NKS = 6;
        if (fieldStore.headerPruef.isValidFor(version)) {
            String x = fieldStore.headerPruef.getAtt(invoicElem);
            if (StringTools.isNotNull(x)) {
                // RFF+Z13 carries the check identifier in SG1, and the parsed PI drives the later
                // format choices. When the field applies but is empty, an error is reported and pi
                // stays null.
                SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
                SegmentData segRFF = sg1.addSegment("RFF");
                segRFF.setData(loc.RFF_C506_1153, "Z13");
                segRFF.setData(loc.RFF_C506_1154, x);
                pi = INVOIC_PI.getPI(x);
                // For these PIs from 2.8 on, the SG29 PRI+CAL price may carry up to 11 instead of
                // 6 decimal places. The field is reset to 6 at the start of each addInvoic call.
                if (versionGE28 && INVOIC_PI.in(pi, INVOIC_PI.PI31011, INVOIC_PI.PI31002)) {
                    SG29_PRI_CAL_MAX_NKS = 11;
                }
            } else {
                error(fieldStore.headerPruef, invoicElem, "SG1.RFF+Z13 - Prüfidentifikator fehlt", null);
            }
        }

        // Two formats are kept apart: one for the header billing period (dtm_2379) and one for the
        // line-item periods (sg26_dtm_2379). Both start at 102.
        int sg26_dtm_2379 = 102;
        int dtm_2379 = 102;//default for <2.7

        if (versionGE28) {
            // From 2.8 on, both formats follow the global one, which is 303 there.
            dtm_2379 = sg26_dtm_2379 = GLOBAL_DTM_2379;
        } else if (version.ge(INVOIC_VERSION.VER_2_7a)) {
            // From 2.7a up to 2.8: PI 31004 with invoice type NAP moves only the header 155/156 to
            // 303, and PI 31010 moves both header and line-item periods to 303. For example, in
            // 2.7a with PI 31004 and type NAP, the header 155 uses 303 while the SG26 155 stays
            // 102.
            if (INVOIC_PI.in(pi, INVOIC_PI.PI31004) && "NAP".equals(imd_7081)) {
                dtm_2379 = 303;
            }
            if (INVOIC_PI.in(pi, INVOIC_PI.PI31010)) {
                sg26_dtm_2379 = 303;
                dtm_2379 = 303;
            }
        }

        // 155: Beginn der Abrechnung
        checkAddDTM(invoicElem, () -> msgData.addSegment("DTM"), fieldStore.headerAbrBegin, null, "155", dtm_2379, version, null);

        // 156: Ende der Abrechnung
        checkAddDTM(invoicElem, () -> msgData.addSegment("DTM"), fieldStore.headerAbrEnd, null, "156", dtm_2379, version, null);

        // Z42: Beginn der vorl. Abrechnung
        checkAddDTM(invoicElem, () -> msgData.addSegment("DTM"), fieldStore.headerVorlAbrBegin, null, "Z42", 303, version, null);

        // Z43: Ende der vorl. Abrechnung
        checkAddDTM(invoicElem, () -> msgData.addSegment("DTM"), fieldStore.headerVorlAbrEnde, null, "Z43", 303, version, null);

        // 203: Lieferdatum / Ableseperiode
        checkAddDTM(invoicElem, () -> msgData.addSegment("DTM"), fieldStore.headerExecDate, null, "203", (versionGE28 && INVOIC_PI.in(pi, INVOIC_PI.PI31011)) ? 102 : GLOBAL_DTM_2379, version, null);

        // Z11: Beginn der Rechnung
        if (fieldStore.headerBilBegin.isValidFor(version)) {
            // Z11 is only attempted when its field applies to the version.
            checkAddDTM(invoicElem, () -> msgData.addSegment("DTM"), fieldStore.headerBilBegin, null, "Z11", GLOBAL_DTM_2379, version, null);
        }

        // Z12: Endnutzungszeitpunkt
        checkAddDTM(invoicElem, () -> msgData.addSegment("DTM"), fieldStore.headerNetznuEnde, null, "Z12", GLOBAL_DTM_2379, version, null);

        // IMD is only written when an invoice type was resolved. The delivery direction (7009) is
        // only written into that IMD and never on its own.
        if (StringTools.isNotNull(imd_7081)) {
            SegmentData segIMD = msgData.addSegment("IMD");
            segIMD.setData(loc.IMD_C272_7081, imd_7081);
            if (fieldStore.headerLieferrichtung.isValidFor(version)) {
                String lieferRichtung = getCheckLovValue(invoicElem, version, fieldStore.headerLieferrichtung, false);
                if (StringTools.isNotNull(lieferRichtung)) {
                    segIMD.setData(loc.IMD_C273_7009, lieferRichtung);
                }
            }
        }

        //FTX+REG+RCH
        if (fieldStore.headerStSchuld.isValidFor(version)) {
            // Any non-empty value writes the fixed FTX+REG+RCH; the value itself does not go into
            // the segment.
            String stSchuld = fieldStore.headerStSchuld.getAtt(invoicElem);
            if (StringTools.isNotNull(stSchuld)) {
                SegmentData segFTX = msgData.addSegment("FTX");
                segFTX.setData(loc.FTX_4451, "REG");
                segFTX.setData(loc.FTX_C107_4441, "RCH");
            }
        }

        // GEI Zusatzinformation
        addGEI(fieldStore.headerSonderRechnung, invoicElem);

        // SG1 RFF+OI Originalrechnungsnummer
        if (fieldStore.headerOrigRechNr.isValidFor(version)) {
            // Each original invoice number opens its own SG1 with RFF+OI, followed by a DTM+171
            // built from the date field and the time-stamp field when they are present.
            String origRechNr = fieldStore.headerOrigRechNr.getAtt(invoicElem);
            if (origRechNr != null && origRechNr.length() > 0) {
                SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
                SegmentData segRFF = sg1.addSegment("RFF");
                segRFF.setData(loc.RFF_C506_1153, "OI");
                segRFF.setData(loc.RFF_C506_1154, origRechNr);
                checkAddDTM(invoicElem, () -> sg1.addSegment("DTM"), fieldStore.headerOrigRechDate, fieldStore.headerOrigRechDateZS, "171", GLOBAL_DTM_2379, version, null);
            }
        }

        // SG1 RFF+ACE
        if (fieldStore.headerImbSsqNotRef.isValidFor(version)) {
            // RFF+ACE goes in a separate SG1, only when a value is present.
            String imbSsqNotRef = fieldStore.headerImbSsqNotRef.getAtt(invoicElem);
            if (imbSsqNotRef != null && imbSsqNotRef.length() > 0) {
                SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
                SegmentData segRFF = sg1.addSegment("RFF");
                segRFF.setData(loc.RFF_C506_1153, "ACE");
                segRFF.setData(loc.RFF_C506_1154, imbSsqNotRef);
            }
        }

        // SG2 (Beteiligte)
        boolean unbS002Set = false; // Absender-ID wurde gesetzt
        // These flags record whether UNB S002/S003 were already filled from explicit XML
        // attributes. If not, the MS/MR party helpers fill them.
        boolean unbS003Set = false; // Empfänger-ID wurde gesetzt

        String absenderId = fieldStore.absenderId.getAtt(invoicElem);
        String absenderTyp = fieldStore.absenderIdTyp.getAtt(invoicElem);
        String empfaengerId = fieldStore.empfaengerId.getAtt(invoicElem);
        String empfaengerTyp = fieldStore.empfaengerIdTyp.getAtt(invoicElem);

        SegmentData segUNB = ediFile.getUNB();
        // The UNB sender is only written from these attributes when both the id and its type are
        // present; one of them alone is ignored here.
        if (StringTools.isNotNull(absenderId) && StringTools.isNotNull(absenderTyp)) {
            setUNB_S002(absenderId, absenderTyp, segUNB);
            unbS002Set = true;
        }
        if (StringTools.isNotNull(empfaengerId) && StringTools.isNotNull(empfaengerTyp)) {
            setUNB_S003(empfaengerId, empfaengerTyp, segUNB);
            unbS003Set = true;
        }

        //MS - Rechnungssteller (Verkäufer)
        INVC_PARTY_MS ms = invoicElem.getINVC_PARTY_MS();
        // The flag is passed by value, so setting it inside the helper does not change unbS002Set
        // here.
        addSG2_NAD_MS(ms, unbS002Set, segUNB, invoicElem, resMsgData);

        //MR - Rechnungsempfänger (Käufer)
        INVC_PARTY_MR mr = invoicElem.getINVC_PARTY_MR();
        addSG2_NAD_MR(mr, unbS003Set, segUNB, invoicElem, resMsgData);

        //Lieferanschrift
        addSG2_NAD_DP(invoicElem);

        //Netzkonto
        addSG2_NAD_ZSH(invoicElem);

        // SG7
        if (fieldStore.headerWhrg.isValidFor(version)) {
            // The currency defaults to EUR when the attribute is empty.
            String whrg = StringTools.nvl(fieldStore.headerWhrg.getAtt(invoicElem), "EUR");
            SegmentGroupData sg7 = msgData.addSegmentGroup("SG7");
            if (version.ge(INVOIC_VERSION.VER_2_6b)) {
                // The list-of-values call here returns a value that is discarded; CUX is always
                // written with whrg.
                getCheckLovValue(invoicElem, version, fieldStore.headerWhrg, true);
            }
            SegmentData segCUX = sg7.addSegment("CUX");
            segCUX.setData(loc.CUX_C504_6347, "2");
            segCUX.setData(loc.CUX_C504_6345, whrg);
            segCUX.setData(loc.CUX_C504_6343, "4");
        }

        // SG8
        checkAddDTM(invoicElem,
                () -> {
                    // Passing a supplier means the SG8 group with its PYT+3 is only created when
                    // checkAddDTM requests a DTM segment for the due date.
                    SegmentGroupData sg8 = msgData.addSegmentGroup("SG8");
                    sg8.addSegment("PYT").setData(loc.PYT_4279, "3");
                    return sg8.addSegment("DTM");
                },
                fieldStore.headerFaelligDat, fieldStore.headerFaelligZS, "265", GLOBAL_DTM_2379, version, null);


        // Document types 457 and 458 get no SG26 line items; every other type writes one SG26 per
        // INVC_RECORD.
        if (!StringTools.in(docTyp, new String[]{"457", "458"})) {
            // SG26
            int iLin = 1;
            // iLin counts the records from 1 and is used as the LIN position number when a record
            // has none.
            Enumeration<Element> en = invoicElem.getSubElements("INVC_RECORD");

            while (en.hasMoreElements()) {
                INVC_RECORD recElem = (INVC_RECORD) en.nextElement();
                SegmentGroupData sg26 = msgData.addSegmentGroup("SG26");

                ProductLovEntry prod = null;

                // ---------- Lineitem ----------
                SegmentData segLIN = sg26.addSegment("LIN");

                String recNr = fieldStore.recNr.getAtt(recElem);
                // For example, the third record without a number of its own gets LIN position "3".
                if (recNr == null || recNr.length() <= 0) {
                    recNr = String.valueOf(iLin);
                }
                segLIN.setData(loc.LIN_1082, recNr);

                String prodNr = fieldStore.recProdNr.getAtt(recElem);
                if (StringTools.isNotNull(prodNr)) {
                    prod = fieldStore.getProduct(prodNr);
                    String lin7143 = null;
                    // From 2.6d the LIN item type is Z09 for products marked as article ids and
                    // Z01 otherwise. Before 2.6d it is Z01 for numbers starting with "99" and EN
                    // for all others. For example, "9900123" before 2.6d gives Z01.
                    if (version.ge(INVOIC_VERSION.VER_2_6d)) {
                        if (prod != null && prod.isArtikelId()) {
                            lin7143 = "Z09";
                        } else {
                            lin7143 = "Z01";
                        }
                    } else {
                        lin7143 = prodNr.startsWith("99") ? "Z01" : "EN";
                    }

                    segLIN.setData(loc.LIN_C212_7140, prodNr);
                    segLIN.setData(loc.LIN_C212_7143, lin7143);
                } else {
                    // A missing product number is reported, and the LIN keeps only its position.
                    error("Produktnummer fehlt", invoicElem);
                }

                // Quantity
                boolean hasTimeUnit = false;
                boolean hasQuantityUnit = false;

                // The arrays pair up to two quantities with their units by index, so recMenge2
                // belongs to recEinheit2.
                I_EDIFACT_FieldSpec[] mengen = {fieldStore.recMenge, fieldStore.recMenge2};
                I_EDIFACT_FieldSpec[] einheiten = {fieldStore.recEinheit, fieldStore.recEinheit2};

                for (int i = 0; i < mengen.length; i++) {
                    try {
                        BigDecimal menge = mengen[i].getNumber(recElem);
                        if (menge != null) {
                            SegmentData segQTY = sg26.addSegment("QTY");
                            String qualifier = "47";

                            String unit = einheiten[i].getAtt(recElem);
                            // When no unit is given, the unit stored for the product is used.
                            if (unit == null && prod != null) {
                                unit = prod.getUnit();
                            }

                            if (unit == null) {
                                // A quantity without any unit is thrown as EdifactXMLDataException
                                // instead of being reported through error.
                                throw new EdifactXMLDataException(recElem, "Einheit fehlt bei Menge");
                            } else if (unit.equals("DAY") || unit.equals("MON") || unit.equals("ANN")) {
                                qualifier = "136";
                                hasTimeUnit = true;
                            } else {
                                if (version.ge(INVOIC_VERSION.VER_2_6d)) {
                                    // From 2.6d KAH is rewritten to K3, and from 2.6e PCS is
                                    // rewritten to H87, each with a warning in the protocol.
                                    if ("KAH".equals(unit)) {
                                        unit = "K3";
                                        prt.printWarning("automatic conversion KAH to K3");
                                    } else if (version.ge(INVOIC_VERSION.VER_2_6e) && "PCS".equals(unit)) {
                                        unit = "H87";
                                        prt.printWarning("automatic conversion PCS to H87");
                                    }
                                }
                                hasQuantityUnit = true;
                            }
                            segQTY.setData(loc.QTY_C186_6063, qualifier);
                            // Quantities are formatted with at most 6 decimal places.
                            segQTY.setData(loc.QTY_C186_6060, formatNumber(menge, 0, 6));
                            segQTY.setData(loc.QTY_C186_6411, unit);
                        }
                    } catch (ParseException e) {
                        error(mengen[i], invoicElem, null, e);
                    }
                }

                // A line that has only time-based quantities also gets a QTY+47 of 1 PCS. For
                // example, 12 MON alone yields QTY+136:12:MON followed by QTY+47:1:PCS.
                if (hasTimeUnit && !hasQuantityUnit) {
                    SegmentData segQTY = sg26.addSegment("QTY");
                    segQTY.setData(loc.QTY_C186_6063, "47");
                    segQTY.setData(loc.QTY_C186_6060, "1");
                    segQTY.setData(loc.QTY_C186_6411, "PCS");
                }

                //QTY+Z17 - Korrekturfaktor bei Abrechnung
                if (fieldStore.recKorrekturfaktor.isValidFor(version)) {
                    try {
                        BigDecimal korrekturFaktor = fieldStore.recKorrekturfaktor.getNumber(recElem);
                        if (korrekturFaktor != null) {
                            // From 2.6c any correction factor other than -1 is reported, but
                            // QTY+Z17 is still written with the given value, using up to 3
                            // decimals.
                            if (version.ge(INVOIC_VERSION.VER_2_6c)
                                    && korrekturFaktor.compareTo(BigDecimal.valueOf(-1)) != 0) {
                                error(fieldStore.recKorrekturfaktor, invoicElem, "Der Korrekturfaktor (QTY.Z17) darf nur den Wert -1 in C186.6060 besitzen, gefunden: " + korrekturFaktor, null);
                            }
                            SegmentData segQTY = sg26.addSegment("QTY");
                            segQTY.setData(loc.QTY_C186_6063, "Z17");
                            segQTY.setData(loc.QTY_C186_6060, formatNumber(korrekturFaktor, 0, 3));
                        }
                    } catch (ParseException e) {
                        error(fieldStore.recKorrekturfaktor, invoicElem, null, e);
                    }
                }

                // 155: Beginn der Abrechnung (im Lineitem)
                checkAddDTM(recElem, () -> sg26.addSegment("DTM"), fieldStore.recAbrBegin, fieldStore.recAbrBeginZS, "155", sg26_dtm_2379, version, null);

                // 156: Ende der Abrechnung (im Lineitem)
                checkAddDTM(recElem, () -> sg26.addSegment("DTM"), fieldStore.recAbrEnd, fieldStore.recAbrEndZS, "156", sg26_dtm_2379, version, null);

                // 203: Lieferdatum / Ableseperiode (im Lineitem)
                checkAddDTM(recElem, () -> sg26.addSegment("DTM"), fieldStore.recExecDate, fieldStore.recExecZS, "203",
                        (versionGE28 && INVOIC_PI.in(pi, INVOIC_PI.PI31011)) ? 102 : GLOBAL_DTM_2379, version, null);

                if (fieldStore.recPosBetr.isValidFor(version)) {
                    try {
                        BigDecimal posBetr = fieldStore.recPosBetr.getNumber(recElem);
                        if (posBetr != null) {
                            // SG27 MOA - Positionsbetrag
                            fillMOA(sg26.addSegmentGroup("SG27").addSegment("MOA"), "203", posBetr, null);
                        }
                    } catch (ParseException e) {
                        error(fieldStore.recPosBetr, invoicElem, null, e);
                    }
                }

                try {
                    // The surcharge rate (MOA+131) is written without a version check, in a second
                    // SG27 when both amounts are present.
                    BigDecimal zuAbschl = fieldStore.recZuAbschl.getNumber(recElem);
                    if (zuAbschl != null) {
                        // SG27 MOA - Zuschlagsätze
                        fillMOA(sg26.addSegmentGroup("SG27").addSegment("MOA"), "131", zuAbschl, null);
                    }
                } catch (ParseException e) {
                    error(fieldStore.recZuAbschl, invoicElem, null, e);
                }

                // SG39 ALC
                try {
                    BigDecimal gemeindeRabatt = fieldStore.recGemeindeRab.getNumber(recElem);
                    if (gemeindeRabatt != null) {
                        // The municipal discount is an allowance (A, Z01) with its percentage in
                        // PCD. The returned SG39 receives the optional SG42 amounts MOA+25 and
                        // MOA+Z01, and a parse error in any of the three values is reported
                        // against recGemeindeRab.
                        SegmentGroupData sg39 = fillALC_PCD(sg26, "A", "Z01", gemeindeRabatt);
                        if (fieldStore.recGemeindeRabBemGrdl.isValidFor(version)) {
                            BigDecimal value = fieldStore.recGemeindeRabBemGrdl.getNumber(recElem);
                            if (value != null) {
                                // SG 42 MOA - Betrag
                                fillMOA(sg39.addSegmentGroup("SG42").addSegment("MOA"), "25", value, null);
                            }
                        }
                        if (fieldStore.recGemeindeRabPos.isValidFor(version)) {
                            BigDecimal value = fieldStore.recGemeindeRabPos.getNumber(recElem);
                            if (value != null) {
                                // SG 42 MOA - Betrag
                                fillMOA(sg39.addSegmentGroup("SG42").addSegment("MOA"), "Z01", value, null);
                            }
                        }
                    }
                } catch (ParseException e) {
                    error(fieldStore.recGemeindeRab, invoicElem, null, e);
                }
                try {
                    BigDecimal umspannungszuschlag = fieldStore.recUmspannungszuschlag.getNumber(recElem);
                    if (umspannungszuschlag != null) {
                        // The three surcharges below each write their own SG39: ALC C with Z02,
                        // Z03 or Z04, plus a PCD.
                        fillALC_PCD(sg26, "C", "Z02", umspannungszuschlag);
                    }
                } catch (ParseException e) {
                    error(fieldStore.recUmspannungszuschlag, invoicElem, null, e);
                }
                try {
                    BigDecimal betriebsmittelZuschl = fieldStore.recBetriebsmittelZuschl.getNumber(recElem);
                    if (betriebsmittelZuschl != null) {
                        fillALC_PCD(sg26, "C", "Z03", betriebsmittelZuschl);
                    }
                } catch (ParseException e) {
                    error(fieldStore.recBetriebsmittelZuschl, invoicElem, null, e);
                }
                try {
                    BigDecimal value = fieldStore.recStromNevZuschlag.getNumber(recElem);
                    if (value != null) {
                        fillALC_PCD(sg26, "C", "Z04", value);
                    }
                } catch (ParseException e) {
                    error(fieldStore.recStromNevZuschlag, invoicElem, null, e);
                }
                try {
                    BigDecimal rabatt = fieldStore.recRabatt.getNumber(recElem);
                    if (rabatt != null) {
                        // The general discount uses ALC A with Z04. The allowance flag A, not Z04
                        // alone, tells it apart from the Z04 surcharge above.
                        fillALC_PCD(sg26, "A", "Z04", rabatt);
                    }
                } catch (ParseException e) {
                    error(fieldStore.recRabatt, invoicElem, null, e);
                }

                if (fieldStore.recBerPreis.isValidFor(version)) {
                    try {
                        BigDecimal berPreis = fieldStore.recBerPreis.getNumber(recElem);
                        if (berPreis != null) {
                            // SG29 PRI - Berechnungspreis
                            SegmentData segPRI = sg26.addSegmentGroup("SG29").addSegment("PRI");
                            segPRI.setData(loc.PRI_C509_5125, "CAL");
                            // The price gets at least 2 and at most SG29_PRI_CAL_MAX_NKS decimals,
                            // then goes through StringTools.limit with 15. With 11 decimals, any
                            // integer part longer than 3 digits reaches that limit.
                            String priValue = formatNumber(berPreis, 2, SG29_PRI_CAL_MAX_NKS);
                            priValue = StringTools.limit(priValue, 15);
                            segPRI.setData(loc.PRI_C509_5118, priValue);
                            String qual = fieldStore.recBerPreisQual.getAtt(recElem);
                            if (StringTools.isNotNull(qual)) {
                                // An unknown price qualifier is reported but is still written into
                                // PRI 6411.
                                if (getLOVEntry(qual, fieldStore.recBerPreisQual) == null) {
                                    error("Ungültiger Berechnungspreis-Qualifier " + qual, recElem);
                                }
                                segPRI.setData(loc.PRI_C509_6411, qual);
                            }
                        }
                    } catch (ParseException e) {
                        error(fieldStore.recBerPreis, invoicElem, null, e);
                    }
                }

                if (fieldStore.recStSatz.isValidFor(version)) {
                    try {
                        BigDecimal stSatz = fieldStore.recStSatz.getNumber(recElem);
                        if (stSatz != null) {
                            String stSatzTyp = getCheckLovValue(recElem, version, fieldStore.recStSatzTyp, false);
                            // A tax rate without a category defaults to category S.
                            if (stSatzTyp == null) {
                                stSatzTyp = "S";
                            }
                            SegmentGroupData sg34 = sg26.addSegmentGroup("SG34");
                            fillTAX(sg34.addSegment("TAX"), "7", "VAT", stSatz, stSatzTyp);
                        }
                    } catch (ParseException e) {
                        error(fieldStore.recStSatz, invoicElem, null, e);
                    }
                }

                // nächste Zeile
                iLin++;
            }
        }

        // Sektion Rechnungssummen
        SegmentData segUNS = msgData.addSegment("UNS");
        // UNS+S separates the line items from the summary section that follows.
        segUNS.setData(loc.UNS_0081, "S");

        if (fieldStore.sumRechBetr.isValidFor(version)) {
            try {
                BigDecimal sumRechBetr = fieldStore.sumRechBetr.getNumber(invoicElem);
                if (sumRechBetr != null) {
                    // SG50 MOA - Betrag (77: Rechnungsbetrag)
                    fillMOA(msgData.addSegmentGroup("SG50").addSegment("MOA"), "77", sumRechBetr, null);
                }
            } catch (ParseException e) {
                error(fieldStore.sumRechBetr, invoicElem, null, e);
            }
        }

        // SG50 MOA - Vorausbezahlte Beträge
        INVC_BETRAEGE[] elemsBetraege = invoicElem.getElems_INVC_BETRAEGE();
        if (elemsBetraege != null && elemsBetraege.length > 0) {
            // Prepaid amounts are limited to 20 SG50.MOA+113 from 2.8 on and to 1 before that. The
            // counter only drops for entries that carry an amount, and the check runs before each
            // entry. For example, before 2.8 the first entry with an amount is written and the
            // next entry stops the loop with a warning.
            int maxCounter = versionGE28 ? 20 : 1;
            for (INVC_BETRAEGE b : elemsBetraege) {
                if (maxCounter == 0) {
                    this.prt.printWarning("Maximale Anzahl an SG50.MOA+113 (Vorausbezahlter Betrag) Segmenten erreicht");
                    break;
                }
                BigDecimal moa113 = getN(fieldStore.betraegeBetr, b);
                String rffAflValue = fieldStore.betraegeRechNr.getAtt(b);
                try {
                    Date date8 = fieldStore.betraegeRechDatum.getDate(b);
                    Date dateTime = fieldStore.betraegeRechZS.getDate(b);
                    if (moa113 != null) {
                        // The counter drops before add_SG50_MOA runs, so an entry that fails there
                        // still counts toward the limit.
                        maxCounter--;
                    }
                    add_SG50_MOA(moa113, rffAflValue, date8, dateTime, b);
                } catch (IllegalArgumentException | ParseException e) {
                    // add_SG50_MOA writes MOA+113 before it throws for a reference without a date,
                    // so in that case the amount stays in the message and only SG51 is missing.
                    error(fieldStore.betraegeRechDatum, b, e.getMessage(), e);
                }
            }
        } else {
            // ohne INVC_BETRAEGE: Werte aus dem Rechnungskopf
            try {
                // Without INVC_BETRAEGE elements, at most one prepaid amount is taken from the
                // header fields. A bad amount or date is reported against the amount field, and a
                // reference without a date is reported against the date field.
                BigDecimal moa113 = fieldStore.sumVorausBetr.getNumber(invoicElem);
                if (moa113 != null) {
                    String rffAflValue = fieldStore.fieldVorgaengerRechnung.getAtt(invoicElem);
                    Date date8 = fieldStore.fieldVorgaengerRechnungDatum.getDate(invoicElem);
                    Date dateTime = fieldStore.fieldVorgaengerRechnungZS.getDate(invoicElem);
                    add_SG50_MOA(moa113, rffAflValue, date8, dateTime, invoicElem);
                }
            } catch (ParseException | DateTimeException e) {
                error(fieldStore.sumVorausBetr, invoicElem, null, e);
            } catch (IllegalArgumentException e) {
                error(fieldStore.fieldVorgaengerRechnungDatum, invoicElem, null, e);
            }
        }

        if (fieldStore.sumGemeinderabatt.isValidFor(version)) {
            try {
                BigDecimal value = fieldStore.sumGemeinderabatt.getNumber(invoicElem);
                if (value != null) {
                    // SG50 MOA - Betrag
                    fillMOA(msgData.addSegmentGroup("SG50").addSegment("MOA"), "Z01", value, null);
                }
            } catch (ParseException e) {
                error(fieldStore.sumGemeinderabatt, invoicElem, null, e);
            }
        }

        if (fieldStore.sumBetrFaellig.isValidFor(version)) {
            try {
                BigDecimal sumBetrFaellig = fieldStore.sumBetrFaellig.getNumber(invoicElem);
                if (sumBetrFaellig != null) {
                    // SG50 MOA - Rechnungsbetrag offen (9:)
                    fillMOA(msgData.addSegmentGroup("SG50").addSegment("MOA"), "9", sumBetrFaellig, null);
                }
            } catch (ParseException e) {
                error(fieldStore.sumBetrFaellig, invoicElem, null, e);
            }
        }

        // Each INVC_STEUER_SUM with a tax rate produces one SG52. Entries whose rate is missing or
        // fails to parse are skipped completely, including their amounts.
        Enumeration<Element> en = invoicElem.getSubElements("INVC_STEUER_SUM");
        while (en.hasMoreElements()) {
            Element stSumElem = en.nextElement();
            BigDecimal sumMwstSatz = null;
            try {
                sumMwstSatz = fieldStore.stSumMwstSatz.getNumber(stSumElem);
            } catch (ParseException e) {
                error(fieldStore.stSumMwstSatz, invoicElem, null, e);
            }

            if (sumMwstSatz != null) {
                SegmentGroupData sg52 = msgData.addSegmentGroup("SG52");
                // As in the line items, the tax category defaults to S.
                String mwstSatzTyp = getCheckLovValue(stSumElem, version, fieldStore.stSumMwstSatzTyp, false);
                if (mwstSatzTyp == null) {
                    mwstSatzTyp = "S";
                }
                fillTAX(sg52.addSegment("TAX"), "7", "VAT", sumMwstSatz, mwstSatzTyp);

                try {
                    BigDecimal stSumStBetr = fieldStore.stSumStBetr.getNumber(stSumElem);
                    if (stSumStBetr != null) {
                        // 161: Steuerbetrag
                        fillMOA(sg52.addSegment("MOA"), "161", stSumStBetr, null);
                    }
                } catch (ParseException e) {
                    error(fieldStore.stSumStBetr, invoicElem, null, e);
                }

                try {
                    BigDecimal stSumStPflBetr = fieldStore.stSumStPflBetr.getNumber(stSumElem);
                    if (stSumStPflBetr != null) {
                        // 125: Nettobetrag
                        fillMOA(sg52.addSegment("MOA"), "125", stSumStPflBetr, null);
                    }
                } catch (ParseException e) {
                    error(fieldStore.stSumStPflBetr, invoicElem, null, e);
                }

                try {
                    BigDecimal stSumVorausBetr = fieldStore.stSumVorausBetr.getNumber(stSumElem);
                    if (stSumVorausBetr != null) {
                        // 113: Vorausbezahlte Beträge
                        fillMOA(sg52.addSegment("MOA"), "113", stSumVorausBetr, null);
                    }
                } catch (ParseException e) {
                    error(fieldStore.stSumVorausBetr, invoicElem, null, e);
                }
                try {
                    BigDecimal stSumVorausSt = fieldStore.stSumVorausSt.getNumber(stSumElem);
                    if (stSumVorausSt != null) {
                        //115: Vorausbezahlte MwSt
                        fillMOA(sg52.addSegment("MOA"), "115", stSumVorausSt, null);
                    }
                } catch (ParseException e) {
                    error(fieldStore.stSumVorausSt, invoicElem, null, e);
                }
            }
        }

        String appRef = segUNB.getData(loc.UNB_0026);
        // An empty application reference becomes "", which leaves a double underscore in the file
        // name.
        if (appRef == null) {
            appRef = "";
        }

        // The file name is INVOIC_<app ref>_<UNB sender>_<UNB receiver>_<date part>_<control
        // ref>.txt, for example "INVOIC__9900123000001_9900456000002_<date>_4711.txt". It has to
        // be built after the party helpers, because they may set the UNB ids.
        ediFile.setFilename("INVOIC_" + appRef + "_" + segUNB.getData(loc.UNB_S002_0004) + "_" + segUNB.getData(loc.UNB_S003_0010)
                + "_" + getFileNamePartDate(version, this.refDate) + "_" + ediFile.getUNB().getData(loc.UNB_0020) + ".txt");

        resMsgData.id = invoicElem.getAtt_ID$BigDecimal();
        return resMsgData;
    }

    /**
     * Writes one GEI+Z01 per non-empty list value, at most 8. Empty values are skipped and do not
     * count. Each segment is validated as soon as it is filled, and nothing is written when the
     * field does not apply to the version.
     */
    private void addGEI(I_EDIFACT_FieldSpec field, INVOIC invoicElem) throws XMLException, EdifactException {
        if (!field.isValidFor(version)) {
            return;
        }
        int counter = 0;
        Iterator<String> it = field.getListAtt(invoicElem);
        while (it.hasNext()) {
            String gei = it.next();
            if (StringTools.isNotNull(gei)) {
                SegmentData segGEI = msgData.addSegment("GEI");
                segGEI.setData(loc.GEI_9649, "Z01");
                segGEI.setData(loc.GEI_C012_7365, gei);
                segGEI.validate();
                counter++;
            }
            if (counter == 8) {
                break;
            }
        }
    }

    /**
     * Adds a message-level DTM with the given qualifier and format only when the field yields a
     * date; parse failures go to error.
     */
    private void addDTM(I_EDIFACT_FieldSpec field, String dtm_2005, int dtm_2379, INVOIC invoic) throws XMLException, EdifactException {
        try {
            Date date = field.getDate(invoic);
            if (date != null) {
                SegmentData segDTM = msgData.addSegment("DTM");
                dtmUtil.setDate2(segDTM, dtm_2005, dtm_2379, date);
            }
        } catch (ParseException e) {
            error(field, invoic, null, e);
        }
    }

    /**
     * Writes SG2 NAD+ZSH with the grid account as party id when the field applies and is
     * non-empty, and returns whether the segment was written.
     */
    protected boolean addSG2_NAD_ZSH(INVOIC invoicElem) throws XMLException, EdifactException {
        if (fieldStore.headerNetzkonto.isValidFor(version)) {
            String netzkonto = fieldStore.headerNetzkonto.getAtt(invoicElem);
            if (StringTools.isNotNull(netzkonto)) {
                SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
                SegmentData segNAD = sg2.addSegment("NAD");
                segNAD.setData(loc.NAD_3035, "ZSH");
                segNAD.setData(loc.NAD_C082_3039, netzkonto);
                return true;
            }
        }
        return false;
    }

    /**
     * Writes SG2 NAD+MS for the invoicing party: id and code list, names, address, SG3 tax
     * references and the SG5 contact with its COM channels. When unbS002Set is false, the MS id
     * and type also become the UNB sender.
     */
    private void addSG2_NAD_MS(INVC_PARTY_MS ms, boolean unbS002Set, SegmentData segUNB, INVOIC invoicElem, EdifactMessageData resMsgData) throws EdifactException, XMLException {
        SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
        SegmentData segNAD = sg2.addSegment("NAD");
        segNAD.setData(loc.NAD_3035, "MS");

        String partyId = fieldStore.msId.getAtt(ms);
        // The party id type is looked up with the flag true only when an id is present.
        String partyIdType = getCheckLovValue(ms, version, fieldStore.msIdType, (partyId != null) ? true : false);

        if (!unbS002Set) {
            try {
                // When the parent EDIFACT element's receiver id equals the current UNB S002.0004,
                // S002.0007 is first set from that parent's receiver id type. A
                // MissingMandatoryFieldException from this block is only printed, so the MS id is
                // still written to the UNB.
                String prevId = segUNB.getData("S002.0004");
                Element parent = invoicElem.getParent();
                if (parent instanceof EDIFACT) {
                    String id = ((EDIFACT) parent).getAtt_EMPFAENGER_ID();
                    String idTyp = ((EDIFACT) parent).getAtt_EMPFAENGER_ID_TYP();
                    if (id != null && id.equals(prevId) && idTyp != null) {
                        segUNB.setData("S002.0007", UNB_Util.encodeUnbIdType(idTyp));
                    }
                }
            } catch (MissingMandatoryFieldException mmfe) {
                mmfe.printStackTrace();
            }
            setUNB_S002(partyId, partyIdType, segUNB);
            unbS002Set = true;
        }

        segNAD.setData(loc.NAD_C082_3039, partyId);
        // The NAD code list (3055) is derived from the party id type by IdUtil.encodeDe3055.
        segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(partyIdType));
        segNAD.validate();

        resMsgData.senderId = partyId;
        resMsgData.senderIdType = partyIdType;

        String name = fieldStore.msName.getAtt(ms);

        // From 2.6c the names come from up to four name fields through addSG2_NAD_C080. Before
        // that, name is split over 3036a/b and name2 over 3036c/d, and only when name is present.
        if (version.ge(INVOIC_VERSION.VER_2_6c)) {
            addSG2_NAD_C080(ms, segNAD);
        } else {
            if (StringTools.isNotNull(name)) {
                setSplitData(name, segNAD, new DataElementLocator[]{loc.NAD_C080_3036a, loc.NAD_C080_3036b});

                String name2 = fieldStore.msName2.getAtt(ms);
                if (StringTools.isNotNull(name2)) {
                    setSplitData(name2, segNAD, new DataElementLocator[]{loc.NAD_C080_3036c, loc.NAD_C080_3036d});
                }
            }
        }

        String titel = fieldStore.msTitel.getAtt(ms);
        if (StringTools.isNotNull(titel)) {
            segNAD.setData(loc.NAD_C080_3036e, titel);
        }

        // Where the customer type applies to the version it is required; a missing value is
        // reported and 3045 stays empty.
        if (fieldStore.msKundeTyp.isValidFor(version)) {
            String typ = fieldStore.msKundeTyp.getAtt(ms);
            if (StringTools.isNotNull(typ)) {
                segNAD.setData(loc.NAD_C080_3045, typ);
            } else {
                error(fieldStore.msKundeTyp, ms, "SG2.NAD.MS.C080.3045 (Firma/Person) ist erforderlich", null);
            }
        }

        String strasse = fieldStore.msStrasse.getAtt(ms);
        // The further street lines are only written when the first street is present. 3042d takes
        // the district when that field applies to the version, and the fourth street line
        // otherwise.
        if (strasse != null) {
            segNAD.setData(loc.NAD_C059_3042a, strasse);
            String strasse2 = fieldStore.msStrasse2.getAtt(ms);
            if (strasse2 != null) {
                segNAD.setData(loc.NAD_C059_3042b, strasse2);
            }
            String strasse3 = fieldStore.msStrasse3.getAtt(ms);
            if (strasse3 != null) {
                segNAD.setData(loc.NAD_C059_3042c, strasse3);
            }
            if (fieldStore.msOrtsteil.isValidFor(version)) {
                String ortsteil = fieldStore.msOrtsteil.getAtt(ms);
                if (StringTools.isNotNull(ortsteil)) {
                    segNAD.setData(loc.NAD_C059_3042d, ortsteil);
                }
            } else {
                String strasse4 = fieldStore.msStrasse4.getAtt(ms);
                if (strasse4 != null) {
                    segNAD.setData(loc.NAD_C059_3042d, strasse4);
                }
            }
        }

        String ort = fieldStore.msOrt.getAtt(ms);
        String plz = fieldStore.msPlz.getAtt(ms);
        String land = fieldStore.msLand.getAtt(ms);
        // From 2.5a city, postcode and country are required. Missing ones are reported, but all
        // three are written anyway, so they may be empty.
        if (version.ge(INVOIC_VERSION.VER_2_5a)) {
            if (StringTools.isNull(ort)) error(fieldStore.msOrt, ms, "SG2.NAD.MS.3164 ist erforderlich", null);
            if (StringTools.isNull(plz)) error(fieldStore.msPlz, ms, "SG2.NAD.MS.3251 ist erforderlich", null);
            if (StringTools.isNull(land)) error(fieldStore.msLand, ms, "SG2.NAD.MS.3207 ist erforderlich", null);
        }
        segNAD.setData(loc.NAD_3164, ort);
        segNAD.setData(loc.NAD_3251, plz);
        segNAD.setData(loc.NAD_3207, land);

        // UST-ID
        String ustNr = fieldStore.msUstNr.getAtt(ms);
        if (StringTools.isNotNull(ustNr)) {
            // The VAT id (RFF+VA) and the tax number (RFF+FC) each go into their own SG3 under
            // this party.
            fillRFF(sg2.addSegmentGroup("SG3").addSegment("RFF"), "VA", ustNr);
        }

        // Steuer-Nr
        String stNr = fieldStore.msStNr.getAtt(ms);
        if (StringTools.isNotNull(stNr)) {
            fillRFF(sg2.addSegmentGroup("SG3").addSegment("RFF"), "FC", stNr);
        }

        String ansp = fieldStore.msAnsp.getAtt(ms);
        // The contact group SG5 with CTA+IC is only written when a contact name exists. Its COM
        // segments use EM, TE, AJ, AL and FX for mail, phone, second phone, mobile and fax.
        if (StringTools.isNotNull(ansp)) {
            SegmentGroupData sg5 = sg2.addSegmentGroup("SG5");
            SegmentData segCTA = sg5.addSegment("CTA");
            segCTA.setData(loc.CTA_3139, "IC");
            segCTA.setData(loc.CTA_C056_3412, ansp);

            String email = fieldStore.msAnspEmail.getAtt(ms);
            if (StringTools.isNotNull(email)) {
                fillCOM(sg5.addSegment("COM"), email, "EM");
            }
            String tel = fieldStore.msAnspTel.getAtt(ms);
            if (StringTools.isNotNull(tel)) {
                fillCOM(sg5.addSegment("COM"), tel, "TE");
            }
            String tel1 = fieldStore.msAnspTel2.getAtt(ms);
            if (StringTools.isNotNull(tel1)) {
                fillCOM(sg5.addSegment("COM"), tel1, "AJ");
            }
            String tel2 = fieldStore.msAnspMob.getAtt(ms);
            if (StringTools.isNotNull(tel2)) {
                fillCOM(sg5.addSegment("COM"), tel2, "AL");
            }
            String fax = fieldStore.msAnspFax.getAtt(ms);
            if (StringTools.isNotNull(fax)) {
                fillCOM(sg5.addSegment("COM"), fax, "FX");
            }
        }
    }

    /**
     * Writes SG2 NAD+MR for the invoice recipient like the MS helper does, but with no contact
     * group. When unbS003Set is false, the MR id and type also become the UNB receiver.
     */
    private void addSG2_NAD_MR(INVC_PARTY_MR mr, boolean unbS003Set, SegmentData segUNB, INVOIC invoicElem, EdifactMessageData resMsgData) throws EdifactException, XMLException {
        SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
        SegmentData segNAD = sg2.addSegment("NAD");
        segNAD.setData(loc.NAD_3035, "MR");

        String partyId = fieldStore.mrId.getAtt(mr);
        String partyIdType = getCheckLovValue(mr, version, fieldStore.mrIdType, (partyId != null) ? true : false);

        if (!unbS003Set) {
            try {
                // Mirrors the MS case: when the parent's sender id equals the current UNB
                // S003.0010, S003.0007 is first set from the parent's sender id type.
                String prevId = segUNB.getData("S003.0010");
                Element parent = invoicElem.getParent();
                if (parent instanceof EDIFACT) {
                    String id = ((EDIFACT) parent).getAtt_SENDER_ID();
                    String idTyp = ((EDIFACT) parent).getAtt_SENDER_ID_TYP();
                    if (id != null && id.equals(prevId) && idTyp != null) {
                        segUNB.setData("S003.0007", UNB_Util.encodeUnbIdType(idTyp));
                    }
                }
            } catch (MissingMandatoryFieldException mmfe) {
                mmfe.printStackTrace();
            }

            setUNB_S003(partyId, partyIdType, segUNB);
            unbS003Set = true;
        }

        segNAD.setData(loc.NAD_C082_3039, partyId);
        segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(partyIdType));
        segNAD.validate();

        resMsgData.receiverId = partyId;
        resMsgData.receiverIdType = partyIdType;

        String name = fieldStore.mrName.getAtt(mr);

        if (version.ge(INVOIC_VERSION.VER_2_6c)) {
            addSG2_NAD_C080(mr, segNAD);
        } else {
            if (StringTools.isNotNull(name)) {
                // Before 2.6c the customer type is also checked here, but only when a name is
                // present.
                if (fieldStore.mrKundeTyp.isValidFor(version)) {
                    String typ = fieldStore.mrKundeTyp.getAtt(mr);
                    if (StringTools.isNotNull(typ)) {
                        segNAD.setData(loc.NAD_C080_3045, typ);
                    } else {
                        error(fieldStore.mrKundeTyp, mr, "SG2.NAD.MR.C080.3045 (Firma/Person) ist erforderlich", null);
                    }
                }
                setSplitData(name, segNAD, new DataElementLocator[]{loc.NAD_C080_3036a, loc.NAD_C080_3036b});

                String name2 = fieldStore.mrName2.getAtt(mr);
                if (StringTools.isNotNull(name2)) {
                    setSplitData(name2, segNAD, new DataElementLocator[]{loc.NAD_C080_3036c, loc.NAD_C080_3036d});
                }
            }
        }


        String titel = fieldStore.mrTitel.getAtt(mr);
        if (StringTools.isNotNull(titel)) {
            segNAD.setData(loc.NAD_C080_3036e, titel);
        }

        // From 2.6c this is the only place the customer type is checked.
        if (fieldStore.mrKundeTyp.isValidFor(version)) {
            String typ = fieldStore.mrKundeTyp.getAtt(mr);
            if (StringTools.isNotNull(typ)) {
                segNAD.setData(loc.NAD_C080_3045, typ);
            } else {
                error(fieldStore.mrKundeTyp, mr, "SG2.NAD.MR.C080.3045 (Firma/Person) ist erforderlich", null);
            }
        }

        String strasse = fieldStore.mrStrasse.getAtt(mr);
        if (strasse != null) {
            segNAD.setData(loc.NAD_C059_3042a, strasse);
            String strasse2 = fieldStore.mrStrasse2.getAtt(mr);
            if (strasse2 != null) {
                segNAD.setData(loc.NAD_C059_3042b, strasse2);
            }
            String strasse3 = fieldStore.mrStrasse3.getAtt(mr);
            if (strasse3 != null) {
                segNAD.setData(loc.NAD_C059_3042c, strasse3);
            }
            if (fieldStore.mrOrtsteil.isValidFor(version)) {
                String ortsteil = fieldStore.mrOrtsteil.getAtt(mr);
                if (StringTools.isNotNull(ortsteil)) {
                    segNAD.setData(loc.NAD_C059_3042d, ortsteil);
                }
            } else {
                String strasse4 = fieldStore.mrStrasse4.getAtt(mr);
                if (strasse4 != null) {
                    segNAD.setData(loc.NAD_C059_3042d, strasse4);
                }
            }
        }

        String ort = fieldStore.mrOrt.getAtt(mr);
        String plz = fieldStore.mrPlz.getAtt(mr);
        String land = fieldStore.mrLand.getAtt(mr);
        // As for MS, from 2.5a missing city, postcode or country are reported but still written.
        if (version.ge(INVOIC_VERSION.VER_2_5a)) {
            if (StringTools.isNull(ort)) error(fieldStore.mrOrt, mr, "SG2.NAD.MR.3164 (Ort) ist erforderlich", null);
            if (StringTools.isNull(plz)) error(fieldStore.mrPlz, mr, "SG2.NAD.MR.3251 (PLZ) ist erforderlich", null);
            if (StringTools.isNull(land)) error(fieldStore.mrLand, mr, "SG2.NAD.MR.3207 (Land) ist erforderlich", null);
        }
        segNAD.setData(loc.NAD_3164, ort);
        segNAD.setData(loc.NAD_3251, plz);
        segNAD.setData(loc.NAD_3207, land);


        // UST-ID
        String ustNr = fieldStore.mrUstNr.getAtt(mr);
        if (StringTools.isNotNull(ustNr)) {
            fillRFF(sg2.addSegmentGroup("SG3").addSegment("RFF"), "VA", ustNr);
        }

        // Steuer-Nr
        String stNr = fieldStore.mrStNr.getAtt(mr);
        if (StringTools.isNotNull(stNr)) {
            fillRFF(sg2.addSegmentGroup("SG3").addSegment("RFF"), "FC", stNr);
        }
    }

    /**
     * Writes SG2 NAD+DP for the delivery address and returns false when the invoice has none. With
     * several DP elements an error is reported and the loop keeps the last one; for example, with
     * two elements the second one is written.
     */
    private boolean addSG2_NAD_DP(INVOIC invoic) throws EdifactException, XMLException {
        INVC_PARTY_DP elem = null;
        INVC_PARTY_DP[] invPartyElems = invoic.getElems_INVC_PARTY_DP();
        if (invPartyElems.length > 1) {
            error("Nur 1 Lieferanschrift erlaubt, gefunden: " + invPartyElems.length, invoic);
        }
        for (INVC_PARTY_DP x : invPartyElems) {
            elem = x;
        }
        if (elem == null) {
            return false;
        }

        SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
        SegmentData segNAD = sg2.addSegment("NAD");
        segNAD.setData(loc.NAD_3035, "DP");

        // The additional info is split into parts of at most 35 characters over up to five 3124
        // elements (a to e).
        String de3124 = getValue(fieldStore.dpZusatzInfo, elem, version);
        if (StringTools.isNotNull(de3124)) {
            setSplitText(de3124, fieldStore.dpZusatzInfo, elem, segNAD, 35, new DataElementLocator[]{loc.NAD_C058_3124a,
                    loc.NAD_C058_3124b, loc.NAD_C058_3124c, loc.NAD_C058_3124d, loc.NAD_C058_3124e});
        }

        // Names, customer type and title are only written before 2.6, and only when a name is
        // present.
        if (version.lt(INVOIC_VERSION.VER_2_6)) {
            String name = fieldStore.dpName.getAtt(elem);
            if (StringTools.isNotNull(name)) {
                if (fieldStore.dpKundeTyp.isValidFor(version)) {
                    String typ = fieldStore.dpKundeTyp.getAtt(elem);
                    if (StringTools.isNotNull(typ)) {
                        segNAD.setData(loc.NAD_C080_3045, typ);
                    } else {
                        error(fieldStore.dpKundeTyp, elem, "SG2.NAD.DP.C080.3045 (Firma/Person) ist erforderlich", null);
                    }
                }
                setSplitData(name, segNAD, new DataElementLocator[]{loc.NAD_C080_3036a, loc.NAD_C080_3036b});

                String name2 = fieldStore.dpName2.getAtt(elem);
                if (StringTools.isNotNull(name2)) {
                    setSplitData(name2, segNAD, new DataElementLocator[]{loc.NAD_C080_3036c, loc.NAD_C080_3036d});
                }
                String titel = fieldStore.dpTitel.getAtt(elem);
                if (StringTools.isNotNull(titel)) {
                    segNAD.setData(loc.NAD_C080_3036e, titel);
                }
            }
        }

        String strasse = fieldStore.dpStrasse.getAtt(elem);
        if (strasse != null) {
            segNAD.setData(loc.NAD_C059_3042a, strasse);
            String strasse2 = fieldStore.dpStrasse2.getAtt(elem);
            if (strasse2 != null) {
                segNAD.setData(loc.NAD_C059_3042b, strasse2);
            }
            String strasse3 = fieldStore.dpStrasse3.getAtt(elem);
            if (strasse3 != null) {
                segNAD.setData(loc.NAD_C059_3042c, strasse3);
            }
            if (fieldStore.dpOrtsteil.isValidFor(version)) {
                String ortsteil = fieldStore.dpOrtsteil.getAtt(elem);
                if (StringTools.isNotNull(ortsteil)) {
                    segNAD.setData(loc.NAD_C059_3042d, ortsteil);
                }
            } else {
                String strasse4 = fieldStore.dpStrasse4.getAtt(elem);
                if (strasse4 != null) {
                    segNAD.setData(loc.NAD_C059_3042d, strasse4);
                }
            }
        }

        String ort = fieldStore.dpOrt.getAtt(elem);
        String plz = fieldStore.dpPlz.getAtt(elem);
        String land = fieldStore.dpLand.getAtt(elem);
        // From 2.5a missing city, postcode or country are reported, but the values are still
        // written.
        if (version.ge(INVOIC_VERSION.VER_2_5a)) {
            if (StringTools.isNull(ort)) error("SG2.NAD.DP.3164 ist erforderlich", elem);
            if (StringTools.isNull(plz)) error("SG2.NAD.DP.3251 ist erforderlich", elem);
            if (StringTools.isNull(land)) error("SG2.NAD.DP.3207 ist erforderlich", elem);
        }
        segNAD.setData(loc.NAD_3164, ort);
        segNAD.setData(loc.NAD_3251, plz);
        segNAD.setData(loc.NAD_3207, land);


        // Zählpunkt
        String zpt = fieldStore.dpZpt.getAtt(elem);
        // The metering point goes into LOC+172 and is always required; when it is missing, an
        // error is reported and no LOC is written.
        if (StringTools.isNotNull(zpt)) {
            SegmentData segLOC = sg2.addSegment("LOC");
            segLOC.setData(loc.LOC_3227, "172");
            segLOC.setData(loc.LOC_C517_3225, zpt);
        } else {
            error(fieldStore.dpZpt, elem, "Zählpunkt ist erforderlich", null);
        }

        // Before 2.6a the customer number is also written as RFF+IT in an SG3.
        if (version.lt(INVOIC_VERSION.VER_2_6a)) {
            String knr = fieldStore.dpKnr.getAtt(elem);
            if (StringTools.isNotNull(knr)) {
                fillRFF(sg2.addSegmentGroup("SG3").addSegment("RFF"), "IT", knr);
            }
        }
        return true;
    }

    /**
     * Writes the UNB sender id and its id type, which UNB_Util.encodeUnbIdType converts to the UNB
     * code.
     */
    private void setUNB_S002(String absenderId, String absenderTyp, SegmentData segUNB) throws EdifactException {
        segUNB.setData(loc.UNB_S002_0004, absenderId);
        segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(absenderTyp));
    }

    /**
     * Writes the UNB receiver id and its encoded id type, the same way as for the sender.
     */
    private void setUNB_S003(String empfaengerId, String empfaengerTyp, SegmentData segUNB) throws EdifactException {
        segUNB.setData(loc.UNB_S003_0010, empfaengerId);
        segUNB.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(empfaengerTyp));
    }

    /**
     * Fills an RFF with qualifier 1153 and reference 1154.
     */
    private void fillRFF(SegmentData segRFF, String de1153, String de1154) throws EdifactException {
        segRFF.setData(loc.RFF_C506_1153, de1153);
        segRFF.setData(loc.RFF_C506_1154, de1154);
    }

    /**
     * The first argument is the communication number and the second its channel qualifier, such as
     * EM or TE.
     */
    private void fillCOM(SegmentData segCOM, String de3148, String de3155) throws EdifactException {
        segCOM.setData(loc.COM_C076_3148, de3148);
        segCOM.setData(loc.COM_C076_3155, de3155);
    }

    /**
     * Amounts are formatted with at most 2 decimals. The currency element 6345 is only written for
     * a non-empty argument and is addressed by its path string rather than through loc.
     */
    private void fillMOA(SegmentData segMOA, String de5025, BigDecimal de5004, String de6345) throws EdifactException {
        segMOA.setData(loc.MOA_C516_5025, de5025);
        segMOA.setData(loc.MOA_C516_5004, formatNumber(de5004, 0, 2));
        if (StringTools.isNotNull(de6345)) segMOA.setData("C516.6345", de6345);
    }

    /**
     * Writes SG50 MOA+113 for a prepaid amount and returns false without writing anything when the
     * amount is null. From 2.7 a previous-invoice reference adds SG51 RFF+AFL with DTM+3. That
     * reference needs a date or a time stamp; without either, IllegalArgumentException is thrown
     * after the MOA has been written.
     */
    private boolean add_SG50_MOA(BigDecimal moa113, String rff_afl, Date date, Date dateTime, Element xmlElem) throws IllegalArgumentException, EdifactException {
        if (moa113 == null) {
            return false;
        }
        SegmentGroupData sg50 = msgData.addSegmentGroup("SG50");
        fillMOA(sg50.addSegment("MOA"), "113", moa113, null); //113: Vorausbezahlter Betrag
        if (versionGE27 && StringTools.isNotNull(rff_afl)) {
            if (date == null && dateTime == null) {
                String message = "Datum der Vorgängerrechnung (SG51.DTM+3) ist erforderlich, Referenz auf Vorgängerrechnung (SG51.RFF+AFL) '" + rff_afl + "' wird nicht exportiert";
                throw new IllegalArgumentException(message);
            }

            SegmentGroupData sg51 = sg50.addSegmentGroup("SG51");
            // SG51
            SegmentData rff = sg51.addSegment("RFF");
            fillRFF(rff, "AFL", rff_afl);
            // The DTM+3 format is 303 from 2.8 and 102 before that, and it is built from the dates
            // already parsed by the caller.
            checkAddDTM(xmlElem, () -> sg51.addSegment("DTM"), fieldStore.fieldVorgaengerRechnungDatum, date, dateTime, "3", versionGE28 ? 303 : 102, version, null);
        }
        return true;
    }

    /**
     * Fills TAX with the function and type qualifiers, the rate (at most 6 decimals) and the
     * category.
     */
    private void fillTAX(SegmentData segTAX, String de5283, String de5153, BigDecimal de5278, String de5305) throws EdifactException {
        segTAX.setData(loc.TAX_5283, de5283);
        segTAX.setData(loc.TAX_C241_5153, de5153);
        segTAX.setData(loc.TAX_C243_5278, formatNumber(de5278, 0, 6));
        segTAX.setData(loc.TAX_5305, de5305);
    }

    /**
     * Adds a new SG39 with ALC (allowance or charge flag plus type) and an SG41 PCD+3 holding the
     * percentage with at most 2 decimals. The SG39 is returned so that callers can attach SG42
     * amounts to it.
     */
    private SegmentGroupData fillALC_PCD(SegmentGroupData sg26, String zuAbschl, String typ, BigDecimal value) throws EdifactException {
        // SG39 ALC - Zuschlagsart
        SegmentGroupData sg39 = sg26.addSegmentGroup("SG39");
        SegmentData segALC = sg39.addSegment("ALC");
        segALC.setData(loc.ALC_5463, zuAbschl);
        segALC.setData(loc.ALC_C552_5189, typ);

        // SG41 PCD - % als Betrag
        SegmentData segPCD = sg39.addSegmentGroup("SG41").addSegment("PCD");
        segPCD.setData(loc.PCD_C501_5245, "3");
        segPCD.setData(loc.PCD_C501_5482, formatNumber(value, 0, 2));

        return sg39;
    }

    /**
     * Searches the field's list of values in order for an entry whose code equals value, and
     * returns null when there is no list, the list is empty or nothing matches.
     */
    private LovEntry getLOVEntry(String value, Xml2DbAssignment fieldSpec) {
        Iterator<LovEntry> it = fieldSpec.getLOV();
        if (it == null || !it.hasNext()) {
            return null;
        }

        while (it.hasNext()) {
            LovEntry e = it.next();
            if (e.code.equals(value)) {
                return e;
            }
        }

        return null;
    }

    /**
     * Completes the current message and clears msgData, so the next message has to start with
     * addInvoic, which opens a new one.
     */
    @Override
    public void messageComplete() throws EdifactException {
        msgData.messageComplete();
        msgData = null;
    }

    /**
     * Fills the NAD name elements from 2.6c on, choosing the MS or MR name fields by the element's
     * type. The first name is required and its absence is reported. A first name longer than 35
     * characters is split over 3036a/b, and name2, or else name3 and name4, then fill c/d.
     * Otherwise each of the four names goes into its own element, a to d.
     */
    private void addSG2_NAD_C080(ECOUNT_Element elem, SegmentData segNAD) throws XMLException, EdifactException {
        boolean isMS = elem instanceof INVC_PARTY_MS;
        I_EDIFACT_FieldSpec fieldName = isMS ? fieldStore.msName : fieldStore.mrName;
        I_EDIFACT_FieldSpec fieldName2 = isMS ? fieldStore.msName2 : fieldStore.mrName2;
        I_EDIFACT_FieldSpec fieldName3 = isMS ? fieldStore.msName3 : fieldStore.mrName3;
        I_EDIFACT_FieldSpec fieldName4 = isMS ? fieldStore.msName4 : fieldStore.mrName4;

        String name = fieldName.getAtt(elem);
        if (StringTools.isNull(name)) {
            error(fieldName, elem, "SG2.NAD." + (isMS ? "MS" : "MR") + ".C080.3036 (Beteiligter) ist erforderlich", null);
        }
        String name2 = fieldName2.getAtt(elem);
        String name3 = fieldName3.getAtt(elem);
        String name4 = fieldName4.getAtt(elem);
        // For example, a 40-character name with no name2 and name3 "X" is split over a/b, and c
        // becomes "X".
        if (name != null && name.length() > 35) {
            setSplitData(name, segNAD, new DataElementLocator[]{loc.NAD_C080_3036a, loc.NAD_C080_3036b});
            if (StringTools.isNotNull(name2)) {
                setSplitData(name2, segNAD, new DataElementLocator[]{loc.NAD_C080_3036c, loc.NAD_C080_3036d});
            } else {
                if (StringTools.isNotNull(name3)) {
                    segNAD.setData(loc.NAD_C080_3036c, name3);
                }
                if (StringTools.isNotNull(name4)) {
                    segNAD.setData(loc.NAD_C080_3036d, name4);
                }

            }
        } else {
            segNAD.setData(loc.NAD_C080_3036a, name);
            if (StringTools.isNotNull(name2)) {
                segNAD.setData(loc.NAD_C080_3036b, name2);
            }
            if (StringTools.isNotNull(name3)) {
                segNAD.setData(loc.NAD_C080_3036c, name3);
            }
            if (StringTools.isNotNull(name4)) {
                segNAD.setData(loc.NAD_C080_3036d, name4);
            }
        }
    }

}
