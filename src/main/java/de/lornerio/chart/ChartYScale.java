package de.lornerio.chart;

import java.awt.Color;
import java.awt.Point;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * Eine YScale ist einer von evtl. mehreren Maßstäben des Y-Koordinatensystems.
 */
public class ChartYScale implements ChartConstants {

  /** Grenzwerte links-unten im Koordinatensystem */
  private final Point posChartOrigin;

  /** Grenzwerte rechts-oben im Koordinatensystem */
  private final Point posChartTopRight;

  /** Position des Labels */
  private final Point posLabelUnit = new Point(0, 0);

  /** Farbe zum malen der Labels. Default schwarz. */
  public Color labelColor = Color.black;

  /** Profil, dessen Farben für die Labels verwendet werden. */
  public ProfileSetting assignedProfile = null;

  /** Index dieser Y-Scale */
  public final int scaleIdx;

  /** false=ein Y-Maßstab für alle Daten-Serien, true=Y-Maßstab pro Daten-Serie */
  public boolean multiScales = true;

  /** Die Labels */
  private String[]  yLabels = new String[0];

  /** Die Positionen der Wert-Marken der Y-Achse (Gitterlinien) */
  private int[]     yLabelMarks = new int[0];

  /** Positionen der Labels auf der Y-Achse */
  private Point[] yLabelPositions = new Point[0];

  /** Bezeichnung der Einheit */
  public String labelUnit = null;

  /**
   * Verhältnis der darstellbaren Y-Koordinaten-Pixel zum dargestellten Wertebereich.
   */
  private double dataGraphicsYValueRatio = 1.0;

  /**
   * Oberer Grenzwert der Zoomleiste.
   * Der Y-Wert ist mit 0 initialisiert. Dadurch sind Y-Achsen initial unsichtbar
   * bis die Daten zugewiesen und in die Zoomleiste umgerechnet wurden.
   */
  public double zoomYMax = 0;

  /**
   * Unterer Grenzwert der Zoomleiste.
   * Der Y-Wert ist mit 0 initialisiert. Dadurch sind Y-Achsen initial unsichtbar
   * bis die Daten zugewiesen und in die Zoomleiste umgerechnet wurden.
   */
  public double zoomYMin = 0;

  /**
   * When true and a profile is assigned, the labels take the profile's regression colour instead
   * of its line colour.
   */
  public boolean isRegressionScale = false;

  /** True wenn Layout noch nicht abgeschlossen ist */
  private boolean layouting = false;


  // Referenz zum Chart-Kontext lokal halten.
  private final ChartContext ctx;

  /**
   * Erzeuge eine Y-Achse.
   * @param ctx Chart-Kontext
   * @param yScaleIdx Index der Y-Achse (0=links, 1=rechts)
   * @param pos_origin linke untere Ecke des Koordinatensystems
   * @param pos_rightTop rechte obere Ecke des Koordinatensystems
   */
  public ChartYScale(ChartContext ctx, int yScaleIdx, Point pos_origin, Point pos_rightTop) {
    // The corner points are kept by reference, not copied. doLayout shifts their x values, so
    // every other holder of these Point objects sees the moved plot edge.
    this.ctx = ctx;
    scaleIdx = yScaleIdx;
    posChartOrigin = pos_origin;
    posChartTopRight = pos_rightTop;
  }

  /**
   * Layout der Achse, Labels erzeugen und Positionen zuweisen
   * @param data Daten, aus denen die Einheit ermittelt wird
   * @return true =&gt; Layout wurde durchgefuehrt,
   *         false =&gt; Y-Scale ist unsichtbar
   */
  public boolean doLayout (ChartData data) {
    if (zoomYMax == zoomYMin) {
      // Unsichtbare Y-Scale nicht layouten (sonst Division durch Null)
      return false;
    }

    // With multiScales off, -1 is passed so that one unit label serves all series instead of the
    // series of this scale index.
    labelUnit = data.buildUnitLabel(multiScales ? scaleIdx : -1);
    return this.doLayout();
  }
  
