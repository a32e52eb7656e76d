package de.lornerio.edifact.gui;

import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.Element;

/**
 * Ein EdifactEditor_ModelListener wird über Ereignisse des
 * {@link EdifactEditor_Model} informiert.
 */
public interface EdifactEditor_ModelListener {
  /**
   * Eine EDIFACT-Datei wurde geladen und ein DOM-Baum wurde erzeugt.
   * 
   * @param edifactFile die geladene Datei
   * @param domRoot Wurzel des erzeugten DOM-Baums
   */
  void fileLoaded(IEDIFACT_FileData edifactFile, Element domRoot);
}
