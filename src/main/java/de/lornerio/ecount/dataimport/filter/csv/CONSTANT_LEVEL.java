package de.lornerio.ecount.dataimport.filter.csv;

/**
 * How long the value of an expression stays the same: NONE (changes from cell to cell) &lt; SHEET &lt;
 * FILE &lt; GLOBAL (for the whole configuration). Expressions are compiled GLOBAL, then FILE, then
 * per SHEET; a node caches its value in the pass whose level equals its own.
 */
public enum CONSTANT_LEVEL {

	NONE(0), SHEET(1), FILE(2), GLOBAL(3);

	public final int level;

	private CONSTANT_LEVEL(int level) {
		this.level = level;
	}

	/**
	 * The lower of both levels: a combination is only as constant as its least constant part.
	 */
	public static CONSTANT_LEVEL min(CONSTANT_LEVEL a, CONSTANT_LEVEL b) {
		return a.level <= b.level ? a : b;
	}
}
