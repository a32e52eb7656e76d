/*
 * Read-only Swing table model that previews the rows and columns a DataReader exposes for one
 * sheet. The reader arrives through setDataReader, loadData scans it once to count rows and
 * columns, and getValueAt then reads cells from it on demand, so the counts and the reader must
 * stay in step. Column 0 is an extra row-number column, which is why the reported column count is
 * one higher and table columns map directly to the reader's 1-based columns. resetData zeroes the
 * counts but keeps the reader, while clearData also closes and drops it; both, like loadData, fire
 * a structure change so the table rebuilds its columns.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;

import java.io.IOException;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class CSVTableModel extends AbstractTableModel implements TableModel {

    /**
     * Filled only by loadData; numColumns is the widest row seen and excludes the row-number
     * column.
     */
    private int numColumns = 0;
    private int numRows = 0;

    private final FilterpageCallback fpcb;


    private DataReader dataReader = null;

    CSVTableModel(final FilterpageCallback fpcb, final ConvertContext ctx) {
        this.fpcb = fpcb;
    }

    /**
     * @param dataReader the dataReader to set
     */
    void setDataReader(final DataReader dataReader) {
        // A reader is closed only when it is replaced by a different one; setting the same reader
        // again keeps it open, and any failure while closing is ignored.
        if ((this.dataReader != null) && (this.dataReader != dataReader)) {
            try {
                this.dataReader.close();
            } catch (final Exception e) {
            }
        }
        this.dataReader = dataReader;
    }

    /**
     * set model to start status
     */
    public void resetData() {
        this.numColumns = 0;
        this.numRows = 0;
        this.fireTableStructureChanged();
    }

    /**
     * clear all data
     */
    public void clearData() {
        this.numColumns = 0;
        this.numRows = 0;
        if (this.dataReader != null) {
            try {
                this.dataReader.close();
            } catch (final Exception e) {
            }
        }
        this.dataReader = null;
        this.fireTableStructureChanged();
    }

    /**
     * Determines the number of rows and columns of the given sheet.
     */
    public void loadData(final int currentSheet) {

        // Counts restart at zero, so a missing file or reader yields an empty table after the
        // structure change below.
        this.numColumns = 0;
        this.numRows = 0;

        if (this.fpcb.getCurrentFile() != null) {

            if (this.dataReader != null) {
                
                // read some data to compute columns and rows!
                try {
                    this.dataReader.setCurrentSheet(currentSheet);
                    this.numRows = 0;
                    // The reader is 1-based, so checking row numRows+1 asks whether one more row
                    // exists. The inner loop resumes from the current width and only grows it:
                    // rows of 3 and then 5 columns take numColumns to 3, then 5, and a later row
                    // of 2 leaves it at 5.
                    while (this.dataReader.existsRow(this.numRows+1)) {
                        while (this.dataReader.existsColumn(this.numRows+1, this.numColumns+1)) {
                            this.numColumns++;
                        }
                        this.numRows++;
                    }
                } catch (final IOException e) {
                    // On failure the counts reached so far are kept, and the table still shows
                    // them after the structure change.
                    this.fpcb.getApplicationService().getMessageViewer().showError("E/A-Fehler: " + e.getMessage()); //$NON-NLS-1$
                } catch (final Throwable t) {
                    this.fpcb.getApplicationService().getMessageViewer().showError("Error at line " + this.numRows, t); //$NON-NLS-1$
                }
            }
        }
        this.fireTableStructureChanged();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return this.numRows;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        // Plus one for the row-number column at index 0.
        return this.numColumns + 1;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(final int columnIndex) {
        // Index 0 is the row-number column. A data column shows its number and spreadsheet-style
        // letters: index 1 gives "1 (A)", and index 28 gives col 27, where 27%26=1 yields "B" and
        // 27/26=1 yields the leading "A", so "28 (AB)".
        if (columnIndex== 0) {
            return Resources.row;
        }else{
            int col = columnIndex - 1;
            String alphaName = String.valueOf((char)('A'+col%26) ); 
            if (col>=26) {
                alphaName = String.valueOf((char)('A'+col/26-1)) + alphaName;
            }
            
            return (col+1) + " ("+alphaName+")";
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        return String.class;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {

        // Column 0 shows the 1-based row number; other table columns map to the same reader column
        // index, while the row is shifted by one to the reader's 1-based rows.
        if (columnIndex == 0) {
            return String.valueOf(rowIndex+1);
        } else {
            if (this.dataReader == null) {
                return null;
            }
            // Returns null when the row lacks that column or reading fails, so short rows show
            // empty cells.
            try {
                if (this.dataReader.existsColumn(rowIndex + 1, columnIndex)) {
                    return this.dataReader.getDataAt(rowIndex + 1, columnIndex);
                }

            } catch (IOException e) {
            }
        }

        return null;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        throw new UnsupportedOperationException("not editable"); //$NON-NLS-1$
    }
}
