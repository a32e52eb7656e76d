/*
 * Republishes EDIFACTHandler under this package with a revision constant.
 */
package de.lornerio.ecount.dataimport.filter;

public class EDIHandler extends EDIFACTHandler {
                   public static final String cvs_revision = "4.8.1";
}
