/*
 * Reads INSRPT EDIFACT messages into an XML element tree by registering callbacks on the segments
 * and segment groups of a message descriptor. The UNH callback creates an INSRPT element under the
 * EDIFACT element, and the header segments (BGM, DTM, SG2 NAD) fill its attributes. Each SG3
 * repetition opens an INSRPT_MELD child, and each SG7 inside it opens an INSRPT_POS child; each is
 * closed when its group completes. The fields insrptElem, insrptMeld and insrptPos hold the
 * currently open element and are shared by all callbacks, so the code relies on the parser firing
 * group starts before the segments inside them. Most problems are passed to the file's error
 * handler as warnings or errors instead of ending the read.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INSRPT;
import de.lornerio.ecount.xml.INSRPT_MELD;
import de.lornerio.ecount.xml.INSRPT_POS;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

/**
 * Einlesen der INSRPT. 
 */	
class INSRPT_MessageHandler extends AbstractMessageHandler 
	implements IMessageHandler {
	
	/**
	 * Feld-Speicher. 
	 */
	private final INSRPT_FieldStore fieldStore;
	
	/**
	 * EDIFACT-Fehlerbehandlung. 
	 */
	private final EdifactErrorHandler errorHandler;
	
	/**
	 * Gesamt-Informationen: the INSRPT of the message being read, created on its UNH.
	 */
	private INSRPT insrptElem;
	
	/**
	 * Parent element; the UNH listener adds one INSRPT child to it for each message.
	 */
	private final EDIFACT ediElem;
	
	/**
	 * Informationen zum Netzbetreiber. 
	 */
	private INSRPT_MELD insrptMeld = null;
	
	/**
	 * Informationen zur Position. 
	 */
	private INSRPT_POS insrptPos = null;
	
	/**
	 * Locators auf Segmentgruppen und DEC. 
	 */
	private final INSRPT_Locators locators;
	
	/**
	 * Used to look up the field store and, on each UNH, the INSRPT version counted as current.
	 */
	private final EcountContext ctx;
	
	/**
	 * CTOR. 
	 * @param fileData
	 */
	public INSRPT_MessageHandler(
			EcountContext ctx, 
			EDIFACT ediElem, 
			IEDIFACT_FileData fileData,
			MessageDescriptor msgDesc,
			TreeProperties prop			
			)
	throws EdifactException {
		// The DTM helper from the message dictionary is handed to the base class; the DTM
		// listeners below reach it as dtmUtil to find the C507/2005 qualifier.
		super(fileData, msgDesc.dictionary.getDTMUtil());
		this.ediElem = ediElem;
		// Every warning and error raised by the listeners goes to this handler taken from the file
		// data, so reading continues past most problems.
		this.errorHandler = fileData.getErrorHandler();
		this.fieldStore = INSRPT_FieldStore.getInstance(ctx);
		// Locators are built from the same descriptor whose segments get the listeners, so the
		// data element lookups match the registered structure.
		this.locators = new INSRPT_Locators(msgDesc);
		this.ctx = ctx;
	}
	
	/**
	 * Für alle Segmente die Listener registrieren die das Auslesen 
	 * übernehmen.
	 */	
	public void initListeners(MessageDescriptor msgDesc)
	throws EdifactException {
		// Only message completion does work; the message element is created earlier, by the UNH
		// segment listener.
		msgDesc.addMessageListener(
			new MessageListener() {
				public void messageStarted(MessageData message)
				throws EdifactException {
				}
				public void messageComplete(MessageData message)
				throws EdifactException {
					try {
						// The first SG3 start may already have closed the header attributes, so
						// they are closed here only when a message had no SG3 at all.
						if (!insrptElem.isAttributesComplete())
							insrptElem.attributesComplete();
						insrptElem.elementComplete();
					}
					catch (XMLException e) {
						// XML failures are reported against the whole message instead of being
						// thrown.
						errorHandler.error(new EdifactDataException(message, e));
					}
				}
			}
		);
		
		//////////////////////////////////////////////////////////////////////////
		// UNH
		msgDesc.getSegment("UNH").addSegmentListener(
			new SegmentListener() {
				// UNH is the first event of each message (before messageStarted); the handler is
				// reused for the next message of the interchange, which gets its own INSRPT here.
				public void onSegment(SegmentData unhData)
				throws EdifactException {
					// UNH is the first event of each message (before messageStarted); the handler
					// is reused for the next message of the interchange, which gets its own
					// INSRPT here.
					insrptElem = ediElem.addElem_INSRPT();
					try {
						// Stores the UNH message reference (0062) on the new INSRPT element.
						fieldStore.headerUnhId.setAtt(insrptElem, 
											unhData.getData("0062"));
						String sVersion = unhData.getData("S009.0057");
						// A missing version is thrown rather than reported; being outside the
						// inner try and not an XMLException, it leaves the callback before the
						// version attribute is set.
						if (sVersion == null)
							throw new EdifactDataCodeException(
									EDI_ERROR.E_13,
									unhData.getDataElement(locators.UNH_0062), 
									"Missing INSRPT version");
						try {
							// An unknown version string makes fromString throw, which the catch
							// below turns into an E_12 error; setVersion is then skipped.
							INSRPT_Version ver = INSRPT_Version.fromString(sVersion, false);

							INSRPT_Version curVersion = INSRPT_Version.getCurrent(ctx);
							// A known version that is not the current one only gives a warning
							// with both validity ranges; the message is still read with that
							// version.
							if (ver != curVersion)
								errorHandler.warning(new EdifactMsgVersionException(
										unhData.getDataElement(locators.UNH_S009_0057),
										ver, ver.validFrom, ver.validTo,
										curVersion, curVersion.validFrom
										));

							setVersion(ver);
						}
						catch (EdifactException e) {
							errorHandler.error(new EdifactDataCodeException(
											EDI_ERROR.E_12,
											unhData.getDataElement(locators.UNH_S009_0057), 
											"Unsupported INSRPT version " + sVersion));
						}
						// The raw version text is stored even when it was reported as unsupported.
						fieldStore.headerVersion.setAtt(insrptElem, sVersion);						
					}
					catch (XMLException e) {
						errorHandler.error(new EdifactDataException(unhData, e));							
					}
				}
			}
		);
		
		//////////////////////////////////////////////////////////////////////////
		// BGM
		msgDesc.getSegment("BGM").addSegmentListener(
			new SegmentListener() {
				public void onSegment(SegmentData bgmData)
				throws EdifactException {
					try {				
						// Message type (C002/1001) and document number (C106/1004) go into header
						// attributes through the base class check-and-set helper.
						getSetCheckField(fieldStore.headerMsgType, insrptElem, bgmData, 
								locators.BGM_C002_1001, true);
						getSetCheckField(fieldStore.headerDocId, insrptElem, bgmData, 
								locators.BGM_C106_1004, true);
					}
					catch (XMLException e) {
						errorHandler.error(new EdifactDataException(bgmData, e));
					}
				}
			}
		);
		
		///////////////////////////////////////////////////////////////////////
		// DTM +137
		msgDesc.getSegment("DTM").addSegmentListener(
				new SegmentListener() {
					public void onSegment(SegmentData segDTM)
					throws EdifactException {
						// At message level only qualifier 137 is read into the document date; any
						// other qualifier gives an INVALID_QUALIFIER warning and its date is
						// dropped.
						String de2005 = segDTM.getData(
								dtmUtil.getLocDTM_C507_2005());
						if (StringTools.eq(de2005, "137"))
							getParseDTM(segDTM, 
									fieldStore.headerDocDate, 
									insrptElem);
						else
							errorHandler.warning(new EdifactDataException(
									segDTM.getDataElement(dtmUtil.getLocDTM_C507_2005()), 
									"Invalid DTM qualifier " + de2005,
									EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
					}
				}
		);
		
		/////////////////////////////////////////////////////////////////////////
		// SG2 = Message Partners
		SegmentGroup sg2 = msgDesc.getSegmentGroup("SG2");
		sg2.getSegment("NAD").addSegmentListener(
				new SegmentListener() {
					public void onSegment(SegmentData segData)
					throws EdifactException {
                        // The party qualifier (3035) decides whether this NAD describes the sender
                        // (MS) or the receiver (MR).
                        String type = segData.getData(locators.NAD_3035);
						try {
							// The parent data element anchors the errors and leads to the UNB of
							// the file for the id comparison.
							IEdifactDataElement parent = segData.getParentData();
							String mpId = segData.getData(
									locators.NAD_C082_3039);
							
							if ("MS".equals(type)) {
								// Sender-Partei 
								if (StringTools.isNull(mpId)) 
									errorHandler.error(new EdifactDataException(
											parent, 
											"Missing message sender information",
											null,
											EdifactException.APERAK_ERROR_CODE.SEGMENT_MISSING));
								else {
									// Sender check: with NAD id "A" and UNB S002.0004 "B", a
									// NOT_MATCHING_PARTY_ID error is raised, yet "A" is still
									// stored below.
									String unbSenderId = 
										parent.getFileDescriptor().getUNB().
										getData("S002.0004");
									if (!StringTools.eq(mpId, unbSenderId))
										errorHandler.error(new EdifactDataException(
												parent,
												"Sender id " + unbSenderId + " in UNB and " + 
												mpId + " in NAD do not match",
												EdifactException.APERAK_ERROR_CODE.NOT_MATCHING_PARTY_ID));
								}
								// The id is stored whatever the checks above found, including when
								// it is missing.
								fieldStore.headerSenderId.setAtt(insrptElem, mpId);
								// The code list qualifier (C082/3055) is decoded by IdUtil before
								// being stored as the id type.
								fieldStore.headerSenderIdTyp.setAtt(insrptElem, 
										IdUtil.decodeDe3055(
												segData.getData(locators.NAD_C082_3055)));
							}
							else if ("MR".equals(type)) {
								// Empfänger-Partei
								if (StringTools.isNull(mpId))
										errorHandler.error(new EdifactDataException(
												parent, 
												"Missing message receiver information",
												null,
												EdifactException.APERAK_ERROR_CODE.SEGMENT_MISSING));
								else {
									// Receiver check works like the sender check, but against UNB
									// S003.0010.
									String unbReceiverId = 
										parent.getFileDescriptor().getUNB().
										getData("S003.0010");
									if (!StringTools.eq(mpId, unbReceiverId))
										errorHandler.error(new EdifactDataException(
												parent,
												"Receiver id " + unbReceiverId + " in UNB and " 
												+ mpId + " in NAD do not match",
												EdifactException.APERAK_ERROR_CODE.NOT_MATCHING_PARTY_ID));
								}
								fieldStore.headerReceiverId.setAtt(insrptElem, mpId);
								fieldStore.headerReceiverIdTyp.setAtt(insrptElem, 
										IdUtil.decodeDe3055(
												segData.getData(locators.NAD_C082_3055)));
							}
							else 
								invalidQualifierWarning(segData, locators.NAD_3035, null);
						}
						catch (XMLException e) {
							errorHandler.error(new EdifactDataException(segData, e));
						}
					}
				}
		);
		
		///////////////////////////////////////////////////////////////////////
		// SG3 = Detail Group 
		
            SegmentGroup sg3 = msgDesc.getSegmentGroup("SG3");
            sg3.addSegmentGroupListener(
                new SegmentGroupListener() {
                    public void segmentGroupStarted(SegmentGroupData data)
                    throws EdifactException {
                        try {
                            // Header attributes must be closed before a child element is added;
                            // the guard covers the second and later SG3 of a message.
                            if (!insrptElem.isAttributesComplete())
                                insrptElem.attributesComplete();
                            // Each SG3 repetition gets its own MELD element, which DOC, SG4, SG5
                            // and SG7 below write into.
                            insrptMeld = insrptElem.addElem_INSRPT_MELD();
                        }
                        catch (XMLException e) {
                            errorHandler.error(new EdifactDataException(data, e));
                        }
                    }
                    public void segmentGroupComplete(SegmentGroupData data)
                    throws EdifactException {
                        try {
                            // The MELD may already have closed its attributes when its first SG7
                            // started.
                            if (!insrptMeld.isAttributesComplete())
                                insrptMeld.attributesComplete();
                            insrptMeld.elementComplete();
                        }
                        catch (XMLException e) {
                            errorHandler.error(new EdifactDataException(data, e));
                        }
                        finally {
                            // Cleared even on failure so a finished MELD is never written to; the
                            // next SG3 start sets a fresh one.
                            insrptMeld = null; // SG weg
                        }
                    }
                }
            );
            // SG3.DOC
            sg3.getSegment("DOC").addSegmentListener(
                    new SegmentListener() {
                        public void onSegment(SegmentData data)
                        throws EdifactException {
                            try {
                                // Document type (C002/1001) goes through the check-and-set helper;
                                // the document id (C503/1004) is set directly.
                                getSetCheckField(fieldStore.docType, insrptMeld, data, 
                                        locators.DOC_C002_1001, true);
                                fieldStore.docId.setAtt(insrptMeld , 
                                        data.getData(locators.DOC_C503_1004));
                            }
                            catch (XMLException e) {
                                errorHandler.error(new EdifactDataException(data,e));
                            }
                        }
                    }
            );
            // SG3.SG4.RFF
            sg3.getSegmentGroup("SG4").getSegment("RFF").addSegmentListener(
                    new SegmentListener() {
                        public void onSegment(SegmentData data)
                            throws EdifactException {
                            // Qualifier AAV fills anfrNr, TN fills transRefNr and Z13 fills
                            // headerPruef, all on the current MELD from C506/1154; a missing
                            // qualifier only warns here, whereas SG8 treats it as an error.
                            String de1153 = data.getData(locators.RFF_C506_1153);
                            if (StringTools.isNull(de1153))
                                mandatoryFieldWarning(data, locators.RFF_C506_1153, null);
                            else if (de1153.equals("AAV"))
                                try {
                                    fieldStore.anfrNr.setAtt(insrptMeld,
                                            data.getData(locators.RFF_C506_1154));
                                } catch (XMLException e) {
                                    errorHandler.error(new EdifactDataException(data,e));
                                }
                            else if (de1153.equals("TN"))
                                try {
                                    fieldStore.transRefNr.setAtt(insrptMeld,
                                            data.getData(locators.RFF_C506_1154));
                                } catch (XMLException e) {
                                    errorHandler.error(new EdifactDataException(data,e));
                                }
                            else if ("Z13".equals(de1153))
                                try {
                                    fieldStore.headerPruef.setAtt(insrptMeld,
                                            data.getData(locators.RFF_C506_1154));
                                } catch (XMLException e) {
                                    errorHandler.error(new EdifactDataException(data,e));
                                }
                            else
                                invalidQualifierWarning(data, locators.RFF_C506_1153, null);
                        }
                    }
            );
            // SG3.SG5
            new SG5Listener(sg3.getSegmentGroup("SG5"));
            
            // SG3.SG7
            SegmentGroup sg7 = sg3.getSegmentGroup("SG7");
            sg7.addSegmentGroupListener(
                    new SegmentGroupListener() {
                        public void segmentGroupStarted(SegmentGroupData data)
                        throws EdifactException {
                            try {
                                // Closing the MELD attributes here means MELD attributes set after
                                // this first SG7 starts come too late for the attribute stage.
                                if (!insrptMeld.isAttributesComplete())
                                    insrptMeld.attributesComplete();
                                // Each SG7 repetition adds one POS element; LIN, DTM, STS, FTX and
                                // SG8 below write into it.
                                insrptPos = insrptMeld.addElem_INSRPT_POS();
                            }
                            catch (XMLException e) {
                                errorHandler.error(new EdifactDataException(data, e));
                            }
                        }
                        public void segmentGroupComplete(SegmentGroupData data)
                        throws EdifactException {
                            try {
                                // Nothing in this handler closes POS attributes earlier, so they
                                // are closed here without the isAttributesComplete check used at
                                // the other levels.
                                insrptPos.attributesComplete();
                                insrptPos.elementComplete();
                            }
                            catch (XMLException e) {
                                errorHandler.error(new EdifactDataException(data, e));
                            }
                            finally {
                                // Cleared in finally so the next SG7 start always provides a fresh
                                // POS.
                                insrptPos = null;
                            }
                        }
                    }
            );

            // SG3.SG7.LIN
            sg7.getSegment("LIN").addSegmentListener(
                new SegmentListener() {
                    public void onSegment(SegmentData data)
                        throws EdifactException {
                        try {
                            // The LIN line number (1082) is parsed as a number by the base class
                            // and stored as the position number.
                            fieldStore.posNr.setNumber(insrptPos,
                                parseNumber(data, locators.LIN_1082));
                        }
                        catch (XMLException e) {
                            errorHandler.error(new EdifactDataException(data, e));
                        }
                    }
                }
            );
            
            // SG3.SG7.DTM
            sg7.getSegment("DTM").addSegmentListener(
                new SegmentListener() {
                    public void onSegment(SegmentData segDTM)
                    throws EdifactException {
                        String de2005 = segDTM.getData(
                                dtmUtil.getLocDTM_C507_2005());
                        // Qualifier 9 maps to posZpGerZustand, 163 to the start date, 164 to the
                        // end date and 292 to posEndeZustand; other qualifiers warn and their date
                        // is not stored.
                        if (StringTools.eq(de2005, "9"))
                            getParseDTM(segDTM, 
                                    fieldStore.posZpGerZustand, insrptPos);
                        else if (StringTools.eq(de2005, "163"))
                            getParseDTM(segDTM, 
                                    fieldStore.posBeginnDat, insrptPos);
                        else if (StringTools.eq(de2005, "164"))
                            getParseDTM(segDTM, 
                                    fieldStore.posEndeDat, insrptPos);
                        else if (StringTools.eq(de2005, "292"))
                            getParseDTM(segDTM, 
                                    fieldStore.posEndeZustand, insrptPos);
                        else
                            invalidQualifierWarning(segDTM, 
                                    dtmUtil.getLocDTM_C507_2005(), null);
                    }
                }
            );

            // SG3.SG7.STS
            sg7.getSegment("STS").addSegmentListener(
                new SegmentListener() {
                    public void onSegment(SegmentData data)
                        throws EdifactException {
                        try {
                            // The status category (C601/9015) chooses the mapping: Z06 reads
                            // status (C555/4405) and reason (C556/9013), with the reason passed
                            // false where the status passes true; E01 reads only 9013 as answer
                            // status.
                            String de9015 = data.getData(locators.STS_C601_9015);
                            if (StringTools.eq(de9015, "Z06")) {
                                getSetCheckField(fieldStore.posGerStatus, insrptPos,
                                    data, locators.STS_C555_4405, true);
                                getSetCheckField(fieldStore.posGerStatusanlass, insrptPos,
                                    data, locators.STS_C556_9013, false);
                            }
                            else if (StringTools.eq(de9015, "E01")) {
                                setAtt(fieldStore.posAntwStatus, insrptPos, data,
                                    new DataElementLocator[] { locators.STS_C556_9013 });
                            }
                            else
                                invalidQualifierWarning(data, locators.STS_C601_9015, null);
                        }
                        catch (XMLException e) {
                            errorHandler.error(new EdifactDataException(data, e));
                        }
                    }
                }
            );
            
            // SG3.SG7.FTX
            sg7.getSegment("FTX").addSegmentListener(
                new SegmentListener() {
                    public void onSegment(SegmentData data)
                        throws EdifactException {
                        try {
                            // The text subject (4451) chooses the target: AAO fills the error text
                            // and ACD the justification text, both taken from C108/4440.
                            String de4451 = data.getData(locators.FTX_4451);
                            if (StringTools.eq(de4451, "AAO"))
                                setAtt(fieldStore.posTextFehler, insrptPos, data, 
                                    locators.FTX_C108_4440);
                            else if (StringTools.eq(de4451, "ACD"))
                                setAtt(fieldStore.posTextBegruend, insrptPos, data, 
                                    locators.FTX_C108_4440);
                            else
                                invalidQualifierWarning(data, locators.FTX_4451, null);
                        }
                        catch (XMLException e) {
                            errorHandler.error(new EdifactDataException(data, e));
                        }
                    }
                }
            );

        
		// SG3.SG7.SG8
		SegmentGroup sg8 = sg7.getSegmentGroup("SG8");
		// One shared listener serves these three segments and tells them apart by comparing
		// descriptor identity.
		final SegmentDescriptor sg8NAD = sg8.getSegment("NAD");
		final SegmentDescriptor sg8LOC = sg8.getSegment("LOC");
		final SegmentDescriptor sg8RFF = sg8.getSegment("RFF");		
		
		SegmentListener sg8Listener = new SegmentListener() {
            // Kept across calls: set by each SG8 NAD and read by a following LOC; nothing else
            // resets it, so a LOC sees the qualifier of the most recent SG8 NAD.
            private boolean isDP = false;
			public void onSegment(SegmentData segData)
			throws EdifactException {
				if (segData.segmentDescriptor == sg8NAD) {
					String type = segData.getData(locators.NAD_3035);
					// Only DP enables the LOC+172 mapping; any other qualifier clears the flag and
					// warns.
					if (StringTools.eq(type, "DP")) {
                        isDP = true;
					}
					else {
                        isDP = false;
						invalidQualifierWarning(segData, locators.NAD_3035, null);
                    }
				}
				else if (segData.segmentDescriptor == sg8LOC) {
					String de3227 = segData.getData(locators.LOC_3227);
					// Unlike SG4, a missing qualifier here is reported as an error, not a warning.
					if (StringTools.isNull(de3227))
						mandatoryFieldError(segData, locators.LOC_3227);
					else if (StringTools.eq(de3227, "172")) {
                        if (isDP)
                            try {
                                // Only one metering point per position: with two SG8 groups each
                                // carrying NAD+DP and LOC+172, the first value is kept and the
                                // second gives an error.
                                if (fieldStore.posMeldepunkt.getAtt(insrptPos) != null)
                                    errorHandler.error(new EdifactDataException(segData, "Nur ein Zählpunkt pro Position SG7 erlaubt"));
                                else
                                    fieldStore.posMeldepunkt.setAtt(insrptPos,
                                            segData.getData(locators.LOC_C517_3225));
                            } 
                            catch (XMLException e) {
                                errorHandler.error(new EdifactDataException(segData,e));
                            }
                        else {
                            // LOC+172 not preceded by NAD+DP gives an INVALID_QUALIFIER warning,
                            // and the location is dropped.
                            errorHandler.warning(new EdifactDataException(
                                segData.getDataElement(locators.LOC_3227), 
                                "LOC+172 only allowed after SG8.NAD+DP",
                                EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
                        }
                    } 
					else 
						invalidQualifierWarning(segData, locators.LOC_3227, null);
				}
				else if (segData.segmentDescriptor == sg8RFF) {
					String de1153 = segData.getData(locators.RFF_C506_1153);
					if (StringTools.isNull(de1153))
						mandatoryFieldError(segData, locators.RFF_C506_1153);
					else if ("Z21".equals(de1153))
						try {
							fieldStore.posMeloGestoert.setAtt(insrptPos,
									segData.getData(locators.RFF_C506_1154));
						} catch (XMLException e) {
							errorHandler.error(new EdifactDataException(segData,e));
						}
					else
						invalidQualifierWarning(segData, locators.RFF_C506_1153, null);
				}
			}
		};		
		// The same listener object is registered on all three segment descriptors, so isDP is
		// shared among them.
		sg8NAD.addSegmentListener(sg8Listener);
		sg8LOC.addSegmentListener(sg8Listener);
		sg8RFF.addSegmentListener(sg8Listener);
	}
	
	/**
	 * One object listens to the SG5 and SG6 groups and to their NAD, CTA and COM segments, keeping
	 * flags for which party the contact data belongs to.
	 */
	private class SG5Listener implements SegmentListener, SegmentGroupListener {
		
		private final SegmentGroup sg;
		private final SegmentGroup sg6;
		
		private final SegmentDescriptor segNAD;
		private final SegmentDescriptor segCTA;
		private final SegmentDescriptor segCOM;
		
		/**
		 * isMS and isCC record the NAD qualifier of the current SG5; is_CTA_IC records whether the
		 * current SG6 began with an IC contact.
		 */
		private boolean isMS = false;
		private boolean isCC = false;
		private boolean is_CTA_IC = false;
		
		SG5Listener(SegmentGroup sg5)
		throws EdifactException {
			this.sg = sg5;
			sg5.addSegmentGroupListener(this);
			
			segNAD = sg5.getSegment("NAD");
			segNAD.addSegmentListener(this);
			sg6 = sg5.getSegmentGroup("SG6");
			sg6.addSegmentGroupListener(this);
			segCTA = sg6.getSegment("CTA");
			segCTA.addSegmentListener(this);
			segCOM = sg6.getSegment("COM");
			segCOM.addSegmentListener(this);
		}
		
		public void segmentGroupStarted(SegmentGroupData data)
		throws EdifactException {
			// Groups are told apart by definition identity: an SG5 start clears both party flags,
			// an SG6 start clears only the contact flag.
			if (data.sgDef == sg) {
				isMS = false;
				isCC = false;
			}
			else if (data.sgDef == sg6) {
				is_CTA_IC = false;
			}
		}
		
		public void segmentGroupComplete(SegmentGroupData data)
		throws EdifactException {
			/* nop */
		}

		public void onSegment(SegmentData segData)
		throws EdifactException {
			try {
				if (segData.segmentDescriptor == segNAD) {
					String type = segData.getData(locators.NAD_3035);
					// Sender data goes into the MELD's own sender fields, not the header ones
					// filled from SG2; a CC NAD only sets its flag, with no ids stored.
					if (StringTools.eq(type, "MS")) {
						// Sender-Partei 
						isMS = true;
						fieldStore.senderId.setAtt(insrptMeld, segData.getData(
								locators.NAD_C082_3039));
						fieldStore.senderIdTyp.setAtt(insrptMeld, 
								IdUtil.decodeDe3055(
										segData.getData(locators.NAD_C082_3055)));
					}
					else if (StringTools.eq(type, "CC")) { 
						// Endkunde
						isCC = true;
					}
					else
						invalidQualifierWarning(segData, locators.NAD_3035, null);					
				}
				else if (segData.segmentDescriptor == segCTA) {
					// Anspechpartner
					String de3139 = segData.getData(locators.CTA_3139);
					// A missing contact function is an error; only IC is mapped.
					if (StringTools.isNull(de3139))
						mandatoryFieldError(segData, locators.CTA_3139);
					else if (StringTools.eq(de3139, "IC")) {
						is_CTA_IC = true;
						// If both flags were set within one SG5, the sender fields win because
						// isMS is tested first; with neither set the name is dropped.
						if (isMS)
							fieldStore.senderAnspName.setAtt(insrptMeld, 
									segData.getData(locators.CTA_C056_3412));
                        else if (isCC)
                            fieldStore.kundeAnspName.setAtt(insrptMeld, 
                                    segData.getData(locators.CTA_C056_3412));
					}
					else 
						invalidQualifierWarning(segData, locators.CTA_3139, null);
				}
				else if (segData.segmentDescriptor == segCOM) {
					// COM data is taken only after a CTA+IC in the same SG6; for example a COM
					// after CTA with another function is skipped without any message.
					if (!is_CTA_IC) 
						return;
					// Anspechpartner-Angaben
					String de3155 = segData.getData(locators.COM_C076_3155);
					// Channel codes map as EM to mail, FX to fax, TE to phone, AJ to second phone
					// and AL to mobile, each with the number from C076/3148.
					if (StringTools.isNull(de3155))
						mandatoryFieldError(segData, locators.COM_C076_3155);
					else if (StringTools.eq(de3155, "EM")) {
						if (isMS)
							fieldStore.senderAnspMail.setAtt(insrptMeld, 
								segData.getData(locators.COM_C076_3148));
                        else if (isCC)
                            fieldStore.kundeAnspMail.setAtt(insrptMeld, 
                                segData.getData(locators.COM_C076_3148));					    
					}
					else if (StringTools.eq(de3155, "FX")) {
						if (isMS)
							fieldStore.senderAnspFax.setAtt(insrptMeld, 
									segData.getData(locators.COM_C076_3148));
                        else if (isCC)
                            fieldStore.kundeAnspFax.setAtt(insrptMeld, 
                                    segData.getData(locators.COM_C076_3148));
					}
					else if (StringTools.eq(de3155, "TE")) {
						if (isMS)
							fieldStore.senderAnspTel.setAtt(insrptMeld, 
									segData.getData(locators.COM_C076_3148));
                        else if (isCC)
                            fieldStore.kundeAnspTel.setAtt(insrptMeld, 
                                    segData.getData(locators.COM_C076_3148));						
					}
					else if (StringTools.eq(de3155, "AJ")) {
						if (isMS)
							fieldStore.senderAnspTel2.setAtt(insrptMeld, 
									segData.getData(locators.COM_C076_3148));
                        else if (isCC)
                            fieldStore.kundeAnspTel2.setAtt(insrptMeld, 
                                    segData.getData(locators.COM_C076_3148));						
					}
					else if (StringTools.eq(de3155, "AL")) {
						if (isMS)
							fieldStore.senderAnspMob.setAtt(insrptMeld, 
									segData.getData(locators.COM_C076_3148));
                        else if (isCC)
                            fieldStore.kundeAnspMob.setAtt(insrptMeld, 
                                    segData.getData(locators.COM_C076_3148));					
					}
					else
						invalidQualifierWarning(segData, locators.COM_C076_3155, null);
				}
					
			}
			catch (XMLException e) {
				// Unlike the other listeners, XML failures here are thrown as data exceptions
				// instead of being passed to the error handler.
				throw new EdifactDataException(segData, e);
			}			
		}
	};
}
