/*
 * Declares the typed callback contract for elements of the EDIFACT message-type vocabulary,
 * extending the generic ElementHandler. For each of the 23 element types in
 * EDIFACT_MESSAGETYPES_ElementType, it pairs an _Attributes callback with a callback for the
 * element itself. Both members of a pair take that element's concrete class, so an implementation
 * never needs to cast. Any callback may abort processing by throwing XMLException. Adding a type
 * to the enum means adding a pair here, which every implementation must then supply.
 */
package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

public interface EDIFACT_MESSAGETYPES_Handler extends ElementHandler {

    /**
     * Accepts another implementation of this same interface, so the handler it receives offers the
     * same typed callbacks as the implementer.
     */
    public void setDefaultHandler(EDIFACT_MESSAGETYPES_Handler h);

    // BEGIN: EDIFACT_MESSAGE_TYPE
    public void handle_EDIFACT_MESSAGE_TYPE_Attributes(EDIFACT_MESSAGE_TYPE e)
            throws XMLException;

    /**
     * Element callback paired with handle_EDIFACT_MESSAGE_TYPE_Attributes above. Both receive the
     * same object, and the interface itself sets no order between the two calls.
     */
    public void handle_EDIFACT_MESSAGE_TYPE(EDIFACT_MESSAGE_TYPE e)
            throws XMLException;
    // END: EDIFACT_MESSAGE_TYPE

    // BEGIN: EDIFACT_MESSAGE_ASSIGNMENTS
    public void handle_EDIFACT_MESSAGE_ASSIGNMENTS_Attributes(EDIFACT_MESSAGE_ASSIGNMENTS e)
            throws XMLException;

    /**
     * Like every pair, this one is bound to a single element class. Passing an
     * EDIFACT_MESSAGE_TYPE here would fail to compile.
     */
    public void handle_EDIFACT_MESSAGE_ASSIGNMENTS(EDIFACT_MESSAGE_ASSIGNMENTS e)
            throws XMLException;
    // END: EDIFACT_MESSAGE_ASSIGNMENTS

    // BEGIN: DESCRIPTION
    public void handle_DESCRIPTION_Attributes(DESCRIPTION e)
            throws XMLException;

    public void handle_DESCRIPTION(DESCRIPTION e)
            throws XMLException;
    // END: DESCRIPTION

    // BEGIN: MATCH_CRITERIA
    public void handle_MATCH_CRITERIA_Attributes(MATCH_CRITERIA e)
            throws XMLException;

    public void handle_MATCH_CRITERIA(MATCH_CRITERIA e)
            throws XMLException;
    // END: MATCH_CRITERIA

    // BEGIN: MESSAGE_TYPE
    public void handle_MESSAGE_TYPE_Attributes(MESSAGE_TYPE e)
            throws XMLException;

    public void handle_MESSAGE_TYPE(MESSAGE_TYPE e)
            throws XMLException;
    // END: MESSAGE_TYPE

    // BEGIN: UNB_0026
    public void handle_UNB_0026_Attributes(UNB_0026 e)
            throws XMLException;

    public void handle_UNB_0026(UNB_0026 e)
            throws XMLException;
    // END: UNB_0026

    // BEGIN: UNH_S009_0065
    public void handle_UNH_S009_0065_Attributes(UNH_S009_0065 e)
            throws XMLException;

    /**
     * Each UNH_S009 variant gets its own callback rather than a shared one, because each is a
     * separate parameter class. An implementation must therefore write five methods to cover them.
     */
    public void handle_UNH_S009_0065(UNH_S009_0065 e)
            throws XMLException;
    // END: UNH_S009_0065

    // BEGIN: UNH_S009_0052
    public void handle_UNH_S009_0052_Attributes(UNH_S009_0052 e)
            throws XMLException;

    public void handle_UNH_S009_0052(UNH_S009_0052 e)
            throws XMLException;
    // END: UNH_S009_0052

    // BEGIN: UNH_S009_0054
    public void handle_UNH_S009_0054_Attributes(UNH_S009_0054 e)
            throws XMLException;

