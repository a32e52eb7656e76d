package de.lornerio.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.zip.ZipFile;

public class IOUtil
{    
	private static final int DEFAULT_BUFFER_SIZE = 1024 * 8;
	private static final int EOF = -1;
	/**
	 * ZIP local file header signature: 'P', 'K', 3, 4.
	 */
	private static byte[] ZIP_MAGIC = new byte[]{'P','K',0x03,0x04};
	private static byte GZIP_FIRST = (byte)0x1F;
	private static byte GZIP_SECOND = (byte)0x8B;
	
	public enum FILE_TYPE {
	ZIP, GZIP, UNKNOWN	
	}

    
	public static boolean isGzipped(InputStream is) throws IOException {
		// mark the given stream, read the 2 bytes & reset it when the stream
		// supports mark/reset
		boolean markable = is.markSupported();
		if (markable) {
			is.mark(2);
		}
		byte bytes[] = new byte[2];
		int read = is.read(bytes);
		if (markable) {
			is.reset();
		}
		// If fewer than two bytes were read, the unfilled slots stay 0 and the result is false.
		return (bytes[0] == GZIP_FIRST) && (bytes[1] == GZIP_SECOND);
	}
	
	public static boolean isGzipped(byte[] bytes) {
		// Arrays of two bytes or fewer count as not gzipped.
		if(bytes == null || bytes.length <= 2)
			return false;
		return (bytes[0] == GZIP_FIRST) && (bytes[1] == GZIP_SECOND);
	}
 
	/**
	 * The stream must support mark/reset. The reset in finally returns it to the start for every
	 * result, including UNKNOWN.
	 */
	public static FILE_TYPE checkFileType(InputStream in) throws IOException {
		int size = ZIP_MAGIC.length;
		try {
			in.mark(size);
			byte[] b = new byte[size];
			int read = in.read(b);
			if(read<=0)
				return FILE_TYPE.UNKNOWN;
			
			// GZIP needs only two bytes, so it is tested before the four-byte ZIP signature.
			if(b[0] == GZIP_FIRST && b[1] == GZIP_SECOND) {
				return FILE_TYPE.GZIP;
			}
			
			if (b[0] == ZIP_MAGIC[0] && b[1] == ZIP_MAGIC[1]
					&& b[2] == ZIP_MAGIC[2] && b[3] == ZIP_MAGIC[3] )
				return FILE_TYPE.ZIP;
			else
				return FILE_TYPE.UNKNOWN;
			
		} finally {
			in.reset();
		}
	}
	
	/**
	 * <p>
	 * Test to see if the given file is GZIP'd. This utility function reads the first two bytes of the
	 * given file looking for the GZIP magic header. Note that this function does
	 * not verify the correctness of the GZIP file.
	 * </p>
	 * 
	 * @param file the file to test.
	 * 
	 * @return The result of the test on the given file.
	 * 
	 * @exception NullPointerException if the given file is <i>null</i>
	 * @exception IOException If an I/O error occur while opening the file.
	 * 
	 */
	public static boolean isGzipped (File file)
		throws IOException
	{
		if (file == null) {
			throw new NullPointerException("file should not be null");
		}
		
		FileInputStream in = null;
		try {
			in = new FileInputStream( file );
			return isGzipped(in);
			
		} finally {
			closeQuietly(in);
		}
	}
	
	public static boolean isZipFile(File file) {
		if (file == null) {
			throw new NullPointerException("file should not be null");
		}
		
		// Any failure, including a missing file or one shorter than four bytes (readFully throws),
		// gives false.
		boolean isZip = true;
		byte[] buffer = new byte[ZIP_MAGIC.length];
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			raf.readFully(buffer);
			for(int i=0; i<ZIP_MAGIC.length; i++) {
				if (buffer[i] != ZIP_MAGIC[i]) {
					isZip = false;
					break;
				}
			}
			raf.close();
		} catch (Throwable t) {
			isZip = false;
		} finally {
			closeQuietly(raf);
		}
		
		return isZip;
	}
	
    /**
     * Copies until end of input and returns the byte count as a long. Neither stream is closed.
     */
    public static long copy(InputStream input, OutputStream output) throws IOException
    {
        long count = 0;
        int n = 0;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        while (EOF != (n = input.read(buffer)))
        {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

	/**
	 * Unconditionally close a <code>Closeable</code> instance.
	 * 
	 * Equivalent to <code>closeable.close()</code>, except any exceptions will be ignored.
	 * This is typically used in finally blocks.
	 * 
	 * @param closeable the objects to close, may be null or already closed
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable t) {
				
			}
		}
	}
	
	/**
	 * Each one is closed separately, so a failing close does not stop the rest.
	 */
	public static void closeQuietly(Closeable... closeables) {
		if (closeables != null) {
			for (Closeable c : closeables) {
				closeQuietly(c);
			}
		}
	}
	
	/**
	 * SQLException is swallowed. Any other Throwable is rethrown.
	 */
	public static void closeQuietly(Connection con) {
		if (con != null) {
			try {
				con.close();
				con = null;
			} catch (SQLException e) {
				con = null;
			}catch (Throwable t) {
				con = null;
				throw t;
			}
		}
	}
	
	/**
	 * Close failures go to protocol when one is given and are dropped otherwise.
	 */
	public static void closeQuietly(Closeable closeable, Protocol protocol) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable t) {
				if (protocol != null) {
					protocol.printError(t);
				}
			}
		}
	}

	public static void closeQuietly(ZipFile zipFile, Protocol protocol) {
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (Throwable t) {
				if (protocol != null) {
					protocol.printError(t);
				}
			}
		}
	}

	public static void closeQuietly(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
				statement = null;
			} catch (Throwable t) {
				statement = null;
			}
		}
	}
	
	public static void closeQuietly(Statement statement, Protocol protocol) {
		if (statement != null) {
			try {
				statement.close();
			} catch (Throwable t) {
				if (protocol != null) {
					protocol.printError(t);
				}
			}
		}
	}
	
	public static void closeQuietly(ResultSet resultset) {
		if (resultset != null) {
			try {
				resultset.close();
				resultset = null;
			} catch (Throwable t) {
				resultset = null;
			}
		}
	}
	
	public static void closeQuietly(ResultSet resultset, Protocol protocol) {
		if (resultset != null) {
			try {
				resultset.close();
			} catch (Throwable t) {
				if (protocol != null) {
					protocol.printError(t);
				}
			}
		}
	}
	
	
    

}
