package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageTypeHandlerFactory;
import de.lornerio.edifact.structure.ISegmentContainer;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.ISegmentContainerData;

/**
 * The top level content holder as {@link IDataFieldContainer} of any message type.
 * 
 * @see MessageTypeManager#registerMessageType(String, String, String)
 */
public class MessageTypeProcessor extends DataFieldContainerImpl {

	/**
	 * Set at most once through setMatchCriteria. Null means every record matches.
	 */
	private MessageMatchCriteria matchCriteria = null;
	public final String name;
	public final IMessageTypeHandlerFactory handlerFactory;
	
	public MessageTypeProcessor( String name, IMessageTypeHandlerFactory handlerFactory ) throws EdifactException {
		super(null,0,"/");
		this.name = name;
		this.handlerFactory = handlerFactory;
	}

    /**
     * Attach a new {@link MessageMatchCriteria} to this {@link MessageTypeProcessor}.
     * 
     * @param match The new message match criteria
     * @throws EdifactException If already a MessageMatchCriteria was set.
     */
	void setMatchCriteria( MessageMatchCriteria match ) throws EdifactException {
		if (matchCriteria != null)
			throw new EdifactException( "MatchCriteria already set" );
		this.matchCriteria = match;
	}

	/**
	 * Checks whether this MessageTypeProcessor matches the given {@link MessageMatchRecord}.
	 * Without match criteria every record matches.
     * 
     * @param matchRecord the record to match with.
     * @return <code>true</code> if there is a match and <code>false</code> otherwise.
     * @throws EdifactException
	 */
	public boolean match( MessageMatchRecord matchRecord ) throws EdifactException {
		return (matchCriteria==null) || matchCriteria.match( matchRecord );
	}
			
	public boolean isCollection() {
		return true;
	}
	
	protected void dataStarted(ISegmentContainerData coll) throws EdifactException {
		// root container never is done
	}

	protected void dataFinished(ISegmentContainerData coll) throws EdifactException {
		// root container never is done
	}

	/**
	 * Member data is bound before the container listener is registered. Callers clear old
	 * listeners first, because each call registers a new listener.
	 */
	public void bindTo(ISegmentContainer descriptor, IEDIFACT_FileData ediFile) throws EdifactException {
		super.bindMemberData( descriptor, ediFile );
		super.registerContainerListener(descriptor);				
	}
	
}
