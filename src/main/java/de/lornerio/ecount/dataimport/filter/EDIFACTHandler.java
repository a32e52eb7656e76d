/*
 * processData resets the per-input state and opens an EDIFACT element below ECOUNT_DATEN. It then
 * reads the input as text or as EDIFACT-XML. After any of the caught exceptions, it still builds
 * the CONTRL reply and closes the elements, and only then rethrows the first failure. On the XML
 * path the MSCONS callbacks build the tree in nesting order: msconsMsgStart opens a MSCONS, SG6
 * opens a ZAEHLPUNKT held in currentZpt, SG9 adds a LINIE with its LASTGANG and LG_WERT elements,
 * and msconsMsgComplete closes the message. The fields prt, reply, edifactElem, currentMSCONS and
 * currentZpt are shared by all callbacks of one processData call, so one instance handles one
 * input at a time.
 */
package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.dataimport.filter.edifact.EDIFACTParser_XML;
import de.lornerio.ecount.dataimport.filter.edifact.EDIHandler_Config;
import de.lornerio.ecount.dataimport.filter.edifact.EDI_LinebreakFilterStream;
import de.lornerio.ecount.dataimport.filter.edifact.ReplyConfig;
import de.lornerio.ecount.dataimport.filter.edifact.TConvertException;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.MSCONS_EventHandler;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.SG10;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.SG11;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.SG2;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.SG5;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.SG6;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.SG7;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.SG8;
import de.lornerio.ecount.dataimport.filter.edifact.mscons.SG9;
import de.lornerio.ecount.dataimport.filter.edifact2.Edi2ParserProcessor;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.parser.EDIFACTParser;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.Segments;
import de.lornerio.util.Protocol;
import de.lornerio.xml.XMLException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Import filter for EDIFACT interchanges (FILTER=EDI): the interchange goes into an EDIFACT
 * element of ECOUNT_DATEN.
 * <p>
 * Text interchanges are parsed with the message modules through the Edi2ParserProcessor. With
 * isXML the input is an MSCONS interchange in EDIFACT-XML; its events are turned into metering
 * points, lines and load profiles here. UNB data, errors and warnings go to the ReplyConfig,
 * which completes the EDIFACT element and adds the CONTRL/APERAK reply elements.
 */
public class EDIFACTHandler extends EDIHandler_Config implements ImportFilter, MSCONS_EventHandler {

	public static final String MODULE_VERSION = "4.8.1";

	/**
	 * processData never clears this list, so files added on this instance pile up across every
	 * input it processes.
	 */
	private final Collection<File> additionalFiles = new ArrayList<File>();

	private Protocol prt;
	private ReplyConfig reply;
	private EDIFACT edifactElem;

	/** state of the MSCONS events (EDIFACT-XML) */
	private MSCONS currentMSCONS;
	private ZAEHLPUNKT currentZpt;

	@Override
	public String getVersion() {
		return MODULE_VERSION;
	}

	@Override
	public I_ConfigApp_Module getConfigModule(I_ApplicationService cntx, InputPathConfig iwp) {
		return null;
	}

	@Override
	public ParameterInfo[] getParameterInfos() {
		return new ParameterInfo[] {};
	}

	@Override
	public void addProcessedFile(File additionalFile) {
		if (additionalFile != null) {
			additionalFiles.add(additionalFile);
		}
	}

	@Override
	public File[] getAdditionalFiles() {
		// Gives a new array on each call; changing it does not change the list.
		return additionalFiles.toArray(new File[additionalFiles.size()]);
	}

	@Override
	public boolean suppressCopyingFile() {
		return false;
	}

