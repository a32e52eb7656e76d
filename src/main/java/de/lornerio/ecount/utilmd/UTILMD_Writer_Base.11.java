package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {

    protected Locators loc = null;
    protected final boolean doValidate;
    protected final UTILMD_FieldStore fieldStore;
    protected final Protocol prt;
    protected UTILMD5_AHB_WriterParams writerParams;
    protected UTILMD_Version.UTILMD_VERSION umdVer;
    protected VersionInfo ver;

    /**
     * SG4 and its SG6/SG12 children resolve their positions through loc, so loc must be assigned
     * before any of these resolvers is built; the constructors read loc right away.
     */
    protected class SG4 extends DefaultSegmentGroupResolver {

        public SG4() {
            super(msgData, loc.sg4);
        }

    }

    protected class SG6 extends ChildSegmentGroupResolver implements SG6or8 {

        public SG6(SG4 sg4) {
            super(sg4, loc.sg6);
        }

    }

    protected class SG12 extends ChildSegmentGroupResolver {

        public SG12(SG4 sg4) {
            super(sg4, loc.sg12);
        }

    }

    /**
     * Writes up to two SG12 groups: NAD+DEB from the MSB id, then NAD+DDE from the MDL id. Each
     * gets its own resolver and is skipped entirely when its id is empty or its id type fails the
     * LOV check.
     */
    protected void addFieldMsb(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value = getValue(fieldStore.fieldMsbId, meld);
        if (StringTools.isNotNull(value)) {
            String de3055 = fieldStore.fieldMsbIdTyp.getAtt(meld);
            // The id type written to NAD comes from determineIdType applied to the id value and
            // the stored type, not from the stored type alone.
            de3055 = determineIdType(value, de3055);
            if (checkLovOK(de3055, fieldStore.fieldMsbIdTyp, meld)) {
                SG12 sg12 = new SG12(sg4);
                SegmentGroupData sg12d = sg12.getSegmentGroup(true);
                fillNAD(addSegment(sg12d, loc.sg12NAD), "DEB", value, encodeVtpIdType(de3055));
                // RFF+Z05 is written only if this field exists in the current UTILMD version, is
                // filled and passes the LOV check. A missing RFF does not remove the NAD already
                // written.
                if (fieldStore.fieldMsbMessZV.isValidFor(umdVer)) {
                    String s2 = fieldStore.fieldMsbMessZV.getAtt(meld);
                    if (StringTools.isNotNull(s2)) {
                        if (checkLovOK(s2, fieldStore.fieldMsbMessZV, meld)) {
                            fillRFF(addSegment(sg12d, loc.sg12RFF), "Z05", s2);
                        }
                    }
                }
            }
        }
        value = getValue(fieldStore.fieldMdlId, meld);
        if (StringTools.isNotNull(value)) {
            String de3055 = fieldStore.fieldMdlIdTyp.getAtt(meld);
            de3055 = determineIdType(value, de3055);
            if (checkLovOK(de3055, fieldStore.fieldMdlIdTyp, meld)) {
                SG12 sg12 = new SG12(sg4);
                SegmentGroupData sg12d = sg12.getSegmentGroup(true);
                fillNAD(addSegment(sg12d, loc.sg12NAD), "DDE", value, encodeVtpIdType(de3055));
                if (fieldStore.fieldMdlMessZV.isValidFor(umdVer)) {
                    String s2 = fieldStore.fieldMdlMessZV.getAtt(meld);
                    if (StringTools.isNotNull(s2)) {
                        if (checkLovOK(s2, fieldStore.fieldMdlMessZV, meld)) {
                            fillRFF(addSegment(sg12d, loc.sg12RFF), "Z05", s2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when nothing is classified: empty name, missing type, Z25 before 5.2e, or an
     * unknown type. For an unknown type the NAD is still written. Otherwise it returns 2 for Z09,
     * 1 for Z07 and 3 for Z25.
     */
    protected int addFieldKndName_52(UTMK meld, SG4 sg4) throws XMLException, EdifactException {
        String value = getValue(fieldStore.utmkKndName, meld);
        int result = -1;
        if (StringTools.isNotNull(value)) {
            String type = getValue(fieldStore.utmkTyp, meld);
            // The two early returns also skip the correspondence address below. It is only added
            // when the name is empty or the switch has run.
            if (StringTools.isNull(type)) {
                prt.printWarning("Typ des Kunden (SG12.NAD.3035 (Z09=Kunde des LF, Z07=Kunde des MSB) ist erforderlich, Datensatz wird ignoriert");
                return result;
            }
            // Z25 is rejected unless ver.from52e is set, whatever the wording of the warning.
            if (!ver.from52e && type.equals("Z25")) {
                prt.printWarning("Kunde des Netzbetreibers (SG12.NAD.Z25) ist erst ab Version 5.2d zulässig, Datensatz wird ignoriert");
                return result;
            }
            String fp = getCheckLovValue(meld, umdVer, fieldStore.utmkKndFirmaPerson, false);
            String name2 = getValue(fieldStore.utmkKndName2, meld);
            String name3 = getValue(fieldStore.utmkKndName3, meld);
            String name4 = getValue(fieldStore.utmkKndName4, meld);
            String title = getValue(fieldStore.utmkKndTitel, meld);

            SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
            SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
            fillNAD(segNAD, type, null, null);
            fillNAD_C080(segNAD, meld, value, name2, name3, name4, title, fp);

            // Z09 and Z25 reference the point with qualifier Z18, Z07 with Z19. Only Z09 also
            // carries the customer numbers (AVC and Z01).
            switch (type) {
            case "Z09":
                addFieldKnrLief(getValue(fieldStore.utmkKnrLief, meld), sg12);
                addFieldBlKnr(getValue(fieldStore.utmkKnrLiefAlt, meld), sg12);
                addReferenzMaloMelo(getValue(fieldStore.utmkRffMeldepunkt, meld), sg12, "Z18");
                result = 2;
                break;
            case "Z07":
                addReferenzMaloMelo(getValue(fieldStore.utmkRffMeldepunkt, meld), sg12, "Z19");
                result = 1;
                break;
            case "Z25":
                addReferenzMaloMelo(getValue(fieldStore.utmkRffMeldepunkt, meld), sg12, "Z18");
                result = 3;
                break;
            default:
                break;
            }

        }

        addKorrespondenzanschriftKunde_52(meld, sg4);
        return result;
    }

    /**
     * From 5.1e a customer NAD+UD needs a name. Before that, street or city alone is enough, and
     * the address is written into the same NAD.
     */
    protected void addFieldKndName(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldKndName.isValidFor(umdVer)) {
            String value;
            value = fieldStore.fieldKndName.getAtt(meld);
            // The 5.1e branch writes no address here and no company/person fallback. The older
            // branch below defaults that qualifier to Z01 when it is empty.
            if (ver.from51e) {
                if (StringTools.isNotNull(value)) {
                    String fp = getCheckLovValue(meld, umdVer, fieldStore.fieldKndFirmaPerson, false);
                    String name2 = getValue(fieldStore.fieldKndName2, meld);
                    String name3 = getValue(fieldStore.fieldKndName3, meld);
                    String name4 = getValue(fieldStore.fieldKndName4, meld);
                    String title = getValue(fieldStore.fieldKndTitel, meld);

                    SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
                    SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
                    fillNAD(segNAD, "UD", null, null);
                    fillNAD_C080(segNAD, meld, value, name2, name3, name4, title, fp);

                    addFieldKnrLief(meld, sg12);
                    addFieldBlKnr(meld, sg12);
                }

            } else {
                final String kndStrasse;
                final String kndOrt;
                final String land;
                kndStrasse = fieldStore.fieldKndStr.getAtt(meld);
                kndOrt = fieldStore.fieldKndOrt.getAtt(meld);
                land = fieldStore.fieldKndLand.getAtt(meld);

                boolean doWriteKunde = StringTools.isNotNull(value) || StringTools.isNotNull(kndStrasse) || StringTools.isNotNull(kndOrt);

                if (doWriteKunde) {

                    SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
                    SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
                    fillNAD(segNAD, "UD", null, null);

                    String fp = getCheckLovValue(meld, umdVer, fieldStore.fieldKndFirmaPerson, false);
                    if (StringTools.isNull(fp)) {
                        fp = "Z01";
                    }
                    fillNAD_Name(segNAD, value, fieldStore.fieldKndName2.getAtt(meld), fieldStore.fieldKndTitel.getAtt(meld), fp);
                    I_EDIFACT_FieldSpec kndPLZ = fieldStore.fieldKndPlz;
                    fillNAD_Address(meld, "Anschrift des Kunden", segNAD, kndStrasse, fieldStore.fieldKndHnr.getAtt(meld),
                            fieldStore.fieldKndHnr2.getAtt(meld), fieldStore.fieldKndPsf.getAtt(meld), kndOrt, null, kndPLZ, land);

                    addFieldKnrLief(meld, sg12);
                    addFieldBlKnr(meld, sg12);
                }
            }

        }
    }

    private void addFieldKnrLief(UMD_RECORD meld, SegmentGroupData sg12) throws XMLException, EdifactException {
        addFieldKnrLief(getValue(fieldStore.fieldKnrLief, meld), sg12);
    }

    /**
     * An empty number adds nothing. Otherwise it writes RFF+AVC in the given SG12.
     */
    protected void addFieldKnrLief(String knr, SegmentGroupData sg12) throws XMLException, EdifactException {
        if (StringTools.isNotNull(knr)) {
            SegmentData segRFF = addSegment(sg12, loc.sg12RFF);
            fillRFF(segRFF, "AVC", knr);
        }
    }

    private void addFieldBlKnr(UMD_RECORD meld, SegmentGroupData sg12) throws XMLException, EdifactException {
        addFieldBlKnr(getValue(fieldStore.fieldBlKnr, meld), sg12);
    }

    /**
     * An empty number adds nothing. Otherwise it writes RFF+Z01 in the given SG12.
     */
    protected void addFieldBlKnr(String knr, SegmentGroupData sg12) throws XMLException, EdifactException {
        if (StringTools.isNotNull(knr)) {
            SegmentData segRFF = addSegment(sg12, loc.sg12RFF);
            fillRFF(segRFF, "Z01", knr);
        }
    }

    /**
     * The qualifier is chosen by the caller (Z18 or Z19). An empty value writes nothing.
     */
    private void addReferenzMaloMelo(String value, SegmentGroupData sg12, String z19or18) throws EdifactException {
        if (StringTools.isNotNull(value)) {
            SegmentData segRFF = addSegment(sg12, loc.sg12RFF);
            fillRFF(segRFF, z19or18, value);
        }
    }

    protected void addFieldRefNrStorno(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;
        value = getValue(fieldStore.fieldRefNrStorno, meld);
        if (StringTools.isNotNull(value)) {
            SG6 sg6 = new SG6(sg4);
            SegmentGroupData sgd = sg6.getSegmentGroup(true);
            SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
            fillRFF(segRFF, "ACW", value);
        }

    }

    protected void addFieldAnfrageRef(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;
        value = getValue(fieldStore.fieldAnfrageRef, meld);
        if (StringTools.isNotNull(value)) {
            SG6 sg6 = new SG6(sg4);
            SegmentGroupData sgd = sg6.getSegmentGroup(true);
            SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
            fillRFF(segRFF, "AAV", value);
        }

    }

    /**
     * RFF+Z43 is written only together with RFF+Z42. A process reference without an order
     * reference is dropped silently.
     */
    protected void addSG6_RFF_Bestellung(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;
        value = getValue(fieldStore.fieldRefBestellung, meld);
        if (StringTools.isNotNull(value)) {
            SG6 sg6 = new SG6(sg4);

            SegmentGroupData sgd = sg6.getSegmentGroup(true);
            SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
            fillRFF(segRFF, "Z42", value);
            String value1 = getValue(fieldStore.fieldRefBestellungVorgang, meld);
            if (StringTools.isNotNull(value1)) {
                // Z43 gets its own SG6 resolver rather than reusing the one that holds Z42.
                sgd = new SG6(sg4).getSegmentGroup(true);
                segRFF = addSegment(sgd, loc.sg6RFF);
                fillRFF(segRFF, "Z43", value1);
            }
        }
    }

    protected void addFieldRefNr(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;
        if (fieldStore.fieldRefNr.isValidFor(umdVer)) {

            value = fieldStore.fieldRefNr.getAtt(meld);
            if (StringTools.isNotNull(value)) {
                SG6 sg6 = new SG6(sg4);
                SegmentGroupData sgd = sg6.getSegmentGroup(true);
                SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
                fillRFF(segRFF, "TN", value);
            }
        }
    }

    /**
     * Before 5.1d no check identifier is written at all. For a UMD_RECORD it is mandatory only
     * when writerParams2 has none preset. For UTL it is always mandatory. Other element types are
     * ignored.
     */
    protected void addFieldPruefIdentifikator(ECOUNT_Element elem, SG4 sg4, UTILMD5_AHB_WriterParams writerParams2)
            throws XMLException, EdifactException {
        String nr;
        boolean mandatory = false;
        I_EDIFACT_FieldSpec field = null;

        if (!ver.from51d) {
            return;
        }

        if (elem instanceof UMD_RECORD) {
            field = fieldStore.fieldPruef;
            mandatory = StringTools.isNull(writerParams2.getPruefidentifikator());
        } else if (elem instanceof UTL) {
            field = fieldStore.utlPI;
            mandatory = true;
        } else {
            return;
        }

        nr = getValue(field, elem);

        // A value that fails the LOV check is neither written nor reported as missing.
        if (StringTools.isNotNull(nr)) {
            if (checkLovOK(nr, field, elem)) {
                addPruefIdentifikator(sg4, nr);
            }
        } else if (mandatory) {
            error(field, elem, "Prüfidentifikator (SG6.RFF+Z13) ist erforderlich", null);
        }
    }

    /**
     * Besides writing SG6.RFF+Z13, this stores the identifier in writerParams and calls
     * initPruefIdent, so anything written later sees it. A null value changes nothing.
     */
    protected void addPruefIdentifikator(SG4 sg4, String rff_1154) throws EdifactException {
        if (rff_1154 == null) {
            return;
        }
        SG6 sg6 = new SG6(sg4);
        SegmentGroupData sgd = sg6.getSegmentGroup(true);
        SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
        fillRFF(segRFF, "Z13", rff_1154);
        writerParams.setPruefidentifikator(rff_1154);
        initPruefIdent(rff_1154);
    }

    protected void addFieldAblArtZae(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;

        value = getValue(fieldStore.fieldAblArtZae, meld);
        if (StringTools.isNotNull(value)) {
            // An invalid value only produces a warning. The IMD segment is still written with it.
            // The same applies to the two IMD fields below.
            if (failsLOV(value, fieldStore.fieldAblArtZae)) {
                warning("Ungültiger Wert " + value + " für Feld " + fieldStore.fieldAblArtZae.getName(), meld);
            }
            SegmentGroupData sgData = sg4.getSegmentGroup(true);
            SegmentData segIMD = addSegment(sgData, loc.sg4IMD);
            fillIMD(segIMD, "Z05", value);

        }
    }

    protected void addFieldLieferrichtung(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;

        value = getValue(fieldStore.fieldLieferrichtung, meld);
        if (StringTools.isNotNull(value)) {
            if (failsLOV(value, fieldStore.fieldLieferrichtung)) {
                warning("Ungültiger Wert " + value + " für Feld " + fieldStore.fieldLieferrichtung.getName(), meld);
            }
            SegmentGroupData sgData = sg4.getSegmentGroup(true);
            SegmentData segIMD = addSegment(sgData, loc.sg4IMD);
            fillIMD(segIMD, "Z14", value);

        }
    }

    protected void addFieldLeistMsbMdl(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;

        // Fields not defined for the current UTILMD version are skipped before they are read.
        if (!fieldStore.fieldLeistMsbMdl.isValidFor(umdVer)) {
            return;
        }

        value = fieldStore.fieldLeistMsbMdl.getAtt(meld);
        if (StringTools.isNotNull(value)) {
            if (failsLOV(value, fieldStore.fieldLeistMsbMdl)) {
                warning("Ungültiger Wert " + value + " für Feld " + fieldStore.fieldLeistMsbMdl.getName(), meld);
            }
            SegmentGroupData sgData = sg4.getSegmentGroup(true);
            SegmentData segIMD = addSegment(sgData, loc.sg4IMD);
            fillIMD(segIMD, "Z04", value);

        }
    }

    protected void addSG4_IDE(UMD_RECORD meld, SG4 sg4) throws EdifactException, XMLException {
        addSG4_IDE(sg4, "24", fieldStore.fieldIdNr.getAtt(meld));
    }

    /**
     * The segment is only validated when doValidate is set. Otherwise wrong values reach the
     * output unchecked.
     */
    protected void addSG4_IDE(SG4 sg4, String IDE_7495, String IDE_C206_7402) throws EdifactException, XMLException {
        SegmentData segIDE;
        segIDE = addSegment(sg4.getSegmentGroup(true), loc.sg4IDE);
        segIDE.setData(loc.IDE_7495, IDE_7495);

        segIDE.setData(loc.IDE_C206_7402, IDE_C206_7402);
        if (doValidate) {
            segIDE.validate();
        }
    }

    /**
     * Writes NAD+EO into SG4 itself, not into SG12. Nothing is written without a name.
     */
    protected SegmentGroupData createNAD_EO(UMD_RECORD elem, SG4 sg4, I_EDIFACT_FieldSpec fieldName,
            I_EDIFACT_FieldSpec fieldName2, I_EDIFACT_FieldSpec fieldName3, I_EDIFACT_FieldSpec fieldName4,
            I_EDIFACT_FieldSpec fieldTitle, I_EDIFACT_FieldSpec fieldFirmaPerson, I_EDIFACT_FieldSpec fieldStr,
            I_EDIFACT_FieldSpec fieldHnr, I_EDIFACT_FieldSpec fieldOrtTeil, I_EDIFACT_FieldSpec fieldPostfach,
            I_EDIFACT_FieldSpec fieldOrt, I_EDIFACT_FieldSpec fieldPlz, I_EDIFACT_FieldSpec fieldLand)
            throws XMLException, EdifactException {
        String value;
        value = getValue(fieldName, elem);
        if (StringTools.isNotNull(value)) {
            String name2 = getValue(fieldName2, elem);
            String name3 = getValue(fieldName3, elem);
            String name4 = getValue(fieldName4, elem);
            String title = getValue(fieldTitle, elem);
            String fp = getCheckLovValue(elem, umdVer, fieldFirmaPerson, false);

            String hnr = getValue(fieldHnr, elem);
            String strOrtsTeil = getValue(fieldOrtTeil, elem);
            String strStr = getValue(fieldStr, elem);
            String postfach = getValue(fieldPostfach, elem);
            // Street or PO box is required. Both missing is reported as an error.
            if (StringTools.isNull(strStr) && StringTools.isNull(postfach)) {
                error("Netzanschlusseigentümer (NAD+EO) kann ohne Postfach oder Straße nicht exportiert werden", elem);
            }
            String strOrt = getCheckReqValue(elem, fieldOrt);
            String strPLZ = null;
            // From 5.1g the postal code is optional. Before that it goes through getCheckReqValue
            // like the city.
            if (ver.from51g) {
                strPLZ = getValue(fieldPlz, elem);
            } else {
                strPLZ = getCheckReqValue(elem, fieldPlz);
            }
            String strLand = getValue(fieldLand, elem);
            SegmentData segNAD = createNAD(sg4, "EO");
            fillNAD_C080(segNAD, elem, value, name2, name3, name4, title, fp);
            fillNAD_C059(elem, segNAD, strStr, fieldStr, hnr, strOrtsTeil, postfach, strOrt, strPLZ, strLand);
            if (doValidate) {
                segNAD.validate();
            }
            return null;
        }
        return null;
    }

    /**
     * From 5.2e the city is cut to 35 characters before writing. For example, a 40-character name
     * keeps only its first 35.
     */
    protected void createNAD(String de3035, UMD_RECORD meld, SG4 sg4, I_EDIFACT_FieldSpec fieldZusatz,
            I_EDIFACT_FieldSpec fieldStr, I_EDIFACT_FieldSpec fieldHnr, I_EDIFACT_FieldSpec fieldOrtTeil,
            I_EDIFACT_FieldSpec fieldOrt, I_EDIFACT_FieldSpec fieldLsPlz, I_EDIFACT_FieldSpec fieldLsLand)
            throws XMLException, EdifactException {
        String ort = getValue(fieldOrt, meld);
        if (ver.from52e) {
            ort = StringTools.limit(ort, 35);
        }
        String plz = getValue(fieldLsPlz, meld);
        String land = getValue(fieldLsLand, meld);
        String name4 = getValue(fieldZusatz, meld);
        String srt = getValue(fieldStr, meld);
        String hnr = getValue(fieldHnr, meld);
        String ortsteil = getValue(fieldOrtTeil, meld);
        // The null last argument means this path never writes the RFF+Z19 reference.
        createNAD(meld, de3035, sg4, name4, fieldZusatz, srt, fieldStr, hnr, ortsteil, ort, plz, land, null);

    }

    protected boolean createNAD(ECOUNT_Element elem, String de3035, SG4 sg4, String name4, I_EDIFACT_FieldSpec fieldZusatz,
            String value, I_EDIFACT_FieldSpec fieldStr, String hnr, String ortsteil, String ort, String plz, String land,
            String rff_z19_1154) throws EdifactException {

        // The NAD is written only when both city and postal code are filled. The return value
        // reports whether it was written.
        if (StringTools.isNotNull(ort) && StringTools.isNotNull(plz)) {

            SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
            SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
            segNAD.setData(loc.nad_3035, de3035);

            setNAD_C058(elem, name4, fieldZusatz, segNAD, loc.nad_C058_3124_0, loc.nad_C058_3124_1, loc.nad_C058_3124_2,
                    loc.nad_C058_3124_3, loc.nad_C058_3124_4);
            fillNAD_C059(elem, segNAD, value, fieldStr, hnr, ortsteil, null, ort, plz, land);
            // RFF+Z19 goes into the same SG12 as the NAD, after it.
            if (StringTools.isNotNull(rff_z19_1154)) {
                SegmentData segRFF = addSegment(sg12, loc.sg12RFF);
                fillRFF(segRFF, "Z19", rff_z19_1154);
            }

            return true;
        }

        return false;
    }

}
