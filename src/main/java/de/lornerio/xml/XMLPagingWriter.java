package de.lornerio.xml;

import de.lornerio.util.Protocol;
import de.lornerio.util.paging.AbstractPagingManager;
import de.lornerio.util.paging.IPagingFileHandle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class implementing the element to xml mapping when writing.
 * <p>
 * To write an element tree call attributesComplete() for each element, starting
 * with the root element, and elementComplete() once all its subelements have been
 * completed.
 * <p>
 * If a subelement is started while a sibling is still being written, its output is
 * buffered in a paging file and copied into the parent's output once the active
 * sibling has been completed.
 * <p>
 * The indent of the xml elements per default is a tab; this might be changed with setIndet().
 */
public class XMLPagingWriter implements ElementHandler
{
	/**
	 * Supplies the paging files that buffer children started while a sibling is still being
	 * written.
	 */
	private final AbstractPagingManager pagingManager;
	/**
	 * While true, each written child is removed from its parent element so the tree can be
	 * released as output goes on.
	 */
	private boolean destroyAfterProcess = true;
	private String   encoding           = "UTF-8";
	private String   styleSheet         = null;
	
	private static final String defaultLineSeparator = System.lineSeparator();
	private static final String defaultIndent         = "\t";
	private static final String tmpDir                = System.getProperty("java.io.tmpdir");
	private static final String defaultEncoding		= "UTF-8";
	private static final int defaultMaxLineLength     = 120;
	
	
	/**
	 * Write state of one started element. Only one child at a time, activeChild, writes directly
	 * into this node's writer. Every other child started meanwhile writes into its own paging file
	 * and waits in waitingChildren until it is copied in.
	 */
	private static class ElementNode
	{
		public final Element           myElement;
		/**
		 * Null when output goes straight into the parent's writer or the main writer; otherwise
		 * the node's text lives in a temporary file.
		 */
		public final IPagingFileHandle pagingHandle;
		public final String            myIndent;
		public ElementNode             activeChild     = null;
		public final List<ElementNode>	waitingChildren = new ArrayList<>();
		public Writer                  writer          = null;  // null once the element has been completed
		/**
		 * Set once any child is started. It decides between writing '/>' or text content and
		 * writing a separate closing tag.
		 */
		public boolean				   dataAdded       = false; 
		
		ElementNode( IPagingFileHandle pagingHandle, String myIndent, Writer writer, Element element )
		{
			this.pagingHandle      = pagingHandle;
			this.myIndent          = myIndent;
			this.writer          	= writer;
			this.myElement			= element;
		}
	}
	
	
	//holds the trees node for the corresponding elements
	//this is removed when a node has been completed (at the end of its complete() method)
	private Map<Element,ElementNode> elementNodes = new HashMap<>();
	/**
	 * The root writes here. Direct children reuse their parent's writer, so output reaches this
	 * writer only through chains of direct children from the root.
	 */
	private final Writer xmlFileWriter;
	private final String dtdName;
	private       Element root = null;
	private final Protocol prt;
	
	private int     maxLineLength = defaultMaxLineLength;
	private String lineSeparator = defaultLineSeparator;
	private String indet         = defaultIndent;
	
	private boolean closed = false;
	
	private boolean writeXmlHeader = true; // switch to disable writing the <xml ...> header line
	/**
	 * Written before each line break between attributes; set to a blank
	 * when no line separator is used so attributes stay separated.
	 */
	private String space = "";

	/**
	 * @param prt               the protocol
	 * @param outputStream      the OutputStream to write the xml data into
	 * @param dtdName           the dtd name of the treeType to write
	 * 
	 * @throws IOException		if we can't create our writers in the given outputStream
	 */
	public XMLPagingWriter( Protocol prt, OutputStream outputStream, String dtdName) throws IOException
	{
		this(prt, outputStream, dtdName, defaultEncoding, null );
	}
	
	/**
	 * @param prt               the protocol
	 * @param outputStream      the OutputStream to write the xml data into
	 * @param dtdName           the dtd name of the treeType to write
	 * @param encoding 			the encoding
	 *  
	 * @throws IOException		if we can't create our writers in the given outputStream
	 */
	public XMLPagingWriter( Protocol prt, OutputStream outputStream, String dtdName, String encoding) throws IOException
	{
		this(prt, outputStream, dtdName, encoding, null );
	}
	
