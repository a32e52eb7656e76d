/*
 * Older output side linking a step to an int-based successor.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

@Deprecated
public interface LG_ProcessOutput {
	void setNextStep(LG_ProcessInput nextStep);
}
