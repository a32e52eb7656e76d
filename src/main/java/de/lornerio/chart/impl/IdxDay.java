package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.TimeSeriesConstants;

/**
 * A day entry in the chart index. Its parent indexes are the months (0) and the weeks (1); it has
 * no sub-index. It registers itself with its month and its week, whose totals walk their days.
 */
public class IdxDay extends IdxBase
{
  /** Day of month, 1..31. */
  public final int day;
  /** Day of week, 0 = Monday .. 6 = Sunday. */
  public final int dayOfWeek;
  public final IdxMonth month;
  public final IdxWeekOfYear week;

  public IdxDay(ChartContext ctx, ChartData data,
                IdxMonth month, IdxWeekOfYear week, int dayOfMonth, int dayOfWeek,
                int entryNum, IdxDay prevDay)
  {
    super(ctx, data, entryNum, prevDay);
    this.day = dayOfMonth;
    this.dayOfWeek = dayOfWeek;
    this.month = month;
    this.week = week;
    month.addDay(this);
    week.addDay(this);
  }

  public IdxDay getNextDay()
  {
    return (IdxDay)nextEntry;
  }

  public IdxDay getPrevDay()
  {
    return (IdxDay)prevEntry;
  }

  public String getWeekDayName()
  {
    return TimeSeriesConstants.getWeekDay(dayOfWeek);
  }

  public String getWeekDayNameShort()
  {
    return TimeSeriesConstants.getWeekDayShort(dayOfWeek);
  }

  public int getSubIndexCount()
  {
    return 0;
  }

  public IndexEntry[] getSubIndex(int subIndexNum)
  {
    return null;
  }

  public String getSubIndexName(int subIndexNum)
  {
    return null;
  }

  public int getParentIndexCount()
  {
    return 2;
  }

  public IndexEntry[] getParentIndex(int indexNum)
  {
    if (indexNum == 0)
      return data.getMonths();
    else if (indexNum == 1)
      return data.getWeeks();
    return null;
  }

  public String getParentIndexName(int indexNum)
  {
    if (indexNum == 0)
      return ctx.getTextResources().index_months.get();
    else if (indexNum == 1)
      return ctx.getTextResources().index_weeks.get();
    return null;
  }

  public IndexEntry getParent(int indexNum)
  {
    if (indexNum == 0)
      return month;
    else if (indexNum == 1)
      return week;
    return null;
  }

  /**
   * The bare day of month; labels append month and year themselves.
   */
  public String toString()
  {
    return String.valueOf(day);
  }

  public String getFullName()
  {
    return getWeekDayName() + ", " + day + ". " + month.getMonthName() + " " + month.year;
  }

  /**
   * From the full name down to the bare day number.
   */
  public String[] getNameVariants()
  {
    return new String[] {
      getFullName(),
      getWeekDayName() + ", " + day + "." + month.month + ".",
      getWeekDayNameShort() + ", " + day + "." + month.month + ".",
      day + "." + month.month + ".",
      String.valueOf(day)
    };
  }

}
