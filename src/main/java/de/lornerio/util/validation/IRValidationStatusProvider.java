package de.lornerio.util.validation;

/**
 * Changing the key below changes the property name clients look up.
 */
public interface IRValidationStatusProvider {

  /**
   * The key of the property that contains the current validation status.
   */
  String VALIDATION_STATUS = "RValidationStatus";

  /**
   * Returns the current validation state.
   */
  IRValidationStatus getRValidationStatus();

}
