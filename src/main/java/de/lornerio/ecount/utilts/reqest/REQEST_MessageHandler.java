/*
 * Builds an XML tree (REQEST, ZAEHLPUNKT, LINIE, LASTGANG, LG_WERT, LIN_IDENT) from a parsed
 * EDIFACT REQEST message by registering listeners on the message descriptor. The constructor reads
 * UNH and BGM into a new REQEST element. The listeners then fill header attributes from DTM, SG1
 * RFF and SG2 NAD, open a metering point per SG5, open a line per SG8, and turn each SG11 QTY/DTM
 * pair into hourly values. The listeners share mutable fields that are set when a group starts and
 * reset when it completes, so they depend on the parser delivering segments in nesting order.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.utilts.UTILTS_Locators;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LIN_IDENT;
import de.lornerio.ecount.xml.REQEST;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Message handling for REQEST
 */
public class REQEST_MessageHandler extends AbstractMessageHandler implements IMessageHandler {

	/**
	 * One hour in milliseconds (3,600,000). It is the width of every LG_WERT interval produced in
	 * the SG11 completion listener.
	 */
	protected static final long HOUR = 60*60*1000;

	private final REQEST reqestElem;
	private final REQEST_FieldStore fieldStore;
	/**
	 * Stays Berlin unless a header DTM with qualifier Z05 and offset 0 switches it to UTC; SG11
	 * date ranges are parsed in this zone.
	 */
	private TimeZone currentTimeZone = FixedTimezone.getBerlin();

	/**
	 * Parser locators
	 */
	private final UTILTS_Locators loc;

	// current parents
	private ZAEHLPUNKT currentZpt = null;

	/**
	 * Identifiers of the current metering point, keyed by ident name. IDE clears it, appendZptBez
	 * adds to it, and linAttrComplete copies it for each line.
	 */
	private Map<String,String> zptIdents = new TreeMap<String,String>();

	private LINIE currentLin = null;
	private LASTGANG currentLG = null;
	/**
	 * LASTGANG blocks of the current SG8 that were closed because the next range did not continue
	 * them; they are attached at SG8 completion and then cleared.
	 */
	private List<LASTGANG> lgList = new ArrayList<LASTGANG>();
	/**
	 * Start of the next hourly slot to be written into currentLG; it is -1 until the first block
	 * is opened.
	 */
	private long currentTimestamp = -1;

	/**
	 * Value and [start, end] range of the SG11 being read; both are reset when each SG11 starts
	 * and completes, so values never carry over between groups.
	 */
	protected BigDecimal currentValue = null;
	protected Date[] currentDateRange = null;

	/**
	 * Earliest start and latest end of all SG11 ranges in the current SG8, reset at SG8 start and
	 * written as DateTimeStart/DateTimeEnd LIN_IDENTs.
	 */
	private Date startDate;
	private Date endDate;

	/**
	 * Sender and receiver role and id type from the header NAD segments, repeated in the
	 * LIN_IDENTs of every line.
	 */
	private String receiverNad3035;
	private String senderNad3035;
	private String zptIdTyp = null;
	private String receiverIdTyp;
	private String senderIdTyp = null;
	/**
	 * Taken from DTM qualifier 137, DE2380, and right-padded with '0' to 14 characters, so "1234"
	 * becomes "12340000000000".
	 */
	private String mabisVersion = null;
	/**
	 * Per-metering-point values from SG5 NAD and PRC; SG5 completion resets them to null.
	 */
	private String sg5NadZsh;
	private String sg5NadZshType = null;
	private String prc7187;
	private String prc3055 = null;

	private EDIFACT ediElem;

