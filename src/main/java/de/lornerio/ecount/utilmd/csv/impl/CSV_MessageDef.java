/*
 * Builds, once per EcountContext, a table of ELEMENT_IDENT descriptors. Each descriptor ties a row
 * key such as "***SEQ+Z03" to a German label, a target class and the UTILMD_FieldStore fields that
 * belong to it. getInstance creates the object while holding a lock on the context and stores it
 * there. The private constructor takes the field store from the same context, builds each
 * descriptor by appending fields, and registers it in a map keyed by name. findElement resolves a
 * CSV row to its descriptor by its first space-separated token, while the typed getters hand out
 * the same descriptor objects directly; the map and the final fields are written only during
 * construction.
 */
package de.lornerio.ecount.utilmd.csv.impl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.utilmd.UTILMD_FieldStore;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTMPD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_TERMINE;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is private, so an instance is obtained only through getInstance, and every
 * caller sharing a context works with the same set of descriptors.
 */
public class CSV_MessageDef {

	public static final String HEADER_PART_START="### ";
	
	/**
	 * Maps each registered descriptor's name to the descriptor. register is its only writer, and
	 * findElement reads it. Because HashMap.put overwrites, a later registration under an equal
	 * name replaces the earlier entry.
	 */
	private Map<String, ELEMENT_IDENT> elems=new HashMap<String, ELEMENT_IDENT>();
	
	
	/**
	 * Returns the instance stored in the given context and builds it on first use. Example: two
	 * threads call with the same ctx and enter the synchronized block one after the other. The
	 * first finds null, constructs the instance and stores it; the second finds that instance and
	 * returns it. A different context gets its own instance.
	 */
	public static CSV_MessageDef getInstance(EcountContext ctx) {
		// Locking on ctx makes the read, the construction and the store one step for callers that
		// share that context object. Without the lock, two first calls could each build and store
		// a separate instance.
		synchronized (ctx) {
			CSV_MessageDef ret=ctx.getInstance(CSV_MessageDef.class);
			if( ret==null ) {
				ret=new CSV_MessageDef(ctx);
				ctx.setInstance(CSV_MessageDef.class, ret);
			}
			return ret;
		}
	}
	/**
	 * Each descriptor below is assigned exactly once in the constructor and is also put into
	 * elems. A getter and findElement therefore return the very same object.
	 */
	private final ELEMENT_IDENT unh;
	private final ELEMENT_IDENT seqZ01;
	private final ELEMENT_IDENT seqZ15;
	private final ELEMENT_IDENT seqZ18;
	private final ELEMENT_IDENT seqZ22;
	private final ELEMENT_IDENT seqZ24;
	private final ELEMENT_IDENT seqZ26;
	private final ELEMENT_IDENT seqZ29;
	private final ELEMENT_IDENT seqZ31;
	private final ELEMENT_IDENT seqZ02;
	private final ELEMENT_IDENT seqZ16;
	private final ELEMENT_IDENT seqZ17;

 	private final ELEMENT_IDENT seqZ19;
	private final ELEMENT_IDENT seqZ20;
	private final ELEMENT_IDENT seqZ23;
	private final ELEMENT_IDENT seqZ25;
	private final ELEMENT_IDENT seqZ27;
	private final ELEMENT_IDENT seqZ30;
	private final ELEMENT_IDENT seqZ32;
	private final ELEMENT_IDENT seqZ03;
	private final ELEMENT_IDENT seqZ04;
	private final ELEMENT_IDENT seqZ13;
	private final ELEMENT_IDENT seqZ14;
	private final ELEMENT_IDENT ideZ01;
	private final ELEMENT_IDENT ide24;
	private final ELEMENT_IDENT rffTermine;
	private final ELEMENT_IDENT seqZ08;
	private final ELEMENT_IDENT seqZ21;
	private final ELEMENT_IDENT seqZ33;
	private final ELEMENT_IDENT seqZ34;
	private final ELEMENT_IDENT seqZ35;
	private final ELEMENT_IDENT seqZ06;
	private final ELEMENT_IDENT seqZ05;
	private final ELEMENT_IDENT nadZ03;
	private final ELEMENT_IDENT nadZ05;
	private final ELEMENT_IDENT nadKunden;
	private final ELEMENT_IDENT nadEO;
	private final ELEMENT_IDENT nadDP;
	private final ELEMENT_IDENT nadVY;

 
	
