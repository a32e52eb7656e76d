/*
 * Contract for one displayed profile: its chart data, colours, scale number, active state, display
 * parameters, min/max/average values and change listeners. The interface declares only signatures
 * and leaves the behaviour to each implementation. The flags in ProfileChangeEvent name the
 * changes that can be reported: data, activation, scale and the three colours.
 */
package de.lornerio.chart;

import java.awt.Color;

public interface ProfileSetting {

    public void setChartData(final ChartData vectorChartData);

    public Color getLineColor();

    public Color getRegressionColor();

    public Color getRegressionSqrColor();

    public void nextColor();

    public void previousColor();

    public ChartData getChartData();

    public int getIdx();

    public int getScaleNum();

    public void setScaleNum(final int scaleNum);

    public boolean isActive();

    public void setActive(final boolean newActive);

    public String getName();

    public String getUnit();

    public boolean getConnectValidParam();

    public boolean getHighlightValidParam();

    public boolean getEnabledParam();

    public void initMinValue(final double value);

    public double getMinParam();

    public void initMaxValue(final double value);

    public double getMaxParam();

    public void initAvgValue(final double value);

    public double getAvgParam();

    public void setActualValuesConstString(final String newActualValuesConstString);

    public String getActualValuesConstString();

    public void setCurrentValueLabel(final String newCurrentValueLabel);

    public String getCurrentValueLabel();

    public int getIndexInterval();

    /**
     * Listeners added here take ProfileChangeEvent objects, each carrying a ProfileSetting and a
     * change mask.
     */
    public void addChangeListener(final ProfileChangeListener l);

    public void removeChangeListener(final ProfileChangeListener l);

}
