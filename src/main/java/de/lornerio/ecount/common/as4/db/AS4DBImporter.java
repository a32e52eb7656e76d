/*
 * Writes AS4 message records into EC_XCH tables over JDBC. Delivery notifications and path-switch
 * messages are turned into AS4Data and stored by insertMessage. User-message responses are matched
 * to an earlier row by request id and update it, or else they are stored as a new unmatched NRR
 * row. Error lists go into AS4_MESSAGES_RETRY in one batch each, and subject key identifier
 * triples are reused or added in AS4_SUBJECT_KEY_IDENTIFIERS and referenced by id. Every statement
 * runs on the one connection supplied by ConnectionHandle, and no commit or rollback is issued
 * here, so transaction control stays with the caller or the connection's settings.
 */
package de.lornerio.ecount.common.as4.db;

import de.lornerio.ecount.common.as4.AS4Data;
import de.lornerio.ecount.common.as4.AS4Result;
import de.lornerio.ecount.common.as4.AS4ServiceTyp;
import de.lornerio.ecount.common.as4.As4SkiInfo;
import de.lornerio.ecount.common.as4.json.EBMSError;
import de.lornerio.ecount.common.as4.json.MessageInfo;
import de.lornerio.ecount.common.as4.json.RetryResponse;
import de.lornerio.ecount.common.as4.json.UserMessageResponse;
import de.lornerio.ecount.common.as4.parser.As4SkiInfoPair;
import de.lornerio.ecount.common.as4.parser.FileBDEW;
import de.lornerio.ecount.common.as4.parser.FileError;
import de.lornerio.ecount.common.as4.parser.FileJSON;
import de.lornerio.ecount.common.as4.parser.HelperAS4;
import de.lornerio.util.DateUtil;
import de.lornerio.util.IOUtil;
import de.lornerio.util.StringTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.zip.GZIPOutputStream;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one ConnectionHandle for its whole life; close it when done so a connection taken from a
 * DataSource is released.
 */
public class AS4DBImporter implements Closeable {
    private static final Logger LOGGER = LoggerFactory.getLogger(AS4DBImporter.class);

    //@formatter:off
    private  static final String SELECT_AS4_MESSAGES_BY_REQUEST_ID="SELECT ID, EAU_ID, ABSENDER_ID, EMPFAENGER_ID, MSG_ID "
    		+ "FROM EC_XCH.AS4_MESSAGES where REQUEST_ID = ? and ANGELEGT > add_months(trunc(sysdate),-120)";
    
    /**
     * The ID comes from AS4M_SEQ, so the placeholders 1 to 18 map to MSG_ID through
     * AS4SKI_ID_EMPFAENGER in the column order written here.
     */
    private  static final String INSERT_AS4_MESSAGES = "INSERT INTO EC_XCH.AS4_MESSAGES (ID, MSG_ID, STATUS, ABSENDER_ID, EMPFAENGER_ID, "
    		+ "EXPORT_INFO, IMPORT_INFO, ANGELEGT, EAU_ID,  REQUEST_ID, CMSG_ID, NRR, ZEITSTEMPEL_CONNECTOR, "
    		+ "NRR_ZEITSTEMPEL, VTP_ID_MANDANT, RAS4MT_ID, IFI_ID, AS4SKI_ID_ABSENDER, AS4SKI_ID_EMPFAENGER) "
    		+ "VALUES (AS4M_SEQ.nextval, "+ "?, ?, ?, ?, ?, "+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    /**
     * Used for a response with no stored request; it fills only status, NRR, both timestamps,
     * message type, creation time and MSG_ID.
     */
    private  static final String INSERT_AS4_MESSAGES_UNMATCHED_NRR = "INSERT INTO EC_XCH.AS4_MESSAGES (ID, STATUS, NRR, "
    		+ "ZEITSTEMPEL_CONNECTOR, NRR_ZEITSTEMPEL, RAS4MT_ID, ANGELEGT, MSG_ID)"
    		+ "  VALUES (AS4M_SEQ.nextval, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * Parameter 7 is the row ID; parameters 1 to 6 follow the SET order.
     */
    private static final String UPDATE_AS4_MESSAGES_STATUS = "UPDATE EC_XCH.AS4_MESSAGES SET STATUS = ?, NRR = ?, "
    		+ "ZEITSTEMPEL_CONNECTOR = ?, NRR_ZEITSTEMPEL = ?, AS4SKI_ID_ABSENDER = ?, AS4SKI_ID_EMPFAENGER = ? WHERE ID = ?";

