/*
 * Checked exception with a message, declared by the I_FilterParameter setters.
 */
package de.lornerio.edifact.gui;

public class InvalidParameterValueException extends Exception {
    
    public InvalidParameterValueException(String message) {
        super(message);
    }

}
