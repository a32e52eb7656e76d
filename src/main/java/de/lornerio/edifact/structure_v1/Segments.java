/*
 * Maps each supported EDIFACT segment to a Java class that turns a parsed String[][] into public
 * String fields and back; the outer index is the position in the segment and the inner index is
 * the component. Each parsing constructor reads positions behind length and null checks, throws
 * InvalidSegmentException in some classes when a required composite is absent, reports missing
 * mandatory components through the shared static errorHandler, and calls validate() in finally.
 * The second constructor builds an empty segment to be filled by hand. getFormattedAttributes()
 * rebuilds the nested array in the parse layout, and segmentComplete() hands the segment to the
 * EDIFACT_EventHandler. DTM adds period, UTC-offset and date decoding, backed by static date
 * formats and warning flags shared by all its instances.
 */
package de.lornerio.edifact.structure_v1;

import de.lornerio.util.SynchronizedDateFormat;
import de.lornerio.xml.ElementUtility;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class contains the EDIFACT segments.
 */
public class Segments {
	
/**
 * Parses AGR from composite C543 at position 0 and element DE9419 at position 1. No position is
 * required, so an empty attributes array yields an AGR with every field null and no exception.
 */
public static class AGR implements EDI_Segment {
	/**
	 * AGREEMENT IDENTIFICATION
	 */

	public final    EDIFACT_EventHandler eh;
	/**
	 * The separator used by the incoming data. Parsing constructors elsewhere in this class
	 * replace it with '.' in numeric elements; AGR converts no element, so it is only kept here.
	 */
	public final    char		decimalSeparator;
	
	/**
	 * Fields sharing the C543 prefix are all read from attributes[0] and written back together as
	 * the first inner array of getFormattedAttributes.
	 */
	public          String C543_DE7431  = null;
	public          String C543_DE1131  = null;
	public          String C543_DE3055  = null;
	public          String C543_DE7434  = null;
	public          String C543_DE7433  = null;
	public          String DE9419       = null;

	/**
	 * attributes is indexed first by segment position, then by component. A null attributes array,
	 * or a null inner array at a position that gets tested, throws NullPointerException from the
	 * length checks.
	 */
	public AGR(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		// The nested length tests keep every index within bounds for ragged input; a missing
		// position or component leaves its field null.
		if(attributes.length > 0 && attributes[0].length > 0) {
		  // Component 0 is mandatory within C543. If it is null while some other component of
		  // attributes[0] is non-empty, errorHandler is told; the default handler throws, leaving
		  // the later C543 fields and DE9419 null. A composite whose entries are all null or empty
		  // passes silently.
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C543_DE7431 = attributes[0][0]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "AGR", "C543.7431", attributes); }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C543_DE1131 = attributes[0][2]; }
		  if(attributes[0].length > 3 && attributes[0][3] != null) { C543_DE3055 = attributes[0][3]; }
		  if(attributes[0].length > 4 && attributes[0][4] != null) { C543_DE7434 = attributes[0][4]; }
		  // Component 1 is stored in C543_DE7433 rather than in declaration order.
		  // getFormattedAttributes puts DE7433 second again, so index 1 round-trips to index 1 and
		  // index 2 to C543_DE1131.
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C543_DE7433 = attributes[0][1]; }
		}
		if(attributes.length > 1 && attributes[1].length > 0 && attributes[1][0] != null) { DE9419 = attributes[1][0]; }
	} finally {
		// validate runs in finally, so it is called even when parsing threw. It is empty here, but
		// an exception it raised would replace the one already propagating.
		validate();
	}
	}

	/**
	 * Builds an empty AGR whose fields the caller sets before calling getFormattedAttributes;
	 * unlike the parsing constructor it never calls validate.
	 */
	public AGR(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Returns a new array in the positions the parsing constructor reads, with null for unset
	 * fields. For example, with only C543_DE7431 = "A" the result is {{"A", null, null, null,
	 * null}, {null}}.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C543_DE7431, C543_DE7433, C543_DE1131, C543_DE3055, C543_DE7434},
		{DE9419}
	};
	}

	/**
	 * The body is empty, but the parsing constructor still calls it after all assignments (or
	 * after a partial run when parsing threw), so any checks added here would run for every parsed
	 * AGR.
	 */
	public void validate() throws InvalidSegmentException {
	}

	/**
	 * Forwards this segment to the handler given at construction; if eh is null this throws
	 * NullPointerException.
	 */
	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "AGR";
	}

}

/**
 * Parses BGM from composite C002 at position 0, composite C106 at position 1 and single elements
 * at positions 2 and 3. No component is checked as mandatory, so any missing position just leaves
 * its fields null.
 */
public static class BGM implements EDI_Segment {
	/**
	 * BEGINNING OF MESSAGE
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C002_DE1001  = null;
	public          String C002_DE1131  = null;
	public          String C002_DE3055  = null;
	public          String C002_DE1000  = null;
	public          String C106_DE1004  = null;
	public          String C106_DE1056  = null;
	public          String C106_DE1060  = null;
	public          String DE1225       = null;
	public          String DE4343       = null;

	public BGM(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		// The outer test for each composite also rejects a zero-length inner array, so an empty
		// composite skips all of its assignments.
		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C002_DE1001 = attributes[0][0]; }
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C002_DE1131 = attributes[0][1]; }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C002_DE3055 = attributes[0][2]; }
		  if(attributes[0].length > 3 && attributes[0][3] != null) { C002_DE1000 = attributes[0][3]; }
		}
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C106_DE1004 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C106_DE1056 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C106_DE1060 = attributes[1][2]; }
		}
		// Single-element positions read only component 0; any further components in attributes[2]
		// or attributes[3] are not stored and so do not come back from getFormattedAttributes.
		if(attributes.length > 2 && attributes[2].length > 0 && attributes[2][0] != null) { DE1225 = attributes[2][0]; }
		if(attributes.length > 3 && attributes[3].length > 0 && attributes[3][0] != null) { DE4343 = attributes[3][0]; }
	} finally {
		validate();
	}
	}

	public BGM(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Always four inner arrays, of sizes 4, 3, 1 and 1, whatever the input held; unset entries are
	 * null.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C002_DE1001, C002_DE1131, C002_DE3055, C002_DE1000},
		{C106_DE1004, C106_DE1056, C106_DE1060},
		{DE1225},
		{DE4343}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "BGM";
	}

}

/**
 * Parses CAV, whose only position, composite C889 at index 0, is required. An attributes array
 * that is empty or has a zero-length first entry throws InvalidSegmentException before any field
 * is set.
 */
public static class CAV implements EDI_Segment {
	/**
	 * CHARACTERISTIC VALUE
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C889_DE7111  = null;
	public          String C889_DE1131  = null;
	public          String C889_DE3055  = null;
	public          String C889_DE7110  = null;
	/**
	 * Holds component 4, a second DE7110 in the same composite; the _2 suffix marks the later
	 * index, not a separate composite.
	 */
	public          String C889_DE7110_2 = null;

	public CAV(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		// Unlike AGR, a missing C889 is not tolerated: the else branch throws, and the finally
		// block still calls validate before the exception leaves the constructor.
		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C889_DE7111 = attributes[0][0]; }
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C889_DE1131 = attributes[0][1]; }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C889_DE3055 = attributes[0][2]; }
		  if(attributes[0].length > 3 && attributes[0][3] != null) { C889_DE7110 = attributes[0][3]; }
		  if(attributes[0].length > 4 && attributes[0][4] != null) { C889_DE7110_2 = attributes[0][4]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group C889 in segment CAV.");
	} finally {
		validate();
	}
	}

	public CAV(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Always one inner array of five entries; after parsing {{"a", "b"}} it returns {{"a", "b",
	 * null, null, null}}.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C889_DE7111, C889_DE1131, C889_DE3055, C889_DE7110, C889_DE7110_2}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "CAV";
	}

}

/**
 * Parses CCI from element DE7059 at position 0, composite C502 at position 1 and composite C240 at
 * position 2. Only C240 has a mandatory first component, and it is checked only when attributes[2]
 * exists and holds some non-empty value.
 */
public static class CCI implements EDI_Segment {
	/**
	 * CHARACTERISTIC/CLASS ID
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE7059       = null;
	public          String C502_DE6313  = null;
	public          String C502_DE6321  = null;
	public          String C502_DE6155  = null;
	public          String C502_DE6154  = null;
	public          String C240_DE7037  = null;
	public          String C240_DE1131  = null;
	public          String C240_DE3055  = null;
	public          String C240_DE7036  = null;
	public          String C240_DE7036_2 = null;

	public CCI(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE7059 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C502_DE6313 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C502_DE6321 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C502_DE6155 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C502_DE6154 = attributes[1][3]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  // If C240_DE7037 is absent while attributes[2] is, say, {null, "x"},
		  // errorHandler.mandatoryFieldMissing fires; the default handler throws before
		  // C240_DE1131 through C240_DE7036_2 are assigned.
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C240_DE7037 = attributes[2][0]; } else if(!isEmpty(attributes[2])) { errorHandler.mandatoryFieldMissing(parent, "CCI", "C240.7037", attributes); }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C240_DE1131 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C240_DE3055 = attributes[2][2]; }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C240_DE7036 = attributes[2][3]; }
		  if(attributes[2].length > 4 && attributes[2][4] != null) { C240_DE7036_2 = attributes[2][4]; }
		}
	} finally {
		validate();
	}
	}

	public CCI(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Position 0 becomes a one-element array even when unset, so the result always has three inner
	 * arrays, of sizes 1, 4 and 5.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE7059},
		{C502_DE6313, C502_DE6321, C502_DE6155, C502_DE6154},
		{C240_DE7037, C240_DE1131, C240_DE3055, C240_DE7036, C240_DE7036_2}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "CCI";
	}

}

/**
 * Parses COM, whose composite C076 at position 0 is required and whose two components are both
 * mandatory. A missing composite throws directly; a present composite with a null component
 * reports that component through errorHandler.
 */
public static class COM implements EDI_Segment {
	/**
	 * Communication contact
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C076_DE3148  = null;
	public          String C076_DE3155  = null;

	public COM(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0) {
		  // With the default handler a missing C076_DE3148 throws here, so C076_DE3155 is never
		  // examined.
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C076_DE3148 = attributes[0][0]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "COM", "C076.3148", attributes); }
		  // With {"x"} the length test fails and, because the composite is not blank, C076.3155 is
		  // reported. Each component has its own check, so a handler that returns normally is told
		  // about both when both are missing.
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C076_DE3155 = attributes[0][1]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "COM", "C076.3155", attributes); }
		} else
		  throw new InvalidSegmentException("Missing mandatory group C076 in segment COM.");
	} finally {
		validate();
	}
	}

	public COM(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C076_DE3148, C076_DE3155}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "COM";
	}

}

/**
 * Parses CTA from DE3139 at position 0 and composite C056 at position 1. Nothing is mandatory, so
 * this constructor never calls errorHandler and throws no InvalidSegmentException of its own.
 */
public static class CTA implements EDI_Segment {
	/**
	 * CONTACT INFORMATION
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE3139       = null;
	public          String C056_DE3413  = null;
	public          String C056_DE3412  = null;

	public CTA(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE3139 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C056_DE3413 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C056_DE3412 = attributes[1][1]; }
		}
	} finally {
		validate();
	}
	}

	public CTA(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Returns two inner arrays of sizes 1 and 2, matching the positions read by the parsing
	 * constructor.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE3139},
		{C056_DE3413, C056_DE3412}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "CTA";
	}

}

/**
 * Parses DTM, whose composite C507 at position 0 is required and has a mandatory first component,
 * and adds readers for the stored strings: a period number, a UTC offset in minutes and a Date.
 * These readers look only at the three C507 fields, so they behave the same on a parsed DTM and on
 * one filled in by hand.
 */
public static class DTM implements EDI_Segment {
	/**
	 * Date/time/period
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	/**
	 * Consulted only by isUTCDiff among the readers below.
	 */
	public          String C507_DE2005  = null;
	/**
	 * The value text read by getPeriode, getUTCDiff_Minutes and getDate.
	 */
	public          String C507_DE2380  = null;
	/**
	 * The code that selects how those readers interpret C507_DE2380.
	 */
	public          String C507_DE2379  = null;

