/*
 * Stores serialized objects in one temporary file split into fixed-size blocks, so callers can
 * move objects out of memory and get them back by an integer id. writeObject serializes each
 * object, gzipped unless the noZip system property is set, through a PagingFileHandle output
 * stream. That stream takes blocks one at a time from a free chain kept in the fat array.
 * readObject reads the bytes back through the handle's input stream and can free the blocks
 * afterwards. The fat array, the free-chain head and the RandomAccessFile are shared by all
 * handles, and each read or write seeks right before it touches the file; the file is created with
 * the first handle and deleted by close.
 */
package de.lornerio.util.paging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ids returned by writeObject start at 1 and are never reused; an id stays readable until
 * readObject with destroy set, or destroyHandle, frees its blocks.
 */
public class PagingManagerImpl extends AbstractPagingManager
{
	private static final Logger LOGGER = LoggerFactory.getLogger(PagingManagerImpl.class);

	/**
	 * Spare slots added whenever a handle's block list must grow, so taking one block at a time
	 * does not copy the list on every block.
	 */
	private static final int BLOCKLIST_RESERVE = 8;

	/**
	 * A handle's logical byte position p lives in the file at blockList[p / blocksize] * blocksize
	 * + p % blocksize.
	 */
	private final long blocksize; // allocation unit

	/**
	 * One entry per block: -1 marks a block in use, any other value is the index of the next free
	 * block, and the last free entry holds fat.length as the end marker.
	 */
	private int[] fat;
	private int fatIncreaseSize;

	/**
	 * Head of the free chain; when it equals fat.length no block is free, and getFreeBlock grows
	 * the table first.
	 */
	private int freeSpaceStart;
	private RandomAccessFile pagingFile; // physical representation of paging file
	private final File tempDir;

	/**
	 * Handles enter this map only after their object was written completely.
	 */
	private Hashtable<Integer, IPagingFileHandle> handles;
	private int handleSeq;

	private final boolean doZip; // Output wird in GZIP Format gespeichert

	//----------------------------------------------------------------------------

	public PagingManagerImpl() throws IOException
	{
		this(1024);
	}

	public PagingManagerImpl(int blocksize) throws IOException
	{
		this.fat = new int[0];
		this.fatIncreaseSize = 4096;
		this.freeSpaceStart = 0;
		this.pagingFile = null;
		this.handles = new Hashtable<>();
		this.handleSeq = 1;
		// Boolean.getBoolean is true only when the system property
		// "de.lornerio.util.paging.PagingManagerImpl.noZip" is set to "true", ignoring case, so
		// zipping is on by default.
		this.doZip = !Boolean.getBoolean(PagingManagerImpl.class.getName() + ".noZip");

		this.blocksize = blocksize;
		// The directory is created here if missing, so a bad java.io.tmpdir fails at construction
		// and not at the first write.
		this.tempDir = new File(System.getProperty("java.io.tmpdir"));

		if (!this.tempDir.exists())
		{
			System.out.println("temp dir '" + this.tempDir.getAbsolutePath() + "' does not exist, trying to create ...");
			if (!this.tempDir.mkdirs())
			{
				throw new IOException("Could not create temp directory " + this.tempDir.getAbsolutePath());
			}
		}
	}

	/**
	 * Set by createPagefile, read by close and handleIOException for messages and deletion, and
	 * reset to null by close.
	 */
	private File tmpFile = null;

