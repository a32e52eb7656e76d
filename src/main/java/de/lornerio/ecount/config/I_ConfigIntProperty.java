/*
 * A configuration property whose value is also readable as an int.
 */
package de.lornerio.ecount.config;

public interface I_ConfigIntProperty extends I_ConfigProperty {
  int getInt();
}
