/*
 * Resolves an import format name to its filter properties and to the ImportFilter class that
 * handles it, caching both per format. getImportFilterProperties reads the config entries under
 * "ImportConvert.<format>." plus an include file or a per-format properties file, then
 * initFilterProperties merges an ALIAS target and derives HandlerClass from FILTER.
 * getImportFilterClass takes HandlerClass, or a name built from the format, and tries a per-format
 * JAR loader before the shared filter loader. Successes are remembered by format and by class
 * name, failures by class name. A set of formats under resolution is passed through the recursive
 * alias lookups so that cycles are stopped.
 */
package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.DeprecationManager;
import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountProperties;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.util.DynamicClassLoader2;
import de.lornerio.util.Protocol;
import de.lornerio.util.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportFilterRegistryImpl implements ImportFilterRegistry {

	private static final Logger logger = LoggerFactory.getLogger(ImportFilterRegistryImpl.class);
	
	private final EcountContext ctx;
	
	/**
	 * Loaded filter classes keyed by format name, checked first so that repeated lookups skip both
	 * properties and class loading.
	 */
	private Hashtable<String, Class<? extends ImportFilter>> filterClassesByFormat =
			new Hashtable<>();

	/**
	 * The same classes keyed by full handler class name, so formats that share a handler load it
	 * only once.
	 */
	private Hashtable<String, Class<? extends ImportFilter>> filterClassesByName =
			new Hashtable<>();

	/**
	 * Handler class names whose loading failed, with the cause; later lookups rethrow at once
	 * instead of trying the class loaders again.
	 */
	private Map<String, Throwable> unresolveableFilterClassesByName = new HashMap<>();

	/**
	 * Filter properties by format, stored only after alias and FILTER handling has been applied.
	 */
	private Hashtable<String, TreeProperties> importFilterProperties = new Hashtable<>();

	private ClassLoader filterClassLoader;

	/**
	 * Keeps the missing-AppLoader debug message to at most one per registry instance.
	 */
	private boolean updateErrorMessagePrinted = false;

	private final boolean caseInsensitive;

	/**
	 * The constructor registers the object in the context before anything else, so getInstance on
	 * the same context returns it from then on.
	 */
	public ImportFilterRegistryImpl(EcountContext ctx) {
		this.ctx = ctx;
		ctx.setInstance(ImportFilterRegistry.class, this);
		filterClassLoader = FilterClassLoader.getInstance(ctx).getClassLoader();
		
		// Read once; it enables the lower- and upper-case file name fallbacks on Linux and
		// defaults to false.
		caseInsensitive = Config.getBool(ctx.getConfig().getProperty("import.datenimport-ini-case-insensitive"), false);
	}

	public static ImportFilterRegistry getInstance(EcountContext ctx) {
		ImportFilterRegistry instance = ctx.getInstance(ImportFilterRegistry.class);
		// A new instance registers itself in its constructor, so the next call finds it.
		return instance != null ? instance : new ImportFilterRegistryImpl(ctx);
	}

	@Override
	public Class<? extends ImportFilter> getImportFilterClass(String format) throws ConvertException {
		Class<? extends ImportFilter> ret = filterClassesByFormat.get(format);
		if (ret != null) {
			return ret;
		}
		
		// Cached properties are used as they are; otherwise they are loaded with a fresh
		// cycle-detection set.
		TreeProperties filterProp = importFilterProperties.get(format);
		if (filterProp == null) {
			filterProp = getImportFilterProperties(new HashSet<>(), format);
		}
		return getImportFilterClass(filterProp, format);
	}
	
	@Override
	public Class<? extends ImportFilter> getImportFilterClass(TreeProperties filterProp, String format)
			throws ConvertException
	{
		// legt fest, welcher Filter für den Import des aktuellen Formates verwendet werden soll
		String sHandlerClass = DeprecationManager.translateClassname(filterProp.getProperty("HandlerClass"));
		if (sHandlerClass == null) {
			// Without HandlerClass the name is derived from the format, e.g. format "Foo" gives
			// de.lornerio.ecount.dataimport.filter.FooHandler.
			sHandlerClass = "de.lornerio.ecount.dataimport.filter." + format + "Handler";
		}

		Class<? extends ImportFilter> inputFilterClass = filterClassesByName.get(sHandlerClass);
		// bereits geladene Filterklasse wiederverwenden
		if (inputFilterClass != null) {
			// Also records the class under this format, so the next call returns at the first
			// cache lookup.
			filterClassesByFormat.put(format, inputFilterClass);
			return inputFilterClass;
		}
		
		// A name that failed before throws again with the stored cause, without touching any class
		// loader.
		if (unresolveableFilterClassesByName.containsKey(sHandlerClass)) {
			throw new ConvertException("Could not load filter class " + sHandlerClass,
				unresolveableFilterClassesByName.get(sHandlerClass));
		}
		String sHandlerClassName = sHandlerClass;
		boolean found = false;
		Throwable error = null;
		try {
			int lastDot = sHandlerClass.lastIndexOf('.');
			int hIdx = sHandlerClass.lastIndexOf("Handler");
			// Only a name with a dot before its last "Handler" yields a format part;
			// de.lornerio.ecount.dataimport.filter.FooHandler gives "Foo", which selects the JAR
			// ecount_import_Foo.jar.
			if (hIdx > 0 && lastDot > 0 && lastDot < hIdx) {
				String filterFormat = sHandlerClass.substring(lastDot + 1, hIdx);

				ClassLoader tmpClassLoader = getSpecialFilterClassLoader(filterFormat);

				if (tmpClassLoader != null) {
					try {
						inputFilterClass = (Class<? extends ImportFilter>) tmpClassLoader.loadClass(sHandlerClass);
					}
					catch (Throwable t) {
						// nix, wir versuchen es mit dem default classloader
					}
				}
			}

			if (inputFilterClass == null) {
				// The cast is unchecked; the actual type test is the isAssignableFrom check below.
				inputFilterClass = (Class<? extends ImportFilter>) filterClassLoader.loadClass(sHandlerClass);
			}
			
			// Short class name, used from here on in messages.
			sHandlerClassName = sHandlerClass.substring(sHandlerClass.lastIndexOf('.') + 1);
	
			// Verfügbarkeit des Filters überprüfen
			if (!ImportFilter.class.isAssignableFrom(inputFilterClass)) {
				// This ConvertException is caught by the Throwable handler below and rethrown
				// wrapped in a SetupException.
				throw new ConvertException("Invalid import filter definition for format " + format);
			}
			
			filterClassesByFormat.put(format, inputFilterClass);
			filterClassesByName.put(sHandlerClass, inputFilterClass);
			// found is set only right before the return, so the finally block records a failure
			// for every exit by exception.
			found = true;
			return inputFilterClass;
		} catch (NoClassDefFoundError e) {
			error = e;
			throw new ConvertException("Error loading filter class " + sHandlerClassName + " for format " + format +
				" : " + e.toString());
		} catch (ClassNotFoundException cnfe) {
			error = cnfe;
			throw new SetupException("Import filter class " + sHandlerClassName + " not found for format " + format);
		} catch (ExceptionInInitializerError e) {
			// For initializer errors the stored cause is the exception raised inside the static
			// initializer, not the wrapping error.
			error = e.getException();
			throw new SetupException(
				"Error loading filter class " + sHandlerClassName + " for format " + format, e.getException());
		} catch (Throwable t) {
			error = t;
			throw new SetupException(
				"Error loading import filter class " + sHandlerClassName + " for format " + format, t);
		} finally {
			// Each failed attempt, whatever the exception, enters the negative cache, so a missing
			// or broken handler class is loaded only once.
			if (!found) {
				unresolveableFilterClassesByName.put(sHandlerClass, error);
			}
		}
	}

	/**
	 * Looks for filter_import/ecount_import_<filterFormat>.jar in the library directory and, if it
	 * exists, builds a class loader for it whose parent is the loader of the context class;
	 * returns null when the directory or JAR is missing or no accessible method is found for the
	 * reflective calls.
	 */
	private ClassLoader getSpecialFilterClassLoader(String filterFormat) {
		
		Protocol prt = ctx.getProtocol();
		
		File filterJar = null;
		
		if (filterJar == null || !filterJar.exists()) {
			File importFilterDir = new File(ctx.getLibraryDir(), "filter_import");
			if (!importFilterDir.exists()) {
				return null;
			}
			filterJar = new File(importFilterDir, "ecount_import_" + filterFormat + ".jar");
		}
		
		if (filterJar != null && filterJar.exists()) {
			ClassLoader myClassLoader = ctx.getClass().getClassLoader();
			
			try {
				// The host class loader's getContext() result is asked, through
				// getClassLoader(File, ClassLoader), for a loader over the JAR with this loader as
				// parent.
				Method mGetContext = myClassLoader.getClass().getMethod("getContext");
				Object mctx = mGetContext.invoke(myClassLoader);
				Method mGetClassLoader = mctx.getClass().getMethod("getClassLoader", File.class, ClassLoader.class);
				return (ClassLoader)mGetClassLoader.invoke(mctx, filterJar, myClassLoader);
			} catch (NoSuchMethodException | IllegalAccessException e) {
				// der ClassLoader bietet keinen Zugriff auf einen AppLoader
				if (!updateErrorMessagePrinted) {
					prt.printDebug("Cannot access AppLoader in environment, cannot use check for updates.", 8);
					updateErrorMessagePrinted = true;
				}
				// A null result makes getImportFilterClass fall back to the shared filter class
				// loader.
				return null;
				
			} catch (Throwable t) {
				// Fehler beim Aufruf: melden und auf einen eigenen ClassLoader für das Filter-JAR ausweichen
				prt.printError("error instatiating apploader", t);
		    // Other failures, including exceptions thrown inside the invoked methods, fall back to
		    // a loader over just this JAR with the same parent.
		    return new DynamicClassLoader2( new File[]{filterJar}, myClassLoader );
			}
		}
		
		return null;
	}

	/**
	 * liefert die Filtereigenschaften für das Format.<br>
	 * Ist INCLUDE_FILE gesetzt, wird diese Datei geladen, sonst wird im Konfigurationsverzeichnis
	 * nach import/formatname.properties bzw. Import_formatname.properties gesucht.<br>
	 * Die Eigenschaften werden gecacht.
	 * 
	 * throws ConvertException tritt auf, wenn die Filtereinstellungen widersprüchlich sind
	 */
	@Override
	public TreeProperties getImportFilterProperties(String format) throws ConvertException {
		return getImportFilterProperties(new HashSet<>(), format);
	}
	
	@Override
	public void initFilterProperties(TreeProperties prop, String format) throws ConvertException {
		initFilterProperties(prop, new HashSet<>(), format);
	}

	/**
	 * InitFilter
	 * 
	 * @throws ConvertException HandlerClass widerspricht der Filter-Einstellung
	 */
	private void initFilterProperties(TreeProperties prop, Set<String> currentResolvingFormats, String format) throws ConvertException {
		// Marks the format as being resolved, so an alias chain leading back to it is detected in
		// getImportFilterProperties.
		currentResolvingFormats.add(format);
		
		// Bei einem Alias die Eigenschaften des Formats, auf das verwiesen wird holen
		String alias = prop.getProperty("ALIAS");

		// An alias equal to the format itself is ignored.
		if (alias != null && alias.compareTo(format) != 0) {
			// TreeProperties zu Format holen, auf das verwiesen wird
			TreeProperties retAlias = getImportFilterProperties(currentResolvingFormats, alias);

			// Parameter, die noch nicht gesetzt sind, aus dem anderen TreeProperties kopieren
			if (retAlias != null) {
				Enumeration<String> en = retAlias.propertyNames();
				while (en.hasMoreElements()) {
					final String key = en.nextElement();
					// Only keys the format does not define itself are taken from the alias target,
					// and INCLUDE_FILE is never copied, in any letter case.
					if (!prop.containsKey(key)) {
						if (key.compareToIgnoreCase("include_file") != 0) {
							prop.setProperty(key, retAlias.getProperty(key), 0);
						}
					}
				}
				// Example: format B with ALIAS=A and no DATENQUELLE or FILTER of its own ends up
				// with DATENQUELLE=A and FILTER=A, so its HandlerClass becomes the one for filter
				// A.
				String datenquelle = prop.getProperty("DATENQUELLE");
				if (datenquelle == null) {
					prop.setProperty("DATENQUELLE", alias, 0);
				}
			}

			String filter = prop.getProperty("FILTER");
			// FILTER defaults to the alias even when no properties came back for the alias target.
			if (filter == null) {
				prop.setProperty("FILTER", alias, 0);
			}
		}

		// TreeProperties dem Filter entsprechend anpassen
		String filter = prop.getProperty("FILTER");
		if (filter != null) {
			String origHandlerClass = DeprecationManager.translateClassname(prop.getProperty("HandlerClass"));
			// The handler for a filter comes from the config key
			// ImportConvert.<filter>.HandlerClass, otherwise from the naming rule
			// de.lornerio.ecount.dataimport.filter.<filter>Handler.
			String handlerClass = DeprecationManager.translateClassname(ctx.getConfig().getProperty(
				"ImportConvert." + filter + ".HandlerClass"));

			if (handlerClass == null) {
				handlerClass = "de.lornerio.ecount.dataimport.filter." + filter + "Handler";
			}

			// An explicit HandlerClass that differs from the one derived from FILTER is rejected
			// instead of being overwritten.
			if (origHandlerClass != null && origHandlerClass.compareTo(handlerClass) != 0) {
				throw new ConvertException("Format " + format + ": HandlerClass " + origHandlerClass +
					" widerspricht Filter-Einstellung " + handlerClass);
			}

			prop.setProperty("HandlerClass", handlerClass, 0);
		}
	}

	private TreeProperties getImportFilterProperties(Set<String> currentResolvingFormats, String format) throws ConvertException {

		EcountProperties ret = (EcountProperties) importFilterProperties.get(format);
		
		// A format already on the resolution path means an alias cycle; the error is logged and
		// the cached value is returned, which may be null, so the caller skips the merge. With
		// A→B→A the inner lookup of A gives null, because A is cached only at the end.
		if (currentResolvingFormats.contains(format)) {
			ctx.getProtocol().printError("cyclic aliases in datenimport.ini");
			return ret;
		}
		currentResolvingFormats.add(format);

		// Properties noch nicht eingelesen
		if (ret == null) {
			ret = (EcountProperties) ctx.getConfig().getProperties("ImportConvert." + format + ".");

			// INCLUDE_FILE replaces the file search; a relative path is resolved against the
			// working directory.
			String includeFile = ret.getProperty("INCLUDE_FILE");
			if (includeFile != null) {
				File propFile = new File(includeFile);
				if (!propFile.isAbsolute()) {
					propFile = new File(ctx.getWorkingDir(), includeFile);
				}

				try (FileInputStream in = new FileInputStream(propFile)) {
					// Values from the file are loaded on top of those already read from the config
					// prefix.
					ret.load(in, ctx.getConfig().getConfigSourceIdForFile(propFile));
				}
				catch (FileNotFoundException e) {
					// A missing or unreadable file is only logged; the format goes on with the
					// config values alone and is still cached.
					ctx.getProtocol().printError("Konfigurationsdatei '" + propFile.getAbsolutePath() + "' für Filter '" + format + "' konnte nicht gefunden werden.");
				}
				catch (IOException e) {
					ctx.getProtocol().printError("Fehler beim Lesen der Konfigurationsdatei '" + propFile.getAbsolutePath() + "' für Filter '" + format + "'", e);
				}
			}
			else {
				File configDir = ctx.getConfigDir();
				// Search order in the config directory: import/<format>.properties, then
				// Import_<format>.properties.
				File defaultPropFile = new File(configDir, "import/" + format + ".properties");
				if (!defaultPropFile.exists()) {
					defaultPropFile = new File(configDir, "Import_" + format + ".properties");
				}
				
				// Lower- and upper-case variants are tried only under import/ and only when
				// neither name above exists.
				if(caseInsensitive && SystemUtil.IS_OS_LINUX) {
					/* auf Linux Fallback auf klein bzw. groß geschriebene Dateinamen */
					
					if(!defaultPropFile.exists()) {
						defaultPropFile = new File(configDir, "import/" + format.toLowerCase() + ".properties");
					}

					if(!defaultPropFile.exists()) {
						defaultPropFile = new File(configDir, "import/" + format.toUpperCase() + ".properties");
					}					
				}
				

				if (defaultPropFile.exists()) {
					try (FileInputStream in = new FileInputStream(defaultPropFile)) {
						ret.load(
							in,
							ctx.getConfig().getConfigSourceIdForFile(defaultPropFile));
					}
					catch (IOException e) {
						ctx.getProtocol().printError("Fehler beim Lesen der Konfigurationsdatei '" + defaultPropFile.getAbsolutePath() + "' für Filter '" + format + "'", e);
					}
				}
				else if (logger.isDebugEnabled()) {
					logger.debug("did not find properties for format: " + format);
				}
			}
			
			// Alias and FILTER handling runs before caching and shares the resolution set, so
			// cycles through aliases are caught.
			initFilterProperties(ret, currentResolvingFormats, format);

			// Cached even when no file was found, so the search is not repeated for this format.
			importFilterProperties.put(format, ret);
		}

		return ret;
	}
}
