/*
 * Writes an EDIFACT_DICTIONARY document to an XML stream while passing every callback on to a
 * second handler. Each callback first hands the element to an XMLPagingWriter, calling
 * attributesComplete for the attribute callbacks and elementComplete for the element callbacks,
 * and only then forwards it to the delegate. The delegate is fixed at construction and cannot be
 * replaced. close comes last: it closes the writer, and optionally the underlying stream, before
 * closing the delegate.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLPagingWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * EDIFACT_DICTIONARY_Handler that delegates to another EDIFACT_DICTIONARY_Handler
 * forwardedHandler and writes every element once it is completed to an XML-stream.
 */
public class EDIFACT_DICTIONARY_XmlWriter implements EDIFACT_DICTIONARY_Handler
{

  /**
   * Receives every callback after the writer has handled it. It is never null, because the
   * constructor rejects null.
   */
  private final EDIFACT_DICTIONARY_Handler defaultHandler;
  /**
   * Owns the XML output and is created per instance on the stream given to the constructor.
   */
  private final XMLPagingWriter xmlWriter;
  /**
   * Compared by identity in each typed _Attributes callback, and the result goes to
   * attributesComplete as a boolean. It may be null, in which case the comparison is false for
   * every element passed in.
   */
  private final Element rootElement;
  /**
   * Passed to xmlWriter.close and decides whether the underlying stream is closed as well.
   */
  private final boolean closeStream;

  /**
   * This method throws an {@link UnsupportedOperationException}
   */
  public void setDefaultHandler(EDIFACT_DICTIONARY_Handler defaultHandler )
  {
    // The delegate field is final and set once in the constructor, so a replacement is refused
    // with an exception rather than silently ignored.
    throw new UnsupportedOperationException("cannot change handler");
  }

  /**
   * construct a new EDIFACT_DICTIONARY_XmlWriter that writes to an output stream
   * @param forwardedHandler the delegating handler
   * @param prt Protocol object
   * @param out the output stream
   */
  public EDIFACT_DICTIONARY_XmlWriter(
      EDIFACT_DICTIONARY_Handler forwardedHandler,
      Protocol prt,
      OutputStream out,
      String dtdname,
      boolean closeStream )
    throws IOException
  {
    // Passes null for both encoding and root element. As a result XMLPagingWriter receives a null
    // encoding, and the root-element flag is false for every element.
    this( forwardedHandler, prt, out, dtdname, null, null, closeStream );
  }

  /**
   * Keeps the delegate, root element and close flag for later callbacks. It builds the
   * XMLPagingWriter on out with the given DTD name and encoding, and that setup is where the
   * declared IOException comes from.
   */
  public EDIFACT_DICTIONARY_XmlWriter(
      EDIFACT_DICTIONARY_Handler forwardedHandler,
      Protocol prt,
      OutputStream out,
      String dtdname,
      String encoding,
      Element rootElement,
      boolean closeStream )
    throws IOException
  {
    // Checked before the XMLPagingWriter is created, so a null delegate fails before anything
    // touches out.
    if( forwardedHandler == null )
      throw new NullPointerException( "forwardedHandler was null" );
    defaultHandler = forwardedHandler;
    xmlWriter = new XMLPagingWriter(prt, out, dtdname, encoding);
    // Called once, right after the writer is created, so the setting covers every element this
    // instance writes.
    xmlWriter.disableDestroyElements();
    this.rootElement = rootElement;
    this.closeStream = closeStream;
  }

  public void handle_EDIFACT_DICTIONARY_Attributes( EDIFACT_DICTIONARY elem )
    throws XMLException
  {
    // The flag is true only when elem is the very object held in rootElement. Because writing
    // happens before forwarding, an exception from the writer means the delegate never sees this
    // element.
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_EDIFACT_DICTIONARY_Attributes( elem );
  }

  public void handle_EDIFACT_DICTIONARY( EDIFACT_DICTIONARY elem )
    throws XMLException
  {
    // Writes the completed element before the delegate receives it. The same write-then-forward
    // order holds for every typed callback below.
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_EDIFACT_DICTIONARY( elem );
  }

