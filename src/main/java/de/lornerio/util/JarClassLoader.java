package de.lornerio.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * 
 * Lädt class/resourcen aus einem Jar-File.<br>
 * Abhängigkeiten werden ebenfalls berücksichtigt und in Abhängigkeiten von JarClassLoaders delegiert ({@see JarfileAttributes})<br>
 * Es wird Lazy-Loading verwendet, wenn die Ressource bzw. Klasse dies zu läst. 
 */
class JarClassLoader extends AppClassLoader implements IAppClassLoaderInternal {	 
    /**
     * debug flag
     */
    private static boolean debug = Boolean.getBoolean("JarClassLoader.debug");

    /**
     * CVS revision
     */
    public final static String cvs_revision = "$Revision: 4.0.2.12 $";

    /**
     * CVS date
     */
    public final static String cvs_date = "$Date: 2015-05-13 08:29:26 $";     
    
     
    /**
     * line separator
     */
    private static final String lineSeparator = System.getProperty("line.separator", "\n");

    /**
     * idCounter, only for debugging
     */
    private static int idCounter = 0;

    static {
        // Registration lets getClassLoadingLock hand out one lock object per class or resource
        // name. If it fails, that method returns this loader itself, so every locked section below
        // runs one at a time. Registration succeeds only if the superclass registered as well.
        if (!ClassLoader.registerAsParallelCapable()) {
            if (debug) {
                System.out.println("Failed to register as parallel capable");
            }
        }
    }

    /**
     * Cache with file contents
     */
    private final Map<String,byte[]> dataCache; 
    
    /**
     * associated target file 
     */
    private final File targetFile;
    /**
     * relative path within context
     */
    private final String relativePath;


    
    /**
     * File that was loaded. If the file changed since, it is reopened  
     */
    private JarFile jarFile;
    
    /**
     * Lastmodified-Timestamp when jarFile was loaded
     */
    private long lastFileTimestamp;

    /**
     * depending ressources, as from META-INF/Dependencies (NOTE: jar-Class-Path-Entries are included)
     */
    private final String dependenciesFiles[];
    /**
     * Array with version-numbers of required dependencies, or null
     */
    private final _VersionNr dependenciesVersions[];
    /**
     * Array with classLoader of dependending files
     */
    private final IAppClassLoaderInternal dependencies[];
    /**
     * Array describing if dependency is hard (listed in Dependencies)
     */
    private final boolean[] bHardDependencies;


    /**
     * Klassen, die schon geladen wurden, Cache 
     */
    private final Map<String,Class<?>> classCache = new ConcurrentHashMap<String, Class<?>>();  

    /**
     * Locks of findClassLocal, one per class name. Other loaders call findClassLocal while holding
     * their own class loading lock, so it does not take this loader's one.
     */
    private final Map<String,Object> localLocks = new ConcurrentHashMap<String, Object>();
  
    
    /**
     * id für Debugzwecke
     */
    private final int id = idCounter++;
    /**
     * parent-classloader, in prioisierter Folge
     */
    private List<ClassLoader> parents = new CopyOnWriteArrayList<ClassLoader>();
    /**
     * Version of this implementation (from manifest)
     */
    private _VersionNr vImplVersion = null;
    
    private final JarClassLoaderReference myReference; 
    
    // Package attributes passed to definePackage 
    
    /**
     * Specification-Title, Jar-Package attribute
     */
    private String specTitle = null;
    /**
     * Specification-Version, Jar-Package attribute
     */
    private String specVersion = null;
    /**
     * Specification-Vendor, Jar-Package attribute
     */
    private String specVendor = null;
    /**
     * Implementation-Title, Jar-Package attribute
     */
    private String implTitle = null;
    /**
     * Implementation-Version, Jar-Package attribute
     */
    private String implVersion = null;
    /**
     * Implementation-Vendor, Jar-Package attribute
     */
    private String implVendor = null;
    /**
     * Seal-Base, Jar-Package attribute
     */
    private URL sealBase = null;

    /**
     * Names currently processed by findResources() --> prevents loops caused by Jar-Files which reference each other   
     */
    private final Set<String> currentFindRessources = new TreeSet<String>();