	/**
	 * attributes[0] must exist and be non-empty or the constructor throws; positions after 0 are
	 * not read.
	 */
	public DTM(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C507_DE2005 = attributes[0][0]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "DTM", "C507.2005", attributes); }
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C507_DE2380 = attributes[0][1]; }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C507_DE2379 = attributes[0][2]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group C507 in segment DTM.");
	} finally {
		validate();
	}
	}

	public DTM(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * One inner array of three entries in the parse order, with null for any unset component.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C507_DE2005, C507_DE2380, C507_DE2379}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

public String getName() {
	return "DTM";
}

/**
 * True only when C507_DE2379 equals "806"; the null test comes first, so a missing code gives
 * false rather than an exception.
 */
public boolean isPeriode() {
	return C507_DE2379!=null && C507_DE2379.equals("806");
}

/**
 * Returns -1 when isPeriode is false, otherwise C507_DE2380 as an int, e.g. "12" gives 12. A null
 * or non-numeric value makes Integer.parseInt throw NumberFormatException, which is not caught
 * here.
 */
public int getPeriode() {
	if(!isPeriode()) return -1;
	
	return Integer.parseInt(C507_DE2380);
}

/**
 * Requires both codes, C507_DE2005 equal to "735" and C507_DE2379 equal to "406"; either being
 * null gives false.
 */
public boolean isUTCDiff() {
	return C507_DE2005!=null && C507_DE2005.equals("735") && C507_DE2379!=null && C507_DE2379.equals("406");
}

/**
 * Converts a five-character ZHHMM offset to signed minutes. Calling it when isUTCDiff is false
 * throws RuntimeException, so callers test isUTCDiff first.
 */
public int getUTCDiff_Minutes() {
	if(!isUTCDiff()) throw new RuntimeException("DTM is no UTC-Diff");
	
	// -- Date must be in format ZHHMM
	try {
		// Any malformed input, including null or a length other than 5, is routed through a plain
		// Exception into the single catch below, which rethrows it as a RuntimeException naming
		// the value.
		if(C507_DE2380 == null || C507_DE2380.length()!=5) throw new Exception();
		
		int sign = 0;
		// Only an explicit '+' or '-' is accepted as the first character; "01030", with no sign,
		// fails here.
		switch(C507_DE2380.charAt(0)) {
		case '+': sign = 1;  break;
		case '-': sign = -1; break;
		default : throw new Exception();
		}
		
		// Hours are characters 1-2 and minutes 3-4: "+0130" gives h = 1, m = 30 and 1 * (30 + 60)
		// = 90, while "-0500" gives -1 * (0 + 300) = -300. Minutes are not range-checked, so
		// "+0075" yields 75.
		int h = Integer.parseInt(C507_DE2380.substring(1, 3));
		int m = Integer.parseInt(C507_DE2380.substring(3));
		
		return sign * (m+h*60);
	} catch(Exception e) {
		throw new RuntimeException("Invalid Date Format ('"+C507_DE2380+"'), must be ZHHMM");
	}
}

/**
 * One static instance per pattern, shared by all DTM objects and threads. df102 keeps the time
 * zone SynchronizedDateFormat starts with, since the static block below changes only df203 and
 * df303.
 */
final static DateFormat df102 = new SynchronizedDateFormat("yyyyMMdd");
/**
 * df203 and df303 use the same pattern and differ only in time zone: df203 reads local times in
 * ElementUtility.timeZone, and df303 reads the digits as GMT so getDate can apply the explicit
 * offset itself.
 */
final static DateFormat df203 = new SynchronizedDateFormat("yyyyMMddHHmm");
final static DateFormat df303 = new SynchronizedDateFormat("yyyyMMddHHmm");

static {
	// Runs once when DTM is initialized, so the zones are set before any getDate call can use
	// these formats.
	df203.setTimeZone(ElementUtility.timeZone);
	df303.setTimeZone(TimeZone.getTimeZone("GMT"));
}

/**
 * Static one-shot flags: after the first bad-length warning for a format, no DTM in the process
 * warns about that format again, since nothing shown sets them back to true.
 */
static boolean warningDateLength102 = true;
static boolean warningDateLength203 = true;
static boolean warningDateLength303 = true;

/**
 * Recognizes codes "203" and "303"; getDate also handles "102", which this method does not report.
 */
public boolean isDate() {
	return C507_DE2379!=null && (C507_DE2379.equals("203") || C507_DE2379.equals("303"));
}

/**
 * Picks a parser by the code in C507_DE2379 and applies it to C507_DE2380. A null value or code,
 * an unknown code, or any parse failure yields null, and failures are reported to eh.error when eh
 * is set.
 */
public Date getDate() {
	if(C507_DE2380==null) return null;
	
	try {
		if(C507_DE2379 == null) return null;
				
		else if(C507_DE2379.equals("102")) {
			// -- Date must be in format YYYYMMDD, longer values are truncated
			if(C507_DE2380.length() != 8) {
				// For code 102, any length other than 8 warns once. Longer values are cut to eight
				// characters, e.g. "2015010112" becomes "20150101"; shorter ones go to df102
				// unchanged and, if they fail to parse, end in the outer catch.
				if(warningDateLength102) {
					eh.warning("Date '" + C507_DE2380 + "' has invalid format (C507.2379 is " + C507_DE2379 + ") - must be yyyyMMdd - further warnings suppressed.", null);
					warningDateLength102 = false;
				}
				if(C507_DE2380.length() > 8) return df102.parse(C507_DE2380.substring(0, 8));
			}
			return df102.parse(C507_DE2380);
		}
		
		else if(C507_DE2379.equals("203")) {
			// -- Date must be in format YYYYMMDDhhmm, longer values are truncated
			if(C507_DE2380.length() != 12) {
				// The same rule for code 203 with twelve characters: "20150101120030" is parsed as
				// "201501011200" in df203's zone.
				if(warningDateLength203) {
					eh.warning("Date '" + C507_DE2380 + "' has invalid format (C507.2379 is " + C507_DE2379 + ") - must be yyyyMMddHHmm - further warnings suppressed.", null);
					warningDateLength203 = false;
				}
				if(C507_DE2380.length() > 12) return df203.parse(C507_DE2380.substring(0, 12));
			}
			return df203.parse(C507_DE2380);
		}
		
		else if(C507_DE2379.equals("303")) {
			// -- Date must be in format YYYYMMDDHHmmZZZ
			if(warningDateLength303 && (C507_DE2380.length()<14 || C507_DE2380.length()>15)) {
				eh.warning("Date '" + C507_DE2380 + "' has invalid format (C507.2379 is " + C507_DE2379 + ") - must be yyyyMMddHHmmZZZ - further warnings suppressed.", null);
				warningDateLength303 = false;
			}

			// Parsing comes before the length test, so a value df303 cannot parse ends in the
			// outer catch with an error report, while a parseable value of at most 12 characters
			// returns null without one.
			Date tmpDate = df303.parse(C507_DE2380);
			
			// -- Without a timezone part (length <=12) no date is returned
			if(C507_DE2380.length() <=12) return null;
			
			// -- parse Timezone (offset in hours)
			try {
				// Character 12 is the sign and the rest, trimmed, the offset in whole hours.
				// "201501011200+01", read as 12:00 GMT, becomes 12:00 - 1 h = 11:00 GMT. With no
				// sign, sgn stays 0 and the next line jumps to the fallback.
				int sgn = C507_DE2380.charAt(12)=='+'?+1:(C507_DE2380.charAt(12)=='-'?-1:0);
				if(sgn == 0) throw new Exception();
				int offset = Integer.parseInt(C507_DE2380.substring(13).trim());
				// getTime() is in milliseconds, so the hour offset is scaled by 3,600,000 and
				// subtracted: a '+' offset moves the instant earlier, a '-' offset later.
				return new Date(tmpDate.getTime() - sgn*offset*3600000);
			} catch(Exception e) {
				// A bad sign or a non-numeric zone part lands here. The digits are reread by
				// df203, so they count as local time in ElementUtility.timeZone rather than GMT;
				// if that parse also fails, the outer catch returns null.
				eh.debug("Error evaluating Timezone in DTM " + C507_DE2380 + " - assuming default 'Europe/Berlin'", 8);
				return df203.parse(C507_DE2380);
			}
		}
		
		else return null;
	} catch(Exception e) {
		// Catches ParseException and runtime exceptions alike, reports them when an event handler
		// was given, and returns null in every failure case.
		if(eh != null) eh.error(null, e);
		return null;
	}
}

}

