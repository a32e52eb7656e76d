/*
 * Converts one parsed ALOCAT EDIFACT message into an ALOCAT XML element. Header attributes come
 * from the UNH and BGM segments and from the sender, receiver, contract and date callbacks. Each
 * SG27 LIN group gathers a metering-point identity (LOC, NAD), an energy direction and unit (QTY),
 * a line type (STS) and a reference (RFF) into instance fields. On onSG27_complete those fields
 * create or reuse a ZAEHLPUNKT keyed by its assembled description, add a LINIE under it and write
 * the collected hourly values as LASTGANG blocks. Validation problems go to the inherited
 * errorHandler. Per-line state is reset in onSG27_start, onSG27_LIN and at the end of
 * onSG27_complete, while ZAEHLPUNKT elements stay open until onOrdrspComplete closes them and the
 * ALOCAT element.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Handler;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.util.VariableReplacer.VariableValue;
import de.lornerio.xml.XMLException;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ALOCAT_MessageHandler extends Abstract_ORDRSP_Handler {

    /**
     * Metering points created so far, keyed by the description built from LOC and NAD data, so LIN
     * groups with an identical description share one ZAEHLPUNKT; the TreeMap closes them in key
     * order at the end.
     */
    private final Map<String,ZAEHLPUNKT> zptByBez = new TreeMap<String,ZAEHLPUNKT>();
    /**
     * Primary line-type table for the message version: it validates STS codes and maps codes to
     * line names at LIN completion; it stays null when the version is unknown.
     */
    private Properties linTypeAssignments = null;
    /**
     * Supplementary STS codes, accepted as a secondary status flag on the current value range
     * instead of as the line type.
     */
    private Properties linTypeAssignments2 = null;
    /**
     * Maps QTY unit codes to the unit text written to EINHEIT, and doubles as the list of accepted
     * unit codes in onSG37_QTY.
     */
    protected static Properties unitDecoder = new Properties() {{
        setProperty("KW1", "kWh/h");
        setProperty("KW2", "kWh/d");
    }};
    /**
     * Accepted LOC code-list qualifiers (data element 3055) for the metering-point ID.
     */
    private static Set<String> zptIdTypes = new HashSet<String>(5) {{
        add("9");    // GS1
        add("305");
        add("321");
        add("332");
        add("ZSO");
    }};
    /**
     * Accepted LOC qualifiers (data element 3227), filled in the constructor depending on the
     * version.
     */
    private Set<String> zptTypes = new TreeSet<String>();

	/**
	 * Status sub-properties of the configuration, mapping STS2 codes to the FLAG written on each
	 * value; defaultStatus is the fallback when a code has no mapping.
	 */
	private TreeProperties flagDecoder;
	private String defaultStatus = "W";

	/**
	 * Null when the UNH version is unknown; every version-gated step then takes its "old version"
	 * branch or is skipped.
	 */
	private ALOCAT_VER alocatVer;
	private final ALOCAT alocatElem;
        
    /**
     * Variables referenced by the foreign-key templates; they are registered in the constructor
     * and their values are updated while each LIN group is parsed.
     */
    protected final VariableValue varLinTyp = new VariableValue();
	protected final VariableValue varLinSta = new VariableValue();
	protected final VariableValue varLinSta2 = new VariableValue();
	protected final VariableValue varLinDir = new VariableValue();
	protected final VariableValue varAlocatTyp = new VariableValue();
	protected final VariableValue varAlocatVer = new VariableValue();
	protected final VariableValue varZptId = new VariableValue();
	protected final VariableValue varZptIdType = new VariableValue();
	protected final VariableValue varZptType = new VariableValue();
	protected final VariableValue varClearingFlag = new VariableValue();

    private final ALOCAT_FieldStore fieldStore;
    /**
     * Records which source segment group produced a ZAEHLPUNKT or LINIE; each use is guarded by a
     * null check.
     */
    private final EdifactXmlAssignmentManager edi2XmlAss;
    
    /**
     * When set, a LASTGANG block is closed after every value ending at 06:00, even if the hourly
     * sequence continues.
     */
    private boolean startNewLastgangForEachDay = false; 
	
	/**
	 * Jeder ALOCATHandler werkt nur 1 ALOCAT-Datei weg und haended immer 1 ALOCAT ab
	 */
	public ALOCAT_MessageHandler(EcountContext ctx, EDIFACT edifactElem, IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc, 
    		TreeProperties prop, SegmentData segUNH, SegmentData segBGM) throws EdifactException, XMLException {
		super(ctx, edifactElem, fileDesc, msgDesc, prop, segUNH, segBGM, new ALOCAT_Locators(fileDesc, msgDesc), "ALOCAT");
       
		fieldStore = ALOCAT_FieldStore.getInstance(ctx);
		this.edi2XmlAss = EdifactXmlAssignmentManager.getInstance();
		
		// The version string from UNH S009/0057 selects the ALOCAT_VER that gates later checks and
		// tables.
		String version = segUNH.getData(loc.UNH_S009_0057);
		this.alocatVer = ALOCAT_VER.getVersion(version); 
		// An unknown version is reported but construction continues; with both line-type tables
		// left null, every STS code is then reported as invalid.
		if (this.alocatVer == null) {
			errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, segUNH.getDataElement(loc.UNH_S009_0057), "Unbekannte Versionsangabe '"+version+"' gefunden"));
		} else {
			// A known version that differs from the one current at the reference date only raises
			// a warning.
			ALOCAT_VER currentVersion = ALOCAT_VER.getCurrent(RefDate.getInstance(ctx));
			if (currentVersion != alocatVer) {
				errorHandler.warning(new EdifactMsgVersionException(segUNH, alocatVer, alocatVer.validFrom, 
						-1L, 
						currentVersion, currentVersion.validFrom));
			}
			
			this.linTypeAssignments = ALOCAT_LinTypes.getLinTypes(alocatVer);
			// Versions below 5.7 share the static supplementary table directly; the copy made
			// below keeps the 11G entry out of that shared table.
			this.linTypeAssignments2 = ALOCAT_LinTypes.linTypeAssignments5_add;
			
			if (alocatVer.ge(ALOCAT_VER.V5_7)) {
				// A 5.7+ handler uses its own copy of the supplementary table, in which 11G
				// counts as a supplementary code.
				this.linTypeAssignments2 = new Properties();
				this.linTypeAssignments2.putAll(ALOCAT_LinTypes.linTypeAssignments5_add);
				this.linTypeAssignments2.setProperty("11G", "ABRW");
			}
		}
		// Header attributes are set on this element below and in the callbacks, until
		// attributesComplete is called in _onSG27_start or onOrdrspComplete.
		this.alocatElem = edifactElem.addElem_ALOCAT();

		// Foreign keys enabled by default
        if (Config.getBool(prop.getProperty("STANDARD_FK"), true)) {
        	// feature needs acknowledgement version >= 5.10;
        	if (alocatVer != null && alocatVer.ge(ALOCAT_VER.V5_10)) {
        		String fkid1="ALOCAT-{ALOCAT_TYPE};{NAD1.ROLE}={NAD1.ID},{NAD1.TYPE};{NAD2.ROLE}={NAD2.ID},{NAD2.TYPE}"; 
        		String fkid2="{SENDER_ROLE}={SENDER_ID},{SENDER_ID_TYPE};{RECEIVER_ROLE}={RECEIVER_ID},{RECEIVER_ID_TYPE};{LIN_TYPE};{LIN_DIR}";
        		// Default foreign-key templates are installed only when STANDARD_FK is not
        		// switched off and the version is at least 5.10; placeholders such as
        		// {ALOCAT_TYPE} and {LIN_TYPE} resolve to the variables registered below.
        		this.setDefaultFKs("ALOCAT-{ALOCAT_TYPE};{NAD1.ROLE}={NAD1.ID},{NAD1.TYPE};{NAD2.ROLE}={NAD2.ID},{NAD2.TYPE}", 
        			               "{SENDER_ROLE}={SENDER_ID},{SENDER_ID_TYPE};{RECEIVER_ROLE}={RECEIVER_ID},{RECEIVER_ID_TYPE};{LIN_TYPE};{LIN_DIR}");
        	}
        }

		// An unknown version leaves the header version attribute null.
		fieldStore.headerVersion.setAtt(this.alocatElem, alocatVer != null ? alocatVer.verName : null);
		
		// The BGM message type feeds the header, the ALOCAT_TYPE variable and, later, each LINIE
		// group marker "ALOCAT_" plus this type.
		String alocatType = segBGM.getData(loc.BGM_C002_1001);
		fieldStore.headerDocFunct.setAtt(this.alocatElem, segBGM.getData(loc.BGM_1225));
		fieldStore.headerMsgType.setAtt(this.alocatElem, alocatType);
		fieldStore.headerUnhId.setAtt(this.alocatElem, segUNH.getData(loc.UNH_0062));
		// BGM_C106_1004 Document number FREE TEXT
		fieldStore.headerBgmId.setAtt(this.alocatElem, segBGM.getData(loc.BGM_C106_1004));
		
		// Each call binds a template name to one of the VariableValue fields, whose value changes
		// per LIN group.
		setupFkIdVariable("LIN_TYPE", "LinType", this.varLinTyp);
		setupFkIdVariable("LIN_STA", "LinSta", this.varLinSta);
		setupFkIdVariable("LIN_STA2", "LinSta2", this.varLinSta2);
		setupFkIdVariable("LIN_DIR", "LinDir", this.varLinDir);
		setupFkIdVariable("ALOCAT_TYPE", "AlocatType", this.varAlocatTyp);
		setupFkIdVariable("ALOCAT_VER", "AlocatVersion", this.varAlocatVer);
		setupFkIdVariable("ZPT_ID", "ZptId", this.varZptId);
		setupFkIdVariable("ZPT_ID_TYPE", "ZptIdType", this.varZptIdType);
		setupFkIdVariable("ZPT_TYPE", "ZptType", this.varZptType);
		setupFkIdVariable("CLEARING_FLAG", "CLEARING_FLAG", this.varClearingFlag);
		this.varAlocatTyp.setValue(alocatType);
		this.varAlocatVer.setValue(alocatVer != null ? alocatVer.verName : null);
		
		// The fallback status is "W" unless the "status" property sets another one.
		this.defaultStatus = prop.getProperty("status", "W");
		this.flagDecoder = prop.getProperties("status");
		
		// 10G decodes to "E" unless the configuration already maps it.
		if (this.flagDecoder.getProperty("10G") == null) this.flagDecoder.setProperty("10G", "E", 0);
		
		// ZPT types are automatically white listed 
		this.zptTypes.add("172");
		// 172 and Z19 are always accepted; Z99 is added only from version 5.3.
		this.zptTypes.add("Z19");
		if (alocatVer != null && alocatVer.ge(ALOCAT_VER.V5_3))
			this.zptTypes.add("Z99");
		
		// configuration parameter START_NEW_LASTGANG_FOR_EACH_DAY, default on for ConfigApplication
        this.startNewLastgangForEachDay = "ConfigApplication".equals(ctx.getContextName());
        // The default is on only in the ConfigApplication context; an explicit
        // START_NEW_LASTGANG_FOR_EACH_DAY property overrides it either way.
        this.startNewLastgangForEachDay = Config.getBool(prop.getProperty("START_NEW_LASTGANG_FOR_EACH_DAY"), this.startNewLastgangForEachDay);
       
	}
	
	// -----------------------------------------------------------------
	// SG1, SG3, SG4, SG10 
	// -----------------------------------------------------------------
    
    @Override
    protected void setVtr(String vtrNum, String vtrTyp) throws XMLException {
    	fieldStore.headerVertrag.setAtt(this.alocatElem, vtrNum);
        fieldStore.headerVertragTyp.setAtt(this.alocatElem, vtrTyp);
    }
    
    @Override
    protected void setDocDate(Date docDate) throws XMLException {
    	fieldStore.headerDocDate.setDate(this.alocatElem, docDate);
    }

    @Override
    protected void setClearingNr(String clearingNr) throws XMLException {
    	fieldStore.headerClearingNr.setAtt(this.alocatElem, clearingNr);
        // The CLEARING flag is set only for a non-empty clearing number and is never cleared again
        // by this class.
        if (StringTools.isNotNull(clearingNr)) this.varClearingFlag.setValue("CLEARING");
    }
    
    @Override
    protected void setPruefIdentifikator(String pi) throws XMLException {
    	fieldStore.headerPruef.setAtt(this.alocatElem, pi);
    }
    
    @Override
    protected void setSender(String senderId, String senderIdType, String senderRole, SegmentData data) throws EdifactException, XMLException {
    	// Senders Identification Description
    	fieldStore.headerSenderId.setAtt(this.alocatElem, senderId);
         // Senders Qualifier
    	fieldStore.headerSenderIdType.setAtt(this.alocatElem, senderIdType);
    	fieldStore.headerSenderRole.setAtt(this.alocatElem, senderRole);
    	checkSG3Nad3035(senderRole, data);
    }
    
    @Override
    protected void setReceiver(String receiverId, String receiverIdType, String receiverRole, SegmentData data) throws EdifactException, XMLException {
    	// Receivers Identification Description
    	fieldStore.headerReceiverId.setAtt(this.alocatElem, receiverId);
        // Receivers Qualifier
    	fieldStore.headerReceiverIdType.setAtt(this.alocatElem, receiverIdType);
    	fieldStore.headerReceiverRole.setAtt(this.alocatElem, receiverRole);
    	checkSG3Nad3035(receiverRole, data);
    }
    
    /**
     * Role checks run only with enableNadCheck on and a version of at least 5.7: a missing role is
     * E_13, a role outside ZSO, ZSX, ZSH, ZSY, MR and MS is E_12.
     */
    private void checkSG3Nad3035(String nad3035, SegmentData data) throws EdifactException {
        if (enableNadCheck && alocatVer != null && alocatVer.ge(ALOCAT_VER.V5_7)) {
            if (StringTools.isNull(nad3035)) {
                errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data.getDataElement("3035"), "Code zur Identifikation der Marktrolle fehlt"));
            } else if (!StringTools.in(nad3035, "ZSO","ZSX","ZSH","ZSY","MR","MS")) {
                String msg = "Unbekannte Marktrolle: "+nad3035;
                errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, data.getDataElement("3035"), msg));
            }
        }
    }
	
    // -----------------------------------------------------------------
    // SG 27 - Start ALOCAT, LIN, MEA
    // -----------------------------------------------------------------
        
    @Override
    public void _onSG27_start(SegmentGroupData data) throws EdifactException, XMLException {
    	
    	// Complete header attributes if not done thus far.
    	if (!this.alocatElem.isAttributesComplete()) {
    		// Header attributes must be closed before the first ZAEHLPUNKT child is added; the
    		// guard prevents closing them twice across several SG27 groups.
    		this.alocatElem.attributesComplete();
    	}
    	
        // Clearing the NAD slots lets onSG39_NAD fill slot 1 first again for this line.
        this.nad1Id = null;
        this.nad2Id = null;
        this.nad1IdType = null;
        this.nad2IdType = null;
        this.nad1Role = null;
        this.nad2Role = null;

    }
    
    //--- 27 - LIN ---
    private boolean isAlocat = false;
    private String alocatLinType = null;
    private String alocatLinType2 = null;
    private String alocatDirection = null;
    private String linVtrNr = null;
    private String zptType = null;
    private String zptId = null;
    private String zptIdTyp = null;
    private final StringBuffer sbZptBez = new StringBuffer(); 
	
	@Override
	public void onSG27_LIN(SegmentData data) throws EdifactException, XMLException {
		
        // Only Z01 marks an ALOCAT line; otherwise isAlocat stays false, so LOC and NAD data are
        // ignored and onSG27_complete emits nothing for this group.
        this.isAlocat = StringTools.eq(data.getData(loc.LIN_C212_7143), "Z01");
        if (!this.isAlocat) {
            errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, data.getDataElement(loc.LIN_C212_7143), "Z01 erwartet"));
        }

        // Each chained assignment resets both the line field and its template variable, so values
        // from the previous LIN cannot leak into this line's keys.
        this.varLinTyp.setValue(this.alocatLinType = null);
        this.varLinSta.setValue(this.alocatLinType2 = null);
        this.varLinSta2.setValue(null);  
        this.varLinDir.setValue(this.alocatDirection = null);
        this.varZptType.setValue(this.zptType = null);
        this.varZptId.setValue(this.zptId = null);
        this.varZptIdType.setValue(this.zptIdTyp = null);
        this.linVtrNr = null;
        this.unit = null;
        
	}
	
	/**
	 * MEA segments are accepted without being processed.
	 */
	public void onSG27_MEA(SegmentData data) throws EdifactException, XMLException {
	}
	
	@Override
    public void onSG32_RFF(SegmentData data) throws EdifactException {
        // The RFF reference becomes the third part of the LINIE BEZEICHNUNG.
        this.linVtrNr = data.getData(loc.RFF_C506_1154);
	}
	
