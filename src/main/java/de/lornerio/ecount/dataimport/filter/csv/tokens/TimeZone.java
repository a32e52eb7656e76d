/*
 * Wraps a java.util.TimeZone looked up by ID and shifted by a whole number of hours. The offset is
 * added to the zone's raw offset in milliseconds: ID GMT with offset 2 gets 7,200,000 ms more.
 * getDecl writes this back as GMT+2, as GMT-3 for an offset of -3, and as the bare ID for 0.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class TimeZone implements ParserToken {

  
  
  
  public final java.util.TimeZone timeZone;
  public final String timeZoneID;
  public final int offset;
  
  public TimeZone(String timeZoneID,int offset) {
    this.timeZoneID = timeZoneID;
    this.offset = offset;
    // java.util.TimeZone.getTimeZone returns GMT for an ID it does not recognise.
    this.timeZone = java.util.TimeZone.getTimeZone(timeZoneID);
    if (offset != 0) {
      this.timeZone.setRawOffset(this.timeZone.getRawOffset() + offset * 3600 * 1000);
    }
  }

  @Override
  public String getDecl() {
    return timeZoneID + (offset == 0 ? "" : offset < 0 ? String.valueOf(offset) : "+" + offset);
  }

  @Override
  public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
    // nothing to do!
  }
  
  @Override
  public boolean isConstant() {
    return true;
  }

  @Override
  public CONSTANT_LEVEL getConstantMode() {
    return CONSTANT_LEVEL.GLOBAL;
  }

}
