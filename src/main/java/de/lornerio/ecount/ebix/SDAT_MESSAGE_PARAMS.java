/*
 * Holds the header values of one SDAT document: business domain, reason, sector and
 * service-transaction codes, sender and receiver ids and roles, root and document type, document
 * id and status, creation time and reporting period. Every field starts as null, and the getters
 * and setters store and return values without checking them.
 */
package de.lornerio.ecount.ebix;

import java.util.Date;

/**
 * Carries the header values of one ebIX SDAT document. SDAT_Util copies them into SDAT_MESSAGES.
 */
public class SDAT_MESSAGE_PARAMS {

	private String businessDomainType;

	private String businessReasonCode;

	private String businessSectorType;

	private String businessServiceTransaction;

	private String senderId;

	private String senderRole;

	private String receiverId;

	private String receiverRole;

	private String rootType;

	private String docId;

	private String docStatus;

	private String docType;

	/**
	 * Stored by reference: the setter keeps the caller's Date object and the getter hands the same
	 * object out, so changing that Date afterwards changes this field too.
	 */
	private Date creationTime;

	/**
	 * Nothing in this class relates start and end; a start that is later than reportPeriodEnd, or
	 * a null value, is accepted as given.
	 */
	private Date reportPeriodStart;

	private Date reportPeriodEnd;

	/**
	 * Like every getter here, returns null until the matching setter has been called.
	 */
	public String getBusinessDomainType() {
		return businessDomainType;
	}

	public void setBusinessDomainType(String businessDomainType) {
		this.businessDomainType = businessDomainType;
	}

	public String getBusinessReasonCode() {
		return businessReasonCode;
	}

	public void setBusinessReasonCode(String businessReasonCode) {
		this.businessReasonCode = businessReasonCode;
	}

	public String getBusinessSectorType() {
		return businessSectorType;
	}

	public void setBusinessSectorType(String businessSectorType) {
		this.businessSectorType = businessSectorType;
	}

	public String getBusinessServiceTransaction() {
		return businessServiceTransaction;
	}

	public void setBusinessServiceTransaction(String businessServiceTransaction) {
		this.businessServiceTransaction = businessServiceTransaction;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderRole() {
		return senderRole;
	}

	public void setSenderRole(String senderRole) {
		this.senderRole = senderRole;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverRole() {
		return receiverRole;
	}

	public void setReceiverRole(String receiverRole) {
		this.receiverRole = receiverRole;
	}

	public String getRootType() {
		return rootType;
	}

	public void setRootType(String rootType) {
		this.rootType = rootType;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(String docStatus) {
		this.docStatus = docStatus;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * Returns the same Date instance that was passed to setReportPeriodStart, not a copy.
	 */
	public Date getReportPeriodStart() {
		return reportPeriodStart;
	}

	public void setReportPeriodStart(Date reportPeriodStart) {
		this.reportPeriodStart = reportPeriodStart;
	}

	public Date getReportPeriodEnd() {
		return reportPeriodEnd;
	}

	public void setReportPeriodEnd(Date reportPeriodEnd) {
		this.reportPeriodEnd = reportPeriodEnd;
	}
}
