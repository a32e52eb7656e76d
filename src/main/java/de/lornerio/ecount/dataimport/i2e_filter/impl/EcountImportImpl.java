/*
 * Builds the in-memory form of one imported file, either from explicit header values or from a
 * parsed ECOUNT_IMPORT element. Header attributes become typed fields through ConvertUtil, and the
 * remaining attributes go into a case-insensitive detail map. STAMMDATEN and KANAL elements are
 * merged into channels keyed by their two foreign channel ids. Channels live in a TreeMap, so
 * getChannels and channelIterator return them sorted by key, and getAddChannel lets a filter
 * create further channels later.
 */
package de.lornerio.ecount.dataimport.i2e_filter.impl;

import de.lornerio.ecount.dataimport.i2e_filter.DataConversionException;
import de.lornerio.ecount.dataimport.i2e_filter.EcountImport;
import de.lornerio.ecount.dataimport.i2e_filter.ImportChannel;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL;
import de.lornerio.ecount.dataimport.xml.ecountimport.STAMMDATEN;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class EcountImportImpl implements EcountImport {
	/**
	 * Field initializers run before this body, so fileDetails and channels already exist when the
	 * element constructor goes on to fill them; the values are stored unchecked and may be null.
	 */
	public EcountImportImpl(String filename, String formatName, String dataSourceName, Date timestamp, boolean test, BigDecimal cmsgId, String filterVersion, String importApi, BigDecimal vtpIdMandant) throws DataConversionException {
		setFilename(filename);
		setFormatName(formatName);
		setDataSourceName(dataSourceName);
		setTimestamp(timestamp);
		setTest(test);
		setCmsgId(cmsgId);
		setFilterVersion(filterVersion);
		setImportApi(importApi);
		setVtpIdMandant(vtpIdMandant);
	}
	
	/**
	 * Keys compare by their lower-case form, so "user_id" and "USER_ID" address the same entry; a
	 * later put with such a key replaces the value but keeps the key spelling stored first.
	 */
	private final Map<String,String> fileDetails = new TreeMap<String, String>(new Comparator<String>() {
		public int compare(String o1, String o2) {
			return o1.toLowerCase().compareTo(o2.toLowerCase());
		}
	});
	
	/**
	 * A malformed ZEITSTEMPEL, MSG_NR or VTP_ID_MANDANT aborts construction with a
	 * DataConversionException, and TEST becomes true only for y, j or 1.
	 */
	public EcountImportImpl(ECOUNT_IMPORT ei) throws DataConversionException {
		this(
			ei.getAtt_DATEINAME(), 
			ei.getAtt_FORMAT(), 
			ei.getAtt_DATENQUELLE(), 
			ConvertUtil.string2Date(ei.getAtt_ZEITSTEMPEL()), 
			ConvertUtil.string2Bool(ei.getAtt_TEST()), 
			ConvertUtil.string2Number(ei.getAtt_MSG_NR()), 
			ei.getAtt_FILTER_VERSION(), 
			ei.getAtt_IMPORT_API(), 
			ConvertUtil.string2Number(ei.getAtt_VTP_ID_MANDANT())
		);
		// Attributes missing from the element are null and are dropped by addFileDetail, so
		// getFileDetail later reports them as absent.
		addFileDetail(DETAIL_USER_ID, ei.getAtt_BENUTZERKENNUNG());
		addFileDetail(DETAIL_OUR_SIGN, ei.getAtt_UNSER_ZEICHEN());
		addFileDetail(DETAIL_SENDER_EVU, ei.getAtt_SENDER_EVU());
		addFileDetail(DETAIL_SENDER_ILN, ei.getAtt_SENDER_ILN());
		addFileDetail(DETAIL_RECEIVER_EVU, ei.getAtt_EMPFAENGER_EVU());
		addFileDetail(DETAIL_RECEIVER_ILN, ei.getAtt_EMPFAENGER_ILN());
		addFileDetail(DETAIL_RECEIVER_ILN_MANDANT, ei.getAtt_EMPFAENGER_ILN_MANDANT());
		addFileDetail(DETAIL_EDIFACT_BGM_REF, ei.getAtt_BGM_REF());
		addFileDetail(DETAIL_EDIFACT_BGM_DAT, ei.getAtt_BGM_DAT());
		addFileDetail(DETAIL_EDIFACT_UNB_REF, ei.getAtt_EDIFACT_UNB_REF());
		addFileDetail(DETAIL_EDIFACT_ACK_REQ, ei.getAtt_EDIFACT_ACK_REQ());
		addFileDetail(DETAIL_SHORT_TERM_BLOCK, ei.getAtt_SHORT_TERM_BLOCK());
		// Master data is merged first: the first STAMMDATEN for a key creates the channel, and
		// later ones with the same key overwrite its fields through setData.
		STAMMDATEN[] sd = ei.getElems_STAMMDATEN();
		for (int i = 0; i < sd.length; i++) {
			ChannelKey key = new ChannelKey(sd[i].getAtt_FREMD_KAN_ID(), sd[i].getAtt_FREMD_KAN_ID2());
			ImportChannelImpl ch = (ImportChannelImpl)channels.get(key);
			if (ch == null) channels.put(key, ch = new ImportChannelImpl(sd[i]));
			else ch.setData(sd[i]);
		}
		// This local array shadows the field, hence this.channels below. A KANAL whose key matches
		// an earlier entry updates that channel. For example, a STAMMDATEN and a KANAL both with
		// ids A and null become one channel, whose Bezeichnung, IlnNrMandant and VtpIdMandant then
		// come from the KANAL, even when null there, and which gains the KANAL's time series.
		KANAL[] channels = ei.getElems_KANAL();
		for (int i = 0; i < channels.length; i++) {
			ChannelKey key = new ChannelKey(channels[i].getAtt_FREMD_KAN_ID(), channels[i].getAtt_FREMD_KAN_ID2());
			ImportChannelImpl ch = (ImportChannelImpl)this.channels.get(key);
			if (ch == null) this.channels.put(key, ch = new ImportChannelImpl(channels[i]));
			else ch.setData(channels[i]);
		}
	}

	private String filename = null;
	public void setFilename(String filename) { this.filename = filename; }
	public String getFilename() { return filename; }

	private String formatName = null;
	public void setFormatName(String formatName) { this.formatName = formatName; }
	public String getFormatName() { return formatName; }

	private String dataSourceName = null;
	public void setDataSourceName(String dataSourceName) { this.dataSourceName = dataSourceName; }
	public String getDataSourceName() { return dataSourceName; }
	
	private Date timestamp = null;
	public void setTimestamp(Date timestamp) { this.timestamp = timestamp; }
	public Date getTimestamp() { return timestamp; }

	private boolean test = false;
	public void setTest(boolean test) { this.test = test; }
	public boolean isTest() { return test; }

	private BigDecimal cmsgId = null;
	public void setCmsgId(BigDecimal cmsgId) { this.cmsgId = cmsgId; }
	public BigDecimal getCmsgId() { return cmsgId; }

	private String filterVersion = null;
	public void setFilterVersion(String filterVersion) { this.filterVersion = filterVersion; }
	public String getFilterVersion() { return filterVersion; }

	private String importApi = null;
	public void setImportApi(String importApi) { this.importApi = importApi; }
	public String getImportApi() { return importApi; }

	private BigDecimal vtpIdMandant = null;
	public void setVtpIdMandant(BigDecimal vtpIdMandant) { this.vtpIdMandant = vtpIdMandant; }
	public BigDecimal getVtpIdMandant() { return vtpIdMandant; }

	/**
	 * Null keys and null values are skipped rather than stored.
	 */
	public void addFileDetail(String key, String value) { if (key != null && value != null) fileDetails.put(key, value); }
	public String getFileDetail(String key) { return fileDetails.get(key); }
	
	/**
	 * Sort key for channels: orders by fkId1, then by fkId2, with a null fkId2 before any non-null
	 * one, e.g. (A, null) < (A, B) < (B, null). Keys compare equal only when both ids match, which
	 * is what lets the map merge elements of one channel.
	 */
	private class ChannelKey implements Comparable<ChannelKey> {
		ChannelKey(String fkId1, String fkId2) throws DataConversionException {
			this.fkId1 = fkId1;
			this.fkId2 = fkId2;
			// The first id is required because compareTo dereferences it; the second may be null.
			if (fkId1 == null) throw new DataConversionException("FREMD_KAN_ID must not be null");
		}
		final String fkId1, fkId2;
		public int compareTo(ChannelKey other) {
			int c = fkId1.compareTo(other.fkId1);
			if (c == 0) {
				if (fkId2 == null) {
					if (other.fkId2 == null) return c;
					else return -1;
				} else {
					if (other.fkId2 == null) return 1;
					else return fkId2.compareTo(other.fkId2);
				}
			} else return c;
		}
		public String toString() {
			return fkId1 + " / " + fkId2;
		}
	}
	// This TreeMap stores the channels by their keys, which in this case are Instances of the ChannelKey class.
	private Map<ChannelKey,ImportChannel> channels = new TreeMap<ChannelKey,ImportChannel>();
	/**
	 * Returns the channel already registered for the id pair, or else creates, registers and
	 * returns an empty one, so repeated calls with the same ids yield the same object. A null
	 * fkId1 throws from ChannelKey before anything is added.
	 */
	public ImportChannel getAddChannel(String fkId1, String fkId2) throws DataConversionException {
		ChannelKey key = new ChannelKey(fkId1, fkId2);
		ImportChannel ret = channels.get(key);
		if (ret == null) {
			ret = new ImportChannelImpl(fkId1, fkId2);
			channels.put(key, ret);
		}
		return ret;
	}
	/**
	 * Copies the channels into a new array in key order; changing the array does not change the
	 * map.
	 */
	public ImportChannel[] getChannels() {
		ImportChannel[] ret = new ImportChannel[channels.size()];
		channels.values().toArray(ret);
		return ret;
	}
	/**
	 * Live view of the map values in key order; adding a channel while iterating typically makes
	 * the iterator fail with ConcurrentModificationException.
	 */
	public Iterator<ImportChannel> channelIterator() { return channels.values().iterator(); }
}
