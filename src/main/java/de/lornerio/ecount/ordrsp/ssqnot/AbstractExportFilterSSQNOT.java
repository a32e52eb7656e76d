/*
 * Base for SSQNOT export filters. It reports SSQNOT as the only supported content type, tests
 * whether an XML tree holds SSQNOT data, and walks the tree down to EDIFACT elements, leaving each
 * EDIFACT's export to the subclass. processData adds up the file counts the subclass returns and
 * records an error in the progress monitor when the total is zero. Matching descends through the
 * ECOUNT_DATEN, EDIFACT, SSQNOT and ZAEHLPUNKT levels and succeeds at the first counting point
 * whose designation starts with "SSQNOT".
 */
package de.lornerio.ecount.ordrsp.ssqnot;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Abstract export filter for SSQNOT
 */
abstract class AbstractExportFilterSSQNOT implements I_ExportFilter2 {

	/**
	 * A list built once per filter; getSupportedTypes hands out an iterator over it.
	 */
	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> supportedTypes = new ArrayList<>(Arrays.asList(I_EdifactModel.EDI_CONTENT_TYPE.SSQNOT));

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return this.supportedTypes.iterator();
	}

	@Override
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException, EdifactException,
			ConvertException, IOException {
		int fileCounter = 0;
		// Roots other than ECOUNT_DATEN or EDIFACT contribute nothing, so they end in the no-data
		// error below.
		if (data instanceof ECOUNT_DATEN) {
			fileCounter += processData((ECOUNT_DATEN) data, ctx, progressWindow);
		} else if (data instanceof EDIFACT) {
			fileCounter += processData((EDIFACT) data, ctx, progressWindow);
		}
		// Zero also covers an ECOUNT_DATEN without EDIFACT children; the error is reported through
		// the monitor rather than thrown.
		if (fileCounter <= 0) {
			progressWindow.addError("Keine Daten zum Exportieren gefunden");
		}
	}

	private int processData(ECOUNT_DATEN ed, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws IOException, CancelException, XMLException,
			EdifactException, ConvertException {
		int counter = 0;
		for (EDIFACT e : ed.getElems_EDIFACT()) {
			counter += processData(e, ctx, progressWindow);
		}
		return counter;
	}

	/**
	 * Implementations return the number of files written for one EDIFACT element.
	 */
	protected abstract int processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws IOException, CancelException, XMLException,
			EdifactException, ConvertException;

	@Override
	public boolean matches(ECOUNT_Element xmlRoot) {
		// A null root, or a root of any type other than EDIFACT or ECOUNT_DATEN, never matches.
		if (xmlRoot == null) {
			return false;
		}
		if (xmlRoot instanceof EDIFACT) {
			return matches((EDIFACT) xmlRoot);
		}
		if (xmlRoot instanceof ECOUNT_DATEN) {
			for (EDIFACT e : ((ECOUNT_DATEN) xmlRoot).getElems_EDIFACT()) {
				if (matches(e)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean matches(EDIFACT ediElem) {
		for (SSQNOT s : ediElem.getElems_SSQNOT()) {
			if (matches(s)) {
				return true;
			}
		}
		return false;
	}

	private boolean matches(SSQNOT ediElem) {
		for (ZAEHLPUNKT zpt : ediElem.getElems_ZAEHLPUNKT()) {
			if (matches(zpt)) {
				return true;
			}
		}
		return false;
	}

	private boolean matches(ZAEHLPUNKT zpt) {
		// For example, a BEZEICHNUNG of "SSQNOT Nord" matches, while "Messpunkt SSQNOT" does not.
		return StringTools.startsWith(zpt.getAtt_BEZEICHNUNG(), "SSQNOT");
	}

}
