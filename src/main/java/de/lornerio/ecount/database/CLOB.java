/*
 * Closeable wrapper around a JDBC Clob. Each stream accessor first runs check to confirm the
 * Oracle CLOB type and then casts to it, and close frees the clob.
 */
package de.lornerio.ecount.database;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

public class CLOB implements Closeable {

	final Clob clob;
	
	public CLOB(Clob clob) {
		this.clob = clob;
	}
	
	public OutputStream getAsciiOutputStream() throws SQLException {
		check();
		return ((oracle.sql.CLOB)clob).getAsciiOutputStream();
	}

	public InputStream getAsciiStream() throws SQLException {
		check();
		return ((oracle.sql.CLOB)clob).getAsciiStream();
	}

	public Writer setCharacterStream(long l) throws SQLException {
		check();
		// The argument is the position where writing starts; JDBC clob positions begin at 1.
		return ((oracle.sql.CLOB)clob).setCharacterStream(l);
	}

	/**
	 * Throwing here, before any cast, turns a non-Oracle clob into an SQLException naming its
	 * class; a null clob instead fails with NullPointerException from getClass.
	 */
	private void check() throws SQLException{
		if (!(clob instanceof oracle.sql.CLOB)) {
			throw new SQLException("Not an Oracle CLOB: " + clob.getClass().getName());
		}

	}
	
	@Override
	public void close() throws IOException {
		if (clob != null) {
			try {
				// Wrapping the SQLException keeps close within the IOException contract of
				// Closeable.
				clob.free();
			} catch (SQLException e) {
				throw new IOException(e);
			}
		}
	}

}
