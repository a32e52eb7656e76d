package de.lornerio.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a common {@link java.util.StringTokenizer} but with the basic
 * difference that it supports multiple separators and works with a fixed string
 * given at construction time
 */
public class FixedStringTokenizer implements IStringTokenizer {
    /** Logger for class usage */
    private static final Logger LOGGER = LoggerFactory.getLogger(FixedStringTokenizer.class);
    /** Current position */
    private int position = 0;
    /** Position of next separator */
    private int nextSeparator = -1;
    /** Array of separator characters */
    private final char[] separators;
    /** Character of the escape */
    private final char escapeChar, quoteChar;
    private final boolean useQuotes;
    /** Copy of data */
    private final char[] data;
    /** Buffer for every partly resolved token */
    private final char[] tokenBuffer;
    /** Start position of quotes */
    private int[] quoteStarts = new int[0];
    /** Lengths of quotes */
    private int[] quoteLengths = new int[0];
    /** Indicates, whether empty element "" has to be appended at the end, when last character are separators */
    private boolean appendLastEmptyElement = false;
    /** Input string */
    private final String stringData;
    /** Map with values, to be replaced with the entered values */
    private Map<String, String> replaceValues = null;
    /**
     * Constructor
     * 
     * @param pStr
     *            input string
     * @param pSeparator
     *            single character separator
     */
    public FixedStringTokenizer(String pStr, char pSeparator) {
        // Escape char 0 means no escaping, unless the input contains NUL characters.
        this(pStr, new String(new char[] { pSeparator}), (char) 0);
    }
    /**
     * Constructor (no escapes)
     * 
     * @param pStr
     *            input string
     * @param pSeparators
     *            all separator characters in one string
     */
    public FixedStringTokenizer(String pStr, String pSeparators) {
        this(pStr, pSeparators, (char) 0);
    }
    /**
     * Constructor (no quotes)
     * 
     * @param pStr
     *            input string
     * @param pSeparators
     *            all separator characters in one string
     * @param pEscapeChar
     *            escape character
     */
    public FixedStringTokenizer(String pStr, String pSeparators, char pEscapeChar) {
        this(pStr, pSeparators, pEscapeChar, false);
    }
    /**
     * Constructor
     * 
     * @param pStr
     *            input string
     * @param pSeparators
     *            all separator characters in one string
     * @param pEscapeChar
     *            escape character (can be ignored, if char is already codepoint
     *            for a separator character)
     * @param pUseQuotes
     *            indicates, if quotes may be used
     */
    public FixedStringTokenizer(String pStr, String pSeparators, char pEscapeChar, boolean pUseQuotes) {
        stringData = pStr;
        data = pStr != null ? pStr.toCharArray() : new char[0];
        // Unescaping only shortens text, so no token exceeds the input length.
        tokenBuffer = new char[data.length];
        separators = new char[pSeparators.length()];
        escapeChar = pEscapeChar;
        quoteChar = '"';
        useQuotes = pUseQuotes;
        pSeparators.getChars(0, separators.length, separators, 0);
        // The input is fixed, so quote positions are computed once.
        if (useQuotes) findQuotes();
    }
    /**
     * @see java.util.Enumeration#hasMoreElements()
     */
    @Override
    public boolean hasMoreElements() {
        return hasMoreTokens();
    }
    /**
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext() {
        return hasMoreTokens();
    }
    /**
     * @see java.util.StringTokenizer#hasMoreTokens()
     */
    @Override
    public boolean hasMoreTokens() {
        // With the flag set, position == data.length still yields a token. For example, "a," gives
        // "a" and then "".
        return appendLastEmptyElement ? position <= data.length : position < data.length;
    }
    /**
     * @see java.util.StringTokenizer#nextToken()
     */
    @Override
    public String nextToken() {
        if (position>data.length) {
            throw new NoMoreTokensException("no tokens left");
        }
        // The trailing empty token bypasses the replacement map.
        if (position==data.length) {
            position++;
            return "";
        }
        final String value = _nextToken();
        if (replaceValues != null) {
            final String replacedValue = replaceValues.get(value);
            if (replacedValue != null) {
                return replacedValue;
            }
        }
        return value;
    }
    /**
     * @see java.util.Enumeration#nextElement()
     */
    @Override
    public String nextElement() {
        return nextToken();
    }
    /**
     * @see java.util.Iterator#next()
     */
    @Override
    public String next() {
        return nextToken();
    }
    /**
     * @return just the remaining text
     */
    public String remainingText() {
        if (position < data.length) {
            return new String(data, position, data.length - position);
        } else {
            return "";
        }
    }
    /**
     * @return current position of last read char
     */
    public int getCurrentPosition() {
        return position;
    }
    /**
     * Implements next token after every things is prepared (i.e. next separator
     * is located). This supports quotes, so tokens in quotes are not separated,
     * as otherwise wanted
     * 
     * @return next token
     */
    private String _nextToken() {
        final int startPosition = position; 
        findNextSeparator();
        final int endPosition = nextSeparator;
        // With no separator left, position becomes data.length + 1, so no trailing "" follows even
        // with the flag.
        position = nextSeparator + 1;
        int tokenLength = 0;
        for (int iData = startPosition; iData < endPosition; iData++) {
            // An escape before an escape, quote or separator is dropped; before any other char it
            // is kept. A lone escape at the token end is kept. With '\\' and ',', "a\\,b" gives
            // "a,b", but "a\\xb" stays unchanged.
            if (data[iData] == escapeChar) {
                iData++;
                if (iData < endPosition) {
                    boolean quotesSpecialChar = false;
                    final char c = data[iData];
                    if (c == escapeChar) {
                        quotesSpecialChar = true;
                    } else if (c == quoteChar) {
                        quotesSpecialChar = true;
                    } else {
                        for (int iSep = 0; !quotesSpecialChar && iSep < separators.length; iSep++) {
                            if (c == separators[iSep]) {
                                quotesSpecialChar = true;
                            }
                        }
                    }
                    if (!quotesSpecialChar) {
                        tokenBuffer[tokenLength++] = escapeChar;
                    }
                    tokenBuffer[tokenLength++] = c;
                } else {
                    // Add just one escape
                    tokenBuffer[tokenLength++] = escapeChar;
                }
            } else {
                // With quotes on, unescaped quote characters are left out of the token; the quoted
                // text stays.
                if (!useQuotes || data[iData] != quoteChar || (iData != startPosition && data[iData - 1] == escapeChar)) {
                    tokenBuffer[tokenLength++] = data[iData];
                }
            }
        }
        return new String(tokenBuffer, 0, tokenLength);
    }
    /**
     * Find quotes and create internal data structures
     */
    private void findQuotes() {
        // Collects unescaped quote positions, doubling the array once 1024 are exceeded.
        int[] positions = new int[1024];
        int numQuotes = 0;
        for (int iData = 0; iData < data.length; iData++) {
            if (data[iData] == quoteChar) {
                // Escaped quotes are ignored
                if (iData <= 0 || data[iData - 1] != escapeChar) {
                    if (numQuotes >= positions.length) {
                        final int[] tmp = positions;
                        positions = new int[positions.length * 2];
                        System.arraycopy(tmp, 0, positions, 0, tmp.length);
                    }
                    positions[numQuotes++] = iData;
                }
            }
        }
        // Pairs consecutive quotes; quotes at 2 and 6 give start 2, length 4. With an odd count,
        // the last quote runs to the end of the data and is logged with a 1-based position.
        quoteStarts = new int[(numQuotes + 1) / 2];
        quoteLengths = new int[quoteStarts.length];
        for (int iQuote = 0; iQuote < quoteStarts.length; iQuote++) {
            quoteStarts[iQuote] = positions[iQuote * 2];
            if (numQuotes >= ((iQuote + 1) * 2)) {
                quoteLengths[iQuote] = positions[(iQuote * 2) + 1] - quoteStarts[iQuote];
            } else {
                quoteLengths[iQuote] = data.length - quoteStarts[iQuote];
                LOGGER.error("Unclosed quote at position " + (quoteStarts[iQuote] + 1) + " in line: " + stringData); 
            }
        }
    }
    /**
     * Find next separator and create internal field "nextSeparator". This method returns
     * data.length, if no next separator exists
     */
    private void findNextSeparator() {
        nextSeparator = data.length;
        int nextQuote = position;
        // Find next valid quote position
        if (useQuotes) {
            // Finds the first quote pair that does not end before the current position.
            for (nextQuote = 0; nextQuote < quoteStarts.length; nextQuote++) {
                if (quoteStarts[nextQuote] > position || quoteStarts[nextQuote] + quoteLengths[nextQuote] >= position) {
                    break;
                }
            }
        }
        // Each separator is searched in turn, but the range shrinks to the earliest hit so far, so
        // the result is the nearest separator of any kind. Quoted regions are jumped over.
        for (int iSep = 0; iSep < separators.length; iSep++) {
            int quoteIdx = nextQuote;
            for (int iData = position; iData < nextSeparator; iData++) {
                if (useQuotes && quoteStarts.length > quoteIdx && quoteStarts[quoteIdx] <= iData) {
                    final int quoteLength = quoteLengths[quoteIdx++];
                    if (quoteLength < 0) {
                        nextSeparator = data.length;
                        return;
                    }
                    iData += quoteLength;
                } else if (separators[iSep] == data[iData]) {
                    // Check if current character is escaped (i.e. preceded by an odd number of escape characters)
                    int numEscapes = 0;
                    while (iData - numEscapes > 0 && data[iData - numEscapes - 1] == escapeChar) {
                        numEscapes++;
                    }
                    if (numEscapes % 2 == 1) {
                        continue;
                    }
                    nextSeparator = iData;
                    break;
                }
            }
        }
    }
    /**
     * Encode a token, which includes, that a later tokenizer application gets
     *    exactly the same token again, i.e. no separators are detected, when a separator
     *    is not escaped
     * @param token token to be encoded
     * @param escapeChar escape character
     * @param separators array of characters, which are evenly to be understood as separators, not just the one used yourselves
     * @return encoded string
     */
    public static String encodeToken(final String token, final char escapeChar, final char[] separators) {
        if (token == null) {
            return null;
        }
        int length = token.length();
        // Worst case: every character gets one escape, which doubles the length.
        final char[] data = new char[length * 2]; // Assumes that every character is to be escaped one time...
        token.getChars(0, length, data, 0);
        // The escape char is handled first (i = -1), so escapes added for separators are not
        // escaped again. With '\\' and ',', "a,b" becomes "a\\,b".
        for (int i = -1; i < separators.length; i++) {
            final char currentChar = i < 0 ? escapeChar : separators[i];
            // Search escape
            for (int iData = 0; iData < length; iData++) {
                if (data[iData] == currentChar) {
                    // Shifts the rest right by one, inserts the escape and steps over the escaped
                    // char.
                    System.arraycopy(data, iData, data, iData + 1, length - iData);
                    data[iData++] = escapeChar;
                    length++;
                }
            }
        }
        // Is the encoded token really another string?
        if (token.length() == length) {
            return token;
        }
        return new String(data, 0, length);
    }
    /**
     * @see IStringTokenizer#getTokenCollection()
     */
    @Override
    public Collection<String> getTokenCollection() {
        final Collection<String> ret = new ArrayList<String>();
        // Consumes the remaining tokens; a second call returns an empty collection.
        while (hasMoreTokens()) {
            ret.add(nextToken());
        }
        return ret;
    }
    /**
     * Return all tokens in an string array
     * 
     * @return all tokens in an string array
     */
    public String[] toStringArray() {
        final Collection<String> c = getTokenCollection();
        return c.toArray(new String[c.size()]);
    }
    /**
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("cannot remove tokens");
    }
    /**
     * Allows to enable or disable, that empty token elements are appended at
     * the end, when the last characters are separators
     * 
     * @param appendLastEmptyElement
     *            true appends the last empty element
     */
    public void setAppendLastEmptyElement(boolean appendLastEmptyElement) {
        this.appendLastEmptyElement = appendLastEmptyElement;
    }
    /**
     * Registers a token value, which is returned replaced by another value
     * 
     * @param replaceValue
     *            token value to be replaced
     * @param replaceWith
     *            value returned instead
     */
    public void setReplaceValue(String replaceValue, String replaceWith) {
        if (replaceValues == null) {
            replaceValues = new HashMap<String, String>();
        }
        replaceValues.put(replaceValue, replaceWith);
    }
}
