package de.lornerio.ecount.mscons;

import java.math.BigDecimal;
import java.util.Date;

class BrwZzaValue {
	BrwZzaValue next; // may be null
	
	private Date from;
	/**
	 * Caches getTime() of from; the setters update both fields together so they stay consistent.
	 * from and to must not be null.
	 */
	private long lFrom;
	private Date to;
	private long lTo; 
	final BigDecimal value; 
	final STSHelper stsHelper;
	
	/**
	 * Appends this node after prev by setting prev.next.
	 */
	BrwZzaValue(BrwZzaValue prev, BrwZzaValue next, Date from, Date to, BigDecimal val, STSHelper stsHelper) {
		this.from = from;
		this.lFrom = from.getTime();
		this.to = to;
		this.lTo = to.getTime(); 
		this.value = val;
		
		if (prev!=null) {
			prev.next = this;
		}
		this.stsHelper = stsHelper;
	}
	
	/**
	 * @param from the from to set
	 */
	void setFrom(Date from) {
		this.lFrom = from.getTime();
		this.from = from;
	}

	/**
	 * @return the from
	 */
	Date getFrom() {
		return from;
	}
	
	long from() {
		return lFrom;
	}

	/**
	 * @param to the to to set
	 */
	void setTo(Date to) {
		this.lTo= to.getTime();
		this.to = to;
	}

	/**
	 * @return the to
	 */
	Date getTo() {
		return to;
	}
	
	
	long to() {
		return lTo;
	}
}
