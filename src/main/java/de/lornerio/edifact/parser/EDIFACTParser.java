/*
 * Splits an EDIFACT character stream into segments and passes each one to an I_ParserHandler.
 * parse reads the Reader in 4096-char chunks and takes separators from a leading UNA header, or
 * uses the defaults. It reports them through una(), then walks the input one character at a time.
 * Data element separators go to newGroup, component separators to newGroupElement and terminators
 * to segmentComplete, which copies the collected strings into a RawSegmentData. These methods
 * share the mutable fields data, myState, groupCount, elementCounts and elements, so an instance
 * runs one parse at a time, and each parse call resets them.
 */
package de.lornerio.edifact.parser;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactParseException;
import de.lornerio.edifact.EdifactUNAException;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.util.Arrays;

public class EDIFACTParser {

    // special structure characters
    private final static char CR = '\r';
    private final static char LF = '\n';
    /**
     * A UNA that declares any other terminator is passed through checkUNA.
     */
    private final static char DEFAULT_SEGMENT_END = '\'';

    // parser states
    private final static int NEWSEGMENT = 0;
    private final static int NEWGROUP = 1;
    private final static int NEWGROUPELEMENT = 2;
    /**
     * Indexed by myState in throwInvalidState, so the order must match the values 0..2 of the
     * three state constants.
     */
    private final static String[] stateNames = { "new segment", "new group",
            "new group element" };

    // parser events
    private final static String eventNewGroup = "new group";
    private final static String eventNewGroupElement = "new group element";
    private final static String segmentComplete = "segment complete";

    // operational constants
    private final static int elementCountIncrease = 10;

    // operation internal objects
    private I_ParserHandler handler = null;
    /**
     * Advances with every character consumed, skipped CR/LF and escape characters included; it
     * appears only in error messages.
     */
    private int parsePosition = 0;
    /**
     * Incremented for each LF that is skipped, so CR-only line ends do not advance it.
     */
    private int lineNr = 1;
    private int globalSegmentNumber = 1; // 1..N over the complete file
    /**
     * Advanced only when a segment name is closed by a data element separator, and reset by UNH.
     * For UNB, UNH, BGM it yields 0, 1, 2. Name-only segments do not advance it.
     */
    private int messageSegmentNumber = -1; // 1..N within one message

    // current parser state
    private StringBuilder data = new StringBuilder();
    private int myState = NEWSEGMENT;
    private String segmentName = null;
    /**
     * Row i holds the components of data element i of the current segment; rows are reused across
     * segments, so only the first elementCounts[i] entries of a row are valid.
     */
    private String[][] elements = new String[elementCountIncrease][elementCountIncrease];
    /**
     * Count of data elements closed so far, which is also the index of the element being filled.
     */
    private int groupCount = 0;
    /**
     * Grown together with elements so both keep the same length.
     */
    private int[] elementCounts = new int[elementCountIncrease];
    /**
     * Set by interrupt; parse clears it just before the read loop, so a call made before that
     * point has no effect.
     */
    private boolean doStop = false;

