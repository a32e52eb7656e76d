/*
 * Prints a held throwable to a protocol as an error rather than a warning, with the same layout as
 * ParserWarning.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.util.Protocol;

/**
  * error container
  */
 public class ParserError extends ParserWarning{
 
 	/**
 	 * constructs a ParserError
 	 * @param error error
 	 */
 	public ParserError(Throwable error){
 		super(error);
	}
	
	@Override
	public void printOut(Protocol prt, boolean withStacktrace){
		if(prt == null){
			return;
		}
		if(withStacktrace){
			// Data exceptions get the location prefix from format; the stack trace is passed only
			// when withStacktrace is true.
			if(error instanceof EdifactDataException){
				prt.printError(
					format((EdifactDataException)error),
					error);
			}else{
				prt.printError(error);
			}
		}else{
			if(error instanceof EdifactDataException){
				prt.printError(
					format((EdifactDataException)error)+": "+error.toString());
			}else{
				prt.printError(error.toString());
			}
		}
	}

}
