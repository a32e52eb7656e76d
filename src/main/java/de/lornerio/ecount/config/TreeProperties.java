package de.lornerio.ecount.config;

import java.util.Enumeration;

public interface TreeProperties {
	
	/** Value types of a property; the same codes as I_ConfigEntry and StructuredProperty. */
	int TYPE_STRING = 0, TYPE_BOOLEAN = 1, TYPE_INTEGER = 2, TYPE_DIRECTORY = 3;

	String getProperty(String name);
	String getProperty(String name, String defaultValue);
	
	/**
	 * Setzt einen Wert.
	 * @param name Zu setzende Komponente
	 * @param value
	 * @param flags {@link I_ConfigBoolProperty}
	 */
	void setProperty(String name, String value, int flags);
	
	/**
	 * Passes no flags.
	 */
	default void setProperty(String name, String value) {
		setProperty(name, value, 0);
	}

    /**
     * Returns the subtree under the given item address.
     */
    TreeProperties getProperties(String subItemAddr);

    boolean containsKey(String name);
    
    Enumeration<String> propertyNames();
    
    /**
     * Iteriert über alle direkten Kinder des tree properties
     * 
     */
	Enumeration<String> subPropertyNames();

}
