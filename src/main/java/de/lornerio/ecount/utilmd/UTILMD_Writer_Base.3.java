package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Shared UTILMD writing logic for the SG4 DTM dates and the SG7/SG10 characteristic groups.
 * Version-dependent output is chosen through umdVer and the ver flags. loc must be assigned before
 * any SG4 or SG10 is created, because both read their descriptors from it.
 */
abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {

    /**
     * Eight-digit yyyyMMdd dates with years 1990 to 2029. The month and day ranges are only
     * checked by their first digit.
     */
    protected static final Pattern reAblTag = Pattern.compile("((199|200|201|202)[0-9][01][0-9][0123][0-9])");

    /**
     * Four-digit MMDD without a year, with the same first-digit-only checks.
     */
    protected static final Pattern reAblTag2 = Pattern.compile("([01][0-9][0123][0-9])");

    /**
     * Two digits, a unit letter T/W/M, then one of M/Q/H/J/T/R, for example "03MQ".
     */
    protected static final Pattern reKuendFristV5Z01 = Pattern.compile("([0-9][0-9][TWM][MQHJTR])");

    /**
     * The subset of periods ending in T. After such a period a termin date may follow.
     */
    protected static final Pattern reKuendFristV5Z01T = Pattern.compile("([0-9][0-9][TWM][T])");

    protected UTILMD_Version.UTILMD_VERSION umdVer;

    protected final UTILMD_FieldStore fieldStore;

    /**
     * Stays null until assigned. The segment group classes below dereference it.
     */
    protected Locators loc = null;

    protected VersionInfo ver;

    protected void addFieldKuendFristV5(UMD_RECORD meld, SG4 sg4)
                    throws XMLException, EdifactException {
        if (!fieldStore.fieldKuendFrist.isValidFor(umdVer)) return;
        String lKuendFrist = fieldStore.fieldKuendFrist.getAtt(meld);
        String termin = fieldStore.fieldKuendFristTermin.getAtt(meld);
        if (StringTools.isNotNull(lKuendFrist)) {
            boolean isFirst = true, isTermin = false;
            // A separate termin attribute takes priority. The whole period string is then written
            // as Z01 without splitting on '#'.
            if (StringTools.isNotNull(termin)) {
                addSG4_DTM_Z01(meld, sg4, lKuendFrist);
                addSG4_DTM_Z10(meld, sg4, termin);
            } else {
                // With no separate termin attribute, the period field may carry both values joined
                // by '#'. The first token is always written as Z01. Only a period ending in T
                // (pattern reKuendFristV5Z01T) lets exactly one further token through as the
                // termin. Any other extra token only raises a warning. For example "03MT#<date>"
                // gives Z01 "03MT" and a Z10 for the date, while "03MM#<date>" gives Z01 "03MM"
                // and a warning.
                java.util.StringTokenizer st = new java.util.StringTokenizer(lKuendFrist, "#");
                while (st.hasMoreTokens()) {
                    String kuendFrist = st.nextToken();
                    if (isFirst) {
                        addSG4_DTM_Z01(meld, sg4, kuendFrist);
                        isFirst = false;
                        isTermin = match(reKuendFristV5Z01T, kuendFrist);
                    } else {
                        if (isTermin) {
                            addSG4_DTM_Z10(meld, sg4, kuendFrist);
                            isTermin = false;
                        } else {
                            warning(fieldStore.fieldKuendFrist, meld,
                                            "Format der Kündigungsfrist erlaubt kein Termindatum", null);
                        }
                    }
                }
                // A trailing period ending in T with no date token after it calls for a termin of
                // null from 5.2e on.
                if (isTermin && ver.from52e) { // Kündigungstermin fehlt
                    addSG4_DTM_Z10(meld, sg4, null);
                }
            }
        } else {
            // With no period, a termin on its own still produces its Z10 segment.
            if (StringTools.isNotNull(termin)) {
                addSG4_DTM_Z10(meld, sg4, termin);
            }
        }
    }

    private void addSG4_DTM_Z01(UMD_RECORD meld, SG4 sg4, String kuendFrist)
                    throws EdifactException {
        // A malformed period is reported but still written, so the output keeps the value exactly
        // as supplied.
        if (!match(reKuendFristV5Z01, kuendFrist)) {
            warning(fieldStore.fieldKuendFrist, meld,
                            "Ungültiges Format der Kündigungsfrist '" + kuendFrist +
                                            "' ([0-9][0-9][TWM][MQHJTR])", null);
        }
        fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "Z01", kuendFrist, "Z01");
    }

    private void addSG4_DTM_Z10(UMD_RECORD meld, SG4 sg4, String kuendFrist)
                    throws EdifactException {
        // The termin qualifier is Z10 from 5.1a on. Older versions reuse Z01, the same qualifier
        // as the period.
        String c507_2005 = ver.from51a ? "Z10" : "Z01";
        // A null termin writes nothing. A value that matches no format only raises a warning and
        // adds no segment.
        if (kuendFrist != null) {
            // The 16-character check runs before the date patterns, so from 5.2e a full timestamp
            // is parsed in Berlin time and is not handled as a date-only value. Both this and the
            // yyyyMMdd branch write format 303.
            if (ver.from52e && kuendFrist.length() == 16) {
                ZonedDateTime dateZ10 = DateUtil.getZonedDateTimeBerlin(kuendFrist);
                checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldKuendFrist,
                                Date.from(dateZ10.toInstant()), null, c507_2005, 303);
            } else if (match(reAblTag, kuendFrist)) {
                ZonedDateTime dateZ10 = DateUtil.parseBerlin_yyyyMMdd(kuendFrist);
                checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldKuendFrist,
                                Date.from(dateZ10.toInstant()), null, c507_2005, 303);

            } else if (match(reAblTag2, kuendFrist)) {
                // A four-digit MMDD value has no year, so it is copied verbatim with format 106
                // and not parsed.
                fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), c507_2005, kuendFrist,
                                "106");

            } else {
                warning(fieldStore.fieldKuendFrist, meld,
                                "Ungültiges Format der Kündigungsfrist (Termin) '" + kuendFrist +
                                                "' YYYYMMDD/MMDD",
                                null);
            }
        }
    }

    protected void addFieldBilEnd(UMD_RECORD meld, SG4 sg4)
                    throws EdifactException, XMLException {
        if (ver.from52e) {
            checkAddDTM303(meld, sg4, loc.sg4DTM, fieldStore.fieldBilEnd,
                            fieldStore.fieldBilEndZS, "159");
        } else {
            // Before 5.2e the format defaults to 102. From 5.1a it becomes 203 when a ZS date
            // exists, or when the raw value is longer than 10 characters. In that second case the
            // date itself still comes from the plain field.
            Date date = null;
            int sg4DtmFormatId = 102;
            if (fieldStore.fieldBilEnd.isValidFor(umdVer)) {
                if (ver.from51a) {
                    date = fieldStore.fieldBilEndZS.getDate(meld, umdVer);
                    if (date != null)
                        sg4DtmFormatId = 203;
                    else {
                        String s = fieldStore.fieldBilEnd.getAtt(meld);
                        if (StringTools.isNotNull(s) && s.length() > 10) {
                            sg4DtmFormatId = 203;
                        }
                    }
                }
                if (date == null) {
                    date = fieldStore.fieldBilEnd.getDate(meld, umdVer);
                }
                if (date != null)
                    fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "159", date,
                                    sg4DtmFormatId);
            }
        }
    }

    protected void addFieldBilBeg(UMD_RECORD meld, SG4 sg4)
                    throws EdifactException, XMLException {
        if (ver.from52e) {
            checkAddDTM303(meld, sg4, loc.sg4DTM, fieldStore.fieldBilBeg, fieldStore.fieldBilBegZS,
                            "158");
        } else {
            // Same format selection as addFieldBilEnd, with qualifier 158 in place of 159.
            Date date = null;
            int sg4DtmFormatId = 102;
            if (fieldStore.fieldBilBeg.isValidFor(umdVer)) {
                if (ver.from51a) {
                    date = fieldStore.fieldBilBegZS.getDate(meld, umdVer);
                    if (date != null)
                        sg4DtmFormatId = 203;
                    else {
                        String s = fieldStore.fieldBilBeg.getAtt(meld);
                        if (StringTools.isNotNull(s) && s.length() > 10) {
                            sg4DtmFormatId = 203;
                        }
                    }
                }
                if (date == null) {
                    date = fieldStore.fieldBilBeg.getDate(meld, umdVer);
                }
                if (date != null)
                    fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "158", date,
                                    sg4DtmFormatId);
            }
        }
    }

    protected void addFieldEndeNmt(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId)
                    throws EdifactException {
        checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldEndeNmt, null, "471", sg4DtmFormatId);
    }

    protected void addFieldEnde(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId)
                    throws EdifactException {
        checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldEnde, fieldStore.fieldEndeZS, "93",
                        sg4DtmFormatId);
    }

    protected void addFieldAend(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId)
                    throws XMLException, EdifactException {
        if (ver.from52e) {
            checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldAend, null, "157", sg4DtmFormatId);
        } else {
            if (fieldStore.fieldAend.isValidFor(umdVer)) {
                I_EDIFACT_FieldSpec field = fieldStore.fieldAend;
                String sDate = field.getAtt(meld);
                if (StringTools.isNotNull(sDate)) {
                    SegmentData segDTM = addSegment(sg4.getSegmentGroup(true), loc.sg4DTM);
                    int c507_2379 = 203;
                    // Before 5.2e, a 10-character value or one ending in "00:00" is treated as
                    // date-only (format 102). Everything else gets format 203.
                    if (sDate.length() == 10 || sDate.endsWith("00:00")) {
                        c507_2379 = 102;
                    }
                    try {
                        // A value that cannot be parsed is reported as an error and not thrown, so
                        // the rest of the message is still written.
                        Date dateValue = field.parseDate(sDate);
                        fillDTM(segDTM, "157", dateValue, c507_2379);
                    } catch (ParseException e) {
                        String msg = "Fehlerhaftes Datumsformat in " + field.getName() + " " +
                                        field.getDatePattern() + ": " + sDate;
                        error(msg, meld);
                    }
                }
            }
        }
    }

    /**
     * Returns the begin date from checkAddDTM, so callers can reuse it.
     */
    protected Date addFieldBegin(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId)
                    throws EdifactException {
        return checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldBegin, fieldStore.fieldBeginZS,
                        "92", sg4DtmFormatId);
    }

    protected void addFieldVerlFak(ECOUNT_Element elem, SG7or10 sg7_10)
                    throws XMLException, EdifactException {
        // Detail elements (UTM_ZAEHLPUNKT_DATEN) read the zpt field. All other elements read the
        // message-level factor.
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec fieldVerlFak =
                        isDetail ? fieldStore.zptVerlustfaktorTrafo : fieldStore.fieldVerlFak;

        BigDecimal verlFak = getNumberValue(fieldVerlFak, elem, ver.from51e);
        if (verlFak != null) {
            addCCI_CAV(fieldVerlFak, elem, sg7_10, null, "Z16", "Z28",
                            formatNumber(verlFak, 0, 3), null, null);
        }
    }

    protected void addFieldMesseinrichtungMalo(ECOUNT_Element meld, SG10 sg10)
                    throws XMLException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.fieldMesseinrichtungMalo
                        : fieldStore.zptMesseinrichtungMalo;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(meld, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI_CAV(field, meld, sg10, null, "Z83", value, null, null, null, null);
            }
        }
    }

    protected void addFieldBetriebszustand(ECOUNT_Element elem, SG8 sg8, String cci_7059,
                    boolean isDetail) throws XMLException, EdifactException {
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.fieldBetriebszustand : fieldStore.zptBetriebszustand;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI(field, elem, new SG10(sg8), cci_7059, value, null);
            }
        }
    }

    protected void addAbwicklungsmodell(ECOUNT_Element elem, SG8 sg8)
                    throws XMLException, EdifactException {
        if (elem instanceof UTM_ZAEHLPUNKT_DATEN
                        && fieldStore.zptAbwicklungsmodell.isValidFor(umdVer)) {
            String cci_7037 = getCheckLovValue(elem, umdVer, fieldStore.zptAbwicklungsmodell,
                            false);
            if (StringTools.isNotNull(cci_7037))
                addSG10_CCI(sg8, "ZA2", cci_7037);
        }
    }

    protected void addBetriebszustandMarktlokation(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
                    throws XMLException, EdifactException {
        if (ver.from52e) {
            I_EDIFACT_FieldSpec field =
                            isDetail ? fieldStore.fieldBetriebszustand : fieldStore.zptBetriebszustand;
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                // From 5.2e only ZB9 and ZD3 are accepted. Any other value is reported as an error
                // and nothing is written. Before 5.2e this method writes nothing at all.
                if (StringTools.in(value, new String[]{"ZB9", "ZD3"})) {
                    addCCI(field, elem, new SG10(sg8), "Z42", value, null);
                } else {
                    error("Ungültiger Wert für " + field.getName() + " '" + value +
                                    "' in Version " + umdVer.getVersionCode() + " (erlaubt ZB9, ZD3)");

                }
            }
        }
    }

    protected void addFieldVerantwortlicher(ECOUNT_Element elem, SG8 sg8, boolean exportCAV)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.zptVerantwortlicher : fieldStore.fieldAggVerantwortung;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                SG10 sg10 = new SG10(sg8);
                addCCI(field, elem, sg10, "6", value, null);
                // The Betriebssituation CAV is added only for detail elements and only when the
                // caller asks for it.
                if (exportCAV && isDetail) {
                    String cav_7111 = getValue(fieldStore.zptBetriebssituation, elem);
                    addCAV(sg10, cav_7111, null);
                }
            }
        }
    }

    protected void addFieldAggVerantwortungBisher(ECOUNT_Element elem, SG8 sg8)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptAggVerantwortungBisher
                        : fieldStore.fieldAggVerantwortungBisher;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI(field, elem, new SG10(sg8), "Z31", value, null);
            }
        }
    }

    protected void addFieldPrognoseGrdl(ECOUNT_Element elem, SG8 sg8)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.zptPrognoseGrdl : fieldStore.fieldPrognoseGrdl;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                // One SG10 holds the CCI, followed by one CAV for each list value that is present
                // and passes the LOV check. Entries that fail the check are skipped silently.
                SG10 sg10 = new SG10(sg8);
                addCCI(field, elem, sg10, null, value, null);
                I_EDIFACT_FieldSpec fieldDetail =
                                isDetail ? fieldStore.zptZv : fieldStore.fieldZv;
                Iterator<String> it = fieldDetail.getListAtt(elem);
                while (it.hasNext()) {
                    String detailValue = it.next();
                    if (StringTools.isNotNull(detailValue) && checkLovOK(detailValue, fieldDetail,
                                    elem)) {
                        addCAV(sg10, detailValue, null);
                    }
                }
            }
        }
    }

    protected void addFieldPrognoseGrdlBisher(ECOUNT_Element elem, SG8 sg8)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.zptPrognoseGrdlBisher : fieldStore.fieldPrognoseGrdlBisher;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                // Same structure as addFieldPrognoseGrdl, using the previous-value fields.
                SG10 sg10 = new SG10(sg8);
                addCCI(field, elem, sg10, null, value, null);
                I_EDIFACT_FieldSpec fieldDetail =
                                isDetail ? fieldStore.zptZvBisher : fieldStore.fieldZvBisher;
                Iterator<String> it = fieldDetail.getListAtt(elem);
                while (it.hasNext()) {
                    String detailValue = it.next();
                    if (StringTools.isNotNull(detailValue) && checkLovOK(detailValue, fieldDetail,
                                    elem)) {
                        addCAV(sg10, detailValue, null);
                    }
                }
            }
        }
    }

    protected void addFieldBilanzierungswahlrecht(ECOUNT_Element meld, SG10 sg10)
                    throws XMLException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.fieldBilanzierungsWahlrecht : fieldStore.zptBilanzierungsWahlrecht;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(meld, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI_CAV(field, meld, sg10, null, "Z84", value, null, null, null, null);
                // From 5.2e every valid reason value becomes another Z84 CCI/CAV in the same SG10,
                // reported under the main field.
                if (ver.from52e) {
                    I_EDIFACT_FieldSpec fieldGrund = isDetail ? fieldStore.fieldBilanzierungsWahlrechtGrund
                                    : fieldStore.zptBilanzierungsWahlrechtGrund;
                    Iterator<String> it = fieldGrund.getListAtt(meld);
                    while (it.hasNext()) {
                        String valueGrund = it.next();
                        if (StringTools.isNotNull(valueGrund) && checkLovOK(valueGrund, fieldGrund, meld)) {
                            addCCI_CAV(field, meld, sg10, null, "Z84", valueGrund, null, null, null, null);
                        }
                    }
                }
            }
        }
    }

    protected void addFieldMesswertuebermittlungsfallMarktlokation(ECOUNT_Element meld, SG10 sg10)
                    throws XMLException, ParseException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.fieldMueMalo : fieldStore.zptMueMalo;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(meld, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI_CAV(field, meld, sg10, null, "Z78", value, null, null, null, null);
            }
        }
    }

    protected void addFieldMesswertuebermittlungsfallMesslokation(ECOUNT_Element meld, SG8 sg8)
                    throws XMLException, ParseException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.fieldMueMelo : fieldStore.zptMueMelo;
        if (field.isValidFor(umdVer)) {
            // Unlike the Prognose fields, each valid list value gets its own SG10 group.
            Iterator<String> it = field.getListAtt(meld);
            while (it.hasNext()) {
                String value = it.next();
                if (StringTools.isNotNull(value) && checkLovOK(value, field, meld)) {
                    SG10 sg10 = new SG10(sg8);
                    addCCI_CAV(field, meld, sg10, null, "Z85", value, null, null, null, null);
                }
            }
        }
    }

    protected void addFieldArtErzeug(ECOUNT_Element meld, SG7or10 sg7_10)
                    throws XMLException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.zptArtErzeug : fieldStore.fieldArtErzeug;
        // This field has no version check. It is written whenever a value is present and passes
        // the LOV check.
        String art = getValue(field, meld);
        if (StringTools.isNotNull(art)) {
            if (checkLovOK(art, field, meld)) {
                addCCI_CAV(field, meld, sg7_10, null, "Z34", art, null, null, null);
            }
        }
    }

    /**
     * Lets the same CCI/CAV helpers write into SG7 or SG10, which use different segment
     * descriptors.
     */
    protected interface SG7or10 extends AbstractEdiMsg_Writer.SegmentGroupResolver {

        SegmentDescriptor getLocCCI();

        SegmentDescriptor getLocCAV();

        SG7or10 newInstance();
    }

    /**
     * Captures loc.sg4 at construction time, so loc must already be set.
     */
    protected class SG4 extends AbstractEdiMsg_Writer.DefaultSegmentGroupResolver {

        public SG4() {
            super(UTILMD_Writer_Base.this.msgData, UTILMD_Writer_Base.this.loc.sg4);
        }
    }

    protected class SG10 extends AbstractEdiMsg_Writer.ChildSegmentGroupResolver
                    implements SG7or10 {

        public SG10(SG8 sg8) {
            // Every new instance creates a separate SG10 group under the given SG8.
            super(sg8, UTILMD_Writer_Base.this.loc.sg10);
        }

        @Override
        public SegmentDescriptor getLocCCI() {
            return UTILMD_Writer_Base.this.loc.sg10CCI;
        }

        @Override
        public SegmentDescriptor getLocCAV() {
            return UTILMD_Writer_Base.this.loc.sg10CAV;
        }

        @Override
        public SG10 newInstance() {
            return new SG10((SG8)parent);
        }
    }
}
