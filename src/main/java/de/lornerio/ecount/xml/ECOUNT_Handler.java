/*
 * Declares the callback contract for the element types of this package. Each element type named
 * here gets a pair of void methods that take that element and declare XMLException: one whose name
 * ends in _Attributes, and one without that suffix. Every method is abstract, so an implementing
 * class must give a body for all of them and also meet whatever ElementHandler requires.
 * setDefaultHandler lets a handler be given another ECOUNT_Handler. The interface itself states
 * neither what is done with that handler nor the order in which callers invoke the two methods of
 * a pair.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/**
 * The element types in the signatures below are not imported, so they resolve from this same
 * package. Extending ElementHandler lets any implementation be passed wherever an ElementHandler
 * is expected. In turn, an implementing class has to satisfy both contracts at once.
 */
public interface ECOUNT_Handler extends ElementHandler
{
    /**
     * The parameter is the full interface type, so the handler it receives can itself take every
     * element below. The signature does not rule out null or the receiving handler itself. Unlike
     * every handle_ method, this one declares no exception, so an implementation cannot throw a
     * checked exception from it.
     */
    public void setDefaultHandler(ECOUNT_Handler handler);
    
    /**
     * The two methods of a pair take the same element type and differ only in name. Java overload
     * resolution therefore never chooses between them; the caller does, by name. An implementation
     * that needs nothing from one of the two still has to give it a body, even an empty one.
     */
    public void handle_EXPORT_AUFTRAG_Attributes(EXPORT_AUFTRAG element) throws XMLException;
    public void handle_EXPORT_AUFTRAG(EXPORT_AUFTRAG element) throws XMLException;

    /**
     * Adding a new element type means adding a pair shaped like this one. Because no method has a
     * default body, every implementing class stops compiling until it supplies both methods. That
     * compile error is what keeps implementations complete when the set of element types grows.
     */
    public void handle_FILTER_DETAILS_Attributes(FILTER_DETAILS element) throws XMLException;
    public void handle_FILTER_DETAILS(FILTER_DETAILS element) throws XMLException;

