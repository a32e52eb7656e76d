/*
 * Drawing surface whose content can also be copied to the clipboard.
 */
package de.lornerio.chart;

public interface ClipboardImage extends SimpleGraphics {
  public void copyToClipboard();
}
