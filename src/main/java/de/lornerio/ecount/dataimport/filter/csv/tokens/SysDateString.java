/*
 * Formats the current time as text with a SimpleDateFormat built from a pattern expression. The
 * format is created on the first getStringValue call, from the pattern evaluated at that call's
 * column and row, and reused afterwards. In fix mode the time is also formatted once at that
 * moment, and every later call returns the same text; otherwise each call formats the time of that
 * call.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SysDateString implements Expression {  
  private final Expression pattern;
  private java.text.DateFormat df = null;
  private final boolean isFix;
  private String fixValue;
  
  public SysDateString(Expression pattern,boolean isFix) {
    if (pattern == null)
      throw new NullPointerException("regex was null");
    
    this.pattern = pattern;
    this.isFix = isFix;
  }

  public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    // Because setup is lazy, a pattern that varies by cell is still read only once.
    if (df == null) {
      String patternString = pattern.getStringValue(column,row,ctx);
      
      df = new SimpleDateFormat(patternString);
      
      if (isFix)
        fixValue = df.format(new Date());
    }
    
    if (isFix)
      return fixValue;
    else {
      Date now = new Date();
      return df.format(now);
    }
  }
  
  public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return null;
  }

  
  public boolean hasDecode() {
    return false;
  }


  public CellValue getCellValue() {
    return null;
  }

  public Expression setPosition(int column,boolean columnRelative,int row,boolean rowRelative) {
    return null;
  }


  public boolean equals(Expression e) {
    if (e instanceof SysDateString) {
      SysDateString o = (SysDateString)e;

      return o.isFix == isFix && o.pattern.equals(pattern);
    }
    
    return false;
  }

  
  /**
   * The fix flag is part of the declared function name, so the two modes give distinct
   * declarations.
   */
  public String getDecl() {
    return isFix ? "sysdateStringFix(" + pattern.getDecl() + ")" : "sysdateString(" + pattern.getDecl() + ")";
  }

  public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
    pattern.compile(ctx,level);
  }
  
  public CONSTANT_LEVEL getConstantMode() {
    return CONSTANT_LEVEL.FILE;
  }

  public boolean isConstant() {
    return true;
  }
  
  
  

}
