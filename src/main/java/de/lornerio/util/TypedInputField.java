/*
 * Wraps one Swing input in a fixed panel, typed as text, number, date, check box or a list of
 * named choices, and converts its content to and from Java values with a NumberFormat or
 * DateFormat. Each setType call rebuilds the panel's child, and the value getters and setters work
 * only for the matching type. An InputVerifier checks text content and colours it red or black.
 * The flag modifyingExtern separates programmatic changes from user edits. The value stored by
 * resetModified serves as a baseline, and fireModified compares against it to tell ModifyListeners
 * when the field becomes modified, unmodified, valid or invalid.
 */
package de.lornerio.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Only one of myTextField, myComboBox and myCheckBox exists at a time, except in list-of-values
 * mode, where the combo box wraps the text field; callers must set a type before reading or
 * writing values.
 */
public class TypedInputField {

	/**
	 * Boolean.getBoolean is true only when the system property "TypedInputField.debug" equals
	 * "true", ignoring case; it switches on the console tracing in the listeners.
	 */
	private static final boolean debug = Boolean.getBoolean("TypedInputField.debug");

	/**
	 * Tooltiptext
	 */
	private String tooltipText = null;

	/**
	 * Editierbarkeit
	 */
	private boolean isEditable = false;

	/**
	 * Markiert, dass irgendein Wert eingetragen wurde
	 */
	private boolean modified = false;

	/**
	 * Markiert Änderungen von aussen
	 */
	private boolean modifyingExtern = false;

	// TypedInputField-Datentypen
	public static final int DATATYPE_STRING = 1;
	public static final int DATATYPE_NUMBER = 2;
	public static final int DATATYPE_DATE = 3;
	public static final int DATATYPE_BOOLEAN = 4;
	public static final int DATATYPE_ENUM = 5;
	/**
	 * Stays -1 only until the constructor calls setTypeString.
	 */
	private int myDataType = -1;

	/**
	 * Hauptpanel
	 */
	private JPanel myComponent = new JPanel(new BorderLayout());

	/**
	 * Hauptkomponenten
	 */
	private JTextField myTextField = null;
	/**
	 * Holds the choice list in ENUM mode, or in number, date and string modes the list-of-values
	 * combo that addLOVValue creates around the text field.
	 */
	private JComboBox myComboBox = null;
	private JCheckBox myCheckBox = null;

	/**
	 * Länge fuer String
	 */
	private int maxLength = 0;

	/**
	 * Breite, Tiefe, Genauigkeit für Zahlen
	 */
	private double number_MinValue = 0;
	/**
	 * Both bounds are inclusive in the verifier; the scale sets the default mask and the
	 * BigDecimal rounding.
	 */
	private double number_MaxValue = 0;
	private int number_Scale = 0;
	private NumberFormat numberFormat = null;
	/**
	 * German symbols use a comma as decimal separator and a dot for grouping, so with mask "0.00"
	 * the value 3.14159 shows as "3,14".
	 */
	private final static DecimalFormatSymbols defaultSymbols = new DecimalFormatSymbols(Locale.GERMANY);

