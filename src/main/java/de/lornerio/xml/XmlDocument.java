package de.lornerio.xml;

import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.util.i18n.ResourceBundelHelper;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * This class is a kind of abstraction over a typical XML document. It
 * has methods to read an XML document and store the data
 * inside of Element objects.
 *
 */
public class XmlDocument {
	/** list of names that should be ignored as attribute names */
	private static final Set<String> ignoredAttributeNames = new HashSet<>(2);
	static {
		ignoredAttributeNames.add("a-dtype");
		ignoredAttributeNames.add("e-dtype");
	}
	
    private final ElementFactory elementFactory;
    private final ElementHandlerFactory elementHandlerFactory;
    private Map<String, Set<String>> htUnknownAttByElem;
    private Map<String, Set<String>> htUnknownElemByElem;

    private XMLReader xmlReader = null;
	// the root Element of the XmlDocument
    private Element root = null;
    
    /** value of the <code>xsi:schemaLocation</code>-Attribute, if present */
    private String xsiSchemaLocation = null;
    private boolean delayProcessing = false;
    private Protocol protocol = null;
    private boolean validate = true;
    
    private static final ResourceBundle RESOURCES;
    static {
    	ResourceBundle rb = null;
    	try {
    		rb = ResourceBundelHelper.getBundle("de.lornerio.xml.messages/LornerioXML");
    	}
    	catch (MissingResourceException e) {}
    	RESOURCES = rb;
    }
	
	/**
	 * Creates an XmlDocument that will use only the 
	 * {@link ElementFactory} passed in to create Elements.
	 * 
	 * @param elementFactory the ElementFactory to get Element
	 * instances
	 */
    public XmlDocument( ElementFactory elementFactory) {
		this( null, elementFactory);
	}
    
    public XmlDocument( ElementHandlerFactory elementHandlerFactory
    		  , ElementFactory elementFactory
    		  , boolean validateDTD) {
    	this( elementHandlerFactory, elementFactory);
    	this.validate = validateDTD;
    }

	/**
	 * Creates an XMLDocument that will use the package
	 * <code>elementPackage</code> as default package for {@link
	 * Class} instances that produce {@link Element} instances.
	 * 
	 * @param handler the default {@link ElementHandler} that
	 * handles all incoming {@link Element} callbacks;
	 * @param elementPackage the package name for creating the
	 * {@link Element} instances.
	 */
	public XmlDocument( ElementHandler handler, String elementPackage) {
	    // Element classes are loaded through the class loader of the handler's class.
	    this( new DefaultElementHandlerFactory( handler)
			 , new DefaultElementFactory( elementPackage, handler.getClass().getClassLoader()));
	}

	public XmlDocument( ElementHandler handler, String elementPackage, ClassLoader elementClassLoader) {
	    this( new DefaultElementHandlerFactory( handler)
			 , new DefaultElementFactory( elementPackage, elementClassLoader));
	}

	/**
	 * Creates an XMLDocument that will use the
	 * {@link ElementHandlerFactory} to get the handler for all incoming callbacks
	 * and the {@link ElementFactory} passed in to create instances of
	 * {@link Element}.
	 * 
	 * @param elementHandlerFactory the {@link ElementHandlerFactory}
	 * that creates {@link ElementHandler} instances;
	 * @param elementFactory the {@link ElementFactory} to create
	 * {@link Element} instances.
	 */
	public XmlDocument( ElementHandlerFactory elementHandlerFactory, ElementFactory elementFactory) {
		this.elementHandlerFactory = elementHandlerFactory;
		this.elementFactory = elementFactory;
	}
	
	/**
	 * Method to set a {@link Protocol} instance, where messages
	 * during parsing are written to.
	 * 
	 * @param prt a {@link Protocol} instance
	 */
	public void setProtocol( Protocol prt) {
		this.protocol = prt;
	}
	
	public void setXmlReader( XMLReader xmlReader) {
		this.xmlReader = xmlReader;
	}
	
	public void setValidate( boolean validate) {
		this.validate = validate;
	}
	
	private String getResource( String name, String defaultText, Object ... args) {
		if( RESOURCES != null)
			return ResourceBundelHelper.getString( RESOURCES, name, args);
		// Without a bundle the built-in English text is used; with a bundle, defaultText is
		// ignored and the key must exist there.
		return 0 < args.length ? MessageFormat.format( defaultText, args) : defaultText;
	}
	
