/*
 * Helpers used while building an ECOUNT_IMPORT document. Two static methods log a warning or error
 * to the Protocol and also try to add a WARNING or ERROR child to the nearest element that accepts
 * one. An instance caches KANAL, STAMMDATEN and KUNDE elements by their external IDs, so the
 * getAdd methods create each element only once and then return the cached one. allKANALcomplete
 * and allSTAMMDATENcomplete finish the cached elements and empty the caches, so later getAdd calls
 * create new elements.
 */
package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL;
import de.lornerio.ecount.dataimport.xml.ecountimport.KUNDE;
import de.lornerio.ecount.dataimport.xml.ecountimport.STAMMDATEN;
import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

public class ImportFilterUtil {
		
		public static void warning(Element elem, Protocol prt, String msg, Throwable t) {
			/* PROTOKOLLIEREN */
			prt.printWarning(msg, t);
			
			/* XML SCHREIBEN */
			int attid = -1;
			try {
				Element error_elem = elem;
				// Climbs from elem through its parents until one accepts a WARNING child. An
				// element that does not know WARNING is tried for ERROR at the same level before
				// moving up.
				while ((error_elem != null)) {
					try {
						attid = error_elem.getElementTypeID("WARNING");
					} catch(InvalidElementException iae) {
						// Fallback: an element that only knows ERROR records the warning as an
						// error entry.
						try {
							attid = error_elem.getElementTypeID("ERROR");
							/* Konvertieren in Error, da wird akzeptiert wird **/
						} catch(Exception e) {};						
					};
					if(attid >=0) {
						break;
					}
					error_elem = error_elem.getParent();
				}
				/** Fehler-Eintrag einfuegen, wenn moeglich **/
				if((attid >=0) && (error_elem != null)) {
					String excpMsg = t != null ? t.getMessage() : null;
					Element error = error_elem.newSubElement(attid);
					error.attributesComplete();
					// The text is msg and the exception message joined by " ; ". For example, "bad
					// date" with "x" gives "bad date ; x". If one is null only the other is used,
					// and if both are null the value is empty.
					error.setValue((msg != null ? msg : "")
							+ ((msg!=null && excpMsg != null) ? " ; " : "")
							+ (excpMsg != null ? excpMsg : "")
							);	
					error.elementComplete();
				}

			} catch(Exception e) {
				// A failure while writing the XML element is only logged and not rethrown.
				prt.printError("Konnte Fehler-Element nicht anlegen", e);
			}
		}
		
		/**
		 * Works like warning, but logs as an error and looks only for an ERROR child type up the
		 * parent chain.
		 */
		public static void error(Element elem, Protocol prt, String msg, Throwable t) {
			/* PROTOKOLLIEREN */
			prt.printError(msg, t);
			
			/* XML SCHREIBEN */
			int attid = -1;
			try {
				Element error_elem = elem;
				while ((error_elem != null)) {
					try {
						attid = error_elem.getElementTypeID("ERROR");
					} catch(Exception e) {};						
					
					if(attid >=0) {
						break;
					}
					error_elem = error_elem.getParent();
				}
				/** Fehler-Eintrag einfuegen, wenn moeglich **/
				if((attid >=0) && (error_elem != null)) {
					String excpMsg = t != null ? t.getMessage() : null;
					Element error = error_elem.newSubElement(attid);
					error.attributesComplete();
					error.setValue((msg != null ? msg : "")
							+ ((msg!=null && excpMsg != null) ? " ; " : "")
							+ (excpMsg != null ? excpMsg : "")
							);	
					error.elementComplete();
				}

			} catch(Exception e) {
				prt.printError("Konnte Fehler-Element nicht anlegen", e);
			}			
		}
			
		/**
		 * Both caches are keyed by a StammdatenKey of the two external IDs and are created lazily
		 * on the first put.
		 */
		private Hashtable kanaeleByID = null;
		private Hashtable stammdatenByID = null;
		
		/** prüft, ob Hauptschlüssel in aktuellem Dokument schon vorhanden ist.
		 *  Gibt true zurück, wenn Schlüssel vorhanden, sonst false.
		 *  wird gesetzt, falls nicht
		 */
		private HashSet sdKeys = null;
		/**
		 * On the first sight of a pair, records the key and returns false; every repeat returns
		 * true. The complete methods do not clear this set.
		 */
		public boolean checkAddStammdatenKey(String fk_id, String fk_id2) {
			if(sdKeys == null) {
				sdKeys = new HashSet();
			}
			StammdatenKey key = new StammdatenKey(fk_id,fk_id2);			
			if(!sdKeys.contains(key)) {
				sdKeys.add(key);
				return false; 
			} else {
				return true; 
			}
			
		}
		
		public KANAL findKANAL(String fremdKanalID, String fremdKanalID2) {
			if(kanaeleByID==null) return null;
			return (KANAL)kanaeleByID.get(new StammdatenKey(fremdKanalID, fremdKanalID2));
		}
		
		/**
		 * Looks up the cache first. Only on a miss does it append a new KANAL to ei, set both IDs
		 * and cache it.
		 */
		public KANAL getAddKANAL(ECOUNT_IMPORT ei, String FREMD_KAN_ID, String FREMD_KAN_ID2) 
		throws ElementFormatException {
			KANAL kanal = getKANAL(FREMD_KAN_ID, FREMD_KAN_ID2);
			if(kanal == null) {
				kanal = ei.addElem_KANAL();
				kanal.setAtt_FREMD_KAN_ID(FREMD_KAN_ID);
				kanal.setAtt_FREMD_KAN_ID2(FREMD_KAN_ID2);
				putKANAL(kanal, FREMD_KAN_ID,FREMD_KAN_ID2);
			}
			return kanal;
		}
		
