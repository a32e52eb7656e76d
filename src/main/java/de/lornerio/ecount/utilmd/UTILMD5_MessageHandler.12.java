package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_MDL_DATEN;
import de.lornerio.ecount.xml.UTM_MSB_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
	private final UTILMD_FieldStore fieldStore;
	/**
	 * Passed to getCheckWithList from the inner record classes, where "this" would be the record
	 * and not the handler.
	 */
	private final AbstractMessageHandler handlerInstance = this;

	private enum D1153 {
		NULL,
		UNKNOWN,
		AAV,
		AVE,
		AUU,
		MG,
		Z05,
		TN,
		ACW,
		Z07,
		AVC,
		Z01,
		Z10,
		Z12,
		Z11,
		Z13,
		Z14,
		Z15,
		Z16
	}

	private static final String2Enum<D1153> d1153 = new String2Enum<D1153>(D1153.values());
	/**
	 * Must be set before any MsbMdlDatenRecord is built, because its constructor reads the NAD and
	 * RFF segments of SG12 through these descriptors.
	 */
	private SegmentDescriptor locSg12NAD = null;
	private SegmentDescriptor locSg12RFF = null;

	private static class ValueList {
		private final Map<String, SegmentData> valuesWithSegments = new LinkedHashMap<>();

		/** @return true if the value replaced an existing one */
		boolean addValue(String value, SegmentData sourceSegment) {
			if (StringTools.isNotNull(value)) {
				// Values rejected by isNotNull are dropped. A repeated value keeps its first
				// position but now points at the later segment.
				return valuesWithSegments.put(value, sourceSegment) != null;
			}
			return false;
		}

		public boolean isEmpty() {
			return valuesWithSegments.isEmpty();
		}

		public Set<Map.Entry<String, SegmentData>> entrySet() {
			return valuesWithSegments.entrySet();
		}

		/** joins the values with '#', or returns null if there are none */
		String buildValuesList() {
			if (!valuesWithSegments.isEmpty()) {
				if (valuesWithSegments.size() > 0) {
					StringBuilder sb = new StringBuilder();
					// Values are joined in first-seen order, so "A", "B", "A" gives "A#B".
					for (String s : valuesWithSegments.keySet()) {
						if (sb.length() > 0) {
							sb.append("#");
						}
						sb.append(s);
					}
					return sb.toString();
				}
				return valuesWithSegments.keySet().iterator().next();
			}
			return null;
		}
	}

	private enum MSB_MDL {
		MSB,
		MDL
	}

	private abstract class ZaeReferencingRecord {
		final ValueList rffMG = new ValueList();
		/** assigns this record to a measurement record or if no reference
		 * given, add a new measurement record
		 * @param sg8Zae
		 * @param zaeRecordsByZaeNr
		 * @throws EdifactException 
		 * @throws NoSuchDataElementException 
		 */
		void assignZae(Collection<ZaehlerDatenRecord> sg8Zae, Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr) throws NoSuchDataElementException, EdifactException {
			if (rffMG.isEmpty()) {
				//No MG reference: assign this record to the meter records which have none
				//of its kind yet, or to the only known meter record. If nothing could be
				//assigned, add a new meter record.
				boolean isAssigned = false;
				// When no meter record is known by number, every SG8 meter record still without
				// this kind of record gets it. With three SG8 meters, one of which already has an
				// MSB, the other two get this MSB.
				if(zaeRecordsByZaeNr.isEmpty()){
					//assign to every meter record of SG8 which is not assigned yet
					for (ZaehlerDatenRecord zae : sg8Zae) {
						if(!isAssigned(zae)){
							assign(zae, null);
							isAssigned = true;
						}
					}
					
				}else if(zaeRecordsByZaeNr.size()==1){
					ZaehlerDatenRecord zae = zaeRecordsByZaeNr.values().iterator().next();
					assign(zae, null);
					isAssigned = true;
				}
				// This point is always reached when more than one meter record is known by number.
				// A new meter record with an empty number is then added to sg8Zae.
				if(!isAssigned){
					//nothing assigned so far, so add a new meter record without a meter number
					ZaehlerDatenRecord zaeRec = new ZaehlerDatenRecord("");
					sg8Zae.add(zaeRec);
					assign(zaeRec, null);
				}
			} else {
				//if rffMG is not empty 
				for (Map.Entry<String, SegmentData> e : rffMG.entrySet()) {
					String zaeId = e.getKey();
					SegmentData rff = e.getValue();
					//Get the measurement record which is referenced by the
					//current record, adding it if it is not known yet
					ZaehlerDatenRecord zaeRec = zaeRecordsByZaeNr.get(zaeId);
					// Meter numbers not seen before are added to the map only, not to sg8Zae.
					if (zaeRec == null) {
						zaeRec = new ZaehlerDatenRecord(zaeId);
						zaeRecordsByZaeNr.put(zaeId, zaeRec);
					}
					assign(zaeRec, rff);
				}
			}
		}
		
		protected abstract boolean isAssigned(ZaehlerDatenRecord zae);

		protected abstract void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException ;

		protected abstract void showAssignmentError() throws EdifactException;
	}

	private class MsbMdlDatenRecord extends ZaeReferencingRecord {

		final MSB_MDL msbMdl;
		private final String mpId;
		private final I_EDIFACT_FieldSpec meldMpId, zaeMpId, meldMpIdTyp, zaeMpIdTyp, meldMessZV, zaeMessZV;
		private final String mpIdTyp;
		private String messZV = null;
		final ValueList rffAVE = new ValueList();
		private I_EDIFACT_FieldSpec rffZaehlpunkt;
		private I_EDIFACT_FieldSpec rffZaehler;
		
		MsbMdlDatenRecord(SegmentGroupData sg12, MSB_MDL msbMdl) throws EdifactException {
			super();
			this.msbMdl = msbMdl;
			switch (msbMdl) {
				case MSB:
					meldMpId = fieldStore.fieldMsbId;
					zaeMpId = fieldStore.zaeMsbId;
					meldMpIdTyp = fieldStore.fieldMsbIdTyp;
					zaeMpIdTyp = fieldStore.zaeMsbIdTyp;
					meldMessZV = fieldStore.fieldMsbMessZV;
					zaeMessZV = fieldStore.zaeMsbMessZV;
					rffZaehler = fieldStore.msbRffZaehler;
					rffZaehlpunkt = fieldStore.msbRffZaehlpunkt;
					break;
				case MDL:
					meldMpId = fieldStore.fieldMdlId;
					zaeMpId = fieldStore.zaeMdlId;
					meldMpIdTyp = fieldStore.fieldMdlIdTyp;
					zaeMpIdTyp = fieldStore.zaeMdlIdTyp;
					meldMessZV = fieldStore.fieldMdlMessZV;
					zaeMessZV = fieldStore.zaeMdlMessZV;
					rffZaehler = fieldStore.mdlRffZaehler;
					rffZaehlpunkt = fieldStore.mdlRffZaehlpunkt;
					break;
				default:
					throw new IllegalArgumentException("MSB_MDL " + msbMdl);
			}
			SegmentData nad = sg12.getSegment(locSg12NAD);
			// Both the party id and its code type are required.
			mpId = getCheckField2(meldMpId, nad, loc.NAD_C082_3039, true,
					ValueCodecImpl.vd3055);
			mpIdTyp = getCheckField2(meldMpIdTyp, nad, loc.NAD_C082_3055,
					true, ValueCodecImpl.vd3055);
			for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance,
						D1153.Z05, D1153.AVE, D1153.MG)) {
					case Z05 :
						// Only the first Z05 reference is kept. A later one is reported as a
						// duplicate.
						if (messZV == null) {
							messZV = getCheckField2(meldMessZV, rff,
									loc.RFF_C506_1154, true, null);
						} else {
							duplicateSegmentError(rff, meldMessZV);
						}
						break;
					case AVE:
						// Repeated AVE or MG values collapse into one entry.
						rffAVE.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
						break;
					case MG:
						rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
						break;
					default:
						break;
				}
			}				
		}

		
		void assignZptOrZae(Collection<ZptDatenRecord> sg8Zpt, Map<String, ZptDatenRecord> zptRecordsByZpt,Collection<ZaehlerDatenRecord> sg8Zae,
				Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr, int countMDLorMSB) throws NoSuchDataElementException, EdifactException {
			// Meter references are derived from AVE only when this is the single MSB or MDL of its
			// kind. For AVE "P1" and an SG8 meter "M1" that references "P1", rffMG gains "M1" with
			// the AVE segment.
			if (countMDLorMSB == 1){
				//exactly one MDL or MSB is transmitted
				//if no MG reference is present (otherwise the number of MDL or MSB elements are uncertain!) 
				if(rffMG.isEmpty() && !rffAVE.isEmpty()){
					//if no SG8 ZAE record is present in the message then the AVE information have not to be considered
					if (sg8Zae.isEmpty()){
						// This returns before assignZpt, so these AVE point ids are not added to
						// zptRecordsByZpt.
						return;
					}
					Iterator<Map.Entry<String, SegmentData>> itAVE = rffAVE.entrySet().iterator();
					while (itAVE.hasNext()) {
						//reference ZPT record
						Map.Entry<String, SegmentData> ave = itAVE.next();
						String zpt = ave.getKey();
						//reference ZAE record
						Iterator<ZaehlerDatenRecord> it = sg8Zae.iterator();
						while (it.hasNext()) {
							ZaehlerDatenRecord zaehlerDaten = it.next(); 
							if(zaehlerDaten.rffZpt.isEmpty()){
								//if the SG8 ZAE record does not have an ZPT reference then the AVE references of the MSB or MDL element 
								//have to reference only one single SG8 ZPT
								if(sg8Zpt.size()==1){
									rffMG.addValue(zaehlerDaten.zaeNr, ave.getValue());
								}
							}else{
								//if the SG8 ZAE record contains ZPT references then the AVE references of the MSB or MDL have
								//to reference the ZPT for which the SG8 also references to!
								for(String refZpt : zaehlerDaten.rffZpt){
									if(refZpt.equals(zpt)){
										rffMG.addValue(zaehlerDaten.zaeNr, ave.getValue());
									}
								}
							}
						}
					}
				}
			}
			assignZpt(sg8Zpt, zptRecordsByZpt);
			// Meter assignment happens only with MG references, so the no-reference branch of
			// assignZae is not reached from here.
			if (!rffMG.isEmpty()){
				assignZae(sg8Zae, zaeRecordsByZaeNr);
			}
		}


		void assignZpt(Collection<ZptDatenRecord> sg8Zpt,
				Map<String, ZptDatenRecord> zptRecordsByZpt) throws NoSuchDataElementException,EdifactException {
			for (Map.Entry<String, SegmentData> e : rffAVE.entrySet()) {
				String zptId = e.getKey();
				// Point records already known are kept and not replaced.
				if (zptId != null && !zptRecordsByZpt.containsKey(zptId)) {
					zptRecordsByZpt.put(zptId, new ZptDatenRecord(zptId));
				}
			}	
		}

		@Override
		protected void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException{
			zae.setMsbMdl(this, rff);
		}

		@Override
		protected boolean isAssigned(ZaehlerDatenRecord zae) {
			return zae.hasMsbMdl(msbMdl);
		}

		@Override
		protected void showAssignmentError() throws EdifactException{
		}

		void writeTo(ECOUNT_Element msbMdlElem) throws EdifactException, XMLException {
			//set the attributes for the element which contains the attributes
			//for MSB or MDL
			boolean isMsbMdl = msbMdlElem instanceof UTM_MSB_DATEN || msbMdlElem instanceof UTM_MDL_DATEN;
			// Point data elements use the detail field specs but get no RFF list attributes.
			boolean isDetail = isMsbMdl || msbMdlElem instanceof UTM_ZAEHLPUNKT_DATEN;

			if (isMsbMdl) {
				if (rffMG != null && !rffMG.isEmpty()) {
					rffZaehler.setAtt(msbMdlElem, rffMG.buildValuesList());
				}
				if (rffAVE != null && !rffAVE.isEmpty()) {
					rffZaehlpunkt.setAtt(msbMdlElem, rffAVE.buildValuesList());
				}
			} else if(msbMdlElem instanceof UMD_RECORD) {
				if(msbMdl==MSB_MDL.MSB){
					if (rffAVE != null && !rffAVE.isEmpty()) {
						UMD_RECORD u = (UMD_RECORD)msbMdlElem;
						u.setAtt_MSB_RFF_AVE(rffAVE.buildValuesList());
					}
				}
			}
			try {
				// Detail elements use the zae field specs, all others the meld field specs.
				setAtt(isDetail ? zaeMpId : meldMpId, msbMdlElem, mpId);
				setAtt(isDetail ? zaeMpIdTyp : meldMpIdTyp, msbMdlElem, mpIdTyp);
				if (messZV != null) {
					setAtt(isDetail ? zaeMessZV : meldMessZV, msbMdlElem, messZV);
				}
			} catch (XMLException e) {
				throw new EdifactException(e);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof MsbMdlDatenRecord) {
				// Two records are equal when their party ids match, whatever their kind or
				// references.
				return StringTools.eq(mpId, ((MsbMdlDatenRecord) o).mpId);
			} else {
				return false;
			}
		}

	}

}
