/*
 * Carries one AS4 message through processing: sender, receiver and request IDs, the file name and
 * bytes, the service type, document metadata for storage, and the outcome fields that a
 * transmitter fills in. The transmitters in this package read the request ID, service type and
 * file name, then attach an AS4Result via setResult, and getExportInfo falls back to that result.
 * The service type must be known before setUserMsgType is called, because that setter checks it.
 * It also decides whether isConvertToInternAS4JSON can return true.
 */
package de.lornerio.ecount.common.as4;

import de.lornerio.ecount.common.as4.db.As4UserMessageType;
import de.lornerio.ecount.common.as4.parser.FileError;
import de.lornerio.util.StringTools;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class AS4Data {

	BigDecimal             ifiId;
	BigDecimal             vtpIdMandant;
	String                 senderId;
	String                 requestId;
	String                 receiverId;
	String                 filename;
	byte[]                 fileData;
	AS4ServiceTyp          serviceTyp;
	
	// may only be set for user messages
	Optional<As4UserMessageType> userMsgType  = Optional.empty();

	AS4Result result;
	
	// Daten für Speicherungen
	String documentType;
	String documentDate;
	String documentNo;

	/** EAU-ID */
	BigDecimal eauId;
	
	private String        exportInfo;
	private String        importInfo;
	private boolean       success = false;
	private BigDecimal    comMessageId = null;
	private String        nrr = null;
	private OffsetDateTime timestamp;
	private OffsetDateTime timestampNRR;
	/**
	 * Both SKI holders start as fresh empty instances, so the getters return non-null until a
	 * setter replaces them.
	 */
	private As4SkiInfo ownerSki    = new As4SkiInfo();
	private As4SkiInfo partnerSki  = new As4SkiInfo();
	/**
	 * Null until setErrors is called; no empty list is created here.
	 */
	private List<FileError> errors;
	
	//default is usermessage extracted and transferred as JSON format
	private boolean convertToInternAS4JSON = true ;
	
	/**
	 * Leaves serviceTyp null, so setUserMsgType rejects any present value and
	 * isConvertToInternAS4JSON returns false until setServiceType is called.
	 */
	public AS4Data(String receiverId, String senderId) {
		this.receiverId = receiverId;
		this.senderId   = senderId;
		this.filename = "unknown";
	}
	
	/**
	 * Like the two-argument constructor, this leaves file data, request ID and service type unset.
	 */
	public AS4Data(String filename, String receiverId, String senderId) {
		this.fileData = null;
		this.requestId = null;
		this.filename = StringTools.nvl(filename, "unknown");
		this.receiverId = receiverId;
		this.senderId   = senderId;
	}
	
	/**
	 * The service type is derived from the filename prefix.
	 */
	public AS4Data(byte[] fileData, String filename, String requestId, String receiverId, String senderId) {
		// Each of these four checks throws NullPointerException with its message; senderId is not
		// checked and may be null.
		Objects.requireNonNull(fileData, "file content is required");
		Objects.requireNonNull(filename, "filename is required");
		Objects.requireNonNull(requestId, "RequestId (EAU-ID, UUID, ...) is required");
		Objects.requireNonNull(receiverId, "ReceiverId (Marktpartner-ID) is required");
		this.fileData = fileData;
		this.filename = filename;
		this.requestId = requestId;
		this.receiverId = receiverId;
		this.senderId   = senderId;
		
		// The prefix match ignores case: "RequestSwitch_4711.xml" becomes REQUEST,
		// "CONFIRMATION_1.xml" becomes CONFIRM, and any other name, including an empty one,
		// becomes USERMESSAGE.
		final String filenameLower = filename.toLowerCase();
		if (filenameLower.startsWith("requestswitch_")) {
			serviceTyp = AS4ServiceTyp.REQUEST;
		} else if (filenameLower.startsWith("confirmation_")) {
			serviceTyp = AS4ServiceTyp.CONFIRM;
		} else {
			serviceTyp = AS4ServiceTyp.USERMESSAGE;
		}
	}
	
	public String getDocumentType() { return documentType; }
	public boolean hasDocumentType() { return StringTools.isNotNull(documentType); }
	public void setDocumentType(String documentType) { this.documentType = documentType; }

	/** ISO Format: 2005-09-08T00:00:00Z */
	public String getDocumentDate() { return documentDate; }
	public boolean hasDocumentDate() { return StringTools.isNotNull(documentDate); }
	public void setDocumentDate(String documentDate) { this.documentDate = documentDate; }
	/**
	 * A null Date leaves the current value unchanged. The instant is read in the system default
	 * zone, then withZoneSameLocal keeps that wall-clock time and labels it UTC; with a system
	 * zone of UTC+2, the instant 2005-09-07T22:00:00Z gives local 2005-09-08T00:00 and is stored
	 * as "2005-09-08T00:00:00Z".
	 */
	public void setDocumentDate(Date documentDate) {
		if (documentDate != null) {
			final ZonedDateTime tmpTime = ZonedDateTime.ofInstant(documentDate.toInstant(), ZoneId.systemDefault());
			this.documentDate = DateTimeFormatter.ISO_DATE_TIME.format(tmpTime.withZoneSameLocal(ZoneOffset.UTC));
		}
	}
	
	public String getDocumentNo() { return documentNo; }
	public boolean hasDocumentNo() { return StringTools.isNotNull(documentNo); }
	public void setDocumentNo(String documentNo) { this.documentNo = documentNo; }

	public String getRequestId() {
		return requestId;
	}

	public String getReceiverId() {
		return receiverId;
	}
	
	public byte[] getFileData() {
		return fileData;
	}

	/**
	 * Returns the file name, the same value as getFilename.
	 */
	public String getIdentifier() {
		return filename;
	}

	public AS4ServiceTyp getServiceTyp() {
		return serviceTyp;
	}
	
	public void setServiceType(AS4ServiceTyp serviceType) {
		this.serviceTyp = serviceType;
	}

	public String getSenderId() {
		return senderId;
	}

	public BigDecimal getEauId() {
		return eauId;
	}

	public void setEauId(BigDecimal eauId) {
		this.eauId = eauId;
	}

	public void setResult(AS4Result result) {
		this.result = result;
	}
	
	public AS4Result getResult() {
		return result;
	}
	
	public boolean isSuccess() {
		return success;
	}

	/**
	 * An explicit export info wins; otherwise the attached result's transfer destination, which
	 * the file, HTTP and RabbitMQ transmitters set, is used; with neither, null is returned.
	 */
	public String getExportInfo() {
		if (exportInfo != null) {
			return exportInfo;
		} else if (result != null) {
			return result.getTransferDestination();
		}
		return null;
	}
	
	public void setExportInfo(String info) {
		exportInfo = info;
	}

	public String getImportInfo() {
		return importInfo;
	}
	
	public void setImportInfo(String importInfo) {
		this.importInfo = importInfo;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Boolean overload of setSuccess: null and FALSE both store false.
	 */
	public void setSucess(Boolean success) {
		this.success = Boolean.TRUE.equals(success);
	}
	
	public void setComMessageId(BigDecimal comMessageId) {
		this.comMessageId = comMessageId;
	}
	
	public BigDecimal getComMessageId() {
		return comMessageId;
	}
	
	public void setNRR(String nrr) {
		this.nrr = nrr;
	}

	public String getNrr() {
		return nrr;
	}

	public boolean hasNRR() {
		return nrr != null;
	}

	public void setTimestamp(OffsetDateTime timestamp) {
		this.timestamp = timestamp;
	}
	
	public OffsetDateTime getTimestamp() {
		return timestamp;
	}
	
	public boolean hasTimestamp() {
		return timestamp != null;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Optional<As4UserMessageType> getUserMsgType() {
		return userMsgType;
	}

	public void setUserMsgType(Optional<As4UserMessageType> userMsgType) {
		// The rule is checked against the current serviceTyp, so the service type must be set
		// first; an empty Optional passes the check for any service type.
		if (serviceTyp != AS4ServiceTyp.USERMESSAGE && userMsgType.isPresent()) {
			throw new IllegalStateException();
		}
		this.userMsgType = userMsgType;
	}

	public void setConvertToInternAS4JSON(boolean convertToInternAS4JSON) {
		this.convertToInternAS4JSON = convertToInternAS4JSON;
	}
	
	public boolean isConvertToInternAS4JSON() {
		// Returns false for REQUEST, CONFIRM or an unset service type, whatever the flag holds;
		// only user messages honour the default of true.
		if (serviceTyp != AS4ServiceTyp.USERMESSAGE)  return false;
		return convertToInternAS4JSON;
	}
	
	public void setErrors(List<FileError> errors) {
		this.errors = errors;
	}
	
	public List<FileError> getErrors() {
		return errors;
	}

	public OffsetDateTime getTimestampNRR() {
		return timestampNRR;
	}

	public void setTimestampNRR(OffsetDateTime timestampNRR) {
		this.timestampNRR = timestampNRR;
	}

	public BigDecimal getVtpIdMandant() {
		return vtpIdMandant;
	}
	
	public void setVtpIdMandant(BigDecimal vtpIdMandant) {
		this.vtpIdMandant = vtpIdMandant;
	}

	public BigDecimal getIfiId() {
		return ifiId;
	}
	
	public void setIfiId(BigDecimal ifiId) {
		this.ifiId = ifiId;
	}

	public As4SkiInfo getOwnerSki() {
		return ownerSki;
	}

	public void setOwnerSki(As4SkiInfo ownerSki) {
		this.ownerSki = ownerSki;
	}

	public As4SkiInfo getPartnerSki() {
		return partnerSki;
	}

	public void setPartnerSki(As4SkiInfo partnerSki) {
		this.partnerSki = partnerSki;
	}

	
}
