/*
 * A node in a tree of configuration entries: each node reaches its parent and root and holds named
 * sub-properties. These can be read by name, or obtained through getAdd accessors that take a
 * description, an optional typed default and a source. The TYPE_ constants name value kinds. The
 * CONFIG_SOURCE_ constants record where a value came from; setProperty and getConfigSource carry
 * that source.
 */
package de.lornerio.ecount.config;

/**
 * ConfigEntry for handling properties
 */
public interface I_ConfigEntry {
  public static final int TYPE_EMPTY = 0;
  public static final int TYPE_BOOL = 1;
  public static final int TYPE_INT = 2;
  public static final int TYPE_DIRECTORY = 3;

  public static final int CONFIG_SOURCE_INTERNAL = 0;
  public static final int CONFIG_SOURCE_CONFIG_PROPERTIES = 1;
  public static final int CONFIG_SOURCE_EC_KONF = 2;
  public static final int CONFIG_SOURCE_FILTER_CONFIG = 3;
  /**
   * Same value as the constant of this name in EcountProperties.
   */
  public static final int CONFIG_SOURCE_FROM_PARENT = 4;

  I_ConfigEntry getParentNode();

  I_ConfigEntry getRootNode();

  I_ConfigProperty[] getSubPropertiesArray();

  I_ConfigProperty getSubProperty(String sSubEntry);

  I_ConfigProperty getAddSubProperty(String sSubEntry, String description, int configSource);

  I_ConfigProperty getAddSubProperty(String sSubEntry, String description, String defaultValue, int configSource);

  I_ConfigIntProperty getAddIntProperty(String sSubEntry, String description, int defaultValue, int configSource);

  I_ConfigBoolProperty getAddBoolProperty(String sSubEntry, String description, boolean defaultValue, int configSource);

  I_ConfigDirectoryProperty getAddDirectoryProperty(String sSubEntry, String description, String defaultValue,
      int configSource);

  String getProperty(String sSubEntry);

  void setProperty(String sSubEntry, String value, int configSource);

  String getFullName();

  String getDescription();

  void setDescription(String description);

  int getConfigSource();
}
