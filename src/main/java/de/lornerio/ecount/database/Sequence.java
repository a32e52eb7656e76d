/*
 * Fetches the next value of a named database sequence with an Oracle-style SELECT <name>.NEXTVAL
 * FROM DUAL. The instance path reuses one wrapped statement bound to a StatementStore, and the
 * static path prepares a one-off statement on a given connection. Both read the first column of
 * the result row as a BigDecimal. Both rethrow any SQLException as a new one whose message names
 * the sequence, keeping the SQL state and vendor code.
 */
package de.lornerio.ecount.database;

import java.math.BigDecimal;
import java.sql.SQLException;

public class Sequence
{
  private final PstmtWrapper pStmtNextVal;
  private final String seqName;

  public Sequence(final StatementStore statementStore, final String seqName)
  {
    this.seqName = seqName;
    // The statement text is built once per instance, and the sequence name is placed into the SQL
    // verbatim, so it must be usable as an identifier, optionally schema-prefixed.
    pStmtNextVal = new PstmtWrapper( "Seq " + seqName + ".nextval", "SELECT " + seqName + ".NEXTVAL FROM DUAL", new int[] {}, statementStore );
  }

  public BigDecimal nextVal() throws SQLException
  {
    try {
      try (ResultSet res = pStmtNextVal.executeQuery(new Object[] {})) {
        res.next();
        return res.getBigDecimal( 1 );
      }
    }
    catch (final SQLException se) {
      // The message depends on the vendor code: 2289 appends the sequence name, 942 wraps the text
      // as not found or not accessible, and any other code gets a generic prefix; the caught
      // exception is not attached as cause.
      if (se.getErrorCode() == 2289) {
        throw new SQLException( se.getMessage() + " ('" + seqName + "')", se.getSQLState(), se.getErrorCode() );
      } else if (se.getErrorCode() == 942) {
        throw new SQLException( " Sequence '" + seqName + "' not found or accessible (original Error: " + se.getMessage() + ")", se.getSQLState(), se.getErrorCode() );
      } else {
        throw new SQLException( "Fehler beim Lesen der Sequence " + seqName + ": " + se.getMessage(), se.getSQLState(), se.getErrorCode() );
      }
    }
  }

  public static BigDecimal nextVal(final Connection conn, final String seqName) throws SQLException
  {
    try {
      // This exception is thrown inside the try, so it also passes through the catch below; its
      // vendor code is 0, so it ends up with the generic prefix.
      if (conn == null) {
        throw new SQLException( "Verbindung zur DB konnte nicht hergestellt werden!" );
      }

      // Statement and result set are both closed on return; unlike the instance method, nothing is
      // kept between calls.
      try (PreparedStatement pStmt = conn.prepareStatement( "SELECT " + seqName + ".NEXTVAL FROM DUAL" )) {
        try (ResultSet res = pStmt.executeQuery()) {
          res.next();
          return res.getBigDecimal( 1 );
        }
      }
    }
    catch (final SQLException se) {
      if (se.getErrorCode() == 2289) {
        throw new SQLException( se.getMessage() + " ('" + seqName + "')", se.getSQLState(), se.getErrorCode() );
      } else if (se.getErrorCode() == 942) {
        throw new SQLException( " Sequence '" + seqName + "' not found or accessible (original Error: " + se.getMessage() + ")", se.getSQLState(), se.getErrorCode() );
      } else {
        throw new SQLException( "Fehler beim Lesen der Sequence " + seqName + ": " + se.getMessage(), se.getSQLState(), se.getErrorCode() );
      }
    }
  }
}
