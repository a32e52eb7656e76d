/*
 * Shows the cells of a DataReader as a read-only Swing table whose first column holds 1-based row
 * numbers. loadData scans the reader's current sheet once to count its rows and the width of its
 * widest row, then fires a structure change. getValueAt then reads each cell from the reader only
 * when the table asks for it. setDataReader and clearData close the reader being replaced, and the
 * counts stay zero until loadData runs.
 */
package de.lornerio.ecount.dataimport.filter.csv2.gui;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.Resources2;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;

import java.io.IOException;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class CSVTableModel extends AbstractTableModel implements TableModel {
	private int numColumns = 0;
	private int numRows = 0;
	private final FilterpageCallback fpcb;
	private final ConvertContext ctx;
	private DataReader dataReader = null;
	private static final EcountContext ectx = EcountContextRegistry.getInstance();
	private static final TextResources txt = ectx.getTextResources();
	
	
	
	
	CSVTableModel(FilterpageCallback fpcb, ConvertContext ctx) {
		this.fpcb = fpcb;
		this.ctx = ctx;
	}

	/**
	 * Closes the old reader only when a different instance is passed, so setting the same reader
	 * again keeps it open. Any exception from close is swallowed.
	 */
	void setDataReader( final DataReader dataReader) {
		if (this.dataReader!=null && this.dataReader!=dataReader){
			try {
				this.dataReader.close();
			}
			catch (Exception e){
			}
		}
		this.dataReader = dataReader;
	}
	
	/**
	 * Keeps the reader, so loadData can refill the table later. With both counts zero the table
	 * shows the row-number column and no rows.
	 */
	public void resetData(){
		//clear
		numColumns = 0;
		numRows = 0;
		fireTableStructureChanged();
	}

	public void clearData(){
		//clear
		numColumns = 0;
		numRows = 0;
		if (dataReader!=null){
			try {
				dataReader.close();
			}
			catch (Exception e){
			}
		}
		dataReader = null;
		fireTableStructureChanged();
	}
	
	
	/**
	 * The reader is addressed with 1-based rows and columns, so table row r and reader row r+1 are
	 * the same row.
	 */
	public void loadData(int sheet){
		//clear
		numColumns = 0;
		numRows = 0;
		
		// read from file
		if (fpcb.getCurrentFile()!=null && dataReader!=null) {
			try {
				dataReader.setCurrentSheet(sheet);
				
				// the column count only grows, so it ends up as the widest row
				for (numRows=0;dataReader.existsRow(numRows+1);numRows++){
					for (;dataReader.existsColumn(numRows+1, numColumns+1);numColumns++){
					}
				}
			}
			catch (IOException e){
				fpcb.getApplicationService().getMessageViewer().showError("E/A-Fehler: "+e.getMessage());
			}
			catch (Throwable t){
				// Here numRows is the zero-based index of the row that was being scanned when the
				// failure happened.
				fpcb.getApplicationService().getMessageViewer().showError("Error at line "+numRows,t);
			}
		}

		// set display structure
		fireTableStructureChanged();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return numRows;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		// Adds one for the leading row-number column.
		return numColumns+1;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
		if (columnIndex == 0) {
            return Resources2.columnNameRowNr;
		}
        else {
        	// Shifts past the row-number column. For example, index 28 becomes 27; 27%26 gives 'B'
        	// and 27/26-1 gives 'A', so the name is "28 (AB)". Index 1 gives "1 (A)".
        	columnIndex--;
			String alphaName = String.valueOf((char)((int)'A'+columnIndex%26));
			if (columnIndex>=26){
				alphaName = String.valueOf((char)((int)'A'+columnIndex/26-1))+alphaName;
			}
		    return String.valueOf(columnIndex+1)+" ("+alphaName+")";
        }
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return String.valueOf(rowIndex+1);
		} 
		else if (dataReader==null){
			return null;
		}
		else {
			try {
				// Table column n already equals reader column n because column 0 holds the row
				// number. A missing cell or an IOException renders as an empty cell.
				if (!dataReader.existsColumn(rowIndex+1,columnIndex)){
					return null;
				}
				return dataReader.getDataAt(rowIndex+1,columnIndex);
			}
			catch (IOException e){
				return null;
			}
			
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		throw new UnsupportedOperationException("not editable");
	}
}
