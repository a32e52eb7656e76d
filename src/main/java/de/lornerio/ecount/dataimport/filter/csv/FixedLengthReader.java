/*
 * Splits each text line into fields of fixed widths, configured as a comma- or space-separated
 * list of integers. The constructor parses the widths once. getRowData cuts every line by them and
 * trims the fields when configured. It returns an empty array for null or all-blank lines.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.util.StringTools;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class FixedLengthReader extends AbstractTextReader {

    final int[] fieldLengths;

    private final List<String> rowData = new ArrayList<String>();

    public FixedLengthReader(InputStream is, ConvertContext ctx, I_SheetListener sheetListener) throws UnsupportedEncodingException, SetupException {
        super(is, ctx, sheetListener);

        // '3, 5,2' becomes [3, 5, 2]; a non-integer token or a missing value fails setup.
        String sFixedFieldLengths = ctx.getFixedFieldLengths().getConfiguredValue();
        if (sFixedFieldLengths != null && sFixedFieldLengths.length() > 0) {
            StringTokenizer st = new StringTokenizer(sFixedFieldLengths, ", ", false);
            this.fieldLengths = new int[st.countTokens()];

            for (int i = 0; i < fieldLengths.length; i++) {
                try {
                    fieldLengths[i] = Integer.parseInt(st.nextToken());

                } catch (NumberFormatException e) {
                    throw new SetupException("Error in Parameter " + ctx.getFixedFieldLengths().parameterInfo.name + ": " + sFixedFieldLengths);
                }
            }
        } else {
            throw new SetupException("Missing value for parameter " + ctx.getFixedFieldLengths().parameterInfo.name);
        }
    }

    protected String[] getRowData(String row) {

        if (row == null) {
            return StringTools.EMPTY_STRING_ARRAY;
        }

        // The list is reused across calls and only copied into a new array at the end.
        rowData.clear();

        boolean hasValidData = false;

        // split the row into fields of the configured lengths; the last field may be shorter
        for (int i = 0, pos = 0; i < fieldLengths.length && pos < row.length(); pos += fieldLengths[i++]) {

            // With widths [3, 5, 2], 'ABCdefghXY' gives ABC, defgh, XY; 'ABCde' gives only ABC and
            // de, and text past the total width is ignored.
            String fieldData = (row.length() <= (pos + fieldLengths[i])) ? row.substring(pos) : row.substring(pos, pos + fieldLengths[i]);
            if (ctx.getTrimData()) {
                fieldData = fieldData.trim();
            }

            if (!hasValidData && StringTools.isNotNull(fieldData)) {
                hasValidData = true;
            }
            rowData.add(fieldData);
        }

        // A line where StringTools.isNotNull accepts no field is returned as an empty array, like
        // a null line.
        if (!hasValidData) {
            return StringTools.EMPTY_STRING_ARRAY;

        } else {
            String[] newDataRow = new String[rowData.size()];

            for (int i = 0; i < newDataRow.length; i++) {
                newDataRow[i] = rowData.get(i);
            }

            return newDataRow;
        }
    }
}
