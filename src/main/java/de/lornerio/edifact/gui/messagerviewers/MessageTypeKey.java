/*
 * Immutable lookup key built from eight message-identification strings, for use in hash-based
 * collections. The constructor normalizes every part once and caches the hash, so hashCode and
 * equals only ever see normalized values. Two keys that differ only by surrounding blanks, or by
 * null versus blank, are equal.
 */
package de.lornerio.edifact.gui.messagerviewers;

/**
 * die Klasse baut einen Schl&uuml;ssel f&uuml;r eine Kombination aus 
 * UNB0026 msgType msgVersion msgRelease contrAgc ascCode msgName msgResp.
 **/
public class MessageTypeKey
{
  final String unb0026;
  final String msgType;
  final String msgVersion;
  final String msgRelease;
  final String controllingAgency;
  final String associationCode;
  final String msgName;
  final String codeResponsible;

  /**
   * Computed once in the constructor, which is valid because every field it depends on is final.
   */
  final int hashCode;

  public MessageTypeKey(String unb0026, 
                        String msgType, 
                        String msgVersion, 
                        String msgRelease, 
                        String controllingAgency, 
                        String associationCode, 
                        String msgName, 
                        String codeResponsible)
  {
    // Null, "" and whitespace-only input all normalize to "", so they compare equal later.
    this.unb0026 = (unb0026 == null) ? "" : unb0026.trim();
    this.msgType = (msgType == null) ? "" : msgType.trim();
    this.msgVersion = (msgVersion == null) ? "" : msgVersion.trim();
    this.msgRelease = (msgRelease == null) ? "" : msgRelease.trim();
    this.controllingAgency = (controllingAgency == null) ? "" : controllingAgency.trim();
    this.associationCode = (associationCode == null) ? "" : associationCode.trim();
    this.msgName = (msgName == null) ? "" : msgName.trim();
    this.codeResponsible = (codeResponsible == null) ? "" : codeResponsible.trim();

    // Java % keeps the sign, so each term lies strictly between -2^20 and 2^20, and the sum of
    // eight terms cannot overflow int. For example, a String hash of 1048579 (2^20 + 3)
    // contributes 3. Equal keys have equal fields and therefore equal sums.
    hashCode = (this.unb0026.hashCode() % (1 << 20)) +
    (this.msgType.hashCode() % (1 << 20)) +
    (this.msgVersion.hashCode() % (1 << 20)) +
    (this.msgRelease.hashCode() % (1 << 20)) +
    (this.controllingAgency.hashCode() % (1 << 20)) +
    (this.associationCode.hashCode() % (1 << 20)) +
    (this.msgName.hashCode() % (1 << 20)) +
    (this.codeResponsible.hashCode() % (1 << 20));
  }
  
  public String toString()
  {
    return "UNB0026="+unb0026+
        " msgType="+msgType+
        " msgVer="+msgVersion+
        " msgRel="+msgRelease+
        " contrAgc="+controllingAgency+
        " ascCode="+associationCode+
        " msgName="+msgName+
        " msgResp="+codeResponsible;
  }

  public int hashCode() { return hashCode; }

  public boolean equals(Object other)
  {
    // Null or an object of another type fails instanceof and yields false before the typed
    // overload runs.
    return (other instanceof MessageTypeKey) && equals( (MessageTypeKey)other);
  }

  public boolean equals(MessageTypeKey other)
  {
    // compareTo returning 0 means an exact, case-sensitive match of each normalized part.
    return
        (this.unb0026.compareTo(other.unb0026) == 0) &&
        (this.msgType.compareTo(other.msgType) == 0) &&
        (this.msgVersion.compareTo(other.msgVersion) == 0) &&
        (this.msgRelease.compareTo(other.msgRelease) == 0) &&
        (this.controllingAgency.compareTo(other.controllingAgency) == 0) &&
        (this.associationCode.compareTo(other.associationCode) == 0) &&
        (this.msgName.compareTo(other.msgName) == 0) &&
        (this.codeResponsible.compareTo(other.codeResponsible) == 0);
  }
}
