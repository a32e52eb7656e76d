/*
 * Base for nodes that hold other content, such as collections and records. Subclasses build their
 * children from message type XML elements and are told when the data is complete, while this class
 * derives slash-separated paths and the root from the parent chain.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.COLLECTION;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.DATA_FIELD;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.RECORD;

abstract class AbstractDataFieldContainer extends AbstractContent implements IDataFieldContainer
{
  AbstractDataFieldContainer(IDataFieldContainer parent, int indexWithinParent, String name)
  throws EdifactException
  {
    super(name,parent,indexWithinParent);
  }

  abstract AbstractDataFieldContainer addCollection(COLLECTION xmlElem)
  throws EdifactException;

  abstract AbstractDataFieldContainer addRecord(RECORD xmlElem)
  throws EdifactException;

  abstract DataField addDataField(DATA_FIELD xmlElem)
  throws EdifactException;

  abstract void dataComplete()
  throws EdifactException;

  public String getPath()
  {
    // Example: the root gives "/", its child "A" gives "/A", and a child "B" of that gives "/A/B";
    // the root check stops a double slash.
    if (parent == null)
    {
      return "/";
    }
    String parentPath= parent.getPath();
    if (parentPath.compareTo("/") == 0)
    {
      return parentPath + name;
    }
    else
    {
      return parentPath + "/" + name;
    }
  }

  public IDataFieldContainer getRoot()
  {
    return (parent == null)?this:parent.getRoot();
  }
}
