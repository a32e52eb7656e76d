package de.lornerio.edifact.parser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

/**
 * One parsed segment. attributes[i] is the i-th data element after the tag and attributes[i][j]
 * its j-th component. Empty components are null.
 */
public class RawSegmentData {
	public final String name;
	public final String[][] attributes;
	public final int lineNr;
	public final int globalSegmentNumber;
	public final int messageSegmentNumber;

	public RawSegmentData(SegmentLayoutDescriptor segment) {
		// A descriptor-built segment has lineNr and globalSegmentNumber 0 and messageSegmentNumber
		// -1.
		this(segment.id, segment.getAttributesContainer(), 0, 0);
	}

	public RawSegmentData(String name, String[][] attributes, int lineNr, int globalSegmentNumber) {
		this(name, attributes, lineNr, globalSegmentNumber, -1);
	}

	/** Konstruktor für den EdifactParser
	 * @param name			Name des Segments
	 * @param attributes 	Attributarray
	 * @param lineNr		Zeilennummer
	 * @param globalSegmentNumber
	 *                      1..N segment no. (across messages)
	 * @param messageSegmentNumber
	 *                      1..N segment no. relative to begin of edi message
	 */
	public RawSegmentData(String name, String[][] attributes, int lineNr, int globalSegmentNumber, int messageSegmentNumber) {
		this.name = name;
		this.attributes = attributes;
		this.lineNr = lineNr;
		this.globalSegmentNumber = globalSegmentNumber;
		this.messageSegmentNumber = messageSegmentNumber;
	}

	/**
	 * mainIdx ist die Composite-Nummer, subidx die Element-Nummer
	 */
	public String getData(DataElementLocator loc) throws EdifactException {
		//	check if locator is for this segment
		if (loc.segment.id.compareTo(this.name) != 0) {
			throw new EdifactException(
					"locator (" + loc.segment.id + ") does not match this segment (" + this.name + ")");
		}
		else {
			// An index past the parsed data returns null instead of throwing, since trailing
			// elements may be absent. Negative indexes still throw.
			if (loc.mainIdx < this.attributes.length && this.attributes[loc.mainIdx] != null && this.attributes[loc.mainIdx].length > loc.subIdx) {
				return this.attributes[loc.mainIdx][loc.subIdx];
			}
		}
		return null;
	}

	public String getData(int mainIdx, int subIdx) throws EdifactException {
		// Same bounds rule as above, without checking the segment name.
		if (mainIdx < this.attributes.length && this.attributes[mainIdx] != null && this.attributes[mainIdx].length > subIdx) {
			return this.attributes[mainIdx][subIdx];
		}
		return null;
	}
}
