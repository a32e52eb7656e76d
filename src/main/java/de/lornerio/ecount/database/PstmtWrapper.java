/*
 * Wraps one prepared statement for the SQL handed to the superclass, preparing it only on first
 * use and registering it with the store as open. A row prefetch above zero is applied when the
 * statement is created and again whenever setRowPrefetch changes it later.
 */
package de.lornerio.ecount.database;

import de.lornerio.util.ExceptionTool;

import java.sql.SQLException;

public class PstmtWrapper extends StatementWrapper {
  private PreparedStatement pstmt = null;
  
  public PstmtWrapper(final String name, final String sql, final int[] parameterTypes, final StatementStore statementStore) {
    super(name, sql, parameterTypes, statementStore);
  }
  
  @Override
  protected PreparedStatement getStatement() throws SQLException {
    if (pstmt == null){
      pstmt = statementStore.getConnection().prepareStatement(sql);
      
      _setRowPrefetch();
      
      // track open statement
      statementStore.addOpenDBStatement(this);
    }
    return pstmt;
  }

  @Override
  public void _close() {
    if(pstmt != null) {
      try {
        pstmt.close();
      }
      catch(Throwable t) {
        ExceptionTool.printReverseCauseStacktrace(t, System.err);
      }
      // Nulling the field lets the next getStatement prepare a fresh statement, even when close
      // failed.
      pstmt = null;
    }
  }

  private void _setRowPrefetch() {
    // apply row prefetch
    if(pstmt != null && rowPrefetch > 0) {
      pstmt.setRowPrefetch(rowPrefetch);
    }
  }
  
  @Override
  public void setRowPrefetch(final int rowPrefetch) {
    super.setRowPrefetch(rowPrefetch);
    
    _setRowPrefetch();
  }
  

}
