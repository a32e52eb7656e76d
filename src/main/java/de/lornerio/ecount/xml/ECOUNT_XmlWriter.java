/*
 * Passes every element callback through an XMLPagingWriter and then on to a fixed second
 * ECOUNT_Handler. Each element type has two methods. The _Attributes variant calls
 * attributesComplete with a flag that is true only when the element is the exact object given as
 * rootElement. The plain variant calls elementComplete. The generic handleElementAttributes and
 * handleElement do the same without any root flag. The writer and the forwarded handler are the
 * only shared state, and both are fixed in the constructor. Calls reach both in the order the
 * caller makes them, and close shuts the writer before the forwarded handler.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.XMLPagingWriter;

/*
 Klasse ECOUNT_XmlWriter

 Implementation of the Interface ECOUNT_Handler that writes every element
 with an XMLPagingWriter and then forwards it to another ECOUNT_Handler.

 */

public class ECOUNT_XmlWriter implements ECOUNT_Handler {

    /**
     * Receives every typed and generic callback once the writer has handled it. It is final and
     * checked for null in the constructor, so the forwarding calls below run without a null guard
     * of their own.
     */
    private final ECOUNT_Handler defaultHandler;
    /**
     * The single writer shared by every handler method and by close. It is built once in the
     * constructor from the protocol, stream, DTD name and encoding arguments, and is never
     * replaced.
     */
    private final XMLPagingWriter xmlWriter;

    /**
     * Compared with == in each typed _Attributes method to decide the flag for attributesComplete.
     * It may be null, and then no non-null element ever counts as root.
     */
    private final de.lornerio.xml.Element rootElement;
    /**
     * Read only in close, where it is handed unchanged to the writer's close call.
     */
    private final boolean closeStream;

    /**
     * Creates a new ECOUNT_XmlWriter with the given ECOUNT_Handler.
     *
     * @param forwardedHandler the handler the elements are forwarded to (after they are written)
     */
    public ECOUNT_XmlWriter(
        ECOUNT_Handler forwardedHandler,
        de.lornerio.util.Protocol prt,
        java.io.OutputStream out,
        String dtdname,
        boolean closeStream) throws java.io.IOException {

        // Delegates with a null encoding and a null rootElement. As a result, every typed
        // _Attributes call made with a non-null element passes false as the root flag to the
        // writer.
        this(forwardedHandler, prt, out, dtdname, null, null, closeStream);
    }

    /**
     * Creates a new ECOUNT_XmlWriter with the given ECOUNT_Handler.
     *
     * @param forwardedHandler the handler the elements are forwarded to (after they are written)
     */
    public ECOUNT_XmlWriter(
        ECOUNT_Handler forwardedHandler,
        de.lornerio.util.Protocol prt,
        java.io.OutputStream out,
        String dtdname,
        String encoding,
        de.lornerio.xml.Element rootElement,
        boolean closeStream) throws java.io.IOException {

        // Rejects a null handler before the writer is created, so a failed construction leaves no
        // XMLPagingWriter attached to out. The other arguments are not checked here and go
        // straight to the writer.
        if (forwardedHandler == null) throw new NullPointerException("forwardedHandler was null");

        // Because the field is final and setDefaultHandler throws, this assignment is the only
        // place the forwarding target is ever set.
        this.defaultHandler = forwardedHandler;
        // The IOException both constructors declare can only come from this construction or from
        // the disableDestroyElements call. The other statements throw no checked exception.
        this.xmlWriter = new XMLPagingWriter(prt, out, dtdname, encoding);
        // Runs inside the constructor, so the setting is in place before any handler method can
        // pass an element to the writer.
        this.xmlWriter.disableDestroyElements();
        // Stored as given, including null. Later comparisons use ==, so only this exact instance
        // counts as root, never another element with equal contents.
        this.rootElement = rootElement;

        this.closeStream = closeStream;
    }

    /**
     * Refuses every call whatever the argument, null included. The forwarding target stays the one
     * given to the constructor, because defaultHandler is final.
     */
    public void setDefaultHandler(ECOUNT_Handler defaultHandler) {
        throw new UnsupportedOperationException("cannot change handler");
    }


    /**
     * This is the pattern for all typed _Attributes methods. For an EXPORT_AUFTRAG a that is the
     * constructor's rootElement, the writer gets attributesComplete(a, true); for any other
     * EXPORT_AUFTRAG it gets false. The forwarded handler then sees the same a.
     */
    public void handle_EXPORT_AUFTRAG_Attributes(EXPORT_AUFTRAG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_AUFTRAG_Attributes(elem);
    }

    /**
     * This is the pattern for all typed element methods. The writer's elementComplete runs first
     * and gets no root flag; then the forwarded handle_EXPORT_AUFTRAG receives the same reference,
     * not a copy.
     */
    public void handle_EXPORT_AUFTRAG(EXPORT_AUFTRAG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_AUFTRAG(elem);
    }



    /**
     * If attributesComplete throws an XMLException, it propagates to the caller, and the forwarded
     * handle_FILTER_DETAILS_Attributes is never reached for this element.
     */
    public void handle_FILTER_DETAILS_Attributes(FILTER_DETAILS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_FILTER_DETAILS_Attributes(elem);
    }

    /**
     * An exception from the forwarded handle_FILTER_DETAILS arrives after elementComplete has
     * returned. The writer has already accepted the element by the time the caller sees the
     * failure.
     */
    public void handle_FILTER_DETAILS(FILTER_DETAILS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_FILTER_DETAILS(elem);
    }



