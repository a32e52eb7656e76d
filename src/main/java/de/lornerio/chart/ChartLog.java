/*
 * Three log levels, info, error and debug, each taking a message.
 */
package de.lornerio.chart;

/**
 * Logger fuer Chart
 */
public interface ChartLog {
	public void logInfo(String msg);
	public void logError(String msg);
	public void logDebug(String msg);
}
