/*
 * Declares one abstract status builder and a set of convenience defaults. Each default fixes a
 * severity and forwards to status, passing null for whichever of message or exception it omits. An
 * implementation therefore only has to provide status and newValidator. A null message lets the
 * implementation supply its default text for that severity, and several of the overloads without a
 * message rely on that.
 */
package de.lornerio.util.validation;

import java.util.function.Function;

/**
 * Factory for {@link IRValidationStatus}.
 */
public interface IRValidationFactory {

  /**
   * @param severity The severity of the created status. This is the only mandatory parameter.
   * @param message If <code>null</code>, a default message for the severity is used.
   * @param exception Optional exception.
   * @param children Optional child stats.
   */
  IRValidationStatus status(EValidationSeverity severity, String message, Throwable exception,
                            IRValidationStatus... children);

  /**
   * Passes minSeverity unchanged as the severity of the new status, with null message and
   * exception, so the default message for that severity applies; no child severity is compared
   * against it here.
   */
  default IRValidationStatus multiStatus(EValidationSeverity minSeverity,
                                         IRValidationStatus... children) {
    return status(minSeverity, null, null, children);
  }

  /**
   * Calling status without trailing arguments hands it an empty children array rather than null.
   */
  default IRValidationStatus okStatus() {
    return status(EValidationSeverity.OK, null, null);
  }

  default IRValidationStatus okStatus(final String message) {
    return status(EValidationSeverity.OK, message, null);
  }

  default IRValidationStatus infoStatus(final String message, final Throwable detail) {
    return status(EValidationSeverity.INFO, message, detail);
  }

  default IRValidationStatus infoStatus(final String message) {
    return status(EValidationSeverity.INFO, message, null);
  }

  default IRValidationStatus cancelStatus() {
    return status(EValidationSeverity.CANCEL, null, null);
  }

  default IRValidationStatus cancelStatus(final String message) {
    return status(EValidationSeverity.CANCEL, message, null);
  }

  /**
   * Cancel with only a throwable: the message stays null, so the default cancel text is shown
   * while the throwable is kept as detail.
   */
  default IRValidationStatus cancelStatus(final Throwable detail) {
    return status(EValidationSeverity.CANCEL, null, detail);
  }

  default IRValidationStatus cancelStatus(final String message, final Throwable detail) {
    return status(EValidationSeverity.CANCEL, message, detail);
  }

  default IRValidationStatus errorStatus(final String message, final Throwable detail) {
    return status(EValidationSeverity.ERROR, message, detail);
  }

  default IRValidationStatus errorStatus(final String message) {
    return status(EValidationSeverity.ERROR, message, null);
  }

  default IRValidationStatus errorStatus(final Throwable detail) {
    return status(EValidationSeverity.ERROR, null, detail);
  }

  default IRValidationStatus warningStatus(final String message, final Throwable detail) {
    return status(EValidationSeverity.WARNING, message, detail);
  }

  default IRValidationStatus warningStatus(final String message) {
    return status(EValidationSeverity.WARNING, message, null);
  }

  default IRValidationStatus warningStatus(final Throwable detail) {
    return status(EValidationSeverity.WARNING, null, detail);
  }

  <T> IRValidator<T> newValidator(Function<T, IRValidationStatus> validationFunction);
}