    /**
     * Instantiates a new jar class loader.
     *
     * @param ctx the App-Loader-Context
     * @param parent Parent classloader 
     * @param targetFile the associated file (will be loaded)
     * @param relativePath relative path as of context
     * @param reference Reference object for selecting appropriate class-loader depending on current parent class loader 
     * @param inMemory true if the ressources of this jar should kept in memory  
     * @throws IOException if jarFile could not be opened 
     */
    JarClassLoader(IAppLoaderContext ctx, ClassLoader parent, File targetFile, String relativePath, JarClassLoaderReference reference, boolean inMemory) throws IOException {
        super(ctx, parent);
        this.targetFile=targetFile;
        this.relativePath=relativePath;


        File loadFile=targetFile;
        debug("initialize");
        this.myReference=reference;
        reference.setClassLoader(this);
        
        jarFile=new JarFile(loadFile, true, JarFile.OPEN_READ);
        // getCheckJarfile compares against this timestamp to decide whether to reopen the file.
        lastFileTimestamp=loadFile.lastModified();
        
        try {
            String tmpDependenciesFiles[]=null;
            _VersionNr tmpDependenciesVersions[]=null;
            IAppClassLoaderInternal tmpDependencies[]=null;
            boolean bTmpHardDependencies[]=null;
            
            JarfileAttributes jarAtts=new JarfileAttributes(targetFile, jarFile, debug);
            
            this.vImplVersion=jarAtts.implVersion;
            
            if(!jarAtts.cClassPath.isEmpty()){
                // Class-Path entries become dependencies
                
            	List<String> subFiles = new ArrayList<String>();

                Collection<String> existingSubFiles=new ArrayList<String>();
                // Each Class-Path entry becomes a dependency slot whether or not the file exists
                // next to this jar. Missing ones only show up through checkDependencies, and only
                // if they are hard. An entry whose processing throws is dropped.
                for (Iterator<String> it = jarAtts.cClassPath.iterator(); it.hasNext(); ) {
                	try {
                        String path = it.next();
                        File subFile = new File(targetFile.getParent(), path);
	                    if(subFile.exists() && subFile.isFile()){
	                    	existingSubFiles.add(path);
	                    }
                    	subFiles.add(path);
                	}catch (Exception e) {}
                }

                tmpDependenciesFiles=new String[subFiles.size()];
                tmpDependenciesVersions=new _VersionNr[tmpDependenciesFiles.length];
                tmpDependencies=new IAppClassLoaderInternal[tmpDependenciesFiles.length];
                bTmpHardDependencies=new boolean[tmpDependenciesFiles.length];

                for (int i=0;i<tmpDependenciesFiles.length;i++) {
                    String path=subFiles.get(i);
                    // The version and the hard flag are looked up by the entry exactly as written
                    // in Class-Path, before "../" is resolved. The keys in META-INF/dependencies
                    // must use that spelling.
                    String dep=jarAtts.depProp.getProperty(path);
                    if (dep!=null) {
                        tmpDependenciesVersions[i]=new _VersionNr(dep);
                    }
                    // Relativzeichen auflösen
                    String absRelPath=path;
                    // Resolves the entry against the directory of relativePath. Example:
                    // relativePath "lib/a/x.jar" and entry "../b/y.jar" give base "lib/a", then
                    // "lib" after one "../", and the result "lib/b/y.jar".
                    String targetPathBase=relativePath;
                    int lastSlash=targetPathBase.lastIndexOf('/');
                    // A relativePath without a slash, or with its only slash at index 0, yields no
                    // base, and the entry is used after stripping "../". Surplus "../" are
                    // dropped: relativePath "x.jar" with "../../y.jar" gives "y.jar".
                    targetPathBase=(lastSlash>0 ? targetPathBase.substring(0, lastSlash) : null);  
                    // run through absRelPath, count relative entries
                    while (absRelPath.startsWith("../")) {
                        absRelPath=absRelPath.substring(3);
                        
                        // Remove from targetPathBase
                        if (targetPathBase!=null) {
	                        lastSlash=targetPathBase.lastIndexOf('/');
	                        targetPathBase=(lastSlash>0 ? targetPathBase.substring(0, lastSlash) : null);  
                        }
                     }  
                    
                    tmpDependenciesFiles[i]=(targetPathBase!=null ? targetPathBase+'/'+absRelPath : absRelPath);  
                    bTmpHardDependencies[i]=jarAtts.hardDependencies.contains(path);
                }
            }
            
            // From here on all four arrays are non-null and of equal length. Without Class-Path
            // entries they are empty.
            dependenciesFiles=(tmpDependenciesFiles==null ? new String[0] : tmpDependenciesFiles);
            dependenciesVersions=(tmpDependenciesVersions==null ? new _VersionNr[dependenciesFiles.length] : tmpDependenciesVersions);
            // Slots stay null until checkGetDepClassLoader creates the loader on first use.
            dependencies=(tmpDependencies==null ? new IAppClassLoaderInternal[0] : tmpDependencies);
            bHardDependencies=(bTmpHardDependencies!=null ? bTmpHardDependencies : new boolean[dependencies.length]);
            // dependencies und bHardDependencies koennen nicht null werden
            
            if (inMemory) {
            	// In memory mode every entry is read up front and the jar is closed in the finally
            	// block. Later lookups never touch the file.
            	dataCache = new ConcurrentHashMap<String, byte[]>();
            	for (Enumeration<JarEntry> en=jarFile.entries(); en.hasMoreElements(); ) {
                    JarEntry entry=en.nextElement();
                    // Read until the buffer is full or the stream ends
                    InputStream is = jarFile.getInputStream(entry);
                    byte[] buffer = new byte[(int) entry.getSize()];
                    int l = 0;
                    int len = 0;
                    // Reads until read returns 0 or -1. A zero-length entry ends the loop at once.
                    while ((l = is.read(buffer, len, buffer.length - len)) > 0) {
                        len += l;
                    }
                    String className=entry.getName();
                    // Directory entries are not cached, only used to define their package.
                    // findResource therefore reports directory names as not found in this mode.
                    if (className.endsWith("/")) {
                        // Directory entry: define the package
                        String packageName = className.substring(0, className.length()-1).replace('/', '.');
                        // definePackage throws IllegalArgumentException for a package that is
                        // already defined, hence the check.
                        if (getPackage(packageName) == null) {
                            if (debug) {
                                debug("Define package "+packageName);
                            }
                            definePackage(packageName, specTitle, specVersion, specVendor, implTitle, implVersion, implVendor, sealBase);
                        }
                    }else dataCache.put(className, buffer);
                }
        	}else {
        		dataCache = null;
        	}
        }finally {
            // Without inMemory the jar stays open so getCheckJarfile can serve lazy reads.
            if (inMemory) {
                jarFile.close();
            }
        }
    }


