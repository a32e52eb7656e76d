/*
 * Wraps an XMLException as an EdifactException, passing it to the superclass constructor and also
 * keeping it in a public field for direct access.
 */
package de.lornerio.edifact.xml;

import de.lornerio.edifact.EdifactException;
import de.lornerio.xml.XMLException;

public class XML2EdifactException extends EdifactException
{
  public final XMLException xe;

  public XML2EdifactException(XMLException xe)
  {
    super(xe);
    this.xe = xe;
  }
}
