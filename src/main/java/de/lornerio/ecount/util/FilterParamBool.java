/*
 * Holds a yes/no filter parameter as the string "Y" or "N", limited to those two list values.
 * Boolean reads pass the stored string to Config.getBool, with the constructor default as
 * fallback.
 */
package de.lornerio.ecount.util;

import de.lornerio.ecount.config.Config;

public class FilterParamBool extends FilterParameter {

  private final boolean defaultValue;
  
  public FilterParamBool(String paramName, String paramDescription, boolean defaultValue) {
    // Not required, list-only and case-insensitive, so the inherited string setter also accepts
    // "y" or "n".
    super(
      paramName, paramDescription, defaultValue ? "Y" : "N", false,
      new LovVal[] { new LovVal("Y", "Yes / Ja"), new LovVal("N", "No / Nein") },
      true, false);
    this.defaultValue = defaultValue;
  }

  public boolean getBoolValue() {
    return Config.getBool(getValue(), defaultValue);
  }
  
  public void setValue(boolean value) {
    try {
      super.setValue(value ? "Y" : "N");
    } catch (InvalidParamValueException e) { // Should not happen, "Y" and "N" are in the list of values
      throw new RuntimeException(e);
    }
  }

}
