/*
 * Adapts a Swing JFrame to the UIFrame interface by wrapping it. The wrapped frame is an anonymous
 * JFrame subclass whose minimum-size accessors read this wrapper's widthLimit, so
 * limitMinimumWidth takes effect on the next size query without replacing the frame. Children
 * added through the wrapper go into the content pane.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Window;

import javax.swing.JFrame;

class SwingFrame implements UIFrame {
	private final JFrame jFrame;
	/**
	 * Package-visible and read by the anonymous frame on every minimum-size query; -1 or any value
	 * up to zero means no cap.
	 */
	int widthLimit = -1;
	public SwingFrame(String title) {
		this.jFrame = new JFrame(title) {
			// A limit below the natural minimum width replaces it, so 300 against 450 gives 300; a
			// larger limit is ignored.
			public Dimension getMinimumSize() {
				Dimension size = super.getMinimumSize();
				if (widthLimit > 0 && widthLimit < size.width) {
					size.width = widthLimit;
				}
				return size;
			}
			public Dimension minimumSize() {
				Dimension size = super.minimumSize();
				if (widthLimit > 0 && widthLimit < size.width) {
					size.width = widthLimit;
				}
				return size;
			}
		};
	};

	public void add(UIBaseComponent aComponent) {
		jFrame.getContentPane().add(aComponent.getComponent());
	}

	public void add(UIBaseComponent aComponent, Object aObject) {
		jFrame.getContentPane().add(aComponent.getComponent(), aObject);
	}

	public void removeAll() {
		jFrame.getContentPane().removeAll();
	}

	public void remove(UIComponent aComponent) {
		jFrame.remove(aComponent.getComponent());
	}

	public Component getComponent() {
		return jFrame;
	}

	public Container getContainer() {
		return jFrame;
	}

	/**
	 * Tooltips are not supported on the frame, so the call is ignored.
	 */
	public void setToolTipText(String aToolTip) {
	}

	public void setTitle(String aTitle) {
		jFrame.setTitle(aTitle);
	}

	public void setLayout(LayoutManager aLayout) {
		jFrame.setLayout(aLayout);
	}

	public void setBackground(Color aColor) {
		jFrame.setBackground(aColor);
	}

	public void setForeground(Color aColor) {
		jFrame.setForeground(aColor);
	}

	public void limitMinimumWidth(int with) {
		this.widthLimit = with;
	}

	public void setVisible(boolean visible) {
		jFrame.setVisible(visible);
	}

	public void setSize(int width, int height) {
		jFrame.setSize(width, height);
	}

	public void setLocation(int x, int y) {
		jFrame.setLocation(x, y);
	}

	public Window getWindow() {
		return jFrame;
	}
}
