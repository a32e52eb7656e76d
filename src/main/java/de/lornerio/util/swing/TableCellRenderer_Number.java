package de.lornerio.util.swing;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Right-aligned table cell renderer that shows a Number with the given format; other values are
 * shown as text.
 */
public class TableCellRenderer_Number extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final NumberFormat format;

	public TableCellRenderer_Number(NumberFormat format) {
		this.format = format;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		if (value instanceof Number) {
			synchronized (format) {
				setText(format.format(value));
			}
		} else
			super.setValue(value);
	}
}
