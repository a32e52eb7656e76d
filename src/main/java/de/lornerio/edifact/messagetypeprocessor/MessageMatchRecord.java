/*
 * An immutable set of eight header values for one message: UNB 0026, the UNH S009 parts and the
 * BGM C002 parts. MessageTypeManager.createMatchRecord builds it, and MessageMatchCriteria.match
 * compares it against each processor's criteria.
 */
package de.lornerio.edifact.messagetypeprocessor;

public class MessageMatchRecord {
	
	public final String valueBGM_C002_1001;
	public final String valueBGM_C002_3055;
	public final String valueUNB_0026;
	public final String valueUNH_S009_0051;
	public final String valueUNH_S009_0052;
	public final String valueUNH_S009_0054;
	public final String valueUNH_S009_0057;
	public final String valueUNH_S009_0065;

	public MessageMatchRecord( String valueBGM_C002_1001, String valueBGM_C002_3055 	// BGM
			                 , String valueUNB_0026     								// UNB
			                 , String valueUNH_S009_0051, String valueUNH_S009_0052, String valueUNH_S009_0054 // UNH
			                 , String valueUNH_S009_0057, String valueUNH_S009_0065 ) {
		// Every null becomes "", so no field is ever null. A message without a BGM segment
		// therefore has "" in both BGM fields, and it matches only criteria that have no BGM list
		// or that list an empty VALUE.
		this.valueBGM_C002_1001 = valueBGM_C002_1001!=null?valueBGM_C002_1001:"";
		this.valueBGM_C002_3055 = valueBGM_C002_3055!=null?valueBGM_C002_3055:"";
		this.valueUNB_0026      = valueUNB_0026!=null?valueUNB_0026:"";
		this.valueUNH_S009_0051 = valueUNH_S009_0051!=null?valueUNH_S009_0051:"";
		this.valueUNH_S009_0052 = valueUNH_S009_0052!=null?valueUNH_S009_0052:"";
		this.valueUNH_S009_0054 = valueUNH_S009_0054!=null?valueUNH_S009_0054:"";
		this.valueUNH_S009_0057 = valueUNH_S009_0057!=null?valueUNH_S009_0057:"";
		this.valueUNH_S009_0065 = valueUNH_S009_0065!=null?valueUNH_S009_0065:"";
	}
	
	/**
	 * Lists UNB first, then BGM, then UNH, which is a different order from the constructor's. The
	 * manager's log line for a failed lookup uses this text.
	 */
	public String toString() {
		return  "UNB.0026="+valueUNB_0026+
			    " BGM.C002.1001="+valueBGM_C002_1001+" BGM.C002.3055="+valueBGM_C002_3055+
                " UNH.S009.0051="+valueUNH_S009_0051+" UNH.S009.0052="+valueUNH_S009_0052+" UNH.S009.0054="+valueUNH_S009_0054+
                " UNH.S009.0057="+valueUNH_S009_0057+" UNH.S009.0065="+valueUNH_S009_0065;
	}
}
