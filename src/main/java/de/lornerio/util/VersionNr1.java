/*
 * Parses a dotted version string and orders versions part by part. Each dot-separated part is
 * stored as an int when it parses. Otherwise it is stored as lower-cased text with
 * Integer.MIN_VALUE in its numeric slot, so text parts sort below any number. compareTo returns 0
 * at once for identical strings, then compares numbers and then text, ranking parts that start
 * with "beta" below other text. equals delegates to compareTo, and hashCode mixes the parsed
 * parts.
 */
package de.lornerio.util;

import java.util.StringTokenizer;

public class VersionNr1 {

	final int[] numericComponents;
	final String[] nonNumericComponents;
	public final String versionNr;

	public VersionNr1(String versNr) {
		this.versionNr = versNr;
		char[] tmp = new char[versNr.length()];
		versNr.getChars(0, tmp.length, tmp, 0);
		// StringTokenizer drops empty parts, so "1..2" has two components, not three.
		StringTokenizer st = new StringTokenizer(versNr, ".", false);
		numericComponents = new int[st.countTokens()];
		nonNumericComponents = new String[numericComponents.length];
		for (int i = 0; i < numericComponents.length; i++) {
			nonNumericComponents[i] = st.nextToken();
			if (nonNumericComponents[i] != null && nonNumericComponents[i].length() > 0) {
				try {
					numericComponents[i] = Integer.parseInt(nonNumericComponents[i]);
					nonNumericComponents[i] = null;
				} catch (NumberFormatException e) {
					// For example, "beta1" gets MIN_VALUE and the text "beta1".
					numericComponents[i] = Integer.MIN_VALUE;
					nonNumericComponents[i] = nonNumericComponents[i].toLowerCase();
				}
			} else {
				numericComponents[i] = 0;
			}
		}
	}

	public int compareTo(Object obj) {
		return compareTo((VersionNr1) obj);
	}

	public int compareTo(VersionNr1 versionNr2) {
		int comp = this.versionNr.compareTo(versionNr2.versionNr);
		if (comp == 0)
			return 0;
		int i = 0;
		
		while (i < numericComponents.length || i < versionNr2.numericComponents.length) {
			
			// This version has run out of parts. It is lower unless the other's extra part starts
			// with beta: 1.1 against 1.1.beta1 gives 1.
			if (numericComponents.length <= i) {
				// this is lower
				if (versionNr2.nonNumericComponents[i] != null && versionNr2.nonNumericComponents[i].startsWith("beta")) {
					return 1; // version2 is beta
				} else {
					return -1;
				}
			} 
			if (versionNr2.numericComponents.length <= i) {
				// version2 is lower
				if (nonNumericComponents[i] != null && nonNumericComponents[i].startsWith("beta")) {
					return -1; // this is beta
				} else {
					return 1;
				}
			} 
			
			// Numbers are compared first; since text parts hold MIN_VALUE, 1.1.x is below 1.1.2.
			if (numericComponents[i] < versionNr2.numericComponents[i]) {
				return -1;
			} else if (numericComponents[i] > versionNr2.numericComponents[i]) {
				return 1;
			}
			//componenten gleich
			else if (numericComponents[i] == versionNr2.numericComponents[i] && nonNumericComponents[i] != null && versionNr2.nonNumericComponents[i] != null) {
				// either one is a beta, beta < non-beta
				if (nonNumericComponents[i].startsWith("beta")) {
					if (!versionNr2.nonNumericComponents[i].startsWith("beta")) {
						// this is beta but version2 not
						return -1;
					}
				} else if (versionNr2.nonNumericComponents[i].startsWith("beta")) {
					// this not beta, version2 is
					return 1;
				}
				// same version otherwise, compare text
				comp = nonNumericComponents[i].compareTo(versionNr2.nonNumericComponents[i]);
				if (comp < 0) {
					return -1;
				} else if (comp > 0) {
					return 1;
				}
			}
			// Equal parts move on to the next index; for 1.1.i.9 against 1.1.i.10 the text "i"
			// matches and 9 < 10 gives -1.
			i++;
		}
		return 0;
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object other) {
		// Because this is based on compareTo, "1.01" equals "1.1", as both parse to 1.
		return other instanceof VersionNr1 ? compareTo((VersionNr1) other) == 0 : false;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Each numeric part weighs 100 times the previous, so "1.2" gives 1 + 2 * 100 = 201. Text
		// parts add their string hash divided by the part count. "1.01" and "1.1" both give 101,
		// matching equals.
		int HASH = 0;
		int i = 0;
		int faktor = 1;
		for (i = 0; i < numericComponents.length; i++) {
			if (nonNumericComponents[i] != null) {
				HASH += nonNumericComponents[i].hashCode() / numericComponents.length;
			} else {
				HASH += numericComponents[i] * faktor;
			}
			faktor *= 100;
		}
		return HASH;
	}
	
	public String toString() {
		return versionNr;
	}
	
	/**
	 * Prints 1, since the beta version ranks lower, and then -1.
	 */
	public static void main(String[] args) {
		System.out.println(new VersionNr1("1.1").compareTo(new VersionNr1("1.1.beta1")));
		System.out.println(new VersionNr1("1.1.i.9").compareTo(new VersionNr1("1.1.i.10")));
	}
	
}
