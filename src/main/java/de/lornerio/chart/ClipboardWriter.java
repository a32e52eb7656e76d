package de.lornerio.chart;

import de.lornerio.chart.ui.UIComponent;

/**
 * Klasse zur Ansteuerung der Zwischenablage-Funktionen; Definition der Schnittstellen.
 */
public interface ClipboardWriter {
  public void addClipboardButton(UIComponent miHandler);
  /**
   * Copies content through images obtained from the given service.
   */
  public void copyToClipboard(ClipboardService clipboardService);

}
