/*
 * Output side linking a step to the next PERIODE-based input step.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

public interface LG_ProcessOutput2 {
	void setNextStep2(LG_ProcessInput2 nextStep);
}
