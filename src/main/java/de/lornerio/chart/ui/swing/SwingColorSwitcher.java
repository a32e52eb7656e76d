/*
 * Shows an opaque colour swatch that the user cycles through a list of colours by pressing mouse
 * buttons on it. The current colour is simply the label's background; no separate index is stored.
 * When no list is given, the predefined set from UIColorSwitcher is used. The title is only
 * returned by getTitle and is never displayed.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIColorSwitcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/**
 * Lets the user cycle through predefined colors with the mouse.
 */
public class SwingColorSwitcher extends JLabel implements UIColorSwitcher {
	
	private final Color[] usableColors;
	private final String text;
	
	private int widthLimit = -1;

    public SwingColorSwitcher(String title) {
        this(title, null);
    }

    public SwingColorSwitcher(Color[] usableColors) {
        this(null, usableColors);
    }

    public SwingColorSwitcher(String title, Color[] usableColors) {
        this.usableColors = usableColors == null ? UIColorSwitcher.perdefinedColors : usableColors;
        this.text = title;
    	// Four spaces give the label a non-zero preferred size, so the background swatch is
    	// visible.
    	super.setText("    ");
        super.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				Color[] colors = SwingColorSwitcher.this.usableColors;
				Component source = (Component) e.getSource();
				Color aktColor = source.getBackground();
				int i = 0;
				// Matches the current background by equals; an unlisted colour leaves i at
				// colors.length.
				while (i < colors.length && !colors[i].equals(aktColor)) { i++; }
				// left button steps forward, right button steps back, both wrapping around
				if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
					// With 4 colours, a left press at index 3 wraps to index 0; an unlisted colour
					// (i = 4) also moves to index 0.
					if (i >= colors.length-1) { i = -1; }
					source.setBackground(colors[++i]);
				}
				else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
					// A right press at index 0, or on an unlisted colour, goes to the last index,
					// which is 3 with 4 colours.
					if (i <= 0) { i = colors.length; }
					source.setBackground(colors[--i]);
				}
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}
        });
        super.setCursor(UIColorSwitcher.cursor);
        super.setOpaque(true);
        // The colour list needs at least one entry, because its first colour becomes the starting
        // background.
        super.setBackground(this.usableColors[0]);
    }
    
    public void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
	}

	public Component getComponent() {
		return this;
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
		// Delegates so that both accessors apply the same width cap.
		return getMinimumSize();
	}

	public String getTitle() {
		return text;
	}
	
}
