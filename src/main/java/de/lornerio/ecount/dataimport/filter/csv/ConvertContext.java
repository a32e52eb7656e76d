/*
 * Interface through which the CSV conversion code reaches the settings and data of one import:
 * number and date formats, time zones, value and mark positions, parameter properties, skip and
 * break criteria, and the DataReader for the file. Only two members carry code. getTargetTimeZone
 * returns null unless an implementation overrides it. createDataReader with a usePoiEver flag
 * discards the flag and calls the one-argument variant. The nested enums hold the values returned
 * by getSW_SwitchMethod and getWS_SwitchMethod.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.util.Protocol;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.TimeZone;

public interface ConvertContext {
    public enum SW_SWITCH_METHOD {
        DAY_END_SWITCH, DAY_END_INSERT_2, SW_3AM_SUM, SW_3AM_REPEAT, A_B_TIMESTAMPS, SW_DEFAULT, SW_PAIR
    }

    public enum WS_SWITCH_METHOD {
        DAY_END_SWITCH, WS_DEFAULT, ZERO_FILLED, SKIP_0200
    }

    public BigDecimal roundNumber(BigDecimal value);

    public NumberFormat getGlobalNumberFormat();

    public DateFormat getGlobalDateTimeFormat();

    public DateFormat getGlobalTimeFormat();

    public DateFormat getGlobalDateFormat();

    public TimeZone getGlobalTimeZone();
    /**
     * Unlike getGlobalTimeZone, this variant may fail with a SetupException, so callers must
     * handle that case.
     */
    public TimeZone getTimeZone() throws SetupException;
    
    /**
     * Null is the default result, so callers must cope with an absent target zone unless the
     * implementation overrides this method.
     */
    public default TimeZone getTargetTimeZone() {
            return null;
    }
    
    public DataReader getDataReader();

    /**
     * Declares both IOException and SetupException, so callers must handle stream and setup
     * failures alike.
     */
    public DataReader createDataReader(InputStream in) throws IOException , SetupException;

    /**
     * erzzeugt einen DataReader aus dem Inputstream wobei alternativ auch der usePoi Parameter übergeben werden kann
     * @return DataReader
     */
    default DataReader createDataReader(InputStream in, boolean usePoiEver) throws IOException , SetupException {
        // The default ignores usePoiEver, so the flag has effect only in implementations that
        // override this method.
        return createDataReader(in);
    }

    public boolean hasImportElement();

    public String getFilename();

    public void setUserBreak();

    public boolean getUserBreak();

    public int getFirstValueRow();

    public int getFirstValueColumn();

    public int getInitialMarkRow();

    public int getInitialMarkColumn();

    public int getMarkColumn();

    public int getMarkRow();

    public Protocol getProtocol();

    public ExpressionProperty getFirstValueField();

    public String getConfiguredExcelSheets();

    public boolean getTrimData();
    
    public boolean getUseQuotes();

    public int getMaxColumns();

    /**
     * Takes the same CONSTANT_LEVEL kind that the property compile methods receive, and may fail
     * with SetupException or ConvertException.
     */
    public void recompileExpressions(CONSTANT_LEVEL constLevel) throws SetupException, ConvertException;

    public String getLineComment();

    public boolean getSkipCountEmptyLines();

    public String getEncoding();

    public StringProperty getSeparators();

    public Property getFixedFieldLengths();

    public ExpressionProperty getProp_STATUS_FILLED();

    public boolean getReverseTimestamps();

    public boolean getRoundTimestamps();

    public char getEscapeChar();

    public ExpressionProperty getStatus();

    public ExpressionProperty getStatusFilled();

    public boolean eqn(String value1, String value2);

    /**
     * Row comes first here, as in DataReader; failures arrive as DataReadException, which is
     * itself an IOException, as IOException, or as ParseException.
     */
    public BigDecimal getValueAt(int row, int column) throws DataReadException, IOException, java.text.ParseException;

    public ExpressionProperty getPeriode();

    public ExpressionProperty getTimeField();

    public ExpressionProperty getDateField();

    public boolean getTimeStampIsIntervalBegin();

    public CSV_TYPE getCsvType();

    public boolean getValueDistanceWarning();
    
    public boolean isTimestampAsIntervalBegin();

    public SW_SWITCH_METHOD getSW_SwitchMethod();

    public WS_SWITCH_METHOD getWS_SwitchMethod();

    public BooleanExpressionProperty getVerticBreakCriteria();

    public BooleanExpressionProperty getHorizBreakCriteria();

    public BooleanExpressionProperty getRowSkipCriteria();

    public BooleanExpressionProperty getColumnSkipCriteria();

    public BooleanExpressionProperty getRecordSkipCriteria();

    public BooleanExpressionProperty getRecordBreakCriteria();

    public BooleanExpressionProperty getMarkCriteria();

    public int getValueFieldDimensionRow();

    public int getValueFieldDimensionColumn();

    public FILE_TYPE getFileType();

    public boolean getDemuxChannels();

    public boolean getDateFieldCalculate() throws ConvertException;

    public boolean getStopOnEmptyLine();

    public void allKanalComplete() throws XMLException;

    public TreeProperties getProperties();

    public boolean getContinueTimeSeries();

    public boolean isShortTimeFormatForNumberToString();

}
