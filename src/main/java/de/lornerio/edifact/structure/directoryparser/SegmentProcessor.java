/*
 * Reads a plain-text segment directory as ASCII, line by line, with a small state machine, and
 * builds a name-sorted map of SegmentDescription objects. It skips the header up to the first
 * separator line. Each segment block then gives a header line with the name, indented Function and
 * Note lines, and numbered content lines. Each content line is resolved against the data element
 * and composite maps passed in, so those maps must already be filled. A second pass writes every
 * segment and its element references into the given directory XML element, and the map is
 * returned.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.COMPOSITE_ELEMENT_REF;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT_REF;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT;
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

class SegmentProcessor {
	private static final Logger log = LoggerFactory.getLogger(SegmentProcessor.class);
	/**
	 * Parser states. The function and note states fall through into the next case on a line that
	 * does not belong to them, so that same line is handled again by the next state.
	 */
	private static final int STATUS_HEADER = 0;
	private static final int STATUS_EMPTY = 1;
	private static final int STATUS_NEW_SEGMENT_NEXT = 2;
	private static final int STATUS_SEGMENT_FUNCTION_NEXT = 3;
	private static final int STATUS_SEGMENT_NOTE_NEXT = 4;
	private static final int STATUS_SEGMENT_CONTENT = 5;
	private static final int STATUS_SEGMENT_SUB_CONTENT = 6;
	
	static Map<String,SegmentDescription> processSegments(EDIFACT_DIRECTORY ediDirElem, InputStream is, Map<String,DataElementDescription> dataElements, Map<String,CompositeElementDescription> compositeElements) throws EdifactException, IOException, XMLException {
		log.info("  processing segments definition");
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "ASCII"));
		int currentState = STATUS_HEADER;

		Map<String,SegmentDescription> segments = new TreeMap<>();
		SegmentDescription currentSegment = null;

		String line;
		// One-based line counter, used only in error messages; it also counts the continuation
		// line consumed while reading a content entry.
		int iLine =	1;

		while((line=reader.readLine()) != null) {
			String tLine = line.trim();
			boolean isEmpty = (tLine.length()<=0);

			switch(currentState) {
			case STATUS_HEADER:
			case STATUS_EMPTY:
				if(isEmpty) {
					break;
				}
				// A line starting with the separator ends the header or the previous segment, and
				// the next non-empty line must be a segment header.
				if(line.startsWith(Util.asciiSeparator1)||line.startsWith("---")) {
					currentState = STATUS_NEW_SEGMENT_NEXT;
				}
				break;
			case STATUS_NEW_SEGMENT_NEXT:
				if(isEmpty) {
					break;
				}
				
				StringTokenizer tok = new StringTokenizer(line);
				String name = tok.nextToken();
				String changeIndicator = null;
				// An optional change marker sits before the name. It is either glued on and
				// exactly three characters long ("*+|BGM" gives marker "*+|", name "BGM"), or a
				// separate token ("+ BGM" gives marker "+", name "BGM").
				if(name.indexOf('+')>=0||name.indexOf('*')>=0||name.indexOf('#')>=0||name.indexOf('|')>=0||name.indexOf('-')>=0||name.equals("X")) {
					if(name.length()>3) {
						changeIndicator = name.substring(0,3);
						name = name.substring(3);
					}
					else {
						changeIndicator = name;
						name = tok.nextToken();
					}
				}
				if(name.length()!=3) {
					throw new EdifactException("Invalid segment name "+name+" in line "+iLine+": "+line);
				}
				// StringTokenizer splits on whitespace, so only the first word of the segment
				// title is kept as description.
				String description = tok.nextToken();
				
				currentSegment = new SegmentDescription(name, description, changeIndicator);
				// Keyed by name in a TreeMap: a repeated name replaces the earlier entry, and the
				// XML pass below emits segments alphabetically.
				segments.put(currentSegment.name, currentSegment);
				
				currentState = STATUS_SEGMENT_FUNCTION_NEXT;
				break;
			case STATUS_SEGMENT_FUNCTION_NEXT:
				if(isEmpty) {
					break;
				}
				// Function text is indented. A change bar may precede the label, and further
				// indented lines are appended with a single space.
				if(line.startsWith(" ")&&!tLine.startsWith("Note: ")) {
					if(tLine.startsWith("Function: ")) {
						currentSegment.function = tLine.substring(10).trim();
					}
					else if(tLine.startsWith("|")&&tLine.indexOf("Function: ")>0) {
						currentSegment.function = tLine.substring(tLine.indexOf("Function: ")+10).trim();
					}
					else if(currentSegment.function==null) {
						// The first indented line after the header must carry the Function label,
						// since there is nothing to append to yet.
						throw new EdifactException("Function expected at line "+iLine+": "+line);
					}
					else {
						currentSegment.function = currentSegment.function+ " "+tLine;
					}
					break;
				}
				currentState = STATUS_SEGMENT_NOTE_NEXT;
				// no break 
			case STATUS_SEGMENT_NOTE_NEXT:
				if(isEmpty) {
					break;
				}
				// Note lines follow the same rule. The first non-indented line drops through to
				// content parsing with the same line.
				if(line.startsWith(" ")) {
					if(tLine.startsWith("Note: ")) {
						currentSegment.note = tLine.substring(6).trim();
					}
					else {
						if(currentSegment.note==null) {
							throw new EdifactException("Note cannot be null here");
						}
						else {
							currentSegment.note = currentSegment.note+ " "+tLine;
						}
					}
					break;
				}
				// else fehlt hier das Note-Label.
				currentState = STATUS_SEGMENT_CONTENT;
				// no break
			case STATUS_SEGMENT_CONTENT:
				if(isEmpty) {
					break;
				}
				if(line.startsWith(Util.asciiSeparator1)||line.startsWith("---")) {
					currentState = STATUS_NEW_SEGMENT_NEXT;
					break;
				}
				// Lines with three leading spaces start a block that is skipped until the next
				// blank line.
				if(line.startsWith("   ")) {
					currentState = STATUS_SEGMENT_SUB_CONTENT;
					break;
				}

				StringTokenizer sTok = new StringTokenizer(line, " ", false);
				// The leading position number must be an integer, otherwise NumberFormatException
				// propagates; its value is not kept.
				Integer.parseInt(sTok.nextToken());
				String sName = sTok.nextToken();
				String subElemName = sName;
				String additionTag = null;
				
				// Same marker split as in the header, but here any 'X' also triggers it. The tag
				// is used only in the log message.
				if(sName.indexOf('+')>=0||sName.indexOf('*')>=0||sName.indexOf('|')>=0||sName.indexOf('#')>=0||sName.indexOf('X')>=0) {
					if(sName.length()>3) {
						additionTag = sName.substring(0,3);
						subElemName = sName.substring(3);
						log.info("splitting: additionTag="+additionTag+" , subElemName="+subElemName);
					}
					else {
						additionTag = subElemName;
						subElemName = sTok.nextToken();
					}
				}

				// The status letter is found as " C " or " M ", and the rest of the line becomes
				// the type. For example "010  3035 Party qualifier  M 1 an..3" yields req "M" and
				// type "1 an..3". " C " is tested first.
				int cIdx = line.indexOf(" C ");
				int mIdx = line.indexOf(" M ");
				String req;
				String type;
				if(cIdx>0) {
					req = "C";
					type = line.substring(cIdx+3).trim();
				}
				else if(mIdx>0) {
					req = "M";
					type = line.substring(mIdx+3).trim();
				}
				else {
					// The line ends with the status letter alone, so there is no type text.
					if(line.endsWith(" C")) {
						req = "C";
						type = null;
					}
					else if(line.endsWith(" M")) {
						req = "M";
						type = null;
					}
					else {
						// check next line for mandatory/conditinal
						String tmpLine = reader.readLine();
						iLine++;
						if(tmpLine==null||!tmpLine.startsWith("            ")) {
							throw new EdifactException("expected previous line to be continued at line "+iLine+": "+tmpLine);
						}
						
						cIdx = tmpLine.indexOf(" C ");
						mIdx = tmpLine.indexOf(" M ");
						if(cIdx>0) {
							req = "C";
							type = tmpLine.substring(cIdx+3).trim();
						}
						else if(mIdx>0) {
							req = "M";
							type = tmpLine.substring(mIdx+3).trim();
						}
						else {
							if(tmpLine.endsWith(" C")) {
								req = "C";
								type = null;
							}
							else if(tmpLine.endsWith(" M")) {
								req = "M";
								type = null;
							}
							else {
								throw new EdifactException("Could not determine req in line "+iLine+": "+line);
							}
						}
					}
				}

				// Names starting with "C" are looked up as composites. Any other name must be
				// numeric and present in the data element map, otherwise parsing stops with an
				// exception.
				if(subElemName.startsWith("C")) {
					CompositeElementDescription cElem = compositeElements.get(subElemName);
					if(cElem==null) {
						throw new EdifactException("Composite Element "+subElemName+" not defined");
					}
					else {
						currentSegment.addSubElement(cElem, req, type);
					}
				}
				else {
					DataElementDescription dElem = dataElements.get(subElemName);
					try {
						Integer.parseInt(subElemName);
					}
					catch(Exception ex) {
						throw new EdifactException("Invalid name for data element: "+subElemName+" in line "+iLine+": "+line);
					}
					if(dElem==null) {
						throw new EdifactException("Data Element "+subElemName+" not defined in line "+iLine+": "+line);
					}
					else {
						currentSegment.addSubElement(dElem, req, type);
					}
				}
				break;
			// The skipped block ends at a blank line. A non-blank line without the three-space
			// indent is rejected.
			case STATUS_SEGMENT_SUB_CONTENT:
				if(isEmpty) {
					currentState = STATUS_SEGMENT_CONTENT;
				}
				else {
					if(!line.startsWith("   ")) {
						throw new EdifactException("invalid data: "+line);
					}
					break;
				}
				break;
			default:
				throw new EdifactException("unknown state: "+currentState);
			}
			iLine++;
		}
		
		// The XML pass writes function into SHORT_DESC and description into DESCRIPTION; note,
		// change indicator and type are not written. For each element, attributes are set and
		// completed before children are added, and the element is completed last.
		for (Iterator<SegmentDescription> it = segments.values().iterator(); it.hasNext();) {
			SegmentDescription segment = it.next();
			SEGMENT segElem = ediDirElem.addElem_SEGMENT();
			segElem.setAtt_ID(segment.name);
			segElem.setAtt_SHORT_DESC(segment.function);
			segElem.setAtt_DESCRIPTION(segment.description);
			segElem.attributesComplete();

			for(int iContent=0; iContent<segment.contentCount; iContent++) {
				if(segment.contents[iContent] instanceof DataElementDescription) {
					DataElementDescription de1 = (DataElementDescription) segment.contents[iContent];
					DATA_ELEMENT_REF deRef = segElem.addElem_DATA_ELEMENT_REF();
					deRef.setAtt_ID_REF(de1.name);
					deRef.setAtt_REQ(segment.contentReq[iContent]);
					deRef.attributesComplete();
					deRef.elementComplete();
				}
				else if(segment.contents[iContent] instanceof CompositeElementDescription) {
					CompositeElementDescription ce = (CompositeElementDescription) segment.contents[iContent];
					COMPOSITE_ELEMENT_REF dgRef = segElem.addElem_COMPOSITE_ELEMENT_REF();
					dgRef.setAtt_ID_REF(ce.name);
					dgRef.setAtt_REQ(segment.contentReq[iContent]);
					dgRef.attributesComplete();
					dgRef.elementComplete();
				}
			}
			segElem.elementComplete();
		}
		
		return segments;
	}
}
