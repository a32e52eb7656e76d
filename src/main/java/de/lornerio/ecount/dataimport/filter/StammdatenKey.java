package de.lornerio.ecount.dataimport.filter;

/**
 * Value key for a pair of external IDs, used in the hash maps and set of ImportFilterUtil.
 */
public class StammdatenKey {
	
	public final String fk_id1;
	public final String fk_id2;
	public StammdatenKey(String fk_id1, String fk_id2) {
		this.fk_id1 = fk_id1;
		this.fk_id2 = fk_id2;
	}
	
	public int hashCode() {
		// Each ID's hash is reduced modulo 65536 and the two are summed; a null ID contributes 0,
		// so equal pairs always hash alike.
		return ((fk_id1!=null) ? (fk_id1.hashCode()%65536):0) +
		((fk_id2!=null) ? (fk_id2.hashCode()%65536):0);					
	}
	
	public boolean equals(String otherFk_id1, String otherFk_id2) {
		// Two pairs match when each position is either null on both sides or holds equal strings.
		return ( ((fk_id1!=null && otherFk_id1!=null) && (fk_id1.compareTo(otherFk_id1)==0)) || ((fk_id1==null && otherFk_id1==null)) ) &&
		( ((fk_id2!=null && otherFk_id2!=null) && (fk_id2.compareTo(otherFk_id2)==0)) || ((fk_id2==null && otherFk_id2==null)) );
	}
	
	public boolean equals(Object o) {
		if( ! (o instanceof StammdatenKey)) 
			return false;
		StammdatenKey otherKey = (StammdatenKey)o;
		return equals(otherKey.fk_id1, otherKey.fk_id2);			
	}
}
