/*
 * Validates the UNB interchange header and copies its fields into an EDIFACT element. onUNB calls
 * checkUNB first, so a missing or unsupported syntax version throws before any attribute is set.
 * checkUNB reports most problems to the file's error handler as warnings or errors and keeps
 * going, and it returns the parsed interchange date or null. onUNB then stores the reference, flag
 * and party fields, turning the sender and receiver DE0007 codes into names through
 * IdUtil.decodeDe0007. The static formatters and the DVGW codelist are shared by all calls.
 */
package de.lornerio.edifact.util;

import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.text.DateFormat;
import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class UNB_Util {
    /**
     * Parses UNB dates from October 2022 on as UTC, for example "2210010800" is 08:00 UTC.
     */
    private final static DateTimeFormatter undDateTime = DateTimeFormatter.ofPattern("yyMMddHHmm")
            .withZone(ZoneId.of("UTC"));

    /**
     * Used only for interchanges dated before October 2022, together with the day-only format
     * below.
     */
    private final static DateFormat unbDateTimeFormat = new GermanDateFormat("yyMMddHHmm");
    private final static DateFormat unbDateFormat = new GermanDateFormat("yyMMdd");
    static {
        // Non-lenient parsing rejects values such as month 13 instead of rolling them over; the
        // ParseException becomes a date warning further down.
        unbDateTimeFormat.setLenient(false);
        unbDateFormat.setLenient(false);
    }

    /**
     * Raw DE0007 values accepted when dvgwCheck is true; VDEW's "500" is not among them.
     */
    private static final Set<String> unbSenderReceiverCodelistDVGW = new HashSet<String>();
    static {
        unbSenderReceiverCodelistDVGW.add("501"); // EDIGAS
        unbSenderReceiverCodelistDVGW.add("14");  // ILN
        unbSenderReceiverCodelistDVGW.add("ZZZ");
        unbSenderReceiverCodelistDVGW.add("ZSO");
        unbSenderReceiverCodelistDVGW.add("502"); // DVGW
    }

    /**
     * Action: On start of UNB segment: read and store the UNB attributes
     * @param edifactElem the current EDIFACT Element
     * @param segUNB the current Segment Data
     * @throws EdifactException
     */
    public static void onUNB(EDIFACT edifactElem, SegmentData segUNB) throws EdifactException {
        try {
    		Date dateUNB = checkUNB(segUNB);
    		// Null here means the date was missing, had the wrong length or could not be parsed,
    		// and UNB_DATE is then left unset.
    		if (dateUNB!=null) {
    			edifactElem.setAtt_UNB_DATE(DateUtil.dateTime2StringBerlin(dateUNB));
    		}
            edifactElem.setAtt_APP_REF(segUNB.getData("0026"));
            edifactElem.setAtt_UNB_REF(segUNB.getData("0020"));
            edifactElem.setAtt_ACK_REQ(segUNB.getData("0031"));
            edifactElem.setAtt_TEST(segUNB.getData("0035"));

            // Separate try blocks keep a failure on the sender from skipping the receiver and
            // attributesComplete; the error is reported, not rethrown.
            try {
                edifactElem.setAtt_SENDER_ID(segUNB.getData("S002.0004"));
                edifactElem.setAtt_SENDER_ID_TYP(decodeUnbIdType(segUNB.getData("S002.0007")));
            }
            catch (EdifactException x) {
            	segUNB.getFileDescriptor().getErrorHandler().error(x);
            }
            try {
                edifactElem.setAtt_EMPFAENGER_ID(segUNB.getData("S003.0010"));
                edifactElem.setAtt_EMPFAENGER_ID_TYP(decodeUnbIdType(segUNB.getData("S003.0007")));
            }
            catch (EdifactException x) {
            	segUNB.getFileDescriptor().getErrorHandler().error(x);
            }

            // Called after all setters, so it sees the complete attribute set.
            edifactElem.attributesComplete();
        } catch (XMLException x) {
            throw new EdifactException(x);
        }
    }

    /**
     * @param segUNB
     * @return the date or null
     * @throws NoSuchDataElementException, EdifactDataCodeException, EdifactDataException
     */
    public static Date checkUNB(SegmentData segUNB) throws NoSuchDataElementException, EdifactException, EdifactDataException {
        // The plain variant skips the DVGW codelist check on the sender and receiver types.
        return checkUNB(segUNB, false);
    }

    /**
     * @param segUNB
     * @param dvgwCheck set to true to check the sender and receiver id types against the DVGW codelist
     * @return the date or null
     * @throws NoSuchDataElementException, EdifactDataCodeException, EdifactDataException
     */
    public static Date checkUNB(SegmentData segUNB, boolean dvgwCheck)
    throws NoSuchDataElementException, EdifactException, EdifactDataException {
        DataElementLocator loc0001 = segUNB.segmentDescriptor.locateDataElement("S001.0001");
        EdifactErrorHandler err = segUNB.getFileDescriptor().getErrorHandler();

        // Check Syntax-ID
        String syntaxID = segUNB.getData(loc0001);
        // A missing or unknown syntax ID is only a warning, whereas a bad syntax version below
        // throws and ends the check.
        if (syntaxID == null || syntaxID.isEmpty()) {
            err.warning(new EdifactDataCodeException(
                EDI_ERROR.E_2
                , segUNB.getDataElement(loc0001)
                , "Missing Syntax ID in UNB.S001.0001"));
        }
        else if (!(syntaxID.equals("UNOA") || syntaxID.equals("UNOB") || syntaxID.equals("UNOC"))) {
            err.warning(new EdifactDataCodeException(
                EDI_ERROR.E_2
                , segUNB.getDataElement(loc0001)
                , "Unsupported Syntax ID '" + syntaxID + "' in UNB.S001.0001, 'UNOA', 'UNOB' or 'UNOC' required")
            );
        }

        // Check Syntax-Version
        DataElementLocator loc0002 = segUNB.segmentDescriptor.locateDataElement("S001.0002");
        String syntaxVersion = segUNB.getData(loc0002);
        if (syntaxVersion == null || syntaxVersion.length() <= 0) {
            throw new EdifactDataCodeException(EDI_ERROR.E_2,segUNB.getDataElement(loc0002),
                "Missing Syntax version in UNB.S001.0002");
        }
        if (!(syntaxVersion.equals("1") || syntaxVersion.equals("2") || syntaxVersion.equals("3"))) {
            throw new EdifactDataCodeException(
                EDI_ERROR.E_2
                , segUNB.getDataElement(loc0002)
                , "Unsupported Syntax version '" + syntaxVersion + "' in UNB.S001.0002, '1', '2' or '3' required");
        }

        Date returnDate = null;
        DataElementLocator locS004_0017 = segUNB.segmentDescriptor.locateDataElement("S004.0017");
        DataElementLocator locS004_0019 = segUNB.segmentDescriptor.locateDataElement("S004.0019");
        // Date Preparation
        String date = segUNB.getData(locS004_0017);
        String time = segUNB.getData(locS004_0019);

        // Date and Time
        if (date == null) {
            err.warning(new EdifactDataCodeException(
                EDI_ERROR.E_13
                , segUNB.getDataElement(locS004_0017)
                , "Missing S004.0017"));
        }
        else if (date.length() != 6) {
            err.warning(new EdifactDataCodeException(
                EDI_ERROR.E_12
                , segUNB.getDataElement(locS004_0017)
                , "Invalid length S004.0017"));
        }
        if (time == null) {
            err.warning(new EdifactDataCodeException(
                EDI_ERROR.E_13
                , segUNB.getDataElement(locS004_0019)
                , "Missing S004.0019"));
        }
        else if (time.length() != 4) {
            err.warning(new EdifactDataCodeException(
                EDI_ERROR.E_12
                , segUNB.getDataElement(locS004_0019)
                , "Invalid length S004.0019"));
        }

        // DVGW-Spezial
        String senderTyp = segUNB.getData("S002.0007");
        if (StringTools.isNull(senderTyp)) {
            err.error(new EdifactDataCodeException(
                EDI_ERROR.E_13
                , segUNB.getDataElement("S002.0007")
                , "Missing S002.0007"));
        }
        else if (dvgwCheck && !unbSenderReceiverCodelistDVGW.contains(senderTyp)) {
        	err.error(new EdifactDataCodeException(
	            	EDI_ERROR.E_12
	                , segUNB.getDataElement("S002.0007")
	                , senderTyp + " is not a valid value"));
        }

        // DVGW-Spezial
        String receiverTyp = segUNB.getData("S003.0007");
        if (StringTools.isNull(receiverTyp)) {
            err.error(new EdifactDataCodeException(
                EDI_ERROR.E_13
                , segUNB.getDataElement("S003.0007")
                , "Missing S003.0007"));
        }
        else if (dvgwCheck && !unbSenderReceiverCodelistDVGW.contains(receiverTyp)) {
			err.error(new EdifactDataCodeException(
	            	EDI_ERROR.E_12
	                , segUNB.getDataElement("S003.0007")
	                , receiverTyp + " is not a valid value"));
        }

        if (date != null && date.length() == 6) {
            try {
                // With a missing or wrong-length time, only the day pattern yyMMdd is applied to
                // date + time, so the result carries no time of day.
                if (time == null || time.length() != 4) {
                    returnDate = unbDateFormat.parse(date + time);
                }
                else {
                    // The cutover uses the two-digit year and month: "220930" gives year 22, month
                    // 9, so local parsing applies; "221001" or "990101" take the UTC path.
                    int year = Integer.parseInt(date.substring(0, 2));
                    // before 10/2022 local time, afterwards UTC
                    if(year<22 || (year==22 && Integer.parseInt(date.substring(2,4))<10)) {
                    	returnDate = unbDateTimeFormat.parse(date + time);
                    }
                    else {
                    	TemporalAccessor temporal = undDateTime.parse(date + time);
            			// Instant.from works because undDateTime carries the UTC zone.
            			returnDate = new Date(Instant.from(temporal).toEpochMilli());
                    }
                }
            }
            catch(ParseException | DateTimeParseException | NumberFormatException y) {
				err.warning(new EdifactDataCodeException(
                    EDI_ERROR.E_12
                    , segUNB.getDataElement(locS004_0017)
                    , "Error in date/time (JJMMTT/HHMM) \"" + date + "/" + time + "\""));
            }
        }
        return returnDate;
    }

    /**
     * Get DE0007 of UNB identification code
     * @param type UNB identification code
     * @return DE0007 value
     */
    public static String encodeUnbIdType(String type) {
        // Delegates to IdUtil, for example "BDEW" gives "500" and "EIC" gives "ZZZ".
        return IdUtil.encodeDe0007(type);
    }

    /**
     * Get UNB identification code of DE0007
     * @param type DE0007 value
     * @return UNB identification code
     */
    public static String decodeUnbIdType(String type) {
        // Delegates to IdUtil, for example "500" gives "VDEW"; unknown codes come back unchanged.
        return IdUtil.decodeDe0007(type);
    }

}
