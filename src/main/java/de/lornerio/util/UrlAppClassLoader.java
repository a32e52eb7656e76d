/*
 * URLClassLoader over the given URLs with the default parent, adapting the app loader interface
 * and returning the context it was built with.
 */
package de.lornerio.util;

import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

class UrlAppClassLoader extends URLClassLoader implements IAppClassLoader, IAppClassLoaderInternal
{
   private final IAppLoaderContext appCtx;

   UrlAppClassLoader(final IAppLoaderContext appCtx, final URL[] urls)
   {
      super(urls);
      this.appCtx = appCtx;
   }

   @Override
   public IAppLoaderContext getContext2()
   {
      return appCtx;
   }

   @Override
   public InputStream getResourceAsStreamLocal(final String name)
   {
      // Uses normal parent-first delegation, so it can return resources from outside these URLs.
      return getResourceAsStream(name);
   }

   @Override
   public Class<?> findClassLocal(final String name) throws ClassNotFoundException
   {
      // Searches only these URLs and throws ClassNotFoundException instead of returning null.
      return findClass(name);
   }

   @Override
   public _VersionNr getVersion()
   {
      return null;
   }

   @Override
   public void _addParent(final ClassLoader parent)
   {
   }

}
