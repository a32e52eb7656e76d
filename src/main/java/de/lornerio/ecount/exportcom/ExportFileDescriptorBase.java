/*
 * Holds the destination-independent state of an export file descriptor: a file name with ${NAME}
 * placeholders, a map of file parameters, mail and file counters, one-way flags, EDIFACT header
 * data and a list of message data. The fillParams overloads copy attributes of ZAEHLPUNKT, LINIE
 * or KUNDE elements into the parameter map, and setCounters sets the file number. replaceVariables
 * and getDecodedFilename then substitute both into text. copyMETAFrom carries the EDIFACT header
 * values over from another descriptor. The static mail limit is shared by every instance.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.I_ConfigIntProperty;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.util.StringTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything of an {@link ExportFileDescriptor} that does not depend on where the file goes:
 * name and file parameters, counters, flags and the EDIFACT data. Subclasses add the file/stream
 * methods and the UNB reference generation.
 */
public abstract class ExportFileDescriptorBase implements ExportFileDescriptor
{
	/**
	 * Maximum number of mails per export order (export.max_mails_per_eau), set by ExportConfig;
	 * null means no limit.
	 */
	public static I_ConfigIntProperty maxEmailsPerEau = null;

	/**
	 * Group 1 is everything between the braces and may be empty. Because it excludes '}',
	 * placeholders cannot nest: in "${A${B}}" the match is "${A${B}" with the name "A${B".
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

	protected String szFilename;
	protected String szFiledescription;
	protected BigDecimal ediID = null;
	protected String szUNBID = null;
	protected String bgmRef = null;

	/**
	 * Keys are always stored upper-cased, so parameter lookups ignore case. The insertion order is
	 * kept for copyFileParamsTo. Null values are stored as entries, which lets replaceVariables
	 * tell "set to null" apart from "unknown".
	 */
	private final Map<String, String> fileParams = new LinkedHashMap<>();
	/**
	 * Both counters start at 1 until setCounters is called.
	 */
	private int mailNr = 1;
	private int fileNr = 1;
	/**
	 * The invalid and compressed flags can only be switched on; no method here resets them.
	 */
	private boolean invalid = false;
	private boolean compressed = false;
	private String contentType = null;
	private String contentFeatures = null;

	private String unbDate;
	private String unbTime;
	private String unbTest;
	private String unbAck;
	private String ediMsgType;
	private String ediMsgVersion;
	private String senderId;
	private String senderIdType;
	private String receiverId;
	private String receiverIdType;
	private String unbRefReply;
	private String contrlStatus;
	private BigDecimal vtpIdSender;
	private BigDecimal vtpIdReceiver;
	private String medienart;
	/**
	 * Entries are kept in the order they were added, and duplicates are kept.
	 */
	private final List<EdifactMessageData> messageData = new ArrayList<>();

	protected ExportFileDescriptorBase(String filename, String description)
	{
		this.szFilename = filename;
		this.szFiledescription = description;
	}

	@Override
	public String getFilename()
	{
		return szFilename;
	}

	@Override
	public void setFilename(String pFilename)
	{
		this.szFilename = pFilename;
	}

	@Override
	public String getDecodedFilename()
	{
		// For example, with szFilename "EXP_${ZPT_NAME}_${file_nr}.txt", ZPT_NAME set to "A1" and
		// fileNr 3, the result is "EXP_A1_3.txt". The lower-case file_nr still matches because
		// names are upper-cased.
		return replaceVariables(szFilename);
	}

	@Override
	public String getFiledescription()
	{
		return szFiledescription;
	}

	@Override
	public void setFiledescription(String pFiledescription)
	{
		this.szFiledescription = pFiledescription;
	}

	@Override
	public void setFileParam(String paramName, String value)
	{
		// Locale.ROOT keeps upper-casing independent of the default locale, so a key such as
		// "file_nr" maps to the same entry on every system. A null paramName throws
		// NullPointerException.
		fileParams.put(paramName.toUpperCase(Locale.ROOT), value);
	}

	@Override
	public String getFileParam(String paramName)
	{
		return fileParams.get(paramName.toUpperCase(Locale.ROOT));
	}

	@Override
	public String replaceVariables(String text)
	{
		if (text == null)
			return null;
		Matcher m = VARIABLE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find())
		{
			// FILE_NR is tested before the map, so a file parameter named FILE_NR is never used. A
			// key present with a null value becomes "". An unknown name keeps the whole
			// placeholder, so "${X}" stays "${X}".
			String name = m.group(1).toUpperCase(Locale.ROOT);
			String value;
			if ("FILE_NR".equals(name))
				value = String.valueOf(fileNr);
			else if (fileParams.containsKey(name))
				value = StringTools.nvl(fileParams.get(name), "");
			else
				value = m.group();
			// quoteReplacement is needed because a value containing '$' or '\' would otherwise be
			// read by appendReplacement as a group reference or an escape.
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		// Adds the text after the last match; when there is no placeholder at all, the input comes
		// back unchanged.
		m.appendTail(sb);
		return sb.toString();
	}

