package de.lornerio.util;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Hilfsmethoden: <code>NULL</code>-sichere Methoden auf Strings.
 */
public class StringTools {

  /**
   * A shared zero-length array; it has no elements, so sharing it between callers is harmless.
   */
  public static final String[] EMPTY_STRING_ARRAY = {};

  private static final char AE_GROSS = '\u00c4';
  private static final char OE_GROSS = '\u00d6';
  private static final char UE_GROSS = '\u00dc';

  private static final char AE_KLEIN = '\u00e4';
  private static final char OE_KLEIN = '\u00f6';
  private static final char UE_KLEIN = '\u00fc';

  private static final char SZ = '\u00df';

  /**
   * These characters go inside the character classes below, so the German umlauts and ß count as
   * allowed characters.
   */
  private static final String UMLAUTS = new String(new char[] { AE_GROSS, OE_GROSS
      , UE_GROSS, AE_KLEIN, OE_KLEIN, UE_KLEIN, SZ });

  /**
   * Negated class: every character not listed is replaced. Unlike the path pattern, '/' and '\'
   * are not allowed here.
   */
  private final static String FILENAME_VALIDATOR_PATTERN =
      "[^a-zA-Z0-9" + UMLAUTS + "$\\(\\)\\]\\[\\-{}@~#.,; ]";

  /**
   * Same as the file name pattern, but both separators are also allowed. ':' is not allowed, which
   * is why validatePathname splits off a drive prefix first.
   */
  private final static String PATHNAME_VALIDATOR_PATTERN =
      "[^a-zA-Z0-9" + UMLAUTS + "$\\(\\)\\]\\[\\-{}@~#.,;\\\\/ ]";

  private final static char EXTENSION_SEPARATOR = '.';

  /** Der Unix Separator */
  public static final char UNIX_SEPARATOR = '/';
  /** Der Windows Separator */
  public static final char WINDOWS_SEPARATOR = '\\';

  /** Standard-Trennzeichen für join(String...) */
  public static final String DELIMETER = "#";

  /** Endung für temporäre Dateien */
  public static final String TMP_EXTENSION = ".tmp";

  /**
   * Vergleich zweier Strings. "null"-safe. <code>null</code>- und leere Strings sind kleiner als alle anderen.
   * 
   * @param s1 zum Vergleich stehender erster String
   * @param s2 zum Vergleich stehender zweiter String
   */
  public static int compare(String s1, String s2) {
    // null and "" compare as equal and sort before every non-empty string.
    if (s1 == null || s1.isEmpty()) {
      if (s2 == null || s2.isEmpty()) {
        return 0;
      }
      return -1;
    }
    if (s2 == null || s2.isEmpty()) {
      return 1;
    }
    return s1.compareTo(s2);
  }

  /**
   * Gleichheitsvergleich zweier Strings. "null"-safe.
   * 
   * @param s1 zum Vergleich stehender erster String (Referenzobjekt)
   * @param s2 zum Vergleich stehender zweiter String (auf den .equals() angewand wird)
   */
  public static boolean eq(String s1, String s2) {
    // null and "" count as equal.
    if (s1 == null || s1.isEmpty()) {
      if (s2 == null || s2.isEmpty()) {
        return true;
      }
      return false;
    }
    if (s2 == null || s2.isEmpty()) {
      return false;
    }
    return s1.equals(s2);
  }

