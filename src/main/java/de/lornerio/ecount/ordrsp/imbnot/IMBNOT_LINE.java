package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;

import java.util.Date;
import java.util.SortedMap;

/**
 * Class for a line in the IMBNOT
 */
public class IMBNOT_LINE
{
  // Position
  public final String zptNkp;
  public final String zptId;
  public final String zptType;

  /**
   * Arrays are stored as passed, so changes the caller makes to them show through these final
   * fields.
   */
  public final IMBNOT_Party[] party;

  public final String lineType;
  public final String vtrNum;
  public final LASTGANG[] values;
  public final String unit;

  /**
   * This map stays null until someone assigns it. It is not final and is keyed by time, kept
   * sorted by Date.
   */
  public SortedMap<Date, LG_WERT> valueMap = null; // Zeitpunkt -> LG_WERT

  public IMBNOT_LINE(String zptNkp, String zptId, String zptType, IMBNOT_Party[] party, String lineType, String vtrNum, LASTGANG[] values, String unit)
  {
    super();
    this.zptNkp = zptNkp;
    this.zptId = zptId;
    this.zptType = zptType;
    this.party = party;
    this.lineType = lineType;
    this.vtrNum = vtrNum;
    this.values = values;
    this.unit = unit;
  }
}
