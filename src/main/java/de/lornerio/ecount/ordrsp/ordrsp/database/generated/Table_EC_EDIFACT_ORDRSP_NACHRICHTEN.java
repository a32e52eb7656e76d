package de.lornerio.ecount.ordrsp.ordrsp.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This class provides an easy to use database access for the table EC_EDIFACT.ORDRSP_NACHRICHTEN.<br>
 * <br>
 * This class is usually generated automatically.
 */
public class Table_EC_EDIFACT_ORDRSP_NACHRICHTEN extends AbstractTable {

  /**
   * The column ID holds the key generated on insert.
   */
  private static final String ID = "ID";

  /**
   * Column properties for {@code VERSION}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>1</td><td>{@code VERSION}</td><td>{@code VARCHAR}</td><td>6</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(1, "VERSION", 6, true);

  /**
   * Column properties for {@code UNH_REF}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>2</td><td>{@code UNH_REF}</td><td>{@code VARCHAR}</td><td>14</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData UNH_REF = new CharacterColumnMetaData(2, "UNH_REF", 14, true);

  /**
   * Column properties for {@code BGM_TYPE}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>3</td><td>{@code BGM_TYPE}</td><td>{@code VARCHAR}</td><td>3</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData BGM_TYPE = new CharacterColumnMetaData(3, "BGM_TYPE", 3, true);

  /**
   * Column properties for {@code BGM_REF}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>4</td><td>{@code BGM_REF}</td><td>{@code VARCHAR}</td><td>70</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData BGM_REF = new CharacterColumnMetaData(4, "BGM_REF", 70, true);

  /**
   * Column properties for {@code DOC_DATE}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>5</td><td>{@code DOC_DATE}</td><td>{@code DATE}</td><td>7</td><td></td></tr></table>
   */
  private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(5, "DOC_DATE", 7);

  /**
   * Column properties for {@code EXEC_DATE}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>6</td><td>{@code EXEC_DATE}</td><td>{@code DATE}</td><td>7</td><td></td></tr></table>
   */
  private static final DateColumnMetaData EXEC_DATE = new DateColumnMetaData(6, "EXEC_DATE", 7);

  /**
   * Column properties for {@code VERSCH_ABL_TERMIN}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>7</td><td>{@code VERSCH_ABL_TERMIN}</td><td>{@code DATE}</td><td>7</td><td></td></tr></table>
   */
  private static final DateColumnMetaData VERSCH_ABL_TERMIN = new DateColumnMetaData(7, "VERSCH_ABL_TERMIN", 7);

  /**
   * Column properties for {@code LEIST_BESCHR}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>8</td><td>{@code LEIST_BESCHR}</td><td>{@code VARCHAR}</td><td>7</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData LEIST_BESCHR = new CharacterColumnMetaData(8, "LEIST_BESCHR", 7, true);

  /**
   * Column properties for {@code AUFTR_NR}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>9</td><td>{@code AUFTR_NR}</td><td>{@code VARCHAR}</td><td>70</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData AUFTR_NR = new CharacterColumnMetaData(9, "AUFTR_NR", 70, true);

  /**
   * Column properties for {@code REF_DATE}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>10</td><td>{@code REF_DATE}</td><td>{@code DATE}</td><td>7</td><td></td></tr></table>
   */
  private static final DateColumnMetaData REF_DATE = new DateColumnMetaData(10, "REF_DATE", 7);

