/*
 * Converts one parsed REQOTE EDIFACT message into XML by registering listeners that the parser
 * calls as each segment or segment group is read. The UNH listener creates the REQOTE element
 * under the shared EDIFACT element and keeps it in reqoteElem. All later header listeners write
 * attributes onto that element, so they depend on UNH having been seen first; messageComplete
 * finishes the element and clears the field. Two inner listeners keep per-group state: SG11
 * handles parties and contacts through flags reset at each group start, and SG27 builds REQOTE_LIN
 * line elements that are closed at group end. Problems are either passed to the file's error
 * handler, where processing continues, or thrown as EdifactDataException, with XMLException
 * wrapped for the current segment.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQOTE;
import de.lornerio.ecount.xml.REQOTE_LIN;
import de.lornerio.ecount.xml.SCHWELLWERTE;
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
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;

/**
 * Keeps the current message in reqoteElem, which is set at UNH and cleared at message end, so one
 * handler serves consecutive messages one after another.
 */
class REQOTE_MessageHandler extends AbstractMessageHandler implements IMessageHandler
{
	/**
	 * Field definitions used to read, check and write each attribute; obtained for this context in
	 * the constructor.
	 */
	private final REQOTE_FieldStore fieldStore;
	private final EdifactErrorHandler errorHandler;
	/**
	 * Parent element under which a new REQOTE element is added for every UNH.
	 */
	private final EDIFACT ediElem;

	/**
	 * Header listeners use this without a null check, so they rely on the UNH listener having run
	 * for the current message.
	 */
	private REQOTE reqoteElem=null;
	private final REQOTE_Locators locators;

	private final EcountContext ctx;

