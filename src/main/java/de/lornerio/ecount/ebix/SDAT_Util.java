/*
 * Writes SDAT message and meter-data rows through the generated table classes. insertSDAT_MESSAGES
 * stores one message row and returns the key read back after the insert, and the meter-data path
 * stores detail rows for a key passed in as smId. The meter-data path needs a set order:
 * initMeterDataSupport picks and opens the aggregated or validated table from the root type,
 * insertSDAT_X_METERDATA may then be called any number of times against that open table, and close
 * releases it. Every row gets the mandant given to the constructor, and message rows also get the
 * ifiId.
 */
package de.lornerio.ecount.ebix;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.ebix.generated.Table_EC_XCH_SDAT_AGG_METERDATA;
import de.lornerio.ecount.ebix.generated.Table_EC_XCH_SDAT_MESSAGES;
import de.lornerio.ecount.ebix.generated.Table_EC_XCH_SDAT_VAL_METERDATA;
import de.lornerio.util.Protocol;

import java.io.Closeable;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class SDAT_Util implements Closeable {

	/**
	 * Value written to the STATUS column of each message row inserted by insertSDAT_MESSAGES.
	 */
	private static final int STATUS_IMPORT = 100;

	/**
	 * Written as VTP_ID_MANDANT into every row this class inserts, in all three tables.
	 */
	private final BigDecimal mandant;

	private final BigDecimal ifiId;

	private final Connection con;

	private final Protocol prt;

	/**
	 * At most one of the two table fields is non-null at a time, because initMeterDataSupport
	 * closes both before opening one; insertSDAT_X_METERDATA checks them in this order to pick its
	 * target.
	 */
	private Table_EC_XCH_SDAT_AGG_METERDATA tableAggMeterdata;

	private Table_EC_XCH_SDAT_VAL_METERDATA tableValMeterdata;

	public SDAT_Util(BigDecimal mandant, BigDecimal ifiId, Connection con, Protocol prt) {
		this.mandant = mandant;
		this.ifiId = ifiId;
		this.con = con;
		this.prt = prt;
	}

	public BigDecimal insertSDAT_MESSAGES(SDAT_MESSAGE_PARAMS p) throws SQLException {
		// The message table is opened per call and closed by try-with-resources, unlike the
		// meter-data tables, which stay open between inserts.
		try (Table_EC_XCH_SDAT_MESSAGES x = new Table_EC_XCH_SDAT_MESSAGES(con, prt)) {
			x.setBUSINESS_DOMAIN_TYPE(p.getBusinessDomainType());
			x.setBUSINESS_REASON_TYPE(p.getBusinessReasonCode());
			x.setBUSINESS_SECTOR_TYPE(p.getBusinessSectorType());
			x.setSERVICE_TRANSACTION(p.getBusinessServiceTransaction());
			x.setSENDER_ID(p.getSenderId());
			x.setSENDER_ROLE(p.getSenderRole());
			x.setRECEIVER_ID(p.getReceiverId());
			x.setRECEIVER_ROLE(p.getReceiverRole());
			x.setROOTTYPE(p.getRootType());
			x.setDOCUMENT_ID(p.getDocId());
			x.setDOCUMENT_STATUS(p.getDocStatus());
			x.setDOCUMENT_TYPE(p.getDocType());
			x.setDOCUMENT_CREATION(toTimestamp(p.getCreationTime()));
			x.setSTATUS(STATUS_IMPORT);
			x.setREPORT_PERIOD_START(toTimestamp(p.getReportPeriodStart()));
			x.setREPORT_PERIOD_END(toTimestamp(p.getReportPeriodEnd()));
			x.setVTP_ID_MANDANT(mandant);
			x.setIFI_ID(ifiId);
			x.insert();
			// getLastID is read right after insert, so the returned key belongs to this row; an
			// SQLException from the insert propagates and the table is still closed.
			return x.getLastID();
		}
	}

	/**
	 * Keeps the millisecond value of the Date; for example, a Date whose getTime() is 1500 gives a
	 * Timestamp of 1500 ms. Null stays null, so optional dates reach their columns as null.
	 */
	public Timestamp toTimestamp(Date date) {
		return date != null ? new Timestamp(date.getTime()) : null;
	}

	/**
	 * Closes only the meter-data tables this class opened and clears the fields, so calling it
	 * twice is harmless and initMeterDataSupport can call it first; con and prt are not closed
	 * here.
	 */
	@Override
	public void close() {
		if (tableAggMeterdata != null) {
			tableAggMeterdata.close();
			tableAggMeterdata = null;
		}

		if (tableValMeterdata != null) {
			tableValMeterdata.close();
			tableValMeterdata = null;
		}
	}

	/**
	 * Must run before insertSDAT_X_METERDATA, because only the table chosen here receives rows.
	 * The root type is matched by prefix, so any value starting with AggregatedMeteredData or
	 * ValidatedMeteredData counts; a null or any other root type leaves both tables closed.
	 */
	public void initMeterDataSupport(String rootType) throws SQLException {
		// Releases a table left from an earlier call before choosing a new one, so a change of
		// root type never leaves two targets open.
		close();
		if (rootType != null) {
			if (rootType.startsWith("AggregatedMeteredData")) {
				tableAggMeterdata = new Table_EC_XCH_SDAT_AGG_METERDATA(con, prt);
			} else if (rootType.startsWith("ValidatedMeteredData")) {
				tableValMeterdata = new Table_EC_XCH_SDAT_VAL_METERDATA(con, prt);
			}
		}
	}

	/**
	 * Copies the fields that fit the open table and inserts one row per call, reusing the same
	 * table object across calls. If initMeterDataSupport opened no table, the call writes nothing
	 * and raises no error. Fields that belong only to the other table are ignored.
	 */
	public void insertSDAT_X_METERDATA(SDAT_METERDATA_PARAMS param, BigDecimal smId) throws SQLException {
		if (tableAggMeterdata != null) {
			tableAggMeterdata.setSM_ID(smId);
			tableAggMeterdata.setVTP_ID_MANDANT(mandant);

			tableAggMeterdata.setBALANCE_RESPONSIBLE(param.getBalanceResponsible());
			tableAggMeterdata.setBALANCE_SUPPLIER(param.getBalanceSupplier());
			tableAggMeterdata.setDOCUMENT_ID(param.getDocumentId());
			tableAggMeterdata.setFLOW_CHAR(param.getFlowChar());
			tableAggMeterdata.setINTERVAL_START(toTimestamp(param.getIntervalStart()));
			tableAggMeterdata.setINTERVAL_END(toTimestamp(param.getIntervalEnd()));
			tableAggMeterdata.setMETERING_GRID_AREA(param.getMeteringGridArea());
			tableAggMeterdata.setPRODUCT_ID(param.getProductId());
			tableAggMeterdata.setPRODUCT_UNIT(param.getProductUnit());
			tableAggMeterdata.setREF_REQ_DOCUMENT(param.getRefReqDocument());
			tableAggMeterdata.setRESOLUTION(param.getResolution());
			tableAggMeterdata.setRESOLUTION_UNIT(param.getResolution_unit());
			tableAggMeterdata.setRT_REASON(param.getRtReason());
			tableAggMeterdata.setRT_STATUS(param.getRtStatus());
			tableAggMeterdata.setSETTLEMENT_METHOD_CHAR(param.getSettlementMethodChar());
			tableAggMeterdata.setTCR(param.getTcr());

			tableAggMeterdata.insert();
		} else if (tableValMeterdata != null) {
			tableValMeterdata.setSM_ID(smId);
			tableValMeterdata.setVTP_ID_MANDANT(mandant);
			tableValMeterdata.setDOCUMENT_ID(param.getDocumentId());
			tableValMeterdata.setIN_AREA(param.getInArea());
			tableValMeterdata.setOUT_AREA(param.getOutArea());
			tableValMeterdata.setINTERVAL_START(toTimestamp(param.getIntervalStart()));
			tableValMeterdata.setINTERVAL_END(toTimestamp(param.getIntervalEnd()));
			tableValMeterdata.setMETERINGPOINT(param.getMeteringPoint());
			tableValMeterdata.setMETERINGPOINT_TYP(param.getMeteringPointTyp());
			tableValMeterdata.setPRODUCT_ID(param.getProductId());
			tableValMeterdata.setPRODUCT_UNIT(param.getProductUnit());
			tableValMeterdata.setREF_REQ_DOCUMENT(param.getRefReqDocument());
			tableValMeterdata.setRESOLUTION(param.getResolution());
			tableValMeterdata.setRESOLUTION_UNIT(param.getResolution_unit());
			tableValMeterdata.setRT_REASON(param.getRtReason());
			tableValMeterdata.setRT_STATUS(param.getRtStatus());

			tableValMeterdata.insert();
		}
	}

}
