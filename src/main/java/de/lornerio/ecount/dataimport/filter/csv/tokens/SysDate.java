/*
 * Returns the current time on every call, as a Date or as the text of Date.toString, even though
 * it reports itself constant at FILE level. The class has no state, so any two instances are equal
 * and compile does nothing.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class SysDate implements DateTimeExpression {
  
  public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return getOrigStringValue(column,row,ctx);
  }

  public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    // Date.toString uses the JVM default time zone and a fixed English layout, so this text does
    // not follow the formats in ctx.
    Date now = new Date();    
    return now.toString();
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
    return e instanceof SysDate;
  }

  
  public String getDecl() {
    return "sysdate()";
  }


  public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
    // nothing to do
  }

  public CONSTANT_LEVEL getConstantMode() {
    return CONSTANT_LEVEL.FILE;
  }

  public boolean isConstant() {
    return true;
  }
  

  public Date getDateValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return new Date();
  }


  public Date getDateTimeValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return new Date();
  }

  /**
   * The dateExpression argument is ignored; all three date getters return a new Date for the
   * moment of the call.
   */
  public Date getDateTimeValue(int column, int row, ConvertContext ctx, Expression dateExpression) throws IOException, ParseException {
    return new Date();
  }
  
}
