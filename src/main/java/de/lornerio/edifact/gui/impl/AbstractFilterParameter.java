/*
 * Keeps a filter parameter's type, key and description fixed from construction, while its current
 * value lives in an I_ParameterContext keyed by the parameter object itself. The string setter and
 * setNull write to that context and then notify registered listeners. The list, min/max, boolean
 * and int accessors all throw UnsupportedOperationException, so a subclass overrides only those
 * that fit its type. Validity defaults to true.
 */
package de.lornerio.edifact.gui.impl;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.I_ParameterChangeListener;
import de.lornerio.edifact.gui.I_ParameterContext;
import de.lornerio.edifact.gui.InvalidParameterValueException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Default-Implementation für einen {@link de.lornerio.edifact.gui.I_FilterParameter}.
 * 
 */
public abstract class AbstractFilterParameter implements I_FilterParameter {
	/**
	 * Typ des Parameters
	 */
	private final PARAM_TYPE type;
	/**
	 * Parameter wird aktuell verwendet
	 */
	private boolean active;
	/**
	 * Eindeutiger Schlüssel des Parameters
	 */
	private final String key;

	/**
	 * Beschreibung des Parameters
	 */
	private final String description;

	protected AbstractFilterParameter(PARAM_TYPE type, String key, String description) {
		this.type = type;
		this.key = key;
		this.description = description;
	}

	@Override
	public PARAM_TYPE getType() {
		return type;
	}

	@Override
	public String getKey() {
		return key;
	}

	/**
	 * liefert die Beschreibung des Parameters.
	 * 
	 * @param ctx
	 *            Anwendungs-Context
	 * @return Beschreibung
	 */
	@Override
	public String getDescription(I_ApplicationService ctx) {
		return description;
	}

	@Override
	public ListItem[] getListValues() {
		// Any subclass that does not override this throws here. The other typed accessors follow
		// the same pattern.
		throw new UnsupportedOperationException();
	}

	@Override
	public int getMinValue() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getMaxValue() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getBooleanValue(I_ParameterContext ctx) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setValue(I_ParameterContext ctx, boolean value) throws InvalidParameterValueException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getValue(I_ParameterContext ctx) {
		// Because the context holds the value, one parameter object can carry different values in
		// different contexts.
		return ctx.getParamValue(this);
	}

	@Override
	public void setValue(I_ParameterContext ctx, String value) throws InvalidParameterValueException {
		// The context is written before listeners run, so a listener calling getValue sees the new
		// value. If setParamValue throws, no notification is sent.
		ctx.setParamValue(this, value);
		fireParameterChanged();
	}

	@Override
	public int getIntValue(I_ParameterContext ctx) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setValue(I_ParameterContext ctx, int value) throws InvalidParameterValueException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Listeners are kept in insertion order. Adding one listener twice makes it fire twice, and
	 * removeChangeListener drops only one occurrence.
	 */
	private final Collection<I_ParameterChangeListener> parameterChangeListeners = new ArrayList<I_ParameterChangeListener>();

	/**
	 * Listeners are called synchronously, on the thread that made the change. Subclass setters
	 * call this after writing the context.
	 */
	protected void fireParameterChanged() {
		// Kopie, damit Listener sich während der Benachrichtigung abmelden können
		for (I_ParameterChangeListener l : new ArrayList<I_ParameterChangeListener>(parameterChangeListeners)) {
			l.parameterChanged(this);
		}

	}

	@Override
	public void addChangeListener(I_ParameterChangeListener l) {
		parameterChangeListeners.add(l);
	}

	@Override
	public void removeChangeListener(I_ParameterChangeListener l) {
		parameterChangeListeners.remove(l);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public void setNull(I_ParameterContext ctx) {
		// Null is stored as a value rather than the entry being removed. Listeners are notified as
		// for setValue.
		ctx.setParamValue(this, null);
		fireParameterChanged();
	}

	@Override
	public boolean isValid(I_ParameterContext ctx) {
		// Accepts any stored value, including null. The boolean and list parameters override this
		// with real checks.
		return true;
	}

}
