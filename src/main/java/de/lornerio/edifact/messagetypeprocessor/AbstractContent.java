/*
 * Base for every node of the data field tree: it keeps a required name, the parent container, the
 * index within that parent and a depth one greater than the parent's, and rebuilds the
 * root-to-node chain on request.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

public abstract class AbstractContent implements IContent
{
  public final IDataFieldContainer parent;
  public final int indexWithinParent;
  public final int level;
  public final String name;

  public AbstractContent(String name, IDataFieldContainer parent, int indexWithinParent)
  throws EdifactException
  {
    this.name= name;
    // A null or empty name is rejected, and the message names the parent's path, or "/" for a
    // root.
    if (name == null || name.length() <= 0)
    {
      throw new EdifactException("missing name in "+(parent == null?"/":parent.getPath()));
    }
    this.parent= parent;
    this.indexWithinParent= indexWithinParent;
    this.level= (parent == null)?0:(parent.getLevel() + 1);
  }

  public IDataFieldContainer getParent()
  {
    return parent;
  }

  public int getParentIdx()
  {
    return indexWithinParent;
  }

  public int getLevel()
  {
    return level;
  }

  public String getName()
  {
    return name;
  }

  public IContent[] getPathElements()
  {
    // Index 0 gets the root and index level gets this node, e.g. level 2 gives [root, parent,
    // this]; the walk throws if the parent chain ends early.
    IContent[] ret= new IContent[level + 1];
    ret[level]= this;
    IContent parent= getParent();
    for (int iLevel= level - 1; iLevel >= 0; iLevel--)
    {
      if (parent == null)
      {
        throw new RuntimeException("no parent elements left");
      }
      ret[iLevel]= parent;
      parent= parent.getParent();
    }
    return ret;
  }
}