/**
 * Parses ERC from composite C901 at position 0 only. The composite is optional, but when any of
 * its components is non-empty its first one is mandatory.
 */
public static class ERC implements EDI_Segment {
	/**
	 * Application error information
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C901_DE9321  = null;
	public          String C901_DE1131  = null;
	public          String C901_DE3055  = null;

	public ERC(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C901_DE9321 = attributes[0][0]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "ERC", "C901.9321", attributes); }
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C901_DE1131 = attributes[0][1]; }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C901_DE3055 = attributes[0][2]; }
		}
	} finally {
		validate();
	}
	}

	public ERC(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * One inner array of three entries; an ERC built with the second constructor returns {{null,
	 * null, null}} until fields are set.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C901_DE9321, C901_DE1131, C901_DE3055}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "ERC";
	}

}

/**
 * Parses FII from DE3035 at position 0, composite C078 at position 1, composite C088 at position 2
 * and DE3207 at position 3. No check is mandatory, so each field is independently optional.
 */
public static class FII implements EDI_Segment {
	/**
	 * Financial Institution Information
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE3035       = null;
	public          String C078_DE3194  = null;
	public          String C078_DE3192  = null;
	/**
	 * Component 2 of C078, a repeat of DE3192; getFormattedAttributes puts it back at index 2.
	 */
	public          String C078_DE3192_2 = null;
	public          String C078_DE6345  = null;
	public          String C088_DE3433  = null;
	public          String C088_DE1131  = null;
	public          String C088_DE3055  = null;
	public          String C088_DE3434  = null;
	/**
	 * C088 repeats DE1131 and DE3055 at indexes 4 and 5, after DE3434 at 3; the _2 fields keep
	 * this second pair apart from the first pair at indexes 1 and 2.
	 */
	public          String C088_DE1131_2 = null;
	public          String C088_DE3055_2 = null;
	public          String C088_DE3432  = null;
	public          String C088_DE3436  = null;
	public          String DE3207       = null;

	public FII(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE3035 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C078_DE3194 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C078_DE3192 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C078_DE3192_2 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C078_DE6345 = attributes[1][3]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C088_DE3433 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C088_DE1131 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C088_DE3055 = attributes[2][2]; }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C088_DE3434 = attributes[2][3]; }
		  if(attributes[2].length > 4 && attributes[2][4] != null) { C088_DE1131_2 = attributes[2][4]; }
		  if(attributes[2].length > 5 && attributes[2][5] != null) { C088_DE3055_2 = attributes[2][5]; }
		  if(attributes[2].length > 6 && attributes[2][6] != null) { C088_DE3432 = attributes[2][6]; }
		  if(attributes[2].length > 7 && attributes[2][7] != null) { C088_DE3436 = attributes[2][7]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0 && attributes[3][0] != null) { DE3207 = attributes[3][0]; }
	} finally {
		validate();
	}
	}

	public FII(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Returns inner arrays of sizes 1, 4, 8 and 1, so C088 always comes back with eight entries
	 * even when fewer were parsed.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE3035},
		{C078_DE3194, C078_DE3192, C078_DE3192_2, C078_DE6345},
		{C088_DE3433, C088_DE1131, C088_DE3055, C088_DE3434, C088_DE1131_2, C088_DE3055_2, C088_DE3432, C088_DE3436},
		{DE3207}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "FII";
	}

}

/**
 * Parses FTX across six positions; composites C107 at position 2 and C108 at position 3 are the
 * multi-component ones, and C108 needs its first text component whenever any of its five is
 * non-empty.
 */
public static class FTX implements EDI_Segment {
	/**
	 * FREE TEXT
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE4451       = null;
	public          String DE4453       = null;
	public          String C107_DE4441  = null;
	public          String C107_DE1131  = null;
	public          String C107_DE3055  = null;
	public          String C108_DE4440  = null;
	public          String C108_DE4440_2 = null;
	public          String C108_DE4440_3 = null;
	public          String C108_DE4440_4 = null;
	public          String C108_DE4440_5 = null;
	public          String DE3453       = null;
	public          String DE4447       = null;

	public FTX(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE4451 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0 && attributes[1][0] != null) { DE4453 = attributes[1][0]; }
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C107_DE4441 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C107_DE1131 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C107_DE3055 = attributes[2][2]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0) {
		  // C108 holds up to five DE4440 components, stored in C108_DE4440 through C108_DE4440_5;
		  // a sixth component in attributes[3] is not read and does not appear in
		  // getFormattedAttributes.
		  if(attributes[3].length > 0 && attributes[3][0] != null) { C108_DE4440 = attributes[3][0]; } else if(!isEmpty(attributes[3])) { errorHandler.mandatoryFieldMissing(parent, "FTX", "C108.4440", attributes); }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { C108_DE4440_2 = attributes[3][1]; }
		  if(attributes[3].length > 2 && attributes[3][2] != null) { C108_DE4440_3 = attributes[3][2]; }
		  if(attributes[3].length > 3 && attributes[3][3] != null) { C108_DE4440_4 = attributes[3][3]; }
		  if(attributes[3].length > 4 && attributes[3][4] != null) { C108_DE4440_5 = attributes[3][4]; }
		}
		if(attributes.length > 4 && attributes[4].length > 0 && attributes[4][0] != null) { DE3453 = attributes[4][0]; }
		if(attributes.length > 5 && attributes[5].length > 0 && attributes[5][0] != null) { DE4447 = attributes[5][0]; }
	} finally {
		validate();
	}
	}

	public FTX(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Six inner arrays in parse order; the single-element positions each come back as a one-entry
	 * array.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE4451},
		{DE4453},
		{C107_DE4441, C107_DE1131, C107_DE3055},
		{C108_DE4440, C108_DE4440_2, C108_DE4440_3, C108_DE4440_4, C108_DE4440_5},
		{DE3453},
		{DE4447}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "FTX";
	}

}

/**
 * Parses IDE across seven positions, with mandatory first components in composites C206 (position
 * 1) and C240 (position 6). DE1222 at position 4 is the only element converted to a dot decimal.
 */
public static class IDE implements EDI_Segment {
	/**
	 * IDENTITY
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE7495       = null;
	public          String C206_DE7402  = null;
	public          String C206_DE7405  = null;
	public          String C206_DE4405  = null;
	public          String C082_DE3039  = null;
	public          String C082_DE1131  = null;
	public          String C082_DE3055  = null;
	/**
	 * Distinct from C206_DE4405: this one comes from position 3, the other from component 2 of
	 * position 1.
	 */
	public          String DE4405       = null;
	public          String DE1222       = null;
	public          String C778_DE7164  = null;
	public          String C778_DE1050  = null;
	public          String C240_DE7037  = null;
	public          String C240_DE1131  = null;
	public          String C240_DE3055  = null;
	public          String C240_DE7036  = null;
	public          String C240_DE7036_2 = null;

	public IDE(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE7495 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C206_DE7402 = attributes[1][0]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "IDE", "C206.7402", attributes); }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C206_DE7405 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C206_DE4405 = attributes[1][2]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C082_DE3039 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C082_DE1131 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C082_DE3055 = attributes[2][2]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0 && attributes[3][0] != null) { DE4405 = attributes[3][0]; }
		// Every occurrence of decimalSeparator is replaced, not just the first: with ',' as
		// separator "1,5" becomes "1.5". If the separator is already '.', the value is unchanged.
		if(attributes.length > 4 && attributes[4].length > 0 && attributes[4][0] != null) { DE1222 = attributes[4][0].replace(decimalSeparator, '.'); }
		if(attributes.length > 5 && attributes[5].length > 0) {
		  if(attributes[5].length > 0 && attributes[5][0] != null) { C778_DE7164 = attributes[5][0]; }
		  if(attributes[5].length > 1 && attributes[5][1] != null) { C778_DE1050 = attributes[5][1]; }
		}
		if(attributes.length > 6 && attributes[6].length > 0) {
		  if(attributes[6].length > 0 && attributes[6][0] != null) { C240_DE7037 = attributes[6][0]; } else if(!isEmpty(attributes[6])) { errorHandler.mandatoryFieldMissing(parent, "IDE", "C240.7037", attributes); }
		  if(attributes[6].length > 1 && attributes[6][1] != null) { C240_DE1131 = attributes[6][1]; }
		  if(attributes[6].length > 2 && attributes[6][2] != null) { C240_DE3055 = attributes[6][2]; }
		  if(attributes[6].length > 3 && attributes[6][3] != null) { C240_DE7036 = attributes[6][3]; }
		  if(attributes[6].length > 4 && attributes[6][4] != null) { C240_DE7036_2 = attributes[6][4]; }
		}
	} finally {
		validate();
	}
	}

	public IDE(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Seven inner arrays in parse order; DE1222 is written in its converted dot form, not the
	 * original text.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE7495},
		{C206_DE7402, C206_DE7405, C206_DE4405},
		{C082_DE3039, C082_DE1131, C082_DE3055},
		{DE4405},
		{DE1222},
		{C778_DE7164, C778_DE1050},
		{C240_DE7037, C240_DE1131, C240_DE3055, C240_DE7036, C240_DE7036_2}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "IDE";
	}

}

/**
 * Parses IMD from DE7077 at position 0, composite C272 at position 1, composite C273 at position 2
 * and DE7383 at position 3; nothing is mandatory or converted.
 */
public static class IMD implements EDI_Segment {
	/**
	 * Item description
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE7077       = null;
	public          String C272_DE7081  = null;
	public          String C272_DE1131  = null;
	public          String C272_DE3055  = null;
	public          String C273_DE7009  = null;
	public          String C273_DE1131  = null;
	public          String C273_DE3055  = null;
	public          String C273_DE7008  = null;
	/**
	 * C273 has two DE7008 components, at indexes 3 and 4, followed by C273_DE3453 at index 5; all
	 * six are written back in that order.
	 */
	public          String C273_DE7008_2 = null;
	public          String C273_DE3453  = null;
	public          String DE7383       = null;