	/**
	 * @param prt               the protocol
	 * @param outputStream      the OutputStream to write the xml data into
	 * @param dtdName           the dtd name of the treeType to write
	 * @param encoding          encoding of the output
	 * @param styleSheet        name of the stylesheet file
	 *
	 * @throws IOException		if we can't create our writers in the given outputStream
	 */
	public XMLPagingWriter( Protocol prt, OutputStream outputStream, String dtdName, String encoding, String styleSheet ) throws IOException
	{
		// Paging handles for all nodes of this writer come from the shared manager instance.
		this.pagingManager = AbstractPagingManager.getInstance();
		
		// The resolved encoding is stored before the writer is built, so the XML header declares
		// the encoding the bytes are actually written in. A null encoding falls back to UTF-8.
		this.xmlFileWriter   = new BufferedWriter( new OutputStreamWriter( outputStream, this.encoding = ( encoding!=null?encoding:defaultEncoding) ) );
		this.dtdName         = dtdName;
		this.setStyleSheet(styleSheet);
		if ( tmpDir != null && prt.canPrint(10) )
                {
                    prt.printDebug("Using " + tmpDir + " for temporary files.",
                        10);
                }
        
        this.prt = prt;
	}
	
	/**
	 * @param prt               the protocol
	 * @param writer            the writer to write the xml data into
	 * @param dtdName           the dtd name of the treeType to write
	 * @param encoding			the encoding
	 * 
	 * @throws IOException		if we can't create our writers in the given outputStream
	 */
	public XMLPagingWriter( Protocol prt, Writer writer, String dtdName, String encoding ) throws IOException
	{
		this(prt, writer, dtdName, encoding, null );
	}
	
	/**
	 * @param prt               the protocol
	 * @param writer            the writer to write the xml data into
	 * @param dtdName           the dtd name of the treeType to write
	 * @param encoding			the encoding
	 * @param styleSheet        name of the stylesheet file
	 * 
	 * @throws IOException		if we can't create our writers in the given outputStream
	 */
	public XMLPagingWriter( Protocol prt, Writer writer, String dtdName, String encoding, String styleSheet ) throws IOException
	{
		this.pagingManager = AbstractPagingManager.getInstance();

    	// With a caller's Writer the encoding only affects the header declaration; the Writer
    	// itself decides the real byte encoding.
    	this.setEncoding(encoding);
    	this.setStyleSheet(styleSheet);
		this.xmlFileWriter = writer;
		this.dtdName       = dtdName;

		if ( tmpDir != null && prt.canPrint(10) )
                {
                    prt.printDebug("Using " + tmpDir + " for temporary files.",
                        10);
                }
      
		this.prt           = prt;
	}

	
	/**
	 * Releases paging files of a writer that was never closed. Errors are swallowed because
	 * nothing could report them here. The main stream stays open, as with close().
	 */
	@Override
	protected void finalize() throws Throwable
	{
		if ( !closed )
		{
			try
			{
				close();
			}
			catch ( Throwable th )
			{
				// ignored
			}
		}
		super.finalize();
	}
	
	/**
	 * Sets the length for the lines where everything is placed into.
	 * Attribute names aren't split with this.
	 */
	public void setMaxLineLength( int length )
	{
		// Compared against the whole start tag: indent, '<', name and attributes. A value of 0 or
		// less puts every attribute on its own line whenever there is at least one.
		this.maxLineLength = length;
	}
	
	/**
	 * @param lineSeparator	set the seperator of lines of the file
	 */
	public void setLineSeparator( String lineSeparator )
	{
		if ( "".equals( lineSeparator ) )
		{
			/*
			 * If there is no line separator a space is set to keep
			 * a separator between the attributes.
			 */
			this.space = " ";
		}
		this.lineSeparator = lineSeparator;
	}
	
	public void setWriteXmlHeader( boolean writeXmlHeader )
	{
	    this.writeXmlHeader = writeXmlHeader;
	}
	
	
	/**
	 * @param indet	set the indent of lines of the file
	 */
	public void setIndet( String indet )
	{
		this.indet = indet;
	}
	