    /**
     * Each row references its AS4 message through AS4M_ID, so the parent row must exist and its ID
     * must be known first.
     */
    private  static final String INSERT_AS4_MESSAGES_RETRY = "INSERT INTO EC_XCH.AS4_MESSAGES_RETRY (ID, AS4M_ID, ANGELEGT, KATEGORIE, "
    																+ "CODE, KURZBESCHREIBUNG, BESCHREIBUNG, REF_MESSAGE) "
    																+ "VALUES (AS4MR_SEQ.NEXTVAL, ?, ?, ?, ?, ?, ?, ?)";
    private  static final String UPDATE_EAU_STATUS = "UPDATE EC_XCH.EXPORT_AUFTRAEGE SET STATUS = ? where ID = ?";
    private static final String INSERT_IMP_STD_XML = "INSERT INTO IMP_STD_XML (VTP_ID_MANDANT,RDQ_ID,INHALT) VALUES(?,?,?)";

  //@formatter:on

    private static final String INSERT_AS4_SKI = "INSERT INTO AS4_SUBJECT_KEY_IDENTIFIERS (ID, TLS, ENC, SIG) VALUES(AS4SKI_SEQ.NEXTVAL, ?, ?, ?)";

    /**
     * Shared by all inserts and updates, so they run on the same connection.
     */
    private final ConnectionHandle conHandle;

    private PreparedStatement psInsertAs4Message;

    /**
     * The DataSource owns its connections, so the handle closes the one it opened.
     */
    public AS4DBImporter(DataSource dataSource) {
        this(dataSource, null, true);
    }

    /**
     * The caller keeps ownership of the connection, and close() leaves it open.
     */
    public AS4DBImporter(Connection con) {
        this(con, false);
    }

    /**
     * Pass true to hand the connection over, so close() also closes it.
     */
    public AS4DBImporter(Connection con, boolean closeConnection) {
        this(null, con, closeConnection);
    }

    private AS4DBImporter(DataSource dataSource, Connection con, boolean closeConnection) {
        // At least one source is required; when both are given, the Connection wins because
        // getConnection checks it first.
        if ((dataSource == null) && (con == null)) {
            throw new IllegalArgumentException("a DataSource or a Connection is needed");
        }

        conHandle = new ConnectionHandle(dataSource, con, closeConnection);
    }

    /**
     * Supplies a connection: a given Connection as is, or one taken lazily from the DataSource and
     * cached until close().
     */
    private class ConnectionHandle implements Closeable {
        private final DataSource dataSource;
        private Connection conFromDataSource;
        private final Connection con;
        /**
         * Applies only to the given Connection; a connection from the DataSource is always closed.
         */
        private boolean closeConnection;

        ConnectionHandle(DataSource dataSource, Connection con, boolean closeConnection) {
            this.dataSource = dataSource;
            this.con = con;
            this.closeConnection = closeConnection;
        }

        @Override
        public void close() throws IOException {
            // Resetting the cache to null means a later getConnection takes a fresh connection
            // from the DataSource.
            IOUtil.closeQuietly(conFromDataSource);
            conFromDataSource = null;
            if (closeConnection) {
                IOUtil.closeQuietly(con);
            }
        }