	@Override
	public void copyFileParamsTo(ExportFileDescriptor other)
	{
		// Goes through the other descriptor's setFileParam, so its matching keys are overwritten
		// and its other keys are kept.
		for (Map.Entry<String, String> e : fileParams.entrySet())
			other.setFileParam(e.getKey(), e.getValue());
	}

	/**
	 * Metering point parameters as ALOCAT names them: HB_EIC_CODE, BILANZKREIS, BLK_EIC_CODE,
	 * METERINGCODE, NB_EIC_CODE, WEB_BEZEICHNUNG, ZPT_NAME.
	 */
	@Override
	public void fillParams(ZAEHLPUNKT zpt)
	{
		if (zpt == null)
			return;
		// A null attribute value is stored as a null entry, which replaceVariables later turns
		// into an empty string.
		setFileParam("HB_EIC_CODE", zpt.getAtt_HB_EIC_CODE());
		setFileParam("BILANZKREIS", zpt.getAtt_BILANZKREIS());
		setFileParam("BLK_EIC_CODE", zpt.getAtt_BLK_EIC_CODE());
		setFileParam("METERINGCODE", zpt.getAtt_METERINGCODE());
		setFileParam("NB_EIC_CODE", zpt.getAtt_NB_EIC_CODE());
		setFileParam("WEB_BEZEICHNUNG", zpt.getAtt_WEB_BEZEICHNUNG());
		setFileParam("ZPT_NAME", zpt.getAtt_NAME());
	}

	/**
	 * Line parameters: LINIEN_ID, EDIS_KENNZEICHEN, EDIS_ERWEITERUNG.
	 */
	@Override
	public void fillParams(LINIE linie)
	{
		if (linie == null)
			return;
		setFileParam("LINIEN_ID", linie.getAtt_LINIEN_ID());
		setFileParam("EDIS_KENNZEICHEN", linie.getAtt_EDIS_KENNZEICHEN());
		setFileParam("EDIS_ERWEITERUNG", linie.getAtt_EDIS_ERWEITERUNG());
	}

	/**
	 * Customer parameters: every attribute of KUNDE under its own name.
	 */
	@Override
	public void fillParams(KUNDE kunde)
	{
		if (kunde == null)
			return;
		// Attribute names pass through setFileParam and are upper-cased, so a KUNDE attribute
		// overwrites an earlier parameter of the same name, for example one set from ZAEHLPUNKT.
		for (int i = 0; i < kunde.getAttributeCount(); i++)
			setFileParam(kunde.getAttributeName(i), kunde.getAttribute(i));
	}

	@Override
	public void setCounters(int mailNr, int fileNr)
	{
		// The limit applies only to mailNr, and it is checked before either counter is assigned,
		// so on the exception both old counters remain. With a limit of 5, mailNr 5 passes and
		// mailNr 6 throws.
		if (maxEmailsPerEau != null && mailNr > maxEmailsPerEau.getInt())
			throw new TooManyMailsException("Mehr als " + maxEmailsPerEau.getInt() + " E-Mails pro Export-Auftrag");
		this.mailNr = mailNr;
		this.fileNr = fileNr;
	}

	@Override
	public int getMailNr()
	{
		return mailNr;
	}

	@Override
	public int getFileNr()
	{
		return fileNr;
	}

	@Override
	public boolean isInvalid()
	{
		return invalid;
	}

	@Override
	public void setInvalid()
	{
		invalid = true;
	}

	@Override
	public boolean isCompressed()
	{
		return compressed;
	}

	@Override
	public void setCompressed()
	{
		compressed = true;
	}

	@Override
	public String getContentType()
	{
		return contentType;
	}

	@Override
	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	@Override
	public String getContentFeatures()
	{
		return contentFeatures;
	}

	@Override
	public void setContentFeatures(String contentFeatures)
	{
		this.contentFeatures = contentFeatures;
	}

	@Override
	public void copyMETAFrom(ExportFileDescriptor other)
	{
		// Copies only the EDIFACT header and partner fields. File name, description, parameters,
		// counters, flags, content type and the message data list stay as they are.
		ediID = other.getEDIFACT_ID();
		szUNBID = other.getEDIFACT_UNB_ID();
		bgmRef = other.getEDIFACT_BGM_Ref();
		unbDate = other.getUnbDate();
		unbTime = other.getUnbTime();
		unbTest = other.getUnbTest();
		unbAck = other.getUnbAck();
		ediMsgType = other.getEdiMsgType();
		ediMsgVersion = other.getEdiMsgVersion();
		senderId = other.getSenderId();
		senderIdType = other.getSenderIdType();
		receiverId = other.getReceiverId();
		receiverIdType = other.getReceiverIdType();
		unbRefReply = other.getUnbRefReply();
		contrlStatus = other.getContrlStatus();
		vtpIdSender = other.getVtpIdSender();
		vtpIdReceiver = other.getVtpIdReceiver();
		medienart = other.getMedienart();
	}

	@Override
	@Deprecated
	public void setEDIFACTData(String pUNBID, BigDecimal ediID, String pBGMReferenz)
	{
		this.szUNBID = pUNBID;
		this.ediID = ediID;
		this.bgmRef = pBGMReferenz;
	}

