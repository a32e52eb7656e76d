package de.lornerio.ecount.config;

/**
 * Handle for returning the context and allowing the context to get closed when
 * the handle gets closed.
 */
public class EcountContextCreatorHandle implements AutoCloseable {
  /**
   * Stays null until the creator sets a control, and the setter is package-private.
   */
  private EcountContextControl ctl = null;

  void setEcountContextControl(EcountContextControl ctl) {
    this.ctl = ctl;
  }

  public EcountContextControl getEcountContextControl() {
    return ctl;
  }

  @Override
  public void close() {
    // Closing before a control is set does nothing, so try-with-resources needs no null check.
    if (ctl != null)
      ctl.close();
  }
}
