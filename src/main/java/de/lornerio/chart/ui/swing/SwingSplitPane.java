/*
 * Wraps a Swing JSplitPane behind the toolkit-neutral split pane interface. It maps the
 * interface's orientation constant to Swing's and unwraps each UIComponent to its AWT component
 * before placing it. A static initializer looks up setResizeWeight by reflection, and
 * setResizeWeight only forwards when that lookup succeeded. limitMinimumWidth stores a cap that
 * both minimum-size queries apply, so the pane can report a narrower minimum than its children
 * would.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UISplitPane;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.Method;

import javax.swing.JSplitPane;

class SwingSplitPane extends JSplitPane implements UISplitPane {
	
	
	/**
	 * Non-null only when the static lookup found setResizeWeight(double); it is checked as a flag
	 * and never invoked.
	 */
	private static Method resizeWeightMethod = null; 
	private int widthLimit;
	static Class doubleClass;
	static Class splitPaneClass;
	

	// setResizeWeight is looked up by reflection, it may be missing on older runtimes
	static {
		try {
			if (splitPaneClass == null) {
				splitPaneClass = classForName("javax.swing.JSplitPane");
			}
			if (doubleClass == null) doubleClass = Double.TYPE;
			
			resizeWeightMethod = splitPaneClass.getMethod("setResizeWeight",new Class[] {doubleClass});
		} catch (Throwable t) {
			// method not available, resize weight stays unsupported
		}
	}
	
	SwingSplitPane(int orientation) {
		// Any value other than the interface's HORIZONTAL_SPLIT gives a vertical split.
		super(orientation == UISplitPane.HORIZONTAL_SPLIT ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT);
		// -1 means no cap, because the size methods apply the cap only when it is positive.
		widthLimit = -1;
	}


	public Component getComponent() {
		return this;
	}
	
	public void setResizeWeight(double d) {
		if (resizeWeightMethod != null) {
			try {
				super.setResizeWeight(d);
			} catch (Throwable t2) {
				// ignore, resize weight is optional
			}
		}
	}
	
	public void setBottomComponent(UIComponent uiComponent) {
		super.setBottomComponent(uiComponent.getComponent());
	}
	

	public void setLeftComponent(UIComponent uiComponent) {
		super.setLeftComponent(uiComponent.getComponent());
	}

	public void setRightComponent(UIComponent uiComponent) {
		super.setRightComponent(uiComponent.getComponent());
	}

	public void setTopComponent(UIComponent uiComponent) {
		super.setTopComponent(uiComponent.getComponent());
	}
	
	public void limitMinimumWidth(int width) {
		this.widthLimit = width; 
	}
	

	public Dimension getMinimumSize() {
		Dimension dim = super.getMinimumSize();
		// The cap only lowers the width: a limit of 100 against a natural minimum of 250 gives
		// 100, while a natural 80 stays 80. Height is never changed.
		if (widthLimit > 0 && widthLimit < dim.width) {
			dim.width = widthLimit;
		}
		return dim;
	}
	
	/**
	 * minimumSize is the deprecated AWT variant; it applies the same cap so callers using either
	 * name see the same width.
	 */
	public Dimension minimumSize() {
		Dimension dim = super.minimumSize();
		if (widthLimit > 0 && widthLimit < dim.width) {
			dim.width = widthLimit;
		}
		return dim;
	}

   static Class classForName(String name) {
      try {
        return Class.forName(name);
      }
      catch (ClassNotFoundException cnfe) {
        // Turns the checked exception into an error, which the static block's catch of Throwable
        // absorbs.
        throw new NoClassDefFoundError( cnfe.getMessage() );
      }
    }

}
