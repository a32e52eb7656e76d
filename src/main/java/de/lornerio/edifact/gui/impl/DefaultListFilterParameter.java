package de.lornerio.edifact.gui.impl;

import de.lornerio.edifact.gui.I_ParameterContext;
import de.lornerio.edifact.gui.InvalidParameterValueException;

import java.util.Set;
import java.util.TreeSet;

/**
 * Default-Implementierung für einen Parameter mit Werteliste
 * 
 */
public class DefaultListFilterParameter extends AbstractFilterParameter {
	/**
	 * liste der Möglichen Einträge
	 */
	private final ListItem[] list;

	/**
	 * Menge aller Werte in der Liste
	 */
	private final Set<String> values = new TreeSet<>();

	/**
	 * erstellt einen neuen Listen-Parameter für einen Filter.
	 * 
	 * @param key
	 *            schlüssel für den Parameter
	 * @param description
	 *            Beschreibung/Bezeichner des Parameters
	 * @param list
	 *            liste der möglichen Werte für den Parameter
	 */
	public DefaultListFilterParameter(String key, String description, ListItem[] list) {
		super(PARAM_TYPE.LIST, key, description);
		this.list = list;
		// Values are collected into a set for validation. Duplicates collapse, and a null value
		// makes the TreeSet throw NullPointerException.
		for (ListItem l : list) {
			values.add(l.value);
		}
	}

	@Override
	public ListItem[] getListValues() {
		// Returns the array itself, not a copy.
		return list;
	}

	@Override
	public String getValue(I_ParameterContext ctx) {
		return ctx.getParamValue(this);
	}

	@Override
	public void setValue(I_ParameterContext ctx, String value) throws InvalidParameterValueException {
		ctx.setParamValue(this, value);
		fireParameterChanged();
	}

	@Override
	public void setNull(I_ParameterContext ctx) {
		ctx.setParamValue(this, null);
		fireParameterChanged();
	}

	@Override
	public boolean isValid(I_ParameterContext ctx) {
		String s = ctx.getParamValue(this);
		// Null or empty is invalid. Otherwise the value must equal one item's value exactly, case
		// included.
		if (s != null && s.length() > 0) {
			return values.contains(s);
		}
		return false;
	}
}
