package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.xml.XMLException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MessageDescriptionProcessor {

	private static final Logger log = LoggerFactory.getLogger(MessageDescriptionProcessor.class);

	/**
	 * States in the order the header is read; only equality against currentState is tested, so the
	 * numeric values matter only in being distinct.
	 */
	private static final int
		STATE_MESSAGE_FIND_DESCRIPTION = 0,
		STATE_MESSAGE_FIND_MESSAGETYPE = 1,
		STATE_MESSAGE_FIND_VERSION = 2,
		STATE_MESSAGE_FIND_RELEASE = 3,
		STATE_MESSAGE_FIND_CONTR_AGENCY = 4,
		STATE_MESSAGE_FIND_STATUS = 5,
		STATE_MESSAGE_FIND_REVISION = 6,
		STATE_MESSAGE_FIND_DATE = 7,

		STATE_MESSAGE_FIND_SEGMENT_TABLE = 50,

		STATE_MESSAGE_FINISHED = 99;

	/**
	 * @param name
	 *            The name of the message file.
	 * @param messageName
	 *            The name of the message, checked against the message type in the file.
	 */
	static void processMessageDescription(
		String name,
		String messageName,
		EDIFACT_DIRECTORY ediDirElem,
		InputStream is,
		Map dataElements,
		Map compositeElements,
		Map segments) throws EdifactException, IOException, XMLException {

		// ISO-8859-1 maps every byte to one char, so decoding cannot fail on any byte sequence.
		BufferedReader
			bReader = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));

		int
			currentState = STATE_MESSAGE_FIND_DESCRIPTION;

		MessageInfo
			messageInfo = new MessageInfo(name, ediDirElem, dataElements, compositeElements, segments);

		// 1-based number of the line just read; processSegmentTable returns its own count so
		// numbering continues across the handoff.
		int iLine = 1;
		String line;
		while ((line = bReader.readLine()) != null) {
			String tLine = line.trim(); boolean isEmpty = (tLine.length() <= 0);
			switch (currentState) {
			case STATE_MESSAGE_FIND_DESCRIPTION:
				if (iLine == 5) {
					messageInfo.description = tLine;
					currentState = STATE_MESSAGE_FIND_MESSAGETYPE;
				} else if (iLine > 5)
					throw new EdifactException("Invalid state STATE_MESSAGE_FIND_DESCRIPTION at line " + iLine);
				break;

			case STATE_MESSAGE_FIND_MESSAGETYPE:
				// Each prefix is 15 characters, padded up to the colon, so substring(15) keeps
				// only the value, e.g. 'Message Type : XYZ' gives 'XYZ'; a type differing from the
				// expected name aborts.
				if (tLine.startsWith("Message Type : ")) {
					messageInfo.messageType = tLine.substring(15);
					if (!messageName.equals(messageInfo.messageType))
						throw new EdifactException("Message name " + messageName + " from filename does not match message type " + messageInfo.messageType);
					currentState = STATE_MESSAGE_FIND_VERSION;
				}
				break;

			case STATE_MESSAGE_FIND_VERSION: {
				if (tLine.startsWith("Version      : ")) {
					messageInfo.version = tLine.substring(15);
					currentState = STATE_MESSAGE_FIND_RELEASE;
				} else throw new EdifactException(
					"in " + name + ":version assumed at line " + iLine + ": " + line);
				break;
			}

			case STATE_MESSAGE_FIND_RELEASE:
				if (tLine.startsWith("Release      : ")) {
					messageInfo.release = tLine.substring(15);
					currentState = STATE_MESSAGE_FIND_CONTR_AGENCY;
				} else throw new EdifactException(
					"in " + name + ":release assumed at line " + iLine + ": " + line);
				break;

			case STATE_MESSAGE_FIND_CONTR_AGENCY:
				if (tLine.startsWith("Contr. Agency: ")) {
					messageInfo.contrAgency = tLine.substring(15);
					currentState = STATE_MESSAGE_FIND_STATUS;
				} else throw new EdifactException(
					"in " + name + ":contr. agency assumed at line " + iLine + ": " + line);
				break;

			case STATE_MESSAGE_FIND_STATUS:
				// Status is optional: an empty line leaves it null, and either way the following
				// line must be the revision.
				if (isEmpty)
					;
				else if (tLine.startsWith("Status       : "))
					messageInfo.status = tLine.substring(15);
				else throw new EdifactException(
					"in " + name + ": revision assumed at line " + iLine + ": " + line);
				currentState = STATE_MESSAGE_FIND_REVISION;
				break;

			case STATE_MESSAGE_FIND_REVISION:
				if (tLine.startsWith("Revision     : ")) {
					messageInfo.revision = tLine.substring(15);
					currentState = STATE_MESSAGE_FIND_DATE;
				} else throw new EdifactException(
					"in " + name + ": revision assumed at line " + iLine + ": " + line);
				break;

			case STATE_MESSAGE_FIND_DATE:
				if (tLine.startsWith("Date         : ")) {
					messageInfo.date = tLine.substring(15);
					currentState = STATE_MESSAGE_FIND_SEGMENT_TABLE;
				} else throw new EdifactException(
					"in " + name + ":date assumed at line " + iLine + ": " + line);
				break;

			case STATE_MESSAGE_FIND_SEGMENT_TABLE:
				// The untrimmed line is tested, so the heading must start at column 0; until it
				// appears, lines are skipped.
				if (line.startsWith("4.3.1  Segment table")) {
					// The table is consumed from the same reader, and the returned count replaces
					// iLine, which is then incremented below like any other line.
					iLine = messageInfo.processSegmentTable(bReader, iLine, name);
					currentState = STATE_MESSAGE_FINISHED;
				}
				break;

			case STATE_MESSAGE_FINISHED:
				break;

			default:
				throw new EdifactException("invalid state");
			}
			iLine++;
		}
		// A missing segment table heading is only logged, not rejected, and in that case no
		// message element is added.
		if (currentState != STATE_MESSAGE_FINISHED)
			log.warn("Unexpected end of file in message def " + name);
		return;

	}
}
