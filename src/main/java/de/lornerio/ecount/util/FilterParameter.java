package de.lornerio.ecount.util;

/**
 * Holds a named string value that falls back to a default when unset. It can optionally be
 * restricted to a list of values.
 */
public class FilterParameter {

  private final String name;
  private final String description;
  private final String defaultValue;
  private String value;
  private final boolean isRequired;
  private final boolean onlyLovValuesAllowed;
  private final boolean lovCaseSensitive;
  private final LovVal[] listOfValues;
  
  /**
   * Creates a filter parameter of type string.
   * 
   * @param paramName The name of the parameter.
   * @param paramDescription A description of the parameter.
   */
  public FilterParameter(String paramName, String paramDescription) {
    this(paramName, paramDescription, null, false, null, false, false);
  }

  /**
   * Creates a filter parameter of type string.
   * 
   * @param paramName The name of the parameter.
   * @param paramDescription A description of the parameter.
   * @param isRequired Wether the filter parameter must have a value or not.
   *                   Ignored when 'onlyLovValuesAllowed' is false.
   */
  public FilterParameter(String paramName, String paramDescription, boolean isRequired) {
    this(paramName, paramDescription, null, isRequired, null, false, false);
  }

  /**
   * Creates a filter parameter of type string.
   * 
   * @param paramName The name of the parameter.
   * @param paramDescription A description of the parameter.
   * @param defaultValue The default value of the parameter.
   */
  public FilterParameter(String paramName, String paramDescription, String defaultValue) {
    this(paramName, paramDescription, defaultValue, false, null, false, false);
  }
  
  /**
   * Creates a filter parameter of type string.
   * 
   * @param paramName The name of the parameter.
   * @param paramDescription A description of the parameter.
   * @param defaultValue The default value of the parameter.
   * @param isRequired Wether the filter parameter must have a value or not.
   *                   Ignored when 'onlyLovValuesAllowed' is false.
   */
  public FilterParameter(String paramName, String paramDescription, String defaultValue, boolean isRequired) {
    this(paramName, paramDescription, defaultValue, isRequired, null, false, false);
  }
  
  /**
   * Creates a filter parameter of type string.
   * 
   * @param paramName The name of the parameter.
   * @param paramDescription A description of the parameter.
   * @param defaultValue The default value of the parameter.
   * @param isRequired Wether the filter parameter must have a value or not.
   *                   Ignored when 'onlyLovValuesAllowed' is false.
   * @param listOfValues The possible list of values for this filter parameter.
   * @param onlyLovValuesAllowed True when the value must be one out of the list of values.
   * @param lovCaseSensitive Wether the filter values must exactly match one of the 'listOfValues' values
   *                         or may differ from it in letter case.
   */
  public FilterParameter(
    String paramName, String paramDescription, String defaultValue, boolean isRequired,
    LovVal[] listOfValues, boolean onlyLovValuesAllowed, boolean lovCaseSensitive)
  {
    this.name = paramName;
    this.description = paramDescription;
    this.defaultValue = defaultValue;
    this.value = defaultValue;
    this.isRequired = isRequired;
    // The caller's array is copied, so later changes to it do not alter the allowed values.
    this.listOfValues = listOfValues != null ? new LovVal[listOfValues.length] : null;
    if (listOfValues != null)
      System.arraycopy(listOfValues, 0, this.listOfValues, 0, listOfValues.length);
    // The list restriction applies only when a non-empty list is given. Otherwise any string is
    // accepted, whatever the flag says.
    this.onlyLovValuesAllowed =
      listOfValues != null && listOfValues.length > 0 && onlyLovValuesAllowed;
    this.lovCaseSensitive = lovCaseSensitive;
  }
  
  public String getName() {
    return name;
  }

  public String getDrescription() {
    return description;
  }
  
  public String getDefaultValue() {
    return defaultValue;
  }
  
  public String getValue() {
    // A null or empty value falls back to the default, which may itself be null. Clearing a value
    // therefore restores the default.
    return value != null && value.length() > 0 ? value : defaultValue;
  }
  
  public void setValue(String value) throws InvalidParamValueException {
    // Null or empty input is always stored. It is rejected only when the list restriction is
    // active, the parameter is required and there is no default.
    if (onlyLovValuesAllowed) {
      if (value != null && value.length() > 0) {
        boolean found = false;
        if (lovCaseSensitive) {
          // The loop stops at the first match.
          for (int iLov = 0; !found && iLov < listOfValues.length; iLov++) {
            if (listOfValues[iLov].value.equals(value))
              found = true;
          }
        } else {
          for (int iLov = 0; !found && iLov < listOfValues.length; iLov++) {
            if (listOfValues[iLov].value.equalsIgnoreCase(value))
              found = true;
          }
        }
        if (!found)
          throw new InvalidParamValueException("Value " + value + " for parameter " + name + " i not in list of possible values");
      } else if (isRequired && defaultValue == null)
        throw new InvalidParamValueException("Missing required value " + name);
    }
    // Stores the caller's spelling, not the matching list entry's. In case-insensitive mode, "y"
    // stays "y".
    this.value = value;
  }

  public boolean isRequired() {
    return isRequired;
  }

  /**
   * Returns a new array each time, but the LovVal entries are the same objects.
   */
  public LovVal[] getListOfValues() {
    if (listOfValues == null)
      return null;
    LovVal[] ret = new LovVal[listOfValues.length];
    System.arraycopy(listOfValues, 0, ret, 0, ret.length);
    return ret;
  }
  
}
