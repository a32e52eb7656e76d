/*
 * Tees a stream of element callbacks. Each handler method first hands its element to an
 * XMLPagingWriter built over the caller's OutputStream, then passes the same element on to a
 * forwarded ECOUNTIMPORT_Handler that is fixed at construction. For each element type there is an
 * _Attributes callback and a plain callback. The _Attributes callback goes to the writer's
 * attributesComplete, together with a flag telling whether the element is the configured root
 * object. The plain callback goes to elementComplete. The generic handleElementAttributes and
 * handleElement do the same for untyped elements, but without the root flag. The caller decides
 * the order of the callbacks and ends with close, which shuts the writer first and the forwarded
 * handler second.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLPagingWriter;

import java.io.IOException;
import java.io.OutputStream;

/** This class represents a class to generate xml data.
 *  The data to be generated can be set using method calls.
 */
public class ECOUNTIMPORT_XmlWriter implements ECOUNTIMPORT_Handler {

    /**
     * Receives every callback after the writer has processed it. The field is final and is set
     * once by the constructor, which rejects null, so no later call can replace or clear it.
     */
    private final ECOUNTIMPORT_Handler defaultHandler;
    /**
     * Created in the constructor from the caller's protocol, stream, DTD name and encoding. Every
     * callback writes through it, and close() closes it.
     */
    private final XMLPagingWriter xmlWriter;
    /**
     * Compared by reference, not with equals, in each typed _Attributes callback to compute the
     * root flag. It may be null, and then no non-null element is ever flagged as root.
     */
    private final Element rootElement;
    /**
     * Stored only so it can be handed to xmlWriter.close in close(); the constructors do not act
     * on it.
     */
    private final boolean closeStream;

    /**
     * Always throws UnsupportedOperationException, because the forward target is a final field
     * fixed by the constructor. Code that needs a different forward target has to build a new
     * writer instead.
     */
    @Override
    public void setDefaultHandler(final ECOUNTIMPORT_Handler defaultHandler) {
        throw new UnsupportedOperationException("cannot change handler");
    }

    /**
     * Short form of the full constructor with encoding and rootElement both null. The writer is
     * built with a null encoding, and the identity test never flags a non-null element as root.
     */
    public ECOUNTIMPORT_XmlWriter(final ECOUNTIMPORT_Handler forwardedHandler, final Protocol prt,
                                  final OutputStream out, final String dtdname, final boolean closeStream) throws IOException {
        this(forwardedHandler, prt, out, dtdname, null, null, closeStream);
    }

    /**
     * Protocol, stream, DTD name and encoding go straight into the new XMLPagingWriter, while
     * rootElement and closeStream are only stored for later calls.
     */
    public ECOUNTIMPORT_XmlWriter(final ECOUNTIMPORT_Handler forwardedHandler, final Protocol prt,
                                  final OutputStream out, final String dtdname, final String encoding,
                                  final Element rootElement, final boolean closeStream) throws IOException {
        // Checked before the XMLPagingWriter is created, so a null handler fails with
        // NullPointerException and no writer is ever constructed over out.
        if(forwardedHandler == null) {
            throw new NullPointerException("forwardedHandler was null");
        }
        this.defaultHandler = forwardedHandler;
        // Any IOException from creating the writer leaves the constructor unchanged; the
        // half-built object is never returned, even though defaultHandler is already assigned.
        this.xmlWriter = new XMLPagingWriter(prt, out, dtdname, encoding);
        // Runs once, before any callback can reach the writer, so whatever setting it changes is
        // already in force for the first element written.
        this.xmlWriter.disableDestroyElements();
        // Kept as the given reference; it is neither copied nor checked for null here.
        this.rootElement = rootElement;
        this.closeStream = closeStream;
    }

