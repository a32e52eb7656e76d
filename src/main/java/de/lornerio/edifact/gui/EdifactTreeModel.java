package de.lornerio.edifact.gui;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * TreeModel of the editor's "EDIFACT" tab over the EDIFACT data structure: file, messages, segment
 * groups and segments, and below the segments their composite and data elements while
 * showDataElements is set.
 */
class EdifactTreeModel implements TreeModel {
  private final List<TreeModelListener> listeners = new ArrayList<>();
  private IEdifactDataElement root = null;
  private boolean showDataElements;

  EdifactTreeModel(boolean showDataElements) {
    this.showDataElements = showDataElements;
  }

  void setRoot(IEdifactDataElement root) {
    this.root = root;
    fireReloaded();
  }

  boolean isShowDataElements() {
    return showDataElements;
  }

  void setShowDataElements(boolean showDataElements) {
    this.showDataElements = showDataElements;
    fireReloaded();
  }

  private void fireReloaded() {
    TreeModelEvent te = new TreeModelEvent(this, root != null ? new Object[] { root } : null);
    for (TreeModelListener l : new ArrayList<>(listeners)) {
      l.treeStructureChanged(te);
    }
  }

  @Override
  public Object getRoot() {
    return root;
  }

  @Override
  public Object getChild(Object parent, int index) {
    return ((IEdifactDataElement) parent).getChildAt(index);
  }

  @Override
  public int getChildCount(Object parent) {
    IEdifactDataElement elem = (IEdifactDataElement) parent;
    // Without data elements a segment is a leaf.
    if (!showDataElements && elem.getType() == IEdifactDataElement.TYPE.SEGMENT) {
      return 0;
    }
    return elem.getChildCount();
  }

  @Override
  public boolean isLeaf(Object node) {
    return getChildCount(node) == 0;
  }

  @Override
  public int getIndexOfChild(Object parent, Object child) {
    if (parent == null || child == null) {
      return -1;
    }
    return ((IEdifactDataElement) parent).getChildIndex((IEdifactDataElement) child);
  }

  @Override
  public void valueForPathChanged(TreePath path, Object newValue) {
    // Values are edited in the detail views, not in the tree.
  }

  @Override
  public void addTreeModelListener(TreeModelListener l) {
    listeners.add(l);
  }

  @Override
  public void removeTreeModelListener(TreeModelListener l) {
    listeners.remove(l);
  }
}
