/*
 * Carries the values of one meter-data entry to SDAT_Util.insertSDAT_X_METERDATA, which copies
 * them into a row of either the aggregated or the validated meter-data table. The document,
 * refReqDocument, interval, resolution, product and rt fields feed both tables. The grid-area,
 * flow, settlement, balance and tcr fields feed only the aggregated table, and the area and
 * metering-point fields only the validated one. Every setter overwrites its field except
 * setResolutionAsString, which can leave the old value, so a reused instance keeps whatever a
 * later fill did not replace.
 */
package de.lornerio.ecount.ebix;

import de.lornerio.util.StringTools;

import java.util.Date;

public class SDAT_METERDATA_PARAMS {

	private String documentId;

	private String rtStatus;

	private String rtReason;

	private String refReqDocument;

	/**
	 * Both interval bounds may be null; SDAT_Util.toTimestamp turns a null Date into a null
	 * Timestamp rather than failing.
	 */
	private Date intervalStart;

	private Date intervalEnd;

	/**
	 * Nullable Integer, so an absent resolution reaches the RESOLUTION column as null; it can be
	 * filled from a number or from text.
	 */
	private Integer resolution;

	private String resolution_unit;

	private String meteringGridArea;

	private String productId;

	private String productUnit;

	private String flowChar;

	private String settlementMethodChar;

	private String balanceResponsible;

	private String balanceSupplier;

	private String tcr;

	private String inArea;

	private String outArea;

	private String meteringPoint;

	private String meteringPointTyp;

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getRtStatus() {
		return rtStatus;
	}

	public void setRtStatus(String rtStatus) {
		this.rtStatus = rtStatus;
	}

	public String getRtReason() {
		return rtReason;
	}

	public void setRtReason(String rtReason) {
		this.rtReason = rtReason;
	}

	public String getRefReqDocument() {
		return refReqDocument;
	}

	public void setRefReqDocument(String refReqDocument) {
		this.refReqDocument = refReqDocument;
	}

	public Date getIntervalStart() {
		return intervalStart;
	}

	public void setIntervalStart(Date intervalStart) {
		this.intervalStart = intervalStart;
	}

	public Date getIntervalEnd() {
		return intervalEnd;
	}

	public void setIntervalEnd(Date intervalEnd) {
		this.intervalEnd = intervalEnd;
	}

	public Integer getResolution() {
		return resolution;
	}

	/**
	 * Parses the text only when StringTools.isNotNull accepts it; otherwise the current value
	 * stays, even one from an earlier call. Integer.parseInt takes decimal digits with an optional
	 * sign, so "15" gives 15, while "15 " with a trailing space throws NumberFormatException out
	 * of this setter.
	 */
	public void setResolutionAsString(String resolution) {
		if (StringTools.isNotNull(resolution)) {
			this.resolution = Integer.parseInt(resolution);
		}
	}

	public void setResolution(Integer resolution) {
		this.resolution = resolution;
	}

	public String getResolution_unit() {
		return resolution_unit;
	}

	public void setResolution_unit(String resolution_unit) {
		this.resolution_unit = resolution_unit;
	}

	public String getMeteringGridArea() {
		return meteringGridArea;
	}

	public void setMeteringGridArea(String meteringGridArea) {
		this.meteringGridArea = meteringGridArea;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductUnit() {
		return productUnit;
	}

	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}

	public String getFlowChar() {
		return flowChar;
	}

	public void setFlowChar(String flowChar) {
		this.flowChar = flowChar;
	}

	public String getSettlementMethodChar() {
		return settlementMethodChar;
	}

	public void setSettlementMethodChar(String settlementMethodChar) {
		this.settlementMethodChar = settlementMethodChar;
	}

	public String getBalanceResponsible() {
		return balanceResponsible;
	}

	public void setBalanceResponsible(String balanceResponsible) {
		this.balanceResponsible = balanceResponsible;
	}

	public String getBalanceSupplier() {
		return balanceSupplier;
	}

	public void setBalanceSupplier(String balanceSupplier) {
		this.balanceSupplier = balanceSupplier;
	}

	public String getTcr() {
		return tcr;
	}

	public void setTcr(String tcr) {
		this.tcr = tcr;
	}

	public String getInArea() {
		return inArea;
	}

	public void setInArea(String inArea) {
		this.inArea = inArea;
	}

	public String getOutArea() {
		return outArea;
	}

	public void setOutArea(String outArea) {
		this.outArea = outArea;
	}

	public String getMeteringPoint() {
		return meteringPoint;
	}

	public void setMeteringPoint(String meteringPoint) {
		this.meteringPoint = meteringPoint;
	}

	public String getMeteringPointTyp() {
		return meteringPointTyp;
	}

	public void setMeteringPointTyp(String meteringPointTyp) {
		this.meteringPointTyp = meteringPointTyp;
	}

}
