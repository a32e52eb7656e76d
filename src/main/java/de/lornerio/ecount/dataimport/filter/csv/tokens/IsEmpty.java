/*
 * Boolean test on one child expression that is true when the child's text is null, empty or only
 * whitespace.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import java.text.ParseException;

public class IsEmpty extends BooleanExpressionUnaryOperation {

	public IsEmpty(Expression source) {
		super(source);
	}

	@Override
	protected boolean _getBooleanValue(String p_Value) throws ParseException {
		// Trimming makes "  " count as empty, while " a " does not.
		return p_Value == null || p_Value.trim().length() <= 0;
	}
	
	@Override
	public String getDecl() {
		return "isEmpty(" + source.getDecl() + ")";
	}

	@Override
	public CellValue getCellValue() {
		return source.getCellValue();
	}

	@Override
	public BooleanExpression setPosition(int column, boolean columnRelative, int row,
			boolean rowRelative) {
		// A null from the moved source means it cannot move. An unchanged source keeps this
		// instance.
		Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) {
			return null;
		}
		if (newSource == source) {
			return this;
		}
		return new IsEmpty(newSource);
	}
	
	public String toString() {
		return getDecl();
	}

}
