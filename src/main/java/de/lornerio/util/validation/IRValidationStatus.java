package de.lornerio.util.validation;

import de.lornerio.util.Compare;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * This interface is used to collect messages about something that was validated.
 */
public interface IRValidationStatus extends Comparable<IRValidationStatus> {

  /**
   * Compares by severity, class, message, multi status flag, children and exception.
   */
  @SuppressWarnings("unchecked")
  Comparator<IRValidationStatus> COMPARATOR = Compare.comparator(Arrays.asList(new BiFunction[] {
          (s1, s2) -> Compare.compare(IRValidationStatus::getRSeverity, (e1, e2) -> e1.compareTo(e2), s1, s2),
          (s1, s2) -> Compare.compare(Object::getClass, Compare::compare, s1, s2),
          (s1, s2) -> Compare.compare(IRValidationStatus::getMessage, Compare::compare, s1, s2),
          (s1, s2) -> Compare.compare(IRValidationStatus::isMultiStatus, Boolean::compare, s1, s2),
          (s1, s2) -> Compare.compare(IRValidationStatus::getRChildren, Compare::compare, s1, s2),
          (s1, s2) -> Compare.compare(IRValidationStatus::getException, Compare::compare, s1, s2)
  }));

  /**
   * Hash code function consistent with {@link #COMPARATOR}.
   */
  Function<IRValidationStatus, Integer> HASHCODE = new Function<IRValidationStatus, Integer>() {

    @Override
    public Integer apply(IRValidationStatus s) {
      if (s == null) {
        return 0;
      }

      // Uses the same fields as COMPARATOR, so statuses that compare equal also hash equally.
      int hashCode = s.getRSeverity().ordinal();
      hashCode += getShiftedHashCode(s.getClass(), 3);
      hashCode += getShiftedHashCode(s.getMessage(), 3);
      hashCode += getShiftedHashCode(s.getException(), 4);

      if (s.isMultiStatus()) {
        // Only children of a multi status count. Shifts run 5, 6 … 23 and then wrap to 0, so the
        // tenth child is shifted by 14 bits.
        int shift = 5;
        for (IRValidationStatus child : s.getRChildren()) {
          hashCode += getShiftedHashCode(child, (shift++ % 24));
        }
      }
      return hashCode;
    }

    // Null contributes nothing; bits shifted past the top are dropped, which does not matter for
    // hashing.
    private int getShiftedHashCode(Object o, int shiftBits) {
      if (o == null) {
        return 0;
      } else {
        return o.hashCode() << shiftBits;
      }
    }
  };

  /**
   * Natural order is COMPARATOR, which keeps compareTo consistent with equals in
   * RValidationStatusImpl.
   */
  @Override
  default int compareTo(IRValidationStatus other) {
    return COMPARATOR.compare(this, other);
  }

  List<? extends IRValidationStatus> getRChildren();

  Throwable getException();

  String getMessage();

  /**
   * Returns the severity code.
   */
  EValidationSeverity getRSeverity();

  /**
   * Returns the severity code of this status and recursively of all its child status, including the childrens' childrens' status. That is, the
   * returned set always contains at least one severity code.
   * <p>
   * This can, for example, be used to quickly detect if at least a single sub status has e.g. {@link EValidationSeverity#WARNING} as its
   * severity value.
   * <p>
   * <em>Note</em>: This method should only be called if really needed. If possible and sensible, use
   * {@link IRValidationFactory#multiStatus(EValidationSeverity, IRValidationStatus...) a child status with minimum severity code}.
   * <p>
   * Implementation hint: For performance reasons, the implementing class can cache the returned value.
   */
  Set<EValidationSeverity> getSeveritySet();

  boolean isMultiStatus();

  boolean isOK();

}