	/**
	 * Konstruktor; an dieser Stelle muss alles aus der UNH und BGM eingelesen
	 * werden.
	 *
	 * @param ctx
	 * @param ediElem
	 * @param ediFile
	 * @param msgDesc
	 * @param prop
	 * @param segUNH
	 * @param segBGM
	 * @throws EdifactException
	 */
	public REQEST_MessageHandler(
			EcountContext ctx,
			EDIFACT ediElem,
			IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc,
			TreeProperties prop,
			SegmentData segUNH,
			SegmentData segBGM)
						throws EdifactException
	{
		// The dictionary's DTM utility is handed to the base class and later reached as dtmUtil
		// for all date parsing.
		super(ediFile, msgDesc.dictionary.getDTMUtil());
		this.ediElem = ediElem;
		this.loc = new UTILTS_Locators(msgDesc);
		this.fieldStore = REQEST_FieldStore.getInstance(ctx);

		// The REQEST element is created first so that UNH and BGM attributes can be set on it
		// before any listener runs.
		reqestElem = ediElem.addElem_REQEST();

		try {
			String sHeaderVersion;
			// UNH
			fieldStore.headerUnhId.setAtt(reqestElem, segUNH.getData(loc.UNH_0062));
			// version holds the context's current REQEST version while the UNH version field is
			// read and checked, then is replaced by the version parsed from that field.
			version = REQEST_Version.getCurrent(ctx);
			sHeaderVersion = getSetCheckField(
					fieldStore.headerReqestVersion, reqestElem, segUNH, loc.UNH_S009_0057, true);
			version = REQEST_Version.fromString(sHeaderVersion, false);
			//BGM
			fieldStore.headerDocId.setAtt(reqestElem, segBGM.getData(loc.BGM_C106_1004));
			getSetCheckField(
					fieldStore.headerDocType, reqestElem, segBGM, loc.BGM_C002_1001, true);
		} catch (XMLException xmlEx) {
			// XML errors raised while writing header attributes abort construction as an
			// EdifactException.
			throw new EdifactException(xmlEx);
		}
	}

