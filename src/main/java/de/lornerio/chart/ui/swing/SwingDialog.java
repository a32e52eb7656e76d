/*
 * Adapts a Swing JDialog to the UIDialog interface by wrapping it rather than extending it. Size,
 * position, visibility, colours and children are forwarded to the wrapped dialog. getWindow,
 * getContainer and getComponent all return that same JDialog.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Window;

import javax.swing.JDialog;

public class SwingDialog implements UIDialog {
	private JDialog dialog = null;
	
	public SwingDialog(Frame owner, String title) {
		dialog = new JDialog(owner, title);
	}
	
	/**
	 * The single-argument add and removeAll work on the content pane, while add with constraints,
	 * remove and setLayout call the JDialog methods directly.
	 */
	public void add(UIBaseComponent component) {
		dialog.getContentPane().add(component.getComponent());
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

	public void add(UIBaseComponent component, Object constraints) {
		dialog.add(component.getComponent(), constraints);
	}

	public Container getContainer() {
		return dialog;
	}

	public void remove(UIComponent component) {
		dialog.remove(component.getComponent());
	}

	public void removeAll() {
		dialog.getContentPane().removeAll();
	}

	public void setLayout(LayoutManager manager) {
		dialog.setLayout(manager);
	}

	/**
	 * Width limiting has no effect on this dialog, and neither does setToolTipText below.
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
		// do nothing
	}

	public Component getComponent() {
		return dialog;
	}

}
