/*
 * Represents one code of a data element's code list, its value limited to three characters, with a
 * short description, an optional longer description and a change state, and writes itself as a
 * CODE_VALUE child of a data element.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.CODE_VALUE;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT;
import de.lornerio.xml.XMLException;

class CodeValue {
  final String value;
  final String shortDesc;
  String description;
  final String state;

  CodeValue(final String value, final String shortDesc, final String state) throws EdifactException {
    if (value.length() > 3) {
      throw new EdifactException("Code id too long: " + value);
    }
    this.value = value;
    this.shortDesc = shortDesc;
    this.state = state;
  }

  /**
   * All attributes are set before attributesComplete, which in turn comes before elementComplete.
   */
  void writeXML(final DATA_ELEMENT deElem) throws XMLException {
    final CODE_VALUE codeValue = deElem.addElem_CODE_VALUE();
    codeValue.setAtt_ID_VALUE(value);
    codeValue.setAtt_DESCRIPTION(description);
    codeValue.setAtt_SHORT_DESC(shortDesc);
    codeValue.setAtt_STATE(state);
    codeValue.attributesComplete();
    codeValue.elementComplete();
  }

}
