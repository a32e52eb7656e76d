/*
 * Holds the localized labels for the REQDOC message views, the header fields and the position
 * fields, with one shared instance per EcountContext. getInstance returns the instance cached in
 * the context, or builds one and stores it there. The private constructor reads every label once
 * from the context's TextResources and assigns it to a public final field, so callers use the
 * fields directly and never look labels up again.
 */
package de.lornerio.ecount.reqdoc;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;

public class REQDOC_TextResources {
	/**
	 * Group id passed with every lookup; the item ids within this group run from 901 to 933.
	 */
	public static final int grpId = 15;
	/**
	 * Prefix for every resource key, so each key has the form "EdifactBase.<view or field>".
	 */
	public static final String grpName = "EdifactBase";
	
	/**
	 * Uses the context as the cache: the first call for a given context builds and registers the
	 * instance, and later calls with the same context get that same object.
	 */
	public static REQDOC_TextResources getInstance(EcountContext ctx) {
		REQDOC_TextResources ret = ctx.getInstance(REQDOC_TextResources.class);
		if (ret == null) {
			ret = new REQDOC_TextResources(ctx);
			ctx.setInstance(REQDOC_TextResources.class, ret);
		}
		return ret;
	}
	
	/**
	 * Private so that instances come only from getInstance. Each lookup passes the group id, a
	 * numeric item id, a key built from grpName and a German default text.
	 */
	private REQDOC_TextResources(EcountContext ctx) {
		TextResources tr = ctx.getTextResources();
		
		this.reqdocViewLabel		= tr.getTextResource(grpId, 901, grpName + ".REQDOC_View.Label_Message", "REQDOC-Nachricht");
		this.reqdocPosViewLabel	    = tr.getTextResource(grpId, 902, grpName + ".REQDOC_POS_View.Label_Message", "REQDOC-Position");
		this.reqdocViewAddPos       = tr.getTextResource(grpId, 903, grpName + ".REQDOC_View.addPosition", "Position hinzufügen");
		this.reqdocViewDelMsg       = tr.getTextResource(grpId, 904, grpName + ".REQDOC_View.deleteMessage", "Nachricht löschen");
		this.reqdocPosViewDelPos    = tr.getTextResource(grpId, 905, grpName + ".REQDOC_POS_View.deletePos", "Position löschen");
		
		this.headerVersion	    	= tr.getTextResource(grpId, 906, grpName + ".REQDOC.headerVersion", "REQDOC-Version");
		
		this.headerDocId      		= tr.getTextResource(grpId, 910, grpName + ".REQDOC.headerDocID", "Nachrichten-ID");
		this.headerDocDate      	= tr.getTextResource(grpId, 911, grpName + ".REQDOC.headerDocDate", "Dokumentendatum");
		this.headerDocType   		= tr.getTextResource(grpId, 912, grpName + ".REQDOC.headerDocType", "DokumentenTyp");
		// Paired with the next line, these label two specific document-type values, while
		// headerDocType labels the document-type field itself.
		this.headerDocType7   		= tr.getTextResource(grpId, 913, grpName + ".REQDOC.headerDocType7", "Prozessdatenbericht (MSCONS)");
		this.headerDocType241   	= tr.getTextResource(grpId, 914, grpName + ".REQDOC.headerDocType241", "Fahrplan");
		
		this.headerSenderId    		= tr.getTextResource(grpId, 915, grpName + ".REQDOC.headerSenderId", "Absender-ID");
		// The tlnBezQual_* labels name the issuers of participant identifiers, as shown next to
		// the sender and receiver id-type fields.
		this.tlnBezQual_ILN  		= tr.getTextResource(grpId, 916, grpName + ".REQDOC.tlnBezQual.ILN", "EAN Interational");
		this.tlnBezQual_VDEW  		= tr.getTextResource(grpId, 917, grpName + ".REQDOC.tlnBezQual.VDEW", "Zugewiesen durch VDEW");
		this.tlnBezQual_DVGW  		= tr.getTextResource(grpId, 918, grpName + ".REQDOC.tlnBezQual.DVGW", "Zugewiesen durch DVGW");
		this.headerSenderIdTyp		= tr.getTextResource(grpId, 919, grpName + ".REQDOC.headerSenderIdTyp", "Absender-ID-Typ (VDEW/ILN)");
		this.headerSenderName    	= tr.getTextResource(grpId, 920, grpName + ".REQDOC.headerSenderName", "Absender-Name");
		
		this.headerReceiverId    	= tr.getTextResource(grpId, 921, grpName + ".REQDOC.headerReceiverId", "Empfänger-ID");
		this.headerReceiverIdTyp  	= tr.getTextResource(grpId, 922, grpName + ".REQDOC.headerReceiverIdTyp", "Empfänger-ID-Typ (VDEW/ILN)");
		this.headerReceiverName    	= tr.getTextResource(grpId, 923, grpName + ".REQDOC.headerReceiverName", "Empfänger-Name");
		
		this.posNr                 	= tr.getTextResource(grpId, 924, grpName + ".REQDOC.posNr", "Positionsnummer");
		this.posMetCode            	= tr.getTextResource(grpId, 925, grpName + ".REQDOC.posMetCode", "Metering-Code");
		this.posObis    			= tr.getTextResource(grpId, 926, grpName + ".REQDOC.posObis", "OBIS-Code");
		this.posGerNr	    		= tr.getTextResource(grpId, 927, grpName + ".REQDOC.posGerNr", "Gerätenummer");
		this.posVon			    	= tr.getTextResource(grpId, 928, grpName + ".REQDOC.posVon",  "Zeitraum Beginn");
		this.posBis   				= tr.getTextResource(grpId, 929, grpName + ".REQDOC.posBis",  "Zeitraum Ende");
		this.posAblZeit   			= tr.getTextResource(grpId, 930, grpName + ".REQDOC.posAblZeit",  "Ablesezeitpunkt");
		this.posPeriode   			= tr.getTextResource(grpId, 931, grpName + ".REQDOC.posPeriode",  "Lastgang-Periode");
		
		// The EIC and EDIGAS qualifier labels use the last two item ids (932, 933), after the
		// position labels.
		this.tlnBezQual_EIC 		= tr.getTextResource(grpId, 932, grpName + ".REQDOC.tlnBezQual.EIC",   "Zugewiesen durch ETSO");
		this.tlnBezQual_EDIGAS 		= tr.getTextResource(grpId, 933, grpName + ".REQDOC.tlnBezQual.EDIGAS", "Zugewiesen durch EASEE-Gas");
	}

	
	/**
	 * All label fields are final and assigned exactly once in the constructor, so they never
	 * change after getInstance returns.
	 */
	public final TextResource  reqdocViewLabel;
	public final TextResource  reqdocViewAddPos;
	public final TextResource  reqdocPosViewLabel;
	public final TextResource  reqdocViewDelMsg;
	public final TextResource  reqdocPosViewDelPos;
	
	public final TextResource  headerVersion;
	
	public final TextResource  headerDocId;
	public final TextResource  headerDocDate;
	public final TextResource  headerDocType;
	public final TextResource  headerDocType7;
	public final TextResource  headerDocType241;
	
	public final TextResource  headerSenderId;
	public final TextResource  tlnBezQual_ILN;
	public final TextResource  tlnBezQual_VDEW;
	public final TextResource  tlnBezQual_DVGW;
	public final TextResource  tlnBezQual_EIC;
	public final TextResource  tlnBezQual_EDIGAS;
	public final TextResource  headerSenderIdTyp;
	public final TextResource  headerSenderName;
	
	public final TextResource  headerReceiverId;
	public final TextResource  headerReceiverIdTyp;
	public final TextResource  headerReceiverName;
	
	/**
	 * Position-level labels, one for each field of a REQDOC position: number, metering code, OBIS
	 * code, device number, period start and end, reading time and load-profile period.
	 */
	public final TextResource  posNr;
	public final TextResource  posMetCode;
	public final TextResource  posObis;
	public final TextResource  posGerNr;
	
	public final TextResource  posVon;
	public final TextResource  posBis;
	public final TextResource  posAblZeit;
	public final TextResource  posPeriode;
}
