/*
 * Adds or subtracts two numeric sub-expressions, chosen by the operator char. An operand that is
 * missing or evaluates to null counts as zero, so a missing left operand gives a negation: with op
 * '-' and a right value of 4 the result is -4. An operator other than '+' or '-' is accepted at
 * construction and fails with ParseException only when evaluated.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

public class SumTerm extends NumericBinaryOperation implements NumericExpression {

  
  private final char op;
  
  public SumTerm(NumericExpression summand1,NumericExpression summand2,char op) {
    super(summand1,summand2);
    this.op = op;
  }
  
  /**
   * Builds a copy with the new operands but the same operator.
   */
  protected NumericBinaryOperation newInstance(NumericExpression summand1,NumericExpression summand2) {
    return new SumTerm(summand1,summand2,op);
  }
  
  public String getDecl() {
    StringBuilder sb = new StringBuilder();

    if (val1 != null)
      sb.append(val1.getDecl());
    sb.append(op);
    // A sum as right operand keeps its parentheses, so a-(b+c) is not saved as a-b+c.
    if (val2 instanceof SumTerm)
      sb.append('(').append(val2.getDecl()).append(')');
    else if (val2 != null)
      sb.append(val2.getDecl());
    
    return sb.toString();
  }
  
  public BigDecimal _getNumericValue(int column,int row,ConvertContext ctx) throws IOException, ParseException {
    BigDecimal bdVal1 = val1 != null ? val1.getNumericValue(column,row,ctx) : BigDecimal.ZERO;
    if (bdVal1 == null)
      bdVal1 = BigDecimal.ZERO;  
    BigDecimal bdVal2 = val2 != null ? val2.getNumericValue(column,row,ctx) : BigDecimal.ZERO;
    if (bdVal2 == null)
      bdVal2 = BigDecimal.ZERO;

    switch (op) {
      case '+':
        return bdVal1.add(bdVal2);
      case '-':
        return bdVal1.subtract(bdVal2);
      default:
        throw new ParseException("Invalid operand: " + op,0);
    }
  }
}
