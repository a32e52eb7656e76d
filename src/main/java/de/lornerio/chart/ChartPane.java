/*
 * Lays out and paints a time-series chart pane. calculateGraphLayout uses the time span of the
 * current interval to pick how many x-label rows to build (year, month, week, day or hour),
 * reserves room for them, places the chart rectangle and fills the label arrays that
 * paintChartLabels and paintGrid read. Profiles are then drawn by mapping data indices to pixels
 * across that rectangle and values to pixels through a ChartYScale's zoom range and ratio.
 * posChartOrigin and posChartTopRight are the same Point objects handed to both ChartYScale
 * instances. The zoom ranges come from the pluggable YScaleCalculator run by calculateYScale.
 * paintChartLabels draws nothing until a layout has reached its end.
 */
package de.lornerio.chart;

import de.lornerio.chart.impl.IdxDay;
import de.lornerio.chart.impl.IdxMonth;
import de.lornerio.chart.impl.IdxWeekOfYear;
import de.lornerio.chart.impl.IdxYear;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

/**
 * This class holds the layout of the chart and paints the axes, labels,
 * grid and profiles.
 */
public class ChartPane implements ChartConstants {

  /**
   * Values of X_LABEL_ROW_SETTING; the switch in calculateGraphLayout uses this value to decide
   * which label builder fills each row of xLabelRows.
   */
  public static final int X_LABELS_YEAR = 1;
  public static final int X_LABELS_MONTH_YEAR = 2;
  public static final int X_LABELS_WEEK_MONTHYEAR = 3;
  public static final int X_LABELS_DAY_MONTHYEAR = 4;
  public static final int X_LABELS_DAY_WEEK_MONTHYEAR = 5;
  public static final int X_LABELS_DAYMONTH_MONTHYEAR = 6;
  public static final int X_LABELS_DAYMONTH_WEEK_YEAR = 7;
  public static final int X_LABELS_HOUR_DAYMONTHYEAR = 8;
  public static final int X_LABELS_HOURMINUTE_DAYMONTHYEAR = 9;


  /**
   * Values for the printMode argument of the long paintProfile. They only matter when idxStep is
   * above 0; any other value, such as the -1 used by the short paintProfile, selects the flat
   * style.
   */
  public static final int PRINTMODE_MAX = 0;
  public static final int PRINTMODE_MIN = 1;
  public static final int PRINTMODE_MIN_MAX = 2;
  public static final int PRINTMODE_AVG = 3;
  public static final int PRINTMODE_FILLED = 4;


  /**
   * Strategy that fills zoomYMin and zoomYMax of both scales; setScaleCalculator replaces it, and
   * calculateYScale runs it.
   */
  public interface YScaleCalculator {
    void calculateScales(ChartYScale yScale,ChartYScale yScale2);    
  }
  
  /**
   * Adds a centering switch; calculateYScale(boolean) forwards the flag only to calculators of
   * this type.
   */
  public interface YScaleCalculator2 extends YScaleCalculator {
    void setYCentered(boolean yCentered);
  }
  
  /**
   * Inner, non-static class, so it reads the enclosing pane's data to scan every profile of every
   * file for each scale.
   */
  private class DefaultScaleCalculator implements YScaleCalculator2 {
    /**
     * When true, the range is seeded with 0, so zero always lies inside it: values from 5 to 20
     * give 0..20 instead of 5..20.
     */
    protected boolean yCentered = true;
    
    public void setYCentered(boolean pYCentered) {
      yCentered = pYCentered;
    }
    
    /**
     * Each scale is computed on its own, and all profiles are scanned once per scale.
     */
    public void calculateScales(ChartYScale yScale, ChartYScale yScale2) {
      calculateYScale(yScale);
      calculateYScale(yScale2);
    }
    
    private void calculateYScale(ChartYScale yScale) {
      
      // NaN marks "no value yet", so the first matching profile's values are taken as they are.
      if (yCentered) {
        yScale.zoomYMax = 0.0;
        yScale.zoomYMin = 0.0;
      } else {
        yScale.zoomYMax = Double.NaN;
        yScale.zoomYMin = Double.NaN;
      }
      
      ChartFileData[] fileData = data.getFileData();
      ProfileSetting uniqueProfile = null;
      int validProfiles = 0;
      
      for (int i=0; i<fileData.length; i++) {
        int profileNum = fileData[i].getProfileCount();
        
        for (int j=0; j<profileNum; j++) {
          ProfileSetting profile = fileData[i].getProfile(j);
          
          // Only active profiles whose scale number equals this scale's index widen the range.
          if (profile.isActive() && yScale.scaleIdx == profile.getScaleNum()) {
            uniqueProfile = profile;
            validProfiles++;
            
            double maxValue = fileData[i].getMaxValue(j);
            if (Double.isNaN(yScale.zoomYMax) || maxValue > yScale.zoomYMax) {
              yScale.zoomYMax = maxValue;
            }
            
            double minValue = fileData[i].getMinValueAbs(j);
            if (Double.isNaN(yScale.zoomYMin) || minValue < yScale.zoomYMin) {
              yScale.zoomYMin = minValue;
            }
            
            // The profile's min and max parameters can only widen the range and are ignored when
            // NaN. This keeps the reference lines that paintProfile draws for them inside the
            // range it clips to.
            double maxParam = profile.getMaxParam();
            if (!Double.isNaN(maxParam) && maxParam > yScale.zoomYMax) {
              yScale.zoomYMax = maxParam;
            }
            
            double minParam = profile.getMinParam();
            if (!Double.isNaN(minParam) && minParam < yScale.zoomYMin) {
              yScale.zoomYMin = minParam;
            }
          }
        }
      }
      // If no profile matched while not centered, both ends are still NaN and fall back to the
      // empty range 0..0.
      if (Double.isNaN(yScale.zoomYMin)) yScale.zoomYMin = 0.0;
      if (Double.isNaN(yScale.zoomYMax)) yScale.zoomYMax = 0.0;
      
      // A scale is tied to a profile only when exactly one profile contributed. With none or with
      // two or more, it is cleared.
      if (validProfiles == 1) {
        yScale.assignedProfile = uniqueProfile;
      } else {
        yScale.assignedProfile = null;
      }
    }
    
  };
  
  private final Parameters params;
  private final ChartContext ctx;
  private final ChartData data;
  /**
   * Captured once in the constructor; the per-pixel loop of paintProfile stops at this bound.
   */
  private final int valueCount;
  
  /**
   * Visible index range. It starts as the whole data set, since ChartData serves as an IndexEntry,
   * and label building and painting read it.
   */
  private IndexEntry interval = null;
  
