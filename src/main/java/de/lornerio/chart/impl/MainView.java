/*
 * Builds the main window layout: a left-aligned row of buttons across the top and a tabbed pane
 * for modules filling the rest.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ui.UIContainer;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UIPanel;
import de.lornerio.chart.ui.UITabbedPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

public class MainView {
	private final ChartContext chartContext;
	private final UIFactory uiFactory;

	private final UITabbedPane modulesTabbedPane;

	private final UIPanel panelButtons;

	public MainView(ChartContext chartContext, UIContainer container, ChartLogImpl log) {
		this.chartContext = chartContext;
		this.uiFactory = chartContext.getUIFactory();

		this.modulesTabbedPane = uiFactory.newTabbedPane();
		// Small 1-pixel gaps between buttons keep the toolbar compact.
		this.panelButtons = uiFactory.newPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));

		// BorderLayout must be set before adding, because the NORTH and CENTER constraints only
		// apply under it.
		container.setLayout(new BorderLayout());
		container.add(panelButtons, BorderLayout.NORTH);
		container.add(modulesTabbedPane, BorderLayout.CENTER);
	}

}
