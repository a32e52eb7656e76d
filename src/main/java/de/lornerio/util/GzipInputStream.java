package de.lornerio.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * This class implements a filter stream for reading files in the GZIP file format.
 */
public class GzipInputStream extends InflaterInputStream {
	/**
     * GZIP Magic Code for start of file content.
     */
    public static final int GZIP_MAGIC = 0x8b1f;

    /*
     * GZIP Header Flags
     */
    private static final int FHCRC      = 2;    // Header CRC
    /**
     * Bit masks for the FLG header byte. Each is tested on its own, so any mix of optional fields
     * can appear.
     */
    private static final int FEXTRA     = 4;    // Extra field
    private static final int FNAME      = 8;    // File name
    private static final int FCOMMENT   = 16;   // File comment

    /**
     * The CRC32 of the uncompressed data. 
     */
    protected CRC32 crc = new CRC32();

    /**
     * Indicates the end of stream.
     */
    protected boolean eos;

    /**
     * Indicates if this stream is closed.
     */
    private boolean closed = false;
    
    /**
     * Stay null unless the header sets FNAME or FCOMMENT.
     */
    String filename;
    String comment;
    
    /**
     * Creates a new input stream with the specified buffer size.
     * @param in the input stream
     * @param size the input buffer size
     * @exception   IOException if an I/O error occurs, if the input is not in GZIP
     *              format or the compression method used is unsupported
     * @exception   IllegalArgumentException if size is &lt;= 0
     */
    public GzipInputStream(InputStream in, int size) throws IOException {
    	// Nowrap mode makes the Inflater expect raw deflate data with no zlib wrapper, because the
    	// GZIP header and trailer are parsed here by hand.
    	super(in, new Inflater(true), size);
    	// The header bytes pass through crc for the optional FHCRC check. The reset afterwards
    	// makes crc cover only uncompressed data, which readTrailer compares against.
    	readHeader();
    	crc.reset();
    }

    /**
     * Creates a new input stream with a default buffer size.
     * @param in the input stream
     * @exception   IOException if an I/O error occurs, if the input is not in GZIP
     *              format or the compression method used is unsupported
     */
    public GzipInputStream(InputStream in) throws IOException {
	// Default input buffer of 512 bytes.
	this(in, 512);
    }
    
    private void ensureOpen() throws IOException {
		if (closed) {
		    throw new IOException("Stream closed");
		}
    }

    /**
     * Reads uncompressed data into an array of bytes. If <code>len</code> is not
     * zero, the method will block until some input can be decompressed; otherwise,
     * no bytes are read and <code>0</code> is returned.
     * @param b the buffer into which the data is read
     * @param off the start offset in the destination array <code>b</code>
     * @param len the maximum number of bytes read
     * @return  the actual number of bytes read, or -1 if the end of the
     *          compressed input stream is reached
     * @exception  NullPointerException If <code>b</code> is <code>null</code>.
     * @exception  IndexOutOfBoundsException If <code>off</code> is negative,
     * <code>len</code> is negative, or <code>len</code> is greater than
     * <code>b.length - off</code>
     * @exception  IOException if an I/O error has occurred or the compressed
     *               input data is corrupt
     */
    public int read(byte[] b, int off, int len) throws IOException {
		// A closed stream throws even after end of stream, because this check comes before eos.
		ensureOpen();
		if (eos) {
		    return -1;
		}
		// -1 means the inflater has finished the deflate data. The trailer is then checked before
		// eos is set, so a bad CRC or length fails this call rather than a later one.
		len = super.read(b, off, len);
		if (len == -1) {
		    readTrailer();
		    eos = true;
		}else{
		    // Only the bytes actually returned, b[off..off+len), go into the CRC.
		    crc.update(b, off, len);
		}
		return len;
    }

    /**
     * Closes this input stream and releases any system resources associated
     * with the stream.
     * @exception  IOException if an I/O error has occurred
     */
    public void close() throws IOException {
        // end() frees the Inflater's native memory. After this the stream cannot be read again.
        inf.end();
        in.close();
        eos = true;
        closed = true;
    }

