/*
 * Closeable wrapper around a JDBC Blob. Reads go through the standard binary stream. Writes work
 * only when the driver object is an Oracle BLOB, and close frees the blob.
 */
package de.lornerio.ecount.database;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class BLOB implements Closeable {

	final Blob blob;

	private BLOB(Blob blob) {
		this.blob = blob;
	}

	/**
	 * A null blob gives null rather than a wrapper, so callers must check for null before use.
	 */
	static BLOB fromBlob(Blob blob) {
		return blob != null ? new BLOB(blob) : null;
	}

	public OutputStream getBinaryOutputStream() throws SQLException {
		if (blob instanceof oracle.sql.BLOB) {
			return ((oracle.sql.BLOB)blob).getBinaryOutputStream();
		}
		throw new SQLException("No oracle.sql.BLOB object");
	}

	public InputStream getBinaryStream() throws SQLException {
		return blob.getBinaryStream();
	}
	
	@Override
	public void close() throws IOException {
		if (blob != null) {
			try {
				blob.free();
			} catch (SQLException e) {
				// Wrapping the SQLException lets close keep the IOException contract of Closeable.
				throw new IOException(e);
			}
		}
	}

}
