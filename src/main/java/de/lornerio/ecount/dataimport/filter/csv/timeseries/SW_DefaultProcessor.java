package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse korrigiert die Zeitstempel der Messwerte bei Sommer- / Winterzeitumstellungen.
 */
public class SW_DefaultProcessor extends AbstractProcessStep implements LG_ProcessInOut {

	/** Logger-Instanz */
	private final static Log log = LogFactory.getLog(SW_DefaultProcessor.class);

	/** Aktuelle TimeZone (mit Sommer- / Winterzeitumschaltung) */
	protected final TimeZone timeZone;

	/** Calendar fuer die Korrektur von Sommerzeit/Winterzeit/Umstellungszeit */
	protected final Calendar checkCalendar;

	/** Kopf der aktuellen Wert-Liste */
	protected ValueChainElement currentChainHead = null;
	/** Ende der aktuellen Wert-Liste */
	protected ValueChainElement currentChainTail = null;

	/** Periode der Messdaten der aktuellen Zeitserie. */
	protected PERIODE currentPeriode = null;

	/** Periode in Millisekunden */
	protected long lPeriode = -1;

	/** Konstante: eine Stunde in Millisekunden */
	protected long HOUR = 60 * 60 * 1000;

	/** Factory zur Erzeugung neuer Werte */
	protected final LG_Value_Factory lgValueFactory;

	/**
	 * Konstruktor.
	 *
	 * @param ctx
	 *            Kontext fuer Feiertage, Schaltjahre, Tarifzeiten ...
	 * @param lgValueFactory
	 *            Factory, um neue Messwerte zu erzeugen
	 */
	public SW_DefaultProcessor(final ConvertContext ctx,
			final LG_Value_Factory lgValueFactory) throws SetupException {
		this(ctx.getTimeZone(), lgValueFactory);
	}

	/**
	 * Konstruktor.
	 *
	 * @param timeZone
	 *            zeitzone der Messdaten
	 * @param lgValueFactory
	 *            Factory, um neue Messwerte zu erzeugen
	 */
	public SW_DefaultProcessor(final TimeZone timeZone,
			final LG_Value_Factory lgValueFactory) throws SetupException {
		this.timeZone = timeZone;
		this.checkCalendar = Calendar.getInstance(timeZone);

		this.lgValueFactory = lgValueFactory;
	}

	/**
	 * Konstruktor.
	 *
	 * @param timeZone
	 *            zeitzone der Messdaten
	 */
	public SW_DefaultProcessor(final TimeZone timeZone) throws SetupException {
		this(timeZone, new DefaultLgValueFactory());
	}

