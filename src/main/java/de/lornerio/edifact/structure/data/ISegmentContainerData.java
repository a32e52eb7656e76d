/*
 * Marker interface that adds no members to IEdifactDataElement.
 */
package de.lornerio.edifact.structure.data;

public interface ISegmentContainerData extends IEdifactDataElement {

}
