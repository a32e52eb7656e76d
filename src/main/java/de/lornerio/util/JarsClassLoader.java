/*
 * Presents several jar files as one class loader. The constructor drops files that do not exist
 * and orders the rest by file name. Each jar gets its own loader from the shared context, created
 * only on first use. Class and resource lookups run in three rounds: first each jar's local
 * contents, then this loader's own superclass lookup, then each jar loader's full delegating
 * lookup.
 */
package de.lornerio.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

class JarsClassLoader extends ClassLoader implements IAppClassLoader
{

   /**
    * Becomes the parent of each per-jar loader. The superclass itself is built with the
    * no-argument constructor, so super lookups delegate to the system class loader instead.
    */
   private final ClassLoader parent;
   private final AppLoaderContext ctx;
   private final File[] jarFiles;
   /**
    * Has the same length and order as jarFiles; an entry stays null until getInitClassLoader fills
    * it.
    */
   private final IAppClassLoader[] jarClassLoaders;

   public JarsClassLoader(final File[] jarFiles) throws IOException
   {
      // Uses the loader that loaded this class both for the new context and as parent of the
      // per-jar loaders.
      this(new AppLoaderContext(JarsClassLoader.class.getClassLoader()),
         JarsClassLoader.class.getClassLoader(), jarFiles);
   }

   public JarsClassLoader(final AppLoaderContext ctx, final ClassLoader parent,
      final File[] jarFiles)
   {
      this.parent = parent;
      this.ctx = ctx;

      {
         // Keyed by file name, so the search order is alphabetical by name rather than the order
         // of the argument array.
         final Map<String, File> sorter = new TreeMap<String, File>();

         for (int i = 0; i < jarFiles.length; i++)
            if (jarFiles[i].exists())
            {
               // When a name is already taken, the newer file keeps the plain name and the
               // displaced one is reinserted under its name plus a counter. This repeats while
               // that key is also taken. Example: two files named a.jar end up under a.jar (the
               // second) and a.jar0 (the first).
               File prevFile = sorter.put(jarFiles[i].getName(), jarFiles[i]);
               int j = 0;
               while (prevFile != null)
               {
                  prevFile = sorter.put(prevFile.getName() + j, prevFile);
                  j++;
               }
            }

         this.jarFiles = new File[sorter.size()];
         final Iterator<File> it = sorter.values().iterator();

         for (int i = 0; it.hasNext(); i++)
            this.jarFiles[i] = it.next();
      }

      this.jarClassLoaders = new IAppClassLoader[this.jarFiles.length];
   }

   /**
    * Creates and caches the loader for jar i on first request. An IOException is rethrown
    * unchecked, carrying only the exception's text.
    */
   private IAppClassLoader getInitClassLoader(final int i)
   {
      if (jarClassLoaders[i] == null)
         try
         {
            jarClassLoaders[i] = ctx.getClassLoader2(jarFiles[i], parent, null);
         }
         catch (final IOException e)
         {
            throw new RuntimeException(e.toString());
         }
      return jarClassLoaders[i];
   }

   @Override
   protected Class<?> findClass(final String name) throws ClassNotFoundException
   {
      Class<?> ret = null;
      ClassNotFoundException cnfe = null;

      // In round one, the first non-null local result ends the search.
      for (int i = 0; i < jarClassLoaders.length; i++)
      {
         ret = getInitClassLoader(i).findClassLocal(name);
         if (ret != null)
            return ret;
      }

      try
      {
         // Its ClassNotFoundException is kept so the caller receives it if round three also fails.
         ret = super.findClass(name);
      }
      catch (final ClassNotFoundException e)
      {
         cnfe = e;
      }

      // In round three, each jar loader runs its own delegating loadClass; a
      // ClassNotFoundException from one jar just moves on to the next.
      for (int i = 0; i < jarClassLoaders.length; i++)
         try
         {
            ret = getInitClassLoader(i).loadClass(name);
            if (ret != null)
               return ret;
         }
         catch (final ClassNotFoundException e)
         {
         }

      if (cnfe != null)
         throw cnfe;
      throw new ClassNotFoundException(name);
   }

   @Override
   public Class<?> findClassLocal(final String name) throws ClassNotFoundException
   {
      Class<?> ret = null;

      // Covers only round one of findClass and returns null when no jar has the class.
      for (int i = 0; i < jarClassLoaders.length; i++)
      {
         ret = getInitClassLoader(i).findClassLocal(name);
         if (ret != null)
            return ret;
      }

      return ret;
   }

   @Override
   public InputStream getResourceAsStream(final String name)
   {

      InputStream ret = null;

      // Uses the same three rounds as findClass, but ends in null instead of an exception.
      for (int i = 0; i < jarClassLoaders.length; i++)
      {
         ret = getInitClassLoader(i).getResourceAsStreamLocal(name);
         if (ret != null)
            return ret;
      }

      ret = super.getResourceAsStream(name);
      if (ret != null)
         return ret;

      for (int i = 0; i < jarClassLoaders.length; i++)
      {
         ret = getInitClassLoader(i).getResourceAsStream(name);
         if (ret != null)
            return ret;
      }

      return null;
   }

   @Override
   public InputStream getResourceAsStreamLocal(final String name)
   {
      InputStream ret = null;

      for (int i = 0; i < jarClassLoaders.length; i++)
      {
         ret = getInitClassLoader(i).getResourceAsStreamLocal(name);
         if (ret != null)
            return ret;
      }

      return ret;
   }

   /**
    *
    * @deprecated use {@link #getContext2()}
    */
   @Deprecated
   public AppLoaderContext getContext()
   {
      return ctx;
   }

   @Override
   public IAppLoaderContext getContext2()
   {
      return ctx;
   }

}
