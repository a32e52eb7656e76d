package de.lornerio.util;

import java.util.Collections;
import java.util.Map;

/**
 * Simple Alternative to java.lang.ThreadLocal which is backed by a WeakIdentityHashMap and no direct object manipulation
 * 
 * @see java.lang.ThreadLocal
 * @see java.util.WeakHashMap
 */
public abstract class RThreadLocal <T> {

    /**
     * Map keys are compared by identity, and all threads share the map, which is why it is
     * synchronized.
     */
    private final Map<Thread,T> instances = Collections.synchronizedMap( new WeakIdentityHashMap<Thread,T>() );
    
    /**
     * This method will initialize the ThreadLocal object if it is accessed first from a thread
     */
    protected abstract T initialValue();       
    
    public T get() {
        final Thread currentThread = Thread.currentThread();
        T instance = this.instances.get(currentThread);
        // No race between get and put, because each thread only reads and writes its own key. If
        // initialValue returns null, it is called again on every get.
        if (instance == null) {
            instance = initialValue();
            this.instances.put(currentThread, instance);
        }
        return instance;
    }
}
