package de.lornerio.edifact.structure_v1;

/**
 * Interface between a segment generated out of a dictionary
 * and the interpreter.
 */
public interface EDI_Segment
{
    /**
     * At the end of every segment a validation is done.
     * @throws InvalidSegmentException if an logical error
     * in the semantics of the segment is detected.
     */
    public void validate() throws InvalidSegmentException;

    /**
     * Calls back for every attribute in the segment. All Elements
     * are formated as XML meta-attributes.
     * @return a (possible empty) array of key=value pairs
     */
    public String[][] getFormattedAttributes();

    /**
     * Used to notify the segment at the end of the segment.
     */
    public void segmentComplete()
    ;

    /**
     * @return the tag for this segment.
     */
    public String getName();
}
