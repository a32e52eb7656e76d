/*
 * Binds a Property with a fixed list of values to a JComboBox that shows labels in place of raw
 * values. If editable, the box also accepts free text. The constructor builds a value-to-label
 * dictionary and adds one item per listOfValues entry, in order, so a selected index maps straight
 * back to its raw value. In editable mode it captures the editor's text field and attaches an
 * ExpressionInputFocusListener to it. Selection changes write, validate and report the value.
 * updateData and saveData translate between the configured value and the shown item.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.Property;
import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.ExpressionInputAccessibleContext;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;

import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class PropertyComboBox extends PropertyInput {
	private final Property myProperty;
	@SuppressWarnings("serial")
	private JComboBox myCombobox = new JComboBox() {
			    /**
			     * Begrenzt die Breite auf 150 bis 450 Pixel und setzt die
			     * Hoehe auf mindestens 10 Pixel.
			     */
				public Dimension getPreferredSize() {
					// Example: a width of 80 becomes 150 and 600 becomes 450; a height below 10 is
					// raised to 10.
					Dimension d = super.getPreferredSize();
					if (d.width < 150) d.width = 150;
					if (d.width > 450) d.width = 450;
					if (d.height < 10) d.height = 10;
					return d;
				}
			};
	private JTextField editorComponent = null;
	/**
	 * Maps each raw value to its display label; a value with no entry is shown as itself.
	 */
	private Properties dictValue2Lable = new Properties();
	private final FilterpageCallback fpcb;

	public PropertyComboBox(Collection c, Property property, String[][] value2Lable, FilterpageCallback p_fpcb) {
		this(c, property, value2Lable, p_fpcb, null, null, false, false, false);
	}

	public PropertyComboBox(Collection c, Property property, String[][] value2Lable, FilterpageCallback p_fpcb, ConvertContext ctx, UI parentUI, boolean p_absoluteCoordinatesOnly, boolean p_markRelativeOnly, boolean editable) {
		super(c);
		this.fpcb = p_fpcb;
		// Each row lists one or more values followed by their label: {"a","b","Label"} maps both
		// "a" and "b" to "Label". A row of length 1 holds only a label and adds no mapping.
		if (value2Lable != null) {
			// Mehrere Wert sind das gleiche Label
			for(int i=0; i<value2Lable.length; i++) {
				// Label ist das letzte Feld des Arrays
				String label = value2Lable[i][value2Lable[i].length - 1];
				for (int iKey = value2Lable[i].length - 2; iKey >= 0; iKey--) {
					this.dictValue2Lable.setProperty(value2Lable[i][iKey], label);
				}
			}
		}
		this.myProperty = property;
		this.myCombobox.setToolTipText(PreviewConfigPage.breakMessage(this.myProperty.parameterInfo.description));
		// Items are added in listOfValues order, so box index i stands for listOfValues[i]; the
		// item listener and saveData rely on this.
		for (int iLOV=0; iLOV<this.myProperty.parameterInfo.listOfValues.length; iLOV++) {
			String value = this.myProperty.parameterInfo.listOfValues[iLOV];
			String lable = this.dictValue2Lable.getProperty(value);
			this.myCombobox.addItem(lable != null ? lable : value);
		}
		myCombobox.setEditable(editable);
		if (editable) {
			// The anonymous editor's initializer stores its text field in editorComponent, so that
			// field is set only here, when the box is editable.
			myCombobox.setEditor(new BasicComboBoxEditor() {
				{
					PropertyComboBox.this.editorComponent = this.editor;
				}
			});
			// The focus listener reaches the editor text through this context, which also carries
			// the coordinate restrictions passed to the constructor.
			FocusListener focusListener = new ExpressionInputFocusListener(
							this, 
							new ExpressionInputAccessibleContext() {
							
								public void setText(String text) {
									try {
										// Errors while setting the text are printed and shown in
										// the message viewer rather than thrown to the caller.
										editorComponent.setText(text);
									} catch (Throwable t) {
										t.printStackTrace();
										fpcb.getApplicationService().getMessageViewer().showError(t.toString());
									}
								}
							
								public String getText() {
									return editorComponent.getText();
								}
								
								@Override
								public boolean markRelativeOnly() {
									return p_markRelativeOnly;
								}
								
								@Override
								public boolean absoluteCoordinatesOnly() {
									return p_absoluteCoordinatesOnly;
								}
							},
							myCombobox, 
							parentUI, 
							ctx, 
							fpcb,
							myProperty);
			this.editorComponent.addFocusListener(focusListener);
		}
		this.myCombobox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent ie) {
				// Only SELECTED events are handled, not the DESELECTED ones that accompany them,
				// and none while updateData runs.
				if (ie.getStateChange() == ItemEvent.SELECTED && !updating) {
					try {
						int idx = myCombobox.getSelectedIndex();
						// An index of 0 or more maps back to the raw value through listOfValues.
						// An index of -1 means free text typed into an editable box, taken from
						// the editor field, or null when there is no editor.
						myProperty.setValue(idx >= 0 ? myProperty.parameterInfo.listOfValues[idx] : (editorComponent != null ? editorComponent.getText() : null));
						myProperty.validate();
						myCombobox.setToolTipText(PreviewConfigPage.breakMessage(myProperty.parameterInfo.description));
						changed();
					} catch (SetupException se) {
						myCombobox.setToolTipText(PreviewConfigPage.breakMessage(se.toString()));
						fpcb.getApplicationService().setStatusText(se.getMessage());
					}
				}
			}
		});
	}

	public ParameterInfo getParameterInfo() {
		return this.myProperty.parameterInfo;
	}

	public JComponent getComponent() {
		return this.myCombobox;
	}

	private boolean updating = false;
	public void updateData() {
		updating = true;
		String cValue = this.myProperty.getConfiguredValue();
		// The lookup falls back to the raw value: a configured "x" with no mapping shows "x"; no
		// configured value gives a null label.
		String label = cValue != null ? this.dictValue2Lable.getProperty(cValue, cValue) : null;
		if (this.editorComponent != null) {
			if (label != null) {
				this.myCombobox.setSelectedItem(label);
			} else {
				// An editable box with no configured value clears both the selection and the
				// editor text.
				myCombobox.setSelectedIndex(-1);
				this.editorComponent.setText(label);
			}
		} else {
			this.myCombobox.setSelectedItem(label);
		}
		updating = false;
	}

	public void saveData() throws SetupException {
		String value = null;
		if (this.editorComponent != null) {
			int selectedIndex = myCombobox.getSelectedIndex();
			// In an editable box, -1 means typed text, which is saved as it stands.
			if (selectedIndex < 0) {
				value = this.editorComponent.getText();
			} else {
				value = this.myProperty.parameterInfo.listOfValues[selectedIndex];
			}
		} else {
			int selectedIndex = myCombobox.getSelectedIndex();
			// Without an editor, an unselected index falls back to the selected item's string, or
			// null.
			if (selectedIndex < 0) {
				Object o = myCombobox.getSelectedItem();
				value = o != null ? o.toString() : null;
			} else {
				value = this.myProperty.parameterInfo.listOfValues[selectedIndex];
			}
		}
		// Unlike the item listener, this stores the value without validate() or changed(); a
		// SetupException goes to the caller.
		this.myProperty.setValue(value);
	}

	public Property getProperty() {
		return this.myProperty;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.myCombobox.setEnabled(enabled);
	}
}
