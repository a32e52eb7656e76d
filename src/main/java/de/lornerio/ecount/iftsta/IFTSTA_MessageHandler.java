/*
 * Turns parsed IFTSTA EDIFACT messages into IFTSTA XML elements by hooking listeners onto the
 * message descriptor and filling XML attributes as each segment arrives. initListeners registers
 * only message-end, UNH and BGM listeners. The UNH listener checks the message version and sets
 * the version flags before it registers every other listener, because the group names and the set
 * of hooked groups depend on those flags. Group listeners open and close nested XML elements, held
 * in one-element arrays that the segment listeners write into. Instance fields carry per-message
 * state across segments, and each XMLException is rethrown wrapped in an EdifactException.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_INFOS;
import de.lornerio.ecount.xml.IFTSTA_POS;
import de.lornerio.ecount.xml.IFTSTA_WIM_POS;
import de.lornerio.ecount.xml.IFTSTA_WIM_STATUS;
import de.lornerio.ecount.xml.NAD;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.UnbNadMsgIdException;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

public class IFTSTA_MessageHandler extends AbstractMessageHandler implements IMessageHandler {
	
	/**
	 * Passed to the base class and used to pick the field store and the current IFTSTA version.
	 */
	private final EcountContext ctx;
	/**
	 * Parent XML element; each UNH adds one IFTSTA child to it.
	 */
	private final EDIFACT ediElem;
	
	/**
	 * Assigned in initMessageListeners, so it is null until the first UNH has been handled.
	 */
	private IFTSTA_FieldStore fieldStore;
	
	/**
	 * True while the most recent SG1 NAD was the MS party; segmentNAD resets it and sg2_CTA checks
	 * it.
	 */
	private boolean sg1_isMS = false;
	/**
	 * Set by an IC contact of the MS party; gates whether sg2_COM stores anything.
	 */
	private boolean sg2_isAnsp = false;
	
	/**
	 * Last EQD+Z01 position number seen; -1 means none yet in this message, and each UNH resets
	 * it.
	 */
	private int counterEQD = -1;
	/**
	 * Marks that the current WiM position already has a status group, so a second one is reported.
	 */
	private boolean sg15Exists = false;
	private boolean existsEFI = false;
	private boolean existsGID = false;
	
	/**
	 * Metering point from the last SG14 LOC, used only to make error texts point at a position.
	 */
	private String currentLOC;
	private final IFTSTA_Locators loc;
	/**
	 * The four GE flags are chained: each is also true whenever the flag above it is true. A
	 * message that passes ge(V20d) therefore has all four set.
	 */
	private boolean versionGE_20d;
	private boolean versionGE_20c;
	private boolean versionGE_20b;
	private boolean versionGE_20;
	private boolean versionLT_12;
	

	/**
	 * Package-private; the locators are built once from the file and descriptor and are shared by
	 * every handler method.
	 */
	IFTSTA_MessageHandler(
			EcountContext ctx, 
			EDIFACT ediElem, 
			IEDIFACT_FileData ediFile, 
			MessageDescriptor msgDesc, 
			TreeProperties prop) throws EdifactException {
		super(ctx, ediFile, msgDesc.dictionary.getDTMUtil());
		this.ctx = ctx;
		this.ediElem = ediElem;
		this.loc = new IFTSTA_Locators(ediFile, msgDesc);
	}
	
	
	/**
	 * Registers only the listeners that do not depend on the message version; the rest are added
	 * from the UNH listener once the version is known.
	 */
	@Override
	public void initListeners(MessageDescriptor msgDesc) throws EdifactException {
		
		// One-element holder, so the anonymous listeners can share and replace the current message
		// element; a plain local would have to be effectively final.
		final IFTSTA[] currentIFTSTA = new IFTSTA[1];
		
		msgDesc.addMessageListener(new MessageListener() {
			
			@Override
			public void messageStarted(MessageData message) throws EdifactException {
				
			}
			
			@Override
			public void messageComplete(MessageData message) throws EdifactException {
				// Null when no UNH created an element, in which case there is nothing to close.
				if (currentIFTSTA[0] != null) {
					
					try {
						iftstaMessageComplete(currentIFTSTA[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					} finally {
						// Cleared in finally so that a failed completion does not leave a stale
						// element for the next message.
						currentIFTSTA[0] = null;
					}
				}
				
			}
		});
		
		msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
			
			@Override
			public void onSegment(SegmentData unh) throws EdifactException {
				
				// Position numbering restarts with every message, so the first EQD+Z01 must again
				// be 1.
				counterEQD = -1;
				
				String versionString = unh.getData(loc.UNH_S009_0057);
				
				// A missing version is reported as error E_12/E_13 by throwing, which stops
				// handling of this message.
				if (versionString == null) {
					throw new EdifactDataCodeException(EDI_ERROR.E_13, unh.getDataElement(loc.UNH_S009_0057), "IFSTA-Version fehlt");
				}
				
				IFTSTA_Version ver = IFTSTA_Version.fromString(versionString, false);
				
				if (ver == null) {
					throw new EdifactDataCodeException(EDI_ERROR.E_12, unh.getDataElement(loc.UNH_S009_0057), "Nicht unterstützte IFTSTA-Version: " + versionString);
				}
				
				IFTSTA_Version currentVersion = IFTSTA_Version.getCurrent(ctx);
				
				// A supported version that differs from the configured current one is only a
				// warning; parsing continues with the message's own version.
				if (ver != currentVersion) {
					errorHandler.warning(new EdifactMsgVersionException(unh.getDataElement(loc.UNH_S009_0057), ver, currentVersion));
				}
				
				setVersion(ver);
				// Flags must be set before initMessageListeners, which reads them to choose group
				// names such as SG13 or SG14.
				versionGE_20d = ver.ge(IFTSTA_Version.V20d);
				versionGE_20c = versionGE_20d || ver.ge(IFTSTA_Version.V20c);
				versionGE_20b = versionGE_20c || ver.ge(IFTSTA_Version.V20b);
				versionGE_20 = versionGE_20b || ver.ge(IFTSTA_Version.V20);
				versionLT_12 = ver.lt(IFTSTA_Version.V12);
				
				// Creates the message element and registers the per-segment listeners that capture
				// it. fieldStore is assigned inside this call, which is why the lines below can
				// use it.
				initMessageListeners(msgDesc, currentIFTSTA[0] = ediElem.addElem_IFTSTA());
				
				try {
					getSetCheckField(fieldStore.headerUnhId, currentIFTSTA[0], unh, loc.UNH_0062, true, null);
					// The version attribute comes from the parsed enum rather than the raw UNH
					// text.
					fieldStore.headerVersion.setAtt(currentIFTSTA[0], ver.getVersionCode());
					
				} catch (XMLException e) {
					throw new EdifactException(e);
				}
			}
		});
		
		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
			
			@Override
			public void onSegment(SegmentData bgm) throws EdifactException {
				try {
					segmentBGM(bgm, currentIFTSTA[0]);
					
				} catch (XMLException e) {
					throw new EdifactException(e);
				}
			}
		});
	}
	
	/**
	 * Stores the message type and document id from BGM as mandatory header fields.
	 */
	private void segmentBGM(SegmentData bgm, IFTSTA currentIFTSTA) throws EdifactException, XMLException {
		getSetCheckField(fieldStore.headerMsgType, currentIFTSTA, bgm, loc.BGM_C002_1001, true, null);
		getSetCheckField(fieldStore.headerDocId, currentIFTSTA, bgm, loc.BGM_C106_1004, true, null);
	}
	
	private void initMessageListeners(MessageDescriptor msgDesc, IFTSTA currentIFTSTAElem) throws EdifactException {
			
			// Fetched from the context each time listeners are set up.
			this.fieldStore = IFTSTA_FieldStore.getInstance(ctx);
			
			msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData dtm) throws EdifactException {
					try {
						segmentDTM(dtm, currentIFTSTAElem);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			//==========
			//SG1
			//==========
			
			final SegmentGroup sg1 = msgDesc.getSegmentGroup("SG1");
			
			sg1.getSegment("NAD").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						segmentNAD(data, currentIFTSTAElem);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			//==========
			//SG2
			//==========
			
			final SegmentGroup sg2 = sg1.getSegmentGroup("SG2");
			
			sg2.getSegment("CTA").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg2_CTA(data, currentIFTSTAElem);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			sg2.getSegment("COM").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg2_COM(data, currentIFTSTAElem);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			//==========
			//SG4: MABIS
			//==========
			
			final IFTSTA_POS[] currentMabis = new IFTSTA_POS[1];
			// Holders for the open WiM position, its status child and that status's info child;
			// each group listener fills one and nulls it again on completion.
			final IFTSTA_WIM_POS[] currentWim = new IFTSTA_WIM_POS[1];
			final IFTSTA_WIM_STATUS[] currentWimStatus = new IFTSTA_WIM_STATUS[1];
			final IFTSTA_INFOS[] currentInfo = new IFTSTA_INFOS[1];
			
			SegmentGroup sg4 = msgDesc.getSegmentGroup("SG4");
			
			sg4.addSegmentGroupListener(new SegmentGroupListener() {
				
				@Override
				public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
					
					// Closes the message's attributes before its first child element is added; the
					// guard means only the first group start in a message does this.
					if (!currentIFTSTAElem.isAttributesComplete()) {
						try {
							currentIFTSTAElem.attributesComplete();
						} catch (XMLException e) {
							throw new EdifactException(e);
						}
					}
					
					// Each SG4 occurrence becomes one MaBiS position element.
					currentMabis[0] = currentIFTSTAElem.addElem_IFTSTA_POS();
				}
				
				@Override
				public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
					try {
						// A group with no child groups may still have open attributes, so they are
						// closed before the element itself.
						if (!currentMabis[0].isAttributesComplete()) {
							currentMabis[0].attributesComplete();
						}
						currentMabis[0].elementComplete();
						currentMabis[0] = null;
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
					
				}
			});
			
			sg4.getSegment("EQD").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg4_EQD(data, currentMabis[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
					
				}
			});
			
			// From version 20 on, MaBiS STS sits in SG7 below SG4; before that it sits in SG4
			// directly.
			SegmentGroup sgMabisSTS = (versionGE_20) ? sg4.getSegmentGroup("SG7") : sg4;
			
			sgMabisSTS.getSegment("STS").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						onSTS(data, currentMabis[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			sg4.getSegment("RFF").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg4_RFF(data, currentMabis[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			final SegmentGroup sg6 = sg4.getSegmentGroup("SG6");
			
			sg6.getSegment("LOC").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg4_LOC(data, currentMabis[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			sg6.getSegment("DTM").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg4_DTM(data, currentMabis[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			//==========
			//SG13: WiM POS
			//==========
			
			SegmentGroup sg14 = msgDesc.getSegmentGroup(versionGE_20 ? "SG14" : "SG13");
			

			// Before version 20 the WiM position group is named SG13, from 20 on SG14. The
			// variable name follows the newer numbering.
			sg14.addSegmentGroupListener(new SegmentGroupListener() {
				
				@Override
				public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
					
					// Presence flags are reset once per WiM position, not per status or info
					// group.
					sg15Exists = existsEFI = existsGID = false;
					
					if (!currentIFTSTAElem.isAttributesComplete()) {
						try {
							currentIFTSTAElem.attributesComplete();
						} catch (XMLException e) {
							throw new EdifactException(e);
						}
					}
					
					currentWim[0] = currentIFTSTAElem.addElem_IFTSTA_WIM_POS();
				}
				
				@Override
				public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
					try {
						if (!currentWim[0].isAttributesComplete()) {
							currentWim[0].attributesComplete();
						}
						currentWim[0].elementComplete();
						currentWim[0] = null;
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
					
				}
			});
			
			// CNI carries the WiM position number.
			sg14.getSegment("CNI").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						onCNI(data, currentWim[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			

			SegmentDescriptor sg13Loc = sg14.getSegment("LOC");
		
			sg13Loc.addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg14_LOC(data, currentWim[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			// Status group below the WiM position: SG14 before version 20, SG15 from 20 on.
			SegmentGroup sg15 = sg14.getSegmentGroup((versionGE_20) ? "SG15" : "SG14");
			
			sg15.addSegmentGroupListener(new SegmentGroupListener() {
				
				@Override
				public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
					
					// A second status group for the same position is reported, but it is still
					// processed and a further status element is added.
					if (sg15Exists) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_36, data, "Je LOC kann es nur eine Statusinformation geben [ZP: " + currentLOC + "]"));
					}
					sg15Exists = true;
					
					if (!currentWim[0].isAttributesComplete()) {
						try {
							currentWim[0].attributesComplete();
						} catch (XMLException e) {
							throw new EdifactException(e);
						}
					}
					
					// Each status group becomes one WIM_STATUS child of the current position.
					currentWimStatus[0] = currentWim[0].addElem_IFTSTA_WIM_STATUS();
				}
				
				@Override
				public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
					try {
						if (!currentWimStatus[0].isAttributesComplete()) {
							currentWimStatus[0].attributesComplete();
						}
						currentWimStatus[0].elementComplete();
						currentWimStatus[0] = null;
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
					
				}
			});
			
			SegmentDescriptor sg15STS = sg15.getSegment("STS");
			
			sg15STS.addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						// sg15_STS runs on the STS segment and stores the status category that the
						// SG16 EFI listener later reads.
						sg15_STS(data, currentWimStatus[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			SegmentDescriptor sg15RFF = sg15.getSegment("RFF");
			
			sg15RFF.addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					
					try {
						sg15_RFF(data, currentWimStatus[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
					
				}
			});
			
			SegmentDescriptor sg15DTM = sg15.getSegment("DTM");
			
			sg15DTM.addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg15_DTM(data, currentWimStatus[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			// SG16 and SG25 below the status group are only hooked from version 20 on.
			if (versionGE_20) {
				SegmentGroup sg16 = sg15.getSegmentGroup("SG16");
				
				// Info elements and their DTM dates exist only from 20b; EFI and QTY below are
				// hooked for every version from 20 on.
				if (versionGE_20b) {
					
					sg16.addSegmentGroupListener(new SegmentGroupListener() {
						
						@Override
						public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
							
							if (!currentWimStatus[0].isAttributesComplete()) {
								try {
									currentWimStatus[0].attributesComplete();
								} catch (XMLException e) {
									throw new EdifactException(e);
								}
							}
							
							currentInfo[0] = currentWimStatus[0].addElem_IFTSTA_INFOS();
						}
						
						@Override
						public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
							try {
								if (!currentInfo[0].isAttributesComplete()) {
									currentInfo[0].attributesComplete();
								}
								currentInfo[0].elementComplete();
								currentInfo[0] = null;
								
							} catch (XMLException e) {
								throw new EdifactException(e);
							}
							
						}
					});
					
					sg16.getSegment("DTM").addSegmentListener(new SegmentListener() {
						
						@Override
						public void onSegment(SegmentData dtm) throws EdifactException {
							String d2005 = dtm.getData(loc.DTM_C507_2005);
							
							if (StringTools.isNull(d2005)) {
								mandatoryFieldError(dtm, loc.DTM_C507_2005);
								
							} else {
								// Date qualifier picks the target field: 306 goes to
								// infoLeistungsperiode, 163 to infoBeginn, 164 to infoEnde, and
								// any other value gives a warning.
								switch (d2005) {
								case "306":
									getParseDTM(dtm, fieldStore.infoLeistungsperiode, currentInfo[0]);
									break;
								case "163":
									getParseDTM(dtm, fieldStore.infoBeginn, currentInfo[0]);
									break;
								case "164":
									getParseDTM(dtm, fieldStore.infoEnde, currentInfo[0]);
									break;
								default:
									invalidQualifierWarning(dtm, loc.DTM_C507_2005, null);
								}
							}
						}
					});
				}
				
				sg16.getSegment("EFI").addSegmentListener(new SegmentListener() {
					
					@Override
					public void onSegment(SegmentData data) throws EdifactException {
						// The EFI qualifier is Z01; under STS+Z41 the quantities per period come in
						// EFI+:Z02, as IFTSTA_Writer writes them there (export_SG15_STS_Z41), so Z02
						// is accepted too. The EFI's presence is what the following QTY check
						// relies on.
						try {
							// Reads back the status category that sg15_STS wrote earlier in the
							// same status group, so the allowed qualifiers depend on STS coming
							// before EFI.
							if ("Z41".equals(fieldStore.bodyWiM_StatusKategorie.getAtt(currentWimStatus[0])))
								getCheckQualifier(data, loc.EFI_C077_7008, true, "Z01", "Z02");
							else
								getCheckQualifier(data, loc.EFI_C077_7008, true, "Z01");
						} catch (XMLException e) {
							throw new EdifactException(e);
						}
						
						existsEFI = true;
					}
				});
				
				sg16.getSegment("QTY").addSegmentListener(new SegmentListener() {
					
					@Override
					public void onSegment(SegmentData data) throws EdifactException {
						
						// A missing EFI is reported once per WiM position; setting the flag
						// afterwards keeps further QTY segments from repeating the error.
						if (!existsEFI) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data, "Segment SG16.EFI (Ansicht des Senders) fehlt [ZP: " + currentLOC + "]"));
							
							existsEFI = true;
						}
						
						// From 20b the quantity goes onto the current info element; before that it
						// goes directly onto the status element.
						if (versionGE_20b) {
							getSetCheckField2(fieldStore.infoTarifstufe, currentInfo[0], data, loc.QTY_C186_6063, true);
							getSetCheckField2(fieldStore.infoEinheit, currentInfo[0], data, loc.QTY_C186_6411, true);
							getSetCheckField2(fieldStore.infoMenge, currentInfo[0], data, loc.QTY_C186_6060, true);
							
						} else {
							getSetCheckField2(fieldStore.bodyWiM_Tarifstufe, currentWimStatus[0], data, loc.QTY_C186_6063, true);
							
							String qty6060 = getCheckField2(fieldStore.bodyWiM_TarifstufeMenge, data, loc.QTY_C186_6060, true, null);
							// Decimal point becomes a comma before storing, e.g. "12.5" is kept as
							// "12,5". A missing value stays null.
							qty6060 = (qty6060 != null) ? qty6060.replace('.', ',') : null;
							try {
								// Added as a list attribute, so several QTY segments in one status
								// accumulate their quantities instead of overwriting each other.
								fieldStore.bodyWiM_TarifstufeMenge.addListAtt(currentWimStatus[0], qty6060);
								
							} catch (XMLException e) {
								throw new EdifactException(e);
							}
							getSetCheckField2(fieldStore.bodyWiM_TarifstufeEinheit, currentWimStatus[0], data, loc.QTY_C186_6411, true);
						}
					}
				});
				
				SegmentGroup sg25 = sg15.getSegmentGroup("SG25");
				
				sg25.getSegment("GID").addSegmentListener(new SegmentListener() {
					
					@Override
					public void onSegment(SegmentData data) throws EdifactException {
						try {
							// Stores the rejected item number from GID as a number and marks GID
							// as seen for the FTX check below.
							getSetNumberField(fieldStore.bodyWiM_AblehnungPosNr, currentWimStatus[0], data, loc.GID_1496, true);
							
							existsGID = true;
							
						} catch (XMLException e) {
							throw new EdifactException(e);
						}
					}
				});
				
				sg25.getSegment("FTX").addSegmentListener(new SegmentListener() {
					
					@Override
					public void onSegment(SegmentData data) throws EdifactException {
						
						// Unlike the EFI check, the flag is not set here, so each FTX without a
						// GID in the position gets its own error.
						if (!existsGID) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data, "Segment SG25.GID (Sendungsposition) fehlt [ZP: " + currentLOC + "]"));
						}
						
						String de4451 = getCheckQualifier(data, loc.FTX_4451, true, "ACB");
						
						if ("ACB".equals(de4451)) {
							// Up to five 4440 text parts are read into a single text, which is
							// stored only for qualifier ACB.
							String text = getCheckField2(fieldStore.bodyWiM_AblehnungText, data, loc.FTX_C108_4440_1, true, null, loc.FTX_C108_4440_2, loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5);
							try {
								fieldStore.bodyWiM_AblehnungText.setAtt(currentWimStatus[0], text);
								
							} catch (XMLException e) {
								throw new EdifactException(e);
							}
						}
					}
				});
				
			}
			
			// Party group below the status: SG15 before version 20, SG17 from 20 on.
			final SegmentGroup sgNAD = sg15.getSegmentGroup((versionGE_20) ? "SG17" : "SG15");
			
			sgNAD.getSegment("NAD").addSegmentListener(new SegmentListener() {
				
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						sg17_NAD(data, currentWimStatus[0]);
						
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
			});
			
			// Contact details under a status NAD are only read from version 20c on.
			if (versionGE_20c) {
				
				SegmentGroup sg18 = sgNAD.getSegmentGroup("SG18");
				
				sg18.getSegment("CTA").addSegmentListener(new SegmentListener() {
					
					@Override
					public void onSegment(SegmentData cta) throws EdifactException {
						try {
							// Only IC is accepted; only then is the contact name stored on the
							// status element.
							String cta_3139 = getCheckQualifier(cta, loc.CTA_3139, true, "IC");
							
							if ("IC".equals(cta_3139)) {
								getSetCheckField(fieldStore.bodyWiM_ANSP_NAME, currentWimStatus[0], cta, loc.CTA_C056_3412, true);
							}
							
						} catch (XMLException e) {
							throw new EdifactException(e);
						}
					}
				});
				
				sg18.getSegment("COM").addSegmentListener(new SegmentListener() {
					
					@Override
					public void onSegment(SegmentData com) throws EdifactException {
						// Channel qualifier selects the target field: EM is mail, TE phone, AJ
						// second phone, AL mobile. Other codes fall through without storing
						// anything and without a warning.
						String de3155 = getField(com, loc.COM_C076_3155, true);
						
						if (de3155 != null) {
							IFTSTA_WIM_STATUS elem = currentWimStatus[0];
							
							try {
								switch (de3155) {
								case "EM":
									getSetCheckField(fieldStore.bodyWiM_ANSP_MAIL, elem, com, loc.COM_C076_3148, true, null);
								
									break;
								case "TE":
									getSetCheckField(fieldStore.bodyWiM_ANSP_TEL, elem, com, loc.COM_C076_3148, true, null);
								
									break;
								case "AJ":
									getSetCheckField(fieldStore.bodyWiM_ANSP_TEL2, elem, com, loc.COM_C076_3148, true, null);
								
									break;
								case "AL":
									getSetCheckField(fieldStore.bodyWiM_ANSP_MOB, elem, com, loc.COM_C076_3148, true, null);
									break;
								}
								
							} catch (XMLException e) {
								throw new EdifactException(e);
							}
						}
					}
				});
				
			}	//if (versionGE_20c)
		
	}
	
	/**
	 * Stores the WiM position number from CNI as a mandatory field.
	 */
	private void onCNI(SegmentData cni, IFTSTA_WIM_POS wimPOS) throws EdifactException, XMLException {
		getSetCheckField(fieldStore.bodyWiM_PosNr, wimPOS, cni, loc.CNI_1490, true, null);
	}
	
	/**
	 * Only qualifier 172 is accepted. The metering point it carries is both stored on the position
	 * and kept in currentLOC for later error texts.
	 */
	private void sg14_LOC(SegmentData data, IFTSTA_WIM_POS wimPOS) throws EdifactException, XMLException {
		String d3227 = data.getData(loc.LOC_3227);
		
		if (StringTools.isNull(d3227)) {
			mandatoryFieldError(data, loc.LOC_3227);
		} else if (d3227.equals("172")) {
			currentLOC = getSetCheckField(fieldStore.bodyWiM_Zpt, wimPOS, data, loc.LOC_C517_3225, true, null);
			
		} else {
			invalidQualifierError(data, loc.LOC_3227, "Only value 172 allowed", null);
		}
	}
	
	/**
	 * Stores the MaBiS metering point for qualifier 172. For versions below 12 it also requires
	 * code-list qualifier 89 in 3055.
	 */
	private void sg4_LOC(SegmentData data, IFTSTA_POS mabisPOS) throws EdifactException, XMLException {
		String d3227 = data.getData(loc.LOC_3227);
		
		if (StringTools.isNull(d3227)) {
			mandatoryFieldError(data, loc.LOC_3227);
			
		} else if (d3227.equals("172")) {
			getSetCheckField(fieldStore.bodyMaBiS_MetPoint, mabisPOS, data, loc.LOC_C517_3225, true, null);

			if (versionLT_12) {
				getCheckQualifier(data, loc.LOC_C517_3055, true, "89");
			}
		} else {
			invalidQualifierError(data, loc.LOC_3227, "Only value 172 allowed", null);
		}
	}
	
	/**
	 * AUU carries a reference version; from 20d it goes through getVersionBerlin and is stored
	 * only if it is present. Z13 stores a check id and passes it to initPI; other qualifiers are
	 * warned about.
	 */
	private void sg4_RFF(SegmentData rff, IFTSTA_POS mabisPOS) throws EdifactException, XMLException {
		String d1153 = rff.getData(loc.RFF_C506_1153);
		if (StringTools.isNull(d1153)) {
			mandatoryFieldError(rff, loc.RFF_C506_1153, fieldStore.bodyMaBiS_RefVersion);
		} else if (d1153.equals("AUU")) {
			if (versionGE_20d) {
					String version = getField(rff, loc.RFF_C506_1154, true);
					if (StringTools.isNotNull(version)) {
						version = getVersionBerlin(rff, version);
						fieldStore.bodyMaBiS_RefVersion.setAtt(mabisPOS, version);
					}
			} else {
				getSetCheckField(fieldStore.bodyMaBiS_RefVersion, mabisPOS, rff, loc.RFF_C506_1154, true, null);
			}
		} else if (d1153.equals("Z13")) {
			initPI(getSetCheckField(fieldStore.bodyMaBiS_Pruef, mabisPOS, rff, loc.RFF_C506_1154, true, null));
		} else {
			invalidQualifierWarning(rff, loc.RFF_C506_1153, null);
		}
	}
	
	/**
	 * Reads the status category and detail. For category Z41, detail positions 2 to 5 feed the
	 * same bodyWiM_StatusDetail field and the 4405 status becomes optional.
	 */
	private void sg15_STS(SegmentData sts, IFTSTA_WIM_STATUS wimStatus) throws EdifactException, XMLException {
		String C601_9015 = getSetCheckField(fieldStore.bodyWiM_StatusKategorie, wimStatus, sts, loc.STS_C601_9015, true, null);
		
		getSetCheckField(fieldStore.bodyWiM_StatusDetail, wimStatus, sts, loc.STS_C556_9013, false);
		
		boolean C555_4405_required = true;
		
		if ("Z41".equals(C601_9015)) {
			C555_4405_required = false;
			
			getSetCheckField(fieldStore.bodyWiM_StatusDetail, wimStatus, sts, loc.STS_C556_9013_2, false);
			getSetCheckField(fieldStore.bodyWiM_StatusDetail, wimStatus, sts, loc.STS_C556_9013_3, false);
			getSetCheckField(fieldStore.bodyWiM_StatusDetail, wimStatus, sts, loc.STS_C556_9013_4, false);
			getSetCheckField(fieldStore.bodyWiM_StatusDetail, wimStatus, sts, loc.STS_C556_9013_5, false);
		}
		
		//Wenn Status "Z41" muss 4405 nicht gesetzt sein
		getSetCheckField(fieldStore.bodyWiM_Status, wimStatus, sts, loc.STS_C555_4405, C555_4405_required, null);
		
		// The EBD reference in C556.1131 is read only from 20b on, and it is optional.
		if (versionGE_20b) {
			getSetCheckField(fieldStore.bodyWiM_StatusEBD, wimStatus, sts, loc.STS_C556_1131, false);
		
		}
	}
	
	/**
	 * Each RFF qualifier maps to its own reference field on the status. ADY is stored as a number,
	 * the others as text, and unknown qualifiers give a warning.
	 */
	private void sg15_RFF(SegmentData rff, IFTSTA_WIM_STATUS wimStatus) throws EdifactException, XMLException {
		String d1153 = getField(rff, loc.RFF_C506_1153, true);
		
		if (StringTools.isNotNull(d1153)) {
			switch (d1153) {
			case "Z13":
				initPI(getSetCheckField(fieldStore.bodyWiM_Pruef, wimStatus, rff, loc.RFF_C506_1154, true));
				break;
			case "AAG":
				getSetCheckField(fieldStore.bodyAngebotsnr, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			case "AAV":
				getSetCheckField(fieldStore.bodyAnfragenr, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			case "ACW":
				getSetCheckField(fieldStore.bodyWiM_RefNachricht, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			case "ADY":
				getSetNumberField2(fieldStore.bodyWiM_RefVorgang, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			case "AVE":
				getSetCheckField(fieldStore.bodyWiM_RefMeldepunkt, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			case "Z17":
				getSetCheckField(fieldStore.bodyWiM_RefPreis, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			case "AGI":
				getSetCheckField(fieldStore.bodyRefBestellung, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			case "ACE":
				getSetCheckField(fieldStore.bodyWiM_RefACE, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			case "TN":
				getSetCheckField(fieldStore.bodyRefAnfragenachricht, wimStatus, rff, loc.RFF_C506_1154, true);
				break;
			default:
				invalidQualifierWarning(rff, loc.RFF_C506_1153, null);
			}
		}
	}
	
	/**
	 * PK is accepted but stores nothing. DEB and DDE set the id and id type of the corresponding
	 * participant. Z09 adds a nested NAD element that is filled and closed at once.
	 */
	private void sg17_NAD(SegmentData nad, IFTSTA_WIM_STATUS wimStatus) throws EdifactException, XMLException {
		String d3035 = getField(nad, loc.NAD_3035, true);
		
		if (StringTools.isNotNull(d3035)) {
			switch (d3035) {
			case "PK":
				break;
			case "DEB":
				getSetCheckField(fieldStore.bodyWiM_MsbMpId, wimStatus, nad, loc.NAD_C082_3039, true, null);
				getSetCheckField(fieldStore.bodyWiM_MsbMpIdTyp, wimStatus, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
				break;
			case "DDE":
				getSetCheckField(fieldStore.bodyWiM_MdlMpId, wimStatus, nad, loc.NAD_C082_3039, true, null);
				getSetCheckField(fieldStore.bodyWiM_MdlMpIdTyp, wimStatus, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
				break;
			case "Z09":
				NAD elemNad = wimStatus.addElem_NAD();
				
				getSetCheckField(fieldStore.nadTyp, elemNad, nad, loc.NAD_3035, true);
				
				getSetCheckField(fieldStore.nadName1, elemNad, nad, loc.NAD_C080_3036_1, true);
				getSetCheckField(fieldStore.nadName2, elemNad, nad, loc.NAD_C080_3036_2, false);
				getSetCheckField(fieldStore.nadName3, elemNad, nad, loc.NAD_C080_3036_3, false);
				getSetCheckField(fieldStore.nadName4, elemNad, nad, loc.NAD_C080_3036_4, false);
				getSetCheckField(fieldStore.nadName5, elemNad, nad, loc.NAD_C080_3036_5, false);
				getSetCheckField(fieldStore.nadNameTyp, elemNad, nad, loc.NAD_C080_3045, true);
				
				elemNad.attributesComplete();
				elemNad.elementComplete();
				
				break;
			default:
				invalidQualifierWarning(nad, loc.NAD_3035, null);
			}
		}
	}
	
	/**
	 * Maps each date qualifier (7, 76, 93, 163, 164, 293, 334, 469, 472) to its own status date
	 * field; any other qualifier gives a warning.
	 */
	private void sg15_DTM(SegmentData dtm, IFTSTA_WIM_STATUS wimStatus) throws EdifactException, XMLException {
		String d2005 = dtm.getData(loc.DTM_C507_2005);
		
		if (StringTools.isNull(d2005)) {
			mandatoryFieldError(dtm, loc.DTM_C507_2005);
			
		} else {
			switch (d2005) {
			case "7":
				getParseDTM(dtm, fieldStore.bodyTurnusAuslesung, wimStatus);
				break;
			case "76":
				getParseDTM(dtm, fieldStore.bodyWiM_LieferDat, wimStatus);
				break;
			case "93":
				getParseDTM(dtm, fieldStore.bodyVertragsende, wimStatus);
				break;
			case "163":
				getParseDTM(dtm, fieldStore.bodyWiM_VerarbBeginnDat, wimStatus);
				break;
			case "164":
				getParseDTM(dtm, fieldStore.bodyWiM_VerarbEndeDat, wimStatus);
				break;
			case "293":
				getParseDTM(dtm, fieldStore.bodyWiM_FertigDat, wimStatus);
				break;
			case "334":
				getParseDTM(dtm, fieldStore.bodyStatusAenderungsZeitpunkt, wimStatus);
				break;
			case "469":
				getParseDTM(dtm, fieldStore.bodyWiM_ErsteinbauStart, wimStatus);
				break;
			case "472":
				getParseDTM(dtm, fieldStore.bodyWiM_ErsteinbauEnde, wimStatus);
				break;
			default:
				invalidQualifierWarning(dtm, loc.DTM_C507_2005, null);
			}
		}
	}
	
	/**
	 * Dispatches on the status category in C601.9015. From 20b each category is read from fixed
	 * positions, while older versions for Z01 and Z03 decide by the 4405 value where the check
	 * status comes from.
	 */
	private void onSTS(SegmentData sts, IFTSTA_POS mabisPOS) throws EdifactException, XMLException {
		
		
		String d9015 = getRequiredField(sts, loc.STS_C601_9015);
		
		// With no category nothing else is read from the segment.
		if (StringTools.isNull(d9015)) {
			return;
		}
		
		switch (d9015) {
		case "Z01":
			
			if (versionGE_20b) {
				getSetCheckField(fieldStore.bodyMaBiS_Z01CheckStatus, mabisPOS, sts, loc.STS_C555_4405, true);
				getSetCheckField(fieldStore.bodyMaBiS_Z01_EBDCode, mabisPOS, sts, loc.STS_C556_9013, true);
				getSetCheckField(fieldStore.bodyMaBiS_Z01_EBD, mabisPOS, sts, loc.STS_C556_1131, true);
				
			} else {
				
				String d4405 = sts.getData(loc.STS_C555_4405);
				
				if (StringTools.isNull(d4405)) {
					mandatoryFieldError(sts, loc.STS_C555_4405);
					
				} else {
					// Before 20b, Z08 takes the check status from 9013 and Z07 takes it from 4405
					// itself.
					if ("Z08".equals(d4405)) {
						getSetCheckField(fieldStore.bodyMaBiS_Z01CheckStatus, mabisPOS, sts, loc.STS_C556_9013, true);
						
					} else if ("Z07".equals(d4405)) {
						getSetCheckField(fieldStore.bodyMaBiS_Z01CheckStatus, mabisPOS, sts, loc.STS_C555_4405, true);
						
					} else {
						invalidQualifierWarning(sts, loc.STS_C555_4405, null);
					}
	
				}
			}
			break;
		case "Z02":
			getSetCheckField(fieldStore.bodyMaBiS_Z02_EBDCode, mabisPOS, sts, loc.STS_C556_9013, true);
			
			if (versionGE_20b) {
				getSetCheckField(fieldStore.bodyMaBiS_Z02_EBD, mabisPOS, sts, loc.STS_C556_1131, true);
			}
			break;
		case "Z03":
			if (versionGE_20b) {
				getSetCheckField(fieldStore.bodyMaBiS_Z03TsCheckStatus, mabisPOS, sts, loc.STS_C555_4405, true);
				getSetCheckField(fieldStore.bodyMaBiS_Z03_EBDCode, mabisPOS, sts, loc.STS_C556_9013, true);
				getSetCheckField(fieldStore.bodyMaBiS_Z03_EBD, mabisPOS, sts, loc.STS_C556_1131, true);
				
			} else {
				String d4405 = sts.getData(loc.STS_C555_4405);
				
				if (StringTools.isNull(d4405)) {
					mandatoryFieldError(sts, loc.STS_C555_4405);
					
				} else {
					
					if ("Z08".equals(d4405)) {
						getSetCheckField(fieldStore.bodyMaBiS_Z03TsCheckStatus, mabisPOS, sts, loc.STS_C556_9013, true, null);
						
					} else if ("Z07".equals(d4405)) {
						getSetCheckField(fieldStore.bodyMaBiS_Z03TsCheckStatus, mabisPOS, sts, loc.STS_C555_4405, true, null);
						
						// For Z03 with Z07, a filled 9013 is reported as an error, but the status
						// already stored is kept.
						if (StringTools.isNotNull(sts.getData(loc.STS_C556_9013))) {
							errorHandler.error(new EdifactDataException(sts, "Bei SG4.STS.C555.4405 = Z07 darf SG4.STS.C556.9013 nicht belegt sein"));
						}
					} else {
						invalidQualifierWarning(sts, loc.STS_C555_4405, null);
					}
					
				}
			}
			break;
		case "Z04":
			getSetCheckField(fieldStore.bodyMaBiS_Z04TsDataStatus, mabisPOS, sts, loc.STS_C555_4405, true);
			
			if (versionGE_20b) {
				getSetCheckField(fieldStore.bodyMaBiS_Z04_EBD, mabisPOS, sts, loc.STS_C555_1131, true);
			}
			break;
		case "Z05":
			// Z05 carries no further data; the qualifier itself is stored as the attribute value.
			fieldStore.bodyMaBiS_Z05DataChangeRequest.setAtt(mabisPOS, d9015);
			break;
		case "Z13":
			getSetCheckField(fieldStore.bodyMaBiS_Z13RejectStateChange, mabisPOS, sts, loc.STS_C556_9013, true);
			
			if (versionGE_20b) {
				getSetCheckField(fieldStore.bodyMaBiS_Z13_EBD, mabisPOS, sts, loc.STS_C556_1131, true);
			}
			break;
		case "Z14":
			getSetCheckField(fieldStore.bodyMaBiS_Z14ErrorInfo, mabisPOS, sts, loc.STS_C556_9013, true);
			break;
		default:
			invalidQualifierWarning(sts, loc.STS_C601_9015, null);
		}
	}
	
	/**
	 * Checks the EQD+Z01 position numbers: the first in a message must be 1 and each later one
	 * must be greater than the one before. For example, 1, 2, 4 passes, while 1, 3, 3 reports the
	 * second 3.
	 */
	private void sg4_EQD(SegmentData eqd, IFTSTA_POS mabisPOS) throws EdifactException, XMLException {
		String eqd8053 = eqd.getData(loc.EQD_8053);
		
		if (StringTools.isNull(eqd8053)) {
			mandatoryFieldError(eqd, loc.EQD_8053);
		} else if ("Z01".equals(eqd8053)) {
			String eqd8260 = getRequiredField(eqd, loc.EQD_C237_8260);
			
			try {
				// A non-numeric value ends in the NumberFormatException branch, and so does a null
				// one, since Integer.parseInt rejects null with that exception.
				int _eqd8260 = Integer.parseInt(eqd8260);
				
				if (counterEQD == -1) {
					if (!(_eqd8260 == 1)) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, eqd.getDataElement(loc.EQD_C237_8260),
								"Vorgangsnummer: " + eqd8260 + " in SG4.EQD+Z01.DE8260 muss mit 1 beginnen, gefunden " + _eqd8260));
					}
				} else if (!(counterEQD < _eqd8260)) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, eqd.getDataElement(loc.EQD_C237_8260),
							"Doppelte Vorgangsnummer: " + eqd8260 + " in SG4.EQD+Z01.DE8260"));
				}
				
				// Updated even after an error was reported. After 1, 5, 3 the next number must
				// exceed 3, not 5.
				counterEQD = _eqd8260;
			
				getSetCheckField(fieldStore.bodyMaBiS_PosNr, mabisPOS, eqd, loc.EQD_C237_8260, true, null);
				
			} catch (NumberFormatException e) {
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, eqd.getDataElement(loc.EQD_C237_8260),
						"Ungültige Vorgangsnummer: " + eqd8260 + " in SG4.EQD+Z01.DE8260"));
			}
		} else {
			invalidQualifierWarning(eqd, loc.EQD_8053, null);
		}
	}
	
	/**
	 * Qualifier 492 gives the billing month and 334 the change timestamp; anything else gives a
	 * warning.
	 */
	private void sg4_DTM(SegmentData dtm, IFTSTA_POS mabis) throws EdifactException, XMLException {
		String d2005 = dtm.getData(loc.DTM_C507_2005);
		
		if (StringTools.isNull(d2005)) {
			mandatoryFieldError(dtm, loc.DTM_C507_2005);
		} else if (d2005.equals("492")) {
			getParseDTM(dtm, fieldStore.bodyMaBiS_BilMonth, mabis);
			
		} else if (d2005.equals("334")) {
			getParseDTM(dtm, fieldStore.bodyMaBiS_ChangeTimestamp, mabis);
			
		} else {
			invalidQualifierWarning(dtm, loc.DTM_C507_2005, null);
		}
	}
	
	/**
	 * Header date; only qualifier 137 is accepted.
	 */
	private void segmentDTM(SegmentData dtm, IFTSTA currentIFTSTA) throws EdifactException, XMLException {
		String d2005 = dtm.getData(loc.DTM_C507_2005);
		
		if (StringTools.isNull(d2005)) {
			mandatoryFieldError(dtm, loc.DTM_C507_2005);
		} else if (d2005.equals("137")) {
			getParseDTM(dtm, fieldStore.headerDocDate, currentIFTSTA);
		} else {
			invalidQualifierWarning(dtm, loc.DTM_C507_2005, null);
		}
	}
	
	private void segmentNAD(SegmentData nad, IFTSTA currentIFTSTA)
			throws XMLException, EdifactException {
		
		String d3035 = nad.getData(loc.NAD_3035);
		// Contacts after a party belong to it: only those of an MS party are read.
		sg1_isMS = false;
		sg2_isAnsp = false;
		
		if (StringTools.isNull(d3035)) {
			mandatoryFieldError(nad, loc.NAD_3035);
		} else if (d3035.equals("MS")) {

			sg1_isMS = true;
			
			// The NAD sender id is stored even when it differs from the UNB sender in S002.0004;
			// the mismatch is only a warning.
			String senderId = getRequiredField(nad, loc.NAD_C082_3039);

			String unbSenderId = nad.getFileDescriptor().getUNB().getData("S002.0004");

			if (!StringTools.eq(senderId, unbSenderId)) {
				String msg = "Sender id " + unbSenderId + " in UNB and " + senderId + " in NAD do not match";
				errorHandler.warning(new UnbNadMsgIdException(nad.getDataElement(loc.NAD_C082_3039), msg));
			}
			fieldStore.headerSenderId.setAtt(currentIFTSTA, senderId);
			getSetCheckField(fieldStore.headerSenderIdTyp, currentIFTSTA, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
			
		} else if (d3035.equals("MR")) {
			// Same check for the receiver, against S003.0010 in UNB.
			String receiverId = getRequiredField(nad, loc.NAD_C082_3039);

			String unbReceiverId = nad.getFileDescriptor().getUNB().getData("S003.0010");

			if (!StringTools.eq(receiverId, unbReceiverId)) {
				String msg = "Receiver id " + unbReceiverId + " in UNB and " + receiverId
						+ " in NAD do not match";
				errorHandler.warning(new UnbNadMsgIdException(nad.getDataElement(loc.NAD_C082_3039), msg));
			}
			fieldStore.headerReceiverId.setAtt(currentIFTSTA, receiverId);
			getSetCheckField(fieldStore.headerReceiverIdTyp, currentIFTSTA, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
			
		} else {
			invalidQualifierWarning(nad, loc.NAD_3035, null);
		}
	}
	
	private void sg2_CTA(SegmentData cta, IFTSTA currentIFTSTA) throws EdifactException, XMLException {
		// CTA segments that follow a non-MS party are only warned about and stored nowhere.
		if (sg1_isMS) {
			String d3039 = cta.getData(loc.CTA_3139);
			
			if (StringTools.isNull(d3039)) {
				mandatoryFieldWarning(cta, loc.CTA_3139, null);
			} else if (d3039.equals("IC")) {
				getSetCheckField(fieldStore.headerAnspName, currentIFTSTA, cta, loc.CTA_C056_3412, true, null);
				// Only an IC contact enables the COM segments that follow; without it sg2_COM
				// ignores them silently.
				sg2_isAnsp = true;
			} else {
				invalidQualifierWarning(cta, loc.CTA_3139, null);
			}
			
		} else {
			errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_15, cta, "Segment " + cta.getPathname() + " only allowed for message sender"));
		}
	}
	
	private void sg2_COM(SegmentData com, IFTSTA currentIFTSTA) throws EdifactException, XMLException {
		if (sg2_isAnsp) {
			final String d3155 = com.getData(loc.COM_C076_3155);
			
			if (StringTools.isNull(d3155)) {
				mandatoryFieldWarning(com, loc.COM_C076_3155, null);
			} else if (d3155.equals("EM")) {
				getSetCheckField(fieldStore.headerAnspMail, currentIFTSTA, com, loc.COM_C076_3148, true, null);
			} else if (d3155.equals("FX")) {
				getSetCheckField(fieldStore.headerAnspFax, currentIFTSTA, com, loc.COM_C076_3148, true, null);
			} else if (d3155.equals("TE")) {
				getSetCheckField(fieldStore.headerAnspTel, currentIFTSTA, com, loc.COM_C076_3148, true, null);
			} else if (d3155.equals("AJ")) {
				getSetCheckField(fieldStore.headerAnspTel2, currentIFTSTA, com, loc.COM_C076_3148, true, null);
			} else if (d3155.equals("AL")) {
				getSetCheckField(fieldStore.headerAnspMob, currentIFTSTA, com, loc.COM_C076_3148, true, null);
			} else {
				invalidQualifierWarning(com, loc.COM_C076_3155, null);
			}
		}
	}
	
	/**
	 * Closes any attributes still open, e.g. for a message without positions, and then closes the
	 * message element.
	 */
	private void iftstaMessageComplete(IFTSTA iftsta) throws XMLException {
		if (!iftsta.isAttributesComplete()) {
			iftsta.attributesComplete();
		}
		iftsta.elementComplete();
	}
	
}
