/*
 * Supplies text metrics for one font for laying out printed chart text: height, ascent, descent
 * and the summed width of a string. The first getter call that finds its cached value unset calls
 * determineFontMetrics. That method requests the metrics over HTTP from printURL and parses the
 * line-based reply into the float fields and a per-character width table. When the fetch fails or
 * no URL is set, only plain Helvetica falls back to the built-in size-10 table scaled by size, and
 * any other font makes the getters throw ScriptException. Once filled, the cached values are
 * reused by later calls.
 */
package de.lornerio.chart.print;

import de.lornerio.chart.ChartLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DefinedFont
{
// Wenn getFontHeight oder getTextWidth aufgerufen wird, das aber vorher 
// mit der URL nicht aufgebaut werden konnte, liefern wir als Fallloesung 
// feste Schrifwerte fuer Helvetica zurueck

   // Stilwerte wie bei java.awt.Font
   private static final int   PLAIN             = 0;
   /**
    * Bit flags OR-ed into style, so BOLD | ITALIC gives 3; getStyle maps each combination to the
    * name sent in the request.
    */
   private static final int   BOLD               = 1;
   private static final int   ITALIC             = 2;

   /**
    * Receives an error entry for each character that getTextWidth finds without a positive width.
    */
   private final ChartLog chartLog;

   /**
    * Stored only; within this class the metrics request and the Helvetica fallback check use
    * originalName instead.
    */
   final String               name;

   /**
    * Sent URL-encoded as the font parameter, and compared case-sensitively with "Helvetica" when
    * deciding whether the fallback applies.
    */
   final String               originalName;

   final int                     style;

   /**
    * Sent as fontSize, formatted as a float such as 12.0, and used to scale the size-10 fallback
    * metrics by size / 10.
    */
   public final float            size;

   /**
    * Base address of the metrics service; null skips the request and goes straight to the fallback
    * or the error.
    */
   final String               printURL;

   /**
    * -1 marks a value not yet determined; any value up to zero makes the matching getter fetch
    * again.
    */
   private float                 fontHeight        = -1;

   private float                 fontAscent        = -1;

   private float                 fontDescent       = -1;

   /**
    * Indexed by char value, so 65536 entries cover every char; null means not yet loaded, and a
    * zero entry means the character has no known width.
    */
   private float[]            characterWidths   = null;

   DefinedFont(ChartLog chartLog, String name, String originalName,
                 int style, float size, String printURL) throws ScriptException
   {
      this.chartLog = chartLog;
      
      this.name = name;
      this.originalName = originalName;
      this.style = style;
      this.size = size;
      this.printURL = printURL;
   }

   /**
    * Fetches all metrics on first use; getFontAscent and getFontDescent follow the same lazy
    * pattern, each checking only its own field.
    */
   public float getFontHeight() throws ScriptException
   {
      if (fontHeight <= 0)
      {
         determineFontMetrics();
      }
      return fontHeight;
   }

   public float getFontAscent() throws ScriptException
   {
      if (fontAscent <= 0)
      {
         determineFontMetrics();
      }
      return fontAscent;
   }

   public float getFontDescent() throws ScriptException
   {
      if (fontDescent <= 0)
      {
         determineFontMetrics();
      }
      return fontDescent;
   }

   /**
    * Sums the table width of each char in text, loading the table first if needed; for example, at
    * size 10 with the fallback table "Hi" gives 2.5470557 + 0.9807223 = 3.527778.
    */
   public float getTextWidth(String text) throws ScriptException
   {
      if (characterWidths == null)
      {
         determineFontMetrics();
      }
      char[] characters = new char[text.length()];
      text.getChars(0, characters.length, characters, 0);
      float result = 0;
      for (int i = 0; i < characters.length; i++)
      {
         // A char value lies between 0 and 65535, so it always indexes inside the 65536-entry
         // table.
         float charWidth = characterWidths[characters[i]];
         // An unknown character is logged but still adds its zero width, so the sum goes on
         // instead of failing.
         if (charWidth <= 0)
         {
            chartLog.logError("Undefined character: " + characters[i] + " ("
                  + (int) characters[i] + ")");
         }
         result += charWidth;
      }
      return result;
   }

   /**
    * Maps style to the fontStyle request value; 3 yields BOLD_ITALIC, and any value other than 1,
    * 2 or 3 yields PLAIN.
    */
   private String getStyle()
   {
      switch (style)
      {
         case BOLD:
            return "BOLD";
         case ITALIC:
            return "ITALIC";
         case BOLD | ITALIC:
            return "BOLD_ITALIC";
         default:
            return "PLAIN";
      }
   }

   /**
    * Fills all metric fields either from the service reply or from the Helvetica table, or else
    * throws ScriptException. The reply must start with Height=, Ascent= and Descent= lines in that
    * order, followed by one character and its width per line, separated by a tab.
    */
   private void determineFontMetrics() throws ScriptException
   {
      String resultMessage = null;
      if (printURL != null)
      {
         BufferedReader br = null;
         try
         {
            // Builds a request such as printURL?font=Times+New+Roman&fontSize=12.0&fontStyle=BOLD;
            // URLEncoder turns spaces into plus signs.
            URL url = new URL(printURL + "?font=" + URLEncoder.encode(originalName, "UTF-8")
                  + "&fontSize=" + size + "&fontStyle=" + getStyle());
            URLConnection urlConn = url.openConnection();

            InputStream is = urlConn.getInputStream();
            // The reply is decoded as ISO-8859-1, so each byte becomes one char and character
            // lines can only name chars up to 255.
            br = new BufferedReader(new InputStreamReader(is,
                  "ISO-8859-1"));
            String text = br.readLine();
            if (text != null && text.startsWith("Height="))
            {
               // substring(7) drops the seven characters of "Height="; "Ascent=" is also seven
               // long and "Descent=" eight.
               fontHeight = new Float(text.substring(7)).floatValue();
               text = br.readLine();
               if (text != null && text.startsWith("Ascent="))
               {
                  fontAscent = new Float(text.substring(7)).floatValue();
                  text = br.readLine();
                  if (text != null && text.startsWith("Descent="))
                  {
                     fontDescent = new Float(text.substring(8)).floatValue();
                  }
                  else
                  {
                     throw new ScriptException(
                           "Invalid font metrics response");
                  }
               }
               else
               {
                  throw new ScriptException("Invalid font metrics response");
               }
            }
            else
            {
               throw new ScriptException("Invalid font metrics response");
            }
            // Restliche Zeilen: Zeichen und Breite, durch Tabulator getrennt
            characterWidths = new float[65536];
            // Blank lines are skipped; a line without a second token makes nextToken throw
            // NoSuchElementException, which discards the whole table.
            while ((text = br.readLine()) != null)
            {
               if (text.length() > 0)
               {
                  StringTokenizer tok = new StringTokenizer(text, "\t");
                  // Only the first char of the first token is used, so a later line for the same
                  // char overwrites the earlier width.
                  char c = tok.nextToken().charAt(0);
                  float charWidth = new Float(tok.nextToken()).floatValue();
                  characterWidths[c] = charWidth;
               }
            }
         }
         catch (NoSuchElementException e1)
         {
            // Clearing the table makes the check below treat the fetch as failed, even if height,
            // ascent or descent were already set; the Helvetica fallback then overwrites them.
            characterWidths = null;
            resultMessage = "Error parsing font metrics response: "
                  + e1.toString();
         }
         catch (IOException e)
         {
            characterWidths = null;
            resultMessage = e.toString();
         }
         finally
         {
            // Closing is attempted whenever the reader was created; a close failure is ignored so
            // it cannot replace the outcome of the parse.
            if (br != null)
            {
               try
               {
                  br.close();
               }
               catch (IOException e2)
               {
               }
            }
         }
      }
      // Reached with a null table when printURL is null or the fetch failed.
      if (characterWidths == null)
      {
         // Any font other than plain Helvetica cannot fall back and reports the caught error
         // message, or a generic one when no request was made.
         if (originalName.compareTo("Helvetica") != 0 || !(style == PLAIN))
         {
            if (resultMessage != null)
            {
               throw new ScriptException(resultMessage);
            }
            else
            {
               throw new ScriptException("Cannot determine font metrics");
            }
         }
         else
         {
            if (size == 10)
            {
               fontAscent = HELV_PLAIN_10_ASCENT;
               fontDescent = HELV_PLAIN_10_DESCENT;
               fontHeight = HELV_PLAIN_10_HEIGHT;
               // At size 10 the static table itself is shared by every such instance, so entries
               // must never be written through characterWidths.
               characterWidths = HELV_PLAIN_10_CHAR_WIDTHS;
            }
            else
            {
               // Scales linearly: at size 12, ascent becomes 7.18 * 12 / 10 = 8.616 and the width
               // of 'a' about 2.3537, each instance getting its own array.
               fontAscent = HELV_PLAIN_10_ASCENT * size / 10;
               fontDescent = HELV_PLAIN_10_DESCENT * size / 10;
               fontHeight = HELV_PLAIN_10_HEIGHT * size / 10;
               characterWidths = new float[HELV_PLAIN_10_CHAR_WIDTHS.length];
               for (int i = 0; i < characterWidths.length; i++)
               {
                  characterWidths[i] = HELV_PLAIN_10_CHAR_WIDTHS[i] * size
                        / 10;
               }
            }
         }
      }
   }

   /**
    * Reference metrics for plain Helvetica at size 10, which the fallback scales to other sizes.
    */
   private static final float   HELV_PLAIN_10_HEIGHT          = 3.5277777f;

   private static final float   HELV_PLAIN_10_ASCENT          = 7.18f;

   private static final float   HELV_PLAIN_10_DESCENT         = 2.07f;

   /**
    * Every char not assigned below stays 0, so getTextWidth logs it as undefined and counts no
    * width for it.
    */
   private static final float[] HELV_PLAIN_10_CHAR_WIDTHS     = new float[65536];
   static
   {
      HELV_PLAIN_10_CHAR_WIDTHS['a'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['b'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['c'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['d'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['e'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['f'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['g'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['h'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['i'] = 0.9807223f;
      HELV_PLAIN_10_CHAR_WIDTHS['j'] = 0.9807223f;
      HELV_PLAIN_10_CHAR_WIDTHS['k'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['l'] = 0.9807223f;
      HELV_PLAIN_10_CHAR_WIDTHS['m'] = 3.1361945f;
      HELV_PLAIN_10_CHAR_WIDTHS['n'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['o'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['p'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['q'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['r'] = 1.3723056f;
      HELV_PLAIN_10_CHAR_WIDTHS['s'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['t'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['u'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['v'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['w'] = 2.7446113f;
      HELV_PLAIN_10_CHAR_WIDTHS['x'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['y'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['z'] = 1.7638888f;
      HELV_PLAIN_10_CHAR_WIDTHS['ä'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['ö'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['ü'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['ß'] = 2.1554723f;

      HELV_PLAIN_10_CHAR_WIDTHS['A'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['B'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['C'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['D'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['E'] = 2.353028f;
      HELV_PLAIN_10_CHAR_WIDTHS['F'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['G'] = 2.7446113f;
      HELV_PLAIN_10_CHAR_WIDTHS['H'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['I'] = 0.9807223f;
      HELV_PLAIN_10_CHAR_WIDTHS['J'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['K'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['L'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['M'] = 2.9386392f;
      HELV_PLAIN_10_CHAR_WIDTHS['N'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['O'] = 2.7446113f;
      HELV_PLAIN_10_CHAR_WIDTHS['P'] = 2.353028f;
      HELV_PLAIN_10_CHAR_WIDTHS['Q'] = 2.7446113f;
      HELV_PLAIN_10_CHAR_WIDTHS['R'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['S'] = 2.353028f;
      HELV_PLAIN_10_CHAR_WIDTHS['T'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['U'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['V'] = 2.353028f;
      HELV_PLAIN_10_CHAR_WIDTHS['W'] = 3.3302224f;
      HELV_PLAIN_10_CHAR_WIDTHS['X'] = 2.353028f;
      HELV_PLAIN_10_CHAR_WIDTHS['Y'] = 2.353028f;
      HELV_PLAIN_10_CHAR_WIDTHS['Z'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['Ä'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['Ö'] = 2.7446113f;
      HELV_PLAIN_10_CHAR_WIDTHS['Ü'] = 2.5470557f;
      
      HELV_PLAIN_10_CHAR_WIDTHS['1'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['2'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['3'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['4'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['5'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['6'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['7'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['8'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['9'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['0'] = 1.9614446f;
           
      HELV_PLAIN_10_CHAR_WIDTHS['.'] = 0.9807223f;
      HELV_PLAIN_10_CHAR_WIDTHS[','] = 0.9807223f;
      HELV_PLAIN_10_CHAR_WIDTHS[':'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS[';'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['+'] = 2.0602224f;
      HELV_PLAIN_10_CHAR_WIDTHS['*'] = 1.3723056f;
      HELV_PLAIN_10_CHAR_WIDTHS['~'] = 2.0602224f;
      HELV_PLAIN_10_CHAR_WIDTHS['#'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['\''] = 0.8396112f;
      HELV_PLAIN_10_CHAR_WIDTHS['-'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['_'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['<'] = 2.0602224f;
      HELV_PLAIN_10_CHAR_WIDTHS['>'] = 2.0602224f;
      HELV_PLAIN_10_CHAR_WIDTHS['!'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['?'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS['/'] = 0.9807223f;
      HELV_PLAIN_10_CHAR_WIDTHS['\\'] = 0.9807223f;
      HELV_PLAIN_10_CHAR_WIDTHS['"'] = 1.6721667f;
      HELV_PLAIN_10_CHAR_WIDTHS['§'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['$'] = 1.9614446f;
      HELV_PLAIN_10_CHAR_WIDTHS['%'] = 3.1361945f;
      HELV_PLAIN_10_CHAR_WIDTHS['&'] = 2.5470557f;
      HELV_PLAIN_10_CHAR_WIDTHS['('] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS[')'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['['] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS[']'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['{'] = 1.3723056f;
      HELV_PLAIN_10_CHAR_WIDTHS['}'] = 1.3723056f;
      HELV_PLAIN_10_CHAR_WIDTHS['='] = 2.0602224f;
      HELV_PLAIN_10_CHAR_WIDTHS['`'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['´'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['²'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['³'] = 1.1747499f;
      HELV_PLAIN_10_CHAR_WIDTHS['^'] = 2.0602224f;
      HELV_PLAIN_10_CHAR_WIDTHS['°'] = 1.4111111f; 
      HELV_PLAIN_10_CHAR_WIDTHS['@'] = 3.4395833f; 
      HELV_PLAIN_10_CHAR_WIDTHS['?'] = 1.9614446f;   
      HELV_PLAIN_10_CHAR_WIDTHS['|'] = 0.9877777f;
      HELV_PLAIN_10_CHAR_WIDTHS['µ'] = 2.1554723f;
      HELV_PLAIN_10_CHAR_WIDTHS[' '] = 0.9807223f;
   }
}
