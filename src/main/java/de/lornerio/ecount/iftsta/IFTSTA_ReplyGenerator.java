/*
 * Builds a COMDIS rejection document for IFTSTA messages. The public method accepts a single
 * IFTSTA, using its parent EDIFACT, or an EDIFACT, using all its IFTSTA messages; any other
 * element yields null. The private method swaps sender and receiver, names the file, and adds one
 * COMDIS_MELD per message carrying that message's BGM reference.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.util.DateUtil;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.util.Date;

public class IFTSTA_ReplyGenerator {

	public static ECOUNT_DATEN generateComdis(Element elem) throws ElementFormatException {
		if (elem instanceof IFTSTA) {
			IFTSTA iftsta = (IFTSTA) elem;
			// The parent is cast to EDIFACT, so an IFTSTA whose parent is not an EDIFACT raises
			// ClassCastException.
			EDIFACT srcEdiElem = (EDIFACT) iftsta.getParent();
			return generateComdis(srcEdiElem, new IFTSTA[] { iftsta });
		} else if (elem instanceof EDIFACT) {
			EDIFACT srcEdiElem = (EDIFACT) elem;
			return generateComdis(srcEdiElem, srcEdiElem.getElems_IFTSTA());
		}
		return null;
	}

	private static ECOUNT_DATEN generateComdis(EDIFACT srcEdiElem, IFTSTA[] iftstas) throws ElementFormatException {
		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		EDIFACT replyEdiElem = ed.addElem_EDIFACT();
		replyEdiElem.setAtt_SENDER_ID(srcEdiElem.getAtt_EMPFAENGER_ID());
		replyEdiElem.setAtt_SENDER_ID_TYP(srcEdiElem.getAtt_EMPFAENGER_ID_TYP());
		replyEdiElem.setAtt_EMPFAENGER_ID(srcEdiElem.getAtt_SENDER_ID());
		replyEdiElem.setAtt_EMPFAENGER_ID_TYP(srcEdiElem.getAtt_SENDER_ID_TYP());
		// The reply's sender and receiver are already swapped, so a source sent by A to B gives
		// the file name "COMDIS__B_A.txt".
		ed.setAtt_DATEINAME("COMDIS__" + replyEdiElem.getAtt_SENDER_ID() + "_" + replyEdiElem.getAtt_EMPFAENGER_ID() //$NON-NLS-1$ //$NON-NLS-2$
				+ ".txt"); //$NON-NLS-1$
		// With no IFTSTA messages, the document holds only the addressed EDIFACT element and no
		// COMDIS.
		if (iftstas.length <= 0)
			return ed;
		COMDIS comdis = replyEdiElem.addElem_COMDIS();
		comdis.setAtt_VERSION("1.0"); //$NON-NLS-1$
		comdis.setAtt_BGM_TYP("739"); //$NON-NLS-1$
		comdis.setAtt_PI("29002"); //$NON-NLS-1$
		comdis.setAtt_DOC_DATE(DateUtil.date2StringBerlin(new Date()));
		comdis.setAtt_SENDER_ID(srcEdiElem.getAtt_EMPFAENGER_ID());
		comdis.setAtt_SENDER_ID_TYP(srcEdiElem.getAtt_EMPFAENGER_ID_TYP());
		// The contact name is the operating-system user running the application.
		comdis.setAtt_ANSP_NAME(System.getProperty("user.name")); //$NON-NLS-1$
		comdis.setAtt_EMPFAENGER_ID(srcEdiElem.getAtt_SENDER_ID());
		comdis.setAtt_EMPFAENGER_ID_TYP(srcEdiElem.getAtt_SENDER_ID_TYP());
		for (IFTSTA iftsta : iftstas) {
			COMDIS_MELD comdisMeld = comdis.addElem_COMDIS_MELD();
			comdisMeld.setAtt_DOC_TYP("270"); //$NON-NLS-1$
			comdisMeld.setAtt_DOC_NR(iftsta.getAtt_BGM_REF());
			comdisMeld.setAtt_GRUND("28"); //$NON-NLS-1$
		}
		return ed;
	}

}
