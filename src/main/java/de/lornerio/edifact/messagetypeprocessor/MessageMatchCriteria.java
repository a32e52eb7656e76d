/*
 * Holds up to eight lists of allowed values for header fields, read from a MATCH_CRITERIA XML
 * element. The fields are UNB 0026, UNH S009 0051/0052/0054/0057/0065 and BGM C002 1001/3055.
 * match accepts a MessageMatchRecord only if, for every field that has a list, the record's value
 * equals one of the entries. A field whose list is null puts no constraint on the record.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.xml.EDIFACT_MessageTypes.MATCH_CRITERIA;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

public class MessageMatchCriteria {

	private final String[] valuesBGM_C002_1001;
	private final String[] valuesBGM_C002_3055;
	private final String[] valuesUNB_0026;
	private final String[] valuesUNH_S009_0051;
	private final String[] valuesUNH_S009_0052;
	private final String[] valuesUNH_S009_0054;
	private final String[] valuesUNH_S009_0057;
	private final String[] valuesUNH_S009_0065;
	
	public MessageMatchCriteria( MATCH_CRITERIA xmlElem ) throws XMLException {
		// The arguments must follow the private constructor's order, which is BGM first, then UNB,
		// then UNH, even though match checks UNB first.
		this( extractValues( xmlElem.getBGM_C002_1001() ),extractValues( xmlElem.getBGM_C002_3055() )
			 ,extractValues( xmlElem.getUNB_0026() )
			 ,extractValues( xmlElem.getUNH_S009_0051() ),extractValues( xmlElem.getUNH_S009_0052() ),extractValues( xmlElem.getUNH_S009_0054() ),extractValues( xmlElem.getUNH_S009_0057() ),extractValues( xmlElem.getUNH_S009_0065() ) );
	}

	private MessageMatchCriteria( String[] valuesBGM_C002_1001, String[] valuesBGM_C002_3055 	// BGM
                                , String[] valuesUNB_0026                                 // UNB
                                , String[] valuesUNH_S009_0051, String[] valuesUNH_S009_0052, String[] valuesUNH_S009_0054 // UNH
                                , String[] valuesUNH_S009_0057, String[] valuesUNH_S009_0065 ) {
		this.valuesBGM_C002_1001          = valuesBGM_C002_1001;
		this.valuesBGM_C002_3055          = valuesBGM_C002_3055;
		this.valuesUNB_0026               = valuesUNB_0026;
		this.valuesUNH_S009_0051          = valuesUNH_S009_0051;
		this.valuesUNH_S009_0052          = valuesUNH_S009_0052;
		this.valuesUNH_S009_0054          = valuesUNH_S009_0054;
		this.valuesUNH_S009_0057          = valuesUNH_S009_0057;
		this.valuesUNH_S009_0065          = valuesUNH_S009_0065;
	}
	
	/**
	 * Returns null both for a missing element and for an element without VALUE children, so both
	 * cases mean "any value". A VALUE with no text becomes "", which lets a criterion require an
	 * empty header field. For example, VALUE elements with the texts "ORDERS" and nothing give
	 * {"ORDERS", ""}. The method never returns an empty array.
	 */
	private static String[] extractValues( Element elem ) throws XMLException {
		if (elem==null)
			return null;
		Element[] values = elem.getSubElementArray( "VALUE" );
		if (values.length<=0) // VALUE-Elements gefunden?
			return null;
		String[] ret = new String[ values.length ];
		for (int i=0; i<ret.length;i++) {
			ret[i] = values[i].getValue();
			if (ret[i]==null)
				ret[i]="";
		}
		return ret;
	}
	
	/**
	 * The && chain stops at the first field that does not match, so the fields after it are not
	 * examined.
	 */
	public boolean match( MessageMatchRecord matchRecord ) {
		return match( valuesUNB_0026                , matchRecord.valueUNB_0026                ) && 
			   match( valuesUNH_S009_0051           , matchRecord.valueUNH_S009_0051           ) &&
			   match( valuesUNH_S009_0052           , matchRecord.valueUNH_S009_0052           ) &&
			   match( valuesUNH_S009_0054           , matchRecord.valueUNH_S009_0054           ) &&
			   match( valuesUNH_S009_0057           , matchRecord.valueUNH_S009_0057           ) &&
			   match( valuesUNH_S009_0065           , matchRecord.valueUNH_S009_0065           ) &&
			   match( valuesBGM_C002_1001           , matchRecord.valueBGM_C002_1001           ) &&
			   match( valuesBGM_C002_3055           , matchRecord.valueBGM_C002_3055           );
	}

	/**
	 * A null list accepts anything. Otherwise the comparison is an exact, case-sensitive equality.
	 * For example, {"D","S"} accepts "D" but rejects "d" and "". A null matchValue is compared as
	 * "", the same normalization that MessageMatchRecord applies.
	 */
	private boolean match( String[] values, String matchValue ) {
		if (values==null)
			return true;
		if (matchValue==null)
			matchValue = "";
		for (int i=0; i<values.length; i++) {
			if (values[i].compareTo( matchValue )==0)
				return true;
		}
		return false;
	}
}
