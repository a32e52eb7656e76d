package de.lornerio.chart;

/**
 * Ein Index-Eintrag beschreibt eine Folge von Messwerten und die daraus
 * berechneten Statistikwerte. Dahinter verbirgt sich ein Profil oder auch
 * eine zusammengesetzte Messgröße, deren Messwerte ebenfalls Statistiken
 * benötigen.<br>
 * Der Zugriff auf die Statistikwerte erfolgt generisch mit einem Range-Index.
 * Das heißt, je Statistikwert steht eine double-Array zur Verfügung. Die Größe
 * des Index und des Arrays ist gleich. Der Aufrufer benutzt den selben Index
 * für den Zugriff auf alle Range-Arrays.
 * 
 */
public interface IndexEntry {
  /**
   * Liefere den Beginn des Intervalls.
   */
  public int getStartIndex();

  /**
   * Marks the end of the interval that getStartIndex begins. As the type comment states, the same
   * index addresses every statistics array.
   */
  public int getEndIndex();

  /**
   * Liefere die Länge des Intervalls.
   */
  public int intervalLength();

  /**
   * Liefere den Minimal-Wert des statistischen Index
   * 
   * @param idxStatistics Index der Statistik, die geliefert werden soll.
   */
  public double getMinValue(int idxStatistics);

  /**
   * Liefere den Maximal-Wert des statistischen Index
   * 
   * @param idxStatistics Index der Statistik, die geliefert werden soll.
   */
  public double getMaxValue(int idxStatistics);

  /**
   * Liefere den Durchschnitt-Wert des statistischen Index
   * 
   * @param idxStatistics Index der Statistik, die geliefert werden soll.
   */
  public double getAvgValue(int idxStatistics);

  /**
   * Liefere die Summe des statistischen Index
   * 
   * @param idxStatistics Index der Statistik, die geliefert werden soll.
   */
  public double getSumValue(int idxStatistics);

  /**
   * Liefere den Aggregierten-Wert des statistischen Index
   * 
   * @param idxStatistics Index der Statistik, die geliefert werden soll.
   */
  public double getAggrValue(int idxStatistics);

  /**
   * Liefere die Anzahl hierachischer Sub-Index Elemente.
   */
  public int getSubIndexCount();

  /**
   * Liefere ein hierachisches Sub-Index Element.
   */
  public IndexEntry[] getSubIndex(int nr);

  /**
   * Liefere den Namen eines hierachischen Sub-Index
   */
  public String getSubIndexName(int idx);

  /**
   * Liefere die Anzahl hierachischer Parent-Index Elemente.
   */
  public int getParentIndexCount();

  /**
   * Liefere ein hierachisches Parent-Index Element.
   */
  public IndexEntry[] getParentIndex(int nr);

  /**
   * Liefere ein hierachisches Parent-Index Element.
   */
  public IndexEntry getParent(int idx);

  /**
   * Liefere den Namen eines hierachischen Parent-Index
   */
  public String getParentIndexName(int idx);

  /**
   * Liefere den vorherigen Eintrag.
   */
  public IndexEntry getPrevEntry();

  /**
   * Liefere den folgenden Eintrag.
   */
  public IndexEntry getNextEntry();
  
  /**
   * Liefere den vollständigen Namen des Eintrags.
   */
  public String getFullName();

  /**
   * Liefere die Namensvarianten des Eintrags.
   */
  public String[] getNameVariants();

}
