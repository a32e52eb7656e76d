/*
 * Exception for import filter failures that carries an optional errorType next to the message and
 * cause; the three constructors without an errorType argument leave it null. getMessage builds a
 * combined text from its own message and the cause chain.
 */
package de.lornerio.ecount.dataimport.filter;

public class ConvertException extends de.lornerio.ecount.ConvertException {

	private static final long serialVersionUID = 1;

	public final String errorType;

	/**
	 * Initialisiert ohne <code>errorType</code>
	 */
	public ConvertException(String message, Throwable t) {
		super(message, t);
		errorType = null;
	}

	/**
	 * Initialisiert ohne <code>errorType<code> und ohne Nested-Exception
	 */
	public ConvertException(String message) {
		super(message);
		errorType = null;
	}

	/**
	 * Initialisiert ohne <code>errorType<code> und ohne Nested-Message
	 */
	public ConvertException(Throwable t) {
		super(null, t);
		errorType = null;
	}

	/**
	 * Initialisiert mit <code>errorType<code>
	 */
	public ConvertException(String message, Throwable t, String errorType) {
		super(message, t);
		this.errorType = errorType;
	}

	/**
	 * Initialisiert mit <code>errorType<code> und ohne Nested-Exception
	 */
	public ConvertException(String message, String errorType) {
		super(message);
		this.errorType = errorType;
	}

	/**
	 * Initialisiert mit <code>errorType<code> und ohne Nested-Message
	 */
	public ConvertException(Throwable t, String errorType) {
		super(null, t);
		this.errorType = errorType;
	}

	/**
	 * Joins the own message and the cause's message with " ; ". For example, "read failed" with a
	 * cause message "EOF" gives "read failed ; EOF".
	 */
	public String getMessage() {
		String message = super.getMessage();
		Throwable nestedException = getCause();
		if (nestedException != null && nestedException != this) {
			String nestedMessage = nestedException.getMessage();
			if (nestedMessage != null)
				if (message != null)
					return message + " ; " + nestedMessage;
				else
					return nestedMessage;
			// When neither this nor the direct cause has a message, the loop walks down the chain
			// to the first message it finds. The class name of the exception that supplied it is
			// used below instead of the direct cause's name.
			if (message == null) {
				Throwable cause = nestedException.getCause();
				while (message == null && cause != null) {
					message = cause.getMessage();
					if (message != null)
						nestedException = cause;
					cause = cause.getCause();
				}
			}
			// Appends the simple class name: a cause of type java.io.IOException without text
			// yields "msg ; IOException", or just "IOException" when there is no message.
			String exceptionName = nestedException.getClass().getName();
			int idx = exceptionName.lastIndexOf('.');
			if (idx >= 0)
				return message != null ? message + " ; " + exceptionName.substring(idx + 1) : exceptionName.substring(idx + 1);
			else
				return message != null ? message + " ; " + exceptionName : exceptionName;
		}
		else {
			// Reached when there is no cause or the cause is this exception itself.
			if (message != null)
				return message;
			if (nestedException != null) {
				String exceptionName = nestedException.getClass().getName();
				int idx = exceptionName.lastIndexOf('.');
				if (idx >= 0)
					return exceptionName.substring(idx + 1);
				else
					return exceptionName;
			}
		}
		return null;
	}

}
