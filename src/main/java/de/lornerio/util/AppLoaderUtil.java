package de.lornerio.util;

public final class AppLoaderUtil {
	/*
	 * Returns the library path whose JARs are skipped on Java versions below 11, otherwise null
	 */
	public static final String  getJarPathForIgnore() {
		// "1.8.0_292" splits to 1,8,0,292, and the leading 1 moves the major to the next element,
		// giving 8. "17-ea" keeps one element, and stripping non-digits leaves 17.
		String [] javaVersionElements = System.getProperty("java.version").split("\\.|_|-b");
		int major = Integer.parseInt(javaVersionElements[0].replaceAll("\\D", "")); 
		if(major == 1) 
			major = Integer.parseInt(javaVersionElements[1]);
		return major < 11 ? "3rd/java/11" : null;
	}	
}
