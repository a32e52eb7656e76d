/*
 * One imported channel: its two foreign channel ids are read-only, while Bezeichnung, IlnNrMandant
 * and VtpIdMandant can be changed, and its time series are exposed as an array or an iterator.
 */
package de.lornerio.ecount.dataimport.i2e_filter;

import java.math.BigDecimal;
import java.util.Iterator;

public interface ImportChannel {
	public String getFremdKanID1();
	public String getFremdKanID2();
	public void setBezeichnung(String s);
	public String getBezeichnung();
	public void setIlnNrMandant(BigDecimal n);
	public BigDecimal getIlnNrMandant();
	public void setVtpIdMandant(BigDecimal n);
	public BigDecimal getVtpIdMandant();
	public Iterator timeSeriesIterator();
	public TimeSeries[] getTimeSeries();
}