	/**
	 * @param encoding	the encoding to be used
	 */
	public void setEncoding( String encoding )
	{
		// Null and empty both fall back to UTF-8.
		if( encoding != null )
		{
			if ( encoding.length() > 0 )
			{
				this.encoding = encoding;
			}
			else
			{
				this.encoding = "UTF-8"; // standard encoding!
			}
		}
		else
		{
			this.encoding = "UTF-8"; // standard encoding!
		}
	}
	
	/**
	 * @param styleSheet	the stylesheet reference for the file, null or empty for none
	 */
	public void setStyleSheet( String styleSheet )
	{
		// Empty is treated like null, and no stylesheet instruction is written.
		if ( styleSheet != null )
		{
			if ( styleSheet.length() > 0 )
			{
				this.styleSheet = styleSheet;
			}
			else
			{
				this.styleSheet = null;
			}
		}
		else
		{
			this.styleSheet = null;
		}
	}
	
	/**
	 * calling this will disable destroying of elements even if the paging
	 * mechanism is used. Typically you will want to call this, if you want
	 * to use the referenced elements of the written tree later.
	 */
	public void disableDestroyElements()
	{
		this.destroyAfterProcess = false;
	}
	
	/**
	 * this method flushes all open writers and destroys all paged
	 * files. Optionally the underlying xml writer is closed too.
	 * <br><b>This method will be called automatically when finalizing this object.</b>
	 * @param closeStream if true then also the actual Writer
	 */
	public void close( boolean closeStream )
	{
		// Runs only once: a later call does nothing, even close(true) after an earlier
		// close(false).
		if ( !closed )
		{
			// clean up any remaining paged files and their elements
				for (ElementNode elemNode : this.elementNodes.values())
				{
					try
					{
						// Nodes still in the map belong to started but uncompleted elements. Their
						// partial output is flushed, but paged content is discarded and never
						// copied into the parent.
						elemNode.writer.flush();
					}
					catch ( Exception ex )
					{
						// ignored
					}
					try
					{
						elemNode.pagingHandle.destroy();
					}
					catch ( Exception ex )
					{
						// ignored
					}
					// completed paged children are no longer in the map but still queued here
					for ( ElementNode waiting : elemNode.waitingChildren )
					{
						if ( waiting.writer == null )
						{
							try
							{
								waiting.pagingHandle.destroy();
							}
							catch ( Exception ex )
							{
								// ignored
							}
						}
					}
				}
				if ( closeStream )
				{
					try
					{
						xmlFileWriter.close();
					}
					catch( Exception ex )
					{
						// ignored
					}
				}
				
				closed = true;
		}
	}

	
	/**
	 * This won't close the actual writer stream.
	 * @see #close(boolean)
	 */
	@Override
	public void close()
	{
		this.close( false );
	}
	
	
	/**
	 * write attributes - including the element to the output stream
	 */
	public void attributesComplete( Element elem )
	{
		// The first call defines the root and must receive an element without a parent; every
		// later element needs a started parent.
		attributesComplete( elem, false );
	}
	