  /**
   * Ermittle Labelwerte zu den uebergebenen Positionen,
   * ermittle Label-Text und Position der Labels
   * @return immer true
   */
  public boolean doLayout () {
    // drawChartLabels polls this flag. It is reset in finally so that an exception cannot leave it
    // set.
    layouting = true;
    try {
    double    max = zoomYMax;
    double    min = zoomYMin;
    // Pixels per value unit; screen y grows downward, so origin.y minus topRight.y is the plot
    // height. Example: 200 px for the range 0..50 gives 4.0. This overload does not check for an
    // empty range itself.
    dataGraphicsYValueRatio = (posChartOrigin.y -  posChartTopRight.y) / (max - min);

    int labelCount1;
    double rastersize;

    // Value span covered by one label font height. Example: range 100, font height 12, plot height
    // 200 px gives 6.0, so the loop picks the first yLabelRaster entry above 6.0.
    rastersize = (zoomYMax - zoomYMin) * FontConstants.labelFontHeight / (posChartOrigin.y -  posChartTopRight.y);

    // Suche die erste Standard-Rastergroesse, die groesser als rastersize ist:
    for (labelCount1 = 0; labelCount1 < yLabelRaster.length; labelCount1++)
      {
        // A NaN span (0/0) takes the first raster entry. If no entry is larger, rastersize stays
        // the raw span.
        if (Double.isNaN(rastersize) ||
            yLabelRaster[labelCount1] > rastersize)
          {
            rastersize = yLabelRaster[labelCount1];
            break;
          }
      }

    // new BigDecimal(double) keeps the full binary expansion, so a step such as 0.1 gets many
    // digits. The scale is capped at 10.
    BigDecimal y_Raster = new BigDecimal(rastersize);
    // Korrigiere Raster BigDecimal:
    if (y_Raster.scale() > 10)
      y_Raster = y_Raster.setScale(10, BigDecimal.ROUND_HALF_UP);

    // Rounds zoomYMin up to the next multiple of the step:
    // min 13, step 5 gives 15. Min 12 gives 15 as well, so no label lies below zoomYMin.
    BigDecimal labelVal = new BigDecimal((long)Math.ceil(zoomYMin / rastersize) * rastersize);
    labelVal = labelVal.setScale(y_Raster.scale(), BigDecimal.ROUND_HALF_UP);

    // Labelwerte sammeln:
    Vector vY = new Vector();
    // Steps are added in BigDecimal, so repeated addition builds up no binary error. zoomYMax
    // itself is excluded.
    for (; labelVal.doubleValue() < zoomYMax; labelVal=labelVal.add(y_Raster))
      {
        labelVal=labelVal.setScale(y_Raster.scale(), BigDecimal.ROUND_HALF_UP);
        vY.addElement(labelVal);
      }

    // Labels in labels speichern
    final double[] labels = new double[vY.size()];
    for (int idx=0; idx < labels.length; idx++) {
      final BigDecimal numTmp = (BigDecimal)vY.elementAt(idx);
      labels[idx] = numTmp.doubleValue();
    }

    // The unit label sits at the top edge, with its baseline one ascent down.
    posLabelUnit.y = FontConstants.labelFontAscent;

    yLabels = new String[labels.length];
    yLabelPositions = new Point[yLabels.length];
    yLabelMarks = new int[yLabels.length];

    int[] labelWidth = new int[yLabels.length];
    // Requires FontConstants.init to have run, because fontMetricsLabels starts as null.
    int unitWidth = (labelUnit == null) ? 0 : FontConstants.fontMetricsLabels.stringWidth(labelUnit);
    // The unit width counts as well, so the axis leaves room for the unit text.
    int maxLabelWidth = unitWidth;

    NumberFormat numberFormat = NumberFormat.getInstance();

    for (int labelIdx = 0; labelIdx < yLabels.length; labelIdx++) {
      yLabels[labelIdx] = numberFormat.format(labels[labelIdx]);
      // Werte-Label Darstellung auf 2 Nachkommastellen beschränkt:
      yLabels[labelIdx] = String.valueOf(Math.round(labels[labelIdx] * 100) / 100.0);
      labelWidth[labelIdx] = FontConstants.fontMetricsLabels.stringWidth(yLabels[labelIdx]);

      if (maxLabelWidth < labelWidth[labelIdx]) {
        maxLabelWidth = labelWidth[labelIdx];
      }
    }

    switch (scaleIdx) {
      case 1:  // rechte Y-Achse
        // The right plot edge moves left by the widest label plus 12 px. The point is not reset,
        // so each call moves it again.
        posChartTopRight.x -= maxLabelWidth + 10 + 2;
        // Positionen der Labels festlegen:
        for (int labelIdx = 0; labelIdx < yLabels.length; labelIdx++) {
          // Example: label 25, zoomYMin 0, ratio 4, origin.y 220 gives mark y 120. Adding 0.5
          // rounds to the nearest pixel.
          yLabelMarks[labelIdx] = posChartOrigin.y -
              (int)((labels[labelIdx] - zoomYMin) * dataGraphicsYValueRatio + 0.5);

          // The label starts 7 px right of the axis. Its baseline is half an ascent below the
          // mark, which centres the text on it.
          yLabelPositions[labelIdx] = new Point(posChartTopRight.x + 5 + 2,
                                                yLabelMarks[labelIdx] + FontConstants.labelFontAscent / 2);
        }
        posLabelUnit.x = posChartTopRight.x + 5 + 2;
        break;

      case 0: // linke Y-Achse

        // Y-Achse rechts neben das breiteste Label setzen
        posChartOrigin.x = 2 + maxLabelWidth + 10;
        if (posChartOrigin.x < 5)
          posChartOrigin.x = 5;

        // Positionen der Labels festlegen:
        for (int labelIdx = 0; labelIdx < yLabels.length; labelIdx++) {
          yLabelMarks[labelIdx] = posChartOrigin.y -
              (int)((labels[labelIdx] - zoomYMin) * dataGraphicsYValueRatio + 0.5);
          // Right-aligned: axis x minus the 5 px tick, the label width and a 2 px gap.
          yLabelPositions[labelIdx] = new Point(
              posChartOrigin.x -5 - labelWidth[labelIdx] - 2,
              yLabelMarks[labelIdx] + FontConstants.labelFontAscent / 2);
        }
        posLabelUnit.x = posChartOrigin.x -5 - unitWidth -2;
        break;
      // Any other index gets marks left at 0 and null label positions. drawChartLabels skips the
      // null positions.
      default:
    }
    return true;
    } finally {
      layouting = false;
    }
  }

