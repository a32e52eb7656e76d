package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;

import java.io.File;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.Charset;

/**
 * One output file of an export filter: where it is written, its name (a pattern whose ${NAME}
 * parameters the filters set, see {@link #replaceVariables(String)}), its mail/file counters and
 * the EDIFACT interchange data (UNB) it carries for the senders and the export protocol.
 */
public interface ExportFileDescriptor
{
	// --- file and stream ---

	@Deprecated
	File getFile();

	@Deprecated
	void setFile(File pFile);

	OutputStream getOutputStream();

	Writer getWriter(String encoding) throws UnsupportedEncodingException;

	Writer getWriter(Charset charset);

	@Deprecated
	void setWriter(Writer outwriter);

	void close();

	void closeDeleteIfEmpty();

	void deleteFile();

	// --- name, description and file parameters ---

	String getFilename();

	void setFilename(String pFilename);

	/**
	 * The file name with its ${...} parameters replaced.
	 */
	String getDecodedFilename();

	String getFiledescription();

	void setFiledescription(String pFiledescription);

	void setFileParam(String paramName, String value);

	String getFileParam(String paramName);

	/**
	 * Replaces each ${NAME} in the text by the file parameter NAME (names ignore case), ${FILE_NR}
	 * by the file counter. A parameter set to null gives an empty text; an unknown name stays.
	 */
	String replaceVariables(String text);

	void copyFileParamsTo(ExportFileDescriptor other);

	void fillParams(KUNDE kunde);

	void fillParams(LINIE linie);

	void fillParams(ZAEHLPUNKT zpt);

	// --- counters and flags ---

	/**
	 * @throws TooManyMailsException when mailNr exceeds the configured maximum per export order
	 */
	void setCounters(int mailNr, int fileNr);

	int getMailNr();

	int getFileNr();

	boolean isInvalid();

	void setInvalid();

	boolean isCompressed();

	void setCompressed();

	String getContentType();

	void setContentType(String contentType);

	String getContentFeatures();

	void setContentFeatures(String contentFeatures);

	// --- EDIFACT data ---

	void copyMETAFrom(ExportFileDescriptor other);

	String generate_EDIFACT_UNB_REF(String fixedUNB_REF, TreeProperties properties) throws ExportException;

	@Deprecated
	void setEDIFACTData(String pUNBID, BigDecimal ediID, String pBGMReferenz);

	@Deprecated
	void setEDIFACTData(BigDecimal ediID, String bgmRef, String unbId, String unbDate, String unbTime,
			String test, String ack, String msgType, String senderId, String senderIdType, String receiverId,
			String receiverIdType);

	BigDecimal getEDIFACT_ID();

	String getEDIFACT_UNB_ID();

	String getEDIFACT_BGM_Ref();

	void setEDIFACT_BGM_Ref(String bgmRef);

	String getUnbDate();

	void setUnbDate(String unbDate);

	String getUnbTime();

	void setUnbTime(String unbTime);

	String getUnbTest();

	void setUnbTest(String unbTest);

	String getUnbAck();

	void setUnbAck(String ack);

	String getEdiMsgType();

	void setEdiMsgType(String msgType);

	String getEdiMsgVersion();

	void setEdiMsgVersion(String msgVersion);

	String getSenderId();

	void setSenderId(String senderId);

	String getSenderIdType();

	void setSenderIdType(String senderIdType);

	String getReceiverId();

	void setReceiverId(String receiverId);

	String getReceiverIdType();

	void setReceiverIdType(String receiverIdType);

	String getUnbRefReply();

	void setUnbRefReply(String unbRefReply);

	String getContrlStatus();

	void setContrlStatus(String contrlStatus);

	BigDecimal getVtpIdSender();

	void setVtpIdSender(String vtpIdSender);

	BigDecimal getVtpIdReceiver();

	void setVtpIdReceiver(String vtpIdReceiver);

	String getMedienart();

	void setMedienart(String medienart);

	void addEdifactMessageData(EdifactMessageData ediMessageData);

	Iterable<EdifactMessageData> getMessageData();
}
