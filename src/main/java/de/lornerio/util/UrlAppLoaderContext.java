/*
 * Serves application jars from a remote base URL through a local disk cache. The constructor reads
 * versions.txt from the base URL and builds two things: an index from directory to file names, and
 * a lazily loaded entry for each listed jar whose cache path stays inside the cache directory. On
 * first use, an entry downloads its jar if the cached copy is missing or differs in size or
 * timestamp, then opens a JarClassLoader on the file. listLibs and exists answer from the index,
 * while newClassLoader and getFilesClassLoader hand out the entries' loaders.
 */
package de.lornerio.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UrlAppLoaderContext extends AbstractAppLoaderContext implements IAppLoaderContext
{
   public final static String P_LIBRARY_BASE_URL = "library_base_url";

   private final URL baseLibUrl;
   /**
    * Maps a directory relative to the base URL (no trailing slash, empty for the top level) to the
    * sorted jar names listed there.
    */
   private final Map<String, Set<String>> jarsPerDir = new TreeMap<>();
   private final ClassLoader parent;
   /**
    * Keyed by jar path as listed after backslash conversion; only paths accepted by isInsideDir
    * get an entry.
    */
   private final Map<String, ClassLoaderEntry> subClassLoaders = new TreeMap<>();
   private final File baseCacheDir;

   UrlAppLoaderContext(final URL baseLibUrl, final ClassLoader parent) throws IOException
   {
      this.baseLibUrl = baseLibUrl;
      this.parent = parent;

      {
         final File tmpDir = new File(System.getProperty("java.io.tmpdir"));
         final File lauchCacheDir = new File(tmpDir, "lornerio-weblaunch-cache");
         // Each base URL gets its own subfolder, named from the URL with ':' and '..' replaced by
         // '_'; the remaining slashes become nested directories.
         baseCacheDir = new File(lauchCacheDir,
            baseLibUrl.toExternalForm().replace(":", "_").replace("..", "_"));
         if (!baseCacheDir.exists())
            baseCacheDir.mkdirs();
      }

      final URL versionsUrl = new URL(baseLibUrl, "versions.txt");
      final InputStream in = versionsUrl.openStream();
      if (in != null)
      {
         final Map<String, URL> urls = new TreeMap<>();
         try
         {
            String line;
            final BufferedReader bReader = new BufferedReader(
               new InputStreamReader(in, Charset.forName("ISO8859-1")));
            while ((line = bReader.readLine()) != null)
            {
               // A line holds a jar path, optionally followed by ';' and ignored text; a ';' in
               // first position does not split. Example: lib\a.jar;x gives path lib/a.jar,
               // directory lib and file a.jar.
               line = line.replace('\\', '/');
               final int sepIdx = line.indexOf(';');
               final String jarPath = sepIdx > 0 ? line.substring(0, sepIdx) : line;

               final int lastSlash = jarPath.lastIndexOf('/');
               final String dir = lastSlash >= 0 ? jarPath.substring(0, lastSlash) : "";
               final String filename = lastSlash >= 0 ? jarPath.substring(lastSlash + 1)
                  : jarPath;
               Set<String> files = jarsPerDir.get(dir);
               if (files == null)
                  jarsPerDir.put(dir, files = new TreeSet<>());
               files.add(filename);

               urls.put(jarPath, new URL(baseLibUrl, jarPath));
            }
         }
         finally
         {
            in.close();
         }

         for (final Map.Entry<String, URL> entry : urls.entrySet())
         {
            final File cacheFile = new File(baseCacheDir, entry.getKey());
            // A path that resolves outside the cache, for example through '..', gets no entry but
            // stays in jarsPerDir.
            if (isInsideDir(baseCacheDir, cacheFile))
               subClassLoaders.put(entry.getKey(), new ClassLoaderEntry(entry.getValue(),
                  cacheFile, entry.getKey()));
            else if (debug)
               System.err.println("UrlAppLoader: ignoring " + entry.getKey()
                  + " - outside of cache directory");
         }
      }
      else
         throw new IOException("Versions listing not found at " + versionsUrl);
   }

   private static boolean isInsideDir(final File baseDir, final File file) throws IOException
   {
      // The appended separator stops a sibling such as cache2 from passing as inside cache.
      // Canonical paths resolve '..' before the prefix test.
      final String basePath = baseDir.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(basePath);
   }

   @Override
   protected URL getLibBaseURL() throws MalformedURLException
   {
      return baseLibUrl;
   }

   /**
    * Per-jar state. The loader is created at most once, and a failure that leaves no loader is not
    * retried: later calls return null.
    */
   private class ClassLoaderEntry
   {
      private final URL url;
      private final File file;
      private String relPath;
      private JarClassLoader classLoader = null;
      private boolean error = false;

      ClassLoaderEntry(final URL url, final File file, final String relPath)
      {
         this.url = url;
         this.file = file;
         this.relPath = relPath;
      }

      /**
       * Synchronized so concurrent callers share one download and one loader.
       */
      synchronized JarClassLoader getClassLoader()
      {
         if (classLoader == null)
         {
            if (error)
               return null;
            try
            {
               final URLConnection c = url.openConnection();
               final InputStream in = c.getInputStream();
               try
               {
                  // Uses the Date header, or Last-Modified for HTTP. getContentLength gives -1
                  // when unknown, which never equals a file length, so such a jar is downloaded
                  // again on each first use.
                  long date = c.getDate();
                  if (c instanceof HttpURLConnection)
                     date = ((HttpURLConnection) c).getLastModified();
                  final int length = c.getContentLength();

                  boolean reload = false;

                  if (!file.exists())
                  {
                     reload = true;
                     if (debug)
                        System.out.println("Download " + url + " to " + file.getPath());
                  }
                  else if (file.length() != length)
                  {
                     if (debug)
                        System.out.println("Download " + url + " to " + file.getPath()
                           + " - size changed from " + file.length() + " to " + length);
                     reload = true;
                  }
                  else if (!eq(file.lastModified(), date))
                  {
                     if (debug)
                        System.out.println("Update " + url + " to " + file.getPath()
                           + " - timestamp changed from " + new Date(file.lastModified())
                           + " to " + new Date(date));
                     reload = true;
                  }

                  if (reload)
                  {
                     final File dir = file.getParentFile();
                     if (!dir.exists())
                        dir.mkdirs();
                     // Opening the stream truncates any older copy. If the transfer does not
                     // finish, the finally block deletes the partial file and no cached copy
                     // remains.
                     final OutputStream out = new FileOutputStream(file);
                     boolean complete = false;
                     try
                     {
                        final byte[] buffer = new byte[65536];
                        int len;
                        while ((len = in.read(buffer)) > 0)
                           out.write(buffer, 0, len);
                        out.close();
                        complete = true;
                     }
                     finally
                     {
                        out.close();
                        if (!complete)
                           file.delete();
                     }
                     // Stamping the file with the remote time lets the next run's timestamp check
                     // pass without downloading.
                     file.setLastModified(date);
                     if (debug)
                        System.out.println("Loaded " + relPath + " to " + file.getPath());
                  }
               }
               finally
               {
                  in.close();
               }
            }
            catch (final IOException e)
            {
               if (debug)
                  System.err.println("Error loading " + url + ": " + e);
               // A network failure still falls through to the check below, so an existing cached
               // copy is opened offline. Once that loader exists, the error flag is not consulted
               // again.
               error = true;
            }
            if (file.exists())
               try
               {
                  classLoader = new JarClassLoader(UrlAppLoaderContext.this, parent, file,
                     relPath);
               }
               catch (final IOException e)
               {
                  if (debug)
                     System.err.println("Error opening " + file.getPath() + ": " + e);
                  error = true;
               }
            else
               error = true;
         }
         return classLoader;
      }

      /**
       * Treats timestamps as equal when identical or exactly 3600000 ms apart. Example: local
       * 10:00:00.000 and remote 11:00:00.000 match; 10:00:00.000 and 10:00:01.000 do not, which
       * triggers a reload.
       */
      boolean eq(final long date1, final long date2)
      {
         if (date1 == date2)
            return true;
         if ((date1 + 3600000) == date2)
            return true;
         if ((date1 - 3600000) == date2)
            return true;
         return false;
      }
   }

   /**
    * Searches the jars of its entries in array order before asking its parent, the reverse of
    * parent-first delegation. Entries whose jar could not be loaded are skipped.
    */
   private class FilesClassLoader extends ClassLoader implements IAppClassLoader
   {
      private final ClassLoaderEntry[] classLoaders;

      FilesClassLoader(final ClassLoaderEntry[] classLoaders)
      {
         // This parent is the enclosing context's field.
         super(parent);
         this.classLoaders = classLoaders;
      }

      @Override
      public IAppLoaderContext getContext2()
      {
         return UrlAppLoaderContext.this;
      }

      @Override
      public InputStream getResourceAsStream(final String name)
      {
         {
            final InputStream ret = getResourceAsStreamLocal(name);
            if (ret != null)
               return ret;
         }
         return parent.getResourceAsStream(name);
      }

      @Override
      public InputStream getResourceAsStreamLocal(final String name)
      {
         for (final ClassLoaderEntry e : classLoaders)
         {
            final JarClassLoader cl = e.getClassLoader();
            if (cl != null)
            {
               final InputStream ret = cl.getResourceAsStreamLocal(name);
               if (ret != null)
                  return ret;
            }
         }
         return null;
      }

      @Override
      public Class<?> findClassLocal(final String name) throws ClassNotFoundException
      {
         for (final ClassLoaderEntry e : classLoaders)
         {
            final JarClassLoader cl = e.getClassLoader();
            if (cl != null)
            {
               final Class<?> ret = cl.findClassLocal(name);
               if (ret != null)
                  return ret;
            }
         }
         return null;
      }

      @Override
      public Class<?> loadClass(final String name) throws ClassNotFoundException
      {
         for (final ClassLoaderEntry e : classLoaders)
         {
            final JarClassLoader cl = e.getClassLoader();
            if (cl != null)
            {
               final Class<?> ret = cl.findClassLocal(name);
               if (ret != null)
                  return ret;
            }
         }
         return parent.loadClass(name);
      }
   }

   @Override
   public String[] listLibs(final String relativeDir, final String filenameFilter)
   {
      // relativeDir must match an index key exactly.
      final Set<String> list = jarsPerDir.get(relativeDir);
      if (list == null)
         return new String[0];

      try
      {
         // Converts the glob to a regex. Parentheses, brackets and dots are escaped first, so the
         // brackets that '*' and '?' insert afterwards stay unescaped; other regex characters pass
         // through unchanged. Example: a*.jar becomes a[^\n]*\.jar, which matches abc.jar but not
         // abc.jarx, because matches() tests the whole name.
         final Pattern re = Pattern.compile(
            filenameFilter.replace("(", "\\(").replace(")", "\\)").replace("[", "\\[")
               .replace("]", "\\]").replace(".", "\\.").replace("*", "[^\\n]*")
               .replace("?", "[^\\n]"));
         final List<String> lRet = new Vector<>();
         for (final String s : list)
         {
            final Matcher matcher = re.matcher(s);
            if (matcher.matches())
               lRet.add(s);
         }
         final String[] ret = lRet.toArray(new String[lRet.size()]);
         if (debug)
         {
            System.out.print("List libs " + filenameFilter + " in " + relativeDir + ":");
            for (final String s : ret)
               System.out.print(" " + s);
            System.out.println();
         }
         return ret;
      }
      catch (final Throwable t)
      {
         t.printStackTrace();
         return new String[0];
      }
   }

   @Override
   public IAppClassLoader getFilesClassLoader(final String[] jarFiles,
      final ClassLoader parentClassLoader)
   {
      final Collection<ClassLoaderEntry> cl = new Vector<>();
      // Names without an entry are dropped silently; the order of jarFiles sets the search order.
      for (final String s : jarFiles)
      {
         final ClassLoaderEntry c = subClassLoaders.get(s);
         if (c != null)
            cl.add(c);
      }
      return new FilesClassLoader(cl.toArray(new ClassLoaderEntry[cl.size()]));
   }

   @Override
   protected boolean exists(final String jarPath)
   {
      final int lastSlash = jarPath.lastIndexOf('/');
      final String dir = lastSlash >= 0 ? jarPath.substring(0, lastSlash) : "";
      final String filename = lastSlash >= 0 ? jarPath.substring(lastSlash + 1) : jarPath;
      Set<String> files = jarsPerDir.get(dir);

      if (files != null && files.contains(filename))
         return true;

      // A path missing from the listing is probed by opening its URL; any Throwable counts as not
      // found.
      try
      {
         final URL jarUrl = new URL(baseLibUrl, jarPath);
         final InputStream in = jarUrl.openStream();
         if (in != null)
         {
            in.close();

            // A successful probe extends only the index, so newClassLoader still finds no entry
            // for that path.
            if (files == null)
               jarsPerDir.put(dir, files = new TreeSet<>());
            files.add(filename);

            return true;
         }
      }
      catch (final Throwable e)
      {
      }
      if (debug)
         System.out.println("UrlAppLoader: " + jarPath + " not found");
      return false;
   }

   @Override
   protected IAppClassLoaderInternal newClassLoader(final String jarPath,
      final boolean inMemory) throws IOException
   {
      // The lookup uses the exact listed path. The first call on an entry may download its jar,
      // and null is returned for unknown paths or failed loads.
      final ClassLoaderEntry cle = subClassLoaders.get(jarPath);
      return cle != null ? cle.getClassLoader() : null;
   }
}