	/**
	 * Each block creates one descriptor, appends its fields by repeated addField calls and then
	 * registers it. The OBIS blocks near the end leave both the shared trailing fields and the
	 * registration to addAdditionalObisElements.
	 */
	private CSV_MessageDef(EcountContext ctx) {
		// All field objects come from the context's shared field store, so one field object can
		// appear in several descriptors. For example, zptTyp is added to Z01, Z15, Z18, Z22, Z24,
		// Z29 and Z31.
		final UTILMD_FieldStore fs=UTILMD_FieldStore.getInstance(ctx);
		
		// Keys in this class are written with one, two or three leading asterisks. One is used
		// only for this header, two for IDE+24 and IDE+Z01, and three for every other key.
		unh=new ELEMENT_IDENT("*UNB/UNH", "Nachricht", UTILMD.class);
		unh.addField(fs.headerUNB_ID);
		unh.addField(fs.headerUnhId);
		unh.addField(fs.headerFormatVersion);
		unh.addField(fs.headerSeqId);
		unh.addField(fs.headerSeqNr);
		unh.addField(fs.headerSeqFirstLast);
		unh.addField(fs.headerKategorie);
		unh.addField(fs.headerBgmId);
		unh.addField(fs.headerDocDate);
		unh.addField(fs.headerGueltZeitraum);
		unh.addField(fs.headerAnfrageRef);
		unh.addField(fs.headerSender);
		unh.addField(fs.headerSenderTyp);
		unh.addField(fs.headerAnsprechpartner);
		unh.addField(fs.headerAnsprMail);
		unh.addField(fs.headerAnsprFax);
		unh.addField(fs.headerAnsprTel);
		unh.addField(fs.headerAnsprTel2);
		unh.addField(fs.headerAnsprMob);
		unh.addField(fs.headerReceiver);
		unh.addField(fs.headerReceiverTyp);
		register(unh);
		
					
			
		// Bound to UMD_RECORD with 39 fields, the second-largest list after Z01. Its
		// fieldAnfrageRef is a different field object from headerAnfrageRef in the header
		// descriptor.
		ide24=new ELEMENT_IDENT("**IDE+24", "Vorgang", UMD_RECORD.class);
		ide24.addField(fs.fieldIdNr);
		ide24.addField(fs.fieldIdentifikation);
		ide24.addField(fs.fieldLieferDat);
		ide24.addField(fs.fieldDatZeitUebergabe);
		ide24.addField(fs.fieldBegin);
		ide24.addField(fs.fieldEnde);
		ide24.addField(fs.fieldKuendKunde);
		ide24.addField(fs.fieldKuendLief);
		ide24.addField(fs.fieldAend);
		ide24.addField(fs.fieldEndeNmt);
		ide24.addField(fs.fieldBilBeg);
		ide24.addField(fs.fieldBilEnd);
		ide24.addField(fs.fieldKuendFrist);
		ide24.addField(fs.fieldKuendFristTermin);
		ide24.addField(fs.fieldLiefBeginBearb);
		ide24.addField(fs.fieldNaechsteBearb);
		ide24.addField(fs.fieldVerwendungAb);
		ide24.addField(fs.fieldVerwendungBis);
		ide24.addField(fs.fieldTrGrnd);
		ide24.addField(fs.fieldTrGrndBef);
		ide24.addField(fs.fieldAntw);
		ide24.addField(fs.fieldBkZuordnung);
		ide24.addField(fs.fieldReihenfolgeNB);
		ide24.addField(fs.fieldBem);
		ide24.addField(fs.fieldAbwGrndCode);
		ide24.addField(fs.fieldAbwGrndText);
		ide24.addField(fs.fieldAnkMsc);
		ide24.addField(fs.fieldProfilBeschr);
		ide24.addField(fs.fieldVtrStat);
		ide24.addField(fs.fieldZpt);
		ide24.addField(fs.fieldMeldepunktZukunft);
		ide24.addField(fs.fieldPruef);
		ide24.addField(fs.fieldRefNr);
		ide24.addField(fs.fieldRefNrStorno);
		ide24.addField(fs.fieldAnfrageRef);
		ide24.addField(fs.fieldAblGrndAltLief);
		ide24.addField(fs.fieldBilanzierungsbeginn);
		ide24.addField(fs.fieldBilanzierungsende);
		ide24.addField(fs.fieldGemeindeRabatt);


		register(ide24);

		// Z03, Z04, Z05 and Z06 each open with one or more Rff fields from the store, added before
		// the device's own number and type fields.
		seqZ03=new ELEMENT_IDENT("***SEQ+Z03", "Z\u00E4hleinrichtungsdaten", UTM_ZAEHLER_DATEN.class);
		seqZ03.addField(fs.zaeRffZaehlpunkt);
		seqZ03.addField(fs.zaeRffSmGw);
		seqZ03.addField(fs.zaeZaehlerart);
		seqZ03.addField(fs.zaeZaehlerart2);
		seqZ03.addField(fs.zaeZaehlertyp);
		seqZ03.addField(fs.zaeZaehlernummer);
		seqZ03.addField(fs.zaeTarifAnz);
		seqZ03.addField(fs.zaeZaeEnRicht);
		seqZ03.addField(fs.zaeFernschaltung);
		seqZ03.addField(fs.zaeBefestArt);
		seqZ03.addField(fs.zaeMesswerterfassung);

		register(seqZ03);
		
		seqZ04=new ELEMENT_IDENT("***SEQ+Z04", "Wandlerdaten", UTM_WANDLER_DATEN.class);
		seqZ04.addField(fs.wdlRffZaehler);
		seqZ04.addField(fs.wdlWandlerNr);
		seqZ04.addField(fs.wdlWandlerArt);
		seqZ04.addField(fs.wdlWandlerKonst);

		register(seqZ04);
		
		// Uses a two-asterisk key like IDE+24, but is bound to UTL rather than UMD_RECORD.
		ideZ01=new ELEMENT_IDENT("**IDE+Z01", "Identifikation einer Liste", UTL.class);
		ideZ01.addField(fs.utlVnr);
		ideZ01.addField(fs.utlStatusAntwort);
		ideZ01.addField(fs.utlMeldepunkt);
		ideZ01.addField(fs.utlPI);
		ideZ01.addField(fs.utlRefListe);
		ideZ01.addField(fs.utlVersionZR);
		ideZ01.addField(fs.utlBK);

		register(ideZ01);
						 


		// The key passed here is "***IDE+24.SG6", not an RFF token, even though the Java field is
		// named rffTermine.
		rffTermine=new ELEMENT_IDENT("***IDE+24.SG6", "Termine der Marktlokation/Messlokation", UTM_TERMINE.class);
		rffTermine.addField(fs.utmtTyp);
		rffTermine.addField(fs.utmtMeldepunkt);
		rffTermine.addField(fs.utmtStartAbrechnungsjahr);

		rffTermine.addField(fs.utmtTurnusablesung);
		rffTermine.addField(fs.utmtTurnusableseintervall);
		rffTermine.addField(fs.utmtAbrechnugnsIntervall);
		rffTermine.addField(fs.utmtNNabrechnungTermin);

		rffTermine.addField(fs.utmtNNAbrechnungJahr);
		rffTermine.addField(fs.utmtNNAbrechungIntervall);
		
		register(rffTermine);
		
		// Z01 and the other UTM_ZAEHLPUNKT_DATEN descriptors (Z15, Z18, Z22, Z24, Z26, Z29, Z31)
		// share one target class, so only the key tells them apart. Each takes a different subset
		// of the zpt fields, and Z01 takes the most, 45 in all.
		seqZ01=new ELEMENT_IDENT("***SEQ+Z01", "Daten der Marktlokation", UTM_ZAEHLPUNKT_DATEN.class);
		seqZ01.addField(fs.zptTyp);
		seqZ01.addField(fs.zptZaehlpunkt);
		seqZ01.addField(fs.zptSpezArbeit);
		seqZ01.addField(fs.zptAngElekArbeit);
		seqZ01.addField(fs.zptAnlagenLeist);
		seqZ01.addField(fs.zptJvp);
		seqZ01.addField(fs.zptKundenWert);
		seqZ01.addField(fs.zptBilEnergy);
		seqZ01.addField(fs.zptVorjVerbrLief);
		seqZ01.addField(fs.zptLieferrichtung);
		seqZ01.addField(fs.zptZMP_NB);
		seqZ01.addField(fs.zptZMP_LF);
		seqZ01.addField(fs.zptZMP_UENB);
		seqZ01.addField(fs.zptZMP_MSB);
		seqZ01.addField(fs.zptVerwendungsumfang); 
		seqZ01.addField(fs.zptRglz);
		seqZ01.addField(fs.zptBlk);
		seqZ01.addField(fs.zptBilGeb);
		seqZ01.addField(fs.zptMarktgebiet);
		seqZ01.addField(fs.zptVba);
		seqZ01.addField(fs.zptZrtypKat);
		seqZ01.addField(fs.zptZrTyp);
		seqZ01.addField(fs.zptSpeEnt);
		seqZ01.addField(fs.zptSpeUmsp);
		seqZ01.addField(fs.zptGasDruck);
		seqZ01.addField(fs.zptMesseinrichtungMalo);


		seqZ01.addField(fs.zptVerantwortlicher);
		seqZ01.addField(fs.zptAggVerantwortungBisher);
		seqZ01.addField(fs.zptPrognoseGrdl);
		seqZ01.addField(fs.zptZv);

	
		seqZ01.addField(fs.zptPrognoseGrdlBisher);
		seqZ01.addField(fs.zptZvBisher);
		seqZ01.addField(fs.zptBilanzierungsWahlrecht);

		seqZ01.addField(fs.zptArtErzeug);
		seqZ01.addField(fs.zptHhKun);
		seqZ01.addField(fs.zptGrpZuord);

		seqZ01.addField(fs.zptVtrSta);
		seqZ01.addField(fs.zptZahler);
		seqZ01.addField(fs.zptNN_ABR_VARIANTE);
	
		seqZ01.addField(fs.zptNN_ABR_GRUNDLAGE);
		
		seqZ01.addField(fs.zptNN_ABR_SBM);
		
		seqZ01.addField(fs.zptVergEmpf);
		seqZ01.addField(fs.zptStatusErzeug);
		seqZ01.addField(fs.zptFoerderungsland);
		seqZ01.addField(fs.zptStatusManagPr);
							 

		
		register(seqZ01);		

		// Z15 and Z18 both add zptZRffMalo right after zptTyp and zptZaehlpunkt. Z18 is also the
		// only descriptor here that lists zptMsbMessZV and zptZMP_MSB_Alt.
		seqZ15=new ELEMENT_IDENT("***SEQ+Z15", "Daten der Tranche", UTM_ZAEHLPUNKT_DATEN.class);
		seqZ15.addField(fs.zptTyp);		
		seqZ15.addField(fs.zptZaehlpunkt);
		seqZ15.addField(fs.zptZRffMalo);
		seqZ15.addField(fs.zptBilEnergy);
		seqZ15.addField(fs.zptProzAnErzeug);
		seqZ15.addField(fs.zptZMP_LF);
		seqZ15.addField(fs.zptVerwendungsumfang);
		seqZ15.addField(fs.zptBlk);
		seqZ15.addField(fs.zptVergEmpf);
		
		register(seqZ15);
		
		seqZ18=new ELEMENT_IDENT("***SEQ+Z18", "Daten der Messlokation", UTM_ZAEHLPUNKT_DATEN.class);
		seqZ18.addField(fs.zptTyp);		
		seqZ18.addField(fs.zptZaehlpunkt);
		seqZ18.addField(fs.zptZRffMalo);
		seqZ18.addField(fs.zptMsbMessZV);
		seqZ18.addField(fs.zptZMP_MSB);
		seqZ18.addField(fs.zptZMP_MSB_Alt);
		seqZ18.addField(fs.zptSpeMessung);
		seqZ18.addField(fs.zptGasQual);
		seqZ18.addField(fs.zptVerwendungsumfang);
		seqZ18.addField(fs.zptVerlustfaktorTrafo);
		
		seqZ18.addField(fs.zptBetriebszustand);
		
		register(seqZ18);
		
		seqZ22=new ELEMENT_IDENT("***SEQ+Z22", "Daten der Summenzeitreihe", UTM_ZAEHLPUNKT_DATEN.class);
		seqZ22.addField(fs.zptTyp);		
		seqZ22.addField(fs.zptZaehlpunkt);
		seqZ22.addField(fs.zptZrVersion);
		seqZ22.addField(fs.zptZrBezeichnung);
		seqZ22.addField(fs.zptVerantwortlicher);
		seqZ22.addField(fs.zptRglz);
		seqZ22.addField(fs.zptBilGeb);
		seqZ22.addField(fs.zptBlk);
		seqZ22.addField(fs.zptZrtypKat);
		seqZ22.addField(fs.zptZrTyp);		
		seqZ22.addField(fs.zptZrBezugszeitraum);
		seqZ22.addField(fs.zptSpeEnt);
		seqZ22.addField(fs.zptSpeUmsp);
		seqZ22.addField(fs.zptDatenstatusZr);

		register(seqZ22);
		
		// Unlike Z01, Z15, Z18, Z22 and Z29, this descriptor has no zptZaehlpunkt field. It goes
		// straight from zptTyp to the time-series and billing fields.
		seqZ24=new ELEMENT_IDENT("***SEQ+Z24", "Daten der EEG-Überführungszeitreihe", UTM_ZAEHLPUNKT_DATEN.class);
		seqZ24.addField(fs.zptTyp);		
		seqZ24.addField(fs.zptZrVersion);
		seqZ24.addField(fs.zptZrtypKat);
		seqZ24.addField(fs.zptZrTyp);
		seqZ24.addField(fs.zptBilAn);
		seqZ24.addField(fs.zptBilVon);
		seqZ24.addField(fs.zptBilGeb);
		
		register(seqZ24);
		
		seqZ26=new ELEMENT_IDENT("***SEQ+Z26", "Daten der Deklarationsliste", UTM_ZAEHLPUNKT_DATEN.class);
		// keine Typangabe, alles Liste...			
		seqZ26.addField(fs.zptBlk);
		seqZ26.addField(fs.zptGrpZuord);
		
		register(seqZ26);

		// Z29 repeats a subset of the Z01 fields in the same relative order, without the zptZMP,
		// consumption-history and grid-fee fields.
		seqZ29=new ELEMENT_IDENT("***SEQ+Z29", "Daten der Marktlokation der beteiligten Marktrolle", UTM_ZAEHLPUNKT_DATEN.class);
		seqZ29.addField(fs.zptTyp);		
		seqZ29.addField(fs.zptZaehlpunkt);
		seqZ29.addField(fs.zptSpezArbeit);
		seqZ29.addField(fs.zptAngElekArbeit);
		seqZ29.addField(fs.zptAnlagenLeist);
		seqZ29.addField(fs.zptJvp);		
		seqZ29.addField(fs.zptRglz);
		seqZ29.addField(fs.zptBlk);		
		seqZ29.addField(fs.zptBilGeb);
		seqZ29.addField(fs.zptZrtypKat);
		seqZ29.addField(fs.zptZrTyp);		
		seqZ29.addField(fs.zptSpeEnt);
		seqZ29.addField(fs.zptSpeUmsp);
		seqZ29.addField(fs.zptVerantwortlicher);
		seqZ29.addField(fs.zptPrognoseGrdl);		
		seqZ29.addField(fs.zptZv);
		
		register(seqZ29);
		
		// With only zptTyp and zptBlk, Z31 is the smallest UTM_ZAEHLPUNKT_DATEN descriptor that
		// still carries a type field.
		seqZ31=new ELEMENT_IDENT("***SEQ+Z31", "Daten der Tranche der beteiligten Marktrolle", UTM_ZAEHLPUNKT_DATEN.class);
		seqZ31.addField(fs.zptTyp);
		seqZ31.addField(fs.zptBlk);		
		
		register(seqZ31);
		
		// Z13 has a single field. Z14 adds fieldSbRffSmGw and fieldSbRffMalo before its own device
		// number.
		seqZ13=new ELEMENT_IDENT("***SEQ+Z13", "Smartmeter-Gateway", UTM_SMARTMETER_GW.class);
		seqZ13.addField(fs.fieldSmGwGeraeteNr);
		
		
		register(seqZ13);
		
		seqZ14=new ELEMENT_IDENT("***SEQ+Z14", "Daten der Steuerbox", UTM_STEUERBOXEN.class);
		seqZ14.addField(fs.fieldSbRffSmGw);
		seqZ14.addField(fs.fieldSbRffMalo);
		seqZ14.addField(fs.fieldSbGeraeteNr);

		
		register(seqZ14);
		
		nadZ05=new ELEMENT_IDENT("***NAD+Z05", "Name und Adresse für die Ablesekarte", UTM_ABLESEKARTE.class);
		nadZ05.addField(fs.fieldAblesekName);
		nadZ05.addField(fs.fieldAblesekName2);
		nadZ05.addField(fs.fieldAblesekName3);
		nadZ05.addField(fs.fieldAblesekName4);
		nadZ05.addField(fs.fieldAblesekTitel);
		nadZ05.addField(fs.fieldAblesekFirmaPerson);
		nadZ05.addField(fs.fieldAblesekStr);
		nadZ05.addField(fs.fieldAblesekHnr);
		nadZ05.addField(fs.fieldAblesekOrtsteil);
		nadZ05.addField(fs.fieldAblesekPostfach);
		nadZ05.addField(fs.fieldAblesekOrt);
		nadZ05.addField(fs.fieldAblesekPLZ);
		nadZ05.addField(fs.fieldAblesekLand);
		nadZ05.addField(fs.fieldAblesekRffZpt);

		
		register(nadZ05);
		
		// The key contains a slash. findElement splits rows only on spaces and looks up the whole
		// token, so the slash is not a separator there.
		nadKunden=new ELEMENT_IDENT("***NAD+Z09/Z07", "Kunde des Lieferanten/Kunde des Messstellenbetreibers", UTMK.class);
		nadKunden.addField(fs.utmkTyp);
		nadKunden.addField(fs.utmkKndName);
		nadKunden.addField(fs.utmkKndName2);
		nadKunden.addField(fs.utmkKndName3);
		nadKunden.addField(fs.utmkKndName4);
		nadKunden.addField(fs.utmkKndTitel);
		nadKunden.addField(fs.utmkKndFirmaPerson);
		nadKunden.addField(fs.utmkKnrLief);
		nadKunden.addField(fs.utmkKnrLiefAlt);
		nadKunden.addField(fs.utmkRffMeldepunkt);
		nadKunden.addField(fs.utmkTypAnschrift);
		nadKunden.addField(fs.utmkStr);
		nadKunden.addField(fs.utmkHnr);
		nadKunden.addField(fs.utmkOrtsteil);
		nadKunden.addField(fs.utmkPsf);
		nadKunden.addField(fs.utmkOrt);
		nadKunden.addField(fs.utmkPlz);
		nadKunden.addField(fs.utmkLand);
		nadKunden.addField(fs.utmkVertreter1);
		nadKunden.addField(fs.utmkVertreter2);
		nadKunden.addField(fs.utmkVertreter3);
		nadKunden.addField(fs.utmkVertreter4);
		nadKunden.addField(fs.utmkVertreterTitel);
		nadKunden.addField(fs.utmkVertreterFirmaPerson);
		nadKunden.addField(fs.utmkRffMaloAnschrift);


		
		register(nadKunden);
		
		// nadVY, nadEO and nadDP are the only descriptors built with null as the class argument.
		// Every other descriptor names a class from de.lornerio.ecount.xml.
		nadVY=new ELEMENT_IDENT("***NAD+VY", "Beteiligter Marktpartner MP-ID", null);
		nadVY.addField(fs.fieldBeteiligterMp);
		nadVY.addField(fs.fieldBeteiligterMpTyp);
		nadVY.addField(fs.fieldBeteiligterMpRffTyp);
		nadVY.addField(fs.fieldBeteiligterMpRff);


		
		register(nadVY);
		
		// Z08, Z21, Z33, Z34 and Z35 all target UTMPD and all begin with utmpdTyp. Z08 has the
		// largest list of the five, at 21 fields.
		seqZ08=new ELEMENT_IDENT("***SEQ+Z08", "Profilschardaten", UTMPD.class);
		seqZ08.addField(fs.utmpdTyp);
		seqZ08.addField(fs.utmpdPrVersion);
		seqZ08.addField(fs.utmpdRefMalo);
		seqZ08.addField(fs.utmpdTmtBer);
		seqZ08.addField(fs.utmpdTmtA);
		seqZ08.addField(fs.utmpdTmtB);
		seqZ08.addField(fs.utmpdTmtC);
		seqZ08.addField(fs.utmpdTmtD);
		seqZ08.addField(fs.utmpdTmtBezug);
		seqZ08.addField(fs.utmpdPrTyp);
		seqZ08.addField(fs.utmpdProfilschar);
		seqZ08.addField(fs.utmpdProfilKlasse);
		seqZ08.addField(fs.utmpdProfilVerfahren);
		seqZ08.addField(fs.utmpdProfilCode);
		seqZ08.addField(fs.utmpdNormierungsFak);
		seqZ08.addField(fs.utmpdBegrenzungsKonst);
		seqZ08.addField(fs.utmpdKtrTyp);
		seqZ08.addField(fs.utmpdKtrId);
		seqZ08.addField(fs.utmpdKtrDa);
		seqZ08.addField(fs.utmpdKtrDaStelle);
		seqZ08.addField(fs.utmpdBilGeb);
		
		
		register(seqZ08);
		
		seqZ21=new ELEMENT_IDENT("***SEQ+Z21", "Profildaten (Strom)", UTMPD.class);
		seqZ21.addField(fs.utmpdTyp);
		seqZ21.addField(fs.utmpdPrVersion);
		seqZ21.addField(fs.utmpdRefMalo);
		seqZ21.addField(fs.utmpdPrTyp);
		seqZ21.addField(fs.utmpdProfilKlasse);
		seqZ21.addField(fs.utmpdProfilVerfahren);
		seqZ21.addField(fs.utmpdProfilCode);
		seqZ21.addField(fs.utmpdNormierungsFak);
		seqZ21.addField(fs.utmpdBilGeb);

		
		register(seqZ21);
		
		seqZ33=new ELEMENT_IDENT("***SEQ+Z33", "Profildaten der beteiligten Marktrolle", UTMPD.class);
		seqZ33.addField(fs.utmpdTyp);
		seqZ33.addField(fs.utmpdProfilKlasse);
		seqZ33.addField(fs.utmpdProfilVerfahren);
		seqZ33.addField(fs.utmpdProfilCode);
		
		register(seqZ33);
		
		seqZ34=new ELEMENT_IDENT("***SEQ+Z34", "Profilschardaten der beteiligten Marktrolle", UTMPD.class);
		seqZ34.addField(fs.utmpdTyp);
		seqZ34.addField(fs.utmpdProfilschar);
		seqZ34.addField(fs.utmpdKtrTyp);
		seqZ34.addField(fs.utmpdKtrId);
		seqZ34.addField(fs.utmpdKtrDa);
		seqZ34.addField(fs.utmpdKtrDaStelle);
		
		
		register(seqZ34);
		
		// Z35 is the only UTMPD descriptor that lists utmpdProfilCodeStelle. It shares the four
		// utmpdKtr fields with Z08 and Z34.
		seqZ35=new ELEMENT_IDENT("***SEQ+Z35", "Lastprofildaten (Gas)", UTMPD.class);
		seqZ35.addField(fs.utmpdTyp);
		seqZ35.addField(fs.utmpdProfilKlasse);
		seqZ35.addField(fs.utmpdProfilVerfahren);
		seqZ35.addField(fs.utmpdProfilCode);
		seqZ35.addField(fs.utmpdProfilCodeStelle);
		seqZ35.addField(fs.utmpdKtrTyp);
		seqZ35.addField(fs.utmpdKtrId);
		seqZ35.addField(fs.utmpdKtrDa);
		seqZ35.addField(fs.utmpdKtrDaStelle);

		
		register(seqZ35);
		
		seqZ06=new ELEMENT_IDENT("***SEQ+Z06", "Daten der technischen Steuereinrichtung", UTM_TECH_STE_DATEN.class);
		seqZ06.addField(fs.tseRffZaehler);
		seqZ06.addField(fs.tseGerNr);
		seqZ06.addField(fs.tseArt);

		
		register(seqZ06);
		
		// The fields follow the same order as the NAD+DP block below: Zusatz, Str, Hnr, Ortsteil,
		// Ort, Plz, Land. This block then ends with mstRffMelo.
		nadZ03=new ELEMENT_IDENT("***NAD+Z03", "Messlokationsadresse", UTM_MST_DATEN.class);
		nadZ03.addField(fs.mstZusatz);
		nadZ03.addField(fs.mstStr);
		nadZ03.addField(fs.mstHnr);
		nadZ03.addField(fs.mstOrtTeil);
		nadZ03.addField(fs.mstOrt);
		nadZ03.addField(fs.mstPlz);
		nadZ03.addField(fs.mstLand);
		nadZ03.addField(fs.mstRffMelo);
		
		register(nadZ03);
		
		// Unlike nadZ05 and nadKunden, this list has no reference field. It holds only name, title
		// and postal fields.
		nadEO=new ELEMENT_IDENT("***NAD+EO", "Netzanschlusseigentümer", null);
		nadEO.addField(fs.fieldAsnName);
		nadEO.addField(fs.fieldAsnName2);
		nadEO.addField(fs.fieldAsnName3);
		nadEO.addField(fs.fieldAsnName4);
		nadEO.addField(fs.fieldAsnTitel);
		nadEO.addField(fs.fieldAsnFirmaPerson);
		nadEO.addField(fs.fieldAsnStr);
		nadEO.addField(fs.fieldAsnHnr);
		nadEO.addField(fs.fieldAsnPsf);
		nadEO.addField(fs.fieldAsnOrtsteil);
		nadEO.addField(fs.fieldAsnOrt);
		nadEO.addField(fs.fieldAsnPlz);
		nadEO.addField(fs.fieldAsnLand);

		register(nadEO);
		
		nadDP=new ELEMENT_IDENT("***NAD+DP", "Lieferanschrift", null);
		nadDP.addField(fs.fieldLsZusatz);	
		nadDP.addField(fs.fieldLsStr);
		nadDP.addField(fs.fieldLsHnr);
		nadDP.addField(fs.fieldLsOrtTeil);
		nadDP.addField(fs.fieldLsOrt);
		nadDP.addField(fs.fieldLsPlz);
		nadDP.addField(fs.fieldLsLand);
		register(nadDP);
		
		seqZ05=new ELEMENT_IDENT("***SEQ+Z05", "Kommunikationseinrichtungsdaten", UTM_KOMM_DATEN.class);
		seqZ05.addField(fs.kommRffZaehler);
		seqZ05.addField(fs.kommEinrichtNr);			
		seqZ05.addField(fs.kommEinricht);
		
		register(seqZ05);
		
		// From here on, each OBIS descriptor lists its own fields and then calls
		// addAdditionalObisElements, which appends the shared fields and registers it. These
		// blocks have no register call of their own.
		seqZ02=new ELEMENT_IDENT("***SEQ+Z02", "OBIS-Daten der Marktlokation", UTM_OBIS_DATEN.class);
		seqZ02.addField(fs.obisTyp);
		seqZ02.addField(fs.obisObis);
		seqZ02.addField(fs.obisZuordnungObis);
		seqZ02.addField(fs.obisVerwWerteLF);
		seqZ02.addField(fs.obisVerwWerteNB);
		seqZ02.addField(fs.obisVerwWerteUENB);
		seqZ02.addField(fs.obisVerbrauchsart);
		seqZ02.addField(fs.obisUnterbrechbarkeit);
		seqZ02.addField(fs.obisWaermenutzung);
		// Registration happens inside this call. Removing it would leave seqZ02 reachable through
		// getSEQ_Z02 but unknown to findElement.
		addAdditionalObisElements(fs, seqZ02);

		seqZ16=new ELEMENT_IDENT("***SEQ+Z16", "Erforderliche OBIS-Daten der Tranche", UTM_OBIS_DATEN.class);
		seqZ16.addField(fs.obisTyp);
		seqZ16.addField(fs.obisRffZaehlpunkt);
		seqZ16.addField(fs.obisObis);
		seqZ16.addField(fs.obisVerwWerteLF);
		seqZ16.addField(fs.obisVerwWerteNB);
		seqZ16.addField(fs.obisVerwWerteUENB);
		seqZ16.addField(fs.obisKza);
		seqZ16.addField(fs.obisBetragKaZns);
		seqZ16.addField(fs.obisGebKat);
		seqZ16.addField(fs.obisSteuerInfo);
		addAdditionalObisElements(fs, seqZ16);

		seqZ17=new ELEMENT_IDENT("***SEQ+Z17", "OBIS-Daten der Tranche", UTM_OBIS_DATEN.class);
		seqZ17.addField(fs.obisTyp);
		seqZ17.addField(fs.obisRffZaehlpunkt);
		seqZ17.addField(fs.obisObis);
		seqZ17.addField(fs.obisVerwWerteLF);
		seqZ17.addField(fs.obisVerwWerteNB);
		seqZ17.addField(fs.obisVerwWerteUENB);
		seqZ17.addField(fs.obisKza);
		seqZ17.addField(fs.obisBetragKaZns);
		seqZ17.addField(fs.obisGebKat);
		seqZ17.addField(fs.obisSteuerInfo);
		addAdditionalObisElements(fs, seqZ17);
		
		seqZ19=new ELEMENT_IDENT("***SEQ+Z19", "Erforderliche OBIS-Daten der Messlokation", UTM_OBIS_DATEN.class);
		seqZ19.addField(fs.obisTyp);
		seqZ19.addField(fs.obisRffZaehlpunkt);
		seqZ19.addField(fs.obisObis);
		seqZ19.addField(fs.obisZuordnungObis);
		seqZ19.addField(fs.obisKza);
		seqZ19.addField(fs.obisBetragKaZns);
		seqZ19.addField(fs.obisGebKat);		
		seqZ19.addField(fs.obisSteuerInfo);
		addAdditionalObisElements(fs, seqZ19);
		
		// Z20 is the only OBIS descriptor with obisRffZaehler, obisRffMengenumwerter and the three
		// obisZw fields. It is also the longest before the shared fields are appended.
		seqZ20=new ELEMENT_IDENT("***SEQ+Z20", "OBIS-Daten der Zähleinrichtung/Mengenumwerter", UTM_OBIS_DATEN.class);
		seqZ20.addField(fs.obisTyp);
		seqZ20.addField(fs.obisRffZaehler);
		seqZ20.addField(fs.obisRffMengenumwerter);
		seqZ20.addField(fs.obisObis);
		seqZ20.addField(fs.obisZwVorkommaSt);
		seqZ20.addField(fs.obisZwNachkommaSt);
		seqZ20.addField(fs.obisZwKennzeichnung);
		seqZ20.addField(fs.obisZuordnungObis);
		seqZ20.addField(fs.obisKza);
		seqZ20.addField(fs.obisBetragKaZns);
		seqZ20.addField(fs.obisGebKat);
		seqZ20.addField(fs.obisSteuerInfo);

		addAdditionalObisElements(fs, seqZ20);
		
		seqZ23=new ELEMENT_IDENT("***SEQ+Z23", "OBIS-Daten der Summenzeitreihe", UTM_OBIS_DATEN.class);
		seqZ23.addField(fs.obisTyp);
		seqZ23.addField(fs.obisObis);
		seqZ23.addField(fs.obisEnergieMenge);
		seqZ23.addField(fs.obisEnergieMBegin);
		seqZ23.addField(fs.obisEnergieMEnde);		
		seqZ23.addField(fs.obisKza);
		seqZ23.addField(fs.obisBetragKaZns);
		seqZ23.addField(fs.obisGebKat);
		seqZ23.addField(fs.obisSteuerInfo);

		addAdditionalObisElements(fs, seqZ23);
		
		// Z25, Z30 and Z32 list only a few fields of their own, so most of what they carry comes
		// from the fields addAdditionalObisElements appends.
		seqZ25=new ELEMENT_IDENT("***SEQ+Z25", "OBIS-Daten der EEG-Überführungszeitreihe", UTM_OBIS_DATEN.class);
		seqZ25.addField(fs.obisTyp);
		seqZ25.addField(fs.obisObis);
		seqZ25.addField(fs.obisEnergieMenge);
		seqZ25.addField(fs.obisEnergieMBegin);
		seqZ25.addField(fs.obisEnergieMEnde);	

		addAdditionalObisElements(fs, seqZ25);
		
		
		seqZ27=new ELEMENT_IDENT("***SEQ+Z27", "Erforderliche OBIS-Daten der Marktlokation", UTM_OBIS_DATEN.class);
		seqZ27.addField(fs.obisTyp);
		seqZ27.addField(fs.obisRffZaehlpunkt);
		seqZ27.addField(fs.obisObis);
		seqZ27.addField(fs.obisZuordnungObis);
		seqZ27.addField(fs.obisVerwWerteLF);
		seqZ27.addField(fs.obisVerwWerteNB);
		seqZ27.addField(fs.obisVerwWerteUENB);
		seqZ27.addField(fs.obisVerbrauchsart);
		seqZ27.addField(fs.obisUnterbrechbarkeit);
		seqZ27.addField(fs.obisWaermenutzung);

		addAdditionalObisElements(fs, seqZ27);
		
		seqZ30=new ELEMENT_IDENT("***SEQ+Z30", "OBIS-Daten der Marktlokation der beteiligten Marktrolle", UTM_OBIS_DATEN.class);
		seqZ30.addField(fs.obisTyp);
		seqZ30.addField(fs.obisObis);

		addAdditionalObisElements(fs, seqZ30);
		
		seqZ32=new ELEMENT_IDENT("***SEQ+Z32", "OBIS-Daten der Tranche der beteiligten Marktrolle", UTM_OBIS_DATEN.class);
		seqZ32.addField(fs.obisTyp);
		seqZ32.addField(fs.obisObis);

		addAdditionalObisElements(fs, seqZ32);
		
		

	}
	
//	 Zusätzliche Obis-Daten
	
	
	private void addAdditionalObisElements(UTILMD_FieldStore fs,ELEMENT_IDENT ei	) {
		
		// Appends the same six OBIS fields, in this order, to the given descriptor and then
		// registers it. All ten OBIS descriptors (Z02, Z16, Z17, Z19, Z20, Z23, Z25, Z27, Z30,
		// Z32) pass through here, so a change made here affects all of them.
		ei.addField(fs.obisKaRffObis);
		ei.addField(fs.obisKza);
		ei.addField(fs.obisBetragKaZns);
		ei.addField(fs.obisGebKat);

		
		ei.addField(fs.obisSteuerReferenzObis);
		ei.addField(fs.obisSteuerInfo);
		
		
		// Called after the appends, so each descriptor has its full list by the time it enters
		// elems. Nothing in this class adds fields to it afterwards.
		register(ei);
	}
	
