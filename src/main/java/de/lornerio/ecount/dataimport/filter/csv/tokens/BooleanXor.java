/*
 * Boolean exclusive-or node in the parsed filter expression tree: it evaluates both operand
 * expressions at the given column and row and is true when exactly one of them is. Its declaration
 * text, cell reference and repositioning are taken from the operands, with repositioning applied
 * to the first operand only.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class BooleanXor extends BooleanBinaryOperation {

	public BooleanXor(BooleanExpression expr1, BooleanExpression expr2) {
		super(expr1, expr2);
	}

	
	@Override
	public boolean _getBooleanValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		boolean val1 = expr1.getBooleanValue(column, row, ctx);
		boolean val2 = expr2.getBooleanValue(column, row, ctx);
		// Example: true and false gives true, while true and true or false and false gives false.
		return (val1 && !val2) || (!val1 && val2); 
	}


	@Override
	public String getDecl() {
		return (expr1 instanceof BooleanOr? "("+expr1.getDecl() + ")" : expr1.getDecl())  + "^^" + (expr2 instanceof BooleanOr? "(" + expr2.getDecl() + ")" : expr2.getDecl());
	}


	@Override
	public CellValue getCellValue() {
		return expr1.getCellValue();
	}


	@Override
	public BooleanExpression setPosition(int column, boolean columnRelative,
			int row, boolean rowRelative) {
		BooleanExpression newSource = expr1.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) return null;
		if (newSource == expr1) return this;
		return new BooleanXor(newSource, expr2);
	}
}
