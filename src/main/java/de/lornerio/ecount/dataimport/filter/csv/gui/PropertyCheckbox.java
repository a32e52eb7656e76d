/*
 * Binds a BooleanProperty to a JCheckBox whose tooltip shows the property's description, wrapped
 * by breakMessage. A user toggle writes the value at once, validates it and reports it through
 * changed(). A SetupException instead puts the error into the tooltip and the status bar.
 * updateData pushes the stored value into the box while the updating flag mutes the listener, and
 * saveData writes the box state back.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.BooleanProperty;
import de.lornerio.ecount.dataimport.filter.csv.Property;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class PropertyCheckbox extends PropertyInput {
	private final BooleanProperty myProperty;
	private final JCheckBox myCheckbox = new JCheckBox(" ");
	private final FilterpageCallback fpcb;

	public PropertyCheckbox(Collection c, BooleanProperty property, FilterpageCallback p_fpcb) {
		super(c);
		this.myProperty = property;
		this.fpcb = p_fpcb;
		this.myCheckbox.setToolTipText(PreviewConfigPage.breakMessage(this.myProperty.parameterInfo.description));
		this.myCheckbox.addItemListener(new ItemListener(){

			public void itemStateChanged(ItemEvent ie) {
				// Skips events raised by setSelected in updateData, so loading a value neither
				// writes it back nor calls changed().
				if (updating) return;
				try {
					myProperty.setValue(myCheckbox.isSelected());
					myProperty.validate();
					myCheckbox.setToolTipText(PreviewConfigPage.breakMessage(myProperty.parameterInfo.description));
					changed();
				} catch (SetupException se) {
					// On failure changed() is not called, and the tooltip keeps the error text
					// until a later valid toggle restores the description.
					myCheckbox.setToolTipText(PreviewConfigPage.breakMessage(se.toString()));
					fpcb.getApplicationService().setStatusText(se.getMessage());
				}
			}});
		this.myCheckbox.addFocusListener(new FocusAdapter() {
			/**
			 * Set Status-Text to the corresponding {@link ParameterInfo} objects description.
			 */
			public void focusGained(FocusEvent ev) {
				fpcb.getApplicationService().setStatusText(myProperty.parameterInfo.description);
			}

		});
	}

	public ParameterInfo getParameterInfo() {
		return this.myProperty.parameterInfo;
	}

	public JComponent getComponent() {
		return this.myCheckbox;
	}

	/**
	 * Set only around setSelected in updateData; the item listener reads it.
	 */
	private boolean updating = false;
	public void updateData() {
		updating = true;
		this.myCheckbox.setSelected(this.myProperty.getBool());
		updating = false;
	}

	/**
	 * Unlike the item listener, this writes without validate() or changed(); a SetupException goes
	 * to the caller.
	 */
	public void saveData() throws SetupException {
		this.myProperty.setValue(this.myCheckbox.isSelected());
	}

	public Property getProperty() {
		return this.myProperty;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.myCheckbox.setEnabled(enabled);
	}
}
