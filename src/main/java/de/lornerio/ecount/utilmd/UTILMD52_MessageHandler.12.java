package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_TERMINE;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.time.ZonedDateTime;
import java.util.Date;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {
	private final UTILMD_FieldStore fs;

	/**
	 * Set from the Prüfidentifikator of the SG4 group being processed and kept between groups.
	 */
	private int pi;
	private boolean specialCaseLokationsbuendel;

	// locators for needed segments and composite elements
	// ---------------------
	private SegmentDescriptor locSg4IMD = null;
	private SegmentDescriptor locSg4IDE = null;
	private SegmentDescriptor locSg4DTM = null;
	private SegmentDescriptor locSg4STS = null;
	private SegmentDescriptor locSg4PTY = null;
	private SegmentDescriptor locSg4FTX = null;
	private SegmentDescriptor locSg4AGR = null;
	// ---------------------
	private SegmentGroup locSg6 = null;
	private SegmentDescriptor locSg6RFF = null;
	private SegmentDescriptor locSg6DTM = null;
	// ---------------------
	private SegmentGroup locSg12 = null;
	private SegmentDescriptor locSg12NAD = null;
	private SegmentDescriptor locSg12RFF = null;

	/**
	 * Fills umdRecord from one SG4 group and returns a store with the Termine, customer records,
	 * addresses and Ablesekarten. Scalar fields go straight to the record, and repeatable or
	 * nested data goes to the store.
	 */
	private SG4_DataStore fillUMD_RECORD(SegmentGroupData sg4, UMD_RECORD umdRecord) throws EdifactException, XMLException {
		SG4_DataStore dataStore = new SG4_DataStore();

		// IDE
		getSetCheckField(fs.fieldIdNr, umdRecord, sg4.getSegment(locSg4IDE), loc.IDE_C206_7402, true, null);

		// SG6/RFF: Pruefidentifikator first
		for (SegmentGroupData sg6 : sg4.getSegmentGroups(locSg6)) {
			// The Prüfidentifikator is read in its own pass over SG6 before any other segment, so
			// that pi and specialCaseLokationsbuendel are already set when the rest of this group
			// is parsed. If several Z13 references are present, the last one wins.
			SegmentData rff = sg6.getSegment(locSg6RFF);
			if ("Z13".equals(getFieldWithError(rff, loc.RFF_C506_1153))) {
				String piValue = getSetCheckField(fs.fieldPruef, umdRecord, rff, loc.RFF_C506_1154, true, null);
				if (StringTools.isNotNull(piValue)) {
					initPI(piValue);
					try {
						// initPI has already run with the raw string. If the value is not numeric,
						// only a warning is issued, and pi and specialCaseLokationsbuendel keep
						// whatever values an earlier group left in them.
						pi = Integer.parseInt(piValue);
						specialCaseLokationsbuendel = isLokationsbuendelstruktur();
					} catch (NumberFormatException e) {
						invalidFormatWarning(rff, loc.RFF_C506_1154, "Prüfidentifikator muss numerisch sein, gefunden: " + piValue, e);
					}
				}
			}
		}

		// IMD
		for (SegmentData imd : sg4.getSegments(locSg4IMD)) {
			String imd_7081 = getField(imd, loc.IMD_C272_7081, true);
			if (StringTools.isNotNull(imd_7081)) {
				switch (imd_7081) {
				case "Z36":
					getSetCheckField(fs.fieldIdentifikation, umdRecord, imd, loc.IMD_C273_7009, true, null);
					break;
				}
			}
		}

		// DTM
		for (SegmentData dtm : sg4.getSegments(locSg4DTM)) {
			String dtm_2005 = getField(dtm, loc.DTM_C507_2005, true);
			if (StringTools.isNotNull(dtm_2005)) {
				switch (dtm_2005) {
				case "76":
					// The same rule applies to most dates below: from 5.2e the format must be 303,
					// before that 102 or 203 depending on the qualifier.
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldLieferDat, null, umdRecord);
					break;
				case "294":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "203"});
					getParseDTM(dtm, fs.fieldDatZeitUebergabe, umdRecord);
					break;
				case "Z05":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldKuendKunde, null, umdRecord);
					break;
				case "Z06":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldKuendLief, null, umdRecord);
					break;
				case "92":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldBegin, fs.fieldBeginZS, umdRecord);
					break;
				case "93":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldEnde, fs.fieldEndeZS, umdRecord);
					break;
				case "471":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldEndeNmt, null, umdRecord);
					break;
				case "158":
					// From 5.2e only 303 is accepted and pattern 2 always applies. Before that,
					// pattern 2 is used only when the qualifier is exactly 203. A 102, missing or
					// rejected qualifier falls back to the other pattern.
					boolean usePattern2 = true;
					if (ver.from52e) {
						getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"303"});
						usePattern2 = true;
					} else {
						String format = getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"102", "203"});
						usePattern2 = "203".equals(format);
					}
					getParseDTM(dtm, fs.fieldBilBeg, fs.fieldBilBegZS, umdRecord, usePattern2);
					break;
				case "159":
					// This is the same variable as in case 158, because switch cases share one
					// scope. It is reset here so that value does not carry over.
					usePattern2 = true;
					if (ver.from52e) {
						getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"303"});
					} else {
						String format = getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"102", "203"});
						usePattern2 = "203".equals(format);
					}
					getParseDTM(dtm, fs.fieldBilEnd, fs.fieldBilEndZS, umdRecord, usePattern2);
					break;
				case "Z01":
					// The period is stored only when the format qualifier really is Z01.
					String dtm_2379 = getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"Z01"});
					if ("Z01".equals(dtm_2379)) {
						getSetCheckField(fs.fieldKuendFrist, umdRecord, dtm, loc.DTM_C507_2380, true);
					}
					break;
				case "Z10":
					// For 102/106 the raw value is copied unchanged. For 303 it is parsed first.
					dtm_2379 = getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"102", "106", "303"});
					if (StringTools.isNotNull(dtm_2379)) {
						switch (dtm_2379) {
						case "102":
						case "106":
							// Fristtermin
							getSetCheckField(fs.fieldKuendFristTermin, umdRecord, dtm, loc.DTM_C507_2380, true);
							break;
						case "303":
							// parsed date is also stored as yyyyMMdd (Berlin time)
							Date termin = getParseDTM(dtm, fs.fieldKuendFrist, fs.fieldKuendFristTermin, null, umdRecord);
							if (termin != null) {
								ZonedDateTime z = termin.toInstant().atZone(DateUtil.ZONE_ID_BERLIN);
								String terminString = DateUtil.formatBerlin_yyyyMMdd(z);
								// This has to run after getParseDTM so the Berlin day string
								// overwrites what that call stored. If parsing gave no date, the
								// field keeps the parser's result.
								fs.fieldKuendFristTermin.setAtt(umdRecord, terminString);
							}
							break;
						}
					}
					break;

				case "Z07":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldLiefBeginBearb, null, umdRecord);
					break;

				case "Z08":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
					getParseDTM(dtm, fs.fieldNaechsteBearb, fs.fieldNaechsteBearbZS, umdRecord);
					break;

				case "Z25":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "203"});
					getParseDTM(dtm, fs.fieldVerwendungAb, umdRecord);
					break;
				case "Z26":
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "203"});
					getParseDTM(dtm, fs.fieldVerwendungBis, null, umdRecord);
					break;

				case "157":
					// Change dates accept all three formats in every version.
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"102", "203", "303"});
					getParseDTM(dtm, fs.fieldAend, null, umdRecord);
					break;

				}
			}
		}

		// STS
		for (SegmentData sts : sg4.getSegments(locSg4STS)) {
			String sts_9015 = getField(sts, loc.STS_C601_9015, true);
			if (StringTools.isNotNull(sts_9015)) {
				switch (sts_9015) {
				case "7":
					getSetCheckField(fs.fieldTrGrnd, umdRecord, sts, loc.STS_C556_9013, true);
					break;
				case "E01":
					getSetCheckField(fs.fieldAntw, umdRecord, sts, loc.STS_C556_9013, true);
					// The EBD code is read only from version 5.2b on.
					if (ver.from52b) {
						getSetCheckField(fs.fieldAntwEBD, umdRecord, sts, loc.STS_C556_1131, true);
					}
					break;
				case "Z17":
					getSetCheckField(fs.fieldTrGrndBef, umdRecord, sts, loc.STS_C556_9013, true);
					break;
				case "Z18":
					getSetCheckField(fs.fieldBkZuordnung, umdRecord, sts, loc.STS_C555_4405, true);
					break;
				case "Z35":
					getSetCheckField(fs.fieldAblGrndAltLief, umdRecord, sts, loc.STS_C556_9013, true);
					getSetCheckField(fs.fieldAntwortMbEBD, umdRecord, sts, loc.STS_C556_1131, true);
					break;
				}
			}
		}

		// PTY
		for (SegmentData pty : sg4.getSegments(locSg4PTY)) {
			// Only Z01 is accepted, so other party qualifiers are flagged by the check and
			// ignored.
			String pty_4035 = getCheckQualifier(pty, loc.PTY_4035, true, new String[]{"Z01"});
			if (StringTools.isNotNull(pty_4035)) {
				switch (pty_4035) {
				case "Z01":
					getSetCheckField(fs.fieldReihenfolgeNB, umdRecord, pty, loc.PTY_C585_4036, true, null);
					break;
				}
			}
		}

		// FTX
		for (SegmentData ftx : sg4.getSegments(locSg4FTX)) {
			String ftx_4451 = getField(ftx, loc.FTX_4451, true);
			if (StringTools.isNotNull(ftx_4451)) {
				switch (ftx_4451) {
				case "Z17":
					setAtt(fs.bodyZieladresseUri, umdRecord, ftx, loc.FTX_C108_4440);
					break;

				case "Z24":
					setAtt(fs.bodyZertifikatsaussteller, umdRecord, ftx, loc.FTX_C108_4440);
					break;

				case "Z23":
					setAtt(fs.bodyZertifikatsnutzer, umdRecord, ftx, loc.FTX_C108_4440);
					break;

				case "Z18":
					setAtt(fs.bodyIpCls, umdRecord, ftx, loc.FTX_C108_4440);
					break;

				case "Z01":
					// Profilbeschreibung
					setAtt(fs.fieldProfilBeschr, umdRecord, ftx, loc.FTX_C108_4440);
					break;
                
				case "ABO":
					// Abweichender Grund
					getSetCheckField(fs.fieldAbwGrndCode, umdRecord, ftx, loc.FTX_C107_4441, true, null);
					// The text is optional, unlike the code.
					getSetCheckField(fs.fieldAbwGrndText, umdRecord, ftx, loc.FTX_C108_4440_1, false, null);
					break;
					
				case "ACB":
					// Up to five text parts of the free text are passed together into fieldBem.
					setAtt(fs.fieldBem, umdRecord, ftx, new DataElementLocator[]{loc.FTX_C108_4440_1, loc.FTX_C108_4440_2,
							loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5});
					break;

				case "ADM":
					getSetCheckField(fs.fieldAnkMsc, umdRecord, ftx, loc.FTX_C107_4441, true, null);
					break;
				}
			}
		}

		// AGR
		for (SegmentData agr : sg4.getSegments(locSg4AGR)) {
			String agr_7431 = getField(agr, loc.AGR_C543_7431, true);
			if (StringTools.isNotNull(agr_7431)) {
				switch (agr_7431) {
				case "9":
					getSetCheckField(fs.fieldVtrStat, umdRecord, agr, loc.AGR_C543_7433, true, null);
					break;
				}
			}
		}

		// SG6
		for (SegmentGroupData sg6 : sg4.getSegmentGroups(locSg6)) {
			SegmentData rff = sg6.getSegment(locSg6RFF);
			String rff_1153 = getField(rff, loc.RFF_C506_1153, true);
			if (StringTools.isNotNull(rff_1153)) {
				switch (rff_1153) {
				case "Z13":
					// handled as special case above
					break;
				case "TN":
					// Referenznummer
					getSetCheckField(fs.fieldRefNr, umdRecord, rff, loc.RFF_C506_1154, true, null);
					break;
				case "ACW":
					// Stornoreferenz
					getSetCheckField(fs.fieldRefNrStorno, umdRecord, rff, loc.RFF_C506_1154, true, null);
					break;
				case "AAV":
					// Anfragereferenz
					getSetCheckField(fs.fieldAnfrageRef, umdRecord, rff, loc.RFF_C506_1154, true, null);
					break;
				case "Z07":
					// Abl.grund/refnr/Alter ln
					getSetCheckField(fs.fieldAblGrndAltLief, umdRecord, rff, loc.RFF_C506_1154, true, null);
					break;
				case "Z22":
					SegmentData[] dtms = sg6.getSegments(locSg6DTM);
					// A Z22 reference needs at least one DTM. With none, only a warning is issued
					// and no Bilanzierung dates are set.
					if (dtms.length < 1) {
						requiredSegmentMissingWarning(rff, locSg6DTM);
					} else {
						for (SegmentData dtm : dtms) {
							String dtm2005 = getFieldWithError(dtm, loc.DTM_C507_2005);
							if (StringTools.isNotNull(dtm2005)) {
								switch (dtm2005) {
								case "Z15":
									// Bilanzierungsbeginn
									getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
									getParseDTM(dtm, fs.fieldBilanzierungsbeginn, fs.fieldBilanzierungsbeginnZS,
											umdRecord);
									break;
								case "Z16":
									// Bilanzierungsende
									getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
									getParseDTM(dtm, fs.fieldBilanzierungsende, fs.fieldBilanzierungsendeZS,
											umdRecord);
									break;
								}
							}
						}
					}
					break;
				case "Z18":
				case "Z19":
					// Turnusdata

					UTM_TERMINE termin = dataStore.getNewTermin();
					termin.setAtt_TYP(rff_1153);
					getSetCheckField(fs.utmtMeldepunkt, termin, rff, loc.RFF_C506_1154, false);

					dtms = sg6.getSegments(locSg6DTM);
					for (SegmentData dtm : dtms) {
						String dtm2005 = getFieldWithError(dtm, loc.DTM_C507_2005);
						if (StringTools.isNotNull(dtm2005)) {
							switch (dtm2005) {
							case "Z09":
								// Abrechnungsjahr
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"602"});
								getSetCheckField(fs.utmtNNAbrechnungJahr, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "155":
								// Start Abrechnungsjahr
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{ver.from52e ? "303" : "102"});
								getParseDTM(dtm, fs.utmtStartAbrechnungsjahr, null, termin);
								break;
							case "672":
								// Turnusablesungsintervall
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"802"});
								getSetCheckField(fs.utmtTurnusableseintervall, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "752":
								// Turnusablesung Termin
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"104", "106"});
								getSetCheckField(fs.utmtTurnusablesung, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "Z20":
								// Abrechnungsintervall
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"802"});
								getSetCheckField(fs.utmtAbrechnugnsIntervall, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "Z21":
								// NN-Abrechnung Termin
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"104", "106"});
								getSetCheckField(fs.utmtNNabrechnungTermin, termin, dtm, loc.DTM_C507_2380, true);
								break;
							case "Z22":
								// NN-Abrechnungsintervall
								getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[]{"802"});
								getSetCheckField(fs.utmtNNAbrechungIntervall, termin, dtm, loc.DTM_C507_2380, true);
								break;
							}
						}
					}
					// Both completion calls run only after every DTM has been applied, and
					// attributes are completed before the element.
					termin.attributesComplete();
					termin.elementComplete();
					break;
				}
			}
		}

		// SG12
		for (SegmentGroupData sg12 : sg4.getSegmentGroups(locSg12)) {
			SegmentData nad = sg12.getSegment(locSg12NAD);
			String nad_3035 = getFieldWithError(nad, loc.NAD_3035);

			if (StringTools.isNotNull(nad_3035))
				switch (nad_3035) {
				case "EO":
					readNAD_EO(nad, umdRecord, fs);
					break;
				case "VY":
				{
					// Beteiligter MP
					String id = getSetCheckField2(fs.fieldBeteiligterMp, umdRecord, nad, loc.NAD_C082_3039, true, null);
					String typ = getSetCheckField2(fs.fieldBeteiligterMpTyp, umdRecord, nad, loc.NAD_C082_3055, true,
							ValueCodecImpl.vd3055);

					// the first reference reuses the id/typ entries set above
					boolean first = true;
					for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
						String rff_1153 = getCheckQualifier(rff, loc.RFF_C506_1153, true, new String[]{"Z18", "Z19", "Z20"});

						if (StringTools.isNotNull(rff_1153)) {
							switch (rff_1153) {
							case "Z18":
							case "Z19":
							case "Z20":
								if (!first) {
									fs.fieldBeteiligterMp.addListAtt(umdRecord, id);
									fs.fieldBeteiligterMpTyp.addListAtt(umdRecord, typ);
								} else {
									first = false;
								}
								fs.fieldBeteiligterMpRff.addListAtt(umdRecord, getRequiredField(rff, loc.RFF_C506_1154));
								fs.fieldBeteiligterMpRffTyp.addListAtt(umdRecord, rff_1153);
								break;
							}

						}
					}

				}
					break;
				case "DP":
					readNAD_DP(nad, umdRecord, fs);
					break;
				case "DDO":
					KundenAnschriftRecord r = new KundenAnschriftRecord(nad_3035, nad, sg12);
					
					// Only one DDO address is kept. A second one is reported as a duplicate and
					// the first stays in place.
					if (dataStore.hausverwalter != null) {
						duplicateSegmentError(nad, fs.utmkTypAnschrift);
					} else {
						dataStore.hausverwalter = r;
					}
					break;

				case "Z09":
					KundenRecord kr = new KundenRecord(nad_3035, nad, sg12);
					dataStore.addKundeLieferant(kr);
					break;
				case "Z04":
					KundenAnschriftRecord ar = new KundenAnschriftRecord(nad_3035, nad, sg12);
					dataStore.addKundenAnschriftLieferant(ar);
					break;
				case "Z03":
					// Z03, Z07 and Z08 may each occur once; a repeat is reported and skipped. Z09,
					// Z04, Z25, Z26 and Z05 are collected as often as they appear.
					if (dataStore.hasMesslokationsadresse()) {
						duplicateSegmentError(nad, fs.fieldMstOrt);
						break;
					}
					UTM_MST_DATEN messAddr = readNAD_Z03(sg12, nad, fs);
					dataStore.addMesslokationsadresse(messAddr);
					break;
				case "Z25":
					kr = new KundenRecord(nad_3035, nad, sg12);
					dataStore.addKundeNetzbetreiber(kr);
					break;
				case "Z26":
					ar = new KundenAnschriftRecord(nad_3035, nad, sg12);
					dataStore.addKundenAnschriftNetzbetreiber(ar);
					break;
				case "Z07":
					if (dataStore.hasKundeMSB()) {
						duplicateSegmentError(nad, fs.utmkKndName);
						break;
					}
					kr = new KundenRecord(nad_3035, nad, sg12);
					dataStore.addKundeMSB(kr);
					break;
				case "Z08":
					if (dataStore.hasKundenAnschriftMSB()) {
						duplicateSegmentError(nad, fs.utmkVertreter1);
						break;
					}
					ar = new KundenAnschriftRecord(nad_3035, nad, sg12);
					dataStore.addKundenAnschriftMSB(ar);
					break;
				case "Z05":
					UTM_ABLESEKARTE ablesekarte = readNAD_Z05(sg12, nad, umdRecord, fs);
					dataStore.addAblesekarte(ablesekarte);
					break;
				}
		}
		return dataStore;
	}

}
