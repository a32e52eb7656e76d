/*
 * Resolves locators for data elements of the UNB, UNH, BGM, RFF, NAD and UNS segments once, at
 * construction. It takes them from the dictionary of one message descriptor and exposes them as
 * public final fields. Callers can then read those elements without repeating the path lookup.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

/**
 * Class that contains locators for commonly used data elements
 */
public class EDIFACT_Locator {
	/**
	 * Kept for subclasses; the constructor itself only reads its dictionary.
	 */
	protected final MessageDescriptor msgDesc;
	public final DataElementLocator UNB_S002_0004;	// sender of message
	public final DataElementLocator UNB_S002_0007;
	public final DataElementLocator UNB_S003_0010;
	public final DataElementLocator UNB_S003_0007;
	public final DataElementLocator UNB_0026;
	public final DataElementLocator UNB_0020;	// reference number
	public final DataElementLocator UNH_S009_0057;
	public final DataElementLocator UNH_0062;	// message number
	public final DataElementLocator BGM_1225;	// message function
	public final DataElementLocator BGM_C002_1001;
	public final DataElementLocator BGM_C106_1004;	// order/delfor number
	public final DataElementLocator RFF_C506_1153;	// reference qualifier
	public final DataElementLocator RFF_C506_1154;	// reference number
	public final DataElementLocator NAD_3035;
	public final DataElementLocator NAD_C082_3039;	// party id
	public final DataElementLocator NAD_C082_3055;	// agency code
	public final DataElementLocator UNS_0081;	// layout level
	
	/**
	 * Each lookup first fetches a segment layout with findSegment and then locates an element by
	 * path. A path is either composite and element id joined by a dot, such as S002.0004, or a
	 * bare element id, such as 0026. The constructor declares EdifactException, so a failing
	 * lookup propagates and no locator object is returned.
	 */
	public EDIFACT_Locator(MessageDescriptor msgDesc) throws EdifactException {
		this.msgDesc = msgDesc;
		
		// Every locator comes from this one dictionary, so each field belongs to the message
		// descriptor passed in.
		IEdifactDictionary dict = msgDesc.dictionary;
		
		// Reused for each segment in turn, so every group of locateDataElement calls must follow
		// the findSegment call for its own segment.
		SegmentLayoutDescriptor sld;
		sld = dict.findSegment("UNB");
		this.UNB_S002_0004 = sld.locateDataElement("S002.0004");
		this.UNB_S002_0007 = sld.locateDataElement("S002.0007");
		this.UNB_S003_0010 = sld.locateDataElement("S003.0010");
		this.UNB_S003_0007 = sld.locateDataElement("S003.0007");
		this.UNB_0026 = sld.locateDataElement("0026");
		this.UNB_0020 = sld.locateDataElement("0020");
		sld = dict.findSegment("UNH");
		this.UNH_S009_0057 = sld.locateDataElement("S009.0057");
		this.UNH_0062 = sld.locateDataElement("0062");
		sld = dict.findSegment("BGM");
		this.BGM_1225 = sld.locateDataElement("1225");
		this.BGM_C002_1001 = sld.locateDataElement("C002.1001");
		this.BGM_C106_1004 = sld.locateDataElement("C106.1004");
		sld = dict.findSegment("RFF");
		this.RFF_C506_1153 = sld.locateDataElement("C506.1153");
		this.RFF_C506_1154 = sld.locateDataElement("C506.1154");
		// Assigned in a different order than declared, which is harmless because each final field
		// is set exactly once.
		sld = dict.findSegment("NAD");
		this.NAD_C082_3055 = sld.locateDataElement("C082.3055");
		this.NAD_3035 = sld.locateDataElement("3035");
		this.NAD_C082_3039 = sld.locateDataElement("C082.3039");
		sld = dict.findSegment("UNS");
		this.UNS_0081 = sld.locateDataElement("0081");
	}
}
