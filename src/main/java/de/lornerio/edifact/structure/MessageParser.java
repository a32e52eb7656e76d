package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.parser.RawSegmentData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;

/**
  * message parser structure
  * that structure will be filled by enterSegment
  */
public class MessageParser {
    private final de.lornerio.edifact.structure.data.EDIFACT_MemoryFileData ediFile;
    private final MessageData messageData;
    /**
     * Null until the first segment arrives; afterwards the current position within the message
     * structure.
     */
    private SegmentContainerPath currentParserPath = null;
    /**
     * Once true, the loop in enterSegment2 no longer runs and every further segment is rejected.
     */
    private boolean messageClosed = false;
    /**
     * Counts accepted segments of this message; the first one gets number 1.
     */
    private int segmentCounter = 0;
    private boolean destroyCompleteSegmentGroupData = false;
    
    public MessageParser(de.lornerio.edifact.structure.data.EDIFACT_MemoryFileData ediFile, MessageData messageData){
        this.ediFile = ediFile;
        this.messageData = messageData;
    }
    
	/**
	 * set the flag for destroying a completed segment group object
	 */
    public void setDestroySegmentGroupData(boolean destroyCompleteSegmentGroupData){
        this.destroyCompleteSegmentGroupData = destroyCompleteSegmentGroupData;
    }

    /**
     * enters a new segment
	 * @param newRawSegmentData newSegment
	 * @param  validateSegments checks validation of segments
     * @return the created segment data
     * @throws de.lornerio.edifact.EdifactException e
     */
    public SegmentData enterSegment2(RawSegmentData newRawSegmentData, boolean validateSegments) throws EdifactException {
        // erstes Segment ? --> Parser init
        if(currentParserPath == null){
            // The first segment lazily creates the root path for the message descriptor, backed by
            // messageData.
            currentParserPath = new SegmentContainerPath(
                null,
                messageData.getMessageDescriptor());
            currentParserPath.myData = messageData;
        }
        // Choice: nach Änderung der Datenstrukturen muß immer derselbe Knoten weiter verarbeitet werden
		SegmentContainerPath lastCurrentParserPath = currentParserPath;
		
        SegmentData ret = null;
        SegmentContainerPath matchedPath = null;
        // Try the current container; on no match, complete the current group, move up one level
        // and try again, until a match or the top level.
        while(matchedPath == null && !messageClosed){
            matchedPath = currentParserPath.container.testEnterSegment(newRawSegmentData, currentParserPath, lastCurrentParserPath);
            // falls das Segment gefunden wurde
            if(matchedPath != null){
                // ... wird die Existenz aller höher liegenden Gruppen gewährleistet 
                for(int iLevel = currentParserPath.level+1; iLevel <= matchedPath.level; iLevel++){
                    // Creates the missing groups top-down and attaches each to its parent's data;
                    // e.g. current level 1 and match at level 3 create groups at levels 2 and 3.
                    SegmentContainerPath parentPathElem = matchedPath.fullPath[iLevel-1];
                    SegmentContainerPath currentPathElem = matchedPath.fullPath[iLevel];
                    if(parentPathElem.myData == null){
                        throw(new EdifactMsgParseException(currentParserPath, "no parent data found"));
                    }
                    SegmentGroupData newSegmentGroupData = new SegmentGroupData(ediFile, parentPathElem.myData, (SegmentGroup)currentPathElem.container);
                    currentPathElem.myData = newSegmentGroupData;
                    parentPathElem.myData.addSegmentGroup(newSegmentGroupData);
                }
                // aktuelles Segment ist vollständig detektiert
                IMessageContent segDesc = matchedPath.container.getContentAt(matchedPath.index);
                if(!(segDesc instanceof SegmentDescriptor)){
                    throw(new EdifactMsgParseException(currentParserPath, "Segment content expected here"));
                }
                // Pre-increment, so numbering starts at 1.
                ret = new SegmentData(ediFile, matchedPath.myData, (SegmentDescriptor)segDesc, newRawSegmentData, ++segmentCounter, false);
                matchedPath.myData.addSegment(ret);
                if(validateSegments){
                    ret.validate(ediFile.getErrorHandler());
                }
                currentParserPath = matchedPath;
            } 
            // falls das Segment nicht gefunden wurde: Pfad nach oben verfolgen                                
            else if(currentParserPath.parentPath == null) {
                // Reached the top level without any container accepting the segment.
                throw(new EdifactMsgParseException(currentParserPath, "end of message while receiving segment " + newRawSegmentData.name));
            }
            else {
                // Backtracking zum parent path
                if(currentParserPath.myData instanceof SegmentGroupData){
                    // Leaving a group marks it complete; with the destroy flag set, its data is
                    // released and cannot be read afterwards.
                    SegmentGroupData sg = (SegmentGroupData)currentParserPath.myData;
                    sg.segmentGroupComplete();
                    if(destroyCompleteSegmentGroupData){
                        sg.destroy();
                    }
                }
                currentParserPath = currentParserPath.parentPath;
            } 
        }
        if(matchedPath == null){
            // Only reached when the message was already closed before this call, since otherwise
            // the loop ends with a match or throws.
            throw(new EdifactMsgParseException(currentParserPath, "Segment "+newRawSegmentData.name+" not allowed after position " + lastCurrentParserPath.getPathname()+", expected "+lastCurrentParserPath.container.getPossibleNextSegmentList(lastCurrentParserPath)));
        }
        return(ret);
    }

	/**
	 * enter a segment
	 * @param newRawSegmentData newRawSegmentData
	 * @param  validateSegments checks if segments were validated
     * @return true if message is open, false if not
     * @throws de.lornerio.edifact.EdifactException e
	 */
	public boolean enterSegment(RawSegmentData newRawSegmentData, boolean validateSegments) throws EdifactException {
        SegmentData seg = enterSegment2(newRawSegmentData, validateSegments);
        // At the last top-level item, the message closes only when that item has reached its
        // maximum occurrences and the segment is UNT; otherwise it throws, even for UNT.
        if(currentParserPath.level == 0 && currentParserPath.index == messageData.getMessageDescriptor().getContentCount()-1) {
            // das letzte Segment der Nachricht wird auf erster Ebene gefunden
            if(currentParserPath.iterationCount >= messageData.getMessageDescriptor().contents.get(currentParserPath.index).getMaxOccurs()
                    && newRawSegmentData.name.compareTo("UNT")==0
             || seg == null) {
                messageClosed = true;
                // The whole message is validated before messageComplete is called.
                messageData.validate(ediFile.getErrorHandler());
                messageData.messageComplete();
                return(false);
            } else {
                throw(new EdifactMsgParseException(currentParserPath, "Message terminator is not UNT: "+newRawSegmentData.name));
            }
        }
        return(true);
	}
}
