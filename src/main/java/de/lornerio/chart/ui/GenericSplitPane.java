/*
 * Lays out two components side by side with a draggable strip between them, on a panel the factory
 * creates with a private layout manager. Setting either side adds its AWT component to that panel
 * under a name string, which the layout uses to fill its slots, and the first such call also adds
 * the divider. The fields dividerPosition, dividerSize, resizeWeight and currentSize are read and
 * written by the layout, the setters and the divider's drag handler. The divider position is
 * derived from preferred sizes on the first layout, then moved by resizeWeight on each width
 * change and by the pointer on each drag.
 */
package de.lornerio.chart.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class GenericSplitPane implements UISplitPane
{
    /**
     * Panel whose layout manager is a SplitLayout; components go straight into its AWT container
     * so the name strings reach that layout.
     */
    final UIPanel splitPanel;
    int orientation = HORIZONTAL_SPLIT;
    /**
     * Centre of the divider in pixels from the left edge; -1 means not computed yet, so the next
     * layout derives it from the preferred sizes.
     */
    int dividerPosition = -1;
    /**
     * Width of the divider strip in pixels; half of it lies on each side of dividerPosition.
     */
    int dividerSize = 6;
    /**
     * Container width seen by the previous horizontal layout, -1 before the first, so the next
     * layout can tell how far the width changed.
     */
    private int currentSize = -1;
    /**
     * Share of each width change given to the left side, kept in 0..1 by setResizeWeight.
     */
    private double resizeWeight = 0.5;

    /**
     * Names passed to Container.add(String, Component), which hands them to
     * SplitLayout.addLayoutComponent, where they are matched ignoring case.
     */
    private static final String TOP_LEFT = "TOP_LEFT";
    private static final String BOTTOM_RIGHT = "BOTTOM_RIGHT";
    private static final String DIVIDER = "DIVIDER";

    /**
     * Wrappers of the current sides, kept so a replacement can remove the previous AWT component
     * first.
     */
    private UIComponent bottomRightComponent = null;
    private UIComponent topLeftComponent = null;
    /**
     * Created by the first call that sets either side and reused afterwards, so only one divider
     * is added.
     */
    private Divider divider = null;

    public GenericSplitPane(UIFactory uiFactory, int orientation)
    {
        // SplitLayout is an inner class and reads orientation and the divider fields at layout
        // time, so storing orientation after creating the panel is enough.
        splitPanel = uiFactory.newPanel(new SplitLayout());
        this.orientation = orientation;
    }

    public void setToolTipText(String text)
    {

    }

    public Component getComponent()
    {
        return splitPanel.getComponent();
    }

    public void setTopComponent(UIComponent component)
    {
        // Removing the old AWT component first makes AWT call SplitLayout.removeLayoutComponent,
        // clearing its slot before the new one is registered.
        if(topLeftComponent != null)
            splitPanel.getContainer().remove(topLeftComponent.getComponent());
        splitPanel.getContainer().add(TOP_LEFT, component.getComponent());
        topLeftComponent = component;
        // While only one side is set the layout gives the divider zero size, so it stays invisible
        // until the other side arrives.
        if(divider == null)
        {
            divider = new Divider(this);
            splitPanel.getContainer().add(DIVIDER, divider);
        }
        // Lays out at once instead of waiting for the next validation, so the new side gets bounds
        // immediately.
        splitPanel.getContainer().doLayout();
    }

    public void setLeftComponent(UIComponent component)
    {
        setTopComponent(component);
    }

    public void setBottomComponent(UIComponent component)
    {
        if(bottomRightComponent != null)
            splitPanel.getContainer().remove(bottomRightComponent.getComponent());
        splitPanel.getContainer().add(BOTTOM_RIGHT, component.getComponent());
        bottomRightComponent = component;
        if(divider == null)
        {
            divider = new Divider(this);
            splitPanel.getContainer().add(DIVIDER, divider);
        }
        splitPanel.getContainer().doLayout();
    }

    public void setRightComponent(UIComponent component)
    {
        setBottomComponent(component);
    }

    /**
     * The value is the divider centre, since the layout subtracts dividerSize/2 to get the left
     * width; a negative value makes the next layout recompute it from preferred sizes. If the
     * width changed since the last layout, that layout also shifts the given value by the weighted
     * change.
     */
    public void setDividerLocation(int divLoc)
    {
        dividerPosition = divLoc;
        splitPanel.getContainer().doLayout();
    }

    public void setOneTouchExpandable(boolean value)
    {

    }

    public void setResizeWeight(double weight)
    {
        // Clamps to 0..1, so 1.7 becomes 1.0 and -0.2 becomes 0.0; no relayout is done here, so
        // the weight takes effect on the next layout.
        resizeWeight = weight < 0.0 ? 0.0 : (weight > 1.0 ? 1.0 : weight);
    }

    public void setBackground(Color color)
    {
        splitPanel.setBackground(color);
    }

    public void setForeground(Color color)
    {
        splitPanel.setForeground(color);
    }

    public void limitMinimumWidth(int width)
    {
        splitPanel.limitMinimumWidth(width);
    }

    /**
     * Thin lightweight strip between the two sides; being static, it reaches the pane state
     * through the splitPane field.
     */
    static class Divider extends Component
    {
        final GenericSplitPane splitPane;
        /**
         * Pointer position relative to the divider at the last press, -1 before any press.
         */
        int mouseDownX, mouseDownY;

        Divider(GenericSplitPane splitPane)
        {
            this.splitPane = splitPane;
            mouseDownX = mouseDownY = -1;

            final Divider _this = this;

            addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent me)
                {
                    _this.mouseDownX = me.getX();
                    _this.mouseDownY = me.getY();
                }
            });

            addMouseMotionListener(new MouseMotionListener()
            {
                public void mouseDragged(MouseEvent me)
                {
                    switch(splitPane.orientation)
                    {
                        case HORIZONTAL_SPLIT:
                            // getX is measured from the divider's left edge, so the centre moves
                            // by that offset. Example: centre 200, dividerSize 6 and pointer at x
                            // 10 give 210; after the relayout the divider has moved, so the next
                            // drag event measures from its new place.
                            splitPane.dividerPosition += me.getX();
                            // Range check
                            int splitSize = splitPane.splitPanel.getSize().width;
                            // Keeps the centre between dividerSize and width minus dividerSize;
                            // with width 500 and size 6 that is 6..494, leaving each side at least
                            // 3 pixels.
                            if(splitPane.dividerPosition > splitSize - splitPane.dividerSize)
                                splitPane.dividerPosition = splitSize - splitPane.dividerSize;
                            if(splitPane.dividerPosition < splitPane.dividerSize)
                                splitPane.dividerPosition = splitPane.dividerSize;
                            // Redraw splitter components
                            splitPane.splitPanel.getContainer().doLayout();
                            break;
                        case VERTICAL_SPLIT:
                            break;
                    }
                }

                public void mouseMoved(MouseEvent me)
                {
                }
            });

            setupOrientation();
        }

        /**
         * An east-west resize cursor for a horizontal split, a north-south one for a vertical
         * split; any other orientation value keeps the default cursor.
         */
        void setupOrientation()
        {
            switch(splitPane.orientation)
            {
                case HORIZONTAL_SPLIT:
                    setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                    break;
                case VERTICAL_SPLIT:
                    setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    break;
            }
        }


        /**
         * Draws only an outline in the current graphics colour and leaves the inside unpainted.
         */
        public void paint(Graphics gc)
        {
            final Dimension size = getSize();
            gc.drawRect(0, 0, size.width, size.height);
        }

    }


    /**
     * Keeps its own references to the named AWT components, set by Container.add with a name
     * string and cleared by Container.remove.
     */
    private class SplitLayout implements LayoutManager
    {

        Component topLeftComponent = null;
        Component bottomRightComponent = null;
        Component divider = null;

        /**
         * Unknown names are ignored, so a component added without one of the three names gets no
         * bounds from this layout.
         */
        public void addLayoutComponent(String name, Component component)
        {
            if(name.equalsIgnoreCase(TOP_LEFT))
                topLeftComponent = component;
            else if(name.equalsIgnoreCase(BOTTOM_RIGHT))
                bottomRightComponent = component;
            else if(name.equalsIgnoreCase(DIVIDER))
                divider = component;
        }

        /**
         * With both sides present the container is split; a single side fills the whole container
         * and the divider shrinks to zero size; with neither side nothing is moved.
         */
        public void layoutContainer(Container container)
        {
            final Dimension containerSize = container.getSize();
            if(topLeftComponent != null)
            {
                if(bottomRightComponent != null)
                {
                    final Dimension topLeftPreferredSize = topLeftComponent.getPreferredSize();
                    final Dimension bottomRightPreferredSize = bottomRightComponent.getPreferredSize();
                    switch(orientation)
                    {
                        case HORIZONTAL_SPLIT:
                            // First layout, or after a negative setDividerLocation: the width left
                            // over beyond both preferred widths and the divider, which may be
                            // negative, is shared by resizeWeight. Example: width 500, preferred
                            // widths 100 and 150 and divider 6 leave 244, and weight 0.5 gives 100
                            // + 3 + 122 = 225.
                            if(dividerPosition < 0)
                            {
                                final int remainingWidth = containerSize.width - topLeftPreferredSize.width - bottomRightPreferredSize.width - dividerSize;
                                dividerPosition = (int)(topLeftPreferredSize.width + dividerSize/2 + ((double)remainingWidth*resizeWeight));
                            }
                            else
                            {
                                // Later layouts move the divider by the weighted width change, so
                                // going from 500 to 600 wide with weight 0.5 adds 50. The compound
                                // assignment truncates the sum to int, so 225 - 12.5 becomes 212.
                                if(currentSize >= 0 && currentSize != containerSize.width)
                                    dividerPosition += (containerSize.width-currentSize) * resizeWeight;
                            }
                            // Position originates at center of divider
                            final int firstSize = dividerPosition - dividerSize/2;
                            // With centre 225 and size 6 the left side gets 222 pixels, the
                            // divider spans 222..228 and the right side starts at 228 with the
                            // rest of the width.
                            topLeftComponent.setBounds(0, 0, firstSize, containerSize.height);
                            divider.setBounds(firstSize, 0, dividerSize, containerSize.height);
                            final int secondPos = firstSize + dividerSize;
                            bottomRightComponent.setBounds(secondPos, 0, containerSize.width - secondPos, containerSize.height);
                            // Remembered so the next layout can compute the width change.
                            currentSize = containerSize.width;
                            break;
                        case VERTICAL_SPLIT:
                            break;
                    }
                    bottomRightComponent.validate();
                }
                else
                {
                    topLeftComponent.setBounds(0, 0, containerSize.width, containerSize.height);
                    if(divider != null)
                        divider.setBounds(0, 0, 0, 0);
                }
                topLeftComponent.validate();
            }
            else if(bottomRightComponent != null)
            {
                bottomRightComponent.setBounds(0, 0, containerSize.width, containerSize.height);
                if(divider != null)
                    divider.setBounds(0, 0, 0, 0);
                bottomRightComponent.validate();
            }
        }

        /**
         * Sums the minimum sizes along the split axis and takes the larger one across it, without
         * the divider; 100x80 and 150x120 split horizontally give 250x120.
         */
        public Dimension minimumLayoutSize(Container container)
        {
            int width = 0, height = 0;
            if(topLeftComponent != null)
            {
                final Dimension size = topLeftComponent.getMinimumSize();
                width = size.width;
                height = size.height;
            }
            if(bottomRightComponent != null)
            {
                final Dimension size = bottomRightComponent.getMinimumSize();
                switch(orientation)
                {
                    case HORIZONTAL_SPLIT:
                        width += size.width;
                        if(size.height > height)
                            height = size.height;
                        break;
                    case VERTICAL_SPLIT:
                        height += size.height;
                        if(size.width > width)
                            width = size.width;
                        break;
                }
            }
            return new Dimension(width, height);
        }

        /**
         * Same combination as minimumLayoutSize, using preferred sizes.
         */
        public Dimension preferredLayoutSize(Container container)
        {
            int width = 0, height = 0;
            if(topLeftComponent != null)
            {
                final Dimension size = topLeftComponent.getPreferredSize();
                width = size.width;
                height = size.height;
            }
            if(bottomRightComponent != null)
            {
                final Dimension size = bottomRightComponent.getPreferredSize();
                switch(orientation)
                {
                    case HORIZONTAL_SPLIT:
                        width += size.width;
                        if(size.height > height)
                            height = size.height;
                        break;
                    case VERTICAL_SPLIT:
                        height += size.height;
                        if(size.width > width)
                            width = size.width;
                        break;
                }
            }
            return new Dimension(width, height);
        }

        public void removeLayoutComponent(Component component)
        {
            if(component == topLeftComponent)
                topLeftComponent = null;
            else if(component == bottomRightComponent)
                bottomRightComponent = null;
        }

    }

}
