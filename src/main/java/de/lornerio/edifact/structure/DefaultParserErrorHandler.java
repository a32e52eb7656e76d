/*
 * Collects every reported warning and error into one list in arrival order, wrapping each as
 * ParserWarning or ParserError. Each report is also printed to the protocol when one was given,
 * with stack traces if requested.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.util.Protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultParserErrorHandler implements EdifactErrorHandler {
   private final Protocol prt;
   /**
    * Warnings and errors share this list, so ParserError must be assignable to ParserWarning, and
    * callers tell the two apart by the entry's class.
    */
   private List<ParserWarning> errors = new ArrayList<ParserWarning>();
   private final boolean printStacktraces;

   public DefaultParserErrorHandler( Protocol prt, boolean printStacktraces ) {
      this.prt = prt;
      this.printStacktraces = printStacktraces;
   }
   
   public void warning(EdifactException error) {
      ParserWarning newWarning = new ParserWarning(error);
      errors.add(newWarning);
      if (prt != null) {
         newWarning.printOut(prt, printStacktraces);
      }
   }

   public void error(EdifactException error) {
      ParserError newError = new ParserError(error);
      errors.add(newError);
      if (prt != null) {
         newError.printOut(prt, printStacktraces);
      }
   }

   /** should be called by the application to get the list */
   public Iterator<ParserWarning> getErrors() {
      // The iterator runs over the live list, not a copy.
      return errors.iterator();
   }
}
