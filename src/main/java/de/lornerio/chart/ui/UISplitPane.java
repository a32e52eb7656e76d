/*
 * Split pane wrapper with divider position, resize weight and the two sides, set either as left
 * and right or as top and bottom.
 */
package de.lornerio.chart.ui;

public interface UISplitPane extends UIComponent
{

    /**
     * GenericSplitPane switches on these two values; any other orientation matches neither case.
     */
    public final int HORIZONTAL_SPLIT = 1;
    public final int VERTICAL_SPLIT   = 2;

    public void setDividerLocation(final int divLoc);
    public void setResizeWeight(double weight);
    public void setOneTouchExpandable(boolean b);
    public void setLeftComponent(UIComponent uiComponent);
    public void setRightComponent(UIComponent uiComponent);
    public void setTopComponent(UIComponent uiComponent);
    public void setBottomComponent(UIComponent uiComponent);

}