        public Connection getConnection() throws SQLException {
            if (con != null) {
                return con;
            }

            // Only the first call opens a connection; later calls reuse the cached one.
            if (conFromDataSource == null) {
                try {
                    conFromDataSource = dataSource.getConnection();
                }

                catch (SQLRecoverableException e) {
                    //second try after a recoverable error
                    conFromDataSource = dataSource.getConnection();

                    try {
                        // A connection obtained right after a recoverable failure is checked with
                        // a 5-second validity timeout; an invalid one is closed and dropped so
                        // that a third attempt is made below.
                        if (!conFromDataSource.isValid(5)) {
                            try {
                                conFromDataSource.close();
                            } catch (SQLException se) {
                                LOGGER.warn("Error closing connection", se);
                            } finally {
                                conFromDataSource = null;
                            }
                        }
                    } catch (SQLRecoverableException eValidate) {
                        // If validation itself fails recoverably, the connection is kept and used
                        // as is.
                        LOGGER.warn("Error validating exception: " + eValidate);
                    }

                    // Third attempt, reached only when the second connection was found invalid; an
                    // exception here or on the second attempt goes to the caller.
                    if (conFromDataSource == null) {
                        conFromDataSource = dataSource.getConnection();
                    }
                }
            }

            return conFromDataSource;
        }
    }

    @Override
    public void close() throws IOException {
        // Closes the statement before the connection it was prepared on.
        IOUtil.closeQuietly(psInsertAs4Message);
        IOUtil.closeQuietly(conHandle);

        psInsertAs4Message = null;
    }

    /**
     * Stores one AS4 message and returns the ID generated from AS4M_SEQ, or null when the driver
     * reports no key. Status comes from getMessageStatus and export info from getExportInfo. Both
     * SKI ids are looked up or inserted first, and the errors are written only once the new ID is
     * known.
     */
    public BigDecimal insertMessage(AS4Data as4Data) throws SQLException, IOException {
        As4MessageStatus status = getMessageStatus(as4Data);
        BigDecimal eauId = as4Data.getEauId();
        String exportInfo = getExportInfo(as4Data);
        BigDecimal idAS4 = null;
        try (PreparedStatement ps = conHandle.getConnection().prepareStatement(INSERT_AS4_MESSAGES, new String[] { "ID" })) {
            ps.setString(1, as4Data.getIdentifier());
            ps.setBigDecimal(2, status.getStatusId());
            // Sender and receiver are cut to 35 characters, and the info and request id texts to
            // 200.
            ps.setString(3, StringTools.limit(as4Data.getSenderId(), 35));
            ps.setString(4, StringTools.limit(as4Data.getReceiverId(), 35));
            ps.setString(5, StringTools.limit(exportInfo, 200));
            ps.setString(6, StringTools.limit(as4Data.getImportInfo(), 200));
            ps.setTimestamp(7, new java.sql.Timestamp(System.currentTimeMillis()));
            if (eauId == null) {
                ps.setNull(8, Types.NUMERIC);
            } else {
                ps.setBigDecimal(8, eauId);
            }
            // REQUEST ID
            ps.setString(9, StringTools.limit(as4Data.getRequestId(), 200));
            //COM-Message-ID
            ps.setBigDecimal(10, as4Data.getComMessageId());

            // The NRR is stored gzip-compressed, or as a NULL BLOB when absent.
            if (as4Data.hasNRR()) {
                ps.setBytes(11, compress(as4Data.getNrr()));
            } else {
                ps.setNull(11, Types.BLOB);
            }
            ps.setObject(12, as4Data.getTimestamp(), java.sql.Types.TIMESTAMP_WITH_TIMEZONE);
            ps.setObject(13, as4Data.getTimestampNRR(), java.sql.Types.TIMESTAMP_WITH_TIMEZONE);
            //VTP_ID_MANDANT
            ps.setObject(14, as4Data.getVtpIdMandant(), java.sql.Types.BIGINT);

            // A combination that yields no message type stores NULL in RAS4MT_ID.
            As4MessageType msgType = As4MessageType.constructMessageType(as4Data.getServiceTyp(), as4Data.getUserMsgType());
            if (msgType != null) {
                ps.setBigDecimal(15, msgType.id);
            } else {
                ps.setNull(15, Types.BIGINT);
            }

            BigDecimal ifiId = as4Data.getIfiId();
            if (ifiId != null) {
                ps.setBigDecimal(16, ifiId);
            } else {
                ps.setNull(16, Types.BIGINT);
            }
            //AS4ski
            ps.setBigDecimal(17, insertOrGetSkiInfo(as4Data.getOwnerSki()));
            ps.setBigDecimal(18, insertOrGetSkiInfo(as4Data.getPartnerSki()));

            ps.execute();

            try (ResultSet results = ps.getGeneratedKeys()) {
                // Errors are attached only when the key came back, since the retry rows need the
                // parent ID.
                if (results.next()) {
                    idAS4 = results.getBigDecimal(1);
                    // and insert errors
                    insertErrors(as4Data.getErrors(), idAS4);
                }
            }

            if (LOGGER.isDebugEnabled()) {
                LOGGER.info("inserted AS4 message with ID: {}", idAS4);
            }
        }

        return idAS4;
    }

