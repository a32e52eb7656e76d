/*
 * Parses the composite element section of a directory file into CompositeElementDescription
 * objects, checks each component against the known data elements, and writes the result into the
 * XML directory. One loop reads the lines under an integer state: it waits for a separator, reads
 * the composite's id line and Desc text, skips indented notes, then reads component lines up to a
 * blank line, after which it waits for the next separator. Once all lines are read, the composites
 * are emitted in name order from the TreeMap, each with one DATA_ELEMENT_REF per component.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.COMPOSITE_ELEMENT;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.DATA_ELEMENT_REF;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.xml.XMLException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CompositeElementsProcessor {
  private static final Logger log = LoggerFactory.getLogger(CompositeElementsProcessor.class);

  private static final int STATUS_ELEM_HEADER = 0;
  private static final int STATUS_ELEM_NEW_ELEM_NEXT = 1;
  private static final int STATUS_ELEM_DESC_NEXT = 2;
  private static final int STATUS_ELEM_NOTE_NEXT = 3;
  private static final int STATUS_ELEM_DATA_ELEM_NEXT = 4;
  private static final int STATUS_EMPTY = 5;

  static Map<String, CompositeElementDescription> processCompositeDataElements(final EDIFACT_DIRECTORY ediDirElem,
                                                                               final InputStream is,
                                                                               final Map<String, DataElementDescription> p_dataElements)
          throws EdifactException, IOException,
          XMLException {
    log.info("  processing composite element definition");
    final BufferedReader reader = new BufferedReader(new InputStreamReader(is, "ASCII"));
    int currentState = STATUS_ELEM_HEADER;
    final Map<String, CompositeElementDescription> compositeElements = new TreeMap<>();
    CompositeElementDescription currentCompositeElement = null;
    DataElementDescription currentDataElem = null;
    int currentLineStart = 0;
    String line;
    String tLine;
    int c_m_idx;
    boolean isEmpty;
    StringTokenizer tok;
    String name;
    String status;
    COMPOSITE_ELEMENT dgElem;
    int descIdx;
    DATA_ELEMENT_REF deRef;
    DataElementDescription preDef;

    for (int iLine = 1; (line = reader.readLine()) != null; iLine++) {
      tLine = line.trim();
      isEmpty = tLine.length() <= 0;

      switch (currentState) {
        case STATUS_ELEM_HEADER:
        case STATUS_EMPTY:
          // Blank and other lines are skipped; the separator line itself is consumed, and the next
          // non-blank line is taken as a composite id line.
          if (isEmpty || !(line.startsWith(Util.asciiSeparator1) || line.startsWith("---"))) {
            continue;
          }
          currentState = STATUS_ELEM_NEW_ELEM_NEXT;
          continue;

        case STATUS_ELEM_NEW_ELEM_NEXT:
          if (isEmpty) {
            continue;
          }
          tok = new StringTokenizer(line);
          name = tok.nextToken();
          status = null;
          // A first token containing any of * | + # X is a status marker: one longer than three
          // characters is split into a three-character status and the name, otherwise the next
          // token is the name.
          if (name.indexOf('*') >= 0 ||
                  name.indexOf('|') >= 0 ||
                  name.indexOf('+') >= 0 ||
                  name.indexOf('#') >= 0 ||
                  name.indexOf('X') >= 0) {
            if (name.length() > 3) {
              status = name.substring(0, 3);
              name = name.substring(3);
            } else {
              status = name;
              name = tok.nextToken();
            }
          }

          // A composite left open without components is rejected before the next one replaces it.
          if (currentCompositeElement != null && currentCompositeElement.dataElements.size() <= 0) {
            throw new EdifactException("no data elements found in composite element " +
                    currentCompositeElement.name);
          }

          currentCompositeElement = new CompositeElementDescription(name);
          currentCompositeElement.status = status;

          if (!name.startsWith("C")) {
            throw new EdifactException("Invalid element name: " + name + " in line " + iLine + ": " + line);
          }
          compositeElements.put(currentCompositeElement.name, currentCompositeElement);

          if (!tok.hasMoreTokens()) {
            log.info("no more tokens in line " + iLine + ": " + line);
          } else {
            // Switching the delimiter to newline returns the rest of the line as one token, so the
            // short description keeps its inner spaces.
            currentCompositeElement.shortDesc = tok.nextToken("\n").trim();
          }
          currentState = STATUS_ELEM_DESC_NEXT;
          continue;

        case STATUS_ELEM_DESC_NEXT:
          // A blank line before any Desc is skipped; once a description exists, a blank line moves
          // on to the note section.
          if (isEmpty) {
            if (currentCompositeElement.description != null) {
              currentState = STATUS_ELEM_DATA_ELEM_NEXT;
              currentState = STATUS_ELEM_NOTE_NEXT;
            }
            continue;
          }
          descIdx = line.indexOf("Desc: ");
          if (descIdx >= 0) {
            currentCompositeElement.description =
                    line.substring(descIdx + 6);
            // The column of Desc: is kept because component lines hold the data element id in the
            // four columns from there and the short description from six columns after it.
            currentLineStart = descIdx;
            continue;
          }

          // Lines without Desc: continue the description, joined with a space.
          currentCompositeElement.description =
                  currentCompositeElement.description + " " + tLine;
          continue;


        case STATUS_ELEM_NOTE_NEXT:
          // Blank and indented lines are note text; the first line starting in column zero is the
          // first component and falls through to be parsed at once.
          if (isEmpty || line.startsWith(" ")) {
            continue;
          }
          currentState = STATUS_ELEM_DATA_ELEM_NEXT;

          // Fall through !
        case STATUS_ELEM_DATA_ELEM_NEXT:
          // A blank line closes the composite, which must have at least one component;
          // STATUS_EMPTY then waits for the next separator.
          if (isEmpty) {
            currentState = STATUS_EMPTY;

            if (currentCompositeElement.dataElements.size() <= 0) {
              throw new EdifactException("no data elements found for composite element " +
                      currentCompositeElement.name);
            }
            currentCompositeElement = null;
            currentDataElem = null;
            continue;
          }

          // A line indented by twelve spaces continues the current component; any other line
          // starts a new one, whose number is its first four characters.
          if (!line.startsWith("            ") || currentDataElem == null) {
            currentDataElem = new DataElementDescription();
            currentCompositeElement.dataElements.add(currentDataElem);
            currentDataElem.number = line.substring(0, 4);
            currentDataElem.name = line.substring(currentLineStart, currentLineStart + 4);
          }

          // The requirement marker is the last " C ", or the last " M " if no C marker exists; for
          // a line ending "M an..35" the cardinality is M and the type an..35.
          c_m_idx = line.lastIndexOf(" C ");
          if (c_m_idx < 0) {
            c_m_idx = line.lastIndexOf(" M ");
          }
          if (c_m_idx > 0) {
            currentDataElem.cardinality = line.substring(c_m_idx + 1, c_m_idx + 2);
            currentDataElem.type = line.substring(c_m_idx + 3).trim();
            tLine = line.substring(0, c_m_idx).trim();
            // The text before the marker is trimmed; a first piece is cut from the short
            // description column, and a later piece is appended whole.
            if (currentDataElem.shortDesc == null) {
              currentDataElem.shortDesc = tLine.substring(currentLineStart + 6).trim();
            } else {
              currentDataElem.shortDesc = currentDataElem.shortDesc + " " + tLine;
            }
          } else {
            // Without a marker, the text from the short description column replaces the short
            // description.
            currentDataElem.shortDesc = line.substring(currentLineStart + 6).trim();
          }

          // Only components with a cardinality are compared with the known data element of the
          // same id, by name and type; a missing or differing definition only logs a warning.
          if (currentDataElem.cardinality != null) {
            preDef = p_dataElements.get(currentDataElem.name);
            if (preDef == null) {
              log.warn("unknown dataElement: " + currentDataElem);
            } else if (!preDef.equals(currentDataElem)) {
              log.warn("different definition in data element " + currentDataElem);
            }
          }

          continue;

        default:
          throw new RuntimeException("unknown state: " + currentState);
      }
    }

    // write composite elements to xml
    for (final CompositeElementDescription ce : compositeElements.values()) {

      // Each composite is checked again for its C prefix and at least one component while it is
      // written.
      dgElem = ediDirElem.addElem_COMPOSITE_ELEMENT();
      if (!ce.name.startsWith("C")) {
        throw new EdifactException("Invalid element name: " + ce.name);
      }
      dgElem.setAtt_ID(ce.name);
      dgElem.setAtt_SHORT_DESC(ce.shortDesc);
      dgElem.setAtt_DESCRIPTION(ce.description);
      dgElem.attributesComplete();

      if (ce.dataElements.size() <= 0) {
        throw new EdifactException("no data elements in composite element " + ce.name);
      }
      for (final DataElementDescription de1 : ce.dataElements) {
        deRef = dgElem.addElem_DATA_ELEMENT_REF();
        deRef.setAtt_ID_REF(de1.name);
        // Every component needs a cardinality, since it becomes the REQ attribute.
        if (de1.cardinality == null || de1.cardinality.length() <= 0) {
          throw new EdifactException("Cardinality not found");
        }
        deRef.setAtt_REQ(de1.cardinality);
        deRef.attributesComplete();
        deRef.elementComplete();
      }

      dgElem.elementComplete();
    }

    // A section that yields no composite at all is reported as a format error.
    if (compositeElements.size() <= 0) {
      throw new EdifactException("format error in Composite elements definition");
    }

    return compositeElements;
  }

}
