/*
 * Base class loader for application jars that holds the loading context and a validity flag,
 * leaving reference, parent and version handling to subclasses.
 */
package de.lornerio.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

@SuppressWarnings("deprecation")
public abstract class AppClassLoader extends ClassLoader implements IAppClassLoader
{
	static
	{
		// Only this class is registered; each subclass must call registerAsParallelCapable itself
		// to load in parallel.
		registerAsParallelCapable();
	}
	private static boolean debug=Boolean.getBoolean("Apploader.debug");

	public final String cvs_revision="$Revision: 4.0.2.2 $";
	public final String cvs_date="$Date: 2012-05-16 10:28:43 $";

	private boolean isValid=true;

	protected final IAppLoaderContext ctx;
	
	protected AppClassLoader(IAppLoaderContext ctx, ClassLoader parent)
	{
		super(parent);
		this.ctx=ctx;
	}
	
	@Override
	protected Enumeration<URL> findResources(String name) throws IOException 
	{
		if(debug)
			System.out.println("in AppClassLoader: find resources "+name);
		return super.findResources(name);
	}

	@Deprecated
	public AppLoaderContext getContext()
	{
		// Throws ClassCastException when the context is not an AppLoaderContext.
		return (AppLoaderContext)ctx;
	}
	
	@Override
	public IAppLoaderContext getContext2()
	{
		return ctx;
	}
	

	protected boolean isValid()
	{
		return isValid;
	}

	/**
	 * Nothing here sets the flag back to true.
	 */
	protected void invalidate()
	{
		this.isValid=false;
	}
	@Deprecated
	abstract public ClassLoaderReference getReference();

	
	@Deprecated
	abstract protected void _addParent(ClassLoader parent);

	@Deprecated
	abstract protected _VersionNr getVersion();

	@Deprecated
	protected String checkDependencies()
	{
		return null;
	}
	
	@Deprecated
	public InputStream getResourceAsStreamLocal(String name)
	{
		return getResourceAsStream(name);
	}
	
	@Deprecated
	public Class findClassLocal(String name) throws ClassNotFoundException
	{
		// Calls findClass directly, so the lookup stays in this loader and skips parent
		// delegation.
		return findClass(name);
	}
}
