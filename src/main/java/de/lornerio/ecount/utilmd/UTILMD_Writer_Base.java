/*
 * Maps the fields of UTILMD input records (UMD_RECORD, UTM_ZAEHLPUNKT_DATEN, UTMK, UTL and
 * UTM_ABLESEKARTE elements) onto the segments of a UTILMD EDIFACT message. Each helper reads its
 * value through fieldStore, checks it against umdVer, the ver flags and the field's value list,
 * and adds segments to SG4 or to one of its child groups SG5 to SG12. The group resolvers SG1 to
 * SG12 and SG8Holder wrap msgData and create their group data only on getSegmentGroup(true), so an
 * empty field leaves no empty group behind. Every resolver and fill helper reads descriptors from
 * loc, which addMessage builds after the inherited message setup, so no field may be written
 * before a message has been added. Invalid codes are warned about and still sent by many helpers,
 * while others drop the value or report an error instead.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.utilmd.dao.UTILMD_LISTEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.NoSuchElementException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentContainer;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.UnknownDataElementException;
import de.lornerio.edifact.structure.UnknownSegmentException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.regex.Pattern;

/**
 * Base class for UTILMD writers. Maps record fields to the segments of the
 * segment groups SG4, SG9 and SG10.
 *
 * Shared UTILMD writing logic for the SG4 DTM dates and the SG7/SG10 characteristic groups.
 * Version-dependent output is chosen through umdVer and the ver flags. loc must be assigned before
 * any SG4 or SG10 is created, because both read their descriptors from it.
 *
 * Shared base of the UTILMD writers with helpers that add segments to segment groups. loc starts
 * as null and must be set before any of the group resolvers below is built, because their
 * constructors read its descriptors.
 *
 * Shared UTILMD export helpers that write one field each into SG7, SG9 or SG10. umdVer and ver
 * decide whether and how a field is written.
 *
 * Base of the UTILMD writers, with helpers that fill NAD, LOC, DTM, PTY and COM segments. Segments
 * are validated only when doValidate is set.
 *
 * Base for UTILMD writers. It holds the SG8 field handlers, which add RFF directly to SG8, QTY in
 * SG9 and CCI/CAV in SG10.
 */
abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {

	/** SG7/10 Interface: liefert die Locator für CCI- und CAV-Segment **/
	/**
	 * Lets CCI/CAV writing code serve both SG7 and SG10 by asking the group for its own segment
	 * descriptors.
	 *
	 * Lets price fields be written into either an SG7 or an SG10 through one method.
	 *
	 * Lets the same CCI/CAV helpers write into SG7 or SG10, which use different segment
	 * descriptors.
	 *
	 * Lets the CCI/CAV helpers write into either SG7 or SG10. Each implementation supplies the
	 * segment descriptors of its own group.
	 */
	protected interface SG7or10 extends SegmentGroupResolver {
		/**
		 * Each implementation returns the CCI or CAV descriptor of its own group, so addCCI,
		 * addCCI_CAV and the price helpers can add segments without knowing whether they write
		 * into SG7 or SG10.
		 */
		public SegmentDescriptor getLocCCI();
		public SegmentDescriptor getLocCAV();
		/**
		 * Erzeugt ein neues Objekt dieser Klasse (beim aktuellen Parent)
		 * @return neue Instanz
		 */
		public SG7or10 newInstance();
	}

	/**
	 * A marker with no methods of its own, implemented by SG6 and SG8, so that
	 * addFieldZrVersion(Element, SG6or8) can write its RFF into either group.
	 */
	public interface SG6or8 extends SegmentGroupResolver {
	}

	//========================== Konstanten ============================= start
	protected static final Pattern reAblMonat = Pattern.compile("([01][0-9])");
	/**
	 * Seven digits: four starting with 19, 10, 29 or 20, two from 00 to 19, then 1 to 4, e.g.
	 * "2023114".
	 *
	 * Reading week as JJJJMMW: a year beginning 19 or 20 (also 10 or 29), a month, then a week
	 * digit 1 to 4.
	 */
	protected static final Pattern reAblWo = Pattern.compile("([12][90][0-9][0-9][01][0-9][1-4])");
	/**
	 * Eight digits whose first four run from 1990 to 2029, e.g. "20240315".
	 *
	 * Eight-digit yyyyMMdd dates with years 1990 to 2029. The month and day ranges are only
	 * checked by their first digit.
	 *
	 * Reading day as JJJJMMTT with a year from 1990 to 2029.
	 */
	protected static final Pattern reAblTag = Pattern.compile("((199|200|201|202)[0-9][01][0-9][0123][0-9])");
	/**
	 * Four digits, e.g. "0315"; values such as "1939" also match.
	 *
	 * Four-digit MMDD without a year, with the same first-digit-only checks.
	 */
	protected static final Pattern reAblTag2 = Pattern.compile("([01][0-9][0123][0-9])");
	/**
	 * Eight digits in two halves, each a code 01 to 12 followed by 01 to 04, e.g. "01021204".
	 *
	 * Period as MMWWMMWW: month 01 to 12 and week 01 to 04, for both start and end.
	 */
	protected static final Pattern reAblZr = Pattern.compile("((01|02|03|04|05|06|07|08|09|10|11|12)0[1-4](01|02|03|04|05|06|07|08|09|10|11|12)0[1-4])");
	/**
	 * Two digits, one of T, W, M, then one of M, Q, H, J, e.g. "03MQ".
	 *
	 * Two digits, a unit letter T/W/M and a period letter M/Q/H/J, e.g. "03MQ" matches. A mismatch
	 * is only warned about, and the value is still sent.
	 */
	protected static final Pattern reKuendFrist = Pattern.compile("([0-9][0-9][TWM][MQHJ])");
	/**
	 * As reKuendFrist, but T and R are also accepted as the last letter, e.g. "01TT".
	 *
	 * Two digits, a unit letter T/W/M, then one of M/Q/H/J/T/R, for example "03MQ".
	 */
	protected static final Pattern reKuendFristV5Z01 = Pattern.compile("([0-9][0-9][TWM][MQHJTR])");
	/**
	 * Accepts only T as the last letter, e.g. "14WT".
	 *
	 * The subset of periods ending in T. After such a period a termin date may follow.
	 */
	protected static final Pattern reKuendFristV5Z01T = Pattern.compile("([0-9][0-9][TWM][T])");
	
	/**
	 * Qualifier codes for RFF C506.1153, kept under their names; the helpers below mostly write
	 * the same codes as literals instead.
	 */
	protected static final String RFF_MARKTLOKATION = "Z18";
	protected static final String RFF_MESSLOKATION = "Z19";
	protected static final String RFF_TRANCHE = "Z20";
	protected static final String RFF_NETZLOKATION = "Z32";
	protected static final String RFF_TECHNISCHE_RESSOURCE = "Z37";
	protected static final String RFF_STEUERBARE_RESSOURCE = "Z38";
	protected static final String RFF_AVE = "AVE";

	/**
	 * Uses matches(), so the pattern has to cover the whole text: a seven-character "03MQx" fails
	 * reKuendFrist even though its first four characters fit. A null text would throw from the
	 * matcher, so every caller checks for a non-empty value first.
	 */
	protected static boolean match(Pattern re, String text) {
		return re.matcher(text).matches();
	}
	
	/**
	 * When set, the OBIS helpers look each code up here and write the mapped code into the PIA; a
	 * code that is not in the map, or maps to an empty string, is written unchanged. With the map
	 * left null no recoding happens.
	 */
	protected Map<String, String> obisRecodeMap = null;
	/**
	 * Resolved in the constructor from the version text passed in, with U51 as the fallback when
	 * the text names no version fieldStore knows.
	 */
	protected UTILMD_Version.UTILMD_VERSION defaultFileVersion;
	//========================== Konstanten ============================= end
	//========================== Attribute ============================== start
	/**
	 * Basiseinstellungen
	 */
	protected UTILMD_Version.UTILMD_VERSION umdVer;
	/**
	 * Segmente nach dem Befüllen validieren
	 */
	protected final boolean doValidate;
	/**
	 * Only stored here; none of the helpers in this class read it.
	 */
	protected final boolean forceVersion;
	/**
	 * Relevante Felder für das jeweils konkret exportierte UTILMD
	 *
	 * Der Verwaltungssatz: Hier stehen alle Strukturbeschreibungen
	 */
	protected final UTILMD_FieldStore fieldStore;
	protected final EcountContext ctx;
	protected final Protocol prt;
	protected final RefDate refDate;
	/**
	 * Incremented by every addSegment overload, so it counts each segment added through this
	 * class's helpers.
	 */
	protected int segmentCounter = 0;
	/**
	 * Handed to the inherited checkAddDTM overload by the supplier-based checkAddDTM below, so
	 * every date written through checkAddDTM uses this zone.
	 */
	protected TimeZone timeZone = FixedTimezone.getBerlin();
	/**
	 * A shared calendar that addFieldBisMax reuses to compare dates; its time is overwritten on
	 * each use, so no value may be kept in it between calls.
	 */
	protected final Calendar cal = new GregorianCalendar();
	/**
	 * Receives the Prüfidentifikator from addPruefIdentifikator and from setUtilmdListen, and both
	 * dereference it, so it must be assigned before either runs.
	 */
	protected UTILMD5_AHB_WriterParams writerParams;
	/**
	 * Must be set before any SG4, SG9 or SG10 is constructed, because their constructors read it.
	 *
	 * Stays null until assigned. The segment group classes below dereference it.
	 *
	 * Locator-Objekte der Segmente und Datenelemente
	 *
	 * Container für Segment-Deskriptoren
	 *
	 * Every resolver constructor below reads loc. It must be assigned before any SG4, SG7, SG9, SG10
	 * or SG12 is created.
	 *
	 * This must be assigned before any SG3, SG4 or SG12 is constructed, because their constructors
	 * read loc.sg3, loc.sg4 and loc.sg12.
	 */
	protected Locators loc = null;
	/**
	 * Running number for the SEQ segment of every SG8 built before 5.1a; it is shared by all SG8
	 * of this writer and only ever incremented in this class.
	 */
	protected int sg8Counter = 0;
	/**
	 * Relevante Versions-spezifische Flags
	 *
	 * various flags based on version
	 */
	protected VersionInfo ver;
	/**
	 * DAO fuer UTILMD_LISTEN.
	 */
	protected UTILMD_LISTEN utilmdListenDao;
	/**
	 * Wenn gesetzt, liefert {@link #getDBInfo(I_EDIFACT_FieldSpec, ECOUNT_Element)} Tabellen- und Spalteninfo.
	 */
	protected boolean isKomA;
	/**
	 * Taken from the context once in the constructor; together with the auto-converter flag it
	 * decides isKomA.
	 */
	protected boolean isEdifactKonverter;

	/**
	 * Only the context-derived state is filled here. umdVer, ver and writerParams keep their
	 * defaults until assigned elsewhere, and loc stays null until addMessage runs, so none of the
	 * field helpers may be used directly after construction.
	 */
	UTILMD_Writer_Base(EcountContext ctx, IEDIFACT_FileData ediFile, String pDefaultFileVersion, boolean validate,
			boolean forceVersion) throws XMLException, EdifactException, IOException {
		super(ctx, ediFile);
		this.ctx = ctx;
		prt = ctx.getProtocol();
		fieldStore = UTILMD_FieldStore.getInstance(ctx);
		doValidate = validate;
		refDate = RefDate.getInstance(ctx);
		// An unknown or empty version text does not fail; getVersionFromText falls back to U51 as
		// passed here.
		defaultFileVersion = fieldStore.getVersionFromText(pDefaultFileVersion, UTILMD_Version.UTILMD_VERSION.U51);
		this.forceVersion = forceVersion;
		isEdifactKonverter = ctx.isEdifactKonverter();
		// KomA mode applies when running neither as EDIFACT converter nor as auto converter
		isKomA = !isEdifactKonverter && !ctx.isAutoConverter();
	}

	/**
	 * Resolver for SG1 directly below the message data; like every resolver here it reads loc in
	 * its constructor.
	 */
	protected class SG1 extends DefaultSegmentGroupResolver {
		public SG1() {
			super(msgData, loc.sg1);
		}
	}

	/**
	 * Resolver for SG2 directly below the message data; SG3 objects are built on top of it.
	 */
	protected class SG2 extends DefaultSegmentGroupResolver {
		public SG2() {
			super(msgData, loc.sg2);
		}
	}

	// ---------------------------------------------------
	// Slots auf fixe Segmentgruppen in UTILMD
	// ---------------------------------------------------
	protected class SG3 extends ChildSegmentGroupResolver {
		/**
		 * Child of an SG2; addFillCOM adds COM segments to the group this resolver creates.
		 */
		public SG3(SG2 sg2) {
			super(sg2, loc.sg3);
		}
	}

	//========================== Attribute ============================== end
	//========================== Lokale Klassen fuer Parent-Tags ======== start
	/** SG4 (IDE... / LOC|172 etc ) **/
	/** SG4: Vorgang
	 */
	/**
	 * Captures loc.sg4 at construction time, so loc must already be set.
	 *
	 * Resolver für Gruppe 4
	 *
	 * The resolvers read their locators from loc when constructed, so loc must be set before any
	 * group is created.
	 *
	 * SG4 and its SG6/SG12 children resolve their positions through loc, so loc must be assigned
	 * before any of these resolvers is built; the constructors read loc right away.
	 */
	protected class SG4 extends DefaultSegmentGroupResolver {
		// loc is dereferenced on construction, so it must be assigned before any resolver of
		// this class is created.
		// SG4 hangs directly below the message data.
		/**
		 * Built on msgData and loc.sg4, so both must be set before the first SG4 is created.
		 *
		 * Reads loc at construction time, as do all the group resolvers below. loc must be assigned
		 * before any group is created.
		 */
		public SG4() {
			super(msgData, loc.sg4);
		}
	}

	/**
	 * Child of an SG4, used by the RFF and DTM helpers for SG6. The helpers below build a new SG6
	 * object for each reference they write, for example addSG6_RFF_Bestellung for its Z42 and Z43
	 * references.
	 */
	protected class SG6 extends ChildSegmentGroupResolver implements SG6or8 {
		public SG6(SG4 sg4) {
			super(sg4, loc.sg6);
		}
	}

	/**
	 * SG7 and SG10 return their own CCI and CAV descriptors, so the shared CCI/CAV helpers can
	 * write into either group.
	 *
	 * Gruppe 7: EIGENSCHAFTEN (CCI/CAV) unterhalb von Gruppe 4
	 */
	protected class SG7 extends ChildSegmentGroupResolver implements SG7or10 {
		/**
		 * Child of an SG4. The record-level CCI/CAV helpers build a new SG7 per characteristic, so
		 * each characteristic gets its own CCI.
		 */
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

		/**
		 * Creates a new sibling SG7 under the same SG4, so one parent can hold several groups.
		 *
		 * Creates another SG7 under the same SG4 parent.
		 *
		 * Creates a further SG7 under the same SG4 parent.
		 */
		@Override
		public SG7 newInstance() {
			return new SG7((SG4)parent);
		}
	}

	/**
	 * Unlike the other resolvers, SG8 builds its group data itself, because each new SG8 must
	 * start with a SEQ segment and may carry a leading RFF. The group is created once; later calls
	 * return the same data.
	 */
	protected class SG8 implements SegmentGroupResolver, SG6or8 {
		private final SG4 sg4;
		private SegmentGroupData sg8;
		/**
		 * Written into SEQ element 1229 when the group is created; null leaves that element empty.
		 */
		private final String seq1229;
		/**
		 * Together with RFF_1153 this forms the reference written right after SEQ; when RFF_1154
		 * is empty no RFF is added at all.
		 */
		private final String RFF_1154;
		private final String RFF_1153;

		/**
		 * Three-argument shortcut with AVE as the qualifier; a non-empty rffAVE builds the group
		 * at once with SEQ followed by RFF AVE.
		 */
		public SG8(SG4 sg4, String seq1229, String rffAVE) throws EdifactException {
			this(sg4, seq1229, rffAVE, "AVE");
		}

		public SG8(SG4 sg4, String seq1229, String RFF_1154, String RFF_1153) throws EdifactException {
			this.sg4 = sg4;
			this.seq1229 = seq1229;
			this.RFF_1154 = RFF_1154;
			this.RFF_1153 = RFF_1153;
			// With both RFF parts present the group is built immediately, so SEQ and RFF come
			// first in the group, before any PIA, RFF or child group a helper adds later.
			// Otherwise building waits for the first getSegmentGroup(true).
			if (StringTools.isNotNull(RFF_1154) && StringTools.isNotNull(RFF_1153)) {
				getSegmentGroup(true);
			}
		}

		/**
		 * No reference: RFF_1154 is null, so the group is only built on demand and never gets a
		 * leading RFF.
		 */
		public SG8(SG4 sg4, String seq1229) throws EdifactException {
			this(sg4, seq1229, null);
		}

		@Override
		public SegmentGroupData getSegmentGroup(boolean createIfMissing) throws EdifactException {
			// With createIfMissing false and no group yet, null is returned and nothing is
			// created.
			if (sg8 == null && createIfMissing) {
				// sg4.getSegmentGroup(true) creates the SG4 data if it is missing, so building an
				// SG8 also builds its parent.
				sg8 = sg4.getSegmentGroup(true).addSegmentGroup(loc.sg8);
				SegmentData seq;
				seq = addSegment(sg8, loc.sg8SEQ);
				// Before 5.1a the SEQ also gets a running number in C286.1050. sg8Counter is
				// shared by all SG8 of the writer, so the first SG8 built gets 1, the second 2,
				// and the count keeps rising across SG4 groups.
				if (ver.before51a)
					fillSEQ(seq, String.valueOf(++sg8Counter));
				seq.setData(loc.seq_1229, seq1229);

				// The RFF uses RFF_1153 as qualifier and RFF_1154 as value, which for the AVE
				// constructor gives RFF+AVE with the caller's reference.
				if (StringTools.isNotNull(RFF_1154)) {
					final SegmentData segRFF = addSegment(sg8, loc.sg8RFF);
					fillRFF(segRFF, RFF_1153, RFF_1154);
				}
			}
			return sg8;
		}

		@Override
		public boolean isInitialized() {
			// True once the group data exists; addFieldObisR4 uses this to start its PIA count at
			// zero for an SG8 that has not been built yet.
			return sg8 != null;
		}
	}

	/**
	 * Defers the SG8 until a field needs it and then keeps reusing that one SG8. When zptBez is
	 * set, the new SG8 also receives its RFF AVE.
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
		 * The SG8 is constructed on the first call only. new SG8(sg4, seq1129) builds no group
		 * data by itself, but the AVE reference calls getSegmentGroup(true), so with zptBez set
		 * the group exists after this call, holding SEQ first and RFF AVE second.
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
			// Delegates to the held SG8, building it first if needed; with createIfMissing false
			// and no group data yet the result is null.
			return getSG8().getSegmentGroup(createIfMissing);
		}
	}

	/**
	 * Gruppe 9: [Energiemengen und Leistungen]
	 *
	 * Segmentgruppe 9 liegt unterhalb von SG8.
	 */
	protected class SG9 extends ChildSegmentGroupResolver {
		/**
		 * Every new SG9 object is a separate quantity group under the given SG8, which is why the
		 * QTY helpers build one per value.
		 */
		public SG9(SG8 sg8) {
			super(sg8, loc.sg9);
		}
	}

	/** SG10 unterhalb einer SG8 **/
	/**
	 * Gruppe 10: EIGENSCHAFTEN (CCI/CAV) unterhalb von Gruppe 8
	 *
	 * Segmentgruppe 10 liegt unterhalb von SG8.
	 */
	protected class SG10 extends ChildSegmentGroupResolver implements SG7or10 {
		/**
		 * Child of an SG8; most SG8 helpers build a new SG10 for every characteristic they write,
		 * so each gets its own CCI.
		 */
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

		// A fresh resolver on the same SG8 parent, used to start another repetition of the
		// group.
		// A new instance stays below the same SG8 as this one.
		/**
		 * Creates a sibling group under the same SG8. The cast holds because the only constructor
		 * takes an SG8.
		 *
		 * Creates a new sibling SG10 under the same SG8.
		 *
		 * Creates another SG10 under the same SG8 parent.
		 *
		 * Creates a new group under the same SG8 parent.
		 *
		 * Creates a further SG10 under the same SG8 parent.
		 */
		@Override
		public SG10 newInstance() {
			return new SG10((SG8)parent);
		}
	}

	/** SG12: NAD
	 *
	 * Anschriften im Vorgang
	 */
	protected class SG12 extends ChildSegmentGroupResolver {
		/**
		 * Child of an SG4, used for the NAD address and party groups; each new SG12 object holds
		 * one NAD and its RFFs.
		 */
		public SG12(SG4 sg4) {
			super(sg4, loc.sg12);
		}
	}

	/**
	 * Locators reads msgData.getMessageDescriptor() in its first field initialiser, so it may only
	 * be built after the inherited addMessage has run. Each added message gets its own set of
	 * locators.
	 */
	@Override
	protected void addMessage(final String specType, final String specName, final String messageName, final boolean initDTMUtil)
			throws EdifactException, IOException {
		super.addMessage(specType, specName, messageName, initDTMUtil);
		loc = new Locators();
	}
	
	/**
	 * Cache the UTILMD calculated locators as soon as the respective message is added.
	 */
	protected class Locators {
		private final MessageDescriptor messageDescriptor = msgData.getMessageDescriptor();

		final SegmentLayoutDescriptor rff = findSegment("RFF");
		/**
		 * Paths follow composite.element notation; a suffix such as (1) selects a repetition, as
		 * in the NAD and FTX lists below. Without a suffix the first repetition is meant.
		 */
		final DataElementLocator rff_C506_1153 = locateDataElement(rff, "C506.1153");
		final DataElementLocator rff_C506_1154 = locateDataElement(rff, "C506.1154");

		final SegmentLayoutDescriptor nad = findSegment("NAD");
		final DataElementLocator nad_3035 = locateDataElement(nad, "3035");
		final DataElementLocator nad_C082_3039 = locateDataElement(nad, "C082.3039");
		final DataElementLocator nad_C082_3055 = locateDataElement(nad, "C082.3055");
		/**
		 * The five C058.3124 repetitions, indexed 0 to 4; createNAD passes all of them to
		 * setNAD_C058 for the additional name text.
		 */
		final DataElementLocator nad_C058_3124_0 = locateDataElement(nad, "C058.3124(0)");
		final DataElementLocator nad_C058_3124_1 = locateDataElement(nad, "C058.3124(1)");
		final DataElementLocator nad_C058_3124_2 = locateDataElement(nad, "C058.3124(2)");
		final DataElementLocator nad_C058_3124_3 = locateDataElement(nad, "C058.3124(3)");
		final DataElementLocator nad_C058_3124_4 = locateDataElement(nad, "C058.3124(4)");
		/**
		 * The four C059.3042 repetitions: fillNAD_C059 and fillNAD_Address put the street or
		 * "Postfach" into 0, a street overflow or the box number into 1, the house number into 2
		 * and the Ortsteil or house number addition into 3.
		 */
		final DataElementLocator nad_C059_3042_0 = locateDataElement(nad, "C059.3042(0)");
		final DataElementLocator nad_C059_3042_1 = locateDataElement(nad, "C059.3042(1)");
		final DataElementLocator nad_C059_3042_2 = locateDataElement(nad, "C059.3042(2)");
		final DataElementLocator nad_C059_3042_3 = locateDataElement(nad, "C059.3042(3)");
		/**
		 * The five C080.3036 repetitions hold name parts; fillNAD_C080 and fillNAD_Name decide
		 * which name goes where.
		 */
		final DataElementLocator nad_C080_3036_0 = locateDataElement(nad, "C080.3036(0)");
		/**
		 * getDataElementName returns the dictionary's dataLength for 3036, so this is a length,
		 * not a name.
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
		 * Index 0 has no repetition suffix; fillFTX and addSG4_FTX hand the whole array of five
		 * slots to setSplitData for the free text.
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
		 * 7110a is the first repetition of C889.7110 and 7110b the second; fillCAV writes a text
		 * longer than 35 characters across both when split7110 is set, and the price and
		 * Vorkommastelle helpers set 7110b on its own.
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

		/**
		 * Message-level descriptors come from messageDescriptor and group-level ones from their
		 * group, so the same segment name, such as DTM or RFF, yields a different descriptor per
		 * group.
		 */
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
		/**
		 * These locators address the first C212 repetition only; addFieldObisR4 and addFieldObisR5
		 * use string paths to reach repetitions 1 and 2 as well.
		 */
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
		/**
		 * Layout of the LOC segment, used by addLOC and addSG5_LOC for every LOC they write into
		 * SG5.
		 */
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

		/**
		 * SG8 and its children SG9 and SG10 are looked up below SG4, and sg9 and sg10 below sg8,
		 * mirroring the nesting the resolvers rebuild at run time.
		 */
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
		 * Turns the checked lookup exception into an unchecked one, so the lookup can be used in a
		 * field initialiser; the same pattern repeats in the four helpers below.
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

		/**
		 * A data element path that the segment layout does not know fails here, while Locators is
		 * built.
		 */
		private DataElementLocator locateDataElement(final SegmentLayoutDescriptor seg, final String name) {
			try {
				return seg.locateDataElement(name);
			} catch (final NoSuchDataElementException e) {
				throw new RuntimeException(e);
			}
		}
	}

    /**
     * A non-empty identification becomes IMD with C272.7081 Z36; getSegmentGroup(true) builds the
     * SG4 data if it does not exist yet.
     */
    protected void addIdentifikationslogik(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String identifikation = fieldStore.fieldIdentifikation.getAtt(meld);
        if (StringTools.isNotNull(identifikation)) {
            fillIMD(addSegment(sg4.getSegmentGroup(true), loc.sg4IMD), "Z36", identifikation);
        }
    }

    /**
     * The text is trimmed before the check, so a value of blanks only writes nothing; the
     * assignment inside the condition keeps the trimmed text for fillFTX.
     */
    protected void addFieldBem(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String bem = fieldStore.fieldBem.getAtt(meld);
        if (bem != null && StringTools.isNotNull(bem = bem.trim())) {
            fillFTX(addSegment(sg4.getSegmentGroup(true), loc.sg4FTX), "ACB", null, bem);
        }
    }

    /**
     * An invalid value is only warned about; the CCI E13 with the value as CAV 7111 is still
     * written. Because sg10 comes from the caller, a CCI already in that group is kept and only a
     * CAV is appended.
     */
    protected void addFieldZaeEnRicht(UMD_RECORD meld, SG10 sg10) throws XMLException, EdifactException {
        if (fieldStore.fieldZaeEnRicht.isValidFor(umdVer)) {
            String de7111 = fieldStore.fieldZaeEnRicht.getAtt(meld);
            if (StringTools.isNotNull(de7111)) {
                if (this.failsLOV(de7111, fieldStore.fieldZaeEnRicht))
                    this.warning(fieldStore.fieldZaeEnRicht, meld,
                        "Ung\u00fcltiger Wert f\u00fcr " + fieldStore.fieldZaeEnRicht.getName() + " '" + de7111
                            + "' in UTILMD " + umdVer.versionString, null);
                addCCI_CAV(fieldStore.fieldZaeEnRicht, meld, sg10, null, "E13", de7111, null, null, null);
            }
        }
    }

    /**
     * Same shape as addFieldZaeEnRicht; if both run on the same sg10, the second call finds the
     * CCI there and only appends its CAV.
     */
    protected void addFieldZaeTarifAnz(UMD_RECORD meld, SG10 sg10) throws XMLException, EdifactException {
        if (fieldStore.fieldZaeTarifAnz.isValidFor(umdVer)) {
            String de7111 = fieldStore.fieldZaeTarifAnz.getAtt(meld);
            if (StringTools.isNotNull(de7111)) {
                if (this.failsLOV(de7111, fieldStore.fieldZaeTarifAnz))
                    this.warning(fieldStore.fieldZaeTarifAnz, meld,
                        "Ung\u00fcltiger Wert f\u00fcr " + fieldStore.fieldZaeTarifAnz.getName() + " '" + de7111
                            + "' in UTILMD " + umdVer.versionString, null);
                addCCI_CAV(fieldStore.fieldZaeTarifAnz, meld, sg10, null, "E13", de7111, null, null, null);
            }
        }
    }

    /**
     * Either the code or the text is enough; the FTX gets ABO in 4451, the code in C107.4441 and
     * the text in C108.4440, with an empty part left empty.
     */
    protected void addFieldAbwGrndCode(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldAbwGrndCode.isValidFor(umdVer)) {
            String code = fieldStore.fieldAbwGrndCode.getAtt(meld);
            String text = fieldStore.fieldAbwGrndText.getAtt(meld);
            if (StringTools.isNotNull(code) || StringTools.isNotNull(text)) {
                fillFTX(addSegment(sg4.getSegmentGroup(true), loc.sg4FTX), "ABO", code, text);
            }
        }
    }

    /**
     * From U51 a CAV is written even without a price when c889_7110b is given, so a value with
     * only its second 7110 part can still be sent, and 7111 comes from the caller. Older versions
     * need a price and use the fixed 7111 Z14. The price text comes from formatPriceDecimal.
     */
    protected void addFieldPrNt(Element meld, SG7or10 sg7_10, String c889_7111, String c889_7110b)
            throws XMLException, ParseException, EdifactException {
        if (fieldStore.fieldPrNt.isValidFor(umdVer)) {
            BigDecimal prNt = fieldStore.fieldPrNt.getNumber(meld);
            if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                if (prNt != null || StringTools.isNotNull(c889_7110b)) {
                    String price = (prNt == null ? null : formatPriceDecimal(prNt));
                    addCCI_CAV(fieldStore.fieldPrNt, meld, sg7_10, null, "Z09", c889_7111, price, null, null);
                    if (StringTools.isNotNull(c889_7110b)) {
                        // getSegments(...)[0] addresses the first CAV of the group; when the group
                        // was just created by addCCI_CAV, that is the CAV added in the line above.
                        SegmentData cav = sg7_10.getSegmentGroup(false).getSegments(sg7_10.getLocCAV())[0];
                        cav.setData(loc.cav_C889_7110b, c889_7110b);
                    }
                }
            }
            else if (prNt != null) {
                addCCI_CAV(fieldStore.fieldPrNt, meld, sg7_10, null, "Z09", "Z14",
                    formatPriceDecimal(prNt), null, null);
            }
        }
    }

    /**
     * The U51 branch is entered when a price or c889_7111 is present, and c889_7111b is copied
     * into the second 7110 of the first CAV in the group.
     */
    protected void addFieldPrHt(Element meld, SG7or10 sg7_10, String c889_7111, String c889_7111b)
            throws XMLException, ParseException, EdifactException {
        if (fieldStore.fieldPrHt.isValidFor(umdVer)) {
            BigDecimal prHt = fieldStore.fieldPrHt.getNumber(meld);
            if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                if (prHt != null || StringTools.isNotNull(c889_7111)) {
                    String price = (prHt == null ? null : formatPriceDecimal(prHt));
                    addCCI_CAV(fieldStore.fieldPrHt, meld, sg7_10, null, "Z08", c889_7111, price, null, null);
                    if (StringTools.isNotNull(c889_7111b)) {
                        SegmentData cav = sg7_10.getSegmentGroup(false).getSegments(sg7_10.getLocCAV())[0];
                        cav.setData(loc.cav_C889_7110b, c889_7111b);
                    }
                }
            }
            else if (prHt != null) {
                addCCI_CAV(fieldStore.fieldPrHt, meld, sg7_10, null, "Z08", "Z14",
                    formatPriceDecimal(prHt), null, null);
            }
        }
    }

    /**
     * Builds a new SG10 with CCI 11 / Z33 and a CAV whose first 7110 holds vks; nks goes into the
     * second 7110 of that CAV. Without nks the value is still sent, and only from 5.1a a warning
     * is added.
     */
    protected void addFieldVksNks(ECOUNT_Element meld, SG8 sg8, String vks, String nks)
            throws XMLException, ParseException, EdifactException {
        if (fieldStore.fieldZwVorkommaSt.isValidFor(umdVer) && StringTools.isNotNull(vks)) {
            SG10 sg10 = new SG10(sg8);
            addCCI_CAV(fieldStore.fieldPrNt, meld, sg10, "11", "Z33", null, vks, null, null);
            if (StringTools.isNotNull(nks)) {
                SegmentData cav = sg10.getSegmentGroup(false).getSegments(loc.sg10CAV)[0];
                cav.setData(loc.cav_C889_7110b, nks);
            }
            else if (ver.from51a) {
                this.warning("Angabe der Nachkommastelle ist erforderlich", meld);
            }
        }
    }

    /**
     * Stricter than addFieldVksNks: without nks nothing is written and only a warning is given.
     * With both, the ten-argument addCCI_CAV passes nks as 7110b in the same call, and isDetail
     * only picks the field used for error context.
     */
    protected void addFieldVksNks_52(ECOUNT_Element meld, SG8 sg8, boolean isDetail, String vks, String nks)
            throws XMLException, EdifactException {
        if (StringTools.isNotNull(vks)) {
            if (StringTools.isNull(nks)) {
                this.warning("Angabe der Nachkommastelle ist erforderlich", meld);
                return;
            }
            final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.fieldZwVorkommaSt : fieldStore.obisZwVorkommaSt);
            SG10 sg10 = new SG10(sg8);
            addCCI_CAV(field, meld, sg10, "11", "Z33", null, vks, null, null, nks);
        }
    }

    /**
     * QTY 79 in KWH is written as soon as a quantity exists; a missing begin or end of the period
     * is reported as an error but does not stop the QTY. Each bound becomes its own DTM in the
     * same SG9: 163 for the begin and 164 for the end.
     */
    protected void addFieldEnergiemenge(ECOUNT_Element meld, SG8 sg8, BigDecimal energiemenge,
            Date begin, Date end) throws XMLException, EdifactException {
        if (energiemenge != null && fieldStore.fieldEnergieMenge.isValidFor(umdVer)) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "79", formatNumber(energiemenge, 0, 3), "KWH");
            // Format code 303 from 5.2e and 203 before; fillDTM(Date) hands the date and code to
            // dtmUtil.
            final int dtm_2379 = (ver.from52e ? 303 : 203);
            if (begin == null) {
                this.error("Energiemenge - Beginn Messperiode (SG9+DTM+163) ist erforderlich", meld);
            }
            else {
                SegmentData sg9DTM = addSegment(sg9.getSegmentGroup(true), loc.sg9DTM);
                fillDTM(sg9DTM, "163", begin, dtm_2379);
            }
            if (end == null) {
                this.error("Energiemenge - Ende Messperiode (SG9+DTM+164) ist erforderlich", meld);
            }
            else {
                SegmentData sg9DTMend = addSegment(sg9.getSegmentGroup(true), loc.sg9DTM);
                fillDTM(sg9DTMend, "164", end, dtm_2379);
            }
        }
    }

    /**
     * QTY Z17 with the factor formatted by formatNumber(…, 0, 3) and no unit in 6411.
     */
    protected void addKorrekturfaktor(ECOUNT_Element meld, SG8 sg8, BigDecimal korrekturfaktor)
            throws XMLException, EdifactException {
        if (korrekturfaktor != null && fieldStore.obisKorrekturfaktor.isValidFor(umdVer)) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z17", formatNumber(korrekturfaktor, 0, 3), null);
        }
    }

    /**
     * The whole attribute is checked for emptiness first; then every entry from getListAtt becomes
     * its own TAX segment with 6 and KAB. Invalid entries are warned about and still written.
     */
    protected void addFieldKza(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldKza.isValidFor(umdVer)) {
            String kza = fieldStore.fieldKza.getAtt(meld);
            if (StringTools.isNotNull(kza)) {
                for (Iterator<String> it = fieldStore.fieldKza.getListAtt(meld); it.hasNext();) {
                    String sKza = it.next();
                    if (this.failsLOV(sKza, fieldStore.fieldKza))
                        this.warning(fieldStore.fieldKza, meld, "Ung\u00fcltiger Wert f\u00fcr Konzessionsabgabe: "
                            + sKza, null);
                    fillTAX(addSegment(sg4.getSegmentGroup(true), loc.sg4TAX), "6", "KAB", sKza);
                }
            }
        }
    }

    /**
     * The TreeSet catches repeated statuses: a second occurrence is warned about and skipped, so
     * each status yields one AGR with 9. The segments follow the input order, because each AGR is
     * written inside the loop as its value arrives.
     */
    protected void addFieldVtrStat(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        I_EDIFACT_FieldSpec field = fieldStore.fieldVtrStat;
        if (field.isValidFor(umdVer) && StringTools.isNotNull(field.getAtt(meld))) {
            Set<String> values = new TreeSet<String>();
            Iterator<String> it = field.getListAtt(meld);
            for (; it.hasNext();) {
                String vtrStat = it.next();
                if (!values.add(vtrStat)) {
                    warn(meld, "Doppelter Vertrgsstatus " + vtrStat);
                    continue;
                }
                if (this.failsLOV(vtrStat, field))
                    this.warning(field, meld, "Ung\u00fclter Wert f\u00fcr " + field.getName() + ": " + vtrStat
                        , null);
                fillAGR(addSegment(sg4.getSegmentGroup(true), loc.sg4AGR), "9", vtrStat);
            }
        }
    }

    /**
     * A non-empty value becomes AGR with E03 in C543.7431; an invalid value is warned about and
     * still written.
     */
    protected void addFieldZahler(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldZahler.isValidFor(umdVer)) {
            String zahler = fieldStore.fieldZahler.getAtt(meld);
            if (StringTools.isNotNull(zahler)) {
                if (this.failsLOV(zahler, fieldStore.fieldZahler))
                    this.warning(fieldStore.fieldZahler, meld, "Ung\u00fclter Wert f\u00fcr Zahler der Netznutzung: "
                        + zahler, null);
                fillAGR(addSegment(sg4.getSegmentGroup(true), loc.sg4AGR), "E03", zahler);
            }
        }
    }

    /**
     * Same as addFieldZahler with qualifier Z01 in C543.7431.
     */
    protected void addFieldVergEmpf(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldVergEmpf.isValidFor(umdVer)) {
            String verguetung = fieldStore.fieldVergEmpf.getAtt(meld);
            if (StringTools.isNotNull(verguetung)) {
                if (this.failsLOV(verguetung, fieldStore.fieldVergEmpf))
                    this.warning(fieldStore.fieldVergEmpf, meld,
                        "Ung\u00fcltiger Wert f\u00fcr Empf\u00e4nger der Verg\u00fctung zur Einspeisung: " + verguetung, null);
                fillAGR(addSegment(sg4.getSegmentGroup(true), loc.sg4AGR), "Z01", verguetung);
            }
        }
    }

    /**
     * Builds one SG10 with CCI Z88 and the status as CAV Z74, then appends up to four CAVs in
     * fixed order Z73, ZB1, ZA7, ZB2, each only when getCheckLovValue returns a value for its
     * field. isDetail picks the zpt fields or the record fields for all five lookups. Without a
     * status nothing is written, even if the other fields hold values.
     */
    protected void addFieldVtrSta(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptVtrSta : fieldStore.fieldVtrSta);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            SG10 sg10 = new SG10(sg8);
            addCCI(field, elem, sg10, null, "Z88", null);
            addCAV(sg10, "Z74", value);
            final I_EDIFACT_FieldSpec fieldZahlung = (isDetail ? fieldStore.zptZahler : fieldStore.fieldZahler);
            String valueZahlung = getCheckLovValue(elem, umdVer, fieldZahlung, false);
            if (StringTools.isNotNull(valueZahlung)) {
                addCAV(sg10, "Z73", valueZahlung);
            }
            final I_EDIFACT_FieldSpec fieldAbrechnungsVariante =
                    (isDetail ? fieldStore.zptNN_ABR_VARIANTE : fieldStore.fieldNN_ABR_VARIANTE);
            String valueAbrechnungsVariante =
                    getCheckLovValue(elem, umdVer, fieldAbrechnungsVariante, false);
            if (StringTools.isNotNull(valueAbrechnungsVariante)) {
                addCAV(sg10, "ZB1", valueAbrechnungsVariante);
            }
            final I_EDIFACT_FieldSpec fieldAbrechnungsGrundlage =
                    (isDetail ? fieldStore.zptNN_ABR_GRUNDLAGE : fieldStore.fieldNN_ABR_GRUNDLAGE);
            String valueAbrechnungsGrundlage =
                    getCheckLovValue(elem, umdVer, fieldAbrechnungsGrundlage, false);
            if (StringTools.isNotNull(valueAbrechnungsGrundlage)) {
                addCAV(sg10, "ZA7", valueAbrechnungsGrundlage);
            }
            final I_EDIFACT_FieldSpec fieldBetriebsmittel =
                    (isDetail ? fieldStore.zptNN_ABR_SBM : fieldStore.fieldNN_ABR_SBM);
            String valueBetriebsmittel = getCheckLovValue(elem, umdVer, fieldBetriebsmittel, false);
            if (StringTools.isNotNull(valueBetriebsmittel)) {
                addCAV(sg10, "ZB2", valueBetriebsmittel);
            }
        }
    }

    /**
     * A new SG10 with CCI Z89 and the value as CAV 7111; isDetail decides between the zpt field
     * and the record field.
     */
    protected void addFieldVergEmpf(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptVergEmpf : fieldStore.fieldVergEmpf);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI_CAV(field, elem, new SG10(sg8), null, "Z89", null, value, null, null, null);
        }
    }

    /**
     * Only detail input carries this field; for anything else the method returns at once. The
     * value becomes CCI 7037 under 7059 Z37, with no CAV.
     */
    protected void addFieldBasisZurBildungDerTranchegroese(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        if (!isDetail) return;
        final I_EDIFACT_FieldSpec field = fieldStore.zptBildungTranchegroesse;
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z37", value, null);
        }
    }

    /**
     * A new SG10 whose CCI carries 7059 Z22 and the status in 7037, without a CAV.
     */
    protected void addFieldStatusErzeug(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptStatusErzeug : fieldStore.fieldStatusErzeug);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z22", value, null);
        }
    }

    /**
     * The CCI gets 7059 Z23, the value in 7037, and alongside it 1131 LAND and 3055 293 through
     * the eight-argument addCCI.
     */
    protected void addFieldFoerderungsland(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptFoerderungsland : fieldStore.fieldFoerderungsland);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z23", value, null, "LAND", "293");
        }
    }

    /**
     * A new SG10 whose CCI carries 7059 Z24 and the value in 7037.
     */
    protected void addStatusDerFernsteuerbarkeit(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptStatusManagPr : fieldStore.fieldStatusManagPr);
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z24", value, null);
        }
    }

    /**
     * For non-detail input field is null and the method returns before any lookup; detail values
     * go into CCI 7037 under 7059 Z36.
     */
    protected void addVersorgungsartDerMarktlokation(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
            throws XMLException, EdifactException {
        final I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptVersorgungsart : null);
        if (field == null)
            return; // nur auf Detailebene pr\u00fcfen
        String value = getCheckLovValue(elem, umdVer, field, false);
        if (StringTools.isNotNull(value)) {
            addCCI(field, elem, new SG10(sg8), "Z36", value, null);
        }
    }

    /**
     * Record-level variant in SG4: a non-empty status becomes AGR with 11, and an invalid one is
     * warned about and still written.
     */
    protected void addFieldVtrSta(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldVtrSta.isValidFor(umdVer)) {
            String vtrSta = fieldStore.fieldVtrSta.getAtt(meld);
            if (StringTools.isNotNull(vtrSta)) {
                if (this.failsLOV(vtrSta, fieldStore.fieldVtrSta))
                    this.warning(fieldStore.fieldVtrSta, meld, "Ung\u00fcltiger Vertragsstatus " + vtrSta
                        , null);
                fillAGR(addSegment(sg4.getSegmentGroup(true), loc.sg4AGR), "11", vtrSta);
            }
        }
    }

    /**
     * A format mismatch is only warned about; the raw text then goes into DTM Z01 with format Z01
     * either way. Example: 03MQ matches reKuendFrist, while 3MQ does not and is still sent.
     */
    protected void addFieldKuendFristV4(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldKuendFrist.isValidFor(umdVer)) {
            String kuendFrist = fieldStore.fieldKuendFrist.getAtt(meld);
            if (StringTools.isNotNull(kuendFrist)) {
                if (!match(reKuendFrist, kuendFrist))
                    this.warning(fieldStore.fieldKuendFrist, meld,
                        "Ung\u00fcltiges Format der K\u00fcndigungsfrist '" + kuendFrist + "' ([0-9][0-9][TWM][MQHJ])"
                        , null);
                fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "Z01", kuendFrist, "Z01");
            }
        }
    }

    /**
     * Returns at once when the field does not apply to umdVer, so neither Z01 nor Z10 is written
     * in that case, even with a termin present.
     */
    protected void addFieldKuendFristV5(UMD_RECORD meld, SG4 sg4)
                    throws XMLException, EdifactException {
        if (!fieldStore.fieldKuendFrist.isValidFor(umdVer)) return;
        String lKuendFrist = fieldStore.fieldKuendFrist.getAtt(meld);
        String termin = fieldStore.fieldKuendFristTermin.getAtt(meld);
        if (StringTools.isNotNull(lKuendFrist)) {
            boolean isFirst = true, isTermin = false;
            // With a separate termin field, the whole KuendFrist text, including any '#', is
            // written as one Z01, and the termin is written as Z10.
            if (StringTools.isNotNull(termin)) {
                addSG4_DTM_Z01(meld, sg4, lKuendFrist);
                addSG4_DTM_Z10(meld, sg4, termin);
            } else {
                // Without a termin field, the text is split on '#': the first token is Z01, and if
                // it ends in T (reKuendFristV5Z01T) the next token is taken as its termin. Any
                // further token is warned about and dropped. Example: 14WT#20240131 gives Z01 14WT
                // and a Z10 from 20240131, while 03MQ#0131 gives Z01 03MQ and a warning for 0131.
                java.util.StringTokenizer st = new java.util.StringTokenizer(lKuendFrist, "#");
                while (st.hasMoreTokens()) {
                    String kuendFrist = st.nextToken();
                    if (isFirst) {
                        addSG4_DTM_Z01(meld, sg4, kuendFrist);
                        isFirst = false;
                        isTermin = match(reKuendFristV5Z01T, kuendFrist);
                    } else {
                        if (isTermin) {
                            addSG4_DTM_Z10(meld, sg4, kuendFrist);
                            isTermin = false;
                        } else {
                            warning(fieldStore.fieldKuendFrist, meld,
                                            "Format der Kündigungsfrist erlaubt kein Termindatum", null);
                        }
                    }
                }
                if (isTermin && ver.from52e) { // Kündigungstermin fehlt
                    addSG4_DTM_Z10(meld, sg4, null);
                }
            }
        } else {
            // Only a termin and no period: the termin is written alone as Z10.
            if (StringTools.isNotNull(termin)) {
                addSG4_DTM_Z10(meld, sg4, termin);
            }
        }
    }

    /**
     * Checks against the wider V5 pattern, which also accepts T and R as the last letter, warns on
     * a mismatch, and writes the value as DTM Z01 with format Z01 regardless.
     */
    private void addSG4_DTM_Z01(UMD_RECORD meld, SG4 sg4, String kuendFrist)
                    throws EdifactException {
        if (!match(reKuendFristV5Z01, kuendFrist)) {
            warning(fieldStore.fieldKuendFrist, meld,
                            "Ungültiges Format der Kündigungsfrist '" + kuendFrist +
                                            "' ([0-9][0-9][TWM][MQHJTR])", null);
        }
        fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "Z01", kuendFrist, "Z01");
    }

    /**
     * The date form follows the text. From 5.2e a 16-character value goes through
     * DateUtil.getZonedDateTimeBerlin; an eight-digit value matching reAblTag goes through
     * DateUtil.parseBerlin_yyyyMMdd; both then pass checkAddDTM with format 303. A four-digit MMDD
     * is written raw with format 106. Anything else is warned about and no DTM is added, and a
     * null text adds nothing. The qualifier is Z10 from 5.1a and Z01 before.
     */
    private void addSG4_DTM_Z10(UMD_RECORD meld, SG4 sg4, String kuendFrist)
                    throws EdifactException {
        String c507_2005 = ver.from51a ? "Z10" : "Z01";
        if (kuendFrist != null) {
            if (ver.from52e && kuendFrist.length() == 16) {
                ZonedDateTime dateZ10 = DateUtil.getZonedDateTimeBerlin(kuendFrist);
                checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldKuendFrist,
                                Date.from(dateZ10.toInstant()), null, c507_2005, 303);
            } else if (match(reAblTag, kuendFrist)) {
                ZonedDateTime dateZ10 = DateUtil.parseBerlin_yyyyMMdd(kuendFrist);
                checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldKuendFrist,
                                Date.from(dateZ10.toInstant()), null, c507_2005, 303);

            } else if (match(reAblTag2, kuendFrist)) {
                fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), c507_2005, kuendFrist,
                                "106");

            } else {
                warning(fieldStore.fieldKuendFrist, meld,
                                "Ungültiges Format der Kündigungsfrist (Termin) '" + kuendFrist +
                                                "' YYYYMMDD/MMDD",
                                null);
            }
        }
    }

    /**
     * From 5.2e the date and the ZS field both go to checkAddDTM303 with qualifier 159. Before
     * that the format is chosen here, and nothing is written unless the field applies to umdVer.
     */
    protected void addFieldBilEnd(UMD_RECORD meld, SG4 sg4)
                    throws EdifactException, XMLException {
        if (ver.from52e) {
            checkAddDTM303(meld, sg4, loc.sg4DTM, fieldStore.fieldBilEnd,
                            fieldStore.fieldBilEndZS, "159");
        } else {
            Date date = null;
            int sg4DtmFormatId = 102;
            if (fieldStore.fieldBilEnd.isValidFor(umdVer)) {
                // From 5.1a a date from the ZS field selects format 203. Failing that, a BilEnd
                // text longer than 10 characters also selects 203; a text of 10 characters or
                // fewer keeps 102. Before 5.1a the format is always 102.
                if (ver.from51a) {
                    date = fieldStore.fieldBilEndZS.getDate(meld, umdVer);
                    if (date != null)
                        sg4DtmFormatId = 203;
                    else {
                        String s = fieldStore.fieldBilEnd.getAtt(meld);
                        if (StringTools.isNotNull(s) && s.length() > 10) {
                            sg4DtmFormatId = 203;
                        }
                    }
                }
                // The plain field supplies the date when the ZS field gave none; if neither yields
                // a date, no DTM is written.
                if (date == null) {
                    date = fieldStore.fieldBilEnd.getDate(meld, umdVer);
                }
                if (date != null)
                    fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "159", date,
                                    sg4DtmFormatId);
            }
        }
    }

    /**
     * Mirrors addFieldBilEnd with qualifier 158 and the BilBeg fields; the format is chosen the
     * same way.
     */
    protected void addFieldBilBeg(UMD_RECORD meld, SG4 sg4)
                    throws EdifactException, XMLException {
        if (ver.from52e) {
            checkAddDTM303(meld, sg4, loc.sg4DTM, fieldStore.fieldBilBeg, fieldStore.fieldBilBegZS,
                            "158");
        } else {
            Date date = null;
            int sg4DtmFormatId = 102;
            if (fieldStore.fieldBilBeg.isValidFor(umdVer)) {
                if (ver.from51a) {
                    date = fieldStore.fieldBilBegZS.getDate(meld, umdVer);
                    if (date != null)
                        sg4DtmFormatId = 203;
                    else {
                        String s = fieldStore.fieldBilBeg.getAtt(meld);
                        if (StringTools.isNotNull(s) && s.length() > 10) {
                            sg4DtmFormatId = 203;
                        }
                    }
                }
                if (date == null) {
                    date = fieldStore.fieldBilBeg.getDate(meld, umdVer);
                }
                if (date != null)
                    fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "158", date,
                                    sg4DtmFormatId);
            }
        }
    }

    /**
     * checkAddDTM reads the field, adds DTM 471 into SG4 only when a date results, and uses the
     * format code the caller passes.
     */
    protected void addFieldEndeNmt(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId)
                    throws EdifactException {
        checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldEndeNmt, null, "471", sg4DtmFormatId);
    }

    /**
     * Reads fieldEnde together with fieldEndeZS and adds DTM 93 only when a date results; the
     * caller chooses the format.
     */
    protected void addFieldEnde(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId)
                    throws EdifactException {
        checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldEnde, fieldStore.fieldEndeZS, "93",
                        sg4DtmFormatId);
    }

    /**
     * From 5.2e the work goes to checkAddDTM. Before that the format is 203 unless the text has
     * exactly 10 characters or ends in 00:00, which selects 102. Example: a text ending in 06:00
     * keeps 203, and one ending in 00:00 is sent as a date only. A parse failure is reported with
     * the field's date pattern.
     */
    protected void addFieldAend(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId)
                    throws XMLException, EdifactException {
        if (ver.from52e) {
            checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldAend, null, "157", sg4DtmFormatId);
        } else {
            if (fieldStore.fieldAend.isValidFor(umdVer)) {
                I_EDIFACT_FieldSpec field = fieldStore.fieldAend;
                String sDate = field.getAtt(meld);
                if (StringTools.isNotNull(sDate)) {
                    SegmentData segDTM = addSegment(sg4.getSegmentGroup(true), loc.sg4DTM);
                    int c507_2379 = 203;
                    if (sDate.length() == 10 || sDate.endsWith("00:00")) {
                        c507_2379 = 102;
                    }
                    try {
                        Date dateValue = field.parseDate(sDate);
                        fillDTM(segDTM, "157", dateValue, c507_2379);
                    } catch (ParseException e) {
                        String msg = "Fehlerhaftes Datumsformat in " + field.getName() + " " +
                                        field.getDatePattern() + ": " + sDate;
                        error(msg, meld);
                    }
                }
            }
        }
    }

    /**
     * Returns the date checkAddDTM produced, or null, so the caller can reuse the begin date, for
     * example for addFieldBisMax.
     */
    protected Date addFieldBegin(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId)
                    throws EdifactException {
        return checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldBegin, fieldStore.fieldBeginZS,
                        "92", sg4DtmFormatId);
    }

    /**
     * The element type alone decides between the detail field and the record field; getNumberValue
     * checks for negative values only from 5.1e. The number goes in as CAV Z28 under CCI Z16.
     */
    protected void addFieldVerlFak(ECOUNT_Element elem, SG7or10 sg7_10)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec fieldVerlFak =
                        isDetail ? fieldStore.zptVerlustfaktorTrafo : fieldStore.fieldVerlFak;

        BigDecimal verlFak = getNumberValue(fieldVerlFak, elem, ver.from51e);
        if (verlFak != null) {
            addCCI_CAV(fieldVerlFak, elem, sg7_10, null, "Z16", "Z28",
                            formatNumber(verlFak, 0, 3), null, null);
        }
    }

    /**
     * The value getCheckLovValue returns is written as CAV 7111 under CCI Z83 into the caller's
     * sg10.
     */
    protected void addFieldMesseinrichtungMalo(ECOUNT_Element meld, SG10 sg10)
                    throws XMLException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.fieldMesseinrichtungMalo
                        : fieldStore.zptMesseinrichtungMalo;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(meld, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI_CAV(field, meld, sg10, null, "Z83", value, null, null, null, null);
            }
        }
    }

    /**
     * The caller supplies CCI 7059 and the value goes into 7037 of a new SG10, with no CAV.
     */
    protected void addFieldBetriebszustand(ECOUNT_Element elem, SG8 sg8, String cci_7059,
                    boolean isDetail) throws XMLException, EdifactException {
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.fieldBetriebszustand : fieldStore.zptBetriebszustand;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI(field, elem, new SG10(sg8), cci_7059, value, null);
            }
        }
    }

    /**
     * Detail input only; a value that getCheckLovValue returns becomes 7037 of a new SG10 whose
     * CCI has 7059 ZA2.
     */
    protected void addAbwicklungsmodell(ECOUNT_Element elem, SG8 sg8)
                    throws XMLException, EdifactException {
        if (elem instanceof UTM_ZAEHLPUNKT_DATEN
                        && fieldStore.zptAbwicklungsmodell.isValidFor(umdVer)) {
            String cci_7037 = getCheckLovValue(elem, umdVer, fieldStore.zptAbwicklungsmodell,
                            false);
            if (StringTools.isNotNull(cci_7037))
                addSG10_CCI(sg8, "ZA2", cci_7037);
        }
    }

    /**
     * Only from 5.2e. Only ZB9 and ZD3 are written, as 7037 under 7059 Z42; any other value is
     * reported as an error and no segment is added.
     */
    protected void addBetriebszustandMarktlokation(ECOUNT_Element elem, SG8 sg8, boolean isDetail)
                    throws XMLException, EdifactException {
        if (ver.from52e) {
            I_EDIFACT_FieldSpec field =
                            isDetail ? fieldStore.fieldBetriebszustand : fieldStore.zptBetriebszustand;
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                if (StringTools.in(value, new String[]{"ZB9", "ZD3"})) {
                    addCCI(field, elem, new SG10(sg8), "Z42", value, null);
                } else {
                    error("Ungültiger Wert für " + field.getName() + " '" + value +
                                    "' in Version " + umdVer.getVersionCode() + " (erlaubt ZB9, ZD3)");

                }
            }
        }
    }

    /**
     * CCI 7059 6 with the responsibility code in 7037. For detail input with exportCAV set, the
     * Betriebssituation value follows as a CAV in the same SG10.
     */
    protected void addFieldVerantwortlicher(ECOUNT_Element elem, SG8 sg8, boolean exportCAV)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.zptVerantwortlicher : fieldStore.fieldAggVerantwortung;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                SG10 sg10 = new SG10(sg8);
                addCCI(field, elem, sg10, "6", value, null);
                if (exportCAV && isDetail) {
                    String cav_7111 = getValue(fieldStore.zptBetriebssituation, elem);
                    addCAV(sg10, cav_7111, null);
                }
            }
        }
    }

    /**
     * The value goes into CCI 7037 under 7059 Z31 of a new SG10.
     */
    protected void addFieldAggVerantwortungBisher(ECOUNT_Element elem, SG8 sg8)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptAggVerantwortungBisher
                        : fieldStore.fieldAggVerantwortungBisher;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI(field, elem, new SG10(sg8), "Z31", value, null);
            }
        }
    }

    /**
     * The Prognosegrundlage value becomes CCI 7037 without a 7059. Every entry of the matching Zv
     * list that passes checkLovOK follows as its own CAV in the same group; entries that fail are
     * warned about and left out.
     */
    protected void addFieldPrognoseGrdl(ECOUNT_Element elem, SG8 sg8)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.zptPrognoseGrdl : fieldStore.fieldPrognoseGrdl;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                SG10 sg10 = new SG10(sg8);
                addCCI(field, elem, sg10, null, value, null);
                I_EDIFACT_FieldSpec fieldDetail =
                                isDetail ? fieldStore.zptZv : fieldStore.fieldZv;
                Iterator<String> it = fieldDetail.getListAtt(elem);
                while (it.hasNext()) {
                    String detailValue = it.next();
                    if (StringTools.isNotNull(detailValue) && checkLovOK(detailValue, fieldDetail,
                                    elem)) {
                        addCAV(sg10, detailValue, null);
                    }
                }
            }
        }
    }

    /**
     * Same scheme as addFieldPrognoseGrdl for the bisher fields: one CCI, then one CAV per valid
     * entry of the ZvBisher list.
     */
    protected void addFieldPrognoseGrdlBisher(ECOUNT_Element elem, SG8 sg8)
                    throws XMLException, EdifactException {
        boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.zptPrognoseGrdlBisher : fieldStore.fieldPrognoseGrdlBisher;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(elem, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                SG10 sg10 = new SG10(sg8);
                addCCI(field, elem, sg10, null, value, null);
                I_EDIFACT_FieldSpec fieldDetail =
                                isDetail ? fieldStore.zptZvBisher : fieldStore.fieldZvBisher;
                Iterator<String> it = fieldDetail.getListAtt(elem);
                while (it.hasNext()) {
                    String detailValue = it.next();
                    if (StringTools.isNotNull(detailValue) && checkLovOK(detailValue, fieldDetail,
                                    elem)) {
                        addCAV(sg10, detailValue, null);
                    }
                }
            }
        }
    }

    /**
     * The value is written as CAV under CCI Z84 into the caller's sg10.
     */
    protected void addFieldBilanzierungswahlrecht(ECOUNT_Element meld, SG10 sg10)
                    throws XMLException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.fieldBilanzierungsWahlrecht : fieldStore.zptBilanzierungsWahlrecht;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(meld, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI_CAV(field, meld, sg10, null, "Z84", value, null, null, null, null);
                // From 5.2e each valid reason entry goes through addCCI_CAV on the same sg10. The
                // group exists by then and the CCI already holds Z84 with a null 7059, so no
                // change warning is raised and only a CAV is appended per reason.
                if (ver.from52e) {
                    I_EDIFACT_FieldSpec fieldGrund = isDetail ? fieldStore.fieldBilanzierungsWahlrechtGrund
                                    : fieldStore.zptBilanzierungsWahlrechtGrund;
                    Iterator<String> it = fieldGrund.getListAtt(meld);
                    while (it.hasNext()) {
                        String valueGrund = it.next();
                        if (StringTools.isNotNull(valueGrund) && checkLovOK(valueGrund, fieldGrund, meld)) {
                            addCCI_CAV(field, meld, sg10, null, "Z84", valueGrund, null, null, null, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * One value only: CAV 7111 under CCI Z78 in the caller's sg10.
     */
    protected void addFieldMesswertuebermittlungsfallMarktlokation(ECOUNT_Element meld, SG10 sg10)
                    throws XMLException, ParseException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.fieldMueMalo : fieldStore.zptMueMalo;
        if (field.isValidFor(umdVer)) {
            String value = getCheckLovValue(meld, umdVer, field, false);
            if (StringTools.isNotNull(value)) {
                addCCI_CAV(field, meld, sg10, null, "Z78", value, null, null, null, null);
            }
        }
    }

    /**
     * Unlike the Marktlokation variant, each valid list entry gets a new SG10 with its own CCI
     * Z85, so three entries produce three groups.
     */
    protected void addFieldMesswertuebermittlungsfallMesslokation(ECOUNT_Element meld, SG8 sg8)
                    throws XMLException, ParseException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.fieldMueMelo : fieldStore.zptMueMelo;
        if (field.isValidFor(umdVer)) {
            Iterator<String> it = field.getListAtt(meld);
            while (it.hasNext()) {
                String value = it.next();
                if (StringTools.isNotNull(value) && checkLovOK(value, field, meld)) {
                    SG10 sg10 = new SG10(sg8);
                    addCCI_CAV(field, meld, sg10, null, "Z85", value, null, null, null, null);
                }
            }
        }
    }

    /**
     * An invalid value is dropped after the checkLovOK warning; a valid one becomes CAV 7111 under
     * CCI Z34 in the caller's group.
     */
    protected void addFieldArtErzeug(ECOUNT_Element meld, SG7or10 sg7_10)
                    throws XMLException, EdifactException {
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
        I_EDIFACT_FieldSpec field =
                        isDetail ? fieldStore.zptArtErzeug : fieldStore.fieldArtErzeug;
        String art = getValue(field, meld);
        if (StringTools.isNotNull(art)) {
            if (checkLovOK(art, field, meld)) {
                addCCI_CAV(field, meld, sg7_10, null, "Z34", art, null, null, null);
            }
        }
    }

	/**
	 * Record-level variant that builds its own SG7; from 5.1g it returns without writing. An
	 * invalid value is warned about and still sent as CAV under CCI E03.
	 */
	protected void addFieldSpeEnt(Element meld, SG4 sg4)
		throws XMLException, EdifactException
	{
		if ( ver.from51g )
			return;
		if ( fieldStore.fieldSpeEnt.isValidFor(umdVer) )
		{
			String value = fieldStore.fieldSpeEnt.getAtt(meld);

			if ( StringTools.isNotNull(value) )
			{
				SG7 sg7 = new SG7(sg4);

				if ( failsLOV(value, fieldStore.fieldSpeEnt) )
				{
					warning(fieldStore.fieldSpeEnt, meld,
						"Ungültige Spannungsebene der Entnahme " + value +
							" für UTILMD " + umdVer.versionString, null);
				}
				addCCI_CAV(fieldStore.fieldSpeEnt, meld, sg7, null, "E03", value,
					null, null, null);
			}
		}
	}

	/**
	 * Writes E03 into the caller's group. From 5.2 a non-empty Umspannung follows as a second CAV.
	 * Umspannung without a Spannungsebene is only logged at debug level 5 and not sent.
	 */
	protected void addFieldSpeEnt(Element meld, SG7or10 sg7_10)
		throws XMLException, EdifactException
	{
		boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);
		I_EDIFACT_FieldSpec field =
			(isDetail ? fieldStore.zptSpeEnt
				: fieldStore.fieldSpeEnt);

		if ( field.isValidFor(umdVer) )
		{
			String value = getCheckLovValue(meld, umdVer, field, false);
			I_EDIFACT_FieldSpec fieldUmspannung =
				(isDetail) ? fieldStore.zptSpeUmsp
					: fieldStore.fieldSpeUmsp;
			String umspannung = getCheckLovValue(meld, umdVer,
				fieldUmspannung, false);

			if ( StringTools.isNotNull(value) )
			{
				addCCI_CAV(field, meld, sg7_10, null, "E03", value, null, null,
					null);
				if ( ver.from52 && StringTools.isNotNull(umspannung) )
					addCAV(sg7_10, umspannung, null);
			}
			else if ( StringTools.isNotNull(umspannung) )
			{
				prt.printDebug("Umspannung [" + umspannung +
					"] kann nicht verschickt werden da die " +
					"Spannungsebene (SG10.CCI+++E03) " + "[mögliche Werte " +
					"E03,E04,E05,E06" + "] fehlt", 5);
			}
		}
	}

	/**
	 * Every '#' token goes into the same sg7_10: the first addCCI_CAV creates the CCI E04, later
	 * ones only append a CAV. Invalid tokens are warned about and still written. Example: two
	 * tokens give one CCI and two CAVs.
	 */
	protected void addFieldSpeMes(ECOUNT_Element meld, SG7or10 sg7_10)
		throws XMLException, EdifactException
	{
		boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);
		I_EDIFACT_FieldSpec fieldSpeMes =
			(isDetail ? fieldStore.zptSpeMessung
				: fieldStore.fieldSpeMes);
		String speMes = getValue(fieldSpeMes, meld);

		if ( StringTools.isNotNull(speMes) )
		{
			StringTokenizer st = new StringTokenizer(speMes, "#");

			while ( st.hasMoreTokens() )
			{
				String tokSpeMes = st.nextToken();

				if ( failsLOV(tokSpeMes, fieldSpeMes) )
				{
					warning(fieldSpeMes, meld,
						"Ungültige Spannungsebene der Messung " + tokSpeMes +
							" für UTILMD " + umdVer.versionString, null);
				}
				addCCI_CAV(fieldSpeMes, meld, sg7_10, null, "E04", tokSpeMes,
					null, null, null);
			}
		}
	}

	/**
	 * For a Summenzeitreihe without a measurement level, the Entnahme level is used instead, and
	 * the CCI 7037 becomes ZB5 rather than E04. The field passed on for error context stays the
	 * measurement field.
	 */
	protected void addFieldSpeMes(ECOUNT_Element elem, SG8 sg8,
		boolean isDetail, boolean isSummenZeitreihe)
		throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field =
			(isDetail ? fieldStore.zptSpeMessung
				: fieldStore.fieldSpeMes);
		String value = getCheckLovValue(elem, umdVer, field, false);

		if ( isSummenZeitreihe && StringTools.isNull(value) )
		{
			// Summenzeitreihe ohne Spannungsebene der Messung: Spannungsebene der Entnahme nehmen
			I_EDIFACT_FieldSpec field2 =
				(isDetail ? fieldStore.zptSpeEnt
					: fieldStore.fieldSpeEnt);
			value = getCheckLovValue(elem, umdVer, field2, false);
		}

		if ( StringTools.isNotNull(value) )
		{
			SG10 sg10 = new SG10(sg8);
			String cci_C240_7037 = (isSummenZeitreihe ? "ZB5" : "E04");

			addCCI_CAV(field, elem, sg10, null, cci_C240_7037, value, null,
				null, null);
			// Only the Summenzeitreihe case adds the Umspannung as an extra CAV; for other series
			// it is not written by this helper.
			if ( isSummenZeitreihe )
			{
				// Summenzeitreihe besonders behandeln bei UMSP
				I_EDIFACT_FieldSpec fieldUmspannung =
					(isDetail ? fieldStore.zptSpeUmsp
						: fieldStore.fieldSpeUmsp);
				String umspannung = getCheckLovValue(elem, umdVer,
					fieldUmspannung, false);

				if ( StringTools.isNotNull(umspannung) )
					addCAV(sg10, umspannung, null);
			}
		}
	}

	/**
	 * All '#' tokens share one new SG7 with CCI Y01: the first token creates the CCI and each
	 * further token adds a CAV. Invalid tokens are warned about and still written.
	 */
	protected void addFieldGasDruck(UMD_RECORD meld, SG4 sg4)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldGasDruck.isValidFor(umdVer) )
		{
			String gasDruck = fieldStore.fieldGasDruck.getAtt(meld);

			if ( StringTools.isNotNull(gasDruck) )
			{
				SG7 sg7 = new SG7(sg4);
				StringTokenizer st = new StringTokenizer(gasDruck, "#");

				while ( st.hasMoreTokens() )
				{
					String tok = st.nextToken();

					if ( failsLOV(tok, fieldStore.fieldGasDruck) )
					{
						warning(fieldStore.fieldGasDruck, meld,
							"Ungültige Druckstufe " + tok + " für UTILMD " +
								umdVer.versionString, null);
					}
					addCCI_CAV(fieldStore.fieldGasDruck, meld, sg7, null,
						"Y01", tok, null, null, null);
				}
			}
		}
	}

	/**
	 * One new SG10 with CCI Y01 and the value as CAV; no LOV warning is issued here beyond what
	 * getCheckLovValue does.
	 */
	protected void addFieldGasDruck(ECOUNT_Element elem, SG8 sg8)
		throws XMLException, EdifactException
	{
		boolean isDetail = (elem instanceof UTM_ZAEHLPUNKT_DATEN);
		I_EDIFACT_FieldSpec field =
			(isDetail ? fieldStore.zptGasDruck
				: fieldStore.fieldGasDruck);
		String v = getCheckLovValue(elem, umdVer, field, false);

		if ( StringTools.isNotNull(v) )
		{
			SG10 sg10 = new SG10(sg8);
			addCCI_CAV(field, elem, sg10, null, "Y01", v, null, null, null,
				null);
		}
	}

	/**
	 * One new SG7 with CCI Y02 and the value as CAV 7111, written without an LOV check.
	 */
	protected void addFieldGasQual(UMD_RECORD meld, SG4 sg4)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldGasQual.isValidFor(umdVer) )
		{
			String gasQual = fieldStore.fieldGasQual.getAtt(meld);

			if ( StringTools.isNotNull(gasQual) )
			{
				addCCI_CAV(fieldStore.fieldGasQual, meld, new SG7(sg4), null,
					"Y02", gasQual, null, null, null);
			}
		}
	}

	/**
	 * Detail or record field as chosen by the caller, written as CAV under CCI Y02 in a new SG10
	 * when the field applies to umdVer.
	 */
	protected void addFieldGasQual(ECOUNT_Element elem, SG8 sg8,
		boolean isDetail) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field =
			(isDetail ? fieldStore.zptGasQual
				: fieldStore.fieldGasQual);
		if ( field.isValidFor(umdVer) )
		{
			String v = getCheckLovValue(elem, umdVer, field, false);

			if ( StringTools.isNotNull(v) )
			{
				addCCI_CAV(field, elem, new SG10(sg8), null, "Y02", v, null,
					null, null);
			}
		}
	}

	/**
	 * An invalid value is warned about and still written as CAV 7111 under CCI E12 in a new SG10.
	 */
	protected void addFieldMwErfass(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldMwErfass.isValidFor(umdVer) )
		{
			String mwErfass = fieldStore.fieldMwErfass.getAtt(meld);

			if ( StringTools.isNotNull(mwErfass) )
			{
				if ( failsLOV(mwErfass, fieldStore.fieldMwErfass) )
				{
					warning(fieldStore.fieldMwErfass, meld,
						"Ungültiger Erfassungsart " + mwErfass + " für UTILMD " +
							umdVer.versionString, null);
				}
				String de7111 = mwErfass;

				addCCI_CAV(fieldStore.fieldMwErfass, meld, new SG10(sg8), null,
					"E12", de7111, null, null, null);
			}
		}
	}

	/**
	 * Unlike addFieldMwErfass, an invalid value is left out after the checkLovOK warning; a valid
	 * one becomes CAV under CCI Z28.
	 */
	protected void addFieldBefestArt(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldBefestArt.isValidFor(umdVer) )
		{
			String techSTE = fieldStore.fieldBefestArt.getAtt(meld);

			if ( StringTools.isNotNull(techSTE) &&
				checkLovOK(techSTE, fieldStore.fieldBefestArt, meld) )
			{
				addCCI_CAV(fieldStore.fieldBefestArt, meld, new SG10(sg8), null,
					"Z28", techSTE, null, null, null);
			}
		}
	}

	/**
	 * Same scheme as addFieldBefestArt with CCI Z27.
	 */
	protected void addFieldTechSTE(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldTechSTE.isValidFor(umdVer) )
		{
			String techSTE = fieldStore.fieldTechSTE.getAtt(meld);

			if ( StringTools.isNotNull(techSTE) &&
				checkLovOK(techSTE, fieldStore.fieldTechSTE, meld) )
			{
				addCCI_CAV(fieldStore.fieldTechSTE, meld, new SG10(sg8), null,
					"Z27", techSTE, null, null, null);
			}
		}
	}

	/**
	 * Same scheme as addFieldBefestArt with CCI Z26.
	 */
	protected void addFieldKommEinricht(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldKommEinricht.isValidFor(umdVer) )
		{
			String kommEinricht = fieldStore.fieldKommEinricht.getAtt(meld);

			if ( StringTools.isNotNull(kommEinricht) &&
				checkLovOK(kommEinricht, fieldStore.fieldKommEinricht, meld) )
			{
				addCCI_CAV(fieldStore.fieldKommEinricht, meld,
					new SG10(sg8), null, "Z26", kommEinricht, null, null, null);
			}
		}
	}

	/**
	 * Valid values become CAV 7111 under CCI Z25, with the WandlerKonst value, if any, in 7110 of
	 * the same CAV.
	 */
	protected void addFieldWandlerArt(UMD_RECORD meld, SG8 sg8)
		throws XMLException, EdifactException
	{
		if ( fieldStore.fieldWandlerArt.isValidFor(umdVer) )
		{
			String wdlArt = fieldStore.fieldWandlerArt.getAtt(meld);

			if ( StringTools.isNotNull(wdlArt) &&
				checkLovOK(wdlArt, fieldStore.fieldWandlerArt, meld) )
			{
				String de7110 = getValue(fieldStore.fieldWandlerKonst, meld);

				addCCI_CAV(fieldStore.fieldWandlerArt, meld, new SG10(sg8), null,
					"Z25", wdlArt, de7110, null, null);
			}
		}
	}

	/**
	 * Requires a zaeArt; zaeTyp is optional. The result is CCI E13 with zaeArt in CAV 7111 and
	 * zaeTyp in 7110, written into the caller's sg10, where an existing CCI is reused.
	 */
	protected void addFieldZaeTyp(UMD_RECORD meld, SG10 sg10)
		throws XMLException, EdifactException
	{
		String zaeArt = getValue(fieldStore.fieldZaeArt, meld);

		if ( StringTools.isNotNull(zaeArt) )
		{
			String zaeTyp = getValue(fieldStore.fieldZaeTyp, meld);

			if ( StringTools.isNotNull(zaeTyp) )
			{
				if ( failsLOV(zaeTyp, fieldStore.fieldZaeTyp) )
				{
					warning(fieldStore.fieldZaeTyp, meld,
						"Ungültiger Zählertyp " + zaeTyp + " für UTILMD " +
							umdVer.versionString, null);
				}
				else
				{
					// die Gruppe des LOV-Eintrags nennt die passende Zählerart
					EDIFACT_LovEntry lovEntry =
						fieldStore.fieldZaeTyp
							.getLovEntry(zaeTyp);

					if ( lovEntry != null &&
						lovEntry.grp != null &&
						!zaeArt.equals(lovEntry.grp) )
					{
						warning("Falsche Zählerart " + zaeArt +
							" passt nicht zu Zählertyp " + zaeTyp + ", " +
							lovEntry.grp + " erwartet", meld);
					}
				}
			}

			String de7111 = zaeArt;
			String de1131 = null;
			String de7110 = zaeTyp;

			if ( StringTools.isNull(de7111) )
				warning(fieldStore.fieldZaeArt, meld, "Zählerart fehlt", null);
			else if ( failsLOV(de7111, fieldStore.fieldZaeArt) )
			{
				warning(fieldStore.fieldZaeArt, meld,
					"Ungültige Zählerart: " + de7111 +
						" für UTILMD-Version " + umdVer.versionString, null);
			}

			if ( StringTools.isNotNull(de1131) || StringTools.isNotNull(de7110) ||
				StringTools.isNotNull(de7111) )
			{
				addCCI_CAV(fieldStore.fieldZaeTyp, meld, sg10, null, "E13",
					de7111, de7110, null, de1131);
			}
		}
	}

	/**
	 * Schreibt die OBIS-Codes als PIA-Segmente; ist die maximale Anzahl PIA
	 * in einer SG8 erreicht, wird eine neue SG8 begonnen.
	 */
	protected void addFieldObisR4(Element meld, SG4 sg4)
		throws XMLException, EdifactException, NoSuchElementException
	{
		// Writes all OBIS codes of the record as PIA segments into SG8 groups under the given SG4,
		// opening further SG8 when one is full.
		if ( fieldStore.fieldObis.isValidFor(umdVer) )
		{
			Iterator<String> itObis = fieldStore.fieldObis.getListAtt(meld);
			Iterator<String> itZwbez = fieldStore.fieldZwBez.getListAtt(meld);
			Iterator<String> itObisZuord =
				fieldStore.fieldObisZuord.getListAtt(meld);

			if ( itObis.hasNext() )
			{
				SG8 sg8 = new SG8(sg4, null);
				SegmentData segPIA;
				SegmentGroupData sgd;
				int countPia = 0;
				// maxOccurs of the PIA descriptor caps the PIA per SG8. When the count reaches it,
				// sg8 is dropped and the next code opens a new SG8 under the same SG4. Example
				// with maxOccurs 3 and five codes: the first SG8 holds three PIA and the second
				// two.
				int maxPia = loc.sg8PIA.maxOccurs;

				while ( itObis.hasNext() )
				{
					if ( sg8 == null )
						sg8 = new SG8(sg4, null);

					String obis = itObis.next();
					// The three lists are read in step: the n-th OBIS takes the n-th Zwbez and
					// Zuord, and a shorter list yields null for the rest.
					String zwBez = (itZwbez.hasNext()) ? itZwbez.next() : null;
					String obisZuord = (itObisZuord.hasNext()) ? itObisZuord.next()
						: null;

					if ( StringTools.isNotNull(obis) )
					{
						try
						{
							// The constructor only serves as a format check; a code it rejects is
							// warned about and still written.
							new EdisKennzeichen(obis);
						}
						catch ( EdisFormatException e )
						{
							warn(meld, "Ungültiger OBIS-Code: '" + obis + "'");
						}

						// A new SG8 that has not been built yet starts counting at zero.
						if ( !sg8.isInitialized() )
							countPia = 0;

						sgd = sg8.getSegmentGroup(true);
						segPIA = addSegment(sgd, loc.sg8PIA);
						countPia++;
						segPIA.setData("4347", "5");

						// Recoding runs after the format check, so the check sees the input code
						// and the PIA carries the mapped one.
						if ( obisRecodeMap != null )
						{
							String tmp_obis = obisRecodeMap.get(obis);
							if ( StringTools.isNotNull(tmp_obis) )
								obis = tmp_obis;
						}
						segPIA.setData("C212(0).7140", obis);
						segPIA.setData("C212(0).7143", "SRW");

						// Repetition 1 of C212 carries the register name with BN, and repetition 2
						// the Zuord code in 1131 with MP; each is added only when its field
						// applies to umdVer.
						if ( StringTools.isNotNull(zwBez) &&
							fieldStore.fieldZwBez.isValidFor(umdVer) )
						{
							segPIA.setData("C212(1).7140", zwBez);
							segPIA.setData("C212(1).7143", "BN");
						}

						if ( StringTools.isNotNull(obisZuord) &&
							fieldStore.fieldObisZuord.isValidFor(umdVer) )
						{
							if ( failsLOV(obisZuord, fieldStore.fieldObisZuord) )
							{
								warning(fieldStore.fieldObisZuord, meld,
									"Falsche OBIS-Zuordnung " + obisZuord, null);
							}
							segPIA.setData("C212(2).1131", obisZuord);
							segPIA.setData("C212(2).7143", "MP");
						}

						if ( doValidate )
							segPIA.validate();
					}

					// This check also runs for empty entries, which add no PIA, so the count stays
					// where it was.
					if ( countPia >= maxPia )
					{
						sg8 = null;
						countPia = 0;
					}
				}
			}
		}
	}

	/**
	 * The same PIA layout as one step of addFieldObisR4, but for a single code written into the
	 * caller's SG8, with no limit on PIA per group.
	 */
	protected void addFieldObisR5(Element meld, SG8 sg8, String obis,
		String zwBez, String obisZuord)
		throws XMLException, EdifactException, NoSuchElementException
	{
		SegmentData segPIA;
		SegmentGroupData sgd;

		try
		{
			new EdisKennzeichen(obis);
		}
		catch ( EdisFormatException e )
		{
			warn(meld, "Ungültiger OBIS-Code: '" + obis + "'");
		}

		sgd = sg8.getSegmentGroup(true);
		segPIA = addSegment(sgd, loc.sg8PIA);
		segPIA.setData("4347", "5");

		if ( obisRecodeMap != null )
		{
			String tmp_obis = obisRecodeMap.get(obis);
			if ( StringTools.isNotNull(tmp_obis) )
				obis = tmp_obis;
		}
		segPIA.setData("C212(0).7140", obis);
		segPIA.setData("C212(0).7143", "SRW");

		if ( StringTools.isNotNull(zwBez) &&
			fieldStore.fieldZwBez.isValidFor(umdVer) )
		{
			segPIA.setData("C212(1).7140", zwBez);
			segPIA.setData("C212(1).7143", "BN");
		}

		if ( StringTools.isNotNull(obisZuord) &&
			fieldStore.fieldObisZuord.isValidFor(umdVer) )
		{
			if ( failsLOV(obisZuord, fieldStore.fieldObisZuord) )
			{
				warning(fieldStore.fieldObisZuord, meld,
					"Falsche OBIS-Zuordnung " + obisZuord, null);
			}
			segPIA.setData("C212(2).1131", obisZuord);
			segPIA.setData("C212(2).7143", "MP");
		}

		if ( doValidate )
			segPIA.validate();
	}

	/**
	 * A code that EdisKennzeichen parses and reports as a medium code is written unchanged with
	 * 7143 Z08. Every other code, including one that failed to parse, goes through obisRecodeMap
	 * and gets SRW. Only the first C212 repetition is filled.
	 */
	protected void addFieldObisR51a(Element meld, SG8 sg8, String obis)
		throws XMLException, EdifactException
	{
		EdisKennzeichen x = null;
		try
		{
			x = new EdisKennzeichen(obis);
		}
		catch ( EdisFormatException e )
		{
			warn(meld, "Ungültiger OBIS-Code: '" + obis + "'");
		}

		SegmentGroupData sgd = sg8.getSegmentGroup(true);
		SegmentData segPIA = addSegment(sgd, loc.sg8PIA);
		segPIA.setData(loc.PIA_4347, "5");
		if ( (x != null) && (x.isMedium()) )
		{
			segPIA.setData(loc.PIA_C212_7140, obis);
			segPIA.setData(loc.PIA_C212_7143, "Z08");
		}
		else
		{
			if ( obisRecodeMap != null )
			{
				String tmp_obis = obisRecodeMap.get(obis);
				if ( StringTools.isNotNull(tmp_obis) )
					obis = tmp_obis;
			}
			segPIA.setData(loc.PIA_C212_7140, obis);
			segPIA.setData(loc.PIA_C212_7143, "SRW");
		}

		if ( doValidate )
			segPIA.validate();
	}

	/**
	 * A non-empty detail becomes CCI 7059 11 with the detail in 7037, in a new SG10.
	 */
	protected void addProduktDetails(SG8 sg8, String produktDetail)
		throws XMLException, EdifactException
	{
		if ( StringTools.isNotNull(produktDetail) )
		{
			addSG10_CCI(sg8, "11", produktDetail);
		}
	}

	/**
	 * Both values are needed. The CCI has 7037 ZB3 and no 7059; the CAV carries cav_7111 in 7111
	 * and cav_1131 in 1131.
	 */
	protected void addAuftraggebenderMarktpartner(SG8 sg8,
		String cav_7111, String cav_1131)
		throws XMLException, EdifactException
	{
		if ( StringTools.isNotNull(cav_1131) &&
			StringTools.isNotNull(cav_7111) )
		{
			SG10 sg10 = addSG10_CCI(sg8, null, "ZB3");
			SegmentGroupData sgd = sg10.getSegmentGroup(false);

			addCAV(sgd, cav_7111, null, null, cav_1131, null);
		}
	}
