/*
 * Computes where an x-axis label and its tick mark are drawn. The requested index is clamped into
 * the IndexEntry's start-to-end range and turned into a pixel position by ChartPane. The first
 * constructor places a given label on or centred over the mark. The second picks, from candidate
 * texts, one to centre between two marks.
 */
package de.lornerio.chart;

public class XLabel {

	public final int index; // Position in der Abszisse ( Index )
	public final int physXPosition; // tatsaechliche Position, an der das Label beginnt
	public final int physXMarkPosition; // tatsaechliche Position, Impuls
	public final int physWidth; // Physikalische Breite der Beschriftung, ggf. 0

	public final String label; // Zeichentext
	public final boolean drawMark; // Markierung einzeichnen?

	public final IndexEntry indexEntry;

	public XLabel(final IndexEntry indexEntry, final ChartPane chartPane, final String label,
		final int index, final boolean centerLabel, final boolean drawMark) {

		this.indexEntry = null;
		this.label = label;
		// Clamping: an index below start becomes start, and one above end becomes end.
		this.index = index < indexEntry.getStartIndex()
			? indexEntry.getStartIndex() : index > indexEntry.getEndIndex()
				? indexEntry.getEndIndex() : index;
		this.drawMark = drawMark;
		this.physWidth = label != null ? FontConstants.fontMetricsLabels.stringWidth(label) : 0;
		this.physXMarkPosition = chartPane.getXPosForIndex(this.index, indexEntry);
		// Centred example: a mark at 100 and a width of 40 give 80. Without a label, the position
		// equals the mark.
		this.physXPosition = label != null ? centerLabel ? physXMarkPosition - physWidth / 2
			: physXMarkPosition : physXMarkPosition;
	}

	public XLabel(final IndexEntry indexEntry, final ChartPane chartPane,
		final IndexEntry indexEntryProtoType, final String[] labels, final int index1,
		final int index2, final int xmin, final boolean drawMark) {

		this.indexEntry = indexEntryProtoType;
		this.index = index1 < indexEntry.getStartIndex() ? indexEntry.getStartIndex()
			: index1 > indexEntry.getEndIndex() ? indexEntry.getEndIndex() : index1;
		this.physXMarkPosition = chartPane.getXPosForIndex(index, indexEntry);

		final int mx2 = chartPane.getXPosForIndex(index2, indexEntry);

		// Vorbelegung ohne Beschriftung
		String label = null;
		int physWidth = 0;
		int physXPosition = 0;

		// Candidates are tried in order until a null entry or the end of the array. The first that
		// starts right of xmin and is narrower than the gap minus 2 is kept. One starting left of
		// xmin is cleared. One that clears xmin but is too wide stays unless a later candidate
		// replaces it. Example: marks at 100 and 200 with width 60 give x = 120.
		for (int i1 = 0; 
			// Brauchbare Beschriftung wählen
			labels != null && i1 < labels.length && labels[i1] != null; i1++) {

			label = labels[i1];

			physWidth = FontConstants.fontMetricsLabels.stringWidth(label);
			physXPosition = physXMarkPosition + (mx2 - physXMarkPosition - physWidth) / 2;
			if (physXPosition > xmin && physWidth < mx2 - physXMarkPosition - 2) {
				break;
			} else if (physXPosition < xmin) {
				label = null;
				physWidth = 0;
			}
		}

		this.physWidth = physWidth;
		this.label = label;
		this.drawMark = drawMark;
		this.physXPosition = physXPosition;
	}

}