    // lese daten aus dem Reader und parse diese
    public void parse(Reader reader, I_ParserHandler handler) throws ParseException, EdifactException {
        // Resets counters and buffers so one instance can serve several parse calls; elements and
        // elementCounts keep any size they grew to.
        this.handler = handler;
        parsePosition = 0;
        lineNr = 1;
        globalSegmentNumber = 1;
        messageSegmentNumber = -1;
        myState = NEWSEGMENT;
        initSegment();
        if (reader == null)
            throw new NullPointerException("InputStream was null");
        boolean endOfStream = false;
        try {
            /*
            UNA positions 3..8:
            3	:	Komponentendatenelement-Trenner
            4	+	Datenelement-Trenner
            5	.	Dezimalzeichen
            6	?	Freigabezeichen
            7	_	Reservezeichen (ignoriert)
            8	'	Segment-Endezeichen
            */
            char groupSeparator = '+';
            // Defaults used when the input does not start with UNA; the decimal mark then stays
            // (char) 0.
            char elementSeparator = ':';
            char decimalSeparator = (char) 0;
            char escapeChar = '?';
            char reservedChar = ' ';
            char segmentSeparator = DEFAULT_SEGMENT_END;
            // The sorted order is needed by the binary search in checkIgnoreChars.
            char[] ignoreChars = { LF, CR }; /* note: increasing order! */
            // A '!' or '=' directly followed by CR or LF is dropped together with that line break;
            // elsewhere they are ordinary data.
            char[] lineEndChars = { '!', '=' };
            // This local buffer shadows the field data, which is why the collected text is reached
            // as this.data below.
            final char[] data = new char[4096];
            // Set to -1 so the first loop step reads index 0.
            int dataIdx = -1;
            int dataEnd = -1;
            // start reading from file
            dataEnd = reader.read(data);
            // A short first read is topped up, so a UNA that arrives in pieces is still seen whole.
            int n = 0;
            // Stops once nine characters are present or a read returns -1; a read of 0 simply
            // tries again.
            while (dataEnd >= 0 && dataEnd < 9 && n >= 0) {
                n = reader.read(data, dataEnd, data.length - dataEnd);
                dataEnd += Math.max(n, 0);
            }
            // Only a read that returns -1 marks the end of input.
            if (dataEnd < 0) {
                endOfStream = true;
            }
            // Any input shorter than a full nine-character UNA header is rejected, even when it
            // does not start with UNA.
            if (dataEnd < 9) {
                throwEOF(dataEnd);
            }
            // The reserved character is only reported to the handler; the loop never uses it.
            if (data[0] == 'U' && data[1] == 'N' && data[2] == 'A') {
                elementSeparator = data[3];
                groupSeparator = data[4];
                decimalSeparator = data[5];
                escapeChar = data[6];
                reservedChar = data[7];
                segmentSeparator = data[8];
                // A header with too few service characters takes its terminator from the letters
                // that follow, so only a non-default terminator needs the check.
                if (segmentSeparator != DEFAULT_SEGMENT_END) {
                    checkUNA(data);
                }
                // When the terminator is CR or LF it leaves the ignore list; otherwise every
                // terminator would be skipped as a line break.
                ignoreChars = checkIgnoreChars(segmentSeparator, ignoreChars);
                // The whole header, terminator included, is skipped: the loop's first read is
                // index 9.
                dataIdx = 8;
                parsePosition = 8; /* correct parsing position! */
            }
            // The handler receives the separators whether they came from UNA or from the defaults.
            if (handler != null) {
                handler.una(elementSeparator, groupSeparator, decimalSeparator,
                        escapeChar, reservedChar, segmentSeparator);
            }
            doStop = false;
            // Checks run in a fixed order: ignored line breaks, escape, line-end marker, then
            // separators. So an escaped separator or a CR never reaches the separator tests.
            nextChar: while (!doStop) {
                parsePosition++;
                dataIdx++;
                // An exhausted buffer is refilled; once a read returns -1, segmentComplete flushes
                // any last segment that has no terminator.
                if (dataIdx >= dataEnd) {
                    // end of array reached?
                    if (endOfStream) {
                        segmentComplete();
                        break;
                    }
                    dataIdx = 0;
                    dataEnd = reader.read(data);
                    if (dataEnd < 0) {
                        segmentComplete();
                        break;
                    }
                }
                char c = data[dataIdx];
                // ignoreChars may contain awaited segment separator, so first check
                for (int i = 0; i < ignoreChars.length; i++) {
                    if (c != ignoreChars[i])
                        continue; /* continue normal handling */
                    //	got an ignore char, but exclude awaited segment separator!
                    if (c == LF) {
                        lineNr++;
                    }
                    continue nextChar;
                }
                // process an escape character?
                if (c == escapeChar) {
                    // The next character is appended literally, even if it is a separator, escape
                    // or line break or lies in the next buffer; an escape as the very last
                    // character is an end-of-file error.
                    dataIdx++;
                    parsePosition++;
                    if (dataIdx >= dataEnd) {
                        if (endOfStream) {
                            throwEOF(parsePosition);
                        }
                        dataIdx = 0;
                        dataEnd = reader.read(data);
                        if (dataEnd < 0) {
                            endOfStream = true;
                        }
                        if (dataEnd <= 0) {
                            throwEOF(parsePosition);
                        }
                    }
                    //	simply put next character here, skipping all other checks
                    this.data.append(data[dataIdx]);
                    continue;
                }
                // check for line-ending syntax
                for (int i = 0; i < lineEndChars.length; i++) {
                    if (c != lineEndChars[i]) {
                        continue;
                    }
                    //	peek for next char: is it CR or LF?
                    if (dataIdx + 1 >= dataEnd) {
                        if (endOfStream) {
                            break; // no next char, handle c normally
                        }
                        // A refill only to peek: with dataIdx at -1, data[dataIdx + 1] is the new
                        // first character, and if c proves ordinary, the next step still lands on
                        // index 0.
                        dataIdx = -1; // will be increased to 0
                        dataEnd = reader.read(data);
                        if (dataEnd < 0) {
                            endOfStream = true;
                        }
                        if (dataEnd <= 0) {
                            break; // no next char, handle c normally
                        }
                    }
                    // The marker and one CR or LF are dropped: dataIdx moves onto the line break
                    // and the loop's increment passes it. For "!\r\n" the LF is then skipped as an
                    // ignore character.
                    if (data[dataIdx + 1] == LF || data[dataIdx + 1] == CR) {
                        if (data[dataIdx + 1] == LF) {
                            lineNr++;
                        }
                        dataIdx += 1;
                        // skip the line-ending syntax, now exclude from data, and continue normal handling
                        continue nextChar;
                    }
                }
                // Text accumulates in this.data until one of the three separators hands it over.
                if (c == groupSeparator) {
                    newGroup();
                    continue;
                }
                else if (c == elementSeparator) {
                    newGroupElement();
                    continue;
                }
                else if (c == segmentSeparator) {
                    segmentComplete();
                    continue;
                }
                else {
                    this.data.append(c);
                }
            }
            // Reached at end of input and after interrupt alike, so messageComplete also fires for
            // a stopped parse.
            if (handler != null) {
                handler.messageComplete();
            }
        }
        catch (IOException ioe) {
            // Reader failures surface as EdifactParseException, with the exception class, its
            // message and the current position.
            throwParseEx(ioe, parsePosition);
        }
    }