    /**
     * Picks the status by case: a result means export, and successful gives
     * EXPORT_DELIVERY_SUCCESS, otherwise EXPORT_ERROR; with no result and no export job id it is
     * an import, giving IMPORT_SUCCESS or IMPORT_ERROR by the success flag; no result but an
     * export job id leaves UNKNOWN.
     */
    private As4MessageStatus getMessageStatus(AS4Data as4Data) {
        As4MessageStatus status = As4MessageStatus.UNKNOWN;
        AS4Result result = as4Data.getResult();
        if (result != null) {
            status = result.isSuccessful() ? As4MessageStatus.EXPORT_DELIVERY_SUCCESS : As4MessageStatus.EXPORT_ERROR;
        } else {
            if (as4Data.getEauId() == null) {
                status = as4Data.isSuccess() ? As4MessageStatus.IMPORT_SUCCESS : As4MessageStatus.IMPORT_ERROR;
            }
        }

        return status;
    }

    /**
     * The transfer destination is appended after a single space. For example, "job 7" and "host-a"
     * become "job 7 host-a". When only the destination is present, it is used alone (AS4Data's
     * export info then already falls back to it). The combined text is later cut to 200 characters.
     */
    private String getExportInfo(AS4Data as4Data) {
        String exportInfo = as4Data.getExportInfo();
        AS4Result result = as4Data.getResult();
        if (result != null) {
            String transferDestination = result.getTransferDestination();
            // An equal destination is not added again, so "host-a" with destination "host-a" stays
            // "host-a".
            if (StringTools.isNotNull(transferDestination) && !transferDestination.equals(exportInfo)) {
                if (StringTools.isNotNull(exportInfo)) {
                    exportInfo = exportInfo + " " + transferDestination;
                } else {
                    exportInfo = transferDestination;
                }
            }
        }

        return exportInfo;
    }

    /**
     * Writes all errors in one JDBC batch under a single AS4 message ID; a null or empty list
     * returns before any statement is prepared.
     */
    private void insertErrors(List<FileError> errList, BigDecimal idAS4) throws SQLException {
        if ((errList == null) || errList.isEmpty()) {
            return;
        }

        try (PreparedStatement ps = conHandle.getConnection().prepareStatement(INSERT_AS4_MESSAGES_RETRY)) {
            for (FileError err : errList) {
                ps.setBigDecimal(1, idAS4);
                OffsetDateTime timestamp = err.getTimestamp();
                if (timestamp != null) {
                    ps.setObject(2, timestamp, java.sql.Types.TIMESTAMP_WITH_TIMEZONE);
                } else {
                    // An error without its own time is stamped with the current time.
                    ps.setObject(2, DateUtil.getZonedDateTime(new Date()), java.sql.Types.TIMESTAMP_WITH_TIMEZONE);
                }

                ps.setObject(3, err.getCategory(), java.sql.Types.VARCHAR);
                // The code is cut to 20 characters and the message reference to 100; the
                // descriptions are passed uncut.
                ps.setString(4, StringTools.limit(err.getCode(), 20));
                ps.setString(5, err.getShortDescription());
                ps.setObject(6, err.getDescription(), java.sql.Types.VARCHAR);
                ps.setString(7, StringTools.limit(err.getRefToMessageInError(), 100));

                ps.addBatch();
            }
            // execute all inserts
            ps.executeBatch();
        }
    }

    /**
     * Gzips the UTF-8 bytes of the text; text that StringTools.isNull reports as null gives null,
     * which callers store as a NULL BLOB.
     */
    public byte[] compress(String str) throws IOException {
        if (StringTools.isNull(str)) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        gzip.write(str.getBytes(StandardCharsets.UTF_8));
        // Closing the gzip stream writes the trailer, so it must come before toByteArray or the
        // data would be truncated.
        gzip.close();
        return baos.toByteArray();
    }

