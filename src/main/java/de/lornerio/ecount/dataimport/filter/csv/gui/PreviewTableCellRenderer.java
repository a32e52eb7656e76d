/*
 * Renders each preview table cell with one shared opaque JLabel, reports the label's preferred
 * width to the SwingUI and colors the cell by its role. Selection overrides every other color.
 * Otherwise the pivot column and row, taken from the context's first value column and row, win
 * over the mark column and row. The cell where a pivot column meets a pivot row, or a mark column
 * meets a mark row, gets its own stronger color. A relative or mark-relative setting in the UI
 * switches a line between two shades.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.csv.CSVConvertContext;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class PreviewTableCellRenderer implements TableCellRenderer {
	// unselected default-Field
	private static final Color defaultBgColor = Color.white;
	private static final Color defaultFgColor = Color.black;
	// selected Field
	private static final Color selectedBgColor = Color.blue;
	private static final Color selectedFgColor = Color.white;
	// PivotRow / PivotColumn
	private static final Color pivotColRowBgColor = new Color(191, 191, 255);
	private static final Color pivotColRowFgColor = Color.black;
	private static final Color pivotHighlightBgColor = new Color(255, 191, 191);
	private static final Color pivotHighlightFgColor = Color.black;
	private static final Color pivotFieldBgColor = new Color(255, 127, 127);
	private static final Color pivotFieldFgColor = Color.black;
	// MarkRow / MarkColumn
	private static final Color markColRowBgColor = new Color(191, 191, 255);
	private static final Color markColRowFgColor = Color.black;
	private static final Color markHighlightBgColor = new Color(235, 255, 235);
	private static final Color markHighlightFgColor = Color.black;
	private static final Color markFieldBgColor = new Color(191, 255, 191);
	private static final Color markFieldFgColor = Color.black;

	/**
	 * One label is reused for every cell, so each call must set the text and both colors; any
	 * color left unset would carry over from the previously rendered cell.
	 */
	private final JLabel renderer = new JLabel();
	private final SwingUI ui;
	private final CSVConvertContext ctx;

	PreviewTableCellRenderer(SwingUI ui, CSVConvertContext ctx) {
		renderer.setOpaque(true);
		this.ui = ui;
		this.ctx = ctx;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Cell values must be Strings or null; any other type makes this cast throw a
		// ClassCastException.
		String text = (String)value;
		renderer.setText(text);
		// The width is reported for every rendered cell and before any coloring, so the UI sees
		// each cell's text width per column.
		ui.cellWith(column, renderer.getPreferredSize().width);
		if (isSelected) {
			renderer.setBackground(selectedBgColor);
			renderer.setForeground(selectedFgColor);
		} else {
			// Columns are compared directly: a first value column of 3 highlights table column 3.
			boolean isPivotCol = column == ctx.getFirstValueColumn();
			// The context row values are one more than the table row index: a first value row of 3
			// highlights table row 2.
			boolean isPivotRow = row == ctx.getFirstValueRow() - 1;
			boolean isMarkCol = column == ctx.getInitialMarkColumn();
			boolean isMarkRow = row == ctx.getInitialMarkRow() - 1;
			// Pivot checks come first, so a cell in both the pivot column and the mark row gets
			// pivot colors.
			if (isPivotCol || isPivotRow) {
				// Pivot-Spalte / Pivot-Zeile
				if (isPivotCol && isPivotRow) {
					// Nur Schnittpunkt Spalte/Zeile
					renderer.setBackground(pivotFieldBgColor);
					renderer.setForeground(pivotFieldFgColor);
				} else if ((isPivotCol && ui.isColumnRelative() && !ui.isColumnMarkRelative())
						||(isPivotRow && ui.isRowRelative() && !ui.isRowMarkRelative())) {
					// relative Spalte / Zeile
					renderer.setBackground(pivotColRowBgColor);
					// Reached for a pivot column that is column-relative but not mark-relative, or
					// the same for the row; a mark-relative line falls through to the highlight
					// colors.
					renderer.setForeground(pivotColRowFgColor);
				} else {
					renderer.setBackground(pivotHighlightBgColor);
					renderer.setForeground(pivotHighlightFgColor);
				}
			} else if (isMarkCol || isMarkRow) {
				// Mark-Spalte / Mark-Zeile
				if (isMarkCol && isMarkRow) {
					// Nur Schnittpunkt Spalte/Zeile
					renderer.setBackground(markFieldBgColor);
					renderer.setForeground(markFieldFgColor);
				} else if ((isMarkCol && ui.isColumnMarkRelative()) || (isMarkRow && ui.isRowMarkRelative())) {
					// relativ markierte Spalte / Zeile
					renderer.setBackground(markColRowBgColor);
					renderer.setForeground(markColRowFgColor);
				} else {
					// Mark lines that are not marked relative get the lighter highlight color.
					renderer.setBackground(markHighlightBgColor);
					renderer.setForeground(markHighlightFgColor);
				}
			} else {
				// default
				renderer.setBackground(defaultBgColor);
				renderer.setForeground(defaultFgColor);
			}
		}
		return renderer;
	}
}
