/*
 * Resolves the working, library, update and backup directories through a chain of constructors,
 * then turns JAR files under the library directory into library-relative paths for the loader
 * cache inherited from AbstractAppLoaderContext. Directory names given as strings fall back to
 * system properties and then to defaults. Relative names are resolved against the working
 * directory for the library, and against the library's parent for updates and backups. listLibs,
 * getFilesClassLoader and installUpdates work directly on the library directory.
 */
package de.lornerio.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppLoaderContext extends AbstractAppLoaderContext implements IAppLoaderContext {
	/**
	 * True only when the system property Apploader.debug is set to true; the constructor then
	 * prints the resolved directories.
	 */
	public static final boolean debug = Boolean.getBoolean("Apploader.debug");
	private final ClassLoader rootClassLoader;
	private final File workingDir, libraryDir;
	@Deprecated
	private final String sLibraryDir;
	@Deprecated
	private File updateDir;
	
	public static final String P_WORKING_DIR = "working_dir";
	@Deprecated
	public static final String P_LIBRARY_DIR = "library_dir";
	@Deprecated
	public static final String P_UPDATE_DIR = "update_dir";
	@Deprecated
	public static final String P_BACKUP_DIR = "backup_dir";
	
	public AppLoaderContext() throws IOException {
		this(AppLoaderContext.class.getClassLoader());
	}
	
	/**
	 * Reads all four directories from system properties; only the working directory has no default
	 * here, and it falls back to user.dir in the next constructor.
	 */
	public AppLoaderContext(ClassLoader rootClassLoader) throws IOException {
		this(rootClassLoader, System.getProperty(P_WORKING_DIR), System.getProperty(P_LIBRARY_DIR, "lib"),
				System.getProperty(P_UPDATE_DIR, "_updates"),
				System.getProperty(P_BACKUP_DIR, "_backup"));
	}
	
	public AppLoaderContext(ClassLoader rootClassLoader, String workingDir, String libDir, String updateDir, String backupDir) throws IOException {
		this(rootClassLoader, 
				(workingDir != null ? new File(workingDir) : new File(System.getProperty("user.dir"))).getAbsoluteFile(),
				libDir, updateDir, backupDir);
	}

	private AppLoaderContext(ClassLoader rootClassLoader, File workingDir, String libDir, String updateDir, String backupDir) throws IOException {
		// The library name is resolved against the working directory unless it is absolute, e.g.
		// working dir /app and lib gives /app/lib.
		this(rootClassLoader, workingDir, relativeFile(workingDir, libDir != null ? libDir : "lib"),
				updateDir, backupDir);
	}

	private AppLoaderContext(ClassLoader rootClassLoader, File workingDir, File libDir, String updateDir, String backupDir) throws IOException {
		// Update and backup dirs are resolved against the library directory's parent, so lib
		// /app/lib with _updates gives /app/_updates.
		this(rootClassLoader, workingDir, libDir,
				relativeFile(libDir.getParentFile(), updateDir != null ? updateDir : "_updates"),
				relativeFile(libDir.getParentFile(), backupDir != null ? backupDir : "_backups"));
	}
	
	/**
	 * An absolute fileSpec is returned as given and base is ignored; otherwise the spec is
	 * appended to base.
	 */
	private static File relativeFile(File base, String fileSpec) {
		File ret = new File(fileSpec);
		if (ret.isAbsolute())
			return ret;
		return new File(base, fileSpec);
	}
	
	public AppLoaderContext(ClassLoader rootClassLoader, File workingDir, File libDir, File updateDir, File backupDir) throws IOException {
		this.rootClassLoader = rootClassLoader;
		this.workingDir = workingDir;
		if (debug && this.workingDir != null)
			System.out.println("WorkingDir: " + this.workingDir.getAbsolutePath());
		
		libraryDir = libDir.getAbsoluteFile();
		// The canonical path plus a trailing separator is the prefix relPath checks, so a sibling
		// such as /app/libx cannot pass as inside /app/lib.
		sLibraryDir = libDir.getCanonicalPath() + File.separatorChar;
		
		if (debug)
			System.out.println("LibraryDir: " + libraryDir.getAbsolutePath());
		
		File tmpUpdateDir = updateDir;
		// A missing or non-directory update dir is replaced by _updates under the working
		// directory, without checking that this one exists.
		this.updateDir = (tmpUpdateDir != null && tmpUpdateDir.exists() && tmpUpdateDir.isDirectory()) ? tmpUpdateDir : new File(workingDir, "_updates"); 
	}

	@Deprecated
	public AppClassLoader getClassLoader(File file, ClassLoader parent) throws IOException {
		// Loaders from the cache that are not AppClassLoader instances are wrapped, so this method
		// always returns an AppClassLoader.
		IAppClassLoader ret = super.getClassLoader(relPath(file), parent, null);
		return ret instanceof AppClassLoader ? (AppClassLoader) ret : new AppClassLoaderWrapper(ret);
	}
	
	@Deprecated
	public ClassLoader getClassLoader(String relativePath, ClassLoader parent) throws IOException {
		return (ClassLoader) super.getClassLoader(relativePath, parent, null);
	}
	
	@Deprecated
	public AppClassLoader getClassLoader(File file, ClassLoader parent, _VersionNr minVersion) throws IOException {
		return getClassLoader(file, parent);
	}
	
	protected URL getLibBaseURL() throws MalformedURLException {
		// Backslashes become slashes and a slash is appended, so relative JAR names resolve inside
		// the library directory rather than beside it.
		return new URL("file", null, libraryDir.getAbsolutePath().replace('\\', '/') + "/");
	}

	/**
	 * Turns a JAR file into a slash-separated path relative to the library directory, e.g.
	 * /app/lib/tools/updater.jar with lib /app/lib gives tools/updater.jar. A file outside the
	 * directory raises IOException, and a result containing ../ raises RuntimeException.
	 */
	private String relPath(File jarFile) throws IOException {
		String path = jarFile.getCanonicalPath();
		if (!path.startsWith(sLibraryDir))
			throw new IOException("Path " + path + " outside of library dir " + sLibraryDir);
		String ret = path.substring(sLibraryDir.length());
		switch(File.separatorChar) {
		case '/': break;
		case '\\': ret = ret.replace("\\", "/"); break;
		default: throw new RuntimeException("Invalid file separator " + File.separatorChar);
		}
		if (ret.contains("../"))
			throw new RuntimeException();
		return ret;
	}
	
	protected boolean exists(String relPath) {
		return new File(libraryDir, relPath).exists();
	}
	
	protected IAppClassLoaderInternal newClassLoader(String relPath, boolean inMemory) throws IOException {
		return new JarClassLoader(this, rootClassLoader, new File(libraryDir, relPath), relPath, inMemory);
	}
	
	@Deprecated
	public ClassLoader getFilesClassLoader(File[] jarFiles, ClassLoader parent) {
		// A loader already held in urlsClassLoader takes precedence, and the given JAR list is
		// then ignored.
		if (urlsClassLoader != null)
			return (ClassLoader) urlsClassLoader;
		return new JarsClassLoader(this, parent, jarFiles);
	}
	
	public IAppClassLoader getFilesClassLoader(String[] jarFiles, ClassLoader parent) {
		if (urlsClassLoader != null)
			return urlsClassLoader;
		// Names that do not exist under the library directory are dropped silently, so the loader
		// is built from the remaining files.
		List<File> files = new ArrayList<>();
		for (String jar : jarFiles) {
			File f = new File(libraryDir, jar);
			if (f.exists())
				files.add(f);
		}
		return new JarsClassLoader(this, parent, files.toArray(new File[files.size()]));
	}

	public String[] listLibs(String relativeDir, String filenameFilter) {
		File dir = libraryDir;
		// A null or empty relativeDir lists the library directory itself; a directory that does
		// not exist yields an empty array.
		if (relativeDir != null && relativeDir.length() > 0)
			dir = new File(dir, relativeDir);
		if (dir.exists()) {
			return dir.list(new WildcardFilenameFilter(filenameFilter));
		}
		return new String[0];
	}
	
	private class WildcardFilenameFilter implements FilenameFilter {
		final Pattern re;
		
		/**
		 * Converts the wildcard pattern in place into a regex: ? becomes ., * and % become .*, and
		 * brackets, braces and dots are escaped. The extra i++ steps over the inserted character
		 * so it is not converted again, e.g. lib*.jar becomes lib.*\.jar, matched against whole
		 * names ignoring case.
		 */
		WildcardFilenameFilter(String pattern) {
			StringBuilder sb = new StringBuilder(pattern);
			for (int i=0 ; i<sb.length() ; i++) {
				switch (sb.charAt(i)) {
				case '?': sb.replace(i, i + 1, "."); break;
				case '*': sb.replace(i, i + 1, ".*"); i++; break;
				case '%': sb.replace(i, i + 1, ".*"); i++; break;
				
				case '(': sb.replace(i, i + 1, "\\("); i++; break;
				case ')': sb.replace(i, i + 1, "\\)"); i++; break;
				case '[': sb.replace(i, i + 1, "\\["); i++; break;
				case ']': sb.replace(i, i + 1, "\\]"); i++; break;
				case '{': sb.replace(i, i + 1, "\\{"); i++; break;
				case '}': sb.replace(i, i + 1, "\\}"); i++; break;
				case '.': sb.replace(i, i + 1, "\\."); i++; break;
				}
			}
			re = Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE);
		}

		public boolean accept(File dir, String name) {
			Matcher matcher = re.matcher(name);
			return matcher.matches();
		}
	}
	
	/**
	 * Runs tools/updater.jar through a cached class loader and reflection, passing the working,
	 * library and update dirs plus a _backups directory beside the update dir. Returns the
	 * updater's Integer result, or -1 when the JAR is missing, the result is not an Integer, or a
	 * listed reflection or I/O exception occurs.
	 */
	@Deprecated
	public int installUpdates(File updateDir, String relPath) {
		if (updateDir == null)
			updateDir = this.updateDir;
		File jar = new File(libraryDir, "tools/updater.jar");
		if (! jar.exists()) {
			System.err.println("Updater component not found in " + jar.getAbsolutePath());
			return -1;
		}
		try {
			Class<?> uiClass = getClassLoader("tools/updater.jar", rootClassLoader)
					.loadClass("de.lornerio.util.update.InstallUpdates");
			Method m = uiClass.getMethod("installUpdates", new Class[] { File.class, File.class, File.class, File.class, boolean.class, boolean.class });
			Object ret = m.invoke(null, new Object[] { workingDir, libraryDir, updateDir, new File(updateDir.getParentFile(), "_backups"), Boolean.FALSE, Boolean.FALSE });
			if (! (ret instanceof Integer))
				return -1;
			return ((Integer) ret).intValue();
		} catch (ClassNotFoundException | IOException | SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public IAppClassLoader getClassLoader2(File file, ClassLoader parent) throws IOException {
		return super.getClassLoader(relPath(file), parent, null);
	}

	public IAppClassLoader getClassLoader2(File file, ClassLoader parent, _VersionNr minVersion) throws IOException {
		return super.getClassLoader(relPath(file), parent, minVersion);
	}
	
	public IAppClassLoader getClassLoader2(File file, ClassLoader parent, _VersionNr minVersion, boolean forceUpdate) throws IOException {
		return super.getClassLoader(relPath(file), parent, minVersion);
	}
	
	public File getLibDir() {
		return libraryDir;
	}

	public File getUpdateDir() {
		return updateDir;
	}
	
}
