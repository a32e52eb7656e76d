package de.lornerio.util.paging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Container handle for {@link de.lornerio.util.paging.AbstractPagingManager#getNewHandle()}.
 * */
public interface IPagingFileHandle
{
    /**
     * @return a {@link java.io.InputStream} to read from the file.
     */
    InputStream openForRead();

    /**
     * @return a {@link java.io.OutputStream} to write to the file.
     */
    OutputStream openForWrite();

    /**
     * Remove the created file.
     *
     * @throws IOException when the file could not be removed.
     */
    void destroy()
        throws IOException;
}
