/*
 * Edis-sign parameter property. After the base class parses the value, the expression is kept as
 * an EdisSignExpression: taken as is when it already is one, otherwise wrapped in EdisSign.
 * getEdisValue evaluates it for one cell into an EdisKennzeichen, or returns null when no value is
 * set. compile compiles that wrapper instead of calling the base compile, and falls back to the
 * base only when no expression exists.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisSign;
import de.lornerio.ecount.dataimport.filter.csv.tokens.EdisSignExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.util.EdisKennzeichen;

import java.io.IOException;
import java.util.Collection;

public class EdisExpressionProperty extends ExpressionProperty {

	private EdisSignExpression myEdisExpression = null;
	
	public EdisExpressionProperty(Collection<Property> c, ParameterInfo parameterInfo) {
		this(c, parameterInfo, null);
	}
	
	public EdisExpressionProperty(Collection<Property> c, ParameterInfo parameterInfo, CellPropertyTransformer cellPropertyTransformer) {
		super(c, parameterInfo, cellPropertyTransformer);
	}
	
	@Override
	protected void _setValue(String value) throws SetupException {
		// The base call runs first so that getExpression below sees the newly set value.
		super._setValue(value);
		Expression expr = getExpression();
		if (expr != null) {
			if (expr instanceof EdisSignExpression)
				myEdisExpression = (EdisSignExpression)expr;
			else
				myEdisExpression = new EdisSign(expr);
		} else
			myEdisExpression = null;
	}
	
	public EdisKennzeichen getEdisValue(int row, int column, ConvertContext ctx) throws java.text.ParseException, IOException {
		if (myEdisExpression == null)
			return null;
		// Arguments go to the expression as (column, row), the reverse of this method's order.
		return myEdisExpression.getEdisSign(column, row, ctx);
	}
	
	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws SetupException, ConvertException {
		if (myEdisExpression != null) {
			String errorMsg = null;
			Exception error = null;
			try {
				myEdisExpression.compile(ctx, level);
			} catch (IOException ioe) {
				errorMsg = "I/O-Fehler bei Parameter "+parameterInfo.name;
				error = ioe;
			} catch (java.text.ParseException e) {
				errorMsg = "Parser-Fehler bei Parameter "+parameterInfo.name;
				error = e;
			}
			if (error != null) {
				// IOException and ParseException from compiling become a ConvertException when
				// level is below GLOBAL and a SetupException from GLOBAL upward; both name the
				// parameter and keep the cause.
				if (level.level < CONSTANT_LEVEL.GLOBAL.level)
					throw new ConvertException(errorMsg, error);
				else
					throw new SetupException(errorMsg, error);
			}
		} else
			super.compile(ctx, level);
	}
}
