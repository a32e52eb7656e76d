/*
 * Each public print and append call first writes to this protocol's own output through the
 * abstract hooks, then repeats the same call on an optional forward protocol, so protocols can be
 * chained and one message reaches every link. Debug output is filtered by comparing the message
 * level with _getDebugLevel(); warnings and errors are always written locally. Each print call
 * takes its timestamp once, and _formatTimestamp turns it into an optional prefix.
 * _printErrorWarning builds the prefixed header plus the stack-trace lines and runs
 * _postPrintAction only when something was written.
 */
package de.lornerio.util;

import java.util.Date;

public abstract class AbstractProtocol implements Protocol {
	
	protected final static String debugPrefix = "Debug";
	protected final static String errorPrefix = "Error";
	protected final static String warnPrefix = "Warning";
	
    
	/**
	 * Next protocol in the chain; null ends forwarding. The methods below copy it into a local
	 * before the null check, so a concurrent _setForwardProtocol cannot turn it null between the
	 * check and the call.
	 */
	private Protocol forwardPrt;
	
	
	/**
	 * No forward protocol, so output stays local until _setForwardProtocol is called.
	 */
	protected AbstractProtocol() {
		this(null);
	}
	
	protected AbstractProtocol(Protocol forwardPrt) {
		this.forwardPrt = forwardPrt;
	}

	protected void _setForwardProtocol(Protocol prt) {
		this.forwardPrt = prt;
	}

	
	/**
	 * True if this protocol or any protocol further down the chain would print a debug message of
	 * this level.
	 */
	@Override
	public boolean canPrint(int level) {
		if (_getDebugLevel() >= level)
	        return true;
		Protocol prt = forwardPrt;
		if (prt != null)
			return prt.canPrint(level);
		return false;
	}

	/**
	 * Forwarding happens even when the local level is too low, so a more verbose protocol further
	 * down the chain still gets the message.
	 */
	@Override
	public void printDebug(String msg, int level) {
		if (_getDebugLevel() >= level) {
			_printDebug(msg, level, new Date());
			_postPrintAction();
		}
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printDebug(msg, level);
	}

	@Override
	public void printWarning(String msg) {
		_printErrorWarning(AbstractProtocol.warnPrefix, msg, null, new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printWarning(msg);
	}
	
    @Override
    public void printWarning(Throwable t) {
		_printErrorWarning(AbstractProtocol.warnPrefix, null, new ThrowableDiagnostics (t), new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printWarning(t);
    }
    
    @Override
    public void printWarning(ThrowableDiagnostics t) {
		_printErrorWarning(AbstractProtocol.warnPrefix, null, t, new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printWarning(t);
    }

    @Override
    public void printWarning(String msg, Throwable t) {
		// Here and in printError(String, Throwable), a null Throwable is passed on as null, so
		// only the message is printed.
		_printErrorWarning(AbstractProtocol.warnPrefix, msg, 
				(t != null)?new ThrowableDiagnostics (t):null, new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printWarning(msg, t);
    }
    
    @Override
    public void printWarning(String msg, ThrowableDiagnostics t) {
		_printErrorWarning(AbstractProtocol.warnPrefix, msg, t, new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printWarning(msg, t);
    }
    
    @Override
    public void printError(Throwable t) {
        _printErrorWarning(AbstractProtocol.errorPrefix, null, new ThrowableDiagnostics(t), new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printError(t);
    }
    
    @Override
    public void printError(ThrowableDiagnostics t) {
        _printErrorWarning(AbstractProtocol.errorPrefix, null, t, new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printError(t);
    }
    
    @Override
    public void printError(String msg, ThrowableDiagnostics t) {
		_printErrorWarning(AbstractProtocol.errorPrefix, msg, t, new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printError(msg,t);
    }

	@Override
	public void printError(String msg) {
		_printErrorWarning(AbstractProtocol.errorPrefix, msg, null, new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printError(msg);
	}	
	
    @Override
    public void printError(String msg, Throwable t) {
		_printErrorWarning(AbstractProtocol.errorPrefix, msg, 
				(t != null)?new ThrowableDiagnostics (t):null, new Date());
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.printError(msg,t);
    }
    
	@Override
	public void append(String message) {
		_append(message);
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.append(message);
	}

	@Override
	public void appendLine(String message) {
		_appendLine(message);
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.appendLine(message);
	}
	
	@Override
	public void appendError(String message) {
		_appendError(message);
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.appendError(message);
	}
	
	@Override
	public void appendErrorLine(String message) {
		_appendErrorLine(message);
		Protocol prt = forwardPrt;
		if (prt != null)
			prt.appendErrorLine(message);
	}
	
    /**
     * Re-checks the level because this method is public and can be called directly; e.g. level 2,
     * timestamp text "10:15", msg "x" gives "10:15 Debug(2): x".
     */
    public void _printDebug(String msg, int level, Date timestamp) {
        if (_getDebugLevel() >= level)
            _appendPrtLine(AbstractProtocol.debugPrefix
                    + "("+level+"): "+msg, timestamp);
    }

    public void _printWarning(String msg, ThrowableDiagnostics t, Date timestamp) {
        _printErrorWarning(AbstractProtocol.warnPrefix, msg, t, timestamp);
    }

    public void _printError(String msg, ThrowableDiagnostics t, Date timestamp) {
        _printErrorWarning(AbstractProtocol.errorPrefix, msg, t, timestamp);
    }

    protected abstract int _getDebugLevel();
    
    protected abstract String _formatTimestamp(Date timestamp);
    
    protected abstract void _append(String emtry);

    protected abstract void _appendLine(String emtry);

    protected abstract void _appendError(String line);

    protected abstract void _appendErrorLine(String line);
    
    /**
     * printDebug, printWarning and printError call this after local output has been written.
     */
    protected void _postPrintAction() {
    	//For subclasses. At the default implementation nothing to do.
    }

	/**
	 * With diagnostics and no message, the header "prefix: " is written with _appendErr rather
	 * than the line variant, so the first stack-trace line continues it. Stack lines carry no
	 * timestamp. If both msg and t are null nothing is written and _postPrintAction is skipped.
	 */
	protected void _printErrorWarning(String prefix, String msg, ThrowableDiagnostics t, Date timestamp) {
		boolean printed = false;
		if (t != null) {
			printed = true;

			if (msg != null)
				_appendErrLine((prefix != null ? prefix+": " : "")+msg, timestamp);
			else 
				_appendErr((prefix != null ? prefix+": " : ""), timestamp);

			String st[] = t.getLinearStackTrace();

			for (int i = 0; i < st.length; i++)
				_appendErrorLine(st[i]);
			
		} else if (msg != null) {
			printed = true;
			_appendErrLine((prefix != null ? prefix+": " : "")+msg, timestamp);
		}
		if (printed)
			_postPrintAction();
	}
	
    /**
     * A null from _formatTimestamp leaves the line without a timestamp prefix and without the
     * separating space.
     */
    protected void _appendPrtLine(String msg, Date timestamp) {
    	String ts = _formatTimestamp(timestamp);
    	_appendLine((ts != null ? ts+" " : "") + msg);
    }

    protected void _appendErrLine(String msg, Date timestamp) {
    	String ts = _formatTimestamp(timestamp);
    	_appendErrorLine((ts != null ? ts+" " : "") + msg);
    }
    
    protected void _appendErr(String msg, Date timestamp) {
    	String ts = _formatTimestamp(timestamp);
    	_appendError((ts != null ? ts+" " : "") + msg);
    }
}
