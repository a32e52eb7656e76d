/*
 * Maps the two JDBC concurrency constants to an enum; the concurrency field holds the driver
 * value.
 */
package de.lornerio.ecount.database;

public enum RESULTSET_CONCURRENCY
{
  CONCUR_READ_ONLY(java.sql.ResultSet.CONCUR_READ_ONLY),
  CONCUR_UPDATABLE(java.sql.ResultSet.CONCUR_UPDATABLE),
  ;
  
  public final int concurrency;
  private RESULTSET_CONCURRENCY(final int concurrency) {
    this.concurrency = concurrency;
  }
}
