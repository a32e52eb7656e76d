package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/*
 * Abstract ECOUNTIMPORT handler. This class is a default implementation for all ECOUNTIMPORT element handler methods. 
 * Typically implemented handlers, which do not deal with all types of elements, should implement this class to avoid
 * implementation of all unused elements.
 * Additionally, an internal handler can be set, to which this class lets forward all incoming events by default.
 * Instead of a ECOUNTIMPORT handler, a standard <code>de.lornerio.xml.ElementHandler</code> may be set as a default handler.
 * This may be used with a mixed implementation its that handles ECOUNTIMPORT elements and also elements from other namespaces.
 * 
 */
public abstract class Abstract_ECOUNTIMPORT_Handler implements ECOUNTIMPORT_Handler {

	/**
	 * Returns the base package name of this handler.
	 * 
	 * @return Base package name of the this handler.
	 */
	public String getBasePackage() {
		// Takes the package from this abstract class, not from getClass(). A subclass in any other
		// package still reports the package of the generated ECOUNTIMPORT element classes.
		return Abstract_ECOUNTIMPORT_Handler.class.getPackage().getName();
	}

	/**
	 * Invariant kept by the setters is that at most one of the two fields is non-null. If a
	 * subclass assigns both directly, every dispatch below still prefers this typed field and the
	 * generic one is never reached.
	 */
	protected ECOUNTIMPORT_Handler defaultHandler = null;
	/**
	 * Used as the fallback in the typed handle_XXX methods and in the untyped handleElement and
	 * handleElementAttributes. It receives each ECOUNTIMPORT element as a plain Element, and close
	 * too.
	 */
	protected ElementHandler defaultGenericHandler = null;

	/**
	 * Sets the default handler. Removes a generic handler previously been set via {@link setDefaultElementHandler(ElementHandler)}.
	 * 
	 * @param defaultHandler Default handler to be used.
	 * @see Abstract_ECOUNTIMPORT_Handler#setDefaultElementHandler(ElementHandler)
	 */
	public void setDefaultHandler(ECOUNTIMPORT_Handler defaultHandler) {
		// A null argument clears both slots, which turns every handle method into a no-op.
		this.defaultHandler = defaultHandler;
		// Cleared so the typed handler alone receives events. Otherwise a later null typed handler
		// would let events fall through to a stale generic one.
		this.defaultGenericHandler = null;
	}

	/**
	 * Sets the default generic element handler. Removes an ECOUNTIMPORT handler previously been set via {@link setDefaultHandler(ECOUNTIMPORT_Handler)}.
	 * 
	 * @param defaultHandler Default generic element handler to be used.
	 * @see Abstract_ECOUNTIMPORT_Handler#setDefaultHandler(ECOUNTIMPORT_Handler)
	 */
	public void setDefaultElementHandler(ElementHandler defaultHandler) {
		// A plain ElementHandler that also implements ECOUNTIMPORT_Handler is moved into the typed
		// slot. Typed events then reach its handle_XXX methods rather than being flattened to
		// handleElement or handleElementAttributes.
		if (defaultHandler instanceof ECOUNTIMPORT_Handler) {
			this.defaultHandler = (ECOUNTIMPORT_Handler) defaultHandler;
			this.defaultGenericHandler = null;
		} else {
			// A null argument fails the instanceof test and lands here, so both slots end up null.
			// After that, every event is silently ignored.
			this.defaultHandler = null;
			this.defaultGenericHandler = defaultHandler;
		}
	}

	/**
	 * Returns the element handler set by either {@link setDefaultHandler(ECOUNTIMPORT_Handler)} or {@link setDefaultElementHandler(ElementHandler)}.
	 * 
	 * @return Currently set element handler.
	 */
	public ElementHandler getDefaultElementHandler() {
		// The typed handler is returned first, matching the dispatch order of the handle_XXX
		// methods. The result is null when neither setter nor the forwarding constructor supplied
		// a handler.
		return this.defaultHandler != null ? this.defaultHandler : this.defaultGenericHandler;
	}

	/** Creates a new instance of Abstract_ECOUNTIMPORT_Handler.  */
	protected Abstract_ECOUNTIMPORT_Handler() {
	}

	/**
	 * Creates a new instance of Abstract_ECOUNTIMPORT_Handler.
	 * This handler uses the given element and attribute handler as a default handler, to which all incoming events are forwarded.
	 *
	 * @param forwardedHandler Default handler used internally.
	 */
	protected Abstract_ECOUNTIMPORT_Handler(ECOUNTIMPORT_Handler forwardedHandler) {
		// The generic slot keeps its default null. Passing null here gives a handler that ignores
		// all events until a setter is called.
		this.defaultHandler = forwardedHandler;
	}


	// ECOUNTIMPORT_Handler interface implementation.

