package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchElementException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.util.Collection;

public class UTILMD_Writer extends UTILMD_Writer_Base {

	
	/**
	 * Writes the CCI+Z17 group only when both Verbrauchsart and Unterbrechbarkeit are given. If
	 * only one of them is given, it is dropped with a warning. If neither is given, nothing is
	 * written and no warning is raised.
	 */
	private void addFieldVerbrauchsartUndNutzungMarktlokation(ECOUNT_Element meld, SG8 sg8, boolean isDetail, String verbrauchsart, String unterbrechbarkeit, String waermenutzung, String artEMob) throws EdifactException {

		if(StringTools.isNotNull(verbrauchsart) && StringTools.isNotNull(unterbrechbarkeit)){
			SG10 sg10 = new SG10(sg8);
			I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisVerbrauchsart : fieldStore.fieldVerbrauchsart;
			addCCI(field, meld, sg10, "Z17", null, null);
			// Verbrauchsart may carry several codes joined by "#". From 5.2e each code gets its
			// own CAV and Z87 is sent as ZE5. Example: "Z64#Z87" gives CAV Z64 and CAV ZE5 from
			// 5.2e, and only CAV Z64 before that.
			for(String vb : verbrauchsart.split("#")) {
				if(ver.from52e && "Z87".equals(vb)) {
					// Z87 ersetzen durch ZE5
					vb = "ZE5";
				}
				addCAV(sg10, vb, null);
				// Before 5.2e only the first code is sent.
				if(!ver.from52e)
					break;
			}
			SegmentGroupData sgd = sg10.getSegmentGroup(false);
			addCAV(sgd, unterbrechbarkeit, null, null, null, null);
			addCAV(sgd, waermenutzung, null, null, null, null);
			if(ver.from52e) {
				// The E-Mobility kind is sent only from 5.2e.
				addCAV(sgd, artEMob, null, null, null, null);
			}
			return;
		}
		if(StringTools.isNotNull(verbrauchsart)){
			// Unterbrechbarkeit nicht mitgegeben...
			String msg = "Laut MIG kann die Verbrauchsart nur in Kombination mit der Unterbrechbarkeit versendet werden, ignoriere Verbrauchsart.";
			// In KomA mode the warning goes to the printer instead of being attached to the
			// message element.
			if(isKomA)
				prt.printWarning(msg);
			else
				warn(meld, msg);
		} else if(StringTools.isNotNull(unterbrechbarkeit)){
			// Verbrauchsart nicht mitgegeben...
			String msg = "Laut MIG kann die Unterbrechbarkeit nur in Kombination mit der Verbrauchsart versendet werden, ignoriere Unterbrechbarkeit";
			if(isKomA)
				prt.printWarning(msg);
			else
				warn(meld, msg);
		}
		// Keine von beiden mitgegeben -> OK
	}

