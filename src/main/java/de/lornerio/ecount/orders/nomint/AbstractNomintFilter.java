/*
 * Decides whether an eCount XML tree holds NOMINT data that a NOMINT export can use, and routes
 * that data to a subclass export. The matches overloads walk down from ECOUNT_DATEN through
 * EDIFACT and NOMINT elements to ZAEHLPUNKT. Each level returns true as soon as one child
 * qualifies. processData unwraps its input the same way, then calls the abstract processData once
 * per EDIFACT element, or once with a null EDIFACT when handed a lone NOMINT. The only shared
 * state is the fixed list of supported content types.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public abstract class AbstractNomintFilter {

	/**
	 * Filled once in the constructor with the single NOMINT content type, so getSupportedTypes
	 * always yields exactly one entry.
	 */
	private Collection<I_EdifactModel.EDI_CONTENT_TYPE> supportedTypes = new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>(1);

	public AbstractNomintFilter() {
		supportedTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.NOMINT);
	}

	public I_FilterParameter[] getParameters() {
		return new I_FilterParameter[0];
	}

	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return supportedTypes.iterator();
	}

	/**
	 * Null and any root that is neither EDIFACT nor ECOUNT_DATEN give false; an ECOUNT_DATEN root
	 * matches if any of its EDIFACT children does.
	 */
	public boolean matches(ECOUNT_Element xmlRoot){
		if(xmlRoot == null){
			return false;
		}
		else if(xmlRoot instanceof EDIFACT){
			return matches((EDIFACT)xmlRoot);
		}
		else  if(xmlRoot instanceof ECOUNT_DATEN){
			EDIFACT[] ediElems = ((ECOUNT_DATEN)xmlRoot).getElems_EDIFACT();
			for(int i = 0; i < ediElems.length; i++){
				if(matches(ediElems[i])){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}

	public boolean matches(EDIFACT ediElem){
		NOMINT[] nomintElems = ediElem.getElems_NOMINT();
		for(int i = 0; i<nomintElems.length; i++){
			if(matches(nomintElems[i])) return true;
		}
		return false;
	}

	public boolean matches(NOMRES ediElem){
		ZAEHLPUNKT[] zpts = ediElem.getElems_ZAEHLPUNKT();
		for(int i = 0; i<zpts.length; i++){
			if(matches(zpts[i])) return true;
		}
		return false;
	}

	/**
	 * A counting point qualifies only when its name starts with "NOMINT;", carries at least one
	 * key=value pair and owns at least one LINIE.
	 */
	public boolean matches(ZAEHLPUNKT zpt){
		String zptBez = zpt.getAtt_BEZEICHNUNG();
		if(zptBez == null || !zptBez.startsWith("NOMINT;")){
			return false;
		}
		int foundIds = 0;
		StringTokenizer fTok = new StringTokenizer(zptBez, ";");
		// Drops the leading "NOMINT" token so that only the id pairs are counted.
		fTok.nextToken();//Remove first element
		while(fTok.hasMoreTokens()){
			String tok = fTok.nextToken();
			int eq = tok.indexOf('=');
			// Both key and value must be non-empty: for "ZPT=123", eq is 3 and 3 < 6, so it
			// counts, while "ZPT=" gives 3 < 3 and is ignored.
			if( eq > 0 && eq < tok.length()-1){
				foundIds++;
			}
		}
		if(foundIds <= 0) return false;
		LINIE[] lin = zpt.getElems_LINIE();
		// The loop body returns on its first iteration, so the result is true for the first LINIE
		// present and false only when the point has none.
		for(int iLin = 0; iLin < lin.length; iLin++){
			String linBez = lin[iLin].getAtt_BEZEICHNUNG();
			if(linBez == null) return true;
			StringTokenizer fTok1 = new StringTokenizer(linBez, ";");
			String dir = null;
			String sta = null;
			while(fTok1.hasMoreTokens()){
				String tok = fTok1.nextToken();
				if(tok.length()<=0)continue;
				int eq = tok.indexOf('=');
				if( eq <= 0 || eq >= tok.length()) continue;
				String key = tok.substring(0, eq);
				String value = tok.substring(eq+1);
				if(key.equals("DIR")){
					dir = value;
				}else if(key.equals("STA")){
					sta = value;
				}
			}
			if(dir != null && sta != null) return true;
			return true;
		}
		return false;
	}

	/**
	 * A NOMINT element is passed with a null EDIFACT parent; for ECOUNT_DATEN, EDIFACT children
	 * without NOMINT messages are skipped, and the call fails only if none had any.
	 */
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException, EdifactException, ConvertException, IOException{
		if(data instanceof NOMINT){
			processData(null, new NOMINT[]{(NOMINT)data}, ctx, progressWindow);
		}else if(data instanceof EDIFACT){
			EDIFACT ediElem = (EDIFACT)data;
			processData(ediElem, ediElem.getElems_NOMINT(), ctx, progressWindow);
		}else if(data instanceof ECOUNT_DATEN){
			EDIFACT[] ediElem = ((ECOUNT_DATEN)data).getElems_EDIFACT();
			boolean dataFound = false;
			for(int i = 0; i<ediElem.length; i++){
				NOMINT[] NOMINTs = ediElem[i].getElems_NOMINT();
				if(NOMINTs.length > 0){
					processData(ediElem[i], NOMINTs, ctx, progressWindow);
					dataFound = true;
				}
			}
			if(dataFound == false){
				throw new ConvertException("No usable data found");
			}
		}else{
			throw new ConvertException("No usable data found");
		}
	}

	/**
	 * Called once per EDIFACT group with that group's NOMINT messages; edifactElem is null when
	 * processData received a bare NOMINT element.
	 */
	protected abstract void processData(EDIFACT edifactElem, NOMINT[] NOMINTElem, I_ExportContext ctx, I_ProgressMonitor progressWindow)
	throws ConvertException, EdifactException, XMLException, IOException, CancelException;
}