	/**
	 * Keys the descriptor by its own getName result. Because of HashMap.put, a second descriptor
	 * reporting an equal name would take over the lookup, while the typed getters would still
	 * return both.
	 */
	private void register(ELEMENT_IDENT ei) {
		elems.put(ei.getName(), ei);
	}

	/**
	 * The getters return the field set in the constructor, which is the same object held in elems.
	 * A descriptor found by findElement and one from a getter are therefore equal by reference.
	 */
	public ELEMENT_IDENT getSEQ_Z03() {
		return seqZ03;
	}

	public ELEMENT_IDENT getSEQ_Z04() {
		return seqZ04;
	}

	public ELEMENT_IDENT getIDE_Z01() {
		return ideZ01;
	}

	public ELEMENT_IDENT getIDE_24() {
		return ide24;
	}

	public ELEMENT_IDENT getRFF_Termine() {
		return rffTermine;
	}

	public ELEMENT_IDENT getSEQ_Z01() {
		return seqZ01;
	}

	public ELEMENT_IDENT getSEQ_Z15() {
		return seqZ15;
	}

	public ELEMENT_IDENT getSEQ_Z18() {
		return seqZ18;
	}

	public ELEMENT_IDENT getSEQ_Z22() {
		return seqZ22;
	}

	public ELEMENT_IDENT getSEQ_Z24() {
		return seqZ24;
	}

