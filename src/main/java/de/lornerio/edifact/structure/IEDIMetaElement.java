package de.lornerio.edifact.structure;

/**
 * Base naming contract shared by message contents and segment contents.
 */
public interface IEDIMetaElement
{
    /**
     * Returns the name of the element.
     */
    public String getName();

    /**
     * Returns the path name of the implementing class.
     */
    public String getPathname();
}
