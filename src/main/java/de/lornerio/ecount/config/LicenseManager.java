package de.lornerio.ecount.config;

import de.lornerio.ecount.LicenseException;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Iterator;

/**
 * Base class for license stores. Each store loads entries, reports their state and checks them by
 * identifier.
 */
public abstract class LicenseManager {

	/**
	 * These aliases let callers write LicenseManager.VALID_LICENSE without naming the enum.
	 */
	public static final LICENSE_STATE NO_LICENSE = LICENSE_STATE.NO_LICENSE;
	public static final LICENSE_STATE VALID_LICENSE = LICENSE_STATE.VALID_LICENSE;
	public static final LICENSE_STATE EXPIRED_LICENSE = LICENSE_STATE.EXPIRED_LICENSE;

	public static enum LICENSE_STATE {
		NO_LICENSE,
		VALID_LICENSE,
		EXPIRED_LICENSE
	};

	/**
	 * adds the licenses from a given file to existing licenses
	 * @param inFile inputfile with the license entries
	 * @throws IOException 
	 */
	public abstract void addLicense(File inFile) throws IOException;

	public abstract void printLicenses(PrintStream out);

	public abstract Iterator<LicenseEntry> getLicenses();

	/**
	 * returns the overall state of all licenses
	 * @param licIDs names or identifiers for the parts of the system to check (enumerated in the license key)
	 * @return the state ( VALID_LICENSE, EXPIRED_LICENSE or NO_LICENSE)
	 */
	public abstract LICENSE_STATE getLicenseState(String licIDs);

	public abstract void setEcountLookup(boolean ecountLookupRequired);
	/**
	 * Reports a failed check by throwing LicenseException instead of returning a state.
	 */
	public abstract void checkLicense(String License) throws LicenseException;
	public abstract Date getLicenseExpiration(String License);
	public abstract String getCustomerName();
}