    /**
     * Records a connector response to an earlier request. It looks up the row by request id, then
     * updates that row or inserts an unmatched one, attaches any errors, and returns the row's id
     * together with sender, receiver, message id and export job id when a match was found. A null
     * response returns null, and a null request id throws.
     */
    public ResponseData insertUserMessageResponse(UserMessageResponse response) throws SQLException, IOException {
        if (response == null) {
            return null;
        }

        String requestId = response.getRequestId();
        if (requestId == null) {
            throw new IOException("RequestId should not be null");
        }

        ResponseData responseData = new ResponseData();
        Optional<BigDecimal> as4Id = Optional.empty();
        Optional<BigDecimal> eauId = Optional.empty();
        try (PreparedStatement ps = conHandle.getConnection().prepareStatement(SELECT_AS4_MESSAGES_BY_REQUEST_ID)) {
            ps.setString(1, requestId);

            try (ResultSet rs = ps.executeQuery()) {
                // Only the first match is used; when none is found, as4Id stays empty and the
                // response data keeps no sender, receiver or message id.
                if (rs.next()) {
                    as4Id = Optional.ofNullable(rs.getBigDecimal(1));
                    eauId = Optional.ofNullable(rs.getBigDecimal(2));
                    responseData.setSenderId(rs.getString(3));
                    responseData.setReceiverId(rs.getString(4));
                    responseData.setMsgId(rs.getString(5));
                }
            }
        }

        //get receivedMessage
        MessageInfo receivedMessageInfo = response.getReceivedMessageInfo();
        OffsetDateTime nrrTimestamp = null;
        if (receivedMessageInfo != null) {
            nrrTimestamp = receivedMessageInfo.getTimestamp();
        }

        String nrr = response.getReceivedMessage();
        String plainNnr = null;
        if (nrr != null) {
            // The received message is Base64 text; it is decoded to UTF-8 here and gzip-compressed
            // again before it is stored.
            byte[] decodedBytes = Base64.getDecoder().decode(nrr);
            plainNnr = new String(decodedBytes, StandardCharsets.UTF_8);
        }

        if (as4Id.isPresent()) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("found AS4_MESSAGES.ID=" + as4Id.get().toPlainString() + " for REQUEST_ID: " + requestId);
            }

