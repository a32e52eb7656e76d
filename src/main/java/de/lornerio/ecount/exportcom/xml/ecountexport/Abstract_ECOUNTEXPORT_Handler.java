/*
 * Forwards every typed element callback of the ECOUNTEXPORT handler interface, plus the two
 * generic element callbacks and close, to a single delegate, so a subclass overrides only the
 * element types it wants to act on. Two protected slots hold that delegate: a typed
 * ECOUNTEXPORT_Handler and a plain ElementHandler, and the setters leave at most one of them set.
 * Each forwarding method tries the typed slot first, calling the method of the same name.
 * Otherwise it falls back to the generic slot's handleElementAttributes or handleElement, and does
 * nothing when both slots are null. Every element type has an attributes method and a content
 * method that forward independently of each other.
 */
package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/**
 * A subclass overrides a handle method to act on that element. Calling super from the override
 * still forwards the element to the delegate, while leaving the super call out keeps that element
 * from the delegate entirely.
 */
public abstract class Abstract_ECOUNTEXPORT_Handler implements ECOUNTEXPORT_Handler
{
    //<editor-fold defaultstate="collapsed" desc="constructors and default handlers">
    public String getBasePackage()
    {
        // Uses the class literal rather than getClass(), so a subclass declared in another package
        // still reports this class's package name in dotted form, not its own.
        return Abstract_ECOUNTEXPORT_Handler.class.getPackage().getName();
    }

    /**
     * Typed delegate. When non-null it receives each callback under its own element-specific
     * method name and takes precedence over the generic slot, even if a subclass has also filled
     * that slot directly.
     */
    protected ECOUNTEXPORT_Handler defaultHandler = null;
    /**
     * Generic delegate, consulted only while the typed slot is null. It sees every element through
     * handleElementAttributes or handleElement, so it must tell element types apart itself, for
     * example by the element's runtime class.
     */
    protected ElementHandler defaultGenericHandler = null;

    /**
     * Installing a typed delegate clears the generic one, so the two slots never both come from
     * the setters. Passing null empties both slots and turns every forwarding method into a no-op.
     */
    @Override
    public void setDefaultHandler(ECOUNTEXPORT_Handler defaultHandler)
    {
        this.defaultHandler = defaultHandler;
        this.defaultGenericHandler = null;
    }

    /**
     * Accepts any ElementHandler and stores it in the matching slot. A handler that also
     * implements ECOUNTEXPORT_Handler goes to the typed slot, so it keeps receiving
     * element-specific calls instead of only the generic ones. For example, another subclass of
     * this class is stored as defaultHandler, while a plain ElementHandler is stored as
     * defaultGenericHandler.
     */
    public void setDefaultElementHandler(ElementHandler defaultHandler)
    {
        // A null argument fails the instanceof test, takes the else branch, and so leaves both
        // slots null.
        if (defaultHandler instanceof ECOUNTEXPORT_Handler)
        {
            this.defaultHandler = (ECOUNTEXPORT_Handler) defaultHandler;
            // Clearing the other slot stops a delegate installed by an earlier setter call from
            // lingering; whichever setter ran last decides the routing.
            this.defaultGenericHandler = null;
        }
        else
        {
            this.defaultHandler = null;
            this.defaultGenericHandler = defaultHandler;
        }
    }

    /**
     * Returns whichever slot is set, preferring the typed one to match the dispatch order of the
     * forwarding methods. Returns null when no delegate is installed, so callers must check before
     * using the result.
     */
    public ElementHandler getDefaultElementHandler()
    {
        return this.defaultHandler != null ? this.defaultHandler : this.defaultGenericHandler;
    }

    /**
     * Starts with both slots null, so every callback is ignored until a setter installs a
     * delegate.
     */
    protected Abstract_ECOUNTEXPORT_Handler()
    {
    }

    /**
     * Wraps an existing typed handler, so any call the subclass does not override passes straight
     * through to it. The generic slot stays null, and a null argument behaves like the no-argument
     * constructor.
     */
    protected Abstract_ECOUNTEXPORT_Handler(ECOUNTEXPORT_Handler forwardedHandler)
    {
        this.defaultHandler = forwardedHandler;
    }
    //</editor-fold>

