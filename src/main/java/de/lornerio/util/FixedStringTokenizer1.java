/*
 * Splits a string at any of a set of separator characters, one token per call. An escape character
 * hides separators, and optionally double-quoted sections keep separators inside them from
 * splitting. When quotes are on, the constructor copies the source into a char array and records
 * every unescaped quote pair once via findQuotes. findNextSeparator uses those ranges to skip
 * quoted text. _nextToken copies the characters up to the separator, removing escapes before
 * special characters and dropping quote marks. encodeToken inserts an escape before each escape
 * and special character of a value.
 */
package de.lornerio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class FixedStringTokenizer1 implements Enumeration {
      
   /**
    * position is where the next token starts; it moves one past each separator and exceeds
    * data.length only after the final token.
    */
   private int position = 0, nextSeparator = -1;
   private final char[] separators;
   private final char escapeChar, quoteChar;
   private final boolean useQuotes;
   /**
    * tokenBuffer is sized to the whole source, which is enough for any token because unescaping
    * never lengthens text.
    */
   private final char[] data, tokenBuffer;
      
   private int[] quoteStarts = { }, quoteLengths = { };
   
   public FixedStringTokenizer1(String source, char separator) {
      this(source, new String(new char[] { separator }));
   }
   
   public FixedStringTokenizer1(String source, String separators) {
      // With the NUL character as escape char, only sources containing it see any escaping.
      this(source, separators, '\0');
   }
   
   public FixedStringTokenizer1(String source, String separators, char escapeChar) {
      this(source, separators, escapeChar, false);
   }
   
   public FixedStringTokenizer1(String source, String separators, char escapeChar, boolean useQuotes) {
      data = source.toCharArray();
      tokenBuffer = new char[data.length];
      this.separators = new char[separators.length()];
      this.escapeChar = escapeChar;
      this.quoteChar = '"';
      this.useQuotes = useQuotes;
      separators.getChars(0, this.separators.length, this.separators, 0);
      if (this.useQuotes)
         findQuotes();
   }
   
   /**
    * For "a,b" this turns false after "b". For "a," it turns false after "a", so the trailing
    * empty token is only reachable through nextToken.
    */
   public boolean hasMoreElements() { return position < data.length; }
   /**
    * Once tokens are exhausted this returns null instead of throwing.
    */
   public Object nextElement() { try { return nextToken(); } catch (Exception ex) { return null; }}
   
   public boolean hasMoreTokens() { return position < data.length; }
   
   public String nextToken() {
      // Past the end of the data means the trailing empty token was already returned.
      if (position > data.length)
         throw new NoSuchElementException("no tokens left");
      else if (position == data.length) {
         position += 1;  // To avoid calling this repeatedly at the end of the range.
         return ""; 
      } else
         return _nextToken();
   }
   
   public String remainingText() {
      return position < data.length ? new String(data, position, data.length - position) : "";
   }
   
   public int getCurrentPosition() { return position; } 
   
   private String _nextToken() {
      int tokenStart = position;
      findNextSeparator();
      int tokenEnd = nextSeparator;
      // When no separator is found nextSeparator is data.length, so position lands one past the
      // end and hasMoreTokens turns false.
      position = nextSeparator + 1;
      int tokenPos = 0;
      for (int i = tokenStart; i < tokenEnd; i++)
         if (data[i] == escapeChar) {
            i++;
            if (i < tokenEnd) {
               char currentChar = data[i];
               // escape, quote and separator chars lose their escape, others keep it
               boolean quoted = currentChar == escapeChar || currentChar == quoteChar;
               for (int j = 0; !quoted && j < separators.length; j++)
                  if (currentChar == separators[j])
                     quoted = true;
               if (!quoted)
                  tokenBuffer[tokenPos++] = escapeChar;
               tokenBuffer[tokenPos++] = data[i];
            } else
               tokenBuffer[tokenPos++] = escapeChar;
         } else if (!useQuotes || data[i] != quoteChar || (i != tokenStart && data[i - 1] == escapeChar))
            tokenBuffer[tokenPos++] = data[i];
      return new String(tokenBuffer, 0, tokenPos);
   }
   
   private void findQuotes() {
      // Starts with room for 1024 quote positions and doubles whenever it fills.
      int[] quotes = new int[1024];
      int qPos = 0;
      for (int i = 0; i < data.length; i++)
         if (data[i] == quoteChar && (i <= 0 || data[i - 1] != escapeChar)) {
            if (qPos >= quotes.length) {
               int[] tmp = quotes;
               quotes = new int[quotes.length * 2];
               System.arraycopy(tmp, 0, quotes, 0, tmp.length);
            }
            quotes[qPos++] = i;
         }
      // Consecutive quote positions form pairs. For example, quotes at 2, 6 and 9 give starts {2,
      // 9} and lengths {4, data.length - 9}.
      quoteStarts = new int[(qPos + 1) / 2];
      quoteLengths = new int[quoteStarts.length];
      for (int i = 0; i < quoteStarts.length; i++) {
         quoteStarts[i] = quotes[i * 2];
         // an unclosed quote extends to the end of the data
         quoteLengths[i] = (qPos >= (i + 1) * 2 ? quotes[i * 2 + 1] : data.length) -
            quoteStarts[i];
      }
   }

   private void findNextSeparator() {
      // Without a later separator the token runs to the end of the data.
      nextSeparator = data.length;
      int qPos = 0;
      // skip quoted sections that end before the current position
      if (useQuotes)
         for (qPos = 0; qPos < quoteStarts.length && quoteStarts[qPos] <= position &&
            quoteStarts[qPos] + quoteLengths[qPos] < position; qPos++);
      // Each separator char is searched on its own and the search end shrinks to the earliest hit,
      // so the result is the first separator of any kind.
      for (int i = 0; i < separators.length; i++) {
         int qPos0 = qPos;
         for (int j = position; j < nextSeparator; j++)
            if (useQuotes && quoteStarts.length > qPos0 && quoteStarts[qPos0] <= j)
               j += quoteLengths[qPos0++];
            else if (separators[i] == data[j]) {
               // escaped only when an odd number of escape chars stands before it
               int k = j;
               while (k > 0 && data[k - 1] == escapeChar) k--;
               // Two escapes before a separator cancel each other, so in a\\,b the comma still
               // splits.
               if ((j - k) % 2 == 1) continue;
               nextSeparator = j;
               break;
            }
      }
   }
   
   public static String encodeToken(String token, char escapeChar, char[] specialChars) {
      if (token == null)
         return null;
      int len = token.length();
      char[] tmp = new char[len * 2];
      token.getChars(0, len, tmp, 0);
      // The escape char is handled first, at i = -1, so escapes inserted for special chars in
      // later passes are not escaped again.
      for (int i = -1; i < specialChars.length; i++) {
         char lookFor = i < 0 ? escapeChar : specialChars[i];
         for (int j = 0; j < len; j++)
            if (tmp[j] == lookFor) {
               // Shifts the rest right by one to open a slot; j++ then steps past the inserted
               // escape so the same char is not matched again.
               System.arraycopy(tmp, j, tmp, j + 1, len - j);
               tmp[j++] = escapeChar;
               len++;
            }
      }
      // When nothing needed escaping, the original string object is returned.
      return token.length() == len ? token : new String(tmp, 0, len);
   }
   
}
