/*
 * Parses line and Zählpunkt detail elements into DetailItem objects and keeps them in two separate
 * DetailManager instances, one per kind. Date attributes are read with one shared formatter and
 * calendar, and a midnight end is moved forward a day before storing. Callers fill the managers
 * with addLineDetail or addZPT/addZptDetail, then ask getDetail or getZaehlpunktDetail for the
 * value valid at a time. Line details build up until clearLineDetail, while addZPT replaces all
 * Zählpunkt details each time. The static addFileNameCounter is a separate helper for output file
 * names.
 */
package de.lornerio.ecount.exportcom.filter.util;

import de.lornerio.ecount.exportcom.xml.ecountexport.LINIEN_DETAIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT_DETAIL;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class FilterUtil {

    /**
     * Both VON and BIS attributes must use this pattern, for example "05.03.2021 14:30"-style day,
     * month, four-digit year, hour and minute.
     */
    private GermanDateFormat df = new GermanDateFormat( "dd.MM.yyyy HH:mm" );
    private DetailManager lineDetailMgr = new DetailManager();
    private DetailManager zptDetailMgr = new DetailManager();
    /**
     * Reused for every to-date adjustment, so setTime must come before each get or add.
     */
    private GermanCalendar c = new GermanCalendar();

    public void addZptDetail( ZAEHLPUNKT_DETAIL zpt ) throws XMLException {
        if (zpt == null)
            return;
        DetailItem detail = getDetail( zpt.getAtt_VON(), zpt.getAtt_BIS(), zpt.getAtt_BEDEUTUNG(), zpt.getValue() );
        zptDetailMgr.add( detail );
    }

    /**
     * Clearing first means only the details of the ZAEHLPUNKT passed most recently can be found;
     * null entries in its list are skipped by addZptDetail.
     */
    public void addZPT( ZAEHLPUNKT zpt ) throws XMLException {
        clearZaehlpunktDetails();//clear existing zählpunktdetails
        for (ZAEHLPUNKT_DETAIL d : zpt.getElems_ZAEHLPUNKT_DETAIL())
            addZptDetail( d );
    }

    public void addLineDetail( LINIEN_DETAIL l ) throws XMLException {
        if (l == null)
            return;

        DetailItem detail = getDetail( l.getAtt_VON(), l.getAtt_BIS(), l.getAtt_BEDEUTUNG(), l.getValue() );
        lineDetailMgr.add( detail );
    }

    /**
     * An empty or missing VON or BIS leaves that side null, which the lookup reads as an open
     * boundary; a malformed value becomes an XMLException.
     */
    private DetailItem getDetail( String sFrom, String sTo, String key, String value ) throws XMLException {
        Date from = null;
        Date to = null;
        if (StringTools.isNotNull( sFrom )) {
            try {
                from = df.parse( sFrom );
            }
            catch (ParseException e) {
                throw new XMLException( sFrom + " does not match the date format 'dd.MM.yyyy HH:mm'" );
            }
        }
        if (StringTools.isNotNull( sTo )) {
            try {
                to = df.parse( sTo );
                c.setTime( to );
                // a to date at midnight is treated as inclusive: move it to the start of the next day
                if (0 == c.get( Calendar.HOUR_OF_DAY ) && c.get( Calendar.MINUTE ) == 0 ) {
                    c.add( Calendar.DAY_OF_YEAR, 1 );
                    to = c.getTime();
                }
            }
            catch (ParseException e) {
                throw new XMLException( sTo + " does not match the date format 'dd.MM.yyyy HH:mm'" );
            }
        }
        return new DetailItem( key, value, from, to );
    }

    /**
     * Both line lookups taking long values go to lineDetailMgr; the Date overloads below only
     * reject null and convert to milliseconds.
     */
    public String getDetail( String key, long from, long to ) {
        return lineDetailMgr.getDetail( key, from, to );
    }

    public String getDetail( String key, long from ) {
        return lineDetailMgr.getDetail( key, from );
    }

    public String getDetail( String key, Date from ) {
        if (from == null) {
            throw new NullPointerException( "from date for the line detail should not be null" );
        }
        return getDetail( key, from.getTime() );
    }

    /**
     * Both bounds are required here, because the three-argument lookup checks the entry's end
     * against to.
     */
    public String getDetail( String key, Date from, Date to ) {
        if (from == null) {
            throw new NullPointerException( "from date for the line detail should not be null" );
        }
        if (to == null) {
            throw new NullPointerException( "to date for the line detail should not be null" );
        }
        return getDetail( key, from.getTime(), to.getTime() );
    }

    public void clearLineDetail() {
        lineDetailMgr.clear();
    }

    public void clearZaehlpunktDetails() {
        zptDetailMgr.clear();
    }

    public String getZaehlpunktDetail( String key, Date from ) {
        if (from == null) {
            throw new NullPointerException( "from date for the line detail should not be null" );
        }
        return getZaehlpunktDetail( key, from.getTime() );
    }

    /**
     * Checks only the entry's start; the three-argument variant below also requires the entry to
     * last until to.
     */
    public String getZaehlpunktDetail( String key, long from ) {
        return zptDetailMgr.getDetail( key, from );
    }

    public String getZaehlpunktDetail( String key, long from, long to ) {
        return zptDetailMgr.getDetail( key, from, to );
    }

    /**
     * Adds the ${FILE_NR} placeholder when the name lacks it in any letter case, and logs a
     * warning. Example: "export.xml" becomes "export_${FILE_NR}.xml", "a.b.xml" becomes
     * "a.b_${FILE_NR}.xml" since the last dot counts, and "export" with default "csv" becomes
     * "export_${FILE_NR}.csv".
     */
    public static String addFileNameCounter( String fileName, String defaultFileExtension, Protocol prt ) {
        if (!de.lornerio.util.StringTools.containsIgnoreCase( fileName, "${FILE_NR}" )) {
            prt.printWarning( "Filename '" + fileName + "' contains no filecounter, add ${FILE_NR} to the filename, to generate unique file names" );
            int indexExtension = fileName.lastIndexOf( "." );
            if (indexExtension > -1) {
                String extension = fileName.substring( indexExtension );
                fileName = fileName.substring( 0, indexExtension ) + "_" + "${FILE_NR}" + extension;
            }
            else {
                fileName = fileName+"_"+"${FILE_NR}"+"."+defaultFileExtension;
            }
        }
        return fileName;
    }
}
