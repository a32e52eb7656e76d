/*
 * Colors the preview table's cells to show the context's first value row and column (pivot) and
 * its initial mark row and column. It also reports each cell's preferred width back to SwingUI.
 * One JLabel is reused for every cell, so each call sets the text and both colors. Selection
 * overrides all highlighting, and pivot highlighting overrides mark highlighting.
 */
package de.lornerio.ecount.dataimport.filter.csv2.gui;

import de.lornerio.ecount.dataimport.filter.csv2.CSVConvertContext;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class PreviewTableCellRenderer implements TableCellRenderer {
	private static final Color defaultBgColor = Color.white;
	private static final Color defaultFgColor = Color.black;
	private static final Color selectedBgColor = Color.blue;
	private static final Color selectedFgColor = Color.white;
	private static final Color pivotColRowBgColor = new Color(191,191,255);
	private static final Color pivotColRowFgColor = Color.black;
	private static final Color pivotHighlightBgColor = new Color(255,191,191);
	private static final Color pivotHighlightFgColor = Color.black;
	private static final Color pivotFieldBgColor = new Color(255,127,127);
	private static final Color pivotFieldFgColor = Color.black;
	private static final Color markColRowBgColor = new Color(191,191,255);
	private static final Color markColRowFgColor = Color.black;
	private static final Color markHighlightBgColor = new Color(235,255,235);
	private static final Color markHighlightFgColor = Color.black;
	private static final Color markFieldBgColor = new Color(191,255,191);
	private static final Color markFieldFgColor = Color.black;
	private final JLabel renderer = new JLabel();
	private final SwingUI ui;
	private final CSVConvertContext ctx;
	
	
	
	PreviewTableCellRenderer(SwingUI ui, CSVConvertContext ctx){
		renderer.setOpaque(true);
		this.ui = ui;
		this.ctx = ctx;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The cast relies on every model value being a String or null.
		String text = (String)value;
		renderer.setText(text);
		// Measured after the text is set, so SwingUI receives this cell's width for the column.
		ui.cellWith(column, renderer.getPreferredSize().width);
		if (isSelected){
			renderer.setBackground(selectedBgColor);
			renderer.setForeground(selectedFgColor);
		}
		else {
    		// Columns need no shift because table column n shows reader column n. Rows are shifted
    		// by one because table rows start at 0: a first value row of 3 highlights table row 2.
    		boolean isPivotCol = column==ctx.getFirstValueColumn();
    		boolean isPivotRow = row==ctx.getFirstValueRow()-1;
    		boolean isMarkCol = column==ctx.getInitialMarkColumn();
    		boolean isMarkRow = row==ctx.getInitialMarkRow()-1;
    		
			
			// The crossing cell gets the strongest color. A single pivot line is shown in blue
			// only when it is relative and its mark is not; otherwise it is light red.
			if (isPivotCol || isPivotRow){
				if (isPivotCol && isPivotRow){
					renderer.setBackground(pivotFieldBgColor);
					renderer.setForeground(pivotFieldFgColor);
				}
				else if (isPivotCol && ui.isColumnRelative() && !ui.isColumnMarkRelative() ||
						 isPivotRow && ui.isRowRelative() && !ui.isRowMarkRelative()){
					renderer.setBackground(pivotColRowBgColor);
					renderer.setForeground(pivotColRowFgColor);
				}
				else {
					renderer.setBackground(pivotHighlightBgColor);
					renderer.setForeground(pivotHighlightFgColor);
				}
			}
			else if (isMarkCol || isMarkRow){
				if (isMarkCol && isMarkRow){
					renderer.setBackground(markFieldBgColor);
					renderer.setForeground(markFieldFgColor);
				}
				else if (isMarkCol && ui.isColumnMarkRelative() || isMarkRow&&ui.isRowMarkRelative()){
					renderer.setBackground(markColRowBgColor);
					renderer.setForeground(markColRowFgColor);
				}
				else {
					renderer.setBackground(markHighlightBgColor);
					renderer.setForeground(markHighlightFgColor);
				}
			}
			else {
				renderer.setBackground(defaultBgColor);
				renderer.setForeground(defaultFgColor);
			}
		}
		return renderer;
	}
}
