package de.lornerio.ecount.utilmd;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * Handler for messages of type UTILMD AHB 5.2
 */
public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

	private final UTILMD_FieldStore fs;

	/**
	 * These locators start null and are read by every ZptDatenRecord, so they must be assigned
	 * before the first record is built.
	 */
	private SegmentDescriptor locSg8RFF = null;
	private SegmentGroup locSg9 = null;
	private SegmentDescriptor locSg9QTY = null;
	private SegmentDescriptor logSg9DTM = null;
	private SegmentGroup locSg10 = null;
	private SegmentDescriptor locSg10CCI = null;
	private SegmentDescriptor locSg10CAV = null;

	private enum ZPT_TYP {
		Z01,Z29,Z15,Z18,Z22,Z24,Z26,Z31,Z47,Z48,Z49,Z51,Z52,Z62,Z72;

		/**
		 * Returns false for a null type or an empty list, so callers need no separate null check
		 * on zptTyp.
		 */
		public static boolean in(ZPT_TYP typ, ZPT_TYP...list) {
			if(typ == null || list == null || list.length == 0) {
				return false;
			}
			for(ZPT_TYP p: list) {
				if(typ == p) {
					return true;
				}
			}
			return false;
		}
	}

	private enum ZPT_TYP_INTERN {
		Z30("Z30"),
		Z31("Z31"),
		Z37("Z37"),
		Z38("Z38"),
		Z70("Z70"),
		Z71("Z71"),
		Z82("Z82");

		/**
		 * Always equals the constant's own name.
		 */
		protected final String name;

		private ZPT_TYP_INTERN(String name) {
			this.name = name;
		}


	}


	/**
	 * Holds the data of one SG8 group of a Zählpunkt. Every value is taken in the constructor from
	 * the group's RFF, SG9 QTY and SG10 CCI/CAV segments; fields that were never found stay null.
	 */
	private class ZptDatenRecord extends AbstractRecord {
		private final SegmentGroupData sg8;

		ZPT_TYP_INTERN zptTypIntern = null;

		private String lieferrichtung;
		private String versorgungsart;
		String zrTypKat = null;
		String zrTyp = null;
		protected String spannungsebeneMesslokation;
		private BigDecimal verlFakTrafo = null;
		private String zrVersion;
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
		private TreeMap<String, String>bilanzkreise;  
		private String bilanzierungsgebiet;  
		private String bilanzkreisAn;  
		private String bilanzkreisVon;  
		private int bilanzierungsgebietCounter = 0;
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

		/**
		 * Parses sg8 for the given type, passing the allowed list for zptTyp to the base class.
		 * The outer locators must be set before any record is built, because every loop reads
		 * them.
		 */
		ZptDatenRecord(SegmentGroupData sg8, String seq_1229, ZPT_TYP zptTyp, SegmentData segmentSEQ) throws EdifactException {
			super(seq_1229, CheckerMIG.getInstance().getAllowedList(zptTyp));
			this.sg8 = sg8;
			boolean foundRffZ18 = false;
			// Every RFF of the group is examined. The qualifier in 1153 selects the target, and
			// empty or unknown qualifiers are skipped.
			for (SegmentData rff: sg8.getSegments(locSg8RFF)) {
				String rff_1153 = getField(rff, loc.RFF_C506_1153, true);
				if (StringTools.isNotNull(rff_1153)) {
					switch (rff_1153) {
 						case "AUU" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_RFF_ZEITREIHE, rff, loc.RFF_C506_1153)) {
								I_EDIFACT_FieldSpec field = fs.zptZrVersion;
								// A repeated RFF+AUU is reported, but there is no break, so the
								// later version still replaces the earlier one.
								if (zrVersion != null) {
									duplicateSegmentError(rff, field);
								}
								zrVersion = getCheckField2(field, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								// From 5.2e a non-null version passes through getVersionBerlin
								// before it is kept.
								if (ver.from52e && zrVersion != null) {
									zrVersion = getVersionBerlin(rff, zrVersion);
								}
							}
							break;
						case "Z05" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ABRECHNUNG_MESSSTELLENBETRIEBS_NNE, rff, loc.RFF_C506_1153)) {
								I_EDIFACT_FieldSpec field = fs.zptMsbMessZV;
								if (checkNoDuplicate(rff, field, abrechnungMessstellenbetriebsNNE)) {
									abrechnungMessstellenbetriebsNNE = getCheckField2(field, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								}
							}
							break;
						case "Z16" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_RFF_ZUGEORDNETE_MALO, rff, loc.RFF_C506_1153)) {
								String z16 = getCheckField2(fs.zptZRffMalo, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								// Empty values are dropped. The list is created on the first
								// non-empty value, so it stays null when none was found. Several
								// Z16 references are kept.
								if (StringTools.isNotNull(z16)) {
									if (rffMalo == null) {
										rffMalo = new ArrayList<>();
									}
									rffMalo.add(z16);
								}
							}
							break;
						case "AVE" :
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_MELDEPUNKT);
							break;
						case "Z18" :
							// Z18 is remembered whether or not the position supports it, so the
							// 5.2e presence check below depends only on the qualifier.
							foundRffZ18 = true;
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_MALO);
							break;
						case "Z19" :
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_MESSLOKATION);
							break;
						case "Z20" :
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_TRANCHE);
							break;
						case "Z32" :
							// For type Z52 the value is stored in rffNelo. For every other type it
							// goes through the common check with ZPT_RFF_NETZLOKATION.
							if (ZPT_TYP.in(zptTyp, ZPT_TYP.Z52)) {
								rffNelo = getCheckField2(fs.zptRefNelo, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
							} else {
								getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_NETZLOKATION);
							}
							break;
						case "Z34" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_RFF_VORGELAGERTE_MESSLOKATION, rff, loc.RFF_C506_1153)) {
								String Z34 = getCheckField2(fs.zptReferenzVorgelagerteMelo, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								if (StringTools.isNotNull(Z34)) {
									if (rffVorgelagerteMalo == null) {
										rffVorgelagerteMalo = new ArrayList<>();
									}
									rffVorgelagerteMalo.add(Z34);
								}
							}
							break;
						case "Z37" :
							getCheckRffZ18_Z19_Z20_AVE(rff, fs.zptZaehlpunkt, CheckerItem.ZPT_RFF_TECHNISCHE_RESSOURCE);
							break;
						case "Z38" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_RFF_STEUERBARE_RESSOURCE, rff, loc.RFF_C506_1153)) {
								I_EDIFACT_FieldSpec field = fs.zptReferenzSteuerbareRessource;
								if (checkNoDuplicate(rff, field, rffSteuerbareRessource)) {
									rffSteuerbareRessource = getCheckField2(field, rff, loc.RFF_C506_1154, true, null, new DataElementLocator[0]);
								}
							}
							break;
					}
				}
			}
			// From 5.2e a type Z29 record needs RFF+Z18. The error is raised against the SEQ
			// segment because there is no RFF to point at.
			if (ver.from52e && ZPT_TYP.in(zptTyp, ZPT_TYP.Z29) && !foundRffZ18) {
				reqiredSegmentMissingError(segmentSEQ, "Missing SG8.RFF+Z18 (Referenz auf die ID der Marktlokation)");
			}
			// Every SG9 group of the SG8 is read. Its QTY qualifier selects the target field, and
			// codes not listed are ignored.
			for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
				SegmentData qty = sg9.getSegment(locSg9QTY);
				String qty_6063 = getField(qty, loc.QTY_C186_6063, true);
				if (StringTools.isNotNull(qty_6063)) {
					switch (qty_6063) {
						case "11"  :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_PROZENTUALER_ANTEIL, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptProzAnErzeug;
								if (prozAnErzeug != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								// The percentage must carry unit P1 before the number is read.
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "P1");
								prozAnErzeug = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "265" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ARBEITLEISTUNG, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptSpezArbeit;
								// Codes 265 and Z08 share one slot. Once either saHt or angepElArb
								// is set, the other code is also reported as a duplicate and
								// ignored.
								if (saHt != null || angepElArb != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								saHt = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "31"  :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERANSCHLAGTE_JAHRESMENGE, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptJvp;
								if (jvpHt != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								jvpHt = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z04" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NETZANSCHLUSSLEISTUNG, qty, loc.QTY_C186_6063)) {
								if (netzanschlussleistung != null) {
									duplicateSegmentError(qty, fs.zptNALeistung);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWT");
								netzanschlussleistung = getNumberField(fs.zptNALeistung, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Y02" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_KUNDENWERT, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptKundenWert;
								if (checkNoDuplicate(qty, field, kundenWert)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
									kundenWert = getNumberField(field, qty, loc.QTY_C186_6060, true);
								}
							}
							break;
						case "Z07" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_TATSAECHLICH_BILANZIERTE_ENERGIEMENGE, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptBilEnergy;
								if (bilEnergy != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
								bilEnergy = getNumberField(field, qty, loc.QTY_C186_6060, true);
								if (ver.from52e) {
									// Before 5.2e the DTM segments of a Z07 group are not read at
									// all. From 5.2e, qualifiers 158 and 159 with format 303 set
									// the period.
									for (SegmentData dtm: sg9.getSegments(logSg9DTM)) {
										String dtm_2005 = getCheckQualifier(dtm, loc.DTM_C507_2005, true, "158","159");
										if (StringTools.isNotNull(dtm_2005)) {
											switch(dtm_2005) {
												case "158" :
													getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
													bilBeginn = getParseDTM(dtm);
													break;
												case "159" :
													getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
													bilEnde = getParseDTM(dtm);
													break;
											}
										}
									}
								}
							}
							break;
						case "Z08" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ARBEITLEISTUNG, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptAngElekArbeit;
								if (saHt != null || angepElArb != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								angepElArb = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z09" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VORJAHRESVERBRAUCH, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptVorjVerbrLief;
								if (vorjVerbrLief != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
								vorjVerbrLief = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z10" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ARBEITLEISTUNG, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptAnlagenLeist;
								if (anlagenleistung != null) {
									duplicateSegmentError(qty, field);
									break;
								}
								anlagenleistung = getNumberField(field, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z32" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_AUSFALLARBEIT, qty, loc.QTY_C186_6063)) {
								if (ausfallarbeit != null) {
									duplicateSegmentError(qty, fs.zptAusfallarbeit);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
								ausfallarbeit = getNumberField(fs.zptAusfallarbeit, qty, loc.QTY_C186_6060, true);
							}
							break;
						case "Z36" : 
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_DZUE_ANTEIL, qty, loc.QTY_C186_6063)) {
								if (dzueAnteil != null) {
									duplicateSegmentError(qty, fs.zptDzueAnteil);
									break;
								}
								getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
								dzueAnteil = getNumberField(fs.zptDzueAnteil, qty, loc.QTY_C186_6060, true);
								// Unlike Z07, the Z36 period is read in every version and goes to
								// its own fields.
								for (SegmentData dtm: sg9.getSegments(logSg9DTM)) {
									String dtm_2005 = getCheckQualifier(dtm, loc.DTM_C507_2005, true, "158","159");
									if (StringTools.isNotNull(dtm_2005)) {
										switch(dtm_2005) {
											case "158" :
												getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
												dzueAnteilBilBeginn = getParseDTM(dtm);
												break;
											case "159" :
												getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
												dzueAnteilBilEnde = getParseDTM(dtm);
												break;
										}
									}
								}
						    }
							break;
						case "Z43" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NENNLEISTUNG_AUFNAHME, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptNennleistungAufnahme;
								if (checkNoDuplicate(qty, field, nennleistungAufnahme)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWT");
									nennleistungAufnahme = getNumberField(field, qty, loc.QTY_C186_6060, true);
								}
							}
							break;
						case "Z44" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NENNLEISTUNG_ABGABE, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptNennleistungAbgabe;
								if (checkNoDuplicate(qty, field, nennleistungAbgabe)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWT");
									nennleistungAbgabe = getNumberField(field, qty, loc.QTY_C186_6060, true);
								}
							}
							break;
						case "Z42" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_SPEICHERKAPAZITAET, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptSpeicherkapazitaet;
								if (checkNoDuplicate(qty, field, speicherkapazitaet)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
									speicherkapazitaet = getNumberField(field, qty, loc.QTY_C186_6060, true);
								}
							}
							break;
						case "Z45" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ZU_BILANZIERENDE_ENERGIEMENGE, qty, loc.QTY_C186_6063)) {
								I_EDIFACT_FieldSpec field = fs.zptBilanzierendeEnergiemenge;
								if (checkNoDuplicate(qty, field, bilanzierendeEnergiemenge)) {
									getCheckQualifier(qty, loc.QTY_C186_6411, true, "KWH");
									bilanzierendeEnergiemenge = getNumberField(field, qty, loc.QTY_C186_6060, true);
									for (SegmentData dtm: sg9.getSegments(logSg9DTM)) {
										String dtm_2005 = getCheckQualifier(dtm, loc.DTM_C507_2005, true, "158","159");
										if (StringTools.isNotNull(dtm_2005)) {
											switch(dtm_2005) {
												case "158" :
													getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
													// Z07 and Z45 both write bilBeginn and bilEnde, so
													// when both groups carry dates, the group processed
													// later decides the period. A repeated DTM with the
													// same qualifier also overwrites.
													bilBeginn = getParseDTM(dtm);
													break;
												case "159" :
													getCheckQualifier(dtm, loc.DTM_C507_2379, true, "303");
													bilEnde = getParseDTM(dtm);
													break;
											}
										}
									}
								}
							}
							break;
						default:
							break;
					}
				}
			}
			// Every CCI in every SG10 group is processed, so values accumulate across all groups
			// of the same SG8.
			for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
					String cci_7059 = cci.getData(loc.CCI_7059);
					// A CCI that carries 7059 is handled by this switch. A CCI without it falls to
					// the 7037 branch below, so a code like Z17 means different things in the two
					// switches.
					if (StringTools.isNotNull(cci_7059)) {
						switch (cci_7059) {
							case "6" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_AGG_VERANTWORTUNG, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptVerantwortlicher;
									if (verantwortlicher != null) {
										duplicateSegmentError(cci, field);
									} else {
										verantwortlicher = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
									// A duplicate CCI+6 keeps the first verantwortlicher, but
									// betriebssituation is still taken from the first CAV of the
									// newer group.
									SegmentData[] cavs = sg10.getSegments(locSg10CAV);
									if (cavs.length > 0) {
										betriebssituation = getCheckField2(fs.zptBetriebssituation, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
									}
								}
								break;
 							case "ZA2":
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ABWICKLUNGSMODELL, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptAbwicklungsmodell;
									if (checkNoDuplicate(cci, field, abwicklungsmodell)) {
										abwicklungsmodell = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
								}
								break;
							case "Z25" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_DATENSTATUS_SUMMENZEITREIHE, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.fieldDatenstatusZr;
									if (checkNoDuplicate(cci, field, datenstatusSummenzeitreihe)) {
										datenstatusSummenzeitreihe = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
								}
								break;
							case "Z31" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_AGG_VERANTWORTUNG_BISHER, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptAggVerantwortungBisher;
									if (checkNoDuplicate(cci, field, aggVerantwortungBisher)) {
										aggVerantwortungBisher = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
								}
								break;
							case "Z32" :
							// CCI+Z32 and Z42 both fill betriebszustand. Whichever comes first is
							// kept, and the other is reported as a duplicate.
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BETRIEBSZUSTAND, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBetriebszustand;
									if (betriebszustand != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									betriebszustand = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "15" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ZEITREIHENTYP, cci, loc.CCI_7059)) {
									// Repeated CCI+15 groups are joined with "#", so categories
									// "X" then "Y" give "X#Y". zrTyp is joined the same way, but
									// only when the group has a CAV, so the two strings can differ
									// in their number of parts.
									String x = getCheckField2(fs.zptZrtypKat, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									if (zrTypKat != null) {
										zrTypKat = zrTypKat + "#" + x;
									} else {
										zrTypKat = x;
									}
 									SegmentData[] cavs = sg10.getSegments(locSg10CAV);
									if (cavs.length > 0) {
										I_EDIFACT_FieldSpec field = fs.zptZrTyp;
										String lZrTyp = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (zrTyp != null) {
											zrTyp = zrTyp + "#" + lZrTyp;
										} else {
											zrTyp = lZrTyp;
										}
										// Only the first CAV of a CCI+15 group counts. A second
										// one is reported as a duplicate.
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
								}
								break;
							case "Z01" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERWENDUNGS_UMFANG, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptVerwendungsumfang;
									if (verwendungsumfang != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									verwendungsumfang = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z02" :
							case "Z04" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NORMIERTES_PROFIL, cci, loc.CCI_7059)) {
									// profilklasse stores the qualifier itself, Z02 or Z04.
									// Repeated groups overwrite it without a duplicate check.
									profilklasse = cci_7059;
 									SegmentData[] cavs = sg10.getSegments(locSg10CAV);
 									if (cavs != null && cavs.length > 0) {
										// only the first CAV carries the profile code
										for (SegmentData cav: cavs) {
											profilCode = getCheckField2(fs.zptProfilcode, cav, loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
											break;
										}	
									} else {
										requiredSegmentMissingWarning(cci, locSg10CAV);
									}
								}
								break;
							case "Z18" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_REGELZONE, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptRglz;
									if (regelzone != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									regelzone = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z19" : {
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BILANZKREIS, cci, loc.CCI_7059)) {
									String bk = getCheckField2(fs.zptBlk, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									if (StringTools.isNotNull(bk)) {
										if (bilanzkreise == null) {
											bilanzkreise = new TreeMap<>();
										}
										// With priority CAVs up to five Bilanzkreise are kept,
										// keyed Z75 to Z79, so the TreeMap iterates in priority
										// order. The limit applies to the current occurrence only.
										// A prioritised Z75 followed by an unprioritised one gives
										// keys "0" and "Z75", size 2 against a limit of 1, which
										// is an error. The reverse order gives size 2 against a
										// limit of 5 and passes.
										int maxAllowed = 5;
										SegmentData[] cavs = sg10.getSegments(locSg10CAV);
										if (cavs != null && cavs.length > 0) {
											String prio = getCheckQualifier(cavs[0], loc.CAV_C889_7111, true, "Z75", "Z76", "Z77", "Z78", "Z79");
											if (StringTools.isNotNull(prio)) {
												// put returns the previous entry for that priority.
												// A repeated priority keeps the newer Bilanzkreis
												// and only warns, so the size check below does not
												// count it.
												String prev = bilanzkreise.put(prio, bk);
												if (prev != null) {
													errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, cavs[0], "Doppelte Priorität " + prio + " bei Gas-Bilanzkreis"));
												}
											}
										} else {
											maxAllowed = 1;
											// Without a CAV the Bilanzkreis is stored under key
											// "0" and only one is allowed. A second CCI+Z19
											// without a CAV replaces it under the same key, so the
											// size stays 1 and no error is reported.
											bilanzkreise.put("0", bk);
										}
										if (bilanzkreise.size() > maxAllowed) {
											errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_35, cci, "Zu viele Gas-Bilanzkreise, max. " + maxAllowed + " erlaubt"));
										}

									}
								}
								break;
							}
							case "Z20" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BILANZIERUNGSGEBIET, cci, loc.CCI_7059)) {
									// The counter rises only for occurrences supported on this
									// position, and it counts before the value is read, so the
									// first occurrence sees 1.
									bilanzierungsgebietCounter++;
									I_EDIFACT_FieldSpec field = fs.zptBilGeb;
									if (bilanzierungsgebietCounter > 1) {
										boolean showDuplicateError = true;
										// For type Z22 a second Bilanzierungsgebiet is appended,
										// so "A" then "B" gives "A#B". A third occurrence, or a
										// second one for any other type, is reported as a
										// duplicate and not stored.
										if (zptTyp == ZPT_TYP.Z22 && bilanzierungsgebietCounter == 2) {
											String bilGebiet2 = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
											if (StringTools.isNotNull(bilGebiet2)) {
												bilanzierungsgebiet = bilanzierungsgebiet + "#" + bilGebiet2;
											}
											showDuplicateError = false;
										}
										if (showDuplicateError) {
											duplicateSegmentError(cci, field);
										}
										break;
									}
									bilanzierungsgebiet = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z21" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_MARKTGEBIET, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptMarktgebiet;
									// There is no duplicate check here, so a later CCI+Z21
									// replaces marktgebiet.
									marktgebiet = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z22" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_STATUS_ERZEUGENDE_MARKTLOKATION, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptStatusErzeug;
									if (statusErzeug != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									statusErzeug = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z23" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_LAND_DER_FOERDERUNG, cci, loc.CCI_7059)) {
									// LAND and code list 293 are checked before the duplicate
									// test, so repeated segments are validated too.
									getCheckQualifier(cci, loc.CCI_C240_1131, true, "LAND");
									getCheckQualifier(cci, loc.CCI_C240_3055, true, "293");
									I_EDIFACT_FieldSpec field = fs.zptFoerderungsland;
									if (landDerFoerderung != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									landDerFoerderung = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z24" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_STATUS_FERNSTEUERBARKEIT, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptStatusManagPr;
									if (statusFernsteuerbarkeit != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									statusFernsteuerbarkeit = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z28" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BILANZKREIS_AN, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBilAn;
									if (bilanzkreisAn != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									bilanzkreisAn = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z29" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BILANZKREIS_VON, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBilVon;
									if (bilanzkreisVon != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									bilanzkreisVon = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z30" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_LIEFERRICHTUNG, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptLieferrichtung;
									if (lieferrichtung != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									lieferrichtung = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z36" :
							if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERSORGUNGSART, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptVersorgungsart;
									if (versorgungsart != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									versorgungsart = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z37" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BASIS_ZUR_BILDUNG_DER_TRANCHENGROESE, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBildungTranchegroesse;
									if (basisZurBildungDerTranchengroeße != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									basisZurBildungDerTranchengroeße = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z42" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BETRIEBSZUSTAND, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptBetriebszustand;
									if (betriebszustand != null) {
										duplicateSegmentError(cci, field);
										break;
									}
									betriebszustand = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
								}
								break;
							case "Z48" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ZUORDNUNGS_REGEL_NGZ, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptZuordnungsregelNZR;
									if (checkNoDuplicate(cci, field, zuordnungsregelNGZ)) {
										zuordnungsregelNGZ = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
									}
								}
								break;
							case "Z49" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_STEUERKANAL, cci, loc.CCI_7059)) {
									if (ZPT_TYP.in(zptTyp, ZPT_TYP.Z62)) {
										SegmentData[] cavs = sg10.getSegments(locSg10CAV);
										if (cavs != null && cavs.length > 0) {
											// For type Z62 only the first CAV is read, with
											// qualifier ZF2 and the value from 1131. Other types
											// take the value from the CCI itself.
											for (SegmentData cav: cavs) {
												I_EDIFACT_FieldSpec field = fs.zptSteuerkanaLbl;
												if (checkNoDuplicate(cav, field, steuerkanalLeistung)) {
													// ZF2
													getCheckQualifier(cav, loc.CAV_C889_7111, true, "ZF2");
													steuerkanalLeistung = getCheckField2(field, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
												}
												break;
											}
										} else {
											requiredSegmentMissingWarning(cci, locSg10CAV);
										}
									} else {
										I_EDIFACT_FieldSpec field = fs.zptSteuerkanal;
										if (checkNoDuplicate(cci, field, steuerkanal)) {
											steuerkanal = getCheckField2(field, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[0]);
										}
									}
								}
								break;
							case "Z17" :
							case "Z50" :
							case "Z56" :
								if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ART_UND_NUTZUNG, cci, loc.CCI_7059)) {
									I_EDIFACT_FieldSpec field = fs.zptNutzungsart;
									if (checkNoDuplicate(cci, field, nutzungsart)) {
										// nutzungsart stores the qualifier Z17, Z50 or Z56. The
										// CAVs are then sorted into categories by code: the last
										// CAV in each category wins, and unlisted codes are
										// ignored.
										nutzungsart = getCheckField2(field, cci, loc.CCI_7059, true, null, new DataElementLocator[0]);
										SegmentData[] cavs = sg10.getSegments(locSg10CAV);
										for (SegmentData cav: cavs) {
											String cav_7111 = getField(cav, loc.CAV_C889_7111, true);
											if (cav_7111 != null) {
												switch(cav_7111) {
													case "Z64" :
													case "Z65" :
													case "ZE5" :
													case "ZA8" :
														verbrauchsart = cav_7111;
														break;
													case "Z56" :
													case "Z57" :
													case "Z61" :
														waermenutzung = cav_7111;
														break;
													case "ZE6" :
													case "ZE7" :
													case "Z87" :
														artEMob = cav_7111;
														break;
													case "ZF5" :
													case "ZF6" :
													case "ZG0" :
													case "ZG1" :
													case "ZG5" :
														erzeugungsart = cav_7111;
														break;
													case "ZF7" :
													case "ZF8" :
													case "ZF9" :
													case "ZG6" :
														speicherart = cav_7111;
														break;
													case "ZG8" :
													case "ZG9" :
														kategorie = cav_7111;
														break;
													case "ZH0" :
													case "ZH1" :
														inbetriebsetzung = cav_7111;
														break;
													case "ZH2" :
													case "ZH3" :
													case "ZH4" :
													case "ZH5" :
														einordnung = cav_7111;
														break;
												}
											}
										}
									}
								}
								break;
							default:
								break;
						}
					} else {
						// Here the CCI is identified by its characteristic code in 7037. The
						// attached CAV segments are fetched once and shared by all cases.
						String cci_7037 = cci.getData(loc.CCI_C240_7037);
						if (StringTools.isNotNull(cci_7037)) {
							SegmentData[] cavs = sg10.getSegments(locSg10CAV);
							switch (cci_7037) {
								case "ZC0" : case "ZA6" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_PROGNOSEGRUNDLAGE, cci, loc.CCI_C240_7037)) {
										prognosegrundlageTyp = cci_7037;
										for (SegmentData cav: cavs) {
											String x = getCheckField2(fs.zptZv, cav, loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
											if (StringTools.isNotNull(x)) {
												if (prognosegrundlage != null) {
													prognosegrundlage = prognosegrundlage + "#" + x;
												} else {
													prognosegrundlage = x;
												}
											}
										}
									}
									break;
								case "ZB0" : case "ZB1" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_PROGNOSEGRUNDLAGE_BISHER, cci, loc.CCI_C240_7037)) {
										prognosegrundlageBisherTyp = cci_7037;
										for (SegmentData cav: cavs) {
											String x = getCheckField2(fs.zptZv, cav, loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
											if (StringTools.isNotNull(x)) {
												if (prognosegrundlageBisher != null) {
													prognosegrundlageBisher = prognosegrundlageBisher + "#" + x;
												} else {
													prognosegrundlageBisher = x;
												}
											}
										}
									}
									break;
								case "ZB3" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_ZUGEORDNETE_MARKTPARTNER, cci, loc.CCI_C240_7037)) {
										// The allowed CAV qualifiers depend on the record type.
										// Types without an entry pass a null list to
										// getCheckQualifier.
										String[] cav_allowedList = null;
										switch(zptTyp) {
											case Z01 :
												cav_allowedList = new String[] {"Z88","Z89","Z90","Z91"};
												break;
											case Z15 :
												cav_allowedList = new String[] {"Z89"};
												break;
											case Z18 :
												cav_allowedList = new String[] {"Z91","ZB4","ZF0"};
												break;
											case Z51 : case Z62 :
												cav_allowedList = new String[] {"Z91"};
												break;
											default :
												break;
										}
										for (SegmentData cav: cavs) {
											String cav_7111 = getCheckQualifier(cav, loc.CAV_C889_7111, true, cav_allowedList);
											if (StringTools.isNotNull(cav_7111)) {
												switch(cav_7111) {
													case "Z88" :
														// Each role keeps the last CAV that names it.
														// Repeated roles overwrite it without a duplicate
														// report.
														zugeordneterNetzbetreiber = getCheckField2(fs.zptZMP_NB, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
													case "Z89" :
														zugeordneterLieferant = getCheckField2(fs.zptZMP_LF, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
													case "Z90" :
														zugeordneterUenb = getCheckField2(fs.zptZMP_UENB, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
													case "Z91" :
														zugeordneterMsb = getCheckField2(fs.zptZMP_MSB, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														// Only from 5.2e is 7110 read from the Z91 CAV, and
														// it is read with the flag false, unlike the other
														// reads here.
														if (ver.from52e) {
															zugeordneterMsbLeistungserbringung = getCheckField2(fs.zptZMP_MSB_ART, cav, loc.CAV_C889_7110, false, null, new DataElementLocator[0]);
														}
														break;
													case "ZB4" :
														zugeordneterMsbAlt = getCheckField2(fs.zptZMP_MSB_Alt, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
													case "ZF0" : 
														zugeordneterGMSB = getCheckField2(fs.zptZMP_GMSB, cav, loc.CAV_C889_1131, true, null, new DataElementLocator[0]);
														break;
												}
											}
										}
									}
									break;
								case "E17" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERBRAUCHSAUFTEILUNG, cci, loc.CCI_C240_7037)) {
										// Cases in this switch that need a CAV warn and stop when
										// none is present. When several are present, only the
										// first is read and the second is reported as a duplicate.
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptVba;
										if (verbrauchsaufteilung  != null) {
											duplicateSegmentError(cci, field);
											break;
										}
										// The Verbrauchsaufteilung CAV must carry qualifier Z22,
										// and its number is read from 7110, not 7111.
										getCheckQualifier(cavs[0], loc.CAV_C889_7111, true, "Z22");
										verbrauchsaufteilung = getNumberField(field, cavs[0], loc.CAV_C889_7110, true);
									}
									break;
								case "E03" : case "ZB5" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_SPANNUNGSEBENE, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										for (SegmentData cav: cavs) {
											String cav_7111 = cav.getData(loc.CAV_C889_7111);
											if (StringTools.isNotNull(cav_7111)) {
												// The Entnahme list is tested first, so a code valid
												// in both lists is stored as spannungsebeneMalo.
												// Each later CAV overwrites the earlier value in its
												// category.
												if (! fs.zptSpeEnt.failsLOV(version, cav_7111)) {
													spannungsebeneMalo = cav_7111;
												} else if (! fs.zptSpeUmsp.failsLOV(version, cav_7111)) {
													spannungsebeneUmspannung = cav_7111;
												} else {
													invalidQualifierWarning(cav, loc.CAV_C889_7111, null);
												}
											}
										}
									}
									break;
								case "E04" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_SPANNUNGSEBENE_MESSLOKATION, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptSpeEnt;
										spannungsebeneMesslokation = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Y01" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_DRUCKEBENE, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptGasDruck;
										druckebene = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Y02" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_GASQUALITAET, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptGasQual;
										gasqualitaet = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z34" :
									if ((checkIfSupportedOnThisPosition(CheckerItem.ZPT_ART_ERZEUGENDE_MARKTLOKATION, cci, loc.CCI_C240_7037))) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptArtErzeug;
										artErzeugendeMarktlokation = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z83" :
									if ((checkIfSupportedOnThisPosition(CheckerItem.ZPT_MESSTECHNISCHE_EINORDNUNG, cci, loc.CCI_C240_7037))) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptMesseinrichtungMalo;
										messeinrichtungMalo = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z84" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_WAHLRECHT_PROGNOSEGRUNDLAGE, cci, loc.CCI_C240_7037)) {
										if (ver.from52e) {
											for (SegmentData cav: sg10.getSegments(locSg10CAV)) {
												String cav_7111 = getField(cav, loc.CAV_C889_7111, true);
												if (StringTools.isNotNull(cav_7111)) {
													// A code in the Wahlrecht list takes precedence over
													// the Grund list. Only one Wahlrecht is kept, while
													// any number of Grund codes are collected in message
													// order.
													if (! fs.zptBilanzierungsWahlrecht.failsLOV(version, cav_7111)) {
														if (bilanzierungsWahlrecht != null) {
															// The duplicate is reported against the CCI, not the
															// CAV, and the first Wahlrecht is kept.
															duplicateSegmentError(cci, fs.zptBilanzierungsWahlrecht);
														} else {
															bilanzierungsWahlrecht = cav_7111;
														}
													} else if (! fs.zptBilanzierungsWahlrechtGrund.failsLOV(version, cav_7111)) {
														if (bilanzierungsWahlrechtGrund == null) {
															bilanzierungsWahlrechtGrund = new ArrayList<>();
														}
														bilanzierungsWahlrechtGrund.add(cav_7111);
													} else {
														invalidQualifierWarning(cav, loc.CAV_C889_7111, null);
													}
												}
											}
											// From 5.2e all CAVs are sorted by list membership,
											// and this break leaves the case. The single-CAV read
											// below therefore applies only to earlier versions.
											break;
										}
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptBilanzierungsWahlrecht;
										bilanzierungsWahlrecht = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z15" : case "Z18" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_HAUSHALTSKUNDE, cci, loc.CCI_C240_7037)) {
										if (haushaltskunde != null) {
											duplicateSegmentError(cci, fs.zptHhKun);
											break;
										}
										// Haushaltskunde stores the code Z15 or Z18 itself,
										// because there is no value element to read.
										haushaltskunde = cci_7037;
									}
									break;
								case "Z17" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_FALLGRUPPEN_ZUORDNUNG, cci, loc.CCI_C240_7037)) {
										I_EDIFACT_FieldSpec field = fs.zptGrpZuord;
										if (fallgruppenzuordnung != null) {
											duplicateSegmentError(cci, field);
											break;
										}
										// Unlike the other cases, the value comes from 1131 of the
										// CCI, and no CAV is needed.
										fallgruppenzuordnung = getCheckField2(field, cci, loc.CCI_C240_1131, true, null, new DataElementLocator[0]);
									}
									break;
								case "Z88" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_NETZNUTUNG, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										for (SegmentData cav: cavs) {
											// Each of the five Netznutzung attributes may appear
											// once. A repeat is reported against its CAV, and the
											// first value is kept.
											String cav_7111 = getCheckQualifier(cav, loc.CAV_C889_7111, true, "Z74", "Z73", "ZB1", "ZA7","ZB2");
											if (StringTools.isNotNull(cav_7111)) {
												switch(cav_7111) {
													case "Z74" :
														I_EDIFACT_FieldSpec field = fs.zptVtrSta;
														if (nnVertragsstatus != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnVertragsstatus = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
													case "Z73" :
														// field is declared in the Z74 case, but its scope
														// is the whole switch block. Java does not carry the
														// Z74 initialisation across case labels, so every
														// later case must assign field before using it.
														field = fs.zptZahler;
														if (nnZahler != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnZahler = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
													case "ZB1" :
														field = fs.zptNN_ABR_VARIANTE;
														if (nnAbrVariante != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnAbrVariante = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
													case "ZB2" :
														field = fs.zptNN_ABR_SBM;
														if (nnAbrSbm != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnAbrSbm = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
													case "ZA7" :
														field = fs.zptNN_ABR_GRUNDLAGE;
														if (nnAbrGrundlage != null) {
															duplicateSegmentError(cav, field);
															break;
														}
														nnAbrGrundlage = getCheckField2(field, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
														break;
												}
											}
										}
									}
									break;
								case "Z89" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_EMPFAENGER_VERGUETUNG, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.zptVergEmpf;
										empfaengerVerguetung = getCheckField2(field, cavs[0], loc.CAV_C889_7110, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "Z16" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_VERLUSTFAKTOR_TRAFO, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										// The CAV must carry qualifier Z28, and the factor is
										// parsed as a number from 7110.
										getCheckQualifier(cavs[0], loc.CAV_C889_7111, true, "Z28");
										I_EDIFACT_FieldSpec field = fs.zptVerlustfaktorTrafo;
										verlFakTrafo = getNumberField(field, cavs[0], loc.CAV_C889_7110, true);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "ZB4" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BEZEICHNUNG_SUMMENZEITREIHE, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.fieldZrBezeichnung;
										bezeichnungSummenzeitreihe = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								case "ZB6" :
									if (checkIfSupportedOnThisPosition(CheckerItem.ZPT_BEZUGSZEITRAUM_SUMMENZEITREIHE, cci, loc.CCI_C240_7037)) {
										if (cavs.length <= 0) {
											requiredSegmentMissingWarning(cci, locSg10CAV);
											break;
										}
										I_EDIFACT_FieldSpec field = fs.fieldZrBezugszeitraum;
										bezugszeitraumSummenzeitreihe = getCheckField2(field, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[0]);
										if (cavs.length > 1) {
											duplicateSegmentError(cavs[1], field);
										}
									}
									break;
								default:
								break;
							}
						}
					}
				}
			}

			// This mapping runs after the SG10 loop because Z18 depends on verwendungsumfang from
			// CCI+Z01; run earlier it would always give Z31. Types not listed here, such as Z22 or
			// Z24, leave zptTypIntern null.
			if (zptTyp != null) {
				switch(zptTyp) {
					case Z01 : case Z29 : zptTypIntern = ZPT_TYP_INTERN.Z30; break;
					case Z15 : case Z31 : zptTypIntern = ZPT_TYP_INTERN.Z70; break;
					case Z18 :
						// Only CCI+Z01 with the value "Z82" selects the internal type Z82. Any
						// other value, or no value, yields Z31.
						if ("Z82".equals(verwendungsumfang)) {
							zptTypIntern = ZPT_TYP_INTERN.Z82;
						} else {
							zptTypIntern = ZPT_TYP_INTERN.Z31;
						}
						break;
					case Z52 : zptTypIntern = ZPT_TYP_INTERN.Z37; break;
					case Z62 : zptTypIntern = ZPT_TYP_INTERN.Z38; break;
					default: break;
				}
			}
		}
	}
}