    /**
     * Every typed _Attributes callback follows this pattern. The writer gets elem plus true
     * exactly when elem is the same object as rootElement, and then the forwarded handler gets the
     * same elem. Example: with rootElement r, a call with r passes true, while a different
     * EDI_MESSAGE instance with identical content passes false.
     */
    @Override
    public void handle_EDI_MESSAGE_Attributes(EDI_MESSAGE elem)
            throws XMLException {
        // If attributesComplete throws XMLException, the method ends here and the forwarded
        // handler never sees this element.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EDI_MESSAGE_Attributes(elem);
    }

    /**
     * Every typed element callback follows this pattern: elementComplete on the writer, then the
     * same-named callback on the forwarded handler, with no root flag involved.
     */
    @Override
    public void handle_EDI_MESSAGE(EDI_MESSAGE elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        // Runs only after elementComplete has returned normally, so anything the forwarded handler
        // does to elem happens after the writer's call.
        defaultHandler.handle_EDI_MESSAGE(elem);
    }

    /**
     * The root flag depends only on identity, not on type. An ECOUNT_IMPORT is flagged only if it
     * is the very object passed as rootElement, so making an object of another type the root
     * leaves every ECOUNT_IMPORT unflagged.
     */
    @Override
    public void handle_ECOUNT_IMPORT_Attributes(ECOUNT_IMPORT elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_ECOUNT_IMPORT_Attributes(elem);
    }

    @Override
    public void handle_ECOUNT_IMPORT(ECOUNT_IMPORT elem) throws XMLException {
        // XMLException from either the writer or the forwarded handler propagates unchanged;
        // nothing in this class catches or wraps it.
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ECOUNT_IMPORT(elem);
    }

    @Override
    public void handle_IMPORT_ERROR_Attributes(IMPORT_ERROR elem)
            throws XMLException {
        // The writer-then-forward order is identical in every typed callback and in the generic
        // ones. As long as nothing throws, the output and the forwarded handler therefore receive
        // elements in the same sequence.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_IMPORT_ERROR_Attributes(elem);
    }

    @Override
    public void handle_IMPORT_ERROR(IMPORT_ERROR elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IMPORT_ERROR(elem);
    }

    @Override
    public void handle_SDAT_MESSAGE_Attributes(SDAT_MESSAGE elem)
            throws XMLException {
        // This is the only step where an SDAT_MESSAGE can be flagged as root. The matching
        // handle_SDAT_MESSAGE call passes only the element object, without any flag.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_SDAT_MESSAGE_Attributes(elem);
    }

    @Override
    public void handle_SDAT_MESSAGE(SDAT_MESSAGE elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SDAT_MESSAGE(elem);
    }

    @Override
    public void handle_SDAT_METERDATA_Attributes(SDAT_METERDATA elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_SDAT_METERDATA_Attributes(elem);
    }

    @Override
    public void handle_SDAT_METERDATA(SDAT_METERDATA elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        // Each typed callback forwards to the handler method of the same name and type, never to
        // handleElement, so the forwarded handler receives only the typed call.
        defaultHandler.handle_SDAT_METERDATA(elem);
    }

    @Override
    public void handle_TEST_SYS_BETREIBER_ID_Attributes(
            TEST_SYS_BETREIBER_ID elem) throws XMLException {
        // The flag expression is evaluated anew on each call, but rootElement is final, so the
        // result for a given object stays the same for the writer's whole lifetime.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_TEST_SYS_BETREIBER_ID_Attributes(elem);
    }

    @Override
    public void handle_TEST_SYS_BETREIBER_ID(TEST_SYS_BETREIBER_ID elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_TEST_SYS_BETREIBER_ID(elem);
    }

    /**
     * Example: if rootElement is a STAMMDATEN s, a call with s passes true. A KUNDE k arriving
     * afterwards through handle_KUNDE_Attributes passes false, since k == s is false whatever
     * their contents.
     */
    @Override
    public void handle_STAMMDATEN_Attributes(STAMMDATEN elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STAMMDATEN_Attributes(elem);
    }

