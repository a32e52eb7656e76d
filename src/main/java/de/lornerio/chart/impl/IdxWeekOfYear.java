/*
 * Represents one week of a year in the chart's time index and gathers the days that fall into it.
 * The constructor registers the week with its year and chains it to the next week through the base
 * class. Both display names are built from `calendarWeek` plus a localized word taken from the
 * context's text resources. The parent level is the list of all years from the chart data.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.IndexEntry;

import java.util.Enumeration;
import java.util.Vector;

public class IdxWeekOfYear extends IdxBase
{
  public final int weekOfYear;
  public final int calendarWeek;
  public final IdxYear year;
  
  private Vector days = new Vector();
  public Enumeration getDays() { return days.elements(); }
  
  /**
   * `year` must be non-null because it is called during construction. Display text reads
   * `calendarWeek`, while `weekOfYear` is kept separately.
   */
  public IdxWeekOfYear(ChartContext ctx, ChartData data, 
                   IdxYear year, int weekOfYear, int calendarWeek,
                   int entryNum, IdxWeekOfYear nextWeek)
  {
    super(ctx, data, entryNum, nextWeek);
    this.weekOfYear = weekOfYear;
    this.calendarWeek = calendarWeek;
    this.year = year;
    year.addWeek(this);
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
      // Copies the days into a new array on every call, in the order they were added.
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
    return getFullName();
  }
  
  public String getWeekShortName()
  {
    // For calendar week 5 this yields "5. " followed by the short label and a trailing dot.
    return calendarWeek + ". "+ctx.getTextResources().calendarWeek_short.get()+ ".";
  }
  
  public IdxWeekOfYear getNextWeek()
  {
    return (IdxWeekOfYear)nextEntry;
  }
  
  public String getFullName()
  {
    return calendarWeek + ". "+ctx.getTextResources().calendarWeek.get();
  }

  public String[] getNameVariants()
  {
    // The full name comes first, then the short form.
    return new String[] { getFullName(), getWeekShortName() };
  }

}
