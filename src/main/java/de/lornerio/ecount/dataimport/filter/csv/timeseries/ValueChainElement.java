/*
 * Doubly linked node for one value that keeps its read timestamp next to a forward timestamp
 * counted from the chain's start in even period steps, each with its DST flag in the given zone.
 * Constructing a node links it behind its predecessor and derives its forward time from it;
 * setForwardTimestamp pushes a changed forward time down to every following node.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.AbortProcessException;

import java.util.Date;
import java.util.TimeZone;

public class ValueChainElement {
	String sDate;
	final LG_Value value;
	final boolean dst;
	boolean forwardDst;
	long lTimestamp;
	/**
	 * Period in milliseconds; every node of a chain must carry the same one.
	 */
	final int lPeriode;
	long lForwardTimestamp;
	ValueChainElement nextElement = null;
	ValueChainElement prevElement = null;
	private final TimeZone timeZone;

	ValueChainElement(LG_Value value, ValueChainElement predecessor, TimeZone timeZone, int periode) {
		sDate = value.readTimestamp.toString();
		this.value = value;
		this.prevElement = predecessor;
		this.timeZone = timeZone;
		lPeriode = 60000 * periode;
		if (predecessor != null) {
			predecessor.nextElement = this;
			// A chain holds a single period; a mismatch aborts the whole process.
			if (predecessor.lPeriode != lPeriode)
				throw new AbortProcessException("Invalid change of periode");
		}
		this.lTimestamp = value.readTimestamp.getTime();
		this.dst = timeZone.inDaylightTime(value.readTimestamp);
		// Example: predecessor forward time 10:00 with a 15-minute period gives 10:15; a first
		// node starts at its own read time.
		setForwardTimestamp((predecessor != null) ? (predecessor.lForwardTimestamp + lPeriode) : lTimestamp);
	}

	void setForwardTimestamp(long timestamp) {
		if (lForwardTimestamp != timestamp) {
			this.lForwardTimestamp = timestamp;
			// Reuses the DST flag already computed for the read time when both times are equal.
			if (lForwardTimestamp == lTimestamp) {
				forwardDst = dst;
			} else {
				forwardDst = timeZone.inDaylightTime(new Date(timestamp));
			}
			// Recursive: each node shifts the next by one period, so call depth grows with chain
			// length; an unchanged value stops the propagation.
			if (nextElement != null) {
				nextElement.setForwardTimestamp(timestamp + lPeriode);
			}
		}
	}
	
	/**
	 * Counts this node and all following ones recursively.
	 */
	public int count() {
		return ((nextElement != null) ? nextElement.count() + 1 : 1);
	}
}
