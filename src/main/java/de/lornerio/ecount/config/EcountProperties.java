package de.lornerio.ecount.config;

import java.io.IOException;
import java.io.InputStream;

public interface EcountProperties extends TreeProperties {
  /**
   * Configures the value to be read from ec_konf if the entry cannot be found in
   * the .excp configuration file.
   */
  static final int CONFIG_SOURCE_FROM_PARENT = 4;

  I_ConfigBoolProperty getBoolProperty(String fullName, boolean defaultVal, String defaultDescription);

  I_ConfigIntProperty getIntProperty(String fullName, int defaultVal, String defaultDescription);

  I_ConfigDirectoryProperty getDirectoryProperty(String fullName, String defaultVal, String defaultDescription);

  I_ConfigProperty getProperty(String fullName, String defaultVal, String defaultDescription);

  /**
   * confgiSource takes one of the CONFIG_SOURCE_ values from I_ConfigEntry.
   * CONFIG_SOURCE_FROM_PARENT is 4 both here and there.
   */
  void load(InputStream is, int confgiSource) throws IOException;
}
