/*
 * Turns an XML rendering of an EDIFACT interchange into MSCONS events by streaming it through a
 * SAX reader. parse configures the reader and installs MyContentHandler as both content handler
 * and entity resolver. The SAX start and end callbacks then build a tree of XMLElement subclasses,
 * chosen by name prefix, whose completion hooks create segment objects, fill their fields by
 * reflection and report finished segments and messages to the MSCONS_EventHandler. The outer
 * object shares decimalSeparator, the element and segment counters and currentIs with the inner
 * classes. interrupt closes the running stream so the parse stops, and failures surface as the
 * unchecked TConvertException.
 */
package de.lornerio.ecount.dataimport.filter.edifact;

import de.lornerio.ecount.dataimport.filter.edifact.mscons.MSCONS_EventHandler;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.MSCONS_Msg;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.parser.EDIFACT_ParserHandler;
import de.lornerio.edifact.structure_v1.EDIFACT_Message;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.InvalidSegmentException;
import de.lornerio.edifact.structure_v1.MessageGroup;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;
import de.lornerio.edifact.xml.DTDLoader;
import de.lornerio.util.Protocol;
import de.lornerio.xml.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class EDIFACTParser_XML extends XmlElementIds implements EDIFACT_ParserHandler {
    private final Protocol prt;

    public EDIFACTParser_XML(Protocol prt) {
        this.prt = prt;
    }

    /**
     * Defaults to a comma until a data element with type id 3 supplies another character; it is
     * read when messages and service segments are constructed, so only objects created after the
     * change see the new value.
     */
    private char decimalSeparator = ',';

    /**
     * Holds the stream of the parse in progress so interrupt can close it; parse clears it again
     * in its finally block.
     */
    private InputStream currentIs = null;
    private boolean interrupt = false;

    /**
     * Blocks until the whole document has been read; the handler receives its events synchronously
     * from the SAX callbacks during this call.
     */
    public void parse(InputStream is, MSCONS_EventHandler handler) {
        currentIs = is;
        interrupt = false;
        try {
            XMLReader reader = XmlDocument.getXMLReader(getClass().getClassLoader());
            // Turning off external general and parameter entities stops the reader from expanding
            // them; a reader that lacks either feature only logs a warning and parsing still
            // proceeds.
            disableFeature(reader, "http://xml.org/sax/features/external-general-entities");
            disableFeature(reader, "http://xml.org/sax/features/external-parameter-entities");
            MyContentHandler ch = new MyContentHandler(handler);
            reader.setContentHandler(ch);
            InputSource inputSource = new InputSource(is);
            // The same handler object resolves entities, so DTD lookups go through resolveEntity
            // below.
            reader.setEntityResolver(ch);
            reader.parse(inputSource);
        } catch (org.xml.sax.SAXException e) {
            // When interrupt() has closed the stream, the resulting failure is expected and parse
            // returns quietly; any other SAX or I/O failure is wrapped. A TConvertException thrown
            // from the callbacks is unchecked and is not caught by these clauses.
            if (!interrupt) throw new TConvertException(e);
        } catch (java.io.IOException e) {
            if (!interrupt) throw new TConvertException(e);
        } finally {
            currentIs = null;
        }
    }

    private void disableFeature(XMLReader reader, String feature) {
        try {
            reader.setFeature(feature, false);
        } catch (SAXException e) {
            prt.printWarning("XML reader does not support feature " + feature);
        }
    }

    /**
     * Sets the flag before closing, so the catch clauses in parse already see it when the closed
     * stream makes the reader fail. Any error from close is ignored, and with no parse running
     * only the flag is set.
     */
    public void interrupt() {
        interrupt = true;
        if (currentIs != null) {
            try {
                // this should cause the parser to throw an IOException
                currentIs.close();
            } catch (Throwable e) {}
        }
    }

    /**
     * Reports only the two counters while currentElement is null; otherwise it adds the dotted
     * element path, e.g. "Element no. 5, Segment no. 2: EDIFACTINTERCHANGE.S_UNB".
     */
    public String getPositionInfo() {
        return currentElement == null
                ? "Element count " + elementCounter + ", Segment count: " + segmentCounter
                : "Element no. " + elementCounter + ", Segment no. " + segmentCounter + ": " + currentElement.getElementStack();
    }

    protected MyContentHandler.XMLElement currentElement = null;
    /**
     * Both counters are reset each time a MyContentHandler is created, which parse does once per
     * call; elementCounter counts every XMLElement constructed and segmentCounter every
     * SegmentElement.
     */
    protected int elementCounter = 0;
    protected int segmentCounter = 0;

    /**
     * Keeps the open XML elements on elementStack and tracks the innermost one in its own
     * currentElement, which hides the outer field of the same name inside this class.
     */
    class MyContentHandler implements ContentHandler, EntityResolver
    {
        private MSCONS_EventHandler edifactHandler;

        public MyContentHandler(MSCONS_EventHandler handler) {
            edifactHandler = handler;
            elementCounter = 0;
            segmentCounter = 0;
        }

        public void setDocumentLocator(Locator locator) {}

        public void startDocument() throws SAXException {}

        public void endDocument() throws SAXException {}

        public void startPrefixMapping(String prefix, String uri) throws SAXException {}

        public void endPrefixMapping(String prefix) throws SAXException {}

        public void processingInstruction(String target, String data) throws SAXException {}

        public void skippedEntity(String name) throws SAXException {}

        /**
         * After each startElement the top of the stack is the element just opened; endElement
         * relies on this to match every closing tag to its opening one.
         */
        private Stack<EDIFACTParser_XML.MyContentHandler.XMLElement> elementStack = new Stack<EDIFACTParser_XML.MyContentHandler.XMLElement>();
        private XMLElement currentElement = null;

        public class XMLElement {
            final XMLElement parent;
            final String name;
            final int typeId;
            final StringBuffer content = new StringBuffer();
            String sContent = null;

            /**
             * Makes itself the handler's current element and counts itself. An element name
             * missing from segmentTypeIds is still accepted with typeId -1 after a warning.
             */
            protected XMLElement(XMLElement parent, String name) {
                this.parent = parent;
                this.name = name;
                currentElement = this;
                elementCounter++;
                final Integer tmpTypeId = segmentTypeIds.get(name);
                if (tmpTypeId == null) {
                    prt.printWarning("unknown element name " + name);
                    typeId = -1;
                } else {
                    typeId = tmpTypeId.intValue();
                }
            }

            /**
             * Picks the subclass from the two-character prefix, e.g. "S_UNB" gives a
             * SegmentElement and "D_3055" a DataElement. Subclass constructors throw
             * EdifactException when placed under the wrong kind of parent; an unknown prefix only
             * warns and yields a plain XMLElement.
             */
            public XMLElement newSubElement(String typeName) throws EdifactException {
                if (typeName == null) {
                    throw new NullPointerException("typeName was null");
                }

                XMLElement newChild;
                if (typeName.startsWith("D_")) {
                    newChild = new DataElement(this, typeName);
                } else if (typeName.startsWith("C_")) {
                    newChild = new DataGroupElement(this, typeName);
                } else if (typeName.startsWith("S_")) {
                    newChild = new SegmentElement(this, typeName);
                } else if (typeName.startsWith("G_")) {
                    newChild = new SegmentGroupElement(this, typeName);
                } else if (typeName.startsWith("M_")) {
                    newChild = new MessageElement(this, typeName);
                } else {
                    prt.printWarning("unknown element " + typeName + " in element " + name);
                    newChild = new XMLElement(this, typeName);
                }

                return newChild;
            }

            /**
             * Trims the accumulated text, and whitespace-only text becomes null so hooks can test
             * for absence. currentElement is set back to this element before the subclass hook
             * runs.
             */
            final void elementComplete() throws EdifactException {
                sContent = content.toString().trim();
                currentElement = this;
                if (sContent.length() <= 0) {
                    sContent = null;
                }
                _elementComplete();
            }

            protected void _elementComplete() throws EdifactException {}

            /**
             * Builds the path from the root down, e.g. "EDIFACTINTERCHANGE.M_MSCONS.S_UNH".
             */
            String getElementStack() {
                if (parent != null)
                    return parent.getElementStack() + "." + name;
                else
                    return name;
            }
        }

        /**
         * Root element for EDIFACTINTERCHANGE, the only element created with no parent.
         */
        public class EdifactInterchangeElement extends XMLElement {
            public EdifactInterchangeElement(String name) {
                super(null, name);
            }
        }

        public class MessageElement extends XMLElement implements I_MessageGroupElement {
            final EDIFACT_Message myMessage;

            public MessageElement(XMLElement parent, String name) throws EdifactException {
                super(parent, name);
                // Only type id 100 is supported and is built as an MSCONS_Msg; any other message
                // type aborts the parse. The decimal separator is captured at this point.
                switch (typeId) {
                    case 100:
                        myMessage = new MSCONS_Msg(decimalSeparator, edifactHandler);
                        break;
                    default:
                        throw new EdifactException("Unsupported message type: " + name);
                }
            }

            public MessageGroup getMessageGroup() {
                return myMessage;
            }

            /**
             * Runs when the message's closing tag is seen, after all its segments and groups have
             * completed.
             */
            protected void _elementComplete() throws EdifactException {
                myMessage.messageComplete();
            }
        }

        public class SegmentGroupElement extends XMLElement implements I_MessageGroupElement {
            private final SegmentGroup mySegmentGroup;

            public SegmentGroupElement(XMLElement parent, String name) throws EdifactException {
                super(parent, name);
                // Groups may only sit directly under a message or another group, which supplies
                // the MessageGroup the new group registers with.
                if (!(parent instanceof I_MessageGroupElement))
                    throw new EdifactException("Parent " + parent.name + " of element " + name +
                                               " is not a message group element");
                // The group number is the text after the last "_SG", e.g. "G_SG5" gives 5; "G_SG"
                // or "G_SGx" fails to parse and is reported as an invalid name.
                int groupNrStartIdx = name.lastIndexOf("_SG");
                if (groupNrStartIdx < 0) {
                    throw new EdifactException("invalid message group name: " + name);
                }
                try {
                    mySegmentGroup =
                            ((I_MessageGroupElement) parent).getMessageGroup().newSegmentGroup(Integer.parseInt(name.substring(groupNrStartIdx + 3)));
                } catch (NumberFormatException e) {
                    throw new EdifactException("invalid message group name: " + name);
                }
            }

            public MessageGroup getMessageGroup() {
                return mySegmentGroup;
            }

            protected void _elementComplete() throws EdifactException {
                try {
                    mySegmentGroup.messageComplete();
                } catch (EdifactException e) {
                    throw new EdifactException(e);
                }
            }
        }

        public class SegmentElement extends XMLElement {
            final EDI_Segment mySegment;
            MessageGroup messageGroup = null;

            public SegmentElement(XMLElement parent, String name) throws EdifactException {
                super(parent, name);
                // Counted before construction can fail, so the count includes a segment whose
                // creation throws.
                segmentCounter++;
                switch (typeId) {
                    // Type id 7 gets no segment object, so validation, dispatch and completion are
                    // all skipped for it.
                    case 7:
                        mySegment = null;
                        break;
                    case 20001:
                        mySegment = new Segments.UNB(decimalSeparator, edifactHandler);
                        break;
                    case 20002:
                        mySegment = new Segments.UNH(decimalSeparator, edifactHandler);
                        break;
                    case 20004:
                        mySegment = new Segments.UNT(decimalSeparator, edifactHandler);
                        break;
                    case 20005:
                        mySegment = new Segments.UNZ(decimalSeparator, edifactHandler);
                        break;
                    // The handler is told about UNS as soon as its opening tag arrives, before any
                    // of its data elements are read.
                    case 20003:
                        mySegment = new Segments.UNS(decimalSeparator, edifactHandler);
                        edifactHandler.msconsUNS();
                        break;
                    default:
                        // Other segments are created by the enclosing message or group from the
                        // name without its prefix, e.g. "S_QTY" gives "QTY". The group is
                        // remembered here so it can be told when the segment completes; service
                        // segments leave it null.
                        if (parent instanceof I_MessageGroupElement) {
                            messageGroup = ((I_MessageGroupElement) parent).getMessageGroup();
                            mySegment = messageGroup.newSegment(name.substring(2), decimalSeparator);
                        } else {
                            throw new EdifactException("Parent " + parent.name + " of element " + name +
                                                       " is not a message group element");
                        }
                        break;
                }
            }

            /**
             * Validation comes first, so an invalid segment stops the parse before the handler or
             * message group sees it.
             */
            protected void _elementComplete() throws EdifactException {
                try {
                    if (mySegment != null)
                        mySegment.validate();
                } catch (InvalidSegmentException e) {
                    throw new EdifactException(e);
                }
                // UNB and UNZ go straight to the handler, while UNH goes to the message that
                // encloses this segment.
                switch (typeId) {
                    case 20001:
                        edifactHandler.segUNB((Segments.UNB) mySegment);
                        break;
                    case 20005:
                        edifactHandler.segUNZ((Segments.UNZ) mySegment);
                        break;
                    case 20002:
                        getCurrentMessage().segUNH((Segments.UNH) mySegment);
                        break;
                }
                if (mySegment != null)
                    mySegment.segmentComplete();
                if (messageGroup != null)
                    messageGroup.segmentComplete(mySegment);
            }

            /**
             * Climbs past any segment-group elements to the nearest enclosing element and returns
             * its message if that element is a MessageElement, otherwise throws.
             */
            EDIFACT_Message getCurrentMessage() throws EdifactException {
                XMLElement parentElem = parent;
                for (; parentElem instanceof SegmentGroupElement; parentElem = parentElem.parent) {
                }
                if (parentElem instanceof MessageElement)
                    return ((MessageElement) parentElem).myMessage;
                else
                    throw new EdifactException("invalid Parent type: " + parentElem.getClass().getName());
            }
        }

        public class DataGroupElement extends XMLElement {
            public DataGroupElement(XMLElement parent, String name) throws EdifactException {
                super(parent, name);
                // Composite data elements are only allowed directly inside a segment.
                if (!(parent instanceof SegmentElement))
                    throw new EdifactException("Daten-Gruppe " + name + " hier nicht m\u00f6glich: " +
                                               parent.getElementStack());
            }
        }

        public class DataElement extends XMLElement {
            public DataElement(XMLElement parent, String name) throws EdifactException {
                super(parent, name);
                // Simple data elements are allowed directly in a segment or inside a composite.
                if (!(parent instanceof SegmentElement) && !(parent instanceof DataGroupElement))
                    throw new EdifactException("Daten-Element " + name + " hier nicht m\u00f6glich: " +
                                               parent.getElementStack());
            }

            protected void _elementComplete() {
                switch (typeId) {
                    // Type id 3 supplies the decimal separator as its first character, affecting
                    // only messages and segments created afterwards; empty content keeps the
                    // previous separator.
                    case 3:
                        if (sContent != null)
                            decimalSeparator = sContent.charAt(0);
                        break;
                    // These type ids are accepted without storing their value anywhere.
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        // Stores the text, or null, in a public field named "DE" plus the name
                        // without its prefix, e.g. "D_7140" sets field DE7140. Reflection failures
                        // are logged and the parse continues.
                        if (parent instanceof SegmentElement) {
                            try {
                                EDI_Segment segment = ((SegmentElement) parent).mySegment;
                                Field field = segment.getClass().getField("DE" + name.substring(2));
                                field.set(segment, sContent);
                            } catch (Exception e) {
                                prt.printError("At " + getElementStack() + ": " + e.toString());
                            }
                        } else if (parent instanceof DataGroupElement) {
                            // Inside a composite the field name joins both names, e.g. "D_1131"
                            // under "C_C082" sets field C082_DE1131 on the grandparent segment.
                            XMLElement segmentParent = parent.parent;
                            if (segmentParent instanceof SegmentElement) {
                                try {
                                    EDI_Segment segment = ((SegmentElement) segmentParent).mySegment;
                                    Field field = segment.getClass().getField(parent.name.substring(2) + "_DE" + name.substring(2));
                                    field.set(segment, sContent);
                                } catch (Exception e) {
                                    prt.printError("At " + getElementStack() + ": " + e.toString());
                                }
                            } else {
                                prt.printError("Datenelement " + name + " unter " + parent.getElementStack() + " nicht m\u00f6glich");
                            }
                        }
                        break;
                }
            }
        }

        /**
         * Reduces the system id to the part after its last '/', or, if there is none, after its
         * last '\\', e.g. "dtd/example.dtd" becomes "example.dtd". A file of that name relative to
         * the working directory wins, then the classpath via DTDLoader; otherwise a SAXException
         * ends the parse.
         */
        public InputSource resolveEntity(String publicId, String systemId) throws org.xml.sax.SAXException, IOException {
            if (systemId != null) {
                prt.printDebug("resolve entity " + systemId, 8);
                int slashIdx = systemId.lastIndexOf('/');
                int backSlashIdx = systemId.lastIndexOf('\\');
                String entityName = systemId;
                if (slashIdx >= 0 && slashIdx < systemId.length()) {
                    entityName = systemId.substring(slashIdx + 1);
                } else if (backSlashIdx >= 0 && backSlashIdx < systemId.length()) {
                    entityName = systemId.substring(backSlashIdx + 1);
                }

                try {
                    File entityFile = new File(entityName);
                    if (entityFile.exists() && entityFile.isFile()) {
                        prt.printDebug("Loading file " + entityFile.getAbsolutePath(), 8);
                        return new InputSource(new FileInputStream(entityFile));

                    } else {
                        prt.printDebug("Entity file " + entityFile.getAbsolutePath() + " not found", 8);
                    }
                } catch (Exception e) {}

                InputSource ret = DTDLoader.getDTD(entityName, getClass().getClassLoader());
                if (ret != null) {
                    prt.printDebug("found entity in classpath", 8);
                    return ret;
                } else {
                    prt.printDebug("could not find entity in classpath", 8);
                }
            }
            // A null system id reaches here directly.
            throw new SAXException("Found no entity file for " + systemId + " or unknown entity");
        }

        /**
         * The first element must be named exactly EDIFACTINTERCHANGE; every later element becomes
         * a child of the current one.
         */
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
            try {
                if (currentElement == null) {
                    if (qName.compareTo("EDIFACTINTERCHANGE") == 0) {
                        currentElement = new EdifactInterchangeElement(qName);
                    } else {
                        throw new EdifactException("Root element was of type " + qName + " but must be EDIFACTINTERCHANGE");
                    }
                } else {
                    currentElement = currentElement.newSubElement(qName);
                }
            } catch (EdifactException e) {
                // EdifactException is wrapped in the unchecked TConvertException, which leaves
                // this callback without a checked SAX exception.
                throw new TConvertException(e);
            }
            // Pushed only after successful creation, so a failed element never enters the stack.
            elementStack.push(currentElement);
        }

        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            // Both the popped element and the tag name must match the current element, which
            // catches closing tags for elements that were never opened here.
            if (currentElement != elementStack.pop() || currentElement.name.compareTo(qName) != 0) {
                throw new TConvertException("Unexpected closing element type '" + qName +
                                            "', expected '" + currentElement.name + "'");
            }
            try {
                currentElement.elementComplete();
            } catch (EdifactException e) {
                throw new TConvertException(e);
            }
            // The parent becomes current again, or null once the root has closed.
            currentElement = elementStack.isEmpty() ? null : elementStack.peek();
        }

        /**
         * The characters will be passed in chunks of potentially arbitrary size.
         */
        public void characters(char[] ch, int start, int length) throws SAXException {
            // Text arriving before the root element is dropped. Text between child elements is
            // appended to the parent's buffer as well.
            if (currentElement != null)
                currentElement.content.append(ch, start, length);
        }

        /**
         * Whitespace the reader marks as ignorable is discarded.
         */
        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        }
    }

    /**
     * Implemented by message and segment-group elements so that child segments and groups can ask
     * their parent for the MessageGroup to register with.
     */
    public interface I_MessageGroupElement {
        public MessageGroup getMessageGroup();
    }
}
