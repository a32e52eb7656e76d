package de.lornerio.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Comparator;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Null-safe comparison helpers; null sorts before any other value.
 */
public final class Compare {

	private Compare() {
	}

	/**
	 * @return a comparator that applies the given comparisons in order; the first one that is not 0
	 *         decides
	 */
	public static <T> Comparator<T> comparator(final List<BiFunction<T, T, Integer>> comparisons) {
		return (o1, o2) -> {
			for (BiFunction<T, T, Integer> c : comparisons) {
				int ret = c.apply(o1, o2);
				if (ret != 0)
					return ret;
			}
			return 0;
		};
	}

	/**
	 * Compares the values that getter extracts from o1 and o2 with comparator. A null object or a
	 * null value sorts first.
	 */
	@SuppressWarnings("unchecked")
	public static <T, V> int compare(Function<T, V> getter, Comparator<V> comparator, Object o1, Object o2) {
		if (o1 == o2)
			return 0;
		if (o1 == null)
			return -1;
		if (o2 == null)
			return 1;
		V v1 = getter.apply((T) o1);
		V v2 = getter.apply((T) o2);
		if (v1 == v2)
			return 0;
		if (v1 == null)
			return -1;
		if (v2 == null)
			return 1;
		return comparator.compare(v1, v2);
	}

	/**
	 * Compares by class name.
	 */
	public static int compare(Class<?> c1, Class<?> c2) {
		if (c1 == c2)
			return 0;
		if (c1 == null)
			return -1;
		if (c2 == null)
			return 1;
		return c1.getName().compareTo(c2.getName());
	}

	public static int compare(String s1, String s2) {
		if (s1 == s2)
			return 0;
		if (s1 == null)
			return -1;
		if (s2 == null)
			return 1;
		return s1.compareTo(s2);
	}

	/**
	 * Compares by class, then by message.
	 */
	public static int compare(Throwable t1, Throwable t2) {
		if (t1 == t2)
			return 0;
		if (t1 == null)
			return -1;
		if (t2 == null)
			return 1;
		int ret = compare(t1.getClass(), t2.getClass());
		return ret != 0 ? ret : compare(t1.getMessage(), t2.getMessage());
	}

	/**
	 * Compares element by element in iteration order; a collection that is a prefix of the other
	 * sorts first.
	 */
	public static <C extends Comparable<? super C>> int compare(Collection<? extends C> c1, Collection<? extends C> c2) {
		if (c1 == c2)
			return 0;
		if (c1 == null)
			return -1;
		if (c2 == null)
			return 1;
		Iterator<? extends C> it1 = c1.iterator();
		Iterator<? extends C> it2 = c2.iterator();
		while (it1.hasNext() && it2.hasNext()) {
			C e1 = it1.next();
			C e2 = it2.next();
			int ret;
			if (e1 == e2)
				ret = 0;
			else if (e1 == null)
				ret = -1;
			else if (e2 == null)
				ret = 1;
			else
				ret = e1.compareTo(e2);
			if (ret != 0)
				return ret;
		}
		return it1.hasNext() ? 1 : it2.hasNext() ? -1 : 0;
	}
}
