package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Diese Klasse implementiert das <code>I_ExportFilter2</code>-Interface für die
 * Edifact-Nachricht <i>IMBNOT</i>.
 */
abstract class AbstractImbnotFilter implements I_ExportFilter2 {

	/**
	 * Only IMBNOT is ever added, so getSupportedTypes always yields exactly that one type.
	 */
	private Collection<I_EdifactModel.EDI_CONTENT_TYPE> supportedTypes = new Vector<I_EdifactModel.EDI_CONTENT_TYPE>();

	AbstractImbnotFilter() {
		supportedTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.IMBNOT);
	}

	public I_FilterParameter[] getParameters() {
		return new I_FilterParameter[] {};
	}

	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return supportedTypes.iterator();
	}

	@Override
	public boolean matches(ECOUNT_Element xmlRoot) {
		// A null root, or any root that is neither EDIFACT nor ECOUNT_DATEN, never matches.
		if (xmlRoot == null)
			return false;
		
		if (xmlRoot instanceof EDIFACT)
			return matches((EDIFACT)xmlRoot);

		// An ECOUNT_DATEN root matches as soon as one contained EDIFACT element matches. An empty
		// array gives false.
		if (xmlRoot instanceof ECOUNT_DATEN) {
			EDIFACT[] ediElems = ((ECOUNT_DATEN)xmlRoot).getElems_EDIFACT();
			for (int i = 0; i < ediElems.length; i++) {
				if (matches(ediElems[i])) {
					return true;
				}
			}
			return false;
		}
		
		return false;
	}

	/**
	 * Prüft, ob dieser Filter das übergebene EDIFACT-Element exportieren kann.
	 * 
	 * @param ediElem
	 * @return <code>true</code>, wenn dieser Filter das EDIFACT-Element
	 *         exportieren kann
	 */
	public boolean matches(EDIFACT ediElem) {
		IMBNOT[] imbnotElems = ediElem.getElems_IMBNOT();
		for (int i = 0; i < imbnotElems.length; i++) {
			if (matches(imbnotElems[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Prüft, ob dieser Filter das übergebene IMBNOT-Element exportieren kann.
	 * 
	 * @param ediElem
	 * @return <code>true</code>, wenn dieser Filter das IMBNOT-Element
	 *         exportieren kann
	 */
	public boolean matches(IMBNOT ediElem) {
		ZAEHLPUNKT[] zpts = ediElem.getElems_ZAEHLPUNKT();
		for (int i = 0; i < zpts.length; i++) {
			if (matches(zpts[i]))
				return true;
		}
		return false;
	}

	/**
	 * Prüft, ob der übergebene Zählpunktbezeichnung mit "IMBNOT" beginnt
	 * und innerhalb der Linien entsprechende Einträge für IMBNOT enthält.
	 */
	public boolean matches(ZAEHLPUNKT zpt) {
		String zptBez = zpt.getAtt_BEZEICHNUNG();
		// The separator is part of the prefix, so a bare "IMBNOT" with no following tokens is
		// rejected here.
		if (zptBez == null || !zptBez.startsWith("IMBNOT;")) {
			return false;
		}
		
		int foundIds = 0;
		FixedStringTokenizer fTok = new FixedStringTokenizer(zptBez, ";");
		// The startsWith check guarantees this first token exists and is the "IMBNOT" prefix.
		fTok.nextToken(); // "IMBNOT" wegwerfen
		while (fTok.hasMoreTokens()) {
			String tok = fTok.nextToken();
			int eq = tok.indexOf('=');
			// Only key=value tokens with a non-empty key and a non-empty value count. "A=1"
			// counts, while "=1", "A=" and "A" do not.
			if (eq > 0 && eq < tok.length()-1) foundIds++;
		}
		// At least one such pair is required before any line is examined.
		if (foundIds <= 0) {
			return false;
		}
		
		LINIE[] lins = zpt.getElems_LINIE();
		for (int i = 0; i < lins.length; i++) {
			String linBez = lins[i].getAtt_BEZEICHNUNG();
			// The line type is the first ';'-separated token of the line designation. One line
			// with a type known to lineType2Code is enough for a match; a line without
			// designation is skipped.
			if (linBez == null || linBez.length() == 0)
				continue;
			String[] linTokens = new FixedStringTokenizer(linBez, ";").toStringArray();
			String linType = linTokens[0];
			if (IMBNOT_LinTypes.lineType2Code.containsKey(linType)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Führt den Export der Daten durch. <code>data</code> kann je nach Wurzelelement
	 * entweder eine weitere Verschachtelung nach sich ziehen und
	 * transformiert dann die enthaltenen Elemente rekursiv (analog
	 * {@link #processData(ECOUNT_DATEN, I_ExportContext, I_ProgressMonitor)});
	 * andernfalls wird das übergebene {@link EDIFACT}-Element in ein
	 * EDI-Dokument transformiert.
	 * <p>
	 * Ein IMBNOT-Element ohne EDIFACT-Hülle führt zu einer Exception.<br>
	 * Wird <i>kein</i> Element exportiert, so wird ein Fehler an
	 * <code>progressWindow</code> gemeldet.
	 * 
	 * @param data exportierendes XML-Wurzelelement
	 * @param ctx Context zum Anlegen des Ausgabestreams
	 * @param progressWindow repräsentiert den Fortschrittsbalken bzw. die
	 *                       Fenster mit Warnungen
	 * @throws CancelException wenn der Anwender den Job abgebrochen hat
	 * @throws XMLException wenn bei der XML-Verarbeitung Fehler auftraten
	 * @throws EdifactException wenn bei der EDIFACT-Verarbeitung Fehler auftraten
	 * @throws ConvertException wenn die Konvertierung scheitern sollte
	 */
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws CancelException, XMLException, EdifactException, ConvertException, IOException {
		// Sums the files produced by the subclass export. An IMBNOT root throws, and any other
		// root type leaves the count at 0.
		int fileCounter = 0;
		if (data instanceof ECOUNT_DATEN) {
			fileCounter += processData((ECOUNT_DATEN)data, ctx, progressWindow);
		}
		else if (data instanceof EDIFACT) {
			fileCounter += processData((EDIFACT)data, ctx, progressWindow);
		}
		else if (data instanceof IMBNOT) {
			// An IMBNOT root aborts with an exception instead of being reported as "no data".
			throw new EdifactException("Missing EDIFACT envelope element");
		}
		
		// An empty export is only reported to the monitor as an error. Nothing is thrown.
		if (fileCounter <= 0) {
			progressWindow.addError("Keine Daten zum Exportieren gefunden");
		}
		
	}
	
	/**
	 * Returns the total number of files for all EDIFACT elements, which is 0 for an empty array.
	 */
	private int processData(ECOUNT_DATEN daten, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws IOException, CancelException, XMLException, EdifactException, ConvertException {
		EDIFACT[] ediElems = daten.getElems_EDIFACT();
		int counter = 0;
		for (int i = 0; i < ediElems.length; i++) {
			counter += processData(ediElems[i], ctx, progressWindow);
		}
		return counter;
	}

	/**
	 * Exportiert ein <code>EDIFACT</code>-Element in eine Datei.
	 * 
	 * @return Anzahl der erzeugten Dateien
	 */
	protected abstract int processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws IOException, CancelException, XMLException, EdifactException, ConvertException;

}