	/**
	 * @see de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_ProcessInOut#nextValue(de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value,
	 *      de.lornerio.ecount.xml.PERIODE)
	 */
	@Override
	public boolean nextValue(final LG_Value nextValue,
			final PERIODE intervalMinutes) throws ConvertException, IOException {
		// A null period, or a period change, flushes the open chain under the old period and
		// forwards the value directly. Periods are compared by reference, so an equal but distinct
		// PERIODE object also counts as a change.
		if (intervalMinutes == null
				|| (currentPeriode != null && currentPeriode != intervalMinutes)) {
			// Zeitserie schliessen
			if (currentChainHead != null) {
				writeOutValues(currentPeriode);
			}

			// Periode uebernehmen
			currentPeriode = intervalMinutes;
			// Converts minutes to milliseconds, e.g. 15 minutes gives 900000.
			lPeriode = intervalMinutes != null ? intervalMinutes.periode * 60000 : 0;

			return nextStep.nextValue(nextValue, intervalMinutes);
		}

		// intervalMinutes is non-null here, since null was handled above. A timestamp error is
		// thrown only when no chain is buffered.
		if (nextValue.readTimestamp == null) {
			// Wert ohne Zeitstempel: Fehler nur melden, wenn keine Kette offen ist
			if (currentChainHead == null && nextValue.timestampException != null) {
				throw new IOException(nextValue.timestampException.getMessage()
						+ " Row: " + nextValue.row + " Column: " + nextValue.column);
			}
			if (currentChainHead != null) {
				writeOutValues(currentPeriode);
			}
			currentPeriode = intervalMinutes;
			lPeriode = intervalMinutes.periode * 60000;
			return nextStep.nextValue(nextValue, intervalMinutes);
		}

		// Periode uebernehmen
		currentPeriode = intervalMinutes;
		lPeriode = intervalMinutes.periode * 60000;

		final ValueChainElement newValue = new ValueChainElement(nextValue,
				currentChainTail, timeZone, currentPeriode.periode);

		// Kette nur beginnen, wenn der erste Wert in der Sommerzeit liegt
		if (currentChainTail == null && !newValue.dst) {
			return nextStep.nextValue(nextValue, intervalMinutes);
		}

		currentChainTail = newValue;

		if (currentChainHead == null)
			currentChainHead = currentChainTail;

		// Werte am Anfang, deren Nachfolger noch in der Sommerzeit liegt,
		// an den naechsten Verarbeitungsschritt weitergeben.
		while (currentChainHead.nextElement != null
				&& currentChainHead.nextElement.dst
				&& currentChainHead.nextElement.forwardDst) {
			// The head is emitted and unlinked in both directions while its successor is still DST
			// in forward terms, so the buffer keeps only the part that may still be affected by a
			// switch.
			nextStep.nextValue(currentChainHead.value, intervalMinutes);
			ValueChainElement old = currentChainHead;
			currentChainHead = currentChainHead.nextElement;
			old.nextElement = null;
			currentChainHead.prevElement = null;
		}

		// A correction is tried only once the tail has left DST and the chain spans at least 2
		// hours plus one period of forward time. For example, with 15 minutes and the head at
		// 00:00, the tail must be at 02:15 or later.
		if (currentChainHead == currentChainTail) {
			currentChainTail.forwardDst = currentChainTail.dst;
			currentChainTail.lForwardTimestamp = currentChainTail.lTimestamp;
		} else if (currentChainHead.nextElement != null
				&& ((!currentChainTail.forwardDst || !currentChainTail.dst)
						&& currentChainHead.lForwardTimestamp + 2 * HOUR
								+ lPeriode <= currentChainTail.lForwardTimestamp)) {
			// Gap geschlossen?
			if (checkAndCorrectTimestamps()
					|| currentChainHead.lForwardTimestamp + 2 * HOUR + lPeriode > currentChainTail.lForwardTimestamp) {
				// und die Zeitserie neu beginnen
				writeOutValues(currentPeriode);
			}
		}
		// Buffered values return false; only passed-through values return the next step's result.
		return false;
	}

	/**
	 * Ueberprueft die aktuelle Zeitserie auf wandernde Sommer- / Winterzeit /
	 * Umstellungszeit und veraendert die Zeitstempel so, dass eine
	 * durchgehende Zeitserie entsteht.
	 *
	 * @throws ConvertException
	 */
	private boolean checkAndCorrectTimestamps() throws ConvertException {
		// Shadows the field and yields 0 when no period is set.
		long lPeriode = this.currentPeriode != null ? currentPeriode.periode * 60000 : 0;
		// pruefe nur Wanderung von DST nach Win
		if (currentChainTail.lForwardTimestamp + HOUR == currentChainTail.lTimestamp) {
			// The tail is exactly one hour ahead of its forward time. Example: head 00:00, tail
			// 03:00, 15 minutes gives 3h − 2h − 15min = 45min > 0.
			long lAfterTimeSwitch = currentChainTail.lTimestamp - currentChainHead.lTimestamp - 2 * HOUR - lPeriode;
			if (lAfterTimeSwitch > 0) {
				ValueChainElement firstShiftedValue = null;
				// Expects an unshifted run followed by a run shifted by one hour. Any other
				// pattern returns true without filling or resynchronising.
				for (ValueChainElement val = currentChainHead; val != null; val = val.nextElement) {
					long diff = val.lTimestamp - val.lForwardTimestamp;
					if (diff == HOUR) {
						if (firstShiftedValue == null)
							firstShiftedValue = val;
					} else if (diff == 0) {
						if (firstShiftedValue != null) {
							// kein Gap
							return true;
						}
					} else {
						// no shift by 1 hour
						return true;
					}
				}

				if (firstShiftedValue == null) {
					// no value after timeswitch
					return true;
				}

				// gap
				processGap(firstShiftedValue.prevElement);
			}
		} else if (currentChainTail.lForwardTimestamp != currentChainTail.lTimestamp) {
			// jumped more or less than an hour => no stable resync possible
			return false;
		}

		// re-synchronize full chain with 1h steps in forward and backward direction
		long currentTimestamp = currentChainHead.lTimestamp;
		// Expected times are head + n·period. Values exactly one hour early or late are snapped to
		// them; all others are left alone.
		for (ValueChainElement val = currentChainHead; val != null; val = val.nextElement, currentTimestamp += lPeriode) {
			if (val.lTimestamp == currentTimestamp + HOUR) {
				LG_Value value = val.value;
				val.lForwardTimestamp = currentTimestamp;
				val.lTimestamp = currentTimestamp;
				value.readTimestamp = new Date(currentTimestamp);
				if (log.isDebugEnabled()) {
					log.debug("Resynchronizing value " + val.value.getValue() + " from " + val.sDate + " to " + val.value.readTimestamp);
				}
			} else if (val.lTimestamp == currentTimestamp - HOUR) {
				LG_Value value = val.value;
				val.lForwardTimestamp = currentTimestamp;
				val.lTimestamp = currentTimestamp;
				value.readTimestamp = new Date(currentTimestamp);
				if (log.isDebugEnabled()) {
					log.debug("Resynchronizing value " + val.value.getValue() + " from " + val.sDate + " to " + val.value.readTimestamp);
				}
			} else if (log.isDebugEnabled()) {
				log.debug("Leaving value " + val.value.getValue() + " at " + val.sDate + " (" + val.value.readTimestamp + ")");
			}
		}
		return true;
	}

