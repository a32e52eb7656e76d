package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTMPD;
import de.lornerio.ecount.xml.UTM_ABR_DATEN;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_LOKATIONEN;
import de.lornerio.ecount.xml.UTM_MDRG;
import de.lornerio.ecount.xml.UTM_NNA_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

	/**
	 * Controls whether Wandler, Komm and TSE data are written, in both the detail and the flat
	 * branch.
	 */
	private static boolean WRITE_ALL_DETAIL_ELEMS = true; 

	private enum ZPT_TYP {
		Z01, Z29, Z15, Z18, Z22, Z24, Z26, Z31, Z47, Z48, Z49, Z51, Z52, Z62, Z72; 
		
		/**
		 * Returns false for a null type and for a null or empty list.
		 */
		public static boolean in(ZPT_TYP typ, ZPT_TYP... list) {
			if (typ == null || list == null || list.length == 0) return false;
			for (ZPT_TYP p : list) {
				if (typ == p) return true;
			}
			return false;
		}
	}

	private enum ZPT_TYP_INTERN {
		/**
		 * Each constant carries its own name as a string; this string is what gets written to
		 * ZAEHLPUNKT_TYP.
		 */
		Z30("Z30"), Z31("Z31"), Z37("Z37"), Z38("Z38"), Z70("Z70"), Z71("Z71"), Z82("Z82"); 
		protected final String name;

		private ZPT_TYP_INTERN(String name) {
			this.name = name;
		}
	}

	private enum OBIS_TYP {
		Z02, Z16, Z17, Z19, Z20, Z23, Z25, Z27, Z30, Z32, Z40, Z44, Z57, Z59, Z60, Z61
	}
	private enum PROFILSCHARDATEN_TYP {
		Z08, Z21, Z33, Z34, Z35, Z38, Z39;
		/**
		 * Returns false for a null type.
		 */
		static boolean isIn(PROFILSCHARDATEN_TYP typ, PROFILSCHARDATEN_TYP... types) {
			if (typ == null) return false;
			for (PROFILSCHARDATEN_TYP t : types) {
				if (typ == t) return true;
			}
			return false;
		}
	}

	private final UTILMD_FieldStore fs;
	private final UTILMD_Version.UTILMD_VERSION baseVersion;

	private final UTILMD utilmdElem;
	private Protocol prt;
	boolean isEdifactKonverter;

	/** Prüfidentifikator der Meldung */
	private int pi;
	private boolean specialCaseLokationsbuendel;
	
	private boolean hasUtilmdListen;
	private boolean useAlwaysDetailTables;
	private Set<Integer> detailTablesForPI = null;
	
	private SegmentGroup locSg4 = null;
	private SegmentDescriptor locSg4IMD = null;
	private SegmentDescriptor locSg4IDE = null;
	private SegmentDescriptor locSg4DTM = null;
	private SegmentDescriptor locSg4STS = null;
	private SegmentDescriptor locSg4PTY = null;
	private SegmentDescriptor locSg4FTX = null;
	private SegmentDescriptor locSg4AGR = null;

	private SegmentGroup locSg5 = null;
	private SegmentDescriptor locSg5LOC = null;

	private SegmentGroup locSg6 = null;
	private SegmentDescriptor locSg6RFF = null;
	private SegmentDescriptor locSg6DTM = null;

	private SegmentGroup locSg8 = null;
	private SegmentDescriptor locSg8SEQ = null;
	private SegmentDescriptor locSg8RFF = null;
	private SegmentDescriptor locSg8PIA = null;

	private SegmentGroup locSg9 = null;
	private SegmentDescriptor locSg9QTY = null;
	private SegmentDescriptor logSg9DTM = null;

	private SegmentGroup locSg10 = null;
	private SegmentDescriptor locSg10CCI = null;
	private SegmentDescriptor locSg10CAV = null;

	private SegmentGroup locSg12 = null;
	private SegmentDescriptor locSg12NAD = null;
	private SegmentDescriptor locSg12RFF = null;

	private void initListeners(MessageDescriptor msgDesc, SegmentData unh) throws XMLException, EdifactException {
		// Locators must be resolved before the listeners are registered, because the listeners
		// read the locSg fields when groups complete.
		initLocators(msgDesc);

		locSg4 = msgDesc.locateSegmentGroup("SG4");
			locSg4IMD = locSg4.locateSegment("IMD");
			locSg4IDE = locSg4.locateSegment("IDE");
			locSg4DTM = locSg4.locateSegment("DTM");
			locSg4STS = locSg4.locateSegment("STS");
			locSg4PTY = locSg4.locateSegment("PTY");
			locSg4FTX = locSg4.locateSegment("FTX");
			locSg4AGR = locSg4.locateSegment("AGR");
			
			locSg5 = locSg4.locateSegmentGroup("SG5");
				locSg5LOC = locSg5.locateSegment("LOC");
			locSg6 = locSg4.locateSegmentGroup("SG6");
				locSg6RFF = locSg6.locateSegment("RFF");
				locSg6DTM = locSg6.locateSegment("DTM");

			locSg8 = locSg4.locateSegmentGroup("SG8");
				locSg8SEQ = locSg8.locateSegment("SEQ");
				locSg8RFF = locSg8.locateSegment("RFF");
				locSg8PIA = locSg8.locateSegment("PIA");

				locSg9 = locSg8.locateSegmentGroup("SG9");
					locSg9QTY = locSg9.locateSegment("QTY");
					logSg9DTM = locSg9.locateSegment("DTM");

				locSg10 = locSg8.locateSegmentGroup("SG10");
					locSg10CCI = locSg10.locateSegment("CCI");
					locSg10CAV = locSg10.locateSegment("CAV");
				
	
			locSg12 = locSg4.locateSegmentGroup("SG12");
				locSg12NAD = locSg12.locateSegment("NAD");
				locSg12RFF = locSg12.locateSegment("RFF");

		//- Header
		fs.headerUNB_ID.setAtt(utilmdElem, unh.getFileDescriptor().getUNB().getData("0020"));
		// Header attributes from UNB and UNH are set during registration, before any segment
		// listener runs.
		fs.headerUnhId.setAtt(utilmdElem, unh.getData("0062"));
		fs.headerFormatVersion.setAtt(utilmdElem, baseVersion.getId());
		fs.headerSeqId.setAtt(utilmdElem, unh.getData("0068"));
		fs.headerSeqNr.setAtt(utilmdElem, unh.getData("S010.0070"));
		fs.headerSeqFirstLast.setAtt(utilmdElem, unh.getData("S010.0073"));
		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData bgm) throws EdifactException {
				// -> Kategorie
				String bgm1001 = getSetCheckField2(fs.headerKategorie, utilmdElem, bgm, loc.BGM_C002_1001, true, null);
				determineTSIMSG(bgm1001); // setzt das this.isTSIMSG = true, wenn es eine (UTILMD)TSIMSG ist
				// -> BGM id
				getSetCheckField2(fs.headerBgmId, utilmdElem, bgm, loc.BGM_C106_1004, true, null);
			}
		});		

		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData dtm) throws EdifactException {
				String c507_2005 = getField(dtm, loc.DTM_C507_2005, true);
				if (StringTools.isNotNull(c507_2005)) {
					switch (c507_2005) {
					case "137": getParseDTM(dtm, fs.headerDocDate, utilmdElem); break;
					case "157": getParseDTM(dtm, fs.headerGueltZeitraum, utilmdElem); break;
					// The timezone DTM is parsed only after BGM has marked the message as TSIMSG.
					// This relies on BGM being delivered before DTM; otherwise DTM+735 is ignored
					// without a message.
					case "735": if (isTSIMSG) parseTimezoneDtm(dtm); break;
					default: invalidQualifierWarning(dtm, loc.DTM_C507_2005, null); break;
					}
				}
			}
		});
		msgDesc.getSegmentGroup("SG1").getSegment("RFF").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData rff) throws EdifactException {
				String c506_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
				if (StringTools.isNotNull(c506_1153)) {
					switch (c506_1153) {
					case "AAV" : getSetCheckField2(fs.headerAnfrageRef, utilmdElem, rff, loc.RFF_C506_1154, true, null); break;
					default : invalidQualifierWarning(rff, loc.RFF_C506_1153, null); break;
					}
				}
			}
		});
		msgDesc.getSegmentGroup("SG2").addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg2) throws EdifactException {
				// nothing todo
			}
			@Override
			public void segmentGroupComplete(SegmentGroupData sg2) throws EdifactException {
				SegmentData nad = sg2.getSegment("NAD");
				String nad_3035 = getField(nad, loc.NAD_3035, true);
				if (StringTools.isNotNull(nad_3035)) {
					switch (nad_3035) {
					case "MS" :
						// Absender
						getSetField(fs.headerSender, utilmdElem, nad, loc.NAD_C082_3039, true);
						getSetCheckField2(fs.headerSenderTyp, utilmdElem, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
						boolean isIcSet = false;
						// Contacts are read only for the sender NAD+MS.
						for (SegmentGroupData sg3 : sg2.getSegmentGroups("SG3")) {
							SegmentData cta = sg3.getSegment("CTA");
							String cta_3139 = getField(cta, loc.CTA_3139, true);
							if (StringTools.isNotNull(cta_3139)) {
								switch (cta_3139) {
								// Only the first CTA+IC supplies the contact and its COM channels,
								// and later ones are warned as duplicates. COM qualifiers other
								// than the five listed are ignored.
								case "IC" : {
									// Ansprechpartner
									if (!isIcSet) {
										getSetCheckField2(fs.headerAnsprechpartner, utilmdElem, cta, loc.CTA_C056_3412, true, null);
										isIcSet = true;
										// TODO: Telekontakt
										for (SegmentData com : sg3.getSegments("COM")) {
											String com_3155 = getField(com, loc.COM_C076_3155, true);
											if (StringTools.isNotNull(com_3155)) {
												switch (com_3155) {
												case "EM" : getSetCheckField2(fs.headerAnsprMail, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												case "TE" : getSetCheckField2(fs.headerAnsprTel, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												case "AJ" : getSetCheckField2(fs.headerAnsprTel2, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												case "AL" : getSetCheckField2(fs.headerAnsprMob, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												case "FX" : getSetCheckField2(fs.headerAnsprFax, utilmdElem, com, loc.COM_C076_3148, true, null); break;
												// TODO: other com_3155
												}
											}
										}
									} else {
										invalidFormatWarning(cta, loc.CTA_3139, "Duplicate CTA+IC", null);										
									}
									break;
								}
								// TODO: other cta_3139
								}
							}
						}
						break;
					case "MR" :
						// Empfänger
						getSetField(fs.headerReceiver, utilmdElem, nad, loc.NAD_C082_3039, true);
						getSetCheckField2(fs.headerReceiverTyp, utilmdElem, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
						break;
					default: invalidQualifierWarning(nad, loc.NAD_3035, null); break;
					}
				}
			}
		});


		//- Transaktion
		locSg4.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg4) throws EdifactException {
				// nothing todo
			}
			@Override
			public void segmentGroupComplete(SegmentGroupData sg4) throws EdifactException {
				SegmentData ide = sg4.getSegment(locSg4IDE);
				String ide_7495 = getField(ide, loc.IDE_7495, true);
				// An SG4 without an IDE qualifier is ignored. Only Z01 (list) and 24 (transaction)
				// are processed.
				if (StringTools.isNull(ide_7495)) return;
				switch (ide_7495) {
				case "Z01":
					checkNadSegments(sg4, ide);
					try {
						// Only one Z01 list per message is allowed; a second one is reported and
						// skipped. Setting the flag also forces details for later transactions.
						if (hasUtilmdListen) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_36, sg4,
								"Identifikation einer Liste (SG4.IDE+Z01) darf nur 1x wiederholt werden"));
						} else {
							UTL utl = utilmdElem.addElem_UTL();
							getSetCheckField2(fs.utlVnr, utl, ide, loc.IDE_C206_7402, true, null);			
							extractListe(sg4, utl);
							utl.attributesComplete();
							utl.elementComplete();
							hasUtilmdListen = true;
						}
					} catch (XMLException ex) {
						throw new EdifactDataException(sg4, ex);
					}
					break;
				case "24":
					checkNadSegments(sg4, ide);

					// The null-initialised lists are created on first use. addDetailsToMeldung
					// skips those that stay null.
					List<ZptDatenRecord> sg8Zpt = new ArrayList<ZptDatenRecord>();
					Map<String, ZptDatenRecord> zptRecordsByZpt = new LinkedHashMap<String, ZptDatenRecord>();
					List<ZptDatenRecord> unassignedZptRecords = new ArrayList<ZptDatenRecord>();
					Collection<ZaehlerDatenRecord> sg8Zae = new ArrayList<ZaehlerDatenRecord>();
					Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr = new LinkedHashMap<String, ZaehlerDatenRecord>();
					List<ObisDatenRecord> sg8Obis = new ArrayList<ObisDatenRecord>();
					Collection<WandlerMengenumwerterDatenRecord> sg8Wdl = new ArrayList<WandlerMengenumwerterDatenRecord>();
					Collection<KommDatenRecord> sg8Komm = new ArrayList<KommDatenRecord>();
					Collection<TseDatenRecord> sg8Tse = new ArrayList<TseDatenRecord>();
					List<UTM_STEUERBOXEN> listSteuerboxen = null;
					List<UTM_SMARTMETER_GW> listSmartMeter = null;
					List<UTMPD> listProfilschardaten = new ArrayList<UTMPD>();
					List<KonzessionsabgabeDatenRecord> sg8Konz = new ArrayList<KonzessionsabgabeDatenRecord>();
					List<SteuerdatenRecord> sg8Steuerdaten = new ArrayList<SteuerdatenRecord>();
					GemeindeRabattRecord sg8GemeindeRabatt = null;
					DatenDesKundenDesLieferantenRecod sg8DatenDesLieferanten = null;
					List<UTM_NNA_DATEN> listNnaDaten = null;
					List<UTM_ABR_DATEN> abrDaten = null;
					List<UTM_MDRG> listMessdatenRegistriergeraete = null;
					List<UTM_LOKATIONEN> listLoc = new ArrayList<UTM_LOKATIONEN>();

					for (SegmentGroupData sg8 : sg4.getSegmentGroups(locSg8)) {
						SegmentData segment = sg8.getSegment(locSg8SEQ);
						String seq_1229 = getField(segment, loc.SEQ_1229, true);
						if (StringTools.isNotNull(seq_1229)) {
							switch (seq_1229) {
							case "Z01":
							case "Z15":
							case "Z18":
							case "Z22":
							case "Z24":
							case "Z26":
							case "Z29":
							case "Z31":
							case "Z47":
							case "Z48":
							case "Z49":
							case "Z51":
							case "Z52":
							case "Z62":
							case "Z72":
								// valueOf succeeds only because these case labels match the
								// ZPT_TYP constants one for one. A new label without a matching
								// constant throws IllegalArgumentException.
								ZPT_TYP zptTyp = ZPT_TYP.valueOf(seq_1229);
								sg8Zpt.add(new ZptDatenRecord(sg8, seq_1229, zptTyp, segment)); break;
							case "Z02":
							case "Z16":
							case "Z17":
							case "Z19":
							case "Z20":
							case "Z23":
							case "Z25":
							case "Z27":
							case "Z30":
							case "Z32":
							case "Z40":
							case "Z44":
							case "Z57":
							case "Z59":
							case "Z60":
							case "Z61":
								// Same pairing with OBIS_TYP: each label here needs its constant.
								OBIS_TYP obisTyp = OBIS_TYP.valueOf(seq_1229);
								sg8Obis.add(new ObisDatenRecord(sg8, seq_1229, obisTyp, segment)); break;
							// Zählerdaten
							case "Z03": sg8Zae.add(new ZaehlerDatenRecord(sg8)); break;
							case "Z04": sg8Wdl.add(new WandlerMengenumwerterDatenRecord(sg8)); break;
							case "Z05": sg8Komm.add(new KommDatenRecord(sg8)); break;
							case "Z06": sg8Tse.add(new TseDatenRecord(sg8)); break;
							case "Z07": sg8Konz.add(new KonzessionsabgabeDatenRecord(sg8)); break;
							case "Z09": sg8Wdl.add(new WandlerMengenumwerterDatenRecord(sg8)); break;
							case "Z10": sg8Steuerdaten.add(new SteuerdatenRecord(sg8)); break;
							case "Z12": sg8GemeindeRabatt = new GemeindeRabattRecord(sg8); break;
							case "Z13":
								if (listSmartMeter == null) listSmartMeter = new ArrayList<UTM_SMARTMETER_GW>();
								UTM_SMARTMETER_GW sm = readSmartmeterGateway(utilmdElem, sg8);
								listSmartMeter.add(sm);
								break;
							case "Z14":
								if (listSteuerboxen == null) listSteuerboxen = new ArrayList<UTM_STEUERBOXEN>();
								listSteuerboxen.add(readSteuerbox(sg8));
								break;
							case "Z08":
							case "Z21":
							case "Z33":
							case "Z34":
							case "Z35":
								// Z08, Z21, Z33, Z34 and Z35 must stay constants of
								// PROFILSCHARDATEN_TYP for valueOf to succeed.
								listProfilschardaten.add(readProfilschardaten(sg8, PROFILSCHARDATEN_TYP.valueOf(seq_1229)));
								break;
							case "Z38":
							case "Z39":
												// Z38 and Z39 are accepted only from 5.2b; earlier
												// versions report an invalid qualifier.
												if (ver.from52b) {
													listProfilschardaten.add(readProfilschardaten(sg8, PROFILSCHARDATEN_TYP.valueOf(seq_1229)));
												} else {
													invalidQualifierError(segment, loc.SEQ_1229, "Segmentgruppe SEQ+" + seq_1229 + " ist erst ab Version 5.2b erlaubt", null);
												}
												break;
							case "Z45":
								if (ver.from52e) {
									if (listNnaDaten == null) listNnaDaten = new ArrayList<UTM_NNA_DATEN>();
									listNnaDaten.add(readNetznutzungsabrechnungsdaten(sg8));
								} else {
									invalidQualifierError(segment, loc.SEQ_1229, "Segmentgruppe SEQ+" + seq_1229 + " ist erst ab Version 5.2e (01.10.2022) erlaubt", null);
								}
								break;
							case "Z46":
							case "Z71": 
								// Before 5.2e, Z46 and Z71 groups are skipped without a message,
								// unlike Z45 and Z50.
								if (ver.from52e) {
									if (abrDaten == null) {
										abrDaten = new ArrayList<UTM_ABR_DATEN>();
									}
									abrDaten.add(readAbrechnungsdaten(sg8, seq_1229));
								}
								break;
							case "Z50": 
								if (ver.from52e) { 
									if (listMessdatenRegistriergeraete == null) {
										listMessdatenRegistriergeraete = new ArrayList<UTM_MDRG>(); 
									} 
									listMessdatenRegistriergeraete.add(readMessdatenregistriergeraetedaten(sg8)); 
								} else {
									invalidQualifierError(segment, loc.SEQ_1229, "Segmentgruppe SEQ+" + seq_1229 + " ist erst ab Version 5.2e (01.10.2022) erlaubt", null);
								} 
								break; 
							case "Z75":
								sg8DatenDesLieferanten = new DatenDesKundenDesLieferantenRecod(sg8);
								break;
								default: break;
							}
						}
					}
					
					// ZPT-Listen zusammenpuffern
					for (ZptDatenRecord zptRec : sg8Zpt) {
						// Records with a ZPT id are keyed by that id. A repeated id replaces the
						// earlier record in the map, while sg8Zpt keeps both. Records without an
						// id are queued in SG8 order and receive ids from LOC+172 below.
						if (zptRec.zptId == null) {
							unassignedZptRecords.add(zptRec);
						} else {
							zptRecordsByZpt.put(zptRec.zptId, zptRec);
						}
					}
					// Konzessionsabgabe mit Obis verbinden
					if (sg8Konz != null && !sg8Konz.isEmpty()) {
						// With exactly one KA and one OBIS record, the two are joined without
						// checking the OBIS reference.
						if (sg8Konz.size() == 1 && sg8Obis.size() == 1) {
							// simple case
							sg8Obis.get(0).join(sg8Konz.get(0));
						} else {
							// If matches exist but the OBIS record at the KA's own position does
							// not match, every match is skipped. The KA then stays unassigned and
							// gets its own synthetic Z07 OBIS record.
							int kaIndex = -1;
							for (KonzessionsabgabeDatenRecord k : sg8Konz) {
								kaIndex++;
								boolean notAssigned = true;
								boolean hasMoreTargets = false;
								boolean isDuplicateMatchChecked = false;
								int obisIndex = -1;
								for (ObisDatenRecord o : sg8Obis) { 
									obisIndex++;
									if (o.match(k.rffObis)) {
										if (sg8Obis.size() > 1 && sg8Konz.size() > 1) {
											if (!isDuplicateMatchChecked) {
												int countMatches = 0;
												for (ObisDatenRecord o2 : sg8Obis) {
													if (o2.match(k.rffObis)) countMatches++;
												}
												hasMoreTargets = countMatches > 1;
												isDuplicateMatchChecked = true;
											}
											if(hasMoreTargets && obisIndex != kaIndex) {
												try {
													// The get only checks whether an OBIS record exists
													// at the KA's position. When kaIndex is past the
													// end, the exception is swallowed and the KA joins
													// every matching OBIS record. Example: a third KA
													// (index 2) against two matching OBIS records joins
													// both. Synthetic records appended after the inner
													// loop enlarge the list and so move this bound for
													// later KA records.
													@SuppressWarnings("unused")
													ObisDatenRecord match = sg8Obis.get(kaIndex);
													continue;
												} catch (IndexOutOfBoundsException ex) { /* ignore */ }
											}
										}
										o.join(k);
										notAssigned = false;
									}
								}
								if (notAssigned) {
									ObisDatenRecord o = new ObisDatenRecord("Z07");
									o.kaRffObis = k.rffObis;
									o.join(k);
									sg8Obis.add(o);									
								}
							}
						}
					}
					// Steuerdaten mit Obis verbinden
					if (sg8Steuerdaten != null && !sg8Steuerdaten.isEmpty()) {
						// Same rule for tax data: one record and one OBIS are joined
						// unconditionally. Otherwise each tax record joins every matching OBIS. A
						// tax record that matches none gets a synthetic Z10 OBIS record carrying
						// its reference and tax information.
						if (sg8Steuerdaten.size() == 1 && sg8Obis.size() == 1) {
							// simple case
							sg8Obis.get(0).join(sg8Steuerdaten.get(0));
						} else {
							for (SteuerdatenRecord s : sg8Steuerdaten) {
								boolean notAssigned = true;
								for (ObisDatenRecord o : sg8Obis) {
									if (o.match(s.rffObis)) {
										o.join(s);
										notAssigned = false;
									}
								}
								if (notAssigned) {
									ObisDatenRecord o = new ObisDatenRecord("Z10");
									o.steuerRffObis = s.rffObis;
									o.steuerInfo = s.steuerInformation;
									o.join(s);
									sg8Obis.add(o);
								}
							}
						}
					}
					// WandlerMengenumwerterDatenRecord mit leerem WDL-KONST innerhalb eines 
					// WDL-ARTs mit gleichem Wert lassen sich zu 1 Objekt zusammenfassen
					// Assumption: Es existieren 1..n WDL mit gleicher WDL-ART unmittelbar untereinander mit WDL-KONST nur beim 1. der Reihe
					if (sg8Wdl.size() > 0) {
						// For MIW, MBW and MPW, an empty constant inherits the last non-empty
						// constant seen earlier in SG8 order. The carried value is not reset when
						// the type changes, so MIW(konst 5), MIW(empty), MBW(empty) all end with
						// 5. Records of other types neither set nor receive the carried value. Z04
						// and Z09 groups share this list in arrival order.
						String lastwdlKonst = null;
						for(WandlerMengenumwerterDatenRecord w : sg8Wdl) {
							if (w.wdlArt != null) {
								String artValue = w.wdlArt;
								if(StringTools.in(artValue, new String[] {"MIW", "MBW", "MPW"})) {								
									if (StringTools.isNotNull(w.wdlKonst)) lastwdlKonst = w.wdlKonst;						
									else w.wdlKonst = lastwdlKonst; 
								} 
							}
						}
					} 
					// Zaehlerdaten: ZPT-Default
					for (ZaehlerDatenRecord zaeRec : sg8Zae) {
						if (zaeRec.zaeNr != null) {
							zaeRecordsByZaeNr.put(zaeRec.zaeNr, zaeRec);
						}
					}
					// An OBIS record that references a meter number absent from the Z03 groups
					// gets a placeholder meter record. The placeholder goes into the map only,
					// never into sg8Zae, so it is never written.
					for (ObisDatenRecord obis : sg8Obis) {
						if (obis.rffZae != null) {
							if (!zaeRecordsByZaeNr.containsKey(obis.rffZae)) {
								zaeRecordsByZaeNr.put(obis.rffZae, new ZaehlerDatenRecord(obis.rffZae));
							}
						}
					}
					boolean hasZae = !sg8Zae.isEmpty();
					// Wandler, Komm and TSE records are tied to meters only when at least one real
					// Z03 group exists.
					if (hasZae) {
						for (WandlerMengenumwerterDatenRecord wdl : sg8Wdl) {
							wdl.assignZae(sg8Zae, zaeRecordsByZaeNr);
						}
						for (KommDatenRecord komm : sg8Komm) {
							komm.assignZae(sg8Zae, zaeRecordsByZaeNr);
						}
						for (TseDatenRecord tse : sg8Tse) {
							tse.assignZae(sg8Zae, zaeRecordsByZaeNr);
						}
					}
					// stammdaten
					UMD_RECORD umdRecord = null;
					try {
						umdRecord = newUmdRecord();
						SG4_DataStore dataStore = fillUMD_RECORD(sg4, umdRecord);
						// LOC+172        
						for (SegmentGroupData sg5 : sg4.getSegmentGroups(locSg5)) {
							SegmentData data = sg5.getSegment(locSg5LOC);
							String loc_3227 = getField(data, loc.LOC_3227, false);
							if (StringTools.isNotNull(loc_3227)) {
								switch (loc_3227) {
								case "172" :
									if (ver.fromStrom11) {
										invalidQualifierError(data, loc.LOC_3227, "SG5.LOC+172 ab S1.1 nicht mehr erlaubt", null);
									} else {
										String zptBez = getRequiredField(data, loc.LOC_C517_3225);
										if (zptBez != null) {
											// In the Lokationsbuendel case, each LOC+172 adds its
											// own ZPT record. That record bypasses the id map and
											// raises the ZPT count used for the detail decision.
											// ZPT is set only while still empty, so the first LOC
											// wins.
											if (specialCaseLokationsbuendel) {
												sg8Zpt.add(new ZptDatenRecord("172", zptBez));
												if (StringTools.isNull(umdRecord.getAtt_ZPT())) {
													umdRecord.setAtt_ZPT(zptBez);
												}
											} else {
												// Only a LOC+172 id not already carried by an SG8
												// ZPT record takes the oldest unassigned ZPT record
												// and is appended to the ZPT list attribute. An id
												// already known from SG8 changes nothing here.
												if(!zptRecordsByZpt.containsKey(zptBez)) {
													if (!unassignedZptRecords.isEmpty()) {
														ZptDatenRecord zptRec = unassignedZptRecords.remove(0);
														zptRec.zptId = zptBez;
														zptRecordsByZpt.put(zptBez, zptRec);
													}
													fs.fieldZpt.addListAtt(umdRecord, zptBez);
												}
												// For gas, LOC+172 is also collected into the
												// location list.
												if (ver.isGas) {
													addUTM_LOKATIONEN(listLoc, data, loc_3227);
												}
											}
										}
									}
									break;
								case "Z08" :
									if (specialCaseLokationsbuendel) {
										getRequiredField(data, loc.LOC_C517_3225);
									}
									break;
								case "Z15" :
								case "Z16" :
								case "Z17" :
								case "Z18" :
								case "Z19" :
								case "Z20" :
								case "Z21" :
									if (ver.fromStrom11) {
										addUTM_LOKATIONEN(listLoc, data, loc_3227);
									} else {
										invalidQualifierWarning(data, loc.LOC_3227, null);
									}
								default: break;
								}
							}							
						}
						
						// Exactly one collected location overrides any ZPT taken from LOC+172
						// above. With zero or several locations, ZPT is left as it is.
						if(listLoc.size() == 1) {
							umdRecord.setAtt_ZPT(listLoc.get(0).getAtt_LOC_ID());
						}
						
						// Sollen saemtliche Detailtabellen und Komplett-Listen mitgefuehrt werden?
						boolean forceDetails = useAlwaysDetailTables || isEdifactKonverter;
						// Komplett-Lieferstelle/Schar das Flag ermitteln
						boolean klopfFlachDiePIs = false;
						// Configuration or converter mode forces details outright;
						// detailTablesForPI is consulted only when neither applies and the set is
						// configured. A PI listed there marks the record "J". The detail branch
						// keeps that value, because it fills "D" only when the attribute is empty.
						if (!forceDetails && detailTablesForPI != null) {
							forceDetails = detailTablesForPI.contains(pi);
							if (!forceDetails) {
								klopfFlachDiePIs = piIn(11001, 11016, 11042, 11039); // Lieferbeginn, Lieferende, Stilllegung, Wiederinbetriebnahme
								// For these PIs the ZPT data is written as flat attributes and
								// sg8Zpt is emptied. Every later size check therefore sees zero
								// ZPT records, and the detail branch writes no ZPT elements.
								if (klopfFlachDiePIs) {
									// diese immer "flach" ==> zptDaten nicht mit in UMD_RECORD!
									for (ZptDatenRecord zpt : sg8Zpt) {
										zpt.writeTo(umdRecord);
									}
									sg8Zpt.clear();
								}
							} else {
								// forceDetails nur wegen tabelleZusatzinformationen?
								umdRecord.setAtt_KOMPL_LIEFST_J_N("J");
							}
						}
						if (!forceDetails) {
							// These PIs stay flat even where the checks below would ask for
							// details, so optional data is not forced into the output.
							// hasUtilmdListen is an instance field. A Z01 list seen in an earlier
							// SG4 of the same message therefore sends later transactions straight
							// to forceDetails = true, as do the listed Zählerdaten and Rekla PIs.
							if (piIn(44016, 55016, 44001, 55001, 11016, 11001)) {
								// Lieferende/Lieferbeginn
								// forceDetails = true, aber da optional nichts erzwingen => löscht optionale Daten bei maximaler Version
								forceDetails = false;
							} else if (!hasUtilmdListen && // UTILMD-Listen-PIs haben nie SG8 - setze trotzdem detaillierte Meldung
									!piIn(55185, 55186, 55187, 55188, 55189, 55190, 55191, 55192,  // Zählerdaten
										  11185, 11186, 11187, 11188, 11189, 11190, 11191, 11192)) // Rekla-Listen (RFF+Z13 = RC)  
							{
								// Each later test runs only while nothing has forced details yet.
								// The tests are, in order: more than one ZPT or meter, the OBIS
								// check, a missing PI (pi still 0), volume recording on any
								// Wandler, any filled ZPT detail attribute, and any filled OBIS
								// detail attribute.
								if (sg8Zpt.size() > 1) {
									forceDetails = true;
								} else {
									forceDetails = sg8Zae.size() > 1;
									if (!forceDetails) {
										// checkDetailInsertOBIS may remove OBIS records from
										// sg8Obis. It must therefore run before the OBIS
										// attributes are scanned and written.
										forceDetails = checkDetailInsertOBIS(sg8Obis);
										if (!forceDetails && pi == 0) {
											forceDetails = true;
										}
										if (!forceDetails) {
											for (WandlerMengenumwerterDatenRecord x : sg8Wdl) {
												if (StringTools.isNotNull(x.volumenerfassung)) {
													forceDetails = true;
													break;
												}
											}
											if (!forceDetails) {
												for (ZptDatenRecord x : sg8Zpt) {
													if (x.ausfallarbeit != null
														|| StringTools.isNotNull(x.zugeordneterGMSB)
														|| StringTools.isNotNull(x.versorgungsart)
														|| StringTools.isNotNull(x.profilklasse)
														|| StringTools.isNotNull(x.profilCode)
														|| StringTools.isNotNull(x.nutzungsart)
														|| StringTools.isNotNull(x.verbrauchsart)
														|| StringTools.isNotNull(x.waermenutzung)
														|| StringTools.isNotNull(x.erzeugungsart)
														|| StringTools.isNotNull(x.speicherart)
														|| StringTools.isNotNull(x.betriebssituation)
														|| StringTools.isNotNull(x.einordnung)
														|| StringTools.isNotNull(x.inbetriebsetzung)
														|| StringTools.isNotNull(x.kategorie)
													) {
														forceDetails = true;
														break;
													}
												}
											}
											if (!forceDetails) {
												for (ObisDatenRecord x : sg8Obis) { 
													if (StringTools.isNotNull(x.rffKonfigurationsId)
														|| StringTools.isNotNull(x.messprodukt)
														|| StringTools.isNotNull(x.wertegranularitaet)
														|| StringTools.isNotNull(x.vergleichsmessung)
														|| StringTools.isNotNull(x.wertegranularitaet)
														|| StringTools.isNotNull(x.artEMob)
														|| StringTools.isNotNull(x.definitionTyp)
														|| StringTools.isNotNull(x.definitionCode)
														|| StringTools.isNotNull(x.produktDeail)
													) {
														forceDetails = true;
														break;
													}
												}
											}										
										}
									}
								}
							} else {
								forceDetails = true;
							}
						}
						// Gemeinderabatt und Daten des Lieferanten
						if (sg8GemeindeRabatt != null) sg8GemeindeRabatt.writeTo(umdRecord);
						if (sg8DatenDesLieferanten != null) sg8DatenDesLieferanten.writeTo(umdRecord);

						// With at most one ZPT, the flattened PIs get "N" and all others get "D"
						// unless a value is already set. With several ZPT the record is always
						// "J".
						if (forceDetails) {
							// Komplett und Detailtabellen schreiben
							if (sg8Zpt.size() <= 1) {
								// Lieferstellen/Zählpunktdaten
								if (klopfFlachDiePIs) {
									umdRecord.setAtt_KOMPL_LIEFST_J_N("N");
								} else {
									if (StringTools.isNull(umdRecord.getAtt_KOMPL_LIEFST_J_N())) {
										umdRecord.setAtt_KOMPL_LIEFST_J_N("D");
									}
								}
								if (sg8Zpt.size() == 1 && StringTools.isNull(umdRecord.getAtt_ZPT())) {
									ZptDatenRecord x = sg8Zpt.get(0);
									umdRecord.setAtt_ZPT(x.zptId);
								}
							} else {
								umdRecord.setAtt_KOMPL_LIEFST_J_N("J");
								// TODO: ggf. bestimmen, wenn alle ZPT gleich sind
								if (specialCaseLokationsbuendel) {
									// nimmt den ersten ZPT vom Typ Z82 und hoert damit auf
									for (ZptDatenRecord zpt : sg8Zpt) {
										// Only the first Z82 record is taken. Without one, ZPT
										// stays unchanged and no ZAEHLPUNKT_TYP is set.
										if (zpt.zptTypIntern == null) continue; // diese ZPT haben ggf. alternativen Namen
										if (zpt.zptTypIntern == ZPT_TYP_INTERN.Z82) { 
											umdRecord.setAtt_ZPT(zpt.zptId);
											umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z82.name);
											break;
										}
									}
								} else {
									// The main ZPT is chosen by type priority: Z82, then Z70, Z30,
									// Z31. Records without an internal type are skipped. Z37, Z38
									// and Z71 are never selected here.
									String z30 = null;
									String z70 = null;
									String z82 = null;
									String z31 = null;
									for (ZptDatenRecord zpt : sg8Zpt) {
										if (zpt.zptTypIntern == null) continue; // diese ZPT haben ggf. alternativen Namen
										switch (zpt.zptTypIntern) {
										case Z31 : z31 = StringTools.nvl(zpt.zptId, z31); break;
										case Z30 : z30 = StringTools.nvl(zpt.zptId, z30); break;
										case Z70 : z70 = StringTools.nvl(zpt.zptId, z70); break;
										case Z82 : z82 = StringTools.nvl(zpt.zptId, z82); break;
										default: break;
										}
									}
									if (z82 != null) {
										umdRecord.setAtt_ZPT(z82);
										umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z82.name);
									} else if (z70 != null) {
										umdRecord.setAtt_ZPT(z70);
										umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z70.name);
									} else if (z30 != null) {
										umdRecord.setAtt_ZPT(z30);
										umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z30.name);
									} else if (z31 != null) {
										umdRecord.setAtt_ZPT(z31);
										umdRecord.setAtt_ZAEHLPUNKT_TYP(ZPT_TYP_INTERN.Z31.name);
									}
								}
							}
						
							// In both branches, every attribute is set before attributesComplete
							// and every child element is added after it. That is why
							// addDetailsToMeldung comes after this call.
							umdRecord.attributesComplete();
							
							// Listen, die immer "flach" geschrieben werden
							addDetailsToMeldung(listSteuerboxen, listSmartMeter, umdRecord, dataStore, 
									listProfilschardaten, listNnaDaten, abrDaten, listMessdatenRegistriergeraete, listLoc);
							
							for (ZptDatenRecord zpt : sg8Zpt) {
								UTM_ZAEHLPUNKT_DATEN zptDatenElem = umdRecord.addElem_UTM_ZAEHLPUNKT_DATEN();
								zpt.writeTo(zptDatenElem);
								zptDatenElem.attributesComplete();
								zptDatenElem.elementComplete();
							}
							for (ObisDatenRecord obis : sg8Obis) {
								UTM_OBIS_DATEN obisDatenElem = umdRecord.addElem_UTM_OBIS_DATEN();
								obis.writeTo(obisDatenElem, true, true);
								obisDatenElem.attributesComplete();
								obisDatenElem.elementComplete();
							}
							for (ZaehlerDatenRecord zpt : sg8Zae) {
								UTM_ZAEHLER_DATEN zaeDatenElem = umdRecord.addElem_UTM_ZAEHLER_DATEN();
								zpt.writeTo(zaeDatenElem);
								zaeDatenElem.attributesComplete();
								zaeDatenElem.elementComplete();
							}
							// TODO: Wandler und Kommunikationsdaten als Detailattribute?
							if (WRITE_ALL_DETAIL_ELEMS) {
								for (WandlerMengenumwerterDatenRecord wdl : sg8Wdl) {
									UTM_WANDLER_DATEN wdlElem = umdRecord.addElem_UTM_WANDLER_DATEN();
									wdl.writeTo(wdlElem);
									wdlElem.attributesComplete();
									wdlElem.elementComplete();
								}
								for (KommDatenRecord komm : sg8Komm) {
									UTM_KOMM_DATEN elem = umdRecord.addElem_UTM_KOMM_DATEN();
									komm.writeTo(elem);
									elem.attributesComplete();
									elem.elementComplete();
								}
								for (TseDatenRecord tse : sg8Tse) {
									UTM_TECH_STE_DATEN elem = umdRecord.addElem_UTM_TECH_STE_DATEN();
									tse.writeTo(elem);
									elem.attributesComplete();
									elem.elementComplete();
								}
							}						
							umdRecord.elementComplete();
							
						} else {
							// Komplett und Detailtabellen nicht schreiben
							// ==> nur 1 ZPT, OBIS, ZÄHLER usw.
							umdRecord.setAtt_KOMPL_LIEFST_J_N("N");
							
							// ZPT DATEN, ZÄHLER DATEN
							for (ZptDatenRecord zpt : sg8Zpt) zpt.writeTo(umdRecord);
							for (ZaehlerDatenRecord zae : sg8Zae) zae.writeTo(umdRecord);

							// OBIS ordentlich zusammenbauen...
							StringBuilder specialKZA = null;
							// KZA and Gebührenkategorie are joined into one '#'-separated
							// attribute only under three conditions: KA data exists, there is more
							// than one OBIS record, and some OBIS record carries a KZA. The
							// Gebührenkategorie list is filled only together with the KZA list.
							// Example: KZA "A", none, "B" gives "A##B".
							StringBuilder specialGebkategorie = null;
							if (sg8Konz != null && !sg8Konz.isEmpty()) {
								if (sg8Obis.size() > 1) {
									for (ObisDatenRecord obis : sg8Obis) {
										if (specialGebkategorie == null && StringTools.isNotNull(obis.gebuehrenkategorie))  specialGebkategorie = new StringBuilder();
										if (specialKZA == null && StringTools.isNotNull(obis.kza)) specialKZA = new StringBuilder();
										if (specialGebkategorie != null && specialKZA != null) break;
									}
									if (specialKZA != null) {
										for (ObisDatenRecord obis : sg8Obis) {
											if (specialKZA.length() > 0) specialKZA.append("#");
											specialKZA.append(obis.kza != null ? obis.kza : "");
											if (specialGebkategorie != null) {
												if (specialGebkategorie.length() > 0) specialGebkategorie.append("#");
												specialGebkategorie.append(obis.gebuehrenkategorie != null ? obis.gebuehrenkategorie : "");								
											}
										}
									}
								}
							}
							
							StringBuilder sbObis = new StringBuilder(64);
							StringBuilder sbObisZuord = new StringBuilder(64);
							StringBuilder sbZwBez = new StringBuilder(64);
							StringBuilder sbZwVork = new StringBuilder(64);
							StringBuilder sbZwNachk = new StringBuilder(64);
							boolean first = true;
							for (ObisDatenRecord o : sg8Obis) {
								if (!first) {
									sbObis.append("#");
									sbObisZuord.append("#");
									sbZwBez.append("#");
									sbZwVork.append("#");
									sbZwNachk.append("#");
								}
								sbObis.append(StringTools.notNull(o.obis));
								sbObisZuord.append(StringTools.notNull(o.obisZuord));
								sbZwBez.append(StringTools.notNull(o.zwBez));
								sbZwVork.append(StringTools.notNull(o.zwVorkommaSt));
								sbZwNachk.append(StringTools.notNull(o.zwNachkommaSt));
								first = false;
							}
							
							// n OBIS records produce n-1 separators, so a builder longer than n-1
							// holds at least one value. Example: three OBIS records without values
							// give "##" (length 2), and nothing is written. A single value in any
							// of the five lists writes all five. With no OBIS records, size is -1
							// and the five empty strings are written.
							int size = sg8Obis.size() - 1;
							if (sbObis.length() > size || sbObisZuord.length() > size ||
								sbZwBez.length() > size || sbZwVork.length() > size ||
								sbZwNachk.length() > size) {
								// TODO: OBIS als Attribut...

								setAttribute(umdRecord, sbObis.toString(), fs.fieldObis, null, false);
								setAttribute(umdRecord, sbObisZuord.toString(), fs.fieldObisZuord, null, false);
								setAttribute(umdRecord, sbZwBez.toString(), fs.fieldZwBez, null, false);
								setAttribute(umdRecord, sbZwVork.toString(), fs.fieldZwVorkommaSt, null, false);
								setAttribute(umdRecord, sbZwNachk.toString(), fs.fieldZwNachkommaSt, null, false);
							}

							// ObisObjekte selbst ausgeben
							for (ObisDatenRecord obis : sg8Obis) {
								// The second argument is false exactly when the joined KZA
								// attribute is written below.
								obis.writeTo(umdRecord, specialKZA == null, false);
							}
							if (specialKZA != null) {
								setAttribute(umdRecord, specialKZA.toString(), fs.fieldKza, fs.obisKza, false);
							}
							if (specialGebkategorie != null) {
								setAttribute(umdRecord, specialGebkategorie.toString(), fs.fieldGebKat, fs.obisGebKat, false);
							}

							// TODO: Wandler und Kommunikationsdaten als Detailattribute?
							if (WRITE_ALL_DETAIL_ELEMS) {
								for (WandlerMengenumwerterDatenRecord wdl : sg8Wdl) wdl.writeTo(umdRecord);
								for (KommDatenRecord komm : sg8Komm) komm.writeTo(umdRecord);
								for (TseDatenRecord tse : sg8Tse) tse.writeTo(umdRecord);
							}
							
							umdRecord.attributesComplete();
							
							//Lister, die immer "flach" geschrieben werden
							addDetailsToMeldung(listSteuerboxen, listSmartMeter, umdRecord, dataStore, listProfilschardaten, listNnaDaten, abrDaten, listMessdatenRegistriergeraete, listLoc);
							
							umdRecord.elementComplete();
						}
					} catch (XMLException ex) {
						// XML errors are reported rather than thrown, so processing continues with
						// the next transaction.
						errorHandler.error(new EdifactDataException(sg4, "unknown xml error", ex));
					} finally {
						// A record that never got a parent leads to the whole SG4 being destroyed.
						// This includes the case where an XMLException was reported above.
						if (umdRecord != null && umdRecord.getParent() == null) {
							// XXX: nur mal so nebenbei, den record raus werfen
							// (kommt ggf. vor, wenn zwar die SG8 komplett aber die LOCation nicht korrekt ist)
							sg4.destroy();
						}
					}
					break;
				default: break;
				}
			}

			private void addUTM_LOKATIONEN(List<UTM_LOKATIONEN> listLoc, SegmentData data, String loc_3227) throws ElementFormatException, EdifactException, NoSuchDataElementException, XMLException {
				UTM_LOKATIONEN locElem = new UTM_LOKATIONEN();
				locElem.setAtt_TYP(loc_3227);
				locElem.setAtt_LOC_ID(getRequiredField(data, loc.LOC_C517_3225));
				locElem.setAtt_ZUORDNUNG(getField(data, loc.LOC_5479, false));
				locElem.attributesComplete();
				locElem.elementComplete();
				listLoc.add(locElem);
			}

			private void checkNadSegments(SegmentGroupData sg4, SegmentData ide) throws EdifactException, EdifactDataException {
				// fehlende Absender/Empfaenger melden und mit Platzhalter belegen
				if (!utilmdElem.isAttributesComplete()) {
					// This runs only until the message header attributes are complete. Only the
					// first transaction therefore reports a missing sender or receiver and fills
					// "<missing>". SG2 values arriving after that point can no longer reach the
					// header.
					try {
						if (StringTools.isNull(utilmdElem.getAtt_EMPFAENGER_ID())) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
								(ide != null ? ide : sg4), "SG2.NAD.MR - Nachrichtenempfänger fehlt"));
							utilmdElem.setAtt_EMPFAENGER_ID("<missing>");
						}
						if (StringTools.isNull(utilmdElem.getAtt_ABSENDER_ID())) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
								(ide != null ? ide : sg4), "SG2.NAD.MS - Nachrichtenabsender fehlt"));
							utilmdElem.setAtt_ABSENDER_ID("<missing>");
						}
						utilmdElem.attributesComplete();
					} catch (XMLException ex) {
						throw new EdifactDataException(sg4, ex);
					}
				}
			}
			
			// Returns true for more than one OBIS record unless the PI is 11062, 11063 or 11064.
			// For those PIs it returns false. If any record's SEQ qualifier differs from its
			// predecessor's, it also trims the list: 11062 keeps only Z23 records, while 11063 and
			// 11064 drop all. Example: PI 11062 with Z23, Z27, Z23 keeps the two Z23 records. With
			// zero or one OBIS record the list is untouched and false is returned.
			private boolean checkDetailInsertOBIS(List<ObisDatenRecord> sg8Obis) {
				if (sg8Obis.size() > 1) {					
					if (piIn(11062, 11063, 11064)) {
						String compare = null;
						boolean deleteValues = false;
						for (ObisDatenRecord o : sg8Obis) {
							String typ = o.seq_1229;
							if (compare != null) {
								if (!compare.equals(typ)) {
									deleteValues = true;
									break;
								}
							}
							compare = typ;
						}
						if (deleteValues) {
							switch (pi) {
								case 11062 : {
									// Vertraege, die ankuendigen nur Z23 aufzunehmen
									for (Iterator<ObisDatenRecord> it = sg8Obis.iterator(); it.hasNext();)
									{
									   final ObisDatenRecord o = it.next();
									   if (!"Z23".equals(o.seq_1229)) it.remove();
									}
									break;
								}
								case 11063 : sg8Obis.clear(); break; // keine OBIS, Z39 Vertragsbeginn Zeitvariable
								case 11064 : sg8Obis.clear(); break; // keine OBIS, Z39 Vertragsende Zeitvariable
								default: break;								
							}
						}
						return false;
					} else {
						return true;
					}
				}
				return false;			
			}

			private void extractListe(SegmentGroupData sg4, UTL utl) throws EdifactException {
				for (SegmentData sts : sg4.getSegments(locSg4STS)) {
					String sts_9015 = getCheckQualifier(sts, loc.STS_C601_9015, true, new String[] {"E01"});
					if (StringTools.isNotNull(sts_9015)) {
						switch (sts_9015) {
						case "E01" :
							getSetCheckField2(fs.utlStatusAntwort, utl, sts, loc.STS_C556_9013, true, null);
							if(ver.from52b) {
								getSetCheckField2(fs.utlStatusAntwortEBD, utl, sts, loc.STS_C556_1131, true);
							}
							break;
						default: break;
						}
					}
				}
				for (SegmentGroupData sg5 : sg4.getSegmentGroups(locSg5)) {
					SegmentData segLoc = sg5.getSegment(locSg5LOC);
					String loc_3227 = getCheckQualifier(segLoc, loc.LOC_3227, true, new String[] {"172", "Z15"});
					if (StringTools.isNotNull(loc_3227)) { 
						switch (loc_3227) {
						case "172" :
						case "Z15" :
							getSetCheckField2(fs.utlMeldepunkt, utl, segLoc, loc.LOC_C517_3225, true, null);
							break;
						default: break;
						}
					}
				}
				for (SegmentGroupData sg6 : sg4.getSegmentGroups(locSg6)) {
					SegmentData rff = sg6.getSegment(locSg6RFF);
					String rff_1153 = getCheckQualifier(rff, loc.RFF_C506_1153, true, new String[] {"Z13", "TN"});
					if (StringTools.isNotNull(rff_1153)) {
						switch (rff_1153) {
						case "Z13" :
							// This local pi shadows the field; parsePI stores the parsed value in
							// the field.
							String pi = getSetCheckField2(fs.utlPI, utl, rff, loc.RFF_C506_1154, true, null);
							parsePI(rff, pi);
							break;
						case "TN" :
							getSetCheckField2(fs.utlRefListe, utl, rff, loc.RFF_C506_1154, true);
							break;
						default: break;
						}
					}
				}
				for (SegmentGroupData sg8 : sg4.getSegmentGroups(locSg8)) {
					SegmentData seq = sg8.getSegment(locSg8SEQ);
					String seq_1229 = getCheckQualifier(seq, loc.SEQ_1229, true,  new String[] {"Z22"});
					if (StringTools.isNotNull(seq_1229)) {
						switch (seq_1229) {
						case "Z22" : {
							for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
								String rff_1153 = getCheckQualifier(rff, loc.RFF_C506_1153, true, new String[] {"AUU"});
								if (StringTools.isNotNull(rff_1153)) {
									switch (rff_1153) {
									case "AUU" :
										String zrVersion = getSetCheckField2(fs.utlVersionZR, utl, rff, loc.RFF_C506_1154, true);
										// From 5.2e the list version is converted and stored
										// again, without the format check applied to RFF+Z12.
										if (ver.from52e && zrVersion != null) {
											zrVersion = getVersionBerlin(rff, zrVersion);
											try {
												fs.utlVersionZR.setAtt(utl, zrVersion);
											} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
										}
										break;
										default: break;
									}
								}
							}	
							for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
								SegmentData cci = sg10.getSegment(locSg10CCI);
								String cci_7059 = getCheckQualifier(cci, loc.CCI_7059, true, new String[] {"Z19"});
								if (StringTools.isNotNull(cci_7059)) {
									switch (cci_7059) {
									case "Z19" :
										getSetCheckField2(fs.utlBK, utl, cci, loc.CCI_C240_7037, true);
										break;
									default: break;
									}
								}
							}
							break;
						}
						default: break;
						}
					}
				}
			}

			// A non-numeric PI only produces a warning and leaves the field unchanged. Without
			// another PI, the UNT check then reports it as missing.
			private void parsePI(SegmentData rff, String x) throws EdifactException {
				if (StringTools.isNotNull(x)) {
					try {
						pi = Integer.parseInt(x);
					} catch (NumberFormatException ex) {
						invalidFormatWarning(rff, loc.RFF_C506_1154, "Prüfidentifikator muss numerisch sein, gefunden: " + x, ex);
					}
				}
			}

			protected void addDetailsToMeldung(List<UTM_STEUERBOXEN> listSteuerboxen,
											   List<UTM_SMARTMETER_GW> listSmartMeter, UMD_RECORD umdRecord, SG4_DataStore dataStore, 
											   List<UTMPD> listProfilschardaten, List<UTM_NNA_DATEN> listNnaDaten, 
											   List<UTM_ABR_DATEN> abrDaten, List<UTM_MDRG> listMessdatenRegistriergeraete,
											   List<UTM_LOKATIONEN> listLoc) 
					throws XMLException, EdifactException {
				// The data store's details are added first, followed by locations and the other
				// lists in a fixed order.
				dataStore.addDetailsToMeldung(umdRecord);

				// Location-Liste
				if(listLoc != null) {
					for (UTM_LOKATIONEN x: listLoc) {
						umdRecord.addElem_UTM_LOKATIONEN(x);
					}
				}
				
				if (listSteuerboxen != null) {
					for (UTM_STEUERBOXEN sb : listSteuerboxen) {
						umdRecord.addElem_UTM_STEUERBOXEN(sb);
					}
				}

				if (listSmartMeter != null) {
					for (UTM_SMARTMETER_GW sb : listSmartMeter) {
						umdRecord.addElem_UTM_SMARTMETER_GW(sb);
					}
				}
				if (listProfilschardaten != null) {
					for (UTMPD psd : listProfilschardaten) {
						umdRecord.addElem_UTMPD(psd);
					}
				}
				if(listNnaDaten != null) {
					for (UTM_NNA_DATEN e : listNnaDaten) {
						umdRecord.addElem_UTM_NNA_DATEN(e);
					}
				}
				if(abrDaten != null) {
					for (UTM_ABR_DATEN abrDatum : abrDaten) {
						umdRecord.addElem_UTM_ABR_DATEN(abrDatum);
					}
				}
				if (listMessdatenRegistriergeraete != null) {
					for (UTM_MDRG e : listMessdatenRegistriergeraete) {
						umdRecord.addElem_UTM_MDRG(e);
					}
				}
			}

			// Reads the gateway device number from CCI Z75 with CAV Z30. Any other CCI qualifier
			// is reported as an error.
			private UTM_SMARTMETER_GW readSmartmeterGateway(UTILMD utilmdElem, SegmentGroupData sg8) throws EdifactException {
				UTM_SMARTMETER_GW elem = new UTM_SMARTMETER_GW();
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) { 
					for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
						String cci_7037 = getFieldWithError(cci, loc.CCI_C240_7037);
						if (StringTools.isNotNull(cci_7037)) {
							switch (cci_7037) {
							case "Z75" :
								SegmentData[] cavs = sg10.getSegments(locSg10CAV);
								// continue moves on to the next CCI of the same SG10.
								if (cavs.length == 0) { // Sollte nicht vorkommen
									continue;
								}
								// Only the first CAV is used; a second one is reported on that
								// CAV.
								if (cavs.length > 1) {
									// Sollte nicht vorkommen
									duplicateSegmentError(cavs[1], fs.fieldSmGwGeraeteNr);
								}
								SegmentData cav = cavs[0]; 
								String cav_7111 = getFieldWithError(cav, loc.CAV_C889_7111);
								if (StringTools.isNotNull(cav_7111)) {
									switch (cav_7111) {
									case "Z30" : 
										// The device number may come from the alternative locator
										// 7110b.
										String nr = getCheckField2(fs.fieldSmGwGeraeteNr, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[] {loc.CAV_C889_7110b});
										try {
											elem.setAtt_GERAETE_NR(nr);
										} catch (XMLException ex) {
											errorHandler.error(new EdifactDataException(
												cav.getDataElement(loc.CAV_C889_7110), ex));
										}
										break;
									// TODO ...
									}
								}
								break;
							// TODO: other cci_7037
							// TODO: case "E85" ?...
							default : // sollte nicht vorkommen!
								invalidQualifierError(cci, loc.CCI_C240_7037, null);
								break;
							}
						}
					}
				}
				try {
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException ex) {
					errorHandler.error(new EdifactException("Smartmeter-Gateway xml-error", ex));
				}
				return elem;
			}

			// Reads the gateway and Marktlokation references from RFF Z14/Z18 and the device
			// number from CCI Z76 with CAV Z30.
			private UTM_STEUERBOXEN readSteuerbox(SegmentGroupData sg8) throws EdifactException {
				UTM_STEUERBOXEN elem = new UTM_STEUERBOXEN();
				for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
					String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
					if (StringTools.isNotNull(rff_1153)) {
						switch (rff_1153) {
						case "Z14" : 
							getSetCheckField2(fs.fieldSbRffSmGw, elem, rff, loc.RFF_C506_1154, true, null);
							break;
						case "Z18" :
							getSetCheckField2(fs.fieldSbRffMalo, elem, rff, loc.RFF_C506_1154, true, null);
							break;
						default: 
							invalidQualifierError(rff, loc.RFF_C506_1153, null); break;
						}
					}
				}
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) { 
					for (SegmentData cci : sg10.getSegments(locSg10CCI)) { 
						String cci_7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true, new String[] {"Z76" });
						if (StringTools.isNotNull(cci_7037)) {
							switch (cci_7037) {
							case "Z76" :
								SegmentData[] cavs = sg10.getSegments(locSg10CAV);
								if (cavs.length == 0) { // Sollte nicht vorkommen
									continue;
								}
								if (cavs.length > 1)  {
									// Sollte nicht vorkommen, nimm den 1. Wert
									duplicateSegmentError(cavs[1], fs.fieldSbGeraeteNr);
								}
								SegmentData cav = cavs[0];
								String cav_7111 = getCheckQualifier(cav, loc.CAV_C889_7111, true, new String[] { "Z30" });
								if (StringTools.isNotNull(cav_7111)) {
									switch (cav_7111) {
									case "Z30" :
										String nr = getCheckField2(fs.fieldSbGeraeteNr, cav, loc.CAV_C889_7110, true, null, new DataElementLocator[] {loc.CAV_C889_7110b});
										try {
											elem.setAtt_GERAETE_NR(nr);
										} catch (XMLException ex) {
											errorHandler.error(new EdifactDataException(
												cav.getDataElement(loc.CAV_C889_7110), ex));
										}
										break;
									default: break;
									}
								}
								break;
							default: break;
							}
						}
					}
				}
				try {
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException ex) {
					errorHandler.error(new EdifactException("Steuerbox xml-error", ex));
				}
				return elem;
			}

			// Reads the article from PIA Z02, and the contract data from CCI Z45 (with an optional
			// first CAV ZE4) and CCI Z46. The SEQ qualifier becomes the TYP.
			private UTM_ABR_DATEN readAbrechnungsdaten(SegmentGroupData sg8, final String seq_1229) throws EdifactException {
				UTM_ABR_DATEN elem = new UTM_ABR_DATEN();

				// 4347 PIA Produkt/Leistung Identifikation (M)
				for (SegmentData pia : sg8.getSegments(locSg8PIA)) {
					String pia_4347 = getField(pia, loc.PIA_4347, true);
					if (StringTools.isNotNull(pia_4347)) {
						switch (pia_4347) {
						case "Z02":
							getSetCheckField2(fs.utmabrArtikelTyp, elem, pia, loc.PIA_C212a_7143, true, null);
							getSetCheckField2(fs.utmabrArtikelId, elem, pia, loc.PIA_C212a_7140, true, null);
							break;
							default : invalidQualifierError(pia, loc.PIA_4347, null); break; // PIA+A / PIA+Z / PIA+Zxx
						}						
					}
				}
				
				// 7059 CCI Vertragsart
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
					SegmentData cci = sg10.getSegment(locSg10CCI);
					String cci_7059 = getField(cci, loc.CCI_7059, true);
					if (StringTools.isNotNull(cci_7059)) {
						switch (cci_7059) {
						case "Z45" :
							getSetCheckField2(fs.utmabrAbrBlind, elem, cci, loc.CCI_C240_7037, true, null);
							// 7111 CAV Klassifizierung Zählerart (C)
							SegmentData[] cavs = sg10.getSegments(locSg10CAV);
							if (cavs.length > 0) {
								SegmentData cav = cavs[0];
								String cav_c889_7111 = getField(cav, loc.CAV_C889_7111, true);
								if (StringTools.isNotNull(cav_c889_7111)) {
									if ("ZE4".equals(cav_c889_7111)) {
										getSetCheckField2(fs.utmabrZaehlerBlind, elem, cav, loc.CAV_C889_7110, true, null);
									} else {
										invalidQualifierError(cav, loc.CAV_C889_7111, null); 
									}
								}
							}							
							break;
						case "Z46" :
							getSetCheckField2(fs.utmabrZaehlerBlindLF, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						default : invalidQualifierError(cci, loc.CCI_7059, null); break; // CCI+Z / CCI+A / CCI+E40, ...
						}
					}
				}

				try {
					elem.setAtt_TYP(seq_1229);
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException ex) {
					errorHandler.error(new EdifactException("Abrechnungsdaten xml-error", ex));
				}
				return elem;
				
			}
			// Reads the Messlokation reference from RFF Z19 and, under CCI E13, the device number
			// (CAV Z30) and volume recording (CAV ZC0). A missing CAV only warns.
			private UTM_MDRG readMessdatenregistriergeraetedaten(SegmentGroupData sg8) throws EdifactException {
				UTM_MDRG elem = new UTM_MDRG();
				
				// 5208 RFF Referenz
				SegmentData lastSegment = null;
				for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
					lastSegment = rff;
					String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
					if (StringTools.isNotNull(rff_1153)) {
						switch (rff_1153) {
						case "Z19" :
							getSetCheckField2(fs.utmmdrgRffMelo, elem, rff, loc.RFF_C506_1154, true, null);
							break;
						default : invalidQualifierError(rff, loc.RFF_C506_1153, null); break; // RFF+Z13 (Pruefidentifikator), ...
						}						
					}
				}
				
				// 7079 CCI
				SegmentGroupData[] ccis = sg8.getSegmentGroups(locSg10);
				// Without any SG10, the missing meter type is reported at the last RFF, or at the
				// SG8 if there is none.
				if (ccis == null || ccis.length == 0) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
						(lastSegment != null ? lastSegment : sg8), "Zählertyp (SG10.CCI+++E13) fehlt"));
				} else {
					for (SegmentGroupData sg10 : ccis) {
						SegmentData cci = sg10.getSegment(locSg10CCI);
						String cci_7059 = cci.getData(loc.CCI_C240_7037);
						if ("E13".equals(cci_7059)) {
							SegmentData[] cavs = sg10.getSegments(locSg10CAV); 
							if (cavs.length <= 0) {
								requiredSegmentMissingWarning(cci, locSg10CAV);
							} else {
								for (SegmentData cav : cavs) {
									// 7111 CAV Klassifizierung Zählerart (M)
									String cav_c889_7111 = getFieldWithError(cav, loc.CAV_C889_7111);
									if (StringTools.isNotNull(cav_c889_7111)) {
										switch (cav_c889_7111) {
										case "Z30" :
											String nr = getCheckField2(fs.utmmdrgGeraeteNr,cav, 
												loc.CAV_C889_7110, true, null, new DataElementLocator[] {loc.CAV_C889_7110b});
											try {
												elem.setAtt_GERAETE_NR(nr);
											} catch (ElementFormatException ex) {
												// bereits durch getCheckField2 behandelt!
											}
											break;
										case "ZC0" : 
											getSetCheckField2(fs.utmmdrgVolumenerfassung, elem, 
												cav, loc.CAV_C889_7110, true, null);
											break;
										default: invalidQualifierError(cav, loc.CAV_C889_7111, null);
										}
									}
								}
							}
						} else {
							invalidQualifierError(cci, loc.CCI_7059, null);
						}
					}
				}
				
				return elem;
			}
			
			// The quantities Z16, Z34, Z35 and Z37 require unit P1, and Z38 requires PCS. Every
			// SG10 other than CCI Z44 is reported.
			private UTM_NNA_DATEN readNetznutzungsabrechnungsdaten(SegmentGroupData sg8) throws EdifactException {
				UTM_NNA_DATEN elem = new UTM_NNA_DATEN();
				for (SegmentData pia : sg8.getSegments(locSg8PIA)) {
					String pia_4347 = getFieldWithError(pia, loc.PIA_4347);
					if (StringTools.isNotNull(pia_4347)) {
						switch (pia_4347) {
						case "Z02" : 
							getSetCheckField2(fs.utmnnaArtikelTyp, elem, pia, loc.PIA_C212a_7143, true, null);
							getSetCheckField2(fs.utmnnaArtikelId, elem, pia, loc.PIA_C212a_7140, true, null);
							break;
						default : invalidQualifierError(pia, loc.PIA_4347, null); break; // PIA+A / PIA+Z / PIA+Zxx
						}						
					}
				}
				for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
					SegmentData qty = sg9.getSegment(locSg9QTY);
					String qty_6063 = getField(qty, loc.QTY_C186_6063, false);
					if (StringTools.isNotNull(qty_6063)) {
						try {
						switch (qty_6063) {
						case "Z16" :
							getCheckQualifier(qty, loc.QTY_C186_6411, true, new String[] { "P1" });
							getSetNumberField2(fs.utmnnaGemeinderabatt, elem, qty, loc.QTY_C186_6060, true);
							break;
						case "Z33" :
							getSetNumberField2(fs.utmnnaSbmMenge, elem, qty, loc.QTY_C186_6060, true);
							break;
						case "Z34" :
						case "Z35" :
						case "Z37" :
							getCheckQualifier(qty, loc.QTY_C186_6411, true, new String[] { "P1" });
							// Z34, Z35 and Z37 share one amount field; the type attribute records
							// which qualifier supplied it.
							fs.utmnnaAbschlagTyp.setAtt(elem, qty_6063); 							
							getSetNumberField2(fs.utmnnaAbschlag, elem, qty, loc.QTY_C186_6060, true);
							break;
						case "Z38" :
							getCheckQualifier(qty, loc.QTY_C186_6411, true, new String[] { "PCS" });
							getSetNumberField2(fs.utmnnaAnzPos, elem, qty, loc.QTY_C186_6060, true);
							break;
						default : invalidQualifierError(qty, loc.QTY_C186_6063, null); break; // QTY+Z01 (Menge / Energie), ...
						}
						} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
					}
				}
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
					SegmentData cci = sg10.getSegment(locSg10CCI);
					String cci_7059 = cci.getData(loc.CCI_7059);
					if ("Z44".equals(cci_7059)) {
						getCheckQualifier(cci, loc.CCI_C240_7037, true, new String[] { "ZD8" });
						getSetNumberField2(fs.utmnnaSbmPreis, elem, cci, loc.CCI_C240_7036, true);
					} else {
						invalidQualifierError(cci, loc.CCI_7059, null);
					}
				}
				return elem;
			}			
			// lastSegment tracks the last segment read, so that the Z34 checks at the end can
			// point at a position inside the group.
			private UTMPD readProfilschardaten(SegmentGroupData sg8, PROFILSCHARDATEN_TYP typ) throws EdifactException {
				UTMPD elem = new UTMPD();
				String profilschar = null;
				String klimazone = null;
				SegmentData lastSegment = null;
				for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
					String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
					if (StringTools.isNotNull(rff_1153)) {
						switch (rff_1153) {
						case "Z12" :
							String version = 
								getSetCheckField2(fs.utmpdPrVersion, elem, rff, loc.RFF_C506_1154, true, null);
							if (ver.from52e && StringTools.isNotNull(version)) {
								// From 5.2e, a profile version longer than 14 characters and
								// ending in "+00" is converted with getVersionBerlin and stored
								// again. Any other value is an E_12 error, and the value stays as
								// read.
								if (version.length() > 14 && version.endsWith("+00")) {
									String versionOld = version;
									version = getVersionBerlin(rff, version);
									prt.printDebug("RFF+Z12 convert input: " + versionOld + " to: " + version, 8);
									try {
										fs.utmpdPrVersion.setAtt(elem, version);
									} catch (XMLException ex) {
										throw new EdifactDataException(sg8, ex);
									}								
								} else {
									errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, rff, 
										"Versionsangabe des Profils (RFF+Z12) ungültiges Format " +
										"[gefunden: " + version + " erwartet: CCYYMMDDHHMMSSZZZ]"));
								}
							}
							break;
						case "Z18" : 
							getSetCheckField2(fs.utmpdRefMalo, elem, rff, loc.RFF_C506_1154, true, null);
							break;
						default : invalidQualifierError(rff, loc.RFF_C506_1153, null); break; // RFF+Z13 (Pruefidentifikator), ...
						}						
					}
					lastSegment = rff;
				}
				for (SegmentData pia : sg8.getSegments(locSg8PIA)) {
					String pia_4347 = getFieldWithError(pia, loc.PIA_4347);
					if (StringTools.isNotNull(pia_4347)) {
						switch (pia_4347) {
						case "Z01" : 
							getSetCheckField2(fs.utmpdTmtBer, elem, pia, loc.PIA_C212a_7143, true, null);
							break;
							default : invalidQualifierError(pia, loc.PIA_4347, null); break; // PIA+A / PIA+Z / PIA+Zxx
						}						
					}
					lastSegment = pia;
				}
				for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
					SegmentData qty = sg9.getSegment(locSg9QTY);
					String qty_6063 = getField(qty, loc.QTY_C186_6063, false);
					if (StringTools.isNotNull(qty_6063)) {
						try {
							switch (qty_6063) {
							case "Z11" : 
								getSetNumberField(fs.utmpdTmtA, elem, qty, loc.QTY_C186_6060, true);
								break;
							case "Z12" : 
								getSetNumberField(fs.utmpdTmtB, elem, qty, loc.QTY_C186_6060, true);
								break;
							case "Z13" : 
								getSetNumberField(fs.utmpdTmtC, elem, qty, loc.QTY_C186_6060, true);
								break;
							case "Z14" : 
								getSetNumberField(fs.utmpdTmtD, elem, qty, loc.QTY_C186_6060, true);
								break;
							case "Z15" : 
								getSetCheckField2(fs.utmpdTmtBezug, elem, qty, loc.QTY_C186_6060, true, null);
								break;
								default : break;
							}
						} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
					}
					lastSegment = qty;
				}
				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
					SegmentData cci = sg10.getSegment(locSg10CCI);
					lastSegment = cci;
					String cci_7059 = cci.getData(loc.CCI_7059);
					if (StringTools.isNotNull(cci_7059)) {
						switch (cci_7059) {
						case "Z07" :
							getSetCheckField2(fs.utmpdPrTyp, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						case "Z02" : 
						case "Z03" :
						case "Z04" :
						case "Z05" : 
						case "Z12" : 
							try {
								fs.utmpdProfilKlasse.setAtt(elem, cci_7059);
							} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
							// Z38 and Z39 carry no Profilverfahren; all other types read it from
							// C240 7037.
							if (!PROFILSCHARDATEN_TYP.isIn(typ, PROFILSCHARDATEN_TYP.Z38, PROFILSCHARDATEN_TYP.Z39) ) {
								getSetCheckField2(fs.utmpdProfilVerfahren, elem, cci, loc.CCI_C240_7037, true, null);
							}
							SegmentData[] cavs = sg10.getSegments(locSg10CAV);
							if (cavs.length <= 0) {
								requiredSegmentMissingWarning(cci, locSg10CAV);
							} else {
								String cav_c889_7111 = getFieldWithError(cavs[0], loc.CAV_C889_7111);
								if (cav_c889_7111 != null) {
									try {
										fs.utmpdProfilCode.setAtt(elem, cav_c889_7111);
									} catch (XMLException ex) {
										errorHandler.error(new EdifactDataException(
											cavs[0].getDataElement(loc.CAV_C889_7111),	ex));
									}
								}
								// 3055 CAV Antwortende Stelle (C)
								if (typ == PROFILSCHARDATEN_TYP.Z35) {
									// Only Z35 reads the responding party from the first CAV.
									getSetCheckField2(fs.utmpdProfilCodeStelle, elem, cavs[0], loc.CAV_C889_3055, true, null);
								}
								if (cavs.length > 1) duplicateSegmentError(cavs[1], fs.utmpdProfilCode);
							}							
							break;
						case "Z06" : 
							getSetCheckField2(fs.utmpdNormierungsFak, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						case "Z11" : 
							getSetCheckField2(fs.utmpdBegrenzungsKonst, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						case "Z20" : 
							getSetCheckField2(fs.utmpdBilGeb, elem, cci, loc.CCI_C240_7037, true, null);
							break;
						//XXX: FIXME: Kann das mehrfach auftreten??? ==> bei OBIS muessen die doch unterschieden werden nach Wechselkunde und Direktkunde... ?
						case "Z99" :
						case "ZA0" :
						case "ZA1" :
							try {
								fs.utmpdKtrTyp.setAtt(elem, cci_7059);
								klimazone = cci_7059;
							} catch (XMLException ex) { throw new EdifactDataException(sg8, ex); }
							getSetCheckField2(fs.utmpdKtrId, elem, cci, loc.CCI_C240_7037, true, null);
							getSetCheckField2(fs.utmpdKtrDa, elem, cci, loc.CCI_C240_1131, false, null);
							getSetCheckField2(fs.utmpdKtrDaStelle, elem, cci, loc.CCI_C240_3055, true);
							break;
						default: break;
						}
					} else {
						// A CCI without 7059 is read through 7037. Only Z12 yields a Profilschar,
						// taken from the first CAV; a second CAV is reported.
						String cci_7037 = cci.getData(loc.CCI_C240_7037);
						if (StringTools.isNotNull(cci_7037)) {
							SegmentData[] cavs = sg10.getSegments(locSg10CAV);
							switch (cci_7037) {
							case "Z12" :
								if (cavs.length <= 0) {
									requiredSegmentMissingWarning(cci, locSg10CAV);
								} else {
									if (cavs.length > 1) {
										duplicateSegmentError(cavs[1], fs.utmpdProfilschar);
									}
									profilschar = getSetCheckField2(fs.utmpdProfilschar, 
												elem, cavs[0], loc.CAV_C889_7111, true, null);
									lastSegment = cavs[0];
								}
								break;
							default: break;
							}
						}
					}
				}
				try {
					elem.setAtt_TYP(typ.name());
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException ex) {
					errorHandler.error(new EdifactException("Profilschardaten xml-error", ex));
				}
				// Z34 requires both a Profilschar and a Klimazone qualifier. These errors are
				// raised after the element is completed. They point at the last segment read, or
				// at the SG8 if it had none.
				if (typ == PROFILSCHARDATEN_TYP.Z34) {
					if (StringTools.isNull(profilschar)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
							(lastSegment != null ? lastSegment : sg8), "Profilschar SG10.CCI+++Z12 fehlt"));
					}
					if (StringTools.isNull(klimazone)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
							(lastSegment != null ? lastSegment : sg8), "Klimazone/Temperaturmessstelle/Referenzmessung SG10.CCI+Z99/ZA0/ZA1 fehlt"));
					}
				}
				return elem;
			}
		});

		msgDesc.getSegment("UNT").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData data) throws EdifactException {
				// pi stays 0 until a numeric PI is parsed, so 0 means no PI was seen in the
				// message.
				if (pi == 0) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, 
						data, "Prüfidentifikator (RFF+Z13) fehlt"));
				}
			}
		});
	}
	
}
