/*
 * Internal counterpart of IRecord, which combines it with IDataFieldContainerInternal.
 */
package de.lornerio.edifact.messagetypeprocessor;

public interface IRecordInternal extends IRecord, IDataFieldContainerInternal {

}
