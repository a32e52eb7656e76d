/*
 * Splits one line of delimited text into an array of field strings, using the separator
 * characters, escape character and quote setting read from the convert context when the reader is
 * built. An optional trim is applied to each field before it is kept. A null line, and a line in
 * which no field passes StringTools.isNotNull, both give the shared empty array.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.StringTools;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CSVReader extends AbstractTextReader {
	private final String separators;
	private final char escapeChar;
    private final boolean useQuotes;
    /**
     * Buffer reused by every getRowData call on this reader and cleared at the start of each.
     */
    private List<String> rowData = new ArrayList<String>();
    
	public CSVReader(InputStream inputStream, ConvertContext ctx, I_SheetListener sheetListener) throws UnsupportedEncodingException, SetupException {
        super(inputStream, ctx, sheetListener);
    	this.separators = ctx.getSeparators().getDecodedValue();
        // Without at least one separator character no line can be split, so construction fails and
        // names the parameter.
        if ((this.separators == null || this.separators.length() <= 0))
        	throw new SetupException("Missing value for parameter " + ctx.getSeparators().parameterInfo.name);
    	escapeChar = ctx.getEscapeChar();
    	useQuotes = ctx.getUseQuotes();        
    }

	/**
	 * Convert a data-row to an array of FieldData.
	 * @param row
	 * @return 
	 */
	protected String[] getRowData(String row) {
    	if (row == null)
    		return StringTools.EMPTY_STRING_ARRAY;	// EOF
    	
        // The buffer still holds the fields of the previous row, so it must be emptied first.
        rowData.clear();
        boolean hasValidData = false;

        FixedStringTokenizer fTok = new FixedStringTokenizer(row, separators, escapeChar, useQuotes);
        // Asks the tokenizer to also return an empty element after the last separator, so that
        // trailing empty field is kept in the row.
        fTok.setAppendLastEmptyElement(true);
        
        while (fTok.hasMoreElements()) {
			String fieldData = fTok.nextToken();
			if (ctx.getTrimData()) {
				fieldData = fieldData.trim();
			}

			// Trimming runs first, so when it is on, a field of only blanks is tested in its
			// trimmed form.
			if (!hasValidData && StringTools.isNotNull(fieldData)) {
				hasValidData = true;
			}

			rowData.add(fieldData);
		}

        
        // A row with no field passing the test gives the same empty array as end of input, so
        // callers cannot tell the two apart by the array alone.
        if(!hasValidData)
        	return StringTools.EMPTY_STRING_ARRAY;
		String [] newDataRow = new String[rowData.size()];
		for (int i = 0; i < newDataRow.length; i++) {
			newDataRow[i] = rowData.get(i);
		}        

        return newDataRow;
	}

}
