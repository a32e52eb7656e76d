/*
 * Draws a sideways histogram of the measured values for each active profile. The value range runs
 * up the y axis, and each pixel row counts how many values fall into it. Bars grow to the right,
 * either against the largest count or, with the sum checkbox on, as a cumulative curve scaled in
 * percent. The anonymous model's updateLayout runs calculateGraphLayout, which fills the shared
 * layout fields and calls calculateValues. paintChart, the clipboard export and the PDF export
 * then only read those fields. initialize must run first, because data is null until then; profile
 * change listeners and mouse moves read and refresh the same state.
 */
package de.lornerio.chart.distribution;

import de.lornerio.chart.ChartConstants;
import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.ChartFileData;
import de.lornerio.chart.ChartModule;
import de.lornerio.chart.ClipboardImage;
import de.lornerio.chart.ClipboardService;
import de.lornerio.chart.ClipboardWriter;
import de.lornerio.chart.FontConstants;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.ProfileChangeEvent;
import de.lornerio.chart.ProfileChangeListener;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.SimpleGraphics;
import de.lornerio.chart.XLabel2;
import de.lornerio.chart.print.PdfPrintable;
import de.lornerio.chart.print.PdfScriptWriter;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UIComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class Distribution implements ChartConstants, ChartModule, ClipboardWriter, PdfPrintable {
  /**
   * getVersion takes the text between the first colon and the last character of this string, so it
   * must keep that shape.
   */
  private final static String cvs_revision = "$Revision: 4.0.2.3 $";
  public final static String cvs_date = "$Date: 2009/04/30 07:05:50 $";

  /**
   * Zugriff auf die fachliche Beschreibung der Diagramme.
   */
  private final ChartContext ctx;
  /**
   * Cast to ChartFileData and to IndexEntry throughout, so the object passed to initialize must
   * implement both, or a ClassCastException follows.
   */
  private ChartData data = null;
  
  /**
   * updateLayout rebuilds every layout field; paintChart only reads them, so it shows whatever the
   * last layout computed.
   */
  private final Distribution_Model model = new Distribution_Model() {
    public void updateLayout(Dimension size) {
      calculateGraphLayout(size);
    }
    public void paintChart(SimpleGraphics g, Dimension size) {
      // Hintergrund
      g.setColor(Color.white);
      g.fillRect(0, 0, size.width, size.height);
      // These are the same degenerate cases on which calculateGraphLayout returns early, so fields
      // past that point may be stale; only the white background is painted.
      if ((posChartOrigin.y <= posChartTopRight.y) || (posChartOrigin.x >= posChartTopRight.x)) return;
      g.setColor(Color.black);
      paintChartLabels(g);

      // The profile index doubles as the first index of rangeCounts, since both are sized by
      // getProfileCount.
      int nProfiles = ((ChartFileData) data).getProfileCount();
      for (int nProfile = 0; nProfile < nProfiles; nProfile++) {
        ProfileSetting pr = ((ChartFileData) data).getProfile(nProfile);
        if ((pr == null) || !pr.isActive()) continue;
        paintProfile(g, pr.getLineColor(), nProfile);
      }
      if (ui.getShowGrid()) {
        paintGrid(g);
      }
    }
  };

  /**
   * Benutzeroberflšche.
   */
  private final Distribution_UI ui;

  
  // Die Grafik ist in vier Bereiche geteilt: Links vertikale Beschriftung,
  // unten horizontale Beschriftung. Unten links liegt posChartOrigin,
  // oben rechts posChartTopRight.

  private double minValue = 0.0;
  private double maxValue = 0.0;
  /**
   * Right end of the x axis arrow, 5 px in from the right edge, which is further right than
   * posChartTopRight.x.
   */
  private int x_AxisEnd = 0;
  private Point posChartOrigin = new Point(0, 0);
  private Point posChartTopRight = new Point(0, 0);
  private Point posLabelUnit = new Point(0, 0);
  private String labelUnit = null;
  /**
   * Length of the x axis ticks below the axis; the same height is reserved under the chart in
   * calculateGraphLayout.
   */
  private int xLabelMarkLenghtUnit = 3;
  private int arrowLength = 8;
  private int arrowRadius = 2;
  private int xLabelRowY = 0;
  /**
   * yLabelPositions, yLabelMarks and yLabels are parallel arrays that calculateGraphLayout always
   * fills together at the same length.
   */
  private Point[] yLabelPositions = new Point[0];
  private int[] yLabelMarks = new int[0];
  /**
   * Stays null until the first complete layout; the paint loops test for null.
   */
  private XLabel2[] xLabels = null;
  private String[] yLabels = new String[0];
  // Faktor fŸr Messwere auf Position in Datenfenster (y-Achse)
  private double dataGraphicsYValueRatio = 1.0;

  /** Maximum ŸBER ALLE Reihen und alle y-Werte */
  private int maxCount = 0;
  /**
   * Row 0 is the bottom line posChartOrigin.y (minValue), and the last row is posChartTopRight.y,
   * so each inner array holds chart height plus one entries.
   */
  private int[/*profileNo*/][/*yValuePos*/] rangeCounts = new int[0][0];


  
  /**
   * The UI gets the model here, but nothing is counted or laid out until initialize and a first
   * updateLayout.
   */
  public Distribution(ChartContext ctx) {
    this.ctx = ctx;
    this.ui = new Distribution_UI_Impl(ctx, model);
    ui.addChartMouseAdapter(new Distribution_UI.ChartMouseAdapter() {
      private boolean isInChart(int x, int y) {
        // Bounds are inclusive, and y grows downward, so the origin is the bottom edge.
        return (x >= posChartOrigin.x) && (x <= posChartTopRight.x) && (y <= posChartOrigin.y) && (y >= posChartTopRight.y);
      }
      // NaN clears the cursor value; -1 is passed as the first argument in every call here.
      public void mouseExited(MouseEvent e) { 
        ((ChartFileData) data).setCurrentCursorValues(-1, Double.NaN);
      }
      public void mouseMoved(MouseEvent e) {
        int xMouse = e.getX();
        int yMouse = e.getY();
        // Example: origin y 280, ratio 4, min 0, mouse y 240 gives cursor value 10.
        if (isInChart(xMouse, yMouse)) 
          ((ChartFileData) data).setCurrentCursorValues(-1, getValueforY(yMouse));
        else ((ChartFileData) data).setCurrentCursorValues(-1, Double.NaN);
      }
    });
  }

  // ------------------------------------------------------------------------
  // Anfang Methoden
  
  
  // ------------------------------------
  // Implementierung von ChartModule
  // (inkl. Unterinterfaces)

  public String getVersion() {
    // Example: "$Revision: x $" becomes "x", since the trailing '$' is cut and the spaces are
    // trimmed.
    return cvs_revision.substring(cvs_revision.indexOf(":")+1,cvs_revision.length()-1).trim();
  }
  
  public String getName() {
    return ctx.getTextResources().tab_distribution_name.get();
  }

  public UIComponent getRootComponent() {
    return ui.getRootComponent();
  }

  public UIComponent getSpecialLegende() {
    return null;
  }
  
  /**
   * Listeners are attached only to the profiles present at this call; initialize sets the range
   * but computes no layout.
   */
  public void initialize(ChartData data) {
    this.data = data;
    ui.initTexts(ctx.getTextResources());
    
    // Learn about external changes of all profiles
    for (int i=0; i<((ChartFileData) this.data).getProfileCount(); i++) {
      ((ChartFileData) this.data).getProfile(i).addChangeListener(
        new ProfileChangeListener() {
          public void profileSettingChanged(ProfileChangeEvent eve) {
            // Recounts against the current pixel layout without rebuilding the labels, so the axis
            // labels keep the old range until the next updateLayout.
            minValue = ((IndexEntry) Distribution.this.data).getMinValue(-1); // _samt_ (min)
            maxValue = ((IndexEntry) Distribution.this.data).getMaxValue(-1); // _samt_ (max)
            calculateValues();
            ui.repaint();
          }
        }
      );
    }
    // Get min and max of all values (samt)
    minValue = ((IndexEntry) this.data).getMinValue(-1); // _samt_ (min)
    maxValue = ((IndexEntry) this.data).getMaxValue(-1); // _samt_ (max)
  }

  // ----------------------------------

  private void calculateGraphLayout(Dimension size) {
    // Vertical extent is fixed first, then the y labels set the left margin, and only then are the
    // x labels spaced over the remaining width.
    x_AxisEnd = size.width - 5;

    // === UNTEN LINKS
    labelUnit = data.buildUnitLabel(0);
    // posChartOrigin.x wird spŠter festgelegt
    posChartOrigin.y = size.height - 5 - (FontConstants.labelFontAscent + xLabelMarkLenghtUnit) - 2;
    
    // === OBEN RECHTS
    int topOffset = (arrowLength > FontConstants.labelFontHeight ? arrowLength : FontConstants.labelFontHeight) + 5;
    topOffset += (labelUnit != null ? 2 : 0);
    // posChartTopRight.x wird spŠter festgelegt
    posChartTopRight.y = topOffset;

    // Darstellung ist nur mšglich, wenn die beiden Punkte unten links
    // und oben rechts korrekt beieinander liegen:
    if (posChartOrigin.y <= posChartTopRight.y) return;


    // BerŸcksichtigung der Beschriftungen

    // Erst die Beschriftung der y-Achse -------------------------------------------
    int yTop = posChartTopRight.y;
    int yBottom = posChartOrigin.y;

    // Beschriftung Unterer x-Achse
    xLabelRowY = size.height - 5;

    // y-Achse

    // Umrechnungsfaktor von Messwert in y-Koordinate
    dataGraphicsYValueRatio = (double) (yBottom-yTop) / (maxValue-minValue);
    // This must run here, after both vertical positions are set, because maxCount from the count
    // feeds maxPercent for the x labels below.
    calculateValues();

    // This is the smallest value step that keeps y labels one font height apart. Example: range
    // 50, font height 12 and 200 px give 3, then the first yLabelRaster entry above it is taken.
    // If none is larger, 3 stays.
    double usafeYraster = (maxValue - minValue) * (double) FontConstants.labelFontHeight / (double) (yBottom-yTop);
    // Rastereinteilung bestimmen
    for (int i=0; i<yLabelRaster.length; i++) {
      if (yLabelRaster[i] > usafeYraster) {
        usafeYraster = yLabelRaster[i];
        break;
      }
    }
    // The first label is minValue rounded up to a multiple of the step, so at most range/step + 1
    // labels fit and the +2 leaves a spare slot. E.g. 0 to 50 with step 5 uses 11 of 12 slots.
    double[] yValues = new double[(int) ((maxValue-minValue)/usafeYraster) + 2];
    int nYvalue = 0;
    // Example: min -3 and step 5 give ceil(-0.6) = 0, so the first label is 0.
    double yValue = usafeYraster * (long) Math.ceil(minValue / usafeYraster);
    while (yValue <= maxValue) {
      yValues[nYvalue++] = yValue;
      yValue += usafeYraster;
    }


    // Werte der Beschriftungen und deren Beziehung zu y-Koordinaten bestimmen:
    posLabelUnit.y = 5 + FontConstants.labelFontAscent;
    yLabels = new String[nYvalue];
    yLabelPositions = new Point[yLabels.length];
    yLabelMarks = new int[yLabels.length];
    int[] yLabelWidths = new int[yLabels.length];
    int unitLabelWidth = (labelUnit == null ? 0 : FontConstants.fontMetricsLabels.stringWidth(labelUnit));
    int maxYlabelWidth = unitLabelWidth;

    // Labels are rounded to two decimals, and the widest label or unit text decides where the y
    // axis sits.
    for (int i=0; i<nYvalue; i++) {
      // Beschriftung
      yLabels[i] = String.valueOf(Math.round(yValues[i]*100) / 100.0);
      yLabelWidths[i] = FontConstants.fontMetricsLabels.stringWidth(yLabels[i]);
      if (maxYlabelWidth < yLabelWidths[i]) maxYlabelWidth = yLabelWidths[i];
    }
    // x-Startposition bestimmen
    posChartOrigin.x = 5 + maxYlabelWidth + 5 + 2;
    // Markierungen und Beschriftungspositionen der y-Achse
    for (int i=0; i<yLabels.length; i++) {
      // Maps a value to a pixel row with rounding. Example: min 0, ratio 4, value 10 gives yBottom
      // - 40.
      yLabelMarks[i] = yBottom - (int) ((yValues[i]-minValue)*dataGraphicsYValueRatio + 0.5);
      // Right-aligns the text 7 px left of the axis, with its baseline half an ascent below the
      // mark so it centers on the tick.
      yLabelPositions[i] = new Point(posChartOrigin.x-5-yLabelWidths[i] - 2, 
                                     yLabelMarks[i] + FontConstants.labelFontAscent/2);
    }
    // The unit label is right-aligned the same way, on the top text line.
    posLabelUnit.x = posChartOrigin.x - 5 - unitLabelWidth - 2;
    
    //--------------------------------------------------------------------------------
    // Beschriftung x-Achse jetzt in Abhššigkeit vom verfŸgbaren Platz

    // x-Position der x-Achse
    posChartTopRight.x = size.width - 10 - arrowLength;

    // Darstellung ist nur mšglich, wenn die beiden Punkte unten links
    // und oben rechts korrekt beieinander liegen:
    if (posChartOrigin.x >= posChartTopRight.x) return;

    Vector newLabels = new Vector();
    XLabel2 prevLbl = null;
    double pixelwidth = posChartTopRight.x - posChartOrigin.x;
    int numberOfPoints = ((ChartFileData) data).getValueCount();
    // With no values there are no x labels; the y labels above are still kept.
    if (numberOfPoints <= 0) {
      xLabels = new XLabel2[0];
      return;
    }
    
    // Example: maxCount 30 out of 600 values gives 5%, so the x axis spans 0..5%.
    double maxPercent = 
      (ui.getStateCheckboxSum() ? 100.0 : (double) maxCount / (double) numberOfPoints * 100.0);

    // Rastereinteilung bestimmen
    double usafeXraster = maxPercent * 30.0 / pixelwidth;
    for (int i=0; i<yLabelRaster.length; i++) {
      if (yLabelRaster[i] > usafeXraster) {
        usafeXraster = yLabelRaster[i];
        break;
      }
    }

    int nStep = 0;
    // Recomputing from nStep and rounding keeps repeated addition error out of values like 0.3.
    double xValue = roundSenseful(nStep*usafeXraster);
    while (xValue <= maxPercent) {
      // Example: 2.5 of 5% over 300 px lands 150 px right of the origin.
      int barPosX = posChartOrigin.x + (int) (xValue*pixelwidth/maxPercent + 0.5);
      XLabel2 x = new XLabel2(prevLbl,
                          new String[] {formatDouble(xValue) + "%"},
                          barPosX, true
      );
      newLabels.addElement(x);
      // A label with null text is not used as the predecessor for the next one.
      if (x.label != null) prevLbl = x;
      xValue = roundSenseful(++nStep*usafeXraster);
    }

    xLabels = new XLabel2[newLabels.size()];
    for (int i=0; i<xLabels.length; i++) xLabels[i] = (XLabel2) newLabels.elementAt(i);
  }

  // Zaehlt pro Profil die Werte je y-Pixelzeile des Diagramms.
  private void calculateValues() {
    rangeCounts = new int[((ChartFileData) data).getProfileCount()][0];


    // Any exception is printed and swallowed, which can leave rangeCounts only partly filled and
    // maxCount at its old value.
    try {
      int pos;
      // HŠufigkeit pro y-Koordinate (-> Balkenlšnge)

      int positionRange = posChartOrigin.y - posChartTopRight.y + 1;
      for (int i=0; i<rangeCounts.length; i++) {
        // HˆHE DES FENSTERS in Pixel
        rangeCounts[i] = new int[positionRange];
        // Wieder zum Erstellen der Reihe durch alle Werte und addieren.
        double valueRange = maxValue-minValue;
        double maxPos = positionRange-1;
        // Alle Werte der Reihe durchgehen.
        for (int j=0, endOfDataRange = ((IndexEntry) data).getEndIndex(); j<=endOfDataRange; j++) {
          double value = ((ChartFileData) data).getValue(i, j);
          if (Double.isNaN(value)) continue;
          // position = 0 : value = minValue
          pos = (int) (maxPos * (value-minValue) / valueRange);
          rangeCounts[i][pos]++;
        }
      } // for (profile)

      // A single maximum over all profiles puts every profile's bars on the same scale.
      maxCount = 0;
      for (int i=0; i<rangeCounts.length; i++) {
        for (int j=0; j<positionRange; j++) {
          if (rangeCounts[i][j] > maxCount) maxCount = rangeCounts[i][j];
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Es werden die Beschriftungen an den Achsen gezeichnet.
  private void paintChartLabels(SimpleGraphics g) {
    // Accessor einmal lesen
    int bottomX2 = posChartOrigin.x;
    int bottomY2 = posChartOrigin.y;
    int topX1 = posChartTopRight.x;
    int topY1 = posChartTopRight.y;
    g.setPaintMode();
    // ----------------------------------------------------------------------------------------
    // y-Achse
    // ----------------------------------------------------------------------------------------
    g.drawLine(bottomX2, bottomY2, bottomX2, 5);
    // The two arrow-head strokes run from arrowRadius left and right, arrowLength below, to the
    // tip at y = 5.
    g.drawLine(bottomX2 - arrowRadius, 5 + arrowLength, bottomX2, 5);
    g.drawLine(bottomX2 + arrowRadius, 5 + arrowLength, bottomX2, 5);
    // x-Achse
    g.drawLine(bottomX2, bottomY2, x_AxisEnd, bottomY2);
    g.drawLine(x_AxisEnd - arrowLength, bottomY2 + arrowRadius, x_AxisEnd, bottomY2);
    g.drawLine(x_AxisEnd - arrowLength, bottomY2 - arrowRadius, x_AxisEnd, bottomY2);
    // 0-Linie
    if ((minValue < 0)&&(maxValue > 0)) { 
      // minValue is negative here, so this moves up. Example: min -10 and ratio 2 give
      // (int)(-20.5) = -20 px.
      int yZero = bottomY2 + (int) (minValue*dataGraphicsYValueRatio - 0.5);
      g.drawLine(bottomX2, yZero, x_AxisEnd, yZero);
    }

    // Markierungen

    for (int i=0; (yLabelMarks != null)&&(i<yLabelMarks.length); i++) {
      int yPos = yLabelMarks[i];
      // y-Achse
      g.drawLine(bottomX2 - 5, yPos, bottomX2, yPos);
    }    

    // Beschriftung
    g.setFont(ChartConstants.labelFont);
    // ----------------------------------------------------------------------------------------------
    for (int i=0; (xLabels != null)&&(i<xLabels.length); i++) {
      // Labels go on the bottom text row; their marks are ticks hanging down from the axis.
      if (xLabels[i].label != null) g.drawString(xLabels[i].label, xLabels[i].textStart, xLabelRowY);
      if (xLabels[i].drawMark) {
        g.drawLine(xLabels[i].markPosition, bottomY2 + xLabelMarkLenghtUnit, xLabels[i].markPosition, bottomY2);
      }
    }

    // y-Achse
    // ----------------------------------------------------------------------------------------------
    g.setColor(Color.black);
    if (labelUnit != null) {
      g.drawString(labelUnit, posLabelUnit.x, posLabelUnit.y);
    }

    for (int i=0; (yLabels != null)&&(i<yLabels.length); i++) {
      g.drawString(yLabels[i], yLabelPositions[i].x, yLabelPositions[i].y);
    }
  }

  // Zeichnet die Haeufigkeitsbalken eines Profils, wahlweise als aufsummierte Kurve.
  private void paintProfile(SimpleGraphics g, Color color, int nProfile) {
    g.setColor(color);

    // This is the full chart width in pixels, not a per-unit factor.
    double PixelPerX = (double) (posChartTopRight.x - posChartOrigin.x);
    // ----------------------------------------------------------------------

    if (ui.getStateCheckboxSum()) {
      // Walks from the top row down, adding counts, so the x at row i reflects all values at or
      // above it. Example: sum 25 of interval 100 over 400 px gives 100 px.
      int intervalLen = ((IndexEntry) data).intervalLength();
      int valueSum = 0;
      int xOld = posChartOrigin.x;
      for (int i=rangeCounts[nProfile].length-1; i>=0; i--) {
        valueSum += rangeCounts[nProfile][i];
        int y = posChartOrigin.y - i;
        int xNow = posChartOrigin.x + (int) ((double) valueSum*PixelPerX / (double) intervalLen);
        // Each segment joins the previous row's x, one pixel higher, to this row's x.
        g.drawLine(xOld, y-1, xNow, y);
        xOld = xNow;
      }
    }

    else {
      for (int i = 0; i < rangeCounts[nProfile].length; i++) {
        // Bar length is count / maxCount times the width, so the fullest row spans the whole
        // chart.
        int xNow = posChartOrigin.x + (int) ((double) rangeCounts[nProfile][i]*PixelPerX / (double) maxCount);
        g.drawLine(posChartOrigin.x, posChartOrigin.y-i, xNow, posChartOrigin.y-i);
      }
    }
    
  }

  private void paintGrid(SimpleGraphics g) {
    g.setPaintMode();
    g.setColor(Color.black);
    for (int i = 0; (yLabelMarks != null)&&(i < yLabelMarks.length); i++) {
      // Lines on the axes themselves are skipped so they are not dotted over.
      if (yLabelMarks[i] != posChartOrigin.y) g.drawDottedLine(posChartOrigin.x+1, yLabelMarks[i], posChartTopRight.x, yLabelMarks[i], 0);
    }
    for (int i = 0; (xLabels != null)&&(i < xLabels.length); i++) {
      if ((xLabels[i].drawMark)&&(xLabels[i].markPosition != posChartOrigin.x)) g.drawDottedLine(xLabels[i].markPosition, posChartTopRight.y, xLabels[i].markPosition, posChartOrigin.y-1, 0);
    }
  }

  /**
   * This is the inverse of the row mapping in calculateGraphLayout, without its rounding.
   */
  private double getValueforY(int yPos) {
    yPos = posChartOrigin.y - yPos;
    return (double) yPos / dataGraphicsYValueRatio + minValue;
  }

  /**
   * Keeps about two significant digits by magnitude. Example: 2.345 gives (long)23.95 = 23, so
   * 2.3. Values above 10 become whole numbers, and anything below 0.000001, including negatives,
   * becomes 0.
   */
  private double roundSenseful(double value) {
    if (value > 10) return (double) ((long) (value + 0.5));
    if (value >= 1) return (double) ((long) (value * 10.0 + 0.5)) / 10.0;
    if (value >= 0.1) return (double) ((long) (value * 100.0 + 0.5)) / 100.0;
    if (value >= 0.01) return (double) ((long) (value * 1000.0 + 0.5)) / 1000.0;
    if (value >= 0.001) return (double) ((long) (value * 10000.0 + 0.5)) / 10000.0;
    if (value >= 0.0001) return (double) ((long) (value * 100000.0 + 0.5)) / 100000.0;
    if (value >= 0.00001) return (double) ((long) (value * 1000000.0 + 0.5)) / 1000000.0;
    if (value >= 0.000001) return (double) ((long) (value * 10000000.0 + 0.5)) / 10000000.0;
    return 0;
  }

  /**
   * Strips leading and trailing zeros by swapping them to spaces, trimming, and swapping back;
   * inner zeros survive. Examples: "10.0" gives "10." and then "10", and "0.5" gives ".5" and then
   * "0.5".
   */
  private String formatDouble(double value) {
    String s = String.valueOf(roundSenseful(value));
    if (s.length() < 2) return s;
    if (s.indexOf('.') < 0) return s;
    s = s.replace('0', ' ').trim();
    s = s.replace(' ', '0');
    if ((s.length() <= 0)||(s.equals("."))) return "0";
    if (s.endsWith(".")) return s.substring(0, s.length()-1);
    if (s.startsWith(".")) return "0" + s;
    return s;
  }

  
  // ----------------------------------
  // Implementierung von ClipboardWriter

  public void addClipboardButton(UIComponent button) {
    ui.addCopyButton(button);
  }

  public void copyToClipboard(ClipboardService imageService) {
    // This paints with the current layout; no updateLayout is called for the clipboard size.
    ClipboardImage image = imageService.initClipboardImage(ui.getChartSize());
    model.paintChart(image, ui.getChartSize());
    image.copyToClipboard();
  }

  // ----------------------------------
  // Implementierung von PdfPrintable
  
  
  /**
   * Definiere die beiden Schalter zum Drucken des aktuellen 
   * Diagramms. 
   */
  public void addPrintButtons(UIButton firstButton, UIButton secondButton) {
    ui.addPrintButtons(firstButton, secondButton);
  }
  
  
  public void fillParametersForPrinting(Vector left, Vector right) {
    data.fillParametersForPrinting(left, right);
  }
  
  public Dimension getChartSize() {
    return ui.getChartSize();
  }

  /**
   * Labels and grid are drawn around the model's painting using the existing on-screen layout.
   */
  public boolean printChart(PdfScriptWriter pdfWriter) {
    paintChartLabels(pdfWriter);
    model.paintChart(pdfWriter, ui.getChartSize());
    if (ui.getShowGrid()) paintGrid(pdfWriter);
    return true;
  }
    
  public void printLegende(PdfScriptWriter pdfWriter, int left) {
    data.printLegende(pdfWriter, left);
  }

  // Ende Methoden
  // ------------------------------------------------------------------------
}
