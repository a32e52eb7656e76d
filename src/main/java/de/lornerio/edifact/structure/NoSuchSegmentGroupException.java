package de.lornerio.edifact.structure;

/**
  * thrown if a message group / message has not fully contained a segment group definition
  */
public class NoSuchSegmentGroupException extends NoSuchElementException{

/**
 * creates a NoSuchSegmentGroupException
 * @param container container
 * @param message description
 */
public NoSuchSegmentGroupException(SegmentContainer container, String message){
    // The container itself serves as the source element; null is rejected by the superclass.
    super(container, message);
    fillInStackTrace();
}
}
