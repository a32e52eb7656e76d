/*
 * Serializes an Element tree as indented XML text to a Writer or OutputStream. The static writeXML
 * overloads fill in omitted arguments and funnel into one variant that configures a fresh instance
 * and calls its writeXML; callers can instead create an instance, use the setters and call
 * writeXML themselves. Instance writeXML writes the prolog (XML header, stylesheet instruction,
 * DOCTYPE, comment), builds the namespace attributes for the root, then writeElemXML recurses
 * through the children. The comment, attribute values and element values all pass through
 * cleanupString with the configured replacement map before being written.
 */
package de.lornerio.xml;

import de.lornerio.util.Protocol;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class XMLWriter
{
  /**
   * Platform line separator, falling back to "\n" when the system property is not set.
   */
  private static final String defaultLineSeparator = System.getProperty("line.separator", "\n");
  private static final String defaultComment = "generated with lornerioXML";
  private static final String defaultIndent = "\t";

  private static String szDefaultStylesheet = null;

  /**
   * Changes a static default shared by all callers; a new instance copies it into its styleSheet
   * field at construction, so later calls do not affect writers already created, while the static
   * overloads read it on every call.
   */
  @Deprecated
  public static void setStylesheet(String pStylesheet)
  {
    szDefaultStylesheet = pStylesheet;
  }

  private static String defaultEncoding = "UTF-8";

  @Deprecated
  public static void setEncoding(String pEncoding)
  {
    defaultEncoding = pEncoding;
  }

  /**
   * Each static overload forwards to the nine-argument variant, passing null for the omitted
   * public tag, protocol and namespace and the current static encoding and stylesheet defaults.
   */
  public static void writeXML(OutputStream os, boolean closeStream, Element root, String dtdName)throws IOException
  {
    writeXML(os, closeStream, root, dtdName, null, null, defaultEncoding, szDefaultStylesheet, null);
  }

  public static void writeXML(OutputStream os, boolean closeStream, Element root, String dtdName, String publicTag)throws IOException
  {
    writeXML(os, closeStream, root, dtdName, publicTag, null, defaultEncoding, szDefaultStylesheet, null);
  }

  public static void writeXML(OutputStream os, boolean closeStream, Element root, String dtdName, Protocol prt)throws IOException
  {
    writeXML(os, closeStream, root, dtdName, null, prt, defaultEncoding, szDefaultStylesheet, null);
  }

  public static void writeXML(OutputStream os, boolean closeStream, Element root, String dtdName, String publicTag, Protocol prt)throws IOException
  {
    writeXML(os, closeStream, root, dtdName, publicTag, prt, defaultEncoding, szDefaultStylesheet, null);
  }

  public static void writeXML(OutputStream os, boolean closeStream, Element root, String dtdName, String publicTag, Protocol prt, String encoding) throws IOException
  {
    writeXML(os, closeStream, root, dtdName, publicTag, prt, encoding, szDefaultStylesheet, null);
  }

  public static void writeXML(OutputStream os, boolean closeStream, Element root, String dtdName, String publicTag, Protocol prt, String encoding, String szStylesheet) throws IOException
  {
    writeXML(os, closeStream, root, dtdName, publicTag, prt, encoding, szStylesheet, null);
  }

  /**
   * A null encoding uses the platform default charset and leaves the encoding out of the XML
   * header; an unknown charset name makes the OutputStreamWriter constructor throw
   * UnsupportedEncodingException before anything is written.
   */
  public static void writeXML(OutputStream os, boolean closeStream, Element root, String dtdName, String publicTag, Protocol prt, String encoding, String szStylesheet, String namespace) throws IOException
  {
    Writer out;

    if (encoding != null)
    {
      out = new BufferedWriter(new OutputStreamWriter(os, encoding));
    }
    else
    {
      out = new BufferedWriter(new OutputStreamWriter(os));
    }
    writeXML(out, closeStream, root, dtdName, publicTag, prt, encoding, szStylesheet, namespace);
  }

  public static void writeXML(Writer out, boolean closeStream, Element root, String dtdName) throws IOException
  {
    writeXML(out, closeStream, root, dtdName, null, null, defaultEncoding, szDefaultStylesheet, null);
  }

  public static void writeXML(Writer out, boolean closeStream, Element root, String dtdName, String publicTag)throws IOException
  {
    writeXML(out, closeStream, root, dtdName, publicTag, null, defaultEncoding, szDefaultStylesheet, null);
  }

  public static void writeXML(Writer out, boolean closeStream, Element root, String dtdName, Protocol prt) throws IOException
  {
    writeXML(out, closeStream, root, dtdName, null, prt, defaultEncoding, szDefaultStylesheet, null);
  }

  public static void writeXML(Writer out, boolean closeStream, Element root, String dtdName, String publicTag, Protocol prt) throws IOException
  {
    writeXML(out, closeStream, root, dtdName, publicTag, prt, defaultEncoding, szDefaultStylesheet, null);
  }

  public static void writeXML(Writer out, boolean closeStream, Element root, String dtdName, String publicTag, Protocol prt, String encoding) throws IOException
  {
    writeXML(out, closeStream, root, dtdName, publicTag, prt, encoding, szDefaultStylesheet, null);
  }

  public static void writeXML(Writer out, boolean closeStream, Element root, String dtdName, String publicTag, Protocol prt, String encoding, String styleSheet) throws IOException
  {
    writeXML(out, closeStream, root, dtdName, publicTag, prt, encoding, styleSheet, null);
  }

  public static void writeXML(Writer out, boolean closeStream, Element root, String dtdName, String publicTag, Protocol prt, String encoding, String styleSheet, String namespace) throws IOException
  {
	// A new instance per call keeps indent, line length, comment, separator and replacement map at
	// their defaults; its nameSpaces map is empty, so no xmlns attributes are written even when a
	// namespace prefix is given.
	XMLWriter w = new XMLWriter();
	w.closeStream = closeStream;
	w.dtdName = dtdName;
	w.publicTag = publicTag;
	w.prt = prt;
	// Assigned as passed, so a null here drops the encoding from the header, unlike setCharset
	// which maps null to the default.
	w.encoding = encoding;
	w.styleSheet = styleSheet;
	w.namespace = namespace;
	w.writeXML(out, root);
  }

  private boolean closeStream = false;

  /** optional: set flag to close the stream at the end of the write actions */
  public void setCloseStream( boolean closeStream )
  {
	  this.closeStream = closeStream;
  }
  
  private String dtdName = null;

  /** optional: set DTD name */
  public  void setDTDName(String dtdName)
  {
	  this.dtdName = dtdName;
  }
  
  private String publicTag = null;

  /** optional: set public tag */
  public void setPublicTag(String publicTag)
  {
	  this.publicTag = publicTag;
  }
  
  private Protocol prt = null;

  /** optional: set Protocol class */
  public void setProtocol(Protocol prt)
  {
	  this.prt = prt;
  }
  
  private String encoding = defaultEncoding;

  /** optional: set output encoding */
  public void setCharset(String charSet)
  {
	  // Null falls back to the static default encoding rather than clearing it.
	  this.encoding = charSet != null ? charSet : defaultEncoding;
  }
  
  private String styleSheet = szDefaultStylesheet;

  /** optional: set stylesheet */
  public void setStyleSheet(String styleSheet)
  {
	  this.styleSheet = styleSheet != null ? styleSheet : szDefaultStylesheet;
  }
  
  private static final int defaultMaxLineLength = 120;
  /**
   * Threshold for wrapping attributes one per line; with 0, every element that has at least one
   * attribute is wrapped.
   */
  private int maxLineLength = defaultMaxLineLength;

  /** optional: set maximum line length for pretty print */
  public void setMaxLineLength(int maxLineLength)
  {
	  this.maxLineLength = maxLineLength;
  }

  private String indentStep = defaultIndent;

  /** optional: set indent string */
  public void setIndent(String indent)
  {
	  indentStep = indent;
  }
  
  private String lineSeparator = defaultLineSeparator;

  /** optional: set line separator (defaults to system properties new line) */
  public void setLineSeparator(String lineSeparator)
  {
	  // Null becomes the empty string, giving output without line breaks while indent strings are
	  // still written.
	  this.lineSeparator = lineSeparator != null ? lineSeparator : "";
  }
  
  private String comment = defaultComment;

  /** optional: set top level comment */
  public void setComment(String comment)
  {
	  this.comment = comment;
  }
  
  private Map<String, String> nameSpaces = new TreeMap<>(); // sorted keys (natural ordering), so the namespace attributes are written sorted

  /**
   * optional: add name space defintion (just a key/value pair, e.g. addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");)
   */
  public void addNamespace(String key, String value)
  {
	  nameSpaces.put(key, value);
  }
  
  private String namespace = null;

  /**
   * optional: set the namespace prefix written for all elements (must have been added with addNamespace before)
   */
  public void setNamespace(String namespace) throws XMLException
  {
    // The prefix must already be a key in nameSpaces; a null argument fails in the TreeMap lookup
    // with NullPointerException because it uses natural ordering.
    if (!nameSpaces.containsKey(namespace))
    {
      throw new XMLException("no " + namespace + " namespace defined");
    }
    this.namespace = namespace;
  }
  
  private String defaultNamespace = null;
  
  /**
   * optional: set the default namespace (written as xmlns attribute)
   */
  public void setDefaultNamespace(String defaultNamespace) throws XMLException
  {
    this.defaultNamespace = defaultNamespace;
  }

  private String xsiSchemaLoc = null;

  /**
   * optional: set the schema location string (xsi:schemaLocation)
   */  
  public void setXsiSchemaLocation(String xsiSchemaLoc) throws XMLException
  {
    // The schema location is written with the xsi prefix, so that prefix has to be declared first.
    if (!nameSpaces.containsKey("xsi"))
    {
      throw new XMLException("no xsi namespace defined");
    }
    this.xsiSchemaLoc = xsiSchemaLoc;
  }

  /**
   * optional: set the xml header for writing
   */  
  public void setWriteXmlHeader(boolean writeXmlHeader)
  {
    this.writeXmlHeader = writeXmlHeader;
  }
  
  private boolean writeXmlHeader = true;

  /**
   * optional: set flag to write space at element end ("<elem />" instead of "<elem/>")
   */
  public void setWriteSpaceAtElementEnd(boolean writeSpaceAtElementEnd)
  {
    this.writeSpaceAtElementEnd = writeSpaceAtElementEnd;
  }
  
  private boolean writeSpaceAtElementEnd = false;

  /**
   * default replacement map
   */
  private static final Map<Character, CharSequence> DEFAULT_REPLACEMENT_MAP = createDefaultCharReplacementMap();

  /**
   * function to create a char mapping for default replacement
   * @return Map< Character, CharSequence > default map with the XML special characters and the US-ASCII control characters except tab, line feed and carriage return
   */
  public static Map<Character, CharSequence> createDefaultCharReplacementMap() 
  {
	    // Sized for its 34 entries: five markup characters plus the 29 control characters 0 to 31
	    // other than tab, line feed and carriage return.
	    final Map<Character, CharSequence> map = new HashMap<Character, CharSequence>(34);
	    map.put((char) 34, "&quot;");
	    map.put((char) 38, "&amp;");
	    map.put((char) 60, "&lt;");
	    map.put((char) 62, "&gt;");
	    map.put((char) 39, "&apos;");
	    
	    char MIN_ASCII_CONTROL_CHAR = (char) 0;
	    char MAX_ASCII_CONTROL_CHAR = (char) 31;
	    for(char c = MIN_ASCII_CONTROL_CHAR; c <= MAX_ASCII_CONTROL_CHAR; c++)
	    {
	        // Tab, line feed and carriage return pass through unchanged; every other control
	        // character becomes an underscore.
	        if( (c != '\t') && (c != '\n') && (c != '\r') )
				map.put(c, "_");
	    }
	    return map;
  }
  
  /**
   * Map to store characters for replacement
   */
  private Map< Character, CharSequence> charReplacementMap = DEFAULT_REPLACEMENT_MAP;

  /**
   * Is used for replacing characters in all strings. Default mapping can be created using createDefaultCharReplacementMap()
   * @param charReplacementMap
   */
  public void setCharReplacementMap(Map<Character, CharSequence> charReplacementMap)
  {
	  // Null restores the shared default map instead of disabling replacement.
	  this.charReplacementMap = charReplacementMap != null ? charReplacementMap : DEFAULT_REPLACEMENT_MAP;
  }

  public void writeXML( OutputStream os, Element root) throws IOException
  {
    Writer out;
    // Same charset rules as the static OutputStream variant; the BufferedWriter is local, so
    // writeXML(Writer, Element) must flush it or buffered text would be lost when the wrapper is
    // discarded.
    if (encoding != null)
    {
      out = new BufferedWriter(new OutputStreamWriter(os, encoding));
    }
    else
    {
      out = new BufferedWriter(new OutputStreamWriter(os));
    }
    writeXML(out, root);
  }
  
  public void writeXML( Writer out, Element root ) throws IOException
  {
    // A null root writes nothing and neither flushes nor closes the stream.
    if (root != null)
    {
      if (writeXmlHeader) {
        out.write("<?xml version=\"1.0\"");
        if (encoding != null)
        {
          out.write(" encoding=\"" + encoding + "\"");
        }
        // The header ends with the configured separator, so an empty separator puts the whole
        // document on one line.
        out.write("?>" + lineSeparator);
      }
      if (styleSheet != null)
      {
        out.write("<?xml-stylesheet type=\"text/xsl\" href=\""
                + styleSheet + "\"?>" + lineSeparator);
      }
      if (dtdName != null)
      {
        // Uses the root element's type name, e.g. root "doc", dtd "doc.dtd" and public tag "X"
        // give <!DOCTYPE doc PUBLIC "X" "doc.dtd">, and without a public tag <!DOCTYPE doc SYSTEM
        // "doc.dtd">.
        out.write("<!DOCTYPE " + root.getTypeName() + ""
                + (dtdName != null ? (((publicTag != null) ? (" PUBLIC \"" + publicTag + "\" \"") : " SYSTEM \"") + dtdName + "\"") : "") + ">"
                + lineSeparator);
      }
      if (comment != null)
      {
        out.write("<!-- " + cleanupString(comment, charReplacementMap) + " -->" + lineSeparator);
      }

	  // Stays null unless namespaces were added; the TreeMap orders the keys, so "xmlns" comes
	  // before every "xmlns:..." key and "xsi:schemaLocation" comes last.
	  Map<String, String> additionalAttributes = null;

	  if (!nameSpaces.isEmpty())
	  {
		  additionalAttributes = new TreeMap<String, String>();

		  // The default namespace is written only inside this block, so it needs at least one
		  // prefixed namespace added through addNamespace.
		  if(defaultNamespace != null)
		  {
			  additionalAttributes.put("xmlns", defaultNamespace);
		  }
		  
		  Iterator<Map.Entry<String, String>> it = nameSpaces.entrySet().iterator();
		  Map.Entry<String, String> entry;

		  while (it.hasNext())
		  {
			  entry = it.next();
			  additionalAttributes.put("xmlns:" + entry.getKey(), entry.getValue());
		  }

		  if (xsiSchemaLoc != null)
		  {
			  additionalAttributes.put("xsi:schemaLocation", xsiSchemaLoc);
		  }
	  }
			
      // Only the root receives the namespace attributes; it starts at an empty indent, and the
      // prefix is applied to every element.
      writeElemXML(namespace, root, additionalAttributes, out, "");
      out.flush();
      // Without closeStream the caller keeps ownership of the stream, which has still been
      // flushed.
      if (closeStream )
      {
        out.close();
      }
    }
  }
  
  private void writeElemXML( String namespace, Element elem, Map<String, String> additionalAttributes, Writer out, String indent ) throws IOException
  {
	// A null element writes nothing at all, not even the indent.
	if( elem == null )
	  return;
		
    out.write(indent + "<");

    if (namespace != null)
    {
      out.write(namespace + ":");
    }
      
    out.write(elem.getTypeName());
    
    String[] attributes = elem.getAttributeNames();
    boolean dataWritten;

    try
    {
      // Width estimate for the start tag: indent plus "<" plus type name, e.g. indent "\t", name
      // "item" gives 1 + 1 + 4 = 6; the namespace prefix is not counted.
      int lineLength = indent.length() + 1 + elem.getTypeName().length();
      Collection<String> attributeValues = new ArrayList<String>();
      String att, attValue, value;
      Iterator<Map.Entry<String, String>> it;
      Iterator<String> valueIt;
      Map.Entry<String, String> entry;
      if (additionalAttributes != null)
      {
    	  it = additionalAttributes.entrySet().iterator();
      
	      while (it.hasNext())
	      {
	    	  entry = it.next();
	    	  // The namespace attributes are listed before the element's own attributes, but their
	    	  // length is not added to lineLength.
	    	  attributeValues.add(entry.getKey() + "=\"" + cleanupString(entry.getValue(), charReplacementMap) + "\"");        	  
	      }
      }
      
      for (int i = 0; i < attributes.length; i++)
      {
        att = elem.getAttribute(i);
        // Null or empty attribute values are left out entirely rather than written as empty
        // attributes.
        if ((att != null) && (att.length() > 0))
        {
          attValue = attributes[i] + "=\""
                  + cleanupString(att, charReplacementMap) + "\"";
          attributeValues.add(attValue);
          // Each kept attribute adds its text length plus one separating space, e.g. id="42" adds
          // 1 + 7, raising 6 to 14.
          lineLength += 1 + attValue.length();
        }
      }
      // Past the limit, each attribute goes on its own line one indent step deeper, and the
      // closing ">" or "/>" follows on a new line at the element's indent; otherwise all
      // attributes stay on the tag line, separated by spaces.
      if ((attributeValues.size() > 0) && (lineLength > maxLineLength))
      {
    	valueIt = attributeValues.iterator();  
        while (valueIt.hasNext())
        {
          out.write(lineSeparator + indent + indentStep + valueIt.next());
        }
        out.write(lineSeparator + indent);
      }
      else
      {
      	valueIt = attributeValues.iterator();
        while (valueIt.hasNext())
        {
          out.write(" " + valueIt.next());
        }
      }
      int subElementTypeCount = 0;
      
      if(elem instanceof Element)
        subElementTypeCount = elem.getSubElementTypeCount();
      else
        subElementTypeCount = elem.getSubElementNames().length;
      
      // Text content is cleaned before writing; a null value stays null and counts as no content.
      value = cleanupString(elem.getValue(), charReplacementMap);
      dataWritten = false;
      boolean elemsFound = false;
      // An element with neither child types nor non-empty text goes straight to the self-closing
      // form in the else branch.
      if ((subElementTypeCount > 0) || ((value != null) && (value.length() > 0)))
      {
        if ((value != null)&& (value.length() > 0))
        {
          // Text follows ">" directly with no line break, so a text-only element comes out as
          // <a>x</a>.
          out.write(">" + value);
          dataWritten = true;
        }
        Enumeration<Element> en;
	    for(int i=0; i< subElementTypeCount; i++)
	    { 
	    	en = elem.getSubElements(i);
	    	while(en.hasMoreElements())	    	  
	    	{
		      // The start tag is closed on the first child only, and only when no text has closed
		      // it yet; with text, the first child's indent follows the text on the same line.
		      if (!dataWritten)
		      {
		        out.write(">" + lineSeparator);
		        dataWritten = true;
		      }
		      // Children get no namespace attributes, one more indent step and the same prefix;
		      // each is followed by a line separator.
		      writeElemXML(namespace, en.nextElement(), null, out, indent + indentStep);
		      out.write(lineSeparator);
		      elemsFound = true;
	    	}
	    }
        // Child types may exist yet all enumerations be empty; with no text either, the element
        // still self-closes.
        if (!dataWritten)
        {
          if (writeSpaceAtElementEnd )
          {
            out.write(" />");
          }
          else
          {
            out.write("/>");
          }
        }
        else
        {
          // The closing tag is indented only when children were written, e.g. <a>, a newline, then
          // tab <b/>, a newline, then </a>.
          out.write((elemsFound ? indent : "") + "</");
          if (namespace != null)
          {
            out.write(namespace + ":");
          }
          out.write(elem.getTypeName() + ">");
        }
      }
      else
      {
        if (writeSpaceAtElementEnd)
        {
          out.write(" />");
        }
        else
        {
          out.write("/>");
        }
      }
    }
    catch (IOException e)
    {
      // IO failures are rethrown so the caller sees a failed write.
      throw e;
    }
    catch (Exception e)
    {
      // Any other exception is printed to standard error and not rethrown, so the caller continues
      // with the next sibling.
      e.printStackTrace();
    }
  }
  
  public static String cleanupString(String str, Protocol prt)
  {
    return cleanupString(str, DEFAULT_REPLACEMENT_MAP);
  }

  /**
   * Replaces each UTF-16 char found in the map and copies the others unchanged. Example: "a<b"
   * becomes "a&lt;b". Null or empty input is returned as is.
   */
  public static String cleanupString(String str, Map<Character, CharSequence> replacementMap)
  {
	char x;
    if ((str != null) && (str.length() > 0))
    {
      int max = str.length();
      // Entity replacements such as "&amp;" make the result longer than the input, in which case
      // the builder grows past this capacity.
      StringBuilder sb = new StringBuilder(max); // presized to the input length

      for (int i = 0; i < max; i++)
      {
    	x = str.charAt(i);
        // Lookup is per UTF-16 unit, so a supplementary character is checked as two separate
        // surrogate chars.
        CharSequence result = replacementMap.get(x);
        if (result != null)
        {
        	sb.append(result);
        }
        else
        {
          sb.append(x);
        }
      }
      return sb.toString();
    }
    // Null and empty strings skip the copy and return the same reference.
    return str;
  }
  
}

/* end of XMLWriter.java */
