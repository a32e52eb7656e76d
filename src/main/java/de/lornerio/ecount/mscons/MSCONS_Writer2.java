/*
 * Converts MSCONS elements of an XML meter-data model into EDIFACT MSCONS messages inside an
 * interchange passed in as IEDIFACT_FileData. A public writeMSCONS call first runs initEDIFACT,
 * which resolves the Prüfidentifikator (pi), builds the number format and fills the UNB header and
 * the file name. addMSCONS then chooses a builder from the input structure and pi. Each builder
 * calls initMSCONS to open a message with UNH, BGM, DTM, SG1, SG2 and UNS, appends
 * SG5/SG6/SG9/SG10 groups, and finishes with messageComplete. The fields pi, loc, dtmUtil,
 * numberFormat, errorHandler and currentEdiFile are shared state set by those two init steps, so
 * the builders only work after both have run.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.obis.GasMessGroesse;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.ObisMedium;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LgErrorHandler;
import de.lornerio.ecount.xml.LgException;
import de.lornerio.ecount.xml.LgWert;
import de.lornerio.ecount.xml.MSCN_LIN;
import de.lornerio.ecount.xml.MSCN_QTY;
import de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.DynamicNumberFormat;
import de.lornerio.util.GermanDateFormatUnSynch;
import de.lornerio.util.NumberTools;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Its fields are overwritten by each writeMSCONS and initMSCONS call, so one instance serves one
 * interchange at a time.
 */
public class MSCONS_Writer2
{
	/**
	 * Context passed to RefDate and MSCONS_FieldStore; its reference date supplies the default
	 * version and the DTM+137 document date.
	 */
	private final EcountContext				ctx;

	/**
	 * Version that all output follows: either forced by the caller or the one current at the
	 * context's reference date.
	 */
	private final MSCONS_Version			msconsVersion;

	/**
	 * Field definitions that read header and point attributes from MSCONS elements, tell for which
	 * versions a field applies (isValidFor) and which values are allowed (failsLOV).
	 */
	private final MSCONS_FieldStore			fieldStore;

	/**
	 * Interchange being written; set by initEDIFACT and used by initMSCONS to add messages and to
	 * read UNB 0020 and the message count.
	 */
	private IEDIFACT_FileData				currentEdiFile;

	/**
	 * Error handler of the interchange; data problems go to its error and warning methods, and
	 * whether they abort depends on that handler.
	 */
	private EdifactErrorHandler				errorHandler;

	/**
	 * Prüfidentifikator in force for the current message; resolved in initEDIFACT and replaced per
	 * message in writeMSCONS for interchanges with several messages. It drives the builder
	 * switches and the decimal rules.
	 */
	private MSCONS_PI						pi;

	/**
	 * Element locators of the current message descriptor, rebuilt by every initMSCONS call.
	 */
	private MSCONS_Locators					loc;

	/**
	 * Date writer from the message dictionary, set per message in initMSCONS with the version's
	 * time-zone mode.
	 */
	private DTMUtil							dtmUtil;

	/**
	 * Formatter for QTY values, built in initEDIFACT with a minimum of 0 decimals, the
	 * MSCONS_RULES maximum and the file's decimal separator.
	 */
	private DynamicNumberFormat				numberFormat;

	/**
	 * True from version 2.3c; selects the typed STS qualifiers Z31 to Z34 instead of the generic
	 * STS+8.
	 */
	private boolean							from23c;

	/**
	 * True from 2.4a; switches many DTM formats to 303, drops SG6 DTM+9 and the tariff STS, and
	 * adds RFF+Z30, RFF+AGK and STS+Z40.
	 */
	private boolean							from24a;

	/**
	 * True from 2.4b; lets 13017 messages omit the metering point id and device number when a
	 * configuration id is given.
	 */
	private boolean							from24b;

	public MSCONS_Writer2(EcountContext ctx, MSCONS_Version forceVersion)
	{
		this.ctx = ctx;
		if (forceVersion == null)
			msconsVersion = MSCONS_Version.getCurrent(RefDate.getInstance(ctx));
		else
			msconsVersion = forceVersion;

		fieldStore = MSCONS_FieldStore.getInstance(ctx);
		// Flags are derived newest first so from23c can reuse from24a; from24a is still false at
		// this point, so its value comes from the version comparison alone.
		from24b = msconsVersion.ge(MSCONS_Version.MSCONS_2_4b);
		from24a = from24a || msconsVersion.ge(MSCONS_Version.MSCONS_2_4a);
		from23c = from24a || msconsVersion.ge(MSCONS_Version.MSCONS_2_3c);
	}

	/**
	 * Prepares the interchange for one MSCONS element: resolves pi, builds numberFormat, stamps
	 * the creation time and fills UNB 0026, S002, S003 and the file name. Attributes of the
	 * EDIFACT parent take precedence over the MSCONS element's own sender and receiver; with a
	 * null ediElem UNB S002 and S003 are left untouched. It must run before initMSCONS, which
	 * reads currentEdiFile, pi and numberFormat.
	 */
	private void initEDIFACT(IEDIFACT_FileData ediFile, EDIFACT ediElem, MSCONS mscons) throws EdifactException, IOException
	{
		String bgm1001 = mscons.getAtt_MSG_TYPE_1001();
		String pruefIdentifikator = mscons.getAtt_PRUEF_IDENTIFIKATOR();

		currentEdiFile = ediFile;
		errorHandler = ediFile.getErrorHandler();

		// Without an explicit identifier a PI valid for every case of the version and BGM 1001 is
		// looked up; the version text comes from the element or else from msconsVersion. If no
		// such PI exists, the identifier is mandatory and the call fails.
		if (StringTools.isNull(pruefIdentifikator))
		{
			String v = mscons.getAtt_VERSION();
			if (StringTools.isNull(v))
				v = msconsVersion.getVersionCode();
			pi = MSCONS_PI.get(v, null, bgm1001);
			if (pi == null)//kein generell gültiges PI, also Pflichtfeld
				throw new EdifactException("SG1.RFF+Z13 - Prüfidentifikator fehlt");
			pruefIdentifikator = pi.identifier;
		}

		// When pi is still unset, the version-specific PI for the identifier and BGM 1001 is
		// resolved; a null result means the combination is not supported in this version and
		// aborts with EdifactException.
		if (pi == null)
			pi = MSCONS_PI.get(msconsVersion, pruefIdentifikator, bgm1001);

		if (pi == null)//wenn versionsspezifisches PI nicht existiert, liegt Erzeugungsfehler vor.
			throw new EdifactException("Prüfidentifikator: " + pruefIdentifikator + " (BGM.1001=" + bgm1001 + ") wird in " + msconsVersion.getLabel() + " nicht unterstützt");

		// The maximum number of decimals depends on version and PI; values with fewer decimals are
		// not padded because the minimum is 0.
		int maxScale = MSCONS_RULES.getMaxScale(msconsVersion, pi);
		numberFormat = new DynamicNumberFormat(0, maxScale);

		char decimalSeparator = ediFile.getDecimalSeparator();
		numberFormat.setDecimalSeparator(decimalSeparator);

		//UNB 0026
		String appRef = StringTools.nvl(ediElem != null ? ediElem.getAtt_APP_REF() : null, pi.getUNB0026());

		// The creation time is written in UTC or local mode as the version demands; the same mode
		// picks the date part of the file name below.
		ediFile.setCreationDate(ZonedDateTime.now(), msconsVersion.isUTC());
		SegmentData segUNB = ediFile.getUNB();

		// appRef comes from the EDIFACT parent's APP_REF when present, otherwise from the PI's
		// default UNB 0026 value.
		segUNB.setData("0026", appRef);

		String senderId = null;
		String receiverId = null;

		if (ediElem != null)
		{
			//UNB S002
			senderId = StringTools.nvl(ediElem.getAtt_SENDER_ID(), mscons.getAtt_ABSENDER_ID());
			// The sender type is only encoded when a sender id exists; the type falls back the
			// same way, parent attribute first, MSCONS attribute second.
			if (StringTools.isNotNull(senderId))
			{
				String senderTyp = StringTools.nvl(ediElem.getAtt_SENDER_ID_TYP(), mscons.getAtt_ABSENDER_ID_TYP());

				segUNB.setData("S002.0004", senderId);
				segUNB.setData("S002.0007", IdUtil.encodeDe0007(senderTyp));
			}

			//UNB S003
			receiverId = StringTools.nvl(ediElem.getAtt_EMPFAENGER_ID(), mscons.getAtt_EMPFAENGER_ID());

			if (StringTools.isNotNull(receiverId))
			{
				String receiverTyp = StringTools.nvl(ediElem.getAtt_EMPFAENGER_ID_TYP(), mscons.getAtt_EMPFAENGER_ID_TYP());

				segUNB.setData("S003.0010", receiverId);
				segUNB.setData("S003.0007", IdUtil.encodeDe0007(receiverTyp));
			}
		}

		String filenamePart = msconsVersion.isUTC() ? DateUtil.formatUTC_yyyyMMdd(ZonedDateTime.now()) : DateUtil.formatBerlin_yyyyMMdd(ZonedDateTime.now());

		// The name joins appRef, sender, receiver, the yyyyMMdd date part and the interchange
		// reference UNB 0020, as MSCONS_<appRef>_<sender>_<receiver>_<yyyyMMdd>_<0020>.txt.
		ediFile.setFilename("MSCONS_" + appRef + "_" + senderId + "_" + receiverId + "_" + filenamePart + "_" + segUNB.getData("0020") + ".txt");
	}

