package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.utilmd.dao.UTILMD_LISTEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentContainer;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.UnknownDataElementException;
import de.lornerio.edifact.structure.UnknownSegmentException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {

	/**
	 * Lets CCI/CAV writing code serve both SG7 and SG10 by asking the group for its own segment
	 * descriptors.
	 */
	protected interface SG7or10 extends SegmentGroupResolver {
		public SegmentDescriptor getLocCCI();
		public SegmentDescriptor getLocCAV();
		public SG7or10 newInstance();
	}

	public interface SG6or8 extends SegmentGroupResolver {
	}

	protected static final Pattern reAblMonat = Pattern.compile("([01][0-9])");
	/**
	 * Seven digits: four starting with 19, 10, 29 or 20, two from 00 to 19, then 1 to 4, e.g.
	 * "2023114".
	 */
	protected static final Pattern reAblWo = Pattern.compile("([12][90][0-9][0-9][01][0-9][1-4])");
	/**
	 * Eight digits whose first four run from 1990 to 2029, e.g. "20240315".
	 */
	protected static final Pattern reAblTag = Pattern.compile("((199|200|201|202)[0-9][01][0-9][0123][0-9])");
	/**
	 * Four digits, e.g. "0315"; values such as "1939" also match.
	 */
	protected static final Pattern reAblTag2 = Pattern.compile("([01][0-9][0123][0-9])");
	/**
	 * Eight digits in two halves, each a code 01 to 12 followed by 01 to 04, e.g. "01021204".
	 */
	protected static final Pattern reAblZr = Pattern.compile("((01|02|03|04|05|06|07|08|09|10|11|12)0[1-4](01|02|03|04|05|06|07|08|09|10|11|12)0[1-4])");
	/**
	 * Two digits, one of T, W, M, then one of M, Q, H, J, e.g. "03MQ".
	 */
	protected static final Pattern reKuendFrist = Pattern.compile("([0-9][0-9][TWM][MQHJ])");
	/**
	 * As reKuendFrist, but T and R are also accepted as the last letter, e.g. "01TT".
	 */
	protected static final Pattern reKuendFristV5Z01 = Pattern.compile("([0-9][0-9][TWM][MQHJTR])");
	/**
	 * Accepts only T as the last letter, e.g. "14WT".
	 */
	protected static final Pattern reKuendFristV5Z01T = Pattern.compile("([0-9][0-9][TWM][T])");
	
	protected static final String RFF_MARKTLOKATION = "Z18";
	protected static final String RFF_MESSLOKATION = "Z19";
	protected static final String RFF_TRANCHE = "Z20";
	protected static final String RFF_NETZLOKATION = "Z32";
	protected static final String RFF_TECHNISCHE_RESSOURCE = "Z37";
	protected static final String RFF_STEUERBARE_RESSOURCE = "Z38";
	protected static final String RFF_AVE = "AVE";

	/**
	 * Uses matches(), so the whole text must fit the pattern, not just a part; the capturing
	 * groups are not used here.
	 */
	protected static boolean match(Pattern re, String text) {
		return re.matcher(text).matches();
	}
	
	protected Map<String, String> obisRecodeMap = null;
	protected UTILMD_Version.UTILMD_VERSION defaultFileVersion;
	protected UTILMD_Version.UTILMD_VERSION umdVer;
	protected final boolean doValidate;
	protected final boolean forceVersion;
	protected final UTILMD_FieldStore fieldStore;
	protected final EcountContext ctx;
	protected final Protocol prt;
	protected final RefDate refDate;
	protected int segmentCounter = 0;
	protected TimeZone timeZone = FixedTimezone.getBerlin();
	protected final Calendar cal = new GregorianCalendar();
	protected UTILMD5_AHB_WriterParams writerParams;
	protected Locators loc = null;
	protected int sg8Counter = 0;
	protected VersionInfo ver;
	protected UTILMD_LISTEN utilmdListenDao;
	protected boolean isKomA;
	protected boolean isEdifactKonverter;

	/**
	 * Takes the protocol, field store and reference date from ctx; loc stays null until addMessage
	 * runs.
	 */
	UTILMD_Writer_Base(EcountContext ctx, IEDIFACT_FileData ediFile, String pDefaultFileVersion, boolean validate,
			boolean forceVersion) throws XMLException, EdifactException, IOException {
		super(ctx, ediFile);
		this.ctx = ctx;
		prt = ctx.getProtocol();
		fieldStore = UTILMD_FieldStore.getInstance(ctx);
		doValidate = validate;
		refDate = RefDate.getInstance(ctx);
		// U51 is passed as the fallback version for the given text.
		defaultFileVersion = fieldStore.getVersionFromText(pDefaultFileVersion, UTILMD_Version.UTILMD_VERSION.U51);
		this.forceVersion = forceVersion;
		isEdifactKonverter = ctx.isEdifactKonverter();
		// KomA mode applies when running neither as EDIFACT converter nor as auto converter
		isKomA = !isEdifactKonverter && !ctx.isAutoConverter();
	}

	protected class SG1 extends DefaultSegmentGroupResolver {
		public SG1() {
			super(msgData, loc.sg1);
		}
	}

	protected class SG2 extends DefaultSegmentGroupResolver {
		public SG2() {
			super(msgData, loc.sg2);
		}
	}

	protected class SG3 extends ChildSegmentGroupResolver {
		public SG3(SG2 sg2) {
			super(sg2, loc.sg3);
		}
	}

	protected class SG4 extends DefaultSegmentGroupResolver {
		public SG4() {
			super(msgData, loc.sg4);
		}
	}

	protected class SG6 extends ChildSegmentGroupResolver implements SG6or8 {
		public SG6(SG4 sg4) {
			super(sg4, loc.sg6);
		}
	}

	protected class SG7 extends ChildSegmentGroupResolver implements SG7or10 {
		public SG7(SG4 sg4) {
			super(sg4, loc.sg7);
		}

		@Override
		public SegmentDescriptor getLocCCI() {
			return loc.sg7CCI;
		}

		@Override
		public SegmentDescriptor getLocCAV() {
			return loc.sg7CAV;
		}

		@Override
		public SG7 newInstance() {
			// Creates a fresh sibling resolver under the same SG4; the cast holds because SG7 is
			// only ever built from an SG4.
			return new SG7((SG4)parent);
		}
	}

	protected class SG8 implements SegmentGroupResolver, SG6or8 {
		private final SG4 sg4;
		private SegmentGroupData sg8;
		private final String seq1229;
		private final String RFF_1154;
		private final String RFF_1153;

		public SG8(SG4 sg4, String seq1229, String rffAVE) throws EdifactException {
			// Uses "AVE" as the RFF qualifier (1153) and rffAVE as the reference number (1154).
			this(sg4, seq1229, rffAVE, "AVE");
		}

		public SG8(SG4 sg4, String seq1229, String RFF_1154, String RFF_1153) throws EdifactException {
			this.sg4 = sg4;
			this.seq1229 = seq1229;
			this.RFF_1154 = RFF_1154;
			this.RFF_1153 = RFF_1153;
			// Only when both RFF values are given is the group created eagerly; otherwise creation
			// waits until getSegmentGroup(true).
			if (StringTools.isNotNull(RFF_1154) && StringTools.isNotNull(RFF_1153)) {
				getSegmentGroup(true);
			}
		}

		public SG8(SG4 sg4, String seq1229) throws EdifactException {
			// A null reference means no RFF and no eager creation.
			this(sg4, seq1229, null);
		}

		@Override
		public SegmentGroupData getSegmentGroup(boolean createIfMissing) throws EdifactException {
			// The group is built at most once, and only when asked to create it; it also creates
			// the parent SG4 if that is still missing.
			if (sg8 == null && createIfMissing) {
				sg8 = sg4.getSegmentGroup(true).addSegmentGroup(loc.sg8);
				SegmentData seq;
				seq = addSegment(sg8, loc.sg8SEQ);
				// Before 5.1a the SEQ carries a running number; sg8Counter belongs to the writer,
				// not to this SG8, so numbering continues across all SG8 groups written by one
				// writer, starting at "1".
				if (ver.before51a)
					fillSEQ(seq, String.valueOf(++sg8Counter));
				seq.setData(loc.seq_1229, seq1229);

				// The RFF is added whenever a reference number is set, right after the SEQ, so it
				// always follows the SEQ within the group.
				if (StringTools.isNotNull(RFF_1154)) {
					final SegmentData segRFF = addSegment(sg8, loc.sg8RFF);
					fillRFF(segRFF, RFF_1153, RFF_1154);
				}
			}
			return sg8;
		}

		@Override
		public boolean isInitialized() {
			return sg8 != null;
		}
	}

	/**
	 * Lazily owns a single SG8 under the given SG4, so callers can ask for the group repeatedly
	 * without creating duplicates.
	 */
	protected class SG8Holder {
		SG8 sg8;
		SG4 sg4;
		ZptRef zptBez = null;
		private String seq1129;

		public SG8Holder(SG4 sg4) {
			this.sg4 = sg4;
			seq1129 = null;
		}

		/**
		 * The SG8 resolver is created once; zptBez is read only at that moment, so setting it
		 * after the first call adds no RFF.
		 */
		protected SG8 getSG8() throws XMLException, EdifactException {
			if (sg8 == null) {
				sg8 = new SG8(sg4, seq1129);
				if (zptBez != null) {
					addSG8_RFF_AVE(zptBez.ref, sg8);
				}
			}
			return sg8;
		}

		/**
		 * For easy access to group elements; creates the SG8 on first access.
		 */
		public SegmentGroupData getSegmentGroup(boolean createIfMissing) throws EdifactException, XMLException {
			return getSG8().getSegmentGroup(createIfMissing);
		}
	}

	protected class SG9 extends ChildSegmentGroupResolver {
		public SG9(SG8 sg8) {
			super(sg8, loc.sg9);
		}
	}

	protected class SG10 extends ChildSegmentGroupResolver implements SG7or10 {
		public SG10(SG8 sg8) {
			super(sg8, loc.sg10);
		}

		@Override
		public SegmentDescriptor getLocCCI() {
			return loc.sg10CCI;
		}

		@Override
		public SegmentDescriptor getLocCAV() {
			return loc.sg10CAV;
		}

		@Override
		public SG10 newInstance() {
			// Creates a fresh sibling resolver under the same SG8; the cast holds because SG10 is
			// only ever built from an SG8.
			return new SG10((SG8)parent);
		}
	}

	protected class SG12 extends ChildSegmentGroupResolver {
		public SG12(SG4 sg4) {
			super(sg4, loc.sg12);
		}
	}

	@Override
	protected void addMessage(final String specType, final String specName, final String messageName, final boolean initDTMUtil)
			throws EdifactException, IOException {
		super.addMessage(specType, specName, messageName, initDTMUtil);
		// Must follow super.addMessage so that Locators reads the descriptor of the message just
		// added; every SG resolver constructor dereferences loc, so none may be built before this
		// call.
		loc = new Locators();
	}
	
	/**
	 * Cache the UTILMD calculated locators as soon as the respective message is added.
	 */
	protected class Locators {
		/**
		 * Field initializers run in declaration order, and every lookup below reads this
		 * descriptor, so it must stay the first field.
		 */
		private final MessageDescriptor messageDescriptor = msgData.getMessageDescriptor();

		final SegmentLayoutDescriptor rff = findSegment("RFF");
		final DataElementLocator rff_C506_1153 = locateDataElement(rff, "C506.1153");
		final DataElementLocator rff_C506_1154 = locateDataElement(rff, "C506.1154");

		final SegmentLayoutDescriptor nad = findSegment("NAD");
		final DataElementLocator nad_3035 = locateDataElement(nad, "3035");
		final DataElementLocator nad_C082_3039 = locateDataElement(nad, "C082.3039");
		final DataElementLocator nad_C082_3055 = locateDataElement(nad, "C082.3055");
		/**
		 * Repetitions 0 to 4 of 3124 within C058, one locator each.
		 */
		final DataElementLocator nad_C058_3124_0 = locateDataElement(nad, "C058.3124(0)");
		final DataElementLocator nad_C058_3124_1 = locateDataElement(nad, "C058.3124(1)");
		final DataElementLocator nad_C058_3124_2 = locateDataElement(nad, "C058.3124(2)");
		final DataElementLocator nad_C058_3124_3 = locateDataElement(nad, "C058.3124(3)");
		final DataElementLocator nad_C058_3124_4 = locateDataElement(nad, "C058.3124(4)");
		final DataElementLocator nad_C059_3042_0 = locateDataElement(nad, "C059.3042(0)");
		final DataElementLocator nad_C059_3042_1 = locateDataElement(nad, "C059.3042(1)");
		final DataElementLocator nad_C059_3042_2 = locateDataElement(nad, "C059.3042(2)");
		final DataElementLocator nad_C059_3042_3 = locateDataElement(nad, "C059.3042(3)");
		final DataElementLocator nad_C080_3036_0 = locateDataElement(nad, "C080.3036(0)");
		/**
		 * Holds the data length of element 3036 from the dictionary, not a name.
		 */
		final int d3036Length = getDataElementName("3036");
		final DataElementLocator nad_C080_3036_1 = locateDataElement(nad, "C080.3036(1)");
		final DataElementLocator nad_C080_3036_2 = locateDataElement(nad, "C080.3036(2)");
		final DataElementLocator nad_C080_3036_3 = locateDataElement(nad, "C080.3036(3)");
		final DataElementLocator nad_C080_3036_4 = locateDataElement(nad, "C080.3036(4)");
		final DataElementLocator nad_C080_3045 = locateDataElement(nad, "C080.3045");
		final DataElementLocator nad_3164 = locateDataElement(nad, "3164");
		final DataElementLocator nad_3251 = locateDataElement(nad, "3251");
		final DataElementLocator nad_3207 = locateDataElement(nad, "3207");

		final DataElementLocator seq_1229 = locateDataElement(findSegment("SEQ"), "1229");

		final SegmentLayoutDescriptor ftx = findSegment("FTX");
		final DataElementLocator ftx_4451 = locateDataElement(ftx, "4451");
		final DataElementLocator ftx_C107_4441 = locateDataElement(ftx, "C107.4441");
		/**
		 * Element i addresses the i-th repetition of 4440; element 0 uses the unindexed path for
		 * the first one.
		 */
		final DataElementLocator[] ftx_C108_4440 = {
				locateDataElement(ftx, "C108.4440"),
				locateDataElement(ftx, "C108.4440(1)"),
				locateDataElement(ftx, "C108.4440(2)"),
				locateDataElement(ftx, "C108.4440(3)"),
				locateDataElement(ftx, "C108.4440(4)")
		};

		final SegmentLayoutDescriptor cci = findSegment("CCI");
		final DataElementLocator cci_7059 = locateDataElement(cci, "7059");
		final DataElementLocator cci_C240_7037 = locateDataElement(cci, "C240.7037");
		final DataElementLocator cci_C240_1131 = locateDataElement(cci, "C240.1131");
		final DataElementLocator cci_C240_3055 = locateDataElement(cci, "C240.3055");
		final DataElementLocator cci_C240_7036 = locateDataElement(cci, "C240.7036");

		final SegmentLayoutDescriptor cav = findSegment("CAV");
		final DataElementLocator cav_C889_7111 = locateDataElement(cav, "C889.7111");
		final DataElementLocator cav_C889_1131 = locateDataElement(cav, "C889.1131");
		/**
		 * The a and b locators address the first and second repetition of 7110.
		 */
		final DataElementLocator cav_C889_7110a = locateDataElement(cav, "C889.7110");
		final DataElementLocator cav_C889_7110b = locateDataElement(cav, "C889.7110(1)");

		final DataElementLocator cav_C889_3055 = locateDataElement(cav, "C889.3055");

		final SegmentLayoutDescriptor pty = findSegment("PTY");
		final DataElementLocator pty_4035 = locateDataElement(pty, "4035");
		final DataElementLocator pty_C585_4036 = locateDataElement(pty, "C585.4036");

		final SegmentLayoutDescriptor sts = findSegment("STS");
		final DataElementLocator sts_C601_9015 = locateDataElement(sts, "C601.9015");
		final DataElementLocator sts_C555_4405 = locateDataElement(sts, "C555.4405");
		final DataElementLocator sts_C556_9013 = locateDataElement(sts, "C556.9013");
		final DataElementLocator sts_C556_1131 = locateDataElement(sts, "C556.1131");
		final DataElementLocator sts_C556_3055 = locateDataElement(sts, "C556.3055");

		final SegmentDescriptor msgBGM = getSegment(messageDescriptor, "BGM");
		
		final SegmentDescriptor msgDTM = getSegment(messageDescriptor, "DTM");

		final SegmentGroup sg1 = getSegmentGroup(messageDescriptor, "SG1");
		final SegmentDescriptor sg1RFF = getSegment(sg1, "RFF");
		final SegmentDescriptor sg1DTM = getSegment(sg1, "DTM");

		final SegmentGroup sg2 = getSegmentGroup(messageDescriptor, "SG2");
		final SegmentDescriptor sg2NAD = getSegment(sg2, "NAD");
		
		final SegmentGroup sg3 = getSegmentGroup(sg2, "SG3");
		final SegmentDescriptor sg3CTA = getSegment(sg3, "CTA");
		final SegmentDescriptor sg3COM = getSegment(sg3, "COM");
	
		final SegmentGroup sg4 = getSegmentGroup(messageDescriptor, "SG4");
		
		final SegmentDescriptor sg4IDE = getSegment(sg4, "IDE");
		final SegmentLayoutDescriptor ide = findSegment("IDE");
		final DataElementLocator IDE_7495 = locateDataElement(ide, "7495");
		final DataElementLocator IDE_C206_7402 = locateDataElement(ide, "C206.7402");

		final SegmentLayoutDescriptor pia = findSegment("PIA");
		final DataElementLocator PIA_4347 = locateDataElement(pia, "4347");
		final DataElementLocator PIA_C212_7140 = locateDataElement(pia, "C212(0).7140");
		final DataElementLocator PIA_C212_7143 = locateDataElement(pia, "C212(0).7143");

		final SegmentDescriptor sg4IMD = getSegment(sg4, "IMD");
		final SegmentLayoutDescriptor imd = findSegment("IMD");
		final DataElementLocator imd_C272_7081 = locateDataElement(imd, "C272.7081");
		final DataElementLocator imd_C273_7009 = locateDataElement(imd, "C273.7009");
		
		final SegmentDescriptor sg4DTM = getSegment(sg4, "DTM");
		
		final SegmentDescriptor sg4STS = getSegment(sg4, "STS");
		
		final SegmentDescriptor sg4TAX = getSegment(sg4, "TAX");
		
		final SegmentDescriptor sg4FTX = getSegment(sg4, "FTX");
		
		final SegmentDescriptor sg4AGR = getSegment(sg4, "AGR");
		
		final SegmentDescriptor sg4PTY = getSegment(sg4, "PTY");
		
		final SegmentGroup sg5 = getSegmentGroup(sg4, "SG5");
		final SegmentDescriptor sg5LOC = getSegment(sg5, "LOC");
		final SegmentLayoutDescriptor logSegment = findSegment("LOC");
		final DataElementLocator loc_3227 = locateDataElement(logSegment, "3227");
		final DataElementLocator loc_C517_3225 = locateDataElement(logSegment, "C517.3225");
		final DataElementLocator loc_C517_1131 = locateDataElement(logSegment, "C517.1131");
		final DataElementLocator loc_C517_3055 = locateDataElement(logSegment, "C517.3055");
		final DataElementLocator LOC_5479 = locateDataElement(logSegment, "5479");

		final SegmentGroup sg6 = getSegmentGroup(sg4, "SG6");
		final SegmentDescriptor sg6RFF = getSegment(sg6, "RFF");
		final SegmentDescriptor sg6DTM = getSegment(sg6, "DTM");

		final SegmentGroup sg7 = getSegmentGroup(sg4, "SG7");
		final SegmentDescriptor sg7CCI = getSegment(sg7, "CCI");
		final SegmentDescriptor sg7CAV = getSegment(sg7, "CAV");

		final SegmentGroup sg8 = getSegmentGroup(sg4, "SG8");
		final SegmentDescriptor sg8SEQ = getSegment(sg8, "SEQ");
		final SegmentDescriptor sg8RFF = getSegment(sg8, "RFF");
		final SegmentDescriptor sg8PIA = getSegment(sg8, "PIA");

		final SegmentGroup sg9 = getSegmentGroup(sg8, "SG9");
		final SegmentDescriptor sg9QTY = getSegment(sg9, "QTY");
		final SegmentDescriptor sg9STS = getSegment(sg9, "STS");
		final SegmentDescriptor sg9DTM = getSegment(sg9, "DTM");
		
		final SegmentGroup sg10 = getSegmentGroup(sg8, "SG10");
		final SegmentDescriptor sg10CCI = getSegment(sg10, "CCI");
		final SegmentDescriptor sg10CAV = getSegment(sg10, "CAV");
		
		final SegmentGroup sg12 = getSegmentGroup(sg4, "SG12");
		final SegmentDescriptor sg12NAD = getSegment(sg12, "NAD");
		final SegmentDescriptor sg12RFF = getSegment(sg12, "RFF");

		/**
		 * Lookup failures are rethrown unchecked because these helpers run inside field
		 * initializers, which cannot throw checked exceptions; an unknown name makes the whole
		 * Locators construction fail.
		 */
		private SegmentLayoutDescriptor findSegment(final String name) {
			try {
				return messageDescriptor.dictionary.findSegment(name);
			} catch (final UnknownSegmentException e) {
				throw new RuntimeException(e);
			}
		}
		
		private int getDataElementName(final String name) {
			try {
				return messageDescriptor.dictionary.findDataElement(name).dataLength;
			} catch (final UnknownDataElementException e) {
				throw new RuntimeException(e);
			}
		}
		
		private SegmentDescriptor getSegment(final SegmentContainer sg, final String name) {
			try {
				return sg.getSegment(name);
			} catch (final EdifactException e) {
				throw new RuntimeException(e);
			}
		}

		private SegmentGroup getSegmentGroup(final SegmentContainer parent, final String name) {
			try {
				return parent.getSegmentGroup(name);
			} catch (final EdifactException e) {
				throw new RuntimeException(e);
			}
		}

		private DataElementLocator locateDataElement(final SegmentLayoutDescriptor seg, final String name) {
			try {
				return seg.locateDataElement(name);
			} catch (final NoSuchDataElementException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
}
