package de.lornerio.chart.print;

import de.lornerio.chart.ui.UIButton;

import java.awt.Dimension;
import java.util.Vector;

/**
 * Interface zum Drucken von Charts
 * 
 */
public interface PdfPrintable {
   /**
    * Erzeugt Ausgabe fuer Chart, sprich schreibt die Drawing-Statements in den
    * uebergebenen PdfScriptWriter
    * 
    * @param scriptWriter
    *           Ziel-PdfScriptWriter
    * @return
    *         <code>true</code> - wenn Ausgabe ueber den uebergebenen
    *         PdfScriptWriter durchgefuehrt wurde, <code>false</code> - sonst
    */
   boolean printChart(PdfScriptWriter scriptWriter);

   /**
    * Erzeugt Legende (innerhalb des Charts!)
    * 
    * @param scriptWriter
    *           Ziel-PdfScriptWriter
    * @param width
    *           Breite der Legende
    */
   void printLegende(PdfScriptWriter scriptWriter, int width);

   /**
    * Liefert die Dimension (Breite / Hoehe) der Grafik.
    * 
    * @return Dimension mit Breite und Hoehe der Grafik
    */
   Dimension getChartSize();

   /** Liefert den Titel eines Charts */
   String getName();

   /**
    * Fuegt dem uebergebenen Button die Druckknoepfe hinzu.
    * @param pdfPrintButton Button fuer den PDF-Druck
    * @param printDirectButton Button fuer den Direktdruck
    */
   void addPrintButtons(UIButton pdfPrintButton, UIButton printDirectButton);

   /**
    * fillParametersForPrinting()
    *  erweitert den Aufruf des Generators um zusaetzliche Parameter
    * 
    * @param urlParamNames Vector mit den Namen der Request-Parameter, z.B. "font"
    * 
    * @param urlParamValues Vector mit den Werten der Request-Parameter, passend
    * zu urlParamNames
    */
   void fillParametersForPrinting(Vector urlParamNames, Vector urlParamValues);
}
