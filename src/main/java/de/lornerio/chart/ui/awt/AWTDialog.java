package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Wraps a non-modal AWT Dialog. Closing the window hides it, as a Swing dialog does by default.
 */
public class AWTDialog implements UIDialog {

	private final Dialog dialog;

	public AWTDialog(Frame owner, String title) {
		dialog = new Dialog(owner, title);
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dialog.setVisible(false);
			}
		});
	}

	public void add(UIBaseComponent component) {
		dialog.add(component.getComponent());
	}

	public void add(UIBaseComponent component, Object constraints) {
		dialog.add(component.getComponent(), constraints);
	}

	public Window getWindow() {
		return dialog;
	}

	public void setLocation(int x, int y) {
		dialog.setLocation(x, y);
	}

	public void setSize(int width, int height) {
		dialog.setSize(width, height);
	}

	public void setVisible(boolean visible) {
		dialog.setVisible(visible);
	}

	public Container getContainer() {
		return dialog;
	}

	public void remove(UIComponent component) {
		dialog.remove(component.getComponent());
	}

	public void removeAll() {
		dialog.removeAll();
	}

	public void setLayout(LayoutManager manager) {
		dialog.setLayout(manager);
	}

	/**
	 * Dialogs ignore width limits.
	 */
	public void limitMinimumWidth(int with) {
	}

	public void setBackground(Color color) {
		dialog.setBackground(color);
	}

	public void setForeground(Color color) {
		dialog.setForeground(color);
	}

	public void setToolTipText(String tip) {
	}

	public Component getComponent() {
		return dialog;
	}
}
