package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLPagingWriter;

import java.io.IOException;
import java.io.OutputStream;

/*!
   This class is a XML writer for EDIFACT_MESSAGETYPES documents.
   It has the ability to forward all XML events to the given default handler also.
*/
public class EDIFACT_MESSAGETYPES_XmlWriter implements EDIFACT_MESSAGETYPES_Handler
{
   /**
    * Set once from the constructor and never null. It gets every element after it is written and
    * is also closed by close(), so its lifetime ends with this writer's.
    */
   private final EDIFACT_MESSAGETYPES_Handler defaultHandler;
   private final XMLPagingWriter xmlWriter;
   private final Element rootElement;
   /**
    * Handed to the writer's close. When false, the output stream stays open after close() for the
    * caller to manage.
    */
   private final boolean closeStream;
   
   /*!
     The forwarded handler is fixed at construction and cannot be changed.
   */
   public void setDefaultHandler(EDIFACT_MESSAGETYPES_Handler defaultHandler)
   {
      // The handler is held in a final field, so this method always throws. To forward elsewhere,
      // build a new writer.
      throw new UnsupportedOperationException("cannot change handler");
   }

   /*!
      This constructor creates a XML writer for <code>EDIFACT_MESSAGETYPES</code> elements.
      <p>
      The given handler <code>forwardedHandler</code> will be called for
      all complete <code>EDIFACT_MESSAGETYPES</code> elements after writing to the stream.
      <p>
      The xml elements will be written using the prt and the out stream.
      <p>
      If you are using a <code>close</code> method on the writer, then the
      writer will call the close method on the default handler object.
      <p>
      If <code>dtdname</code> is given then it will be included in the document type
      declaration.
      <p>
      No encoding and no root element are given to the writer.
      @param forwardedHandler all complete objects will be forwarded to this handler
      @param prt protocol to write to
      @param out outputstream to write to
      @param dtdname name of the DTD to reference
      @param closeStream if true the stream will be closed as well if the write is closed
   */
   public EDIFACT_MESSAGETYPES_XmlWriter(
      EDIFACT_MESSAGETYPES_Handler forwardedHandler, Protocol prt, OutputStream out, 
      String dtdname, boolean closeStream)
   throws IOException
   {
      // Passes null for both encoding and root element. The writer then picks its default
      // encoding, and no element is ever written with the root flag set.
      this(forwardedHandler, prt, out, 
           dtdname, null, null,
           closeStream);
   }
   
   /*!
      Like the constructor above, but with an explicit encoding and root element.
      @param encoding character encoding to indicate in the xml header or null to use the default of the writer
      @param rootElement optional root element to indicate the document structure
   */
   public EDIFACT_MESSAGETYPES_XmlWriter(
      EDIFACT_MESSAGETYPES_Handler forwardedHandler, Protocol prt, OutputStream out, 
      String dtdname, String encoding, Element rootElement, boolean closeStream)
   throws IOException
   {
      // This check runs before the XMLPagingWriter is created, so a null handler fails without a
      // writer ever being set up on the stream. Because defaultHandler is never null afterwards,
      // every method can forward without checking.
      if (forwardedHandler == null) {
         throw new NullPointerException("forwardedHandler was null");
      }
      this.defaultHandler = forwardedHandler;
      // A null encoding leaves the choice to the writer. From here on, output goes through this
      // writer, and the stream is closed by close() only when closeStream is true.
      this.xmlWriter = new XMLPagingWriter(prt, out, 
                                           dtdname, encoding);
      // Each element goes to the forwarded handler only after it has been written, so the writer
      // is told not to destroy written elements. Without this, the forwarded handler would get
      // whatever the writer leaves of an element after writing it.
      xmlWriter.disableDestroyElements();
      // May be null. It is used only for the reference comparison in the typed _Attributes
      // methods.
      this.rootElement = rootElement;
      this.closeStream = closeStream;
   }

