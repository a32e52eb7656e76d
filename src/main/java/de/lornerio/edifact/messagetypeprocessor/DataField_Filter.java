/*
 * Links a parsed filter expression into a chain of field processors, converting each incoming
 * value before it reaches the next element. The constructor only keeps the expression text from
 * the FILTER element. bindTo parses that text, initializes the expression with the input type and
 * context, and then binds the next processor using the expression's output type. At run time every
 * filter overload evaluates the expression on the incoming value. It forwards the result to the
 * next processor's overload that matches that output type. The required order of calls is
 * constructor, setNextProcessor, bindTo, and only then filter.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.functionparser.BoolExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.DateExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.DateRangeExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.Expression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.FunctionParser;
import de.lornerio.edifact.messagetypeprocessor.functionparser.IntExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.NumberExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.ParseException;
import de.lornerio.edifact.messagetypeprocessor.functionparser.StringExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.TokenMgrError;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.FILTER;

import java.math.BigDecimal;
import java.util.Date;

class DataField_Filter implements IDataField_Processor {

    /**
     * Successor in the chain that receives every evaluated result; it stays null until
     * setNextProcessor is called, and both bindTo and every filter overload dereference it.
     */
    private IDataField_Processor nextProcessor;

    /**
     * Raw expression text from the FILTER element; never null, because the constructor rejects a
     * missing value, and it is parsed again on each bindTo call.
     */
    private final String filterProc;

    /**
     * Parsed form of filterProc, null until bindTo succeeds; its output type decides which filter
     * overload of the next processor runs.
     */
    private Expression filterExpression;

    /**
     * Only stores the text; parsing waits for bindTo, when the input type and the context needed
     * by initialize are known.
     */
    DataField_Filter(FILTER xmlElem) throws EdifactException {
        this.nextProcessor = null;
        this.filterExpression = null;
        this.filterProc = xmlElem.getValue();
        if (filterProc == null) {
            throw new EdifactException("missing filter specification");
        }
    }

    @Override
    public void setNextProcessor(IDataField_Processor next) throws EdifactException {
        // The successor can be set only once, and a second call fails, so chain links cannot be
        // replaced after the chain is assembled.
        if (nextProcessor != null) {
            throw new EdifactException("not at end of chain");
        }
        nextProcessor = next;
    }

    @Override
    public void filter(SegmentData data, BigDecimal fieldData) throws EdifactException {
        // Evaluates the expression on a NUMBER input and forwards the result as the expression's
        // output type; for example, a BOOL expression yields evalBool(fieldData), so the next
        // processor's boolean overload runs. Java overload resolution picks each evalX variant
        // from the static type of fieldData.
        switch (filterExpression.getOutputType()) {
            case BOOL:
                nextProcessor.filter(data, ((BoolExpression) filterExpression).evalBool(fieldData));
                break;
            case DATE:
                nextProcessor.filter(data, ((DateExpression) filterExpression).evalDate(fieldData));
                break;
            case DATE_RANGE: {
                // A DATE_RANGE result arrives as an array, and its first two entries are passed on
                // as the start and end dates.
                Date[] dates = ((DateRangeExpression) filterExpression).evalDateRange(fieldData);
                nextProcessor.filter(data, dates[0], dates[1]);
                break;
            }
            case INT:
                nextProcessor.filter(data, ((IntExpression) filterExpression).evalInt(fieldData));
                break;
            case NUMBER:
                nextProcessor.filter(data, ((NumberExpression) filterExpression).evalNumber(fieldData));
                break;
            case STRING:
                nextProcessor.filter(data, ((StringExpression) filterExpression).evalString(fieldData));
                break;
            // Reached for NONE, which none of the cases above handles.
            default:
                throw new EdifactException("invalid data type: " + filterExpression.getOutputType());
        }
    }

    @Override
    public void filter(SegmentData data, boolean fieldData) throws EdifactException {
        // Same dispatch as the BigDecimal overload, with the boolean input passed to the evalX
        // variants that take a boolean.
        switch (filterExpression.getOutputType()) {
            case BOOL:
                nextProcessor.filter(data, ((BoolExpression) filterExpression).evalBool(fieldData));
                break;
            case DATE:
                nextProcessor.filter(data, ((DateExpression) filterExpression).evalDate(fieldData));
                break;
            case DATE_RANGE: {
                Date[] dates = ((DateRangeExpression) filterExpression).evalDateRange(fieldData);
                nextProcessor.filter(data, dates[0], dates[1]);
                break;
            }
            case INT:
                nextProcessor.filter(data, ((IntExpression) filterExpression).evalInt(fieldData));
                break;
            case NUMBER:
                nextProcessor.filter(data, ((NumberExpression) filterExpression).evalNumber(fieldData));
                break;
            case STRING:
                nextProcessor.filter(data, ((StringExpression) filterExpression).evalString(fieldData));
                break;
            default:
                throw new EdifactException("invalid data type: " + filterExpression.getOutputType());
        }
    }

    @Override
    public void filter(SegmentData data, Date fieldData) throws EdifactException {
        // Same dispatch for a single DATE input.
        switch (filterExpression.getOutputType()) {
            case BOOL:
                nextProcessor.filter(data, ((BoolExpression) filterExpression).evalBool(fieldData));
                break;
            case DATE:
                nextProcessor.filter(data, ((DateExpression) filterExpression).evalDate(fieldData));
                break;
            case DATE_RANGE: {
                Date[] dates = ((DateRangeExpression) filterExpression).evalDateRange(fieldData);
                nextProcessor.filter(data, dates[0], dates[1]);
                break;
            }
            case INT:
                nextProcessor.filter(data, ((IntExpression) filterExpression).evalInt(fieldData));
                break;
            case NUMBER:
                nextProcessor.filter(data, ((NumberExpression) filterExpression).evalNumber(fieldData));
                break;
            case STRING:
                nextProcessor.filter(data, ((StringExpression) filterExpression).evalString(fieldData));
                break;
            default:
                throw new EdifactException("invalid data type: " + filterExpression.getOutputType());
        }
    }

    @Override
    public void filter(SegmentData data, Date fieldData1, Date fieldData2) throws EdifactException {
        // A DATE_RANGE input goes to each expression as two separate dates, start then end, and a
        // DATE_RANGE result is split back into two dates the same way.
        switch (filterExpression.getOutputType()) {
            case BOOL:
                nextProcessor.filter(data, ((BoolExpression) filterExpression).evalBool(fieldData1, fieldData2));
                break;
            case DATE:
                nextProcessor.filter(data, ((DateExpression) filterExpression).evalDate(fieldData1, fieldData2));
                break;
            case DATE_RANGE: {
                Date[] dates = ((DateRangeExpression) filterExpression).evalDateRange(fieldData1, fieldData2);
                nextProcessor.filter(data, dates[0], dates[1]);
                break;
            }
            case INT:
                nextProcessor.filter(data, ((IntExpression) filterExpression).evalInt(fieldData1, fieldData2));
                break;
            case NUMBER:
                nextProcessor.filter(data, ((NumberExpression) filterExpression).evalNumber(fieldData1, fieldData2));
                break;
            case STRING:
                nextProcessor.filter(data, ((StringExpression) filterExpression).evalString(fieldData1, fieldData2));
                break;
            default:
                throw new EdifactException("invalid data type: " + filterExpression.getOutputType());
        }
    }

    @Override
    public void filter(SegmentData data, int fieldData) throws EdifactException {
        // Same dispatch for an INT input.
        switch (filterExpression.getOutputType()) {
            case BOOL:
                nextProcessor.filter(data, ((BoolExpression) filterExpression).evalBool(fieldData));
                break;
            case DATE:
                nextProcessor.filter(data, ((DateExpression) filterExpression).evalDate(fieldData));
                break;
            case DATE_RANGE: {
                Date[] dates = ((DateRangeExpression) filterExpression).evalDateRange(fieldData);
                nextProcessor.filter(data, dates[0], dates[1]);
                break;
            }
            case INT:
                nextProcessor.filter(data, ((IntExpression) filterExpression).evalInt(fieldData));
                break;
            case NUMBER:
                nextProcessor.filter(data, ((NumberExpression) filterExpression).evalNumber(fieldData));
                break;
            case STRING:
                nextProcessor.filter(data, ((StringExpression) filterExpression).evalString(fieldData));
                break;
            default:
                throw new EdifactException("invalid data type: " + filterExpression.getOutputType());
        }
    }

    @Override
    public void filter(SegmentData data, String fieldData) throws EdifactException {
        // Same dispatch for a STRING input.
        switch (filterExpression.getOutputType()) {
            case BOOL:
                nextProcessor.filter(data, ((BoolExpression) filterExpression).evalBool(fieldData));
                break;
            case DATE:
                nextProcessor.filter(data, ((DateExpression) filterExpression).evalDate(fieldData));
                break;
            case DATE_RANGE: {
                Date[] dates = ((DateRangeExpression) filterExpression).evalDateRange(fieldData);
                nextProcessor.filter(data, dates[0], dates[1]);
                break;
            }
            case INT:
                nextProcessor.filter(data, ((IntExpression) filterExpression).evalInt(fieldData));
                break;
            case NUMBER:
                nextProcessor.filter(data, ((NumberExpression) filterExpression).evalNumber(fieldData));
                break;
            case STRING:
                nextProcessor.filter(data, ((StringExpression) filterExpression).evalString(fieldData));
                break;
            default:
                throw new EdifactException("invalid data type: " + filterExpression.getOutputType());
        }
    }

    @Override
    public void bindTo(SegmentDescriptor descriptor, IDataField.DATATYPE inDataType, IDataFieldContainer context,
                       IEDIFACT_FileData ediFile) throws EdifactException {
        // Creates and initializes filterExpression for the incoming type and context, so it must
        // complete before any filter call.
        try {
            filterExpression = (new FunctionParser(filterProc)).expression();
            // Stops a parser that returns no expression, so initialize and getOutputType below
            // never see null.
            if (filterExpression == null) {
                throw new EdifactException("error in check expression " + filterProc);
            }
            filterExpression.initialize(inDataType, context);
        } catch (TokenMgrError e) {
            // Lexer failures and parse failures are both rewrapped with the expression text, so
            // the configuration error names the failing filter.
            throw new EdifactException("Error parsing check function '" + filterProc + "': " + e.getMessage());
        } catch (ParseException e) {
            throw new EdifactException("Error parsing check function '" + filterProc + "': " + e.getMessage());
        }
        // Downstream binding uses the expression's output type, not inDataType, so the next
        // processor checks the converted value; for example, an expression that turns a DATE field
        // into an INT lets an int port bind even though that port rejects DATE.
        nextProcessor.bindTo(descriptor, filterExpression.getOutputType(), context, ediFile);
    }
}
