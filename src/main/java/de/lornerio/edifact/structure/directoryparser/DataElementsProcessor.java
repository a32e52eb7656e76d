/*
 * Parses a plain-text data element directory line by line with a small state machine and collects
 * one DataElementDescription per element into a map keyed by element name. After a separator line,
 * each element block gives a name line with a short description, then a Desc paragraph, then a
 * Repr line, then indented notes, and processDataElements moves through its states in that order.
 * writeOutElements later emits the collected descriptions as XML.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.xml.XMLException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DataElementsProcessor {
	private final static Logger log = LoggerFactory.getLogger(DataElementsProcessor.class);

	/**
	 * Parser states. The header state skips everything before the first separator line, and each
	 * element then passes through states 2 to 6 in numeric order.
	 */
	private final static int STATUS_READ_ELEM_HEADER = 0;
	private final static int STATUS_READ_ELEM = 1;
	private final static int STATUS_BEFORE_READ_ELEM_NEW_ELEM_NEXT = 2;
	private final static int STATUS_READ_ELEM_NEW_ELEM_NEXT = 3;
	private final static int STATUS_READ_ELEM_DESC_NEXT = 4;
	private final static int STATUS_READ_ELEM_REPR_NEXT = 5;
	private final static int STATUS_READ_ELEM_NOTE_NEXT = 6;

	static Map<String, DataElementDescription> processDataElements(InputStream is) throws EdifactException, IOException {
		log.info("  processing data element definition");
		// Decodes the stream as ASCII.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "ASCII"));
		String line;

		int currentState = 0;

		// A TreeMap keeps entries sorted by element name, so iterating its values yields name
		// order. A repeated name replaces the earlier entry.
		Map<String, DataElementDescription> elements = new TreeMap<>();
		DataElementDescription currentDataElem = null;
		int iLine = 1;
		boolean isEmpty;
		while ((line = reader.readLine()) != null) {
			String tLine = line.trim();
			isEmpty = tLine.length() <= 0;
			switch (currentState) {
			case STATUS_READ_ELEM_HEADER:
				// Only a non-empty line that begins with the separator or with three dashes ends
				// the header. Every other line is ignored.
				if (!isEmpty && (line.startsWith(Util.asciiSeparator1) || line.startsWith("---"))) {
					currentState = STATUS_BEFORE_READ_ELEM_NEW_ELEM_NEXT;
					currentDataElem = null;
				}
				break;
			case STATUS_READ_ELEM:
				// Reached after the notes of an element. Lines are skipped until the next
				// separator starts a new element.
				if (!isEmpty && (line.startsWith(Util.asciiSeparator1) || line.startsWith("---"))) {
					currentState = STATUS_BEFORE_READ_ELEM_NEW_ELEM_NEXT;
					currentDataElem = null;
				}
				break;
			case STATUS_BEFORE_READ_ELEM_NEW_ELEM_NEXT:
				// Blank lines between the separator and the element line are skipped. The first
				// non-blank line falls through and is parsed as the element line.
				if (isEmpty) {
					break;
				}
				currentState = STATUS_READ_ELEM_NEW_ELEM_NEXT;
				// fall through
			case STATUS_READ_ELEM_NEW_ELEM_NEXT:
				// A blank line ends the name block, and the Desc paragraph comes next.
				if (isEmpty) {
					currentState = STATUS_READ_ELEM_DESC_NEXT;
					break;
				}
				if (currentDataElem == null) {
					StringTokenizer tok = new StringTokenizer(line);
					currentDataElem = new DataElementDescription();
					// The first whitespace-separated token is the name. For the line "1000
					// Document name" the name is 1000 and the short description is "Document
					// name". A line with no text after the name makes the later nextToken call
					// throw.
					currentDataElem.name = tok.nextToken();

					// skip a leading marker character before the element name
					if (currentDataElem.name.startsWith("*") || currentDataElem.name.startsWith("+") || currentDataElem.name.startsWith("|")
							|| currentDataElem.name.startsWith("X") || currentDataElem.name.startsWith("#") || currentDataElem.name.startsWith("-")) {
						// If the first token starts with one of these marker characters, the
						// second token is taken as the name instead.
						currentDataElem.name = tok.nextToken();
					}

					elements.put(currentDataElem.name, currentDataElem);

					// Switching the delimiter to newline returns the rest of the line after the
					// name, and trim removes its leading blanks.
					currentDataElem.shortDesc = tok.nextToken("\n").trim();
				} else {
					// line break
					currentDataElem.shortDesc = currentDataElem.shortDesc + " " + tLine;
				}
				break;
			case STATUS_READ_ELEM_DESC_NEXT:
				if (isEmpty) {
					// A blank line before any Desc text is skipped. Once a description exists, a
					// blank line moves on to the representation line.
					if (currentDataElem.description != null) {
						currentState = STATUS_READ_ELEM_REPR_NEXT;
					}
					break;
				}
				int descIdx = tLine.indexOf("Desc: ");
				if (descIdx >= 0) {
					// 6 is the length of "Desc: ". Later non-blank lines are appended with a
					// single space.
					currentDataElem.description = tLine.substring(descIdx + 6);
				} else if (currentDataElem.description == null) {
					// Text that appears before any Desc marker is treated as a format error.
					throw new EdifactException("description expected");
				}
				else {
					currentDataElem.description = currentDataElem.description + " " + tLine;
				}
				break;
			case STATUS_READ_ELEM_REPR_NEXT:
				if (isEmpty) {
					break;
				}

				// A line under 10 characters only logs a warning. In every case the state moves on
				// to the notes, so type may stay unset.
				if (line.length() < 10) {
					log.warn("line too short: " + line);
				} else {
					int reprIdx = line.indexOf("Repr: ");
					if (reprIdx < 0) {
						// TODO: Throw EdifactException
						log.warn("repr expected in line " + iLine + ":" + line);
					}
					else {
						// For "Repr: an..35" the type becomes "an..35".
						currentDataElem.type = line.substring(reprIdx + 6).trim();
					}
				}
				currentState = STATUS_READ_ELEM_NOTE_NEXT;
				break;
			case STATUS_READ_ELEM_NOTE_NEXT:
				// Indented lines belong to the notes and are skipped. The first non-indented line
				// ends them, whether it is blank or not.
				if (line.startsWith(" ")) {
					break;
				}
				currentState = STATUS_READ_ELEM;
				// If that line is already the next separator, the next element starts at once
				// rather than waiting in STATUS_READ_ELEM.
				if (!isEmpty && (line.startsWith(Util.asciiSeparator1) || line.startsWith("---"))) {
					currentState = STATUS_BEFORE_READ_ELEM_NEW_ELEM_NEXT;
					currentDataElem = null;
				}
				break;
			default:
				throw new RuntimeException("unknown state: " + currentState);
			}
			// Counts input lines from 1. The count is used only in the Repr warning.
			iLine++;
		}
		return elements;
	}

	/**
	 * Calls writeXML on each description in iterator order. When it is given the TreeMap's values,
	 * that order is by element name.
	 */
	static void writeOutElements(Iterator<DataElementDescription> itElements, EDIFACT_DIRECTORY ediDirElem) throws XMLException {
		while (itElements.hasNext()) {
			DataElementDescription dataElem = itElements.next();
			dataElem.writeXML(ediDirElem);
		}
	}
}
