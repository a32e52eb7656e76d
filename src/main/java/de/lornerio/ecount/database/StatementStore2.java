/*
 * Adds getTableVersionsStatement2, returning I_TableVersionStatement, and deprecates the older
 * accessor.
 */
package de.lornerio.ecount.database;

public interface StatementStore2 extends StatementStore
{
  /**
   * @deprecated use #getTableVersionsStatement2()
   */
  @Override
  @Deprecated
  TableVersionStatement getTableVersionsStatement();
  I_TableVersionStatement getTableVersionsStatement2();
}
