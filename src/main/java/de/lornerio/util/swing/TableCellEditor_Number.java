package de.lornerio.util.swing;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Table cell editor for numbers: the value is edited as text in the given format and parsed back
 * into a BigDecimal. Text that does not parse completely keeps the editor open with a red border;
 * empty text gives null.
 */
public class TableCellEditor_Number extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	private final NumberFormat format;
	private final JTextField textField;
	private BigDecimal value;

	public TableCellEditor_Number(NumberFormat format) {
		super(new JTextField());
		this.format = format;
		this.textField = (JTextField) getComponent();
		textField.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.value = null;
		textField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		String text;
		if (value instanceof Number) {
			synchronized (format) {
				text = format.format(value);
			}
		} else
			text = value != null ? value.toString() : "";
		textField.setText(text);
		return textField;
	}

	@Override
	public boolean stopCellEditing() {
		String text = textField.getText().trim();
		if (text.isEmpty()) {
			value = null;
		} else {
			ParsePosition pos = new ParsePosition(0);
			Number n;
			synchronized (format) {
				n = format.parse(text, pos);
			}
			try {
				if (n == null || pos.getIndex() != text.length())
					throw new NumberFormatException(text);
				value = n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
			} catch (NumberFormatException e) {
				textField.setBorder(BorderFactory.createLineBorder(Color.RED));
				return false;
			}
		}
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}
}
