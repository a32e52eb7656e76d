/*
 * Parses a source expression's text into a Date. It either parses directly with a date format or,
 * when a date-time expression is given, places the parsed time of day on that expression's day.
 * The format comes from the optional DateFormat token and otherwise falls back to formats held by
 * ConvertContext. The calendar used for combining is created in compile, so compile must run
 * before evaluation in that mode. Constancy is the lowest level among the source and the parts
 * that are present.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.util.DateUtil;
import de.lornerio.util.FixedTimezone;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ToDate implements DateTimeExpression {
  private final Expression source;
  private final DateFormat dateFormat;
  private final DateTimeExpression dateTimeExpression;
  private final CONSTANT_LEVEL constantMode;
  private Calendar calendar = null;
  
  public ToDate(Expression source,DateFormat dateFormat,DateTimeExpression dateTimeExpression) {
    this.source = source;
    if (source == null)
      throw new NullPointerException("source was null");
    
    this.dateFormat = dateFormat;
    this.dateTimeExpression = dateTimeExpression;
    
    // A missing format or date-time part counts as GLOBAL and does not lower the level.
    this.constantMode = CONSTANT_LEVEL.min(source.getConstantMode(),
                                           CONSTANT_LEVEL.min(dateFormat != null ? dateFormat.getConstantMode() : CONSTANT_LEVEL.GLOBAL,
                                                              dateTimeExpression != null ? dateTimeExpression.getConstantMode() : CONSTANT_LEVEL.GLOBAL));
  }
  
  public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    // Renders the parsed date through DateUtil.dateTime2StringBerlin, so the result is not the
    // source text; getOrigStringValue returns the source text.
    return DateUtil.dateTime2StringBerlin(getDateValue(column,row,ctx));
  }

  public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return source.getOrigStringValue(column,row,ctx);
  }
  
  public boolean isConstant() {
    return constantMode.level > CONSTANT_LEVEL.NONE.level;
  }
  
  public CONSTANT_LEVEL getConstantMode() {
    return constantMode;
  }

  public String getDecl() {
    StringBuilder sb = new StringBuilder(64);
    
    sb.append("toDate(");
    sb.append(source.getDecl());
    if (dateFormat != null)
      sb.append("," + dateFormat.getDecl());
    if (dateTimeExpression != null)
      sb.append("," + dateTimeExpression.getDecl());
    sb.append(")");
    
    return sb.toString();
  }

  public Date getDateValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return _getDateValue(column,row,ctx);
  }

  private Date _getDateValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    String sValue = source.getStringValue(column,row,ctx);
    // Null or empty source text yields a null date rather than a parse error.
    if (sValue == null || sValue.length() == 0)
      return null;
    
    if (dateTimeExpression != null) {
      Date baseDate = dateTimeExpression.getDateValue(column,row,ctx);
      if (baseDate == null)
        return null;
      
      
      // This branch falls back only to the global date format, not to the global date-time format.
      java.text.DateFormat df = dateFormat != null ? dateFormat.getDateFormat(column, row, ctx) : null;
      if (df == null) {
        df = ctx.getGlobalDateFormat();
      }
      Date date = df.parse(sValue);
      // Only hour and minute are kept from the parsed value. A source parsed as 14:35:20 on base
      // day D gives D at 14:35:00.000, with seconds and milliseconds cleared. The same calendar is
      // reused for both dates, so the time fields must be read before setTime(baseDate) overwrites
      // them.
      calendar.setTime(date);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      
      calendar.setTime(baseDate);
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      
      return calendar.getTime();
    }
    
    // Without a base date, the format is taken from the token first, then from the context's
    // global date format, then from its global date-time format.
    java.text.DateFormat df = dateFormat != null ? dateFormat.getDateFormat(column, row, ctx) : null;
    if (df == null) {
      df = ctx.getGlobalDateFormat();
      if (df == null) {
        df = ctx.getGlobalDateTimeFormat();
      }
    }
    return df.parse(sValue);
  }
    

  public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
    source.compile(ctx, level);
    if (dateFormat != null)
      dateFormat.compile(ctx,level);

    if (dateTimeExpression != null) {
      dateTimeExpression.compile(ctx,level);
      
      if (dateFormat != null) {
        // The calendar is created only in the compile pass whose level equals the format's
        // constant level. If the format yields a DateFormat at that point, the calendar uses
        // FixedTimezone.getBerlin(); otherwise it uses the context's global time zone.
        if (dateFormat.getConstantMode().level == level.level) {
          java.text.DateFormat df = dateFormat.getDateFormat(0,0,ctx);
          if (df != null)
            calendar = Calendar.getInstance(FixedTimezone.getBerlin());
          else
            calendar = Calendar.getInstance(ctx.getGlobalTimeZone());
        }
      } else {
        calendar = Calendar.getInstance(ctx.getGlobalTimeZone());
      }
    }
  }
  
  public CellValue getCellValue() {
    return source.getCellValue();
  }
  
  public Expression setPosition(int column,boolean columnRelative,int row,boolean rowRelative) {        
    Expression newSource = source.setPosition(column,columnRelative,row,rowRelative);
    if (newSource == null)
      return null;
    
    if (newSource == source)
      return this;
    
    return new ToDate(newSource,dateFormat,dateTimeExpression);
  }
  

  public Date getDateTimeValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    throw new NoSuchMethodError("NYI");
  }
  
  public Date getDateTimeValue(int column, int row, ConvertContext ctx, Expression dateExpression) throws IOException, ParseException {
    throw new NoSuchMethodError("NYI");
  }

  public boolean hasDecode() {
    return source.hasDecode();
  }

  /**
   * Source, date-time expression and format are each compared through
   * ExpressionTool.compareExpressions.
   */
  public boolean equals(Expression e) {
    if (!(e instanceof ToDate))
      return false;
    
    ToDate otherToDate = (ToDate)e;    
    return ExpressionTool.compareExpressions(otherToDate.source,source) &&
           ExpressionTool.compareExpressions(otherToDate.dateTimeExpression,dateTimeExpression) &&
           ExpressionTool.compareExpressions(otherToDate.dateFormat,dateFormat);
  }
  
  public String toString() {
    return getDecl();
  }


  
}
