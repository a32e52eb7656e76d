package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Wraps an AWT Frame. Closing the window hides it, as a Swing frame does by default.
 */
class AwtFrame implements UIFrame {

	private final Frame frame;

	int widthLimit = -1;

	AwtFrame(String title) {
		this.frame = new Frame(title) {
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
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.setVisible(false);
			}
		});
	}

	public void add(UIBaseComponent aComponent) {
		frame.add(aComponent.getComponent());
	}

	public void add(UIBaseComponent aComponent, Object aObject) {
		frame.add(aComponent.getComponent(), aObject);
	}

	public void removeAll() {
		frame.removeAll();
	}

	public void remove(UIComponent aComponent) {
		frame.remove(aComponent.getComponent());
	}

	public Component getComponent() {
		return frame;
	}

	public Container getContainer() {
		return frame;
	}

	public void setToolTipText(String aToolTip) {
	}

	public void setTitle(String aTitle) {
		frame.setTitle(aTitle);
	}

	public void setLayout(LayoutManager aLayout) {
		frame.setLayout(aLayout);
	}

	public void setBackground(Color aColor) {
		frame.setBackground(aColor);
	}

	public void setForeground(Color aColor) {
		frame.setForeground(aColor);
	}

	public void limitMinimumWidth(int with) {
		this.widthLimit = with;
	}

	public void setVisible(boolean visible) {
		frame.setVisible(visible);
	}

	public void setSize(int width, int height) {
		frame.setSize(width, height);
	}

	public void setLocation(int x, int y) {
		frame.setLocation(x, y);
	}

	public Window getWindow() {
		return frame;
	}
}
