package de.lornerio.ecount.utilmd;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;

import java.math.BigDecimal;
import java.util.Date;

class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
    /**
     * Kept so that code in the inner record class can pass the outer handler; there, "this" would
     * be the ObisDatenRecord.
     */
    private final AbstractMessageHandler handlerInstance = this;

    private final UTILMD_FieldStore fieldStore;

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

    private static final String2Enum<D1153> d1153 = new String2Enum<>(D1153.values());

    private enum D2005 {
        NULL,
        UNKNOWN,
        _137,
        _157,
        _735,
        _76,
        _294,
        _92,
        _93,
        Z05,
        Z06,
        _471,
        _155,
        _752,
        _672,
        _158,
        _159,
        Z01,
        Z07,
        Z08,
        Z09,
        Z10,
        _163,
        _164
    }

    private static final String2Enum<D2005> d2005 = new String2Enum<>(D2005.values());

    private enum D6063 {
        NULL,
        UNKNOWN,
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

    private static final String2Enum<D6063> d6063 = new String2Enum<>(D6063.values());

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
         * Both a Java null and the NULL constant count as absent.
         */
        public static boolean isNotNull(D7037 value) {
            return value != null && value != NULL;
        }
    }

    private static final String2Enum<D7037> d7037 = new String2Enum<>(D7037.values());

    private SegmentDescriptor locSg8RFF = null;
    private SegmentDescriptor locSg8PIA = null;
    private SegmentGroup locSg9 = null;
    private SegmentDescriptor locSg9QTY = null;
    private SegmentDescriptor logSg9DTM = null;
    private SegmentGroup locSg10 = null;
    private SegmentDescriptor locSg10CCI = null;
    private SegmentDescriptor locSg10CAV = null;

    protected boolean before51a;
    protected boolean from51a;

    private class ObisDatenRecord {
        private SegmentData rffAVE = null;
        private String rffZpt = null;

        private SegmentData rffMG_Z11 = null;
        private String rffZae = null;

        private boolean isMengenumwerter = false;

        private String obis;
        private String zwBez;
        private String obisZuord;
        private BigDecimal prHt;
        private BigDecimal prNt;
        private String zwVorkommaSt;
        private String zwNachkommaSt;
        private String kza;

        private String gebuehrenkategorie;
        private BigDecimal energieMenge;
        private Date energieMengeBegin;
        private Date energieMengeEnde;

        /* CAV */
        private String verbrauchsart;
        private String unterbrechbarkeit;
        private String waermenutzung;

        /**
         * Reads one SG8 group. Fields whose segments are absent or rejected stay null, or false
         * for isMengenumwerter.
         */
        public ObisDatenRecord(SegmentGroupData sg8) throws EdifactException {
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                // MG and Z11 fill the same slot, so a second RFF of either qualifier is reported
                // as a duplicate counter reference, even when one is MG and the other Z11.
                switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVE, D1153.MG, D1153.Z11)) {
                    case MG:
                        if (rffMG_Z11 != null) {
                            duplicateSegmentError(rff, fieldStore.obisRffZaehler);
                        } else {
                            rffMG_Z11 = rff;
                            rffZae = getCheckField2(fieldStore.obisRffZaehler, rff, loc.RFF_C506_1154, true, null);
                        }
                        break;
                    case AVE:
                        if (rffAVE != null) {
                            duplicateSegmentError(rff, fieldStore.obisRffZaehlpunkt);
                        } else {
                            rffAVE = rff;
                            rffZpt = getCheckField2(fieldStore.obisRffZaehlpunkt, rff, loc.RFF_C506_1154, true, null);
                        }
                        break;
                    case Z11:
                        // This is set before the duplicate check, so a rejected second Z11 still
                        // marks the record as a volume converter.
                        isMengenumwerter = true;
                        if (rffMG_Z11 != null) {
                            duplicateSegmentError(rff, fieldStore.obisRffZaehler);
                        } else {
                            rffMG_Z11 = rff;
                            rffZae = getCheckField2(fieldStore.obisRffZaehler, rff, loc.RFF_C506_1154, true, null);
                        }
                        break;
                    default:
                        break;
                }
            }

            SegmentData[] pias = sg8.getSegments(locSg8PIA);
            // A missing PIA is only a warning, so obis may stay null.
            if (pias.length <= 0) {
                requiredSegmentMissingWarning(sg8, locSg8PIA);
            } else {
                // Only the first PIA is evaluated; a second one is reported as a duplicate below.
                getCheckQualifier(pias[0], loc.PIA_4347, true, "5");
                obis = getCheckField2(fieldStore.fieldObis, pias[0], loc.PIA_C212a_7140, true, null);
                getCheckQualifier(pias[0], loc.PIA_C212a_7143, true, "SRW");
                // Before 5.1a the register name and OBIS assignment come from PIA. From 5.1a they
                // come from CCI Z63 and Z59/Z60 in SG10.
                if (before51a) {
                    if (getCheckQualifier(pias[0], loc.PIA_C212b_7143, false, "BN") != null) {
                        zwBez = getCheckField2(fieldStore.fieldZwBez, pias[0], loc.PIA_C212b_7140, false, null);
                    }
                    if (getCheckQualifier(pias[0], loc.PIA_C212c_7143, false, "MP") != null) {
                        obisZuord = getCheckField2(fieldStore.fieldObisZuord, pias[0], loc.PIA_C212c_1131, false, null);
                    }
                }

                if (pias.length > 1) {
                    duplicateSegmentError(pias[1], fieldStore.fieldObis);
                }
            }

            // Energy quantity and its period exist only from 5.1a.
            if (from51a) {
                SegmentGroupData[] sg9s = sg8.getSegmentGroups(locSg9);

                for (SegmentGroupData sg9 : sg9s) {
                    SegmentData qty = sg9.getSegment(locSg9QTY);
                    switch (d6063.getCheckWithList(qty, loc.QTY_C186_6063, handlerInstance, D6063._79)) {
                        case _79:
                            // Only the first QTY 79 is kept; later ones are reported as
                            // duplicates.
                            if (energieMenge != null) {
                                duplicateSegmentError(qty, fieldStore.fieldEnergieMenge);
                            } else {
                                energieMenge =
                                        getNumberField(fieldStore.fieldEnergieMenge, qty, loc.QTY_C186_6060, true);
                            }
                            break;
                        default:
                    }
                }

                // This is a second pass over the same SG9 groups. Start and end dates are taken
                // from any SG9, whether or not that group held the quantity 79.
                for (SegmentGroupData sg9 : sg9s) {
                    for (SegmentData dtm : sg9.getSegments(logSg9DTM)) {
                        switch (d2005
                                .getCheckWithList(dtm, loc.DTM_C507_2005, handlerInstance, D2005._163, D2005._164)) {
                            case _163:
                                if (energieMengeBegin != null) {
                                    duplicateSegmentError(dtm, fieldStore.fieldEnergieMBegin);
                                } else {
                                    // Both dates must use format 203 before they are parsed.
                                    getCheckQualifier(dtm, loc.DTM_C507_2379, true, "203");
                                    energieMengeBegin = getParseDTM(dtm);
                                }
                                break;

                            case _164:
                                if (energieMengeEnde != null) {
                                    duplicateSegmentError(dtm, fieldStore.fieldEnergieMEnde);
                                } else {
                                    getCheckQualifier(dtm, loc.DTM_C507_2379, true, "203");
                                    energieMengeEnde = getParseDTM(dtm);
                                }
                                break;
                            default:
                        }
                    }
                }

            }

            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                SegmentData cci = sg10.getSegment(locSg10CCI);
                String de7059 = cci.getData(loc.CCI_7059);

                if ("Z17".equals(de7059)) {
                    /* each CAV value is assigned to the first field whose list of values accepts it */
                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                        String value = getField(cav, loc.CAV_C889_7111, true);

                        // Empty CAV values are skipped without a warning.
                        if (StringTools.isNotNull(value)) {
                            if (!fieldStore.fieldVerbrauchsart.failsLOV(version, value)) {
                                verbrauchsart = value;
                            } else if (!fieldStore.fieldUnterbrechbarkeit.failsLOV(version, value)) {
                                unterbrechbarkeit = value;
                            } else if (!fieldStore.fieldWaermenutzung.failsLOV(version, value)) {
                                waermenutzung = value;
                            } else {
                                invalidQualifierWarning(cav, loc.CAV_C889_7111, null);
                            }
                        }
                    }
                } else {
                    SegmentData[] cavs = sg10.getSegments(locSg10CAV);
                    D7037 de7037;

                    // Z08/Z09 rely on obisZuord already being known. The ZSF/ZNS swap can only use
                    // the PIA value, because Z59/Z60 below store their own code names
                    // ("Z59"/"Z60"), never "ZSF" or "ZNS".
                    switch (de7037 = d7037.getCheckWithList(
                            cci, loc.CCI_C240_7037, handlerInstance,
                            D7037.Z08, D7037.Z09, D7037.Z33, D7037.Z63, D7037.Z59, D7037.Z60)) {
                        case Z08:
                        case Z09:
                            // From 5.1a, prices belong to the concession data, so Z08/Z09 here are
                            // rejected and no CAV is read.
                            if (!before51a) {
                                invalidQualifierError(cci, loc.CCI_C240_7037,
                                        "in Konzessionsabgabedaten (SEQ+Z07) erwartet und nicht in OBIS-Daten (SEQ+Z02)",
                                        null);
                                break;
                            }

                            if (cavs.length <= 0) {
                                requiredSegmentMissingError(cci, locSg10CAV);
                                break;
                            }

                            // From U51 the price in C889/7110 becomes optional, so prHt/prNt may
                            // stay null without an error.
                            boolean isRequiredC889_7110 = true;

                            if (version.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                                isRequiredC889_7110 = false;
                            }

                            /* the OBIS assignment ZSF / ZNS moves the price to the other tariff */
                            switch (de7037) {
                                case Z08:
                                    prHt = getNumberField(fieldStore.fieldPrHt, cavs[0], loc.CAV_C889_7110,
                                            isRequiredC889_7110);

                                    if (prHt != null) {
                                        if ("ZSF".equals(obisZuord)) {
                                            // For example, Z08 with a price of 12.5 and assignment
                                            // ZSF ends with prNt = 12.5 and prHt = null.
                                            prNt = prHt;
                                            prHt = null;
                                        }
                                    }
                                    break;

                                case Z09:
                                    prNt = getNumberField(fieldStore.fieldPrNt, cavs[0], loc.CAV_C889_7110,
                                            isRequiredC889_7110);

                                    if (prNt != null) {

                                        if ("ZNS".equals(obisZuord)) {
                                            // This mirrors Z08: with ZNS, the Z09 price becomes
                                            // the HT price and prNt is cleared.
                                            prHt = prNt;
                                            prNt = null;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // From U51 the first CAV supplies kza and the fee category, and
                            // further CAVs are not reported. Before U51, 7111 must be Z14 and a
                            // second CAV counts as a duplicate.
                            if (version.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                                kza =
                                        getCheckField2(fieldStore.fieldKza, cavs[0], loc.CAV_C889_7111, true, null);
                                gebuehrenkategorie = getCheckField2(fieldStore.fieldGebKat, cavs[0], loc.CAV_C889_7110b,
                                        false, null);
                            } else {
                                getCheckQualifier(cavs[0], loc.CAV_C889_7111, true, "Z14");

                                if (cavs.length > 1) {
                                    duplicateSegmentError(cavs[1], fieldStore.fieldPrHt);
                                }
                            }
                            break;

                        case Z33:
                            // Z33 is accepted only with class type 11.
                            getCheckQualifier(cci, loc.CCI_7059, true, "11");

                            if (cavs.length <= 0) {
                                requiredSegmentMissingError(cci, locSg10CAV);
                                break;
                            }

                            // Digits before and after the decimal point both come from the first
                            // CAV, and both are required.
                            zwVorkommaSt = getCheckField2(fieldStore.fieldZwVorkommaSt, cavs[0], loc.CAV_C889_7110,
                                    true, null);
                            zwNachkommaSt = getCheckField2(fieldStore.fieldZwNachkommaSt, cavs[0], loc.CAV_C889_7110b,
                                    true, null);

                            if (cavs.length > 1) {
                                duplicateSegmentError(cavs[1], fieldStore.fieldZwVorkommaSt);
                            }
                            break;

                        case Z63:
                            zwBez = getCheckField2(fieldStore.fieldZwBez, cci, loc.CCI_C240_7036, true, null);
                            break;

                        case Z59:
                        case Z60:
                            // Z59/Z60 require class type Z10 in CCI 7059.
                            getCheckQualifier(cci, loc.CCI_7059, true, "Z10");
                            // The stored value is the enum name, e.g. "Z59". A later Z59/Z60 group
                            // overwrites an earlier one, and so does a PIA value read before.
                            obisZuord = de7037.toString();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
