package de.lornerio.edifact;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Default implementation of a {@link IValueCodec}.
 * As input the constructor takes a list of string arrays where each
 * array represents data for a single code value and consists of two elements:
 * EDI-value, XML-value.
 */
public class ValueCodecImpl implements IValueCodec
{
    /**
     * Common EDIFACT code list table 3055 "CODE LIST RESPONSIBLE AGENCY CODE"
     * (list incomplete)
     */
    public static final IValueCodec vd3055 = new ValueCodecImpl(
	new String[] {"9","ILN"},
	new String[] {"293","VDEW"},
	new String[] {"305","EIC"},
	new String[] {"321","EDIGAS"},
	new String[] {"332","DVGW"});
	
    /** Maps EDI values to XML values */
    private final Map<String,String> decoder;
	
    /** Maps XML values to EDI values */
    private final Map<String,String> encoder;
	
    /**
     * Create an empty codec. Use {@link #addPair(String,String)} to fill it.
     */
    public ValueCodecImpl()
    {
	encoder = new TreeMap<>();
	decoder = new TreeMap<>();
    }
	
    /**
     * Create a codec with fixed values
     * @param pair List of EDI-value XML-value pairs
     */
    public ValueCodecImpl(String[]... pair)
    {
	// Each array needs at least two entries, and extra entries are ignored. For duplicate keys the
	// later pair wins in each direction. The maps are made unmodifiable, so calling addPair on a
	// codec built this way throws UnsupportedOperationException.
	Map<String,String> encoder = new TreeMap<>();
	Map<String,String> decoder = new TreeMap<>();
		
	for (String[] p: pair) {
	    encoder.put(p[1], p[0]);
	    decoder.put(p[0], p[1]);
	}
		
	this.encoder = Collections.unmodifiableMap(encoder);
	this.decoder = Collections.unmodifiableMap(decoder);
    }
	
    /**
     * Add mapping of an EDI value to an XML value
     * @param ediCode The EDI value
     * @param xmlCode The XML value
     */
    public void addPair(String ediCode, String xmlCode)
    {
	encoder.put(xmlCode, ediCode);
	decoder.put(ediCode, xmlCode);
    }
	
    @Override public String edi2Xml(String value)
    {
	// Unmapped values pass through unchanged. TreeMap lookup throws NullPointerException for a
	// null value.
	String ret = decoder.get(value);
	return ret != null ? ret : value;
    }
	
    @Override public String xml2Edi(String value)
    {
	String ret = encoder.get(value);
	return ret != null ? ret : value;
    }
}