  /**
   * Column properties for {@code ANTW_KAT}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>11</td><td>{@code ANTW_KAT}</td><td>{@code VARCHAR}</td><td>3</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ANTW_KAT = new CharacterColumnMetaData(11, "ANTW_KAT", 3, true);

  /**
   * Column properties for {@code SENDER_ID}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>12</td><td>{@code SENDER_ID}</td><td>{@code VARCHAR}</td><td>35</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(12, "SENDER_ID", 35, true);

  /**
   * Column properties for {@code SENDER_ID_TYP}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>13</td><td>{@code SENDER_ID_TYP}</td><td>{@code VARCHAR}</td><td>6</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData SENDER_ID_TYP = new CharacterColumnMetaData(13, "SENDER_ID_TYP", 6, true);

  /**
   * Column properties for {@code ANSP_NAME}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>14</td><td>{@code ANSP_NAME}</td><td>{@code VARCHAR}</td><td>256</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ANSP_NAME = new CharacterColumnMetaData(14, "ANSP_NAME", 256, true);

  /**
   * Column properties for {@code ANSP_TEL}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>15</td><td>{@code ANSP_TEL}</td><td>{@code VARCHAR}</td><td>20</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(15, "ANSP_TEL", 20, true);

  /**
   * Column properties for {@code ANSP_TEL2}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>16</td><td>{@code ANSP_TEL2}</td><td>{@code VARCHAR}</td><td>20</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(16, "ANSP_TEL2", 20, true);

  /**
   * Column properties for {@code ANSP_MOB}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>17</td><td>{@code ANSP_MOB}</td><td>{@code VARCHAR}</td><td>20</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(17, "ANSP_MOB", 20, true);

  /**
   * Column properties for {@code ANSP_FAX}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>18</td><td>{@code ANSP_FAX}</td><td>{@code VARCHAR}</td><td>20</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(18, "ANSP_FAX", 20, true);

  /**
   * Column properties for {@code ANSP_MAIL}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>19</td><td>{@code ANSP_MAIL}</td><td>{@code VARCHAR}</td><td>50</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData(19, "ANSP_MAIL", 50, true);

  /**
   * Column properties for {@code EMPFAENGER_ID}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>20</td><td>{@code EMPFAENGER_ID}</td><td>{@code VARCHAR}</td><td>35</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(20, "EMPFAENGER_ID", 35, true);

  /**
   * Column properties for {@code EMPFAENGER_ID_TYP}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>21</td><td>{@code EMPFAENGER_ID_TYP}</td><td>{@code VARCHAR}</td><td>6</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(21, "EMPFAENGER_ID_TYP", 6, true);

  /**
   * Column properties for {@code LS_ZPT}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>22</td><td>{@code LS_ZPT}</td><td>{@code VARCHAR}</td><td>3365</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData LS_ZPT = new CharacterColumnMetaData(22, "LS_ZPT", 3365, true);

  /**
   * Column properties for {@code REF_WHRG}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>23</td><td>{@code REF_WHRG}</td><td>{@code VARCHAR}</td><td>3</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData REF_WHRG = new CharacterColumnMetaData(23, "REF_WHRG", 3, true);

  /**
   * Column properties for {@code NETTO_SUMME}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>24</td><td>{@code NETTO_SUMME}</td><td>{@code NUMERIC}</td><td>22</td><td></td></tr></table>
   */
  private static final NumericColumnMetaData NETTO_SUMME = new NumericColumnMetaData(24, "NETTO_SUMME", 22, 0, -1);

  /**
   * Column properties for {@code EDIF_ID}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>25</td><td>{@code EDIF_ID}</td><td>{@code NUMERIC}</td><td>22</td><td></td></tr></table>
   */
  private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(25, "EDIF_ID", 22, 0, -1);

  /**
   * Column properties for {@code IFI_ID}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>26</td><td>{@code IFI_ID}</td><td>{@code NUMERIC}</td><td>22</td><td></td></tr></table>
   */
  private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(26, "IFI_ID", 22, 0, -1);

  /**
   * Column properties for {@code STATUS}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>27</td><td>{@code STATUS}</td><td>{@code VARCHAR}</td><td>1</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData STATUS = new CharacterColumnMetaData(27, "STATUS", 1, true);

  /**
   * Column properties for {@code VTP_ID_MANDANT}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>28</td><td>{@code VTP_ID_MANDANT}</td><td>{@code NUMERIC}</td><td>22</td><td></td></tr></table>
   */
  private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(28, "VTP_ID_MANDANT", 22, 0, -1);

