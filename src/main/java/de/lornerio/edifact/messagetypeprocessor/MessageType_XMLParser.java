/*
 * Builds a MessageTypeProcessor from XML element callbacks. Each *_Attributes handler opens an
 * element and the plain handler of the same name closes it, so the code needs every opening call
 * to come before its matching close. Open containers (the processor, then collections and records)
 * sit on a stack whose top receives new children, and currentRecord tracks that top whenever it is
 * a RecordImpl. A DATA_FIELD is held in currentDataField rather than on the stack, and SOURCE,
 * FILTER, DTM_FILTER, CONDITION and CHECK elements attach to it, or to the current record when no
 * field is open.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageTypeHandlerFactory;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.Abstract_EDIFACT_MESSAGETYPES_Handler;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CHECK;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CHECK_RE;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.COLLECTION;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CONDITION;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.DATA_FIELD;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.DTM_FILTER;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.EDIFACT_MESSAGE_TYPE;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.FILTER;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.MATCH_CRITERIA;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.RECORD;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.SOURCE;
import de.lornerio.xml.XMLException;

import java.util.Stack;

public class MessageType_XMLParser extends Abstract_EDIFACT_MESSAGETYPES_Handler{

	/**
	 * Set once, by the EDIFACT_MESSAGE_TYPE attribute handler; a second such element is rejected,
	 * so one parser yields at most one processor.
	 */
	private MessageTypeProcessor messageTypeProcessor=null;
	/**
	 * Bottom entry is the processor; each COLLECTION or RECORD opening pushes one entry and its
	 * close pops it, so the stack depth equals the current nesting.
	 */
	private Stack<AbstractDataFieldContainer> dataFieldContainerStack=new Stack<AbstractDataFieldContainer>();
	/**
	 * Equals the stack top when that top is a RecordImpl, otherwise null; kept in sync only by the
	 * push and pop helpers below.
	 */
	private RecordImpl currentRecord=null;
	private final IMessageTypeHandlerFactory handlerFactory;
	
	public MessageType_XMLParser(IMessageTypeHandlerFactory handlerFactory) {
		this.handlerFactory=handlerFactory;
	}

	public MessageTypeProcessor getMessageTypeProcessor() {
		return messageTypeProcessor;
	}
	
	/**
	 * Stack.peek throws EmptyStackException when no container is open.
	 */
	private AbstractDataFieldContainer peekDataFieldContainer() {
		return dataFieldContainerStack.peek();
	}
	
	/**
	 * After removing the top, currentRecord is recomputed from the new top, so closing a record
	 * restores the enclosing record, or null if the new top is not a RecordImpl or the stack is
	 * empty.
	 */
	private AbstractDataFieldContainer popDataFieldContainer() {
		AbstractDataFieldContainer ret=dataFieldContainerStack.pop();
		if (dataFieldContainerStack.isEmpty()) {
			currentRecord=null;
		}
		else {
			AbstractDataFieldContainer current=dataFieldContainerStack.peek();
			if (current instanceof RecordImpl) {
				currentRecord=(RecordImpl)current;
			}
			else {
				currentRecord=null;
			}
		}
		return ret;
	}
	
	private void pushDataFieldContainer(AbstractDataFieldContainer newOne) {
		dataFieldContainerStack.push(newOne);
		if (newOne instanceof RecordImpl) {
			currentRecord=(RecordImpl)newOne;
		}
		else {
			currentRecord=null;
		}
	}
	
	@Override
	public void handle_MATCH_CRITERIA(MATCH_CRITERIA elem) throws XMLException {
		try {
			messageTypeProcessor.setMatchCriteria(new MessageMatchCriteria(elem));
		}
		catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_EDIFACT_MESSAGE_TYPE_Attributes(EDIFACT_MESSAGE_TYPE elem) throws XMLException {
		if (messageTypeProcessor!=null) {
			throw new XMLException("Duplicate EDIFACT_MESSAGE_TYPE element");
		}
		try {
			messageTypeProcessor=new MessageTypeProcessor(elem.getAtt_name(), handlerFactory);
			// Pushed directly rather than through pushDataFieldContainer, so currentRecord stays
			// null while the processor is the top.
			dataFieldContainerStack.push(messageTypeProcessor);
		}
		catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_EDIFACT_MESSAGE_TYPE(EDIFACT_MESSAGE_TYPE elem) throws XMLException {
		try {
			// Popping the processor empties the stack, which also clears currentRecord;
			// dataComplete then finalises the whole message type.
			popDataFieldContainer().dataComplete();
		}
		catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	
	@Override
	public void handle_COLLECTION_Attributes(COLLECTION elem) throws XMLException {
		try {
			// The current top creates the child, and the child becomes the new top so nested
			// elements attach to it.
			pushDataFieldContainer(peekDataFieldContainer().addCollection(elem));
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_COLLECTION(COLLECTION elem) throws XMLException {
		try {
			popDataFieldContainer().dataComplete();
		}
		catch (EdifactException e) {
			throw new XMLException(e);
		}
	}

	@Override
	public void handle_RECORD_Attributes(RECORD elem) throws XMLException {
		try {
			pushDataFieldContainer(peekDataFieldContainer().addRecord(elem));
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_RECORD(RECORD elem) throws XMLException {
		try {
			popDataFieldContainer().dataComplete();
		}
		catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	
	/* Stack must be implemented if data fields can be nested */
	private DataField currentDataField=null;

	@Override
	public void handle_DATA_FIELD_Attributes(DATA_FIELD elem) throws XMLException {
		try {
			// The field is not pushed, so containers cannot nest inside it and a second open
			// DATA_FIELD would replace this reference.
			currentDataField=peekDataFieldContainer().addDataField(elem);
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_DATA_FIELD(DATA_FIELD elem) throws XMLException {
		try {
			// If dataComplete throws, the exception propagates before the reset below, leaving
			// currentDataField set.
			currentDataField.dataComplete();
		}
		catch (EdifactException e) {
			throw new XMLException(e);
		}
		currentDataField=null;
	}

	@Override
	public void handle_SOURCE(SOURCE elem) throws XMLException {
		try {
			// Requires an open DATA_FIELD; SOURCE, DTM_FILTER and FILTER have no record fallback.
			currentDataField.setSource(elem);
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_DTM_FILTER(DTM_FILTER elem) throws XMLException {
		try {
			currentDataField.addDtmFilter(elem);
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_FILTER(FILTER elem) throws XMLException {
		try {
			currentDataField.addFilter(elem);
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_CONDITION(CONDITION elem) throws XMLException {
		try {
			// An open data field takes priority; only outside one does the condition go to the
			// record at the top of the stack.
			if (currentDataField!=null) {
				currentDataField.addCondition(elem);
			}
			else {
				if (currentRecord==null) {
					// Reached when the top is the processor or a non-record container, e.g. a
					// CONDITION directly inside a COLLECTION.
					throw new EdifactException("No container for condition");
				}
				currentRecord.addCondition(elem);
			}
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_CHECK(CHECK elem) throws XMLException {
		try {
			// Same routing as CONDITION: open data field first, then current record.
			if (currentDataField!=null) {
				currentDataField.addCheck(elem);
			}
			else {
				if (currentRecord==null) {
					throw new EdifactException("No container for check");
				}
				currentRecord.addCheck(elem);
			}
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}
	@Override
	public void handle_CHECK_RE(CHECK_RE elem) throws XMLException {
		try {
			// Regular-expression checks follow the same routing and the same overload names as
			// plain checks.
			if (currentDataField!=null) {
				currentDataField.addCheck(elem);
			}
			else {
				if (currentRecord==null) {
					throw new EdifactException("No container for check");
				}
				currentRecord.addCheck(elem);
			}
		} catch (EdifactException e) {
			throw new XMLException(e);
		}
	}

}
