package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.ChartDataListener;
import de.lornerio.chart.ChartFileData;
import de.lornerio.chart.DataException;
import de.lornerio.chart.DataInitializer;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.MinMax;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.LornerioCalendar;
import de.lornerio.chart.TimeSeriesConstants;
import de.lornerio.chart.Timestamp;
import de.lornerio.chart.print.DefinedFont;
import de.lornerio.chart.print.PdfScriptWriter;
import de.lornerio.chart.print.ScriptException;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Die Defaultimplementierung der Chartdaten
 */
public class DefaultChartData 
        extends TimeSeriesConstants 
        implements ChartData {

    /** Der Contextschlüssel */
    protected final ChartContext ctx;
    
    /** 
     * Periode in Minuten
     * Jeder Messwert geht von Zeitstempel-Intervall bis Zeitstempel.
     * */
    private final int periode;
    
    /** 
     * Anzeige soll nicht ungekürzte Daten sondern ab Index dataOffset anzeigen
     * */  
    private int dataOffset = 0;
    
    /** Die Profilwertdaten */
    protected final double[][] values;

    /** 
     * Zeitstempel in Unix-Format (in Millisekunden) 
     * */
    protected final long[] timestamps;
    
    /** Zeitstempelfelder */
    protected final long[] timeStampFields;
    /** Zeitstempelfelder nach Gastag */
    protected final long[] timeStampFieldsGas;
    
    /** Die Profileinstellungen */
    protected final ProfileSetting[] profiles;
    /** Vergleichsdaten */
    private final ChartFileData compareData;
    
    /** Tarife */
    private final Hashtable tariffs;
    
    /** Minimaler Hauptwert */
    protected double minValue = Double.NaN;
    /** Minimaler Profilwerte */
    protected final double[] minValues;
    
    /** Maximaler Hauptwert */
    protected double maxValue = Double.NaN;
    /** Maximaler Profilwerte */
    protected final double[] maxValues;
    
    /** Mittlerer Hauptwert */
    protected double avgValue = Double.NaN;
    /** Mittlerer Profilwerte */
    protected final double[] avgValues;
    
    /** Gesamtsumme für einen Hauptwert */
    protected double sumValue = Double.NaN;
    /** Gesamtsumme der Messwerte der Profile */
    protected final double[] sumValues;
    
    /** Aggregation für einen Hauptwert */
    protected double aggrValue = Double.NaN;
    /** Aggregation der Profilwerte */
    protected final double[] aggrValues;
    
    /** Die Eigenschaften der Profile */
    private final Properties[] profileProperties;
    
    /** Master-File-Properties */
    private final Properties mainProperties;
    
    /** Zum Parsen der Zeitstempel */
    private static LornerioCalendar parserCalendar = new LornerioCalendar();
    
    /** Indexdaten: Jahre */
    private IdxYear[] years;
    /** Indexdaten: Monate */
    private IdxMonth[] months;
    /** Indexdaten: Monate nach Jahren geordnet */
    private IdxMonth[][] monthsByYear;
    /** Indexdaten: Wochen */
    private IdxWeekOfYear[] weeks;
    /** Indexdaten: Wochen nach Jahren geordnet */
    private IdxWeekOfYear[][] weeksByYear;
    /** Indexdaten: Tage */
    private IdxDay[] days;
    /** Indexdaten: Tage nach Monaten nach Jahren geordnet */
    private IdxDay[][][] daysByMonth_Year;
    
    /** Symbolische Konstanten für die Indexarten*/
    private static final int IDX_YEARS = 0;
    private static final int IDX_MONTHS = 1;
    private static final int IDX_WEEKS = 2;
    private static final int IDX_DAYS = 3;
    /**
     * Must equal the number of kinds handled in getSubIndex and getSubIndexName.
     */
    private static final int IDX_count = 4;

    /** 
     * Flag, das angibt, ob das kalendarische Jahr oder Gasjahr erstes Index sein soll 
     * */
    private boolean isGasDay = false;
    /** Chartdatenlistener */
    private final Vector chartDataListeners = new Vector ();
    
    /** Hex-Zeichenliste */
    private static final char[] hexChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    
    /** Minimale Schriftgröße der Diagrammlegende */
    private static final float minLegendeFontSize = 10.0f;
    /** Maximale Schriftgröße der Diagrammlegende */
    private static final float maxLegendeFontSize = 12.0f;     
        
    /**
     * Konstruktor
     * @param ctx Der Kontextschlüssel
     * @param initializer Der Dateneinleser
     * @param compareData Die Vergleichsdaten oder <code>null</code>
     * @throws IOException Datenfehler
     */
    public DefaultChartData (ChartContext ctx, DataInitializer initializer, ChartFileData compareData) throws IOException {
        
        ctx.logDebug ("Init chart data");
        
        this.ctx = ctx;
        // The initializer's arrays and tables are kept by reference, not copied.
        this.profiles = initializer.profiles;
        this.profileProperties = initializer.profileProperties;
        this.mainProperties = initializer.mainProperties;
        
        // Sicherstellen, dass Profile existieren...
        if (profiles.length <= 0)
            throw new DataException (DataException.ERR_NO_PROFILES_FOUND, ctx.getTextResources ().errorNoProfiles.get ());
        
        this.compareData = compareData;
        this.isGasDay = ctx.getParameters ().gasDay;
        
        // Alle Profile verweisen auf diese Instanz (die die Erfassungsmethode und Daten bereitstellt)
        for (int i = 0; i < profiles.length; i++)
            profiles[i].setChartData (this);
        
        // Alle Tarife
        this.tariffs = initializer.tariffs;
        
        this.values = initializer.values;
        this.timestamps = initializer.timestamps;

        // Sicherstellen, dass Daten existieren...
        if (timestamps.length <= 0)
            throw new DataException (DataException.ERR_NO_DATA_FOUND, ctx.getTextResources ().errorNoData.get ());
        
        // Sicherstellen, dass jedes Profil Werte besitzt
        if (values.length != profiles.length)
            throw new DataException (DataException.ERR_INVALID_DATA_LENGTH, "values.length (" + values.length + ") != profiles.length (" + profiles.length + ")");
            
        // Each profile row must be non-null and hold exactly one value per timestamp, so
        // values[p][i] and timestamps[i] always describe the same slot.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null)
                throw new DataException (DataException.ERR_VALUES_NULL, ctx.getTextResources ().errorNullDataField.get (Integer.toString (i)));
            else if (values[i].length != timestamps.length)
                throw new DataException (4, ctx.getTextResources ().errorEmptyDataField.get (Integer.toString (i)));
        }
        
        // Periode aus dem Dateneinleser
        this.periode = initializer.periode;
        
        // Only divisors of 60 are accepted, so the intervals line up with full hours.
        switch (periode) {         
            case 1: case 5: case 10: case 15: case 30: case 60: // Periode steht jetzt fest
                break;
            default:
                throw new DataException (DataException.ERR_INVALID_PERIODE, ctx.getTextResources ().errorInvalidPeriod.get (Integer.toString (periode)));
        }
        
        // Period in milliseconds; 15 minutes gives 900000. The long literal keeps the product in
        // long arithmetic.
        long intervallMillisUnixTime = periode * 60000L;
        // The first timestamp must be positive and an exact multiple of the period. With 15
        // minutes, a time ending in :15 passes and one ending in :10 does not.
        long expectedTimestamp = timestamps[0];
        
        // Erster empfangener Zeitstempel muss auf dem Intervallende liegen!
        if (expectedTimestamp <= 0 || expectedTimestamp % intervallMillisUnixTime != 0)
            throw new DataException (DataException.ERR_INVALID_FIRST_TIMESTAMP, "First timestamp "+ new Date (expectedTimestamp) + " is not on interval end for " + periode + " minutes");
        
        this.timeStampFields = new long[timestamps.length];
        this.timeStampFieldsGas = new long[timestamps.length];
        
        ctx.logDebug ("Build indexes");
        
        // Index bilden, schrittweise aufbauen
        Vector yearsVec = new Vector ();
        IdxYear yearIdx = null;
        
        Vector monthsVec = new Vector ();
        Hashtable yearToMonthsVec = new Hashtable (); // Assoziation Jahr-Monate
        Vector monthsOfYearVec = new Vector (); // Monatsliste in einem Jahr
        IdxMonth monthIdx = null;
        
        Vector weeksVec = new Vector ();
        Hashtable yearToWeeksVec = new Hashtable (); // Assoziation Jahr-Wochen
        Vector weeksOfYearVec = new Vector ();  // Wochenliste in einem Jahr
        IdxWeekOfYear weekIdx = null;
        
        Vector daysVec = new Vector ();
        
        Hashtable yearToMonthDaysVec = new Hashtable (); // Assoziation Jahr-Monat-Tagehash
        Hashtable daysByMonthOfYearVec = null; // Tagehash in einem Monat
        Vector dayOfMonthVec = null; // Tagesliste innerhalb eines Monats 
        IdxDay dayIdx = null;
        
        ctx.logDebug ("Build timestamp fields (" + timeStampFields.length + ")");
        
        // Every later timestamp must equal the previous one plus one period, so gaps, duplicates
        // and descending order all raise DataException 7. At i = 0 the check always passes, so
        // timestamps[i-1] in the message is only read for i >= 1.
        for (int i = 0; i < timeStampFields.length; expectedTimestamp += intervallMillisUnixTime, i++) {
            if (timestamps[i] != expectedTimestamp)
                throw new DataException (DataException.ERR_INVALID_TIMESTAMP, "Timestamp " + new Date (timestamps[i]) + " at index " + i + " not on estimated interval border " + new Date (expectedTimestamp) + "\n" +
                        "Previous timestamp was " + new Date (timestamps[i-1]) + " and periode is " + (intervallMillisUnixTime / 60000));
            
            Timestamp ts = new Timestamp (timestamps[i]);
            
            // fastTime is decoded by the accessors with the divisors setTimestampFields uses, so
            // both must share that layout.
            this.timeStampFields[i] = ts.fastTime;

            // Jahr oder kein Jahr?
            if (yearIdx == null || ts.year != yearIdx.year) {
                // A new year entry opens fresh month, week and day collections. This block must
                // run before the month block, which puts into daysByMonthOfYearVec. The month
                // block must run before the day block, which appends to dayOfMonthVec.
                yearIdx = new IdxYear (ctx, this, ts.year, i, yearIdx);
                yearsVec.addElement (yearIdx); 
                yearToMonthsVec.put (yearIdx, (monthsOfYearVec = new Vector ()));
                yearToWeeksVec.put (yearIdx, (weeksOfYearVec = new Vector ()));
                yearToMonthDaysVec.put (yearIdx, (daysByMonthOfYearVec = new Hashtable ()));
            }
                
            // Monat oder kein Monat?
            if (monthIdx == null || ts.month != monthIdx.month) {
                // Months are compared by number only. With gap-free data a year change is also a
                // month change, so no month entry spans two years.
                monthIdx = new IdxMonth (ctx, this, yearIdx, ts.month, i, monthIdx);
                monthsVec.addElement (monthIdx);
                monthsOfYearVec.addElement (monthIdx);
                daysByMonthOfYearVec.put (monthIdx, (dayOfMonthVec = new Vector ()));
            }     
                
            // Woche oder keine Woche?
            if (weekIdx == null || ts.weekOfYear != weekIdx.weekOfYear) {
                // A new week starts only when weekOfYear changes, not on a year change. The week
                // is filed under the year that is current at its first slot.
                weekIdx = new IdxWeekOfYear (ctx, this, yearIdx, ts.weekOfYear, ts.calendarWeek, i, weekIdx);
                weeksVec.addElement (weekIdx);
                weeksOfYearVec.addElement (weekIdx); 
            }
                
            // Tag oder kein Tag?
            if (dayIdx == null || ts.dayOfMonth != dayIdx.day) {
                // Days are compared by day of month only. That is enough to detect a new day
                // because consecutive slots never skip a whole month.
                dayIdx = new IdxDay (ctx, this, monthIdx, weekIdx, ts.dayOfMonth, ts.dayOfWeek, i, dayIdx);
                daysVec.addElement (dayIdx);
                dayOfMonthVec.addElement (dayIdx);
            }
        }
        
        ctx.logDebug ("Build indexes");
        
        // Arrayfelder aus Vektoren aufbauen
        this.years = new IdxYear[yearsVec.size ()];
        toArray (yearsVec, years);            
        this.months = new IdxMonth[monthsVec.size ()];
        toArray (monthsVec, months);    
        this.weeks = new IdxWeekOfYear[weeksVec.size ()];
        toArray (weeksVec, weeks);   
        this.days = new IdxDay[daysVec.size ()];     
        toArray (daysVec, days);
        
        // The lookup tables follow the order of years. monthsByYear[y], weeksByYear[y] and
        // daysByMonth_Year[y][m] hold entries in time order, and the get...Idx methods index them
        // by offset from the first entry.
        this.monthsByYear = new IdxMonth[years.length][];
        this.weeksByYear = new IdxWeekOfYear[years.length][];
        this.daysByMonth_Year = new IdxDay[years.length][][];
        
        for (int i = 0; i < years.length; i++) {
            Vector v = (Vector) yearToMonthsVec.get (years[i]);
            this.monthsByYear[i] = new IdxMonth[v.size ()];
            toArray (v, monthsByYear[i]);
            v = (Vector) yearToWeeksVec.get (years[i]);
            weeksByYear[i] = new IdxWeekOfYear[v.size ()];
            toArray (v, weeksByYear[i]);
            
            // One day array per month of the year, in the same order as monthsByYear[i].
            daysByMonth_Year[i] = new IdxDay[monthsByYear[i].length][];
            Hashtable h = (Hashtable) yearToMonthDaysVec.get (years[i]);
            
            for (int j = 0; j < monthsByYear[i].length; j++) {
                v = (Vector) h.get (monthsByYear[i][j]);
                daysByMonth_Year[i][j] = new IdxDay[v.size ()];
                toArray (v, daysByMonth_Year[i][j]);                    
            }
        }
        
        // Min/Max/Mittel/Gesamt/Aggr-Werte initialisieren
        this.minValues = new double[profiles.length];
        this.maxValues = new double[profiles.length];
        this.avgValues = new double[profiles.length];
        this.aggrValues = new double[profiles.length]; 
        this.sumValues = new double[profiles.length];
        
        // The aggregates are computed on the calendar entries. In gas mode calculateGasIndexes runs
        // afterwards, swaps the index arrays, and the aggregates are computed again on them.
        ctx.logDebug ("Calculate index values");
        
        // Werte von unten nach oben sammeln
        calculateIndexValues ();
        
        // Beim Gastag auch diese Werte berechnen. The gas indexes replace the calendar ones, so
        // they are built only when the lookups (isGasDay) read the gas fields as well.
        if (isGasDay) {
            calculateGasIndexes ();
            calculateIndexValues ();
        }
    } 

    /**
     * Initialisiere Indexwerte (Für spätere Berechnungen)
     */
    protected void initializeIndexValues () {
        // NaN marks "no value yet" for min, max and avg, so the first real value always replaces
        // it. Sum and aggr start at 0 because they are only added to.
        for (int j = 0; j < minValues.length; j++) {
            avgValues[j] = minValues[j] = maxValues[j] = Double.NaN;
            
            // Für "aggr" und "sum" sinnvoller Startwert = 0
            aggrValues[j] = sumValues[j] = 0;
        }         
        
        avgValue = minValue = maxValue = Double.NaN;
        
        aggrValue = sumValue = 0;
    }
    
    /** 
     * Berechnet Indexwerte aufsteigend von Tag -> Jahr
     */
    private void calculateIndexValues () {
        // Werte von unten nach oben sammeln
        initializeIndexValues ();
        
        // 1. Min/Max/Avg/Sum/Aggr <- Tag
        for (int i = 0; i < days.length; days[i].calculateIndexValues (), i++);

        // 2. Min/Max/Avg/Sum/Aggr <- Woche
        for (int i = 0; i < weeks.length; i++) {
            // Days must be complete before weeks and months read them, and months before years.
            // The root reads the years last.
            IdxWeekOfYear w = weeks[i];
            w.initializeIndexValues ();
            IdxBase d = null;
            for (Enumeration e = w.getDays (); e.hasMoreElements ();) {
                d = (IdxDay) e.nextElement ();
                
                // A child's NaN never replaces a real value, because both comparisons are false
                // for NaN. It is taken only while the parent is still NaN.
                if (Double.isNaN (w.minValue) || d.minValue < w.minValue)
                    w.minValue = d.minValue;
                if (Double.isNaN (w.maxValue) || d.maxValue > w.maxValue)
                    w.maxValue = d.maxValue;
                
                for (int j = 0; j < profiles.length; j++) {
                    if (Double.isNaN (w.minValues[j]) || d.minValues[j] < w.minValues[j])
                        w.minValues[j] = d.minValues[j];
                    if (Double.isNaN (w.maxValues[j]) || d.maxValues[j] > w.maxValues[j])
                        w.maxValues[j] = d.maxValues[j];
                        
                    // Accumulates on the 0 set by initializeIndexValues.
                    w.sumValues[j] += d.sumValues[j];
                }
                
                w.sumValue += d.sumValue;
            }

            // Aggregation des letzten Tages übernehmen
            if (d != null) {
                // The last day's aggregate stands for the whole week and is not summed. Without
                // any day, d stays null and aggr keeps 0.
                w.aggrValue = d.aggrValue;
                for (int j = 0; j < profiles.length; j++)  
                    w.aggrValues[j] = d.aggrValues[j];
            }
                            
            // Mittelwerte nach Wichtung bilden
            if (w.intervalLength () > 0) {
                // The average divides by all slots of the period, NaN gaps included: values 2,
                // NaN, 4, 6 give sum 12 and average 3. calculateMinMaxValues counts only non-NaN
                // values and gives 4 for the same data.
                w.avgValue =  w.sumValue / w.intervalLength (); 
                for (int j = 0; j < profiles.length; j++)
                    w.avgValues[j] = w.sumValues[j] / w.intervalLength ();
            }
        }
        
        // 3. Min/Max/Avg/Sum/Aggr <- Monat
        for (int i = 0; i < months.length; i++) {
            IdxMonth m = months[i];
            m.initializeIndexValues ();
            IdxBase d = null;
            for (Enumeration e = m.getDays (); e.hasMoreElements ();) {
                d = (IdxDay) e.nextElement ();
                
                if (Double.isNaN (m.minValue) || d.minValue < m.minValue)
                    m.minValue = d.minValue;
                if (Double.isNaN (m.maxValue) || d.maxValue > m.maxValue)
                    m.maxValue = d.maxValue;
                
                for (int j = 0; j < profiles.length; j++) {
                    if (Double.isNaN (m.minValues[j]) || d.minValues[j] < m.minValues[j])
                        m.minValues[j] = d.minValues[j];
                    if (Double.isNaN (m.maxValues[j]) || d.maxValues[j] > m.maxValues[j])
                        m.maxValues[j] = d.maxValues[j];
                        
                    m.sumValues[j] += d.sumValues[j];
                }
                
                m.sumValue += d.sumValue;
            }
            
            if (d != null) {
                m.aggrValue = d.aggrValue;
                for (int j = 0; j < profiles.length; j++)  
                    m.aggrValues[j] = d.aggrValues[j];
            }
            
            // Mittelwerte nach Wichtung bilden
            if (m.intervalLength () > 0) {
                m.avgValue =  m.sumValue / m.intervalLength ();  
                for (int j = 0; j < profiles.length; j++)
                    m.avgValues[j] = m.sumValues[j] / m.intervalLength ();
            }
        } 
        
        // 4. Min/max/avg/sum/aggr <- Jahr
        for (int i = 0; i < years.length; i++) {
            IdxYear y = years[i];
            y.initializeIndexValues ();
            IdxBase d = null;
            // Years read their months, so weeks play no part in year values.
            for (Enumeration e = y.getMonths (); e.hasMoreElements ();) { 
                d = (IdxMonth) e.nextElement ();
                
                if (Double.isNaN (y.minValue) || d.minValue < y.minValue)
                    y.minValue = d.minValue;
                if (Double.isNaN (y.maxValue) || d.maxValue > y.maxValue)
                    y.maxValue = d.maxValue;
                
                for (int j = 0; j < profiles.length; j++) {
                    if (Double.isNaN (y.minValues[j]) || d.minValues[j] < y.minValues[j])
                        y.minValues[j] = d.minValues[j];
                    if (Double.isNaN (y.maxValues[j]) || d.maxValues[j] > y.maxValues[j])
                        y.maxValues[j] = d.maxValues[j];
                        
                    y.sumValues[j] += d.sumValues[j];
                }
                
                y.sumValue += d.sumValue;
            }
            
            if (d != null) {
                y.aggrValue = d.aggrValue;
                for (int j = 0; j < profiles.length; j++)  
                    y.aggrValues[j] = d.aggrValues[j];
            }
            
            // Mittelwerte nach Wichtung bilden
            if (y.intervalLength () > 0) {
                y.avgValue =  y.sumValue / y.intervalLength (); 
                for (int j = 0; j < profiles.length; j++)
                    y.avgValues[j] = y.sumValues[j] / y.intervalLength ();
            }
        }
        
        // 5. Min/max/avg/sum/aggr <- Hauptallgemein
        IdxBase d = null;
        // The root reads the years, which were completed in the step before.
        for (int i = 0; i < years.length; i++) {
            d = years[i];
            if (Double.isNaN (minValue) || d.minValue < minValue)
                minValue = d.minValue;
            if (Double.isNaN (maxValue) || d.maxValue > maxValue)
                maxValue = d.maxValue;   
                
            for (int j = 0; j < profiles.length; j++) {
                sumValues[j] += d.sumValues[j];
                        
                if (Double.isNaN (minValues[j]) || d.minValues[j] < minValues[j])
                    minValues[j] = d.minValues[j];
                if (Double.isNaN (maxValues[j]) || d.maxValues[j] > maxValues[j])
                    maxValues[j] = d.maxValues[j];
            }   
            
            sumValue += d.sumValue;
        }
            
        // The overall aggregate is that of the last year.
        if (d != null) {
            aggrValue = d.aggrValue;
            for (int j = 0; j < profiles.length; j++)  
                aggrValues[j] = d.aggrValues[j];
        }
        
        // Mittelwerte nach Wichtung bilden
        if (intervalLength () > 0) {
            // intervalLength is the count of all slots here, so the same NaN-inclusive weighting
            // applies.
            avgValue = sumValue / intervalLength (); 
            for (int j = 0; j < profiles.length; j++)
                avgValues[j] = sumValues[j] / intervalLength ();
        }
        
        // Minimal-, Maximal- und Durchschnittswerte ermitteln
        calculateMinMaxValues ();
    }
    
    /**
     * Berechne die Min/Max/Avg Werte 
     */
    public void calculateMinMaxValues () {        
        // When pshowMinMaxValues is off, the label text is set to null. Otherwise a min, max or
        // avg already set on the profile is kept. Only NaN ones are computed and stored through
        // the init...Value calls.
        for (int i = 0; i < profiles.length; i++) {
            if (ctx.getParameters ().pshowMinMaxValues) {
                ProfileSetting p = profiles[i];
                
                // Minimum
                double minDbl = p.getMinParam ();
                
                // The minimum comes from the raw values with NaN skipped. It stays NaN if every
                // value is NaN.
                if (Double.isNaN (minDbl)) {
                    double[] valueSet = values[i];
                    for (int j = 0; j < valueSet.length; j++) {
                        double d = valueSet[j];
                        if (!Double.isNaN (d))
                            if (Double.isNaN (minDbl) || d < minDbl)
                                minDbl = d;
                    }
                    p.initMinValue (minDbl);
                }
                
                // Maximum
                double maxDbl = p.getMaxParam ();
                if (Double.isNaN (maxDbl)) {
                    // The maximum is taken from the aggregated maxValues[i], not from the raw
                    // values.
                    p.initMaxValue (maxDbl = maxValues[i]);
                }
                
                // Durchschnitt
                double avg = p.getAvgParam ();
                if (Double.isNaN (avg)) {
                    double sum = 0;
                    int cnt = 0;
                    
                    double[] valueSet = values[i];
                    for (int j = 0; j < valueSet.length; j++) {
                        double d = valueSet[j];
                        if (!Double.isNaN (d)) {
                            sum += d;
                            cnt++;
                        }
                    }
                        
                    // With cnt = 0 (all values NaN) avg stays NaN, which toString shows as "-".
                    if (cnt > 0)
                        p.initAvgValue (avg = sum / cnt);
                }
                
                // Order in the label is Min, Ø, Max, e.g. "(Min:1,5 / Ø:2 / Max:3) ".
                String minMaxAvgString = "(Min:" + toString (minDbl) + 
                      " / Ø:" + toString (avg) +
                      " / Max:" + toString (maxDbl) + ") ";
                      
                profiles[i].setActualValuesConstString (minMaxAvgString);  
            } 
            else
                profiles[i].setActualValuesConstString (null);  
        }
    }
    
    /** {@inheritDoc} */
    @ Override
    public int getProfileCount () {
        return profiles.length;
    }
    
    /** {@inheritDoc} */
    @ Override
    public int getValueCount () {
        return timestamps.length;
    };
    
    /** {@inheritDoc} */
    @ Override
    public int getPeriode () {
        return periode;
    }
    
    /** {@inheritDoc} */
    @ Override
    public int getDataOffset () {
        return dataOffset;
    }
    
    /** {@inheritDoc} */
    @ Override
    public MinMax getMinMax (int profileNum, int startIdx, int endIdx) {
        double min = Double.NaN, max = Double.NaN;
        boolean hasData = false, hasNaN = false;
        double[] values = this.values[profileNum];
        
        // endIdx is clamped to the last value but startIdx is not, so a negative startIdx throws.
        // hasData false means every value in range was NaN, and min and max then stay NaN.
        if (endIdx >= values.length)
            endIdx = values.length - 1;
        
        for (int i = startIdx; i <= endIdx; i++) {
            double d = values[i];
            if (Double.isNaN (d))
                hasNaN = true;
            else {
                hasData = true;
                if (Double.isNaN (min) || d < min)
                    min = d;
                if (Double.isNaN (max) || d > max)
                    max = d;
            }
        }
        
        return new MinMax (min, max, hasData, hasNaN);
    }
    
    /** {@inheritDoc} */
    @ Override
    public String buildUnitLabel (int scaleNum) {
        // Einheiten erfassen
        Hashtable unitKeys = new Hashtable ();
        ProfileSetting[] pset = getProfiles (); 
        for (int i = 0; i < pset.length; i++) {
            if (pset[i] != null && pset[i].isActive ()) {
                // A negative scaleNum collects the units of all active profiles.
                if (scaleNum < 0 || pset[i].getScaleNum () == scaleNum) {
                    String unit = pset[i].getUnit ();
                    if (unit != null && unit.length () > 0)
                        unitKeys.put (unit, unit);
                }
            }
        }
        
        // Einheiten verketten...
        Enumeration en = unitKeys.keys ();
        // Duplicates collapse through the Hashtable keys. The join order follows Hashtable
        // enumeration, not profile order. No unit at all gives null, not "".
        String unitLabel = null;
        while (en.hasMoreElements ()) {
            if (unitLabel == null)
                unitLabel = (String) en.nextElement ();
            else
                unitLabel += "/" + (String) en.nextElement ();
        }
        
        return unitLabel;
    }
    
    /** 
     * Beschafft die Jahreszahl für einen Wertindex ohne verschiebung
     * @see #getYearForIndex(int, boolean)
     * @param valueIdx der Wertindex
     * @return Ganze Jahreszahl (Bsp 1998, 2012)
     *             */
    @ Override
    public int getYearForIndex (int valueIdx) {
        // The instance's gasDay setting picks calendar or gas fields.
        return getYearForIndex (valueIdx, isGasDay);
    }
    
    /**
     * Beschafft die Jahreszahl für einen Wertindex mit Angabe einer Verschiebung 
     * @see #getYearForIndex (int)
     * @param valueIdx der Wertindex
     * @param gasData true=Gasjahr / false=Kalenderjahr
     * @return Ganze Jahreszahl (Bsp 1998, 2012)
     *             */
    @ Override
    public int getYearForIndex (int valueIdx, boolean gasData) {
        // Decodes the year digits: 1111120200315063000 / 10000000000 % 10000 = 2020.
        return (int) ((gasData ? timeStampFieldsGas[valueIdx] : timeStampFields[valueIdx]) / 10000000000L % 10000);
    }
    
    /**
     * Beschafft die Monatszahl für einen Wertindex ohne verschiebung (1-12)
     * @see #getMonthForIndex(int, boolean)
     * @param valueIdx der Wertindex
     * @return Monatszahl (1-12)
     *             */
    @ Override
    public int getMonthForIndex (int valueIdx) {
        return getMonthForIndex (valueIdx, isGasDay);
    }
    
    /**
     * Beschafft die Monatszahl für einen Wertindex mit Angabe einer Verschiebung (1-12)
     * @param valueIdx der Wertindex
     * @param gasData true=Gasjahr / false=Kalenderjahr
     * @return Monatszahl (1-12)
     *             */
    @ Override
    public int getMonthForIndex (int valueIdx, boolean gasData) {
        // Same example: / 100000000 % 100 gives month 3.
        return (int) ((gasData ? timeStampFieldsGas[valueIdx] : timeStampFields[valueIdx]) / 100000000L % 100);
    }
    
    /**
     * Beschafft die Kalenderwochenzahl für einen Wertindex ohne verschiebung 
     * @see #getCalendarWeekForIndex (int, boolean)
     * @param valueIdx der Wertindex
     * @return Ganze Kalenderwochenzahl
     *             */
    @ Override
    public int getCalendarWeekForIndex (int valueIdx) {
        return getCalendarWeekForIndex (valueIdx, isGasDay);
    }
    
    /**
     * Beschafft die Kalenderwochenzahl für einen Wertindex mit Angabe einer Verschiebung 
     * @see #getCalendarWeekForIndex (int)
     * @param valueIdx der Wertindex
     * @param gasData true=Gasjahr / false=Kalenderjahr
     * @return Ganze Kalenderwochenzahl
     *             */
    @ Override
    public int getCalendarWeekForIndex (int valueIdx, boolean gasData) {
        // Top two digits; the example gives calendarWeek 11.
        return (int) ((gasData ? timeStampFieldsGas[valueIdx] : timeStampFields[valueIdx]) / 100000000000000000L % 100);
    }
    
    /**
     * Beschafft die Wochenzahl für einen Wertindex ohne verschiebung (gasDay entsprechend)
     * @see #getWeekOfYearForIndex(int, boolean)
     * @param valueIdx der Wertindex
     * @return Wochenzahl (<code>gasDay</code> entsprechend)
     * */
    @ Override
    public int getWeekOfYearForIndex (int valueIdx) {
        return getWeekOfYearForIndex (valueIdx, isGasDay);
    }
    
    /**
     * Beschafft die Wochenzahl für einen Wertindex mit Angabe einer Verschiebung
     * @param valueIdx der Wertindex
     * @param gasData true=Gasjahr / false=Kalenderjahr
     * @return Wochenzahl
     *             */
    @ Override
    public int getWeekOfYearForIndex (int valueIdx, boolean gasData) {
        // The example gives weekOfYear 11.
        return (int) ((gasData ? timeStampFieldsGas[valueIdx] : timeStampFields[valueIdx]) / 1000000000000000L % 100);
    }
    
    /**
     * Beschafft den Wochentag für einen Wertindex ohne verschiebung (gasDay entsprechend)
     * @see #getWeekDayOrigForIndex(int, boolean)
     * @param valueIdx Der Wertindex
     * @return Wochentagszahl (<code>gasDay</code> entsprechend)
     * */
    @ Override
    public int getWeekDayOrigForIndex (int valueIdx) {
        return getWeekDayOrigForIndex (valueIdx, isGasDay);
    }
    
    /**
     * Beschafft den Wochentag für einen Wertindex mit Angabe der Verschiebung
     * @see #getWeekDayOrigForIndex(int)
     * @param valueIdx Der Wertindex
     * @param gasData true=Gasjahr / false=Kalenderjahr
     * @return Wochentagszahl
     * */
    @ Override
    public int getWeekDayOrigForIndex (int valueIdx, boolean gasData) {
        // A single digit; the example gives 1.
        return (int) ((gasData ? timeStampFieldsGas[valueIdx] : timeStampFields[valueIdx]) / 100000000000000L % 10);
    }
    
    /**
     * Beschafft den übersetzten Wochentag für einen Wertindex ohne verschiebung (gasDay entsprechend)
     * @see #getWeekDay0ForIndex (int, boolean)
     * @see TimeSeriesConstants#weekDayIndexTranslations
     * @param valueIdx Der Wertindex
     * @return Wochentagszahl (<code>gasDay</code> entsprechend)
     * */
    @ Override
    public int getWeekDay0ForIndex (int valueIdx) {
        return getWeekDay0ForIndex (valueIdx, isGasDay);
    }
    
    /**
     * Beschafft den übersetzten Wochentag für einen Wertindex mit Angabe der Verschiebung
     * @see #getWeekDay0ForIndex (int)
     * @see TimeSeriesConstants#weekDayIndexTranslations
     * @param valueIdx Der Wertindex
     * @param gasDay true=Gasjahr / false=Kalenderjahr
     * @return Wochentagszahl
     * */
    @ Override
    public int getWeekDay0ForIndex (int valueIdx, boolean gasDay) {
        // The raw weekday digit is mapped through weekDayIndexTranslations, so it must be a valid
        // index there.
        return weekDayIndexTranslations[(int) ((gasDay ? timeStampFieldsGas[valueIdx] : timeStampFields[valueIdx]) / 100000000000000L % 10)];
    }
    
    /**
     * Beschafft die Tageszahl für einen Wertindex ohne verschiebung 
     * @see #getDayForIndex (int, boolean)
     * @param valueIdx der Wertindex
     * @return Ganze Tagzahl
     */
    @ Override
    public int getDayForIndex (int valueIdx) {
        return getDayForIndex (valueIdx, isGasDay);
    }
    
    /**
     * Beschafft die Tageszahl für einen Wertindex mit Angabe einer Verschiebung 
     * @see #getDayForIndex (int)
     * @param valueIdx der Wertindex
     * @param gasData true=Gasjahr / false=Kalenderjahr
     * @return Ganze Tagzahl
     * */
    @ Override
    public int getDayForIndex (int valueIdx, boolean gasData) {
        // The example gives day 15.
        return (int) ((gasData ? timeStampFieldsGas[valueIdx] : timeStampFields[valueIdx]) / 1000000L % 100);
    }
    
    /** 
     * Beschafft die Stundenzahl für einen Wertindex
     * @param valueIdx der Wertindex
     * @return Ganze Stundenzahl
     *             */
    @ Override
    public int getHourForIndex (int valueIdx) {
        // Hour and minute always come from the calendar fields. The gas shift leaves them
        // unchanged.
        return (int) (timeStampFields[valueIdx] / 10000L % 100);
    }
    
    /** 
     * Beschafft die Minutenzahl für einen Wertindex
     * @param valueIdx Der Wertindex
     * @return Ganze Minutenzahl
     * */
    @ Override
    public int getMinuteForIndex (int valueIdx) {
        return (int) (timeStampFields[valueIdx] / 100L % 100);
    }
    
    /** 
     * Beschafft den Zeitstempel (=Intervallende) für den Messwertindex in UnixTime UTC in ms
     * @param valueIdx Der Wertindex
     * @return Zeitstempel in Millisekunden nach 1970 UTC
     * */
    @ Override
    public long getTimestamp (int valueIdx) {
        return timestamps[valueIdx];
    }
    
    /** 
     * {@inheritDoc} 
     * Originalwerte (mit "NaN"-Lücken)
     * */
    @ Override
    public double getValue (int profileNum, int startIdx) {
        // An index past the end gives NaN, the same as a gap. A negative index throws.
        return startIdx >= values[profileNum].length ? Double.NaN : values[profileNum][startIdx];
    }
    
    
    /** 
     * {@inheritDoc} 
     * @return Jahrestabelle
     * */
    @ Override
    public IdxYear[] getYears () {
        return years;
    }
    
    /** 
     * {@inheritDoc} 
     * Liefert in Index in der Tabelle yearIdx für ein Jahr
     * @param year Das auszuwählende Jahr
     * @return Jahresindex 
     * */
    @ Override
    public IdxYear getYearIdx (int year) {
        // Years are consecutive because the timestamps have no gaps, so the offset from the first
        // year is the array index. With a first year of 2019, 2020 is at index 1. A year outside
        // the data throws ArrayIndexOutOfBoundsException.
        return years[year - years[0].year];
    }
    
    /** 
     * {@inheritDoc} 
     * Liefert in Index in der Tabelle yearIdx für ein Jahr
     * @param valueIdx Der Wertindex
     * @return Jahresindex 
     * */
    @ Override
    public IdxYear getYearIdxAt (int valueIdx) {
        // Goes through getYearForIndex and so follows the gasDay setting.
        return getYearIdx (getYearForIndex (valueIdx));
    }
    
    /** 
     * {@inheritDoc} 
     * @return Monatstabelle
     * */
    @ Override
    public IdxMonth[] getMonths () {
        return months;
    }
    
    /** 
     * {@inheritDoc} 
     * Liefert in Index in der Tabelle der Monate für ein genaues Jahr
     * @param year Das auszuwählende Jahr
     * @param month Der auszuwählende Monat
     * @return Monatsindex 
     * */
    @ Override
    public IdxMonth getMonthIdx (int year, int month) {
        // Months within a year are consecutive, so the offset from that year's first month is the
        // index. Data starting in November 2019 puts 2019-12 at [0][1] and 2020-02 at [1][1].
        year = year - years[0].year;
        return monthsByYear[year][month - monthsByYear [year][0].month];
    }
    
    /** 
     * {@inheritDoc} 
     * Liefert in Index in der Tabelle der Monate für ein genaues Jahr
     * @param valueIdx Der Wertindex
     * @return Monatsindex 
     * */
    @ Override
    public IdxMonth getMonthIdxAt (int valueIdx) {
        return getMonthIdx (getYearForIndex (valueIdx), getMonthForIndex (valueIdx));
    }
    
    /** 
     * {@inheritDoc} 
     * @return  Wochentabelle
     * */
    @ Override
    public IdxWeekOfYear[] getWeeks () {
        return weeks;
    }
    
    /** 
     * {@inheritDoc} 
     * Liefert in Index in der Tabelle der Wochen für ein genaues Jahr
     * @param year Das auszuwählende Jahr
     * @param week Die auszuwählende Woche
     * @return Wochenindex 
     * */
    @ Override
    public IdxWeekOfYear getWeekIdx (int year, int week) {
        year = year - years[0].year;
        // Same offset rule for week numbers within a year.
        return weeksByYear[year][week - weeksByYear [year][0].weekOfYear];
    }
    
    /** 
     * {@inheritDoc} 
     * Liefert in Index in der Tabelle der Wochen für ein genaues Jahr
     * @param valueIdx Der Wertindex
     * @return Wochenindex 
     * */
    @ Override
    public IdxWeekOfYear getWeekIdxAt (int valueIdx) {
        return getWeekIdx (getYearForIndex (valueIdx), getWeekOfYearForIndex (valueIdx));
    }
    
    /** 
     * {@inheritDoc} 
     * @return  Tagetabelle
     * */
    @ Override
    public IdxDay[] getDays () {
        return days;
    }
    
    /** 
     * {@inheritDoc} 
     * Liefert den Tagesindex für ein genaues Tagesdatum
     * @param year Das auszuwählende Jahr
     * @param month Der auszuwählende Monat
     * @param day Der auszuwählende Tag
     * @return Tagesindex 
     * */
    @ Override
    public IdxDay getDayIdx (int year, int month, int day) {
        // Same offset rule applied twice: month within the year, then day within the month.
        year = year - years[0].year;
        month = month - monthsByYear [year][0].month;
        
        IdxDay[] d = daysByMonth_Year[year][month];
        return d[day - d[0].day];
    }
    
    /** 
     * {@inheritDoc} 
     * Liefert den Tagesindex für ein genaues Tagesdatum
     * @param valueIdx Der Wertindex
     * @return Tagesindex 
     * */
    @ Override
    public IdxDay getDayIdxAt (int valueIdx) {
        return getDayIdx (getYearForIndex (valueIdx), getMonthForIndex (valueIdx), getDayForIndex (valueIdx));
    }
    
    /** 
     * {@inheritDoc} 
     */
    @Override    
    public int getSubIndexCount () {
        return IDX_count;
    }
    
    /** 
     * {@inheritDoc} 
     * @param subIndex: Der Index der Unterindexart
     * @return Indextabelle die Jahre / Monate / Tage in denen weiter zusammengefasst werden kann 
     * */
    @Override
    public IndexEntry[] getSubIndex (int subIndex) {
        // Kinds 0 to 3 are known; any other value returns null.
        switch (subIndex) {
            case IDX_YEARS:
                return years;
            case IDX_MONTHS:
                return months;
            case IDX_DAYS: 
                return days;
            case IDX_WEEKS:
                return weeks;
            default:
                return null;
        }
    }
    
    /** 
     * {@inheritDoc} 
     * @param subIndex: Der Index der Unterindexart
     * @return  Bedienentext für Indexarten
     * */
    @Override
    public String getSubIndexName (int subIndex) {
        switch (subIndex) {
            case IDX_YEARS:
                return ctx.getTextResources ().index_years.get ();
            case IDX_MONTHS:
                return ctx.getTextResources ().index_months.get ();
            case IDX_DAYS: 
                return ctx.getTextResources ().index_days.get ();
            case IDX_WEEKS:
                return ctx.getTextResources ().index_weeks.get ();
            default:
                return null;
        }
    }
    
    /**
     *  {@inheritDoc} 
     * Als Root hat dieses Objekt keine Parents!
     * @return  0
     * */
    @ Override
    public int getParentIndexCount () {
        return 0;
    }
    
    /**
     *  {@inheritDoc} 
     * @param idx:  Der Index des Index
     * @return  leeres Array
     * */
    @ Override
    public IndexEntry[] getParentIndex (int idx) {
        return new IndexEntry[0];
    }
    
    /** 
     * {@inheritDoc} 
     * @param idx: Der Index des Index
     * @return null
     * */
    @ Override
    public IndexEntry getParent (int idx) {
        return null;
    }
    
    /** 
     * {@inheritDoc} 
     * @param idx: Der Index des Index
     * @return null
     * */
    @ Override
    public String getParentIndexName (int idx) {
        return null;
    }
    
    /** 
     * {@inheritDoc} 
     * @return null (Kein vorheriges Intervall)
     * */
    @ Override
    public IndexEntry getPrevEntry () {
        return null;
    }
    
    /** 
     * {@inheritDoc} 
     * @return null (Kein folgendes Intervall)
     * */
    @ Override
    public IndexEntry getNextEntry () {
        return null;
    }
        
    /** 
     * {@inheritDoc} 
     * @return null
     * */
    @ Override
    public String getTimeStringForIndex (int valueIdx) {
        return null;
    }
    
    /** 
     * {@inheritDoc} 
     * @return 0 (das "root"-Objekt fängt immer bei Index = 0 an...)
     * */
    @ Override
    public int getStartIndex () {
        return 0;
    }
    
    /** 
     * {@inheritDoc} 
     * @return Letzter Messwertindex 
     * */
    @ Override
    public int getEndIndex () {
        // The root spans every slot, from 0 to the last.
        return timeStampFields.length - 1;
    }    
    
    /** 
     * {@inheritDoc} 
     * @return Länge des Messwertintervalls
     * */
     @ Override
    public int intervalLength () {
        return timeStampFields.length;
    }
    
    /** 
     * {@inheritDoc} 
     * @see ChartData#getMinValue(int)
     * @return Minimalwert (Nur wenn nicht Rand-Minimum 0 zu berechnen ist) */
    @ Override
    public double getMinValueAbs (int series) {
        // A series outside 0 to profileCount-1, such as -1, selects the overall value.
        return series < 0 || series >= profiles.length ? minValue : minValues[series];
    }
    
    /** 
     * {@inheritDoc} 
     * @see ChartData#getMinValueAbs(int)
     * @return Minimalwert, höchstens 0 */
    @ Override
    public double getMinValue (int series) {
        double d = getMinValueAbs(series);
        // NaN and positive minima give 0, so a scale built on this always includes zero. A minimum
        // of 5 gives 0, a minimum of -3 gives -3.
        return Double.isNaN (d) || d > 0 ? 0 : d;
    }
    
    /** 
     * {@inheritDoc} 
     * @return Maximalwert
     * */
    @ Override
    public double getMaxValue (int series) {
        return series < 0 || series >= profiles.length ? maxValue : maxValues[series];
    }
    
    /** 
     * {@inheritDoc} 
     * @return Durchschnittwert
     * */
    @ Override
    public double getAvgValue (int series) {
        return series < 0 || series >= profiles.length ? avgValue : avgValues[series];
    }
    
    /** 
     * {@inheritDoc} 
     * @return Summenwert
     * */
    @ Override
    public double getSumValue (int series) {
        return series < 0 || series >= profiles.length ? sumValue : sumValues[series];
    }
    
    /** 
     * {@inheritDoc} 
     * @return Aggregatwert
     * */
    @ Override
    public double getAggrValue (int series) {
        return series < 0 || series >= profiles.length ? aggrValue : aggrValues[series];
    }
    
    /** 
     * {@inheritDoc} 
     * Die Aggregation beginnt mit dem Aggregatwert des Vortages und summiert
     * die Werte vom Tagesbeginn bis einschließlich <code>count</code>.
     * @return Der Aggregatwert
     * */
    @ Override
    public double getAggrValue (int profileNum, int count) {
        
        // count < 0 gives 0, and count past the last slot gives the full aggregate. Otherwise the
        // result is the previous day's aggregate plus the values from the current day's first slot
        // through count, inclusive.
        if (count < 0)
            return 0;
        else if (count >= timestamps.length) {
            return getAggrValue(profileNum);
        }
        
        double sum = 0;
        
        int startIdx = 0;
        IdxDay day = getDayIdxAt (count);
        if (day != null) {
            IdxBase prevDay = day.getPrevDay ();
            // On the first day there is no previous day, so summing starts at slot 0 from 0.
            if (prevDay != null) {
                startIdx = day.getStartIndex ();
                sum = prevDay.getAggrValue (profileNum); 
            }
        } 
        
        // A valid profileNum sums that profile; any other value sums all profiles. NaN values are
        // skipped.
        if (profileNum >= 0 && profileNum < profiles.length) {
            for (int i = startIdx; i <= count; i++) {
                double x2 = values[profileNum][i];
                if (! Double.isNaN (x2))
                    sum += x2;              
            }
        }
        else
        for (int i = startIdx; i <= count; i++)
            for (int j = 0; j < profiles.length; j++) {
                double x2 = values[j][i];
                
                if (! Double.isNaN (x2))
                    sum += x2;                
            }
        return sum;
    }
    
    /** 
     * {@inheritDoc} 
     * @return Vollständiger Name der Datenquelle
     * */
    @ Override
    public String getFullName () {
        return "root";
    }     
    
    /** 
     * {@inheritDoc} 
     * @return leeres Array (keine Aliase)
     * */
    @ Override
    public String[] getNameVariants () {
        return new String[0];
    }
    
    /** 
     * {@inheritDoc} 
     * @return Gesetzte Variable <code>isGasday</code>
     *             */
    @ Override
    public boolean isGasDay () {
        return isGasDay;
    }
    
    /** 
     * {@inheritDoc} 
     * @return Profileinstellung
     * */
    public ProfileSetting getProfile (int idx) {
        return profiles[idx];
    }
    
    /** 
     * {@inheritDoc} 
     * @return Profileinstellungen
     * */
    @ Override
    public ProfileSetting[] getProfiles () {
        return profiles;
    }
    
    /**
     * folgende Regeln gelten für die Ausgabe:
     *   - bei Ganzahlwerten wird kein Komma und keine Nachkommazahlen ausgegeben
     *   - Ausgabe mit Komma (statt Punkt)
     *   - bei Werten < 1 wird führende "0" ausgegeben
     *   - Runden auf 2 Nachkommastellen
     * */
    @ Override
    public String toString (double val) {
        if (Double.isNaN (val))
            return "-";
        
        // new BigDecimal(double) keeps the exact binary value, so fractions usually have a scale
        // above 2 and get rounded HALF_UP to two places. 0.125 becomes 0.13.
        BigDecimal bd = new BigDecimal (val);
        
        // Maximal zwei Nachkommastellen!
        if (bd.scale () > 2)
            bd = bd.setScale (2, BigDecimal.ROUND_HALF_UP);
            
        String s = bd.toString ();
        
        // Only decimal strings are trimmed. An integer such as 100 has no '.' and keeps its zeros.
        if (s.indexOf ('.') >= 0) {
            // Turning zeros into blanks lets trim drop only leading and trailing zeros; inner
            // zeros come back. "1.50" gives "1,5", "0.25" gives "0,25", "3.00" gives "3" and
            // "-0.50" gives "-0,5".
            s = s.replace ('0', ' ').trim ().replace (' ', '0').replace ('.', ',');
            // "," is what remains for values that round to 0, e.g. 0.001, which becomes "0.00".
            if (s.equals (",") || s.length () <= 0)
                s = "0";
            else {
                if (s.startsWith (",")) s = "0" + s;
                else
                    if (s.endsWith (",")) s = s.substring (0, s.length() - 1);
            }   
        }
        
        return s;
    }
    
    /** {@inheritDoc} */
    @ Override
    public ChartFileData[] getFileData () {
        // The instance itself is always first, followed by the compare data if present.
        return compareData != null ? new ChartFileData[] { this, compareData } : new ChartFileData[] { this };
    }
    
    /** 
     * {@inheritDoc} 
     * @return Vergleichsdaten
     * */
    @ Override
    public ChartFileData getCompareData () {
        return compareData;
    }
    
    /** 
     * @see ChartFileData#setCurrentCursorValues(int, double)
     * Bei negativen Index wird der Cursor ausgeblendet
     * */
    @ Override
    public void setCurrentCursorValues (int valueIdx, double xval) {
        
        // Listeners are told only if any are registered. The profile value labels are updated in
        // either case.
        if (!chartDataListeners.isEmpty ()) {
            // formatCursorValue uses Java's double text with a dot: 2.5 gives "2.5" and 3 gives
            // "3.0", unlike toString. NaN gives null.
            String x = formatCursorValue (xval);
           
            String t ;
            // The text is dd.MM.yyyy HH:mm. Day, month and year follow the gasDay setting, while
            // hour and minute are always clock time, so in gas mode 02.01. 03:15 shows as 01.01.
            // 03:15. An out-of-range index such as -1 gives null text and null labels, which hides
            // the cursor.
            if (valueIdx >= 0 && valueIdx < timeStampFields.length) {
                t = formatFixedInt (getDayForIndex (valueIdx), 2) + "." +
                    formatFixedInt (getMonthForIndex (valueIdx), 2) + "." +
                    formatFixedInt (getYearForIndex (valueIdx), 4) + " " +
                    formatFixedInt (getHourForIndex (valueIdx), 2) + ":" +
                    formatFixedInt (getMinuteForIndex (valueIdx), 2)
                    ;
            } 
            else
                t = null;
                
            for (Enumeration en = chartDataListeners.elements (); en.hasMoreElements ();)
                ((ChartDataListener) en.nextElement ()).setCurrentCursorValues (t, x);
                
        }

        // Aktuelle Werte der Profile anzeigen
        if (valueIdx >= 0 && valueIdx < timeStampFields.length) {
            for (int i = 0; i < profiles.length; i++)
                profiles[i].setCurrentValueLabel (formatCursorValue (getValue (i, valueIdx)));
        } else
            for (int i = 0; i < profiles.length; i++)
                profiles[i].setCurrentValueLabel (null);   
    }
    
    /** Formatiere Cursorwerte immer auf 2 Nachkommastellen (gegebenfalls gerundet)*/
    private String formatCursorValue (double val) {
        // Auf 2 Stellen genau
        return Double.isNaN (val) ? null : String.valueOf ((long) (val * 100 + 0.5) / 100d);
    }
    
    /** 
     * {@inheritDoc} 
     * */
    @ Override
    public void addChartDataListener (ChartDataListener l) {
        chartDataListeners.addElement (l);
    }
    
    /**
     * Hilfsmethode zum Auspacken der Vectors
     *  @param v Vektor mit Einträgen
     *  @param o Zielarray
     * */
    private static void toArray (Vector v, Object[] o) {
        // Copies exactly o.length elements; every caller sizes o from v.size().
        for (int idx = 0; idx < o.length; idx++) {
            o[idx] = v.elementAt (idx);
        }
    }
    
    /**
     * Überträgt alle Master-File-Properties als Templateparameter.
     * @param names Parameternamen
     * @param values Parameterwerte als String 
     * */
    @ Override
    public void fillPropertyParametersForPrinting (Vector names, Vector values) {
        if (mainProperties != null) {
            ctx.logDebug ("Fill Template parameters");
            for (Enumeration eProp = mainProperties.keys (); eProp.hasMoreElements ();) {
                String varName = (String) eProp.nextElement ();
                String varValue = mainProperties.getProperty (varName);
                
                names.addElement (varName);
                // names and values are parallel vectors. A missing value becomes "" so both keep
                // the same length.
                values.addElement (varValue != null ? varValue : "");
                
                ctx.logDebug (" Template parameter " + varName + " = " + varValue);
            }
        }
    }
    
    /**
     * Beschafft die Legendenwerte der aktiven Profile für den Druck
     * @param names Parameternamen
     * @param values Parameterwerte als String 
     * */
    @ Override
    public void fillParametersForPrinting (Vector names, Vector values) {
        
        // Legend numbers count active profiles only, from 1 without gaps. With profile 0 inactive,
        // profile 1 gets "Legende-1-1-...".
        int legendenNum = 1;
        
        for (int i = 0; i < profiles.length; i++) 
            // Wenn das Profil gar nicht im Chart vorkommt,
            // braucht es auch nicht in der Legende zu stehen...
            if (profiles[i].isActive ()) {
                if (profileProperties != null && i < profileProperties.length && profileProperties[i] != null) {
                    for (Enumeration eProp = profileProperties[i].keys (); eProp.hasMoreElements ();) {
                        String varName = (String) eProp.nextElement ();
                        names.addElement ("Legende-1-" + legendenNum + "-" + varName);
                        String varValue = profileProperties[i].getProperty (varName);
                        values.addElement (varValue != null ? varValue : "");
                    }
                }
                
                names.addElement ("Legende-1-" + legendenNum + "-COLOR");
                Color c = profiles[i].getLineColor ();
                // Colour as #RRGGBB; red 255, green 10, blue 0 gives "#FF0A00".
                values.addElement ("#" + toHexString (c.getRed()) + toHexString (c.getGreen()) + toHexString (c.getBlue()));
                
                legendenNum++;
            }
    }
    
    private static String toHexString (int code) {
        // Only the low 8 bits count, so each channel yields exactly two hex digits.
        int i = code & 0xFF;
        return new String (new char[] { hexChars[i / 16], hexChars[i % 16] });
    }
    
    /**
     * Beschaffe alle aktiven Profile als Gruppe
     * @return Profile
     * */
    @ Override
    public ProfileSetting[] getActiveProfiles () {
        Vector prf = new Vector ();
        
        for (int i = 0; i < profiles.length; i++) {
            // Keeps the order of the profiles.
            if (profiles[i].isActive ())
                prf.addElement (profiles[i]);
        }
        ProfileSetting[] s = new ProfileSetting[prf.size ()];
        for (int i = 0; i < s.length; i++)
            s[i] = (ProfileSetting) prf.elementAt (i);
        return s;
    }
    
    /** 
     * Drucke Defaultlegendenwerte aus
     * @param writer PDF-Ausgabeklasse
     * @param currentPageNum Aktuelle Seite der PDF
     * */
    @ Override
    public void printLegende (PdfScriptWriter writer, int currentPageNum) {
        ProfileSetting[] _profiles = getActiveProfiles ();
        
        // No active profile prints nothing, so the row-height division later never gets zero
        // entries from this caller.
        if (_profiles.length <= 0) 
            return;    
        
        Color[] c = new Color[_profiles.length];
        String[] n = new String[_profiles.length];
        // details exist only when pshowMinMaxValues is set. A null array makes the legend one line
        // per entry.
        String[] t = ctx.getParameters ().pshowMinMaxValues ? new String[_profiles.length] : null;
        
        for (int i = 0; i < _profiles.length; i++) {
            c[i] = _profiles[i].getLineColor ();
            n[i] = _profiles[i].getName ();
            
            if (t != null) {
                double minDbl = _profiles[i].getMinParam ();
                double maxDbl = _profiles[i].getMaxParam ();
                double avgDbl = _profiles[i].getAvgParam ();
                
                t[i] = "Min: " + ( Double.isNaN (minDbl) ? "-" : toString (minDbl)) + " / Max: " +
                       ( Double.isNaN (maxDbl) ? "-" : toString (maxDbl)) + " / Ø: " +
                       ( Double.isNaN (avgDbl) ? "-" : toString (avgDbl));
            }
        }
        
        printLegende (writer, currentPageNum, c, n, t, null);
    }
        
    /**
     * Default Stil einer Legende in der PDF zeichnen. Neue Seiten werden bei Bedarf automatisch angefügt.
     * Label werden gekappt, wenn zu breit.
     * @param writer PDF-Ausgabeklasse
     * @param currentPageNum Aktuelle Seite der PDF
     * @param colors Profilfarben
     * @param names Profilnamen
     * @param details Zeile 2 (Infos)
     * @param legendTitle Titel
     * */
    @ Override
    public void printLegende (PdfScriptWriter writer, int currentPageNum, Color[] colors, String[] names, String[] details, String legendTitle) {
        
        float marginHoriz = writer.getMarginHoriz ();
        float marginVertic = writer.getMarginVertic ();
        float pageWidth = writer.getPageWidth ();
        float pageHeight = writer.getPageHeight ();
        
        float spaltenHeight = 2.0f;
        // The legend starts 5 above writer.getBottomY().
        float bottomMm = writer.getBottomY () + 5f;
        float availHeightMm = pageHeight - bottomMm - marginVertic;

        float fontSize = maxLegendeFontSize;
        
        int nZeilen = 1 + (details != null ? 1 : 0); // Zeilenanzahl
        
        // Names are measured first at the maximum size of 12.
        DefinedFont testFont = writer.createTestFont ("Helvetica", Font.PLAIN, fontSize);
        
        try {
            // The text space is the page width minus both margins, 6 for the inset of 3 on each
            // side, 4 for the colour box and 1 for the gap. If the widest name is too long, the
            // size shrinks in proportion: 12 with a name 180 wide in a space of 150 gives 10.
            // Below 10 the size stays at 10 and the names are cut instead.
            float maxValueWidthMm = 0.0f;
            
            for (int i = 0; i < names.length; i++) {
        
                float stringWidth = testFont.getTextWidth (names[i]);
                
                if (stringWidth > maxValueWidthMm)
                    maxValueWidthMm = stringWidth;
            }
            
            // Ränder + Farbfläche + Zwischenraum
            float availTextArea = pageWidth - marginHoriz * 2 - 6f - 4f - 1f;
            
            // Label länger als für Zeile vorgesehen?
            if (maxValueWidthMm > availTextArea) {
                // Schriftgröße für MAX-Zeile anpassen
                float newFontSize1 = fontSize * availTextArea / maxValueWidthMm;
                
                // OK, Schriften passen dann immer noch nicht ...
                if (newFontSize1 < minLegendeFontSize) {
                    // 1. Neue Schriften anlegen
                    fontSize = minLegendeFontSize;
                    // From here names are measured at size 10, and each is cut two characters at a
                    // time until it fits with "...". The caller's names array is changed in place.
                    testFont = writer.createTestFont ("Helvetica", Font.PLAIN, fontSize);
                    
                    // 2. Text länger als für Zeile vorgesehen?
                    float dotDotDotLen = testFont.getTextWidth ("...");
                    
                    for (int i = 0; i < names.length; i++) {
                        float lblLen = testFont.getTextWidth (names[i]);
                        if (lblLen > availTextArea) {
                            while (lblLen > availTextArea - dotDotDotLen) {
                                 names[i] = names[i].substring (0, names[i].length () - 2);
                                 lblLen = testFont.getTextWidth (names[i]);
                            }
                            
                            names[i] = names[i] + "...";
                        }
                    }
                }
                else
                    fontSize = newFontSize1;
            }  
        }
        catch (ScriptException se) {
            // If measuring fails, size 10 is used without cutting.
            ctx.logError (se.toString ());
            // Alles auf Anfang ...
            fontSize = minLegendeFontSize;
        }
        
        // The free height is shared among the entries after reserving room for the title, or size
        // 10 when there is none. The row is capped at half the font size because the drawing font
        // is defined at twice the row height: with 12 the row is at most 6 and the font at most
        // 12.
        float spaltenHeightMm = (availHeightMm - (legendTitle != null ? fontSize : minLegendeFontSize)) / names.length;
            
        if (spaltenHeightMm > fontSize / 2) {
            spaltenHeightMm = fontSize / 2;
        }
        else {
            // Rows under 5 start a new page at the top margin. The rows are then computed from the
            // whole page minus 10, capped at 5.
            if (spaltenHeightMm < 5f) {
                writer.newPage (currentPageNum);
                bottomMm = marginVertic;
                spaltenHeightMm = (pageHeight  - 2 * marginVertic - 10) / names.length; 
                
                if (spaltenHeightMm > 5f)
                    spaltenHeightMm = 5f;
            }
        }
        
        // Schriftart, Schriftgröße und Abstand ermitteln
        DefinedFont fLegendeFont = writer.defineFont ("legendeFont", "Helvetica", 
                Font.PLAIN, spaltenHeightMm * 2); 
                
        float legendeDescent;
        
        try {   
            legendeDescent = fLegendeFont.getFontDescent ();
        }
        catch (ScriptException se) {
            // Falls back to a descent of 2 when the font cannot report it.
            legendeDescent = 2.0f;    
        }
        
        // Legendenrahmen zeichnen
        writer.startGraphic ();
        writer.setColor (Color.black);
        writer.setFont (fLegendeFont);
        
        // Frame height is the optional title row plus nZeilen rows per entry plus 4.
        writer.drawRectMM (marginHoriz, bottomMm, pageWidth - marginHoriz, 
            bottomMm + (legendTitle != null ? spaltenHeightMm : 0) + spaltenHeightMm * names.length * nZeilen + 6f - 2);
        
        // Entries begin 3 inside the frame.
        float legendeTop = 3f + bottomMm; // 3 mm Abstand zum Rahmen
        
        // Haupttitel (wenn von Parameter gesetzt)
        if (legendTitle != null) {
            float maxTitleWidthMm = pageWidth - marginHoriz * 2 - 3 * 2;
            float titleLen = fLegendeFont.getTextWidth (legendTitle);
            float dotDotDotLen = fLegendeFont.getTextWidth ("...");
            
            // The title is cut like the names, two characters at a time, to the width inside both
            // 3 insets.
            if (titleLen > maxTitleWidthMm) {
                while (titleLen > maxTitleWidthMm - dotDotDotLen) {
                     legendTitle = legendTitle.substring (0, legendTitle.length () - 2);
                     titleLen = fLegendeFont.getTextWidth (legendTitle);
                }
                
                legendTitle = legendTitle + "...";
            }
        
            writer.drawStringMM (legendTitle, marginHoriz + 3f, legendeTop + spaltenHeightMm - legendeDescent);
            legendeTop += spaltenHeightMm;
        }
        
        // Einträge zeichnen  
        for (int i = 0; i < names.length; i++) {
                // The colour box is 4 wide and the text starts 1 after it. colors, names and
                // details must have the same length.
                writer.drawRectMM (marginHoriz + 3f, legendeTop, marginHoriz + 3f + 4f, legendeTop + spaltenHeightMm * nZeilen - 2, colors[i]);
                writer.drawStringMM (names[i], marginHoriz + 3f + 4f + 1, legendeTop + spaltenHeightMm - legendeDescent);    
                if (nZeilen > 1)
                    writer.drawStringMM (details[i], marginHoriz + 3f + 4f + 1, legendeTop + spaltenHeightMm * 2 - legendeDescent - 1);   
                legendeTop += spaltenHeightMm * nZeilen;
        }
        
        writer.endGraphic ();
    }
    
    /** {@inheritDoc} */
    @ Override
    public String getTariff (String tarriffId, int tariffDay) {
        // An unknown id or a missing table gives null. A tariffDay outside the vector gives null
        // instead of throwing.
        if ((tariffs == null) || (tariffs.get (tarriffId) == null))
            return null;
            
        Vector v = (Vector) tariffs.get (tarriffId);
        return tariffDay >= 0 && tariffDay < v.size () ? (String) v.elementAt (tariffDay) : null;
    }
    
    /**
     * Beschafft die komplette Tariftabelle zu einer ID
     * @param tarriffId Tarif-ID 
     * @return Tarifinfos
     * */
    @ Override
    public Vector getTariffs (String tarriffId) {
        // Returns the stored Vector itself, so changes made by the caller show in later getTariff
        // calls.
        return tariffs != null ? (Vector) tariffs.get (tarriffId) : null;
    }
    
    @ Override
    public Properties[] getProfileProperties () {
        return profileProperties;
    }
    
    /**
     *  Rechnet alle Zeitstempelfelder in Gasjahresstruktur um.
     * */
    private void calculateGasIndexes () {
        
        int lastYear = -1;
        int lastMonth = -1;
        int lastDay = -1;

        int yearValue = -1;
        int monthValue = -1;
        int weekOfYear = -1;
        int calendarWeek = -1;
        int dayOfMonth = -1;
        int dayOfWeek = -1;
        
        Vector yearsVec = new Vector ();
        Vector monthsVec = new Vector ();
        Vector weeksVec = new Vector ();
        Vector daysVec = new Vector ();        
        
        Hashtable yearToMonthsVec = new Hashtable (); // Assoziation Jahr-Monate
        Vector monthsOfYearVec = new Vector (); // Monatsliste in einem Jahr
        
        Hashtable yearToWeeksVec = new Hashtable (); // Assoziation Jahr-Wochen
        Vector weeksOfYearVec = new Vector ();  // Wochenliste in einem Jahr        
        
        Hashtable yearToMonthDaysVec = new Hashtable (); // Assoziation Jahr-Monat-Tagehash
        Hashtable daysByMonthOfYearVec = null; // Tagehash in einem Monat
        Vector dayOfMonthVec = null; // Tagesliste innerhalb eines Monats            
        
        IdxYear yearIdx = null;
        IdxMonth monthIdx = null;
        IdxWeekOfYear weekIdx = null;
        IdxDay dayIdx = null;        
        
        for (int i = 0; i < timeStampFields.length && timeStampFields[i] > 0; i++) {
            
            // Zeitpunkte vor 6 Uhr gehören zum Gastag des Vortages
            if ((timeStampFields[i] % 1000000) < 60 * 1000) {
                int year = (int) (timeStampFields[i] / 10000000000L % 10000);
                int month = (int) (timeStampFields[i] / 100000000L % 100);
                int day = (int) (timeStampFields[i] / 1000000L % 100);
                
                int hour = (int) (timeStampFields[i] / 10000L % 100);
                int minute = (int) (timeStampFields[i] / 100L % 100);
                
                // The shifted date is computed once per calendar date and reused for the following
                // pre-06:00 slots of that date. Hour and minute are still taken from each slot.
                if (year != lastYear || month != lastMonth || day != lastDay) {
                    
                    // Datum um einen Tag zurücksetzen
                    lastYear = year;
                    lastMonth = month;
                    lastDay = day;
                    
                    // Months go in minus one and are read back plus one, so the calendar works
                    // with zero-based months. parserCalendar is static and shared by all
                    // instances.
                    parserCalendar.set (year, month - 1, day, hour, minute, 0, 0);
                    parserCalendar.add (LornerioCalendar.DATE, -1);
                    
                    // These fields are read after stepping back a day, so year, month, week and
                    // weekday all follow the earlier date. At 1 January 03:00 the result lies on
                    // 31 December of the previous year.
                    yearValue = parserCalendar.get (LornerioCalendar.YEAR);
                    monthValue = parserCalendar.get (LornerioCalendar.MONTH) + 1;
                    weekOfYear = parserCalendar.get (LornerioCalendar.WEEK_OF_YEAR);
                    calendarWeek = parserCalendar.get (LornerioCalendar.CALENDAR_WEEK);
                    dayOfMonth = parserCalendar.get (LornerioCalendar.DAY_OF_MONTH);
                    dayOfWeek = parserCalendar.get (LornerioCalendar.DAY_OF_WEEK);                    
                }
                    
                
                // Only the date parts move and hour and minute keep the clock time. For example,
                // 02.01. 03:15 is stored as 01.01. 03:15.
                setTimestampFields (i, timeStampFieldsGas, yearValue, monthValue, weekOfYear, calendarWeek, dayOfMonth, dayOfWeek, hour, minute);
                
            } else {
                // From 06:00 on, the gas fields equal the calendar fields.
                timeStampFieldsGas[i] = timeStampFields[i];
            }
            
            // The grouping below runs on the gas fields, so a new day, month or year entry starts
            // when the gas date changes, not at midnight.
            int dayOfMonthGas = (int) (timeStampFieldsGas[i] / 1000000L % 100);
            int dayOfWeekGas = (int) (timeStampFieldsGas[i] / 100000000000000L % 10);
            int monthGas = (int) (timeStampFieldsGas[i] / 100000000L % 100);
            int weekOfYearGas = (int) (timeStampFieldsGas[i] / 1000000000000000L % 100);
            int calendarWeekGas = (int) (timeStampFieldsGas[i] / 100000000000000000L % 100);
            int yearGas = (int) (timeStampFieldsGas[i] / 10000000000L % 10000);
           
            // Jahr oder kein Jahr?
            if (yearIdx == null || yearIdx.year != yearGas) {
                IdxBase prevYear = yearIdx;
                yearsVec.addElement (yearIdx = new IdxYear (ctx, this, yearGas, i, yearIdx));
                yearToMonthsVec.put (yearIdx, (monthsOfYearVec = new Vector ()));
                yearToWeeksVec.put (yearIdx, (weeksOfYearVec = new Vector ()));
                yearToMonthDaysVec.put (yearIdx, (daysByMonthOfYearVec = new Hashtable ())); 
                
                if (prevYear != null) {
                    // Chains the finished entry to the one that follows it.
                    prevYear.endIndex = i - 1;
                    prevYear.nextEntry = yearIdx;
                }
            }
                
            // Monat oder kein Monat?
            if (monthIdx == null || monthIdx.month != monthGas) {
                IdxBase prevMonth = monthIdx;
                monthsVec.addElement (monthIdx = new IdxMonth (ctx, this, yearIdx, monthGas, i, monthIdx));
                monthsOfYearVec.addElement (monthIdx);
                daysByMonthOfYearVec.put (monthIdx, (dayOfMonthVec = new Vector ()));  
                
                if (prevMonth != null) {
                    prevMonth.endIndex = i - 1;
                    prevMonth.nextEntry = monthIdx; 
                }
            }                
                
            // Woche oder keine Woche?
            if (weekIdx == null || weekIdx.weekOfYear != weekOfYearGas) {
                IdxBase prevWeek = weekIdx;
                weeksVec.addElement (weekIdx = new IdxWeekOfYear (ctx, this, yearIdx, weekOfYearGas, calendarWeekGas, i, weekIdx));
                weeksOfYearVec.addElement (weekIdx); 
                
                if (prevWeek != null) {
                    prevWeek.endIndex = i - 1;
                    prevWeek.nextEntry = weekIdx;
                }
            }
                
            // Tag oder kein Tag?
            if (dayIdx == null || dayIdx.day != dayOfMonthGas) {
                IdxBase prevDay = dayIdx;
                daysVec.addElement (dayIdx = new IdxDay (ctx, this, monthIdx, weekIdx, dayOfMonthGas, dayOfWeekGas, i, dayIdx));
                dayOfMonthVec.addElement (dayIdx);
                
                if (prevDay != null) {
                    prevDay.endIndex = i - 1;
                    prevDay.nextEntry = dayIdx;
                }
            }
            
            // Every entry open at slot i is stretched to i, so after the loop the last year,
            // month, week and day end at the last processed slot.
            dayIdx.endIndex =
            weekIdx.endIndex = 
            monthIdx.endIndex = 
            yearIdx.endIndex = i;
        }
        
        ctx.logDebug ("Build gas indexes");
        
        // Arrayfelder aus Vektoren aufbauen
        this.years = new IdxYear[yearsVec.size ()];
        toArray (yearsVec, years);            
        this.months = new IdxMonth[monthsVec.size ()];
        toArray (monthsVec, months);    
        this.weeks = new IdxWeekOfYear[weeksVec.size ()];
        toArray (weeksVec, weeks);   
        this.days = new IdxDay[daysVec.size ()];     
        toArray (daysVec, days);
        
        this.monthsByYear = new IdxMonth[years.length][];
        this.weeksByYear = new IdxWeekOfYear[years.length][];
        this.daysByMonth_Year = new IdxDay[years.length][][];
        
        for (int i = 0; i < years.length; i++) {
            Vector v = (Vector) yearToMonthsVec.get (years[i]);
            this.monthsByYear[i] = new IdxMonth[v.size ()];
            toArray (v, monthsByYear[i]);
            v = (Vector) yearToWeeksVec.get (years[i]);
            weeksByYear[i] = new IdxWeekOfYear[v.size ()];
            toArray (v, weeksByYear[i]);
            
            daysByMonth_Year[i] = new IdxDay[monthsByYear[i].length][];
            Hashtable h = (Hashtable) yearToMonthDaysVec.get (years[i]);
            
            for (int j = 0; j < monthsByYear[i].length; j++) {
                v = (Vector) h.get (monthsByYear[i][j]);
                daysByMonth_Year[i][j] = new IdxDay[v.size ()];
                toArray (v, daysByMonth_Year[i][j]);                    
            }
        }        
    }
    
    /**
     * Packs one slot's calendar fields into a single decimal long: calendarWeek·10^17,
     * weekOfYear·10^15, dayOfWeek·10^14 (one digit), year·10^10 (four digits), month·10^8,
     * day·10^6, hour·10^4, minute·10^2. The last two digits stay 0. Example: 15.03.2020 06:30 with
     * dayOfWeek 1, weekOfYear 11 and calendarWeek 11 gives 1111120200315063000. Every
     * get...ForIndex method decodes with these divisors, so a change here must be made there too.
     * A calendarWeek up to 92 still fits in a long.
     */
    private void setTimestampFields (int idx, long[] target, int year, int month, int weekOfYear, int calendarWeek, int dayOfMonth, int dayOfWeek, int hourOfDay, int minute) {
        target[idx] = (long) year * 10000000000L + month * 100000000L + dayOfMonth * 1000000L + hourOfDay * 10000L + minute * 100L +
                      dayOfWeek * 100000000000000L + weekOfYear * 1000000000000000L + calendarWeek * 100000000000000000L;
    }
}