    public void handle_UNH_S009_0054(UNH_S009_0054 e)
            throws XMLException;
    // END: UNH_S009_0054

    // BEGIN: UNH_S009_0051
    public void handle_UNH_S009_0051_Attributes(UNH_S009_0051 e)
            throws XMLException;

    public void handle_UNH_S009_0051(UNH_S009_0051 e)
            throws XMLException;
    // END: UNH_S009_0051

    // BEGIN: UNH_S009_0057
    public void handle_UNH_S009_0057_Attributes(UNH_S009_0057 e)
            throws XMLException;

    public void handle_UNH_S009_0057(UNH_S009_0057 e)
            throws XMLException;
    // END: UNH_S009_0057

    // BEGIN: BGM_C002_1001
    public void handle_BGM_C002_1001_Attributes(BGM_C002_1001 e)
            throws XMLException;

    /**
     * The two BGM_C002 callbacks are likewise separate, so handling both needs two
     * implementations, even if their logic is identical.
     */
    public void handle_BGM_C002_1001(BGM_C002_1001 e)
            throws XMLException;
    // END: BGM_C002_1001

    // BEGIN: BGM_C002_3055
    public void handle_BGM_C002_3055_Attributes(BGM_C002_3055 e)
            throws XMLException;

    public void handle_BGM_C002_3055(BGM_C002_3055 e)
            throws XMLException;
    // END: BGM_C002_3055

    // BEGIN: VALUE
    public void handle_VALUE_Attributes(VALUE e)
            throws XMLException;

    /**
     * VALUE, like the other element callbacks, returns nothing. Any result has to be kept in the
     * implementation's own state or on the element.
     */
    public void handle_VALUE(VALUE e)
            throws XMLException;
    // END: VALUE

    // BEGIN: DATA_FIELD
    public void handle_DATA_FIELD_Attributes(DATA_FIELD e)
            throws XMLException;

    public void handle_DATA_FIELD(DATA_FIELD e)
            throws XMLException;
    // END: DATA_FIELD

    // BEGIN: SOURCE
    public void handle_SOURCE_Attributes(SOURCE e)
            throws XMLException;

    public void handle_SOURCE(SOURCE e)
            throws XMLException;
    // END: SOURCE

    // BEGIN: DTM_FILTER
    public void handle_DTM_FILTER_Attributes(DTM_FILTER e)
            throws XMLException;

    public void handle_DTM_FILTER(DTM_FILTER e)
            throws XMLException;
    // END: DTM_FILTER

    // BEGIN: CONDITION
    public void handle_CONDITION_Attributes(CONDITION e)
            throws XMLException;

    public void handle_CONDITION(CONDITION e)
            throws XMLException;
    // END: CONDITION

    // BEGIN: CHECK
    public void handle_CHECK_Attributes(CHECK e)
            throws XMLException;

    public void handle_CHECK(CHECK e)
            throws XMLException;
    // END: CHECK

    // BEGIN: CHECK_RE
    public void handle_CHECK_RE_Attributes(CHECK_RE e)
            throws XMLException;

    /**
     * CHECK_RE has its own pair, distinct from CHECK above, because its parameter is a different
     * class.
     */
    public void handle_CHECK_RE(CHECK_RE e)
            throws XMLException;
    // END: CHECK_RE

    // BEGIN: FILTER
    public void handle_FILTER_Attributes(FILTER e)
            throws XMLException;

    public void handle_FILTER(FILTER e)
            throws XMLException;
    // END: FILTER

    // BEGIN: COLLECTION
    public void handle_COLLECTION_Attributes(COLLECTION e)
            throws XMLException;

    public void handle_COLLECTION(COLLECTION e)
            throws XMLException;
    // END: COLLECTION

    // BEGIN: RECORD
    public void handle_RECORD_Attributes(RECORD e)
            throws XMLException;

    /**
     * RECORD closes the list. The pairs declared here cover the same 23 names as the factory's
     * switch, one pair per case.
     */
    public void handle_RECORD(RECORD e)
            throws XMLException;
    // END: RECORD
}
