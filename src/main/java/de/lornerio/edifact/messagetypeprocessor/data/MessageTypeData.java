/*
 * Root of the data tree for one message type, built with no parent. On construction it registers a
 * listener with the processor. When the processor reports a container finished, the listener hands
 * this data object to that container through setMessageTypeData. Start events are only logged.
 */
package de.lornerio.edifact.messagetypeprocessor.data;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.ContainerListener2;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;
import de.lornerio.edifact.messagetypeprocessor.MessageTypeProcessor;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageTypeData extends DataContainer {

	final static Logger log = LoggerFactory.getLogger(MessageTypeData.class);
	
	public MessageTypeData(MessageTypeProcessor meta) throws EdifactException {
		// A null parent makes this the root node of the data tree.
		super(null, meta);
		meta.addContainerListener(new ContainerListener2() {

			
			public void containerStarted(IDataFieldContainer container, IEdifactDataElement data) throws EdifactException {
				log.info("start message type data");
			}

			public void containerFinished(IDataFieldContainer container, IEdifactDataElement data) throws EdifactException {
				log.info("end message type data");
				((MessageData)container).setMessageTypeData(MessageTypeData.this);
			}
			
		});
	}

	public void elementComplete() throws EdifactException {
	}

	public SegmentData getSourceSegment() {
		return null;
	}

}
