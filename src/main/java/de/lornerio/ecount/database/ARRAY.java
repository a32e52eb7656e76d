/*
 * Abstract handle exposing an Oracle driver array and its length.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

public abstract class ARRAY {

	public abstract int size();

	abstract oracle.sql.ARRAY getArray() throws SQLException;
	
}
