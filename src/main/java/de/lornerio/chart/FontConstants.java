package de.lornerio.chart;

import java.awt.FontMetrics;
import java.awt.Graphics;

/** Font-Metriken der Label-Font, dynamisch aus einem Graphics-Kontext ermittelt.
*/
public class FontConstants implements ChartConstants {

 /**
  * Null until init(Graphics) runs. ChartYScale layout dereferences it.
  */
 public static FontMetrics fontMetricsLabels = null;

 /** Ascent in der Font (dynamisch ausgerechnet) */
 public static int labelFontAscent = 1;

 /** Hoehe der Font (dynamisch ausgerechnet) */
 public static int labelFontHeight = 1;

 /** Ermittle die Font-Metriken der Label-Font. */
 public static void init(Graphics g) {
  fontMetricsLabels = g.getFontMetrics(labelFont);
  labelFontAscent = fontMetricsLabels.getAscent();
  // The height is ascent plus descent, so leading is not included.
  labelFontHeight = labelFontAscent + fontMetricsLabels.getDescent();
 }

}
