package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UIColorSwitcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lets the user cycle through predefined colors with the mouse: the left button steps forward,
 * the right button steps back, both wrapping around.
 */
public class AWTColorSwitcher extends Label implements UIColorSwitcher {

	private final Color[] usableColors;
	private final String text;
	private int widthLimit = -1;

	public AWTColorSwitcher(String title) {
		this(title, null);
	}

	public AWTColorSwitcher(Color[] usableColors) {
		this(null, usableColors);
	}

	public AWTColorSwitcher(String title, Color[] usableColors) {
		// The blank text gives the label a size to click on.
		super("    ");
		this.usableColors = usableColors == null ? UIColorSwitcher.perdefinedColors : usableColors;
		this.text = title;
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Color[] colors = AWTColorSwitcher.this.usableColors;
				Color aktColor = getBackground();
				int i = 0;
				while (i < colors.length && !colors[i].equals(aktColor)) { i++; }
				if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
					if (i >= colors.length - 1) { i = -1; }
					setBackground(colors[++i]);
				}
				else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
					if (i <= 0) { i = colors.length; }
					setBackground(colors[--i]);
				}
			}
		});
		setCursor(UIColorSwitcher.cursor);
		setBackground(this.usableColors[0]);
	}

	public Component getComponent() {
		return this;
	}

	public String getTitle() {
		return text;
	}

	public void setToolTipText(String text) {
	}

	public void limitMinimumWidth(int with) {
		this.widthLimit = with;
	}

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
}