  /**
   * Primary and secondary scale, built with indices 0 and 1, the numbers that
   * ProfileSetting.getScaleNum is compared against.
   */
  public final ChartYScale chartYScale;
  public final ChartYScale chartYScale2;

  /** lower left corner of the chart area */
  public final Point posChartOrigin = new Point(0,0);

  /** upper right corner of the chart area */
  public final Point posChartTopRight = new Point(0,0);
  
  /**
   * Set by each calculateGraphLayout call. xLabelRows holds one label array per row, and
   * xLabelRowsY holds the text baseline of each row.
   */
  private int X_LABEL_ROW_SETTING = -1;
  private XLabel[][] xLabelRows = null;
  /**
   * Day labels used only for weekend shading; null unless the span lies between 1 and 60 days.
   */
  private XLabel[] weekDayLabels = null;
  private int[] xLabelRowsY = null;

  /**
   * Tip of the x-axis arrow, 5 px inside the pane's right edge; used only when there is no
   * secondary scale.
   */
  private int x_AxisEnd = 0;
  
  private int arrowLength = 8;
  private int arrowRadius = 2;
  
  /**
   * The tick of row r reaches (1+r) times this unit below the axis, so row 0 gets 3 px and row 2
   * gets 9 px, and lower rows' ticks stand out.
   */
  private int xLabelMarkLengthUnit = 3;
  
  /**
   * When true, labels that carry an index entry are painted in the link color and underlined, and
   * getLabelIndexUnderCursor can return them.
   */
  final boolean xLabelsZoomable;
  
  /**
   * Set only when calculateGraphLayout reaches its end; paintChartLabels checks it before drawing.
   */
  private boolean layoutComplete = false;
  
  private final ChartPaneContainer parent;
  
  private YScaleCalculator scaleCalculator = new DefaultScaleCalculator();
  

  /**
   * Both scales get the pane's own corner Points. interval starts as the data itself, so the first
   * layout covers every value.
   */
  public ChartPane(ChartContext pCtx,ChartData pData,ChartPaneContainer pParent,boolean pXLabelsZoomable) {
    ctx = pCtx;
    params=ctx.getParameters();
    chartYScale=new ChartYScale(pCtx,0,posChartOrigin,posChartTopRight);
    chartYScale2=new ChartYScale(pCtx,1,posChartOrigin,posChartTopRight);
    xLabelsZoomable = pXLabelsZoomable;
    
    data=pData;
    interval=data;
    valueCount=data.getValueCount();
    parent=pParent;    
  }

  /**
   * Maps an index linearly onto the chart width, adding 0.5 to round. With indices 0..100 over x
   * 50..250, index 25 gives 50+0.5+25*200/100 = 100.5, which becomes 100. An empty index range or
   * an empty width returns the left edge.
   */
  public int getXPosForIndex(int index,IndexEntry indexEntry) {
    int iXMin = posChartOrigin.x;
    int iXMax = posChartTopRight.x;
    int dataStart = indexEntry.getStartIndex();
    int dataEnd = indexEntry.getEndIndex();
    if (dataEnd > dataStart && iXMax > iXMin) {
      return (int)(iXMin+0.5+(double)((index-dataStart)*(iXMax-iXMin))/(dataEnd-dataStart));
    }      
    return iXMin;
  }

  /**
   * Inverse of getXPosForIndex, with 1.0 added instead of 0.5. With the same numbers, x 100 gives
   * 0+1+100*50/200 = 26, so the result is one above the index that maps to that x. Degenerate
   * ranges return the start index.
   */
  public int getIndexForXPos(int xPos,IndexEntry indexEntry) {
    int iXMin = posChartOrigin.x;
    int iXMax = posChartTopRight.x;
    int dataStart = indexEntry.getStartIndex();
    int dataEnd = indexEntry.getEndIndex();
    if (dataEnd > dataStart && iXMax > iXMin) {
      return (int)(dataStart+1.0+(double)((dataEnd-dataStart)*(xPos-iXMin))/(iXMax-iXMin));
    }      
    return dataStart;
  }
  
