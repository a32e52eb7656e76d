/*
 * Listens to a table's row selection and column selection at once. Only when neither is in the
 * middle of an adjustment does it read the selected cell from parentUI. It then notifies every
 * registered CellSelectionListener with the column and with the row plus one.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

public final class TableSelectionListener implements ListSelectionListener,
        TableColumnModelListener {

    private final UI parentUI;

    public TableSelectionListener(final UI parentUI) {
        super();
        this.parentUI = parentUI;
    }

    /**
     * ArrayList in registration order; adding a listener twice makes it notified twice, and remove
     * drops only the first occurrence.
     */
    private List<CellSelectionListener> cellSelectionListeners = new ArrayList<CellSelectionListener>();

    public void addCellSelectionListener(CellSelectionListener l) {
        cellSelectionListeners.add(l);
    }

    public void removeCellSelectionListener(CellSelectionListener l) {
        cellSelectionListeners.remove(l);
    }

    private void fireCellSelected() {
        // getSelectedCell must not return null, or the next line throws NullPointerException.
        Point p = parentUI.getSelectedCell();
        int col = p.x;
        int row = p.y;

        for (CellSelectionListener c : cellSelectionListeners) {
            // For example, a selected cell of (2, 4) is reported as cellSelected(2, 5).
            c.cellSelected(col, row + 1);
        }

    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnMoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
    }
    /**
     * A column event arriving while a row drag is still adjusting fires nothing. The row's final
     * non-adjusting event then fires once both flags are false.
     */
    private boolean columnAdjusting = false;

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
        columnAdjusting = e.getValueIsAdjusting();
        if (!columnAdjusting && !rowAdjusting) {
            fireCellSelected();
        }
    }
    private boolean rowAdjusting = false;

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Both flags must be false; otherwise a drag across rows would notify on every
        // intermediate step.
        rowAdjusting = e.getValueIsAdjusting();
        if (!columnAdjusting && !rowAdjusting) {
            fireCellSelected();
        }
    }
}
