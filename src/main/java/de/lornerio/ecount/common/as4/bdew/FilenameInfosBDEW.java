package de.lornerio.ecount.common.as4.bdew;

import de.lornerio.util.StringTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the important information from the BDEW filename.
 * Syntax: MsgType_NachrFuerLief_Lief_Empf_Datum_EdiRef.txt
 * Example: 13009__1234567890123_9876543210987_20180508_0001.txt
 *
 */
public class FilenameInfosBDEW {

	private static final Logger LOGGER = LoggerFactory.getLogger(FilenameInfosBDEW.class);

	private String msgType;
	private String senderId;
	private String receiverId;
	private Date documentDate;
	private String unbRef;

	/**
	 * SimpleDateFormat is not thread-safe, so each instance keeps its own formatters.
	 */
	private final SimpleDateFormat as4Date;
	private final SimpleDateFormat bdewDate;


	/**
	 * Instantiates a new BDEW filename infos by parsing the given filename.
	 * If the filename has not the correct BDEW format, the data is empty.
	 *
	 * @param filename the name of the file
	 * @throws NullPointerException if filename is null
	 */
	public FilenameInfosBDEW(final String filename) {
		Objects.requireNonNull(filename, "filename is required");

		as4Date = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects dates like 20181332 instead of rolling them into the next
		// year.
		as4Date.setLenient(false);
		bdewDate = new SimpleDateFormat("yyyyMMdd");
		bdewDate.setLenient(false);

		// The example name splits into six parts, with an empty second part that is ignored.
		// String.split drops trailing empty parts, so a name ending in "_" yields fewer parts.
		final var split = filename.split("_");
		// Any other part count leaves every field null, so hasData returns false.
		if (split == null || split.length != 6)
			return;

		msgType = split[0];
		senderId = split[2];
		receiverId = split[3];

		final String date = split[4];
		try {
			// A bad date is only logged and leaves documentDate null. The other fields stay set,
			// but hasData returns false.
			documentDate = bdewDate.parse(date);
		} catch (ParseException e) {
			LOGGER.error("could not parse "+date+" with format yyyyMMdd from filename: "+filename);
		}

		unbRef = split[5];
		// Everything from the first dot is cut off: "0001.txt" and "0001.a.txt" both give "0001".
		int idxDot = unbRef.indexOf('.');
		if (idxDot > -1)
			unbRef = unbRef.substring(0, idxDot);
	}


	/**
	 * Instantiates a new FilenameInfosBDEW object for the given data.
	 *
	 * @param msgType the message type
	 * @param senderId the sender ID
	 * @param receiverId the receiver ID
	 * @param documentDate the document date
	 * @param unbRef the the unb reference
	 */
	public FilenameInfosBDEW(final String msgType, final String senderId, final String receiverId, final String documentDate, final String unbRef) {
		as4Date = new SimpleDateFormat("yyyy-MM-dd");
		as4Date.setLenient(false);
		bdewDate = new SimpleDateFormat("yyyyMMdd");
		bdewDate.setLenient(false);

		this.msgType = msgType;
		this.senderId = senderId;
		this.receiverId = receiverId;
		// This constructor expects yyyy-MM-dd, while the filename constructor parses yyyyMMdd.
		this.documentDate = parseDate(documentDate);
		this.unbRef = unbRef;
	}

	/**
	 * Checks if this BDEW filename infos has data.
	 *
	 * @return true, if successful
	 */
	public boolean hasData() {
		// senderId is not required.
		return msgType != null && receiverId != null && documentDate != null && unbRef != null;
	}

	/**
	 * Gets the message type.
	 *
	 * @return the message type
	 */
	public String getMsgType() {
		return msgType;
	}

	/**
	 * Gets the sender id.
	 *
	 * @return the sender id
	 */
	public String getSenderId() {
		return senderId;
	}

	/**
	 * Gets the receiver id.
	 *
	 * @return the receiver id
	 */
	public String getReceiverId() {
		return receiverId;
	}

	/**
	 * Gets the document date.
	 *
	 * @return the document date
	 */
	public Date getDocumentDate() {
		return documentDate;
	}

	/**
	 * Gets the unb reference.
	 *
	 * @return the unb ref
	 */
	public String getUnbRef() {
		return unbRef;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Null fields print as "null" and a null date prints as empty. The double underscore
		// restores the empty second part.
		final StringBuilder sb = new StringBuilder();
		sb.append(msgType);
		sb.append("__");
		sb.append(senderId);
		sb.append("_");
		sb.append(receiverId);
		sb.append("_");
		sb.append(Optional.ofNullable(documentDate).map(bdewDate::format).orElse(""));
		sb.append("_");
		sb.append(unbRef);
		sb.append(".txt");
		return sb.toString();
	}


	/**
	 * Parses the date with the AS4 format yyyy-MM-dd (as4Date).
	 *
	 * @param date the date in the AS4 format yyyy-MM-dd
	 * @return the date, or null if it is empty or could not be parsed
	 */
	private Date parseDate(final String date) {
		if (StringTools.isNotNull(date)) {
			try {
				return as4Date.parse(date);
			} catch (ParseException e) {
				LOGGER.error("could not parse "+date+" with format yyyy-MM-dd");
			}
		}
		return null;
	}
}
