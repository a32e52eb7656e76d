package de.lornerio.chart;

/**
 * Diese Klasse stellt ein Intervall dar, welches Daten enthält, welches von einem anderen {@link de.lornerio.chart.IndexEntry}
 * abgeleitet wurde. Diese Klasse wird für die Zoom-Funktion von Datenanzeigemodulen genutzt.
 * Ein Objekt kann auch verwendet werden, wenn ein zusammenhängender Bereich aus einer {@link de.lornerio.chart.ChartData}
 * als {@link de.lornerio.chart.IndexEntry} behandelt werden soll.
 */
public class ZoomInterval implements IndexEntry
{
  /**
   * Start and end are inclusive ChartData indexes. The swap below means a reversed range is
   * accepted, so (50, 20) becomes 20..50.
   */
  public ZoomInterval (ChartData data, IndexEntry parent, int startIndex, int endIndex, boolean allowAreaOutOfData)
  {
    this.data = data;
    // Korrektur des Start- und Endindex bei Bedarf
    if (endIndex < startIndex)
    {
      // Start- und Endindex vertauschen
      int i = endIndex;
      endIndex = startIndex;
      startIndex = i;
    }
    // The end is clamped to the data only when allowAreaOutOfData is false. The start is clamped
    // to the data start independently of the end.
    if (!allowAreaOutOfData && (endIndex > data.getEndIndex()))
    {
      endIndex = data.getEndIndex();
    }
    if (startIndex < data.getStartIndex())
    {
      startIndex = data.getStartIndex();
    }
    // Korrektur beendet
    this.startIdx = startIndex;
    this.endIdx = endIndex;
    this.parent = parent;
  }

  public final IndexEntry parent;
  public final ChartData data;
  public int startIdx;   /* Startindex des Intervalls in ChartData */
  public int endIdx;     /* Endindex des Intervalls in ChartData */


  public int getStartIndex()
  {
    return startIdx;
  }

  public int getEndIndex()
  {
    return endIdx;
  }

  /**
   * Gibt die Länge des vom Objekt beschriebenen Intervalls zurück. (Anzahl der Werte = intervalLength + 1)
   */
  public int intervalLength()
  {
    // Ends are inclusive, so 100..140 gives 40 here and covers 41 values.
    return endIdx - startIdx;
  }

  /**
   * The statistics are the parent's and are not recomputed for the zoomed window.
   */
  public double getMinValue(int lineIndex)
  {
    return parent.getMinValue(lineIndex);
  }

  public double getMaxValue(int lineIndex)
  {
    return parent.getMaxValue(lineIndex);
  }

  public double getAvgValue(int lineIndex)
  {
    return parent.getAvgValue(lineIndex);
  }

  public double getSumValue(int lineIndex)
  {
    return parent.getSumValue(lineIndex);
  }

  public double getAggrValue(int lineIndex)
  {
    return parent.getAggrValue(lineIndex);
  }

  public int getSubIndexCount()
  {
    return 0;
  }

  public IndexEntry[] getSubIndex(int subIndexIdx)
  {
    return null;
  }

  public String getSubIndexName(int subIndexIdx)
  {
    return null;
  }

  public int getParentIndexCount()
  {
    return 1;
  }

  /**
   * Only index 0 exists. Each call returns a new one-element array holding the parent.
   */
  public IndexEntry[] getParentIndex(int parentIndexIdx)
  {
    if (parentIndexIdx == 0)
      return new IndexEntry[]{parent};
    return null;
  }

  public String getParentIndexName(int parentIndexIdx)
  {
    return "parent";
  }

  public IndexEntry getParent(int parentIndexIdx)
  {
    if (parentIndexIdx == 0)
      return parent;
    return null;
  }

  public IndexEntry getNextEntry()
  {
    return null;
  }

  public IndexEntry getPrevEntry()
  {
    return null;
  }

  /**
   * Verschiebt Bereich nach links, Ergebnis: True, wenn eine Änderung bewirkt wurde, sonst False
   */
  public boolean scrollLeft()
  {
    if (startIdx <= data.getStartIndex())
      return false;   // nicht nach links scrollen, da wir bereits am linken Rand sind
    // 25 % bewegen / Verschiebung maximal zum linken Rand
    int correction = (endIdx - startIdx) / 4;
    // If the move would pass the data start, it is cut to the distance left. With data starting at
    // 0, 5..45 moves by 5 to 0..40.
    if (startIdx - correction < data.getStartIndex())
      correction = startIdx - data.getStartIndex();
    startIdx -= correction;
    endIdx -= correction;
    return true;
  }

  /**
   * Verschiebt Bereich nach rechts, Ergebnis: True, wenn eine Änderung bewirkt wurde, sonst False
   */
  public boolean scrollRight()
  {
    if (endIdx >= data.getEndIndex())
      return false;   // nicht nach rechts scrollen, da wir bereits am rechten Rand sind
    // 25 % bewegen / Verschiebung maximal zum rechten Rand
    int correction = (endIdx - startIdx) / 4;
    // This is the mirror of scrollLeft. With data ending at 200, 150..190 moves by 5 instead of
    // 10, to 155..195.
    if (endIdx + correction > data.getEndIndex())
      correction = data.getEndIndex() - endIdx;
    startIdx += correction;
    endIdx += correction;
    return true;
  }

  public String getFullName()
  {
    return "ZoomInterval";
  }

  public String[] getNameVariants()
  {
    return new String[]{getFullName()};
  }
}
