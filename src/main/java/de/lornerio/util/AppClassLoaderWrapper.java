/*
 * Presents any IAppClassLoader as an AppClassLoader by forwarding context, resource and class
 * lookups to it, while reference, parent and version calls do nothing or return null.
 */
package de.lornerio.util;

import java.io.InputStream;

class AppClassLoaderWrapper extends AppClassLoader 
{
	private final IAppClassLoader cl;
	
	protected AppClassLoaderWrapper(IAppClassLoader cl)
	{
		// The parent is the loader that defined the wrapped object's class, not the wrapped loader
		// itself.
		super(cl.getContext2(), cl.getClass().getClassLoader());
		this.cl=cl;
	}

	@Override
	public IAppLoaderContext getContext2()
	{
		return cl.getContext2();
	}

	@Override
	public InputStream getResourceAsStream(String name)
	{
		return cl.getResourceAsStream(name);
	}

	@Override
	public InputStream getResourceAsStreamLocal(String name)
	{
		return cl.getResourceAsStreamLocal(name);
	}

	@Override
	public Class<?> findClassLocal(String name) throws ClassNotFoundException
	{
		return cl.findClassLocal(name);
	}

	@Override
	public Class<?> loadClass(String name) throws ClassNotFoundException
	{
		return cl.loadClass(name);
	}
	
	@Override
	public ClassLoaderReference getReference()
	{
		return null;
	}
	
	@Override
	protected void _addParent(ClassLoader parent)
	{
	}
	
	@Override
	protected _VersionNr getVersion()
	{
		return null;
	}
}
