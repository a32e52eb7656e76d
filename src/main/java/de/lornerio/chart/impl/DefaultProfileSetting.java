/*
 * Holds the display settings of one chart data series: its name and unit split from a combined
 * label, its line and two regression colours, whether it is shown, which scale it uses, and
 * summary values set from outside. Colours come from the context's palette, handed out round-robin
 * by a static counter that all instances share, guarded by ctx.colorMonitor. Changes to
 * activation, scale or colours go to ProfileChangeListeners as bit flags, while label strings are
 * pushed to ProfileDataListeners.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartData;
import de.lornerio.chart.ProfileChangeEvent;
import de.lornerio.chart.ProfileChangeListener;
import de.lornerio.chart.ProfileSetting;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

public class DefaultProfileSetting implements ProfileSetting {

	private final DefaultChartContext ctx;
	public final String name;
	public final String unit;
	private ChartData data = null;
	private final int idx;
	private boolean active = true;
	private int scaleNum;
	private Color lineColor = Color.black;
	private Color regressionColor = Color.blue;
	private Color regressionSqrColor = Color.blue;
	private final int indexInterval;

	/**
	 * Shared by every instance, so the first setting gets palette entry 0, the next gets entry 1,
	 * and so on, wrapping at the palette length.
	 */
	public static int lineColorIdx = 0;

	/**
	 * NaN until the matching init method is called.
	 */
	private double minParam = Double.NaN;
	private double maxParam = Double.NaN;
	private double avgParam = Double.NaN;
	private String actualValuesConstString = null;
	private String currentValueLabel = null;

	/**
	 * Receive label text updates; listeners are added without any check.
	 */
	private final Vector profileDataListeners = new Vector();

	private Vector changeListeners = new Vector();

	public DefaultProfileSetting(
		DefaultChartContext ctx,
		int idx, int scaleNum, String name, String unit,
		int indexInterval
	) {
		this.ctx = ctx;
		this.idx = idx;
		this.scaleNum = scaleNum;
		// The unit is derived first because the name is trimmed using it.
		this.unit = calculateUnit(name, unit);
		this.name = calculateName(name, this.unit);
		this.indexInterval = indexInterval;
		synchronized (ctx.colorMonitor) {
			// Index into the palette: counter 7 with 5 colours gives entry 2, and the three colour
			// arrays are indexed alike.
			int colorIdx = (lineColorIdx++) % ctx.predefinedColors.length;
			this.lineColor = ctx.predefinedColors[colorIdx];
			this.regressionColor = ctx.regressionColors[colorIdx];
			this.regressionSqrColor = ctx.regressionSqrColors[colorIdx];
		}
		// getEnabledParam is overridable and runs here, before any subclass constructor body.
		this.active = getEnabledParam();
	}

	/**
	 * An explicit unit wins; otherwise the last space-separated word of the name is used, without
	 * surrounding parentheses: "Load (kW)" and "Load kW" give "kW", "Load -" gives "", and a name
	 * with no space after its first character gives "".
	 */
	public static String calculateUnit(String name, String unit) {
		if ((unit != null) && (unit.length() > 0)) {
			return unit;
		} else if ((name != null) && (name.length() > 0)) {
			int i = name.lastIndexOf(" ");
			if (i < 1) {
				return "";
			} else {
				String u = name.substring(i + 1);
				if (u.equals("-")) {
					return "";
				}
				if (u.startsWith("(") && u.endsWith(")")) {
					return u.substring(1, u.length() - 1);
				}
				return u;
			}
		} else {
			return "";
		}
	}

	/**
	 * Removes a trailing " in unit" or " (unit)" from the name: "Load in kW" and "Load (kW)" give
	 * "Load", and other names stay unchanged. An empty unit returns the name as given, even null,
	 * while an empty name with a unit gives "".
	 */
	public static String calculateName(String name, String unit) {
		if ((unit != null) && (unit.length() > 0)) {
			if ((name != null) && (name.length() > 0)) {
				String suffixes[] = {
					" in " + unit,
					" (" + unit + ")"
				};
				for (int i = 0; i < suffixes.length; i++) {
					if (name.endsWith(suffixes[i])) {
						return name.substring(
							0, name.length() - suffixes[i].length()
						);
					}
				}
				return name;
			} else {
				return "";
			}
		} else {
			return name;
		}
	}

	/**
	 * Binds the setting to one ChartData; setting the same object again is allowed, while a
	 * different one throws.
	 */
	public void setChartData(ChartData data) {
		if ((this.data != null) && (this.data != data)) {
			throw new RuntimeException("Data already set");
		}
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Listeners hear only real changes, and setScaleNum works the same way.
	 */
	public void setActive(boolean aActive) {
		if (aActive != this.active) {
			this.active = aActive;
			fireChanged(ProfileChangeEvent.ACTIVATION_CHANGED);
		}
	}

	public ChartData getChartData() {
		return data;
	}

	public int getIdx() {
		return idx;
	}

	public int getScaleNum() {
		return scaleNum;
	}

	public void setScaleNum(int num) {
		if (scaleNum != num) {
			this.scaleNum = num;
			fireChanged(ProfileChangeEvent.SCALE_CHANGED);
		}
	}

	/**
	 * Collects one flag for each colour that actually changed and sends a single event combining
	 * them, or no event at all.
	 */
	private void setLineColor(
		Color color, Color rColor, Color rSqrColor
	) {
		int type = 0;
		if (!lineColor.equals(color)) {
			lineColor = color;
			type |= ProfileChangeEvent.LINE_COLOR_CHANGED;
		}
		if ((regressionColor != rColor) &&
			!regressionColor.equals(rColor)
		) {
			regressionColor = rColor;
			type |= ProfileChangeEvent.REGRESSION_COLOR_CHANGED;
		}
		if ((regressionSqrColor != rSqrColor) &&
			!regressionSqrColor.equals(rSqrColor)
		) {
			regressionSqrColor = rSqrColor;
			type |= ProfileChangeEvent.REGRESSION_SQR_COLOR_CHANGED;
		}
		if (type > 0) {
			fireChanged(type);
		}
	}

	/**
	 * Finds the current line colour in the palette and moves to the next entry; the last entry, or
	 * a colour not in the palette, wraps to entry 0. With 4 colours, entry 1 goes to 2 and entry 3
	 * goes to 0.
	 */
	public void nextColor() {
		Color color = getLineColor();
		synchronized (ctx.colorMonitor) {
			int idx = 0;
			while ((idx < ctx.predefinedColors.length) &&
				   !ctx.predefinedColors[idx].equals(color)
			) {
				idx++;
			}
			if (idx >= ctx.predefinedColors.length-1) {
				setLineColor(
					ctx.predefinedColors[0],
					ctx.regressionColors[0],
					ctx.regressionSqrColors[0]
				);
			} else {
				setLineColor(
					ctx.predefinedColors[idx+1],
					ctx.regressionColors[idx+1],
					ctx.regressionSqrColors[idx+1]
				);
			}
		}
	}

	/**
	 * Moves to the previous entry; entry 0 wraps to the last, and a colour not in the palette also
	 * lands on the last because the search then ends at the palette length.
	 */
	public void previousColor() {
		Color color = getLineColor();
		synchronized (ctx.colorMonitor) {
			int idx = 0;
			while ((idx < ctx.predefinedColors.length) &&
				   !ctx.predefinedColors[idx].equals(color)
			) {
				idx++;
			}
			if (idx <= 0) {
				setLineColor(
					ctx.predefinedColors[ctx.predefinedColors.length-1],
					ctx.regressionColors[ctx.predefinedColors.length-1],
					ctx.regressionSqrColors[ctx.predefinedColors.length-1]
				);
			} else {
				setLineColor(
					ctx.predefinedColors[idx-1],
					ctx.regressionColors[idx-1],
					ctx.regressionSqrColors[idx-1]
				);
			}
		}
	}

	public Color getLineColor() {
		return lineColor;
	}

	public Color getRegressionColor() {
		return regressionColor;
	}

	public Color getRegressionSqrColor() {
		return regressionSqrColor;
	}

	/**
	 * Defaults for per-series parameters; getEnabledParam decides the initial active state.
	 */
	public boolean getConnectValidParam() {
		return false;
	}

	public boolean getHighlightValidParam() {
		return false;
	}

	public boolean getEnabledParam() {
		return true;
	}

	public void initMinValue(double value) {
		minParam = value;
	}

	public double getMinParam() {
		return minParam;
	}

	public void initMaxValue(double value) {
		maxParam = value;
	}

	public double getMaxParam() {
		return maxParam;
	}

	public void initAvgValue(double value) {
		avgParam = value;
	}

	public double getAvgParam() {
		return avgParam;
	}

	/**
	 * Stores the text and hands it, with this setting, to each data listener in order of
	 * registration.
	 */
	public void setActualValuesConstString(String s) {
		actualValuesConstString = s;
		Enumeration en = profileDataListeners.elements();
		while (en.hasMoreElements()) {
			((ProfileDataListener)en.nextElement()).setActualValuesConstString(
				s, this
			);
		}
	}

	public String getActualValuesConstString() {
		return actualValuesConstString;
	}

	public void setCurrentValueLabel(String s) {
		currentValueLabel = s;
		Enumeration en = profileDataListeners.elements();
		while (en.hasMoreElements()) {
			((ProfileDataListener)en.nextElement()).setCurrentValueLabel(
				s, this
			);
		}
	}

	public String getCurrentValueLabel() {
		return currentValueLabel;
	}

	public int getIndexInterval() {
		return indexInterval;
	}

	public void addProfileDataListener(
		ProfileDataListener listener
	) {
		profileDataListeners.addElement(listener);
	}

	/**
	 * Null and already registered listeners are ignored.
	 */
	public void addChangeListener(
		ProfileChangeListener listener
	) {
		if ((listener != null) && !changeListeners.contains(listener)) {
			changeListeners.addElement(listener);
		}
	}

	public void removeChangeListener(ProfileChangeListener listener) {
		changeListeners.removeElement(listener);
	}

	/**
	 * A listener that throws has its stack trace printed, and the remaining listeners are still
	 * called.
	 */
	private void fireChanged(int type) {
		ProfileChangeEvent e = new ProfileChangeEvent(this, type);
		Enumeration list = changeListeners.elements();
		while (list.hasMoreElements()) {
			try {
				((ProfileChangeListener)list.nextElement()).profileSettingChanged(
					e
				);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
