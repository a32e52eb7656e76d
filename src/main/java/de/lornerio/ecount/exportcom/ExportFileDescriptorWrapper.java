/*
 * Forwards each method it declares unchanged to the descriptor passed to the protected
 * constructor, so a subclass overrides only the calls it wants to alter and inherits the rest as
 * plain delegation. The wrapper holds no state of its own: file, writer, EDIFACT ids, counters and
 * file parameters all live in the wrapped descriptor, so several wrappers around one descriptor
 * read and change the same data. Calls the wrapped descriptor makes on itself do not pass through
 * the wrapper, so an override here is seen only by code that holds the wrapper.
 */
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
 * Wrapper to simply modify ExportFileDescriptors.
 */
public class ExportFileDescriptorWrapper implements ExportFileDescriptor
{
	/**
	 * Target of every forwarded call. It is final, so a wrapper stays bound to one descriptor for
	 * its whole life; nothing checks it for null, so a null here surfaces as a
	 * NullPointerException on the first call.
	 */
	protected final ExportFileDescriptor wrappedEFD;

	/**
	 * Protected, so only subclasses and code in this package can create a wrapper; a wrapper with
	 * no overrides behaves exactly like the descriptor it holds.
	 */
	protected ExportFileDescriptorWrapper(ExportFileDescriptor wrappedEFD)
	{
		this.wrappedEFD=wrappedEFD;
	}

	@Override
	public void close()
	{
		// Closes the wrapped descriptor's writer and stream. With ExportFileDescriptorImpl
		// underneath, a writer close error is rethrown as AbortProcessException only after the
		// stream has been closed.
		wrappedEFD.close();
	}

	@Override
	public void closeDeleteIfEmpty()
	{
		wrappedEFD.closeDeleteIfEmpty();
	}

	@Override
	public void copyFileParamsTo(ExportFileDescriptor other)
	{
		wrappedEFD.copyFileParamsTo(other);
	}

	@Override
	public void copyMETAFrom(ExportFileDescriptor other)
	{
		wrappedEFD.copyMETAFrom(other);
	}

	@Override
	public void deleteFile()
	{
		// With ExportFileDescriptorImpl underneath, this closes while swallowing
		// AbortProcessException, deletes the file and clears the file reference, so a later
		// getFile returns null.
		wrappedEFD.deleteFile();
	}

	@Override
	public void fillParams(KUNDE kunde)
	{
		wrappedEFD.fillParams(kunde);
	}

	@Override
	public void fillParams(LINIE linie)
	{
		wrappedEFD.fillParams(linie);
	}

	@Override
	public void fillParams(ZAEHLPUNKT zpt)
	{
		wrappedEFD.fillParams(zpt);
	}

	@Override
	public String getContentFeatures()
	{
		return wrappedEFD.getContentFeatures();
	}

	@Override
	public String getContentType()
	{
		return wrappedEFD.getContentType();
	}

	@Override
	public String getDecodedFilename()
	{
		return wrappedEFD.getDecodedFilename();
	}

	@Override
	public String getEDIFACT_BGM_Ref()
	{
		return wrappedEFD.getEDIFACT_BGM_Ref();
	}

	@Override
	public BigDecimal getEDIFACT_ID()
	{
		return wrappedEFD.getEDIFACT_ID();
	}

	@Override
	public String getEDIFACT_UNB_ID()
	{
		return wrappedEFD.getEDIFACT_UNB_ID();
	}

	@Override
	public String getEdiMsgType()
	{
		return wrappedEFD.getEdiMsgType();
	}

	@Override
	public String getReceiverId()
	{
		return wrappedEFD.getReceiverId();
	}

	@Override
	public String getReceiverIdType()
	{
		return wrappedEFD.getReceiverIdType();
	}

	@Override
	public String getSenderId()
	{
		return wrappedEFD.getSenderId();
	}

	@Override
	public String getSenderIdType()
	{
		return wrappedEFD.getSenderIdType();
	}

	@Override
	public String getUnbAck()
	{
		return wrappedEFD.getUnbAck();
	}

