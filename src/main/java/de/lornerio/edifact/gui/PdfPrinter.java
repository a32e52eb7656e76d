package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.EDIFACT;

import java.io.File;
import java.util.Collection;

import javax.swing.JMenuItem;

/**
 * Schnittstellendefinition einer Drucker-Implementierung für PDF-Ausgabe.
 * Wird von der Oberfläche benötigt.
 * 
 * 
 */
public interface PdfPrinter {

    /**
     * Druckt das InputModel über das DB-Template, generiert ein PDF-und
     * speichert es an der angegebenen Stelle.
     * @param model der darzustellenden Daten
     * @param templateFile Pfad zum Vorlagenverzeichnis
     * @param pdfFile Speicherort für das PDF
     * 
     */
    public void print (EDIFACT model, File templateFile, File pdfFile);

    /**
     * Druckt das InputModel über das DB-Template, generiert ein PDF-und
     * speichert es an der angegebenen Stelle.
     * @param model der darzustellenden Daten
     * @param templateFile Pfad zum Vorlagenverzeichnis
     * @param pdfFile Speicherort für das PDF
     * @param open Bestimmt, ob die fertige PDF-Datei automatisch nach der Erzeugung
     * geöffnet werden soll.
     * 
     */
    public void print (EDIFACT model, File templateFile, File pdfFile,
            boolean open);
    
    /**
     * Updatet die Templates.
     * @param model einer bestimmten EDIFACT-Kategorie
     * @return true, wenn das Update erfolgreich durchgeführt wurde.
     * 
     */
    public boolean updateTemplates(EDIFACT model);

    /**
     * Liefert, ob es Templates gibt.
     */
    public boolean hasTemplates();

    /**
     * Liefert alle Menüeinträge, die zum Update führen.
     * 
     */
    public Collection<JMenuItem> getTemplateMenuItems(EDIFACT model);

    
}
