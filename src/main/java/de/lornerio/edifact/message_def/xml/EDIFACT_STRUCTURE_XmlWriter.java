/*
 * Mirrors each structure event into an XML output stream and then passes the same event on to a
 * second handler. The constructors build an XMLPagingWriter over the given stream, DTD name and
 * encoding, and keep the forwarded handler fixed. Every attributes or element callback first goes
 * to that writer and only then to the forwarded handler. So the output stream sees each element
 * before the next handler in the chain does. close() then finishes the writer and closes the
 * forwarded handler, in that order.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLPagingWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Acts as a link in a handler chain: it writes each element to XML and forwards it. It never
 * filters or changes the element, so the forwarded handler receives exactly the calls that arrive
 * here.
 */
public class EDIFACT_STRUCTURE_XmlWriter implements EDIFACT_STRUCTURE_Handler {
	
	/**
	 * Set once in the constructor, which rejects null, so every callback can call it without a
	 * null check.
	 */
	private final EDIFACT_STRUCTURE_Handler defaultHandler;
	private final XMLPagingWriter xmlWriter;
	/**
	 * Compared by reference in each typed attributes callback to decide the root flag passed to
	 * the writer. When it is null, the flag is false for any non-null element.
	 */
	private final Element rootElement;
	/**
	 * Passed to the writer's close in close(), which decides whether the underlying OutputStream
	 * is closed along with it.
	 */
	private final boolean closeStream;


	/**
	 * Always throws, because the forwarded handler is final and is chosen only through the
	 * constructor.
	 */
	public void setDefaultHandler(EDIFACT_STRUCTURE_Handler handler) {
		throw new UnsupportedOperationException("cannot change handler");
	}
	
	
	/**
	 * Same as the full constructor with a null encoding and a null root element, so no element is
	 * ever flagged as root.
	 */
	public EDIFACT_STRUCTURE_XmlWriter(EDIFACT_STRUCTURE_Handler forwardedHandler, Protocol protocol, OutputStream out, String dtdname, boolean closeStream) throws IOException {
		this(forwardedHandler, protocol, out, dtdname, null, null, closeStream);
	}
	/**
	 * The null check runs before the writer is created, so a missing forwarded handler fails
	 * without building an XMLPagingWriter over the stream.
	 */
	public EDIFACT_STRUCTURE_XmlWriter(EDIFACT_STRUCTURE_Handler forwardedHandler, Protocol protocol, OutputStream out, String dtdname, String encoding, Element rootElement, boolean closeStream) throws IOException {
		super();
		if (forwardedHandler == null) {
			throw new NullPointerException("forwardedHandler was null");
		}
		this.defaultHandler = forwardedHandler;
		this.xmlWriter = new XMLPagingWriter(protocol, out, dtdname, encoding);
		// Called once, right after the writer is created and before any event can reach it, so the
		// setting is in place for every element written.
		xmlWriter.disableDestroyElements();
		this.rootElement = rootElement;
		this.closeStream = closeStream;
	}
	
	

