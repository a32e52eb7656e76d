/*
 * Declares a single method that supplies a replacement value as a string.
 */
package de.lornerio.util;

public interface IVariableReplacer {

	public String getValue();
	
}
