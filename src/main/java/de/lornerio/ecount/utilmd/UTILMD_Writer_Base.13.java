package de.lornerio.ecount.utilmd;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import java.util.Iterator;
import java.util.StringTokenizer;

abstract class UTILMD_Writer_Base extends AbstractEdiMsg_Writer {
	protected UTILMD_Version.UTILMD_VERSION umdVer;
	protected final boolean doValidate;
	protected final UTILMD_FieldStore fieldStore;
	protected int segmentCounter = 0;
	protected Locators loc = null;
	protected boolean isKomA;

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
			// A fresh resolver on the same SG8 parent, used to start another repetition of the
			// group.
			return new SG10((SG8) parent);
		}
	}

	protected interface SG7or10 extends SegmentGroupResolver {

		SegmentDescriptor getLocCCI();

		SegmentDescriptor getLocCAV();

		SG7or10 newInstance();
	}

	protected void fillIMD(SegmentData segIMD, String c272_de7081, String c273_de7009) throws EdifactException {
		segIMD.setData(loc.imd_C272_7081, c272_de7081);
		segIMD.setData(loc.imd_C273_7009, c273_de7009);
		if (doValidate)
			segIMD.validate();
	}

	protected void fillRFF(SegmentData segRFF, String c506_1153, String c506_1154) throws EdifactException {
		segRFF.setData(loc.rff_C506_1153, c506_1153);
		segRFF.setData(loc.rff_C506_1154, c506_1154);
		if (doValidate)
			segRFF.validate();
	}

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
		// Same as the full overload but leaves C240.7036 unset.
		fillCCI(fieldZrTyp, elem, segCCI, de7059, c240_7037, c240_1131, c240_3055, null);
	}

	protected void fillCCI(I_EDIFACT_FieldSpec fieldZrTyp, Element elem, SegmentData segCCI, String de7059,
			String c240_7037, String c240_1131, String c240_3055, String c240_7036) throws EdifactException {
		// Any failure while filling or validating is rethrown through dataException, so the error
		// names the field and XML element that caused it.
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
	 * This overload never sets C240.7036, and its errors propagate without the field and element
	 * context.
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

	protected void fillCAV(SegmentData segCAV, String c889_7111, String c889_7110, String c889_3055, boolean split7110,
			String c889_7110b, String c889_1131) throws EdifactException {
		segCAV.setData(loc.cav_C889_7111, c889_7111);
		if (split7110) {
			if (c889_7110 != null) {
				// Values longer than 35 characters are split at 35 across the two 7110 components,
				// so a 50-character text gives 35 in 7110a and 15 in 7110b; in split mode the
				// separate 7110b argument is ignored.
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

	protected void fillQTY(SegmentData segQTY, String c186_6063, String c186_6060, String c186_6411)
			throws EdifactException {
		segQTY.setData("C186.6063", c186_6063);
		segQTY.setData("C186.6060", c186_6060);
		segQTY.setData("C186.6411", c186_6411);
		if (doValidate)
			segQTY.validate();
	}

	protected void fillSTS(SegmentData segSTS, String c601_9015, String c556_9013, String c556_1131, String c556_3055)
			throws EdifactException {
		segSTS.setData(loc.sts_C601_9015, c601_9015);
		segSTS.setData(loc.sts_C556_9013, c556_9013);
		segSTS.setData(loc.sts_C556_1131, c556_1131);
		segSTS.setData(loc.sts_C556_3055, c556_3055);
		if (doValidate)
			segSTS.validate();
	}

	protected void fillSTS(SegmentData segSTS, String c601_9015, String c555_4405) throws EdifactException {
		segSTS.setData(loc.sts_C601_9015, c601_9015);
		segSTS.setData(loc.sts_C555_4405, c555_4405);
		if (doValidate)
			segSTS.validate();
	}

	protected void fillSEQ(SegmentData segSEQ, String c286_1050) throws EdifactException {
		segSEQ.setData("C286.1050", c286_1050);
		if (doValidate)
			segSEQ.validate();
	}

	protected void fillAGR(SegmentData segAGR, String c543_7431, String c543_7433) throws EdifactException {
		segAGR.setData("C543.7431", c543_7431);
		segAGR.setData("C543.7433", c543_7433);
		if (doValidate)
			segAGR.validate();
	}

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
	 * The CCI is written only once per group. When the resolver is already initialized, a
	 * different 7037 only raises a warning and the existing CCI keeps its values.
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
				// A CCI is added only when no group exists yet; an existing group that is not
				// initialized is left as it is.
				if (sg == null) {
					sg = sgRes.getSegmentGroup(true);
					// fillCCI takes 1131, 3055 and then 7036, which is why the arguments are
					// passed in a different order from this method's parameters.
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
	 * Unlike addCCI, this method always appends CAV segments, whether or not the group and its CCI
	 * already existed.
	 */
	protected void addCCI_CAV(I_EDIFACT_FieldSpec field, Element elem, SG7or10 sgRes, String cci_7059,
			String cci_C240_7037, String cav_C889_7111, String cav_C889_7110, String cav_C889_3055,
			String cav_C889_1131, String cav_C889_7110b) throws EdifactException {
		if (sgRes.isInitialized()) {
			SegmentGroupData sg7_10 = sgRes.getSegmentGroup(false);
			SegmentData cci = sg7_10.getSegment(sgRes.getLocCCI());
			if (!StringTools.eq(cci.getData(loc.cci_C240_7037), cci_C240_7037))
				warning("CCI.C240.7037 changes from " + cci.getData(loc.cci_C240_7037) + " to " + cci_C240_7037, cci);
			// A mismatch in 7059 or 7037 only produces a warning; the first CCI written stays
			// unchanged.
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

	protected void addCAV(SG7or10 sg10, String c889_7111, String c889_7110) throws EdifactException {
		// The group is fetched without creating it, so a CCI must already have opened it.
		fillCAV(addSegment(sg10.getSegmentGroup(false), loc.sg10CAV), c889_7111, c889_7110, null, false, null, null);
	}

	/**
	 * Precedence is 7111, then 1131, then 7110. If all three are null, no segment is added.
	 */
	protected void addCAV(SegmentGroupData sg, String cav_C889_7111, String cav_C889_7110, String cav_C889_3055,
			String cav_C889_1131, String cav_C889_7110b) throws EdifactException {
		if (StringTools.isNotNull(cav_C889_7111)) {
			// Each "#"-separated code gets its own CAV segment, and all of them share the same
			// 7110, 3055 and 1131. For example, "A#B" gives two segments, and empty tokens such as
			// in "A##B" are skipped.
			StringTokenizer st = new StringTokenizer(cav_C889_7111, "#");
			while (st.hasMoreTokens())
				fillCAV(addSegment(sg, "CAV"), st.nextToken(), cav_C889_7110, cav_C889_3055, false, cav_C889_7110b,
						cav_C889_1131);
		} else if (StringTools.isNotNull(cav_C889_1131)) {
			// Only C889.1131 is set here, and this segment is not validated.
			SegmentData segCAV = addSegment(sg, "CAV");
			segCAV.setData("C889.1131", cav_C889_1131);
		} else if (StringTools.isNotNull(cav_C889_7110))
			fillCAV(addSegment(sg, "CAV"), null, cav_C889_7110, cav_C889_3055, false, cav_C889_7110b, cav_C889_1131);
	}

	protected void addRFF(SG8 sg8, String c506_1153, String c506_1154) throws EdifactException {
		// No RFF is written without a reference value (1154), even if a qualifier is given.
		if (StringTools.isNotNull(c506_1154)) {
			SegmentData segRFF = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
			fillRFF(segRFF, c506_1153, c506_1154);
		}
	}

	protected void addPIA_Z01(SG8 sg8, String c212_7143) throws EdifactException {
		if (StringTools.isNull(c212_7143))
			return;
		SegmentData segPIA = addSegment(sg8.getSegmentGroup(true), loc.sg8PIA);
		// The qualifier is always Z01, so callers pass only the product identifier.
		segPIA.setData(loc.PIA_4347, "Z01");
		segPIA.setData(loc.PIA_C212_7143, c212_7143);
		if (doValidate)
			segPIA.validate();
	}

	protected void addPIA(SG8 sg8, String pia_4347, String pia_7140, String pia_7143) throws EdifactException {
		// A PIA is written only when both 7140 and 7143 are present.
		if (StringTools.isNotNull(pia_7143) && StringTools.isNotNull(pia_7140)) {
			SegmentData segPIA = addSegment(sg8.getSegmentGroup(true), loc.sg8PIA);
			segPIA.setData(loc.PIA_4347, pia_4347);
			segPIA.setData(loc.PIA_C212_7140, pia_7140);
			segPIA.setData(loc.PIA_C212_7143, pia_7143);
			segPIA.validate();
		}
	}

	protected void addQTY(SG9 sg, String qty_C186_6063, String qty_C186_6060, String qty_C186_6411)
			throws EdifactException {
		fillQTY(addSegment(sg.getSegmentGroup(true), loc.sg9QTY), qty_C186_6063, qty_C186_6060, qty_C186_6411);
	}

	protected void addQTY_STS(SG9 sg9, String qty_C186_6063, String qty_C186_6060, String qty_C186_6411,
			String sts_C601_9015, String sts_C555_4405) throws EdifactException {
		addQTY(sg9, qty_C186_6063, qty_C186_6060, qty_C186_6411);
		// This relies on addQTY having created the SG9 group first, because the group is fetched
		// here without being created.
		fillSTS(addSegment(sg9.getSegmentGroup(false), loc.sg9STS), sts_C601_9015, sts_C555_4405);
	}

	@Deprecated
	protected SegmentData addSegment(SegmentGroupData sg, String name) throws EdifactException {
		// Every segment added through these helpers is counted. Adding segments directly on the
		// group bypasses segmentCounter.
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
	 * This is the same check as failsLOV, but it returns true when the value passes and adds the
	 * DB info to the warning.
	 */
	protected boolean checkLovOK(String value, I_EDIFACT_FieldSpec field, Element elem) throws EdifactException {
		if (failsLOV(value, field)) {
			warning(field, elem, "Ungültiger Wert für " + field.getName() + " '" + value + "' " + getDBInfo(field)
					+ " in UTILMD " + umdVer.versionString, null);
			return false;
		}
		return true;
	}

	protected boolean failsLOV(String value, I_EDIFACT_FieldSpec fieldSpec) {
		return getLovValue(value, fieldSpec) == null;
	}

	/** Prüft einen Wert gegen Code-Tabelle. Warnt bei Verstoß */
	protected boolean failsLOV(String value, I_EDIFACT_FieldSpec field, Element elem) throws EdifactException {
		boolean returnValue = failsLOV(value, field);
		if (returnValue) {
			warning(field, elem, "Ungültiger Wert für " + field.getName() + " '" + value + "' in UTILMD "
					+ umdVer.versionString, null);
		}
		return returnValue;
	}

	protected EDIFACT_LovEntry getLovValue(String value, I_EDIFACT_FieldSpec fieldSpec) {
		Iterator<LovEntry> it = fieldSpec.getLov(umdVer);
		// A missing or empty code list makes every value fail the check.
		if (it == null || !it.hasNext())
			return null;
		while (it.hasNext()) {
			LovEntry e = it.next();
			if (e.code.equals(value))
				return (EDIFACT_LovEntry) (Object) e;
		}
		return null;
	}

	protected void warn(Element elem, String msg) throws EdifactException {
		ediFile.getErrorHandler().warning(new EdifactXMLDataException(elem, msg));
	}

	protected void err(Element elem, I_EDIFACT_FieldSpec field, String msg) throws EdifactException {
		if (isKomA) {
			// In KomA mode the DB info for the field is appended so the message points to the
			// database column.
			msg += getDBInfo(field);
		}
		error(field, elem, msg, null);
	}

	protected boolean addFieldUtmpdProfilKlasse(ECOUNT_Element elem, SG8 sg8, boolean isCav3055Required)
			throws XMLException, EdifactException {
		// Nothing is written unless both the profile class and the procedure (7037) are present;
		// in that case the method returns false.
		String cci_7059 = getCheckLovValue(elem, umdVer, fieldStore.utmpdProfilKlasse, false);
		if (StringTools.isNotNull(cci_7059)) {
			String cci_C240_7037 = getRequiredValue(fieldStore.utmpdProfilVerfahren, elem);
			if (StringTools.isNotNull(cci_C240_7037)) {
				SG10 sg10 = new SG10(sg8);
				// CCI-Pflicht
				addCCI(fieldStore.utmpdProfilKlasse, elem, sg10, cci_7059, cci_C240_7037, null);
				// CAV-Pflicht
				String cav_7111 = getValue(fieldStore.utmpdProfilCode, elem);
				// A missing profile code is reported as an error, but the CCI is already added and
				// the method still returns true.
				if (StringTools.isNull(cav_7111)) {
					String msg = "Code des Normierten Profils (Strom) [SG10.CAV+XYZ] "
							+ (isKomA ? "[UTM_PROFILSCHARDATEN.SLP_TG_CODE]" : "") + " ist erfoderlich";
					err(elem, fieldStore.utmpdProfilCode, msg);
				} else {
					String cav_3055 = null;
					// Agency 3055 is looked up and written only when the caller requires it.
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

	protected boolean addFieldEinspeiseprofil(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String cav_7111 = getValue(fieldStore.utmpdProfilCode, elem);
		if (StringTools.isNotNull(cav_7111)) {
			String cci_7059 = getValue(fieldStore.utmpdProfilKlasse, elem);
			// Only Z05 is accepted. Any other class is replaced by Z05, with a warning only when a
			// value was actually supplied.
			if (!"Z05".equals(cci_7059)) {
				if (cci_7059 != null)
					warning(fieldStore.utmpdProfilKlasse, elem,
							"nur Z05 (tagesparameterabhängiges Einspeiseprofil) erlaubt, gefunden " + cci_7059, null);
				cci_7059 = "Z05";
			}
			SG10 sg10 = new SG10(sg8);
			// Errors are attributed to the profile code field, since that field is the trigger for
			// this group.
			addCCI_CAV(fieldStore.utmpdProfilCode, elem, sg10, cci_7059, null, cav_7111, null, null, null, null);
			return true;
		}
		return false;
	}

	protected boolean addFieldUtmpdKtrTyp(ECOUNT_Element elem, SG8 sg8) throws XMLException, EdifactException {
		String cci_7059 = getCheckLovValue(elem, umdVer, fieldStore.utmpdKtrTyp, false);
		if (StringTools.isNotNull(cci_7059)) {
			String cci_C240_7037 = getRequiredValue(fieldStore.utmpdKtrId, elem);
			if (StringTools.isNotNull(cci_C240_7037)) {
				String cci_c240_1131 = getCheckLovValue(elem, umdVer, fieldStore.utmpdKtrDa, false);
				String cci_c240_3055 = getValue(fieldStore.utmpdKtrDaStelle, elem);
				// The agency defaults only when none is given in the input. It is 89 by default,
				// and 293 when a code list (1131) is present and found in its LOV. An invalid 1131
				// is warned about by failsLOV and keeps 89.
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
}
