/*
 * Evaluates a substring of another expression's string value, using a start index and an optional
 * length that are integer expressions evaluated per cell. Its constancy is the lowest level among
 * its parts. When compile runs at exactly that level, the value is evaluated once and cached.
 * getStringValue returns that cache for any constant level, so compile must have run first, while
 * getOrigStringValue always recomputes from source.getOrigStringValue.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class SubString implements Expression {
  private final Expression source;  
  private final CONSTANT_LEVEL constantMode;
  private IntegerExpression startIdx;
  private IntegerExpression length;
  private String constantValue = null;
  
  public SubString(Expression source,IntegerExpression startIdx,IntegerExpression length) {
    this.source = source;
    if (source == null)
      throw new NullPointerException("source was null");
    
    this.startIdx = startIdx;
    if (startIdx == null)
      throw new NullPointerException("startIdx was null");
    
    this.length = length;
    
    // An absent length counts as GLOBAL, so it never lowers the combined level.
    constantMode = CONSTANT_LEVEL.min(source.getConstantMode(),CONSTANT_LEVEL.min(startIdx.getConstantMode(),length == null ? CONSTANT_LEVEL.GLOBAL : length.getConstantMode()));
  }
  
  public String getDecl() {
    return "subString(" + source.getDecl() + "," + startIdx.getDecl() + (length != null ? "," + length.getDecl() : "") + ")";
  }

  
  public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column,row,ctx,false);
  }
  
  public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return _getStringValue(column,row,ctx,true);
  }
  
  private String _getStringValue(int column, int row, ConvertContext ctx,boolean origValue) throws IOException, ParseException {
    String s_value = origValue ? source.getOrigStringValue(column,row,ctx) : source.getStringValue(column,row,ctx);
    
    int i_startIdx = startIdx.getIntValue(column,row,ctx);
    if (i_startIdx < 0)
      i_startIdx = 0;

    // Example with "abcdef": a start of 6 gives an empty string and a start of 7 gives null; a
    // negative start has already been raised to 0.
    if (s_value == null || s_value.length() < i_startIdx)
      return null;
    
    if (length != null) {
      int i_length = length.getIntValue(column,row,ctx);
      if (i_length < 0)
        i_length = 0;

      // A length that runs past the end is cut at the end. On "abcdef", start 4 with length 5
      // gives "ef" because 6 <= 9, while start 2 with length 3 gives "cde".
      if (s_value.length() <= i_startIdx + i_length)
        return s_value.substring(i_startIdx);
      else
        return s_value.substring(i_startIdx,i_startIdx + i_length);
    } else {
      return s_value.substring(i_startIdx);
    }
  }
  
  
  public boolean isConstant() {
    return constantMode.level > CONSTANT_LEVEL.NONE.level;
  }
  
  public CONSTANT_LEVEL getConstantMode() {
    return constantMode;
  }

  public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
    source.compile(ctx, level);
    startIdx.compile(ctx, level);
    if (length != null)
      length.compile(ctx, level);

    // The value is evaluated at column 0, row 0, and the result is cached for every cell.
    if (constantMode.level == level.level)
      constantValue = _getStringValue(0,0,ctx,false);
  }
  
  public CellValue getCellValue() {
    return source.getCellValue();
  }
  
  /**
   * Only the source is repositioned; the start and length expressions are shared with the new
   * instance, and a null from the source is passed on.
   */
  public Expression setPosition(int column,boolean columnRelative,int row,boolean rowRelative) {
    Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
    if (newSource == null)
      return null;
    
    if (newSource == source)
      return this;
    
    return new SubString(newSource,startIdx,length);
  }

  public boolean hasDecode() {
    return false;
  }

  public boolean equals(Expression e) {
    if (!(e instanceof SubString))
      return false;
    
    SubString otherSubStr = (SubString)e;
    return otherSubStr.source.equals(source) &&
           otherSubStr.startIdx.equals(startIdx) &&
           ((otherSubStr.length == null && length == null) ||
            (otherSubStr.length != null && length != null && otherSubStr.length.equals(length)));
  }
  

  public String toString() {
    return getDecl();
  }

}