	/**
	 * @param elem
	 * @param useAsRoot allows the normally not allowed defining of a root element for write if and 
	 * only if there is no other root element defined.
	 * @throws XMLRuntimeException If ther is alredy a root element defined or the parent was not present (but we are not root element)!
	 */
	public void attributesComplete( Element elem, boolean useAsRoot )
	{
		try
		{
			ElementNode elemNode = elementNodes.get( elem );
			// A repeated start is only warned about, so a start tag is never written twice.
			if ( elemNode != null )
			{
				prt.printWarning( "Element " + elem.getTypeName() + " was inserted twice." );
				return;
			}
			
			if( root == null )
			{
				// useAsRoot lets an element that has a parent be written as a document of its own,
				// but only as the first element.
				if ( !useAsRoot && elem.getParent() != null )
				{
					throw new XMLRuntimeException( "Top level element was not started with attributesComplete()." );
				}
				root = elem;
				// The root writes straight to the main writer with no indent and no paging file.
				elemNode = new ElementNode( null, "", xmlFileWriter, elem );
				if ( this.writeXmlHeader )
				{
					elemNode.writer.write("<?xml version=\"1.0\" encoding=\"" + this.encoding + "\"?>" + this.lineSeparator);
				}
				if ( this.styleSheet != null )
				{
					elemNode.writer.write("<?xml-stylesheet type=\"text/xsl\" href=\"" + this.styleSheet + "\" ?>" + this.lineSeparator);
				}

				if ( dtdName != null )  //only if there is a dtd
				{
					// The doctype takes the root's type name, e.g. <!DOCTYPE order SYSTEM
					// "order.dtd">.
					elemNode.writer.write("<!DOCTYPE " + root.getTypeName() +" SYSTEM \"" + dtdName + "\">"  + lineSeparator );
				}
			}
			else
			{
				if ( useAsRoot )
				{
					throw new XMLRuntimeException("Cannot use this element as root, there is another root already set");
				}
				Element parent = elem.getParent(); 
				if ( parent == null )
				{
					throw new XMLRuntimeException( "Element has got no parent element but root already exists." );
				}
				ElementNode parentNode = this.elementNodes.get( parent );
				if ( parentNode == null )
				{
					throw new XMLRuntimeException( "Parent element " + parent.getTypeName() + 
							" of element " + elem.getTypeName() + " was not inserted with attributesComplete()." );
				}
				// Only one child may stream into the parent's writer at a time. Any further child
				// is indented one level deeper than the parent and buffered until it is copied in.
				if ( parentNode.activeChild != null ) // a sibling is still being written, buffer in a paging file
                {
                    IPagingFileHandle pagingHandle = this.pagingManager.getNewHandle();
                    // Paging files are always written and read back as UTF-8, whatever the
                    // document encoding, so every character survives before the parent's writer
                    // re-encodes it.
                    Writer w = new OutputStreamWriter( 
                    							pagingHandle.openForWrite(), 
                    							StandardCharsets.UTF_8 );
                    elemNode = new ElementNode( pagingHandle, parentNode.myIndent + indet, w, elem );
                    parentNode.waitingChildren.add( elemNode );
                }
                else // open subelement for direct write access
                {
                	// The parent's start tag is still open ("<name attrs"), and the first direct
                	// child closes it with '>'. A paged child only arises while a direct child is
                	// active, and that child has already written the '>'.
                	if ( !parentNode.dataAdded )
                	{
                		// close parent first
                		parentNode.writer.write( ">" + this.lineSeparator );
                	}
                	
                	if ( parentNode.writer == null )
                	{
                		throw new XMLRuntimeException( "Parent element " + 
                				parent.getTypeName() + 
                				" is already closed, can not write child " + elem.getTypeName() + "." );
                	}
                	elemNode = new ElementNode( null, parentNode.myIndent + indet, parentNode.writer, elem );
                	parentNode.activeChild = elemNode;
                }
				// Once a child exists, completing the parent writes a closing tag instead of '/>'
				// or text.
				parentNode.dataAdded = true;
			}
			
			this.elementNodes.put( elem, elemNode );
			
			// The start tag is left open; '>' or '/>' follows from the first child or from
			// elementComplete.
			elemNode.writer.write( elemNode.myIndent + "<" + elem.getTypeName() );
			String[] attributes = elem.getAttributeNames();
			if ( attributes.length > 0 )
			{
			    // pretty print of elements attributes
			    //    elem1 level=0 p1=w1 p2=w2
			    // OR
			    //    elem2 level=0 
			    //          p1=w1 
			    //          p2=w2
			    
			    int lineLength = elemNode.myIndent.length() + 1 + elem.getTypeName().length();
			    Collection<String> attributeValues = new ArrayList<>();		    
			    
			    // lineLength counts the indent, '<' and the name, then one blank plus name="value"
			    // per written attribute. E.g. one tab, name elem and p1="w1" give 1 + 1 + 4 + 1 +
			    // 7 = 14.
			    for ( int i = 0; i < attributes.length; i++ )
				{
					String att = elem.getAttribute( i );
					// Null and empty values are omitted entirely, so attr="" is never written.
					if ( att != null )
					{
						if ( att.length() > 0 )
						{
						    String attValue =  attributes[i] + "=\"" + XMLWriter.cleanupString( att, prt ) + "\"";
						    
						    attributeValues.add( attValue );						    
						    
							lineLength ++;
							lineLength += attValue.length();
						}
					}
				}
			    /*
			     * If the whole tag would exceed the maximum line length, every
			     * attribute is written on its own indented line.
			     */
			    if(attributeValues.size() > 0 && (lineLength > (this.maxLineLength))) //if line is longer then max line length, use the new one!
                {
			    	for ( String attVal : attributeValues )
			    	{
			    		// Each attribute goes on its own line, one indent deeper. 'space' keeps a
			    		// blank before the break when the separator is empty. The final break plus
			    		// indent places the closing '>' under the '<'.
			    		elemNode.writer.write( this.space + this.lineSeparator + elemNode.myIndent + indet + attVal );
			    	}
					elemNode.writer.write( this.lineSeparator + elemNode.myIndent );
                }
			    else
                {
			    	for ( String attVal : attributeValues )
			    	{
			    		elemNode.writer.write( " " + attVal );
			    	}
                }
			    
			}
		}
		catch( IOException ioe )
		{
			// Wrapped as unchecked. If the node was already registered before the failure, a retry
			// for the same element is only reported as a duplicate.
			throw new XMLRuntimeException( ioe );
		}
	}
	
	
	/**
	 * Writes the end of elem's tag and releases its node. Preconditions: elem was started, has no
	 * active or waiting children and was not completed before. Finishing a direct child then
	 * copies completed paged siblings into the parent.
	 */
	public void elementComplete( Element elem )
	{
		try
		{
			ElementNode elemNode = this.elementNodes.get( elem );
			if ( elemNode == null )
			{
				throw new XMLRuntimeException( "Element " + elem.getTypeName() + " was not started with attributesComplete() ." );
			}
			
			if ( elemNode.activeChild != null )
			{
				throw new XMLRuntimeException( "Could not complete Element " + elem.getTypeName() + 
					" because there are incomplete children. (" +
					elemNode.activeChild.myElement.getTypeName() + ")");
			}
			
			if ( elemNode.waitingChildren.size() > 0 )
			{
				throw new XMLRuntimeException( "Could not complete Element " + elem.getTypeName() + 
                	" because there are incomplete children;\n  " + 
                	elemNode.waitingChildren.size() + " children left." );
			}
			if ( elemNode.writer == null )
			{
				throw new XMLRuntimeException( "Element " + elem.getTypeName() + " seems to be already completed." );
			}
			
			if ( !elemNode.dataAdded )
            {
				// Leaf element: a value becomes text content, e.g. <a>x</a>, while a null or empty
				// value gives <a/>.
				String value = elem.getValue();  
				if ( value != null && value.length() > 0 )
				{
					elemNode.writer.write( ">" + XMLWriter.cleanupString( value, prt ) + "</" + elem.getTypeName() + ">" + lineSeparator );
				}
				else
				{
					elemNode.writer.write( "/>" + lineSeparator );
				}
			}
			else 
			{
				// Mixed content is refused. An element with children must have a null value; even
				// an empty string counts as data here.
				if ( elem.getValue() != null )
				{
					throw new XMLRuntimeException( "Element " + elem.getTypeName() + " has got data but there were elements." );
				}
				elemNode.writer.write(  elemNode.myIndent + "</" + elem.getTypeName() + ">" + lineSeparator );
			}
			
			// Flushed so that a paging file holds all its content before it is closed and later
			// read back.
			elemNode.writer.flush();
			if ( elemNode.pagingHandle != null )
			{
				elemNode.writer.close();
				// A null writer marks the paged node as complete, which is what the sibling copy
				// loop tests for.
				elemNode.writer = null;
			}
			
			if ( elem == root ) // only detach the main writer, it is not closed here
			{
				// The root's writer is detached but not closed; closing it is left to close(true)
				// or to the caller.
				if ( elemNode.writer != this.xmlFileWriter )
				{
					throw new XMLRuntimeException( "The root elements writer was not the main xml writer. It must have been changed somewhere." );
				}
				elemNode.writer = null;
			}

			
			Element parent = elem.getParent();
			ElementNode parentNode = null;
			if ( parent == null || root == elem )
			{
				if ( elem != root )
				{
					throw new XMLRuntimeException( "Element " + elem.getTypeName() + 
							" has got no parent and is not the root element." );
				}
			}
			else
			{
				parentNode = this.elementNodes.get( parent );
				if ( parentNode == null )
				{
					throw new XMLRuntimeException( "Parent element " + 
							parent.getTypeName() + " of element " +
							elem.getTypeName() + " was not added with attributesComplete()." );
				}
			}

			
			// Direct children can be dropped at once because their text is already in the parent's
			// writer. Paged ones stay in waitingChildren until they are copied.
			if ( elemNode.pagingHandle == null ) // written directly into the output stream,
			{									 // so the node can be removed now.
				if ( this.elementNodes.remove( elem ) == null )
				{
					prt.printWarning("Node to remove not found in XMLPagingWriter!");
				}

				if ( parentNode != null ) 
				{
					if ( parentNode.activeChild != elemNode )
					{
						throw new XMLRuntimeException( "This element (" + elem.getTypeName() + ") has no paging file and is not its parent elements active child." );
					}
					parentNode.activeChild = null;
					// This only detaches the child from the element tree; call
					// disableDestroyElements first if the tree is needed afterwards.
					if ( destroyAfterProcess && parent != null )
					{
						parent.removeSubElement( elem );
					}
				}
				else if ( elem != root )
				{
					throw new XMLRuntimeException( "Element " + elem.getTypeName() + " has got no parent and is not the root element." );
				}
			}
			else
			{
				if ( parent == null )
				{
					throw new XMLRuntimeException( "Paged file for element " + elem.getTypeName() + " cannot be inserted into parent element because there was no parent." );
				}
				if ( parentNode != null && !parentNode.waitingChildren.contains( elemNode ) )
				{
					throw new XMLRuntimeException( "The parents waitng children must contain this element here!" );
				}
				if ( this.elementNodes.remove( elem ) == null )
				{
					prt.printWarning("Node to remove not found in XMLPagingWriter!");
				}
			}
					
			// copy completed paged siblings into the parent's output
			if ( parentNode != null && parentNode.activeChild == null )
			{				
				// Runs only while the parent has no direct child. Completed waiting siblings are
				// appended in list order. Incomplete ones stay queued, so a later-started sibling
				// can appear before an earlier one that is still open.
				int processIdx = 0;
				// The index advances only when a sibling is skipped, because each removal shifts
				// the next entry into the current slot.
				while( processIdx < parentNode.waitingChildren.size() )
				{
					ElementNode waitingSibling = parentNode.waitingChildren.get( processIdx );
					if ( waitingSibling.writer == null )
					{
						try ( BufferedReader reader = new BufferedReader( 
								new InputStreamReader( 
									waitingSibling.pagingHandle.openForRead(), StandardCharsets.UTF_8 ) ) )
						{						
							for( String line = reader.readLine(); line != null; line = reader.readLine() )
							{
								// readLine drops each line break and lineSeparator is written
								// instead, so breaks inside paged text come out normalized. The
								// parent's writer may itself be a paging file.
								parentNode.writer.write( line + lineSeparator );
							}
						}
						try
						{
							waitingSibling.pagingHandle.destroy();
						}
						catch( Exception e )
						{
							// ignored
						}
						parentNode.writer.flush();
						if ( !parentNode.waitingChildren.remove( waitingSibling ) )
						{
							throw new XMLRuntimeException( "Element " + waitingSibling.myElement.getTypeName() + " was not in its parents children Vector." );
						}
						if ( destroyAfterProcess && parent != null )
						{
							parent.removeSubElement( waitingSibling.myElement );
						}
					}
					else // sibling is not yet complete
					{
						processIdx ++;
					}
				}
			}
		}
		catch( IOException ioe )
		{
			throw new XMLRuntimeException( ioe );
		}
	}


    @Override
    public void handleElementAttributes(Element element) throws InvalidElementException
    {
        // Lets the writer act as the handler for elements read elsewhere: the start tag is written
        // on attributes and the element is finished on completion.
        attributesComplete( element );
    }


    @Override
    public void handleElement(Element element) throws InvalidElementException
    {
        elementComplete( element );        
    }

}
