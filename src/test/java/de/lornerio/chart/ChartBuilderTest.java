/*
 * Checks that ChartBuilder.showProgressBar puts a bar into the pane given as its first argument,
 * takes it out again when called with null, and can show the same bar once more. SwingUIFactory
 * builds every component. The context turns each showError call into an AssertionError, so an
 * error reported by the builder fails the test instead of being shown.
 */
package de.lornerio.chart;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.lornerio.chart.impl.ChartLogImpl;
import de.lornerio.chart.impl.DefaultChartContext;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UIProgressBar;
import de.lornerio.chart.ui.swing.SwingUIFactory;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The progress bar ChartApplet shows while it loads and hides when loading ends.
 */
class ChartBuilderTest {

	@Test
	void aHiddenProgressBarCanBeShownAgain() {
		UIFactory fac = new SwingUIFactory();
		// Both property sources are empty Properties objects, so no parameter is set.
		Parameters params = new Parameters(new Properties()::getProperty, s -> s, new Properties());
		ChartContext ctx = new DefaultChartContext(fac, new ChartLogImpl(), new TextResources(new Properties()), params) {
			public void showError(Throwable e) { throw new AssertionError(e); }
			public void showError(String message, Throwable e) { throw new AssertionError(message, e); }
			public void showError(String msgText) { throw new AssertionError(msgText); }
		};
		JPanel pane = new JPanel(new BorderLayout());
		ChartBuilder builder = new ChartBuilder(pane, ctx, fac, fac.newPanel(new BorderLayout()), fac.newPanel(new BorderLayout()));
		UIProgressBar bar = fac.newProgressBar();

		builder.showProgressBar(bar);
		assertSame(pane, bar.getComponent().getParent());
		// Null hides the current bar, and the null parent proves it was removed from the pane.
		builder.showProgressBar(null);
		assertNull(bar.getComponent().getParent());
		// Showing the bar a second time must add it back to the same pane.
		builder.showProgressBar(bar);
		assertSame(pane, bar.getComponent().getParent());
	}
}
