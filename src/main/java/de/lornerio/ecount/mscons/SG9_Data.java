/*
 * Builds the XML output for one MSCONS SG9 line item. Depending on the SG6 data and the message
 * type, it writes a LINIE with LASTGANG series, an MSCN_LIN with MSCN_QTY children, or standalone
 * ZAEHLERSTAND elements; the shape is fixed in the constructor. Callers set the position number
 * and OBIS code first. They then feed SG10 data through addElem_VERBRAUCH, addElem_LASTGANG with
 * validateTlPeriode, or addZst, and finish with close. A LINIE's attributes are completed lazily
 * on the first value, and each LASTGANG stays open in currentLG until lgComplete closes it, pads
 * it or reports it, and attaches it only if no APERAK error was flagged.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.obis.GasMessGroesse;
import de.lornerio.ecount.obis.Medium;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.ECOUNT_ElementFactory;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LinElement;
import de.lornerio.ecount.xml.MSCN_LIN;
import de.lornerio.ecount.xml.MSCN_QTY;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.VERBRAUCH;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps per-SG9 state between calls. sg9Obis and sg9ParsedObis are also read from other instances
 * through sg10.sg9Data, as in checkInitLin and addElem_LASTGANG.
 */
class SG9_Data extends SG_Data {

    /**
     * LIN position number from setLIN_DE1082. It is used in the PS identifiers, the PS BEZEICHNUNG
     * and the log line in lgComplete, so it should be set before setObis and before the first
     * value.
     */
    private String lin_de1082;

    /**
     * When true, close skips the missing-SG10-values warning for a LINIE that never received a
     * value; that LINIE is still closed.
     */
    public boolean ignore = false;
    private final de.lornerio.edifact.structure.data.SegmentGroupData sg9;
    private final SG6_Data sg6Data;
    final EdifactErrorHandler errorHandler;
    private final MSCONS_Locators loc;

    private final LINIE linElem;
    /**
     * Set by setObis only for a Brennwert OBIS whose LINIE already carries FK_ID2 exactly equal to
     * GAS_BRENNWERT. It makes checkInitLin tag the LINIE by status and makes checkCurrentLin look
     * for mixed statuses.
     */
    private boolean splitBrw = false;
    /**
     * Records which status the LINIE was tagged with on its first initialization. At most one of
     * these two is set, and checkCurrentLin warns when later SG10s bring the other status.
     */
    private LINIE linElemBrwVorl = null;
    private LINIE linElemBrwEndg = null;
    final MSCONS_TYPE msconsType;
    private final EdifactXmlAssignmentManager xmlEdiAmgr;
    /**
     * The open series. It is null between lgComplete and the next addElem_LASTGANG.
     */
    private LASTGANG currentLG = null;
    /**
     * Set by validateTlPeriode and by the SLP check in lgComplete. lgComplete reads it to decide
     * whether to attach the series and then resets it.
     */
    private boolean foundAperakErrorInCurrentLG = false;
    /**
     * Start of the open series in epoch milliseconds, or -1 before any series. lgComplete pads
     * from the start of that month up to this value.
     */
    private long lgStartTimestamp = -1;
    private final SG6_Data parentSg6Data;
    PERIODE periode;
    /**
     * Interval length in milliseconds, taken from the first SG10 span. -1 means not yet fixed, and
     * validateTlPeriode sets it back to -1 when the span maps to no PERIODE.
     */
    long currentPeriode = -1;
    String sg9Obis = null;
    ObisCode sg9ParsedObis = null;
    boolean isBrwZza = false;
    /**
     * Position reached in the open series. addElem_LASTGANG sets it to the series start, and
     * lgComplete pads onward from it to the next month start.
     */
    long currentTimestamp = -1;
    /**
     * nks and vks are kept for hasNks and hasVks, and are pushed into the ZAEHLERSTAND elements
     * that exist when they are set.
     */
    private BigDecimal nks = null;
    private BigDecimal vks = null;

    private static final Log logger = LogFactory.getLog(SG9_Data.class);

    /**
     * First SG10 DTM+163 and last SG10 DTM+164 of the series. The SLP check in lgComplete passes
     * both to Calendar.setTime when version 2.2b or later is set, so they must be non-null by
     * then.
     */
    protected Date firstSG10DTM163;
    protected Date lastSG10DTM164;
    private de.lornerio.edifact.structure.data.SegmentGroupData sg5;
    final MSCONS_Settings settings;
    final MSCN_LIN mscnLin;
    /**
     * Calendar handed in by the caller and reused for the end-date subtraction in addZst. Its time
     * is overwritten on each use, so nothing may be kept in it across calls.
     */
    final Calendar checkCalendar;

