/*
 * Compares two date expressions with one of six operators chosen by integer id, and yields a
 * boolean for each cell. The constructor turns the id into the symbol that getDecl prints and
 * rejects unknown ids. getBooleanValue fetches both dates, settles the cases where either is null,
 * and otherwise compares them with Date.compareTo. compile only forwards to both operands; nothing
 * is cached here, so every call evaluates both dates.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class DateComparator implements BooleanExpression {

	/**
	 * Operator ids accepted by the constructor; any other int throws a RuntimeException there.
	 */
	public static final int LT = 1;
	public static final int GT = 2;
	public static final int GE = 3;
	public static final int LE = 4;
	public static final int EQ = 5;
	public static final int NE = 6;
		
	private final DateTimeExpression expr1;
	private final DateTimeExpression expr2;
	private final int operator;
	private final String sOperator;
	private final CONSTANT_LEVEL constantMode;
		
	public DateComparator(DateTimeExpression first,
			DateTimeExpression second, int operator) {

		expr1 = first;
		expr2 = second;

		switch (operator) {
		case LT:
			sOperator = "<";
			break;
		case GT:
			sOperator = ">";
			break;
		case GE:
			sOperator = ">=";
			break;
		case LE:
			sOperator = "<=";
			break;
		case EQ:
			sOperator = "==";
			break;
		case NE:
			sOperator = "!=";
			break;
		default:
			throw new RuntimeException("Invalid operator id: " + operator);
		}

		this.operator = operator;
		
		// first and second must be non-null, because their getConstantMode is called here; the
		// mode is CONSTANT_LEVEL.min of both.
		constantMode = CONSTANT_LEVEL.min(first.getConstantMode(),second.getConstantMode());
	}
		
	public String getDecl() {
		return "dateCompare(" + expr1.getDecl() + ","
			+ sOperator + "," + expr2.getDecl() + ")";
	}
		
	public void compile(ConvertContext ctx,CONSTANT_LEVEL level) throws IOException, ParseException {
		expr1.compile(ctx,level);
		expr2.compile(ctx,level);
	}

	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}
	public boolean isConstant() {
		return constantMode.level > CONSTANT_LEVEL.NONE.level ;
	}
	
	public boolean getBooleanValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {

		// getDateValue is used, which the interface documents as the date with its time of day
		// cleared, so two times on the same day compare as equal.
		Date first = expr1.getDateValue(column, row,ctx);
		Date second = expr2.getDateValue(column, row,ctx);

		// Two missing dates count as equal: only EQ holds, and NE returns false here.
		if (first == null && second == null) {
			switch (operator) {
			case EQ:
				return true;
			default:
				return false;
			}
		}

		// A null first date against a real one satisfies LT, LE and NE, so a null first ranks
		// below any date.
		if (first == null) {
			switch (operator) {
			case LT:
			case LE:
			case NE:
				return true;
			default:
				return false;
			}
		}

		// A real first date against a null second one satisfies GT, GE and NE, so a null second ranks
		// below any date.
		if (second == null) {
			switch (operator) {
			case GT:
			case GE:
			case NE:
				return true;
			default:
				return false;
			}
		}

		// Example: first 1999-12-28 against second 1999-12-29 gives a negative result, so LT, LE
		// and NE are true.
		int result = first.compareTo(second);

		switch (operator) {
		case LT:
			return result < 0;
		case GT:
			return result > 0;
		case GE:
			return result >= 0;
		case LE:
			return result <= 0;
		case EQ:
			return result == 0;
		case NE:
			return result != 0;
		}

		// Reached only for an id outside 1 to 6, which the constructor already rejects.
		return false;

	}
	
	public CellValue getCellValue() {
		return expr1.getCellValue();  
	}
	
	public BooleanExpression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		// Only the first operand is moved; the second is carried unchanged into the new
		// comparator, and null from the move is passed on.
		DateTimeExpression newSource = (DateTimeExpression) expr1.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) {
			return null;
		}
		if (newSource == expr1) {
			return this;
		}
		return new DateComparator(newSource, expr2, operator);

	}
	
	public boolean equals(BooleanExpression other) {
		if (!(other instanceof DateComparator)) {
			return false;
		}
		DateComparator o = (DateComparator) other;
		// The operator is compared too, so the same dates with < and <= are not equal.
		return o.expr1.equals(expr1) && o.expr2.equals(expr2) && o.operator == operator;
	}
	
	public String toString() {
		return getDecl();
	}
}
