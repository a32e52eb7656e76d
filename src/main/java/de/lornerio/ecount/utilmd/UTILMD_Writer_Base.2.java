package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Base class for UTILMD writers. Maps record fields to the segments of the
 * segment groups SG4, SG9 and SG10.
 */
abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {
    /**
     * Two digits, a unit letter T/W/M and a period letter M/Q/H/J, e.g. "03MQ" matches. A mismatch
     * is only warned about, and the value is still sent.
     */
    protected static final Pattern reKuendFrist = Pattern.compile("([0-9][0-9][TWM][MQHJ])");

    protected UTILMD_Version.UTILMD_VERSION umdVer;

    protected final UTILMD_FieldStore fieldStore;

    protected class SG4 extends DefaultSegmentGroupResolver {
        public SG4() {
            super(msgData, loc.sg4);
        }
    }

    protected class SG9 extends ChildSegmentGroupResolver {
        public SG9(SG8 sg8) {
            super(sg8, loc.sg9);
        }
    }

    protected class SG10 extends ChildSegmentGroupResolver implements SG7or10 {
        public SG10(SG8 sg8) {
            super(sg8, loc.sg10);
        }

        public SegmentDescriptor getLocCCI() {
            return loc.sg10CCI;
        }

        public SegmentDescriptor getLocCAV() {
            return loc.sg10CAV;
        }

        /**
         * Creates a sibling group under the same SG8. The cast holds because the only constructor
         * takes an SG8.
         */
        public SG10 newInstance() {
            return new SG10((SG8) parent);
        }
    }

    /**
     * Lets price fields be written into either an SG7 or an SG10 through one method.
     */
    protected static interface SG7or10 extends SegmentGroupResolver {
        public abstract SegmentDescriptor getLocCCI();

        public abstract SegmentDescriptor getLocCAV();

        public abstract SG7or10 newInstance();
    }

    /**
     * Must be set before any SG4, SG9 or SG10 is constructed, because their constructors read it.
     */
    protected Locators loc = null;

    protected VersionInfo ver;

    protected void addIdentifikationslogik(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String identifikation = fieldStore.fieldIdentifikation.getAtt(meld);
        if (StringTools.isNotNull(identifikation)) {
            // An IMD is added only when an identification is given. An empty value leaves SG4
            // without an IMD.
            fillIMD(addSegment(sg4.getSegmentGroup(true), loc.sg4IMD), "Z36", identifikation);
        }
    }

    protected void addFieldBem(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String bem = fieldStore.fieldBem.getAtt(meld);
        // Text is trimmed before the emptiness check, so whitespace-only text produces no FTX, and
        // the trimmed text is what gets written.
        if (bem != null && StringTools.isNotNull(bem = bem.trim())) {
            fillFTX(addSegment(sg4.getSegmentGroup(true), loc.sg4FTX), "ACB", null, bem);
        }
    }

    protected void addFieldZaeEnRicht(UMD_RECORD meld, SG10 sg10) throws XMLException, EdifactException {
        // Fields not valid for the current UTILMD version are skipped silently, even when the
        // record holds a value.
        if (fieldStore.fieldZaeEnRicht.isValidFor(umdVer)) {
            String de7111 = fieldStore.fieldZaeEnRicht.getAtt(meld);
            if (StringTools.isNotNull(de7111)) {
                // A value outside the list only raises a warning. It is still written to the
                // message.
                if (this.failsLOV(de7111, fieldStore.fieldZaeEnRicht))
                    this.warning(fieldStore.fieldZaeEnRicht, meld,
                        "Ung\u00fcltiger Wert f\u00fcr " + fieldStore.fieldZaeEnRicht.getName() + " '" + de7111
                            + "' in UTILMD " + umdVer.versionString, null);
                addCCI_CAV(fieldStore.fieldZaeEnRicht, meld, sg10, null, "E13", de7111, null, null, null);
            }
        }
    }

    protected void addFieldZaeTarifAnz(UMD_RECORD meld, SG10 sg10) throws XMLException, EdifactException {
        if (fieldStore.fieldZaeTarifAnz.isValidFor(umdVer)) {
            String de7111 = fieldStore.fieldZaeTarifAnz.getAtt(meld);
            if (StringTools.isNotNull(de7111)) {
                if (this.failsLOV(de7111, fieldStore.fieldZaeTarifAnz))
                    this.warning(fieldStore.fieldZaeTarifAnz, meld,
                        "Ung\u00fcltiger Wert f\u00fcr " + fieldStore.fieldZaeTarifAnz.getName() + " '" + de7111
                            + "' in UTILMD " + umdVer.versionString, null);
                addCCI_CAV(fieldStore.fieldZaeTarifAnz, meld, sg10, null, "E13", de7111, null, null, null);
            }
        }
    }

    protected void addFieldAbwGrndCode(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldAbwGrndCode.isValidFor(umdVer)) {
            String code = fieldStore.fieldAbwGrndCode.getAtt(meld);
            String text = fieldStore.fieldAbwGrndText.getAtt(meld);
            // One FTX is written when either the code or the text is present. The other part may
            // then be null.
            if (StringTools.isNotNull(code) || StringTools.isNotNull(text)) {
                fillFTX(addSegment(sg4.getSegmentGroup(true), loc.sg4FTX), "ABO", code, text);
            }
        }
    }

    protected void addFieldPrNt(Element meld, SG7or10 sg7_10, String c889_7111, String c889_7110b)
            throws XMLException, ParseException, EdifactException {
        if (fieldStore.fieldPrNt.isValidFor(umdVer)) {
            BigDecimal prNt = fieldStore.fieldPrNt.getNumber(meld);
            if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                // From U51 on, a CCI/CAV pair is written even without a price as long as the
                // second code is given. In that case the price stays null and only the codes are
                // set.
                if (prNt != null || StringTools.isNotNull(c889_7110b)) {
                    String price = (prNt == null ? null : formatPriceDecimal(prNt));
                    addCCI_CAV(fieldStore.fieldPrNt, meld, sg7_10, null, "Z09", c889_7111, price, null, null);
                    if (StringTools.isNotNull(c889_7110b)) {
                        // This reads back the CAV that addCCI_CAV just wrote, so it must stay
                        // after that call. getSegmentGroup(false) is used because the group
                        // already exists, and index 0 assumes the first CAV of the group is the
                        // one carrying the price.
                        SegmentData cav = sg7_10.getSegmentGroup(false).getSegments(loc.sg10CAV)[0];
                        cav.setData(loc.cav_C889_7110b, c889_7110b);
                    }
                }
            }
            else if (prNt != null) {
                addCCI_CAV(fieldStore.fieldPrNt, meld, sg7_10, null, "Z09", "Z14",
                    formatPriceDecimal(prNt), null, null);
            }
        }
    }

    protected void addFieldPrHt(Element meld, SG7or10 sg7_10, String c889_7111, String c889_7111b)
            throws XMLException, ParseException, EdifactException {
        if (fieldStore.fieldPrHt.isValidFor(umdVer)) {
            BigDecimal prHt = fieldStore.fieldPrHt.getNumber(meld);
            if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                // From U51 on, a pair is written when either the price or c889_7111 is present. A
                // null price leaves the value element empty.
                if (prHt != null || StringTools.isNotNull(c889_7111)) {
                    String price = (prHt == null ? null : formatPriceDecimal(prHt));
                    addCCI_CAV(fieldStore.fieldPrHt, meld, sg7_10, null, "Z08", c889_7111, price, null, null);
                    if (StringTools.isNotNull(c889_7111b)) {
                        SegmentData cav = sg7_10.getSegmentGroup(false).getSegments(loc.sg10CAV)[0];
                        cav.setData(loc.cav_C889_7110b, c889_7111b);
                    }
                }
            }
            else if (prHt != null) {
                addCCI_CAV(fieldStore.fieldPrHt, meld, sg7_10, null, "Z08", "Z14",
                    formatPriceDecimal(prHt), null, null);
            }
        }
    }

    protected void addFieldVksNks(ECOUNT_Element meld, SG8 sg8, String vks, String nks)
            throws XMLException, ParseException, EdifactException {
        if (fieldStore.fieldZwVorkommaSt.isValidFor(umdVer) && StringTools.isNotNull(vks)) {
            // Each call opens its own SG10 under sg8, so pre-decimal and decimal values share one
            // group.
            SG10 sg10 = new SG10(sg8);
            addCCI_CAV(fieldStore.fieldPrNt, meld, sg10, "11", "Z33", null, vks, null, null);
            if (StringTools.isNotNull(nks)) {
                SegmentData cav = sg10.getSegmentGroup(false).getSegments(loc.sg10CAV)[0];
                cav.setData(loc.cav_C889_7110b, nks);
            }
            else if (ver.from51a) {
                this.warning("Angabe der Nachkommastelle ist erforderlich", meld);
            }
        }
    }

    protected void addFieldVksNks_52(ECOUNT_Element meld, SG8 sg8, boolean isDetail, String vks, String nks)
            throws XMLException, EdifactException {
        if (StringTools.isNotNull(vks)) {
            // Unlike addFieldVksNks, a missing decimal place here suppresses the whole SG10.
            // Nothing is written for vks alone.
            if (StringTools.isNull(nks)) {
                this.warning("Angabe der Nachkommastelle ist erforderlich", meld);
                return;
            }
            // The detail level and the OBIS level use different field specs for the same Z33 CCI.
            final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.fieldZwVorkommaSt : fieldStore.obisZwVorkommaSt);
            SG10 sg10 = new SG10(sg8);
            addCCI_CAV(field, meld, sg10, "11", "Z33", null, vks, null, null, nks);
        }
    }

    protected void addFieldEnergiemenge(ECOUNT_Element meld, SG8 sg8, BigDecimal energiemenge,
            Date begin, Date end) throws XMLException, EdifactException {
        if (energiemenge != null && fieldStore.fieldEnergieMenge.isValidFor(umdVer)) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "79", formatNumber(energiemenge, 0, 3), "KWH");
            // One date format code is chosen per version and used for both the begin and end DTM,
            // so the two always share a format.
            final int dtm_2379 = (ver.from52e ? 303 : 203);
            // A missing date is reported as an error but does not undo the QTY already added. SG9
            // may then hold the quantity with one or no DTM.
            if (begin == null) {
                this.error("Energiemenge - Beginn Messperiode (SG9+DTM+163) ist erforderlich", meld);
            }
            else {
                SegmentData sg9DTM = addSegment(sg9.getSegmentGroup(true), loc.sg9DTM);
                fillDTM(sg9DTM, "163", begin, dtm_2379);
            }
            if (end == null) {
                this.error("Energiemenge - Ende Messperiode (SG9+DTM+164) ist erforderlich", meld);
            }
            else {
                SegmentData sg9DTMend = addSegment(sg9.getSegmentGroup(true), loc.sg9DTM);
                fillDTM(sg9DTMend, "164", end, dtm_2379);
            }
        }
    }

    protected void addKorrekturfaktor(ECOUNT_Element meld, SG8 sg8, BigDecimal korrekturfaktor)
            throws XMLException, EdifactException {
        if (korrekturfaktor != null && fieldStore.obisKorrekturfaktor.isValidFor(umdVer)) {
            SG9 sg9 = new SG9(sg8);
            // The quantity is written without a unit, unlike the energy quantity in kWh.
            addQTY(sg9, "Z17", formatNumber(korrekturfaktor, 0, 3), null);
        }
    }

    protected void addFieldKza(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldKza.isValidFor(umdVer)) {
            String kza = fieldStore.fieldKza.getAtt(meld);
            if (StringTools.isNotNull(kza)) {
                // getAtt only decides whether anything is present. Each entry of the list then
                // gets its own TAX segment, invalid entries included.
                for (Iterator<String> it = fieldStore.fieldKza.getListAtt(meld); it.hasNext();) {
                    String sKza = it.next();
                    if (this.failsLOV(sKza, fieldStore.fieldKza))
                        this.warning(fieldStore.fieldKza, meld, "Ung\u00fcltiger Wert f\u00fcr Konzessionsabgabe: "
                            + sKza, null);
                    fillTAX(addSegment(sg4.getSegmentGroup(true), loc.sg4TAX), "6", "KAB", sKza);
                }
            }
        }
    }

    protected void addFieldVtrStat(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        I_EDIFACT_FieldSpec field = fieldStore.fieldVtrStat;
        if (field.isValidFor(umdVer) && StringTools.isNotNull(field.getAtt(meld))) {
            // The set only detects repeats. Segments are still added in input order, and the first
            // occurrence of a value wins.
            Set<String> values = new TreeSet<String>();
            Iterator<String> it = field.getListAtt(meld);
            for (; it.hasNext();) {
                String vtrStat = it.next();
                // A repeated status is skipped before the LOV check, so it yields one duplicate
                // warning and no second AGR.
                if (!values.add(vtrStat)) {
                    warn(meld, "Doppelter Vertrgsstatus " + vtrStat);
                    continue;
                }
                if (this.failsLOV(vtrStat, field))
                    this.warning(field, meld, "Ung\u00fclter Wert f\u00fcr " + field.getName() + ": " + vtrStat
                        , null);
                fillAGR(addSegment(sg4.getSegmentGroup(true), loc.sg4AGR), "9", vtrStat);
            }
        }
    }

    protected void addFieldZahler(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldZahler.isValidFor(umdVer)) {
            String zahler = fieldStore.fieldZahler.getAtt(meld);
            if (StringTools.isNotNull(zahler)) {
                if (this.failsLOV(zahler, fieldStore.fieldZahler))
                    this.warning(fieldStore.fieldZahler, meld, "Ung\u00fclter Wert f\u00fcr Zahler der Netznutzung: "
                        + zahler, null);
                fillAGR(addSegment(sg4.getSegmentGroup(true), loc.sg4AGR), "E03", zahler);
            }
        }
    }

    protected void addFieldVergEmpf(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldVergEmpf.isValidFor(umdVer)) {
            String verguetung = fieldStore.fieldVergEmpf.getAtt(meld);
            if (StringTools.isNotNull(verguetung)) {
                if (this.failsLOV(verguetung, fieldStore.fieldVergEmpf))
                    this.warning(fieldStore.fieldVergEmpf, meld,
                        "Ung\u00fcltiger Wert f\u00fcr Empf\u00e4nger der Verg\u00fctung zur Einspeisung: " + verguetung, null);
                fillAGR(addSegment(sg4.getSegmentGroup(true), loc.sg4AGR), "Z01", verguetung);
            }
        }
    }

    protected void addFieldVtrSta(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptVtrSta : fieldStore.fieldVtrSta);
        // Every value in this method comes from getCheckLovValue, so the validity check happens
        // there and not through failsLOV.
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            SG10 sg10 = new SG10(sg8);
            // All following CAVs go into this one SG10 after the Z88 CCI. They are written only
            // when the Z74 status is present, in the order Z73, ZB1, ZA7, ZB2.
            addCCI(field, elem, sg10, null, "Z88", null);
            addCAV(sg10, "Z74", value);
            final I_EDIFACT_FieldSpec fieldZahlung = (isDetail ? fieldStore.zptZahler : fieldStore.fieldZahler);
            String valueZahlung = getCheckLovValue(elem, umdVer, fieldZahlung, false);
            if (StringTools.isNotNull(valueZahlung)) {
                addCAV(sg10, "Z73", valueZahlung);
            }
            final I_EDIFACT_FieldSpec fieldAbrechnungsVariante =
                    (isDetail ? fieldStore.zptNN_ABR_VARIANTE : fieldStore.fieldNN_ABR_VARIANTE);
            String valueAbrechnungsVariante =
                    getCheckLovValue(elem, umdVer, fieldAbrechnungsVariante, false);
            if (StringTools.isNotNull(valueAbrechnungsVariante)) {
                addCAV(sg10, "ZB1", valueAbrechnungsVariante);
            }
            final I_EDIFACT_FieldSpec fieldAbrechnungsGrundlage =
                    (isDetail ? fieldStore.zptNN_ABR_GRUNDLAGE : fieldStore.fieldNN_ABR_GRUNDLAGE);
            String valueAbrechnungsGrundlage =
                    getCheckLovValue(elem, umdVer, fieldAbrechnungsGrundlage, false);
            if (StringTools.isNotNull(valueAbrechnungsGrundlage)) {
                addCAV(sg10, "ZA7", valueAbrechnungsGrundlage);
            }
            final I_EDIFACT_FieldSpec fieldBetriebsmittel =
                    (isDetail ? fieldStore.zptNN_ABR_SBM : fieldStore.fieldNN_ABR_SBM);
            String valueBetriebsmittel = getCheckLovValue(elem, umdVer, fieldBetriebsmittel, false);
            if (StringTools.isNotNull(valueBetriebsmittel)) {
                addCAV(sg10, "ZB2", valueBetriebsmittel);
            }
        }
    }

    protected void addFieldVergEmpf(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptVergEmpf : fieldStore.fieldVergEmpf);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            // The value goes into the CAV, and the CCI carries only the Z89 qualifier.
            addCCI_CAV(field, elem, new SG10(sg8), null, "Z89", null, value, null, null, null);
        }
    }

    protected void addFieldBasisZurBildungDerTranchegroese(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        // Written only at detail level. Other calls produce nothing.
        if (!isDetail) return;
        final I_EDIFACT_FieldSpec field = fieldStore.zptBildungTranchegroesse;
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z37", value, null);
        }
    }

    protected void addFieldStatusErzeug(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptStatusErzeug : fieldStore.fieldStatusErzeug);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z22", value, null);
        }
    }

    protected void addFieldFoerderungsland(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptFoerderungsland : fieldStore.fieldFoerderungsland);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            // The country value is qualified with the "LAND" code list and responsible agency
            // "293".
            addCCI(field, elem, new SG10(sg8), "Z23", value, null, "LAND", "293");
        }
    }

    protected void addStatusDerFernsteuerbarkeit(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptStatusManagPr : fieldStore.fieldStatusManagPr);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z24", value, null);
        }
    }

    protected void addVersorgungsartDerMarktlokation(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        // Written only at detail level. Without a field there is nothing to check.
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptVersorgungsart : null);
        if (field == null)
            return; // nur auf Detailebene pr\u00fcfen
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z36", value, null);
        }
    }

    protected void addFieldVtrSta(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldVtrSta.isValidFor(umdVer)) {
            String vtrSta = fieldStore.fieldVtrSta.getAtt(meld);
            if (StringTools.isNotNull(vtrSta)) {
                if (this.failsLOV(vtrSta, fieldStore.fieldVtrSta))
                    this.warning(fieldStore.fieldVtrSta, meld, "Ung\u00fcltiger Vertragsstatus " + vtrSta
                        , null);
                fillAGR(addSegment(sg4.getSegmentGroup(true), loc.sg4AGR), "11", vtrSta);
            }
        }
    }

    protected void addFieldKuendFristV4(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldKuendFrist.isValidFor(umdVer)) {
            String kuendFrist = fieldStore.fieldKuendFrist.getAtt(meld);
            if (StringTools.isNotNull(kuendFrist)) {
                if (!match(reKuendFrist, kuendFrist))
                    this.warning(fieldStore.fieldKuendFrist, meld,
                        "Ung\u00fcltiges Format der K\u00fcndigungsfrist '" + kuendFrist + "' ([0-9][0-9][TWM][MQHJ])"
                        , null);
                // The period is passed as the raw string, not as a parsed date, with the same
                // qualifier used for function and format.
                fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "Z01", kuendFrist, "Z01");
            }
        }
    }
}
