package de.lornerio.ecount.aperak;

import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.APERAK;
import de.lornerio.ecount.xml.APERAK_RECORD;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.EditorPluginContext2;
import de.lornerio.edifact.gui.IEditorFileHandle;
import de.lornerio.edifact.gui.I_AperakBuilder;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.xml.ElementUtility;

import java.util.Date;
import java.util.Iterator;

/** Klasse, die es erlaubt direkt aus dem ECOUNT die Invers-Interchange zu bauen
 *
 *
 */
public class AperakBuilder
	implements I_AperakBuilder
{
	/** Einstiegspunkt für das Menü
	 *
	 * @param appSvc	Service des ECOUNT, gibt u.a. auf die Anwendung und das Editor-Dokument Zugriff
	 * @param selectedDocument	zugehöriges EDIFACT-Dokument
	 * @param exportContext	Zugriff auf weitere Services für Export-Infos, unten die Interchange-Referenz
	 * @param myPluginContext	Plugin-Kontext, über den das erzeugte Dokument übergeben wird
	 *
	 *
	 * @see de.lornerio.edifact.gui.I_AperakBuilder#onGenerateAPERAK(I_ApplicationService, IEditorFileHandle, I_EdifactExportContext, EditorPluginContext2)
	 */
	public void onGenerateAPERAK(I_ApplicationService appSvc, IEditorFileHandle selectedDocument,
								 I_EdifactExportContext exportContext, EditorPluginContext2 myPluginContext)
	{
		// Checked before the document is touched, so an unlicensed call creates nothing.
		if(appSvc.getLicenseManager().getLicenseState("EDIFACT.APERAK-Reply") != LicenseManager.VALID_LICENSE)
		{
			appSvc.getMessageViewer().showError("Erstellung von APERAK-Antworten ist nicht lizenziert");
			return;
		}

		try
		{
			IEDIFACT_FileData inEdiData = selectedDocument.getEdifactData();
			if(inEdiData != null)
			{
				SegmentData segUNB = inEdiData.getUNB();

				// Sender (aus UNB)
				String inSenderId = null;
				String inSenderIdType = null;
				// Empfänger (aus UNB)
				String inReceiverId = null;
				String inReceiverIdType = null;

				// Each UNB field is read on its own, so a missing one leaves only that value null.
				// The writer later rejects a missing sender or receiver id.
				try
				{
					inSenderId = segUNB.getData("S002.0004");
				}
				catch(EdifactException e) {}
				try
				{
					inSenderIdType = UNB_Util.decodeUnbIdType(segUNB.getData("S002.0007"));
				}
				catch(EdifactException e) {}
				try
				{
					inReceiverId = segUNB.getData("S003.0010");
				}
				catch(EdifactException e) {}
				try
				{
					inReceiverIdType = UNB_Util.decodeUnbIdType(segUNB.getData("S003.0007"));
				}
				catch(EdifactException e) {}

				// Interchange-Referenz vom ECOUNT erzeugen lassen
				String unbRef = exportContext.generateUNB_REF();

				// APERAK ECOUNT_DATEN
				ECOUNT_DATEN aperakData = new ECOUNT_DATEN();
				EDIFACT outEDIFACT = aperakData.addElem_EDIFACT();
				outEDIFACT.setAtt_UNB_REF(unbRef);
				APERAK outAPERAK = outEDIFACT.addElem_APERAK();

				// Empfänger der Nachricht ist der Sender der Original-Nachricht
				outAPERAK.setAtt_RECEIVER_ID(inSenderId);
				outEDIFACT.setAtt_EMPFAENGER_ID(inSenderId);
				outAPERAK.setAtt_RECEIVER_ID_TYPE(inSenderIdType);
				outEDIFACT.setAtt_EMPFAENGER_ID_TYP(inSenderIdType);

				// Sender der Nachricht ist der Empfänger der Original-Nachricht
				outAPERAK.setAtt_SENDER_ID(inReceiverId);
				outEDIFACT.setAtt_SENDER_ID(inReceiverId);
				outAPERAK.setAtt_SENDER_ID_TYPE(inReceiverIdType);
				outEDIFACT.setAtt_SENDER_ID_TYP(inReceiverIdType);

				// geprüfte Nachricht
				String unb0020 = segUNB.getData("0020");
				outAPERAK.setAtt_DOC_REF(unb0020);
				// S004 date (yyMMdd) and time (HHmm) are joined with a blank before parsing. On
				// any failure DOC_REF_DATE stays unset, and the writer then throws.
				try
				{
					outAPERAK.setAtt_DOC_REF_DATE(ElementUtility.dateTime2String(new GermanDateFormat("yyMMdd HHmm")
																					.parse(segUNB.getData("S004.0017")
																								+ " "
																								+ segUNB.getData("S004.0019"))));
				}
				catch(Throwable e) {}

				// Erstellungsdatum/-uhrzeit
				Date docDate = new Date();
				outEDIFACT.setAtt_UNB_DATE(new GermanDateFormat("yyMMdd").format(docDate));
				outEDIFACT.setAtt_UNB_TIME(new GermanDateFormat("HHmm").format(docDate));

				// Fehler
				Iterator<EdifactException> it = selectedDocument.getAperakErrors().iterator();
				while(it.hasNext())
				{
					EdifactException ex = it.next();
					APERAK_RECORD rec = outAPERAK.addElem_APERAK_RECORD();
					rec.setAtt_ERR_CODE(ex.getAperakError().errorCode);

					// Zielreferenz bestimmen, hier kommt es darauf an, ob der Fehler auf einen Segment-Wert bezogen ist oder nicht
					int segmentNr = -1;
					String unhRef = null;
					if(ex instanceof EdifactDataException)
					{
						segmentNr = ((EdifactDataException)ex).source.getMessageSegmentNr();
						unhRef = ((EdifactDataException)ex).getUNH_REF();
					}

					// A record points to segment and UNH only when both are known. Otherwise it
					// refers to the whole interchange via 0020.
					if(segmentNr > 0 && unhRef != null && unhRef.length() > 0)
					{
						rec.setAtt_SEG_NR(String.valueOf(segmentNr));
						rec.setAtt_UNH_REF(unhRef);
					}
					else
					{
						rec.setAtt_UNB_REF(unb0020);
					}
					rec.setAtt_TEXT(ex.getMessage());
					rec.attributesComplete();
					rec.elementComplete();
				}

				// Erstellung der APERAK-Datei
				String filename = "APERAK_" + inSenderId
										+ "_" + inReceiverId
										+ "_" + new GermanDateFormat("yyyyMMdd").format(docDate)
										+ "_" + unbRef
										+ ".txt";

				outEDIFACT.setAtt_DATEINAME(filename);
				aperakData.setAtt_DATEINAME(filename);

				// - ein zur APERAK-Message passendes Editor-Dokument erzeugen
				// ein reales Output-Element, das die Nachricht annehmen kann erzeugen
				EDIFACT_OutputFile aperakFile = new EDIFACT_OutputFile(APERAK_MessageDescriptorManager.getInstance(appSvc), unbRef, filename);
				aperakFile.setCreationDate(docDate);

				// Nun mit dem Writer die Nachricht an die Datei generieren
				try
				{
					APERAK_Writer apw = new APERAK_Writer(aperakFile, appSvc);
					// One message per interchange, so the UNH reference is the interchange
					// reference plus "-1".
					apw.addAPERAK_Message(outAPERAK, unbRef + "-1");

				}
				catch(EdifactException e)
				{
					// Writer errors are only shown; the document is still handed over below.
					appSvc.getMessageViewer().showError(e.getMessage());
				}

				// Dokument dem ECOUNT übergeben
				myPluginContext.newDocument(aperakData, aperakFile);
			}
		}
		catch(Throwable t)
		{
			// Any other failure, including unchecked ones, ends in an error dialog instead of
			// propagating to the menu.
			appSvc.getMessageViewer().showError(t);
		}
	}
}
