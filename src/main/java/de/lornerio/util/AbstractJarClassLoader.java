/*
 * Base for jar-backed application loaders whose getReference always returns null.
 */
package de.lornerio.util;

abstract class AbstractJarClassLoader extends AppClassLoader
{
	protected AbstractJarClassLoader(AppLoaderContext ctx, ClassLoader parent)
	{
		super(ctx, parent);
	}


	public ClassLoaderReference getReference()
	{
		return null;
	}


}