	public IMD(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE7077 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C272_DE7081 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C272_DE1131 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C272_DE3055 = attributes[1][2]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C273_DE7009 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C273_DE1131 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C273_DE3055 = attributes[2][2]; }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C273_DE7008 = attributes[2][3]; }
		  if(attributes[2].length > 4 && attributes[2][4] != null) { C273_DE7008_2 = attributes[2][4]; }
		  if(attributes[2].length > 5 && attributes[2][5] != null) { C273_DE3453 = attributes[2][5]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0 && attributes[3][0] != null) { DE7383 = attributes[3][0]; }
	} finally {
		validate();
	}
	}

	public IMD(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE7077},
		{C272_DE7081, C272_DE1131, C272_DE3055},
		{C273_DE7009, C273_DE1131, C273_DE3055, C273_DE7008, C273_DE7008_2, C273_DE3453},
		{DE7383}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "IMD";
	}

}

/**
 * Parses INP from composites C849, C522 and C850 at positions 0 to 2 and DE1229 at position 3;
 * only C522 has a mandatory first component.
 */
public static class INP implements EDI_Segment {
	/**
	 * PARTIES AND INSTRUCTION
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C849_DE3301  = null;
	public          String C849_DE3285  = null;
	public          String C522_DE4403  = null;
	public          String C522_DE4401  = null;
	public          String C522_DE1131  = null;
	public          String C522_DE3055  = null;
	public          String C522_DE4400  = null;
	public          String C850_DE4405  = null;
	public          String C850_DE3036  = null;
	public          String DE1229       = null;

	public INP(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C849_DE3301 = attributes[0][0]; }
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C849_DE3285 = attributes[0][1]; }
		}
		if(attributes.length > 1 && attributes[1].length > 0) {
		  // If C522_DE4403 is missing while another C522 component is non-empty, the default
		  // handler throws, leaving C850 and DE1229 unset too.
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C522_DE4403 = attributes[1][0]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "INP", "C522.4403", attributes); }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C522_DE4401 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C522_DE1131 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C522_DE3055 = attributes[1][3]; }
		  if(attributes[1].length > 4 && attributes[1][4] != null) { C522_DE4400 = attributes[1][4]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C850_DE4405 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C850_DE3036 = attributes[2][1]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0 && attributes[3][0] != null) { DE1229 = attributes[3][0]; }
	} finally {
		validate();
	}
	}

	public INP(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C849_DE3301, C849_DE3285},
		{C522_DE4403, C522_DE4401, C522_DE1131, C522_DE3055, C522_DE4400},
		{C850_DE4405, C850_DE3036},
		{DE1229}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "INP";
	}

}

/**
 * Parses LIN; the two numeric elements DE1082 (position 0) and DE1222 (position 4) get
 * decimalSeparator turned into '.'. C829_DE1082, component 1 of position 3, is stored without that
 * conversion.
 */
public static class LIN implements EDI_Segment {
	/**
	 * LINE ITEM
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE1082       = null;
	public          String DE1229       = null;
	public          String C212_DE7140  = null;
	public          String C212_DE7143  = null;
	public          String C212_DE1131  = null;
	public          String C212_DE3055  = null;
	public          String C829_DE5495  = null;
	public          String C829_DE1082  = null;
	public          String DE1222       = null;
	public          String DE7083       = null;

	public LIN(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		// With separator ',' the value "10,0" is stored as "10.0", and getFormattedAttributes
		// writes "10.0" back, not the original text.
		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE1082 = attributes[0][0].replace(decimalSeparator, '.'); }
		if(attributes.length > 1 && attributes[1].length > 0 && attributes[1][0] != null) { DE1229 = attributes[1][0]; }
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C212_DE7140 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C212_DE7143 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C212_DE1131 = attributes[2][2]; }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C212_DE3055 = attributes[2][3]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0) {
		  if(attributes[3].length > 0 && attributes[3][0] != null) { C829_DE5495 = attributes[3][0]; }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { C829_DE1082 = attributes[3][1]; }
		}
		if(attributes.length > 4 && attributes[4].length > 0 && attributes[4][0] != null) { DE1222 = attributes[4][0].replace(decimalSeparator, '.'); }
		if(attributes.length > 5 && attributes[5].length > 0 && attributes[5][0] != null) { DE7083 = attributes[5][0]; }
	} finally {
		validate();
	}
	}

	public LIN(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE1082},
		{DE1229},
		{C212_DE7140, C212_DE7143, C212_DE1131, C212_DE3055},
		{C829_DE5495, C829_DE1082},
		{DE1222},
		{DE7083}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "LIN";
	}

}

/**
 * Parses LOC from DE3227 at position 0, composites C517, C519 and C553 at positions 1 to 3 (each
 * with four components in the same shape) and DE5479 at position 4. Nothing is mandatory or
 * converted.
 */
public static class LOC implements EDI_Segment {
	/**
	 * PLACE/LOCATION IDENTIFICATION
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE3227       = null;
	public          String C517_DE3225  = null;
	public          String C517_DE1131  = null;
	public          String C517_DE3055  = null;
	public          String C517_DE3224  = null;
	public          String C519_DE3223  = null;
	public          String C519_DE1131  = null;
	public          String C519_DE3055  = null;
	public          String C519_DE3222  = null;
	public          String C553_DE3233  = null;
	public          String C553_DE1131  = null;
	public          String C553_DE3055  = null;
	public          String C553_DE3232  = null;
	public          String DE5479       = null;

	public LOC(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE3227 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C517_DE3225 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C517_DE1131 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C517_DE3055 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C517_DE3224 = attributes[1][3]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C519_DE3223 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C519_DE1131 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C519_DE3055 = attributes[2][2]; }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C519_DE3222 = attributes[2][3]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0) {
		  if(attributes[3].length > 0 && attributes[3][0] != null) { C553_DE3233 = attributes[3][0]; }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { C553_DE1131 = attributes[3][1]; }
		  if(attributes[3].length > 2 && attributes[3][2] != null) { C553_DE3055 = attributes[3][2]; }
		  if(attributes[3].length > 3 && attributes[3][3] != null) { C553_DE3232 = attributes[3][3]; }
		}
		if(attributes.length > 4 && attributes[4].length > 0 && attributes[4][0] != null) { DE5479 = attributes[4][0]; }
	} finally {
		validate();
	}
	}

	public LOC(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Five inner arrays, of sizes 1, 4, 4, 4 and 1, mirroring the positions read by the
	 * constructor.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE3227},
		{C517_DE3225, C517_DE1131, C517_DE3055, C517_DE3224},
		{C519_DE3223, C519_DE1131, C519_DE3055, C519_DE3222},
		{C553_DE3233, C553_DE1131, C553_DE3055, C553_DE3232},
		{DE5479}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "LOC";
	}

}

/**
 * Parses MEA; in composite C174 at position 2 the first component is mandatory, and the other four
 * are numeric and get decimalSeparator turned into '.'.
 */
public static class MEA implements EDI_Segment {
	/**
	 * MEASUREMENTS
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE6311       = null;
	public          String C502_DE6313  = null;
	public          String C502_DE6321  = null;
	public          String C502_DE6155  = null;
	public          String C502_DE6154  = null;
	public          String C174_DE6411  = null;
	public          String C174_DE6314  = null;
	public          String C174_DE6162  = null;
	public          String C174_DE6152  = null;
	public          String C174_DE6432  = null;
	public          String DE7383       = null;

	public MEA(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE6311 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C502_DE6313 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C502_DE6321 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C502_DE6155 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C502_DE6154 = attributes[1][3]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C174_DE6411 = attributes[2][0]; } else if(!isEmpty(attributes[2])) { errorHandler.mandatoryFieldMissing(parent, "MEA", "C174.6411", attributes); }
		  // Each of the four numbers is converted separately, so with ',' as separator "2,5" and
		  // "3,75" become "2.5" and "3.75"; C174_DE6411 is stored as read.
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C174_DE6314 = attributes[2][1].replace(decimalSeparator, '.'); }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C174_DE6162 = attributes[2][2].replace(decimalSeparator, '.'); }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C174_DE6152 = attributes[2][3].replace(decimalSeparator, '.'); }
		  if(attributes[2].length > 4 && attributes[2][4] != null) { C174_DE6432 = attributes[2][4].replace(decimalSeparator, '.'); }
		}
		if(attributes.length > 3 && attributes[3].length > 0 && attributes[3][0] != null) { DE7383 = attributes[3][0]; }
	} finally {
		validate();
	}
	}

	public MEA(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE6311},
		{C502_DE6313, C502_DE6321, C502_DE6155, C502_DE6154},
		{C174_DE6411, C174_DE6314, C174_DE6162, C174_DE6152, C174_DE6432},
		{DE7383}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "MEA";
	}

}

/**
 * Parses MOA, whose composite C516 at position 0 is required and whose first component is
 * mandatory. None of its five components goes through decimal conversion, so they keep the
 * incoming separator.
 */
public static class MOA implements EDI_Segment {
	/**
	 * MONETARY AMOUNT
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C516_DE5025  = null;
	public          String C516_DE5005  = null;
	public          String C516_DE6345  = null;
	public          String C516_DE6343  = null;
	public          String C516_DE4405  = null;

	public MOA(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C516_DE5025 = attributes[0][0]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "MOA", "C516.5025", attributes); }
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C516_DE5005 = attributes[0][1]; }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C516_DE6345 = attributes[0][2]; }
		  if(attributes[0].length > 3 && attributes[0][3] != null) { C516_DE6343 = attributes[0][3]; }
		  if(attributes[0].length > 4 && attributes[0][4] != null) { C516_DE4405 = attributes[0][4]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group C516 in segment MOA.");
	} finally {
		validate();
	}
	}

	public MOA(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * One inner array of five entries; values come back exactly as parsed, with no separator
	 * conversion.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C516_DE5025, C516_DE5005, C516_DE6345, C516_DE6343, C516_DE4405}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "MOA";
	}

}

/**
 * Parses NAD over nine positions. Composites C082, C058, C080 and C059 at positions 1 to 4 each
 * have a mandatory first component checked through errorHandler, and the single elements at
 * positions 5 to 8 are optional.
 */
public static class NAD implements EDI_Segment {
	/**
	 * Name and address
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE3035       = null;
	public          String C082_DE3039  = null;
	public          String C082_DE1131  = null;
	public          String C082_DE3055  = null;
	/**
	 * C058_DE3124 through C058_DE3124_5 hold five components of the same element in one composite,
	 * at indexes 0 to 4.
	 */
	public          String C058_DE3124  = null;
	public          String C058_DE3124_2 = null;
	public          String C058_DE3124_3 = null;
	public          String C058_DE3124_4 = null;
	public          String C058_DE3124_5 = null;
	public          String C080_DE3036  = null;
	public          String C080_DE3036_2 = null;
	public          String C080_DE3036_3 = null;
	public          String C080_DE3036_4 = null;
	public          String C080_DE3036_5 = null;
	/**
	 * The sixth component of C080, at index 5, after five DE3036 components.
	 */
	public          String C080_DE3045  = null;
	public          String C059_DE3042  = null;
	public          String C059_DE3042_2 = null;
	public          String C059_DE3042_3 = null;
	public          String C059_DE3042_4 = null;
	public          String DE3164       = null;
	public          String DE3229       = null;
	public          String DE3251       = null;
	public          String DE3207       = null;

