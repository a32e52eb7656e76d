/*
 * Maps the three JDBC result set type constants to an enum; type keeps the int value JDBC defines
 * for each.
 */
package de.lornerio.ecount.database;

public enum RESULTSET_TYPE
{
  TYPE_FORWARD_ONLY(java.sql.ResultSet.TYPE_FORWARD_ONLY),
  TYPE_SCROLL_INSENSITIVE(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE),
  TYPE_SCROLL_SENSITIVE(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE),
  ;
  
  public final int type;
  private RESULTSET_TYPE(final int type) {
    this.type = type;
  }
}
