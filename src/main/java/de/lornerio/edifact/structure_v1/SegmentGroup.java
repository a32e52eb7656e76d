package de.lornerio.edifact.structure_v1;

/**
 * Represents a group of segments.
 */
public interface SegmentGroup extends MessageGroup
{
}