	/**
	 * Reads an XML document from <code>is</code> and creates the
	 * structure of {@link Element} objects.
	 * 
	 * @param is the InputStream to read from.
	 * @throws IOException if the XML document cannot be read.
	 * @throws XMLException in the case of errors when parsing the
	 * XML document.
	 * @return the root Element
	 */
	public Element parse( InputStream is) throws IOException, XMLException {
		if (is == null) throw new NullPointerException( "InputStream is null");
		
		// Reset so that a value from an earlier parse with this instance cannot show through;
		// after a failed parse, root may hold a partly built tree.
		this.root = null;
		this.xsiSchemaLocation = null;
		if( xmlReader == null)
			xmlReader = getXMLReader();
		if( xmlReader == null)
			throw new XMLException( "No suitable XML-Parser found");
		MyParserHandler handler = new MyParserHandler();
		try {
			try {
				// Set on every parse, so a reused reader follows the current validate flag.
				// Recoverable errors are rethrown by the handler below, so when validation is on,
				// any validity error ends the parse.
				xmlReader.setFeature("http://xml.org/sax/features/validation", validate);
				if( validate)
					xmlReader.setFeature("http://apache.org/xml/features/validation/dynamic", true);
			} catch (SAXException e) {
				// A reader without these features still parses, only unvalidated; the warning is
				// the only sign of this.
				if( protocol != null) protocol.printWarning( 
					getResource( "EX_5", "Cannot activate validation.") );
			}
			xmlReader.setContentHandler(handler);
			xmlReader.setDTDHandler(handler);
			xmlReader.setEntityResolver(handler);
			xmlReader.setErrorHandler(handler);
			long startTime = System.currentTimeMillis();
			InputSource source = new InputSource(is);
			// The stream has no id of its own, so "." serves as the base for relative system ids,
			// such as a DTD reference.
			source.setSystemId(".");
			xmlReader.parse(source);
			if (protocol != null) {
				double time = (System.currentTimeMillis() - startTime) / 1000.0;
				protocol.printDebug(getResource("PARSE_TIME", 
						"Parsing took {0} seconds"
						, time)
					, 8);
			}
			
			return this.root;
		}
		catch (SAXParseException e) {
			Exception nestedEx = e.getException();
			// Exceptions thrown inside the handler arrive wrapped in a SAXException; they are
			// unwrapped so callers see the original XMLException or runtime exception, not a parse
			// error.
			if( nestedEx != null) {
				if( nestedEx instanceof RuntimeException) {
					throw (RuntimeException) nestedEx;
				}
				if( nestedEx instanceof XMLException) {
					throw (XMLException) nestedEx;
				}
			}
			// Example: line 3, column 7 gives "At line 3 column 7: <message>"; MessageFormat may
			// group large numbers by locale, e.g. "1,234".
			throw new XMLException( getResource( "EX_1", 
					"At line {0} column {1}: {2}"
					, Integer.valueOf( e.getLineNumber())
					, Integer.valueOf( e.getColumnNumber())
					, e.getMessage()));
		}
		catch (SAXException e) {
			Exception ne = e.getException();
			if (ne != null) {
				// nested Exception found
				// check, if it is a re-thrown Exception:
				if (ne instanceof RuntimeException) {
					throw (RuntimeException) ne;
				}
				if (ne instanceof XMLException) {
					throw (XMLException) ne;
				}
				// otherwise wrap it
				throw new XMLException(ne);
			}
			throw new XMLException(
				getResource( "EX_0", "Error parsing XML"), e);
		}
		finally {
			handler.close();
			is.close();
		}
	}
	
	public XMLReader getXMLReader() {
		return _getXMLReader();
	}
	
	public static XMLReader getXMLReader( ClassLoader cl) {
		return _getXMLReader();
	}
	
	private static XMLReader _getXMLReader() {
		// default parser settings
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		try {
			// External general and parameter entities are turned off for every reader built here;
			// a reader passed to setXmlReader keeps its own settings.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			return saxParser.getXMLReader();
		}
		catch (ParserConfigurationException | SAXException e) {
			// Configuration failures become unchecked, so getXMLReader declares no checked
			// exception.
			throw new IllegalArgumentException( e);
		}
	}
	
