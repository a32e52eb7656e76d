/*
 * Adapts an Element hierarchy to Swing's TreeModel. The sub-elements of each element are shown as
 * one flat child list, ordered by sub-element type index and then by position, and types named in
 * the hidden set are left out. getChild, getChildCount, getIndexOfChild and isLeaf all walk the
 * same visible types in the same order, so their indices agree. setRoot, delete and elementChanged
 * send treeStructureChanged events to the registered listeners so the tree reloads the affected
 * subtree.
 */
package de.lornerio.xml.tree;

import de.lornerio.xml.DefaultElement;
import de.lornerio.xml.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ElementTreeModel implements TreeModel {
    /**
     * Placeholder element with no sub-element types, used so that the root is never null.
     */
    private final static Element dummyRoot = new DefaultElement("EMPTY", new String[0], new String[0]);
    private Element rootData = dummyRoot;
    private final Collection<TreeModelListener> treeModelListeners = new ArrayList<>();
    /**
     * Type names here are excluded from every child count and index. Adding a name fires no event,
     * so trees already on screen change only at the next structure event.
     */
    private final Set<String> hiddenElementTypes = new HashSet<>();

    public ElementTreeModel() {
    }

    public void addHiddenElemName(String elemName) {
        hiddenElementTypes.add(elemName);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        treeModelListeners.add(l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        treeModelListeners.remove(l);
    }

    protected void fireTreeReloaded() {
        TreeModelEvent te = new TreeModelEvent(this, new Object[]{rootData});
        for (TreeModelListener listener : treeModelListeners) {
            listener.treeStructureChanged(te);
        }
    }

    public void setRoot(Element elem) {
        final Element newElement = elem != null ? elem : dummyRoot;
        // The comparison uses equals, so passing an element equal to the current root fires
        // nothing. Null resets the root to the placeholder.
        if (!this.rootData.equals(newElement)) {
            this.rootData = newElement;
            fireTreeReloaded();
        }
    }

    // --- TreeModel Interface --------------------------------------
    @Override
    public Object getChild(Object parent, int index) {
        Element parentElem = (Element) parent;
        final String[] elemNames = parentElem.getSubElementNames();
        int idx = 0;
        // Example: type A has 2 elements, type B is hidden with 3 and type C has 1. Indices 0 and
        // 1 map to A, index 2 skips B and maps to C at position 0, and index 3 reaches the final
        // throw.
        int numTypes = parentElem.getSubElementTypeCount();
        for (int iElemType = 0; iElemType < numTypes; iElemType++) {
            // Expects getSubElementNames to have at least getSubElementTypeCount entries, in
            // type-index order.
            if (!hiddenElementTypes.contains(elemNames[iElemType])) {
                final int elemCount = parentElem.getSubElementCount(iElemType);    
                if (index < idx + elemCount) {
                    final Element ret = parentElem.getSubElementAt(iElemType, index - idx);
                    if (ret==null) {
                        parentElem.getSubElementAt(iElemType, index - idx);
                        throw new RuntimeException("No such sub element at "+iElemType+"/"+(index-idx)+"; index="+index+", idx="+idx+", elemCount="+elemCount);
                    }
                    return ret;
                } else {
                    idx += elemCount;
                }
            }
        }
        throw new RuntimeException("No Child at index " + index + "; node " + parent + " has only " + getChildCount(parent) + " children");
    }

    @Override
    public int getChildCount(Object parent) {
        Element parentElem = (Element) parent;
        int count = 0;
        final String[] elemNames = parentElem.getSubElementNames();
        int max = parentElem.getSubElementTypeCount();
        for (int iElemType = 0; iElemType < max; iElemType++) {
            if (!hiddenElementTypes.contains(elemNames[iElemType]))
                count += parentElem.getSubElementCount(iElemType);
        }
        return count;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        Element parentElem = (Element) parent;
        final String[] elemNames = parentElem.getSubElementNames();
        int idx = 0;
        final int numElemTypes = parentElem.getSubElementTypeCount();
        for (int iElemType = 0; iElemType < numElemTypes; iElemType++) {
            if (!hiddenElementTypes.contains(elemNames[iElemType])) {
                for (int iElem = 0, elemCount = parentElem.getSubElementCount(iElemType); iElem < elemCount; iElem++, idx++) {
                    // Matches by identity, not equals, so an equal but distinct element is not
                    // found and -1 is returned.
                    if (parentElem.getSubElementAt(iElemType, iElem) == child) {
                        return idx;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public Object getRoot() {
        return rootData;
    }

    @Override
    public boolean isLeaf(Object node) {
        Element elem = (Element) node;
        final String[] elemNames = elem.getSubElementNames();
        int max = elem.getSubElementTypeCount();
        for (int iElemType = 0; iElemType < max; iElemType++) {
            if (!hiddenElementTypes.contains(elemNames[iElemType])) {
                if (elem.getSubElementCount(iElemType) > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        // Changes of data values are not propagated back to this model
    }

    public void delete(TreePath path) {
        Object[] pathObjects = path.getPath();
        // Deletion goes ahead only if every parent-child link along the path is still present in
        // the model.
        int iVL = validateTreePath(pathObjects);
        if (iVL != pathObjects.length) {
            return;
        }
        if (pathObjects[pathObjects.length - 1] instanceof Element) { // Delete from data elements
            Element remElem = (Element) pathObjects[pathObjects.length - 1];
            // Only Element nodes are destroyed. Any other last component is simply dropped from
            // the view by the event.
            remElem.destroy();
        }
        // The event names the parent path so the tree reloads the parent's children. A one-node
        // path reports itself.
        Object[] parentPath = new Object[(pathObjects.length > 1) ? (pathObjects.length - 1) : pathObjects.length];
        System.arraycopy(pathObjects, 0, parentPath, 0, parentPath.length);

        TreeModelEvent te = new TreeModelEvent(this, parentPath);
        for (TreeModelListener tml : treeModelListeners) {
            tml.treeStructureChanged(te);
        }
    }

    private int validateTreePath(Object[] pathObjects) {
        // Returns the index of the first node not found among its predecessor's children, or the
        // path length when every link holds. A single-node path is always valid.
        for (int i = 1; i < pathObjects.length; i++) {
            if (getIndexOfChild(pathObjects[i - 1], pathObjects[i]) < 0) {
                return i;
            }
        }
        return pathObjects.length;
    }

    public void elementChanged(Element elem) {
        Vector<Object> stack = new Vector<>();
        // Builds the path root-first by putting each ancestor in front until an element with no
        // parent is reached.
        while (elem != null) {
            stack.insertElementAt(elem, 0);
            elem = elem.getParent();
        }
        Object[] treePath = stack.toArray();
        int iVL = validateTreePath(treePath);
        // validateTreePath returns at least 1 for any non-empty path, so an event fires for every
        // non-null element, even when a link along its path is broken. A null element gives an
        // empty path and no event.
        if (iVL > 0) {
            TreeModelEvent te = new TreeModelEvent(this, treePath);
            for (TreeModelListener tml : treeModelListeners) {
                tml.treeStructureChanged(te);
            }
        }
    }

}