	public ELEMENT_IDENT getSEQ_Z26() {
		return seqZ26;
	}

	public ELEMENT_IDENT getSEQ_Z29() {
		return seqZ29;
	}

	public ELEMENT_IDENT getSEQ_Z31() {
		return seqZ31;
	}

	public ELEMENT_IDENT getSEQ_Z13() {
		return seqZ13;
	}

	public ELEMENT_IDENT getSEQ_Z14() {
		return seqZ14;
	}

	public ELEMENT_IDENT getNAD_Z05() {
		return nadZ05;
	}

	/**
	 * The header descriptor is the one built with a single-asterisk key and bound to UTILMD.
	 */
	public ELEMENT_IDENT getUNH() {
		return unh;
	}

	public ELEMENT_IDENT getNAD_KUNDEN() {
		return nadKunden;
	}

	public ELEMENT_IDENT getSEQ_Z08() {
		return seqZ08;
	}

	public ELEMENT_IDENT getSEQ_Z21() {
		return seqZ21;
	}

	public ELEMENT_IDENT getSEQ_Z33() {
		return seqZ33;
	}

	public ELEMENT_IDENT getSEQ_Z34() {
		return seqZ34;
	}

	public ELEMENT_IDENT getSEQ_Z35() {
		return seqZ35;
	}

