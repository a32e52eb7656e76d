/*
 * A configuration property whose value is also readable as a boolean.
 */
package de.lornerio.ecount.config;

public interface I_ConfigBoolProperty extends I_ConfigProperty {
  boolean getBool();
}
