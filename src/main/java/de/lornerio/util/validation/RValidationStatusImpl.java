/*
 * Holds a severity, an optional message and exception, and a list of child statuses, all in final
 * fields set by the constructor. With children, it builds an unmodifiable set of its own severity
 * joined with every child's severity set, which walks the whole tree once. Without children, it
 * keeps an empty list and answers severity-set queries with a one-element set. Equality and
 * hashing go through the interface's COMPARATOR and HASHCODE, so two instances with matching
 * severity, class, message, children and exception are equal.
 */
package de.lornerio.util.validation;

import de.lornerio.util.validation.internal.Messages;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RValidationStatusImpl implements IRValidationStatus {

  private final List<IRValidationStatus> children;
  private final Throwable selfException;
  private final String message;
  private final EValidationSeverity severity;
  /**
   * Null when there are no children; getSeveritySet then builds a singleton on each call.
   */
  private final Set<EValidationSeverity> severitySet;
  private final boolean isMultiStatus;

  public RValidationStatusImpl(final EValidationSeverity severity,
                               final String message,
                               final Throwable exception,
                               final List<IRValidationStatus> children) {
    // Only checked when assertions are enabled; a null severity would otherwise make the switch in
    // getMessage throw a NullPointerException.
    assert severity != null;

    this.severity = severity;
    this.message = message;
    this.selfException = exception;

    if (children == null || children.isEmpty()) {
      this.children = Collections.emptyList();
      this.severitySet = null;
    } else {
      this.children = children;

      Set<EValidationSeverity> lSeveritySet = new HashSet<>();
      lSeveritySet.add(severity);
      for (IRValidationStatus c : children) {
        lSeveritySet.addAll(c.getSeveritySet());
      }

      this.severitySet = Collections.unmodifiableSet(lSeveritySet);
    }
    // True only for a non-null, non-empty list, so passing an empty list yields a plain status.
    this.isMultiStatus = children != null && !this.children.isEmpty();
  }

  @Override
  public List<IRValidationStatus> getRChildren() {
    return this.children;
  }

  @Override
  public Throwable getException() {
    return this.selfException;
  }

  @Override
  public String getMessage() {
    if (message == null) {
      switch (severity) {
      case OK:
        return Messages.Ok;
      case CANCEL:
        return Messages.Cancel;
      case INFO:
        return Messages.Info;
      case WARNING:
        return Messages.Warning;
      default:
        return Messages.Error;
      }
    } else {
      return message;
    }
  }

  @Override
  public EValidationSeverity getRSeverity() {
    return this.severity;
  }

  @Override
  public Set<EValidationSeverity> getSeveritySet() {
    return this.severitySet != null ? this.severitySet : Collections.singleton(this.severity);
  }

  @Override
  public boolean isMultiStatus() {
    return this.isMultiStatus;
  }

  @Override
  public boolean isOK() {
    // Only OK counts here; INFO returns false, unlike EValidationSeverity.isOk, which accepts
    // both.
    return this.severity == EValidationSeverity.OK;
  }

  public static IRValidationStatus error(final String message) {
    return new RValidationStatusImpl(EValidationSeverity.ERROR, message, null, null);
  }

  public static IRValidationStatus error(final String message, final Throwable exception) {
    return new RValidationStatusImpl(EValidationSeverity.ERROR, message, exception, null);
  }

  public static IRValidationStatus warning(final String message) {
    return new RValidationStatusImpl(EValidationSeverity.WARNING, message, null, null);
  }

  public static IRValidationStatus warning(final String message, final Throwable exception) {
    return new RValidationStatusImpl(EValidationSeverity.WARNING, message, exception, null);
  }

  @Override
  public boolean equals(Object other) {
    return (other instanceof IRValidationStatus) && COMPARATOR.compare(this, (IRValidationStatus) other) == 0;
  }

  /**
   * -1 marks a hash that has not been computed yet; synchronized keeps the lazy fill consistent
   * across threads.
   */
  private int hashCode = -1;

  @Override
  public synchronized int hashCode() {
    if (hashCode == -1) {
      hashCode = HASHCODE.apply(this);
    }
    return hashCode;
  }

}
