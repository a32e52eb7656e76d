package de.lornerio.application;

/**
 * Abstrahiert einen Resource-Text, der nicht direkt im Code vorkommen sollte.<br>
 * Auf die darin enthaltenen Informationen (groupId, id, defaultText) sollte außerdem nicht direkt zugegriffen werden.<br>
 * Folgendes ist also falsch:
 * System.out.println(myGroup.TEXT_1);<br>
 * <b>Korrekt</b>:
 * System.out.println(TEXT_1.getText(context.getTexts()));
 * 
 *
 * @see de.lornerio.application.IApplicationContext#getTexts()
 * @see de.lornerio.application.ITextResources
 * 
 */
public class TextResource {
  /** Gruppenbezeichnung */
  public final String groupId; 
  
  /** Index des Textes */
  public final int id;
  /** Defaulttext */
  public final String defaultText;
  
  /**
   * Erzeugt eine Resource mit einem Text.
   *
   * @param groupId Gruppenbezeichnung
   * @param id Index des Textes
   * @param defaultText Defaulttext, falls die Resource nicht gefunden werden sollte.
   */
  public TextResource(String groupId, int id, String defaultText) {
    // No argument is checked; a null groupId only shows up as "null" in the error code.
    this.groupId     = groupId; 
    // The pair groupId and id identifies the text, so two resources sharing both resolve to the
    // same entry.
    this.id          = id;
    this.defaultText = defaultText;
  }

  /**
   * Liefert den Text der Applikationsresource.
   * 
   * @param tr Text-Resources
   * @return den Text der Applikationsresource
   */
  public String getText(ITextResources tr) {
    return tr.getResource(defaultText, groupId, id);
  }
  
  /**
   * Liefert den Text der Applikationsresource, mit vorangestelltem Fehlercode.
   *
   * @param tr ITextResources
   * @return den Text der Applikationsresource mit vorangestelltem Fehlercode
   */
  public String getErrorText(ITextResources tr) {
    // The error variants prefix the toString code and ": ", e.g. "APP_ERR00002: " followed by the
    // text.
    return toString() + ": " + tr.getResource(defaultText, groupId, id);
  }
  
  /**
   * Liefert den Text der Applikationsresource.
   *
   * @param tr Textresourcen
   * @param parameters Ein Array von Parametern, die eingesetzt werden sollen
   * @return den Text der Applikationsresource
   */
  public String getText(ITextResources tr, Object[] parameters) {
    return tr.getResource(defaultText, groupId, id, parameters);
  }
  
  /**
   * Liefert den Text der Applikationsresource mit vorangestelltem Fehlercode.
   *
   * @param tr Textresourcen
   * @param parameters Ein Array von Parametern, die eingesetzt werden sollen
   * @return den Text der Applikationsresource mit vorangestelltem Fehlercode
   */
  public String getErrorText(ITextResources tr, Object[] parameters) {
    return toString() + ": " + tr.getResource(defaultText, groupId, id, parameters);
  }
  
  /**
   * Liefert den Text der Applikationsresource.
   *
   * @param tr Textresourcen
   * @param parameter Ein Parameter, der eingesetzt werden soll
   * @return den Text der Applikationsresource
   */
  public String getText(ITextResources tr, Object parameter) {
    return tr.getResource(defaultText, groupId, id, parameter);
  }
  
  /**
   * Liefert den Text der Applikationsresource mit vorangestelltem Fehlercode.
   *
   * @param tr Textresourcen
   * @param parameter Ein Parameter, der eingesetzt werden soll
   * @return den Text der Applikationsresource mit vorangestelltem Fehlercode
   */
  public String getErrorText(ITextResources tr, Object parameter) {
    return toString() + ": " + tr.getResource(defaultText, groupId, id, parameter);
  }
  
  /**
   * Liefert den Text der Applikationsresource.
   *
   * @param tr Textresourcen
   * @param parameter1 Ein Parameter, der eingesetzt werden soll
   * @param parameter2 Ein Parameter, der eingesetzt werden soll
   * @return den Text der Applikationsresource
   */
  public String getText(ITextResources tr, Object parameter1, Object parameter2) {
    return tr.getResource(defaultText, groupId, id, parameter1, parameter2);
  }
  
  /**
   * Liefert den Text der Applikationsresource mit vorangestelltem Fehlercode.
   *
   * @param tr Textresourcen
   * @param parameter1 Ein Parameter, der eingesetzt werden soll
   * @param parameter2 Ein Parameter, der eingesetzt werden soll
   * @return den Text der Applikationsresource mit vorangestelltem Fehlercode 
   */
  public String getErrorText(ITextResources tr, Object parameter1, Object parameter2) {
    return toString() + ": " + tr.getResource(defaultText, groupId, id, parameter1, parameter2);
  }
  
  /**
   * Liefert den Fehlercode aus Gruppenbezeichnung und mit Nullen aufgefülltem Index.
   *
   * @return String
   */
  @Override
  public String toString() {
    // A negative id keeps its minus sign inside the padding, e.g. -1 gives "000-1".
    String sId = String.valueOf(id);
    // Pads the index to five digits after the group. For id 1 this takes "0000".substring(0,4), so
    // group APP_ERR with id 1 becomes "APP_ERR00001", and id 12 becomes "APP_ERR00012". An id of
    // six or more digits makes the end index negative and throws StringIndexOutOfBoundsException.
    return groupId + "0000".substring(0,5 - sId.length()) + sId;
  }
}
