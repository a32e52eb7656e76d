package de.lornerio.edifact.gui;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.Element;

import java.io.File;

/**
 * Abstraktion der aktuellen Eingabedatei.
 *
 */
public interface IEditorFileHandle {
    /**
     * Die Datei (falls die Datenstruktur daher kommt).
     * Ist <code>null</code> fuer neue Dokumente.
     * @param f Eingabedatei
     */
    public void setFile(File f);
    /**
     * Die Datei (falls die Datenstruktur daher kommt).
     * @return Eingabedatei
     */
    public File getFile();
    
    /**
     * Initialisiere die Ausgabedaten.
     * Das <tt>edifactData</tt> wird falls noetig angelegt.
     * Dieses Argument darf <code>null</code> sein und
     * wird dann während der Initialisierung der Views angelegt.
     * @param xmlData zu initialisierende Daten.
     * @param edifactData 
     */
    public void setData(Element xmlData, IEDIFACT_FileData edifactData);
    
    /** Zugriff auf ECOUNT-daten */
    public Element getXmlData();
    /** 
     * Zugriff auf EDIFACT-daten.
     * Darf nicht <code>null</code> sein.
     **/
    public IEDIFACT_FileData getEdifactData();
    
    /**
     * EDIFACT-Warning.
     * Kann ausgegeben werden.
     */
    public void addWarning(EdifactException e);
    /**
     * EDIFACT-Fehler.
     * Kann ausgegeben werden.
     */
    public void addError(EdifactException e);
    /**
     * EDIFACT-Fehler bei der Dateiankoppelung.
     * Kann ausgegeben werden.
     */
    public void fileError(EdifactException fileException);
    
    /**
     * Liste alle erzeugten Aperak-Fehler zurueck
     */
    public Iterable<EdifactException> getAperakErrors();
    
}
