/*
 * Read access to one data file's series: profiles, value count and values addressed by value index
 * and profile number, plus the calendar position of each value index as year, month, week,
 * weekday, day, hour, minute and timestamp. Each calendar getter also exists with a boolean
 * gasData argument. Index objects for years, months, weeks and days can be listed, looked up by
 * date or taken at a position. Cursor values reported through setCurrentCursorValues go with
 * listeners registered by addChartDataListener.
 */
package de.lornerio.chart;

import de.lornerio.chart.impl.IdxDay;
import de.lornerio.chart.impl.IdxMonth;
import de.lornerio.chart.impl.IdxWeekOfYear;
import de.lornerio.chart.impl.IdxYear;

import java.util.Vector;

public interface ChartFileData extends IndexEntry {
	public int getProfileCount();
	public int getValueCount();
	public int getPeriode();
	public int getDataOffset();
	public boolean isGasDay();

	public ProfileSetting getProfile(int index);
	public ProfileSetting[] getProfiles();
	/**
	 * Takes a profile index and a range of value indexes.
	 */
	public MinMax getMinMax(int index, int fromIndex, int toIndex);
	public void calculateMinMaxValues();

	public int getYearForIndex(int index);
	public int getMonthForIndex(int index);
	public int getCalendarWeekForIndex(int index);
	public int getWeekOfYearForIndex(int index);
	public int getWeekDayOrigForIndex(int index);
	public int getWeekDay0ForIndex(int index);
	public int getDayForIndex(int index);
	public int getYearForIndex(int index, boolean gasData);
	public int getMonthForIndex(int index, boolean gasData);
	public int getCalendarWeekForIndex(int index, boolean gasData);
	public int getWeekOfYearForIndex(int index, boolean gasData);
	public int getWeekDayOrigForIndex(int index, boolean gasData);
	public int getWeekDay0ForIndex(int index, boolean gasData);
	public int getDayForIndex(int index, boolean gasData);
	public int getHourForIndex(int index);
	public int getMinuteForIndex(int index);
	public long getTimestamp(int index);
	/**
	 * The value index comes first, the profile number second.
	 */
	public double getValue(int zeiger, int profilnr);
	public String getTariff(String profile_name, int value_index);
	public Vector getTariffs(String profile_name);
	public IdxYear getYearIdxAt(int profile_index);
	public IdxMonth getMonthIdxAt(int profile_index);
	public IdxWeekOfYear getWeekIdxAt(int profile_index);
	public IdxDay getDayIdxAt(int profile_index);

	public IdxYear[] getYears();
	public IdxMonth[] getMonths();
	public IdxWeekOfYear[] getWeeks();
	public IdxDay[] getDays();
	public IdxYear getYearIdx(int year);
	public IdxMonth getMonthIdx(int year, int month);
	public IdxWeekOfYear getWeekIdx(int year, int week);
	public IdxDay getDayIdx(int year, int month, int day);

	public String getTimeStringForIndex(int index);
	public void addChartDataListener(ChartDataListener l);
	public void setCurrentCursorValues(int index1, double value2);

	public double getMinValueAbs(int profile);
	public double getAggrValue(int profile, int count);
	public ProfileSetting[] getActiveProfiles();
	/**
	 * Names and values are filled into two separate Vectors.
	 */
	public void fillPropertyParametersForPrinting(Vector names, Vector values);
}
