/*
 * Builds a reply ECOUNT_DATEN document that holds a COMDIS message of type 456 for received REMADV
 * payment advices. The public entry point accepts either a single REMADV, which is addressed
 * through its parent EDIFACT, or a whole EDIFACT, which contributes all of its REMADVs. A private
 * builder then swaps the sender and receiver of the source envelope and names the output file
 * after them. It adds one COMDIS_MELD per RADV_RECORD and maps the record's first deviation reason
 * code to a reply reason and a reference type.
 */
package de.lornerio.ecount.remadv;

import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.RADV_GRND;
import de.lornerio.ecount.xml.RADV_RECORD;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.util.DateUtil;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.util.Date;

public class REMADV_ReplyGenerator
{
	
	/**
	 * Erstellt zurKontrolle von Gutschriften eine 456 COMDIS. 
	 * @param elem entweder eine REMADV oder eine EDIFACT-Nachricht
	 * @return Eine COMDIS-Nachricht mit Content
	 * @throws ElementFormatException
	 */
	public static ECOUNT_DATEN generateComdis(Element elem) throws ElementFormatException
	{
		// Any element that is neither a REMADV nor an EDIFACT produces null, not an exception.
		if (elem instanceof REMADV)
		{
			REMADV iftsta = (REMADV) elem;
			// The cast relies on the REMADV's parent being an EDIFACT; any other parent throws a
			// ClassCastException here.
			EDIFACT srcEdiElem = (EDIFACT) iftsta.getParent();
			return generateComdis(srcEdiElem, new REMADV[] {iftsta});
		}
		else if (elem instanceof EDIFACT)
		{
			EDIFACT srcEdiElem = (EDIFACT) elem;
			return generateComdis(srcEdiElem, srcEdiElem.getElems_REMADV());
		}
		else
			return null;
	}

	private static ECOUNT_DATEN generateComdis(EDIFACT srcEdiElem, REMADV[] remadvs) throws ElementFormatException
	{
		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		EDIFACT replyEdiElem = ed.addElem_EDIFACT();
		// The sender and receiver are swapped so the reply is addressed back to whoever sent the
		// source message.
		replyEdiElem.setAtt_SENDER_ID(srcEdiElem.getAtt_EMPFAENGER_ID());
		replyEdiElem.setAtt_SENDER_ID_TYP(srcEdiElem.getAtt_EMPFAENGER_ID_TYP());
		replyEdiElem.setAtt_EMPFAENGER_ID(srcEdiElem.getAtt_SENDER_ID());
		replyEdiElem.setAtt_EMPFAENGER_ID_TYP(srcEdiElem.getAtt_SENDER_ID_TYP());
		// The name is built from the already swapped IDs. For example, a source from "A" to "B"
		// gives "COMDIS__B_A.txt".
		ed.setAtt_DATEINAME("COMDIS__"+ replyEdiElem.getAtt_SENDER_ID() + "_"+ replyEdiElem.getAtt_EMPFAENGER_ID() + ".txt");

		// With no REMADVs, the caller still gets the addressed envelope and file name, but no
		// COMDIS is added.
		if (remadvs.length <= 0)
			return ed;
		
		COMDIS comdis = replyEdiElem.addElem_COMDIS();
		comdis.setAtt_VERSION("1.0");
		comdis.setAtt_BGM_TYP("456");
		comdis.setAtt_PI("29001");
		comdis.setAtt_DOC_DATE(DateUtil.date2StringBerlin(new Date()));
		comdis.setAtt_SENDER_ID(srcEdiElem.getAtt_EMPFAENGER_ID());
		comdis.setAtt_SENDER_ID_TYP(srcEdiElem.getAtt_EMPFAENGER_ID_TYP());
		// The contact name is the JVM's user.name property, which is the operating-system account
		// running the process.
		comdis.setAtt_ANSP_NAME(System.getProperty("user.name"));
		comdis.setAtt_EMPFAENGER_ID(srcEdiElem.getAtt_SENDER_ID());
		comdis.setAtt_EMPFAENGER_ID_TYP(srcEdiElem.getAtt_SENDER_ID_TYP());
		
		for( REMADV r : remadvs)
		{
			for (RADV_RECORD rr : r.getElems_RADV_RECORD())
			{
				// One COMDIS_MELD is added for each RADV_RECORD. Each answers the invoice of its
				// record (SG2 DOC+380, the view's "Rechnungsnummer"), so it carries that invoice's
				// number, not the payment advice number the records share.
				COMDIS_MELD comdisMeld = comdis.addElem_COMDIS_MELD(); 
				comdisMeld.setAtt_DOC_TYP("380");
				comdisMeld.setAtt_DOC_NR(rr.getAtt_RECH_NR());
				comdisMeld.setAtt_RECHNUNGS_BETRAG(rr.getAtt_RECH_BETR_F());
				
				RADV_GRND[] elems_RADV_GRND = rr.getElems_RADV_GRND();
				// Only the first RADV_GRND of a record is used; any further reasons do not affect
				// the reply.
				if (elems_RADV_GRND.length > 0)
				{
					String code = elems_RADV_GRND[0].getAtt_CODE();
					if (code != null)
					{
						// The mapping is Z01 to Z59, Z02 to Z60 and 14 to Z58, each with reference
						// type Z08, and Z07 to Z61 and Z10 to Z62, each with reference type Z07.
						// An unlisted code, a null code or a record without a reason leaves GRUND
						// and BRR_REF_TYP unset.
						switch (code)
						{
						case "Z01":
							comdisMeld.setAtt_GRUND("Z59");
							comdisMeld.setAtt_BRR_REF_TYP("Z08");
							break;
						case "Z02":
							comdisMeld.setAtt_GRUND("Z60");
							comdisMeld.setAtt_BRR_REF_TYP("Z08");
							break;
						case "14":
							comdisMeld.setAtt_GRUND("Z58");
							comdisMeld.setAtt_BRR_REF_TYP("Z08");
							break;
						case "Z07":
							comdisMeld.setAtt_GRUND("Z61");
							comdisMeld.setAtt_BRR_REF_TYP("Z07");
							break;
						case "Z10":
							comdisMeld.setAtt_GRUND("Z62");
							comdisMeld.setAtt_BRR_REF_TYP("Z07");
							break;
						}
					}
				}
			}
		}
		return ed;
	}
}
