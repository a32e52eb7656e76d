package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_MDL_DATEN;
import de.lornerio.ecount.xml.UTM_MSB_DATEN;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Writes UTILMD messages. The sender role, receiver role and category are held per instance and
 * steer which references addMeldungR5 requires.
 */
public class UTILMD_Writer extends UTILMD_Writer_Base {

    private String senderRole = null;
    private String receiverRole = null;
    private String kategorie = null;

    protected enum ZPT_TYPE {
        E40_SUM, Z05_SUM, Z05_LIEF, DEFAULT;
        /**
         * True if this constant is one of the given values. With no values it returns false.
         */
        boolean in(ZPT_TYPE ...values) {
            for (ZPT_TYPE t : values)
                if (t == this)
                    return true;
            return false;
        }
    }

    /**
     * Selects whether makeMsbMdl fills the MSB collections or the MDL collections.
     */
    private enum MSB_MDL { MSB, MDL }

    /**
     * Builds one SG4 transaction from a record. If the record has no structured child elements,
     * the flat '#'-separated and list fields are read. Otherwise each ZAEHLPUNKT/OBIS/ZAEHLER/...
     * element is read. Parties, locations and reading cards from either path are written after
     * both.
     */
    private void addMeldungR5(UMD_RECORD meld) throws XMLException, EdifactException, ParseException {
        SG4 sg4Res = new SG4();

        addSG4_IDE(meld, sg4Res);

        int sg4DtmFormatId = 102;
        addFieldLeistMsbMdl(meld, sg4Res);
        addFieldLieferrichtung(meld, sg4Res);
        addFieldAblArtZae(meld, sg4Res);

        addFieldLieferDat(meld, sg4Res, 102);
        addFieldDatZeitUebergabe(meld, sg4Res);
        Date begin = addFieldBegin(meld, sg4Res, 102);
        addFieldEnde(meld, sg4Res, 102);
        Date kuendKunde = addFieldKuendKunde(meld, sg4Res, 102);
        addFieldKuendLief(meld, sg4Res, 102, kuendKunde);
        addFieldAend(meld, sg4Res, 102);

        addFieldEndeNmt(meld, sg4Res, 102);

        Date beginAbj = addFieldBegAbj(meld, sg4Res, 102);
        addFieldAbl(meld, sg4Res);
        addFieldZugewPeriode(meld, sg4Res);
        addFieldErstTurnunsAbl(meld, sg4Res);
        addFieldBilBeg(meld, sg4Res);
        addFieldBilEnd(meld, sg4Res);
        addFieldKuendFristV5(meld, sg4Res);
        addFieldLiefBeginBearb(meld, sg4Res, 102);
        addFieldNaechsteBearb(meld, sg4Res, 102);
        addFieldTrGrnd(meld, sg4Res);
        addFieldDatenstatusZr(meld, sg4Res);
        addFieldBilanzkreiszuordnung(meld, sg4Res);
        addStatusDerErzeugungsanlage(meld, sg4Res);
        addLandDerFoerderung(meld, sg4Res);
        addStatusDerManagementpraemie(meld, sg4Res);
        // The answer codes are kept because every Zählpunkt export below needs them.
        Collection<String> antw = addFieldAntw(meld, sg4Res);
        // From U51 the KAV group is read per OBIS entry instead, so the record-level field is only
        // written for older versions.
        if (umdVer.before(UTILMD_Version.UTILMD_VERSION.U51))
            addFieldKza(meld, sg4Res);
        addFieldLsHinw(meld, sg4Res);
        addFieldBem(meld, sg4Res);
        addFieldProfilBeschr(meld, sg4Res);
        addFieldAbwGrndCode(meld, sg4Res);

        addFieldAnkMsc(meld, sg4Res);
        addFieldVtrSta(meld, sg4Res);
        addFieldZahler(meld, sg4Res);
        addFieldVtrStat(meld, sg4Res);
        addFieldVergEmpf(meld, sg4Res);
        addFieldTms(meld, sg4Res);
        addFieldBilGeb(meld, sg4Res);
        addFieldMarktgebiet(meld, sg4Res);

        addFieldBlk(meld, sg4Res, "305");
        addFieldRglz(meld, sg4Res, "305");

        addFieldRefNr(meld, sg4Res);
        addFieldPruefIdentifikator(meld, sg4Res, writerParams);
        addFieldRefNrStorno(meld, sg4Res);
        addFieldAnfrageRef(meld, sg4Res);

        addFieldKorrZpb(meld, sg4Res);
        addFieldAblGrndAltLief(meld, sg4Res);
        addFieldSlpTg(meld, sg4Res);
        addFieldSlpNormFak(meld, sg4Res);

        addFielddSlpTyp(meld, sg4Res);
        addFieldZv(meld, sg4Res, null);
        addFieldZvBisher(meld, sg4Res);
        addFieldSpeEnt(meld, sg4Res);
        addFieldGasDruck(meld, sg4Res);
        addFieldGasQual(meld, sg4Res);
        addFieldVba(meld, sg4Res);
        addFieldPrfSch(meld, sg4Res);
        // The group assignment is read first because addFieldHhKun may return a changed value.
        // Only that returned value is written.
        String grpZuord = fieldStore.fieldGrpZuord.getAtt(meld);
        grpZuord = addFieldHhKun(meld, sg4Res, grpZuord);
        addFieldGrpZuord(meld, sg4Res, grpZuord);

        // Every reference starts as required. The rules below can only relax a requirement, or
        // restore the meter reference for listed PIs.
        boolean isZPT_SG8_RFF_AVE_required = true;
        boolean isOBIS_SG8_RFF_AVE_required = true;

        boolean checkSG8_RFF_AVE = true;
        // From U51d a Prüfidentifikator is mandatory. A missing one aborts the whole record with
        // an XMLException.
        if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51d)) {
            if (StringTools.isNull(writerParams.getPruefidentifikator())) {
                throw new XMLException("Prüfidentifikator (RFF+Z13) fehlt!");
            }
            // For PIs 11109 to 11167 (both ends included), all RFF AVE references are switched off
            // and the rule block below is skipped entirely.
            if (writerParams.getPi() >= 11109 && writerParams.getPi() <= 11167) {
                isZPT_SG8_RFF_AVE_required = false;
                isOBIS_SG8_RFF_AVE_required = false;
                writerParams.setSEQ_Z03_RFF_AVE_required(false);
                writerParams.setSG12_NAD_DDE_RFF_AVE_required(false);
                writerParams.setSG12_NAD_DEB_RFF_AVE_required(false);
                checkSG8_RFF_AVE = false;
            }
        }

        boolean katZ05 = "Z05".equals(kategorie);
        if (checkSG8_RFF_AVE) {
            boolean isMsbMdl = StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), new String[]{"Z01", "Z03"});
            boolean isGpke = !isMsbMdl && StringTools.in(fieldStore.fieldLieferrichtung.getAtt(meld), "Z07");

            boolean notAntw = StringTools.isNull(fieldStore.fieldAntw.getAtt(meld));
            // An empty role equals "" and so counts as every role listed. For example, an empty
            // sender is treated as both supplier and MSB/MDL.
            boolean senderLief = StringTools.in(senderRole, "", "H");
            boolean senderMsbMdl = StringTools.in(senderRole, "", "A", "M");
            boolean receiverNB = StringTools.in(receiverRole, "", "N", "n", "X");
            boolean receiverMsbMdl = StringTools.in(receiverRole, "", "A", "M");

            boolean katE01= "E01".equals(kategorie);
            boolean katE35 = "E35".equals(kategorie);
            boolean katZ07 = "Z07".equals(kategorie);

            // Each bracket is one case in which meters need no Zählpunkt reference. Example:
            // supplier sender, NB receiver, category E01 and no answer makes the first bracket
            // false, so the reference is not required.
            boolean isZAEHLER_SG8_RFF_AVE_required =
                                           (!senderLief || !receiverNB || !katE01 || !notAntw)
                                        && (!senderLief || !katE35 || !notAntw)
                                        && (!senderMsbMdl || !receiverMsbMdl || !katE35 || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), "Z01", "Z03") || !notAntw)
                                        && (!senderMsbMdl || !katE01 || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), "Z01", "Z03") || !notAntw)
                                        && (!senderMsbMdl || !receiverMsbMdl || !katE35 || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), "Z02") || !notAntw)
                                        && (!senderMsbMdl || !receiverNB || !katE01 || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), "Z02") || !notAntw)
                                        ;
            writerParams.setSEQ_Z03_RFF_AVE_required(isZAEHLER_SG8_RFF_AVE_required);

            // Zählpunkt and OBIS references are dropped only for a GPKE record from supplier to
            // NB, with E01 and no answer. The sender must also be the supplier, or be MSB/MDL with
            // service Z01, Z03 or none.
            isZPT_SG8_RFF_AVE_required = isOBIS_SG8_RFF_AVE_required =
                                           !isGpke || !receiverNB || !katE01 || !notAntw
                                        || !senderLief && (!senderMsbMdl || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), new String[]{"Z01", "Z03", null}))
                                        ;

            // setAHBRules runs after the meter flag is set. Its Z01 result then replaces the
            // Zählpunkt flag computed just above, so that computed value survives only for OBIS.
            writerParams.setAHBRules();
            isZPT_SG8_RFF_AVE_required = writerParams.isSEQ_Z01_RFF_required();

            if (ver.from51a) {
                // From 5.1a, Z05 never references OBIS data. If a billing area is given, the
                // Zählpunkt LOC 172 also becomes optional.
                if (katZ05) {
                    isOBIS_SG8_RFF_AVE_required = false;
                    if (StringTools.isNotNull(fieldStore.fieldBilGeb.getAtt(meld)))
                        writerParams.setSG5_LOC_172_required(false);
                } else if (katZ07) {
                    isOBIS_SG8_RFF_AVE_required = false;
                    isZPT_SG8_RFF_AVE_required = false;
                }
                if(ver.from51e) {
                    // From 5.1e, these PIs require the meter reference again, overriding every
                    // rule above.
                    switch (writerParams.getPi()) {
                        case 11002:
                        case 11013:
                        case 11014:
                        case 11019:
                        case 11020:
                        case 11021:
                        case 11035:
                            writerParams.setSEQ_Z03_RFF_AVE_required(true);
                            break;
                        default:
                            break;
                    }
                }
            }

        }

        // Both paths fill these collections. Parties and locations are written only after all
        // meter data, so the references they carry are complete.
        List<ZptRef> zptRefs = new ArrayList<>();
        List<MsbMdl> msbs = new ArrayList<>();
        Map<MsbMdl, List<ZaeRef>> msbZaeRefs = new HashMap<>();
        Map<MsbMdl, List<ZptRef>> msbZptRefs = new HashMap<>();
        List<MsbMdl> mdls = new ArrayList<>();
        Map<MsbMdl, List<ZaeRef>> mdlZaeRefs = new HashMap<>();
        Map<MsbMdl, List<ZptRef>> mdlZptRefs = new HashMap<>();
        Map<Mst, List<ZptRef>> mstZptRefs = new HashMap<>();

        // The flat path is taken only when not a single structured child element exists.
        if (!(meld.getCountUTM_KOMM_DATEN() > 0
                || meld.getCountUTM_MDL_DATEN() > 0
                || meld.getCountUTM_MSB_DATEN() > 0
                || meld.getCountUTM_MST_DATEN() > 0
                || meld.getCountUTM_OBIS_DATEN() > 0
                || meld.getCountUTM_TECH_STE_DATEN() > 0
                || meld.getCountUTM_WANDLER_DATEN() > 0
                || meld.getCountUTM_ZAEHLER_DATEN() > 0
                || meld.getCountUTM_ZAEHLPUNKT_DATEN() > 0)) {
            if (StringTools.in(kategorie, "E40", "Z05"))
                exportE40orZ05(meld, sg4Res, 102, begin, beginAbj, antw, isZPT_SG8_RFF_AVE_required, zptRefs );
            else {
                Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
                List<String> zptList = new ArrayList<>();
                while (itZpt.hasNext())
                    zptList.add(itZpt.next());
                // Without any Zählpunkt, one Zählpunkt block is still written, without a
                // reference.
                if (zptList.isEmpty()) {
                    addUtilmd5ZaehlpunktDaten(meld, sg4Res, null, 102, beginAbj, begin, antw, ZPT_TYPE.DEFAULT);
                }
                else {
                    for (String zpt : zptList) {
                        ZptRef zptRef = ZptRef.make(zpt);
                        // A missing name is an error only if OBIS needs the reference. A duplicate
                        // gets a warning and no second LOC. The Zählpunkt data are exported for
                        // every list entry, including duplicates.
                        if (isOBIS_SG8_RFF_AVE_required && zptRef == null)
                            error("Zählpunktbezeichnung fehlt", meld);
                        else if (zptRefs.contains(zptRef))
                            warning("Doppelter Zählpunkt " + zptRef, meld);
                        else {
                            zptRefs.add(zptRef);
                            addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zptRef.ref, null, null, null);
                        }
                        addUtilmd5ZaehlpunktDaten(meld, sg4Res, isZPT_SG8_RFF_AVE_required ? zptRef : null, 102, beginAbj, begin, antw, ZPT_TYPE.DEFAULT);
                    }
                }
            }
            // With several Zählpunkte, OBIS data are tied only to the first one added.
            if (zptRefs.size() > 1)
                warn(meld, "Mehrere Zählpunkte gefunden, Zuordnung von OBIS und Zählernummer nicht eindeutig");
            Iterator<String> itObis = fieldStore.fieldObis.getListAtt(meld);
            Iterator<String> itZwBez = fieldStore.fieldZwBez.getListAtt(meld);
            Iterator<String> itObisZuord = fieldStore.fieldObisZuord.getListAtt(meld);
            Iterator<String> itVks = fieldStore.fieldZwVorkommaSt.getListAtt(meld);
            Iterator<String> itNks = fieldStore.fieldZwNachkommaSt.getListAtt(meld);
            Iterator<String> itKavGruppe = null;
            Iterator<String> itGebKat = null;
            if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                itKavGruppe = fieldStore.fieldKza.getListAtt(meld);
                itGebKat = fieldStore.fieldGebKat.getListAtt(meld);
            }
            Iterator<String> itSteuerinfo = null;
            Iterator<String> itZuordnungKA = null;
            Date energieB = null;
            Date energieE = null;
            BigDecimal energieMenge = null;
            if (ver.from51a) {
                itSteuerinfo = fieldStore.fieldSteuerInfo.getListAtt(meld);
                energieMenge = fieldStore.fieldEnergieMenge.getNumber(meld);
                energieB = fieldStore.fieldEnergieMBegin.getDate(meld);
                energieE = fieldStore.fieldEnergieMEnde.getDate(meld);
            }
            if (ver.from51f){
                itZuordnungKA = fieldStore.fieldZuordKA.getListAtt(meld);
            }
            Iterator<String> itVerbrauchsart = null;
            Iterator<String> itUnterbrechbarkeit = null;
            Iterator<String> itWaermenutzung = null;
            Iterator<String> itKaRffObis = null;
            Iterator<String> itSteuerRffObis = null;
            if (ver.from51g) {
                itVerbrauchsart = fieldStore.fieldVerbrauchsart.getListAtt(meld);
                itUnterbrechbarkeit = fieldStore.fieldUnterbrechbarkeit.getListAtt(meld);
                itWaermenutzung = fieldStore.fieldWaermenutzung.getListAtt(meld);
                itKaRffObis = fieldStore.fieldKaRffObis.getListAtt(meld);
                itSteuerRffObis = fieldStore.fieldSteuerReferenzObis.getListAtt(meld);
            }
            ZptRef zptRef = zptRefs.isEmpty() ? null : zptRefs.iterator().next();
            Iterator<String> itZnr = fieldStore.fieldZnr.getListAtt(meld);
            List<String> obisList = new ArrayList<String>();
            while (itObis.hasNext())
                obisList.add(itObis.next());
            // The OBIS list drives the loop. The other lists are matched by position, and a
            // shorter list yields null. Iterators are null for versions that lack the field.
            if (!obisList.isEmpty()) {
                ZaeRef znr = null;
                for (String obis : obisList) {
                    String zwBez = itZwBez.hasNext() ? itZwBez.next() : null;
                    String obisZuord = itObisZuord.hasNext() ? itObisZuord.next() : null;
                    String vks = itVks.hasNext() ? itVks.next() : null;
                    String nks = itNks.hasNext() ? itNks.next() : null;
                    String kavGruppe = getValueFromList(itKavGruppe);
                    String gebKat = getValueFromList(itGebKat);
                    String steuerInfo = getValueFromList(itSteuerinfo);
                    String zuordnungKA = getValueFromList(itZuordnungKA);
                    String verbrauchsart = getValueFromList(itVerbrauchsart);
                    String unterbrechbarkeit = getValueFromList(itUnterbrechbarkeit);
                    String waermenutzung = getValueFromList(itWaermenutzung);
                    String kaRffObis = getValueFromList(itKaRffObis);
                    String steuerRffObis = getValueFromList(itSteuerRffObis);

                    // When the meter numbers run out, the last number read stays in use for the
                    // remaining OBIS entries.
                    if (itZnr.hasNext())
                        znr = ZaeRef.make(itZnr.next());
                    // An OBIS entry of null is skipped. If no meter number has been read either,
                    // the loop stops.
                    if (obis != null) {
                        addUtilmd5ObisDaten(meld, sg4Res, 102, obis, zwBez, obisZuord, isOBIS_SG8_RFF_AVE_required ? zptRef : null, znr, vks, nks, kavGruppe, gebKat, null, energieMenge, energieB, energieE, steuerInfo, zuordnungKA, verbrauchsart, unterbrechbarkeit, waermenutzung, kaRffObis, steuerRffObis);
                    } else if (znr == null)
                        break;
                }
            } else if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51a)) {
                // OBIS data aren't present, check KAV-Gruppe
                while (itKavGruppe.hasNext()) {
                    String kavGruppe = itKavGruppe.next();
                    String gebKat = getValueFromList(itGebKat);
                    String zuordnungKA = getValueFromList(itZuordnungKA);

                    ZptRef x = isOBIS_SG8_RFF_AVE_required ? zptRef : null;
                    String rffObis = getValueFromList(itKaRffObis);
                    addUtilmdKonzessionsabgabedaten(meld, sg4Res, x, rffObis, kavGruppe, gebKat, null, zuordnungKA);
                }
                // OBIS data aren't present, check AVE-Steuerinfo
                while (itSteuerinfo.hasNext()) {
                    String steuerInfo = itSteuerinfo.next();
                    String steuerRffObis = getValueFromList(itSteuerRffObis);

                    addUtilmdSteuerdaten(meld, sg4Res, zptRef, steuerRffObis, steuerInfo);
                }
            }

            // index variables for ZAEHLER_DATEN values
            List<ZaeRef> zaeNrs = new ArrayList<>();
            // Each value holds one entry per meter, separated by '#'. StringTokenizer drops empty
            // tokens, so "A##B" gives two meters, not three, and moves later entries down by one
            // position.
            StringTokenizer stZaeArt =   new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeArt.getAtt(meld)), "#");
            StringTokenizer stZaeTyp = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeTyp.getAtt(meld)), "#");
            StringTokenizer stTarifAnz = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeTarifAnz.getAtt(meld)), "#");
            StringTokenizer stEnRicht = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeEnRicht.getAtt(meld)), "#");
            StringTokenizer stBefestArt = new StringTokenizer(StringTools.notNull(fieldStore.fieldBefestArt.getAtt(meld)), "#");
            StringTokenizer stMwErfass = new StringTokenizer(StringTools.notNull(fieldStore.fieldMwErfass.getAtt(meld)), "#");
            Iterator<String> itZnr1 = fieldStore.fieldZnr.getListAtt(meld);
            StringTokenizer stZaeArt2 = null;
            if (ver.from51a)
                stZaeArt2 = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeArt2.getAtt(meld)), "#");
            StringTokenizer stRffSmGw = null;
            if (fieldStore.fieldZaeRffSmGw.isValidFor(umdVer))
                stRffSmGw = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeRffSmGw.getAtt(meld)), "#");
            String fernschaltung = null;
            if (ver.from51g)
                fernschaltung = getValue(fieldStore.fieldFernschaltung, meld);
            // Meters are written while any list has entries left. The energy-direction list is not
            // part of the condition, so its extra entries are ignored.
            while (itZnr1.hasNext() || stZaeArt.hasMoreTokens() || stZaeTyp.hasMoreTokens() || stTarifAnz.hasMoreTokens() || stBefestArt.hasMoreTokens() || stMwErfass.hasMoreTokens()) {
                String znrNr = itZnr1.hasNext() ? itZnr1.next() : null;
                ZaeRef znr = ZaeRef.make(znrNr);
                if (znr != null)
                    zaeNrs.add(znr);
                String zaeArt = stZaeArt.hasMoreTokens() ? stZaeArt.nextToken() : null;
                String zaeTyp = stZaeTyp.hasMoreTokens() ? stZaeTyp.nextToken() : null;
                String tarifAnz = stTarifAnz.hasMoreTokens() ? stTarifAnz.nextToken() : null;
                String enRicht = stEnRicht.hasMoreTokens() ? stEnRicht.nextToken() : null;
                String befestArt = stBefestArt.hasMoreTokens() ? stBefestArt.nextToken() : null;
                String mwErfass = stMwErfass.hasMoreTokens() ? stMwErfass.nextToken() : null;
                String zaeArt2 = stZaeArt2 != null ? stZaeArt2.hasMoreTokens() ? stZaeArt2.nextToken() : null : null;
                String rffSmGw = stRffSmGw != null ? stRffSmGw.hasMoreElements() ? stRffSmGw.nextToken() : null : null;
                // Each meter references all Zählpunkte of the record, and only when the meter
                // reference is required.
                addUtilmd5ZaehlerDaten(meld, sg4Res, znr, writerParams.isSEQ_Z03_RFF_AVE_required() ? zptRefs : null, zaeArt, zaeTyp, tarifAnz, enRicht, befestArt, mwErfass, zaeArt2, rffSmGw, fernschaltung, null);
            }

            // Invalid transformer, communication or control entries are skipped. Valid ones
            // reference every meter number collected above.
            List<Wandler_Mengenumwerter> wandler = makeWandler(meld);
            for (Wandler_Mengenumwerter wdl : wandler) {
                if (wdl.isValid()) {
                    wdl.writeTo(sg4Res, zaeNrs);
                }
            }
            List<KommEinricht> komm = makeKommEinricht(meld);
            for (KommEinricht k : komm) {
                if (k.isValid())
                    k.writeTo(sg4Res, zaeNrs);
            }
            TechSTE tse = new TechSTE(meld);
            if (tse.isValid())
                tse.writeTo(sg4Res, zaeNrs);

            // The MSB and MDL parties are only collected here. They are written further below,
            // together with the other parties.
            makeMsbMdl(meld, MSB_MDL.MSB, zptRefs, zaeNrs, msbs, msbZptRefs, msbZaeRefs);
            makeMsbMdl(meld, MSB_MDL.MDL, zptRefs, zaeNrs, mdls, mdlZptRefs, mdlZaeRefs);

            makeMst(meld, mstZptRefs, zptRefs);
        }
        else {
            // Zählpunkte
            final UTM_ZAEHLPUNKT_DATEN[] zptDaten = meld.getElems_UTM_ZAEHLPUNKT_DATEN();
            // The structured path needs at least one Zählpunkt element. Otherwise the record is
            // rejected.
            if (zptDaten == null || zptDaten.length <= 0)
                throw new EdifactXMLDataException(meld, "Keine Zählpunkt-Daten vorhanden");
            boolean foundZ30 = false;
            for (UTM_ZAEHLPUNKT_DATEN zptd : zptDaten) {
                // A copy per Zählpunkt, so that an EEG exemption applies to this point only and
                // not to later ones.
                boolean _isZPT_SG8_RFF_AVE_required = isZPT_SG8_RFF_AVE_required;
                String zpTyp = zptd.getAtt_ZAEHLPUNKT_TYP();
                // A missing type is an error only when there are several points. It is accepted
                // for Z05, and for PI 11184 from 5.1g.
                if (zpTyp == null && zptDaten.length > 1) {
                    if (!katZ05 && !(ver.from51g && writerParams.getPi() == 11184))
                        error("Zählpunkttyp ist erforderlich da der Vorgang mehr als einen Zählpunkt enthält", zptd);
                }
                else if ("Z30".equals(zpTyp)) {
                    // Before 5.1g only one Z30 parent is allowed. From 5.1g repeated Z30 points
                    // are accepted.
                    if (!ver.from51g && foundZ30)
                        error("Mehr als ein Zählpunkt wurde als Z30 (Parent) deklariert", zptd);
                    else
                        foundZ30 = true;
                }
                boolean exportLoc = true;
                String zptBezeichner = fieldStore.zptZaehlpunkt.getAtt(zptd);
                if (StringTools.isNull(zptBezeichner)) {
                    if (writerParams.isSG5_LOC_172_required())
                        error("Zählpunktbezeichnung fehlt", zptd);
                    else
                        exportLoc = false;
                }
                ZptRef zptBez = new ZptRef(zptBezeichner, fieldStore.zptZaehlpunktTyp.getAtt(zptd));
                Collection<ZptRef> lZptRefs = Collections.singletonList(zptBez);
                // Before 5.1g a reference already contained is never exported again. From 5.1g the
                // LOC is suppressed only if isEquals matches an earlier reference as well.
                if (exportLoc && zptRefs.contains(zptBez)) {
                    if (ver.from51g) {
                        for (ZptRef x : zptRefs) {
                            if (x.isEquals(zptBez)) {
                                exportLoc = false;
                                break;
                            }
                        }
                    } else exportLoc = false;
                }
                if (exportLoc) {
                    zptRefs.add(zptBez);
                    addLOC(fieldStore.zptZaehlpunkt, zptd, sg4Res, "172", zptBez.ref, null, null, null);
                }
                // For Z05 from 5.1a, a time-series type from the LOV group "EEG" drops this
                // point's reference.
                if (ver.from51a && katZ05) {
                    String zrTyp = fieldStore.zptZrTyp.getAtt(zptd);
                    if (StringTools.isNotNull(zrTyp)) {
                        EDIFACT_LovEntry lv = fieldStore.zptZrTyp.getLovEntry(zrTyp);
                        if (lv != null && "EEG".equals(lv.grp))
                            _isZPT_SG8_RFF_AVE_required = false;
                    }

                }
                addUtilmd5ZaehlpunktDaten(zptd, sg4Res, _isZPT_SG8_RFF_AVE_required ? zptBez : null, 102, beginAbj, begin, antw, ZPT_TYPE.DEFAULT);

                boolean createMesslokationsadresse = true;
                // From 5.1g only points of type Z82 get a Messlokation address.
                if (ver.from51g) {
                    final String meldepunktTyp = zptd.getAtt_ZAEHLPUNKT_TYP();
                    if (!"Z82".equals(meldepunktTyp))
                        createMesslokationsadresse = false;
                }
                if (createMesslokationsadresse)
                    makeMst(zptd, mstZptRefs, lZptRefs);
            }
            // Explicit MST elements are added to the point addresses. The record-level address is
            // used only if no address was collected at all.
            for (UTM_MST_DATEN m : meld.getElems_UTM_MST_DATEN())
                makeMst(m, mstZptRefs, makeZptRefList(m, fieldStore.mstRffZaehlpunkt));
            if (mstZptRefs.isEmpty())
                makeMst(meld, mstZptRefs, zptRefs);
            // OBIS, ZAEHLER, Messmittel
            UTM_OBIS_DATEN[] obisDatenArray = meld.getElems_UTM_OBIS_DATEN();
            for (UTM_OBIS_DATEN obisDaten : obisDatenArray) {
                ZptRef rffZpt = ZptRef.make(fieldStore.obisRffZaehlpunkt.getAtt(obisDaten));
                // A reference to a Zählpunkt not exported above is always an error. A missing
                // reference is an error only if OBIS needs it.
                if (rffZpt != null) {
                    if (! zptRefs.contains(rffZpt)) {
                        error("Referenzierter Zählpunkt " + rffZpt + " in OBIS-Daten nicht in Meldung enthalten", obisDaten);
                    }
                } else if (isOBIS_SG8_RFF_AVE_required) {
                    error("Zählpunkt fehlt in OBIS-Daten", obisDaten);
                }
                String kavGruppe = null;
                String gebKat = null;
                if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                    kavGruppe = fieldStore.obisKza.getAtt(obisDaten);
                    gebKat = fieldStore.obisGebKat.getAtt(obisDaten);
                }
                String rffMengenumwerter = null;
                BigDecimal energie = null;
                Date energieB = null;
                Date energieE = null;
                String steuerInfo = null;
                String zuordnungKA = null;
                String verbrauchsart = null;
                String unterbrechbarkeit = null;
                String waermenutzung = null;
                String kaRffObis = null;
                String steuerRffObis = null;
                ZaeRef zNrRef = ZaeRef.make(fieldStore.obisRffZaehler.getAtt(obisDaten));
                if (ver.from51a) {
                    rffMengenumwerter = fieldStore.obisRffMengenumwerter.getAtt(obisDaten);
                    // From 5.1a a volume-converter reference replaces the meter number as the
                    // target of the OBIS entry.
                    if (StringTools.isNotNull(rffMengenumwerter))
                        zNrRef = ZaeRef.make(rffMengenumwerter);
                    energie = fieldStore.obisEnergieMenge.getNumber(obisDaten);
                    energieB = fieldStore.obisEnergieMBegin.getDate(obisDaten);
                    energieE = fieldStore.obisEnergieMEnde.getDate(obisDaten);
                    steuerInfo = fieldStore.obisSteuerInfo.getAtt(obisDaten);
                }
                if (ver.from51g) {
                    verbrauchsart = getValue(fieldStore.obisVerbrauchsart, obisDaten);
                    unterbrechbarkeit = getValue(fieldStore.obisUnterbrechbarkeit, obisDaten);
                    waermenutzung = getValue(fieldStore.obisWaermenutzung, obisDaten);
                    kaRffObis = getValue(fieldStore.obisKaRffObis, obisDaten);
                    steuerRffObis = getValue(fieldStore.obisSteuerReferenzObis, obisDaten);
                }
                zuordnungKA = getValue(fieldStore.obisZuordKA, obisDaten);

                addUtilmd5ObisDaten(obisDaten, sg4Res, 102,
                        fieldStore.obisObis.getAtt(obisDaten),
                        fieldStore.obisZwKennzeichnung.getAtt(obisDaten),
                        fieldStore.obisZuordnungObis.getAtt(obisDaten),
                        isOBIS_SG8_RFF_AVE_required ? rffZpt : null,
                        zNrRef,
                        fieldStore.obisZwVorkommaSt.getAtt(obisDaten),
                        fieldStore.obisZwNachkommaSt.getAtt(obisDaten),
                        kavGruppe,
                        gebKat,
                        rffMengenumwerter,
                        energie,
                        energieB,
                        energieE,
                        steuerInfo,
                        zuordnungKA,
                        verbrauchsart,
                        unterbrechbarkeit,
                        waermenutzung,
                        kaRffObis,
                        steuerRffObis
                );
            }
            // Linked maps keep the order of first appearance, so equipment is written in input
            // order.
            Map<Wandler_Mengenumwerter, List<ZaeRef>> wandlersZaeRefs = new LinkedHashMap<>();
            Map<KommEinricht, List<ZaeRef>> kommZaeRefs = new LinkedHashMap<>();
            Map<TechSTE, List<ZaeRef>> tseZaeRefs = new LinkedHashMap<>();
            for (UTM_ZAEHLER_DATEN zaehlerDaten : meld.getElems_UTM_ZAEHLER_DATEN()) {
                List<ZptRef> lZptRefs = new ArrayList<>();
                Iterator<String> it = fieldStore.zaeRffZaehlpunkt.getListAtt(zaehlerDaten);
                while (it.hasNext()) {
                    ZptRef zptRef = ZptRef.make(it.next());
                    if (zptRef != null) {
                        lZptRefs.add(zptRef);
                    }
                }
                // A meter without Zählpunkt references is an error only when the meter reference
                // is required.
                if (lZptRefs.isEmpty()) {
                    if (writerParams.isSEQ_Z03_RFF_AVE_required())
                        error("Zählpunkt fehlt in Zähler-Daten", zaehlerDaten);
                } else {
                    for (ZptRef zptRef : lZptRefs) {
                        if (! zptRefs.contains(zptRef)) {
                            error("Referenzierter Zählpunkt " + zptRef + " in Zähler-Daten nicht in Meldung enthalten", zaehlerDaten);
                        }
                    }
                }
                ZaeRef zaeRef = ZaeRef.make(fieldStore.zaeZaehlernummer.getAtt(zaehlerDaten));
                List<ZaeRef> znrList;
                // A meter without a number gives an empty reference list for its equipment and
                // parties.
                if (zaeRef == null)
                    znrList = Collections.emptyList();
                else
                    znrList = Collections.singletonList(zaeRef);
                String zaehlerart2 = null;
                if (ver.from51a)
                    zaehlerart2 = getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeZaehlerart2, false);
                String fernschaltung = null;
                if (ver.from51g)
                    fernschaltung = getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeFernschaltung, false);
                String rffSmartMeterGw = getValue(fieldStore.zaeRffSmGw, zaehlerDaten);
                addUtilmd5ZaehlerDaten(zaehlerDaten, sg4Res, zaeRef,
                        writerParams.isSEQ_Z03_RFF_AVE_required() ? lZptRefs : null,
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeZaehlerart, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeZaehlertyp, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeTarifAnz, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeZaeEnRicht, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeBefestArt, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeMesswerterfassung, false),
                        zaehlerart2, rffSmartMeterGw, fernschaltung, null);

                makeWandler(wandlersZaeRefs, zaehlerDaten, znrList);
                makeKomm(kommZaeRefs, zaehlerDaten, znrList);
                makeTse(tseZaeRefs, zaehlerDaten, znrList);
                makeMsbMdl(zaehlerDaten, MSB_MDL.MSB, lZptRefs, znrList, msbs, msbZptRefs, msbZaeRefs);
                // From 5.1g no MDL parties are collected, neither from meter data nor from MDL
                // elements.
                if (!ver.from51g)
                    makeMsbMdl(zaehlerDaten, MSB_MDL.MDL, lZptRefs, znrList, mdls, mdlZptRefs, mdlZaeRefs);

            }
            // Standalone equipment and party elements go into the same maps as the meter-bound
            // ones. Nothing is written until all of them have been read.
            for (UTM_WANDLER_DATEN w : meld.getElems_UTM_WANDLER_DATEN())
                makeWandler(wandlersZaeRefs, w, makeZaeRefList(w, fieldStore.wdlRffZaehler));
            for (UTM_KOMM_DATEN k : meld.getElems_UTM_KOMM_DATEN())
                makeKomm(kommZaeRefs, k, makeZaeRefList(k, fieldStore.kommRffZaehler));
            for (UTM_TECH_STE_DATEN t : meld.getElems_UTM_TECH_STE_DATEN())
                makeTse(tseZaeRefs, t, makeZaeRefList(t, fieldStore.tseRffZaehler));
            for (UTM_MSB_DATEN m : meld.getElems_UTM_MSB_DATEN())
                makeMsbMdl(m, MSB_MDL.MSB, makeZptRefList(m, fieldStore.msbRffZaehlpunkt), makeZaeRefList(m, fieldStore.msbRffZaehler), msbs, msbZptRefs, msbZaeRefs);
            if (!ver.from51g)
                for (UTM_MDL_DATEN m : meld.getElems_UTM_MDL_DATEN())
                    makeMsbMdl(m, MSB_MDL.MDL, makeZptRefList(m, fieldStore.mdlRffZaehlpunkt), makeZaeRefList(m, fieldStore.mdlRffZaehler), mdls, mdlZptRefs, mdlZaeRefs);
            for (Map.Entry<Wandler_Mengenumwerter,List<ZaeRef>> e : wandlersZaeRefs.entrySet())
                e.getKey().writeTo(sg4Res, e.getValue());
            for (Map.Entry<KommEinricht,List<ZaeRef>> e : kommZaeRefs.entrySet())
                e.getKey().writeTo(sg4Res, e.getValue());
            for (Map.Entry<TechSTE,List<ZaeRef>> e : tseZaeRefs.entrySet())
                e.getKey().writeTo(sg4Res, e.getValue());
        }
        // Smart meter gateways and control boxes are written only from 5.1f, on both paths.
        if (ver.from51f) {
            for (UTM_SMARTMETER_GW smgw : meld.getElems_UTM_SMARTMETER_GW())
                addSmartMeterGateway(smgw, sg4Res);
            for (UTM_STEUERBOXEN sb : meld.getElems_UTM_STEUERBOXEN())
                addSteuerbox(sb, sg4Res);
        }
        addBerechnungTagesmitteltemperatur(meld, sg4Res);
        addGemeinderabatt(meld, sg4Res);
        addFieldKndName(meld, sg4Res);

        addKorrespondenzanschriftKunde(meld, sg4Res);

        fillNetzanschlEig(meld, sg4Res);

        // Each party is written with the meter and Zählpunkt references collected for it. The get
        // calls return null for a party that has no entry in the map.
        for (MsbMdl msb : msbs)
            msb.writeTo(sg4Res, msbZaeRefs.get(msb), msbZptRefs.get(msb));
        for (MsbMdl mdl : mdls)
            mdl.writeTo(sg4Res, mdlZaeRefs.get(mdl), mdlZptRefs.get(mdl));

        addFieldLieferant(meld, sg4Res);
        addSG12_NAD_VY(meld, sg4Res);
        fillLieferAdr(meld, sg4Res);

        // From 5.1g, writing stops after the first address that reports itself as exported.
        for (Map.Entry<Mst,List<ZptRef>> e : mstZptRefs.entrySet()) {
            Mst mst = e.getKey();
            boolean exported = mst.writeTo(sg4Res, mst, e.getValue());
            // At most one Adresse/Messlokationsadresse
            if (ver.from51g && exported)
                break;
        }

        // The running count is passed into each call. The loop ends once the total reaches 9.
        int sg12CounterMeldung = 0;
        for (UTM_ABLESEKARTE ak : meld.getElems_UTM_ABLESEKARTE()) {
            sg12CounterMeldung += addSG12_NAD_Z05(ak, sg4Res, sg12CounterMeldung);
            if (sg12CounterMeldung >= 9)
                break;
        }
        addFieldFgAnbEnb(meld, sg4Res);

        if (doValidate) {
            // Validation runs only if enabled and only on a group that exists. A null group is
            // skipped.
            SegmentGroupData sg4 = sg4Res.getSegmentGroup(false);
            if (sg4 != null)
                sg4.validate();
        }
    }

}
