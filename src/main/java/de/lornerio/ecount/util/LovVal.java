package de.lornerio.ecount.util;

/**
 * One entry of a list of values: the value and a text that describes it.
 */
public class LovVal {

  public final String value;
  public final String description;

  public LovVal(String value, String description) {
    this.value = value;
    this.description = description;
  }

}