    @Override
    public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT elem) throws XMLException
    {
        // Every forwarding method follows this pattern. The typed delegate receives the identical
        // call, which keeps the element's static type for its own override. Only when that
        // delegate is absent does the generic delegate get the element through
        // handleElementAttributes. With neither set, the call returns without touching elem.
        if (defaultHandler != null) defaultHandler.handle_EXPORT_ECOUNT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    /**
     * Content callbacks fall back to handleElement rather than handleElementAttributes, so a
     * generic delegate tells the two phases apart only by which of its methods is called.
     */
    @Override
    public void handle_EXPORT_ECOUNT(EXPORT_ECOUNT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXPORT_ECOUNT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Any XMLException thrown by the delegate propagates unchanged, because nothing here catches
     * it, and the caller sees the delegate's failure directly.
     */
    @Override
    public void handle_FILTER_DETAILS_Attributes(FILTER_DETAILS elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FILTER_DETAILS_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_FILTER_DETAILS(FILTER_DETAILS elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FILTER_DETAILS(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * elem is passed on without a null check, so what happens with a null element depends entirely
     * on the delegate that receives it.
     */
    @Override
    public void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXPORT_PARAMETER_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXPORT_PARAMETER(EXPORT_PARAMETER elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXPORT_PARAMETER(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * The slots are read at call time and not cached. A setter call between two callbacks
     * therefore sends the second callback to the new delegate.
     */
    @Override
    public void handle_NACHRICHTEN_TEXT_Attributes(NACHRICHTEN_TEXT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_NACHRICHTEN_TEXT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_NACHRICHTEN_TEXT(NACHRICHTEN_TEXT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_NACHRICHTEN_TEXT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Example: a subclass built with the forwarding constructor around X, overriding nothing,
     * turns handle_ADRESSE_Attributes(a) into X.handle_ADRESSE_Attributes(a) and handle_ADRESSE(a)
     * into X.handle_ADRESSE(a).
     */
    @Override
    public void handle_ADRESSE_Attributes(ADRESSE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ADRESSE_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ADRESSE(ADRESSE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ADRESSE(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * The attributes and content methods are independent. A subclass that overrides only
     * handle_ADRESSE2_Attributes leaves handle_ADRESSE2 forwarding to the delegate as before.
     */
    @Override
    public void handle_ADRESSE2_Attributes(ADRESSE2 elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ADRESSE2_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ADRESSE2(ADRESSE2 elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ADRESSE2(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * The else-if lets at most one delegate receive the call even if a subclass assigns both
     * protected fields directly, and the typed one then wins.
     */
    @Override
    public void handle_ADR_PARAM_Attributes(ADR_PARAM elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ADR_PARAM_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ADR_PARAM(ADR_PARAM elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ADR_PARAM(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * When the typed delegate is itself a subclass of this class that does not override this
     * method, it forwards the call again to its own delegate. A chain of handlers therefore passes
     * the element along until some override handles it or a link has no delegate.
     */
    @Override
    public void handle_SENDER_EMPFAENGER_Attributes(SENDER_EMPFAENGER elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_SENDER_EMPFAENGER_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_SENDER_EMPFAENGER(SENDER_EMPFAENGER elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_SENDER_EMPFAENGER(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * The delegate chain must not lead back to this instance. A handler installed as its own
     * default, directly or through other links, would call this method on itself again and recurse
     * without end.
     */
    @Override
    public void handle_EXPORT_MSCONS_NACHRICHTEN_Attributes(EXPORT_MSCONS_NACHRICHTEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXPORT_MSCONS_NACHRICHTEN_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXPORT_MSCONS_NACHRICHTEN(EXPORT_MSCONS_NACHRICHTEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXPORT_MSCONS_NACHRICHTEN(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Example with a generic delegate g installed via setDefaultElementHandler:
     * handle_EMZ_Attributes(e) becomes g.handleElementAttributes(e), and handle_EMZ(e) becomes
     * g.handleElement(e). The EMZ type reaches g only through e's runtime class.
     */
    @Override
    public void handle_EMZ_Attributes(EMZ elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EMZ_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EMZ(EMZ elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EMZ(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Returns nothing. Any effect of handling EML happens inside the delegate, and this class
     * keeps no record of which elements passed through it.
     */
    @Override
    public void handle_EML_Attributes(EML elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EML_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EML(EML elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EML(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * An override that replaces this method without calling super stops EMQ attributes from
     * reaching the delegate, while the EMQ content callback and all other types still forward.
     */
    @Override
    public void handle_EMQ_Attributes(EMQ elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EMQ_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EMQ(EMQ elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EMQ(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Overriding a typed method is the only way a subclass receives ZAEHLPUNKT with its concrete
     * type; the generic fallback receives it as a plain Element.
     */
    @Override
    public void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLPUNKT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ZAEHLPUNKT(ZAEHLPUNKT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLPUNKT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * To inspect ZAEHLPUNKT_DETAIL attributes while keeping downstream handling, an override can
     * do its own work and then call super.handle_ZAEHLPUNKT_DETAIL_Attributes(elem).
     */
    @Override
    public void handle_ZAEHLPUNKT_DETAIL_Attributes(ZAEHLPUNKT_DETAIL elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLPUNKT_DETAIL_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ZAEHLPUNKT_DETAIL(ZAEHLPUNKT_DETAIL elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLPUNKT_DETAIL(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * If the typed delegate throws, this method exits with that exception and the generic slot is
     * not tried. The else branch runs only when the typed slot is null, not when its call fails.
     */
    @Override
    public void handle_LINIE_Attributes(LINIE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_LINIE_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_LINIE(LINIE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_LINIE(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * With no delegate set, both LINIEN_DETAIL callbacks are silent no-ops, so an element type
     * nobody handles is dropped rather than reported.
     */
    @Override
    public void handle_LINIEN_DETAIL_Attributes(LINIEN_DETAIL elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_LINIEN_DETAIL_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_LINIEN_DETAIL(LINIEN_DETAIL elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_LINIEN_DETAIL(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * A typed delegate gets handle_LUECKEN_Attributes, never the generic handleElementAttributes,
     * even though it also has that method. Only the two generic methods near the end of the class
     * reach its generic entry points.
     */
    @Override
    public void handle_LUECKEN_Attributes(LUECKEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_LUECKEN_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_LUECKEN(LUECKEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_LUECKEN(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_WERT_Attributes(WERT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_WERT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_WERT(WERT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_WERT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Built with the forwarding constructor, a subclass acts as a decorator: overridden methods
     * such as this one can add behavior, while the rest stay transparent.
     */
    @Override
    public void handle_ABLESUNG_Attributes(ABLESUNG elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ABLESUNG_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ABLESUNG(ABLESUNG elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ABLESUNG(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Because the slot is read on each call, a delegate swapped between handle_REGISTER_Attributes
     * and handle_REGISTER sends the content call to a different handler than the attributes call.
     */
    @Override
    public void handle_REGISTER_Attributes(REGISTER elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_REGISTER_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_REGISTER(REGISTER elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_REGISTER(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * An override can fetch getDefaultElementHandler and call the delegate itself, for instance to
     * forward under different conditions, instead of calling super.
     */
    @Override
    public void handle_TAGESLASTPROFIL_Attributes(TAGESLASTPROFIL elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_TAGESLASTPROFIL_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_TAGESLASTPROFIL(TAGESLASTPROFIL elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_TAGESLASTPROFIL(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_ROHDATEN_Attributes(ROHDATEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ROHDATEN_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ROHDATEN(ROHDATEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ROHDATEN(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Nothing here validates or changes the ZAEHLERINSTANZ element; the same object reference is
     * handed on to the delegate.
     */
    @Override
    public void handle_ZAEHLERINSTANZ_Attributes(ZAEHLERINSTANZ elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLERINSTANZ_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ZAEHLERINSTANZ(ZAEHLERINSTANZ elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLERINSTANZ(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_ZAEHLERWERT_Attributes(ZAEHLERWERT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLERWERT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ZAEHLERWERT(ZAEHLERWERT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLERWERT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * A delegate that is not a subclass of this class receives exactly the calls routed to it
     * here. This class applies no filtering by element type, so every KUNDE callback reaches it.
     */
    @Override
    public void handle_KUNDE_Attributes(KUNDE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_KUNDE_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_KUNDE(KUNDE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_KUNDE(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_ECOUNT_ADMIN_Attributes(ECOUNT_ADMIN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ECOUNT_ADMIN_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ECOUNT_ADMIN(ECOUNT_ADMIN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ECOUNT_ADMIN(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_QUITTUNG_Attributes(QUITTUNG elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_QUITTUNG_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_QUITTUNG(QUITTUNG elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_QUITTUNG(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * CONTRL_UCM, CONTRL_UCS and CONTRL_UCD are separate types with separate method pairs, so
     * overriding one pair leaves the other two forwarding.
     */
    @Override
    public void handle_CONTRL_UCM_Attributes(CONTRL_UCM elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_CONTRL_UCM_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_CONTRL_UCM(CONTRL_UCM elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_CONTRL_UCM(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_CONTRL_UCS_Attributes(CONTRL_UCS elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_CONTRL_UCS_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_CONTRL_UCS(CONTRL_UCS elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_CONTRL_UCS(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_CONTRL_UCD_Attributes(CONTRL_UCD elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_CONTRL_UCD_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_CONTRL_UCD(CONTRL_UCD elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_CONTRL_UCD(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_DATEN_BLOCK_Attributes(DATEN_BLOCK elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_DATEN_BLOCK_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_DATEN_BLOCK(DATEN_BLOCK elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_DATEN_BLOCK(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_DATEN_ELEMENT_Attributes(DATEN_ELEMENT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_DATEN_ELEMENT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_DATEN_ELEMENT(DATEN_ELEMENT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_DATEN_ELEMENT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_DATEN_ATRIBUT_Attributes(DATEN_ATRIBUT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_DATEN_ATRIBUT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_DATEN_ATRIBUT(DATEN_ATRIBUT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_DATEN_ATRIBUT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_VERTRAG_Attributes(VERTRAG elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_VERTRAG_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_VERTRAG(VERTRAG elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_VERTRAG(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_ENERGIEDATEN_Attributes(ENERGIEDATEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ENERGIEDATEN_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ENERGIEDATEN(ENERGIEDATEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ENERGIEDATEN(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * ENERGIEWERT and ENERGIEDATEN forward through their own pairs; handling the enclosing kind
     * does not suppress or replace calls for the other.
     */
    @Override
    public void handle_ENERGIEWERT_Attributes(ENERGIEWERT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ENERGIEWERT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ENERGIEWERT(ENERGIEWERT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ENERGIEWERT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_REPORT_Attributes(REPORT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_REPORT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_REPORT(REPORT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_REPORT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_QUERY_Attributes(QUERY elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_QUERY_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_QUERY(QUERY elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_QUERY(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * FAHRPLAN_INFO, FAHRPLAN_INFO_TEXT, FAHRPLAN and FAHRPLAN_KOMMENTAR share a prefix but are
     * distinct types, and each is routed only through its own methods.
     */
    @Override
    public void handle_FAHRPLAN_INFO_Attributes(FAHRPLAN_INFO elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FAHRPLAN_INFO_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_FAHRPLAN_INFO(FAHRPLAN_INFO elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FAHRPLAN_INFO(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_FAHRPLAN_Attributes(FAHRPLAN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FAHRPLAN_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_FAHRPLAN(FAHRPLAN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FAHRPLAN(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_FAHRPLAN_KOMMENTAR_Attributes(FAHRPLAN_KOMMENTAR elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FAHRPLAN_KOMMENTAR_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_FAHRPLAN_KOMMENTAR(FAHRPLAN_KOMMENTAR elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FAHRPLAN_KOMMENTAR(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_FAHRPLAN_INFO_TEXT_Attributes(FAHRPLAN_INFO_TEXT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FAHRPLAN_INFO_TEXT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_FAHRPLAN_INFO_TEXT(FAHRPLAN_INFO_TEXT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_FAHRPLAN_INFO_TEXT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * When the generic delegate is active, VERBRAUCHSDATEN and every other element type arrive at
     * the same two generic methods, so that delegate's own logic decides how they differ.
     */
    @Override
    public void handle_VERBRAUCHSDATEN_Attributes(VERBRAUCHSDATEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_VERBRAUCHSDATEN_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_VERBRAUCHSDATEN(VERBRAUCHSDATEN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_VERBRAUCHSDATEN(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_ZAEHLERSTAND_Attributes(ZAEHLERSTAND elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLERSTAND_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_ZAEHLERSTAND(ZAEHLERSTAND elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_ZAEHLERSTAND(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_VERBRAUCH_Attributes(VERBRAUCH elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_VERBRAUCH_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_VERBRAUCH(VERBRAUCH elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_VERBRAUCH(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * The PLAUSI, PLAUSI_DETAIL and PLAUSI_WERT pairs forward independently; a subclass overriding
     * only the outer type still passes the detail and value callbacks to the delegate.
     */
    @Override
    public void handle_PLAUSI_Attributes(PLAUSI elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_PLAUSI_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_PLAUSI(PLAUSI elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_PLAUSI(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_PLAUSI_DETAIL_Attributes(PLAUSI_DETAIL elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_PLAUSI_DETAIL_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_PLAUSI_DETAIL(PLAUSI_DETAIL elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_PLAUSI_DETAIL(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_PLAUSI_WERT_Attributes(PLAUSI_WERT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_PLAUSI_WERT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_PLAUSI_WERT(PLAUSI_WERT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_PLAUSI_WERT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * EXCEL_REPORT and the EXR_ element types below use the same two-slot routing as every other
     * type, with no special handling.
     */
    @Override
    public void handle_EXCEL_REPORT_Attributes(EXCEL_REPORT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXCEL_REPORT_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXCEL_REPORT(EXCEL_REPORT elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXCEL_REPORT(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_EXR_TEMPLATE_Attributes(EXR_TEMPLATE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_TEMPLATE_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXR_TEMPLATE(EXR_TEMPLATE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_TEMPLATE(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_EXR_VARIABLE_Attributes(EXR_VARIABLE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_VARIABLE_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXR_VARIABLE(EXR_VARIABLE elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_VARIABLE(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_EXR_FNC_PARAM_Attributes(EXR_FNC_PARAM elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_FNC_PARAM_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXR_FNC_PARAM(EXR_FNC_PARAM elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_FNC_PARAM(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_EXR_SHEET_Attributes(EXR_SHEET elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_SHEET_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXR_SHEET(EXR_SHEET elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_SHEET(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Example: with typed delegate T, a subclass that overrides handle_EXR_ITERATOR and calls
     * super runs its own code first, then T.handle_EXR_ITERATOR(elem). If T throws, the exception
     * leaves the override unless the override catches it.
     */
    @Override
    public void handle_EXR_ITERATOR_Attributes(EXR_ITERATOR elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_ITERATOR_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXR_ITERATOR(EXR_ITERATOR elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_ITERATOR(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_EXR_CELL_COMMAND_Attributes(EXR_CELL_COMMAND elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_CELL_COMMAND_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXR_CELL_COMMAND(EXR_CELL_COMMAND elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_CELL_COMMAND(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_EXR_CELL_COPY_Attributes(EXR_CELL_COPY elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_CELL_COPY_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EXR_CELL_COPY(EXR_CELL_COPY elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EXR_CELL_COPY(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    @Override
    public void handle_EFP_INFO_Attributes(EFP_INFO elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EFP_INFO_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EFP_INFO(EFP_INFO elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EFP_INFO(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * EFP_FAHRPLAN is routed separately from FAHRPLAN; handling schedule elements of both kinds
     * takes overrides of both pairs.
     */
    @Override
    public void handle_EFP_FAHRPLAN_Attributes(EFP_FAHRPLAN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EFP_FAHRPLAN_Attributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    @Override
    public void handle_EFP_FAHRPLAN(EFP_FAHRPLAN elem) throws XMLException
    {
        if (defaultHandler != null) defaultHandler.handle_EFP_FAHRPLAN(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * The generic entry points forward under the same generic method name on either slot. A typed
     * delegate therefore receives these through its own handleElementAttributes, not a typed
     * method, and no dispatch by runtime type happens here.
     */
    @Override
    public void handleElementAttributes(Element elem) throws XMLException
    {
        if(defaultHandler!=null)defaultHandler.handleElementAttributes(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElementAttributes(elem);
    }

    /**
     * Same routing for element content. An instance of any typed element class passed here still
     * reaches the delegate's handleElement, not its typed handle method.
     */
    @Override
    public void handleElement(Element elem) throws XMLException
    {
        if(defaultHandler!=null)defaultHandler.handleElement(elem);
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.handleElement(elem);
    }

    /**
     * Closes whichever delegate is active, typed first. With neither slot set it does nothing, and
     * the two delegate slots are the only state this class holds.
     */
    @Override
    public void close()
    {
        // The delegate reference is kept after closing, so a second close call forwards a second
        // time.
        if(defaultHandler!=null)defaultHandler.close();
        else if (this.defaultGenericHandler != null) this.defaultGenericHandler.close();
    }
}