	/**
	 * Method to create a new {@link XMLReader} instance. You can
	 * specify a classname of a XMLReader. 
	 * @param cl use this classLoader
	 * @param readerClass the classname of the XMLReader to use. If
	 * this parameter is <code>null</code>, <code>null</code> is returned.
	 * @return a new XMLReader instance, or <code>null</code> if the class
	 * cannot be loaded, instantiated or is no XMLReader.
	 */
	@Deprecated
	public static XMLReader getXMLReader( ClassLoader cl, String readerClass) {
		if( readerClass == null) return null;
		try {
			Object newParser = Class.forName( readerClass, true, cl).newInstance();
			if( !(newParser instanceof XMLReader))
				return null;
			return (XMLReader)newParser;
		}
		catch (ClassNotFoundException
			| ClassCastException
			| IllegalAccessException 
			| InstantiationException e) {
			return null;
		}
	}
	
	/**
	 * The root element of this document.
	 * 
	 * @return the root element. This will be <code>null</code>, if the document 
	 * was not read by {@link #parse(java.io.InputStream)}
	 */
	public Element getRootElement() {
		return root;
	}
	
	/**
	 * Value of the <code>xsi:schemaLocation</code>-Attribute, if present
	 * in the XML document
	 * @return value of the <code>xsi:schemaLocation</code>-Attribute, if present
	 * in the XML document. 
	 */
	public String getXsiSchemaLocation() {
		return xsiSchemaLocation;
	}

	/**
     * this method is provided as helper for generating Java sources.
     * It converts the specified name, that is probably letter sequences
     * seperated by . or : or -, into a valid Java name.
     */
    public static String validateName( String origName) {
        // Example: "xsi:schema-loc.a" becomes "xsi$schema_loc$a".
        String name = origName.replace( '.', '$').replace( ':', '$').replace( '-', '_');

        if (name.equals("import")) {
            // "import" is a Java keyword
            return "ImportType";
        }

        return name;
    }

    /**
	 * converts an Attribute name into a valid form.
	 */
	public static String validateAttributeName( String origName) {
        return validateName( origName );
	}
	
	/**
	 * converts an Element name into a valid form
	 * @param origName original element name
	 * @return ClassName version of origName
	 */
    public static String validateElementName(String origName) {
        String elemName = validateName( origName);

        // Returned upper case, e.g. "class" gives "CLASS"; any case of "valuetype" also matches
        // and gives "VALUETYPE".
        if (elemName.equals("value") || elemName.equals("Value") ||
            elemName.equals("class") || elemName.equals("package") ||
            elemName.equals("enum") || elemName.equals("void") ||
            elemName.equals("name")
            || "ValueType".equalsIgnoreCase( elemName)
        ) {
            // some Java keywords are used
            return elemName.toUpperCase();
        }

        return elemName;
    }

    /**
	 * call this method after the XMLDocument is created to call all constructor
	 * methods of the associated Elements. Some Elements need fully completed
	 * Attributes and Sub-Elements. To ensure this, we introduced a step that
	 * creates the Elements and a step that completes the Elements
	 */
	public void startProcessing() throws XMLException {
		completeElement( getRootElement());
	}

	/**
     * this method calls the constructor method for one Element and fill in
     * all its sub-Elements first.
     */
    private void completeElement( Element elem) throws XMLException {
		// Calling startProcessing twice on the same tree throws here at the root.
		if (elem.isComplete()) {
			throw new XMLException(getResource(
				"EX_2", "Element {0} already completed.", elem.getTypeName()));
		}

        // Order matters: attributes first, then all children depth first, and elementComplete
        // last, so an element sees completed sub-elements.
        elem.attributesComplete();

		String[] elemNames = elem.getSubElementNames();
		for(int i = 0; i < elemNames.length; i++) {
			Element[] subElems = elem.getSubElementArray( i);
			for( int j = 0; j < subElems.length; j++) {
				completeElement( subElems[j]);
			}
		}

        elem.elementComplete();
    }