  /**
   * Zeichne Gitternetzlinien.
   */
  public void drawGrid(SimpleGraphics g) {
    g.setColor(ctx.getGridColor());
    for (int idx = 0; yLabelMarks != null && idx < yLabelMarks.length; idx++) {
      // A mark at origin.y would coincide with the X axis, so no grid line is drawn there.
      if (yLabelMarks[idx] != posChartOrigin.y)
        g.drawDottedLine(posChartOrigin.x + 1, yLabelMarks[idx],
                                   posChartTopRight.x, yLabelMarks[idx],
                                   0);
    }
  }

  /**
   * Zeichne Achsenmarken und Labels.
   */
  public void drawChartLabels(SimpleGraphics g_scale) {
    // Invalid scales, such as the initial 0..0, draw nothing.
    if (!isValid()) return;

    // This is at most ten yields and takes no lock. Drawing goes ahead even while doLayout is
    // still running.
    for (int i=0; i<10 && layouting; i++) {
      // warte einen Moment auf abgeschlossenes doLayout der Y-Scale:
      Thread.yield();
    }

    g_scale.setColor(ctx.getAxisColor());
    switch (scaleIdx) {
      case 0:
        // die Achsenmarken
        for (int labelIdx = 0; yLabelMarks != null && labelIdx < yLabelMarks.length; labelIdx++)
          g_scale.drawLine(posChartOrigin.x - 5, yLabelMarks[labelIdx],
                               posChartOrigin.x, yLabelMarks[labelIdx]);
        break;
      case 1:
        for (int labelIdx = 0; yLabelMarks != null && labelIdx < yLabelMarks.length; labelIdx++)
          g_scale.drawLine(posChartTopRight.x + 5, yLabelMarks[labelIdx],
                               posChartTopRight.x, yLabelMarks[labelIdx]);
        break;
      default:
    }

    g_scale.setColor((assignedProfile==null) ? labelColor :
                     (( ! isRegressionScale ) ? assignedProfile.getLineColor()
                                              : assignedProfile.getRegressionColor()
                     ));

    // labelFont should match the font that FontConstants.init measured, or the computed widths
    // will not fit.
    g_scale.setFont(labelFont);

    // Labeleinheit darstellen:
    if (labelUnit!=null)
      g_scale.drawString(labelUnit, posLabelUnit.x, posLabelUnit.y);

    // Werte-Labels darstellen:
    if (yLabels != null && yLabelPositions != null) {
      try {
      for (int labelIdx = 0; labelIdx < yLabels.length; labelIdx++)
        if (yLabelPositions[labelIdx] != null)
          g_scale.drawString(yLabels[labelIdx], yLabelPositions[labelIdx].x,
                                 yLabelPositions[labelIdx].y);
      } catch (NullPointerException ex) {
        // Falls uns das doLayout vor der Nase weggezogen hat...
      }
    }

  }

  /**
   * Stays 1.0 until the first doLayout.
   */
  public double getDataGraphicsYValueRatio() {
    return dataGraphicsYValueRatio;
  }

  /**
   * Eine YScale ist gültig, wenn sie sinnvolle zoomYMin und zoomYMax besitzt.
   * Ungültige Y-Scales müssen immer unsichtbar sein.
   */
  public boolean isValid() {
    // Equal bounds are invalid, and so is NaN, because every comparison with it is false.
    return zoomYMin < zoomYMax;
  }

}
