package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

/**
 * provides progress information of a running intensive task inside a
 * separate thread. This interface decounples a task thread from the progress
 * window and the user interface.
 */
public interface I_ProgressMonitor
{
	/**
	 * set the progress of this monitor
	 * @param progress 0..1
	 */
	public void setProgress( double progress );
	
	/**
	 * add a message to the progress window
	 * @param msg the message text
	 */
	void addMessage( String msg );
	
	/**
	 * add a message to the progress window.
	 * the message will be accompanied with the XML information of
	 * the given element.
	 * @param msg the message
	 * @param element the XML element, can be {@code null}
	 */
	void addMessage( String msg, Element element );

	/**
	 * add a message to the progress window.
	 * the message will be accompanied with a textual description
	 * its path in the data model.
	 * @param msg the message
	 * @param element the edifact element, can be {@code null}
	 */
	void addMessage( String msg, IEdifactDataElement element );

	/**
	 * add an error to the progress window.
	 * @param msg the message text
	 */
	void addError( String msg );

	/**
	 * add an error to the progress window.
	 * the message will be accompanied with the XML information of
	 * the given element.
	 * @param msg the message
	 * @param element the XML element, can be {@code null}
	 */
	void addError( String msg, Element element );

	/**
	 * add an error to the progress window.
	 * the message will be accompanied with a textual description
	 * its path in the data model.
	 * @param msg the message
	 * @param element the edifact element, can be {@code null}
	 */
	void addError( String msg, IEdifactDataElement element );


	/**
	 * add a warning to the progress window
	 * @param msg the message text
	 */
	void addWarning( String msg );

	/**
	 * add a warning to the progress window.
	 * the message will be accompanied with the XML information of
	 * the given element.
	 * @param msg the message
	 * @param element the XML element, can be {@code null}
	 */
	void addWarning( String msg, Element element );

	/**
	 * add a warning to the progress window.
	 * the message will be accompanied with a textual description
	 * its path in the data model.
	 * @param msg the message
	 * @param element the edifact element, can be {@code null}
	 */
	void addWarning( String msg, IEdifactDataElement element );

	/**
	 * add a cancel listener
	 * @param listener the listener to add
	 */
	public void addCancelListener( I_CancelListener listener );
	
	/**
	 * remove a cancel listener
	 * @param listener the listener to remove
	 */
	public void removeCancelListener( I_CancelListener listener );
	
} // interface I_ProgressMonitor