	@Override
	public void processData(StatusLogHandle syncHandle, InputStream in, ImportFilterContext filterCtx) throws ConvertException {
		// Clears the state left by a previous input. A null edifactElem is what later tells the
		// reply step that no EDIFACT element was ever created.
		prt = filterCtx.getProtocol();
		edifactElem = null;
		currentMSCONS = null;
		currentZpt = null;
		TreeProperties prop = filterCtx.getProperties();
		// The properties are read before the reply is created. isXML, encoding, breakOnError,
		// breakOnWarning, mkDefaults and the decoders used below are not declared in this class;
		// they come from the inherited EDIHandler_Config.
		setupProperties(prop, prt);
		reply = new ReplyConfig();
		reply.init(filterCtx, mkDefaults);

		ECOUNT_DATEN ed = filterCtx.initECOUNT_DATEN();
		ConvertException convertError = null;
		try {
			// The reply sees ECOUNT_DATEN first. Its attributes are completed here only if that
			// call left them open, so they are never completed twice.
			reply.offerED(ed);
			if (!ed.isAttributesComplete()) {
				ed.attributesComplete();
			}
			// The element must exist before reading, because both readers add their content to it.
			// Its attributes stay open until UNB data arrives and completeEDIFACT runs.
			edifactElem = ed.addElem_EDIFACT();
			if (filterCtx.getFileDescriptor() != null) {
				edifactElem.setAtt_DATEINAME(filterCtx.getFileDescriptor().fullName);
			}
			if (isXML) {
				readXML(in);
			} else {
				readEDIFACT(in, filterCtx);
			}
			// These checks run only after the whole input is read, so every error and warning is
			// still collected first. The first one recorded becomes the thrown exception, and the
			// reply step below still runs.
			if (breakOnError && reply.hasErrors()) {
				throw new ConvertException(reply.getFirstError().getMessage(), reply.getFirstError());
			}
			if (breakOnWarning && reply.hasWarnings()) {
				throw new ConvertException(reply.getFirstWarning().getMessage(), reply.getFirstWarning());
			}
		} catch (ConvertException e) {
			convertError = e;
		} catch (TConvertException e) {
			// TConvertException carries failures out of callbacks that cannot throw checked
			// exceptions, such as segUNB. A ConvertException inside it is rethrown as it is; any
			// other cause is wrapped.
			convertError = e.getCause() instanceof ConvertException ? (ConvertException) e.getCause() : new ConvertException(e.getCause());
		} catch (XMLException | EdifactException | IOException | java.text.ParseException e) {
			convertError = new ConvertException(e);
		}

		// replies (CONTRL/APERAK) also for a failed interchange
		try {
			// If no UNB was processed, the element's attributes are still open and are completed
			// here, so the element can be closed further down.
			if (edifactElem != null && !edifactElem.isAttributesComplete()) {
				reply.completeEDIFACT(edifactElem);
			}
			// The reply configuration decides, given the failure, whether a CONTRL is built. A
			// positive CONTRL needs both no exception and no recorded error. Otherwise an error
			// CONTRL is built, with convertError possibly null when only recorded errors exist.
			if (reply.getGenerateContrl(convertError)) {
				if (convertError == null && !reply.hasErrors()) {
					reply.buildPositivControlMessage(ed);
				} else {
					reply.buildControlMessage(convertError, ed);
				}
			}
			if (edifactElem != null && !edifactElem.isComplete()) {
				edifactElem.elementComplete();
			}
			ed.elementComplete();
		} catch (ConvertException e) {
			// A failure while building replies never replaces one from reading; the first failure
			// is the one thrown at the end.
			if (convertError == null) {
				convertError = e;
			}
		} catch (XMLException e) {
			if (convertError == null) {
				convertError = new ConvertException(e);
			}
		}
		if (convertError != null) {
			throw convertError;
		}
	}

