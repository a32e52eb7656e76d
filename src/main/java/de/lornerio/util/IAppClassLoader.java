/*
 * Class loader contract that ContextTool uses to read a loader's context, alongside resource
 * stream and class lookups.
 */
package de.lornerio.util;

import java.io.InputStream;

public interface IAppClassLoader {
	IAppLoaderContext getContext2();

	InputStream getResourceAsStream(String name);
	InputStream getResourceAsStreamLocal(String name);
	
	Class<?> findClassLocal(String name) throws ClassNotFoundException;

	public Class<?> loadClass(String name) throws ClassNotFoundException;
}
