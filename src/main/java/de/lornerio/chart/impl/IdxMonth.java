/*
 * Represents one month of a year in the chart's time index and collects the day entries that
 * belong to it. The constructor links the month to its year at once and chains it to the following
 * month through the base class. Days are added one by one in order, and `getSubIndex` hands them
 * out as a fresh array. The parent level is the list of all years from the chart data.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.TimeSeriesConstants;

import java.util.Enumeration;
import java.util.Vector;

public class IdxMonth extends IdxBase
{
  public final int month;
  public final IdxYear year;
  
  private Vector days = new Vector();
  public Enumeration getDays() { return days.elements(); }
  
  /**
   * `year` must be non-null, since the constructor registers this month with it straight away.
   */
  public IdxMonth(ChartContext ctx, ChartData data, 
                   IdxYear year, int month, int entryNum, IdxMonth nextMonth)
  {
    super(ctx, data, entryNum, nextMonth);
    this.month = month;
    this.year = year;
    year.addMonth(this);
  }
  
  void addDay(IdxDay day)
  {
    days.addElement(day);
  }
  
  public int getSubIndexCount()
  {
    return 1;
  }

  public IndexEntry[] getSubIndex(int subIndexNum)
  {
    if (subIndexNum == 0)
    {
      // Builds a new array on each call, so callers can change it without affecting the stored day
      // list.
      IdxDay result[] = new IdxDay[days.size()];
      for (int i=0; i<result.length; i++)
        result[i] = (IdxDay) days.elementAt(i);
      return result;
    }
    return null;
  }

  public String getSubIndexName(int subIndexNum)
  {
      if (subIndexNum == 0)
        return ctx.getTextResources().index_days.get();
    
    return null;
  }

  public int getParentIndexCount()
  {
    return 1;
  }

  /**
   * The parent index is every year in the data, not just the year this month belongs to.
   */
  public IndexEntry[] getParentIndex(int indexNum)
  {
    if (indexNum == 0)
      return data.getYears();
    else
      return null;
  }

  public String getParentIndexName(int indexNum)
  {
    if (indexNum == 0)
      return ctx.getTextResources().index_years.get();
    else
      return null;
  }

  public IndexEntry getParent(int indexNum)
  {
    if (indexNum == 0)
      return year;
    else
      return null;
  }

  public String toString()
  {
    return String.valueOf(month);
  }
  
  public String getMonthName()
  {
    // A month from 1 to maxMonth+1 reads the name table at `month-1`, so month 1 reads element 0;
    // any other value gets a generated label containing the number.
    if (month<1 || month>TimeSeriesConstants.maxMonth+1)
      return "Monat "+month;
    else
      return TimeSeriesConstants.monthNames[month-1];
  }
  
  public String getMonthShortName()
  {
    if (month<1 || month>TimeSeriesConstants.maxMonth+1)
      return String.valueOf(month);
    else
      return TimeSeriesConstants.monthShortNames[month-1];
  }
  
  public IdxMonth getNextMonth()
  {
    return (IdxMonth)nextEntry;
  }
  
  public String getFullName()
  {
    return getMonthName();
  }

  public String[] getNameVariants()
  {
    // Offers the long name, the short name and the bare number, so a month can be matched by any
    // of the three.
    return new String[] { getMonthName(), getMonthShortName(), String.valueOf(month) };
  }

}
