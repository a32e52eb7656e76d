package de.lornerio.ecount.config;

import de.lornerio.util.AbstractProtocol;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * <h3>BaseProtocol<h3>
 * <p>
 * {@link de.lornerio.util.AbstractProtocol}, which forwards its messages to the
 * <code>System.out</code> output stream.
 * <p>
 * An explicite usage context must be passed as the constructure argument.Under this 
 * context ecount configuration  {@link de.lornerio.ecount.config.Config} is being used.
 *
 * In console mode the debug level is taken from the <code>console_debug</code>
 * setting of the configuration.
 * 
 * @see de.lornerio.util.AbstractProtocol
 * @see de.lornerio.ecount.config.Config
 * @see de.lornerio.ecount.config.EcountContext
 *
 */
public class BaseProtocol extends AbstractProtocol {

	/**
	 * System.out steam, used by
	 * {@link #_append(String)} and {@link #_appendLine(String)}
	 *
	 */
	protected PrintStream out = System.out;
	/**
	 *  System.err, used by
	 *  {@link #_appendError(String)} and {@link #_appendErrorLine(String)}
	 */
	protected PrintStream err = System.err;

	/**
	 * Usage context, defining the configuration
	 * in which this protocol will be running.
	 */
	private final EcountContext ctx;

	/**
	 * Operating mode of the BaseProtocol, defining if the debug level is
	 * taken from the <code>console_debug</code> setting instead of the
	 * <code>debug</code> setting.
	 */
	private final boolean isConsole;

	/**
	* Creates an instance of BaseProtocol for a given context, running debug in normal mode
	* (<code>debug</code> setting of the configuration)
	 *
	 * @param	ctx
	 *            utilization context, with an explicite configuration and eventual
	 *            hint information about the environment, in which the protocol
	 *            will run
	 */
	public BaseProtocol(EcountContext ctx) {
		this(ctx, false);
	}

	/**
	 * Creates an instance of BaseProtocol for a given context, also defining
	 * if this BaseProtocol will be run in a console mode
	 *
	 * @param	ctx
	 *            utilization context, with an explicite configuration and eventual
	 *            hint information about the environment, in which the protocol
	 *            will run
	 * @param isConsole
	 * the operating mode of the BaseProtocol, which will define the debug level
	 * (<code>console_debug</code> setting of the configuration)
	 */
	public BaseProtocol(EcountContext ctx, boolean isConsole) {
		this.ctx = ctx;
		this.isConsole = isConsole;
	}

	/**
	 * Returns the level for the current debugging session.
	 *
	 * @return	the value of the <code>console_debug</code> setting, if
	 * the BaseProtocol is in console mode, or the value of the <code>debug</code> setting
	 * otherwise.
	 */
	protected int _getDebugLevel() {
		Config config = ctx.getConfig();
		return isConsole ? config.console_debug.getInt() : config.debug.getInt();
	}

	/**
	 * Appends the string representation of the specified message to
	 * the current out stream.
	 *
	 * @param	message
	 *            the message to pass to the stream
	 */
	public void _append(String message) {
		out.print(message);
	}
	
	/**
	 * Appends the string representation of the specified message, finishing
	 * by a line separator into the current stream
	 *
	 * @param	message
	 *            the message to pass to the stream
	 */
	public void _appendLine(String message) {
		out.println(message);
	}

	/**
	 * Appends the error message to the current error stream.
	 *
	 * @param	message
	 *            the message to pass to the stream
	 */
	public void _appendError(String message) {
		err.print(message);
	}

	/**
	 * Appends the error message, finishing it by a line separator to the
	 * current error stream.
	 *
	 * @param	message
	 *            the message to pass to the stream
	 */
	public void _appendErrorLine(String message) {
		err.println(message);
	}

	/**
	 * Formats the given timestamp (or the current time, if <code>null</code>)
	 * with the protocol date format of the configuration.
	 * 
	 * @param timestamp the timestamp to format
	 * @return the formatted timestamp, or <code>null</code> if no format is configured
	 */
	protected String _formatTimestamp(Date timestamp) {
		DateFormat prtTimeFormat = ctx.getConfig().getPrtDateFormat();
		if(prtTimeFormat != null) {
			return prtTimeFormat.format(timestamp != null ? timestamp : new Date());
		}		
		return null;
	}
}