	@Override
	public String getUnbDate()
	{
		return wrappedEFD.getUnbDate();
	}

	@Override
	public String getUnbTest()
	{
		return wrappedEFD.getUnbTest();
	}

	@Override
	public String getUnbTime()
	{
		return wrappedEFD.getUnbTime();
	}

	@Override
	@Deprecated
	public File getFile()
	{
		// Returns the wrapped descriptor's File; overriding getOutputStream or getWriter in a
		// subclass does not change what this reports.
		return wrappedEFD.getFile();
	}

	@Override
	public String getFiledescription()
	{
		return wrappedEFD.getFiledescription();
	}

	@Override
	public String getFilename()
	{
		return wrappedEFD.getFilename();
	}

	@Override
	public int getFileNr()
	{
		return wrappedEFD.getFileNr();
	}

	@Override
	public int getMailNr()
	{
		return wrappedEFD.getMailNr();
	}

	/**
	 * The stream and writer belong to the wrapped descriptor. With ExportFileDescriptorImpl they
	 * are opened on the first call and cached, so calls through the wrapper and calls on the inner
	 * descriptor return the same object.
	 */
	@Override
	public OutputStream getOutputStream()
	{
		return wrappedEFD.getOutputStream();
	}

	@Override
	public Writer getWriter(String encoding) throws UnsupportedEncodingException
	{
		// The encoding takes effect only on the first call, while no writer exists yet. With
		// ExportFileDescriptorImpl, later calls return the cached writer whatever encoding is
		// passed, and UTF-8BOM writes a byte order mark first.
		return wrappedEFD.getWriter(encoding);
	}

	@Override
	public Writer getWriter(Charset charset)
	{
		return wrappedEFD.getWriter(charset);
	}

	@Override
	public boolean isCompressed()
	{
		return wrappedEFD.isCompressed();
	}

	@Override
	public boolean isInvalid()
	{
		return wrappedEFD.isInvalid();
	}

	@Override
	public void setCompressed()
	{
		wrappedEFD.setCompressed();
	}

	@Override
	public void setContentFeatures(String contentFeatures)
	{
		wrappedEFD.setContentFeatures(contentFeatures);
	}

	@Override
	public void setContentType(String contentType)
	{
		wrappedEFD.setContentType(contentType);
	}

	@Override
	public void setCounters(int mailNr, int fileNr)
	{
		wrappedEFD.setCounters(mailNr, fileNr);
	}

	@Override
	@Deprecated
	public void setEDIFACTData(String pUNBID, BigDecimal ediID, String pBGMReferenz)
	{
		wrappedEFD.setEDIFACTData(pUNBID, ediID, pBGMReferenz);
	}

	@Override
	@Deprecated
	public void setEDIFACTData(BigDecimal ediID, String bgmRef, String unbId, String unbDate, String unbTime,
			String test, String ack, String msgType, String senderId, String senderIdType, String receiverId,
			String receiverIdType)
	{
		wrappedEFD.setEDIFACTData(ediID, bgmRef, unbId, unbDate, unbTime, test, ack, msgType, senderId, senderIdType,
				receiverId, receiverIdType);
	}

	@Override
	@Deprecated
	public void setFile(File pFile)
	{
		wrappedEFD.setFile(pFile);
	}

	@Override
	public void setFiledescription(String pFiledescription)
	{
		wrappedEFD.setFiledescription(pFiledescription);
	}

	@Override
	public void setFilename(String pFilename)
	{
		wrappedEFD.setFilename(pFilename);
	}

	@Override
	public void setFileParam(String paramName,String value)
	{
		wrappedEFD.setFileParam(paramName, value);
	}

	@Override
	public void setInvalid()
	{
		// With ExportFileDescriptorImpl underneath, marking the descriptor invalid also deletes
		// its file if that file exists.
		wrappedEFD.setInvalid();
	}

	@Override
	@Deprecated
	public void setWriter(Writer outwriter)
	{
		// Replaces the writer inside the wrapped descriptor, so later getWriter calls on either
		// object return this writer and close closes it.
		wrappedEFD.setWriter(outwriter);
	}

