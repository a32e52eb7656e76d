/*
 * Creates Swing-based implementations of each widget interface, so code written against the
 * factory interface gets Swing components. Two constructor flags apply only to tabbed and split
 * panes. Each flag chooses between the Swing wrapper and the generic implementation, and the
 * generic implementation is handed this factory. The no-argument constructor uses the Swing
 * wrappers for both. useSwing always reports true, and error messages are shown as modal Swing
 * dialogs.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.GenericSplitPane;
import de.lornerio.chart.ui.GenericTabbedPane;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UICheckbox;
import de.lornerio.chart.ui.UIColorSwitcher;
import de.lornerio.chart.ui.UIComboBox;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIDialog;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UIFrame;
import de.lornerio.chart.ui.UILabel;
import de.lornerio.chart.ui.UIPanel;
import de.lornerio.chart.ui.UIProgressBar;
import de.lornerio.chart.ui.UIScrollBar;
import de.lornerio.chart.ui.UIScrollPane;
import de.lornerio.chart.ui.UISplitPane;
import de.lornerio.chart.ui.UITabbedPane;
import de.lornerio.chart.ui.UITextArea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;

import javax.swing.JOptionPane;

public class SwingUIFactory implements UIFactory {

	/**
	 * Both flags are set once in the constructor and never change, so every pane this factory
	 * makes is of the same kind.
	 */
	private final boolean genericTabbedPane;
	private final boolean genericSplitPane;

	public SwingUIFactory() {
		this(false, false);
	}

	/**
	 * The tabbed pane flag comes first and the split pane flag second, which is the reverse of the
	 * assignment order below.
	 */
	public SwingUIFactory(boolean genericTabbedPane, boolean genericSplitPane) {
		this.genericSplitPane = genericSplitPane;
		this.genericTabbedPane = genericTabbedPane;
	}

	public UIComboBox newComboBox() {
		return new SwingComboBox();
	}
	
	public UILabel newLabel() {
		return new SwingLabel();
	}
	
	public UILabel newLabel(String text) {
		return new SwingLabel(text);
	}

	public UIPanel newPanel() {
		return new SwingPanel();
	}

	public UIPanel newPanel(LayoutManager layout) {
		return new SwingPanel(layout);
	}

	public UICheckbox newCheckbox() {
		return new SwingCheckbox();
	}

	public UIButton newButton() {
		return new SwingButton();
	}

	public UIButton newButton(String string) {
		return new SwingButton(string);
	}

	public UIScrollPane newScrollPane() {
		return new SwingScrollPane();
	}

	public UIScrollPane newScrollPane(UIComponent component) {
		return new SwingScrollPane(component);
	}

	public UIScrollBar newScrollBar(int orientation) {
		return new SwingScrollBar(orientation);
	}

	/**
	 * The orientation is passed on unchanged; SwingSplitPane does the mapping to JSplitPane's
	 * constants.
	 */
	public UISplitPane newSplitPane(int orientation) {
		if (genericSplitPane) {
			return new GenericSplitPane(this, orientation);
		} else
			return new SwingSplitPane(orientation);
	}

	/**
	 * GenericTabbedPane receives this factory, so its parts come from the same factory and its
	 * flags.
	 */
	public UITabbedPane newTabbedPane() {
		if (genericTabbedPane) { 
			return new GenericTabbedPane(this);
		} else {
			return new SwingTabbedPane();
		}
	}

	public boolean useSwing() {
		return true;
	}

	public UIFrame newFrame(String title) {
		return new SwingFrame(title);
	}

	public UITextArea newTextArea() {
		return new SwingTextArea();
	}
	public UIProgressBar newProgressBar() {
		return new SwingProgressBar();
	}

	/**
	 * showMessageDialog blocks until the user closes it. Its argument order puts the message
	 * before the title, the reverse of this method's signature. A null parent centres the dialog
	 * on a default frame.
	 */
	public void showErrorMessage(Component parent, String title,
			String message) {
		JOptionPane.showMessageDialog(parent, message, title,
				JOptionPane.ERROR_MESSAGE);
	}

	public UIColorSwitcher newColorSwitcher(String name, Color[] colors) {
		return new SwingColorSwitcher(name, colors);
	}
	public UIColorSwitcher newColorSwitcher(String name) {
		return new SwingColorSwitcher(name);
	}
	public UIColorSwitcher newColorSwitcher(Color[] colors) {
		return new SwingColorSwitcher(colors);
	}
	public UIDialog newDialog(Frame frame, String title) {
		return new SwingDialog(frame,title);
	}

}
