/*
 * Declares the callbacks a consumer receives for an EDIFACT_DICTIONARY document. Each element type
 * has a pair of callbacks: the _Attributes variant and the plain one. EDIFACT_DICTIONARY_XmlWriter
 * uses the first to call attributesComplete and the second to call elementComplete.
 * Implementations can be chained, with each handler forwarding every callback to another handler.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/**
 * Callback interface for the elements of an EDIFACT_DICTIONARY document.
 */
public interface EDIFACT_DICTIONARY_Handler extends ElementHandler
{
  /**
   * Sets the handler that callbacks are passed on to. An implementation may refuse:
   * EDIFACT_DICTIONARY_XmlWriter fixes its delegate in the constructor and throws
   * UnsupportedOperationException here.
   */
  void setDefaultHandler(EDIFACT_DICTIONARY_Handler handler);
  /**
   * For every element type the _Attributes callback is the first of its pair. The writer treats it
   * as the point where the element's attributes are complete, and treats the plain callback as the
   * point where the whole element is complete.
   */
  void handle_EDIFACT_DICTIONARY_Attributes( EDIFACT_DICTIONARY elem )
    throws XMLException;

  void handle_EDIFACT_DICTIONARY( EDIFACT_DICTIONARY elem )
    throws XMLException;

  void handle_EDIFACT_DIRECTORY_Attributes( EDIFACT_DIRECTORY elem )
    throws XMLException;

  void handle_EDIFACT_DIRECTORY( EDIFACT_DIRECTORY elem )
    throws XMLException;

  void handle_EDI_SERVICE_SEGMENTS_Attributes( EDI_SERVICE_SEGMENTS elem )
    throws XMLException;

  void handle_EDI_SERVICE_SEGMENTS( EDI_SERVICE_SEGMENTS elem )
    throws XMLException;

  void handle_DATA_ELEMENT_Attributes( DATA_ELEMENT elem )
    throws XMLException;

  void handle_DATA_ELEMENT( DATA_ELEMENT elem )
    throws XMLException;

  void handle_CODE_VALUE_Attributes( CODE_VALUE elem )
    throws XMLException;

  void handle_CODE_VALUE( CODE_VALUE elem )
    throws XMLException;

  void handle_COMPOSITE_ELEMENT_Attributes( COMPOSITE_ELEMENT elem )
    throws XMLException;

  void handle_COMPOSITE_ELEMENT( COMPOSITE_ELEMENT elem )
    throws XMLException;

  void handle_DATA_ELEMENT_REF_Attributes( DATA_ELEMENT_REF elem )
    throws XMLException;

  void handle_DATA_ELEMENT_REF( DATA_ELEMENT_REF elem )
    throws XMLException;

  void handle_COMPOSITE_ELEMENT_REF_Attributes( COMPOSITE_ELEMENT_REF elem )
    throws XMLException;

  void handle_COMPOSITE_ELEMENT_REF( COMPOSITE_ELEMENT_REF elem )
    throws XMLException;

  void handle_SEGMENT_REF_Attributes( SEGMENT_REF elem )
    throws XMLException;

  void handle_SEGMENT_REF( SEGMENT_REF elem )
    throws XMLException;

  void handle_SEGMENT_Attributes( SEGMENT elem )
    throws XMLException;

  void handle_SEGMENT( SEGMENT elem )
    throws XMLException;

  void handle_SEGMENT_GROUP_Attributes( SEGMENT_GROUP elem )
    throws XMLException;

  void handle_SEGMENT_GROUP( SEGMENT_GROUP elem )
    throws XMLException;

  void handle_MESSAGE_Attributes( MESSAGE elem )
    throws XMLException;

  void handle_MESSAGE( MESSAGE elem )
    throws XMLException;

}
