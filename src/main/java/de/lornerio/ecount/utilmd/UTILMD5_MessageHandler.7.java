package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Numeric EDIFACT codes in the enums below carry a leading underscore because a Java identifier
 * cannot begin with a digit.
 */
class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
	/** Reference to this handler for use inside the inner record classes */
	private final AbstractMessageHandler handlerInstance = this;
	private final UTILMD_FieldStore fieldStore;
	
	// Enum Definitions
	/** D_1153 Referenz - Qualifier */
	private static enum D1153 {
		NULL, UNKNOWN, 
		AAV, 
		AVE, 
		AUU, 
		MG, 
		Z05, 
		TN, 
		ACW,
		Z07, 
		AVC, 
		Z01, 
		Z10, 
		Z12, 
		Z11, 
		Z13, 
		Z14, 
		Z15, 
		Z16
	}
	private static final String2Enum<D1153> d1153 = new String2Enum<D1153>(D1153.values());
	
	/** D_6063 Mengenart - Qualifier */
	private static enum D6063 {
		NULL, UNKNOWN, 
		_265, 
		Z08, 
		_31, 
		Y02, 
		Z03, 
		Z07, 
		Z09, 
		Z10, 
		Z11, 
		Z12, 
		Z13, 
		Z14, 
		Z15, 
		Z16,	
		_11,
		_79
	}
	private static final String2Enum<D6063> d6063 = new String2Enum<D6063>(D6063.values());
	
	/** D_7037 Merkmal, Codierter Wert - Qualifier */
	private static enum D7037 {
		NULL, UNKNOWN,
		DELETE,
		E03, 
		E04,
		E12,
		E13, 
		Z12,
		Z15,
		Z16,
		Z17,
		Z18,
		Z21,
		Z22,
		Z23,
		Z25,
		Z26,
		Z27,
		Z28,
		Z30,
		Z31,
		Z32,
		Z33,
		Z34,
		E01,
		Z10,
		E02,
		Y01,
		Y02,
		E17,
		Z08,
		Z09,
		Z59,
		Z60,
		Z63,
		Z64,
		Z67,
		Z68,
		Z69,
		Z70, 
		Z71,
		Z72,
		Z75,
		Z76,
		Z78,
		Z82,
		Z83,
		Z84,
		Z85;
		/**
		 * Treats both a Java null and the NULL constant as "no value".
		 */
		public static boolean isNotNull(D7037 d) { return (d != null && d != D7037.NULL); }
	}
	private static final String2Enum<D7037> d7037 = new String2Enum<D7037>(D7037.values());
	
	/** D_7059 Klasse Code - Qualifier */
	private static enum D7059 {
		NULL, UNKNOWN,
		_15,
		Z01, 
		Z11,
		Z13,
		Z15
	}
	private static final String2Enum<D7059> d7059 = new String2Enum<D7059>(D7059.values());	

	private SegmentDescriptor locSg8RFF = null;
	private SegmentDescriptor locSg8PIA = null;
	
	private SegmentGroup locSg9 = null;
	private SegmentDescriptor locSg9QTY = null;
	
	private SegmentGroup locSg10 = null;
	private SegmentDescriptor locSg10CCI = null;
	private SegmentDescriptor locSg10CAV = null;
	
	private class SteuerdatenRecord {
		private String rffAVE;
		private String rffObis;
		private String steuerInformation;
		
		public SteuerdatenRecord(SegmentGroupData sg8) throws EdifactException {
			SegmentData sdRffAVE = null;
			SegmentData sdRffZ10 = null;
			
			// RFF
			for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
				// Only AVE and Z10 are accepted here. Any other qualifier falls to default and the
				// segment is skipped. The break inside a duplicate check leaves the switch, not
				// the loop, so the first RFF of each kind is kept and later ones are reported and
				// ignored.
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, new D1153[] {D1153.AVE, D1153.Z10})) {
					// AVE
					case AVE:
						if (sdRffAVE != null) { duplicateDataError(rff, loc.RFF_C506_1153); break; 
						}
						sdRffAVE = rff;
						rffAVE = getField(rff, loc.RFF_C506_1154, true);
						break;
					// OBIS (Z10)
					case Z10:
						if (sdRffZ10 != null) { duplicateDataError(rff, loc.RFF_C506_1153); break;
						}
						sdRffZ10 = rff;
						rffObis = getField(rff, loc.RFF_C506_1154, true);
						break;
					default:
						 // Continue to next RFF segment
				}
			}
			// Sg10 (CCI+CAV)
			SegmentGroupData[] sg10s = sg8.getSegmentGroups(locSg10);
			// Every SG10 here must be Z13, and any other class code is reported as invalid. If
			// several Z13 groups occur, the last one's value is kept.
			for (SegmentGroupData sg10 : sg10s) {
				SegmentData cci = sg10.getSegment(locSg10CCI);
				D7059 de7059 = d7059.getCheckWithList(cci, loc.CCI_7059, handlerInstance, new D7059[] {D7059.Z13});
				switch (de7059) {
					case Z13:
						steuerInformation = getField(cci, loc.CCI_C240_7037, true);
						break;
					default:
						invalidQualifierError(cci, loc.CCI_7059, null);
				}
			}
		}
	}
	
	private class TagesmitteltemperaturDatenRecord {
		private String berechnungsVorschrift;
		private String bezugsTemperatur;
		private String begrenzungsKonstante;
		private BigDecimal anteilA;
		private BigDecimal anteilB;
		private BigDecimal anteilC;
		private BigDecimal anteilD;
		
		public TagesmitteltemperaturDatenRecord(SegmentGroupData sg8) throws EdifactException {
			// PIA
			SegmentData[] pias = sg8.getSegments(locSg8PIA);
			// A missing PIA is only a warning, and berechnungsVorschrift then stays null.
			if (pias.length == 0) {
				requiredSegmentMissingWarning(sg8, locSg8PIA);
			} else {
				// With more than one PIA, the second is reported as a duplicate but the first is
				// still read.
				if (pias.length > 1) duplicateSegmentError(pias[1], fieldStore.fieldTmtBer);
				SegmentData pia = pias[0];
				getCheckQualifier(pia, loc.PIA_4347, true, new String[] {"Z01"});
				berechnungsVorschrift = getField(pia, loc.PIA_C212a_7143, true);
			}
			// SG9 (QTY: Z11..Z14 TMT_ANTEIL_A..D, Z15 TMT_BEGRENZ_TEMP)
			SegmentGroupData[] sg9s = sg8.getSegmentGroups(locSg9);
			for (SegmentGroupData sg9: sg9s) {
				SegmentData qty = sg9.getSegment(locSg9QTY);
				// Duplicates are detected by the field already being set, so the first QTY of each
				// qualifier wins.
				switch (d6063.getCheckWithList(qty, loc.QTY_C186_6063, handlerInstance, new D6063[] {D6063.Z11, D6063.Z12, D6063.Z13, D6063.Z14, D6063.Z15})) {
					case Z11: 
						if (anteilA != null) { duplicateSegmentError(qty, fieldStore.fieldTmtAnteilA); break; }
						anteilA = getNumberField(fieldStore.fieldTmtAnteilA, qty, loc.QTY_C186_6060, true);
						break;
					case Z12: 
						if (anteilB != null) { duplicateSegmentError(qty, fieldStore.fieldTmtAnteilB); break; }
						anteilB = getNumberField(fieldStore.fieldTmtAnteilB, qty, loc.QTY_C186_6060, true);
						break;
					case Z13: 
						if (anteilC != null) { duplicateSegmentError(qty, fieldStore.fieldTmtAnteilC); break; }
						anteilC = getNumberField(fieldStore.fieldTmtAnteilC, qty, loc.QTY_C186_6060, true);
						break;
					case Z14: 
						if (anteilD != null) { duplicateSegmentError(qty, fieldStore.fieldTmtAnteilD); break; }
						anteilD = getNumberField(fieldStore.fieldTmtAnteilD, qty, loc.QTY_C186_6060, true);
						break;
					case Z15: 
						if (StringTools.isNotNull(bezugsTemperatur)) { duplicateSegmentError(qty, fieldStore.fieldTmtBegrenzTemp); break; }
						// Z15 is kept as a string rather than a BigDecimal, unlike the Z11..Z14
						// shares.
						bezugsTemperatur = getCheckField2(fieldStore.fieldTmtBegrenzTemp, qty, loc.QTY_C186_6060, true, null, new DataElementLocator[] {});
						break;
					default: // Do nothing
				}
			}
			// Sg10 (CCI, TMT_BEGRENZ_KONST, CCI+Z11+...)
			SegmentGroupData[] sg10s = sg8.getSegmentGroups(locSg10);
			for (SegmentGroupData sg10 : sg10s) {
				SegmentData cci = sg10.getSegment(locSg10CCI);
				// Only class code Z11 is accepted, and any other is reported as invalid. A later
				// Z11 group overwrites the earlier constant.
				D7059 de7059 = d7059.getCheckWithList(cci, loc.CCI_7059, handlerInstance, new D7059[] {D7059.Z11});
				switch (de7059) {
					case Z11:
						begrenzungsKonstante = getCheckField2(fieldStore.fieldTmtBegrenzKonst, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[] {});
						break;
					default: 
						invalidQualifierError(cci, loc.CCI_7059, null);
				}
			}
		}
		
		/**
		 * Writes all seven values in one pass. Fields that were never parsed are passed on as
		 * null.
		 */
		public void writeTo(UMD_RECORD umdRecord) throws XMLException, EdifactException {
			setAttribute(umdRecord, anteilA, fieldStore.fieldTmtAnteilA, null, false);
			setAttribute(umdRecord, anteilB, fieldStore.fieldTmtAnteilB, null, false);
			setAttribute(umdRecord, anteilC, fieldStore.fieldTmtAnteilC, null, false);
			setAttribute(umdRecord, anteilD, fieldStore.fieldTmtAnteilD, null, false);
			umdRecord.setAtt_TMT_BER_VOR(berechnungsVorschrift);
			umdRecord.setAtt_TMT_BEGRENZ_TEMP(bezugsTemperatur);
			umdRecord.setAtt_TMT_BEGRENZ_KONST(begrenzungsKonstante);		
		}
	}

	private class KonzessionsabgabeDatenRecord {
		private String rffAVE;
		private String rffObis;
		private BigDecimal kaValue;   /* PR_HT oder PR_NT */
		private String kaGruppe;		/* KZA */
		private String gebuehrenkategorie; /* GEB_KAT */
		/**
		 * Stays NOVALUE until a CCI with Z08 or Z09 is seen, so applyKaZuo never receives null
		 * from this record.
		 */
		private ZUORDNUNG_KA kaZuordnung = ZUORDNUNG_KA.NOVALUE;
				
		public KonzessionsabgabeDatenRecord(SegmentGroupData sg8) throws EdifactException {
			SegmentData sdRffAVE = null;
			SegmentData sdRffZ10 = null;
			
			// RFF
			for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, new D1153[] {D1153.AVE, D1153.Z10})) {
					// AVE
					case AVE:
						if (sdRffAVE != null) { duplicateDataError(rff, loc.RFF_C506_1153); break;
						}
						sdRffAVE = rff;
						rffAVE = getField(rff, loc.RFF_C506_1154, true);
						break;
					// OBIS (Z10)
					case Z10:
						if (sdRffZ10 != null) { duplicateDataError(rff, loc.RFF_C506_1153); break;
						}
						sdRffZ10 = rff;
						rffObis = getField(rff, loc.RFF_C506_1154, true);
						break;
					default:
						// Continue to next RFF segment
				}
			}
			// Sg10  (KA: PR_NT, PR_HT, KZA, GEBÜHREN_KAT)
			SegmentGroupData[] sg10s = sg8.getSegmentGroups(locSg10);
			SegmentData[] cavs; //SG10
			SegmentData cci;
			for (SegmentGroupData sg10: sg10s) {
				cci = sg10.getSegment(locSg10CCI);
				cavs = sg10.getSegments(locSg10CAV);
				// Z08: nicht Schwachlast (PR_HT) || Z09: Schwachlast (PR_NT)
				D7037 de7037 = d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, new D7037[] {D7037.Z08, D7037.Z09});
				switch (de7037) {
					case Z08: case Z09:
						// A Z08/Z09 CCI without any CAV is an error and the group is skipped. Only
						// the first CAV is read. A later group overwrites kaZuordnung, kaValue,
						// kaGruppe and gebuehrenkategorie.
						if (cavs.length <= 0 ) requiredSegmentMissingError(cci, locSg10CAV);
						else {
							// This re-dispatches on the same code. Its default is unreachable
							// because the outer case admits only Z08 and Z09.
							switch (de7037) {
							case Z08: 
								kaZuordnung = ZUORDNUNG_KA.NICHT_SCHWACHLAST;
								// The price is optional here (required=false), while KZA below is
								// required and the fee category is optional.
								kaValue = getNumberField(fieldStore.fieldPrHt, cavs[0], loc.CAV_C889_7110, false);
								break;
							case Z09: 
								kaZuordnung = ZUORDNUNG_KA.SCHWACHLAST;
								kaValue = getNumberField(fieldStore.fieldPrNt, cavs[0], loc.CAV_C889_7110, false);
								break;
							default: // Do nothing (cannot occur)
							}							
							kaGruppe = getCheckField2(fieldStore.fieldKza, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[] {});
							gebuehrenkategorie = getCheckField2(fieldStore.fieldGebKat, cavs[0], loc.CAV_C889_7110b, false, null, new DataElementLocator[] {});
						}
						break;
					default: // do nothing
				}				
			}
		}	
	}
	
	private class ObisDatenRecord {
		public ObisDatenRecord() {}
		private SegmentData rffAVE = null;
		private String rffZpt = null;
		private SegmentData rffMG_Z11 = null;
		private String rffZae = null;
		private boolean isMengenumwerter = false;
		private String obis;
		private String zwBez;
		private String obisZuord;
		private String zuordKa;
		private BigDecimal prHt;
		private BigDecimal prNt;
		private String zwVorkommaSt;
		private String zwNachkommaSt;
		private String kza;
		private String gebuehrenkategorie;
		private BigDecimal energieMenge;
		private Date energieMengeBegin;
		private Date energieMengeEnde;
		private String verbrauchsart;
		private String unterbrechbarkeit;
		private String waermenutzung;
		private String kaRffObis;
		private String steuerRffObis;
		private String steuerInfo;
		
		/**
		 * Stores the code string of the enum, not the enum itself. A null argument throws a
		 * NullPointerException.
		 */
		void applyKaZuo(ZUORDNUNG_KA kaZuordnung) {
			zuordKa = kaZuordnung.kaZuordnung;			
		}
	}
}