  /**
   * Column properties for {@code UNB_ID}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>29</td><td>{@code UNB_ID}</td><td>{@code VARCHAR}</td><td>14</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData UNB_ID = new CharacterColumnMetaData(29, "UNB_ID", 14, true);

  /**
   * Column properties for {@code LIEFERRICHTUNG}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>30</td><td>{@code LIEFERRICHTUNG}</td><td>{@code VARCHAR}</td><td>3</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData LIEFERRICHTUNG = new CharacterColumnMetaData(30, "LIEFERRICHTUNG", 3, true);

  /**
   * Column properties for {@code PRUEF_IDENTIFIKATOR}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>31</td><td>{@code PRUEF_IDENTIFIKATOR}</td><td>{@code VARCHAR}</td><td>10</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(31, "PRUEF_IDENTIFIKATOR", 10, true);

  /**
   * Column properties for {@code ANTW_EBD}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>32</td><td>{@code ANTW_EBD}</td><td>{@code VARCHAR}</td><td>6</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ANTW_EBD = new CharacterColumnMetaData(32, "ANTW_EBD", 6, true);

  /**
   * Column properties for {@code HINWEIS}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>33</td><td>{@code HINWEIS}</td><td>{@code VARCHAR}</td><td>512</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData HINWEIS = new CharacterColumnMetaData(33, "HINWEIS", 512, true);

  /**
   * Column properties for {@code ABO}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>34</td><td>{@code ABO}</td><td>{@code VARCHAR}</td><td>3</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ABO = new CharacterColumnMetaData(34, "ABO", 3, true);

  /**
   * Column properties for {@code MINDESTBETRAG}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>35</td><td>{@code MINDESTBETRAG}</td><td>{@code NUMERIC}</td><td>22</td><td></td></tr></table>
   */
  private static final NumericColumnMetaData MINDESTBETRAG = new NumericColumnMetaData(35, "MINDESTBETRAG", 22, 18, 2);

  /**
   * Column properties for {@code HOECHSTBETRAG}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>36</td><td>{@code HOECHSTBETRAG}</td><td>{@code NUMERIC}</td><td>22</td><td></td></tr></table>
   */
  private static final NumericColumnMetaData HOECHSTBETRAG = new NumericColumnMetaData(36, "HOECHSTBETRAG", 22, 18, 2);

  /**
   * Column properties for {@code REF_NACHRICHT}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>37</td><td>{@code REF_NACHRICHT}</td><td>{@code VARCHAR}</td><td>70</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData REF_NACHRICHT = new CharacterColumnMetaData(37, "REF_NACHRICHT", 70, true);

  /**
   * Column properties for {@code BMP_ID}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>38</td><td>{@code BMP_ID}</td><td>{@code VARCHAR}</td><td>35</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData BMP_ID = new CharacterColumnMetaData(38, "BMP_ID", 35, true);

  /**
   * Column properties for {@code BMP_TYP}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>39</td><td>{@code BMP_TYP}</td><td>{@code VARCHAR}</td><td>4</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData BMP_TYP = new CharacterColumnMetaData(39, "BMP_TYP", 4, true);

  /**
   * Column properties for {@code BEHEBUNGS_ZP}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>40</td><td>{@code BEHEBUNGS_ZP}</td><td>{@code DATE}</td><td>7</td><td></td></tr></table>
   */
  private static final DateColumnMetaData BEHEBUNGS_ZP = new DateColumnMetaData(40, "BEHEBUNGS_ZP", 7);

  /**
   * Column properties for {@code REF_TRANSAKTION}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>41</td><td>{@code REF_TRANSAKTION}</td><td>{@code VARCHAR}</td><td>35</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData REF_TRANSAKTION = new CharacterColumnMetaData(41, "REF_TRANSAKTION", 35, true);

  /**
   * Attribute for storing the last ID, if statement was executed before.
   */
  private BigDecimal lastID;

