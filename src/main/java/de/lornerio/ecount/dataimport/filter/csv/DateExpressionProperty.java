/*
 * Date-valued parameter property. After the base class parses a value into an Expression, the
 * expression is kept as a DateTimeExpression: used as is if it already is one, otherwise wrapped
 * in ToDate. That wrapper gets the configured java.text.DateFormat, converted into the token
 * DateFormat, or no format when none was given. getDateValue evaluates the wrapper for one cell
 * and returns null when no value is set.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.DateTimeExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.ToDate;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;

public class DateExpressionProperty extends ExpressionProperty {

	private DateTimeExpression myDateTimeExpression = null;
	/**
	 * Optional java.text.DateFormat, set only by the third constructor; the token class with the
	 * same name is written fully qualified below.
	 */
	private DateFormat dateFormat = null;
	
	public DateExpressionProperty(Collection<Property> c, ParameterInfo parameterInfo) {
		super(c, parameterInfo, null);
	}
	
	public DateExpressionProperty(Collection<Property> c, ParameterInfo parameterInfo, CellPropertyTransformer cellPropertyTransformer) {
		super(c, parameterInfo, cellPropertyTransformer);
	}
	
	public DateExpressionProperty(Collection<Property> c, ParameterInfo parameterInfo, DateFormat dateFormat, CellPropertyTransformer cellPropertyTransformer) {
		super(c, parameterInfo, cellPropertyTransformer);
		this.dateFormat = dateFormat;
	}
	
	@Override
	protected void _setValue(String value) throws SetupException {
		// The base call runs first so that getExpression below sees the newly set value.
		super._setValue(value);
		Expression expr = getExpression();
		if (expr != null) {
			if (expr instanceof DateTimeExpression)
				myDateTimeExpression = (DateTimeExpression)expr;
			else {
				if (dateFormat != null)
					myDateTimeExpression = new ToDate(expr, new de.lornerio.ecount.dataimport.filter.csv.tokens.DateFormat(dateFormat), null);
				else
					myDateTimeExpression = new ToDate(expr, null, null);
			}
		} else
			myDateTimeExpression = null;
	}
	
	/**
	 * Parameters arrive as (row, column), but the expression is called with (column, row).
	 */
	public Date getDateValue(int row, int column, CSVConvertContext ctx) throws java.text.ParseException, IOException {
		if (myDateTimeExpression == null)
			return null;
		return myDateTimeExpression.getDateValue(column, row, ctx);
	}

}