	/**
	 * EDIFACT text through the parser handler of the message modules.
	 */
	private void readEDIFACT(InputStream in, ImportFilterContext filterCtx)
			throws EdifactException, IOException, java.text.ParseException {
		// Every report is both logged and recorded. Errors are also added as syntax errors for the
		// CONTRL. Neither method rethrows, so the parser goes on after each report.
		EdifactErrorHandler errorHandler = new EdifactErrorHandler() {
			@Override
			public void warning(EdifactException e) throws EdifactException {
				prt.printWarning(e.getMessage());
				reply.addWarning(e);
			}

			@Override
			public void error(EdifactException e) throws EdifactException {
				prt.printError(e.getMessage());
				reply.addError(e);
				// data errors of the interchange go into the CONTRL reply
				reply.addSyntaxError(e);
			}
		};
		Edi2ParserProcessor processor = new Edi2ParserProcessor(filterCtx, edifactElem, errorHandler, null);
		processor.addUNBListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData unb) throws EdifactException {
				// Passes the same ten UNB data elements, in the same order, as segUNB does on the
				// XML path. The EDIFACT element's attributes are then completed as soon as the
				// interchange header is known.
				reply.segUNB(unb.getData("S002.0007"), unb.getData("S002.0004"), unb.getData("S003.0007"),
						unb.getData("S003.0010"), unb.getData("S004.0017"), unb.getData("S004.0019"),
						unb.getData("0031"), unb.getData("0035"), unb.getData("0020"), unb.getData("0026"));
				completeEDIFACT();
			}
		});
		try {
			Reader r = new InputStreamReader(new EDI_LinebreakFilterStream(in), encoding);
			new EDIFACTParser().parse(r, processor.getParserHandler());
		} finally {
			// Both run even when parsing throws, so the processor is closed before the exception
			// reaches processData.
			processor.closeEDIFACT();
			processor.close();
		}
	}

	/**
	 * MSCONS in EDIFACT-XML through the events of this handler.
	 */
	private void readXML(InputStream in) {
		// This instance receives the MSCONS events. readXML declares no checked exceptions, so
		// failures from the callbacks must travel unchecked, such as the TConvertException of
		// segUNB.
		new EDIFACTParser_XML(prt).parse(in, this);
	}

	/**
	 * Turns the reply's XMLException and ConvertException into the EdifactException that the UNB
	 * listener and the MSCONS callbacks are allowed to throw.
	 */
	private void completeEDIFACT() throws EdifactException {
		try {
			reply.completeEDIFACT(edifactElem);
		} catch (XMLException e) {
			throw new EdifactException(e);
		} catch (ConvertException e) {
			throw new EdifactException(e.getMessage(), e);
		}
	}

	/* ------------------------------------------------------------ EDIFACT_EventHandler */

	@Override
	public void segUNB(Segments.UNB unb) {
		// segUNB cannot throw a checked exception, so a failure of completeEDIFACT is wrapped in
		// TConvertException and unwrapped again in processData.
		reply.segUNB(unb.S002_DE0007, unb.S002_DE0004, unb.S003_DE0007, unb.S003_DE0010, unb.S004_DE0017,
				unb.S004_DE0019, unb.DE0031, unb.DE0035, unb.DE0020, unb.DE0026);
		try {
			completeEDIFACT();
		} catch (EdifactException e) {
			throw new TConvertException(e);
		}
	}

	@Override
	public void headerComplete() {
	}

	@Override
	public void segUNZ(Segments.UNZ unz) {
	}

	@Override
	public void error(String msg, Throwable e) {
		// Each error and warning goes to both the protocol and the reply, so breakOnError and
		// breakOnWarning in processData take it into account.
		prt.printError(msg);
		reply.addError(new EdifactException(msg, e));
	}

	@Override
	public void error(String msg) {
		prt.printError(msg);
		reply.addError(new EdifactException(msg));
	}

	@Override
	public void warning(String msg, Throwable e) {
		prt.printWarning(msg);
		reply.addWarning(new EdifactException(msg, e));
	}

	@Override
	public void warning(String msg) {
		prt.printWarning(msg);
		reply.addWarning(new EdifactException(msg));
	}

	@Override
	public void debug(String msg, int level) {
		if (prt.canPrint(level)) {
			prt.printDebug(msg, level);
		}
	}

	@Override
	public void segmentComplete(EDI_Segment s) {
	}

	/* ------------------------------------------------------------ MSCONS_EventHandler */

	@Override
	public void msconsMsgStart() throws EdifactException {
		try {
			// Any RuntimeException while adding the message is turned into a checked
			// EdifactException with this text.
			currentMSCONS = edifactElem.addElem_MSCONS();
		} catch (RuntimeException e) {
			throw new EdifactException("MSCONS before UNB", e);
		}
	}

	@Override
	public void msconsUNH(Segments.UNH s) throws EdifactException {
		try {
			currentMSCONS.setAtt_UNH_REF(s.DE0062);
			currentMSCONS.setAtt_VERSION(s.S009_DE0057);
		} catch (XMLException e) {
			throw new EdifactException(e);
		}
	}

	@Override
	public void msconsBGM(Segments.BGM s) throws EdifactException {
		try {
			currentMSCONS.setAtt_MSG_TYPE_1001(s.C002_DE1001);
			currentMSCONS.setAtt_BGM_REF(s.C106_DE1004);
			currentMSCONS.setAtt_DOC_FUNCT(s.DE1225);
		} catch (XMLException e) {
			throw new EdifactException(e);
		}
	}

	@Override
	public void msconsDTM(Segments.DTM s) throws EdifactException {
		// Only DTM with qualifier 137 sets the document date; DTM segments with any other
		// qualifier are ignored here.
		if ("137".equals(s.C507_DE2005)) {
			try {
				currentMSCONS.setAtt_DOC_DATE(s.C507_DE2380);
			} catch (XMLException e) {
				throw new EdifactException(e);
			}
		}
	}

	@Override
	public void msconsSG2Complete(SG2 sg2) throws EdifactException {
		// An SG2 without NAD adds nothing. NAD+MS sets the sender and NAD+MR the receiver; any
		// other party qualifier is ignored.
		if (sg2.NAD == null) {
			return;
		}
		try {
			if ("MS".equals(sg2.NAD.DE3035)) {
				currentMSCONS.setAtt_ABSENDER_ID(sg2.NAD.C082_DE3039);
				currentMSCONS.setAtt_ABSENDER_ID_TYP(sg2.NAD.C082_DE3055);
			} else if ("MR".equals(sg2.NAD.DE3035)) {
				currentMSCONS.setAtt_EMPFAENGER_ID(sg2.NAD.C082_DE3039);
				currentMSCONS.setAtt_EMPFAENGER_ID_TYP(sg2.NAD.C082_DE3055);
			}
		} catch (XMLException e) {
			throw new EdifactException(e);
		}
	}

	@Override
	public void msconsUNS() {
	}

	@Override
	public void msconsSG5Start() throws EdifactException {
		try {
			// Header attributes must be complete before the first ZAEHLPUNKT child is added, so
			// the first SG5 closes them and later SG5 starts find them already complete.
			if (!currentMSCONS.isAttributesComplete()) {
				currentMSCONS.attributesComplete();
			}
		} catch (XMLException e) {
			throw new EdifactException(e);
		}
	}

	@Override
	public void msconsSG5Complete(SG5 sg5) throws EdifactException {
	}

	@Override
	public void msconsSG6Start() throws EdifactException {
	}

	@Override
	public void msconsSG6AttributesComplete(SG6 sg6) throws EdifactException {
		try {
			// currentZpt stays set until msconsSG6Complete, so the SG9 events in between add their
			// lines to this metering point.
			currentZpt = currentMSCONS.addElem_ZAEHLPUNKT();
			if (sg6.LOC != null) {
				currentZpt.setAtt_METERING_CODE(sg6.LOC.C517_DE3225);
			}
			currentZpt.attributesComplete();
		} catch (XMLException e) {
			throw new EdifactException(e);
		}
	}

	@Override
	public void msconsSG6Complete(SG6 sg6) throws EdifactException {
		try {
			currentZpt.elementComplete();
		} catch (XMLException e) {
			throw new EdifactException(e);
		}
		currentZpt = null;
		sg6.destroy();
	}

	@Override
	public void msconsSG7Start() throws EdifactException {
	}

	@Override
	public void msconsSG7Complete(SG7 sg7) throws EdifactException {
	}

	@Override
	public void msconsSG8Start() throws EdifactException {
	}

	@Override
	public void msconsSG8Complete(SG8 sg8) throws EdifactException {
	}

	@Override
	public void msconsSG9Start() throws EdifactException {
	}

	/**
	 * One LINIE per line item (OBIS code from PIA+5), its quantities as load profile values. A new
	 * LASTGANG begins where the values leave the grid of the period.
	 */
	@Override
	public void msconsSG9Complete(SG9 sg9) throws EdifactException {
		try {
			LINIE lin = currentZpt.addElem_LINIE();
			for (Segments.PIA pia : sg9.PIA) {
				// Only PIA with 4347 "5" sets the OBIS code; if there are several, the last one
				// wins.
				if ("5".equals(pia.DE4347)) {
					lin.setAtt_OBIS_CODE(pia.C212_DE7140);
				}
			}
			String unit = null;
			// The unit comes from the first SG10's QTY only, translated by unitDecoder with the
			// raw code as fallback. It stays null when there is no SG10 or no unit code.
			if (!sg9.SG10.isEmpty() && sg9.SG10.get(0).QTY != null && sg9.SG10.get(0).QTY.C186_DE6411 != null) {
				String unitCode = sg9.SG10.get(0).QTY.C186_DE6411;
				unit = unitDecoder.getProperty(unitCode, unitCode);
			}
			lin.setAtt_EINHEIT(unit);
			lin.attributesComplete();

			LASTGANG lg = null;
			// The -1 start values are never compared on the first value, because lg == null
			// already forces a new LASTGANG.
			long lastEnd = -1;
			long lastLength = -1;
			for (SG10 sg10 : sg9.SG10) {
				if (sg10.QTY == null) {
					continue;
				}
				Segments.DTM dtmStart = sg10.getDTM("163");
				Segments.DTM dtmEnd = sg10.getDTM("164");
				Date start = dtmStart != null ? dtmStart.getDate() : null;
				Date end = dtmEnd != null ? dtmEnd.getDate() : null;
				if (start == null || end == null) {
					// The quantity is skipped without touching lastEnd or lastLength, so the next
					// valid value can still continue the current LASTGANG.
					error("Missing period (DTM+163/164) of the quantity at " + sg10.getPath());
					continue;
				}
				long length = end.getTime() - start.getTime();
				// A new LASTGANG starts where a value does not begin at the previous end or has a
				// different length. Example: 00:00-00:15 and 00:15-00:30 share one LASTGANG, while
				// a following 00:45-01:00 leaves a gap and opens a second one.
				if (lg == null || start.getTime() != lastEnd || length != lastLength) {
					if (lg != null) {
						lg.elementComplete();
					}
					lg = lin.addElem_LASTGANG();
					lg.setAtt_EINHEIT(unit);
					// Milliseconds divided by 60000 give minutes: 00:00-00:15 is 900000 ms, which
					// gives 15.
					lg.setAtt_PERIODE(PERIODE.getPeriode((int) (length / 60000)).code);
					lg.attributesComplete();
				}
				lastEnd = end.getTime();
				lastLength = length;

				String status = sg10.QTY.C186_DE6063;
				LG_WERT wert = lg.addElem_LG_WERT();
				// Each value is stamped with the end of its interval.
				LG_Util.fillLgWertTimestamp(wert, null, end);
				// The status is translated by statusDecoder with the raw code as fallback. A
				// missing status uses the decoder's entry under the empty key. FLAG_ORIG keeps the
				// raw code.
				wert.setAtt_FLAG(status != null ? statusDecoder.getProperty(status, status) : statusDecoder.getProperty(""));
				wert.setAtt_FLAG_ORIG(status);
				wert.attributesComplete();
				String value = sg10.QTY.C186_DE6060;
				// A decimal comma becomes a point before parsing, e.g. "12,5" gives 12.5. Text
				// that is not a number throws NumberFormatException, which is reported below
				// together with the SG9 path.
				wert.setValue(value != null ? new BigDecimal(value.replace(',', '.')) : null);
				wert.elementComplete();
			}
			if (lg != null) {
				lg.elementComplete();
			}
			lin.elementComplete();
		} catch (XMLException | IntervalException | NumberFormatException e) {
			throw new EdifactException("Error at " + sg9.getPath() + ": " + e.getMessage(), e);
		} finally {
			// Runs whether or not conversion succeeded.
			sg9.destroy();
		}
	}

	@Override
	public void msconsSG11Complete(SG11 sg11) throws EdifactException {
	}

	@Override
	public void msconsMsgComplete() throws EdifactException {
		try {
			// A message without any SG5 still gets its attributes completed before it is closed.
			// Clearing currentMSCONS afterwards means a following message must begin with
			// msconsMsgStart.
			if (!currentMSCONS.isAttributesComplete()) {
				currentMSCONS.attributesComplete();
			}
			currentMSCONS.elementComplete();
		} catch (XMLException e) {
			throw new EdifactException(e);
		}
		currentMSCONS = null;
	}
}