  /**
   * Layout the X labels per year
   */
  private XLabel[] calculateLabelsX_Year() {
    final Vector temp = new Vector();
    XLabel lastValidLabel = null;

    // Starts from the year containing the interval start and follows getNextEntry until a year
    // begins at or after the interval end.
    IdxYear curYear = data.getYearIdxAt(interval.getStartIndex());
    while(curYear != null && curYear.getStartIndex() < interval.getEndIndex()) {
      int dataStart = curYear.getStartIndex();
      boolean labelVisible = true;
      // A year that began before the interval is clipped to its start, and its label is marked not
      // visible, so the cut-off first year shows no text of its own.
      if (dataStart < interval.getStartIndex()) {
        dataStart = interval.getStartIndex();
        labelVisible = false;
      }
      int dataEnd = curYear.getEndIndex();
      if (dataEnd > interval.getEndIndex()) {
        dataEnd = interval.getEndIndex();
      }

      // The index entry is null when the year covers the whole interval, because zooming into it
      // would not change the view; such labels are neither links nor hit-test targets.
      XLabel lab = new XLabel(interval,this,
                                     (
                                     (curYear.getStartIndex() <= interval.getStartIndex())
                                     &&
                                     (curYear.getEndIndex() >= interval.getEndIndex())
                                     ) ? null : curYear,
                                      curYear.getNameVariants(),
                                      dataStart, dataEnd,
                                      (lastValidLabel != null) 
                                      ? (lastValidLabel.physXPosition + lastValidLabel.physWidth + 2)
                                      : posChartOrigin.x,
                                      labelVisible
                                      );
      temp.addElement(lab);
      // Only labels that received text advance lastValidLabel, so a label without text does not
      // push the next one to the right.
      if (lab.label != null) {
        lastValidLabel = lab;
      }
      curYear = (IdxYear)curYear.getNextEntry();

    }
    
    XLabel[] result = new XLabel[temp.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (XLabel)temp.elementAt(i);
    }
    return result;
  }

  
  /**
   * Layout the X labels per month.
   */
  private XLabel[] calculateLabelsX_Month(boolean pWithYear) {
    final Vector temp = new Vector();
    XLabel lastValidLabel = null;

    IdxMonth curMonth = data.getMonthIdxAt(interval.getStartIndex());
    while(curMonth != null && curMonth.getStartIndex() < interval.getEndIndex()) {
      int dataStart = curMonth.getStartIndex();
      boolean labelVisible = true;
      if (dataStart < interval.getStartIndex()) {
        dataStart = interval.getStartIndex();
        labelVisible = false;
      }
      int dataEnd = curMonth.getEndIndex();
      if (dataEnd > interval.getEndIndex()) {
        dataEnd = interval.getEndIndex();
      }
      
      XLabel lab = new XLabel(interval,this,
                                    ((curMonth.getStartIndex() <= interval.getStartIndex())
                                     &&
                                     (curMonth.getEndIndex() >= interval.getEndIndex())
                                     ) ? null : curMonth,
                                      pWithYear
                                      ? new String[] {
                                           curMonth.getMonthName() + " " + curMonth.year.toString(),
                                           curMonth.getMonthShortName() + " " + curMonth.year.toString(),
                                           curMonth.getMonthName(),
                                           curMonth.getMonthShortName()
                                           }
                                      : new String[] {
                                           curMonth.getMonthName(),
                                           curMonth.getMonthShortName()
                                           },
                                      dataStart,dataEnd,
                                      (lastValidLabel != null)
                                      ? (lastValidLabel.physXPosition + lastValidLabel.physWidth + 2)
                                      : posChartOrigin.x,
                                      labelVisible
                                      );
      temp.addElement(lab);
      if (lab.label != null) {
        lastValidLabel = lab;
      }
      // getNextMonth returning null also ends the loop, just as reaching the interval end does.
      curMonth = curMonth.getNextMonth();

    }
    
    XLabel[] result = new XLabel[temp.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (XLabel)temp.elementAt(i);
    }
    return result;
  }

  
  /**
   * Layout the X labels per week.
   */
  private XLabel[] calculateLabelsX_Week() {

    final Vector temp = new Vector();
    XLabel lastValidLabel = null;
    
    int start = interval.getStartIndex();
    int end = interval.getEndIndex();

    
    IdxWeekOfYear curWeek = data.getWeekIdxAt(start);

    while(curWeek != null && curWeek.getStartIndex() < end) {
      
      int dataStart = curWeek.getStartIndex();
      boolean labelVisible = true;
      if (dataStart < interval.getStartIndex()) {
        dataStart = interval.getStartIndex();
        labelVisible = false;
      }
      int dataEnd = curWeek.getEndIndex();
      if (dataEnd > interval.getEndIndex()) {
        // Clips to end, which holds the same value as interval.getEndIndex().
        dataEnd = end;
      }
      XLabel lab = new XLabel(interval,this,
                                     ((curWeek.getStartIndex() <= interval.getStartIndex())
                                     &&
                                     (curWeek.getEndIndex() >= interval.getEndIndex())
                                     ) ? null : curWeek,
                                      curWeek.getNameVariants(),
                                      dataStart,dataEnd,
                                      (lastValidLabel != null)
                                      ? (lastValidLabel.physXPosition + lastValidLabel.physWidth + 2)
                                      : posChartOrigin.x,
                                      labelVisible
                                      );
      
      temp.addElement(lab);
      if (lab.label != null) {
        lastValidLabel = lab;
      }
      curWeek = curWeek.getNextWeek();
    }

    XLabel[] result = new XLabel[temp.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (XLabel)temp.elementAt(i);
    }
    return result;
  }


  /**
   * Layout the X labels per day.
   */
  private XLabel[] calculateLabelsX_Day(boolean pFullNames,boolean pIncludeYear) {
    final Vector temp = new Vector();
    XLabel lastValidLabel = null;
    
    IdxDay curDay = data.getDayIdxAt(interval.getStartIndex());
    while(curDay != null && curDay.getStartIndex() < interval.getEndIndex()) {
      int dataStart = curDay.getStartIndex();
      boolean labelVisible = true;
      if (dataStart < interval.getStartIndex()) {
        dataStart = interval.getStartIndex();
        labelVisible = false;
      }
      int dataEnd = curDay.getEndIndex();
      if (dataEnd > interval.getEndIndex()) {
        dataEnd = interval.getEndIndex();
      }
      XLabel lab = new XLabel(interval,
                                     this,
                                    ((curDay.getStartIndex() <= interval.getStartIndex())
                                     &&
                                     (curDay.getEndIndex() >= interval.getEndIndex())
                                     ) ? null : curDay,
                                      pFullNames
                                        ? pIncludeYear
                                           ? new String[] {
                                               curDay.getFullName(),
                                               curDay.getWeekDayNameShort() + "."  + curDay.toString() + "." + curDay.month.month + "." + curDay.month.year.toString(),
                                               curDay.toString() + "." + curDay.month.month + "." + curDay.month.year.toString(),
                                               curDay.toString()+ "." + curDay.month.toString() + ".",
                                               curDay.toString() + "."
                                              }
                                           : new String[] {
                                               curDay.getWeekDayName() + ", " + curDay.toString() + "." + curDay.month.toString() + ".",
                                               curDay.getWeekDayNameShort() + ", " + curDay.toString() +  "." + curDay.month.toString() + ".",
                                               curDay.toString()+ "." + curDay.month.toString() + ".",
                                               curDay.toString() + "."
                                              }
                                        : new String[] {
                                            curDay.toString() + "."
                                           },


                                      dataStart,dataEnd,
                                      (lastValidLabel != null)
                                      ? (lastValidLabel.physXPosition + lastValidLabel.physWidth + 2)
                                      : posChartOrigin.x,
                                      labelVisible
                                      );
      temp.addElement(lab);
      if (lab.label != null) {
        lastValidLabel = lab;
      }
      curDay = curDay.getNextDay();

    }
    
    XLabel[] result = new XLabel[temp.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (XLabel)temp.elementAt(i);
    }
    return result;

  }

  
  /**
   * Layout the X labels per hour.
   */
  private XLabel[] calculateLabelsX_Hour() {
    final Vector temp = new Vector();
    XLabel lastValidLabel = null;
    
    String text = null;
    XLabel aWin = null;
    XLabel aUWin = null;
 
    int dataStart = interval.getStartIndex();
    int dataEnd = interval.getEndIndex();

    while (dataStart <= dataEnd) {
      if (data.getMinuteForIndex(dataStart) == 0) {
        text = "" + data.getHourForIndex(dataStart) + ":00";

        aWin = new XLabel(interval,this,text,dataStart,true,true);
        // If the last label with text, plus a 2 px gap, reaches this label's x, a label with null
        // text takes its place. The entry stays in the row, but no text is painted for it.
        if (lastValidLabel != null && lastValidLabel.physXPosition+lastValidLabel.physWidth >= aWin.physXPosition-2) {
            aUWin = new XLabel(interval,this,(String)null,dataStart,true,true);
            temp.addElement(aUWin);
            } else {
            lastValidLabel = aWin;
            temp.addElement(aWin);
            }
        } 
      // Advances one index at a time, so the cost grows with the number of indices in the
      // interval, not with the number of hours.
      dataStart++;
      }
    XLabel[] result = new XLabel[temp.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (XLabel)temp.elementAt(i);
    }
    return result;
  }
  
  
  /**
   * Layout the X labels per hour minute
   * Only valid for periods <=3 hours.
   */
  private XLabel[] calculateLabelsX_HourMinute() {
    final Vector temp = new Vector();
    XLabel lastValidLabel = null;
    
    String text = null;
    XLabel aWin = null;
    XLabel aUWin = null;

    int dataStart = interval.getStartIndex();
    int dataEnd = interval.getEndIndex();

    while (dataStart <= dataEnd) {
      if (data.getMinuteForIndex(dataStart) == 0) {
        text = "" + data.getHourForIndex(dataStart) + ":00";
        aWin = new XLabel(interval,this,text,dataStart,true,true);
        if (lastValidLabel != null && lastValidLabel.physXPosition+lastValidLabel.physWidth >= aWin.physXPosition-2) {
            aUWin=new XLabel(interval,this,(String)null,dataStart,true,true);
            temp.addElement(aUWin);
            } else {
            lastValidLabel = aWin;
            temp.addElement(aWin);
            }
      }
      dataStart++;
    }

    XLabel[] result = new XLabel[temp.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (XLabel)temp.elementAt(i);
    }
    return result;

  }

