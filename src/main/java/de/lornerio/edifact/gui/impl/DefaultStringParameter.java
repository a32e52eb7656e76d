/*
 * String parameter that uses the inherited context-backed value, change notification and
 * always-true validity unchanged.
 */
package de.lornerio.edifact.gui.impl;

/**
 * Default Implementierung für einen String-Parameter.
 * 
 */
public class DefaultStringParameter extends AbstractFilterParameter {
	public DefaultStringParameter(String key, String description) {
		super(PARAM_TYPE.STRING, key, description);
	}
}