    /**
     * Every handle_ method returns void, so nothing flows back to the caller through the return
     * value. Any result of handling an element has to be kept in the handler's own state or stored
     * on the element object passed in.
     */
    public void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER element) throws XMLException;
    public void handle_EXPORT_PARAMETER(EXPORT_PARAMETER element) throws XMLException;

    /**
     * An implementation may throw only XMLException, its subtypes or unchecked exceptions from
     * these methods. Any other checked failure met while handling an element has to be wrapped
     * into XMLException to fit the signature.
     */
    public void handle_SYSTEM_ACCOUNT_ID_Attributes(SYSTEM_ACCOUNT_ID element) throws XMLException;
    public void handle_SYSTEM_ACCOUNT_ID(SYSTEM_ACCOUNT_ID element) throws XMLException;

    public void handle_NACHRICHTEN_TEXT_Attributes(NACHRICHTEN_TEXT element) throws XMLException;
    public void handle_NACHRICHTEN_TEXT(NACHRICHTEN_TEXT element) throws XMLException;

    /**
     * ADRESSE2 has its own pair, separate from ADRESSE. Code that should treat both alike has to
     * route both pairs to shared logic inside the implementation.
     */
    public void handle_ADRESSE_Attributes(ADRESSE element) throws XMLException;
    public void handle_ADRESSE(ADRESSE element) throws XMLException;

    public void handle_ADRESSE2_Attributes(ADRESSE2 element) throws XMLException;
    public void handle_ADRESSE2(ADRESSE2 element) throws XMLException;

    public void handle_ADR_PARAM_Attributes(ADR_PARAM element) throws XMLException;
    public void handle_ADR_PARAM(ADR_PARAM element) throws XMLException;

    public void handle_ECOUNT_DATEN_Attributes(ECOUNT_DATEN element) throws XMLException;
    public void handle_ECOUNT_DATEN(ECOUNT_DATEN element) throws XMLException;

    /**
     * IMPORT_ERROR is a different type from ERROR further down, and each has its own pair.
     * Handling one of them does nothing for the other unless the implementation links them itself.
     */
    public void handle_IMPORT_ERROR_Attributes(IMPORT_ERROR element) throws XMLException;
    public void handle_IMPORT_ERROR(IMPORT_ERROR element) throws XMLException;

    public void handle_IMPORT_PARAMETER_Attributes(IMPORT_PARAMETER element) throws XMLException;
    public void handle_IMPORT_PARAMETER(IMPORT_PARAMETER element) throws XMLException;

    /**
     * Java names are case sensitive, so the ERROR type taken here is this package's own class, not
     * java.lang.Error. Because it is not a Throwable shown here, it is passed as an element rather
     * than thrown.
     */
    public void handle_ERROR_Attributes(ERROR element) throws XMLException;
    public void handle_ERROR(ERROR element) throws XMLException;

    /**
     * WARNING and INFO follow the same pair shape as ERROR. An implementation that reacts to all
     * three the same way has to do so in each of their six methods.
     */
    public void handle_WARNING_Attributes(WARNING element) throws XMLException;
    public void handle_WARNING(WARNING element) throws XMLException;

    public void handle_INFO_Attributes(INFO element) throws XMLException;
    public void handle_INFO(INFO element) throws XMLException;

    public void handle_IMPORT_FILE_DETAIL_Attributes(IMPORT_FILE_DETAIL element) throws XMLException;
    public void handle_IMPORT_FILE_DETAIL(IMPORT_FILE_DETAIL element) throws XMLException;

    public void handle_SCHWELLWERTE_Attributes(SCHWELLWERTE element) throws XMLException;
    public void handle_SCHWELLWERTE(SCHWELLWERTE element) throws XMLException;

    public void handle_NAD_Attributes(NAD element) throws XMLException;
    public void handle_NAD(NAD element) throws XMLException;

    public void handle_EDIFACT_Attributes(EDIFACT element) throws XMLException;
    public void handle_EDIFACT(EDIFACT element) throws XMLException;

    public void handle_REPLY_SETTINGS_Attributes(REPLY_SETTINGS element) throws XMLException;
    public void handle_REPLY_SETTINGS(REPLY_SETTINGS element) throws XMLException;

    public void handle_TEST_SYS_BETREIBER_ID_Attributes(TEST_SYS_BETREIBER_ID element) throws XMLException;
    public void handle_TEST_SYS_BETREIBER_ID(TEST_SYS_BETREIBER_ID element) throws XMLException;

    /**
     * The EBIX_ pairs run from here through EBIX_QUERY_INFO. The interface has no method shared by
     * that prefix. An implementation that wants common handling for all of them has to call a
     * shared helper from each pair.
     */
    public void handle_EBIX_DOC_Attributes(EBIX_DOC element) throws XMLException;
    public void handle_EBIX_DOC(EBIX_DOC element) throws XMLException;

    public void handle_EBIX_MET_POINT_Attributes(EBIX_MET_POINT element) throws XMLException;
    public void handle_EBIX_MET_POINT(EBIX_MET_POINT element) throws XMLException;

    /**
     * The parameter type decides what an implementation can accept. An EBIX_MASTER_MET_POINT
     * reaches handle_EBIX_MET_POINT only if its class is a subtype of EBIX_MET_POINT, which the
     * signatures here do not show.
     */
    public void handle_EBIX_MASTER_MET_POINT_Attributes(EBIX_MASTER_MET_POINT element) throws XMLException;
    public void handle_EBIX_MASTER_MET_POINT(EBIX_MASTER_MET_POINT element) throws XMLException;

    public void handle_EBIX_MET_POINT_ADDRESS_Attributes(EBIX_MET_POINT_ADDRESS element) throws XMLException;
    public void handle_EBIX_MET_POINT_ADDRESS(EBIX_MET_POINT_ADDRESS element) throws XMLException;

    public void handle_EBIX_MPA_REQUEST_Attributes(EBIX_MPA_REQUEST element) throws XMLException;
    public void handle_EBIX_MPA_REQUEST(EBIX_MPA_REQUEST element) throws XMLException;

    public void handle_EBIX_MPA_REPLY_Attributes(EBIX_MPA_REPLY element) throws XMLException;
    public void handle_EBIX_MPA_REPLY(EBIX_MPA_REPLY element) throws XMLException;

    public void handle_EBIX_ANCILLARY_SP_Attributes(EBIX_ANCILLARY_SP element) throws XMLException;
    public void handle_EBIX_ANCILLARY_SP(EBIX_ANCILLARY_SP element) throws XMLException;

    public void handle_EBIX_MPA_NOTIFICATION_Attributes(EBIX_MPA_NOTIFICATION element) throws XMLException;
    public void handle_EBIX_MPA_NOTIFICATION(EBIX_MPA_NOTIFICATION element) throws XMLException;

    public void handle_EBIX_CANCELLATION_Attributes(EBIX_CANCELLATION element) throws XMLException;
    public void handle_EBIX_CANCELLATION(EBIX_CANCELLATION element) throws XMLException;

    public void handle_EBIX_ANO_ERROR_Attributes(EBIX_ANO_ERROR element) throws XMLException;
    public void handle_EBIX_ANO_ERROR(EBIX_ANO_ERROR element) throws XMLException;

    public void handle_EBIX_AGGREGATION_Attributes(EBIX_AGGREGATION element) throws XMLException;
    public void handle_EBIX_AGGREGATION(EBIX_AGGREGATION element) throws XMLException;

    public void handle_EBIX_AGG_MET_POINT_Attributes(EBIX_AGG_MET_POINT element) throws XMLException;
    public void handle_EBIX_AGG_MET_POINT(EBIX_AGG_MET_POINT element) throws XMLException;

    public void handle_EBIX_AGG_DETAIL_PERIOD_Attributes(EBIX_AGG_DETAIL_PERIOD element) throws XMLException;
    public void handle_EBIX_AGG_DETAIL_PERIOD(EBIX_AGG_DETAIL_PERIOD element) throws XMLException;

    public void handle_EBIX_CONSUMER_Attributes(EBIX_CONSUMER element) throws XMLException;
    public void handle_EBIX_CONSUMER(EBIX_CONSUMER element) throws XMLException;

    public void handle_EBIX_ADDRESS_Attributes(EBIX_ADDRESS element) throws XMLException;
    public void handle_EBIX_ADDRESS(EBIX_ADDRESS element) throws XMLException;

    public void handle_EBIX_MAIL_Attributes(EBIX_MAIL element) throws XMLException;
    public void handle_EBIX_MAIL(EBIX_MAIL element) throws XMLException;

    public void handle_EBIX_PHONE_Attributes(EBIX_PHONE element) throws XMLException;
    public void handle_EBIX_PHONE(EBIX_PHONE element) throws XMLException;

    public void handle_EBIX_INTERNET_Attributes(EBIX_INTERNET element) throws XMLException;
    public void handle_EBIX_INTERNET(EBIX_INTERNET element) throws XMLException;

    public void handle_EBIX_MSC_Attributes(EBIX_MSC element) throws XMLException;
    public void handle_EBIX_MSC(EBIX_MSC element) throws XMLException;

    public void handle_EBIX_MPC_TO_GRID_Attributes(EBIX_MPC_TO_GRID element) throws XMLException;
    public void handle_EBIX_MPC_TO_GRID(EBIX_MPC_TO_GRID element) throws XMLException;

    public void handle_EBIX_QUERY_INFO_Attributes(EBIX_QUERY_INFO element) throws XMLException;
    public void handle_EBIX_QUERY_INFO(EBIX_QUERY_INFO element) throws XMLException;

    /**
     * ZAEHLPUNKT is a separate type from UTM_ZAEHLPUNKT_DATEN and MSCN_ZAEHLPUNKTE further down,
     * even though the names overlap. Each of the three has its own pair, so changes to one do not
     * carry over to the others.
     */
    public void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT element) throws XMLException;
    public void handle_ZAEHLPUNKT(ZAEHLPUNKT element) throws XMLException;

    public void handle_ZPT_LOC_Attributes(ZPT_LOC element) throws XMLException;
    public void handle_ZPT_LOC(ZPT_LOC element) throws XMLException;

    public void handle_LINIE_Attributes(LINIE element) throws XMLException;
    public void handle_LINIE(LINIE element) throws XMLException;

    public void handle_LIN_IDENT_Attributes(LIN_IDENT element) throws XMLException;
    public void handle_LIN_IDENT(LIN_IDENT element) throws XMLException;

    public void handle_LIN_DETAIL_Attributes(LIN_DETAIL element) throws XMLException;
    public void handle_LIN_DETAIL(LIN_DETAIL element) throws XMLException;

    /**
     * LASTGANG and LG_WERT are separate types with separate pairs. Nothing in these signatures
     * passes one to the other, so an implementation that relates them has to keep its own state
     * between calls.
     */
    public void handle_LASTGANG_Attributes(LASTGANG element) throws XMLException;
    public void handle_LASTGANG(LASTGANG element) throws XMLException;

    public void handle_LG_WERT_Attributes(LG_WERT element) throws XMLException;
    public void handle_LG_WERT(LG_WERT element) throws XMLException;

    public void handle_ABLESUNG_Attributes(ABLESUNG element) throws XMLException;
    public void handle_ABLESUNG(ABLESUNG element) throws XMLException;

    public void handle_REGISTER_Attributes(REGISTER element) throws XMLException;
    public void handle_REGISTER(REGISTER element) throws XMLException;

    public void handle_VERBRAUCH_Attributes(VERBRAUCH element) throws XMLException;
    public void handle_VERBRAUCH(VERBRAUCH element) throws XMLException;

    public void handle_ZAEHLERWECHSEL_Attributes(ZAEHLERWECHSEL element) throws XMLException;
    public void handle_ZAEHLERWECHSEL(ZAEHLERWECHSEL element) throws XMLException;

    public void handle_ZAEHLER_Attributes(ZAEHLER element) throws XMLException;
    public void handle_ZAEHLER(ZAEHLER element) throws XMLException;

    public void handle_ZAEHLERSTAND_Attributes(ZAEHLERSTAND element) throws XMLException;
    public void handle_ZAEHLERSTAND(ZAEHLERSTAND element) throws XMLException;

    public void handle_PROGNOSE_Attributes(PROGNOSE element) throws XMLException;
    public void handle_PROGNOSE(PROGNOSE element) throws XMLException;

    /**
     * The order of methods in an interface has no effect on behavior. These EXPORT_ pairs, apart
     * from EXPORT_AUFTRAG and EXPORT_PARAMETER near the top, can be moved or regrouped without
     * changing any caller.
     */
    public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT element) throws XMLException;
    public void handle_EXPORT_ECOUNT(EXPORT_ECOUNT element) throws XMLException;

    public void handle_EXPORT_SENDER_EMPFAENGER_Attributes(EXPORT_SENDER_EMPFAENGER element) throws XMLException;
    public void handle_EXPORT_SENDER_EMPFAENGER(EXPORT_SENDER_EMPFAENGER element) throws XMLException;

    public void handle_EXPORT_QUITTUNG_Attributes(EXPORT_QUITTUNG element) throws XMLException;
    public void handle_EXPORT_QUITTUNG(EXPORT_QUITTUNG element) throws XMLException;

    public void handle_EXPORT_ADRESSEN_Attributes(EXPORT_ADRESSEN element) throws XMLException;
    public void handle_EXPORT_ADRESSEN(EXPORT_ADRESSEN element) throws XMLException;

    public void handle_EXPORT_NACHRICHTEN_TEXTE_Attributes(EXPORT_NACHRICHTEN_TEXTE element) throws XMLException;
    public void handle_EXPORT_NACHRICHTEN_TEXTE(EXPORT_NACHRICHTEN_TEXTE element) throws XMLException;

    /**
     * EXPORT_ADRESSEN_CMSGID and EXPORT_ADRESSEN_CMSGID_FROM share a prefix with EXPORT_ADRESSEN
     * but are matched by full name. Which of these pairs receives a given element is decided by
     * the caller, not by the prefix.
     */
    public void handle_EXPORT_ADRESSEN_CMSGID_Attributes(EXPORT_ADRESSEN_CMSGID element) throws XMLException;
    public void handle_EXPORT_ADRESSEN_CMSGID(EXPORT_ADRESSEN_CMSGID element) throws XMLException;

    public void handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(EXPORT_ADRESSEN_CMSGID_FROM element) throws XMLException;
    public void handle_EXPORT_ADRESSEN_CMSGID_FROM(EXPORT_ADRESSEN_CMSGID_FROM element) throws XMLException;

    public void handle_EXPORT_ADMIN_Attributes(EXPORT_ADMIN element) throws XMLException;
    public void handle_EXPORT_ADMIN(EXPORT_ADMIN element) throws XMLException;

    public void handle_EXPORT_DATEN_BLOECKE_Attributes(EXPORT_DATEN_BLOECKE element) throws XMLException;
    public void handle_EXPORT_DATEN_BLOECKE(EXPORT_DATEN_BLOECKE element) throws XMLException;

    /**
     * EXPORT_DATEN_ELEMENT and EXPORT_DATEN_ATTRIBUT are ordinary element types with their own
     * pairs. They are unrelated to the _Attributes suffix used in method names, which marks only
     * the first method of every pair.
     */
    public void handle_EXPORT_DATEN_ELEMENT_Attributes(EXPORT_DATEN_ELEMENT element) throws XMLException;
    public void handle_EXPORT_DATEN_ELEMENT(EXPORT_DATEN_ELEMENT element) throws XMLException;

    public void handle_EXPORT_DATEN_ATTRIBUT_Attributes(EXPORT_DATEN_ATTRIBUT element) throws XMLException;
    public void handle_EXPORT_DATEN_ATTRIBUT(EXPORT_DATEN_ATTRIBUT element) throws XMLException;

    public void handle_SEND_MAIL_Attributes(SEND_MAIL element) throws XMLException;
    public void handle_SEND_MAIL(SEND_MAIL element) throws XMLException;

    /**
     * The pairs from UTILMD through UTM_MST_DATEN form the next prefix group. As with every group,
     * each type needs both methods implemented, including types a given handler never expects to
     * see.
     */
    public void handle_UTILMD_Attributes(UTILMD element) throws XMLException;
    public void handle_UTILMD(UTILMD element) throws XMLException;

    public void handle_UTL_Attributes(UTL element) throws XMLException;
    public void handle_UTL(UTL element) throws XMLException;

    public void handle_UMD_RECORD_Attributes(UMD_RECORD element) throws XMLException;
    public void handle_UMD_RECORD(UMD_RECORD element) throws XMLException;

    /**
     * Each UTM_ type below has its own pair. An implementation that receives a UTM_ element it
     * does not handle can pass the same object to another ECOUNT_Handler, since the parameter
     * types are identical across implementations.
     */
    public void handle_UTM_LOKATIONEN_Attributes(UTM_LOKATIONEN element) throws XMLException;
    public void handle_UTM_LOKATIONEN(UTM_LOKATIONEN element) throws XMLException;

    public void handle_UTMPD_Attributes(UTMPD element) throws XMLException;
    public void handle_UTMPD(UTMPD element) throws XMLException;

    public void handle_UTM_ZAEHLER_DATEN_Attributes(UTM_ZAEHLER_DATEN element) throws XMLException;
    public void handle_UTM_ZAEHLER_DATEN(UTM_ZAEHLER_DATEN element) throws XMLException;

    public void handle_UTM_TERMINE_Attributes(UTM_TERMINE element) throws XMLException;
    public void handle_UTM_TERMINE(UTM_TERMINE element) throws XMLException;

    public void handle_UTMK_Attributes(UTMK element) throws XMLException;
    public void handle_UTMK(UTMK element) throws XMLException;

    public void handle_UTM_ABLESEKARTE_Attributes(UTM_ABLESEKARTE element) throws XMLException;
    public void handle_UTM_ABLESEKARTE(UTM_ABLESEKARTE element) throws XMLException;

    public void handle_UTM_STEUERBOXEN_Attributes(UTM_STEUERBOXEN element) throws XMLException;
    public void handle_UTM_STEUERBOXEN(UTM_STEUERBOXEN element) throws XMLException;

    public void handle_UTM_SMARTMETER_GW_Attributes(UTM_SMARTMETER_GW element) throws XMLException;
    public void handle_UTM_SMARTMETER_GW(UTM_SMARTMETER_GW element) throws XMLException;

    public void handle_UTM_WANDLER_DATEN_Attributes(UTM_WANDLER_DATEN element) throws XMLException;
    public void handle_UTM_WANDLER_DATEN(UTM_WANDLER_DATEN element) throws XMLException;

    public void handle_UTM_KOMM_DATEN_Attributes(UTM_KOMM_DATEN element) throws XMLException;
    public void handle_UTM_KOMM_DATEN(UTM_KOMM_DATEN element) throws XMLException;

    public void handle_UTM_TECH_STE_DATEN_Attributes(UTM_TECH_STE_DATEN element) throws XMLException;
    public void handle_UTM_TECH_STE_DATEN(UTM_TECH_STE_DATEN element) throws XMLException;

    public void handle_UTM_MDL_DATEN_Attributes(UTM_MDL_DATEN element) throws XMLException;
    public void handle_UTM_MDL_DATEN(UTM_MDL_DATEN element) throws XMLException;

    public void handle_UTM_MSB_DATEN_Attributes(UTM_MSB_DATEN element) throws XMLException;
    public void handle_UTM_MSB_DATEN(UTM_MSB_DATEN element) throws XMLException;

    public void handle_UTM_OBIS_DATEN_Attributes(UTM_OBIS_DATEN element) throws XMLException;
    public void handle_UTM_OBIS_DATEN(UTM_OBIS_DATEN element) throws XMLException;

    public void handle_UTM_NNA_DATEN_Attributes(UTM_NNA_DATEN element) throws XMLException;
    public void handle_UTM_NNA_DATEN(UTM_NNA_DATEN element) throws XMLException;

    public void handle_UTM_ABR_DATEN_Attributes(UTM_ABR_DATEN element) throws XMLException;
    public void handle_UTM_ABR_DATEN(UTM_ABR_DATEN element) throws XMLException;

    /**
     * UTM_MDRG has no _DATEN suffix, unlike most of its neighbors. Since the suffix is only part
     * of the type name, this has no bearing on how its pair is declared or implemented.
     */
    public void handle_UTM_MDRG_Attributes(UTM_MDRG element) throws XMLException;
    public void handle_UTM_MDRG(UTM_MDRG element) throws XMLException;

    public void handle_UTM_ZAEHLPUNKT_DATEN_Attributes(UTM_ZAEHLPUNKT_DATEN element) throws XMLException;
    public void handle_UTM_ZAEHLPUNKT_DATEN(UTM_ZAEHLPUNKT_DATEN element) throws XMLException;

    public void handle_UTM_MST_DATEN_Attributes(UTM_MST_DATEN element) throws XMLException;
    public void handle_UTM_MST_DATEN(UTM_MST_DATEN element) throws XMLException;

    /**
     * REMADV and its RADV_ types follow. Their names share no full prefix with REMADV, so a search
     * for REMADV alone misses the RADV_RECORD, RADV_GRND and RADV_RUECKMELDUNGEN pairs.
     */
    public void handle_REMADV_Attributes(REMADV element) throws XMLException;
    public void handle_REMADV(REMADV element) throws XMLException;

    public void handle_RADV_RECORD_Attributes(RADV_RECORD element) throws XMLException;
    public void handle_RADV_RECORD(RADV_RECORD element) throws XMLException;

    public void handle_RADV_GRND_Attributes(RADV_GRND element) throws XMLException;
    public void handle_RADV_GRND(RADV_GRND element) throws XMLException;

    public void handle_RADV_RUECKMELDUNGEN_Attributes(RADV_RUECKMELDUNGEN element) throws XMLException;
    public void handle_RADV_RUECKMELDUNGEN(RADV_RUECKMELDUNGEN element) throws XMLException;

    /**
     * The INVOIC pairs and the INVC_ pairs after them are separate types. An implementation
     * collecting invoice data across them has to hold that data in its own fields, because each
     * call sees only one element.
     */
    public void handle_INVOIC_Attributes(INVOIC element) throws XMLException;
    public void handle_INVOIC(INVOIC element) throws XMLException;

    public void handle_INVC_PARTY_MS_Attributes(INVC_PARTY_MS element) throws XMLException;
    public void handle_INVC_PARTY_MS(INVC_PARTY_MS element) throws XMLException;

    public void handle_INVC_PARTY_MR_Attributes(INVC_PARTY_MR element) throws XMLException;
    public void handle_INVC_PARTY_MR(INVC_PARTY_MR element) throws XMLException;

    public void handle_INVC_PARTY_DP_Attributes(INVC_PARTY_DP element) throws XMLException;
    public void handle_INVC_PARTY_DP(INVC_PARTY_DP element) throws XMLException;

    public void handle_INVC_RECORD_Attributes(INVC_RECORD element) throws XMLException;
    public void handle_INVC_RECORD(INVC_RECORD element) throws XMLException;

    public void handle_INVC_STEUER_SUM_Attributes(INVC_STEUER_SUM element) throws XMLException;
    public void handle_INVC_STEUER_SUM(INVC_STEUER_SUM element) throws XMLException;

    public void handle_INVC_BETRAEGE_Attributes(INVC_BETRAEGE element) throws XMLException;
    public void handle_INVC_BETRAEGE(INVC_BETRAEGE element) throws XMLException;

    public void handle_REQDOC_Attributes(REQDOC element) throws XMLException;
    public void handle_REQDOC(REQDOC element) throws XMLException;

    public void handle_REQDOC_POS_Attributes(REQDOC_POS element) throws XMLException;
    public void handle_REQDOC_POS(REQDOC_POS element) throws XMLException;

    public void handle_CONTRL_Attributes(CONTRL element) throws XMLException;
    public void handle_CONTRL(CONTRL element) throws XMLException;

    public void handle_CONTRL_UCM_Attributes(CONTRL_UCM element) throws XMLException;
    public void handle_CONTRL_UCM(CONTRL_UCM element) throws XMLException;

    public void handle_CONTRL_UCS_Attributes(CONTRL_UCS element) throws XMLException;
    public void handle_CONTRL_UCS(CONTRL_UCS element) throws XMLException;

    public void handle_CONTRL_UCD_Attributes(CONTRL_UCD element) throws XMLException;
    public void handle_CONTRL_UCD(CONTRL_UCD element) throws XMLException;

    public void handle_APERAK_Attributes(APERAK element) throws XMLException;
    public void handle_APERAK(APERAK element) throws XMLException;

    public void handle_APERAK_RECORD_Attributes(APERAK_RECORD element) throws XMLException;
    public void handle_APERAK_RECORD(APERAK_RECORD element) throws XMLException;

    /**
     * MSCONS, the MSCN_ types and MSCONS_MSG_INFO each have their own pair. The interface does not
     * tie an MSCN_QTY to its enclosing MSCN_LIN, so any such link has to be tracked by the
     * implementation.
     */
    public void handle_MSCONS_Attributes(MSCONS element) throws XMLException;
    public void handle_MSCONS(MSCONS element) throws XMLException;

    public void handle_MSCN_ZAEHLPUNKTE_Attributes(MSCN_ZAEHLPUNKTE element) throws XMLException;
    public void handle_MSCN_ZAEHLPUNKTE(MSCN_ZAEHLPUNKTE element) throws XMLException;

    public void handle_MSCN_LIN_Attributes(MSCN_LIN element) throws XMLException;
    public void handle_MSCN_LIN(MSCN_LIN element) throws XMLException;

    public void handle_MSCN_QTY_Attributes(MSCN_QTY element) throws XMLException;
    public void handle_MSCN_QTY(MSCN_QTY element) throws XMLException;

    public void handle_MSCONS_MSG_INFO_Attributes(MSCONS_MSG_INFO element) throws XMLException;
    public void handle_MSCONS_MSG_INFO(MSCONS_MSG_INFO element) throws XMLException;

    /**
     * The ALOCAT through IFTSTA_INFOS pairs are standalone types, each needing its own two
     * methods. With this many abstract methods the interface is not functional, so it cannot be
     * implemented with a lambda or method reference.
     */
    public void handle_ALOCAT_Attributes(ALOCAT element) throws XMLException;
    public void handle_ALOCAT(ALOCAT element) throws XMLException;

    public void handle_SCHEDL_Attributes(SCHEDL element) throws XMLException;
    public void handle_SCHEDL(SCHEDL element) throws XMLException;

    public void handle_NOMINT_Attributes(NOMINT element) throws XMLException;
    public void handle_NOMINT(NOMINT element) throws XMLException;

    public void handle_NOMRES_Attributes(NOMRES element) throws XMLException;
    public void handle_NOMRES(NOMRES element) throws XMLException;

    public void handle_TRANOT_Attributes(TRANOT element) throws XMLException;
    public void handle_TRANOT(TRANOT element) throws XMLException;

    public void handle_IMBNOT_Attributes(IMBNOT element) throws XMLException;
    public void handle_IMBNOT(IMBNOT element) throws XMLException;

    public void handle_SSQNOT_Attributes(SSQNOT element) throws XMLException;
    public void handle_SSQNOT(SSQNOT element) throws XMLException;

    public void handle_IFTSTA_Attributes(IFTSTA element) throws XMLException;
    public void handle_IFTSTA(IFTSTA element) throws XMLException;

    public void handle_IFTSTA_POS_Attributes(IFTSTA_POS element) throws XMLException;
    public void handle_IFTSTA_POS(IFTSTA_POS element) throws XMLException;

    public void handle_IFTSTA_WIM_POS_Attributes(IFTSTA_WIM_POS element) throws XMLException;
    public void handle_IFTSTA_WIM_POS(IFTSTA_WIM_POS element) throws XMLException;

    public void handle_IFTSTA_WIM_STATUS_Attributes(IFTSTA_WIM_STATUS element) throws XMLException;
    public void handle_IFTSTA_WIM_STATUS(IFTSTA_WIM_STATUS element) throws XMLException;

    public void handle_IFTSTA_INFOS_Attributes(IFTSTA_INFOS element) throws XMLException;
    public void handle_IFTSTA_INFOS(IFTSTA_INFOS element) throws XMLException;

    /**
     * A class that implements only some of these pairs must be declared abstract. A concrete
     * handler has to cover the PRICAT, SLPASP and COMDIS pairs as well, even if it ignores their
     * elements.
     */
    public void handle_PRICAT_Attributes(PRICAT element) throws XMLException;
    public void handle_PRICAT(PRICAT element) throws XMLException;

    public void handle_PRICAT_LIN_Attributes(PRICAT_LIN element) throws XMLException;
    public void handle_PRICAT_LIN(PRICAT_LIN element) throws XMLException;

    public void handle_SLPASP_Attributes(SLPASP element) throws XMLException;
    public void handle_SLPASP(SLPASP element) throws XMLException;

    public void handle_SLPASP_LIN_Attributes(SLPASP_LIN element) throws XMLException;
    public void handle_SLPASP_LIN(SLPASP_LIN element) throws XMLException;

    public void handle_SLPASP_PAC_Attributes(SLPASP_PAC element) throws XMLException;
    public void handle_SLPASP_PAC(SLPASP_PAC element) throws XMLException;

    public void handle_COMDIS_Attributes(COMDIS element) throws XMLException;
    public void handle_COMDIS(COMDIS element) throws XMLException;

    public void handle_COMDIS_MELD_Attributes(COMDIS_MELD element) throws XMLException;
    public void handle_COMDIS_MELD(COMDIS_MELD element) throws XMLException;

    /**
     * UTILTS is followed by pairs for its short-named types. Those types have no shared supertype
     * shown here, so each needs separate handling.
     */
    public void handle_UTILTS_Attributes(UTILTS element) throws XMLException;
    public void handle_UTILTS(UTILTS element) throws XMLException;

    public void handle_UM_Attributes(UM element) throws XMLException;
    public void handle_UM(UM element) throws XMLException;

    public void handle_URS_Attributes(URS element) throws XMLException;
    public void handle_URS(URS element) throws XMLException;

    public void handle_UZD_Attributes(UZD element) throws XMLException;
    public void handle_UZD(UZD element) throws XMLException;

    public void handle_UZR_Attributes(UZR element) throws XMLException;
    public void handle_UZR(UZR element) throws XMLException;

    public void handle_UZZ_Attributes(UZZ element) throws XMLException;
    public void handle_UZZ(UZZ element) throws XMLException;

    public void handle_ORDCHG_Attributes(ORDCHG element) throws XMLException;
    public void handle_ORDCHG(ORDCHG element) throws XMLException;

    /**
     * The PARTIN_ pairs follow the same shape. An implementation keeping state across these calls,
     * such as the current PARTIN while its PARTIN_ elements arrive, has to reset that state
     * itself, since the interface declares no start or end callback of its own.
     */
    public void handle_PARTIN_Attributes(PARTIN element) throws XMLException;
    public void handle_PARTIN(PARTIN element) throws XMLException;

    public void handle_PARTIN_ANSPRECHPARTNER_Attributes(PARTIN_ANSPRECHPARTNER element) throws XMLException;
    public void handle_PARTIN_ANSPRECHPARTNER(PARTIN_ANSPRECHPARTNER element) throws XMLException;

    public void handle_PARTIN_UNTERNEHMEN_Attributes(PARTIN_UNTERNEHMEN element) throws XMLException;
    public void handle_PARTIN_UNTERNEHMEN(PARTIN_UNTERNEHMEN element) throws XMLException;

    public void handle_PARTIN_BANK_Attributes(PARTIN_BANK element) throws XMLException;
    public void handle_PARTIN_BANK(PARTIN_BANK element) throws XMLException;

    public void handle_PARTIN_ERREICHBARKEITEN_Attributes(PARTIN_ERREICHBARKEITEN element) throws XMLException;
    public void handle_PARTIN_ERREICHBARKEITEN(PARTIN_ERREICHBARKEITEN element) throws XMLException;

    /**
     * ORDERS, ORDRSP and their _POS and _NAD types each have a pair. ORDERS_POS and ORDRSP_POS are
     * distinct types despite the similar names.
     */
    public void handle_ORDERS_Attributes(ORDERS element) throws XMLException;
    public void handle_ORDERS(ORDERS element) throws XMLException;

    public void handle_ORDERS_POS_Attributes(ORDERS_POS element) throws XMLException;
    public void handle_ORDERS_POS(ORDERS_POS element) throws XMLException;

    public void handle_ORDRSP_Attributes(ORDRSP element) throws XMLException;
    public void handle_ORDRSP(ORDRSP element) throws XMLException;

    public void handle_ORDRSP_POS_Attributes(ORDRSP_POS element) throws XMLException;
    public void handle_ORDRSP_POS(ORDRSP_POS element) throws XMLException;

    public void handle_ORDRSP_NAD_Attributes(ORDRSP_NAD element) throws XMLException;
    public void handle_ORDRSP_NAD(ORDRSP_NAD element) throws XMLException;

    /**
     * QUOTES and REQOTE groups follow. REQOTE_LIN and PRICAT_LIN above are separate types, so code
     * written for one _LIN type cannot be reused by signature alone.
     */
    public void handle_QUOTES_Attributes(QUOTES element) throws XMLException;
    public void handle_QUOTES(QUOTES element) throws XMLException;

    public void handle_QUOTES_POS_Attributes(QUOTES_POS element) throws XMLException;
    public void handle_QUOTES_POS(QUOTES_POS element) throws XMLException;

    public void handle_QUOTES_SUM_Attributes(QUOTES_SUM element) throws XMLException;
    public void handle_QUOTES_SUM(QUOTES_SUM element) throws XMLException;

    public void handle_REQOTE_Attributes(REQOTE element) throws XMLException;
    public void handle_REQOTE(REQOTE element) throws XMLException;

    public void handle_REQOTE_LIN_Attributes(REQOTE_LIN element) throws XMLException;
    public void handle_REQOTE_LIN(REQOTE_LIN element) throws XMLException;

    public void handle_INSRPT_Attributes(INSRPT element) throws XMLException;
    public void handle_INSRPT(INSRPT element) throws XMLException;

    public void handle_INSRPT_MELD_Attributes(INSRPT_MELD element) throws XMLException;
    public void handle_INSRPT_MELD(INSRPT_MELD element) throws XMLException;

    public void handle_INSRPT_POS_Attributes(INSRPT_POS element) throws XMLException;
    public void handle_INSRPT_POS(INSRPT_POS element) throws XMLException;

    /**
     * REQEST and REQRES are single pairs with no sub-types declared here. The interface makes no
     * link between them, such as a request to its response.
     */
    public void handle_REQEST_Attributes(REQEST element) throws XMLException;
    public void handle_REQEST(REQEST element) throws XMLException;

    public void handle_REQRES_Attributes(REQRES element) throws XMLException;
    public void handle_REQRES(REQRES element) throws XMLException;

    /**
     * EDI_MESSAGE and MD5HASH are plain pairs like the rest. Nothing in the signature says whether
     * the element they receive carries content or only attributes; that lies with the element
     * classes.
     */
    public void handle_EDI_MESSAGE_Attributes(EDI_MESSAGE element) throws XMLException;
    public void handle_EDI_MESSAGE(EDI_MESSAGE element) throws XMLException;

    public void handle_MD5HASH_Attributes(MD5HASH element) throws XMLException;
    public void handle_MD5HASH(MD5HASH element) throws XMLException;

    /**
     * WEBSERVICE_DATA is followed by the WS_ types. WS_FILE_RAW and WS_FILE_XML are distinct
     * types, so a handler dealing with both must implement both pairs.
     */
    public void handle_WEBSERVICE_DATA_Attributes(WEBSERVICE_DATA element) throws XMLException;
    public void handle_WEBSERVICE_DATA(WEBSERVICE_DATA element) throws XMLException;

    public void handle_WS_DETAIL_Attributes(WS_DETAIL element) throws XMLException;
    public void handle_WS_DETAIL(WS_DETAIL element) throws XMLException;

    public void handle_WS_TYPE_Attributes(WS_TYPE element) throws XMLException;
    public void handle_WS_TYPE(WS_TYPE element) throws XMLException;

    public void handle_WS_CONF_PROPERTY_Attributes(WS_CONF_PROPERTY element) throws XMLException;
    public void handle_WS_CONF_PROPERTY(WS_CONF_PROPERTY element) throws XMLException;

    public void handle_WS_RAWDATA_Attributes(WS_RAWDATA element) throws XMLException;
    public void handle_WS_RAWDATA(WS_RAWDATA element) throws XMLException;

    public void handle_WS_FILE_RAW_Attributes(WS_FILE_RAW element) throws XMLException;
    public void handle_WS_FILE_RAW(WS_FILE_RAW element) throws XMLException;

    public void handle_WS_FILE_XML_Attributes(WS_FILE_XML element) throws XMLException;
    public void handle_WS_FILE_XML(WS_FILE_XML element) throws XMLException;

    /**
     * WS_FAULT is an element type passed to its pair, not an exception. An implementation that
     * wants a fault to stop processing has to throw XMLException from one of these methods itself.
     */
    public void handle_WS_FAULT_Attributes(WS_FAULT element) throws XMLException;
    public void handle_WS_FAULT(WS_FAULT element) throws XMLException;

    /**
     * UENB_DATEIEN and UENB_BGZPT close the interface. Any element type added later needs its pair
     * declared here as well, with the same void return and XMLException clause, so it fits the
     * rest of the contract.
     */
    public void handle_UENB_DATEIEN_Attributes(UENB_DATEIEN element) throws XMLException;
    public void handle_UENB_DATEIEN(UENB_DATEIEN element) throws XMLException;

    public void handle_UENB_BGZPT_Attributes(UENB_BGZPT element) throws XMLException;
    public void handle_UENB_BGZPT(UENB_BGZPT element) throws XMLException;
}
