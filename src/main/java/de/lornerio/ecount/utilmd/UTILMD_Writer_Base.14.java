package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.utilmd.dao.UTILMD_LISTEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.function.Supplier;

/**
 * Base for UTILMD writers. It holds the SG8 field handlers, which add RFF directly to SG8, QTY in
 * SG9 and CCI/CAV in SG10.
 */
abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {

	protected UTILMD_Version.UTILMD_VERSION umdVer;


	protected final boolean doValidate;
	protected final UTILMD_FieldStore fieldStore;
	protected final Protocol prt;
	/**
	 * Defaults to Berlin and is passed to every DTM conversion done by this class.
	 */
	protected TimeZone timeZone = FixedTimezone.getBerlin();

	protected UTILMD5_AHB_WriterParams writerParams;
	protected Locators loc = null;
	protected VersionInfo ver;

	/**
	 * DAO fuer UTILMD_LISTEN.
	 */
	protected UTILMD_LISTEN utilmdListenDao;

	/**
	 * Wenn gesetzt, liefert {@link #getDBInfo(I_EDIFACT_FieldSpec, ECOUNT_Element)} Tabellen- und Spalteninfo.
	 */
	protected boolean isKomA;

	
	protected interface SG7or10 extends AbstractEdiMsg_Writer.SegmentGroupResolver {
		SegmentDescriptor getLocCCI();
		SegmentDescriptor getLocCAV();
		SG7or10 newInstance();
	}


	public interface SG6or8 extends AbstractEdiMsg_Writer.SegmentGroupResolver {
	}


	/**
	 * Segmentgruppe 9 liegt unterhalb von SG8.
	 */
	protected class SG9 extends AbstractEdiMsg_Writer.ChildSegmentGroupResolver {
		public SG9(SG8 sg8) {
			// loc starts as null and must be set before any SG9 or SG10 is constructed, because
			// the constructor reads the descriptor from it.
			super(sg8, loc.sg9);
		}
	}


	/**
	 * Segmentgruppe 10 liegt unterhalb von SG8.
	 */
	protected class SG10 extends AbstractEdiMsg_Writer.ChildSegmentGroupResolver implements SG7or10 {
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
			// A new instance stays below the same SG8 as this one.
			return new SG10((SG8) parent);
		}
	}



	/*
	 * ***************************** Feldbehandler fuer SG8 ******************************************
	 */

	protected void addFieldUtmpdPrVersion(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String rff_1154 = this.getValue(this.fieldStore.utmpdPrVersion, elem);
		if (StringTools.isNotNull(rff_1154)) {
			SegmentData segRFF = this.addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
			// From version 52e on, the version is converted to UTC first. If conversion fails, the
			// error is logged and the unconverted value is still written as RFF Z12.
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

	protected void addFieldUtmpdRefMalo(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String rff_1154 = this.getValue(this.fieldStore.utmpdRefMalo, elem);
		if (StringTools.isNotNull(rff_1154)) {
			SegmentData segRFF = this.addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
			this.fillRFF(segRFF, "Z18", rff_1154);
		}
	}

	protected void addFieldUtmpdPrTyp(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdPrTyp;
		String cci_c240_7037 = this.getCheckLovValue(elem, this.umdVer, field, false);
		if (StringTools.isNotNull(cci_c240_7037)) {
			// Each call creates a new SG10 group, so every field gets its own repetition below the
			// SG8.
			this.addCCI(field, elem, new SG10(sg8), "Z07", cci_c240_7037, null);
		}
	}

	protected void addFieldUtmpdNormierungsFak(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdNormierungsFak;
		String cci_c240_7037 = this.getCheckLovValue(elem, this.umdVer, field, false);
		if (StringTools.isNotNull(cci_c240_7037)) {
			this.addCCI(field, elem, new SG10(sg8), "Z06", cci_c240_7037, null);
		}
	}

	protected void addFieldUtmpdBilGeb(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdBilGeb;
		Iterator<String> it = field.getListAtt(elem);
		while (it.hasNext()) {
			String cci_C240_7037 = it.next();
			if (StringTools.isNotNull(cci_C240_7037)) {
				// Each non-empty list entry is written as its own SG10 with CCI Z20. Empty entries
				// are skipped.
				this.addCCI(field, elem, new SG10(sg8), "Z20", cci_C240_7037, null);
			}
		}
	}

	protected void addFieldUtmpdTmtBer(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String pia_c212_7143 = this.getCheckLovValue(elem, this.umdVer, this.fieldStore.utmpdTmtBer, false);
		this.addPIA_Z01(sg8, pia_c212_7143);
	}

	protected void addFieldUtmpdTmtA_D(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		// The call order fixes the output order Z11, Z12, Z13, Z14. Shares without a value produce
		// no QTY.
		addAnteil(elem, this.fieldStore.utmpdTmtA, sg8, "Z11");
		addAnteil(elem, this.fieldStore.utmpdTmtB, sg8, "Z12");
		addAnteil(elem, this.fieldStore.utmpdTmtC, sg8, "Z13");
		addAnteil(elem, this.fieldStore.utmpdTmtD, sg8, "Z14");
	}

	private void addAnteil(ECOUNT_Element elem, I_EDIFACT_FieldSpec field, SG8 sg8, String qty_C186_6063) throws XMLException, EdifactException {
		BigDecimal value = this.getNumberValue(field, elem, true);
		addSG9_QTY(sg8, qty_C186_6063, value);
	}

	/** Wie {@link #addSG9_QTY(SG8, String, String)}, aber Value als BigDecimal */
	protected void addSG9_QTY(SG8 sg8, String qty_C186_6063, BigDecimal value) throws EdifactException {
		// A null value writes no SG9.
		if (value != null) {
			String qty_C186_6060 = this.formatNumber(value, 0, 2);
			addSG9_QTY(sg8, qty_C186_6063, qty_C186_6060);
		}
	}

	protected void addSG9_QTY(SG8 sg8, String c186_6063, String c186_6060) throws EdifactException {
		// An empty quantity string writes no SG9.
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
		// The new group is returned so callers can add further segments to the same SG10.
		SG10 sg10 = new SG10(sg8);
		SegmentData segCCI = this.addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
		segCCI.setData(this.loc.cci_7059, cci_7059);
		segCCI.setData(this.loc.cci_C240_7037, c240_7037);
		segCCI.setData(this.loc.cci_C240_1131, c240_1131);
		segCCI.setData(this.loc.cci_C240_3055, c240_3055);
		// Segments are validated only when doValidate is set. Otherwise invalid content is written
		// unchecked.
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
		// SG10 is only created when both the CCI value and the CAV value are set. If either is
		// empty, nothing is written, not even the CCI.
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
	 * Returns true only if a Profilschar value was present and its SG10 was written.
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

	protected void addFieldUtmpdTmtBezug(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		I_EDIFACT_FieldSpec field = this.fieldStore.utmpdTmtBezug;
		String qty_6060 = this.getValue(field, elem);
		if (StringTools.isNotNull(qty_6060)) {
			this.addQTY(new SG9(sg8), "Z15", qty_6060, null);
		}
	}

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
	protected String getDBInfo(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) {
		// The result stays empty unless isKomA is set, so callers can always append it to a
		// message. An element with ID 7 and body UTMK gives " [ID=7 UTM_KUNDEN.<column>]".
		String dbInfo = "";
		if (field != null && isKomA) {
			String table = field.getBodyName();
			// Fields without a body name map to UTILMD_MELDUNGEN. Unknown body names are used as
			// the table name unchanged.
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
				// If the ID attribute cannot be read, id stays null and the "ID=" part is left
				// out.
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

	public void setUtilmdListen(UTILMD_LISTEN utilmdListenDao) throws EdifactException {
		this.utilmdListenDao = utilmdListenDao;
		// A null DAO leaves the Pruefidentifikator unchanged. writerParams must already be set
		// before a non-null DAO is passed.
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
		// The cast makes this call bind to the Supplier overload, so the group is passed on
		// unchanged as a supplier.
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
		// Passing a supplier defers fetching the group and adding the DTM segment until the callee
		// invokes it. Callers that pass a Supplier overload get the group resolved at that point
		// too.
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
		return checkAddDTM(
			elem, 
			() -> this.addSegment(sg.getSegmentGroup(true), seg), 
			fieldDate, date, dateTime, c507_2005, c507_2379, 
			this.umdVer,
			this.timeZone
		);
	}

	
}
