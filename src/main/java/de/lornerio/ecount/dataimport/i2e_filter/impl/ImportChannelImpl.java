/*
 * Holds one channel of an import: its two foreign ids fixed at construction, descriptive master
 * data, and a set of time series sorted by start timestamp. It is filled from STAMMDATEN or KANAL
 * elements through setData, which may be called again on the same object to merge more elements.
 * It can also be extended at runtime through addTimeseries.
 */
package de.lornerio.ecount.dataimport.i2e_filter.impl;

import de.lornerio.ecount.dataimport.i2e_filter.DataConversionException;
import de.lornerio.ecount.dataimport.i2e_filter.ImportChannel;
import de.lornerio.ecount.dataimport.i2e_filter.TimeSeries;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL;
import de.lornerio.ecount.dataimport.xml.ecountimport.KUNDE;
import de.lornerio.ecount.dataimport.xml.ecountimport.STAMMDATEN;
import de.lornerio.ecount.dataimport.xml.ecountimport.TAGESLASTPROFIL;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public class ImportChannelImpl implements ImportChannel {
	private final String fkId1, fkId2;
	/** TimeSeries are organized in a SORTED SET. The points in time at which they start are used for sorting. */
	private final Set timeSeries = new TreeSet(
		new Comparator() {
			// Never reports two distinct series as equal, so all series with the same start are
			// kept, and a newly added one compares as greater and lands after them. Only the very
			// same object compares as 0, so adding it twice keeps a single copy. Every element
			// must be a TimeSeriesImpl or the cast fails.
			public int compare(Object o1, Object o2) {
				if (o1 == o2) return 0;
				return (
					(((TimeSeriesImpl)o1).getStartTimestamp() < ((TimeSeriesImpl)o2).getStartTimestamp())
					? -1
					: 1
					);
			}
		}
	);
	
	/**
	 * Ids are stored as given; the null check on fkId1 happens in EcountImportImpl's channel key.
	 */
	public ImportChannelImpl(String fkId1, String fkId2) throws DataConversionException {
		this.fkId1 = fkId1;
		this.fkId2 = fkId2;
	}
	
	public ImportChannelImpl(STAMMDATEN s) throws DataConversionException {
		this(s.getAtt_FREMD_KAN_ID(), s.getAtt_FREMD_KAN_ID2());
		setData(s);
	}
	
	public ImportChannelImpl(KANAL k) throws DataConversionException {
		this(k.getAtt_FREMD_KAN_ID(), k.getAtt_FREMD_KAN_ID2());
		setData(k);
	}
	
	/**
	 * Overwrites the three channel attributes with whatever the element carries, null included,
	 * and appends one series per TAGESLASTPROFIL, so two KANAL elements for one channel accumulate
	 * both sets of series.
	 */
	void setData(KANAL k) throws DataConversionException {
		setBezeichnung(k.getAtt_BEZEICHNUNG());
		setIlnNrMandant(ConvertUtil.string2Number(k.getAtt_ILN_NR_MANDANT()));
		setVtpIdMandant(ConvertUtil.string2Number(k.getAtt_VTP_ID_MANDANT()));
		TAGESLASTPROFIL[] tlps = k.getElems_TAGESLASTPROFIL();
		for (int i = 0; i < tlps.length; i++) addTimeSeries(tlps[i]);
	}
	
	/**
	 * Overwrites the designation and meter fields but leaves the time series untouched. A bad
	 * number aborts with a DataConversionException after the earlier fields were already set.
	 */
	void setData(STAMMDATEN sd) throws DataConversionException {
		setBezeichnung(sd.getAtt_KANAL_BEZEICHNUNG());
		setIlnNrMandant(ConvertUtil.string2Number(sd.getAtt_ILN_NR_MANDANT()));
		setVtpIdMandant(ConvertUtil.string2Number(sd.getAtt_VTP_ID_MANDANT()));
		setEigentumsnummer(sd.getAtt_EIGENTUMSNUMMER());
		setZaehlerbezeichnung(sd.getAtt_ZAEHLER_BEZEICHNUNG());
		setZaehlerWechselVersion(ConvertUtil.string2Number(sd.getAtt_ZAEHLER_WECHSEL_VERSION()));
		setZaehlernummer(sd.getAtt_ZAEHLERNUMMER());
		// An XMLException raised while reading KUNDE is rethrown as a DataConversionException.
		try {
			KUNDE kunde = sd.getKUNDE();
			if (kunde != null) {
				// customer attributes are read but not stored
				kunde.getAtt_NAME();
				kunde.getAtt_NAME2();
				kunde.getAtt_NR();
				kunde.getAtt_PARTNERART();
			}
		} catch (XMLException xe) {
			throw new DataConversionException(xe.toString());
		}
	}
	
	public String getFremdKanID1() { return fkId1; }
	public String getFremdKanID2() { return fkId2; }

	private String bezeichnung = null;
	public void setBezeichnung(String bezeichnung) { this.bezeichnung = bezeichnung; }
	public String getBezeichnung() { return bezeichnung; }
	
	private BigDecimal ilnNrMandant = null;
	public void setIlnNrMandant(BigDecimal ilnNrMandant) { this.ilnNrMandant = ilnNrMandant; }
	public BigDecimal getIlnNrMandant() { return ilnNrMandant; }
	
	private BigDecimal vtpIdMandant = null;
	public void setVtpIdMandant(BigDecimal vtpIdMandant) { this.vtpIdMandant = vtpIdMandant; }
	public BigDecimal getVtpIdMandant() { return vtpIdMandant; }
	
	private String eigentumsnummer = null;
	public void setEigentumsnummer(String eigentumsnummer) { this.eigentumsnummer = eigentumsnummer; }
	public String getEigentumsnummer() { return eigentumsnummer; }

	private String zaehlerbezeichnung = null;
	public void setZaehlerbezeichnung(String zaehlerbezeichnung) { this.zaehlerbezeichnung = zaehlerbezeichnung; }
	public String getZaehlerbezeichnung() { return zaehlerbezeichnung; }

	private BigDecimal zaehlerWechselVersion = null;
	public void setZaehlerWechselVersion(BigDecimal zaehlerWechselVersion) { this.zaehlerWechselVersion = zaehlerWechselVersion; }
	public BigDecimal getZaehlerWechselVersion() { return zaehlerWechselVersion; }

	private String zaehlernummer = null;
	public void setZaehlernummer(String zaehlernummer) { this.zaehlernummer = zaehlernummer; }
	public String getZaehlernummer() { return zaehlernummer; }

	/**
	 * A conversion error from the TAGESLASTPROFIL propagates before the set is changed.
	 */
	TimeSeries addTimeSeries(TAGESLASTPROFIL tlp) throws DataConversionException {
		TimeSeries ret = new TimeSeriesImpl(tlp);
		timeSeries.add(ret);
		return ret;
	}
	
	/**
	 * Adds an empty series at runtime, sorted into the set by its start timestamp like the series
	 * read from the file.
	 */
	public TimeSeries addTimeseries(Date firstValueTimestamp, int intervallMinutes, TimeZone timeZone) throws DataConversionException {
		TimeSeries ret = new TimeSeriesImpl(firstValueTimestamp, intervallMinutes, timeZone);
		timeSeries.add(ret);
		return ret;
	}
	

	/**
	 * Snapshot in ascending start order; series added later do not appear in it.
	 */
	public TimeSeries[] getTimeSeries() {
		return (TimeSeries[])timeSeries.toArray(new TimeSeries[timeSeries.size()]);
	}
	
	public Iterator timeSeriesIterator() { return timeSeries.iterator(); }
}
