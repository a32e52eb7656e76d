/*
 * Holds two pairs of lookup tables, in one eagerly created instance, between single-character
 * internal codes and three-character codes. The constructor fills intern2Code and the Grund der
 * Ersatzwertbildung table by hand, then builds each reverse map by inverting it. The four getters
 * only read these maps afterwards.
 */
package de.lornerio.ecount.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class REF_MSCONS_STATUSZUSATZINFO_DATA {
	/**
	 * Created once when the class initialises; the private constructor leaves getInstance as the
	 * only way to reach the tables.
	 */
	private final static REF_MSCONS_STATUSZUSATZINFO_DATA instance = new REF_MSCONS_STATUSZUSATZINFO_DATA();

	public static REF_MSCONS_STATUSZUSATZINFO_DATA getInstance() {
		return REF_MSCONS_STATUSZUSATZINFO_DATA.instance;
	}

	final Map<String, String> intern2Code;
	final Map<String, String> code2Intern;
	final Map<String, String> grundEWBCode2Intern;
	final Map<String, String> grundEWBIntern2Code;

	private REF_MSCONS_STATUSZUSATZINFO_DATA() {

		// Matches the 61 entries put below. No intern key or code value repeats, so code2Intern
		// also ends with 61 entries.
		final int size = 61;
		this.intern2Code = new HashMap<>(size);

		// Keys are case-sensitive: "a" gives ZA2 while "A" gives Z82.
		this.intern2Code.put("a", "ZA2");
		this.intern2Code.put("A", "Z82");
		this.intern2Code.put("b", "Z83");
		this.intern2Code.put("B", "Z98");
		this.intern2Code.put("c", "ZC0");
		this.intern2Code.put("C", "Z99");
		this.intern2Code.put("d", "Z84");
		this.intern2Code.put("D", "ZA0");
		this.intern2Code.put("e", "Z85");
		this.intern2Code.put("E", "ZA1");
		this.intern2Code.put("f", "Z86");
		this.intern2Code.put("F", "ZC2");
		this.intern2Code.put("g", "Z87");
		this.intern2Code.put("G", "ZA3");
		this.intern2Code.put("h", "ZC3");
		this.intern2Code.put("H", "ZA4");
		this.intern2Code.put("i", "Z88");
		this.intern2Code.put("I", "ZA5");
		this.intern2Code.put("j", "Z89");
		this.intern2Code.put("J", "ZA6");
		this.intern2Code.put("k", "Z90");
		this.intern2Code.put("K", "ZA7");
		this.intern2Code.put("l", "Z91");
		this.intern2Code.put("L", "ZA8");
		this.intern2Code.put("m", "Z92");
		this.intern2Code.put("M", "ZA9");
		this.intern2Code.put("n", "Z93");
		this.intern2Code.put("N", "ZB0");
		this.intern2Code.put("o", "Z94");
		this.intern2Code.put("O", "ZB9");
		this.intern2Code.put("p", "Z95");
		this.intern2Code.put("P", "Z00");
		this.intern2Code.put("q", "Z96");
		this.intern2Code.put("Q", "ZC4");
		this.intern2Code.put("r", "Z97");
		this.intern2Code.put("R", "ZJ2");
		this.intern2Code.put("s", "Z74");
		this.intern2Code.put("S", "ZG3");
		this.intern2Code.put("t", "Z75");
		this.intern2Code.put("T", "ZJ8");

		this.intern2Code.put("u", "Z76");
		this.intern2Code.put("U", "ZJ9");
		this.intern2Code.put("v", "Z77");

		this.intern2Code.put("w", "Z78");
		this.intern2Code.put("x", "Z79");
		this.intern2Code.put("y", "Z80");
		this.intern2Code.put("z", "Z81");

		this.intern2Code.put("V", "ZR5");
		this.intern2Code.put("W", "ZQ8");
		this.intern2Code.put("X", "ZQ9");
		this.intern2Code.put("Y", "ZR0");
		this.intern2Code.put("Z", "ZR1");

		// Digits 0 to 4 belong here; 5 to 9 appear only as internal codes in the Grund der
		// Ersatzwertbildung table, so the two tables share no internal character.
		this.intern2Code.put("0", "ZR2");
		this.intern2Code.put("1", "ZR3");
		this.intern2Code.put("2", "ZR4");
		this.intern2Code.put("3", "ZS0");
		this.intern2Code.put("4", "ZS2");

		this.intern2Code.put(";", "Z39");
		this.intern2Code.put(",", "Z38");
		this.intern2Code.put(".", "Z37");
		this.intern2Code.put("_", "Z36");

		this.code2Intern = new HashMap<>(size);

		String key = null;
		String value = null;

		// Inverts intern2Code. Since no code occurs twice, HashMap iteration order cannot change
		// the result; a code added twice would keep whichever key came last.
		for (final Iterator<String> it = this.intern2Code.keySet().iterator(); it.hasNext();) {
			key = it.next();
			value = this.intern2Code.get(key);
			this.code2Intern.put(value, key);
		}

		//allgemeine Grunde der Ersatzwertbildung
		this.grundEWBCode2Intern = new HashMap<>(27);
		// Some codes here also appear in intern2Code with another meaning. getInternCode("ZR4")
		// returns "2", but getInternerCodeGrundDerErsatzwertbildung("ZR4") returns "ü", so callers
		// must choose the getter for the field they decode.
		this.grundEWBCode2Intern.put("ZS9", "Ü");
		this.grundEWBCode2Intern.put("ZR4", "ü");
		this.grundEWBCode2Intern.put("ZR3", "Ä");
		this.grundEWBCode2Intern.put("ZR2", "ä");
		this.grundEWBCode2Intern.put("ZR1", "Ö");
		this.grundEWBCode2Intern.put("ZC4", "ö");
		this.grundEWBCode2Intern.put("ZC2", "-");
		this.grundEWBCode2Intern.put("ZB9", "+");
		this.grundEWBCode2Intern.put("ZB0", "*");
		this.grundEWBCode2Intern.put("ZA7", "#");
		this.grundEWBCode2Intern.put("ZA6", "?");
		this.grundEWBCode2Intern.put("ZA5", "=");
		this.grundEWBCode2Intern.put("ZA4", ")");
		this.grundEWBCode2Intern.put("ZA3", "(");
		this.grundEWBCode2Intern.put("ZA1", "/");
		this.grundEWBCode2Intern.put("ZA0", "&");
		this.grundEWBCode2Intern.put("Z99", "%");
		this.grundEWBCode2Intern.put("Z98", "$");
		this.grundEWBCode2Intern.put("Z82", "§");
		this.grundEWBCode2Intern.put("Z81", "\"");
		this.grundEWBCode2Intern.put("Z80", "!");
		this.grundEWBCode2Intern.put("Z79", "^");
		this.grundEWBCode2Intern.put("Z78", "9");
		this.grundEWBCode2Intern.put("Z77", "8");
		this.grundEWBCode2Intern.put("Z76", "7");
		this.grundEWBCode2Intern.put("Z75", "6");
		this.grundEWBCode2Intern.put("Z74", "5");
		this.grundEWBCode2Intern.put("ZT8", "~");
		// Built the same way; the 28 internal characters are all distinct, so the inverse also
		// holds 28 entries.
		this.grundEWBIntern2Code = new HashMap<>(this.grundEWBCode2Intern.size());
		for (final Iterator<String> it = this.grundEWBCode2Intern.keySet().iterator(); it.hasNext();) {
			key = it.next();
			value = this.grundEWBCode2Intern.get(key);
			this.grundEWBIntern2Code.put(value, key);
		}
	}

	/**
	 * Null short-circuits to null, and HashMap.get also returns null for an unknown code, so
	 * callers cannot tell the two apart.
	 */
	public String getInternCode(final String code) {
		if (code != null)
			return this.code2Intern.get(code);
		else
			return null;
	}

	public String getCode(final String internCode) {
		if (internCode != null)
			return this.intern2Code.get(internCode);
		else
			return null;
	}

	/**
	 * Looks only in the Grund der Ersatzwertbildung table: "ZT8" gives "~", while a code found
	 * only in intern2Code, such as "ZA2", gives null.
	 */
	public String getInternerCodeGrundDerErsatzwertbildung(final String code) {
		if (code != null)
			return this.grundEWBCode2Intern.get(code);
		else
			return null;
	}

	public String getCodeGrundDerErsatzwertbildung(final String internCode) {
		if (internCode != null)
			return this.grundEWBIntern2Code.get(internCode);
		else
			return null;
	}
}