	/**
	 * The error handler comes from the file data, so warnings and errors from every message are
	 * collected per file; locators are resolved against this message descriptor.
	 */
	public REQOTE_MessageHandler(final EcountContext ctx,EDIFACT ediElem, IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException
	{
		super(ediFile, msgDesc.dictionary.getDTMUtil());
		this.ctx = ctx;
		this.errorHandler=ediFile.getErrorHandler();
		this.fieldStore = REQOTE_FieldStore.getInstance(ctx);
		this.locators=new REQOTE_Locators(ediFile, msgDesc);
		this.ediElem=ediElem;
	}

	private void setVersion(REQOTE_Version version)
	{
		super.setVersion(version);
	}

	@Override
	public void initListeners(MessageDescriptor msgDesc) throws EdifactException
	{
		msgDesc.addMessageListener(new MessageListener()
		{
			@Override
			public void messageStarted(MessageData message) throws EdifactException
			{
			}
			@Override
			public void messageComplete(MessageData message) throws EdifactException
			{
				// attributesComplete is skipped when an earlier step already closed the
				// attributes, and elementComplete always follows; finally clears reqoteElem even
				// on failure so the next message starts without stale state.
				try
				{
					if (!reqoteElem.isAttributesComplete())
						reqoteElem.attributesComplete();
					reqoteElem.elementComplete();
				}
				catch (XMLException e)
				{
					throw new EdifactDataException(message, e);
				}
				finally
				{
					reqoteElem=null;
				}
			}
		});

		msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener()
		{
			@Override
			public void onSegment(SegmentData unhData) throws EdifactException
			{
				try
				{
					reqoteElem=ediElem.addElem_REQOTE();

					// Data element 0062 is the message reference number and is stored as the
					// header id.
					fieldStore.headerUnhId.setAtt(reqoteElem, unhData.getData("0062"));

					// A missing version throws, which aborts this message instead of only warning.
					String sVersion=unhData.getData(locators.UNH_S009_0057);
					if (sVersion==null)
						throw new EdifactDataException(unhData, "Missing REQOTE version", EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING);
					// Any EdifactException raised in this block becomes an "Unsupported REQOTE
					// version" error. A known version that differs from the current one only gives
					// a warning and is still applied.
					try 
					{
						REQOTE_Version ver = REQOTE_Version.fromString(sVersion, false);
						final REQOTE_Version currentVersion = REQOTE_Version.getCurrent(ctx);
						if(ver != currentVersion)
						{
							errorHandler.warning(new EdifactMsgVersionException(unhData.getDataElement(locators.UNH_S009_0057), ver, currentVersion));
						}
						setVersion(ver);
					}
					catch (EdifactException e)
					{
						throw new EdifactDataException(unhData, "Unsupported REQOTE version " + sVersion, EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER);
					}
					// The version string is stored exactly as received, not in the parsed form.
					fieldStore.headerVersion.setAtt(reqoteElem, sVersion);
				}
				catch (XMLException e)
				{
					throw new EdifactDataException(unhData, e);
				}
			}
		});

		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener()
		{
			@Override
			public void onSegment(SegmentData bgmData) throws EdifactException
			{
				try
				{
					// Message type and document id are both read with the mandatory flag set to
					// true.
					getSetCheckField(fieldStore.headerMsgType, reqoteElem, bgmData, locators.BGM_C002_1001, true, null);
					getSetCheckField(fieldStore.headerDocId, reqoteElem, bgmData, locators.BGM_C106_1004, true, null);
				}
				catch (XMLException e)
				{
					throw new EdifactDataException(bgmData, e);
				}
			}
		});

		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener()
		{
			@Override
			public void onSegment(SegmentData segDTM) throws EdifactException
			{
				// The DTM qualifier selects the target: 137 gives the document date alone, while
				// 76, 203 and 469 each write a date plus its companion ZS field. Any other
				// qualifier only produces a warning, so parsing continues.
				String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				if (StringTools.eq(de2005, "137"))
				{
					getParseDTM(segDTM, fieldStore.headerDocDate, reqoteElem);
				}
				else if (StringTools.eq(de2005, "76"))
				{
					getParseDTM(segDTM, fieldStore.headerLieferDatum, fieldStore.headerLieferZS, reqoteElem);
				}
				else if ("203".equals(de2005))
				{
					getParseDTM(segDTM, fieldStore.headerAusfuehrungsDatum, fieldStore.headerAusfuehrungsZS, reqoteElem);
				}
				else if ("469".equals(de2005))
				{
					getParseDTM(segDTM, fieldStore.headerFruehStartdatum, fieldStore.headerFruehStartZS, reqoteElem);
				}
				else
				{
					errorHandler.warning(new EdifactDataException(segDTM.getDataElement(dtmUtil.getLocDTM_C507_2005()), "Invalid DTM qualifier " + de2005
							, EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
				}
			}
		});

		msgDesc.getSegment("IMD").addSegmentListener(new SegmentListener()
		{
			@Override
			public void onSegment(SegmentData segIMD) throws EdifactException
			{
				// The IMD code is read with the mandatory flag set to true and written directly to
				// headerGrundAngebot.
				getSetCheckField2(fieldStore.headerGrundAngebot, reqoteElem, segIMD, locators.IMD_7081, true);
			}
		});

		msgDesc.getSegment("FTX").addSegmentListener(new SegmentListener()
		{
			@Override
			public void onSegment(SegmentData segFTX) throws EdifactException
			{
				// Only ACB is accepted as the FTX qualifier. The note is read from 4440a with
				// 4440b to 4440e passed as further locators, and the returned value is written to
				// headerHinweis.
				final String ftx_4451 = getCheckQualifier(segFTX, locators.FTX_4451, true, new String[]{"ACB"});
				if("ACB".equals(ftx_4451))
				{
					try {
						String x = getCheckField2(fieldStore.headerHinweis, segFTX, locators.FTX_4440a, true, null,
								new DataElementLocator[]{locators.FTX_4440b, locators.FTX_4440c, locators.FTX_4440d, locators.FTX_4440e});
						fieldStore.headerHinweis.setAtt(reqoteElem, x);
					}
					catch (XMLException e) {
						throw new EdifactDataException(segFTX, e);
					}
				}
			}
		});

		msgDesc.getSegmentGroup("SG1").getSegment("RFF").addSegmentListener(new SegmentListener()
		{
			@Override
			public void onSegment(SegmentData rff) throws EdifactException
			{
				// A missing qualifier ends processing of this RFF. Qualifiers other than Z41, Z42,
				// Z43 and Z13 are ignored without any report.
				final String de1153 = getField(rff, locators.RFF_C506_1153, true);
				if(de1153==null)
					return;
				switch(de1153)
				{
				case "Z41":
				{
					getSetCheckField2(fieldStore.headerRefAnmeldung, reqoteElem, rff, locators.RFF_C506_1154, true);
					break;
				}
				case "Z42":
				{
					getSetCheckField2(fieldStore.headerRefBestellung, reqoteElem, rff, locators.RFF_C506_1154, true);
					break;
				}
				case "Z43":
				{
					getSetCheckField2(fieldStore.headerRefAntwort, reqoteElem, rff, locators.RFF_C506_1154, true);
					break;
				}
				case "Z13":{
					try {
						// The Z13 reference value is stored and also handed to initPI.
						initPI(getSetCheckField(fieldStore.headerPruef, reqoteElem, rff, locators.RFF_C506_1154, true));
					} catch (XMLException e) {
						throw new EdifactDataException(rff, e);
					}
					break;
				}
				}
			}
		});

		// Both inner listeners register themselves in their constructors, so their instances do
		// not need to be kept.
		new SG11Listener(msgDesc.getSegmentGroup("SG11"));
		new SG27Listener(msgDesc.getSegmentGroup("SG27"));
	}

