/*
 * Contract for an object that gives statement wrappers their connection, context and protocol. It
 * also keeps its open state, active statement and lock, and takes timeout notices and opened
 * statements.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.util.Protocol;

import java.sql.SQLException;

public interface StatementStore
{
  void timeoutOccured();
  boolean isOpen();
  StatementWrapper getActiveStatement();
  void setActiveStatement(StatementWrapper stmt);
  Object getStatementLock();
  Protocol getProtocol();
  Connection getConnection() throws SQLException;
  void addOpenDBStatement(StatementWrapper stmt);
  TableVersionStatement getTableVersionsStatement();
  EcountContext getContext();
}