	/**
	 * Diese Methode wird aufgerufen, wenn ein Gap entdeckt wurde. Es werden
	 * Werte mit 0 und Flag "N" eingefuegt, um die Luecke zu schliessen.
	 *
	 * @param gapStartValue
	 *            Wert, nach dem das Gap beginnt. Der Nachfolger dieses Werts
	 *            wird als Template fuer die eingefuegten Werte benutzt.
	 * @throws ConvertException
	 */
	protected void processGap(ValueChainElement gapStartValue) throws ConvertException {
		// Zeitstempel dieses Werts auf den Vorwaerts-Zeitstempel setzen
		gapStartValue.lTimestamp = gapStartValue.lForwardTimestamp;
		gapStartValue.value.readTimestamp = new Date(
				gapStartValue.lForwardTimestamp);

		// neuen Wert nach dem Gap als Template fuer die Dummys benutzen
		ValueChainElement firstShiftedValue = gapStartValue.nextElement;
		// gapStartValue must have a successor, which serves as template.
		LG_Value insertVal = firstShiftedValue.value;

		// Fills from the successor's forward time up to, but excluding, its actual time. Example:
		// 02:00 to 03:00 at 15 minutes gives four dummies, 02:00 to 02:45.
		for (long lTimestamp = firstShiftedValue.lForwardTimestamp; lTimestamp < firstShiftedValue.lTimestamp; lTimestamp += lPeriode) {
			LG_Value dummyValue = lgValueFactory.newLG_Value(insertVal,
					"N", null, BigDecimal.ZERO);
			dummyValue.readTimestamp = new Date(lTimestamp);
			ValueChainElement fillValue = new ValueChainElement(dummyValue,
					firstShiftedValue.prevElement, timeZone,
					currentPeriode != null ? currentPeriode.periode : 0);
			// Each dummy goes directly before the successor, so the dummies end up in ascending
			// order. The tail is unchanged.
			firstShiftedValue.prevElement.nextElement = fillValue;
			firstShiftedValue.prevElement = fillValue;
			fillValue.nextElement = firstShiftedValue;
		}
	}

	/**
	 * @see de.lornerio.ecount.dataimport.filter.ProcessInOut#timeSerieComplete()
	 */
	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		// Uses 1 hour plus one period, not 2 hours as in nextValue. The result is ignored; the
		// chain is written out either way.
		if (currentChainHead != null && currentChainHead.nextElement != null
				&& ((!currentChainTail.forwardDst || !currentChainTail.dst)
						&& currentChainHead.lForwardTimestamp + HOUR + lPeriode <= currentChainTail.lForwardTimestamp)) {
			checkAndCorrectTimestamps();
		}
		writeOutValues(currentPeriode);
		nextStep.timeSerieComplete();
		// lPeriode is not reset here.
		currentPeriode = null;
	}

	/**
	 * Schreibt die aktuelle Liste der Messwerte an den naechsten
	 * Verarbeitungsschritt.
	 */
	protected void writeOutValues(final PERIODE intervalMinutes)
			throws ConvertException, IOException {
		try {
			while (currentChainHead != null) {
				// eingecheckten Wert an den naechsten Verarbeitungsschritt
				// weitergeben
				nextStep.nextValue(currentChainHead.value, intervalMinutes);
				ValueChainElement old = currentChainHead;
				currentChainHead = currentChainHead.nextElement;
				old.nextElement = null;
				if (currentChainHead != null) {
					currentChainHead.prevElement = null;
				}
			}
		} finally {
			// Runs even if the next step throws, so values still buffered at that point are
			// dropped.
			currentChainTail = null;
			currentChainHead = null;
		}
	}

}
