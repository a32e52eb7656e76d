/*
 * Holds one message text, identified by a group id, a sub id and a name, and formats it with
 * MessageFormat for output or protocol entries. The text is stored with setValue by TextResources,
 * either from a resource file or from a default. The getText variants add a "(grp.sub) " prefix
 * only while the printMessageIds setting is on, while getWithID always appends " (grp:sub)".
 * compareTo orders resources by group, sub id, then name.
 */
package de.lornerio.ecount.config;

import de.lornerio.util.Protocol;

import java.text.MessageFormat;

/**
 * May be used to load, compare, and process text resources.
 *
 * See {@link de.lornerio.ecount.config.TextResources}.
 *
 */
public class TextResource implements Comparable<TextResource>
{
    /**
     * Null until setValue is first called; getters used before that would fail in MessageFormat or
     * print "null".
     */
    private String value;
    private final Config config;
    public final String name;
    public final int grpId;
    public final int subId;

    TextResource(Config config, int grpId, int subId, String name)
    {
        this.config = config;
        this.name = name;
        this.grpId = grpId;
        this.subId = subId;
    }

    /**
     * Package-private, so only the loading code can replace the text after creation; reloads
     * overwrite it in place.
     */
    void setValue(String value) {
        if(value == null) {
            throw new NullPointerException("valus is null");
        }
        this.value = value;
    }

    String getValue() {
        return value;
    }

    public String getTextNoIds(Object[] arguments) {
        // Never adds an id, whatever printMessageIds says.
        return MessageFormat.format(value, arguments);
    }

    public String getText()
    {
        // The setting is read on every call, so switching printMessageIds takes effect for texts
        // formatted later. With grpId 12 and subId 3 the output is "(12.3) " followed by the text.
        return config.printMessageIds.getBool() ? "(" + grpId + "." + subId + ") " + value : value;
    }

    public String getWithID() {
        // The text is not passed through MessageFormat here, so placeholders such as {0} stay as
        // they are, and the id is appended as " (12:3)".
        return value + getId();
    }

    public String getWithID(Object ... arguments) {
        return MessageFormat.format(value,arguments) + getId();
    }

    public String getText2(Object ... arguments) {
        return getText(arguments);
    }

    public String getText(Object[] arguments)
    {
        return config.printMessageIds.getBool()
                ? "(" + grpId + "." + subId + ") " + MessageFormat.format(value, arguments)
                : MessageFormat.format(value, arguments);
    }

    public String getText(Object arguments)
    {
        // Wraps a single argument, so even an Object[] passed through this overload becomes the
        // first placeholder value.
        return getText(new Object[] {arguments});
    }

    public void printDebug(Protocol prt, int level, Object[] arguments)
    {
        // The level is checked before formatting, so no MessageFormat work is done for debug
        // levels the protocol would drop.
        if(prt.canPrint(level)) {
            prt.printDebug(getText(arguments), level);
        }
    }

    public void printDebug(Protocol prt, int level, Object arguments)
    {
        printDebug(prt, level, new Object[] {arguments});
    }

    public void printWarning(Protocol prt, Object[] arguments)
    {
        prt.printWarning(getText(arguments));
    }

    public void printWarning(Protocol prt, Object arguments)
    {
        prt.printWarning(getText(arguments));
    }

    public int compareTo(TextResource other)
    {
        if (other == this) {
            return 0;
        }

        // order by group id, then sub id, then name
        if (grpId < other.grpId) {
            return -1;
        }
        else if (grpId > other.grpId) {
            return 1;
        }
        else if (subId < other.subId) {
            return -1;
        }
        else if (subId > other.subId) {
            return 1;
        }
        else {
            // Names are compared without regard to case, matching the upper-case name keys
            // TextResources uses.
            return name.compareToIgnoreCase(other.name);
        }
    }

    @Override
    public String toString() {
        return name + ": " + getText();
    }

    private String getId() {
        return " (" + grpId + ":" + subId + ")";
    }
}
