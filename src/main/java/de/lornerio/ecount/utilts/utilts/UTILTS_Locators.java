/*
 * Resolves, once at construction, DataElementLocators for the CTA, COM, IDE, LOC, STS, FTX, CCI,
 * CAV, SEQ and QTY segments, using the dictionary of the given message descriptor. Each segment
 * layout is looked up by tag, and its data elements are located by path strings of the form
 * "element" or "composite.element". A "(n)" suffix picks the n-th repetition. All locators are
 * final, so the rest of the program can read them as plain fields once the constructor has
 * finished.
 */
package de.lornerio.ecount.utilts.utilts;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

public class UTILTS_Locators extends EDIFACT_Locator {

	public final DataElementLocator CTA_3139;
	public final DataElementLocator CTA_C056_3412;

	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;

	public final DataElementLocator IDE_7495;
	public final DataElementLocator IDE_C206_7402;

	public final DataElementLocator LOC_3227;
	public final DataElementLocator LOC_C517_3225;

	public final DataElementLocator STS_C601_9015;
	public final DataElementLocator STS_C556_9013;
	public final DataElementLocator STS_C556_1131;
	public final DataElementLocator STS_C555_4405;

	public final DataElementLocator CCI_7059;
	public final DataElementLocator CCI_C240_7037;

	public final DataElementLocator CAV_C889_7111;
	/**
	 * These two fields point at the same data element path, and only the repetition index tells
	 * them apart.
	 */
	public final DataElementLocator CAV_C889_7110;	//CAV_C889_7110(0)
	public final DataElementLocator CAV_C889_7110b;//CAV_C889_7110(1)

	public final DataElementLocator FTX_4451;
	/**
	 * The five FTX locators cover repetitions 0 through 4 of C108.4440, in the order a to e.
	 */
	public final DataElementLocator FTX_C108_4440a;
	public final DataElementLocator FTX_C108_4440b;
	public final DataElementLocator FTX_C108_4440c;
	public final DataElementLocator FTX_C108_4440d;
	public final DataElementLocator FTX_C108_4440e;

	public final DataElementLocator QTY_C186_6063;
	public final DataElementLocator QTY_C186_6060;
	public final DataElementLocator QTY_C186_6411;

	public final DataElementLocator SEQ_1229;
	public final DataElementLocator SEQ_C286_1050;

	public final SegmentDescriptor locSg8SEQ = null;

	public UTILTS_Locators(MessageDescriptor msgDesc) throws EdifactException {
		// The base EDIFACT_Locator is set up with the same descriptor before any segment lookup.
		super(msgDesc);
		IEdifactDictionary dict = msgDesc.dictionary;
		// The single sg variable is reused. Each group of locateDataElement calls must follow the
		// findSegment that fetches its own segment, or the paths would be resolved against the
		// wrong layout.
		SegmentLayoutDescriptor sg = dict.findSegment("CTA");
		CTA_3139 = sg.locateDataElement("3139"); //Functiondeviceselection
		CTA_C056_3412 = sg.locateDataElement("C056.3412"); //Name

		sg = dict.findSegment("COM");
		COM_C076_3148 = sg.locateDataElement("C076.3148"); //Communicationnumber
		COM_C076_3155 = sg.locateDataElement("C076.3155"); //Communicationnumberqualifier

		sg = dict.findSegment("IDE");
		IDE_7495 = sg.locateDataElement("7495"); //Function
		IDE_C206_7402 = sg.locateDataElement("C206.7402"); //Documentid

		sg = dict.findSegment("LOC");
		LOC_3227 = sg.locateDataElement("3227"); //Qualifier
		LOC_C517_3225 = sg.locateDataElement("C517.3225"); //Locationid

		sg = dict.findSegment("STS");
		STS_C601_9015 = sg.locateDataElement("C601.9015"); //Qualifier
		STS_C556_9013 = sg.locateDataElement("C556.9013"); //Status
		STS_C556_1131 = sg.locateDataElement("C556.1131"); //Codelistidentificationcode
		STS_C555_4405 = sg.locateDataElement("C555.4405");  //status

		sg = dict.findSegment("FTX");
		FTX_4451 = sg.locateDataElement("4451"); //TextSubjectQualifier
		// The "(n)" suffix in the path selects a repetition of a repeating data element inside its
		// composite.
		FTX_C108_4440a = sg.locateDataElement("C108.4440(0)");
		FTX_C108_4440b = sg.locateDataElement("C108.4440(1)");
		FTX_C108_4440c = sg.locateDataElement("C108.4440(2)");
		FTX_C108_4440d = sg.locateDataElement("C108.4440(3)");
		FTX_C108_4440e = sg.locateDataElement("C108.4440(4)");

		sg = dict.findSegment("CCI");
		CCI_7059 = sg.locateDataElement("7059"); //liefer richtung
		CCI_C240_7037 = sg.locateDataElement("C240.7037"); //typ des elements

		sg = dict.findSegment("CAV");
		CAV_C889_7111 = sg.locateDataElement("C889.7111"); //displayedcheckvalue
		// Repetition 0 of C889.7110 goes to CAV_C889_7110 and repetition 1 goes to CAV_C889_7110b.
		CAV_C889_7110 = sg.locateDataElement("C889.7110(0)"); //lkd
		CAV_C889_7110b = sg.locateDataElement("C889.7110(1)"); //schwachlast

		sg = dict.findSegment("SEQ");
		// These locators belong to the same SEQ segment whose 1229 code SG8Helper classifies.
		SEQ_1229 = sg.locateDataElement("1229"); //code schaltzeit
		SEQ_C286_1050 = sg.locateDataElement("C286.1050"); //schaltzeitdefinition

		sg = dict.findSegment("QTY");
		QTY_C186_6063 = sg.locateDataElement("C186.6063"); //welche grenze
		QTY_C186_6060 = sg.locateDataElement("C186.6060"); //wert der grenze
		QTY_C186_6411 = sg.locateDataElement("C186.6411"); //einheit
	}

}
