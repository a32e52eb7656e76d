package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.utilmd.views.UTM_ZAEHLER_DATEN_View;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class UTILMD_Writer extends UTILMD_Writer_Base {

	public void setSplitCounter(String splitRef, int splitNr, String firstLast)
			throws EdifactException {
		SegmentData segUnh = msgData.getSegment("UNH");
		segUnh.setData("0068", splitRef);
		segUnh.setData("S010.0070", String.valueOf(splitNr));
		// Only a one-character value is written to S010.0073. Otherwise the field is left as it
		// is.
		if (firstLast != null && firstLast.length() == 1) {
			segUnh.setData("S010.0073", String.valueOf(firstLast));
		}
	}

	public void messageComplete()
			throws EdifactException {
		int countedSegments = this.msgData.countSegments();
		// A count above segmentCounter is reported to the error handler, and the message is still
		// completed.
		if (countedSegments > this.segmentCounter) {
			this.msgData
					.getFileDescriptor()
					.getErrorHandler()
					.error(new EdifactException("Fehler bei UTILMD-Segmentzähler: "
							+ countedSegments + " > " + segmentCounter));
		}
		this.msgData.messageComplete();
		// After completion msgData is null, so any further segment access needs a new message.
		this.msgData = null;
	}

	public static String encodeIdTypUNB(String idTyp,
			UTILMD_Version.UTILMD_VERSION umdVer) {
		String VDEW_CODE = "ZZ";
		String DVGW_CODE = "ZZ";
		String ILN_CODE = "14";
		VDEW_CODE = "500";
		DVGW_CODE = "502";

		// A null or empty type and ILN map to "14". VDEW and BDEW share one code.
		if (StringTools.isNull(idTyp) || idTyp.equals("ILN")) {
			return ILN_CODE;
		} else if (idTyp.equals("VDEW") || idTyp.equals("BDEW")) {
			return VDEW_CODE;
		} else if (idTyp.equals("DVGW")) {
			return DVGW_CODE;
		}

		// Other types go through IdUtil.encodeDe0007, and "14" is used when that yields nothing.
		String ret = IdUtil.encodeDe0007(idTyp);
		if (StringTools.isNull(ret))
			ret = ILN_CODE;

		return ret;
	}

	// Zerlegt am '#' ohne leere Teilwerte; liefert nie null
	private String[] getArrayNotNull(String value) {
		// Empty parts are dropped, so "A##B#" gives {"A","B"}. An empty value gives an empty
		// array.
		String[] returnValue = new String[0];
		if (StringTools.isNotNull(value)) {
			StringTokenizer st = new StringTokenizer(value, "#");
			int max = st.countTokens();
			returnValue = new String[max];
			for (int i = 0; i < max; i++) {
				returnValue[i] = st.nextToken();
			}
		}
		return returnValue;
	}

	// Zerlegt am '#' mit leeren Teilwerten; liefert null bei leerem Wert
	private String[] getArray(String value) {
		String[] returnValue = null;
		if (StringTools.isNotNull(value)) {
			// The limit -1 keeps trailing empty parts, so "A##B#" gives {"A","","B",""}.
			String[] split = value.split("#", -1);
			int max = split.length;
			returnValue = new String[max];
			for (int i = 0; i < max; i++) {
				returnValue[i] = split[i];
			}
		}
		return returnValue;
	}

	private List<TechSTE> makeTechSTE(ECOUNT_Element elem)
			throws XMLException, EdifactException {
		List<TechSTE> result = new ArrayList<UTILMD_Writer.TechSTE>();
		boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN;

		List<String> gerNrList = new ArrayList<String>();
		Iterator<String> itGerNr = ((isDetail) ? fieldStore.zaeTechSteGerNr
				: fieldStore.fieldTechSteGerNr).getListAtt(elem);
		while (itGerNr.hasNext()) {
			String kommNr = itGerNr.next();
			if (StringTools.isNotNull(kommNr)) {
				gerNrList.add(kommNr);
			}
		}

		// die Technische SteuerEinrichtung entweder als Liste oder ein einzelnes Att
		String tse = getValue((isDetail) ? fieldStore.zaeTechSTE
				: fieldStore.fieldTechSTE, elem);
		String[] tseList = getArrayNotNull(tse);
		
		// Device numbers and values are paired by index, and the shorter list is padded with null.
		// For example, 2 numbers and 3 values give a third entry with a null device number.
		int max = Math.max(gerNrList.size(), tseList.length);
		for (int i = 0; i < max; i++) {
			String gerateNummer = (gerNrList.size() > i) ? gerNrList.get(i)
					: null;
			String k = (tseList.length > i) ? tseList[i] : null;
			result.add(new TechSTE(gerateNummer, k));
		}

		return result;
	}

	private List<KommEinricht> makeKommEinricht(ECOUNT_Element elem)
			throws XMLException, EdifactException {
		List<KommEinricht> result = new ArrayList<UTILMD_Writer.KommEinricht>();
		boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN;

		List<String> listKommNr = new ArrayList<String>();
		Iterator<String> itGerNr = ((isDetail) ? fieldStore.zaeKommEinrichtNr
				: fieldStore.fieldKommEinrichtNr).getListAtt(elem);
		while (itGerNr.hasNext()) {
			String kommNr = itGerNr.next();
			if (StringTools.isNotNull(kommNr)) {
				listKommNr.add(kommNr);
			}
		}

		// die KommunikationsEinrichtung entweder als Liste oder ein einzelnes
		// Att
		String kommEinricht = getValue((isDetail) ? fieldStore.zaeKommEinricht
				: fieldStore.fieldKommEinricht, elem);
		String[] kommEinrichtList = getArrayNotNull(kommEinricht);
		int max = Math.max(listKommNr.size(), kommEinrichtList.length);
		for (int i = 0; i < max; i++) {
			String gerateNummer = (listKommNr.size() > i) ? listKommNr.get(i)
					: null;
			String k = (kommEinrichtList.length > i) ? kommEinrichtList[i]
					: null;
			KommEinricht komm = new KommEinricht(gerateNummer, k);
			result.add(komm);
		}
		return result;
	}

	/**
	 * Liefert die Wandler bzw. Mengenumwerter mit Art, Faktor und
	 * Geräte-Nummern. Ab 5.2 werden Geräte mit gleicher Art und gleichem
	 * Faktor zusammengefasst.
	 * 
	 * @param elem
	 */
	private List<Wandler_Mengenumwerter> makeWandler(ECOUNT_Element elem)
			throws XMLException, EdifactException {
		List<Wandler_Mengenumwerter> result = new ArrayList<UTILMD_Writer.Wandler_Mengenumwerter>();
		boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN;

		List<String> listGerNr = new ArrayList<String>();
		Iterator<String> itGerNr = ((isDetail) ? fieldStore.zaeWandlerNr
				: fieldStore.fieldWandlerNr).getListAtt(elem);
		while (itGerNr.hasNext()) {
			String gerNr = itGerNr.next();
			if (StringTools.isNotNull(gerNr)) {
				listGerNr.add(gerNr);
			}
		}

		String separator = (isDetail) ? fieldStore.zaeWandlerNr.getListSeparator() 
										: fieldStore.fieldWandlerNr.getListSeparator();
		if(separator == null)
			separator = "#";

		String wandlerArt = getValue((isDetail) ? fieldStore.zaeWandlerArt
				: fieldStore.fieldWandlerArt, elem);
		String[] wArtList = getArrayNotNull(wandlerArt);

		I_EDIFACT_FieldSpec fieldKonstante = (isDetail) ? fieldStore.zaeWandlerKonst
				: fieldStore.fieldWandlerKonst;

		// die WandlerKonstante(s) als Liste
		String[] waKonstList = getArray(getValue(fieldKonstante, elem));

		if (ver.from52) {
			String volumenerfassung = null;
			// The volume recording value is taken only from 5.2c and for meter details. Otherwise
			// it stays null and no ZC0 CAV is written.
			if (ver.from52c && isDetail) {
				volumenerfassung = getValue(fieldStore.wdlVolumenerfassung, elem);
			}

			Wandler_Mengenumwerter mainWandler = null;
			// Only neighbouring devices are merged, since a device that cannot merge closes the
			// current group. For example, arts A, A, B, A give the groups {1,2}, {3} and {4}.
			for (int i = 0; i < listGerNr.size(); i++) {
				String nr = listGerNr.get(i);

				String art = wArtList.length > i ? wArtList[i] : null;
				String konst = (waKonstList != null && waKonstList.length > i) ? waKonstList[i] : null;
				// A missing factor for MIW, MPW or MBW throws here, and this branch does not catch
				// it.
				Wandler_Mengenumwerter tmp = new Wandler_Mengenumwerter(nr, art, konst, fieldKonstante, elem, volumenerfassung);
				if (mainWandler == null) {
					mainWandler = tmp;
				} else if (mainWandler.canMerge(tmp)) {
					mainWandler.merge(tmp);
				} else {
					result.add(mainWandler);
					mainWandler = tmp;
				}
			}
			if (mainWandler != null) {
				result.add(mainWandler);
			}
		} else if (listGerNr.size() > 1 && listGerNr.size() >= wArtList.length) {
			String lastWandlerArt = null;
			String lastWandlerKonst = null;
			for (int i = 0; i < listGerNr.size(); i++) {
				String gerNr = listGerNr.get(i);

				String wArt = null;
				if (wArtList != null) {
					if (wArtList.length > i) {
						wArt = wArtList[i];
						lastWandlerArt = wArt;
					} else {
						wArt = lastWandlerArt;
					}
				}
				
				String wKonst = null;
				if (waKonstList != null) {
					if (waKonstList.length > i) {
						wKonst = waKonstList[i];
						lastWandlerKonst = wKonst;
					} else {
						// From 5.1c a MUW does not inherit a factor, matching checkWandlerFaktor,
						// which drops it for MUW.
						if(!ver.from51c || !"MUW".equalsIgnoreCase(wArt))
							wKonst = lastWandlerKonst;
					}
				}

				try {
					Wandler_Mengenumwerter wandler = new Wandler_Mengenumwerter(
							gerNr, wArt, wKonst, fieldKonstante, elem);
					result.add(wandler);
				} catch (IllegalArgumentException e) {
					// fehlender Wandlerfaktor -> Warnung
					warn(elem, e.getMessage());
				}
			}
		} else if (wArtList.length > 1) {
			for (int i = 0; i < wArtList.length; i++) {
				String gerNr = listGerNr.size() > i ? listGerNr.get(i) : null;
				String konst = (waKonstList != null && waKonstList.length > i) ? waKonstList[i]
						: null;
				try {
					Wandler_Mengenumwerter wandler = new Wandler_Mengenumwerter(
							gerNr, wArtList[i], konst, fieldKonstante, elem);
					result.add(wandler);
				} catch (IllegalArgumentException e) {
					// fehlender Wandlerfaktor -> Warnung
					warn(elem, e.getMessage());
				}
			}
		} else if (!listGerNr.isEmpty() || waKonstList != null || wArtList.length > 0) {
			try {
				Wandler_Mengenumwerter w = new Wandler_Mengenumwerter(elem);
				result.add(w);
			} catch (IllegalArgumentException e) {
				// fehlender Wandlerfaktor -> Warnung
				warn(elem, e.getMessage());
			}
		}
		return result;
	}

	private class Wandler_Mengenumwerter {
		/**
		 * Keeps insertion order for the Z30 CAV output and ignores repeated numbers, so merging a
		 * number already present does not grow the set.
		 */
		final Set<String> geraeteNr = new LinkedHashSet<String>();
		final String wandlerArt;
		String wandlerKonst;
		final String volumenerfassung;

		private final I_EDIFACT_FieldSpec fieldKonstante;

		boolean isMengenumwerter = false;

		Wandler_Mengenumwerter(String gerateNr, String wandlerArt,
				String wandlerKonst, I_EDIFACT_FieldSpec fieldKonstante,
				ECOUNT_Element elem) throws IllegalArgumentException {
			this(gerateNr, wandlerArt, wandlerKonst, fieldKonstante, elem,
					null);
		}

		Wandler_Mengenumwerter(String gerateNr, String wandlerArt,
				String wandlerKonst, I_EDIFACT_FieldSpec fieldKonstante,
				ECOUNT_Element elem, String volumenerfassung)
				throws IllegalArgumentException {
			this.geraeteNr.add(gerateNr);
			this.wandlerArt = wandlerArt;
			this.wandlerKonst = wandlerKonst;
			this.fieldKonstante = fieldKonstante;
			this.volumenerfassung = volumenerfassung;
			// Must run after all fields are set, because it reads the art and may set
			// isMengenumwerter or clear the factor, which _writeTo relies on.
			checkWandlerFaktor(elem);
		}

		Wandler_Mengenumwerter(ECOUNT_Element elem) throws XMLException,
				EdifactException, IllegalArgumentException {
			boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN_View;

			Iterator<String> itGerNr = ((isDetail) ? fieldStore.zaeWandlerNr
					: fieldStore.fieldWandlerNr).getListAtt(elem);
			while (itGerNr.hasNext()) {
				String gerNr = itGerNr.next();
				if (StringTools.isNotNull(gerNr)) {
					this.geraeteNr.add(gerNr);
				}
			}

			boolean wandlertypRequired;
			if (ver.from51a) {
				// ab 5.1a ist der Wandlertyp optional
				wandlertypRequired = false;
			} else {
				// Before 5.1a the art is required only when no device number is given.
				wandlertypRequired = geraeteNr.isEmpty();
			}
			wandlerArt = getCheckLovValue(elem, umdVer, (isDetail) ? fieldStore.zaeWandlerArt
					: fieldStore.fieldWandlerArt, wandlertypRequired);

			this.fieldKonstante = (isDetail) ? fieldStore.zaeWandlerKonst
					: fieldStore.fieldWandlerKonst;
			this.wandlerKonst = this.fieldKonstante.getAtt(elem);
			
			this.volumenerfassung = null;
			
			checkWandlerFaktor(elem);
		}

		public void writeTo(SG4 sg4, List<ZaeRef> zaeRefs)
				throws EdifactException {
			int maxZaeRefs = 9;
			if (zaeRefs.size() > maxZaeRefs) {
				int maxIdx = zaeRefs.size() - 1;
				// Refs are written in chunks of at most 9, each chunk getting its own SG8 with the
				// same SG10 content. For example, 20 refs give chunks 0-8, 9-17 and 18-19, so
				// three SG8 groups.
				for (int i = 0; i <= maxIdx; i += maxZaeRefs) {
					List<ZaeRef> subZaeRefs = zaeRefs.subList(i, Math.min(i + maxZaeRefs, zaeRefs.size()));
					_writeTo(sg4, subZaeRefs);
				}
			} else {
				_writeTo(sg4, zaeRefs);
			}
		}
		
		private void _writeTo(SG4 sg4, List<ZaeRef> zaeRefs) throws EdifactException {
			/* Ab 5.1a gemeinsamer Pfad fuer Wandler und Mengenumwerter:
			 * SG8 Z04/Z09, SG10 Z25/Z64 mit CCI und CAV
			 */

			String	seq_1229 = "Z04";
			String	cci_c240_7037 = "Z25";
			// From 5.1a volume converters use SEQ Z09 and CCI Z64. All other cases use Z04 and
			// Z25.
			if (ver.from51a && isMengenumwerter) {
				seq_1229 = "Z09";
				cci_c240_7037 = "Z64";
			}

			SG8 sg8 = new SG8(sg4, seq_1229);
			if (writerParams.isSEQ_Z04_RFF_MG_required()) {
				for (ZaeRef zaeRef : zaeRefs) {
					fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF),
							"MG", zaeRef.ref);
				}
			}
			// SG10 is written only with an art, or from 5.1a with device numbers. Otherwise SG8
			// holds at most the RFF segments.
			if (StringTools.isNotNull(wandlerArt)
					|| (ver.from51a && !geraeteNr.isEmpty())) {
				SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
				fillCCI(addSegment(sg10, loc.sg10CCI), null, cci_c240_7037,
						null, null);

				// More than 3 numbers only produce a warning. All of them are still written.
				if (geraeteNr.size() > 3) {
					warning("Maximal 3 Wandler-Gerätenummern erlaubt", sg10);
				}
				for (String gerNr : geraeteNr) {
					if (gerNr != null) {
						fillCAV(addSegment(sg10, loc.sg10CAV), "Z30", gerNr,
								null, true);
					}
				}
				if (wandlerArt != null) {
					fillCAV(addSegment(sg10, loc.sg10CAV), wandlerArt,
							wandlerKonst, null, false);
				}
				
				if (volumenerfassung != null) {
					fillCAV(addSegment(sg10, loc.sg10CAV), "ZC0", 
							volumenerfassung, null);
				}
				
			}
		}

		private void checkWandlerFaktor(ECOUNT_Element elem)
				throws IllegalArgumentException {
			// MIW, MPW and MBW need a factor, otherwise this throws. DMU, TMU and ZMU mark a
			// volume converter. From 5.1c the factor of MUW is cleared.
			if (wandlerArt != null) {
				if (StringTools.in(wandlerArt,
						new String[] { "MIW", "MPW", "MBW" })) {
					if (StringTools.isNull(wandlerKonst)) {
						String dbInfo = getDBInfo(fieldKonstante, elem);
						throw new IllegalArgumentException(
								"Wandlerfaktor fehlt" + dbInfo + toString());
					}
				} else if (StringTools.in(wandlerArt, new String[] { "DMU",
						"TMU", "ZMU" })) {
					this.isMengenumwerter = true;
				}
				else if (ver.from51c && "MUW".equalsIgnoreCase(wandlerArt)) { //da ist die Konstante obsolet
					 this.wandlerKonst = null;
				 }
			}
		}

		public boolean isValid() throws EdifactException {
			// An entry without device numbers and without an art is invalid.
			if (geraeteNr.isEmpty() && !StringTools.isNotNull(wandlerArt)) {
				return false;
			}
			return true;
		}

		/**
		 * Höchstens 3 Geräte je Wandler; MBW wird nicht zusammengeführt,
		 * ebenso wenig Wandler mit anderer Art oder anderem Faktor.
		 * @param other
		 */
		public boolean canMerge(Wandler_Mengenumwerter other) {
			// Refuses when the combined device count would exceed 3. For example, 2 + 2 = 4 is
			// refused.
			if("MBW".equals(this.wandlerArt)) {
				return false;
			}
			if(this.geraeteNr.size() >= 3) {
				return false;
			}
			if(this.geraeteNr.size() + other.geraeteNr.size() > 3) {
				return false;
			}
			
			if(!StringTools.eq(this.wandlerArt, other.wandlerArt)) {
				return false;
			}
			if(!StringTools.eq(this.wandlerKonst, other.wandlerKonst)) {
				return false;
			}
			return true;
		}

		public void merge(Wandler_Mengenumwerter tmp) {
			for(String s : tmp.geraeteNr) {
				this.geraeteNr.add(s);
			}			
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			for (String s : geraeteNr) {
				if (s != null) {
					result += s.hashCode();
				}
			}

			result = prime * result;

			result = prime * result
					+ ((wandlerArt == null) ? 0 : wandlerArt.hashCode());

			result = prime * result
					+ ((wandlerKonst == null) ? 0 : wandlerKonst.hashCode());

			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Wandler_Mengenumwerter other = (Wandler_Mengenumwerter) obj;
			if (!StringTools.eq(wandlerArt, other.wandlerArt))
				return false;
			// For strings, compareTo gives 0 exactly when equals is true, so this matches the
			// null-safe comparison of the art.
			if (wandlerKonst != null) {
				if ((other.wandlerKonst == null)
						|| (wandlerKonst.compareTo(other.wandlerKonst) != 0))
					return false;
			} else if (other.wandlerKonst != null)
				return false;
			if (!(geraeteNr.size() == other.geraeteNr.size() && geraeteNr
					.containsAll(other.geraeteNr))) {
				return false;
			}
			return true;
		}

		@Override
		public String toString() {
			return " [GeraeteNr=" + geraeteNr + ", Art=" + wandlerArt
					+ ", Konstante=" + wandlerKonst + "]";
		}

	}

	private class KommEinricht {
		private final String geraeteNr;
		private final String kommEinricht;

		KommEinricht(String geraeteNr, String kommEinricht) {
			this.geraeteNr = geraeteNr;
			this.kommEinricht = kommEinricht;
		}

		@Override
		public String toString() {
			return "KommEinricht ["
					+ (geraeteNr != null ? "geraeteNr=" + geraeteNr + ", "
							: "")
					+ (kommEinricht != null ? "kommEinricht=" + kommEinricht
							: "") + "]";
		}

		public void writeTo(SG4 sg4Res, List<ZaeRef> zaeRefs)
				throws EdifactException {
			int maxZaeRefs = 9;
			int rffSize = zaeRefs.size();
			if (rffSize > maxZaeRefs) {
				// Same 9-ref chunking as for converters. For example, 10 refs give one SG8 with 9
				// RFF and one with 1.
				for (int i = 0; i < rffSize; i += maxZaeRefs) {
					int nextMax = i + maxZaeRefs;
					int toIndex = Math.min(nextMax, rffSize);
					List<ZaeRef> subRff = zaeRefs.subList(i, toIndex);
					_writeTo(sg4Res, subRff);
				}
			} else {
				_writeTo(sg4Res, zaeRefs);
			}

		}
		
		private void _writeTo(SG4 sg4Res, List<ZaeRef> zaeRefs) throws EdifactException {
			// SG10 with CCI Z26 is always written, even when both values are empty.
			SG8 sg8 = new SG8(sg4Res, "Z05");

			if (writerParams.isSEQ_Z05_RFF_MG_required() && zaeRefs != null) {
				for (ZaeRef zaeRef : zaeRefs) {
					fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF),
							"MG", zaeRef.ref);
				}
			}

			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);

			fillCCI(addSegment(sg10, loc.sg10CCI), null, "Z26", null, null);
			if (StringTools.isNotNull(geraeteNr)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), "Z30", geraeteNr, null,
						true);
			}
			if (StringTools.isNotNull(kommEinricht)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), kommEinricht, null,
						null, false);
			} else if (ver.before51a) {
				warning("Kommunikationseinrichtung fehlt", sg10);
			}
		}

		public boolean isValid() {
			return StringTools.isNotNull(geraeteNr)
					|| StringTools.isNotNull(kommEinricht);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((geraeteNr == null) ? 0 : geraeteNr.hashCode());
			result = prime * result
					+ ((kommEinricht == null) ? 0 : kommEinricht.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			KommEinricht other = (KommEinricht) obj;
			if (geraeteNr == null) {
				if (other.geraeteNr != null)
					return false;
			} else if (!geraeteNr.equals(other.geraeteNr))
				return false;
			if (kommEinricht == null) {
				if (other.kommEinricht != null)
					return false;
			} else if (!kommEinricht.equals(other.kommEinricht))
				return false;
			return true;
		}

	}

}
