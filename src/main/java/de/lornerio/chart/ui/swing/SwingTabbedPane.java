/*
 * Adapts a JTabbedPane to the tab interface. add records each tab's name and wrapper, keyed by the
 * Swing component, and remove drops those entries. The change listeners installed by
 * addTabListener use the two tables to map the selected Swing component back to its name and
 * UIComponent. The anonymous JTabbedPane subclass reads the outer widthLimit field to cap its
 * minimum width.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UITabSelectionListener;
import de.lornerio.chart.ui.UITabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SwingTabbedPane implements UITabbedPane {

	/**
	 * Both tables are keyed by the component returned from getComponent(); adding the same
	 * component again replaces its entries.
	 */
	private final Hashtable htUiByComp = new Hashtable();
	private final Hashtable htNameByComp = new Hashtable();

	/**
	 * The overrides read widthLimit each time they are called, so later calls to limitMinimumWidth
	 * take effect on the next layout.
	 */
	private final JTabbedPane tabbedPane = new JTabbedPane() {
		public Dimension getMinimumSize() {
			Dimension dim = super.getMinimumSize();
			if (widthLimit > 0 && widthLimit < dim.width) {
				dim.width = widthLimit;
			}
			return dim;
		}
		
		public Dimension minimumSize() {
			Dimension dim = super.minimumSize();
			if (widthLimit > 0 && widthLimit < dim.width) {
				dim.width = widthLimit;
			}
			return dim;
		}

	};
	/**
	 * -1 or any non-positive value leaves the minimum width uncapped.
	 */
	int widthLimit = -1;

	
	public SwingTabbedPane() {
	}
	
	public Component getComponent() {
		return tabbedPane;
	}
	
	public void add(String tabName, UIComponent comp) {
		Component swingComp = comp.getComponent();
		htUiByComp.put(swingComp, comp);
		htNameByComp.put(swingComp, tabName);
		tabbedPane.add(tabName, swingComp);
	}

	
	public void remove(UIComponent comp) {
		Component swingComp = comp.getComponent();
		htUiByComp.remove(swingComp);
		htNameByComp.remove(swingComp);
		tabbedPane.remove(swingComp);
	}

	public void addTabListener(final UITabSelectionListener listener) {
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				Component comp = tabbedPane	.getSelectedComponent();
				// With no tab selected, for example after the last tab is removed, the listener is
				// not called.
				if (comp != null) {
					listener.tabSelected((String) htNameByComp.get(comp),
							(UIComponent) htUiByComp.get(comp));
				}
			}
		});
	}

	public void setSelectedIndex(int index) {
		tabbedPane.setSelectedIndex(index);
	}
	
	public void setBackground(Color bg) {
		tabbedPane.setBackground(bg);
	}
	
	public void setForeground(Color fg) {
	}


	
	public void setToolTipText(String text) {
		tabbedPane.setToolTipText(text);
	}

	
	public void setTabFont(Font f) {
	}

	public void limitMinimumWidth(int width) {
		this.widthLimit = width; 
	}

}