    @Override
    public void handle_STAMMDATEN(STAMMDATEN elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STAMMDATEN(elem);
    }

    @Override
    public void handle_KUNDE_Attributes(KUNDE elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_KUNDE_Attributes(elem);
    }

    @Override
    public void handle_KUNDE(KUNDE elem) throws XMLException {
        // No per-element state is kept in this class; everything beyond the two fixed references
        // lives in the writer or the forwarded handler.
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_KUNDE(elem);
    }

    @Override
    public void handle_ADRESSE_Attributes(ADRESSE elem) throws XMLException {
        // Both receivers get the same ADRESSE object, not a copy made here, so a change either one
        // makes to it is visible to the other.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_ADRESSE_Attributes(elem);
    }

    @Override
    public void handle_ADRESSE(ADRESSE elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ADRESSE(elem);
    }

    @Override
    public void handle_ANSPRECHPARTNER_Attributes(ANSPRECHPARTNER elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_ANSPRECHPARTNER_Attributes(elem);
    }

    @Override
    public void handle_ANSPRECHPARTNER(ANSPRECHPARTNER elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ANSPRECHPARTNER(elem);
    }

    @Override
    public void handle_NETZANSCHLUSS_Attributes(NETZANSCHLUSS elem)
            throws XMLException {
        // elem is not checked for null here. With the short constructor, a null elem equals the
        // null rootElement, so true would be passed along with it.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_NETZANSCHLUSS_Attributes(elem);
    }

    @Override
    public void handle_NETZANSCHLUSS(NETZANSCHLUSS elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_NETZANSCHLUSS(elem);
    }

