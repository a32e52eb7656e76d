/*
 * Holds one data element's directory entry. It serves both as the master definition that collects
 * code values and as a component entry inside composites, and writes the master form as a
 * DATA_ELEMENT element with its codes.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.xml.XMLException;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

class DataElementDescription implements SegmentContent {
  String number = null;
  String name = null;
  String shortDesc = null;
  String description = null;
  String cardinality = null;
  String type = null;
  String usage = null;
  String tmpReq = null;

  /**
   * Keyed by code value, so the codes are written in the string order of their values.
   */
  private Map codeValues = new TreeMap();

  public String toString() {
    return "** Elem " + name + "  desc: " + shortDesc + "  card: " + cardinality + "  type: " + type;
  }

  public boolean equals(final Object other) {
    return other instanceof DataElementDescription && equals((DataElementDescription) other);
  }

  public boolean equals(final DataElementDescription other) {
    return (this == other ||
            Util.stringCompare(name, other.name) &&
                    Util.stringCompare(type, other.type));
  }

  public String getShortDesc() {
    // A trailing bracketed letter is split off as usage: "Document name [B]" gives usage B and
    // short description "Document name". The field itself is shortened too.
    if (shortDesc.endsWith("]")) {
      usage = shortDesc.substring(shortDesc.length() - 2, shortDesc.length() - 1);
      shortDesc = shortDesc.substring(0, shortDesc.length() - 3).trim();
    }
    return shortDesc;
  }

  void addCodeValue(final CodeValue cv) throws EdifactException {
    // A second code with the same value raises an exception.
    if (codeValues.put(cv.value, cv) != null) {
      throw new EdifactException("duplicate code value '" + cv.value + "' in data element " + name);
    }
  }

  void writeXML(final EDIFACT_DIRECTORY ediDirElem) throws XMLException {
    final DATA_ELEMENT deElem = ediDirElem.addElem_DATA_ELEMENT();

    deElem.setAtt_ID(name);
    // getShortDesc must run before usage is read, because it is what fills usage.
    deElem.setAtt_SHORT_DESC(getShortDesc());
    deElem.setAtt_USAGE(usage);
    deElem.setAtt_DESCRIPTION(description);
    deElem.setAtt_TYPE(type);
    deElem.attributesComplete();

    Iterator it = codeValues.values().iterator();
    while (it.hasNext()) {
      ((CodeValue) it.next()).writeXML(deElem);
    }

    deElem.elementComplete();
  }
}
