/*
 * Null-aware equality helpers: two nulls are equal, a single null is not, and otherwise the first
 * argument's equals is called with the second. The static parameter types decide which equals
 * overload runs, for example Expression.equals(Expression) rather than Object.equals.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

class ExpressionTool {
	static boolean compareExpressions(Expression expr1, Expression expr2){
		return (expr1 == null && expr2 == null)
				|| (expr1 != null && expr2 != null && expr1.equals(expr2));
	}

	static boolean compareExpressions(BooleanExpression expr1, BooleanExpression expr2){
		return (expr1 == null && expr2 == null)
				|| (expr1 != null && expr2 != null && expr1.equals(expr2));
	}

	static boolean compareExpressions(DateFormat expr1, DateFormat expr2){
		return (expr1 == null && expr2 == null)
				|| (expr1 != null && expr2 != null && expr1.equals(expr2));
	}

	static boolean compareExpressions(NumberFormat expr1, NumberFormat expr2){
		return (expr1 == null && expr2 == null)
				|| (expr1 != null && expr2 != null && expr1.equals(expr2));
	}

	static boolean compareExpressions(String expr1, String expr2){
		return (expr1 == null && expr2 == null)
				|| (expr1 != null && expr2 != null && expr1.equals(expr2));
	}

}