    /**
     * Collects eight characters after "UNA", widening the window past each CR or LF, and throws
     * E_13 if "UNB" occurs among them. For "UNA:+.? UNB+" the collected text is ":+.? UNB", so the
     * message quotes "UNA:+.? ".
     */
    private void checkUNA(char[] input) throws EdifactDataCodeException {
        // check integrity of UNA here
        int readDestinaton = 10;
        StringBuilder sb = new StringBuilder();
        for (int i = 3; i <= readDestinaton; i++) {
            char x = input[i];
            if (x == '\n' || x == '\r') {
                readDestinaton++;
                // Stops at the buffer end so the widened window never indexes past it.
                if (readDestinaton >= input.length) {
                    // end of buffer
                    break;
                }
            }
            else {
                sb.append(x);
            }
        }
        String unaSegment = sb.toString();
        if (unaSegment.contains("UNB")) {
            int index = unaSegment.indexOf("UNB");
            String unaInFile = unaSegment.substring(0, index);
            String msg = "UNA" + unaInFile + " is not in the right format (UNA1...UNA6) "
                    + "example [UNA:+.? \u2018]";
            throw new EdifactUNAException(EDI_ERROR.E_13, msg);
        }
    }

    /**
     * Returns a copy without segmentSeparator when it is listed, else the same array; a terminator
     * of LF turns {LF, CR} into {CR}.
     */
    private char[] checkIgnoreChars(char segmentSeparator, char[] ignoreChars) {
        int x = Arrays.binarySearch(ignoreChars, segmentSeparator);
        if (x > -1) {
            char[] newIgnoreChars = new char[ignoreChars.length - 1];
            int ni = 0;
            for (int i = 0; i < ignoreChars.length; i++) {
                if (i != x) {
                    newIgnoreChars[ni++] = ignoreChars[i];
                }
            }
            return newIgnoreChars;
        }
        return ignoreChars;
    }

    /**
     * The first data element separator only ends the segment name; each later one closes the
     * current element through closeGroup. "NAD+BY+5" yields name NAD and elements [BY] and [5],
     * the last closed by segmentComplete.
     */
    private void newGroup() throws EdifactParseException {
        switch (myState) {
            case NEWSEGMENT:
                // close segment declaration
                segmentName = data.toString();
                data = new StringBuilder();

                // is this segment an UNH? -> we have a new message!
                if ("UNH".equals(segmentName)) {
                    this.messageSegmentNumber = 0;
                }
                this.messageSegmentNumber++;
                break;
            case NEWGROUP:
                // close empty group
                closeGroup();
                break;
            case NEWGROUPELEMENT:
                closeGroup();
                break;
            default:
                throwInvalidState(eventNewGroup);
        }
        myState = NEWGROUP;
    }

    /**
     * Closes the current component and stays inside the data element; a component separator still
     * inside the segment name, as in "UNH:1", is rejected as an invalid state.
     */
    private void newGroupElement() throws EdifactParseException {
        switch (myState) {
            case NEWGROUP:
            case NEWGROUPELEMENT:
                closeGroupElement();
                break;
            default:
                throwInvalidState(eventNewGroupElement);
        }
        myState = NEWGROUPELEMENT;
    }