	public ELEMENT_IDENT getSEQ_Z06() {
		return seqZ06;
	}

	public ELEMENT_IDENT getNAD_Z03() {
		return nadZ03;
	}

	public ELEMENT_IDENT getSEQ_Z05() {
		return seqZ05;
	}

	public ELEMENT_IDENT getSEQ_Z02() {
		return seqZ02;
	}

	public ELEMENT_IDENT getSEQ_Z16() {
		return seqZ16;
	}

	public ELEMENT_IDENT getSEQ_Z17() {
		return seqZ17;
	}

	public ELEMENT_IDENT getSEQ_Z19() {
		return seqZ19;
	}

	public ELEMENT_IDENT getSEQ_Z20() {
		return seqZ20;
	}

	public ELEMENT_IDENT getSEQ_Z23() {
		return seqZ23;
	}

	public ELEMENT_IDENT getSEQ_Z25() {
		return seqZ25;
	}

	public ELEMENT_IDENT getSEQ_Z27() {
		return seqZ27;
	}

	public ELEMENT_IDENT getSEQ_Z30() {
		return seqZ30;
	}

	public ELEMENT_IDENT getSEQ_Z32() {
		return seqZ32;
	}

	public ELEMENT_IDENT getNAD_EO() {
		return nadEO;
	}