	/**
	 * One instance is registered on SG11, on its nested SG14 and on their segments; flags carry
	 * context from NAD to the later CTA, COM and LOC segments.
	 */
	private class SG11Listener implements SegmentListener, SegmentGroupListener
	{
		private final SegmentGroup sg11;
		private final SegmentGroup sg14;
		private final SegmentDescriptor segNAD;
		private final SegmentDescriptor segCTA;
		private final SegmentDescriptor segLOC;
		private final SegmentDescriptor segCOM;

		/**
		 * Set by NAD+MS and gates reading CTA+IC contact data; reset at each SG11 start so the
		 * flag does not carry over to the next party.
		 */
		private boolean isMS=false;
		/**
		 * Set by NAD+DP and gates LOC+172; reset at each SG11 start.
		 */
		private boolean isDP=false;
		/**
		 * Set by CTA+IC within an MS party and gates COM handling; reset at each SG14 start.
		 */
		private boolean is_CTA_IC=false;

		SG11Listener(SegmentGroup sg11) throws EdifactException
		{
			this.sg11=sg11;
			sg11.addSegmentGroupListener(this);
			segNAD=sg11.getSegment("NAD");
			segNAD.addSegmentListener(this);
			sg14=sg11.getSegmentGroup("SG14");
			sg14.addSegmentGroupListener(this);
			segCTA=sg14.getSegment("CTA");
			segCTA.addSegmentListener(this);
			segCOM=sg14.getSegment("COM");
			segCOM.addSegmentListener(this);
			segLOC=sg11.locateSegment("LOC");
			segLOC.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(SegmentGroupData data) throws EdifactException
		{
			// The same listener receives start events for both groups, so the group definition is
			// compared by identity to decide which flags to reset.
			if(data.sgDef==sg11)
			{
				isMS=false;
				isDP=false;
			}
			else if(data.sgDef==sg14)
			{
				is_CTA_IC=false;
			}
		}

		@Override
		public void segmentGroupComplete(SegmentGroupData data) throws EdifactException
		{
		}

		@Override
		public void onSegment(SegmentData segData) throws EdifactException
		{
			try
			{
				if(segData.segmentDescriptor==segNAD)
				{
					String type=segData.getData(locators.NAD_3035);
					try 
					{
						if("MS".equals(type))
						{
							isMS=true;
							// The NAD sender id is compared with UNB S002.0004. A mismatch is
							// reported as an error, but the NAD value is still written.
							String unbSenderId=segData.getFileDescriptor().getUNB().getData("S002.0004");
							String senderId=segData.getData(locators.NAD_C082_3039);
							if(!StringTools.eq(senderId,unbSenderId))
							{
								errorHandler.error(new EdifactDataException(segData, "Sender id " + unbSenderId + " in UNB and " + senderId + " in NAD do not match"
										, EdifactException.APERAK_ERROR_CODE.NOT_MATCHING_PARTY_ID));
							}
							fieldStore.headerSenderId.setAtt(reqoteElem, senderId);
							getSetCheckField2(fieldStore.headerSenderIdTyp, reqoteElem, segData, locators.NAD_C082_3055, true);
						}
						else if("MR".equals(type))
						{
							// Same check as for MS, here against the UNB recipient S003.0010.
							String unbReceiverId=segData.getFileDescriptor().getUNB().getData("S003.0010");
							String receiverId=segData.getData(locators.NAD_C082_3039);
							if(!StringTools.eq(receiverId,unbReceiverId))
							{
								errorHandler.error(new EdifactDataException(segData, "Receiver id " + unbReceiverId + " in UNB and " + receiverId
										+ " in NAD do not match", EdifactException.APERAK_ERROR_CODE.NOT_MATCHING_PARTY_ID));
							}
							fieldStore.headerReceiverId.setAtt(reqoteElem, receiverId);
							getSetCheckField2(fieldStore.headerReceiverIdTyp, reqoteElem, segData, locators.NAD_C082_3055, true);
						}
						else if("DDM".equals(type))
						{
							getSetCheckField2(fieldStore.headerNetzbetreiberId, reqoteElem, segData, locators.NAD_C082_3039, true);
							getSetCheckField2(fieldStore.headerNetzbetreiberIdTyp, reqoteElem, segData, locators.NAD_C082_3055, true);
						}
						else if(StringTools.eq(type, "DP"))
						{
							// DP only records the flag; its location is taken from the following
							// LOC segment.
							isDP=true;
						}
						else
						{
							invalidQualifierWarning(segData, locators.NAD_3035, null);
						}
					}
					catch (XMLException e) 
					{
						// XML errors while setting the party attributes are reported for this segment
						throw new EdifactDataException(segData, e);
					}
				}
				else if(segData.segmentDescriptor==segCTA)
				{
					// A missing function code is a mandatory-field error. IC is only recorded
					// inside an MS party, and IC under any other party is ignored.
					String de3139=segData.getData(locators.CTA_3139);
					if(StringTools.isNull(de3139))
					{
						mandatoryFieldError(segData, locators.CTA_3139);
					}
					else if(StringTools.eq(de3139, "IC"))
					{
						if(isMS)
						{
							is_CTA_IC=true;
							fieldStore.headerAnspName.setAtt(reqoteElem, segData.getData(locators.CTA_C056_3412));
						}
					}
					else
					{
						invalidQualifierWarning(segData, locators.CTA_3139, null);
					}
				}
				else if(segData.segmentDescriptor==segCOM)
				{
					// COM is only read after CTA+IC in the same SG14. For example, a COM with code
					// EM writes 3148 to the mail attribute, and AJ writes it to the second phone.
					if(is_CTA_IC)
					{
						String de3155=segData.getData(locators.COM_C076_3155);
						if(StringTools.isNull(de3155))
						{
							mandatoryFieldError(segData, locators.COM_C076_3155);
						}
						else if(StringTools.eq(de3155, "EM"))
						{
							fieldStore.headerAnspMail.setAtt(reqoteElem, segData.getData(locators.COM_C076_3148));
						}
						else if(StringTools.eq(de3155, "FX"))
						{
							fieldStore.headerAnspFax.setAtt(reqoteElem, segData.getData(locators.COM_C076_3148));
						}
						else if(StringTools.eq(de3155, "TE"))
						{
							fieldStore.headerAnspTel.setAtt(reqoteElem, segData.getData(locators.COM_C076_3148));
						}
						else if(StringTools.eq(de3155, "AJ"))
						{
							fieldStore.headerAnspTel2.setAtt(reqoteElem, segData.getData(locators.COM_C076_3148));
						}
						else if(StringTools.eq(de3155, "AL"))
						{
							fieldStore.headerAnspMob.setAtt(reqoteElem, segData.getData(locators.COM_C076_3148));
						}
						else
						{
							invalidQualifierWarning(segData, locators.COM_C076_3155, null);
						}
					}
				}
				else if(segData.segmentDescriptor==segLOC)
				{
					// Only 172 is accepted. If no NAD+DP came earlier in the same SG11, an E_15
					// error is reported and nothing is written.
					String de3227=getCheckQualifier(segData, locators.LOC_3227, true, new String[]{"172"});
					if("172".equals(de3227))
					{
						if(isDP)
							fieldStore.headerZpt.setAtt(reqoteElem, segData.getData(locators.LOC_C517_3225));
						else
						{
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, segData.getDataElement(locators.LOC_3227), "LOC+172 only allowed after NAD+DP"));
						}
					}
				}
			}
			catch (XMLException e)
			{
				throw new EdifactDataException(segData, e);
			}
		}
	}

	/**
	 * Handles one SG27 line at a time. The LIN qualifier and number are kept so the following PIA,
	 * CCI and FTX segments know where to write.
	 */
	private class SG27Listener implements SegmentListener, SegmentGroupListener
	{
		private final SegmentDescriptor segLIN;
		private final SegmentDescriptor segPIA;
		private final SegmentDescriptor segCCI;
		private final SegmentDescriptor segFTX;
		private String lin_1229;
		private BigDecimal lin_1082;
		/**
		 * Only LIN types Z64 to Z68 create a line element; Z16, Z19, Z27 and Z53 write their data
		 * onto the header instead.
		 */
		private REQOTE_LIN reqLin=null;

		public SG27Listener(SegmentGroup sg27) throws EdifactException
		{
			sg27.addSegmentGroupListener(this);
			segLIN=sg27.getSegment("LIN");
			segLIN.addSegmentListener(this);
			segPIA=sg27.getSegment("PIA");
			segPIA.addSegmentListener(this);
			segFTX=sg27.getSegment("FTX");
			segFTX.addSegmentListener(this);
			SegmentGroup sg28=sg27.getSegmentGroup("SG28");
			segCCI=sg28.getSegment("CCI");
			segCCI.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(SegmentGroupData data) throws EdifactException 
		{
			// Clears the values of the previous line so a new group cannot reuse them.
			lin_1229=null;
			lin_1082=null;
			reqLin=null;
		}

		@Override
		public void segmentGroupComplete(SegmentGroupData data) throws EdifactException
		{
			// Line types that write to the header have no element, so only a created line element
			// is closed here.
			if(reqLin!=null)
			{
				try
				{
					reqLin.attributesComplete();
					reqLin.elementComplete();
				} 
				catch (XMLException e) 
				{
					throw new EdifactDataException(data, e);
				}
			}
		}

		@Override
		public void onSegment(SegmentData segData) throws EdifactException
		{
			try
			{
				if(segData.segmentDescriptor==segLIN)
				{
					lin_1229 = getCheckQualifier(segData, locators.LIN_1229, false, new String[]{"Z16","Z19","Z27","Z53","Z64","Z65","Z66","Z67","Z68"});
					lin_1082 = parseNumber(segData, locators.LIN_1082);
					if(StringTools.in(lin_1229, new String[]{"Z64","Z65","Z66","Z67","Z68"}))
					{
						reqLin = reqoteElem.addElem_REQOTE_LIN();
						reqLin.setAtt_TYP(lin_1229);
						// POS_NR is written only when the number parsed, in plain notation; for
						// example, 1E+1 becomes "10".
						if(lin_1082!=null)
							reqLin.setAtt_POS_NR(lin_1082.toPlainString());
					}
				}
				else if(segData.segmentDescriptor==segPIA)
				{
					// The PIA qualifier must be 5. The expected code for 7143 starts as Z11 and
					// stays Z11 when there is no LIN qualifier.
					getCheckQualifier(segData, locators.PIA_4347, true, new String[]{"5"});
					String pia7140=getField(segData, locators.PIA_C212_7140, true);
					String pia_7143_check="Z11";
					// Z16, Z19, Z27 and Z53 write the position number and product code to the
					// header. Z67 writes to the line and expects Z11, and every other line type
					// expects Z12; for example, LIN Z65 requires PIA 7143 to be Z12.
					if(StringTools.isNotNull(lin_1229)) switch(lin_1229)
					{
					case "Z16":{
						fieldStore.headerMessproduktTrancheNr.setNumber(reqoteElem,  lin_1082);
						fieldStore.headerMessproduktTranche.setAtt(reqoteElem,  pia7140);
						break;
					}
					case "Z19":{
						fieldStore.headerMessproduktMeloNr.setNumber(reqoteElem,  lin_1082);
						fieldStore.headerMessproduktMelo.setAtt(reqoteElem,  pia7140);
						break;
					}
					case "Z27":{
						fieldStore.headerMessproduktMaloNr.setNumber(reqoteElem,  lin_1082);
						fieldStore.headerMessproduktMalo.setAtt(reqoteElem,  pia7140);
						break;
					}
					case "Z53":{
						fieldStore.headerMessproduktNeloNr.setNumber(reqoteElem,  lin_1082);
						fieldStore.headerMessproduktNelo.setAtt(reqoteElem,  pia7140);
						break;
					}
					case "Z67":{
						fieldStore.linProductCode.setAtt(reqLin,pia7140);
						pia_7143_check="Z11";
						break;
					}
					default:
						fieldStore.linProductCode.setAtt(reqLin,pia7140);
						pia_7143_check="Z12";
					}
					// 7143 is checked after the switch so that the expected code chosen for the
					// line type is used.
					getCheckQualifier(segData, locators.PIA_C212_7143, true, new String[]{pia_7143_check});
				}
				else if(segData.segmentDescriptor==segCCI)
				{
					// CCI is ignored for header-only line types, where no line element exists.
					if(reqLin!=null)
					{
						String cci_7059 = getCheckQualifier(segData, locators.CCI_7059, true, new String[]{"Z52","Z53","Z54","Z60"});
						if("Z52".equals(cci_7059))
						{
							getSetCheckField2(fieldStore.linCodeSchaltzeit, reqLin, segData, locators.CCI_C240_7037, true);
						}
						else if("Z53".equals(cci_7059))
						{
							getSetCheckField2(fieldStore.linCodeLKD, reqLin, segData, locators.CCI_C240_7037, true);
						}
						else if("Z54".equals(cci_7059))
						{
							getSetCheckField2(fieldStore.linAenderungKonfiguration, reqLin, segData, locators.CCI_C240_7037, true);
						}
						else if("Z60".equals(cci_7059))
						{
							try
							{
								// A Z60 threshold gets its own child element with a product code
								// plus upper and lower numeric limits. It is completed at once
								// because no later segment adds to it.
								SCHWELLWERTE elemSw = reqLin.addElem_SCHWELLWERTE();
								getSetCheckField2(fieldStore.schwellwertMessprodukt, elemSw, segData, locators.CCI_C240_7037, true);
								getSetNumberField2(fieldStore.schwellwertOben, elemSw, segData, locators.CCI_C240_7036a, true);
								getSetNumberField2(fieldStore.schwellwertUnten, elemSw, segData, locators.CCI_C240_7036b, true);
								elemSw.attributesComplete();
								elemSw.elementComplete();
							}
							catch (XMLException e)
							{
								throw new EdifactDataException(segData, e);
							}
						}
					}
				}
				else if(segData.segmentDescriptor==segFTX)
				{
					try {
						// The FTX qualifier is read even when no line element exists. Only Z17,
						// Z24 and Z23 are stored, and other qualifiers are ignored.
						String de4451=getField(segData, locators.FTX_4451, true);
						if(reqLin!=null)
						{
							if("Z17".equals(de4451))
							{
								setAtt(fieldStore.linZieladresseUri, reqLin, segData, locators.FTX_C108_4440);
							}
							else if("Z24".equals(de4451))
							{
								setAtt(fieldStore.linZertifikatsaussteller, reqLin, segData, locators.FTX_C108_4440);
							}
							else if("Z23".equals(de4451))
							{
								setAtt(fieldStore.linZertifikatsnutzer, reqLin, segData, locators.FTX_C108_4440);
							}
						}
					}
					catch (XMLException e) {
						throw new EdifactDataException(segData, e);
					}
				}
			}
			catch (XMLException e)
			{
				throw new EdifactDataException(segData, e);
			}
		}
	}

}
