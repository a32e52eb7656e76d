/*
 * Draws the active profiles as a stacked area chart on the line-chart infrastructure it extends.
 * initialize forces a single y scale and installs a calculator that sizes it to hold the summed
 * extremes of all active profiles. paintData then gathers the active profiles' colors and indices
 * and picks one of two drawing modes. When there are at least half as many values as pixels, it
 * draws one column per pixel from per-range maxima. Otherwise it draws filled bars per data index,
 * stacking each profile's segment on top of the previous one.
 */
package de.lornerio.chart.stackgraph;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.ChartFileData;
import de.lornerio.chart.ChartPane;
import de.lornerio.chart.ChartYScale;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.MinMax;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.SimpleGraphics;
import de.lornerio.chart.linechart.LineChart;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

/**
 * Stacked graph of the active profiles.
 *
 */
public class StackGraph extends LineChart {

  /**
   * use it to tell CVS the version of this class
   **/
  private static final String cvs_revision = "$Revision: 4.0.2.2 $";

  /**
   * CVS Date: $Date: 2008/10/29 17:07:05 $
   **/
  public static final String cvs_date = "$Date: 2008/10/29 17:07:05 $";


  /**
   * get CVS revision number
   * @return CVS revision number as a string
   */
  public static String getRevision() {
    // Keeps the text between the first colon and the last character, trimmed, so a value shaped
    // like "$Revision: X $" yields "X".
    String revstring = StackGraph.cvs_revision.substring(StackGraph.cvs_revision.indexOf(":") + 1, StackGraph.cvs_revision.length() - 1);
    return revstring.trim();
  }


  /**
   * Constructs a stack graph.<br>
   * 
   * @param ctx  the chart context
   */
  public StackGraph(ChartContext ctx) {
    super(ctx);
  }

  @Override
  public String getName() {
    // The tab title comes from the localized text resources rather than a literal.
    return super.ctx.getTextResources().tab_stackGraph_name.get();
  }
  
  /**
   * Maps NaN to 0 so a missing value adds nothing to a running sum instead of turning the whole
   * stack into NaN.
   */
  private double nvl(double val) {
    if (Double.isNaN(val)) {
      return 0;
    }
    return val;
  }

  /**
   * initialize the class with the given data
   * @param data ChartData
   */
  public void initialize(ChartData data) {
    super.initialize(data);

    // Stacked heights are drawn against one shared axis, so a second independent scale is switched
    // off.
    super.chartPane.disableMultiScales();

    // the scale spans the sum of the maxima and the sum of the negative minima of all active profiles
    super.chartPane.setScaleCalculator(new ChartPane.YScaleCalculator() {
      @Override
      public void calculateScales(ChartYScale yScale, ChartYScale yScale2) {
        // All four bounds restart at zero before summing, so zoomYMin never ends above 0 and only
        // the first scale receives totals. For example, active profiles with max 10 and 5 and
        // minima -3 and 2 give zoomYMax 15 and zoomYMin -3.
        yScale2.zoomYMin = yScale2.zoomYMax = yScale.zoomYMax = yScale.zoomYMin = 0.0;
        
        int profileCount = ((ChartFileData) StackGraph.this.data).getProfileCount();
        
        for (int i = 0; i < profileCount; i++) {
          if (((ChartFileData) StackGraph.this.data).getProfile(i).isActive()) {
            double maxValue = nvl(((IndexEntry) StackGraph.this.data).getMaxValue(i));
            yScale.zoomYMax += maxValue;
  
            double minValue = nvl(((IndexEntry) StackGraph.this.data).getMinValue(i));
            if (minValue < 0) {
              yScale.zoomYMin += minValue;
            }
          }
        }
      }
    });
  }


  /* (non-Javadoc)
   * @see de.lornerio.chart.linechart.LineChart#initSpecial()
   */
  protected void initSpecial() {
    // do nothing
  }


