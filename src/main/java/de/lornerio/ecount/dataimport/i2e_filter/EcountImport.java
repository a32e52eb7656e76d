package de.lornerio.ecount.dataimport.i2e_filter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

/**
 * This represents the complete content of one imported File.
 */
public interface EcountImport {

	/**
	 * Some 'well known' Keys for the fileDetails - aren't fixed, but these are used by the filter implementations.
	 * @see #addFileDetail(String, String)
	 * @see #getFileDetail(String)
	 */
	public static final String
		DETAIL_USER_ID = "USER_ID",
		DETAIL_OUR_SIGN = "OUR_SIGN",
		DETAIL_SENDER_ILN = "SENDER_ILN",
		DETAIL_SENDER_EVU = "SENDER_EVU",
		DETAIL_RECEIVER_ILN = "RECEIVER_ILN",
		DETAIL_RECEIVER_EVU = "RECEIVER_EVU",
		DETAIL_RECEIVER_ILN_MANDANT = "RECEIVER_ILN_MANDANT",
		DETAIL_EDIFACT_BGM_REF = "EDIFACT_BGM_REF",
		DETAIL_EDIFACT_BGM_DAT = "EDIFACT_BGM_DAT",
		DETAIL_EDIFACT_UNB_REF = "EDIFACT_UNB_REF",
		DETAIL_EDIFACT_ACK_REQ = "EDIFACT_ACK_REQ",
		DETAIL_SHORT_TERM_BLOCK = "SHORT_TERM_BLOCK";

	
	public void setFilename(String filename);
	public String getFilename();

	public void setFormatName(String formatName);
	public String getFormatName();

	public void setDataSourceName(String dataSourceName);
	public String getDataSourceName();

	public void setTimestamp(Date timestamp);
	public Date getTimestamp();

	public void setTest(boolean test); 
	public boolean isTest();

	public void setCmsgId(BigDecimal cmsgId);
	public BigDecimal getCmsgId();

	public void setFilterVersion(String filterVersion);
	public String getFilterVersion();

	public void setImportApi(String importApi);
	public String getImportApi();

	public void setVtpIdMandant(BigDecimal vtpIdMandant);
	public BigDecimal getVtpIdMandant();
	
	/**
	 * The XML-Format of an imported File allows any number of additional data.
	 * These are stored in this map.
	 * @param key The 'field name' of the additonal data.
	 * @param value The data.
	 * @see #DETAIL_USER_ID
	 * @see #DETAIL_OUR_SIGN
	 * @see #DETAIL_SENDER_ILN
	 * @see #DETAIL_SENDER_EVU
	 * @see #DETAIL_RECEIVER_ILN
	 * @see #DETAIL_RECEIVER_EVU
	 * @see #DETAIL_RECEIVER_ILN_MANDANT
	 * @see #DETAIL_EDIFACT_BGM_REF
	 * @see #DETAIL_EDIFACT_BGM_DAT
	 * @see #DETAIL_EDIFACT_UNB_REF
	 * @see #DETAIL_EDIFACT_ACK_REQ
	 * @see #DETAIL_SHORT_TERM_BLOCK
	 */
	public void addFileDetail(String key, String value);
	public String getFileDetail(String key); // a null return indicates that the key doesn't exist in the map.
	
	/**
	 * Looks up the channel for this foreign ID pair and adds an empty one when absent, so repeated
	 * calls with the same pair return the same channel.
	 */
	public ImportChannel getAddChannel(String fremdKanID1, String fremdKanID2) throws DataConversionException;
	/**
	 * In the implementation this is a new array sorted by first ID, then second ID, with a null
	 * second ID first.
	 */
	public ImportChannel[] getChannels();
	/**
	 * Walks the same channels in the same order as getChannels().
	 */
	public Iterator channelIterator();
}
