/*
 * Supplies one reference date that never changes, set at construction. The same instant is kept
 * both as the given Date and as a ZonedDateTime in DateUtil.DEFAULT_ZONE, and each getter returns
 * its stored object on every call.
 */
package de.lornerio.ecount.config;

import de.lornerio.util.DateUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

/**
 * RefDate implementation with a fixed reference date.
 */
public class RefDateFixed extends RefDate {

	private final Date fixedDate;
	private final ZonedDateTime fixedDateTime;
	
	public RefDateFixed(Date fixedDate) {
		// A null date is rejected here, so neither getter can ever return null.
		if(fixedDate == null) {
			throw new NullPointerException("fixedDate is null");
		}
		this.fixedDate = fixedDate;
		// The conversion is done once here, so getDate does no work per call and always reports
		// the same zone.
		fixedDateTime = ZonedDateTime.ofInstant(fixedDate.toInstant(), DateUtil.DEFAULT_ZONE);
	}

    @Override
	public Date getSysDate() {
		return fixedDate;
	}

	@Override
	public ZonedDateTime getDate() {
		return fixedDateTime;
	}
	
	public static void main(String[] args) {
		Date d = new Date();
		System.out.println(d);
		ZonedDateTime z = ZonedDateTime.ofInstant(d.toInstant(), ZoneId.systemDefault());
		System.out.println(z);
		LocalDateTime ld = LocalDateTime.ofInstant(d.toInstant(), ZoneId.systemDefault());
		System.out.println(ld);
	}

}
