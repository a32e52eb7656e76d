package de.lornerio.edifact.messagetypeprocessor;

/**
 * A content element that also acts as a container of data fields.
 */
public interface ICollection extends IDataFieldContainer, IContent {
    // intentional
}
