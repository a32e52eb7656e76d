package de.lornerio.util.localization;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Formatting helpers for localized messages
 */
final class Tools
{
    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(Tools.class);

    /** Wilcard for String placeholders from MessageFormat parameter */
    private static final String WILDCARD_S = "%s";

    /** Wilcard for numbered placeholders */
    private static final String WILDCARD_P = "%%P";

    /** special formatter instance */
    private final static List<IMessageFormatter> FORMATTER_INSTANCE = new ArrayList<>();

    /**
     * Constructor (just to prevent access from other classes)
     */
    private Tools()
    {
        super();
    }

    /**
     * Get Formatter.
     * @return the first registered formatter or null if none is registered
     */
    private static IMessageFormatter getFormatter()
    {
        // Only the first registered formatter is used. Later ones take effect only after the
        // earlier ones are removed.
        synchronized (FORMATTER_INSTANCE)
        {
            if (!FORMATTER_INSTANCE.isEmpty())
            {
                return FORMATTER_INSTANCE.get(0);
            }
        }
        return null;
    }

    /**
     * Add Formatter.
     * @param fmt the new Formatter
     */
    static void addFormatter(final IMessageFormatter fmt)
    {
        synchronized (FORMATTER_INSTANCE)
        {
            FORMATTER_INSTANCE.add(fmt);
        }
    }

    /**
     * Remove Formatter.
     * @param fmt the formatter to remove
     */
    static void removeFormatter(final IMessageFormatter fmt)
    {
        synchronized (FORMATTER_INSTANCE)
        {
            FORMATTER_INSTANCE.remove(fmt);
        }
    }

    /**
     * This is a wrapper for the standard MessageFormat class.<br>
     * Placeholders like <tt>{(\d+)}</tt> are replaced by the contents of the args array
     * according to the MessageFormat implementation of java.<br>
     * Additionally placeholders like <tt>%%P1</tt> or <tt>%%P2</tt> are converted to MessageFormat placeholders.
     * e.g. <tt>This is %%P1 %%P2</tt> will be converted to <tt>This is {0} {1}</tt> according to the implementation of
     * the MessageFormat class<br>
     *
     * @param message the template String
     * @param args the values of the placeholders
     * @return String result
     */
    public static String format(final String message, final String... args)
    {
        final String result;
        // With null args the message is returned as-is after the warning. It gets no placeholder
        // conversion and no quote doubling.
        if (args == null)
        {
            LOGGER.warn(null, new IllegalArgumentException("Null args passed"));
            result = message;
        }
        else if (args.length > 0)
        {
            MessageFormat mf;
            String paramString = internalPrepareMessage(message);
            mf = new MessageFormat(paramString);
            result = mf.format(args);
        }
        else
        {
            // With no args the template is returned untouched, so %%P1, {0} and single quotes stay
            // exactly as written.
            result = message;
        }
        return result;
    }

    /**
     * Convert the pattern of the resource bundle to a pattern for the MessageFormat class.
     *
     * @param resultString the pattern from the resource bundle
     * @return converted pattern string
     */
    static String internalPrepareMessage(final String resultString)
    {
        final String result;
        int idxP = resultString.indexOf(WILDCARD_P);
        int idxS = resultString.indexOf(WILDCARD_S);
        if (idxP >= 0 || idxS >= 0)
        {
            int cursorIdx = 0;
            StringBuilder sb = new StringBuilder();
            while (idxP >= 0 || idxS >= 0)
            {
                int idx = idxP;
                int idxLength = WILDCARD_P.length();
                // Handle whichever wildcard occurs first. %s wins when %%P is absent or comes
                // later. Both can never start at the same index because their second characters
                // differ.
                if (idx < 0 || idxS >= 0 && idxS < idxP)
                {
                    idx = idxS;
                    idxLength = WILDCARD_S.length();
                }
                if (idx > cursorIdx)
                {
                    String substring = resultString.substring(cursorIdx, idx);
                    sb.append(substring);
                }
                int paramIdx = 0;
                // Skip the wildcard, then read the decimal digits right after it as a 1-based
                // parameter number.
                cursorIdx = idx + idxLength;
                while (cursorIdx < resultString.length())
                {
                    char c = resultString.charAt(cursorIdx);
                    if (c < '0' || c > '9')
                    {
                        break;
                    }
                    paramIdx = paramIdx * 10 + (c - '0');
                    cursorIdx++;
                }
                // Convert 1-based to 0-based: "%%P2" and "%s2" both become "{1}", and "This is
                // %%P1 %%P2" becomes "This is {0} {1}".
                if (paramIdx > 0)
                {
                    sb.append('{');
                    sb.append(paramIdx - 1);
                    sb.append('}');
                }
                else
                {
                    // A wildcard with no digits or with number 0 is copied unchanged, e.g. a bare
                    // "%s" stays "%s".
                    sb.append(resultString.substring(idx, cursorIdx));
                }
                idxP = resultString.indexOf(WILDCARD_P, cursorIdx);
                idxS = resultString.indexOf(WILDCARD_S, cursorIdx);
            }
            if (cursorIdx < resultString.length())
            {
                sb.append(resultString.substring(cursorIdx));
            }
            result = sb.toString();
        }
        else
        {
            result = resultString;
        }
        // MessageFormat treats a single quote as a quoting character, so every quote is doubled to
        // be printed literally. For example, "Don't %%P1" becomes "Don''t {0}". Existing {n}
        // placeholders pass through unchanged.
        return result.replace("\'", "\'\'");
    }

    /**
     * Format a text from the properties with parametrisation.
     *
     * @param text value from the properties file
     * @param args parameters for the text
     * @return the formatted text
     */
    public static String getParametrizedValue(final String text, final String... args)
    {
        final String result;
        // Null text, null args or empty args return the text unchanged.
        if (text == null || args == null || args.length <= 0)
        {
            result = text;
        }
        else
        {
            // A registered formatter replaces the built-in format entirely.
            IMessageFormatter formatter = getFormatter();
            if (formatter == null)
            {
                result = format(text, args);
            }
            else
            {
                result = formatter.formatMessage(text, args);
            }
        }
        return result;
    }
}
