/*
 * Single type for steps that both receive and forward values.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

public interface LG_ProcessInOut extends LG_ProcessInput2, LG_ProcessOutput2 {

}
