/*
 * Package-private extension of IAppClassLoader adding a version, resource enumeration and a method
 * taking another ClassLoader.
 */
package de.lornerio.util;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

interface IAppClassLoaderInternal extends IAppClassLoader {
	_VersionNr getVersion();
	Enumeration<URL> findResources(String resourceName) throws IOException;
	void _addParent(ClassLoader p);
}
