package de.lornerio.ecount.exportcom.filter;
import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.database.ResultSet;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.SegmentBuffer;
import de.lornerio.ecount.exportcom.filter.edifact.TmpSegmentBuffer;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EDIFACTHandler
    extends AbstractExportFilter3
    implements ExportFilter
{
    private static final Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);

    private final DateFormat longdtf = new GermanDateFormat("dd.MM.yyyy HH:mm");

    /** Faktor 1/4, um von kW auf kWh zu kommen */
    private final BigDecimal bd_0_25 = new BigDecimal("0.25");
    private final BigDecimal bd_4 = BigDecimal.valueOf(4);

    private MSCONS_Version msconsVersion = null;
    private boolean featureEWE = false;

    private boolean bEWE_Gas = false;

    
    private boolean isDebug;
    /**
     * Abfrage fuer Obis => Ediskennzeichen, derzeit nur fuer EWE
     */
    private PreparedStatement pSelect_v_ewe_geraete_id;

    /** Gas-OBIS-Mapping aktiv */
    private boolean mapGasObis = true;
    /** Richtung des Gas-OBIS-Mappings: true = A nach B, false = B nach A */
    private boolean mapGasOld2NewObis = false;
    
    private Protocol prt;
    
    private String lineEndString = null;
    private ExportFilterContext ctx;
    private ISegmentCodec segEnc = null;

    /** Standard-Schnittgr&ouml;sse in Anzahl von LIN */
    private int splitLin = 0;
    /** Standard-Schnittgr&ouml;sse in Anzahl von Perioden/ZPT */
    private int splitZPT = 0;
    /** Maximale Dateigr&ouml;sse in Bytes */
    private long splitFileSize = 0;
    /** Maximale BK-Dateigr&ouml;sse in Bytes */
    private int bkMaxFileSize = 9900000;
    
    /** Zusammenstellung aller aufgetretenen OBIS-Unit-Kombis die nicht zusammen passen */
    private Set<Obis_Unit> errorObisUnits = new HashSet<Obis_Unit>();
    private boolean from21a;
    
    /**
     * Orders by OBIS first, then by unit.
     */
    private static class Obis_Unit implements Comparable<Obis_Unit> {
        final String obis;
        final String unit;
        public Obis_Unit(String obis, String unit) {
            this.obis = obis;
            this.unit = unit;
        }
        @Override
        public int compareTo(Obis_Unit o) {
            int c = StringTools.compare(obis, o.obis);
            return c != 0 ? c : StringTools.compare(unit, o.unit);
        }
    }

    private final Properties eqUnits;

    private final Set<String> mapObisDebugs; 
    
    /** Einheiten-Wandlung aktiv ? */
    private boolean isUnitValueConversion = true;
    
    
    private static final Map<String, String> gasObisA2B;
    private static final Map<String, String> gasObisB2A;
    
    /**
     * Only applies when featureEWE is set. If the query finds no row, the linObis passed in is
     * used. Without any usable medium/channel, the fallback prefix for gas or power is prepended.
     */
    private String filterOBIS(String obis, String meteringCode, String linienWebBez, String linObis) {
        if (featureEWE) {
            if (obis.indexOf(':') >= 0)
                // OBIS enthaelt bereits Medium/Kanal - unveraendert lassen
                return obis;
            if (linienWebBez != null && meteringCode != null) {
                try {
                    pSelect_v_ewe_geraete_id.setString(1, meteringCode);
                    pSelect_v_ewe_geraete_id.setString(2, linienWebBez);
                    ResultSet res = pSelect_v_ewe_geraete_id.executeQuery();
                    try {
                        if (res.next()) {
                            // Column 3 of the query holds the Edis identifier whose medium and
                            // channel are put in front of the OBIS code.
                            linObis = res.getString(3);
                        }
                    } finally {
                        res.close();
                    }
                    if (linObis != null) {
                        EdisKennzeichen edis = new EdisKennzeichen(linObis);
                        return edis.edisM + "-" + edis.edisKK + ":" + obis;
                    }
                } catch (EdisFormatException e) {
                    int dIdx = linObis.indexOf(':');
                    if (dIdx > 0) {
                        obis = linObis.substring(0, dIdx + 1) + obis;
                    }
                    prt.printError("Ung\u00fcltiges Ediskennzeichen gefunden: '" + linObis + "' => Abschluss erh\u00e4lt '" + obis + "'");
                } catch (SQLException e) {
                    prt.printError("Fehler bei Abfragen von ec_ewe.v_ewe_geraete_id: " + e.getMessage());
                }
            }
            // nicht gefunden, mit OBIS-Codegruppe Strom oder Gas ankleben
            return (bEWE_Gas ? "7-1:" : "1-1:") + obis; 
        }
        return obis;
    }
    
    /**
     * From 2.1d on no unit is forced. Before that, a unit that does not match the OBIS unit always
     * forces output of the unit.
     */
    private boolean checkUnit(String unit, String obis) {
        // bei 2.1d+ keine Konvertierungen
        if (msconsVersion.ge(MSCONS_Version.MSCONS_2_1d))
            return false;
        String obisUnit = getUnitFromObis(obis);
        // Bei falscher Unit auf alle Faelle ein force senden.
        boolean forceUnit = !_compareUnits(unit, obisUnit); 
        return forceUnit;
    }

    
    /**
     * Vergleicht zwei Einheiten unter Beruecksichtigung gleichwertiger Schreibweisen aus eqUnits.
     * @param unit1 Auszugebende Einheit
     * @param unit2 Einheit aus OBIS-Code
     * @return <code>true</code>: Einheiten passen zusammen<br> false: Einheiten passen nicht zusammen
     */
    private boolean _compareUnits(String unit1, String unit2) {
        if (unit1 == null || unit1.length() <= 0)
            return unit2 == null || unit2.length() <= 0;
        if (unit2 == null || unit2.length() <= 0)
            return false;
        return eqUnits.getProperty(unit1, unit1).equals(eqUnits.getProperty(unit2, unit2));
    }

    private class OutValuesCollection {
    	private final SortedSet<LineData> dates = new TreeSet<LineData>();
        private BigDecimal faktor_M;
    	private BigDecimal faktor_h;
        private final String filteredObis;
        private final boolean forceUnit;
        private final String unit;

        private final LINIE lin;
        
        OutValuesCollection(String obis, String obisExt, String inUnit, LINIE lin) {
            filteredObis = filterObisLG(obis, obisExt);
            this.lin = lin;
			String outUnit = inUnit;
            if (isUnitValueConversion) {
				// Mega units are scaled to kilo before the OBIS check, so "MWh" is compared as
				// "kWh" with faktor_M 1000. Combined with a faktor_h of 4, a value is multiplied
				// by 4000 in total.
				if (inUnit != null && (inUnit.compareTo("MW") == 0 || inUnit.compareTo("MWh") == 0 ||
						                              inUnit.compareTo("Mvar") == 0 || inUnit.compareTo("Mvarh") == 0)) {
					faktor_M = new BigDecimal(1000);
					outUnit = "k"+inUnit.substring(1);
				} else {
					faktor_M = null;
				}
	            String obisUnit = getUnitFromObis(obis);
	            boolean forceUnit = !_compareUnits(outUnit, obisUnit);
	            if (forceUnit && msconsVersion.ge(MSCONS_Version.MSCONS_2_1d)) {
	            	// auch ab Version 2.1d muss die ausgegebene Einheit zum OBIS passen; bei bekanntem Umrechnungsfaktor wird die Einheit gewandelt
	            	forceUnit = false;
	            	// From 2.1d the written unit must still match the OBIS unit. Energy and power
	            	// convert only through the quarter-hour factor: kWh to kW multiplies by 4 (2.5
	            	// kWh gives 10 kW) and kW to kWh by 0.25. The kvarh/kvar pair works the same
	            	// way. Any other mismatch leaves faktor_h null.
	            	if (StringTools.eq(outUnit, "kWh")) {
	            		if (StringTools.eq(obisUnit, "kW")) {
		            		faktor_h = bd_4;
		            		outUnit = obisUnit;
	            		} else faktor_h = null;
	            	} else if (StringTools.eq(outUnit, "kW")) {
	            		if (StringTools.eq(obisUnit, "kWh")) {
		            		faktor_h = bd_0_25;
		            		outUnit = obisUnit;
	            		} else faktor_h = null;
	            	} else if (StringTools.eq(outUnit, "kvarh")) {
	            		if (StringTools.eq(obisUnit, "kvar")) {
		            		faktor_h = bd_4;
		            		outUnit = obisUnit;
	            		} else faktor_h = null;
	            	} else if (StringTools.eq(outUnit, "kvar")) {
	            		if (StringTools.eq(obisUnit, "kvarh")) {
		            		faktor_h = bd_0_25;
		            		outUnit = obisUnit;
	            		} else faktor_h = null;
	            	} else faktor_h = null;
	            	if (faktor_h != null) {
	            		BigDecimal faktor = faktor_M;
	            		if (faktor != null) {
	            			faktor = faktor.multiply(faktor_h);
	            		} else faktor = faktor_h;
	            		Obis_Unit tObisUnit = new Obis_Unit(obis, inUnit);
	            		if (!errorObisUnits.contains(tObisUnit))
	            			errorObisUnits.add(tObisUnit);
	            	} else if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
		                ctx.addError("Einheit " + outUnit + " passt nicht zu Einheit " + obisUnit + " aus OBIS-Code " + obis + ", kann aber nicht in MSCONS " + msconsVersion + " ausgegeben werden.");
	            	}
				} else {
					faktor_h = null;
				}
	            this.forceUnit = forceUnit;
            } else {
                forceUnit = false;
        	}
            unit = outUnit;
        }
    }

    /**
     * Without an explicit type, or with ILN, the type is taken from the id prefix: "99..." gives
     * 500, "98..." gives 502, and anything else, including a null id, gives 14. Other unknown
     * types use ZZZ from 2.2 on and ZZ before.
     */
    private String encodeUnbIdType(String id, String idType, MSCONS_Version ver) {
        if (idType == null || idType.length() <= 0 || idType.equalsIgnoreCase("ILN")) {
            if (id != null) {
                // Prefix 99: VDEW-Nummer
                if (id.startsWith("99"))
                    return "500";
                // Prefix 98: DVGW-Nummer
                else if (id.startsWith("98"))
                    return "502";
                // alles andere sind EANs
                else
                    return "14";
            } else
                // keine id => Standardtyp
                return "14";
        }
        else if (idType.equalsIgnoreCase("VDEW"))
            return "500";
        else if (idType.equalsIgnoreCase("DVGW"))
            return "502";
        else if (idType.equalsIgnoreCase("EIC"))
            return "305";
        // sonstige Typen
        else {
            return ver.ge(MSCONS_Version.MSCONS_2_2) ? "ZZZ" : "ZZ";
        }
    }

    private void writeBrwZza(SegmentBuffer segmentBuffer, BigDecimal brennwert, BigDecimal zustandszahl, String von, String bis)
        throws IOException, ExportException, EdifactException
    {
        Date dVon = null;
        Date dBis = null;
        // Validity dates are written only when from21a is set and both bounds are given. An
        // unparsable bound aborts the export instead of being skipped.
        if (von != null && bis != null && from21a) {
        	try {
				dVon = longdtf.parse(von);
				dBis = longdtf.parse(bis);
			} catch (ParseException e) {
				throw new ExportException("Fehler in von/bis-Datum");
			}
        }
        // Calorific value and state number each get their own CCI/MEA group. The same period is
        // repeated after each group, so both carry their own DTM 163/164.
        if (brennwert != null) {
            writeSegment_CCI(segmentBuffer, "11", "BRW", null);
            writeSegment_MEA(segmentBuffer, "SV", "ZZZ", "Y1", encodeNumber(brennwert, 3, 3));
        	if (dVon != null)
        	    writeSegment_DTM(segmentBuffer, "163", 102, dVon);
        	if (dBis != null)
        	    writeSegment_DTM(segmentBuffer, "164", 102, dBis);
        }
        if (zustandszahl != null) {
            writeSegment_CCI(segmentBuffer, "11", "ZZA", null);
            writeSegment_MEA(segmentBuffer, "SV", "ZZZ", "A9", encodeNumber(zustandszahl, 4, 4));
        	if (dVon != null)
        	    writeSegment_DTM(segmentBuffer, "163", 102, dVon);
        	if (dBis != null)
        	    writeSegment_DTM(segmentBuffer, "164", 102, dBis);
        }
    }
    
    /**
     * Direction of the gas OBIS mapping is chosen by mapGasOld2NewObis. Codes without an entry in
     * the chosen table pass through unchanged.
     */
    private String mapObis(String obis) {
    	if (mapGasObis) {
			String mappedObis = mapGasOld2NewObis ? gasObisA2B.get(obis) : gasObisB2A.get(obis);
			if (mappedObis != null) {
				// Each obis/mapping pair is logged at most once. The key is stored only when level
				// 8 can be printed.
				if (prt.canPrint(8)) {
					String key = obis+"|"+mappedObis;
					if (!mapObisDebugs.contains(key)) {
						if (isDebug)
							prt.printDebug("Mapping obis "+obis+" to "+mappedObis, 8);
						mapObisDebugs.add(key);
					}
				}
				return mappedObis;
			}
    	}
		return obis;
    }

    /**
     * Segment-Puffer fuer die Hauptausgabe, fuehrt die Zaehler fuer die Split-Kriterien.
     */
    private static class MainSegmentBuffer extends SegmentBuffer {

        EdifactMessageData currentEdiMessageData = null;

        /**
         * Counter fuer Nutzdaten
         */
        private int lineCounter = 0;
        private int zptCounter = 0;
        private int bkLinCount = 0;

        private CountOutputStream fileSizeCounter;

        private int sg5Counter = 0;
        private int sg6Counter = 0;

        protected MainSegmentBuffer(Writer out, ISegmentCodec segEnc, String lineEndString, CountOutputStream fileSizeCounter) {
            super(out, segEnc, lineEndString);
            this.fileSizeCounter = fileSizeCounter;
        }
        
        /**
         * A split is only possible when the current message has a UNH reference.
         */
        public boolean isSplitRequired() {
            return currentEdiMessageData != null && currentEdiMessageData.unh0070 != null;
        }
        /**
         * These setters do nothing while no message is current, so they may be called before the
         * first message starts.
         */
        public void setGeraetenummer(String geraetenummer) {
            if (currentEdiMessageData != null)
                currentEdiMessageData.geraetenummer = geraetenummer;
        }
        public void setAblesedatum(Date ablesedatum) {
        	if (currentEdiMessageData != null)
        		currentEdiMessageData.ablesedatum = ablesedatum;
        }
        public void setMessperiodeBegin(Date messperiodeBegin) {
        	if (currentEdiMessageData != null)
        		currentEdiMessageData.messperiodeBegin = messperiodeBegin;
        }
        public void setMessperiodeEnde(Date messperiodeEnde) {
        	if (currentEdiMessageData != null)
        		currentEdiMessageData.messperiodeEnde = messperiodeEnde;
        }

        /**
         * Unsupported Operation
         */
        @Override
        public Iterable<VERBRAUCHSDATEN> getVbd() {
            throw new UnsupportedOperationException();
        }
        /**
         * Unsupported Operation
         */
        @Override
        public Iterable<TAGESLASTPROFIL> getTlp() {
            throw new UnsupportedOperationException();
        }
        @Override
        public void writeBuffer(TmpSegmentBuffer segData)
                throws IOException
        {
            super.writeBuffer(segData);
        }
        @Override
        public void addVbd(VERBRAUCHSDATEN vbd) {
            currentEdiMessageData.addVbr(vbd);
        }
        @Override
        public void addLg(TAGESLASTPROFIL tlp) {
            currentEdiMessageData.addLg(tlp);
        }
        public void addBkLinCount(int i) {
            bkLinCount += i;
        }
        public void addLin() {
            lineCounter++;
        }
        public void addZpt() {
            zptCounter++;
        }
        public int getSg5Counter() {
            return sg5Counter;
        }
        /**
         * Each new SG5 group restarts SG6 counting, so SG6 numbers are relative to their SG5.
         */
        public void addSg5Count() {
            sg5Counter++;
            sg6Counter = 0;
        }
        public int getSg6Counter() {
            return sg6Counter;
        }
        public void addSg6Count() {
            sg6Counter++;
        }
        /**
         * Resets both group counters together, so SG6 never keeps a count from a previous SG5
         * sequence.
         */
        public void resetSg5Counter() {
            sg5Counter = 0;
            sg6Counter = 0;
        }
        public boolean fileSizeExceeded() {
            return fileSizeCounter != null && fileSizeCounter.fileSizeExceeded();
        }
        /**
         * A limit of 0 for splitLin or splitZPT disables that criterion. A split is also forced
         * once the SG5 counter reaches 99999, regardless of the configured limits.
         */
        public boolean testSplitCriterias(int splitLin, int splitZPT) {
            return fileSizeExceeded() ||
            		(splitLin > 0 && lineCounter >= splitLin) ||
                    (splitZPT > 0 && zptCounter >= splitZPT) ||
                    sg5Counter > 99998;
        }
        /**
         * Estimates the size after the next linCount LINs from the average bytes per LIN written
         * so far. For example, 500000 bytes after 100 LINs gives 5000 bytes/LIN (integer
         * division), so 20 more LINs give 600000, which is compared with bkMaxFileSize. Without
         * any LIN or byte counted yet, it never splits.
         */
        public boolean testSplitBK(int linCount, int bkMaxFileSize) {
            // Heuristik : Datenmenge pro LIN *im moment des testens* nehmen und auf linCount LINen hoch rechnen und mit maxFileSize vergleichen 
            if (fileSizeCounter != null) {
	            int fileLength = fileSizeCounter.getFileLength();
				if (bkLinCount > 0 && fileLength > 0) {
	                // wieviel bytes/LIN
	                int bytesPerLin = fileLength / bkLinCount;
	                // geschaetzte Dateigroesse nach den naechsten linCount LINs
	                int newFileLength = bytesPerLin * linCount + fileLength; 
	                // Also splits when the hard size limit is already reached, even if the
	                // estimate stays below bkMaxFileSize.
	                if (newFileLength >= bkMaxFileSize || fileSizeCounter.fileSizeExceeded()) {
	                    log.info("Split BK at size " + fileLength + ", calculated size for next " + linCount + " time series is " + newFileLength);
	                    return true;
	                }
	                log.debug("No BK split required at size " + fileLength + " after " + bkLinCount + " LINs, calculated size for next time series is " + newFileLength + " for next " + linCount + " LINs - " + bytesPerLin + " bytes/LIN");
				}
            }
            return false;
        }
    }

    /**
     * Counts every byte passed to the wrapped stream so the split checks can use the current file
     * size. flush and close do not change the count.
     */
    private static class CountOutputStream extends OutputStream {
    	
    	private final OutputStream out;
    	private final long splitFileSize;

    	private int fileLength = 0;
    	
		public CountOutputStream(OutputStream out, long splitFileSize) {
			this.out = out;
			this.splitFileSize = splitFileSize;
		}

		public int getFileLength() {
			return fileLength;
		}
		/**
		 * A splitFileSize of 0 or less means no size limit.
		 */
		public boolean fileSizeExceeded() {
			return splitFileSize > 0 && fileLength >= splitFileSize;
		}

		@Override
		public void write(int i) throws IOException {
			out.write(i);
			fileLength++;
		}

		@Override
		public void write(byte[] buffer, int off, int len) throws IOException {
			out.write(buffer, off, len);
			fileLength += len;
		}

		@Override
		public void write(byte[] b) throws IOException {
			out.write(b);
			fileLength += b.length;
		}

		@Override
		public void flush() throws IOException {
			out.flush();
		}

		@Override
		public void close() throws IOException {
			out.close();
		}
    }

}
