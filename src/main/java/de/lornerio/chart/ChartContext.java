/*
 * Gives chart code access to its host: parameters, text resources, the UI factory, colours,
 * images, module loading, error display and logging inherited from ChartLog. ChartBuilder takes
 * images and modules from it and hooks toggleLegende in through addToggleCaptionListener, whose
 * listeners are tied to caption toggles alongside performCaptionToggle.
 */
package de.lornerio.chart;

import de.lornerio.chart.ui.UIFactory;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface ChartContext extends ChartLog {
	public Parameters getParameters();
	public TextResources getTextResources();
	public UIFactory getUIFactory();

	public boolean useSwing();

	public ProfileSetting createProfileSetting(int iProfilHandle, int qualiHandle, String ProfileName, String Unit, int periode);

	public Color getSaturdayColor();
	public Color getSundayColor();
	public Color getAxisColor();
	public Color getLinkColor();
	public Color getLabelColor();
	public Color getGridColor();

	public Color[] getPredefinedColors();
	public Color[] getRegessionColors();
	public Color[] getRegessionSqrColors();

	public ChartModule[] loadChartModules();

	public void showError(String message);

	public void showError(String message, Throwable t);

	public void showError(Throwable t);

	public String calculateUnit(String ProfileName, String Unit);

	public String calculateName(String ProfileName, String Unit);

	public Image getImage(String name);

	public void performCaptionToggle(ActionEvent e);
	public void addToggleCaptionListener(ActionListener l);
}
