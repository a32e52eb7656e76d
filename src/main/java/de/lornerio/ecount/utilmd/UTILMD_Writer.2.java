package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_ABR_DATEN;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_LOKATIONEN;
import de.lornerio.ecount.xml.UTM_MDRG;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_NNA_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Writes UTILMD records as SG4 segment groups on top of the shared helpers of UTILMD_Writer_Base.
 */
public class UTILMD_Writer extends UTILMD_Writer_Base {

	  /**
	   * Builds one SG4 from a record. Header fields come first in a fixed order. Then comes either
	   * the TSIMSG shortcut, the flat-attribute path or the detail-row path. Parties, devices and
	   * reading cards follow, and validation is optional.
	   */
	  private void addMeldungR52(UMD_RECORD meld) throws EdifactException, XMLException {
		    // Date format qualifier passed to every DTM written below; it changes only with
		    // ver.from52e, so all dates of one SG4 share one format.
		    int sg4DtmFormatId = ver.from52e ? 303 : 102;

		    UTILMD_Writer_Base.SG4 sg4 = new UTILMD_Writer_Base.SG4();

		    addSG4_IDE(meld, sg4);

		    addFieldPruefIdentifikator(meld, sg4, writerParams);

		    addIdentifikationslogik(meld, sg4);

		    addFieldLieferDat(meld, sg4, sg4DtmFormatId);

		    addFieldDatZeitUebergabe(meld, sg4);

		    addFieldBegin(meld, sg4, sg4DtmFormatId);

		    addFieldEnde(meld, sg4, sg4DtmFormatId);

		    // The customer's termination date is needed to write the supplier's termination, so
		    // this order must stay.
		    Date kuendKunde = addFieldKuendKunde(meld, sg4, sg4DtmFormatId);

		    addFieldKuendLief(meld, sg4, sg4DtmFormatId, kuendKunde);

		    addFieldAend(meld, sg4, sg4DtmFormatId);

		    addFieldEndeNmt(meld, sg4, sg4DtmFormatId);

		    addFieldBilBeg(meld, sg4);

		    addFieldBilEnd(meld, sg4);

		    addFieldKuendFristV5(meld, sg4);

		    addFieldLiefBeginBearb(meld, sg4, sg4DtmFormatId);

		    addFieldNaechsteBearb(meld, sg4, sg4DtmFormatId);

		    addFieldVerwendungDatenAb(meld, sg4);

		    addFieldVerwendungDatenBis(meld, sg4);

		    addFieldTrGrnd(meld, sg4);

		    addFieldAntw52(meld, sg4);

		    addFieldBilanzkreiszuordnung(meld, sg4);

		    addFieldVerarbeitungsreihenfolgeNB(meld, sg4);

		    addFieldBem(meld, sg4);

		    addFieldAbwGrndCode(meld, sg4);

		    addFieldAnkMsc(meld, sg4);

		    addFieldProfilBeschr(meld, sg4);

		    addZertifikatsinformationen(meld, sg4);

		    addFieldVtrStat(meld, sg4);

		    addFieldMeldepunktZukunft(meld, sg4);

		    addFieldRefNr(meld, sg4);

		    addFieldRefNrStorno(meld, sg4);

		    addFieldAnfrageRef(meld, sg4);

		    addSG6_RFF_Bestellung(meld, sg4);

		    addFieldAblGrndAltLief(meld, sg4);

		    addFieldKorrZpb(meld, sg4);

		    addFieldBilanzierungsBeginnEnde(meld, sg4, sg4DtmFormatId);

		    addTermineDerMarktlokation(meld, sg4);

		    // TSIMSG returns early with only the header fields, the Zaehlpunkt data under sequence
		    // "Z26" and NAD+VY. It skips setAHBRules52, all other parties and the validation at
		    // the end of this method.
		    if (writerParams.isTSIMSG()) {
		      UTM_ZAEHLPUNKT_DATEN[] zptElems = meld.getElems_UTM_ZAEHLPUNKT_DATEN();
		      if (zptElems.length > 0) {
		        for (UTM_ZAEHLPUNKT_DATEN zptElem : zptElems)
		          addUtilmd5ZaehlpunktDaten_52(zptElem, sg4, null, "Z26");
		      } else {
		        // With no UTM_ZAEHLPUNKT_DATEN rows, the record's own attributes are the single
		        // source of the Zaehlpunkt data.
		        addUtilmd5ZaehlpunktDaten_52(meld, sg4, null, "Z26");
		      }
		      addSG12_NAD_VY(meld, sg4);
		      return;
		    }

		    List<ZptRef> zptRefs = new ArrayList<>();

		    writerParams.setAHBRules52();

		    UTM_LOKATIONEN[] lokationen = null;
		    if (ver.fromGas10a) {
		      lokationen = meld.getElems_UTM_LOKATIONEN();
		    }
		    boolean hasLokationen = lokationen != null && lokationen.length > 0;

		    // "J" or "D" marks a complex delivery point. Only a non-complex record with no detail
		    // rows of any listed kind uses the flat attribute path. Any detail row sends the whole
		    // record to the detail path.
		    boolean isComplex = StringTools.in(meld.getAtt_KOMPL_LIEFST_J_N(), new String[] { "J", "D" });
		    if (
		      !isComplex && (
		        meld.getCountUTM_ZAEHLPUNKT_DATEN() <= 0
		            && meld.getCountUTM_OBIS_DATEN() <= 0
		            && meld.getCountUTM_KOMM_DATEN() <= 0
		            && meld.getCountUTM_MDL_DATEN() <= 0
		            && meld.getCountUTM_MSB_DATEN() <= 0
		            && meld.getCountUTM_MST_DATEN() <= 0
		            && meld.getCountUTM_TECH_STE_DATEN() <= 0
		            && meld.getCountUTM_WANDLER_DATEN() <= 0
		            && meld.getCountUTM_ZAEHLER_DATEN() <= 0
		            )) {

		      List<String> zptList = new ArrayList<>();
		      for (Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld); itZpt.hasNext(); ) {
		        zptList.add(itZpt.next());
		      }

		      String seq_1229_zpt = fieldStore.fieldZptTyp.getAtt(meld);
		      // Without an explicit Zaehlpunkt type, the first Zaehlpunkt value is used to find
		      // the sequence type. It is checked with false here, while detail rows below use
		      // true.
		      if (StringTools.isNull(seq_1229_zpt) && !zptList.isEmpty()) {
		        seq_1229_zpt = zptList.get(0);
		        checkSeqZpt(seq_1229_zpt, false, meld);
		      }

		      if (hasLokationen) {
		        for (UTM_LOKATIONEN l : lokationen) {
		          // Lokation entries without a type are skipped entirely, and their id is not
		          // read.
		          String loc_3227_Typ = getRequiredValue(fieldStore.utmlTyp, l);
		          if (StringTools.isNotNull(loc_3227_Typ)) {
		            String loc_3225_Id = getRequiredValue(fieldStore.utmlLocId, l);
		            String loc_5479_Zuordnug = getValue(fieldStore.utmlZuordnung, l);
		            addSG5_LOC(sg4, loc_3227_Typ, loc_3225_Id, loc_5479_Zuordnug);
		          }
		        }
		      }

		      if (zptList.isEmpty()) {
		        addUtilmd5ZaehlpunktDaten_52(meld, sg4, null, seq_1229_zpt);
		      } else {
		        for (String zpt : zptList) {
		          ZptRef zptRef = ZptRef.make(zpt);
		          zptRefs.add(zptRef);

		          // When Lokationen exist they already produced the LOC segments above, so no LOC
		          // is derived from the Zaehlpunkt.
		          if (!hasLokationen) {
		            String loc_3227 = getSG5_LOC_3227(seq_1229_zpt, zptRef.ref, true);
		            addLOC(fieldStore.fieldZpt, meld, sg4, loc_3227, zptRef.ref, null, null, null);
		          }
		          addUtilmd5ZaehlpunktDaten_52(meld, sg4, zptRef, seq_1229_zpt);
		        }
		      }

		      Iterator<String> itObis = fieldStore.fieldObis.getListAtt(meld);
		      Iterator<String> itZwBez = fieldStore.fieldZwBez.getListAtt(meld);
		      Iterator<String> itObisZuord = fieldStore.fieldObisZuord.getListAtt(meld);
		      Iterator<String> itVks = fieldStore.fieldZwVorkommaSt.getListAtt(meld);
		      Iterator<String> itNks = fieldStore.fieldZwNachkommaSt.getListAtt(meld);

		      Iterator<String> itKavGruppe = fieldStore.fieldKza.getListAtt(meld);
		      Iterator<String> itGebKat = fieldStore.fieldGebKat.getListAtt(meld);
		      Iterator<String> itSteuerinfo = fieldStore.fieldSteuerInfo.getListAtt(meld);

		      getNumberValue(fieldStore.fieldEnergieMenge, meld, false);
		      getDateValue(fieldStore.fieldEnergieMBegin, meld);
		      getDateValue(fieldStore.fieldEnergieMEnde, meld);

		      Iterator<String> itVerbrauchsart = fieldStore.fieldVerbrauchsart.getListAtt(meld);
		      Iterator<String> itUnterbrechbarkeit = fieldStore.fieldUnterbrechbarkeit.getListAtt(meld);
		      Iterator<String> itWaermenutzung = fieldStore.fieldWaermenutzung.getListAtt(meld);
		      Iterator<String> itKaRffObis = fieldStore.fieldKaRffObis.getListAtt(meld);
		      Iterator<String> itSteuerRffObis = fieldStore.fieldSteuerReferenzObis.getListAtt(meld);

		      // Only the first Zaehlpunkt is referenced from the OBIS data, even when several were
		      // listed.
		      ZptRef zptRef = zptRefs.isEmpty() ? null : zptRefs.iterator().next();

		      // A separate iterator is needed here because the meter loop at 296 needs its own
		      // full pass over the same list.
		      Iterator<String> itZnr = fieldStore.fieldZnr.getListAtt(meld);

		      List<String> obisList = new ArrayList<>();
		      while (itObis.hasNext())
		        obisList.add(itObis.next());

		      if (!obisList.isEmpty()) {
		        String znr = null;
		        String seq_1229_obis = null;

		        // One amount is used for every OBIS entry: the HT price, or the NT price when HT
		        // is absent.
		        BigDecimal kaValue = getNumberValue(fieldStore.fieldPrHt, meld, false);
		        if (kaValue == null)
		          kaValue = getNumberValue(fieldStore.fieldPrNt, meld, false);

		        for (String obis : obisList) {
		          // znr keeps its last value once the meter list is shorter than the OBIS list.
		          // Example: OBIS a,b,c with meters M1,M2 gives c the meter M2.
		          if (itZnr.hasNext())
		            znr = itZnr.next();
		          if (obis != null) {

		            // The OBIS sequence type is fixed once, at the first non-null OBIS. If it
		            // cannot be determined, that OBIS is skipped and the lookup is tried again on
		            // the next one.
		            if (seq_1229_obis == null) {
		              seq_1229_obis = fieldStore.fieldTypObis.getAtt(meld);
		              if (StringTools.isNull(seq_1229_obis)) {
		                seq_1229_obis = tryToDetermineSeqObis(zptRef != null ? zptRef.ref : null, false, meld);
		                if (seq_1229_obis == null)
		                  continue;
		              }
		            }

		            OBIS_VALUES v = new OBIS_VALUES(seq_1229_obis, obis);

		            v.setKaValue(kaValue);
		            v.setSg8_rff_mg(znr);

		            // These lists go whole to every OBIS entry. The iterators below are consumed
		            // positionally, one value per written OBIS.
		            v.setVerwWerteLF(fieldStore.fieldVerwWerteLF.getListAtt(meld));
		            v.setVerwWerteNB(fieldStore.fieldVerwWerteNB.getListAtt(meld));
		            v.setVerwWerteUENB(fieldStore.fieldVerwWerteUENB.getListAtt(meld));

		            v.setZwBez(itZwBez.hasNext() ? itZwBez.next() : null);
		            v.setObisZuordnung(itObisZuord.hasNext() ? itObisZuord.next() : null);
		            v.setVks(itVks.hasNext() ? itVks.next() : null);
		            v.setNks(itNks.hasNext() ? itNks.next() : null);
		            v.setKaGruppe(getValueFromList(itKavGruppe));
		            v.setKaGebKat(getValueFromList(itGebKat));
		            v.setSteuerInfo(getValueFromList(itSteuerinfo));

		            v.setVerbrauchsart(getValueFromList(itVerbrauchsart));
		            v.setUnterbrechbarkeit(getValueFromList(itUnterbrechbarkeit));
		            v.setWaermenutzung(getValueFromList(itWaermenutzung));
		            v.setKaRffObis(getValueFromList(itKaRffObis));
		            v.setSteuerRffObis(getValueFromList(itSteuerRffObis));

		            // The Zaehlpunkt reference is set only when the writer parameters require RFF
		            // AVE in SEQ Z02.
		            if (zptRef != null)
		              v.setRffZaehlpunkt(writerParams.isSEQ_Z02_RFF_AVE_required() ? zptRef.ref : null);

		            addUtilmd5ObisDaten_52(meld, sg4, false, v);
		          } else {
		            // A null OBIS ends the loop only when there is no meter number either.
		            // Otherwise it is passed over.
		            if (StringTools.isNull(znr))
		              break;
		          }
		        }
		      } else {
		        // Without OBIS codes, each Konzessionsabgabe group and each tax entry becomes its
		        // own standalone block, paired positionally with its category and reference.
		        while (itKavGruppe.hasNext()) {
		          String kavGruppe = itKavGruppe.next();
		          String gebKat = getValueFromList(itGebKat);
		          String rffObis = getValueFromList(itKaRffObis);
		          BigDecimal kaValue = getNumberValue(fieldStore.fieldPrHt, meld, false);
		          if (kaValue == null)
		            kaValue = getNumberValue(fieldStore.fieldPrNt, meld, false);
		          addUtilmdKonzessionsabgabedaten_52(meld, sg4, rffObis, kavGruppe, gebKat, kaValue);
		        }

		        while (itSteuerinfo.hasNext()) {
		          String steuerInfo = itSteuerinfo.next();
		          String steuerRffObis = getValueFromList(itSteuerRffObis);
		          addUtilmdSteuerdaten_52(meld, sg4, false, steuerRffObis, steuerInfo);
		        }
		      }

		      List<ZaeRef> zaeNrs = new ArrayList<>();

		      // Flat meter attributes are "#"-separated. notNull makes an absent attribute yield
		      // no tokens, so it ends up as null.
		      StringTokenizer stZaeArt = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeArt.getAtt(meld)), "#");
		      StringTokenizer stZaeTyp = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeTyp.getAtt(meld)), "#");
		      StringTokenizer stTarifAnz = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeTarifAnz.getAtt(meld)), "#");
		      StringTokenizer stEnRicht = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeEnRicht.getAtt(meld)), "#");
		      StringTokenizer stBefestArt = new StringTokenizer(StringTools.notNull(fieldStore.fieldBefestArt.getAtt(meld)), "#");
		      StringTokenizer stMwErfass = new StringTokenizer(StringTools.notNull(fieldStore.fieldMwErfass.getAtt(meld)), "#");

		      Iterator<String> itZnr1 = fieldStore.fieldZnr.getListAtt(meld);
		      StringTokenizer stZaeArt2 = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeArt2.getAtt(meld)), "#");
		      StringTokenizer stRffSmGw = null;
		      if (fieldStore.fieldZaeRffSmGw.isValidFor(umdVer))
		        stRffSmGw = new StringTokenizer(
		            StringTools.notNull(fieldStore.fieldZaeRffSmGw.getAtt(meld)), "#");

		      String fernschaltung = getValue(fieldStore.fieldFernschaltung, meld);

		      // Only these sources decide how many meters are written. Energy direction, second
		      // meter type and the SMGW reference are filled only while one of them still has
		      // items, and are dropped beyond that.
		      while (itZnr1.hasNext() || stZaeArt.hasMoreTokens() || stZaeTyp.hasMoreTokens()
		          || stTarifAnz.hasMoreTokens() || stBefestArt.hasMoreTokens() || stMwErfass.hasMoreTokens()) {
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
		        // Stays null for every meter when the SMGW reference field is not valid for
		        // umdVer.
		        String rffSmGw = stRffSmGw != null ? stRffSmGw.hasMoreElements() ? stRffSmGw.nextToken() : null : null;
		        String volumenerfassung = null;

		        // Every meter references all collected Zaehlpunkte, and only when the parameters
		        // require RFF AVE in SEQ Z03.
		        addUtilmd5ZaehlerDaten(meld, sg4, znr, writerParams.isSEQ_Z03_RFF_AVE_required() ? zptRefs : null, zaeArt, zaeTyp, tarifAnz,
		            enRicht, befestArt, mwErfass, zaeArt2, rffSmGw, fernschaltung, volumenerfassung);
		      }

		      // Devices are written after the meter loop so that zaeNrs holds every meter number.
		      // Invalid devices are skipped.
		      List<Wandler_Mengenumwerter> wandler = makeWandler(meld);
		      for (Wandler_Mengenumwerter wdl : wandler) {
		        if (wdl.isValid()) {
		          wdl.writeTo(sg4, zaeNrs);
		        }
		      }

		      List<KommEinricht> komm = makeKommEinricht(meld);
		      for (KommEinricht k : komm) {
		        if (k.isValid()) {
		          k.writeTo(sg4, zaeNrs);
		        }
		      }

		      TechSTE tse = new TechSTE(meld);
		      if (tse.isValid()) {
		        tse.writeTo(sg4, zaeNrs);
		      }

		    } else {
		      // normale Meldung

		      boolean exportLoc172FromMeldung = false;
		      // From Strom11 on, LOC 172 never comes from the record header. Before that it comes
		      // from the header only without Lokationen. PI 11067 always takes it from the header.
		      // Otherwise the header is used when there are no Zaehlpunkt rows, or, for the
		      // Edifact converter, when no row carries a ZPT.
		      if (ver.fromStrom11) {
		        exportLoc172FromMeldung = false;
		      } else if (!ver.fromGas10a || (ver.fromGas10a && !hasLokationen)) {
		        switch (writerParams.getPi()) {
		          case 11067 :
		            exportLoc172FromMeldung = true;
		            break;
		          default :
		            if (meld.getCountUTM_ZAEHLPUNKT_DATEN() == 0) {
		              exportLoc172FromMeldung = true;
		            } else if (isEdifactKonverter) {
		              // beim Edifact-Konverter LOC 172 im Header nur, wenn kein Zaehlpunkt eine ZPT hat
		              // TODO: Lokation zentral erstellen - Code entsprechend refactorn
		              exportLoc172FromMeldung = true;
		              for (UTM_ZAEHLPUNKT_DATEN zpt : meld.getElems_UTM_ZAEHLPUNKT_DATEN())
		                if (StringTools.isNotNull(zpt.getAtt_ZPT())) {
		                  exportLoc172FromMeldung = false;
		                  break;
		                }
		            }
		        }
		      }
		      if (exportLoc172FromMeldung) {
		        addFieldZpt_52(meld, sg4, zptRefs);
		      }

		      boolean exportSG5_LOC_FromDetail = true;

		      // In this case LOC 172 is written from the record, and the detail rows then
		      // contribute no LOC of their own.
		      if (ver.from52e && isKomA && writerParams.isExport_SG5_LOC_172_FromMeldung()) {
		        addFieldZpt_52(meld, sg4, zptRefs);
		        exportSG5_LOC_FromDetail = false;
		      }

		      List<String> z08Values = null;
		      List<String> zpts = new ArrayList<>();
		      if (hasLokationen) {
		        // Lokationsbuendel

		        for (UTM_LOKATIONEN l : lokationen) {
		          String loc_3227_Typ = getRequiredValue(fieldStore.utmlTyp, l);
		          if (StringTools.isNotNull(loc_3227_Typ)) {
		            String loc_3225_Id = getRequiredValue(fieldStore.utmlLocId, l);
		            String loc_5479_Zuordnug = getValue(fieldStore.utmlZuordnung, l);
		            addSG5_LOC(sg4, loc_3227_Typ, loc_3225_Id, loc_5479_Zuordnug);
		            // Lokation ids are remembered so that a detail Zaehlpunkt with the same id is
		            // not listed again below.
		            zpts.add(loc_3225_Id);
		          }
		        }
		        exportSG5_LOC_FromDetail = false;
		      }

		      if (exportSG5_LOC_FromDetail) {
		        // LOC aus den Zaehlpunkten der Detaildaten nur vor Strom11 und ohne Lokationsbuendel
		        if (ver.fromStrom11 || (ver.fromGas10a && hasLokationen)) {
		          exportSG5_LOC_FromDetail = false;
		        }
		      }

		      for (UTM_ZAEHLPUNKT_DATEN zpElem : meld.getElems_UTM_ZAEHLPUNKT_DATEN()) {
		        String loc_3225 = fieldStore.zptZaehlpunkt.getAtt(zpElem);
		        String seq_1229 = fieldStore.zptTyp.getAtt(zpElem);
		        // sollte immer vorhanden sein...
		        checkSeqZpt(seq_1229, true, zpElem);

		        if (StringTools.isNull(loc_3225) && "Z62".equals(seq_1229)) {
		          // ohne Zaehlpunkt: Referenz auf die steuerbare Ressource verwenden
		          loc_3225 = fieldStore.zptReferenzSteuerbareRessource.getAtt(zpElem);
		        }

		        // Sequence "172" produces only a LOC. It gets no Zaehlpunkt data and no entry in
		        // zptRefs.
		        if ("172".equals(seq_1229)) {
		          addSG5_LOC(sg4, "172", loc_3225);
		        } else {
		          // A reference is built even for an empty id so the data below can be written.
		          // Only non-empty ids enter zptRefs.
		          ZptRef zptRef = new ZptRef(loc_3225, null);
		          if (StringTools.isNotNull(loc_3225)) {
		            zptRefs.add(zptRef);

		            // In the Lokationsbuendel special case, ids become LOC+Z08 segments. These are
		            // written only after all Zaehlpunkt data, not as normal LOC.
		            if (writerParams.isSpecialCaseLokationsbuendel()) {
		              if (z08Values == null)
		                z08Values = new ArrayList<>();
		              z08Values.add(loc_3225);
		            } else if (!zpts.contains(loc_3225)) {
		              zpts.add(loc_3225);
		              if (exportSG5_LOC_FromDetail) {
		                String loc_3227 = getSG5_LOC_3227(seq_1229, loc_3225, false);
		                addSG5_LOC(sg4, loc_3227, zptRef.ref, null);
		              }
		            }
		          }

		          // A row without a sequence type gets no Zaehlpunkt data. Its id still counts in
		          // zptRefs.
		          if (StringTools.isNotNull(seq_1229))
		            addUtilmd5ZaehlpunktDaten_52(zpElem, sg4, zptRef, seq_1229);
		        }
		      }

		      if (z08Values != null) {
		        for (String s : z08Values) {
		          addSG5_LOC(sg4, "Z08", s);
		        }
		      }

		      for (UTM_OBIS_DATEN obisElem : meld.getElems_UTM_OBIS_DATEN()) {
		        String obis = fieldStore.obisObis.getAtt(obisElem);
		        String messprodukt = getValue(fieldStore.obisMessprodukt, obisElem);

		        // An entry without OBIS and without Messprodukt carries only Konzessionsabgabe and
		        // tax data. The tax block is written even when the group is empty.
		        if (StringTools.isNull(obis) && StringTools.isNull(messprodukt)) {
		          String kaGruppe = getValue(fieldStore.obisKza, obisElem);
		          if (StringTools.isNotNull(kaGruppe)) {
		            String kaRffObis = getValue(fieldStore.obisKaRffObis, obisElem);
		            String kaGebKat = getValue(fieldStore.obisGebKat, obisElem);
		            // The ZNS amount is preferred and the ZSF amount is the fallback. Both use the
		            // same flag value (true).
		            BigDecimal kaValue = getNumberValue(fieldStore.obisBetragKaZns, obisElem,
		                true);
		            if (kaValue == null)
		              kaValue = getNumberValue(fieldStore.obisBetragKaZsf, obisElem, true);

		            addUtilmdKonzessionsabgabedaten_52(obisElem, sg4, kaRffObis, kaGruppe, kaGebKat, kaValue);
		          }

		          String steuerRffObis = getValue(fieldStore.obisSteuerReferenzObis, obisElem);
		          String steuerInfo = getCheckLovValue(obisElem, umdVer, fieldStore.obisSteuerInfo, false);
		          addUtilmdSteuerdaten_52(obisElem, sg4, true, steuerRffObis, steuerInfo);
		        } else {
		          String seq_1229 = getRequiredValue(fieldStore.obisTyp, obisElem);
		          // A missing sequence type is only a warning. The entry is left out and
		          // processing goes on.
		          if (StringTools.isNull(seq_1229)) {
		            String msg = "Wert f\u00fcr SG8.SEQ.1229 bez\u00fcglich OBIS-Daten ist erforderlich"
		                + writerParams.getAHBInfo();
		            if (isKomA)
		              msg += " - Spalte UTM_OBIS_DATEN.TYP";
		            prt.printWarning(msg);
		          } else {
		            OBIS_VALUES v = new OBIS_VALUES(seq_1229, obis);

		            v.setMessprodukt(messprodukt);
		            v.setRffZaehlpunkt(fieldStore.obisRffZaehlpunkt.getAtt(obisElem));

		            v.setObisZuordnung(fieldStore.obisZuordnungObis.getAtt(obisElem));

		            v.setVerwWerteLF(fieldStore.obisVerwWerteLF.getListAtt(obisElem));
		            v.setVerwWerteNB(fieldStore.obisVerwWerteNB.getListAtt(obisElem));
		            v.setVerwWerteUENB(fieldStore.obisVerwWerteUENB.getListAtt(obisElem));

		            if (ver.from52e) {
		              // From 52e, values failing the LOV are dropped and the rest are rejoined
		              // with "#". Example: A, X, B with X invalid gives "A#B". If none pass,
		              // Verbrauchsart stays unset.
		              List<String> verbrauchsartValid = null;
		              for (Iterator<String> it = fieldStore.obisVerbrauchsart.getListAtt(obisElem); it.hasNext();) {
		                String s = it.next();
		                if (!failsLOV(s, fieldStore.obisVerbrauchsart)) {
		                  if (verbrauchsartValid == null)
		                    verbrauchsartValid = new ArrayList<>();
		                  verbrauchsartValid.add(s);
		                }
		              }
		              if (verbrauchsartValid != null) {
		                v.setVerbrauchsart(String.join("#", verbrauchsartValid));
		              }
		            } else {
		              v.setVerbrauchsart(getCheckLovValue(obisElem, umdVer, fieldStore.obisVerbrauchsart, false));
		            }

		            v.setUnterbrechbarkeit(getCheckLovValue(obisElem, umdVer, fieldStore.obisUnterbrechbarkeit, false));
		            v.setWaermenutzung(getCheckLovValue(obisElem, umdVer, fieldStore.obisWaermenutzung, false));

		            String kaGruppe = getValue(fieldStore.obisKza, obisElem);
		            v.setKaGruppe(kaGruppe);
		            if (StringTools.isNotNull(kaGruppe)) {
		              BigDecimal kaValue = getNumberValue(fieldStore.obisBetragKaZns, obisElem,
		                  true);
		              if (kaValue == null)
		                kaValue = getNumberValue(fieldStore.obisBetragKaZsf, obisElem, true);
		              v.setKaValue(kaValue);
		              v.setKaRffObis(getValue(fieldStore.obisKaRffObis, obisElem));
		              v.setKaGebKat(getValue(fieldStore.obisGebKat, obisElem));
		            }

		            v.setSteuerRffObis(getValue(fieldStore.obisSteuerReferenzObis, obisElem));
		            v.setSteuerInfo(getCheckLovValue(obisElem, umdVer, fieldStore.obisSteuerInfo, false));

		            v.setSg8_rff_mg(fieldStore.obisRffZaehler.getAtt(obisElem));
		            v.setSg8_rff_z11(fieldStore.obisRffMengenumwerter.getAtt(obisElem));

		            v.setVks(fieldStore.obisZwVorkommaSt.getAtt(obisElem));
		            v.setNks(fieldStore.obisZwNachkommaSt.getAtt(obisElem));

		            v.setZwBez(fieldStore.obisZwKennzeichnung.getAtt(obisElem));

		            v.setEnergiemenge(getNumberValue(fieldStore.obisEnergieMenge, obisElem, false));
		            v.setEnergiemengeBegin(getDateValue(fieldStore.obisEnergieMBegin, obisElem));
		            v.setEnergiemengeEnde(getDateValue(fieldStore.obisEnergieMEnde, obisElem));

		            if (ver.from52e) {
		              v.setRffMarktlokation(fieldStore.obisRffMarktlokation.getListAtt(obisElem));
		              v.setRffKonfigurationsId(getValue(fieldStore.obisRffKonfigurationsId, obisElem));
		              v.setZaehlZeit(getValue(fieldStore.obisZaehlzeit, obisElem));
		              v.setZaehlZeitCode(getValue(fieldStore.obisZaehlzeitCode, obisElem));
		              v.setZaehlZeitRegister(getValue(fieldStore.obisZaehlzeitRegister, obisElem));
		              v.setReferenzSmartmeterGateway(getValue(fieldStore.obisRffSmartMeter, obisElem));
		              v.setVergleichsmessung(getValue(fieldStore.obisVergleichsmessung, obisElem));
		              v.setWertuebermittlung(getValue(fieldStore.obisWertuebermittlung, obisElem));
		              v.setWertegranularitaet(getValue(fieldStore.obisWertegranularitaet, obisElem));
		              v.setArtEMob(getValue(fieldStore.obisArtEMob, obisElem));
		            }

		            if (ver.fromStrom11) {
		              v.setKorrekturfaktor(getNumber(fieldStore.obisKorrekturfaktor, obisElem));
		              v.setDefinitionTyp(getValue(fieldStore.obisDefinitionTyp, obisElem));
		              v.setDefinitionCode(getValue(fieldStore.obisDefinitionCode, obisElem));
		              v.setMarktrolle(fieldStore.obisMarktrolle.getListAtt(obisElem));
		              v.setProduktDetails(getValue(fieldStore.obisProduktDetails, obisElem));

		              v.setAuftraggeberMpTyp(getValue(fieldStore.obisAuftraggeberMpTyp, obisElem));
		              v.setAuftraggeberMpId(getValue(fieldStore.obisAuftraggeberMpId, obisElem));
		            }

		            addUtilmd5ObisDaten_52(obisElem, sg4, true, v);
		          }
		        }
		      }

		      // LinkedHashMap keeps the order in which devices were first met: those reached from
		      // meters first, then the separate device rows.
		      Map<Wandler_Mengenumwerter, List<ZaeRef>> wandlersZaeRefs = new LinkedHashMap<>();
		      Map<KommEinricht, List<ZaeRef>> kommZaeRefs = new LinkedHashMap<>();
		      Map<TechSTE, List<ZaeRef>> tseZaeRefs = new LinkedHashMap<>();
		      for (UTM_ZAEHLER_DATEN zaehlerElem : meld.getElems_UTM_ZAEHLER_DATEN()) {

		        List<ZptRef> lZptRefs = new ArrayList<>(2);
		        for (Iterator<String> it = fieldStore.zaeRffZaehlpunkt.getListAtt(zaehlerElem); it.hasNext();) {
		          ZptRef x = ZptRef.make(it.next());
		          if (x != null)
		            lZptRefs.add(x);
		        }

		        String zaehlerNummer = fieldStore.zaeZaehlernummer.getAtt(zaehlerElem);
		        ZaeRef zaeRef = ZaeRef.make(zaehlerNummer);
		        List<ZaeRef> znrList;
		        // A meter without a number hands its devices an empty reference list.
		        if (zaeRef == null)
		          znrList = Collections.emptyList();
		        else
		          znrList = Collections.singletonList(zaeRef);

		        String volumenerfassung = null;
		        // Volumenerfassung exists only from 52c on. Before that, null is passed.
		        if (ver.from52c)
		          volumenerfassung = getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeVolumenErfassung, false);

		        addUtilmd5ZaehlerDaten(zaehlerElem, sg4, zaeRef,
		            writerParams.isSEQ_Z03_RFF_AVE_required() ? lZptRefs : null,
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeZaehlerart, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeZaehlertyp, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeTarifAnz, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeZaeEnRicht, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeBefestArt, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeMesswerterfassung, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeZaehlerart2, false),
		            getValue(fieldStore.zaeRffSmGw, zaehlerElem),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeFernschaltung, false), volumenerfassung);

		        makeWandler(wandlersZaeRefs, zaehlerElem, znrList);
		        makeKomm(kommZaeRefs, zaehlerElem, znrList);
		        makeTse(tseZaeRefs, zaehlerElem, znrList);
		      }

		      for (UTM_WANDLER_DATEN w : meld.getElems_UTM_WANDLER_DATEN())
		        makeWandler(wandlersZaeRefs, w, makeZaeRefList(w, fieldStore.wdlRffZaehler));
		      for (UTM_KOMM_DATEN k : meld.getElems_UTM_KOMM_DATEN())
		        makeKomm(kommZaeRefs, k, makeZaeRefList(k, fieldStore.kommRffZaehler));
		      for (UTM_TECH_STE_DATEN t : meld.getElems_UTM_TECH_STE_DATEN())
		        makeTse(tseZaeRefs, t, makeZaeRefList(t, fieldStore.tseRffZaehler));

		      // Devices are written only after all meters and device rows are processed, so each
		      // carries its complete list of meter references.
		      for (Map.Entry<Wandler_Mengenumwerter, List<ZaeRef>> e : wandlersZaeRefs.entrySet())
		        e.getKey().writeTo(sg4, e.getValue());

		      for (Map.Entry<KommEinricht, List<ZaeRef>> e : kommZaeRefs.entrySet())
		        e.getKey().writeTo(sg4, e.getValue());

		      for (Map.Entry<TechSTE, List<ZaeRef>> e : tseZaeRefs.entrySet())
		        e.getKey().writeTo(sg4, e.getValue());
		    }

		    addGemeinderabatt(meld, sg4);

		    addDatenDesKundenDesLieferanten(meld, sg4);

		    boolean nadZ07Created = false;
		    for (UTMK utmk : meld.getElems_UTMK()) {
		      // A return of 1 means NAD+Z07 was written. Every further one in the same record is
		      // reported as an error, but the loop goes on.
		      if (addFieldKndName_52(utmk, sg4) == 1) {
		        if (nadZ07Created) {
		          error("SG12.NAD+Z07 Kunde des Messstellenbetreibers darf nur 1x je Vorgang verschickt werden!", utmk);
		        } else
		          nadZ07Created = true;
		      }
		    }

		    fillNetzanschlEig(meld, sg4);

		    addSG12_NAD_VY(meld, sg4);

		    fillLieferAdr(meld, sg4);

		    // The record-level value wins. Otherwise the first valid UTM_MST_DATEN row is used. If
		    // none is valid, nothing is written.
		    Mst mst = new Mst(meld);
		    if (!mst.isValid()) {
		      // kein Standardwert angegeben
		      mst = null;
		      for (UTM_MST_DATEN m : meld.getElems_UTM_MST_DATEN()) {
		        mst = new Mst(m);
		        if (mst.isValid())
		          break;
		        mst = null;
		      }
		    }
		    if (mst != null)
		      mst.writeTo(sg4, mst);

		    for (UTM_NNA_DATEN e : meld.getElems_UTM_NNA_DATEN())
		      addNetznutzungsabrechnungsdaten(e, sg4);

		    for (UTM_ABR_DATEN e : meld.getElems_UTM_ABR_DATEN())
		      addWeitereAbrechnungddaten(e, sg4);

		    for (UTM_MDRG e : meld.getElems_UTM_MDRG())
		      addMessdatenregistriergeraetedaten(e, sg4);

		    addProfilschardaten(meld, sg4);

		    for (UTM_SMARTMETER_GW smgw : meld.getElems_UTM_SMARTMETER_GW())
		      addSmartMeterGateway(smgw, sg4);

		    for (UTM_STEUERBOXEN sb : meld.getElems_UTM_STEUERBOXEN())
		      addSteuerbox(sb, sg4);

		    int counter = 0;
		    for (UTM_ABLESEKARTE ak : meld.getElems_UTM_ABLESEKARTE()) {
		      // The running count is passed in and grows by each returned number. No reading card
		      // is started once the total reaches 9.
		      counter += addSG12_NAD_Z05(ak, sg4, counter);
		      if (counter >= 9)
		        break;
		    }

		    // Validation runs only when enabled and when a segment group is returned. The TSIMSG
		    // path never gets here.
		    if (doValidate) {
		      SegmentGroupData sgd4 = sg4.getSegmentGroup(false);
		      if (sgd4 != null) {
		        sgd4.validate();
		      }
		    }
		  }

}