	/**
	 * Writes nothing when SEQ+Z03 is not required by the writer parameters.
	 */
	private void addUtilmd5ZaehlerDaten(Element meld, SG4 sg4, ZaeRef znr, Collection<ZptRef> zptRefs,
			String zaeArt, String zaeTyp, String tarifAnz, String energieRichtung,
			String befestArt, String mwErfass, String zaeArt2, String rffSmartMeterGateway,
			String fernschaltung, String volumenErfassung) throws NoSuchElementException, XMLException, EdifactException {
		if(!writerParams.isSEQ_Z03_required())
			return;
		SG8 sg8 = new SG8(sg4, "Z03");

		// The E13 group is opened only by znr, zaeArt, tarifAnz or energieRichtung. Fernschaltung
		// and volumenErfassung are written only inside it, so on their own they are dropped.
		if(znr != null || StringTools.isNotNull(zaeArt) || StringTools.isNotNull(tarifAnz) || StringTools.isNotNull(energieRichtung)) {
			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
			fillCCI(addSegment(sg10, loc.sg10CCI), null, "E13", null, null);
			// Without zaeArt, zaeTyp and zaeArt2 are not written at all.
			if(StringTools.isNotNull(zaeArt)) {
				// Before 5.1a zaeTyp is the second component of the zaeArt CAV and is checked
				// against the LOV group. From 5.1a zaeArt2 takes that slot and zaeTyp gets a CAV
				// of its own.
				if(ver.before51a) {
					if(StringTools.isNotNull(zaeTyp)) {
						if(failsLOV(zaeTyp, fieldStore.fieldZaeTyp)) {
							error(fieldStore.fieldZaeTyp, meld, "Ungültiger Zählertyp (7110) " + zaeTyp, null);
						} else {
							EDIFACT_LovEntry lv = fieldStore.fieldZaeTyp.getLovEntry(zaeTyp);
							// A type whose LOV group differs from zaeArt only raises a warning.
							// Entries without a group are not checked.
							if(lv != null && lv.grp != null && !StringTools.eq(zaeArt, lv.grp)) {
								warning(fieldStore.fieldZaeTyp, meld, "Zählertyp " + zaeTyp + " passt nicht zu Zählerart " + zaeArt + ", Zählerart " + lv.grp + " erwartet.", null);
							}
						}
					}
					// Runs even after an LOV error for zaeTyp, so the reported value is still
					// sent.
					fillCAV(addSegment(sg10, loc.sg10CAV), zaeArt, zaeTyp, null, false);
				} else {
					fillCAV(addSegment(sg10, loc.sg10CAV), zaeArt, zaeArt2, null, false);
					if(StringTools.isNotNull(zaeTyp)) {
						if(failsLOV(zaeTyp, fieldStore.fieldZaeTyp)) {
							error(fieldStore.fieldZaeTyp, meld, "Ungültige Zählergröße (7110) " + zaeTyp, null);
						}
						fillCAV(addSegment(sg10, loc.sg10CAV), null, zaeTyp, null, false);
					}
				}
			}
			if (znr != null)
				fillCAV(addSegment(sg10, loc.sg10CAV), "Z30", znr.ref, null, true);
			if(StringTools.isNotNull(tarifAnz))
				fillCAV(addSegment(sg10, loc.sg10CAV), tarifAnz, null, null);
			if(StringTools.isNotNull(energieRichtung))
				fillCAV(addSegment(sg10, loc.sg10CAV), energieRichtung, null, null);
			if(StringTools.isNotNull(fernschaltung))
				fillCAV(addSegment(sg10, loc.sg10CAV), "Z58", fernschaltung, null);
			if(ver.from52c && StringTools.isNotNull(volumenErfassung)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), "ZC0", volumenErfassung, null);
			}
			
		}
		if(StringTools.isNotNull(befestArt)) {
			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
			fillCCI(addSegment(sg10, loc.sg10CCI), null, "Z28", null, null);
			fillCAV(addSegment(sg10, loc.sg10CAV), befestArt, null, null, false);
		}
		if(StringTools.isNotNull(mwErfass)) {
			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
			fillCCI(addSegment(sg10, loc.sg10CCI), null, "E12", null, null);
			fillCAV(addSegment(sg10, loc.sg10CAV), mwErfass, null, null, false);
		}
		// Meter point and gateway references are attached only when sg8 is initialized.
		if(sg8.isInitialized()){
			if (zptRefs != null) {
				// The qualifier for meter point references is Z19 from 5.2 and AVE before that.
				String RFF_1153 = ver.from52 ? "Z19" : "AVE";
				for (ZptRef zptBez : zptRefs) {
					fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), RFF_1153, zptBez.ref);
				}
			}
			if(StringTools.isNotNull(rffSmartMeterGateway)) {
				fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "Z14", rffSmartMeterGateway);
			}
		}
	}

	protected static enum ZPT_TYPE {
		/** Summenzähler ZPT */
		E40_SUM,
		/** Zählpunkte der 3 oder mehr SEQ+Z05-Summenzählpunkt-Beziehung... */
        Z05_SUM,
        /** Zählpunkte der 1er SEQ+Z05-Lieferrichtungs-Beziehung... */
        Z05_LIEF,
        DEFAULT;
		/**
		 * True if this constant is among the given types. An empty argument list gives false.
		 */
		boolean in(ZPT_TYPE... types) {
			for (ZPT_TYPE t : types) {
				if (t == this)
					return true;
			}
			return false;
		}
	}

	/**
	 * Writes one SEQ group for the given SEQ qualifier. A null qualifier or an unlisted code
	 * writes nothing. Z47 to Z49 need 5.2e and Z51, Z52, Z62 and Z72 need Strom 1.1; in older
	 * versions these cases break without creating an SG8.
	 */
	private void addUtilmd5ZaehlpunktDaten_52(ECOUNT_Element elem, SG4 sg4, ZptRef zptBez, String seq_1229) throws XMLException, EdifactException {
		if (seq_1229 == null)
			return;
		String zpt = zptBez != null ? zptBez.ref : null;
		boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		switch (seq_1229) {
		case "Z01":
			// The meter point reference is added to SEQ+Z01 only when the writer parameters
			// require it. Z15, Z18 and Z22 follow the same rule with their own flags.
			String rff_1154 = writerParams.isSEQ_Z01_RFF_required() ? zpt : null;
			SG8 sg8 = new SG8(sg4, seq_1229, rff_1154, "Z18");
			boolean exportetQtyZ10 = addFieldAnlagenLeist(elem, sg8);
			boolean exportedQty265 = addFieldSaHt(elem, sg8);
			boolean exportedQtyZ08 = addFieldAngepElArb(elem, sg8);
			
			// QTY+Z10, QTY+265 and QTY+Z08 exclude each other. Violations are only reported and
			// writing goes on. Because of the else-if, when all three are present only the two
			// pairs with Z10 are reported.
			if(exportedQty265 && exportetQtyZ10) {
				error("QTY+Z10 (Leistung der Marktlokation) und QTY+265 (Veranschlagte Jahresmenge Gesamt) " +
					"dürfen nicht gemeinsam verschickt werden.");
			}
			if(exportedQtyZ08 && exportetQtyZ10) {
				error("QTY+Z10 (Leistung der Marktlokation) und QTY+Z08 (Angepasste elektrische Arbeit nach Anhang D) " +
						"dürfen nicht gemeinsam verschickt werden.");
			} else if(exportedQtyZ08 && exportedQty265) {
				error("QTY+265 (Veranschlagte Jahresmenge Gesamt) und QTY+Z08 (Angepasste elektrische Arbeit nach Anhang D) " +
						"dürfen nicht gemeinsam verschickt werden.");
			}
			
			addFieldJvpHt(elem, sg8);
			addFieldKundenWert(elem, sg8);
			addFieldBilEnergy(elem, sg8);
			addFieldAusfallarbeit(elem, sg8);
			addFieldVorjVerbrLief(elem, sg8);
			addLieferrichtung(elem, sg8, isDetail);
			addZugeordneteMarktpartner(elem, sg8, isDetail, true, true, true, true, false, false);
			addVerwendungsumfang(elem, sg8, isDetail);
			addRegelzone(elem, sg8, isDetail);
			addBilanzkreis(elem, sg8, true);
			addBilanzierungsgebiet(elem, sg8);
			addMarktgebiet(elem, sg8);
			addVerbrauchsaufteilung(elem, sg8);
			// Each call given a new SG10 gets a separate group.
			addFieldZrTyp(elem, new SG10(sg8));
			addFieldSpeEnt(elem, new SG10(sg8));
			addFieldGasDruck(elem, sg8);
			addFieldMesseinrichtungMalo(elem, new SG10(sg8));
			addFieldVerantwortlicher(elem, sg8, false);
			addFieldAggVerantwortungBisher(elem, sg8);
			addFieldPrognoseGrdl(elem, sg8);
			addFieldPrognoseGrdlBisher(elem, sg8);
			addFieldBilanzierungswahlrecht(elem, new SG10(sg8));
			addFieldArtErzeug(elem, new SG10(sg8));
			addFieldHhKun(elem, sg8);
			addFieldGrpZuord(elem, sg8);
			addFieldVtrSta(elem, sg8, isDetail);
			addFieldVergEmpf(elem, sg8, isDetail);
			addFieldStatusErzeug(elem, sg8, isDetail);
			addFieldFoerderungsland(elem, sg8, isDetail);
			addStatusDerFernsteuerbarkeit(elem, sg8, isDetail);
			addVersorgungsartDerMarktlokation(elem, sg8, isDetail);
			addBetriebszustandMarktlokation(elem, sg8, isDetail);
			addAbwicklungsmodell(elem, sg8);
			break;

		case "Z15":
			rff_1154 = writerParams.isSEQ_Z15_RFF_required() ? zpt : null;
			sg8 = new SG8(sg4, seq_1229, rff_1154, "Z20");
			addSG8_RFF_Z16(elem, sg8);
			addFieldBilEnergy(elem, sg8);
			addFieldProzAnErzeug(elem, sg4, sg8);
			addZugeordneteMarktpartner(elem, sg8, isDetail, false, true, false, false, false, false);
			addVerwendungsumfang(elem, sg8, isDetail);
			addBilanzkreis(elem, sg8, false);
			addFieldVergEmpf(elem, sg8, isDetail);
			if(ver.from52e) {
				addFieldBasisZurBildungDerTranchegroese(elem, sg8, isDetail);
			}
			break;

		case "Z18":
			rff_1154 = writerParams.isSEQ_Z18_RFF_required() ? zpt : null;
			sg8 = new SG8(sg4, seq_1229, rff_1154, "Z19");
			addSG8_RFF_Z16(elem, sg8);
			addFieldMsbMessZV(elem, sg8, isDetail);
			addZugeordneteMarktpartner(elem, sg8, isDetail, false, false, false, true, true, true);
			addFieldSpeMes(elem, sg8, isDetail, false);
			addFieldGasQual(elem, sg8, isDetail);
			addVerwendungsumfang(elem, sg8, isDetail);
			addFieldVerlFak(elem, new SG10(sg8));
			addFieldBetriebszustand(elem, sg8, "Z32", isDetail);
			break;

		case "Z22":
			rff_1154 = writerParams.isSEQ_Z22_RFF_required() ? zpt : null;
			sg8 = new SG8(sg4, seq_1229, rff_1154, "AVE");
			addFieldZrVersion(elem, sg8, isDetail); 
			addFieldZrBezeichnung(elem, sg8, isDetail);
			addFieldZrVerantw(elem, sg8, isDetail);
			addRegelzone(elem, sg8, isDetail);
			addBilanzierungsgebiet(elem, sg8);
			addBilanzkreis(elem, sg8, false);
			addFieldZrTyp(elem, new SG10(sg8));
			addFieldZrBezugszeitraum(elem, sg8, isDetail);
			addFieldSpeMes(elem, sg8, isDetail, true);
			addFieldZrStatus(elem, sg8, isDetail);
			
			if(ver.fromStrom11) {
				addZuordnungsRegelDesZP(elem, sg8);
			}
			
			break;
		case "Z24":

			sg8 = new SG8(sg4, seq_1229);
			addFieldZrVersion(elem, sg8, isDetail);
			addFieldZrTyp(elem, new SG10(sg8));
			if(ver.from52c) {
				addRegelzone(elem, sg8, isDetail);
				// From 5.2c the writer parameters choose between a plain Bilanzkreis and the EEG
				// time series variant. Before 5.2c the EEG variant is always used.
				if(writerParams.isSEQ_Z24_BilanzkreisOnly()) {
					addBilanzkreis(elem, sg8, false);
				} else {
					addBilanzkreisEEG_Zeitreihe(elem, sg8, isDetail);
				}
				addFieldZrStatus(elem, sg8, isDetail);
			} else {
				addBilanzkreisEEG_Zeitreihe(elem, sg8, isDetail);
			}
			addBilanzierungsgebiet(elem, sg8);

			break;
		case "Z26":
			sg8 = new SG8(sg4, seq_1229);
			addBilanzkreis(elem, sg8, false);
			addFieldGrpZuord(elem, sg8);
			
			break;

		case "Z29":
			// Unlike Z01, Z29 always carries the meter point reference.
			sg8 = new SG8(sg4, seq_1229, zpt, "Z18");
			addFieldAnlagenLeist(elem, sg8);
			addFieldSaHt(elem, sg8);
			addFieldAngepElArb(elem, sg8);
			addFieldJvpHt(elem, sg8);
			if(ver.from52c) {
				addFieldBilEnergy(elem, sg8);
			}

			addRegelzone(elem, sg8, isDetail);
			addBilanzkreis(elem, sg8, false);
			addBilanzierungsgebiet(elem, sg8);
			addFieldZrTyp(elem, new SG10(sg8));
			addFieldSpeEnt(elem, new SG10(sg8));
			addFieldVerantwortlicher(elem, sg8, false);
			addFieldPrognoseGrdl(elem, sg8);
			addAbwicklungsmodell(elem, sg8);
			break;

		case "Z31":
			// Z31 carries no reference.
			sg8 = new SG8(sg4, seq_1229, null, null);
			addBilanzkreis(elem, sg8, false);
			break;

		case "Z47":
			if(ver.from52e) {
				sg8 = new SG8(sg4, seq_1229);
				addFieldJvpHt(elem, sg8);
				
				addEnergiemenge_DZUE_Anteil(elem, sg8);

				boolean lastgang = true;
				// From Strom 1.1 the energy quantity still to be balanced replaces the actually
				// balanced one.
				if(ver.fromStrom11) {
					addZuBilanzierendeEnergiemenge(elem, sg8);
				} else {
					addTatsaechlichBilanzierteEnergiemenge(elem, sg8, lastgang);
				}
				addBilanzkreis(elem, sg8, false);
				addBilanzierungsgebiet(elem, sg8);
				addFieldZrTyp(elem, new SG10(sg8));
				addNormiertesProfil(elem, sg8);
				if(ver.fromStrom11) {
					addFieldVerantwortlicher(elem, sg8, true);
				}
			}
			break;
			
		case "Z48":
			if(ver.from52e) {
				sg8 = new SG8(sg4, seq_1229, zpt);
				addFieldZrVersion(elem, sg8, isDetail);

				addFieldJvpHt(elem, sg8);
				
				boolean lastgang = true;
				addTatsaechlichBilanzierteEnergiemenge(elem, sg8, lastgang);
				addBilanzkreis(elem, sg8, false);
				addBilanzierungsgebiet(elem, sg8);
				addFieldZrTyp(elem, new SG10(sg8));
				
				addNormiertesProfil(elem, sg8);
			}
			break;
			
		case "Z49":
			if(ver.from52e) {
				sg8 = new SG8(sg4, seq_1229, zpt);
				addFieldZrVersion(elem, sg8, isDetail); 
				addFieldJvpHt(elem, sg8);
				
				boolean lastgang = true;
				addTatsaechlichBilanzierteEnergiemenge(elem, sg8, lastgang);
				addBilanzierungsgebiet(elem, sg8);
				addFieldZrTyp(elem, new SG10(sg8));
				
				addNormiertesProfil(elem, sg8);
			}
			break;
			
		case "Z51":
			if(ver.fromStrom11) {
				sg8 = new SG8(sg4, seq_1229, zpt, "Z32");
				addNetzanschlussleistung(elem, sg8);
				addSteuerkanal(elem, sg8);
				addMessstellenbetreiber(elem, sg8);
			}
			break;
		case "Z52":
			if(ver.fromStrom11) {
				sg8 = new SG8(sg4, seq_1229, zpt, "Z37");
				addSG8_RFF_Z34(elem, sg8);
				addSG8_RFF_Z16(elem, sg8);
				addSG8_RFF_Z38(elem, sg8);
				addSG8_RFF_Z32(elem, sg8);
				addNennleistungAufnahme(elem, sg8);
				addNennleistungAbgabe(elem, sg8);
				addSpeicherkapazitaet(elem, sg8);
				addArtUndNutzung(elem, sg8);
			}
			break;
		case "Z62":
			if(ver.fromStrom11) {
				sg8 = new SG8(sg4, seq_1229, zpt, "Z38");
				addSteuerkanalLeistungsbeschreibung(elem, sg8);
				addMessstellenbetreiber(elem, sg8);
			}
			break;
		case "Z72":
			if(ver.fromStrom11) {
				sg8 = new SG8(sg4, seq_1229);

				addFieldJvpHt(elem, sg8);
				
				addZuBilanzierendeEnergiemenge(elem, sg8);
				addBilanzkreis(elem, sg8, false);
				addBilanzierungsgebiet(elem, sg8);
				addFieldZrTyp(elem, new SG10(sg8));
				addNormiertesProfil(elem, sg8);
				addFieldVerantwortlicher(elem, sg8, true);
			}
			break;
		}
	}
}
