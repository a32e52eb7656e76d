/*
 * Base for exceptions about one piece of EDIFACT data: it keeps the element that caused the error
 * and, while being built, walks up the parent chain to the enclosing message to record its UNH
 * reference (data element 0062), later returned by getUNH_REF. Every shorter constructor delegates
 * to the four-argument one, passing null for anything not given.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;

public class EdifactDataException extends EdifactException {
	
	private static final long serialVersionUID = 1;
	
	public final IEdifactDataElement source;
	
	private String unhRef = null;

	public EdifactDataException(IEdifactDataElement source, String message) {
		this(source, message, null, null);
	}
	
	public EdifactDataException(IEdifactDataElement source, Throwable error) {
		this(source, null, error, null);
	}

	public EdifactDataException(IEdifactDataElement source, String message, Throwable error) {
		this(source, message, error, null);
	}
	
	public EdifactDataException(IEdifactDataElement source, String message, APERAK_ERROR_CODE aperakCode) {
		this(source, message, null, aperakCode);
	}

	public EdifactDataException(IEdifactDataElement source, String message, Throwable error, APERAK_ERROR_CODE aperakCode) {
		super(message, error);
		this.aperakCode = aperakCode;
		this.source = source;
		// A null source is rejected after the fields are set, since toString reads its path name.
		if (source == null)
			throw new NullPointerException("source is null");
		IEdifactDataElement es = null;
		// Any failure while looking up the reference is swallowed and leaves unhRef null, so
		// building the exception never fails over it.
		try {
			es = source;
			for (;es != null; es = es.getParentData()) {
				if (es instanceof MessageData) {
					SegmentData unh= ((MessageData)es).getSegmentUNH();
					if (unh != null) {
						try {
							unhRef = unh.getData("0062");
						} catch (EdifactException e) {
						}
					}
					// Stops at the first message found, even if its UNH gave no reference.
					break;
				}
			}
		}
		catch (Throwable e) {
			//ignorieren
		}
	}
	
	@Override
	public String toString() {
		// Drops the package, e.g. "de.lornerio.edifact.EdifactDataException" becomes
		// "EdifactDataException".
		String exClassName = getClass().getName();
		int lastDotIdx;
		if ((lastDotIdx = exClassName.lastIndexOf('.')) > 0)
			exClassName = exClassName.substring(lastDotIdx + 1);
		return exClassName + " at " + source.getPathname() + ": " + getMessage();
	}
	
	public String getUNH_REF() {
		return unhRef;
	}

}
