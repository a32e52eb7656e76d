package de.lornerio.ecount.utilmd;

import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
    /**
     * Inside ZptDatenRecord, "this" is the record, so this field is what passes the outer handler
     * to the String2Enum checks.
     */
    private final AbstractMessageHandler handlerInstance = this;
    private final UTILMD_FieldStore fieldStore;
    private final UTILMD_Version.UTILMD_VERSION baseVersion;

    private enum D1153 {
        NULL,
        UNKNOWN,
        AAV,
        AVE,
        AUU,
        MG,
        Z05,
        TN,
        ACW,
        Z07,
        AVC,
        Z01,
        Z10,
        Z12,
        Z11,
        Z13,
        Z14,
        Z15,
        Z16
    }

    /**
     * A single shared mapping is built once from all constants. The same pattern is used for
     * D6063, D7037 and D7059.
     */
    private static final String2Enum<D1153> d1153 = new String2Enum<D1153>(D1153.values());

    private enum D6063 {
        NULL,
        UNKNOWN,
        /**
         * Numeric codes carry a leading underscore because a Java constant cannot start with a
         * digit.
         */
        _265,
        Z08,
        _31,
        Y02,
        Z03,
        Z07,
        Z09,
        Z10,
        Z11,
        Z12,
        Z13,
        Z14,
        Z15,
        Z16,
        _11,
        _79
    }

    private static final String2Enum<D6063> d6063 = new String2Enum<D6063>(D6063.values());

    private enum D7037 {
        NULL,
        UNKNOWN,
        DELETE,
        E03,
        E04,
        E12,
        E13,
        Z12,
        Z15,
        Z16,
        Z17,
        Z18,
        Z21,
        Z22,
        Z23,
        Z25,
        Z26,
        Z27,
        Z28,
        Z30,
        Z31,
        Z32,
        Z33,
        Z34,
        E01,
        Z10,
        E02,
        Y01,
        Y02,
        E17,
        Z08,
        Z09,
        Z59,
        Z60,
        Z63,
        Z64,
        Z67,
        Z68,
        Z69,
        Z70,
        Z71,
        Z72,
        Z75,
        Z76,
        Z78,
        Z82,
        Z83,
        Z84,
        Z85;

        /**
         * Both a Java null and the NULL constant count as "not set".
         */
        public static boolean isNotNull(D7037 d7037) {
            return d7037 != null && d7037 != NULL;
        }
    }

    private static final String2Enum<D7037> d7037 = new String2Enum<D7037>(D7037.values());

    private enum D7059 {
        NULL,
        UNKNOWN,
        _15,
        Z01,
        Z11,
        Z13,
        Z15
    }

    private static final String2Enum<D7059> d7059 = new String2Enum<D7059>(D7059.values());

    /**
     * These locators start unset. ZptDatenRecord reads them in its constructor, so they have to be
     * assigned before the first record is built.
     */
    private SegmentDescriptor locSg8RFF = null;
    private SegmentGroup locSg9 = null;
    private SegmentDescriptor locSg9QTY = null;
    private SegmentDescriptor locSg9STS = null;
    private SegmentGroup locSg10 = null;
    private SegmentDescriptor locSg10CCI = null;
    private SegmentDescriptor locSg10CAV = null;
    protected boolean from51a;

    /**
     * Collects the data of one SG8 group. It reads CCI/CAV characteristics from its SG10 groups,
     * RFF references from the SG8 itself and quantities from its SG9 groups. It is an inner class
     * because it uses the outer locators, fieldStore and error reporting.
     */
    private class ZptDatenRecord {
        private final SegmentGroupData sg8;
        SegmentData cciZptTyp = null;
        D7037 zptTyp = D7037.NULL;
        D7037 zptTypBisher = D7037.NULL;
        // Zählregler-/Kategoriecode-Datenelement
        String zrTypKat = null;
        // Zählwerk-/Zählreglertyp-Code-Datenelement
        String zrTyp = null;
        // Spannungsebenen der Messung
        private Collection<String> speMess = null;
        // Verlustfaktor Trafo
        private Collection<BigDecimal> cVerlFakTrafo = null;
        private BigDecimal verlFakTrafo = null;
        // Art Erzeugungsanlage
        private String artErzAnlage;
        SegmentData rffAVE = null;
        String zptId = null;

        private String zrVersion;
        private String refProfil;
        private BigDecimal saHt;
        private BigDecimal angepElArb;
        private BigDecimal jvpHt;
        private BigDecimal kundenWert;
        private BigDecimal bisMax;
        private BigDecimal bilEnergy;
        private BigDecimal vorjVerbrLief;
        private BigDecimal prozAnErzeug;
        private BigDecimal anlagenleistung;
        private String statusErzeug;
        private String statusManagementPraemie;
        private List<String> rffMalo = null;
        private String spannungsebeneMalo;
        private String messeinrichtungMalo;
        private String bilanzierungsWahlrecht;
        private String messwertuebermittlungsfallMalo;
        private List<String> messwertuebermittlungsfallMesslokation;

        ZptDatenRecord(SegmentGroupData sg8) throws EdifactException {
            this.sg8 = sg8;
            // Merkmal
            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
                    // NULL is in the allowed list, so a CCI without a 7059 qualifier is still
                    // accepted and is then classified by its C240/7037 code in the NULL branch.
                    switch (d7059.getCheckWithList(cci, loc.CCI_7059, handlerInstance,
                            new D7059[]{D7059.Z01, D7059.Z15, D7059._15, D7059.NULL})) {
                        case Z01:
                            // Only the first Z01 CCI sets the type. Later ones are reported as
                            // duplicates and leave zptTyp and cciZptTyp unchanged.
                            if (zptTyp != D7037.NULL) duplicateDataError(cci, loc.CCI_7059);
                            else {
                                cciZptTyp = cci;
                                zptTyp = d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance,
                                        new D7037[]{D7037.Z30, D7037.Z31, D7037.Z32, D7037.Z67, D7037.Z68, D7037.Z69,
                                                D7037.Z70, D7037.Z71, D7037.Z82});
                            }
                            break;
                        case Z15:
                            // The previous type (Z15) allows fewer codes than the current type
                            // (Z01).
                            if (zptTypBisher != D7037.NULL) duplicateDataError(cci, loc.CCI_7059);
                            else
                                zptTypBisher = d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, new D7037[]{D7037.Z30, D7037.Z31, D7037.Z70, D7037.Z71});
                            break;
                        case _15:
                            String lZrTypKat = getCheckField2(
                                    fieldStore.fieldZrTypKat, cci, loc.CCI_C240_7037, true, (String) null
                            );
                            // Repeated _15 CCIs are joined with '#'. For example, "A" and then "B"
                            // gives "A#B".
                            if (zrTypKat != null) zrTypKat = zrTypKat + '#' + lZrTypKat;
                            else zrTypKat = lZrTypKat;
                            // Zählwerk-/Zählreglerbeschreibung
                            SegmentData[] cavs = sg10.getSegments(locSg10CAV);
                            // A missing CAV is only a warning. zrTyp is then not extended, so
                            // zrTypKat and zrTyp can hold different numbers of '#' parts. For
                            // example, two _15 CCIs where only the first has a CAV give zrTypKat
                            // "A#B" but zrTyp "X".
                            if (cavs.length <= 0) {
                                requiredSegmentMissingWarning(cci, locSg10CAV);
                            } else {
                                String lZrTyp = getCheckField2(
                                        fieldStore.fieldZrTyp,  // Zählwerk-/Zählreglertyp-Code
                                        cavs[0], loc.CAV_C889_7111,  // C889, Zählwerk-/Zählreglertyp-Code
                                        true, (String) null
                                );
                                if (zrTyp != null) zrTyp = zrTyp + '#' + lZrTyp;
                                else zrTyp = lZrTyp;
                                // Only the first CAV is evaluated. Just the second one is
                                // reported, however many follow.
                                if (cavs.length > 1)
                                    duplicateSegmentError(cavs[1], fieldStore.fieldZrTyp);
                            }
                            break;
                        case NULL:
                            switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance,
                                    new D7037[]{D7037.E04, D7037.E03, D7037.Z16, D7037.Z34, D7037.Z78, D7037.Z83, D7037.Z84, D7037.Z85})) {
                                case E03:
                                    // E03 takes the first CAV as the withdrawal voltage level and
                                    // reports each further CAV as a duplicate.
                                    boolean first = true;
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        if (!first) {
                                            duplicateSegmentError(cav, fieldStore.zptSpeEnt);
                                        } else {
                                            // mögliche Spannungsebene
                                            spannungsebeneMalo = getCheckField2(
                                                    fieldStore.zptSpeEnt, // Spannungsebene entnahme
                                                    cav, loc.CAV_C889_7111, true, (String) null
                                            );
                                            first = false;
                                        }
                                    }
                                    break;
                                case E04:
                                    // mögliche Spannungsebenen
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String lSpeMes = getCheckField2(
                                                fieldStore.fieldSpeMes,
                                                cav, loc.CAV_C889_7111, true, (String) null
                                        );
                                        if (lSpeMes != null) {
                                            if (speMess == null) speMess = new ArrayList<String>();
                                            speMess.add(lSpeMes);
                                        }
                                    }
                                    break;
                                case Z16:
                                    // mögliche verlfak
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        BigDecimal lVerlFak = getNumberField(
                                                fieldStore.fieldVerlFak, cav, loc.CAV_C889_7110, true
                                        );
                                        if (lVerlFak != null) {
                                            // The first factor is also kept on its own in
                                            // verlFakTrafo, and the list holds all of them
                                            // including the first. For example, 1.2 then 1.5 gives
                                            // verlFakTrafo 1.2 and the list [1.2, 1.5].
                                            if (cVerlFakTrafo == null) {
                                                cVerlFakTrafo = new ArrayList<BigDecimal>();
                                                verlFakTrafo = lVerlFak;
                                            }
                                            cVerlFakTrafo.add(lVerlFak);
                                        }
                                    }
                                    break;
                                case Z34:
                                    // Art Erzeugungsanlage
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldArtErzeug, cav, loc.CAV_C889_7111, true, (String) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            artErzAnlage = value;
                                        }
                                    }
                                    break;
                                case Z78:
                                    // Messwertübermittlungsfall MALO
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldMueMalo, cav, loc.CAV_C889_7111, true, (String) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            messwertuebermittlungsfallMalo = value;
                                        }
                                    }
                                    break;
                                case Z83:
                                    // Messeinrichtung MALO
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldMesseinrichtungMalo, cav, loc.CAV_C889_7111, true, (String) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            messeinrichtungMalo = value;
                                        }
                                    }
                                    break;
                                case Z84:
                                    // Bilanzierungswahlrecht
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldBilanzierungsWahlrecht, cav, loc.CAV_C889_7111, true, (String) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            bilanzierungsWahlrecht = value;
                                        }
                                    }
                                    break;
                                case Z85:
                                    // Messwertübermittlungsfall Messlokation
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldMueMelo, cav, loc.CAV_C889_7111, true, (String) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            // The capacity of 3 covers the allowed two entries
                                            // plus one that is reported.
                                            if (messwertuebermittlungsfallMesslokation == null)
                                                messwertuebermittlungsfallMesslokation = new ArrayList<String>(3);
                                            // The error is raised when a third value arrives, and
                                            // that value is still added. So three values give one
                                            // error and a list of size 3.
                                            if (messwertuebermittlungsfallMesslokation.size() >= 2)
                                                errorHandler.error(new EdifactDataCodeException(
                                                        EDI_ERROR.E_36, cav,
                                                        "Messwertübermittlungsfall der Messlokation darf max. 2x angegeben werden"
                                                ));
                                            messwertuebermittlungsfallMesslokation.add(value);
                                        }
                                    }
                                    break;
                            }
                            break;
                    }
                }
            }
            // Referenzen
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                // RFF segments are read after all SG10 groups, so this order does not affect the
                // characteristics above.
                switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance,
                        new D1153[]{D1153.AVE, D1153.AUU, D1153.Z12, D1153.Z16})) {
                    case AVE:
                        // Only the first AVE reference is kept. zptId is read directly from
                        // C506/1154 without a field check.
                        if (rffAVE != null) duplicateSegmentError(rff, fieldStore.fieldZrVersion);
                        else {
                            rffAVE = rff;
                            zptId = rff.getData(loc.RFF_C506_1154);
                        }
                        break;
                    case AUU:
                        // Zählregler - Version
                        zrVersion = getCheckField2(fieldStore.fieldZrVersion, rff, loc.RFF_C506_1154, true, (String) null);
                        break;
                    case Z12:
                        // Referenzprofil
                        refProfil = getCheckField2(
                                fieldStore.fieldRefProfil, rff, loc.RFF_C506_1154, true, (String) null
                        );
                        // Only when from51a is set is it checked that Z12 references leave 1156
                        // and 1056 unused.
                        if (from51a)
                            checkNotUsedDataElements(rff,
                                    new DataElementLocator[] { loc.RFF_C506_1156, loc.RFF_C506_1056 });
                        break;
                    case Z16:
                        // MaLo-Referenz
                        String value = getCheckField2(
                                fieldStore.fieldRffMalo, rff, loc.RFF_C506_1154, true, (String) null
                        );
                        // MaLo references accumulate in segment order. rffMalo stays null when
                        // none is given.
                        if (StringTools.isNotNull(value)) {
                            if (rffMalo == null)
                                rffMalo = new ArrayList<>();
                            rffMalo.add(value);
                        }
                        break;
                }
            }
            // Each SG9 group is classified by its single QTY segment.
            for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
                SegmentData qty = sg9.getSegment(locSg9QTY);
                // Mengenangabe
                switch (d6063.getCheckWithList(qty, loc.QTY_C186_6063, handlerInstance,
                        new D6063[]{D6063._265, D6063.Z08, D6063._31, D6063.Y02, D6063.Z03, D6063.Z07, D6063.Z09, D6063.Z10,
                                D6063._11})) {
                    case _265:
                        // _265 and Z08 exclude each other. Once either is set, a second QTY of
                        // either kind is reported as a duplicate. If getNumberField yielded null,
                        // the slot counts as free again.
                        if (saHt != null || angepElArb != null) {
                            duplicateSegmentError(qty, fieldStore.fieldSaHt);
                        } else {
                            saHt = getNumberField(
                                    fieldStore.fieldSaHt, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z08:
                        if (saHt != null || angepElArb != null) {
                            duplicateSegmentError(qty, fieldStore.fieldAngepElArb);
                        } else
                            angepElArb = getNumberField(
                                    fieldStore.fieldAngepElArb,
                                    qty, loc.QTY_C186_6060, true
                            );
                        break;
                    case _31:
                        if (jvpHt != null) {
                            duplicateSegmentError(qty, fieldStore.fieldJvpHt);
                        } else {
                            jvpHt = getNumberField(
                                    fieldStore.fieldJvpHt, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Y02:
                        if (kundenWert != null) {
                            duplicateSegmentError(qty, fieldStore.fieldKundenWert);
                        } else {
                            kundenWert = getNumberField(
                                    fieldStore.fieldKundenWert, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z03:
                        if (bisMax != null) {
                            duplicateSegmentError(qty, fieldStore.fieldBisMax);
                        } else {
                            bisMax = getNumberField(
                                    fieldStore.fieldBisMax, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z07:
                        if (bilEnergy != null) {
                            duplicateSegmentError(qty, fieldStore.fieldBilEnergy);
                        } else {
                            bilEnergy = getNumberField(
                                    fieldStore.fieldBilEnergy, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z09:
                        if (vorjVerbrLief != null) {
                            duplicateSegmentError(qty, fieldStore.fieldVorjVerbrLief);
                        } else {
                            vorjVerbrLief = getNumberField(
                                    fieldStore.fieldVorjVerbrLief, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z10:
                        if (anlagenleistung != null) {
                            duplicateSegmentError(qty, fieldStore.fieldAnlagenLeist);
                        } else {
                            anlagenleistung = getNumberField(
                                    fieldStore.fieldAnlagenLeist, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case _11:
                        if (prozAnErzeug != null) {
                            duplicateSegmentError(qty, fieldStore.fieldProzAnErzeug);
                        } else {
                            prozAnErzeug = getNumberField(
                                    fieldStore.fieldProzAnErzeug, qty, loc.QTY_C186_6060, true
                            );
                        }
                        // STS segments are evaluated only inside the _11 group and only for
                        // versions before U51d. In all other cases they are not read here.
                        if (baseVersion.before(UTILMD_Version.UTILMD_VERSION.U51d)) {
                            for (SegmentData sts : sg9.getSegments(locSg9STS)) {
                                String code = getCheckQualifier(
                                        sts, loc.STS_C601_9015, true, new String[]
                                                {"5", "Z16"}
                                );
                                // The constant comes first, so a null code simply matches neither
                                // branch.
                                if ("5".equals(code)) {
                                    String lStatusErzeug = getCheckField2(
                                            fieldStore.fieldStatusErzeug, sts, loc.STS_C555_4405, true, (String) null
                                    );
                                    if (lStatusErzeug != null) {
                                        // Several status code 5 values are joined with '#'. For
                                        // example, "1" then "2" gives "1#2".
                                        if (statusErzeug != null)
                                            statusErzeug = statusErzeug + '#' + lStatusErzeug;
                                        else statusErzeug = lStatusErzeug;
                                    }
                                } else if ("Z16".equals(code)) {
                                    // For Z16, the last non-null value wins.
                                    String value = getCheckField2(fieldStore.fieldStatusManagPr, sts, loc.STS_C555_4405, true, (String) null);
                                    if (value != null) {
                                        statusManagementPraemie = value;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
