/*
 * Builds EDIFACT ORDRSP messages of the IMBNOT kind from XML metering-point data. addMessage fills
 * the interchange header and the message head, then resets the per-message state. It must run
 * before addZPT, because addZPT reads the line-type and unit tables that addMessage sets. addZPT
 * parses a point's IMBNOT descriptor and its LINIE elements into IMBNOT_LINE objects and passes
 * them to writeLines. writeLines collects all their values, finds one common time span and writes
 * each line through writeLine as an SG27 with one SG36 per hour, while widening the message-wide
 * earliest and latest timestamps.
 */
package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Writer;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class IMBNOT_Writer extends Abstract_ORDRSP_Writer
{
	/**
	 * Decimal settings passed to formatNumber for QTY values; both start at 0.
	 */
	private int scale = 0;
	private int maxScale = 0;
	/**
	 * Maps accepted EINHEIT spellings to DE 6411 codes; it stays null until addMessage assigns
	 * unitDecode5.
	 */
	private Properties unitDecode = null;
	/**
	 * Maps XML line types to QTY qualifier codes for the current message version; addMessage sets
	 * it.
	 */
	private Properties lineType2Code = null;
	private IMBNOT_VER version = null;
	private boolean isVersionGE57;

	public IMBNOT_Writer(IEDIFACT_FileData ediFile)
	{
		super(ediFile);
	}

	/**
	 * Takes the header attributes from the IMBNOT element and delegates to the full addMessage; a
	 * non-null version argument wins over the VERSION attribute.
	 */
	public void addMessage(IMBNOT alocat, IMBNOT_VER alocatVersion)
			throws EdifactException, IOException
	{
		Date docDate = null;
		// A missing or unparsable DOC_DATE is swallowed and leaves docDate null, so DTM+137 falls
		// back to the current time.
		try{
			docDate = ElementUtility.string2DateTime(
					alocat.getAtt_DOC_DATE());
		}catch(Throwable th){} 
		addMessage(
				alocat.getAtt_ABSENDER_ID(),
				alocat.getAtt_ABSENDER_ID_TYP(),
				alocat.getAtt_ABSENDER_ROLLE(),
				alocat.getAtt_EMPFAENGER_ID(),
				alocat.getAtt_EMPFAENGER_ID_TYP(),
				alocat.getAtt_EMPFAENGER_ROLLE(),
				alocat.getAtt_UNH_REF(),
				alocat.getAtt_BGM_REF(),
				alocatVersion != null  ? alocatVersion : 
						IMBNOT_VER.getVersion(alocat.getAtt_VERSION()),
				alocat.getAtt_IMBNOT_TYPE(),
				alocat.getAtt_VERTRAG(),
				alocat.getAtt_VTR_TYP(),
				docDate,
				alocat.getAtt_PRUEF_IDENTIFIKATOR());		
	}
	
	/**
	 * Short form without BGM id and document date, so the BGM id is built from unhId and DTM+137
	 * uses the current time.
	 */
	public void addMessage(
			String senderId, 
			String senderIdTyp,
			String senderRole, 	// MSB-Rolle (ZSO / ZSV / ZSX) 
			String receiverId, 
			String receiverIdTyp,
			String receiverRole,	// MSB Rolle (ZSO / ZSH / ZSX / ZSY) 
			String unhId, 
			IMBNOT_VER alocatVersion,
			String alocatType,
			String vertrag,
			String vtrTyp,
			String pi) throws EdifactException, IOException
	{
		addMessage(senderId, senderIdTyp, senderRole, receiverId, receiverIdTyp, receiverRole, 
				unhId, null, alocatVersion, alocatType, vertrag, vtrTyp, null, pi);
	}
	
	
	public void addMessage(
			String senderId, 
			String senderIdTyp,
			String senderRole, 	// MSB-Rolle (ZSO / ZSV / ZSX) 
			String receiverId, 
			String receiverIdTyp,
			String receiverRole,	// MSB Rolle (ZSO / ZSH / ZSX / ZSY) 
			String unhId, 
			String bgmId,
			IMBNOT_VER alocatVersion,
			String alocatType,
			String vertrag,
			String vtrTyp,
			Date docDate,
			String pi) throws EdifactException, IOException
	{
		// alocatVersion must not be null, as ge is called on it; the flag picks between the 5.7
		// codes and the older role-based ones.
		version = alocatVersion;
		isVersionGE57 = version.ge(IMBNOT_VER.V57);
		SegmentData unb = ediFile.getUNB();
		// The syntax identifier is always overwritten, but sender and receiver are only set when
		// the UNB has none yet, so values already present are kept.
		unb.setData("S001.0001", "UNOA");
		unb.setData("S001.0002", "1");
		
		boolean senderExists = false;
		try
		{
			// A lookup that throws is treated the same as an absent value.
			senderExists = unb.getData("S002.0004") != null;
		}
		catch (EdifactException e)
		{ /* */
		}
		if (!senderExists)
		{
			ediFile.setSender(senderId, UNB_Util.encodeUnbIdType(senderIdTyp),
					null);
		}

		boolean receiverExists = false;
		try
		{
			receiverExists = unb.getData("S003.0010") != null;
		}
		catch (EdifactException e)
		{ /* */
		}
		if (!receiverExists)
		{
			ediFile.setReceiver(receiverId, UNB_Util
					.encodeUnbIdType(receiverIdTyp), null);
		}

		// Starts the ORDRSP message of directory D, release 08A, before any of its segments are
		// added.
		addMessage("D", "08A", "ORDRSP", true);

		msgData.setReferenceNumber(unhId);
		
		SegmentData segUNH = msgData.getSegmentUNH();
		segUNH.setData("S009.0057", alocatVersion.verName);

		
		// The document number always starts with IMBNOT and is cut to 35 characters, e.g. unhId
		// 4711 with no bgmId gives IMBNOT4711, and bgmId X gives IMBNOTX.
		if (bgmId == null)
		{
			bgmId = "IMBNOT" + unhId; 
		}
		else if (!bgmId.startsWith("IMBNOT"))
		{
			bgmId = "IMBNOT" + bgmId;
		}
		if (bgmId.length() > 35)
		{
			bgmId = bgmId.substring(0, 35);
		}

		
		SegmentData segBGM = msgData.addSegment("BGM");
		segBGM.setData("C002.1001", alocatType);
		segBGM.setData("C106.1004", bgmId);
		// From 5.7 code 332 is written without DE 1225; older versions get 1225=9 and code 321.
		String c002_3055 = "332";
		if (!isVersionGE57)
		{
			segBGM.setData("1225", "9");
			c002_3055 = "321";
		}
		segBGM.setData("C002.3055", c002_3055);

		SegmentData segDTM = msgData.addSegment("DTM");
		segDTM.setData("C507.2005", "Z05");
		segDTM.setData("C507.2380", "0");
		segDTM.setData("C507.2379", "805");
		
		SegmentData segDTM1 = msgData.addSegment("DTM");
		// Document date in format 203, in UTC; a null docDate means the current time.
		dtmUtil.setDate2(segDTM1, "137", 203, docDate != null ? docDate : new Date(), 
				timeZoneUTC);

		SegmentData segNAD = msgData.addSegmentGroup("SG3").addSegment("NAD");
		String nad3035 = null;
		// From 5.7 the qualifier is fixed to MS and senderRole is ignored. Before that, ZSV and
		// ZSW are mapped to ZSO, and a missing role aborts with an EdifactException.
		if (isVersionGE57)
		{
			nad3035 = "MS";
		}
		else
		{
			nad3035 = senderRole;
			if (nad3035 != null && (nad3035.equals("ZSV") || nad3035.equals(
					"ZSW")))
			{
				nad3035 = "ZSO";
			}
			if (StringTools.isNull(nad3035))
				throw new EdifactException(
						"Sender-Rolle (ZSO/ZSV/ZSX) fehlt");
		}
		segNAD.setData("3035", nad3035);
		segNAD.setData("C082.3039", senderId);
		segNAD.setData("C082.3055", IdUtil
				.encodeDe3055(senderIdTyp));

		SegmentData segNAD1 = msgData.addSegmentGroup("SG3").addSegment("NAD");
		String nad30351 = null;
		if (isVersionGE57)
		{
			nad30351 = "MR";
		}
		else
		{
			// Before 5.7 the receiver role is written unchanged and must be present.
			nad30351 = receiverRole;
			if (StringTools.isNull(nad30351))
				throw new EdifactException(
						"Empfänger-Rolle (ZSO/ZSH/ZSX/ZSY) fehlt");
		}
		segNAD1.setData("3035", nad30351);
		segNAD1.setData("C082.3039", receiverId);
		segNAD1.setData("C082.3055", IdUtil
				.encodeDe3055(receiverIdTyp));
		
		// From 5.5 a check identifier is required. If none is passed, it is looked up from the BGM
		// type and version, and the message fails when that lookup finds nothing.
		if (version.ge(IMBNOT_VER.V55))
		{
			if (StringTools.isNull(pi))
			{
				pi = IMBNOT_PI.getPI(alocatType, version);
				if (StringTools.isNull(pi))
					throw new EdifactException(
							"SG1.RFF+Z13 (Prüfidentifikator) ist ab Version 5.5 erforderlich, automatische Bestimmung über BGM.1001 ("+alocatType+") nicht erfolgreich");
			}
				
			SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF");
			segRFF.setData("C506.1153", "Z13");
			segRFF.setData("C506.1154", pi);
		}

		SegmentData segUNS = msgData.addSegment("UNS");
		segUNS.setData("0081", "S");

		// LIN numbering restarts at 1 for each message, and -1 marks the message time span as
		// unset, which writeLines detects with its <= 0 test.
		linCounter = 0;
		messageMinMaxTimestamp[0] = -1;
		messageMinMaxTimestamp[1] = -1;
		lineType2Code = IMBNOT_LinTypes.getLineType2Code(
				version);
		unitDecode = unitDecode5;
	}
	
	
	/**
	 * Expects a descriptor such as IMBNOT;ZPT=DE01;MS:293=9900. After the prefix, entries
	 * separated by semicolons take the form role=id, role=id,idType or role:idType=id. Here
	 * ZPT=DE01 sets the point id DE01 without a type, and MS:293=9900 adds a party MS with id 9900
	 * and type 293.
	 */
	public void addZPT(ZAEHLPUNKT zpt) throws EdifactException, ConvertException
	{
		String zptBez = zpt.getAtt_BEZEICHNUNG();
		if (zptBez != null && zptBez.startsWith("IMBNOT;"))
		{
			// The first semicolon is the one ending the IMBNOT; prefix, so the rest holds only
			// entries.
			int nextSemi = zptBez.indexOf(';');
			zptBez = zptBez.substring(nextSemi+1);

			String zptNkp = null;
			String zptId = null;
			String zptType = null;
			Collection parties = new ArrayList();
			
			while (zptBez.length() > 0)
			{
				nextSemi = zptBez.indexOf(';');

				String partyString = nextSemi >= 0 ? zptBez.substring(0, nextSemi) : zptBez;
				zptBez = nextSemi >= 0 ? zptBez.substring(nextSemi+1) :
					"";
				
				int eq = partyString.indexOf('=');
				// Entries without '=' or starting with '=' are ignored, as are empty ones from ;;.
				if (eq > 0)
				{
					String id = null;
					String idType = null;
					String roleType = null;
					
					String key = partyString.substring(0, eq);
					String value = partyString.substring(eq+1);

					int ddIdx = key.indexOf(':');
					if (ddIdx > 0)
					{
						roleType = key.substring(0, ddIdx);
						idType = key.substring(ddIdx+1);
						id = value;
					}
					else
					{
						roleType = key;
						int commaIdx = value.indexOf(',');
						if (commaIdx > 0)
						{
							id = value.substring(0, commaIdx);
							idType = value.substring(commaIdx+1);
						}
						else
						{
							id = value;
						}
					}
					// ZPT or NKP, in any case, becomes the location; a later one overwrites an
					// earlier one.
					if (!roleType.equalsIgnoreCase("ZPT") && !roleType.equalsIgnoreCase("NKP"))
					{
						parties.add(new IMBNOT_Party(roleType, id, idType));
					}
					else
					{
						zptNkp = roleType;
						zptId = id;
						zptType = idType;
					}
				}
			}
			
			// Each faulty LINIE is reported to the file's error handler and skipped, while the
			// remaining lines of the point are still converted.
			LINIE[] lin = zpt.getElems_LINIE();
			Collection lines = new ArrayList();

			for (int i = 0; i < lin.length; i++)
			{
				String linBez = lin[i].getAtt_BEZEICHNUNG();
				if (linBez == null || linBez.length() == 0)
				{
					ediFile.getErrorHandler().error(
							new EdifactXMLDataException(lin[i], "Fehlende Linienbezeichnung"));
					continue;
				}
				
				// The first token is the line type and an optional second token is the contract
				// number.
				String[] linTokens = new FixedStringTokenizer(linBez, ";").toStringArray();

				String unit = lin[i].getAtt_EINHEIT();
				// A missing unit defaults to KW1. An unknown unit is reported and nulled, but the
				// line is only dropped after the line-type check, so one line can yield both
				// errors.
				if (unit == null)
				{
					unit = "KW1"; // default DE 6411 für Leistung
				}
				else if (!unitDecode.containsKey(unit))
				{
					ediFile.getErrorHandler().error(
							new EdifactXMLDataException(lin[i], "Ungültige Einheit "+unit));
					unit = null;
				}
				else
				{
					unit = unitDecode.getProperty(unit);
				}
				
				String vtrNum = linTokens.length > 1 ? linTokens[1] : null;
				String linType = linTokens[0];
				
				// Unknown line types are reported together with the keys of
				// IMBNOT_LinTypes.lineType2Code.
				String outLinType = lineType2Code.getProperty(linType);
				if (outLinType == null)
				{
					ediFile.getErrorHandler().error(new 
						EdifactXMLDataException(lin[i], 
						"Ungültiger Linientyp '"+linType+"', erlaubt sind "+toString(
						IMBNOT_LinTypes.lineType2Code.keySet())));
					continue;
				}
				
				if (unit == null) continue;
				
				lines.add(
					new IMBNOT_LINE(zptNkp, zptId, zptType,
							(IMBNOT_Party[])parties.toArray(new IMBNOT_Party[parties.size()]), 
							outLinType,
							vtrNum, lin[i].getElems_LASTGANG(), unit));
			}
			
			// A point without any valid line writes no SG27 at all.
			if (!lines.isEmpty())
			{
				writeLines((IMBNOT_LINE[])lines.toArray(new IMBNOT_LINE[lines.size()]));
			}
		}
		else
		{
			// A wrong prefix is reported to the error handler instead of being thrown.
			ediFile.getErrorHandler().error(
					new EdifactXMLDataException(zpt, "Zählpunkt-Bezeichnung muss mit 'IMBNOT;' beginnen"));
		}
		
	}

	/**
	 * Unit spellings per hour map to KW1 and per day map to KW2.
	 */
	private static final Properties unitDecode5;
	static
	{
		unitDecode5 = new Properties();
		unitDecode5.setProperty("kWh/h", "KW1");
		unitDecode5.setProperty("kWh", "KW1");
		unitDecode5.setProperty("KW1", "KW1");
		unitDecode5.setProperty("kWh/d", "KW2");
		unitDecode5.setProperty("KW2", "KW2");
	}

	/**
	 * Sequence number for LIN segments, running across all points of one message.
	 */
	private int linCounter = 0;

	/**
	 * minMaxTimestamp is shared by the extraction of every line, so all lines of the call cover
	 * the same hours from the earliest to the latest timestamp found.
	 */
	public void writeLines(IMBNOT_LINE[] lines) throws ConvertException, EdifactException
	{
		long[] minMaxTimestamp = new long[2];
		
		Set[] sValues = new Set[lines.length];
		for (int iLine = 0; iLine < lines.length; iLine++)
		{
			sValues[iLine] = new TreeSet();
			extractLineValues(sValues[iLine], lines[iLine].values, minMaxTimestamp, false);
		}
		
		for (int iLine = 0; iLine < lines.length; iLine++)
		{

			writeLine(lines[iLine].zptNkp, lines[iLine].zptId, lines[iLine].zptType, lines[iLine].party, 
					lines[iLine].lineType,
					lines[iLine].vtrNum, (LineValue[])sValues[iLine].toArray(
							new LineValue[sValues[iLine].size()]),
			minMaxTimestamp[0], minMaxTimestamp[1], lines[iLine].unit);
			
		}

		if (lines.length > 0)
		{
			// The <= 0 test treats the -1 reset as unset, so the first call takes its own minimum.
			if (messageMinMaxTimestamp[0] <= 0 || minMaxTimestamp[0] < messageMinMaxTimestamp[0])
				messageMinMaxTimestamp[0] = minMaxTimestamp[0];
			if (minMaxTimestamp[1] > messageMinMaxTimestamp[1])
				messageMinMaxTimestamp[1] = minMaxTimestamp[1];
		}
	}
	
	private void writeLine(
			String zptNkp,
			String zptId,
			String zptType,
			IMBNOT_Party party[], 
			String lineType, 
			String vtrNum,
			LineValue[] values, 
			long startDate, 
			long endDate, 
			String unit) throws EdifactException, ConvertException
	{
		SegmentGroupData sg27 = msgData.addSegmentGroup("SG27");
		SegmentData segLIN = sg27.addSegment("LIN");
		// Pre-increment makes the first LIN of a message number 1.
		segLIN.setData("1082", String.valueOf(++linCounter));

		int iValue = 0;
		
		// one SG36 per hour between start and end
		for (long lTimestamp = startDate;
			 lTimestamp < endDate; )
		{
			SegmentGroupData sg36 = sg27.addSegmentGroup("SG36");
			
			SegmentData segLOC = sg36.addSegment("LOC");
			// LOC 172 is used only for a ZPT role with an id. NKP or a missing id gives Z99, which
			// carries id and type only when an id exists.
			if (zptNkp != null && zptNkp.equalsIgnoreCase("ZPT") && StringTools.isNotNull(zptId))
			{
				segLOC.setData("3227", "172");
				segLOC.setData("C517.3225", zptId);
			}
			else
			{
				segLOC.setData("3227", "Z99");
				if (StringTools.isNotNull(zptId))
				{
					segLOC.setData("C517.3225", zptId);
					segLOC.setData("C517.3055", zptType);
				}
			}
			
			// With start 00:00 and end 03:00 this writes three SG36 blocks. A span that is not a
			// whole number of hours still ends with a full hour past endDate.
			Date dStartDate = new Date(lTimestamp);
			lTimestamp += lHour;
			Date dEndDate = new Date(lTimestamp);
			
			dtmUtil.setDateRange2(
					sg36.addSegment("DTM"), "2", 719, dStartDate, dEndDate, timeZoneUTC);	
			
			SegmentGroupData sg37 = sg36.addSegmentGroup("SG37");
			
			BigDecimal value = null;
			// A value is used only when its end time equals the end of this hour. If it ends later,
			// the hour is written as "0", and the same value is checked against the next hour.
			// If it ends earlier, the conversion fails.
			if (values.length > iValue)
			{
				if (values[iValue].endTimestamp == lTimestamp)
				{
					value = values[iValue++].value;
				}
				else if (values[iValue].endTimestamp < lTimestamp)
				{
					throw new ConvertException("internal timestamp error");
				}
			}
			
			SegmentData segQTY = sg37.addSegment("QTY");
			segQTY.setData("C186.6063", lineType);
			// Hours without a matching value are written as 0, not left empty.
			segQTY.setData("C186.6060", value != null ? formatNumber(value, scale,
					maxScale) : "0");
			segQTY.setData("C186.6411", unit);
		}

		// Parties follow all SG36 groups, and each one adds its SG39 NAD under this SG27 for the
		// current version.
		for (int i = 0; i < party.length; i++)
		{
			party[i].addSG39_NAD(sg27, version);
		}
	}
}
