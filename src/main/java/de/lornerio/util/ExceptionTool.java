package de.lornerio.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class provides compressed messages for exceptions. It is suited in particular for error messages that go into logs where it is not suited for stacktraces to be printed but where it is also not suited for very short messages - there can be a middle
 * level.
 */
public class ExceptionTool {

	/**
	 * This switch is static and so affects every caller. When it is off, the short-trace methods
	 * return only t.toString(), and the compressed form keeps just the root cause's class and
	 * message.
	 */
	public static void disableStacktraces() {
		ExceptionTool.enableStacktraces = false;
	}

	public static void enableStacktraces() {
		ExceptionTool.enableStacktraces = true;
	}

	private static boolean enableStacktraces = true;
	/**
	 * When this is false, the compressed-trace methods use the one-line short traces instead.
	 */
	private static boolean compressedStacktraces = true;
	private static final String AT = "    at ";
	private static final String AT_CONT = "... at ";
	private static final String NEXT = "next: ";
	private static final String LORNERIO = ".lornerio.";

	public static void compressStacktraces(boolean compress) {
		compressedStacktraces = compress;
	}

	/**
	 * returns the stack trace for the Throwable limited to a number of lines
	 *
	 * @param t
	 *            the throwable
	 * @param iStackTraceLength
	 *            the number of lines to print
	 * @return the shortened stack trace
	 */
	public static String getShortStackTrace(Throwable t, int iStackTraceLength) {
		return ExceptionTool.getShortStackTrace(t, iStackTraceLength, false);
	}

	/**
	 * Keeps at most iStackTraceLength lines of the printed trace, and the header line counts
	 * toward that limit. In one-line mode each frame shrinks to its "File.java:12" part and lines
	 * are joined by spaces.
	 */
	public static String getShortStackTrace(Throwable t, int iStackTraceLength, boolean isOneLine) {
		if (enableStacktraces) {
			if (t == null) {
				return null;
			}

			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));

			StringWriter swOut = new StringWriter();
			PrintWriter pwOut = new PrintWriter(swOut);