  /**
   * Calculates the layout of axes and labels for the given pane size.
   * Must be called before painting and after every resize.
   * If there is not enough space for the chart, the method returns early
   * without completing the layout.
   */
  public void calculateGraphLayout(Dimension paneDimension) {
    int dataStart=interval.getStartIndex();
    int dataEnd=interval.getEndIndex();
    long diff=data.getTimestamp(dataEnd)-data.getTimestamp(dataStart);

    if (diff > 365L*24L*60L*60L*1000L*2) {
      // If more than 2 years we group by years
      X_LABEL_ROW_SETTING = X_LABELS_YEAR;
      xLabelRows = new XLabel[1][];
      xLabelRowsY = new int[1];
    } else if (diff > 100L*24L*60L*60L*1000L) {
      // If more than 100 days we group by months
      X_LABEL_ROW_SETTING = X_LABELS_MONTH_YEAR;
      xLabelRows = new XLabel[2][];
      xLabelRowsY = new int[2];
    } else if (diff > 30L*24L*60L*60L*1000L) {
      // If more than 30 to 100 days we group by weeks
      X_LABEL_ROW_SETTING = X_LABELS_WEEK_MONTHYEAR;
      xLabelRows = new XLabel[2][];
      xLabelRowsY = new int[2];
    } else if (diff > 7L*24L*60L*60L*1000L) {
      // If more than 7 to 30 days we group by weeks, days and months
      X_LABEL_ROW_SETTING = X_LABELS_DAY_WEEK_MONTHYEAR;
      xLabelRows = new XLabel[3][];
      xLabelRowsY = new int[3];
    } else if (diff > 3L*24L*60L*60L*1000L) {
      // If more than 3 to 7 days we use two rows, days and months
      X_LABEL_ROW_SETTING = X_LABELS_DAYMONTH_MONTHYEAR;
      xLabelRows = new XLabel[2][];
      xLabelRowsY = new int[2];
    } else if (diff > 3L*60L*60L*1000L) {
      // If more than 3 hours to 3 days we use day and hour labels
      X_LABEL_ROW_SETTING = X_LABELS_HOUR_DAYMONTHYEAR;
      xLabelRows = new XLabel[2][];
      xLabelRowsY = new int[2];
    } else {
      // If max. 3 hours
      X_LABEL_ROW_SETTING = X_LABELS_HOURMINUTE_DAYMONTHYEAR;
      xLabelRows = new XLabel[2][];
      xLabelRowsY = new int[2];
    }

    // Leaves a 5 px margin on the right for the x-axis arrow tip.
    x_AxisEnd=paneDimension.width - 5;

    // the x-axis is located above the label rows
    posChartOrigin.y=paneDimension.height-5-xLabelRows.length*(FontConstants.labelFontAscent+xLabelMarkLengthUnit)-2;
    // The top leaves 5 px plus the larger of the arrow length and the font height, and 2 more px
    // when the primary scale has a unit label.
    posChartTopRight.y=5+(arrowLength>FontConstants.labelFontHeight?arrowLength:FontConstants.labelFontHeight)
                             +(chartYScale.labelUnit!=null?2:0);

    // Too little height: the layout stops here, the label arrays are left unfilled and
    // layoutComplete is not set by this call.
    if (posChartOrigin.y <= posChartTopRight.y) {
      return;
    }
    for (int i=0;i<xLabelRowsY.length;i++) {
      // The last row's baseline is 5 px above the pane bottom, and each earlier row sits one
      // ascent higher: with a height of 300, ascent 10 and 2 rows, the baselines are 285 and 295.
      xLabelRowsY[i]=paneDimension.height-5 - (xLabelRowsY.length-i-1)*FontConstants.labelFontAscent;
    }

    // Starts at the full width; layoutYScales then pulls it in for the arrow or for the secondary
    // scale.
    posChartTopRight.x=paneDimension.width;

    layoutYScales();

    // After layoutYScales, posChartOrigin.x is at least 5. If the scales leave no width, the
    // layout stops, which also keeps the later division by the pixel width safe from zero.
    if (posChartOrigin.x >= posChartTopRight.x) {
      // no label fits into the chart window
      return;
    }

    // Layout the weekday coloring
    // Only do this if the range is between 1 and 60 days
    if (diff > 24L*60L*60L*1000L && diff < 60L*24L*60L*60L*1000L) {
      weekDayLabels = calculateLabelsX_Day(false,false);
    } else {
      weekDayLabels = null;
    }

    switch(X_LABEL_ROW_SETTING) {
    case X_LABELS_YEAR:
      xLabelRows[0]=calculateLabelsX_Year();
      break;
     case X_LABELS_MONTH_YEAR:
      // Layout months in first row, multi years in second row

      xLabelRows[0]=calculateLabelsX_Month(false);
      xLabelRows[1]=calculateLabelsX_Year();

      break;
    case X_LABELS_WEEK_MONTHYEAR:
      // We layout weeks in the first row
      // Months displayed in the second row (multi years possible in the same row)

      xLabelRows[0]=calculateLabelsX_Week();
      xLabelRows[1]=calculateLabelsX_Month(true);

      break;
    case X_LABELS_DAY_MONTHYEAR:
      // Layout days without weekday in first row, month and multi years in second row
      xLabelRows[0]=calculateLabelsX_Day(false,false);
      xLabelRows[1]=calculateLabelsX_Month(true);

      break;
    case X_LABELS_DAY_WEEK_MONTHYEAR:
      // Layout days in the first row
      // weeks, month and multi years in the following 2 rows


      xLabelRows[0]=calculateLabelsX_Day(false,false);
      xLabelRows[1]=calculateLabelsX_Week();
      xLabelRows[2]=calculateLabelsX_Month(true);

      break;
    case X_LABELS_DAYMONTH_MONTHYEAR:
      // Layout weekday, day and month in the first row, month and multi years in second row (2 rows needed)

      xLabelRows[0]=calculateLabelsX_Day(true,false);
      xLabelRows[1]=calculateLabelsX_Month(true);

      break;
    case X_LABELS_DAYMONTH_WEEK_YEAR:
      // Layout weekday, day and month in the first row, weeks in the second and years in the third row (3 rows needed)

      xLabelRows[0]=calculateLabelsX_Day(true,false);
      xLabelRows[1]=calculateLabelsX_Week();
      xLabelRows[2]=calculateLabelsX_Year();


      break;
     case X_LABELS_HOUR_DAYMONTHYEAR:

      // hour labels in the first row, days in the second row

      xLabelRows[0]=calculateLabelsX_Hour();
      xLabelRows[1]=calculateLabelsX_Day(true,true);

      break;

     case X_LABELS_HOURMINUTE_DAYMONTHYEAR:

      // layout minute labels
      xLabelRows[0]=calculateLabelsX_HourMinute();
      xLabelRows[1]=calculateLabelsX_Day(true,true);

    }



    // Compares the interval length with the chart width in pixels, rounded. Compressed painting
    // turns on once the ratio reaches 0.5, for example 300 over 500 px gives 0.6, which rounds to
    // 1.
    if (params.pPrintStyleSelect) {
      int intervallMinutesDiff=interval.intervalLength();
      int pixelDiff=posChartTopRight.x-posChartOrigin.x;

      int minutesPerPixel=(int) ((double)intervallMinutesDiff/pixelDiff+0.5);
      parent.setCompressedPaintMode(minutesPerPixel>0);
    }

    layoutComplete=true;
  }



