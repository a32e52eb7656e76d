package de.lornerio.ecount;

/**
 * Ermöglicht die isolierte Korrektur von Lebenszyklusereignissen,
 * so dass die betroffene Komponente die Lifecycle übergänge veranlassen
 * kann. 
 */
public interface StatusContext{

  /**
   * start this instance
   */
  public abstract void starting();
  /**
   * Pause the system
   */
  public abstract void pausing();
  /**
   * continue / release from pausing
   */
  public abstract void continuing();
  /**
   * finish this instance
   */
  public abstract void finishing();

}
