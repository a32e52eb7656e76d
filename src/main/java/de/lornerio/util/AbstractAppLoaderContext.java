/*
 * Caches one application class loader per relative jar path and hands it out, leaving existence
 * checks, loader creation and the base URL to subclasses. getUrlsClassLoader prefills the cache
 * with one shared URL loader for a set of jars, while getClassLoader creates loaders lazily, skips
 * masked paths and records missing ones as null.
 */
package de.lornerio.util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({ "deprecation" })
abstract class AbstractAppLoaderContext implements IAppLoaderContext
{
	public static final boolean debug=Boolean.getBoolean("Apploader.debug");
	
	private final Map<String,IAppClassLoaderInternal> jarClassLoaders=new HashMap<String,IAppClassLoaderInternal>(64);
	// Paths starting with this prefix, built with the platform separator, get a loader created
	// with caching off.
	private final String NO_CACHE_DIR="3rd"+File.separatorChar;
	// Relative paths starting with this prefix are treated as absent, so requesting them ends in
	// LibraryNotFoundException.
	private String MASKED_DIR=null;
	
	protected abstract boolean exists(String relPath);
	
	protected abstract IAppClassLoaderInternal newClassLoader(String relPath, boolean cached) throws IOException;
	

	protected abstract URL getLibBaseURL() throws MalformedURLException;
	
	protected AbstractAppLoaderContext()
	{
		MASKED_DIR=AppLoaderUtil.getJarPathForIgnore();
		if(debug)
			System.out.println("MASKED_DIR: "+MASKED_DIR);
		ContextTool.registerContext(getClass().getClassLoader(), this);
	}
	@Override
	public IAppClassLoader getClassLoader2(String relativePath, ClassLoader parent) throws IOException
	{
		return getClassLoader(relativePath, parent, null);
	}
	
	protected IAppClassLoader urlsClassLoader=null;
	
	IAppClassLoader getUrlsClassLoader(String[] relPaths) throws MalformedURLException
	{
		URL baseURL=getLibBaseURL();
		if(debug)
			System.out.println("Base-URL: "+baseURL);
		URL[] urls=new URL[relPaths.length];
		for(int i=0;i<relPaths.length;i++)
		{
			urls[i]=new URL(baseURL, relPaths[i]);
			if(debug)
				System.out.println("Jar: "+urls[i]);
		}
		UrlAppClassLoader ret=new UrlAppClassLoader(this, urls);
		// Prefilling the map lets getClassLoader return these entries for the same paths instead
		// of building separate loaders.
		for(int i=0;i<relPaths.length;i++)
			jarClassLoaders.put(relPaths[i], new ResourceUrlClassLoader(ret, urls[i]));
		urlsClassLoader=ret;
		return ret;
	}
	
	public IAppClassLoader getClassLoader(String relPath, ClassLoader parent, _VersionNr minVersion) throws IOException
	{
		IAppClassLoaderInternal ret=jarClassLoaders.get(relPath);
		if(relPath.contains("../"))
			throw new RuntimeException();
		if(ret==null)
		{
			// A null entry marks a library already found missing: the first request throws
			// LibraryNotFoundException, and later requests for the same path return null.
			if(jarClassLoaders.containsKey(relPath))
				return null;
			
			if(debug)
				System.out.println("before MASKED_DIR check: "+relPath+" : "+(MASKED_DIR!=null&&relPath.startsWith(MASKED_DIR)));
			if( MASKED_DIR!=null&&relPath.startsWith(MASKED_DIR))
			{
				if(debug)
					System.out.println("Skip masked "+relPath+(minVersion!=null?" req. version: "+minVersion.versionNr:""));
			}
			else if(exists(relPath))
			{
				if(debug)
					System.out.println("Load "+relPath+(minVersion!=null?" req. version: "+minVersion.versionNr:""));
				boolean noCache=relPath.startsWith(NO_CACHE_DIR);
				ret=newClassLoader(relPath, !noCache);
			}
			else
			{
				if(debug)
					System.out.println("Skip missing "+relPath+(minVersion!=null?" req. version: "+minVersion.versionNr:""));
			}
			// A version below the minimum only prints a message; for example, required 2.0 and
			// found 1.5 still returns the loader.
			if(ret!=null&&minVersion!=null)
			{
				_VersionNr ver=ret.getVersion();
				if(ver!=null)
				{
					if(minVersion.compareTo(ver)>0)
					{
						String msg="Found Version "+ver.versionNr+" of library "+relPath+", reqired Version is "+minVersion.versionNr;
						System.out.println(msg);
					}
				}
			}
			if(debug&&ret!=null)
				System.out.println("found "+relPath+(ret.getVersion()!=null?" version "+ret.getVersion().versionNr:""));
			jarClassLoaders.put(relPath, ret);
			if(ret==null)
				throw new LibraryNotFoundException("Library not found: "+relPath);
			// The parent is attached only when the loader is first created; cache hits ignore the
			// parent argument.
			ret._addParent(parent);
		}
		return ret;
	}
	
}