	/**
	 * Opens a new message and writes its header up to the UNS separator; builders call it once per
	 * message they produce, so the header repeats in each message. It also recreates loc and
	 * dtmUtil for the new message descriptor. A missing sender or receiver id aborts with
	 * XMLException.
	 */
	private MessageData initMSCONS(MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = currentEdiFile.addMessage("D", "04B", "MSCONS");

		loc = new MSCONS_Locators(msgData.getMessageDescriptor());

		dtmUtil = msgData.getMessageDescriptor().dictionary.getDTMUtil();
		dtmUtil.setTimezone(msconsVersion.isUTC());

		//-->UNH---------------------------------------------------------------------------------------------------------
		SegmentData segUNH = msgData.getSegmentUNH();
		// UNH 0062 takes the interchange's current message count, so message references count up
		// within one interchange.
		segUNH.setData("0062", String.valueOf(currentEdiFile.getMessageCount()));
		segUNH.setData("S009.0057", msconsVersion.getEdifactIdentifier());

		//-->BGM---------------------------------------------------------------------------------------------------------
		SegmentData segBGM = msgData.addSegment("BGM");
		segBGM.setData(loc.locBGM_C002_1001, pi.getBGM());
		String bgm1004 = mscons.getAtt_BGM_REF();
		if (StringTools.isNull(bgm1004))
			bgm1004 = currentEdiFile.getUNB().getData("0020") + "-" + String.valueOf(currentEdiFile.getMessageCount());
		segBGM.setData(loc.locBGM_C106_1004, bgm1004);
		// Document function defaults to "9" when the element gives none.
		segBGM.setData(loc.locBGM_1225, StringTools.nvl(mscons.getAtt_DOC_FUNCT(), "9"));

		//-->DTM---------------------------------------------------------------------------------------------------------
		SegmentData segDTM = msgData.addSegment("DTM");
		RefDate refDate = RefDate.getInstance(ctx);
		Date dtm137 = refDate.getSysDate();
		// The document date is the reference date's system date, in format 303 from 2.4a and 203
		// before.
		dtmUtil.setDate2(segDTM, "137", from24a ? 303 : 203, dtm137);

		//-->SG1---------------------------------------------------------------------------------------------------------
		if (fieldStore.headerAnfrageRef.isValidFor(msconsVersion))
		{
			String agi = fieldStore.headerAnfrageRef.getAtt(mscons);
			if (StringTools.isNotNull(agi))
			{
				SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
				SegmentData segRFF = sg1.addSegment("RFF");
				segRFF.setData(loc.locRFF_C506_1153, "AGI");
				segRFF.setData(loc.locRFF_C506_1154, agi);
			}
		}

		if (from24a)
		{
			if (fieldStore.headerRffSDA.isValidFor(msconsVersion))
			{
				String rffSDA = fieldStore.headerRffSDA.getAtt(mscons);
				if (StringTools.isNotNull(rffSDA))
					addRFF(msgData.addSegmentGroup("SG1"), "Z30", rffSDA);
			}
		}

		if (fieldStore.headerMsconsRef.isValidFor(msconsVersion))
		{
			String acw = fieldStore.headerMsconsRef.getAtt(mscons);
			if (StringTools.isNotNull(acw))
			{
				SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
				SegmentData segRFF = sg1.addSegment("RFF");
				segRFF.setData(loc.locRFF_C506_1153, "ACW");
				segRFF.setData(loc.locRFF_C506_1154, acw);
			}
		}

		// After initEDIFACT has run pi is non-null, so RFF+Z13 is written; the else branch only
		// reports to the handler.
		if (pi != null)
		{
			SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
			SegmentData segRFF = sg1.addSegment("RFF");
			segRFF.setData(loc.locRFF_C506_1153, "Z13");
			segRFF.setData(loc.locRFF_C506_1154, pi.identifier);
		}
		else
			errorHandler.error(new EdifactXMLDataException(mscons, "Prüfidentifikator (SG1.RFF+Z13 fehlt)"));

		//SG2
		String senderId = fieldStore.headerSenderId.getAtt(mscons);
		String senderIdTyp = fieldStore.headerSenderIdType.getAtt(mscons);
		if (StringTools.isNotNull(senderId))
		{
			SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
			fillNAD(sg2.addSegment("NAD"), "MS", senderId, senderIdTyp);

			//SG2-->SG4
			if (fieldStore.headerAnspName.isValidFor(msconsVersion))
			{
				String anspName = fieldStore.headerAnspName.getAtt(mscons);
				if (StringTools.isNotNull(anspName))
				{
					SegmentGroupData sg4 = sg2.addSegmentGroup("SG4");
					SegmentData cta = sg4.addSegment("CTA");
					cta.setData(loc.locCTA_3139, "IC");
					cta.setData(loc.locCTA_C056_3412, anspName);

					for (String[] s : new String[][] {
							{ "TE", fieldStore.headerAnspTel.getAtt(mscons) },
							{ "EM", fieldStore.headerAnspEmail.getAtt(mscons) },
							{ "AJ", fieldStore.headerAnspTel2.getAtt(mscons) },
							{ "AL", fieldStore.headerAnspMob.getAtt(mscons) },
							{ "FX", fieldStore.headerAnspFax.getAtt(mscons) },
					})
					{
						if (StringTools.isNotNull(s[1]))
						{
							SegmentData com = sg4.addSegment("COM");
							com.setData(loc.locCOM_C076_3148, s[1]);
							com.setData(loc.locCOM_C076_3155, s[0]);
						}
					}
				}
			}

			// The receiver NAD+MR gets its own SG2; it is required, and a missing receiver aborts
			// after the sender's SG2 has been added.
			String receiverID = fieldStore.headerReceiverId.getAtt(mscons);
			String receiverTyp = fieldStore.headerReceiverIdType.getAtt(mscons);
			if (StringTools.isNotNull(receiverID))
				fillNAD(msgData.addSegmentGroup("SG2").addSegment("NAD"), "MR", receiverID, receiverTyp);
			else
				throw new XMLException("Empfänger-Id fehlt");

			// UNS+D closes the header section; all SG5 groups that the builders add come after it.
			SegmentData segUNS = msgData.addSegment("UNS");//Trennsegment
			segUNS.setData("0081", "D");

			return msgData;
		}
		else
			throw new XMLException("Absender-Id fehlt");
	}

	/**
	 * Passes load-profile callbacks from LG_Util to the interchange: a warning is forwarded as
	 * EdifactXMLDataException, and if the handler rejects it by throwing, the original LgException
	 * is rethrown so the caller sees the load-profile error.
	 */
	private LgErrorHandler lgErrorHandler = new LgErrorHandler()
	{
		@Override
		public void warning(LgException lgException) throws LgException
		{
			try
			{
				currentEdiFile.getErrorHandler().warning(new EdifactXMLDataException(lgException.sourceElem, null, lgException));
			}
			catch (EdifactException e)
			{
				throw lgException;
			}
		}

		@Override
		public void error(LgException lgException) throws LgException
		{
			System.out.println(lgException);
		}
	};

	/**
	 * Writes a NAD with the given qualifier (e.g. MS or MR), the market partner id and the code
	 * list derived from the id type by IdUtil.
	 */
	private void fillNAD(SegmentData segNAD, String de3035, String mpId, String mpType) throws EdifactException
	{
		segNAD.setData(loc.locNAD_3035, de3035);
		segNAD.setData(loc.locNAD_C082_3039, mpId);
		segNAD.setData(loc.locNAD_C082_3055, IdUtil.encodeDe3055(mpType));
	}

	/**
	 * Chooses by content: MSCN_ZAEHLPUNKTE elements give one message holding all points; otherwise
	 * ZAEHLPUNKT elements go to per-PI builders that open their own messages. With neither, only a
	 * 13006 element from 2.4a is accepted and becomes a message without point data. If both
	 * structures are present, the new one wins.
	 */
	private void addMSCONS(MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MSCN_ZAEHLPUNKTE[] mscnZpts = mscons.getElems_MSCN_ZAEHLPUNKTE();
		ZAEHLPUNKT[] zpts = mscons.getElems_ZAEHLPUNKT();

		if (mscnZpts.length > 0)
		{
			// Here addMSCONS opens and completes the message itself, while the old-structure
			// builders do both on their own.
			MessageData msgData = initMSCONS(mscons);
			createMsconsWithNewStructure(msgData, mscnZpts);
			msgData.messageComplete();
		}
		else if (zpts.length > 0)
		{
			createMsconsWithOldStructure(zpts, mscons);
		}
		else
		{
			if (from24a && "13006".equals(mscons.getAtt_PRUEF_IDENTIFIKATOR()))
				processPI_13006(mscons);
			else
				throw new XMLException("no data available");
		}
	}

