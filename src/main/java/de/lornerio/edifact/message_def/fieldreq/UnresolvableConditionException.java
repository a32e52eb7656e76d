package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.xml.XMLException;

/**
 * Exception, will be thrown by a Condition if it cannot be decided yet 
 *   (e.g. because the parser is somewhere else as the condition demands that).
 *
 */
public class UnresolvableConditionException extends XMLException {
	private static final long serialVersionUID = 1L;

    /**
     * Create a new exception.
     */
    public UnresolvableConditionException() {
    	// Carries no message; callers recognise it by type, e.g. FieldReqRule.getFields catches it
    	// to skip a field.
    	super("");
    }
}
