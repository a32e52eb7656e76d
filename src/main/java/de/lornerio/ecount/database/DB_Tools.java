package de.lornerio.ecount.database;

public class DB_Tools
{
	/**
	 * Schließt ein DB-Statement, falls vorhanden.
	 */
	public static void closeQuietly(Statement stmt)
	{
		// Exceptions thrown by close are not caught here.
		if (stmt != null)
			stmt.close();
	}
}