	public NAD(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		// Position 0 is optional; the mandatory checks below apply only inside each composite that
		// is present and not blank.
		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE3035 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C082_DE3039 = attributes[1][0]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "NAD", "C082.3039", attributes); }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C082_DE1131 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C082_DE3055 = attributes[1][2]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C058_DE3124 = attributes[2][0]; } else if(!isEmpty(attributes[2])) { errorHandler.mandatoryFieldMissing(parent, "NAD", "C058.3124", attributes); }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C058_DE3124_2 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C058_DE3124_3 = attributes[2][2]; }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C058_DE3124_4 = attributes[2][3]; }
		  if(attributes[2].length > 4 && attributes[2][4] != null) { C058_DE3124_5 = attributes[2][4]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0) {
		  if(attributes[3].length > 0 && attributes[3][0] != null) { C080_DE3036 = attributes[3][0]; } else if(!isEmpty(attributes[3])) { errorHandler.mandatoryFieldMissing(parent, "NAD", "C080.3036", attributes); }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { C080_DE3036_2 = attributes[3][1]; }
		  if(attributes[3].length > 2 && attributes[3][2] != null) { C080_DE3036_3 = attributes[3][2]; }
		  if(attributes[3].length > 3 && attributes[3][3] != null) { C080_DE3036_4 = attributes[3][3]; }
		  if(attributes[3].length > 4 && attributes[3][4] != null) { C080_DE3036_5 = attributes[3][4]; }
		  if(attributes[3].length > 5 && attributes[3][5] != null) { C080_DE3045 = attributes[3][5]; }
		}
		if(attributes.length > 4 && attributes[4].length > 0) {
		  if(attributes[4].length > 0 && attributes[4][0] != null) { C059_DE3042 = attributes[4][0]; } else if(!isEmpty(attributes[4])) { errorHandler.mandatoryFieldMissing(parent, "NAD", "C059.3042", attributes); }
		  if(attributes[4].length > 1 && attributes[4][1] != null) { C059_DE3042_2 = attributes[4][1]; }
		  if(attributes[4].length > 2 && attributes[4][2] != null) { C059_DE3042_3 = attributes[4][2]; }
		  if(attributes[4].length > 3 && attributes[4][3] != null) { C059_DE3042_4 = attributes[4][3]; }
		}
		if(attributes.length > 5 && attributes[5].length > 0 && attributes[5][0] != null) { DE3164 = attributes[5][0]; }
		if(attributes.length > 6 && attributes[6].length > 0 && attributes[6][0] != null) { DE3229 = attributes[6][0]; }
		if(attributes.length > 7 && attributes[7].length > 0 && attributes[7][0] != null) { DE3251 = attributes[7][0]; }
		if(attributes.length > 8 && attributes[8].length > 0 && attributes[8][0] != null) { DE3207 = attributes[8][0]; }
	} finally {
		validate();
	}
	}

	public NAD(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Nine inner arrays of sizes 1, 3, 5, 6, 4, 1, 1, 1 and 1; unset composites come back as
	 * arrays of nulls, not as omitted entries.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE3035},
		{C082_DE3039, C082_DE1131, C082_DE3055},
		{C058_DE3124, C058_DE3124_2, C058_DE3124_3, C058_DE3124_4, C058_DE3124_5},
		{C080_DE3036, C080_DE3036_2, C080_DE3036_3, C080_DE3036_4, C080_DE3036_5, C080_DE3045},
		{C059_DE3042, C059_DE3042_2, C059_DE3042_3, C059_DE3042_4},
		{DE3164},
		{DE3229},
		{DE3251},
		{DE3207}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "NAD";
	}

}

/**
 * Parses PIA from DE4347 at position 0 and up to five occurrences of composite C212 at positions 1
 * to 5, each read into its own field set with the same four-component layout. Nothing is
 * mandatory.
 */
public static class PIA implements EDI_Segment {
	/**
	 * ADDITIONAL PRODUCT ID
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE4347       = null;
	public          String C212_DE7140  = null;
	public          String C212_DE7143  = null;
	public          String C212_DE1131  = null;
	public          String C212_DE3055  = null;
	/**
	 * The C212_2 through C212_5 prefixes follow the position: position 2 fills C212_2_ fields, up
	 * to position 5 for C212_5_; positions 6 and later are not read.
	 */
	public          String C212_2_DE7140 = null;
	public          String C212_2_DE7143 = null;
	public          String C212_2_DE1131 = null;
	public          String C212_2_DE3055 = null;
	public          String C212_3_DE7140 = null;
	public          String C212_3_DE7143 = null;
	public          String C212_3_DE1131 = null;
	public          String C212_3_DE3055 = null;
	public          String C212_4_DE7140 = null;
	public          String C212_4_DE7143 = null;
	public          String C212_4_DE1131 = null;
	public          String C212_4_DE3055 = null;
	public          String C212_5_DE7140 = null;
	public          String C212_5_DE7143 = null;
	public          String C212_5_DE1131 = null;
	public          String C212_5_DE3055 = null;

	public PIA(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE4347 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C212_DE7140 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C212_DE7143 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C212_DE1131 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C212_DE3055 = attributes[1][3]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C212_2_DE7140 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C212_2_DE7143 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C212_2_DE1131 = attributes[2][2]; }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C212_2_DE3055 = attributes[2][3]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0) {
		  if(attributes[3].length > 0 && attributes[3][0] != null) { C212_3_DE7140 = attributes[3][0]; }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { C212_3_DE7143 = attributes[3][1]; }
		  if(attributes[3].length > 2 && attributes[3][2] != null) { C212_3_DE1131 = attributes[3][2]; }
		  if(attributes[3].length > 3 && attributes[3][3] != null) { C212_3_DE3055 = attributes[3][3]; }
		}
		if(attributes.length > 4 && attributes[4].length > 0) {
		  if(attributes[4].length > 0 && attributes[4][0] != null) { C212_4_DE7140 = attributes[4][0]; }
		  if(attributes[4].length > 1 && attributes[4][1] != null) { C212_4_DE7143 = attributes[4][1]; }
		  if(attributes[4].length > 2 && attributes[4][2] != null) { C212_4_DE1131 = attributes[4][2]; }
		  if(attributes[4].length > 3 && attributes[4][3] != null) { C212_4_DE3055 = attributes[4][3]; }
		}
		if(attributes.length > 5 && attributes[5].length > 0) {
		  if(attributes[5].length > 0 && attributes[5][0] != null) { C212_5_DE7140 = attributes[5][0]; }
		  if(attributes[5].length > 1 && attributes[5][1] != null) { C212_5_DE7143 = attributes[5][1]; }
		  if(attributes[5].length > 2 && attributes[5][2] != null) { C212_5_DE1131 = attributes[5][2]; }
		  if(attributes[5].length > 3 && attributes[5][3] != null) { C212_5_DE3055 = attributes[5][3]; }
		}
	} finally {
		validate();
	}
	}

	public PIA(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Always six inner arrays, so all five C212 occurrences are emitted even when only the first
	 * was parsed.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE4347},
		{C212_DE7140, C212_DE7143, C212_DE1131, C212_DE3055},
		{C212_2_DE7140, C212_2_DE7143, C212_2_DE1131, C212_2_DE3055},
		{C212_3_DE7140, C212_3_DE7143, C212_3_DE1131, C212_3_DE3055},
		{C212_4_DE7140, C212_4_DE7143, C212_4_DE1131, C212_4_DE3055},
		{C212_5_DE7140, C212_5_DE7143, C212_5_DE1131, C212_5_DE3055}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "PIA";
	}

}

/**
 * Parses QTY, whose composite C186 at position 0 is required. Its first component and its second,
 * numeric component are both mandatory, and the numeric one is converted to a dot decimal.
 */