    /**
     * Decides the output shape once, since linElem and mscnLin are final. An SG6 with mscnZpt gets
     * an MSCN_LIN. ZST gets neither element, because its values become ZAEHLERSTAND via addZst.
     * Every other case gets a new LINIE under the current ZPT, associated with this SG9. PS
     * messages without an SG6 period default to M15.
     */
    SG9_Data(SG6_Data parentSg6Data, SegmentGroupData sg9, MSCONS_TYPE msconsType, EdifactErrorHandler errorHandler,
             MSCONS_Locators loc, SG6_Data sg6Data, EdifactXmlAssignmentManager xmlEdiAmgr,
             MSCONS_Settings settings, SegmentGroupData sg5, Calendar checkCalendar) throws XMLException {
        this.parentSg6Data = parentSg6Data;
        this.sg9 = sg9;
        this.sg5 = sg5;
        this.sg6Data = sg6Data;
        this.msconsType = msconsType;
        this.errorHandler = errorHandler;
        this.loc = loc;
        this.xmlEdiAmgr = xmlEdiAmgr;
        this.checkCalendar = checkCalendar;

        periode = sg6Data.periode;
        if(periode == null && msconsType == MSCONS_TYPE.PS)
            periode = PERIODE.M15;

        if(sg6Data.mscnZpt!=null){
            linElem = null;
            mscnLin = sg6Data.addElem_MSCN_LIN();
        }else{
            mscnLin = null;
            if (msconsType == MSCONS_TYPE.ZST)
                linElem = null;
            else {
                linElem = sg6Data.currentZPT.addElem_LINIE();
                if (xmlEdiAmgr != null)
                    xmlEdiAmgr.addAssociation(linElem, sg9);
            }
        }
        this.settings = settings;
    }

    /**
     * Closes the MSCN_LIN attributes before the first quantity, so the position number and OBIS
     * must already be set. Later calls find the attributes complete and only add the quantity.
     */
    public MSCN_QTY addElem_MSCN_QTY() throws XMLException {
        if(!mscnLin.isAttributesComplete())
            mscnLin.attributesComplete();
        return mscnLin.addElem_MSCN_QTY();
    }

    public boolean hasNks() {
        return nks != null;
    }

    public boolean hasVks() {
        return vks != null;
    }

    /**
     * For the MSCN_LIN shape the number goes straight into POSITIONSNR. For a LINIE it is only
     * stored, for later use by setLinIdents and setObis.
     */
    public void setLIN_DE1082(String positionsnummer) throws ElementFormatException {
        this.lin_de1082 = positionsnummer;
        if(mscnLin!=null)
            mscnLin.setAtt_POSITIONSNR(positionsnummer);
    }

    public String getLIN_DE1082() {
        return lin_de1082;
    }

    /**
     * Only ZAEHLERSTAND elements that exist at this moment receive the value. addZst does not
     * apply nks, so elements created later keep the attribute unset; setVks below behaves the same
     * way.
     */
    public void setNks(BigDecimal n) throws ElementFormatException {
        this.nks = n;
        if (zstElems != null) {
            for (ZAEHLERSTAND zst : zstElems)
                zst.setAtt_NACHKOMMASTELLEN(n);
        }
    }

    public void setVks(BigDecimal n) throws ElementFormatException {
        this.vks = n;
        if (zstElems != null) {
            for (ZAEHLERSTAND zst : zstElems)
                zst.setAtt_VORKOMMASTELLEN(n);
        }
    }