//========================== Lokale Klassen fuer Parent-Tags ======== end
//========================== Methoden ================================ start


//--------------------------------------------------------------------

    /**
     * Messprodukt-Segement des SG8 fuellen (PIA-Segment mit Z11)
     * @param sg8 Parent-Segment-Gruppe
     * @param messprodukt Messprodukt
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_PIA_Messprodukt(SG8 sg8, String messprodukt) throws XMLException, EdifactException {
        // Delegates with 7143 Z11.
        addSG8_PIA_Messprodukt(sg8, messprodukt, "Z11");
    }
    /**
     * Konfigurationsprodukt-Segement des SG8 fuellen (PIA-Segment mit Z12)
     * @param sg8 Parent-Segment-Gruppe
     * @param konfigurationsprodukt Konfigurationsprodukt
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_PIA_Konfigurationsprodukt(SG8 sg8, String konfigurationsprodukt) throws XMLException, EdifactException {
        // Delegates with 7143 Z12.
        addSG8_PIA_Messprodukt(sg8, konfigurationsprodukt,    "Z12");
    }

    /**
     * Produkt-Segement des SG8 fuellen (PIA-Segment)
     * @param sg8 Parent-Segment-Gruppe
     * @param pia_7140 Produkt-Code
     * @param pia_7143 Art der Produktidentifikation
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_PIA_Messprodukt(SG8 sg8, String pia_7140, String pia_7143) throws XMLException, EdifactException {
        // An empty product code writes nothing; otherwise a PIA with 4347 5 goes into the SG8,
        // which is built if needed.
        if (StringTools.isNull(pia_7140)) return;

        //"Identifikation des Artikels"
        //baue Segment-Gruppe und das Segment
        SegmentData segPIA = this.addSegment(sg8.getSegmentGroup(true), loc.sg8PIA);

        segPIA.setData(loc.PIA_4347,                 "5");
        segPIA.setData(loc.PIA_C212_7140,            pia_7140);
        segPIA.setData(loc.PIA_C212_7143,            pia_7143);

        if (doValidate) {
            segPIA.validate();
        }
    }

//--------------------------------------------------------------------
    /**
     * ZugeordneteDefinition als CCI in einer neuen SG10
     * @param sg8
     * @param cci_7059  Zuordnung
     * @param cci_c240_7037 Regelung
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addZugeordneteDefinition(SG8 sg8, String cci_7059, String cci_c240_7037 ) throws XMLException, EdifactException {
        // Both values are required; a CCI with only one of them is not written.
        if (StringTools.isNotNull(cci_7059) && StringTools.isNotNull(cci_c240_7037)) {
            this.addSG10_CCI(sg8, cci_7059, cci_c240_7037);
        }
    }
//--------------------------------------------------------------------
    /**
     * Zaehlzeit
     * als CCI, ohne Zaehlzeit mit Verwendungszweck Z39 (Verschlüsselung der Zählzeit)
     * @param sg8
     * @param zaehlZeit
     * @param zaehlZeitCode
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addZaehlzeit(Element meld, SG8 sg8, String zaehlZeit, String zaehlZeitCode) throws XMLException, EdifactException {
        // When only the code is given, 7059 falls back to Z39; with neither value nothing is
        // written. Example: zaehlZeit null and code X1 give a CCI with 7059 Z39 and 7037 X1.
        if (StringTools.isNull(zaehlZeit)) {
            if (!StringTools.isNotNull(zaehlZeitCode)) {
                return;
            } else {
                // nur der Code ist gefüllt
                zaehlZeit = "Z39"; //Z39 = Verschlüsselung der Zählzeit
            }
        }
        addSG10_CCI(sg8, zaehlZeit, zaehlZeitCode);
    }
//--------------------------------------------------------------------

    /**
     * Zaehlzeitregister
     * als CCI mit verwendungszweck Z38 (Verschlüsselung des Zählzeitregisters)
     * @param sg8
     * @param codeZaehlzeitregister
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addZaehlzeitRegister(Element meld, SG8 sg8, String codeZaehlzeitregister) throws XMLException, EdifactException {
        // A non-empty code becomes CCI 7059 Z38 with the code in 7037.
        if (StringTools.isNull(codeZaehlzeitregister)) {
            return;
        } else {
            addSG10_CCI(sg8, "Z38", codeZaehlzeitregister); //Z38 = Verschlüsselung des Zählzeitregisters
        }
    }
//--------------------------------------------------------------------
    /**
     * Konfigurationsidentifikation im RFF-Segment (RFF mit AGK)
     * @param sg8
     * @param konfigurationsId
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_RFF_AGK(Element meld, SG8 sg8, String konfigurationsId) throws XMLException, EdifactException {
        // Writes RFF AGK into the SG8, building the group if needed.
        if (StringTools.isNull(konfigurationsId)) return;
            fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "AGK", konfigurationsId);
    }
//--------------------------------------------------------------------
    /**
     * Externe Zählpunktbezeichnung im RFF-Segment (RFF mit Z18)
     * @param sg8
     * @param malo
     * @return true wenn addiert wurde, false sonst
     * @throws XMLException
     * @throws EdifactException
     */
    protected boolean addSG8_RFF_Z18(Element meld, SG8 sg8, String malo) throws XMLException, EdifactException {
        // Reports whether an RFF was added, so the iterator overload can count only real
        // references.
        if (StringTools.isNull(malo)) return false;
        fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "Z18", malo);
        return true;
    }
    /**
     * Externe Zählpunktbezeichnung im RFF-Segment (RFF mit Z18)
     * @param sg8
     * @param malos
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addSG8_RFF_Z18(Element meld, SG8 sg8, final Iterator<String> malos) throws XMLException, EdifactException {
        // Writes at most eight Z18 references; empty entries are skipped without counting.
        // Example: ten non-empty values write eight, and the loop stops with two unread.
        if (malos == null)  return;
        int counter=0;
        while (malos.hasNext()) {
            if (addSG8_RFF_Z18(meld, sg8, malos.next())) {
                ++counter;
            }
            if (counter == 8) break; //höchstens 8 Referenzen
        }
    }

//--------------------------------------------------------------------
    /**
     * Vergleichsmessung als CCI mit Z35 und zwei CAV (ZC9, Z88) in einer neuen SG10
     * @param meld
     * @param sg8
     * @param vergleichsmessung
     * @param wertuebermittlung
     * @return true wenn beide Werte gefüllt sind und geschrieben wurden
     * @throws XMLException
     * @throws EdifactException
     */
    protected boolean addSG10_CCI_Z35_Vergleichmessung(Element meld, SG8 sg8, String vergleichsmessung,
            String wertuebermittlung) throws XMLException, EdifactException {
        // Both values are required; the CCI Z35 is followed by CAV ZC9 with the Vergleichsmessung
        // and CAV Z88 with the Wertübermittlung.
        if (!StringTools.isNull(vergleichsmessung) && !StringTools.isNull(wertuebermittlung)) {
            SG10 sg10 = new SG10(sg8);
            SegmentData segCCI = addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
            fillCCI(segCCI, "Z35", null, null, null);
            addCAV(sg10, "ZC9", vergleichsmessung);
            addCAV(sg10, "Z88", wertuebermittlung);
            return true;
        }
        return false;
    }
//--------------------------------------------------------------------
    /**
     * Referenz auf den Zähler im RFF-Segment; geschrieben wird nur die erste gefüllte
     * Referenz in der Reihenfolge Z14 (ab 5.2e), Z11, MG
     * @param meld
     * @param sg8
     * @param rff_mg
     * @param rff_z11
     * @param rff_z14
     * @return true wenn eine Referenz geschrieben wurde
     * @throws XMLException
     * @throws EdifactException
     */
    protected boolean addFieldObisRffZaehler(Element meld, SG8 sg8, String rff_mg, String rff_z11, String rff_z14)
            throws XMLException, EdifactException {
        // Writes at most one reference, chosen in the order Z14 (from 5.2e only), Z11, MG; once a
        // higher one is written the lower ones are dropped.
        if (ver.from52e && StringTools.isNotNull(rff_z14)) {
            fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "Z14", rff_z14);
            return true;
        }
        if (StringTools.isNotNull(rff_z11)) {
            fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "Z11", rff_z11);
            return true;
        }
        if (StringTools.isNotNull(rff_mg)) {
            fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "MG", rff_mg);
            return true;
        }
        return false;
    }
//--------------------------------------------------------------------
    /**
     * Fester Verwendungszweck der Werte: CCI mit Z27 und CAV mit Z85 in einer neuen SG10
     * @param sg8
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addObis_VerwendungszweckDerWerteFixed(SG8 sg8) throws XMLException, EdifactException {
        // Always writes a new SG10 with a fixed CCI Z27 and a CAV Z85 without text; there is no
        // input value to check.
        SG10 sg10 = new SG10(sg8);
        SegmentGroupData sgd = sg10.getSegmentGroup(true);
        SegmentData segCCI = addSegment(sgd, loc.sg10CCI);
        fillCCI(segCCI, "Z27", null, null, null);
        addCAV(sg10, "Z85", null);
    }
    //--------------------------------------------------------------------

    protected void addFieldZwBez(Element meld, SG8 sg8, String zwBez)
            throws XMLException, EdifactException {

        // Writes CCI Z63 with the name into 7036, in a new SG10; the name goes into 7036, not into
        // 7037.
        if (StringTools.isNotNull(zwBez) && fieldStore.fieldZwBez.isValidFor(umdVer)) {
            //CCI mit Verwendungszweck Z63 (Zugeordnete Bezeichnung)
            SG10 sg10 = new SG10(sg8);

            addCCI(fieldStore.fieldZwBez, meld, sg10, null, "Z63", zwBez);
        }

    }
    //--------------------------------------------------------------------
    /**
     * Zugeordnete Bezeichnung als CCI mit Z63 in einer neuen SG10
     * @param meld
     * @param sg8
     * @param isDetail Detail-Ebene (bestimmt das Feld)
     * @param zwBez
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addFieldZwBez(Element meld, SG8 sg8, boolean isDetail, String zwBez)
            throws XMLException, EdifactException {

        // isDetail chooses the field that has to apply to umdVer; the segment is the same CCI Z63
        // with the name in 7036.
        if (StringTools.isNotNull(zwBez)) {
        	I_EDIFACT_FieldSpec field;
        	if (isDetail) {
                field = fieldStore.obisZwKennzeichnung;
            } else {
                field = fieldStore.fieldZwBez;
            }
            if (field.isValidFor(umdVer)) {
                //CCI mit Verwendungszweck Z63 (Zugeordnete Bezeichnung)
                SG10 sg10 = new SG10(sg8);
                addCCI(field, meld, sg10, null, "Z63", zwBez);
            }
        }

    }

    /**
     * Schwachlastfähigkeit als CCI mit Z10 in einer neuen SG10.
     * ZNS wird als Z59, ZSF als Z60 geschrieben.
    * @param meld
    * @param sg8
    * @param obisZuordnung
    * @return Umgesetzter Wert
    * @throws XMLException
    * @throws EdifactException
    */
    protected String addSchwachlastfaehigkeit(Element meld, SG8 sg8, String obisZuordnung) throws XMLException, EdifactException {
        // The codes ZNS and ZSF are rewritten to Z59 and Z60 before the LOV check, so they are not
        // warned about; any other code is checked and written even when invalid. The mapped code
        // is returned for the caller's further use.
        if (StringTools.isNotNull(obisZuordnung) && fieldStore.fieldObisZuord.isValidFor(umdVer)) {

            if ("ZNS".equals(obisZuordnung)) {
                obisZuordnung = "Z59";
            } else if ("ZSF".equals(obisZuordnung)) {
                obisZuordnung = "Z60";
            }else if(failsLOV(obisZuordnung, fieldStore.fieldObisZuord)) {
                warning(fieldStore.fieldObisZuord, meld, "Falsche OBIS-Zuordnung " + obisZuordnung + " (ZNS / ZSF erwartet)", null);
            }

            SG10 sg10 = new SG10(sg8);
            addCCI(this.fieldStore.fieldObisZuord, meld, sg10, "Z10", obisZuordnung, null);
        }
        return obisZuordnung;
    }
//--------------------------------------------------------------------
    /**
     * Wertegranularität
     * @param elem
     * @param sg8
     * @param isDetail
     * @param value
     * @throws EdifactException
     */
    protected void addWertegranularitaet(Element elem, SG8 sg8, boolean isDetail, final String value) throws EdifactException {
        // Only from 5.2e, only for detail input, and only for a value that passes the LOV check;
        // it then writes CCI ZE4 with the value as CAV 7111.
        if (!this.ver.from52e || !isDetail || StringTools.isNull(value)) {
            return;
        }

        if (!checkLovOK(value, this.fieldStore.obisWertegranularitaet, elem) ) {
            return; // LOV failed
        }

        addSG10_CCI_CAV(sg8, null, "ZE4", value);
    }
//--------------------------------------------------------------------
    //Marktrollen
    protected void addMarktrolle(SG8 sg8, final Iterator<String> cci_7037)
            throws EdifactException {

        // Each non-empty entry becomes its own SG10 whose CCI carries only 7037.
        if (cci_7037 == null) return;

        while (cci_7037.hasNext()) {
            String value = cci_7037.next();
            if (StringTools.isNotNull(value)) {
                addSG10_CCI(sg8, null, value);
            }
        }
    }
//--------------------------------------------------------------------
    /**
     * Verwendung der Werte-LF
     * @param elem die Detail-Daten-Knoten
     * @param sg8
     * @param isDetail Detail
     * @param verwendungsZweck
     * @return true wenn mindestens ein Wert geschrieben wurde
     * @throws EdifactException
     */
    protected boolean addFieldVerwWerteLF(ECOUNT_Element elem, SG8 sg8, boolean isDetail, final Iterator<String> verwendungsZweck) throws EdifactException {
        // Delegates with CCI 7037 ZA7; the field follows isDetail.
        if (verwendungsZweck == null) {
            return false;
        }
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisVerwWerteLF : fieldStore.fieldVerwWerteLF;
        return addVerwWerte(field, elem, sg8, verwendungsZweck, /*Verwendungszweck*/"ZA7");
    }
//--------------------------------------------------------------------
    /**
     * Verwendung der Werte-NB
     * @param elem die Detail-Daten-Knoten
     * @param sg8
     * @param isDetail Detail
     * @param verwendungsZweck
     * @return true wenn mindestens ein Wert geschrieben wurde
     * @throws EdifactException
     */
    protected boolean addFieldVerwWerteNB(ECOUNT_Element elem, SG8 sg8, boolean isDetail, final Iterator<String> verwendungsZweck) throws EdifactException {
        // Delegates with CCI 7037 ZA8.
        if (verwendungsZweck == null) return false;
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisVerwWerteNB : fieldStore.fieldVerwWerteNB;
        return addVerwWerte(field, elem, sg8, verwendungsZweck, /*Verwendungszweck*/"ZA8");
    }
//--------------------------------------------------------------------
    /**
     * Verwendung der Werte-UENB
     * @param elem die Detail-Daten-Knoten
     * @param sg8
     * @param isDetail Detail
     * @param verwendungsZweck
     * @return true wenn mindestens ein Wert geschrieben wurde
     * @throws EdifactException
     */
    protected boolean addFieldVerwWerteUENB(ECOUNT_Element elem, SG8 sg8, boolean isDetail, final Iterator<String> verwendungsZweck) throws EdifactException {
        // Delegates with CCI 7037 ZA9.
        if (verwendungsZweck == null)  return false;
        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisVerwWerteUENB : fieldStore.fieldVerwWerteUENB;
        return addVerwWerte(field, elem, sg8, verwendungsZweck, /*Verwendungszweck*/"ZA9");
    }
//--------------------------------------------------------------------
    private boolean addVerwWerte(I_EDIFACT_FieldSpec field, ECOUNT_Element elem, SG8 sg8, final Iterator<String> verwendungsZweck, String CCI_C240_7037) throws EdifactException {
        // One SG10 holds all values: the CCI is added together with the first value that passes
        // the LOV, and every accepted value adds a CAV. 7059 is Z26 before 5.2e and empty from
        // then on. If no value passes, no CCI or CAV is written and false is returned. Example:
        // values A, invalid, B give one CCI, two CAVs and true.
        SG10 sg10 = new SG10(sg8);
        boolean isCreatedCCI = false;
        boolean result = false;
        String cci_7059 = this.ver.from52e ? null : "Z26";
        while (verwendungsZweck.hasNext()) {
            String value = verwendungsZweck.next();
            if (StringTools.isNotNull(value) && checkLovOK(value, field, elem)) {
                if (!isCreatedCCI ) {
                    // CCI-Segment erzeugen, wenn noch nicht geschehen
                    addCCI(field, elem, sg10, cci_7059,/*Verwendungszweck*/CCI_C240_7037, null);
                    isCreatedCCI = true;
                }
                addCAV(sg10, value/*Element 7111*/, null);
                result = true;
            }
        }
        return result;
    }

    //--------------------------------------------------------------------
    /**
     * Zugewiesene Periode (DTM+672)
     */
    protected void addFieldZugewPeriode(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        // Unlike most helpers here, an invalid period is only warned about and not written. A
        // valid one becomes DTM 672 with format 802, holding the raw text.
        if (fieldStore.fieldZugewPeriode.isValidFor(umdVer)) {
            String per = fieldStore.fieldZugewPeriode.getAtt(meld);
            if ( StringTools.isNotNull(per)) {
                if (failsLOV(per, fieldStore.fieldZugewPeriode)) {
                    warning(fieldStore.fieldZugewPeriode, meld, "Falsche Periode " + per, null);
                } else {
                    fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "672", per, "802");
                }
            }
        }
    }
//--------------------------------------------------------------------
    /**
     * Erste turnusmäßige Ablesung (DTM+Z09, Format 602)
     */
    protected void addFieldErstTurnunsAbl(UMD_RECORD meld, SG4 pSG4) throws XMLException, EdifactException {
        // The raw text goes into DTM Z09 with format 602, without parsing or an LOV check.
        String value = getValue(fieldStore.fieldErstTurnunsAbl, meld);
        if (StringTools.isNotNull(value)) {
            this.fillDTM(addSegment(pSG4.getSegmentGroup(true), loc.sg4DTM), "Z09",  value,"602");
        }
    }

//--------------------------------------------------------------------
    /**
     * Ablesetermin als DTM+752 in der SG6
     * @param meld Detail-Datensatz
     * @param field Verwendetes Datenelement
     * @param pSG6 Parent-Segment-Gruppe
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addFieldAbl(ECOUNT_Element meld, I_EDIFACT_FieldSpec field, SG6 pSG6) throws XMLException, EdifactException {
        // getTermin yields {value, format}; when it returns null no DTM 752 is added to the SG6.
        String[] x = this.getTermin(meld, field);
        if (x != null && x.length == 2) {
            fillDTM(addSegment(pSG6.getSegmentGroup(true), loc.sg6DTM), "752", x[0], x[1]);
        }
    }

    /**
     * Ablesetermin als DTM+752 in der SG4
     * @param meld Datensatz
     * @param sg4 Parent-Segment-Gruppe
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addFieldAbl(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        // Record-level variant writing DTM 752 into SG4 from fieldAbl.
        String[] x = this.getTermin(meld, fieldStore.fieldAbl);
        if (x != null && x.length == 2) {
            fillDTM(addSegment(sg4.getSegmentGroup(true), loc.sg4DTM), "752", x[0], x[1]);
        }
    }

    //--------------------------------------------------------------------
    /**
     * Ermittelt aus einem Ablesemonat/-woche/-tag bzw. Zeitraum eine Angabe, die in einem DTM+752 verwendet werden kann.
     * <pre>
     * Reihenfolge: MMTT (106), Zeitraum (104), JJJJMMTT (106, ohne Jahr),
     *              JJJJMMW (104), MM (104)
     * </pre>
     * @param meld Detail-Datensatz
     * @param field Verwendetes Datenelement
     * @return {Wert, Format} oder null
     * @throws XMLException
     */
    protected String[] getTermin(ECOUNT_Element meld, I_EDIFACT_FieldSpec field) throws XMLException, EdifactException {
        // The first pattern that matches the whole text decides its kind; a text matching none is
        // warned about and null is returned.
        String abl = field.getAtt(meld);
        String ablMonat = null;
        String ablWoche = null;
        String ablTag = null;
        String ablTag2 = null;
        String ablZr = null;

        if (StringTools.isNotNull(abl)) {
            // ablesemonat
            if (match(reAblTag, abl)) {
                ablTag = abl;
            } else if (match(reAblTag2, abl)) {
                ablTag2 = abl;
            } else if (match(reAblMonat, abl)) {
                ablMonat = abl;
            } else if (match(reAblWo, abl)) {
                ablWoche = abl;
            } else if (match(reAblZr, abl)) {
                ablZr = abl;
            } else {
                warning(field, meld, "Falsches Format " +  abl, null);
            }
        }
        if (StringTools.isNotNull(ablTag) || StringTools.isNotNull(ablTag2) || StringTools.isNotNull(ablWoche) || StringTools.isNotNull(ablMonat) || StringTools.isNotNull(ablZr)) {
            String value = null;
            String format = null;
            if (StringTools.isNotNull(ablTag2)) {
                value = ablTag2;
                format = "106";
            } else if (StringTools.isNotNull(ablZr)) {
                value = ablZr;
                format = "104";
            } else if (StringTools.isNotNull(ablTag)) {
                // A day value drops its year: 20240315 becomes 0315 with format 106.
                value = ablTag.substring(4); // die Jahres-Stellen weg
                format = "106";
            } else if (StringTools.isNotNull(ablWoche)) {
                // A week JJJJMMW becomes the period MMWWMMWW of that single week: 2023114 gives
                // month 11, week 04, value 11041104 and format 104.
                String mon = ablWoche.substring(4,6);
                String week = "0" + ablWoche.substring(6,7);
                value = mon + week + mon + week;
                format = "104";
            } else if (StringTools.isNotNull(ablMonat)) {
                // A month on its own covers weeks 01 to 04: 03 becomes 03010304 with format 104.
                value = ablMonat +"01" + ablMonat + "04";
                format = "104";
            }
            if (StringTools.isNotNull(value)) {
                return new String[] { // Wert, Format
                        value,
                        format
                };
            } else {
                warning( field, meld, "Konnte Termin " + abl + " für nächste turnusmäßige Ablesung nicht konvertieren", null);
            }
        }
        return null;
    }


    /**
     * Anwendungstermin zur Messwertmeldung als FTX+ADM mit Z01
     */
    protected void addFieldAnkMsc(UMD_RECORD meld, SG4 pSG4) throws XMLException, EdifactException {

        // A non-empty value triggers an FTX with 4451 ADM and C107.4441 Z01.
        String ankdMsc = getValue(fieldStore.fieldAnkMsc, meld);
        if (StringTools.isNotNull(ankdMsc)) {
            fillFTX(addSegment(pSG4.getSegmentGroup(true), loc.sg4FTX),
                    "ADM",
                    "Z01",
                    null);
        }
    }

    //--------------------------------------------------------------------
    /**
     * VBA-Werte (durch '#' getrennt) je als CCI/CAV mit E17 / Z22 in einer SG7
     * @param meld
     * @param pSG4
     * @throws XMLException
     * @throws ParseException
     * @throws EdifactException
     */
    protected void addFieldVba(UMD_RECORD meld, SG4 pSG4) throws XMLException, ParseException, EdifactException {
        // Each '#' token is parsed as a number by the field; tokens that parse to null are
        // skipped. All numbers share one new SG7 with CCI E17, each adding a CAV Z22 with the
        // formatted number.
        if (fieldStore.fieldVba.isValidFor(umdVer)) {
            String sVba = fieldStore.fieldVba.getAtt(meld);
            if (StringTools.isNotNull(sVba)) {
                SG7 sg7 = new SG7(pSG4);
                StringTokenizer st = new StringTokenizer(sVba,"#");
                while (st.hasMoreTokens()) {
                    BigDecimal vba = fieldStore.fieldVba.parseNumber(st.nextToken());
                    if (vba != null) {
                        addCCI_CAV(fieldStore.fieldVba, meld, sg7, null, "E17", "Z22", formatNumber(vba, 0, 3), null, null);
                    }
                }
            }
        }
    }
    //------------------------------------------------------------------------
    /**
     * Temperaturmessstelle bzw. Bezugsraum als LOC-Segment
     */
    protected void addFieldTms(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        // The LOC has 3227 from the Klz logic below, the measuring point in C517.3225, the agency
        // in 3055 and the service provider in 1131. A provider without a measuring point is only
        // warned about.
        if (fieldStore.fieldTms.isValidFor(umdVer)) {
            String tms = fieldStore.fieldTms.getAtt(meld);
            String de1131 = fieldStore.fieldTmsDa.getAtt(meld);
            if (StringTools.isNotNull(tms)) {
                String de3055 = "89";
                // failsLOV with the element warns about an unknown provider; only a known provider
                // switches 3055 from 89 to 293.
                if ( StringTools.isNotNull(de1131) && !failsLOV(de1131,fieldStore.fieldTmsDa,meld)){
                    de3055 = "293";
                }

                String de3227 = "Z02"; // Temp-Messstelle
                // When the Klz field applies to umdVer its value is used; if it is empty, Z03 is
                // used without a provider and Z02 with one. An explicit Z02 also forces 3055 293.
                if (fieldStore.fieldTmsKlz.isValidFor(umdVer)) {
                    de3227 = fieldStore.fieldTmsKlz.getAtt(meld);
                    if ( StringTools.isNull(de3227)) {
                        if ( StringTools.isNull(de1131) ) {
                            de3227 = "Z03"; // Bezugsraum
                        } else {
                            de3227 = "Z02"; // Temp-Messstelle
                        }
                    } else if (StringTools.eq(de3227, "Z02")) {
                        de3055 = "293";
                    }
                } else {
                    // When the Klz field does not apply to this version, the default Z02 is still
                    // checked against its LOV and only warned about.
                    if (failsLOV(de3227,fieldStore.fieldTmsKlz)){
                        warning(fieldStore.fieldTmsKlz,meld,"Wert " + de3227 + " passt nicht zur Werteliste",null);
                    }

                }
                addLOC(fieldStore.fieldTms, meld, sg4, de3227, tms, de3055,de1131);

            } else if (StringTools.isNotNull(de1131) ) {
                // warning wenn nur Dienstanbieter ausgefüllt
                warning(fieldStore.fieldTmsDa,meld,"Temperaturmessstelle-Dienstanbieter kann nur in Verbindung mit " + fieldStore.fieldTms.getName() + " exportiert werden.",null);
            }
        }

    }
    /**
     * Angepasste elektrische Arbeit als QTY+Z08 in KWH in einer neuen SG9
     * @param meld Zählpunkt-Daten (Detail) oder Meldung
     * @param sg8 Parent
     * @return true wenn ein Wert geschrieben wurde
     */
    protected boolean addFieldAngepElArb(ECOUNT_Element meld, SG8 sg8) throws XMLException, EdifactException {
        // Returns true only when a QTY Z08 in KWH was written; a parse error is reported and
        // yields false.
        boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;

        I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptAngElekArbeit : fieldStore.fieldAngepElArb;
        if (field.isValidFor(umdVer)) {
            try {
                BigDecimal angepElArb = field.getNumber(meld);
                if (angepElArb == null) {
                    return false;
                }

                SG9 sg9 = new SG9(sg8);
                addQTY(sg9, "Z08",formatNumber(angepElArb, 0, 3),"KWH");
                return true;
            } catch (ParseException ex) {
                String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
                error(msg, meld);
            }
        }
        return false;
    }
