/*
 * Resolves which export filter class handles a format, and builds that format's configuration. A
 * format's properties start from the "ExportConvert.<format>." config keys. An include file or a
 * default properties file is loaded on top, then ALIAS and FILTER settings are merged in, and the
 * result is cached per format. Class lookup reads HandlerClass from those properties. It tries a
 * per-format jar loader first, then the shared loader built in the constructor from jars in three
 * library subdirectories. Hits are cached by format and by class name, and failed names are
 * remembered. The constructor registers the instance in the context, so getInstance returns it
 * from then on.
 */
package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.DeprecationManager;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountProperties;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.filter.ExportFilter;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.util.DynamicClassLoader2;
import de.lornerio.util.Protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportFilterRegistryImpl implements ExportFilterRegistry
{
	/** Logging for specific class */
	private static final Log logger = LogFactory.getLog(ExportFilterRegistryImpl.class);

	private final EcountContext ctx;

	/**
	 * Filled only once a class has passed the interface check, or was already in the by-name
	 * cache, so a hit here needs no further checks.
	 */
	private Hashtable<String, Class<? extends ExportFilter>> filterClassesByFormat;
	/**
	 * Keyed by fully qualified handler class name, so several formats sharing one handler load it
	 * only once.
	 */
	private Hashtable<String, Class<? extends ExportFilter>> filterClassesByName;
	/**
	 * Names whose loading did not succeed; a lookup of a name held here throws at once instead of
	 * asking the class loaders again.
	 */
	private Set<String> unresolveableFilterClassesByName;
	/**
	 * Merged properties per format, written only after include files and alias/FILTER handling are
	 * done.
	 */
	private Hashtable<String, TreeProperties> exportFilterProperties;

	/**
	 * Shared loader over every jar collected in the constructor, with this class's loader as
	 * parent.
	 */
	private ClassLoader filterClassLoader;

	public ExportFilterRegistryImpl(final EcountContext ctx)
	{
		filterClassesByFormat = new Hashtable<String, Class<? extends ExportFilter>>();
		filterClassesByName = new Hashtable<String, Class<? extends ExportFilter>>();
		unresolveableFilterClassesByName = new HashSet<String>();
		exportFilterProperties = new Hashtable<String, TreeProperties>();

		this.ctx = ctx;
		// Registered before the jar scan, so from here on getInstance with the same context
		// returns this object instead of building another.
		ctx.setInstance(ExportFilterRegistry.class, this);

		final Collection<File> jarFiles = new ArrayList<File>();
		final File libraryDir = ctx.getLibraryDir();
		// listFiles is used only for its callback: accept collects matching jars and always
		// returns false, so the returned array is empty and ignored; a missing directory simply
		// contributes no jars.
		new File(libraryDir, "filter_export").listFiles(new FilenameFilter()
		{
			public boolean accept(final File dir, final String name)
			{
				if(name.startsWith("ecount_export_") && name.endsWith(".jar")) jarFiles.add(new File(dir, name));
				return false;
			}
		});

		new File(libraryDir, "edifact").listFiles(new FilenameFilter()
		{
			public boolean accept(final File dir, final String name)
			{
				// Only names of exactly 18 characters count: "edifact_" (8) plus 6 characters plus
				// ".jar" (4).
				if(name.length() == 18 && name.startsWith("edifact_") && name.endsWith(".jar")) jarFiles.add(new File(dir,
					name));
				return false;
			}
		});

		new File(libraryDir, "ebix").listFiles(new FilenameFilter()
		{
			public boolean accept(final File dir, final String name)
			{
				if(name.startsWith("ebix_") && name.endsWith(".jar")) jarFiles.add(new File(dir, name));
				return false;
			}
		});

		// Jars from filter_export, edifact and ebix go into one loader, in the order they were
		// collected.
		filterClassLoader = ctx.getAppLoaderContext().getFilesClassLoader(jarFiles.toArray(new File[jarFiles.size()]),
			getClass().getClassLoader());
	}

	/**
	 * Returns the instance already registered in the context; otherwise the new object registers
	 * itself through the constructor.
	 */
	static public ExportFilterRegistry getInstance(final EcountContext ctx)
	{
		final ExportFilterRegistry instance = ctx.getInstance(ExportFilterRegistry.class);
		return instance != null ? instance : new ExportFilterRegistryImpl(ctx);
	}

	public Class<? extends ExportFilter> getExportFilterClass(final String format) throws ExportException
	{
		// Fast path; a format is cached here only after its class was resolved and accepted.
		Class<? extends ExportFilter> ret = filterClassesByFormat.get(format);
		if(ret != null)
		{
			return ret;
		}

		// Cached properties are reused; otherwise they are loaded with a fresh set for alias-cycle
		// detection.
		TreeProperties filterProp = exportFilterProperties.get(format);
		if(filterProp == null)
		{
			filterProp = getExportFilterProperties(new HashSet(), format);
		}

		return getExportFilterClass(filterProp, format);
	}

	/**
	 * The handler name comes from the translated HandlerClass property. If that is absent it is
	 * derived from the format, e.g. format "XY" gives
	 * de.lornerio.ecount.exportcom.filter.XYHandler.
	 */
	public Class<? extends ExportFilter> getExportFilterClass(final TreeProperties filterProp, final String format) throws ExportException
	{
		String sHandlerClass = filterProp.getProperty("HandlerClass");
		sHandlerClass = DeprecationManager.translateClassname(sHandlerClass);
		if(sHandlerClass == null)
		{
			sHandlerClass = "de.lornerio.ecount.exportcom.filter." + format + "Handler";
		}

		// A by-name hit also fills the by-format cache, so the next call for this format returns
		// at the first lookup.
		Class<? extends ExportFilter> exportFilterClass = filterClassesByName.get(sHandlerClass);
		if(exportFilterClass != null)
		{
			filterClassesByFormat.put(format, exportFilterClass);
			return exportFilterClass;
		}

		// Negative cache: a name that failed before fails again without touching any class loader.
		if(unresolveableFilterClassesByName.contains(sHandlerClass))
		{
			throw new ExportException("Could not load filter class " + sHandlerClass);
		}

		logger.debug("Look for "+sHandlerClass);
		String sHandlerClassName = sHandlerClass;

		boolean found = false;

		try
		{
			// Example: for "de.lornerio.ecount.exportcom.filter.XYHandler" the last dot precedes
			// "XY" and "Handler" follows it, so filterFormat is "XY" and
			// filter_export/ecount_export_XY.jar is tried first. Names without a dot, or without
			// "Handler" after the last dot, skip this step.
			int lastDot = sHandlerClass.lastIndexOf('.');
			final int hIdx = sHandlerClass.lastIndexOf("Handler");
			if((hIdx > 0 && lastDot > 0) && lastDot < hIdx)
			{
				final String filterFormat = sHandlerClass.substring(lastDot + 1, hIdx);
				final ClassLoader tmpClassLoader = getSpecialFilterClassLoader(filterFormat);
				if(tmpClassLoader != null)
				{
					// Any failure in the per-format loader is swallowed so the shared loader still
					// gets its try below.
					try
					{
						exportFilterClass = (Class<? extends ExportFilter>) tmpClassLoader.loadClass(sHandlerClass);
					}
					catch(Throwable e)
					{
					}
				}
			}

			if(exportFilterClass == null)
			{
				exportFilterClass = (Class<? extends ExportFilter>) filterClassLoader.loadClass(sHandlerClass);
			}

			// The short name after the last dot is used in error messages and in the negative
			// cache in finally.
			sHandlerClassName = sHandlerClass.substring(sHandlerClass.lastIndexOf('.') + 1);

			// The class must implement ExportFilter or I_ExportFilter. The ExportException thrown
			// otherwise is caught by the Throwable handler below and wrapped in an
			// ExportFilterSetupException.
			if(ExportFilter.class.isAssignableFrom(exportFilterClass) || I_ExportFilter.class.isAssignableFrom(exportFilterClass))
			{
				filterClassesByFormat.put(format, exportFilterClass);
				filterClassesByName.put(sHandlerClass, exportFilterClass);
				found = true;
				return exportFilterClass;
			}
			throw new ExportException("Invalid export filter definition for format " + format);
		}
		catch(final NoClassDefFoundError e)
		{
			// Only a missing dependency class yields a plain ExportException; the remaining
			// handlers yield ExportFilterSetupException, and for an initializer error its cause is
			// the exception from the static initializer.
			throw new ExportException("Error loading filter class " + sHandlerClassName + " for format " + format + " : "
					+ e.toString());
		}
		catch(final ClassNotFoundException cnfe)
		{
			throw new ExportFilterSetupException("Export filter class " + sHandlerClassName + " not found for format " + format);
		}
		catch(final ExceptionInInitializerError e)
		{
			throw new ExportFilterSetupException("Error loading filter class " + sHandlerClassName + " for format " + format, e.getException());
		}
		catch(final Throwable t)
		{
			throw new ExportFilterSetupException("Error loading export filter class " + sHandlerClassName + " for format " + format, t);
		}
		finally
		{
			// finally also runs after the return above, so the flag keeps successful loads out of
			// the negative cache.
			if(!found)
			{
				unresolveableFilterClassesByName.add(sHandlerClassName);
			}
		}
	}

	/**
	 * Returns a loader for filter_export/ecount_export_<format>.jar, or null when that directory
	 * or jar is missing.
	 */
	private ClassLoader getSpecialFilterClassLoader(final String filterFormat)
	{
		final Protocol prt = ctx.getProtocol();
		File filterJar = null;
		if(filterJar == null || !filterJar.exists())
		{
			final File exportFilterDir = new File(ctx.getLibraryDir(), "filter_export");
			if(!exportFilterDir.exists()) return null;
			filterJar = new File(exportFilterDir, "ecount_export_" + filterFormat + ".jar");
		}
		logger.debug("Try filter path: " + filterJar.getPath());
		if(filterJar != null && filterJar.exists())
		{
			final ClassLoader myClassLoader = ctx.getClass().getClassLoader();
			try
			{
				// The context class's loader is asked through reflection for
				// getContext().getClassLoader(File, ClassLoader), so this works with any loader
				// class offering those methods.
				final Method mGetContext = myClassLoader.getClass().getMethod("getContext");
				final Object mctx = mGetContext.invoke(myClassLoader);
				Method mGetClassLoader = mctx.getClass().getMethod("getClassLoader", new Class[]
					{ File.class, ClassLoader.class });
				return (ClassLoader) mGetClassLoader.invoke(mctx, new Object[]
					{ filterJar, myClassLoader });
			}
			catch(final NoSuchMethodException e)
			{
				// A loader without getContext gives null, and the caller falls back to the shared
				// filterClassLoader.
				return null;
			}
			catch(final Throwable t)
			{
				prt.printError("error instatiating apploader", t);
			}
			// Reached only after another reflection failure was logged; the jar is then loaded by
			// a DynamicClassLoader2 under the same parent.
			return new DynamicClassLoader2(new File[]
				{ filterJar }, myClassLoader);
		}
		return null;
	}

	public TreeProperties getExportFilterProperties(final String format) throws ExportException
	{
		// A fresh set per public call, so cycle detection covers one resolution chain only.
		return getExportFilterProperties(new HashSet(), format);
	}

	public void initFilterProperties(final TreeProperties prop, final String format) throws ExportException
	{
		initFilterProperties(prop, new HashSet(), format);
	}

	private void initFilterProperties(final TreeProperties prop, final Set<String> currentResolvingFormats, final String format) throws ExportException
	{
		// Marks this format as being resolved, so an alias chain that leads back to it is noticed
		// in getExportFilterProperties.
		currentResolvingFormats.add(format);

		final String alias = prop.getProperty("ALIAS");
		// An alias equal to the format itself is ignored.
		if(alias != null && alias.compareTo(format) != 0)
		{
			final TreeProperties retAlias = getExportFilterProperties(currentResolvingFormats, alias);
			if(retAlias != null)
			{
				final Enumeration<String> en = retAlias.propertyNames();
				while(en.hasMoreElements())
				{
					final String key = en.nextElement();
					// Keys already present, including those loaded from files, win over the
					// alias's values.
					if(prop.containsKey(key)) continue;
					// Nicht den include_file Knoten einfuegen
					if(key.compareToIgnoreCase("include_file") == 0) continue;
					prop.setProperty(key, retAlias.getProperty(key), 0);
				}
				// DATENQUELLE defaults to the alias only when the alias's properties were found,
				// whereas FILTER below defaults to the alias even when they were not.
				final String datenquelle = prop.getProperty("DATENQUELLE");
				if(datenquelle == null) prop.setProperty("DATENQUELLE", alias, 0);
			}
			final String filter = prop.getProperty("FILTER");
			if(filter == null) prop.setProperty("FILTER", alias, 0);
		}
		final String filter = prop.getProperty("FILTER");
		if(filter != null)
		{
			// Original HandlerClass merken
			String origHandlerClass = prop.getProperty("HandlerClass");
			origHandlerClass = DeprecationManager.translateClassname(origHandlerClass);
			// Uebernehme HandlerClass aus Filter. Hier werden
			// alte Namen bereits korrigiert, so dass in der Folge
			// konsistente Namen der Filterklassen genutzt werden
			// sollten.
			// An dieser Stelle wird der bisher verwendetete
			// Klassenname des Handlers ignoriert. Der Name
			// wird aus dem Namen des Filters abgeleitet.
			String handlerClass = ctx.getConfig().getProperty("ExportConvert." + filter + ".HandlerClass");
			handlerClass = DeprecationManager.translateClassname(handlerClass);
			if(handlerClass == null)
			{
				handlerClass = "de.lornerio.ecount.exportcom.filter." + filter + "Handler";
			}
			// Wurde vorher schon ein HandlerClass eingetragen, dann
			// muss diese mit der Filterklasse uebereinstimmen
			if(origHandlerClass != null && origHandlerClass.compareTo(handlerClass) != 0)
			{
				throw new ExportException("Format " + format + ": HandlerClass " + origHandlerClass + " widerspricht Filter-Einstellung "
						+ handlerClass);
			}
			prop.setProperty("HandlerClass", handlerClass, 0);
		}
	}

	private TreeProperties getExportFilterProperties(final Set<String> currentResolvingFormats, final String format) throws ExportException
	{
		EcountProperties ret = (EcountProperties) exportFilterProperties.get(format);
		// The cycle check comes before the cache check; a format still being resolved has no cache
		// entry yet, so the caller gets null here. Example: with A aliasing B and B aliasing A,
		// resolving A reaches B, B's lookup of A logs the cycle and gets null, and B only gets
		// FILTER=A.
		if(currentResolvingFormats.contains(format))
		{
			ctx.getProtocol().printError("cyclic aliases in datenexport.ini");
			return ret;
		}
		currentResolvingFormats.add(format);

		if(ret != null)
		{
			return ret;
		}

		ret = (EcountProperties) ctx.getConfig().getProperties("ExportConvert." + format + ".");

		// A relative INCLUDE_FILE is resolved against the working directory. A missing or
		// unreadable file is only logged, so the format keeps its config-key values.
		final String includeFile = ret.getProperty("INCLUDE_FILE");
		if(includeFile != null)
		{
			File propFile = new File(includeFile);
			if(!propFile.isAbsolute()) propFile = new File(ctx.getWorkingDir(), includeFile);

			try (FileInputStream in = new FileInputStream(propFile))
			{
				ret.load(in, ctx.getConfig().getConfigSourceIdForFile(propFile));
			}
			catch(final FileNotFoundException e)
			{
				ctx.getProtocol().printError("Konfigurationsdatei '" + propFile.getAbsolutePath() + "' für Filter '" + format + "' konnte nicht gefunden werden.");
			}
			catch(final IOException e)
			{
				ctx.getProtocol().printError("Fehler beim Lesen der Konfigurationsdatei '" + propFile.getAbsolutePath() + "' für Filter '" + format + "'", e);
			}
		}
		else
		{
			// Without INCLUDE_FILE, Export_<format>.properties in the config dir is tried, then
			// export/<format>.properties; if neither exists, the config keys alone are used.
			File defaultPropFile = new File(ctx.getConfigDir(), "Export_" + format + ".properties");
			if(!defaultPropFile.exists())
			{
				defaultPropFile = new File(ctx.getConfigDir(), "export/" + format + ".properties");
			}
			if(defaultPropFile.exists())
			{
				try (FileInputStream in = new FileInputStream(defaultPropFile))
				{
					ret.load(in, ctx.getConfig().getConfigSourceIdForFile(defaultPropFile));
				}
				catch(final IOException e)
				{
					ctx.getProtocol().printError("Fehler beim Lesen der Konfigurationsdatei '" + defaultPropFile.getAbsolutePath() + "' für Filter '" + format + "'", e);
				}
			}
		}

		// Alias merging runs after the files are loaded, so file values take precedence over the
		// alias's values.
		initFilterProperties(ret, currentResolvingFormats, format);

		// Cached only once complete; until then, a recursive lookup of this format hits the cycle
		// branch.
		exportFilterProperties.put(format, ret);

		return ret;
	}
}