	public ELEMENT_IDENT getNAD_DP() {
		return nadDP;
	}

	public ELEMENT_IDENT getNAD_VY() {
		return nadVY;
	}

	/**
	 * Resolves a CSV row to its descriptor using the text before the first space. Example:
	 * "***SEQ+Z03 Zähleinrichtungsdaten" splits into "***SEQ+Z03" and "Zähleinrichtungsdaten", and
	 * only "***SEQ+Z03" is looked up. The method returns null when no descriptor is registered
	 * under that token.
	 */
	public ELEMENT_IDENT findElement(String rowText) {
		// String.split never returns null and drops trailing empty strings, so a row made only of
		// spaces, such as "   ", yields an empty array. A null rowText throws a
		// NullPointerException here. Only the space character splits, so a tab-separated row stays
		// a single token.
		String split[]=rowText.split(" ");
		// The length check handles the all-spaces row. An empty row "" passes it, because
		// "".split(" ") returns one empty element.
		if( split==null || split.length<1 ) {
			return null;
		}
		// A leading space makes the first element empty. The identifier that follows it is then
		// not the token looked up.
		String identString=split[0];
		// HashMap.get matches the whole token exactly and case-sensitively. "**IDE+24",
		// "***IDE+24" and "***IDE+24.SG6" are three different lookup strings.
		return elems.get(identString);
	}

}
