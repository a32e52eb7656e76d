/*
 * Acts as the top level of an MSCONS parse: the constructor reports the start to the handler, then
 * the parser asks it for segments by tag and for groups by number and hands each completed segment
 * back. Top-level BGM and DTM go straight to the handler, while SG1, SG2 and SG5 become child
 * objects that reuse this message's handler. The static newSegment and invalidGroup helpers are
 * shared with the group classes, so each level checks its own allowed tags the same way.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDIFACT_EventHandler;
import de.lornerio.edifact.structure_v1.EDIFACT_Message;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.MessageGroup;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

/**
 * MSCONS message (directory D.99A) on the event API: it creates the segments and segment groups
 * the parser meets and reports them to the MSCONS_EventHandler.
 * <pre>
 * UNH BGM DTM SG1(RFF DTM) SG2(NAD) UNS
 * SG5(NAD SG6(LOC DTM SG7(RFF DTM) SG8(CCI DTM) SG9(LIN PIA IMD NAD MOA SG10(QTY DTM STS) SG11(CCI MEA DTM))))
 * </pre>
 */
public class MSCONS_Msg implements EDIFACT_Message {

	final char decimalSeparator;
	final MSCONS_EventHandler handler;

	public MSCONS_Msg(char decimalSeparator, MSCONS_EventHandler handler) throws EdifactException {
		this.decimalSeparator = decimalSeparator;
		this.handler = handler;
		// Sent in the constructor, so the handler sees the start before any segment of the message
		// is parsed.
		handler.msconsMsgStart();
	}

	/**
	 * The segment with the given tag, if the group allows it there.
	 */
	static EDI_Segment newSegment(MessageGroup group, String id, char decimalSeparator, EDIFACT_EventHandler eh,
			String... allowed) throws EdifactException {
		// An id is built only if it is in the caller's allowed list and also has a case below;
		// otherwise the loop ends and the exception names the id and the group path.
		for (String tag : allowed) {
			if (tag.equals(id)) {
				switch (id) {
				case "BGM": return new Segments.BGM(decimalSeparator, eh);
				case "CCI": return new Segments.CCI(decimalSeparator, eh);
				case "COM": return new Segments.COM(decimalSeparator, eh);
				case "CTA": return new Segments.CTA(decimalSeparator, eh);
				case "DTM": return new Segments.DTM(decimalSeparator, eh);
				case "IMD": return new Segments.IMD(decimalSeparator, eh);
				case "LIN": return new Segments.LIN(decimalSeparator, eh);
				case "LOC": return new Segments.LOC(decimalSeparator, eh);
				case "MEA": return new Segments.MEA(decimalSeparator, eh);
				case "MOA": return new Segments.MOA(decimalSeparator, eh);
				case "NAD": return new Segments.NAD(decimalSeparator, eh);
				case "PIA": return new Segments.PIA(decimalSeparator, eh);
				case "QTY": return new Segments.QTY(decimalSeparator, eh);
				case "RFF": return new Segments.RFF(decimalSeparator, eh);
				case "STS": return new Segments.STS(decimalSeparator, eh);
				default: break;
				}
			}
		}
		throw new EdifactException("Segment " + id + " not allowed in " + group.getPath());
	}

	/**
	 * Returned rather than thrown, so callers write throw invalidGroup(...) and every switch
	 * branch visibly ends.
	 */
	static EdifactException invalidGroup(MessageGroup group, int id) {
		return new EdifactException("Segment group SG" + id + " not allowed in " + group.getPath());
	}

	@Override
	public void segUNH(Segments.UNH unh) throws EdifactException {
		handler.msconsUNH(unh);
	}

	@Override
	public String getPath() {
		return "MSCONS";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
		// At message level only BGM and DTM are accepted here; the segments of SG1, SG2 and SG5
		// reach the parser through the groups that newSegmentGroup creates.
		return newSegment(this, id, t, handler, "BGM", "DTM");
	}

	@Override
	public void segmentComplete(EDI_Segment s) throws EdifactException {
		if (s instanceof Segments.BGM) {
			handler.msconsBGM((Segments.BGM) s);
		} else if (s instanceof Segments.DTM) {
			handler.msconsDTM((Segments.DTM) s);
		}
	}

	@Override
	public SegmentGroup newSegmentGroup(int id) throws EdifactException {
		switch (id) {
		case 1:
			return new SG1(this);
		case 2:
			return new SG2(this);
		// Only SG5 gets a start event before its group object is made; SG1 and SG2 are created
		// without notice.
		case 5:
			handler.msconsSG5Start();
			return new SG5(this);
		default:
			throw invalidGroup(this, id);
		}
	}

	@Override
	public void messageComplete() throws EdifactException {
		handler.msconsMsgComplete();
	}

	@Override
	public void destroy() {
	}
}
