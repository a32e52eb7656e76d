/*
 * Parses and holds an EDIS/OBIS identifier of the form M-KK:GG.AA.TT*RR. Each of the six groups is
 * kept both as text and as an integer, and a negative integer marks a group that is absent, a
 * wildcard or not numeric. The long string constructor does the parsing: it first lets
 * ObisMedium.fromString claim the whole input, and otherwise splits the input at '-', ':', the
 * first two dots and '*' or a third dot, fills absent groups from caller defaults and tags certain
 * value combinations with an OBIS_SIMILAR type. Each set... method returns either this or a copy
 * made by the private constructor, which rebuilds the text with getEdis and runs validate. equals
 * and hashCode use only the six integers, and equals also parses the toString of any other object.
 */
package de.lornerio.ecount.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class EdisKennzeichen implements Serializable{


    //constants

    public static final int FIELD_MISSING = -1;
    /**
     * These negative markers share the int fields with real values, and validate checks only upper
     * bounds, so they pass it. FIELD_MISSING (-1) means the group is absent. This value (-2) is
     * set when the reset text is in the wildcard set. FIELD_NON_NUMERIC (-3) comes from
     * extractNumber when the text holds no digit.
     */
    public static final int FIELD_VIRTUAL_RESET_NUMBER = -2;
    public static final int FIELD_NON_NUMERIC = -3;

    /**
     * The parsing constructor picks one of these after it has read the tariff. The channel is not
     * tested for the first five constants; the 66 constants require channel 66 and medium 1.
     */
    protected enum OBIS_SIMILAR {
        OBIS_1_b_9_99_0,
        OBIS_1_b_1_98_0,
        OBIS_1_b_2_98_0,
        OBIS_7_b_9_98_1,
        OBIS_7_b_9_98_0,
        OBIS_1_66_13_9,
        OBIS_1_66_14_9,
        OBIS_1_66_13_6,
        OBIS_1_66_14_6
    }

    /**
     * Default wildcard set holding only "rr". A reset group with exactly this text gets
     * FIELD_VIRTUAL_RESET_NUMBER instead of being parsed, because contains compares with
     * String.equals, which is case-sensitive. Every constructor that takes no set of its own
     * shares this one instance.
     */
    private static final HashSet<String> defaultWildCardRueckstellung = new HashSet<String>(1) {{
        add("rr");
    }};

    /**
     * Integer values of the six groups. A negative value means the group is absent or not numeric;
     * see the FIELD_ constants.
     */
    public final int medium;             // [M]
    public final int kanal;              // [KK]
    public final int messgroesse;        // [GG]
    public final int messart;            // [AA]
    public final int tarif;              // [TT]
    public final int rueckstellung;      // [RR]

    /**
     * Only the parsing constructor sets this field. Copies from the set... methods and instances
     * from the int constructor leave it null. It is public and not final.
     */
    public OBIS_SIMILAR obisSimilarTyp = null;

    /**
     * Non-null only when ObisMedium.fromString recognized the whole input; every group is then -1
     * and every text null.
     */
    public ObisMedium medien = null;

    /**
     * Message prefixes used by validate. Each prefix is followed by the offending value,
     * inEdisObis and origEdis.
     */
    private static final String invalidMedium = "Ungültiges Medium ";
    private static final String invalidKanal = "Ungültiger Kanal ";
    private static final String invalidMessgroesse = "Ungültige Messgröße ";
    private static final String invalidMessart = "Ungültige Messart ";
    private static final String invalidTarif = "Ungültiger Tarif ";
    private static final String invalidRueckstellung = "Ungültiger Vorwertzählerstand ";
    private static final String inEdisObis = " in EDIS-/OBIS-Kennzeichen ";

    /**
     * Group texts as read from the input or derived from defaults, or null when the group is
     * absent.
     */
    public final String edisM;           // [M] evtl. auch nicht numerisch
    public final String edisKK;          // [KK] evtl. auch nicht numerisch
    public final String edisGG;          // [GG]
    public final String edisAA;          // [AA]
    public final String edisTT;          // [TT]
    public final String edisRR;          // [RR]

    //OriginalEDIS Kennzeichen, falls es gebraucht wird
    public final String origEdis;

    /**
     * Takes each group as text and as number without parsing, rebuilds origEdis from the texts
     * with getEdis and runs validate. It never sets medien or obisSimilarTyp, so both stay null on
     * every copy made by the set... methods.
     */
    private EdisKennzeichen(String edisM,
                            int medium,
                            String edisKK,
                            int kanal,
                            String edisGG,
                            int messgroesse,
                            String edisAA,
                            int messart,
                            String edisTT,
                            int tarif,
                            String edisRR,
                            int rueckstellung) {
        this.edisM = edisM;
        this.medium = medium;
        this.edisKK = edisKK;
        this.kanal = kanal;
        this.edisGG = edisGG;
        this.messgroesse = messgroesse;
        this.edisAA = edisAA;
        this.messart = messart;
        this.edisTT = edisTT;
        this.tarif = tarif;
        this.edisRR = edisRR;
        this.rueckstellung = rueckstellung;
        origEdis = getEdis(edisM, edisKK, edisGG, edisAA, edisTT, edisRR);
        validate();
    }

    /**
     * Builds from numbers. Medium, channel, tariff and reset get null text when negative, but
     * quantity and measurement type are always converted to text, so a negative one is printed,
     * for example as "-1". Example: (1, 0, 1, 8, 0, -1) gives origEdis "1-0:1.8.0".
     */
    public EdisKennzeichen(int medium,
                           int kanal,
                           int messgroesse,
                           int messart,
                           int tarif,
                           int rueckstellung)
            throws EdisFormatException {
        super();
        this.medium = medium;
        this.edisM = medium < 0 ? null : String.valueOf(medium);
        this.kanal = kanal;
        this.edisKK = kanal < 0 ? null : String.valueOf(kanal);
        this.messgroesse = messgroesse;
        this.edisGG = String.valueOf(messgroesse);
        this.messart = messart;
        this.edisAA = String.valueOf(messart);
        this.tarif = tarif;
        this.edisTT = tarif < 0 ? null : String.valueOf(tarif);
        this.rueckstellung = rueckstellung;
        this.edisRR = rueckstellung < 0 ? null : String.valueOf(rueckstellung);
        origEdis = getEdis(edisM, edisKK, edisGG, edisAA, edisTT, edisRR);
        validate();
    }

    public EdisKennzeichen(final String origEdis)
            throws EdisFormatException {
        this(origEdis, false);
    }

    public EdisKennzeichen(final String origEdis,
                           boolean tolerateChars)
            throws EdisFormatException {
        // Defaults here are medium 1, channel 1, tariff 1 and no reset group, with "rr" as the
        // reset wildcard.
        this(origEdis, 1, 1, 1, -1, defaultWildCardRueckstellung, tolerateChars);
    }

    public EdisKennzeichen(String origEdis,
                           int defaultMedium,
                           int defaultKanal,
                           int defaultTarif,
                           int defaultRueckstellung)
            throws EdisFormatException {
        // Same as the full parser with the shared "rr" wildcard set and strict parsing.
        this(origEdis, defaultMedium, defaultKanal, defaultTarif, defaultRueckstellung, defaultWildCardRueckstellung, false);
    }

    public EdisKennzeichen(String origEdis,
                           int defaultMedium,
                           int defaultKanal,
                           int defaultTarif,
                           int defaultRueckstellung,
                           Set wildCardsRueckstellung)
            throws EdisFormatException {
        // Strict parsing, since tolerateChars is false.
        this(origEdis, defaultMedium, defaultKanal, defaultTarif, defaultRueckstellung, wildCardsRueckstellung, false);
    }

    /**
     * A negative default leaves the group absent when the input lacks it. With tolerateChars each
     * group is read by extractNumber, which skips leading non-digits. Without it, Integer.parseInt
     * is used together with per-group length limits.
     */
    public EdisKennzeichen(String origEdis,
                           int defaultMedium,
                           int defaultKanal,
                           int defaultTarif,
                           int defaultRueckstellung,
                           Set wildCardsRueckstellung,
                           boolean tolerateChars)
            throws EdisFormatException {
        super();
        if (origEdis == null)
            throw new EdisFormatException("Keine Edis-Kennzahl.");
        // Only upper bounds are checked for the defaults; negative defaults are legal and mean
        // absent.
        if (defaultMedium > 15)
            throw new EdisFormatException("Ungültiges Medium Standard: " + defaultMedium);
        if (defaultKanal > 255)
            throw new EdisFormatException("Ungültiger Kanal Standard: " + defaultKanal);
        if (defaultTarif > 255)
            throw new EdisFormatException("Ungültiger Tarif Standard: " + defaultTarif);
        if (defaultRueckstellung > 255)
            throw new EdisFormatException("Ungültiger Vorwertzählerstand Standard: " + defaultRueckstellung);

        this.origEdis = origEdis;

        // A medium format recognized here bypasses all group parsing.
        medien = ObisMedium.fromString(origEdis);

        if(medien!=null) {
            //Sonderbehandlung für die reinen MedienEDIS-Formate

            this.medium = this.kanal = this.messart = this.messgroesse = this.tarif = this.rueckstellung = -1;
            this.edisM = this.edisTT = this.edisGG = this.edisAA = this.edisKK = this.edisRR = null;

            // Returns before the OBIS_SIMILAR check and before validate.
            return;
        }

        // The medium is the text before the first '-'. A '-' at index 0 means an empty medium and
        // is rejected; without any '-' the default medium is used.
        int idxM = origEdis.indexOf('-');
        try {
            if(idxM==0)
                throw new NumberFormatException();
            if (idxM > 0)
                edisM = origEdis.substring(0, idxM);
            else
                edisM = defaultMedium < 0 ? null : String.valueOf(defaultMedium);
            // In strict mode at most two characters may precede the '-', so idxM may be at most 2.
            if(tolerateChars)
                medium = extractNumber(edisM);
            else {
                //kann tlw einstellig sein
                if (idxM > 2)
                    throw new NumberFormatException();
                // A null text, which comes from no '-' and a negative default, gives -1.
                medium = edisM == null ? -1 : Integer.parseInt(edisM);
            }
        } catch (NumberFormatException e) {
            throw new EdisFormatException("Ungültiges Medium : " + origEdis);
        }
        // The channel lies between the '-' (or the start) and the first ':'. idxKK == idxM + 1
        // means nothing lies between them, as in "1-:1.8.0" or ":1.8.0". A ':' that is missing or
        // placed before the '-' counts as absent.
        int idxKK = origEdis.indexOf(':');
        try {
            if(idxKK==idxM+1)
                throw new NumberFormatException();
            if (idxKK > idxM)
                edisKK = origEdis.substring(idxM + 1, idxKK);
            else {
                //Defaultwert
                idxKK = idxM;
                // Setting idxKK to idxM in that case makes the quantity start right after the '-',
                // or at index 0 when neither separator exists.
                edisKK = defaultKanal < 0 ? null : String.valueOf(defaultKanal);
            }
            if(tolerateChars)
                kanal = extractNumber(edisKK);
            else {
                // A difference above 4 means more than three characters of channel text.
                // "1-123:1.8.0" still passes, with idxM 1 and idxKK 5.
                if (idxKK - idxM > 4)
                    throw new NumberFormatException();
                kanal = edisKK == null ? -1 : Integer.parseInt(edisKK);
            }
        } catch (NumberFormatException e) {
            throw new EdisFormatException("Ungültiger Kanal : " + origEdis);
        }

        // The quantity runs from after the channel separator to the first '.'. A missing dot, an
        // empty quantity and a dot before that separator all fail the idxGG <= idxKK + 1 test.
        int idxGG = origEdis.indexOf('.');
        try {
            if (idxGG <= idxKK + 1)
                throw new NumberFormatException();
            edisGG = origEdis.substring(idxKK + 1, idxGG);

            // For a trailing "P" with exactly two characters, the first character is parsed, so
            // "2P" gives 2 and "XP" fails. Any other length, such as a lone "P", gives 1.
            if(edisGG.endsWith("P"))
            	if(edisGG.length()==2)
            		messgroesse = Integer.parseInt(edisGG.substring(0,1));
            	else
            		messgroesse = 1;
            else {
	            if(tolerateChars)
	                messgroesse = extractNumber(edisGG);
	            else {
	                // In strict mode a quantity text longer than three characters is rejected.
	                if (idxGG - idxKK > 4)
	                    throw new NumberFormatException();
	                messgroesse = Integer.parseInt(edisGG);
	            }
            }
        } catch (NumberFormatException e) {
            throw new EdisFormatException("Ungültige Messgröße: " + origEdis);
        }
        
        // idxTT is the second dot, which opens the tariff. idxRR marks the reset separator: the
        // first '*', or failing that a third dot.
        int idxTT = origEdis.indexOf('.', idxGG + 1);
        int idxRR = origEdis.indexOf('*');
        
        
        //Ein Stern direkt nach einem Punkt gilt nicht als Trenner der Rückstellung
        if(idxRR>0){
        	// Only the first '*' is checked, and it is dropped when a '.' directly precedes it. In
        	// "1-0:1.8.*" the star then becomes the tariff text, which fails in strict mode and
        	// gives -3 in tolerant mode. The idxRR > 0 guard keeps charAt away from index -1.
        	char check = origEdis.charAt(idxRR - 1);
            	if (check == '.')
            		idxRR = -1;
        	}
        
      //Ohne Stern kann die Rückstellung durch einen weiteren Punkt abgetrennt sein
        if(idxRR<0 && idxTT>0)
        	idxRR = origEdis.indexOf('.', idxTT + 1);

        try {
            // idxTT is either -1 or beyond idxGG, so this test only asks whether a tariff dot
            // exists. Without one, AA ends at the reset separator or at the end of the input.
            if (idxTT > idxGG)
                edisAA = origEdis.substring(idxGG + 1, idxTT);
            else
                if (idxRR > idxGG)
                    edisAA = origEdis.substring(idxGG + 1, idxRR);
                else
                    edisAA = origEdis.substring(idxGG + 1);
            
            // An empty AA, as in "1." or "1.*5", is rejected.
            if(edisAA.length() < 1)
            	throw new NumberFormatException();
            
            // The suffixes P, T and M are handled alike. The digits before the suffix are parsed,
            // so "29T" gives 29, and the bare letter gives 9.
            if(edisAA.endsWith("P"))
            	if(edisAA.length()>1)
            		messart = Integer.parseInt(edisAA.substring(0,edisAA.length()-1));
            	else
            		messart = 9;
            else
            	if(edisAA.endsWith("T"))
                	if(edisAA.length()>1)
                		messart = Integer.parseInt(edisAA.substring(0,edisAA.length()-1));
                	else
                		messart = 9;
            	else
            		if(edisAA.endsWith("M"))
                    	if(edisAA.length()>1)
                    		messart = Integer.parseInt(edisAA.substring(0,edisAA.length()-1));
                    	else
                    		messart = 9;
            		else
            			if(tolerateChars){
            				// Tolerant mode caps AA at three characters. Strict mode has no length
            				// check here, so only validate's limit of 255 bounds a parsed value.
            				if(edisAA.length() > 3)
            					throw new NumberFormatException();
			                messart = extractNumber(edisAA);
            			}
			            else
			            	messart = Integer.parseInt(edisAA);
            
        } catch (NumberFormatException e) {
            throw new EdisFormatException("Ungültige Messart : " + origEdis);
        }
        try {
            // The tariff runs from the second dot to the reset separator, or to the end. An empty
            // tariff, as in "1.8.", is rejected.
            if (idxTT > idxGG) {
                if (idxRR > idxTT)
                    edisTT = origEdis.substring(idxTT + 1, idxRR);
                else
                    edisTT = origEdis.substring(idxTT + 1);
                if(edisTT.length() < 1)
                	throw new NumberFormatException();
            }
            else
                edisTT = defaultTarif < 0 ? null : String.valueOf(defaultTarif);
            // Without a tariff dot the default applies. A negative default leaves the text null
            // and the value -1.
            if (edisTT != null) {
                if (tolerateChars && edisTT != null) {
                    tarif = extractNumber(edisTT);
                }
                else {
	                    // In strict mode a tariff text longer than three characters is rejected.
	                    if (edisTT.length() > 3)
	                        throw new NumberFormatException();
	                    tarif = Integer.parseInt(edisTT);
                }
            }
            else
                tarif = -1;
        } catch (NumberFormatException e) {
            throw new EdisFormatException("Ungültiger Tarif : " + origEdis);
        }
        
        //OBIS-Kennzeichen erkennen, die wir nicht 1:1 auf EDIS-Kennzeichen abbilden können
        if(medium==1 && messgroesse==9 && messart==99 && tarif == 0)
        	obisSimilarTyp = OBIS_SIMILAR.OBIS_1_b_9_99_0;
        else
        	if(messart==98){
        		// With AA 98, tariff 0 is tagged for medium 7 with quantity 9, and for medium 1
        		// with quantity 1 or 2. Tariff 1 is tagged only for medium 7 with quantity 9. The
        		// channel is tested neither in these cases nor in the medium 1, 9.99, tariff 0
        		// case above.
        		if(tarif==0){
	        		if(medium==7 && messgroesse==9)
	        			obisSimilarTyp = OBIS_SIMILAR.OBIS_7_b_9_98_0;
	        		else
	        			if(medium==1)
		            		 if(messgroesse==1)
		            			 obisSimilarTyp = OBIS_SIMILAR.OBIS_1_b_1_98_0;
		            		 else
		            			 if(messgroesse==2)
		            				 obisSimilarTyp = OBIS_SIMILAR.OBIS_1_b_2_98_0;
        		}
        		else
        			if(medium==7 && messgroesse==9 && tarif == 1)
	        			obisSimilarTyp = OBIS_SIMILAR.OBIS_7_b_9_98_1;
        	}
        	else
        		if(kanal==66 && medium==1){
        			
        			// Reached only when the first case fails and AA is not 98. "1-66:13.9" is
        			// tagged OBIS_1_66_13_9; with other AA values obisSimilarTyp stays null.
        			switch(messgroesse){
        				case 13:	if(messart==9)
        							obisSimilarTyp = OBIS_SIMILAR.OBIS_1_66_13_9;
        						else
        							if(messart==6)
        								obisSimilarTyp = OBIS_SIMILAR.OBIS_1_66_13_6;
        					break;
        				
        				case 14: 	if(messart==9)
									obisSimilarTyp = OBIS_SIMILAR.OBIS_1_66_14_9;
								else
									if(messart==6)
										obisSimilarTyp = OBIS_SIMILAR.OBIS_1_66_14_6;
					break;	
							
        			}
        			
        		}
        
        
        try {
            // The reset text is everything after the separator and must be one to three characters
            // long, so "1.8.0*" fails here.
            if (idxRR > idxGG) {
                edisRR = origEdis.substring(idxRR + 1);
                if (edisRR.length() < 1 || edisRR.length() > 3)
                    throw new NumberFormatException();
            } else {
                edisRR = defaultRueckstellung < 0 ? null : String.valueOf(defaultRueckstellung);
            }
            // Wildcards are checked before any parsing, so with the default set "1-1:1.8.0*rr"
            // gets -2. A default reset is compared against the set as text, and a null set skips
            // the check.
            if (edisRR != null && wildCardsRueckstellung != null && wildCardsRueckstellung.contains(edisRR))
                rueckstellung = FIELD_VIRTUAL_RESET_NUMBER;
            else if (edisRR == null)
                rueckstellung = FIELD_MISSING;
            else {
                if (tolerateChars) {
                    rueckstellung = extractNumber(edisRR);
                }
                else {
                    if (edisRR.length() > 3)
                        throw new NumberFormatException();
                    // This inner catch reports the offending reset text, so the outer message
                    // appears only for length failures.
                    try {
                        rueckstellung = Integer.parseInt(edisRR);
                    } catch (NumberFormatException e) {
                        throw new EdisFormatException(invalidRueckstellung + edisRR + " in " + origEdis);
                    }
                }
            }
        } catch (NumberFormatException e) {
            throw new EdisFormatException("Ungültiger Vorwertzählerstand : " + origEdis);
        }
        // Enforces the upper bounds on the parsed values. For example, medium 16 from "16-0:1.8.0"
        // fails here even though its two digits pass the length check.
        validate();
    }

    /**
     * Fills in a medium only when the current one is negative, which includes -3 from tolerant
     * parsing, and newMedium is non-negative; otherwise this is returned. The limit here is 9,
     * below validate's 15.
     */
    public EdisKennzeichen setDefaultMedium(int newMedium) throws EdisFormatException {
        if (medium < 0)
            if (newMedium >= 0) {
                if (newMedium != medium) {
                    if (newMedium > 9)
                        throw new EdisFormatException("Ungültiges Medium : " + newMedium);
                    String newEdisMedium = String.valueOf(newMedium);
                    return new EdisKennzeichen(newEdisMedium,
                            newMedium,
                            edisKK,
                            kanal,
                            edisGG,
                            messgroesse,
                            edisAA,
                            messart,
                            edisTT,
                            tarif,
                            edisRR,
                            rueckstellung);
                }
            }
        return this;
    }

    /**
     * Returns this when the value is unchanged. A negative value drops the medium from the text.
     */
    public EdisKennzeichen setMedium(int newMedium) throws EdisFormatException {
        if (newMedium == medium)
            return this;
        if (newMedium > 9)
            throw new EdisFormatException("Ungültiges Medium : " + newMedium);
        String newEdisMedium = newMedium < 0 ? null : String.valueOf(newMedium);
        return new EdisKennzeichen(newEdisMedium,
                newMedium,
                edisKK,
                kanal,
                edisGG,
                messgroesse,
                edisAA,
                messart,
                edisTT,
                tarif,
                edisRR,
                rueckstellung);
    }

    /**
     * Always builds a new instance, even for an unchanged value, and null clears the medium. The
     * EdisFormatException for values above 9 is not a NumberFormatException, so it passes the
     * catch untouched.
     */
    public EdisKennzeichen setMedium(String newMedium) throws EdisFormatException {
        int newImedium = -1;
        if (newMedium != null) {
            try {
                newImedium = Integer.parseInt(newMedium);
                if (newImedium > 9)
                    throw new EdisFormatException("Ungültiges Medium : " + newMedium);
            } catch (NumberFormatException ex) {
                throw new EdisFormatException("Ungültiges Medium : " + newMedium);
            }
        }
        return new EdisKennzeichen(newMedium,
                newImedium,
                edisKK,
                kanal,
                edisGG,
                messgroesse,
                edisAA,
                messart,
                edisTT,
                tarif,
                edisRR,
                rueckstellung);
    }

    /**
     * Applies only when no channel is set. Unlike setDefaultMedium, a negative newKanal still
     * produces a new instance with the channel left absent.
     */
    public EdisKennzeichen setDefaultKanal(int newKanal) throws EdisFormatException {
        if (kanal < 0) {
            if (newKanal > 99)
                throw new EdisFormatException("Ungültiger Kanal : " + newKanal);
            String newEdisKanal = newKanal < 0 ? null : String.valueOf(newKanal);
            return new EdisKennzeichen(edisM,
                    medium,
                    newEdisKanal,
                    newKanal,
                    edisGG,
                    messgroesse,
                    edisAA,
                    messart,
                    edisTT,
                    tarif,
                    edisRR,
                    rueckstellung);
        }
        else return this;
    }

    /**
     * The channel limit here is 99, below validate's 255, and a negative value drops the channel
     * from the text.
     */
    public EdisKennzeichen setKanal(int newKanal) throws EdisFormatException {
        if (newKanal == kanal)
            return this;
        if (newKanal > 99)
            throw new EdisFormatException("Ungültiger Kanal : " + newKanal);
        String newEdisKanal = newKanal < 0 ? null : String.valueOf(newKanal);
        return new EdisKennzeichen(edisM,
                medium,
                newEdisKanal,
                newKanal,
                edisGG,
                messgroesse,
                edisAA,
                messart,
                edisTT,
                tarif,
                edisRR,
                rueckstellung);
    }

    /**
     * Always builds a new instance, and null clears the channel.
     */
    public EdisKennzeichen setKanal(String newKanal) throws EdisFormatException {
        int newIkanal = -1;
        if (newKanal != null) {
            try {
                newIkanal = Integer.parseInt(newKanal);
                if (newIkanal > 99)
                    throw new EdisFormatException("Ungültiger Kanal : " + newKanal);
            } catch (NumberFormatException ex) {
                throw new EdisFormatException("Ungültiger Kanal : " + newKanal);
            }
        }
        return new EdisKennzeichen(edisM,
                medium,
                newKanal,
                newIkanal,
                edisGG,
                messgroesse,
                edisAA,
                messart,
                edisTT,
                tarif,
                edisRR,
                rueckstellung);
    }

    /**
     * The quantity must stay within 0 to 99, because getEdis always writes its text and cannot
     * leave it out.
     */
    public EdisKennzeichen setMessgroesse(int newMessgroesse) throws EdisFormatException {
        if (newMessgroesse == messgroesse)
            return this;
        if (newMessgroesse < 0 || newMessgroesse > 99)
            throw new EdisFormatException("Ungültige Messgröße : " + newMessgroesse);
        String newEdisMessgroesse = String.valueOf(newMessgroesse);
        return new EdisKennzeichen(edisM,
                medium,
                edisKK,
                kanal,
                newEdisMessgroesse,
                newMessgroesse,
                edisAA,
                messart,
                edisTT,
                tarif,
                edisRR,
                rueckstellung);
    }

    /**
     * A null argument makes Integer.parseInt throw NumberFormatException, which is reported as an
     * invalid quantity. A new instance is built even when the value is unchanged.
     */
    public EdisKennzeichen setMessgroesse(String newMessgroesse) throws EdisFormatException {
        try {
            int newImessgroesse = Integer.parseInt(newMessgroesse);
            if (newImessgroesse < 0 || newImessgroesse > 99)
                throw new EdisFormatException("Ungültige Messgröße : " + newMessgroesse);
            return new EdisKennzeichen(edisM,
                    medium,
                    edisKK,
                    kanal,
                    newMessgroesse,
                    newImessgroesse,
                    edisAA,
                    messart,
                    edisTT,
                    tarif,
                    edisRR,
                    rueckstellung);
        } catch (NumberFormatException ex) {
            throw new EdisFormatException("Ungültige Messgröße : " + newMessgroesse);
        }
    }

    /**
     * Same range and rules as setMessgroesse, applied to the measurement type.
     */
    public EdisKennzeichen setMessart(int newMessart) throws EdisFormatException {
        if (newMessart == messart)
            return this;
        if (newMessart < 0 || newMessart > 99)
            throw new EdisFormatException("Ungültige Messart : " + newMessart);
        String newEdisMessart = String.valueOf(newMessart);
        return new EdisKennzeichen(edisM,
                medium,
                edisKK,
                kanal,
                edisGG,
                messgroesse,
                newEdisMessart,
                newMessart,
                edisTT,
                tarif,
                edisRR,
                rueckstellung);
    }

    /**
     * Null and non-numeric text are reported as an invalid measurement type; a new instance is
     * always built.
     */
    public EdisKennzeichen setMessart(String newMessart) throws EdisFormatException {
        try {
            int newImessart = Integer.parseInt(newMessart);
            if (newImessart < 0 || newImessart > 99)
                throw new EdisFormatException("Ungültige Messart : " + newMessart);
            return new EdisKennzeichen(edisM,
                    medium,
                    edisKK,
                    kanal,
                    edisGG,
                    messgroesse,
                    newMessart,
                    newImessart,
                    edisTT,
                    tarif,
                    edisRR,
                    rueckstellung);
        } catch (NumberFormatException ex) {
            throw new EdisFormatException("Ungültige Messart : " + newMessart);
        }
    }

    /**
     * Applies only when the tariff is negative, that is absent or non-numeric. A negative newTarif
     * still yields a new instance.
     */
    public EdisKennzeichen setDefaultTarif(int newTarif) throws EdisFormatException {
        if (tarif < 0)
            if (newTarif > 99) {
                throw new EdisFormatException("Ungültiger Tarif : " + newTarif);
            } else {
                String newEdisTarif = newTarif < 0 ? null : String.valueOf(newTarif);
                return new EdisKennzeichen(edisM,
                        medium,
                        edisKK,
                        kanal,
                        edisGG,
                        messgroesse,
                        edisAA,
                        messart,
                        newEdisTarif,
                        newTarif,
                        edisRR,
                        rueckstellung);
            }
        else
            return this;

    }
    
    /**
     * Rewrites tariff 0 to 1 in both text and value; any other tariff returns this. The copy
     * carries no obisSimilarTyp, so an instance tagged for tariff 0 is untagged afterwards.
     */
    public EdisKennzeichen setTarif0to1() throws EdisFormatException {
        if (tarif == 0) {
            return new EdisKennzeichen(edisM,
                    medium,
                    edisKK,
                    kanal,
                    edisGG,
                    messgroesse,
                    edisAA,
                    messart,
                    "1",
                    1,
                    edisRR,
                    rueckstellung);
        } else
            return this;
    }

    /**
     * Returns this when the value is unchanged. A negative value drops the tariff from the text.
     */
    public EdisKennzeichen setTarif(int newTarif) throws EdisFormatException {
        if (newTarif == tarif)
            return this;
        if (newTarif > 99)
            throw new EdisFormatException("Ungültiger Tarif : " + newTarif);
        String newEdisTarif = newTarif < 0 ? null : String.valueOf(newTarif);
        return new EdisKennzeichen(edisM,
                medium,
                edisKK,
                kanal,
                edisGG,
                messgroesse,
                edisAA,
                messart,
                newEdisTarif,
                newTarif,
                edisRR,
                rueckstellung);
    }

    /**
     * Always builds a new instance, and null clears the tariff.
     */
    public EdisKennzeichen setTarif(String newTarif) throws EdisFormatException {
        int newItarif = -1;
        if (newTarif != null) {
            try {
                newItarif = Integer.parseInt(newTarif);
                if (newItarif > 99)
                    throw new EdisFormatException("Ungültiger Tarif : " + newTarif);
            } catch (NumberFormatException ex) {
                throw new EdisFormatException("Ungültiger Tarif : " + newTarif);
            }
        }
        return new EdisKennzeichen(edisM,
                medium,
                edisKK,
                kanal,
                edisGG,
                messgroesse,
                edisAA,
                messart,
                newTarif,
                newItarif,
                edisRR,
                rueckstellung);
    }

    /**
     * Replaces the reset only when it is negative. That includes FIELD_VIRTUAL_RESET_NUMBER from a
     * wildcard such as "rr" and FIELD_NON_NUMERIC.
     */
    public EdisKennzeichen setDefaultRueckstellung(int newRueckstellung) throws EdisFormatException {
        if (rueckstellung < 0)
            if (newRueckstellung > 99)
                throw new EdisFormatException("Ungültiger Vorwertzählerstand : " + newRueckstellung);
            else {
                String newEdisRueckstellung = newRueckstellung < 0 ? null : String.valueOf(newRueckstellung);
                return new EdisKennzeichen(edisM,
                        medium,
                        edisKK,
                        kanal,
                        edisGG,
                        messgroesse,
                        edisAA,
                        messart,
                        edisTT,
                        tarif,
                        newEdisRueckstellung,
                        newRueckstellung);
            }
        else
            return this;
    }

    /**
     * The limit here is 99, below validate's 255, and a negative value drops the reset from the
     * text.
     */
    public EdisKennzeichen setRueckstellung(int newRueckstellung) throws EdisFormatException {
        if (newRueckstellung == rueckstellung)
            return this;
        if (newRueckstellung > 99)
            throw new EdisFormatException("Ungültiger Vorwertzählerstand : " + newRueckstellung);
        String newEdisRueckstellung = newRueckstellung < 0 ? null : String.valueOf(newRueckstellung);
        return new EdisKennzeichen(edisM,
                medium,
                edisKK,
                kanal,
                edisGG,
                messgroesse,
                edisAA,
                messart,
                edisTT,
                tarif,
                newEdisRueckstellung,
                newRueckstellung);
    }

    /**
     * Always builds a new instance, and null clears the reset.
     */
    public EdisKennzeichen setRueckstellung(String newRueckstellung) throws EdisFormatException {
        int newIRueckstellung = -1;
        if (newRueckstellung != null) {
            try {
                newIRueckstellung = Integer.parseInt(newRueckstellung);
                if (newIRueckstellung > 99)
                    throw new EdisFormatException("Ungültiger Vorwertzählerstand : " + newRueckstellung);
            } catch (NumberFormatException ex) {
                throw new EdisFormatException("Ungültiger Vorwertzählerstand : " + newRueckstellung);
            }
        }
        return new EdisKennzeichen(edisM,
                medium,
                edisKK,
                kanal,
                edisGG,
                messgroesse,
                edisAA,
                messart,
                edisTT,
                tarif,
                newRueckstellung,
                newIRueckstellung);
    }

    /**
     * Rebuilt from the group texts rather than taken from origEdis, so for parsed input it can
     * differ from toString.
     */
    public String getEdis() {
        return getEdis(edisM, edisKK, edisGG, edisAA, edisTT, edisRR);
    }

    /**
     * Absent medium, channel, tariff and reset are left out together with their separators, while
     * GG and AA are always written. The reset always uses '*', even when the input used a dot.
     * Example: ("1", "0", "1", "8", "0", null) gives "1-0:1.8.0".
     */
    public static String getEdis(String edisM,
                                 String edisKK,
                                 String edisGG,
                                 String edisAA,
                                 String edisTT,
                                 String edisRR) {
        return (edisM == null ? "" : (edisM + "-")) +
                (edisKK == null ? "" : (edisKK + ":")) +
                edisGG +
                "." +
                edisAA +
                (edisTT == null ? "" : "." + edisTT) +
                (edisRR == null? "": "*" + edisRR);
    }

    /**
     * Returns the input as passed to the parsing constructor; for other constructors it returns
     * the text rebuilt from the groups.
     */
    public String toString() {
        return origEdis;
    }

    /**
     * Built from the integers instead of the texts, and every negative group is left out. So
     * quantity "2P" is written as 2, and a wildcard reset (-2) disappears.
     */
    public String recodeValid() {
        return (medium<0 ? "" : (medium+ "-")) +
                (kanal < 0 ? "" : (kanal + ":")) +
                messgroesse +
                "." +
                messart +
                (tarif < 0 ? "" : "." + tarif) +
                (rueckstellung < 0? "": "*" + rueckstellung);
    }

    /**
     * Compares only the six integers; texts, origEdis, medien and obisSimilarTyp are ignored.
     */
    public boolean equals(Object o) {
        EdisKennzeichen other;
        if (o instanceof EdisKennzeichen)
            other = (EdisKennzeichen) o;
        else
        if (o != null) {
            try {
                // Any other object is parsed from its toString with every default set to -1, so
                // groups missing there stay absent. For example, the String "1-0:1.8.0" equals an
                // instance holding 1, 0, 1, 8, 0, -1. Any exception while parsing yields false.
                other = new EdisKennzeichen(o.toString(), -1, -1, -1, -1);
            } catch (Exception ex) {
                return false;
            }
        } else
            return false;
        if ((medium != other.medium))
            return false;
        if ((kanal != other.kanal))
            return false;
        if (messgroesse != other.messgroesse)
            return false;
        if (messart != other.messart)
            return false;
        if (tarif != other.tarif)
            return false;
        if ((rueckstellung != other.rueckstellung))
            return false;
        return true;
    }

    /**
     * Mixes the same six integers that equals compares, so instances that are equal to each other
     * get the same hash.
     */
    public int hashCode() {
        int result = medium;
        result = 31 * result + kanal;
        result = 31 * result + messgroesse;
        result = 31 * result + messart;
        result = 31 * result + tarif;
        result = 31 * result + rueckstellung;
        return result;
    }

    /**
     * Checks upper bounds only: 15 for the medium and 255 for the other groups. Negative markers
     * pass because they flag absent or non-numeric groups.
     */
    private void validate() throws EdisFormatException {
        if (medium > 15)
            throw new EdisFormatException(invalidMedium + medium + inEdisObis + origEdis);
        if (kanal > 255)
            throw new EdisFormatException(invalidKanal + kanal + inEdisObis + origEdis);
        if (messgroesse > 255)
            throw new EdisFormatException(invalidMessgroesse + messgroesse + inEdisObis + origEdis);
        if (messart > 255)
            throw new EdisFormatException(invalidMessart + messart + inEdisObis + origEdis);
        if (tarif > 255)
            throw new EdisFormatException(invalidTarif + tarif + inEdisObis + origEdis);
        if (rueckstellung > 255)
            throw new EdisFormatException(invalidRueckstellung + rueckstellung + inEdisObis + origEdis);
    }

    /**
     * Extract a (positive) number from a string, skipping characters before the first digit.
     *
     * @param text The string to be processed.
     * @return The number starting at the first digit, <code>FIELD_MISSING</code> for <code>null</code>
     *         or <code>FIELD_NON_NUMERIC</code> if there is no digit.
     */
    private static int extractNumber(String text) {
        if (text == null)
            return FIELD_MISSING;

        char chars[] = new char[text.length()];
        text.getChars(0, chars.length, chars, 0);

        // startIdx marks the first digit, and length counts every digit in the text; that many
        // characters are then taken from startIdx. For "K12", startIdx is 1 and length 2, giving
        // 12. "abc" has no digit and gives FIELD_NON_NUMERIC.
        int startIdx = -1;
        int length = 0;
        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    if (startIdx < 0)
                        startIdx = i;
                    length++;
                    break;
            }
        }
        if (length > 0)
            return Integer.parseInt(new String(chars, startIdx, length));
        else
            return FIELD_NON_NUMERIC;
    }

    /**
     * Prüft, ob es sich um einen OBIS-ähnlichen Meßwert handelt, der nicht direkt auf den EDIS-Code abgebildet werden kann
     */

    public boolean isObisSimilar(){
        // True only for instances from the parsing constructor that matched an OBIS_SIMILAR case,
        // unless a caller has assigned the public field.
        return obisSimilarTyp!=null;
    }

    /**
     * Markiert Messwerte, die ein Medienformat sind
     *
     */
    public boolean isMedium(){
        // True when the parsing constructor accepted the input as a medium format through
        // ObisMedium.fromString.
        return medien!=null;
    }

    /**
     * Returns the recognized medium format, or null; the numeric medium is held in the medium
     * field.
     */
    public ObisMedium getMedium(){
        return medien;
    }
}
