package de.lornerio.ecount.config;

import java.util.Date;

/**
 * a single license key
 */
public class LicenseEntry {
	/**
	 * One license key with its holder name and expiry; the references never change.
	 */
	public final String key;
	public final String name;
	public final Date expires;
	/**
	 * Constructor, stores all parameters into public final member variables
	 */
	public LicenseEntry(String key, String name, Date expires) {
		this.key = key;
		this.name = name;
		this.expires = expires;
	}
}
