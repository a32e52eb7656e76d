package de.lornerio.chart;

import java.awt.Font;

/**
 * Constants shared by the chart panes, scales and modules that implement this interface.
 */
public interface ChartConstants {

	/**
	 * Font of the axis labels. FontConstants.init measures it, the panes draw with it and the
	 * print service maps it to the PDF label font.
	 */
	public static final Font labelFont = new Font("SansSerif", Font.PLAIN, 11);

	/**
	 * Label steps in ascending order (1-2-5 series). A scale takes the first step larger than the
	 * value span that one label height covers.
	 */
	public static final double[] yLabelRaster = {
		0.001, 0.002, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5,
		1, 2, 5, 10, 20, 50, 100, 200, 500,
		1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000, 500000,
		1000000, 2000000, 5000000, 10000000, 20000000, 50000000,
		100000000, 200000000, 500000000, 1000000000
	};
}
