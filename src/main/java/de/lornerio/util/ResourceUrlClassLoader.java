/*
 * Exposes one zip-format URL as a resource source for a UrlAppClassLoader. Class loading, resource
 * enumeration and the context all come from that loader. Resource reads rescan the archive from
 * the URL on every call.
 */
package de.lornerio.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ResourceUrlClassLoader extends ClassLoader implements IAppClassLoaderInternal
{
   private final UrlAppClassLoader parent;
   private final URL url;

   ResourceUrlClassLoader(final UrlAppClassLoader parent, final URL url)
   {
      super(parent);
      this.parent = parent;
      this.url = url;
   }

   @Override
   public IAppLoaderContext getContext2()
   {
      return parent.getContext2();
   }

   /**
    * Opens the URL anew and walks the entries in order. On a name match it returns the zip stream
    * itself, positioned at that entry, so reading it yields the entry's bytes and the caller must
    * close it. If no entry matches or any IOException occurs, the result is null.
    */
   @Override
   public InputStream getResourceAsStreamLocal(final String name)
   {
      try
      {
         final InputStream fileStream = url.openStream();
         if (fileStream != null)
         {
            final ZipInputStream zis = new ZipInputStream(fileStream);
            try
            {
               ZipEntry entry;
               while ((entry = zis.getNextEntry()) != null)
               {
                  if (entry.getName().equals(name))
                     return zis;
               }
            }
            catch (final IOException e)
            {
               zis.close();
               throw e;
            }
            zis.close();
         }
         return null;
      }
      catch (final IOException e)
      {
         return null;
      }
   }

   @Override
   public Class<?> findClassLocal(final String name) throws ClassNotFoundException
   {
      // Class lookups never read the archive here; they go entirely to the parent.
      return parent.findClassLocal(name);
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

   @Override
   public InputStream getResourceAsStream(final String name)
   {
      // The archive is searched first and the parent's full lookup second.
      final InputStream ret = getResourceAsStreamLocal(name);
      return ret != null ? ret : parent.getResourceAsStream(name);
   }

   @Override
   public Class<?> loadClass(final String name) throws ClassNotFoundException
   {
      return parent.loadClass(name);
   }

   @Override
   public Enumeration<URL> findResources(final String name) throws IOException
   {
      return parent.findResources(name);
   }
}
