/*
 * Checked exception whose message describes a rejected filter parameter value.
 */
package de.lornerio.ecount.util;

public class InvalidParamValueException extends Exception {

  public InvalidParamValueException(String message) {
    super(message);
  }

}
