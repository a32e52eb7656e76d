package de.lornerio.ecount.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * TreeProperties held in memory, without a context. Keys are dotted paths whose parts are
 * compared case-insensitively, like the configuration (ConfigBase): "SCHEDL.FK_ID1" is the child
 * "FK_ID1" of the node "SCHEDL", and a node can have a value and children at the same time. Each
 * node is itself a DefaultTreeProperties; getProperties returns the node as a view that shares
 * the tree.
 */
public class DefaultTreeProperties implements TreeProperties {

	private final DefaultTreeProperties parent;
	private final String name;
	private String value = null;
	private final List<DefaultTreeProperties> children = new ArrayList<>();
	private final Map<String, DefaultTreeProperties> childrenIndex = new HashMap<>();

	/**
	 * Creates an empty root.
	 */
	public DefaultTreeProperties() {
		this(null, null);
	}

	/**
	 * @param parent the parent node, null for a root
	 * @param name the name of this node below its parent, null for a root
	 */
	public DefaultTreeProperties(DefaultTreeProperties parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	/**
	 * An empty path gives this node, a leading dot is ignored. With add=false the first missing
	 * part gives null; with add=true missing nodes are created.
	 */
	private DefaultTreeProperties getNode(String path, boolean add) {
		DefaultTreeProperties node = this;
		int start = 0;
		while (node != null && start < path.length()) {
			int dotIdx = path.indexOf('.', start);
			String childName = dotIdx >= 0 ? path.substring(start, dotIdx) : path.substring(start);
			start = dotIdx >= 0 ? dotIdx + 1 : path.length();
			if (childName.isEmpty())
				continue;
			String key = childName.toUpperCase(Locale.ENGLISH);
			DefaultTreeProperties child = node.childrenIndex.get(key);
			if (child == null && add) {
				child = new DefaultTreeProperties(node, childName);
				node.childrenIndex.put(key, child);
				node.children.add(child);
			}
			node = child;
		}
		return node;
	}

	@Override
	public String getProperty(String name) {
		return getProperty(name, null);
	}

	@Override
	public String getProperty(String name, String defaultValue) {
		DefaultTreeProperties node = getNode(name, false);
		return node != null && node.value != null ? node.value : defaultValue;
	}

	/**
	 * A null value is ignored, so a value is never cleared. The flags are not evaluated.
	 */
	@Override
	public void setProperty(String name, String value, int flags) {
		if (value == null)
			return;
		getNode(name, true).value = value;
	}

	/**
	 * The node is created if missing; changes through the returned view are seen here and the
	 * other way round.
	 */
	@Override
	public TreeProperties getProperties(String subItemAddr) {
		return getNode(subItemAddr, true);
	}

	@Override
	public boolean containsKey(String name) {
		return getNode(name, false) != null;
	}

	/**
	 * All names below this node, depth-first with the parent first: a{b,c} gives "a", "a.b", "a.c".
	 */
	@Override
	public Enumeration<String> propertyNames() {
		List<String> names = new ArrayList<>();
		addNames(names, null);
		return Collections.enumeration(names);
	}

	private void addNames(List<String> names, String prefix) {
		for (DefaultTreeProperties child : children) {
			String fullName = prefix == null ? child.name : prefix + '.' + child.name;
			names.add(fullName);
			child.addNames(names, fullName);
		}
	}

	@Override
	public Enumeration<String> subPropertyNames() {
		List<String> names = new ArrayList<>();
		for (DefaultTreeProperties child : children)
			names.add(child.name);
		return Collections.enumeration(names);
	}
}
