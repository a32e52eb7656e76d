/*
 * Replaces literal occurrences of a substring without regex, returning inString itself when
 * findString is empty or never occurs.
 */
package de.lornerio.util;

public class StringUtils {

	/*
	 * Replaces every occurrence of findString in inString with replaceString.
	 */
	public static String replace (String inString,
			String findString, String replaceString)
	{
		int findLength = findString.length();
		if (findLength <= 0) {
			return inString;
		}
	
		int idx = inString.indexOf(findString);
		if (idx >= 0) {
			int replaceLength = replaceString.length();
			int offset = 0;
			char chars [];
	
			chars = new char [inString.length()];
	
			inString.getChars(0, chars.length, chars, 0);
	
			StringBuffer sb = new StringBuffer(inString);
	
			for ( ; idx >= 0 ; idx = inString.indexOf(findString, idx + findLength)) {
				sb.replace(offset + idx, idx + offset + findLength, replaceString);
				// The idx values index the unchanged inString while sb changes length, so offset
				// adds the accumulated difference; for "aXa", replacing "a" with "bb", the second
				// match at 2 is edited in sb at 3.
				offset += (replaceLength - findLength);
			}
			return sb.toString();
		}
		return inString;
	}
}
