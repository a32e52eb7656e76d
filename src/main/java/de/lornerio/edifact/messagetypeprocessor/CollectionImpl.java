/*
 * Collection node: it must name a segment group and holds exactly one content item (collection,
 * record or data field) whose name equals its own. Content is added once from XML, and bindTo then
 * finds the named group in the given segment container and binds the content to it. Lookups by
 * name or index only ever return that single item, and listeners can't be attached to the
 * collection itself.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.ISegmentContainer;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.COLLECTION;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.DATA_FIELD;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.RECORD;

public class CollectionImpl extends AbstractDataFieldContainer implements ICollection
{
  private IContent content= null;
  final String segmentGroupName;

  /**
   * Filled only by bindTo with the group found by segmentGroupName.
   */
  private SegmentGroup localSegmentGroup= null;

  public CollectionImpl(IDataFieldContainer parent, int indexWithinParent, COLLECTION xmlElem)
  throws EdifactException
  {
    super(parent,indexWithinParent,xmlElem.getAtt_name());
    segmentGroupName= xmlElem.getAtt_segmentgroup();
    if (segmentGroupName == null || segmentGroupName.length() <= 0)
    {
      // The segment group attribute is required, since bindTo needs it to find the group.
      throw new EdifactException("No segment group defined in collection " + getPath());
    }
  }

  AbstractDataFieldContainer addCollection(COLLECTION xmlElem)
  throws EdifactException
  {
    String elemName= xmlElem.getAtt_name();
    // The inner element repeats the collection's name; a different name is rejected.
    if (name.compareTo(elemName) != 0)
    {
      throw new EdifactException("name of content '" + elemName
        + "' must be the same as the name of the enclosing collection '" + name + "'");
    }
    // Only one content item is allowed, whatever its kind, because the collection always reports
    // exactly one.
    if (content != null)
    {
      throw new EdifactException("duplicate content at " + getPath());
    }
    // The inner content gets this collection's parent and index, not the collection, so its path
    // and level equal those of the collection.
    CollectionImpl ret= new CollectionImpl(parent,indexWithinParent,xmlElem);
    content= ret;
    return ret;
  }

  DataField addDataField(DATA_FIELD xmlElem)
  throws EdifactException
  {
    String elemName= xmlElem.getAtt_name();
    if (name.compareTo(elemName) != 0)
    {
      throw new EdifactException("name of content '" + elemName
        + "' must be the same as the name of the enclosing collection '" + name + "'");
    }
    if (content != null)
    {
      throw new EdifactException("duplicate content at " + getPath());
    }
    DataField ret= new DataField(parent,indexWithinParent,xmlElem,true);
    content= ret;
    return ret;
  }

  AbstractDataFieldContainer addRecord(RECORD xmlElem)
  throws EdifactException
  {
    String elemName= xmlElem.getAtt_name();
    if (name.compareTo(elemName) != 0)
    {
      throw new EdifactException("name of content '" + elemName
        + "' must be the same as the name of the enclosing collection '" + name + "'");
    }
    if (content != null)
    {
      throw new EdifactException("duplicate content at " + getPath());
    }
    RecordImpl ret= new RecordImpl(parent,indexWithinParent,xmlElem,true);
    content= ret;
    return ret;
  }

  void dataComplete()
  {
    // nothing to do
  }

  public void bindTo(ISegmentContainer descriptor, IEDIFACT_FileData ediFile)
  throws EdifactException
  {
    // The group is looked up in the container given here, and the content is bound to the group,
    // not to the outer container.
    localSegmentGroup= descriptor.locateSegmentGroup(segmentGroupName);
    content.bindTo(localSegmentGroup,ediFile);
  }

  public int getContentCount()
  {
    return 1; // Ein Objekt ist nun mal eins
  }

  /**
   * Returns the content only when the name matches exactly, otherwise null.
   */
  public IContent getContent(String name)
  {
    return (content.getName().compareTo(name) == 0)?content:null;
  }

  public IContent getContent(String name, boolean required)
  throws EdifactException
  {
    return getContent(name);
  }

  public IContent getContent(int idx)
  {
    // Only index 0 exists, and any other index gives null.
    return (idx == 0)?content:null;
  }

  public IContent[] getContents()
  throws EdifactException
  {
    return new IContent[] { content };
  }

  public boolean isCollection()
  {
    return true;
  }

  public void clearAllListeners()
  {
    content.clearAllListeners();
  }

  public void addContainerListener(ContainerListener l)
  {
    // Listeners are rejected here; they have to be attached to the content instead.
    throw new UnsupportedOperationException("cannot add listener directly to collection");
  }

  public void addContainerListener(ContainerListener2 l)
  {
    throw new UnsupportedOperationException("cannot add listener directly to collection");
  }

  public IRecord getRecord(String name)
  throws EdifactException
  {
    IContent content= getContent(name);
    // Throws when the name matches nothing or the single content is not a record.
    if (content instanceof IRecord)
      return (IRecord)content;
    throw new EdifactException(name + " is not a record in " + getPath());
  }

  public IDataField getDataField(String name)
  throws EdifactException
  {
    return getDataField(name,true);
  }

  public IDataField getDataField(String name, boolean required)
  throws EdifactException
  {
    // Throws whenever the content is missing or of another kind, whatever the required flag says.
    IContent content= getContent(name);
    if (content instanceof IDataField)
      return (IDataField)content;
    throw new EdifactException(name + " is not a data field in " + getPath());
  }

  public IEdifactDataElement getSourceElement()
  {
    return null;
  }
}
