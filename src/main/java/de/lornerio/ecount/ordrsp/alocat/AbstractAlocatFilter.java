package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Gemeinsame Basis für alle Exportfilter für ALOCAT
 */
abstract class AbstractAlocatFilter implements I_ExportFilter2
{

  @Override
  public I_FilterParameter[] getParameters()
  {
    // The base filters take no parameters and return an empty array, not null.
    return new I_FilterParameter[] {};
  }

  /**
   * ALOCAT is the only content type reported as supported.
   */
  private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> supportedTypes = new ArrayList<>(Arrays.asList(new I_EdifactModel.EDI_CONTENT_TYPE[] { I_EdifactModel.EDI_CONTENT_TYPE.ALOCAT }));

  public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
  {
    return supportedTypes.iterator();
  }

  /**
   * Accepts a single EDIFACT envelope or an ECOUNT_DATEN holding several, and is true as soon as
   * any nested ZAEHLPUNKT qualifies. Null and all other root types give false.
   */
  @Override
  public boolean matches(ECOUNT_Element xmlRoot)
  {
    if (xmlRoot == null)
    {
      return false;
    }
    if (xmlRoot instanceof EDIFACT)
    {
      return matches((EDIFACT) xmlRoot);
    }
    if (xmlRoot instanceof ECOUNT_DATEN)
    {
      EDIFACT[] ediElems = ((ECOUNT_DATEN) xmlRoot).getElems_EDIFACT();
      for (int i = 0; i < ediElems.length; i++)
      {
        if (matches(ediElems[i]))
          return true;
      }

      return false;
    }
    return false;
  }

  /**
   * Prüft, ob ein gegebenes EDIFACT-Element von diesem Filter behandelt werden
   * kann (tiefere Nachrichtstrukturen werden dabei natürlich nicht geprüft)
   *
   * @param ediElem das zu prüfende Element
   *
   * @return true, wenn das Element behandelt werden kann
   */
  public boolean matches(EDIFACT ediElem)
  {
    ALOCAT[] alocatElems = ediElem.getElems_ALOCAT();

    for (int i = 0; i < alocatElems.length; i++)
    {
      if (matches(alocatElems[i]))
        return true;
    }

    return false;
  }

  /**
   * Prüft, ob ein gegebenes ALOCAT-XML-Element von diesem Filter behandelt
   * werden kann (tiefere Nachrichtstrukturen werden dabei natürlich nicht
   * geprüft)
   *
   * @param ediElem das zu prüfende Element
   *
   * @return true, wenn das Element behandelt werden kann
   */
  public boolean matches(ALOCAT ediElem)
  {
    ZAEHLPUNKT[] zpts = ediElem.getElems_ZAEHLPUNKT();

    for (int i = 0; i < zpts.length; i++)
    {
      if (matches(zpts[i]))
        return true;
    }

    return false;
  }

  /**
   * Prüft, ob ein gegebenes ZAEHLPUNKT-XML-Element von diesem Filter behandelt
   * werden kann (tiefere Nachrichtstrukturen werden dabei natürlich nicht
   * geprüft)
   *
   * @param zpt das zu prüfende Element
   *
   * @return true, wenn das Element behandelt werden kann
   */
  public boolean matches(ZAEHLPUNKT zpt)
  {
    // A ZAEHLPUNKT qualifies when three things hold: its designation starts with "ALOCAT;", a
    // later token has the form key=value with both sides non-empty, and a LINIE designation begins
    // with a known line type before its first ';'. Example: "ALOCAT;A=1" with a LINIE "T;x"
    // qualifies when T is in allLinTypes.
    String zptBez = zpt.getAtt_BEZEICHNUNG();

    if ((zptBez != null) && zptBez.startsWith("ALOCAT;"))
    {
      FixedStringTokenizer fTok = new FixedStringTokenizer(zptBez, ";");

      // The first token is the leading "ALOCAT" already checked by startsWith.
      fTok.nextToken(); // Nachrichtentyp überspringen

      while (fTok.hasMoreTokens())
      {
        String tok = fTok.nextToken();
        int eq = tok.indexOf('=');

        // eq > 0 rejects an empty key and eq < length-1 rejects an empty value. "A=1" gives eq 1 <
        // 2 and passes, while "A=" and "=1" fail.
        if ((eq > 0) && (eq < tok.length() - 1))
        {
          LINIE[] lins = zpt.getElems_LINIE();

          for (int i = 0; i < lins.length; i++)
          {
            String linBez = lins[i].getAtt_BEZEICHNUNG();
            // The line type is the text before the first ';', and there must be text on both
            // sides. "T;x" yields "T", while "T;" and ";x" are skipped.
            int sep = (linBez == null) ? -1 : linBez.indexOf(';');

            if ((sep > 0) && (sep < linBez.length() - 1))
            {
              String linType = linBez.substring(0, sep);

              if (ALOCAT_LinTypes.allLinTypes.contains(linType))
                return true;
            }
          }
        }
      }

      return false;
    }

    return false;
  }