    /**
     * Instantiates a new jar class loader.
     *
     * @param jarFile the jar file
     * @param relativePath the relative path
     * @throws IOException if the jar file could not be opened 
     */
    JarClassLoader(File jarFile, String relativePath) throws IOException {
       // Uses the loader of this class both for the context and as parent.
       this(new AppLoaderContext(JarClassLoader.class.getClassLoader()), JarClassLoader.class.getClassLoader(), jarFile, relativePath); 
    }


    /**
     * Instantiates a new jar class loader.
     *
     * @param ctx the loader-context
     * @param parent the parent classloader
     * @param jarFile the jar file
     * @param relativePath the relative path
     * @throws IOException if the jar file could not be opened 
     */
    JarClassLoader(IAppLoaderContext ctx, ClassLoader parent, File jarFile, String relativePath) throws IOException {
       // Defaults to in-memory mode with a new reference.
       this(ctx, parent, jarFile, relativePath, new JarClassLoaderReference(ctx, parent, jarFile, relativePath), true); 
    }
    

    /**
     * Instantiates a new jar class loader.
     *
     * @param ctx the loader-context
     * @param parent the parent classloader
     * @param jarFile the jar file
     * @param relativePath the relative path
     * @param inMemory true if the ressources of this jar should kept in memory
     */
    JarClassLoader(IAppLoaderContext ctx, ClassLoader parent, File jarFile, String relativePath, boolean inMemory) throws IOException {
       this(ctx, parent, jarFile, relativePath, new JarClassLoaderReference(ctx, parent, jarFile, relativePath), inMemory); 
    }
    
    /**
     * Instantiates a new jar class loader.
     *
     * @param ctx the loader-context
     * @param parent the parent classloader
     * @param jarFile the jar file
     * @param relativePath the relative path
     * @param reference Reference object for selecting appropriate class-loader depending on current parent class loader 
     * @throws IOException if the jar file could not be opened 
     */
    JarClassLoader(IAppLoaderContext ctx, ClassLoader parent, File jarFile, String relativePath, JarClassLoaderReference reference) throws IOException {
        this(ctx, parent, jarFile, relativePath, reference, true); 
    }

