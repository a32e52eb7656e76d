/*
 * Forwards each callback of a structure handler to one of two delegates, a typed structure handler
 * or a plain element handler, so a subclass can override single callbacks and inherit forwarding
 * for the rest. Each forwarding method checks defaultHandler first and calls its matching typed
 * method. Only if that field is null does it use defaultGenericHandler, mapping every attribute
 * callback to handleElementAttributes and every element callback to handleElement. With neither
 * delegate set, every callback returns without doing anything. The two setters keep at most one
 * delegate set by clearing the other, and getDefaultElementHandler returns whichever one is
 * active.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/**
 * Abstrakte Handler-Klasse, die alle Aufrufe an einen gesetzten
 * Default-Handler weiterleitet.
 */
public abstract class Abstract_EDIFACT_STRUCTURE_Handler
				implements EDIFACT_STRUCTURE_Handler {

	/**
	 * Uses the class literal rather than getClass(), so a subclass in another package still
	 * reports this package unless it overrides the method.
	 */
	public String getBasePackage() {
		return Abstract_EDIFACT_STRUCTURE_Handler.class.getPackage().getName();
	}

	/**
	 * Typed delegate; whenever it is non-null it wins over defaultGenericHandler in every
	 * forwarding method below, so a generic handler stored alongside it would never be reached.
	 */
	protected EDIFACT_STRUCTURE_Handler defaultHandler = null;

	/**
	 * Gesetzter {@link ElementHandler} für generische Elemente. Dieser wird nur
	 * dann aufgerufen, wenn {@link #defaultHandler} unbesetzt ist.
	 * Wird ein {@link ElementHandler} gesetzt, bleibt {@link #defaultHandler}
	 * ungesetzt (wird im Setter gelöscht).
	 * Wird {@link #defaultHandler} gesetzt, bleibt {@code defaultGenericHandler}
	 * ungesetzt (wird im Setter gelöscht).
	 */
	protected ElementHandler defaultGenericHandler = null;

	/**
	 * Erzeuge Handler, welcher die Aufrufe weiterleitet.
	 *
	 * @param forwardedHandler maybe <code>null</code>
	 */
	protected Abstract_EDIFACT_STRUCTURE_Handler(EDIFACT_STRUCTURE_Handler forwardedHandler) {
		// Only the typed delegate is set here and defaultGenericHandler stays null; passing null
		// leaves both empty, so all callbacks are no-ops until one of the setters is called.
		defaultHandler = forwardedHandler;
	}

	/**
	 * Simple Konstruktor
	 */
	protected Abstract_EDIFACT_STRUCTURE_Handler() {
	}


	/**
	 * Clearing the generic delegate keeps the rule that at most one delegate is set; calling this
	 * with null therefore empties both fields and turns every callback into a no-op.
	 */
	@Override
	public void setDefaultHandler(EDIFACT_STRUCTURE_Handler defaultHandler) {
		this.defaultHandler = defaultHandler;
		this.defaultGenericHandler = null;
	}

	/**
	 * Ist der Handler kein {@link EDIFACT_STRUCTURE_Handler}, sondern nur ein
	 * {@link ElementHandler}, so wird er in die Struktur {@link #defaultGenericHandler}
	 * gespeichert.
	 */
	public void setDefaultElementHandler(ElementHandler defaultElemHandler) {
		// The runtime type decides the routing: an object that also implements
		// EDIFACT_STRUCTURE_Handler goes into defaultHandler and then receives the specific
		// callbacks, e.g. handle_Field(elem), instead of only handleElement(elem). A null argument
		// fails the instanceof test and falls into the else branch, leaving both fields null.
		if (defaultElemHandler instanceof EDIFACT_STRUCTURE_Handler) {
			this.defaultHandler = (EDIFACT_STRUCTURE_Handler) defaultElemHandler;
			this.defaultGenericHandler = null;
		} else {
			// defaultHandler must be cleared here because it takes precedence; left set, it would
			// keep receiving every call and the new generic handler would never run.
			this.defaultHandler = null;
			this.defaultGenericHandler = defaultElemHandler;
		}
	}

	/**
	 * Returns the typed delegate when set, else the generic one, else null. Passing this result
	 * back into setDefaultElementHandler restores the same field state, because the instanceof
	 * check puts a typed handler back into defaultHandler.
	 */
	public ElementHandler getDefaultElementHandler() {
		return (defaultHandler != null)
				? defaultHandler : defaultGenericHandler;
	}


	@Override
	public void handle_EDIFACT_Structure_Attributes(EdifactStructureElem elem)
			throws XMLException {
		// Every forwarding method repeats this two-step precedence: typed delegate first, generic
		// delegate only as fallback, nothing when both are null.
		if (defaultHandler != null) {
			defaultHandler.handle_EDIFACT_Structure_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			// The generic fallback only gets elem as a plain Element, so the element kind is no
			// longer told apart by the method called; a generic handler that needs it must inspect
			// elem itself.
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_EDIFACT_Structure(EdifactStructureElem elem)
			throws XMLException {
		// With neither delegate set the element is dropped silently; no exception signals that
		// nothing handled it.
		if (defaultHandler != null) {
			defaultHandler.handle_EDIFACT_Structure(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_EDIFACT_Rules_Attributes(EdifactRulesElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_EDIFACT_Rules_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_EDIFACT_Rules(EdifactRulesElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_EDIFACT_Rules(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Version_Attributes(VersionElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Version_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Version(VersionElem elem) throws XMLException {
		// An XMLException thrown by either delegate is not caught here and reaches the caller
		// unchanged.
		if (defaultHandler != null) {
			defaultHandler.handle_Version(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_CsvVersion_Attributes(CsvVersionElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_CsvVersion_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_CsvVersion(CsvVersionElem elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_CsvVersion(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Header_Attributes(HeaderElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Header_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Header(HeaderElem elem) throws XMLException {
		// The delegate fields are read anew on each call, so changing the delegate between the
		// attribute callback and the element callback of the same element sends the two calls to
		// different handlers.
		if (defaultHandler != null) {
			defaultHandler.handle_Header(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Body_Attributes(BodyElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Body_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Body(BodyElem elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Body(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Field_Attributes(FieldElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Field_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Field(FieldElem elem) throws XMLException {
		// Example of the routing: a FieldElem reaches defaultHandler.handle_Field when a typed
		// delegate is set, otherwise defaultGenericHandler.handleElement, the same entry point
		// every other element kind falls through to.
		if (defaultHandler != null) {
			defaultHandler.handle_Field(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_FieldRef_Attributes(FieldRefElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_FieldRef_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_FieldRef(FieldRefElem elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_FieldRef(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_LOV_Attributes(LOV elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_LOV_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_LOV(LOV elem) throws XMLException {
		// A subclass that overrides only this callback still relies on the inherited attribute
		// callback above to forward the LOV attributes, since the two are separate methods.
		if (defaultHandler != null) {
			defaultHandler.handle_LOV(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_LOV_DEF_Attributes(LOV_DEF elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_LOV_DEF_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_LOV_DEF(LOV_DEF elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_LOV_DEF(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Record_Attributes(RecordElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Record_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Record(RecordElem elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Record(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_MultiRecord_Attributes(MultiRecordElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_MultiRecord_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_MultiRecord(MultiRecordElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_MultiRecord(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_VerInfo_Attributes(VerInfoElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_VerInfo_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_VerInfo(VerInfoElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_VerInfo(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_VerIdx_Attributes(VerIdxElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_VerIdx_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_VerIdx(VerIdxElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_VerIdx(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_LV_Attributes(LvElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_LV_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_LV(LvElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_LV(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Rule_Attributes(RuleElem elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Rule_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Rule(RuleElem elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Rule(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Named_Condition_Attributes(NamedConditionElem elem)
			throws XMLException {
		// Because this class is abstract, an interface callback that gets no forwarding pair here
		// must be implemented by each concrete subclass; adding a pair like this one keeps
		// subclasses free of that duty.
		if (defaultHandler != null) {
			defaultHandler.handle_Named_Condition_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Named_Condition(NamedConditionElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Named_Condition(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Named_Comp_Condition_Attributes(NamedCompConditionElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Named_Comp_Condition_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Named_Comp_Condition(NamedCompConditionElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Named_Comp_Condition(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Field_Condition_Attributes(Field_Condition elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Field_Condition_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Field_Condition(Field_Condition elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Field_Condition(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Comp_Condition_Attributes(CompConditionElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Comp_Condition_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Comp_Condition(CompConditionElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Comp_Condition(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_ConditionRef_Attributes(ConditionRefElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_ConditionRef_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_ConditionRef(ConditionRefElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_ConditionRef(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_FieldReq_Attributes(FieldReqElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_FieldReq_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_FieldReq(FieldReqElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_FieldReq(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_FLV_Attributes(FlvElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_FLV_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_FLV(FlvElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_FLV(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_Note_Attributes(NoteElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Note_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_Note(NoteElem elem)
			throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_Note(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	/**
	 * Forwards to defaultHandler, or to defaultGenericHandler when only that one is set.
	 */
	@Override
	public void handleElementAttributes(Element elem) throws XMLException {
		// Used for elements that have no specific callback; even a typed delegate gets the generic
		// method here, not one of its typed methods.
		if (defaultHandler != null) {
			defaultHandler.handleElementAttributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	/**
	 * As above, forwarded to defaultGenericHandler when only that one is set.
	 */
	@Override
	public void handleElement(Element elem) throws XMLException {
		// Mirrors handleElementAttributes: typed delegate first, generic fallback second, and no
		// action when both fields are null.
		if (defaultHandler != null) {
			defaultHandler.handleElement(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void close() {
		// Only the delegate that is currently set is closed; a delegate already replaced through
		// one of the setters is no longer referenced here and has to be closed by whoever still
		// holds it.
		if (defaultHandler != null) {
			defaultHandler.close();
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.close();
		}
	}
}
