package de.lornerio.ecount.mscons;

import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.xml.Element;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A calorific value or condition factor line (Brennwert/Zustandszahl): the OBIS code, the status
 * shared by all its values, and the values as a list of BrwZzaValue ordered by their start.
 */
class BrwZza {
	final String sObis;
	final ObisCode xobis;
	final String status;
	final String statusOrig;
	BrwZzaValue firstValue;
	BrwZzaValue lastValue;

	BrwZza(String sObis, ObisCode xobis, String status, String statusOrig) {
		this.sObis = sObis;
		this.xobis = xobis;
		this.status = status;
		this.statusOrig = statusOrig;
	}

	/**
	 * Inserts a value for the period from..to (epoch milliseconds) at its place by start time. A
	 * period overlapping one already in the list is reported on the source element (LASTGANG or ZAEHLERSTAND) and not added.
	 */
	void addValue(Element source, BigDecimal value, long from, long to, STSHelper stsHelper, EdifactErrorHandler errorHandler)
			throws EdifactException {
		BrwZzaValue prev = null;
		BrwZzaValue next = firstValue;
		while (next != null && next.from() < from) {
			prev = next;
			next = next.next;
		}
		if ((prev != null && prev.to() > from) || (next != null && next.from() < to)) {
			errorHandler.error(new EdifactXMLDataException(source, "Überlappender Zeitraum " + new Date(from) + " - " + new Date(to)
					+ " in Zeitreihe " + sObis));
			return;
		}
		final BrwZzaValue v = new BrwZzaValue(prev, next, new Date(from), new Date(to), value, stsHelper);
		v.next = next;
		if (prev == null) firstValue = v;
		if (next == null) lastValue = v;
	}
}