   /*!
     This handleElement method writes the attributes of the complete EDIFACT_MESSAGE_TYPE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_EDIFACT_MESSAGE_TYPE_Attributes(EDIFACT_MESSAGE_TYPE elem)
   throws XMLException
   {
      // The root flag compares references, not equals, so only the exact object passed as
      // rootElement gets the flag. With the shorter constructor rootElement is null, so the flag
      // is false for every non-null element. Writing comes before forwarding: if
      // attributesComplete throws an XMLException, the forwarded handler never sees this element.
      // Every typed _Attributes method below works the same way.
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_EDIFACT_MESSAGE_TYPE_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete EDIFACT_MESSAGE_TYPE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_EDIFACT_MESSAGE_TYPE(EDIFACT_MESSAGE_TYPE elem)
   throws XMLException
   {
      // The element is written before it is forwarded. An XMLException from the writer ends the
      // call, so the forwarded handler only gets elements that were written without error. Every
      // typed handle_ method below keeps this order, and swapping the two lines would let the
      // handler see elements that never reached the output.
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_EDIFACT_MESSAGE_TYPE(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete EDIFACT_MESSAGE_ASSIGNMENTS
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_EDIFACT_MESSAGE_ASSIGNMENTS_Attributes(EDIFACT_MESSAGE_ASSIGNMENTS elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_EDIFACT_MESSAGE_ASSIGNMENTS_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete EDIFACT_MESSAGE_ASSIGNMENTS
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_EDIFACT_MESSAGE_ASSIGNMENTS(EDIFACT_MESSAGE_ASSIGNMENTS elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_EDIFACT_MESSAGE_ASSIGNMENTS(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete DESCRIPTION
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_DESCRIPTION_Attributes(DESCRIPTION elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_DESCRIPTION_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete DESCRIPTION
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_DESCRIPTION(DESCRIPTION elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_DESCRIPTION(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete MATCH_CRITERIA
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_MATCH_CRITERIA_Attributes(MATCH_CRITERIA elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_MATCH_CRITERIA_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete MATCH_CRITERIA
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_MATCH_CRITERIA(MATCH_CRITERIA elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_MATCH_CRITERIA(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete MESSAGE_TYPE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_MESSAGE_TYPE_Attributes(MESSAGE_TYPE elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_MESSAGE_TYPE_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete MESSAGE_TYPE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_MESSAGE_TYPE(MESSAGE_TYPE elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_MESSAGE_TYPE(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete UNB_0026
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNB_0026_Attributes(UNB_0026 elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_UNB_0026_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete UNB_0026
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNB_0026(UNB_0026 elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_UNB_0026(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete UNH_S009_0065
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0065_Attributes(UNH_S009_0065 elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_UNH_S009_0065_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete UNH_S009_0065
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0065(UNH_S009_0065 elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_UNH_S009_0065(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete UNH_S009_0052
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0052_Attributes(UNH_S009_0052 elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_UNH_S009_0052_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete UNH_S009_0052
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0052(UNH_S009_0052 elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_UNH_S009_0052(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete UNH_S009_0054
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0054_Attributes(UNH_S009_0054 elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_UNH_S009_0054_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete UNH_S009_0054
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0054(UNH_S009_0054 elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_UNH_S009_0054(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete UNH_S009_0051
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0051_Attributes(UNH_S009_0051 elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_UNH_S009_0051_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete UNH_S009_0051
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0051(UNH_S009_0051 elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_UNH_S009_0051(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete UNH_S009_0057
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0057_Attributes(UNH_S009_0057 elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_UNH_S009_0057_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete UNH_S009_0057
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_UNH_S009_0057(UNH_S009_0057 elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_UNH_S009_0057(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete BGM_C002_1001
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_BGM_C002_1001_Attributes(BGM_C002_1001 elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_BGM_C002_1001_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete BGM_C002_1001
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_BGM_C002_1001(BGM_C002_1001 elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_BGM_C002_1001(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete BGM_C002_3055
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_BGM_C002_3055_Attributes(BGM_C002_3055 elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_BGM_C002_3055_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete BGM_C002_3055
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_BGM_C002_3055(BGM_C002_3055 elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_BGM_C002_3055(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete VALUE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_VALUE_Attributes(VALUE elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_VALUE_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete VALUE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_VALUE(VALUE elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_VALUE(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete DATA_FIELD
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_DATA_FIELD_Attributes(DATA_FIELD elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_DATA_FIELD_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete DATA_FIELD
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_DATA_FIELD(DATA_FIELD elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_DATA_FIELD(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete SOURCE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_SOURCE_Attributes(SOURCE elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_SOURCE_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete SOURCE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_SOURCE(SOURCE elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_SOURCE(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete DTM_FILTER
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_DTM_FILTER_Attributes(DTM_FILTER elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_DTM_FILTER_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete DTM_FILTER
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_DTM_FILTER(DTM_FILTER elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_DTM_FILTER(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete CONDITION
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_CONDITION_Attributes(CONDITION elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_CONDITION_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete CONDITION
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_CONDITION(CONDITION elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_CONDITION(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete CHECK
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_CHECK_Attributes(CHECK elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_CHECK_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete CHECK
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_CHECK(CHECK elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_CHECK(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete CHECK_RE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_CHECK_RE_Attributes(CHECK_RE elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_CHECK_RE_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete CHECK_RE
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_CHECK_RE(CHECK_RE elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_CHECK_RE(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete FILTER
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_FILTER_Attributes(FILTER elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_FILTER_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete FILTER
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_FILTER(FILTER elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_FILTER(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete COLLECTION
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_COLLECTION_Attributes(COLLECTION elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_COLLECTION_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete COLLECTION
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_COLLECTION(COLLECTION elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_COLLECTION(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete RECORD
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_RECORD_Attributes(RECORD elem)
   throws XMLException
   {
      xmlWriter.attributesComplete(elem, (elem == rootElement));
      defaultHandler.handle_RECORD_Attributes(elem);
   }
   
   /*!
     This handleElement method writes the complete RECORD
     in XML form to the specified protocol, then calls the default
     handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handle_RECORD(RECORD elem)
   throws XMLException
   {
      xmlWriter.elementComplete(elem);
      defaultHandler.handle_RECORD(elem);
   }
   
   /*!
     This handleElement method writes the attributes of the complete Element in XML form to the specified protocol,
     then calls the default handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handleElementAttributes(Element elem)
   throws XMLException
   {
      // Generic elements use the overload without a root flag, so no comparison with rootElement
      // is made here, even when elem is that very object.
      xmlWriter.attributesComplete(elem);
      defaultHandler.handleElementAttributes(elem);
   }

   /*!
     This handleElement method writes the complete Element in XML form to the specified protocol,
     then calls the default handler with the same value.
     
     @param elem Element to handle
     @throws XMLException
   */
   public void handleElement(Element elem)
   throws XMLException
   {
      // Same order as the typed methods: write first, then forward, so a write failure keeps the
      // element from the forwarded handler.
      xmlWriter.elementComplete(elem);
      defaultHandler.handleElement(elem);
   }

   /*!
     close the writer (and the output stream if closeStream was set) and the default handler.
   */
   public void close()
   {
      // The writer is closed before the forwarded handler. If the writer's close throws an
      // unchecked exception, the forwarded handler is not closed. The output stream is closed only
      // when closeStream was true at construction; otherwise the caller must close it.
      xmlWriter.close(closeStream);
      defaultHandler.close();
   }
}
