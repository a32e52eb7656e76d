/*
 * A legend toggle button whose state starts from pLegendeVisible and is drawn either as an open or
 * close icon or, when pLegendeButtonTextOnly is set, as the text "Legende" in bold while shown and
 * plain while hidden. A click flips the state, pushes it to every other live instance through the
 * static weak-reference pool, and only then passes the event to the context's
 * performCaptionToggle. Entries whose instance has been garbage-collected are removed while the
 * pool is walked.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UIFactory;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.Vector;

public class CaptionToggleCtl implements UIBaseComponent
{
  private boolean showCaption;

  /**
   * A weak reference to every constructed instance is added here, so toggling one button updates
   * all of them that are still in use.
   */
  private static final Vector buttonPool = new Vector();

  private final UIButton button;

  private Image caption_close = null;
  private Image caption_open = null;
  /**
   * Fixed at construction; when true only the font changes and the icons are never set on the
   * button.
   */
  private boolean showText;
  private Font defaultFont = null;
  private Font boldFont = null;

  public CaptionToggleCtl(final ChartContext ctx, UIFactory fac)
  {
    showCaption = ctx.getParameters().pLegendeVisible;
    showText = ctx.getParameters().pLegendeButtonTextOnly;
    ActionListener act = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          setCaption(!showCaption);
          ctx.performCaptionToggle(e);
        }
      };
    caption_close = ctx.getImage("caption_close.gif");
    caption_open = ctx.getImage("caption_open.gif");
    button = fac.newButton();
    if (showText)
    {
      button.setText("Legende");
      button.setMargin(new Insets(2, 5, 2, 5));
      defaultFont = button.getFont();
      boldFont = new Font(defaultFont.getFamily(), Font.BOLD, defaultFont.getSize());
    }
    else
    {
      button.setMargin(new Insets(2, 2, 2, 2));
    }
    setButtonLabel(showCaption);
    button.addActionListener(act);
    button.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    buttonPool.addElement(new WeakReference(this));
  }

  public Component getComponent()
  {
    return button.getComponent();
  }

  public void setCaption(boolean showCaption)
  {
    setCaption(showCaption, false);
  }

  private void setButtonLabel(boolean showCaption)
  {
    if (!showText)
    {
      // A hidden legend shows the open icon, a shown legend the close icon.
      if (!showCaption)
      {
        button.setIcon(caption_open);
      }
      else
      {
        button.setIcon(caption_close);
      }
    }
    else
    {
      if (!showCaption)
      {
        button.setFont(defaultFont);
      }
      else
      {
        button.setFont(boldFont);
      }
    }
  }

  private void setCaption(boolean showCaption, boolean recursive)
  {
    this.showCaption = showCaption;
    setButtonLabel(this.showCaption);
    // Synced instances are called with recursive set to true, so only the clicked one walks the
    // pool and the updates cannot bounce back and forth.
    if (!recursive)
    {
      for (int i = 0; i < buttonPool.size(); i++)
      {
        CaptionToggleCtl chk = (CaptionToggleCtl) ((WeakReference) buttonPool.elementAt(i)).get();
        if (chk == null)
        {
          // Decrementing i keeps the element that shifts into this slot from being skipped.
          buttonPool.removeElementAt(i--);
          continue;
        }
        // The clicking instance is recognised by toString() equality and is not updated a second
        // time.
        if (!chk.toString().equals(this.toString()))
        {
          chk.setCaption(showCaption, true);
        }
      }
    }
    button.getComponent().invalidate();
    button.getComponent().repaint();
  }
}
