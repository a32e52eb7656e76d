/*
 * Sets up EDIFACT parsing for one import file. It builds the parser handler with a descriptor
 * manager and a descriptor listener that share one module resolver. It also builds a
 * MessageTypeManager whose process context writes into the given EDIFACT element. Callers feed
 * segments through getParserHandler and may attach UNB listeners, and closeEDIFACT finishes the
 * element if the parse left it open.
 */
package de.lornerio.ecount.dataimport.filter.edifact2;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ImportFilterContext;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IEdifactProcessContext;
import de.lornerio.edifact.I_EdifactModuleDescriptor;
import de.lornerio.edifact.messagetypeprocessor.MessageTypeManager;
import de.lornerio.edifact.parser.I_ParserHandler;
import de.lornerio.edifact.parser.RawSegmentData;
import de.lornerio.edifact.structure.EDI_ParserHandler;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.xml.Element;

import java.util.HashSet;
import java.util.Set;

public class Edi2ParserProcessor {
	private final MessageTypeManager mtm;
	private final Edi2ModuleResolver moduleResolver;
	private final EDI_ParserHandler ph;
	private final EcountContext ctx;
	private final TreeProperties prop;
	private final EDIFACT edifactElem;
	public Edi2ParserProcessor(ImportFilterContext filterCtx, EDIFACT edifactElem, EdifactErrorHandler errorHandler, RawSegmentData segUNB) throws EdifactException {
		this.ctx = filterCtx.getContext();
		this.prop = filterCtx.getProperties();
		this.edifactElem = edifactElem;
		moduleResolver = new Edi2ModuleResolver(ctx);
		// Passes the negation of DescriptionsInMessageDefs (default "N"), so description text is
		// left out unless that property is set. Segment validation stays on unless
		// ValidateSegments (default "Y") turns it off.
		ph = new EDI_ParserHandler(ctx, new Edi2MessageDescriptorManager(moduleResolver, ctx),
				filterCtx.getFileDescriptor().fullName,
				!Config.getBool(prop.getProperty("DescriptionsInMessageDefs", "N"), false),
				Config.getBool(prop.getProperty("ValidateSegments", "Y"), true),
				errorHandler);
		// Shared by the descriptor listener across all messages of this file, so each module
		// registers its message types with the manager only once per file.
		Set<I_EdifactModuleDescriptor> registeredMessageDescriptors = new HashSet<I_EdifactModuleDescriptor>();

		mtm = new MessageTypeManager(new MyEdifactProcessContext());
		ph.addMessageDescriptorListener(new Edi2MessageDescriptorListener(ctx, prop, registeredMessageDescriptors, moduleResolver, mtm, errorHandler, ph, edifactElem));
	}

	public void close() {
	}

	public I_ParserHandler getParserHandler() {
		return ph;
	}

	public EDIFACT getEdifactElem() {
		return edifactElem;
	}

	/**
	 * Gives message type processors the import context and the EDIFACT element as their XML
	 * parent.
	 */
	private class MyEdifactProcessContext implements IEdifactProcessContext {
		@Override
		public EcountContext getEcountContext() {
			return ctx;
		}

		@Override
		public Element getParentElement() throws EdifactException {
			return edifactElem;
		}

		/**
		 * Ignored, so the parent element stays the EDIFACT element.
		 */
		@Override
		public void setXmlParentElement(Element elem) {
		}
	}

	public void closeEDIFACT() {
		// Completes the element only if it is still open. Attributes are finished first when they
		// are not yet complete, then the element itself. Any Throwable raised while doing so is
		// dropped, so this method returns normally.
		if (edifactElem != null && !edifactElem.isComplete()) {
			try {
				if (!edifactElem.isAttributesComplete())
					edifactElem.attributesComplete();
				edifactElem.elementComplete();
			}
			catch (Throwable t) {
			}
		}
	}

	public void addUNBListener(SegmentListener segmentListener) {
		ph.addUNBListener(segmentListener);
	}
}
