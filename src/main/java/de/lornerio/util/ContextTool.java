/*
 * Finds a class loader's context: IAppClassLoader instances report their own, while others come
 * from a synchronized weak map whose entries vanish once the loader is collected.
 */
package de.lornerio.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ContextTool {
	private static final Map<ClassLoader, IAppLoaderContext> ctxMap = Collections.synchronizedMap(new WeakHashMap<>());

	public static IAppLoaderContext findContext(ClassLoader cl) {
		if (cl instanceof IAppClassLoader)
			return ((IAppClassLoader) cl).getContext2();
		return ctxMap.get(cl);
	}
	
	static void registerContext(ClassLoader cl, IAppLoaderContext ctx) {
		ctxMap.put(cl, ctx);
	}
}