  /**
   * The SQL statement used for inserting.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.ORDRSP_NACHRICHTEN (VERSION, UNH_REF, BGM_TYPE, BGM_REF, DOC_DATE, EXEC_DATE, VERSCH_ABL_TERMIN, LEIST_BESCHR, AUFTR_NR, REF_DATE, ANTW_KAT, SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL, EMPFAENGER_ID, EMPFAENGER_ID_TYP, LS_ZPT, REF_WHRG, NETTO_SUMME, EDIF_ID, IFI_ID, STATUS, VTP_ID_MANDANT, UNB_ID, LIEFERRICHTUNG, PRUEF_IDENTIFIKATOR, ANTW_EBD, HINWEIS, ABO, MINDESTBETRAG, HOECHSTBETRAG, REF_NACHRICHT, BMP_ID, BMP_TYP, BEHEBUNGS_ZP, REF_TRANSAKTION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  /**
   * Returns the last id.
   * 
   * @return Last id, or {@code null} if no insert has been executed before.
   */
  public BigDecimal getLastID() {
    // Holds only the key of the most recent insert whose key could be read on this instance.
    // resetInsertStatement does not clear it.
    return lastID;
  }

  /**
   * Instantiates a new Table_EC_EDIFACT_ORDRSP_NACHRICHTEN.
   * 
   * @param con
   *          Connection for initializing the table.
   * @param prt
   *          Protocol for initializing the table.
   * @throws SQLException
   *           if an error occurred while preparing the statement.
   */
  public Table_EC_EDIFACT_ORDRSP_NACHRICHTEN(Connection con, Protocol prt) throws SQLException {
    // ID is not in INSERT_STMT's column list. Naming it here as the generated-key column is what
    // lets updateGeneratedKeys read it back after an insert. The statement is prepared here, so
    // the column list and the 41 placeholders in INSERT_STMT must stay in step with the indices in
    // the metadata constants.
    super(con, prt, INSERT_STMT, new String[] { ID });
  }

