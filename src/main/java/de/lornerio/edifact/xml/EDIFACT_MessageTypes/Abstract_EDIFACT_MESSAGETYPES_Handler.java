/*
 * Lets handlers for the message-types schema be chained. Each callback is passed on to whichever
 * delegate is currently set, and returns without effect when none is. A typed delegate receives
 * the exact callback that was invoked. A plain delegate sees the element only through the generic
 * attribute and element callbacks, so it cannot tell which typed method was called. All callbacks
 * and close read the same two delegate fields, so replacing the delegate between callbacks
 * redirects every later call. Subclasses override single callbacks and can call super to keep
 * forwarding.
 */
package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/**
 * Base handler for this message-types schema that forwards each callback to one delegate. A typed
 * delegate (defaultHandler) gets the element-specific method. A plain ElementHandler
 * (defaultGenericHandler) gets handleElementAttributes, handleElement and close. The setters keep at
 * most one of the two non-null. With neither set, every callback does nothing, so subclasses
 * override only the elements they need.
 */
public abstract class Abstract_EDIFACT_MESSAGETYPES_Handler implements EDIFACT_MESSAGETYPES_Handler {
	/**
	 * Uses this base class rather than getClass(), so a subclass declared in another package still
	 * reports this schema's package.
	 */
	public String getBasePackage() {
		return Abstract_EDIFACT_MESSAGETYPES_Handler.class.getPackage().getName();
	}

	/**
	 * Typed delegate, checked first by every callback; while it is non-null the generic delegate
	 * is ignored.
	 */
	protected EDIFACT_MESSAGETYPES_Handler defaultHandler = null;
	/**
	 * Plain delegate, used only while defaultHandler is null; it receives elements through
	 * handleElementAttributes and handleElement.
	 */
	protected ElementHandler defaultGenericHandler = null;

	/**
	 * Clearing the generic delegate keeps at most one delegate set. Passing null clears both,
	 * which turns every callback into a no-op.
	 */
	@Override
	public void setDefaultHandler(EDIFACT_MESSAGETYPES_Handler defaultHandler) {
		this.defaultHandler = defaultHandler;
		this.defaultGenericHandler = null;
	}

	/**
	 * Routes by runtime type. An argument that also implements EDIFACT_MESSAGETYPES_Handler, such
	 * as a subclass of this base, is stored as the typed delegate so it keeps its element-specific
	 * callbacks. Any other ElementHandler goes to the generic slot. A null argument fails the
	 * instanceof test and clears both fields.
	 */
	public void setDefaultElementHandler(ElementHandler defaultHandler) {
		if (defaultHandler instanceof EDIFACT_MESSAGETYPES_Handler) {
			this.defaultHandler = (EDIFACT_MESSAGETYPES_Handler)defaultHandler;
			this.defaultGenericHandler = null;
		} else {
			// Clearing the typed field is required because callbacks check it first; an earlier
			// typed delegate would otherwise shadow the new generic one.
			this.defaultHandler = null;
			this.defaultGenericHandler = defaultHandler;
		}
	}

	/**
	 * Prefers the typed delegate and returns null when neither is set, which matches the case
	 * where callbacks do nothing.
	 */
	public ElementHandler getDefaultElementHandler() {
		return defaultHandler !=null ? defaultHandler : defaultGenericHandler;
	}

	/**
	 * Starts with no delegate, so every callback is a no-op until a setter is called.
	 */
	protected Abstract_EDIFACT_MESSAGETYPES_Handler() {
	}

	/**
	 * Stores the handler as the typed delegate. The generic field keeps its null initializer, so
	 * the one-delegate rule holds from construction.
	 */
	protected Abstract_EDIFACT_MESSAGETYPES_Handler(EDIFACT_MESSAGETYPES_Handler forwardedHandler) {
		this.defaultHandler = forwardedHandler;
	}

