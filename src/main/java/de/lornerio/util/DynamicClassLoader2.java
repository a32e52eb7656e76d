/*
 * Class loader that tries a static cache, then Class.forName, then the given parent, and only then
 * searches the jar files in array order. Each jar is searched on its own first and then through
 * the jars listed in its manifest Class-Path, before the next jar is tried. The jar loaders are
 * opened lazily and shared per File through openJarFiles. A jar that fails to open is nulled out
 * and skipped from then on. Classes read from any jar are defined by this outer loader through
 * defineClass1, which also records them in the static name map used by getDynamicClass. Resources
 * follow the same jar order, after a lookup through super.
 */
package de.lornerio.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/*
* Dynamische Classes aus anderen Zip/Jar-Files nachladen
*/
public class DynamicClassLoader2 extends ClassLoader {
  /**
   * Read once at class initialisation from the system property DynamicClassLoader2.debug; when
   * true, progress lines go to standard output.
   */
  private static boolean debug = Boolean.getBoolean("DynamicClassLoader2.debug");
  private static final String DEBUGMSG = "DynamicClassLoader2 Debug: ";

  public static final String cvs_revision = "$Revision: 4.0 $";
  public static final String cvs_date = "$Date: 2007-07-20 10:10:40 $";

  /**
   * Static, so it is shared by all instances: any instance returns a class already defined by
   * another instance under the same name.
   */
  private static final Hashtable htName2Class = new Hashtable();

  /**
   * The caller's array is stored by reference, so nulling a jar that failed to open also changes
   * that array.
   */
  private final File[] jarFiles;
  /**
   * Parallel to jarFiles; each slot stays null until that jar is first needed.
   */
  private final JarClassLoader[] jarClassLoaders;
  private final ClassLoader parent;

  /**
   * Maps a File to its JarClassLoader. The JarClassLoader constructor fills it, so one jar listed
   * in several places is opened once.
   */
  private Hashtable openJarFiles = new Hashtable();

  /**
   * Does not put the new loader into the map itself, because the JarClassLoader constructor does
   * that.
   */
  private JarClassLoader getJarClassLoader(File jarFile) throws IOException {
    JarClassLoader cl = (JarClassLoader) openJarFiles.get(jarFile);
    if (cl != null) {
      return cl;
    }

    return new JarClassLoader(jarFile);
  }

  /**
   * Opens no jar yet. The implicit super constructor gives this loader the system class loader as
   * its own parent, while the parent argument is used as an explicit fallback.
   */
  public DynamicClassLoader2(File[] jarFiles, ClassLoader parent) {
    if (debug) System.out.println(DEBUGMSG + "new instance");
    this.jarFiles = jarFiles;

    jarClassLoaders = new JarClassLoader[jarFiles.length];
    this.parent = parent;
  }

  /**
   * Returns null for any name that no instance has defined from a jar.
   */
  public static Class getDynamicClass(String name) {
    return (Class) htName2Class.get(name);
  }

  /**
   * Any class that forName or the parent can find wins over a copy inside the jars.
   */
  public Class loadClass(String name) throws ClassNotFoundException {
    if (debug) System.out.println(DEBUGMSG + "load class " + name);
    try {
      Class prevLoadedClass = (Class) htName2Class.get(name);
      if (prevLoadedClass != null) return prevLoadedClass;
      try {
        return Class.forName(name);
      }
      catch (ClassNotFoundException cnfe) {
        return parent.loadClass(name);
      }
    }
    catch (ClassNotFoundException cnfe) {
      // Reached only when the cache, forName and the parent all fail. Example: with jars a.jar and
      // b.jar, where a.jar's Class-Path lists c.jar, the search order is a, c, b.
      for (int iCl = 0; iCl < jarFiles.length; iCl++) {
        if (jarClassLoaders[iCl] == null) {
          if (jarFiles[iCl] == null) continue;

          try {
            jarClassLoaders[iCl] = getJarClassLoader(jarFiles[iCl]);
          }
          catch (Exception e) {
            // Marks the jar as unusable so later lookups skip it instead of retrying the open.
            jarFiles[iCl] = null;
            continue;
          }
        }

        Class ret = jarClassLoaders[iCl].loadClass1(name);
        if (ret != null) return ret;

        ret = jarClassLoaders[iCl].loadClass2(name);
        if (ret != null) return ret;
      }

      throw new ClassNotFoundException(name);
    }
  }

