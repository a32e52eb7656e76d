/*
 * Collects log calls as LogEntry objects while no target protocol is set, and forwards each call
 * straight to the target once one is set. setProtocol replays the buffer in arrival order, then
 * empties it. A GenericProtocol target gets the replay through flushDate, which passes each
 * entry's original timestamp. Any other target gets it through flush, which uses the public
 * Protocol methods and drops the timestamps. The buffering calls and setProtocol are synchronized
 * on the instance, so no log call can slip in between a replay and the switch to forwarding.
 */
package de.lornerio.util;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class BufferedProtocol implements Protocol {

  /**
   * Holds entries in the order the calls arrived. It only grows while targetProtocol is null and
   * is emptied by setProtocol.
   */
  private Collection<LogEntry> buffer = new Vector<LogEntry>();
  /**
   * Null means buffering mode; any other value means every call is forwarded to this protocol.
   */
  private Protocol targetProtocol = null;

  /**
   * Type codes stored in each LogEntry; they select which target method the replay calls.
   */
  private static final int TYPE_DEBUG = 1;
  private static final int TYPE_WARNING = 2;
  private static final int TYPE_ERROR = 3;
  private static final int TYPE_MSG_TXT = 4;
  private static final int TYPE_MSG_LINE = 5;
  private static final int TYPE_ERROR_TXT = 6;
  private static final int TYPE_ERROR_LINE = 7;

  private class LogEntry {
    final int type;
    final String message;
    final ThrowableDiagnostics t;
    final int debugLevel;
    /**
     * Captured when the entry is created, that is, when the call was buffered and not when it is
     * replayed.
     */
    final Date timeStamp = new Date();

    LogEntry(int type, String message, ThrowableDiagnostics t, int debugLevel) {
      this.type = type;
      this.message = message;
      this.t = t;
      this.debugLevel = debugLevel;
    }

    /**
     * Replays through the underscore methods and passes the stored timeStamp, so the output shows
     * when the call was first made. TYPE_MSG_TXT is the exception: it goes through plain append
     * without a time. A type code not listed here is ignored.
     */
    void flushDate(AbstractProtocol gPrt) {
      switch (type) {
        case TYPE_DEBUG: {
          gPrt._printDebug(message, debugLevel, timeStamp);
          break;
        }

        case TYPE_WARNING: {
          gPrt._printWarning(message, t, timeStamp);
          break;
        }

        case TYPE_ERROR: {
          gPrt._printError(message, t, timeStamp);
          break;
        }

        case TYPE_MSG_TXT: {
          gPrt.append(message);
          break;
        }

        case TYPE_MSG_LINE: {
          gPrt._appendPrtLine(message, timeStamp);
          break;
        }

        case TYPE_ERROR_TXT: {
          gPrt._appendErr(message, timeStamp);
          break;
        }

        case TYPE_ERROR_LINE: {
          gPrt._appendErrLine(message, timeStamp);
          break;
        }
      }
    }

    /**
     * Replays through the public Protocol interface, so the stored timeStamp is not passed on.
     */
    void flush(Protocol prt) {
      switch (type) {
        case TYPE_DEBUG: {
          prt.printDebug(message, debugLevel);
          break;
        }

        case TYPE_WARNING: {
          prt.printWarning(message, t);
          break;
        }

        case TYPE_ERROR: {
          prt.printError(message, t);
          break;
        }

        case TYPE_MSG_TXT: {
          prt.append(message);
          break;
        }

        case TYPE_MSG_LINE: {
          prt.appendLine(message);
          break;
        }

        case TYPE_ERROR_TXT: {
          prt.appendError(message);
          break;
        }

        case TYPE_ERROR_LINE: {
          prt.appendErrorLine(message);
          break;
        }
      }
    }
  }

  public synchronized void printDebug(String s, int level) {
    if (targetProtocol == null) {
      this.buffer.add(new LogEntry(TYPE_DEBUG, s, null, level));
    }
    else {
      this.targetProtocol.printDebug(s, level);
    }
  }

  /**
   * While buffering, this answers true for every level, so debug messages of any level are kept.
   */
  public synchronized boolean canPrint(int level) {
    if (targetProtocol == null) {
      return true;
    }
    else {
      return this.targetProtocol.canPrint(level);
    }
  }

  /**
   * The warning overloads all end in printWarning(String, ThrowableDiagnostics). A missing message
   * is passed as null, and a null Throwable in the two-argument form gives null diagnostics.
   */
  public void printWarning(String s) {
    printWarning(s, (ThrowableDiagnostics)null);
  }

  public void printWarning(Throwable t) {
    printWarning(null, new ThrowableDiagnostics(t));
  }

  public void printWarning(String msg, Throwable t) {
    printWarning(msg, t != null ? new ThrowableDiagnostics(t) : null);
  }

  public void printWarning(ThrowableDiagnostics t) {
    printWarning(null, t);
  }

  /**
   * Non-debug entries store -1 as debugLevel; neither replay path reads it for them.
   */
  public synchronized void printWarning(String s, ThrowableDiagnostics t) {
    if (targetProtocol == null) {
      this.buffer.add(new LogEntry(TYPE_WARNING, s, t, -1));
    }
    else {
      this.targetProtocol.printWarning(s, t);
    }
  }

  /**
   * The error overloads funnel into printError(String, ThrowableDiagnostics) in the same way as
   * the warning overloads.
   */
  public void printError(String s) {
    printError(s, (ThrowableDiagnostics) null);
  }

  public void printError(Throwable t) {
    printError(null, new ThrowableDiagnostics(t));
  }

  public void printError(String msg, Throwable t) {
    printError(msg, t != null ? new ThrowableDiagnostics(t) : null);
  }

  public void printError(ThrowableDiagnostics t) {
    printError(null, t);
  }

  /**
   * Unlike a warning, the entry is tagged TYPE_ERROR, so replay routes it to printError or
   * _printError.
   */
  public synchronized void printError(String s, ThrowableDiagnostics t) {
    if (targetProtocol == null) {
      this.buffer.add(new LogEntry(TYPE_ERROR, s, t, -1));
    }
    else {
      this.targetProtocol.printError(s, t);
    }
  }

  public synchronized void append(String message) {
    if (targetProtocol == null) {
      this.buffer.add(new LogEntry(TYPE_MSG_TXT, message, null, -1));
    }
    else {
      this.targetProtocol.append(message);
    }
  }

  public synchronized void appendLine(String message) {
    if (targetProtocol == null) {
      this.buffer.add(new LogEntry(TYPE_MSG_LINE, message, null, -1));
    }
    else {
      this.targetProtocol.appendLine(message);
    }
  }

  public synchronized void appendError(String message) {
    if (targetProtocol == null) {
      this.buffer.add(new LogEntry(TYPE_ERROR_TXT, message, null, -1));
    }
    else {
      this.targetProtocol.appendError(message);
    }
  }

  public synchronized void appendErrorLine(String message) {
    if (targetProtocol == null) {
      this.buffer.add(new LogEntry(TYPE_ERROR_LINE, message, null, -1));
    }
    else {
      this.targetProtocol.appendErrorLine(message);
    }
  }

  /**
   * Passing null switches back to buffering and leaves any buffered entries in place. Replacing
   * one target with another replays nothing, because the buffer is already empty while a target is
   * set.
   */
  public synchronized void setProtocol(Protocol prt) {
    if (prt != null) {
      // Forwarding to itself would make every logging call call itself again without end.
      if (prt == this) {
        throw new RuntimeException("Cyclic Protocol forward");
      }
      else if (prt instanceof GenericProtocol) {
        GenericProtocol gPrt = (GenericProtocol) prt;
        Iterator<LogEntry> it = this.buffer.iterator();
        while (it.hasNext()) {
          it.next().flushDate(gPrt);
        }
      }
      else {
        Iterator<LogEntry> it = this.buffer.iterator();
        while (it.hasNext()) {
          it.next().flush(prt);
        }
      }
      // The buffer is cleared and the target assigned only after the whole replay has finished. If
      // a replay call throws, the entries stay buffered and the previous target remains.
      this.buffer.clear();
    }
    this.targetProtocol = prt;
  }

}