	/**
	 * Each element type has a pair of callbacks. On a plain delegate, the _Attributes variant maps
	 * to handleElementAttributes and the other maps to handleElement; every pair below follows
	 * this pattern.
	 */
	@Override
	public void handle_EDIFACT_MESSAGE_TYPE_Attributes(EDIFACT_MESSAGE_TYPE elem) throws XMLException {
		// If a subclass assigns both protected fields directly, this check order makes the typed
		// delegate win and leaves the generic one unused.
		if (defaultHandler != null) {
			defaultHandler.handle_EDIFACT_MESSAGE_TYPE_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_EDIFACT_MESSAGE_TYPE(EDIFACT_MESSAGE_TYPE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_EDIFACT_MESSAGE_TYPE(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_EDIFACT_MESSAGE_ASSIGNMENTS_Attributes(EDIFACT_MESSAGE_ASSIGNMENTS elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_EDIFACT_MESSAGE_ASSIGNMENTS_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_EDIFACT_MESSAGE_ASSIGNMENTS(EDIFACT_MESSAGE_ASSIGNMENTS elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_EDIFACT_MESSAGE_ASSIGNMENTS(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_DESCRIPTION_Attributes(DESCRIPTION elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_DESCRIPTION_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_DESCRIPTION(DESCRIPTION elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_DESCRIPTION(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_MATCH_CRITERIA_Attributes(MATCH_CRITERIA elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_MATCH_CRITERIA_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_MATCH_CRITERIA(MATCH_CRITERIA elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_MATCH_CRITERIA(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_MESSAGE_TYPE_Attributes(MESSAGE_TYPE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_MESSAGE_TYPE_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_MESSAGE_TYPE(MESSAGE_TYPE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_MESSAGE_TYPE(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	/**
	 * The generic delegate gets no type-specific call, so it sees this UNB_0026 only as an
	 * Element.
	 */
	@Override
	public void handle_UNB_0026_Attributes(UNB_0026 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNB_0026_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_UNB_0026(UNB_0026 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNB_0026(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0065_Attributes(UNH_S009_0065 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0065_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0065(UNH_S009_0065 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0065(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0052_Attributes(UNH_S009_0052 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0052_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0052(UNH_S009_0052 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0052(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0054_Attributes(UNH_S009_0054 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0054_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0054(UNH_S009_0054 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0054(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0051_Attributes(UNH_S009_0051 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0051_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0051(UNH_S009_0051 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0051(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0057_Attributes(UNH_S009_0057 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0057_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_UNH_S009_0057(UNH_S009_0057 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_UNH_S009_0057(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_BGM_C002_1001_Attributes(BGM_C002_1001 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_BGM_C002_1001_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_BGM_C002_1001(BGM_C002_1001 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_BGM_C002_1001(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_BGM_C002_3055_Attributes(BGM_C002_3055 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_BGM_C002_3055_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_BGM_C002_3055(BGM_C002_3055 elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_BGM_C002_3055(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	/**
	 * Like every callback here, elem is forwarded without a null check, so a null elem reaches the
	 * delegate unchanged.
	 */
	@Override
	public void handle_VALUE_Attributes(VALUE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_VALUE_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_VALUE(VALUE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_VALUE(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_DATA_FIELD_Attributes(DATA_FIELD elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_DATA_FIELD_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_DATA_FIELD(DATA_FIELD elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_DATA_FIELD(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_SOURCE_Attributes(SOURCE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_SOURCE_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_SOURCE(SOURCE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_SOURCE(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_DTM_FILTER_Attributes(DTM_FILTER elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_DTM_FILTER_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_DTM_FILTER(DTM_FILTER elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_DTM_FILTER(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_CONDITION_Attributes(CONDITION elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_CONDITION_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_CONDITION(CONDITION elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_CONDITION(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_CHECK_Attributes(CHECK elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_CHECK_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_CHECK(CHECK elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_CHECK(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_CHECK_RE_Attributes(CHECK_RE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_CHECK_RE_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_CHECK_RE(CHECK_RE elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_CHECK_RE(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_FILTER_Attributes(FILTER elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_FILTER_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_FILTER(FILTER elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_FILTER(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	/**
	 * When both delegates are null the callback returns normally, and the element is dropped
	 * without any error.
	 */
	@Override
	public void handle_COLLECTION_Attributes(COLLECTION elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_COLLECTION_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_COLLECTION(COLLECTION elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_COLLECTION(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	@Override
	public void handle_RECORD_Attributes(RECORD elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_RECORD_Attributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	@Override
	public void handle_RECORD(RECORD elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handle_RECORD(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	/**
	 * Generic entry point. With a typed delegate it calls that delegate's generic method rather
	 * than an element-specific one, so this class never dispatches a plain Element by type.
	 */
	@Override
	public void handleElementAttributes(Element elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handleElementAttributes(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElementAttributes(elem);
		}
	}

	/**
	 * Uses the same delegate choice as the attribute variant. An XMLException from the delegate
	 * propagates unchanged to the caller.
	 */
	@Override
	public void handleElement(Element elem) throws XMLException {
		if (defaultHandler != null) {
			defaultHandler.handleElement(elem);
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.handleElement(elem);
		}
	}

	/**
	 * Closes only the delegate that is set. The fields are not cleared, so callbacks made after
	 * close still reach the same delegate.
	 */
	@Override
	public void close() {
		if (defaultHandler != null) {
			// A typed delegate that extends this class and does not override close will close its
			// own delegate in turn, so a chain of such handlers closes end to end.
			defaultHandler.close();
		} else if (defaultGenericHandler != null) {
			defaultGenericHandler.close();
		}
	}
}
