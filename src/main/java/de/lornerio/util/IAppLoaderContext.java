/*
 * Public context contract that AppLoaderContext implements over its library directory; ContextTool
 * returns it per loader.
 */
package de.lornerio.util;

import java.io.IOException;

public interface IAppLoaderContext {
	IAppClassLoader getClassLoader2(String relPath, ClassLoader parent) throws IOException;
	String[] listLibs(String relativeDir, String filenameFilter);
	IAppClassLoader getFilesClassLoader(String[] names, ClassLoader parent);
}
