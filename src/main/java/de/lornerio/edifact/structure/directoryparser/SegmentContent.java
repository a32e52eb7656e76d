/*
 * Marker type without methods, used as the element type of segment content arrays.
 */
package de.lornerio.edifact.structure.directoryparser;

interface SegmentContent {

}
