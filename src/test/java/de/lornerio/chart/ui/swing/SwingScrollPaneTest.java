/*
 * Checks that add on a scroll pane from SwingUIFactory makes the label's Swing component the view
 * of the viewport, reached through the cast to SwingScrollPane.
 */
package de.lornerio.chart.ui.swing;

import static org.junit.jupiter.api.Assertions.assertSame;

import de.lornerio.chart.ui.UILabel;
import de.lornerio.chart.ui.UIScrollPane;

import org.junit.jupiter.api.Test;

class SwingScrollPaneTest {

	@Test
	void addedComponentIsTheViewportView() {
		SwingUIFactory fac = new SwingUIFactory();
		UIScrollPane pane = fac.newScrollPane();
		UILabel label = fac.newLabel("Legende");
		pane.add(label);
		assertSame(label.getComponent(), ((SwingScrollPane) pane).getViewport().getView());
	}
}
