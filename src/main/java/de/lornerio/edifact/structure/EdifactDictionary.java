/*
 * Holds the data elements, composite elements, segment layouts and messages of one directory
 * release in maps keyed by id. It resolves lookups through an optional chain of parent
 * dictionaries. The find and contains methods check the local map first and only then delegate to
 * the parent, except messages, which are looked up locally only. The package-private add methods
 * fill the maps and skip registering any element, composite or segment the parent chain already
 * holds. One DTMUtil is created lazily and shared by both getDTMUtil variants.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.util.DTMUtil;

import java.util.Map;
import java.util.TreeMap;

public class EdifactDictionary implements IEdifactDictionary
{
    /**
     * TreeMap with natural String ordering, so a null name passed to get throws
     * NullPointerException instead of returning null.
     */
    private final Map<String, DataElementDescriptor> dataElements = new TreeMap<String, DataElementDescriptor>();
    private final Map<String, CompositeElemDescriptor> compElements = new TreeMap<String, CompositeElemDescriptor>();
    private final Map<String, SegmentLayoutDescriptor> segments = new TreeMap<String, SegmentLayoutDescriptor>();
    private final Map<String, MessageDescriptor> messages = new TreeMap<String, MessageDescriptor>();

    private final IEdifactDictionary parent;
    private final String release;
    private final String version;
    /**
     * Built on the first getDTMUtil call and then reused; the message-version overload changes its
     * timezone in place, which every holder of the instance sees.
     */
    private DTMUtil dtmUtil = null;

    EdifactDictionary(IEdifactDictionary parent, String release, String version)
    {
        this.parent = parent;
        this.release = release;
        this.version = version;
    }

    public IEdifactDictionary getParent()
    {
        return parent;
    }

    public String getRelease()
    {
        return release;
    }

    public String getVersion()
    {
        return version;
    }

    public String getName()
    {
        // Plain concatenation with no separator, e.g. release "D" and version "96A" give "D96A".
        return release + version;
    }

    /**
     * Returns the first match walking up the parent chain; the exception comes from the root
     * dictionary only when no dictionary in the chain has the name.
     */
    public DataElementDescriptor findDataElement(String name) throws UnknownDataElementException
    {
        DataElementDescriptor ret = dataElements.get(name);
        if (ret != null)
            return ret;
        if (parent != null)
            return parent.findDataElement(name);
        throw new UnknownDataElementException(name);
    }

    /**
     * Same chain walk as findDataElement, but it answers false instead of throwing, which the add
     * methods rely on.
     */
    public boolean containsDataElement(String name)
    {
        DataElementDescriptor ret = dataElements.get(name);
        if (ret != null)
            return true;
        if (parent != null)
            return parent.containsDataElement(name);
        return false;
    }

    public CompositeElemDescriptor findCompositeElement(String name) throws UnknownCompositeElementException
    {
        CompositeElemDescriptor ret = compElements.get(name);
        if (ret != null)
            return ret;
        if (parent != null)
            return parent.findCompositeElement(name);
        throw new UnknownCompositeElementException(name);
    }

    public boolean containsCompositeElement(String name)
    {
        CompositeElemDescriptor ret = compElements.get(name);
        if (ret != null)
            return true;
        if (parent != null)
            return parent.containsCompositeElement(name);
        return false;
    }

    public SegmentLayoutDescriptor findSegment(String name) throws UnknownSegmentException
    {
        SegmentLayoutDescriptor ret = segments.get(name);
        if (ret != null)
            return ret;
        if (parent != null)
            return parent.findSegment(name);
        throw new UnknownSegmentException(name);
    }

    public boolean containsSegment(String name)
    {
        SegmentLayoutDescriptor ret = segments.get(name);
        if (ret != null)
            return true;
        if (parent != null)
            return parent.containsSegment(name);
        return false;
    }

    /**
     * Unlike the element and segment lookups, this never consults the parent, so a message defined
     * only in a parent dictionary is reported as unknown.
     */
    public MessageDescriptor findMessage(String name) throws UnknownMessageException
    {
        MessageDescriptor ret = messages.get(name);
        if (ret == null)
            throw new UnknownMessageException(name);
        return ret;
    }

    public DTMUtil getDTMUtil() throws EdifactException
    {
        if (dtmUtil == null)
            dtmUtil = new DTMUtil(this);
        return dtmUtil;
    }

    /**
     * The first call builds the instance with the message version's UTC flag; later calls reset
     * the timezone on the shared instance, so the latest call's setting wins.
     */
    public DTMUtil getDTMUtil(EDIFACT_MessageVersion msgV) throws EdifactException
    {
        if (dtmUtil == null)
            dtmUtil = new DTMUtil(this, msgV.isUTC());
        else
            dtmUtil.setTimezone(msgV.isUTC());
        return dtmUtil;
    }

    /**
     * The descriptor is always built and returned, but it is registered locally only when no
     * ancestor defines the id, so lookups keep resolving to the ancestor's descriptor; a repeated
     * local id replaces the earlier entry.
     */
    DataElementDescriptor addDataElementDescriptor(String id, String shortDesc, String description, String type, String usage) throws EdifactException
    {
        DataElementDescriptor ret = new DataElementDescriptor(this, id, shortDesc, description, type, usage);
        if ((parent == null) || (!parent.containsDataElement(id)))
            dataElements.put(id, ret);
        return ret;
    }

    CompositeElemDescriptor addCompositeElemDescriptor(String id, String shortDesc, String description)
    {
        CompositeElemDescriptor ret = new CompositeElemDescriptor(this, id, shortDesc, description);
        if ((parent == null) || (!parent.containsCompositeElement(id)))
            compElements.put(id, ret);
        return ret;
    }

    SegmentLayoutDescriptor addSegmentLayoutDescriptor(String id, String shortDesc, String description)
    {
        SegmentLayoutDescriptor ret = new SegmentLayoutDescriptor(this, id, shortDesc, description);
        if ((parent == null) || (!parent.containsSegment(id)))
            segments.put(id, ret);
        return ret;
    }

    MessageDescriptor addMessageDescriptor(String type, String descr, String date, String contrAgency,
        String release, String revision, String status, String version)
    {
        MessageDescriptor ret = new MessageDescriptor(this, type, descr, date, contrAgency, release,
            revision, status, version);
        // Keyed by type alone, so a second descriptor of the same type replaces the first; the
        // parent is not checked here.
        messages.put(type, ret);
        return ret;
    }
}
