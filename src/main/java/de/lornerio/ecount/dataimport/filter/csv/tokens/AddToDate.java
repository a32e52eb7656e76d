/*
 * Builds a date expression that shifts a source date by an integer amount of one calendar unit.
 * This is the add(date, field, value) macro. The constructor checks both operands and the field,
 * and it takes the less constant level of the two operands. compile must run before any value is
 * read. It compiles both operands, creates the Calendar in the context's global time zone and,
 * when the expression is constant at the level being compiled, computes the result once and caches
 * it. Later reads return that cache instead of recomputing.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.xml.ElementUtility;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

// Macro: add(date, field, value)
public class AddToDate implements DateTimeExpression {

	private final DateTimeExpression source;

	private final int field;

	private final IntegerExpression value;

	private final CONSTANT_LEVEL constantMode;

	/**
	 * Filled only by compile when the constant level matches; until then it is null, so a constant
	 * expression read before compile yields null.
	 */
	private Date constantValue = null;

	/**
	 * One Calendar shared by every evaluation of this instance, created in compile; evaluating
	 * before compile reaches this field while it is still null.
	 */
	private Calendar calendar = null;

	public AddToDate(final DateTimeExpression source, final int field, final IntegerExpression value) {
		super();
		this.source = source;
		if (null == source) {
			throw new NullPointerException("source was null");
		}
		this.field = field;
		this.value = value;
		if (null == value) {
			throw new NullPointerException("value was null");
		}
		// Called here only for its check: an unsupported field throws at construction instead of
		// later, when getDecl runs.
		this.encodeField();
		// The expression is only as constant as its less constant operand; for example, a global
		// source combined with a per-row amount gives the per-row level.
		this.constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), null != value ? value.getConstantMode() : CONSTANT_LEVEL.GLOBAL);
	}

	public String getStringValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		return ElementUtility.dateTime2String(this.getDateValue(column, row, ctx));
	}

	public String getOrigStringValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		return this.source.getOrigStringValue(column, row, ctx);
	}

	public boolean isConstant() {
		return this.constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	public CONSTANT_LEVEL getConstantMode() {
		return this.constantMode;
	}

	public String getDecl() {
		return "add(" + this.source.getDecl() + "," + this.encodeField() + "," + this.value.getDecl() + ")";
	}

	/**
	 * Maps the six supported Calendar constants to the names used in the macro text; for example,
	 * Calendar.WEEK_OF_YEAR becomes "WEEK", giving add(d,WEEK,2).
	 */
	private String encodeField() {
		switch(this.field) {
			case Calendar.YEAR: return "YEAR";
			case Calendar.MONTH: return "MONTH";
			case Calendar.WEEK_OF_YEAR: return "WEEK";
			case Calendar.DAY_OF_YEAR: return "DAY";
			case Calendar.HOUR_OF_DAY: return "HOUR";
			case Calendar.MINUTE: return "MINUTE";
		}
		throw new RuntimeException("invalid date field: " + this.field); 
	}

	public Date getDateValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		return (this.constantMode.level > CONSTANT_LEVEL.NONE.level) ? this.constantValue : this._getDateValue(column, row, ctx);
	}

	private Date _getDateValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		final Date date = this.source.getDateValue(column, row, ctx);
		if (null == date) {
			// A missing source date propagates as null, and the amount is then not evaluated at
			// all.
			return null;
		}
		this.calendar.setTime(date);
		// Calendar.add carries overflow into larger units; for example, adding 40 MINUTE to 10:30
		// gives 11:10.
		this.calendar.add(this.field, this.value.getIntValue(column, row, ctx));
		return this.calendar.getTime();
	}

	public void compile(final ConvertContext ctx, final CONSTANT_LEVEL level) throws IOException, ParseException {
		this.source.compile(ctx, level);
		this.value.compile(ctx, level);
		this.calendar = Calendar.getInstance(ctx.getGlobalTimeZone());
		if (this.constantMode.level == level.level) {
			// A constant result does not depend on the cell, so it is computed once at column 1,
			// row 1.
			this.constantValue = this._getDateValue(1, 1, ctx);
		}
	}

	public CellValue getCellValue() {
		return this.source.getCellValue();
	}

	/**
	 * Only the source is repositioned and the amount is reused; a changed source yields a new
	 * instance whose calendar and cache stay unset until compile runs on it.
	 */
	public Expression setPosition(final int column, final boolean columnRelative, final int row, final boolean rowRelative) {
		final DateTimeExpression newSource = (DateTimeExpression) this.source.setPosition(column, columnRelative, row, rowRelative);
		if (null == newSource) {
			return null;
		} else if (newSource == this.source) {
			return this;
		}
		return new AddToDate(newSource, this.field, this.value);
	}

	public Date getDateTimeValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}

	public Date getDateTimeValue(final int column, final int row, final ConvertContext ctx, final Expression dateExpression) throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}

	public boolean hasDecode() {
		return this.source.hasDecode();
	}

	public boolean equals(final Expression other) {
		if (!(other instanceof AddToDate)) {
			return false;
		}
		final AddToDate otherAddToDate = (AddToDate)other;
		return ExpressionTool.compareExpressions(otherAddToDate.source, this.source) && ExpressionTool.compareExpressions(otherAddToDate.value, this.value) && otherAddToDate.field == this.field;
	}

}