  /**
   * Resets all parameters of the insert statement to null.
   * 
   * @throws SQLException
   *           if an error occurred while resetting the statement.
   */
  @Override
  public void resetInsertStatement() throws SQLException {
    // Each index here must match both the column's position in INSERT_STMT and the index in its
    // metadata constant, or the wrong parameter is nulled. The type passed must fit the column:
    // VARCHAR for character columns, DATE for date columns and NUMERIC for numeric columns. All 41
    // placeholders are reset, so no value bound for an earlier row remains afterwards. Adding a
    // column means a new metadata constant with the next index, a new name and placeholder in
    // INSERT_STMT, a new line here and a new setter.
    insertStmt.setNull(1, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    // Indices 5 to 7 are DOC_DATE, EXEC_DATE and VERSCH_ABL_TERMIN. They are reset as DATE,
    // although their setters bind Timestamp values.
    insertStmt.setNull(5, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
    // Index 10 is REF_DATE, the fourth date column. Indices 8 and 9 before it and 11 after it are
    // character columns.
    insertStmt.setNull(10, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
    // Indices 24 to 26 are NETTO_SUMME, EDIF_ID and IFI_ID, the first numeric columns in the
    // statement.
    insertStmt.setNull(24, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(25, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(26, JDBCType.NUMERIC.getVendorTypeNumber());
    // Index 27 is STATUS, a one-character VARCHAR that sits between numeric columns. Index 28
    // after it, VTP_ID_MANDANT, is NUMERIC again.
    insertStmt.setNull(27, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(28, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(29, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(30, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(31, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(32, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(33, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(34, JDBCType.VARCHAR.getVendorTypeNumber());
    // Indices 35 and 36 are MINDESTBETRAG and HOECHSTBETRAG, the only numeric columns whose
    // metadata uses the arguments 18 and 2.
    insertStmt.setNull(35, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(36, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(37, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(38, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(39, JDBCType.VARCHAR.getVendorTypeNumber());
    // Index 40 is BEHEBUNGS_ZP, the last date column. Index 41 below is REF_TRANSAKTION, the last
    // placeholder in INSERT_STMT.
    insertStmt.setNull(40, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(41, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  /**
   * Updates the generated key value.
   * 
   * @throws SQLException
   *           if an error occurred while updating the key.
   */
  @Override
  protected void updateGeneratedKeys() throws SQLException {
    // Try-with-resources closes the key result set on both paths, including when the exception
    // below is thrown.
    try (ResultSet results = insertStmt.getGeneratedKeys()) {
      if (results.next()) {
        // Only the first column of the first row is read. With the single key column ID requested
        // in the constructor, this is the key of the row just inserted. Each insert overwrites it,
        // so a caller that needs several keys must fetch each one before the next insert.
        lastID = results.getBigDecimal(1);
      } else {
        // An insert that returns no key row fails here. In that case lastID is not overwritten: it
        // still holds the key of the previous insert, or null if there was none.
        throw new SQLException("No returning values found after insert in table [ORDRSP_NACHRICHTEN]!");
      }
    }
  }

  /**
   * Setter for column {@code VERSION}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setVERSION(String value) throws SQLException {
    // Each setter binds through its metadata constant, so the parameter index comes from the
    // constant and not from the setter. Moving a column means changing the constant's index, the
    // order in INSERT_STMT and the line in resetInsertStatement together.
    setString(VERSION, value);
  }

  /**
   * Setter for column {@code UNH_REF}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setUNH_REF(String value) throws SQLException {
    setString(UNH_REF, value);
  }

  /**
   * Setter for column {@code BGM_TYPE}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setBGM_TYPE(String value) throws SQLException {
    setString(BGM_TYPE, value);
  }

  /**
   * Setter for column {@code BGM_REF}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setBGM_REF(String value) throws SQLException {
    setString(BGM_REF, value);
  }

  /**
   * Setter for column {@code DOC_DATE}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setDOC_DATE(Timestamp value) throws SQLException {
    // DOC_DATE is declared DATE in the table but this setter takes a Timestamp. It is bound
    // through the DateColumnMetaData at index 5, and resetInsertStatement nulls it as DATE.
    setTimestamp(DOC_DATE, value);
  }

  /**
   * Setter for column {@code EXEC_DATE}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setEXEC_DATE(Timestamp value) throws SQLException {
    setTimestamp(EXEC_DATE, value);
  }

  /**
   * Setter for column {@code VERSCH_ABL_TERMIN}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setVERSCH_ABL_TERMIN(Timestamp value) throws SQLException {
    setTimestamp(VERSCH_ABL_TERMIN, value);
  }

  /**
   * Setter for column {@code LEIST_BESCHR}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setLEIST_BESCHR(String value) throws SQLException {
    setString(LEIST_BESCHR, value);
  }

  /**
   * Setter for column {@code AUFTR_NR}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setAUFTR_NR(String value) throws SQLException {
    setString(AUFTR_NR, value);
  }

  /**
   * Setter for column {@code REF_DATE}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setREF_DATE(Timestamp value) throws SQLException {
    // REF_DATE, like the other date columns, is set from a Timestamp and bound through its
    // DateColumnMetaData at index 10.
    setTimestamp(REF_DATE, value);
  }

  /**
   * Setter for column {@code ANTW_KAT}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setANTW_KAT(String value) throws SQLException {
    setString(ANTW_KAT, value);
  }

  /**
   * Setter for column {@code SENDER_ID}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setSENDER_ID(String value) throws SQLException {
    setString(SENDER_ID, value);
  }

  /**
   * Setter for column {@code SENDER_ID_TYP}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setSENDER_ID_TYP(String value) throws SQLException {
    setString(SENDER_ID_TYP, value);
  }

  /**
   * Setter for column {@code ANSP_NAME}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setANSP_NAME(String value) throws SQLException {
    setString(ANSP_NAME, value);
  }

  /**
   * Setter for column {@code ANSP_TEL}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setANSP_TEL(String value) throws SQLException {
    setString(ANSP_TEL, value);
  }

  /**
   * Setter for column {@code ANSP_TEL2}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setANSP_TEL2(String value) throws SQLException {
    setString(ANSP_TEL2, value);
  }

  /**
   * Setter for column {@code ANSP_MOB}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setANSP_MOB(String value) throws SQLException {
    setString(ANSP_MOB, value);
  }

  /**
   * Setter for column {@code ANSP_FAX}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setANSP_FAX(String value) throws SQLException {
    setString(ANSP_FAX, value);
  }

  /**
   * Setter for column {@code ANSP_MAIL}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setANSP_MAIL(String value) throws SQLException {
    setString(ANSP_MAIL, value);
  }

  /**
   * Setter for column {@code EMPFAENGER_ID}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setEMPFAENGER_ID(String value) throws SQLException {
    setString(EMPFAENGER_ID, value);
  }

  /**
   * Setter for column {@code EMPFAENGER_ID_TYP}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
    setString(EMPFAENGER_ID_TYP, value);
  }

  /**
   * Setter for column {@code LS_ZPT}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setLS_ZPT(String value) throws SQLException {
    setString(LS_ZPT, value);
  }

  /**
   * Setter for column {@code REF_WHRG}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setREF_WHRG(String value) throws SQLException {
    setString(REF_WHRG, value);
  }

  /**
   * Setter for column {@code NETTO_SUMME}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setNETTO_SUMME(BigDecimal value) throws SQLException {
    // NETTO_SUMME, EDIF_ID, IFI_ID and VTP_ID_MANDANT share the metadata arguments 22, 0, -1,
    // while the two amount columns use 22, 18, 2. Any difference in how their values are bound
    // comes from those arguments, not from this setter, which is the same for every BigDecimal
    // column.
    setBigDecimal(NETTO_SUMME, value);
  }

  /**
   * Setter for column {@code EDIF_ID}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setEDIF_ID(BigDecimal value) throws SQLException {
    setBigDecimal(EDIF_ID, value);
  }

  /**
   * Setter for column {@code IFI_ID}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setIFI_ID(BigDecimal value) throws SQLException {
    setBigDecimal(IFI_ID, value);
  }

  /**
   * Setter for column {@code STATUS}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setSTATUS(String value) throws SQLException {
    setString(STATUS, value);
  }

  /**
   * Setter for column {@code VTP_ID_MANDANT}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
    setBigDecimal(VTP_ID_MANDANT, value);
  }

  /**
   * Setter for column {@code UNB_ID}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setUNB_ID(String value) throws SQLException {
    setString(UNB_ID, value);
  }

  /**
   * Setter for column {@code LIEFERRICHTUNG}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setLIEFERRICHTUNG(String value) throws SQLException {
    setString(LIEFERRICHTUNG, value);
  }

  /**
   * Setter for column {@code PRUEF_IDENTIFIKATOR}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
    setString(PRUEF_IDENTIFIKATOR, value);
  }

  /**
   * Setter for column {@code ANTW_EBD}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setANTW_EBD(String value) throws SQLException {
    setString(ANTW_EBD, value);
  }

  /**
   * Setter for column {@code HINWEIS}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setHINWEIS(String value) throws SQLException {
    setString(HINWEIS, value);
  }

  /**
   * Setter for column {@code ABO}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setABO(String value) throws SQLException {
    setString(ABO, value);
  }

  /**
   * Setter for column {@code MINDESTBETRAG}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setMINDESTBETRAG(BigDecimal value) throws SQLException {
    // MINDESTBETRAG and HOECHSTBETRAG go through the same setBigDecimal call as the other numeric
    // columns. Only their metadata arguments 18 and 2 set them apart.
    setBigDecimal(MINDESTBETRAG, value);
  }

  /**
   * Setter for column {@code HOECHSTBETRAG}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setHOECHSTBETRAG(BigDecimal value) throws SQLException {
    setBigDecimal(HOECHSTBETRAG, value);
  }

  /**
   * Setter for column {@code REF_NACHRICHT}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setREF_NACHRICHT(String value) throws SQLException {
    setString(REF_NACHRICHT, value);
  }

  /**
   * Setter for column {@code BMP_ID}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setBMP_ID(String value) throws SQLException {
    setString(BMP_ID, value);
  }

  /**
   * Setter for column {@code BMP_TYP}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setBMP_TYP(String value) throws SQLException {
    setString(BMP_TYP, value);
  }

  /**
   * Setter for column {@code BEHEBUNGS_ZP}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setBEHEBUNGS_ZP(Timestamp value) throws SQLException {
    // BEHEBUNGS_ZP is the last date column, index 40. Like the others it takes a Timestamp for a
    // DATE column.
    setTimestamp(BEHEBUNGS_ZP, value);
  }

  /**
   * Setter for column {@code REF_TRANSAKTION}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setREF_TRANSAKTION(String value) throws SQLException {
    setString(REF_TRANSAKTION, value);
  }

}