//	--- 36 - LOC: nur im Kontext von ALOCAT ---
	@Override
	public void onSG36_LOC(SegmentData segLOC) throws EdifactException, XMLException {
	
	    // The 3227 qualifier must be in zptTypes; the 3055 qualifier is mandatory unless 3227 is
	    // Z99.
	    String de3227 = checkDataElement(segLOC, loc.LOC_3227, true, this.zptTypes); //z.B. Z19, 172
	    checkDataElement(segLOC, loc.LOC_C517_3055, !StringTools.eq(de3227, "Z99"), zptIdTypes);
	    String de3225 = segLOC.getData(loc.LOC_C517_3225);
	    String de3055 = segLOC.getData(loc.LOC_C517_3055);
	    
	    if (this.isAlocat) {
            // The first LOC of a line that carries an ID fixes zptId; a later LOC with a different
            // ID is an error and does not replace it.
            if (this.zptId == null) {
                this.zptId = de3225;
                
                // An ID of NOLOC is kept in zptId but adds nothing to the variables or the
                // description.
                if (this.zptId != null && !this.zptId.equalsIgnoreCase("NOLOC")) {

                    this.varZptId.setValue(this.zptId);
                    // Qualifier 172 marks a metering point (ZPT); any other accepted qualifier
                    // yields NKP.
                    boolean isZpt = de3227 != null && de3227.equalsIgnoreCase("172");
                    this.varZptType.setValue(this.zptType = (isZpt ? "ZPT" : "NKP"));
                    this.varZptIdType.setValue(this.zptIdTyp = de3055);
                    
                    if (sbZptBez.length() > 0) sbZptBez.append(';');
                    // Example: ID X1 with qualifier 172 and 3055 "9" appends "ZPT=X1,9"; entries
                    // are separated by ';'.
                    sbZptBez.append(this.zptType+"="+this.zptId+(this.zptIdTyp != null ? ","+this.zptIdTyp : ""));
                }
            } else if (!StringTools.eq(this.zptId, de3225)) {
                errorHandler.error(new EdifactDataException(segLOC.getDataElement(loc.LOC_C517_3225),
                        "Unterschiedliche Zählpunkt-IDs '" + this.zptId + "' und '" + de3225 + "'"));
            }
        }
	    
	}

    
    //--- 37 - QTY|STS ---
    private SegmentData sg37QTY = null;
    private SegmentData sg37STS = null;
    private String unit = null;
    
    public void onSG37_start(SegmentGroupData data) throws EdifactException, XMLException {
    	sg37QTY = null;
    	sg37STS = null;
    }
    
    @Override
    public void onSG37_QTY(SegmentData segQTY) throws EdifactException, XMLException {
    	// Remembers that this SG37 had a QTY, for the check in onSG37_complete.
    	sg37QTY = segQTY;
        String de6063 = segQTY.getData(loc.QTY_C186_6063);
        // The first QTY fixes the direction for the whole line; a later different direction is
        // reported but does not replace it.
        if (alocatDirection == null) {
            this.varLinDir.setValue(alocatDirection = de6063);
        } else if (!StringTools.eq(de6063, alocatDirection)) {
            errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, segQTY.getDataElement(loc.QTY_C186_6063), 
                    "Wechsel der Energierichtung von "+alocatDirection+" nach "+de6063));
        }
        
        // A missing unit is E_13, a code not in unitDecoder is E_12, the first valid code fixes
        // the unit, and a later change is reported and then adopted.
        String unit = segQTY.getData(loc.QTY_C186_6411);
        if (unit == null) {
        	errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, segQTY.getDataElement(loc.QTY_C186_6411), "Einheit fehlt"));
        } else if (!unitDecoder.containsKey(unit)) {
        	errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, segQTY.getDataElement(loc.QTY_C186_6411),
        			"Ung\u00fcltige Einheit "+unit+", nur KW1 zul\u00e4ssig"));
        } else if (this.unit == null) {
        	this.unit = unit;
        } else if (!StringTools.eq(unit, this.unit)) {
        	errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, segQTY.getDataElement(loc.QTY_C186_6411), 
    			"Einheitenwechsel von "+this.unit+" nach "+unit));
        	this.unit = unit;
        }
        
    	// Each value range takes one quantity: a second QTY in the same range is E_16, and an
    	// unparsable number is reported while the range value stays null.
    	if (this.currentRange != null) {
    		if (this.currentRange.value != null) {
    			errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_16, segQTY, "Doppelter Wert"));
    		} else {
    			try {
        			this.currentRange.value = parseNumber(segQTY.getData(loc.QTY_C186_6060)); 
        		} catch (NumberFormatException e) {
        			errorHandler.error(new EdifactDataException(segQTY.getDataElement(loc.QTY_C186_6060), e.toString())); 
        		}
    		}
    	}
    }
    
    public void onSG37_STS(SegmentData data) throws EdifactException, XMLException {
    	this.sg37STS = data;
        // A code in the primary table sets the line type on first sight and must not change
        // afterwards; a code in the supplementary table is stored as the range's STS2 flag; 12G is
        // also kept as the second qualifier; anything else is invalid.
        String lLinType = data.getData(loc.STS_C601_9015);
        if (lLinType == null) {
            errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data.getDataElement(loc.STS_C601_9015), "Fehlender Linientyp"));
        } else if (this.linTypeAssignments == null || !this.linTypeAssignments.containsKey(lLinType)) {
        	if (this.linTypeAssignments2 != null && this.linTypeAssignments2.containsKey(lLinType)) {
            	if (lLinType.equals("12G")) {
            		this.alocatLinType2 = lLinType;
            	}
            	this.varLinSta2.setValue(this.currentRange.sts2Flag = lLinType);
            } else {
                errorHandler.error(new EdifactDataException(data.getDataElement(loc.STS_C601_9015), "Ungültiger Linientyp '" + lLinType + "'"));
            }
        } else if (alocatLinType == null) {
            this.varLinTyp.setValue(alocatLinType = lLinType);
            this.varLinSta.setValue(lLinType);
        } else if (!StringTools.eq(lLinType, alocatLinType)) {
            errorHandler.error(new EdifactDataException(data.getDataElement(loc.STS_C601_9015), "Änderung des Linientyps"));
        }
    }
    
    /**
     * Every SG37 must contain both a QTY and an STS; the markers are cleared here for the next
     * group.
     */
    public void onSG37_complete(SegmentGroupData data) throws EdifactException, XMLException {
    	if (this.sg37QTY == null) {
    		errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data, "Missing segment QTY"));
    	}
    	this.sg37QTY = null;
    	if (this.sg37STS == null) {
    		errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data, "Missing segment STS"));
    	}
    	this.sg37STS = null;
    }


    /**
     * The first two NAD segments of a line fill these slots; later NAD segments only extend the
     * description.
     */
    private String nad1Id = null;
    private String nad2Id = null;
    private String nad1IdType = null;
    private String nad2IdType = null;
    private String nad1Role = null;
    private String nad2Role = null;
    
