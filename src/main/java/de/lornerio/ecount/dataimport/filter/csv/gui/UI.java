package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.PropertyEditor;

import java.awt.Component;
import java.awt.Point;

/**
 * View of the CSV configuration page (preview table, parameter inputs, protocol), as the preview
 * page and the parameter inputs use it.
 */
public interface UI {

	void close();

	Component getComponent();

	/** shows the data of the reader in the preview, or clears it for null */
	void data2UI(DataReader dReader);

	void updateUIStates();

	/** writes the inputs back to the context */
	void saveData();

	/** an input of a cell reference got the focus: show its cell in the preview */
	void cellPropertyEntered(ExpressionInput editor, int row, int column, boolean absoluteCoordinatesOnly,
			boolean columnRelative, boolean rowRelative, boolean columnMark, boolean rowMark);

	void cellPropertyLeaved(ExpressionInput editor);

	boolean isColumnSetRelative();

	boolean isRowSetRelative();

	boolean isColumnSetRelativeToMark();

	boolean isRowSetRelativeToMark();

	/** the cell selected in the preview, or null */
	Point getSelectedCell();

	PropertyEditor getPropertyEditor();

	void appendProtocol(String line, boolean error);

	void clearProtocol();
}
