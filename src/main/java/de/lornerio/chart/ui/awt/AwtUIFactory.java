/*
 * Builds the AWT flavour of the chart UI toolkit. Each new... method returns a fresh AWT-backed
 * widget behind the shared UI interfaces. Split and tabbed panes are instead generic
 * implementations that are handed this factory. useSwing reports false so callers can tell this
 * factory from a Swing one. showErrorMessage holds the only real logic: it finds the frame that
 * owns a component, builds a modal dialog with a title, the message and an Ok button, centres it
 * over that frame and blocks until it is closed.
 */
package de.lornerio.chart.ui.awt;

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

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AwtUIFactory implements UIFactory {
	public UILabel newLabel() {
		return new AwtLabel();
	}

	public UILabel newLabel(String text) {
		return new AwtLabel(text);
	}

	public UIPanel newPanel() {
		return new AwtPanel();
	}
	
	public UIComboBox newComboBox() {
		return new AwtComboBox();
	}
	
	public UIPanel newPanel(LayoutManager layout) {
		return new AwtPanel(layout);
	}

	public UICheckbox newCheckbox() {
		return new AwtCheckbox();
	}

	public UIButton newButton() {
		return new AwtButton();
	}

	public UIButton newButton(String text) {
		return new AwtButton(text);
	}

	public UIScrollPane newScrollPane() {
		return new AwtScrollPane();
	}

	/**
	 * Adds the unwrapped AWT Component, not the UI wrapper itself, to a pane that is first created
	 * empty.
	 */
	public UIScrollPane newScrollPane(UIComponent component) {
		AwtScrollPane pane = new AwtScrollPane();
		pane.add(component.getComponent());
		return pane;
	}
	
	public UISplitPane newSplitPane(int orientation) {
		return new GenericSplitPane(this, orientation);
	}
	
	public UITabbedPane newTabbedPane() {
		return new GenericTabbedPane(this);
	}

	public UIScrollBar newScrollBar(int orientation) {
		return new AwtScrollBar(orientation);
	}

	public boolean useSwing() {
		return false;
	}

	public UIFrame newFrame(String title) {
		return new AwtFrame(title);
	}

	public UITextArea newTextArea() {
		return new AwtTextArea();
	}

	public UIProgressBar newProgressBar() {
		return new AwtProgressBar();
	}

	/**
	 * When neither aParent nor any of its ancestors is a Frame, including when aParent is null,
	 * nothing is shown and the method returns at once.
	 */
	public void showErrorMessage(Component aParent, String aTitle, String aMessage) {
		Component parent = aParent;
		Dialog dialog = null;
		// walk up to the enclosing frame, which owns the modal dialog
		while (dialog == null && parent != null) {
			if (parent instanceof Frame) {
				dialog = new Dialog((Frame)parent, aTitle, true);
			}
			else {
				parent = parent.getParent();
			}
		}
		// From here on, parent is the Frame found above, and the dialog is centred on it.
		if (dialog != null) {
			final Dialog fDialog = dialog;
			dialog.setLayout(new BorderLayout());
			dialog.add(new Label(aTitle), BorderLayout.NORTH);
			dialog.add(new Label(aMessage), BorderLayout.CENTER);
			Button button = new Button("Ok");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// The Ok button and the window's close box both hide and then dispose the
					// dialog, so either one ends the blocking modal show call and releases the
					// native window.
					fDialog.show(false);
					fDialog.dispose();
				}
			});
			dialog.add(button, BorderLayout.SOUTH);
			dialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent evt) {
					fDialog.show(false);
					fDialog.dispose();
				}
			});
			// pack must run before getSize; a freshly created dialog has no size yet, so the
			// centring below would work from zero.
			dialog.pack();
			Dimension dim = dialog.getSize();
			Dimension pdim = parent.getSize();
			Point ploc = parent.getLocationOnScreen();
			// For example, a 200x100 dialog over an 800x600 frame at screen (100, 50) lands at
			// (400, 300); a dialog larger than the frame gets a negative offset and overhangs it.
			ploc.x += (pdim.width - dim.width) / 2;
			ploc.y += (pdim.height - dim.height) / 2;
			dialog.setLocation(ploc);
			// Because the dialog is modal, this call returns only after the user dismisses it.
			dialog.show(true);
		}
	}
	
	
	
	public UIColorSwitcher newColorSwitcher(String title, Color[] usableColors) {
		return new AWTColorSwitcher(title, usableColors);
	}
	
	public UIColorSwitcher newColorSwitcher(String title) {
		return new AWTColorSwitcher(title);
	}
	
	public UIColorSwitcher newColorSwitcher(Color[] usableColors) {
		return new AWTColorSwitcher(usableColors);
	}

	public UIDialog newDialog(Frame owner, String title) {
		return new AWTDialog(owner, title);
	}

	
}
