package de.lornerio.ecount.utilmd;

import de.lornerio.util.StringTools;

import java.util.Objects;

/**
 * Reference to a meter (Zähler) of a UTILMD message by its meter number.
 */
public class ZaeRef {
	public final String ref;

	private ZaeRef(String ref) {
		this.ref = ref;
	}

	/**
	 * The reference, or null for a null or empty meter number.
	 */
	public static ZaeRef make(String ref) {
		return StringTools.isNull(ref) ? null : new ZaeRef(ref);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ZaeRef && Objects.equals(ref, ((ZaeRef) o).ref);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(ref);
	}

	@Override
	public String toString() {
		return ref;
	}
}
