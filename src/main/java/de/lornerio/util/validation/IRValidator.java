package de.lornerio.util.validation;

/**
 * Interface for generic classes that can validate other objects.
 * <p>
 * The type parameter {@code T} defines the type of the objects that can be validated.
 * <p>
 * The single method {@link #tValidate(Object)} of this interface takes an object that should be validated and returns an
 * {@link IRValidationStatus}.
 */
@FunctionalInterface
public interface IRValidator<T> {

  /**
   * Being a functional interface, any lambda from T to a status can act as a validator.
   */
  IRValidationStatus tValidate(T object);

}
