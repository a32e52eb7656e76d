/*
 * Turns a configured parameter string into a parsed Expression and evaluates it against cells of
 * the data being converted, as a string, a date, or a combined date and time. Setting a value
 * parses it, or hands values starting with '{' to an optional transformer. It then caches the
 * CellValue the expression refers to and mirrors that cell's column, row and mark flags into
 * public fields. Failures in compile become ConvertException or SetupException depending on the
 * constant level. setPosition lets callers move the referenced cell and keeps the cached fields
 * and the stored declaration in step.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.CellValue;
import de.lornerio.ecount.dataimport.filter.csv.tokens.DateTimeExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.RelativeNumber;

import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionProperty extends Property implements I_CellProperty {

    /**
     * Matches the markers 2A and 2B in any case; checkTimestampAB replaces each with 02, so
     * '2a:15' becomes '02:15'.
     */
    private static final Pattern PATTERN_AB = Pattern.compile("(2A|2B)", Pattern.CASE_INSENSITIVE);
    /**
     * Public copies of the referenced cell's position and mark flags; all stay 0 or false when the
     * expression is not a cell reference.
     */
    public int column = 0;
    public boolean columnMarkRelative = false;
    public int row = 0;
    public boolean rowMarkRelative = false;
    /**
     * Result of isValid, captured at the end of _setValue; it is reset to false first, so a parse
     * failure leaves it false.
     */
    boolean isValid = false;
    /**
     * The parsed expression and the CellValue it reports; myCellValue is null when the expression
     * has no cell reference.
     */
    private Expression myExpression = null;
    private CellValue myCellValue = null;

    /**
     * Optional converter for values beginning with '{'; it is null when the two-argument
     * constructor is used, which disables that path.
     */
    private final CellPropertyTransformer transformer;

    public ExpressionProperty(Collection<Property> c, ParameterInfo pi) {
        this(c, pi, null);
    }

    public ExpressionProperty(Collection<Property> c, ParameterInfo pi, CellPropertyTransformer transformer) {
        super(c, pi);

        this.transformer = transformer;
    }

    protected void _setValue(String value) throws SetupException {
        isValid = false;
        myExpression = getExpression(value);
        // getCellValue is only asked when parsing yielded an expression; null or empty input
        // leaves both fields null.
        myCellValue = myExpression != null ? myExpression.getCellValue() : null;
        if (myCellValue != null) {
            column = myCellValue.relColumn.number;
            columnMarkRelative = myCellValue.relColumn.isMarkRelative;
            row = myCellValue.relRow.number;
            rowMarkRelative = myCellValue.relRow.isMarkRelative;
        } else {
            column = 0;
            columnMarkRelative = false;
            row = 0;
            rowMarkRelative = false;
        }
        // The stored value becomes the expression's own declaration, or null when nothing was
        // parsed, rather than the raw input.
        super._setValue(myExpression != null ? myExpression.getDecl() : null);
        isValid = isValid();
    }

    /**
     * @return the expression
     */
    public Expression getExpression() {
        return myExpression;
    }

    /**
     * Hier wird der ParamParser verwendet, um den Wert zu ermitteln.
     *
     * @throws SetupException
     */
    private Expression getExpression(String value) throws SetupException {
        // Null or empty input yields no expression, which makes isValid false and makes every
        // evaluation method here return null.
        if (value != null && value.length() > 0) {

            if (transformer != null && value.startsWith("{")) {
                return transformer.transFormOldCellProperty(value);

            } else {

                try {
                    ParamParser p = new ParamParser(new StringReader(configuredValue));
                    Expression expression = p.expression();
                    // After one complete expression, any further non-empty token is leftover text
                    // and is reported with the column where it starts.
                    Token nextToken = p.getNextToken();
                    if (nextToken != null && nextToken.image.length() > 0)
                        throw new SetupException(
                                "Syntax error at parameter " + parameterInfo.name
                                        + " at position " + nextToken.beginColumn
                                        + ": invalid token '" + nextToken.image
                                        + "'");
                    return expression;

                } catch (TokenMgrError e) {
                    // Lexer and parser failures both become SetupException naming the parameter
                    // and the raw value; any other exception is wrapped with its cause.
                    throw new SetupException("Syntax-Fehler bei Parameter " + parameterInfo.name + ", Wert: '"
                            + configuredValue + "' ; " + e.getMessage());
                } catch (ParseException e) {
                    throw new SetupException("Syntax-Fehler bei Parameter " + parameterInfo.name + ", Wert: '"
                            + configuredValue + "' ; " + e.getMessage());
                } catch (Exception e) {
                    throw new SetupException("Fehler bei Parameter " + parameterInfo.name, e);
                }
            }
        }

        return null;
    }

    /**
     * Passes column before row to the expression; parse errors propagate as
     * java.text.ParseException.
     */
    public String getValue(int column, int row, ConvertContext ctx) throws IOException, java.text.ParseException {

        return myExpression == null ? null : myExpression.getStringValue(column, row, ctx);
    }

    public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws SetupException, ConvertException {

        if (myExpression != null) {
            String errorMsg = null;
            Exception error = null;
            // Only IOException and java.text.ParseException are caught, and each keeps its cause
            // in the rethrown exception.
            try {
                myExpression.compile(ctx, level);
            } catch (IOException ioe) {
                errorMsg = "I/O-Fehler bei Parameter " + parameterInfo.name;
                error = ioe;
            } catch (java.text.ParseException e) {
                errorMsg = "Parser-Fehler bei Parameter " + parameterInfo.name;
                error = e;
            }
            if(error != null) {
                // Levels below GLOBAL report a ConvertException, while GLOBAL and above report a
                // SetupException.
                if (level.level < CONSTANT_LEVEL.GLOBAL.level) {
                    throw new ConvertException(errorMsg, error);

                } else {
                    throw new SetupException(errorMsg, error);
                }
            }
        }
    }

    public void validate() throws SetupException {
    }

    /**
     * True exactly when an expression exists, whether parsed or created through setPosition.
     */
    public boolean isValid() {
        if (myExpression == null) {
            return false;

        } else {
            return true;
        }
    }



    /**
     * Takes row before column and hands them to the expression as column, row; parse errors become
     * ConvertException.
     */
    public String getFieldValueRelativeTo(int currentRow, int currentColumn, ConvertContext ctx) throws IOException, DataReadException, ConvertException {
        try {
            return myExpression == null ? null : myExpression.getStringValue(currentColumn, currentRow, ctx);
        } catch (java.text.ParseException e) {
            throw new ConvertException(e);
        }
    }

    /**
     * Same argument order and error mapping as getFieldValueRelativeTo, but asks for the
     * expression's original string value.
     */
    public String getOrigFieldValueRelativeTo(int currentRow, int currentColumn, ConvertContext ctx) throws IOException, DataReadException, ConvertException {
        try {
            return myExpression == null ? null : myExpression.getOrigStringValue(currentColumn, currentRow, ctx);
        } catch (java.text.ParseException e) {
            throw new ConvertException(e);
        }
    }

    /**
     * The position queries below answer false, or 0 for offsets, when there is no cell reference;
     * otherwise they delegate to the CellValue's column and row RelativeNumber.
     */
    @Override
    public boolean isRelative() {
        return (myCellValue != null) && myCellValue.isRelative();
    }

    @Override
    public boolean isColumnRelative() {
        return (myCellValue != null) && myCellValue.relColumn.isRelative;
    }

    @Override
    public boolean isRowRelative() {
        return (myCellValue != null) && myCellValue.relRow.isRelative;
    }

    @Override
    public boolean isColumnRelativeToMark() {
        return (myCellValue != null) && myCellValue.relColumn.isMarkRelative;
    }

    @Override
    public boolean isRowRelativeToMark() {
        return (myCellValue != null) && myCellValue.relRow.isMarkRelative;
    }

    /**
     * True when both refer to an equal CellValue; false whenever this one has none, even if the
     * other also has none.
     */
    public boolean samePositionAs(ExpressionProperty other) {
        return (myCellValue != null) && (other != null) && myCellValue.equals(other.myCellValue);
    }

    /**
     * Resolves the row from the reference row and the mark row through the row RelativeNumber; 0
     * without a cell reference.
     */
    @Override
    public int getRelativeRow(int refRow, int markRow) {
        return (myCellValue == null) ? 0 : myCellValue.relRow.get(refRow, markRow);
    }

    @Override
    public int getRelativeColumn(int refColumn, int markColumn) {
        return (myCellValue == null) ? 0 : myCellValue.relColumn.get(refColumn, markColumn);
    }

    @Override
    public void setPosition(int column, boolean columnRelative, boolean columnRelativeToMark, int row, boolean rowRelative, boolean rowRealtiveToMark) {
        if (myExpression == null) {
            // Without an expression, a bare CellValue with no inner expression is created from the
            // given position and flags.
            myExpression = new CellValue(new RelativeNumber(column, columnRelative, false, columnRelativeToMark), new RelativeNumber(row, rowRelative, false, rowRealtiveToMark), null, false, false);
        } else {
            // Otherwise the expression is asked to move itself; the mark flags are not passed to
            // it and only reach a newly built CellValue.
            Expression tmpExpr = myExpression.setPosition(column, columnRelative, row, rowRelative);
            // no repositioned expression returned: wrap the current expression in a new cell value
            myExpression = (tmpExpr != null) ? tmpExpr
                    : new CellValue(
                    new RelativeNumber(column, columnRelative, false, columnRelativeToMark)
                    , new RelativeNumber(row, rowRelative, false, rowRealtiveToMark)
                    , myExpression
                    , false
                    , false
            );
        }
        // Cached cell and public fields are rebuilt because the expression object may have been
        // replaced; a null CellValue resets them to 0 or false.
        myCellValue = myExpression.getCellValue();
        this.column = myCellValue != null ? myCellValue.relColumn.number : 0;
        this.columnMarkRelative = myCellValue != null && myCellValue.relColumn.isMarkRelative;
        this.row = myCellValue != null ? myCellValue.relRow.number : 0;
        this.rowMarkRelative = myCellValue != null && myCellValue.relRow.isMarkRelative;
        // The declaration is stored again; this interface method cannot throw SetupException, so a
        // failure surfaces as AbortProcessException.
        try {
            super._setValue(myExpression != null ? myExpression.getDecl() : null);
        } catch (SetupException e) {
            throw new AbortProcessException(e);
        }
    }

    boolean isCellValue() {
        return (myCellValue != null);
    }

    boolean testValid(int row, int column) {
        return true;
    }

    /**
     * Chooses by expression type: a DateTimeExpression gives its date directly, a CellValue
     * converts its cell using accuracy, and anything else is evaluated as text, A/B adjusted and
     * parsed with the global date format. Empty text gives null; row and column are passed on as
     * column, row.
     */
    public Date getDateValue(int row, int column, ConvertContext ctx, long accuracy) throws java.text.ParseException, IOException {

        if (myExpression == null) {
            return null;

        } else if (myExpression instanceof DateTimeExpression) {
            return ((DateTimeExpression) myExpression).getDateValue(column, row, ctx);

        } else if (myExpression instanceof CellValue) {
            return ((CellValue) myExpression).getDateCellValue(column, row, ctx, accuracy);

        } else {
            String sValue = myExpression.getStringValue(column, row, ctx);
            if ((sValue != null) && (sValue.length() > 0)) {
                sValue = checkTimestampAB(ctx, sValue);
                return ctx.getGlobalDateFormat().parse(sValue);
            }
            return null;
        }

    }

    /**
     * we should use this method, because date expressions may contain the time which will be set to 00:00:00.000
     * the time part is relevant for interpreting the time component if times are only from one day (like 8:00, 16:00) => then they will be the same day
     * but if they are from different days (like 22,3 -> 10:00) => 22:00 from the same day and 10:00 from the following day
     *
     * @param ctx                   conversion context
     * @param dateExpression        - the date property which may be a time, too, so we must not consider it for getting the only date part. If it is invalid it must be set to null when calling this method
     * @param accuracy              accuracy for interpreting unformatted time values in the desired time zone
     * @param prevDateToContinue    if we have the date from a previous point in time (e.g. in a xml path) we can continue this date
     * @throws java.text.ParseException if a date or time value cannot be parsed
     * @throws IOException
     */
    public Date getDateTimeValue(int row, int column, ConvertContext ctx, Expression dateExpression, long accuracy, Date prevDateToContinue)
            throws java.text.ParseException, IOException {

        if (myExpression == null) {
            return null;
        }

        // A date expression equal to this one is ignored, so the time value is never combined with
        // itself as its own date.
        if (dateExpression != null && dateExpression.equals(myExpression)) {
            dateExpression = null;
        }

        Date time = null;
        String sTime = null;

        Date date = null;
        String sDate = null;

        // The time is read either as a Date (time) or as text (sTime), never both. A CellValue
        // holding a date or a number is converted with accuracy; any other cell is read as text.
        if (myExpression instanceof DateTimeExpression) {
            time = ((DateTimeExpression) myExpression).getDateValue(column, row, ctx);

        } else if (myExpression instanceof CellValue) {
            CellValue myCellValue = (CellValue) myExpression;

            if (myCellValue.isDateCell(column, row, ctx) || myCellValue.isNumberCell(column, row, ctx)) {
                time = myCellValue.getDateCellValue(column, row, ctx, accuracy);

            } else {
                sTime = myCellValue.getStringValue(column, row, ctx);
            }

        } else {
            sTime = myExpression.getStringValue(column, row, ctx);
        }

        // Only the time text gets the A/B replacement, before any parsing; date text is used
        // unchanged.
        sTime = checkTimestampAB(ctx, sTime);

        if (dateExpression != null) {
            // With prevDateToContinue the date expression is not evaluated at all; the day comes
            // from the previous date instead.
            if (prevDateToContinue == null) {
                if (dateExpression instanceof DateTimeExpression) {
                    date = ((DateTimeExpression) dateExpression).getDateValue(column, row, ctx);

                } else if (dateExpression instanceof CellValue) {
                    CellValue myCellValue = (CellValue) dateExpression;

                    if (myCellValue.isDateCell(column, row, ctx)) {
                        date = myCellValue.getDateCellValue(column, row, ctx, accuracy);

                    } else {
                        sDate = myCellValue.getStringValue(column, row, ctx);
                    }

                } else {
                    sDate = dateExpression.getStringValue(column, row, ctx);
                }
            }

            // When both parts are text, they are joined with one space and parsed together with
            // the global date-time format.
            if (sDate != null && sTime != null) {

                return ctx.getGlobalDateTimeFormat().parse(sDate + " " + sTime);

            } else if ((time == null && sTime == null) || (date == null && sDate == null && prevDateToContinue == null)) {
                // No time at all, or no date source at all (no Date, no text, no previous date),
                // gives null.
                return null;

            } else {
                // Mixed case: at least one part is a Date, or the day comes from
                // prevDateToContinue; the time's hour and minute are placed on that day in the
                // global time zone.
                Calendar c = getCalendar(ctx);

                if (time == null) {
                    // try to interpret unformatted date given in local time zone
                    time = ctx.getGlobalTimeFormat().parse(sTime);
                }

                c.setTime(time);
                int hour = c.get(Calendar.HOUR_OF_DAY);

                int minute = c.get(Calendar.MINUTE);

                // if time is 24:00 (e.g. given a duration property with value 000:00:00.000)
                if (hour == 0 && minute == 0) {
                    int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
                    int year = c.get(Calendar.YEAR);
                    // Only a midnight on day 1 of year 1900 counts as 24:00; hour 24 set on the
                    // lenient Calendar below rolls the result to 00:00 of the following day.
                    if (dayOfYear == 1 && year == 1900) {
                        // set the time to 24:00
                        hour = 24;
                    }
                }

                if (prevDateToContinue != null) {

                    c.setTime(prevDateToContinue);
                    int prevHour = c.get(Calendar.HOUR_OF_DAY);
                    // Compares with the previous hour and minute: prev 22:30 with time 10:00 gives
                    // 10 < 22, so the next day at 10:00; time 22:45 stays on the same day; time
                    // 22:15 moves to the next day.
                    if (hour < prevHour || (hour == prevHour && minute < c.get(Calendar.MINUTE))) {
                        c.add(Calendar.DAY_OF_YEAR, 1); // the hour lies in next day
                    }

                } else {
                    // sDate is parsed here with the global date format only when the date was not
                    // already a Date.
                    if (date == null) {
                        date = ctx.getGlobalDateFormat().parse(sDate);
                    }
                    c.setTime(date);
                }

                // Only hour and minute survive from the time; seconds and milliseconds are set to
                // 0.
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                return c.getTime();
            }
        }

        // Without a date expression the time stands alone: a Date is returned as is, non-empty
        // text is parsed as a full date-time, and empty or missing text gives null.
        if (time != null) {
            return time;

        } else if (sTime != null && sTime.length() > 0) {
            return ctx.getGlobalDateTimeFormat().parse(sTime);

        } else {
            return null;
        }
    }


    /**
     * Only active when the context's switch method is A_B_TIMESTAMPS; null text and other methods
     * leave the text unchanged.
     */
    private String checkTimestampAB(ConvertContext ctx, String sTime) {
        if (sTime != null && ctx.getSW_SwitchMethod() == ConvertContext.SW_SWITCH_METHOD.A_B_TIMESTAMPS) {
                Matcher matcher = PATTERN_AB.matcher(sTime);
                sTime = matcher.replaceAll("02");
        }
        return sTime;
    }


    /**
     * Created in the context's global time zone on the first call and reused afterwards, even if a
     * later context has another zone; each use resets it via setTime.
     */
    private Calendar myCalendar = null;

    private Calendar getCalendar(ConvertContext ctx) {
        if (myCalendar == null) {
            myCalendar = Calendar.getInstance(ctx.getGlobalTimeZone());
        }
        return myCalendar;
    }

    /**
     * Two properties match when both lack an expression or their expressions are equal; other must
     * not be null.
     */
    public boolean equals(ExpressionProperty other) {
        return myExpression == null ? other.myExpression == null : myExpression.equals(other.myExpression);
    }

}