//    --- 39/40 - NAD/SG40 ---
    @Override
    protected void onSG39_NAD(String de3035, String de3039, String de3055) throws EdifactException, XMLException {
        if (this.isAlocat) {
            
            if (this.nad1Id == null) {
                this.nad1Id = de3039;
                // The slots store the decoded ID type, while the description below keeps the raw
                // 3055 code.
                this.nad1IdType = IdUtil.decodeDe3055(de3055);
                this.nad1Role = de3035;
            } else if (this.nad2Id == null) {
                this.nad2Id = de3039;
                this.nad2IdType = IdUtil.decodeDe3055(de3055);
                this.nad2Role = de3035;
            }

            if (this.sbZptBez.length() > 0) this.sbZptBez.append(';');
            // Example: role MS, ID N1, qualifier 9 appends "MS=N1,9".
            this.sbZptBez.append(de3035+"="+de3039+","+de3055);
        }
    }
    
//  --- 27 - END LIN ---
    @SuppressWarnings("deprecation")
    @Override
    public void onSG27_complete(SegmentGroupData data) throws EdifactException, XMLException {
            
        // A line is emitted only if it is Z01 and both a line type and a direction were found;
        // otherwise its data is discarded by the resets at the end.
        if (this.isAlocat && this.alocatElem != null && this.alocatLinType != null && this.alocatDirection != null) {
            
        	//----------------
        	// ZAEHLPUNKT
        	// ---------------
            
            String sZptBez = sbZptBez.toString();
            ZAEHLPUNKT zpt = zptByBez.get(sZptBez);
            
            if (zpt == null) {
                zpt = this.alocatElem.addElem_ZAEHLPUNKT();
                
                // Example: description "ZPT=X1,9;MS=N1,9" gives BEZEICHNUNG
                // "ALOCAT;ZPT=X1,9;MS=N1,9".
                zpt.setAtt_BEZEICHNUNG("ALOCAT;" + sZptBez);
                
                zpt.setAtt_ALOCAT_NAD1_ID(this.nad1Id);
                zpt.setAtt_ALOCAT_NAD1_TYP(this.nad1IdType);
                zpt.setAtt_ALOCAT_NAD1_ROLLE(this.nad1Role);
                
                zpt.setAtt_ALOCAT_NAD2_ID(this.nad2Id);
                zpt.setAtt_ALOCAT_NAD2_TYP(this.nad2IdType);
                zpt.setAtt_ALOCAT_NAD2_ROLLE(this.nad2Role);
                
                if (StringTools.isNotNull(this.zptId) && !this.zptId.equals("NOLOC")) {
	                zpt.setAtt_ALOCAT_ZPT_ID(this.zptId);
	                zpt.setAtt_ALOCAT_ZPT_ID_TYP(this.zptIdTyp);
	                zpt.setAtt_ALOCAT_ZPT_TYP(this.zptType);
	                // A 33-character ID of type ZPT is also written as METERING_CODE.
	                if (this.zptId.length() == 33 && StringTools.eq(this.zptType, "ZPT")) {
	                    zpt.setAtt_METERING_CODE(this.zptId);
	                }
                }
                
                // The ZAEHLPUNKT stays open so that later lines with the same description can add
                // LINIE children; onOrdrspComplete closes it.
                zpt.attributesComplete();
                
                zptByBez.put(sZptBez, zpt);
                
                if (this.edi2XmlAss != null)
                	this.edi2XmlAss.addAssociation(zpt, data);
            }
            
            //----------------
            // LINIE
            // ---------------
            
            LINIE linie = zpt.addElem_LINIE();
            // The raw STS codes go into the QUAL attributes before the code is replaced by its
            // mapped name.
            linie.setAtt_ALOCAT_LIN_TYP_QUAL(this.alocatLinType);
            linie.setAtt_ALOCAT_LIN_TYP_QUAL2(this.alocatLinType2);
            
            // 14G together with 12G becomes "RLM-Band"; otherwise the table maps the code, keeping
            // the raw code when it has no entry, and the LIN_TYPE variable follows so the keys use
            // the mapped name.
            if (StringTools.eq(this.alocatLinType, "14G") && StringTools.eq(this.alocatLinType2, "12G")) {
            	this.varLinTyp.setValue(this.alocatLinType = "RLM-Band");	
            } else if (this.linTypeAssignments != null) {
            	this.varLinTyp.setValue(this.alocatLinType = this.linTypeAssignments.getProperty(this.alocatLinType, this.alocatLinType));
            }
            
            // Example: type T, direction D and reference R give "T;D;R"; without a reference,
            // "T;D".
            linie.setAtt_BEZEICHNUNG(this.alocatLinType + ";"+ this.alocatDirection + (this.linVtrNr != null ? ";"+this.linVtrNr : ""));
            linie.setAtt_ALOCAT_LIN_DIR(this.alocatDirection);
            linie.setAtt_ALOCAT_LIN_TYP(this.alocatLinType);
            
            linie.setAtt_GRP_MERKMAL("ALOCAT_" + this.varAlocatTyp.getValue());
            
            // Example: KW1 becomes kWh/h; a line without a valid unit gets a null EINHEIT.
            String decUnit = this.unit != null ? unitDecoder.getProperty(this.unit) : null;
            linie.setAtt_EINHEIT(decUnit);

            // Foreign-key IDs are attributes, so they must be filled before attributesComplete.
            this.fillFK_IDs(linie);
            linie.attributesComplete();
            
            if (this.edi2XmlAss != null)
            	this.edi2XmlAss.addAssociation(linie, data);
            this.fillIds(linie);
            
            //---------------
            // LASTGANG
            // INIT
            //---------------
            
            LASTGANG lg = null;
            // With lg null, the first value always opens a block, so the -1 start is never
            // compared.
            long currentTimestamp = -1;
            Iterator<HourValue> it = new HourValueIterator(this.values.iterator());
            
            while (it.hasNext()) {
            	HourValue val = it.next();
            	
            	// a gap in the hourly sequence starts a new LASTGANG
            	if (lg != null && currentTimestamp + lHour != val.endTimestamp.getTime()) {
            	    lg.elementComplete();
            	    lg = null;
            	}

            	if (lg == null) {
            	    lg = linie.addElem_LASTGANG();
            	    
            	    lg.setAtt_EINHEIT(decUnit);
            	    // Every block is written with period 60.
            	    lg.setAtt_PERIODE("60");
            	  
            	    lg.attributesComplete();
            	}

            	LG_WERT wert = lg.addElem_LG_WERT();
            	LG_Util.fillLgWertTimestamp(wert, val.startTimestamp, val.endTimestamp);
            	
            	// FLAG holds the decoded status and FLAG_ORIG the raw STS2 code.
            	wert.setAtt_FLAG(decodeFlag(val.sts2Flag));
            	wert.setAtt_FLAG_ORIG(val.sts2Flag);
            	wert.attributesComplete();
            	wert.setValue(val.value);
            	wert.elementComplete();
            	
            	// With daily splitting on, the value ending at 06:00 closes its block, so the next
            	// value opens a new one even without a gap.
            	if (this.startNewLastgangForEachDay && wert.getAtt_END_ZEIT().equals("06:00")) {
            		lg.elementComplete();
              	    lg = null;
            	}
            	
            	currentTimestamp = val.endTimestamp.getTime();
            }
            
            // Closes the block still open after the last value.
            if (lg != null) {
                lg.elementComplete();
                lg = null;
            }
            
            linie.elementComplete();
        }
        
        // Per-line state is reset whether or not the line was emitted, so a skipped line cannot
        // pass its description, values or unit on.
        this.sbZptBez.setLength(0);
        this.varZptId.setValue(null);
        this.varZptIdType.setValue(null);
        this.varZptType.setValue(null);
        this.values.clear();
        this.unit = null;
    }

    
    private Properties flagDecodeCache = new Properties();
	/**
	 * A missing flag decodes to "W" directly; other codes are looked up once in flagDecoder,
	 * falling back to defaultStatus, and cached per handler. Example: 10G decodes to "E" unless
	 * configured otherwise.
	 */
	private String decodeFlag(String sts2Flag) {
	    if (sts2Flag == null) return "W";
	    
	    String ret = this.flagDecodeCache.getProperty(sts2Flag);
	    if (ret == null) {
	        ret = flagDecoder.getProperty(sts2Flag, this.defaultStatus);
	        flagDecodeCache.setProperty(sts2Flag, ret);
	    }
	    return ret;
	}

	@Override
    public void onOrdrspComplete() throws EdifactException, XMLException {
    	// Closes every metering point in key order, then empties the map.
    	for (ZAEHLPUNKT zpt : zptByBez.values()) {
            zpt.elementComplete();
        }
        zptByBez.clear();
        
        // Complete header attributes if not done thus far.
    	if (!this.alocatElem.isAttributesComplete()) {
    		this.alocatElem.attributesComplete();
    	}

        this.alocatElem.elementComplete();
    }
    
}
