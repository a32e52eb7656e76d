/*
 * Collects the data of one SG6 group of an MSCONS message and writes it into XML. It writes either
 * under a ZAEHLPUNKT, with ZAEHLER children created only for type ZST, or into an MSCN_ZAEHLPUNKTE
 * row, never both. Segment parsers fill the package fields and call the setters, which create the
 * ZAEHLER lazily through getZaeElem. OBIS codes from storeObis and readings from
 * addElem_ZAEHLERSTAND are buffered. storeZstValuesAndCreateNewKanal flushes these buffers into
 * the current ZAEHLER and continues with a copy of it. close must run last: it writes the final
 * ZAEHLER and completes the point element.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.obis.GasMessGroesse;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.xml.LinElement;
import de.lornerio.ecount.xml.MSCN_LIN;
import de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class SG6_Data extends SGHelper {

    /*package*/ final ZAEHLPUNKT currentZPT;
    /**
     * Current ZAEHLER; null until getZaeElem creates it, and replaced by a copy each time a new
     * channel starts.
     */
    private ZAEHLER zaehlerElem;
    final SegmentGroupData sg6;
    final EdifactErrorHandler errorHandler;
    final MSCONS_TYPE msconsType;
    final EdifactXmlAssignmentManager xmlEdiAmgr;
    final MSCONS_STATUS docStatus;
    MSCN_ZAEHLPUNKTE mscnZpt;

    String sg6BilGebiet = null;
    String sg6BlkAn = null;
    String sg6BlkVon = null;
    String sg6SlpName = null;
    String sg6Profilschar = null;

    SegmentData sg6Loc172 = null;

    SegmentData sg6Dtm163 = null;
    Date sg6Dtm163Date = null;
    SegmentData sg6Dtm164 = null;
    Date sg6Dtm164Date = null;
    SegmentData sg6Dtm672 = null;
    /**
     * Interval length in minutes from DTM+672; -1 means unset or rejected, and
     * checkPeriodeWithStartDate resets it to -1 when the start time is off the grid.
     */
    int sg6Dtm672Periode = -1;
    PERIODE periode = null;
    SegmentData sg6Dtm492 = null;
    Date sg6Dtm492Date = null;
    SegmentData sg6Dtm293 = null;
    Date sg6Dtm293Date = null;
    String sg6Dtm293String = null;
    SegmentData sg6Dtm9 = null;
    Date sg6Dtm9Date = null;
    SegmentData sg6Dtm157 = null;
    Date sg6Dtm157Date = null;
    String sg6Dtm157String = null;
    boolean sg6Dtm9IsDay = false;

    // SG7 - RFF+MG
    SegmentData sg7RffMg = null;
    // SG7 - RFF+AGK
    SegmentData sg7RffAgk = null;

    SegmentData sg8Cci6 = null;
    SegmentData sg8CciAch = null;
    SegmentData sg8Cci16 = null;

    // SG8 - CCI+10
    SegmentData sg8Cci10 = null;
    String sg8Cci10WS = null;
    // SG8 - CCI+15
    SegmentData sg8Cci15 = null;
    String sg8Cci15EegTyp = null;

    String grpCriteria = null;
    String zptName = null;
    String konfigurationsId;

    /**
     * Readings waiting to be attached to zaehlerElem, in arrival order; created on the first
     * addElem_ZAEHLERSTAND call and cleared when a new channel starts.
     */
    private List<ZaehlerstandElem> listZaehlerstand;


    /**
     * OBIS codes of the current channel in arrival order, duplicates kept; null until the first
     * storeObis call.
     */
    private List<ObisCode> allObis = null;

    private final MSCONS_Settings settings;

    /**
     * Both zpt and mscnZpt may be null, but passing both throws, because import mode and
     * table-insert mode cannot be combined.
     */
    SG6_Data(ZAEHLPUNKT zpt, SegmentGroupData sg6, MSCONS_TYPE msconsType, EdifactErrorHandler errorHandler, EdifactXmlAssignmentManager xmlEdiAmgr, MSCONS_STATUS docStatus, MSCN_ZAEHLPUNKTE mscnZpt, MSCONS_Settings settings) {
        this.currentZPT = zpt;
        this.mscnZpt = mscnZpt;
        this.sg6 = sg6;

        this.errorHandler = errorHandler;
        this.msconsType = msconsType;
        this.xmlEdiAmgr = xmlEdiAmgr;
        this.docStatus = docStatus;
        this.settings = settings;

        if (zpt != null && mscnZpt != null) {
            throw new RuntimeException("Internal: Usage of IMPORT-API (ZAEHLPUNKT) " +
                    "and TABLE-INSERT-MODE (MSCN_ZAEHLPUNKTE) not allowed");
        }
    }

    public void storeObis(ObisCode obis) {
        if (allObis == null) {
            allObis = new ArrayList<>();
        }
        allObis.add(obis);
    }

    /**
     * Creates the ZAEHLER under currentZPT on first use, and only for type ZST, so currentZPT must
     * be set in that mode. For other types it stays null and the ZAEHLER setters below do nothing.
     * From version 24a on in ecount mode, GRUND starts as unbekannt; a later setSg8CciAchAblGrnd
     * call sets the same attribute.
     */
    public ZAEHLER getZaeElem() throws ElementFormatException {
        if (this.zaehlerElem == null && this.msconsType == MSCONS_TYPE.ZST) {
            this.zaehlerElem = this.currentZPT.addElem_ZAEHLER();
            if (xmlEdiAmgr != null) {
                xmlEdiAmgr.addAssociation(this.zaehlerElem, sg6);
            }
            if (settings.isVersionGE24a() && settings.isEcount()) {
                this.zaehlerElem.setAtt_GRUND("unbekannt");
            }
        }
        return zaehlerElem;
    }

    /**
     * Ends the current channel only if OBIS codes were collected; otherwise nothing happens and
     * readings keep accumulating. The first stored OBIS becomes FK_ID2, so codes [A, B] give
     * FK_ID2 A.
     */
    public void storeZstValuesAndCreateNewKanal() throws ElementFormatException, XMLException {
        // write the previous zaehler with its values, then continue with a new zaehler element
        if (zaehlerElem != null) {
            //erste obis
            if (allObis != null && !allObis.isEmpty()) {
                setLinIdentsZst(this.zaehlerElem, allObis.get(0).origEdis);
                allObis.clear();
                //neu und kopieren
                ZAEHLER newZaehlerElem = this.currentZPT.addElem_ZAEHLER();
                for (int i = 0; i < zaehlerElem.getAttributeCount(); i++) {
                    String value = zaehlerElem.getAttribute(i);
                    if (StringTools.isNotNull(value)) {
                        newZaehlerElem.setAttribute(i, value);
                    }
                }

                // Buffered readings go to the old element before it is completed, so each channel
                // gets only the readings added since the previous flush.
                if (listZaehlerstand != null) {
                    for (ZaehlerstandElem z: this.listZaehlerstand) {
                        this.zaehlerElem.addElem_ZAEHLERSTAND(z.getZaehlerstand());
                    }
                    this.listZaehlerstand.clear();
                }
                zaehlerElem.elementComplete();


                this.zaehlerElem = newZaehlerElem;
                if (xmlEdiAmgr != null) {
                    xmlEdiAmgr.addAssociation(this.zaehlerElem, sg6);
                }
            }
        }
    }

    /**
     * The guard closes the attribute phase of MSCN_ZAEHLPUNKTE only once, on the first row. Only
     * usable in table-insert mode, where mscnZpt is set.
     */
    public MSCN_LIN addElem_MSCN_LIN() throws XMLException {
        if (!this.mscnZpt.isAttributesComplete()) {
            this.mscnZpt.attributesComplete();
        }
        return this.mscnZpt.addElem_MSCN_LIN();
    }

    public void setSg8Cci15EegTyp(String sg8Cci15EegTyp) throws ElementFormatException {
        this.sg8Cci15EegTyp = sg8Cci15EegTyp;
        if(currentZPT != null) {
            this.currentZPT.setAtt_EEG_ZR_TYP(sg8Cci15EegTyp);
        }
    }

    /**
     * Formats the reading date with DateUtil.dateTime2StringBerlin for both targets; the
     * getZaeElem call may create the ZAEHLER as a side effect.
     */
    public void setSg6Dtm9Date(Date sg6Dtm9Date, boolean sg6Dtm9IsDay) throws ElementFormatException {
        this.sg6Dtm9Date = sg6Dtm9Date;
        this.sg6Dtm9IsDay = sg6Dtm9IsDay;

        ZAEHLER zaeElem = this.getZaeElem();
        if (zaeElem != null) {
            zaeElem.setAtt_ABLESEZEITPUNKT(DateUtil.dateTime2StringBerlin(sg6Dtm9Date));
        }

        if (this.mscnZpt != null) {
            this.mscnZpt.setAtt_ABLESEDATUM(DateUtil.dateTime2StringBerlin(sg6Dtm9Date));
        }
    }

    /**
     * BILMONAT uses ElementUtility.date2String rather than the Berlin timestamp format, and only
     * table-insert mode writes it.
     */
    public void setSg6Dtm492(Date date) throws ElementFormatException {
        sg6Dtm492Date = date;
        if (this.mscnZpt != null) {
            this.mscnZpt.setAtt_BILMONAT(ElementUtility.date2String(date));
        }
    }

    /**
     * Sets FK_ID2 and GRP_MERKMAL, completes the attribute phase, and only then appends a
     * LIN_IDENT child for each of five SG6/SG8 values; addLinIdent skips the empty ones.
     */
    private void setLinIdentsZst(LinElement zst, String obis) throws ElementFormatException, XMLException {
        zst.setAtt_FK_ID2(obis);
        zst.setAtt_GRP_MERKMAL(this.grpCriteria);
        zst.attributesComplete();

        addLinIdent(zst, "BLK_VON", this.sg6BlkVon);
        addLinIdent(zst, "BLK_AN", this.sg6BlkAn);
        addLinIdent(zst, "BIL_GEBIET", this.sg6BilGebiet);
        addLinIdent(zst, "EEG_ZR_TYP", this.sg8Cci15EegTyp);
        addLinIdent(zst, "SLP_NAME", this.sg6SlpName);
    }

    /**
     * Picks the OBIS for FK_ID2, attaches the buffered readings and completes the ZAEHLER, then
     * completes whichever of currentZPT or mscnZpt exists.
     */
    void close() throws EdifactException, XMLException {
        if (this.zaehlerElem != null) {
            if (settings.is13002()) {
                // In 13002 mode the last OBIS that is neither Brennwert nor Z-Zahl wins, falling
                // back to the first. For example, [Brennwert, X, Y, ZZahl] gives Y, and
                // [Brennwert, ZZahl] gives Brennwert.
                if (allObis != null && !allObis.isEmpty()) {
                    ObisCode obisForFKId2 = null;
                    for (ObisCode o : allObis) {
                        if (o.isGasMessgroesseIn(new GasMessGroesse[]{GasMessGroesse.Brennwert, GasMessGroesse.ZZahl})) {
                            continue;
                        }
                        obisForFKId2 = o;
                    }
                    if (obisForFKId2 == null) {
                        obisForFKId2 = allObis.get(0);
                    }
                    setLinIdentsZst(this.zaehlerElem, obisForFKId2.origEdis);
                } else {
                    // With no OBIS at all, a warning is raised and the attributes are closed
                    // without LIN_IDENT children.
                    errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_13, sg6, "Missing SG9/SG10 in " + this.zptName));
                    this.zaehlerElem.attributesComplete();
                }
            } else {
                // Outside 13002 mode the loop simply keeps the last OBIS; with none, the
                // attributes close without idents.
                ObisCode obisForFKId2 = null;
                if (allObis != null) {
                    for (ObisCode o : allObis) {
                        obisForFKId2 = o;
                    }
                }
                if (obisForFKId2 != null) {
                    setLinIdentsZst(this.zaehlerElem, obisForFKId2.origEdis);
                } else {
                    this.zaehlerElem.attributesComplete();
                }
            }

            if (this.listZaehlerstand!=null) {
                // In ecount mode readings are reordered: Brennwert first, Z-Zahl second, the rest
                // in arrival order, so [X, Z, B] is written as B, Z, X. Each entry is removed as
                // it is written, so none appears twice, and one flagged as both counts as
                // Brennwert.
                if (settings.isEcount()) {

                    // 1. erst Brennwert
                    Iterator<ZaehlerstandElem> it = this.listZaehlerstand.iterator();
                    while (it.hasNext()) {
                        ZaehlerstandElem e = it.next();
                        if (e.isBrennwert()) {
                            this.zaehlerElem.addElem_ZAEHLERSTAND(e.getZaehlerstand());
                            it.remove();
                        }
                    }

                    // 2. dann Z-Zahl
                    Iterator<ZaehlerstandElem> it1 = this.listZaehlerstand.iterator();
                    while (it1.hasNext()) {
                        ZaehlerstandElem e = it1.next();
                        if (e.isZzahl()) {
                            this.zaehlerElem.addElem_ZAEHLERSTAND(e.getZaehlerstand());
                            it1.remove();
                        }
                    }

                    // 3. restliche
                    for (ZaehlerstandElem z : this.listZaehlerstand) {
                        this.zaehlerElem.addElem_ZAEHLERSTAND(z.getZaehlerstand());
                    }
                } else {
                    for (ZaehlerstandElem z: this.listZaehlerstand) {
                        this.zaehlerElem.addElem_ZAEHLERSTAND(z.getZaehlerstand());
                    }
                }
            }
            zaehlerElem.elementComplete();
        }

        // hier erst currentZPT close
        if (currentZPT != null) {
            if (!currentZPT.isAttributesComplete()) {
                currentZPT.attributesComplete();
            }
            currentZPT.elementComplete();
        }
        if (this.mscnZpt != null) {
            if (!this.mscnZpt.isAttributesComplete()) {
                this.mscnZpt.attributesComplete();
            }
            this.mscnZpt.elementComplete();
        }
    }

    /**
     * These setters go through getZaeElem, so the first one called creates the ZAEHLER in ZST
     * mode, and all of them leave the element untouched for other types.
     */
    void setSg7RffMgZaeNr(String sg7RffMgZaeNr)  throws ElementFormatException {
        ZAEHLER zaeElem = getZaeElem();
        if (zaeElem != null) {
            zaeElem.setAtt_ZAEHLERNR(sg7RffMgZaeNr);
        }
    }

    /**
     * Unlike the other setters, this one also keeps the id in a field, so it is available when no
     * ZAEHLER exists.
     */
    void setRFF_AGK(String konfigurationsId)  throws ElementFormatException {
        ZAEHLER zaeElem = getZaeElem();
        if (zaeElem != null) {
            zaeElem.setAtt_KONFIGURATIONS_ID(konfigurationsId);
        }
        this.konfigurationsId = konfigurationsId;
    }

    void setSg8CciAchAblGrnd(String sg8CciAchAblGrnd) throws ElementFormatException {
        ZAEHLER zaeElem = getZaeElem();
        if (zaeElem != null) {
            zaeElem.setAtt_GRUND(sg8CciAchAblGrnd);
        }
    }

    void setSg8Cci6Verantw(String sg8Cci6Verantw) throws ElementFormatException {
        ZAEHLER zaeElem = getZaeElem();
        if (zaeElem != null) {
            zaeElem.setAtt_VERANTWORTLICHER(sg8Cci6Verantw);
        }
    }

    void setSg8Cci16BeginEnd(String sg8Cci16BeginEnd) throws ElementFormatException {
        ZAEHLER zaeElem = getZaeElem();
        if (zaeElem != null) {
            zaeElem.setAtt_ANFANG_ENDE(sg8Cci16BeginEnd);
        }
    }

    // the ZAEHLERSTAND is only collected here; it is added to the ZAEHLER on close or on a new channel
    ZAEHLERSTAND addElem_ZAEHLERSTAND(SG9_Data sg9, MSCONS_Version msconsVersion) throws XMLException, EdifactException {
        boolean isZstBrwZza;
        ZAEHLER zaeElem = this.getZaeElem();

        isZstBrwZza = false;
        if (this.sg8Cci6 == null && msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
            if (!(isZstBrwZza = sg9.isZstBrwZza())) {
                this.errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, this.sg6, "Missing SG8.CCI+6"));
            }
        }

        if (!this.settings.isVersionGE24a()) {
            if (this.sg8CciAch == null && !isZstBrwZza) {
                if (!(isZstBrwZza = sg9.isZstBrwZza())) {
                    this.errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, this.sg6, "Missing SG8.CCI+ACH"));
                }
            }

            if (this.sg8Cci16 == null && !isZstBrwZza) {
                if (!(isZstBrwZza = sg9.isZstBrwZza())) {
                    this.errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, this.sg6, "Missing SG8.CCI+16"));
                }
            }
        }

        if (this.listZaehlerstand== null) {
            this.listZaehlerstand = new ArrayList<>();
        }

        // Created through the factory and not as a child, so it can be attached later in the order
        // close or a channel flush chooses.
        ZAEHLERSTAND x = zaeElem.getElementFactory().createZAEHLERSTAND(null);
        x.setAtt_VORGANGSART(this.settings.getVorgangsart());

        ZaehlerstandElem sz = new ZaehlerstandElem(x, sg9.isZZahl(), sg9.isBrennwert());
        this.listZaehlerstand.add(sz);

        return x;
    }

    /**
     * Checks that the DTM+163 start lies on the interval grid counted in epoch milliseconds. For
     * example, 15 minutes gives 900000 ms; a start at 10:07:00 UTC leaves a remainder of 420000,
     * so E_12 is reported and the period is set to -1. Expects sg6Dtm163Date to be set.
     */
    void checkPeriodeWithStartDate() throws EdifactException {
        if ((sg6Dtm163Date.getTime() % (1000l * 60 * sg6Dtm672Periode)) > 0) {
            this.errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, this.sg6Dtm163, "Start timestamp " + sg6Dtm163Date + " does not match interval of " + sg6Dtm672Periode + " minutes in " + zptName));
            this.sg6Dtm672Periode = -1;
        }
    }

    /**
     * Pairs a detached ZAEHLERSTAND with the two flags that close uses to order readings.
     */
    private class ZaehlerstandElem {
        private boolean zzahl;
        private boolean brennwert;
        private ZAEHLERSTAND zaehlerstand;

        public ZaehlerstandElem(ZAEHLERSTAND zaehlerstand, boolean zzahl, boolean brennwert) {
            this.zzahl = zzahl;
            this.brennwert = brennwert;
            this.zaehlerstand = zaehlerstand;
        }

        public boolean isZzahl() {
            return zzahl;
        }

        public boolean isBrennwert() {
            return brennwert;
        }

        public ZAEHLERSTAND getZaehlerstand() {
            return zaehlerstand;
        }
    }



}