//========================== Methoden ================================ end
   
   /**
    * Anlagenleistung [in kW] als SG9 QTY+Z10
    * 
    * @param meld
    * @param sg8
    * @return true, wenn ein Wert exportiert wurde
    * @throws XMLException
    * @throws EdifactException
    */
   protected boolean addFieldAnlagenLeist(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      // QTY Z10 in KWT; returns true only when written, and reports a parse error with the field
      // name and raw text.
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptAnlagenLeist : fieldStore.fieldAnlagenLeist; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal value = field.getNumber(meld);
            if (value == null) return false;
            addQTY(new SG9(sg8), "Z10", formatNumber ( value, 0, 3), "KWT");
            return true;               
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
            return false;
         }
      }
      else
         return false;         
   }
   
   /**
    * Spezifische Arbeit als SG9 QTY+265
    * 
    * @param meld
    * @param sg8
    * @return true, wenn ein Wert exportiert wurde
    * @throws XMLException
    * @throws EdifactException
    */
   protected boolean addFieldSaHt(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      // QTY 265 with unit Z16; same return rules as addFieldAnlagenLeist.
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptSpezArbeit : fieldStore.fieldSaHt; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal saHt = field.getNumber(meld);
            if (saHt == null) return false;
            addQTY(new SG9(sg8), "265", formatNumber ( saHt, 0, 3), "Z16");
            return true;               
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
            return false;
         }
      }
      else
         return false;         
   }
   
   /**
    * PrfSch: SG7 CCI mit Code Z12, der Wert steht im CAV.
    * 
    * Für Versionen vor 5.1a wird zusätzlich die Codeliste 89 angegeben.
    * 
    * @param meld
    * @param sg4
    * @throws XMLException
    * @throws EdifactException
    */
   protected void addFieldPrfSch(UMD_RECORD meld, SG4 sg4)
   throws XMLException, EdifactException {
      // The value goes into CAV 7111 under CCI Z12 in a new SG7.
      if (fieldStore.fieldPrfSch.isValidFor(umdVer)) {
         String prfSch = fieldStore.fieldPrfSch.getAtt(meld);
         if (StringTools.isNotNull(prfSch)) {
            String de3055 = null;
            if (ver.before51a)
               de3055 = "89";
            addCCI_CAV(fieldStore.fieldPrfSch, meld, new SG7(sg4), null, "Z12", prfSch, null, de3055, null);
         }
      }
   }
   
   /**
    * Kundenwert (kWh) als SG9 QTY+Y02
    * 
    * @param meld
    * @param sg8
    * @throws XMLException
    * @throws EdifactException
    */
   protected void addFieldKundenWert(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      // QTY Y02 in KWH, formatted with formatNumber(…, 0, 4) where most quantities here pass 3.
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptKundenWert : fieldStore.fieldKundenWert; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal kundWert = field.getNumber(meld);
            if (kundWert != null)
               addQTY(new SG9(sg8), "Y02", formatNumber(kundWert, 0, 4), "KWH");
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
         }
      }
      
   }

   /**
    * JVP_HT   31: Jahresverbrauchsprognose [in kWh] als SG9 QTY+31
    */
   protected void addFieldJvpHt(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      // QTY 31 in KWH; a parse error is reported and nothing is written.
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptJvp : fieldStore.fieldJvpHt; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal jvpHt = field.getNumber(meld);
            if (jvpHt != null)
               addQTY(new SG9(sg8), "31", formatNumber(jvpHt, 0, 3), "KWH");
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
         }
      }
   }
   
   /**
    * Bilanz. Energie
    * Energiemenge bilanzierungskonform
    */
   protected void addZuBilanzierendeEnergiemenge(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      
      // Detail input only. The dates are added only when present, each as its own DTM with format
      // 303; getSegmentGroup(false) suffices because addQTY has just built the SG9.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {

         BigDecimal value = getN(fieldStore.zptBilanzierendeEnergiemenge, elem, umdVer);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            
            addQTY(sg9, "Z45", formatNumber(value, 0, 3), "KWH");

            Date beginn = fieldStore.zptBilBeginn.getDate(elem, umdVer);
            Date end = fieldStore.zptBilEnde.getDate(elem, umdVer);

            if (beginn != null)
               fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "158", beginn, 303);

            if (end != null)
               fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "159", end, 303);
         }
      }

   }

   /**
    * Energiemenge DZÜ Anteil
    */
   protected boolean addEnergiemenge_DZUE_Anteil(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      // Both balancing bounds are required: without them nothing is written and an error is
      // reported, while a missing share returns false without any message.
      if (meld instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN elem = (UTM_ZAEHLPUNKT_DATEN)meld;
 
         BigDecimal anteil = getNumberValue(fieldStore.zptDzueAnteil, elem, false);
         if (anteil != null) {
            Date beginn = fieldStore.zptDzueAnteilBilBeginn.getDate(elem, umdVer);
            Date end = fieldStore.zptDzueAnteilBilEnde.getDate(elem, umdVer);
            
            if (beginn != null && end != null) {
               SG9 sg9 = new SG9(sg8);
               addQTY(sg9, "Z36", formatNumber ( anteil, 0, 3), "KWH");
               
               fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "158", beginn, 303);
               fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "159", end, 303);
               
               return true;
            } else
               error("Energiemenge DZÜ Anteil kann nicht versendet werden, Bilanzierungsbeginn und Bilanzierungsende sind erforderlich", meld);
         }
      }

      return false;
   }

   /**
    * Bilanz. Energie
    * Tatsächlich bilanzierte Energiemenge
    */
   protected boolean addTatsaechlichBilanzierteEnergiemenge(ECOUNT_Element meld, SG8 sg8, boolean exportBilanzierungsBeginEnde)
   throws XMLException, EdifactException {
      // QTY Z07 is written whenever a value exists; the dates 158 and 159 follow only when
      // exportBilanzierungsBeginEnde is set and the date is present.
      if (meld instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN elem = (UTM_ZAEHLPUNKT_DATEN)meld;
       
         BigDecimal value = getNumberValue(fieldStore.zptBilEnergy, meld, ver.from51e);
         if (value != null) {
            
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z07", formatNumber(value, 0, 3), "KWH");

            if (exportBilanzierungsBeginEnde) {
               Date beginn = fieldStore.zptBilBeginn.getDate(elem, umdVer);
               Date end = fieldStore.zptBilEnde.getDate(elem, umdVer);

               if (beginn != null)
                  fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "158", beginn, 303);

               if (end != null)
                  fillDTM(addSegment(sg9.getSegmentGroup(false), loc.sg9DTM), "159", end, 303);
            }
            return true;
         }
      }
      return false;
   }

   /**
    * NA-Leistung: Netzanschlussleistung als SG9 QTY+Z04
    */
   protected void addNetzanschlussleistung(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // Detail input only; QTY Z04 in KWT without a negative check.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         BigDecimal value = getNumberValue(fieldStore.zptNALeistung, e, false);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z04", formatNumber(value, 0, 3), "KWT");
         }
      }
   }

   /**
    * Nennleistung Aufnahme als SG9 QTY+Z43
    */
   protected void addNennleistungAufnahme(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // Detail input only; QTY Z43 in KWT.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         BigDecimal value = getNumberValue(fieldStore.zptNennleistungAufnahme, e, false);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z43", formatNumber(value, 0, 3), "KWT");
         }
      }
   }

   /**
    * Nennleistung Abgabe als SG9 QTY+Z44
    */
   protected void addNennleistungAbgabe(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // Detail input only; QTY Z44 in KWT.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         BigDecimal value = getNumberValue(fieldStore.zptNennleistungAbgabe, e, false);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z44", formatNumber(value, 0, 3), "KWT");
         }
      }
   }

   
   /**
    * Speicherkapazität als SG9 QTY+Z42
    */
   protected void addSpeicherkapazitaet(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // Detail input only; QTY Z42 in KWH.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         BigDecimal value = getNumberValue(fieldStore.zptSpeicherkapazitaet, e, false);
         if (value != null) {
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, "Z42", formatNumber(value, 0, 3), "KWH");
         }
      }
   }

   
   /**
    * Zählpunkt-Art + -Nutzung [SG10]
    * Ohne Nutzungsart wird nichts exportiert.
    */
   protected void addArtUndNutzung(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // 7059 comes from the Nutzungsart; without it nothing is written. Each of the eight fields
      // in the array that has a value adds one CAV, in array order, with the value in 7111.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         String cci_7059 = getValue(fieldStore.zptNutzungsart, e);
         if (StringTools.isNotNull(cci_7059)) {
            SG10 sg10 = addSG10_CCI(sg8, cci_7059, null);
            
            // Jedes gesetzte Feld wird ein eigenes CAV
            I_EDIFACT_FieldSpec[] fields  = {
                        fieldStore.zptVerbrauchsart, fieldStore.zptWaermenutzung, fieldStore.zptArtEMob,
                        fieldStore.zptErzeugungsart, fieldStore.zptSpeicherart, fieldStore.zptKategorie,
                        fieldStore.zptInbetriebsetzung, fieldStore.zptEinordnung
                        };
                                       
            for (I_EDIFACT_FieldSpec f : fields) {
               String cav = this.getValue(f, elem);
               if (StringTools.isNotNull(cav))
                  addCAV(sg10, cav, null);
            }
         }
      }
   }


   /**
    * Steuerkanal-Nummer als SG10 CCI+Z49
    */
   protected void addSteuerkanal(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // Detail input only; CCI 7059 Z49 with the channel in 7037.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN e = (UTM_ZAEHLPUNKT_DATEN)elem;
         String cci_7037 = getCheckLovValue(e, umdVer, fieldStore.zptSteuerkanal, false);
         if (StringTools.isNotNull(cci_7037))
            addSG10_CCI(sg8, "Z49", cci_7037);
      }
   }

   /**
    * Steuerkanal - Leistungsbeschreibung als SG10 CCI+Z49 mit CAV+ZF2
    */
   protected void addSteuerkanalLeistungsbeschreibung(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // The CCI has 7059 Z49 and no 7037; the CAV holds ZF2 in 7111 and the description code in
      // 1131.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         String cav_1131 = getCheckLovValue(elem, umdVer, fieldStore.zptSteuerkanaLbl, false);
         if (StringTools.isNotNull(cav_1131)) {
            SG10 sg10 = addSG10_CCI(sg8, "Z49", null);
            addCAV(sg10.getSegmentGroup(false), "ZF2", null, null, cav_1131, null);
         }
      }
   }

   /**
    * Messstellenbetreiber als SG10 CCI mit ZB3 und CAV+Z91
    */
   protected void addMessstellenbetreiber(ECOUNT_Element elem, SG8 sg8)
   throws XMLException, EdifactException {
      // The CCI carries 7037 ZB3 and the CAV Z91 in 7111 with the operator code in 1131.
      if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
         String cav_1131 = getValue(fieldStore.zptZMP_MSB, elem);
         if (StringTools.isNotNull(cav_1131)) {
            SG10 sg10 = addSG10_CCI(sg8, null, "ZB3");
            addCAV(sg10.getSegmentGroup(false), "Z91", null, null, cav_1131, null);
         }
      }
   }

   
   /**
    * Normiertes Profil: SG10 mit CCI (Profilklasse) und CAV (Profilcode).
    * Der Profilcode ist erforderlich, sobald eine Profilklasse angegeben ist.
    */
   protected boolean addNormiertesProfil(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      // Both Profilklasse and Profilcode are needed; the class goes into CCI 7059 and the code
      // into CAV 7111, and true is returned only when the group was written.
      if (meld instanceof UTM_ZAEHLPUNKT_DATEN) {
         UTM_ZAEHLPUNKT_DATEN elem = (UTM_ZAEHLPUNKT_DATEN)meld;
         String cci_7059 = getCheckLovValue(elem, umdVer, fieldStore.zptProfilklasse, false);
         if (StringTools.isNotNull(cci_7059)) {
            String cav_7111 = getCheckReqValue(elem, fieldStore.zptProfilcode);
            if (StringTools.isNotNull(cav_7111)) {
               SG10 sg10 = new SG10(sg8);
               addCCI_CAV(fieldStore.zptProfilklasse, elem, sg10, cci_7059, null, cav_7111, null, null, null);
               return true;
            }
         }
      }
      
      return false;
   }

   
   /**
    * SLP-Normierungsfaktor als SG7 CCI+Z06
    *  
    * @param meld
    * @param sg4
    * @throws XMLException
    * @throws EdifactException
    * @throws EdifactXMLDataException
    */
   protected void addFieldSlpNormFak(UMD_RECORD meld, SG4 sg4)
   throws XMLException, EdifactException, EdifactXMLDataException {
      // The value goes into CCI 7037 under 7059 Z06 of a new SG7, without an LOV check.
      if (fieldStore.fieldSlpNormFak.isValidFor(umdVer)) {
         String de7037 = fieldStore.fieldSlpNormFak.getAtt(meld);
         if (StringTools.isNotNull(de7037)) {
            SegmentGroupData sg7 = new SG7(sg4).getSegmentGroup(true);                     
            fillCCI(fieldStore.fieldSlpNormFak, meld, addSegment(sg7, loc.sg7CCI), "Z06", de7037 /*C240_7037*/, null, null);
         }
      }
   }
   
   /**
    * SLP-Typ als SG7 CCI+Z07. Ein Wert außerhalb der LOV wird nur gewarnt und nicht exportiert.
    *
    * @param meld
    * @param sg4
    * @throws XMLException
    * @throws EdifactException
    * @throws EdifactXMLDataException
    */
   protected void addFielddSlpTyp(UMD_RECORD meld, SG4 sg4)
   throws XMLException, EdifactException, EdifactXMLDataException {
      // Unlike addFieldSlpNormFak, an invalid type is warned about and not written.
      if (fieldStore.fieldSlpTyp.isValidFor(umdVer)) {
         String de7037 = fieldStore.fieldSlpTyp.getAtt(meld);
         if (StringTools.isNotNull(de7037)) {
            if (failsLOV(de7037, fieldStore.fieldSlpTyp)) {
               warning(fieldStore.fieldSlpTyp, meld, "Ungültiger Profiltyp " + de7037 + " für UTILMD " + umdVer.versionString, null);
            }
            else {
               SegmentGroupData sg7 = new SG7(sg4).getSegmentGroup(true);                     
               fillCCI(fieldStore.fieldSlpTyp, meld, addSegment(sg7, loc.sg7CCI), "Z07", de7037, null, null);
            }
         }
      }      
   }
   
   /**
    * SLP/TG: je Eintrag eine eigene SG7 mit CCI (Profilklasse, Typ) und CAV (SLP/TG, Codeliste).
    * 
    * Ohne Typ wird E01 verwendet. Ohne angegebene Codeliste wird 89 gesetzt, wenn der Wert
    * nicht in der LOV steht, sonst 293.
    * 
    * @param meld
    * @param sg4
    * @throws XMLException
    * @throws EdifactException
    * @throws EdifactXMLDataException
    */
   protected void addFieldSlpTg(UMD_RECORD meld, SG4 sg4)
   throws XMLException, EdifactException, EdifactXMLDataException {
      // Each SLP/TG entry gets its own SG7 with a CCI and a CAV. The type, Profilklasse and
      // code-list lists are read in step with the SLP/TG list.
      if (fieldStore.fieldSlpTg.isValidFor(umdVer)) {
         try {
            Iterator<String> itSlpTgTyp = fieldStore.fieldSlpTgTyp.getListAtt(meld);
            Iterator<String> itSlpTg = fieldStore.fieldSlpTg.getListAtt(meld);
            Iterator<String> itSlpCodeQual = fieldStore.fieldSlpCodeQual.getListAtt(meld);
            Iterator<String> itSLPKlasse = null;
            if (ver.from51a) {
               itSLPKlasse = fieldStore.fieldSlpTgProfilkl.getListAtt(meld);
               // A Profilklasse without any SLP/TG entry is warned about, because the loop below
               // would never reach it.
               if (itSLPKlasse.hasNext() && !itSlpTg.hasNext())
                  warning("PROFILKLASSE wird nicht exportiert, da kein STANDARDLASTPROFIL (SG7.CAV+XYZ) definiert ist", meld);
            }
            
            // Der zuletzt gültige Typ gilt auch für folgende Einträge ohne eigenen Typ
            String slpTgTyp = null;
            while(itSlpTg.hasNext()) {
               // The Profilklasse iterator advances once per SLP/TG entry, even for an empty
               // entry, so classes stay aligned with their entries.
               String de7059 = itSLPKlasse!=null && itSLPKlasse.hasNext() ? itSLPKlasse.next() : null;
               // A valid or empty type replaces slpTgTyp, so an empty entry falls back to E01. An
               // invalid type is warned about and the previous type stays in force. Once the type
               // list runs out, the last type is kept for the remaining entries.
               if (itSlpTgTyp.hasNext()) {
               
                  String lSlpTgTyp = itSlpTgTyp.next(); 
                  if (StringTools.isNotNull(lSlpTgTyp) && failsLOV(lSlpTgTyp, fieldStore.fieldSlpTgTyp)) {
                     warning(fieldStore.fieldSlpTgTyp, meld, "Ungültiger SLP/TG-Typ " + lSlpTgTyp + " für UTILMD " 
                              + umdVer.versionString, null);
                  }
                  else 
                     slpTgTyp = lSlpTgTyp; 
               }
               String de7037 = StringTools.isNotNull(slpTgTyp) ? slpTgTyp : "E01";
               
               String slpTg = itSlpTg.next();
               String slpCode = itSlpCodeQual.hasNext() ? itSlpCodeQual.next() : null;
               
               if (StringTools.isNotNull(slpTg)) {
                  // From 5.1a a missing Profilklasse is reported as an error and an invalid one is
                  // warned about; the entry is still written either way.
                  if (ver.from51a) {
                     if (StringTools.isNull(de7059))
                        err(meld, fieldStore.fieldSlpTgProfilkl, "Profilklasse ist ab 5.1a erforderlich");
                     else
                        failsLOV(de7059, fieldStore.fieldSlpTgProfilkl, meld);
                  }
   
                  SegmentGroupData sg7 = new SG7(sg4).getSegmentGroup(true);
   
                  fillCCI(fieldStore.fieldSlpTg, meld, addSegment(sg7, loc.sg7CCI), de7059, de7037, null, null);
   
                  // Without an explicit code list, 3055 becomes 89 for a value not in the LOV and
                  // 293 for one that is.
                  if (StringTools.isNull(slpCode)) {
                     if (failsLOV(slpTg, fieldStore.fieldSlpTg)) 
                        slpCode = "89";
                     else
                        slpCode = "293";
                  }
   
                  fillCAV(addSegment(sg7, loc.sg7CAV), slpTg, null, slpCode, false);
               }
            }
         }
         catch (EdifactException e) {
            // Any segment error is rethrown tied to fieldSlpTg and the record, so the report names
            // the input field.
            throw dataException(fieldStore.fieldSlpTg, meld, e);
         }
      }
   }

   /**
    * Vorjahresverbrauch (kWh) als SG9 QTY+Z09
    * 
    * @param meld
    * @param sg8
    * @throws XMLException
    * @throws EdifactException
    */
   protected void addFieldVorjVerbrLief(ECOUNT_Element meld, SG8 sg8)
   throws XMLException, EdifactException {
      //Allgemeinen Export
      boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
      // QTY Z09 in KWH, formatted with formatNumber(…, 0, 0).
      I_EDIFACT_FieldSpec field  = isDetail ? fieldStore.zptVorjVerbrLief : fieldStore.fieldVorjVerbrLief; 
      if(field.isValidFor(umdVer)) {
         try {
            BigDecimal vorjVbr = field.getNumber(meld);
            if (vorjVbr != null)
               addQTY(new SG9(sg8), "Z09", formatNumber(vorjVbr, 0, 0), "KWH");
   
         } catch (ParseException e) {
            String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(meld);
            error(msg, meld);
         }
      }
      
   }

	/**
	 * Set once addStatusDerErzeugungsanlage has written its STS; this class never sets it back to
	 * false.
	 */
	boolean sg4StatusErzeugungSet = false;

	/**
	 * A new SG10 whose CCI carries 7059 Z30 and the direction in 7037.
	 */
	protected void addLieferrichtung(ECOUNT_Element meld, SG8 sg8, boolean isDetail) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptLieferrichtung : fieldStore.fieldLieferrichtung;	    
		String v = getCheckLovValue(meld, umdVer, field, false);
		if (StringTools.isNotNull(v))
		{
			SG10 sg10 = new SG10(sg8);
			addCCI(field, meld, sg10, "Z30", v, null);
		}
	}

	/**
	 * Each export flag enables one partner lookup; the flags for GMSB only take effect for detail
	 * input, because the record level has no field for it.
	 */
	protected void addZugeordneteMarktpartner(ECOUNT_Element elem, SG8 sg8, boolean isDetail, boolean exportNB, boolean exportLF,
			boolean exportUENB, boolean exportMSB, boolean exportMSB_Alt, boolean exportGMSB)
					throws XMLException, EdifactException
					{
		String nbID = null;
		String lfID = null;
		String uenbID = null;
		String msbID = null;
		String msbAltId = null;
		String msb7110 = null;
		String gmsbID = null;
		if (exportNB)
		{
			I_EDIFACT_FieldSpec fieldNB = isDetail ? fieldStore.zptZMP_NB : fieldStore.fieldZMP_NB;    
			nbID = getValue(fieldNB, elem);
		}
		if (exportLF)
		{
			I_EDIFACT_FieldSpec fieldLF = isDetail ? fieldStore.zptZMP_LF : fieldStore.fieldZMP_LF;    
			lfID = getValue(fieldLF, elem);
		}
		if (exportUENB)
		{
			I_EDIFACT_FieldSpec fieldUenb = isDetail ? fieldStore.zptZMP_UENB : fieldStore.fieldZMP_UENB;    
			uenbID = getValue(fieldUenb, elem);
		}
		if (exportMSB)
		{
			I_EDIFACT_FieldSpec fieldMsb = isDetail ? fieldStore.zptZMP_MSB : fieldStore.fieldZMP_MSB;    
			msbID = getValue(fieldMsb, elem);
			// From 5.2e the MSB_ART value is read and later written as 7110 of the MSB CAV.
			if (ver.from52e)
			{
				I_EDIFACT_FieldSpec fieldMsb7110 = isDetail ? fieldStore.zptZMP_MSB_ART : fieldStore.fieldZMP_MSB_ART;    
				msb7110 = getValue(fieldMsb7110, elem);
			}
		}
		if (exportMSB_Alt)
		{
			I_EDIFACT_FieldSpec fieldMsbAlt = isDetail ? fieldStore.zptZMP_MSB_Alt : fieldStore.fieldZMP_MSB_Alt;
			msbAltId = getValue(fieldMsbAlt, elem);
		}
		if (exportGMSB)
		{
			I_EDIFACT_FieldSpec fieldGMSB = isDetail ? fieldStore.zptZMP_GMSB : null;
			if (fieldGMSB != null)
			{
				gmsbID = getValue(fieldGMSB, elem);
			}
		}

		if (StringTools.isNotNull(nbID) || StringTools.isNotNull(lfID) || 
				StringTools.isNotNull(uenbID) || StringTools.isNotNull(msbID) ||
				StringTools.isNotNull(msbAltId) || StringTools.isNotNull(gmsbID))
		{
			// One SG10 holds all partners: CCI 7037 ZB3, then one CAV per present ID in the fixed
			// order NB Z88, LF Z89, UENB Z90, MSB Z91, GMSB ZF0, MSB_Alt ZB4, with the ID in 1131.
			SG10 sg10 = new SG10(sg8);

			SegmentData segCCI = addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
			fillCCI(segCCI, null, "ZB3", null, null);

			if (StringTools.isNotNull(nbID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z88", null, null, false, null, nbID);
			}
			if (StringTools.isNotNull(lfID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z89", null, null, false, null, lfID);
			}
			if (StringTools.isNotNull(uenbID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z90", null, null, false, null, uenbID);
			}
			if (StringTools.isNotNull(msbID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z91", msb7110, null, false, null, msbID);
			}
			if (StringTools.isNotNull(gmsbID))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "ZF0", null, null, false, null, gmsbID);
			}
			if (StringTools.isNotNull(msbAltId))
			{
				fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "ZB4", null, null, false, null, msbAltId);
			}
		}
					}

	/**
	 * A valid value becomes CCI 7037 under 7059 Z01; an invalid one is left out after the warning.
	 */
	protected void addVerwendungsumfang(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptVerwendungsumfang : fieldStore.fieldVerwendungsumfang;
		String v = getValue(field, elem);
		if (StringTools.isNotNull(v) && checkLovOK(v, field, elem))
		{
			addCCI(field, elem, new SG10(sg8), "Z01", v, null);	  
		}
	}

	/**
	 * A new SG10 whose CCI carries 7059 Z18 and the zone in 7037, without an LOV check.
	 */
	protected void addRegelzone(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptRglz : fieldStore.fieldRglz;
		String v = getValue(field, elem);
		if (StringTools.isNotNull(v))
		{
			SG10 sg10 = new SG10(sg8);
			addCCI(field, elem, sg10, "Z18", v, null);
		}
	}

	/**
	 * Each Bilanzkreis gets its own SG10: Z28 for the 'an' value and Z29 for the 'von' value.
	 * Returns true when at least one was written.
	 */
	protected boolean addBilanzkreisEEG_Zeitreihe(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException
	{
		boolean exportSegment = false;

		I_EDIFACT_FieldSpec fieldBlkAn = isDetail ? fieldStore.zptBilAn : fieldStore.fieldBlk;
		// From 5.2c the value is optional and read with getValue; before that it goes through
		// getCheckReqValue.
		String bilanzkreisAn = ver.from52c ? getValue(fieldBlkAn, elem) : getCheckReqValue(elem, fieldBlkAn);
		// For detail input without its own value, the Bilanzkreis of the Zählpunkt is used
		// instead.
		if (StringTools.isNull(bilanzkreisAn) && isDetail)
		{
			// ersatzweise den Bilanzkreis des Zaehlpunkts verwenden
			bilanzkreisAn = getValue(fieldStore.zptBlk, elem);
		}
		if (StringTools.isNotNull(bilanzkreisAn))
		{
			addCCI(fieldBlkAn, elem, new SG10(sg8), "Z28", bilanzkreisAn, null);	
			exportSegment = true;
		}
		I_EDIFACT_FieldSpec fieldBlkVon = isDetail ? fieldStore.zptBilVon : fieldStore.fieldBlkVon;
		String bilanzkreisVon = ver.from52c ? getValue(fieldBlkVon, elem) : getCheckReqValue(elem, fieldBlkVon);
		if (StringTools.isNotNull(bilanzkreisVon))
		{
			addCCI(fieldBlkVon, elem, new SG10(sg8), "Z29", bilanzkreisVon, null);    	
			exportSegment = true;
		}

		return exportSegment;
	}

	/**
	 * Each non-empty Bilanzkreis becomes its own SG10 with CCI Z19 and the code in 7037.
	 */
	protected void addBilanzkreis(ECOUNT_Element elem, SG8 sg8, boolean exportCAV) throws XMLException, EdifactException
	{
		final boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptBlk : fieldStore.fieldBlk;
		String bilanzkreisAll = getValue(field, elem);
		if (StringTools.isNotNull(bilanzkreisAll))
		{
			List<String> bilanzkreise = new ArrayList<String>();

			Iterator<String> it = field.getListAtt(elem);
			while (it.hasNext())
			{
				String bilanzkreis = it.next();
				if (StringTools.isNotNull(bilanzkreis))
				{
					bilanzkreise.add(bilanzkreis);
				}
			}

			// Priorities are only sent for gas with at least two Bilanzkreise; otherwise exportCAV
			// is switched off.
			if (exportCAV && (bilanzkreise.size() <= 1 || !MEDIENART.isGas(medienart)))
			{
				// sollte nur fuer Gas verwendet werden
				exportCAV = false;
			}

			int count = 0;
			// The priority codes count up from Z75: with five Bilanzkreise they run Z75 to Z79.
			int priorisierung = 75;
			for (String bilanzkreis : bilanzkreise)
			{
				SG10 sg10 = new SG10(sg8);
				addCCI(field, elem, sg10, "Z19", bilanzkreis, null);	  
				if (exportCAV)
				{
					// Priorisierung: Z75 bis Z79
					fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), "Z" + priorisierung, null, null, false, null, null);
					priorisierung++;
				}

				// The limit counts written Bilanzkreise; empty entries were already removed from
				// the list.
				if (++count == 5)
				{
					// maximal 5 Bilanzkreise
					break;
				}
			}
		}
	}

	/**
	 * Writes up to two Bilanzierungsgebiete, each as CCI Z20 in its own SG10; empty entries do not
	 * count.
	 */
	protected void addBilanzierungsgebiet(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException
	{
		final boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptBilGeb : fieldStore.fieldBilGeb;
		String v = getValue(field, elem);
		if (StringTools.isNotNull(v))
		{
			int count = 0;

			Iterator<String> it = field.getListAtt(elem);
			while (it.hasNext())
			{
				String bilGebiet = it.next();
				if (StringTools.isNotNull(bilGebiet))
				{
					addCCI(field, elem, new SG10(sg8), "Z20", bilGebiet, null);
					++count;
				}

				if (count == 2)
				{
					// max. 2 Bilanzierungsgebiete
					break;
				}
			}
		}	  
	}

	/**
	 * The whole value, without splitting on '#', becomes CCI 7037 under 7059 Z21.
	 */
	protected void addMarktgebiet(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException
	{
		final boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptMarktgebiet : fieldStore.fieldMarktgebiet;
		String v = getValue(field, elem);
		if (StringTools.isNotNull(v))
		{
			addCCI(field, elem, new SG10(sg8), "Z21", v, null);	  	    
		}	  
	}

	/**
	 * The CCI carries E17 in 7037 and no 7059; the CAV holds Z22 in 7111 and the share in 7110,
	 * formatted with formatNumber(…, 0, 2).
	 */
	protected void addVerbrauchsaufteilung(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException
	{
		boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptVba : fieldStore.fieldVba;
		if (field.isValidFor(umdVer))
		{
			try
			{
				BigDecimal v = field.getNumber(elem);
				if (v != null)
				{
					SG10 sg10 = new SG10(sg8);
					addCCI(field, elem, sg10, null, "E17", null);
					addCAV(sg10, "Z22", formatNumber(v, 0, 2));	
				}
			}
			catch (ParseException e)
			{
				String msg = "Fehlerhafter numerischer Wert in " + field.getName() + " " + field.getAtt(elem);
				error(msg, elem);
			}
		}
	}	

	/**
	 * QTY Z07 in KWH; getNumberValue checks for negative values only from 5.1e.
	 */
	protected void addFieldBilEnergy(ECOUNT_Element meld, SG8 sg8) throws XMLException, EdifactException
	{
		boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptBilEnergy : fieldStore.fieldBilEnergy;
		BigDecimal rnKap = getNumberValue(field, meld, ver.from51e);
		if (rnKap != null)
		{
			addQTY(new SG9(sg8), "Z07", formatNumber(rnKap, 0, 3),  "KWH");	  
		}
	}

	/**
	 * Detail input only; QTY Z32 in KWH.
	 */
	protected void addFieldAusfallarbeit(ECOUNT_Element meld, SG8 sg8) throws XMLException, EdifactException
	{
		if (meld instanceof UTM_ZAEHLPUNKT_DATEN)
		{
			// Ausfallarbeit gibt es nur in ZPT-Daten
			BigDecimal v = getNumberValue(fieldStore.zptAusfallarbeit, meld, false);
			if (v != null)
			{
				addQTY(new SG9(sg8), "Z32", formatNumber(v, 0, 3),  "KWH");	  
			}
		}
	}

	/**
	 * DTM Z08 through checkAddDTM, combining the date field with its ZS field.
	 */
	protected void addFieldNaechsteBearb(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId) throws EdifactException
	{
		checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldNaechsteBearb, fieldStore.fieldNaechsteBearbZS, "Z08", sg4DtmFormatId);
	}

	/**
	 * A date from the field becomes DTM Z25 with format 303 from 5.2e and 203 before.
	 */
	protected void addFieldVerwendungDatenAb(UMD_RECORD meld, SG4 sg4) throws EdifactException
	{
		I_EDIFACT_FieldSpec field = fieldStore.fieldVerwendungAb;

		if (field.isValidFor(umdVer))
		{
			Date d = field.getDate(meld, umdVer);
			if (d != null)
			{
				final int dtm_Z25_2379 = (ver.from52e) ? 303 : 203;
				fillDTM(
						addSegment(sg4.getSegmentGroup(true), loc.sg4DTM),
						"Z25", d, dtm_Z25_2379
						);	      
			}		    
		}
	}

	/**
	 * Same format rule as addFieldVerwendungDatenAb, but written through checkAddDTM with
	 * qualifier Z26.
	 */
	protected void addFieldVerwendungDatenBis(UMD_RECORD meld, SG4 sg4) throws EdifactException
	{
		I_EDIFACT_FieldSpec field = fieldStore.fieldVerwendungBis;

		if (field.isValidFor(umdVer))
		{
			final int dtm_Z26_2379 = (ver.from52e) ? 303 : 203;
			checkAddDTM(meld, sg4, loc.sg4DTM, field, null, "Z26", dtm_Z26_2379);		    
		}
	}

	/**
	 * Each non-empty entry becomes its own LOC Z08 in a new SG5.
	 */
	protected void addFieldMeldepunktZukunft(UMD_RECORD meld, SG4 sg4) throws EdifactException, XMLException
	{
		I_EDIFACT_FieldSpec field = fieldStore.fieldMeldepunktZukunft;

		if (field.isValidFor(umdVer))
		{
			Iterator<String> it = field.getListAtt(meld);
			while (it.hasNext())
			{
				String x = it.next();
				if (StringTools.isNotNull(x))
				{
					addLOC(field, meld, sg4, "Z08", x, null, null, null);	
				}
			}
		}
	}

	/**
	 * A non-empty value becomes PTY with 4035 Z01 and the value in C585.4036.
	 */
	protected void addFieldVerarbeitungsreihenfolgeNB(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
	{
		String v = getValue(fieldStore.fieldReihenfolgeNB, meld);
		if (StringTools.isNotNull(v))
		{
			fillPTY(addSegment(sg4.getSegmentGroup(true), loc.sg4PTY), "Z01", v);
		}
	}

	/**
	 * DTM Z07 via checkAddDTM with the caller's format.
	 */
	protected void addFieldLiefBeginBearb(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId) throws EdifactException
	{
		checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldLiefBeginBearb, null, "Z07", sg4DtmFormatId);
	}

	/**
	 * DTM Z06 from fieldKuendLief via checkAddDTM with the caller's format.
	 */
	protected void addFieldKuendLief(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId, Date kuendKunde) throws EdifactException
	{
		checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldKuendLief, null, "Z06", sg4DtmFormatId);
	}	

	/**
	 * DTM Z05 with the caller's format; the date is returned for later use by the caller.
	 */
	protected Date addFieldKuendKunde(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId) throws EdifactException
	{
		return checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldKuendKunde, null, "Z05", sg4DtmFormatId);
	}		

	/**
	 * Writes QTY Z03 in KWT. An empty value can turn into 0 when the begin date falls on the start
	 * of the Abrechnungsjahr.
	 */
	protected void addFieldBisMax(Element meld, SG8 sg8, Date beginAbj, Date begin)
			throws XMLException, ParseException, EdifactException
			{
		boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec fieldBisMax = (isDetail) ? fieldStore.zptMaxLeistungBisher : fieldStore.fieldBisMax;
		if (fieldBisMax.isValidFor(umdVer))
		{
			BigDecimal bisMax = fieldBisMax.getNumber(meld);
			if (bisMax == null && beginAbj != null)
			{
				// Verwende 0, wenn die max. Leistung bisher leer ist und der Beginn mit dem Beginn des Abrechnungsjahres uebereinstimmt.
				try
				{
					if (begin != null)
					{
						// The begin date is moved into the year of beginAbj and compared with
						// Date.equals, so the time of day has to match as well. Example: beginAbj
						// 2024-01-01 00:00 and begin 2023-01-01 00:00 become equal and 0 is sent;
						// begin 2023-02-01 leaves the value empty.
						cal.setTime(beginAbj);
						int year = cal.get(Calendar.YEAR);	    
						cal.setTime(begin);
						cal.set(Calendar.YEAR, year);
						if (beginAbj.equals(cal.getTime()))
						{
							bisMax = BigDecimal.ZERO;
						}
					}
				}
				catch (Throwable e)
				{
					// ignorieren
				}
			}

			if (bisMax != null)
			{
				addQTY(new SG9(sg8), "Z03", formatNumber(bisMax, 0, 3),  "KWT");
			}
		}
	}

	/**
	 * Returns the parsed date, or null when the field is empty or does not apply, so callers can
	 * pass it to addFieldBisMax.
	 */
	protected Date addFieldBegAbj(Element meld, SG4 sg4, int sg4DtmFormatId) throws XMLException, EdifactException
	{
		Date beginAbj = null;
		if (fieldStore.fieldBegAbj.isValidFor(umdVer) && StringTools.isNotNull(fieldStore.fieldBegAbj.getAtt(meld)))
		{
			fillDTM(
					addSegment(sg4.getSegmentGroup(true), loc.sg4DTM),
					"155", 
					(beginAbj = fieldStore.fieldBegAbj.getDate(meld, umdVer)),
					sg4DtmFormatId
					);
		}

		return beginAbj;
	}

	/**
	 * DTM 294 with format 303 from 5.2e and 203 before.
	 */
	protected void addFieldDatZeitUebergabe(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
	{
		if (fieldStore.fieldDatZeitUebergabe.isValidFor(umdVer))
		{
			String v = fieldStore.fieldDatZeitUebergabe.getAtt(meld);
			if (StringTools.isNotNull(v))
			{
				final int dtm_294_2379 = (ver.from52e) ? 303 : 203;

				fillDTM(
						addSegment(sg4.getSegmentGroup(true), loc.sg4DTM),
						"294", 
						fieldStore.fieldDatZeitUebergabe.getDate(meld, umdVer),
						dtm_294_2379
						);
			}
		}
	}

	/**
	 * DTM 76 via checkAddDTM with the caller's format.
	 */
	protected void addFieldLieferDat(UMD_RECORD meld, SG4 sg4, int sg4DtmFormatId) throws XMLException, EdifactException
	{
		checkAddDTM(meld, sg4, loc.sg4DTM, fieldStore.fieldLieferDat, null, "76", sg4DtmFormatId);
	}

	/**
	 * getSegmentGroup(false) does not create the SG4 data, so the group must already exist, for
	 * example through an earlier IDE. An invalid status is warned about and not written.
	 */
	protected void addStatusDerErzeugungsanlage(Element meld, SG4 sg4) throws XMLException, EdifactException
	{
		I_EDIFACT_FieldSpec f = fieldStore.fieldStatusErzeug;

		if (f.isValidFor(umdVer))
		{
			String sts_5_c555_4405 = f.getAtt(meld);
			if (StringTools.isNotNull(sts_5_c555_4405))
			{
				if (failsLOV(sts_5_c555_4405, f))
				{
					// StatusErzeug hat einen ungueltigen Wert
					warning(f, meld, "Ungültiger Status der Erzeugungsanlage: " + sts_5_c555_4405 + 
							" für UTILMD " + umdVer.versionString, null);

				}
				else
				{
					fillSTS(addSegment(sg4.getSegmentGroup(false), loc.sg4STS), "5", sts_5_c555_4405);
					sg4StatusErzeugungSet = true;
				}
			}
		}

	}

	/**
	 * Same precondition on the SG4 data as addStatusDerErzeugungsanlage; the STS gets Z22 with the
	 * value, LAND and 293.
	 */
	protected void addLandDerFoerderung(UMD_RECORD meld, SG4 sg4) throws EdifactException, XMLException
	{
		I_EDIFACT_FieldSpec field = fieldStore.fieldFoerderungsland;
		if (field.isValidFor(umdVer))
		{
			String value = field.getAtt(meld);
			if (StringTools.isNotNull(value) && checkLovOK(value, field, meld))
			{
				SegmentData sg = addSegment(sg4.getSegmentGroup(false), loc.sg4STS);
				fillSTS(sg, "Z22", value, "LAND", "293");
			}
		}
	}

  /** Fill the SG4 status field for Managementpraemie in 5.1d or later. */
  protected void addStatusDerManagementpraemie(Element meld, SG4 sg4) throws XMLException, EdifactException {
    // Only from U51d; an invalid status is warned about and not written, and a written one sets
    // sg4StatusManagementSet.
    if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51d)) {
      I_EDIFACT_FieldSpec f = fieldStore.fieldStatusManagPr;
      if (f.isValidFor(umdVer)) {
        String sts_z16_c555_4405 = f.getAtt(meld);
        if (StringTools.isNotNull(sts_z16_c555_4405)) {
          if (failsLOV(sts_z16_c555_4405, f)) {
            warning(f, meld, "Ungültiger Status der Managementprämie: " + sts_z16_c555_4405 + " für UTILMD "
                    + umdVer.versionString, null);
          } else {
            fillSTS(addSegment(sg4.getSegmentGroup(false), loc.sg4STS), "Z16", sts_z16_c555_4405);
            sg4StatusManagementSet = true;
          }
        }
      }
    }
  }
  /**
   * Set once addStatusDerManagementpraemie has written its STS; this class never resets it.
   */
  boolean sg4StatusManagementSet = false;

  protected void addFieldProzAnErzeug(ECOUNT_Element meld, SG4 sg4, SG8 sg8) throws XMLException, EdifactException {
    // From U51d only the QTY 11 in P1 is written here, since both statuses are then written at SG4
    // level by their own helpers.
    if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51d)) {
      boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);
      I_EDIFACT_FieldSpec fieldProzAnErzeug = isDetail ? fieldStore.zptProzAnErzeug : fieldStore.fieldProzAnErzeug;
      BigDecimal prozAnteil = getNumberValue(fieldProzAnErzeug, meld, false);
      if (prozAnteil != null) {
        SG9 sg9 = new SG9(sg8);
        addQTY(sg9, "11", formatNumber(prozAnteil, 0, 2), "P1");
      }
    } else {
      boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);
      I_EDIFACT_FieldSpec fieldProzAnErzeug = isDetail ? fieldStore.zptProzAnErzeug : fieldStore.fieldProzAnErzeug;
      I_EDIFACT_FieldSpec fieldStatusErzeug = isDetail ? fieldStore.zptStatusErzeug : fieldStore.fieldStatusErzeug;
      I_EDIFACT_FieldSpec fieldStatusManagement = isDetail ? fieldStore.zptStatusManagPr : fieldStore.fieldStatusManagPr;

      if (fieldProzAnErzeug.isValidFor(umdVer)) {
        BigDecimal prozAnteil = getNumberValue(fieldProzAnErzeug, meld, false);
        String sts_5_c555_4405 = null;
        String sts_z16_c555_4405 = null;
        if (fieldStatusErzeug.isValidFor(umdVer)) {
          sts_5_c555_4405 = fieldStatusErzeug.getAtt(meld);
        }
        if (fieldStatusManagement.isValidFor(umdVer)) {
          sts_z16_c555_4405 = fieldStatusManagement.getAtt(meld);
        }
        // Before U51d the statuses are attached to the QTY in the same SG9 as STS 5 and STS Z16,
        // and only when a share exists; invalid ones are warned about and skipped.
        if (prozAnteil != null) {
          SG9 sg9 = new SG9(sg8);
          addQTY(sg9, "11", formatNumber(prozAnteil, 0, 2), "P1");
          if (StringTools.isNotNull(sts_5_c555_4405)) {
            if (failsLOV(sts_5_c555_4405, fieldStatusErzeug)) {
              warning(fieldStatusErzeug, meld,
                      "Ungültiger Status der Erzeugungsanlage: " + sts_5_c555_4405 + " für UTILMD "
                              + umdVer.versionString, null);
            } else {
              fillSTS(addSegment(sg9.getSegmentGroup(false), loc.sg9STS), "5", sts_5_c555_4405);
            }
          }
          if (StringTools.isNotNull(sts_z16_c555_4405)) {
            if (failsLOV(sts_z16_c555_4405, fieldStatusManagement)) {
              warning(fieldStatusManagement, meld,
                      "Ungültiger Status der Managementprämie: " + sts_z16_c555_4405 + " für UTILMD "
                              + umdVer.versionString, null);
            } else {
              fillSTS(addSegment(sg9.getSegmentGroup(false), loc.sg9STS), "Z16", sts_z16_c555_4405);
            }
          }
        }
      }
    }
  }

  /**
   * An invalid value is warned about and still written as CAV under CCI E02 in a new SG7.
   */
  protected void addFieldZv(UMD_RECORD meld, SG4 sg4, SG8 sg8) throws XMLException, EdifactException, ParseException {
    if (fieldStore.fieldZv.isValidFor(umdVer)) {
      String zv = fieldStore.fieldZv.getAtt(meld);
      if (StringTools.isNotNull(zv)) {
        if (failsLOV(zv, fieldStore.fieldZv)) {
          warning(fieldStore.fieldZv, meld, "Ungültiges Zählverfahren " + zv + " für UTILMD " + umdVer.versionString,
                  null);
        }
        addCCI_CAV(fieldStore.fieldZv, meld, new SG7(sg4), null, "E02", zv, null, null, null);
      }
    }
  }

  /**
   * Same scheme as addFieldZv with CCI Z72.
   */
  protected void addFieldZvBisher(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException, ParseException {
    if (fieldStore.fieldZvBisher.isValidFor(umdVer)) {
      String zvBisher = fieldStore.fieldZvBisher.getAtt(meld);
      if (StringTools.isNotNull(zvBisher)) {
        if (failsLOV(zvBisher, fieldStore.fieldZvBisher)) {
          warning(fieldStore.fieldZvBisher, meld, "Ungültiges bereits ausgetauschtes Zählverfahren " + zvBisher
                  + " für UTILMD " + umdVer.versionString, null);
        }
        addCCI_CAV(fieldStore.fieldZvBisher, meld, new SG7(sg4), null, "Z72", zvBisher, null, null, null);
      }
    }
  }

  /**
   * NAD DDM in a new SG12. The type is checked against the LOV and only warned about, and the ID
   * type written comes from determineIdType.
   */
  protected void addFieldFgAnbEnb(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldFgAnbEnb.isValidFor(umdVer)) {
      String fgAnbEnb = fieldStore.fieldFgAnbEnb.getAtt(meld);
      if (StringTools.isNotNull(fgAnbEnb)) {
        SegmentData segNAD = addSegment(new SG12(sg4).getSegmentGroup(true), loc.sg12NAD);
        String fgAnbEnbTyp = fieldStore.fieldFgAnbEnbTyp.getAtt(meld);
        if (failsLOV(fgAnbEnbTyp, fieldStore.fieldFgAnbEnbTyp)) {
          warn(meld, "Typ " + fgAnbEnbTyp
                  + " der ID ANB/ENB für den Fallgruppenwechsel aus GABi passt nicht zur UTILMD-Version "
                  + umdVer.versionString);
        }
        fillNAD(segNAD, "DDM", fgAnbEnb, this.encodeVtpIdType(determineIdType(fgAnbEnb, fgAnbEnbTyp)));
      }
    }
  }

  /**
   * When the code is not in the current LOV, the two GABi entry codes are swapped for whichever of
   * them the LOV holds. Any other unknown code is warned about. The CCI Z17 is written in either
   * case, and the possibly mapped code is returned.
   */
  protected String addFieldGrpZuord(UMD_RECORD meld, SG4 sg4, String grpZuord) throws EdifactException {
    if (fieldStore.fieldGrpZuord.isValidFor(umdVer) && StringTools.isNotNull(grpZuord)) {
      if (failsLOV(grpZuord, fieldStore.fieldGrpZuord)) {
        // Wir Mappen einfach immer auf den Wert der in aktueller LOV-Tabelle enthalten ist
        if (grpZuord.equals("GABi-Entry_1a") && !failsLOV("GABi-Entryso", fieldStore.fieldGrpZuord)) {
          // grpZuord von Entry_1a auf Entryso mappen
          grpZuord = "GABi-Entryso";
        } else if (grpZuord.equals("GABi-Entryso") && !failsLOV("GABi-Entry_1a", fieldStore.fieldGrpZuord)) {
          // grpZuord von Entryso auf Entry_1a mappen
          grpZuord = "GABi-Entry_1a";
        } else {
          warning(fieldStore.fieldGrpZuord, meld,
                  "Ungültiger Wert für Gruppenzuordnung " + grpZuord + " in UTILMD " + umdVer.versionString, null);
        }
      }
      fillCCI(fieldStore.fieldGrpZuord, meld, addSegment(new SG7(sg4).getSegmentGroup(true), loc.sg7CCI), null, "Z17",
              grpZuord, null);
    }
    return grpZuord;
  }

  /**
   * The CCI gets 7037 Z17 and the value in 1131, just as the record-level variant does.
   */
  protected void addFieldGrpZuord(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
    boolean isDetail = (elem instanceof UTM_ZAEHLPUNKT_DATEN);
    I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptGrpZuord : fieldStore.fieldGrpZuord;
    String value = getCheckLovValue(elem, umdVer, field, false);
    if (StringTools.isNotNull(value)) {
      addCCI(field, elem, new SG10(sg8), null, "Z17", null, value);
    }
  }

  /**
   * The value goes into CCI 7037 of a new SG10, with no 7059.
   */
  protected void addFieldHhKun(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
    boolean isDetail = (elem instanceof UTM_ZAEHLPUNKT_DATEN);
    I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptHhKun : fieldStore.fieldHhKun;
    String value = getCheckLovValue(elem, umdVer, field, false);
    if (StringTools.isNotNull(value)) {
      addCCI(field, elem, new SG10(sg8), null, value, null);
    }
  }

  /**
   * A valid value becomes CCI 7037 in a new SG7. A value that fails here but is valid as a group
   * assignment, or starts with GABi-Entry, is moved into grpZuord when grpZuord is empty, and the
   * returned grpZuord can then be passed to addFieldGrpZuord.
   */
  protected String addFieldHhKun(UMD_RECORD meld, SG4 sg4, String grpZuord) throws XMLException, EdifactException {
    if (fieldStore.fieldHhKun.isValidFor(umdVer)) {
      String hhKun = fieldStore.fieldHhKun.getAtt(meld);
      if (StringTools.isNotNull(hhKun)) {
        if (failsLOV(hhKun, fieldStore.fieldHhKun)) {
          // Ein Wert, der als Gruppenzuordnung gültig ist, wird als Gruppenzuordnung übernommen, sofern diese leer ist
          if (failsLOV(hhKun, fieldStore.fieldGrpZuord) && !hhKun.startsWith("GABi-Entry")) {
            warning(fieldStore.fieldHhKun, meld,
                    "Ungültiger Wert für Haushaltskunde " + hhKun + " in UTILMD " + umdVer.versionString, null);
          } else if (StringTools.isNull(grpZuord)) {
            grpZuord = hhKun;
          } else {
            warning(fieldStore.fieldHhKun, meld, "Ungültiger Wert für Haushaltskunde " + hhKun + " in UTILMD "
                    + umdVer.versionString + " und Gruppenzuordnung ebenfalls gefüllt mit " + grpZuord, null);
          }
        } else {
          SegmentGroupData sg7 = new SG7(sg4).getSegmentGroup(true);
          SegmentData segCCI = addSegment(sg7, loc.sg7CCI);
          fillCCI(fieldStore.fieldHhKun, meld, segCCI, null, hhKun, null, null);
        }
      }
    }
    return grpZuord;
  }

  /**
   * LOC Z07 with the Marktgebiet in C517.3225.
   */
  protected void addFieldMarktgebiet(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldMarktgebiet.isValidFor(umdVer)) {
      String marktgebiet = fieldStore.fieldMarktgebiet.getAtt(meld);
      if (StringTools.isNotNull(marktgebiet)) {
        addLOC(fieldStore.fieldMarktgebiet, meld, sg4, "Z07", marktgebiet, null, null);
      }
    }
  }

  protected void addFieldBilGeb(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String bilGeb = getValue(fieldStore.fieldBilGeb, meld);
    if (StringTools.isNotNull(bilGeb)) {
      // A '#' after the first character means a list: each non-empty entry becomes LOC 107. A
      // value starting with '#' is taken as a single entry.
      if (bilGeb.indexOf('#') > 0) {
        int count = 0;
        for (Iterator<String> itBilGeb = fieldStore.fieldBilGeb.getListAtt(meld); itBilGeb.hasNext();) {
          String sBilGeb = itBilGeb.next();
          if (StringTools.isNotNull(sBilGeb)) {
            String c517_3055 = null;
            if (ver.before51a) {
              c517_3055 = "Z01";
            }
            addLOC(fieldStore.fieldBilGeb, meld, sg4, "107", sBilGeb, c517_3055, null);
          }
          count++;
        }
        // Vor 5.1a sind ohne Antwort-Kategorie höchstens 2 Bilanzierungsgebiete erlaubt
        if (ver.before51a && count > 2 && (fieldStore.fieldAntw.getAtt(meld) == null)) {
          warning("Nur 2 Bilanzierungsgebiete erlaubt", meld);
        }
      } else {
        String c517_3055 = null;
        if (ver.before51a) {
          c517_3055 = "Z01";
        }
        addLOC(fieldStore.fieldBilGeb, meld, sg4, "107", bilGeb, c517_3055, null);
      }
    }
  }

  /**
   * The caller's code list qualifier is used only before 5.1a; from then on 3055 stays empty.
   */
  protected void addFieldRglz(UMD_RECORD meld, SG4 sg4, String clq) throws XMLException, EdifactException {
    if (fieldStore.fieldRglz.isValidFor(umdVer)) {
      String rglz = fieldStore.fieldRglz.getAtt(meld);
      if (StringTools.isNotNull(rglz)) {
        if (ver.from51a) {
          clq = null;
        }
        addLOC(fieldStore.fieldRglz, meld, sg4, "231", rglz, clq, null);
      }
    }
  }

  /**
   * Writes at most five Bilanzkreise as LOC 237. For gas the position 1 to 5 goes into 5479, and
   * before 5.1a gas also uses 3055 332 instead of the caller's qualifier.
   */
  protected void addFieldBlk(UMD_RECORD meld, SG4 sg4, String clq) throws XMLException, EdifactException {
    if (fieldStore.fieldBlk.isValidFor(umdVer)) {
      Iterator<String> itBlk = fieldStore.fieldBlk.getListAtt(meld);
      for (int prio = 1; itBlk.hasNext() && (prio <= 5); ++prio) {
        String blk = itBlk.next();
        String blkType = clq;
        if (ver.from51a) {
          blkType = null;
        } else {
          if (MEDIENART.isGas(medienart)) {
            blkType = "332";
          }
        }
        final String sPrio = MEDIENART.isGas(medienart) ? String.valueOf(prio) : null;
        addLOC(fieldStore.fieldBlk, meld, sg4, "237", blk, blkType, null, sPrio);
      }
    }
  }

  /**
   * The transaction reason becomes STS 7 in C556.9013 and is written even when invalid.
   */
  protected void addFieldTrGrnd(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String trGrnd = fieldStore.fieldTrGrnd.getAtt(meld);
    if (StringTools.isNotNull(trGrnd)) {
      if (failsLOV(trGrnd, fieldStore.fieldTrGrnd)) {
        warning(fieldStore.fieldTrGrnd, meld,
                "Ungültiger Transaktionsgrund " + trGrnd + " für UTILMD " + umdVer.versionString, null);
      }
      SegmentGroupData sg = sg4.getSegmentGroup(true);
      SegmentData segSTS = addSegment(sg, loc.sg4STS);
      segSTS.setData(loc.sts_C601_9015, "7");
      segSTS.setData(loc.sts_C556_9013, trGrnd);
      String trGrndBef = null;
      // Erweiterte Prüfung zum TrGrndBef
      if (fieldStore.fieldTrGrndBef.isValidFor(umdVer)) {
        trGrndBef = fieldStore.fieldTrGrndBef.getAtt(meld);
        if (StringTools.isNotNull(trGrndBef) && failsLOV(trGrndBef, fieldStore.fieldTrGrndBef)) {
          warning(fieldStore.fieldTrGrndBef, meld, "Ungültiger Transaktionsgrundergänzung für befristete Anmeldung '"
                  + trGrndBef + "' für UTILMD " + umdVer.versionString + " [SG4.STS+Z17]", null);
        }
      }
      // The Ergänzung goes into a separate STS Z17 from 5.1a and into the second C556 repetition
      // of the same STS before that.
      if (trGrndBef != null) {
        if (ver.from51a) {
          if (doValidate) {
            segSTS.validate();
          }
          SegmentData segSTS_Z17 = addSegment(sg, loc.sg4STS);
          segSTS_Z17.setData(loc.sts_C601_9015, "Z17");
          segSTS_Z17.setData(loc.sts_C556_9013, trGrndBef);
          if (doValidate) {
            segSTS_Z17.validate();
          }
        } else { // before 51a so we add it directly to STS
          segSTS.setData("C556(1).9013", trGrndBef);
          if (doValidate) {
            segSTS.validate();
          }
        }
      }
    }
  }

  /**
   * Every non-empty value is returned, including invalid ones, while only valid values are written
   * as STS E01. The returned collection is read-only.
   */
  protected Collection<String> addFieldAntw(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    Collection<String> ret = new ArrayList<String>();
    if (fieldStore.fieldAntw.isValidFor(umdVer)) {
      for (Iterator<String> it = fieldStore.fieldAntw.getListAtt(meld); it.hasNext();) {
        String antw = it.next();
        if (StringTools.isNotNull(antw)) {
          ret.add(antw);
          if (failsLOV(antw, fieldStore.fieldAntw)) {
            warning(fieldStore.fieldAntw, meld,
                    "Antwortkategorie " + antw + " nicht erlaubt für UTILMD " + umdVer.versionString, null);
            continue;
          }
          SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
          segSTS.setData(loc.sts_C601_9015, "E01");
          segSTS.setData(loc.sts_C556_9013, antw);
          if (doValidate) {
            segSTS.validate();
          }
        }
      }
    }
    return Collections.unmodifiableCollection(ret);
  }

  /** 
   * Fügt die Felder für die Antwort-Kategorie aus dem Eingabedatensatz der Nachricht hinzu.
   * Ab Version 5.2b wird für jede Antwort-Kategorie der Code eines Entscheidungsbaum-Diagrammes benötigt;
   * fehlt er, wird die Antwort-Kategorie nicht verschickt.
   */
  protected void addFieldAntw52(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    // From 5.2b the EBD list is read in step with the answers; the EBD value is taken before the
    // empty check, so positions stay aligned even across empty answers.
    Iterator<String> itEBD = null;
    if (ver.from52b) {
      itEBD = fieldStore.fieldAntwEBD.getListAtt(meld);
    }
    for (Iterator<String> it = fieldStore.fieldAntw.getListAtt(meld); it.hasNext();) {
      String antw = it.next();
      String de1131 = (itEBD != null && itEBD.hasNext()) ? itEBD.next() : null;
      if (StringTools.isNotNull(antw)) {
        if (failsLOV(antw, fieldStore.fieldAntw)) {
          warning(fieldStore.fieldAntw, meld,
                  "Antwortkategorie " + antw + " nicht erlaubt für UTILMD " + umdVer.versionString, null);
          continue;
        }
        // From 5.2b an answer without an EBD code is dropped with a warning instead of being sent
        // incomplete.
        if (ver.from52b && StringTools.isNull(de1131)) {
          warning(fieldStore.fieldAntwEBD, meld,
                  "Code des Entscheidungsbaum-Diagrammes ist erforderlich, Antwortcode " + antw
                          + " kann nicht verschickt werden", null);
          continue;
        }
        SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
        segSTS.setData(loc.sts_C601_9015, "E01");
        segSTS.setData(loc.sts_C556_9013, antw);
        if (de1131 != null) {
          segSTS.setData(loc.sts_C556_1131, de1131);
        }
      }
    }
  }


  /**
   * An invalid status is warned about and still written as STS Z04.
   */
  protected void addFieldDatenstatusZr(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String status = getValue(fieldStore.fieldDatenstatusZr, meld);
    if (StringTools.isNotNull(status)) {
      if (failsLOV(status, fieldStore.fieldDatenstatusZr))
        warning(fieldStore.fieldDatenstatusZr, meld, "Datenstatus zur Zeitreihe "+status+" nicht erlaubt für UTILMD "+umdVer.versionString, null);

      SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
      fillSTS(segSTS, "Z04", status);
    }
  }

  /**
   * The text goes into FTX AAI, spread by setSplitData over the C108 slots.
   */
  protected void addFieldLsHinw(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String lsHinw = getValue(fieldStore.fieldLsHinw, meld);
    if (StringTools.isNotNull(lsHinw))
      fillFTX(addSegment(sg4.getSegmentGroup(true), loc.sg4FTX), "AAI", null, lsHinw);
  }

  /**
   * FTX Z01 with the value in C108, written only when the field applies to umdVer.
   */
  protected void addFieldProfilBeschr(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldProfilBeschr.isValidFor(umdVer)) {
      String value = fieldStore.fieldProfilBeschr.getAtt(meld);
      if (StringTools.isNotNull(value)) {
        SegmentData ftx = addSegment(sg4.getSegmentGroup(true), loc.sg4FTX);
        fillFTX(ftx, "Z01", null, value);
      }
    }
  }

  /**
   * Only when ver.fromStrom11 is set; each of the four fields becomes its own FTX, in the order
   * Z17, Z24, Z23, Z18.
   */
  protected void addZertifikatsinformationen(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (!ver.fromStrom11)
      return;
    addSG4_FTX("Z17", fieldStore.bodyZieladresseUri, meld, sg4);
    addSG4_FTX("Z24", fieldStore.bodyZertifikatsaussteller, meld, sg4);
    addSG4_FTX("Z23", fieldStore.bodyZertifikatsnutzer, meld, sg4);
    addSG4_FTX("Z18", fieldStore.bodyIpCls, meld, sg4);
  }
  /**
   * Unlike fillFTX, the segment is validated whether or not doValidate is set.
   */
  private void addSG4_FTX(String ftx_4451, I_EDIFACT_FieldSpec field, UMD_RECORD elem, SG4 sg4) throws XMLException, EdifactException {
    String value = getValue(field, elem, umdVer);
    if (StringTools.isNotNull(value)) {
      SegmentData segFTX = addSegment(sg4.getSegmentGroup(true), loc.sg4FTX);
      segFTX.setData(loc.ftx_4451, ftx_4451);
      setSplitData(value, segFTX, loc.ftx_C108_4440);
      segFTX.validate();
    }
  }

  /**
   * Each non-empty entry becomes RFF MG in its own SG6.
   */
  protected void addFieldZnr(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String znr = fieldStore.fieldZnr.getAtt(meld);
    if (StringTools.isNotNull(znr)) {
      Iterator<String> it = fieldStore.fieldZnr.getListAtt(meld);
      while (it.hasNext()) {
        String tok = it.next();
        if (StringTools.isNotNull(tok))
          fillRFF(addSegment(new SG6(sg4).getSegmentGroup(true), loc.sg6RFF), "MG", tok);
      }
    }
  }

  /**
   * The NAD VY carries the ID with an ID type derived by determineIdType; an unknown type is
   * warned about and still written.
   */
  protected void addFieldBeteiligterMP(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldBeteiligterMp.isValidFor(umdVer)) {
      String beteiligterMp = fieldStore.fieldBeteiligterMp.getAtt(meld);
      if (StringTools.isNotNull(beteiligterMp)) {
        SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
        SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
        String beteiligterMpTyp = determineIdType(beteiligterMp, fieldStore.fieldBeteiligterMpTyp.getAtt(meld));
        if (failsLOV(beteiligterMpTyp, fieldStore.fieldBeteiligterMpTyp))
          warn(meld, "Typ "+beteiligterMpTyp+" der ID des Beteiligten Marktpartners passt nicht zur UTILMD-Version "+umdVer.versionString);
        fillNAD(segNAD, "VY", beteiligterMp, encodeVtpIdType(determineIdType(beteiligterMp, beteiligterMpTyp)));
      }
    }
  }

  /**
   * Party SU with its ID, type and RFF AVE lists.
   */
  protected void addFieldLieferant(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    addSG12_NAD(meld, sg4, "SU", fieldStore.fieldLieferantId, fieldStore.fieldLieferantIdTyp, fieldStore.fieldLieferantIdRffAve);
  }
  private void addSG12_NAD(UMD_RECORD meld, SG4 sg4, String nad3035, I_EDIFACT_FieldSpec fieldId, I_EDIFACT_FieldSpec fieldTyp, I_EDIFACT_FieldSpec fieldRffAve) throws XMLException, EdifactException {
    addSG12_NAD(meld, sg4, nad3035, fieldId, fieldTyp, fieldRffAve, null);
  }
  /**
   * IDs are grouped by ID and type through SG12_NAD_Manager, so repeated IDs share one NAD and
   * collect their references. Before 5.2 each reference uses AVE; from 5.2 the qualifier comes
   * from the second list.
   */
  private void addSG12_NAD(UMD_RECORD meld, SG4 sg4, String nad3035, I_EDIFACT_FieldSpec fieldId, I_EDIFACT_FieldSpec fieldTyp, I_EDIFACT_FieldSpec fieldRffAve, I_EDIFACT_FieldSpec fieldRff_C506_1153) throws XMLException, EdifactException {
    if (!fieldId.isValidFor(umdVer))
      return;

    SG12_NAD_Manager nadManager = new SG12_NAD_Manager();

    Iterator<String> itMpId = fieldId.getListAtt(meld);
    Iterator<String> itMpTyp = fieldTyp.getListAtt(meld);
    Iterator<String> itRff_1154 = fieldRffAve.getListAtt(meld);
    Iterator<String> itRff_1153 = fieldRff_C506_1153 != null? fieldRff_C506_1153.getListAtt(meld) : null;

    while (itMpId.hasNext()) {
      String mpId = itMpId.next();
      String mpIdTyp = itMpTyp.hasNext()? itMpTyp.next() : null;
      if (failsLOV(mpIdTyp, fieldTyp))
        warning(fieldTyp, meld, "Ungültiger Wert für "+fieldTyp.getName()+" '"+mpIdTyp+"' in UTILMD "+umdVer.versionString, null);
      String rff_1154 = itRff_1154.hasNext()? itRff_1154.next() : null;
      String rff_1153 = null;
      if (ver.from52) {
        if (itRff_1153!=null && itRff_1153.hasNext())
          rff_1153 = itRff_1153.next();
      } else
        rff_1153 = "AVE";
      nadManager.addNAD(mpId, mpIdTyp, rff_1153, rff_1154);
    }
    // An NAD whose references exceed nine is repeated. Example: twelve references for one ID give
    // two SG12 with the same NAD, the first holding nine RFF and the second three.
    for (SG12_NAD n : nadManager.getNads()) {
      String de3055 = encodeVtpIdType(determineIdType(n.getId(), n.getTyp()));
      SegmentGroupData sg12 = addSG12_NAD(sg4, nad3035, n.id, de3055);
      List<RFF_SEGMENT> liftRff = n.getRff();
      if (liftRff != null && !liftRff.isEmpty()) {
        String default_rff_c506_1153 =  ver.from52? "Z18" : "AVE"; // before 5.2 AVE was default rff_c506_1153;
        int counter = 0;
        for (RFF_SEGMENT rff : liftRff) {
          // at most 9 RFF per SG12; further RFFs go into a repeated NAD group
          if (counter == 9) {
            sg12 = addSG12_NAD(sg4, nad3035, n.id, de3055);
            counter = 0;
          }
            String rff_c506_1153 = StringTools.nvl(rff.c506_1153,default_rff_c506_1153);
            String rff_c506_1154 = rff.c506_1154;
            fillRFF(addSegment(sg12, loc.sg12RFF), rff_c506_1153, rff_c506_1154);
            counter++;
        }
      }
    }
  }
  /**
   * Builds a new SG12 holding one filled NAD and returns its data, so the caller can add RFF
   * segments to it.
   */
  private SegmentGroupData addSG12_NAD(SG4 sg4, String de3035, String de3039, String de3055) throws EdifactException {
    SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
    SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
    fillNAD(segNAD, de3035, de3039, de3055);
    return sg12;
  }
  
  protected void addSG12_NAD_VY(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
	  // From 5.1a, or from U51, the list-based path with references is used; older versions write
	  // a single NAD VY without RFF.
	  if (ver.from51a || umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
	    addSG12_NAD(meld, sg4, "VY", fieldStore.fieldBeteiligterMp, fieldStore.fieldBeteiligterMpTyp, fieldStore.fieldBeteiligterMpRff, fieldStore.fieldBeteiligterMpRffTyp);
	    return;
	  }
  	  String mpId = null;
      String mpIdTyp = null;
      if (fieldStore.fieldBeteiligterMp.isValidFor(umdVer)) {
        mpId = fieldStore.fieldBeteiligterMp.getAtt(meld);
        mpIdTyp = getCheckLovValue(meld, umdVer, fieldStore.fieldBeteiligterMpTyp, false);
      }
      if (StringTools.isNotNull(mpId)) {
        SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
        SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
        fillNAD(segNAD, "VY", mpId, encodeVtpIdType(determineIdType(mpId, mpIdTyp)));
      }
  }
  
  /**
   * Only from 5.1e. Name and Ort are needed, and before 5.1g also the PLZ. Returns the number of
   * SG12 it built so the caller can track the overall SG12 count.
   */
  protected int addSG12_NAD_Z05(UTM_ABLESEKARTE ak, SG4 sg4, int sg12Counter) throws XMLException, EdifactException {
    int createdSG12Segments = 0;
    if (!ver.from51e)
      return createdSG12Segments;
    String name1 = getValue(fieldStore.fieldAblesekName, ak);
    String ort = getValue(fieldStore.fieldAblesekOrt, ak);
    String plz = getValue(fieldStore.fieldAblesekPLZ, ak);
    if (StringTools.isNull(name1) || StringTools.isNull(ort) || ((!ver.from51g) && StringTools.isNull(plz)))
      return createdSG12Segments;
    String name2 = getValue(fieldStore.fieldAblesekName2, ak);
    String name3 = getValue(fieldStore.fieldAblesekName3, ak);
    String name4 = getValue(fieldStore.fieldAblesekName4, ak);
    String titel = getValue(fieldStore.fieldAblesekTitel, ak);
    String firmaPerson = getCheckLovValue(ak, umdVer, fieldStore.fieldAblesekFirmaPerson, false);
    
    String land = getValue(fieldStore.fieldAblesekLand, ak);
    
    String str = null;
    String hnr = null;
    String ortsteil = null;
    String postfach = getValue(fieldStore.fieldAblesekPostfach, ak);
    // A Postfach replaces the street: str becomes "Postfach", and fillNAD_C059 writes the box
    // number. Without a Postfach a missing street is an error and no NAD is written.
    if (StringTools.isNotNull(postfach)) 
      str = "Postfach";
    else {
      str = getValue(fieldStore.fieldAblesekStr, ak);
      if (StringTools.isNull(str)) {
        error(fieldStore.fieldAblesekStr, ak, "Anschrift für die Ablesekarte (NAD+Z05.3042) is erforderlich", null);
      } else {
        hnr = getValue(fieldStore.fieldAblesekHnr, ak);
        ortsteil = getValue(fieldStore.fieldAblesekOrtsteil, ak);
      }
    }
    if (StringTools.isNotNull(str)) {
      SegmentGroupData sg12;
      sg12 = createSG12Ablesekarte(ak, sg4, name1, ort, plz, name2, name3, name4, titel, firmaPerson, land, str, hnr, ortsteil, postfach);
      createdSG12Segments++;

      // Ablesekarte + Mehrere NAD+SG12
      // 1. MG
      // 2. ZPT
      // Jedoch ist die max. Anzahl an rff+sg12 segmenten technisch auf 9 pro <NAD>:SG12 limitiert.

      // Konsequenz: Wenn wir mehr als 9 RFFs anfallen sehen, dann warnings werfen, dass Daten nicht exportiert sind.

      Map<String, String> rff = new LinkedHashMap<String, String>();

      // The LinkedHashMap keeps the input order and keys on the reference value, so a repeated
      // value is written once; a Zählpunkt value equal to an earlier MG value keeps its position
      // but takes the later qualifier.
      if (fieldStore.fieldAblesekRffMG.isValidFor(umdVer)) {
        Iterator<String> it = fieldStore.fieldAblesekRffMG.getListAtt(ak);
        while (it.hasNext()) {
          String mg = it.next();
          if (StringTools.isNotNull(mg))
            rff.put(mg, "MG");
        }
      }
      Iterator<String> it = fieldStore.fieldAblesekRffZpt.getListAtt(ak);
      while (it.hasNext()) {
        String ave = it.next();
        if (StringTools.isNotNull(ave))
          rff.put(ave, (ver.from52? "Z19" : "AVE"));
      }

      // Every ninth reference closes the current SG12; a further one opens a copy of the same NAD,
      // unless the SG12 already counted, including sg12Counter, reach nine, in which case a
      // warning is given and the rest is dropped.
      int rffCounter = 1;
      int MAX_RFF_SEGMENTS = 9;
      Iterator<String> it1 = rff.keySet().iterator();

      while (it1.hasNext()) {
        if (rffCounter > MAX_RFF_SEGMENTS) {
          if (sg12Counter + createdSG12Segments >= 9) {
            warning("Es können nicht alle Daten in der Ablesekarte RFF+Z05 exportiert werden (MIG-Beschränkung max. 9 Wdh)", ak);
            return createdSG12Segments;
          }
          sg12 = createSG12Ablesekarte(ak, sg4, name1, ort, plz, name2, name3, name4, titel, firmaPerson, land, str, hnr, ortsteil, postfach);
          createdSG12Segments++;
          rffCounter = 1;
        }
        String de1154 = it1.next();
        String de1153 = rff.get(de1154);
        fillRFF(addSegment(sg12, loc.sg12RFF), de1153, de1154);
        rffCounter++;
      }
    }
    return createdSG12Segments;
  }
  private SegmentGroupData createSG12Ablesekarte(UTM_ABLESEKARTE ak, SG4 sg4, String name1, String ort, String plz, String name2, String name3, String name4, String titel, String firmaPerson, String land, String str, String hnr, String ortsteil, String postfach) throws EdifactException, XMLException {
    SegmentGroupData sg12;
    sg12 = new SG12(sg4).getSegmentGroup(true);
    SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
    segNAD.setData(loc.nad_3035, "Z05");
    fillNAD_C080(segNAD, ak, name1, name2, name3, name4, titel, firmaPerson);
    fillNAD_C059(ak, segNAD, str, fieldStore.fieldAblesekStr, hnr, ortsteil, postfach, ort, plz, land);
    return sg12;
  }
 
  /**
   * One NAD to be written, with the references collected for it; a reference pair is kept only
   * when both parts are non-empty.
   */
  private class SG12_NAD {
	  private String id;
	  private String typ;
	  private List<RFF_SEGMENT> listRff;
	  
	  public SG12_NAD(String id, String typ) {
		  this.id = id;
		  this.typ = typ;
	  }
	  public String getId() {
		  return id;
	  }
	  public String getTyp() {
		  return typ;
	  }
	  public void addRff(String c506_1153, String c506_1154 	) {
		  if (StringTools.isNotNull(c506_1153) && StringTools.isNotNull(c506_1154)) {
			  if (listRff == null)
				  listRff = new ArrayList<RFF_SEGMENT>();
			  listRff.add(new RFF_SEGMENT(c506_1153,c506_1154));
		  }
	  }
	  public List<RFF_SEGMENT> getRff() {
		  return listRff;
	  }
  }
  private class RFF_SEGMENT {
	  protected final String c506_1153;
	  protected final String c506_1154;
	  public RFF_SEGMENT(String c506_1153, String c506_1154) {
		  this.c506_1153 = c506_1153;
		  this.c506_1154 = c506_1154;
	  }	  
  }
  /**
   * Groups NAD entries by ID and type with a linear scan; null and empty values compare equal
   * through notNull, and the insertion order of the first occurrence is kept.
   */
  private class SG12_NAD_Manager	{
	  
	  private List<SG12_NAD> nads = new ArrayList<SG12_NAD>();
	  
	  public void addNAD(String id, String typ, String rff_1153, String rff_1154) {

		  for (SG12_NAD n : nads) {
			  if (StringTools.notNull(n.id).equals(StringTools.notNull(id))
					  && 
					  StringTools.notNull(n.typ).equals(StringTools.notNull(typ))) {
				  n.addRff(rff_1153, rff_1154);
				  return;
			  }
		  }
		  SG12_NAD nad = new SG12_NAD(id, typ);
		  nad.addRff(rff_1153, rff_1154);
		  nads.add(nad);
	  }
	  
	  public List<SG12_NAD> getNads() {
		  return nads;
	  }
	  
  }


  /**
   * From 5.2c each reason becomes STS Z35 with its EBD code in 1131, and one without a code is
   * skipped with a warning. Before 5.2c each reason becomes RFF Z07 in its own SG6.
   */
  protected void addFieldAblGrndAltLief(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    if (fieldStore.fieldAblGrndAltLief.isValidFor(umdVer)) {
      Iterator<String> itEbd = ver.from52c? fieldStore.fieldAntwortMbEBD.getListAtt(meld) : null;
      Iterator<String> it = fieldStore.fieldAblGrndAltLief.getListAtt(meld);
      while (it.hasNext()) {
        String ablGrnd = it.next();
        if (StringTools.isNotNull(ablGrnd)) {
          if (ver.from52c) {
            String de1131 = itEbd.hasNext()? itEbd.next() : null;
            if (StringTools.isNull(de1131)) {
              String msg = "EBD-Code bei SG4.STS+Z35 Status der Antwort des dritten Marktbeteiligten erforderlich, Code des Prüfschritts="+ablGrnd;
              warn(meld, msg);
              continue;
            }
            SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
            fillSTS(segSTS, "Z35", ablGrnd, de1131, null);
          } else {
            fillRFF(addSegment(new SG6(sg4).getSegmentGroup(true), loc.sg6RFF), "Z07", ablGrnd);
          }
        }
      }
    }
  }

  /**
   * RFF AVE in a new SG6.
   */
  protected void addFieldKorrZpb(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
    String korrZpb = getValue(fieldStore.fieldKorrZpb, meld);
    if (StringTools.isNotNull(korrZpb))
      fillRFF(addSegment(new SG6(sg4).getSegmentGroup(true), loc.sg6RFF), "AVE", korrZpb);
  }

  /**
   * Runs the initializer on the first get and caches the result; a null result would be recomputed
   * on the next call.
   */
  private class LazySupplier<T> implements Supplier<T> {
    private final Supplier<T> initializer;
    private T value = null;

    LazySupplier(Supplier<T> initializer) {
      this.initializer = initializer;
    }

    @Override
    public T get() {
      if(value == null) {
        value = initializer.get();
      }
      return value;
    }
  }

  /**
   * The SG6 is created only if a DTM is actually written, through LazySupplier; both dates share
   * that group, and if either exists an RFF Z22 with no value is added to it.
   */
  protected void addFieldBilanzierungsBeginnEnde(UMD_RECORD meld, SG4 sg4, int dtm_2379) throws XMLException, EdifactException {
    Supplier<SG6> sg6 = new LazySupplier<>(() -> new SG6(sg4));
    Date dateBegin = checkAddDTM(meld, sg6, loc.sg6DTM, fieldStore.fieldBilanzierungsbeginn, fieldStore.fieldBilanzierungsbeginnZS, "Z15", dtm_2379);
    Date dateEnd = checkAddDTM(meld, sg6, loc.sg6DTM, fieldStore.fieldBilanzierungsende, fieldStore.fieldBilanzierungsendeZS, "Z16", dtm_2379);
    if (dateBegin != null || dateEnd != null)
      fillRFF(addSegment(sg6.get().getSegmentGroup(true), loc.sg6RFF), "Z22", null);
  }

  /**
   * Adds RFF AUU by segment name, which lets it write into either SG6 or SG8.
   */
  protected void addFieldZrVersion(Element meld, SG6or8 sg) throws XMLException, EdifactException {
    boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
    I_EDIFACT_FieldSpec fieldZrVersion = isDetail? fieldStore.zptZrVersion : fieldStore.fieldZrVersion;
    if (fieldZrVersion.isValidFor(umdVer)) {
      String zrVersion = fieldZrVersion.getAtt(meld);
      if (StringTools.isNotNull(zrVersion))
        fillRFF(addSegment(sg.getSegmentGroup(true), "RFF"), "AUU", zrVersion);
    }
  }
	
	/**
  	 * SG8: RFF für Version Zeitreihe im Wertebereichs-Intervall
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addFieldZrVersion(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		// From 5.2e the version is converted with getVersionUTC; a parse failure only logs a
		// warning, and the raw text is written instead.
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZrVersion : fieldStore.fieldZrVersion;
		String zrVersion = getValue(field, elem);

		if (StringTools.isNotNull(zrVersion)) {
			// ab 5.2e wird ein UTC-Datum erzeugt
			if (ver.from52e) {
				try {
					zrVersion = getVersionUTC( zrVersion );
				} catch( DateTimeParseException e ) {
					prt.printWarning( e );
				}
			}
			fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "AUU", zrVersion);
		}
	}

	/**
  	 * SG10: CAV für Zeitreihe Eigenschaft Bez. im Wertebereichs-Intervall
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addFieldZrBezeichnung(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		// CAV 7111 with the value under CCI ZB4 in a new SG10.
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZrBezeichnung : fieldStore.fieldZrBezeichnung;
		String cav_C889_7111 = getCheckLovValue(elem, umdVer, field, false);
		if (StringTools.isNotNull(cav_C889_7111)) {
			addCCI_CAV(field, elem, new SG10(sg8),null,"ZB4",cav_C889_7111,null,null,null,null);
		}
	}

	/**
	 * SG10: CCI+6 Verantwortung
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addFieldZrVerantw(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		// For record input without an Aggregationsverantwortung, the Zeitreihenverantwortung is
		// used instead; the CCI is CCI 6 with the code in 7037.
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptVerantwortlicher : fieldStore.fieldAggVerantwortung;
		String cci_C240_7037 = getCheckLovValue(elem, umdVer, field, false);

		if (StringTools.isNull(cci_C240_7037) && !isDetail) {	// If Aggregationsverantw. nicht gesetzt, schreibe Zeitreihenverantw.
			cci_C240_7037 = getCheckLovValue(elem, umdVer, fieldStore.fieldZrVerantwortung, false);
		}

		if (StringTools.isNotNull(cci_C240_7037)) {
			addCCI(field, elem, new SG10(sg8), "6",cci_C240_7037,null);
		}
	}

	/**
  	 * SG10: CAV für Zeitreihe Eigenschaft Bezugszeitraum im Wertebereichs-Intervall
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addFieldZrBezugszeitraum(ECOUNT_Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		// CAV 7111 with the value under CCI ZB6 in a new SG10.
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZrBezugszeitraum : fieldStore.fieldZrBezugszeitraum;
		String cav_C889_7111 = getCheckLovValue(elem, umdVer, field, false);
		if (StringTools.isNotNull(cav_C889_7111)) {
			addCCI_CAV(field, elem, new SG10(sg8),null,"ZB6",cav_C889_7111,null,null,null,null);
		}
	}
	
	/** SG10: CCI+Z48 Zuordnungsregel des Zählpunkts (nur für Zählpunktdaten) */
	protected void addZuordnungsRegelDesZP(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		// Detail input only; CCI Z48 with the rule in 7037.
		if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
			I_EDIFACT_FieldSpec field = fieldStore.zptZuordnungsregelNZR;
			String cci_C240_7037 = getCheckLovValue(elem, umdVer, field, false);
			if (StringTools.isNotNull(cci_C240_7037)) {
				addCCI(field, elem, new SG10(sg8),"Z48",cci_C240_7037,null);
			}
		}
	}

	/** Nicht mit Zaehlzeitdarstellung verwechseln **/
	protected void addFieldZrStatus(ECOUNT_Element elem,SG8 sg8,boolean isDetail) throws XMLException, EdifactException {
		// CCI Z25 with the status in 7037, in a new SG10.
		I_EDIFACT_FieldSpec field = (isDetail) ? fieldStore.zptDatenstatusZr : fieldStore.fieldDatenstatusZr;
		String cci_C240_7037 = getCheckLovValue(elem, umdVer, field, false);
		if (StringTools.isNotNull(cci_C240_7037)) {
			addCCI(field, elem, new SG10(sg8),"Z25", cci_C240_7037,null);
		}
	}
	
	/**
  	 * SG8: RFF Z16 Referenz MaLo
 	 * @param meld Element mit Werten
 	 * @param sg Parent-SG
	 */
	protected void addSG8_RFF_Z16(Element meld, SG8 sg) throws XMLException, EdifactException {
		// At most nine Z16 references are written; the tenth non-empty value is reported as an
		// error and the loop stops.
		boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec field = (isDetail ? fieldStore.zptZRffMalo : fieldStore.fieldRffMalo);
		if (field.isValidFor(umdVer)) {
			// höchstens 9x wiederholbar
			int counter = 0;
			Iterator<String> it = field.getListAtt(meld);
			while (it.hasNext()) {
				String value =it.next();
				if (StringTools.isNotNull(value)){
					if (counter==9) {
						final String msg = "SG8.RFF+Z16 kann laut MIG nur 9. wiederholt werde, weitere Daten ("+value+") werden ignoriert";
						err(meld,field,msg);
						return;
					}		
					fillRFF(addSegment(sg.getSegmentGroup(true),loc.sg8RFF),"Z16",value);
					counter++;
				}
			}
		}
	}

	/**
	 * SG8: RFF Z12 Referenz Profilversion
	 */
	protected void addSG8_RFF_Z12(Element meld, SG8 sg) throws XMLException, EdifactException {
		// From 5.2e the reference is converted with getVersionUTC; a parse failure logs a warning
		// and keeps the raw text.
		boolean isDetail = (meld instanceof UTM_ZAEHLPUNKT_DATEN);

		I_EDIFACT_FieldSpec fieldRefProfil = isDetail ? fieldStore.zptRefProfil : fieldStore.fieldRefProfil;

		if (fieldRefProfil.isValidFor(umdVer)) {
			String referenz = fieldRefProfil.getAtt(meld);

			if (StringTools.isNotNull(referenz)) {
				// ab Version 5.2e wird ein UTC-Datum erzeugt
				if (ver.from52e) {
					try {
						referenz = getVersionUTC( referenz );
					} catch( DateTimeParseException e ) {
						prt.printWarning( e );
					}
				}

				SegmentData sgRff = addSegment(sg.getSegmentGroup(true),loc.sg8RFF);
				fillRFF(sgRff,"Z12",referenz);
			}
		}
	}


	/**
  	 * SG8: RFF Z34 Referenz vorgelagerte MeLo
 	 * @param elem Element mit Werten
 	 * @param sg Parent-SG
	 */
	protected void addSG8_RFF_Z34(Element elem, SG8 sg) throws XMLException, EdifactException {
		// Detail input only; addRFF skips an empty value.
		if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
			I_EDIFACT_FieldSpec field = fieldStore.zptReferenzVorgelagerteMelo;
			String rff_1154 = getValue(field, (UTM_ZAEHLPUNKT_DATEN)elem);
			addRFF(sg,"Z34",rff_1154);
		}
	}

	/**
  	 * SG8: RFF Z32 Referenz NeLo 
 	 * @param elem Element mit Werten
 	 * @param sg Parent-SG
	 */
	protected void addSG8_RFF_Z32(Element elem, SG8 sg) throws XMLException, EdifactException {
		// Detail input only; RFF Z32 through addRFF, which skips an empty value.
		if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
			I_EDIFACT_FieldSpec field = fieldStore.zptRefNelo;
			String rff_1154 = getValue(field, (UTM_ZAEHLPUNKT_DATEN)elem) ;
			addRFF(sg,"Z32",rff_1154);
		}
	}

	/**
  	 * SG8: RFF Z38: Referenz steuerbare Ressource
 	 * @param elem Element mit Werten
 	 * @param sg Parent-SG
	 */
	protected void addSG8_RFF_Z38(Element elem, SG8 sg) throws XMLException, EdifactException {
		// Detail input only; RFF Z38 through addRFF.
		if (elem instanceof UTM_ZAEHLPUNKT_DATEN) {
			I_EDIFACT_FieldSpec field = fieldStore.zptReferenzSteuerbareRessource;
			String rff_1154 = getValue(field, (UTM_ZAEHLPUNKT_DATEN)elem) ;
			addRFF(sg,"Z38",rff_1154);
		}
	}

	/** SG8.RFF+AVE mit Zählpunktbezeichnung */
	protected void addSG8_RFF_AVE(String zptBez, SG8 sg8) throws XMLException, EdifactException {
		// RFF AVE in the SG8, building the group if needed; an empty value writes nothing.
		if (StringTools.isNotNull(zptBez)) {
			fillRFF(addSegment(sg8.getSegmentGroup(true),loc.sg8RFF),"AVE",zptBez);
		}
	}
	
	/** SG8.RFF+Z10: OBIS-Kenner
	 */
	protected void addSG8_RFF_Z10(String obis, SG8 sg8) throws XMLException, EdifactException {
		// RFF Z10 with the code; an empty value writes nothing.
		if (StringTools.isNotNull(obis)) {
			fillRFF(addSegment(sg8.getSegmentGroup(true),loc.sg8RFF),"Z10",obis);
		}
	}

	/**
	 * Füllt SG10.CCI+Z01 Zählpunkttyp
	 * @param zptTyp Zählpunkttyp
	 */
	protected void fillZptZaehlpunktTyp(SG8 sg8, String zptTyp,Element baseElement) throws EdifactException {
		// The SG10 is added directly through addSegmentGroup rather than through an SG10 resolver,
		// and an invalid type is reported as an error but still written.
		if (StringTools.isNotNull(zptTyp)) {
			if (failsLOV(zptTyp,fieldStore.zptZaehlpunktTyp)) {
				final String msg = "Ungültiger Zählpunkttyp "+zptTyp;
				err(baseElement,fieldStore.zptZaehlpunktTyp,msg);				
			}
			fillCCI(fieldStore.zptZaehlpunktTyp,baseElement,addSegment(sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10),loc.sg10CCI),"Z01",zptTyp,null,null);
		}
	}	
	
	/**	 
 	 * SG10: CCI+Z01 Zählpunkttyp
 	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addZaehlpunktTyp(Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		// Same segment as fillZptZaehlpunktTyp, but the field follows isDetail and must apply to
		// umdVer.
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZaehlpunktTyp : fieldStore.fieldZaehlpunktTyp;
		if (field.isValidFor(umdVer)) {
			String zptTyp = field.getAtt(elem);
			if (StringTools.isNotNull(zptTyp)) {
				// ungültiger Wert wird gemeldet, aber trotzdem geschrieben
				if (failsLOV(zptTyp,field)) {
					final String msg = "Ungültiger Zählpunkttyp "+zptTyp;
					err(elem,field,msg);				
				}
				fillCCI(field,elem,addSegment(sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10),loc.sg10CCI),"Z01",zptTyp,null,null);
			}
		}
	}

	/**
	 * Fügt Zaehlpunkttyp bisher hinzu (SG10: CCI+Z15)
	 * @param elem Element mit Werten
 	 * @param sg8 Parent-SG
	 */
	protected void addZaehlpunktTypBisher(Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		// CCI Z15 in a directly added SG10, after checkLovValue has been run on the value.
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptZaehlpunktTypBisher : fieldStore.fieldZaehlpunktTypBisher;
		if (field.isValidFor(umdVer)) {
			String zptTypBisher = field.getAtt(elem);
			if (StringTools.isNotNull(zptTypBisher)) {			
				checkLovValue(elem, zptTypBisher, umdVer, field);
				SegmentGroupData sg10 = sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10);
				fillCCI(field,elem,addSegment(sg10,loc.sg10CCI),"Z15",zptTypBisher,null,null);
			}
		}
	}

	/**
	 * SG7/10: CCI+15 / CAV Zeitreihentypen, gruppiert nach Zeitreihentyp-Kategorie
	 * @param meld Element mit Werten
	 * @param sg7_10 Vorlage für die zu erzeugenden Segmentgruppen
	 */
	protected void addFieldZrTyp(ECOUNT_Element meld, SG7or10 sg7_10) throws XMLException, EdifactException {
		// Types are grouped by category in a TreeMap, so categories come out sorted. Each type
		// gets a new group through newInstance, with CCI 15 and the category in 7037. The fourth
		// type of a category triggers one warning, but all types are still written.
		boolean isDetail = meld instanceof UTM_ZAEHLPUNKT_DATEN;
		I_EDIFACT_FieldSpec fieldZrTyp = isDetail ? fieldStore.zptZrTyp : fieldStore.fieldZrTyp;
		if (fieldZrTyp.isValidFor(umdVer)) {
			I_EDIFACT_FieldSpec fieldZrTypKat = isDetail ? fieldStore.zptZrtypKat : fieldStore.fieldZrTypKat;
			Map<String, Collection<String>> zrTypByKat = new TreeMap<>();
			Iterator<String> itZrTyp = fieldZrTyp.getListAtt(meld);
			Iterator<String> itZrTypKat = fieldZrTypKat.getListAtt(meld);
			while (itZrTyp.hasNext()) {
				String zrTyp = itZrTyp.next();
				String zrTypKat = itZrTypKat.hasNext() ? itZrTypKat.next() : null;
				addZrTyp(meld,fieldZrTyp,fieldZrTypKat,zrTypByKat,zrTyp,zrTypKat);
			}
			for (Map.Entry<String, Collection<String>> zrKatEntry : zrTypByKat.entrySet()) {
				String zrTypKat = zrKatEntry.getKey();
				int counter = 0;
				for (String zrTyp : zrKatEntry.getValue()) {
					if (counter==3) {
						warn(meld,"Maximale 3 Zeitreihentypen erlaubt (Spalte UTILMD_MELDUNGEN.ZRTYP)");
					}
					addCCI_CAV(fieldZrTyp,meld,sg7_10.newInstance(),"15",zrTypKat,zrTyp,null,null,null);
					counter++;
				}
			}
		}
	}

	/** Ordnet einen Zeitreihentyp seiner Kategorie zu (fehlende Kategorie aus der Werteliste bzw. ab 5.1a immer Z21) */
	private void addZrTyp(Element meld, I_EDIFACT_FieldSpec fieldZrTyp, I_EDIFACT_FieldSpec fieldZrTypKat,
			Map<String, Collection<String>> zrTypByKat, String zrTyp, String zrTypKat) throws EdifactException {
		// The LOV entry is looked up through getLovValue and, failing that, by scanning getLOV. A
		// missing category becomes Z21 from 5.1a and the entry's grp before that; from 5.1a any
		// category other than Z21 is replaced by Z21 with a warning.
		if (StringTools.isNotNull(zrTyp)) {
			EDIFACT_LovEntry leZrTyp = getLovValue(zrTyp,fieldZrTyp);
			if (leZrTyp == null) {
				Iterator<LovEntry> it = fieldZrTyp.getLOV();
				while (it.hasNext()) {
					LovEntry e = it.next();
					if (e.code != null && e.code.equals(zrTyp)) {
						leZrTyp = (EDIFACT_LovEntry)(Object)e;
					}
				}
			}
			if (StringTools.isNull(zrTypKat)) {
				if (ver.from51a) {
					zrTypKat = "Z21";
				} else if (leZrTyp == null) {
					warning(fieldZrTypKat,meld,"Zeitreihentyp-Kategorie fehlt",null);
				} else {
					zrTypKat = leZrTyp.grp;
				}
			} else if (ver.from51a && !"Z21".equalsIgnoreCase(zrTypKat)) {
				warn(meld,"Zeitreihentyp-Kategorie "+zrTypKat+" fehlerhaft,  Z21 (Summenzeitreihentyp) erwartet (Fehler in exportierter Datei berichtigt)");
				zrTypKat = "Z21";
			}
			Collection<String> cTyp = zrTypByKat.get(zrTypKat);
			if (cTyp == null) {
				cTyp = new ArrayList<>();
				zrTypByKat.put(zrTypKat,cTyp);
			}
			cTyp.add(zrTyp);
		}
	}
	
	/**
	 * Each non-empty entry becomes LOC 172 with 3055 89, and 5479 is then set to Z21 on the
	 * returned segment.
	 */
	protected void addFieldZptSumMabis(Element meld,SG4 sg4) throws XMLException, EdifactException {
		if (fieldStore.fieldZptSumMabis.isValidFor(umdVer)) {
			String zptSumMabis = fieldStore.fieldZptSumMabis.getAtt(meld);
			if (StringTools.isNotNull(zptSumMabis)) {
				Iterator<String> itZpt = fieldStore.fieldZptSumMabis.getListAtt(meld);
				while (itZpt.hasNext()) {
					String currentZpt = itZpt.next();
					if (currentZpt.length()>0) {
						SegmentData segLOC = addLOC(fieldStore.fieldZpt,meld,sg4,"172",currentZpt,"89",null);
						segLOC.setData("5479","Z21");
					}
				}
			}
		}
	}
		
	/**
	 * Each non-empty entry becomes its own LOC 172 with 3055 89.
	 */
	protected void addFieldZpt(Element meld,SG4 sg4) throws XMLException, EdifactException {
		if (fieldStore.fieldZpt.isValidFor(umdVer)) {
			String zpt = fieldStore.fieldZpt.getAtt(meld);
			if (StringTools.isNotNull(zpt)) {
				Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
				while (itZpt.hasNext()) {
					String currentZpt = itZpt.next();
					if (currentZpt.length()>0) {
						addLOC(fieldStore.fieldZpt,meld,sg4,"172",currentZpt,"89",null);
					}
				}
			}
		}
	}
		
	/**
	 * Entries already present in zptRefs, compared through ZptRef.make, are left out; the rest
	 * become LOC 172 without 3055.
	 */
	protected void addFieldZpt_52(Element meld,SG4 sg4,List<ZptRef> zptRefs) throws XMLException, EdifactException {
		String zpt = fieldStore.fieldZpt.getAtt(meld);
		if (StringTools.isNotNull(zpt)) {
			Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
			while (itZpt.hasNext()) {
				String currentZpt = itZpt.next();
				if (StringTools.isNotNull(currentZpt)) {
					ZptRef zptRef = ZptRef.make(currentZpt);
					if (!zptRefs.contains(zptRef))
						addLOC(fieldStore.fieldZpt,meld,sg4,"172",currentZpt,null,null);
				}
			}
		}
	}
		
	/**
	 * From 5.1e a full NAD EO is built through createNAD_EO; before that checkFillAddress writes
	 * the older name and address layout.
	 */
	protected void fillNetzanschlEig(UMD_RECORD meld,SG4 sg4) throws XMLException, EdifactException {
		if (ver.from51e)
			createNAD_EO(meld,sg4,fieldStore.fieldAsnName,fieldStore.fieldAsnName2,fieldStore.fieldAsnName3, fieldStore.fieldAsnName4, fieldStore.fieldAsnTitel, fieldStore.fieldAsnFirmaPerson,fieldStore.fieldAsnStr,fieldStore.fieldAsnHnr,fieldStore.fieldAsnOrtsteil,fieldStore.fieldAsnPsf,fieldStore.fieldAsnOrt,fieldStore.fieldAsnPlz,fieldStore.fieldAsnLand);
		else {
			checkFillAddress(meld,sg4,"Netzanschlusseigentümer","EO",fieldStore.fieldAsnName,fieldStore.fieldAsnName2,fieldStore.fieldAsnFirmaPerson,fieldStore.fieldAsnTitel,fieldStore.fieldAsnStr,fieldStore.fieldAsnOrt,null,fieldStore.fieldAsnPlz,fieldStore.fieldAsnLand,fieldStore.fieldAsnHnr,fieldStore.fieldAsnHnr2,fieldStore.fieldAsnPsf);
		}
	}
	
	/**
	 * From 5.1e an NAD DP is written through createNAD with the Zusatz; before that the older
	 * layout through checkFillAddress.
	 */
	protected void fillLieferAdr(UMD_RECORD meld,SG4 sg4) throws XMLException, EdifactException {
		if (ver.from51e)
			createNAD("DP",meld,sg4,fieldStore.fieldLsZusatz,fieldStore.fieldLsStr,fieldStore.fieldLsHnr,fieldStore.fieldLsOrtTeil,fieldStore.fieldLsOrt,fieldStore.fieldLsPlz,fieldStore.fieldLsLand);
		else {
			checkFillAddress(meld,sg4,"Lieferadresse","DP",null,null,null,null,fieldStore.fieldLsStr,fieldStore.fieldLsOrt,fieldStore.fieldLsOrtTeil,fieldStore.fieldLsPlz,fieldStore.fieldLsLand,fieldStore.fieldLsHnr,fieldStore.fieldLsHnr2,null);
		}
	}
	
	/**
	 * Same choice as fillLieferAdr for the NAD Z03.
	 */
	protected void fillMST(UMD_RECORD meld,SG4 sg4) throws XMLException, EdifactException {
		if (ver.from51e)
			createNAD("Z03",meld,sg4,fieldStore.fieldMstZusatz,fieldStore.fieldMstStr,fieldStore.fieldMstHnr,fieldStore.fieldMstOrtTeil,fieldStore.fieldMstOrt,fieldStore.fieldMstPlz,fieldStore.fieldMstLand);
		else {
			checkFillAddress(meld,sg4,"Messstelle","Z03",null,null,null,null,fieldStore.fieldMstStr,fieldStore.fieldMstOrt,fieldStore.fieldMstOrtTeil,fieldStore.fieldMstPlz,fieldStore.fieldMstLand,fieldStore.fieldMstHnr,fieldStore.fieldMstHnr2,null);
		}
	}
	
	/**
	 * RFF Z05 in the SG8 with the value getCheckLovValue returns.
	 */
	protected void addFieldMsbMessZV(Element elem, SG8 sg8, boolean isDetail) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = isDetail ? fieldStore.zptMsbMessZV : fieldStore.fieldMsbMessZV;
		// SG8: RFF+Z05
		final String value = getCheckLovValue(elem,umdVer,field,false);
		if (StringTools.isNotNull(value)) {
			SegmentData segRFF = addSegment(sg8.getSegmentGroup(true),loc.sg8RFF);
			fillRFF(segRFF,"Z05",value);
		}
	}	

    /**
     * Handles two parties in turn: NAD DEB and NAD DDE, each in its own SG12 and only with a valid
     * ID type. Each can carry an RFF Z05 in the same SG12 when its MessZV value passes the LOV.
     */
    protected void addFieldMsb(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value = getValue(fieldStore.fieldMsbId, meld);
        if (StringTools.isNotNull(value)) {
            String de3055 = fieldStore.fieldMsbIdTyp.getAtt(meld);
            de3055 = determineIdType(value, de3055);
            if (checkLovOK(de3055, fieldStore.fieldMsbIdTyp, meld)) {
                SG12 sg12 = new SG12(sg4);
                SegmentGroupData sg12d = sg12.getSegmentGroup(true);
                fillNAD(addSegment(sg12d, loc.sg12NAD), "DEB", value, encodeVtpIdType(de3055));
                if (fieldStore.fieldMsbMessZV.isValidFor(umdVer)) {
                    String s2 = fieldStore.fieldMsbMessZV.getAtt(meld);
                    if (StringTools.isNotNull(s2)) {
                        if (checkLovOK(s2, fieldStore.fieldMsbMessZV, meld)) {
                            fillRFF(addSegment(sg12d, loc.sg12RFF), "Z05", s2);
                        }
                    }
                }
            }
        }
        value = getValue(fieldStore.fieldMdlId, meld);
        if (StringTools.isNotNull(value)) {
            String de3055 = fieldStore.fieldMdlIdTyp.getAtt(meld);
            de3055 = determineIdType(value, de3055);
            if (checkLovOK(de3055, fieldStore.fieldMdlIdTyp, meld)) {
                SG12 sg12 = new SG12(sg4);
                SegmentGroupData sg12d = sg12.getSegmentGroup(true);
                fillNAD(addSegment(sg12d, loc.sg12NAD), "DDE", value, encodeVtpIdType(de3055));
                if (fieldStore.fieldMdlMessZV.isValidFor(umdVer)) {
                    String s2 = fieldStore.fieldMdlMessZV.getAtt(meld);
                    if (StringTools.isNotNull(s2)) {
                        if (checkLovOK(s2, fieldStore.fieldMdlMessZV, meld)) {
                            fillRFF(addSegment(sg12d, loc.sg12RFF), "Z05", s2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when nothing was written, and 2, 1 or 3 for the customer types Z09, Z07 and Z25.
     * The type decides which references follow. The Korrespondenzanschrift is handled at the end
     * in every case, even when the name is empty.
     */
    protected int addFieldKndName_52(UTMK meld, SG4 sg4) throws XMLException, EdifactException {
        String value = getValue(fieldStore.utmkKndName, meld);
        int result = -1;
        if (StringTools.isNotNull(value)) {
            String type = getValue(fieldStore.utmkTyp, meld);
            if (StringTools.isNull(type)) {
                prt.printWarning("Typ des Kunden (SG12.NAD.3035 (Z09=Kunde des LF, Z07=Kunde des MSB) ist erforderlich, Datensatz wird ignoriert");
                return result;
            }
            // Before 5.2e the type Z25 is rejected with a warning and the record is skipped.
            if (!ver.from52e && type.equals("Z25")) {
                prt.printWarning("Kunde des Netzbetreibers (SG12.NAD.Z25) ist erst ab Version 5.2d zulässig, Datensatz wird ignoriert");
                return result;
            }
            String fp = getCheckLovValue(meld, umdVer, fieldStore.utmkKndFirmaPerson, false);
            String name2 = getValue(fieldStore.utmkKndName2, meld);
            String name3 = getValue(fieldStore.utmkKndName3, meld);
            String name4 = getValue(fieldStore.utmkKndName4, meld);
            String title = getValue(fieldStore.utmkKndTitel, meld);

            SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
            SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
            fillNAD(segNAD, type, null, null);
            fillNAD_C080(segNAD, meld, value, name2, name3, name4, title, fp);

            switch (type) {
            case "Z09":
                addFieldKnrLief(getValue(fieldStore.utmkKnrLief, meld), sg12);
                addFieldBlKnr(getValue(fieldStore.utmkKnrLiefAlt, meld), sg12);
                addReferenzMaloMelo(getValue(fieldStore.utmkRffMeldepunkt, meld), sg12, "Z18");
                result = 2;
                break;
            case "Z07":
                addReferenzMaloMelo(getValue(fieldStore.utmkRffMeldepunkt, meld), sg12, "Z19");
                result = 1;
                break;
            case "Z25":
                addReferenzMaloMelo(getValue(fieldStore.utmkRffMeldepunkt, meld), sg12, "Z18");
                result = 3;
                break;
            default:
                break;
            }

        }

        addKorrespondenzanschriftKunde_52(meld, sg4);
        return result;
    }

    /**
     * From 5.1e only the name parts are written into NAD UD. Before that, a street or Ort alone is
     * enough to write the NAD, with the older name layout, a Firma/Person default of Z01 and the
     * address. Both paths add the AVC and Z01 references.
     */
    protected void addFieldKndName(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        if (fieldStore.fieldKndName.isValidFor(umdVer)) {
            String value;
            value = fieldStore.fieldKndName.getAtt(meld);
            if (ver.from51e) {
                if (StringTools.isNotNull(value)) {
                    String fp = getCheckLovValue(meld, umdVer, fieldStore.fieldKndFirmaPerson, false);
                    String name2 = getValue(fieldStore.fieldKndName2, meld);
                    String name3 = getValue(fieldStore.fieldKndName3, meld);
                    String name4 = getValue(fieldStore.fieldKndName4, meld);
                    String title = getValue(fieldStore.fieldKndTitel, meld);

                    SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
                    SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
                    fillNAD(segNAD, "UD", null, null);
                    fillNAD_C080(segNAD, meld, value, name2, name3, name4, title, fp);

                    addFieldKnrLief(meld, sg12);
                    addFieldBlKnr(meld, sg12);
                }

            } else {
                final String kndStrasse;
                final String kndOrt;
                final String land;
                kndStrasse = fieldStore.fieldKndStr.getAtt(meld);
                kndOrt = fieldStore.fieldKndOrt.getAtt(meld);
                land = fieldStore.fieldKndLand.getAtt(meld);

                boolean doWriteKunde = StringTools.isNotNull(value) || StringTools.isNotNull(kndStrasse) || StringTools.isNotNull(kndOrt);

                if (doWriteKunde) {

                    SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
                    SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
                    fillNAD(segNAD, "UD", null, null);

                    String fp = getCheckLovValue(meld, umdVer, fieldStore.fieldKndFirmaPerson, false);
                    if (StringTools.isNull(fp)) {
                        fp = "Z01";
                    }
                    fillNAD_Name(segNAD, value, fieldStore.fieldKndName2.getAtt(meld), fieldStore.fieldKndTitel.getAtt(meld), fp);
                    I_EDIFACT_FieldSpec kndPLZ = fieldStore.fieldKndPlz;
                    fillNAD_Address(meld, "Anschrift des Kunden", segNAD, kndStrasse, fieldStore.fieldKndHnr.getAtt(meld),
                            fieldStore.fieldKndHnr2.getAtt(meld), fieldStore.fieldKndPsf.getAtt(meld), kndOrt, null, kndPLZ, land);

                    addFieldKnrLief(meld, sg12);
                    addFieldBlKnr(meld, sg12);
                }
            }

        }
    }

    private void addFieldKnrLief(UMD_RECORD meld, SegmentGroupData sg12) throws XMLException, EdifactException {
        addFieldKnrLief(getValue(fieldStore.fieldKnrLief, meld), sg12);
    }

    /**
     * RFF AVC with the customer number.
     */
    protected void addFieldKnrLief(String knr, SegmentGroupData sg12) throws XMLException, EdifactException {
        if (StringTools.isNotNull(knr)) {
            SegmentData segRFF = addSegment(sg12, loc.sg12RFF);
            fillRFF(segRFF, "AVC", knr);
        }
    }

    private void addFieldBlKnr(UMD_RECORD meld, SegmentGroupData sg12) throws XMLException, EdifactException {
        addFieldBlKnr(getValue(fieldStore.fieldBlKnr, meld), sg12);
    }

    /**
     * RFF Z01 with the number.
     */
    protected void addFieldBlKnr(String knr, SegmentGroupData sg12) throws XMLException, EdifactException {
        if (StringTools.isNotNull(knr)) {
            SegmentData segRFF = addSegment(sg12, loc.sg12RFF);
            fillRFF(segRFF, "Z01", knr);
        }
    }

    /**
     * The caller chooses the qualifier, Z18 or Z19.
     */
    private void addReferenzMaloMelo(String value, SegmentGroupData sg12, String z19or18) throws EdifactException {
        if (StringTools.isNotNull(value)) {
            SegmentData segRFF = addSegment(sg12, loc.sg12RFF);
            fillRFF(segRFF, z19or18, value);
        }
    }

    /**
     * RFF ACW in a new SG6.
     */
    protected void addFieldRefNrStorno(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;
        value = getValue(fieldStore.fieldRefNrStorno, meld);
        if (StringTools.isNotNull(value)) {
            SG6 sg6 = new SG6(sg4);
            SegmentGroupData sgd = sg6.getSegmentGroup(true);
            SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
            fillRFF(segRFF, "ACW", value);
        }

    }

    /**
     * RFF AAV in a new SG6.
     */
    protected void addFieldAnfrageRef(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;
        value = getValue(fieldStore.fieldAnfrageRef, meld);
        if (StringTools.isNotNull(value)) {
            SG6 sg6 = new SG6(sg4);
            SegmentGroupData sgd = sg6.getSegmentGroup(true);
            SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
            fillRFF(segRFF, "AAV", value);
        }

    }

    /**
     * RFF Z42 in its own SG6; a Vorgang reference follows as RFF Z43 in a second SG6, and only
     * when the Bestellung itself is present.
     */
    protected void addSG6_RFF_Bestellung(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;
        value = getValue(fieldStore.fieldRefBestellung, meld);
        if (StringTools.isNotNull(value)) {
            SG6 sg6 = new SG6(sg4);

            SegmentGroupData sgd = sg6.getSegmentGroup(true);
            SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
            fillRFF(segRFF, "Z42", value);
            String value1 = getValue(fieldStore.fieldRefBestellungVorgang, meld);
            if (StringTools.isNotNull(value1)) {
                sgd = new SG6(sg4).getSegmentGroup(true);
                segRFF = addSegment(sgd, loc.sg6RFF);
                fillRFF(segRFF, "Z43", value1);
            }
        }
    }

    /**
     * RFF TN in a new SG6 when the field applies to umdVer.
     */
    protected void addFieldRefNr(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;
        if (fieldStore.fieldRefNr.isValidFor(umdVer)) {

            value = fieldStore.fieldRefNr.getAtt(meld);
            if (StringTools.isNotNull(value)) {
                SG6 sg6 = new SG6(sg4);
                SegmentGroupData sgd = sg6.getSegmentGroup(true);
                SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
                fillRFF(segRFF, "TN", value);
            }
        }
    }

    /**
     * Only from 5.1d. For a record the value is mandatory only when writerParams2 holds no
     * Prüfidentifikator yet; for UTL input it is always mandatory; any other element type returns.
     */
    protected void addFieldPruefIdentifikator(ECOUNT_Element elem, SG4 sg4, UTILMD5_AHB_WriterParams writerParams2)
            throws XMLException, EdifactException {
        String nr;
        boolean mandatory = false;
        I_EDIFACT_FieldSpec field = null;

        if (!ver.from51d) {
            return;
        }

        if (elem instanceof UMD_RECORD) {
            field = fieldStore.fieldPruef;
            mandatory = StringTools.isNull(writerParams2.getPruefidentifikator());
        } else if (elem instanceof UTL) {
            field = fieldStore.utlPI;
            mandatory = true;
        } else {
            return;
        }

        nr = getValue(field, elem);

        if (StringTools.isNotNull(nr)) {
            if (checkLovOK(nr, field, elem)) {
                addPruefIdentifikator(sg4, nr);
            }
        } else if (mandatory) {
            error(field, elem, "Prüfidentifikator (SG6.RFF+Z13) ist erforderlich", null);
        }
    }

    /**
     * Besides the RFF Z13, the value is stored in writerParams and passed to initPruefIdent, so it
     * affects processing later in the writer.
     */
    protected void addPruefIdentifikator(SG4 sg4, String rff_1154) throws EdifactException {
        if (rff_1154 == null) {
            return;
        }
        SG6 sg6 = new SG6(sg4);
        SegmentGroupData sgd = sg6.getSegmentGroup(true);
        SegmentData segRFF = addSegment(sgd, loc.sg6RFF);
        fillRFF(segRFF, "Z13", rff_1154);
        writerParams.setPruefidentifikator(rff_1154);
        initPruefIdent(rff_1154);
    }

    /**
     * IMD Z05; an invalid value is warned about and still written.
     */
    protected void addFieldAblArtZae(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;

        value = getValue(fieldStore.fieldAblArtZae, meld);
        if (StringTools.isNotNull(value)) {
            if (failsLOV(value, fieldStore.fieldAblArtZae)) {
                warning("Ungültiger Wert " + value + " für Feld " + fieldStore.fieldAblArtZae.getName(), meld);
            }
            SegmentGroupData sgData = sg4.getSegmentGroup(true);
            SegmentData segIMD = addSegment(sgData, loc.sg4IMD);
            fillIMD(segIMD, "Z05", value);

        }
    }

    /**
     * IMD Z14; an invalid value is warned about and still written.
     */
    protected void addFieldLieferrichtung(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;

        value = getValue(fieldStore.fieldLieferrichtung, meld);
        if (StringTools.isNotNull(value)) {
            if (failsLOV(value, fieldStore.fieldLieferrichtung)) {
                warning("Ungültiger Wert " + value + " für Feld " + fieldStore.fieldLieferrichtung.getName(), meld);
            }
            SegmentGroupData sgData = sg4.getSegmentGroup(true);
            SegmentData segIMD = addSegment(sgData, loc.sg4IMD);
            fillIMD(segIMD, "Z14", value);

        }
    }

    /**
     * IMD Z04, written only when the field applies to umdVer; an invalid value is warned about and
     * still written.
     */
    protected void addFieldLeistMsbMdl(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException {
        String value;

        if (!fieldStore.fieldLeistMsbMdl.isValidFor(umdVer)) {
            return;
        }

        value = fieldStore.fieldLeistMsbMdl.getAtt(meld);
        if (StringTools.isNotNull(value)) {
            if (failsLOV(value, fieldStore.fieldLeistMsbMdl)) {
                warning("Ungültiger Wert " + value + " für Feld " + fieldStore.fieldLeistMsbMdl.getName(), meld);
            }
            SegmentGroupData sgData = sg4.getSegmentGroup(true);
            SegmentData segIMD = addSegment(sgData, loc.sg4IMD);
            fillIMD(segIMD, "Z04", value);

        }
    }

    /**
     * IDE with 7495 24 and the record's ID number.
     */
    protected void addSG4_IDE(UMD_RECORD meld, SG4 sg4) throws EdifactException, XMLException {
        addSG4_IDE(sg4, "24", fieldStore.fieldIdNr.getAtt(meld));
    }

    /**
     * Builds the SG4 data if needed and always adds the IDE, even for a null ID.
     */
    protected void addSG4_IDE(SG4 sg4, String IDE_7495, String IDE_C206_7402) throws EdifactException, XMLException {
        SegmentData segIDE;
        segIDE = addSegment(sg4.getSegmentGroup(true), loc.sg4IDE);
        segIDE.setData(loc.IDE_7495, IDE_7495);

        segIDE.setData(loc.IDE_C206_7402, IDE_C206_7402);
        if (doValidate) {
            segIDE.validate();
        }
    }

    /**
     * Writes an NAD EO only when a name is present. A missing street and Postfach are reported as
     * an error, but the NAD is still written. The PLZ is required before 5.1g. The result is null
     * in both branches.
     */
    protected SegmentGroupData createNAD_EO(UMD_RECORD elem, SG4 sg4, I_EDIFACT_FieldSpec fieldName,
            I_EDIFACT_FieldSpec fieldName2, I_EDIFACT_FieldSpec fieldName3, I_EDIFACT_FieldSpec fieldName4,
            I_EDIFACT_FieldSpec fieldTitle, I_EDIFACT_FieldSpec fieldFirmaPerson, I_EDIFACT_FieldSpec fieldStr,
            I_EDIFACT_FieldSpec fieldHnr, I_EDIFACT_FieldSpec fieldOrtTeil, I_EDIFACT_FieldSpec fieldPostfach,
            I_EDIFACT_FieldSpec fieldOrt, I_EDIFACT_FieldSpec fieldPlz, I_EDIFACT_FieldSpec fieldLand)
            throws XMLException, EdifactException {
        String value;
        value = getValue(fieldName, elem);
        if (StringTools.isNotNull(value)) {
            String name2 = getValue(fieldName2, elem);
            String name3 = getValue(fieldName3, elem);
            String name4 = getValue(fieldName4, elem);
            String title = getValue(fieldTitle, elem);
            String fp = getCheckLovValue(elem, umdVer, fieldFirmaPerson, false);

            String hnr = getValue(fieldHnr, elem);
            String strOrtsTeil = getValue(fieldOrtTeil, elem);
            String strStr = getValue(fieldStr, elem);
            String postfach = getValue(fieldPostfach, elem);
            if (StringTools.isNull(strStr) && StringTools.isNull(postfach)) {
                error("Netzanschlusseigentümer (NAD+EO) kann ohne Postfach oder Straße nicht exportiert werden", elem);
            }
            String strOrt = getCheckReqValue(elem, fieldOrt);
            String strPLZ = null;
            if (ver.from51g) {
                strPLZ = getValue(fieldPlz, elem);
            } else {
                strPLZ = getCheckReqValue(elem, fieldPlz);
            }
            String strLand = getValue(fieldLand, elem);
            SegmentData segNAD = createNAD(sg4, "EO");
            fillNAD_C080(segNAD, elem, value, name2, name3, name4, title, fp);
            fillNAD_C059(elem, segNAD, strStr, fieldStr, hnr, strOrtsTeil, postfach, strOrt, strPLZ, strLand);
            if (doValidate) {
                segNAD.validate();
            }
            return null;
        }
        return null;
    }

    /**
     * From 5.2e the Ort is cut to 35 characters before it is passed on.
     */
    protected void createNAD(String de3035, UMD_RECORD meld, SG4 sg4, I_EDIFACT_FieldSpec fieldZusatz,
            I_EDIFACT_FieldSpec fieldStr, I_EDIFACT_FieldSpec fieldHnr, I_EDIFACT_FieldSpec fieldOrtTeil,
            I_EDIFACT_FieldSpec fieldOrt, I_EDIFACT_FieldSpec fieldLsPlz, I_EDIFACT_FieldSpec fieldLsLand)
            throws XMLException, EdifactException {
        String ort = getValue(fieldOrt, meld);
        if (ver.from52e) {
            ort = StringTools.limit(ort, 35);
        }
        String plz = getValue(fieldLsPlz, meld);
        String land = getValue(fieldLsLand, meld);
        String name4 = getValue(fieldZusatz, meld);
        String srt = getValue(fieldStr, meld);
        String hnr = getValue(fieldHnr, meld);
        String ortsteil = getValue(fieldOrtTeil, meld);
        createNAD(meld, de3035, sg4, name4, fieldZusatz, srt, fieldStr, hnr, ortsteil, ort, plz, land, null);

    }

    /**
     * An NAD is only written with both Ort and PLZ; then the Zusatz goes into C058, the address
     * into C059, and an RFF Z19 is added when given. Returns whether the NAD was written.
     */
    protected boolean createNAD(ECOUNT_Element elem, String de3035, SG4 sg4, String name4, I_EDIFACT_FieldSpec fieldZusatz,
            String value, I_EDIFACT_FieldSpec fieldStr, String hnr, String ortsteil, String ort, String plz, String land,
            String rff_z19_1154) throws EdifactException {

        if (StringTools.isNotNull(ort) && StringTools.isNotNull(plz)) {

            SegmentGroupData sg12 = new SG12(sg4).getSegmentGroup(true);
            SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
            segNAD.setData(loc.nad_3035, de3035);

            setNAD_C058(elem, name4, fieldZusatz, segNAD, loc.nad_C058_3124_0, loc.nad_C058_3124_1, loc.nad_C058_3124_2,
                    loc.nad_C058_3124_3, loc.nad_C058_3124_4);
            fillNAD_C059(elem, segNAD, value, fieldStr, hnr, ortsteil, null, ort, plz, land);
            if (StringTools.isNotNull(rff_z19_1154)) {
                SegmentData segRFF = addSegment(sg12, loc.sg12RFF);
                fillRFF(segRFF, "Z19", rff_z19_1154);
            }

            return true;
        }

        return false;
    }
    
    // ---------------------------------------------------


    /** Füllt ein NAD-Segment mit den üblichen Adressfeldern (Land default "DE")
     * 
     * @param elem Quellelement für etwaige Fehler
     * @param segNAD zu füllendes NAD-Segment
     * @param str Strasse
     * @param fieldStr Feld zu Str
     * @param hnr
     * @param ortsteil
     * @param postfach
     * @param ort
     * @param plz
     * @param land
     */
    protected void fillNAD_C059(ECOUNT_Element elem, SegmentData segNAD,
            String str, I_EDIFACT_FieldSpec fieldStr, String hnr, String ortsteil, String postfach, String ort, String plz, String land) throws EdifactException {
        
        // A Postfach wins over the street: 3042(0) becomes "Postfach" and 3042(1) the box number,
        // and house number and Ortsteil are then not written.
        if(StringTools.isNotNull(postfach)) {// Postfach ist belegt?
            segNAD.setData(loc.nad_C059_3042_0, "Postfach");
            segNAD.setData(loc.nad_C059_3042_1, postfach);
        }
        else if (StringTools.isNotNull(str)) {
            // A street longer than 35 characters is split over 3042(0) and 3042(1) by
            // setSplitText, which also reports problems against fieldStr.
            if(str.length() > 35) {
                setSplitText(str, fieldStr, elem, segNAD, 35, new DataElementLocator[]{loc.nad_C059_3042_0, loc.nad_C059_3042_1});
            }
            else {
                segNAD.setData(loc.nad_C059_3042_0, str);
            }
            segNAD.setData(loc.nad_C059_3042_2, hnr);
            segNAD.setData(loc.nad_C059_3042_3, ortsteil);            
        }
        
        segNAD.setData(loc.nad_3164, ort);
        segNAD.setData(loc.nad_3251, plz);
        // The country defaults to DE when none is given.
        segNAD.setData(loc.nad_3207, StringTools.nvl(land, "DE"));
    }
    
    
    /**
     * Builds a new SG12 with an NAD holding only the qualifier; the caller fills the rest.
     */
    private SegmentData createNAD(SG4 sg4, String de3035) throws EdifactException {
        SG12 segGrp = new SG12(sg4);
        SegmentGroupData sg12 = segGrp.getSegmentGroup(true);
        
        SegmentData segNAD = addSegment(sg12, loc.sg12NAD);
        segNAD.setData(loc.nad_3035, de3035);
        return segNAD;
    }
    
    
    /**
     * Erfasse NAD für abw. Kundenadresse ab Version 5.1e
     * @param meld
     * @param sg4Res
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addKorrespondenzanschriftKunde(UMD_RECORD meld, SG4 sg4Res) throws XMLException, EdifactException {
    
        // Only from 5.1e. A street or Postfach and an Ort are needed, and before 5.1g also the
        // PLZ; then an NAD Z04 is written.
        if(ver.from51e) {
            String str = fieldStore.fieldKndStr.getAtt(meld);
            String ort = fieldStore.fieldKndOrt.getAtt(meld);
            String plz = fieldStore.fieldKndPlz.getAtt(meld);
            String postfach = fieldStore.fieldKndPsf.getAtt(meld);
    
            
            if(!StringTools.isNotNull(str) && !StringTools.isNotNull(postfach)) {//kein Segment
                return;
            }
            
            if(!StringTools.isNotNull(ort)) {
                return;
            }

            if(!ver.from51g && StringTools.isNull(plz)) {
                return;
            }
            
            String land = fieldStore.fieldKndLand.getAtt(meld);
            
            SegmentData sgData = createNAD(sg4Res, "Z04");
            String hnr = fieldStore.fieldKndHnr.getAtt(meld);
            
            String ortsteil = fieldStore.fieldKndOrtsteil.getAtt(meld);
            fillNAD_C059(meld,sgData, str,fieldStore.fieldKndStr, hnr, ortsteil, postfach, ort, plz, land);
        }
    }
    
    
    /**
     * Erfasse NAD des Vertreters in der Ausprägung 52
     * 
     * Ermittelt den Typ der Anschrift und füllt Adresse und Namen.
     * @param elem
     * @param sg4
     * @throws XMLException
     * @throws EdifactException
     */
    protected void addKorrespondenzanschriftKunde_52(UTMK elem, SG4 sg4) throws XMLException, EdifactException {
            // Needs a name, a street or Postfach, and an Ort; otherwise no NAD is written.
            String str = fieldStore.utmkStr.getAtt(elem);
            String ort = fieldStore.utmkOrt.getAtt(elem);
            String plz = fieldStore.utmkPlz.getAtt(elem);
            String postfach = fieldStore.utmkPsf.getAtt(elem);
            
            String name = getValue(fieldStore.utmkVertreter1, elem);
            /*
            Regeln:
             1) der Name muss immer erfasst werden, z.B. Firma bzw. Vornamen/Nachname.
             2) Es müssen entweder Straße /Hausnummer oder Postfach erfasst werden, wenn eine Adresse (siehe DE3035) erfasst wird.
             3) Es muss der Ort erfasst werden, (wenn eine Adresse(siehe DE3035) erfasst wird.)*/
            if( !StringTools.isNotNull(name) || (!StringTools.isNotNull(str) && !StringTools.isNotNull(postfach)) ) {
                return;//kein Segment
            }

            if(!StringTools.isNotNull(ort)) {
                return;
            }

            // Without an explicit type of address, it is derived from the customer type: Z07
            // becomes Z08, Z25 becomes Z26 and Z09 becomes Z04. Any other type is used as it is.
            String nad_3035_anschrift = fieldStore.utmkTypAnschrift.getAtt(elem);
            if (StringTools.isNull(nad_3035_anschrift)) {
                //kein Typ der Anschrift vorhanden: aus dem Typ des Vertreters ableiten
                nad_3035_anschrift = getValue(fieldStore.utmkTyp, elem);
                if (StringTools.isNull(nad_3035_anschrift)) {
                    return;//kein Segment
                }
                switch (nad_3035_anschrift) {
                    case "Z07":
                        nad_3035_anschrift = "Z08";
                        break;
                    case "Z25":
                        nad_3035_anschrift = "Z26";
                        break;
                    case "Z09":
                        nad_3035_anschrift = "Z04";
                        break;
                }
            }
            
            SegmentGroupData vertrBeteiligt = new SG12(sg4).getSegmentGroup(true);
            
            SegmentData segNAD = addSegment(vertrBeteiligt, loc.sg12NAD);
            segNAD.setData(loc.nad_3035, nad_3035_anschrift);
    
            String hnr = fieldStore.utmkHnr.getAtt(elem);
            String ortsteil = fieldStore.utmkOrtsteil.getAtt(elem);
            String land = fieldStore.utmkLand.getAtt(elem);
            fillNAD_C059(elem, segNAD, str, fieldStore.utmkStr, hnr, ortsteil, postfach, ort, plz, land);

            
            //Vertreter
            String name2 = getValue(fieldStore.utmkVertreter2, elem);
            String zusatz1 = getValue(fieldStore.utmkVertreter3, elem);
            String zusatz2 = getValue(fieldStore.utmkVertreter4, elem);
            String titel = getValue(fieldStore.utmkVertreterTitel, elem);
            String firmaPerson = getValue(fieldStore.utmkVertreterFirmaPerson, elem);
            
            fillNAD_C080(segNAD, elem, name, name2, zusatz1, zusatz2, titel, firmaPerson);
            
            // Only NAD Z04 and Z26 get the Malo reference, as RFF Z18.
            if(StringTools.in(nad_3035_anschrift, new String[] {"Z04", "Z26"})) {
                //diese Anschriften haben ggf. die Malo als Referenzdaten
                String malo = getValue(fieldStore.utmkRffMaloAnschrift, elem);
                addReferenzMaloMelo(malo, vertrBeteiligt, "Z18");
            }
    }


    /**
     * Returns null and writes nothing when name, street, Ort, Ortsteil, Postfach and PLZ are all
     * empty. The Firma/Person code defaults to Z01 only when its field applies to umdVer.
     */
    protected SegmentGroupData checkFillAddress(UMD_RECORD meld, SG4 sg4, String adrBez, String de3035, 
            I_EDIFACT_FieldSpec fieldName, I_EDIFACT_FieldSpec fieldName2, I_EDIFACT_FieldSpec fieldFirmaPerson, I_EDIFACT_FieldSpec fieldTitle,
            I_EDIFACT_FieldSpec fieldStr, I_EDIFACT_FieldSpec fieldOrt, I_EDIFACT_FieldSpec fieldOrtTeil, I_EDIFACT_FieldSpec fieldPlz, I_EDIFACT_FieldSpec fieldLand, 
            I_EDIFACT_FieldSpec fieldHnr, I_EDIFACT_FieldSpec fieldHnr2, I_EDIFACT_FieldSpec fieldPsf) throws XMLException, EdifactException {
    
        String firmaPerson = null;
        
        String name = getValue(fieldName, meld);
        String name2 = getValue(fieldName2, meld);
        String title = getValue(fieldTitle, meld);        
        
        String str = getValue(fieldStr, meld);
        String ort = getValue(fieldOrt, meld);
        String ortTeil = getValue(fieldOrtTeil, meld);
        String plz = getValue(fieldPlz, meld);

        
        String land = getValue(fieldLand, meld);
        
        String hnr = getValue(fieldHnr, meld); 
        String hnr2 = getValue(fieldHnr2, meld);
        String psf = getValue(fieldPsf, meld);
        
        if(!StringTools.isNotNull(name)
                && !StringTools.isNotNull(str)
                && !StringTools.isNotNull(ort)
                && !StringTools.isNotNull(ortTeil)
                && !StringTools.isNotNull(psf)
                && !StringTools.isNotNull(plz))
            return null;
        
    
        if(fieldFirmaPerson != null && fieldFirmaPerson.isValidFor(umdVer)) {        
            firmaPerson = getCheckLovValue(meld, umdVer, fieldFirmaPerson, false);
            if(StringTools.isNull(firmaPerson)) firmaPerson = "Z01";
        }

        SG12 sg12Parent = new SG12(sg4);
        SegmentGroupData sgData = sg12Parent.getSegmentGroup(true);
        
        SegmentData segNAD = addSegment(sgData, loc.sg12NAD);
        
        fillNAD(segNAD, de3035, null, null);
        
        fillNAD_Name(segNAD, name, name2, title, firmaPerson);
        
        fillNAD_Address(meld, adrBez, segNAD, str, hnr, hnr2, psf, ort, ortTeil, fieldPlz, land);
        
        return sgData;
    }


    /**
     * Same as the field-based variant but with ready values; returns the SG12 data, or null when
     * everything is empty.
     */
    protected SegmentGroupData checkFillAddress(SG4 sg4, String adrBez, String de3035, 
            String name, String name2, String title, 
            String str, String firmaPerson, String ort, String ortTeil, 
            String plz, String land, String hnr, String hnr2, String psf) throws EdifactException {
        if(!StringTools.isNotNull(name)
                && !StringTools.isNotNull(str)
                && !StringTools.isNotNull(ort)
                && !StringTools.isNotNull(ortTeil)
                && !StringTools.isNotNull(psf)
                && !StringTools.isNotNull(plz))
            return null;
        
        SG12 sg12Parent = new SG12(sg4);
        SegmentGroupData sgData = sg12Parent.getSegmentGroup(true);
        
        SegmentData segNAD = addSegment(sgData, loc.sg12NAD);
        
        fillNAD(segNAD, de3035, null, null);
        
        fillNAD_Name(segNAD, name, name2, title, firmaPerson);
        
        fillNAD_Address(adrBez, segNAD, str, hnr, hnr2, psf, ort, ortTeil, plz, land);
        
        return sgData;
    }
    
    /**
     * Setze die Daten im NAD-Segment
     * @param meld Quellfelder
     * @param adrBez Bezeichnung für Fehlermeldungen z.B. "abweichende Rechnungsanschrift"
     * @param segNAD Ziel Segment
     * @param strasse fields
     * @param hnr fields
     * @param psf fields
     * @param ort fields
     * @param plz fields
     * @param land fields
     * @throws EdifactException
     */
    protected void fillNAD_Address(Element meld, String adrBez, SegmentData segNAD, 
            String strasse, String hnr, String hnrZusatz, String psf, String ort, String ortTeil, I_EDIFACT_FieldSpec plz2, String land) throws EdifactException {
        // A PLZ read error is reported with err, and the address is then written without a PLZ.
        String plz = null;
        try {
            plz = plz2.getAtt(meld);
        }
        catch (XMLException e) {
            err(meld, plz2, e.getMessage());
        }
        fillNAD_Address(adrBez, segNAD, strasse, hnr, hnrZusatz, psf, ort, ortTeil, plz, land);
    }

    
    protected void fillNAD_Address(String adrBez, SegmentData segNAD, 
            String strasse, String hnr, String hnrZusatz, String psf, String ort, String ortTeil, String plz, String land) throws EdifactException {

        // A Postfach wins over the street, just as in fillNAD_C059.
        if(StringTools.isNotNull(psf)) {/*wenn Postfach handelt es sich um eine Postanschrift*/
            segNAD.setData(loc.nad_C059_3042_0, "Postfach");
            segNAD.setData(loc.nad_C059_3042_1, psf);
        }
        else if(StringTools.isNotNull(strasse)) {
            // auf zwei Datenelemente zu je 35 Zeichen aufteilen
            if(strasse.length() > 35) {
                // A street is cut into at most two parts of 35 characters. Example: 80 characters
                // give characters 1 to 35 and 36 to 70, and the last ten are dropped.
                segNAD.setData(loc.nad_C059_3042_0, strasse.substring(0, 35));
                String str2 = strasse.substring(35);
                if(str2.length() > 35) {
                    str2 = str2.substring(0, 35);
                }
                segNAD.setData(loc.nad_C059_3042_1, str2);
            }
            else {
                segNAD.setData(loc.nad_C059_3042_0, strasse);
            }
            if(StringTools.isNotNull(hnr)) {
                segNAD.setData(loc.nad_C059_3042_2, hnr);
            }
            if(StringTools.isNotNull(hnrZusatz)) {
                segNAD.setData(loc.nad_C059_3042_3, hnrZusatz);
            }
        }

        if(StringTools.isNotNull(ort)) {
            segNAD.setData("3164", ort);
        }

        // The Ortsteil goes into C058 repetitions 0 and 1, looked up on the segment's own
        // descriptor.
        if(StringTools.isNotNull(ortTeil)) {
            DataElementLocator[] dataElementLocators = new DataElementLocator[] {
                    segNAD.segmentDescriptor.locateDataElement("C058.3124(0)"), 
                    segNAD.segmentDescriptor.locateDataElement("C058.3124(1)")};
            setSplitData(ortTeil, segNAD, dataElementLocators);
        }

        if(StringTools.isNotNull(plz)) {
            segNAD.setData("3251", plz);
        }
        
        if(StringTools.isNotNull(land)) {
            segNAD.setData("3207", land);
        }
        
        if(doValidate) {
            segNAD.validate();
        }
    }


    
    /**
     * Returns null for a null field or one that does not apply to umdVer, so callers need not
     * check validity themselves.
     */
    protected String getValue(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws XMLException {
        return (field != null && field.isValidFor(umdVer)) ? field.getAtt(elem) : null;
    }


    /**
     * A parse error is reported and yields null; a negative check runs only when requested and a
     * value exists.
     */
    protected BigDecimal getNumberValue(I_EDIFACT_FieldSpec field, ECOUNT_Element elem, boolean checkIsNotNegativ) throws XMLException, EdifactException {
        if(field.isValidFor(umdVer)) {
            try {
                BigDecimal x = field.getNumber(elem);
                if(x != null && checkIsNotNegativ) checkIsNotNegativValue(x, field, elem);
                return x;
            }
            catch(ParseException e) {
                error(field, elem, e.getMessage(), e);
                return null;
            }
        }
        return null;
    }

    /**
     * Same rules as getNumberValue for dates; a parse error is reported and yields null.
     */
    protected Date getDateValue(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws EdifactException, XMLException {
        if(field.isValidFor(umdVer)) {
            try {
                return field.getDate(elem); 
            }
            catch(ParseException e) {
                error(field, elem, e.getMessage(), e);
                return null;
            }
        }
        return null;
    }
    

    /**
     * An empty value is reported as an error; a value with an LOV is checked and warned about, and
     * the value is returned either way.
     */
    protected String getRequiredValue(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws XMLException, EdifactException {
        String v = field.getAtt(elem);
        if(StringTools.isNull(v)) {
            error(field, elem, "Wert fehlt bei " + field.getName(), null);
        }
        else if(field.hasLOV()) {
            checkLovOK(v, field, elem);
        }
        return v;
    }


    /**
     * Consumes the iterator up to the first match; a later use of the same iterator continues
     * after that point.
     */
    protected boolean containsOneOf(Iterator<String> listAtt, String... s) {
        while(listAtt.hasNext()) {
            String v = listAtt.next();
            for(String is : s) {
                if(StringTools.eq(v, is)) return true;
            }
        }
        return false;
    }


    /**
     * Only the length is checked: any 16-character code counts. A null code would throw.
     */
    protected boolean isEic(String code) {
        return code.length() == 16;
    }
    
    
    protected SegmentData addLOC(I_EDIFACT_FieldSpec field, Element elem, SG4 sg4Parent, String de3227, String c517_3225, String c517_3055, String c517_1131) throws EdifactException, EdifactException {
        return addLOC(field, elem, sg4Parent, de3227, c517_3225, c517_3055, c517_1131, null);
    }

    /**
     * Segment errors are rethrown tied to the field and element, while validation errors are only
     * reported through err, so an invalid LOC stays in the message.
     */
    protected SegmentData addLOC(I_EDIFACT_FieldSpec field, Element elem, SG4 sg4Parent, String de3227, String c517_3225, String c517_3055, String c517_1131, String de5479) throws EdifactException, EdifactException {
        SegmentData segLOC = null;
        try {
            segLOC = addSegment(sg4Parent.getSegmentGroup(true).addSegmentGroup(loc.sg5), loc.sg5LOC);
            segLOC.setData(loc.loc_3227, de3227);
            segLOC.setData(loc.loc_C517_3225, c517_3225);
            segLOC.setData(loc.loc_C517_3055, c517_3055);
            segLOC.setData(loc.loc_C517_1131, c517_1131);
            segLOC.setData(loc.LOC_5479, de5479);
        }
        catch(EdifactException e) {
            throw dataException(field, elem, e);
        }
        if(doValidate) {
            try {
                segLOC.validate();
            }
            catch (EdifactException e) {
                err(elem, field, e.getMessage());
            }
        }
        return segLOC;
    }
    
    
    protected void addSG5_LOC(SG4 sg4, String de3227, String c517_3225) throws EdifactException {
        addSG5_LOC(sg4, de3227, c517_3225, null);
    }

    /**
     * Both the qualifier and the value are needed; otherwise no SG5 is created.
     */
    protected void addSG5_LOC(SG4 sg4, String loc_3227, String loc_3225, String loc_5479) throws EdifactException {
        if(StringTools.isNotNull(loc_3225) && StringTools.isNotNull(loc_3227)) {
            SegmentData segLOC = addSegment(sg4.getSegmentGroup(true).addSegmentGroup(loc.sg5), loc.sg5LOC);
            segLOC.setData(loc.loc_3227, loc_3227);
            segLOC.setData(loc.loc_C517_3225, loc_3225);
            segLOC.setData(loc.LOC_5479, loc_5479);
            if(doValidate) segLOC.validate();
        }
    }
    
    
    /**
     * Fills 4035 and C585.4036 of a PTY segment the caller has already added.
     */
    protected void fillPTY(SegmentData segPTY, String de4035, String C585_4036) throws EdifactException {
        segPTY.setData(loc.pty_4035, de4035);
        segPTY.setData(loc.pty_C585_4036, C585_4036);
        if(doValidate) segPTY.validate();
    }
    
    
    /**
     * Hands the date and format code to dtmUtil.setDate2, which produces the date text.
     */
    protected void fillDTM(SegmentData segDTM, String c507_2005, Date dateC507_2380, int c507_2379) throws EdifactException {
        dtmUtil.setDate2(segDTM, c507_2005, c507_2379, dateC507_2380);
    }
    
    /**
     * Writes the text as given, without parsing, so the caller must match it to the format code.
     */
    protected void fillDTM(SegmentData segDTM, String c507_2005, String c507_2380, String c507_2379) throws EdifactException {
        segDTM.setData(dtmUtil.getLocDTM_C507_2005(), c507_2005);
        segDTM.setData(dtmUtil.getLocDTM_C507_2380(), c507_2380);
        segDTM.setData(dtmUtil.getLocDTM_C507_2379(), c507_2379);
        if(doValidate) segDTM.validate();
    }


    /**
     * An explicit type other than ILN is kept. Otherwise a 13-digit ID starting with 99 gives
     * VDEW, one starting with 98 gives DVGW and any other ID gives ILN. Example: ILN with a
     * 13-digit ID starting 98 becomes DVGW. For an empty ID the given type is returned.
     */
    protected String determineIdType(String id, String type) {
        if(StringTools.isNotNull(type) && !type.equalsIgnoreCase("ILN")) {
            return type;
        }
        
        if(StringTools.isNotNull(id)) {
            if(id.length() == 13) {
                if(id.startsWith("99")) {
                    return "VDEW";                
                }
                else if(id.startsWith("98")) {
                    return "DVGW";
                }
                else {
                    return "ILN";
                }
            }
            else return "ILN";
        }
        else {
            return type;
        }
    }


    /**
     * Kodiert den Typ einer ID als DE3055, ohne Typ "293".
     * 
     * @param type
     * @return
     */
    protected String encodeVtpIdType(String type) {
        // IdUtil.encodeDe3055 turns the type into the code written as 3055; without a type 293 is
        // used.
        if(StringTools.isNotNull(type)) {
            return IdUtil.encodeDe3055(type);
        }
        return "293";
    }
    
    
    /**
     * C082 is only written with an ID; without one the NAD carries just its qualifier.
     */
    protected void fillNAD(SegmentData segNAD, String de3035, String d082_3039, String d082_3055) throws EdifactException {
        segNAD.setData(loc.nad_3035, de3035);        
        if(StringTools.isNotNull(d082_3039)) {
            segNAD.setData(loc.nad_C082_3039, d082_3039);
            segNAD.setData(loc.nad_C082_3055, d082_3055);
        }
        if(doValidate) segNAD.validate();
    }

    
    /**
     * Names are cut at 70 characters, the other parts are written as given, and the Firma/Person
     * code defaults to Z01. Nothing is written without a name.
     */
    protected void fillNAD_C080(SegmentData segNAD, ECOUNT_Element elem, String name, String name2, String zusatz1, String zusatz2, String titel, String firmaPerson) throws EdifactException, XMLException {
        if(StringTools.isNull(name)) {
            return;
        }
        
        segNAD.setData(loc.nad_C080_3036_0, StringTools.limit(name, 70));
        if (StringTools.isNotNull(name2)) segNAD.setData(loc.nad_C080_3036_1, StringTools.limit(name2, 70));
        if (StringTools.isNotNull(zusatz1)) segNAD.setData(loc.nad_C080_3036_2, zusatz1);
        if (StringTools.isNotNull(zusatz2)) segNAD.setData(loc.nad_C080_3036_3, zusatz2);
        if (StringTools.isNotNull(titel)) segNAD.setData(loc.nad_C080_3036_4, titel);

        segNAD.setData(loc.nad_C080_3045, StringTools.nvl(firmaPerson, "Z01"));
    }
    
    
    /**
     * The surname is split over 3036(0) and 3036(1) at 35 characters, the Vorname over 3036(2) and
     * 3036(3), and the title is cut to 35 characters. Nothing, not even 3045, is written without a
     * name.
     */
    protected void fillNAD_Name(SegmentData segNAD, String name, 
            String vorname, String titel, 
            String firmaPerson) throws EdifactException {
    
        if(StringTools.isNotNull(name)) {
            // Nachname bzw. Firmenname
            if(name.length() > 35) {
                segNAD.setData(loc.nad_C080_3036_0, name.substring(0, 35));
                String str2 = name.substring(35);
                if(str2.length() > 35) {
                    str2 = str2.substring(0, 35);
                }
                segNAD.setData(loc.nad_C080_3036_1, str2);
            }
            else {
                segNAD.setData(loc.nad_C080_3036_0, StringTools.limit(name, 35));
            }
        
            if(StringTools.isNotNull(vorname)) {
            
                // Vorname in C080 3036 (2) und (3)
                if(vorname.length() > 35) {
                    segNAD.setData(loc.nad_C080_3036_2, vorname.substring(0, 35));
                    String str3 = vorname.substring(35);
                    if(str3.length() > 35) {
                        str3 = str3.substring(0, 35);
                    }
                    segNAD.setData(loc.nad_C080_3036_3, str3);
                }
                else {
                    segNAD.setData(loc.nad_C080_3036_2, vorname);
                }
            }

            if(StringTools.isNotNull(titel)) {
                segNAD.setData(loc.nad_C080_3036_4, StringTools.limit(titel, 35));
            }

            segNAD.setData(loc.nad_C080_3045, firmaPerson);
            if(doValidate) segNAD.validate();
        }
    }
    
    
    /**
     * Telefon/Faxnummer,E-Mail: fügt eine COM-Segmentgruppe an
     * @throws EdifactException 
     */
    protected void addFillCOM(SG3 sg, String value, String type) throws EdifactException {
        // Adds one COM with the value in C076.3148 and the kind in C076.3155 to the SG3.
        if(StringTools.isNotNull(value)) {
            SegmentGroupData segGrp = sg.getSegmentGroup(true);
            SegmentData segCom = addSegment(segGrp, loc.sg3COM);
            segCom.setData("C076.3148", value);
            segCom.setData("C076.3155", type);
        }
    }

	/**
	 * Fills both IMD elements of a segment the caller has already added.
	 */
	protected void fillIMD(SegmentData segIMD, String c272_de7081, String c273_de7009) throws EdifactException {
		segIMD.setData(loc.imd_C272_7081, c272_de7081);
		segIMD.setData(loc.imd_C273_7009, c273_de7009);
		if (doValidate)
			segIMD.validate();
	}

	/**
	 * Fills the qualifier and value of an RFF; an empty value still leaves the qualifier written.
	 */
	protected void fillRFF(SegmentData segRFF, String c506_1153, String c506_1154) throws EdifactException {
		segRFF.setData(loc.rff_C506_1153, c506_1153);
		segRFF.setData(loc.rff_C506_1154, c506_1154);
		if (doValidate)
			segRFF.validate();
	}

	/**
	 * The text is spread over the C108 slots by setSplitData.
	 */
	protected void fillFTX(SegmentData segFTX, String de4451, String c107_4441, String textC108_4440)
			throws EdifactException {
		segFTX.setData(loc.ftx_4451, de4451);
		segFTX.setData(loc.ftx_C107_4441, c107_4441);
		setSplitData(textC108_4440, segFTX, loc.ftx_C108_4440);
		if (doValidate)
			segFTX.validate();
	}

	protected void fillCCI(I_EDIFACT_FieldSpec fieldZrTyp, Element elem, SegmentData segCCI, String de7059,
			String c240_7037, String c240_1131, String c240_3055) throws EdifactException {
		fillCCI(fieldZrTyp, elem, segCCI, de7059, c240_7037, c240_1131, c240_3055, null);
	}

	/**
	 * Errors are rethrown tied to the given field and element; the field is used for that report
	 * only.
	 */
	protected void fillCCI(I_EDIFACT_FieldSpec fieldZrTyp, Element elem, SegmentData segCCI, String de7059,
			String c240_7037, String c240_1131, String c240_3055, String c240_7036) throws EdifactException {
		try {
			segCCI.setData(loc.cci_7059, de7059);
			segCCI.setData(loc.cci_C240_7037, c240_7037);
			segCCI.setData(loc.cci_C240_1131, c240_1131);
			segCCI.setData(loc.cci_C240_7036, c240_7036);
			segCCI.setData(loc.cci_C240_3055, c240_3055);
			if (doValidate)
				segCCI.validate();
		} catch (EdifactException e) {
			throw dataException(fieldZrTyp, elem, e);
		}
	}

	/**
	 * Same as the field-based overload, but without 7036 and with errors passed on as they are.
	 */
	protected void fillCCI(SegmentData segCCI, String de7059, String c240_7037, String c240_1131,
			String c240_3055) throws EdifactException {
		segCCI.setData(loc.cci_7059, de7059);
		segCCI.setData(loc.cci_C240_7037, c240_7037);
		segCCI.setData(loc.cci_C240_1131, c240_1131);
		segCCI.setData(loc.cci_C240_3055, c240_3055);
		if (doValidate)
			segCCI.validate();
	}

	protected void fillCAV(SegmentData segCAV, String c889_7111, String c889_7110, String c889_3055)
			throws EdifactException {
		fillCAV(segCAV, c889_7111, c889_7110, c889_3055, false, null, null);
	}

	protected void fillCAV(SegmentData segCAV, String c889_7111, String c889_7110, String c889_3055, boolean split7110)
			throws EdifactException {
		fillCAV(segCAV, c889_7111, c889_7110, c889_3055, split7110, null, null);
	}

	/**
	 * With split7110 the text is cut at 35 characters into both 7110 repetitions. Without it,
	 * 7110b is only set when it is not null.
	 */
	protected void fillCAV(SegmentData segCAV, String c889_7111, String c889_7110, String c889_3055, boolean split7110,
			String c889_7110b, String c889_1131) throws EdifactException {
		segCAV.setData(loc.cav_C889_7111, c889_7111);
		if (split7110) {
			if (c889_7110 != null) {
				if (c889_7110.length() > 35) {
					segCAV.setData(loc.cav_C889_7110a, c889_7110.substring(0, 35));
					segCAV.setData(loc.cav_C889_7110b, c889_7110.substring(35));
				} else {
					segCAV.setData(loc.cav_C889_7110a, c889_7110);
				}
			}
		} else {
			segCAV.setData(loc.cav_C889_7110a, c889_7110);
			if (c889_7110b != null) {
				segCAV.setData(loc.cav_C889_7110b, c889_7110b);
			}
		}
		segCAV.setData(loc.cav_C889_3055, c889_3055);
		segCAV.setData(loc.cav_C889_1131, c889_1131);
		if (doValidate)
			segCAV.validate();
	}

	/**
	 * Fills the C186 elements by path name instead of through loc.
	 */
	protected void fillQTY(SegmentData segQTY, String c186_6063, String c186_6060, String c186_6411)
			throws EdifactException {
		segQTY.setData("C186.6063", c186_6063);
		segQTY.setData("C186.6060", c186_6060);
		segQTY.setData("C186.6411", c186_6411);
		if (doValidate)
			segQTY.validate();
	}

	/**
	 * Variant with 9013, 1131 and 3055 in C556, as used for STS Z35 with its EBD code.
	 */
	protected void fillSTS(SegmentData segSTS, String c601_9015, String c556_9013, String c556_1131, String c556_3055)
			throws EdifactException {
		segSTS.setData(loc.sts_C601_9015, c601_9015);
		segSTS.setData(loc.sts_C556_9013, c556_9013);
		segSTS.setData(loc.sts_C556_1131, c556_1131);
		segSTS.setData(loc.sts_C556_3055, c556_3055);
		if (doValidate)
			segSTS.validate();
	}

	/**
	 * Variant with the status in C555.4405.
	 */
	protected void fillSTS(SegmentData segSTS, String c601_9015, String c555_4405) throws EdifactException {
		segSTS.setData(loc.sts_C601_9015, c601_9015);
		segSTS.setData(loc.sts_C555_4405, c555_4405);
		if (doValidate)
			segSTS.validate();
	}

	/**
	 * Sets C286.1050, the running SEQ number written before 5.1a.
	 */
	protected void fillSEQ(SegmentData segSEQ, String c286_1050) throws EdifactException {
		segSEQ.setData("C286.1050", c286_1050);
		if (doValidate)
			segSEQ.validate();
	}

	/**
	 * Fills the two C543 elements of an AGR the caller has already added.
	 */
	protected void fillAGR(SegmentData segAGR, String c543_7431, String c543_7433) throws EdifactException {
		segAGR.setData("C543.7431", c543_7431);
		segAGR.setData("C543.7433", c543_7433);
		if (doValidate)
			segAGR.validate();
	}

	/**
	 * Fills 5283, C241.5153 and 5305 of a TAX segment by path name.
	 */
	protected void fillTAX(SegmentData segTAX, String de5283, String c241_5153, String de5305) throws EdifactException {
		segTAX.setData("5283", de5283);
		segTAX.setData("C241.5153", c241_5153);
		segTAX.setData("5305", de5305);
		if (doValidate)
			segTAX.validate();
	}

	protected void addCCI(I_EDIFACT_FieldSpec field, Element elem, SG7or10 sgRes, String cci_7059,
			String cci_C240_7037, String cci_C240_7036, String cci_c240_1131) throws EdifactException {
		addCCI(field, elem, sgRes, cci_7059, cci_C240_7037, cci_C240_7036, cci_c240_1131, null);
	}

	/**
	 * A group that already exists gets no new CCI; a different 7037 is only warned about.
	 * Otherwise the group and its CCI are created once.
	 */
	protected void addCCI(I_EDIFACT_FieldSpec field, Element elem, SG7or10 sgRes, String cci_7059,
			String cci_C240_7037, String cci_C240_7036, String cci_c240_1131, String cci_c240_3055)
			throws EdifactException {
		if (sgRes.isInitialized()) {
			SegmentGroupData sg7_10 = sgRes.getSegmentGroup(false);
			SegmentData cci = sg7_10.getSegment(sgRes.getLocCCI());
			if (!StringTools.eq(cci.getData(loc.cci_C240_7037), cci_C240_7037))
				warning("CCI.C240.7037 changes from " + cci.getData(loc.cci_C240_7037) + " to " + cci_C240_7037, cci);
		} else {
			try {
				SegmentGroupData sg = sgRes.getSegmentGroup(false);
				if (sg == null) {
					sg = sgRes.getSegmentGroup(true);
					fillCCI(field, elem, addSegment(sg, sgRes.getLocCCI()), cci_7059, cci_C240_7037, cci_c240_1131,
							cci_c240_3055, cci_C240_7036);
				}
			} catch (EdifactException e) {
				throw dataException(field, elem, e);
			}
		}
	}

	protected void addCCI(I_EDIFACT_FieldSpec field, Element elem, SG7or10 sgRes, String cci_7059,
			String cci_C240_7037, String cci_C240_7036) throws EdifactException {
		addCCI(field, elem, sgRes, cci_7059, cci_C240_7037, cci_C240_7036, null);
	}

	protected void addCCI_CAV(I_EDIFACT_FieldSpec field, Element elem, SG7or10 sgRes, String cci_7059,
			String cci_C240_7037, String cav_C889_7111, String cav_C889_7110, String cav_C889_3055,
			String cav_C889_1131) throws EdifactException {
		addCCI_CAV(field, elem, sgRes, cci_7059, cci_C240_7037, cav_C889_7111, cav_C889_7110, cav_C889_3055,
				cav_C889_1131, null);
	}

	/**
	 * An existing group keeps its CCI; a different 7037 or 7059 is warned about, and only a CAV is
	 * appended. Otherwise the group, its CCI and the first CAV are created.
	 */
	protected void addCCI_CAV(I_EDIFACT_FieldSpec field, Element elem, SG7or10 sgRes, String cci_7059,
			String cci_C240_7037, String cav_C889_7111, String cav_C889_7110, String cav_C889_3055,
			String cav_C889_1131, String cav_C889_7110b) throws EdifactException {
		if (sgRes.isInitialized()) {
			SegmentGroupData sg7_10 = sgRes.getSegmentGroup(false);
			SegmentData cci = sg7_10.getSegment(sgRes.getLocCCI());
			if (!StringTools.eq(cci.getData(loc.cci_C240_7037), cci_C240_7037))
				warning("CCI.C240.7037 changes from " + cci.getData(loc.cci_C240_7037) + " to " + cci_C240_7037, cci);
			if (!StringTools.eq(cci.getData(loc.cci_7059), cci_7059))
				warning("CCI.7059 changes from " + cci.getData(loc.cci_7059) + " to " + cci_7059, cci);
			addCAV(sg7_10, cav_C889_7111, cav_C889_7110, cav_C889_3055, cav_C889_1131, cav_C889_7110b);
		} else {
			try {
				SegmentGroupData sg = sgRes.getSegmentGroup(false);
				if (sg == null) {
					sg = sgRes.getSegmentGroup(true);
					fillCCI(field, elem, addSegment(sg, sgRes.getLocCCI()), cci_7059, cci_C240_7037, null, null);
				}
				addCAV(sg, cav_C889_7111, cav_C889_7110, cav_C889_3055, cav_C889_1131, cav_C889_7110b);
			} catch (EdifactException e) {
				throw dataException(field, elem, e);
			}
		}
	}

	/**
	 * Adds one CAV with 7111 and 7110; getSegmentGroup(false) means the group must already exist.
	 */
	protected void addCAV(SG7or10 sg10, String c889_7111, String c889_7110) throws EdifactException {
		fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), c889_7111, c889_7110, null, false, null, null);
	}

	/**
	 * A 7111 containing '#' gives one CAV per token with the same other parts. Without 7111, a
	 * 1131 alone gives a CAV with only that element, and a 7110 alone gives a CAV with 7110.
	 */
	protected void addCAV(SegmentGroupData sg, String cav_C889_7111, String cav_C889_7110, String cav_C889_3055,
			String cav_C889_1131, String cav_C889_7110b) throws EdifactException {
		if (StringTools.isNotNull(cav_C889_7111)) {
			StringTokenizer st = new StringTokenizer(cav_C889_7111, "#");
			while (st.hasMoreTokens())
				fillCAV(addSegment(sg, "CAV"), st.nextToken(), cav_C889_7110, cav_C889_3055, false, cav_C889_7110b,
						cav_C889_1131);
		} else if (StringTools.isNotNull(cav_C889_1131)) {
			SegmentData segCAV = addSegment(sg, "CAV");
			segCAV.setData("C889.1131", cav_C889_1131);
		} else if (StringTools.isNotNull(cav_C889_7110))
			fillCAV(addSegment(sg, "CAV"), null, cav_C889_7110, cav_C889_3055, false, cav_C889_7110b, cav_C889_1131);
	}

	/**
	 * Adds nothing for an empty value; otherwise the SG8 is built if needed.
	 */
	protected void addRFF(SG8 sg8, String c506_1153, String c506_1154) throws EdifactException {
		if (StringTools.isNotNull(c506_1154)) {
			SegmentData segRFF = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
			fillRFF(segRFF, c506_1153, c506_1154);
		}
	}

	/**
	 * PIA with 4347 Z01 and only 7143 set; an empty value writes nothing.
	 */
	protected void addPIA_Z01(SG8 sg8, String c212_7143) throws EdifactException {
		if (StringTools.isNull(c212_7143))
			return;
		SegmentData segPIA = addSegment(sg8.getSegmentGroup(true), loc.sg8PIA);
		segPIA.setData(loc.PIA_4347, "Z01");
		segPIA.setData(loc.PIA_C212_7143, c212_7143);
		if (doValidate)
			segPIA.validate();
	}

	/**
	 * Both values are needed, and the segment is validated whether or not doValidate is set.
	 */
	protected void addPIA(SG8 sg8, String pia_4347, String pia_7140, String pia_7143) throws EdifactException {
		if (StringTools.isNotNull(pia_7143) && StringTools.isNotNull(pia_7140)) {
			SegmentData segPIA = addSegment(sg8.getSegmentGroup(true), loc.sg8PIA);
			segPIA.setData(loc.PIA_4347, pia_4347);
			segPIA.setData(loc.PIA_C212_7140, pia_7140);
			segPIA.setData(loc.PIA_C212_7143, pia_7143);
			segPIA.validate();
		}
	}

	/**
	 * Builds the SG9 if needed and adds one QTY.
	 */
	protected void addQTY(SG9 sg, String qty_C186_6063, String qty_C186_6060, String qty_C186_6411)
			throws EdifactException {
		fillQTY(addSegment(sg.getSegmentGroup(true), loc.sg9QTY), qty_C186_6063, qty_C186_6060, qty_C186_6411);
	}

	/**
	 * Adds a QTY and then an STS with the status to the same SG9.
	 */
	protected void addQTY_STS(SG9 sg9, String qty_C186_6063, String qty_C186_6060, String qty_C186_6411,
			String sts_C601_9015, String sts_C555_4405) throws EdifactException {
		addQTY(sg9, qty_C186_6063, qty_C186_6060, qty_C186_6411);
		fillSTS(addSegment(sg9.getSegmentGroup(false), loc.sg9STS), sts_C601_9015, sts_C555_4405);
	}

	@Deprecated
	protected SegmentData addSegment(SegmentGroupData sg, String name) throws EdifactException {
		// Adds by segment name rather than descriptor; it still counts in segmentCounter.
		segmentCounter++;
		return sg.addSegment(name);
	}

	protected SegmentData addSegment(SegmentGroupData sg, SegmentDescriptor loc) throws EdifactException {
		segmentCounter++;
		return sg.addSegment(loc);
	}

	protected SegmentData addSegment(MessageData md, SegmentDescriptor loc) throws EdifactException {
		segmentCounter++;
		return md.addSegment(loc);
	}

	/**
	 * Returns false and warns about a value missing from the LOV; in KomA mode getDBInfo adds the
	 * table and column to the message.
	 */
	protected boolean checkLovOK(String value, I_EDIFACT_FieldSpec field, Element elem) throws EdifactException {
		if (failsLOV(value, field)) {
			warning(field, elem, "Ungültiger Wert für " + field.getName() + " '" + value + "' " + getDBInfo(field)
					+ " in UTILMD " + umdVer.versionString, null);
			return false;
		}
		return true;
	}

	/**
	 * A field with no LOV for umdVer fails every value, because getLovValue then returns null.
	 */
	protected boolean failsLOV(String value, I_EDIFACT_FieldSpec fieldSpec) {
		return getLovValue(value, fieldSpec) == null;
	}

	/** Prüft einen Wert gegen Code-Tabelle. Warnt bei Verstoß */
	protected boolean failsLOV(String value, I_EDIFACT_FieldSpec field, Element elem) throws EdifactException {
		// Variant that also warns; the result still lets the caller decide whether to write the
		// value.
		boolean returnValue = failsLOV(value, field);
		if (returnValue) {
			warning(field, elem, "Ungültiger Wert für " + field.getName() + " '" + value + "' in UTILMD "
					+ umdVer.versionString, null);
		}
		return returnValue;
	}

	/**
	 * Compares codes exactly and case-sensitively, and returns the first entry with an equal code.
	 */
	protected EDIFACT_LovEntry getLovValue(String value, I_EDIFACT_FieldSpec fieldSpec) {
		Iterator<LovEntry> it = fieldSpec.getLov(umdVer);
		if (it == null || !it.hasNext())
			return null;
		while (it.hasNext()) {
			LovEntry e = it.next();
			if (e.code.equals(value))
				return (EDIFACT_LovEntry) (Object) e;
		}
		return null;
	}

	/**
	 * Passes the message to the file's error handler as a warning tied to the element.
	 */
	protected void warn(Element elem, String msg) throws EdifactException {
		ediFile.getErrorHandler().warning(new EdifactXMLDataException(elem, msg));
	}

	/**
	 * In KomA mode the table and column are appended to the message before it is reported as an
	 * error.
	 */
	protected void err(Element elem, I_EDIFACT_FieldSpec field, String msg) throws EdifactException {
		if (isKomA) {
			msg += getDBInfo(field);
		}
		error(field, elem, msg, null);
	}

	/**
	 * The Verfahren is required for the CCI. Once the CCI is written, true is returned even when
	 * the code for the CAV is missing and only an error is reported. The 3055 is read only when
	 * isCav3055Required.
	 */
	protected boolean addFieldUtmpdProfilKlasse(ECOUNT_Element elem, SG8 sg8, boolean isCav3055Required)
			throws XMLException, EdifactException {
		String cci_7059 = getCheckLovValue(elem, umdVer, fieldStore.utmpdProfilKlasse, false);
		if (StringTools.isNotNull(cci_7059)) {
			String cci_C240_7037 = getRequiredValue(fieldStore.utmpdProfilVerfahren, elem);
			if (StringTools.isNotNull(cci_C240_7037)) {
				SG10 sg10 = new SG10(sg8);
				// CCI-Pflicht
				addCCI(fieldStore.utmpdProfilKlasse, elem, sg10, cci_7059, cci_C240_7037, null);
				// CAV-Pflicht
				String cav_7111 = getValue(fieldStore.utmpdProfilCode, elem);
				if (StringTools.isNull(cav_7111)) {
					String msg = "Code des Normierten Profils (Strom) [SG10.CAV+XYZ] "
							+ (isKomA ? "[UTM_PROFILSCHARDATEN.SLP_TG_CODE]" : "") + " ist erfoderlich";
					err(elem, fieldStore.utmpdProfilCode, msg);
				} else {
					String cav_3055 = null;
					if (isCav3055Required) {
						cav_3055 = getCheckLovValue(elem, umdVer, fieldStore.utmpdProfilCodeStelle, true);
					}
					addCAV(sg10.getSegmentGroup(false), cav_7111, null, cav_3055, null, null);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Any Profilklasse other than Z05 is warned about and replaced by Z05, and a missing one is
	 * set to Z05 without a warning.
	 */
	protected boolean addFieldEinspeiseprofil(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String cav_7111 = getValue(fieldStore.utmpdProfilCode, elem);
		if (StringTools.isNotNull(cav_7111)) {
			String cci_7059 = getValue(fieldStore.utmpdProfilKlasse, elem);
			if (!"Z05".equals(cci_7059)) {
				if (cci_7059 != null)
					warning(fieldStore.utmpdProfilKlasse, elem,
							"nur Z05 (tagesparameterabhängiges Einspeiseprofil) erlaubt, gefunden " + cci_7059, null);
				cci_7059 = "Z05";
			}
			SG10 sg10 = new SG10(sg8);
			addCCI_CAV(fieldStore.utmpdProfilCode, elem, sg10, cci_7059, null, cav_7111, null, null, null, null);
			return true;
		}
		return false;
	}

	/**
	 * Without an explicit agency, 3055 becomes 89, or 293 when a 1131 is given and passes the LOV.
	 * Returns true once the CCI has been written.
	 */
	protected boolean addFieldUtmpdKtrTyp(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String cci_7059 = getCheckLovValue(elem, umdVer, fieldStore.utmpdKtrTyp, false);
		if (StringTools.isNotNull(cci_7059)) {
			String cci_C240_7037 = getRequiredValue(fieldStore.utmpdKtrId, elem);
			if (StringTools.isNotNull(cci_C240_7037)) {
				String cci_c240_1131 = getCheckLovValue(elem, umdVer, fieldStore.utmpdKtrDa, false);
				String cci_c240_3055 = getValue(fieldStore.utmpdKtrDaStelle, elem);
				if (cci_c240_3055 == null) {
					// default agency code 89, 293 if a valid code list (1131) is given
					cci_c240_3055 = "89";
					if (StringTools.isNotNull(cci_c240_1131) && !failsLOV(cci_c240_1131, fieldStore.utmpdKtrDa, elem))
						cci_c240_3055 = "293";
				}
				SG10 sg10 = new SG10(sg8);
				addCCI(fieldStore.utmpdKtrTyp, elem, sg10, cci_7059, cci_C240_7037, null, cci_c240_1131, cci_c240_3055);
				return true;
			}
		}
		return false;
	}



	/*
	 * ***************************** Feldbehandler fuer SG8 ******************************************
	 */

	protected void addFieldUtmpdPrVersion(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		// From 5.2e the version is converted with getVersionUTC; any failure is logged and the raw
		// text is written instead.
		String rff_1154 = this.getValue(this.fieldStore.utmpdPrVersion, elem);
		if (StringTools.isNotNull(rff_1154)) {
			SegmentData segRFF = this.addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
			if (this.ver.from52e) {
				try {
					rff_1154 = this.getVersionUTC(rff_1154);
				} catch (Exception e) {
					this.prt.printError("UTILMD_RFF_Z12_UTC" , e);
				}
			}
			this.fillRFF(segRFF, "Z12", rff_1154);
		}
	}

	/**
	 * RFF Z18 with the Malo reference.
	 */
	protected void addFieldUtmpdRefMalo(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String rff_1154 = this.getValue(this.fieldStore.utmpdRefMalo, elem);
		if (StringTools.isNotNull(rff_1154)) {
			SegmentData segRFF = this.addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
			this.fillRFF(segRFF, "Z18", rff_1154);
		}
	}

	/**
	 * CCI 7059 Z07 with the type in 7037.
	 */
	protected void addFieldUtmpdPrTyp(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdPrTyp;
		String cci_c240_7037 = this.getCheckLovValue(elem, this.umdVer, field, false);
		if (StringTools.isNotNull(cci_c240_7037)) {
			this.addCCI(field, elem, new SG10(sg8), "Z07", cci_c240_7037, null);
		}
	}

	/**
	 * CCI 7059 Z06 with the factor in 7037.
	 */
	protected void addFieldUtmpdNormierungsFak(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdNormierungsFak;
		String cci_c240_7037 = this.getCheckLovValue(elem, this.umdVer, field, false);
		if (StringTools.isNotNull(cci_c240_7037)) {
			this.addCCI(field, elem, new SG10(sg8), "Z06", cci_c240_7037, null);
		}
	}

	/**
	 * Each non-empty entry becomes CCI Z20 in its own SG10, without a count limit.
	 */
	protected void addFieldUtmpdBilGeb(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdBilGeb;
		Iterator<String> it = field.getListAtt(elem);
		while (it.hasNext()) {
			String cci_C240_7037 = it.next();
			if (StringTools.isNotNull(cci_C240_7037)) {
				this.addCCI(field, elem, new SG10(sg8), "Z20", cci_C240_7037, null);
			}
		}
	}

	/**
	 * An empty value writes nothing, as addPIA_Z01 checks for it.
	 */
	protected void addFieldUtmpdTmtBer(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String pia_c212_7143 = this.getCheckLovValue(elem, this.umdVer, this.fieldStore.utmpdTmtBer, false);
		this.addPIA_Z01(sg8, pia_c212_7143);
	}

	/**
	 * The four shares become QTY Z11 to Z14 in order, each in its own SG9 and only when present.
	 */
	protected void addFieldUtmpdTmtA_D(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		addAnteil(elem, this.fieldStore.utmpdTmtA, sg8, "Z11");
		addAnteil(elem, this.fieldStore.utmpdTmtB, sg8, "Z12");
		addAnteil(elem, this.fieldStore.utmpdTmtC, sg8, "Z13");
		addAnteil(elem, this.fieldStore.utmpdTmtD, sg8, "Z14");
	}

	/**
	 * Negative values are checked and reported by getNumberValue before the QTY is written.
	 */
	private void addAnteil(ECOUNT_Element elem, I_EDIFACT_FieldSpec field, SG8 sg8, String qty_C186_6063) throws XMLException, EdifactException {
		BigDecimal value = this.getNumberValue(field, elem, true);
		addSG9_QTY(sg8, qty_C186_6063, value);
	}

	/** Wie {@link #addSG9_QTY(SG8, String, String)}, aber Value als BigDecimal */
	protected void addSG9_QTY(SG8 sg8, String qty_C186_6063, BigDecimal value) throws EdifactException {
		// The number is formatted with formatNumber(…, 0, 2) before being written.
		if (value != null) {
			String qty_C186_6060 = this.formatNumber(value, 0, 2);
			addSG9_QTY(sg8, qty_C186_6063, qty_C186_6060);
		}
	}

	/**
	 * An empty text writes nothing; otherwise a new SG9 with the QTY and no unit.
	 */
	protected void addSG9_QTY(SG8 sg8, String c186_6063, String c186_6060) throws EdifactException {
		if (StringTools.isNotNull(c186_6060)) {
			this.addQTY(new SG9(sg8), c186_6063, c186_6060, null);
		}
	}

	/**
	 * Erstellt SG10 mit CCI
	 * @innerhalb {@link SG8}
	 * @param cci_7059 Qualifier, so wie z.B. Z07
	 * @return Das geschaffene SG10-Objekt
	 */
	protected SG10 addSG10_CCI(SG8 sg8, String cci_7059, String c240_7037) throws EdifactException {
		return addSG10_CCI(sg8, cci_7059, c240_7037, null, null);
	}

	/**
	 * Erstellt SG10 mit CCI
	 * @innerhalb {@link SG8}
	 * @param cci_7059 Qualifier, so wie z.B. Z07
	 * @return Das geschaffene SG10-Objekt
	 */
	protected SG10 addSG10_CCI(SG8 sg8, String cci_7059, String c240_7037, String c240_1131, String c240_3055) throws EdifactException {
		// The CCI is always created and validated when doValidate is set; the returned SG10 lets
		// the caller add CAVs.
		SG10 sg10 = new SG10(sg8);
		SegmentData segCCI = this.addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
		segCCI.setData(this.loc.cci_7059, cci_7059);
		segCCI.setData(this.loc.cci_C240_7037, c240_7037);
		segCCI.setData(this.loc.cci_C240_1131, c240_1131);
		segCCI.setData(this.loc.cci_C240_3055, c240_3055);
		if (this.doValidate) {
			segCCI.validate();
		}
		return sg10;
	}

	/**
	 * Erstellt SG10, CCI
	 * @innerhalb {@link SG8}
	 * @param cci_7059 Qualifier, so wie z.B. Z07
	 */
	protected void addSG10_CCI(SG8 sg8, String cci_7059, String c240_7037, String c240_7036) throws EdifactException {
		// Variant that sets 7036 instead of 1131 and 3055 and returns nothing.
		SG10 sg10 = new SG10(sg8);
		SegmentData segCCI = this.addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
		segCCI.setData(this.loc.cci_7059, cci_7059);
		segCCI.setData(this.loc.cci_C240_7037, c240_7037);
		segCCI.setData(this.loc.cci_C240_7036, c240_7036);
		if (this.doValidate) {
			segCCI.validate();
		}
	}
	
	/**
	 * Erstellt SG10 mit CCI und CAV, wenn beide Werte gesetzt sind. Nur innerhalb von SG8!
	 * @param cci_7059 Qualifier, so wie z.B. Z07
	 */
	protected void addSG10_CCI_CAV(SG8 sg8, String cci_7059, String cci_c240_7037, String cav_c889_7111) throws EdifactException {
		// Both values are required, so the inner check on the CAV value is always true once
		// reached.
		if (StringTools.isNotNull(cci_c240_7037) && StringTools.isNotNull(cav_c889_7111)) {
			SG10 sg10 = new SG10(sg8);
			SegmentData segCCI = this.addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
			segCCI.setData(this.loc.cci_7059, cci_7059);
			segCCI.setData(this.loc.cci_C240_7037, cci_c240_7037);
			if (this.doValidate) {
				segCCI.validate();
			}
			
			if (StringTools.isNotNull(cav_c889_7111)) {
				SegmentData segCAV = this.addSegment(sg10.getSegmentGroup(true), loc.sg10CAV);
				segCAV.setData(this.loc.cav_C889_7111, cav_c889_7111);
				if (this.doValidate) {
					segCAV.validate();
				}
			}
		}
	}

	/**
	 * CCI Z12 with the value as CAV 7111; returns whether it was written.
	 */
	protected boolean addFieldUtmpdProfilschar(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdProfilschar;
		String cav_C889_7111 = this.getValue(field, elem);
		if (StringTools.isNotNull(cav_C889_7111)) {
			this.addCCI_CAV(field, elem, new SG10(sg8), 
					null, 
					"Z12", 
					cav_C889_7111, 
					null, null, 
					null, null);
			return true;
		}
		return false;
	}

	/**
	 * The raw text goes into QTY Z15 without parsing.
	 */
	protected void addFieldUtmpdTmtBezug(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdTmtBezug;
		String qty_6060 = this.getValue(field, elem);
		if (StringTools.isNotNull(qty_6060)) {
			this.addQTY(new SG9(sg8), "Z15", qty_6060, null);
		}
	}

	/**
	 * CCI 7059 Z11 with the constant in 7037.
	 */
	protected void addFieldUtmpdBegrenzungsKonst(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdBegrenzungsKonst;
		String cci_C240_7037 = this.getCheckLovValue(elem, this.umdVer, field, false);
		if (StringTools.isNotNull(cci_C240_7037)) {
			this.addCCI(field, elem, new SG10(sg8), "Z11", cci_C240_7037, null);
		}
	}

	protected String getDBInfo(I_EDIFACT_FieldSpec field) {
		return getDBInfo(field, null);
	}
	/**
	 * Returns an empty string outside KomA mode. Otherwise it names the table, mapping the body
	 * names UTMK, UTMPD and UTMT and using UTILMD_MELDUNGEN when there is none, together with the
	 * column and the element's ID when known.
	 */
	protected String getDBInfo(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) {
		String dbInfo = "";
		if (field != null && isKomA) {
			String table = field.getBodyName();
			if (StringTools.isNull(table)) {
				table = "UTILMD_MELDUNGEN";
			} else {
				// Body-Namen auf Tabellennamen abbilden
				switch (table) {
				case "UTMK": table = "UTM_KUNDEN";
					break;
				case "UTMPD": table = "UTM_PROFILSCHARDATEN";
					break;
				case "UTMT": table = "UTM_TERMINE";
					break;
				default: // wie es ist...
					break;
				}
			}
			String id = null;
			if (elem != null) {
				try {
					id = elem.getAttribute("ID");
				} catch (InvalidAttributeException e) {
				}
			}
			dbInfo = " [" + (id != null ? "ID=" + id + " " : "") + table + "." + field.getDbColumnName() + "]";
		}
		return dbInfo;
	}

	public UTILMD_LISTEN getUtilmdListen() {
		return utilmdListenDao;
	}

	/**
	 * Setting a non-null DAO copies its Prüfidentifikator into writerParams, which therefore must
	 * already exist.
	 */
	public void setUtilmdListen(UTILMD_LISTEN utilmdListenDao) throws EdifactException {
		this.utilmdListenDao = utilmdListenDao;
		if (utilmdListenDao != null) {
			writerParams.setPruefidentifikator(utilmdListenDao.getPruefIdentifikator());
		}
	}
	
	/**
	 * Fuegt bei Bedarf ein DTM-Segment in SG sg dazu.<br/>
	 * @param elem Elementinhalt
	 * @param sg Bei Bedarf entsteht hier ein Segment
	 * @param seg Definiert das neue Segment
	 * @param fieldDate Datumsfeld
	 * @param fieldDateTime Uhrzeit-Feld
	 * @throws EdifactException
	 */
	protected Date checkAddDTM303(ECOUNT_Element elem, AbstractEdiMsg_Writer.SegmentGroupResolver sg, SegmentDescriptor seg, I_EDIFACT_FieldSpec fieldDate, I_EDIFACT_FieldSpec fieldDateTime, String c507_2005) throws EdifactException {
		// Same as checkAddDTM with format code 303.
		return checkAddDTM(elem, sg, seg, fieldDate, fieldDateTime, c507_2005, /*c507_2379*/303);
	}

	/**
	 * Fuegt bei Bedarf ein DTM-Segment in SG sg dazu.<br/>
	 * @param elem Elementinhalt
	 * @param sg Bei Bedarf entsteht hier ein Segment
	 * @param seg Definiert das neue Segment
	 * @param fieldDate Datumsfeld
	 * @param fieldDateTime Uhrzeit-Feld
	 * @throws EdifactException
	 */
	protected Date checkAddDTM(ECOUNT_Element elem, AbstractEdiMsg_Writer.SegmentGroupResolver sg, SegmentDescriptor seg, I_EDIFACT_FieldSpec fieldDate, I_EDIFACT_FieldSpec fieldDateTime, String c507_2005, int c507_2379) throws EdifactException {
		// Wraps the resolver in a supplier, so the shared path can create the group only when a
		// date is actually written.
		return checkAddDTM(elem, (Supplier<AbstractEdiMsg_Writer.SegmentGroupResolver>) () -> sg, seg, fieldDate, fieldDateTime, c507_2005, c507_2379);
	}

	/**
	 * Fuegt bei Bedarf ein DTM-Segment in SG sg dazu.<br/>
	 * @param elem Elementinhalt
	 * @param sg Liefert die SG, in der bei Bedarf ein Segment entsteht
	 * @param seg Definiert das neue Segment
	 * @param fieldDate Datumsfeld
	 * @param fieldDateTime Uhrzeit-Feld
	 * @throws EdifactException
	 */
	protected Date checkAddDTM(ECOUNT_Element elem, Supplier<? extends AbstractEdiMsg_Writer.SegmentGroupResolver> sg, SegmentDescriptor seg, I_EDIFACT_FieldSpec fieldDate, I_EDIFACT_FieldSpec fieldDateTime, String c507_2005, int c507_2379) throws EdifactException {
		// The segment supplier runs only when a date results, so neither the group nor the DTM is
		// created for an empty field.
		return checkAddDTM(
			elem, 
			() -> this.addSegment(sg.get().getSegmentGroup(true), seg), 
			fieldDate, fieldDateTime, c507_2005, c507_2379, 
			this.umdVer,
			this.timeZone
		);
	}

	/**
	 * Fuegt bei Bedarf ein DTM-Segment in SG sg dazu.<br/>
	 * @param elem Elementinhalt
	 * @param sg Bei Bedarf entsteht hier ein Segment
	 * @param seg Definiert das neue Segment
	 * @param fieldDate Datumsfeld
	 * @param date Datum
	 * @param dateTime Uhrzeit
	 * @throws EdifactException
	 */
	protected Date checkAddDTM(ECOUNT_Element elem, AbstractEdiMsg_Writer.SegmentGroupResolver sg, SegmentDescriptor seg, I_EDIFACT_FieldSpec fieldDate, Date date, Date dateTime, String c507_2005, int c507_2379) throws EdifactException {
		// Variant with ready Date values instead of date fields; the group is again created only
		// when needed.
		return checkAddDTM(
			elem, 
			() -> this.addSegment(sg.getSegmentGroup(true), seg), 
			fieldDate, date, dateTime, c507_2005, c507_2379, 
			this.umdVer,
			this.timeZone
		);
	}
	
}
