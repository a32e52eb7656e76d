/*
 * Log4j appender that writes each event to the protocol returned by EcountContextRegistry and
 * chooses the error channel for WARN and above. doAppend first runs the filter chain. It then
 * either formats the event with the configured layout, or, without one, writes a level prefix, the
 * message and a compressed stack trace. The constructor registers the instance in the registry
 * under its own class. Name, layout, filters and error handler are only stored and returned for
 * log4j's configurator.
 */
package de.lornerio.ecount.util;

import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.util.ExceptionTool;

import org.apache.log4j.Appender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.spi.ErrorHandler;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.OptionHandler;
import org.apache.log4j.spi.ThrowableInformation;

/**
 * Log4j Adapter. Verwendet man das als Appender, werden alle Log-Meldungen auf der "Übertragungs-Protokoll"-Seite
 * (bzw. eCount-Console) ausgegeben. Warnungen und Fehler gehen dabei auf den Error-Stream.
 * Die Hierarchie: immer am Root anhängen, z.B.:
 * 
 * <pre>
 * log4j.rootLogger = INFO,INFOANDERROR_IN_APPLICATION,DEVNULL
 * log4j.appender.DEVNULL=org.apache.log4j.varia.NullAppender
 * log4j.appender.INFOANDERROR_IN_APPLICATION=de.lornerio.ecount.util.Log4jAdapter
 * log4j.appender.INFOANDERROR_IN_APPLICATION.threshold=INFO
 * </pre>
 * 
 * <br><br>
 * <b>"layout":</b> Man kann mit layout den Layout speziell für diesen Appender verändern. Z.B. immer direkt das Datum anfügen:
 * 
 * <pre>
 * log4j.appender.INFOANDERROR_IN_APPLICATION.layout=org.apache.log4j.PatternLayout
 * log4j.appender.INFOANDERROR_IN_APPLICATION.layout.ConversionPattern=[%d{ISO8601}] %5p %c - %m%n
 * </pre>
 * 
 * Sinnvoll ist oft auch das Code-Location-Pattern: Z.B.
 * <pre>
 * log4j.appender.INFOANDERROR_IN_APPLICATION.layout.ConversionPattern=%M - %p: %m%n
 * </pre>
 * 
 */
public class Log4jAdapter implements Appender, OptionHandler {

	public Log4jAdapter() {
		// Each construction, including one by the log4j configurator, registers this instance
		// under Log4jAdapter.class.
		EcountContextRegistry.getInstance().setInstance(Log4jAdapter.class, this);
	}

	@Override
	public void close() {
		// nothing to do
	}

	@Override
	public void doAppend( LoggingEvent loggingEvent ) {
		// DENY drops the event, ACCEPT ends the checks and logs it, and NEUTRAL passes it to the
		// next filter; reaching the end of the chain also logs.
		Filter currentFilter = filter;
		while( currentFilter != null ) {
			switch (currentFilter.decide(loggingEvent)) {
			case Filter.DENY:
				return;
			case Filter.NEUTRAL:
				currentFilter = currentFilter.getNext();
				continue;
			case Filter.ACCEPT:
				currentFilter = null;
				continue;
			}
		}

		ThrowableInformation ti = loggingEvent.getThrowableInformation();
		if( layout != null ) {
			// With a layout, no level prefix is added. WARN, ERROR and FATAL go to the error
			// channel and every other level to the normal one, and stack traces use -1 as the
			// second argument.
			switch( loggingEvent.getLevel().toInt() ) {
			case Level.WARN_INT:
			case Level.ERROR_INT:
			case Level.FATAL_INT:
				EcountContextRegistry.getProtocol().appendError(layout.format(loggingEvent));
				if( ti != null ) {
					EcountContextRegistry.getProtocol().appendErrorLine( ExceptionTool.getCompressedStackTrace( ti.getThrowable(), -1) );
				}
				break;
			default:
				EcountContextRegistry.getProtocol().append(layout.format(loggingEvent));
				if( ti != null ) {
					EcountContextRegistry.getProtocol().appendLine( ExceptionTool.getCompressedStackTrace( ti.getThrowable(), -1) );
				}
				break;
			}
			return;
		}

		// Without a layout, a null message writes only the prefix. Stack traces use 5 as the
		// second argument, and levels outside DEBUG to FATAL, such as TRACE, match no case and
		// write nothing.
		Object msg = loggingEvent.getMessage();
		String sMsg = msg == null ? null : msg.toString();

		switch (loggingEvent.getLevel().toInt()) {
		case Level.DEBUG_INT:
			EcountContextRegistry.getProtocol().append("Debug: ");
			if( sMsg != null ) {
				EcountContextRegistry.getProtocol().appendLine( sMsg );
			}
			if( ti != null ) {
				EcountContextRegistry.getProtocol().appendLine( ExceptionTool.getCompressedStackTrace( ti.getThrowable(), 5) );
			}
			break;
		case Level.INFO_INT:
			EcountContextRegistry.getProtocol().append("Info: ");
			if( sMsg != null ) {
				EcountContextRegistry.getProtocol().appendLine( sMsg );
			}
			if( ti != null ) {
				EcountContextRegistry.getProtocol().appendLine( ExceptionTool.getCompressedStackTrace( ti.getThrowable(), 5) );
			}
			break;
		case Level.WARN_INT:
			EcountContextRegistry.getProtocol().appendError("Warning: ");
			if( sMsg != null ) {
				EcountContextRegistry.getProtocol().appendErrorLine( sMsg );
			}
			if( ti != null ) {
				EcountContextRegistry.getProtocol().appendErrorLine( ExceptionTool.getCompressedStackTrace( ti.getThrowable(), 5) );
			}
			break;
		case Level.ERROR_INT:
		case Level.FATAL_INT:
			EcountContextRegistry.getProtocol().appendError("Error: ");
			if( sMsg != null ) {
				EcountContextRegistry.getProtocol().appendErrorLine( sMsg );
			}
			if( ti != null ) {
				EcountContextRegistry.getProtocol().appendErrorLine( ExceptionTool.getCompressedStackTrace( ti.getThrowable(), 5) );
			}
			break;
		}
	}

	/**
	 * The current ErrorHandler.
	 */
	private ErrorHandler errorHandler = null;

	@Override
	public void setErrorHandler( ErrorHandler errorHandler ) {
		this.errorHandler = errorHandler;
	}

	@Override
	public ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	/**
	 * The filter chain.
	 */
	private Filter filter = null;

	@Override
	public void addFilter( Filter extraFilter ) {
		// The new filter is appended at the end of the chain by walking it; if the chain is empty,
		// it becomes the head.
		Filter currentFilter;
		if( this.filter != null ) {
			currentFilter = this.filter;
			Filter nextFilter;
			while( (nextFilter = currentFilter.getNext() ) != null)
				currentFilter = nextFilter;
			currentFilter.setNext(extraFilter);
		} else {
			this.filter = extraFilter;
		}
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public void clearFilters() {
		// Clearing the head drops the whole chain, because each filter links to the next.
		filter = null;
	}

	/**
	 * The current layout.
	 */
	private Layout layout = null;

	@Override
	public void setLayout( Layout layout ) {
		this.layout = layout;
	}

	@Override
	public Layout getLayout() {
		return layout;
	}

	/**
	 * Only used to identify appender.
	 */
	private String name = null;

	@Override
	public void setName( String name ) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean requiresLayout() {
		// Returning true asks configurators to supply a layout, although doAppend also handles a
		// null layout.
		return true;
	}

	/**
	 * There are no options to process; the layout arrives through setLayout.
	 */
	@Override
	public void activateOptions() {
	}
}
