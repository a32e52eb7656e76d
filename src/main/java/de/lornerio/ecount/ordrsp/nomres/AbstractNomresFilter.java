/*
 * Decides whether an eCount XML tree holds NOMRES data this export filter can handle, and drives
 * the export of such a tree. Matching walks down the tree: an ECOUNT_DATEN root or an EDIFACT
 * envelope, then its NOMRES messages, then their ZAEHLPUNKT entries. The tree matches as soon as
 * one metering point has a BEZEICHNUNG in the `NOMRES;key=value` form and at least one LINIE
 * child. Export splits an ECOUNT_DATEN root into its EDIFACT envelopes and hands each to the
 * subclass, which returns how many files it wrote.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Abstrakte Basisklasse für NOMRES-{@link I_ExportFilter2}.
 */
abstract class AbstractNomresFilter implements I_ExportFilter2
{
	/**
	 * Lists only the NOMRES content type, added by the constructor; getSupportedTypes hands out an
	 * iterator over it.
	 */
	private Collection<I_EdifactModel.EDI_CONTENT_TYPE> m_supportedTypes = new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>(1);

	AbstractNomresFilter()
	{
		m_supportedTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.NOMRES);
	}

	public I_FilterParameter[] getParameters()
	{
		// The filter has no user-settable parameters, so it returns an empty array rather than
		// null.
		return new I_FilterParameter[0];
	}

	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
	{
		return m_supportedTypes.iterator();
	}
	
	public boolean matches(ECOUNT_Element xmlRoot)
	{
		// Any root type other than EDIFACT or ECOUNT_DATEN, including a bare NOMRES, does not
		// match.
		if (xmlRoot==null) return false;
		if (xmlRoot instanceof EDIFACT)
		{
			return matches((EDIFACT)xmlRoot);
		}
		else if (xmlRoot instanceof ECOUNT_DATEN)
		{
			// A container root matches if any one of its EDIFACT envelopes does; with no envelopes
			// the loop is skipped and the result is false.
			EDIFACT[] ediElems = ((ECOUNT_DATEN)xmlRoot).getElems_EDIFACT();
			for (int i = 0; i < ediElems.length; i++) 
			{
				if (matches(ediElems[i])) return true;
			}
			return false;
		}
		else return false;
	}

	public boolean matches(EDIFACT ediElem)
	{
		// An envelope with no NOMRES children never matches.
		NOMRES[] nomresElems = ediElem.getElems_NOMRES();
		for (int i = 0; i < nomresElems.length; i++)
		{
			if (matches(nomresElems[i])) return true;
		}
		return false;
	}

	public boolean matches(NOMRES ediElem)
	{
		ZAEHLPUNKT[] zpts = ediElem.getElems_ZAEHLPUNKT();
		for (int i = 0; i < zpts.length; i++) 
		{
			if (matches(zpts[i])) return true;
		}
		return false;
	}

	public boolean matches(ZAEHLPUNKT zpt)
	{
		// A metering point without a BEZEICHNUNG attribute is rejected before any parsing.
		String zptBez = zpt.getAtt_BEZEICHNUNG();
		if (zptBez==null) return false;
		if (zptBez.startsWith("NOMRES;"))
		{
			int foundIds = 0;
	        StringTokenizer fTok = new StringTokenizer(zptBez, ";");
	        // The first token is always the "NOMRES" prefix, which the startsWith check has
	        // already guaranteed.
	        fTok.nextToken(); // "NOMRES" überspringen
	        while (fTok.hasMoreTokens())
	        {
	            String tok = fTok.nextToken();
	            int eq = tok.indexOf('=');
	            // Only tokens whose '=' is neither first nor last count as identifiers: "ID=7" has
	            // eq 2 and length 4 and counts, while "ID=" and "=7" are skipped.
	            if ((eq<=0)||(eq>=tok.length()-1)) continue;
	            foundIds++;
	        }
	        // A bare "NOMRES;" or a string holding only malformed pairs fails here, before any
	        // LINIE is looked at.
	        if (foundIds == 0) return false;
            LINIE[] lin = zpt.getElems_LINIE();
            for (int iLin = 0; iLin<lin.length; iLin++)
            {
            	String linBez = lin[iLin].getAtt_BEZEICHNUNG();
            	if (linBez==null) continue;
                // Each line's BEZEICHNUNG is read as ';'-separated key=value pairs, with only the
                // DIR and STA keys kept.
                StringTokenizer fTok1 = new StringTokenizer(linBez, ";");
                String dir = null;
                String sta = null;
                while (fTok1.hasMoreTokens())
                {
                    String tok = fTok1.nextToken();
                    if (tok.length()<=0) continue;
                    int eq = tok.indexOf('=');
                    if ((eq<=0)||(eq>=tok.length())) continue;
                    String key = tok.substring(0,eq);
                    String value = tok.substring(eq+1);
                    if (key.equals("DIR"))
                    {
                    	dir = value;
                    	continue;
                    }
                    if (key.equals("STA"))
                    {
                    	sta = value;
                    	continue;
                    }
                }
                // Returns true early once one line carries both a DIR and an STA entry.
                if (dir != null && sta != null) return true;
            }
            // passt, sobald mindestens eine Linie vorhanden ist
            return lin.length > 0;
		}
		else return false;
	}

	/**
	 * The caller must supply an ECOUNT_DATEN or an EDIFACT element; fileCounter adds up the number
	 * of files the subclass reports.
	 */
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws CancelException, XMLException, EdifactException,
			ConvertException, IOException
	{
		int fileCounter = 0;
		if (data instanceof ECOUNT_DATEN)
		{
			fileCounter += processData((ECOUNT_DATEN)data, ctx, progressWindow);
		}
		else if (data instanceof EDIFACT)
		{
			fileCounter += processData((EDIFACT)data, ctx, progressWindow);
		}
		else if (data instanceof NOMRES)
		{
			// A NOMRES element cannot be exported on its own, because the UNB data it needs comes
			// from the enclosing EDIFACT element.
			throw new EdifactException("Missing EDIFACT envelope element");
		}
		// The error is added to the progress monitor, not thrown, so an unsupported element type
		// or a result of zero files still ends normally.
		if (fileCounter<=0) progressWindow.addError("Keine Daten zum Exportieren gefunden");
	}
	
	private int processData(ECOUNT_DATEN ed, I_ExportContext ctx, I_ProgressMonitor progressWindow)
		throws IOException, CancelException, XMLException, EdifactException, ConvertException
	{
		// The counts from all envelopes are added together, so one envelope that writes a file is
		// enough to avoid the "no data" error.
		EDIFACT[] ediElems = ed.getElems_EDIFACT();
		int counter = 0;
		for (int i = 0; i < ediElems.length; i++)
		{
			counter += processData(ediElems[i],ctx, progressWindow);
		}
		return counter;
	}
	
	/**
	 * Implementations write the export for one envelope and return the number of files they
	 * created.
	 */
	protected abstract int processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow)
		throws IOException, CancelException, XMLException, EdifactException, ConvertException;
}
