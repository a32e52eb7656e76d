package de.lornerio.util;

import java.io.File;
import java.io.IOException;

/**
 * Creates and holds a reference to a single (and target-dependend) JarClassLoader.<br>
 * Concrete implementation of ClassloaderReference for JarClassloader. 
 * Necessary, so the ClassLoaderReference itself may hold the Reference, but may not load any classes
 */
class JarClassLoaderReference extends ClassLoaderReference {
    
    /**
     * Jar-File to load.
     */
    private final File jarFile;

    /**
     * The loading context
     */
    private final IAppLoaderContext ctx;
    
    /**
     * Parent class loader
     */
    private final ClassLoader parent;
    
    /**
     * The relative path as of context.
     */
    private final String relativePath;
    

    /**
     * Instantiates a new jar class loader reference.
     *
     * @param ctx the loading context
     * @param parent Parent classloader.
     * @param jarFile the jar file to load 
     * @param relativePath the relative path
     */
    public JarClassLoaderReference(IAppLoaderContext ctx, ClassLoader parent, File jarFile, String relativePath) {
        // Keeps only the arguments needed to build a loader later, so the reference itself loads
        // no classes.
        super();
        this.ctx=ctx; 
        this.parent=parent; 
        this.jarFile=jarFile; 
        this.relativePath=relativePath;
    }

    
   
    /**
     * Load app loader. Called, if needed. 
     *
     * @return the IAppClassLoader instance
     */
    @Override
    protected IAppClassLoader createLoadAppLoader() {
        // Returns null when the file is missing or cannot be opened. The loader created here runs
        // in in-memory mode.
        if (jarFile.exists()) {
            try {
                return new JarClassLoader(ctx, parent, jarFile, relativePath);
            }catch (IOException e) {
                return null;
            }
        }
        return null;
    }
    
    /**
     * return target's name, only for debugging.
     *
     * @return target's name, only for debugging.
     */
    @Override
    protected String getName() {
        return jarFile.getPath();
    }


    /**
     * Sets the class loader held by this reference.
     *
     * @param loader the obtained classloader
     */
    void setClassLoader(JarClassLoader loader) {
        // Called from the JarClassLoader constructor, so the reference knows its loader before the
        // jar has been read.
        super._setClassLoader(loader);
    }
    
}
