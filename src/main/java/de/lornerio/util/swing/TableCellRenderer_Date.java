package de.lornerio.util.swing;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows a Date with the given format; other values are shown as text.
 */
public class TableCellRenderer_Date extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final DateFormat format;

	public TableCellRenderer_Date(DateFormat format) {
		this.format = format;
	}

	@Override
	protected void setValue(Object value) {
		if (value instanceof Date) {
			synchronized (format) {
				setText(format.format((Date) value));
			}
		} else
			super.setValue(value);
	}
}