	@Override
	@Deprecated
	public void setEDIFACTData(BigDecimal ediID, String bgmRef, String unbId, String unbDate, String unbTime,
			String test, String ack, String msgType, String senderId, String senderIdType, String receiverId,
			String receiverIdType)
	{
		// Sets the UNB id, EDIFACT id and BGM reference through the three-argument overload. The
		// message version, UNB reply reference, CONTRL status, partner ids and Medienart are left
		// unchanged.
		setEDIFACTData(unbId, ediID, bgmRef);
		this.unbDate = unbDate;
		this.unbTime = unbTime;
		this.unbTest = test;
		this.unbAck = ack;
		this.ediMsgType = msgType;
		this.senderId = senderId;
		this.senderIdType = senderIdType;
		this.receiverId = receiverId;
		this.receiverIdType = receiverIdType;
	}

	@Override
	public BigDecimal getEDIFACT_ID()
	{
		return ediID;
	}

	@Override
	public String getEDIFACT_UNB_ID()
	{
		return szUNBID;
	}

	@Override
	public String getEDIFACT_BGM_Ref()
	{
		return bgmRef;
	}

	@Override
	public void setEDIFACT_BGM_Ref(String bgmRef)
	{
		this.bgmRef = bgmRef;
	}

	@Override
	public String getUnbDate()
	{
		return unbDate;
	}

	@Override
	public void setUnbDate(String unbDate)
	{
		this.unbDate = unbDate;
	}

	@Override
	public String getUnbTime()
	{
		return unbTime;
	}

	@Override
	public void setUnbTime(String unbTime)
	{
		this.unbTime = unbTime;
	}

	@Override
	public String getUnbTest()
	{
		return unbTest;
	}

	@Override
	public void setUnbTest(String unbTest)
	{
		this.unbTest = unbTest;
	}

	@Override
	public String getUnbAck()
	{
		return unbAck;
	}

	@Override
	public void setUnbAck(String ack)
	{
		this.unbAck = ack;
	}

	@Override
	public String getEdiMsgType()
	{
		return ediMsgType;
	}

	@Override
	public void setEdiMsgType(String msgType)
	{
		this.ediMsgType = msgType;
	}

	@Override
	public String getEdiMsgVersion()
	{
		return ediMsgVersion;
	}

	@Override
	public void setEdiMsgVersion(String msgVersion)
	{
		this.ediMsgVersion = msgVersion;
	}

	@Override
	public String getSenderId()
	{
		return senderId;
	}

	@Override
	public void setSenderId(String senderId)
	{
		this.senderId = senderId;
	}

	@Override
	public String getSenderIdType()
	{
		return senderIdType;
	}

	@Override
	public void setSenderIdType(String senderIdType)
	{
		this.senderIdType = senderIdType;
	}

	@Override
	public String getReceiverId()
	{
		return receiverId;
	}

	@Override
	public void setReceiverId(String receiverId)
	{
		this.receiverId = receiverId;
	}

	@Override
	public String getReceiverIdType()
	{
		return receiverIdType;
	}

	@Override
	public void setReceiverIdType(String receiverIdType)
	{
		this.receiverIdType = receiverIdType;
	}

	@Override
	public String getUnbRefReply()
	{
		return unbRefReply;
	}

	@Override
	public void setUnbRefReply(String unbRefReply)
	{
		this.unbRefReply = unbRefReply;
	}

	@Override
	public String getContrlStatus()
	{
		return contrlStatus;
	}

	@Override
	public void setContrlStatus(String contrlStatus)
	{
		this.contrlStatus = contrlStatus;
	}

	@Override
	public BigDecimal getVtpIdSender()
	{
		return vtpIdSender;
	}

	/**
	 * The partner id comes as text from the XML; null or empty gives null.
	 */
	@Override
	public void setVtpIdSender(String vtpIdSender)
	{
		// The text is trimmed before parsing, so " 4711 " gives 4711. Non-numeric text makes the
		// BigDecimal constructor throw NumberFormatException, and then the previous value remains.
		this.vtpIdSender = StringTools.isNull(vtpIdSender) ? null : new BigDecimal(vtpIdSender.trim());
	}

	@Override
	public BigDecimal getVtpIdReceiver()
	{
		return vtpIdReceiver;
	}

	@Override
	public void setVtpIdReceiver(String vtpIdReceiver)
	{
		// Parsed in the same way as setVtpIdSender: trimmed text, and an exception on non-numeric
		// input.
		this.vtpIdReceiver = StringTools.isNull(vtpIdReceiver) ? null : new BigDecimal(vtpIdReceiver.trim());
	}

	@Override
	public String getMedienart()
	{
		return medienart;
	}

	@Override
	public void setMedienart(String medienart)
	{
		this.medienart = medienart;
	}

	@Override
	public void addEdifactMessageData(EdifactMessageData ediMessageData)
	{
		// A null argument is not rejected; it is stored like any other entry.
		messageData.add(ediMessageData);
	}

	@Override
	public Iterable<EdifactMessageData> getMessageData()
	{
		// Returns the internal list itself rather than a copy, so an iteration sees entries added
		// later.
		return messageData;
	}
}
