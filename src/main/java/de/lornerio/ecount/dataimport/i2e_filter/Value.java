/*
 * One interval's reading, with its start and end given both as a Date and as a long, a changeable
 * BigDecimal value, and its current and original status.
 */
package de.lornerio.ecount.dataimport.i2e_filter;

import java.math.BigDecimal;
import java.util.Date;

public interface Value {
	public Date getIntervalStartDate();
	public long getIntervalStart();
	public Date getIntervalEndDate();
	public long getIntervalEnd();
	public BigDecimal getValue();
	public void setValue(BigDecimal value);

	public String getStatus();
	public void setStatus(String status);
	public String getOrigStatus();
	public void setOrigStatus(String origStatus);
}
