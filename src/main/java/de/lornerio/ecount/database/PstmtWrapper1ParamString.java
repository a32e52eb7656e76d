/*
 * Narrows the inherited wrapper to SQL with one parameter of the STRING type constant, passed as a
 * one-element array.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

public class PstmtWrapper1ParamString extends PstmtWrapper {
  public PstmtWrapper1ParamString(final String name, final String sql, final StatementStore statementStore) {
    super(name, sql, new int[] {STRING}, statementStore);
  }

  public ResultSet executeQuery(final String value) throws SQLException {
    return executeQuery(new Object[] { value });
  }
}
