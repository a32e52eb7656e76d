/*
 * Holds the header fields of one message description and turns its segment table into a MESSAGE
 * element under the directory element. processSegmentTable first writes the header fields as
 * attributes, then reads the column header to find where the tag, status and repetition columns
 * start. Body rows follow: a three-letter tag adds a segment reference to the innermost open
 * segment group or to the message, a row naming a segment group opens a nested group, and end
 * markers after a repetition count close groups. The table ends at the first short, unindented
 * line after UNT, or at end of input.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.MESSAGE;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_GROUP;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_REF;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MessageInfo {

	/**
	 * Sub-states of segment table parsing; FINISHED also stops the read loop.
	 */
	private static final int
		STATUS_MESSAGE_SEGMENT_TABLE_HEADER = 1,
		STATUS_MESSAGE_SEGMENT_TABLE_BODY = 2,
		STATUS_MESSAGE_SEGMENT_TABLE_FINISHED = 100;

	private static Logger log = LoggerFactory.getLogger(MessageInfo.class);

	final String fileName;

	final EDIFACT_DIRECTORY ediDirElem;

	/**
	 * Maps shared with the caller; segments is looked up by tag to reject references to undefined
	 * segments.
	 */
	final Map dataElements, compositeElements, segments;

	/**
	 * Header values set by MessageDescriptionProcessor before processSegmentTable; any not found
	 * stay null and are passed as such to the attribute setters.
	 */
	String
		messageType = null,
		version     = null,
		release     = null,
		contrAgency = null,
		status      = null,
		revision    = null,
		date        = null,
		description = null;

	MessageInfo(
		String fileName,
		EDIFACT_DIRECTORY ediDirElem,
		Map dataElements,
		Map compositeElements,
		Map segments) {
		log.debug("filename=" + fileName);
		this.fileName     = fileName;
		this.ediDirElem   = ediDirElem;
		this.dataElements = dataElements;
		this.compositeElements = compositeElements;
		this.segments     = segments;
	}

	/**
	 * Returns iLine advanced by one for every line it reads, lookahead lines included, so the
	 * caller can keep counting.
	 */
	int processSegmentTable(BufferedReader bReader, int iLine, String messageFileName) throws EdifactException, XMLException, IOException {
		log.debug("iLine=" + iLine);

		// The message element gets all header attributes completed before any segment reference or
		// group is added to it.
		MESSAGE messageElem = ediDirElem.addElem_MESSAGE();
		messageElem.setAtt_TYPE       (messageType);
		messageElem.setAtt_VERSION    (version);
		messageElem.setAtt_RELEASE    (release);
		messageElem.setAtt_CONTR_AGENCY(contrAgency);
		messageElem.setAtt_STATUS     (status);
		messageElem.setAtt_REVISION   (revision);
		messageElem.setAtt_DATE       (date);
		messageElem.setAtt_DESCRIPTION(description);
		messageElem.attributesComplete();

		String line; int
			currentSegmentTableStatus;

		// Column start positions taken from the header row and used to cut every body row.
		int
			tagIdx = 0, nameIdx = 0,
			sIdx = 0, rIdx = 0;

		// Set once UNT is seen; only then may a short line end the table instead of failing.
		boolean untFound = false;

		currentSegmentTableStatus = STATUS_MESSAGE_SEGMENT_TABLE_HEADER;
		// Innermost open segment group, or null at message level; closing walks up through
		// getParent.
		SEGMENT_GROUP
			currentSegmentGroup = null;

		while ((currentSegmentTableStatus != STATUS_MESSAGE_SEGMENT_TABLE_FINISHED) &&
			((line = bReader.readLine()) != null)) {

			String tLine = line.trim(); boolean isEmpty = (tLine.length() <= 0);
			switch (currentSegmentTableStatus) {
			case STATUS_MESSAGE_SEGMENT_TABLE_HEADER:
				if (isEmpty)
					;
				else if (line.startsWith("Pos")) {
					tagIdx  = line.indexOf("Tag");
					nameIdx = line.indexOf("Name", tagIdx);
					// Each search starts from the previous column, so the header must list Tag,
					// Name, S, R in that order. The +1 steps from the leading space onto the
					// letter, e.g. ' S ' at index 60 gives sIdx 61, while a missing match gives
					// -1+1 = 0, which the check below rejects.
					sIdx    = line.indexOf(" S ",  nameIdx)+1;
					rIdx    = line.indexOf(" R",   sIdx)  +1;

					if ((tagIdx <= 0) || (nameIdx <= 0) || (sIdx <= 0) || (rIdx <= 0))
						throw new EdifactException("Invalid segment table header '" + line + "' at line " + iLine + " of file " + fileName);

					currentSegmentTableStatus = STATUS_MESSAGE_SEGMENT_TABLE_BODY;
				}
				else throw new EdifactException("Segment table header expected at line " + iLine + " of file " + fileName);
				break;

			case STATUS_MESSAGE_SEGMENT_TABLE_BODY: {
				if (isEmpty)
					;
				else {
					// Rows that do not reach the R column carry no repetition, so they are either
					// indented description text or, after UNT, the end of the table.
					if (line.length() <= rIdx) {
						if (line.startsWith("    "))
							;// indented continuation line of a description
						else if (untFound) {
							currentSegmentTableStatus = STATUS_MESSAGE_SEGMENT_TABLE_FINISHED;
							break;// short line after UNT ends the segment table
						} else throw new EdifactException("Line " + iLine + " too short in segment table body of file " + fileName + ": '" + line + "'");
					} else {

						// line reaches the R column: read tag, status and repetition
						String
							tokTag = line.substring(tagIdx, nameIdx).trim(),
							tokS   = line.substring(sIdx,   rIdx).trim(),
							tokR   = line.substring(rIdx).trim();

						// When the name wraps, S and R sit on the following line; tokTag stays
						// from the first line and only S and R are taken from the lookahead line,
						// which also advances iLine.
						if ((tokS.length() <= 0) || (tokR.length() <= 0)) {
							line = bReader.readLine();
							iLine++;
							if (line == null)
								throw new EdifactException("Unexpected end of file");

							tokS = line.substring(sIdx, rIdx).trim();
							tokR = line.substring(rIdx).trim();
							if ((tokS.length() <= 0) || (tokR.length() <= 0))
								throw new EdifactException("no required tag found: line " + iLine + ": " + line);
						}
						tokS = tokS.toUpperCase();

						// The first whitespace-delimited token is the repetition count, and the
						// rest of the line goes to endString as possible group end markers.
						StringTokenizer st = new StringTokenizer(tokR);
						tokR = st.nextToken();
						String endString = st.hasMoreTokens() ? st.nextToken("\n"):"";

						// Markers attached to the count are moved to the front of endString, e.g.
						// tokR '1----++' with neither separator present ends as tokR '1' and
						// endString '----++ '.
						int endRIdx = tokR.indexOf(Util.asciiSeparator1);
						if (endRIdx >= 0) {
							endString = tokR.substring(endRIdx) + " " + endString;
							tokR = tokR.substring(0, endRIdx);
						}
						endRIdx = tokR.indexOf(Util.asciiSeparator2);
						if (endRIdx >= 0) {
							endString = tokR.substring(endRIdx) + " " + endString;
							tokR = tokR.substring(0, endRIdx);
						}
						endRIdx = tokR.indexOf('-');
						if (endRIdx >= 0) {
							endString = tokR.substring(endRIdx) + " " + endString;
							tokR = tokR.substring(0, endRIdx);
						}

						try {
							// Only checks that the count is numeric; the string itself becomes
							// MAXOCCURS.
							Integer.parseInt(tokR);
						} catch (Exception e) {
							if (tokR.length() > 1)
								log.warn("char2: " + ((int)tokR.charAt(1)));
							throw new EdifactException("Invalid r tag '" + tokR + "' in line " + iLine + ": " + line);
						}

						String minOccurs = null;
						// After upper-casing, C gives minOccurs 0 and M gives 1; any other status
						// aborts.
						if (tokS.compareTo("C") == 0)
							minOccurs = "0";
						else if (tokS.compareTo("M") == 0)
							minOccurs = "1";
						else throw new EdifactException("Invalid req tag: '" + tokS + "' in line " + line);

						// Rows are classified by tag length first: a three-letter tag is a
						// segment, otherwise the row must contain 'Segment group'.
						int segGrpIdx = line.indexOf("Segment group");
						if (tokTag.length() == 3) {// has to be segment
							log.debug("Segment " + tokTag);
							// The five service tags listed here need not be in the segments map;
							// any other unknown tag aborts.
							if ((segments.get(tokTag) == null) &&
								(tokTag.compareTo("UNH") != 0) &&
								(tokTag.compareTo("UNT") != 0) &&
								(tokTag.compareTo("UNS") != 0) &&
								(tokTag.compareTo("UGH") != 0) &&
								(tokTag.compareTo("UGT") != 0))
								throw new EdifactException("no segment defined by name " + tokTag);

							// The reference goes into the innermost open group, or directly into
							// the message at top level.
							SEGMENT_REF segRef = (currentSegmentGroup != null)
								? currentSegmentGroup.addElem_SEGMENT_REF()
								: messageElem.addElem_SEGMENT_REF();
							segRef.setAtt_ID_REF(tokTag);
							segRef.setAtt_MINOCCURS(minOccurs);
							segRef.setAtt_MAXOCCURS(tokR);
							segRef.attributesComplete();
							segRef.elementComplete();
							if (tokTag.compareTo("UNT") == 0)
								untFound = true;

							if (endString.length() > 0) {// each group end marker after the repetition closes one segment group
								// With endString '----++ ' the count is 2, so the current group
								// and its parent group are both completed and the grandparent
								// group, or null, becomes current.
								int closeGrpCount = getEndGroupCount(endString);
								while (closeGrpCount > 0) {
									if (currentSegmentGroup == null) {
										throw new EdifactException("In Message File " + messageFileName + ": No open segment group left");
									}
									log.debug("Close " + currentSegmentGroup.getAtt_NAME());
									Element parent = currentSegmentGroup.getParent();
									currentSegmentGroup.elementComplete();
									// Any other parent means the group was opened at message
									// level, so no group is left open.
									if (parent instanceof SEGMENT_GROUP) {
										currentSegmentGroup = (SEGMENT_GROUP) parent;
										log.debug("-> " + currentSegmentGroup.getAtt_NAME());
									} else currentSegmentGroup = null;
									--closeGrpCount;
								}
							}
						}
						else if (segGrpIdx > 0) {
							// The first token after the 13-character 'Segment group' text is the
							// group number, e.g. 'Segment group 4' gives SG4; the new group opens
							// inside the current one and stays current until an end marker closes
							// it.
							String sgName = new StringTokenizer(line.substring(segGrpIdx+13)).nextToken();
							log.debug("Open SG" + sgName + ((currentSegmentGroup != null) ? (" in " + (currentSegmentGroup.getAtt_NAME())):""));
							currentSegmentGroup = (currentSegmentGroup != null)
								? currentSegmentGroup.addElem_SEGMENT_GROUP()
								: messageElem.addElem_SEGMENT_GROUP();
							currentSegmentGroup.setAtt_NAME("SG" + sgName);
							currentSegmentGroup.setAtt_MINOCCURS(minOccurs);
							currentSegmentGroup.setAtt_MAXOCCURS(tokR);
							currentSegmentGroup.attributesComplete();
						}
						else throw new EdifactException("Invalid data at line " + iLine + ": " + line);
					}
				}
				break;
			}
			default:
				throw new EdifactException("Invalid state at line " + iLine + ": " + currentSegmentTableStatus);
			}
			iLine++;
		}

		// Every opened group must have been closed by end markers before the table ends.
		if (currentSegmentGroup != null)
			throw new EdifactException("Open segment group left while processing file " + messageFileName + ": " + currentSegmentGroup.getAtt_NAME());

		messageElem.elementComplete();
		return iLine;
	}

	/**
	 * Counts marker characters by repeatedly asking getEndGrpIdx for the next one past the last
	 * found; '-' and spaces are not counted.
	 */
	static int getEndGroupCount(String text) {
		int endIdx = getEndGrpIdx(text, 0);
		int count = 0;
		while (endIdx >= 0) {
			++count;
			endIdx = getEndGrpIdx(text, endIdx+1);
		}
		return count;
	}

	/**
	 * Characters that each close one segment group when found after a repetition count.
	 */
	static char[] endIdxChars = new char[] { '+', '\u00d9', '\u00c1' };
	/**
	 * Returns the smallest index at or after pos of any marker character, or -1 if none occurs, by
	 * keeping the least non-negative result of one indexOf per character.
	 */
	static int getEndGrpIdx(String text, int pos) {
		int
			currentIdx = -1;

		for (int iChar = 0; iChar < endIdxChars.length; ++iChar) {
			int
				idx = text.indexOf(endIdxChars[iChar], pos);
			if ((idx >= 0) && ((idx <= currentIdx) || (currentIdx < 0)))
				currentIdx = idx;
		}

		return currentIdx;
	}
}
