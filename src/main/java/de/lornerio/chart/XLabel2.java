/*
 * Picks, from candidate texts, the first one that can be drawn without running into the previous
 * label, which the caller passes as prev. When prev is given and no text clears it, label ends
 * null with textStart and textEnd at -1.
 */
package de.lornerio.chart;

public class XLabel2 {

	public final int textStart; // Beginn Beschriftung
	public final int textEnd; // Ende Beschriftung
	public final int markPosition; // tatsaechliche Position, Impuls

	public final String label; // Zeichentext
	public final boolean drawMark; // Markierung einzeichnen?

	public XLabel2(final XLabel2 prev, final String[] texts,
		final int mp, final boolean drawMark) {

		this.markPosition = mp;
		this.drawMark = drawMark;
		String label = null;
		int start = -1;
		int end = -1;

		if (texts != null && texts.length > 0)

			for (int i1 = 0; i1 < texts.length; i1++) {
				label = texts[i1];

				final int physWidth = FontConstants.fontMetricsLabels.stringWidth(label);

				start = markPosition - physWidth / 2;
				end = start + physWidth;

				// Needs a gap of more than 2 pixels after prev's text. With no prev, the first
				// text is taken.
				if (prev == null || prev.textEnd < start - 2)
					break;

				label = null;
				start = -1;
				end = -1;
			}

		this.label = label;
		this.textStart = start;
		this.textEnd = end;
	}

	public XLabel2(final XLabel2 prev, final String[] texts, final int mp,
		final int maxs, final boolean drawMark) {

		this.markPosition = mp;
		this.drawMark = drawMark;
		String label = null;
		int start = -1;
		int end = -1;

		if (texts != null && texts.length > 0)
			for (int i1 = 0; i1 < texts.length; i1++) {

				label = texts[i1];

				final int physWidth = FontConstants.fontMetricsLabels.stringWidth(label);
				// Centres within mp to maxs: mp 100, maxs 200 and width 40 give start 130 and end
				// 170. Without prev, the text must be narrower than maxs - mp; if none is, the
				// last text tried remains.
				start = mp + (maxs - mp - physWidth) / 2;
				end = start + physWidth;

				if (prev != null) {
					if (prev.textEnd < start - 2)
						break;

					label = null;
					start = -1;
					end = -1;
				} else
					if (physWidth < maxs - mp)
						break;
			}

		this.label = label;
		this.textStart = start;
		this.textEnd = end;
	}

}
