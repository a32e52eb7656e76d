/*
 * Checked exception that keeps the name of a missing parameter.
 */
package de.lornerio.ecount;

public class MissingParamException extends Exception{

  final String paramName;

  public MissingParamException(String paramName){
    this.paramName = paramName;
  }

}
