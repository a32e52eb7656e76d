package de.lornerio.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Diagnose eines Throwables und seiner Causes für Logs. Doppelte Stacktrace-Elemente werden entfernt, optional wird gefiltert.
 */
public class ThrowableDiagnostics {

  /**
   * Results are computed lazily and cached in the fields below.
   */
  private final Throwable error;

  private final Set<String> traceFilter = new TreeSet<String>();

  private final int maxTrace;

  private String shortMessage = null;

  private Throwable[] throwableStack = null;

  private StackTraceElement[][] allStackTraceElements = null;

  private String[] messageStack = null;

  private String[] compressedMessageStack = null;

  private final static String ST_LINE_PREFIX = "\tat ";

  private String[] stackTrace = null;

  private String[] linearStacktrace = null;

  /**
   * @param error
   *          Exception oder Error
   */
  public ThrowableDiagnostics(Throwable error) {
    this(error, null);
  }

  /**
   * @param error
   *          Exception oder Error
   * @param traceFilter
   *          Packages
   */
  public ThrowableDiagnostics(Throwable error, Set<String> traceFilter) {
    // -1 selects the default of 20 trace lines.
    this(error, traceFilter, -1);
  }

  /**
   * @param error
   *          Exception oder Error
   * @param maxTrace
   *          Maximale Anzahl an Stacktrace-Zeilen - "0 oder kleiner" setzt einen Defaultwert
   * @param traceFilter
   *          Filter
   */
  public ThrowableDiagnostics(Throwable error, Set<String> traceFilter, int maxTrace) {
    this.error = error;
    if (traceFilter != null) {
      this.traceFilter.addAll(traceFilter);
    }
    this.maxTrace = (maxTrace <= 0) ? 20 : maxTrace;
  }

  /**
   * @param filter
   *          Nur Stackelemente, deren Klassenname den Filter enthält, werden behalten.
   */
  public void addTraceFilter(String filter) {
    // Cached element arrays were built with the old filter, so they are discarded and rebuilt on
    // the next call.
    if (traceFilter.add(filter)) {
      if (allStackTraceElements != null) {
        allStackTraceElements = null;
        stackTrace = null;
        linearStacktrace = null;
      }
    }
  }

  /**
   * Filter auf "lornerio".
   */
  public void addTraceFilterLornerio() {
    addTraceFilter("lornerio");
  }

  public String getShortMessage() {
    if (shortMessage == null) {
      shortMessage = getShortMessage(error);
    }
    return shortMessage;
  }

  /**
   * Messages are joined from outermost to innermost with " / ". For example, "A" caused by "B"
   * gives "A / B". An identical message is not repeated. A cause chain without messages falls back
   * to the innermost toString().
   */
  private String getShortMessage(Throwable t) {
    Throwable cause = t.getCause();
    if (cause != null) {
      String subMessage = getShortMessage(cause);
      String message = t.getMessage();
      if (message != null) {
        if (message.equals(subMessage)) {
          return message;
        }
        return message + " / " + subMessage;
      }
      return subMessage;
    }
    String message = t.getMessage();
    if (message != null) {
      return message;
    }
    return t.toString();
  }

  /**
   * Produce the throwable stack or linear throwable list.
   */
  public Throwable[] getThrowableStack() {
    // Requires a non-null error, or the result is empty and getLowestException fails.
    if (throwableStack == null) {
      Collection<Throwable> stack = new ArrayList<Throwable>();
      Throwable t = error;
      // The contains check stops on a cause chain that loops back to an earlier throwable.
      while (t != null && !stack.contains(t)) {
        stack.add(t);
        t = t.getCause();
      }
      throwableStack = stack.toArray(new Throwable[stack.size()]);
    }
    return throwableStack;
  }

