package de.lornerio.ecount.dataimport.filter.csv.gui.propedit;

import de.lornerio.ecount.dataimport.filter.csv.gui.PropertyInput;

import java.awt.Component;

/**
 * View of the property editor.
 */
public interface UI {

	Component getComponent();

	/** shows the given input for editing */
	void setActivePropertyInput(PropertyInput input);
}
