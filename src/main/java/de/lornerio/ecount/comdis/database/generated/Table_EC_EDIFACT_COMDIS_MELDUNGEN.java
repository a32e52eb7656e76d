/*
 * Binds one row at a time for inserts into EC_EDIFACT.COMDIS_MELDUNGEN on top of AbstractTable.
 * Each static column descriptor carries the 1-based parameter position of its column in
 * INSERT_STMT. Each typed setter passes that descriptor to the inherited setBigDecimal or
 * setString. resetInsertStatement puts SQL NULL into all eleven parameters, so a column whose
 * setter is not called after a reset stays NULL. No generated key is read back for this table.
 */
package de.lornerio.ecount.comdis.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_EDIFACT_COMDIS_MELDUNGEN extends AbstractTable {

    /**
     * The first constructor argument of every descriptor here equals the column's position in
     * INSERT_STMT, from CN_ID at 1 to GRUND_EBD at 11. Reordering the column list in INSERT_STMT
     * without renumbering these descriptors would bind values to the wrong columns.
     */
    private static final NumericColumnMetaData CN_ID = new NumericColumnMetaData(1, "CN_ID", 22, 15, 0);

    private static final CharacterColumnMetaData DOC_TYP = new CharacterColumnMetaData(2, "DOC_TYP", 3, true);

    private static final CharacterColumnMetaData DOC_NR = new CharacterColumnMetaData(3, "DOC_NR", 70, true);

    private static final NumericColumnMetaData RECHNUNGS_BETRAG = new NumericColumnMetaData(4, "RECHNUNGS_BETRAG", 22, 0, -1);

    private static final CharacterColumnMetaData ABWEICHUNGS_GRUND = new CharacterColumnMetaData(5, "ABWEICHUNGS_GRUND", 3, true);

    private static final CharacterColumnMetaData BRR_REF_TYP = new CharacterColumnMetaData(6, "BRR_REF_TYP", 3, true);

    private static final CharacterColumnMetaData BRR_REF_UNB = new CharacterColumnMetaData(7, "BRR_REF_UNB", 14, true);

    private static final CharacterColumnMetaData BRR_REF_NACHRICHT = new CharacterColumnMetaData(8, "BRR_REF_NACHRICHT", 35, true);

    private static final CharacterColumnMetaData BRR_REF_CONTRL = new CharacterColumnMetaData(9, "BRR_REF_CONTRL", 14, true);

    private static final CharacterColumnMetaData BR_LIEFERSCHEIN = new CharacterColumnMetaData(10, "BR_LIEFERSCHEIN", 512, true);

    private static final CharacterColumnMetaData GRUND_EBD = new CharacterColumnMetaData(11, "GRUND_EBD", 6, true);

    /**
     * The eleven listed columns and eleven placeholders must stay in step with the descriptor
     * positions above and with the eleven setNull calls in resetInsertStatement.
     */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.COMDIS_MELDUNGEN (CN_ID, DOC_TYP, DOC_NR, RECHNUNGS_BETRAG, ABWEICHUNGS_GRUND, BRR_REF_TYP, BRR_REF_UNB, BRR_REF_NACHRICHT, BRR_REF_CONTRL, BR_LIEFERSCHEIN, GRUND_EBD) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    public Table_EC_EDIFACT_COMDIS_MELDUNGEN(final Connection p_Con, final Protocol p_Prot)
            throws SQLException {
        // Passes null as the last argument, where the COMDIS_NACHRICHTEN table class passes the
        // name of its ID column and reads that value back after insert.
        super(p_Con, p_Prot, INSERT_STMT, null);
    }

    @Override
    public void resetInsertStatement() throws SQLException {
        // Clears every parameter to a typed NULL that matches the descriptor kind at that
        // position: NUMERIC at 1 and 4 (CN_ID, RECHNUNGS_BETRAG) and VARCHAR at all other
        // positions. Once this has run, a value bound for an earlier row no longer stays in place.
        insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    }

    public void setCN_ID(BigDecimal p_value)
            throws SQLException {
        // The descriptor's position 1 selects the placeholder. How a null argument is bound is
        // left to the inherited setBigDecimal.
        setBigDecimal(CN_ID, p_value);
    }

    public void setDOC_TYP(String p_value)
            throws SQLException {
        setString(DOC_TYP, p_value);
    }

    public void setDOC_NR(String p_value)
            throws SQLException {
        setString(DOC_NR, p_value);
    }

    public void setRECHNUNGS_BETRAG(BigDecimal p_value)
            throws SQLException {
        setBigDecimal(RECHNUNGS_BETRAG, p_value);
    }

    public void setABWEICHUNGS_GRUND(String p_value)
            throws SQLException {
        setString(ABWEICHUNGS_GRUND, p_value);
    }

    public void setBRR_REF_TYP(String p_value)
            throws SQLException {
        setString(BRR_REF_TYP, p_value);
    }

    public void setBRR_REF_UNB(String p_value)
            throws SQLException {
        setString(BRR_REF_UNB, p_value);
    }

    public void setBRR_REF_NACHRICHT(String p_value)
            throws SQLException {
        setString(BRR_REF_NACHRICHT, p_value);
    }

    public void setBRR_REF_CONTRL(String p_value)
            throws SQLException {
        setString(BRR_REF_CONTRL, p_value);
    }

    public void setBR_LIEFERSCHEIN(String p_value)
            throws SQLException {
        setString(BR_LIEFERSCHEIN, p_value);
    }

    public void setGRUND_EBD(String p_value)
            throws SQLException {
        setString(GRUND_EBD, p_value);
    }
}
