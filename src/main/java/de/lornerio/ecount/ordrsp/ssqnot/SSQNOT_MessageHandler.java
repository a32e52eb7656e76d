/*
 * Converts an SSQNOT message into XML under an SSQNOT element. Header attributes are set in the
 * constructor and in the setter callbacks. Each SG36 group becomes a LASTGANG holding one monthly
 * value, and these collect in lgList. When its SG27 position completes, they are wrapped in a
 * ZAEHLPUNKT with one LINIE keyed by sender, receiver, net account, STS and quantity type.
 * onOrdrspComplete attaches all collected ZAEHLPUNKT to the root. The fields carry state between
 * callbacks, so the order LIN, then DTM/QTY/STS, then the group completions, matters.
 */
package de.lornerio.ecount.ordrsp.ssqnot;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Handler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.ecount.xml.WertStatus;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SSQNOT_MessageHandler extends Abstract_ORDRSP_Handler
{
	/** This code is used to identify a value with a modifier of value -1 */
	private static final String MINDERMENGE = "ZY2";

	/**
	 * Codes passed to checkDataElement for STS C601/9015 in onSG37_STS.
	 */
	private static Set<String> STS_601_9015_VALUES = new HashSet<String>(Arrays.asList("A1G", "A2G"));

	private final SSQNOT ssqnotElem;
	private final SSQNOT_FieldStore fieldStore;
	private final EdifactXmlAssignmentManager edi2XmlAss;
	/**
	 * Sender, receiver and net account number are filled by the header and NAD callbacks and read
	 * in onSG27_complete to build the line keys.
	 */
	private String senderId;
	private String receiverId;
	private String netzkontoNummer;

	/**
	 * lgList holds the LASTGANG elements of the current position and is emptied after each
	 * position. zptList holds finished ZAEHLPUNKT elements until the message ends.
	 */
	private List<LASTGANG> lgList = new ArrayList<LASTGANG>();
	private List<ZAEHLPUNKT> zptList = new ArrayList<ZAEHLPUNKT>();

	private Date currentIntervalStart;
	private Date currentIntervalEnd;

	/**
	 * Running earliest start and latest end over all DTM ranges of the message; they are reset in
	 * onOrdrspComplete.
	 */
	private Date minIntervalStart;
	private Date maxIntervalEnd;

	private String unit;
	private BigDecimal value;
	/**
	 * The STS code and the last position number are not cleared per position or at message end.
	 * The first STS code therefore stays the reference for all later STS segments.
	 */
	private String currentSTS_9015;
	private BigDecimal currentLinId;
	private String currentQTY_6063;

	/**
	 * Stays false when the UNH version is missing or unknown, which selects the older expected STS
	 * 3055 code.
	 */
	boolean isVersionGE57;

	public SSQNOT_MessageHandler(EcountContext ctx, EDIFACT edifactElem,
        IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc,
        TreeProperties prop, SegmentData segUNH, SegmentData segBGM)
                throws EdifactException, XMLException
	{
		super(ctx, edifactElem, fileDesc, msgDesc, prop, segUNH, segBGM, new SSQNOT_Locators(fileDesc, msgDesc), "SSQNOT");
		fieldStore = SSQNOT_FieldStore.getInstance(ctx);
		edi2XmlAss = EdifactXmlAssignmentManager.getInstance();
		ssqnotElem = edifactElem.addElem_SSQNOT();

		// When the version is missing or unknown an error is reported, but construction goes on.
		// The raw string, even null, is still written as the header version.
		String versionString = segUNH.getData(loc.UNH_S009_0057);
		if(versionString == null) {
			errorHandler.error(new EdifactDataException(segUNH.getDataElement(loc.UNH_S009_0057), "Versionsangabe fehlt"));
		} else {
			SSQNOT_VERSION version = SSQNOT_VERSION.from(versionString);
			if(version == null) {
				fileDesc.getErrorHandler().error(new EdifactDataException(segUNH.getDataElement(loc.UNH_S009_0057), "Unbekannte Version " + versionString));
			} else {
				isVersionGE57 = version.ge(SSQNOT_VERSION.V57);
			}
		}
		fieldStore.headerVersion.setAtt(ssqnotElem, versionString);
		fieldStore.headerUnhId.setAtt(ssqnotElem, segUNH.getData(loc.UNH_0062));
		fieldStore.headerBgmId.setAtt(ssqnotElem, segBGM.getData(loc.BGM_C106_1004));
		fieldStore.headerBgmName.setAtt(ssqnotElem, segBGM.getData(loc.BGM_C002_1001));

	}

	@Override
	protected void setDocDate(Date docDate) throws XMLException{
		fieldStore.headerDocDate.setDate(ssqnotElem, docDate);
	}

	@Override
	protected void setVtr(String vtrNum, String vtrTyp) throws XMLException{
		// Kein Mapping von SSQNOT -> VTR
	}

	@Override
	protected void setClearingNr(String clearingNr) throws XMLException{
		// keine Abbildung von Clearing auf XML
	}

	@Override
	protected void setPruefIdentifikator(String pi) throws XMLException{
		fieldStore.headerPruef.setAtt(ssqnotElem, pi);		
	}

	@Override
	protected void setSender(String senderId, String senderIdType, String senderRole, SegmentData data) throws EdifactException, XMLException{
		fieldStore.headerSenderId.setAtt(ssqnotElem, senderId);
		fieldStore.headerSenderIdType.setAtt(ssqnotElem, senderIdType);
		fieldStore.headerSenderRole.setAtt(ssqnotElem, senderRole);
		this.senderId = senderId;
	}

	@Override
	protected void setReceiver(String receiverId, String receiverIdType, String receiverRole, SegmentData data) throws EdifactException, XMLException{
		fieldStore.headerReceiverId.setAtt(ssqnotElem, receiverId);
		fieldStore.headerReceiverIdType.setAtt(ssqnotElem, receiverIdType);
		fieldStore.headerReceiverRole.setAtt(ssqnotElem, receiverRole);
		this.receiverId = receiverId;
	}

	/*
	 * im Segment C082_3039 steht typischerweise die Netzkontonnummer drin; also ist das strukturelle Alocat-ID die '3039'
	 */
	@Override
	protected void onSG39_NAD(String de3035, String de3039, String de3055) throws EdifactException, XMLException{
		// The last NAD seen wins. The value feeds the ZSH part of FK_ID2 and the ALOCAT line type.
		netzkontoNummer = de3039;
	}

	@Override
	public void onSG27_LIN(SegmentData data) throws EdifactException, XMLException{
		// Interval, unit, value and quantity type are reset at each new position, so values from
		// the previous position do not carry over.
		clearForNextLastgang();
		
		BigDecimal linId = parseNumber(data, loc.LIN_1082);

		// The first position is not checked. Later ones must be exactly one higher: after 3, a 5
		// gives expected 4 and an error. compareTo treats 4 and 4.0 as equal.
		if(currentLinId != null){
			BigDecimal expectedValue = currentLinId.add(BigDecimal.ONE);
			if(expectedValue.compareTo(linId)!=0){
				printInvalideValueError("Positionsnummer ist nicht fortlaufend", data, loc.LIN_1082);
			}
		}
		currentLinId = linId;
	}

	private void clearForNextLastgang() {
		currentIntervalStart = null;
		currentIntervalEnd = null;
		unit = null;
		value = null;
		currentQTY_6063 = null;
	}

	@Override
	public void onSG36_DTM(SegmentData data) throws EdifactException, XMLException{
		checkDataElement(data, dtmUtil.getLocDTM_C507_2005(), "2");
		checkDataElement(data, dtmUtil.getLocDTM_C507_2379(), "719");

		// parseRange returns the start at index 0 and the end at index 1.
		Date[] d = dtmUtil.parseRange(data, timeZone);
		currentIntervalStart= d[0];
		currentIntervalEnd = d[1];

		// determine the total interval of this message
		if (minIntervalStart == null) {
			minIntervalStart= currentIntervalStart;
			maxIntervalEnd= currentIntervalEnd;

			fieldStore.headerValidityStart.setDate(ssqnotElem, currentIntervalStart);
			fieldStore.headerValidityEnd.setDate(ssqnotElem, currentIntervalEnd);
		} else {
			if (minIntervalStart.after(currentIntervalStart)) {
				this.minIntervalStart= currentIntervalStart;
				fieldStore.headerValidityStart.setDate(ssqnotElem, currentIntervalStart);
			}

			// If the first range had no end, maxIntervalEnd stays null and the end is never
			// widened.
			if (maxIntervalEnd != null && maxIntervalEnd.before(currentIntervalEnd)) {
				this.maxIntervalEnd= currentIntervalEnd;
				fieldStore.headerValidityEnd.setDate(ssqnotElem, currentIntervalEnd);
			}
		}
	}

	@Override
	public void onSG36_LOC(SegmentData segLOC) throws EdifactException, XMLException{
		checkDataElement(segLOC, loc.LOC_3227, "Z99");
	}

	@Override
	public void onSG37_QTY(SegmentData segQTY) throws EdifactException, XMLException{
		value = parseNumber(segQTY, loc.QTY_C186_6060);
		String s6063 = segQTY.getData(loc.QTY_C186_6063);

		// A missing quantity type is reported, but null is still stored. It then matches neither
		// MINDERMENGE nor any later key value.
		if (StringTools.isNull(s6063)){
			printMissingValueError("Mengentyp fehlt", segQTY, loc.QTY_C186_6063);
		}
		currentQTY_6063 = s6063;
		// The local variable shadows the field. The field only becomes "kWh" when the code is
		// "KWH"; otherwise it keeps its value, which is null after the LIN reset.
		String unit = checkDataElement(segQTY, loc.QTY_C186_6411, "KWH");
		if("KWH".equals(unit)){
			this.unit = "kWh";
		}

	}

	public void onSG37_STS(SegmentData data) throws EdifactException, XMLException
	{
		String sts9015 = checkDataElement(data, loc.STS_C601_9015, true, STS_601_9015_VALUES);
		// The expected 3055 code depends on the version: "332" from V57 on, "321" before.
		checkDataElement(data, loc.STS_C601_3055, isVersionGE57 ? "332" : "321");

		// The first STS code fixes the kind of quantity for the whole handler, and any different
		// later code is reported.
		if (currentSTS_9015 == null) {
			currentSTS_9015 = sts9015;
		} else if (!currentSTS_9015.equals(sts9015)) {
			printInvalideValueError("SLP- und RLM-Mengen m\u00fcssen jeweils in getrennten Nachrichten versendet werden, gefunden " + currentSTS_9015 + " und " + sts9015, data, loc.STS_C601_9015);
		}
	}

	@Override
	public void onSG36_complete(SegmentGroupData data) throws EdifactException, XMLException{
		 // Built from the unit, value and interval gathered by the DTM, QTY and STS callbacks of
		 // this SG36 group. It is then kept in lgList until the position completes.
		 LASTGANG lg= new LASTGANG();

		lg.setAtt_EINHEIT(unit);
		lg.setAtt_PERIODE(PERIODE.MONTHLY.code);

		lg.attributesComplete();

		LG_WERT wert= lg.addElem_LG_WERT();

		// A ZY2 quantity is stored negated, so 150 becomes -150.
		if(MINDERMENGE.equals(currentQTY_6063)){
			value = value.negate();
		}

		wert.setValue(value);
		LG_Util.fillLgWertTimestamp(wert, currentIntervalStart, currentIntervalEnd);

		wert.setAtt_FLAG(WertStatus.W.status);

		// Die folgenden Werte werden für die ALOCAT-Datei verwendet
		wert.setAtt_ALOCAT_STS_ZUS(currentSTS_9015);
		// TARIF carries the QTY 6063 quantity type code.
		wert.setAtt_TARIF(currentQTY_6063);

		wert.attributesComplete();
		wert.elementComplete();

		lg.elementComplete();

		lgList.add(lg);
	}

	@Override
	public void onSG27_complete(SegmentGroupData data) throws EdifactException, XMLException
	{
		// A position without any SG36 group reports an error and adds no ZAEHLPUNKT.
		if (lgList.isEmpty()){
			errorHandler.error(new EdifactException("Erforderliche Segmentgruppe 36 fehlt"));
			return;
		}

		// Built apart and attached at the message end, once the root's period covers every line.
		ZAEHLPUNKT zpt = new ZAEHLPUNKT();

		// For sender A, receiver B, account N, STS A1G and type ZY2 this gives BEZEICHNUNG
		// "SSQNOT-ZSO=A;ZSX=B;ZSH=N;STS=A1G;QTY=ZY2". The QTY part comes from the last SG36 group
		// of the position.
		String fkId1= "ZSO=" + StringTools.notNull(senderId) + ";ZSX=" + StringTools.notNull(receiverId);
		String fkId2= "ZSH=" + StringTools.notNull(netzkontoNummer)
				+ ";STS=" + StringTools.notNull(currentSTS_9015)
				+ ";QTY=" + StringTools.notNull(currentQTY_6063);

		zpt.setAtt_BEZEICHNUNG("SSQNOT-" + fkId1 + ";" + fkId2);
		zpt.attributesComplete();

		// The link to the source segment group is only recorded when an assignment manager
		// instance exists.
		if (edi2XmlAss != null) {
			edi2XmlAss.addAssociation(zpt, data);
		}

		LINIE linie = zpt.addElem_LINIE();

		// toPlainString avoids exponent notation, so a position of 1E+1 is named "10".
		if (currentLinId != null){
			linie.setAtt_BEZEICHNUNG(currentLinId.toPlainString());
		}

		// Netzkontonummer als ALOCAT-Linientyp
		linie.setAtt_ALOCAT_LIN_TYP(netzkontoNummer);
		linie.setAtt_EINHEIT(unit);
		linie.setAtt_FK_ID1(fkId1);
		linie.setAtt_FK_ID2(fkId2);

		linie.attributesComplete();

		if (edi2XmlAss != null) {
			edi2XmlAss.addAssociation(linie, data);
		}

		for (LASTGANG lg : lgList) {
			linie.addElem_LASTGANG(lg);
		}

		linie.elementComplete();

		zpt.elementComplete();
		zptList.add(zpt);

		// Clearing here lets the next position start with an empty list after its LASTGANG were
		// moved under this LINIE.
		lgList.clear();
	}

	@Override
	public void onOrdrspComplete() throws EdifactException, XMLException{

		// Root attributes are completed only now, so the validity start and end widened by every
		// DTM are final before the ZAEHLPUNKT children are added.
		ssqnotElem.attributesComplete();
		for (ZAEHLPUNKT zpt : zptList) {
			ssqnotElem.addElem_ZAEHLPUNKT(zpt);
		}
		zptList.clear();
		ssqnotElem.elementComplete();

		// Only the running period is reset here. The position number, STS code and header values
		// remain in the fields.
		minIntervalStart= null;
		maxIntervalEnd= null;
	}

}
