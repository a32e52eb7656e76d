/*
 * Carries one nomination position: a point with its parties, a flow direction, the raw
 * load-profile values and their unit. All fields are final except valueMap.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;

import java.util.Date;
import java.util.SortedMap;

/**
 * Class for a line in the NOMINT
 */
public class NOMINT_Line
{
  // Position
  public final String zptNkp;
  public final String zptId;
  public final String zptType;

  /**
   * final fixes only the reference; the array passed in is kept as is, so its elements can still
   * change.
   */
  public final NOMINT_Party[] party;

  public final String direction;
  public final LASTGANG[] values;
  public final String unit;

  /**
   * Starts null and nothing in this class fills it, so readers must check for null first. The
   * SortedMap keeps its entries in ascending time order.
   */
  public SortedMap<Date, LG_WERT> valueMap = null; // Zeitpunkt -> LG_WERT

  public NOMINT_Line(String zptNkp, String zptId, String zptType, NOMINT_Party[] party, String direction, LASTGANG[] values, String unit)
  {
    super();
    this.zptNkp = zptNkp;
    this.zptId = zptId;
    this.zptType = zptType;
    this.party = party;
    this.direction = direction;
    this.values = values;
    this.unit = unit;
  }
}