    @Override
    protected void finalize() {
        debug("finalize");
    }


    /**
     * Debug.<br>
     * Nutzt Debugflag, optimiert
     * @param message the message for debugging
     */
    private void debug(String message) {
        if (debug) {
            System.out.println("JarClassLoader("+targetFile.getName()+").debug "+message);
        }
    }
    
    
    /**
     * Gets the reference (for creating dependencies). 
     * @return the reference
     */
    @Override
    public ClassLoaderReference getReference(){
        return myReference;
    }
    
    /**
     * addParent.<br>
     * Adds a further parent class loader, consulted after the dependencies
     */
    @Override
    public void _addParent(ClassLoader newParent){
    	parents.add(newParent);
    }
    
    private JarFile getCheckJarfile() {
    	// Any change of the modification time reopens the jar, whether the file is older or newer.
    	// If reopening fails, jarFile stays null but the new timestamp is kept, so there is no
    	// retry until the file changes again. If the file is gone, the timestamp is left as is and
    	// the check repeats on every call.
    	long lastMod = targetFile.lastModified();
        if (lastMod!=lastFileTimestamp) {
	        // Refresh Jarfile
	        if (jarFile!=null) {
	            try {
	                jarFile.close();
	            }catch (IOException ign) {}
	            jarFile=null; // just for save if exception occurs 
	        }
	        if (targetFile.exists()){
		        try {
		        	jarFile=new JarFile(targetFile);
		        }catch (IOException e) {
		            e.printStackTrace();
		        }finally {
		        	lastFileTimestamp = targetFile.lastModified();
		        }
	        }
        }
        return jarFile;
    }

    private byte[] getCacheData(String name, boolean remove) {
    	// With the cache, remove=true drops the bytes once read. Class bytes are read that way, so
    	// after a class is defined its ".class" entry is no longer found as a resource.
    	if (dataCache!=null) return remove ? dataCache.remove(name) : dataCache.get(name);
    	else {
    		// Without the cache each call reads the entry from the file anew. A missing entry or
    		// an IOException yields null.
    		synchronized (getClassLoadingLock(name)) {
    			JarFile jarFile=getCheckJarfile();
    			if(jarFile!=null){
    				ZipEntry entry = jarFile.getEntry(name);
    				if (entry!=null) {
    					try {
    						InputStream in = jarFile.getInputStream(entry);
    						byte[] data = new byte[(int) entry.getSize()];
    						int len,pos = 0;
    						while ((len = in.read(data, pos, data.length-pos)) > 0) {
    							pos += len;
    						}
    						in.close();
    						return data;
    					}catch(IOException ign){}
    				}
    			}
    			return null;
    		}
    	}
    }

    /**
     * Looks only into this jar, with no delegation. Other loaders call it for their dependencies.
     */
    @Override
    public InputStream getResourceAsStreamLocal(String name) {
    	synchronized (getClassLoadingLock(name)) { 
			byte[] data=getCacheData(name,false);
			if(data!=null)return new ByteArrayInputStream(data);
			else return null; 
		}
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        if(debug) debug("getResourceAsStream("+name+")");
        InputStream is;
        // Order: parent, this jar, each dependency's own content (not its dependencies), then the
        // added parents.
        is=getParent().getResourceAsStream(name);
        if (is!=null) return is;
        is=getResourceAsStreamLocal(name);
        if (is!=null) return is;

        IAppClassLoader loader;
        for (int iDep=0; iDep<dependencies.length; iDep++) {
            loader=checkGetDepClassLoader(iDep, true);
            if (loader!=null) {
                is=loader.getResourceAsStreamLocal(name);
                if (is!=null) return is;
            }
        }
        
        for (int iParent=0;iParent<parents.size();iParent++) {
            ClassLoader parent=parents.get(iParent);
            if (parent!=null) {
                // An invalid AppClassLoader parent is set to null rather than removed, so the loop
                // indices stay valid. Null slots are skipped from then on.
                if (parent instanceof AppClassLoader ? ((AppClassLoader)parent).isValid() : true) {
                	is=parent.getResourceAsStream(name);
	                if (is!=null) return is;
	            }else parents.set(iParent, null);
            }
        }
        
        // Ist halt nicht vorhanden ...
        return null;
    }

