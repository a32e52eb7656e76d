/*
 * Computes summary statistics for one interval of sample indexes in chart data and links such
 * intervals into a chain in index order. Creating an entry with a predecessor ends the predecessor
 * just before the new start; the last entry runs to the data's end index. calculateIndexValues
 * fills per-profile and combined minimum, maximum, sum and average, plus a running total that
 * begins from the predecessor's total, so entries must be calculated in chain order.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.TimeSeriesConstants;

public abstract class IdxBase
	extends TimeSeriesConstants
	implements IndexEntry
{

	protected final ChartContext ctx;
	protected final ChartData data;
	protected final int startIndex;
	protected int endIndex;
	protected double minValue = Double.NaN;
	/**
	 * Per-profile arrays are sized to the profile count at construction; the scalar beside each
	 * holds the figure across all profiles.
	 */
	protected final double[] minValues;
	protected double maxValue = Double.NaN;
	protected final double[] maxValues;
	protected double avgValue = Double.NaN;
	protected final double[] avgValues;
	protected double sumValue = 0;
	protected final double[] sumValues;
	/**
	 * Running totals: the previous entry's aggregate plus this interval's valid values.
	 */
	protected double aggrValue = 0;
	protected final double[] aggrValues;

	protected final IdxBase prevEntry;
	protected IdxBase nextEntry = null;

	public abstract String[] getNameVariants();
	public abstract String getFullName();
	public abstract int getParentIndexCount();
	public abstract String getParentIndexName(int pIdx);
	public abstract IndexEntry getParent(int pIdx);
	public abstract IndexEntry[] getParentIndex(int pIdx);
	public abstract int getSubIndexCount();
	public abstract String getSubIndexName(int sIdx);
	public abstract IndexEntry[] getSubIndex(int sIdx);

	public IdxBase(
		ChartContext ctx,
		ChartData data,
		int startIndex,
		IdxBase prevEntry
	) {
		this.ctx = ctx;
		this.data = data;
		this.startIndex = startIndex;
		// Provisional end, replaced once a following entry is linked.
		this.endIndex = data.getEndIndex();
		minValues = new double[data.getProfileCount()];
		maxValues = new double[minValues.length];
		avgValues = new double[minValues.length];
		sumValues = new double[minValues.length];
		aggrValues = new double[minValues.length];
		this.prevEntry = prevEntry;
		if (this.prevEntry != null) {
			// Linking here shortens the previous entry so that it ends at startIndex-1.
			this.prevEntry.setNextEntry(this);
		}
		initializeIndexValues();
	}

	void initializeIndexValues() {
		for (int i=0; i<minValues.length; i++) {
			double[] mins = minValues;
			double[] maxs = maxValues;
			double[] avgs = avgValues;
			mins[i] = Double.NaN;
			avgs[i] = Double.NaN;
			maxs[i] = Double.NaN;
			sumValues[i] = 0;
			aggrValues[i] = (prevEntry != null) ?
				prevEntry.getAggrValue(i) :
				0;
		}
		avgValue = Double.NaN;
		maxValue = Double.NaN;
		sumValue = 0;
		minValue = Double.NaN;
		// Profile -1 selects the predecessor's combined aggregate.
		aggrValue = (prevEntry != null) ?
			prevEntry.getAggrValue(-1) :
			0;
	}

	private void setNextEntry(IndexEntry nextEntry) {
		// A chain holds entries of one concrete subclass only.
		if ((nextEntry != null) && (nextEntry.getClass() != getClass())) {
			throw new RuntimeException(
				"Next index entry must be of same type"
			);
		}
		this.nextEntry = (IdxBase)nextEntry;
		// With a next start of 20, this entry ends at 19.
		this.endIndex = this.nextEntry.startIndex-1;
	}

	public IndexEntry getNextEntry() {
		return nextEntry;
	}

	public IndexEntry getPrevEntry() {
		return prevEntry;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	/**
	 * End minus start, one less than the number of indexes covered: 10 to 19 gives 9.
	 */
	public int intervalLength() {
		return endIndex - startIndex;
	}

	/**
	 * Any profile outside 0 to count-1, such as -1, returns the combined figure, and the other
	 * value getters follow the same rule.
	 */
	public double getMinValue(int profile) {
		return (profile >= 0) && (profile < data.getProfileCount()) ?
			minValues[profile] :
			minValue;
	}

	public double getMaxValue(int profile) {
		return (profile >= 0) && (profile < data.getProfileCount()) ?
			maxValues[profile] :
			maxValue;
	}

	public double getAvgValue(int profile) {
		return (profile >= 0) && (profile < data.getProfileCount()) ?
			avgValues[profile] :
			avgValue;
	}

	public double getSumValue(int profile) {
		return (profile >= 0) && (profile < data.getProfileCount()) ?
			sumValues[profile] :
			sumValue;
	}

	public double getAggrValue(int profile) {
		return (profile >= 0) && (profile < data.getProfileCount()) ?
			aggrValues[profile] :
			aggrValue;
	}

	void calculateIndexValues() {
		// Resets everything and reloads the predecessor's aggregates, so the previous entry must
		// already be calculated for running totals to be correct.
		initializeIndexValues();
		int[] counters = new int[data.getProfileCount()];
		// Both ends are inclusive; NaN samples are skipped and not counted.
		for (int idx = startIndex; idx <= endIndex; idx++) {
			try {
				for (int profile=0; profile<data.getProfileCount(); profile++) {
					double value = data.getValue(profile, idx);
					if (!Double.isNaN(value)) {
						counters[profile]++;
						if (Double.isNaN(minValue) || (value < minValue)) {
							minValue = value;
						}
						if (Double.isNaN(minValues[profile]) ||
							(value < minValues[profile])
						) {
							minValues[profile] = value;
						}
						if (Double.isNaN(maxValue) || (value > maxValue)) {
							maxValue = value;
						}
						if (Double.isNaN(maxValues[profile]) ||
							(value > maxValues[profile])
						) {
							maxValues[profile] = value;
						}
						if (Double.isNaN(sumValues[profile])) {
							sumValues[profile] = value;
						} else {
							sumValues[profile] += value;
						}
						sumValue += value;
						aggrValues[profile] += value;
						aggrValue += value;
					} // valid value
				} // for profile
			} catch (ArrayIndexOutOfBoundsException e) {
				// An index past the data stops the scan, and the statistics keep what was gathered
				// so far.
				ctx.logError(
					"Invalid value index " +
					idx + " in day: " + toString()
				);
				break;
			}
		}
		// The combined average is the mean of per-profile averages, not of all samples: profile 0
		// with 2 and 4 averages 3 and profile 1 with 10 averages 10, giving 6.5 rather than 16/3.
		double sumAvgs = 0;
		int m = 0;
		for (int i=0; i<data.getProfileCount(); i++) {
			if (!Double.isNaN(sumValues[i]) && (counters[i] > 0)) {
				sumAvgs += (avgValues[i] = sumValues[i] / counters[i]);
				m++;
			}
		}
		// With no valid sample in any profile, every average stays NaN.
		if (m > 0) {
			avgValue = sumAvgs / m;
		}
	}
}
