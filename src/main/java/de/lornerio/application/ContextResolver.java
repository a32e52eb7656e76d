/*
 * Keeps one process-wide IContextResolver in a static field guarded by a shared lock, and
 * getContext hands out the context it resolves. A context is installed either by wrapping it in a
 * ContextResolver or by installing a custom resolver. Both refuse while one is already set, so
 * removeCurrentApplicationContext must run before a replacement.
 */
package de.lornerio.application;

/**
 * Singleton
 * Liefert den aktuell laufenden ApplicationContext.
 * 
 * @see de.lornerio.application.IApplicationContext
 */
public final class ContextResolver implements IContextResolver {
    private static final Object syncMonitor = new Object();
    private static IContextResolver contextResolver = null;
    
    private final IApplicationContext myContext;
    
    /**
     * Rejecting null here means a resolver built by setCurrentApplicationContext never returns
     * null from getCurrentContext.
     */
    private ContextResolver(IApplicationContext context) {
        if (context == null)
            throw new NullPointerException("context may not be null");
        
        myContext = context;
    }
    
    public static void setCurrentApplicationContext(IApplicationContext context) {
        synchronized (syncMonitor) {
            if (contextResolver != null)
                throw new RuntimeException("ContextResolver already initialized");
            contextResolver = new ContextResolver(context);
        }
    }
    
    public static void removeCurrentApplicationContext() {
        synchronized (syncMonitor) {
            contextResolver = null;
        }
    }
    
    public static void setCurrentContextResolver(IContextResolver newContextResolver) {
        synchronized (syncMonitor) {
            if (contextResolver != null)
                throw new RuntimeException("ContextResolver already initialized");
            // This check comes after the already-initialized check, so a null argument while a
            // resolver is set gets the RuntimeException.
            if (newContextResolver == null)
                throw new NullPointerException("newContextResolver may not be null");
            
            contextResolver = newContextResolver;
        }
    }
    
    /**
     * Returns null when no resolver is installed rather than throwing.
     */
    public static IApplicationContext getContext() {
        return contextResolver == null ? null : contextResolver.getCurrentContext();
    }
    
    /* (non-Javadoc)
     * @see de.lornerio.application.IContextResolver#getCurrentContext()
     */
    public IApplicationContext getCurrentContext() {
        return myContext;
    }
    
}
