package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
    /**
     * Inner classes pass this field so that getCheckWithList receives the outer handler and not
     * the inner record.
     */
    private final AbstractMessageHandler handlerInstance = this;
    private final UTILMD_FieldStore fieldStore;

    private static boolean WRITE_ALL_DETAIL_ELEMS = true;

	public static enum D7037 {NULL, UNKNOWN,
		DELETE,
		E03, E04, E12, E13, Z12, Z15, Z16, Z17, Z18, Z21, Z22, Z23, Z25,Z26,Z27,Z28,Z30,Z31,Z32,Z33,Z34,
		E01,Z10,
		E02,Y01,Y02,
		E17,
		Z08,Z09,
		Z59,Z60,Z63,Z64,Z67,Z68,Z69,Z70,Z71,Z72,Z75,Z76,Z78,
		Z82,Z83,Z84,Z85,
		;
		/**
		 * Treats both Java null and the NULL constant as absent; UNKNOWN and every other constant
		 * count as present.
		 */
		public static boolean isNotNull(D7037 v) {return v != null && v != D7037.NULL;}
	}

	private SegmentGroup locSg9 = null;
	private SegmentDescriptor locSg9QTY = null;
	protected boolean from51a;
	boolean isEdifactKonverter;

	/**
	 * One metering point's values. sg8 may be null, in which case the detail element is flagged as
	 * pseudo.
	 */
	private class ZptDatenRecord {
		private final SegmentGroupData sg8;
		D7037 zptTyp = D7037.NULL;
		D7037 zptTypBisher = D7037.NULL;
		String zrTypKat = null;
		String zrTyp = null;
		private Collection<String> speMess = null;
		private BigDecimal verlFakTrafo = null;
		private String artErzAnlage;
		String zptId = null;
		private List<String> rffMalo = null;

		private String messeinrichtungMalo;
		private String bilanzierungsWahlrecht;
		private String messwertuebermittlungsfallMalo;
		private List<String> messwertuebermittlungsfallMesslokation;
		private String zrVersion, refProfil;
		private String spannungsebeneMalo, statusErzeug;
		private BigDecimal jvpHt, kundenWert, bisMax, bilEnergy, vorjVerbrLief, prozAnErzeug, saHt, angepElArb, anlagenleistung;
		private String statusManagementPraemie;

		public ZptDatenRecord(final SegmentGroupData sg8) throws EdifactException {
			this.sg8 = sg8;
		}
		public String getZptTyp() {
			// The NULL constant yields the text "NULL"; only a Java null yields null.
			return zptTyp != null ? zptTyp.toString() : null;
		}
		public void writeTo(final ECOUNT_Element zptDatenElem) throws XMLException, EdifactException {
			final boolean isDetail = (zptDatenElem instanceof UTM_ZAEHLPUNKT_DATEN);
			if (isDetail) {
				// "J" marks a record built without a segment group, "N" one built from an SG8.
				fieldStore.zptPseudo.setAtt(zptDatenElem, sg8 == null ? "J" : "N");
			}
			boolean saveZPT_TYP = true;
			if (zptId != null) {
				if (isDetail) {
					fieldStore.zptZaehlpunkt.setAtt(zptDatenElem, zptId);
				} else {
					// On the summary element a Z32 point goes to its own field. Its type is then
					// written only when isEdifactKonverter is set.
					if (zptTyp == D7037.Z32) {
						fieldStore.fieldZptSumMabis.setAtt(zptDatenElem, zptId);
						saveZPT_TYP = false;
					} else {
						fieldStore.fieldZpt.addListAtt(zptDatenElem, zptId);
					}
				}
			}
			setAttribute(zptDatenElem, zrVersion, fieldStore.fieldZrVersion, fieldStore.zptZrVersion, isDetail);
			// The reference profile is written only when from51a is set.
			if (from51a) setAttribute(zptDatenElem, refProfil, fieldStore.fieldRefProfil, fieldStore.zptRefProfil, isDetail);
			setAttribute(zptDatenElem, saHt, fieldStore.fieldSaHt, fieldStore.zptSpezArbeit, isDetail);
			setAttribute(zptDatenElem, angepElArb, fieldStore.fieldAngepElArb, fieldStore.zptAngElekArbeit, isDetail);
			setAttribute(zptDatenElem, anlagenleistung, fieldStore.fieldAnlagenLeist, fieldStore.zptAnlagenLeist, isDetail);
			setAttribute(zptDatenElem, jvpHt, fieldStore.fieldJvpHt, fieldStore.zptJvp, isDetail);
			setAttribute(zptDatenElem, kundenWert, fieldStore.fieldKundenWert, fieldStore.zptKundenWert, isDetail);
			setAttribute(zptDatenElem, bisMax, fieldStore.fieldBisMax, fieldStore.zptMaxLeistungBisher, isDetail);
			setAttribute(zptDatenElem, bilEnergy, fieldStore.fieldBilEnergy, fieldStore.zptBilEnergy, isDetail);
			setAttribute(zptDatenElem, vorjVerbrLief, fieldStore.fieldVorjVerbrLief, fieldStore.zptVorjVerbrLief, isDetail);
			setAttribute(zptDatenElem, prozAnErzeug, fieldStore.fieldProzAnErzeug, fieldStore.zptProzAnErzeug, isDetail);
			setAttribute(zptDatenElem, statusErzeug, fieldStore.fieldStatusErzeug, fieldStore.zptStatusErzeug, isDetail);
			setAttribute(zptDatenElem, statusManagementPraemie, fieldStore.fieldStatusManagPr, fieldStore.zptStatusManagPr, isDetail);
			// A type that isDetail excluded above still reaches the output for the EDIFACT
			// converter.
			if ((isEdifactKonverter || saveZPT_TYP) && D7037.isNotNull(zptTyp)) {
				setAttribute(zptDatenElem, zptTyp.toString(), fieldStore.fieldZaehlpunktTyp, fieldStore.zptZaehlpunktTyp, isDetail);
			}
			if (D7037.isNotNull(zptTypBisher)) {
				setAttribute(zptDatenElem, zptTypBisher.toString(), fieldStore.fieldZaehlpunktTypBisher, fieldStore.zptZaehlpunktTypBisher, isDetail);
			}
			setAttribute(zptDatenElem, zrTypKat, fieldStore.fieldZrTypKat, fieldStore.zptZrtypKat, isDetail);
			setAttribute(zptDatenElem, zrTyp, fieldStore.fieldZrTyp, fieldStore.zptZrTyp, isDetail);
			setAttribute(zptDatenElem, spannungsebeneMalo, fieldStore.fieldSpeEnt, fieldStore.zptSpeEnt, isDetail);
			if (speMess != null) {
				StringBuilder sb = new StringBuilder();
				// Joins entries with '#', e.g. ["A","B"] gives "A#B". An empty collection still
				// writes an empty string.
				for (String s : speMess) {if (sb.length() > 0) sb.append('#');sb.append(s);}
				setAttribute(zptDatenElem, sb.toString(), fieldStore.fieldSpeMes, fieldStore.zptSpeMessung, isDetail);
			}
			if (verlFakTrafo != null) {
				setAttribute(zptDatenElem, verlFakTrafo, fieldStore.fieldVerlFak, fieldStore.zptVerlustfaktorTrafo, isDetail);
			}
			if (messeinrichtungMalo != null) {
				setAttribute(zptDatenElem, messeinrichtungMalo, fieldStore.fieldMesseinrichtungMalo, fieldStore.zptMesseinrichtungMalo, isDetail);
			}
			if (bilanzierungsWahlrecht != null) {
				setAttribute(zptDatenElem, bilanzierungsWahlrecht, fieldStore.fieldBilanzierungsWahlrecht, fieldStore.zptBilanzierungsWahlrecht, isDetail);
			}
			if (messwertuebermittlungsfallMalo != null) {
				setAttribute(zptDatenElem, messwertuebermittlungsfallMalo, fieldStore.fieldMueMalo, fieldStore.zptMueMalo, isDetail);
			}
			if (messwertuebermittlungsfallMesslokation != null) {
				// The capacity is only an initial size; longer lists still fit.
				StringBuilder sb = new StringBuilder (11);
				for (String mue : messwertuebermittlungsfallMesslokation) {
					if (sb.length() > 0) sb.append("#");
					sb.append(mue);
				}
				setAttribute (zptDatenElem, sb.toString(), fieldStore.fieldMueMelo, fieldStore.zptMueMelo, isDetail);
			}
			if (artErzAnlage != null) {
				setAttribute(zptDatenElem, artErzAnlage, fieldStore.fieldArtErzeug, fieldStore.zptArtErzeug, isDetail);
			}
			if (rffMalo != null) {
				StringBuilder sb = new StringBuilder (64);
				for (String rffMalo : rffMalo) {
					if (sb.length() > 0) sb.append("#");//Trenner
					sb.append(rffMalo);
				}
				setAttribute(zptDatenElem, sb.toString(), fieldStore.fieldRffMalo, fieldStore.zptZRffMalo, isDetail);
			}
			if (!WRITE_ALL_DETAIL_ELEMS && mst != null) {//Wenn Daten an anderer Stelle stehen folgt keine Wiederholung
				mst.writeTo(zptDatenElem);
			}
		}
		private MstAdrRecord mst;
		void setMst(MstAdrRecord mst) throws EdifactException {
			this.mst = mst;
		}
		public boolean hasMst() {return mst != null;}
	}
	/**
	 * Holds the municipal concession discount read from the SG9 groups under one SG8.
	 */
	private class GemeindeRabattRecord {
		private BigDecimal rabatt;
		public GemeindeRabattRecord(final SegmentGroupData sg8) throws EdifactException {
			final SegmentGroupData[] sg9s = sg8.getSegmentGroups(locSg9);
			for (final SegmentGroupData sg9 : sg9s) {
				//Qualifikator Z16 Gemeindekonzessionsrabatt
				final SegmentData qty = sg9.getSegment(locSg9QTY);
				// Only Z16 is accepted; any other code leads to the empty default branch.
				switch (d6063.getCheckWithList(qty, loc.QTY_C186_6063, handlerInstance, new D6063[] {D6063.Z16})) {
					case Z16:
						// A second Z16 is reported as a duplicate and the first value is kept.
						if (rabatt != null) {
							duplicateDataError(qty, loc.RFF_C506_1153);
						} else {
							// The Z16 quantity must carry the qualifier P1.
							getCheckQualifier(qty, loc.QTY_C186_6411, true, new String[] {"P1"});
							rabatt = getNumberField(fieldStore.fieldGemeindeRabatt, qty, loc.QTY_C186_6060, true);
							// The negative value is already stored in rabatt when the error is
							// reported.
							if (rabatt.signum() == -1) {
								errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, qty.getDataElement(loc.QTY_C186_6411), "Wert darf nicht negativ sein, gefunden: "+rabatt.toPlainString()));
							}
						}
					default:
				}
			}
		}
		public void writeTo(final UMD_RECORD umdRecord) throws XMLException, EdifactException {
			// No detail field is passed, so the discount is written only as a summary field.
			setAttribute(umdRecord, rabatt, fieldStore.fieldGemeindeRabatt, null, false);
		}
	}

	/**
	 * Numeric codes carry a leading underscore because Java identifiers cannot start with a digit.
	 */
	private enum D6063 {NULL, UNKNOWN, _265, Z08, _31, Y02, Z03, Z07, Z09, Z10, Z11, Z12, Z13, Z14, Z15, Z16, _11, _79}
	private static final String2Enum<D6063> d6063 = new String2Enum<>(D6063.values());

}
