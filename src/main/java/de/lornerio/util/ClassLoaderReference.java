/*
 * Caches an application class loader behind a weak reference, creating it through the subclass's
 * createLoadAppLoader when none is held or the old one has been collected.
 */
package de.lornerio.util;

import java.lang.ref.WeakReference;

abstract class ClassLoaderReference {
	private static boolean debug = Boolean.getBoolean("ClassLoaderReference.debug");
	
	private WeakReference<IAppClassLoader> appLoaderReference;

	/*
	 * Returns AppClassLoader
	 */
	public synchronized IAppClassLoader getAppLoader() {
		IAppClassLoader loader = null;
		if (appLoaderReference != null) {
			loader = appLoaderReference.get();
		}
		// A null result is not cached, so the next call tries to create the loader again.
		if (loader == null) {
			loader = createLoadAppLoader();

			if (loader != null) {
				if (debug)
					System.out.println("ClassLoaderReference " + getName() + " loaded");
				appLoaderReference = new WeakReference<IAppClassLoader>(loader);
			} else {
				if (debug)
					System.out.println("ClassLoaderReference " + getName() + " not loaded");
			}
		}
		return loader;
	}

	protected synchronized void _setClassLoader(IAppClassLoader loader) {
		appLoaderReference = new WeakReference<IAppClassLoader>(loader);
	}

	protected abstract String getName();
	
	protected abstract IAppClassLoader createLoadAppLoader();
}