		/**
		 * Any exception during the lookup is swallowed and treated as not found.
		 */
		public KANAL getKANAL(String FREMD_KAN_ID, String FREMD_KAN_ID2) {
			if(kanaeleByID==null) return null;
			try {
				StammdatenKey key = new StammdatenKey(FREMD_KAN_ID, FREMD_KAN_ID2);			
				return (KANAL) kanaeleByID.get(key);
			} catch(Exception e) {}
			return null;
		}
		
		private void putKANAL(KANAL kanal, String FREMD_KAN_ID, String FREMD_KAN_ID2) {
			if(kanaeleByID == null) kanaeleByID = new Hashtable();
			if(kanal == null) return;
			StammdatenKey key = new StammdatenKey(FREMD_KAN_ID, FREMD_KAN_ID2);			
			// A second KANAL for the same key counts as an internal error, since getAddKANAL only
			// puts after a failed lookup.
			if(kanaeleByID.put(key, kanal) != null)
				throw new RuntimeException("Internal errror: duplicate key");
		}
		
		/**
		 * Marks each cached KANAL complete, then empties the cache so that later getAddKANAL calls
		 * start fresh.
		 */
		public void allKANALcomplete() throws XMLException {
			if(kanaeleByID != null) {
				Enumeration en = kanaeleByID.elements();
				while(en.hasMoreElements()) {
					((KANAL)en.nextElement()).elementComplete();
				}
				kanaeleByID.clear();
			}
		}

		
		public STAMMDATEN findSTAMMDATEN(String fremdKanalID, String fremdKanalID2) {
			if(stammdatenByID==null) return null;
			return (STAMMDATEN)stammdatenByID.get(new StammdatenKey(fremdKanalID, fremdKanalID2));
		}
		
		public STAMMDATEN getAddSTAMMDATEN(ECOUNT_IMPORT ei, String FREMD_KAN_ID, String FREMD_KAN_ID2) 
		throws ElementFormatException {
			STAMMDATEN sd = getSTAMMDATEN(FREMD_KAN_ID, FREMD_KAN_ID2);
			if(sd == null) {
				sd = ei.addElem_STAMMDATEN();
				sd.setAtt_FREMD_KAN_ID(FREMD_KAN_ID);
				sd.setAtt_FREMD_KAN_ID2(FREMD_KAN_ID2);
				putSTAMMDATEN(sd, FREMD_KAN_ID,FREMD_KAN_ID2);
			}
			return sd;
		}
		
		public STAMMDATEN getSTAMMDATEN(String FREMD_KAN_ID, String FREMD_KAN_ID2) {
			if(stammdatenByID==null) return null;
			try {
				StammdatenKey key = new StammdatenKey(FREMD_KAN_ID, FREMD_KAN_ID2);			
				return (STAMMDATEN) stammdatenByID.get(key);
			} catch(Exception e) {}
			return null;
		}
		
		private void putSTAMMDATEN(STAMMDATEN sd, String FREMD_KAN_ID, String FREMD_KAN_ID2) {
			if(stammdatenByID == null) stammdatenByID = new Hashtable();
			if(sd == null) return;
			StammdatenKey key = new StammdatenKey(FREMD_KAN_ID, FREMD_KAN_ID2);			
			stammdatenByID.put(key, sd);
		}
		
		public void allSTAMMDATENcomplete() throws XMLException {
			// The customer maps are keyed by the STAMMDATEN elements about to be completed, so
			// they are dropped first.
			if(sdKunden != null) {
				sdKunden.clear();				
			}
			if(stammdatenByID != null) {
				Enumeration en = stammdatenByID.elements();
				while(en.hasMoreElements()) {
					((STAMMDATEN)en.nextElement()).elementComplete();
				}
				stammdatenByID.clear();
			}
		}


		/**
		 * Maps each STAMMDATEN element to its own Hashtable of KUNDE elements keyed by customer
		 * number.
		 */
		private Hashtable sdKunden = null;
		
		public KUNDE findKUNDE(STAMMDATEN sd, String custNr){
			if(sdKunden == null) return null;
			Hashtable sdHash = (Hashtable)sdKunden.get(sd);
			if(sdHash == null) return null;
			return (KUNDE)sdHash.get(custNr);
		}
		
		/**
		 * Creates the per-STAMMDATEN map and the KUNDE element on demand. Hashtable rejects null
		 * keys, so sd and custNr must not be null.
		 */
		public KUNDE getAddKUNDE(STAMMDATEN sd, String custNr){
			if(sdKunden == null) sdKunden = new Hashtable();	
			Hashtable sdHash = (Hashtable)sdKunden.get(sd);
			
			if(sdHash == null) {
				sdHash = new Hashtable();
				sdKunden.put(sd,sdHash);
			} 
			KUNDE kunde = (KUNDE)sdHash.get(custNr); 
			if( kunde == null) {
				kunde = sd.addElem_KUNDE();
				sdHash.put(custNr, kunde);
			}
			return kunde;
		}
	}
