package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase
{

    /**
     * Supplies the pair of attribute descriptors used by every setAttribute call, one for the
     * record and one for the detail element.
     */
    private final UTILMD_FieldStore fs;

    /**
     * Common base for the records built per SEQ segment. seq_1229 is kept for error messages, and
     * allowedSegments limits which segments may appear under that SEQ.
     */
    private abstract class AbstractRecord {
        protected final String seq_1229;
        protected final List<CheckerItem> allowedSegments;

        protected AbstractRecord(String seq_1229, List<CheckerItem> allowedSegments)  {
            this.seq_1229 = seq_1229;
            this.allowedSegments = allowedSegments;
        }

        /**
         * A null allowedSegments list means no restriction, so every segment passes. Otherwise a
         * segment not in the list is reported as error E_15 against the data element at the given
         * locator, and false is returned so that the caller skips the segment instead of storing
         * its value. The error goes to errorHandler rather than being thrown.
         */
        protected boolean checkIfSupportedOnThisPosition(CheckerItem checkValue, SegmentData data, DataElementLocator locator) throws EdifactException {
            if (allowedSegments != null && !allowedSegments.contains(checkValue)) {
                String msg = "\"" + checkValue.description + "\" ist bei SEQ+" + seq_1229 + " laut MIG nicht vorgesehen";
                errorHandler.error(new EdifactDataCodeException(
                         EDI_ERROR.E_15, data.getDataElement(locator), msg));
                 return false;
             }
            return true;
        }
    }

    /**
     * Collects the data of one SEQ group before it is written out by writeTo. A null sg8 marks the
     * point as a pseudo point when written as detail.
     */
    private class ZptDatenRecord extends AbstractRecord {

        private final SegmentGroupData sg8;

        ZPT_TYP_INTERN zptTypIntern=null;
        String zptId=null;

        private String lieferrichtung;
        private String versorgungsart;
        String zrTypKat=null;
        String zrTyp=null;
        protected String spannungsebeneMesslokation;
        private BigDecimal verlFakTrafo =null;
        private String zrVersion;
        private String refProfil;
        private BigDecimal saHt;
        private BigDecimal angepElArb;
        private BigDecimal jvpHt;
        private BigDecimal kundenWert;
        private BigDecimal bilEnergy;
        private BigDecimal bilanzierendeEnergiemenge;
        private Date bilBeginn;
        private Date bilEnde;
        private BigDecimal vorjVerbrLief;

        private BigDecimal ausfallarbeit;
        private BigDecimal dzueAnteil;
        private Date dzueAnteilBilBeginn;
        private Date dzueAnteilBilEnde;

        private BigDecimal prozAnErzeug;
        private BigDecimal netzanschlussleistung;
        private BigDecimal nennleistungAufnahme;
        private BigDecimal nennleistungAbgabe;
        private BigDecimal speicherkapazitaet;
        private List<String> rffMalo;
        private List<String> rffVorgelagerteMalo;
        private String rffSteuerbareRessource;
        private String rffNelo;
        private BigDecimal anlagenleistung;
        private String statusErzeug;
        private String statusFernsteuerbarkeit;
        private String spannungsebeneMalo;
        private String spannungsebeneUmspannung;
        private String messeinrichtungMalo;
        private String bilanzierungsWahlrecht;
        private List<String> bilanzierungsWahlrechtGrund;
        private String zugeordneterNetzbetreiber;
        private String zugeordneterLieferant;
        private String zugeordneterUenb;
        private String zugeordneterMsb;
        private String zugeordneterMsbLeistungserbringung;
        private String zugeordneterMsbAlt;
        private String zugeordneterGMSB;
        private String verwendungsumfang;
        private String regelzone;
        private TreeMap<String,String> bilanzkreise;
        private String bilanzierungsgebiet;
        private String bilanzkreisAn;
        private String bilanzkreisVon;
        private String marktgebiet;
        private BigDecimal verbrauchsaufteilung;
        private String druckebene;
        private String gasqualitaet;
        private String verantwortlicher;
        private String betriebssituation;
        private String aggVerantwortungBisher;
        private String prognosegrundlage;
        private String prognosegrundlageTyp;
        private String prognosegrundlageBisher;
        private String prognosegrundlageBisherTyp;
        private String artErzeugendeMarktlokation;

        private String haushaltskunde;
        private String fallgruppenzuordnung;
        private String nnVertragsstatus;
        private String nnZahler;
        private String nnAbrVariante;
        private String nnAbrGrundlage;
        private String nnAbrSbm;
        private String empfaengerVerguetung;
        private String landDerFoerderung;
        private String abrechnungMessstellenbetriebsNNE;
        private String betriebszustand;
        
        private String bezeichnungSummenzeitreihe;
        private String bezugszeitraumSummenzeitreihe;
        private String datenstatusSummenzeitreihe;

        private String basisZurBildungDerTranchengroeße;
        private String steuerkanal;
        private String steuerkanalLeistung;
        private String zuordnungsregelNGZ;
        private String abwicklungsmodell;

        /* Begin: UTILMD 5.2e */
        private String profilklasse;
        private String profilCode;
        private String nutzungsart;
        private String verbrauchsart;
        private String waermenutzung;
        private String artEMob;
        private String erzeugungsart;
        private String speicherart;
        private String kategorie;
        private String inbetriebsetzung;
        private String einordnung;
        /* End: UTILMD 5.2e */

        public ZptDatenRecord(String seq_1229, List<CheckerItem> allowedSegments, SegmentGroupData sg8) {
            super(seq_1229, allowedSegments);
            this.sg8 = sg8;
        }

        /**
         * Only the first accepted RFF of this kind sets zptId. A later one is reported as a
         * duplicate and never overwrites the stored value. A segment rejected by the position
         * check returns before the duplicate test, so it neither sets zptId nor counts as the
         * first occurrence.
         */
        private void getCheckRffZ18_Z19_Z20_AVE(SegmentData rff, I_EDIFACT_FieldSpec field, CheckerItem checkValue) throws EdifactException {
            if (!checkIfSupportedOnThisPosition(checkValue, rff, loc.RFF_C506_1153)) {
                return;
            }

            if (zptId != null) {
                duplicateSegmentError(rff, field);
            } else {
                zptId = getCheckField2(field, rff, loc.RFF_C506_1154, true, null);
            }
        }

        /**
         * The element's runtime type picks the output mode. UTM_ZAEHLPUNKT_DATEN is written as
         * detail, and any other element is cast to UMD_RECORD, so passing a third element type
         * fails with a ClassCastException in the non-detail branches.
         */
        public void writeTo(ECOUNT_Element zptDatenElem) throws XMLException, EdifactException {
            boolean isDetail = zptDatenElem instanceof UTM_ZAEHLPUNKT_DATEN;
            if (isDetail) {
                // "J" is written when there is no sg8 group and "N" when there is one. Only detail
                // elements carry this flag.
                fs.zptPseudo.setAtt(zptDatenElem, sg8 == null ? "J" : "N");
            }

            setAttribute(zptDatenElem, seq_1229, fs.fieldZptTyp, fs.zptTyp, isDetail);
            // The cast below must match the isDetail test. The internal type is set only when one
            // was determined, and otherwise the attribute is left as set from seq_1229.
            if (zptTypIntern!=null) {
                if (isDetail) {
                    UTM_ZAEHLPUNKT_DATEN x = (UTM_ZAEHLPUNKT_DATEN) zptDatenElem;
                    x.setAtt_ZAEHLPUNKT_TYP(zptTypIntern.name);
                } else {
                    UMD_RECORD x = (UMD_RECORD) zptDatenElem;
                    x.setAtt_ZAEHLPUNKT_TYP(zptTypIntern.name);
                }
            }

            // In record mode the point id is written only when the record has no ZPT yet, so a ZPT
            // already set on the record is kept and zptId is dropped. In detail mode zptId is
            // always passed on.
            if (!isDetail) {
                if (StringTools.isNotNull(zptId)) {
                    UMD_RECORD x = (UMD_RECORD) zptDatenElem;
                    if (StringTools.isNull(x.getAtt_ZPT())) {
                        fs.fieldZpt.setAtt(zptDatenElem, zptId);
                    }
                }
            } else {
                setAttribute(zptDatenElem, zptId, fs.fieldZpt, fs.zptZaehlpunkt, isDetail);
            }

            setAttribute(zptDatenElem, zrVersion, fs.fieldZrVersion, fs.zptZrVersion, isDetail);
            setAttribute(zptDatenElem, refProfil, fs.fieldRefProfil, fs.zptRefProfil, isDetail);
            setAttribute(zptDatenElem, saHt, fs.fieldSaHt, fs.zptSpezArbeit, isDetail);
            setAttribute(zptDatenElem, angepElArb, fs.fieldAngepElArb, fs.zptAngElekArbeit, isDetail);
            setAttribute(zptDatenElem, anlagenleistung, fs.fieldAnlagenLeist, fs.zptAnlagenLeist, isDetail);
            setAttribute(zptDatenElem, jvpHt, fs.fieldJvpHt, fs.zptJvp, isDetail);
            setAttribute(zptDatenElem, kundenWert, fs.fieldKundenWert, fs.zptKundenWert, isDetail);
            setAttribute(zptDatenElem, bilEnergy, fs.fieldBilEnergy, fs.zptBilEnergy, isDetail);
            setAttribute(zptDatenElem, vorjVerbrLief, fs.fieldVorjVerbrLief, fs.zptVorjVerbrLief, isDetail);

            if (isDetail) {
                // only detail fields
                setAttribute(zptDatenElem, ausfallarbeit, null, fs.zptAusfallarbeit, true);
                setAttribute(zptDatenElem, basisZurBildungDerTranchengroeße, null, fs.zptBildungTranchegroesse, true);
                // These attributes are written only when ver.from52e is set. For earlier versions
                // they stay unset even if values were collected.
                if (ver.from52e) {
                    setAttribute(zptDatenElem, dzueAnteil, null, fs.zptDzueAnteil, true);
                    setAttribute(zptDatenElem, dzueAnteilBilBeginn, null, fs.zptDzueAnteilBilBeginn, true);
                    setAttribute(zptDatenElem, dzueAnteilBilEnde, null, fs.zptDzueAnteilBilEnde, true);
                    setAttribute(zptDatenElem, bilBeginn, null, fs.zptBilBeginn, true);
                    setAttribute(zptDatenElem, bilEnde, null, fs.zptBilEnde, true);
                    setAttribute(zptDatenElem, profilklasse, null, fs.zptProfilklasse, true);
                    setAttribute(zptDatenElem, profilCode, null, fs.zptProfilcode, true);
                    setAttribute(zptDatenElem, zugeordneterGMSB, null, fs.zptZMP_GMSB, true);
                    setAttribute(zptDatenElem, netzanschlussleistung, null, fs.zptNALeistung, true);

                    setAttribute(zptDatenElem, nennleistungAufnahme, null, fs.zptNennleistungAufnahme, true);
                    setAttribute(zptDatenElem, nennleistungAbgabe, null, fs.zptNennleistungAbgabe, true);
                    setAttribute(zptDatenElem, speicherkapazitaet, null, fs.zptSpeicherkapazitaet, true);
                    setAttribute(zptDatenElem, steuerkanal, null, fs.zptSteuerkanal, true);
                    setAttribute(zptDatenElem, steuerkanalLeistung, null, fs.zptSteuerkanaLbl, true);
                    setAttribute(zptDatenElem, zuordnungsregelNGZ, null, fs.zptZuordnungsregelNZR, true);
                    setAttribute(zptDatenElem, bilanzierendeEnergiemenge, null, fs.zptBilanzierendeEnergiemenge, true);

                    setAttribute(zptDatenElem, nutzungsart, null, fs.zptNutzungsart, true);
                    setAttribute(zptDatenElem, verbrauchsart, null, fs.zptVerbrauchsart, true);
                    setAttribute(zptDatenElem, waermenutzung, null, fs.zptWaermenutzung, true);
                    setAttribute(zptDatenElem, artEMob, null, fs.zptArtEMob, true);
                    setAttribute(zptDatenElem, erzeugungsart, null, fs.zptErzeugungsart, true);

                    setAttribute(zptDatenElem, speicherart, null, fs.zptSpeicherart, true);
                    setAttribute(zptDatenElem, kategorie, null, fs.zptKategorie, true);
                    setAttribute(zptDatenElem, inbetriebsetzung, null, fs.zptInbetriebsetzung, true);
                    setAttribute(zptDatenElem, einordnung, null, fs.zptEinordnung, true);
                }

                setAttribute(zptDatenElem, abwicklungsmodell, null, fs.zptAbwicklungsmodell, true);
                // Several references are joined with "#", so ["A", "B"] is written as "A#B". A
                // null list writes nothing.
                if (rffVorgelagerteMalo!=null) {
                    setAttribute(zptDatenElem, String.join("#", rffVorgelagerteMalo), null, fs.zptReferenzVorgelagerteMelo, isDetail);
                }
                setAttribute(zptDatenElem, rffSteuerbareRessource, null, fs.zptReferenzSteuerbareRessource, true);
                setAttribute(zptDatenElem, rffNelo, null, fs.zptRefNelo, true);
            }

            setAttribute(zptDatenElem, prozAnErzeug, fs.fieldProzAnErzeug, fs.zptProzAnErzeug, isDetail);
            setAttribute(zptDatenElem, statusErzeug, fs.fieldStatusErzeug, fs.zptStatusErzeug, isDetail);
            setAttribute(zptDatenElem, statusFernsteuerbarkeit, fs.fieldStatusManagPr, fs.zptStatusManagPr, isDetail);

            setAttribute(zptDatenElem, zrTypKat, fs.fieldZrTypKat, fs.zptZrtypKat, isDetail);
            setAttribute(zptDatenElem, zrTyp, fs.fieldZrTyp, fs.zptZrTyp, isDetail);

            setAttribute(zptDatenElem, spannungsebeneMalo, fs.fieldSpeEnt, fs.zptSpeEnt, isDetail);
            setAttribute(zptDatenElem, spannungsebeneUmspannung, fs.fieldSpeUmsp, fs.zptSpeUmsp, isDetail);
            setAttribute(zptDatenElem, spannungsebeneMesslokation, fs.fieldSpeMes, fs.zptSpeMessung, isDetail);
            setAttribute(zptDatenElem, verlFakTrafo, fs.fieldVerlFak, fs.zptVerlustfaktorTrafo, isDetail);
            // Null values are skipped here before setAttribute is called. The same pattern is
            // repeated for the list-valued and market-partner fields below.
            if (messeinrichtungMalo!=null) {
                setAttribute(zptDatenElem, messeinrichtungMalo, fs.fieldMesseinrichtungMalo, fs.zptMesseinrichtungMalo, isDetail);
            }
            if (bilanzierungsWahlrecht!=null) {
                setAttribute(zptDatenElem, bilanzierungsWahlrecht, fs.fieldBilanzierungsWahlrecht, fs.zptBilanzierungsWahlrecht, isDetail);
            }
            if (bilanzierungsWahlrechtGrund!=null) {
                // Multiple reasons are stored as one "#"-separated string, for example ["X", "Y"]
                // becomes "X#Y".
                String wahlrechtGrund = String.join("#", bilanzierungsWahlrechtGrund);
                setAttribute(zptDatenElem, wahlrechtGrund, fs.fieldBilanzierungsWahlrechtGrund, fs.zptBilanzierungsWahlrechtGrund, isDetail);
            }
            setAttribute(zptDatenElem, artErzeugendeMarktlokation, fs.fieldArtErzeug, fs.zptArtErzeug, isDetail);
            if (rffMalo!=null) {
                setAttribute(zptDatenElem, String.join("#", rffMalo), fs.fieldRffMalo, fs.zptZRffMalo, isDetail);
            }
            if (lieferrichtung!=null) {
                setAttribute(zptDatenElem, lieferrichtung, fs.fieldLieferrichtung, fs.zptLieferrichtung, isDetail);
            }

            // The supply type has a detail attribute only, so it is written just for detail
            // elements and only when present.
            if (versorgungsart!=null && isDetail) {
                setAttribute(zptDatenElem, versorgungsart, null, fs.zptVersorgungsart, isDetail);
            }

            if (zugeordneterNetzbetreiber!=null) {
                setAttribute(zptDatenElem, zugeordneterNetzbetreiber, fs.fieldZMP_NB, fs.zptZMP_NB, isDetail);
            }
            if (zugeordneterLieferant!=null) {
                setAttribute(zptDatenElem, zugeordneterLieferant, fs.fieldZMP_LF, fs.zptZMP_LF, isDetail);
            }
            if (zugeordneterUenb!=null) {
                setAttribute(zptDatenElem, zugeordneterUenb, fs.fieldZMP_UENB, fs.zptZMP_UENB, isDetail);
            }
            if (zugeordneterMsb!=null) {
                setAttribute(zptDatenElem, zugeordneterMsb, fs.fieldZMP_MSB, fs.zptZMP_MSB, isDetail);
            }
            if (zugeordneterMsbLeistungserbringung!=null) {
                setAttribute(zptDatenElem, zugeordneterMsbLeistungserbringung, fs.fieldZMP_MSB_ART, fs.zptZMP_MSB_ART, isDetail);
            }

            setAttribute(zptDatenElem, zugeordneterMsbAlt, fs.fieldZMP_MSB_Alt, fs.zptZMP_MSB_Alt, isDetail);

            if (verwendungsumfang!=null) {
                setAttribute(zptDatenElem, verwendungsumfang, fs.fieldVerwendungsumfang, fs.zptVerwendungsumfang, isDetail);
            }
            if (regelzone!=null) {
                setAttribute(zptDatenElem, regelzone, fs.fieldRglz, fs.zptRglz, isDetail);
            }
            // Values are joined in the TreeMap's key order, not in the order they were read, and
            // the keys themselves are not written. For example, {"2"="X", "1"="Y"} becomes "Y#X".
            if (bilanzkreise!=null) {
                StringBuilder sb=new StringBuilder();
                for (Iterator<String> it = bilanzkreise.keySet().iterator(); it.hasNext();) {
                    String key=it.next();
                    String bk=bilanzkreise.get(key);
                    if (sb.length()>0) sb.append("#");
                    sb.append(bk);
                }
                setAttribute(zptDatenElem, sb.toString(), fs.fieldBlk, fs.zptBlk, isDetail);
            }
            setAttribute(zptDatenElem, bilanzkreisAn, fs.fieldBlk, fs.zptBilAn, isDetail);
            setAttribute(zptDatenElem, bilanzkreisVon, fs.fieldBlkVon, fs.zptBilVon, isDetail);
            setAttribute(zptDatenElem, bilanzierungsgebiet, fs.fieldBilGeb, fs.zptBilGeb, isDetail);
            setAttribute(zptDatenElem, marktgebiet, fs.fieldMarktgebiet, fs.zptMarktgebiet, isDetail);
            setAttribute(zptDatenElem, verbrauchsaufteilung, fs.fieldVba, fs.zptVba, isDetail);
            setAttribute(zptDatenElem, druckebene, fs.fieldGasDruck, fs.zptGasDruck, isDetail);
            setAttribute(zptDatenElem, gasqualitaet, fs.fieldGasQual, fs.zptGasQual, isDetail);

            // The same value goes to different targets depending on the mode. Detail elements
            // receive it as zptVerantwortlicher, while records receive it as fieldAggVerantwortung
            // with no detail counterpart. Betriebssituation has no record target at all.
            if (isDetail) {
                // only detail fields
                setAttribute(zptDatenElem, verantwortlicher, null, fs.zptVerantwortlicher, isDetail);
                setAttribute(zptDatenElem, betriebssituation, null, fs.zptBetriebssituation, isDetail);
            } else {
                setAttribute(zptDatenElem, verantwortlicher, fs.fieldAggVerantwortung, null, isDetail);
            }

            setAttribute(zptDatenElem, betriebszustand, fs.fieldBetriebszustand, fs.zptBetriebszustand, isDetail);
            setAttribute(zptDatenElem, aggVerantwortungBisher, fs.fieldAggVerantwortungBisher, fs.zptAggVerantwortungBisher, isDetail);

            // Each prognosis basis is written as a pair: the type goes to the PrognoseGrdl
            // attribute and the value goes to the Zv attribute. The previous basis is handled the
            // same way with the "Bisher" fields.
            setAttribute(zptDatenElem, prognosegrundlageTyp, fs.fieldPrognoseGrdl, fs.zptPrognoseGrdl, isDetail);
            setAttribute(zptDatenElem, prognosegrundlage, fs.fieldZv, fs.zptZv, isDetail);
            setAttribute(zptDatenElem, prognosegrundlageBisherTyp, fs.fieldPrognoseGrdlBisher, fs.zptPrognoseGrdlBisher, isDetail);
            setAttribute(zptDatenElem, prognosegrundlageBisher, fs.fieldZvBisher, fs.zptZvBisher, isDetail);

            setAttribute(zptDatenElem, haushaltskunde, fs.fieldHhKun, fs.zptHhKun, isDetail);
            setAttribute(zptDatenElem, nnVertragsstatus, fs.fieldVtrSta, fs.zptVtrSta, isDetail);
            setAttribute(zptDatenElem, nnZahler, fs.fieldZahler, fs.zptZahler, isDetail);
            setAttribute(zptDatenElem, nnAbrVariante, fs.fieldNN_ABR_VARIANTE, fs.zptNN_ABR_VARIANTE, isDetail);
            setAttribute(zptDatenElem, nnAbrGrundlage, fs.fieldNN_ABR_GRUNDLAGE, fs.zptNN_ABR_GRUNDLAGE, isDetail);
            setAttribute(zptDatenElem, nnAbrSbm, fs.fieldNN_ABR_SBM, fs.zptNN_ABR_SBM, isDetail);
            setAttribute(zptDatenElem, empfaengerVerguetung, fs.fieldVergEmpf, fs.zptVergEmpf, isDetail);
            setAttribute(zptDatenElem, landDerFoerderung, fs.fieldFoerderungsland, fs.zptFoerderungsland, isDetail);
            setAttribute(zptDatenElem, abrechnungMessstellenbetriebsNNE, fs.fieldMsbMessZV, fs.zptMsbMessZV, isDetail);
            setAttribute(zptDatenElem, fallgruppenzuordnung, fs.fieldGrpZuord, fs.zptGrpZuord, isDetail);
            setAttribute(zptDatenElem, bezeichnungSummenzeitreihe, fs.fieldZrBezeichnung, fs.zptZrBezeichnung, isDetail);
            setAttribute(zptDatenElem, bezugszeitraumSummenzeitreihe, fs.fieldZrBezugszeitraum, fs.zptZrBezugszeitraum, isDetail);
            setAttribute(zptDatenElem, datenstatusSummenzeitreihe, fs.fieldDatenstatusZr, fs.zptDatenstatusZr, isDetail);
        }
    }

    /**
     * Data of one SEQ group for an OBIS or register entry. The constructor passes a null
     * allowed-segment list, so checkIfSupportedOnThisPosition never rejects a segment for this
     * record.
     */
    private class ObisDatenRecord extends AbstractRecord {
        private String rff_value;
        private List<String> rff_Z18=null;
        private String rffZae=null;
        private String rffKonfigurationsId=null;
        private String rffSmartmeter=null;

        private boolean isMengenumwerter=false;
        private String obis;
        private List<String> rffObis;
        private String obisPIdent;
        private String messprodukt;
        private String zwBez;
        private String obisZuord;
        private BigDecimal prHt;
        private BigDecimal prNt;
        private String zwVorkommaSt;
        private String zwNachkommaSt;
        private String produktDeail;
        private String kza;
        private String gebuehrenkategorie;

        private BigDecimal energieMenge;
        private BigDecimal korrekturfaktor;
        private Date energieMengeBegin;
        private Date energieMengeEnde;
        private String verbrauchsart;
        private String unterbrechbarkeit;
        private String waermenutzung;
        private String kaRffObis;
        private String steuerRffObis;
        private String steuerInfo;

        private String verwWerteLF;
        private String verwWerteNB;
        private String verwWerteUENB;
        private String verwendungszweckWerte;
        private String zaehlZeit;
        private String zaehlZeitCode;
        private String zaehlZeitRegister;
        private String vergleichsmessung;
        private String wertuebermittlung;
        private String wertegranularitaet;
        private String artEMob;

        private String definitionTyp;
        private String definitionCode;

        private String marktrolle;
        private String auftraggeberMpTyp;
        private String auftraggeberMpId;

        public ObisDatenRecord(String seq_1229) {
            // No allowed list is given, so no position restriction applies.
            super(seq_1229, null);
        }
    }

}
