/*
 * Internal counterpart of IDataFieldContainer; it adds no members of its own.
 */
package de.lornerio.edifact.messagetypeprocessor;

public interface IDataFieldContainerInternal extends IDataFieldContainer {
}
