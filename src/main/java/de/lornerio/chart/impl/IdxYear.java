/*
 * Top level of the time index below the whole data set: a year holds its months and its weeks in
 * two separate lists. Months and weeks add themselves here from their own constructors, so the
 * lists grow in creation order. Callers pick sub-index 0 for months or 1 for weeks, and the
 * matching name method returns the label for each. The only parent is the chart data object
 * itself.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.TimeSeriesConstants;

import java.util.Enumeration;
import java.util.Vector;

public class IdxYear extends IdxBase
{
  public final int year;
  
  private Vector weeks = new Vector();
  public Enumeration getWeeks() { return weeks.elements(); }

  private Vector months = new Vector();
  public Enumeration getMonths() { return months.elements(); }
  
  public IdxYear(ChartContext ctx, ChartData data, int year, int entryNum, IdxYear nextYear)
  {
    super(ctx, data, entryNum, nextYear);
    this.year = year;
  }
  
  /**
   * Called from the week constructor. The parameter is a week despite its name.
   */
  void addWeek(IdxWeekOfYear year)
  {
    weeks.addElement(year);
  }
  
  void addMonth(IdxMonth month)
  {
    months.addElement(month);
  }
  
  public int getSubIndexCount()
  {
    return 2;
  }

  /**
   * The returned array type matches the list, IdxMonth for index 0 and IdxWeekOfYear for index 1.
   * Any other index gives null.
   */
  public IndexEntry[] getSubIndex(int subIndexNum)
  {
    if (subIndexNum == 0)
    {
      IdxMonth result[] = new IdxMonth[months.size()];
      for (int i=0; i<result.length; i++)
        result[i] = (IdxMonth) months.elementAt(i);
      return result;
    }
    else if (subIndexNum == 1)
    {
      IdxWeekOfYear result[] = new IdxWeekOfYear[weeks.size()];
      for (int i=0; i<result.length; i++)
        result[i] = (IdxWeekOfYear) weeks.elementAt(i);
      return result;
    }
    
    return null;
  }

  public String getSubIndexName(int subIndexNum)
  {
    if (subIndexNum == 0)
      return ctx.getTextResources().index_months.get();
    else if (subIndexNum == 1)
      return ctx.getTextResources().index_weeks.get();
    
    return null;
  }

  public int getParentIndexCount()
  {
    return 1;
  }

  public IndexEntry[] getParentIndex(int indexNum)
  {
    // Wraps the data object in a one-element array, since the data set is the single root above
    // all years.
    if (indexNum == 0)
      return new IndexEntry[] { data };
    else
      return null;
  }

  public String getParentIndexName(int indexNum)
  {
    if (indexNum == 0)
      return ctx.getTextResources().index_all.get();
    else
      return null;
  }

  public IndexEntry getParent(int indexNum)
  {
    if (indexNum == 0)
      return data;
    else
      return null;
  }

  public String toString()
  {
    // Both `toString` and `getFullName` use the same fixed-width formatting with a width of 4.
    return TimeSeriesConstants.formatFixedInt(year, 4);
  }
  
  public String getFullName()
  {
    return TimeSeriesConstants.formatFixedInt(year, 4);
  }

  public String[] getNameVariants()
  {
    return new String[] { getFullName() };
  }

}
