package de.lornerio.chart;

import de.lornerio.chart.ui.UIComponent;

public interface ChartModule {
	/**
	 *	Initializes the module with the chart data
	 */
	public void initialize(ChartData cd);

	/**
	 * This method will return the name of the module
	 */
	public String getName();

	/**
	 * This method will return the version of the module
	 */
	public String getVersion();

	/**
	 * return the root component ( a panel ) of the module
	 */
	public UIComponent getRootComponent();

	/**
	 *	return the special legende ( a panel ) of the module
	 */
	public UIComponent getSpecialLegende();
}
