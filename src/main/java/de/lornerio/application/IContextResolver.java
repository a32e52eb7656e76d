package de.lornerio.application;

/**
 * Definiert, über welchen internen Mechanismus der Current
 * ApplicationContext ermittelt wird.
 *
 */

public interface IContextResolver {
  /**
   * Liefert den aktuellen ApplicationContext.
   *
   * @return der ApplicationContext
   */
  public IApplicationContext getCurrentContext();
}
