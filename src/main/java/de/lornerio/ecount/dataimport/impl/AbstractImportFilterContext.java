/*
 * Gives an import filter the environment it writes into and collects what the filter produces. The
 * filter calls initECOUNT_IMPORT or initECOUNT_DATEN to get a root element filled with file, host,
 * property and transport metadata. The element handler supplied by the subclass for that root's
 * DTD is attached to it and registered here, and a completion listener manages it. File errors and
 * warnings are buffered until an ECOUNT_IMPORT root can take them as child elements. forwardTo
 * hands the data to child contexts of other formats. close or closeWithError then shuts down the
 * handlers and child contexts recursively, and getXmlElements gathers every root created in the
 * whole tree.
 */
package de.lornerio.ecount.dataimport.impl;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.ImportFileDescriptor;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.filter.ImportFilterContext;
import de.lornerio.ecount.dataimport.filter.NoImportFileException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.xml.ErrorCloseHandler;
import de.lornerio.ecount.dataimport.xml.ImportFileHandler;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.dataimport.xml.ecountimport.ERROR;
import de.lornerio.ecount.dataimport.xml.ecountimport.WARNING;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.DateUtil;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementCompleteListener;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract base class for import filter contexts.
 * 
 */
public abstract class AbstractImportFilterContext
    implements ImportFilterContext
{
  /** Properties for import categories */
  private static final String PROP_IMPORT_KATEGORIEN = "IMPORT_KATEGORIEN"; //$NON-NLS-1$

  /**
   * Ecount context that supplies the Protocol for all logging and the working directory shown in
   * the IMPORT_HOST attribute.
   */
  protected final EcountContext ctx;
  
  /** The resolved import format */
  protected final String format;
  
  /** The properties as resolved for the import file */
  protected final TreeProperties filterProp;
  
  /** Handle of the import file to be resolved */
  protected final ImportFileDescriptor fileDesc;
  
  /** The resolved import filter instance */
  protected final ImportFilter filterInstance;
  
  /** Direction agreement COM_MSG_ID */
  protected final String cmsg_id;
  
  /** Direction agreement CMA_ID */
  protected final String cma_id;

  /** EDIF Interchange ID */
  protected final String edifId;

  /** DOK ID */
  protected final String dokId;
  
  /** E-Mail TO */
  protected final String toAddresses;

  /** E-Mail FROM */
  protected final String fromAddress;

  /** E-Mail-SENT date */
  protected final String mailSent;

  /** E-Mail-RECEIVED date */
  protected final String mailReceived;

  /** Unique Message ID */
  protected final String messageId;
  
  /** The AS4 message id, if available */
  protected final String as4m_id;
  
  /**
   * Create a new AbstractImportFilterContext without any optional generic parameters.
   * @deprecated Use the constructor taking all parameters.
   */
  @Deprecated
  public AbstractImportFilterContext(final EcountContext ctx, final TreeProperties filterProp,
      final ImportFilter filterInstance, final String format, final ImportFileDescriptor fileDesc, final String cmsg_id,
      final String cma_id)
  {
    // Passes null for every optional metadata value, so the null-guarded attributes (EDIF_ID,
    // DOK_ID, mail fields, message ids) are left unset when a root element is filled.
    this(ctx, filterProp, filterInstance, format, fileDesc, cmsg_id, cma_id, null, null, null, null, null, null, null,
        null);
  }

  /**
   * Create a new AbstractImportFilterContext.
   */
  public AbstractImportFilterContext(final EcountContext ctx, final TreeProperties filterProp,
      final ImportFilter filterInstance, final String format, final ImportFileDescriptor fileDesc, final String cmsg_id,
      final String cma_id, final String edifId, final String dokId, final String toAddesses, final String fromAddress,
      final String mailSent, final String mailReceived, final String messageId, final String as4m_id )
  {
    // Values are stored without null checks, but fileDesc, filterProp, filterInstance and ctx are
    // dereferenced when a root element is filled, so they must be non-null before any init method
    // is called.
    this.ctx = ctx;
    this.filterProp = filterProp;
    this.filterInstance = filterInstance;
    this.format = format;
    this.fileDesc = fileDesc;
    this.cmsg_id = cmsg_id;
    this.cma_id = cma_id;
    this.edifId = edifId;
    this.dokId = dokId;
    this.toAddresses = toAddesses;
    this.fromAddress = fromAddress;
    this.mailSent = mailSent;
    this.mailReceived = mailReceived;
    this.messageId = messageId;
    this.as4m_id = as4m_id;
  }

  /**
   * Collect elements from this context and from all sub contexts created by forwarding. Note: This method should be
   * called after close(), since it is not possible to check here whether the sub contexts have been closed, too.
   * 
   * @return Element array containing the resulting elements.
   */
  public Element[] getXmlElements()
  {
    // With no child contexts, only this context's roots are returned, in creation order. Otherwise
    // the result is depth first: for example, own [ECOUNT_IMPORT] and one child holding
    // [ECOUNT_DATEN] give [ECOUNT_IMPORT, ECOUNT_DATEN].
    if (subContexts.isEmpty()) {
      return xmlElements.toArray(new Element[xmlElements.size()]);
    }
    Collection<Element> lXmlElements = new ArrayList<Element>(xmlElements);

    Iterator<AbstractImportFilterContext> it = subContexts.iterator();
    while (it.hasNext()) {
      AbstractImportFilterContext ctx = it.next();

      // Recursing lets roots from chained forwards (a child that forwarded again) appear after
      // their parent's roots.
      Element[] elems = ctx.getXmlElements();

      for (int i = 0; i < elems.length; i++) {
        lXmlElements.add(elems[i]);
      }
    }
    return lXmlElements.toArray(new Element[lXmlElements.size()]);
  }

  @Override
  public void addFileError(final String message)
  {
    // An ERROR child can only be appended once the ECOUNT_IMPORT root's attributes are complete.
    // Until then the message is buffered, and the completion listener writes it out in
    // afterAttributesComplete.
    if ((this.ei != null) && this.ei.isAttributesComplete()) {
      // FILE 1..n
      try {
        ERROR error = this.ei.addElem_ERROR();
        error.attributesComplete();
        error.setValue(message);
        error.elementComplete();
      } catch (XMLException e) {
        // An XML failure is only logged, so the message is lost but the filter keeps running.
        this.ctx.getProtocol().printError(e);
      }
    }
    else {
      this.errors.add(message);
    }
  }

  @Override
  public void addFileWarning(final String message)
  {
    // Same routing as addFileError: appended directly once the root's attributes are complete,
    // otherwise buffered for the listener.
    if ((this.ei != null) && this.ei.isAttributesComplete()) {
      // FILE 1..n
      try {
        WARNING warn = this.ei.addElem_WARNING();
        warn.attributesComplete();
        warn.setValue(message);
        warn.elementComplete();
      } catch (XMLException e) {
        this.ctx.getProtocol().printError(e);
      }
    }
    else {
      this.warnings.add(message);
    }
  }

  @Override
  public ECOUNT_IMPORT initECOUNT_IMPORT() throws ConvertException
  {
    // Only one root may be open at a time, and either kind blocks both init methods. Once the
    // previous root has completed, or none exists, a new one may be started. So one context can
    // produce several roots one after another, each kept in xmlElements.
    if ( ( this.ei != null && !ei.isComplete() ) || ( this.ed != null && !ed.isComplete() ) )
      throw new ConvertException( "Import API already initialized" );
    
    // The root is recorded in xmlElements before its attributes are filled.
    this.ei = new ECOUNT_IMPORT();
    this.xmlElements.add( ei );
    try {
      this.fillEcountImport( ei );
    }
    catch (XMLException e) {
      throw new ConvertException( e );
    }
    
    // The listener is registered even when no handler exists, so buffered errors and warnings are
    // still flushed into the root. The handler is kept in elementHandlers so that close and
    // getCurrentIFI_ID reach it until the listener removes it on completion.
    ElementHandler rootElementHandler = this.getElementHandler( "ecountimport.dtd" );
    this.ei.addCompletionListener(new EI_ElementCompleteListener(rootElementHandler));
    if (rootElementHandler != null) {
      this.ei.setElementHandler(rootElementHandler);
      this.elementHandlers.add(rootElementHandler);
    }
    else {
      this.ctx.getProtocol().printWarning("No XML element handler defined");
    }
    return this.ei;
  }
  

  @Override
  public ECOUNT_DATEN initECOUNT_DATEN() throws ConvertException
  {
    if ( ( this.ei != null && !ei.isComplete() ) || ( this.ed != null && !ed.isComplete() ) )
      throw new ConvertException( "Import API already initialized" );

    this.ed = new ECOUNT_DATEN();
    this.xmlElements.add( ed );
    try {
      this.fillEcountDaten( ed );
    }
    catch (XMLException e) {
      throw new ConvertException( e );
    }

    // Same as initECOUNT_IMPORT but with the ecount.dtd handler. The listener only flushes
    // buffered messages into the ECOUNT_IMPORT root, so they are never written into ECOUNT_DATEN.
    ElementHandler rootElementHandler = this.getElementHandler( "ecount.dtd" );
    this.ed.addCompletionListener(new EI_ElementCompleteListener(rootElementHandler));
    if (rootElementHandler != null) {
      this.ed.setElementHandler(rootElementHandler);
      this.elementHandlers.add(rootElementHandler);
    }
    else {
      this.ctx.getProtocol().printWarning("No XML element handler defined");
    }
    return this.ed;
  }

  /**
   * Forward conversion to another filter. This interface is for filters which first use a user defined preprocessor
   * filter and cannot use the data turned into an XML tree, but further conversion in another filter is necessary.
   * 
   * @param format
   *          The output format
   * @param in
   *          An InputStream forming the input data. The InputStream should by closed by the caller.
   * @throws ConvertException
   *           If an error occurs during conversion.
   */
  @Override
  public void forwardTo( StatusLogHandle statusLog, final String format, final InputStream in )
      throws ConvertException
  {
    // Forwards with null properties, leaving the choice of properties to newContext.
    this.forwardTo(statusLog, format, in, null);
  }

  /**
   * Forward conversion to another filter and provided additional properties. This interface is for filters which first
   * use a user defined preprocessor filter and cannot use the data turned into an XML tree, but further conversion in
   * another filter is necessary.
   * 
   * @param format
   *          The output format
   * @param in
   *          An InputStream forming the input data. The InputStream should by closed by the caller.
   * @param prop
   *          Properties to be provided to the target filter.
   * @throws ConvertException
   *           If an error occurs during conversion.
   */
  @Override
  public void forwardTo( StatusLogHandle statusLog, final String format, final InputStream in, final TreeProperties prop )
      throws ConvertException
  {
    // The child context is registered before processing starts, so close and closeWithError reach
    // it even if processData throws. The child runs its own filter instance with itself as
    // context, so the roots it creates are collected in the child and gathered by getXmlElements.
    AbstractImportFilterContext ctx = this.newContext( format, prop );
    this.subContexts.add(ctx);
    ctx.filterInstance.processData( statusLog, in, ctx );
  }

  /**
   * @return the fileDesc
   */
  @Override
  public ImportFileDescriptor getFileDescriptor() 
  {
    return this.fileDesc;
  }
  
  /**
   * @return the format
   */
  @Override
  public String getFormat() 
  {
    return this.format;
  }
  
  /**
   * Get the Ecount context in use.
   * 
   * @return the EcountContext implementation.
   */
  @Override
  public EcountContext getContext()
  {
    return this.ctx;
  }
  
  
  @Override
  public TreeProperties getProperties()
  {
    return this.filterProp;
  }

  /**
   * Close all element handlers and sub contexts, optionally completing open root elements first.
   * 
   * @param closeXmlElements
   *          whether open root elements are to be completed
   */
  public void close(boolean closeXmlElements)
  {
    if (closeXmlElements) {
      // When no root was ever created and Force_IMPORT_FILE is true (the default is false), an
      // empty ECOUNT_IMPORT is created so that output still exists. Any failure is swallowed so
      // the rest of the close still runs.
      if (!this.closed && (this.ei == null) && (this.ed == null) && this.xmlElements.isEmpty()
          && Config.getBool(this.filterProp.getProperty("Force_IMPORT_FILE"), false)) {
        try {
          // create empty ECOUNT_IMPORT element if "Force_IMPORT_FILE" is set
          this.initECOUNT_IMPORT();
        } catch (Throwable e) {
        }
      }

      // An unfinished ECOUNT_DATEN is completed first. Attributes must be completed before the
      // element itself. The finally block drops the reference so that a failed completion is not
      // retried.
      if ((this.ed != null) && !this.ed.isComplete()) {
        this.ctx.getProtocol().printWarning("ECOUNT_DATEN element was not closed");
        try {
          if (!this.ed.isAttributesComplete()) {
            // FILE 0..1
            this.ed.attributesComplete();
          }
          this.ed.elementComplete();
        } catch (XMLException | XMLRuntimeException e) {
          this.ctx.getProtocol().printError(ExceptionTool.getCompressedStackTrace(e, 5));
        } finally {
          this.ed = null;
        }
      }

      // Completing an open ECOUNT_IMPORT fires the listener, which flushes buffered errors and
      // warnings, removes the root's handler and clears ei itself. The finally block covers the
      // case where completion fails.
      if ((this.ei != null) && !this.ei.isComplete()) {
        this.ctx.getProtocol().printWarning("ECOUNT_IMPORT element was not closed");
        try {
          if (!this.ei.isAttributesComplete()) {
            // FILE 0..1
            this.ei.attributesComplete();
          }
          this.ei.elementComplete();
        } catch (XMLException | XMLRuntimeException e) {
          this.ctx.getProtocol().printError(ExceptionTool.getCompressedStackTrace(e, 5));
        } finally {
          this.ei = null;
        }
      }
    }
    
    // Handlers are closed after the roots are completed, and the list is cleared so a second close
    // does not close them again.
    Iterator<ElementHandler> it = this.elementHandlers.iterator();
    while (it.hasNext()) {
      ElementHandler eh = it.next();
      eh.close();
    }
    this.elementHandlers.clear();

    // Child contexts are closed with the same flag, so forced roots and unfinished roots are
    // handled at every level.
    Iterator<AbstractImportFilterContext> it1 = this.subContexts.iterator();
    while (it1.hasNext()) {
      AbstractImportFilterContext ctx = it1.next();
      ctx.close(closeXmlElements);
    }
    this.subContexts.clear();
  }
  
  /**
   * Close invalid file. Cleanup all elements and remove collected elements.
   * 
   * @param message
   *          The error message.
   */
  public void closeWithError( final String message )
  {
    // remove ECOUNT_IMPORT element
    this.ei = null;

    // Any open ECOUNT_IMPORT is dropped without being completed, while ECOUNT_DATEN and the roots
    // already collected in xmlElements are left as they are. Handlers that implement
    // ErrorCloseHandler receive the error message; all others get a plain close.
    Iterator<ElementHandler> it = this.elementHandlers.iterator();
    while (it.hasNext()) {
      ElementHandler eh = it.next();
      if (eh instanceof ErrorCloseHandler) {
        ((ErrorCloseHandler)eh).closeWithError(message);
      }
      else {
        eh.close();
      }
    }
    this.elementHandlers.clear();

    // Child contexts are failed with the same message and then forgotten.
    Iterator<AbstractImportFilterContext> it1 = this.subContexts.iterator();
    while (it1.hasNext()) {
      AbstractImportFilterContext ctx = it1.next();
      ctx.closeWithError(message);
    }
    this.subContexts.clear();
  }

  /**
   * Subclass hook that resolves the handler for a DTD external id. A null result is accepted: the
   * root then has no handler and only a warning is logged.
   */
  protected abstract ElementHandler getElementHandler( final String externalId ) throws ConvertException;
  
  /**
   * Subclass hook used by forwardTo to build a child context for the target format and extra
   * properties.
   */
  protected abstract AbstractImportFilterContext newContext( final String format, final TreeProperties prop )
      throws ConvertException;

  /**
   * Get a Protocol context.
   * 
   * @return The Protocol context.
   */
  @Override
  public Protocol getProtocol()
  {
    return this.ctx.getProtocol();
  }
  
  /**
   * Attached to each root element. It holds the handler registered for that root, which may be
   * null, so the handler can be unregistered when the root completes.
   */
  private class EI_ElementCompleteListener
      implements ElementCompleteListener
  {
    final ElementHandler eh;
    
    EI_ElementCompleteListener( ElementHandler eh )
    {
      this.eh = eh;
    }  
   
    @SuppressWarnings("synthetic-access")
    @Override
    public void beforeAttributesComplete( Element elem )
    {/**/}
    
    @SuppressWarnings("synthetic-access")
    @Override
    public void afterAttributesComplete( Element elem )
    {
      // Compares by identity, so buffered messages go only into the current ECOUNT_IMPORT. Errors
      // are written before warnings. If writing fails, the failure is logged and the finally block
      // still empties the buffer, so the remaining messages are dropped rather than repeated
      // later.
      if (elem == AbstractImportFilterContext.this.ei) {
        if (!AbstractImportFilterContext.this.errors.isEmpty()) {
          try {
            // FILE 1..n
            Iterator<String> it = AbstractImportFilterContext.this.errors.iterator();
            while (it.hasNext()) {
              ERROR err = AbstractImportFilterContext.this.ei.addElem_ERROR();
              err.attributesComplete();
              err.setValue(it.next());
              err.elementComplete();
            }
          } catch (Throwable t) {
            AbstractImportFilterContext.this.ctx.getProtocol().printError(t);
          } finally {
            AbstractImportFilterContext.this.errors.clear();
          }
        }
        // Same flush for warnings, after the errors.
        if (!AbstractImportFilterContext.this.warnings.isEmpty()) {
          try {
            // FILE 1..n
            Iterator<String> it = AbstractImportFilterContext.this.warnings.iterator();
            while (it.hasNext()) {
              WARNING warn = AbstractImportFilterContext.this.ei.addElem_WARNING();
              warn.attributesComplete();
              warn.setValue(it.next());
              warn.elementComplete();
            }
          } catch (Throwable t) {
            AbstractImportFilterContext.this.ctx.getProtocol().printError(t);
          } finally {
            AbstractImportFilterContext.this.warnings.clear();
          }
        }
      }
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public void beforeElementComplete( Element elem )
    {/**/}
    
    @SuppressWarnings("synthetic-access")
    @Override
    public void afterElementComplete( Element elem )
    {
      // A completed root's handler is taken out of elementHandlers, so close no longer closes it
      // and getCurrentIFI_ID no longer asks it. Clearing ei makes later addFileError calls buffer
      // again and allows a new initECOUNT_IMPORT.
      if (this.eh != null) AbstractImportFilterContext.this.elementHandlers.remove(this.eh);
      if (elem == AbstractImportFilterContext.this.ei) {
        AbstractImportFilterContext.this.ei = null;
      }
    }
  }


  /**
   * Current open roots. ei is cleared by the listener on completion and by the close methods; ed
   * is cleared only by close.
   */
  private ECOUNT_IMPORT ei = null;
  private ECOUNT_DATEN ed = null;
  /**
   * Handlers of roots that have not completed yet, in registration order, which is also the order
   * getCurrentIFI_ID asks them in.
   */
  private Collection<ElementHandler> elementHandlers = new Vector<ElementHandler>();
  private Collection<AbstractImportFilterContext> subContexts = new Vector<AbstractImportFilterContext>();
  /**
   * Every root this context created. Neither close nor closeWithError clears this list, so
   * getXmlElements still returns the roots after closing.
   */
  private Collection<Element> xmlElements = new ArrayList<Element>();

  /**
   * Messages waiting for an ECOUNT_IMPORT whose attributes are complete.
   */
  private Collection<String> errors = new ArrayList<String>();
  private Collection<String> warnings = new ArrayList<String>();
  private boolean closed = false;
  
  private void fillEcountImport(ECOUNT_IMPORT fileElem) throws XMLException, ConvertException
  {
    // FILE_PATH is set only when the descriptor has a file handle with a parent directory; a bare
    // name such as "a.xml" has none, so the attribute is omitted. DATENQUELLE falls back to the
    // format when the property is missing.
    fileElem.setAtt_DATEINAME( this.fileDesc.getFullName() );
    
    fileElem.setAtt_IMPORT_HOST( this.getImportHostInformation() );
    fileElem.setAtt_IMPORT_OS_USER( System.getProperty("user.name") );
    
    if (this.fileDesc.fileHandle != null) {
      File dir = this.fileDesc.fileHandle.getParentFile();
      if (dir != null) {
        fileElem.setAtt_FILE_PATH(dir.getAbsolutePath());
      }
    }
    
    fileElem.setAtt_ZEITSTEMPEL( DateUtil.dateTime2String( this.fileDesc.getTimestamp() ) );
    fileElem.setAtt_IMPORT_API( this.filterProp.getProperty("IMPORT_API") );

    fileElem.setAtt_EMPFAENGER_ILN_MANDANT( this.filterProp.getProperty("ILN_MANDANT") );
    fileElem.setAtt_VTP_ID_MANDANT( this.filterProp.getProperty("VTP_ID_MANDANT") );

    fileElem.setAtt_FILTER_VERSION(this.filterInstance.getVersion());
    fileElem.setAtt_FORMAT( this.format );
    fileElem.setAtt_DATENQUELLE(this.filterProp.getProperty("DATENQUELLE", this.format));
    
    fileElem.setAtt_IMPORTKATEGORIEN(this.filterProp.getProperty(PROP_IMPORT_KATEGORIEN));
    Protocol prt = this.ctx.getProtocol();
    // Message ids are logged at debug level 5, mail addresses and dates only at level 8.
    boolean isDebug8 = prt.canPrint(8);
    boolean isDebug5 = prt.canPrint(5);
    // CMA_ID is written only together with a COM_MSG_ID; a CMA_ID without one is ignored.
    if (this.cmsg_id != null) {
     fileElem.setAtt_MSG_NR(this.cmsg_id);
     if (this.cma_id != null) {
        fileElem.setAtt_CMA_ID(this.cma_id);
        if (isDebug5) prt.printDebug("COM_MSG_ID=" + this.cmsg_id + " / CMA_ID=" + this.cma_id, 5);
      }
      else if (isDebug5) {
        prt.printDebug("COM_MSG_ID=" + this.cmsg_id, 5);
      }
    }
    if (this.edifId != null) {
      fileElem.setAtt_EDIF_ID(this.edifId);
      if (isDebug5) prt.printDebug("EDIF_ID=" + this.edifId, 5);
    }
    if (this.dokId != null) {
      fileElem.setAtt_DOK_ID(this.dokId);
      if (isDebug5) prt.printDebug("DOK_ID=" + this.dokId, 5);
    }
    if (this.toAddresses != null) {
      fileElem.setAtt_TO(this.toAddresses);
      if (isDebug8) prt.printDebug("TO=" + this.toAddresses, 8);
    }
    if (this.fromAddress != null) {
      fileElem.setAtt_FROM(this.fromAddress);
      if (isDebug8) prt.printDebug("FROM=" + this.fromAddress, 8);
    }
    if (this.mailSent != null) {
      fileElem.setAtt_MAIL_SENT(this.mailSent);
      if (isDebug8) prt.printDebug("SENT=" + this.mailSent, 8);
    }
    if (this.mailReceived != null) {
      fileElem.setAtt_MAIL_RECEIVED(this.mailReceived);
      if (isDebug8) prt.printDebug("RECEIVED=" + this.mailReceived, 8);
    }

    // An empty value or the literal "null" counts as unset. Any other value must parse as an int
    // but is stored as the original string: "12" is stored as "12", while "abc" or " 12" (with a
    // space) raises SetupException.
    String sShortTermBlock = this.filterProp.getProperty("SHORT_TERM_BLOCK");
    if (sShortTermBlock != null && sShortTermBlock.length() > 0 && sShortTermBlock.compareTo("null") != 0) {
      try {
        // validate only, the attribute keeps the string value
        Integer.parseInt(sShortTermBlock);
      }
      catch (NumberFormatException e) {
        throw new SetupException(
            "Invalid setting of property SHORT_TERM_BLOCK: '" + sShortTermBlock + "'; must be an integer");
      }
      fileElem.setAtt_SHORT_TERM_BLOCK(sShortTermBlock);
    }
    
    // The value must be a positive int. "7" is stored, "0" or "-3" fail the range check, and "x"
    // fails parsing. The range SetupException is thrown inside the try but is not caught there,
    // because the catch only handles NumberFormatException.
    String ingoreOlderThanXDays = this.filterProp.getProperty( "IGNORE_DATA_OLDER_THAN_X_DAYS" );
    if ( StringTools.isNotNull( ingoreOlderThanXDays ) && !"null".equals( ingoreOlderThanXDays ) ) {
    	try {
    		final int value = Integer.parseInt( ingoreOlderThanXDays );
    		if ( value <= 0 ) 
    			throw new SetupException( "Invalid setting of property IGNORE_DATA_OLDER_THAN_X_DAYS: '" + ingoreOlderThanXDays + "'; must be an positiv integer (1-n)" );
    		fileElem.setAtt_IGNORE_DATA_OLDER_THAN_X_DAYS( ingoreOlderThanXDays );
    	} catch ( NumberFormatException e ) {
    		throw new SetupException("Invalid setting of property IGNORE_DATA_OLDER_THAN_X_DAYS: '" + ingoreOlderThanXDays + "'; must be an integer");
    	}
    }

  }

  private void fillEcountDaten(ECOUNT_DATEN fileElem) throws XMLException, ConvertException
  {
    // Mirrors fillEcountImport with these differences: ILN_MANDANT and CMSG_ID instead of
    // EMPFAENGER_ILN_MANDANT and MSG_NR, the timestamp formatted by ElementUtility, the AS4 id
    // added, no SHORT_TERM_BLOCK or IGNORE_DATA_OLDER_THAN_X_DAYS checks, and no debug output for
    // the mail fields.
    fileElem.setAtt_DATEINAME( this.fileDesc.getFullName() );

    fileElem.setAtt_IMPORT_HOST( this.getImportHostInformation() );
    fileElem.setAtt_IMPORT_OS_USER( System.getProperty("user.name") );

    if (this.fileDesc.fileHandle != null) {
      File dir = this.fileDesc.fileHandle.getParentFile();
      if (dir != null) {
        fileElem.setAtt_FILE_PATH(dir.getAbsolutePath());
      }
    }

    fileElem.setAtt_ZEITSTEMPEL( ElementUtility.dateTime2String( this.fileDesc.getTimestamp() ) );

    fileElem.setAtt_VTP_ID_MANDANT( this.filterProp.getProperty("VTP_ID_MANDANT") );
    fileElem.setAtt_ILN_MANDANT( this.filterProp.getProperty("ILN_MANDANT") );

    fileElem.setAtt_FILTER_VERSION(this.filterInstance.getVersion());
    fileElem.setAtt_FORMAT( this.format );
    fileElem.setAtt_DATENQUELLE(this.filterProp.getProperty("DATENQUELLE", this.format));
    fileElem.setAtt_IMPORTKATEGORIEN(this.filterProp.getProperty(PROP_IMPORT_KATEGORIEN));

    // Set without a null check, unlike the other optional values.
    fileElem.setAtt_AS4_MESSAGE_ID( this.as4m_id );

    Protocol prt = this.ctx.getProtocol();
    boolean isDebug5 = prt.canPrint(5);
    // As in fillEcountImport, CMA_ID is written only when a COM_MSG_ID is present.
    if (this.cmsg_id != null) {
      fileElem.setAtt_CMSG_ID(this.cmsg_id);
      if (this.cma_id != null) {
        fileElem.setAtt_CMA_ID(this.cma_id);
        if (isDebug5) prt.printDebug("COM_MSG_ID=" + this.cmsg_id + " / CMA_ID=" + this.cma_id, 5);
      }
      else if (isDebug5) {
        prt.printDebug("COM_MSG_ID=" + this.cmsg_id, 5);
      }
    }
    if (this.edifId != null) {
      fileElem.setAtt_EDIF_ID(this.edifId);
      if (isDebug5) prt.printDebug("EDIF_ID=" + this.edifId, 5);
    }
    if (this.dokId != null) {
      fileElem.setAtt_DOK_ID(this.dokId);
      if (isDebug5) prt.printDebug("DOK_ID=" + this.dokId, 5);
    }
    if (this.toAddresses != null) {
      fileElem.setAtt_TO(this.toAddresses);
    }
    if (this.fromAddress != null) {
      fileElem.setAtt_FROM(this.fromAddress);
    }
    if (this.mailSent != null) {
      fileElem.setAtt_MAIL_SENT(this.mailSent);
    }
    if (this.mailReceived != null) {
      fileElem.setAtt_MAIL_RECEIVED(this.mailReceived);
    }
    
  }

  @Override
  public BigDecimal getCurrentIFI_ID() throws NoImportFileException
  {
    // Ask all handler objects for the IFI_ID
    BigDecimal IFI_ID = null;
    // The handlers are asked in registration order and the first ImportFileHandler with a non-null
    // id wins. Since completed roots have already been unregistered, only roots that are still
    // open can answer. If none answers, NoImportFileException is thrown.
    Iterator<ElementHandler> it = this.elementHandlers.iterator();
    while (IFI_ID == null && it.hasNext()) {
      Object o = it.next();
      if (o instanceof ImportFileHandler) {
        ImportFileHandler efHandler = (ImportFileHandler)o;
        IFI_ID = efHandler.getCurrentIFI_ID();
      }
    }
    if (IFI_ID != null) {
      return IFI_ID;
    }
    throw new NoImportFileException("No open IMPORT_FILE handle found");
  }

  /**
   * Archive directory chosen by the filter through setArchiveTargetDir and read back by
   * getCustomTargetDir; it stays null until set.
   */
  private String targetDir = null;

  /**
   * {@inheritDoc}
   */
  @Override
  public void setArchiveTargetDir(String targetDir)
  {
    this.targetDir = targetDir;
  }

  /**
   * Get the custom target dir previously set with setArchiveTargetDir()
   * @return the custom target dir, or null if none was set
   */
  public String getCustomTargetDir()
  {
    return this.targetDir;
  }

  /**
   * Private helper method.
   * 
   * @return the local import host
   */
  private String getImportHostInformation()
  {
    // Builds "hostname [workingDir]", for example "srv1 [/opt/ecount]". If the host name cannot be
    // resolved, only " [/opt/ecount]" remains. The result is passed through StringTools.limit with
    // 400 before it is used as the IMPORT_HOST attribute.
    StringBuilder sb = new StringBuilder(128);

    try {
      sb.append(InetAddress.getLocalHost().getHostName());
    }
    catch (UnknownHostException e) {
      // Ignore it
    }
    sb.append(" [" + this.ctx.getWorkingDir().toString() + "]");

    return StringTools.limit(sb.toString(), 400);
  }
}
