/*
 * Key of up to four string parts that orders channels part by part, with null or empty parts
 * sorting first; equality and hashing look only at the first two parts.
 */
package de.lornerio.ecount.dataimport.filter.csv;

/**
 * Represents an multi key ID (ECOUNT FK_IDx)
 * <p/>
 * <code>(FK_ID1='Kiel',FK_ID2='Strom') < (FK_ID1='Kiel',FK_ID2='Wasser')</code>
 */
public class KanalId implements Comparable<KanalId>
{
	final String fk_id;
	final String fk_id2;
	final String fk_id3;
	final String fk_id4;

	/**
	 * Only fk_id is required and a null one throws NullPointerException; the other parts may be
	 * null.
	 */
	KanalId(String fk_id, String fk_id2, String fk_id3, String fk_id4)
	{
		this.fk_id = fk_id;
		if (fk_id == null)
			throw new NullPointerException("fk_id was null");
		this.fk_id2 = fk_id2;
		this.fk_id3 = fk_id3;
		this.fk_id4 = fk_id4;
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof KanalId))
			return false;
		KanalId otherKanalId = (KanalId) other;

		// fk_id3 and fk_id4 play no part in equality, and a null fk_id2 differs from an empty one
		// here, while compareTo weighs all four parts and treats null and empty alike.
		if (this.fk_id.compareTo(otherKanalId.fk_id) != 0)
			return false;

		if (this.fk_id2 != null)
		{
			if (otherKanalId.fk_id2 == null)
				return false;
			if (this.fk_id2.compareTo(otherKanalId.fk_id2) != 0)
				return false;
		}
		else if (otherKanalId.fk_id2 != null)
			return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the same two fields as equals, so equal keys hash alike.
		int h = fk_id.hashCode();
		return 31 * h + (fk_id2 == null ? 0 : fk_id2.hashCode());
	}

	@Override
	public int compareTo(KanalId other)
	{
		int c = compare(this.fk_id, other.fk_id);
		if (c != 0)
			return c;

		c = compare(this.fk_id2, other.fk_id2);
		if (c != 0)
			return c;

		c = compare(this.fk_id3, other.fk_id3);
		if (c != 0)
			return c;

		return compare(this.fk_id4, other.fk_id4);
	}

	/**
	 * lets null or empty be smaller as any other string
	 **/
	private int compare(String s1, String s2)
	{
		// E.g. compare("Kiel", null) gives 1, while compare("", null) gives 0.
		if (s1 != null && s1.length() > 0)
		{
			if (s2 != null && s2.length() > 0)
				return s1.compareTo(s2);
			else
				return 1;
		}
		else
			return s2 != null && s2.length() > 0 ? -1 : 0;
	}

	@Override
	public String toString()
	{
		return "FK_ID1=" + fk_id +
				" / FK_ID2=" + fk_id2 +
				" / FK_ID3=" + fk_id3 +
				" / FK_ID4=" + fk_id4;
	}
}
