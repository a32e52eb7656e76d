package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

/**
 * Multiplies or divides two numeric operands, as chosen by the op character. A missing operand or
 * a null value counts as 1, so null * 5 gives 5. Division keeps 10 decimal places rounded half up,
 * so 1/3 gives 0.3333333333. Any other op character raises ParseException at evaluation time.
 * getDecl puts SumTerm operands in parentheses so that the printed form keeps their grouping.
 */
public class FactorTerm extends NumericBinaryOperation implements NumericExpression
{
	private final char op;
	/**
	 * One is the neutral value for both operators, so a missing operand leaves the other operand's
	 * value unchanged.
	 */
	private final static BigDecimal nullVal = new BigDecimal(1);
	public FactorTerm(NumericExpression factor1, NumericExpression factor2, char op){
		super(factor1, factor2);
		this.op = op;
	}

	/**
	 * The copy keeps this term's operator.
	 */
	protected NumericBinaryOperation newInstance(NumericExpression factor1, NumericExpression factor2) {
		return new FactorTerm(factor1, factor2, op);
	}

	public String getDecl()
	{
		StringBuffer sb = new StringBuffer();
		if (val1 != null){
			if (val1 instanceof SumTerm)
				sb.append("(" + val1.getDecl() + ")");
			else
				sb.append(val1.getDecl());
		}
		sb.append(op);
		if (val2 != null){
			if (val2 instanceof SumTerm)
				sb.append("(" + val2.getDecl() + ")");
			else
				sb.append(val2.getDecl());
		}
		return sb.toString();
	}

	public BigDecimal _getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		BigDecimal bdVal1 = (val1 != null)?val1.getNumericValue(column, row, ctx):nullVal;
		if (bdVal1 == null)
			bdVal1 = nullVal;
		BigDecimal bdVal2 = (val2 != null)?val2.getNumericValue(column, row, ctx):nullVal;
		if (bdVal2 == null)
			bdVal2 = nullVal;
		switch (op)
		{
			case '*':
				return bdVal1.multiply(bdVal2); 
			case '/':
				// A zero divisor makes BigDecimal throw ArithmeticException, not ParseException.
				return bdVal1.divide(bdVal2,10,BigDecimal.ROUND_HALF_UP); 
			default:
				throw new ParseException("Invalid operand: "+op, 0);
		}
	}
}