	/**
	 * Dispatches every metering point to the builder of the current pi; a PI without a case
	 * produces nothing for the point. P13026 and P13005_Z15 share a builder, and the P13003 and
	 * P13020 variants share one that takes a flag.
	 */
	private void createMsconsWithOldStructure(ZAEHLPUNKT[] zpts, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		for (ZAEHLPUNKT z : zpts)
		{
			switch (pi)
			{
				case P13002_7:
					processPI_13002(z, mscons);
					break;
				case P13003_BK:
					processBK(z, mscons, false);
					break;
				case P13003_Z39:
					processBK(z, mscons, true);
					break;
				case P13006_STORNO:
				case P13006_STORNO_270:
				case P13006_STORNO_Z27:
				case P13006_STORNO_Z28:
				case P13006_STORNO_Z41:
				case P13006_STORNO_Z42:
					processStorno(z, mscons);
					break;
				case P13007_Z21:
					processPI_13007(z, mscons);
					break;
				case P13008_7:
					processPI_13008(z, mscons);
					break;
				case P13017_7:
					processPI_13017(z, mscons);
					break;
				case P13020_Z43:
					processPI_13020(z, mscons, true);
					break;
				case P13020_Z69:
					processPI_13020(z, mscons, false);
					break;
				case P13021:
					processPI_13021(z, mscons);
					break;
				case P13022:
					processPI_13022(z, mscons);
					break;
				case P13023:
					processPI_13023(z, mscons);
					break;
				case P13025:
					processPI_13025(z, mscons);
					break;
				case P13026:
				case P13005_Z15:
					processPI_13026(z, mscons);
					break;
				case P13027:
					processPI_13027(z, mscons);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Builds one message with SG5 NAD+Z15 and one SG6 per point; Z43 and Z69 differ only in the
	 * Sg6DtmHelper flags. Each LINIE with extracted values becomes a numbered SG9, so lines
	 * without values leave no gap in the LIN numbers. The medium falls back to AUA when the OBIS
	 * code has none, and the quantity qualifier is fixed at 79.
	 */
	private void processPI_13020(ZAEHLPUNKT zpt, MSCONS mscons, boolean isZ43) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData, "Z15");
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		Sg6DtmHelper sg6Helper;
		if (isZ43)
			sg6Helper = new Sg6DtmHelper(zpt, sg6, true, true, false);
		else
			sg6Helper = new Sg6DtmHelper(zpt, sg6, false, false, false);
		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = sg6Helper.extractValues(l);
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = addSG9_LIN(sg6, String.valueOf(linCounter++));
				ObisCode obis = new ObisCode(l.getAtt_OBIS_CODE());
				ObisMedium medium = obis.getMedium();
				if (medium == null)
					medium = ObisMedium.AUA;
				addSG9_PIA(sg9, medium.getCode(), "Z08");
				addSg10QTY_DTM_STS(targetMap, sg9, medium, "79", false, false);
			}
		}
		// SG6 dates are added only after every line has passed through sg6Helper.extractValues.
		addSg6DTM(sg6Helper);
		msgData.messageComplete();

	}

	/**
	 * Same layout as processPI_13020 but with SG5 NAD+DP and qualifier 220; an OBIS code without a
	 * medium aborts instead of falling back to AUA.
	 */
	private void processPI_13021(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		Sg6DtmHelper sg6Helper = new Sg6DtmHelper(zpt, sg6, true, false, true);
		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = sg6Helper.extractValues(l);
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
				SegmentData segLIN = sg9.addSegment("LIN");
				segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));
				ObisCode obis = new ObisCode(l.getAtt_OBIS_CODE());
				ObisMedium medium = obis.getMedium();
				if (medium == null)
					throw new EdifactXMLDataException(zpt, "Produktidentifikation - Medium (SG9.PIA) fehlt");
				addSG9_PIA(sg9, medium.getCode(), "Z08");
				addSg10QTY_DTM_STS(targetMap, sg9, medium, "220", false, false);
			}
		}
		addSg6DTM(sg6Helper);
		msgData.messageComplete();
	}

	/**
	 * Builds the same message as processPI_13021, with the same helper flags, medium check and
	 * qualifier 220.
	 */
	private void processPI_13022(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		Sg6DtmHelper sg6Helper = new Sg6DtmHelper(zpt, sg6, true, false, true);
		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = sg6Helper.extractValues(l);
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
				SegmentData segLIN = sg9.addSegment("LIN");
				segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));
				ObisCode obis = new ObisCode(l.getAtt_OBIS_CODE());
				ObisMedium medium = obis.getMedium();
				if (medium == null)
					throw new EdifactXMLDataException(zpt, "Produktidentifikation - Medium (SG9.PIA) fehlt");
				addSG9_PIA(sg9, medium.getCode(), "Z08");
				addSg10QTY_DTM_STS(targetMap, sg9, medium, "220", false, false);
			}
		}
		addSg6DTM(sg6Helper);
		msgData.messageComplete();
	}

	/**
	 * Reports every line as medium AUA with qualifier 79; the line's OBIS code is not read here.
	 */
	private void processPI_13023(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		Sg6DtmHelper sg6Helper = new Sg6DtmHelper(zpt, sg6, true, true, false);
		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = sg6Helper.extractValues(l);
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
				SegmentData segLIN = sg9.addSegment("LIN");
				segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));
				ObisMedium medium = ObisMedium.AUA;
				addSG9_PIA(sg9, medium.getCode(), "Z08");
				addSg10QTY_DTM_STS(targetMap, sg9, medium, "79", false, false);
			}
		}
		addSg6DTM(sg6Helper);
		msgData.messageComplete();
	}

	/**
	 * PIA is derived from each line's OBIS code and the quantity qualifier is mapped per value by
	 * getStatusMSCONS; no unit is set, and status supplements plus, before 2.4a, the tariff are
	 * exported.
	 */
	private void processPI_13025(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		Sg6DtmHelper sg6Helper = new Sg6DtmHelper(zpt, sg6, false, false, true);
		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = sg6Helper.extractValues(l);
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
				SegmentData segLIN = sg9.addSegment("LIN");
				segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));
				addSG9_PIA(sg9, l.getAtt_OBIS_CODE());
				addSg10QTY_DTM_STS(targetMap, sg9, null, null, true, true);
			}
		}
		addSg6DTM(sg6Helper);
		msgData.messageComplete();
	}

	/**
	 * Builds an EEG message: SG5 NAD+Z15, an SG6 LOC+237 with the balance groups to and from, and
	 * a second SG6 LOC+107 with the balancing area that carries the dates and SG9 groups. Missing
	 * balance groups are only reported and LOC+237 is left out; a missing balancing area aborts.
	 */
	private void processPI_13026(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData, "Z15");
		String bilanzkreisAn = zpt.getAtt_BLK_AN();
		String bilanzkreisVon = zpt.getAtt_BLK_VON();
		if (StringTools.isNull(bilanzkreisAn))
			errorHandler.error(new EdifactXMLDataException(zpt, "EEG-Bilanzkreis-an (SG6.LOC+237.3225) fehlt"));
		else if (StringTools.isNull(bilanzkreisVon))
			errorHandler.error(new EdifactXMLDataException(zpt, "EEG-Bilanzkreis-von (SG6.LOC+237.3223) fehlt"));
		else
		{
			SegmentData segLOC = sg5.addSegmentGroup("SG6").addSegment("LOC");
			segLOC.setData(loc.locLOC_3227, "237");
			segLOC.setData(loc.locLOC_C517_3225, bilanzkreisAn);
			segLOC.setData(loc.locLOC_C519_3223, bilanzkreisVon);
		}

		SegmentGroupData sg6 = null;

		String bilanzierungsgebiet = zpt.getAtt_BIL_GEBIET();
		if (StringTools.isNull(bilanzierungsgebiet))
			throw new EdifactXMLDataException(zpt, "EEG-Bilanzierungsgebiet (SG6.LOC+107) fehlt");

		sg6 = sg5.addSegmentGroup("SG6");
		SegmentData segLOC = sg6.addSegment("LOC");
		segLOC.setData(loc.locLOC_3227, "107");
		segLOC.setData(loc.locLOC_C517_3225, bilanzierungsgebiet);

		Sg6DtmHelper sg6Helper = new Sg6DtmHelper(zpt, sg6, true, false, true);
		String zeitreihentyp = zpt.getAtt_EEG_ZR_TYP();
		if (StringTools.isNotNull(zeitreihentyp))
		{
			// An unknown time-series type is reported but still written into CCI+15.
			if (fieldStore.zptEegZrTyp.failsLOV(msconsVersion, zeitreihentyp))
				errorHandler.error(new EdifactXMLDataException(zpt, "Ungültiger EEG-Zeitreihentyp: " + zeitreihentyp));
			SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
			segCCI.setData(loc.locCCI_7059, "15");
			segCCI.setData(loc.locCCI_C240_7037, zeitreihentyp);
		}
		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = sg6Helper.extractValues(l);
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
				SegmentData segLIN = sg9.addSegment("LIN");
				segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));
				// Values are always reported as medium AUA with qualifier 79, whatever the line's
				// OBIS code.
				ObisMedium medium = ObisMedium.AUA;
				addSG9_PIA(sg9, medium.getCode(), "Z08");
				addSg10QTY_DTM_STS(targetMap, sg9, medium, "79", false, false);
			}
		}
		addSg6DTM(sg6Helper);
		msgData.messageComplete();
	}

	/**
	 * Like processPI_13025 but without status supplements or tariff, and with all helper flags
	 * false.
	 */
	private void processPI_13027(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		Sg6DtmHelper sg6Helper = new Sg6DtmHelper(zpt, sg6, false, false, false);
		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = sg6Helper.extractValues(l);
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
				SegmentData segLIN = sg9.addSegment("LIN");
				segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));
				addSG9_PIA(sg9, l.getAtt_OBIS_CODE());
				addSg10QTY_DTM_STS(targetMap, sg9, null, null, false, false);
			}
		}
		addSg6DTM(sg6Helper);
		msgData.messageComplete();
	}

	/**
	 * Writes the dates collected by the helper: 163 and 164 as a pair in format 303, 293 through
	 * addSG6_DTM_293, and 492 with format 610 (year and month). A null helper writes nothing.
	 */
	private void addSg6DTM(Sg6DtmHelper sg6Helper) throws EdifactException
	{
		if (sg6Helper == null)
			return;

		SegmentGroupData sg6 = sg6Helper.getSg6();

		if (sg6Helper.hasDtm163())
		{
			addDTM_163(sg6, sg6Helper.dtm163);
			addDTM_164(sg6, sg6Helper.dtm164);
		}
		if (sg6Helper.hasDtm293())
			addSG6_DTM_293(sg6Helper.getDtm293(), sg6);

		if (sg6Helper.hasDtm492())
		{
			SegmentData sg6Dtm492 = sg6.addSegment("DTM");
			sg6Dtm492.setData(loc.locDTM_C507_2005, "492");
			sg6Dtm492.setData(loc.locDTM_C507_2380, sg6Helper.getDtm492());
			sg6Dtm492.setData(loc.locDTM_C507_2379, "610");
		}
	}

	/**
	 * An empty version writes nothing, so no empty DTM segment is added.
	 */
	private void addSG6_DTM_293(String version, SegmentGroupData sg6) throws EdifactException
	{
		if (StringTools.isNull(version))
			return;
		addSG6_DTM_293(version, sg6.addSegment("DTM"));
	}

	/**
	 * Fills an existing DTM+293. Before 2.4a the text is written unchanged with format 204; from
	 * 2.4a it must read as yyyyMMddHHmmss in Berlin time, is converted to UTC with a zone suffix
	 * and written with 304. Text that cannot be parsed aborts with EdifactException.
	 */
	private void addSG6_DTM_293(String version, SegmentData sg6Dtm293) throws EdifactException
	{
		String dtm_2379 = "204";
		if (from24a)
		{
			dtm_2379 = "304";
			try
			{
				ZonedDateTime zonedDate293 = DateUtil.parseBerlin_yyyyMMddHHmmss(version);
				version = DateUtil.formatUTC_yyyyMMddHHmmssX(zonedDate293);
			}
			catch (DateTimeParseException e)
			{
				String msg = "Versionsangabe: " + version + " kann nicht im Format yyyyMMddHHmmss geparst werden!";
				throw new EdifactException(msg);
			}
		}

		sg6Dtm293.setData(loc.locDTM_C507_2005, "293");
		sg6Dtm293.setData(loc.locDTM_C507_2380, version);
		sg6Dtm293.setData(loc.locDTM_C507_2379, dtm_2379);
	}

	/**
	 * Period start and end are always written in format 303.
	 */
	private void addDTM_163(SegmentGroupData sg, Date date) throws EdifactException
	{
		addDTM(sg, "163", 303, date);
	}

	private void addDTM_164(SegmentGroupData sg, Date date) throws EdifactException
	{
		addDTM(sg, "164", 303, date);
	}

	/**
	 * SG6 reading time DTM+9, written only before 2.4a; the text must parse as a Berlin timestamp,
	 * otherwise the message aborts.
	 */
	private void addSG6_DTM_9(SegmentGroupData sg, String dtm_2380) throws EdifactException
	{
		if (from24a)
			return;//SG6.DTM+9 wird ab 2.4a nicht mehr benötigt

		Date ableseZeit = DateUtil.string2TimesampBerlin(dtm_2380);
		if (ableseZeit == null)
			throw new EdifactException("Erfassungszeitpunkt (SG6.DTM+9) fehlt");
		dtmUtil.setDate2(sg.addSegment("DTM"), "9", from24a ? 303 : 102, ableseZeit);
	}

	/**
	 * Device number for RFF+MG in a new SG7: meter number first, then property number, then device
	 * number, the first non-empty one wins. With none, a required number aborts and an optional
	 * one writes nothing.
	 */
	private void addSG7_RFF_MG(SegmentGroupData sg6, ZAEHLER z, boolean isRequired) throws EdifactException
	{
		String zaehlerNr = StringTools.nvl(z.getAtt_ZAEHLERNR(), z.getAtt_EIGENTUMSNR());
		if (StringTools.isNull(zaehlerNr))
			zaehlerNr = z.getAtt_GERAETENR();

		if (StringTools.isNull(zaehlerNr))
		{
			if (isRequired)
				throw new EdifactXMLDataException(z, "Gerätenummer (SG7.RFF+MG) fehlt");
		}
		else
			addRFF(sg6.addSegmentGroup("SG7"), "MG", zaehlerNr);
	}

	/**
	 * The LIN is validated at once, so a bad line number fails here rather than at message
	 * completion.
	 */
	private SegmentGroupData addSG9_LIN(SegmentGroupData sg6, String lin_1082) throws EdifactException
	{
		SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
		SegmentData segLIN = sg9.addSegment("LIN");
		segLIN.setData(loc.locLIN_1082, lin_1082);
		segLIN.validate();
		return sg9;
	}

	private void addDTM(SegmentGroupData sg, String dtm_2005, int dtm_2379, Date dtm_2380) throws EdifactException
	{
		dtmUtil.setDate2(sg.addSegment("DTM"), dtm_2005, dtm_2379, dtm_2380);
	}

	/**
	 * Writes RFF qualifier and value into the given group and validates the segment at once.
	 */
	private void addRFF(SegmentGroupData sg, String rff_1153, String rff_1154) throws EdifactException
	{
		SegmentData segRFF = sg.addSegment("RFF");
		segRFF.setData(loc.locRFF_C506_1153, rff_1153);
		segRFF.setData(loc.locRFF_C506_1154, rff_1154);
		segRFF.validate();
	}

	/**
	 * Writes one SG10 per map entry in ascending key order of the TreeMap. A given qty_6063 is
	 * used for all values; null maps each value's status, e.g. "E" to 67. The unit is only set
	 * when a medium is known, and the two flags add status supplements and the tariff.
	 */
	private void addSg10QTY_DTM_STS(TreeMap<Date, LgWert> targetMap, SegmentGroupData sg9, ObisMedium medium, String qty_6063_value,
			boolean exportStatusZusatzInfo, boolean exportTarif) throws EdifactException
	{
		for (Iterator<Date> it = targetMap.keySet().iterator(); it.hasNext();)
		{
			Date key = it.next();
			LgWert wert = targetMap.get(key);

			SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");
			SegmentData segQTY = sg10.addSegment("QTY");
			if (qty_6063_value != null)
				segQTY.setData(loc.locQTY_C186_6063, qty_6063_value);
			else
				segQTY.setData(loc.locQTY_C186_6063, getStatusMSCONS(wert.status));
			// Uses numberFormat's maximum decimals from initEDIFACT, so trailing decimals beyond
			// the PI limit are cut by the formatter.
			segQTY.setData(loc.QTY_C186_6060, numberFormat.formatNumber(wert.value));
			if (medium != null)
				segQTY.setData(loc.locQTY_C186_6411, medium.getUnitBDEW());

			addDTM_163(sg10, new Date(wert.fromTimestamp));
			addDTM_164(sg10, new Date(wert.toTimestamp));

			if (exportStatusZusatzInfo)
				fillStatuszusatzInformationen(sg10, wert.stsZusatz, wert.stsGas, wert.stsEWB, wert.stsPlausi, wert.stsKG, wert.stsGrundEWB);

			if (exportTarif)
				addSg10STS_6(wert.tarif, sg10);
		}
	}

	/**
	 * Tariff as STS+6 with code list 108, written only before 2.4a and only for a non-empty
	 * tariff.
	 */
	private void addSg10STS_6(String tarif, SegmentGroupData sg10) throws EdifactException
	{
		if (from24a)
			return;//ab 2.4a wird Tarifangabe nicht mehr benötigt

		if (StringTools.isNotNull(tarif))
		{
			SegmentData sts = sg10.addSegment("STS");
			sts.setData(loc.STS_C601_9015, "6");
			sts.setData(loc.STS_C555_4405, tarif);
			sts.setData(loc.STS_C555_1131, "108");
		}
	}

	/**
	 * Adds an SG10 with QTY; the original status text wins over the mapped one, and the value gets
	 * at most nachkommastellen decimals with no minimum.
	 */
	private SegmentGroupData addSG10_QTY(SegmentGroupData sg9, LgWert wert, int nachkommastellen) throws EdifactException
	{
		SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");
		SegmentData segQTY = sg10.addSegment("QTY");

		String qty_6063 = wert.statusOrig;
		if (StringTools.isNull(qty_6063))
			qty_6063 = getStatusMSCONS(wert.status);
		segQTY.setData(loc.locQTY_C186_6063, qty_6063);
		segQTY.setData(loc.QTY_C186_6060, numberFormat.formatNumber(wert.value, nachkommastellen, 0));
		return sg10;
	}

	/**
	 * Same QTY output into an existing SG10 with an explicit status.
	 */
	private void addSG10_QTY(SegmentGroupData sg10, String qty_6063, BigDecimal qty_6060, int nachkommastellen) throws EdifactException
	{
		SegmentData segQTY = sg10.addSegment("QTY");
		segQTY.setData(loc.locQTY_C186_6063, qty_6063);
		segQTY.setData(loc.QTY_C186_6060, numberFormat.formatNumber(qty_6060, nachkommastellen, 0));
	}

	/**
	 * From 2.4a a cancellation message carries LOC+172 without a point id. Before 2.4a the point
	 * id is needed, and a point without one produces no message and no error.
	 */
	private void processStorno(ZAEHLPUNKT z, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		String meldepunkt = z.getAtt_METERING_CODE();
		if (from24a || StringTools.isNotNull(meldepunkt))
		{
			MessageData msgData = initMSCONS(mscons);
			SegmentGroupData sg5 = addSG5(msgData);
			if (from24a)
				addSG6_LOC_172(sg5);
			else
				addSg6LOC_172(sg5, meldepunkt, z);
			msgData.messageComplete();
		}
		//vor 2.4a nur mit Zählpunktbezeichnung in SG6.LOC+172, ab 2.4a wird SG6.LOC+172 ohne Zählpunktbezeichnung exportiert
	}

	/**
	 * Cancellation without point data; reached from addMSCONS only from 2.4a when no points are
	 * present.
	 */
	private void processPI_13006(MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		//SG6.LOC+172 Zählpunkt
		addSG6_LOC_172(sg5);
		msgData.messageComplete();
	}

	/**
	 * One message per meter (ZAEHLER); each reading becomes an SG9 with a single SG10. OBIS code
	 * and value are required and abort when missing.
	 */
	private void processPI_13002(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		//Hinweis
		//In der MsconsNachricht werden mehrere Zählerstände desselben Zählers in einem Transaktionsdatensatz gemeldet.
		//Jeder Zähler (eines Zählpunktes) muss sich in einer eigenen Nachricht mit eigener UNH-Nachrichtenkopfnummer wiederfinden.
		for (ZAEHLER z : zpt.getElems_ZAEHLER())
		{
			MessageData msgData = initMSCONS(mscons);
			SegmentGroupData sg5 = addSG5(msgData);

			SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);

			//SG6-->SG6-->DTM
			addSG6_DTM_9(sg6, z.getAtt_ABLESEZEITPUNKT());

			//SG6-->SG7
			addSG7_RFF_MG(sg6, z, true);

			int linCounter = 1;
			for (ZAEHLERSTAND zst : z.getElems_ZAEHLERSTAND())
			{
				String obis = zst.getAtt_EDIS_KENNZ();
				if (StringTools.isNull(obis))
					throw new EdifactXMLDataException(zst, "OBIS-Kennzahl fehlt");

				ObisCode o = new ObisCode(obis);

				SegmentGroupData sg9 = addSG9_LIN(sg6, String.valueOf(linCounter++));
				addSG9_PIA(sg9, obis);

				// Gas measurands decide scale and dates: a Z-number gets 4 decimals, everything
				// else 3; calorific value and Z-number are period values with DTM 163/164, other
				// readings are point-in-time values.
				boolean isZZahl = o.getGasMessgroesse() == GasMessGroesse.ZZahl;
				boolean isBrennwert = o.getGasMessgroesse() == GasMessGroesse.Brennwert;

				SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");
				BigDecimal value = zst.getValue$BigDecimal();
				if (value == null)
					throw new EdifactXMLDataException(zst, "Wert fehlt");
				String status = zst.getAtt_FLAG_ORIG();
				if (status == null)
					status = getStatusMSCONS(zst.getAtt_FLAG());
				//SG9.SG10.QTY
				addSG10_QTY(sg10, status, value, isZZahl ? 4 : 3);

				if (isBrennwert || isZZahl)
				{
					Date dtm163Value = DateUtil.string2DateTimeBerlin(zst.getAtt_VON());
					if (dtm163Value == null)
						throw new EdifactXMLDataException(zst, "Beginn Messperiode (SG10.DTM+163) fehlt");
					Date dtm164Value = DateUtil.string2DateTimeBerlin(zst.getAtt_BIS());
					if (dtm164Value == null)
						throw new EdifactXMLDataException(zst, "Ende  Messperiode (SG10.DTM+164) fehlt");
					//SG9.SG10.DTM
					addDTM_163(sg10, dtm163Value);
					addDTM_164(sg10, dtm164Value);
				}
				else
				{
					Date dtm9Value = DateUtil.string2DateTimeBerlin(zst.getAtt_ABLESEZEITPUNKT());
					if (dtm9Value != null)
					{
						// A reading time of up to 10 characters is date only and uses 102; longer
						// text includes the time and uses 303.
						int dtmFormat = 102;
						if (zst.getAtt_ABLESEZEITPUNKT().length() > 10)
							dtmFormat = 303;
						//SG9.SG10.DTM
						dtmUtil.setDate2(sg10.addSegment("DTM"), "9", dtmFormat, dtm9Value);
					}
					Date dtm7Value = DateUtil.string2DateTimeBerlin(zst.getAtt_NUTZUNGSZP());
					// The usage time DTM+7 is required for point-in-time readings; the error is
					// attributed to the meter element.
					if (dtm7Value == null)
						throw new EdifactXMLDataException(z, "Nutzungszeitpunkt (SG10.DTM+7) fehlt");
					//SG9.SG10.DTM
					addDTM(sg10, "7", 303, dtm7Value);

					Date dtm60Value = DateUtil.string2DateTimeBerlin(zst.getAtt_AENDERUNGSZPT());
					if (dtm60Value != null)
						//SG9.SG10.DTM
						addDTM(sg10, "60", 303, dtm60Value);
				}
				fillStatuszusatzInformationen(sg10, zst.getAtt_STS_ZUSATZ(), zst.getAtt_STS_GAS(), zst.getAtt_STS_EWB(), zst.getAtt_STS_PLAUSI(), zst.getAtt_STS_KG(),
						zst.getAtt_STS_GRUND_EWB());
			}
			msgData.messageComplete();
		}
	}

	/**
	 * One message per meter, like processPI_13002, with added handling of the configuration id
	 * and, before 2.4a, of the reading reason.
	 */
	private void processPI_13017(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		for (ZAEHLER z : zpt.getElems_ZAEHLER())
		{
			MessageData msgData = initMSCONS(mscons);

			boolean loc172_rffMg_required = true;

			String agk = z.getAtt_KONFIGURATIONS_ID();

			// From 2.4b a configuration id makes the LOC+172 point id and RFF+MG optional.
			if (from24b && StringTools.isNotNull(agk))
				loc172_rffMg_required = false;

			SegmentGroupData sg5 = addSG5(msgData);

			SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt, loc172_rffMg_required);

			addSG6_DTM_9(sg6, z.getAtt_ABLESEZEITPUNKT());

			addSG7_RFF_MG(sg6, z, loc172_rffMg_required);

			if (from24a && StringTools.isNotNull(agk))
				addRFF(sg6.addSegmentGroup("SG7"), "AGK", agk);

			String ablesegrund = null;
			// Before 2.4a CCI+ACH carries the reading reason (default PMR) and CCI+16 the reading
			// type: A gives SMV, E gives EMV, case ignored, anything else MRV. From 2.4a no CCI is
			// written and ablesegrund stays null.
			if (!from24a)
			{
				ablesegrund = StringTools.nvl(z.getAtt_GRUND(), "PMR");
				SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
				segCCI.setData(loc.locCCI_7059, "ACH");
				segCCI.setData(loc.locCCI_C240_7037, ablesegrund);

				String anfangEnde = z.getAtt_ANFANG_ENDE();

				String cci_C240_7037 = "MRV";//ist der Default Wert
				if ("A".equalsIgnoreCase(anfangEnde))
					cci_C240_7037 = "SMV";
				else if ("E".equalsIgnoreCase(anfangEnde))
					cci_C240_7037 = "EMV";

				SegmentData segCCI1 = sg6.addSegmentGroup("SG8").addSegment("CCI");
				segCCI1.setData(loc.locCCI_C240_7037, cci_C240_7037);
				segCCI1.setData(loc.locCCI_7059, "16");
			}
			int linCounter = 1;

			for (ZAEHLERSTAND zst : z.getElems_ZAEHLERSTAND())
			{
				String sObis = zst.getAtt_EDIS_KENNZ();
				if (StringTools.isNull(sObis))
					throw new EdifactXMLDataException(zst, "OBIS-Kennzahl fehlt");
				ObisCode obis = new ObisCode(sObis);

				SegmentGroupData sg9 = addSG9_LIN(sg6, String.valueOf(linCounter++));
				addSG9_PIA(sg9, obis);

				BigDecimal value = zst.getValue$BigDecimal();
				if (value == null)
					throw new EdifactXMLDataException(zst, "Wert fehlt");

				SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");

				SegmentData segQTY = sg10.addSegment("QTY");

				String status = zst.getAtt_FLAG_ORIG();
				if (status == null)
					status = getStatusMSCONS(zst.getAtt_FLAG());

				segQTY.setData(loc.locQTY_C186_6063, status);
				// Readings here always get at most 3 decimals, unlike the Z-number rule in
				// processPI_13002.
				segQTY.setData(loc.QTY_C186_6060, numberFormat.formatNumber(value, 3, 0));

				Date dtm9Value = DateUtil.string2DateTimeBerlin(zst.getAtt_ABLESEZEITPUNKT());
				if (dtm9Value != null)
				{
					int dtmFormat = 102;
					if (isFormat303Required(obis, ablesegrund, zst.getAtt_ABLESEZEITPUNKT()))
						dtmFormat = 303;
					dtmUtil.setDate2(sg10.addSegment("DTM"), "9", dtmFormat, dtm9Value);
				}

				// DTM+7 is required and DTM+60 optional only from 2.4a here, while processPI_13002
				// writes them for every point-in-time reading.
				if (from24a)
				{
					Date dtm7Value = DateUtil.string2DateTimeBerlin(zst.getAtt_NUTZUNGSZP());
					if (dtm7Value == null)
						throw new EdifactXMLDataException(z, "Nutzungszeitpunkt (SG10.DTM+7) fehlt");
					addDTM(sg10, "7", 303, dtm7Value);

					Date dtm60Value = DateUtil.string2DateTimeBerlin(zst.getAtt_AENDERUNGSZPT());
					if (dtm60Value != null)
						addDTM(sg10, "60", 303, dtm60Value);
				}

				fillStatuszusatzInformationen(sg10, zst.getAtt_STS_ZUSATZ(), zst.getAtt_STS_GAS(), zst.getAtt_STS_EWB(), zst.getAtt_STS_PLAUSI(), zst.getAtt_STS_KG(),
						zst.getAtt_STS_GRUND_EWB());
			}
			msgData.messageComplete();
		}
	}

	/**
	 * From 2.4a any reading time longer than 10 characters needs 303. Otherwise only listed OBIS
	 * combinations or reading reasons do: medium 1, kanal 65, messart 8, messgroesse 1 with tarif
	 * 5 gives true, messgroesse 2 with tarif 0 gives true, messgroesse 2 with tarif 1 gives false
	 * unless the reason is COM, ROM, IOM or CMP. A null obis gives false even for those reasons.
	 */
	private boolean isFormat303Required(ObisCode obis, String ablesegrund, String ablesezeitpunkt)
	{
		if (from24a && ablesezeitpunkt.length() > 10)
			return true;

		if (obis != null)
		{
			if (obis.medium == 1)// strom
				if (obis.kanal == 65)
					if (obis.messart == 8)
						if (obis.messgroesse == 1)
							switch (obis.tarif)
							{
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 6:
								case 7:
								case 8:
								case 9:
								case 63:
									return true;
							}
						else if (obis.messgroesse == 2)
							if (obis.tarif == 0)
								return true;

			if (StringTools.in(ablesegrund, "COM", "ROM", "IOM", "CMP"))
				return true;
		}
		return false;
	}

	/**
	 * Builds the P13003 balance message; isZ39 selects the status mapping and leaves out the SG6
	 * DTM+293 and DTM+492.
	 */
	private void processBK(ZAEHLPUNKT zpt, MSCONS mscons, boolean isZ39) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		SegmentData sg6Dtm293 = null;
		SegmentData sg6Dtm492 = null;

		if (!isZ39)
		{
			// Both DTM segments are added before the SG9 groups and filled at the end, once
			// version and billing month have been read from the profiles.
			sg6Dtm293 = sg6.addSegment("DTM");
			sg6Dtm492 = sg6.addSegment("DTM");
		}

		String mabisVersion = null;
		String sg6Dtm492Value = null;
		Date fallbackDtm492Value = null;

		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = new TreeMap<>();
			for (LASTGANG lg : l.getElems_LASTGANG())
			{
				// The first non-null version and billing month across all profiles of all lines
				// are kept.
				if (mabisVersion == null)
					mabisVersion = lg.getAtt_MABIS_VERSION();

				if (sg6Dtm492Value == null)
					sg6Dtm492Value = lg.getAtt_BIL_MONTH();

				try
				{
					LG_Util.extractValues(lg, targetMap, null);
				}
				catch (LgException e)
				{
					throw new EdifactXMLDataException(e.sourceElem, e.getMessage(), e);
				}
			}
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
				SegmentData segLIN = sg9.addSegment("LIN");
				segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));
				addSG9_PIA(sg9, l.getAtt_OBIS_CODE());

				for (Iterator<Date> it = targetMap.keySet().iterator(); it.hasNext();)
				{
					Date key = it.next();
					LgWert wert = targetMap.get(key);

					SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");
					SegmentData segQTY = sg10.addSegment("QTY");
					// Without Z39 every value gets 79; with Z39 the qualifier depends on the
					// value's status.
					segQTY.setData(loc.locQTY_C186_6063, getStatusBK(wert.status, isZ39));
					segQTY.setData(loc.QTY_C186_6060, numberFormat.formatNumber(wert.value));

					addDTM_163(sg10, new Date(wert.fromTimestamp));
					Date to = new Date(wert.toTimestamp);
					addDTM_164(sg10, to);

					// The fallback billing month is the end time of the first value written.
					if (fallbackDtm492Value == null)
						fallbackDtm492Value = to;
				}
			}
		}

		if (sg6Dtm293 != null)
		{
			// The version is required whenever DTM+293 has been reserved.
			if (StringTools.isNull(mabisVersion))
				throw new EdifactXMLDataException(zpt, "Versionsangabe (SG6.DTM+293) fehlt");
			addSG6_DTM_293(mabisVersion, sg6Dtm293);
		}

		if (sg6Dtm492 != null)
		{
			// A six-character billing month is used as is; a longer value is parsed as a Berlin
			// date and reduced to yyyyMM; a missing one falls back to the first value's end time.
			// With no value at all DTM+492 stays unfilled.
			if (sg6Dtm492Value == null)
			{
				if (fallbackDtm492Value != null)
					sg6Dtm492Value = getDTM610(fallbackDtm492Value);
			}
			else if (sg6Dtm492Value.length() > 6)
			{
				Date date = DateUtil.string2DateBerlin(sg6Dtm492Value);
				if (date == null)
					throw new EdifactXMLDataException(zpt, "Abrechnungsmonat (SG6.DTM+492) ungültig: " + sg6Dtm492Value);
				sg6Dtm492Value = getDTM610(date);
			}

			if (sg6Dtm492Value != null)
			{
				sg6Dtm492.setData(loc.locDTM_C507_2005, "492");
				sg6Dtm492.setData(loc.locDTM_C507_2380, sg6Dtm492Value);
				sg6Dtm492.setData(loc.locDTM_C507_2379, "610");
			}
		}
		msgData.messageComplete();
	}

	/**
	 * Formats the date as yyyyMM, the text form that DTM format 610 expects.
	 */
	private String getDTM610(Date date)
	{
		return new GermanDateFormatUnSynch("yyyyMM").format(date);
	}

	/**
	 * Gas message: lines typed BRW form one calorific-value series, all other lines are written as
	 * load profiles. The SG6 period is widened across all lines by SG6_DTM_HELPER and written at
	 * the end.
	 */
	private void processPI_13008(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		final SG6_DTM_HELPER sg6DTMHelper = new SG6_DTM_HELPER();
		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			String typ = l.getAtt_BRW_ZZA_LG();
			// All values of a BRW line are merged into one BrwZza created from the first value; a
			// status change is only warned, and every value is later written with the first
			// value's status.
			if ("BRW".equals(typ))
			{
				BrwZza brennwertLinie = null;

				for (LASTGANG lg : l.getElems_LASTGANG())
				{
					TreeMap<Date, LgWert> targetMap = new TreeMap<>();
					try
					{
						LG_Util.extractValues(lg, targetMap, lgErrorHandler, true);
					}
					catch (LgException e)
					{
						throw new EdifactXMLDataException(e.sourceElem, e.getMessage(), e);
					}
					for (LgWert wert : targetMap.values())
					{
						if (brennwertLinie == null)
						{
							brennwertLinie = new BrwZza(l.getAtt_OBIS_CODE(), null, wert.status, wert.statusOrig);
						}
						else if (!StringTools.eq(brennwertLinie.status, wert.status))
							errorHandler.warning(new EdifactXMLDataException(lg, "Statusänderung in Brennwertzeitreihe"));

						STSHelper stsHelper = new STSHelper(wert.stsZusatz, wert.stsGas, wert.stsEWB, wert.stsPlausi, wert.stsKG);
						brennwertLinie.addValue(lg, wert.value, wert.fromTimestamp, wert.toTimestamp, stsHelper, errorHandler);
					}
				}

				if (brennwertLinie != null)
				{
					// Calorific values always get up to 4 decimals.
					int maxScale = 4;
					SegmentGroupData sg9 = addSG9_LIN(sg6, String.valueOf(linCounter++));
					addSG9_PIA(sg9, brennwertLinie.sObis);
					for (BrwZzaValue v = brennwertLinie.firstValue; v != null; v = v.next)
					{
						SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");
						String qty_6063 = brennwertLinie.statusOrig;
						if (StringTools.isNull(qty_6063))
							qty_6063 = getStatusMSCONS(brennwertLinie.status);
						addSG10_QTY(sg10, qty_6063, v.value, maxScale);

						addDTM_163(sg10, v.getFrom());
						addDTM_164(sg10, v.getTo());

						fillSG10_STS(sg10, v.stsHelper);
					}
				}
				// offerDates widens the SG6 period with this line's first and last values, like
				// determine does for the other lines.
				sg6DTMHelper.offerDates(brennwertLinie);
			}
			else
			{
				TreeMap<Date, LgWert> targetMap = new TreeMap<>();
				for (LASTGANG lg : l.getElems_LASTGANG())
				{
					try
					{
						LG_Util.extractValues(lg, targetMap, lgErrorHandler);
					}
					catch (LgException e)
					{
						throw new EdifactXMLDataException(e.sourceElem, e.getMessage(), e);
					}
				}
				if (!targetMap.isEmpty())
				{
					SegmentGroupData sg9 = addSG9_LIN(sg6, String.valueOf(linCounter++));
					ObisCode obis = addSG9_PIA(sg9, l.getAtt_OBIS_CODE());
					// Up to 3 decimals by default; 4 for Z-number, calorific value and the
					// combination medium 7, messgroesse 99, messart 41, tarif 16.
					int maxScale = 3;
					if (obis.isGasMessgroesseIn(GasMessGroesse.ZZahl) || obis.isGasMessgroesseIn(GasMessGroesse.Brennwert))
						maxScale = 4;
					else if (obis.medium == 7 && obis.messgroesse == 99 && obis.messart == 41 && obis.tarif == 16)
						maxScale = 4;

					for (Iterator<Date> it = targetMap.keySet().iterator(); it.hasNext();)
					{
						Date key = it.next();
						LgWert wert = targetMap.get(key);

						SegmentGroupData sg10 = addSG10_QTY(sg9, wert, maxScale);

						addDTM_163(sg10, new Date(wert.fromTimestamp));
						addDTM_164(sg10, new Date(wert.toTimestamp));

						fillStatuszusatzInformationen(sg10, wert.stsZusatz, wert.stsGas, wert.stsEWB, wert.stsPlausi, wert.stsKG, wert.stsGrundEWB);
					}
					sg6DTMHelper.determine(targetMap);
				}
			}
		}

		sg6DTMHelper.write_DTM(sg6);

		msgData.messageComplete();
	}

	/**
	 * Load-profile message; from 2.2i a DTM+293 is reserved before the SG9 groups and filled at
	 * the end. The SG6 period spans the earliest start and latest end of all lines.
	 */
	private void processPI_13007(ZAEHLPUNKT zpt, MSCONS mscons) throws EdifactException, IOException, XMLException
	{
		MessageData msgData = initMSCONS(mscons);
		SegmentGroupData sg5 = addSG5(msgData);
		SegmentGroupData sg6 = addSg6LOC_172(sg5, zpt.getAtt_METERING_CODE(), zpt);
		SegmentData sg6Dtm293 = null;
		if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2i))
			sg6Dtm293 = sg6.addSegment("DTM");

		String mabisVersion = null;
		Date dateSg6Dtm163 = null;
		Date dateSg6Dtm164 = null;

		int linCounter = 1;
		for (LINIE l : zpt.getElems_LINIE())
		{
			TreeMap<Date, LgWert> targetMap = new TreeMap<>();
			for (LASTGANG lg : l.getElems_LASTGANG())
			{
				// Overwritten for every profile, so the version of the last profile read is the
				// one checked and written.
				mabisVersion = lg.getAtt_MABIS_VERSION();
				try
				{
					LG_Util.extractValues(lg, targetMap, null);
				}
				catch (LgException e)
				{
					throw new EdifactXMLDataException(e.sourceElem, e.getMessage(), e);
				}
			}
			if (!targetMap.isEmpty())
			{
				SegmentGroupData sg9 = addSG9_LIN(sg6, String.valueOf(linCounter++));
				addSG9_PIA(sg9, l.getAtt_OBIS_CODE());

				for (Iterator<Date> it = targetMap.keySet().iterator(); it.hasNext();)
				{
					Date key = it.next();
					LgWert wert = targetMap.get(key);

					SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");
					SegmentData segQTY = sg10.addSegment("QTY");
					segQTY.setData(loc.locQTY_C186_6063, getStatusMSCONS(wert.status));
					segQTY.setData(loc.QTY_C186_6060, numberFormat.formatNumber(wert.value));

					addDTM_163(sg10, new Date(wert.fromTimestamp));
					addDTM_164(sg10, new Date(wert.toTimestamp));

					fillStatuszusatzInformationen(sg10, wert.stsZusatz, wert.stsGas, wert.stsEWB, wert.stsPlausi, wert.stsKG, wert.stsGrundEWB);
				}
				// Keys are sorted, so the first entry holds the start and the last the end; e.g.
				// line A from 100 to 500 and line B from 50 to 400 give 163 = 50 and 164 = 500.
				Date firstKey = targetMap.firstKey();
				long first = targetMap.get(firstKey).fromTimestamp;
				if (dateSg6Dtm163 == null || (dateSg6Dtm163.getTime() > first))
					dateSg6Dtm163 = new Date(first);
				Date lastKey = targetMap.lastKey();
				long last = targetMap.get(lastKey).toTimestamp;
				if (dateSg6Dtm164 == null || (dateSg6Dtm164.getTime() < last))
					dateSg6Dtm164 = new Date(last);
			}
		}
		if (dateSg6Dtm163 != null && dateSg6Dtm164 != null)
		{
			addDTM_163(sg6, dateSg6Dtm163);
			addDTM_164(sg6, dateSg6Dtm164);
		}

		if (sg6Dtm293 != null)
		{
			if (StringTools.isNull(mabisVersion))
				throw new EdifactXMLDataException(zpt, "Versionsangabe (SG6.DTM+293) fehlt");
			addSG6_DTM_293(mabisVersion, sg6Dtm293);
		}
		msgData.messageComplete();
	}

	/**
	 * Qualifier for balance values: without Z39 always 79; with Z39, W gives 220, E gives 67, V
	 * gives Z18, N and F give Z30, and anything else, null included, gives null.
	 */
	private String getStatusBK(String status, boolean isZ39)
	{
		if (!isZ39)
			return "79";
		if (status != null)
		{
			switch (status)
			{
				case "W":
					return "220";
				case "E":
					return "67";
				case "V":
					return "Z18";
				case "N":
				case "F":
					return "Z30";
			}
		}
		return null;
	}

	/**
	 * Maps the internal status to a QTY qualifier: null and W give 220, E gives 67, V and G give
	 * 201, N and any other value give 20.
	 */
	private String getStatusMSCONS(String statusEcount)
	{
		if (statusEcount == null)
			return "220";
		switch (statusEcount)
		{
			case "W":
				return "220";
			case "E":
				return "67";
			case "V":
			case "G":
				return "201";
			case "N":
			default:
				return "20";
		}
	}

	/**
	 * From 2.3c each supplement goes into its own typed STS (Z31 to Z34, Z40 from 2.4a); older
	 * versions write every supplement from STSHelper.getAll as STS+8.
	 */
	private void fillStatuszusatzInformationen(SegmentGroupData sg10, String stsZusatz, String stsGas, String stsEWB, String stsPlausi, String stsKG, String stsGrundEWB) throws EdifactException
	{
		STSHelper helper = new STSHelper(stsZusatz, stsGas, stsEWB, stsPlausi, stsKG, stsGrundEWB);
		if (from23c)
		{
			fillSTS(sg10, "Z31", helper.getStsGas());
			fillSTS(sg10, "Z32", helper.getStsEWB());
			fillSTS(sg10, "Z33", helper.getStsPlausi());
			fillSTS(sg10, "Z34", helper.getStsKG());
			if (from24a)
				fillSTS(sg10, "Z40", helper.getStsGrundEWB());
		}
		else // alte MSCONS Versionen < 2.3c
		{
			for (String s : helper.getAll())
				fillSTS(sg10, "8", s);
		}
	}

	/**
	 * Empty values write nothing, so no empty STS segments are added.
	 */
	private void fillSTS(SegmentGroupData sg10, String sts_9015, String sts_9013) throws EdifactException
	{
		if (StringTools.isNotNull(sts_9013))
		{
			SegmentData sts = sg10.addSegment("STS");
			sts.setData(loc.STS_C601_9015, sts_9015);
			sts.setData(loc.STS_C556_9013, sts_9013);
		}
	}

	/**
	 * Like fillSTS but puts the value into C555 4405 instead of C556 9013.
	 */
	private void fillSTS2(SegmentGroupData sg10, String sts_9015, String sts_4405) throws EdifactException
	{
		if (StringTools.isNotNull(sts_4405))
		{
			SegmentData sts = sg10.addSegment("STS");
			sts.setData(loc.STS_C601_9015, sts_9015);
			sts.setData(loc.STS_C555_4405, sts_4405);
		}
	}

	/**
	 * The default SG5 party qualifier is DP.
	 */
	private SegmentGroupData addSG5(MessageData msgData) throws EdifactException
	{
		return addSG5(msgData, "DP");
	}

	private SegmentGroupData addSG5(MessageData msgData, String nad_3035) throws EdifactException
	{
		SegmentGroupData sg5 = msgData.addSegmentGroup("SG5");
		SegmentData segNAD = sg5.addSegment("NAD");
		segNAD.setData(loc.locNAD_3035, nad_3035);
		return sg5;
	}

	/**
	 * LOC+172 without a point id, as used for cancellations.
	 */
	private void addSG6_LOC_172(SegmentGroupData sg5) throws EdifactException
	{
		SegmentGroupData sg6 = sg5.addSegmentGroup("SG6");
		SegmentData segLOC = sg6.addSegment("LOC");
		segLOC.setData(loc.locLOC_3227, "172");
	}

	private SegmentGroupData addSg6LOC_172(SegmentGroupData sg5, String loc3225, ECOUNT_Element elementForError) throws EdifactException
	{
		return addSg6LOC_172(sg5, loc3225, elementForError, true);
	}

	/**
	 * A missing point id is reported to the handler but the group is still created; the id is only
	 * written when not null.
	 */
	private SegmentGroupData addSg6LOC_172(SegmentGroupData sg5, String loc3225, ECOUNT_Element elementForError, boolean requiredLoc3225) throws EdifactException
	{
		if (requiredLoc3225)
		{
			if (StringTools.isNull(loc3225))
				errorHandler.error(new EdifactXMLDataException(elementForError, "SG6.LOC+172 Zählpunkt-Bezeichnung fehlt"));
		}

		SegmentGroupData sg6 = sg5.addSegmentGroup("SG6");
		SegmentData segLOC = sg6.addSegment("LOC");
		segLOC.setData(loc.locLOC_3227, "172");//Schlüssel "Messlokation"
		if (loc3225 != null)
			segLOC.setData(loc.locLOC_C517_3225, loc3225);
		return sg6;
	}

	/**
	 * Returns the parsed OBIS code so callers can base decimal rules on it.
	 */
	private ObisCode addSG9_PIA(SegmentGroupData sg9, String sObis) throws EdifactException
	{
		ObisCode obis = new ObisCode(sObis);
		addSG9_PIA(sg9, obis);
		return obis;
	}

	/**
	 * PIA with 4347 = 5; code 7143 is Z02 for similar codes, Z08 for medium-only codes, otherwise
	 * SRW.
	 */
	private void addSG9_PIA(SegmentGroupData sg9, ObisCode obis) throws EdifactException
	{
		//-->PIA---------------------------------------------------------------------------------------------------------
		SegmentData segPIA = sg9.addSegment("PIA");
		segPIA.setData(loc.locPIA_4347, "5");
		segPIA.setData(loc.locPIA_C212_7140, obis.toString());
		String de7143 = "SRW";
		if (obis.isObisSimilar())
			de7143 = "Z02";
		else if (obis.isMedium())
			de7143 = "Z08";
		segPIA.setData(loc.locPIA_C212_7143, de7143);
	}

	private void addSG9_PIA(SegmentGroupData sg9, String pia_7140, String pia_7143) throws EdifactException
	{
		SegmentData segPIA = sg9.addSegment("PIA");
		segPIA.setData(loc.locPIA_4347, "5");
		segPIA.setData(loc.locPIA_C212_7140, pia_7140);
		segPIA.setData(loc.locPIA_C212_7143, pia_7143);
	}

	//------------------------------ MSCONS New Structure (MSCN) --------------------------------

	private void createMsconsWithNewStructure(MessageData msgData, MSCN_ZAEHLPUNKTE[] mscnZpts) throws EdifactException, EdifactXMLDataException
	{
		// P13015_Z27 has its own builder; every other PI uses process_Default.
		switch (pi)
		{
			case P13015_Z27:
				processPI_13015(msgData, mscnZpts);
				break;
			default:
				process_Default(msgData, mscnZpts);
		}
	}

	/**
	 * One SG5 for all points with one SG6 per point, each line an SG9 and each quantity an SG10
	 * with up to 3 decimals.
	 */
	private void processPI_13015(MessageData msgData, MSCN_ZAEHLPUNKTE[] mscnZpts) throws EdifactException, EdifactXMLDataException
	{
		//SG5
		SegmentGroupData sg5 = addSG5(msgData);
		for (MSCN_ZAEHLPUNKTE z : mscnZpts)
		{
			SegmentGroupData sg6 = addSg6LOC_172(sg5, z.getAtt_ZAEHLPUNKT_BEZ(), z);
			addSG6_DTM_9(sg6, z.getAtt_ABLESEDATUM());

			int linCounter = 1;
			for (MSCN_LIN lin : z.getElems_MSCN_LIN())
			{
				SegmentGroupData sg9 = addSG9_LIN(sg6, String.valueOf(linCounter++));

				String sObis = lin.getAtt_OBIS_KZ();
				if (StringTools.isNull(sObis))
					errorHandler.error(new EdifactXMLDataException(lin, "OBIS-Kennzahl fehlt"));
				addSG9_PIA(sg9, sObis);

				for (MSCN_QTY qty : lin.getElems_MSCN_QTY())
				{
					//SGxx.SG10
					SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");

					//SGxx.SG10.QTY
					String qtyStatus = qty.getAtt_STATUS();
					if (StringTools.isNull(qtyStatus))
						errorHandler.error(new EdifactXMLDataException(qty, "QTY.6063 Status fehlt"));
					else
					{
						// Only 220 and 67 are allowed; another status is reported but still
						// written.
						if (!StringTools.in(qtyStatus, "220", "67"))
							errorHandler.error(new EdifactXMLDataException(qty, "QTY.6063 Nur Status (220,67) erlaubt, gefunden: " + qtyStatus));
					}
					// A missing or non-numeric quantity aborts here, unlike process_Default, which
					// only reports it.
					BigDecimal value = NumberTools.toBigDecimal(qty.getAtt_MENGE());
					if (value == null)
						throw new EdifactXMLDataException(qty, "Wert fehlt");
					addSG10_QTY(sg10, qtyStatus, value, 3);

					//SGxx.SG10.DTM
					DTM_VALUE dtm163Value = parseDTM(qty.getAtt_START_MP());
					DTM_VALUE dtm164Value = parseDTM(qty.getAtt_END_MP());
					if (dtm163Value != null)
						addDTM_163(sg10, dtm163Value.date);
					if (dtm164Value != null)
						addDTM_164(sg10, dtm164Value.date);

					//SGxx.SG10.DTM
					String dtm306Value = qty.getAtt_LEISTUNGSPERIODE();
					if (StringTools.isNotNull(dtm306Value))
					{
						Date d = DateUtil.string2TimesampBerlin(dtm306Value);
						// DTM+306 uses format 610 (year and month).
						dtmUtil.setDate2(sg10.addSegment("DTM"), "306", 610 /*char 610=jjjjmm*/, d);
					}
					else
					{
						// Each quantity needs either a period (163 or 164) or a DTM+306, otherwise
						// the message aborts.
						if (dtm163Value == null && dtm164Value == null)
							throw new EdifactXMLDataException(qty, "SG10.DTM (163/164 oder 306) fehlt");
					}

					//SGxx.SG10.STS
					fillStatuszusatzInformationen(sg10, qty.getAtt_ZUSATZ_STATUS(), qty.getAtt_STS_GAS(), qty.getAtt_STS_EWB(), qty.getAtt_STS_PLAUSI(), qty.getAtt_STS_KG(),
							qty.getAtt_STS_GRUND_EWB());
				}
			}
		}
	}

	/**
	 * One SG5 for all points; missing point id, OBIS code, status or quantity are reported to the
	 * handler, and the segments are still written without the missing data.
	 */
	private void process_Default(MessageData msgData, MSCN_ZAEHLPUNKTE[] mscnZpts) throws EdifactException, EdifactXMLDataException
	{
		SegmentGroupData sg5 = addSG5(msgData);
		for (MSCN_ZAEHLPUNKTE z : mscnZpts)
		{
			SegmentGroupData sg6 = sg5.addSegmentGroup("SG6");
			String zptBez = z.getAtt_ZAEHLPUNKT_BEZ();
			if (StringTools.isNull(zptBez))
				errorHandler.error(new EdifactXMLDataException(z, "LOC+172 Zählpunkt-Bezeichnung fehlt"));

			SegmentData segLOC = sg6.addSegment("LOC");
			segLOC.setData(loc.locLOC_3227, "172");//Schlüssel "Messlokation"
			segLOC.setData(loc.locLOC_C517_3225, zptBez);//Zählpunktbezeichnung(LocId)

			String dtm9Value = z.getAtt_ABLESEDATUM();
			if (StringTools.isNotNull(dtm9Value))
			{
				try
				{
					Date d = DateUtil.string2TimesampBerlin(dtm9Value);//Ablesezeitpunkt
					dtmUtil.setDate2(sg6.addSegment("DTM"), "9", from24a ? 303 : 102, d);
				}
				catch (DateTimeParseException e)
				{
					throw new EdifactXMLDataException(z, "Invalid 'SG6.DTM+9' timestamp: " + dtm9Value);
				}
			}

			int linCounter = 1;
			for (MSCN_LIN lin : z.getElems_MSCN_LIN())
			{
				SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");

				SegmentData segLIN = sg9.addSegment("LIN");
				segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));

				String sObis = lin.getAtt_OBIS_KZ();
				if (StringTools.isNull(sObis))
					errorHandler.error(new EdifactXMLDataException(lin, "OBIS-Kennzahl fehlt"));
				ObisCode obis = addSG9_PIA(sg9, sObis);

				//Mindestanzahl Nachkommastellen
				int scale = 0;
				//Höchstanzahl Nachkommastellen, Default 3
				int maxScale = 3;
				// A Z-number gets up to 4 decimals, other measurands up to 3.
				if (!MSCONS_PI.in(pi, MSCONS_PI.P13015_Z27))
					if (obis.isGasMessgroesseIn(GasMessGroesse.ZZahl))
						maxScale = 4;

				for (MSCN_QTY qty : lin.getElems_MSCN_QTY())
				{
					SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");
					try
					{
						SegmentData segQTY = sg10.addSegment("QTY");
						String qtyStatus = qty.getAtt_STATUS();

						if (StringTools.isNull(qtyStatus))
							errorHandler.error(new EdifactXMLDataException(qty, "QTY.6063 Status fehlt"));
						else
							segQTY.setData(loc.locQTY_C186_6063, qtyStatus);

						String value = qty.getAtt_MENGE();
						if (StringTools.isNull(value))
							errorHandler.error(new EdifactXMLDataException(qty, "QTY.6060 Menge fehlt"));
						else
						{
							// A non-numeric quantity is reported to the error handler.
							try
							{
								BigDecimal v = new BigDecimal(value);
								segQTY.setData(loc.QTY_C186_6060, numberFormat.formatNumber(v, maxScale, scale));
							}
							catch (NumberFormatException e)
							{
								errorHandler.error(new EdifactXMLDataException(qty, "QTY.6060 Menge ungültig: " + value));
							}
						}

						//SGxx.SG10.DTM
						DTM_VALUE dtm163Value = parseDTM(qty.getAtt_START_MP());//Messperiode von
						DTM_VALUE dtm164Value = parseDTM(qty.getAtt_END_MP());//Messperiode bis
						if (dtm163Value != null)
							addDTM(sg10, "163", from24a ? 303 : dtm163Value.format, dtm163Value.date);
						if (dtm164Value != null)
							addDTM(sg10, "164", from24a ? 303 : dtm164Value.format, dtm164Value.date);
						String dtm306Value = qty.getAtt_LEISTUNGSPERIODE();
						if (StringTools.isNotNull(dtm306Value))
						{
							Date d = ElementUtility.string2Date(dtm306Value);
							int dtm_2379 = 610;//char 610=jjjjmm
							// DTM+306 uses format 610 except for P13013_Z24, which uses 102.
							if (pi == MSCONS_PI.P13013_Z24)
								dtm_2379 = 102;
							dtmUtil.setDate2(sg10.addSegment("DTM"), "306", dtm_2379, d);
						}
						fillStatuszusatzInformationen(sg10, qty.getAtt_ZUSATZ_STATUS(), qty.getAtt_STS_GAS(), qty.getAtt_STS_EWB(), qty.getAtt_STS_PLAUSI(), qty.getAtt_STS_KG(),
								qty.getAtt_STS_GRUND_EWB());
						addSg10STS_6(qty.getAtt_TARIF(), sg10);
						String grundlageEM = qty.getAtt_GRUNDLAGE_EM();
						if (StringTools.isNotNull(grundlageEM))
							for (String s : grundlageEM.split("#"))
								fillSTS2(sg10, "10", s);
					}
					catch (ElementFormatException e)
					{
						throw new EdifactXMLDataException(qty, e.getMessage() + " - Invalid timestamp: " + dtm9Value);
					}
				}
			}
		}
	}

	//------------------------------ ENTRY METHODS --------------------------------

	public void writeMSCONS(IEDIFACT_FileData ediFile, MSCONS msconsElem) throws EdifactException, IOException, XMLException
	{
		// Single MSCONS entry: an EDIFACT parent, if any, supplies the interchange attributes to
		// initEDIFACT.
		EDIFACT ediElem = null;

		Element parent = msconsElem.getParent();
		if (parent instanceof EDIFACT)
			ediElem = (EDIFACT) parent;
		initEDIFACT(ediFile, ediElem, msconsElem);

		addMSCONS(msconsElem);
	}

	public void writeMSCONS(IEDIFACT_FileData ediFile, EDIFACT ediElem) throws EdifactException, IOException, XMLException
	{
		// Nothing is written when the EDIFACT element has no MSCONS children; the first child
		// decides UNB header and file name.
		MSCONS[] elemsMSCONS = ediElem.getElems_MSCONS();
		if (elemsMSCONS.length > 0)
		{
			MSCONS x = elemsMSCONS[0];
			initEDIFACT(ediFile, ediElem, x);//Initial wird PI gesetzt
			boolean checkPI = false;
			String newUNB;
			String oldUNB;
			String bgm1001;
			String pruefIdentifikator;
			MSCONS_PI newPI;

			// Only the first MSCONS skips the check, because initEDIFACT has already resolved its
			// PI. Every later message looks up its own PI. If that lookup returns null for a
			// message without an identifier, the previous PI stays in force for the message.
			for (MSCONS m : elemsMSCONS)
			{
				if (checkPI)
				{
					bgm1001 = m.getAtt_MSG_TYPE_1001();
					pruefIdentifikator = m.getAtt_PRUEF_IDENTIFIKATOR();
					newPI = MSCONS_PI.get(msconsVersion, pruefIdentifikator, bgm1001);

					if (newPI == null && StringTools.isNotNull(pruefIdentifikator))
						throw new EdifactException("Prüfidentifikator: " + pruefIdentifikator + " (BGM.1001=" + bgm1001 + ") wird in " + msconsVersion.getLabel() + " nicht unterstützt");
					if (newPI != null)
					{
						// UNB 0026 is written once per interchange, so each message's PI must
						// share it; a mismatch aborts with XMLException.
						newUNB = newPI.getUNB0026();
						oldUNB = pi.getUNB0026();
						if (!StringTools.eq(newUNB, oldUNB))
							throw new XMLException("Mehrere Nachrichten in Übertragungsdatei nicht zulässig, da nicht sortenrein! (" + newUNB + "-" + oldUNB + ")");
						pi = newPI;//nur dann wird pi auf den aktuellen MSCONS gesetzt
					}
				}
				else
					checkPI = true;
				// addMSCONS builds the message with the pi now in force.
				addMSCONS(m);
			}
		}
	}

	//------------------------------ HELPER CLASSES --------------------------------

	private DTM_VALUE parseDTM(String dateValue)
	{
		// Returns null for empty or unparsable text. More than 10 characters are read as date and
		// time with format 303, otherwise as a Berlin date with 102, e.g. an eight-digit date
		// gives 102.
		if (StringTools.isNotNull(dateValue))
		{
			Date date = null;
			int format = -1;
			if (dateValue.length() > 10)
			{
				date = DateUtil.string2DateTime(dateValue);
				format = 303;
			}
			else
			{
				date = DateUtil.string2DateBerlin(dateValue);
				format = 102;
			}
			if (date != null)
				return new DTM_VALUE(format, date);
		}
		return null;
	}

	/**
	 * Pairs a parsed date with the EDIFACT format code that matches its text.
	 */
	private class DTM_VALUE
	{
		private int		format;
		private Date	date;

		public DTM_VALUE(int format, Date date)
		{
			this.format = format;
			this.date = date;
		}
	}

	/**
	 * Writes typed STS qualifiers regardless of from23c, Z40 only from 2.4a; a null helper writes
	 * nothing.
	 */
	private void fillSG10_STS(SegmentGroupData sg10, STSHelper helper) throws EdifactException
	{
		if (helper == null)
			return;
		fillSTS(sg10, "Z31", helper.getStsGas());
		fillSTS(sg10, "Z32", helper.getStsEWB());
		fillSTS(sg10, "Z33", helper.getStsPlausi());
		fillSTS(sg10, "Z34", helper.getStsKG());

		if (from24a)
			fillSTS(sg10, "Z40", helper.getStsGrundEWB());
	}

	/**Ermittelt den Zeitraum DTM-163/164 für SG6*/
	private class SG6_DTM_HELPER
	{
		/**
		 * Earliest start and latest end seen so far; null until the first line is offered.
		 */
		private Date	dtm_163	= null;
		private Date	dtm_164	= null;

		/**
		 * Keys are sorted, so the first entry's start and the last entry's end bound the line; the
		 * stored period only ever widens.
		 */
		public void determine(TreeMap<Date, LgWert> targetMap)
		{
			Date firstKey = targetMap.firstKey();
			long first = targetMap.get(firstKey).fromTimestamp;
			if (dtm_163 == null || (dtm_163.getTime() > first))
				dtm_163 = new Date(first);
			Date lastKey = targetMap.lastKey();
			long last = targetMap.get(lastKey).toTimestamp;
			if (dtm_164 == null || (dtm_164.getTime() < last))
				dtm_164 = new Date(last);
		}

		/**
		 * A null series or a series without first or last value leaves the bounds unchanged.
		 */
		public void offerDates(BrwZza v)
		{
			if (v == null)
				return;

			BrwZzaValue start = v.firstValue;
			if (start != null && (dtm_163 == null || dtm_163.after(start.getFrom())))
				dtm_163 = start.getFrom();

			BrwZzaValue end = v.lastValue;
			if (end != null && (dtm_164 == null || dtm_164.before(end.getTo())))
				dtm_164 = end.getTo();
		}

		/**
		 * Both bounds must be known; the pair is written in format 303 like all period dates.
		 */
		public void write_DTM(SegmentGroupData sg6) throws EdifactException
		{
			if (dtm_163 != null && dtm_164 != null)
			{
				addDTM_163(sg6, dtm_163);
				addDTM_164(sg6, dtm_164);
			}
		}
	}
}
