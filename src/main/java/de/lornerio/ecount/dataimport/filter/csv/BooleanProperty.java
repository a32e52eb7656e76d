/*
 * Keeps a yes/no parameter: text given to _setValue is stored by the superclass and also converted
 * by Config.getBool with false as default, and setValue(boolean) writes the flag back as the text
 * "Y" or "N".
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;

import java.util.Collection;

public class BooleanProperty extends Property {

	protected boolean boolValue = false;
	
	public BooleanProperty(Collection<Property> properties, ParameterInfo parameterInfo) {
		super(properties, parameterInfo);
	}
	
	protected void _setValue(String value) throws SetupException {
		super._setValue(value);
		this.boolValue = Config.getBool(value, false);
	}
	
	public boolean getBool() {
		return this.boolValue;
	}
	
	public void setValue(boolean value) throws SetupException {
		setValue(value ? "Y" : "N");
	}
}
