package de.lornerio.ecount.config;

import java.util.Enumeration;

/**
 * Describes one node in a tree of configuration properties. A node has a typed value, a
 * description, a label and an ordered list of child nodes, and it links back to its parent so the
 * full name can be rebuilt. The constants give the codes returned by getPropertyType and
 * getActualValueSource.
 */
public interface StructuredProperty {
    /**
     * Codes for where the current value of a property came from, as returned by
     * getActualValueSource.
     */
    public static final int CONFIG_SOURCE_INTERNAL = 0;
    public static final int CONFIG_SOURCE_CONFIG_PROPERTIES= 1;
    public static final int CONFIG_SOURCE_EC_KONF = 2;
    public static final int CONFIG_SOURCE_FILTER_CONFIG= 3;

    /**
     * Codes returned by getPropertyType; they decide whether the value is read as text, as a
     * boolean or as an int.
     */
    public static final int PROPERTY_TYPE_GENERIC = 0;
    public static final int PROPERTY_TYPE_BOOL = 1;
    public static final int PROPERTY_TYPE_INT = 2;
    
    int getPropertyType();
    
    int getActualValueSource();
    
    public String getPropertyValue();
    
    public int getPropertyValueInt();
    
    public boolean getPropertyValueBool();
    
    public String getPropertyDescription();

    public String getPropertyLabel();

    public int getSubPropertyCount();
    
    public StructuredProperty getSubPropertyAt(int index);

    public Enumeration getSubProperties(); 
    
    /**
     * @return Parent element or <code>null</code> if this is the root
     */
    public StructuredProperty getParentProperty();
    
    public String getFullName();
    
}