  /**
   * Exportiert das ALOCAT-Dokument. Kann alleine sowohl mit einer
   * EDIFACT-Instanz als auch mit einer ECOUNT-Daten-Instanz (mit nur einer
   * EDIFACT-Instanz) genutzt werden
   *
   * @param data die zu exportierenden Daten (EDIFACT oder ECOUNT_DATEN)
   *
   * @param ctx Exportkontext
   * @param progressWindow Fortschrittsdialog
   *
   * @throws IOException Bei Ausgabefehlern
   * @throws CancelException Wenn der Benutzer im Fortschrittsdialog auf
   * "Abbrechen" klickt
   * @throws XMLException Bei fehlerhaftem XML (z.B. fehlende Pflicht-XML-Felder
   * beim Schreiben der EDI-Datei)
   * @throws EdifactException Bei möglicherweise nicht ordnungsgemäß erzeugten
   * EDIFACT-Inhalten (z.B. fehlende Datenfelder, die in den XML-Daten als nicht
   * Pflicht angelegt sind, in der EDIFACT-Datenstruktur aber nicht gefüllt
   * werden können)
   * @throws ConvertException Wenn Daten, die als Text vorliegen, in andere
   * Formate (z.B. aus dem Datenbankzugriff stammende Daten vom Typ DATE)
   * trotzdem nicht konvertiert werden können
   * @throws EdifactException missing mandatory message (UNH) elements etc.
   */
  public void processData(Element data,
                          I_ExportContext ctx,
                          I_ProgressMonitor progressWindow)
          throws CancelException, XMLException, EdifactException, ConvertException, IOException
  {
    // Counts the files produced; each EDIFACT envelope adds what the subclass returns.
    int fileCounter = 0;

    if (data instanceof ECOUNT_DATEN)
    {
      fileCounter += processData((ECOUNT_DATEN) data, ctx, progressWindow);
    }
    else if (data instanceof EDIFACT)
    {
      fileCounter += processData((EDIFACT) data, ctx, progressWindow);
    }
    else if (data instanceof ALOCAT)
    {
      // A bare ALOCAT is refused because the interchange reference, sender and receiver are read
      // from the EDIFACT envelope.
      throw new EdifactException("Missing EDIFACT envelope element");
    }

    // Any other element type, or an ECOUNT_DATEN with no EDIFACT children, ends here with zero
    // files and only an error message, not an exception.
    if (fileCounter <= 0)
    {
      progressWindow.addError("Keine Daten zum Exportieren gefunden");
    }
  }

  /**
   * Exportiert das ALOCAT-Dokument auf Basis einer ECOUNT-Daten-Instanz
   *
   * @param ed die zu exportierenden Daten
   * (@link de:lornerio.ecount.xml.ECOUNT_DATEN)
   *
   * @param ctx Exportkontext
   * @param progressWindow Fortschrittsdialog
   *
   * @throws IOException Bei Ausgabefehlern
   * @throws CancelException Wenn der Benutzer im Fortschrittsdialog auf
   * "Abbrechen" klickt
   * @throws XMLException Bei fehlerhaftem XML (z.B. fehlende Pflicht-XML-Felder
   * beim Schreiben der EDI-Datei)
   * @throws EdifactException Bei möglicherweise nicht ordnungsgemäß erzeugten
   * EDIFACT-Inhalten (z.B. fehlende Datenfelder, die in den XML-Daten als nicht
   * Pflicht angelegt sind, in der EDIFACT-Datenstruktur aber nicht gefüllt
   * werden können)
   * @throws ConvertException Wenn Daten, die als Text vorliegen, in andere
   * Formate (z.B. aus dem Datenbankzugriff stammende Daten vom Typ DATE)
   * trotzdem nicht konvertiert werden können
   * @throws EdifactException missing mandatory message (UNH) elements etc.
   */
  private int processData(ECOUNT_DATEN ed,
                           I_ExportContext ctx,
                           I_ProgressMonitor progressWindow)
          throws IOException, CancelException, XMLException, EdifactException, ConvertException
  {
    EDIFACT[] ediElems = ed.getElems_EDIFACT();
    int counter = 0;

    // Envelopes are exported in order. An exception in one stops the loop for the rest.
    for (int i = 0; i < ediElems.length; i++)
      counter += processData(ediElems[i], ctx, progressWindow);

    return counter;
  }

  /**
   * Exportiert das ALOCAT-Dokument auf Basis einer EDIFACT-Instanz
   *
   * @param edi die zu exportierenden Daten
   * (@link de:lornerio.ecount.xml.EDIFACT)
   *
   * @param ctx Exportkontext
   * @param progressWindow Fortschrittsdialog
   *
   * @throws IOException Bei Ausgabefehlern
   * @throws CancelException Wenn der Benutzer im Fortschrittsdialog auf
   * "Abbrechen" klickt
   * @throws XMLException Bei fehlerhaftem XML (z.B. fehlende Pflicht-XML-Felder
   * beim Schreiben der EDI-Datei)
   * @throws EdifactException Bei möglicherweise nicht ordnungsgemäß erzeugten
   * EDIFACT-Inhalten (z.B. fehlende Datenfelder, die in den XML-Daten als nicht
   * Pflicht angelegt sind, in der EDIFACT-Datenstruktur aber nicht gefüllt
   * werden können)
   * @throws ConvertException Wenn Daten, die als Text vorliegen, in andere
   * Formate (z.B. aus dem Datenbankzugriff stammende Daten vom Typ DATE)
   * trotzdem nicht konvertiert werden können
   * @throws EdifactException missing mandatory message (UNH) elements etc.
   */
  protected abstract int processData(EDIFACT edi,
                           I_ExportContext ctx,
                           I_ProgressMonitor progressWindow)
          throws IOException, CancelException, XMLException, EdifactException, ConvertException;
}
