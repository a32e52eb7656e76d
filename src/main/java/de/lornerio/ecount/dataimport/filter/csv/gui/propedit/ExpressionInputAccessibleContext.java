/*
 * Gives a focus listener read and write access to an input's text, plus two per-field flags.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui.propedit;

/**
 * Korrespondiert mit {@link de.lornerio.ecount.dataimport.filter.csv.gui.ExpressionInputFocusListener}.
 */
public interface ExpressionInputAccessibleContext
{
    void setText(String text);
    String getText();
    boolean markRelativeOnly();
    boolean absoluteCoordinatesOnly();
}