  /**
   * Paint the labels on the X and Y axis, and the axis
   * along the bottom of the window
   */
  public void paintChartLabels(SimpleGraphics g) {
    // Nothing is drawn until a layout has completed, because the rows, label arrays and corners
    // are filled there.
    if (!layoutComplete) return;
    
    g.setPaintMode();
    
    // Each day with weekday index 5 or 6 is shaded from its own mark to the next day's mark; the
    // last day is shaded up to the right edge of the chart.
    if (weekDayLabels != null) {
      int h = posChartOrigin.y-posChartTopRight.y;
      for (int i=0;i<weekDayLabels.length;i++) {
        int x = weekDayLabels[i].physXMarkPosition;
        int x2 = i+1 >= weekDayLabels.length ? posChartTopRight.x : weekDayLabels[i+1].physXMarkPosition;
        switch (data.getWeekDay0ForIndex(weekDayLabels[i].index)) {
          case 5 :
            g.setColor(ctx.getSaturdayColor());
            g.fillRect(x,posChartTopRight.y,x2-x,h);
            break;
          case 6 :
            g.setColor(ctx.getSundayColor());
            g.fillRect(x,posChartTopRight.y,x2-x,h);
            break;
        }
      }
    }


    // draw x / y axis
    g.setColor(ctx.getAxisColor());
    // With a secondary scale, the x axis ends at the right y axis and has no arrow; otherwise it
    // runs to x_AxisEnd with a two-line arrowhead.
    if (chartYScale2.isValid()) {
      // no axis arrow for secondary y axis
      g.drawLine(posChartOrigin.x,posChartOrigin.y,posChartTopRight.x,posChartOrigin.y);
    } else {
      // draw x axis
      g.drawLine(posChartOrigin.x,posChartOrigin.y,x_AxisEnd,posChartOrigin.y);
      g.drawLine(x_AxisEnd - arrowLength,posChartOrigin.y + arrowRadius,x_AxisEnd,posChartOrigin.y);
      g.drawLine(x_AxisEnd - arrowLength,posChartOrigin.y - arrowRadius,x_AxisEnd,posChartOrigin.y);
    }
    // draw the zero value line
    if (chartYScale.isValid() && chartYScale.zoomYMax > 0 && chartYScale.zoomYMin < 0) {
      int x0 = posChartOrigin.y + (int) (chartYScale.zoomYMin*chartYScale.getDataGraphicsYValueRatio() - .5);
      g.drawLine(posChartOrigin.x,x0,x_AxisEnd,x0);
    }

    // draw y axis
    g.drawLine(posChartOrigin.x,posChartOrigin.y,
                  posChartOrigin.x,5);
    g.drawLine(posChartOrigin.x-arrowRadius,5+arrowLength,
                  posChartOrigin.x,5);
    g.drawLine(posChartOrigin.x+arrowRadius,5+arrowLength,
                  posChartOrigin.x,5);

    chartYScale.drawChartLabels(g);

    // draw second y axis
    if (chartYScale2.isValid()) {
      g.setColor(ctx.getAxisColor());
      // draw y axis
      g.drawLine(posChartTopRight.x,posChartOrigin.y,posChartTopRight.x,5);
      g.drawLine(posChartTopRight.x-arrowRadius,5+arrowLength,
                    posChartTopRight.x,5);
      g.drawLine(posChartTopRight.x+arrowRadius,5+arrowLength,
                    posChartTopRight.x,5);
      chartYScale2.drawChartLabels(g);
    }


    // draw x labels
    g.setFont(ChartConstants.labelFont);

    // Rows whose label array was never built are skipped, because the column loop checks for null.
    for (int row=0;row<xLabelRows.length;row++) {
      for (int col=0;xLabelRows[row]!=null && col<xLabelRows[row].length;col++) {
        // Links get the link color and, when they have text, an underline 1 px below the baseline.
        // Other labels get the plain label color, which is also used for their mark.
        if (xLabelsZoomable && xLabelRows[row][col].indexEntry != null) {
          g.setColor(ctx.getLinkColor());
          if (xLabelRows[row][col].label != null) {
            g.drawLine(xLabelRows[row][col].physXPosition,
                             xLabelRowsY[row]+1,
                             xLabelRows[row][col].physXPosition+xLabelRows[row][col].physWidth,
                             xLabelRowsY[row]+1);
          }
        } else {
          g.setColor(ctx.getLabelColor());
        }
        if (xLabelRows[row][col].label != null) {
          g.drawString(xLabelRows[row][col].label,
                          xLabelRows[row][col].physXPosition,
                          xLabelRowsY[row]);
        }

        // draw the mark below the X axis
          if (xLabelRows[row][col].drawMark == true) {
            g.drawLine(xLabelRows[row][col].physXMarkPosition,
                              posChartOrigin.y+(1+row)*xLabelMarkLengthUnit,
                              xLabelRows[row][col].physXMarkPosition,
                              posChartOrigin.y);
          }

      }
    }
  }


