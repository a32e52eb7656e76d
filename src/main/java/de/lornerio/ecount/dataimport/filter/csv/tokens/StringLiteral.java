/*
 * Holds a fixed text value of the expression language in two forms: the encoded declaration, which
 * is a double-quoted string with backslash escapes or the bare word null, and the decoded text
 * that evaluation returns. The constructors and setValue always set both forms together, so they
 * stay in step. The static helpers convert between the two forms, and decode uses them to read a
 * parsed token's image. A literal reports GLOBAL constancy, and compile has nothing to do because
 * the value is fixed when the object is built.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.Token;

import java.io.IOException;
import java.text.ParseException;

public class StringLiteral implements Expression {
  
  private String encodedString = null;
  private String decodedString = null;
  
  
  public StringLiteral(String value) {
    this(value,false);
  }
  
  /**
   * With isEncoded true, value must be the quoted form or the bare word null, as read from a
   * declaration; otherwise value is plain text and the quoted form is built from it. A dangling
   * backslash surfaces here as AbortProcessException, while a value without surrounding quotes
   * throws RuntimeException from decodeString.
   */
  public StringLiteral(String value,boolean isEncoded) {
    encodedString = isEncoded ? value : encodeString(value);
    try {
      decodedString = isEncoded ? decodeString(value) : value;
    } catch (SetupException e) {
      throw new AbortProcessException(e);
    }
  }
  
  public void setValue(String s) {
    decodedString = s;
    encodedString = encodeString(s);
  }
  
  public String getDecl() {
    return encodedString;
  }
  
  
  
  public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return decodedString;
  }

  public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
    return decodedString;
  }
  
  

  
  public static String decode(Token t) {
    try {
      return t != null ? decodeString(t.image) : null;
    } catch (SetupException e) {
      throw new AbortProcessException(e);
    }
  }
  
  /**
   * Example: the bare word null yields a Java null, but null inside quotes yields the four-letter
   * text; this matches encodeString, which writes the bare word only for a null reference.
   */
  public static String decodeString(String s) throws SetupException {
    if (s == null)
      return null;
    if (s.compareTo("null") == 0)
      return null;
      
    if (s.startsWith("\"") && s.endsWith("\""))
      return decodeUnquotedString(s.substring(1,s.length()-1));
    else
      throw new RuntimeException("invalid String literal: " + s);
  }
    
  public static String decodeUnquotedString(String s) throws SetupException {
    if (s == null)
      return null;
      
    char[] chars = new char[s.length()];
    s.getChars(0,chars.length,chars,0);

    char[] destChars = new char[chars.length];
    int destIdx = 0;
    // Escapes never make the output longer than the input, so destChars sized like the input is
    // enough, and destIdx counts the chars written. A backslash followed by a character the switch
    // does not list adds nothing for the pair, so \x drops both chars.
    for (int pos=0;pos < chars.length;pos++) {
      if (chars[pos] == '\\') {
        pos++;
        if (pos >= chars.length)
          throw new SetupException("Unterminated string: " + s);
          
        switch (chars[pos]) {
          case '"':
          case '\'':
          case '\\':
            destChars[destIdx++] = chars[pos];
            break;
          case 'n':
            destChars[destIdx++] = '\n';
            break;
          case 'r':
            destChars[destIdx++] = '\r';
            break;
          case 'f':
            destChars[destIdx++] = '\f';
            break;
          case 'b':
            destChars[destIdx++] = '\b';
            break;
          case 't':
            destChars[destIdx++] = '\t';
            break;
        } // switch
      
      } else {
        destChars[destIdx++] = chars[pos];
      }
    }
    
    return new String(destChars,0,destIdx);
  }

  
  /**
   * Example: the text say "hi" becomes "say \"hi\"", with quotes added around it.
   */
  public static String encodeString(String s) {
    if (s == null)
      return "null";
    
    return "\"" + encodeUnquotedString(s) + "\"";
  }
  
  
  public static String encodeUnquotedString(String s) {
    if (s == null)
      return "null";
      
    char[] chars = new char[s.length()];
    s.getChars(0,chars.length,chars,0);

    // Each input char becomes at most two output chars, so 2n is the upper bound. Single quotes
    // are not escaped here, although decoding accepts \'.
    char[] destChars = new char[2*chars.length+2];
    int destPos = 0;

    for (int pos = 0;pos < chars.length;pos++) {
      switch (chars[pos]) {
        case '\\':
          destChars[destPos++] = '\\';
          destChars[destPos++] = '\\';
          break;
        case '\"':
          destChars[destPos++] = '\\';
          destChars[destPos++] = '\"';
          break;
        case '\n':
          destChars[destPos++] = '\\';
          destChars[destPos++] = 'n';
          break;
        case '\r':
          destChars[destPos++] = '\\';
          destChars[destPos++] = 'r';
          break;
        case '\t':
          destChars[destPos++] = '\\';
          destChars[destPos++] = 't';
          break;
        case '\f':
          destChars[destPos++] = '\\';
          destChars[destPos++] = 'f';
          break;
        case '\b':
          destChars[destPos++] = '\\';
          destChars[destPos++] = 'b';
          break;
        default:
          destChars[destPos++] = chars[pos];
          break;
      }
    }
    
    return new String(destChars,0,destPos);
  }

  
  
  public boolean isConstant() {
    return true;
  }
  
  public CONSTANT_LEVEL getConstantMode() {
    return CONSTANT_LEVEL.GLOBAL;
  }
  
  public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
  }
  
  
  
  public CellValue getCellValue() {
    return null;
  }
  
  public Expression setPosition(int column,boolean columnRelative,int row,boolean rowRelative) {
    return null;
  }
  
  
  
  public boolean hasDecode() {
    return false;
  }


  /**
   * Literals with the same text have identical encoded forms, so comparing the encoded strings is
   * enough.
   */
  public boolean equals(Expression e) {
    if (!(e instanceof StringLiteral))
      return false;
    
    return ExpressionTool.compareExpressions(((StringLiteral)e).encodedString,encodedString);
  }
  
  
  
  public String toString() {
    return getDecl();
  }
  
}
