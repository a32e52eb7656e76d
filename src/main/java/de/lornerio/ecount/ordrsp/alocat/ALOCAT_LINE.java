package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;

import java.util.Date;
import java.util.SortedMap;

/**
 * Class for a line in the ALOCAT
 */
public class ALOCAT_LINE
{
  // Position
  public final String zptNkp;
  public final String zptId;
  public final String zptType;

  /**
   * Arrays are stored as passed, so changes the caller makes to them show through these final
   * fields.
   */
  public final ALOCAT_Party[] party;

  public final String direction;
  public final String lineType;
  public final String vtrNum;
  public final LASTGANG[] values;
  public final String unit;

  /**
   * This map stays null until someone assigns it. It is not final and is keyed by time, kept
   * sorted by Date.
   */
  public SortedMap<Date, LG_WERT> valueMap = null; // Zeitpunkt -> LG_WERT

  public ALOCAT_LINE(String zptNkp, String zptId, String zptType, ALOCAT_Party[] party, String direction, String lineType, String vtrNum, LASTGANG[] values, String unit)
  {
    super();
    this.zptNkp = zptNkp;
    this.zptId = zptId;
    this.zptType = zptType;
    this.party = party;
    this.direction = direction;
    this.lineType = lineType;
    this.vtrNum = vtrNum;
    this.values = values;
    this.unit = unit;
  }
}
