/*
 * Callbacks a parent UI uses to report a picked cell, column first, and changed absolute/relative
 * settings.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

public interface ExpressionInput {
    
    /**
     * callback
     */
    public void cellSelected(int col, int row);

    /**
     * callback
     */
    public void absoluteRelativeSettingsChanged();
}
