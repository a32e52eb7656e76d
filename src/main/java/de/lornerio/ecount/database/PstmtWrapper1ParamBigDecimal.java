/*
 * Narrows the inherited wrapper to SQL with one parameter declared with the NUMBER type constant,
 * bound from a BigDecimal.
 */
package de.lornerio.ecount.database;

import java.math.BigDecimal;
import java.sql.SQLException;

public class PstmtWrapper1ParamBigDecimal extends PstmtWrapper {
  public PstmtWrapper1ParamBigDecimal(final String name, final String sql, final StatementStore statementStore) {
    super(name, sql, new int[] {NUMBER}, statementStore);
  }

  public ResultSet executeQuery(final BigDecimal value) throws SQLException {
    return executeQuery(new Object[] { value });
  }
}