	/**
	 * Handles the attributes of a EDI_MESSAGE.
	 *
	 * @param elem EDI_MESSAGE to be handled.
	 */
	public void handle_EDI_MESSAGE_Attributes(EDI_MESSAGE elem) throws XMLException {
		// Every typed method follows the same order. The typed default handler comes first, then
		// the generic handler's attribute callback, and if neither is set the event is dropped
		// without error. An XMLException from the target propagates unchanged.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EDI_MESSAGE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EDI_MESSAGE.
	 *
	 * @param elem EDI_MESSAGE to be handled.
	 */
	public void handle_EDI_MESSAGE(EDI_MESSAGE elem) throws XMLException {
		// The element callback mirrors the attribute one, but the generic fallback uses
		// handleElement instead of handleElementAttributes. Overriding only one of the pair leaves
		// the other still forwarding.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EDI_MESSAGE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a ECOUNT_IMPORT.
	 *
	 * @param elem ECOUNT_IMPORT to be handled.
	 */
	public void handle_ECOUNT_IMPORT_Attributes(ECOUNT_IMPORT elem) throws XMLException {
		// ECOUNT_IMPORT attributes go to the typed handler first, then generic
		// handleElementAttributes, and are dropped if neither is set.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ECOUNT_IMPORT_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a ECOUNT_IMPORT.
	 *
	 * @param elem ECOUNT_IMPORT to be handled.
	 */
	public void handle_ECOUNT_IMPORT(ECOUNT_IMPORT elem) throws XMLException {
		// ECOUNT_IMPORT goes to the typed handler first, then generic handleElement, and is
		// dropped if neither is set.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ECOUNT_IMPORT(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a IMPORT_ERROR.
	 *
	 * @param elem IMPORT_ERROR to be handled.
	 */
	public void handle_IMPORT_ERROR_Attributes(IMPORT_ERROR elem) throws XMLException {
		// IMPORT_ERROR attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_IMPORT_ERROR_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a IMPORT_ERROR.
	 *
	 * @param elem IMPORT_ERROR to be handled.
	 */
	public void handle_IMPORT_ERROR(IMPORT_ERROR elem) throws XMLException {
		// IMPORT_ERROR goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_IMPORT_ERROR(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a SDAT_MESSAGE.
	 *
	 * @param elem SDAT_MESSAGE to be handled.
	 */
	public void handle_SDAT_MESSAGE_Attributes(SDAT_MESSAGE elem) throws XMLException {
		// SDAT_MESSAGE attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SDAT_MESSAGE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a SDAT_MESSAGE.
	 *
	 * @param elem SDAT_MESSAGE to be handled.
	 */
	public void handle_SDAT_MESSAGE(SDAT_MESSAGE elem) throws XMLException {
		// SDAT_MESSAGE goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SDAT_MESSAGE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a SDAT_METERDATA.
	 *
	 * @param elem SDAT_METERDATA to be handled.
	 */
	public void handle_SDAT_METERDATA_Attributes(SDAT_METERDATA elem) throws XMLException {
		// SDAT_METERDATA attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SDAT_METERDATA_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a SDAT_METERDATA.
	 *
	 * @param elem SDAT_METERDATA to be handled.
	 */
	public void handle_SDAT_METERDATA(SDAT_METERDATA elem) throws XMLException {
		// SDAT_METERDATA goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SDAT_METERDATA(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a TEST_SYS_BETREIBER_ID.
	 *
	 * @param elem TEST_SYS_BETREIBER_ID to be handled.
	 */
	public void handle_TEST_SYS_BETREIBER_ID_Attributes(TEST_SYS_BETREIBER_ID elem) throws XMLException {
		// TEST_SYS_BETREIBER_ID attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_TEST_SYS_BETREIBER_ID_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a TEST_SYS_BETREIBER_ID.
	 *
	 * @param elem TEST_SYS_BETREIBER_ID to be handled.
	 */
	public void handle_TEST_SYS_BETREIBER_ID(TEST_SYS_BETREIBER_ID elem) throws XMLException {
		// TEST_SYS_BETREIBER_ID goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_TEST_SYS_BETREIBER_ID(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STAMMDATEN.
	 *
	 * @param elem STAMMDATEN to be handled.
	 */
	public void handle_STAMMDATEN_Attributes(STAMMDATEN elem) throws XMLException {
		// STAMMDATEN attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STAMMDATEN_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STAMMDATEN.
	 *
	 * @param elem STAMMDATEN to be handled.
	 */
	public void handle_STAMMDATEN(STAMMDATEN elem) throws XMLException {
		// STAMMDATEN goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STAMMDATEN(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a KUNDE.
	 *
	 * @param elem KUNDE to be handled.
	 */
	public void handle_KUNDE_Attributes(KUNDE elem) throws XMLException {
		// KUNDE attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_KUNDE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a KUNDE.
	 *
	 * @param elem KUNDE to be handled.
	 */
	public void handle_KUNDE(KUNDE elem) throws XMLException {
		// KUNDE goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_KUNDE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a ADRESSE.
	 *
	 * @param elem ADRESSE to be handled.
	 */
	public void handle_ADRESSE_Attributes(ADRESSE elem) throws XMLException {
		// ADRESSE attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ADRESSE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a ADRESSE.
	 *
	 * @param elem ADRESSE to be handled.
	 */
	public void handle_ADRESSE(ADRESSE elem) throws XMLException {
		// ADRESSE goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ADRESSE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a ANSPRECHPARTNER.
	 *
	 * @param elem ANSPRECHPARTNER to be handled.
	 */
	public void handle_ANSPRECHPARTNER_Attributes(ANSPRECHPARTNER elem) throws XMLException {
		// ANSPRECHPARTNER attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ANSPRECHPARTNER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a ANSPRECHPARTNER.
	 *
	 * @param elem ANSPRECHPARTNER to be handled.
	 */
	public void handle_ANSPRECHPARTNER(ANSPRECHPARTNER elem) throws XMLException {
		// ANSPRECHPARTNER goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ANSPRECHPARTNER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a NETZANSCHLUSS.
	 *
	 * @param elem NETZANSCHLUSS to be handled.
	 */
	public void handle_NETZANSCHLUSS_Attributes(NETZANSCHLUSS elem) throws XMLException {
		// NETZANSCHLUSS attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_NETZANSCHLUSS_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a NETZANSCHLUSS.
	 *
	 * @param elem NETZANSCHLUSS to be handled.
	 */
	public void handle_NETZANSCHLUSS(NETZANSCHLUSS elem) throws XMLException {
		// NETZANSCHLUSS goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_NETZANSCHLUSS(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a ZAEHLPUNKT.
	 *
	 * @param elem ZAEHLPUNKT to be handled.
	 */
	public void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT elem) throws XMLException {
		// ZAEHLPUNKT attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ZAEHLPUNKT_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a ZAEHLPUNKT.
	 *
	 * @param elem ZAEHLPUNKT to be handled.
	 */
	public void handle_ZAEHLPUNKT(ZAEHLPUNKT elem) throws XMLException {
		// ZAEHLPUNKT goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ZAEHLPUNKT(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a NETZBETREIBER.
	 *
	 * @param elem NETZBETREIBER to be handled.
	 */
	public void handle_NETZBETREIBER_Attributes(NETZBETREIBER elem) throws XMLException {
		// NETZBETREIBER attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_NETZBETREIBER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a NETZBETREIBER.
	 *
	 * @param elem NETZBETREIBER to be handled.
	 */
	public void handle_NETZBETREIBER(NETZBETREIBER elem) throws XMLException {
		// NETZBETREIBER goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_NETZBETREIBER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a LINIE.
	 *
	 * @param elem LINIE to be handled.
	 */
	public void handle_LINIE_Attributes(LINIE elem) throws XMLException {
		// LINIE attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_LINIE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a LINIE.
	 *
	 * @param elem LINIE to be handled.
	 */
	public void handle_LINIE(LINIE elem) throws XMLException {
		// LINIE goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_LINIE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a VERTRAG.
	 *
	 * @param elem VERTRAG to be handled.
	 */
	public void handle_VERTRAG_Attributes(VERTRAG elem) throws XMLException {
		// VERTRAG attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_VERTRAG_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a VERTRAG.
	 *
	 * @param elem VERTRAG to be handled.
	 */
	public void handle_VERTRAG(VERTRAG elem) throws XMLException {
		// VERTRAG goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_VERTRAG(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a HAENDLER.
	 *
	 * @param elem HAENDLER to be handled.
	 */
	public void handle_HAENDLER_Attributes(HAENDLER elem) throws XMLException {
		// HAENDLER attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_HAENDLER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a HAENDLER.
	 *
	 * @param elem HAENDLER to be handled.
	 */
	public void handle_HAENDLER(HAENDLER elem) throws XMLException {
		// HAENDLER goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_HAENDLER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a PARTNER.
	 *
	 * @param elem PARTNER to be handled.
	 */
	public void handle_PARTNER_Attributes(PARTNER elem) throws XMLException {
		// PARTNER attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_PARTNER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a PARTNER.
	 *
	 * @param elem PARTNER to be handled.
	 */
	public void handle_PARTNER(PARTNER elem) throws XMLException {
		// PARTNER goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_PARTNER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a ZAEHLER.
	 *
	 * @param elem ZAEHLER to be handled.
	 */
	public void handle_ZAEHLER_Attributes(ZAEHLER elem) throws XMLException {
		// ZAEHLER attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ZAEHLER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a ZAEHLER.
	 *
	 * @param elem ZAEHLER to be handled.
	 */
	public void handle_ZAEHLER(ZAEHLER elem) throws XMLException {
		// ZAEHLER goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ZAEHLER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a KANAL.
	 *
	 * @param elem KANAL to be handled.
	 */
	public void handle_KANAL_Attributes(KANAL elem) throws XMLException {
		// KANAL attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_KANAL_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a KANAL.
	 *
	 * @param elem KANAL to be handled.
	 */
	public void handle_KANAL(KANAL elem) throws XMLException {
		// KANAL goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_KANAL(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a KANAL_DETAIL.
	 *
	 * @param elem KANAL_DETAIL to be handled.
	 */
	public void handle_KANAL_DETAIL_Attributes(KANAL_DETAIL elem) throws XMLException {
		// KANAL_DETAIL attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_KANAL_DETAIL_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a KANAL_DETAIL.
	 *
	 * @param elem KANAL_DETAIL to be handled.
	 */
	public void handle_KANAL_DETAIL(KANAL_DETAIL elem) throws XMLException {
		// KANAL_DETAIL goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_KANAL_DETAIL(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a TAGESLASTPROFIL.
	 *
	 * @param elem TAGESLASTPROFIL to be handled.
	 */
	public void handle_TAGESLASTPROFIL_Attributes(TAGESLASTPROFIL elem) throws XMLException {
		// TAGESLASTPROFIL attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_TAGESLASTPROFIL_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a TAGESLASTPROFIL.
	 *
	 * @param elem TAGESLASTPROFIL to be handled.
	 */
	public void handle_TAGESLASTPROFIL(TAGESLASTPROFIL elem) throws XMLException {
		// TAGESLASTPROFIL goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_TAGESLASTPROFIL(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a WERT.
	 *
	 * @param elem WERT to be handled.
	 */
	public void handle_WERT_Attributes(WERT elem) throws XMLException {
		// WERT attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_WERT_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a WERT.
	 *
	 * @param elem WERT to be handled.
	 */
	public void handle_WERT(WERT elem) throws XMLException {
		// WERT goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_WERT(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a LASTGANG.
	 *
	 * @param elem LASTGANG to be handled.
	 */
	public void handle_LASTGANG_Attributes(LASTGANG elem) throws XMLException {
		// LASTGANG attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_LASTGANG_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a LASTGANG.
	 *
	 * @param elem LASTGANG to be handled.
	 */
	public void handle_LASTGANG(LASTGANG elem) throws XMLException {
		// LASTGANG goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_LASTGANG(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a LG_WERT.
	 *
	 * @param elem LG_WERT to be handled.
	 */
	public void handle_LG_WERT_Attributes(LG_WERT elem) throws XMLException {
		// LG_WERT attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_LG_WERT_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a LG_WERT.
	 *
	 * @param elem LG_WERT to be handled.
	 */
	public void handle_LG_WERT(LG_WERT elem) throws XMLException {
		// LG_WERT goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_LG_WERT(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a ABLESUNG.
	 *
	 * @param elem ABLESUNG to be handled.
	 */
	public void handle_ABLESUNG_Attributes(ABLESUNG elem) throws XMLException {
		// ABLESUNG attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ABLESUNG_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a ABLESUNG.
	 *
	 * @param elem ABLESUNG to be handled.
	 */
	public void handle_ABLESUNG(ABLESUNG elem) throws XMLException {
		// ABLESUNG goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ABLESUNG(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a REGISTER.
	 *
	 * @param elem REGISTER to be handled.
	 */
	public void handle_REGISTER_Attributes(REGISTER elem) throws XMLException {
		// REGISTER attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_REGISTER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a REGISTER.
	 *
	 * @param elem REGISTER to be handled.
	 */
	public void handle_REGISTER(REGISTER elem) throws XMLException {
		// REGISTER goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_REGISTER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a ERROR.
	 *
	 * @param elem ERROR to be handled.
	 */
	public void handle_ERROR_Attributes(ERROR elem) throws XMLException {
		// ERROR attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ERROR_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a ERROR.
	 *
	 * @param elem ERROR to be handled.
	 */
	public void handle_ERROR(ERROR elem) throws XMLException {
		// ERROR goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ERROR(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a VERBRAUCH.
	 *
	 * @param elem VERBRAUCH to be handled.
	 */
	public void handle_VERBRAUCH_Attributes(VERBRAUCH elem) throws XMLException {
		// VERBRAUCH attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_VERBRAUCH_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a VERBRAUCH.
	 *
	 * @param elem VERBRAUCH to be handled.
	 */
	public void handle_VERBRAUCH(VERBRAUCH elem) throws XMLException {
		// VERBRAUCH goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_VERBRAUCH(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STAMMDATEN_API.
	 *
	 * @param elem STAMMDATEN_API to be handled.
	 */
	public void handle_STAMMDATEN_API_Attributes(STAMMDATEN_API elem) throws XMLException {
		// STAMMDATEN_API attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STAMMDATEN_API_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STAMMDATEN_API.
	 *
	 * @param elem STAMMDATEN_API to be handled.
	 */
	public void handle_STAMMDATEN_API(STAMMDATEN_API elem) throws XMLException {
		// STAMMDATEN_API goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STAMMDATEN_API(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_ADRESSE.
	 *
	 * @param elem STD_ADRESSE to be handled.
	 */
	public void handle_STD_ADRESSE_Attributes(STD_ADRESSE elem) throws XMLException {
		// STD_ADRESSE attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_ADRESSE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_ADRESSE.
	 *
	 * @param elem STD_ADRESSE to be handled.
	 */
	public void handle_STD_ADRESSE(STD_ADRESSE elem) throws XMLException {
		// STD_ADRESSE goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_ADRESSE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_ANSPRECHPARTNER.
	 *
	 * @param elem STD_ANSPRECHPARTNER to be handled.
	 */
	public void handle_STD_ANSPRECHPARTNER_Attributes(STD_ANSPRECHPARTNER elem) throws XMLException {
		// STD_ANSPRECHPARTNER attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_ANSPRECHPARTNER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_ANSPRECHPARTNER.
	 *
	 * @param elem STD_ANSPRECHPARTNER to be handled.
	 */
	public void handle_STD_ANSPRECHPARTNER(STD_ANSPRECHPARTNER elem) throws XMLException {
		// STD_ANSPRECHPARTNER goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_ANSPRECHPARTNER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_LINIE.
	 *
	 * @param elem STD_LINIE to be handled.
	 */
	public void handle_STD_LINIE_Attributes(STD_LINIE elem) throws XMLException {
		// STD_LINIE attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_LINIE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_LINIE.
	 *
	 * @param elem STD_LINIE to be handled.
	 */
	public void handle_STD_LINIE(STD_LINIE elem) throws XMLException {
		// STD_LINIE goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_LINIE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_NETZANSCHLUSS.
	 *
	 * @param elem STD_NETZANSCHLUSS to be handled.
	 */
	public void handle_STD_NETZANSCHLUSS_Attributes(STD_NETZANSCHLUSS elem) throws XMLException {
		// STD_NETZANSCHLUSS attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_NETZANSCHLUSS_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_NETZANSCHLUSS.
	 *
	 * @param elem STD_NETZANSCHLUSS to be handled.
	 */
	public void handle_STD_NETZANSCHLUSS(STD_NETZANSCHLUSS elem) throws XMLException {
		// STD_NETZANSCHLUSS goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_NETZANSCHLUSS(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_VERTRAG.
	 *
	 * @param elem STD_VERTRAG to be handled.
	 */
	public void handle_STD_VERTRAG_Attributes(STD_VERTRAG elem) throws XMLException {
		// STD_VERTRAG attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_VERTRAG_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_VERTRAG.
	 *
	 * @param elem STD_VERTRAG to be handled.
	 */
	public void handle_STD_VERTRAG(STD_VERTRAG elem) throws XMLException {
		// STD_VERTRAG goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_VERTRAG(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_VERTRAGSPARTNER.
	 *
	 * @param elem STD_VERTRAGSPARTNER to be handled.
	 */
	public void handle_STD_VERTRAGSPARTNER_Attributes(STD_VERTRAGSPARTNER elem) throws XMLException {
		// STD_VERTRAGSPARTNER attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_VERTRAGSPARTNER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_VERTRAGSPARTNER.
	 *
	 * @param elem STD_VERTRAGSPARTNER to be handled.
	 */
	public void handle_STD_VERTRAGSPARTNER(STD_VERTRAGSPARTNER elem) throws XMLException {
		// STD_VERTRAGSPARTNER goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_VERTRAGSPARTNER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_ZAEHLPUNKT.
	 *
	 * @param elem STD_ZAEHLPUNKT to be handled.
	 */
	public void handle_STD_ZAEHLPUNKT_Attributes(STD_ZAEHLPUNKT elem) throws XMLException {
		// STD_ZAEHLPUNKT attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_ZAEHLPUNKT_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_ZAEHLPUNKT.
	 *
	 * @param elem STD_ZAEHLPUNKT to be handled.
	 */
	public void handle_STD_ZAEHLPUNKT(STD_ZAEHLPUNKT elem) throws XMLException {
		// STD_ZAEHLPUNKT goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_ZAEHLPUNKT(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_VERTRAGSHISTORIE.
	 *
	 * @param elem STD_VERTRAGSHISTORIE to be handled.
	 */
	public void handle_STD_VERTRAGSHISTORIE_Attributes(STD_VERTRAGSHISTORIE elem) throws XMLException {
		// STD_VERTRAGSHISTORIE attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_VERTRAGSHISTORIE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_VERTRAGSHISTORIE.
	 *
	 * @param elem STD_VERTRAGSHISTORIE to be handled.
	 */
	public void handle_STD_VERTRAGSHISTORIE(STD_VERTRAGSHISTORIE elem) throws XMLException {
		// STD_VERTRAGSHISTORIE goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_VERTRAGSHISTORIE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_VTP_DETAILS.
	 *
	 * @param elem STD_VTP_DETAILS to be handled.
	 */
	public void handle_STD_VTP_DETAILS_Attributes(STD_VTP_DETAILS elem) throws XMLException {
		// STD_VTP_DETAILS attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_VTP_DETAILS_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_VTP_DETAILS.
	 *
	 * @param elem STD_VTP_DETAILS to be handled.
	 */
	public void handle_STD_VTP_DETAILS(STD_VTP_DETAILS elem) throws XMLException {
		// STD_VTP_DETAILS goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_VTP_DETAILS(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a STD_LIN_DETAILS.
	 *
	 * @param elem STD_LIN_DETAILS to be handled.
	 */
	public void handle_STD_LIN_DETAILS_Attributes(STD_LIN_DETAILS elem) throws XMLException {
		// STD_LIN_DETAILS attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_LIN_DETAILS_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a STD_LIN_DETAILS.
	 *
	 * @param elem STD_LIN_DETAILS to be handled.
	 */
	public void handle_STD_LIN_DETAILS(STD_LIN_DETAILS elem) throws XMLException {
		// STD_LIN_DETAILS goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_STD_LIN_DETAILS(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a WARNING.
	 *
	 * @param elem WARNING to be handled.
	 */
	public void handle_WARNING_Attributes(WARNING elem) throws XMLException {
		// WARNING attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_WARNING_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a WARNING.
	 *
	 * @param elem WARNING to be handled.
	 */
	public void handle_WARNING(WARNING elem) throws XMLException {
		// WARNING goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_WARNING(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a SLA.
	 *
	 * @param elem SLA to be handled.
	 */
	public void handle_SLA_Attributes(SLA elem) throws XMLException {
		// SLA attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SLA_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a SLA.
	 *
	 * @param elem SLA to be handled.
	 */
	public void handle_SLA(SLA elem) throws XMLException {
		// SLA goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SLA(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a SLA_RECORD.
	 *
	 * @param elem SLA_RECORD to be handled.
	 */
	public void handle_SLA_RECORD_Attributes(SLA_RECORD elem) throws XMLException {
		// SLA_RECORD attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SLA_RECORD_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a SLA_RECORD.
	 *
	 * @param elem SLA_RECORD to be handled.
	 */
	public void handle_SLA_RECORD(SLA_RECORD elem) throws XMLException {
		// SLA_RECORD goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SLA_RECORD(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a PROGNOSE.
	 *
	 * @param elem PROGNOSE to be handled.
	 */
	public void handle_PROGNOSE_Attributes(PROGNOSE elem) throws XMLException {
		// PROGNOSE attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_PROGNOSE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a PROGNOSE.
	 *
	 * @param elem PROGNOSE to be handled.
	 */
	public void handle_PROGNOSE(PROGNOSE elem) throws XMLException {
		// PROGNOSE goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_PROGNOSE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_ECOUNT.
	 *
	 * @param elem EXPORT_ECOUNT to be handled.
	 */
	public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT elem) throws XMLException {
		// EXPORT_ECOUNT attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ECOUNT_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_ECOUNT.
	 *
	 * @param elem EXPORT_ECOUNT to be handled.
	 */
	public void handle_EXPORT_ECOUNT(EXPORT_ECOUNT elem) throws XMLException {
		// EXPORT_ECOUNT goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ECOUNT(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_PARAMETER.
	 *
	 * @param elem EXPORT_PARAMETER to be handled.
	 */
	public void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER elem) throws XMLException {
		// EXPORT_PARAMETER attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_PARAMETER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_PARAMETER.
	 *
	 * @param elem EXPORT_PARAMETER to be handled.
	 */
	public void handle_EXPORT_PARAMETER(EXPORT_PARAMETER elem) throws XMLException {
		// EXPORT_PARAMETER goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_PARAMETER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a SYSTEM_ACCOUNT_ID.
	 *
	 * @param elem SYSTEM_ACCOUNT_ID to be handled.
	 */
	public void handle_SYSTEM_ACCOUNT_ID_Attributes(SYSTEM_ACCOUNT_ID elem) throws XMLException {
		// SYSTEM_ACCOUNT_ID attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SYSTEM_ACCOUNT_ID_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a SYSTEM_ACCOUNT_ID.
	 *
	 * @param elem SYSTEM_ACCOUNT_ID to be handled.
	 */
	public void handle_SYSTEM_ACCOUNT_ID(SYSTEM_ACCOUNT_ID elem) throws XMLException {
		// SYSTEM_ACCOUNT_ID goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SYSTEM_ACCOUNT_ID(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_SENDER_EMPFAENGER.
	 *
	 * @param elem EXPORT_SENDER_EMPFAENGER to be handled.
	 */
	public void handle_EXPORT_SENDER_EMPFAENGER_Attributes(EXPORT_SENDER_EMPFAENGER elem) throws XMLException {
		// EXPORT_SENDER_EMPFAENGER attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_SENDER_EMPFAENGER_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_SENDER_EMPFAENGER.
	 *
	 * @param elem EXPORT_SENDER_EMPFAENGER to be handled.
	 */
	public void handle_EXPORT_SENDER_EMPFAENGER(EXPORT_SENDER_EMPFAENGER elem) throws XMLException {
		// EXPORT_SENDER_EMPFAENGER goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_SENDER_EMPFAENGER(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_QUITTUNG.
	 *
	 * @param elem EXPORT_QUITTUNG to be handled.
	 */
	public void handle_EXPORT_QUITTUNG_Attributes(EXPORT_QUITTUNG elem) throws XMLException {
		// EXPORT_QUITTUNG attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_QUITTUNG_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_QUITTUNG.
	 *
	 * @param elem EXPORT_QUITTUNG to be handled.
	 */
	public void handle_EXPORT_QUITTUNG(EXPORT_QUITTUNG elem) throws XMLException {
		// EXPORT_QUITTUNG goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_QUITTUNG(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a CONTRL_UCM.
	 *
	 * @param elem CONTRL_UCM to be handled.
	 */
	public void handle_CONTRL_UCM_Attributes(CONTRL_UCM elem) throws XMLException {
		// CONTRL_UCM attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_CONTRL_UCM_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a CONTRL_UCM.
	 *
	 * @param elem CONTRL_UCM to be handled.
	 */
	public void handle_CONTRL_UCM(CONTRL_UCM elem) throws XMLException {
		// CONTRL_UCM goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_CONTRL_UCM(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a CONTRL_UCS.
	 *
	 * @param elem CONTRL_UCS to be handled.
	 */
	public void handle_CONTRL_UCS_Attributes(CONTRL_UCS elem) throws XMLException {
		// CONTRL_UCS attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_CONTRL_UCS_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a CONTRL_UCS.
	 *
	 * @param elem CONTRL_UCS to be handled.
	 */
	public void handle_CONTRL_UCS(CONTRL_UCS elem) throws XMLException {
		// CONTRL_UCS goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_CONTRL_UCS(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a CONTRL_UCD.
	 *
	 * @param elem CONTRL_UCD to be handled.
	 */
	public void handle_CONTRL_UCD_Attributes(CONTRL_UCD elem) throws XMLException {
		// CONTRL_UCD attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_CONTRL_UCD_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a CONTRL_UCD.
	 *
	 * @param elem CONTRL_UCD to be handled.
	 */
	public void handle_CONTRL_UCD(CONTRL_UCD elem) throws XMLException {
		// CONTRL_UCD goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_CONTRL_UCD(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_ADRESSEN.
	 *
	 * @param elem EXPORT_ADRESSEN to be handled.
	 */
	public void handle_EXPORT_ADRESSEN_Attributes(EXPORT_ADRESSEN elem) throws XMLException {
		// EXPORT_ADRESSEN attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ADRESSEN_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_ADRESSEN.
	 *
	 * @param elem EXPORT_ADRESSEN to be handled.
	 */
	public void handle_EXPORT_ADRESSEN(EXPORT_ADRESSEN elem) throws XMLException {
		// EXPORT_ADRESSEN goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ADRESSEN(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_NACHRICHTEN_TEXTE.
	 *
	 * @param elem EXPORT_NACHRICHTEN_TEXTE to be handled.
	 */
	public void handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(EXPORT_NACHRICHTEN_TEXTE elem) throws XMLException {
		// EXPORT_NACHRICHTEN_TEXTE attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_NACHRICHTEN_TEXTE.
	 *
	 * @param elem EXPORT_NACHRICHTEN_TEXTE to be handled.
	 */
	public void handle_EXPORT_NACHRICHTEN_TEXTE(EXPORT_NACHRICHTEN_TEXTE elem) throws XMLException {
		// EXPORT_NACHRICHTEN_TEXTE goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_NACHRICHTEN_TEXTE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_ADRESSEN_CMSGID.
	 *
	 * @param elem EXPORT_ADRESSEN_CMSGID to be handled.
	 */
	public void handle_EXPORT_ADRESSEN_CMSGID_Attributes(EXPORT_ADRESSEN_CMSGID elem) throws XMLException {
		// EXPORT_ADRESSEN_CMSGID attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_ADRESSEN_CMSGID.
	 *
	 * @param elem EXPORT_ADRESSEN_CMSGID to be handled.
	 */
	public void handle_EXPORT_ADRESSEN_CMSGID(EXPORT_ADRESSEN_CMSGID elem) throws XMLException {
		// EXPORT_ADRESSEN_CMSGID goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ADRESSEN_CMSGID(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_ADRESSEN_CMSGID_FROM.
	 *
	 * @param elem EXPORT_ADRESSEN_CMSGID_FROM to be handled.
	 */
	public void handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(EXPORT_ADRESSEN_CMSGID_FROM elem) throws XMLException {
		// EXPORT_ADRESSEN_CMSGID_FROM attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_ADRESSEN_CMSGID_FROM.
	 *
	 * @param elem EXPORT_ADRESSEN_CMSGID_FROM to be handled.
	 */
	public void handle_EXPORT_ADRESSEN_CMSGID_FROM(EXPORT_ADRESSEN_CMSGID_FROM elem) throws XMLException {
		// EXPORT_ADRESSEN_CMSGID_FROM goes to the typed handler first, with generic handleElement
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_FROM(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a APERAK.
	 *
	 * @param elem APERAK to be handled.
	 */
	public void handle_APERAK_Attributes(APERAK elem) throws XMLException {
		// APERAK attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_APERAK_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a APERAK.
	 *
	 * @param elem APERAK to be handled.
	 */
	public void handle_APERAK(APERAK elem) throws XMLException {
		// APERAK goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_APERAK(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a APERAK_RECORD.
	 *
	 * @param elem APERAK_RECORD to be handled.
	 */
	public void handle_APERAK_RECORD_Attributes(APERAK_RECORD elem) throws XMLException {
		// APERAK_RECORD attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_APERAK_RECORD_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a APERAK_RECORD.
	 *
	 * @param elem APERAK_RECORD to be handled.
	 */
	public void handle_APERAK_RECORD(APERAK_RECORD elem) throws XMLException {
		// APERAK_RECORD goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_APERAK_RECORD(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_ADMIN.
	 *
	 * @param elem EXPORT_ADMIN to be handled.
	 */
	public void handle_EXPORT_ADMIN_Attributes(EXPORT_ADMIN elem) throws XMLException {
		// EXPORT_ADMIN attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ADMIN_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_ADMIN.
	 *
	 * @param elem EXPORT_ADMIN to be handled.
	 */
	public void handle_EXPORT_ADMIN(EXPORT_ADMIN elem) throws XMLException {
		// EXPORT_ADMIN goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_ADMIN(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_DATEN_BLOECKE.
	 *
	 * @param elem EXPORT_DATEN_BLOECKE to be handled.
	 */
	public void handle_EXPORT_DATEN_BLOECKE_Attributes(EXPORT_DATEN_BLOECKE elem) throws XMLException {
		// EXPORT_DATEN_BLOECKE attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_DATEN_BLOECKE_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_DATEN_BLOECKE.
	 *
	 * @param elem EXPORT_DATEN_BLOECKE to be handled.
	 */
	public void handle_EXPORT_DATEN_BLOECKE(EXPORT_DATEN_BLOECKE elem) throws XMLException {
		// EXPORT_DATEN_BLOECKE goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_DATEN_BLOECKE(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_DATEN_ELEMENT.
	 *
	 * @param elem EXPORT_DATEN_ELEMENT to be handled.
	 */
	public void handle_EXPORT_DATEN_ELEMENT_Attributes(EXPORT_DATEN_ELEMENT elem) throws XMLException {
		// EXPORT_DATEN_ELEMENT attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_DATEN_ELEMENT_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_DATEN_ELEMENT.
	 *
	 * @param elem EXPORT_DATEN_ELEMENT to be handled.
	 */
	public void handle_EXPORT_DATEN_ELEMENT(EXPORT_DATEN_ELEMENT elem) throws XMLException {
		// EXPORT_DATEN_ELEMENT goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_DATEN_ELEMENT(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a EXPORT_DATEN_ATTRIBUT.
	 *
	 * @param elem EXPORT_DATEN_ATTRIBUT to be handled.
	 */
	public void handle_EXPORT_DATEN_ATTRIBUT_Attributes(EXPORT_DATEN_ATTRIBUT elem) throws XMLException {
		// EXPORT_DATEN_ATTRIBUT attributes go to the typed handler first, with the generic
		// attribute callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_DATEN_ATTRIBUT_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a EXPORT_DATEN_ATTRIBUT.
	 *
	 * @param elem EXPORT_DATEN_ATTRIBUT to be handled.
	 */
	public void handle_EXPORT_DATEN_ATTRIBUT(EXPORT_DATEN_ATTRIBUT elem) throws XMLException {
		// EXPORT_DATEN_ATTRIBUT goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_EXPORT_DATEN_ATTRIBUT(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a SEND_MAIL.
	 *
	 * @param elem SEND_MAIL to be handled.
	 */
	public void handle_SEND_MAIL_Attributes(SEND_MAIL elem) throws XMLException {
		// SEND_MAIL attributes go to the typed handler first, with the generic attribute callback
		// as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SEND_MAIL_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a SEND_MAIL.
	 *
	 * @param elem SEND_MAIL to be handled.
	 */
	public void handle_SEND_MAIL(SEND_MAIL elem) throws XMLException {
		// SEND_MAIL goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_SEND_MAIL(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a IMPORT_FILE_DETAIL.
	 *
	 * @param elem IMPORT_FILE_DETAIL to be handled.
	 */
	public void handle_IMPORT_FILE_DETAIL_Attributes(IMPORT_FILE_DETAIL elem) throws XMLException {
		// IMPORT_FILE_DETAIL attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_IMPORT_FILE_DETAIL_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a IMPORT_FILE_DETAIL.
	 *
	 * @param elem IMPORT_FILE_DETAIL to be handled.
	 */
	public void handle_IMPORT_FILE_DETAIL(IMPORT_FILE_DETAIL elem) throws XMLException {
		// IMPORT_FILE_DETAIL goes to the typed handler first, with generic handleElement as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_IMPORT_FILE_DETAIL(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a ZAEHLERWECHSEL.
	 *
	 * @param elem ZAEHLERWECHSEL to be handled.
	 */
	public void handle_ZAEHLERWECHSEL_Attributes(ZAEHLERWECHSEL elem) throws XMLException {
		// ZAEHLERWECHSEL attributes go to the typed handler first, with the generic attribute
		// callback as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ZAEHLERWECHSEL_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a ZAEHLERWECHSEL.
	 *
	 * @param elem ZAEHLERWECHSEL to be handled.
	 */
	public void handle_ZAEHLERWECHSEL(ZAEHLERWECHSEL elem) throws XMLException {
		// ZAEHLERWECHSEL goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_ZAEHLERWECHSEL(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Handles the attributes of a MD5HASH.
	 *
	 * @param elem MD5HASH to be handled.
	 */
	public void handle_MD5HASH_Attributes(MD5HASH elem) throws XMLException {
		// MD5HASH attributes go to the typed handler first, with the generic attribute callback as
		// fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_MD5HASH_Attributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a MD5HASH.
	 *
	 * @param elem MD5HASH to be handled.
	 */
	public void handle_MD5HASH(MD5HASH elem) throws XMLException {
		// MD5HASH goes to the typed handler first, with generic handleElement as fallback.
		if (this.defaultHandler != null)
			this.defaultHandler.handle_MD5HASH(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}


	// de.lornerio.xml.ElementHandler interface implementation.

	/**
	 * Handles the attributes of a element.
	 *
	 * @param elem de.lornerio.xml.Element to be handled.
	 */
	public void handleElementAttributes(Element elem) throws XMLException {
		// Untyped attribute events go to an ECOUNTIMPORT default handler first, then to a generic
		// handler set through setDefaultElementHandler. With neither set, this call does nothing.
		if (this.defaultHandler != null)
			this.defaultHandler.handleElementAttributes(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElementAttributes(elem);
	}

	/**
	 * Handles a element.
	 *
	 * @param elem de.lornerio.xml.Element to be handled.
	 */
	public void handleElement(Element elem) throws XMLException {
		// Untyped element events go to an ECOUNTIMPORT default handler first. Its own handleElement
		// decides what to do, so a chain of Abstract_ECOUNTIMPORT_Handler instances passes the
		// event down until one of them overrides this method. Otherwise a generic handler receives
		// the event, and with neither set the event is dropped.
		if (this.defaultHandler != null)
			this.defaultHandler.handleElement(elem);
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.handleElement(elem);
	}

	/**
	 * Closes the handler (and all underlying handlers if present).
	 * Typically, implementations should return all resources allocated when this method is called.
	 * After close has been called, this handler and all it's underlying (via the setDefaultHandler(...)) be unusable.
	 */
	public void close() {
		// Close passes down the ECOUNTIMPORT chain, or to a generic handler. A forwarded
		// Abstract_ECOUNTIMPORT_Handler that does not override close in turn closes its own default
		// handler. Subclasses that hold resources must override this and should still call
		// super.close() so the chain below them is closed as well.
		if (this.defaultHandler != null)
			this.defaultHandler.close();
		else if (this.defaultGenericHandler != null)
			this.defaultGenericHandler.close();
	}

} // Abstract_ECOUNTIMPORT_Handler
