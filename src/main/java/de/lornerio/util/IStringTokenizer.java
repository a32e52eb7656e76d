/*
 * Declares a string tokenizer that is both an Enumeration and an Iterator, and can export its
 * tokens as a collection or an array.
 */
package de.lornerio.util;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public interface IStringTokenizer extends Enumeration<String>, Iterator<String> {

	boolean hasMoreTokens();

	String nextToken();
	
	Collection<String> getTokenCollection();
	
	String[] toStringArray();

}
