/*
 * A configuration entry that also exposes its own string value and short name.
 */
package de.lornerio.ecount.config;

/**
 * ConfigProperty based on ConfigEntry
 */
public interface I_ConfigProperty extends I_ConfigEntry {
  String get();

  @Override
  String getDescription();

  @Override
  String getFullName();

  String getName();
}
