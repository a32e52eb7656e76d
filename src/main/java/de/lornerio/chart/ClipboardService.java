/*
 * Creates a clipboard image of the requested size to draw into.
 */
package de.lornerio.chart;

import java.awt.Dimension;

public interface ClipboardService {
  public ClipboardImage initClipboardImage(Dimension imageSize);
}