  /**
   * Draws the horizontal grid through the primary scale, then a dotted vertical line at each label
   * mark, and passes the row index to drawDottedLine.
   */
  public void paintGrid(SimpleGraphics g) {
    g.setPaintMode();
    g.setColor(ctx.getGridColor());
    
    chartYScale.drawGrid(g);

    // draw vertical grid
    for (int row=0;row<xLabelRows.length;row++) {
      for (int col=0;xLabelRows[row]!=null && col<xLabelRows[row].length;col++) {
        // Marks lying on the y axis are skipped, since the axis line already covers them.
        if (xLabelRows[row][col].drawMark &&
            xLabelRows[row][col].physXMarkPosition != posChartOrigin.x) {
          g.drawDottedLine(xLabelRows[row][col].physXMarkPosition,
                                  posChartTopRight.y,
                                  xLabelRows[row][col].physXMarkPosition,
                                  posChartOrigin.y - 1, row);
        }
      }
    }
  }
  
  /**
   * Paint a profile into the window.
   * All necessary information is read from the profile setting.
   */
  public void paintProfile(SimpleGraphics g,ProfileSetting pProfile) {
    g.setPaintMode();
    
    final int IFH_SIZE=4;
    
    ChartData fileData=pProfile.getChartData();
    
    // we take here the filedata compareInterval if present
    IndexEntry theInterval=null;
    // A profile with its own chart data is drawn over the main interval translated into that
    // data's index space by getCompareInterval; otherwise the pane interval is used.
    if (fileData!=null) {
      theInterval=getCompareInterval(fileData);
    } else {
      theInterval=interval;
    }
    
    int intervalLen=theInterval.intervalLength();
    // Nothing is painted for an empty interval or when neither scale is valid.
    if (intervalLen<=0 || (!chartYScale.isValid() && !chartYScale2.isValid())) {
      return;
    }
    
    int dataStart=theInterval.getStartIndex();
    int dataEnd=theInterval.getEndIndex();

    int rightWin=posChartTopRight.x;
    
    int leftWin=posChartOrigin.x;
    
    int bottomWin=posChartOrigin.y;
    
    // idxRatio is the number of indices per pixel. For example, 1000 indices over 400 px gives
    // 2.5, so idxStep is 3, and with fewer than 0.5 indices per pixel idxStep becomes 0 and values
    // are drawn as steps.
    double idxRatio=((double)intervalLen)/(rightWin-leftWin);
    int idxStep=(int)(idxRatio+.5);
    
    // set paint color
    g.setColor(pProfile.getLineColor());
    
    Point highmarkers[]=new Point[2];
    
    // printMode -1 selects the flat style in the long overload.
    paintProfile(g,pProfile,theInterval,idxStep,dataStart,dataEnd,leftWin,bottomWin,rightWin-leftWin,idxRatio,highmarkers,-1,pProfile.getScaleNum());

    // Circles 7 px across around the max and min points; the array entries stay null unless the
    // parent shows min/max and the profile has no fixed parameter.
    if (highmarkers[1]!=null) {
      g.drawArc(highmarkers[1].x-IFH_SIZE,highmarkers[1].y-IFH_SIZE,2*IFH_SIZE-1,2*IFH_SIZE-1,0,360);
    }
    if (highmarkers[0]!=null) {
      g.drawArc(highmarkers[0].x-IFH_SIZE,highmarkers[0].y-IFH_SIZE,2*IFH_SIZE-1,2*IFH_SIZE-1,0,360);
    }
    
  }

  
  /**
   * Paint a profile into the window.
   *
   * @param highmarkers is an array of 2 Points. The first one is the min point, the second the max point
   * (if here are min/max markers).
   * @param printMode one of the PRINTMODE_ constants; any other value (e.g. -1) paints the flat style.
   */

