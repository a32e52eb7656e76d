/*
 * Supplies a java.text.DateFormat to other tokens. The format is either fixed at construction or
 * built from a pattern string that an expression yields, with an optional time zone token. For the
 * expression form, compile stores the built format once the constant mode matches the level being
 * compiled. getDateFormat then hands back that stored format rather than building a new
 * SimpleDateFormat for each cell.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * DateFormatToken
 */
public class DateFormat implements ParserToken {
	
	private final CONSTANT_LEVEL constantMode;
	/**
	 * True only for the fixed-format constructor; it stops compile from replacing the supplied
	 * format.
	 */
	private final boolean isConstant;
	private java.text.DateFormat myDateFormat = null;
	private final Expression source;
	private final TimeZone timeZone;
	
	public DateFormat(Expression source, TimeZone timeZone) {
		this.source = source;
		if (source == null) {
			throw new NullPointerException("source was null");
		}
		this.timeZone = timeZone;
		constantMode = source.getConstantMode();
		isConstant = false;
	}

	public DateFormat(java.text.DateFormat dateFormat) {
		myDateFormat = dateFormat;
		// A supplied format is marked GLOBAL, and getDateFormat returns the stored format whenever
		// the mode's level is above NONE.
		constantMode = CONSTANT_LEVEL.GLOBAL;
		this.source = null;
		this.timeZone = null;
		isConstant = true;
	}
	
	public String getDecl() {
		if (source == null) {
			// A fixed format prints its pattern only when it is a SimpleDateFormat; any other
			// format prints an empty argument.
			return "dateFormat(" + (myDateFormat instanceof SimpleDateFormat ? ((SimpleDateFormat) myDateFormat).toPattern() : "") + ")";
		}
		return "dateFormat(" + source.getDecl() + (timeZone == null ? ")" : "," + timeZone.getDecl() + ")");
	}
	
	public java.text.DateFormat getDateFormat(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return (constantMode.level > CONSTANT_LEVEL.NONE.level ? myDateFormat : _getDateFormat(column,row,ctx));
	}

	private java.text.DateFormat _getDateFormat(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		String dfValue = source.getStringValue(column,row,ctx); 
		// A null pattern gives a null format, which DateToString replaces with the context's
		// global format; an invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		java.text.DateFormat ret = (dfValue == null ? null : new SimpleDateFormat(dfValue));
		// The time zone expression's zone is applied; without one, the context's global time zone.
		if (ret != null) {
			ret.setTimeZone(timeZone != null ? timeZone.timeZone : ctx.getGlobalTimeZone());
		}
		return ret;
	}
	
	public boolean isConstant() {
		return (constantMode.level > CONSTANT_LEVEL.NONE.level) ;
	}
	
	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}
	
	public void compile(ConvertContext ctx,CONSTANT_LEVEL level) throws IOException, ParseException {
		if (source != null) {
			source.compile(ctx,level);
		}
		if (timeZone != null) {
			timeZone.compile(ctx, level);
		}
		// Both operands are compiled first, so a constant time zone is ready when the format is
		// built at position 0,0.
		if (constantMode.level == level.level && isConstant == false) {
			myDateFormat = _getDateFormat(0, 0,ctx);
		}
	}

	
	public boolean equals(DateFormat other) {
		// Two instances match when their sources compare equal through ExpressionTool and their
		// time zones are either both absent or equal.
		return ExpressionTool.compareExpressions(other.source, source) &&
		       ( (other.timeZone == null && timeZone == null) || (other.timeZone != null && timeZone != null && other.timeZone.equals(timeZone) ) );
	}
	
	}
