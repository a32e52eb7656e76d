package de.lornerio.edifact.structure.data;

/**
 * Eine Datenstruktur, die {@link IEdifactDataElement Daten-Elemente} aufnimmt.
 */
public interface IDataElemContainerData extends IEdifactDataElement
{
}