  public void paintProfile(SimpleGraphics g,ProfileSetting pProfile,IndexEntry theInterval,int idxStep,int dataStart,int dataEnd,
                                  int leftWin,int bottomWin,int windowPhysWidth,double idxRatio,Point[] highmarkers,int printMode,int pScaleNum) {
    ChartFileData fileData=pProfile.getChartData();

    int profileIdx=pProfile.getIdx();
    
    double yMinValue=0d;
    double yMaxValue=0d;
    double yScale=1d;
    
    // Chooses the range and pixel ratio of the scale the profile belongs to; any other scale
    // number leaves the range at 0 and the ratio at 1.
    switch(pScaleNum) {
      case 0:
        yMinValue=chartYScale.zoomYMin;
        yMaxValue=chartYScale.zoomYMax;
        yScale=chartYScale.getDataGraphicsYValueRatio();
        break;
      case 1:
        yMinValue=chartYScale2.zoomYMin;
        yMaxValue=chartYScale2.zoomYMax;
        yScale=chartYScale2.getDataGraphicsYValueRatio();
        break;
    }
    
    
    int yprev = -1;
    double minValue=0;
    double maxValue=0;
    boolean hasValid=false;
    
    // the min/max points as pixel coordinates
    Point minMinMax=null;
    Point maxMinMax=null;


    int maxPrevY=0;
    int minPrevY=0;
    boolean valid=false;

    int yMax,yMin;
    double value;


    int idx0=dataStart;
    Point connectPoint=null;
    
    
    // if idxStep > 0, several values fall into one pixel and the min/max/avg lines are drawn per pixel,
    // otherwise every single value is drawn as a step
    
    boolean connectValidParam=pProfile.getConnectValidParam();
    boolean highCurveStyleParam=pProfile.getHighlightValidParam();
    
    if (idxStep>0) {

      boolean maxLine=false;
      boolean minLine=false;
      boolean avgLine=false;
      boolean fillLine=false;
      boolean flatPrint=false;
      
      switch(printMode) {
        case PRINTMODE_MAX:
          maxLine=true;
          minLine=false;
          avgLine=false;
          fillLine=false;
          break;
        case PRINTMODE_MIN:
          maxLine=false;
          minLine=true;
          avgLine=false;
          fillLine=false;
          break;
        case PRINTMODE_MIN_MAX:
          avgLine=false;
          maxLine=true;
          minLine=true;
          fillLine=false;
          break;
        case PRINTMODE_AVG:
          avgLine=true;
          maxLine=false;
          minLine=false;
          fillLine=false;
          break;
        case PRINTMODE_FILLED:
          fillLine=true;
          avgLine=false;
          maxLine=true;
          minLine=true;
          break;
        default:
          // flat printing style
          flatPrint=true;
          fillLine=false;
          avgLine=false;
          maxLine=false;
          minLine=false;
      }

      // Pixel i covers indices from the previous pixel's end up to dataStart + round(i*idxRatio),
      // so neighbouring pixels read adjacent slices. The loop stops at the first index outside the
      // data.
      for (int i=1;i<windowPhysWidth;i++) {
        int idx = dataStart + (int) (i*idxRatio+.5);

        if (idx<0 || idx>=valueCount) {
          break;
        }
        
        int x_translated=leftWin+i;
        // The range starts at idx0, which is then moved to idx so the next pixel continues where
        // this one ended.
        MinMax result=fileData.getMinMax(profileIdx,idx0,idx);
        
        idx0=idx;
        // Values become pixels through bottom - round((v - min)*ratio). With a minimum of 0, ratio
        // 2 and bottom 300, the value 10 lands at y 280.
        value=(result.max-yMinValue)*yScale;
        yMax=bottomWin-(int)(value+.5);
        value=(result.min-yMinValue)*yScale;
        yMin=bottomWin-(int)(value+.5);
          
          
        // A max above the scale's upper bound would be drawn above the chart, so it is logged with
        // its index, time and day.
        if (result.max>yMaxValue) {
          IdxDay day=fileData.getDayIdxAt(idx);
          ctx.logError("Value too big: "+result.max+"(max "+yMaxValue+")"+" at "+idx+" / "+fileData.getTimeStringForIndex(idx)+" / "+day);
        }
        
        if (i>0 && result.valid) {
          // Flat style: in connect mode it draws a polyline through the max points, with optional
          // 3 px squares. Otherwise it draws a min-to-max bar per pixel, joined to the previous
          // pixel's max when that pixel was valid.
          if (flatPrint) {
            if (connectValidParam) {
              if (connectPoint!=null) {
                g.drawLine(connectPoint.x,connectPoint.y,x_translated,yMax);
                connectPoint.x=x_translated;
                connectPoint.y=yMax;
              } else {
                connectPoint=new Point(x_translated,yMax);
              }
              if (highCurveStyleParam) {
                g.drawRect(x_translated-1,yMax-1,3,3);
              }
            } else {
              if (valid) {
                g.drawLine(i-1+leftWin,yprev,x_translated,yMin);
              }
              g.drawLine(x_translated,yMin,x_translated,yMax);
            }
          } else {
            // min/max/avg lines per pixel
            if (connectValidParam) {
              if (connectPoint!=null) {
              

                if (maxLine) {
                  // connect max
                  g.drawLine(connectPoint.x,maxPrevY,x_translated,yMax);
                }
                if (minLine) {
                  // connect min
                  g.drawLine(connectPoint.x,minPrevY,x_translated,yMin);
                }
                if (avgLine) {
                  // connect avg
                  g.drawLine(connectPoint.x,(maxPrevY+minPrevY)/2,x_translated,(yMax+yMin)/2);
                }
                connectPoint.x=x_translated;
              } else {
                connectPoint=new Point(x_translated,0);
              }
            } else {
              if (valid) {
                // Filled style paints a quadrilateral between the previous and current max and
                // min, so adjacent pixels form one band.
                if (fillLine) {
                  g.startPolygon();
                  g.setPolyFillColor(pProfile.getLineColor());
                  g.polyPoint(x_translated-1,maxPrevY);
                  g.polyPoint(x_translated,yMax);
                  g.polyPoint(x_translated,yMin);
                  g.polyPoint(x_translated-1,minPrevY);

                  g.endPolygon();
                } else {
                  if (maxLine) {
                    // paint max
                    g.drawLine(x_translated-1,maxPrevY,x_translated,yMax);
                  }
                  if (minLine) {
                    // paint min
                    g.drawLine(x_translated-1,minPrevY,x_translated,yMin);
                  }
                  if (avgLine) {
                    // paint avg
                    g.drawLine(x_translated-1,(maxPrevY+minPrevY)/2,x_translated,(yMax+yMin)/2);
                  }
                }
              } else {
                // After an invalid pixel there is no previous point to join, so only this pixel's
                // min-to-max bar is drawn.
                g.drawLine(x_translated-1,yMin,x_translated,yMax);
              }
              
            }
            // Updated only for valid pixels, so connect mode joins across gaps from the last valid
            // values.
            maxPrevY=yMax;
            minPrevY=yMin;
          }
        }
        
        // Updated for every pixel, valid or not, so the flat style joins only to the immediately
        // preceding pixel.
        yprev=yMax;
        valid=result.valid;
        
        // Keeps the pixel position of the lowest min and the highest max for the markers; on ties
        // the first one is kept.
        if (valid) {
          if (!hasValid || result.min<minValue) {
            minValue=result.min;
            minMinMax=new Point(x_translated,yMin);
          }
          
          if (!hasValid || result.max>maxValue) {
            maxValue=result.max;
            maxMinMax=new Point(x_translated,yMax);
          }
          
          hasValid=true;
        }
      }
    } else {
    
      // Step mode: each valid value is drawn horizontally from the previous index's x to its own
      // x. For the first index both x values are equal, so it draws no width.
      boolean prevValid=false;
      int readIndex=dataStart;

      int horiz_x1=getXPosForIndex(readIndex,theInterval);
      int horiz_x2=0;
      while(readIndex<=dataEnd) {
        horiz_x2=getXPosForIndex(readIndex,theInterval);
        value=fileData.getValue(profileIdx,readIndex);
        valid=!Double.isNaN(value);

        if (valid) {
          yMin=bottomWin-(int)((value-yMinValue)*yScale+.5);
            
          if (connectValidParam) {
            if (connectPoint!=null) {
              g.drawLine(connectPoint.x,connectPoint.y,horiz_x2,yMin);
              connectPoint.x=horiz_x2;
              connectPoint.y=yMin;
            } else {
              connectPoint=new Point(horiz_x2,yMin);
            }
            if (highCurveStyleParam) {
              g.drawRect(horiz_x2-1,yMin-1,3,3);
            }
          } else {
            
            // Joins steps with a vertical line at the shared x only when the previous index was
            // valid, so gaps stay open.
            if (prevValid) {
              // draw vertical line
              g.drawLine(horiz_x1,yprev,horiz_x1,yMin);
            }
            // draw horizontal line
            g.drawLine(horiz_x1,yMin,horiz_x2,yMin);
            
          }

          if (!hasValid || value>maxValue) {
            maxValue=value;
            maxMinMax=new Point(horiz_x2,yMin);
          }
          
          if (!hasValid || value<minValue) {
            minValue=value;
            minMinMax=new Point(horiz_x2,yMin);
          }
          
          hasValid=true;
          yprev=yMin;
        }
        // Advanced for every index, so after a gap the next run starts at the x of the index just
        // before it.
        horiz_x1=horiz_x2;
        prevValid=valid;
        readIndex++;
      }
    }
    
    // draw min/max/avg
    
    if (parent.getShowMinMax()) {
      int yBottom=bottomWin;
      int yTop=bottomWin-(int)((yMaxValue-yMinValue)*yScale+.5);
        // draw min
      double profileMin=pProfile.getMinParam();
      if (!Double.isNaN(profileMin)) {
        highmarkers[0]=null;
          int y=bottomWin-(int)((profileMin-yMinValue)*yScale+.5);
          if (y<=yBottom && y>=yTop) {
            g.drawLine(leftWin,y,leftWin+windowPhysWidth,y);
          }
      } else {
        highmarkers[0]=minMinMax;
      }
        
        // draw max
      double profileMax=pProfile.getMaxParam();
      if (!Double.isNaN(profileMax)) {
        highmarkers[1]=null;
          int y=bottomWin-(int)((profileMax-yMinValue)*yScale+.5);
          if (y<=yBottom && y>=yTop) {
            g.drawLine(leftWin,y,leftWin+windowPhysWidth,y);
          }
      } else {
        highmarkers[1]=maxMinMax;
      }
        
        // draw avg
      double profileAvg=pProfile.getAvgParam();
      if (!Double.isNaN(profileAvg)) {
        int y=bottomWin-(int)((profileAvg-yMinValue)*yScale+.5);
        if (y<=yBottom && y>=yTop) {
          g.drawLine(leftWin,y,leftWin+windowPhysWidth,y);
        }
      }
    }
    
  }
  
  
  /**
   * Maps the main interval onto data with a different period and offset. With periods 60 and 15
   * the ratio is 4, so start 100 with offset 20 becomes 320, and a length of 50 gives an end of
   * 520.
   */
  private IndexEntry getCompareInterval(ChartData pAltData) {
    double idxRatio=((double) data.getPeriode()) / pAltData.getPeriode();
    
    int ifhStart=(int) ((interval.getStartIndex()-pAltData.getDataOffset())*idxRatio);
    int ifhEnd=(int)(ifhStart+(interval.intervalLength())*idxRatio);
    return new ZoomInterval(data,pAltData,ifhStart,ifhEnd,false);
  }
  
  
  private void layoutYScales() {
    
    // With no valid secondary scale, the right edge moves in by 18 px so the x-axis arrow fits
    // past the chart.
    chartYScale.doLayout(data);
    
    if (chartYScale2.isValid()) {
      chartYScale2.doLayout(data);
    } else {
      posChartTopRight.x-=10+arrowLength;
    }
    
    // Keeps at least 5 px of left margin whatever the primary scale's layout set.
    if (posChartOrigin.x<5) {
      posChartOrigin.x=5;
    }
  }




