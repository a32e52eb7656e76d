package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {
	private final UTILMD_FieldStore fs;

	private SegmentDescriptor locSg8RFF = null;
	private SegmentDescriptor locSg8PIA = null;
	private SegmentGroup locSg9 = null;
	private SegmentDescriptor locSg9QTY = null;
	private SegmentDescriptor logSg9DTM = null;
	private SegmentGroup locSg10 = null;
	private SegmentDescriptor locSg10CCI = null;
	private SegmentDescriptor locSg10CAV = null;

	/**
	 * SEQ qualifiers for OBIS records. They select the allowed segment list and the type-specific
	 * rules.
	 */
	private enum OBIS_TYP {
		Z02, Z16, Z17, Z19, Z20, Z23, Z25, Z27, Z30, Z32, Z40, Z44, Z57, Z59, Z60, Z61
	}

	private abstract class AbstractRecord {
		protected final String seq_1229;
		protected final List<CheckerItem> allowedSegments;

		protected AbstractRecord(String seq_1229, List<CheckerItem> allowedSegments) {
			this.seq_1229 = seq_1229;
			this.allowedSegments = allowedSegments;
		}

		/*
		 * check if a passed checkValue is allowed in OBIS-Record (abstract class) and
		 * issue an error if it is not.
		 */
		protected boolean checkIfSupportedOnThisPosition(CheckerItem checkValue, SegmentData data,
				DataElementLocator locator) throws EdifactException {

			// A null list from the checker means every segment is allowed at this position.
			if (allowedSegments != null) {
				// Reports E_15 and returns false, so callers skip reading the value.
				if (!allowedSegments.contains(checkValue)) {
					String msg = "\"" + checkValue.description + "\" ist bei SEQ+" + seq_1229
							+ " laut MIG nicht vorgesehen";
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(locator), msg));
					return false;
				}
			}
			return true;
		}
	}

	private class ObisDatenRecord extends AbstractRecord {

		private String rff_value;

		private String rffZae = null;
		private String rffSmartmeter = null;
		private boolean isMengenumwerter = false;

		private String obis;
		private List<String> rffObis;

		private String obisPIdent;
		private String messprodukt;

		private String zwBez;

		private String obisZuord;
		private String zwVorkommaSt;
		private String zwNachkommaSt;
		private String produktDeail;

		//
		// Segment Group 9
		//

		private BigDecimal energieMenge;
		private BigDecimal korrekturfaktor;
		private Date energieMengeBegin;
		private Date energieMengeEnde;

		//
		// Segment Group 10
		//

		private String verbrauchsart;
		private String unterbrechbarkeit;
		private String waermenutzung;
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
		private String definitionTyp, definitionCode;
		private String auftraggeberMpTyp, auftraggeberMpId;

		/**
		 * Reads one SG8 OBIS record: PIA, then RFF, then the type-dependent required references,
		 * then SG9 and finally SG10. Problems are reported through errorHandler rather than
		 * stopping the parse.
		 */
		public ObisDatenRecord(SegmentGroupData sg8, String seq_1229, OBIS_TYP obisTyp, SegmentData seqSegment)
				throws EdifactException {

			super(seq_1229, CheckerMIG.getInstance().getAllowedList(obisTyp));

			// For Z44 the PIA is neither required nor read, so its OBIS code can only come from
			// RFF+Z10.
			if (obisTyp != OBIS_TYP.Z44) { // no PIA evaluation for Z44
				SegmentData[] pias = sg8.getSegments(locSg8PIA);
				if (pias.length <= 0) {
					requiredSegmentMissingWarning(sg8, locSg8PIA);
				} else {
					SegmentData pia = pias[0];

					// evaluate PIA (5) in all cases
					getCheckQualifier(pia, loc.PIA_4347, true, new String[] { "5" });

					// init values for all OBIS-Identified values
					obisPIdent = getField(pia, loc.PIA_C212a_7143, true);

					// Product identifiers Z11 and Z12 carry a measurement product, not an OBIS
					// code, so no OBIS parsing or 7143 check is done for them.
					if ("Z12".equals(obisPIdent)) {
						messprodukt = getCheckField2(fs.obisMessprodukt, pia, loc.PIA_C212a_7140, true, null);
					} else if ("Z11".equals(obisPIdent)) {
						messprodukt = getCheckField2(fs.obisMessprodukt, pia, loc.PIA_C212a_7140, true, null);
					} else {
						obis = getCheckField2(fs.fieldObis, pia, loc.PIA_C212a_7140, true, null);
						ObisCode obisCode = null;
						if (StringTools.isNotNull(obis)) {
							try {
								obisCode = new ObisCode(obis);
							} catch (EdisFormatException e) {
								String msg = "";
								if (StringTools.isNotNull(e.getMessage())) {
									msg = " (" + e.getMessage() + ")";
								}
								IEdifactDataElement errSegment = pia.getDataElement(loc.PIA_C212a_7140);
								errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, errSegment,
										"Ungültiger OBIS-Code " + obis + msg));
							}
						}

						// SRW is expected unless the OBIS code parsed and reports a medium, in
						// which case Z08 is expected. An unparseable OBIS code keeps the SRW
						// expectation.
						String expectedValue7143 = "SRW";
						if (obisCode != null) {
							if (obisCode.isMedium()) {
								expectedValue7143 = "Z08";
							}
						}
						getCheckQualifier(pia, loc.PIA_C212a_7143, true, new String[] { expectedValue7143 });
					}

					// check duplicates (error)
					if (pias.length > 1) {
						// Only the first PIA is evaluated. Only the second one is reported as a
						// duplicate; any further PIAs are not reported individually.
						duplicateSegmentError(pias[1], fs.fieldObis);
					}
				}
			}

			// check RFF references
			for (SegmentData rff : sg8.getSegments(locSg8RFF)) {

				// get required external Qualifier
				String rff_1153 = getField(rff, loc.RFF_C506_1153, true);

				if (StringTools.isNotNull(rff_1153)) {
					// All RFF references are validated against the same metering point field spec.
					I_EDIFACT_FieldSpec field = fs.obisRffZaehlpunkt;

					switch (rff_1153) {

						case "MG":
							getCheckRffMG_Z11(rff, field);
							// MG and Z11 share the same check, and the flag is taken from
							// whichever of the two comes last in the message.
							this.isMengenumwerter = false;
							break;

						case "AGK":
							getCheckRff_AGK(rff, field);
							break;

						case "Z10":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_RFF_OBIS, rff, loc.RFF_C506_1153)) { // reports an error if not supported
								String rffZ10 = getField(rff, loc.RFF_C506_1154, true);
								// RFF+Z10 supplies the OBIS code only when the PIA did not set
								// one, which is always the case for Z44. Any further Z10 values go
								// into rffObis, which stays null while there are none.
								if (StringTools.isNull(this.obis)) {
									this.obis = rffZ10;
								} else {
									if (this.rffObis == null) {
										this.rffObis = new ArrayList<>();
									}
									this.rffObis.add(rffZ10);
								}
							}
							break;

						case "Z11":
							getCheckRffMG_Z11(rff, field);
							this.isMengenumwerter = true;
							break;

						case "Z14":
							getCheckRff_Z14(rff, field);
							break;

						case "Z18":
							getCheckRff_Z18(rff, field, CheckerItem.OBIS_RFF_MALO);
							break;

						case "Z19":
							getCheckRff_X(rff, field, CheckerItem.OBIS_RFF_MESSLOKATION);
							break;

						case "Z20":
							getCheckRff_X(rff, field, CheckerItem.OBIS_RFF_TRANCHE);
							break;

						case "Z32":
							getCheckRff_X(rff, field, CheckerItem.OBIS_RFF_NETZLOKATION);
							break;

						case "Z38":
							getCheckRff_X(rff, field, CheckerItem.OBIS_RFF_STEUERBARE_RESSOURCE);
							break;
					} // switch rff_1153
				}
			}

			// required references depending on the OBIS-Type
			switch (obisTyp) {
				case Z19:
					// These checks depend on the values gathered from the RFF segments, so they
					// must run after the RFF loop.
					if (StringTools.isNull(this.rff_value)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, sg8,
								"RFF+Z19 Referenz auf die ID einer Messlokation ist erforderlich bei SEQ+Z19"));
					}
					break;

				case Z20:
					// SEQ+Z20 needs at least one device reference, either as a meter number or as
					// a smart meter reference.
					if (StringTools.isNull(this.rffZae) && StringTools.isNull(this.rffSmartmeter)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, sg8,
								"RFF+MG, RFF+Z11 oder RFF+Z14 Referenz auf die Gerätenummer ist erforderlich bei SEQ+Z20"));
					}
					break;
			}

			// evaluate SG9 group
			SegmentGroupData[] sg9s = sg8.getSegmentGroups(locSg9);

			// pull values from QTY first - these are without sub-loops!
			for (SegmentGroupData sg9 : sg9s) {
				SegmentData qty = sg9.getSegment(locSg9QTY);
				String qty_6063 = getField(qty, loc.QTY_C186_6063, true);

				if (StringTools.isNotNull(qty_6063)) {
					switch (qty_6063) {

						case "79":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ENERGIEMENGE, qty, loc.QTY_C186_6063)) { // reports an error if not supported
								if (energieMenge == null) {
									energieMenge = getNumberField(fs.fieldEnergieMenge, qty, loc.QTY_C186_6060, true);
								} else {
									duplicateSegmentError(qty, fs.fieldEnergieMenge);
								}
							}
							break;

						case "Z17":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_KORREKTURFAKTOR, qty, loc.QTY_C186_6063)) { // reports an error if not supported
								if (korrekturfaktor == null) {
									korrekturfaktor = getNumberField(fs.fieldEnergieMenge, qty, loc.QTY_C186_6060, true);
								} else {
									duplicateSegmentError(qty, fs.obisKorrekturfaktor);
								}
							}
							break;
					} // switch qty_6063
				}
			}

			// pull values from DTM - sub-loops possible
			for (SegmentGroupData sg9 : sg9s) {
				for (SegmentData dtm : sg9.getSegments(logSg9DTM)) {

					// Only 163 (begin) and 164 (end) are accepted. Both are gated by the
					// Energiemenge checker item, just as QTY+79 is.
					String dtm_2005 = getCheckQualifier(dtm, loc.DTM_C507_2005, true, new String[] { "163",
							"164" });

					if (StringTools.isNotNull(dtm_2005)) {
						switch (dtm_2005) {

							case "163":
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ENERGIEMENGE, dtm, loc.DTM_C507_2005)) { // reports an error if not supported
									if (this.energieMengeBegin == null) {
										// The format qualifier, 203 or 303, is checked before the
										// date is parsed.
										getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[] { "203", "303" });
										this.energieMengeBegin = getParseDTM(dtm); // write value
									} else {
										duplicateSegmentError(dtm, fs.fieldEnergieMBegin);
									}
								}
								break;

							case "164":
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ENERGIEMENGE, dtm, loc.DTM_C507_2005)) { // reports an error if not supported
									if (this.energieMengeEnde == null) {
										getCheckQualifier(dtm, loc.DTM_C507_2379, true, new String[] { "203", "303" });
										this.energieMengeEnde = getParseDTM(dtm); // write value
									} else {
										duplicateSegmentError(dtm, fs.fieldEnergieMEnde);
									}
								}
								break;
						} // switch dtm_2005
					}
				}
			}

			// evaluate SG10 group
			SegmentData cci = null;
			for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				cci = sg10.getSegment(locSg10CCI);
				SegmentData[] cavs = sg10.getSegments(locSg10CAV);

				// A CCI with a 7059 qualifier is dispatched on 7059. Without one it is dispatched
				// on its 7037 code.
				String de7059 = cci.getData(loc.CCI_7059);
				if (StringTools.isNotNull(de7059)) {

					switch (de7059) {

						case "11":
							// For Z60, CCI+11 carries product details. For every other type it
							// carries the register's digits before and after the decimal point,
							// which are read from the first CAV only.
							if (OBIS_TYP.Z60 == obisTyp) {
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_PRODUKT_DETAILS, cci, loc.CCI_7059)) { // reports an error if not supported
									produktDeail = getCheckField2(fs.obisProduktDetails, cci, loc.CCI_C240_7037, true, null);
								}
							} else {
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_VOR_UND_NACHKOMMASTELLEN_ZAEHLWERK, cci, loc.CCI_7059)) { // reports an error if not supported
									getCheckQualifier(cci, loc.CCI_C240_7037, true, new String[] { "Z33" });
									if (cavs.length <= 0) {
										requiredSegmentMissingWarning(sg10, locSg10CAV);
									} else {
										this.zwVorkommaSt = getCheckField2(fs.fieldZwVorkommaSt, cavs[0], loc.CAV_C889_7110, true, null);
										this.zwNachkommaSt = getCheckField2(fs.fieldZwNachkommaSt, cavs[0], loc.CAV_C889_7110b, true, null);
									}
								}
							}
							break;

						case "Z10":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_SCHWACHLASTFAEHGIKEIT, cci, loc.CCI_7059)) { // reports an error if not supported
								this.obisZuord = getCheckField2(fs.fieldObisZuord, cci, loc.CCI_C240_7037, true, null);
							}
							break;

						case "Z17":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_STROMVERBAUCHSART, cci, loc.CCI_7059)) { // reports an error if not supported
								for (SegmentData cav : cavs) {
									String value = getField(cav, loc.CAV_C889_7111, true);
									if (StringTools.isNotNull(value)) {
										// A CAV value is classified by the first list of values
										// that accepts it, in the order Verbrauchsart,
										// Unterbrechbarkeit, Waermenutzung, ArtEMob, so a value
										// valid in several lists only ever lands in the earliest
										// one. Only Verbrauchsart is checked for repeats; the
										// other three keep the last value seen.
										if (fs.fieldVerbrauchsart.failsLOV(version, value) == false) {
											if (verbrauchsart == null) {
												verbrauchsart = value;
											} else {
												// From version 5.2e on, repeated Verbrauchsart
												// values are joined with '#', for example "A" then
												// "B" gives "A#B"; earlier versions reject the
												// second value as a duplicate.
												if (ver.from52e) {
													verbrauchsart += "#" + value;
												} else {
													duplicateSegmentError(cci, fs.fieldVerbrauchsart);
												}
											}
										} else if (fs.fieldUnterbrechbarkeit.failsLOV(version, value) == false) {
											unterbrechbarkeit = value;
										} else if (fs.fieldWaermenutzung.failsLOV(version, value) == false) {
											waermenutzung = value;
										} else if (fs.obisArtEMob.failsLOV(version, value) == false) {
											artEMob = value;
										} else {
											invalidQualifierWarning(cav, loc.CAV_C889_7111, null); // issue a warning for unknown values
										}
									}
								}
							}
							break;

						case "Z26":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT, cci, loc.CCI_7059)) { // reports an error if not supported
								String cci_7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true, new String[] { "ZA7", "ZA8",
										"ZA9" });
								if (StringTools.isNotNull(cci_7037)) {
									// The number of purpose values allowed depends on the OBIS
									// type: 2 for Z16 and Z17, 1 for Z32, and 4 for all others.
									int maxSize;
									switch (obisTyp) {
										case Z16:
										case Z17:
											maxSize = 2;
											break;
										case Z32:
											maxSize = 1;
											break;
										default:
											maxSize = 4;
											break;
									}
									switch (cci_7037) {
										case "ZA7":
											this.verwWerteLF = extractVerwendungszweck(sg10, fs.fieldVerwWerteLF, maxSize);
											break;
										case "ZA8":
											this.verwWerteNB = extractVerwendungszweck(sg10, fs.fieldVerwWerteNB, maxSize);
											break;
										case "ZA9":
											this.verwWerteUENB = extractVerwendungszweck(sg10, fs.fieldVerwWerteUENB, maxSize);
											break;
									} // switch cci_7037
								}
							}
							break;

						case "Z27":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_VERWENDUNGSZWECK_WERTE, cci, loc.CCI_7059)) { // reports an error if not supported
								if (cavs.length <= 0) {
									requiredSegmentMissingWarning(sg10, locSg10CAV);
								} else {
									this.verwendungszweckWerte = getField(cavs[0], loc.CAV_C889_7111, true);

									// additional restriction for Z30
									if ((obisTyp == OBIS_TYP.Z30) && !"Z85".equals(this.verwendungszweckWerte)) {
										String msg = "Beim Segment SG10.CCI+Z27 - Verwendungszweck der Werte ist nur der Wert Z85 vorgesehen, gefunden: "
												+ this.verwendungszweckWerte;
										errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, cavs[0], msg));
									}
								}
							}
							break;

						case "Z38":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ZAEHLZEIT_REGISTER, cci, loc.CCI_7059)) { // reports an error if not supported
								this.zaehlZeitRegister = getCheckField2(fs.obisZaehlzeitRegister, cci, loc.CCI_C240_7037, true, null);
							}
							break;

						case "Z39":
						case "Z41":
						case "Z47":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ZAEHLZEIT, cci, loc.CCI_7059)) { // reports an error if not supported
								this.zaehlZeit = de7059;
								// The Zählzeit code is required only for Z39. For Z41 and Z47 it
								// is optional.
								this.zaehlZeitCode = getCheckField2(fs.obisZaehlzeitCode, cci, loc.CCI_C240_7037, "Z39".equals(de7059),
										null);
							}
							break;

						case "Z35":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_VERGLEICHSMESSUNG, cci, loc.CCI_7059)) { // reports an error if not supported
								if (cavs.length <= 0) {
									requiredSegmentMissingWarning(sg10, locSg10CAV);
								} else {
									// Every CAV is evaluated, so a repeated ZC9 or Z88 overwrites
									// the earlier value.
									for (SegmentData cav : sg10.getSegments(locSg10CAV)) {

										String cav_7111 = getCheckQualifier(cav, loc.CAV_C889_7111, true, new String[] { "ZC9",
												"Z88" });
										if (StringTools.isNotNull(cav_7111)) {
											switch (cav_7111) {
												case "ZC9":
													this.vergleichsmessung = getCheckField2(fs.obisVergleichsmessung, cav,
															loc.CAV_C889_7110, true, null);
													break;
												case "Z88":
													this.wertuebermittlung = getCheckField2(fs.obisWertuebermittlung, cav,
															loc.CAV_C889_7110, true, null);
													break;
											} // switch cav_7111
										}
									}
								}
							}
							break;

						case "Z52":
						case "Z53":
							if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_DEFINITION, cci, loc.CCI_7059)) { // reports an error if not supported
								this.definitionTyp = de7059;
								this.definitionCode = getCheckField2(fs.obisDefinitionCode, cci, loc.CCI_C240_7037, true, null);
							}
							break;

					} // switch de7059
				} else {
					String cci_7037 = cci.getData(loc.CCI_C240_7037);
					if (StringTools.isNotNull(cci_7037)) {
						switch (cci_7037) {
							case "ZB3":
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_AUFTRAGGEBENDER_MP, cci, loc.CCI_C240_7037)) { // reports an error if not supported
									for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
										I_EDIFACT_FieldSpec field = fs.obisAuftraggeberMpTyp;
										if (checkNoDuplicate(cav, field, this.auftraggeberMpTyp)) {
											this.auftraggeberMpTyp = getCheckField2(field, cav, loc.CAV_C889_7111, true, null);
											this.auftraggeberMpId = getCheckField2(fs.obisAuftraggeberMpId, cav, loc.CAV_C889_1131,
													true, null);
										}
									}
								}
								break;

							case "ZE4":
								if (cavs.length <= 0) {
									requiredSegmentMissingWarning(sg10, locSg10CAV);
								} else {
									for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
										// A repeated CAV is reported against the SEQ segment, yet
										// its value still overwrites the earlier one, so the last
										// CAV is kept.
										if (this.wertegranularitaet != null) {
											duplicateSegmentError(seqSegment, null);
										}
										this.wertegranularitaet = getCheckField2(fs.obisWertegranularitaet,
												cav, loc.CAV_C889_7111, true,
												null);
									}
								}
								break;

							case "Z63":
								if (checkIfSupportedOnThisPosition(CheckerItem.OBIS_ZAEHLWERKSBEZEICHNUNG, cci, loc.CCI_C240_7037)) { // reports an error if not supported
									this.zwBez = getCheckField2(fs.fieldZwBez, cci, loc.CCI_C240_7036, true, null);
								}
								break;

							case "ZA7":
							case "ZA8":
							case "ZA9":
								boolean extractCav = true;
								// In this branch the limit defaults to 4 for every type except
								// Z02, where ZA7 allows 3 and ZA8 or ZA9 allow 2. This differs
								// from the CCI+Z26 branch, where Z16, Z17 and Z32 are limited.
								int maxSize = 4;
								switch (obisTyp) {
									case Z02:
										maxSize = "ZA7".equals(cci_7037) ? 3 : 2;
										break;
									case Z59:
									case Z60:
									case Z61:
										// For Z59 to Z61 the result of this check is ignored. ZA7
										// and ZA8 are then passed to addToMarktrolle instead of
										// being read from the CAVs, but ZA9 is always read.
										checkIfSupportedOnThisPosition(CheckerItem.OBIS_FUER_MARKTROLLE_RELEVANT, cci,
												loc.CCI_C240_7037);
										extractCav = false; // do not pick information for these OBIS-TYPEN
										break;
								}
								switch (cci_7037) {
									case "ZA7":
										if (extractCav) {
											this.verwWerteLF = extractVerwendungszweck(sg10, fs.fieldVerwWerteLF, maxSize);
										} else {
											addToMarktrolle(cci_7037);
										}
										break;
									case "ZA8":
										if (extractCav) {
											this.verwWerteNB = extractVerwendungszweck(sg10, fs.fieldVerwWerteNB, maxSize);
										} else {
											addToMarktrolle(cci_7037);
										}
										break;
									case "ZA9":
										this.verwWerteUENB = extractVerwendungszweck(sg10, fs.fieldVerwWerteUENB, maxSize);
										break;
								} // switch cci_7037
								break;

						} // switch cci_7037
					}
				}
			}

			// Verwendungszweck nicht vorhanden
			if (obisTyp == OBIS_TYP.Z27 && verwWerteLF == null && verwWerteNB == null && verwWerteUENB == null) {
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, cci != null ? cci : seqSegment, "Segment SG10.CCI+Z26 - OBIS Daten f\u00fcr Marktrolle relevant fehlt"));
			}

		}
	}

}
