package de.lornerio.edifact.structure_v1;

/**
 * Defines an interface for reporting to a frontend (or whoknowswhere else)
 * field and data errors.
 */
public interface ErrorHandler
{

    /**
     * A mandatory field has not been entered.
     * @param moduleLock is the hierarchy object which recognized
     * the error.
     * @param name is the name of the mandatory field.
     * @param attrs are not used yet.
     * @throws InvalidSegmentException is sent anyway,
     * so be aware that it is initialized.
     */
    public void mandatoryFieldMissing(MessageGroup moduleLock, String name,
        String qualifier, String[][] attrs) throws InvalidSegmentException
    ;

}
