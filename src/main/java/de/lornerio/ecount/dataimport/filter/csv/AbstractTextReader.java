/*
 * Reads a line-based text input lazily into a growing table of split rows and serves it as a
 * single sheet through 1-based row and column coordinates. nextSheet or setCurrentSheet(0) must
 * run first. That call wraps the stream in a BOMInputStream, takes the charset from the byte-order
 * mark or else from the configured encoding, and sets sheetNumber to 0; until then every cell
 * accessor returns null. Cell, existence and end-of-file queries all go through readToLine, which
 * pulls lines on demand, has the subclass's getRowData split each one and stores the result in
 * data. close drops the reader and the cached rows.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.util.BOMInputStream;
import de.lornerio.util.StringTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.Date;

public abstract class AbstractTextReader implements DataReader {

    /**
     * Null before the sheet is started and again once readLine has returned null or close has run;
     * readToLine stops reading while it is null.
     */
    private BufferedReader bufferedReader = null;
    protected final ConvertContext ctx;

    /**
     * Split rows indexed by zero-based row number; a null entry marks a row removed by suspendRow.
     * Capacity grows in blocks of 4096 rows.
     */
    private String[][] data = null;

    /**
     * Zero-based index of the next row to store, which equals the number of rows stored so far;
     * lines skipped as empty are not counted.
     */
    private int iNextLineNr0 = -1;

    private final InputStream inputStream;
    private final I_SheetListener sheetListener;

    /**
     * Creates a new AbstractTextReader object.
     *
     * @throws UnsupportedEncodingException
     */
    public AbstractTextReader(InputStream is, ConvertContext ctx, I_SheetListener sheetListener)
        throws UnsupportedEncodingException {
        inputStream = is;
        this.ctx = ctx;
        this.sheetListener = sheetListener;
    }

    @Override
    public void close() {
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
                bufferedReader = null;
            } catch (Throwable t) {
                /* ignore closing errors */
            }
        }
        data = null;
        iNextLineNr0 = 0;
    }

    @Override
    public int getRowCount() {
        // Counts only the rows readToLine has already pulled in, not the total of the input,
        // because lines are read on demand.
        return iNextLineNr0;
    }

    @Override
    public String getDataAt(int row1, int column1) throws IOException, DataReadException {

        if (sheetNumber != 0) {
            return null;
        }
        // zero based reading of data
        String[] rowData = null;

        if ((row1 <= 0) || (column1 <= 0)) {
            throw new NegativeCellCoordinatesException(row1, column1);
        }

        rowData = getDataRow(row1 - 1, column1 - 1); // zero based reading of data
        // The row is shorter than requested, or the column lies past the configured column limit;
        // a limit of 0 or less means no limit.
        if ((rowData.length < column1) || ((ctx.getMaxColumns() > 0) && (column1 > ctx.getMaxColumns()))) {
            throw new EndOfLineException(row1, column1);
        }

        return rowData[column1 - 1];
    }

    @Override
    public Date getDate(int dateRow1, int dateColumn1, DateFormat dateFormat, long accuracy)
        throws IOException, DataReadException, java.text.ParseException {
        if (sheetNumber != 0) {
            return null;
        }
        String sDate = getDataAt(dateRow1, dateColumn1);

        return dateFormat.parse(sDate);
    }

    @Override
    public BigDecimal getNumberAt(int row1, int column1) throws IOException, DataReadException, java.text.ParseException {
        if (sheetNumber != 0) {
            return null;
        }
        String value = getDataAt(row1, column1);

        if (value == null) {
            return null;
        }

        Number number = ctx.getGlobalNumberFormat().parse(value);
        BigDecimal ret = null;
        if (number instanceof BigDecimal) {
            ret = (BigDecimal) number;
        } else {
            // Results that are not BigDecimal pass through double, so new BigDecimal keeps the
            // exact binary value (0.1 becomes 0.1000000000000000055...) until roundNumber trims
            // it.
            ret = new BigDecimal(number.doubleValue());
        }

        return (ctx.roundNumber(ret));
    }

    private String[] getDataRow(int row0, int column0) throws IOException, DataReadException {
        if (sheetNumber != 0) {
            return null;
        }
        // Rows below iNextLineNr0 are already cached, so the stream is read forward only when the
        // requested row has not been reached yet.
        if (row0 >= iNextLineNr0) {
            readToLine(row0, column0);
        }

        if (data == null)
            throw new RuntimeException("Data is null for row = " + (row0 + 1) + " column = " + (column0 + 1) + " lineNr = " + iNextLineNr0);
        if (data[row0] == null) {
            throw new RowSuspendedException(row0 + 1, column0 + 1);
        }
        // A row counts as empty when it has no tokens or a single empty token.
        if ((data[row0].length == 0) || ((data[row0].length == 1) && (data[row0][0].length() <= 0))) { // empty row
            throw new EmptyRowException(row0 + 1, column0 + 1);
        }

        return data[row0];
    }

    private void readToLine(int row0, int column0) throws IOException, EndOfFileException {
        String nextRow;
        String[] rowData;

        try {

            // Reads until the requested row is stored or the input ends; each pass stores at most
            // one row.
            while ((iNextLineNr0 <= row0) && (bufferedReader != null)) {

                // try to read line
                nextRow = bufferedReader.readLine();

                // EOF reached
                if (nextRow == null) {
                    // file end => no more lines available
                    bufferedReader = null;
                    iNextLineNr0--; // compensates the increment below
                } else {
                    // get preprocessed tokens
                    rowData = StringTools.EMPTY_STRING_ARRAY;
                    // Lines that begin with the configured comment prefix are not split and keep
                    // the empty array, so the next check treats them like empty lines.
                    if ((ctx.getLineComment() == null) || !nextRow.startsWith(ctx.getLineComment()))
                        rowData = getRowData(nextRow);

                    // With empty-line skipping on, this decrement cancels the increment at the end
                    // of the loop. The empty line gets no row number, and the next line reuses
                    // that number.
                    if ((rowData.length <= 0) && ctx.getSkipCountEmptyLines()) {
                        --iNextLineNr0;
                    } else {
                        // extend line array if maxRow was reached
                        if (data == null) {
                            // Capacity is rounded up to the next multiple of 4096 above row0: for
                            // row0 = 5000 that gives (5000 / 4096 + 1) * 4096 = 8192 slots.
                            // iNextLineNr0 stays at most row0 inside the loop, so the slot written
                            // below always fits.
                            data = new String[((row0 / 4096) + 1) * 4096][];
                        } else if (iNextLineNr0 >= data.length) {
                            String[][] oldData = data;
                            data = new String[((row0 / 4096) + 1) * 4096][];
                            System.arraycopy(oldData, 0, data, 0, oldData.length);
                        }

                        data[iNextLineNr0] = rowData;
                    }

                }

                ++iNextLineNr0;
            }
        } catch (IOException ex) {
            throw ex;
        }

        // if we couldn't reach the requested row we've reached the end of file
        if (iNextLineNr0 <= row0) {
            throw new EndOfFileException(row0 + 1, column0 + 1);
        }
    }

    protected abstract String[] getRowData(String line);

    @Override
    public void suspendRow(int row1) {
        // Only rows already read can be suspended; a later getDataAt on that row throws
        // RowSuspendedException.
        if ((row1 > 0) && (row1 <= iNextLineNr0)) {
            data[row1 - 1] = null;
        }
    }

    @Override
    public boolean isEmptyRow(int row1) {
        // Probes the first cell. The row counts as empty when that read throws an IOException; any
        // other exception is passed on.
        try {
            getDataAt(row1, 1);
        } catch (IOException ex) {
            return true;
        }
        return false;
    }

    @Override
    public void testEmptyRow(int row1) throws DataReadException, IOException {
        // Uses the same probe as isEmptyRow but lets the exception reach the caller instead of
        // answering true or false.
        getDataAt(row1, 1);
    }

    @Override
    public boolean isDateCellAt(int row1, int column1) {
        return false;
    }

    @Override
    public boolean isNumberCellAt(int row1, int column1) {
        return false;
    }

    @Override
    public boolean existsRow(int row1) {
        if (row1 <= 0) {
            return false;
        }
        try {
            // Existence is only known by reading up to the row, so this call may consume more
            // input and fill data as a side effect.
            readToLine(row1 - 1, 0);
            return (true);
        } catch (EndOfFileException ex) {
            return (false);
        } catch (IOException ex) {
            return (false);
        }
    }

    @Override
    public boolean existsColumn(int row1, int column1) {
        if ((row1 <= 0) || (column1 <= 0)) {
            return false;
        }

        try {
            readToLine(row1 - 1, column1 - 1);
            // A suspended row has a null entry and so reports no columns.
            return (data[row1 - 1] != null) && (data[row1 - 1].length >= column1);
        } catch (IOException ex) {
            return false;
        }
    }

    /* CSV/txt has only one sheet; -1 until it has been started */
    private int sheetNumber = -1;

    @Override
    public boolean nextSheet() throws IOException, ConvertException, SetupException {
        markX = 1;
        markY = 1;

        // Only the first call starts the sheet and notifies the listener; every later call returns
        // false.
        if (sheetNumber < 0) {
            sheetNumber = 0;
            setCurrentSheet(0);
            sheetListener.sheetStarting(this);
            return true;
        }
        return false;
    }

    @Override
    public int getCurrentSheetIdx() {
        return sheetNumber;
    }

    @Override
    public String getCurrentSheetName() {
        // Sheet names are 1-based numbers, so the started sheet is named 1.
        return String.valueOf(sheetNumber + 1);
    }

    @Override
    public String getSheetNameAt(int sheetIdx) {
        return String.valueOf(sheetIdx + 1);
    }

    @Override
    public int getSheetCount() {
        return 1;
    }

    @Override
    public void setCurrentSheet(int sheetIdx) throws IOException, SetupException, ConvertException {
        // The stream is opened only when nothing has been read yet. A call made after rows were
        // cached, including after end of input, keeps the current state.
        if ((sheetIdx == 0) && (data == null) && (bufferedReader == null)) {
            // check for Byte-Order-Mark
            BOMInputStream bom = new BOMInputStream(inputStream, true);

            // check if the Byte-Order-Mark contains the encoding
            Charset charset = bom.getCharset();

            // if not: use the configured encoding
            if (charset == null) {
                charset = Charset.forName(ctx.getEncoding());
            }

            // prepare BufferedReaders
            bufferedReader = new BufferedReader(new InputStreamReader(bom, charset));

            iNextLineNr0 = 0;
            data = null;
        }
        // Expressions at all three levels are recompiled on every call, even when the reader was
        // already open.
        ctx.recompileExpressions(CONSTANT_LEVEL.GLOBAL);
        ctx.recompileExpressions(CONSTANT_LEVEL.FILE);
        ctx.recompileExpressions(CONSTANT_LEVEL.SHEET);

        sheetNumber = sheetIdx;
        markX = 1;
        markY = 1;
    }

    @Override
    public boolean isEOL(int row1, int column1) throws IOException {
        try {
            // Only EndOfLineException means end of line; other read exceptions reach the caller.
            getDataAt(row1, column1);
        } catch (EndOfLineException ex) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isEOF(int row1) throws IOException {
        try {
            // Only EndOfFileException yields true; like existsRow, this may read further lines
            // into data.
            readToLine(row1 - 1, 0);
        } catch (EndOfFileException ex) {
            return true;
        }
        return false;
    }

    private int markX = 1;
    private int markY = 1;

    @Override
    public void mark(int row, int column) {
        // Marks are stored as given, with no range check; starting the sheet resets both to 1.
        markX = column;
        markY = row;
    }

    @Override
    public int getMarkX() {
        return markX;
    }

    @Override
    public int  getMarkY() {
        return markY;
    }

}
