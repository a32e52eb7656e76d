package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.Collection;

class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
	/**
	 * Inner record classes pass this field to the checkers, because inside them "this" would be
	 * the record and not the message handler.
	 */
	private final AbstractMessageHandler handlerInstance = this;
	private final UTILMD_FieldStore fieldStore;

	private enum D1153 {
		NULL, UNKNOWN, AAV, AVE, AUU, MG, Z05, TN, ACW, Z07, AVC, Z01, Z10, Z12, Z11, Z13, Z14, Z15, Z16
	};

	private static final String2Enum<D1153> d1153 = new String2Enum<D1153>(D1153.values());

	private enum D7037 {
		NULL, UNKNOWN, DELETE, 
		E03, E04, E12, E13, 
		Z12, Z15, Z16, Z17, Z18, Z21, Z22, Z23, Z25, Z26, Z27, Z28, Z30, Z31, Z32, Z33, Z34, 
		E01, Z10, E02, Y01, Y02, E17, Z08, Z09, 
		Z59, Z60, Z63, Z64, Z67, Z68, 
		Z69, Z70, Z71, Z72, Z75, Z76,
		Z78, Z82, Z83, Z84, Z85;

		/**
		 * UNKNOWN counts as not null here. Only Java null and the NULL constant give false.
		 */
		public static boolean isNotNull(final D7037 d7037) {
			return d7037 != null && d7037 != NULL;
		}
	};

	private static final String2Enum<D7037> d7037 = new String2Enum<D7037>(D7037.values());

	private enum D7111 {
		NULL, UNKNOWN, 
		Z30, Z58, ETZ, ZTZ,
		NTZ, ERZ, ZRZ, 
		MIW, MPW, MBW, MUW, DMU, TMU, ZMU, 
		GSM, ETH, PLC, PST, DSL, LTE, RSU, TSU
	};

	private static final String2Enum<D7111> d7111 = new String2Enum<D7111>(D7111.values());

	private SegmentDescriptor locSg8RFF = null;
	private SegmentGroup locSg10 = null;
	private SegmentDescriptor locSg10CCI = null;
	private SegmentDescriptor locSg10CAV = null;

	private class WandlerMengenumwerterDatenRecord extends ZaeReferencingRecord {
		Collection<String> wandlerNrs = new ArrayList<String>();
		private String wdlKonst;
		private String wdlArt;
		private final boolean isMengenumwerter;

		/**
		 * Builds a record with isMengenumwerter set to false.
		 */
		WandlerMengenumwerterDatenRecord(final SegmentGroupData sg8) throws EdifactException {
			this(sg8, false);
		}
		
		WandlerMengenumwerterDatenRecord(final SegmentGroupData sg8, final boolean isMengenumwerter) throws EdifactException {
			this.isMengenumwerter = isMengenumwerter;
			for (final SegmentData rff : sg8.getSegments(locSg8RFF)) {
				// Only MG references are collected; other qualifiers fall to default and are
				// skipped here.
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.MG)) {
				case MG:
					rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
					break;
				default:
					//nothing
				}
			}

			for (final SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				final SegmentData cci = sg10.getSegment(locSg10CCI);
				boolean isZ25 = false;
				boolean isZ64 = false;
				switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, D7037.Z25, D7037.Z64)) {
				case Z25:
					isZ25 = true;
					break;
				case Z64:
					isZ64 = true;
					break;
				default: 
					//nothing
				}
				// Only Z25 and Z64 groups are read. A Z64 group gives numbers and type but never
				// the constant.
				if(isZ64 || isZ25) {
					for (final SegmentData cav : sg10.getSegments(locSg10CAV)) {
						final D7111 de7111 = d7111.getCheckWithList(cav, loc.CAV_C889_7111, handlerInstance, D7111.Z30, D7111.MIW,
									D7111.MPW, D7111.MBW, D7111.MUW, D7111.DMU, D7111.TMU, D7111.ZMU);
						switch (de7111) {
							case Z30: {
								final String wdlNr = getCheckField2(fieldStore.fieldWandlerNr, cav, loc.CAV_C889_7110, true, null,
										loc.CAV_C889_7110b);
								// Every Z30 number is kept, so one Wandler may carry several
								// numbers. The Komm and Tse records instead report a second Z30 as
								// duplicate data.
								if (wdlNr != null)
									wandlerNrs.add(wdlNr);
								break;
							}
							case MIW:
							case MPW:
							case MBW:
							case MUW:
							case DMU:
							case TMU:
							case ZMU:
								// A second type code is reported as duplicate, and the first one
								// is kept.
								if (wdlArt != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									wdlArt = de7111.name();
								}
								// The constant is read only in a Z25 group, and the first one
								// found wins. A later constant is ignored without a duplicate
								// error, unlike the type code.
								if (isZ25 && wdlKonst == null) {
									wdlKonst = getCheckField2(fieldStore.fieldWandlerKonst, cav, loc.CAV_C889_7110, false, null);
								}
								break;
							default:
								//nothing
						}
					}
				}
			}
		}

		@Override
		protected boolean isAssigned(final ZaehlerDatenRecord rec) {
			// Never reports a meter as already holding Wandler data, and the assignment error
			// below is empty, so Wandler data may be attached to several meters.
			return false;
		}

		@Override
		protected void assign(final ZaehlerDatenRecord rec, final SegmentData rffAssign) throws EdifactException {
			rec.setWdl(this, rffAssign);
		}

		@Override
		protected void showAssignmentError() throws EdifactException {
			// nothing, no error for wandler
		}

		void writeTo(final ECOUNT_Element wdlElem) throws XMLException, EdifactException {
			final boolean isWdl = wdlElem instanceof UTM_WANDLER_DATEN;
			// The MG reference list is written only on UTM_WANDLER_DATEN elements.
			if (isWdl && rffMG != null && !rffMG.isEmpty()) {
				final String value = rffMG.buildValuesList();
			fieldStore.wdlRffZaehler.setAtt(wdlElem, value);
			}
			// Detail fields are used for Wandler and meter elements. All other elements get the
			// summary fields.
			final boolean isDetail = isWdl || (wdlElem instanceof UTM_ZAEHLER_DATEN);
			// other Wandlerfelder:
			if (wandlerNrs != null) {
				final StringBuilder sb = new StringBuilder();
				for (final String s : wandlerNrs) {
					if (sb.length() > 0) {
						// Uses the field's list separator when it is a list, otherwise "#". For
						// example, numbers "A" and "B" become "A#B". An empty collection still
						// writes an empty string.
						sb.append(fieldStore.fieldWandlerNr.isList() ? fieldStore.fieldWandlerNr.getListSeparator() : "#");
					}
					sb.append(s);
				}
				setAttribute(wdlElem, sb.toString(), fieldStore.fieldWandlerNr, fieldStore.zaeWandlerNr, isDetail, false);
			}
			setAttribute(wdlElem, wdlArt, fieldStore.fieldWandlerArt, fieldStore.zaeWandlerArt, isDetail, false);
			setAttribute(wdlElem, wdlKonst, fieldStore.fieldWandlerKonst, fieldStore.zaeWandlerKonst, isDetail, false);
		}

	}

	private class KommDatenRecord extends ZaeReferencingRecord {
		private String gerNr = null;
		private String kommEinricht = null;

		KommDatenRecord(final SegmentGroupData sg8) throws EdifactException {
			for (final SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.MG)) {
				case MG:
					rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
					break;
				default:
					//nothing
				}
			}
			
			for (final SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				final SegmentData cci = sg10.getSegment(locSg10CCI);
				// Only Z26 groups carry communication data. Any other CCI code skips the whole
				// group.
				switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, D7037.Z26) ) {
				case Z26:
					for (final SegmentData cav : sg10.getSegments(locSg10CAV)) {
						final D7111 de7111 = d7111.getCheckWithList(cav, loc.CAV_C889_7111, handlerInstance, D7111.Z30, D7111.GSM,
									D7111.ETH, D7111.PLC, D7111.PST, D7111.DSL, D7111.LTE);
						switch (de7111) {
							case Z30:
								// A second device number in the same record is reported as
								// duplicate, and the first is kept.
								if (gerNr != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									gerNr = getCheckField2(fieldStore.fieldKommEinrichtNr, cav, loc.CAV_C889_7110, true, null,
											loc.CAV_C889_7110b);
								}
								break;
							case GSM:
							case ETH:
							case PLC:
							case PST:
							case DSL:
							case LTE:
								if (kommEinricht != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									kommEinricht = de7111.name();
								}
								break;
							default:
								//nothing
						}
					}
					break;
				default:
					//nothing
				}
			}
		}

		@Override
		protected boolean isAssigned(final ZaehlerDatenRecord rec) {
			// A meter counts as assigned once it holds any Komm record.
			return rec.komm != null;
		}

		@Override
		protected void assign(final ZaehlerDatenRecord rec, final SegmentData rffAssign) throws EdifactException {
			rec.setKomm(this, rffAssign);
		}

		@Override
		protected void showAssignmentError() throws EdifactException {
			// nothing
		}
		
		public void writeTo(final ECOUNT_Element kommElem) throws XMLException, EdifactException {
			final boolean isKomm = (kommElem instanceof UTM_KOMM_DATEN);
			if (rffMG != null && !rffMG.isEmpty()) {
				if (isKomm) {
					fieldStore.kommRffZaehler.setAtt(kommElem, rffMG.buildValuesList());
				} else if (kommElem instanceof UMD_RECORD) {
					final String nr = fieldStore.fieldZnr.getAtt(kommElem);
					if (StringTools.isNull(nr))
						fieldStore.fieldZnr.setAtt(kommElem, rffMG.buildValuesList());
				}
			}
			// Detail fields are used for Komm and Zaehlpunkt elements.
			final boolean isDetail = isKomm || (kommElem instanceof UTM_ZAEHLPUNKT_DATEN);
			setAttribute(kommElem, gerNr, fieldStore.fieldKommEinrichtNr, fieldStore.zaeKommEinrichtNr, isDetail);
			setAttribute(kommElem, kommEinricht, fieldStore.fieldKommEinricht, fieldStore.zaeKommEinricht, isDetail);
		}

		@Override
		public String toString() {
			// Absent parts are left out. For example, gives "Komm [Nr: 123, Typ: GSM]", or "Komm
			// []" when both are missing.
			return "Komm [" + (gerNr != null ? "Nr: " + gerNr + ", " : "") + (kommEinricht != null ? "Typ: " + kommEinricht : "") + "]";
		}

	}

	private class TseDatenRecord extends ZaeReferencingRecord {
		private String gerNr = null;
		private String techSTE;
		
		TseDatenRecord(final SegmentGroupData sg8) throws EdifactException {
			for (final SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.MG)) {
				case MG:
					rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
					break;
				default:
					//nothing
				}
			}
			
			for (final SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				final SegmentData cci = sg10.getSegment(locSg10CCI);
				// Only Z27 groups carry control unit data. Any other CCI code skips the whole
				// group.
				switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, D7037.Z27) ) {
				case Z27:
					for (final SegmentData cav : sg10.getSegments(locSg10CAV)) {
						final D7111 de7111 = d7111.getCheckWithList(cav, loc.CAV_C889_7111, handlerInstance, D7111.Z30, D7111.RSU,
									D7111.TSU);
						switch (de7111) {
							case Z30:
								if (gerNr != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									gerNr = getCheckField2(fieldStore.fieldTechSteGerNr, cav, loc.CAV_C889_7110, true, null,
											loc.CAV_C889_7110b);
								}
								break;
							case RSU:
							case TSU:
								if (techSTE != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									techSTE = de7111.name();
								}
								break;
							default:
								//nothing
						}
					}
					break;
				default:
					//nothing
				}
			}
		}

		@Override
		protected boolean isAssigned(final ZaehlerDatenRecord rec) {
			return rec.hasTse();
		}

		@Override
		protected void assign(final ZaehlerDatenRecord rec, final SegmentData rffAssign) throws EdifactException {
			rec.setTse(this, rffAssign);
		}

		@Override
		protected void showAssignmentError() throws EdifactException {
			// nothing
		}

		public void writeTo(final ECOUNT_Element tseElem) throws XMLException, EdifactException {
			// True only for UTM_TECH_STE_DATEN elements. Only those receive the MG reference list.
			final boolean isKomm = tseElem instanceof UTM_TECH_STE_DATEN;
			if (isKomm && rffMG != null && !rffMG.isEmpty()) {
				fieldStore.tseRffZaehler.setAtt(tseElem, rffMG.buildValuesList());
			}
			final boolean isDetail = isKomm || (tseElem instanceof UTM_ZAEHLPUNKT_DATEN);
			setAttribute(tseElem, gerNr, fieldStore.fieldTechSteGerNr, fieldStore.zaeTechSteGerNr, isDetail);
			setAttribute(tseElem, techSTE, fieldStore.fieldTechSTE, fieldStore.zaeTechSTE, isDetail);
		}
	}

}