	/**
	 * All the typed *_Attributes callbacks below follow this pattern: pass the element to the
	 * writer with a flag that is true only when it is the same object as rootElement, then forward
	 * it. For example, if the root given to the constructor is this EDIFACT_Structure element,
	 * only its attributes call gets true.
	 */
	public void handle_EDIFACT_Structure_Attributes(EdifactStructureElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_EDIFACT_Structure_Attributes(elem);
	}
	/**
	 * All the typed element callbacks below follow this pattern: mark the element complete in the
	 * writer, then forward it. If the writer throws XMLException, the forwarded handler is not
	 * called for that element.
	 */
	public void handle_EDIFACT_Structure(EdifactStructureElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_EDIFACT_Structure(elem);
	}
	public void handle_EDIFACT_Rules_Attributes(EdifactRulesElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_EDIFACT_Rules_Attributes(elem);
	}
	public void handle_EDIFACT_Rules(EdifactRulesElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_EDIFACT_Rules(elem);
	}
	public void handle_Version_Attributes(VersionElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Version_Attributes(elem);
	}
	public void handle_Version(VersionElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Version(elem);
	}
	public void handle_CsvVersion_Attributes(CsvVersionElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_CsvVersion_Attributes(elem);
	}
	public void handle_CsvVersion(CsvVersionElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_CsvVersion(elem);
	}
	public void handle_Header_Attributes(HeaderElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Header_Attributes(elem);
	}
	public void handle_Header(HeaderElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Header(elem);
	}
	public void handle_Body_Attributes(BodyElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Body_Attributes(elem);
	}
	public void handle_Body(BodyElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Body(elem);
	}
	public void handle_Field_Attributes(FieldElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Field_Attributes(elem);
	}
	public void handle_Field(FieldElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Field(elem);
	}
	public void handle_FieldRef_Attributes(FieldRefElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_FieldRef_Attributes(elem);
	}
	public void handle_FieldRef(FieldRefElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_FieldRef(elem);
	}
	public void handle_LOV_Attributes(LOV elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_LOV_Attributes(elem);
	}
	public void handle_LOV(LOV elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_LOV(elem);
	}
	public void handle_LOV_DEF_Attributes(LOV_DEF elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_LOV_DEF_Attributes(elem);
	}
	public void handle_LOV_DEF(LOV_DEF elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_LOV_DEF(elem);
	}
	public void handle_Record_Attributes(RecordElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Record_Attributes(elem);
	}
	public void handle_Record(RecordElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Record(elem);
	}
	public void handle_MultiRecord_Attributes(MultiRecordElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_MultiRecord_Attributes(elem);
	}
	public void handle_MultiRecord(MultiRecordElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_MultiRecord(elem);
	}
	public void handle_VerInfo_Attributes(VerInfoElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_VerInfo_Attributes(elem);
	}
	public void handle_VerInfo(VerInfoElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_VerInfo(elem);
	}
	public void handle_VerIdx_Attributes(VerIdxElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_VerIdx_Attributes(elem);
	}
	public void handle_VerIdx(VerIdxElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_VerIdx(elem);
	}
	public void handle_LV_Attributes(LvElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_LV_Attributes(elem);
	}
	public void handle_LV(LvElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_LV(elem);
	}
	public void handle_Rule_Attributes(RuleElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Rule_Attributes(elem);
	}
	public void handle_Rule(RuleElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Rule(elem);
	}
	public void handle_Named_Condition_Attributes(NamedConditionElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Named_Condition_Attributes(elem);
	}
	public void handle_Named_Condition(NamedConditionElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Named_Condition(elem);
	}
	public void handle_Named_Comp_Condition_Attributes(NamedCompConditionElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Named_Comp_Condition_Attributes(elem);
	}
	public void handle_Named_Comp_Condition(NamedCompConditionElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Named_Comp_Condition(elem);
	}
	public void handle_Field_Condition_Attributes(Field_Condition elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Field_Condition_Attributes(elem);
	}
	public void handle_Field_Condition(Field_Condition elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Field_Condition(elem);
	}
	public void handle_Comp_Condition_Attributes(CompConditionElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Comp_Condition_Attributes(elem);
	}
	public void handle_Comp_Condition(CompConditionElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Comp_Condition(elem);
	}
	public void handle_ConditionRef_Attributes(ConditionRefElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_ConditionRef_Attributes(elem);
	}
	public void handle_ConditionRef(ConditionRefElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_ConditionRef(elem);
	}
	public void handle_FieldReq_Attributes(FieldReqElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_FieldReq_Attributes(elem);
	}
	public void handle_FieldReq(FieldReqElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_FieldReq(elem);
	}
	public void handle_FLV_Attributes(FlvElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_FLV_Attributes(elem);
	}
	public void handle_FLV(FlvElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_FLV(elem);
	}
	public void handle_Note_Attributes(NoteElem elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_Note_Attributes(elem);
	}
	public void handle_Note(NoteElem elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_Note(elem);
	}

	/**
	 * The generic fallbacks use the one-argument attributesComplete, with no root comparison. They
	 * serve elements that report through a plain ElementHandler rather than the typed callbacks.
	 */
	public void handleElementAttributes(Element element) throws XMLException {
		xmlWriter.attributesComplete(element);
		defaultHandler.handleElementAttributes(element);
	}
	public void handleElement(Element element) throws XMLException {
		xmlWriter.elementComplete(element);
		defaultHandler.handleElement(element);
	}
	/**
	 * The writer is closed first and the forwarded handler second. An unchecked exception from the
	 * writer's close therefore leaves the forwarded handler open.
	 */
	public void close() {
		xmlWriter.close(closeStream);
		defaultHandler.close();
	}
}