public static class QTY implements EDI_Segment {
	/**
	 * QUANTITY
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C186_DE6063  = null;
	public          String C186_DE6060  = null;
	public          String C186_DE6411  = null;

	public QTY(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C186_DE6063 = attributes[0][0]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "QTY", "C186.6063", attributes); }
		  // With separator ',' and attributes {{"x", "12,5"}}, C186_DE6060 becomes "12.5". With
		  // {{"x"}} the length test fails and, the composite not being blank, C186.6060 is
		  // reported missing.
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C186_DE6060 = attributes[0][1].replace(decimalSeparator, '.'); } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "QTY", "C186.6060", attributes); }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C186_DE6411 = attributes[0][2]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group C186 in segment QTY.");
	} finally {
		validate();
	}
	}

	public QTY(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C186_DE6063, C186_DE6060, C186_DE6411}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "QTY";
	}

}

/**
 * Parses RFF, whose composite C506 at position 0 is required with a mandatory first component; the
 * four later components are optional and stored as read.
 */
public static class RFF implements EDI_Segment {
	/**
	 * Reference
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C506_DE1153  = null;
	public          String C506_DE1154  = null;
	public          String C506_DE1156  = null;
	public          String C506_DE4000  = null;
	public          String C506_DE1060  = null;

	public RFF(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C506_DE1153 = attributes[0][0]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "RFF", "C506.1153", attributes); }
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C506_DE1154 = attributes[0][1]; }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C506_DE1156 = attributes[0][2]; }
		  if(attributes[0].length > 3 && attributes[0][3] != null) { C506_DE4000 = attributes[0][3]; }
		  if(attributes[0].length > 4 && attributes[0][4] != null) { C506_DE1060 = attributes[0][4]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group C506 in segment RFF.");
	} finally {
		validate();
	}
	}

	public RFF(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * One inner array of five entries in parse order.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C506_DE1153, C506_DE1154, C506_DE1156, C506_DE4000, C506_DE1060}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "RFF";
	}

}

/**
 * Parses SEQ from DE1229 at position 0 and composite C286 at position 1; nothing is mandatory.
 */
public static class SEQ implements EDI_Segment {
	/**
	 * SEQUENCE DETAILS
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE1229       = null;
	public          String C286_DE1050  = null;
	public          String C286_DE1159  = null;
	public          String C286_DE1131  = null;
	public          String C286_DE3055  = null;

	public SEQ(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE1229 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C286_DE1050 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C286_DE1159 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C286_DE1131 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C286_DE3055 = attributes[1][3]; }
		}
	} finally {
		validate();
	}
	}

	public SEQ(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Two inner arrays, of sizes 1 and 4.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE1229},
		{C286_DE1050, C286_DE1159, C286_DE1131, C286_DE3055}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "SEQ";
	}

}

/**
 * Parses STS from C601 at position 0, C555 at position 1 and up to five occurrences of composite
 * C556 at positions 2 to 6. Each C556 occurrence checks its own first component, and the name
 * passed to errorHandler identifies the occurrence, e.g. "C556_3.9013" for position 4.
 */
public static class STS implements EDI_Segment {
	/**
	 * STATUS
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String C601_DE9015  = null;
	public          String C601_DE1131  = null;
	public          String C601_DE3055  = null;
	public          String C555_DE4405  = null;
	public          String C555_DE1131  = null;
	public          String C555_DE3055  = null;
	public          String C555_DE4404  = null;
	public          String C556_DE9013  = null;
	public          String C556_DE1131  = null;
	public          String C556_DE3055  = null;
	public          String C556_DE9012  = null;
	public          String C556_2_DE9013 = null;
	public          String C556_2_DE1131 = null;
	public          String C556_2_DE3055 = null;
	public          String C556_2_DE9012 = null;
	public          String C556_3_DE9013 = null;
	public          String C556_3_DE1131 = null;
	public          String C556_3_DE3055 = null;
	public          String C556_3_DE9012 = null;
	public          String C556_4_DE9013 = null;
	public          String C556_4_DE1131 = null;
	public          String C556_4_DE3055 = null;
	public          String C556_4_DE9012 = null;
	public          String C556_5_DE9013 = null;
	public          String C556_5_DE1131 = null;
	public          String C556_5_DE3055 = null;
	public          String C556_5_DE9012 = null;

	public STS(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { C601_DE9015 = attributes[0][0]; }
		  if(attributes[0].length > 1 && attributes[0][1] != null) { C601_DE1131 = attributes[0][1]; }
		  if(attributes[0].length > 2 && attributes[0][2] != null) { C601_DE3055 = attributes[0][2]; }
		}
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C555_DE4405 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C555_DE1131 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C555_DE3055 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C555_DE4404 = attributes[1][3]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  // Each occurrence is checked only if present and not blank, so an STS with only C601
		  // filled raises nothing.
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C556_DE9013 = attributes[2][0]; } else if(!isEmpty(attributes[2])) { errorHandler.mandatoryFieldMissing(parent, "STS", "C556.9013", attributes); }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C556_DE1131 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C556_DE3055 = attributes[2][2]; }
		  if(attributes[2].length > 3 && attributes[2][3] != null) { C556_DE9012 = attributes[2][3]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0) {
		  if(attributes[3].length > 0 && attributes[3][0] != null) { C556_2_DE9013 = attributes[3][0]; } else if(!isEmpty(attributes[3])) { errorHandler.mandatoryFieldMissing(parent, "STS", "C556_2.9013", attributes); }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { C556_2_DE1131 = attributes[3][1]; }
		  if(attributes[3].length > 2 && attributes[3][2] != null) { C556_2_DE3055 = attributes[3][2]; }
		  if(attributes[3].length > 3 && attributes[3][3] != null) { C556_2_DE9012 = attributes[3][3]; }
		}
		if(attributes.length > 4 && attributes[4].length > 0) {
		  if(attributes[4].length > 0 && attributes[4][0] != null) { C556_3_DE9013 = attributes[4][0]; } else if(!isEmpty(attributes[4])) { errorHandler.mandatoryFieldMissing(parent, "STS", "C556_3.9013", attributes); }
		  if(attributes[4].length > 1 && attributes[4][1] != null) { C556_3_DE1131 = attributes[4][1]; }
		  if(attributes[4].length > 2 && attributes[4][2] != null) { C556_3_DE3055 = attributes[4][2]; }
		  if(attributes[4].length > 3 && attributes[4][3] != null) { C556_3_DE9012 = attributes[4][3]; }
		}
		if(attributes.length > 5 && attributes[5].length > 0) {
		  if(attributes[5].length > 0 && attributes[5][0] != null) { C556_4_DE9013 = attributes[5][0]; } else if(!isEmpty(attributes[5])) { errorHandler.mandatoryFieldMissing(parent, "STS", "C556_4.9013", attributes); }
		  if(attributes[5].length > 1 && attributes[5][1] != null) { C556_4_DE1131 = attributes[5][1]; }
		  if(attributes[5].length > 2 && attributes[5][2] != null) { C556_4_DE3055 = attributes[5][2]; }
		  if(attributes[5].length > 3 && attributes[5][3] != null) { C556_4_DE9012 = attributes[5][3]; }
		}
		if(attributes.length > 6 && attributes[6].length > 0) {
		  if(attributes[6].length > 0 && attributes[6][0] != null) { C556_5_DE9013 = attributes[6][0]; } else if(!isEmpty(attributes[6])) { errorHandler.mandatoryFieldMissing(parent, "STS", "C556_5.9013", attributes); }
		  if(attributes[6].length > 1 && attributes[6][1] != null) { C556_5_DE1131 = attributes[6][1]; }
		  if(attributes[6].length > 2 && attributes[6][2] != null) { C556_5_DE3055 = attributes[6][2]; }
		  if(attributes[6].length > 3 && attributes[6][3] != null) { C556_5_DE9012 = attributes[6][3]; }
		}
	} finally {
		validate();
	}
	}

	public STS(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Seven inner arrays; all five C556 occurrences are emitted, unset ones as four nulls each.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{C601_DE9015, C601_DE1131, C601_DE3055},
		{C555_DE4405, C555_DE1131, C555_DE3055, C555_DE4404},
		{C556_DE9013, C556_DE1131, C556_DE3055, C556_DE9012},
		{C556_2_DE9013, C556_2_DE1131, C556_2_DE3055, C556_2_DE9012},
		{C556_3_DE9013, C556_3_DE1131, C556_3_DE3055, C556_3_DE9012},
		{C556_4_DE9013, C556_4_DE1131, C556_4_DE3055, C556_4_DE9012},
		{C556_5_DE9013, C556_5_DE1131, C556_5_DE3055, C556_5_DE9012}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "STS";
	}

}

/**
 * Parses TAX over eight positions with composites C241, C533 and C243 at positions 1, 2 and 4; no
 * component is mandatory and none is converted.
 */
public static class TAX implements EDI_Segment {
	/**
	 * DUTY/TAX/FEE DETAILS
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE5283       = null;
	public          String C241_DE5153  = null;
	public          String C241_DE1131  = null;
	public          String C241_DE3055  = null;
	public          String C241_DE5152  = null;
	public          String C533_DE5289  = null;
	public          String C533_DE1131  = null;
	public          String C533_DE3055  = null;
	public          String DE5286       = null;
	public          String C243_DE5279  = null;
	public          String C243_DE1131  = null;
	public          String C243_DE3055  = null;
	public          String C243_DE5278  = null;
	public          String C243_DE5273  = null;
	/**
	 * C243 repeats DE1131 and DE3055 at indexes 5 and 6, after DE5273 at index 4; the _2 fields
	 * keep them apart from the pair at indexes 1 and 2.
	 */
	public          String C243_DE1131_2 = null;
	public          String C243_DE3055_2 = null;
	public          String DE5305       = null;
	public          String DE3446       = null;
	public          String DE1227       = null;

	public TAX(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE5283 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { C241_DE5153 = attributes[1][0]; }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { C241_DE1131 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { C241_DE3055 = attributes[1][2]; }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { C241_DE5152 = attributes[1][3]; }
		}
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { C533_DE5289 = attributes[2][0]; }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { C533_DE1131 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { C533_DE3055 = attributes[2][2]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0 && attributes[3][0] != null) { DE5286 = attributes[3][0]; }
		if(attributes.length > 4 && attributes[4].length > 0) {
		  if(attributes[4].length > 0 && attributes[4][0] != null) { C243_DE5279 = attributes[4][0]; }
		  if(attributes[4].length > 1 && attributes[4][1] != null) { C243_DE1131 = attributes[4][1]; }
		  if(attributes[4].length > 2 && attributes[4][2] != null) { C243_DE3055 = attributes[4][2]; }
		  if(attributes[4].length > 3 && attributes[4][3] != null) { C243_DE5278 = attributes[4][3]; }
		  if(attributes[4].length > 4 && attributes[4][4] != null) { C243_DE5273 = attributes[4][4]; }
		  if(attributes[4].length > 5 && attributes[4][5] != null) { C243_DE1131_2 = attributes[4][5]; }
		  if(attributes[4].length > 6 && attributes[4][6] != null) { C243_DE3055_2 = attributes[4][6]; }
		}
		if(attributes.length > 5 && attributes[5].length > 0 && attributes[5][0] != null) { DE5305 = attributes[5][0]; }
		if(attributes.length > 6 && attributes[6].length > 0 && attributes[6][0] != null) { DE3446 = attributes[6][0]; }
		if(attributes.length > 7 && attributes[7].length > 0 && attributes[7][0] != null) { DE1227 = attributes[7][0]; }
	} finally {
		validate();
	}
	}

