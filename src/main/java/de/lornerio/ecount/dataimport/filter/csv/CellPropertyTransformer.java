/*
 * Turns a legacy cell-property string into an Expression tree. The text is split on ';' with '\\'
 * as escape character. The first field holds a coordinate in braces plus an optional decoder call
 * after the '}', the second holds a default value, and every later field goes unchanged to
 * applyAdditionalParameters. The coordinate becomes a CellValue built with the default as a
 * StringLiteral, and a "token" decoder wraps that in an ExtractToken. Subclasses override the
 * final hook to add layers, and checked failures other than SetupException surface as a
 * SetupException carrying their message.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.CellValue;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.ExtractToken;
import de.lornerio.ecount.dataimport.filter.csv.tokens.IntegerLiteral;
import de.lornerio.ecount.dataimport.filter.csv.tokens.RelativeNumber;
import de.lornerio.ecount.dataimport.filter.csv.tokens.StringLiteral;
import de.lornerio.util.FixedStringTokenizer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CellPropertyTransformer {

    private static final char escapeChar = '\\';
    /**
     * Top-level separator between the coordinate, default and extra fields; sepIn separates column
     * from row and also splits the decoder parameters.
     */
    private static final char[] sepOut = {';'};
    private static final char[] sepIn = {','};

    /**
     * Returns null when value is null or yields no field, and also when the coordinate names no
     * cell and no default is given. Example: "{n+1,3};0" yields a CellValue with column offset 1
     * (relative) and row 3 (absolute), built with StringLiteral "0" as its third argument.
     */
    Expression transFormOldCellProperty(String value) throws SetupException {
        try {
            if (value == null)
                return null;

// Liste typischer Ausdrücke
// {column,row};decodeFunktion(param1,param2,...);moreProperty1;...

            FixedStringTokenizer fTok = new FixedStringTokenizer(value, new String(sepOut), escapeChar, true);
            if (!fTok.hasMoreElements())
                return null;

            int column = 0, row = 0;
            boolean columnRelative = false, rowRelative = false;
            // The coordinate field, e.g. "{2,5}.token(/,2)"; its text after '}' is read further
            // down as the decoder call.
            String koord = fTok.nextToken().trim(); // erste Spalte: {column,row}
            int commaIdx = koord.indexOf(sepIn[0]); // suche nach Komma
            int closeParen = koord.indexOf('}'); // suche nach geschweift Klammer
            // Rejects a field that does not start with '{' or has no '}', e.g. "2,5".
            if (!koord.startsWith("{") || closeParen < 0) { // wenn es keinen
// Koordinatenausdruck gibt....

                String msg = MessageFormat.format(Resources.INVALID_COORDINATE, koord, String.valueOf(sepIn[0])); //$NON-NLS-1$
                throw new Exception(msg);
            }
            // A comma at or beyond '}' belongs to the decoder parameters, as in "{}.token(/,2)",
            // so the braces hold no coordinate; only blank content is accepted then, and column
            // and row stay 0 and absolute, so "{5}" is rejected.
            if (commaIdx < 0 || commaIdx >= closeParen) {
// kein Komma in der Koordinate: nur ein leeres '{}' ist erlaubt

                if (koord.substring(1, closeParen).trim().length() > 0) {
                    String msg = MessageFormat.format(Resources.INVALID_COORDINATE, koord, String.valueOf(sepIn[0])); //$NON-NLS-1$
                    throw new Exception(msg);
                }
            } else {

// syntaktische Analyse
                String sColumn = koord.substring(1, commaIdx).trim();
                try {
                    // Relative form is "n", "n+k" or "n-k". Text shorter than three characters
                    // gives offset 0, so "n" and "n+" both mean offset 0; "n-2" gives -2 and "nx1"
                    // is rejected.
                    if (sColumn.startsWith("n")) {
                        columnRelative = true;
                        if (sColumn.length() < 3)
                            column = 0;
                        else if (sColumn.charAt(1) == '+') {
                            column = Integer.parseInt(sColumn.substring(2));
                        }
                        else if (sColumn.charAt(1) == '-') {
                            column = 0 - Integer.parseInt(sColumn.substring(2));
                        }
                        else {
                            String msg = MessageFormat.format(Resources.ERROR_IN_RELATIVE_COLUMN, sColumn);
                            // This is not a NumberFormatException, so it skips the catch below and
                            // reaches the outer handler, which turns it into a SetupException.
                            throw new Exception(msg);
                        }
                    }
                    else {
                        columnRelative = false;
                        // Absolute index; non-numeric text such as "A", like a bad offset such as
                        // "n+x", ends in the NumberFormatException catch.
                        column = Integer.parseInt(sColumn);
                    }
                } catch (NumberFormatException e) {
                    throw new Exception(MessageFormat.format(Resources.ERROR_FORMAT_COLUMN, sColumn));
                }

                // Row text runs from after the comma up to '}' and follows the same absolute and
                // relative rules as the column.
                String sRow = koord.substring(commaIdx + 1, closeParen).trim();
                try {
                    if (sRow.startsWith("n")) {
                        rowRelative = true;
                        if (sRow.length() < 3)
                            row = 0;
                        else if (sRow.charAt(1) == '+') {
                            row = Integer.parseInt(sRow.substring(2));
                        }
                        else if (sRow.charAt(1) == '-') {
                            row = 0 - Integer.parseInt(sRow.substring(2));
                        }
                        else {
                            String msg = MessageFormat.format(Resources.ERROR_IN_RELATIVE_ROW, sRow);
                            throw new Exception(msg);
                        }
                    }
                    else {
                        rowRelative = false;
                        row = Integer.parseInt(sRow);
                    }
                } catch (NumberFormatException e) {
                    throw new Exception(MessageFormat.format(Resources.ERROR_FORMAT_ROW, sRow));
                }
            }

            // Everything after '}' in the coordinate field is the decoder call; an empty rest
            // means no decoder.
            String decodeMethod = koord.substring(closeParen + 1).trim(); // Decoder hinter der
// geschlossenen }

            String decoderName = null;
            String decodeParameters[] = null;
            if (decodeMethod.length() > 0) {
                int openDecodeParen = decodeMethod.indexOf('(');
                if (openDecodeParen < 0)
                    throw new Exception("error at decode function: no parameter found");

                // The first ')' after '(' closes the list, so any text following it is ignored.
                int closeDecodeParen = decodeMethod.indexOf(')', openDecodeParen + 1);
                if (closeDecodeParen < 0)
                    throw new Exception("error at decode function: no closing parenthesis");

                // A leading '.' is optional: ".token(" and "token(" both give the name "token".
                decoderName = decodeMethod.startsWith(".") ? decodeMethod.substring(1, openDecodeParen) : decodeMethod.substring(0, openDecodeParen); // vor der öffnenden Klammer
                List<String> vParameters = new ArrayList<String>();

// Parameterliste analysieren
                String sParameters = decodeMethod.substring(openDecodeParen + 1, closeDecodeParen).trim();
// offene und geschlossene Klammer entfernen
                if (sParameters.length() > 0) {
                    // Parameters are split on ',' with the same escape character and each is
                    // trimmed, so "(/,2)" gives "/" and "2".
                    FixedStringTokenizer paramTok = new FixedStringTokenizer(sParameters, new String(sepIn), escapeChar, true);

                    while (paramTok.hasMoreElements())
                        vParameters.add(paramTok.nextToken().trim());
                }

                // Empty parentheses leave a zero-length array, which the token decoder check below
                // rejects.
                decodeParameters = new String[vParameters.size()];
                for (int i = 0; i < decodeParameters.length; i++) {
                    decodeParameters[i] = vParameters.get(i);
                }
            }

            List<String> v_AdditionalProperties = new ArrayList<String>();
            String s_AdditionalProperties[];

            String defaultValue = null;
            // The second field is the default; a blank default counts as none.
            if (fTok.hasMoreElements()) { // Defaultwert
                String tmp_defaultValue = fTok.nextToken().trim();
                defaultValue = tmp_defaultValue.length() > 0 ? tmp_defaultValue : null;

                // Later fields are collected untrimmed for applyAdditionalParameters.
                while (fTok.hasMoreElements()) // die restlichen Parameter
                    v_AdditionalProperties.add(fTok.nextToken());
            }
            else
                defaultValue = null;

            s_AdditionalProperties = new String[v_AdditionalProperties.size()];
            for (int i = 0; i < s_AdditionalProperties.length; i++) {
                s_AdditionalProperties[i] = v_AdditionalProperties.get(i);
            }

            Expression expression = null;
            if (defaultValue != null) {
                // The default is the whole expression when no cell is referenced, otherwise it
                // becomes the third CellValue argument.
                expression = new StringLiteral(defaultValue, false);
            }

            // A cell is referenced only if an axis is relative or its index is positive, so "{}",
            // "{0,0}" and negative absolute indices name no cell; without a default that returns
            // null before the decoder name is examined.
            if (columnRelative || column > 0 || rowRelative || row > 0) {
                expression = new CellValue(new RelativeNumber(column, columnRelative), new RelativeNumber(row, rowRelative), expression, false, false);
            }
            else if (expression == null)
                return null;

            if (decoderName != null) {
                if (decoderName.compareToIgnoreCase("token") == 0) { //$NON-NLS-1$
                    // The "token" decoder needs exactly two parameters: separator text and a
                    // 1-based token position.
                    if (decodeParameters == null || decodeParameters.length != 2)
                        throw new SetupException("token decoder requires 2 parameters"); //$NON-NLS-1$
                    String separators = decodeParameters[0];
                    int tokenIdx = 0;
                    try {
                        // Converted to 0-based: "token(/,2)" yields an ExtractToken with
                        // separators "/" and index 1; a position of 0 or below is rejected.
                        tokenIdx = Integer.parseInt(decodeParameters[1]) - 1;
                        if (tokenIdx < 0)
                            throw new SetupException("parameter 2 must be >= 1"); //$NON-NLS-1$
                    } catch (NumberFormatException e) {
                        throw new SetupException("invalid parameter 2: " + e.getMessage()); //$NON-NLS-1$
                    }

                    expression = new ExtractToken(expression, new StringLiteral(separators, false), new IntegerLiteral(tokenIdx), true);
                }
                else
                    throw new SetupException("Invalid decoder function '" + decoderName + "'"); //$NON-NLS-1$
            }

            // Subclass layers go on last, after the decoder, and receive the untrimmed later
            // fields.
            return applyAdditionalParameters(expression, s_AdditionalProperties);

        } catch (SetupException e) {
            // SetupExceptions from the decoder checks pass on unchanged.
            throw e;
        } catch (Exception e) {
            // Unchecked exceptions are rethrown as they are; any other exception, such as those
            // carrying the formatted resource messages, becomes a SetupException with only its
            // message.
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            throw new SetupException(e.getMessage());
        }
    }

    /**
     * Default hook returns source unchanged and ignores the extra fields; subclasses override it
     * to wrap the expression.
     */
    protected Expression applyAdditionalParameters(Expression source, String[] properties) throws SetupException {
        return source;
    }
}
