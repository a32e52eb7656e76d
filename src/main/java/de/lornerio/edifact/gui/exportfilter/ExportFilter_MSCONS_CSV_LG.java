/*
 * Exports the load-profile values of MSCONS messages as CSV, with one group of columns per
 * measuring line and one row per timestamp. `matches` walks ECOUNT_DATEN, EDIFACT, MSCONS,
 * ZAEHLPUNKT and LINIE, and accepts the tree as soon as one line has an OBIS code and a LASTGANG
 * holding values. `writeData` overrides the ExportFilter_CSV hook and gets the timestamps and
 * per-line column data from it. It writes header rows from the EDIFACT and MSCONS attributes, then
 * label rows, then the value rows. `getFilename` builds the output name from sender, receiver,
 * date and reference, and the gas flag widens every column group from two cells to four.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;

/**
 * Einfacher CSV-Export für den Lastgang eines MSCONS. Zeigt eine Übersicht
 * über die Messgeräte (Positionen) und zeigt den Lastgang zum
 * entsprechenden Zeitpunkt. Es werden nur Messwerte mit zugehörigen OBIS-Codes
 * exportiert.
 *
 */
public class ExportFilter_MSCONS_CSV_LG extends ExportFilter_CSV implements
		I_ExportFilter2 {
	/**
	 * Display name passed to the superclass when gas is off; defaultNameGas is used instead when
	 * it is on.
	 */
	public static final String defaultName         = "Lastgang-MSCONS-CSV";
	public static final String defaultNameGas      = "Lastgang-MSCONS-GAS-CSV";
	/**
	 * When true, each column group holds value, status, Brennwert and Z-Zahl, so columnStep in
	 * writeData becomes 4 instead of 2.
	 */
	final boolean              gas;
	/**
	 * When true, writeData adds one extra label row with the MaBiS version of each column's first
	 * LASTGANG.
	 */
	final boolean              insertMaBiS_Version;

	/**
	 * Erzeugt einen neuen ExportFilter_MSCONS_CSV_LG und initialisiert ihn mit
	 * Standardoptionen.
	 */
	public ExportFilter_MSCONS_CSV_LG() {
		// Defaults are DefaultTreeProperties, no gas handling and no MaBiS row.
		this(new DefaultTreeProperties(), false);
	}

	/**
	 * Erzeugt einen neuen ExportFilter_MSCONS_CSV_LG und initialisiert ihn mit
	 * den angegebenen Optionen.
	 *
	 * @param prop Konfiguration
	 * @param gas Wenn <code>true</code>, wird der Spezialfall für Gas
	 *        behandelt
	 */
	public ExportFilter_MSCONS_CSV_LG(final TreeProperties prop,
			final boolean gas) {
		this(prop, gas, false);
	}

	/**
	 * Erzeugt einen neuen ExportFilter_MSCONS_CSV_LG und initialisiert ihn mit
	 * den angegebenen Optionen.
	 *
	 * @param prop Konfiguration
	 * @param gas Wenn <code>true</code>, wird der Spezialfall für Gas
	 *        behandelt
	 * @param insertMaBiS_Version Wenn <code>true</code>, wird zusätzlich eine
	 *        Zeile eingefügt, die die MaBiS-Version enthält.
	 */
	public ExportFilter_MSCONS_CSV_LG(final TreeProperties prop,
			final boolean gas, final boolean insertMaBiS_Version) {
		// The filter's name is chosen here from the gas flag, so the gas and non-gas variants are
		// listed under different names.
		super(prop, (gas ? defaultNameGas : defaultName));
		this.gas = gas;
		this.insertMaBiS_Version = insertMaBiS_Version;
	}

	/**
	 * Dieser Filter kann nur für Lastgangdaten verwendet werden.
	 *
	 * @param xmlRoot
	 * @return <code>true</code>, wenn das Objekt vorhandene Lastgänge hat.
	 */
	@Override
	public boolean matches(final ECOUNT_Element xmlRoot) {
		// Only ECOUNT_DATEN and EDIFACT roots can match; any other element type, even a bare
		// MSCONS, returns false.
		if (xmlRoot instanceof ECOUNT_DATEN) {
			return _matches((ECOUNT_DATEN) xmlRoot);
		}
		else if (xmlRoot instanceof EDIFACT) {
			return _matches((EDIFACT) xmlRoot);
		}
		else {
			return false;
		}
	}

	/**
	 * Each _matches overload returns on the first child that matches, and an empty child array
	 * gives false.
	 */
	private boolean _matches(final ECOUNT_DATEN ed) {
		for (final EDIFACT edi : ed.getElems_EDIFACT()) {
			if (_matches(edi)) {
				return true;
			}
		}
		return false;
	}

	private boolean _matches(final EDIFACT ed) {
		for (final MSCONS msc : ed.getElems_MSCONS()) {
			if (_matches(msc)) {
				return true;
			}
		}
		return false;
	}

	private boolean _matches(final MSCONS msc) {
		for (final ZAEHLPUNKT zpt : msc.getElems_ZAEHLPUNKT()) {
			if (_matches(zpt)) {
				return true;
			}
		}
		return false;
	}

	private boolean _matches(final ZAEHLPUNKT zpt) {
		for (final LINIE lin : zpt.getElems_LINIE()) {
			if (_matches(lin)) {
				return true;
			}
		}
		return false;
	}

	private boolean _matches(final LINIE lin) {
		// A line without an OBIS code never counts, even if it carries load-profile values.
		if (lin.getAtt_OBIS_CODE() == null) {
			return false;
		}
		for (final LASTGANG lgElems : lin.getElems_LASTGANG()) {
			// A LASTGANG with zero LG_WERT entries does not make the line exportable.
			if (lgElems.getElems_LG_WERT().length > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Überschreibt die Methode aus ExportFilter_CSV, welche die Daten
	 * für mindestens einen Lastgang schreibt.
	 */
	@Override
	protected void writeData(
			final Writer _writer,
			final Date[] allTimestamps,
			final EDIFACT edi,
			final MSCONS msc,
			final Collection<ExportFilter_CSV.ColumnData> cColumnData)
			throws IOException {
		// Informationen aus dem EDIFACT und MSCONS ermitteln
		String unbRef = null;
		String unbSenderId = null;
		String unbSenderIdTyp = null;
		String unbReceiverId = null;
		String unbReceiverIdTyp = null;
		String pi = null;
		// edi and msc may be null; the header rows are then still written, with null values passed
		// to formatLine.
		if (edi != null) {
			unbRef = edi.getAtt_UNB_REF();
			unbSenderId = edi.getAtt_SENDER_ID();
			unbSenderIdTyp = edi.getAtt_SENDER_ID_TYP();
			unbReceiverId = edi.getAtt_EMPFAENGER_ID();
			unbReceiverIdTyp = edi.getAtt_EMPFAENGER_ID_TYP();
		}
		String mscSenderId = null;
		String mscSenderIdTyp = null;
		String mscReceiverId = null;
		String mscReceiverIdTyp = null;
		String mscVer = null;
		if (msc != null) {
			mscSenderId = msc.getAtt_ABSENDER_ID();
			mscSenderIdTyp = msc.getAtt_ABSENDER_ID_TYP();
			mscReceiverId = msc.getAtt_EMPFAENGER_ID();
			mscReceiverIdTyp = msc.getAtt_EMPFAENGER_ID_TYP();
			mscVer = msc.getAtt_VERSION();
			pi = msc.getAtt_PRUEF_IDENTIFIKATOR();
		}
		// Kopfzeilen schreiben
		_writer.append(formatLine(new String[] { "UNB-ID", unbRef }));
		_writer.append(formatLine(new String[] {
				"UNB-Sender-ID",
				unbSenderId,
				"UNB-Sender-ID-Typ",
				unbSenderIdTyp }));
		_writer.append(formatLine(new String[] {
				"UNB-Empfänger-ID",
				unbReceiverId,
				"UNB-Empfänger-ID-Typ",
				unbReceiverIdTyp }));
		_writer.append(formatLine(new String[] {
				"MSCONS-Sender-ID",
				mscSenderId,
				"MSCONS-Sender-ID-Typ",
				mscSenderIdTyp }));
		_writer.append(formatLine(new String[] {
				"MSCONS-Empfänger-ID",
				mscReceiverId,
				"MSCONS-Empfänger-ID-Typ",
				mscReceiverIdTyp }));
		_writer.append(formatLine(new String[] { "MSCONS-Version", mscVer }));
		_writer.append(formatLine(new String[] { "Prüfidentifikator", pi }));
		// Wenn es sich um Gas handelt, werden je Messgerät 2 zusätzliche
		// Spalten angezeigt
		final int columnStep = (this.gas ? 4 : 2);
		// Nun werden alle Spalten geschrieben, um jeweils einen Datensatz mit
		// den jeweiligen Messwerten zu exportieren:
		final ColumnData[] columnData =
			cColumnData.toArray(new ColumnData[cColumnData.size()]);
		// Every label row has one leading label cell plus columnStep cells per column, and only
		// the first cell of each group is filled. Example: three columns without gas give 7 cells,
		// with names at 1, 3 and 5; with gas they give 13 cells, with names at 1, 5 and 9.
		String[] lineData = new String[columnData.length * columnStep + 1];
		lineData[0] = "Zählpunkt-Bezeichnung nach Metering-Code";
		for (int i = 0; i < columnData.length; i++) {
			lineData[1 + i * columnStep] = columnData[i].getZptBez();
		}
		_writer.append(formatLine(lineData));
		String[] obisLine = new String[columnData.length * columnStep + 1];
		obisLine[0] = "OBIS-Code";
		for (int i = 0; i < columnData.length; i++) {
			// OBIS code and unit come from the LINIE stored in each column's data.
			obisLine[1 + i * columnStep] = columnData[i].lin.getAtt_OBIS_CODE();
		}
		_writer.append(formatLine(obisLine));
		String[] unitLine = new String[columnData.length * columnStep + 1];
		unitLine[0] = "Einheit";
		for (int i = 0; i < columnData.length; i++) {
			unitLine[1 + i * columnStep] = columnData[i].lin.getAtt_EINHEIT();
		}
		_writer.append(formatLine(unitLine));
		if (this.insertMaBiS_Version) {
			String[] mabisLine = new String[columnData.length * columnStep + 1];
			mabisLine[0] = "MaBiS-Version";
			for (int i = 0; i < columnData.length; i++) {
				final LASTGANG[] lgElems =
					columnData[i].lin.getElems_LASTGANG();
				// Only the first LASTGANG of a line supplies the version; a line without LASTGANG
				// leaves its cell empty.
				if(lgElems != null && lgElems.length > 0) {
					mabisLine[1 + i * columnStep] = lgElems[0]
						.getAtt_MABIS_VERSION();
				}
			}
			_writer.append(formatLine(mabisLine));
		}
		// Within a group the offsets are +1 Wert, +2 Status and, for gas, +3 Brennwert and +4
		// Z-Zahl. Example: column index 1 with gas fills cells 5 to 8.
		String[] headerLine = new String[columnData.length * columnStep + 1];
		headerLine[0] = "Datum/Uhrzeit";
		for (int i = 0; i < columnData.length; i++) {
			headerLine[1 + i * columnStep] = "Wert";
			headerLine[1 + 1 + i * columnStep] = "Status";
			if (this.gas) {
				headerLine[1 + 1 + 1 + i * columnStep] = "Brennwert";
				headerLine[1 + 1 + 1 + 1 + i * columnStep] = "Z-Zahl";
			}
		}
		_writer.append(formatLine(headerLine));
		// Rows follow the order of allTimestamps, and every column is looked up by that exact Date
		// key in its valuesByDate map.
		for (int iLine = 0; iLine < allTimestamps.length; iLine++) {
			String[] dataLine = new String[columnData.length * columnStep + 1];
			dataLine[0] = ElementUtility.dateTime2String(allTimestamps[iLine]);
			for (int iColumn = 0; iColumn < columnData.length; iColumn++) {
				final LgValue wert =
					columnData[iColumn].valuesByDate.get(allTimestamps[iLine]);
				// A missing entry or a missing value writes "-" into the value cell only; status
				// and the gas cells stay null.
				if ((wert == null) || (wert.value == null)) {
					dataLine[1 + iColumn * columnStep] = "-";
				}
				else {
					// Status is copied as text, while value, Brennwert and Z-Zahl go through
					// formatNumber.
					dataLine[1 + iColumn * columnStep] =
						formatNumber(wert.value);
					dataLine[1 + 1 + iColumn * columnStep] = wert.status;
					if (this.gas) {
						dataLine[1 + 1 + 1 + iColumn * columnStep] =
							formatNumber(wert.brennwert);
						dataLine[1 + 1 + 1 + 1 + iColumn * columnStep] =
							formatNumber(wert.zZahl);
					}
				}
			}
			_writer.append(formatLine(dataLine));
		}
	}

	/**
	 * Ermittelt den Dateinamen für MSCONS-Nachrichten aus Absender,
	 * Empfänger, Datum und Referenz.
	 */
	@Override
	protected String getFilename(
		final ECOUNT_DATEN ed,
		final EDIFACT edi,
		final MSCONS msc) {
		// A stored file name comes first from ECOUNT_DATEN, then from EDIFACT, but it is only kept
		// when neither sender nor receiver ID is known.
		String filename = null;
		String senderId = null;
		String receiverId = null;
		String unbRef = null;
		String unbDate = null;
		String appRef = null;
		if (ed != null) {
			filename = ed.getAtt_DATEINAME();
		}
		if (edi != null) {
			if(filename == null) {
				filename = edi.getAtt_DATEINAME();
			}
			senderId = edi.getAtt_SENDER_ID();
			receiverId = edi.getAtt_EMPFAENGER_ID();
			unbRef = edi.getAtt_UNB_REF();
			unbDate = edi.getAtt_UNB_DATE();
			appRef = edi.getAtt_APP_REF();
		}
		if (msc != null) {
			// MSCONS IDs only fill gaps left by the EDIFACT IDs.
			if (senderId == null) {
				senderId = msc.getAtt_ABSENDER_ID();
			}
			if (receiverId == null) {
				receiverId = msc.getAtt_EMPFAENGER_ID();
			}
		}
		// Without any ID the stored file name is returned unchanged, or null if none was found.
		if ((senderId != null) || (receiverId != null)) {
			if (unbDate == null) {
				// A missing UNB date is replaced by the current date as yyyyMMdd.
				unbDate =
					new GermanDateFormat("yyyyMMdd").format(new Date()); //$NON-NLS-1$
			}
			// Example: appRef null, sender S, receiver null and unbRef null give
			// MSCONS__S_UNKNOWN_<date>_1.
			filename =
				"MSCONS_"
				+ StringTools.nvl(appRef, "")
				+ "_"
				+ StringTools.nvl(senderId, "UNKNOWN")
				+ "_"
				+ StringTools.nvl(receiverId, "UNKNOWN")
				+ "_"
				+ unbDate
				+ "_"
				+ StringTools.nvl(unbRef, "1");
		}
		return filename;
	}
}
