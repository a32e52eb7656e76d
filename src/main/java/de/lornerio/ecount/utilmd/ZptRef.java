package de.lornerio.ecount.utilmd;

import de.lornerio.util.StringTools;

import java.util.Objects;

/**
 * Reference to a metering point (Zählpunkt) of a UTILMD message. Equal references have the same
 * id, whatever their type; isEquals also compares the type.
 */
public class ZptRef {
	public final String ref;
	public final String zptTyp;

	public ZptRef(String ref, String zptTyp) {
		this.ref = ref;
		this.zptTyp = zptTyp;
	}

	/**
	 * A reference without type, or null for a null or empty id.
	 */
	public static ZptRef make(String ref) {
		return StringTools.isNull(ref) ? null : new ZptRef(ref, null);
	}

	/**
	 * Same id and same type.
	 */
	public boolean isEquals(ZptRef other) {
		return other != null && Objects.equals(ref, other.ref) && Objects.equals(zptTyp, other.zptTyp);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ZptRef && Objects.equals(ref, ((ZptRef) o).ref);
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
