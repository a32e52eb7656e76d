/*
 * Callback that receives a selected table cell, row first, then column.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

public interface CellSelectionListener {

    /**
     * callback
     */
    public void cellSelected(int row, int col);
}