  /**
   * Produce stacktraceElements for all throwables. Double entries are removed.
   */
  public StackTraceElement[][] getFullStacktraceElements() {
    if (allStackTraceElements == null) {
      Throwable[] tStack = getThrowableStack();
      allStackTraceElements = new StackTraceElement[tStack.length][];
      Set<StackTraceElement> stackTraceElements = new HashSet<>();
      for (int iT = 0; iT < tStack.length; ++iT) {
        Collection<StackTraceElement> cSt = new ArrayList<StackTraceElement>();
        StackTraceElement[] st = tStack[iT].getStackTrace();
        for (int iSt = 0; iSt < st.length && !stackTraceElements.contains(st[iSt]); ++iSt) { // stops at the first element already seen in an earlier trace
          boolean ignore = false;
          if (!traceFilter.isEmpty()) {
            String classname = st[iSt].getClassName();

            // An element is kept only if its class name contains every filter, not just one of
            // them.
            Iterator<String> it = traceFilter.iterator();
            while (!ignore && it.hasNext()) {
              String filter = it.next();
              if (classname.indexOf(filter) < 0) {
                ignore = true;
              }
            }
          }
          if (!ignore) {
            cSt.add(st[iSt]);
            stackTraceElements.add(st[iSt]);
          }
        }
        allStackTraceElements[iT] = cSt.toArray(new StackTraceElement[cSt.size()]);
      }
    }
    return allStackTraceElements;
  }

  /**
   * Produce the linear stacktrace elements, starting with the innermost cause.
   */
  public StackTraceElement[] getLinearStacktraceElements() {
    StackTraceElement[][] fst = getFullStacktraceElements();
    Collection<StackTraceElement> cRet = new ArrayList<StackTraceElement>();
    // Walks from the innermost cause outward. Elements already shown for an outer throwable were
    // removed earlier, so each frame appears once.
    for (int iT = fst.length - 1; iT >= 0; --iT) {
      for (int iS = 0; iS < fst[iT].length; ++iS) {
        cRet.add(fst[iT][iS]);
      }
    }
    return cRet.toArray(new StackTraceElement[cRet.size()]);
  }

  private String[] _getMessageStack() {
    if (messageStack == null) {
      final Throwable[] t = getThrowableStack();
      messageStack = new String[t.length];
      for (int i = 0; i < t.length; ++i) {
        messageStack[i] = t[i].getMessage();
      }
    }
    return (messageStack);
  }

  /**
   * The message stack can be merged - see getMessages() to generate a meesage with all occurring messages.
   * 
   * @return the messages stack.
   */
  public String[] getMessageStack() {
    if (compressedMessageStack == null) {
      final String[] messageStack = _getMessageStack();
      final Collection<String> c = new ArrayList<String>();
      for (int i = 0; i < messageStack.length; ++i) {
        if (messageStack[i] != null) {
          c.add(messageStack[i]);
        }
      }
      compressedMessageStack = c.toArray(new String[c.size()]);
    }
    return (compressedMessageStack);
  }

  /**
   * Produces a string with all messages from top to bottom, if two messages are equals, only one one included in the result.
   * 
   * @return a string with all messages.
   */
  public String getMessages() {
    String ret = null;
    final String[] messageStack = _getMessageStack();
    Set<String> duplicateEliminator = new TreeSet<String>();
    for (int i = 0; i < messageStack.length; ++i) {
      // Duplicates are removed across the whole chain, not only between neighbours. Parts are
      // joined with ": ".
      if (messageStack[i] != null && messageStack[i].length() > 0 && !duplicateEliminator.contains(messageStack[i])) {
        if (ret != null) {
          ret = ret + ": " + messageStack[i];
        } else {
          ret = messageStack[i];
        }
        duplicateEliminator.add(messageStack[i]);
      }
    }
    return (ret);
  }

  /**
   * Return a nice formatted stack trace.
   * 
   * @return lines of the stack trace, at most maxTrace: for each throwable a line with class name and message, followed by its
   *         filtered stack trace elements prefixed with "\tat ".
   */
  public String[] getStackTrace() {
    if (stackTrace == null) {
      final Collection<String> cSt = new ArrayList<String>();
      final Throwable[] tStack = getThrowableStack();
      final String[] messageStack = _getMessageStack();
      final StackTraceElement[][] allStackTraceElements = getFullStacktraceElements();
      // maxTrace limits all lines together, including the header line of each throwable. With the
      // default of 20, later causes may not appear at all.
      for (int iT = 0; cSt.size() < maxTrace && iT < tStack.length; ++iT) {
        if (messageStack[iT] != null && messageStack[iT].length() > 0) {
          cSt.add(tStack[iT].getClass().getName() + ": " + messageStack[iT]);
        } else {
          cSt.add(tStack[iT].getClass().getName());
        }
        for (int iS = 0; cSt.size() < maxTrace && iS < allStackTraceElements[iT].length; iS++) {
          cSt.add(ST_LINE_PREFIX + allStackTraceElements[iT][iS]);
        }
      }
      stackTrace = cSt.toArray(new String[cSt.size()]);
    }
    return (stackTrace);
  }