  /* (non-Javadoc)
   * @see de.lornerio.chart.linechart.LineChart#paintData(de.lornerio.chart.SimpleGraphics)
   */
  protected void paintData(SimpleGraphics g) {
    int widthXAxis;
    int stepWidth;
    int xPixel;
    int startPos = 0;
    int endPos = 0;
    int posXOrigin = 0;
    int posYOrigin = 0;
    int i = 0;
    int yMax = 0;
    int yMin = 0;
    double yPixelRatio = 0;
    int intervalCount = 0;
    int count = 0;
    Point predecessor1 = null;
    Point predecessor2 = null;
    // Colors and profile numbers are appended in the same order, so col[e] and profNos[e] later
    // describe the same active profile.
    Vector colorVec = new Vector();
    Vector profileVec = new Vector();
    
    int profileCount = ((ChartFileData) data).getProfileCount();
    for (int profNo = 0; profNo < profileCount; profNo++) {
      ProfileSetting prof = ((ChartFileData) data).getProfile(profNo);
      if (prof != null && prof.isActive()) {
        colorVec.addElement(prof.getLineColor());
        profileVec.addElement(Integer.valueOf(profNo));
      }
    }
    
    Color[] col = new Color[colorVec.size()];
    int[] profNos = new int[colorVec.size()];
    for (i = 0; i < colorVec.size(); i++) {
      col[i] = (Color) colorVec.elementAt(i);
      profNos[i] = ((Integer) profileVec.elementAt(i)).intValue();
    }    

    ChartYScale yScaleData1 = super.chartPane.chartYScale;
    ChartYScale yScaleData2 = super.chartPane.chartYScale2;
    IndexEntry interval = super.chartPane.getInterval();
    intervalCount = super.chartPane.getValueCount();
    count = interval.intervalLength();

    // Nothing is painted when the visible interval is empty or neither scale is valid.
    if (count > 0 && (yScaleData1.isValid() || yScaleData2.isValid())) {
      startPos = interval.getStartIndex();
      endPos = interval.getEndIndex();

      posXOrigin = super.posChartOrigin.x;
      widthXAxis = super.posChartTopRight.x - super.posChartOrigin.x;

      // For example, 1000 values over 500 pixels give 2.0 values per pixel and stepWidth 2, which
      // selects the per-pixel mode. 100 values give 0.2, which rounds to 0 and selects the
      // per-index bar mode.
      double valuesPerPixel = count / (double) widthXAxis;

      yPixelRatio = yScaleData1.getDataGraphicsYValueRatio();
      stepWidth = (int) (valuesPerPixel + 0.5);
      // Shifts the zero line by the scaled negative minimum. With zoomYMin -3 and ratio 10 the
      // offset is -29, because the cast truncates -29.5 toward zero.
      posYOrigin = super.posChartOrigin.y + (int)(yScaleData1.zoomYMin * yPixelRatio + 0.5);


      if (stepWidth > 0) {
        int startPosPixel = posXOrigin;
        int oldPosPixel = posXOrigin;
        int oldPosInterval = startPos;
        int posInteval;
        for (i = 1; i < widthXAxis; i++) {
          // Maps pixel column i to a data index. The loop stops at the first index outside the
          // available values.
          posInteval = startPos + (int) (i * valuesPerPixel + 0.5);
          if (posInteval < 0 || posInteval >= intervalCount) {
            break;
          }

          startPosPixel = super.chartPane.getXPosForIndex(posInteval, interval);
 
          int oldYPixel = posYOrigin;
          double stackedValue = 0;
          // stack the maxima of the active profiles on top of each other
          for (int e = 0; e < profNos.length; e++) {
            // The maximum over the index range since the previous column stands in for that
            // profile at this pixel. It is summed without the NaN guard.
            MinMax result = ((ChartFileData) data).getMinMax(profNos[e], oldPosInterval, posInteval);
  
            g.setColor(col[e]);
  
            // compute the height of the bar
            stackedValue += result.max;
            xPixel = posXOrigin + i;
            yMin = oldYPixel;
            yMax = posYOrigin - (int) (stackedValue * yPixelRatio + 0.5);
            // fillRect needs a top edge and a non-negative height, so the branch orders the two y
            // values. PDF output fills a 1-pixel rectangle at the previous column's x, while
            // screen output draws a vertical line at xPixel.
            if (g.isPdf()) {
              if (yMax < oldYPixel) {
                g.fillRect(oldPosPixel, yMax, 1, oldYPixel - yMax);
              } else {
                g.fillRect(oldPosPixel, oldYPixel, 1, yMax - oldYPixel);
              }
            } else {
              g.drawLine(xPixel, yMin, xPixel, yMax);
            }
            // The next profile's segment starts where this one ended, which produces the stacking.
            oldYPixel = yMax;
          }
          oldPosInterval = posInteval;
          oldPosPixel = startPosPixel;
        }
      } else { // stepWidth <= 0
        int oldPosPixel = posXOrigin;
        int oldYPixel;
        // Each bar spans from the previous index's x position to this index's, so iteration begins
        // one past startPos.
        for (i = startPos + 1; i <= endPos ; i++) {
          
          int posPixel = super.chartPane.getXPosForIndex(i, interval);
          oldYPixel = posYOrigin;
          double stackedValue = 0;
          // stack the values of the active profiles on top of each other
          for (int e = 0; e < profNos.length; e ++) {
            g.setColor(col[e]);
            stackedValue += nvl(((ChartFileData) data).getValue(profNos[e], i));
            yMax = posYOrigin - (int) (stackedValue * yPixelRatio + 0.5);
            if (yMax < oldYPixel) {
              g.fillRect(oldPosPixel, yMax, posPixel - oldPosPixel, oldYPixel - yMax);
            } else {
              g.fillRect(oldPosPixel, oldYPixel, posPixel - oldPosPixel, yMax - oldYPixel);
            }
            oldYPixel = yMax;
          }
          oldPosPixel = posPixel;
        }

      }

      if (g != null) {
        if (predecessor1 != null) {
          g.drawArc(predecessor1.x - 4, predecessor1.y - 4, 7, 7, 0, 360);
        }
        if (predecessor2 != null) {
          g.drawArc(predecessor2.x - 4, predecessor2.y - 4, 7, 7, 0, 360);
        }
      }
    }
  }
}