  /**
   * Every jar class, including those from Class-Path jars, is defined by this outer loader, so its
   * references resolve through loadClass above. The cache check in loadClass keeps the same name
   * from being defined twice on that path.
   */
  private Class defineClass1(String name, byte[] b, int off, int len) {
    definePackage(name);
    Class theClass = super.defineClass(name, b, off, len);
    htName2Class.put(name, theClass);
    return theClass;
  }

  /**
   * Example: "a.b.C" gives package "a.b". A name with no dot, or a dot only at index 0, defines
   * nothing. The package is defined with all attributes null, and only when this loader and its
   * ancestors do not already know it.
   */
  private void definePackage(String className) {
    int lastDotIdx = className.lastIndexOf('.');
    if (lastDotIdx > 0) {
      String packageName = className.substring(0, lastDotIdx);
      if (super.getPackage(packageName) == null) {
        super.definePackage(packageName, null, null, null, null, null, null, null);
      }
    }
  }

  public InputStream getResourceAsStream(String name) {
    if (debug) System.out.println(DEBUGMSG + "load resouorce " + name);
    // This lookup goes through the system class loader chain inherited from the no-argument super
    // constructor.
    InputStream ret = super.getResourceAsStream(name);

    if (ret == null) {
      for (int iCl = 0; iCl < jarFiles.length; iCl++) {
        if (jarClassLoaders[iCl] == null) {
          if (jarFiles[iCl] == null) continue;

          try {
            jarClassLoaders[iCl] = getJarClassLoader(jarFiles[iCl]);
          }
          catch (Exception e) {
            jarFiles[iCl] = null;
            continue;
          }
        }

        // Looks in the jar itself, then in its Class-Path jars, and returns the first stream
        // found; the result is null if every jar misses.
        ret = jarClassLoaders[iCl].getResourceAsStream1(name);
        if (ret == null) ret = jarClassLoaders[iCl].getResourceAsStream2(name);
        if (ret != null) return ret;
      }
    }

    return ret;
  }

  /**
   * Wraps one open JarFile and the loaders for the jars named in its manifest Class-Path; its own
   * parent is the outer loader's parent.
   */
  private class JarClassLoader extends ClassLoader {
    private final JarFile jarFile;
    private final Manifest manifest;
    /**
     * Stays null when the manifest has no Class-Path. Entries are nulled when opening them fails.
     */
    private File[] subJarFiles = null;
    private JarClassLoader[] subClassLoaders = null;

    private final Hashtable packages = new Hashtable();

    public JarClassLoader(File jarFile) throws IOException {
      super(DynamicClassLoader2.this.parent);
      if (debug) System.out.println(DEBUGMSG + "open jar file " + jarFile.getAbsolutePath());
      this.jarFile = new JarFile(jarFile);
      manifest = this.jarFile.getManifest();
      // Registered before the Class-Path is read, so a Class-Path entry that resolves to this same
      // File gets this loader back.
      openJarFiles.put(jarFile, this);
      if (manifest != null) {
        Attributes atts = manifest.getMainAttributes();
        if (atts != null) {
          String classPath = atts.getValue("Class-Path");
          if (classPath != null) {
            // Splits the Class-Path value on spaces.
            FixedStringTokenizer ft = new FixedStringTokenizer(classPath, " ", '\0', true);
            Vector subFiles = new Vector();
            while (ft.hasMoreElements()) {
              try {
                String path = ft.nextToken();
                // Each entry is resolved against the directory holding this jar. Entries that are
                // missing or are not regular files are dropped without notice.
                File subFile = new File(jarFile.getParent(), path);
                if (subFile.exists() && subFile.isFile()) subFiles.add(subFile);
              }
              catch (Exception e) {/**/}
            }

            // Only the kept entries are counted; their loaders are created on first use.
            subJarFiles = new File[subFiles.size()];
            subClassLoaders = new JarClassLoader[subJarFiles.length];
            for (int i = 0; i < subJarFiles.length; i++) subJarFiles[i] = (File) subFiles.get(i);
          }
        }
      }
    }

