package de.lornerio.edifact.messagetypeprocessor;

/**
 * An IRecord is an {@link IDataFieldContainer} which can have multiple occurrences. On message
 * type level the records provide the data extraction for EDIFACT message structure groups.
 */
public interface IRecord extends IDataFieldContainer {
}
