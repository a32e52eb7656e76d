/*
 * AHBHelper fixes a set of rule settings for one MSCONS_PI and format version in its constructor,
 * and later only reads them. Callers query these settings through getters: which SG6 DTM
 * qualifiers are required, the NAD 3035 code and the QTY 6063 code. The class also validates STS
 * codes and the medium of an OBIS code against the same PI. Failed STS checks are written to the
 * Protocol, while checkMedium throws IllegalArgumentException instead.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.ObisMedium;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hilfsklasse für Regeln in der AHB, welche bei mehreren Arten von {@link MSCONS_PI Prüfidentifikatoren} emittiert werden,
 * wobei ein generischer Ansatz notwendig wird, können in dieser Klasse verallgemeinerte Checks und Hilfsfunktionen bereitgestellt werden.
 */
public class AHBHelper {
		
	
	private final MSCONS_PI pi;
	private final Protocol prt;
	/**
	 * These three flags stay false unless the constructor's first switch sets them for the PI.
	 */
	private boolean sg6Dtm492Required = false;
	private boolean sg6Dtm293Required = false;
	private boolean sg6Dtm163_164Required = false;
	/**
	 * "DP" applies to every PI except P13020_Z43 and P13020_Z69, which switch it to "Z15".
	 */
	private String nad_3035 = "DP";
	/**
	 * This stays null for P13025, P13027 and any PI the first switch does not list, so
	 * getUniqueSg10Qty_6063 can return null.
	 */
	private String sg10Qty_6063;
	/**
	 * Both lists are filled only for P13008_7 from version 2.3c on; null means the matching
	 * isValid method accepts any value.
	 */
	private List<String> sts_z33;
	private List<String> sts_z32;
	
	
	public AHBHelper(MSCONS_PI pi, MSCONS_Version version, Protocol prt) {
		this.pi = pi;
		this.prt = prt;
		// With a null PI or version, every field keeps its default and the STS lists stay null.
		if (pi == null || version==null) {return;}
		
		switch (pi) {
		case P13020_Z43: 
			sg6Dtm492Required = true;
			sg6Dtm293Required = true;
			nad_3035 = "Z15";
			sg10Qty_6063 = "79";
			break;
		case P13020_Z69: 
			sg6Dtm492Required = false;
			sg6Dtm293Required = false;
			nad_3035 = "Z15";
			sg10Qty_6063 = "79";
			break;
			
		case P13021: 
		case P13022: 
			sg6Dtm163_164Required = true;
			sg6Dtm293Required = true;
			sg10Qty_6063 = "220";
			break;
			
		case P13023: 
			sg6Dtm492Required = true;
			sg6Dtm293Required = true;
			sg10Qty_6063 = "79";
			break;
			
		case P13025: 
			sg6Dtm163_164Required = true;
			break;
			
		case P13026: 
			sg10Qty_6063 = "79";
			sg6Dtm163_164Required = true;
			sg6Dtm293Required = true;
			break;
			
		case P13027: 
			sg6Dtm163_164Required = false;
			sg6Dtm293Required = false;
			sg6Dtm492Required = false;
			break;
			
		default:
			break;
		}
		
		// The STS lists depend on the version as well as the PI, so they are set in a separate
		// step after the per-PI settings.
		if (version.ge(MSCONS_Version.MSCONS_2_3c)) {
			switch (pi) {
				case P13008_7:
					sts_z33 = new ArrayList<>(Arrays.asList("Z83", "Z84", "Z85", "Z86", "Z87", "ZC3", "ZR5"));
					sts_z32 = new ArrayList<>(Arrays.asList("Z89", "Z90", "Z91", "Z92", "Z93", "Z94", "Z95", "ZQ8", "ZQ9", "ZR0", "ZS0"));
					break;
				default:
					sts_z32 = null;
					sts_z33 = null;
					break;											
			}
		}
	}
	
	
	/**
	 * This returns false and logs only when both the value and the list are non-null and the value
	 * is not in the list. For example, "Z88" under P13008_7 with version 2.3c gives false, and any
	 * value gives true for other PIs.
	 */
	public boolean isValid_STS_Z33(String value) {
		if (value!=null && sts_z33!=null) {
			if (!sts_z33.contains(value)) {
				prt.appendLine("> " + value + " nicht erlaubt für Plausibilisierungshinweis SG10.STS+Z33 in " + pi);
				return false;
			}
		}
		return true;
	}
	
