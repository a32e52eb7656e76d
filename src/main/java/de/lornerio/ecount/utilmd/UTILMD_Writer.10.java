package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UTILMD_Writer
extends UTILMD_Writer_Base
{
	private class TechSTE {
		private final String geraeteNr;
		private final String tse;

		TechSTE(String geraeteNr, String tse) {
			this.geraeteNr = geraeteNr;
			this.tse = tse;
		}
		
		TechSTE(ECOUNT_Element elem) throws XMLException, EdifactException {
			// Meter data reads the zae* fields, and any other element reads the general fields.
			boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN;
			this.geraeteNr = (isDetail ? fieldStore.zaeTechSteGerNr : fieldStore.fieldTechSteGerNr).getAtt(elem);
			this.tse = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeTechSTE : fieldStore.fieldTechSTE, false);
		}
		
		public void writeTo(SG4 sg4, List<ZaeRef> zaeRefs) throws EdifactException {
			int maxZaeRefs = 9;
			if(zaeRefs.size() > maxZaeRefs) {
				int maxIdx = zaeRefs.size() - 1;
				// Chunks of at most 9 references, each in its own SG8. For example, 20 references
				// give chunks 0..8, 9..17 and 18..19.
				for(int i = 0; i <= maxIdx; i += maxZaeRefs) {
					List<ZaeRef> subZaeRefs = zaeRefs.subList(i, Math.min(i + maxZaeRefs, zaeRefs.size()));
					_writeTo(sg4, subZaeRefs);				
				}
			} else {
				_writeTo(sg4, zaeRefs);
			}

		}
		
		private void _writeTo(SG4 sg4Res, List<ZaeRef> zaeRefs) throws EdifactException {
			SG8 sg8 = new SG8(sg4Res, "Z06");
			for (ZaeRef zaeRef: zaeRefs) {
				fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "MG", zaeRef.ref);
			}
			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
			fillCCI(addSegment(sg10, loc.sg10CCI), null, "Z27", null, null);
			if (StringTools.isNotNull(geraeteNr)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), "Z30", geraeteNr, null, true);
			}
			if (StringTools.isNotNull(tse)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), tse, null, null, false);
			} else if (ver.before51a){
				warning("Daten der technischen Steuereinrichtung fehlt", sg10);
			}
		}
		
		/**
		 * Valid when either the device number or the control value is present. A missing control
		 * value only warns, and only when ver.before51a holds.
		 */
		public boolean isValid() {
			return StringTools.isNotNull(geraeteNr) || StringTools.isNotNull(tse);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((geraeteNr == null) ? 0 : geraeteNr.hashCode());
			result = prime * result + ((tse == null) ? 0 : tse.hashCode());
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
			TechSTE other = (TechSTE) obj;
			if (geraeteNr == null) {
				if (other.geraeteNr != null)
					return false;
			} else if (!geraeteNr.equals(other.geraeteNr))
				return false;
			if (tse == null) {
				if (other.tse != null)
					return false;
			} else if (!tse.equals(other.tse))
				return false;
			return true;
		}
	}
	private enum MSB_MDL {
		MSB, MDL
	}

	private class MsbMdl {
		private final String mpId;
		private final String mpIdTyp;
		private final String messZV;
		private final String de3035;
		private final MSB_MDL msbMdl;
		private final boolean isDetail;
		private List<String> msbRffAve = null;
		private boolean exportRffMg = true;
		
		MsbMdl(ECOUNT_Element elem, MSB_MDL msbMdl) throws XMLException, EdifactException {
			this.msbMdl = msbMdl;
			this.isDetail = elem instanceof UTM_ZAEHLER_DATEN;
			// The MSB/MDL choice fixes the NAD qualifier (DEB or DDE) and the field set. Only MSB
			// reads RFF+AVE references from the element.
			switch (msbMdl) {
				case MSB:
					de3035 = "DEB";
					mpId = (isDetail ? fieldStore.zaeMsbId : fieldStore.fieldMsbId).getAtt(elem);
					mpIdTyp = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeMsbIdTyp : fieldStore.fieldMsbIdTyp, false);
					messZV = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeMsbMessZV : fieldStore.fieldMsbMessZV, false);
					if(ver.from51g) {
						// Keine RFF+MG-Referenzen mehr; RFF+AVE aus den Messlokations-Referenzen des Elements.
						exportRffMg = false;
						I_EDIFACT_FieldSpec f = isDetail ? fieldStore.zaeMsbRffZaehlpunkt : fieldStore.fieldMsbRffZaehlpunkt;
						final Iterator<String> it = f.getListAtt(elem);
						while(it.hasNext()) {
							if(msbRffAve == null) {
								msbRffAve = new ArrayList<>();
							}
							msbRffAve.add(it.next());
						}
						if (msbRffAve != null) {
							// More than 9 AVE references only warns. All of them are still kept
							// and written.
							if(msbRffAve.size() > 9) {
								warning(f, elem, "NAD+DEB.RFF+AVE - max. 9 Wiederholungen für Referenz auf die ID einer Messlokation erlaubt, gefunden: " + msbRffAve.size(), null);
							}
						}
					}
					break;
				case MDL:
					de3035 = "DDE";
					mpId = (isDetail ? fieldStore.zaeMdlId : fieldStore.fieldMdlId).getAtt(elem);
					mpIdTyp = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeMdlIdTyp : fieldStore.fieldMdlIdTyp, false);
					messZV = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeMdlMessZV : fieldStore.fieldMdlMessZV, false);
					break;
				default:
					throw new RuntimeException("Invalid type " + msbMdl);
			}
		}
		
		@Override
		public String toString() {
			return msbMdl + " " + mpId;
		}

		public void writeTo(SG4 sg4, List<ZaeRef> zaeRefs, List<ZptRef> zptRefs) throws EdifactException {
			// One RFF slot is reserved for the RFF+Z05 that createSG12 writes when messZV is set,
			// so references never push the group past maxOccurs.
			int maxRFF = loc.sg12RFF.maxOccurs;
			if(messZV != null) {
				maxRFF--;
			}
			if(exportRffMg) {
				final int maxZptRef = 9;
				final int maxZaeRef = 9;
				
				final int numZpt = zptRefs != null ? zptRefs.size() : 0;
				final int numZae = zaeRefs != null ? zaeRefs.size() : 0;
				// Split when either reference kind exceeds 9 or both together exceed maxRFF. Each
				// pass takes counting references first, then meter references, capped at 9 per
				// kind and maxRFF in total. If maxRFF were 10, with 12 counting and 3 meter
				// references, the first group gets 9 + 1 and the second 3 + 2.
				if(numZae > maxZaeRef || numZpt > maxZptRef || numZpt + numZae > maxRFF) {
					Iterator<ZaeRef> itZaeRefs = zaeRefs != null ? zaeRefs.iterator() : Collections.<ZaeRef>emptyList().iterator();
					Iterator<ZptRef> itZptRefs = zptRefs != null ? zptRefs.iterator() : Collections.<ZptRef>emptyList().iterator();
					while(itZptRefs.hasNext() || itZaeRefs.hasNext()) {
						List<ZptRef> zptSubList = new ArrayList<>();
						List<ZaeRef> zaeSubList = new ArrayList<>();
						int countRff = 0;
						while(itZptRefs.hasNext()
								&& zptSubList.size() < maxZptRef
								&& countRff < maxRFF) 
						{
							zptSubList.add(itZptRefs.next());
							countRff++;
						}
						while(itZaeRefs.hasNext()
								&& zaeSubList.size() < maxZaeRef
								&& countRff < maxRFF) 
						{
							zaeSubList.add(itZaeRefs.next());
							countRff++;
						}
						_writeTo(sg4, zaeSubList, zptSubList, isDetail);
					}
				} else {
					_writeTo(sg4, zaeRefs, zptRefs, isDetail);
				}
			} else {
				// Only MSB reaches this branch, because exportRffMg is cleared only in the MSB
				// case under ver.from51g. The NAD group is created up front, so it is written even
				// when no RFF+AVE follows.
				SegmentGroupData sg12 = createSG12(sg4);
				if (isRffAveRequired()) {
					// The set drops duplicate AVE references, so HashSet iteration order decides
					// their output order, not input order.
					Set<String> rffAveList = new HashSet<>();
					if (msbRffAve != null) {
						for (String rff : msbRffAve) {
							rffAveList.add(rff);
						}
					} else if (zptRefs != null){
						for (ZptRef ref : zptRefs) {
							rffAveList.add(ref.ref);
						}
					}
					if (!rffAveList.isEmpty()) {
						int counter = 0;
						for (String s: rffAveList) {
							// Once a group holds maxRFF references, it is validated and a new SG12
							// with the same NAD starts. The validate after the loop covers the
							// last group, including one that holds only the NAD.
							if(counter == maxRFF) {
								if(doValidate) {
									sg12.validate();
								}
								sg12 = createSG12(sg4);
								counter = 0;
							}
							fillRFF(addSegment(sg12, loc.sg12RFF), "AVE", s);
							counter++;
						}
					}
				}
				if(doValidate) {
					sg12.validate();
				}
			}
		}
		
		private void _writeTo(SG4 sg4Res, List<ZaeRef> zaeRefs, List<ZptRef> zptRefs, boolean isDetail) throws EdifactException {
			SegmentGroupData sg12 = createSG12(sg4Res);
			boolean exportSG12_RFF_AVE = isRffAveRequired();
			if (exportSG12_RFF_AVE) {
				// When msbRffAve is set, it replaces the counting references and is repeated in
				// every split group.
				if (msbRffAve != null) {
					for (String rff : msbRffAve) {
						fillRFF(addSegment(sg12, loc.sg12RFF), "AVE", rff);
					}
				} else if (zptRefs != null){
					for (ZptRef ref : zptRefs) {
						fillRFF(addSegment(sg12, loc.sg12RFF), "AVE", ref.ref);
					}
				}
			}
			// RFF+MG is written only for meter-level elements and never once ver.from51g disabled
			// it for MSB.
			if (exportRffMg && isDetail && zaeRefs != null) {
				for(ZaeRef ref: zaeRefs) {
					fillRFF(addSegment(sg12, loc.sg12RFF), "MG", ref.ref);
				}
			}
			if(doValidate) {
				sg12.validate();
			}
		}

		private boolean isRffAveRequired() {
			boolean exportSG12_RFF_AVE = true;
			switch (msbMdl) {
			case MSB:
				exportSG12_RFF_AVE = writerParams.isSG12_NAD_DEB_RFF_AVE_required();
				break; 
				
			case MDL:
				exportSG12_RFF_AVE = writerParams.isSG12_NAD_DDE_RFF_AVE_required();
				break;

			default:
				break;
			}
			return exportSG12_RFF_AVE;
		}
		
		private SegmentGroupData createSG12(SG4 sg4Res) throws EdifactException {
			SegmentGroupData sg12 = new SG12(sg4Res).getSegmentGroup(true);
			fillNAD(addSegment(sg12, loc.sg12NAD), de3035, mpId, encodeVtpIdType(mpIdTyp));
			if (StringTools.isNotNull(messZV)) {
				fillRFF(addSegment(sg12, loc.sg12RFF), "Z05", messZV);
			}
			return sg12;
		}
		
		public boolean isValid() {
			return StringTools.isNotNull(mpId);
		}

		@Override
		public int hashCode() {
			// Identity is the mpId alone. makeMsbMdl relies on this to merge entries for the same
			// market participant, so it calls this only on valid entries.
			return mpId.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			return mpId.equals(((MsbMdl) obj).mpId);
		}

		public void joinRffAve(List<String> rffAveOther) {
			if(rffAveOther == null || rffAveOther.isEmpty()) {
				return;
			}
			// Keeps the existing order and appends only values not yet present.
			if(msbRffAve == null) {
				msbRffAve = new ArrayList<>();
			}
			for(String s: rffAveOther) {
				if(!msbRffAve.contains(s)) {
					msbRffAve.add(s);
				}
			}
		}
	}

	/**
	 * Msb oder Mdl registrieren
	 * 
	 * @param elem  Zähler- oder Meldepunkt-Element
	 * @param type  MSB oder MDL
	 * @param inZptRefs  Meldpunkt-Zählpunkt-Referenzen 
	 * @param inZaeRefs  Meldpunkt-Zähler-Referenzen, kann null sein
	 * @param allMsbMdl  In diese Liste kommen alle registrieten Msb/Mdl
	 * @param zptRefsByMsbMdl  Für jeden Msb/Mdl eine Liste der Zählpunkte, die zu dieser gehören
	 * @param zaeRefsByMsbMdl  Für jeden Msb/Mdl eine Liste der Zähler, die zu dieser gehören
	 * @throws XMLException 
	 * @throws EdifactException
	 */
	private MsbMdl makeMsbMdl(ECOUNT_Element elem, MSB_MDL type, Collection<ZptRef> inZptRefs, Collection<ZaeRef> inZaeRefs, List<MsbMdl> allMsbMdl, Map<MsbMdl, List<ZptRef>> zptRefsByMsbMdl, Map<MsbMdl, List<ZaeRef>> zaeRefsByMsbMdl) throws XMLException, EdifactException {
		MsbMdl msbMdl = new MsbMdl(elem, type);
		if (msbMdl.isValid()) {
			// A duplicate mpId keeps the first registered instance and only merges its AVE
			// references. The map lookups below still find that entry's lists through the mpId
			// equality.
			int i = allMsbMdl.indexOf(msbMdl);
			if (i > -1) {
				final MsbMdl msbInList = allMsbMdl.get(i);
				msbInList.joinRffAve(msbMdl.msbRffAve);
			} else {
				allMsbMdl.add(msbMdl);
			}
			if(inZaeRefs != null) {
				List<ZaeRef> zaeRefs = zaeRefsByMsbMdl.get(msbMdl);
				for (ZaeRef zaeNr: inZaeRefs) {
					if (zaeRefs == null) {
						zaeRefs = new ArrayList<>();
						zaeRefsByMsbMdl.put(msbMdl, zaeRefs);
					}
					zaeRefs.add(zaeNr);
				}
			}
			List<ZptRef> zptRefs = zptRefsByMsbMdl.get(msbMdl);
			// inZptRefs is iterated without a null check, unlike inZaeRefs, so callers must pass
			// at least an empty collection. References are appended without removing duplicates.
			for (ZptRef zptRef: inZptRefs) {
				if (zptRefs == null) {
					zptRefs = new ArrayList<>();
					zptRefsByMsbMdl.put(msbMdl, zptRefs);
				}
				zptRefs.add(zptRef);
			}
		}
		// The new instance is returned even when it is invalid or duplicates a registered one.
		// Only valid ones are registered.
		return msbMdl;
	}

	private class Mst {
		private final String str;
		private final String ort;
		private final String ortTeil;
		private final String plz;
		private final String land;
		private final String hnr;
		private final String hnr2;
		private final String zusatz;
		private final String rff_z19_1154;
		private final I_EDIFACT_FieldSpec fieldZusatz;
		private final I_EDIFACT_FieldSpec fieldStr;
		private final ECOUNT_Element elem;
		
		Mst(ECOUNT_Element elem) throws XMLException {
			// Unlike TechSTE and MsbMdl, detail fields here apply to counting-point data, not
			// meter data.
			boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
			this.elem = elem;
			fieldStr = isDetail ?  fieldStore.zptMstStr : fieldStore.fieldMstStr;
			this.str = fieldStr.getAtt(elem);
			this.ort = (isDetail ? fieldStore.zptMstOrt : fieldStore.fieldMstOrt).getAtt(elem);
			this.ortTeil = (isDetail ? fieldStore.zptMstOrtTeil : fieldStore.fieldMstOrtTeil).getAtt(elem);
			this.plz = (isDetail ? fieldStore.zptMstPlz : fieldStore.fieldMstPlz).getAtt(elem);
			this.land = (isDetail ? fieldStore.zptMstLand : fieldStore.fieldMstLand).getAtt(elem);
			this.hnr = (isDetail ? fieldStore.zptMstHnr : fieldStore.fieldMstHnr).getAtt(elem);
			this.hnr2 = (isDetail ? fieldStore.zptMstHnr2 : fieldStore.fieldMstHnr2).getAtt(elem);
			fieldZusatz = isDetail ?  fieldStore.zptMstZusatz : fieldStore.mstZusatz;
			this.zusatz = fieldZusatz.getAtt(elem);
			// The Melo reference is read only from ver.from52 on and stays null before.
			if(ver.from52) {
				this.rff_z19_1154 = fieldStore.fieldMstRffMelo.getAtt(elem);
			} else {
				this.rff_z19_1154 = null;
			}
		}
		
		public boolean writeTo(SG4 sg4Res, Mst mst, List<ZptRef> zpts) throws EdifactException {
			// From ver.from51e on, the address is written through createNAD and no RFF+AVE is
			// added. Otherwise, before ver.before51a ends, each counting reference becomes an
			// RFF+AVE in the address group.
			if(ver.from51e) {
				return createNAD(elem, "Z03", sg4Res, zusatz, fieldZusatz, this.str, this.fieldStr, this.hnr, this.ortTeil, this.ort, this.plz, this.land, null);
			}
			SegmentGroupData sg12 = checkFillAddress(sg4Res, "Messstelle", "Z03", null, null, null, this.str, null, this.ort, this.ortTeil, this.plz, this.land, this.hnr, this.hnr2, null);
			if (ver.before51a) {
				for (ZptRef zpt: zpts) {
					fillRFF(addSegment(sg12, loc.sg12RFF), "AVE", zpt.ref);
				}
			}
			// Reports whether checkFillAddress produced an address group.
			return sg12 != null;
		}

		public boolean writeTo(SG4 sg4, Mst mst) throws EdifactException {
			return createNAD(this.elem, "Z03", sg4, this.zusatz, this.fieldZusatz, this.str, this.fieldStr, this.hnr, this.ortTeil, this.ort, this.plz, this.land, rff_z19_1154);
		}

		public boolean isValid() {
			// A location without a postcode is never registered.
			return StringTools.isNotNull(plz);
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((hnr == null) ? 0 : hnr.hashCode());
			result = prime * result + ((hnr2 == null) ? 0 : hnr2.hashCode());
			result = prime * result + ((land == null) ? 0 : land.hashCode());
			result = prime * result + ((ort == null) ? 0 : ort.hashCode());
			result = prime * result + ((ortTeil == null) ? 0 : ortTeil.hashCode());
			result = prime * result + ((plz == null) ? 0 : plz.hashCode());
			result = prime * result + ((str == null) ? 0 : str.hashCode());
			result = prime * result + ((zusatz == null) ? 0 : zusatz.hashCode());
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
			Mst other = (Mst) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (hnr == null) {
				if (other.hnr != null)
					return false;
			} else if (!hnr.equals(other.hnr))
				return false;
			if (hnr2 == null) {
				if (other.hnr2 != null)
					return false;
			} else if (!hnr2.equals(other.hnr2))
				return false;
			if (land == null) {
				if (other.land != null)
					return false;
			} else if (!land.equals(other.land))
				return false;
			if (ort == null) {
				if (other.ort != null)
					return false;
			} else if (!ort.equals(other.ort))
				return false;
			if (ortTeil == null) {
				if (other.ortTeil != null)
					return false;
			} else if (!ortTeil.equals(other.ortTeil))
				return false;
			if (plz == null) {
				if (other.plz != null)
					return false;
			} else if (!plz.equals(other.plz))
				return false;
			if (str == null) {
				if (other.str != null)
					return false;
			} else if (!str.equals(other.str))
				return false;
			if (zusatz == null) {
				if (other.zusatz != null)
					return false;
			} else if (!zusatz.equals(other.zusatz))
				return false;
			return true;
		}

		private UTILMD_Writer getOuterType() {
			return UTILMD_Writer.this;
		}
	}

	/**
	 * Anlage und registrieren von Messstellen
	 * 
	 * @param meld Meldepunkt- oder Zählpunkt-Element
	 * @param mstZptRefs Map mit Messstellenliste und allen anzulegenen Zählpunkt-Referenzen auf die Messstelle
	 * @param zptRefs  Meldepunkt-Zählpunkt-Referenzen 
	 * @throws XMLException 
	 */
	void makeMst(ECOUNT_Element meld, Map<Mst, List<ZptRef>> mstZptRefs, Collection<ZptRef> zptRefs) throws XMLException {
		// Counting references from all elements with an equal address collect in one list,
		// duplicates included.
		Mst mst = new Mst(meld);
		if (mst.isValid()) {
			List<ZptRef> zptList = mstZptRefs.get(mst);
			if(zptList == null) {
				zptList = new ArrayList<>();
				mstZptRefs.put(mst, zptList);
			}
			zptList.addAll(zptRefs);
		}
	}

}