  public void handle_EDIFACT_DIRECTORY_Attributes( EDIFACT_DIRECTORY elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_EDIFACT_DIRECTORY_Attributes( elem );
  }

  public void handle_EDIFACT_DIRECTORY( EDIFACT_DIRECTORY elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_EDIFACT_DIRECTORY( elem );
  }

  public void handle_EDI_SERVICE_SEGMENTS_Attributes( EDI_SERVICE_SEGMENTS elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_EDI_SERVICE_SEGMENTS_Attributes( elem );
  }

  public void handle_EDI_SERVICE_SEGMENTS( EDI_SERVICE_SEGMENTS elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_EDI_SERVICE_SEGMENTS( elem );
  }

  public void handle_DATA_ELEMENT_Attributes( DATA_ELEMENT elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_DATA_ELEMENT_Attributes( elem );
  }

  public void handle_DATA_ELEMENT( DATA_ELEMENT elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_DATA_ELEMENT( elem );
  }

  public void handle_CODE_VALUE_Attributes( CODE_VALUE elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_CODE_VALUE_Attributes( elem );
  }

  public void handle_CODE_VALUE( CODE_VALUE elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_CODE_VALUE( elem );
  }

  public void handle_COMPOSITE_ELEMENT_Attributes( COMPOSITE_ELEMENT elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_COMPOSITE_ELEMENT_Attributes( elem );
  }

  public void handle_COMPOSITE_ELEMENT( COMPOSITE_ELEMENT elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_COMPOSITE_ELEMENT( elem );
  }

  public void handle_DATA_ELEMENT_REF_Attributes( DATA_ELEMENT_REF elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_DATA_ELEMENT_REF_Attributes( elem );
  }

  public void handle_DATA_ELEMENT_REF( DATA_ELEMENT_REF elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_DATA_ELEMENT_REF( elem );
  }

  public void handle_COMPOSITE_ELEMENT_REF_Attributes( COMPOSITE_ELEMENT_REF elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_COMPOSITE_ELEMENT_REF_Attributes( elem );
  }

  public void handle_COMPOSITE_ELEMENT_REF( COMPOSITE_ELEMENT_REF elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_COMPOSITE_ELEMENT_REF( elem );
  }

  public void handle_SEGMENT_REF_Attributes( SEGMENT_REF elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_SEGMENT_REF_Attributes( elem );
  }

  public void handle_SEGMENT_REF( SEGMENT_REF elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_SEGMENT_REF( elem );
  }

  public void handle_SEGMENT_Attributes( SEGMENT elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_SEGMENT_Attributes( elem );
  }

  public void handle_SEGMENT( SEGMENT elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_SEGMENT( elem );
  }

  public void handle_SEGMENT_GROUP_Attributes( SEGMENT_GROUP elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_SEGMENT_GROUP_Attributes( elem );
  }

  public void handle_SEGMENT_GROUP( SEGMENT_GROUP elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_SEGMENT_GROUP( elem );
  }

  public void handle_MESSAGE_Attributes( MESSAGE elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem, elem==rootElement );
    defaultHandler.handle_MESSAGE_Attributes( elem );
  }

  public void handle_MESSAGE( MESSAGE elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handle_MESSAGE( elem );
  }


  /**
   * Generic attribute callback for elements outside the typed set. Unlike the typed variants it
   * does not compare against rootElement, and it uses the one-argument attributesComplete.
   */
  public void handleElementAttributes( Element elem )
    throws XMLException
  {
    xmlWriter.attributesComplete( elem );
    defaultHandler.handleElementAttributes( elem );
  }

  /**
   * Generic element callback, following the same write-then-forward order as the typed ones.
   */
  public void handleElement( Element elem )
    throws XMLException
  {
    xmlWriter.elementComplete( elem );
    defaultHandler.handleElement( elem );
  }

  /**
   * Declares no checked exception, so only an unchecked failure can escape it.
   */
  public void close()
  {
    // If this call throws, the delegate's close below is never reached.
    xmlWriter.close( closeStream );
    // Runs after the writer has been closed, so the delegate is closed last.
    defaultHandler.close();
  }
}
