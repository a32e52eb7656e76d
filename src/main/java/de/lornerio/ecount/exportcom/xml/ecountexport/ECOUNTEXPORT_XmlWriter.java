/*
 * Writes each ECOUNTEXPORT element it receives to XML and then passes the same element on to a
 * second handler, so writing and further processing happen in one pass. Every typed callback first
 * gives its element to an XMLPagingWriter: attributesComplete when the element's attributes are
 * known, elementComplete when the element is finished. Only then does it call the same method on
 * the forwarded handler. An optional root element, matched by object identity, is flagged to the
 * writer so that a fragment can be written with that element on top. close() finishes the writer,
 * closing the stream only when asked, and then closes the forwarded handler.
 */
package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLPagingWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps a second ECOUNTEXPORT_Handler and keeps its collaborators in final fields set once by the
 * constructor, so none can be replaced later. Each element callback does two things in a fixed
 * order: it writes, then it forwards. Every call runs synchronously on the caller's thread, so the
 * XML appears in exactly the order in which the caller drives the callbacks. An XMLException
 * raised by the writer stops the forward for that element.
 */
public class ECOUNTEXPORT_XmlWriter
    implements ECOUNTEXPORT_Handler {
    /**
     * Handler to which every call back is forwarded after the element
     * has been passed to the XML writer.
     */
    private final ECOUNTEXPORT_Handler defaultHandler;

    /**
     * Writes the elements out into the XML file
     */
    private final XMLPagingWriter xmlWriter;
    
    /**
     * If specified, the XmlWriter will recognize the element
     * and will force it to be the XML ROOT element in the output
     * XML file. The XmlWriter uses this to create valid fragments. 
     */
    private final Element rootElement;
    
    /**
     * Specifies whether the underlying output stream should be closed by the
     * writer or not.
     */
    private final boolean closeStream;
    
    /** @see ECOUNTEXPORT_Handler#setDefaultHandler(ECOUNTEXPORT_Handler) */
    public void setDefaultHandler(ECOUNTEXPORT_Handler value) {
        // The forwarding target is a final field set in the constructor, so the interface's setter
        // cannot be honoured. Every call throws, whatever value is passed, null included, and
        // leaves the writer and the current handler untouched.
        throw new UnsupportedOperationException("cannot change handler");
    }

    // Constructor
    //============

    public ECOUNTEXPORT_XmlWriter(ECOUNTEXPORT_Handler forwardedHandler, Protocol prt, OutputStream out, String dtdname, boolean closeStream)
        throws IOException {
        // Shorter form for whole documents. It passes null for both encoding and root element, so
        // a non-null element is never flagged as root, because it never equals null. The encoding
        // choice is left to how XMLPagingWriter treats a null argument.
        this(forwardedHandler, prt, out, dtdname, null, null, closeStream);
    }
    
    public ECOUNTEXPORT_XmlWriter(ECOUNTEXPORT_Handler forwardedHandler, Protocol prt, OutputStream out, String dtdname, String encoding, Element rootElement, boolean closeStream)
        throws IOException {
        // Checked eagerly because every callback and close() dereference defaultHandler. Without
        // this check, a null would only surface as a NullPointerException in the middle of
        // writing, after part of the output was produced. The check runs before the writer is
        // created, so a null handler never gets the stream handed to a writer.
        if(forwardedHandler == null) {
            throw new NullPointerException("forwardedHandler was null");
        }
        
        // Final, and setDefaultHandler refuses changes, so the forwarding target stays this one
        // object for the writer's whole life.
        this.defaultHandler = forwardedHandler;
        // All XML output goes through this one writer, built from the protocol, stream, DTD name
        // and optional encoding. An IOException from it leaves the constructor, and no instance is
        // created.
        this.xmlWriter = new XMLPagingWriter(prt, out, dtdname, encoding);
        // Called here, before any callback can run, so the setting is in force for every element
        // written. Each element is handed on to the forwarded handler only after the writer has
        // processed it.
        this.xmlWriter.disableDestroyElements();
        // May be null. It is compared by reference in each typed _Attributes callback, so only the
        // very object stored here makes the writer treat an element as root; an equal-looking copy
        // does not.
        this.rootElement = rootElement;
        // Stored rather than applied now. It is read only in close(), where it decides whether the
        // writer also closes the output stream.
        this.closeStream = closeStream;
    }

    // public Methodes
    //===============

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXPORT_ECOUNT_Attributes() */
    public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT elem) throws XMLException {
        // Example: if the writer was constructed with rootElement set to some EXPORT_ECOUNT
        // instance r, a later call with r passes true and the writer forces r to the top of the
        // output. Any other EXPORT_ECOUNT passes false, and so does every call when rootElement is
        // null.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        // Reached only if the writer accepted the attributes. An XMLException from
        // attributesComplete skips the forwarded handler for this element.
        this.defaultHandler.handle_EXPORT_ECOUNT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXPORT_ECOUNT() */
    public void handle_EXPORT_ECOUNT(EXPORT_ECOUNT elem) throws XMLException {
        // Element-complete callbacks carry no root flag; the root flag is only ever passed in the
        // _Attributes callbacks.
        this.xmlWriter.elementComplete(elem);
        // Forwarded after the writer has handled the finished element, so the downstream handler
        // sees each element only once its XML has been passed to the writer.
        this.defaultHandler.handle_EXPORT_ECOUNT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FILTER_DETAILS_Attributes() */
    public void handle_FILTER_DETAILS_Attributes(FILTER_DETAILS elem) throws XMLException {
        // A FILTER_DETAILS becomes the fragment root only when it is the very instance given to
        // the constructor. The == test ignores content, so two elements with identical attributes
        // are told apart by identity alone.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_FILTER_DETAILS_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FILTER_DETAILS() */
    public void handle_FILTER_DETAILS(FILTER_DETAILS elem) throws XMLException {
        // Finishing a FILTER_DETAILS goes to the writer before the forwarded handler, so
        // downstream code runs after its XML has been handed over.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_FILTER_DETAILS(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXPORT_PARAMETER_Attributes() */
    public void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER elem) throws XMLException {
        // rootElement is declared as a plain Element, so it can hold any element type. An
        // EXPORT_PARAMETER gets true only when rootElement refers to this exact object, never when
        // the root is an element of another type.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXPORT_PARAMETER_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXPORT_PARAMETER() */
    public void handle_EXPORT_PARAMETER(EXPORT_PARAMETER elem) throws XMLException {
        // If elementComplete throws, the exception leaves this method at once, and the forwarded
        // handler never learns that this EXPORT_PARAMETER was completed.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXPORT_PARAMETER(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_NACHRICHTEN_TEXT_Attributes() */
    public void handle_NACHRICHTEN_TEXT_Attributes(NACHRICHTEN_TEXT elem) throws XMLException {
        // The flag is computed fresh on every call, so a NACHRICHTEN_TEXT that is the root gets
        // true on each _Attributes call it receives, not only on the first.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_NACHRICHTEN_TEXT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_NACHRICHTEN_TEXT() */
    public void handle_NACHRICHTEN_TEXT(NACHRICHTEN_TEXT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_NACHRICHTEN_TEXT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ADRESSE_Attributes() */
    public void handle_ADRESSE_Attributes(ADRESSE elem) throws XMLException {
        // Writer first, handler second. Reversing the two lines would let the forwarded handler
        // act on an ADRESSE whose attributes have not yet reached the XML output.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ADRESSE_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ADRESSE() */
    public void handle_ADRESSE(ADRESSE elem) throws XMLException {
        // The forwarded handler receives the identical ADRESSE reference that the writer got, not
        // a copy.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ADRESSE(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ADRESSE2_Attributes() */
    public void handle_ADRESSE2_Attributes(ADRESSE2 elem) throws XMLException {
        // ADRESSE2 has its own callback pair, separate from ADRESSE. Each method takes its own
        // element type, so an ADRESSE2 cannot be routed through the ADRESSE methods.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ADRESSE2_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ADRESSE2() */
    public void handle_ADRESSE2(ADRESSE2 elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ADRESSE2(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ADR_PARAM_Attributes() */
    public void handle_ADR_PARAM_Attributes(ADR_PARAM elem) throws XMLException {
        // rootElement is read but never changed here. The fields are final, so the root choice
        // made at construction holds for every ADR_PARAM in the stream.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ADR_PARAM_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ADR_PARAM() */
    public void handle_ADR_PARAM(ADR_PARAM elem) throws XMLException {
        // An exception from the forwarded handler's ADR_PARAM method reaches the caller only after
        // the writer has processed the element. The XML can therefore contain an element that
        // downstream handling rejected.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ADR_PARAM(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_SENDER_EMPFAENGER_Attributes() */
    public void handle_SENDER_EMPFAENGER_Attributes(SENDER_EMPFAENGER elem) throws XMLException {
        // The root test is a plain reference comparison with no type check, so it costs nothing
        // per call. If rootElement is of an unrelated type, the result is simply false.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_SENDER_EMPFAENGER_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_SENDER_EMPFAENGER() */
    public void handle_SENDER_EMPFAENGER(SENDER_EMPFAENGER elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_SENDER_EMPFAENGER(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXPORT_MSCONS_NACHRICHTEN_Attributes() */
    public void handle_EXPORT_MSCONS_NACHRICHTEN_Attributes(EXPORT_MSCONS_NACHRICHTEN elem) throws XMLException {
        // For a fragment rooted at an EXPORT_MSCONS_NACHRICHTEN, the caller supplies that object
        // as rootElement. The writer is told here, once the element's attributes are complete.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXPORT_MSCONS_NACHRICHTEN_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXPORT_MSCONS_NACHRICHTEN() */
    public void handle_EXPORT_MSCONS_NACHRICHTEN(EXPORT_MSCONS_NACHRICHTEN elem) throws XMLException {
        // Completion is reported to the writer first, so its output for this element is produced
        // before downstream processing of the same EXPORT_MSCONS_NACHRICHTEN begins.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXPORT_MSCONS_NACHRICHTEN(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EMZ_Attributes() */
    public void handle_EMZ_Attributes(EMZ elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EMZ_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EMZ() */
    public void handle_EMZ(EMZ elem) throws XMLException {
        // This class does no checking of element order. Whatever sequence of EMZ, EML and EMQ
        // callbacks the caller makes is passed to the writer unchanged.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EMZ(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EML_Attributes() */
    public void handle_EML_Attributes(EML elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EML_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EML() */
    public void handle_EML(EML elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EML(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EMQ_Attributes() */
    public void handle_EMQ_Attributes(EMQ elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EMQ_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EMQ() */
    public void handle_EMQ(EMQ elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EMQ(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLPUNKT_Attributes() */
    public void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT elem) throws XMLException {
        // This class keeps no record of which elements are open. Matching each ZAEHLPUNKT's
        // attributes call with its completion call is left to the caller and to XMLPagingWriter.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ZAEHLPUNKT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLPUNKT() */
    public void handle_ZAEHLPUNKT(ZAEHLPUNKT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ZAEHLPUNKT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLPUNKT_DETAIL_Attributes() */
    public void handle_ZAEHLPUNKT_DETAIL_Attributes(ZAEHLPUNKT_DETAIL elem) throws XMLException {
        // Nested element types such as ZAEHLPUNKT_DETAIL go through the same root test as any
        // other. A detail element can therefore be chosen as the fragment root and forced to the
        // top of the output.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ZAEHLPUNKT_DETAIL_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLPUNKT_DETAIL() */
    public void handle_ZAEHLPUNKT_DETAIL(ZAEHLPUNKT_DETAIL elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ZAEHLPUNKT_DETAIL(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_LINIE_Attributes() */
    public void handle_LINIE_Attributes(LINIE elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_LINIE_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_LINIE() */
    public void handle_LINIE(LINIE elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_LINIE(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_LINIEN_DETAIL_Attributes() */
    public void handle_LINIEN_DETAIL_Attributes(LINIEN_DETAIL elem) throws XMLException {
        // Like every typed _Attributes method, this one uses the two-argument attributesComplete.
        // Only the generic handleElementAttributes uses the one-argument form, so root forcing
        // works only for elements that arrive through a typed callback.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_LINIEN_DETAIL_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_LINIEN_DETAIL() */
    public void handle_LINIEN_DETAIL(LINIEN_DETAIL elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_LINIEN_DETAIL(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_LUECKEN_Attributes() */
    public void handle_LUECKEN_Attributes(LUECKEN elem) throws XMLException {
        // The LUECKEN attributes are passed on at once, with no buffering in this class. Any
        // paging happens inside XMLPagingWriter.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_LUECKEN_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_LUECKEN() */
    public void handle_LUECKEN(LUECKEN elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_LUECKEN(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_WERT_Attributes() */
    public void handle_WERT_Attributes(WERT elem) throws XMLException {
        // Each WERT costs one reference comparison and two calls here. This object keeps no
        // per-element state, so its own memory use does not grow with the number of elements.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_WERT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_WERT() */
    public void handle_WERT(WERT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_WERT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ABLESUNG_Attributes() */
    public void handle_ABLESUNG_Attributes(ABLESUNG elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ABLESUNG_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ABLESUNG() */
    public void handle_ABLESUNG(ABLESUNG elem) throws XMLException {
        // A failed forward for ABLESUNG does not undo the writer call. The element's XML stays in
        // whatever state the writer left it.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ABLESUNG(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_REGISTER_Attributes() */
    public void handle_REGISTER_Attributes(REGISTER elem) throws XMLException {
        // A REGISTER given as root is recognised only in this call; handle_REGISTER below passes
        // no flag.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_REGISTER_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_REGISTER() */
    public void handle_REGISTER(REGISTER elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_REGISTER(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_TAGESLASTPROFIL_Attributes() */
    public void handle_TAGESLASTPROFIL_Attributes(TAGESLASTPROFIL elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_TAGESLASTPROFIL_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_TAGESLASTPROFIL() */
    public void handle_TAGESLASTPROFIL(TAGESLASTPROFIL elem) throws XMLException {
        // Completing a TAGESLASTPROFIL returns nothing to the caller. Success shows only as the
        // absence of an XMLException from the writer or the forwarded handler.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_TAGESLASTPROFIL(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ROHDATEN_Attributes() */
    public void handle_ROHDATEN_Attributes(ROHDATEN elem) throws XMLException {
        // If rootElement is a ROHDATEN whose attributes are never reported through this method,
        // the writer is never told about the root, because forcing is signalled only at this call.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ROHDATEN_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ROHDATEN() */
    public void handle_ROHDATEN(ROHDATEN elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ROHDATEN(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLERINSTANZ_Attributes() */
    public void handle_ZAEHLERINSTANZ_Attributes(ZAEHLERINSTANZ elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ZAEHLERINSTANZ_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLERINSTANZ() */
    public void handle_ZAEHLERINSTANZ(ZAEHLERINSTANZ elem) throws XMLException {
        // Order for ZAEHLERINSTANZ matches its attributes callback: writer first, then forwarded
        // handler. An exception in either call ends this method.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ZAEHLERINSTANZ(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLERWERT_Attributes() */
    public void handle_ZAEHLERWERT_Attributes(ZAEHLERWERT elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ZAEHLERWERT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLERWERT() */
    public void handle_ZAEHLERWERT(ZAEHLERWERT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ZAEHLERWERT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_KUNDE_Attributes() */
    public void handle_KUNDE_Attributes(KUNDE elem) throws XMLException {
        // Any element type, KUNDE included, can be the forced root. The constructor takes a plain
        // Element and does not restrict which type may be chosen.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_KUNDE_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_KUNDE() */
    public void handle_KUNDE(KUNDE elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_KUNDE(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ECOUNT_ADMIN_Attributes() */
    public void handle_ECOUNT_ADMIN_Attributes(ECOUNT_ADMIN elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ECOUNT_ADMIN_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ECOUNT_ADMIN() */
    public void handle_ECOUNT_ADMIN(ECOUNT_ADMIN elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ECOUNT_ADMIN(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_QUITTUNG_Attributes() */
    public void handle_QUITTUNG_Attributes(QUITTUNG elem) throws XMLException {
        // If the shorter constructor left rootElement null, a non-null QUITTUNG always gets false
        // here and is written as an ordinary element.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_QUITTUNG_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_QUITTUNG() */
    public void handle_QUITTUNG(QUITTUNG elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_QUITTUNG(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_CONTRL_UCM_Attributes() */
    public void handle_CONTRL_UCM_Attributes(CONTRL_UCM elem) throws XMLException {
        // CONTRL_UCM, CONTRL_UCS and CONTRL_UCD each have their own callback pair, with bodies
        // identical to the other typed methods. The methods share no helper, so a change to how
        // elements are written has to be repeated in every one of them.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_CONTRL_UCM_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_CONTRL_UCM() */
    public void handle_CONTRL_UCM(CONTRL_UCM elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_CONTRL_UCM(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_CONTRL_UCS_Attributes() */
    public void handle_CONTRL_UCS_Attributes(CONTRL_UCS elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_CONTRL_UCS_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_CONTRL_UCS() */
    public void handle_CONTRL_UCS(CONTRL_UCS elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_CONTRL_UCS(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_CONTRL_UCD_Attributes() */
    public void handle_CONTRL_UCD_Attributes(CONTRL_UCD elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_CONTRL_UCD_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_CONTRL_UCD() */
    public void handle_CONTRL_UCD(CONTRL_UCD elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_CONTRL_UCD(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_DATEN_BLOCK_Attributes() */
    public void handle_DATEN_BLOCK_Attributes(DATEN_BLOCK elem) throws XMLException {
        // DATEN_BLOCK, DATEN_ELEMENT and DATEN_ATRIBUT are separate types with separate callbacks.
        // Each gets its own root test, so any one of them can head a fragment.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_DATEN_BLOCK_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_DATEN_BLOCK() */
    public void handle_DATEN_BLOCK(DATEN_BLOCK elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_DATEN_BLOCK(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_DATEN_ELEMENT_Attributes() */
    public void handle_DATEN_ELEMENT_Attributes(DATEN_ELEMENT elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_DATEN_ELEMENT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_DATEN_ELEMENT() */
    public void handle_DATEN_ELEMENT(DATEN_ELEMENT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_DATEN_ELEMENT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_DATEN_ATRIBUT_Attributes() */
    public void handle_DATEN_ATRIBUT_Attributes(DATEN_ATRIBUT elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_DATEN_ATRIBUT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_DATEN_ATRIBUT() */
    public void handle_DATEN_ATRIBUT(DATEN_ATRIBUT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_DATEN_ATRIBUT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_VERTRAG_Attributes() */
    public void handle_VERTRAG_Attributes(VERTRAG elem) throws XMLException {
        // The forwarded handler's VERTRAG method gets no information about the root choice; only
        // the writer is told whether this element is the root.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_VERTRAG_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_VERTRAG() */
    public void handle_VERTRAG(VERTRAG elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_VERTRAG(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ENERGIEDATEN_Attributes() */
    public void handle_ENERGIEDATEN_Attributes(ENERGIEDATEN elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ENERGIEDATEN_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ENERGIEDATEN() */
    public void handle_ENERGIEDATEN(ENERGIEDATEN elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ENERGIEDATEN(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ENERGIEWERT_Attributes() */
    public void handle_ENERGIEWERT_Attributes(ENERGIEWERT elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ENERGIEWERT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ENERGIEWERT() */
    public void handle_ENERGIEWERT(ENERGIEWERT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ENERGIEWERT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_REPORT_Attributes() */
    public void handle_REPORT_Attributes(REPORT elem) throws XMLException {
        // An XMLException thrown here by either call propagates unchanged, since this class
        // neither wraps nor logs it. The Protocol passed to the constructor is used only by the
        // writer.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_REPORT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_REPORT() */
    public void handle_REPORT(REPORT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_REPORT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_QUERY_Attributes() */
    public void handle_QUERY_Attributes(QUERY elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_QUERY_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_QUERY() */
    public void handle_QUERY(QUERY elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_QUERY(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FAHRPLAN_INFO_Attributes() */
    public void handle_FAHRPLAN_INFO_Attributes(FAHRPLAN_INFO elem) throws XMLException {
        // FAHRPLAN_INFO and FAHRPLAN_INFO_TEXT are different types reported through different
        // methods, and each goes through its own root test.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_FAHRPLAN_INFO_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FAHRPLAN_INFO() */
    public void handle_FAHRPLAN_INFO(FAHRPLAN_INFO elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_FAHRPLAN_INFO(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FAHRPLAN_Attributes() */
    public void handle_FAHRPLAN_Attributes(FAHRPLAN elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_FAHRPLAN_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FAHRPLAN() */
    public void handle_FAHRPLAN(FAHRPLAN elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_FAHRPLAN(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FAHRPLAN_KOMMENTAR_Attributes() */
    public void handle_FAHRPLAN_KOMMENTAR_Attributes(FAHRPLAN_KOMMENTAR elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_FAHRPLAN_KOMMENTAR_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FAHRPLAN_KOMMENTAR() */
    public void handle_FAHRPLAN_KOMMENTAR(FAHRPLAN_KOMMENTAR elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_FAHRPLAN_KOMMENTAR(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FAHRPLAN_INFO_TEXT_Attributes() */
    public void handle_FAHRPLAN_INFO_TEXT_Attributes(FAHRPLAN_INFO_TEXT elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_FAHRPLAN_INFO_TEXT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_FAHRPLAN_INFO_TEXT() */
    public void handle_FAHRPLAN_INFO_TEXT(FAHRPLAN_INFO_TEXT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_FAHRPLAN_INFO_TEXT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_VERBRAUCHSDATEN_Attributes() */
    public void handle_VERBRAUCHSDATEN_Attributes(VERBRAUCHSDATEN elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_VERBRAUCHSDATEN_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_VERBRAUCHSDATEN() */
    public void handle_VERBRAUCHSDATEN(VERBRAUCHSDATEN elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_VERBRAUCHSDATEN(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLERSTAND_Attributes() */
    public void handle_ZAEHLERSTAND_Attributes(ZAEHLERSTAND elem) throws XMLException {
        // This class neither changes the ZAEHLERSTAND nor reads its attributes. It passes the
        // element on as received, and the writer alone turns it into XML.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_ZAEHLERSTAND_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_ZAEHLERSTAND() */
    public void handle_ZAEHLERSTAND(ZAEHLERSTAND elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_ZAEHLERSTAND(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_VERBRAUCH_Attributes() */
    public void handle_VERBRAUCH_Attributes(VERBRAUCH elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_VERBRAUCH_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_VERBRAUCH() */
    public void handle_VERBRAUCH(VERBRAUCH elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_VERBRAUCH(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_PLAUSI_Attributes() */
    public void handle_PLAUSI_Attributes(PLAUSI elem) throws XMLException {
        // PLAUSI elements, like all others, go to the one XMLPagingWriter owned by this instance,
        // so one instance writes to exactly one output stream.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_PLAUSI_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_PLAUSI() */
    public void handle_PLAUSI(PLAUSI elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_PLAUSI(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_PLAUSI_DETAIL_Attributes() */
    public void handle_PLAUSI_DETAIL_Attributes(PLAUSI_DETAIL elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_PLAUSI_DETAIL_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_PLAUSI_DETAIL() */
    public void handle_PLAUSI_DETAIL(PLAUSI_DETAIL elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_PLAUSI_DETAIL(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_PLAUSI_WERT_Attributes() */
    public void handle_PLAUSI_WERT_Attributes(PLAUSI_WERT elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_PLAUSI_WERT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_PLAUSI_WERT() */
    public void handle_PLAUSI_WERT(PLAUSI_WERT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_PLAUSI_WERT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXCEL_REPORT_Attributes() */
    public void handle_EXCEL_REPORT_Attributes(EXCEL_REPORT elem) throws XMLException {
        // The write-then-forward order is the same for EXCEL_REPORT and the EXR_ types after it,
        // so output order and downstream order agree.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXCEL_REPORT_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXCEL_REPORT() */
    public void handle_EXCEL_REPORT(EXCEL_REPORT elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXCEL_REPORT(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_TEMPLATE_Attributes() */
    public void handle_EXR_TEMPLATE_Attributes(EXR_TEMPLATE elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXR_TEMPLATE_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_TEMPLATE() */
    public void handle_EXR_TEMPLATE(EXR_TEMPLATE elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXR_TEMPLATE(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_VARIABLE_Attributes() */
    public void handle_EXR_VARIABLE_Attributes(EXR_VARIABLE elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXR_VARIABLE_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_VARIABLE() */
    public void handle_EXR_VARIABLE(EXR_VARIABLE elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXR_VARIABLE(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_FNC_PARAM_Attributes() */
    public void handle_EXR_FNC_PARAM_Attributes(EXR_FNC_PARAM elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXR_FNC_PARAM_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_FNC_PARAM() */
    public void handle_EXR_FNC_PARAM(EXR_FNC_PARAM elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXR_FNC_PARAM(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_SHEET_Attributes() */
    public void handle_EXR_SHEET_Attributes(EXR_SHEET elem) throws XMLException {
        // An EXR_SHEET chosen as root is forced to the top only because of the flag passed here,
        // when its attributes are complete.
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXR_SHEET_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_SHEET() */
    public void handle_EXR_SHEET(EXR_SHEET elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXR_SHEET(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_ITERATOR_Attributes() */
    public void handle_EXR_ITERATOR_Attributes(EXR_ITERATOR elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXR_ITERATOR_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_ITERATOR() */
    public void handle_EXR_ITERATOR(EXR_ITERATOR elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXR_ITERATOR(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_CELL_COMMAND_Attributes() */
    public void handle_EXR_CELL_COMMAND_Attributes(EXR_CELL_COMMAND elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXR_CELL_COMMAND_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_CELL_COMMAND() */
    public void handle_EXR_CELL_COMMAND(EXR_CELL_COMMAND elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXR_CELL_COMMAND(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_CELL_COPY_Attributes() */
    public void handle_EXR_CELL_COPY_Attributes(EXR_CELL_COPY elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EXR_CELL_COPY_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EXR_CELL_COPY() */
    public void handle_EXR_CELL_COPY(EXR_CELL_COPY elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EXR_CELL_COPY(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EFP_INFO_Attributes() */
    public void handle_EFP_INFO_Attributes(EFP_INFO elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EFP_INFO_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EFP_INFO() */
    public void handle_EFP_INFO(EFP_INFO elem) throws XMLException {
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EFP_INFO(elem);
    }


    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EFP_FAHRPLAN_Attributes() */
    public void handle_EFP_FAHRPLAN_Attributes(EFP_FAHRPLAN elem) throws XMLException {
        this.xmlWriter.attributesComplete(elem, elem == rootElement);
        this.defaultHandler.handle_EFP_FAHRPLAN_Attributes(elem);
    }

    /** @see de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_Handler#handle_EFP_FAHRPLAN() */
    public void handle_EFP_FAHRPLAN(EFP_FAHRPLAN elem) throws XMLException {
        // Elements handled through the generic handleElementAttributes/handleElement pair below
        // skip the root test entirely.
        this.xmlWriter.elementComplete(elem);
        this.defaultHandler.handle_EFP_FAHRPLAN(elem);
    }



    // Default handler
    //===============

    /** @see ECOUNTEXPORT_Handler#handleElementAttributes(Element) */
    public void handleElementAttributes(Element elem)
        throws XMLException {
        // Uses the one-argument attributesComplete, so no root flag is passed, and an element
        // routed here is never forced to be the root, even if it is the object stored in
        // rootElement. Example: with rootElement = e, e arriving here gives the writer no root
        // hint, while the same e arriving through a typed callback would pass true.
        xmlWriter.attributesComplete(elem);
        defaultHandler.handleElementAttributes(elem);
    }

    /** @see ECOUNTEXPORT_Handler#handleElement(Element) */
    public void handleElement(Element elem)
        throws XMLException {
        xmlWriter.elementComplete(elem);

        // Called only after elementComplete returns normally. An XMLException from the writer
        // means the forwarded handler's generic method is not reached.
        defaultHandler.handleElement(elem);
    }

    /** @see ECOUNTEXPORT_Handler#close() */
    public void close() {
        // With closeStream false, the writer is finished but the OutputStream stays open for the
        // caller, who still owns it; with true, the writer closes it as well. This step comes
        // first either way, so the output is finalised before the forwarded handler is told to
        // close.
        xmlWriter.close(closeStream);
        // Runs only if xmlWriter.close completed without throwing. close() declares no checked
        // exception, so only an unchecked failure can skip this call.
        defaultHandler.close();
    }
}
