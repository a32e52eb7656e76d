package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/**
 * Implements all methods defined in interface ECOUNT_Handler. 
 * Forwards all requests to a default handler for further
 * handling.
 * Subclasses should overwrite those methods in which they add
 * their logic.
 *  
 * Extend this class and overwrite those methods which are of interest (i.e.
 * the eventt the respective subclass is responsible to process).
 */
public abstract class Abstract_ECOUNT_Handler implements ECOUNT_Handler {

	/* (non-Javadoc)
	 * @see de.lornerio.xml.DefaultElementHandler#setDefaultHandler(de.lornerio.ecount.xml.ECOUNT_Handler)
	 */
	public void setDefaultHandler(ECOUNT_Handler defaultHandler) {
		// Clearing the generic target keeps at most one forwarding target set, so no stale generic
		// handler lingers behind the typed one. Passing null clears both, and every event is then
		// dropped.
		this.defaultHandler = defaultHandler;
		defaultGenericHandler = null;
	}
	
	/**
	 * Accepts any ElementHandler. One that is also an ECOUNT_Handler is stored as the typed
	 * target, so it keeps the per-element dispatch.
	 */
	public void setDefaultElementHandler(ElementHandler defaultHandler) {
		// A null argument fails the instanceof test and lands in the else branch, which leaves
		// both targets null.
		if (defaultHandler instanceof ECOUNT_Handler) {
			this.defaultHandler = (ECOUNT_Handler) defaultHandler;
			defaultGenericHandler = null;
		} else {
			// After this branch only the generic target is set, unless the argument itself was
			// null.
			this.defaultHandler = null;	
			defaultGenericHandler = defaultHandler;
		}
	}
	
	/**
	 * Returns whichever target is set. The typed one is checked first.
	 */
	public ElementHandler getDefaultElementHandler() {
		// The cast assumes the typed handler also implements ElementHandler. If it does not, this
		// throws ClassCastException at runtime.
		return defaultHandler != null ? (ElementHandler) defaultHandler : defaultGenericHandler;
	}	
	
	/**
	 * Create an instance of this calss without a forwarding handler (e.g. if all methods are
	 * implemented by the subclass.
	 */
	protected Abstract_ECOUNT_Handler() {
		// The field initializers declared further down run right after this call and before the
		// rest of this body.
		super();
		// This restates the initializer. Both targets start null, so every event is dropped until
		// a setter is called.
		defaultHandler = null;
	}

	/**
	 * Create an instance of this class forwarding all events to another handler
	 * for further processing.
	 * 
	 * @param forwardedHandler the handler to forward all events to.
	 */
	protected Abstract_ECOUNT_Handler(ECOUNT_Handler forwardedHandler) {
		// The field initializers have run by the time the next line executes, so the null declared
		// below cannot overwrite the forwarded handler.
		super();
		// The generic target stays null here, so the typed handler is the only forwarding target.
		this.defaultHandler = forwardedHandler;
	}

	/**
	 * Get the name of the (sub-)package containing the class definitions
	 * (to be used by the readers while resolving tags to java classes).
	 */	
	public String getBasePackage() {
		// This uses this abstract class, not getClass(), so a subclass in another package still
		// resolves tags against de.lornerio.ecount.xml.
		return Abstract_ECOUNT_Handler.class.getPackage().getName();
	}

	/**
	 * Default handler for forwarding each event.
	 */
	protected ECOUNT_Handler defaultHandler = null;