	/**
	 * Opens a new file in tempDir whose name starts with "JavaPaging_" plus the current
	 * milliseconds; an IOException is rethrown as RuntimeException, so getNewHandle declares
	 * nothing.
	 */
	private void createPagefile()
	{
		String filename = null;
		try
		{
			while (tmpFile == null)
			{
				filename = "JavaPaging_" + System.currentTimeMillis();
				tmpFile = File.createTempFile(filename, null, this.tempDir);
			}

			// The file starts empty and grows as writes seek past its current end.
			this.pagingFile = new RandomAccessFile(tmpFile, "rw");

			if (LOGGER.isInfoEnabled())
			{
				LOGGER.info("Created paging file " + tmpFile.getName());
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Error creating tempory pagefile " + filename + " in " + this.tempDir.getAbsolutePath(), e);
		}
	}

	//----------------------------------------------------------------------------

	protected void finalize() throws Throwable
	{
		// Lets a manager that is garbage collected without close still close and delete its file.
		this.close();
		super.finalize();
	}

	//----------------------------------------------------------------------------

	protected void close()
	{
		// Interne Strukturen loeschen
		if (this.pagingFile != null)
		{
			if (LOGGER.isInfoEnabled())
			{
				LOGGER.info("Close paging file " + tmpFile.getName());
			}
			try
			{
				// Errors on closing are ignored so that the file is still deleted below.
				this.pagingFile.close();
			}
			catch (Exception e)
			{
			}

			this.pagingFile = null;
		}

		// Auslagerungsdatei loeschen
		if (this.tmpFile != null && this.tmpFile.exists())
		{
			try
			{
				// A failed delete is only logged; tmpFile is reset to null anyway.
				Files.delete(tmpFile.toPath());
			}
			catch (IOException e)
			{
				LOGGER.error( "could not delete tmp-file", e );
			}
		}

		this.tmpFile = null;
		super.close();
	}

	//----------------------------------------------------------------------------

	/**
	 * Increases mapping table for blocks.
	 */
	private void increaseFat()
	{
		// Tabellen vergroessern
		if (this.freeSpaceStart < 0) throw new RuntimeException("Free space pointer < 0");
		// The old entries are copied unchanged; only the new tail is linked into the free chain
		// below.
		int[] newFat = new int[this.fat.length + this.fatIncreaseSize];

		// Nur wenn vorhanden Werte aus alter in neue Tabelle kopieren
		if (this.fat.length > 0)
		{
			System.arraycopy(this.fat, 0, newFat, 0, this.fat.length);
		}

		// freien Blockverkettung ueber neue Tabellenanteile hochziehen
		int freeSpaceEnd = this.freeSpaceStart;
		// Walks the free chain to its end marker; in a consistent table that end is the old
		// length, the first index of the new tail, so the chain can continue there.
		while (freeSpaceEnd < this.fat.length)
		{
			// Solange ueber Kette laufen, bis ausserhalb der alten Tabelle
			freeSpaceEnd = newFat[freeSpaceEnd];
		}

		if (freeSpaceEnd != this.fat.length)
			throw new RuntimeException("Free space pointer not on end of available space.");

		this.fat = newFat;

		// neue Eintraege auf Blockverkettung setzen
		while (freeSpaceEnd < this.fat.length)
		{
			// The index is taken before the increment and the right side after it, so fat[i] = i +
			// 1; growing from 0 to 4096 entries links 0→1 … 4095→4096, and 4096 is the new end
			// marker.
			this.fat[freeSpaceEnd++] = freeSpaceEnd;
		}
	}

	//----------------------------------------------------------------------------

	public IPagingFileHandle getNewHandle()
	{
		// The paging file is created lazily, on the first handle.
		if (this.pagingFile == null)
			this.createPagefile();
		return new PagingFileHandle();
	}

	//----------------------------------------------------------------------------

	private int getFreeBlock()
	{
		// wenn keine freien Bloecke mehr zur Verfuegung, neue anfordern
		if (this.freeSpaceStart >= this.fat.length) this.increaseFat();

		// Pops the head of the free chain: on a fresh manager the table grows to 4096 entries,
		// block 0 is returned and block 1 becomes the head.
		int freeBlock = this.freeSpaceStart;
		this.freeSpaceStart = this.fat[this.freeSpaceStart]; // naechster freier Block

		// Block reservieren
		if (this.fat[freeBlock] < 0)
			throw new RuntimeException("block " + freeBlock + " that should be free was marked as occupied");
		else
		{
			this.fat[freeBlock] = -1;
		}

		return freeBlock;
	}

	//----------------------------------------------------------------------------

	private void freeBlocks(int[] blocks, int count)
	{
		// count must not exceed the list's length.
		if (count > blocks.length)
			throw new RuntimeException("cannot free blocks: count is bigger than number of blocks");

		// Frees in reverse order, so the handle's first block ends up at the head of the chain;
		// each entry must be -1, so freeing the same block twice throws.
		for (int i = count - 1; i >= 0; i--)
		{
			// Block als frei markieren und an freie Blocke anhaengen            
			if (this.fat[blocks[i]] != -1)
				throw new RuntimeException("cannot free block because it was not marked as occupied");
			else
			{
				this.fat[blocks[i]] = this.freeSpaceStart;
				this.freeSpaceStart = blocks[i];
			}
		}
	}

	//----------------------------------------------------------------------------

	// Object in Pagingfile ablegen
	// Rueckgabe Index (Pageindex) des Objektes in der Auslagerungstabelle

	public int writeObject(Object obj) throws IOException
	{
		// Creates the paging file if this is the first object.
		IPagingFileHandle handle = this.getNewHandle();

		try
		{
			OutputStream os = handle.openForWrite();
			if (doZip)
			{
				os = new GZIPOutputStream(os);
			}

			ObjectOutputStream objs = new ObjectOutputStream(os);
			objs.writeObject(obj);
			// Closing the ObjectOutputStream closes the whole chain down to the handle's stream;
			// this finishes the gzip data and sets the handle back to CLOSED so it can be opened
			// for reading later.
			objs.close();
		}
		catch (IOException | RuntimeException e)
		{
			// The handle gets no id, so its blocks are given back here.
			PagingFileHandle pagingHandle = (PagingFileHandle) handle;
			// destroy frees size / blocksize + 1 blocks, so it is only called when the handle
			// actually took blocks.
			if (pagingHandle.blockCount > 0)
				pagingHandle.destroy();
			throw e;
		}
		// The id is only assigned after a successful write, so a failed write leaves no entry
		// behind.
		int myHandleId = this.handleSeq++;
		this.handles.put(myHandleId, handle);
		return myHandleId;
	}

	//----------------------------------------------------------------------------

	// Object aus Pagingfile einlesen

	public Object readObject(int pID, boolean destroyPageHandle) throws IOException, ClassNotFoundException
	{
		Integer key = pID;
		// An unknown or already destroyed id yields null, not an exception.
		PagingFileHandle handle = (PagingFileHandle) this.handles.get(key);
		if (handle == null) return null;

		// Throws a RuntimeException if the handle already has an open stream.
		InputStream is = handle.openForRead();
		Object ret;
		try
		{
			if (this.doZip)
			{
				is = new GZIPInputStream(is);
			}

			ObjectInputStream objs = new ObjectInputStream(is);
			ret = objs.readObject();
		}
		finally
		{
			// Closing the outermost stream also closes the handle's reader and returns the handle
			// to CLOSED; this is done in finally so that a failed deserialization does not leave
			// the handle open.
			is.close();
		}

		// Without destroy, the object stays stored and can be read again with the same id.
		if (destroyPageHandle)
		{
			handle.destroy();
			this.handles.remove(key);
		}
		return ret;
	}

	//----------------------------------------------------------------------------

	// Paginghandle freigeben (Blockliste im Paging freigeben)
	// wird dieser Aufruf nicht getaetigt, bleiben die Bloecke belegt

	public void destroyHandle(int pID) throws IOException
	{
		// An unknown id is ignored, so destroying twice does nothing the second time.
		Integer key = pID;
		PagingFileHandle handle = (PagingFileHandle) this.handles.get(key);
		if (handle == null) return;
		handle.destroy();
		this.handles.remove(key);
	}

	//----------------------------------------------------------------------------

	static final Object writerCounterMonitor = new Object();
	/**
	 * Incremented in the stream constructors and decremented in their finalize, so these count
	 * streams not yet garbage collected, not open ones; the max fields keep the highest count
	 * seen. They are static and shared by all managers, hence the monitors.
	 */
	static int writerCounter = 0;
	static int maxWriterCounters = 0;

	static final Object readerCounterMonitor = new Object();
	static int readerCounter = 0;
	static int maxReaderCounters = 0;

	//----------------------------------------------------------------------------

	public class PagingFileHandle implements IPagingFileHandle
	{
		/**
		 * A handle has at most one open stream; every stream method first checks that it is still
		 * the handle's current stream, so a closed stream throws.
		 */
		private static final int CLOSED = 0;
		private static final int READING = 1;
		private static final int WRITING = 2;

		/**
		 * Only grows through writes; readers stop at this size.
		 */
		private long size = 0; // Groesse des Objekts (logisch in bytes)
		/**
		 * Only the first blockCount entries hold valid block numbers.
		 */
		private int[] blockList = new int[1]; // Liste der fuer Objekt reservierten Bloecke
		private int blockCount = 0;
		private int status = CLOSED; // 0 = closed, 1 = open-read, 2 = open-write

		private MyInputStream currentReader = null;
		private MyOutputStream currentWriter = null;

		private PagingFileHandle()
		{
		}

		//----------------------------------------------------------------------------

		public InputStream openForRead()
		{
			synchronized (this)
			{
				if (this.status != CLOSED)
					throw new RuntimeException("Cannot open paging handle for reading, already open.");
				else
				{
					this.status = READING;
					this.currentReader = new MyInputStream();
					return this.currentReader;
				}
			}
		}

		//----------------------------------------------------------------------------

		public OutputStream openForWrite()
		{
			synchronized (this)
			{
				if (this.status != CLOSED)
					throw new RuntimeException("Cannot open paging handle for writing, already open.");
				else
				{
					this.status = WRITING;
					this.currentWriter = new MyOutputStream();
					return this.currentWriter;
				}
			}
		}

		//----------------------------------------------------------------------------

		private void allocateBlocks(int count) throws IOException
		{
			// A negative count throws; zero allocates nothing.
			if (count < 0)
				throw new IOException("allocate blocks " + count);
			else
			{
				// neue Liste anlegen und alte kopieren
				if (this.blockList.length < this.blockCount + count)
				{
					// For example, with a list of length 1 holding 1 block, a request for 1 more
					// creates a list of 1 + 1 + 8 = 10 slots.
					int[] newBlocks = new int[this.blockCount + count + BLOCKLIST_RESERVE];
					System.arraycopy(this.blockList, 0, newBlocks, 0, this.blockList.length);
					this.blockList = newBlocks;
				}

				// neue Bloecke an neue Liste anhaengen
				while (count > 0)
				{
					// Each block comes from the manager's shared free chain.
					this.blockList[this.blockCount++] = getFreeBlock();
					count--;
				}
			}
		}

		//----------------------------------------------------------------------------

		public void destroy() throws IOException
		{
			synchronized (this)
			{
				// Any open stream is closed first, with errors ignored. Then size / blocksize + 1
				// blocks are freed, which after any write equals blockCount, because writers keep
				// the block for the next position allocated; with blocksize 1024, size 1000 holds
				// 1 block and size 1024 holds 2.
				if (this.status != CLOSED || this.currentReader != null || this.currentWriter != null)
				{
					if (this.status != CLOSED)
						this.status = CLOSED;
					if (this.currentReader != null)
					{
						try
						{
							this.currentReader.close();
						}
						catch (Exception e)
						{
						}
					}
					if (this.currentWriter != null)
					{
						try
						{
							this.currentWriter.close();
						}
						catch (Exception e)
						{
						}
					}
				}

				// Bloecke freigeben und Handle ungueltig machen
				freeBlocks(this.blockList, (int) ((this.size / blocksize) + 1));
				// The block list is now empty; its old entries are no longer valid.
				this.blockCount = 0;
			}
		}

		//----------------------------------------------------------------------------

		////////////////////////////////////////////////////////////////////////////
		////////////////////////////////////////////////////////////////////////////

		private class MyInputStream extends InputStream
		{
			/**
			 * A logical offset into the stored bytes; it is mapped through blockList on each read.
			 */
			private long position = 0; // relative to physical start of paging handle
			private int mark = -1; // relative to logical start of paging handle
			private int readLimit = 0; // relative to logical start of paging handle

			MyInputStream()
			{
				synchronized (readerCounterMonitor)
				{
					// Counts live readers and raises the maximum when needed.
					if (maxReaderCounters < ++readerCounter) maxReaderCounters = readerCounter;
				}
			}

			protected void finalize()
			{
				synchronized (readerCounterMonitor)
				{
					readerCounter--;
				}
			}

			public int read() throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					// Only the handle's current reader may read; otherwise an IOException is
					// thrown.
					if (status == READING && currentReader == this)
					{
						// end of handle reached
						if (position >= size)
							return -1;
						else
						{
							int startBlock = (int) (position / blocksize);
							// With blocksize 1024 and position 1500, startBlock is 1 and the byte
							// sits 476 into it; if blockList[1] is 7, the file offset is 7 * 1024
							// + 476 = 7644.
							long pageFileOffset = blockList[startBlock] * blocksize + position % blocksize;

							try
							{
								// Seeking before every access is needed because all handles move
								// the same file pointer.
								pagingFile.seek(pageFileOffset);
							}
							catch (IOException e)
							{
								// handleIOException always throws, so nothing after a failed seek
								// runs.
								PagingManagerImpl.this.handleIOException(e, "Cannot seek to position " + pageFileOffset + " in pagefile");
							}

							int ret = 0;
							try
							{
								ret = pagingFile.read();
								// Hitting the file's end before size is an error, since those
								// bytes were written.
								if (ret < 0)
									throw new IOException("could not read due to end of file");
							}
							catch (IOException e)
							{
								PagingManagerImpl.this.handleIOException(e, "Cannot read pagefile");
							}
							position++;

							return ret;
						}

					}
					else
						throw new IOException("Paging handle not opened by this reader.");
				}
			}

			//----------------------------------------------------------------------------

			public int read(byte[] b) throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == READING && currentReader == this)
					{
						if (position >= size)
							return -1;

						// Tries to fill the whole array, one chunk per block, ending early only at
						// size.
						int readLengthSum = 0;
						int off = 0;
						int len = b.length;

						while (true)
						{
							int startBlock = (int) (position / blocksize);
							long pageFileOffset = blockList[startBlock] * blocksize + position % blocksize;
							// Each chunk is bounded by the rest of the current block, the bytes
							// left before size, and the bytes still wanted; with blocksize 1024,
							// position 1000 and 100 wanted, it reads 24 bytes, then 76 from the
							// next block.
							int readLength = (int) (blocksize - position % blocksize);

							// Trim to physical size
							if (readLength + position > size) readLength = (int) (size - position);
							// Trim to remaining length
							if (readLength > len) readLength = len;

							// Reached when position hits size mid-request; returns the partial
							// count.
							if (readLength <= 0) return readLengthSum;
							try
							{
								pagingFile.seek(pageFileOffset);
							}
							catch (IOException e)
							{
								PagingManagerImpl.this.handleIOException(e, "Error seeking to position " + pageFileOffset + " in pagefile");
							}
							try
							{
								int readBytes = readLength;
								while (readBytes > 0)
								{
									// RandomAccessFile.read may return fewer bytes than asked, so
									// the loop repeats; off + readLength - readBytes is where the
									// chunk continues.
									readBytes -= pagingFile.read(b, off + readLength - readBytes, readBytes);
								}
							}
							catch (IOException e)
							{
								PagingManagerImpl.this.handleIOException(e, "Error reading pagefile");
							}

							position += readLength;
							readLengthSum += readLength;
							len -= readLength;
							off += readLength;

							if (len <= 0) break;
						}
						return readLengthSum;
					}
					else
						throw new IOException("Paging handle not opened by this reader.");
				}
			}

			//----------------------------------------------------------------------------

			public int read(byte[] b, int off, int len) throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == READING && currentReader == this)
					{
						// Wenn schon EOF erreicht, -1 zurueckgeben
						if (position >= size)
							return -1;

						// off + len must fit the buffer.
						if (b.length < off + len)
							throw new ArrayIndexOutOfBoundsException(
									"buffer (length=" + b.length + ") too short for parameters offset (" + off + ") and length (" + len
											+ ")");

						int readLengthSum = 0;
						while (true)
						{
							int startBlock = (int) (position / blocksize);
							long pageFileOffset = blockList[startBlock] * blocksize + position % blocksize;
							int readLength = (int) (blocksize - position % blocksize);

							// Trim to physical size
							if (readLength + position > size)
								readLength = (int) (size - position);
							// Trim to remaining length
							if (readLength > len)
								readLength = len;

							// Returns the partial count once position reaches size.
							if (readLength <= 0) return readLengthSum;
							try
							{
								pagingFile.seek(pageFileOffset);
							}
							catch (IOException e)
							{
								PagingManagerImpl.this.handleIOException(e, "Error seeking to position " + pageFileOffset + " in pagefile");
							}
							try
							{
								int readBytes = readLength;
								while (readBytes > 0)
								{
									readBytes -= pagingFile.read(b, off + readLength - readBytes, readBytes);
								}
							}
							catch (IOException e)
							{
								PagingManagerImpl.this.handleIOException(e, "Error reading pagefile");
							}

							// one read step done
							position += readLength;
							readLengthSum += readLength;
							len -= readLength;
							off += readLength;

							if (len <= 0) break;
						}

						// total read length
						return readLengthSum;
					}
					else
						throw new IOException("Paging handle not opened by this reader.");
				}
			}

			//----------------------------------------------------------------------------

			public long skip(long n) throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == READING && currentReader == this)
					{
						// Position may pass size; the return excludes the overshoot: size 100,
						// position 90, n 20 gives position 110 and returns 20 - 110 + 100 = 10.
						position += n;
						if (position > size)
							return n - position + size;
						else
							return n;
					}
					else
						throw new IOException("Paging handle not opened by this reader.");
				}
			}

			//----------------------------------------------------------------------------

			public int available() throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == READING && currentReader == this)
					{
						long lRet = size - position;
						// Clamped because available returns an int and size is a long.
						return lRet > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) lRet;
					}
					else
						throw new IOException("Paging handle not opened by this reader.");
				}
			}

			//----------------------------------------------------------------------------

			public void close() throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == READING && currentReader == this)
					{
						status = CLOSED;
						currentReader = null;
					}
					else
						throw new IOException("Paging handle not opened by this reader.");
				}
			}

			//----------------------------------------------------------------------------

			public void mark(int readlimit)
			{
				// The mark is kept as an int, so marking past Integer.MAX_VALUE throws.
				if (position > Integer.MAX_VALUE)
					throw new RuntimeException("cannot mark after " + Integer.MAX_VALUE + " bytes");
				else
				{
					this.mark = (int) position;
					this.readLimit = readlimit;
				}
			}

			//----------------------------------------------------------------------------

			public void reset() throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == READING && currentReader == this)
					{
						// Fails when no mark was set or reading went more than readLimit bytes
						// past it.
						if (mark < 0 || position - mark > readLimit)
							throw new IOException("mark was invalidated");
						position = mark;
					}
					else
						throw new IOException("Paging handle not opened by this reader.");
				}
			}

			//----------------------------------------------------------------------------

			public boolean markSupported()
			{
				// Any earlier position can be revisited, since reads go to the file by offset.
				return true;
			}
		}

		////////////////////////////////////////////////////////////////////////////
		////////////////////////////////////////////////////////////////////////////

		private class MyOutputStream extends OutputStream
		{
			/**
			 * Writers take blocks one at a time.
			 */
			private static final int blocksIncrease = 1;

			MyOutputStream()
			{
				synchronized (writerCounterMonitor)
				{
					// Counts live writers and raises the maximum when needed.
					if (maxWriterCounters < ++writerCounter)
						maxWriterCounters = writerCounter;
				}
			}

			protected void finalize()
			{
				synchronized (writerCounterMonitor)
				{
					writerCounter--;
				}
			}

			public void write(int b) throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					// Only values 0 to 255 are accepted; other ints throw instead of being cut to
					// their low byte.
					if (status == WRITING && currentWriter == this)
					{
						// nur Bytes zwischen 0 und 255 schreiben
						if (b < 0 || b > 255)
							throw new IOException("invalid character: " + b);
						else
						{
							// wenn aktuell nur Bloecke zuviele reserviert sind, musss immer ein neuer Block ueber
							// getFreeBlock() geholt werden
							while ((size + 1) / blocksize >= blockCount)
							{
								// Keeps the block for the next position allocated: with blocksize
								// 1024, size 1023 and blockCount 1, (1023 + 1) / 1024 = 1 ≥ 1
								// takes a second block before writing into the first.
								allocateBlocks(blocksIncrease);
							}

							// physical offset der Blocks
							int startBlock = (int) (size / blocksize);
							// The target is the byte at logical position size, mapped through
							// blockList.
							long pageFileOffset = blockList[startBlock] * blocksize + size % blocksize;
							try
							{
								pagingFile.seek(pageFileOffset);
							}
							catch (IOException e)
							{
								PagingManagerImpl.this
										.handleIOException(e, "Error seeking to position " + pageFileOffset + " in pagefile");
							}
							try
							{
								pagingFile.write(b);
							}
							catch (IOException e)
							{
								PagingManagerImpl.this.handleIOException(e, "Error writing page file");
							}
							// size advances only after the byte was written.
							size++;
						}
					}
					else
						throw new IOException("Paging handle not opened by this writer.");
				}
			}

			public void write(byte[] b) throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == WRITING && currentWriter == this)
					{
						// wenn aktuell nur Bloecke zuviele reserviert sind, muss immer ein neuer Block ueber
						// getFreeBlock() geholt werden
						int writeLength = b.length;
						// All blocks needed for the whole array are taken up front; an empty array
						// on an empty handle still takes one block.
						while ((size + writeLength) / blocksize >= blockCount)
						{
							allocateBlocks(blocksIncrease);
						}

						int bufferPosition = 0;
						// Writes block by block; each chunk ends at the current block's end or at
						// the data's end.
						while (writeLength > 0)
						{
							// wieviel Bytes in einem Rutsch geschrieben werden
							int currentWriteLength = (int) (blocksize - size % blocksize);
							if (currentWriteLength > writeLength)
								currentWriteLength = writeLength;

							// physical offset der Blocks
							int startBlock = (int) (size / blocksize);
							long pageFileOffset = blockList[startBlock] * blocksize + size % blocksize;
							try
							{
								pagingFile.seek(pageFileOffset);
							}
							catch (IOException e)
							{
								PagingManagerImpl.this.handleIOException(e,
										"Error seeking to position " + pageFileOffset + " in pagefile");
							}
							try
							{
								// bufferPosition tracks how far the source array has been written.
								pagingFile.write(b, bufferPosition, currentWriteLength);
							}
							catch (IOException e)
							{
								PagingManagerImpl.this.handleIOException(e, "Error writing pagefile");
							}

							size += currentWriteLength;
							writeLength -= currentWriteLength;
							bufferPosition += currentWriteLength;
						}
					}
					else
						throw new IOException("Paging handle not opened by this writer.");
				}
			}

			/**
			 * Unlike the other writes, failures from seek and write here propagate as they are,
			 * without the temp-file message.
			 */
			public void write(byte[] b, int off, int len) throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == WRITING && currentWriter == this)
					{
						// wenn aktuell nur Bloecke zuviele reserviert sind, musss immer ein neuer Block ueber
						// getFreeBlock() geholt werden
						int writeLength = len;
						while ((size + writeLength) / blocksize >= blockCount)
						{
							allocateBlocks(blocksIncrease);
						}

						int bufferPosition = off;
						while (writeLength > 0)
						{
							// wieviel Bytes in einem Rutsch geschrieben werden
							int currentWriteLength = (int) (blocksize - size % blocksize);
							if (currentWriteLength > writeLength)
								currentWriteLength = writeLength;

							// physical offset der Blocks
							int startBlock = (int) (size / blocksize);
							long pageFileOffset = blockList[startBlock] * blocksize + size % blocksize;
							// Seeks first because the file pointer is shared with all other
							// handles.
							pagingFile.seek(pageFileOffset);
							pagingFile.write(b, bufferPosition, currentWriteLength);

							size += currentWriteLength;
							writeLength -= currentWriteLength;
							bufferPosition += currentWriteLength;
						}
					}
					else
						throw new IOException("Paging handle not opened by this writer.");
				}
			}

			/**
			 * Nothing is buffered; every write goes straight to the RandomAccessFile.
			 */
			public void flush() throws IOException
			{
			}

			/**
			 * Only the current writer may close; the blocks stay allocated and size marks the end
			 * for later readers.
			 */
			public void close() throws IOException
			{
				synchronized (PagingFileHandle.this)
				{
					if (status == WRITING && currentWriter == this)
					{
						status = CLOSED;
						currentWriter = null;
					}
					else
						throw new IOException("Paging handle not opened by this writer.");
				}
			}
		}
	}

	//----------------------------------------------------------------------------

	private void handleIOException(IOException ioe, String opMsg) throws IOException
	{
		// Always throws: builds a message from the state of the temp file and directory and adds
		// the original exception's message, without chaining the exception itself.
		String detailMsg;

		// A missing file is told apart from a missing directory.
		if (!tmpFile.exists())
		{
			File tmpDir = tmpFile.getParentFile();
			if (!tmpDir.exists())
			{
				detailMsg = "temp directory " + tmpDir.getAbsolutePath() + " does not exist";
			}
			else
			{
				detailMsg = "temp file " + tmpFile.getAbsolutePath() + " has been deleted or could not be created";
			}
		}
		else
		{
			detailMsg = "temp file " + tmpFile.getAbsolutePath() + " could not be accessed, file size is " + tmpFile.length()
					+ "bytes.";
		}
		// The operation text comes first, then the detail, then the original message in
		// parentheses.
		IOException retEx = new IOException(opMsg + ": " + detailMsg + " (" + ioe.getMessage() + ")");
		retEx.fillInStackTrace();
		throw retEx;
	}
}
