package de.lornerio.edifact;

/**
 * Konvertiert Texte zwischen Edifact-Darstellung und interner (ECOUNT-)
 * Darstellung.
**/
public interface IValueCodec {

	/**
	 * @param inp Edifact Text.
	 * @return Der interne ECOUNT-Text.
	**/
	public String edi2Xml(String inp) throws EdifactException;

	/**
	 * @param inp Interner ECOUNT-Text
	 * @return Der Edifact Text.
	**/
	public String xml2Edi(String inp) throws EdifactException;
	
}
