package de.lornerio.util.validation;

/**
 * Constant order matters: the status comparator compares severities by enum order and the hash
 * code uses the ordinal.
 */
public enum EValidationSeverity {

  OK,

  INFO,

  WARNING,

  ERROR,

  /**
   * Operation was cancelled. Not necessarily an error.
   */
  CANCEL;

  /**
   * Returns whether processing can go on, i.e. the severity is neither {@link #ERROR} nor {@link #CANCEL}.
   */
  public boolean canContinue() {
    switch (this) {
    case ERROR:
    case CANCEL:
      return false;
    default:
      return true;
    }
  }

  /**
   * Returns whether the severity is OK, i.e. {@link #OK} or {@link #INFO}.
   */
  public boolean isOk() {
    switch (this) {
    case OK:
    case INFO:
      return true;
    default:
      return false;
    }
  }

}
