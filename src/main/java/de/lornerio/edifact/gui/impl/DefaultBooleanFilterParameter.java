package de.lornerio.edifact.gui.impl;

import de.lornerio.ecount.config.Config;
import de.lornerio.edifact.gui.I_ParameterContext;
import de.lornerio.edifact.gui.InvalidParameterValueException;

/**
 * Default Implementierung eines Boolean Filter Parameters.
 * 
 */
public class DefaultBooleanFilterParameter extends AbstractFilterParameter {
	/**
	 * Defaultwert für den Parameter
	 */
	private final boolean defaultValue;
	
	/**
	 * Erstellt einen neuen Boolean-Filterparamter
	 * 
	 * @param key Eindeutiger Schlüssel für den Parameter
	 * @param description Beschreibung der Eigenschaft oder ein Übersetzungsschlüssel
	 * @param defaultValue Defaultwert der Eigenschaft
	 */
	public DefaultBooleanFilterParameter(String key, String description, boolean defaultValue) {
		super(PARAM_TYPE.BOOL, key, description);
		this.defaultValue = defaultValue;
	}

	@Override
	public void setNull(I_ParameterContext ctx) {
		ctx.setParamValue(this, null);
		fireParameterChanged();
	}

	@Override
	public boolean isValid(I_ParameterContext ctx) {
		String s = ctx.getParamValue(this);
		// The value must be exactly one character from the listed set; null, empty or longer
		// values are invalid. The "Y" and "N" written by setValue pass.
		return s != null && s.length() == 1 && "1YyJj0Nn".contains(s);
	}

	@Override
	public boolean getBooleanValue(I_ParameterContext ctx) {
		// defaultValue is handed to Config.getBool as the fallback.
		return Config.getBool(ctx.getParamValue(this), defaultValue);
	}

	@Override
	public void setValue(I_ParameterContext ctx, boolean value) throws InvalidParameterValueException {
		// The value is stored as "Y" or "N". As with the string setter, listeners are notified.
		ctx.setParamValue(this, value ? "Y" : "N");
		fireParameterChanged();
	}
}
