/*
 * A fixed true or false value, parsed from text or given directly. It is globally constant, needs
 * no compilation and refers to no cell.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class BooleanLiteral implements BooleanExpression {

	final boolean value;

	/**
	 * Accepts y, true, n and false in any letter case; null throws NullPointerException and any
	 * other text throws RuntimeException.
	 */
	public BooleanLiteral(final String value) {
		super();
		if (null == value) {
			throw new NullPointerException("value was null");
		} else if (value.equalsIgnoreCase("n") || value.equalsIgnoreCase("false")) {
			this.value = false;
		} else if (value.equalsIgnoreCase("y") || value.equalsIgnoreCase("true")) {
			this.value = true;
		} else {
			throw new RuntimeException("invalid boolean literal: '" + value + "'");
		}
	}

	public BooleanLiteral(final boolean value) {
		this.value = value; 
	} 

	public boolean getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		return this.value;
	}

	/**
	 * Always prints the long form, so a literal parsed from "Y" prints back as "true".
	 */
	public String getDecl() {
		return this.value ? "true" : "false";
	}

	public void compile(final ConvertContext ctx, final CONSTANT_LEVEL level) throws IOException, ParseException {
	}

	public boolean isConstant() {
		return true;
	}

	public CONSTANT_LEVEL getConstantMode() {
		return CONSTANT_LEVEL.GLOBAL;
	}

	public boolean equals(final BooleanExpression other) {
		return other instanceof BooleanLiteral && ((BooleanLiteral)other).value == this.value;
	}

	public CellValue getCellValue() {
		// No cell backs a literal, so callers receive null here.
		return null;
	}

	/**
	 * Position does not matter for a fixed value, so the same instance serves every cell.
	 */
	public BooleanExpression setPosition(final int column, final boolean columnRelative, final int row, final boolean rowRelative) {
		return this;
	}

}
