/*
 * Reads an EDIFACT MSCONS interchange and turns it into three status records (test data, negative
 * test, billing data status) in an ECOUNT_DATEN XML tree. During parsing, listeners on the handler
 * write the parties and test flag from UNB, and the metering point and a version value from each
 * MSCONS message, into instance fields. Only after parsing ends does convertXML call
 * createPruefdaten, which reads those fields, so the parse must run first. The output swaps the
 * parties: the MSCONS receiver becomes the sender of every record.
 */
package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_MessageDescriptorManager;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_POS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.parser.EDIFACTParser;
import de.lornerio.edifact.structure.EDI_ParserHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorListener;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class MSCONS_TRHandler extends EcountImportFilter4
{
	public static final String MODULE_VERSION = "0.0.2";
	/**
	 * Set by onUNB during parsing and read by createPruefdaten afterwards; they stay null if the
	 * input has no UNB segment.
	 */
	private String msconsAbsenderId, msconsAbsenderIdTyp;
	private String msconsEmpfaengerId, msconsEmpfaengerIdTyp;
	/**
	 * Each matching LOC or DTM segment overwrites meldepunkt and version, so with several messages
	 * the last one parsed wins.
	 */
	private String meldepunkt;
	private String version;
	private String testflag;
	/**
	 * bilanzierungsMonat and changeTimestamp come straight from the properties with no default, so
	 * they may be null and are then passed on as they are.
	 */
	private String bilanzierungsMonat;
	private String changeTimestamp;

	// Property: TS_CHECK_STATUS fuer Prüfdaten eintragen
	private String PD_STS_Z04_EBD;
	private String PD_STS_Z04_CODE;

	// Property: TS_CHECK_STATUS fuer Datenstatus Abrechnungsdaten eintragen
	private String DS_STS_Z03_Z07_EBD;
	private String DS_STS_Z03_Z07_CODE;
	private String DS_STS_Z04_EBD;
	private String DS_STS_Z04_CODE;

	// Property: TS_CHECK_STATUS fuer Prüfnegativ eintragen
	private String PN_STS_Z03_Z08_EBD;

	private String PN_STS_Z03_Z08_CODE;
	private String PN_STS_Z04_EBD;
	private String PN_STS_Z04_CODE;

	@Override
	public String getVersion()
	{
		return MODULE_VERSION;
	}

	/**
	 * Loads the status configuration, parses the whole stream with listeners that fill the fields,
	 * then writes the three records and closes the root element.
	 */
	@Override
	protected void convertXML(final StatusLogHandle statusLog, InputStream in, Protocol prt, ECOUNT_DATEN ed, TreeProperties prop, ImportFilterContext filterCtx) throws ConvertException
	{
		bilanzierungsMonat = prop.getProperty("BILANZIERUNGSMONAT");
		changeTimestamp = prop.getProperty("CHANGE_TIMESTAMP");

		// Each EBD/code pair falls back to a built-in default when the property is absent;
		// createPruefdaten writes a pair only if both parts pass StringTools.isNotNull.
		PD_STS_Z04_EBD = prop.getProperty("PD_STS_Z04_EBD", "E_0057");
		PD_STS_Z04_CODE = prop.getProperty("PD_STS_Z04_CODE", "A02");

		DS_STS_Z03_Z07_EBD = prop.getProperty("DS_STS_Z03_Z07_EBD", "E_0063");
		DS_STS_Z03_Z07_CODE = prop.getProperty("DS_STS_Z03_Z07_CODE", "A03");

		DS_STS_Z04_EBD = prop.getProperty("DS_STS_Z04_EBD", "E_0058");
		DS_STS_Z04_CODE = prop.getProperty("DS_STS_Z04_CODE", "A01");

		PN_STS_Z03_Z08_EBD = prop.getProperty("PN_STS_Z03_Z08_EBD", "E_0063");
		PN_STS_Z03_Z08_CODE = prop.getProperty("PN_STS_Z03_Z08_CODE", "A02");

		PN_STS_Z04_EBD = prop.getProperty("PN_STS_Z04_EBD", "E_0058");
		PN_STS_Z04_CODE = prop.getProperty("PN_STS_Z04_CODE", "A02");

		EcountContext ctx = filterCtx.getContext();
		try
		{
			MSCONS_MessageDescriptorManager instance = MSCONS_MessageDescriptorManager.getInstance(ctx);
			EDI_ParserHandler ph = new EDI_ParserHandler(ctx, instance, "", false, false, null);
			ph.addUNBListener(new SegmentListener() {

				public void onSegment(SegmentData segUNB) throws EdifactException
				{
					onUNB(segUNB);
				}
			});
			ph.addMessageDescriptorListener(new MessageDescriptorListener() {
				public void onNewMessageDescriptor(MessageDescriptor msgDesc) throws EdifactException
				{
					// Any message type other than MSCONS stops the parse with an EdifactException,
					// which reaches the caller wrapped in a ConvertException.
					if (msgDesc.name.equals("MSCONS"))
					{
						final MSCONS_Locators loc = new MSCONS_Locators(msgDesc);
						// The LOC and DTM listeners are attached to segment group SG6 inside SG5
						// of this message descriptor.
						SegmentGroup sg5 = msgDesc.getSegmentGroup("SG5");
						SegmentGroup sg6 = sg5.getSegmentGroup("SG6");
						sg6.getSegment("LOC").addSegmentListener(new SegmentListener() {

							public void onSegment(SegmentData data) throws EdifactException
							{
								meldepunkt = data.getData(loc.locLOC_C517_3225);
							}
						});
						sg6.getSegment("DTM").addSegmentListener(new SegmentListener() {

							public void onSegment(SegmentData dtm) throws EdifactException
							{
								String d2005 = dtm.getData(loc.locDTM_C507_2005);
								// Only a DTM with qualifier 293 supplies the version; if none
								// appears, version keeps its earlier value, possibly null.
								if ("293".equals(d2005))
								{
									version = dtm.getData(loc.locDTM_C507_2380);
								}
							}

						});
					} else
					{
						throw new EdifactException("Only MSCONS messages supported");
					}

				}
			});
			// The input bytes are decoded as ISO-8859-1 before parsing.
			Reader r = new InputStreamReader(in, StandardCharsets.ISO_8859_1);
			new EDIFACTParser().parse(r, ph);

			// Called in the order 1, 2, 3, so the EDIFACT elements appear in the tree as test
			// data, negative test, then billing data status.
			createPruefdaten(ed, 1);
			createPruefdaten(ed, 2);
			createPruefdaten(ed, 3);

			ed.elementComplete();

		} catch (Exception e)
		{
			// Every failure, including XML errors from the writing step, becomes a
			// ConvertException.
			throw new ConvertException(e);
		}

	}

	/**
	 * Füllt die Prüfdaten EDI+ Struktur mit Daten
	 * 
	 * @param ed Beinhaltet die Prüfdaten EDI+ Struktur
	 * @param typ Art der Daten: 1 = Prüfdaten, 2 = Prüfnegativ, 3 = Datenstatus Abrechnungsdaten
	 * @throws XMLException
	 */
	private void createPruefdaten(ECOUNT_DATEN ed, int typ) throws XMLException
	{
		// The root's attributes must be completed before a child can be added; the first call does
		// this, and later calls see it done and skip it.
		if (!ed.isAttributesComplete())
		{
			ed.attributesComplete();
		}

		EDIFACT x = ed.addElem_EDIFACT();
		// Only typ 1 to 3 set a file name; any other value leaves DATEINAME unset.
		switch (typ)
		{
		case 1:
			x.setAtt_DATEINAME("Prüfdaten_");
			break;

		case 2:
			x.setAtt_DATEINAME("Prüf_neg_");
			break;

		case 3:
			x.setAtt_DATEINAME("Datenstatus_Abr_");
			break;

		default:
			break;
		}
		// Sender and receiver are swapped on purpose: the reply goes from the MSCONS receiver back
		// to the MSCONS sender.
		x.setAtt_SENDER_ID(msconsEmpfaengerId);
		x.setAtt_SENDER_ID_TYP(msconsEmpfaengerIdTyp);
		x.setAtt_EMPFAENGER_ID(msconsAbsenderId);
		x.setAtt_EMPFAENGER_ID_TYP(msconsAbsenderIdTyp);
		x.setAtt_TEST(testflag);
		x.attributesComplete();

		IFTSTA iftsta = x.addElem_IFTSTA();
		iftsta.setAtt_BGM_TYPE("Z03");
		iftsta.setAtt_SENDER_ID(msconsEmpfaengerId);
		iftsta.setAtt_SENDER_ID_TYPE(msconsEmpfaengerIdTyp);
		iftsta.setAtt_RECEIVER_ID(msconsAbsenderId);
		iftsta.setAtt_RECEIVER_ID_TYPE(msconsAbsenderIdTyp);
		iftsta.attributesComplete();

		IFTSTA_POS pos = iftsta.addElem_IFTSTA_POS();
		pos.setAtt_MET_POINT(meldepunkt);
		pos.setAtt_BIL_MONTH(bilanzierungsMonat);
		pos.setAtt_REF_VERSION(version);
		// Every record uses the same check identifier, 21003.
		pos.setAtt_PRUEF_IDENTIFIKATOR("21003");
		pos.setAtt_CHANGE_TIMESTAMP(changeTimestamp);

		// With the defaults, typ 3 writes Z03 with status Z07, EBD E_0063 and code A03, plus Z04
		// with E_0058 and A01. Typ 1 writes only Z04 (E_0057, A02), and typ 2 writes Z04 (E_0058,
		// A02) plus Z03 with Z08 (E_0063, A02).
		switch(typ)
		{
			case 1: // Prüfdaten
				if (StringTools.isNotNull(PD_STS_Z04_EBD) && StringTools.isNotNull(PD_STS_Z04_CODE))
				{
					pos.setAtt_Z04_EBD(PD_STS_Z04_EBD);
					pos.setAtt_Z04_TS_DATA_STATUS(PD_STS_Z04_CODE);
				}
				break;

			case 2: // Prüfnegativ
				if (StringTools.isNotNull(PN_STS_Z04_EBD) && StringTools.isNotNull(PN_STS_Z04_CODE))
				{
					pos.setAtt_Z04_EBD(PN_STS_Z04_EBD);
					pos.setAtt_Z04_TS_DATA_STATUS(PN_STS_Z04_CODE);
				}
				if (StringTools.isNotNull(PN_STS_Z03_Z08_EBD) && StringTools.isNotNull(PN_STS_Z03_Z08_CODE))
				{
					pos.setAtt_Z03_TS_CHECK_STATUS("Z08");
					pos.setAtt_Z03_EBD(PN_STS_Z03_Z08_EBD);
					pos.setAtt_Z03_EBD_CODE(PN_STS_Z03_Z08_CODE);
				}
				break;

			case 3: // Datenstatus Abrechnungsdaten
				if (StringTools.isNotNull(DS_STS_Z03_Z07_EBD) && StringTools.isNotNull(DS_STS_Z03_Z07_CODE))
				{
					pos.setAtt_Z03_TS_CHECK_STATUS("Z07");
					pos.setAtt_Z03_EBD(DS_STS_Z03_Z07_EBD);
					pos.setAtt_Z03_EBD_CODE(DS_STS_Z03_Z07_CODE);
				}
				if (StringTools.isNotNull(DS_STS_Z04_EBD) && StringTools.isNotNull(DS_STS_Z04_CODE))
				{
					pos.setAtt_Z04_EBD(DS_STS_Z04_EBD);
					pos.setAtt_Z04_TS_DATA_STATUS(DS_STS_Z04_CODE);
				}
				break;
		}

		// Elements are closed from the inside out (position, IFTSTA, EDIFACT) after their
		// attributes are completed.
		pos.attributesComplete();
		pos.elementComplete();

		iftsta.elementComplete();
		x.elementComplete();
	}

	private void onUNB(SegmentData segUNB) throws EdifactException
	{
		// The sender and receiver ID types are decoded by UNB_Util from the qualifiers in S002 and
		// S003; a later UNB overwrites all five fields.
		testflag = segUNB.getData("0035");
		msconsAbsenderId = segUNB.getData("S002.0004");
		msconsAbsenderIdTyp = UNB_Util.decodeUnbIdType(segUNB.getData("S002.0007"));
		msconsEmpfaengerId = segUNB.getData("S003.0010");
		msconsEmpfaengerIdTyp = UNB_Util.decodeUnbIdType(segUNB.getData("S003.0007"));

	}

}
