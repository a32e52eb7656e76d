/*
 * Command-line launcher that parses leading dash options, builds an AppLoaderContext from
 * library_dir, gathers the JARs of the library tree into one class loader and calls the named
 * class's static main with the remaining arguments. startApp keeps the loaded class in mainClass,
 * which stop later uses to forward a stop request. initRunner is a separate path that loads a
 * single JAR and returns its run and sendStop methods in a RunContext.
 */
package de.lornerio.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public class AppLoaderGlobal {
	static boolean debug = Boolean.getBoolean("Apploader.debug");

	private static class InvalidArgsException extends Exception {
		InvalidArgsException() { super(); }
		InvalidArgsException(String message) { super(message); }
	}
	
	public static void main(String[] args) 
	{
		try {
			if(debug) System.out.println("Using AppLoader version 4.2.3");

			String javaVersion = System.getProperty("java.specification.version");
			// Below specification version 1.8 a plain Exception is thrown, which ends in a stack
			// trace and exit -1.
			if(javaVersion == null || new _VersionNr(javaVersion).compareTo(new _VersionNr("1.8")) < 0)
				throw new Exception("Java 8 min. required, started with java from " + System.getProperty("java.home"));
			
			Properties options = new Properties();
			int iArg = 0;

			// Options einlesen:
			for (iArg = 0 ; iArg < args.length ; iArg++) {
				if (! args[iArg].startsWith("-"))
					break;
				String key = args[iArg].substring(1);
				int eqIdx = key.indexOf('=');
				String value = null;
				if (eqIdx > 0) {
					value = key.substring(eqIdx + 1);
					key = key.substring(0, eqIdx);
				}
				else {
					iArg++;
					if (iArg >= args.length)
						throw new InvalidArgsException("Missing = in option");
					value = args[iArg];
				}
				// One surrounding double quote is stripped from each end independently.
				if (value.startsWith("\"")) value = value.substring(1);
				if (value.endsWith("\"")) value = value.substring(0, value.length() - 1);
				options.setProperty(key, value);
			} 

			if (args.length < iArg + 1)
				throw new InvalidArgsException();
			
			// The command-line option wins over the system property of the same name.
			String pLibDir = options.getProperty(AppLoaderContext.P_LIBRARY_DIR, System.getProperty(AppLoaderContext.P_LIBRARY_DIR));
			if (pLibDir == null)
				throw new InvalidArgsException("Missing option " + AppLoaderContext.P_LIBRARY_DIR);
			
			ClassLoader parentClassLoader = AppLoader.class.getClassLoader();
			startApp(args, iArg, pLibDir, parentClassLoader);

		} catch (InvalidArgsException e) {
			String msg = e.getMessage();
			if (msg != null)
				System.err.println(msg);
			System.err.println("Usage: AppLoaderGlobal -library_dir=<library_dir> <mainClass> <args>");
			System.exit(-1);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(-1);
		}
	}

	private static void startApp(String[] args, int iArg, String pLibDir, ClassLoader parentClassLoader)
			throws IOException, InvalidArgsException, MalformedURLException, ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		AppLoaderContext ctx = new AppLoaderContext(parentClassLoader, null, pLibDir, null, null);

		String sMainClass = args[iArg++];
		File libDir = ctx.getLibDir();
		if (!libDir.exists())
			throw new InvalidArgsException("Library directory " + libDir.getAbsolutePath() + " not found");
		if (debug)
			System.out.println("Library dir: " + libDir.getAbsolutePath());

		String jarPathForIgnore = AppLoaderUtil.getJarPathForIgnore();
		if (debug) System.out.println("jarPathForIgnore: " + jarPathForIgnore);
		
		SortedMap<String, File> dirs = new TreeMap<String, File>();
		Collection<String> allJarFiles = new ArrayList<String>(256);
		
		String dirName = null;
		File currentDir = libDir;
		// Walks the library tree with one sorted map of pending directories keyed by slash path,
		// always taking the smallest key next. With a/, b/ and a/c/ this visits lib, a, a/c and
		// then b, and the JARs of each directory are added in sorted order.
		while (currentDir != null) {
			Set<String> jarFiles = new TreeSet<String>();
			for (File f : currentDir.listFiles()) {
				String name = f.getName();
				String fullName = dirName != null ? (dirName + '/') + name : name; 
				if (f.isFile()) {
					if (name.endsWith(".jar")) {
						// JARs whose library-relative path starts with the ignore prefix from
						// AppLoaderUtil are left out of the class path.
						if (jarPathForIgnore != null && fullName.startsWith(jarPathForIgnore)) {
							if (debug) System.out.println("Skip JAR " + fullName);
						} else {
							jarFiles.add(fullName);
							if (debug) System.out.println("Jar: " + fullName);
						}
					}
				} else if (f.isDirectory()) {
					dirs.put(fullName, f);
				}
			}
			allJarFiles.addAll(jarFiles);
			if (! dirs.isEmpty()) {
				dirName = dirs.firstKey();
				currentDir = dirs.remove(dirName);
			} else {
				currentDir = null;
			}
		}
		
		ClassLoader appClassLoader = (ClassLoader) ctx.getUrlsClassLoader(allJarFiles.toArray(new String[allJarFiles.size()]));

		// Set before loading the main class, so code using the context loader sees the application
		// JARs.
		Thread.currentThread().setContextClassLoader(appClassLoader);

		String[] args2 = new String[args.length - iArg];
		if (args2.length > 0) System.arraycopy(args, iArg, args2, 0, args2.length);
		// Kept in the static field so stop can reach the application's static stop method later.
		mainClass = appClassLoader.loadClass(sMainClass);
		Method startMethod = mainClass.getMethod("main", new Class[] { String[].class });
		Method stopMethod = null;
		// A missing stop method is not an error: lookup failures are swallowed and stopMethod
		// stays null.
		try {
			stopMethod = mainClass.getMethod("stop", new Class[] { String[].class });
		} catch (Throwable t) {
		}
		
		startMethod.invoke(null, new Object[] { args2 });
		if (stopMethod != null) {
			Thread updDetectThread = new Thread(new UpdateDetector());
			updDetectThread.setDaemon(true);
		}
	}

	private static class UpdateDetector implements Runnable {
		public void run() {
		}
	}

	public static RunContext initRunner(String mainClassName, File runDirectory, 
			File configFile, File libDir, String mainJar) throws Throwable {
		// Resolves a relative mainJar against libDir and loads it alone in a JarClassLoader whose
		// context comes from system properties. It then creates the main class through its
		// no-argument constructor and looks up run(File, File, File) and sendStop.
		File jarFile = new File(mainJar);
		if (! jarFile.isAbsolute())
			jarFile = new File(libDir, mainJar);
		JarClassLoader appClassLoader = new JarClassLoader(new AppLoaderContext(AppLoader.class.getClassLoader()), 
				JarClassLoader.class.getClassLoader(), jarFile, mainJar);
		Class<?> mainClass = appClassLoader.loadClass(mainClassName);
		Object mainObj = mainClass.newInstance();
		
		Method runMethod = mainClass.getMethod("run", new Class[] { File.class, File.class, File.class });
		Method stopMethod = mainClass.getMethod("sendStop");
		
		return new RunContext(mainObj, runMethod, stopMethod, runDirectory, configFile, libDir);
	}

	private static Class<?> mainClass = null;
	
	public static void  stop(String[] args) throws IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Does nothing until startApp has loaded a main class; stop must then exist as a static
		// method taking String[].
		if (mainClass != null)
			mainClass.getMethod("stop", new Class[] { String[].class }).invoke(null, new Object[] { args });
	}
}
