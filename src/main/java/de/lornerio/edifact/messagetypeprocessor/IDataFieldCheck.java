package de.lornerio.edifact.messagetypeprocessor;

/**
 * Defines a check for a data field which should be applied during the EDI content filtering.
 */
public interface IDataFieldCheck {

}