    /**
     * Closes the open data element and hands the segment to the handler, then resets for the next
     * one. An empty segment, from a repeated terminator or end of input after a terminator, is
     * dropped uncounted. Text with no data element separator becomes a segment with no elements.
     */
    private void segmentComplete() throws EdifactParseException, EdifactException {
        switch (myState) {
            case NEWSEGMENT:
                //	just proceed to next segment, no action
                if (data.length() <= 0) {
                    initSegment();
                    return;
                }
                segmentName = data.toString();
                data = new StringBuilder();
                break;
            case NEWGROUP:
            case NEWGROUPELEMENT:
                closeGroup();
                break;
            default:
                throwInvalidState(segmentComplete);
        }
        // segment is complete and parser is reset, moves on to next segment
        if (handler != null) {
            // read elements data and attributes into final array, write through handler
            String[][] finalElements = new String[groupCount][];
            // Copies exactly elementCounts[i] entries per element, since reused rows may hold
            // stale strings from earlier segments; a never-allocated row belongs to an element
            // with no components and becomes an empty array.
            for (int i = 0; i < groupCount; i++) {
                finalElements[i] = new String[elementCounts[i]];
                if (this.elements[i] == null) {
                    this.elements[i] = new String[finalElements[i].length];
                }
                System.arraycopy(this.elements[i], 0, finalElements[i], 0,
                        finalElements[i].length);
            }
            // lineNr is the line on which the terminator was read, not the line where the segment
            // began.
            handler.segment(new RawSegmentData(segmentName, finalElements, lineNr, globalSegmentNumber, messageSegmentNumber));
        }
        myState = NEWSEGMENT;
        initSegment();
        // Counts every segment that got this far, with or without a handler.
        globalSegmentNumber++; // 1..N overall counter
    }

    /**
     * Only elementCounts[0] needs zeroing, because closeGroup zeroes each following entry as
     * groupCount advances.
     */
    private void initSegment() {
        segmentName = null;
        groupCount = 0;
        data = new StringBuilder();
        elementCounts[0] = 0;
    }

    /**
     * Stores the last component only if the state is NEWGROUPELEMENT or text is pending. So "X++A"
     * gives element 0 an empty array, while "X+A:" gives [A, null]. Both arrays grow by ten when
     * groupCount reaches their length, which keeps elementCounts[groupCount] in range.
     */
    private void closeGroup() {
        if (myState == NEWGROUPELEMENT || data.length() > 0) {
            // fall through for both NEWGROUP and NEWELEMENT
            // empty groups should not be counted, unless they really are empty
            closeGroupElement();
        }
        groupCount++;
        if (elementCounts.length <= groupCount) {
            int tmp1[] = new int[elementCounts.length + elementCountIncrease];
            System.arraycopy(elementCounts, 0, tmp1, 0, elementCounts.length);
            elementCounts = tmp1;
            String tmp2[][] = new String[elements.length
                    + elementCountIncrease][];
            System.arraycopy(elements, 0, tmp2, 0, elements.length);
            elements = tmp2;
        }
        elementCounts[groupCount] = 0;
    }

    /**
     * Appends the pending text, or null when there is none, as the next component of element
     * groupCount, creating or growing that row in steps of ten; "A::B" gives [A, null, B].
     */
    private void closeGroupElement() {
        if (elements[groupCount] == null) {
            elements[groupCount] = new String[elementCountIncrease];
        }
        if (elementCounts[groupCount] >= elements[groupCount].length) {
            // 	need to increase size
            String[] tmp = new String[elements[groupCount].length
                    + elementCountIncrease];
            System.arraycopy(elements[groupCount], 0, tmp, 0,
                    elements[groupCount].length);
            elements[groupCount] = tmp;
        }

        if (data.length() > 0) {
            elements[groupCount][elementCounts[groupCount]] = data.toString();
            data = new StringBuilder();
        }
        else {
            elements[groupCount][elementCounts[groupCount]] = null;
        }
        elementCounts[groupCount]++;
    }

    /**
     * Always throws, naming the event, the state expected, and the position and line.
     */
    void throwInvalidState(String event) throws EdifactParseException {
        String stateName = stateNames[myState];
        throw new EdifactParseException("Received " + event
                + " when expecting " + stateName + " at position "
                + parsePosition + " (line " + lineNr + ")");
    }

    /**
     * Always throws; the cause's message is appended after a colon only when it is non-null.
     */
    void throwParseEx(Exception e, int pos) throws EdifactParseException {
        String message = e.getMessage();
        if (message == null)
            message = "";
        else
            message = ": " + message;
        throw new EdifactParseException(e.getClass().getName() + message
                + " at position " + parsePosition + " (line " + lineNr + ")");
    }

    /**
     * Always throws, reporting the field parsePosition.
     */
    void throwEOF(int pos) throws EdifactParseException {
        throw new EdifactParseException("Unexpected end of file at position "
                + parsePosition + " (line " + lineNr + ")");
    }

    /**
     * The loop reads the flag only before each character, and the handler still receives
     * messageComplete.
     */
    public void interrupt() {
        this.doStop = true;
    }
}
