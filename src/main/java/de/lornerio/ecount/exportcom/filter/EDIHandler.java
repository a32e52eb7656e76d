/*
 * Adds only a fixed revision constant to the inherited EDIFACT handling.
 */
package de.lornerio.ecount.exportcom.filter;

public class EDIHandler extends EDIFACTHandler {

    public static final String cvs_revision  ="5.5.3";

}
