/*
 * String constant in an expression, written in double quotes with backslash escapes. The
 * constructor strips the quotes and decodes the escapes once. getDef re-quotes the stored value
 * through encodeUnquotedString, and every evalString overload returns the decoded value regardless
 * of input. decodeUnquotedString is public and static, so it can be used without an instance.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The string literal.
 */
public class StringLiteral implements StringExpression {
    
    /**
     * The value.
     */
    public final String value;
    
    /**
     * Constructor.
     * @param def The definition of the string literal.
     * @throws ParseException On parse error.
     */
    public StringLiteral(String def) throws ParseException {
        // Only the outer characters are checked. An inner quote preceded by a backslash is
        // decoded, and an inner quote without one is kept as it is.
        if (def == null || !def.startsWith("\"") || !def.endsWith("\"")) {
            throw new ParseException("invalid string literal: " + def);
        }

        // For the definition "a\tb" with its quotes, the inner text a\tb decodes to a, a tab
        // character and b.
        this.value = decodeUnquotedString(def.substring(1, def.length()-1));
    }

    @Override
    public String getName() {
        return "String-Literal";
    }

    @Override
    public String getDef() {
        return "\"" + encodeUnquotedString(value) + "\"";
    }

    /**
     * Adds backslash escapes so that decodeUnquotedString returns the given text.
     */
    private static String encodeUnquotedString(String s) {
        // The initial capacity is only the input length; escapes grow the output, since a tab
        // becomes two characters.
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case 8: sb.append("\\b"); break;
                case 9: sb.append("\\t"); break;
                case 10: sb.append("\\n"); break;
                case 12: sb.append("\\f"); break;
                case 13: sb.append("\\r"); break;
                // Single quotes are not escaped here; the decoder copies a bare one unchanged, so
                // decoding the encoded text still returns the original.
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }
    
    @Override
    public void initialize(IDataField.DATATYPE dataType, IDataFieldContainer context) throws EdifactException {
    }

    public static String decodeUnquotedString(String s) throws ParseException {
        char chars[] = new char[s.length()];
        s.getChars(0, chars.length, chars, 0);
        // Each escape pair yields at most one character, so the output never exceeds the input
        // length. destIdx marks where the real content ends.
        char[] destChars = new char[chars.length];
        int destIdx = 0;
        for (int pos = 0; pos<chars.length; pos++)
        {
            if (chars[pos] == '\\')
            {
                // Skip the backslash and read the escaped character. A backslash as the last
                // character has nothing to escape, so it fails.
                pos++;
                if (pos >= chars.length)
                {
                    throw new ParseException("Unterminated string: " + s);
                }
                switch (chars[pos])
                {
                    case 'b':
                        destChars[destIdx++] = 8;
                        break;
                    case 't':
                        destChars[destIdx++] = 9;
                        break;
                    case 'n':
                        destChars[destIdx++] = 10;
                        break;
                    case 'f':
                        destChars[destIdx++] = 12;
                        break;
                    case 'r':
                        destChars[destIdx++] = 13;
                        break;
                    case '"':
                        destChars[destIdx++] = '"';
                        break;
                    case '\'':
                        destChars[destIdx++] = 0x27;
                        break;
                    case '\\':
                        destChars[destIdx++] = 0x5c;
                        break;
                    // An unknown escape letter produces no output at all: a\qb decodes to ab,
                    // dropping both the backslash and the q.
                    default:
                        break;
                }
            }
            else
            {
                // Ordinary characters, including raw tabs or newlines, are copied unchanged.
                destChars[destIdx++] = chars[pos];
            }
        }
        return new String(destChars, 0, destIdx);
    }
    
    @Override
    public String evalString(BigDecimal numberValue) throws EdifactException {
        return value;
    }

    @Override
    public String evalString(boolean boolValue) throws EdifactException {
        return value;
    }

    @Override
    public String evalString(Date dateValue) throws EdifactException {
        return value;
    }

    @Override
    public String evalString(Date dateValue, Date dateValue2) throws EdifactException {
        return value;
    }

    @Override
    public String evalString(int intValue) throws EdifactException {
        return value;
    }

    @Override
    public String evalString(String stringValue) throws EdifactException {
        // The field value is ignored, so the literal is the same for any input.
        return value;
    }

    @Override
    public IDataField.DATATYPE getOutputType() {
        return IDataField.DATATYPE.STRING;
    }
}