            updateMessageWithResponse(as4Id.get(), eauId, response, plainNnr, nrrTimestamp);
        } else {
            // An unmatched response still gets its own row, so its errors have a parent ID.
            as4Id = Optional.of(insertUnmatchedUserMessageResponse(plainNnr, response.getTimestamp(), nrrTimestamp, response.getRequestId()));
        }

        // Errors go to the matched or the newly created row alike.
        insertUserMessageResponseErrors(as4Id.get(), response);

        if (eauId.isPresent()) {
            responseData.setEauId(eauId.get());
        }

        responseData.setAs4Id(as4Id.get());

        return responseData;
    }

    /**
     * Sets status, NRR, both timestamps and both SKI ids on the matched row. A failed response
     * also marks the linked export job as failed, which happens before the message row is updated.
     */
    private void updateMessageWithResponse(BigDecimal as4Id, Optional<BigDecimal> eauId, UserMessageResponse response, String plainNrr,
                                           OffsetDateTime nrrTimestamp) throws SQLException, IOException {

        //AS4SKI
        As4SkiInfoPair skiInfoPair = HelperAS4.getAs4SkiInfoPair(response);

        BigDecimal     ownerSkiId   = insertOrGetSkiInfo(skiInfoPair.getOwnerSkiInfo());
        BigDecimal     partnerSkiId = insertOrGetSkiInfo(skiInfoPair.getPartnerSkiInfo());

        // A null success flag counts as failure.
        boolean isSuccess = Boolean.TRUE.equals(response.getSuccess());
        if (!isSuccess && eauId.isPresent()) {
            //mark export job failed
            markExportJobFailed(eauId.get());
        }

        try (PreparedStatement ps = conHandle.getConnection().prepareStatement(UPDATE_AS4_MESSAGES_STATUS)) {

            //STATUS
            ps.setBigDecimal(1,
                    isSuccess
                    ? As4MessageStatus.EXPORT_SUCCESS.getStatusId()
                    : As4MessageStatus.EXPORT_ERROR.getStatusId()
            );
            //NRR
            if (StringTools.isNull(plainNrr)) {
                ps.setNull(2, Types.BLOB);
            } else {
                ps.setBytes(2, compress(plainNrr));
            }
            //ZEITSTEMPEL_CONNECTOR
            ps.setObject(3, response.getTimestamp(), java.sql.Types.TIMESTAMP_WITH_TIMEZONE);
            //NRR_ZEITSTEMPEL
            ps.setObject(4, nrrTimestamp, java.sql.Types.TIMESTAMP_WITH_TIMEZONE);
            //AS4SKI_ID_ABSENDER
            ps.setBigDecimal(5, ownerSkiId);
            //AS4SKI_ID_EMPFAENGER
            ps.setBigDecimal(6, partnerSkiId);

            //set ID
            ps.setBigDecimal(7, as4Id);

            ps.execute();
        }
    }

    /**
     * Collects the response's errors into FileErrors and stores them through insertErrors. The
     * top-level description uses the response time, while each retry adds its own description plus
     * its sent and received ebMS errors, all stamped with the retry's time. For example, one
     * top-level description and one retry with two ebMS errors give three rows. Nothing is written
     * when there is no description and no retries.
     */
    private void insertUserMessageResponseErrors(BigDecimal as4Id, UserMessageResponse response) throws SQLException {
        String errorMsg = response.getErrorDescription();
        List<RetryResponse> retries = response.getRetries();

        if (StringTools.isNotNull(errorMsg) || !retries.isEmpty()) {
            List<FileError> errors = new ArrayList<>();
            if (StringTools.isNotNull(errorMsg)) {
                errors.add(new FileError(errorMsg, response.getTimestamp()));
            }

            //retries
            for (RetryResponse r : retries) {
                if (StringTools.isNotNull(r.getErrorDescription())) {
                    errors.add(new FileError(r.getErrorDescription(), r.getTimestamp()));
                }
                for (EBMSError e : r.getEbMSError()) {
                    errors.add(new FileError(e, r.getTimestamp()));
                }
                for (EBMSError e : r.getEbMSErrorReceived()) {
                    errors.add(new FileError(e, r.getTimestamp()));
                }
            }

            //insert errors
            insertErrors(errors, as4Id);
        }
    }
    
    /**
     * Creates a row for a response that matches no stored request: status IMPORT_ERROR and type
     * NRR, with the request id placed in the MSG_ID column. Returns the generated ID, or null when
     * the driver returns no key.
     */
    private BigDecimal insertUnmatchedUserMessageResponse(String plainNrr, OffsetDateTime connectorTimestamp, OffsetDateTime nrrTimestamp, String requestId)
            throws SQLException, IOException {
        BigDecimal idAS4 = null;

        try (PreparedStatement ps = conHandle.getConnection().prepareStatement(INSERT_AS4_MESSAGES_UNMATCHED_NRR, new String[] { "ID" })) {

            //STATUS
            ps.setBigDecimal(1, As4MessageStatus.IMPORT_ERROR.getStatusId());
            //NRR
            if (StringTools.isNotNull(plainNrr)) {
                ps.setBytes(2, compress(plainNrr));
            } else {
                ps.setNull(2, Types.BLOB);
            }
            //ZEITSTEMPEL_CONNECTOR
            ps.setObject(3, connectorTimestamp, java.sql.Types.TIMESTAMP_WITH_TIMEZONE);
            //NRR_ZEITSTEMPEL
            ps.setObject(4, nrrTimestamp, java.sql.Types.TIMESTAMP_WITH_TIMEZONE);
            //RAS4MT_ID
            ps.setBigDecimal(5, As4MessageType.NRR.id);
            //ANGELEGT
            ps.setTimestamp(6, new java.sql.Timestamp(System.currentTimeMillis()));
            //requestId
            ps.setString(7, requestId);

            ps.execute();

            try (ResultSet results = ps.getGeneratedKeys()) {
                if (results.next()) {
                    idAS4 = results.getBigDecimal(1);
                }
            }
        }

        return idAS4;
    }

    /**
     * Sets the export job's status to "F"; a job ID that matches no row changes nothing, and the
     * update count is not checked.
     */
    private void markExportJobFailed(BigDecimal eauId) throws SQLException {
        try (PreparedStatement ps = conHandle.getConnection().prepareStatement(UPDATE_EAU_STATUS)) {
            ps.setString(1, "F");
            ps.setBigDecimal(2, eauId);
            ps.executeUpdate();
        }
    }

    //Request path confirm messaging
    public BigDecimal insertDeliveryNotificationPathSwitchRequest(FileJSON json, BigDecimal vtpIdMandat) throws SQLException, IOException {
        // Both public wrappers fix the service type, so only REQUEST or CONFIRM reach the shared
        // method.
        return insertDeliveryNotificationPathSwitch(AS4ServiceTyp.REQUEST, json, vtpIdMandat);
    }

    public BigDecimal insertDeliveryNotificationPathSwitchConfirm(FileJSON json, BigDecimal vtpIdMandat) throws SQLException, IOException {
        return insertDeliveryNotificationPathSwitch(AS4ServiceTyp.CONFIRM, json, vtpIdMandat);
    }
    
    /**
     * Builds an AS4Data from the JSON, with file name, receiver and sender in the constructor
     * order used elsewhere, and stores it through insertMessage. USERMESSAGE is rejected because
     * user messages go through insertDeliveryNotification.
     */
    private BigDecimal insertDeliveryNotificationPathSwitch(AS4ServiceTyp serviceType, FileJSON json, BigDecimal vtpIdMandat) throws SQLException, IOException {
        //type check
        if (serviceType.equals(AS4ServiceTyp.USERMESSAGE)) {
            throw new IllegalArgumentException();
        }

        AS4Data as4Data = new AS4Data(json.getFilename(), json.getReceiver(), json.getSender());
        as4Data.setServiceType(serviceType);
        as4Data.setTimestamp(json.getTimestampConnector());
        as4Data.setSuccess(json.isSuccess());

        as4Data.setVtpIdMandant(vtpIdMandat);
        as4Data.setIfiId(json.getIfiId());
        as4Data.setOwnerSki(json.getOwnerSki());
        as4Data.setPartnerSki(json.getPartnerSki());
        return insertMessage(as4Data);
    }

    /**
     * Returns the id of a SKI row holding the given TLS, ENC and SIG values. An existing row is
     * reused, and a new one is inserted only when none matches. A SKI with no data returns null
     * without querying.
     */
    public BigDecimal insertOrGetSkiInfo(As4SkiInfo skiInfo) throws SQLException {
        if (!skiInfo.containsData()) {
            return null;
        }

        try (PreparedStatement psSelect = conHandle.getConnection().prepareStatement(As4QueryGenerator.skiInfoSelectQuery(skiInfo));) {
            int idx = 1;

            // Binding must follow the same order and the same non-null checks that the generated
            // query uses. For example, with only TLS and SIG set, TLS goes to index 1 and SIG to
            // index 2.
            if (StringTools.isNotNull(skiInfo.getTlsSki())) {
                psSelect.setString(idx++, skiInfo.getTlsSki());
            }
            if (StringTools.isNotNull(skiInfo.getEncSki())) {
                psSelect.setString(idx++, skiInfo.getEncSki());
            }
            if (StringTools.isNotNull(skiInfo.getSigSki())) {
                psSelect.setString(idx++, skiInfo.getSigSki());
            }

            final ResultSet rsSelect = psSelect.executeQuery();
            if (rsSelect.next()) {
                return rsSelect.getBigDecimal(1);
            }

            // All three values are inserted, so empty ones become NULL columns.
            try (PreparedStatement psInsert = conHandle.getConnection().prepareStatement(INSERT_AS4_SKI, new String[] { "ID" })) {
                psInsert.setString(1, skiInfo.getTlsSki());
                psInsert.setString(2, skiInfo.getEncSki());
                psInsert.setString(3, skiInfo.getSigSki());

                psInsert.execute();

                final ResultSet rsInsert = psInsert.getGeneratedKeys();
                rsInsert.next();
                return rsInsert.getBigDecimal(1);
            }
        }
    }

    /**
     * Stores raw file bytes for a mandant and data source in IMP_STD_XML and returns the generated
     * ID. Null file data returns null without touching the database.
     */
    public BigDecimal insertIMP_STD_XML(BigDecimal vtpIdMandant, String datenquelle, byte[] fileData) throws SQLException, IOException {
        BigDecimal idImptStdXML = null;
        if (fileData == null) {
            return idImptStdXML;
        }

        Connection con = conHandle.getConnection();
        try (PreparedStatement ps = con.prepareStatement(INSERT_IMP_STD_XML, new String[] { "ID" })) {
            ps.setBigDecimal(1, vtpIdMandant);
            ps.setString(2, datenquelle);

            Clob clob = null;
            OutputStream out = null;
            try {
                clob = con.createClob();
                // The bytes are written through an ASCII stream, so they land in the CLOB byte for
                // byte, with no charset conversion.
                out = clob.setAsciiStream(1);
                IOUtil.copy(new ByteArrayInputStream(fileData), out);
                // Flushing before setClob makes sure the whole content is in the CLOB when the
                // statement runs.
                out.flush();

                ps.setClob(3, clob);

                ps.execute();
            } finally {
                // The CLOB is freed only after execute, whether the insert succeeds or throws.
                if (clob != null) {
                    clob.free();
                }
                IOUtil.closeQuietly(out);
            }

            try (ResultSet results = ps.getGeneratedKeys()) {
                if (results.next()) {
                    idImptStdXML = results.getBigDecimal(1);

                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("insert IMP_STD_XML.ID=" + idImptStdXML.toPlainString());
                    }
                }
            }
        }

        return idImptStdXML;
    }

    public BigDecimal insertDeliveryNotification(FileJSON json, FileBDEW in) throws IOException, SQLException {
        // Stores the notification without a mandant id.
        return insertDeliveryNotification(json, in, null);
    }

    /**
     * Turns a delivery notification into an AS4Data and stores it through insertMessage. With an
     * attachment it carries the file name, COM message id and user-message type, and the new id is
     * written back into the attachment. Without one it is accepted only for a failed delivery and
     * stored under the file name "unknown". NRR, import notes, errors, timestamps, mandant id and
     * both SKIs are copied in either case.
     */
    public BigDecimal insertDeliveryNotification(FileJSON json, FileBDEW in, BigDecimal vtpIdMandant) throws IOException, SQLException {
        AS4Data as4Data = null;

        if (in != null) {
            as4Data = new AS4Data(in.getFilename(), json.getReceiver(), json.getSender());
            as4Data.setComMessageId(in.getComMessageId());
            as4Data.setServiceType(AS4ServiceTyp.USERMESSAGE);
            as4Data.setUserMsgType(json.getAs4UserMessageType());

        } else {
            // A successful delivery must have an attachment, so a missing one throws instead of
            // being recorded.
            if (json.isSuccess()) {
                throw new IOException("no attachment found in  AS4Message from " + json.getSender() + " to " + json.getReceiver());
            }

            as4Data = new AS4Data("unknown", json.getReceiver(), json.getSender());
        }

        as4Data.setSuccess(json.isSuccess());
        as4Data.setTimestamp(json.getTimestampConnector());

        as4Data.setNRR(json.getNrr());
        as4Data.setImportInfo(json.getAdditionalImportNotes());

        as4Data.setErrors(json.getErrors());

        as4Data.setTimestampNRR(json.getTimestampNRR());

        as4Data.setVtpIdMandant(vtpIdMandant);

        as4Data.setOwnerSki(json.getOwnerSki());
        as4Data.setPartnerSki(json.getPartnerSki());

        BigDecimal as4Id = insertMessage(as4Data);
        if (in != null) {
            in.setAS4MessageId(as4Id);
        }

        return as4Id;
    }

}