	@Override
	public void initListeners(MessageDescriptor msgDesc) throws EdifactException {

		// Closes the REQEST element once the whole message has been read.
		msgDesc.addMessageListener(new MessageListener() {

			public void messageStarted(MessageData message) throws EdifactException {
			}

			public void messageComplete(MessageData message) throws EdifactException {
				if (reqestElem != null) {
					try {
						reqestElem.elementComplete();
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			}
		});

		// Header DTMs are dispatched on the DE2005 qualifier: Z05 sets the time zone, 137 gives
		// the document date and MABIS version, and Z01 gives the validity range. Other qualifiers
		// are ignored.
		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segDTM) throws EdifactException {
				String qual = segDTM.getData("C507.2005");
				if (StringTools.isNull(qual)) {
					errorHandler.error(new EdifactDataException(segDTM, "Missing DE2005"));
				} else if (qual.equals("Z05")) {
					String sOffset = segDTM.getData("C507.2380");
					if (StringTools.isNull(sOffset)) {
						errorHandler.error(new EdifactDataException(segDTM, "Missing DE2380"));
					} else {
						try {
							// Only offset 0 is accepted and switches to UTC. "1" is reported as a
							// wrong offset, while a non-numeric value such as "x" is caught and
							// reported as invalid.
							int offset = Integer.parseInt(sOffset);
							if (offset == 0) {
								currentTimeZone = FixedTimezone.getUTC();
							} else {
								errorHandler.error(new EdifactDataException(segDTM, "Timezone offset 0 required"));
							}
						} catch (Throwable t) {
							errorHandler.error(new EdifactDataException(segDTM, "Invalid timezone offset " + sOffset));
						}
					}
				} else if (qual.equals("137")) {
					mabisVersion = segDTM.getData(dtmUtil.getLocDTM_C507_2380());
					if (StringTools.isNotNull(mabisVersion)) {
						mabisVersion = StringTools.rpad(mabisVersion, 14, '0');
					}
					getParseDTM(segDTM, fieldStore.headerDocDate, reqestElem);
				} else if (qual.equals("Z01")) {
					getParseDTM_Range(segDTM, fieldStore.headerValidFrom, fieldStore.headerValidTo, reqestElem);
				}
			}
		});
		// SG1 references choose the target attribute by DE1153: CT sets the contract, Z11 the
		// contract group, and ZSC the service contract. A missing DE1154, or a missing or unknown
		// DE1153, is reported through errorHandler rather than thrown.
		msgDesc.getSegmentGroup("SG1").getSegment("RFF").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segRFF) throws EdifactException {
				String de1153 = segRFF.getData(loc.RFF_C506_1153);
				String de1154 = segRFF.getData(loc.RFF_C506_1154);

				if (StringTools.isNull(de1154)) {
					errorHandler.error(new EdifactDataException(segRFF , "Missing DE1154"));
				} else try {
					if (StringTools.isNull(de1153)) {
						errorHandler.error(new EdifactDataException(segRFF , "Missing DE1153"));
					} else if (de1153.equals("CT")) {
						fieldStore.headerVtr.setAtt(reqestElem, de1154);
					} else if (de1153.equals("Z11")) {
						fieldStore.headerVtrGrp.setAtt(reqestElem, de1154);
					} else if (de1153.equals("ZSC")) {
						fieldStore.headerSvcVtr.setAtt(reqestElem, de1154);
					} else {
						errorHandler.error(new EdifactDataException(segRFF , "Invalid value " + de1153 + " in DE1153"));
					}
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactException(xmlEx));
				}
			}
		});

		// A party is recognised by comparing DE3039 with the sender and receiver ids of the
		// enclosing EDIFACT element. The sender is checked first, and a NAD matching neither id is
		// ignored apart from the required-field checks.
		msgDesc.getSegmentGroup("SG2").getSegment("NAD").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segNAD) throws EdifactException {
				try {
					String nad3035 = getRequiredField(segNAD, loc.NAD_3035);
					String idTyp = segNAD.getData(loc.NAD_C082_3055);
					if (StringTools.isNull(idTyp)) {
						errorHandler.error(new EdifactDataException(segNAD, "Missing field DE3055"));
					}

					String id = getRequiredField(segNAD, loc.NAD_C082_3039);
					if (StringTools.isNotNull(id)) {
						if (id.equals(ediElem.getAtt_SENDER_ID())) {
							senderIdTyp = idTyp;
							senderNad3035 = nad3035;
							fieldStore.headerSenderId.setAtt(reqestElem, id);
							fieldStore.headerSenderIdTyp.setAtt(reqestElem, IdUtil.decodeDe3055(idTyp));
							getSetCheckField(fieldStore.headerSenderRole, reqestElem, segNAD, loc.NAD_3035, true);
						} else if (id.equals(ediElem.getAtt_EMPFAENGER_ID())) {
							receiverIdTyp = idTyp;
							receiverNad3035 = nad3035;
							fieldStore.headerReceiverId.setAtt(reqestElem, id);
							fieldStore.headerReceiverIdTyp.setAtt(reqestElem, IdUtil.decodeDe3055(idTyp));
							getSetCheckField(fieldStore.headerReceiverRole, reqestElem, segNAD, loc.NAD_3035, true);
						}
					}
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(segNAD, xmlEx));
				}
			}
		});

		// Each SG5 is one metering point. The first SG5 closes the REQEST attributes, because
		// ZAEHLPUNKT children can only follow completed attributes.
		SegmentGroup sg5 = msgDesc.getSegmentGroup("SG5");
		sg5.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg5Data) throws EdifactException {
				if (!reqestElem.isAttributesComplete()) {
					try {
						reqestElem.attributesComplete();
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}

				currentZpt = reqestElem.addElem_ZAEHLPUNKT();
			}

			@Override
			public void segmentGroupComplete(SegmentGroupData sg5Data) throws EdifactException {
				try {
					// A point with no SG8 still has open attributes here, so they are closed
					// before the element is.
					if (!currentZpt.isAttributesComplete()) {
						currentZpt.attributesComplete();
					}
					currentZpt.elementComplete();
				} catch (XMLException e) {
					throw new EdifactException(e);
				} finally {
					// Per-point state is cleared in finally, even when closing fails, so the next
					// SG5 does not inherit identifiers from this one.
					currentZpt = null;
					zptIdTyp = null;
					sg5NadZsh = null;
					sg5NadZshType = null;
					prc3055 = null;
					prc7187 = null;
				}
			}
		});

		sg5.getSegment("IDE").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segIDE) throws EdifactException {
				// Clearing here keeps identifiers from the previous point out of this one. Any
				// LOC, NAD or PRC ident delivered before IDE in the same SG5 would also be lost.
				zptIdents.clear();
				try {

					appendZptBez("ZrTyp", "IDE_7402", getSetCheckField(fieldStore.zptType, currentZpt, segIDE, loc.IDE_C206_7402, true));
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(segIDE, xmlEx));
				}
			}
		});

		sg5.getSegment("LOC").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segLOC) throws EdifactException {
				try {
					// The LOC qualifier is checked against Z19, and only then is the point id type
					// recorded as NKP.
					String loc3227 = getCheckQualifier(segLOC, loc.LOC_3227, true, "Z19");
					if ("Z19".equals(loc3227)) {
						zptIdTyp = "NKP";
					}

					// The LOC id is added to BEZEICHNUNG as "Nkp=…" and stored under "ZptId" in
					// the ident map.
					appendZptBez("Nkp", "ZptId", getSetCheckField(fieldStore.zptNkpId, currentZpt, segLOC, loc.LOC_C517_3225, true));
					getSetCheckField(fieldStore.zptNkpIdType, currentZpt, segLOC, loc.LOC_C517_3055, true);
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(segLOC, xmlEx));
				}
			}
		});

		sg5.getSegment("NAD").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segNAD) throws EdifactException {
				try {
					// The DE3039 id and DE3055 type of this NAD are kept for the LIN_IDENTs, and
					// the id is also added to BEZEICHNUNG as "Zsh=…".
					sg5NadZsh = getSetCheckField(fieldStore.zptZshId, currentZpt, segNAD, loc.NAD_C082_3039, true);
					sg5NadZshType = getSetCheckField(fieldStore.zptZshIdType, currentZpt, segNAD, loc.NAD_C082_3055, true);
					appendZptBez("Zsh", "NAD_ZSH_3039", sg5NadZsh);
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(segNAD, xmlEx));
				}
			}
		});

		sg5.getSegment("PRC").addSegmentListener(new SegmentListener() {
			public void onSegment(SegmentData segPRC) throws EdifactException {
				try {
					// DE7187 and DE3055 are kept for the PrcId/PrcIdType LIN_IDENTs, and DE7187 is
					// added to BEZEICHNUNG as "Prc=…".
					prc7187 = getSetCheckField(fieldStore.zptInOut, currentZpt, segPRC, loc.PRC_C242_7187,  true);
					prc3055 = segPRC.getData(loc.PRC_C242_3055);
					appendZptBez("Prc", "PRC_7187", prc7187);
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(segPRC, xmlEx));
				}
			}
		});

		sg5.getSegmentGroup("SG6").getSegment("RFF").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segRFF) throws EdifactException {
				try {
					// The sub-contract reference becomes a ZAEHLPUNKT attribute and the "Vtr=…"
					// part of BEZEICHNUNG.
					appendZptBez("Vtr", "RFF_1154", getSetCheckField(fieldStore.zptSubVtr, currentZpt, segRFF, loc.RFF_C506_1154,true));
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(segRFF, xmlEx));
				}
			}
		});

		SegmentGroup sg8 = sg5.getSegmentGroup("SG8");

		sg8.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg8Data) throws EdifactException {
				// Opening a LINIE requires the parent's attributes to be complete. The date span
				// is reset so that each line covers only its own SG11 ranges.
				try {
					if (!currentZpt.isAttributesComplete()) {
						currentZpt.attributesComplete();
					}
					currentLin = currentZpt.addElem_LINIE();

					currentLin.setAtt_UTILTS_TYPE("REQEST");
					startDate = null;
					endDate = null;

				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(sg8Data, xmlEx));
				}
			}
			@Override
			public void segmentGroupComplete(SegmentGroupData sg8Data) throws EdifactException {
				try {
					// LINIE attributes are closed only at the end of SG8, because the
					// DateTimeStart/DateTimeEnd idents need every SG11 range. The blocks in lgList
					// follow, in the order they were closed.
					if (!currentLin.isAttributesComplete()) {
						linAttrComplete(currentLin);
					}
					// Blocks closed by a gap in the ranges are attached only now, after the LINIE's attributes.
					for (LASTGANG lg : lgList) {
						currentLin.addElem_LASTGANG(lg);
					}
					// The block still open after the last SG11 is completed and appended last, so
					// blocks keep their time order.
					if (currentLG != null) {
						currentLG.elementComplete();
						currentLin.addElem_LASTGANG(currentLG);
						currentLG = null;
					}

					currentLin.elementComplete();

				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(sg8Data, xmlEx));
				} finally {
					// Resetting in finally keeps blocks of this line out of the next SG8, even if
					// closing failed.
					currentLin = null;
					lgList.clear();
				}
			}
		});

		sg8.getSegment("SEQ").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segSEQ) throws EdifactException {
				try {
					getSetCheckField(fieldStore.linType_1050, currentLin, segSEQ, loc.SEQ_C286_1050, true);
					getSetCheckField(fieldStore.linType_1159, currentLin, segSEQ, loc.SEQ_C286_1159, false);
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(segSEQ, xmlEx));
				}
			}
		});

		SegmentGroup sg11 = sg8.getSegmentGroup("SG11");

		sg11.getSegment("QTY").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segQTY) throws EdifactException {
				try {
					// The first QTY of a line fixes its quantity type and unit. Later QTYs in the
					// same SG8 with a different type or unit are reported, but their value is
					// still parsed.
					String type = getRequiredField(segQTY, loc.QTY_C186_6063);
					if (StringTools.isNotNull(type)) {
						String unit = segQTY.getData(loc.QTY_C186_6411);
						String currentQty6063 = currentLin.getAtt_UTILTS_QTY_6063();
						if (StringTools.isNotNull(currentQty6063)) {
							if (!StringTools.eq(currentQty6063, type)) {
								errorHandler.error(new EdifactDataException(segQTY, "Change of QTY.DE6063 within SG8"));
							}
							if (!StringTools.eq(fieldStore.linUnit.getAtt(currentLin), unit)) {
								errorHandler.error(new EdifactDataException(segQTY, "Change of unit in QTY.DE6411 within SG8"));
							}
						} else {
							getSetCheckField(fieldStore.linType_6063, currentLin, segQTY, loc.QTY_C186_6063, true);
							getSetCheckField(fieldStore.linUnit, currentLin, segQTY, loc.QTY_C186_6411, true);
						}
					}

					// The number is parsed into currentValue and is only used when this SG11
					// completes.
					String qty = segQTY.getData(loc.QTY_C186_6060);
					if (StringTools.isNull(qty)) {
						errorHandler.error(new EdifactDataException(segQTY, "Quantity in QTY.DE6060 missing"));
					} else {
						currentValue  = parseNumber(qty, segQTY, loc.QTY_C186_6060);
					}
				} catch (XMLException xmlEx) {
					errorHandler.error(new EdifactDataException(segQTY, xmlEx));
				}
			}
		});

		sg11.getSegment("DTM").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData segDTM) throws EdifactException {
				// Only qualifier 2 with format 719 is accepted. The parsed [start, end] range
				// widens the line's span, so ranges 00–01 and 01–02 give a start of 00 and an end
				// of 02.
				String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				String de2379 = segDTM.getData(dtmUtil.getLocDTM_C507_2379());
				if(!StringTools.eq(de2005, "2")){
					errorHandler.error(new EdifactDataException(segDTM, "Invalid DTM qualifier 2005 '"+de2005+"', expected '2'"));
				} else if(!StringTools.eq(de2379, "719")){
					errorHandler.error(new EdifactDataException(segDTM, "Invalid DTM format qualifier 2379 '"+de2379+"', expected '719'"));
				} else try {
					currentDateRange = dtmUtil.parseRange(segDTM, currentTimeZone);
					Date start = currentDateRange[0];
					Date end = currentDateRange[1];
					if(startDate == null || startDate.after(start)){
						startDate = start;
					}
					if(endDate == null || endDate.before(end)){
						endDate = end;
					}
				} catch (EdifactDataCodeException e) {
					errorHandler.error(e);
				}
			}
		});

		sg11.addSegmentGroupListener(new SegmentGroupListener() {

			@Override
			public void segmentGroupStarted(SegmentGroupData sg11Group) throws EdifactException {
				currentValue = null;
				currentDateRange = null;
			}

			@Override
			public void segmentGroupComplete(SegmentGroupData sg11Group)
					throws EdifactException {
				// Nothing is written unless the same SG11 supplied both a value and a range.
				if(currentValue != null && currentDateRange != null){
					try {
						// A block holds only contiguous hours. If the previous block ended at
						// 02:00 (currentTimestamp) and this range starts at 03:00, that block is
						// closed and parked in lgList, and a new block starts at 03:00.
						if (currentLG != null && currentDateRange[0].getTime() != currentTimestamp) {
							currentLG.elementComplete();
							lgList.add(currentLG);
							currentLG = null;
						}

						if (currentLG == null) {
							// A new block gets period "60" and starts its slot counter at this
							// range's start.
							currentLG = new LASTGANG();
							currentLG.setAtt_PERIODE("60");
							currentLG.attributesComplete();
							currentTimestamp = currentDateRange[0].getTime();
							currentLG.setAtt_MABIS_VERSION(mabisVersion);
						}

						// One LG_WERT is written per hour with the same value. For example, range
						// 00:00–03:00 with value 5 gives slots [00,01), [01,02) and [02,03), each
						// 5, and leaves currentTimestamp at 03:00 for the continuity check. An end
						// at or before the start writes nothing.
						long endTimestamp = currentDateRange[1].getTime();
						long nextTimestamp = currentTimestamp + HOUR;
						while (currentTimestamp < endTimestamp) {
							LG_WERT valElem = currentLG.addElem_LG_WERT();
							LG_Util.fillLgWertTimestamp(valElem, new Date(currentTimestamp), new Date(nextTimestamp));
							valElem.attributesComplete();
							valElem.setValue(currentValue);
							valElem.elementComplete();

							currentTimestamp = nextTimestamp;
							nextTimestamp += HOUR;
						}
					} catch (XMLException xmlEx) {
						errorHandler.error(new EdifactDataException(sg11Group, xmlEx));
					}
				}
				// The reset is repeated here so that a group that wrote nothing still leaves no
				// value behind.
				currentValue = null;
				currentDateRange = null;
			}
		});
	}

	/**
	 * Adds "name=value" to the point's BEZEICHNUNG, separated by ';', and records the value under
	 * identName. For example, IDE then LOC gives "ZrTyp=A;Nkp=B". Null or empty values are skipped
	 * entirely.
	 */
	private void appendZptBez(String name, String identName, String value) throws ElementFormatException {
		if (StringTools.isNotNull(value)) {
			String zptBez = currentZpt.getAtt_BEZEICHNUNG();
			if (StringTools.isNotNull(zptBez)) {
				zptBez = zptBez
						+ ";" + name + "=" + value;
			} else {
				zptBez = name + "=" + value;
			}
			currentZpt.setAtt_BEZEICHNUNG(zptBez);
			zptIdents.put(identName, value);
		}
	}

	/**
	 * Set attributes and fill elements for LIN_IDENT
	 *
	 * @param lin
	 * @throws XMLException
	 */
	private void linAttrComplete(LINIE lin) throws XMLException {

		// Builds the line's BEZEICHNUNG from a fixed list (TYPE, the parent's IN_OUT value,
		// QTY_6063, SEQ_1050, SEQ_1159), skipping empty entries, so a result could be
		// "TYPE=REQEST;QTY_6063=X". The cast assumes the LINIE's parent is the ZAEHLPUNKT that
		// created it in the SG8 start listener.
		StringBuilder sbBez = new StringBuilder();

		Map<String,String> idents = new TreeMap<String, String>(zptIdents);
		for (String[] ident : new String[][] { 
				{ "TYPE", "REQEST"},
				{ "IDE_7402", ((ZAEHLPUNKT)lin.getParent()).getAtt_UTILTS_IN_OUT() },
				{ "QTY_6063", lin.getAtt_UTILTS_QTY_6063() },
				{ "SEQ_1050", lin.getAtt_UTILTS_SEQ_1050() },
				{ "SEQ_1159", lin.getAtt_UTILTS_SEQ_1159() } }) {
			if (StringTools.isNotNull(ident[1])) {
				idents.put(ident[0], ident[1]);

				if (sbBez.length() > 0) {
					sbBez.append(';');
				}
				sbBez.append(ident[0]);
				sbBez.append('=');
				sbBez.append(ident[1]);
			}
		}

		if (sbBez.length() > 0) {
			lin.setAtt_BEZEICHNUNG(sbBez.toString());
		}

		// Attributes must be closed before any LIN_IDENT child is added.
		lin.attributesComplete();

		// The idents combine header state (sender, receiver, MABIS version), point state (NKP,
		// NAD, PRC) and the line's date span. Each is written only if it has a value.
		addLinIdent(currentLin, "MsgType", "REQEST");
		addLinIdent(currentLin, "DateTimeStart", DateUtil.dateTime2String(startDate));
		addLinIdent(currentLin, "DateTimeEnd", DateUtil.dateTime2String(endDate));
		addLinIdent(currentLin, "Einzelvertrag", reqestElem.getAtt_VTR_NUM());
		addLinIdent(currentLin, "SenderId", reqestElem.getAtt_SENDER_ID());
		addLinIdent(currentLin, "SenderIdType", senderIdTyp);
		addLinIdent(currentLin, "SenderRole", senderNad3035);
		addLinIdent(currentLin, "ReceiverId", reqestElem.getAtt_RECEIVER_ID());
		addLinIdent(currentLin, "ReceiverRole", receiverNad3035);
		addLinIdent(currentLin, "ReceiverIdType", receiverIdTyp);
		addLinIdent(currentLin, "ZptId", currentZpt.getAtt_UTILTS_NKP());
		addLinIdent(currentLin, "ZptType", currentZpt.getAtt_UTILTS_NKP_TYPE());
		addLinIdent(currentLin, "ZptIdType", zptIdTyp);
		addLinIdent(currentLin, "MABISVERSION", mabisVersion);
		addLinIdent(currentLin, "ZshId", sg5NadZsh);
		addLinIdent(currentLin, "ZshIdType", sg5NadZshType);
		addLinIdent(currentLin, "PrcId", prc7187);
		addLinIdent(currentLin, "PrcIdType", prc3055);
	}

	/**
	 * Writes a single LIN_IDENT with the name attribute and the text value, or nothing if the
	 * value is null or empty.
	 */
	private void addLinIdent(LINIE lin, String name, String value) throws XMLException {
		if (StringTools.isNotNull(value)) {
			LIN_IDENT linIdent = lin.addElem_LIN_IDENT();
			linIdent.setAtt_name(name);
			linIdent.attributesComplete();
			linIdent.setValue(value);
			linIdent.elementComplete();
		}
	}
}
