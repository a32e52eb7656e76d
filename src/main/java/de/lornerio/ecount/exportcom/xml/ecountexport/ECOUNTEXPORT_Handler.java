/*
 * Declares the callback contract for this package's element types: for every constant of
 * ECOUNTEXPORT_ElementType there is one pair of methods, handle_X_Attributes and handle_X, each
 * taking the class stored in that constant's elemClass. Besides these 58 pairs there is
 * setDefaultHandler, which takes another instance of this same interface. No method has a default
 * body, so a concrete implementation must define all 117, including those for elements it ignores.
 * Every handle_ method declares the checked XMLException, so failures inside an implementation
 * reach the caller as that type; setDefaultHandler declares none. The interface itself fixes no
 * order between the two methods of a pair.
 */
package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

public interface ECOUNTEXPORT_Handler extends ElementHandler
{
  /**
   * The parameter has this interface's own type, so handlers can be linked to one another. How an
   * implementation uses it, and whether null is accepted, is not fixed here.
   */
  public void setDefaultHandler(ECOUNTEXPORT_Handler defaultHandler);


  /**
   * Pairs here are not declared in the enum's alphabetical order. EXPORT_ECOUNT comes first here
   * but has ordinal 19 in ECOUNTEXPORT_ElementType, so a position in one list cannot be used to
   * find the entry in the other.
   */
  public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT element)
    throws XMLException;


  /**
   * Each element type has its own method name instead of an overload of one name. Which callback
   * runs is therefore fixed by the name written at the call site, not chosen from the argument's
   * runtime class.
   */
  public void handle_EXPORT_ECOUNT(EXPORT_ECOUNT element)
    throws XMLException;


  public void handle_FILTER_DETAILS_Attributes(FILTER_DETAILS element)
    throws XMLException;


  public void handle_FILTER_DETAILS(FILTER_DETAILS element)
    throws XMLException;


  public void handle_EXPORT_PARAMETER_Attributes(EXPORT_PARAMETER element)
    throws XMLException;


  public void handle_EXPORT_PARAMETER(EXPORT_PARAMETER element)
    throws XMLException;


  public void handle_NACHRICHTEN_TEXT_Attributes(NACHRICHTEN_TEXT element)
    throws XMLException;


  public void handle_NACHRICHTEN_TEXT(NACHRICHTEN_TEXT element)
    throws XMLException;


  public void handle_ADRESSE_Attributes(ADRESSE element)
    throws XMLException;


  public void handle_ADRESSE(ADRESSE element)
    throws XMLException;


  /**
   * ADRESSE2 has its own pair with its own parameter class and does not share ADRESSE's callbacks,
   * so an implementation that handles both must code both.
   */
  public void handle_ADRESSE2_Attributes(ADRESSE2 element)
    throws XMLException;


  public void handle_ADRESSE2(ADRESSE2 element)
    throws XMLException;


  public void handle_ADR_PARAM_Attributes(ADR_PARAM element)
    throws XMLException;


  public void handle_ADR_PARAM(ADR_PARAM element)
    throws XMLException;


  public void handle_SENDER_EMPFAENGER_Attributes(SENDER_EMPFAENGER element)
    throws XMLException;


  public void handle_SENDER_EMPFAENGER(SENDER_EMPFAENGER element)
    throws XMLException;


  public void handle_EXPORT_MSCONS_NACHRICHTEN_Attributes(
    EXPORT_MSCONS_NACHRICHTEN element)
    throws XMLException;


  public void handle_EXPORT_MSCONS_NACHRICHTEN(
    EXPORT_MSCONS_NACHRICHTEN element)
    throws XMLException;


  /**
   * Declared here as EMZ, EML, EMQ, while the enum orders them EML (13), EMQ (14), EMZ (15).
   */
  public void handle_EMZ_Attributes(EMZ element)
    throws XMLException;


  public void handle_EMZ(EMZ element)
    throws XMLException;


  public void handle_EML_Attributes(EML element)
    throws XMLException;


  public void handle_EML(EML element)
    throws XMLException;


  public void handle_EMQ_Attributes(EMQ element)
    throws XMLException;


  public void handle_EMQ(EMQ element)
    throws XMLException;


  public void handle_ZAEHLPUNKT_Attributes(ZAEHLPUNKT element)
    throws XMLException;


  public void handle_ZAEHLPUNKT(ZAEHLPUNKT element)
    throws XMLException;


  public void handle_ZAEHLPUNKT_DETAIL_Attributes(ZAEHLPUNKT_DETAIL element)
    throws XMLException;


  public void handle_ZAEHLPUNKT_DETAIL(ZAEHLPUNKT_DETAIL element)
    throws XMLException;


  public void handle_LINIE_Attributes(LINIE element)
    throws XMLException;


  public void handle_LINIE(LINIE element)
    throws XMLException;


  public void handle_LINIEN_DETAIL_Attributes(LINIEN_DETAIL element)
    throws XMLException;


  public void handle_LINIEN_DETAIL(LINIEN_DETAIL element)
    throws XMLException;


  public void handle_LUECKEN_Attributes(LUECKEN element)
    throws XMLException;


  public void handle_LUECKEN(LUECKEN element)
    throws XMLException;


  public void handle_WERT_Attributes(WERT element)
    throws XMLException;


  public void handle_WERT(WERT element)
    throws XMLException;


  public void handle_ABLESUNG_Attributes(ABLESUNG element)
    throws XMLException;


  public void handle_ABLESUNG(ABLESUNG element)
    throws XMLException;


  public void handle_REGISTER_Attributes(REGISTER element)
    throws XMLException;


  public void handle_REGISTER(REGISTER element)
    throws XMLException;


  public void handle_TAGESLASTPROFIL_Attributes(TAGESLASTPROFIL element)
    throws XMLException;


  public void handle_TAGESLASTPROFIL(TAGESLASTPROFIL element)
    throws XMLException;


  public void handle_ROHDATEN_Attributes(ROHDATEN element)
    throws XMLException;


  public void handle_ROHDATEN(ROHDATEN element)
    throws XMLException;


  public void handle_ZAEHLERINSTANZ_Attributes(ZAEHLERINSTANZ element)
    throws XMLException;


  public void handle_ZAEHLERINSTANZ(ZAEHLERINSTANZ element)
    throws XMLException;


  public void handle_ZAEHLERWERT_Attributes(ZAEHLERWERT element)
    throws XMLException;


  public void handle_ZAEHLERWERT(ZAEHLERWERT element)
    throws XMLException;


  public void handle_KUNDE_Attributes(KUNDE element)
    throws XMLException;


  public void handle_KUNDE(KUNDE element)
    throws XMLException;


  public void handle_ECOUNT_ADMIN_Attributes(ECOUNT_ADMIN element)
    throws XMLException;


  public void handle_ECOUNT_ADMIN(ECOUNT_ADMIN element)
    throws XMLException;


  public void handle_QUITTUNG_Attributes(QUITTUNG element)
    throws XMLException;


  public void handle_QUITTUNG(QUITTUNG element)
    throws XMLException;


  /**
   * The order here is UCM, UCS, UCD; in the enum it is UCD (4), UCM (5), UCS (6).
   */
  public void handle_CONTRL_UCM_Attributes(CONTRL_UCM element)
    throws XMLException;


  public void handle_CONTRL_UCM(CONTRL_UCM element)
    throws XMLException;


  public void handle_CONTRL_UCS_Attributes(CONTRL_UCS element)
    throws XMLException;


  public void handle_CONTRL_UCS(CONTRL_UCS element)
    throws XMLException;


  public void handle_CONTRL_UCD_Attributes(CONTRL_UCD element)
    throws XMLException;


  public void handle_CONTRL_UCD(CONTRL_UCD element)
    throws XMLException;


  public void handle_DATEN_BLOCK_Attributes(DATEN_BLOCK element)
    throws XMLException;


  public void handle_DATEN_BLOCK(DATEN_BLOCK element)
    throws XMLException;


  public void handle_DATEN_ELEMENT_Attributes(DATEN_ELEMENT element)
    throws XMLException;


  public void handle_DATEN_ELEMENT(DATEN_ELEMENT element)
    throws XMLException;


  /**
   * Method names embed the element identifier exactly as spelled in the enum constant, here
   * DATEN_ATRIBUT. A rename of the constant or its class must therefore be mirrored in the names
   * of both methods.
   */
  public void handle_DATEN_ATRIBUT_Attributes(DATEN_ATRIBUT element)
    throws XMLException;


  public void handle_DATEN_ATRIBUT(DATEN_ATRIBUT element)
    throws XMLException;


  public void handle_VERTRAG_Attributes(VERTRAG element)
    throws XMLException;


  public void handle_VERTRAG(VERTRAG element)
    throws XMLException;


  public void handle_ENERGIEDATEN_Attributes(ENERGIEDATEN element)
    throws XMLException;


  public void handle_ENERGIEDATEN(ENERGIEDATEN element)
    throws XMLException;


  public void handle_ENERGIEWERT_Attributes(ENERGIEWERT element)
    throws XMLException;


  public void handle_ENERGIEWERT(ENERGIEWERT element)
    throws XMLException;


  public void handle_REPORT_Attributes(REPORT element)
    throws XMLException;


  public void handle_REPORT(REPORT element)
    throws XMLException;


  public void handle_QUERY_Attributes(QUERY element)
    throws XMLException;


  public void handle_QUERY(QUERY element)
    throws XMLException;


  /**
   * FAHRPLAN_INFO is declared before FAHRPLAN here, the reverse of the enum, where FAHRPLAN has
   * ordinal 29 and FAHRPLAN_INFO has ordinal 30.
   */
  public void handle_FAHRPLAN_INFO_Attributes(FAHRPLAN_INFO element)
    throws XMLException;


  public void handle_FAHRPLAN_INFO(FAHRPLAN_INFO element)
    throws XMLException;


  public void handle_FAHRPLAN_Attributes(FAHRPLAN element)
    throws XMLException;


  public void handle_FAHRPLAN(FAHRPLAN element)
    throws XMLException;


  public void handle_FAHRPLAN_KOMMENTAR_Attributes(FAHRPLAN_KOMMENTAR element)
    throws XMLException;


  public void handle_FAHRPLAN_KOMMENTAR(FAHRPLAN_KOMMENTAR element)
    throws XMLException;


  public void handle_FAHRPLAN_INFO_TEXT_Attributes(FAHRPLAN_INFO_TEXT element)
    throws XMLException;


  public void handle_FAHRPLAN_INFO_TEXT(FAHRPLAN_INFO_TEXT element)
    throws XMLException;


  public void handle_VERBRAUCHSDATEN_Attributes(VERBRAUCHSDATEN element)
    throws XMLException;


  public void handle_VERBRAUCHSDATEN(VERBRAUCHSDATEN element)
    throws XMLException;


  public void handle_ZAEHLERSTAND_Attributes(ZAEHLERSTAND element)
    throws XMLException;


  public void handle_ZAEHLERSTAND(ZAEHLERSTAND element)
    throws XMLException;


  public void handle_VERBRAUCH_Attributes(VERBRAUCH element)
    throws XMLException;


  public void handle_VERBRAUCH(VERBRAUCH element)
    throws XMLException;


  public void handle_PLAUSI_Attributes(PLAUSI element)
    throws XMLException;


  public void handle_PLAUSI(PLAUSI element)
    throws XMLException;


  public void handle_PLAUSI_DETAIL_Attributes(PLAUSI_DETAIL element)
    throws XMLException;


  public void handle_PLAUSI_DETAIL(PLAUSI_DETAIL element)
    throws XMLException;


  public void handle_PLAUSI_WERT_Attributes(PLAUSI_WERT element)
    throws XMLException;


  public void handle_PLAUSI_WERT(PLAUSI_WERT element)
    throws XMLException;


  public void handle_EXCEL_REPORT_Attributes(EXCEL_REPORT element)
    throws XMLException;


  public void handle_EXCEL_REPORT(EXCEL_REPORT element)
    throws XMLException;


  /**
   * The seven EXR_ pairs follow here in an order unlike the enum's alphabetical one, which runs
   * CELL_COMMAND, CELL_COPY, FNC_PARAM, ITERATOR, SHEET, TEMPLATE, VARIABLE.
   */
  public void handle_EXR_TEMPLATE_Attributes(EXR_TEMPLATE element)
    throws XMLException;


  public void handle_EXR_TEMPLATE(EXR_TEMPLATE element)
    throws XMLException;


  public void handle_EXR_VARIABLE_Attributes(EXR_VARIABLE element)
    throws XMLException;


  public void handle_EXR_VARIABLE(EXR_VARIABLE element)
    throws XMLException;


  public void handle_EXR_FNC_PARAM_Attributes(EXR_FNC_PARAM element)
    throws XMLException;


  public void handle_EXR_FNC_PARAM(EXR_FNC_PARAM element)
    throws XMLException;


  public void handle_EXR_SHEET_Attributes(EXR_SHEET element)
    throws XMLException;


  public void handle_EXR_SHEET(EXR_SHEET element)
    throws XMLException;


  public void handle_EXR_ITERATOR_Attributes(EXR_ITERATOR element)
    throws XMLException;


  public void handle_EXR_ITERATOR(EXR_ITERATOR element)
    throws XMLException;


  public void handle_EXR_CELL_COMMAND_Attributes(EXR_CELL_COMMAND element)
    throws XMLException;


  public void handle_EXR_CELL_COMMAND(EXR_CELL_COMMAND element)
    throws XMLException;


  public void handle_EXR_CELL_COPY_Attributes(EXR_CELL_COPY element)
    throws XMLException;


  public void handle_EXR_CELL_COPY(EXR_CELL_COPY element)
    throws XMLException;


  public void handle_EFP_INFO_Attributes(EFP_INFO element)
    throws XMLException;


  public void handle_EFP_INFO(EFP_INFO element)
    throws XMLException;


  /**
   * This is the last pair in the interface. Adding an element type means adding a constant to
   * ECOUNTEXPORT_ElementType and a new pair here. Because the existing methods are abstract, a new
   * abstract pair makes every implementing class fail to compile until it defines both methods.
   */
  public void handle_EFP_FAHRPLAN_Attributes(EFP_FAHRPLAN element)
    throws XMLException;


  public void handle_EFP_FAHRPLAN(EFP_FAHRPLAN element)
    throws XMLException;


}
