package de.lornerio.ecount.common.as4.data;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * The buffered writer holding the data string for the transmitter.
 *
 */
public class BufferedWriterData implements Closeable {

	private boolean cleanedUp = false;
	private BufferedWriter bw;
	private Path tmpFile;


	/**
	 * Instantiates a new buffered writer data.
	 *
	 * @throws IOException if an I/O error occurs
	 */
	public BufferedWriterData() throws IOException {
		// The file lives in the default temp directory until cleanup deletes it.
		tmpFile = Files.createTempFile(null, ".json.tmp");
		// This writer encodes UTF-8, which matches the decoding in toString.
		bw = Files.newBufferedWriter(tmpFile);
	}

	/**
	 * Append the string to the written data.
	 *
	 * @param v the string to be appended
	 * @throws IOException if an I/O error occurs
	 */
	public void append(CharSequence v) throws IOException {
		bw.append(v);
	}

	/**
	 * Flush the data to hard disk.
	 *
	 * @throws IOException if an I/O error occurs
	 */
	public void flush() throws IOException{
		bw.flush();
	}

	/**
	 * Writes the data to file.
	 *
	 * @param path the path
	 * @throws IOException if an I/O error occurs
	 */
	public void writeToFile( Path path ) throws IOException {
		Files.copy(tmpFile, path, StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Returns the bytes of the string.
	 *
	 * @return the data as byte
	 */
	public byte[] getDataByte() {
		try {
			// Only flushed or closed content is visible here. A read error gives an empty array,
			// not an exception.
			return Files.readAllBytes(tmpFile);
		} catch (IOException e) {
			return new byte[0];
		}
	}

	/**
	 * Returns the data as buffered input stream.
	 *
	 * @return the data stream
	 * @throws IOException if an I/O error occurs
	 */
	public BufferedInputStream getDataStream() throws IOException {
		// The caller must close the returned stream.
		FileInputStream in = new FileInputStream(tmpFile.toString());
		return new BufferedInputStream(in);
	}

	/**
	 * Returns the data as string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		return new String(getDataByte(), StandardCharsets.UTF_8);
	}

	/**
	 * Close the buffered writer.
	 */
	@Override
	public void close() throws IOException {
		// Calling this twice is harmless. After closing, append throws NullPointerException.
		if (bw != null) {
			bw.close();
			bw = null;
		}
	}

	/**
	 * Checks if the buffered writer is closed.
	 *
	 * @return true, if it is closed
	 */
	public boolean isClosed() {
		return bw == null;
	}

	/**
	 * Clean up and remove the temporary buffer file.
	 */
	public void cleanup() {
		try {
			// A failed delete is ignored and leaves cleanedUp false, so finalize tries again.
			Files.delete(tmpFile);
			cleanedUp = true;
		} catch (IOException e) {
			//ignore
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		//ensure that the buffered file was removed
		if (cleanedUp == false) {
			cleanup();
		}
		super.finalize();
	}



}
