package de.lornerio.chart;

/**
 * Minimum and maximum of one profile over an index range, as ChartFileData.getMinMax returns it.
 */
public class MinMax {

	public final double min;
	public final double max;
	/**
	 * True when the range held at least one value that is not NaN; min and max are NaN otherwise.
	 */
	public final boolean valid;
	/**
	 * True when the range held at least one NaN value.
	 */
	public final boolean hasNaN;

	public MinMax(double min, double max, boolean valid, boolean hasNaN) {
		this.min = min;
		this.max = max;
		this.valid = valid;
		this.hasNaN = hasNaN;
	}
}