    /**
     * Returns dependend classloader, or null if it could not be created.
     * @param iDep currentDependencies-Index
     * @param set store a newly created classloader in the dependencies
     * @return the dep class loader
     */
    private IAppClassLoaderInternal checkGetDepClassLoader(int iDep, boolean set) {
        // A loader that could not be created is not stored, so the next call tries again. With set
        // false a new loader is only returned, not kept.
        if (dependencies[iDep]==null) {
            try {
            	IAppClassLoaderInternal newCl = (IAppClassLoaderInternal) ctx.getClassLoader2(dependenciesFiles[iDep], this);
                if(set)dependencies[iDep]=newCl;
                return newCl;
            }catch (IOException ign) {
                return null;
            }
        }else return dependencies[iDep];
    }

    /**
     * Returns the class from the cache or defines it from the local data of this jar.<br>
     * Also called by other class loaders of this context for their dependencies.
     * @param className the class name
     * @return the Class, or null if not contained in this jar
     * @see ClassLoader#findClass
     */
    @Override
    public Class<?> findClassLocal(String className) {
      synchronized (localLocks.computeIfAbsent(className, k -> new Object())) {
     	// The cache must come first. In memory mode the class bytes are removed on the first read,
     	// so a second call would find no bytes.
     	Class<?> c=classCache.get(className);
		if(c!=null)return c;
				
    	byte[] buffer=getCacheData(className.replace('.', '/')+".class", true);
				
		if(buffer!=null){
		    try {
	            // Define the package once if not yet defined
	            int lastDot=className.lastIndexOf('.');
	            if (lastDot>0) {
                String packageName=className.substring(0,lastDot).replace('/', '.');
                if (getPackage(packageName)==null) {
                	if(debug) debug("Define package "+packageName);
                	definePackage(packageName, specTitle, specVersion, specVendor, implTitle, implVersion, implVendor, sealBase);
                }
	            }
	        }catch (ClassFormatError e) {
	            throw new ClassFormatError("Class "+className+" in "+relativePath+", "+buffer.length+" bytes");
	        }
		}
		
		if(buffer!=null){
			if(debug) debug("loading class "+className);
	        // defineClass throws LinkageError if this loader already defined the name. The
	        // classCache check above keeps this to the first definition.
	        c=super.defineClass(className, buffer, 0, buffer.length);
			if(c!=null){
				// putIfAbsent keeps an earlier entry if one exists.
				classCache.putIfAbsent(className, c);
				return c;
			}
			if(debug) System.err.println("could not found class "+className);
	    }
		return null;
      }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {        
    	// Reached from loadClass after the parent chain failed. This jar, the dependencies' own
    	// classes and the added parents are then tried in that order.
    	synchronized (getClassLoadingLock(name)) {
      	  	if(debug) debug("findClass("+name+"), HashCode: "+name.hashCode());
      	  	Class<?> ret = findClassLocal(name); if (ret!=null) return ret;
    		
    		IAppClassLoaderInternal loader;

    		for (int iDep=0; iDep<dependencies.length; iDep++) {
    			loader=checkGetDepClassLoader(iDep,true);
    			if (loader!=null) {
    				ret = loader.findClassLocal(name); if (ret!=null) return ret;
    			}
    		}

    		for (int iParent=0;iParent<parents.size();iParent++) {
    			ClassLoader parent=parents.get(iParent);
    			if (parent!=null) {
    				try{
    					// A ClassNotFoundException from one added parent only moves the search on
    					// to the next one.
    					ret = parent.loadClass(name);
    				}catch (ClassNotFoundException e){}
    				if(ret != null)return ret;
    			}

    		}

    		// Ist halt nicht vorhanden ...
    		throw new ClassNotFoundException(name);
		}
    }

    /**
     * Gibt die Implementierungsversion dieses Jarfiles zurück, oder null 
     * @return die Implementierungsversion dieses Jarfiles zurück, oder null
     */
	@Override
	public _VersionNr getVersion() {
		return vImplVersion;
	}

	/**
	 * Returns the path of a dependency as shown in messages
	 * @param file file to retrieve the path from 
	 * @return the path used in messages 
	 */
	private static String getAbsolutePath(String file) {
		return file;
	}

	
    
	/**
	 * Check if all dependencies in Jar-Files are satisfied.
	 * If not, error message contain problems.  
	 * @return null if all dependencies are satisfied, error message otherwise.
	 */
	@Override
	protected String checkDependencies() {
        // Each problem adds one line ending in lineSeparator. A found version comparing lower than
        // the required one is reported as too old; an equal version passes.
        StringBuilder ret = new StringBuilder();
        // Only hard dependencies are checked; newly created loaders are not stored
        for (int iDep=0; iDep<dependencies.length; iDep++){
        	if (bHardDependencies[iDep]) {
        		IAppClassLoaderInternal cl = checkGetDepClassLoader(iDep,false);
        		if (cl==null) ret.append("Dependend library "+getAbsolutePath(dependenciesFiles[iDep])+" not found"+lineSeparator);
            	else if (dependenciesVersions[iDep]!=null) {
                    _VersionNr depVer=cl.getVersion();
                    if (depVer==null) ret.append("Dependend library "+getAbsolutePath(dependenciesFiles[iDep])
                   			+" had no version"+lineSeparator);
                    else if (depVer.compareTo(dependenciesVersions[iDep])<0) {
                		ret.append("Dependend library "+getAbsolutePath(dependenciesFiles[iDep])
                			+" version "+depVer+" is too old, version "+dependenciesVersions[iDep]+" required"+lineSeparator);
                	}
            	}
        	} 
        }
        
        // null, not an empty string, means all hard dependencies are satisfied.
        if(ret.length()<=0)return null;
        return ret.toString();
    }
	
	@Override
	public String toString() {
	    return "JarClassLoader "+id+" "+relativePath;
	}

	
    @SuppressWarnings("javadoc")
	@Override
    public Enumeration<URL> findResources(String name) throws IOException {
    	// Guards against jars that list each other as dependencies. A name already being searched
    	// returns null, which the loop below treats as no results. Entries are kept per thread,
    	// so a concurrent search for the same name in another thread is not affected.
    	String key=Thread.currentThread().getId()+":"+name;
    	synchronized (currentFindRessources) {
    		if (currentFindRessources.contains(key)) return null;
    		currentFindRessources.add(key);
    	}
    	// The finally block removes the name, so later searches work even after an exception.
    	try {
	        if (debug) debug("find resources "+name);
	        List<URL> v=new ArrayList<URL>();
	        // This jar's URL comes first, then those of the dependencies, recursively. Parent
	        // resources are not part of this list.
	        URL u=findResource(name);
	        if (u!=null) v.add(u);
	        IAppClassLoaderInternal loader;
	        for (int iDep=0; iDep<dependencies.length; iDep++) {
	            loader=checkGetDepClassLoader(iDep,true);
	            if (loader!=null) {
					Enumeration<URL> en=loader.findResources(name);
					if (en!=null) while (en.hasMoreElements()) {
						v.add(en.nextElement());
					}
	            }
	        }
	        return Collections.enumeration(v);
    	}finally {
    		synchronized (currentFindRessources) {
    			currentFindRessources.remove(key);
    		}
    	}
    }

    @SuppressWarnings("javadoc")
    @Override
    protected URL findResource(String name) {
    	synchronized (getClassLoadingLock(name)) {
    		boolean found=false;
    	    // In memory mode existence is decided from the cache, so removed class bytes and
    	    // directory names are not found.
    	    if(dataCache!=null) {
    	    	if (dataCache.containsKey(name))found=true;
    	    } else {
    	    	JarFile jarFile=getCheckJarfile();
    	    	if(jarFile!=null){
    	    		if (jarFile.getEntry(name)!=null)found=true;
    	    	}
    	    }
    	    
        	if (found) {
                try {
                	// Backslashes become slashes for Windows paths. Example: "C:\apps\x.jar" with
                	// "a/b.txt" gives "jar:file:C:/apps/x.jar!/a/b.txt".
                	URL ret = new URL("jar:file:"+targetFile.getAbsolutePath().replace('\\', '/')+"!/"+name);
                	if(debug) debug("find resource "+name+" -> "+ret.toString());
                    return ret;
                }catch (Throwable t) {
                    t.printStackTrace();
                }
        	}else if(debug) debug("find resource "+name+": not found");
            // Reached when the name is missing or the URL could not be built.
            return super.findResource(name);
    	}
    }
    
}
