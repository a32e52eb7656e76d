/*
 * Stores an enumerated attribute as text, keyed in a TreeMap where each listed value maps to
 * itself.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LovFormatter implements IDataFormatter {

	private final Map<String,String> lov = new TreeMap<String,String>();

	public LovFormatter(final Set<String> lov, final String elemName, final String attName) {
		for(String l : lov){
			this.lov.put(l, l);
		}
	}

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.ENUM;
	}

	/**
	 * A listed value returns the map's own instance, while an unlisted value is returned unchanged
	 * rather than rejected.
	 */
	@Override
	public Serializable set(String value) throws ElementFormatException {
		if(value == null){
			return  null;
		}
		else{
			final String ret = this.lov.get(value);
			if(ret == null){
				return value;
			}
			else{
				return ret;
			}
		}
	}

	@Override
	public String get(Serializable value) {		
		return (String)value;
	}

	

	

}