	public boolean isValid_STS_Z32(String value) {
		if (value!=null && sts_z32!=null) {
			if (!sts_z32.contains(value)) {
				prt.appendLine("> " + value + " nicht erlaubt für Ersatzwertbildungsverfahren SG10.STS+Z32 in " + pi);
				return false;
			}
		} 
		return true;
	}
	
	
	public boolean isSg6Dtm492Required() {
		return sg6Dtm492Required;
	}
	
	
	public boolean isSg6Dtm293Required() {
		return sg6Dtm293Required;
	}
	
	
	public boolean isSg6Dtm163_164Required() {
		return sg6Dtm163_164Required;
	}
	
	
	public String getSg5Nad_3035() {
		return nad_3035;
	}
	
	
	public String getUniqueSg10Qty_6063() {
		return sg10Qty_6063;
	}
	
	
	/**
	 * The medium must match the PI: AUA is accepted for five PIs, FPA only for P13022, and SOL or
	 * WID only for P13021. For example, FPA with P13021 throws.
	 */
	public void checkMedium(ObisCode obis) throws IllegalArgumentException {
		if (obis == null) {
			throw new IllegalArgumentException("OBIS fehlt");
		}
		ObisMedium medium = obis.getMedium();
		if (medium == null) {
			throw new IllegalArgumentException(obis + " ist kein Medium (AUA, FPA, ...)");
		}
		
		boolean mediumIsCorrect = false;
		switch (medium) {
			
			case AUA:
				if (MSCONS_PI.in(pi, MSCONS_PI.P13020_Z43, MSCONS_PI.P13020_Z69, MSCONS_PI.P13022, MSCONS_PI.P13023, MSCONS_PI.P13026))
					mediumIsCorrect = true;
				break;
			
			case FPA:
				if (MSCONS_PI.in(pi, MSCONS_PI.P13022))
					mediumIsCorrect = true;
				break;
				
			case SOL:
			case WID:
				if (MSCONS_PI.in(pi, MSCONS_PI.P13021))
					mediumIsCorrect = true;
				break;
				
			default:
				break;
		}
		if (!mediumIsCorrect) {
			throw new IllegalArgumentException("Medium " + medium.getCode() + " bei Prüfidentifikator " + (pi == null ? null : pi.identifier) + " nicht erlaubt");
		}		
	}


	/**
	 * A null reason is always rejected. P13008_7 rejects the quantity code "187", and P13025
	 * accepts only "67" or "220". Unlike the other STS checks, this one logs only when
	 * prt.canPrint(10) allows it.
	 */
	public boolean isValid_STS_Z34(String korreturgrund, String qty_6063) {
		if (korreturgrund == null) {
			return false;
		}
		if (MSCONS_PI.in(pi, MSCONS_PI.P13008_7) && "187".equals(qty_6063)) {
			if (prt.canPrint(10)) {
				prt.appendLine("> " + korreturgrund + " nicht erlaubt für Korrekturgrund SG10.STS+Z34 bei QTY.6063=" + qty_6063 + " in " + pi);
			}
			return false;
		} else if (MSCONS_PI.in(pi, MSCONS_PI.P13025) && !StringTools.in(qty_6063, "67", "220")) {
			if (prt.canPrint(10)) {
				prt.appendLine("> " + korreturgrund + " nicht erlaubt für Korrekturgrund SG10.STS+Z34 bei QTY.6063=" + qty_6063 + " in " + pi);
			}
			return false;
		}
		return true;
		
	}
	
	
}
