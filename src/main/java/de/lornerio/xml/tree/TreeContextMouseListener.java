/*
 * Turns XML menu descriptions into Swing menus and shows a context menu when a right click lands
 * on a tree node holding an Element. Menus are registered per element type name. On a click,
 * fillMenu converts the matching I_XmlMenu, recursing through submenus and wiring each action item
 * to call back with the target element, the tree, the path and the model. The same conversion can
 * fill a popup menu or a menu bar. Subclasses can add fixed entries through preFillPopupMenu,
 * which runs before the type-specific items.
 */
package de.lornerio.xml.tree;

import de.lornerio.xml.Element;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeContextMouseListener extends MouseAdapter {
    /**
     * One menu per type name; registering a type again replaces the earlier menu.
     */
    private final Map<String /*elementtypename*/, I_XmlMenu> elemContextMenus = new HashMap<>();
    /**
     * Register the context menu for the given element type
     */
    public void addElementMenu(String elemTypeName, I_XmlMenu menu) {
        elemContextMenus.put(elemTypeName, menu);
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        final Object source = e.getSource();
        if (source instanceof JTree) {
            final JTree selectedTree = (JTree) source;
            // Takes the closest row, so a click in empty space below the last row still targets
            // that row.
            final TreePath selectedTreePath = selectedTree.getClosestPathForLocation(e.getX(), e.getY());
            if (selectedTreePath != null) {
                final Object selected = selectedTreePath.getLastPathComponent();
                if (selected instanceof Element) {
                    final Element selectedXmlElement = (Element) selected;
                        
                    // Only clicks whose modifiers include the right mouse button open a menu.
                    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
                        JPopupMenu menu = null;
                        final I_XmlMenu xmlMenu = elemContextMenus.get(((Element) selected).getTypeName());
                        if (xmlMenu!=null) {
                            menu = _createPopupMenu(xmlMenu, selectedXmlElement, selectedTree, selectedTreePath);
                        } else {
                            // Without a registered menu only the prefilled entries appear, and
                            // with the default empty preFillPopupMenu nothing is shown.
                            menu = new JPopupMenu();
                            preFillPopupMenu(menu, selectedXmlElement);
                        }

                        // The clicked path is selected before showing, so it stays selected while
                        // the menu is open. A menu with no components is not shown.
                        if (menu!=null && menu.getComponentCount()>0) {
                            selectedTree.setSelectionPath(selectedTreePath);
                            menu.show(selectedTree, e.getX(), e.getY());
                        }
                    }
                } 
            }            
        }
    }
    
    public static void fillMenu(JPopupMenu popupMenu, I_XmlMenu xmlMenu, Element targetElem, JTree selectedTree, TreePath selectedTreePath) {
        fillMenu(popupMenu, null, null, xmlMenu, targetElem, selectedTree, selectedTreePath);
    }
    
    public static void fillMenu(JMenuBar menuBar, I_XmlMenu xmlMenu, Element targetElem, JTree selectedTree, TreePath selectedTreePath) {
        fillMenu(null, menuBar, null, xmlMenu, targetElem, selectedTree, selectedTreePath);
    }
    
    /**
     * Each caller passes exactly one of popupMenu, menuBar and menu as non-null, and items go to
     * that one. Inactive items are skipped, and their submenus are never built.
     */
    private static void fillMenu(JPopupMenu popupMenu, JMenuBar menuBar, JMenu menu, I_XmlMenu xmlMenu, Element targetElem, JTree selectedTree, TreePath selectedTreePath) {
        Iterator<I_XmlMenuItem> it = xmlMenu.getMenuItems();
        while(it.hasNext()) {
            final I_XmlMenuItem item = it.next();
            if (item.isActive(targetElem)) {
                JMenuItem menuItem = null;
                switch(item.getItemType()) {
                case MENU: // Untermenu
                    // Recurses, so nested I_XmlMenu items become nested JMenus checked against the
                    // same target element.
                    menuItem = createSubMenu((I_XmlMenu)item, targetElem, selectedTree, selectedTreePath);
                    break;
                case SEPARATOR: // Trennstrich
                    JSeparator sep = new JSeparator();
                    if (popupMenu!=null)
                        popupMenu.add(sep);
                    if (menuBar!=null)
                        menuBar.add(sep);
                    if (menu!=null)
                        menu.add(sep);
                    break;
                case ACTIONITEM: // normaler Menu-Eintrag
                    menuItem = createMenuItem((I_XmlActionMenuItem)item, targetElem, selectedTree, selectedTreePath);
                    break;
                }
                if (menuItem != null) {
                    if (popupMenu!=null)
                        popupMenu.add(menuItem);
                    if (menuBar!=null) {
                        if (menuItem instanceof JMenu)
                            menuBar.add(menuItem);
                        else { // insert a button copy instead of menu item
                            // A menu bar gets a JButton with the item's text and the same
                            // listeners instead of a plain menu item, so clicking the button runs
                            // the same action.
                            final JButton actionButton = new JButton(menuItem.getText());
                            actionButton.setMargin(new Insets(2, 2, 2, 2));
                            ActionListener[] actionListeners = menuItem.getActionListeners();
                            for (int i=0; i< actionListeners.length; i++) {
                                actionButton.addActionListener(actionListeners[i]);
                            }
                            menuBar.add(actionButton);
                        }
                    }
                    if (menu!=null)
                        menu.add(menuItem);
                }
            }
        }
    }
    
    /**
     * Used for right clicks: prefilled entries come first, then the registered items.
     * createPopupMenu below leaves out the prefill.
     */
    private JPopupMenu _createPopupMenu(I_XmlMenu xmlMenu, Element targetElem, JTree selectedTree, TreePath selectedTreePath) {
        final JPopupMenu menu = new JPopupMenu(xmlMenu.getLabel());
        preFillPopupMenu(menu, targetElem);
        fillMenu(menu, xmlMenu, targetElem, selectedTree, selectedTreePath);
        return menu;
    }
    /** put constant menu items in here overlaying elemente specific context menu
     * @param menu
     * @param targetElem
     */
    protected void preFillPopupMenu(JPopupMenu menu, Element targetElem) {
    }
    
    public JPopupMenu createPopupMenu(I_XmlMenu xmlMenu, Element targetElem, JTree selectedTree, TreePath selectedTreePath) {
        final JPopupMenu menu = new JPopupMenu(xmlMenu.getLabel());
        fillMenu(menu, xmlMenu, targetElem, selectedTree, selectedTreePath);
        return menu;
    }
    
    public static JMenu createSubMenu(I_XmlMenu xmlMenu, Element targetElem, JTree selectedTree, TreePath selectedTreePath) {
        final JMenu menu = new JMenu(xmlMenu.getLabel());
        fillMenu(null, null, menu, xmlMenu, targetElem, selectedTree, selectedTreePath);
        return menu;
    }
    
    public static JMenuItem createMenuItem(final I_XmlActionMenuItem xmlItem, final Element selectedXmlElement, final JTree selectedTree, final TreePath selectedTreePath) {
        // The label is computed once here from the target element and does not change afterwards.
        final JMenuItem item = new JMenuItem(xmlItem.getLabel(selectedXmlElement));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The tree's model must be an ElementTreeModel, or this cast fails when the item
                // is chosen.
                xmlItem.action(selectedXmlElement, selectedTree, selectedTreePath, (ElementTreeModel)selectedTree.getModel());
            }
        });
        return item;
    }
}