	public TAX(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Eight inner arrays in position order; C243 always comes back with seven entries.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE5283},
		{C241_DE5153, C241_DE1131, C241_DE3055, C241_DE5152},
		{C533_DE5289, C533_DE1131, C533_DE3055},
		{DE5286},
		{C243_DE5279, C243_DE1131, C243_DE3055, C243_DE5278, C243_DE5273, C243_DE1131_2, C243_DE3055_2},
		{DE5305},
		{DE3446},
		{DE1227}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "TAX";
	}

}

/**
 * Parses TXT from two optional single-element positions, DE0077 at position 0 and DE0078 at
 * position 1.
 */
public static class TXT implements EDI_Segment {
	/**
	 * TEXT
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE0077       = null;
	public          String DE0078       = null;

	public TXT(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE0077 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0 && attributes[1][0] != null) { DE0078 = attributes[1][0]; }
	} finally {
		validate();
	}
	}

	public TXT(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE0077},
		{DE0078}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "TXT";
	}

}

/**
 * Parses UCI from DE0020 at position 0, required composites S002 at position 1 and S003 at
 * position 2, single elements at positions 3 to 5, and an optional composite S011 at position 6
 * whose first two components are numeric.
 */
public static class UCI implements EDI_Segment {
	/**
	 * Interchange response
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE0020       = null;
	public          String S002_DE0004  = null;
	public          String S002_DE0007  = null;
	public          String S002_DE0008  = null;
	public          String S003_DE0010  = null;
	public          String S003_DE0007  = null;
	public          String S003_DE0014  = null;
	public          String DE0083       = null;
	public          String DE0085       = null;
	public          String DE0013       = null;
	public          String S011_DE0098  = null;
	public          String S011_DE0104  = null;
	public          String S011_DE0014  = null;

	public UCI(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE0020 = attributes[0][0]; }
		// A missing S002 throws before S003 is looked at, so only the first absent required
		// composite is named in the message.
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { S002_DE0004 = attributes[1][0]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "UCI", "S002.0004", attributes); }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { S002_DE0007 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { S002_DE0008 = attributes[1][2]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S002 in segment UCI.");
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { S003_DE0010 = attributes[2][0]; } else if(!isEmpty(attributes[2])) { errorHandler.mandatoryFieldMissing(parent, "UCI", "S003.0010", attributes); }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { S003_DE0007 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { S003_DE0014 = attributes[2][2]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S003 in segment UCI.");
		// Position 6 is handled before positions 3 to 5, so if S011's mandatory check throws,
		// DE0083, DE0085 and DE0013 stay null even when present in the input.
		if(attributes.length > 6 && attributes[6].length > 0) {
		  if(attributes[6].length > 0 && attributes[6][0] != null) { S011_DE0098 = attributes[6][0].replace(decimalSeparator, '.'); } else if(!isEmpty(attributes[6])) { errorHandler.mandatoryFieldMissing(parent, "UCI", "S011.0098", attributes); }
		  if(attributes[6].length > 1 && attributes[6][1] != null) { S011_DE0104 = attributes[6][1].replace(decimalSeparator, '.'); }
		  if(attributes[6].length > 2 && attributes[6][2] != null) { S011_DE0014 = attributes[6][2]; }
		}
		if(attributes.length > 3 && attributes[3].length > 0 && attributes[3][0] != null) { DE0083 = attributes[3][0]; }
		if(attributes.length > 4 && attributes[4].length > 0 && attributes[4][0] != null) { DE0085 = attributes[4][0]; }
		if(attributes.length > 5 && attributes[5].length > 0 && attributes[5][0] != null) { DE0013 = attributes[5][0]; }
	} finally {
		validate();
	}
	}

	public UCI(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Written back in position order 0 to 6, so S011 returns to index 6 even though it is parsed
	 * before positions 3 to 5.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE0020},
		{S002_DE0004, S002_DE0007, S002_DE0008},
		{S003_DE0010, S003_DE0007, S003_DE0014},
		{DE0083},
		{DE0085},
		{DE0013},
		{S011_DE0098, S011_DE0104, S011_DE0014}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "UCI";
	}

}

/**
 * Parses UNB over eleven positions. Composites S001 to S004 at positions 0 to 3 are required, each
 * with mandatory components, while S005 at position 5 and the elements at 4 and 6 to 10 are
 * optional. S001_DE0002, both S004 components, DE0031 and DE0035 are converted to dot decimals.
 */
public static class UNB implements EDI_Segment {
	/**
	 * INTERCHANGE HEADER
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String S001_DE0001  = null;
	public          String S001_DE0002  = null;
	public          String S002_DE0004  = null;
	public          String S002_DE0007  = null;
	public          String S002_DE0008  = null;
	public          String S003_DE0010  = null;
	public          String S003_DE0007  = null;
	public          String S003_DE0014  = null;
	public          String S004_DE0017  = null;
	public          String S004_DE0019  = null;
	public          String DE0020       = null;
	public          String S005_DE0022  = null;
	public          String S005_DE0025  = null;
	public          String DE0026       = null;
	public          String DE0029       = null;
	public          String DE0031       = null;
	public          String DE0032       = null;
	public          String DE0035       = null;

	public UNB(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		// The required composites are checked in order from 0 to 3, and the first failing one
		// throws, leaving all later fields null; finally still calls validate.
		if(attributes.length > 0 && attributes[0].length > 0) {
		  if(attributes[0].length > 0 && attributes[0][0] != null) { S001_DE0001 = attributes[0][0]; } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "UNB", "S001.0001", attributes); }
		  // Both S001 components are mandatory; the second is converted, so with separator ',' a
		  // value "4,1" would be stored as "4.1".
		  if(attributes[0].length > 1 && attributes[0][1] != null) { S001_DE0002 = attributes[0][1].replace(decimalSeparator, '.'); } else if(!isEmpty(attributes[0])) { errorHandler.mandatoryFieldMissing(parent, "UNB", "S001.0002", attributes); }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S001 in segment UNB.");
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { S002_DE0004 = attributes[1][0]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "UNB", "S002.0004", attributes); }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { S002_DE0007 = attributes[1][1]; }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { S002_DE0008 = attributes[1][2]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S002 in segment UNB.");
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { S003_DE0010 = attributes[2][0]; } else if(!isEmpty(attributes[2])) { errorHandler.mandatoryFieldMissing(parent, "UNB", "S003.0010", attributes); }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { S003_DE0007 = attributes[2][1]; }
		  if(attributes[2].length > 2 && attributes[2][2] != null) { S003_DE0014 = attributes[2][2]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S003 in segment UNB.");
		if(attributes.length > 3 && attributes[3].length > 0) {
		  // Both S004 components are mandatory and numeric: with ',' as separator each ',' in the
		  // text is stored as '.'.
		  if(attributes[3].length > 0 && attributes[3][0] != null) { S004_DE0017 = attributes[3][0].replace(decimalSeparator, '.'); } else if(!isEmpty(attributes[3])) { errorHandler.mandatoryFieldMissing(parent, "UNB", "S004.0017", attributes); }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { S004_DE0019 = attributes[3][1].replace(decimalSeparator, '.'); } else if(!isEmpty(attributes[3])) { errorHandler.mandatoryFieldMissing(parent, "UNB", "S004.0019", attributes); }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S004 in segment UNB.");
		if(attributes.length > 4 && attributes[4].length > 0 && attributes[4][0] != null) { DE0020 = attributes[4][0]; }
		if(attributes.length > 5 && attributes[5].length > 0) {
		  if(attributes[5].length > 0 && attributes[5][0] != null) { S005_DE0022 = attributes[5][0]; } else if(!isEmpty(attributes[5])) { errorHandler.mandatoryFieldMissing(parent, "UNB", "S005.0022", attributes); }
		  if(attributes[5].length > 1 && attributes[5][1] != null) { S005_DE0025 = attributes[5][1]; }
		}
		if(attributes.length > 6 && attributes[6].length > 0 && attributes[6][0] != null) { DE0026 = attributes[6][0]; }
		if(attributes.length > 7 && attributes[7].length > 0 && attributes[7][0] != null) { DE0029 = attributes[7][0]; }
		if(attributes.length > 8 && attributes[8].length > 0 && attributes[8][0] != null) { DE0031 = attributes[8][0].replace(decimalSeparator, '.'); }
		if(attributes.length > 9 && attributes[9].length > 0 && attributes[9][0] != null) { DE0032 = attributes[9][0]; }
		if(attributes.length > 10 && attributes[10].length > 0 && attributes[10][0] != null) { DE0035 = attributes[10][0].replace(decimalSeparator, '.'); }
	} finally {
		validate();
	}
	}

	public UNB(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Eleven inner arrays in position order; the converted elements are written in their dot form.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{S001_DE0001, S001_DE0002},
		{S002_DE0004, S002_DE0007, S002_DE0008},
		{S003_DE0010, S003_DE0007, S003_DE0014},
		{S004_DE0017, S004_DE0019},
		{DE0020},
		{S005_DE0022, S005_DE0025},
		{DE0026},
		{DE0029},
		{DE0031},
		{DE0032},
		{DE0035}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "UNB";
	}

}

/**
 * Parses UNE from two optional elements: DE0060 at position 0 is converted to a dot decimal, and
 * DE0048 at position 1 is stored as read.
 */
public static class UNE implements EDI_Segment {
	/**
	 * FUNCTIONAL GROUP TRAILER
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE0060       = null;
	public          String DE0048       = null;

	public UNE(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE0060 = attributes[0][0].replace(decimalSeparator, '.'); }
		if(attributes.length > 1 && attributes[1].length > 0 && attributes[1][0] != null) { DE0048 = attributes[1][0]; }
	} finally {
		validate();
	}
	}

	public UNE(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE0060},
		{DE0048}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "UNE";
	}

}

/**
 * Parses UNG over eight positions; composites S006, S007, S004 and S008 at positions 1, 2, 3 and 6
 * are required, each with a mandatory first component, and S008 also requires its second.
 */
public static class UNG implements EDI_Segment {
	/**
	 * FUNCTIONAL GROUP HEADER
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE0038       = null;
	public          String S006_DE0040  = null;
	public          String S006_DE0007  = null;
	public          String S007_DE0044  = null;
	public          String S007_DE0007  = null;
	public          String S004_DE0017  = null;
	public          String S004_DE0019  = null;
	public          String DE0048       = null;
	public          String DE0051       = null;
	public          String S008_DE0052  = null;
	public          String S008_DE0054  = null;
	public          String S008_DE0057  = null;
	public          String DE0058       = null;

	public UNG(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE0038 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  if(attributes[1].length > 0 && attributes[1][0] != null) { S006_DE0040 = attributes[1][0]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "UNG", "S006.0040", attributes); }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { S006_DE0007 = attributes[1][1]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S006 in segment UNG.");
		if(attributes.length > 2 && attributes[2].length > 0) {
		  if(attributes[2].length > 0 && attributes[2][0] != null) { S007_DE0044 = attributes[2][0]; } else if(!isEmpty(attributes[2])) { errorHandler.mandatoryFieldMissing(parent, "UNG", "S007.0044", attributes); }
		  if(attributes[2].length > 1 && attributes[2][1] != null) { S007_DE0007 = attributes[2][1]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S007 in segment UNG.");
		if(attributes.length > 3 && attributes[3].length > 0) {
		  // As in UNB, the S004 components are mandatory and converted to dot decimals.
		  if(attributes[3].length > 0 && attributes[3][0] != null) { S004_DE0017 = attributes[3][0].replace(decimalSeparator, '.'); } else if(!isEmpty(attributes[3])) { errorHandler.mandatoryFieldMissing(parent, "UNG", "S004.0017", attributes); }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { S004_DE0019 = attributes[3][1].replace(decimalSeparator, '.'); } else if(!isEmpty(attributes[3])) { errorHandler.mandatoryFieldMissing(parent, "UNG", "S004.0019", attributes); }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S004 in segment UNG.");
		if(attributes.length > 4 && attributes[4].length > 0 && attributes[4][0] != null) { DE0048 = attributes[4][0]; }
		if(attributes.length > 5 && attributes[5].length > 0 && attributes[5][0] != null) { DE0051 = attributes[5][0]; }
		// S008 is required even though it sits at position 6: an attributes array with only six
		// entries throws here, after every earlier position parsed.
		if(attributes.length > 6 && attributes[6].length > 0) {
		  if(attributes[6].length > 0 && attributes[6][0] != null) { S008_DE0052 = attributes[6][0]; } else if(!isEmpty(attributes[6])) { errorHandler.mandatoryFieldMissing(parent, "UNG", "S008.0052", attributes); }
		  if(attributes[6].length > 1 && attributes[6][1] != null) { S008_DE0054 = attributes[6][1]; } else if(!isEmpty(attributes[6])) { errorHandler.mandatoryFieldMissing(parent, "UNG", "S008.0054", attributes); }
		  if(attributes[6].length > 2 && attributes[6][2] != null) { S008_DE0057 = attributes[6][2]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S008 in segment UNG.");
		if(attributes.length > 7 && attributes[7].length > 0 && attributes[7][0] != null) { DE0058 = attributes[7][0]; }
	} finally {
		validate();
	}
	}

	public UNG(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	/**
	 * Eight inner arrays in position order, with S008 written back at index 6.
	 */
	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE0038},
		{S006_DE0040, S006_DE0007},
		{S007_DE0044, S007_DE0007},
		{S004_DE0017, S004_DE0019},
		{DE0048},
		{DE0051},
		{S008_DE0052, S008_DE0054, S008_DE0057},
		{DE0058}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "UNG";
	}

}

/**
 * Parses UNH from DE0062 at position 0, required composite S009 at position 1 whose first four
 * components are all mandatory, DE0068 at position 2, and optional composite S010 at position 3
 * with a mandatory, dot-converted first component.
 */
public static class UNH implements EDI_Segment {
	/**
	 * MESSAGE HEADER
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE0062       = null;
	public          String S009_DE0065  = null;
	public          String S009_DE0052  = null;
	public          String S009_DE0054  = null;
	public          String S009_DE0051  = null;
	public          String S009_DE0057  = null;
	public          String DE0068       = null;
	public          String S010_DE0070  = null;
	public          String S010_DE0073  = null;

	public UNH(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE0062 = attributes[0][0]; }
		if(attributes.length > 1 && attributes[1].length > 0) {
		  // The four mandatory S009 checks run in order, so the default handler reports only the
		  // first missing one; with {"A", "B"} at position 1 it reports S009.0054.
		  if(attributes[1].length > 0 && attributes[1][0] != null) { S009_DE0065 = attributes[1][0]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "UNH", "S009.0065", attributes); }
		  if(attributes[1].length > 1 && attributes[1][1] != null) { S009_DE0052 = attributes[1][1]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "UNH", "S009.0052", attributes); }
		  if(attributes[1].length > 2 && attributes[1][2] != null) { S009_DE0054 = attributes[1][2]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "UNH", "S009.0054", attributes); }
		  if(attributes[1].length > 3 && attributes[1][3] != null) { S009_DE0051 = attributes[1][3]; } else if(!isEmpty(attributes[1])) { errorHandler.mandatoryFieldMissing(parent, "UNH", "S009.0051", attributes); }
		  if(attributes[1].length > 4 && attributes[1][4] != null) { S009_DE0057 = attributes[1][4]; }
		} else
		  throw new InvalidSegmentException("Missing mandatory group S009 in segment UNH.");
		if(attributes.length > 2 && attributes[2].length > 0 && attributes[2][0] != null) { DE0068 = attributes[2][0]; }
		if(attributes.length > 3 && attributes[3].length > 0) {
		  // S010 is optional as a whole, but once it holds any non-empty component its first
		  // component is required and gets separator conversion.
		  if(attributes[3].length > 0 && attributes[3][0] != null) { S010_DE0070 = attributes[3][0].replace(decimalSeparator, '.'); } else if(!isEmpty(attributes[3])) { errorHandler.mandatoryFieldMissing(parent, "UNH", "S010.0070", attributes); }
		  if(attributes[3].length > 1 && attributes[3][1] != null) { S010_DE0073 = attributes[3][1]; }
		}
	} finally {
		validate();
	}
	}

	public UNH(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE0062},
		{S009_DE0065, S009_DE0052, S009_DE0054, S009_DE0051, S009_DE0057},
		{DE0068},
		{S010_DE0070, S010_DE0073}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "UNH";
	}

}

/**
 * Parses UNS from a single optional element at position 0.
 */
public static class UNS implements EDI_Segment {
	/**
	 * SECTION CONTROL
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE0081       = null;

	public UNS(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE0081 = attributes[0][0]; }
	} finally {
		validate();
	}
	}

	public UNS(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE0081}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "UNS";
	}

}

/**
 * Parses UNT; DE0074 at position 0 is converted to a dot decimal and DE0062 at position 1 is
 * stored as read.
 */
public static class UNT implements EDI_Segment {
	/**
	 * MESSAGE TRAILER
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE0074       = null;
	public          String DE0062       = null;

	public UNT(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE0074 = attributes[0][0].replace(decimalSeparator, '.'); }
		if(attributes.length > 1 && attributes[1].length > 0 && attributes[1][0] != null) { DE0062 = attributes[1][0]; }
	} finally {
		validate();
	}
	}

	public UNT(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE0074},
		{DE0062}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "UNT";
	}

}

/**
 * Parses UNZ; DE0036 at position 0 is converted to a dot decimal and DE0020 at position 1 is
 * stored as read.
 */
public static class UNZ implements EDI_Segment {
	/**
	 * INTERCHANGE TRAILER
	 */

