/*
 * Concrete ARRAY holding one driver array, returning it as given and reporting its length narrowed
 * from long to int.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

public class ARRAY_Wrapper extends ARRAY {

	private oracle.sql.ARRAY array;

	ARRAY_Wrapper(oracle.sql.ARRAY array) {
		this.array = array;
	}

	@Override
	public oracle.sql.ARRAY getArray() throws SQLException {
		return array;
	}

	public int size() {
		return (int) array.getLength();
	}

}
