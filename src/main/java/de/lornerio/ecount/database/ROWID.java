/*
 * Wraps an Oracle driver row id; only code in this package can create or read it.
 */
package de.lornerio.ecount.database;

public class ROWID {

    final oracle.sql.ROWID rowid;

    ROWID(final oracle.sql.ROWID rowid) {
        this.rowid = rowid;
    }
}
