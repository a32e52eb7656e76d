/*
 * SQLException subclass whose only constructor passes a message on to its parent.
 */
package de.lornerio.ecount.database.mapping;

import java.sql.SQLException;

public class TableNotFoundException extends SQLException {
	public TableNotFoundException(String message) {
		super(message);
	}
}