    /**
     * Maps "a.b.C" to the entry "a/b/C.class". Any failure, including a LinkageError from
     * defineClass, is printed and gives null, so the caller goes on to the next source.
     */
    Class loadClass1(String name) {
      JarEntry entry = jarFile.getJarEntry(name.replace('.', '/') + ".class");
      if (entry != null) {
        try {
          byte[] buffer = new byte[(int) entry.getSize()];
          InputStream is = jarFile.getInputStream(entry);
          try {
            // The read is repeated because one read call may return fewer bytes than asked; the
            // loop stops when the buffer is full or read returns 0 or -1.
            int len = 0, readLen = 0;

            while (len < buffer.length && (readLen = is.read(buffer, len, buffer.length - len)) > 0) len += readLen;
          }
          finally {
            is.close();
          }
          return defineClass1(name, buffer, 0, buffer.length);
        }
        catch (LinkageError le) {
          System.out.println(le);
        }
        catch (IOException ioe) {
          System.out.println(ioe);
        }
        catch (Exception e) {
          System.out.println(e);
        }
      }
      return null;
    }

    /**
     * Follows only one level: it calls loadClass1 on each Class-Path jar and never their
     * loadClass2, so Class-Path entries inside those jars are not searched.
     */
    Class loadClass2(String name) {
      for (int iCl = 0; subJarFiles != null && iCl < subJarFiles.length; iCl++) {
        if (subClassLoaders[iCl] == null) {
          if (subJarFiles[iCl] == null) continue;

          try {
            subClassLoaders[iCl] = getJarClassLoader(subJarFiles[iCl]);
          }
          catch (Exception e) {
            subJarFiles[iCl] = null;
            continue;
          }
        }
        Class ret = subClassLoaders[iCl].loadClass1(name);
        if (ret != null) return ret;
      }

      return null;
    }

    /**
     * Same order as the outer loader but without the static cache; if the jars also miss, the
     * parent's exception is rethrown.
     */
    public Class loadClass(String name) throws ClassNotFoundException {
      try {
        try {
          return Class.forName(name);
        }
        catch (ClassNotFoundException cnfe) {
          return DynamicClassLoader2.this.parent.loadClass(name);
        }
      }
      catch (ClassNotFoundException cnfe) {
        Class ret = loadClass1(name);
        if (ret != null) return ret;

        ret = loadClass2(name);
        if (ret != null) return ret;

        throw cnfe;
      }
    }

    /**
     * Order here is own jar, then Class-Path jars, then the outer parent, the reverse of the outer
     * loader, where jars come last.
     */
    public InputStream getResourceAsStream(String name) {
      InputStream is = getResourceAsStream1(name);
      if (is == null) is = getResourceAsStream2(name);
      if (is == null) is = DynamicClassLoader2.this.parent.getResourceAsStream(name);
      return is;
    }

    /**
     * The name is used unchanged as the jar entry path, so it must use slashes. The caller owns
     * the returned stream.
     */
    InputStream getResourceAsStream1(String name) {
      JarEntry entry = jarFile.getJarEntry(name);
      if (entry != null) {
        try {
          return jarFile.getInputStream(entry);
        }
        catch (Exception e) {
          System.out.println(e);
        }
      }
      return null;
    }

    /**
     * Same lazy open-and-skip scheme as loadClass2, but for resources.
     */
    InputStream getResourceAsStream2(String name) {
      for (int iCl = 0; subJarFiles != null && iCl < subJarFiles.length; iCl++) {
        if (subClassLoaders[iCl] == null) {
          if (subJarFiles[iCl] == null) continue;

          try {
            subClassLoaders[iCl] = getJarClassLoader(subJarFiles[iCl]);
          }
          catch (Exception e) {
            subJarFiles[iCl] = null;
            continue;
          }
        }
        InputStream ret = subClassLoaders[iCl].getResourceAsStream1(name);
        if (ret != null) return ret;
      }

      return null;
    }
  }
}
