/*
 * Forms a lazily built tree of configuration properties over an XmlConfig that can also serve as a
 * Swing TreeNode. Subclasses supply the type string and the raw PROPERTY children. Child nodes
 * come from getTreenode4Prop, which caches one node per PROPERTY in the XmlConfig's shared map.
 * Children are sorted case-insensitively by toString and kept in an array. That array is rebuilt
 * on the next access after invalidate or configChanged; each node registers itself as a change
 * listener in its constructor.
 */
package de.lornerio.ecount.config;

import de.lornerio.util.XmlConfig;
import de.lornerio.xml.schemas.config.CONFIG_Element;
import de.lornerio.xml.schemas.config.PROPERTY;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.tree.TreeNode;

abstract class AbstractStructuredProperty
		implements StructuredProperty, TreeNode, Comparable, XmlConfig.ChangeListener {

	private final AbstractStructuredProperty parent;
	protected final XmlConfig xmlConfig;

	protected abstract String getPropertyTypeString();

	protected abstract PROPERTY _getPropertyAt(int i);

	protected abstract PROPERTY[] _getProperties();

	public AbstractStructuredProperty(
			AbstractStructuredProperty parent,
			XmlConfig config,
			CONFIG_Element elem) {
		this.parent = parent;
		this.xmlConfig = config;
		config.addChangeListener(this);
		// A null element falls back to the XmlConfig's root config element, which
		// getActualValueSource then queries.
		this.elem = (elem != null ? elem : config.config);
	}

	/**
	 * -1 marks the type as unresolved; getPropertyType caches 0, 1 or 2 here.
	 */
	private int propertyType = -1;

	/**
	*	@see {@linkplain StructuredProperty#getPropertyType()  }
	 *
	 */
	public final int getPropertyType() {
		if (propertyType < 0) {
			String type = getPropertyTypeString();
			// Null or EMPTY gives 0, BOOLEAN gives 1 and INTEGER gives 2; the match is case
			// sensitive, so "integer" throws.
			if (type == null || type.compareTo("EMPTY") == 0) {
				propertyType = 0;
			} else if (type.compareTo("INTEGER") == 0) {
				propertyType = 2;
			} else if (type.compareTo("BOOLEAN") == 0) {
				propertyType = 1;
			} else {
				throw new RuntimeException("invalid type: " + type);

			}
		}
		return propertyType;
	}

	private final CONFIG_Element elem;

	public final int getActualValueSource() {
		return xmlConfig.getPropertySource(elem);
	}

	public final int getPropertyValueInt() {
		// Throws NumberFormatException when the value is not numeric text.
		return Integer.parseInt(getPropertyValue());
	}

	public final boolean getPropertyValueBool() {
		// Passes false as the fallback to XmlConfig.getBool.
		return XmlConfig.getBool(getPropertyValue(), false);
	}

	public final StructuredProperty getSubPropertyAt(int idx) {
		return _getSubPropertyAt(idx);
	}

	private final AbstractStructuredProperty _getSubPropertyAt(int idx) {
		PROPERTY prop = _getPropertyAt(idx);
		return prop != null ? getTreenode4Prop(prop) : null;
	}

	/**
	*	does nothing if already in hashtbl
	*
	 */
	protected final AbstractStructuredProperty getTreenode4Prop(PROPERTY prop) {
		// The map lives in XmlConfig, so nodes are shared across the tree; a node keeps the parent
		// that first created it, even if another node asks for it later.
		AbstractStructuredProperty subProp = (AbstractStructuredProperty) xmlConfig.hashtblProp2Treenode.get(prop);
		if (subProp == null) {
			subProp = new StructuredPropertyImpl(this, xmlConfig, prop);
			xmlConfig.hashtblProp2Treenode.put(prop, subProp);
		}
		return subProp;
	}

	public final Enumeration getSubProperties() {
		if (subProperties == null) {
			refreshProperties();
		}
		return new Enumeration() {

			// Iterates over a snapshot, so a later invalidate or refresh does not change what it
			// yields; past the end, nextElement returns null instead of throwing.
			private final AbstractStructuredProperty props[] = subProperties.clone();
			private int currentIdx = 0;

			public boolean hasMoreElements() {
				return currentIdx < props.length;
			}

			public Object nextElement() {
				return currentIdx >= props.length ? null : props[currentIdx++];
			}
		};
	}

	public final StructuredProperty getParentProperty() {
		return parent;
	}

	// /////////////// TreeNode implementation /////////////////////////////
	public final TreeNode getChildAt(int idx) {
		if (subProperties == null) {
			refreshProperties();
		}
		// No bounds check: an index outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
		return subProperties[idx];
	}

	public final int getChildCount() {
		if (subProperties == null) {
			refreshProperties();
		}
		return subProperties.length;
	}

	public final TreeNode getParent() {
		return parent;
	}

	public final int getIndex(TreeNode node) {
		if (subProperties == null) {
			refreshProperties();
		}
		for (int i = 0; i < subProperties.length; i++) {
			// Identity comparison works because getTreenode4Prop hands out one node per PROPERTY.
			if (subProperties[i] == node) {
				return i;
			}
		}
		return -1;
	}

	public final boolean getAllowsChildren() {
		return true;
	}

	public final boolean isLeaf() {
		// Leaf status depends on getSubPropertyCount, not on the cached child array.
		return getSubPropertyCount() <= 0;
	}

	public final Enumeration children() {
		return getSubProperties();
	}

	// //////// end TreeNode implementation ////////////////////////
	private AbstractStructuredProperty subProperties[] = null;

	void invalidate() {
		subProperties = null;
	}

	private void refreshProperties() {
		PROPERTY props[] = _getProperties();
		TreeSet<AbstractStructuredProperty> sortedSet = new TreeSet<AbstractStructuredProperty>();
		for (int i = 0; i < props.length; i++) {
			if (props[i] == null) {
				// A null entry in the subclass array is reported with this node's full name.
				throw new RuntimeException("in property " + getFullName());
			}
			// TreeSet uses compareTo, so two children whose names differ only in case count as
			// duplicates and only the first is kept.
			sortedSet.add(getTreenode4Prop(props[i]));
		}
		subProperties = new AbstractStructuredProperty[sortedSet.size()];
		Iterator<AbstractStructuredProperty> it = sortedSet.iterator();
		for (int i = 0; i < subProperties.length; i++) {
			subProperties[i] =  it.next();
		}
	}

	// **** Comparable implementation
	public int compareTo(Object other) {
		// Compares upper-cased toString values, so "abc" sorts before "ABD".
		return toString().toUpperCase().compareTo(other.toString().toUpperCase());
	}

	// ******* XmlConfig.ChangeListener implementation
	public void configChanged() {
		// Only clears the cache; the children are rebuilt lazily on the next access.
		subProperties = null;
	}
}
