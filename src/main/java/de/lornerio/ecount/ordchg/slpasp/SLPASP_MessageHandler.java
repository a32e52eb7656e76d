/*
 * Maps one parsed SLPASP EDIFACT message onto an SLPASP XML element, checking qualifiers and
 * required segments along the way. The constructor reads the version from UNH and the header from
 * BGM, then registers listeners on the message descriptor. The parser later calls back into these
 * listeners for DTM, RFF, NAD and UNS segments, for each completed SG28 group, and once when the
 * whole message is complete. All listeners write into the same ordchgElem and read the
 * isVersionGE11 flag, which is fixed before they are registered.
 */
package de.lornerio.ecount.ordchg.slpasp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.ecount.xml.SLPASP_LIN;
import de.lornerio.ecount.xml.SLPASP_PAC;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

public class SLPASP_MessageHandler extends AbstractMessageHandler implements IMessageHandler {
	/**
	 * Upper bound on SG35 groups per SG28 group; only enforced when the message version is at
	 * least 1.1.
	 */
	private static final int MAX_SG35_SEGMENTS = 72;
	final SLPASP_Locators loc;
	final SLPASP_FieldStore fieldStore;
	final EcountContext ctx;

	/**
	 * Root XML element created in the constructor; every listener writes header attributes or
	 * child elements into it.
	 */
	private SLPASP ordchgElem;
	private SLPASP_Version currentVersion;
	/**
	 * Stays false when UNH carries no version, so the version 1.0 qualifier rules then apply.
	 */
	boolean isVersionGE11 = false;

