/*
 * Describes one segment: its name and text fields plus an ordered list of contents, each paired
 * with a requirement and a representation string. The list is kept in three parallel arrays that
 * share indexes up to contentCount, and only addSubElement appends to them.
 */
package de.lornerio.edifact.structure.directoryparser;

class SegmentDescription {
	String
		name,
		description     = null,
		changeIndicator = null,
		function        = null,
		note            = null;

	int contentCount = 0;

	SegmentContent[]
		contents    = new SegmentContent[10];

	String[]
		contentReq  = new String[contents.length],
		contentRepr = new String[contents.length];

	public SegmentDescription(String name, String description, String changeIndicator) {
		this.name            = name;
		this.description     = description;
		this.changeIndicator = changeIndicator;
	}

	void addSubElement(SegmentContent content, String req, String repr) {
		// When full, all three arrays are replaced by copies twice as long, e.g. the 11th add
		// finds contentCount 10 and grows them from 10 to 20 slots.
		if (contentCount >= contents.length) {

			SegmentContent[] tmpContents = contents;
			contents = new SegmentContent[contentCount*2];

			System.arraycopy(tmpContents, 0, contents, 0, tmpContents.length);
			String[] tmpStr = contentReq;
			contentReq = new String[contents.length];
			System.arraycopy(tmpStr, 0, contentReq, 0, tmpStr.length);
			tmpStr = contentRepr;
			contentRepr = new String[contents.length];
			System.arraycopy(tmpStr, 0, contentRepr, 0, tmpStr.length);
		}
		contents[contentCount] = content;
		contentReq[contentCount] = req;
		contentRepr[contentCount] = repr;
		++contentCount;
	}
}
