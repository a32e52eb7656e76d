package de.lornerio.edifact.structure;

/**
  * thrown if a message group / message has not fully contained a segment definition
  */
public class NoSuchSegmentException extends NoSuchElementException{

/**
 * creates a NoSuchSegmentException
 * @param container container
 * @param message description
 */
public NoSuchSegmentException(SegmentContainer container, String message){
    // The container itself serves as the source element; null is rejected by the superclass.
    super(container, message);
    fillInStackTrace();
}
}
