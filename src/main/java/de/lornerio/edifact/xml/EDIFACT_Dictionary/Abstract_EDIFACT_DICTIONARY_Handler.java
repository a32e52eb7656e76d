/*
 * Forwarding base for dictionary handlers: each callback goes to at most one delegate, and with no
 * delegate set the call does nothing. Subclasses override only the callbacks they need and inherit
 * forwarding for the rest. The setters keep the two delegate fields mutually exclusive. A typed
 * delegate gets the element-specific methods, while a generic ElementHandler sees each pair mapped
 * to handleElementAttributes and handleElement. A delegate may itself extend this class, which
 * forms a chain.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

public abstract class Abstract_EDIFACT_DICTIONARY_Handler implements EDIFACT_DICTIONARY_Handler
{
  /**
   * Uses the class literal rather than getClass(), so subclasses declared in other packages still
   * report this dictionary package.
   */
  public String getBasePackage()
  {
    return Abstract_EDIFACT_DICTIONARY_Handler.class.getPackage().getName();
  }


  /**
   * The typed default receives the element-specific callbacks. defaultGenericHandler only receives
   * handleElement, handleElementAttributes and close.
   */
  protected EDIFACT_DICTIONARY_Handler defaultHandler = null;
  protected ElementHandler             defaultGenericHandler = null;

  /**
   * Drops any generic delegate; passing null clears both fields, and every callback then becomes a
   * no-op.
   */
  public void setDefaultHandler(EDIFACT_DICTIONARY_Handler defaultHandler)
  {
    this.defaultHandler = defaultHandler;
    this.defaultGenericHandler = null;
  }


  /**
   * Sorts the handler by its runtime type. A dictionary handler is stored as the typed delegate so
   * it keeps the element-specific callbacks; anything else, including null, becomes the generic
   * delegate.
   */
  public void setDefaultElementHandler(ElementHandler defaultHandler)
  {
    if (defaultHandler instanceof EDIFACT_DICTIONARY_Handler)
    {
      this.defaultHandler = (EDIFACT_DICTIONARY_Handler) defaultHandler;
      this.defaultGenericHandler = null;
    }
    else
    {
      this.defaultHandler = null;
      this.defaultGenericHandler = defaultHandler;
    }
  }


  /**
   * The setters and the constructors leave at most one field non-null, so the order of this check
   * only matters if a subclass writes both protected fields directly.
   */
  public ElementHandler getDefaultElementHandler()
  {
    return (defaultHandler != null ? defaultHandler : defaultGenericHandler);
  }


  /**
   * Starts with no delegate, so every callback is ignored until a setter is called.
   */
  protected Abstract_EDIFACT_DICTIONARY_Handler()
  {
  }


  /**
   * Installs a typed delegate for chaining; the generic delegate stays null.
   */
  protected Abstract_EDIFACT_DICTIONARY_Handler(
                             EDIFACT_DICTIONARY_Handler forwardedHandler)
  {
    defaultHandler = forwardedHandler;
  }


  /**
   * Attributes are reported in a separate callback from the element itself. For a generic delegate
   * this call maps to handleElementAttributes and the element call maps to handleElement, the
   * pattern each pair below follows.
   */
  public void handle_EDIFACT_DICTIONARY_Attributes(
                             EDIFACT_DICTIONARY elem)
                                      throws XMLException
  {
    // Tested before the generic field, so if a subclass ever set both fields, the generic delegate
    // would be skipped.
    if (defaultHandler != null)
    {
      defaultHandler.handle_EDIFACT_DICTIONARY_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  /**
   * A typed delegate gets the same element-specific method; a generic delegate gets handleElement
   * with the element passed as a plain Element.
   */
  public void handle_EDIFACT_DICTIONARY(  EDIFACT_DICTIONARY elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_EDIFACT_DICTIONARY(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  /**
   * Any XMLException thrown by the delegate passes through unchanged; this class neither catches
   * nor wraps it.
   */
  public void handle_EDIFACT_DIRECTORY_Attributes(
                             EDIFACT_DIRECTORY elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_EDIFACT_DIRECTORY_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_EDIFACT_DIRECTORY(  EDIFACT_DIRECTORY elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_EDIFACT_DIRECTORY(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  public void handle_EDI_SERVICE_SEGMENTS_Attributes(
                             EDI_SERVICE_SEGMENTS elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_EDI_SERVICE_SEGMENTS_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_EDI_SERVICE_SEGMENTS(  EDI_SERVICE_SEGMENTS elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_EDI_SERVICE_SEGMENTS(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  /**
   * The delegate fields are read again on every call, so replacing a delegate in the middle of a
   * parse sends all later callbacks to the new one at once.
   */
  public void handle_DATA_ELEMENT_Attributes(
                             DATA_ELEMENT elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_DATA_ELEMENT_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_DATA_ELEMENT(  DATA_ELEMENT elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_DATA_ELEMENT(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  public void handle_CODE_VALUE_Attributes(
                             CODE_VALUE elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_CODE_VALUE_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_CODE_VALUE(  CODE_VALUE elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_CODE_VALUE(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  public void handle_COMPOSITE_ELEMENT_Attributes(
                             COMPOSITE_ELEMENT elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_COMPOSITE_ELEMENT_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_COMPOSITE_ELEMENT(  COMPOSITE_ELEMENT elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_COMPOSITE_ELEMENT(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  public void handle_DATA_ELEMENT_REF_Attributes(
                             DATA_ELEMENT_REF elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_DATA_ELEMENT_REF_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_DATA_ELEMENT_REF(  DATA_ELEMENT_REF elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_DATA_ELEMENT_REF(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  public void handle_COMPOSITE_ELEMENT_REF_Attributes(
                             COMPOSITE_ELEMENT_REF elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_COMPOSITE_ELEMENT_REF_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_COMPOSITE_ELEMENT_REF(  COMPOSITE_ELEMENT_REF elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_COMPOSITE_ELEMENT_REF(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  public void handle_SEGMENT_REF_Attributes(
                             SEGMENT_REF elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_SEGMENT_REF_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_SEGMENT_REF(  SEGMENT_REF elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_SEGMENT_REF(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  public void handle_SEGMENT_Attributes(
                             SEGMENT elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_SEGMENT_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_SEGMENT(  SEGMENT elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_SEGMENT(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  public void handle_SEGMENT_GROUP_Attributes(
                             SEGMENT_GROUP elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_SEGMENT_GROUP_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_SEGMENT_GROUP(  SEGMENT_GROUP elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_SEGMENT_GROUP(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  /**
   * Any element type that a subclass does not override ends up in a forwarder like this one, so
   * the delegate sees it unchanged.
   */
  public void handle_MESSAGE_Attributes(
                             MESSAGE elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_MESSAGE_Attributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handle_MESSAGE(  MESSAGE elem)
                                      throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handle_MESSAGE(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  /**
   * The generic entry points are forwarded under the same method name to whichever delegate is
   * set, so a typed delegate also receives elements that come without a type-specific call.
   */
  public void handleElementAttributes(Element elem) throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handleElementAttributes(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElementAttributes(elem);
    }
  }


  public void handleElement(Element elem) throws XMLException
  {
    if (defaultHandler != null)
    {
      defaultHandler.handleElement(elem);
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.handleElement(elem);
    }
  }


  /**
   * close goes only to the active delegate; with none set, nothing is closed.
   */
  public void close()
  {
    if (defaultHandler != null)
    {
      defaultHandler.close();
    }
    else if (defaultGenericHandler != null)
    {
      defaultGenericHandler.close();
    }
  }
}
