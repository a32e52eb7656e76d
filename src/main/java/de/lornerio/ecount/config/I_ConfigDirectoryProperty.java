/*
 * A configuration property read as a File, with a creation flag.
 */
package de.lornerio.ecount.config;

import java.io.File;
import java.io.IOException;

public interface I_ConfigDirectoryProperty extends I_ConfigProperty {
  File getAsFile(boolean createIfNotExisting) throws IOException;
}