    /*
     * Reads GZIP member header.
     */
    private void readHeader() throws IOException {
        // Every header byte read through this wrapper also updates crc. The FHCRC check below
        // relies on this.
        CheckedInputStream checkedinputstream = new CheckedInputStream(in, crc);
        crc.reset();
        // Check header magic
        if (readUShort(checkedinputstream) != GZIP_MAGIC) {
            throw new IOException("Not in GZIP format");
        }
        // Check compression method
        if (readUByte(checkedinputstream) != 8) {
            throw new IOException("Unsupported compression method");
        }
        // Read flags
        int flg = readUByte(checkedinputstream);
        // Skip MTIME, XFL, and OS fields
        skipBytes(checkedinputstream, 6);
        // Skip optional extra field
        if ((flg & FEXTRA) == FEXTRA) {
            // The extra field is a little-endian 2-byte length followed by that many bytes, all
            // skipped.
            skipBytes(checkedinputstream, readUShort(checkedinputstream));
        }
        // Read and store optional file name
        if ((flg & FNAME) == FNAME) {
            readFilename(checkedinputstream);
        }
        // Read and store optional comment
        if ((flg & FCOMMENT) == FCOMMENT) {
            readComment(checkedinputstream);
        }
        // Check optional header CRC
        if ((flg & FHCRC) == FHCRC) {
            // The header CRC is the low 16 bits of the CRC32 over all earlier header bytes. It
            // must be taken before the stored value is read, because reading it through the
            // checked stream adds those two bytes as well.
            int v = (int)crc.getValue() & 0xffff;
            if (readUShort(checkedinputstream) != v) {
                throw new IOException("Corrupt GZIP header");
            }
        }
    }
    
    private void readFilename(InputStream inputstream) throws IOException{
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	int c;
    	// Stops at the zero terminator and also, without an error, at end of input (-1).
    	// toString() decodes with the platform default charset.
    	while((c = inputstream.read())>0){
    		bos.write(c);
    	}
    	bos.close();
    	if (filename == null) {
			filename = bos.toString();
		}
    }
    
    /**
     * Same zero-terminated read as readFilename, stored in comment.
     */
    private void readComment(InputStream inputstream) throws IOException{
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	int c;
    	while((c = inputstream.read())>0){
    		bos.write(c);
    	}
    	bos.close();
    	if (comment == null) {
			comment = bos.toString();
		}
    }

    /*
     * Reads GZIP member trailer.
     */
    private void readTrailer() throws IOException {
    	InputStream in = this.in;
        // Bytes that the inflater took into buf but did not use are the start of the trailer. They
        // sit at the end of the valid region: with len=512 and n=10, the trailer begins at
        // buf[502]. These bytes are read ahead of the underlying stream.
        int n = inf.getRemaining();
        if (n > 0) {
            in = new SequenceInputStream(
            				new ByteArrayInputStream(buf, len - n, n), in);
        }
        long calculatedCRC = crc.getValue();
        // The trailer is CRC32 then ISIZE, each 4 bytes little-endian.
        long crcField = readUInt(in);
        long lengthField = readUInt(in);
        long readBytes = inf.getBytesWritten() & 0xffffffffL;
        if (crcField != calculatedCRC || lengthField != readBytes) {
            throw new GzipTrailerException(
			   "Corrupt GZIP trailer: crcField=" + crcField + " != calculatedCRC=" + calculatedCRC +
			   " lengthField=" + lengthField + " != readBytes=" + readBytes);
        }
    }

    /*
     * Reads unsigned integer in Intel byte order.
     */
    private long readUInt(InputStream in) throws IOException {
        long s = readUShort(in);
        // Bytes 0x78 0x56 0x34 0x12 give 0x12345678. The long cast keeps a set top bit positive.
        return ((long)readUShort(in) << 16 | s);
    }

    /*
     * Reads unsigned short in Intel byte order.
     */
    private int readUShort(InputStream in) throws IOException {
        int b = readUByte(in);
        // Bytes 0x1f 0x8b give 0x8b1f.
        return (readUByte(in) << 8) | b;
    }

    /*
     * Reads unsigned byte.
     */
    private int readUByte(InputStream in) throws IOException {
        int b = in.read();
        if (b == -1) {
            throw new EOFException();
        }
        return b;
    }

    /*
     * Skips bytes of input data blocking until all bytes are skipped.
     */
    private void skipBytes(InputStream in, int n) throws IOException {
        byte[] buf = new byte[128];
        while (n > 0) {
            // At most 128 bytes per call, and the loop covers short reads. Running out of input
            // before n bytes throws EOFException.
            int x = in.read(buf, 0, (n < buf.length) ? n : buf.length);
            if (x == -1) {
                throw new EOFException();
            }
            n -= x;
        }
    }
    
    public String getFilename() {
		return filename;
	}
    
    public String getComment() {
		return comment;
	}
}