    /**
     * The root test is reference identity. An EXPORT_PARAMETER with the same attribute values as
     * rootElement, but a different instance, still yields false.
     */
    public void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_PARAMETER_Attributes(elem);
    }

    /**
     * Nothing here checks that handle_EXPORT_PARAMETER_Attributes ran earlier for the same
     * element. Calls reach the writer in whatever order the caller makes them.
     */
    public void handle_EXPORT_PARAMETER(EXPORT_PARAMETER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_PARAMETER(elem);
    }



    /**
     * With the five-argument constructor, rootElement is null. A non-null SYSTEM_ACCOUNT_ID then
     * compares false, and the writer is never told it is the root.
     */
    public void handle_SYSTEM_ACCOUNT_ID_Attributes(SYSTEM_ACCOUNT_ID elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_SYSTEM_ACCOUNT_ID_Attributes(elem);
    }

    /**
     * No field of this class changes. Calling twice with the same element makes two writer calls
     * and two forwarded calls, and nothing here detects the duplicate.
     */
    public void handle_SYSTEM_ACCOUNT_ID(SYSTEM_ACCOUNT_ID elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SYSTEM_ACCOUNT_ID(elem);
    }



    /**
     * Edge case: passing null while rootElement is also null makes null == null true. The writer
     * would then receive a null element with the root flag set.
     */
    public void handle_NACHRICHTEN_TEXT_Attributes(NACHRICHTEN_TEXT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_NACHRICHTEN_TEXT_Attributes(elem);
    }

    /**
     * The same NACHRICHTEN_TEXT reference flows to both receivers, so the downstream handler sees
     * the object exactly as the writer left it.
     */
    public void handle_NACHRICHTEN_TEXT(NACHRICHTEN_TEXT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_NACHRICHTEN_TEXT(elem);
    }



    /**
     * Trace for one ADRESSE d that is not root: attributesComplete(d, false), then
     * handle_ADRESSE_Attributes(d) downstream. Later come elementComplete(d) and then
     * handle_ADRESSE(d) downstream, each pair in that order.
     */
    public void handle_ADRESSE_Attributes(ADRESSE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ADRESSE_Attributes(elem);
    }

    public void handle_ADRESSE(ADRESSE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ADRESSE(elem);
    }



    /**
     * ADRESSE2 has its own forwarding target. The call goes to handle_ADRESSE2_Attributes
     * downstream, not to the ADRESSE variant or the generic handleElementAttributes.
     */
    public void handle_ADRESSE2_Attributes(ADRESSE2 elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ADRESSE2_Attributes(elem);
    }

    /**
     * Downstream sees only the typed callback handle_ADRESSE2. The forwarded handler's
     * handleElement is not invoked from here for this element.
     */
    public void handle_ADRESSE2(ADRESSE2 elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ADRESSE2(elem);
    }



    /**
     * Any element type can be the root. For ADR_PARAM the flag is true only when this writer was
     * built with that very ADR_PARAM as rootElement.
     */
    public void handle_ADR_PARAM_Attributes(ADR_PARAM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ADR_PARAM_Attributes(elem);
    }

    /**
     * elementComplete runs before forwarding, so an ADR_PARAM only reaches the downstream
     * handle_ADR_PARAM once the writer has returned normally.
     */
    public void handle_ADR_PARAM(ADR_PARAM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ADR_PARAM(elem);
    }



    /**
     * Because writing comes first, the forwarded handler only receives ECOUNT_DATEN attributes
     * that attributesComplete accepted without throwing.
     */
    public void handle_ECOUNT_DATEN_Attributes(ECOUNT_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ECOUNT_DATEN_Attributes(elem);
    }

    /**
     * Root status plays no part here. elementComplete takes only the element, so a root
     * ECOUNT_DATEN and a non-root one are passed on in the same way.
     */
    public void handle_ECOUNT_DATEN(ECOUNT_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ECOUNT_DATEN(elem);
    }



    /**
     * One writer call, then one forwarded call. An XMLException from either reaches the caller
     * unchanged, because nothing here catches it.
     */
    public void handle_IMPORT_ERROR_Attributes(IMPORT_ERROR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_IMPORT_ERROR_Attributes(elem);
    }

    public void handle_IMPORT_ERROR(IMPORT_ERROR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IMPORT_ERROR(elem);
    }



    public void handle_IMPORT_PARAMETER_Attributes(IMPORT_PARAMETER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        // Reached only after the writer call above has returned normally for this
        // IMPORT_PARAMETER.
        defaultHandler.handle_IMPORT_PARAMETER_Attributes(elem);
    }

    /**
     * The element is forwarded only if elementComplete returns. A failure here leaves the
     * downstream handler with the attributes callback for this IMPORT_PARAMETER but no element
     * callback.
     */
    public void handle_IMPORT_PARAMETER(IMPORT_PARAMETER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IMPORT_PARAMETER(elem);
    }



    /**
     * The root flag is computed fresh on each call, from the stored rootElement and the element
     * passed in now. Nothing is cached between calls.
     */
    public void handle_ERROR_Attributes(ERROR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ERROR_Attributes(elem);
    }

    /**
     * No state is kept between the attribute and element calls for the same ERROR. This method
     * needs nothing from the earlier call to do its work.
     */
    public void handle_ERROR(ERROR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ERROR(elem);
    }



    /**
     * For a WARNING w that is not the root, the writer receives attributesComplete(w, false). The
     * forwarded handler then receives handle_WARNING_Attributes(w).
     */
    public void handle_WARNING_Attributes(WARNING elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WARNING_Attributes(elem);
    }

    /**
     * If the forwarded handle_WARNING throws, the writer has already had elementComplete for this
     * element. Nothing is undone.
     */
    public void handle_WARNING(WARNING elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WARNING(elem);
    }



    /**
     * An XMLException from the writer ends the call before forwarding. The downstream handler then
     * never learns of this INFO element's attributes.
     */
    public void handle_INFO_Attributes(INFO elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INFO_Attributes(elem);
    }

    /**
     * The same element object is passed to elementComplete and to handle_INFO. The downstream
     * handler gets the identical reference.
     */
    public void handle_INFO(INFO elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INFO(elem);
    }



    /**
     * The root flag is true only if this IMPORT_FILE_DETAIL is the instance given as rootElement.
     * Otherwise it is false, including whenever rootElement is null.
     */
    public void handle_IMPORT_FILE_DETAIL_Attributes(IMPORT_FILE_DETAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_IMPORT_FILE_DETAIL_Attributes(elem);
    }

    /**
     * The writer comes first and the forwarded handler second. This order matches the attributes
     * method for the same element type.
     */
    public void handle_IMPORT_FILE_DETAIL(IMPORT_FILE_DETAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IMPORT_FILE_DETAIL(elem);
    }



    /**
     * This class does not check the element's type against rootElement's type. The comparison is
     * plain ==, so a SCHWELLWERTE is root only if it is that very object.
     */
    public void handle_SCHWELLWERTE_Attributes(SCHWELLWERTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_SCHWELLWERTE_Attributes(elem);
    }

    /**
     * A repeated call with the same SCHWELLWERTE goes to the writer and to the forwarded handler
     * again. Nothing here filters duplicates.
     */
    public void handle_SCHWELLWERTE(SCHWELLWERTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SCHWELLWERTE(elem);
    }



    /**
     * Writer first, then handle_NAD_Attributes downstream. An exception at the first step skips
     * the second.
     */
    public void handle_NAD_Attributes(NAD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_NAD_Attributes(elem);
    }

    /**
     * elementComplete receives only the element. Whether this NAD was root mattered only for its
     * earlier attributes call.
     */
    public void handle_NAD(NAD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_NAD(elem);
    }



    /**
     * With the seven-argument constructor, passing an EDIFACT as rootElement makes only that
     * instance produce true here. Other EDIFACT elements produce false.
     */
    public void handle_EDIFACT_Attributes(EDIFACT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EDIFACT_Attributes(elem);
    }

    /**
     * Forwarding targets the typed handle_EDIFACT downstream, so the receiving handler gets the
     * element under its own type.
     */
    public void handle_EDIFACT(EDIFACT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EDIFACT(elem);
    }



    /**
     * A writer failure here leaves the forwarded handler without handle_REPLY_SETTINGS_Attributes
     * for this element. Any earlier callbacks it received stay as they were.
     */
    public void handle_REPLY_SETTINGS_Attributes(REPLY_SETTINGS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REPLY_SETTINGS_Attributes(elem);
    }

    /**
     * The caller sees any XMLException from the downstream handle_REPLY_SETTINGS directly, after
     * elementComplete has already run.
     */
    public void handle_REPLY_SETTINGS(REPLY_SETTINGS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REPLY_SETTINGS(elem);
    }



    /**
     * The root flag depends only on identity with rootElement, not on the element's type or
     * attribute values.
     */
    public void handle_TEST_SYS_BETREIBER_ID_Attributes(TEST_SYS_BETREIBER_ID elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_TEST_SYS_BETREIBER_ID_Attributes(elem);
    }

    /**
     * Both steps receive the same TEST_SYS_BETREIBER_ID reference. Neither step is skipped unless
     * the writer throws.
     */
    public void handle_TEST_SYS_BETREIBER_ID(TEST_SYS_BETREIBER_ID elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_TEST_SYS_BETREIBER_ID(elem);
    }



    /**
     * If this writer was built with an EBIX_DOC e as rootElement, calling this with e passes true.
     * Calling it with any other EBIX_DOC passes false.
     */
    public void handle_EBIX_DOC_Attributes(EBIX_DOC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_DOC_Attributes(elem);
    }

    /**
     * No root flag reaches elementComplete. The root distinction is made only when attributes are
     * reported.
     */
    public void handle_EBIX_DOC(EBIX_DOC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_DOC(elem);
    }



    /**
     * The order is writer then downstream. If the writer throws, the downstream handler has no
     * record of this EBIX_MET_POINT's attributes.
     */
    public void handle_EBIX_MET_POINT_Attributes(EBIX_MET_POINT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MET_POINT_Attributes(elem);
    }

    /**
     * A failure in the downstream handle_EBIX_MET_POINT surfaces after the writer has taken the
     * element.
     */
    public void handle_EBIX_MET_POINT(EBIX_MET_POINT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MET_POINT(elem);
    }



    /**
     * EBIX_MASTER_MET_POINT is compared with == against rootElement like every other typed
     * element. A null rootElement makes the result false for a non-null argument.
     */
    public void handle_EBIX_MASTER_MET_POINT_Attributes(EBIX_MASTER_MET_POINT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MASTER_MET_POINT_Attributes(elem);
    }

    /**
     * This class does not check that the matching _Attributes call happened first. It passes on
     * whatever sequence arrives.
     */
    public void handle_EBIX_MASTER_MET_POINT(EBIX_MASTER_MET_POINT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MASTER_MET_POINT(elem);
    }



    /**
     * With no root configured, this passes attributesComplete(elem, false) and then forwards. The
     * only exception is a null elem, which yields true.
     */
    public void handle_EBIX_MET_POINT_ADDRESS_Attributes(EBIX_MET_POINT_ADDRESS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MET_POINT_ADDRESS_Attributes(elem);
    }

    /**
     * The same reference is handed to the writer and to handle_EBIX_MET_POINT_ADDRESS. No copy is
     * made here.
     */
    public void handle_EBIX_MET_POINT_ADDRESS(EBIX_MET_POINT_ADDRESS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MET_POINT_ADDRESS(elem);
    }



    /**
     * The writer call must return normally before handle_EBIX_MPA_REQUEST_Attributes runs
     * downstream.
     */
    public void handle_EBIX_MPA_REQUEST_Attributes(EBIX_MPA_REQUEST elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MPA_REQUEST_Attributes(elem);
    }

    /**
     * Calling this twice for one EBIX_MPA_REQUEST produces two elementComplete calls and two
     * forwarded calls.
     */
    public void handle_EBIX_MPA_REQUEST(EBIX_MPA_REQUEST elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MPA_REQUEST(elem);
    }



    /**
     * Trace with an EBIX_MPA_REPLY r set as rootElement: attributesComplete(r, true), then
     * handle_EBIX_MPA_REPLY_Attributes(r) downstream.
     */
    public void handle_EBIX_MPA_REPLY_Attributes(EBIX_MPA_REPLY elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MPA_REPLY_Attributes(elem);
    }

    /**
     * elementComplete takes no flag, so r's root status from the example above is not repeated
     * here.
     */
    public void handle_EBIX_MPA_REPLY(EBIX_MPA_REPLY elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MPA_REPLY(elem);
    }



    /**
     * Any XMLException from attributesComplete stops this method before the forwarded handler is
     * called.
     */
    public void handle_EBIX_ANCILLARY_SP_Attributes(EBIX_ANCILLARY_SP elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_ANCILLARY_SP_Attributes(elem);
    }

    /**
     * Writer first, downstream second. A downstream exception does not undo the elementComplete
     * call for this EBIX_ANCILLARY_SP.
     */
    public void handle_EBIX_ANCILLARY_SP(EBIX_ANCILLARY_SP elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_ANCILLARY_SP(elem);
    }



    /**
     * The flag is computed from the stored rootElement on every call. It cannot change during the
     * writer's life, because the field is final.
     */
    public void handle_EBIX_MPA_NOTIFICATION_Attributes(EBIX_MPA_NOTIFICATION elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MPA_NOTIFICATION_Attributes(elem);
    }

    /**
     * The element reaches the downstream handle_EBIX_MPA_NOTIFICATION only after the writer has
     * handled it.
     */
    public void handle_EBIX_MPA_NOTIFICATION(EBIX_MPA_NOTIFICATION elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MPA_NOTIFICATION(elem);
    }



    /**
     * An EBIX_CANCELLATION with the same content as the root instance, but a different object,
     * gets false from the == test.
     */
    public void handle_EBIX_CANCELLATION_Attributes(EBIX_CANCELLATION elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_CANCELLATION_Attributes(elem);
    }

    /**
     * Nothing here inspects the element. It is passed unchanged to both elementComplete and
     * handle_EBIX_CANCELLATION.
     */
    public void handle_EBIX_CANCELLATION(EBIX_CANCELLATION elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_CANCELLATION(elem);
    }



    /**
     * The forwarded handle_EBIX_ANO_ERROR_Attributes sees only elements whose attributes the
     * writer accepted without an exception.
     */
    public void handle_EBIX_ANO_ERROR_Attributes(EBIX_ANO_ERROR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_ANO_ERROR_Attributes(elem);
    }

    /**
     * If elementComplete throws, the downstream handler has had this element's attributes callback
     * but not its element callback.
     */
    public void handle_EBIX_ANO_ERROR(EBIX_ANO_ERROR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_ANO_ERROR(elem);
    }



    /**
     * The root check is identity only. For EBIX_AGGREGATION, as for every other typed method, the
     * caller decides the root by the instance it passes to the constructor.
     */
    public void handle_EBIX_AGGREGATION_Attributes(EBIX_AGGREGATION elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_AGGREGATION_Attributes(elem);
    }

    /**
     * One writer call and one forwarded call, in that order. No other side effect happens here.
     */
    public void handle_EBIX_AGGREGATION(EBIX_AGGREGATION elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_AGGREGATION(elem);
    }



    /**
     * Passes attributesComplete(elem, elem == rootElement). With the five-argument constructor
     * this is false for every non-null EBIX_AGG_MET_POINT.
     */
    public void handle_EBIX_AGG_MET_POINT_Attributes(EBIX_AGG_MET_POINT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_AGG_MET_POINT_Attributes(elem);
    }

    /**
     * The downstream typed callback receives the identical object handed to elementComplete.
     */
    public void handle_EBIX_AGG_MET_POINT(EBIX_AGG_MET_POINT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_AGG_MET_POINT(elem);
    }



    /**
     * Writer first. An XMLException skips the downstream handle_EBIX_AGG_DETAIL_PERIOD_Attributes
     * call for this element.
     */
    public void handle_EBIX_AGG_DETAIL_PERIOD_Attributes(EBIX_AGG_DETAIL_PERIOD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_AGG_DETAIL_PERIOD_Attributes(elem);
    }

    /**
     * A downstream failure surfaces after elementComplete has already run for this
     * EBIX_AGG_DETAIL_PERIOD.
     */
    public void handle_EBIX_AGG_DETAIL_PERIOD(EBIX_AGG_DETAIL_PERIOD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_AGG_DETAIL_PERIOD(elem);
    }



    /**
     * An EBIX_CONSUMER is marked root only if it is the exact rootElement object. An equal copy
     * does not qualify.
     */
    public void handle_EBIX_CONSUMER_Attributes(EBIX_CONSUMER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_CONSUMER_Attributes(elem);
    }

    /**
     * No order is enforced between this call and the matching attributes call. Both pass straight
     * through to the writer.
     */
    public void handle_EBIX_CONSUMER(EBIX_CONSUMER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_CONSUMER(elem);
    }



    /**
     * The same reference goes to the writer and then to handle_EBIX_ADDRESS_Attributes on the
     * forwarded handler.
     */
    public void handle_EBIX_ADDRESS_Attributes(EBIX_ADDRESS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_ADDRESS_Attributes(elem);
    }

    /**
     * Forwarding happens only after elementComplete returns normally for this EBIX_ADDRESS.
     */
    public void handle_EBIX_ADDRESS(EBIX_ADDRESS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_ADDRESS(elem);
    }



    /**
     * With a null rootElement and a non-null EBIX_MAIL, the flag is false. With a null argument it
     * would be true.
     */
    public void handle_EBIX_MAIL_Attributes(EBIX_MAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MAIL_Attributes(elem);
    }

    /**
     * Repeated calls for one EBIX_MAIL are not detected. Each call reaches both the writer and the
     * forwarded handler.
     */
    public void handle_EBIX_MAIL(EBIX_MAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MAIL(elem);
    }



    /**
     * If attributesComplete throws, handle_EBIX_PHONE_Attributes is not invoked downstream for
     * this element.
     */
    public void handle_EBIX_PHONE_Attributes(EBIX_PHONE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_PHONE_Attributes(elem);
    }

    /**
     * Root status has no effect at this step, because elementComplete receives only the element.
     */
    public void handle_EBIX_PHONE(EBIX_PHONE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_PHONE(elem);
    }



    /**
     * Trace for a non-root EBIX_INTERNET i: attributesComplete(i, false), then
     * handle_EBIX_INTERNET_Attributes(i).
     */
    public void handle_EBIX_INTERNET_Attributes(EBIX_INTERNET elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_INTERNET_Attributes(elem);
    }

    /**
     * Continuing the trace: elementComplete(i), then handle_EBIX_INTERNET(i), each running only if
     * the one before returned normally.
     */
    public void handle_EBIX_INTERNET(EBIX_INTERNET elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_INTERNET(elem);
    }



    /**
     * The == test makes root status a matter of object identity, not of the EBIX_MSC's content.
     */
    public void handle_EBIX_MSC_Attributes(EBIX_MSC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MSC_Attributes(elem);
    }

    /**
     * A downstream exception from handle_EBIX_MSC leaves the writer's elementComplete call already
     * done.
     */
    public void handle_EBIX_MSC(EBIX_MSC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MSC(elem);
    }



    /**
     * EBIX_MPC_TO_GRID follows the shared pattern. It is written with its root flag first, then
     * forwarded under its own typed method.
     */
    public void handle_EBIX_MPC_TO_GRID_Attributes(EBIX_MPC_TO_GRID elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_MPC_TO_GRID_Attributes(elem);
    }

    /**
     * The forwarded handler receives this element through handle_EBIX_MPC_TO_GRID, not through the
     * generic handleElement.
     */
    public void handle_EBIX_MPC_TO_GRID(EBIX_MPC_TO_GRID elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_MPC_TO_GRID(elem);
    }



    /**
     * A writer failure stops the method before the downstream handler hears about this
     * EBIX_QUERY_INFO's attributes.
     */
    public void handle_EBIX_QUERY_INFO_Attributes(EBIX_QUERY_INFO elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EBIX_QUERY_INFO_Attributes(elem);
    }

    /**
     * No state of this class is touched. The writer and the forwarded handler are the only things
     * that change.
     */
    public void handle_EBIX_QUERY_INFO(EBIX_QUERY_INFO elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EBIX_QUERY_INFO(elem);
    }



    /**
     * If the writer was built with a ZAEHLPUNKT z as rootElement, z yields true here. Every other
     * ZAEHLPUNKT yields false.
     */
    public void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ZAEHLPUNKT_Attributes(elem);
    }

    /**
     * elementComplete takes no flag. z's root status from the attributes step is not repeated at
     * this step.
     */
    public void handle_ZAEHLPUNKT(ZAEHLPUNKT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ZAEHLPUNKT(elem);
    }



    /**
     * Writer first, then handle_ZPT_LOC_Attributes downstream. Either one's XMLException reaches
     * the caller unchanged.
     */
    public void handle_ZPT_LOC_Attributes(ZPT_LOC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ZPT_LOC_Attributes(elem);
    }

    /**
     * The element reaches the downstream handler only after elementComplete has returned normally.
     */
    public void handle_ZPT_LOC(ZPT_LOC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ZPT_LOC(elem);
    }



    /**
     * The identity comparison gives false for a LINIE that merely equals the root in content.
     */
    public void handle_LINIE_Attributes(LINIE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_LINIE_Attributes(elem);
    }

    /**
     * Two calls with the same LINIE lead to two writer calls and two forwarded calls.
     */
    public void handle_LINIE(LINIE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_LINIE(elem);
    }



    /**
     * With no root configured, every non-null LIN_IDENT is written with the flag false.
     */
    public void handle_LIN_IDENT_Attributes(LIN_IDENT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_LIN_IDENT_Attributes(elem);
    }

    /**
     * The same object is handed on to handle_LIN_IDENT after the writer has handled it.
     */
    public void handle_LIN_IDENT(LIN_IDENT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_LIN_IDENT(elem);
    }



    /**
     * An XMLException from attributesComplete means the downstream handle_LIN_DETAIL_Attributes is
     * skipped for this element.
     */
    public void handle_LIN_DETAIL_Attributes(LIN_DETAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_LIN_DETAIL_Attributes(elem);
    }

    /**
     * A downstream exception arrives after the writer has already received this LIN_DETAIL.
     */
    public void handle_LIN_DETAIL(LIN_DETAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_LIN_DETAIL(elem);
    }



    /**
     * A LASTGANG is root only by identity with the stored rootElement. Its content plays no part.
     */
    public void handle_LASTGANG_Attributes(LASTGANG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_LASTGANG_Attributes(elem);
    }

    /**
     * This call is not checked against an earlier handle_LASTGANG_Attributes for the same element.
     */
    public void handle_LASTGANG(LASTGANG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_LASTGANG(elem);
    }



    /**
     * Trace for a non-root LG_WERT v: attributesComplete(v, false), then
     * handle_LG_WERT_Attributes(v) on the forwarded handler.
     */
    public void handle_LG_WERT_Attributes(LG_WERT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_LG_WERT_Attributes(elem);
    }

    /**
     * Then elementComplete(v) and handle_LG_WERT(v). A failure in the first of these leaves the
     * downstream element callback unmade.
     */
    public void handle_LG_WERT(LG_WERT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_LG_WERT(elem);
    }



    /**
     * The writer step comes first. If it throws, the forwarded handler sees no attributes callback
     * for this ABLESUNG.
     */
    public void handle_ABLESUNG_Attributes(ABLESUNG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ABLESUNG_Attributes(elem);
    }

    /**
     * The same reference reaches elementComplete and handle_ABLESUNG. No copy is made here.
     */
    public void handle_ABLESUNG(ABLESUNG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ABLESUNG(elem);
    }



    /**
     * REGISTER follows the same == root test. A null rootElement gives false for every non-null
     * REGISTER.
     */
    public void handle_REGISTER_Attributes(REGISTER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REGISTER_Attributes(elem);
    }

    /**
     * A downstream failure in handle_REGISTER does not undo the writer's elementComplete for the
     * element.
     */
    public void handle_REGISTER(REGISTER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REGISTER(elem);
    }



    /**
     * Forwarding happens only after attributesComplete returns. An exception skips the downstream
     * call.
     */
    public void handle_VERBRAUCH_Attributes(VERBRAUCH elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_VERBRAUCH_Attributes(elem);
    }

    /**
     * This step has no root flag. The root distinction for a VERBRAUCH is made only in its
     * attributes call.
     */
    public void handle_VERBRAUCH(VERBRAUCH elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_VERBRAUCH(elem);
    }



    /**
     * A ZAEHLERWECHSEL copy with equal content is not treated as root, because the test compares
     * references.
     */
    public void handle_ZAEHLERWECHSEL_Attributes(ZAEHLERWECHSEL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ZAEHLERWECHSEL_Attributes(elem);
    }

    /**
     * Each call produces exactly one writer call, then one forwarded call, unless the writer
     * throws first.
     */
    public void handle_ZAEHLERWECHSEL(ZAEHLERWECHSEL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ZAEHLERWECHSEL(elem);
    }



    /**
     * With a ZAEHLER set as rootElement, only that instance passes true. Any other ZAEHLER passes
     * false.
     */
    public void handle_ZAEHLER_Attributes(ZAEHLER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ZAEHLER_Attributes(elem);
    }

    /**
     * The downstream handle_ZAEHLER receives the same object that elementComplete received.
     */
    public void handle_ZAEHLER(ZAEHLER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ZAEHLER(elem);
    }



    /**
     * The XMLException thrown by the writer is not caught. It ends the call before
     * handle_ZAEHLERSTAND_Attributes runs downstream.
     */
    public void handle_ZAEHLERSTAND_Attributes(ZAEHLERSTAND elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ZAEHLERSTAND_Attributes(elem);
    }

    /**
     * No order check is made. A ZAEHLERSTAND element call is passed on even if no attributes call
     * came before it.
     */
    public void handle_ZAEHLERSTAND(ZAEHLERSTAND elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ZAEHLERSTAND(elem);
    }



    /**
     * The root flag is false for a non-null PROGNOSE whenever rootElement is null, as with the
     * five-argument constructor.
     */
    public void handle_PROGNOSE_Attributes(PROGNOSE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_PROGNOSE_Attributes(elem);
    }

    /**
     * If the forwarded handle_PROGNOSE throws, the writer has already taken the element.
     */
    public void handle_PROGNOSE(PROGNOSE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PROGNOSE(elem);
    }



    /**
     * If an EXPORT_ECOUNT x is the constructor's rootElement, attributesComplete(x, true) is
     * called. Any other EXPORT_ECOUNT gives false.
     */
    public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_ECOUNT_Attributes(elem);
    }

    /**
     * elementComplete gets x without a flag. Root status mattered only at the attributes step.
     */
    public void handle_EXPORT_ECOUNT(EXPORT_ECOUNT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ECOUNT(elem);
    }



    /**
     * Writer first, then downstream. An exception from the writer means the forwarded handler
     * never sees these attributes.
     */
    public void handle_EXPORT_SENDER_EMPFAENGER_Attributes(EXPORT_SENDER_EMPFAENGER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_SENDER_EMPFAENGER_Attributes(elem);
    }

    /**
     * Duplicates are not filtered. Each call reaches both receivers again.
     */
    public void handle_EXPORT_SENDER_EMPFAENGER(EXPORT_SENDER_EMPFAENGER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_SENDER_EMPFAENGER(elem);
    }



    /**
     * The == test compares references, so only the exact rootElement instance of EXPORT_QUITTUNG
     * is flagged.
     */
    public void handle_EXPORT_QUITTUNG_Attributes(EXPORT_QUITTUNG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_QUITTUNG_Attributes(elem);
    }

    /**
     * The element is handed to handle_EXPORT_QUITTUNG only after elementComplete has returned.
     */
    public void handle_EXPORT_QUITTUNG(EXPORT_QUITTUNG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_QUITTUNG(elem);
    }



    /**
     * With no root configured, every non-null EXPORT_ADRESSEN passes false to attributesComplete.
     */
    public void handle_EXPORT_ADRESSEN_Attributes(EXPORT_ADRESSEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_ADRESSEN_Attributes(elem);
    }

    /**
     * A downstream exception surfaces after the writer has already received this EXPORT_ADRESSEN.
     */
    public void handle_EXPORT_ADRESSEN(EXPORT_ADRESSEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ADRESSEN(elem);
    }



    /**
     * If attributesComplete throws, handle_EXPORT_NACHRICHTEN_TEXTE_Attributes is skipped for this
     * element.
     */
    public void handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(EXPORT_NACHRICHTEN_TEXTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(elem);
    }

    /**
     * The identical reference goes to both calls, with no copy made in between.
     */
    public void handle_EXPORT_NACHRICHTEN_TEXTE(EXPORT_NACHRICHTEN_TEXTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_NACHRICHTEN_TEXTE(elem);
    }



    /**
     * An EXPORT_ADRESSEN_CMSGID is root only when it is the same object as rootElement.
     */
    public void handle_EXPORT_ADRESSEN_CMSGID_Attributes(EXPORT_ADRESSEN_CMSGID elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_Attributes(elem);
    }

    /**
     * This element call is not checked against a preceding attributes call for the same element.
     */
    public void handle_EXPORT_ADRESSEN_CMSGID(EXPORT_ADRESSEN_CMSGID elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ADRESSEN_CMSGID(elem);
    }



    /**
     * Trace for a non-root EXPORT_ADRESSEN_CMSGID_FROM f: attributesComplete(f, false), then
     * handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(f).
     */
    public void handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(EXPORT_ADRESSEN_CMSGID_FROM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(elem);
    }

    /**
     * Then elementComplete(f) followed by handle_EXPORT_ADRESSEN_CMSGID_FROM(f). Each runs only if
     * the call before it returned normally.
     */
    public void handle_EXPORT_ADRESSEN_CMSGID_FROM(EXPORT_ADRESSEN_CMSGID_FROM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_FROM(elem);
    }



    /**
     * Any XMLException from the writer passes straight to the caller, and the downstream call is
     * skipped.
     */
    public void handle_EXPORT_ADMIN_Attributes(EXPORT_ADMIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_ADMIN_Attributes(elem);
    }

    /**
     * No root flag here. elementComplete receives the EXPORT_ADMIN by itself.
     */
    public void handle_EXPORT_ADMIN(EXPORT_ADMIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ADMIN(elem);
    }



    /**
     * Root status is decided by identity alone. An equal EXPORT_DATEN_BLOECKE that is a different
     * object gets false.
     */
    public void handle_EXPORT_DATEN_BLOECKE_Attributes(EXPORT_DATEN_BLOECKE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_DATEN_BLOECKE_Attributes(elem);
    }

    /**
     * If handle_EXPORT_DATEN_BLOECKE throws downstream, the writer's elementComplete has already
     * happened.
     */
    public void handle_EXPORT_DATEN_BLOECKE(EXPORT_DATEN_BLOECKE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_DATEN_BLOECKE(elem);
    }



    /**
     * A null rootElement makes every non-null EXPORT_DATEN_ELEMENT report false to the writer.
     */
    public void handle_EXPORT_DATEN_ELEMENT_Attributes(EXPORT_DATEN_ELEMENT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_DATEN_ELEMENT_Attributes(elem);
    }

    /**
     * The forwarded handler sees the typed callback, not handleElement, for this element type.
     */
    public void handle_EXPORT_DATEN_ELEMENT(EXPORT_DATEN_ELEMENT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_DATEN_ELEMENT(elem);
    }



    /**
     * Writer first. On failure, handle_EXPORT_DATEN_ATTRIBUT_Attributes is never called
     * downstream.
     */
    public void handle_EXPORT_DATEN_ATTRIBUT_Attributes(EXPORT_DATEN_ATTRIBUT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EXPORT_DATEN_ATTRIBUT_Attributes(elem);
    }

    /**
     * Repeating the call repeats both steps. Nothing here remembers that the element was already
     * handled.
     */
    public void handle_EXPORT_DATEN_ATTRIBUT(EXPORT_DATEN_ATTRIBUT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_DATEN_ATTRIBUT(elem);
    }



    /**
     * Only the exact SEND_MAIL instance passed as rootElement makes this flag true.
     */
    public void handle_SEND_MAIL_Attributes(SEND_MAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_SEND_MAIL_Attributes(elem);
    }

    /**
     * The same reference goes to elementComplete and to handle_SEND_MAIL.
     */
    public void handle_SEND_MAIL(SEND_MAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SEND_MAIL(elem);
    }



    /**
     * With the seven-argument constructor and a UTILMD as rootElement, only that instance is
     * flagged true. With the five-argument constructor, none are.
     */
    public void handle_UTILMD_Attributes(UTILMD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTILMD_Attributes(elem);
    }

    /**
     * elementComplete runs first. A downstream failure in handle_UTILMD cannot undo it.
     */
    public void handle_UTILMD(UTILMD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTILMD(elem);
    }



    /**
     * An exception from attributesComplete means the forwarded handler never receives this UTL's
     * attributes callback.
     */
    public void handle_UTL_Attributes(UTL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTL_Attributes(elem);
    }

    /**
     * This element call is passed on whether or not the attributes call happened first.
     */
    public void handle_UTL(UTL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTL(elem);
    }



    /**
     * The == comparison ignores content. A UMD_RECORD equal to the root, but not the same object,
     * gets false.
     */
    public void handle_UMD_RECORD_Attributes(UMD_RECORD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UMD_RECORD_Attributes(elem);
    }

    /**
     * The element reaches the downstream handle_UMD_RECORD only after the writer returns normally.
     */
    public void handle_UMD_RECORD(UMD_RECORD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UMD_RECORD(elem);
    }



    /**
     * For a non-null UTM_LOKATIONEN and a null rootElement, the flag is false.
     */
    public void handle_UTM_LOKATIONEN_Attributes(UTM_LOKATIONEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_LOKATIONEN_Attributes(elem);
    }

    /**
     * If elementComplete throws, the downstream handler has this element's attributes callback but
     * not its element callback.
     */
    public void handle_UTM_LOKATIONEN(UTM_LOKATIONEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_LOKATIONEN(elem);
    }



    /**
     * Writer first, forwarded handler second. Neither call is made twice per invocation.
     */
    public void handle_UTMPD_Attributes(UTMPD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTMPD_Attributes(elem);
    }

    /**
     * The same UTMPD object goes to both calls. No copy is made.
     */
    public void handle_UTMPD(UTMPD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTMPD(elem);
    }



    /**
     * Only identity with rootElement sets the flag for a UTM_ZAEHLER_DATEN. Equal content does
     * not.
     */
    public void handle_UTM_ZAEHLER_DATEN_Attributes(UTM_ZAEHLER_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_ZAEHLER_DATEN_Attributes(elem);
    }

    /**
     * A downstream exception surfaces after the writer has already taken this element.
     */
    public void handle_UTM_ZAEHLER_DATEN(UTM_ZAEHLER_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_ZAEHLER_DATEN(elem);
    }



    /**
     * An XMLException from the writer ends this call, so handle_UTM_TERMINE_Attributes is not
     * called downstream.
     */
    public void handle_UTM_TERMINE_Attributes(UTM_TERMINE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_TERMINE_Attributes(elem);
    }

    /**
     * Root status is not passed at this step, because elementComplete receives only the element.
     */
    public void handle_UTM_TERMINE(UTM_TERMINE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_TERMINE(elem);
    }



    /**
     * Trace for a non-root UTMK k: attributesComplete(k, false), then handle_UTMK_Attributes(k).
     */
    public void handle_UTMK_Attributes(UTMK elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTMK_Attributes(elem);
    }

    /**
     * Then elementComplete(k), then handle_UTMK(k). The second runs only if the first returns
     * normally.
     */
    public void handle_UTMK(UTMK elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTMK(elem);
    }



    /**
     * With no root configured, each non-null UTM_ABLESEKARTE is written with the flag false.
     */
    public void handle_UTM_ABLESEKARTE_Attributes(UTM_ABLESEKARTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_ABLESEKARTE_Attributes(elem);
    }

    /**
     * Duplicate calls are passed on each time. This class keeps no record of handled elements.
     */
    public void handle_UTM_ABLESEKARTE(UTM_ABLESEKARTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_ABLESEKARTE(elem);
    }



    /**
     * The flag is true only for the exact rootElement instance, whatever the UTM_STEUERBOXEN's
     * content.
     */
    public void handle_UTM_STEUERBOXEN_Attributes(UTM_STEUERBOXEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_STEUERBOXEN_Attributes(elem);
    }

    /**
     * The forwarded handle_UTM_STEUERBOXEN receives the same reference as elementComplete.
     */
    public void handle_UTM_STEUERBOXEN(UTM_STEUERBOXEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_STEUERBOXEN(elem);
    }



    /**
     * A writer failure skips the downstream attributes callback for this UTM_SMARTMETER_GW.
     */
    public void handle_UTM_SMARTMETER_GW_Attributes(UTM_SMARTMETER_GW elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_SMARTMETER_GW_Attributes(elem);
    }

    /**
     * A failure in handle_UTM_SMARTMETER_GW downstream comes after the writer's elementComplete.
     */
    public void handle_UTM_SMARTMETER_GW(UTM_SMARTMETER_GW elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_SMARTMETER_GW(elem);
    }



    /**
     * Identity decides root status. A separate UTM_WANDLER_DATEN with identical values still gets
     * false.
     */
    public void handle_UTM_WANDLER_DATEN_Attributes(UTM_WANDLER_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_WANDLER_DATEN_Attributes(elem);
    }

    /**
     * No check ties this call to an earlier attributes call. The writer receives whatever sequence
     * arrives.
     */
    public void handle_UTM_WANDLER_DATEN(UTM_WANDLER_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_WANDLER_DATEN(elem);
    }



    /**
     * Writer first. On an XMLException, handle_UTM_KOMM_DATEN_Attributes is not reached.
     */
    public void handle_UTM_KOMM_DATEN_Attributes(UTM_KOMM_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_KOMM_DATEN_Attributes(elem);
    }

    /**
     * The element is forwarded only after elementComplete returns normally.
     */
    public void handle_UTM_KOMM_DATEN(UTM_KOMM_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_KOMM_DATEN(elem);
    }



    /**
     * A null rootElement gives false for any non-null UTM_TECH_STE_DATEN.
     */
    public void handle_UTM_TECH_STE_DATEN_Attributes(UTM_TECH_STE_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_TECH_STE_DATEN_Attributes(elem);
    }

    /**
     * The same object flows to both calls, with nothing done to it in between.
     */
    public void handle_UTM_TECH_STE_DATEN(UTM_TECH_STE_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_TECH_STE_DATEN(elem);
    }



    /**
     * If the writer was built with a UTM_MDL_DATEN m as rootElement, only m yields true here.
     */
    public void handle_UTM_MDL_DATEN_Attributes(UTM_MDL_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_MDL_DATEN_Attributes(elem);
    }

    /**
     * elementComplete gets m without a flag. Root status was passed only at the attributes step.
     */
    public void handle_UTM_MDL_DATEN(UTM_MDL_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_MDL_DATEN(elem);
    }



    /**
     * An exception from attributesComplete stops the method before the downstream call.
     */
    public void handle_UTM_MSB_DATEN_Attributes(UTM_MSB_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_MSB_DATEN_Attributes(elem);
    }

    /**
     * A downstream failure cannot undo the writer's call for this UTM_MSB_DATEN.
     */
    public void handle_UTM_MSB_DATEN(UTM_MSB_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_MSB_DATEN(elem);
    }



    /**
     * Root status comes from == alone, so an equal copy of the root UTM_OBIS_DATEN gets false.
     */
    public void handle_UTM_OBIS_DATEN_Attributes(UTM_OBIS_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_OBIS_DATEN_Attributes(elem);
    }

    /**
     * Repeated calls are passed on each time and are not filtered here.
     */
    public void handle_UTM_OBIS_DATEN(UTM_OBIS_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_OBIS_DATEN(elem);
    }



    /**
     * Trace for a non-root UTM_NNA_DATEN n: attributesComplete(n, false), then
     * handle_UTM_NNA_DATEN_Attributes(n) downstream.
     */
    public void handle_UTM_NNA_DATEN_Attributes(UTM_NNA_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_NNA_DATEN_Attributes(elem);
    }

    /**
     * Then elementComplete(n) and handle_UTM_NNA_DATEN(n). An exception in the first skips the
     * second.
     */
    public void handle_UTM_NNA_DATEN(UTM_NNA_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_NNA_DATEN(elem);
    }



    /**
     * With no root configured, this passes false for every non-null UTM_ABR_DATEN.
     */
    public void handle_UTM_ABR_DATEN_Attributes(UTM_ABR_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_ABR_DATEN_Attributes(elem);
    }

    /**
     * The typed downstream callback receives the identical reference.
     */
    public void handle_UTM_ABR_DATEN(UTM_ABR_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_ABR_DATEN(elem);
    }



    /**
     * Writer failure means the forwarded handler sees no attributes callback for this UTM_MDRG.
     */
    public void handle_UTM_MDRG_Attributes(UTM_MDRG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_MDRG_Attributes(elem);
    }

    /**
     * elementComplete takes no flag, so root status does not reach the writer at this step.
     */
    public void handle_UTM_MDRG(UTM_MDRG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_MDRG(elem);
    }



    /**
     * Only the exact object given as rootElement is flagged. UTM_ZAEHLPUNKT_DATEN content is not
     * compared.
     */
    public void handle_UTM_ZAEHLPUNKT_DATEN_Attributes(UTM_ZAEHLPUNKT_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_ZAEHLPUNKT_DATEN_Attributes(elem);
    }

    /**
     * If handle_UTM_ZAEHLPUNKT_DATEN throws downstream, the writer has already handled the
     * element.
     */
    public void handle_UTM_ZAEHLPUNKT_DATEN(UTM_ZAEHLPUNKT_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_ZAEHLPUNKT_DATEN(elem);
    }



    /**
     * Writer first, then downstream. An XMLException from either reaches the caller unchanged.
     */
    public void handle_UTM_MST_DATEN_Attributes(UTM_MST_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTM_MST_DATEN_Attributes(elem);
    }

    /**
     * No order check against the attributes call is made for this UTM_MST_DATEN.
     */
    public void handle_UTM_MST_DATEN(UTM_MST_DATEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTM_MST_DATEN(elem);
    }



    /**
     * With a REMADV set as rootElement, only that instance produces true here.
     */
    public void handle_REMADV_Attributes(REMADV elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REMADV_Attributes(elem);
    }

    /**
     * The element goes to handle_REMADV only after elementComplete returns normally.
     */
    public void handle_REMADV(REMADV elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REMADV(elem);
    }



    /**
     * A null rootElement yields false for any non-null RADV_RECORD.
     */
    public void handle_RADV_RECORD_Attributes(RADV_RECORD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_RADV_RECORD_Attributes(elem);
    }

    /**
     * If elementComplete throws, the downstream handler has the attributes callback for this
     * RADV_RECORD but not its element callback.
     */
    public void handle_RADV_RECORD(RADV_RECORD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_RADV_RECORD(elem);
    }



    /**
     * The == test ignores content. Only the root instance itself gives true.
     */
    public void handle_RADV_GRND_Attributes(RADV_GRND elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_RADV_GRND_Attributes(elem);
    }

    /**
     * The same RADV_GRND reference goes to both the writer and handle_RADV_GRND.
     */
    public void handle_RADV_GRND(RADV_GRND elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_RADV_GRND(elem);
    }



    /**
     * Writer failure skips the downstream attributes callback for this RADV_RUECKMELDUNGEN.
     */
    public void handle_RADV_RUECKMELDUNGEN_Attributes(RADV_RUECKMELDUNGEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_RADV_RUECKMELDUNGEN_Attributes(elem);
    }

    /**
     * Calls are not deduplicated. A second call with the same element reaches both receivers
     * again.
     */
    public void handle_RADV_RUECKMELDUNGEN(RADV_RUECKMELDUNGEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_RADV_RUECKMELDUNGEN(elem);
    }



    /**
     * Trace for an INVOIC v given as rootElement: attributesComplete(v, true), then
     * handle_INVOIC_Attributes(v).
     */
    public void handle_INVOIC_Attributes(INVOIC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INVOIC_Attributes(elem);
    }

    /**
     * Continuing the trace: elementComplete(v) with no flag, then handle_INVOIC(v).
     */
    public void handle_INVOIC(INVOIC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INVOIC(elem);
    }



    /**
     * A different INVC_PARTY_MS with equal content gets false, because the test compares
     * references.
     */
    public void handle_INVC_PARTY_MS_Attributes(INVC_PARTY_MS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INVC_PARTY_MS_Attributes(elem);
    }

    /**
     * If handle_INVC_PARTY_MS throws downstream, the writer has already received the element.
     */
    public void handle_INVC_PARTY_MS(INVC_PARTY_MS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INVC_PARTY_MS(elem);
    }



    /**
     * Writer first. An XMLException skips handle_INVC_PARTY_MR_Attributes downstream.
     */
    public void handle_INVC_PARTY_MR_Attributes(INVC_PARTY_MR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INVC_PARTY_MR_Attributes(elem);
    }

    /**
     * Root status plays no part at this step. Only the element is passed to elementComplete.
     */
    public void handle_INVC_PARTY_MR(INVC_PARTY_MR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INVC_PARTY_MR(elem);
    }



    /**
     * With no root configured, each non-null INVC_PARTY_DP passes false.
     */
    public void handle_INVC_PARTY_DP_Attributes(INVC_PARTY_DP elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INVC_PARTY_DP_Attributes(elem);
    }

    /**
     * The identical reference reaches both calls.
     */
    public void handle_INVC_PARTY_DP(INVC_PARTY_DP elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INVC_PARTY_DP(elem);
    }



    /**
     * Only identity with rootElement sets the flag for an INVC_RECORD.
     */
    public void handle_INVC_RECORD_Attributes(INVC_RECORD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INVC_RECORD_Attributes(elem);
    }

    /**
     * This call is passed on whether or not the INVC_RECORD's attributes call came first.
     */
    public void handle_INVC_RECORD(INVC_RECORD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INVC_RECORD(elem);
    }



    /**
     * An exception from attributesComplete ends the call before handle_INVC_STEUER_SUM_Attributes
     * runs.
     */
    public void handle_INVC_STEUER_SUM_Attributes(INVC_STEUER_SUM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INVC_STEUER_SUM_Attributes(elem);
    }

    /**
     * Downstream sees the element only after elementComplete has returned normally.
     */
    public void handle_INVC_STEUER_SUM(INVC_STEUER_SUM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INVC_STEUER_SUM(elem);
    }



    /**
     * A null rootElement gives false for any non-null INVC_BETRAEGE.
     */
    public void handle_INVC_BETRAEGE_Attributes(INVC_BETRAEGE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INVC_BETRAEGE_Attributes(elem);
    }

    /**
     * A downstream exception surfaces after the writer has already handled this INVC_BETRAEGE.
     */
    public void handle_INVC_BETRAEGE(INVC_BETRAEGE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INVC_BETRAEGE(elem);
    }



    /**
     * The REQDOC is root only when it is the exact rootElement object.
     */
    public void handle_REQDOC_Attributes(REQDOC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REQDOC_Attributes(elem);
    }

    /**
     * Duplicate calls reach both receivers again. No state records earlier calls.
     */
    public void handle_REQDOC(REQDOC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REQDOC(elem);
    }



    /**
     * Writer first. On failure, handle_REQDOC_POS_Attributes is skipped downstream.
     */
    public void handle_REQDOC_POS_Attributes(REQDOC_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REQDOC_POS_Attributes(elem);
    }

    /**
     * The same REQDOC_POS goes to elementComplete and to handle_REQDOC_POS.
     */
    public void handle_REQDOC_POS(REQDOC_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REQDOC_POS(elem);
    }



    /**
     * Trace for a non-root CONTRL c: attributesComplete(c, false), then
     * handle_CONTRL_Attributes(c).
     */
    public void handle_CONTRL_Attributes(CONTRL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_CONTRL_Attributes(elem);
    }

    /**
     * Then elementComplete(c), then handle_CONTRL(c), the second only if the first returned
     * normally.
     */
    public void handle_CONTRL(CONTRL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_CONTRL(elem);
    }



    /**
     * Identity alone decides root status. A CONTRL_UCM with equal content still gets false.
     */
    public void handle_CONTRL_UCM_Attributes(CONTRL_UCM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_CONTRL_UCM_Attributes(elem);
    }

    /**
     * If elementComplete throws, the downstream handler has this element's attributes callback but
     * not its element callback.
     */
    public void handle_CONTRL_UCM(CONTRL_UCM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_CONTRL_UCM(elem);
    }



    /**
     * With no root configured, the flag is false for every non-null CONTRL_UCS.
     */
    public void handle_CONTRL_UCS_Attributes(CONTRL_UCS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_CONTRL_UCS_Attributes(elem);
    }

    /**
     * A downstream failure cannot undo the writer's elementComplete for this element.
     */
    public void handle_CONTRL_UCS(CONTRL_UCS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_CONTRL_UCS(elem);
    }



    /**
     * An XMLException from the writer means the downstream attributes callback for this CONTRL_UCD
     * never happens.
     */
    public void handle_CONTRL_UCD_Attributes(CONTRL_UCD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_CONTRL_UCD_Attributes(elem);
    }

    /**
     * No order check is made against the attributes call for the same CONTRL_UCD.
     */
    public void handle_CONTRL_UCD(CONTRL_UCD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_CONTRL_UCD(elem);
    }



    /**
     * If an APERAK is the constructor's rootElement, this passes true for that instance only.
     */
    public void handle_APERAK_Attributes(APERAK elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_APERAK_Attributes(elem);
    }

    /**
     * elementComplete receives the APERAK without a flag. Root status was passed only at the
     * attributes step.
     */
    public void handle_APERAK(APERAK elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_APERAK(elem);
    }



    /**
     * Writer first, forwarded handler second, on the same APERAK_RECORD reference.
     */
    public void handle_APERAK_RECORD_Attributes(APERAK_RECORD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_APERAK_RECORD_Attributes(elem);
    }

    /**
     * The element is forwarded only after elementComplete returns normally.
     */
    public void handle_APERAK_RECORD(APERAK_RECORD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_APERAK_RECORD(elem);
    }



    /**
     * A null rootElement yields false for any non-null MSCONS.
     */
    public void handle_MSCONS_Attributes(MSCONS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_MSCONS_Attributes(elem);
    }

    /**
     * Repeated calls are not filtered. Each one reaches both the writer and handle_MSCONS.
     */
    public void handle_MSCONS(MSCONS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_MSCONS(elem);
    }



    /**
     * The == comparison means an equal copy of the root MSCN_ZAEHLPUNKTE is not flagged.
     */
    public void handle_MSCN_ZAEHLPUNKTE_Attributes(MSCN_ZAEHLPUNKTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_MSCN_ZAEHLPUNKTE_Attributes(elem);
    }

    /**
     * A failure in the downstream handle_MSCN_ZAEHLPUNKTE comes after the writer has taken the
     * element.
     */
    public void handle_MSCN_ZAEHLPUNKTE(MSCN_ZAEHLPUNKTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_MSCN_ZAEHLPUNKTE(elem);
    }



    /**
     * If attributesComplete throws, the forwarded handle_MSCN_LIN_Attributes is skipped.
     */
    public void handle_MSCN_LIN_Attributes(MSCN_LIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_MSCN_LIN_Attributes(elem);
    }

    /**
     * The same MSCN_LIN reference goes to both calls.
     */
    public void handle_MSCN_LIN(MSCN_LIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_MSCN_LIN(elem);
    }



    /**
     * Trace for a non-root MSCN_QTY q: attributesComplete(q, false), then
     * handle_MSCN_QTY_Attributes(q).
     */
    public void handle_MSCN_QTY_Attributes(MSCN_QTY elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_MSCN_QTY_Attributes(elem);
    }

    /**
     * Then elementComplete(q) and handle_MSCN_QTY(q). An exception in the first leaves the second
     * unmade.
     */
    public void handle_MSCN_QTY(MSCN_QTY elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_MSCN_QTY(elem);
    }



    /**
     * Only the exact rootElement instance of MSCONS_MSG_INFO is flagged true.
     */
    public void handle_MSCONS_MSG_INFO_Attributes(MSCONS_MSG_INFO elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_MSCONS_MSG_INFO_Attributes(elem);
    }

    /**
     * No check ties this call to a preceding attributes call.
     */
    public void handle_MSCONS_MSG_INFO(MSCONS_MSG_INFO elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_MSCONS_MSG_INFO(elem);
    }



    /**
     * With no root configured, every non-null ALOCAT passes false.
     */
    public void handle_ALOCAT_Attributes(ALOCAT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ALOCAT_Attributes(elem);
    }

    /**
     * A downstream exception surfaces after elementComplete has run for this ALOCAT.
     */
    public void handle_ALOCAT(ALOCAT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ALOCAT(elem);
    }



    /**
     * Writer first. An XMLException skips handle_SCHEDL_Attributes downstream.
     */
    public void handle_SCHEDL_Attributes(SCHEDL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_SCHEDL_Attributes(elem);
    }

    /**
     * elementComplete takes no flag. SCHEDL root status matters only at the attributes step.
     */
    public void handle_SCHEDL(SCHEDL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SCHEDL(elem);
    }



    /**
     * Identity decides root status. A NOMINT with equal values but a different instance gets
     * false.
     */
    public void handle_NOMINT_Attributes(NOMINT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_NOMINT_Attributes(elem);
    }

    /**
     * The same NOMINT reaches both calls.
     */
    public void handle_NOMINT(NOMINT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_NOMINT(elem);
    }



    /**
     * If the writer throws, the forwarded handler never sees this NOMRES's attributes callback.
     */
    public void handle_NOMRES_Attributes(NOMRES elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_NOMRES_Attributes(elem);
    }

    /**
     * Forwarding to handle_NOMRES happens only after elementComplete returns.
     */
    public void handle_NOMRES(NOMRES elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_NOMRES(elem);
    }



    /**
     * A null rootElement gives false for a non-null TRANOT.
     */
    public void handle_TRANOT_Attributes(TRANOT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_TRANOT_Attributes(elem);
    }

    /**
     * Duplicate TRANOT calls are passed on each time.
     */
    public void handle_TRANOT(TRANOT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_TRANOT(elem);
    }



    /**
     * With an IMBNOT set as rootElement, only that instance yields true.
     */
    public void handle_IMBNOT_Attributes(IMBNOT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_IMBNOT_Attributes(elem);
    }

    /**
     * A downstream failure in handle_IMBNOT does not undo the writer call.
     */
    public void handle_IMBNOT(IMBNOT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IMBNOT(elem);
    }



    /**
     * Writer first, then downstream. Either step's XMLException propagates uncaught.
     */
    public void handle_SSQNOT_Attributes(SSQNOT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_SSQNOT_Attributes(elem);
    }

    /**
     * This call is passed on whether or not the SSQNOT's attributes call came first.
     */
    public void handle_SSQNOT(SSQNOT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SSQNOT(elem);
    }



    /**
     * Trace for a non-root IFTSTA t: attributesComplete(t, false), then
     * handle_IFTSTA_Attributes(t).
     */
    public void handle_IFTSTA_Attributes(IFTSTA elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_IFTSTA_Attributes(elem);
    }

    /**
     * Then elementComplete(t) and handle_IFTSTA(t), the latter only if the former returned
     * normally.
     */
    public void handle_IFTSTA(IFTSTA elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IFTSTA(elem);
    }



    /**
     * An IFTSTA_POS equal in content to the root, but a different object, gets false.
     */
    public void handle_IFTSTA_POS_Attributes(IFTSTA_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_IFTSTA_POS_Attributes(elem);
    }

    /**
     * The same IFTSTA_POS reference is passed to both calls.
     */
    public void handle_IFTSTA_POS(IFTSTA_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IFTSTA_POS(elem);
    }



    /**
     * A writer failure skips the downstream attributes callback for this IFTSTA_WIM_POS.
     */
    public void handle_IFTSTA_WIM_POS_Attributes(IFTSTA_WIM_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_IFTSTA_WIM_POS_Attributes(elem);
    }

    /**
     * If elementComplete throws, the downstream handler has this element's attributes callback but
     * not its element callback.
     */
    public void handle_IFTSTA_WIM_POS(IFTSTA_WIM_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IFTSTA_WIM_POS(elem);
    }



    /**
     * With no root configured, the flag is false for any non-null IFTSTA_WIM_STATUS.
     */
    public void handle_IFTSTA_WIM_STATUS_Attributes(IFTSTA_WIM_STATUS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_IFTSTA_WIM_STATUS_Attributes(elem);
    }

    /**
     * Root status is not passed at this step, because elementComplete receives only the element.
     */
    public void handle_IFTSTA_WIM_STATUS(IFTSTA_WIM_STATUS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IFTSTA_WIM_STATUS(elem);
    }



    /**
     * Only the exact rootElement instance of IFTSTA_INFOS sets the flag.
     */
    public void handle_IFTSTA_INFOS_Attributes(IFTSTA_INFOS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_IFTSTA_INFOS_Attributes(elem);
    }

    /**
     * A downstream exception arrives after the writer has handled this IFTSTA_INFOS.
     */
    public void handle_IFTSTA_INFOS(IFTSTA_INFOS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IFTSTA_INFOS(elem);
    }



    /**
     * If a PRICAT p is rootElement, attributesComplete(p, true) is called. Other PRICAT elements
     * get false.
     */
    public void handle_PRICAT_Attributes(PRICAT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_PRICAT_Attributes(elem);
    }

    /**
     * elementComplete(p) takes no flag. Then handle_PRICAT(p) runs downstream.
     */
    public void handle_PRICAT(PRICAT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PRICAT(elem);
    }



    /**
     * Writer first. On an XMLException, handle_PRICAT_LIN_Attributes is not reached.
     */
    public void handle_PRICAT_LIN_Attributes(PRICAT_LIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_PRICAT_LIN_Attributes(elem);
    }

    /**
     * Repeated calls for one PRICAT_LIN reach both receivers each time.
     */
    public void handle_PRICAT_LIN(PRICAT_LIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PRICAT_LIN(elem);
    }



    /**
     * A null rootElement yields false for every non-null SLPASP.
     */
    public void handle_SLPASP_Attributes(SLPASP elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_SLPASP_Attributes(elem);
    }

    /**
     * The same SLPASP reference reaches elementComplete and handle_SLPASP.
     */
    public void handle_SLPASP(SLPASP elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SLPASP(elem);
    }



    /**
     * The == test means content equality with the root does not make a SLPASP_LIN root.
     */
    public void handle_SLPASP_LIN_Attributes(SLPASP_LIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_SLPASP_LIN_Attributes(elem);
    }

    /**
     * The element is forwarded only after elementComplete returns normally.
     */
    public void handle_SLPASP_LIN(SLPASP_LIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SLPASP_LIN(elem);
    }



    /**
     * An exception from attributesComplete ends the call before the downstream callback.
     */
    public void handle_SLPASP_PAC_Attributes(SLPASP_PAC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_SLPASP_PAC_Attributes(elem);
    }

    /**
     * No order check is made against an attributes call for the same SLPASP_PAC.
     */
    public void handle_SLPASP_PAC(SLPASP_PAC elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SLPASP_PAC(elem);
    }



    /**
     * Trace for a non-root COMDIS m: attributesComplete(m, false), then
     * handle_COMDIS_Attributes(m).
     */
    public void handle_COMDIS_Attributes(COMDIS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_COMDIS_Attributes(elem);
    }

    /**
     * Then elementComplete(m) and handle_COMDIS(m). A writer failure skips the downstream call.
     */
    public void handle_COMDIS(COMDIS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_COMDIS(elem);
    }



    /**
     * Only identity with rootElement flags a COMDIS_MELD as root.
     */
    public void handle_COMDIS_MELD_Attributes(COMDIS_MELD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_COMDIS_MELD_Attributes(elem);
    }

    /**
     * A downstream failure in handle_COMDIS_MELD comes after the writer has taken the element.
     */
    public void handle_COMDIS_MELD(COMDIS_MELD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_COMDIS_MELD(elem);
    }



    /**
     * With no root configured, each non-null UTILTS is written with the flag false.
     */
    public void handle_UTILTS_Attributes(UTILTS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UTILTS_Attributes(elem);
    }

    /**
     * The same UTILTS object is handed to both calls.
     */
    public void handle_UTILTS(UTILTS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UTILTS(elem);
    }



    public void handle_UM_Attributes(UM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UM_Attributes(elem);
    }

    public void handle_UM(UM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UM(elem);
    }



    /**
     * Writer first. If it throws, handle_URS_Attributes is skipped downstream.
     */
    public void handle_URS_Attributes(URS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_URS_Attributes(elem);
    }

    /**
     * elementComplete takes no flag for URS. Root status was passed only at the attributes step.
     */
    public void handle_URS(URS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_URS(elem);
    }



    /**
     * A UZD with equal content to the root, but a different object, is not flagged.
     */
    public void handle_UZD_Attributes(UZD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UZD_Attributes(elem);
    }

    /**
     * Duplicates reach both receivers again. Nothing here tracks handled elements.
     */
    public void handle_UZD(UZD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UZD(elem);
    }



    /**
     * A null rootElement yields false for a non-null UZR.
     */
    public void handle_UZR_Attributes(UZR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UZR_Attributes(elem);
    }

    /**
     * The element goes downstream only after elementComplete returns normally.
     */
    public void handle_UZR(UZR elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UZR(elem);
    }



    /**
     * An XMLException from the writer skips handle_UZZ_Attributes downstream.
     */
    public void handle_UZZ_Attributes(UZZ elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UZZ_Attributes(elem);
    }

    /**
     * A failure in the downstream handle_UZZ arrives after the writer call.
     */
    public void handle_UZZ(UZZ elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UZZ(elem);
    }



    /**
     * If an ORDCHG is the constructor's rootElement, only that instance yields true.
     */
    public void handle_ORDCHG_Attributes(ORDCHG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ORDCHG_Attributes(elem);
    }

    /**
     * No check ties this call to a preceding attributes call for the same ORDCHG.
     */
    public void handle_ORDCHG(ORDCHG elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ORDCHG(elem);
    }



    /**
     * Trace for a non-root PARTIN p: attributesComplete(p, false), then
     * handle_PARTIN_Attributes(p).
     */
    public void handle_PARTIN_Attributes(PARTIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_PARTIN_Attributes(elem);
    }

    /**
     * Then elementComplete(p) and handle_PARTIN(p), the second only if the first returned
     * normally.
     */
    public void handle_PARTIN(PARTIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PARTIN(elem);
    }



    /**
     * Identity decides root status for PARTIN_ANSPRECHPARTNER. Content is not compared.
     */
    public void handle_PARTIN_ANSPRECHPARTNER_Attributes(PARTIN_ANSPRECHPARTNER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_PARTIN_ANSPRECHPARTNER_Attributes(elem);
    }

    /**
     * The same reference reaches the writer and the forwarded handler.
     */
    public void handle_PARTIN_ANSPRECHPARTNER(PARTIN_ANSPRECHPARTNER elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PARTIN_ANSPRECHPARTNER(elem);
    }



    /**
     * A writer failure means the downstream attributes callback for this PARTIN_UNTERNEHMEN never
     * happens.
     */
    public void handle_PARTIN_UNTERNEHMEN_Attributes(PARTIN_UNTERNEHMEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_PARTIN_UNTERNEHMEN_Attributes(elem);
    }

    /**
     * If elementComplete throws, the downstream handler has the attributes callback but not the
     * element callback.
     */
    public void handle_PARTIN_UNTERNEHMEN(PARTIN_UNTERNEHMEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PARTIN_UNTERNEHMEN(elem);
    }



    /**
     * With no root configured, the flag is false for every non-null PARTIN_BANK.
     */
    public void handle_PARTIN_BANK_Attributes(PARTIN_BANK elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_PARTIN_BANK_Attributes(elem);
    }

    /**
     * A downstream exception does not undo the writer's elementComplete for this PARTIN_BANK.
     */
    public void handle_PARTIN_BANK(PARTIN_BANK elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PARTIN_BANK(elem);
    }



    /**
     * Only the exact rootElement instance of PARTIN_ERREICHBARKEITEN is flagged true.
     */
    public void handle_PARTIN_ERREICHBARKEITEN_Attributes(PARTIN_ERREICHBARKEITEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_PARTIN_ERREICHBARKEITEN_Attributes(elem);
    }

    /**
     * Repeated calls are passed on each time.
     */
    public void handle_PARTIN_ERREICHBARKEITEN(PARTIN_ERREICHBARKEITEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PARTIN_ERREICHBARKEITEN(elem);
    }



    /**
     * Writer first, then handle_ORDERS_Attributes downstream. An exception at the first step skips
     * the second.
     */
    public void handle_ORDERS_Attributes(ORDERS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ORDERS_Attributes(elem);
    }

    /**
     * elementComplete gets no root flag for ORDERS.
     */
    public void handle_ORDERS(ORDERS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ORDERS(elem);
    }



    /**
     * A null rootElement yields false for any non-null ORDERS_POS.
     */
    public void handle_ORDERS_POS_Attributes(ORDERS_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ORDERS_POS_Attributes(elem);
    }

    /**
     * The same ORDERS_POS object reaches both calls.
     */
    public void handle_ORDERS_POS(ORDERS_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ORDERS_POS(elem);
    }



    /**
     * With an ORDRSP set as rootElement, only that instance produces true.
     */
    public void handle_ORDRSP_Attributes(ORDRSP elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ORDRSP_Attributes(elem);
    }

    /**
     * Forwarding happens only after elementComplete returns normally.
     */
    public void handle_ORDRSP(ORDRSP elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ORDRSP(elem);
    }



    /**
     * The == test ignores content, so an equal ORDRSP_POS that is not the root gets false.
     */
    public void handle_ORDRSP_POS_Attributes(ORDRSP_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ORDRSP_POS_Attributes(elem);
    }

    /**
     * No order check is made against this element's attributes call.
     */
    public void handle_ORDRSP_POS(ORDRSP_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ORDRSP_POS(elem);
    }



    /**
     * An XMLException from attributesComplete skips handle_ORDRSP_NAD_Attributes downstream.
     */
    public void handle_ORDRSP_NAD_Attributes(ORDRSP_NAD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_ORDRSP_NAD_Attributes(elem);
    }

    /**
     * A downstream failure surfaces after the writer has handled this ORDRSP_NAD.
     */
    public void handle_ORDRSP_NAD(ORDRSP_NAD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ORDRSP_NAD(elem);
    }



    /**
     * Trace for a non-root QUOTES q: attributesComplete(q, false), then
     * handle_QUOTES_Attributes(q).
     */
    public void handle_QUOTES_Attributes(QUOTES elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_QUOTES_Attributes(elem);
    }

    /**
     * Then elementComplete(q) and handle_QUOTES(q). A writer exception skips the downstream call.
     */
    public void handle_QUOTES(QUOTES elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_QUOTES(elem);
    }



    /**
     * Only identity with rootElement sets the flag for a QUOTES_POS.
     */
    public void handle_QUOTES_POS_Attributes(QUOTES_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_QUOTES_POS_Attributes(elem);
    }

    /**
     * The same reference goes to both the writer and handle_QUOTES_POS.
     */
    public void handle_QUOTES_POS(QUOTES_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_QUOTES_POS(elem);
    }



    /**
     * With no root configured, every non-null QUOTES_SUM passes false.
     */
    public void handle_QUOTES_SUM_Attributes(QUOTES_SUM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_QUOTES_SUM_Attributes(elem);
    }

    /**
     * Duplicate calls reach both receivers again.
     */
    public void handle_QUOTES_SUM(QUOTES_SUM elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_QUOTES_SUM(elem);
    }



    /**
     * Writer first. A failure there skips the downstream attributes callback for this REQOTE.
     */
    public void handle_REQOTE_Attributes(REQOTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REQOTE_Attributes(elem);
    }

    /**
     * elementComplete receives the REQOTE without any root flag.
     */
    public void handle_REQOTE(REQOTE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REQOTE(elem);
    }



    /**
     * A REQOTE_LIN with equal content to the root, but a different instance, gets false.
     */
    public void handle_REQOTE_LIN_Attributes(REQOTE_LIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REQOTE_LIN_Attributes(elem);
    }

    /**
     * If elementComplete throws, handle_REQOTE_LIN is not called downstream.
     */
    public void handle_REQOTE_LIN(REQOTE_LIN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REQOTE_LIN(elem);
    }



    /**
     * A null rootElement yields false for every non-null INSRPT.
     */
    public void handle_INSRPT_Attributes(INSRPT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INSRPT_Attributes(elem);
    }

    /**
     * A downstream exception arrives after the writer has already handled this INSRPT.
     */
    public void handle_INSRPT(INSRPT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INSRPT(elem);
    }



    /**
     * If an INSRPT_MELD is rootElement, only that exact instance passes true.
     */
    public void handle_INSRPT_MELD_Attributes(INSRPT_MELD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INSRPT_MELD_Attributes(elem);
    }

    /**
     * No order check ties this call to an earlier attributes call.
     */
    public void handle_INSRPT_MELD(INSRPT_MELD elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INSRPT_MELD(elem);
    }



    /**
     * An XMLException from the writer ends the call before handle_INSRPT_POS_Attributes.
     */
    public void handle_INSRPT_POS_Attributes(INSRPT_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_INSRPT_POS_Attributes(elem);
    }

    /**
     * The same INSRPT_POS reference is passed to both calls.
     */
    public void handle_INSRPT_POS(INSRPT_POS elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_INSRPT_POS(elem);
    }



    /**
     * Trace for a non-root REQEST r: attributesComplete(r, false), then
     * handle_REQEST_Attributes(r).
     */
    public void handle_REQEST_Attributes(REQEST elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REQEST_Attributes(elem);
    }

    /**
     * Then elementComplete(r) and handle_REQEST(r), each only after the previous call returned
     * normally.
     */
    public void handle_REQEST(REQEST elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REQEST(elem);
    }



    /**
     * Identity alone makes a REQRES root. Equal content is not enough.
     */
    public void handle_REQRES_Attributes(REQRES elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_REQRES_Attributes(elem);
    }

    /**
     * Repeated calls for one REQRES reach the writer and the forwarded handler each time.
     */
    public void handle_REQRES(REQRES elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REQRES(elem);
    }



    /**
     * With no root configured, the flag is false for every non-null EDI_MESSAGE.
     */
    public void handle_EDI_MESSAGE_Attributes(EDI_MESSAGE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_EDI_MESSAGE_Attributes(elem);
    }

    /**
     * A downstream failure in handle_EDI_MESSAGE does not undo the writer's elementComplete.
     */
    public void handle_EDI_MESSAGE(EDI_MESSAGE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EDI_MESSAGE(elem);
    }



    /**
     * Writer first. On an XMLException, handle_MD5HASH_Attributes is skipped.
     */
    public void handle_MD5HASH_Attributes(MD5HASH elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_MD5HASH_Attributes(elem);
    }

    /**
     * The same MD5HASH object reaches both calls.
     */
    public void handle_MD5HASH(MD5HASH elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_MD5HASH(elem);
    }



    /**
     * If a WEBSERVICE_DATA is the constructor's rootElement, only that instance is flagged true.
     */
    public void handle_WEBSERVICE_DATA_Attributes(WEBSERVICE_DATA elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WEBSERVICE_DATA_Attributes(elem);
    }

    /**
     * elementComplete takes no flag. Root status was passed at the attributes step only.
     */
    public void handle_WEBSERVICE_DATA(WEBSERVICE_DATA elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WEBSERVICE_DATA(elem);
    }



    /**
     * A null rootElement yields false for any non-null WS_DETAIL.
     */
    public void handle_WS_DETAIL_Attributes(WS_DETAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WS_DETAIL_Attributes(elem);
    }

    /**
     * If elementComplete throws, the downstream handler has the attributes callback for this
     * WS_DETAIL but not its element callback.
     */
    public void handle_WS_DETAIL(WS_DETAIL elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WS_DETAIL(elem);
    }



    /**
     * The == test means an equal copy of the root WS_TYPE is not flagged.
     */
    public void handle_WS_TYPE_Attributes(WS_TYPE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WS_TYPE_Attributes(elem);
    }

    /**
     * The element is forwarded only after the writer returns normally.
     */
    public void handle_WS_TYPE(WS_TYPE elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WS_TYPE(elem);
    }



    /**
     * A writer failure skips the downstream attributes callback for this WS_CONF_PROPERTY.
     */
    public void handle_WS_CONF_PROPERTY_Attributes(WS_CONF_PROPERTY elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WS_CONF_PROPERTY_Attributes(elem);
    }

    /**
     * No order check is made against this element's attributes call.
     */
    public void handle_WS_CONF_PROPERTY(WS_CONF_PROPERTY elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WS_CONF_PROPERTY(elem);
    }



    /**
     * Trace for a non-root WS_RAWDATA w: attributesComplete(w, false), then
     * handle_WS_RAWDATA_Attributes(w).
     */
    public void handle_WS_RAWDATA_Attributes(WS_RAWDATA elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WS_RAWDATA_Attributes(elem);
    }

    /**
     * Then elementComplete(w) and handle_WS_RAWDATA(w). A writer exception skips the downstream
     * call.
     */
    public void handle_WS_RAWDATA(WS_RAWDATA elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WS_RAWDATA(elem);
    }



    /**
     * Only identity with rootElement sets the flag for a WS_FILE_RAW.
     */
    public void handle_WS_FILE_RAW_Attributes(WS_FILE_RAW elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WS_FILE_RAW_Attributes(elem);
    }

    /**
     * The same reference goes to the writer and to handle_WS_FILE_RAW.
     */
    public void handle_WS_FILE_RAW(WS_FILE_RAW elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WS_FILE_RAW(elem);
    }



    /**
     * With no root configured, each non-null WS_FILE_XML is written with the flag false.
     */
    public void handle_WS_FILE_XML_Attributes(WS_FILE_XML elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WS_FILE_XML_Attributes(elem);
    }

    /**
     * A downstream exception surfaces after elementComplete has run.
     */
    public void handle_WS_FILE_XML(WS_FILE_XML elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WS_FILE_XML(elem);
    }



    /**
     * An XMLException from the writer means handle_WS_FAULT_Attributes is never called for this
     * element.
     */
    public void handle_WS_FAULT_Attributes(WS_FAULT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_WS_FAULT_Attributes(elem);
    }

    /**
     * Duplicate calls reach both receivers again. Nothing records handled elements.
     */
    public void handle_WS_FAULT(WS_FAULT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WS_FAULT(elem);
    }



    /**
     * A UENB_DATEIEN with equal content to the root, but a different instance, gets false.
     */
    public void handle_UENB_DATEIEN_Attributes(UENB_DATEIEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UENB_DATEIEN_Attributes(elem);
    }

    /**
     * Forwarding to handle_UENB_DATEIEN happens only after elementComplete returns.
     */
    public void handle_UENB_DATEIEN(UENB_DATEIEN elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UENB_DATEIEN(elem);
    }



    /**
     * If a UENB_BGZPT is rootElement, only that instance yields true. With a null rootElement,
     * non-null elements yield false.
     */
    public void handle_UENB_BGZPT_Attributes(UENB_BGZPT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem, elem == rootElement);
        defaultHandler.handle_UENB_BGZPT_Attributes(elem);
    }

    /**
     * A downstream failure in handle_UENB_BGZPT comes after the writer has taken the element.
     */
    public void handle_UENB_BGZPT(UENB_BGZPT elem)  throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_UENB_BGZPT(elem);
    }




    /**
     * Unlike the typed _Attributes methods, this uses the one-argument attributesComplete. No root
     * comparison is made, even when elem is the rootElement instance.
     */
    public void handleElementAttributes(de.lornerio.xml.Element elem) throws de.lornerio.xml.XMLException {
        xmlWriter.attributesComplete(elem);
        // Forwards to the generic method downstream, not to a typed one, so the receiver gets the
        // same kind of callback the caller used.
        defaultHandler.handleElementAttributes(elem);

    }

    /**
     * Uses the same write-then-forward order as the typed element methods. An element given here
     * reaches downstream only through handleElement.
     */
    public void handleElement(de.lornerio.xml.Element elem) throws de.lornerio.xml.XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handleElement(elem);
    }

    /**
     * Shuts down in a fixed order: the writer first, then the forwarded handler. If the writer's
     * close throws an unchecked exception, defaultHandler.close is not reached.
     */
    public void close() {
        // Passes the closeStream flag stored at construction. This class never uses the output
        // stream directly, so anything done to that stream happens inside the writer.
        xmlWriter.close(this.closeStream);
        // Runs after the writer is closed, so the forwarded handler is closed only once every
        // callback from this class has already been handed to the writer.
        defaultHandler.close();
    }
}