    @Override
    public void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_ZAEHLPUNKT_Attributes(elem);
    }

    @Override
    public void handle_ZAEHLPUNKT(ZAEHLPUNKT elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ZAEHLPUNKT(elem);
    }

    @Override
    public void handle_NETZBETREIBER_Attributes(NETZBETREIBER elem)
            throws XMLException {
        // Because this class is itself an ECOUNTIMPORT_Handler, the forwarded handler may be
        // another ECOUNTIMPORT_XmlWriter. In that case each callback reaches the outer writer
        // first and the inner one second, producing two outputs from one callback stream.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_NETZBETREIBER_Attributes(elem);
    }

    @Override
    public void handle_NETZBETREIBER(NETZBETREIBER elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_NETZBETREIBER(elem);
    }

    @Override
    public void handle_LINIE_Attributes(LINIE elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_LINIE_Attributes(elem);
    }

    @Override
    public void handle_LINIE(LINIE elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_LINIE(elem);
    }

    @Override
    public void handle_VERTRAG_Attributes(VERTRAG elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        // Forwarding is unconditional: once the writer accepts an element, the forwarded handler
        // is called, whether or not the element is the root.
        defaultHandler.handle_VERTRAG_Attributes(elem);
    }

    @Override
    public void handle_VERTRAG(VERTRAG elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_VERTRAG(elem);
    }

    @Override
    public void handle_HAENDLER_Attributes(HAENDLER elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_HAENDLER_Attributes(elem);
    }

    @Override
    public void handle_HAENDLER(HAENDLER elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_HAENDLER(elem);
    }

    @Override
    public void handle_PARTNER_Attributes(PARTNER elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_PARTNER_Attributes(elem);
    }

    @Override
    public void handle_PARTNER(PARTNER elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PARTNER(elem);
    }

    @Override
    public void handle_ZAEHLER_Attributes(ZAEHLER elem) throws XMLException {
        // If the forwarded handler throws, the writer has already been given this element. The
        // output can therefore contain an element that the forwarded handler rejected.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_ZAEHLER_Attributes(elem);
    }

    @Override
    public void handle_ZAEHLER(ZAEHLER elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ZAEHLER(elem);
    }

    @Override
    public void handle_KANAL_Attributes(KANAL elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_KANAL_Attributes(elem);
    }

    @Override
    public void handle_KANAL(KANAL elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_KANAL(elem);
    }

    @Override
    public void handle_KANAL_DETAIL_Attributes(KANAL_DETAIL elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_KANAL_DETAIL_Attributes(elem);
    }

    @Override
    public void handle_KANAL_DETAIL(KANAL_DETAIL elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_KANAL_DETAIL(elem);
    }

    @Override
    public void handle_TAGESLASTPROFIL_Attributes(TAGESLASTPROFIL elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_TAGESLASTPROFIL_Attributes(elem);
    }

    @Override
    public void handle_TAGESLASTPROFIL(TAGESLASTPROFIL elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_TAGESLASTPROFIL(elem);
    }

    @Override
    public void handle_WERT_Attributes(WERT elem) throws XMLException {
        // Called once per WERT. The writer receives each instance separately, and the identity
        // test leaves every repeated WERT unflagged unless one of them is itself rootElement.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_WERT_Attributes(elem);
    }

    @Override
    public void handle_WERT(WERT elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WERT(elem);
    }

    @Override
    public void handle_LASTGANG_Attributes(LASTGANG elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_LASTGANG_Attributes(elem);
    }

    @Override
    public void handle_LASTGANG(LASTGANG elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_LASTGANG(elem);
    }

    @Override
    public void handle_LG_WERT_Attributes(LG_WERT elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_LG_WERT_Attributes(elem);
    }

    @Override
    public void handle_LG_WERT(LG_WERT elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_LG_WERT(elem);
    }

    @Override
    public void handle_ABLESUNG_Attributes(ABLESUNG elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_ABLESUNG_Attributes(elem);
    }

    @Override
    public void handle_ABLESUNG(ABLESUNG elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ABLESUNG(elem);
    }

    @Override
    public void handle_REGISTER_Attributes(REGISTER elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_REGISTER_Attributes(elem);
    }

    @Override
    public void handle_REGISTER(REGISTER elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_REGISTER(elem);
    }

    @Override
    public void handle_ERROR_Attributes(ERROR elem) throws XMLException {
        // ERROR here is an element type of this handler interface, not java.lang.Error, and it is
        // handled exactly like every other typed element.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_ERROR_Attributes(elem);
    }

    @Override
    public void handle_ERROR(ERROR elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ERROR(elem);
    }

    @Override
    public void handle_VERBRAUCH_Attributes(VERBRAUCH elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_VERBRAUCH_Attributes(elem);
    }

    @Override
    public void handle_VERBRAUCH(VERBRAUCH elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_VERBRAUCH(elem);
    }

    @Override
    public void handle_STAMMDATEN_API_Attributes(STAMMDATEN_API elem)
            throws XMLException {
        // Every typed pair here keeps the same two-line shape: writer call with the root flag and
        // forward for _Attributes, elementComplete and forward for the plain callback.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STAMMDATEN_API_Attributes(elem);
    }

    @Override
    public void handle_STAMMDATEN_API(STAMMDATEN_API elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STAMMDATEN_API(elem);
    }

    @Override
    public void handle_STD_ADRESSE_Attributes(STD_ADRESSE elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_ADRESSE_Attributes(elem);
    }

    @Override
    public void handle_STD_ADRESSE(STD_ADRESSE elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_ADRESSE(elem);
    }

    @Override
    public void handle_STD_ANSPRECHPARTNER_Attributes(STD_ANSPRECHPARTNER elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_ANSPRECHPARTNER_Attributes(elem);
    }

    @Override
    public void handle_STD_ANSPRECHPARTNER(STD_ANSPRECHPARTNER elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_ANSPRECHPARTNER(elem);
    }

    @Override
    public void handle_STD_LINIE_Attributes(STD_LINIE elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_LINIE_Attributes(elem);
    }

    @Override
    public void handle_STD_LINIE(STD_LINIE elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_LINIE(elem);
    }

    @Override
    public void handle_STD_NETZANSCHLUSS_Attributes(STD_NETZANSCHLUSS elem)
            throws XMLException {
        // The STD_ types are written and forwarded exactly like the types without that prefix; no
        // mapping between the two happens in this class.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_NETZANSCHLUSS_Attributes(elem);
    }

    @Override
    public void handle_STD_NETZANSCHLUSS(STD_NETZANSCHLUSS elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_NETZANSCHLUSS(elem);
    }

    @Override
    public void handle_STD_VERTRAG_Attributes(STD_VERTRAG elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_VERTRAG_Attributes(elem);
    }

    @Override
    public void handle_STD_VERTRAG(STD_VERTRAG elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_VERTRAG(elem);
    }

    @Override
    public void handle_STD_VERTRAGSPARTNER_Attributes(STD_VERTRAGSPARTNER elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_VERTRAGSPARTNER_Attributes(elem);
    }

    @Override
    public void handle_STD_VERTRAGSPARTNER(STD_VERTRAGSPARTNER elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_VERTRAGSPARTNER(elem);
    }

    @Override
    public void handle_STD_ZAEHLPUNKT_Attributes(STD_ZAEHLPUNKT elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_ZAEHLPUNKT_Attributes(elem);
    }

    @Override
    public void handle_STD_ZAEHLPUNKT(STD_ZAEHLPUNKT elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_ZAEHLPUNKT(elem);
    }

    @Override
    public void handle_STD_VERTRAGSHISTORIE_Attributes(
            STD_VERTRAGSHISTORIE elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_VERTRAGSHISTORIE_Attributes(elem);
    }

    @Override
    public void handle_STD_VERTRAGSHISTORIE(STD_VERTRAGSHISTORIE elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_VERTRAGSHISTORIE(elem);
    }

    @Override
    public void handle_STD_VTP_DETAILS_Attributes(STD_VTP_DETAILS elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_VTP_DETAILS_Attributes(elem);
    }

    @Override
    public void handle_STD_VTP_DETAILS(STD_VTP_DETAILS elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_VTP_DETAILS(elem);
    }

    @Override
    public void handle_STD_LIN_DETAILS_Attributes(STD_LIN_DETAILS elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_STD_LIN_DETAILS_Attributes(elem);
    }

    @Override
    public void handle_STD_LIN_DETAILS(STD_LIN_DETAILS elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_STD_LIN_DETAILS(elem);
    }

    @Override
    public void handle_WARNING_Attributes(WARNING elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_WARNING_Attributes(elem);
    }

    @Override
    public void handle_WARNING(WARNING elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_WARNING(elem);
    }

    @Override
    public void handle_SLA_Attributes(SLA elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_SLA_Attributes(elem);
    }

    @Override
    public void handle_SLA(SLA elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SLA(elem);
    }

    @Override
    public void handle_SLA_RECORD_Attributes(SLA_RECORD elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_SLA_RECORD_Attributes(elem);
    }

    @Override
    public void handle_SLA_RECORD(SLA_RECORD elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SLA_RECORD(elem);
    }

    @Override
    public void handle_PROGNOSE_Attributes(PROGNOSE elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_PROGNOSE_Attributes(elem);
    }

    @Override
    public void handle_PROGNOSE(PROGNOSE elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_PROGNOSE(elem);
    }

    @Override
    public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT elem)
            throws XMLException {
        // Given an EXPORT_ECOUNT as rootElement, this callback passes true for that object.
        // handleElementAttributes given the same object would not, because it uses the overload
        // without the flag.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_ECOUNT_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_ECOUNT(EXPORT_ECOUNT elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ECOUNT(elem);
    }

    @Override
    public void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_PARAMETER_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_PARAMETER(EXPORT_PARAMETER elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_PARAMETER(elem);
    }

    @Override
    public void handle_SYSTEM_ACCOUNT_ID_Attributes(SYSTEM_ACCOUNT_ID elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_SYSTEM_ACCOUNT_ID_Attributes(elem);
    }

    @Override
    public void handle_SYSTEM_ACCOUNT_ID(SYSTEM_ACCOUNT_ID elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SYSTEM_ACCOUNT_ID(elem);
    }

    @Override
    public void handle_EXPORT_SENDER_EMPFAENGER_Attributes(
            EXPORT_SENDER_EMPFAENGER elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_SENDER_EMPFAENGER_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_SENDER_EMPFAENGER(EXPORT_SENDER_EMPFAENGER elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_SENDER_EMPFAENGER(elem);
    }

    @Override
    public void handle_EXPORT_QUITTUNG_Attributes(EXPORT_QUITTUNG elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_QUITTUNG_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_QUITTUNG(EXPORT_QUITTUNG elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_QUITTUNG(elem);
    }

    @Override
    public void handle_CONTRL_UCM_Attributes(CONTRL_UCM elem)
            throws XMLException {
        // The three CONTRL_ types run identical code; the writer tells them apart only through the
        // element object it receives.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_CONTRL_UCM_Attributes(elem);
    }

    @Override
    public void handle_CONTRL_UCM(CONTRL_UCM elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_CONTRL_UCM(elem);
    }

    @Override
    public void handle_CONTRL_UCS_Attributes(CONTRL_UCS elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_CONTRL_UCS_Attributes(elem);
    }

    @Override
    public void handle_CONTRL_UCS(CONTRL_UCS elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_CONTRL_UCS(elem);
    }

    @Override
    public void handle_CONTRL_UCD_Attributes(CONTRL_UCD elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_CONTRL_UCD_Attributes(elem);
    }

    @Override
    public void handle_CONTRL_UCD(CONTRL_UCD elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_CONTRL_UCD(elem);
    }

    @Override
    public void handle_EXPORT_ADRESSEN_Attributes(EXPORT_ADRESSEN elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_ADRESSEN_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_ADRESSEN(EXPORT_ADRESSEN elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ADRESSEN(elem);
    }

    @Override
    public void handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(
            EXPORT_NACHRICHTEN_TEXTE elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_NACHRICHTEN_TEXTE(EXPORT_NACHRICHTEN_TEXTE elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_NACHRICHTEN_TEXTE(elem);
    }

    @Override
    public void handle_EXPORT_ADRESSEN_CMSGID_Attributes(
            EXPORT_ADRESSEN_CMSGID elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_ADRESSEN_CMSGID(EXPORT_ADRESSEN_CMSGID elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ADRESSEN_CMSGID(elem);
    }

    @Override
    public void handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(
            EXPORT_ADRESSEN_CMSGID_FROM elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_ADRESSEN_CMSGID_FROM(
            EXPORT_ADRESSEN_CMSGID_FROM elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ADRESSEN_CMSGID_FROM(elem);
    }

    @Override
    public void handle_APERAK_Attributes(APERAK elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_APERAK_Attributes(elem);
    }

    @Override
    public void handle_APERAK(APERAK elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_APERAK(elem);
    }

    @Override
    public void handle_APERAK_RECORD_Attributes(APERAK_RECORD elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_APERAK_RECORD_Attributes(elem);
    }

    @Override
    public void handle_APERAK_RECORD(APERAK_RECORD elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_APERAK_RECORD(elem);
    }

    @Override
    public void handle_EXPORT_ADMIN_Attributes(EXPORT_ADMIN elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_ADMIN_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_ADMIN(EXPORT_ADMIN elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_ADMIN(elem);
    }

    @Override
    public void handle_EXPORT_DATEN_BLOECKE_Attributes(
            EXPORT_DATEN_BLOECKE elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_DATEN_BLOECKE_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_DATEN_BLOECKE(EXPORT_DATEN_BLOECKE elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_DATEN_BLOECKE(elem);
    }

    @Override
    public void handle_EXPORT_DATEN_ELEMENT_Attributes(
            EXPORT_DATEN_ELEMENT elem) throws XMLException {
        // EXPORT_DATEN_ELEMENT goes through the typed path like any other type, not through the
        // generic handleElementAttributes.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_DATEN_ELEMENT_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_DATEN_ELEMENT(EXPORT_DATEN_ELEMENT elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_DATEN_ELEMENT(elem);
    }

    @Override
    public void handle_EXPORT_DATEN_ATTRIBUT_Attributes(
            EXPORT_DATEN_ATTRIBUT elem) throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_EXPORT_DATEN_ATTRIBUT_Attributes(elem);
    }

    @Override
    public void handle_EXPORT_DATEN_ATTRIBUT(EXPORT_DATEN_ATTRIBUT elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_EXPORT_DATEN_ATTRIBUT(elem);
    }

    @Override
    public void handle_SEND_MAIL_Attributes(SEND_MAIL elem)
            throws XMLException {
        // For SEND_MAIL this class only writes and forwards the element; it performs no other
        // action.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_SEND_MAIL_Attributes(elem);
    }

    @Override
    public void handle_SEND_MAIL(SEND_MAIL elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_SEND_MAIL(elem);
    }

    @Override
    public void handle_IMPORT_FILE_DETAIL_Attributes(IMPORT_FILE_DETAIL elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_IMPORT_FILE_DETAIL_Attributes(elem);
    }

    @Override
    public void handle_IMPORT_FILE_DETAIL(IMPORT_FILE_DETAIL elem)
            throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_IMPORT_FILE_DETAIL(elem);
    }

    @Override
    public void handle_ZAEHLERWECHSEL_Attributes(ZAEHLERWECHSEL elem)
            throws XMLException {
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_ZAEHLERWECHSEL_Attributes(elem);
    }

    @Override
    public void handle_ZAEHLERWECHSEL(ZAEHLERWECHSEL elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_ZAEHLERWECHSEL(elem);
    }

    @Override
    public void handle_MD5HASH_Attributes(MD5HASH elem) throws XMLException {
        // The MD5HASH element is written and forwarded as given; this class neither computes nor
        // checks any hash.
        xmlWriter.attributesComplete(elem, (elem == rootElement));
        defaultHandler.handle_MD5HASH_Attributes(elem);
    }

    @Override
    public void handle_MD5HASH(MD5HASH elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handle_MD5HASH(elem);
    }

    /**
     * Path for elements handled as a plain Element. It uses the one-argument attributesComplete,
     * so no root flag is computed even when elem is the same object as rootElement. Example: a
     * root object passed here instead of to its typed callback is written without the flag.
     */
    @Override
    public void handleElementAttributes(final Element elem) throws XMLException {
        xmlWriter.attributesComplete(elem);
        defaultHandler.handleElementAttributes(elem);
    }

    /**
     * Generic counterpart of the typed element callbacks, with the same writer-then-forward order
     * and the same exception behaviour.
     */
    @Override
    public void handleElement(final Element elem) throws XMLException {
        xmlWriter.elementComplete(elem);
        defaultHandler.handleElement(elem);
    }

    /**
     * Ends both receivers. The writer is closed with the stored closeStream flag, then the
     * forwarded handler is closed. No checked exception is declared, and nothing here blocks
     * callbacks that arrive after close.
     */
    @Override
    public void close() {
        // Closing the writer first finishes the output before the forwarded handler is touched. An
        // unchecked exception from the writer's close skips the forwarded handler's close.
        xmlWriter.close(closeStream);
        // If the forwarded handler is itself an ECOUNTIMPORT_XmlWriter, this call closes its
        // writer too, so a chain of writers closes from the outermost inward.
        defaultHandler.close();
    }

}