	public SLPASP_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc,
			TreeProperties prop, SegmentData segUNH, SegmentData segBGM) throws EdifactException {
		super(ediFile, msgDesc.dictionary.getDTMUtil());
		this.fieldStore = SLPASP_FieldStore.getInstance(ctx);
		this.loc = new SLPASP_Locators(msgDesc);
		this.ctx = ctx;

		this.ordchgElem = ediElem.addElem_SLPASP();

		try {
			// An unknown version string is fatal, but a version that merely differs from the one
			// currently valid only produces a warning.
			String sVersion = segUNH.getData(loc.UNH_S009_0057);
			if (sVersion != null) {
				SLPASP_Version ver = SLPASP_Version.getByDVGWString(sVersion);
				if (ver == null) {
					throw new EdifactDataException(segUNH.getDataElement(loc.UNH_S009_0057), //
							"Unsupported SLPASP version " + sVersion);
				}
				this.version = ver;

				// Warnung, wenn die Nachrichtenversion nicht der aktuell gueltigen entspricht
				SLPASP_Version currentVer = SLPASP_Version.getCurrent(ctx);
				if (version != currentVer) {
					errorHandler.warning(new EdifactMsgVersionException(segUNH.getDataElement(loc.UNH_S009_0057), //
							version, currentVer));
				}
				currentVersion = ver;

				// Computed before the BGM checks below and before initListeners, because both
				// choose their expected qualifiers from it.
				isVersionGE11 = currentVersion.ge(SLPASP_Version.VER_11);

				fieldStore.headerVersion.setAtt(ordchgElem, currentVersion.getVersionCode());
			} else {
				errorHandler.error(new EdifactDataException(segUNH, "Missing SLPASP-Version"));
			}
			fieldStore.headerUnhId.setAtt(ordchgElem, segUNH.getData(loc.UNH_0062));

			getSetCheckField(fieldStore.headerDocName, ordchgElem, segBGM, loc.BGM_C002_1001, true);
			getSetCheckField(fieldStore.headerDocId, ordchgElem, segBGM, loc.BGM_C106_1004, true);
			getCheckQualifier(segBGM, loc.BGM_C002_3055, true, "332");
			// BGM 1225 is required to be "9" only for versions before 1.1; from 1.1 on it is not
			// checked at all.
			if (!isVersionGE11) {
				getCheckQualifier(segBGM, loc.BGM_1225, true, "9");
			}
		} catch (XMLException e) {
			throw new EdifactDataException(segBGM, e);
		}

		// Runs last so the anonymous listeners capture the already-set version flag and root
		// element.
		this.initListeners(msgDesc);
	}

	public void initListeners(MessageDescriptor msgDesc) throws EdifactException {

		msgDesc.addMessageListener(new MessageListener() {
			public void messageStarted(MessageData message) throws EdifactException {
			}

			public void messageComplete(MessageData message) throws EdifactException {
				// Closes the root's attributes here only if no SG28 group has already done so,
				// e.g. a message without any LIN groups, then ends the element.
				if (ordchgElem != null) {
					try {
						if (!ordchgElem.isAttributesComplete())
							ordchgElem.attributesComplete();
						ordchgElem.elementComplete();
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			}
		});

		// DTM-Segment
		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			public void onSegment(SegmentData segDTM) throws EdifactException {

				String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				if (StringTools.isNull(de2005)) {
					mandatoryFieldError(segDTM, dtmUtil.getLocDTM_C507_2005());
				} else {
					// Header DTM qualifiers: "137" gives the document date, "Z05" the time zone,
					// "Z01" a start/end range; any other value is reported as an invalid
					// qualifier.
					switch (de2005) {
					case "137": // Dokumentendatum
						getParseDTM(segDTM, fieldStore.headerDocDate, ordchgElem);
						break;
					case "Z05": // Zeitzone
						parseTimezoneDtm(segDTM);
						break;
					case "Z01": // Gültigkeitszeitraum
						getParseDTM_Range(segDTM, fieldStore.headerValidityStart, fieldStore.headerValidityEnd,
								ordchgElem);
						break;
					default:
						invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
						break;
					}
				}
			}

		});

		// SG1-Group: Prüfreferenz der Nachricht

		// RFF-Segment
		msgDesc.getSegmentGroup("SG1").getSegment("RFF").addSegmentListener(new SegmentListener() {
			public void onSegment(SegmentData segRFF) throws EdifactException {
				String de1153 = segRFF.getData(loc.RFF_C506_1153);
				if (StringTools.isNull(de1153)) {
					mandatoryFieldError(segRFF, loc.RFF_C506_1153);
				} else {
					try {
						// "Z13" is the only accepted reference qualifier; its 1154 value is stored
						// as the header check reference.
						switch (de1153) {
						case "Z13":
							// Prüfreferenz
							getSetCheckField(fieldStore.headerPruef, ordchgElem, segRFF, loc.RFF_C506_1154, true);
							break;
						default:
							invalidQualifierError(segRFF, loc.RFF_C506_1153, null);
							break;
						}
					} catch (XMLException e) {
						throw new EdifactDataException(segRFF, e);
					}
				}
			}
		});

		// SG3-Group: Beteiligte Parteien

		// NAD-Segment
		msgDesc.getSegmentGroup("SG3").getSegment("NAD").addSegmentListener(new SegmentListener() {

			public void onSegment(SegmentData segNAD) throws EdifactException {
				try {
					String nad3035 = segNAD.getData(loc.NAD_3035);
					if (StringTools.isNull(nad3035)) {
						mandatoryFieldError(segNAD, loc.NAD_3035);
					} else {
						// Two qualifiers each map to sender and receiver; the qualifier itself is
						// stored as the role attribute. The id type is set only when 3055 is
						// present, decoded by IdUtil.
						switch (nad3035) {
						case "ZSO":
						case "MS":
							// Absender
							getSetCheckField2(fieldStore.headerSenderId, ordchgElem, segNAD, //
									loc.NAD_C082_3039, true);

							String nadZSO3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);
							if (StringTools.isNotNull(nadZSO3055))
								fieldStore.headerSenderIdTyp.setAtt(ordchgElem, IdUtil.decodeDe3055(nadZSO3055));

							ordchgElem.setAtt_SENDER_ROLLE(nad3035);
							break;
						case "ZSH":
						case "MR":
							// Empfaenger
							getSetCheckField2(fieldStore.headerReceiverId, ordchgElem, segNAD, //
									loc.NAD_C082_3039, true);
							String nadZSH3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);
							if (StringTools.isNotNull(nadZSH3055))
								fieldStore.headerReceiverIdTyp.setAtt(ordchgElem, IdUtil.decodeDe3055(nadZSH3055));

							ordchgElem.setAtt_EMPFAENGER_ROLLE(nad3035);
							break;
						default:
							invalidQualifierError(segNAD, loc.NAD_3035, null);
							break;
						}
					}
				} catch (XMLException e) {
					throw new EdifactDataException(segNAD, e);
				}
			}
		});

		// SG28-Group, mehrfach wiederholbar

		// ------------------
		// LIN-Segment
		msgDesc.getSegmentGroup("SG28").addSegmentGroupListener(new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
			}

			// Evaluates the whole SG28 group only after it has been completely parsed, writing one
			// LIN child with nested PAC children.
			public void segmentGroupComplete(SegmentGroupData sg28) throws EdifactException {
				try {
					String lin1082 = null;
					// Header attributes must be closed before the first LIN child is added; later
					// SG28 groups find them already complete and skip this.
					if (!ordchgElem.isAttributesComplete())
						ordchgElem.attributesComplete();

					SLPASP_LIN linElem = ordchgElem.addElem_SLPASP_LIN();
					SegmentData segLIN = sg28.getSegment(loc.SG28_LIN);// required
					if (segLIN == null) {
						requiredSegmentMissingError(sg28, loc.SG28_LIN);
					} else {
						// lin1082 stays null when LIN is missing, so the QTY/DTM warnings below
						// then read "...in LIN: null".
						lin1082 = getRequiredField(segLIN, loc.LIN_1082);

						getCheckQualifier(segLIN, loc.LIN_C212_7143, true, "Z01");
						// The expected code list qualifier depends on the version: "332" from 1.1
						// on, "321" before.
						String c212_3055_expectedValue = isVersionGE11 ? "332" : "321";
						getCheckQualifier(segLIN, loc.LIN_C212_3055, true, c212_3055_expectedValue);
					}

					// IMD-Segment: nur das erste wird ausgewertet
					SegmentData[] segments = sg28.getSegments(loc.SG28_IMD);
					if (segments.length > 0) {
						SegmentData segIMD = segments[0];
						getSetCheckField2(fieldStore.linGasQual, linElem, segIMD, loc.IMD_7077, true);
					}

					// SG38-Group: Marktgebiet

					// LOC-Segment
					for (SegmentGroupData sg38 : sg28.getSegmentGroups(loc.SG38)) {
						SegmentData segLOC = sg38.getSegment(loc.SG38_LOC);
						if (segLOC == null) {
							requiredSegmentMissingWarning(sg38, loc.SG38_LOC);
						} else {
							getCheckQualifier(segLOC, loc.LOC_3227, true, "Z07");
							getSetCheckField(fieldStore.linMarktgebiet, linElem, segLOC, loc.LOC_C517_3225, true);

							// Same version split as for LIN: "332" from 1.1 on, "305" before.
							String c517_3055_expectedValue = isVersionGE11 ? "332" : "305";
							getCheckQualifier(segLOC, loc.LOC_C517_3055, true, c517_3055_expectedValue);
						}
					}

					// ------------------
					// PCD-Segment
					// optional, max. 1
					int pcdCounter = 0;
					for (SegmentData segPCD : sg28.getSegments(loc.SG28_PCD)) {
						if (pcdCounter >= 1) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_16, //
									segPCD, "Nur ein SG28.PCD Segment pro SG28.LIN erlaubt"));
						} else {
							getSetCheckField2(fieldStore.linOptAnteil, linElem, segPCD, loc.PCD_C501_5245, true);
							getSetNumberField(fieldStore.linOptAnteilWert, linElem, segPCD, loc.PCD_C501_5282, true);

							pcdCounter++;
						}
					}

					// LIN attributes (gas quality, market area, share) must be set before this
					// call, since PAC children follow.
					linElem.attributesComplete();

					// SG35-Group, mehrfach wiederholbar
					int sg35Counter = 0;
					SegmentGroupData lastSg35 = null;

					// A PAC element is added for every SG35 group, even when its PAC segment is
					// missing, and is always completed at the end of the iteration.
					for (SegmentGroupData sg35 : sg28.getSegmentGroups(loc.SG35)) {
						sg35Counter++;

						lastSg35 = sg35;
						SLPASP_PAC pacElem = linElem.addElem_SLPASP_PAC();

						SegmentData segPAC = sg35.getSegment(loc.SG35_PAC);
						if (segPAC == null) {
							requiredSegmentMissingError(sg35, loc.SG35_PAC);
						} else {
							getSetCheckField(fieldStore.pacCode, pacElem, segPAC, loc.PAC_C531_7075, true);

							SegmentData[] segmentsQTY = sg35.getSegments(loc.SG35_QTY);
							// Only the first QTY is evaluated; extra ones yield a warning, not an
							// error, unlike extra PCD segments.
							if (segmentsQTY != null && segmentsQTY.length != 0) {
								SegmentData segQTY = segmentsQTY[0];
								if (segmentsQTY.length > 1) {
									String msg = "more than one QTY segment found in LIN: " + lin1082;
									errorHandler
											.warning(new EdifactDataCodeException(EDI_ERROR.E_16, segQTY, msg));
								}

								getCheckQualifier(segQTY, loc.QTY_C186_6063, true, "Z03");
								getSetCheckField2(fieldStore.pacMenge, pacElem, segQTY, loc.QTY_C186_6060, true);
								getSetCheckField2(fieldStore.pacEinheit, pacElem, segQTY, loc.QTY_C186_6411, true);
							} else {
								requiredSegmentMissingError(sg35, loc.SG35_QTY);
							}

							// DTM-Segment
							// required, nur das erste wird ausgewertet
							SegmentData[] segmentsDTM = sg35.getSegments(loc.SG35_DTM);
							if (segmentsDTM != null && segmentsDTM.length != 0) {
								SegmentData segDTM = segmentsDTM[0];

								if (segmentsDTM.length > 1) {
									String msg = "more than one DTM segment found in LIN: " + lin1082;
									errorHandler
											.warning(new EdifactDataCodeException(EDI_ERROR.E_16, segDTM, msg));
								}

								// The DTM must carry qualifier "2" with format "719"; its value is
								// parsed as a start/end range into the PAC element.
								getCheckQualifier(segDTM, loc.DTM_C507_2005, true, "2");
								getParseDTM_Range(segDTM, fieldStore.pacStart, fieldStore.pacEnd, pacElem);
								getCheckQualifier(segDTM, loc.DTM_C507_2379, true, "719");

							} else {
								requiredSegmentMissingError(sg35, loc.SG35_DTM);
							}
						}
						pacElem.attributesComplete();
						pacElem.elementComplete();

					}

					// Counted across the loop and reported against the last SG35 group, e.g. 73
					// groups give one error naming 73; versions before 1.1 have no limit.
					if (isVersionGE11) {
						// Maximale Anzahl der Segmentgruppe 35 je SG28
						if (sg35Counter > MAX_SG35_SEGMENTS)
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_16, lastSg35,
									"Max. " + MAX_SG35_SEGMENTS + "x SG35 erlaubt, gefunden: " + sg35Counter));
					}
					linElem.elementComplete();

				} catch (XMLException e) {
					throw new EdifactDataException(sg28, e);
				}
			}
		});

		// UNS-Segment
		msgDesc.getSegment("UNS").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segData) throws EdifactException {
				// UNS must carry section identifier "S".
				getCheckQualifier(segData, loc.UNS_0081, true, "S");
			}
		});
	}
}
