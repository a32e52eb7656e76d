/*
 * Splits text into blocks that open with a begin marker line and close with an end marker line.
 * Each line inside a block is split into a key and value at its first space. Each end marker adds
 * the current block map to the result list.
 */
package de.lornerio.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class IDocUtil {
	private final String begin_block = new String("CRDI-CONTROL %%LINES-BEGIN");
	private final String end_block = new String("CRDI-CONTROL %%LINES-END");
	
	public ArrayList<HashMap<String,String>> getBlockContentList(InputStream in) throws IOException {
		String currentLine = new String();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		ArrayList<HashMap<String,String>> returnList = new ArrayList<HashMap<String,String>>();
		HashMap<String,String> actBlock = new HashMap<String,String>();
		int act_split = 0;
		// Reading stops at end of stream or at the first empty line, so any content after a blank
		// line is never parsed.
		while((currentLine = reader.readLine()) != null && currentLine.length() > 0) {
			if(currentLine.startsWith(begin_block)) {
				actBlock = new HashMap<String,String>();
			}else if(currentLine.startsWith(end_block)) {
				// The same map object is added again if two end markers follow each other with no
				// begin marker between them.
				returnList.add(actBlock);
			}else {
				// "NAME some value" gives key NAME and value "some value". A line without a space
				// is dropped, and a repeated key overwrites the earlier value.
				act_split = currentLine.indexOf(" ");
				if(act_split != -1) {
					actBlock.put(currentLine.substring(0,act_split), currentLine.substring(act_split+1));
				}
			}
		}
		
		return returnList;
	}
}
