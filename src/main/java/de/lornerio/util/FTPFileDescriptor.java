/*
 * Parses one line of an FTP long-format directory listing into fileDate, fileSize and fileName. It
 * first reads the line as MS-DOS style: a 17-character date, with the size in the token just
 * before the name. On a ParseException it tokenizes the line as Unix or HP-UX style instead. It
 * rewrites some English month abbreviations into monthf's form, then tries six date formats. If
 * the matched format has no year, it supplies one from the current date. Any other exception is
 * reported through the context's protocol, and the fields keep whatever they held by then.
 */
package de.lornerio.util;

import de.lornerio.ecount.config.EcountContext;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Klasse zum Auswerten von Datei-Informationen des Laengenformats
 * eines FTP-Verzeichnisses.
 */
public class FTPFileDescriptor {

  static final DateFormat msdf = new GermanDateFormat("MM-dd-yy hh:mma");
  static final DateFormat hpux1df = new GermanDateFormat("dd. MMM, HH:mm");
  static final DateFormat hpux1dfy = new GermanDateFormat("dd. MMM yyyy");
  static final DateFormat hpux2df = new GermanDateFormat("dd. MMM., HH:mm");
  static final DateFormat hpux2dfy = new GermanDateFormat("dd. MMM. yyyy");

  static final DateFormat uxdf = new GermanDateFormat("MMM dd HH:mm");
  static final DateFormat uxdfy = new GermanDateFormat("MMM dd yyyy");

  /**
   * Static and shared between all instances; cal and curCal serve the year fix-up, and cal2 serves
   * getMonthStr.
   */
  static final Calendar cal = new GermanCalendar();
  static final Calendar cal2 = new GermanCalendar();
  static final Calendar curCal = new GermanCalendar();

  static final DateFormat monthf = new GermanDateFormat("MMM");

  /**
   * Defaults are kept when parsing fails: null date and size -1.
   */
  public Date fileDate = null;
  public long fileSize = -1;
  public String fileName = null;