	public final    EDIFACT_EventHandler eh;
	public final    char		decimalSeparator;
	
	public          String DE0036       = null;
	public          String DE0020       = null;

	public UNZ(MessageGroup parent, String[][] attributes, char decimalSeparator, EDIFACT_EventHandler eh) throws InvalidSegmentException {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	try {

		if(attributes.length > 0 && attributes[0].length > 0 && attributes[0][0] != null) { DE0036 = attributes[0][0].replace(decimalSeparator, '.'); }
		if(attributes.length > 1 && attributes[1].length > 0 && attributes[1][0] != null) { DE0020 = attributes[1][0]; }
	} finally {
		validate();
	}
	}

	public UNZ(char decimalSeparator, EDIFACT_EventHandler eh) {
	this.decimalSeparator = decimalSeparator;
	this.eh = eh;
	}

	public String[][] getFormattedAttributes() {
	return new String[][] {
		{DE0036},
		{DE0020}
	};
	}

	public void validate() throws InvalidSegmentException {
	}

	public void segmentComplete() {
	eh.segmentComplete(this);
	}

	public String getName() {
		return "UNZ";
	}

}


	/*****************************************************************************
	 ******************************** ERROR HANDLING *****************************
	 ****************************************************************************/

	private static boolean isEmpty(String[] attributes) { if(attributes==null) return true; for(int i=0; i<attributes.length; i++) if(attributes[i]!=null && attributes[i].length()>0) return false; return true; }
	
	/**
	 * Default policy: builds an InvalidSegmentException naming the component and, when parent is
	 * non-null, puts parent.getPath() and a dot before the segment name, then throws it. Because
	 * it throws, parsing of the current segment stops at the first missing mandatory component.
	 */
	private static final ErrorHandler defaultErrorHandler = new ErrorHandler() { public void mandatoryFieldMissing(MessageGroup parent, String segmentName, String fieldName, String [][] attributes) throws InvalidSegmentException { InvalidSegmentException ex = new InvalidSegmentException("Missing manadatory element " + fieldName + " in segment " + (parent!=null?parent.getPath()+".":"") + segmentName + "."); ex.fillInStackTrace(); throw ex; } };
	/**
	 * Static and shared by every segment class: replacing it changes how all later parsing in the
	 * process reacts to missing mandatory components.
	 */
	private static       ErrorHandler errorHandler        = defaultErrorHandler;

	/**
	 * Installs a replacement handler; passing null restores the default. A handler that returns
	 * normally lets the constructor continue, leaving the missing field null and parsing the rest
	 * of the segment.
	 */
	public  static       void         setErrorHandler(ErrorHandler eh) { if(eh!=null) errorHandler = eh; else errorHandler = defaultErrorHandler; }
	
}
