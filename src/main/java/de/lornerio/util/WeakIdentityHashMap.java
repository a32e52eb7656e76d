package de.lornerio.util;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map with weakly held keys that are compared by identity (==), like a mix of WeakHashMap and
 * IdentityHashMap. An entry disappears once its key is no longer strongly reachable. Not
 * synchronized; null keys are not supported.
 */
public class WeakIdentityHashMap<K, V> extends AbstractMap<K, V> {

	private final ReferenceQueue<K> queue = new ReferenceQueue<>();
	private final Map<IdentityWeakReference<K>, V> map = new HashMap<>();

	private static final class IdentityWeakReference<T> extends WeakReference<T> {
		private final int hash;

		IdentityWeakReference(T referent, ReferenceQueue<? super T> queue) {
			super(referent, queue);
			hash = System.identityHashCode(referent);
		}

		@Override
		public int hashCode() {
			return hash;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (!(obj instanceof IdentityWeakReference))
				return false;
			Object referent = get();
			return referent != null && referent == ((IdentityWeakReference<?>) obj).get();
		}
	}

	public WeakIdentityHashMap() {
	}

	/**
	 * Removes the entries whose keys have been collected.
	 */
	private void expunge() {
		Reference<? extends K> ref;
		while ((ref = queue.poll()) != null)
			map.remove(ref);
	}

	@Override
	public V get(Object key) {
		expunge();
		return map.get(new IdentityWeakReference<Object>(key, null));
	}

	@Override
	public boolean containsKey(Object key) {
		expunge();
		return map.containsKey(new IdentityWeakReference<Object>(key, null));
	}

	@Override
	public V put(K key, V value) {
		expunge();
		if (key == null)
			throw new NullPointerException("null key");
		return map.put(new IdentityWeakReference<K>(key, queue), value);
	}

	@Override
	public V remove(Object key) {
		expunge();
		return map.remove(new IdentityWeakReference<Object>(key, null));
	}

	@Override
	public void clear() {
		map.clear();
		expunge();
	}

	@Override
	public int size() {
		expunge();
		return map.size();
	}

	/**
	 * @return a snapshot of the entries whose keys are still alive
	 */
	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		expunge();
		Set<Map.Entry<K, V>> ret = Collections.newSetFromMap(new IdentityHashMap<>());
		for (Map.Entry<IdentityWeakReference<K>, V> e : map.entrySet()) {
			K key = e.getKey().get();
			if (key != null)
				ret.add(new AbstractMap.SimpleEntry<>(key, e.getValue()));
		}
		return ret;
	}
}
