package de.lornerio.ecount.util;

public class FilterParamInt extends FilterParameter {

  private int value;
  
  private final int defaultValue;
  private final int minValue;
  private final int maxValue;
  
  /**
   * Creates a filter parameter for an integer value.
   * 
   * @param paramName The name of the parameter.
   * @param paramDescription A description of the parameter.
   * @param defaultValue The default value of the parameter.
   */
  public FilterParamInt(
    String paramName, String paramDescription, int defaultValue)
  {
    this(paramName, paramDescription, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }
  
  /**
   * Creates a filter parameter for an integer value.
   * 
   * @param paramName The name of the parameter.
   * @param paramDescription A description of the parameter.
   * @param defaultValue The default value of the parameter.
   * @param minValue The minimum allowed value. Cannot be undercut.
   * @param maxValue The maximum allowed value. Cannot be exceeded.
   */
  public FilterParamInt(
    String paramName, String paramDescription, int defaultValue, int minValue, int maxValue)
  {
    // The default is not checked against minValue or maxValue.
    super(paramName, paramDescription, String.valueOf(defaultValue), false);
    this.defaultValue = defaultValue;
    this.value = defaultValue;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }
  
  /**
   * The range is inclusive. The base string is updated before the int field, so a rejected value
   * leaves both unchanged.
   */
  public void setValue(int value) throws InvalidParamValueException {
    if (value < minValue || value > maxValue)
      throw new InvalidParamValueException("Value " + value + " out of range " + minValue + " - " + maxValue);
    super.setValue(String.valueOf(value));
    this.value = value;
  }
  
  /**
   * Tracks the last accepted value. Because only non-empty strings reach the base setter, this
   * always agrees with getValue().
   */
  public int getValueInt() {
    return value;
  }

  /**
   * An empty or null string fails parsing and is rejected here, unlike in the base class, where
   * empty means "use the default".
   */
  @Override
  public void setValue(String value) throws InvalidParamValueException {
    try {
      setValue(Integer.parseInt(value));
    } catch (NumberFormatException e) {
      throw new InvalidParamValueException("Invalid number: " + value);
    }
  }
}
