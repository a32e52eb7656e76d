/*
 * Identifies a cached message descriptor by spec type, spec name, message name and whether
 * descriptions were suppressed. equals, hashCode and compareTo all use these four fields, so the
 * key fits both hash-based and sorted maps.
 */
package de.lornerio.edifact.structure;

/**
 * The key data element in the cache of the MessageDescriptors.
 *
 */
public class MessageDescriptorKey implements Comparable<MessageDescriptorKey>
{
    private final String specType;
    private final String specName;
    private final String messageName;
    /**
     * Part of identity, so the same message loaded with and without descriptions gets two distinct
     * keys.
     */
    private final boolean suppressDescriptions;

    /**
     * Constructor
     *
     * @param specType
     *            The connection type like 'classpaths'.
     * @param specName
     *            The release spec.
     * @param messageName
     *            The message type.
     * @param suppressDescriptions
     *            Should the descriptions be suppressed?
     */
    MessageDescriptorKey(String specType, String specName, String messageName, boolean suppressDescriptions)
    {
        this.specType = specType;
        this.specName = specName;
        this.messageName = messageName;
        this.suppressDescriptions = suppressDescriptions;
    }

    @Override
    public boolean equals(Object obj)
    {
        final MessageDescriptorKey other = (MessageDescriptorKey) obj;
        // The strings are compared by calling equals on this key's fields, so they must be
        // non-null.
        return (other != null
            && this.specType.equals(other.specType) && this.specName.equals(other.specName)
            && this.messageName.equals(other.messageName) && this.suppressDescriptions == other.suppressDescriptions);
    }

    @Override
    public int compareTo(MessageDescriptorKey other)
    {
        int c;
        c = this.specType.compareTo(other.specType);
        if (c != 0)
            return c;
        c = this.specName.compareTo(other.specName);
        if (c != 0)
            return c;
        c = this.messageName.compareTo(other.messageName);
        if (c != 0)
            return c;
        // Keys that differ only in this flag sort with the suppressed one first: true versus false
        // gives -1, and false versus true gives 1.
        if (suppressDescriptions)
            return other.suppressDescriptions ? 0 : -1;
        return other.suppressDescriptions ? 1 : 0;
    }

    @Override
    public int hashCode()
    {
        // Sums the flag and the three string hashes in a long, and the cast keeps the low 32 bits,
        // the same as wrapping int addition; e.g. hashes 5, 7 and 9 with the flag set give 22.
        long h = (suppressDescriptions ? 1 : 0);
        h += this.specType.hashCode();
        h += this.specName.hashCode();
        h += this.messageName.hashCode();
        return (int) h;
    }

    @Override
    public String toString()
    {
        return "MessageDescriptorKey [specType=" + specType + ", specName=" + specName + ", messageName="
            + messageName + "]";
    }
}
