package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UIPainter;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * AWT button drawn by itself, since java.awt.Button shows no image. It shows an icon or a text,
 * draws an optional UIPainter on top and fires ActionEvents whose source is this component.
 */
class AwtButton extends Canvas implements UIButton {

	private String text = null;
	private Image icon = null;
	private Insets margin = new Insets(2, 2, 2, 2);
	private UIPainter painter = null;
	private ActionListener actionListener = null;
	private boolean pressed = false;
	private int widthLimit = -1;

	AwtButton() {
		this(null);
	}

	AwtButton(String text) {
		this.text = text;
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setBackground(SystemColor.control);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (isEnabled()) {
					pressed = true;
					repaint();
				}
			}

			public void mouseReleased(MouseEvent e) {
				boolean fire = pressed && contains(e.getX(), e.getY());
				pressed = false;
				repaint();
				if (fire && actionListener != null) {
					actionListener.actionPerformed(
						new ActionEvent(AwtButton.this, ActionEvent.ACTION_PERFORMED,
							AwtButton.this.text == null ? "" : AwtButton.this.text));
				}
			}

			public void mouseExited(MouseEvent e) {
				if (pressed) {
					pressed = false;
					repaint();
				}
			}
		});
	}

	public Component getComponent() {
		return this;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
		repaint();
	}

	public void setIcon(Image iconImage) {
		this.icon = iconImage;
		invalidate();
		repaint();
	}

	public void setMargin(Insets insets) {
		this.margin = insets;
		invalidate();
	}

	public void setPainter(UIPainter painter) {
		this.painter = painter;
	}

	public synchronized void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		repaint();
	}

	public void setFont(Font font) {
		super.setFont(font);
		invalidate();
		repaint();
	}

	public void setToolTipText(String text) {
	}

	/**
	 * Icon or text plus the margin and a two-pixel frame; a size set from outside wins.
	 */
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		int w = 0, h = 0;
		if (icon != null) {
			w = Math.max(icon.getWidth(this), 16);
			h = Math.max(icon.getHeight(this), 16);
		} else if (text != null) {
			FontMetrics fm = getFontMetrics(getFont());
			w = fm.stringWidth(text);
			h = fm.getHeight();
		}
		return new Dimension(w + margin.left + margin.right + 4, h + margin.top + margin.bottom + 4);
	}

	public Dimension getMinimumSize() {
		Dimension size = isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
		if (widthLimit > 0 && widthLimit < size.width) {
			size.width = widthLimit;
		}
		return size;
	}

	public void limitMinimumWidth(int with) {
		this.widthLimit = with;
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
		g.draw3DRect(0, 0, size.width - 1, size.height - 1, !pressed);
		int shift = pressed ? 1 : 0;
		if (icon != null) {
			int iw = icon.getWidth(this), ih = icon.getHeight(this);
			g.drawImage(icon, (size.width - iw) / 2 + shift, (size.height - ih) / 2 + shift, this);
		} else if (text != null) {
			g.setFont(getFont());
			FontMetrics fm = g.getFontMetrics();
			g.setColor(isEnabled() ? (getForeground() == null ? Color.black : getForeground()) : Color.gray);
			g.drawString(text, (size.width - fm.stringWidth(text)) / 2 + shift,
				(size.height - fm.getHeight()) / 2 + fm.getAscent() + shift);
		}
		if (painter != null) {
			painter.paint(g, size);
		}
	}
}