    /**
     * Runs before every value added to a LINIE. The first call sets FK_ID2 for split Brennwert
     * series, writes identifiers through setLinIdents and closes the attributes; later calls only
     * check for mixed statuses. With FK2 mapping, is13007 or status 220 gives GAS_ENDGUELTIG and
     * 187 gives GAS_VORLAEUFIG, while any other status only logs and leaves FK_ID2 as it was.
     * Without FK2 mapping, the OBIS of the SG10's SG9 becomes FK_ID2.
     */
    private void checkInitLin(SG10_Data sg10) throws EdifactException, XMLException {
        if (!linElem.isAttributesComplete()) {
            if (splitBrw && sg10 != null) {
                if (settings.isObisMappingFK2()) {
                    if (settings.is13007() || "220".equals(sg10.qty6063)) {
                        linElem.setAtt_FK_ID2("GAS_BRENNWERT;GAS_ENDGUELTIG");
                        linElemBrwEndg = linElem;
                    } else if ("187".equals(sg10.qty6063)) {
                        linElem.setAtt_FK_ID2("GAS_BRENNWERT;GAS_VORLAEUFIG");
                        linElemBrwVorl = linElem;
                    } else {
                        String msg = "In " + sg6Data.zptName
                                + ": Brennwert-Status sollte 187 oder 220 sein, gefunden: " + sg10.qty6063;
                        logger.warn(msg);
                    }
                } else {
                    if (sg10.sg9Data != null) {
                        linElem.setAtt_FK_ID2(sg10.sg9Data.sg9Obis);
                    }
                }
            }
            setLinIdents(linElem);
            // A missing OBIS is only a warning, while ZST without SG7 RFF+MG is reported as an
            // error.
            if (sg9Obis == null)
                errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_13, sg9.getParentData(), "Missing SG9.PIA with OBIS in " + sg6Data.zptName));
            if (msconsType == MSCONS_TYPE.ZST && sg6Data.sg7RffMg == null)
                errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, sg6Data.sg6, "Missing SG7.RFF+MG in " + sg6Data.zptName));
        } else {
            checkCurrentLin(sg10);
        }
    }

    /**
     * Example: the first SG10 had status 220, so linElemBrwEndg is set, and a later SG10 with 187
     * then raises the E_12 warning. Statuses other than 187 and 220 are not checked.
     */
    void checkCurrentLin(SG10_Data sg10) throws EdifactException {
        if (splitBrw && sg10 != null) {
            if (StringTools.eq(sg10.qty6063, "220")) {
                if (linElemBrwVorl != null)
                    errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, sg10.segQTY, "Mixed status 187 and 220 in calorific value in " + sg6Data.zptName));
            } else if (StringTools.eq(sg10.qty6063, "187"))
                if (linElemBrwEndg != null)
                    errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, sg10.segQTY, "Mixed status 220 and 187 in calorific value in " + sg6Data.zptName));
        }
    }

    /**
     * Fills FK_ID1 and FK_ID2 by message type. For example, PS with position 3 and OBIS X gives
     * FK_ID2 "3#X". EUZ, and the default types when is13026 holds, join sg6BlkAn;sg6BlkVon and
     * sg6BilGebiet;sg8Cci15EegTyp;sg9Obis with semicolons. EM appends appRef after any FK_ID2
     * already set by checkInitLin. GRP_MERKMAL is set last before attributesComplete, and the
     * named identifiers are added only after that call.
     */
    void setLinIdents(LinElement linElem) throws ElementFormatException, XMLException {
        switch (msconsType) {
            case EUZ:
                linElem.setAtt_FK_ID1(sg6Data.sg6BlkAn + ";" + sg6Data.sg6BlkVon);
                linElem.setAtt_FK_ID2(sg6Data.sg6BilGebiet + ";" + sg6Data.sg8Cci15EegTyp + ";" + sg9Obis);
                break;
            case ZST:
                linElem.setAtt_FK_ID2(sg9Obis);
                break;
            case PS:
                linElem.setAtt_FK_ID1(sg6Data.sg6Profilschar + '#' + sg6Data.sg6Dtm157String);
                linElem.setAtt_FK_ID2(lin_de1082 + '#' + sg9Obis);
                break;
            case EM:
                if (settings.isUseFkid2SuffixForEM()) {
                    String currentFkid2 = linElem.getAtt_FK_ID2();
                    linElem.setAtt_FK_ID2(currentFkid2 != null ? currentFkid2 + ";" + msconsType.appRef : msconsType.appRef);
                }
                break;
            default:
                if (settings.is13026()) {
                    linElem.setAtt_FK_ID1(sg6Data.sg6BlkAn + ";" + sg6Data.sg6BlkVon);
                    linElem.setAtt_FK_ID2(sg6Data.sg6BilGebiet + ";" + sg6Data.sg8Cci15EegTyp + ";" + sg9Obis);
                }
                break;
        }
        linElem.setAtt_GRP_MERKMAL(sg6Data.grpCriteria);
        linElem.attributesComplete();
        addLinIdent(linElem, "BLK_VON", sg6Data.sg6BlkVon);
        addLinIdent(linElem, "BLK_AN", sg6Data.sg6BlkAn);
        addLinIdent(linElem, "BIL_GEBIET", sg6Data.sg6BilGebiet);
        addLinIdent(linElem, "EEG_ZR_TYP", sg6Data.sg8Cci15EegTyp);
        addLinIdent(linElem, "SLP_NAME", sg6Data.sg6SlpName);
        // Only PS adds an Einheit identifier, and only when the parsed OBIS carries a unit.
        if (msconsType == MSCONS_TYPE.PS && sg9ParsedObis != null && sg9ParsedObis.einheit != null) {
            addLinIdent(linElem, "Einheit", sg9ParsedObis.einheit.einheit);
        }

    }

    /**
     * Initializes the LINIE with no SG10 context, so no Brennwert status tagging happens. It then
     * adds a consumption value with the configured VORGANGSART.
     */
    public VERBRAUCH addElem_VERBRAUCH() throws EdifactException, XMLException {
        checkInitLin(null);
        VERBRAUCH vbr = linElem.addElem_VERBRAUCH();
        vbr.setAtt_VORGANGSART(settings.getVorgangsart());
        return vbr;
    }

    /**
     * Finishes the SG9. A LINIE whose attributes are still open never got a value, so a Z29
     * warning is raised unless ignore is set. Otherwise a still-open series is completed as a
     * regular end (isGap false), which runs the month-boundary checks. In the ZST shape each
     * collected ZAEHLERSTAND is closed, and an existing MSCN_LIN is closed in either case.
     */
    void close() throws EdifactException, XMLException {
        if (linElem != null) {
            if (!linElem.isAttributesComplete()) {
                if (!ignore) {
                    String msg = "Missing SG10 values in " + sg6Data.zptName;
                    errorHandler.warning(new MSCONS_APERAK_Exception(sg9, msg, EdifactException.APERAK_ERROR_CODE.Z29, "Mengenangaben"));
                }
                linElem.attributesComplete();
            } else if (currentLG != null)
                lgComplete(false, null);
            linElem.elementComplete();
        } else {
            if (zstElems != null) {
                for (ZAEHLERSTAND zst : zstElems) {
                    zst.attributesComplete();
                    zst.elementComplete();
                }
            }
        }
        if (mscnLin != null) {
            if (!mscnLin.isAttributesComplete())
                mscnLin.attributesComplete();
            mscnLin.elementComplete();
        }

    }

    /**
     * Null until the first addZst. It holds every ZAEHLERSTAND of this SG9 so that close, setNks
     * and setVks can reach them.
     */
    private Collection<ZAEHLERSTAND> zstElems = null;

    /**
     * Creates one ZAEHLERSTAND per SG10 through the parent SG6 and copies in the OBIS, unit,
     * status flags and dates. Brennwert and ZZahl series from MSCONS 2.1d onward take the first
     * branch, where DTM+163 and DTM+164 are required and DTM+9 only draws a warning. Other
     * readings require DTM+9 unless version 2.4a or later is set.
     */
    void addZst(SG10_Data currentSg10Data, MSCONS_Version msconsVersion) throws EdifactException, XMLException {
        ZAEHLERSTAND zst = parentSg6Data.addElem_ZAEHLERSTAND(this, msconsVersion);
        if (xmlEdiAmgr != null)
            xmlEdiAmgr.addAssociation(zst, currentSg10Data.sg10);
        if (zstElems == null)
            zstElems = new ArrayList<ZAEHLERSTAND>();
        zstElems.add(zst);

        setUnit(zst, ZAEHLERSTAND::setAtt_EINHEIT);
        zst.setAtt_EDIS_KENNZ(sg9Obis);
        zst.setAtt_FLAG(currentSg10Data.qty6063decoded);
        zst.setAtt_FLAG_ORIG(currentSg10Data.qty6063);
        if (currentSg10Data.sts8Values != null)
            zst.setAtt_STS_ZUSATZ(currentSg10Data.sts8Values.toString());
        zst.setAtt_STS_GAS(currentSg10Data.stsGasQuali);
        zst.setAtt_STS_EWB(currentSg10Data.stsEwb);
        zst.setAtt_STS_KG(currentSg10Data.stsKorrekturgrund);
        zst.setAtt_STS_PLAUSI(currentSg10Data.stsPlausi);
        zst.setAtt_STS_GRUND_EWB(currentSg10Data.stsGrundErsatzwertbildung);
        boolean isMscons21d = this.isBrwZza && msconsVersion.ge(MSCONS_Version.MSCONS_2_1d);
        if (isMscons21d) {   // | LIN | SG9 PIA+Z03++OBIS:1:133 | SG10 | DTM+163 |  DTM+164 | QTY+220
            if (currentSg10Data.dtm9Date != null) {
                zst.setAtt_ABLESEZEITPUNKT(ElementUtility.dateTime2String(currentSg10Data.dtm9Date));
                errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_15, currentSg10Data.sg10,
                        "SG10.DTM+9 not allowed in this data model"));
            }
            if (currentSg10Data.dtm163Date != null) {
                zst.setAtt_VON(ElementUtility.dateTime2String(currentSg10Data.dtm163Date));
            } else {
                errorHandler.error(
                        new EdifactDataCodeException(EDI_ERROR.E_13, currentSg10Data.sg10, "Missing SG10.DTM+163"));
            }
            if (currentSg10Data.dtm164Date != null) {
                zst.setAtt_BIS(ElementUtility.dateTime2String(currentSg10Data.dtm164Date));
            } else {
                errorHandler.error(
                        new EdifactDataCodeException(EDI_ERROR.E_13, currentSg10Data.sg10, "Missing SG10.DTM+164"));
            }
            if (settings.isVersionGE24a()) {
                if (settings.isSendUhrzeitToEcount()) {
                    this.setInfoForUsingAddVerbrauchsdaten4(currentSg10Data, zst);
                } else if (settings.isSubtractEndDate() && currentSg10Data.dtm164Date != null) {
                    // Example: a DTM+164 of 6 Jan 06:00 has its hour set to 0 and is moved back
                    // one day, giving BIS 5 Jan 00:00; the minutes and seconds are kept. This
                    // overwrites the BIS written above.
                    checkCalendar.setTime(currentSg10Data.dtm164Date);
                    checkCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    checkCalendar.add(Calendar.DAY_OF_YEAR, -1);
                    zst.setAtt_BIS(DateUtil.dateTime2StringBerlin(checkCalendar.getTime()));
                }
            }
        } else {
            if (currentSg10Data.dtm9Date != null) {
                // ERFASSUNGSART is written only for the first source seen, so DTM+9 wins over
                // DTM+60 on the same SG10.
                zst.setAtt_ABLESEZEITPUNKT(DateUtil.dateTime2StringBerlin(currentSg10Data.dtm9Date));
                setErfassungsart("DM9");
            } else if (!settings.isVersionGE24a()) {
                errorHandler.error(
                        new EdifactDataCodeException(EDI_ERROR.E_13, currentSg10Data.sg10, "Missing SG10.DTM+9"));
            }
            if (currentSg10Data.dtm163Date != null)
                zst.setAtt_VON(DateUtil.dateTime2StringBerlin(currentSg10Data.dtm163Date));
            if (currentSg10Data.dtm164Date != null)
                zst.setAtt_BIS(DateUtil.dateTime2StringBerlin(currentSg10Data.dtm164Date));
            if (currentSg10Data.dtm7Date != null)
                zst.setAtt_NUTZUNGSZP(DateUtil.dateTime2StringBerlin(currentSg10Data.dtm7Date));
            if (currentSg10Data.dtm60Date != null) {
                zst.setAtt_AENDERUNGSZPT(DateUtil.dateTime2StringBerlin(currentSg10Data.dtm60Date));
                setErfassungsart("D60");
            }
            setInfoForUsingAddVerbrauchsdaten4(currentSg10Data, zst);
        }
        if (currentSg10Data.dtm145Date != null) {
            zst.setAtt_ZEITSTEMPEL_WERT(DateUtil.dateTime2StringBerlin(currentSg10Data.dtm145Date));
        }
        // Local flag, separate from the isBrwZza field. It drives TYP_BRW_ZZA and requires raw
        // DTM+163 and DTM+164 segments for Brennwert and ZZahl. Energiewert is typed ZST without
        // that requirement.
        if (sg9ParsedObis != null && sg9ParsedObis.hasGasMessgroesse()) {
            boolean isBrwZza = false;

            switch (sg9ParsedObis.getGasMessgroesse()) {
                case Brennwert:
                    zst.setAtt_TYP_BRW_ZZA("BRW");
                    isBrwZza = true;
                    break;
                case ZZahl:
                    zst.setAtt_TYP_BRW_ZZA("ZZA");
                    isBrwZza = true;
                    break;
                case Energiewert:
                    zst.setAtt_TYP_BRW_ZZA("ZST");
                    break;
                default:
                    break;
            }
            if (isBrwZza) {
                if (currentSg10Data.dtm163 == null) {
                    errorHandler.error(
                            new EdifactDataCodeException(EDI_ERROR.E_13, currentSg10Data.sg10, "Missing SG10.DTM+163"));
                }
                if (currentSg10Data.dtm164 == null) {
                    errorHandler.error(
                            new EdifactDataCodeException(EDI_ERROR.E_13, currentSg10Data.sg10, "Missing SG10.DTM+164"));
                }
            }
        }
        // The value is set last, after all attributes.
        zst.setValue(currentSg10Data.value);
    }

    /**
     * Lets setUnit write the unit through a method reference such as ZAEHLERSTAND::setAtt_EINHEIT
     * or LINIE::setAtt_EINHEIT.
     */
    protected interface UnitSetter<E extends ECOUNT_Element> {

        void setUnit(E elem, String unit) throws ElementFormatException;

    }

    /**
     * Calls the setter only when an OBIS was parsed and it reports a unit; otherwise the attribute
     * stays unset.
     */
    protected <E extends ECOUNT_Element> void setUnit(E elem, UnitSetter<E> unitSetter) throws ElementFormatException {
        String unit = null;
        if (sg9ParsedObis != null) {
            unit = sg9ParsedObis.getEinheit();
        }
        if (unit != null) {
            unitSetter.setUnit(elem, unit);
        }
    }

    /**
     * The first writer wins: the value is set only if the counter exists, its attributes are still
     * open and ERFASSUNGSART is still empty.
     */
    private void setErfassungsart(String erfassungsart) throws ElementFormatException {
        ZAEHLER z = parentSg6Data.getZaeElem();
        if (z != null && !z.isAttributesComplete())
            if (StringTools.isNull(z.getAtt_ERFASSUNGSART()))
                z.setAtt_ERFASSUNGSART(erfassungsart);
    }

    /**
     * Only ever sets UHRZEIT_JN to J and never clears it. Example: DTM+7 in format 303 together
     * with a DTM+9 in another format leaves the flag unset.
     */
    private void setInfoForUsingAddVerbrauchsdaten4(SG10_Data sg10, ZAEHLERSTAND zst) throws ElementFormatException {
        boolean setUhrzeit = false;
        // Uhrzeit setzen, wenn DTM+163/164/9/60 im Format 303 geliefert wurde,
        // oder DTM+7 im Format 303 ohne DTM+9 und DTM+60
        if (sg10.dtm163_303 || sg10.dtm164_303 || sg10.dtm9_303 || sg10.dtm60_303) {
            setUhrzeit = true;
        } else {
            if (sg10.dtm7_303 && sg10.dtm9Date == null && sg10.dtm60Date == null)
                setUhrzeit = true;
        }
        if (setUhrzeit) {
            zst.setAtt_UHRZEIT_JN("J");
        }
    }

    /**
     * Must run before the first value, because checkInitLin closes the LINIE attributes written
     * here. splitBrw is also decided here, from the FK_ID2 the LINIE already carries. A null
     * ObisCode stores the string but writes nothing, and the MSCN_LIN shape only receives OBIS_KZ.
     */
    void setObis(ObisCode obis, String sObis) throws XMLException {
        this.sg9ParsedObis = obis;
        this.sg9Obis = sObis;
        if (obis != null) {
            // This field is only ever switched on. addZst uses it to choose the 2.1d date
            // handling.
            if (obis.isGasMessgroesseIn(new GasMessGroesse[]{GasMessGroesse.Brennwert, GasMessGroesse.ZZahl}))
                this.isBrwZza = true;
            if (linElem != null) {
                setUnit(linElem, LINIE::setAtt_EINHEIT);

                linElem.setAtt_OBIS_CODE(sObis);

                if(settings.isVersionGE22i()
                        && settings.is13007()){
                    // Brennwert und Z-Zahl als Lastgang importieren
                    linElem.setAtt_IMPORT_BRW_ZZA_AS_LG("Y");
                }
                // The PS label is built from the position number, so setLIN_DE1082 must have been
                // called first.
                if (msconsType == MSCONS_TYPE.PS)
                    linElem.setAtt_BEZEICHNUNG("TMZ " + lin_de1082);
                else
                    linElem.setAtt_BEZEICHNUNG(obis.beschreibung);

                if (obis.eMedium == Medium.Gas) {
                    if (obis.getGasMessgroesse() != null) {
                        switch (obis.getGasMessgroesse()) {
                            case Brennwert:
                                linElem.setAtt_BRW_ZZA_LG("BRW");
                                String fkId2 = linElem.getAtt_FK_ID2();
                                if (fkId2 != null && fkId2.equals("GAS_BRENNWERT"))
                                    splitBrw = true;
                                break;
                            case ZZahl:
                                linElem.setAtt_BRW_ZZA_LG("ZZA");
                                break;
                            case Energiewert:
                                linElem.setAtt_BRW_ZZA_LG("LG");
                                break;
                        }
                    }
                }
            } else {
                if (mscnLin != null)
                    mscnLin.setAtt_OBIS_KZ(sObis);
            }
        }
    }

    /**
     * Fixes the interval from the first SG10 span and checks each later span against it. Example:
     * 00:00 to 00:15 gives currentPeriode 900000 and interval 15 for PERIODE.getPeriode. If the
     * lookup throws and isGasbeschaffenheit or is13008 holds, a span of exactly one calendar month
     * is accepted as MONTHLY, and currentPeriode keeps that month's length. Otherwise the span
     * gets a Z30 error and the series is flagged, so lgComplete drops it.
     */
    void validateTlPeriode(SG10_Data sg10Data, long beginTimestamp, long endTimestamp,
                           MSCONS_Settings settings, Calendar checkCalendar) throws EdifactException {
        if (currentPeriode < 0) {
            currentPeriode = endTimestamp - beginTimestamp;
            int interval = (int) (currentPeriode / 60000);
            try {
                periode = PERIODE.getPeriode(interval);
            } catch (IntervalException e) {
                if (settings.isGasbeschaffenheit()
                        || settings.is13008()) {
                    checkCalendar.setTimeInMillis(beginTimestamp);
                    checkCalendar.add(Calendar.MONTH, 1);
                    long compareTime = checkCalendar.getTimeInMillis();
                    if (compareTime == endTimestamp) {
                        periode = PERIODE.MONTHLY;
                        return;
                    }
                }
                // Reset so that the next SG10 tries again to fix the interval.
                currentPeriode = -1;
                String dateString = sg10Data.dtm163.getData(loc.locDTM_C507_2380);
                String msg = "Invalid interval " + interval + " from timestamps "
                        + dateString + " and " + sg10Data.dtm164.getData(loc.locDTM_C507_2380);
                foundAperakErrorInCurrentLG = true;
                String date = DateUtil.dateTime2StringBerlin(new Date(beginTimestamp));
                errorHandler.error(new MSCONS_APERAK_Exception(sg10Data.dtm164, msg,
                        EdifactException.APERAK_ERROR_CODE.Z30, date));
            }
        } else {
            // Tage mit Zeitumstellung haben eine abweichende Länge
            if (currentPeriode != endTimestamp - beginTimestamp) {
                // Applies only to DAILY series. When isTimeChangeDate returns 0, a span exactly
                // one hour longer than the stored one passes, for example 90000000 against
                // 86400000. A return of 1 accepts the span whatever its length.
                if (periode == PERIODE.DAILY) {
                    int timeChangeDate = DateUtil.isTimeChangeDate(new Date(beginTimestamp), new Date(endTimestamp));
                    switch (timeChangeDate) {
                        case 0:
                            if ((endTimestamp - beginTimestamp - 3600000) == currentPeriode)
                                return;
                            break;
                        case 1:
                            return;
                    }
                }
                // With incomplete months allowed, only spans longer than the stored interval are
                // let through; shorter ones still fail.
                if (settings.isAllowIncompleteMonth() && currentPeriode < (endTimestamp - beginTimestamp)) {
                    return;
                }
                String msg = "Invalid timestamps for interval " + (currentPeriode / 60000) + ": "
                        + sg10Data.dtm163.getData(loc.locDTM_C507_2380)
                        + " and " + sg10Data.dtm164.getData(loc.locDTM_C507_2380);
                foundAperakErrorInCurrentLG = true;
                String date = DateUtil.dateTime2StringBerlin(new Date(beginTimestamp));
                errorHandler.error(new MSCONS_APERAK_Exception(sg10Data.dtm164, msg,
                        EdifactException.APERAK_ERROR_CODE.Z30, "Mengenangaben", date));
            }
        }
    }

    public LASTGANG getCurrentLG() {
        return currentLG;
    }

    /**
     * Starts a new series. A previous series that is still open is completed as a gap (isGap
     * true), so without incomplete months an EUZ or BK series that stops early is reported as a
     * gap instead of a wrong end. The LASTGANG comes from the LINIE's factory when one exists, and
     * is attached to the LINIE only in lgComplete. sg10.sg9Data must be set for the USE_ZRQ check.
     */
    public LASTGANG addElem_LASTGANG(long beginTimestamp, SG10_Data sg10) throws XMLException, EdifactException {
        checkInitLin(sg10);
        if (currentLG != null && !currentLG.isComplete())
            lgComplete(true, sg10);
        if (linElem != null) {
            ECOUNT_ElementFactory elementFactory = linElem.getElementFactory();
            if (elementFactory != null)
                currentLG = elementFactory.createLASTGANG(null);
        }

        if (currentLG == null)
            currentLG = new LASTGANG();

        // USE_ZRQ is N when the feature is disabled, Y when it is activated for this OBIS, and
        // left unset otherwise.
        if (settings.isFeatureZRQDisabled()) {
            currentLG.setAtt_USE_ZRQ("N");
        } else if (settings.isFeatureZRQActivatedForObis(sg10.sg9Data.sg9ParsedObis)) {
            currentLG.setAtt_USE_ZRQ("Y");
        }
        // Einheit direkt im LASTGANG
        currentLG.setAtt_EINHEIT(linElem.getAtt_EINHEIT());
        currentLG.setAtt_BRW_ZZA_LG(linElem.getAtt_BRW_ZZA_LG());
        if (sg6Data.sg6Dtm9Date != null && msconsType == MSCONS_TYPE.SLP)
            currentLG.setAtt_GENERATED(ElementUtility.dateTime2String(sg6Data.sg6Dtm9Date));
        currentTimestamp = beginTimestamp;
        lgStartTimestamp = beginTimestamp;
        return currentLG;
    }

    /**
     * Closes the open series. For EUZ and BK, unless is13003_Z39 holds, the series must start and
     * end at 00:00 on the first of a month in the GermanCalendar. With incomplete months allowed,
     * the missing intervals are padded and a gap warning is added; otherwise Z30 errors are
     * raised. For SLP from 2.2b, SG6 DTM+293 is checked against the data span. The series is then
     * closed and either attached or logged and dropped.
     */
    void lgComplete(boolean isGap, SG10_Data currentSg10) throws XMLException, EdifactException {
        switch (msconsType) {
            case EUZ:
            case BK:
                if (settings.is13003_Z39())    // keine Auffüllung mit 0-Werten
                    break;
                Calendar cal = new GermanCalendar();
                cal.setTimeInMillis(lgStartTimestamp);
                // Example: a series starting 1 Mar 00:15 with 15-minute periods gets a new
                // LASTGANG whose one filled value ends at 00:15. The original values are copied in
                // after it, and the old element is destroyed.
                if (cal.get(Calendar.MINUTE) != 0 || cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.DAY_OF_MONTH) != 1) {
                    if (settings.isAllowIncompleteMonth()) {
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        long time = cal.getTime().getTime();
                        Date startTimeWarning = new Date(time);
                        // Padding needs a known interval, so when currentPeriode is still -1
                        // nothing is padded and no error is raised.
                        if (time < lgStartTimestamp && currentPeriode > 0) {
                            LASTGANG newLG = currentLG.getElementFactory().createLASTGANG(null);
                            newLG.setAtt_PERIODE(periode.code);
                            newLG.setAtt_EINHEIT(linElem.getAtt_EINHEIT());
                            newLG.setAtt_BRW_ZZA_LG(linElem.getAtt_BRW_ZZA_LG());
                            if (sg6Data.sg6Dtm9Date != null && msconsType == MSCONS_TYPE.SLP)
                                newLG.setAtt_GENERATED(ElementUtility.dateTime2String(sg6Data.sg6Dtm9Date));
                            if (currentLG != null) {
                                newLG.setAtt_BIL_MONTH(currentLG.getAtt_BIL_MONTH());
                                newLG.setAtt_MABIS_VERSION(currentLG.getAtt_MABIS_VERSION());
                            }
                            newLG.attributesComplete();

                            while (time < lgStartTimestamp) {
                                time += currentPeriode;
                                Date to = new Date(time);
                                LG_WERT wert = newLG.addElem_LG_WERT();
                                fillValue0N(wert, to);
                            }
                            for (LG_WERT w : currentLG.getElems_LG_WERT())
                                newLG.addElem_LG_WERT(w);
                            addGapWarnForEcount(newLG, startTimeWarning, new Date(lgStartTimestamp));
                            currentLG.destroy();
                            currentLG = newLG;
                        }
                    } else {
                        String dateString = DateUtil.dateTime2StringBerlin(new Date(lgStartTimestamp));
                        String msg = "Zeitreihe " + sg6Data.zptName + " beginnt nicht an Monatsgrenze: " + dateString;
                        SegmentGroupData source = currentSg10 != null ? currentSg10.sg10 : sg9;
                        errorHandler.error(new MSCONS_APERAK_Exception(source, msg, EdifactException.APERAK_ERROR_CODE.Z30, "Mengenangaben", dateString));
                    }
                }
                cal.setTimeInMillis(currentTimestamp);
                // Example: currentTimestamp 31 Mar 23:30 with 15-minute periods adds values ending
                // at 23:45 and at 00:00 on 1 Apr, followed by a gap warning.
                if (cal.get(Calendar.MINUTE) != 0 || cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.DAY_OF_MONTH) != 1) {
                    if (settings.isAllowIncompleteMonth()) {
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                        cal.set(Calendar.DAY_OF_MONTH, 1);

                        long endTimeToFill = cal.getTime().getTime();
                        // Each step writes a value stamped with the end of its interval, time +
                        // currentPeriode.
                        for (long time = currentTimestamp; currentPeriode > 0 && time < endTimeToFill; time += currentPeriode) {
                            LG_WERT wert = currentLG.addElem_LG_WERT();
                            fillValue0N(wert, new Date(time + currentPeriode));
                        }
                        addGapWarnForEcount(currentLG, new Date(currentTimestamp), new Date(endTimeToFill));
                    } else {
                        // Without padding, a call with isGap set (a new series has begun) reports
                        // a gap after currentTimestamp. A regular close reports instead that the
                        // series does not end on a month boundary.
                        if (isGap) {
                            String dateString = DateUtil.dateTime2StringBerlin(new Date(currentTimestamp));
                            String msg = "Zeitreihe " + sg6Data.zptName + " hat Lücke nach " + dateString;
                            SegmentGroupData source = currentSg10 != null ? currentSg10.sg10 : sg9;
                            errorHandler.error(new MSCONS_APERAK_Exception(source, msg, EdifactException.APERAK_ERROR_CODE.Z30, "Mengenangaben", dateString));
                        } else {
                            String dateString = DateUtil.dateTime2StringBerlin(new Date(currentTimestamp));
                            String msg = "Zeitreihe " + sg6Data.zptName + " endet nicht an Monatsgrenze: " + dateString;
                            SegmentGroupData source = currentSg10 != null ? currentSg10.sg10 : sg9;
                            errorHandler.error(new MSCONS_APERAK_Exception(source, msg, EdifactException.APERAK_ERROR_CODE.Z30, "Mengenangaben", dateString));
                        }
                    }
                }
                break;
            case SLP:
                // The span counts as at least a month when the last DTM+164 is not before the
                // first DTM+163 plus one month. Without DTM+293 such a series is a Z29 error. With
                // DTM+293 and a shorter span, a warning is added and MABIS_VERSION gets the
                // literal 6660 as a prefix.
                if (settings.isVersionGE22b()) {
                    Calendar checkCalendar = new GermanCalendar();
                    checkCalendar.setTime(firstSG10DTM163);

                    checkCalendar.add(Calendar.MONTH, 1);
                    long valueNextMonth = checkCalendar.getTimeInMillis();

                    checkCalendar.setTime(lastSG10DTM164);
                    long to = checkCalendar.getTimeInMillis();
                    boolean isIntervalMinimumAMonth = to >= valueNextMonth;

                    boolean hasDTM293 = sg6Data.sg6Dtm293Date != null;
                    if (!hasDTM293 && isIntervalMinimumAMonth) {
                        String msg = "Missing required segment SG6.DTM+293";
                        foundAperakErrorInCurrentLG = true;
                        errorHandler.error(new MSCONS_APERAK_Exception(sg5, msg, EdifactException.APERAK_ERROR_CODE.Z29,
                                "Erzeugungs-/ Aggregationszeitpunkt/ Versionsangabe", null));
                    } else if (hasDTM293 && !isIntervalMinimumAMonth) {
                        String msg = "Segment MaBiS-Versionsnummer (SG6.DTM+293) found " +
                                "but time interval is less than monthly " +
                                "(first SG10.DTM+163: " + firstSG10DTM163 + ", last SG10.DTM+164: " + lastSG10DTM164 + ")";
                        addWarning(currentLG, msg);
                        String version = currentLG.getAtt_MABIS_VERSION();
                        currentLG.setAtt_MABIS_VERSION("6660" + (version != null ? version : ""));
                    }
                }
                break;
        }
        // Both completion calls are guarded, because a padded copy already had attributesComplete
        // called on it.
        if (!currentLG.isAttributesComplete())
            currentLG.attributesComplete();
        if (!currentLG.isComplete()) {
            currentLG.elementComplete();
        }

        // A series is attached to the LINIE only when no APERAK error was flagged. The flag is
        // reset once the series is completed, so later series of this SG9 are judged on their own.
        if (!foundAperakErrorInCurrentLG) {
            linElem.addElem_LASTGANG(currentLG);
        } else {
            String startZeit = lgStartTimestamp > -1 ? ElementUtility.date2String(new Date(lgStartTimestamp)) : "-";
            logger.warn("Ignore ZPT: " + sg6Data.zptName + " Start-Zeit: " + startZeit + "(SG9+LIN+" + lin_de1082 + ") because APERAK-Errors found (no transfer to IMPORT-API)");
        }
        // Reset after every series, attached or not, so the next addElem_LASTGANG starts clean.
        foundAperakErrorInCurrentLG = false;
        currentLG = null;
    }

    /**
     * True only for ZST messages whose OBIS is Brennwert or ZZahl.
     */
    boolean isZstBrwZza() {
        return msconsType == MSCONS_TYPE.ZST && sg9ParsedObis != null &&
                sg9ParsedObis.isGasMessgroesseIn(new GasMessGroesse[]{GasMessGroesse.Brennwert, GasMessGroesse.ZZahl});
    }

    boolean isZZahl() {
        return sg9ParsedObis != null && sg9ParsedObis.isGasMessgroesseIn(new GasMessGroesse[]{GasMessGroesse.ZZahl});
    }

    boolean isBrennwert() {
        return sg9ParsedObis != null && sg9ParsedObis.isGasMessgroesseIn(new GasMessGroesse[]{GasMessGroesse.Brennwert});
    }

    /**
     * Compares the numeric medium field with 7, unlike setObis, which tests eMedium.
     */
    boolean isMediumGas() {
        return sg9ParsedObis != null && sg9ParsedObis.medium == 7;
    }

}