  public FTPFileDescriptor(EcountContext ctx, String pLongName, String pName) {
    this.fileName = pName;
    try {
      try {
        // A line shorter than 17 characters throws here and ends in the outer catch, not in the
        // Unix branch.
        fileDate = msdf.parse(pLongName.substring(0,17));
        // The size ends at the space just before the name and starts after the previous space.
        // Example: in "X 1234 a.txt" the name starts at 7, so the end is 6, the previous space is
        // at 1, and the size is "1234".
        String szSize =
          pLongName.substring(pLongName.lastIndexOf(" ",pLongName.lastIndexOf( pName )-2)+1, pLongName.lastIndexOf(pName)-1);
        fileSize = Long.parseLong(szSize);
      }
      catch (ParseException ex) {
        // Skips three tokens, then expects the size, or a non-number followed by the size.
        // Example: "-rw-r--r-- 1 owner group 1234 Jul 20 10:10 a.txt" skips up to "owner", fails
        // to read "group" as a number, and takes 1234.
        StringTokenizer tok = new StringTokenizer(pLongName, " ");
        tok.nextToken();
        tok.nextToken();
        tok.nextToken();
    	String value = tok.nextToken();
    	boolean userRead = false;
    	try {
        fileSize = Long.parseLong(value);
    	} catch (NumberFormatException e) {
    		// bei manchen Servern steht hier zuerst der Username
    		userRead = true;
        fileSize = Long.parseLong(value = tok.nextToken());
    	}
    	value = tok.nextToken();
        // A second numeric token replaces the first as the size. Example: "... owner 100 1234 Jul
        // 20 ..." first reads 100, then 1234.
        if (!userRead) {
	        try {
	        	long testFilesize = Long.parseLong(value);
	        	fileSize = testFilesize;
	        	value = tok.nextToken();
	        } catch (NumberFormatException e) {
	        	// keine Dateigroesse, der Wert gehoert bereits zum Datum
	        }
        }
        StringBuffer szDateBuf = new StringBuffer(value+" "+tok.nextToken()+" "+tok.nextToken());
        
        // Only these seven abbreviations are rewritten, and the first one found wins; any other
        // month text is passed through unchanged.
        int index = szDateBuf.toString().indexOf("Mar");
        if (index>-1 ) szDateBuf.replace(index, index + 3, getMonthStr(3));
        else {
	        index = szDateBuf.toString().indexOf("Apr");
	        if (index>-1 ) szDateBuf.replace(index, index + 3, getMonthStr(4));
	        else {
	        	index = szDateBuf.toString().indexOf("May");
	        	if (index>-1 ) szDateBuf.replace(index, index + 3, getMonthStr(5));
	        	else {
	        		index = szDateBuf.toString().indexOf("Jun");
		        	if (index>-1 ) szDateBuf.replace(index, index + 3, getMonthStr(6));
		        	else {
		        		index = szDateBuf.toString().indexOf("Jul");
			        	if (index>-1 ) szDateBuf.replace(index, index + 3, getMonthStr(7));
			        	else {
			        		index = szDateBuf.toString().indexOf("Oct");
				        	if (index>-1 ) szDateBuf.replace(index, index + 3, getMonthStr(10));
				        	else {
				        		index = szDateBuf.toString().indexOf("Dec");
					        	if (index>-1 ) szDateBuf.replace(index, index + 3, getMonthStr(12));
				        	}
		        		}
	        		}
	        	}
	        }
        }
        String szDate = szDateBuf.toString();
        // The first format that parses wins, so the order matters. If all six fail, fileDate stays
        // null and the year fix-up is skipped.
        try {
          fileDate = uxdf.parse(szDate);
        }
        catch (ParseException ex2) {
          try {
            fileDate = uxdfy.parse(szDate);
          }
          catch (ParseException ex3) {
            try {
              fileDate = hpux2df.parse(szDate);
            }
            catch (ParseException ex4) {
              try {
                fileDate = hpux2dfy.parse(szDate);
              }
              catch (ParseException ex5) {
                try {
                  fileDate = hpux1df.parse(szDate);
                }
                catch (ParseException ex6) {
                  try {
                    fileDate = hpux1dfy.parse(szDate);
                  }
                  catch (ParseException ex7) {/**/}
                }
              }
            }
          }
        }

        // Formate ohne Jahr liefern 1970: Jahr aus dem aktuellen Datum ergaenzen
        if (fileDate != null) {
          cal.setTime(fileDate);
          if (cal.get(Calendar.YEAR) == 1970) {
            curCal.setTime(new Date());
            int nYear = curCal.get(Calendar.YEAR);
            int nCurdayofyear = curCal.get(Calendar.DAY_OF_YEAR);
            int nDayofyear = cal.get(Calendar.DAY_OF_YEAR);
            // Example: today is day 10 and the file is day 354, so nDiff is -344 and the previous
            // year is used. Today 300 and file 20 give 280, so the next year is used. Differences
            // of 182 days or less keep the current year.
            int nDiff = nCurdayofyear - nDayofyear;
            if (Math.abs(nDiff) < 183) {
              cal.set(Calendar.YEAR, nYear);
            }
            else if (nDiff >= 183) {
              cal.set(Calendar.YEAR, nYear + 1);
            }
            else if (nDiff <= -183) {
              cal.set(Calendar.YEAR, nYear - 1);
            }
            fileDate = cal.getTime();
          }
        }
      }
    }
    catch (Exception ex) {
      // Also reached by NoSuchElementException when a line has too few tokens, and by
      // NumberFormatException when neither candidate is a number.
      ctx.getProtocol().printError("Fehler beim Auswerten der Dateiinformationen! (" + pLongName + ")", ex);
    }
  }
  
  String getMonthStr(int nMonth) {
	  // Only the day and the month are set; the other fields keep cal2's earlier values.
	  cal2.set(Calendar.DAY_OF_MONTH, 1);
	  // Calendar months count from zero, so 3 becomes MARCH. The day is set to 1 first so that a
	  // remembered day such as 31 cannot roll the date into the following month.
	  cal2.set(Calendar.MONTH,  nMonth-1);
	  return monthf.format(cal2.getTime());
  }

}