  /**
   * Reruns the current calculator with whatever centering setting it already has.
   */
  public void calculateYScale() {
    scaleCalculator.calculateScales(chartYScale,chartYScale2);
  }
  
  /**
   * Calculators that do not implement YScaleCalculator2 ignore the flag but are still run.
   */
  public void calculateYScale(boolean yCentered) {
    if (scaleCalculator instanceof YScaleCalculator2) {
      ((YScaleCalculator2) scaleCalculator).setYCentered(yCentered);
    }
    scaleCalculator.calculateScales(chartYScale,chartYScale2);
  }

  public void setScaleCalculator(YScaleCalculator pCalculatorYScale) {
    // Passing null restores a fresh default calculator, which starts with centering on.
    scaleCalculator = pCalculatorYScale != null ? pCalculatorYScale : new DefaultScaleCalculator();
  }
  
  public IndexEntry getInterval() {
    return interval;
  }

  
  /**
   * A null interval is ignored. The new interval reaches the labels and chart corners only after
   * the next calculateGraphLayout call.
   */
  public void setInterval(IndexEntry interval) {
    if (interval!=null) {
      this.interval=interval;
    }
  }
  
  
  /**
   * Uses the primary scale only, with the same rounding as paintProfile, measured from the current
   * chart bottom.
   */
  public int getYforValue(double pValue) {
    return posChartOrigin.y-(int) ((pValue-chartYScale.zoomYMin)*chartYScale.getDataGraphicsYValueRatio() + .5);
  }
  
  /**
   * Exact inverse of getYforValue without rounding; it divides by the primary scale's ratio.
   */
  public double getValueforY(int pY) {
    return ((double)(posChartOrigin.y-pY))/chartYScale.getDataGraphicsYValueRatio() + chartYScale.zoomYMin;
  }
  
  
  public IndexEntry getCompareInterval(ChartFileData pAltData) {
    double idxRatio=((double) data.getPeriode()) / pAltData.getPeriode();
    
    int ifhStart=(int) ((interval.getStartIndex()-pAltData.getDataOffset())*idxRatio);
    int ifhEnd=(int)(ifhStart+(interval.intervalLength())*idxRatio);
    return new ZoomInterval(data,pAltData,ifhStart,ifhEnd,false);
  }
  
  public IndexEntry getLabelIndexUnderCursor(int x,int y) {
    // Only clicks below the x axis are tested, and only in a row whose text band, between baseline
    // minus ascent and the baseline, holds y. Labels without an index entry are skipped, and the
    // first label whose span holds x is returned.
    if (y>posChartOrigin.y) {
      for (int row=0;xLabelRows!=null && row<xLabelRows.length;row++) {
        if (y<xLabelRowsY[row] &&
                    y>xLabelRowsY[row]-FontConstants.labelFontAscent) {
          for (int col=0;xLabelRows[row]!=null && col<xLabelRows[row].length;col++) {
            if (xLabelRows[row][col]!=null &&
                        xLabelRows[row][col].indexEntry!=null &&
                        xLabelRows[row][col].physXPosition<=x &&
                        xLabelRows[row][col].physXPosition+xLabelRows[row][col].physWidth>=x) {
              return xLabelRows[row][col].indexEntry;
            }
          }
        }
      }
    }
    return null;
  }
  
  
  public int getValueCount() {
    return valueCount;
  }

  public void disableMultiScales() {
    // Clears multiScales on the primary scale only.
    chartYScale.multiScales=false;
  }


  public boolean getShowMinMax() {
    return parent.getShowMinMax();
  }
  
}