			String line;
			BufferedReader bReader = new BufferedReader(new StringReader(sw.toString()));
			for (int i = 0; i < iStackTraceLength; i++) {
				try {
					line = bReader.readLine();
					if (line == null) {
						break;
					}

					if (isOneLine) {
						// remove all deeper levels when the stack trace is written in one line
						line = line.trim();
						if (line.startsWith("at ")) {
							// only get the name of the class and line
							int iStart = line.lastIndexOf('(');
							int iEnd = line.lastIndexOf(')');
							if (iStart > 0 && iEnd > iStart) {
								line = line.substring(iStart + 1, iEnd);
							}
						} else if (line.startsWith("AbortProcessException: ")) {
							// 23 is the length of "AbortProcessException: ", so only the message
							// remains.
							line = line.substring(23);
						}
						// class name and line only
						pwOut.print(line + " ");
					} else {
						pwOut.println(line);
					}
				} catch (IOException ioex) {
					// jut ignore it
				}
			}
			return swOut.toString();
		}
		return t == null ? null : t.toString();
	}

	public static String getCodeLocation() {
		return ExceptionTool.getCodeLocation(1);
	}

	/**
	 * Get the file name and line number where this call occurs
	 *
	 * @param offset
	 *            offset within the stack
	 * @return the line of the current stack traces
	 */
	public static String getCodeLocation(int offset) {
		StackTraceElement[] st = new Throwable().getStackTrace();
		// Index 0 is this method, so offset 0 names its direct caller. An offset past the end is
		// clamped to the last frame. getCodeLocation() passes 1 so that it reports its own caller.
		StackTraceElement ste = st[offset + 1 < st.length ? offset + 1 : st.length - 1];
		return isolateClassName(ste.getClassName()) + "/" + ste.getMethodName() + ":" + ste.getLineNumber();
	}

	/**
	 * returns the stack trace for the Throwable limited to a number of lines. Only lines matching a certain string will be included.
	 *
	 * @param t
	 *            the throwable
	 * @param iStackTraceLength
	 *            the number of lines to print
	 * @return the shortened stack trace
	 */
	public static String getShortStackTraceLornerio(Throwable t, int iStackTraceLength) {
		return ExceptionTool.getShortStackTraceLornerio(t, iStackTraceLength, false);
	}

	public static String getShortStackTraceLornerio(Throwable t, int iStackTraceLength, boolean isOneLine) {
		if (enableStacktraces) {
			if (t == null) {
				return null;
			}

			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));

			StringWriter swOut = new StringWriter();
			PrintWriter pwOut = new PrintWriter(swOut);

			String line;
			BufferedReader bReader = new BufferedReader(new StringReader(sw.toString()));
			// A negative length means no limit. The counter only advances once a line has been
			// kept, so skipped lines do not use up the budget.
			for (int i = 0; iStackTraceLength < 0 || i < iStackTraceLength;) {
				try {
					line = bReader.readLine();
					if (line == null) {
						break;
					}

					// The first line, holding the exception class and message, is always kept.
					// Later lines are kept only if they contain "de.lornerio." after their first
					// character.
					if (i != 0 && line.indexOf("de.lornerio.") <= 0) {
						// skip lines outside the own packages, except the first one
						continue;
					}

					if (isOneLine) {
						// remove all deeper levels when the stack trace is written in one line
						line = line.trim();
						if (line.startsWith("at ")) {
							// only get the name of the class and line
							int iStart = line.lastIndexOf('(');
							int iEnd = line.lastIndexOf(')');
							if (iStart > 0 && iEnd > iStart) {
								// The "/ " prefix separates frames once they are joined on one
								// line.
								line = "/ " + line.substring(iStart + 1, iEnd);
							}
						} else if (line.startsWith("AbortProcessException: ")) {
							line = line.substring(23);
						}
						// class name and line only
						pwOut.print(line + " ");
					} else {
						pwOut.println(line);
					}
				} catch (IOException ioex) {
					// jut ignore it
					continue;
				}
				i++;
			}
			return swOut.toString();
		}
		return t == null ? null : t.toString();
	}

	/**
	 * Returns a compressed version of the stack trace. It is compressed such that recurring message are a lozd only once and that the whole element uses only one single line
	 *
	 * @param t
	 *            the exception to compress
	 * @param depth
	 *            the depth of the compressed trace
	 * @return compressed stack trace
	 */
	public static String getCompressedStackTrace(Throwable t, int depth) {
		return compressedStacktraces ? ExceptionTool.getCompressedStackTrace(t, depth, null) : ExceptionTool.getShortStackTrace(t, depth, true);
	}

	/**
	 * Returns a compressed version of the stack trace. It is compressed such that recurring message are a lozd only once and that the whole element uses only one single line. All stack elements which don't match the pattern (lornerio as default) will be
	 * skipped. The depth parameter will referr to the number fo stack elements.
	 *
	 * @param t
	 *            the exception to compress
	 * @param depth
	 *            the depth of the compressed trace
	 * @return compressed stack trace
	 */
	public static String getCompressedStackTraceLornerio(Throwable t, int depth) {
		return compressedStacktraces ? ExceptionTool.getCompressedStackTrace(t, depth, "lornerio") : ExceptionTool.getShortStackTraceLornerio(t, depth, true);
	}

	/**
	 * Returns a compressed version of the stack trace. It is compressed such that recurring message are a lozd only once and that the whole element uses only one single line. All stack elements which don't match the pattern (if given), will be skipped.
	 *
	 * @param t
	 *            the exception to compress
	 * @param depth
	 *            the depth of the compressed trace
	 * @param stackPattern
	 *            pattern - if NULL all elements will be used
	 * @return compressed stack trace
	 */
	public static String getCompressedStackTrace(Throwable t, int depth, String stackPattern) {
		// rcs[0] is the innermost cause. The array is never empty because t itself is included.
		Throwable[] rcs = ExceptionTool.getReverseCauseStack(t);

		Set<String> messages = new TreeSet<>();
		Set<String> exceptionNames = new TreeSet<>();

		// start always with the the detail message of the root cause
		StringBuilder sb = new StringBuilder();
		Throwable rcsT = rcs[0];
		String exName = isolateClassName(rcsT.getClass().getName());
		exceptionNames.add(exName);
		sb.append(exName);
		String message = rcsT.getMessage();
		if (message != null && message.length() > 0) {
			sb.append(": " + message);
			messages.add(message);
		}

		if (enableStacktraces) {
			if (rcs.length == 1) {
				// this is the root cause only
				ExceptionTool.appendStacktrace(sb, rcs[0], depth, stackPattern, exceptionNames);
			} else if (rcs.length >= depth) {
				// With at least depth causes, the root cause gets depth - 1 frames and each outer
				// cause gets one short entry. Example: depth 3 with four causes gives up to two
				// frames plus three entries.
				ExceptionTool.appendStacktrace(sb, rcs[0], depth - 1, stackPattern, exceptionNames);
				for (int i = 1; i < rcs.length; i++) {
					String exClassName = isolateClassName(rcs[i].getClass().getName());
					String m = rcs[i].getMessage();
					// If a message is empty or already shown, the cause appears only when its
					// class name is not yet listed. Frame classes added by appendStacktrace also
					// count as listed.
					if (m == null || m.length() == 0 || messages.contains(m)) {
						// the message exists already or is n/a, than append at least the class name
						if (!exceptionNames.contains(exClassName)) {
							// at least one entry per Exception class
							// append the name of the exception
							sb.append(" / " + exClassName);
						}
					} else {
						sb.append(" / " + exClassName + ": " + m);
						messages.add(m);
					}
					exceptionNames.add(exClassName);
				}
			} else {
				// With fewer causes than depth, the root cause gets the rest of the depth. For
				// example, depth 5 with two causes leaves 3 frames. Each outer cause then adds its
				// class and the location of its top frame.
				ExceptionTool.appendStacktrace(sb, rcs[0], depth - rcs.length, stackPattern, exceptionNames);
				for (int i = 1; i < rcs.length; i++) {
					String exClassName = isolateClassName(rcs[i].getClass().getName());
					StackTraceElement ste = rcs[i].getStackTrace()[0];
					String className = isolateClassName(ste.getClassName());
					sb.append(" / " + exClassName + "@" + className + ":" + ste.getLineNumber());
					String m = rcs[i].getMessage();
					if (m != null && m.length() > 0 && !messages.contains(m)) {
						sb.append(": " + m);
						messages.add(m);
					}
				}
			}
		}

		// Messages may contain line breaks, and joining them with '|' keeps the result on a single
		// log line.
		return removeLineBreaks(sb.toString());
	}

	private static String removeLineBreaks(String in) {
		if (in == null) {
			return in;
		}

		// Adjacent separators count as one, so "a\r\n\r\nb" becomes "a|b". The input needs at
		// least one character other than a separator, otherwise nextToken throws.
		StringTokenizer st = new StringTokenizer(in, "\r\n");
		String ret = st.nextToken();
		while (st.hasMoreTokens()) {
			ret += '|' + st.nextToken();
		}
		return ret;
	}

	private static String isolateClassName(String fullClassName) {
		int lastDot = fullClassName.lastIndexOf('.');
		return (lastDot >= 0 ? fullClassName.substring(lastDot + 1) : fullClassName);
	}

	/**
	 * Appends up to depth matching frames as " (in A:12/in B:40)". A negative depth means no
	 * limit. A class already in exceptionNames is skipped, so each class shows at most once, with
	 * its topmost line. Nothing is appended when no frame qualifies.
	 */
	private static void appendStacktrace(StringBuilder sb, Throwable t, int depth, String stackPattern, Set<String> exceptionNames) {
		StackTraceElement[] stackTrace = t.getStackTrace();
		int iDepth = 0;
		for (int iSt = 0; iSt < stackTrace.length && (depth < 0 || iDepth < depth); iSt++) {
			String className = stackTrace[iSt].getClassName();
			if (stackPattern == null || className.indexOf(stackPattern) >= 0) {
				String shortClassName = isolateClassName(className);
				if (!exceptionNames.contains(shortClassName)) {
					exceptionNames.add(shortClassName);
					if (iDepth <= 0) {
						sb.append(" (");
					} else {
						sb.append("/");
					}
					sb.append("in " + shortClassName + ":" + stackTrace[iSt].getLineNumber());
					iDepth++;
				}
			}
		}
		if (iDepth > 0) {
			sb.append(")");
		}
	}

	/**
	 * Get the lowest exception from the casue stack
	 *
	 * @param t
	 * @return the lowest exception
	 */
	public static Throwable getLowestException(Throwable t) {
		Throwable cause = t.getCause();

		// now we follow the cause stack
		while (cause != null && cause != t) {
			t = cause;
			cause = t.getCause();
		}
		// retunr the lowest element
		return t;
	}

	/**
	 * Get the lovbest exception from the casue stack which has a message
	 *
	 * @param t
	 * @return the lowest error message
	 */
	public static Throwable getLowestExceptionWithMessage(Throwable t) {
		// Returns the innermost Throwable whose message is not null, or null if none has one. An
		// empty message still counts.
		Throwable ret = t.getMessage() != null ? t : null;
		Throwable cause = t.getCause();

		// now we follow the cause stack
		while (cause != null && cause != t) {
			t = cause;
			if (cause.getMessage() != null) {
				// save the exception with the message
				ret = cause;
			}
			cause = t.getCause();
		}
		// return the lowest element with a message
		return ret;
	}

	/**
	 * Returns an array containing the reverce cause stack. The first element is the lowest one.
	 *
	 * @param t
	 * @return array with causes - the lowest level comes first
	 */
	public static Throwable[] getReverseCauseStack(Throwable t) {
		Vector<Throwable> exceptionStack = new Vector<>();
		exceptionStack.add(t);

		Throwable cause = t.getCause();

		while (cause != null && cause != t) {
			exceptionStack.add(cause);
			t = cause;
			cause = t.getCause();
		}

		// The collected chain is reversed so the innermost cause comes first.
		Throwable[] ret = new Throwable[exceptionStack.size()];

		int iRet = 0;
		int iT = ret.length - 1;

		while (iRet < ret.length) {
			ret[iRet++] = exceptionStack.get(iT--);
		}
		return ret;
	}

	/**
	 * Print all causes of an {@link Throwable} with their individual message and stacktrace reverse, starting with the lowest cause.
	 *
	 * @param t
	 * @param out
	 */
	public static void printReverseCauseStacktrace(Throwable t, PrintWriter out) {
		Throwable[] stack = ExceptionTool.getReverseCauseStack(t);

		ExceptionTool.printStacktrace(stack[0], out);
		for (int i = 1; i < stack.length; i++) {
			out.print(NEXT + stack[i].getClass().getName());
			String msg = stack[i].getMessage();
			if (msg != null && msg.length() > 0) {
				out.println(": " + msg);
			} else {
				out.println();
			}
			out.println(AT + stack[i].getStackTrace()[0]);
		}
	}

	/**
	 * Print all causes of an {@link Throwable} with their individual message and stacktrace reverse, starting with the lowest cause. This command will print only the most inner maxStack entries
	 *
	 * @param t
	 * @param out
	 */
	public static void printReverseCauseStacktraceLornerio(Throwable t, PrintWriter out, int maxStack) {
		Throwable[] reverseCauseChain = ExceptionTool.getReverseCauseStack(t);
		// If the chain is longer than maxStack, only the innermost Throwable is printed, with up
		// to maxStack frames. Otherwise the innermost gets maxStack - length + 1 frames and each
		// outer cause one line. Example: maxStack 3 with two causes prints 2 frames plus one line.
		if (reverseCauseChain.length > maxStack) {
			// print the most inner element only
			ExceptionTool.printStacktraceLornerio(reverseCauseChain[0], out, maxStack);
		} else {
			ExceptionTool.printStacktraceLornerio(reverseCauseChain[0], out, maxStack - reverseCauseChain.length + 1);
			for (int i = 1; i < reverseCauseChain.length; i++) {
				String className = reverseCauseChain[i].getClass().getName();
				// Only class names containing ".lornerio." after their first character are
				// shortened to the simple name. Other class names stay fully qualified.
				if (className.indexOf(LORNERIO) > 0) {
					className = className.substring(className.lastIndexOf('.') + 1);
				}
				out.print(NEXT + className);
				String msg = reverseCauseChain[i].getMessage();
				if (msg != null && msg.length() > 0) {
					out.print(": " + msg);
				}
				out.println(" / at " + reverseCauseChain[i].getStackTrace()[0]);
			}
		}
	}

	/**
	 * Print the message and stacktrace of an {@link Throwable}.
	 *
	 * @param t
	 * @param out
	 */
	public static void printStacktrace(Throwable t, PrintWriter out) {
		out.print(t.getClass().getName());
		String msg = t.getMessage();
		if (msg != null && msg.length() > 0) {
			out.println(": " + msg);
		} else {
			out.println();
		}

		StackTraceElement[] st = t.getStackTrace();
		for (int i = 0; i < st.length; i++) {
			out.println(AT + st[i]);
		}
	}

	/**
	 * Print the message and stacktrace of an {@link Throwable}.
	 *
	 * @param t
	 * @param out
	 */
	public static void printStacktraceLornerio(Throwable t, PrintWriter out, int maxStack) {
		out.print(t.getClass().getName());
		String msg = t.getMessage();
		if (msg != null && msg.length() > 0) {
			out.println(": " + msg);
		} else {
			out.println();
		}

		StackTraceElement[] st = t.getStackTrace();
		String lastAt = AT;
		int count = 0;
		// A maxStack of zero or below prints all matching frames. Other frames are not printed,
		// but the next printed frame gets the "... at " prefix to mark the gap.
		for (int i = 0; i < st.length && (maxStack <= 0 || count < maxStack); i++) {
			if (st[i].getClassName().indexOf(LORNERIO) > 0) {
				out.println(lastAt + st[i]);
				count++;
				lastAt = AT;
			} else {
				lastAt = AT_CONT;
			}
		}
		// The reference comparison works because lastAt only ever holds the AT or AT_CONT
		// constants. The trailing "..." marks a trace that ends in skipped frames, but only while
		// the frame limit is not yet reached.
		if (lastAt == AT_CONT && (maxStack <= 0 || count < maxStack)) {
			out.println("...");

		}
	}

	/**
	 * These PrintStream versions repeat the PrintWriter methods above and produce the same output.
	 */
	public static void printReverseCauseStacktrace(Throwable t, PrintStream out) {
		Throwable[] stack = ExceptionTool.getReverseCauseStack(t);

		ExceptionTool.printStacktrace(stack[0], out);
		for (int i = 1; i < stack.length; i++) {
			out.print(NEXT + stack[i].getClass().getName());
			String msg = stack[i].getMessage();
			if (msg != null && msg.length() > 0) {
				out.println(": " + msg);
			} else {
				out.println();
			}
			out.println(AT + stack[i].getStackTrace()[0]);
		}
	}

	/**
	 * Print all causes of an {@link Throwable} with their individual message and stacktrace reverse, starting with the lowest cause. This command will print only the most inner maxStack entries
	 *
	 * @param t
	 * @param out
	 */
	public static void printReverseCauseStacktraceLornerio(Throwable t, PrintStream out, int maxStack) {
		Throwable[] reverseCauseChain = ExceptionTool.getReverseCauseStack(t);
		if (reverseCauseChain.length > maxStack) {
			// print the most inner element only
			ExceptionTool.printStacktraceLornerio(reverseCauseChain[0], out, maxStack);
		} else {
			ExceptionTool.printStacktraceLornerio(reverseCauseChain[0], out, maxStack - reverseCauseChain.length + 1);
			for (int i = 1; i < reverseCauseChain.length; i++) {
				String className = reverseCauseChain[i].getClass().getName();
				if (className.indexOf(LORNERIO) > 0) {
					className = className.substring(className.lastIndexOf('.') + 1);
				}
				out.print(NEXT + className);
				String msg = reverseCauseChain[i].getMessage();
				if (msg != null && msg.length() > 0) {
					out.print(": " + msg);
				}
				out.println(" / at " + reverseCauseChain[i].getStackTrace()[0]);
			}
		}
	}

	/**
	 * Print the message and stacktrace of an {@link Throwable}.
	 *
	 * @param t
	 * @param out
	 */
	public static void printStacktrace(Throwable t, PrintStream out) {
		out.print(t.getClass().getName());
		String msg = t.getMessage();
		if (msg != null && msg.length() > 0) {
			out.println(": " + msg);
		} else {
			out.println();
		}

		StackTraceElement[] st = t.getStackTrace();
		for (int i = 0; i < st.length; i++) {
			out.println(AT + st[i]);
		}
	}

	/**
	 * Print the message and stacktrace of an {@link Throwable}.
	 *
	 * @param t
	 * @param out
	 */
	public static void printStacktraceLornerio(Throwable t, PrintStream out, int maxStack) {
		out.print(t.getClass().getName());
		String msg = t.getMessage();
		if (msg != null && msg.length() > 0) {
			out.println(": " + msg);
		} else {
			out.println();
		}

		StackTraceElement[] st = t.getStackTrace();
		String lastAt = AT;
		int count = 0;
		for (int i = 0; i < st.length && (maxStack <= 0 || count < maxStack); i++) {
			if (st[i].getClassName().indexOf(LORNERIO) > 0) {
				out.println(lastAt + st[i]);
				count++;
				lastAt = AT;
			} else {
				lastAt = AT_CONT;
			}
		}
		if (lastAt == AT_CONT && (maxStack <= 0 || count < maxStack)) {
			out.println("...");

		}
	}

	/**
	 * This demo builds two MyException layers around the NullPointerException that Hashtable.put
	 * throws for a null value.
	 */
	public static void main(String[] args) {
		System.out.println(ExceptionTool.getCodeLocation());

		try {
			ExceptionTool.test3();
		} catch (Throwable t) {
			ExceptionTool.printStacktraceLornerio(t, System.err, 1);
			System.err.println("*****************************");
			ExceptionTool.printReverseCauseStacktraceLornerio(t, System.err, 3);
			System.err.println("*****************************");
			System.err.println(ExceptionTool.getCompressedStackTraceLornerio(t, 3));
		}
	}

	private static void test() {
		Hashtable<String, String> ht = new Hashtable<>();

		ht.put("test", null);
	}

	private static void test2() {
		try {
			ExceptionTool.test();
		} catch (Throwable t) {
			// The line break in this message is there to exercise removeLineBreaks in the
			// compressed output.
			throw new MyException("test2\nabc", t);
		}
	}

	private static void test3() {
		try {
			ExceptionTool.test2();
		} catch (Throwable t) {
			// Reusing the cause's message shows that the compressed form prints a repeated message
			// only once.
			throw new MyException(t.getMessage(), t);
		}
	}

	private static class MyException extends RuntimeException {
		MyException(String msg, Throwable cause) {
			super(msg, cause);
		}
	}
}