	@Override
	public String getFileParam(String paramName)
	{
		return wrappedEFD.getFileParam(paramName);
	}

	@Override
	public String replaceVariables(String text)
	{
		return wrappedEFD.replaceVariables(text);
	}
	
	@Override
	public void addEdifactMessageData(EdifactMessageData ediMessageData)
	{
		wrappedEFD.addEdifactMessageData(ediMessageData);
	}

	@Override
	public Iterable<EdifactMessageData> getMessageData()
	{
		return wrappedEFD.getMessageData();
	}
	
	@Override
	public String generate_EDIFACT_UNB_REF(String fixedUNB_REF, TreeProperties properties) throws ExportException
	{
		// The wrapped descriptor passes itself, not this wrapper, to its UNB generator, so the
		// generator does not see overrides made in a subclass. With ExportFileDescriptorImpl, a
		// second call throws ExportException because the EDIFACT id is already set.
		return wrappedEFD.generate_EDIFACT_UNB_REF(fixedUNB_REF, properties);
	}

	@Override
	public void setEDIFACT_BGM_Ref(String bgmRef)
	{
		wrappedEFD.setEDIFACT_BGM_Ref(bgmRef);
		
	}

	@Override
	public void setUnbDate(String unbDate)
	{
		wrappedEFD.setUnbDate(unbDate);
		
	}

	@Override
	public void setUnbTime(String unbTime)
	{
		wrappedEFD.setUnbTime(unbTime);
		
	}

	@Override
	public void setUnbTest(String unbTest)
	{
		wrappedEFD.setUnbTest(unbTest);
		
	}

	@Override
	public void setUnbAck(String ack)
	{
		wrappedEFD.setUnbAck(ack);
		
	}

	@Override
	public void setEdiMsgType(String msgType)
	{
		wrappedEFD.setEdiMsgType(msgType);
		
	}

	@Override
	public void setSenderId(String senderId)
	{
		wrappedEFD.setSenderId(senderId);
		
	}

	@Override
	public void setSenderIdType(String senderIdType)
	{
		wrappedEFD.setSenderIdType(senderIdType);
		
	}

	@Override
	public void setReceiverId(String receiverId)
	{
		wrappedEFD.setReceiverId(receiverId);
		
	}

	@Override
	public void setReceiverIdType(String receiverIdType)
	{
		wrappedEFD.setReceiverIdType(receiverIdType);
		
	}

	@Override
	public void setUnbRefReply(String unbRefReply)
	{
		wrappedEFD.setUnbRefReply(unbRefReply);
		
	}

	@Override
	public String getUnbRefReply()
	{
		return wrappedEFD.getUnbRefReply();
	}

	@Override
	public void setEdiMsgVersion(String msgVersion)
	{
		wrappedEFD.setEdiMsgVersion(msgVersion);
		
	}

	@Override
	public String getEdiMsgVersion()
	{
		return wrappedEFD.getEdiMsgVersion();
	}

	@Override
	public void setContrlStatus(String contrlStatus)
	{
		wrappedEFD.setContrlStatus(contrlStatus);
		
	}

	@Override
	public String getContrlStatus()
	{
		return wrappedEFD.getContrlStatus();
	}

	@Override
	public void setVtpIdSender(String vtpIdSender)
	{
		wrappedEFD.setVtpIdSender(vtpIdSender);
		
	}

	@Override
	public BigDecimal getVtpIdSender()
	{
		return wrappedEFD.getVtpIdSender();
	}

	@Override
	public void setVtpIdReceiver(String vtpIdReceiver)
	{
		wrappedEFD.setVtpIdReceiver(vtpIdReceiver);
	}

	@Override
	public BigDecimal getVtpIdReceiver()
	{
		return wrappedEFD.getVtpIdReceiver();
	}
	
	@Override
	public void setMedienart(String medienart)
	{
		wrappedEFD.setMedienart(medienart);
	}

	@Override
	public String getMedienart()
	{
		return wrappedEFD.getMedienart();
	}
}