	/**
	 * Format für Datum
	 */
	private DateFormat dateFormat = null;
	/**
	 * Used by setTypeDate when it is given no format.
	 */
	private DateFormat defaultDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
			Locale.GERMANY);

	/**
	 * TypedInputField define without Data definition
	 */
	public TypedInputField() {
		// Starts as a string field with maxLength 0, so only empty text passes the verifier until
		// another type is set.
		setTypeString(0);
	}

	/**
	 * returns the GUI-Component
	 */
	public JComponent getComponent() {
		// The panel instance never changes; initComponent swaps only its child, so callers can
		// place it in a layout once.
		return myComponent;
	}

	/**
	 * TypedInputField-Inhalt ist gültig
	 */
	public boolean isValid() {
		// BOOLEAN is always valid, ENUM needs a row other than the empty row 0, and text types go
		// to the verifier, which also recolours the text.
		switch (myDataType) {
		case DATATYPE_BOOLEAN:
			return true;
		case DATATYPE_ENUM:
			return myComboBox.getSelectedIndex() > 0;
		default:
			return myInputVerifier.verify(myTextField);
		}
	}

	/**
	 * zum String-Wert konvertieren
	 */
	public String getStringValue() {
		if (!(myDataType == DATATYPE_STRING || myDataType == DATATYPE_ENUM))
			throw new RuntimeException("Field must be of type String/Enum");
		if (!isValid())
			throw new RuntimeException("Field value is not valid");

		if (myDataType == DATATYPE_ENUM) {
			// The combo shows the map's keys as labels, so the selected label is looked up to
			// return its key.
			return (String) enumValue2Key.get(myComboBox.getSelectedItem());
		}
		if (myTextField != null)
			return myTextField.getText();
		return null;
	}

	/**
	 * vom String-Wert konvertieren
	 */
	public void setStringValue(String value) {
		if (!(myDataType == DATATYPE_STRING || myDataType == DATATYPE_ENUM))
			throw new RuntimeException("Field must be of type String/Enum");

		// While this flag is set, listener calls to fireModified return early; resetModified then
		// takes the new value as baseline, so isModified is false afterwards.
		modifyingExtern = true;
		if (myDataType == DATATYPE_ENUM) {
			// A key not found in the index map selects row 0, the empty "no value" row.
			Integer i = (Integer) enumKeyIndexes.get(value);
			myComboBox.setSelectedIndex(i != null ? i.intValue() : 0);
		} else {
			// Identical text is not set again, so no document events are raised; a null value is
			// always passed on and clears the field.
			if (value == null || !value.equals(myTextField.getText()))
				myTextField.setText(value);
		}
		resetModified();
		modifyingExtern = false;
	}

	/**
	 * zum Zahlen-Wert konvertieren
	 */
	public double getDoubleValue() {
		if (myDataType != DATATYPE_NUMBER)
			throw new RuntimeException("Field must be of type Number");
		if (!isValid())
			throw new RuntimeException("Field value is not valid");

		try {
			// isValid has already checked a full parse and the range, so this parse normally
			// succeeds; any exception is rethrown as RuntimeException.
			return numberFormat.parse(myTextField.getText()).doubleValue();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * vom Zahlen-Wert konvertieren
	 */
	public void setDoubleValue(double value) {
		if (myDataType != DATATYPE_NUMBER)
			throw new RuntimeException("Field must be of type Number");

		modifyingExtern = true;
		// Formatting rounds to the mask's digits, so with scale 2 the value 3.14159 is stored as
		// text "3,14" and later reads back as 3.14.
		String newText = numberFormat.format(value);
		if (!newText.equals(myTextField.getText()))
			myTextField.setText(newText);
		resetModified();
		modifyingExtern = false;
	}

	/**
	 * zum Zahlen-Wert konvertieren
	 */
	public long getLongValue() {
		if (myDataType != DATATYPE_NUMBER)
			throw new RuntimeException("Field must be of type Number");
		if (!isValid())
			throw new RuntimeException("Field value is not valid");

		try {
			// longValue drops the fraction, so "12,7" returns 12.
			return numberFormat.parse(myTextField.getText()).longValue();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * vom Zahlen-Wert konvertieren
	 */
	public void setLongValue(long value) {
		if (myDataType != DATATYPE_NUMBER)
			throw new RuntimeException("Field must be of type Number");

		modifyingExtern = true;
		String newText = numberFormat.format(value);
		if (!newText.equals(myTextField.getText()))
			myTextField.setText(newText);
		resetModified();
		modifyingExtern = false;
	}

	/**
	 * zum Decimal-Wert konvertieren
	 */
	public BigDecimal getBigDecimalValue() {
		if (myDataType != DATATYPE_NUMBER)
			throw new RuntimeException("Field must be of type Number");
		if (!isValid())
			throw new RuntimeException("Field value is not valid");

		try {
			Number number = numberFormat.parse(myTextField.getText());
			BigDecimal ret = null;
			// The DecimalFormat built in setTypeNumber returns Long or Double from parse, so the
			// toString branch is the usual path.
			if (number instanceof BigDecimal) {
				ret = (BigDecimal) number;
			} else {
				ret = new BigDecimal(number.toString());
			}
			// Rounds half up to the field's scale: "2,345" with scale 2 gives 2.345, then 2.35.
			ret = ret.setScale(number_Scale, BigDecimal.ROUND_HALF_UP);
			return ret;
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * vom Decimal-Wert konvertieren
	 */
	public void setBigDecimalValue(BigDecimal value) {
		if (myDataType != DATATYPE_NUMBER)
			throw new RuntimeException("Field must be of type Number");

		modifyingExtern = true;
		// The BigDecimal goes through doubleValue before formatting; a null value clears the text.
		String newText = value == null ? null : numberFormat.format(value.doubleValue());
		if (newText == null || !newText.equals(myTextField.getText()))
			myTextField.setText(newText);
		resetModified();
		modifyingExtern = false;
	}

	/**
	 * zum Datums-Wert konvertieren
	 */
	public Date getDateValue() {
		if (myDataType != DATATYPE_DATE)
			throw new RuntimeException("Field must be of type Date");
		if (!isValid())
			throw new RuntimeException("Field value is not valid");

		try {
			return dateFormat.parse(myTextField.getText());
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * vom Datums-Wert konvertieren
	 */
	public void setDateValue(Date value) {
		if (myDataType != DATATYPE_DATE)
			throw new RuntimeException("Field must be of type Date");

		modifyingExtern = true;
		// A null date clears the text field.
		String newText = value == null ? null : dateFormat.format(value);
		if (newText == null || !newText.equals(myTextField.getText()))
			myTextField.setText(newText);
		resetModified();
		modifyingExtern = false;
	}

	/**
	 * zum Boolean-Wert konvertieren
	 */
	public boolean getBooleanValue() {
		if (myDataType != DATATYPE_BOOLEAN)
			throw new RuntimeException("Field must be of type Boolean");
		// No validity check is needed, because a check box is always valid.
		return myCheckBox.isSelected();
	}

	/**
	 * vom Boolean-Wert konvertieren
	 */
	public void setBooleanValue(boolean value) {
		if (myDataType != DATATYPE_BOOLEAN)
			throw new RuntimeException("Field must be of type Boolean");

		modifyingExtern = true;
		// setSelected may fire the check box item listener, but fireModified ignores it while
		// modifyingExtern is set.
		myCheckBox.setSelected(value);
		resetModified();
		modifyingExtern = false;
	}

	/**
	 * call to change component to type String
	 */
	public TypedInputField setTypeString(int maxLength) {
		// maxLength is the inclusive text length limit the verifier applies; setEditable runs last
		// so the freshly built components get the stored editability.
		modifyingExtern = true;
		myDataType = DATATYPE_STRING;
		this.maxLength = maxLength;
		initComponent();
		resetModified();
		modifyingExtern = false;
		setEditable(isEditable);
		return this;
	}

	/**
	 * requires map from displayed value (key) to enumeration key (value)
	 */
	private Map enumValue2Key = null;
	private Map enumKeyIndexes = null;

	/**
	 * call to change component to type Enumeration
	 */
	public TypedInputField setTypeEnumeration(Map lov_Value2Key) {
		modifyingExtern = true;
		myDataType = DATATYPE_ENUM;
		maxLength = -1;
		initComponent();

		// fill combobox with keys
		this.enumValue2Key = lov_Value2Key;
		this.enumKeyIndexes = new HashMap();
		// Counting starts at 1 because initComponent already added the empty row 0; each key's
		// index matches its label's combo row in the map's iteration order, and if two labels
		// share a key, the later row wins.
		int i = 1;
		for (Iterator it = enumValue2Key.keySet().iterator(); it.hasNext();) {
			String value = (String) it.next();
			String key = (String) enumValue2Key.get(value);
			enumKeyIndexes.put(key, new Integer(i));
			myComboBox.addItem(value);
			i++;
		}

		resetModified();
		modifyingExtern = false;
		setEditable(isEditable);
		return this;
	}

	/**
	 * call to change component to type Number
	 */
	public TypedInputField setTypeNumber(double minValue, double maxValue, int scale) {
		return setTypeNumber(minValue, maxValue, scale, null, null);
	}

	/**
	 * call to change component to type Number with formatting data
	 */
	public TypedInputField setTypeNumber(double minValue, double maxValue, int scale, String formatMask,
			DecimalFormatSymbols symbols) {
		modifyingExtern = true;
		myDataType = DATATYPE_NUMBER;
		number_MinValue = minValue;
		number_MaxValue = maxValue;
		number_Scale = scale;
		// The default mask is "0", plus "." and scale zeros when scale is positive: scale 3 gives
		// "0.000", and a negative scale gives "0".
		if (formatMask == null) {
			formatMask = "0";
			if (scale > 0) {
				String appendZero = "0000000000";
				// Doubles the ten-zero string until it covers the scale; for scale 12 it grows to
				// 20 characters and is cut to 12.
				while (appendZero.length() < scale)
					appendZero += appendZero; // ggf. mehrmals
				formatMask += "." + appendZero.substring(0, scale);

			}
		}
		numberFormat = new DecimalFormat(formatMask, symbols == null ? defaultSymbols : symbols);
		initComponent();
		resetModified();
		modifyingExtern = false;
		setEditable(isEditable);
		return this;
	}

	/**
	 * component initialisieren
	 */
	private void initComponent() {

		// Removes the previous child component before the one for the new type is built.
		myComponent.removeAll();

		// Clearing the combo also drops a list-of-values combo from an earlier type; addLOVValue
		// builds a new one on demand.
		myComboBox = null;
		if (myDataType == DATATYPE_BOOLEAN) {
			myCheckBox = new JCheckBox();
			myCheckBox.setToolTipText(tooltipText);
			myCheckBox.addFocusListener(myFocusListener);
			myCheckBox.addItemListener(myCheckboxItemListener);
			myComponent.add(myCheckBox, BorderLayout.CENTER);
			myTextField = null;
		} else if (myDataType == DATATYPE_ENUM) {
			myComboBox = new JComboBox();
			myComboBox.setToolTipText(tooltipText);
			myComboBox.addFocusListener(myFocusListener);
			myComboBox.addActionListener(myComboActionListener);
			myComboBox.addItemListener(myComboItemListener);
			// Row 0 means "no value", which is why ENUM validity requires an index above 0.
			myComboBox.addItem(""); // leerzeile für "kein Wert"
			myComponent.removeAll();
			myComponent.add(myComboBox, BorderLayout.CENTER);
			myComboBox.setBackground(Color.white);
			myCheckBox = null;
			myTextField = null;
		} else {
			myCheckBox = null;
			myTextField = new JTextField();
			myTextField.setToolTipText(tooltipText);
			myTextField.addFocusListener(myFocusListener);
			// The key flag lets the document listener tell typed edits from programmatic text
			// changes.
			myTextField.addKeyListener(myTextFieldKeyListener); // keyTyped
			myTextField.setColumns(10);
			myComponent.add(myTextField, BorderLayout.CENTER);
			myTextField.getDocument().addDocumentListener(myDocumentListener);
			// With the verifier installed, Swing calls verify before focus leaves, and a false
			// result keeps focus in the field.
			myTextField.setInputVerifier(myInputVerifier);
		}

		// The panel may already be showing, so it is laid out again to display the new child.
		myComponent.doLayout();
		myComponent.revalidate();
	}

	/**
	 * call to change component to type Date
	 */
	public TypedInputField setTypeDate(DateFormat dateFormat) {
		modifyingExtern = true;
		myDataType = DATATYPE_DATE;
		this.dateFormat = (dateFormat == null) ? defaultDateFormat : dateFormat;
		initComponent();
		resetModified();
		modifyingExtern = false;
		setEditable(isEditable);
		return this;
	}

	/**
	 * call to change component to type Boolean
	 */
	public TypedInputField setTypeBoolean() {
		modifyingExtern = true;
		myDataType = DATATYPE_BOOLEAN;
		initComponent();
		resetModified();
		modifyingExtern = false;
		setEditable(isEditable);
		return this;
	}

	/**
	 * LOV-Werte hinzufügen
	 */
	public void addLOVValue(double value) {
		if (myDataType != DATATYPE_NUMBER)
			throw new RuntimeException("Field must be of type Number");
		// Number values are formatted with the field's own format, so the entries parse and verify
		// like typed text.
		addLOVValue(numberFormat.format(value));
	}

	public void addLOVValue(long value) {
		if (myDataType != DATATYPE_NUMBER)
			throw new RuntimeException("Field must be of type Number");
		addLOVValue(numberFormat.format(value));
	}

	public void addLOVValue(Date value) {
		if (myDataType != DATATYPE_DATE)
			throw new RuntimeException("Field must be of type Date");
		addLOVValue(dateFormat.format(value));
	}

	public void addLOVValue(String value) {
		// Does nothing for BOOLEAN and ENUM, which have no text field, and ignores null values.
		if (myTextField == null || value == null)
			return;

		// beim ersten LOV-Wert wird das Textfeld als Editor
		// in eine ComboBox eingebettet
		if (myComboBox == null) {
			// On the first value the combo replaces the text field in the panel and uses it as its
			// editor, so the text field's verifier, key and document listeners stay active.
			myComboBox = new JComboBox();
			myComboBox.setToolTipText(tooltipText);
			myComboBox.addFocusListener(myFocusListener);
			myComboBox.addActionListener(myComboActionListener);
			myComboBox.addItemListener(myComboItemListener);
			myComboBox.addItem(""); // leerzeile für "kein Wert"
			myComponent.removeAll();
			myComponent.add(myComboBox, BorderLayout.CENTER);
			// Editability and enabled state follow the stored isEditable flag.
			myComboBox.setEditable(isEditable);
			myComboBox.setEnabled(isEditable);
			// The text field's own border is removed because the combo draws the outer border.
			myTextField.setBorder(null);
			// Getters keep reading myTextField, since this editor returns that same component.
			myComboBox.setEditor(new ComboBoxEditor() {
				public Component getEditorComponent() {
					return myTextField;
				}

				// Text set from a combo selection runs with modifyingExtern raised, and the
				// previous value is restored afterwards so an outer programmatic change keeps its
				// suppression.
				public void setItem(Object anObject) {
					if (anObject instanceof String) {
						boolean oldmodifyingExtern = modifyingExtern;
						modifyingExtern = true;
						myTextField.setText((String) anObject);
						modifyingExtern = oldmodifyingExtern;
					}
				}

				public Object getItem() {
					return myTextField.getText();
				}

				public void selectAll() {
					myTextField.selectAll();
				}

				// Listeners the combo adds to its editor go to the text field, so pressing Enter
				// there reaches the combo's action listener.
				public void addActionListener(ActionListener l) {
					myTextField.addActionListener(l);
				}

				public void removeActionListener(ActionListener l) {
					myTextField.removeActionListener(l);
				}

			});
		}

		// Vermeiden dass nach einem Item-Eintrag-Änderungs-Ereignis
		// (ohne Statusänderung) das Textfeld als geändert gilt
		String text = myTextField.getText();
		// The text is saved and restored around addItem; while the field is unmodified, events
		// from this step are suppressed so the field is not marked modified, but once modified
		// they still run so the state is checked again.
		if (!modified) {
			modifyingExtern = true;
			myComboBox.addItem(value);
			myTextField.setText(text);
			modifyingExtern = false;
		} else {
			myComboBox.addItem(value);
			myTextField.setText(text);
		}
	}

	/*
	 * INPUT VALIDATOR
	 */

	private final InputVerifier myInputVerifier = new InputVerifier() {
		// Only text types reach the switch; without a text field, text is null and verify returns
		// false, which is why isValid handles ENUM and BOOLEAN itself.
		public boolean verify(JComponent input) {
			String text = myTextField != null ? myTextField.getText() : null;
			boolean ret = true;
			if (text == null)
				ret = false;
			else {
				switch (myDataType) {
				case DATATYPE_STRING:
					// The limit is inclusive: with maxLength 5, "Hallo" is valid and "Hallo!" is
					// not.
					ret = (text != null && text.length() <= maxLength);
					break; // MAXLEN
				case DATATYPE_NUMBER:
					try {
						if (text == null) {
							ret = false;
							break; // Nothing to parse
						}
						// A failed parse returns null, and calling doubleValue on it lands in the
						// catch, so empty or non-numeric text is invalid.
						ParsePosition pp = new ParsePosition(0);
						double value = numberFormat.parse(text, pp).doubleValue();
						// The whole text must be used: "12,5x" parses to 12.5 at index 4, not 5,
						// so it is invalid.
						if (text.length() != pp.getIndex()) {
							ret = false;
							break; // not all data parsed
						}
						// Values equal to either bound are accepted.
						if (value < number_MinValue)
							ret = false;
						if (value > number_MaxValue)
							ret = false;
					} catch (Exception ex) {
						ret = false;
					}
					;
					break; // RANGE
				case DATATYPE_DATE:
					try {
						if (text == null) {
							ret = false;
							break; // Nothing to parse
						}
						ParsePosition pp = new ParsePosition(0);
						// Invalid when the format cannot parse the text or leaves characters over.
						if (dateFormat.parse(text, pp) == null || text.length() != pp.getIndex())
							ret = false; // not all data parsed
					} catch (Exception ex) {
						ret = false;
					}
					;
					break; // CONVERTABLE
				case DATATYPE_BOOLEAN:
					break; // true
				case DATATYPE_ENUM:
					ret = myComboBox.getSelectedIndex() > 0;
					break; // not no value
				}
			}

			// The red foreground is the only visual sign of invalid content.
			if (myTextField != null)
				myTextField.setForeground(ret ? Color.black : Color.red);
			return ret;
		}
	};

	/*
	 * INPUT FIELD LISTENER
	 */

	private final ItemListener myComboItemListener = new ItemListener() {
		// Only user-caused selections count; in ENUM mode they fire directly, while in
		// list-of-values mode the selection only starts the sequence that the document listener
		// finishes.
		public void itemStateChanged(ItemEvent ie) {
			if (ie.getStateChange() == ItemEvent.SELECTED && !modifyingExtern) {
				if (myTextField != null) {
					comboSelectionState = COMBO_SELECT_ITEMSTATE_EVENT;
					if (debug)
						System.out.println("itemStateChanged");
				} else
					fireModified();
			}
		}
	};
	private final static int COMBO_SELECT_ITEMSTATE_EVENT = 1;
	private final static int COMBO_SELECT_INSERTUPDATE_EVENT_1 = 2;
	private final static int COMBO_SELECT_REMOVEUPDATE_EVENT = 3;
	/**
	 * -1 means no combo selection is being tracked; the three states follow the document events
	 * that a selection causes in the text field.
	 */
	private int comboSelectionState = -1;

	private final KeyListener myTextFieldKeyListener = new KeyAdapter() {
		public void keyTyped(KeyEvent ke) {
			if (debug)
				System.out.println("keyTyped");
			// Cleared by the next document event, which then counts as a typed edit.
			textFieldKeyTyped = true;
		}
	};
	private boolean textFieldKeyTyped = false;

	/**
	 * Each document change is sorted: typed edits verify and fire; combo selection events move the
	 * state machine; other inserts are ignored, and other removals fire.
	 */
	private final DocumentListener myDocumentListener = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) {
			if (textFieldKeyTyped) {
				textFieldKeyTyped = false;
				myInputVerifier.verify(myTextField);
				if (debug)
					System.out.println("key insertUpdate " + myTextField.getText());
				;
				fireModified();
			} else if (comboSelectionState > 0) {
				if (debug)
					System.out.println("insertUpdate " + myTextField.getText());
				;
				// A selection goes insert (state 2), remove (state 3), insert: only that final
				// insert resets to -1, verifies and fires, so one selection is reported once.
				if (comboSelectionState == COMBO_SELECT_ITEMSTATE_EVENT)
					comboSelectionState = COMBO_SELECT_INSERTUPDATE_EVENT_1;
				else if (comboSelectionState == COMBO_SELECT_REMOVEUPDATE_EVENT) {
					comboSelectionState = -1;
					myInputVerifier.verify(myTextField);
					fireModified();
				}
				if (debug)
					System.out.println("insertUpdate X1 " + myTextField.getText());
				;
			} else {
				if (debug)
					System.out.println("insertUpdate X " + myTextField.getText());
				;
			}
		}

		public void removeUpdate(DocumentEvent e) {
			if (textFieldKeyTyped) {
				textFieldKeyTyped = false;
				myInputVerifier.verify(myTextField);
				if (debug)
					System.out.println("key removeUpdate " + myTextField.getText());
				;
				fireModified();
			} else if (comboSelectionState == COMBO_SELECT_INSERTUPDATE_EVENT_1) {
				if (debug)
					System.out.println("removeUpdate " + myTextField.getText());
				;
				comboSelectionState = COMBO_SELECT_REMOVEUPDATE_EVENT;
			} else {
				if (debug)
					System.out.println("removeUpdate X " + myTextField.getText());
				;
				// Removals outside these cases still call fireModified, which returns at once
				// during programmatic changes.
				fireModified();
			}
		}

		public void changedUpdate(DocumentEvent e) {
			if (textFieldKeyTyped) {
				textFieldKeyTyped = false;
				myInputVerifier.verify(myTextField);
				if (debug)
					System.out.println("key changedUpdate " + myTextField.getText());
				;
				fireModified();
			} else if (comboSelectionState > 0) {
				if (debug)
					System.out.println("changedUpdate " + myTextField.getText());
				;
				// An attribute change ends any pending selection sequence without reporting it.
				comboSelectionState = -1;
			} else {
				if (debug)
					System.out.println("changedUpdate X " + myTextField.getText());
				;
			}
		}

	};

	private final ActionListener myComboActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			// Combo actions count as edits unless they happen during a programmatic change.
			if (!modifyingExtern) {
				if (debug)
					System.out.println("action modifiers: " + ae.getModifiers());
				fireModified();
			}
		};
	};

	private final ItemListener myCheckboxItemListener = new ItemListener() {
		public void itemStateChanged(ItemEvent ie) {
			// Every check box change goes to fireModified, which decides whether it counts.
			fireModified();
		};
	};

	// ******************************
	// MOD LISTENERS
	// ******************************

	/**
	 * Standard-Implementierung für Listener (jede Änderung, alle Status gleichbehandelt
	 */
	public static class AbstractModifyListener implements ModifyListener {
		/**
		 * The other four methods route to this empty one, so a subclass that overrides only
		 * fieldModified hears every notification.
		 */
		public void fieldModified(TypedInputField source) {
		};

		public void fieldUnmodified(TypedInputField source) {
			fieldModified(source);
		};

		public void fieldModifiedInvalid(TypedInputField source) {
			fieldModified(source);
		};

		public void fieldModifiedValid(TypedInputField source) {
			fieldModified(source);
		};

		public void fieldChanged(TypedInputField source) {
			fieldModified(source);
		};
	}

	/**
	 * Teilt mit, ob/dass das Feld verändert wurde
	 */
	public interface ModifyListener {
		/**
		 * Feldinhalt ist veränder wurde (mind. einmal)
		 */
		void fieldModified(TypedInputField source);

		/**
		 * Feldinhalt wurde veränder und ist aktuell unverändert
		 */
		void fieldUnmodified(TypedInputField source);

		/**
		 * Feldinhalt wurde veränder und ist aktuell nicht gueltig
		 */
		void fieldModifiedInvalid(TypedInputField source);

		/**
		 * Feldinhalt wurde veränder und ist aktuell gueltig
		 */
		void fieldModifiedValid(TypedInputField source);

		/**
		 * Feldinhalt hat sich geändert
		 */
		void fieldChanged(TypedInputField source);
	}

	/**
	 * Adding ignores null and a listener already present.
	 */
	private Vector modifyListeners = new Vector();

	public void addModifyListener(ModifyListener l) {
		if (l != null && !modifyListeners.contains(l))
			modifyListeners.add(l);
	}

	public void removeModifyListener(ModifyListener l) {
		if (l != null)
			modifyListeners.remove(l);
	}

	/**
	 * alte Feldwerte (fuer unModified-detection)
	 */
	private boolean oldBooleanValue = false;
	/**
	 * All text-backed types compare against this string baseline; the boolean and index fields
	 * serve BOOLEAN and ENUM.
	 */
	private String oldStringValue = null;
	private boolean prevValidState = true;
	private int oldEnumIndex = 0;

	/**
	 * Listener exceptions are swallowed, so one failing listener does not stop the rest from being
	 * notified.
	 */
	protected void fireModified() {
		if (modifyingExtern)
			return;

		boolean newModified;
		switch (myDataType) {
		case DATATYPE_BOOLEAN:
			newModified = oldBooleanValue != myCheckBox.isSelected();
			break;
		case DATATYPE_ENUM:
			newModified = oldEnumIndex != myComboBox.getSelectedIndex();
			break;
		default:
			// Example: with baseline "10", typing "11" makes newModified true, and going back to
			// "10" makes it false, so listeners receive fieldUnmodified.
			newModified = (oldStringValue == null && myTextField.getText() == null)
					|| (oldStringValue != null && !oldStringValue.equals(myTextField.getText()));
			break;
		}

		if (modified != newModified) {
			modified = newModified;
			// The validity is stored on every modified transition, so the next call compares
			// against the state at that moment.
			prevValidState = isValid();
			if (modified) {
				for (Enumeration en = modifyListeners.elements(); en.hasMoreElements();) {
					try {
						((ModifyListener) en.nextElement()).fieldModified(this);
					} catch (Exception e) {
					}
				}
			} // modified -> true

			else {
				// == unmodified
				for (Enumeration en = modifyListeners.elements(); en.hasMoreElements();) {
					try {
						((ModifyListener) en.nextElement()).fieldUnmodified(this);
					} catch (Exception e) {
					}
				}
			} // unmodified
		} // modified!=newModified

		else if (prevValidState != isValid()) {
			prevValidState = isValid();
			if (modified) {
				if (prevValidState) {
					for (Enumeration en = modifyListeners.elements(); en.hasMoreElements();) {
						try {
							((ModifyListener) en.nextElement()).fieldModifiedValid(this);
						} catch (Exception e) {
						}
					}
				} // valid

				else {
					// == invalid
					for (Enumeration en = modifyListeners.elements(); en.hasMoreElements();) {
						try {
							((ModifyListener) en.nextElement()).fieldModifiedInvalid(this);
						} catch (Exception e) {
						}
					}
				} // invalid
			}
		}
	}

	/**
	 * The text is kept so components built by later setType calls get it as well.
	 */
	public void setToolTipText(String newToolTipText) {
		this.tooltipText = newToolTipText;
		if (myCheckBox != null)
			myCheckBox.setToolTipText(tooltipText);
		if (myComboBox != null)
			myComboBox.setToolTipText(tooltipText);
		if (myTextField != null)
			myTextField.setToolTipText(tooltipText);
	}

	/**
	 * The flag is stored and reapplied by every setType call; an ENUM combo is never
	 * text-editable, while a list-of-values combo follows the flag. The white background is set
	 * again so disabled components keep it.
	 */
	public void setEditable(boolean editable) {
		this.isEditable = editable;

		if (myCheckBox != null)
			myCheckBox.setEnabled(editable);

		if (myComboBox != null) {
			myComboBox.setEditable(myDataType != DATATYPE_ENUM && isEditable);
			myComboBox.setEnabled(editable);
			myComboBox.setBackground(Color.white);
		}
		if (myTextField != null) {
			myTextField.setEnabled(editable);
			myTextField.setBackground(Color.white);
		}
	}

	public void setVisible(boolean visible) {
		if (myCheckBox != null)
			myCheckBox.setVisible(visible);
		if (myComboBox != null)
			myComboBox.setVisible(visible);
		if (myTextField != null)
			myTextField.setVisible(visible);
		myComponent.setVisible(visible);
	}

	/**
	 * Hilfsmethoden
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * Stores the current content as the new baseline; it reads the component for the current type,
	 * so a type must be set first.
	 */
	public void resetModified() {
		modified = false;
		switch (myDataType) {
		case DATATYPE_BOOLEAN:
			oldBooleanValue = myCheckBox.isSelected();
			break;
		case DATATYPE_ENUM:
			oldEnumIndex = myComboBox.getSelectedIndex();
			break;
		default:
			oldStringValue = myTextField.getText();
			break;
		}
	}

	/**
	 * Restores the baseline value without notifying listeners, so they get no fieldUnmodified
	 * call.
	 */
	public void unModify() {
		modifyingExtern = true;
		switch (myDataType) {
		case DATATYPE_BOOLEAN:
			myCheckBox.setSelected(oldBooleanValue);
			break;
		case DATATYPE_ENUM:
			myComboBox.setSelectedIndex(oldEnumIndex);
			break;
		default:
			myTextField.setText(oldStringValue);
			break;
		}
		modified = false;
		modifyingExtern = false;
	}

	/**
	 * In list-of-values mode both the combo and the text field request focus, and the text field
	 * asks last.
	 */
	public void requestFocus() {
		if (myCheckBox != null)
			myCheckBox.requestFocus();
		if (myComboBox != null)
			myComboBox.requestFocus();
		if (myTextField != null)
			myTextField.requestFocus();
	};

	/**
	 * Empties every component present, selects the empty row, and makes that the new baseline
	 * without notifying listeners.
	 */
	public void clear() {
		modifyingExtern = true;
		if (myTextField != null)
			myTextField.setText(null);
		if (myComboBox != null)
			myComboBox.setSelectedIndex(0);
		if (myCheckBox != null)
			myCheckBox.setSelected(false);
		resetModified();
		modifyingExtern = false;
	}

	/**
	 * Focus-Ereignisse werden weitergereicht, ausser wenn Textfeld und ComboBox zusammen verwendet werden (LOV-Modus);
	 * dann wird nur im Debug-Modus protokolliert.
	 */
	private FocusListener myFocusListener = new FocusListener() {
		// Focus events go out with the panel as source; in list-of-values mode they are not
		// forwarded, because focus moves between the text field and its combo.
		public void focusLost(FocusEvent fe) {
			fe.getSource();
			// TextField <-> ComboBox wechseln
			if (myTextField != null && myComboBox != null) {
				if (debug)
					System.out.println("focusLost: " + fe.getSource().getClass().getName());
			} else
				fireFocusLost(fe);

		}

		public void focusGained(FocusEvent fe) {
			// TextField <-> ComboBox wechseln
			if (myTextField != null && myComboBox != null) {
				if (debug)
					System.out.println("focusGained: " + fe.getSource().getClass().getName());
			} else
				fireFocusGained(fe);

		}
	};

	/**
	 * Unlike modify listeners, the same focus listener may be added more than once and will then
	 * be called for each entry.
	 */
	public void addFocusListener(FocusListener l) {
		if (l != null)
			focusListeners.add(l);
	}

	public void removeFocusListener(FocusListener l) {
		if (l != null)
			focusListeners.remove(l);
	}

	private Vector focusListeners = new Vector();

	private void fireFocusGained(FocusEvent fe) {
		FocusEvent fe2;
		// The copied event names the panel as its source; exceptions from listeners are not caught
		// here and reach the caller.
		fe2 = new FocusEvent(getComponent(), fe.getID(), fe.isTemporary());
		for (int i = 0; i < focusListeners.size(); i++)
			((FocusListener) focusListeners.get(i)).focusGained(fe2);
	}

	private void fireFocusLost(FocusEvent fe) {
		FocusEvent fe2;
		fe2 = new FocusEvent(getComponent(), fe.getID(), fe.isTemporary());
		for (int i = 0; i < focusListeners.size(); i++)
			((FocusListener) focusListeners.get(i)).focusLost(fe2);
	}

	/**
	 * Draws a one-pixel line border in the given colour around the panel.
	 */
	public void setBorder(Color c) {
		myComponent.setBorder(BorderFactory.createLineBorder(c));
	}

}
