/*
 * Builds the class loader used to find import filter classes: a loader over each
 * ecount_import_*.jar listed in the filter_import library folder, with the loader of the context's
 * class as parent. When no such jar is listed, that parent loader alone is used. The constructor
 * registers the object in the context, so getInstance reuses it later, while newInstance always
 * builds and registers a new one.
 */
package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.util.IAppLoaderContext;

import java.util.ArrayList;
import java.util.List;

public class FilterClassLoader {
    private final ClassLoader filterClassloader;

    public static FilterClassLoader getInstance(EcountContext ctx) {
        FilterClassLoader instance = ctx.getInstance(FilterClassLoader.class);

        if(instance == null) {
            instance = new FilterClassLoader(ctx);
        }
        return instance;
    }

    public static FilterClassLoader newInstance(EcountContext ctx) {
        return new FilterClassLoader(ctx);
    }

    public FilterClassLoader(EcountContext ctx) {
        ctx.setInstance(FilterClassLoader.class, this);

        ClassLoader filterClassLoader = ctx.getClass().getClassLoader();
        // sollen alle Importfilter.jars verwendet werden um die Importfilterklassen zu finden -> neuen Classloader und mit diesem laden
        try {
            IAppLoaderContext alc = ctx.getAppLoaderContext2();
            List<String> vFiles = new ArrayList<>(200);
            for(String s : alc.listLibs("filter_import", "ecount_import_*.jar")) {
                vFiles.add("filter_import/" + s);
            }
            // When the list is empty the parent loader is kept. Any exception while listing or
            // opening the jars aborts the process.
            if(vFiles.size() > 0) {
                filterClassLoader = (ClassLoader) alc.getFilesClassLoader(vFiles.toArray(new String[vFiles.size()]), filterClassLoader);
            }

        } catch(Exception e) {
            throw new AbortProcessException(e);
        }

        filterClassloader = filterClassLoader;
    }

    public ClassLoader getClassLoader() {
        return filterClassloader;
    }
}