  /**
   * Ob der String in der Liste enthalten ist. "null"-safe.
   * 
   * @param test Zu prüfender String
   * @param lov List of values - Liste zulässiger Werte, gerne als Vararg
   */
  public static boolean in(String test, String... lov) {
    // An empty or null test matches any null or empty entry. Non-empty entries are compared with
    // equals. lov itself must not be null.
    if (test == null || test.isEmpty()) {
      for (String l : lov) {
        if (l == null || l.isEmpty()) {
          return true;
        }
      }
    } else {
      for (String l : lov) {
        if (l != null && l.length() > 0) {
          if (test.equals(l)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Validation und korrektur von Pfadnamen.
   * 
   * @return gültiger Pfadname
   */
  public static String validatePathname(String filename) {
    // filename must not be null. A prefix like "C:\" or "c:/" is split off first, because ':'
    // would otherwise become '_'. For example, "C:\a:b" becomes "C:\a_b".
    String drivePart = null;
    if (filename.length() > 2) {
      if (filename.charAt(1) == ':') {
        char c = filename.charAt(0);
        final char sep = filename.charAt(2);
        if (((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) && (sep == UNIX_SEPARATOR || sep == WINDOWS_SEPARATOR)) {
          // windows pfad mit Laufwerk
          drivePart = filename.substring(0, 3);
          filename = filename.substring(3);
        }
      }
    }
    filename = filename.replaceAll(PATHNAME_VALIDATOR_PATTERN, "_");
    if (drivePart != null) {
      filename = drivePart + filename;
    }
    return filename;
  }

  /**
   * Validation und korrektur von Dateinamen.
   * 
   * @return gültiger Dateiname
   */
  public static String validateFilename(String filename) {
    // Each disallowed character becomes "_", so the length stays the same. For example, "a/b?.txt"
    // becomes "a_b_.txt".
    return filename.replaceAll(FILENAME_VALIDATOR_PATTERN, "_");
  }

  /**
   * Dekodieren von Strings.
   * 
   * @param s zu dekodierender String
   */
  public static String decodeString(String s) {
    // Only one surrounding pair of quotes is removed. A lone "\"" has length 1 and is kept as it
    // is.
    if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
      s = s.substring(1, s.length() - 1);
    }
    StringBuilder sb = new StringBuilder();
    boolean isEscaped = false;
    for (char c : s.toCharArray()) {
      if (isEscaped) {
        // "\n", "\r" and "\t" become control characters. Any other escaped character is kept
        // literally, so "\\" gives "\" and "\"" gives a quote.
        switch (c) {
          case 'n':
            sb.append('\n');
            break;
          case 'r':
            sb.append('\r');
            break;
          case 't':
            sb.append('\t');
            break;
          default:
            sb.append(c);
            break;
        }
        isEscaped = false;
      } else if (c == '\\') {
        isEscaped = true;
      } else {
        sb.append(c);
      }
    }

    // A trailing lone backslash is dropped, because isEscaped is still set when the loop ends.
    return sb.toString();
  }

  /**
   * NULL-sicheres nvl().
   * 
   * @param s1 zu vergleichender erster String
   * @param s2 ersatzweise als ergebnis genommener zweiter String
   */
  public static String nvl(String s1, String s2) {
    // An empty s1 also counts as missing, so nvl("", "x") returns "x".
    return (s1 == null || s1.isEmpty()) ? s2 : s1;
  }

  /**
   * Null wird durch leeren String ersetzt.
   * 
   * @param s zu betrachtender String
   */
  public static String notNull(String s) {
    return s == null ? "" : s;
  }

  /**
   * isNull() .
   * 
   * @param s zu betrachtender String
   */
  public static boolean isNull(String s) {
    return s == null || s.isEmpty();
  }

  /**
   * contains() .
   */
  public static boolean contains(String value, String searchValue) {
    if (value != null) {
      // searchValue must not be null when value is non-null.
      if (value.contains(searchValue)) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  /**
   * contains().
   */
  public static boolean containsIgnoreCase(String value, String searchValue) {
    if (value != null && searchValue != null) {
      // Lowercasing uses the default locale.
      value = value.toLowerCase();
      searchValue = searchValue.toLowerCase();
      return value.contains(searchValue);
    }
    return false;
  }

  /**
   * endsWith().
   */
  public static boolean endsWith(String value, String searchValue) {
    if (value != null) {
      // searchValue must not be null when value is non-null.
      if (value.endsWith(searchValue)) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  /**
   * endsWith().
   */
  public static boolean endsWithIgnoreCase(String value, String searchValue) {
    if (value != null && searchValue != null) {
      value = value.toLowerCase();
      searchValue = searchValue.toLowerCase();
      return value.endsWith(searchValue);
    }
    return false;
  }

  /**
   * startsWith().
   */
  public static boolean startsWith(String value, String searchValue) {
    if (value != null) {
      // searchValue must not be null when value is non-null.
      if (value.startsWith(searchValue)) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  /**
   * startsWith().
   */
  public static boolean startsWithIgnoreCase(String value, String searchValue) {
    if (value != null && searchValue != null) {
      value = value.toLowerCase();
      searchValue = searchValue.toLowerCase();
      return value.startsWith(searchValue);
    }
    return false;
  }

  /**
   * isNotNull().
   * 
   * @param s zu betrachtender String
   */
  public static boolean isNotNull(String s) {
    return s != null && !s.isEmpty();
  }

  /**
   * replaceAllNoDigit().
   * 
   * @param s zu untersuchender String
   * @param replacement Ersetzungsstring
   */
  public static String replaceAllNoDigit(String s, String replacement) {
    return _replaceAll(s, replacement, "\\D");
  }

  /**
   * replaceAllDigit().
   * 
   * @param s zu untersuchender String
   * @param replacement Ersetzungsstring
   */
  public static String replaceAllDigit(String s, String replacement) {
    return _replaceAll(s, replacement, "\\d");
  }

  /**
   * replaceAllNoWordcharacter().
   * 
   * @param s zu untersuchender String
   * @param replacement Ersetzungsstring
   */
  public static String replaceAllNoWordcharacter(String s, String replacement) {
    return _replaceAll(s, replacement, "\\W");
  }

  /**
   * _replaceAll().
   * 
   * @param s zu untersuchender String
   * @param replacement Ersetzungsstring
   * @param regex Suchmuster
   */
  private static String _replaceAll(String s, String replacement, String regex) {
    if (s == null) {
      return null;
    }
    if (replacement == null) {
      replacement = "";
    }

    // The replacement is itself interpreted by replaceAll, so "$" and "\" in it have special
    // meaning.
    return s.replaceAll(regex, replacement);
  }

  /**
   * Entsprechend der Parameter wird der String verkürzt.
   * 
   * @param s zu begrenzender String
   * @param maxLength maximale Länge des Strings
   */
  public static String limit(String s, int maxLength) {
    if (s != null) {
      // For a non-null s, maxLength must not be negative, or substring throws.
      if (s.length() > maxLength) {
        return s.substring(0, maxLength);
      }
    }
    return s;
  }

  /**
   * trim().
   * 
   * @param s zu untersuchender String
   */
  public static String trim(String s) {
    return (s != null) ? s.trim() : s;
  }

  /**
   * fill().
   * 
   * @param fillChar Fill character
   * @param count Länge des Rückgabestrings
   */
  public static String fill(char fillChar, int count) {
    // A negative count throws NegativeArraySizeException.
    char[] chars = new char[count];
    Arrays.fill(chars, fillChar);
    return new String(chars);
  }

  /**
   * lpad() *
   * 
   * @param string String
   * @param minLength Min. Länge
   * @param padChar Fill character links
   */
  public static String lpad(String string, int minLength, char padChar) {
    // Strings already at or above minLength are returned unchanged and never shortened. For
    // example, lpad("7", 3, '0') gives "007".
    if (string != null && string.length() < minLength) {
      StringBuilder sb = new StringBuilder(minLength);
      for (int i = string.length(); i < minLength; ++i) {
        sb.append(padChar);
      }
      sb.append(string);
      string = sb.toString();
    }
    return string;
  }

  /**
   * rpad() *
   * 
   * @param string String
   * @param minLength Min. Länge
   * @param padChar Fill character rechts
   */
  public static String rpad(String string, int minLength, char padChar) {
    if (string != null && string.length() < minLength) {
      StringBuilder sb = new StringBuilder(minLength);
      sb.append(string);
      for (int i = string.length(); i < minLength; ++i) {
        sb.append(padChar);
      }
      string = sb.toString();
    }
    return string;
  }

  /**
   * toInt(String s) - null oder leer ergibt null, ungültige Zahlen führen zur NumberFormatException.
   * 
   * @param value String beschreibung einer Zahl
   */
  public static Integer toInt(String value) {
    if (value != null && value.length() != 0) {
      // Integer.valueOf accepts a leading sign but no whitespace or decimal point.
      return Integer.valueOf(value);
    } else {
      return null;
    }
  }

  /**
   * Überprüfung auf Nummer (excl exp.). Bsp.: "3", "+3", "-2.5", "-.2", ".33333333", "8,53", "-,88888889". Leere oder null-
   * Strings sind *falsch*
   * 
   * @param value Kandidat als Zahl
   */
  public static boolean isNumeric(String value) {
    if (value == null) {
      return false;
    }
    // Comma and dot are both read as the decimal mark. At least one digit must follow it, so "1."
    // and "" are false, while ".5" and "1,5" are true.
    final String z = value.replace(',', '.');
    return z.matches("[-+]?\\d*\\.?\\d+");
  }

  /**
   * getExtension() nimmt alles hinter dem letzten '.', wenn dieses nicht durch einen Dateisystemtrenner abgetrennt ist.
   * 
   * @param filename Dateiname
   */
  public static String getExtension(String filename) {
    if (filename == null) {
      return null;
    }
    int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
    int lastSeparator = indexOfLastSeparator(filename);
    // A dot before the last separator does not count. For example, "dir.d/file" gives "",
    // "a.tar.gz" gives "gz" and "file." gives "".
    return extensionPos < 0 || lastSeparator > extensionPos ? "" : filename.substring(extensionPos + 1);
  }

  /**
   * indexOfLastSeparator().
   * 
   * @param filename Dateiname
   */
  public static int indexOfLastSeparator(String filename) {
    if (filename == null) {
      return -1;
    }
    int lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR);
    int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
    return Math.max(lastUnixPos, lastWindowsPos);
  }

  /**
   * join() fügt alle Parameter (oder das Array) zusammen, mit dem Separator dazwischen. <br>
   * Leere und NULL Values werden ausgelassen; ein leeres oder NULL-Array ergibt null. <br>
   * join(",", "a","b","c") ergibt "a,b,c" / join(" - ", "poor", "", null) ergibt "poor".
   * 
   * @param delimiter Trennzeichen zwischen den Werten
   * @param values Werte
   */
  public static String join(CharSequence delimiter, String... values) {
    if (values == null || values.length == 0) {
      return null;
    }
    // An array that is not empty but holds only null or "" entries gives "", not null.
    return Stream.of(values).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(delimiter));
  }

  /**
   * Join mit {@link #DELIMETER} als Trennzeichen. "null"-safe.
   * 
   * @param values Werte, einzeln oder als Array
   */
  public static String join(String... values) {
    return join(DELIMETER, values);
  }


}
