package de.lornerio.util.paging;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Paging Manager Abstract class.
 *
 */
public abstract class AbstractPagingManager
{
    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractPagingManager.class);

    /** The singelton instances */
    private static WeakHashMap<Thread, AbstractPagingManager> INSTANCES = new WeakHashMap<>();

    /**
     * There is one manager per thread, and the weak keys let entries vanish once their thread is
     * garbage-collected. On JVM shutdown every remaining manager is closed while the map lock is
     * held.
     */
    static
    {
        Runtime.getRuntime().addShutdownHook(new Thread("PagingManagerShutdownHook")
        {
            @Override
            public void run()
            {
                synchronized (INSTANCES)
                {
                    for (AbstractPagingManager pm : INSTANCES.values())
                    {
                        pm.close();
                    }
                }
            }
        });
    }

    /** call each time when creating a new singleton class */
    private static void checkCleanupInstances()
    {
        // Closes the managers of threads that have finished. This runs only from getInstance,
        // while the INSTANCES lock is held, and only when a new instance was just created.
        for (Iterator<Map.Entry<Thread, AbstractPagingManager>> it = INSTANCES.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<Thread, AbstractPagingManager> pme = it.next();
            if (!pme.getKey().isAlive())
            {
                pme.getValue().close();
                it.remove();
            }
        }
    }

    /**
     * Init/Get the referenz to the running paging manager (for this thread).
     *
     * @return current instance of the manageImpl
     */
    public static AbstractPagingManager getInstance()
    {
        synchronized (INSTANCES)
        {
            Thread currentThread = Thread.currentThread();
            AbstractPagingManager instance = INSTANCES.get(currentThread);
            if (instance == null)
            {
                // If construction fails, the error is logged and null is returned. Nothing is
                // stored, so the next call tries again.
                try
                {
                    instance = new PagingManagerImpl();
                    INSTANCES.put(currentThread, instance);
                }
                catch (IOException e)
                {
                    LOGGER.error("Error creating paging manager", e);
                }
                // Cleanup runs even when creation failed. Any Throwable is logged so it cannot
                // stop the new instance from being returned.
                try
                {
                    checkCleanupInstances();
                }
                catch (Throwable t)
                {
                    LOGGER.error("Error cleaning up paging instances", t);
                }
            }
            return instance;
        }
    }

    /**
     * Set an custom instance (e.g. because you have implemented your own paging manager).
     *
     * @param newInstance a paging manager instance
     */
    protected static void setInstance(AbstractPagingManager newInstance)
    {
        // Null is rejected; to drop an instance, call its close(). Any previous instance of this
        // thread is replaced without being closed.
        if (newInstance == null)
        {
            throw new NullPointerException("newInstance was null, remove with close() method of current instance");
        }
        synchronized (INSTANCES)
        {
            INSTANCES.put(Thread.currentThread(), newInstance);
        }
    }

    /**
     * Init/Get the referenz to the running paging manager (for this thread).
     *
     * @return current instance of the manageImpl
     * @throws IOException when non-caught IO Error occurs
     * @deprecated use getInstance
     */
    @Deprecated
    public static AbstractPagingManager newDefaultInstance() throws IOException
    {
        // The default block size is 1024 KB.
        return newDefaultInstance(1024);
    }

    /**
     * Init/Get the referenz to the running paging manager (for this thread).
     *
     * @param blockSizeKB dito blocksize in KB
     * @return current instance of the manageImpl
     * @throws IOException when non-caught IO Error occurs
     * @deprecated use getInstance
     */
    @Deprecated
    public static AbstractPagingManager newDefaultInstance(int blockSizeKB) throws IOException
    {
        synchronized (INSTANCES)
        {
            Thread currentThread = Thread.currentThread();
            AbstractPagingManager instance = INSTANCES.get(currentThread);
            // An existing instance is returned as-is and blockSizeKB is ignored. An IOException
            // during creation is printed and rethrown.
            if (instance == null)
            {
                try
                {
                    instance = new PagingManagerImpl(blockSizeKB);
                    INSTANCES.put(currentThread, instance);
                }
                catch (IOException e)
                {
                    System.err.println("Error creating paging manager : " + e);
                    throw e;
                }
            }
            return instance;
        }
    }

    /**
     * Close the singleton instance (done automatically on JVM shutdown).
     */
    protected void close()
    {
        synchronized (INSTANCES)
        {
            Thread currentThread = Thread.currentThread();
            AbstractPagingManager instance = INSTANCES.get(currentThread);
            // The mapping is removed only when this is the calling thread's instance. Called from
            // any other thread, close() leaves the map unchanged.
            if (instance == this)
            {
                INSTANCES.remove(currentThread);
            }
        }
    }

    /**
     * Does nothing.
     *
     * @deprecated use close
     */
    @Deprecated
    public static void closeInstance()
    {
        // empty block
    }

    /**
     * Write an object to the filesystem.
     *
     * @param obj the object to write
     * @return the id for the object
     * @throws IOException when io-error occurs
     */
    public abstract int writeObject(Object obj) throws IOException;

    /**
     * Read an object from the filesystem.
     *
     * @param pID id of the object to read
     * @param doDelete delete the object after reading
     * @return the deserialized object
     * @throws IOException when io-error occurs
     * @throws ClassNotFoundException when error occurs
     */
    public abstract Object readObject(int pID, boolean doDelete) throws IOException, ClassNotFoundException;

    /**
     * Gets a Handle to a new file, whose references can be used to access.
     *
     * @return a {@link IPagingFileHandle} instance to a new file object.
     */
    public IPagingFileHandle getNewHandle()
    {
        // Handles are unsupported in the base class, so subclasses that offer getNewHandle must
        // override it.
        throw new UnsupportedOperationException();
    }

    /**
     * @param pID the provided file id for a previously created {@link #getNewHandle()} call or
     *            {@link de.lornerio.util.paging.IPagingFileHandle#destroy()}
     * @throws IOException when io-error occurs
     */
    public void destroyHandle(int pID) throws IOException
    {
        // empty block
    }
}
