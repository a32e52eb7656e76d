package de.lornerio.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * Generic protocol output component, which writes formatted lines to given
 * print streams
 *
 */
public class GenericProtocol extends AbstractProtocol {
    private int debugLevel = 0;
    private final PrintStream out, err;
    private DateFormat outputDateFormat = null;
    /**
     * Constructor, which protocols to System.out and System.err
     * 
     * @param debugLevel
     *            debug level
     */
    public GenericProtocol(int debugLevel) {
        // System.out and System.err are captured now; a later System.setOut does not affect this
        // instance.
        this(System.out, System.err, debugLevel);
    }
    /**
     * Constructor
     * 
     * @param out
     *            print stream for standard output
     * @param err
     *            print stream for error output
     * @param debugLevel
     *            debug level
     */
    public GenericProtocol(PrintStream out, PrintStream err, int debugLevel) {
        this.out = out;
        this.err = err;
        this.debugLevel = debugLevel;
    }
    /**
     * Constructor
     * 
     * @param out
     *            output stream for standard output
     * @param err
     *            output stream for error output
     * @param debugLevel
     *            debug level
     */
    public GenericProtocol(OutputStream out, OutputStream err, int debugLevel) {
        // PrintStream(OutputStream) does not flush automatically, so output may stay buffered
        // until the underlying stream flushes.
        this.out = new PrintStream(out);
        this.err = new PrintStream(err);
        this.debugLevel = debugLevel;
    }
    /**
     * Allows to set a date format for timestamps
     * 
     * @param df
     *            date format
     */
    public void setDateFormat(DateFormat df) {
        this.outputDateFormat = df;
    }
    /**
     * Allows to modifiy the debug level after initialization
     * 
     * @param level
     *            new debug level
     */
    public void setDebugLevel(int level) {
        this.debugLevel = level;
    }
    /**
     * @see de.lornerio.util.AbstractProtocol#_getDebugLevel()
     */
    @Override
    protected int _getDebugLevel() {
        return debugLevel;
    }
    /**
     * @see de.lornerio.util.AbstractProtocol#_append(java.lang.String)
     */
    @Override
    protected void _append(final String message) {
        // No line terminator, unlike _appendLine; the error variants differ the same way.
        out.print(message);
    }
    /**
     * @see de.lornerio.util.AbstractProtocol#_appendLine(java.lang.String)
     */
    @Override
    protected void _appendLine(final String message) {
        out.println(message);
    }
    /**
     * @see de.lornerio.util.AbstractProtocol#_appendError(java.lang.String)
     */
    @Override
    protected void _appendError(final String message) {
        err.print(message);
    }
    /**
     * @see de.lornerio.util.AbstractProtocol#_appendErrorLine(java.lang.String)
     */
    @Override
    protected void _appendErrorLine(final String message) {
        err.println(message);
    }
    /**
     * @see de.lornerio.util.AbstractProtocol#_formatTimestamp(java.util.Date)
     */
    @Override
    protected String _formatTimestamp(Date timestamp) {
        // Returns null when no date format has been set. The shared DateFormat is used without
        // synchronization.
        if (outputDateFormat != null) return outputDateFormat.format(timestamp);
        return null;
    }
}
