/*
 * Maps the two JDBC cursor holdability constants to an enum; holdability keeps the int JDBC
 * defines.
 */
package de.lornerio.ecount.database;

public enum RESULTSET_HOLDABILITY
{
  HOLD_CURSORS_OVER_COMMIT(java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT),
  CLOSE_CURSORS_AT_COMMIT(java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT),
  ;
  
  public final int holdability;
  private RESULTSET_HOLDABILITY(final int holdability) {
    this.holdability = holdability;
  }
}
