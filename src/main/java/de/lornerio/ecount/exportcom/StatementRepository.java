package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.exportcom.db.EXPORT_PROTOKOLLE;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

/**
 * Database access for the export: ecount ids, file attachments, LPL output, mail status, export
 * protocol, EDIFACT and UTILMD records.
 */
public interface StatementRepository {

    /**
     * Returns true if this repository is open.
     */
    boolean isOpen();

    /**
     * Returns the export ecount id.
     *
     * @param ecountKey
     *            the ecount key
     * @param ecountType
     *            the ecount type
     */
    BigDecimal getExportEcountID(String ecountKey, String ecountType) throws SQLException;

    /**
     * Returns the VTP_ID_MANDANT value belonging to exportId.
     */
    BigDecimal getVTP_ID_MANDANT(BigDecimal exportId) throws SQLException;

    /**
     * Add files to the content.
     *
     * @param exportId
     *            export id
     * @param filterCtx
     *            the filter context
     * @throws java.io.IOException
     *             if an I/O error occurs
     * @throws FilterException
     *             if a filter error occurs
     */
    void appendFileAttachments(BigDecimal exportId, final ExportFilterContext filterCtx)
            throws IOException, FilterException, SQLException;

    /**
     * Add files to the content.
     *
     * @param exportId
     *            export id
     * @param filterCtx
     *            the filter context
     * @param ediFile
     *            the path to the edi file. if <tt>null</tt> an edi file is not parsed.
     * @throws java.io.IOException
     *             if an I/O error occurs
     * @throws FilterException
     *             if a filter error occurs
     * @throws java.sql.SQLException
     *             if an sql error occurs
     */
    void appendFileAttachments(BigDecimal exportId, final ExportFilterContext filterCtx,
            String ediFile) throws IOException, FilterException, SQLException;

    /**
     * Write LPL from export id.
     *
     * @param sl
     *            status log handler. can be <tt>null</tt>.
     * @param exp_id
     *            export id
     * @param w
     *            writer of the result
     * @throws SQLException
     *             if an error occurs
     * @throws java.io.IOException
     *             if an I/O error occurs
     */
    @Deprecated
    void writeLPL(final StatusLogHandle sl, final BigDecimal exp_id, final Writer w)
            throws SQLException, IOException;

    /**
     *
     * @param exp_id
     *            export id
     * @param w
     *            writer of the result
     * @throws SQLException
     *             if an error occurs
     * @throws java.io.IOException
     *             if an I/O error occurs
     */
    void writeLPL(final BigDecimal exp_id, final Writer w) throws SQLException, IOException;

    /**
     * Returns the 'Lizenz' value of the given 'Modul'.
     *
     * @param key
     *            the modul name 'GPKE', 'MAIL', ...
     * @return the 'Lizenz' value
     * @throws SQLException
     *             if a sql error occurs
     */
    String getModulLizenz(final String key) throws SQLException;

    /**
     * Insert row into table EXPORT_MAIL_STATUS.
     *
     * @param exp_id
     *            update value
     * @throws SQLException
     *             if a sql error occurs
     */
    BigDecimal insertExportMailStatus(final BigDecimal exp_id, String name, String attachment,
            char status) throws SQLException;

    /**
     * Update row into table EXPORT_MAIL_STATUS.
     *
     * @param exp_id
     *            update value
     * @throws SQLException
     *             if a sql error occurs
     */
    void updateMailStatus(final BigDecimal exp_id, String email, String attachment, char status)
            throws SQLException;

    /**
     * Update row into table EXPORT_MAIL_STATUS.
     *
     * @param exp_ids
     *            the rows to update
     * @param status
     *            the new status
     * @throws SQLException
     *             if a sql error occurs
     */
    void updateMailStatus(final Map<String, BigDecimal> exp_ids, String status)
            throws SQLException;

    /**
     * Add to export_protokolle table.
     *
     * @param mao_id
     *            the mao id
     */
    void addExportProtokoll(final BigDecimal mao_id, final BigDecimal expID,
            final char MESSAGE_TYPE, final String MESSAGE_TEXT) throws SQLException;

    /**
     * Add to export_protokolle table.
     *
     * @param mao_id
     *            the mao id
     */
    void addExportProtokoll(final BigDecimal mao_id, final BigDecimal expID,
            final EXPORT_PROTOKOLLE MESSAGE_TYPE, final String MESSAGE_TEXT) throws SQLException;

    /**
     * Add to export_protokolle table.
     *
     * @param expID
     *            the export id
     */
    void addExportProtokoll(final BigDecimal expID, final EXPORT_PROTOKOLLE MESSAGE_TYPE,
            final String MESSAGE_TEXT) throws SQLException;

    /**
     * Returns an EDIFACT id as BigDecimal. The call takes no arguments, so the implementation
     * decides where the id comes from.
     */
    BigDecimal getEDIFACTID() throws SQLException;

    /**
     * Records an EDIFACT entry for expID with the given type, mandant, sender, N1 type and
     * receiver values.
     */
    void insertExportEdifact(final BigDecimal expID, final BigDecimal exp_type,
            final BigDecimal vtpIdMandant, final String ediTransAbsender,
            final String ediTypeN1, final String ediTransEmpfaenger) throws SQLException;

    /**
     * Unlike its neighbours this declares no SQLException, so implementations must handle database
     * errors themselves instead of passing them to the caller.
     */
    void updateExport_Ecount(final BigDecimal expID, final String auftrag, final String fileName,
            final String defaultMessage);

    /**
     * Update export_auftrag table.
     *
     * @param auftrag_id
     *            the manueller auftag id
     */
    void updateExportAuftrag(final BigDecimal auftrag_id, final char status, final String result,
            final String change) throws SQLException;

    /**
     * Returns an data of import/export temp table.
     *
     * @param id
     *            the table id
     * @throws java.sql.SQLException
     *             if an error occurs
     */
    ImpExpTmpData getImpExpTmpData(BigDecimal id) throws SQLException;

    /**
     * Returns nothing. The records read are handed to rs, and the lock and xsd strings and
     * currentDate are passed through as given.
     */
    void getExportEcount(BigDecimal id, String lock, String xsd,
            Date currentDate, I_MainExportHandler rs) throws SQLException,
            XMLException;

    /**
     * Update UTILMD-Export record.
     *
     */
    int updateUtilmdRecordStatus(BigDecimal exp_id, BigDecimal id, char status)
            throws SQLException;

    /**
     * Stores the outcome of a UTILMD export run for exportID and counter: the file name, the CSV
     * text, a message, and the ok and fehler numbers.
     */
    int updateUtilmdExpDaten(BigDecimal exportID, BigDecimal counter, String fileName,
            String csvString, String msg, int ok, int fehler) throws SQLException;

    /**
     * close connection
     */
    void closeDbIfcUTILMD();

}
