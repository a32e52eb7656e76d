package de.lornerio.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements an OutputStream for regular files. But the data is not directly
 * written to file, because data should
 * only be written if the file doesn't already exists or exists with changed data.
 * 
 */
public class FileUpdateOutputStream extends OutputStream {
    /** Logger for class usage */
    private static final Logger LOGGER = LoggerFactory.getLogger(FileUpdateOutputStream.class);
    /**
     * Interface for a counter, which has to be increased on every modification of the target file,
     *   which is updated by a FileUpdateOutputStream
     */
    public interface ModifyCounter {
        /**
         * increases the counter
         */
        void increase();
        /**
         * @return the current value of the counter
         */
        int get();
    }
    /**
     * Default implementation of ModifyCounter interface as simple int counter
     */
    public static class DefaultModifyCounter implements ModifyCounter {
        /**
         * volatile makes the value visible to other threads.
         */
        private volatile int counter = 0;
        @Override
        public synchronized void increase() { counter++; }
        @Override
        public int get() { return counter; }
    }
    // Class member
    private static ModifyCounter defaultModifyCounter = new DefaultModifyCounter();
    
    /**
     * Allows to reset statistic information of the class
     */
    public static void resetModifiedCount() {
        // Replaces the shared instance. Streams created earlier keep increasing the old counter,
        // so they no longer show in getModifiedCount.
        defaultModifyCounter = new DefaultModifyCounter();
    }
    /**
     * @return information about file updates for the default counter  
     * since the last call of resetModifiedCount() 
     */
    public static int getModifiedCount() {
        return defaultModifyCounter.get();
    }
    private final ModifyCounter modifyCounter; 
    private final OutputStream os;
    private ByteArrayOutputStream bos = null;
    private final File targetFile;
    /**
     * Constructor
     * @param targetFile target file to be updated by changed output stream content
     * @throws IOException
     */
    public FileUpdateOutputStream(File targetFile) throws IOException {
        this(targetFile, defaultModifyCounter);
    }
    /**
     * Constructor
     * @param targetFile target file to be updated by changed output stream content
     * @param modifyCounter counter for modifications
     * @throws IOException
     */
    public FileUpdateOutputStream(File targetFile, ModifyCounter modifyCounter) throws IOException {
        this.targetFile = targetFile;
        this.modifyCounter = modifyCounter;
        // An existing file is buffered in memory (32 KiB initially, growing) and compared on
        // close. A new file is written directly and counted here, even if nothing is written
        // later.
        if (targetFile.exists()) {
            bos = new ByteArrayOutputStream(32768);
            os = bos;
        } else {
            os = new FileOutputStream(targetFile);
            LOGGER.info("Write new file " + targetFile.getAbsolutePath());
            modifyCounter.increase();
        }
    }
    /**
     * Close output stream and finally write (update) target file
     */
    public void close() throws IOException {
        os.close();
        if (bos != null) {
            byte[] buffer = bos.toByteArray();
            // A length difference already means a change, so only files of equal length are
            // compared byte by byte.
            if (targetFile.exists() && buffer.length == targetFile.length()) {
                // Compare if existing file has same data
                InputStream in = new FileInputStream(targetFile);
                try {
                    byte[] oldFileData = new byte[buffer.length];
                    int len, pos = 0;
                    // Reads until the array is full or the file ends, because one read may return
                    // fewer bytes.
                    while ((len = in.read(oldFileData, pos, oldFileData.length - pos)) > 0) {
                        pos += len;
                    }
                    // Same content leaves the file and its modification time untouched and is not
                    // counted. bos stays set, so a repeated close compares again.
                    if (Arrays.equals(buffer, oldFileData)) {
                        return;
                    }
                    if (LOGGER.isDebugEnabled()) {
                        for (int i = 0; i < buffer.length && i < oldFileData.length; i++){
                            if (buffer[i] != oldFileData[i]) {
                                // Up to 20 characters on each side of the first difference. For
                                // example, a difference at 5 in two 100-byte buffers shows indices
                                // 0 to 24.
                                int startIdx = Math.max(0, i - 20);
                                int endIdx = Math.min(Math.min(buffer.length, oldFileData.length) - 1, i + 20);
                                LOGGER.debug("Data change at position " + i
                                        + ": '" + new String(buffer, startIdx, endIdx - startIdx)
                                        + "' <> '" + new String(oldFileData, startIdx, endIdx - startIdx) + "'");
                                break;
                            }
                        }
                    }
                } finally {
                   in.close();
                }
            }
            LOGGER.info("Update file " + targetFile.getAbsolutePath());
            modifyCounter.increase();
            FileOutputStream out = new FileOutputStream(targetFile);
            try {
                out.write(buffer);
            } finally {
                out.close();
            }
            // Cleared so a second close does not rewrite the file.
            bos = null;
        }
    }
    @Override
    public void flush() throws IOException {
        os.flush();
    }

    @Override
    public void write(byte[] b) throws IOException {
        os.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        os.write(b, off, len);
    }

    @Override
    public void write(int b) throws IOException {
        os.write(b);
    }
}
