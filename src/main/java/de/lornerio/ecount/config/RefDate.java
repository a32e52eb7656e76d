/*
 * Keeps one RefDate per EcountContext, which reports the current time as a Date or a
 * ZonedDateTime.
 */
package de.lornerio.ecount.config;

import java.time.ZonedDateTime;
import java.util.Date;

public class RefDate {
	static public RefDate getInstance(EcountContext ctx) {
		// Locking on the class makes concurrent first calls share one instance.
		synchronized (RefDate.class) {
			RefDate instance = ctx.getInstance(RefDate.class);
			if (instance == null) {
				ctx.setInstance(RefDate.class, instance = new RefDate());
			}
			return instance;
		}
	}
	
	public Date getSysDate() {
		return new Date();
	}
	
	public ZonedDateTime getDate() {
		return ZonedDateTime.now();
	}
}
