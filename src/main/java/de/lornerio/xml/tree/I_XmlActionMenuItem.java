package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Leaf menu entry whose action() runs when the entry is chosen. The tree's model must be an
 * ElementTreeModel, because createMenuItem casts to it.
 */
public interface I_XmlActionMenuItem extends I_XmlMenuItem {
    /**
     * Label of the menu item
     * @param targetElement target element for the menu action
     * @return Label for the menu item
     */
    public String getLabel(Element targetElement);
    /**
     * Menu action
     * @param targetElement target element for the menu action
     * @param elementTree tree showing the target element
     * @param targetTreePath tree path of target element
     * @param elementTreeModel model of the element tree
     */
    public void action(Element targetElement, JTree elementTree, TreePath targetTreePath, ElementTreeModel elementTreeModel);
}