  private Throwable getLowestException() {
    Throwable[] tStack = getThrowableStack();
    // Throws if the throwable stack is empty, which happens when error is null.
    return (tStack[tStack.length - 1]);
  }

  /**
   * Return a nice formatted stack trace.
   * 
   * @return an array with stacktrace elements. The first elemnt contains all merged messages from the throwable stack from top to bottum.
   */
  public String[] getLinearStackTrace() {
    if (linearStacktrace == null) {
      final Collection<String> cSt = new ArrayList<String>();
      String msg = getMessages();
      if (msg == null) {
        msg = getLowestException().getClass().getName();
      } else {
        msg = msg + ": " + getLowestException().getClass().getName();
      }
      cSt.add(msg);
      final StackTraceElement[] linSt = getLinearStacktraceElements();
      for (int i = 0; i < linSt.length; ++i) {
        cSt.add(ST_LINE_PREFIX + linSt[i]);
      }
      linearStacktrace = cSt.toArray(new String[cSt.size()]);
    }
    return (linearStacktrace);
  }

  /**
   * Export the stack trace to a printWriter
   */
  public void printStackTrace(PrintWriter out) {
    String[] st = getStackTrace();
    for (int i = 0; i < st.length; ++i) {
      out.println(st[i]);
    }
  }

  /**
   * Export the stack trace to a printStream
   */
  public void printStackTrace(PrintStream out) {
    String[] st = getStackTrace();
    for (int i = 0; i < st.length; ++i) {
      out.println(st[i]);
    }
  }

  /**
   * Export the stack trace to a printWriter
   */
  public void printLinearStackTrace(PrintWriter out) {
    String[] st = getLinearStackTrace();
    for (int i = 0; i < st.length; ++i) {
      out.println(st[i]);
    }
  }

  /**
   * Export the stack trace to a printStream
   */
  public void printLinearStackTrace(PrintStream out) {
    String[] st = getLinearStackTrace();
    for (int i = 0; i < st.length; ++i) {
      out.println(st[i]);
    }
  }

  /**
   * Gibt den Kurzfehlertext inkl. In Klammern gesetzt maximal so viele Stacktrace-Elemente wie @maxStack als String.
   * Bsp.: Fehlertext (at classname1:1234/classname2:12345)
   * 
   * @param maxStack
   *          Wieviele StackTrace-Elemente?
   * @param exportAllMessage
   *          Sollen alle Exceptionstexte Teil der zurückgegebenen Botschaft sein?
   */
  public String getShortStacktrace(int maxStack, boolean exportAllMessage) {
    String msg = null;
    if (exportAllMessage) {
      msg = getMessages();
      if (msg == null) {
        msg = getLowestException().getClass().getName();
      } else {
        msg = msg + ": " + getLowestException().getClass().getName();
      }
    } else {
      // This is the only branch that tolerates a null error.
      msg = (error != null) ? error.getMessage() : "";
    }
    final StringBuilder sb = new StringBuilder(msg + " (at ");
    final StackTraceElement[] linSt = getLinearStacktraceElements();
    boolean first = true;
    // Only frames with a known line number count towards maxStack. With maxStack <= 0 the result
    // ends in " (at )".
    for (int iT = 0; maxStack > 0 && iT < linSt.length; ++iT) {
      final StackTraceElement st = linSt[iT];
      final int lineNr = st.getLineNumber();
      if (lineNr > 0) { // Wenn Zeilennummer verfügbar
        if (!first) {
          sb.append("/");
        } else {
          first = false;
        }
        sb.append(st.getClassName() + ":" + lineNr);
        maxStack -= 1;
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Gibt den Kurzfehlertext des Throwable inkl. In Klammern gesetzt maximal so viele Stacktrace-Elemente wie @maxStack als String.
   * Bsp.: Fehlertext (at classname1:1234/classname2:12345)
   * 
   * @param maxStack
   *          Wieviele StackTrace-Elemente?
   */
  public String getShortStacktrace(int maxStack) {
    return getShortStacktrace(maxStack, true);
  }

  /**
   * Liefert die Kurzmeldung.
   */
  @Override
  public String toString() {
    return getShortMessage();
  }
}
