/*
 * An exception that keeps its own message and wrapped throwable; getMessage joins the two with a
 * newline, and getCause reports the wrapped throwable in place of the standard cause.
 */
package de.lornerio.ecount.dataimport;

import java.io.PrintStream;
import java.io.PrintWriter;

public class AbortException extends Exception {
   final Throwable t;
   final String message;

   public AbortException() {
      message = null;
      t = null;
   }

   public AbortException(String msg) {
      message = msg;
      t = null;
   }

   public AbortException(String msg, Throwable t) {
      this.message = msg;
      this.t = t;
   }

   @Override
   public String getMessage() {
      // For example, message "x" with an IOException as t yields "x", a newline, then
      // t.toString(); with neither set the result is null.
      if (message != null) {
         if (t != null) {
            return message + "\n" + t.toString();
         }
         return message;
      }
      if (t != null) {
         return t.toString();
      }
      return null;
   }

   @Override
   public void printStackTrace() {
      printStackTrace(System.err);
   }

   @Override
   public void printStackTrace(PrintStream s) {
      super.printStackTrace(s);
      if (t != null && getCause() != t) {
         s.println("original stack:");
         t.printStackTrace(s);
      }
   }

   @Override
   public void printStackTrace(PrintWriter s) {
      super.printStackTrace(s);
      if (t != null && getCause() != t) {
         s.println("original stack:");
         t.printStackTrace(s);
      }
   }

   @Override
   public Throwable getCause() {
      // A throwable given to the constructor takes precedence over any cause set through the
      // standard Throwable mechanism.
      return (t != null) ? t : super.getCause();
   }

}
