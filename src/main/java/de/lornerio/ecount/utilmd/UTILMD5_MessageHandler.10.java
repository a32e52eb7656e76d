package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class UTILMD5_MessageHandler extends
		UTILMD_MessageHandlerBase {
	private static boolean WRITE_ALL_DETAIL_ELEMS = true;
	/**
	 * Lets the inner record class pass the outer handler to the qualifier checks.
	 */
	private final AbstractMessageHandler handlerInstance = this;
	private final UTILMD_FieldStore fieldStore;
	
	private enum D1153 {
		NULL, UNKNOWN, AAV, AVE, AUU, MG, Z05, TN /* Transaktionsnummer */, ACW, Z07, AVC, Z01, Z10, Z12, Z11, Z13, Z14, Z15, Z16;		
	}
	private static final String2Enum<D1153> d1153 = new String2Enum<D1153>(D1153.values());
	
	private enum D7037 {
		NULL, UNKNOWN, DELETE, E03, E04, E12, E13, Z12, Z15, Z16, Z17, Z18, Z21, Z22, Z23, Z25, Z26, Z27, Z28, 
		Z30, Z31, Z32, Z33, Z34, E01, Z10, E02, Y01, Y02, E17, Z08, Z09, Z59, Z60, Z63, Z64, Z67, Z68, Z69, Z70, Z71, Z72, Z75, Z76, Z78, Z82, Z83, Z84, Z85;
		public static boolean isNotNull(D7037 qual) {
			return qual != null && qual != D7037.NULL;
		}
	}
	private static final String2Enum<D7037> d7037 = new String2Enum<D7037>(D7037.values());
	
	private enum D7059 {
		NULL, UNKNOWN, _15, Z01, Z11, Z13, Z15;
	}
	private static final String2Enum<D7059> d7059 = new String2Enum<D7059>(D7059.values());
	
	private enum D7111 {
		NULL, UNKNOWN, Z30, Z58, ETZ, ZTZ, NTZ, ERZ, ZRZ, MIW, MPW, MBW, MUW, DMU, TMU, ZMU, GSM, ETH, PLC, PST, DSL, LTE, RSU, TSU
	}
	private static final String2Enum<D7111> d7111 = new String2Enum<D7111>(D7111.values());
	
	private final Set<String> lovZaeArt = new HashSet<String>();

	//GroupLocators
	private SegmentDescriptor locSg8RFF = null;
	private SegmentGroup locSg10 = null;
	private SegmentDescriptor locSg10CCI = null;
	private SegmentDescriptor locSg10CAV = null;
	
	private enum MSB_MDL {
		MSB, MDL
	}

	/**
	 * Collects one meter's data from an SG8 group, or holds only a meter number as a pseudo
	 * record, and writes it to an element via writeTo.
	 */
	private class ZaehlerDatenRecord {
		final SegmentGroupData sg8;
		String zaeNr = null;
		final Collection<SegmentData> rffAVE = new ArrayList<SegmentData>();
		final Collection<String> rffZpt = new ArrayList<String>();
		SegmentData cavGerNr;
		
		private List<WandlerMengenumwerterDatenRecord> wdl = new ArrayList<WandlerMengenumwerterDatenRecord>();
		private List<KommDatenRecord> komm;
		private List<TseDatenRecord> tse = new ArrayList<TseDatenRecord>();
		private MsbMdlDatenRecord msb = null;
		private MsbMdlDatenRecord mdl = null;
		
		private String zaeArt;
		private String zaeArt2; // UTILMD 5.1a+
		private String zaeTyp;
		private String zaeTarifAnz;
		private String zaeEnRicht;
		private String befestArt;
		private String mwErfass;
		private String rffSmGw;
		private String fernschaltung;
				
		void setWdl(final WandlerMengenumwerterDatenRecord wdl, final SegmentData rff)
				throws EdifactException {
			this.wdl.add(wdl);
		}
		void setKomm(final KommDatenRecord komm, final SegmentData rff)
				throws EdifactException {
			// The list is created on first use, so null means no communication records. writeTo
			// checks for this.
			if (this.komm == null)
				this.komm = new ArrayList<KommDatenRecord>();
			this.komm.add(komm);
		}
		
		void setTse(final TseDatenRecord tse, final SegmentData rff)
				throws EdifactException {
			this.tse.add(tse);
		}
		
		void setMsbMdl(final MsbMdlDatenRecord msbMdl, final SegmentData rff)
				throws EdifactException {
			switch (msbMdl.msbMdl) {
			case MDL :
				if (this.mdl == null) {
					mdl = msbMdl;
				} else {
					// A second MDL replaces the kept one only when the kept entry has messZV "JA"
					// and the new one "NEIN" (case ignored). Every other repeat is dropped without
					// a warning, unlike MSB.
					if ("JA".equalsIgnoreCase(mdl.messZV) && "NEIN".equalsIgnoreCase(msbMdl.messZV)) {
						mdl = msbMdl;
					}
				}
				break;
			case MSB :
				// The first MSB always stays. Later ones only raise an E_35 warning, and the text
				// depends on whether the repeat equals the kept one.
				if (this.msb == null) {
					msb = msbMdl;
				} else {
					if (this.msb.equals(msbMdl)){
						errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, rff,"Doppelte Zuordnung von Messstellenbetreiber "
								+ this.msb.mpId + " zu Zähler " + zaeNr));
					} else {
						errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, rff,"Doppelte Referenzen von Messstellenbetreibern ("
								+ this.msb.mpId + ", " + msbMdl.mpId + ") zu Zähler " + zaeNr));
					}
				}
				
				break;
			}
		}
		
		ZaehlerDatenRecord(final String zaeNr) {
			this.zaeNr = zaeNr;
			this.sg8 = null; // without segment group data the record is written as pseudo record
		}
		
		/**
		 * Reads the SG10 CCI/CAV characteristics first, then the SG8 RFF references. Each
		 * single-valued field keeps its first occurrence.
		 */
		ZaehlerDatenRecord(final SegmentGroupData sg8)
				throws EdifactException {
			this.sg8 = sg8;
			for (final SegmentGroupData sg10 : sg8
					.getSegmentGroups(locSg10)) {
				for (final SegmentData cci : sg10
						.getSegments(locSg10CCI)) {
					// Only CCI segments whose 7059 resolves to NULL are evaluated. Any other value
					// matches no case and the segment is skipped.
					switch ((D7059) d7059.getCheckWithList(cci,
							loc.CCI_7059, handlerInstance,
							new D7059[] { D7059.NULL })) {
					case NULL :
						switch ((D7037) d7037.getCheckWithList(cci,
								loc.CCI_C240_7037,
								handlerInstance,
								new D7037[] {
										D7037.E12,
										D7037.E13, D7037.Z28
								})) {
						case E13 :
							// Gerätenummer / Fernschaltung / Zählerart / Tarifanzahl / Energierichtung
							for (final SegmentData cav : sg10
									.getSegments(locSg10CAV)) {
								final D7111 c889_7111 = (D7111) d7111.get(cav, 
										loc.CAV_C889_7111);
								switch (c889_7111) {
								case Z30:
									// A second Z30 is reported as a duplicate, and the first meter
									// number and its CAV are kept.
									if (cavGerNr != null) {
										duplicateSegmentError( cav, fieldStore.fieldZnr);
										break;
									}
									cavGerNr = cav;
									zaeNr = getCheckField2(
											fieldStore.fieldZnr,
											cav,
											loc.CAV_C889_7110,
											true, null);
									// The second part is appended raw to the checked number, e.g.
									// "123" + "45" gives "12345". If the first part is null, the
									// second part alone becomes the number.
									final String tmp = cav.getData(loc.CAV_C889_7110b); // not null-checked, we use its raw data
									if (tmp != null) {
										if (zaeNr == null)
											zaeNr = tmp;
										else
											zaeNr += tmp;
									}
									break;
								case ETZ:
								case ZTZ:
								case NTZ:
									zaeTarifAnz = c889_7111.name();
									break;
								case ERZ:
								case ZRZ:
									zaeEnRicht = c889_7111.name();
									break;
								case Z58:
									fernschaltung = getCheckField2(
											fieldStore.fieldFernschaltung,
											cav,
											loc.CAV_C889_7110,
											true, null);
									break;
								default :
									// An empty code from U51a on means meter type. A code in
									// lovZaeArt means meter kind. Anything else is a qualifier
									// warning.
									final String c889_7110 = cav.getData(loc.CAV_C889_7111);
									if (StringTools.isNull(c889_7110) && 
										version.from(UTILMD_Version.UTILMD_VERSION.U51a)) {
										zaeTyp = getCheckField2(
												fieldStore.fieldZaeTyp, cav,
												loc.CAV_C889_7110,
												true, null);
									} else if (lovZaeArt.contains(c889_7110)) {
										// A second meter kind is reported, and the first value is
										// kept.
										if (zaeArt != null) {
											duplicateDataError(cav, loc.CAV_C889_7111);
											break;
										}
										zaeArt = getCheckField2(
												fieldStore.fieldZaeArt, cav,
												loc.CAV_C889_7111,
												true, null);
										if (version.from(UTILMD_Version.UTILMD_VERSION.U51a)) {
											zaeArt2 = getCheckField2(
												fieldStore.fieldZaeArt2, cav,
												loc.CAV_C889_7110,
												false, null);
											// A group mismatch between the type entry and the kind
											// is only a warning. Both values are kept and written.
											if (StringTools.isNotNull(zaeArt2)) {
												final EDIFACT_LovEntry lovEntry = fieldStore.fieldZaeArt2.getLovEntry(zaeArt2);
												if (lovEntry != null && lovEntry.grp != null) {
													if (!zaeArt.equals(lovEntry.grp)) {
														invalidQualifierWarning(cav, loc.CAV_C889_7110, "Zählerart " + zaeArt + " passt nicht zu Zählertyp " + zaeArt2 + ", " + lovEntry.grp + " erwartet", null);
													}
												}
											} 
										} else {
											zaeTyp = getCheckField2(
													fieldStore.fieldZaeTyp, cav,
													loc.CAV_C889_7110,
													false, null);
											if (StringTools.isNotNull(zaeTyp)) {
												final EDIFACT_LovEntry lovEntry = fieldStore.fieldZaeTyp.getLovEntry(zaeTyp);
												if (lovEntry != null && lovEntry.grp != null) {
													if (!zaeArt.equals(lovEntry.grp)) {
														invalidQualifierWarning(cav, loc.CAV_C889_7110, "Falsche Zählerart " + zaeArt + " passt nicht zu Zählertyp " + zaeTyp + ", " + lovEntry.grp + " erwartet", null);
													}
												}
											}
										}
									} else {
										invalidQualifierWarning(cav.getDataElement(loc.CAV_C889_7111));
									}
								}
								
							}
							break;
						case Z28 : // Befestigungsart
							final SegmentData[] data = sg10.getSegments(locSg10CAV);
							// Z28 and E12 need at least one CAV. The first CAV's value is kept,
							// and each further one is reported as a duplicate.
							if (data.length > 0) {
								for (final SegmentData cav : data) {
									if (befestArt != null) {
										duplicateSegmentError( cav, fieldStore.fieldBefestArt);
									} else {										
										befestArt = getCheckField2(
											fieldStore.fieldBefestArt, cav, loc.CAV_C889_7111, true, null);
									}
								}
							} else {
								requiredSegmentMissingError(cci, locSg10CAV);
							}
							break;
						case E12 : // Art der Messwerterfassung
							final SegmentData[] data2 = sg10.getSegments(locSg10CAV);
							if (data2.length > 0) {
								for (final SegmentData cav : data2) {
									if (mwErfass != null) {
										duplicateSegmentError( cav, fieldStore.fieldMwErfass);
									} else {										
										mwErfass = getCheckField2(
											fieldStore.fieldMwErfass, cav, loc.CAV_C889_7111, true, null);
									}
								}
							} else {
								requiredSegmentMissingError(cci, locSg10CAV);
							}
							break;
						}
					}
				}
			}
			
			for (final SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch ((D1153) d1153.getCheckWithList(rff,
						loc.RFF_C506_1153,
						UTILMD5_MessageHandler.this.handlerInstance,
						new D1153[] { D1153.AVE, D1153.Z14 })) {
				case Z14 : // SMGW
					rffSmGw = getCheckField2(
							fieldStore.zaeRffSmGw, 
							rff,
							loc.RFF_C506_1154, true, null);
					break;
				case AVE : 
					final String zptBez = getCheckField2(
							fieldStore.zaeRffZaehlpunkt,
							rff,
							loc.RFF_C506_1154, true, null);
					// References are stored only when the value is non-null, so rffAVE and rffZpt
					// stay aligned entry for entry.
					if (zptBez != null) {
						rffAVE.add(rff);
						rffZpt.add(zptBez);
					}
					break ;
				}
			}
		}
		
		void writeTo(final ECOUNT_Element zaeDatenElem)
				throws EdifactException, XMLException {
			final boolean isDetail = zaeDatenElem instanceof UTM_ZAEHLER_DATEN;
			// Only detail elements carry the pseudo flag: "N" when built from SG8 data, "J" when
			// built from a meter number alone.
			if (isDetail) {
				fieldStore.zaePseudo.setAtt(zaeDatenElem, (null != sg8 ? "N" : "J"));
			}
			
			// Joins the metering point IDs with the field's separator and no leading separator,
			// e.g. ["A","B"] gives "A" + sep + "B". An empty list gives an empty string.
			final StringBuilder sb=new StringBuilder();
			for (final String s : rffZpt) {
				if (sb.length()>0)
					sb.append(fieldStore.zaeRffZaehlpunkt.getListSeparator());
				sb.append(s);
			}
			setAttribute(zaeDatenElem, sb.toString(), 
					null, 
					fieldStore.zaeRffZaehlpunkt, 
					isDetail);
			setAttribute(zaeDatenElem, zaeArt,
					fieldStore.fieldZaeArt, fieldStore.zaeZaehlerart, isDetail);
			setAttribute(zaeDatenElem, zaeTyp,
					fieldStore.fieldZaeTyp, fieldStore.zaeZaehlertyp, isDetail);
			// The second meter kind is written only from U51a on, matching the version check used
			// when it is parsed.
			if (version.from(UTILMD_Version.UTILMD_VERSION.U51a)) {
				setAttribute(zaeDatenElem, zaeArt2,
						fieldStore.fieldZaeArt2, fieldStore.zaeZaehlerart2, isDetail);
			}
			setAttribute(zaeDatenElem, zaeNr,
					fieldStore.fieldZnr, fieldStore.zaeZaehlernummer, isDetail);
			setAttribute(zaeDatenElem, zaeTarifAnz,
					fieldStore.fieldZaeTarifAnz, fieldStore.zaeTarifAnz, isDetail);
			setAttribute(zaeDatenElem, zaeEnRicht,
					fieldStore.fieldZaeEnRicht, fieldStore.zaeZaeEnRicht, isDetail);
			setAttribute(zaeDatenElem, fernschaltung,
					fieldStore.fieldFernschaltung, fieldStore.zaeFernschaltung, isDetail);
			setAttribute(zaeDatenElem, befestArt,
					fieldStore.fieldBefestArt, fieldStore.zaeBefestArt, isDetail);
			setAttribute(zaeDatenElem, mwErfass,
					fieldStore.fieldMwErfass, fieldStore.zaeMesswerterfassung, isDetail);
			setAttribute(zaeDatenElem, rffSmGw,
					fieldStore.fieldZaeRffSmGw, fieldStore.zaeRffSmGw, isDetail);
			
			if (WRITE_ALL_DETAIL_ELEMS) {
				return;
			}
			for (final WandlerMengenumwerterDatenRecord w : wdl) {
				w.writeTo(zaeDatenElem);
			}
			if (komm != null) {
				for (final KommDatenRecord k : komm) {
					k.writeTo(zaeDatenElem);
				}
			}
			for (final TseDatenRecord t : tse) {
				t.writeTo(zaeDatenElem);
			}
			if (msb != null) {
				msb.writeTo(zaeDatenElem);
			}
			if (mdl != null) {
				mdl.writeTo(zaeDatenElem);
			}
		}
		
		public boolean hasMsbMdl(final MSB_MDL msbMdl) {
			switch (msbMdl) {
			case MDL : return mdl != null;
			case MSB : return msb != null;
			}
			// Reached only by an MSB_MDL value with no case above. A null argument throws
			// NullPointerException at the switch instead.
			throw new RuntimeException("Invalid type " + msbMdl);
		}
		
		public boolean hasTse() {
			// Safe for a null list as well as for an empty one.
			return this.tse != null && !this.tse.isEmpty();
		}
	}

}