	/** 
	 *  Generic variant of the default handler 
	 *    (in case the default handler is not a ECOUNT_Handler. */
	protected ElementHandler defaultGenericHandler = null;	
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_AUFTRAG_Attributes(de.lornerio.ecount.xml.EXPORT_AUFTRAG)
	 */  
	public void handle_EXPORT_AUFTRAG_Attributes(EXPORT_AUFTRAG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_AUFTRAG_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_AUFTRAG(de.lornerio.ecount.xml.EXPORT_AUFTRAG)
	 */  
	public void handle_EXPORT_AUFTRAG(EXPORT_AUFTRAG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_AUFTRAG(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_FILTER_DETAILS_Attributes(de.lornerio.ecount.xml.FILTER_DETAILS)
	 */  
	public void handle_FILTER_DETAILS_Attributes(FILTER_DETAILS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_FILTER_DETAILS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_FILTER_DETAILS(de.lornerio.ecount.xml.FILTER_DETAILS)
	 */  
	public void handle_FILTER_DETAILS(FILTER_DETAILS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_FILTER_DETAILS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_PARAMETER_Attributes(de.lornerio.ecount.xml.EXPORT_PARAMETER)
	 */  
	public void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_PARAMETER_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_PARAMETER(de.lornerio.ecount.xml.EXPORT_PARAMETER)
	 */  
	public void handle_EXPORT_PARAMETER(EXPORT_PARAMETER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_PARAMETER(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SYSTEM_ACCOUNT_ID_Attributes(de.lornerio.ecount.xml.SYSTEM_ACCOUNT_ID)
	 */  
	public void handle_SYSTEM_ACCOUNT_ID_Attributes(SYSTEM_ACCOUNT_ID elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SYSTEM_ACCOUNT_ID_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SYSTEM_ACCOUNT_ID(de.lornerio.ecount.xml.SYSTEM_ACCOUNT_ID)
	 */  
	public void handle_SYSTEM_ACCOUNT_ID(SYSTEM_ACCOUNT_ID elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SYSTEM_ACCOUNT_ID(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_NACHRICHTEN_TEXT_Attributes(de.lornerio.ecount.xml.NACHRICHTEN_TEXT)
	 */  
	public void handle_NACHRICHTEN_TEXT_Attributes(NACHRICHTEN_TEXT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_NACHRICHTEN_TEXT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_NACHRICHTEN_TEXT(de.lornerio.ecount.xml.NACHRICHTEN_TEXT)
	 */  
	public void handle_NACHRICHTEN_TEXT(NACHRICHTEN_TEXT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_NACHRICHTEN_TEXT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ADRESSE_Attributes(de.lornerio.ecount.xml.ADRESSE)
	 */  
	public void handle_ADRESSE_Attributes(ADRESSE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ADRESSE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ADRESSE(de.lornerio.ecount.xml.ADRESSE)
	 */  
	public void handle_ADRESSE(ADRESSE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ADRESSE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ADRESSE2_Attributes(de.lornerio.ecount.xml.ADRESSE2)
	 */  
	public void handle_ADRESSE2_Attributes(ADRESSE2 elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ADRESSE2_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ADRESSE2(de.lornerio.ecount.xml.ADRESSE2)
	 */  
	public void handle_ADRESSE2(ADRESSE2 elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ADRESSE2(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ADR_PARAM_Attributes(de.lornerio.ecount.xml.ADR_PARAM)
	 */  
	public void handle_ADR_PARAM_Attributes(ADR_PARAM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ADR_PARAM_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ADR_PARAM(de.lornerio.ecount.xml.ADR_PARAM)
	 */  
	public void handle_ADR_PARAM(ADR_PARAM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ADR_PARAM(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ECOUNT_DATEN_Attributes(de.lornerio.ecount.xml.ECOUNT_DATEN)
	 */  
	public void handle_ECOUNT_DATEN_Attributes(ECOUNT_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ECOUNT_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ECOUNT_DATEN(de.lornerio.ecount.xml.ECOUNT_DATEN)
	 */  
	public void handle_ECOUNT_DATEN(ECOUNT_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ECOUNT_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IMPORT_ERROR_Attributes(de.lornerio.ecount.xml.IMPORT_ERROR)
	 */  
	public void handle_IMPORT_ERROR_Attributes(IMPORT_ERROR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IMPORT_ERROR_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IMPORT_ERROR(de.lornerio.ecount.xml.IMPORT_ERROR)
	 */  
	public void handle_IMPORT_ERROR(IMPORT_ERROR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IMPORT_ERROR(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IMPORT_PARAMETER_Attributes(de.lornerio.ecount.xml.IMPORT_PARAMETER)
	 */  
	public void handle_IMPORT_PARAMETER_Attributes(IMPORT_PARAMETER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IMPORT_PARAMETER_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IMPORT_PARAMETER(de.lornerio.ecount.xml.IMPORT_PARAMETER)
	 */  
	public void handle_IMPORT_PARAMETER(IMPORT_PARAMETER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IMPORT_PARAMETER(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ERROR_Attributes(de.lornerio.ecount.xml.ERROR)
	 */  
	public void handle_ERROR_Attributes(ERROR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ERROR_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ERROR(de.lornerio.ecount.xml.ERROR)
	 */  
	public void handle_ERROR(ERROR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ERROR(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WARNING_Attributes(de.lornerio.ecount.xml.WARNING)
	 */  
	public void handle_WARNING_Attributes(WARNING elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WARNING_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WARNING(de.lornerio.ecount.xml.WARNING)
	 */  
	public void handle_WARNING(WARNING elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WARNING(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INFO_Attributes(de.lornerio.ecount.xml.INFO)
	 */  
	public void handle_INFO_Attributes(INFO elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INFO_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INFO(de.lornerio.ecount.xml.INFO)
	 */  
	public void handle_INFO(INFO elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INFO(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IMPORT_FILE_DETAIL_Attributes(de.lornerio.ecount.xml.IMPORT_FILE_DETAIL)
	 */  
	public void handle_IMPORT_FILE_DETAIL_Attributes(IMPORT_FILE_DETAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IMPORT_FILE_DETAIL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IMPORT_FILE_DETAIL(de.lornerio.ecount.xml.IMPORT_FILE_DETAIL)
	 */  
	public void handle_IMPORT_FILE_DETAIL(IMPORT_FILE_DETAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IMPORT_FILE_DETAIL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SCHWELLWERTE_Attributes(de.lornerio.ecount.xml.SCHWELLWERTE)
	 */  
	public void handle_SCHWELLWERTE_Attributes(SCHWELLWERTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SCHWELLWERTE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SCHWELLWERTE(de.lornerio.ecount.xml.SCHWELLWERTE)
	 */  
	public void handle_SCHWELLWERTE(SCHWELLWERTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SCHWELLWERTE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_NAD_Attributes(de.lornerio.ecount.xml.NAD)
	 */  
	public void handle_NAD_Attributes(NAD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_NAD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_NAD(de.lornerio.ecount.xml.NAD)
	 */  
	public void handle_NAD(NAD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_NAD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EDIFACT_Attributes(de.lornerio.ecount.xml.EDIFACT)
	 */  
	public void handle_EDIFACT_Attributes(EDIFACT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EDIFACT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EDIFACT(de.lornerio.ecount.xml.EDIFACT)
	 */  
	public void handle_EDIFACT(EDIFACT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EDIFACT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REPLY_SETTINGS_Attributes(de.lornerio.ecount.xml.REPLY_SETTINGS)
	 */  
	public void handle_REPLY_SETTINGS_Attributes(REPLY_SETTINGS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REPLY_SETTINGS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REPLY_SETTINGS(de.lornerio.ecount.xml.REPLY_SETTINGS)
	 */  
	public void handle_REPLY_SETTINGS(REPLY_SETTINGS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REPLY_SETTINGS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_TEST_SYS_BETREIBER_ID_Attributes(de.lornerio.ecount.xml.TEST_SYS_BETREIBER_ID)
	 */  
	public void handle_TEST_SYS_BETREIBER_ID_Attributes(TEST_SYS_BETREIBER_ID elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_TEST_SYS_BETREIBER_ID_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_TEST_SYS_BETREIBER_ID(de.lornerio.ecount.xml.TEST_SYS_BETREIBER_ID)
	 */  
	public void handle_TEST_SYS_BETREIBER_ID(TEST_SYS_BETREIBER_ID elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_TEST_SYS_BETREIBER_ID(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_DOC_Attributes(de.lornerio.ecount.xml.EBIX_DOC)
	 */  
	public void handle_EBIX_DOC_Attributes(EBIX_DOC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_DOC_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_DOC(de.lornerio.ecount.xml.EBIX_DOC)
	 */  
	public void handle_EBIX_DOC(EBIX_DOC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_DOC(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MET_POINT_Attributes(de.lornerio.ecount.xml.EBIX_MET_POINT)
	 */  
	public void handle_EBIX_MET_POINT_Attributes(EBIX_MET_POINT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MET_POINT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MET_POINT(de.lornerio.ecount.xml.EBIX_MET_POINT)
	 */  
	public void handle_EBIX_MET_POINT(EBIX_MET_POINT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MET_POINT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MASTER_MET_POINT_Attributes(de.lornerio.ecount.xml.EBIX_MASTER_MET_POINT)
	 */  
	public void handle_EBIX_MASTER_MET_POINT_Attributes(EBIX_MASTER_MET_POINT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MASTER_MET_POINT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MASTER_MET_POINT(de.lornerio.ecount.xml.EBIX_MASTER_MET_POINT)
	 */  
	public void handle_EBIX_MASTER_MET_POINT(EBIX_MASTER_MET_POINT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MASTER_MET_POINT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MET_POINT_ADDRESS_Attributes(de.lornerio.ecount.xml.EBIX_MET_POINT_ADDRESS)
	 */  
	public void handle_EBIX_MET_POINT_ADDRESS_Attributes(EBIX_MET_POINT_ADDRESS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MET_POINT_ADDRESS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MET_POINT_ADDRESS(de.lornerio.ecount.xml.EBIX_MET_POINT_ADDRESS)
	 */  
	public void handle_EBIX_MET_POINT_ADDRESS(EBIX_MET_POINT_ADDRESS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MET_POINT_ADDRESS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MPA_REQUEST_Attributes(de.lornerio.ecount.xml.EBIX_MPA_REQUEST)
	 */  
	public void handle_EBIX_MPA_REQUEST_Attributes(EBIX_MPA_REQUEST elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MPA_REQUEST_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MPA_REQUEST(de.lornerio.ecount.xml.EBIX_MPA_REQUEST)
	 */  
	public void handle_EBIX_MPA_REQUEST(EBIX_MPA_REQUEST elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MPA_REQUEST(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MPA_REPLY_Attributes(de.lornerio.ecount.xml.EBIX_MPA_REPLY)
	 */  
	public void handle_EBIX_MPA_REPLY_Attributes(EBIX_MPA_REPLY elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MPA_REPLY_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MPA_REPLY(de.lornerio.ecount.xml.EBIX_MPA_REPLY)
	 */  
	public void handle_EBIX_MPA_REPLY(EBIX_MPA_REPLY elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MPA_REPLY(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_ANCILLARY_SP_Attributes(de.lornerio.ecount.xml.EBIX_ANCILLARY_SP)
	 */  
	public void handle_EBIX_ANCILLARY_SP_Attributes(EBIX_ANCILLARY_SP elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_ANCILLARY_SP_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_ANCILLARY_SP(de.lornerio.ecount.xml.EBIX_ANCILLARY_SP)
	 */  
	public void handle_EBIX_ANCILLARY_SP(EBIX_ANCILLARY_SP elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_ANCILLARY_SP(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MPA_NOTIFICATION_Attributes(de.lornerio.ecount.xml.EBIX_MPA_NOTIFICATION)
	 */  
	public void handle_EBIX_MPA_NOTIFICATION_Attributes(EBIX_MPA_NOTIFICATION elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MPA_NOTIFICATION_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MPA_NOTIFICATION(de.lornerio.ecount.xml.EBIX_MPA_NOTIFICATION)
	 */  
	public void handle_EBIX_MPA_NOTIFICATION(EBIX_MPA_NOTIFICATION elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MPA_NOTIFICATION(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_CANCELLATION_Attributes(de.lornerio.ecount.xml.EBIX_CANCELLATION)
	 */  
	public void handle_EBIX_CANCELLATION_Attributes(EBIX_CANCELLATION elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_CANCELLATION_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_CANCELLATION(de.lornerio.ecount.xml.EBIX_CANCELLATION)
	 */  
	public void handle_EBIX_CANCELLATION(EBIX_CANCELLATION elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_CANCELLATION(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_ANO_ERROR_Attributes(de.lornerio.ecount.xml.EBIX_ANO_ERROR)
	 */  
	public void handle_EBIX_ANO_ERROR_Attributes(EBIX_ANO_ERROR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_ANO_ERROR_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_ANO_ERROR(de.lornerio.ecount.xml.EBIX_ANO_ERROR)
	 */  
	public void handle_EBIX_ANO_ERROR(EBIX_ANO_ERROR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_ANO_ERROR(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_AGGREGATION_Attributes(de.lornerio.ecount.xml.EBIX_AGGREGATION)
	 */  
	public void handle_EBIX_AGGREGATION_Attributes(EBIX_AGGREGATION elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_AGGREGATION_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_AGGREGATION(de.lornerio.ecount.xml.EBIX_AGGREGATION)
	 */  
	public void handle_EBIX_AGGREGATION(EBIX_AGGREGATION elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_AGGREGATION(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_AGG_MET_POINT_Attributes(de.lornerio.ecount.xml.EBIX_AGG_MET_POINT)
	 */  
	public void handle_EBIX_AGG_MET_POINT_Attributes(EBIX_AGG_MET_POINT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_AGG_MET_POINT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_AGG_MET_POINT(de.lornerio.ecount.xml.EBIX_AGG_MET_POINT)
	 */  
	public void handle_EBIX_AGG_MET_POINT(EBIX_AGG_MET_POINT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_AGG_MET_POINT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_AGG_DETAIL_PERIOD_Attributes(de.lornerio.ecount.xml.EBIX_AGG_DETAIL_PERIOD)
	 */  
	public void handle_EBIX_AGG_DETAIL_PERIOD_Attributes(EBIX_AGG_DETAIL_PERIOD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_AGG_DETAIL_PERIOD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_AGG_DETAIL_PERIOD(de.lornerio.ecount.xml.EBIX_AGG_DETAIL_PERIOD)
	 */  
	public void handle_EBIX_AGG_DETAIL_PERIOD(EBIX_AGG_DETAIL_PERIOD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_AGG_DETAIL_PERIOD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_CONSUMER_Attributes(de.lornerio.ecount.xml.EBIX_CONSUMER)
	 */  
	public void handle_EBIX_CONSUMER_Attributes(EBIX_CONSUMER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_CONSUMER_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_CONSUMER(de.lornerio.ecount.xml.EBIX_CONSUMER)
	 */  
	public void handle_EBIX_CONSUMER(EBIX_CONSUMER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_CONSUMER(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_ADDRESS_Attributes(de.lornerio.ecount.xml.EBIX_ADDRESS)
	 */  
	public void handle_EBIX_ADDRESS_Attributes(EBIX_ADDRESS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_ADDRESS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_ADDRESS(de.lornerio.ecount.xml.EBIX_ADDRESS)
	 */  
	public void handle_EBIX_ADDRESS(EBIX_ADDRESS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_ADDRESS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MAIL_Attributes(de.lornerio.ecount.xml.EBIX_MAIL)
	 */  
	public void handle_EBIX_MAIL_Attributes(EBIX_MAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MAIL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MAIL(de.lornerio.ecount.xml.EBIX_MAIL)
	 */  
	public void handle_EBIX_MAIL(EBIX_MAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MAIL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_PHONE_Attributes(de.lornerio.ecount.xml.EBIX_PHONE)
	 */  
	public void handle_EBIX_PHONE_Attributes(EBIX_PHONE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_PHONE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_PHONE(de.lornerio.ecount.xml.EBIX_PHONE)
	 */  
	public void handle_EBIX_PHONE(EBIX_PHONE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_PHONE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_INTERNET_Attributes(de.lornerio.ecount.xml.EBIX_INTERNET)
	 */  
	public void handle_EBIX_INTERNET_Attributes(EBIX_INTERNET elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_INTERNET_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_INTERNET(de.lornerio.ecount.xml.EBIX_INTERNET)
	 */  
	public void handle_EBIX_INTERNET(EBIX_INTERNET elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_INTERNET(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MSC_Attributes(de.lornerio.ecount.xml.EBIX_MSC)
	 */  
	public void handle_EBIX_MSC_Attributes(EBIX_MSC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MSC_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MSC(de.lornerio.ecount.xml.EBIX_MSC)
	 */  
	public void handle_EBIX_MSC(EBIX_MSC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MSC(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MPC_TO_GRID_Attributes(de.lornerio.ecount.xml.EBIX_MPC_TO_GRID)
	 */  
	public void handle_EBIX_MPC_TO_GRID_Attributes(EBIX_MPC_TO_GRID elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MPC_TO_GRID_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_MPC_TO_GRID(de.lornerio.ecount.xml.EBIX_MPC_TO_GRID)
	 */  
	public void handle_EBIX_MPC_TO_GRID(EBIX_MPC_TO_GRID elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_MPC_TO_GRID(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_QUERY_INFO_Attributes(de.lornerio.ecount.xml.EBIX_QUERY_INFO)
	 */  
	public void handle_EBIX_QUERY_INFO_Attributes(EBIX_QUERY_INFO elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_QUERY_INFO_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EBIX_QUERY_INFO(de.lornerio.ecount.xml.EBIX_QUERY_INFO)
	 */  
	public void handle_EBIX_QUERY_INFO(EBIX_QUERY_INFO elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EBIX_QUERY_INFO(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZAEHLPUNKT_Attributes(de.lornerio.ecount.xml.ZAEHLPUNKT)
	 */  
	public void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZAEHLPUNKT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZAEHLPUNKT(de.lornerio.ecount.xml.ZAEHLPUNKT)
	 */  
	public void handle_ZAEHLPUNKT(ZAEHLPUNKT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZAEHLPUNKT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZPT_LOC_Attributes(de.lornerio.ecount.xml.ZPT_LOC)
	 */  
	public void handle_ZPT_LOC_Attributes(ZPT_LOC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZPT_LOC_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZPT_LOC(de.lornerio.ecount.xml.ZPT_LOC)
	 */  
	public void handle_ZPT_LOC(ZPT_LOC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZPT_LOC(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LINIE_Attributes(de.lornerio.ecount.xml.LINIE)
	 */  
	public void handle_LINIE_Attributes(LINIE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LINIE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LINIE(de.lornerio.ecount.xml.LINIE)
	 */  
	public void handle_LINIE(LINIE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LINIE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LIN_IDENT_Attributes(de.lornerio.ecount.xml.LIN_IDENT)
	 */  
	public void handle_LIN_IDENT_Attributes(LIN_IDENT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LIN_IDENT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LIN_IDENT(de.lornerio.ecount.xml.LIN_IDENT)
	 */  
	public void handle_LIN_IDENT(LIN_IDENT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LIN_IDENT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LIN_DETAIL_Attributes(de.lornerio.ecount.xml.LIN_DETAIL)
	 */  
	public void handle_LIN_DETAIL_Attributes(LIN_DETAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LIN_DETAIL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LIN_DETAIL(de.lornerio.ecount.xml.LIN_DETAIL)
	 */  
	public void handle_LIN_DETAIL(LIN_DETAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LIN_DETAIL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LASTGANG_Attributes(de.lornerio.ecount.xml.LASTGANG)
	 */  
	public void handle_LASTGANG_Attributes(LASTGANG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LASTGANG_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LASTGANG(de.lornerio.ecount.xml.LASTGANG)
	 */  
	public void handle_LASTGANG(LASTGANG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LASTGANG(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LG_WERT_Attributes(de.lornerio.ecount.xml.LG_WERT)
	 */  
	public void handle_LG_WERT_Attributes(LG_WERT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LG_WERT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_LG_WERT(de.lornerio.ecount.xml.LG_WERT)
	 */  
	public void handle_LG_WERT(LG_WERT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_LG_WERT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ABLESUNG_Attributes(de.lornerio.ecount.xml.ABLESUNG)
	 */  
	public void handle_ABLESUNG_Attributes(ABLESUNG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ABLESUNG_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ABLESUNG(de.lornerio.ecount.xml.ABLESUNG)
	 */  
	public void handle_ABLESUNG(ABLESUNG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ABLESUNG(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REGISTER_Attributes(de.lornerio.ecount.xml.REGISTER)
	 */  
	public void handle_REGISTER_Attributes(REGISTER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REGISTER_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REGISTER(de.lornerio.ecount.xml.REGISTER)
	 */  
	public void handle_REGISTER(REGISTER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REGISTER(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_VERBRAUCH_Attributes(de.lornerio.ecount.xml.VERBRAUCH)
	 */  
	public void handle_VERBRAUCH_Attributes(VERBRAUCH elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_VERBRAUCH_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_VERBRAUCH(de.lornerio.ecount.xml.VERBRAUCH)
	 */  
	public void handle_VERBRAUCH(VERBRAUCH elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_VERBRAUCH(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZAEHLERWECHSEL_Attributes(de.lornerio.ecount.xml.ZAEHLERWECHSEL)
	 */  
	public void handle_ZAEHLERWECHSEL_Attributes(ZAEHLERWECHSEL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZAEHLERWECHSEL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZAEHLERWECHSEL(de.lornerio.ecount.xml.ZAEHLERWECHSEL)
	 */  
	public void handle_ZAEHLERWECHSEL(ZAEHLERWECHSEL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZAEHLERWECHSEL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZAEHLER_Attributes(de.lornerio.ecount.xml.ZAEHLER)
	 */  
	public void handle_ZAEHLER_Attributes(ZAEHLER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZAEHLER_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZAEHLER(de.lornerio.ecount.xml.ZAEHLER)
	 */  
	public void handle_ZAEHLER(ZAEHLER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZAEHLER(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZAEHLERSTAND_Attributes(de.lornerio.ecount.xml.ZAEHLERSTAND)
	 */  
	public void handle_ZAEHLERSTAND_Attributes(ZAEHLERSTAND elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZAEHLERSTAND_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ZAEHLERSTAND(de.lornerio.ecount.xml.ZAEHLERSTAND)
	 */  
	public void handle_ZAEHLERSTAND(ZAEHLERSTAND elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ZAEHLERSTAND(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PROGNOSE_Attributes(de.lornerio.ecount.xml.PROGNOSE)
	 */  
	public void handle_PROGNOSE_Attributes(PROGNOSE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PROGNOSE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PROGNOSE(de.lornerio.ecount.xml.PROGNOSE)
	 */  
	public void handle_PROGNOSE(PROGNOSE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PROGNOSE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ECOUNT_Attributes(de.lornerio.ecount.xml.EXPORT_ECOUNT)
	 */  
	public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ECOUNT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ECOUNT(de.lornerio.ecount.xml.EXPORT_ECOUNT)
	 */  
	public void handle_EXPORT_ECOUNT(EXPORT_ECOUNT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ECOUNT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_SENDER_EMPFAENGER_Attributes(de.lornerio.ecount.xml.EXPORT_SENDER_EMPFAENGER)
	 */  
	public void handle_EXPORT_SENDER_EMPFAENGER_Attributes(EXPORT_SENDER_EMPFAENGER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_SENDER_EMPFAENGER_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_SENDER_EMPFAENGER(de.lornerio.ecount.xml.EXPORT_SENDER_EMPFAENGER)
	 */  
	public void handle_EXPORT_SENDER_EMPFAENGER(EXPORT_SENDER_EMPFAENGER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_SENDER_EMPFAENGER(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_QUITTUNG_Attributes(de.lornerio.ecount.xml.EXPORT_QUITTUNG)
	 */  
	public void handle_EXPORT_QUITTUNG_Attributes(EXPORT_QUITTUNG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_QUITTUNG_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_QUITTUNG(de.lornerio.ecount.xml.EXPORT_QUITTUNG)
	 */  
	public void handle_EXPORT_QUITTUNG(EXPORT_QUITTUNG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_QUITTUNG(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ADRESSEN_Attributes(de.lornerio.ecount.xml.EXPORT_ADRESSEN)
	 */  
	public void handle_EXPORT_ADRESSEN_Attributes(EXPORT_ADRESSEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ADRESSEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ADRESSEN(de.lornerio.ecount.xml.EXPORT_ADRESSEN)
	 */  
	public void handle_EXPORT_ADRESSEN(EXPORT_ADRESSEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ADRESSEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(de.lornerio.ecount.xml.EXPORT_NACHRICHTEN_TEXTE)
	 */  
	public void handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(EXPORT_NACHRICHTEN_TEXTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_NACHRICHTEN_TEXTE(de.lornerio.ecount.xml.EXPORT_NACHRICHTEN_TEXTE)
	 */  
	public void handle_EXPORT_NACHRICHTEN_TEXTE(EXPORT_NACHRICHTEN_TEXTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_NACHRICHTEN_TEXTE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ADRESSEN_CMSGID_Attributes(de.lornerio.ecount.xml.EXPORT_ADRESSEN_CMSGID)
	 */  
	public void handle_EXPORT_ADRESSEN_CMSGID_Attributes(EXPORT_ADRESSEN_CMSGID elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ADRESSEN_CMSGID(de.lornerio.ecount.xml.EXPORT_ADRESSEN_CMSGID)
	 */  
	public void handle_EXPORT_ADRESSEN_CMSGID(EXPORT_ADRESSEN_CMSGID elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ADRESSEN_CMSGID(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(de.lornerio.ecount.xml.EXPORT_ADRESSEN_CMSGID_FROM)
	 */  
	public void handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(EXPORT_ADRESSEN_CMSGID_FROM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ADRESSEN_CMSGID_FROM(de.lornerio.ecount.xml.EXPORT_ADRESSEN_CMSGID_FROM)
	 */  
	public void handle_EXPORT_ADRESSEN_CMSGID_FROM(EXPORT_ADRESSEN_CMSGID_FROM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_FROM(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ADMIN_Attributes(de.lornerio.ecount.xml.EXPORT_ADMIN)
	 */  
	public void handle_EXPORT_ADMIN_Attributes(EXPORT_ADMIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ADMIN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_ADMIN(de.lornerio.ecount.xml.EXPORT_ADMIN)
	 */  
	public void handle_EXPORT_ADMIN(EXPORT_ADMIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_ADMIN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_DATEN_BLOECKE_Attributes(de.lornerio.ecount.xml.EXPORT_DATEN_BLOECKE)
	 */  
	public void handle_EXPORT_DATEN_BLOECKE_Attributes(EXPORT_DATEN_BLOECKE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_DATEN_BLOECKE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_DATEN_BLOECKE(de.lornerio.ecount.xml.EXPORT_DATEN_BLOECKE)
	 */  
	public void handle_EXPORT_DATEN_BLOECKE(EXPORT_DATEN_BLOECKE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_DATEN_BLOECKE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_DATEN_ELEMENT_Attributes(de.lornerio.ecount.xml.EXPORT_DATEN_ELEMENT)
	 */  
	public void handle_EXPORT_DATEN_ELEMENT_Attributes(EXPORT_DATEN_ELEMENT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_DATEN_ELEMENT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_DATEN_ELEMENT(de.lornerio.ecount.xml.EXPORT_DATEN_ELEMENT)
	 */  
	public void handle_EXPORT_DATEN_ELEMENT(EXPORT_DATEN_ELEMENT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_DATEN_ELEMENT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_DATEN_ATTRIBUT_Attributes(de.lornerio.ecount.xml.EXPORT_DATEN_ATTRIBUT)
	 */  
	public void handle_EXPORT_DATEN_ATTRIBUT_Attributes(EXPORT_DATEN_ATTRIBUT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_DATEN_ATTRIBUT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EXPORT_DATEN_ATTRIBUT(de.lornerio.ecount.xml.EXPORT_DATEN_ATTRIBUT)
	 */  
	public void handle_EXPORT_DATEN_ATTRIBUT(EXPORT_DATEN_ATTRIBUT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EXPORT_DATEN_ATTRIBUT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SEND_MAIL_Attributes(de.lornerio.ecount.xml.SEND_MAIL)
	 */  
	public void handle_SEND_MAIL_Attributes(SEND_MAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SEND_MAIL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SEND_MAIL(de.lornerio.ecount.xml.SEND_MAIL)
	 */  
	public void handle_SEND_MAIL(SEND_MAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SEND_MAIL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTILMD_Attributes(de.lornerio.ecount.xml.UTILMD)
	 */  
	public void handle_UTILMD_Attributes(UTILMD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTILMD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTILMD(de.lornerio.ecount.xml.UTILMD)
	 */  
	public void handle_UTILMD(UTILMD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTILMD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTL_Attributes(de.lornerio.ecount.xml.UTL)
	 */  
	public void handle_UTL_Attributes(UTL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTL(de.lornerio.ecount.xml.UTL)
	 */  
	public void handle_UTL(UTL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UMD_RECORD_Attributes(de.lornerio.ecount.xml.UMD_RECORD)
	 */  
	public void handle_UMD_RECORD_Attributes(UMD_RECORD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UMD_RECORD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UMD_RECORD(de.lornerio.ecount.xml.UMD_RECORD)
	 */  
	public void handle_UMD_RECORD(UMD_RECORD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UMD_RECORD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_LOKATIONEN_Attributes(de.lornerio.ecount.xml.UTM_LOKATIONEN)
	 */  
	public void handle_UTM_LOKATIONEN_Attributes(UTM_LOKATIONEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_LOKATIONEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_LOKATIONEN(de.lornerio.ecount.xml.UTM_LOKATIONEN)
	 */  
	public void handle_UTM_LOKATIONEN(UTM_LOKATIONEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_LOKATIONEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTMPD_Attributes(de.lornerio.ecount.xml.UTMPD)
	 */  
	public void handle_UTMPD_Attributes(UTMPD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTMPD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTMPD(de.lornerio.ecount.xml.UTMPD)
	 */  
	public void handle_UTMPD(UTMPD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTMPD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_ZAEHLER_DATEN_Attributes(de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN)
	 */  
	public void handle_UTM_ZAEHLER_DATEN_Attributes(UTM_ZAEHLER_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_ZAEHLER_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_ZAEHLER_DATEN(de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN)
	 */  
	public void handle_UTM_ZAEHLER_DATEN(UTM_ZAEHLER_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_ZAEHLER_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_TERMINE_Attributes(de.lornerio.ecount.xml.UTM_TERMINE)
	 */  
	public void handle_UTM_TERMINE_Attributes(UTM_TERMINE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_TERMINE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_TERMINE(de.lornerio.ecount.xml.UTM_TERMINE)
	 */  
	public void handle_UTM_TERMINE(UTM_TERMINE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_TERMINE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTMK_Attributes(de.lornerio.ecount.xml.UTMK)
	 */  
	public void handle_UTMK_Attributes(UTMK elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTMK_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTMK(de.lornerio.ecount.xml.UTMK)
	 */  
	public void handle_UTMK(UTMK elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTMK(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_ABLESEKARTE_Attributes(de.lornerio.ecount.xml.UTM_ABLESEKARTE)
	 */  
	public void handle_UTM_ABLESEKARTE_Attributes(UTM_ABLESEKARTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_ABLESEKARTE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_ABLESEKARTE(de.lornerio.ecount.xml.UTM_ABLESEKARTE)
	 */  
	public void handle_UTM_ABLESEKARTE(UTM_ABLESEKARTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_ABLESEKARTE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_STEUERBOXEN_Attributes(de.lornerio.ecount.xml.UTM_STEUERBOXEN)
	 */  
	public void handle_UTM_STEUERBOXEN_Attributes(UTM_STEUERBOXEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_STEUERBOXEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_STEUERBOXEN(de.lornerio.ecount.xml.UTM_STEUERBOXEN)
	 */  
	public void handle_UTM_STEUERBOXEN(UTM_STEUERBOXEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_STEUERBOXEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_SMARTMETER_GW_Attributes(de.lornerio.ecount.xml.UTM_SMARTMETER_GW)
	 */  
	public void handle_UTM_SMARTMETER_GW_Attributes(UTM_SMARTMETER_GW elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_SMARTMETER_GW_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_SMARTMETER_GW(de.lornerio.ecount.xml.UTM_SMARTMETER_GW)
	 */  
	public void handle_UTM_SMARTMETER_GW(UTM_SMARTMETER_GW elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_SMARTMETER_GW(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_WANDLER_DATEN_Attributes(de.lornerio.ecount.xml.UTM_WANDLER_DATEN)
	 */  
	public void handle_UTM_WANDLER_DATEN_Attributes(UTM_WANDLER_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_WANDLER_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_WANDLER_DATEN(de.lornerio.ecount.xml.UTM_WANDLER_DATEN)
	 */  
	public void handle_UTM_WANDLER_DATEN(UTM_WANDLER_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_WANDLER_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_KOMM_DATEN_Attributes(de.lornerio.ecount.xml.UTM_KOMM_DATEN)
	 */  
	public void handle_UTM_KOMM_DATEN_Attributes(UTM_KOMM_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_KOMM_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_KOMM_DATEN(de.lornerio.ecount.xml.UTM_KOMM_DATEN)
	 */  
	public void handle_UTM_KOMM_DATEN(UTM_KOMM_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_KOMM_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_TECH_STE_DATEN_Attributes(de.lornerio.ecount.xml.UTM_TECH_STE_DATEN)
	 */  
	public void handle_UTM_TECH_STE_DATEN_Attributes(UTM_TECH_STE_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_TECH_STE_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_TECH_STE_DATEN(de.lornerio.ecount.xml.UTM_TECH_STE_DATEN)
	 */  
	public void handle_UTM_TECH_STE_DATEN(UTM_TECH_STE_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_TECH_STE_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_MDL_DATEN_Attributes(de.lornerio.ecount.xml.UTM_MDL_DATEN)
	 */  
	public void handle_UTM_MDL_DATEN_Attributes(UTM_MDL_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_MDL_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_MDL_DATEN(de.lornerio.ecount.xml.UTM_MDL_DATEN)
	 */  
	public void handle_UTM_MDL_DATEN(UTM_MDL_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_MDL_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_MSB_DATEN_Attributes(de.lornerio.ecount.xml.UTM_MSB_DATEN)
	 */  
	public void handle_UTM_MSB_DATEN_Attributes(UTM_MSB_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_MSB_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_MSB_DATEN(de.lornerio.ecount.xml.UTM_MSB_DATEN)
	 */  
	public void handle_UTM_MSB_DATEN(UTM_MSB_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_MSB_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_OBIS_DATEN_Attributes(de.lornerio.ecount.xml.UTM_OBIS_DATEN)
	 */  
	public void handle_UTM_OBIS_DATEN_Attributes(UTM_OBIS_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_OBIS_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_OBIS_DATEN(de.lornerio.ecount.xml.UTM_OBIS_DATEN)
	 */  
	public void handle_UTM_OBIS_DATEN(UTM_OBIS_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_OBIS_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_NNA_DATEN_Attributes(de.lornerio.ecount.xml.UTM_NNA_DATEN)
	 */  
	public void handle_UTM_NNA_DATEN_Attributes(UTM_NNA_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_NNA_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_NNA_DATEN(de.lornerio.ecount.xml.UTM_NNA_DATEN)
	 */  
	public void handle_UTM_NNA_DATEN(UTM_NNA_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_NNA_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_ABR_DATEN_Attributes(de.lornerio.ecount.xml.UTM_ABR_DATEN)
	 */  
	public void handle_UTM_ABR_DATEN_Attributes(UTM_ABR_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_ABR_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_ABR_DATEN(de.lornerio.ecount.xml.UTM_ABR_DATEN)
	 */  
	public void handle_UTM_ABR_DATEN(UTM_ABR_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_ABR_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_MDRG_Attributes(de.lornerio.ecount.xml.UTM_MDRG)
	 */  
	public void handle_UTM_MDRG_Attributes(UTM_MDRG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_MDRG_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_MDRG(de.lornerio.ecount.xml.UTM_MDRG)
	 */  
	public void handle_UTM_MDRG(UTM_MDRG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_MDRG(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_ZAEHLPUNKT_DATEN_Attributes(de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN)
	 */  
	public void handle_UTM_ZAEHLPUNKT_DATEN_Attributes(UTM_ZAEHLPUNKT_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_ZAEHLPUNKT_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_ZAEHLPUNKT_DATEN(de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN)
	 */  
	public void handle_UTM_ZAEHLPUNKT_DATEN(UTM_ZAEHLPUNKT_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_ZAEHLPUNKT_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_MST_DATEN_Attributes(de.lornerio.ecount.xml.UTM_MST_DATEN)
	 */  
	public void handle_UTM_MST_DATEN_Attributes(UTM_MST_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_MST_DATEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTM_MST_DATEN(de.lornerio.ecount.xml.UTM_MST_DATEN)
	 */  
	public void handle_UTM_MST_DATEN(UTM_MST_DATEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTM_MST_DATEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REMADV_Attributes(de.lornerio.ecount.xml.REMADV)
	 */  
	public void handle_REMADV_Attributes(REMADV elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REMADV_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REMADV(de.lornerio.ecount.xml.REMADV)
	 */  
	public void handle_REMADV(REMADV elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REMADV(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_RADV_RECORD_Attributes(de.lornerio.ecount.xml.RADV_RECORD)
	 */  
	public void handle_RADV_RECORD_Attributes(RADV_RECORD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_RADV_RECORD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_RADV_RECORD(de.lornerio.ecount.xml.RADV_RECORD)
	 */  
	public void handle_RADV_RECORD(RADV_RECORD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_RADV_RECORD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_RADV_GRND_Attributes(de.lornerio.ecount.xml.RADV_GRND)
	 */  
	public void handle_RADV_GRND_Attributes(RADV_GRND elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_RADV_GRND_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_RADV_GRND(de.lornerio.ecount.xml.RADV_GRND)
	 */  
	public void handle_RADV_GRND(RADV_GRND elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_RADV_GRND(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_RADV_RUECKMELDUNGEN_Attributes(de.lornerio.ecount.xml.RADV_RUECKMELDUNGEN)
	 */  
	public void handle_RADV_RUECKMELDUNGEN_Attributes(RADV_RUECKMELDUNGEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_RADV_RUECKMELDUNGEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_RADV_RUECKMELDUNGEN(de.lornerio.ecount.xml.RADV_RUECKMELDUNGEN)
	 */  
	public void handle_RADV_RUECKMELDUNGEN(RADV_RUECKMELDUNGEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_RADV_RUECKMELDUNGEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVOIC_Attributes(de.lornerio.ecount.xml.INVOIC)
	 */  
	public void handle_INVOIC_Attributes(INVOIC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVOIC_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVOIC(de.lornerio.ecount.xml.INVOIC)
	 */  
	public void handle_INVOIC(INVOIC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVOIC(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_PARTY_MS_Attributes(de.lornerio.ecount.xml.INVC_PARTY_MS)
	 */  
	public void handle_INVC_PARTY_MS_Attributes(INVC_PARTY_MS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_PARTY_MS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_PARTY_MS(de.lornerio.ecount.xml.INVC_PARTY_MS)
	 */  
	public void handle_INVC_PARTY_MS(INVC_PARTY_MS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_PARTY_MS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_PARTY_MR_Attributes(de.lornerio.ecount.xml.INVC_PARTY_MR)
	 */  
	public void handle_INVC_PARTY_MR_Attributes(INVC_PARTY_MR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_PARTY_MR_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_PARTY_MR(de.lornerio.ecount.xml.INVC_PARTY_MR)
	 */  
	public void handle_INVC_PARTY_MR(INVC_PARTY_MR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_PARTY_MR(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_PARTY_DP_Attributes(de.lornerio.ecount.xml.INVC_PARTY_DP)
	 */  
	public void handle_INVC_PARTY_DP_Attributes(INVC_PARTY_DP elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_PARTY_DP_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_PARTY_DP(de.lornerio.ecount.xml.INVC_PARTY_DP)
	 */  
	public void handle_INVC_PARTY_DP(INVC_PARTY_DP elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_PARTY_DP(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_RECORD_Attributes(de.lornerio.ecount.xml.INVC_RECORD)
	 */  
	public void handle_INVC_RECORD_Attributes(INVC_RECORD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_RECORD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_RECORD(de.lornerio.ecount.xml.INVC_RECORD)
	 */  
	public void handle_INVC_RECORD(INVC_RECORD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_RECORD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_STEUER_SUM_Attributes(de.lornerio.ecount.xml.INVC_STEUER_SUM)
	 */  
	public void handle_INVC_STEUER_SUM_Attributes(INVC_STEUER_SUM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_STEUER_SUM_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_STEUER_SUM(de.lornerio.ecount.xml.INVC_STEUER_SUM)
	 */  
	public void handle_INVC_STEUER_SUM(INVC_STEUER_SUM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_STEUER_SUM(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_BETRAEGE_Attributes(de.lornerio.ecount.xml.INVC_BETRAEGE)
	 */  
	public void handle_INVC_BETRAEGE_Attributes(INVC_BETRAEGE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_BETRAEGE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INVC_BETRAEGE(de.lornerio.ecount.xml.INVC_BETRAEGE)
	 */  
	public void handle_INVC_BETRAEGE(INVC_BETRAEGE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INVC_BETRAEGE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQDOC_Attributes(de.lornerio.ecount.xml.REQDOC)
	 */  
	public void handle_REQDOC_Attributes(REQDOC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQDOC_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQDOC(de.lornerio.ecount.xml.REQDOC)
	 */  
	public void handle_REQDOC(REQDOC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQDOC(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQDOC_POS_Attributes(de.lornerio.ecount.xml.REQDOC_POS)
	 */  
	public void handle_REQDOC_POS_Attributes(REQDOC_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQDOC_POS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQDOC_POS(de.lornerio.ecount.xml.REQDOC_POS)
	 */  
	public void handle_REQDOC_POS(REQDOC_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQDOC_POS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_CONTRL_Attributes(de.lornerio.ecount.xml.CONTRL)
	 */  
	public void handle_CONTRL_Attributes(CONTRL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_CONTRL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_CONTRL(de.lornerio.ecount.xml.CONTRL)
	 */  
	public void handle_CONTRL(CONTRL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_CONTRL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_CONTRL_UCM_Attributes(de.lornerio.ecount.xml.CONTRL_UCM)
	 */  
	public void handle_CONTRL_UCM_Attributes(CONTRL_UCM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_CONTRL_UCM_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_CONTRL_UCM(de.lornerio.ecount.xml.CONTRL_UCM)
	 */  
	public void handle_CONTRL_UCM(CONTRL_UCM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_CONTRL_UCM(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_CONTRL_UCS_Attributes(de.lornerio.ecount.xml.CONTRL_UCS)
	 */  
	public void handle_CONTRL_UCS_Attributes(CONTRL_UCS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_CONTRL_UCS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_CONTRL_UCS(de.lornerio.ecount.xml.CONTRL_UCS)
	 */  
	public void handle_CONTRL_UCS(CONTRL_UCS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_CONTRL_UCS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_CONTRL_UCD_Attributes(de.lornerio.ecount.xml.CONTRL_UCD)
	 */  
	public void handle_CONTRL_UCD_Attributes(CONTRL_UCD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_CONTRL_UCD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_CONTRL_UCD(de.lornerio.ecount.xml.CONTRL_UCD)
	 */  
	public void handle_CONTRL_UCD(CONTRL_UCD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_CONTRL_UCD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_APERAK_Attributes(de.lornerio.ecount.xml.APERAK)
	 */  
	public void handle_APERAK_Attributes(APERAK elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_APERAK_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_APERAK(de.lornerio.ecount.xml.APERAK)
	 */  
	public void handle_APERAK(APERAK elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_APERAK(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_APERAK_RECORD_Attributes(de.lornerio.ecount.xml.APERAK_RECORD)
	 */  
	public void handle_APERAK_RECORD_Attributes(APERAK_RECORD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_APERAK_RECORD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_APERAK_RECORD(de.lornerio.ecount.xml.APERAK_RECORD)
	 */  
	public void handle_APERAK_RECORD(APERAK_RECORD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_APERAK_RECORD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCONS_Attributes(de.lornerio.ecount.xml.MSCONS)
	 */  
	public void handle_MSCONS_Attributes(MSCONS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCONS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCONS(de.lornerio.ecount.xml.MSCONS)
	 */  
	public void handle_MSCONS(MSCONS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCONS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCN_ZAEHLPUNKTE_Attributes(de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE)
	 */  
	public void handle_MSCN_ZAEHLPUNKTE_Attributes(MSCN_ZAEHLPUNKTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCN_ZAEHLPUNKTE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCN_ZAEHLPUNKTE(de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE)
	 */  
	public void handle_MSCN_ZAEHLPUNKTE(MSCN_ZAEHLPUNKTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCN_ZAEHLPUNKTE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCN_LIN_Attributes(de.lornerio.ecount.xml.MSCN_LIN)
	 */  
	public void handle_MSCN_LIN_Attributes(MSCN_LIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCN_LIN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCN_LIN(de.lornerio.ecount.xml.MSCN_LIN)
	 */  
	public void handle_MSCN_LIN(MSCN_LIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCN_LIN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCN_QTY_Attributes(de.lornerio.ecount.xml.MSCN_QTY)
	 */  
	public void handle_MSCN_QTY_Attributes(MSCN_QTY elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCN_QTY_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCN_QTY(de.lornerio.ecount.xml.MSCN_QTY)
	 */  
	public void handle_MSCN_QTY(MSCN_QTY elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCN_QTY(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCONS_MSG_INFO_Attributes(de.lornerio.ecount.xml.MSCONS_MSG_INFO)
	 */  
	public void handle_MSCONS_MSG_INFO_Attributes(MSCONS_MSG_INFO elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCONS_MSG_INFO_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MSCONS_MSG_INFO(de.lornerio.ecount.xml.MSCONS_MSG_INFO)
	 */  
	public void handle_MSCONS_MSG_INFO(MSCONS_MSG_INFO elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MSCONS_MSG_INFO(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ALOCAT_Attributes(de.lornerio.ecount.xml.ALOCAT)
	 */  
	public void handle_ALOCAT_Attributes(ALOCAT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ALOCAT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ALOCAT(de.lornerio.ecount.xml.ALOCAT)
	 */  
	public void handle_ALOCAT(ALOCAT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ALOCAT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SCHEDL_Attributes(de.lornerio.ecount.xml.SCHEDL)
	 */  
	public void handle_SCHEDL_Attributes(SCHEDL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SCHEDL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SCHEDL(de.lornerio.ecount.xml.SCHEDL)
	 */  
	public void handle_SCHEDL(SCHEDL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SCHEDL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_NOMINT_Attributes(de.lornerio.ecount.xml.NOMINT)
	 */  
	public void handle_NOMINT_Attributes(NOMINT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_NOMINT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_NOMINT(de.lornerio.ecount.xml.NOMINT)
	 */  
	public void handle_NOMINT(NOMINT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_NOMINT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_NOMRES_Attributes(de.lornerio.ecount.xml.NOMRES)
	 */  
	public void handle_NOMRES_Attributes(NOMRES elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_NOMRES_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_NOMRES(de.lornerio.ecount.xml.NOMRES)
	 */  
	public void handle_NOMRES(NOMRES elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_NOMRES(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_TRANOT_Attributes(de.lornerio.ecount.xml.TRANOT)
	 */  
	public void handle_TRANOT_Attributes(TRANOT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_TRANOT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_TRANOT(de.lornerio.ecount.xml.TRANOT)
	 */  
	public void handle_TRANOT(TRANOT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_TRANOT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IMBNOT_Attributes(de.lornerio.ecount.xml.IMBNOT)
	 */  
	public void handle_IMBNOT_Attributes(IMBNOT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IMBNOT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IMBNOT(de.lornerio.ecount.xml.IMBNOT)
	 */  
	public void handle_IMBNOT(IMBNOT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IMBNOT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SSQNOT_Attributes(de.lornerio.ecount.xml.SSQNOT)
	 */  
	public void handle_SSQNOT_Attributes(SSQNOT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SSQNOT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SSQNOT(de.lornerio.ecount.xml.SSQNOT)
	 */  
	public void handle_SSQNOT(SSQNOT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SSQNOT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_Attributes(de.lornerio.ecount.xml.IFTSTA)
	 */  
	public void handle_IFTSTA_Attributes(IFTSTA elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA(de.lornerio.ecount.xml.IFTSTA)
	 */  
	public void handle_IFTSTA(IFTSTA elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_POS_Attributes(de.lornerio.ecount.xml.IFTSTA_POS)
	 */  
	public void handle_IFTSTA_POS_Attributes(IFTSTA_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_POS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_POS(de.lornerio.ecount.xml.IFTSTA_POS)
	 */  
	public void handle_IFTSTA_POS(IFTSTA_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_POS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_WIM_POS_Attributes(de.lornerio.ecount.xml.IFTSTA_WIM_POS)
	 */  
	public void handle_IFTSTA_WIM_POS_Attributes(IFTSTA_WIM_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_WIM_POS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_WIM_POS(de.lornerio.ecount.xml.IFTSTA_WIM_POS)
	 */  
	public void handle_IFTSTA_WIM_POS(IFTSTA_WIM_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_WIM_POS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_WIM_STATUS_Attributes(de.lornerio.ecount.xml.IFTSTA_WIM_STATUS)
	 */  
	public void handle_IFTSTA_WIM_STATUS_Attributes(IFTSTA_WIM_STATUS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_WIM_STATUS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_WIM_STATUS(de.lornerio.ecount.xml.IFTSTA_WIM_STATUS)
	 */  
	public void handle_IFTSTA_WIM_STATUS(IFTSTA_WIM_STATUS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_WIM_STATUS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_INFOS_Attributes(de.lornerio.ecount.xml.IFTSTA_INFOS)
	 */  
	public void handle_IFTSTA_INFOS_Attributes(IFTSTA_INFOS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_INFOS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_IFTSTA_INFOS(de.lornerio.ecount.xml.IFTSTA_INFOS)
	 */  
	public void handle_IFTSTA_INFOS(IFTSTA_INFOS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_IFTSTA_INFOS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PRICAT_Attributes(de.lornerio.ecount.xml.PRICAT)
	 */  
	public void handle_PRICAT_Attributes(PRICAT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PRICAT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PRICAT(de.lornerio.ecount.xml.PRICAT)
	 */  
	public void handle_PRICAT(PRICAT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PRICAT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PRICAT_LIN_Attributes(de.lornerio.ecount.xml.PRICAT_LIN)
	 */  
	public void handle_PRICAT_LIN_Attributes(PRICAT_LIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PRICAT_LIN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PRICAT_LIN(de.lornerio.ecount.xml.PRICAT_LIN)
	 */  
	public void handle_PRICAT_LIN(PRICAT_LIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PRICAT_LIN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SLPASP_Attributes(de.lornerio.ecount.xml.SLPASP)
	 */  
	public void handle_SLPASP_Attributes(SLPASP elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SLPASP_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SLPASP(de.lornerio.ecount.xml.SLPASP)
	 */  
	public void handle_SLPASP(SLPASP elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SLPASP(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SLPASP_LIN_Attributes(de.lornerio.ecount.xml.SLPASP_LIN)
	 */  
	public void handle_SLPASP_LIN_Attributes(SLPASP_LIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SLPASP_LIN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SLPASP_LIN(de.lornerio.ecount.xml.SLPASP_LIN)
	 */  
	public void handle_SLPASP_LIN(SLPASP_LIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SLPASP_LIN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SLPASP_PAC_Attributes(de.lornerio.ecount.xml.SLPASP_PAC)
	 */  
	public void handle_SLPASP_PAC_Attributes(SLPASP_PAC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SLPASP_PAC_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_SLPASP_PAC(de.lornerio.ecount.xml.SLPASP_PAC)
	 */  
	public void handle_SLPASP_PAC(SLPASP_PAC elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_SLPASP_PAC(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_COMDIS_Attributes(de.lornerio.ecount.xml.COMDIS)
	 */  
	public void handle_COMDIS_Attributes(COMDIS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_COMDIS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_COMDIS(de.lornerio.ecount.xml.COMDIS)
	 */  
	public void handle_COMDIS(COMDIS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_COMDIS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_COMDIS_MELD_Attributes(de.lornerio.ecount.xml.COMDIS_MELD)
	 */  
	public void handle_COMDIS_MELD_Attributes(COMDIS_MELD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_COMDIS_MELD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_COMDIS_MELD(de.lornerio.ecount.xml.COMDIS_MELD)
	 */  
	public void handle_COMDIS_MELD(COMDIS_MELD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_COMDIS_MELD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTILTS_Attributes(de.lornerio.ecount.xml.UTILTS)
	 */  
	public void handle_UTILTS_Attributes(UTILTS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTILTS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UTILTS(de.lornerio.ecount.xml.UTILTS)
	 */  
	public void handle_UTILTS(UTILTS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UTILTS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UM_Attributes(de.lornerio.ecount.xml.UM)
	 */  
	public void handle_UM_Attributes(UM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UM_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UM(de.lornerio.ecount.xml.UM)
	 */  
	public void handle_UM(UM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UM(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_URS_Attributes(de.lornerio.ecount.xml.URS)
	 */  
	public void handle_URS_Attributes(URS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_URS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_URS(de.lornerio.ecount.xml.URS)
	 */  
	public void handle_URS(URS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_URS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UZD_Attributes(de.lornerio.ecount.xml.UZD)
	 */  
	public void handle_UZD_Attributes(UZD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UZD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UZD(de.lornerio.ecount.xml.UZD)
	 */  
	public void handle_UZD(UZD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UZD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UZR_Attributes(de.lornerio.ecount.xml.UZR)
	 */  
	public void handle_UZR_Attributes(UZR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UZR_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UZR(de.lornerio.ecount.xml.UZR)
	 */  
	public void handle_UZR(UZR elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UZR(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UZZ_Attributes(de.lornerio.ecount.xml.UZZ)
	 */  
	public void handle_UZZ_Attributes(UZZ elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UZZ_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UZZ(de.lornerio.ecount.xml.UZZ)
	 */  
	public void handle_UZZ(UZZ elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UZZ(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDCHG_Attributes(de.lornerio.ecount.xml.ORDCHG)
	 */  
	public void handle_ORDCHG_Attributes(ORDCHG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDCHG_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDCHG(de.lornerio.ecount.xml.ORDCHG)
	 */  
	public void handle_ORDCHG(ORDCHG elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDCHG(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_Attributes(de.lornerio.ecount.xml.PARTIN)
	 */  
	public void handle_PARTIN_Attributes(PARTIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN(de.lornerio.ecount.xml.PARTIN)
	 */  
	public void handle_PARTIN(PARTIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_ANSPRECHPARTNER_Attributes(de.lornerio.ecount.xml.PARTIN_ANSPRECHPARTNER)
	 */  
	public void handle_PARTIN_ANSPRECHPARTNER_Attributes(PARTIN_ANSPRECHPARTNER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_ANSPRECHPARTNER_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_ANSPRECHPARTNER(de.lornerio.ecount.xml.PARTIN_ANSPRECHPARTNER)
	 */  
	public void handle_PARTIN_ANSPRECHPARTNER(PARTIN_ANSPRECHPARTNER elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_ANSPRECHPARTNER(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_UNTERNEHMEN_Attributes(de.lornerio.ecount.xml.PARTIN_UNTERNEHMEN)
	 */  
	public void handle_PARTIN_UNTERNEHMEN_Attributes(PARTIN_UNTERNEHMEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_UNTERNEHMEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_UNTERNEHMEN(de.lornerio.ecount.xml.PARTIN_UNTERNEHMEN)
	 */  
	public void handle_PARTIN_UNTERNEHMEN(PARTIN_UNTERNEHMEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_UNTERNEHMEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_BANK_Attributes(de.lornerio.ecount.xml.PARTIN_BANK)
	 */  
	public void handle_PARTIN_BANK_Attributes(PARTIN_BANK elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_BANK_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_BANK(de.lornerio.ecount.xml.PARTIN_BANK)
	 */  
	public void handle_PARTIN_BANK(PARTIN_BANK elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_BANK(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_ERREICHBARKEITEN_Attributes(de.lornerio.ecount.xml.PARTIN_ERREICHBARKEITEN)
	 */  
	public void handle_PARTIN_ERREICHBARKEITEN_Attributes(PARTIN_ERREICHBARKEITEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_ERREICHBARKEITEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_PARTIN_ERREICHBARKEITEN(de.lornerio.ecount.xml.PARTIN_ERREICHBARKEITEN)
	 */  
	public void handle_PARTIN_ERREICHBARKEITEN(PARTIN_ERREICHBARKEITEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_PARTIN_ERREICHBARKEITEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDERS_Attributes(de.lornerio.ecount.xml.ORDERS)
	 */  
	public void handle_ORDERS_Attributes(ORDERS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDERS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDERS(de.lornerio.ecount.xml.ORDERS)
	 */  
	public void handle_ORDERS(ORDERS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDERS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDERS_POS_Attributes(de.lornerio.ecount.xml.ORDERS_POS)
	 */  
	public void handle_ORDERS_POS_Attributes(ORDERS_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDERS_POS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDERS_POS(de.lornerio.ecount.xml.ORDERS_POS)
	 */  
	public void handle_ORDERS_POS(ORDERS_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDERS_POS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDRSP_Attributes(de.lornerio.ecount.xml.ORDRSP)
	 */  
	public void handle_ORDRSP_Attributes(ORDRSP elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDRSP_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDRSP(de.lornerio.ecount.xml.ORDRSP)
	 */  
	public void handle_ORDRSP(ORDRSP elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDRSP(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDRSP_POS_Attributes(de.lornerio.ecount.xml.ORDRSP_POS)
	 */  
	public void handle_ORDRSP_POS_Attributes(ORDRSP_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDRSP_POS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDRSP_POS(de.lornerio.ecount.xml.ORDRSP_POS)
	 */  
	public void handle_ORDRSP_POS(ORDRSP_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDRSP_POS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDRSP_NAD_Attributes(de.lornerio.ecount.xml.ORDRSP_NAD)
	 */  
	public void handle_ORDRSP_NAD_Attributes(ORDRSP_NAD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDRSP_NAD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_ORDRSP_NAD(de.lornerio.ecount.xml.ORDRSP_NAD)
	 */  
	public void handle_ORDRSP_NAD(ORDRSP_NAD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_ORDRSP_NAD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_QUOTES_Attributes(de.lornerio.ecount.xml.QUOTES)
	 */  
	public void handle_QUOTES_Attributes(QUOTES elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_QUOTES_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_QUOTES(de.lornerio.ecount.xml.QUOTES)
	 */  
	public void handle_QUOTES(QUOTES elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_QUOTES(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_QUOTES_POS_Attributes(de.lornerio.ecount.xml.QUOTES_POS)
	 */  
	public void handle_QUOTES_POS_Attributes(QUOTES_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_QUOTES_POS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_QUOTES_POS(de.lornerio.ecount.xml.QUOTES_POS)
	 */  
	public void handle_QUOTES_POS(QUOTES_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_QUOTES_POS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_QUOTES_SUM_Attributes(de.lornerio.ecount.xml.QUOTES_SUM)
	 */  
	public void handle_QUOTES_SUM_Attributes(QUOTES_SUM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_QUOTES_SUM_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_QUOTES_SUM(de.lornerio.ecount.xml.QUOTES_SUM)
	 */  
	public void handle_QUOTES_SUM(QUOTES_SUM elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_QUOTES_SUM(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQOTE_Attributes(de.lornerio.ecount.xml.REQOTE)
	 */  
	public void handle_REQOTE_Attributes(REQOTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQOTE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQOTE(de.lornerio.ecount.xml.REQOTE)
	 */  
	public void handle_REQOTE(REQOTE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQOTE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQOTE_LIN_Attributes(de.lornerio.ecount.xml.REQOTE_LIN)
	 */  
	public void handle_REQOTE_LIN_Attributes(REQOTE_LIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQOTE_LIN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQOTE_LIN(de.lornerio.ecount.xml.REQOTE_LIN)
	 */  
	public void handle_REQOTE_LIN(REQOTE_LIN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQOTE_LIN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INSRPT_Attributes(de.lornerio.ecount.xml.INSRPT)
	 */  
	public void handle_INSRPT_Attributes(INSRPT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INSRPT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INSRPT(de.lornerio.ecount.xml.INSRPT)
	 */  
	public void handle_INSRPT(INSRPT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INSRPT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INSRPT_MELD_Attributes(de.lornerio.ecount.xml.INSRPT_MELD)
	 */  
	public void handle_INSRPT_MELD_Attributes(INSRPT_MELD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INSRPT_MELD_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INSRPT_MELD(de.lornerio.ecount.xml.INSRPT_MELD)
	 */  
	public void handle_INSRPT_MELD(INSRPT_MELD elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INSRPT_MELD(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INSRPT_POS_Attributes(de.lornerio.ecount.xml.INSRPT_POS)
	 */  
	public void handle_INSRPT_POS_Attributes(INSRPT_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INSRPT_POS_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_INSRPT_POS(de.lornerio.ecount.xml.INSRPT_POS)
	 */  
	public void handle_INSRPT_POS(INSRPT_POS elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_INSRPT_POS(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQEST_Attributes(de.lornerio.ecount.xml.REQEST)
	 */  
	public void handle_REQEST_Attributes(REQEST elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQEST_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQEST(de.lornerio.ecount.xml.REQEST)
	 */  
	public void handle_REQEST(REQEST elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQEST(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQRES_Attributes(de.lornerio.ecount.xml.REQRES)
	 */  
	public void handle_REQRES_Attributes(REQRES elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQRES_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_REQRES(de.lornerio.ecount.xml.REQRES)
	 */  
	public void handle_REQRES(REQRES elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_REQRES(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EDI_MESSAGE_Attributes(de.lornerio.ecount.xml.EDI_MESSAGE)
	 */  
	public void handle_EDI_MESSAGE_Attributes(EDI_MESSAGE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EDI_MESSAGE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_EDI_MESSAGE(de.lornerio.ecount.xml.EDI_MESSAGE)
	 */  
	public void handle_EDI_MESSAGE(EDI_MESSAGE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_EDI_MESSAGE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MD5HASH_Attributes(de.lornerio.ecount.xml.MD5HASH)
	 */  
	public void handle_MD5HASH_Attributes(MD5HASH elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MD5HASH_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_MD5HASH(de.lornerio.ecount.xml.MD5HASH)
	 */  
	public void handle_MD5HASH(MD5HASH elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_MD5HASH(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WEBSERVICE_DATA_Attributes(de.lornerio.ecount.xml.WEBSERVICE_DATA)
	 */  
	public void handle_WEBSERVICE_DATA_Attributes(WEBSERVICE_DATA elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WEBSERVICE_DATA_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WEBSERVICE_DATA(de.lornerio.ecount.xml.WEBSERVICE_DATA)
	 */  
	public void handle_WEBSERVICE_DATA(WEBSERVICE_DATA elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WEBSERVICE_DATA(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_DETAIL_Attributes(de.lornerio.ecount.xml.WS_DETAIL)
	 */  
	public void handle_WS_DETAIL_Attributes(WS_DETAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_DETAIL_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_DETAIL(de.lornerio.ecount.xml.WS_DETAIL)
	 */  
	public void handle_WS_DETAIL(WS_DETAIL elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_DETAIL(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_TYPE_Attributes(de.lornerio.ecount.xml.WS_TYPE)
	 */  
	public void handle_WS_TYPE_Attributes(WS_TYPE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_TYPE_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_TYPE(de.lornerio.ecount.xml.WS_TYPE)
	 */  
	public void handle_WS_TYPE(WS_TYPE elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_TYPE(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_CONF_PROPERTY_Attributes(de.lornerio.ecount.xml.WS_CONF_PROPERTY)
	 */  
	public void handle_WS_CONF_PROPERTY_Attributes(WS_CONF_PROPERTY elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_CONF_PROPERTY_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_CONF_PROPERTY(de.lornerio.ecount.xml.WS_CONF_PROPERTY)
	 */  
	public void handle_WS_CONF_PROPERTY(WS_CONF_PROPERTY elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_CONF_PROPERTY(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_RAWDATA_Attributes(de.lornerio.ecount.xml.WS_RAWDATA)
	 */  
	public void handle_WS_RAWDATA_Attributes(WS_RAWDATA elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_RAWDATA_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_RAWDATA(de.lornerio.ecount.xml.WS_RAWDATA)
	 */  
	public void handle_WS_RAWDATA(WS_RAWDATA elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_RAWDATA(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_FILE_RAW_Attributes(de.lornerio.ecount.xml.WS_FILE_RAW)
	 */  
	public void handle_WS_FILE_RAW_Attributes(WS_FILE_RAW elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_FILE_RAW_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_FILE_RAW(de.lornerio.ecount.xml.WS_FILE_RAW)
	 */  
	public void handle_WS_FILE_RAW(WS_FILE_RAW elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_FILE_RAW(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_FILE_XML_Attributes(de.lornerio.ecount.xml.WS_FILE_XML)
	 */  
	public void handle_WS_FILE_XML_Attributes(WS_FILE_XML elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_FILE_XML_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_FILE_XML(de.lornerio.ecount.xml.WS_FILE_XML)
	 */  
	public void handle_WS_FILE_XML(WS_FILE_XML elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_FILE_XML(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_FAULT_Attributes(de.lornerio.ecount.xml.WS_FAULT)
	 */  
	public void handle_WS_FAULT_Attributes(WS_FAULT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_FAULT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_WS_FAULT(de.lornerio.ecount.xml.WS_FAULT)
	 */  
	public void handle_WS_FAULT(WS_FAULT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_WS_FAULT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UENB_DATEIEN_Attributes(de.lornerio.ecount.xml.UENB_DATEIEN)
	 */  
	public void handle_UENB_DATEIEN_Attributes(UENB_DATEIEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UENB_DATEIEN_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UENB_DATEIEN(de.lornerio.ecount.xml.UENB_DATEIEN)
	 */  
	public void handle_UENB_DATEIEN(UENB_DATEIEN elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UENB_DATEIEN(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UENB_BGZPT_Attributes(de.lornerio.ecount.xml.UENB_BGZPT)
	 */  
	public void handle_UENB_BGZPT_Attributes(UENB_BGZPT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UENB_BGZPT_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handle_UENB_BGZPT(de.lornerio.ecount.xml.UENB_BGZPT)
	 */  
	public void handle_UENB_BGZPT(UENB_BGZPT elem) throws XMLException {
			
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handle_UENB_BGZPT(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}


	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handleElementAttributes(de.lornerio.xml.Element)
	 */
    public void handleElementAttributes (Element elem) throws XMLException {
		// The typed handler wins; otherwise the generic one gets it via handleElementAttributes.
		// With neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handleElementAttributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}
    
	
    /* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#handleElement(de.lornerio.xml.Element)
	 */
	public void handleElement (Element elem) throws XMLException {
		// The typed handler wins; otherwise the generic one gets it via handleElement. With
		// neither set, it is dropped.
		if (defaultHandler != null)
			defaultHandler.handleElement(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}
	
	
	/* (non-Javadoc)
	 * Default implementation: forward each event to the default handler, if
	 * automatically forward the events registered at this handler.
	 * 
	 * @see de.lornerio.ecount.xml.ECOUNT_Handler#close()
	 */
	public void close() {
		if (defaultHandler != null)
			defaultHandler.close();
		else if (defaultGenericHandler != null)
			defaultGenericHandler.close();
	}
}