	// ------------------- Parser Handler Class ---------------------
	private class MyParserHandler implements
		ContentHandler, DTDHandler, EntityResolver, ErrorHandler {

		private ElementHandler handler = null;
		private int elementLevel;
		private Element[] elements = new Element[10];
		private String value = null;
		private String publicId = null;
		private String systemId = null;
		private Locator locator;

		// ------------------------ DTDHandler --------------------------------

		/**
		 * Resolves references to external entities. The ids are remembered,
		 * the element handler is requested if none exists yet, and the entity
		 * is read from the stream delivered by the element handler factory.
		 */
		public InputSource resolveEntity(String publicId, String systemId) throws
			SAXException, IOException {

			// Kept so that startElement can pass the ids of the last resolved entity to the
			// element factory when it creates the root; without a DTD both stay null.
			this.publicId = publicId;
			this.systemId = systemId;

			if (elementHandlerFactory == null) {
				return null;
			}
			try {
				// The handler is chosen from the first entity resolved, typically the external DTD
				// subset, which SAX resolves before the root start tag.
				if (handler == null) {
					handler = elementHandlerFactory
						.getHandlerInstance( publicId, systemId);
				}
				InputStream is = elementHandlerFactory
						.resolveEntity( publicId, systemId);
				return is == null ? null : new InputSource( is);
			} catch (XMLException e) {
				throw new SAXException(e);
			}
		}

		public void notationDecl(String name, String publicId, String systemId) throws
			SAXException {
			// ignore
		}

		public void unparsedEntityDecl(String name,
									   String publicId,
									   String systemId,
									   String notationName) throws SAXException {
			// ignore
		}

		// ------------------------ ContentHandler -------------------------------
		public void setDocumentLocator(Locator locator) {
			this.locator = locator;
		}

		public void startDocument() throws SAXException {
			elementLevel = 0;
		}

		public void endDocument() throws SAXException {}

		private Set<String> prefixMappings = new TreeSet<>();
		public void startPrefixMapping( String prefix, String uri) throws SAXException {
			prefixMappings .add( prefix);
		}
		
		public void endPrefixMapping( String prefix) throws SAXException {
			prefixMappings.remove( prefix);
		}

		/**
		 * Processing of start tags. The root tag is created by the element
		 * factory, every other tag as sub element of its parent. The attributes
		 * are set to the new Element. The started Element is stored
		 * in an array. This array will be used to determine the current element
		 * in {@link #endElement} and for the parent of sub elements.
		 */
		public void startElement(String namespaceURI,
								 String localName,
								 String qName,
								 Attributes attributes) throws SAXException {
			// value holds only text seen since the last start or end tag, so text before or
			// between child elements never reaches the parent's setValue.
			value = null;

			String elemName = localName != null ? localName : qName;
			Element currentElement = null;
			if (elementLevel > 0) {
				Element parent = elements[elementLevel - 1];

				// A null parent means an unknown element; its whole subtree is then stored as null
				// and skipped without further warnings.
				if (parent != null) {
					currentElement = null;
					try {
						currentElement = parent.newSubElement( elemName);
					} catch (XMLException e) {
						if (htUnknownElemByElem == null) {
							htUnknownElemByElem = new HashMap<>();
						}
						// Unknown names are reported once per parent type and name for the life of
						// this XmlDocument, because the maps are not cleared by parse.
						Set<String> set = htUnknownElemByElem.get( parent.getTypeName());
						if( set == null) {
							htUnknownElemByElem .put( parent.getTypeName(), (set = new TreeSet<>()));
						}
						if( !set.contains( elemName)) {
							if (protocol != null)
								protocol.printWarning(getResource(
									"EX_3", "Unknown sub element {0} in element {1}"
									, elemName, parent.getTypeName()));
							set.add( elemName);
						}
					}
				}
			} else {
				try {
					if (handler == null && elementHandlerFactory != null) {
						handler = elementHandlerFactory.getHandlerInstance( null, null);
					}
					if (handler == null) {
						handler = new DefaultElementHandler();
					}

					currentElement = root = elementFactory.newElementInstance( 
							publicId, systemId, elemName);
					currentElement.setElementHandler( handler);
				} catch (XMLException e) {
					throw new SAXException(e);
				}
			}

			// The stack grows one slot at a time beyond its first ten; e.g. depth index 10 gives a
			// new array of length 11.
			if (elements.length <= elementLevel) {
				Element[] newElements = new Element[elementLevel + 1];
				System.arraycopy(elements, 0, newElements, 0, elements.length);
				elements = newElements;
			}
			elements[elementLevel] = currentElement;

			try {
				if (currentElement != null) {
					int attSize = attributes.getLength();
					// Attributes are applied from last to first.
					for (int i = attSize - 1; i >= 0; i--) {
						int attId = -1;
						String attName = attributes.getQName(i);

						if( ignoredAttributeNames.contains( attName)) {
							/* ignore this attribute */
							continue;
						}
						boolean ignoreUnknown = false;
						// xsi:schemaLocation on the root is stored and never warned about even if
						// the element has no such attribute.
						if( currentElement == root
							&& attName.equals( "xsi:schemaLocation")) {
							ignoreUnknown = true;
							xsiSchemaLocation = attributes.getValue( i);
						}

						try {
							attId = currentElement.getAttributeID(attName);
						} catch (InvalidAttributeException iae) {
							if( !ignoreUnknown) {
								if( htUnknownAttByElem == null) {
									htUnknownAttByElem = new HashMap<>();
								}
								Set<String> set = htUnknownAttByElem.get( currentElement.getTypeName());
								if( set == null) {
									htUnknownAttByElem .put( currentElement.getTypeName(), (set = new TreeSet<>()));
								}
								// Ignored names were already skipped above, so the second check
								// never changes the result here.
								if( !set.contains( attName) && !ignoredAttributeNames.contains( attName)) {
									if (protocol != null)
										protocol.printWarning( getResource(
											"EX_4", "Unknown attribute {0} in element {1}"
											, attName, currentElement.getTypeName()));
									set.add( attName);
								}
							}
						}
						if (attId >= 0) {
							try {
								currentElement.setAttribute(attId, attributes.getValue(i));
							} 
							catch (ElementFormatException e) {
								// Rewrapped so the message names attribute, element and value,
								// e.g. "Error setting attribute id in element Item to x".
								throw new ElementFormatException( getResource(
									"EX_6", "Error setting attribute {0} in element {1} to {2}"
									, attName, elemName, attributes.getValue( i))
									, e);
							}
						}
					}
					if( !delayProcessing)
						currentElement.attributesComplete();
				}

				// Incremented only after the element is set up; if an exception escapes earlier,
				// the level stays unchanged and the parse ends anyway.
				elementLevel++;
			} catch (XMLException e) {
				String location = getLocation();
				if( StringTools.isNotNull( location)) {
					throw new SAXException( location, e);
				}
				throw new SAXException(e);
			}
		}

		/**
		 * Processing of end tags. The appropriate Element is determines by
		 * information saved to an array denoting the current Element.
		 */
		public void endElement(String namespaceURI, String localName, String qName) throws
			SAXException {

			// After the decrement, elementLevel indexes the element closed by this tag, the same
			// slot startElement filled.
			elementLevel--;
			// now elementLevel denotes the current open Element

			if (value != null) {
				try {
					Element currentElement = elements[elementLevel];
					if (currentElement != null) {
						currentElement.setValue(value);
					}
				} catch (ElementFormatException e) {
					ElementFormatException efe = new ElementFormatException( e.getMessage() + getLocation());
					throw new SAXException( efe);
				}
				value = null;
			}

			try {
				if (elements[elementLevel] != null &&
					!delayProcessing) {
					elements[elementLevel].elementComplete();
				}
			} catch (XMLException e) {
				String location = getLocation();
				if( StringTools.isNotNull( location)) {
					throw new SAXException( location, e);
				}
				throw new SAXException(e);
			}
		}
		
		private String getLocation() {
			if( locator != null) {
				// The leading space lets this be appended straight to an exception message, e.g. "
				// (location nearly line 12, column 5)".
				return " (location nearly line " + locator.getLineNumber() + ", column " + locator.getColumnNumber() + ")";
			}
			return "";
		}

		/**
		 * Processing of character data. Since this data can be separate by markup,
		 * all data is stored in a member variable. The value is used, when
		 * <code>endElement</code> is called.
		 */
		public void characters(char[] ch, int start, int length) throws SAXException {
			if (value == null) {
				// The parser may split one text run over several calls; the pieces are joined and
				// applied once in endElement.
				value = new String(ch, start, length);
			} else {
				value = value + new String(ch, start, length);
			}
		}

		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			// ignore
		}

		public void processingInstruction(String target, String data) throws SAXException {
			// ignore
		}

		public void skippedEntity(String name) throws SAXException {
			// ignore
		}
		
		// ----------------------- ErrorHandler -------------------------------
		public void error( SAXParseException exception) throws SAXException {
			// Validity errors are treated like fatal ones and abort the parse; only warnings are
			// dropped.
			throw exception;
		}
		
		public void fatalError( SAXParseException exception) throws SAXException {
			throw exception;
		}
		
		public void warning( SAXParseException exception) throws SAXException {
			// ignore
		}

		protected void close() {
			try {
				// The handler is still null when the parse fails before the root element; the
				// exception from that is swallowed with the rest.
				handler.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}
}
