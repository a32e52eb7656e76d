/*
 * Base type for EDIFACT field definitions. It extends the XML-to-database mapping with a second
 * date format, per-version details, CSV column info and value lists. Subclasses build their value
 * lists and then call fillVersions from their constructors, which creates one
 * EDIFACT_FieldSpec_Version per message version named in the VerInfo elements. The final
 * list-of-values methods check an optional override list first and otherwise defer to the
 * subclass's underscore methods, so an override set through overrideLOV applies to every version.
 */
package de.lornerio.edifact.message_def;

import de.lornerio.ecount.database.mapping.DefaultXml2DbAssignment;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.edifact.message_def.xml.VerIdxElem;
import de.lornerio.edifact.message_def.xml.VerInfoElem;
import de.lornerio.util.FixedTimezone;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class EDIFACT_FieldSpec extends DefaultXml2DbAssignment implements Xml2DbAssignment,I_EDIFACT_FieldSpec {
	public final boolean isInternal;
	public final String datePattern2;
	public final ReDateFormat rdDf2;
	public final String bodyName;
	public final String idName;
	/**
	 * Sorts null versions first and all others by version code.
	 */
	private static final Comparator<EDIFACT_MessageVersion> messageVersionComparator= new Comparator<EDIFACT_MessageVersion>() {

		@Override
		public int compare(EDIFACT_MessageVersion o1, EDIFACT_MessageVersion o2) {
			if (o1==null) 
				return o2==null ? 0 : -1;
			else if (o2==null)
				return 1;
			else
				return o1.getVersionCode().compareTo(o2.getVersionCode());
		}
		
	};
	protected final Map<EDIFACT_MessageVersion,EDIFACT_FieldSpec_Version> versions=new TreeMap<>(messageVersionComparator);
	/**
	 * CSV versions are ordered by their name().
	 */
	private final Map<CSV_MessageVersion,EDIFACT_FieldSpec_CsvInfo> csvVersions=new TreeMap<>(new Comparator<CSV_MessageVersion>() {
		
		@Override
		public int compare(CSV_MessageVersion o1, CSV_MessageVersion o2) {
			return o1.name().compareTo(o2.name());
		}
		
	});

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#getIdName()
	 */
	@Override
	public String getIdName() {
		return idName;
	}
	abstract Map<EDIFACT_MessageVersion,Collection<LovEntry>> getLovByVersion();
	abstract Collection<LovEntry> getGlobalLov();
	/**
	 * Marks the field as internal and leaves the second date format, body and id unset.
	 */
	protected EDIFACT_FieldSpec() {
		super("","",null);
		isInternal=true;
		datePattern2=null;
		rdDf2=null;
		bodyName=null;
		idName=null;
	}
	protected void fillVersions(final I_EDIFACT_FieldStore fieldStore,final Collection<LovEntry> globalLov,final Map<EDIFACT_MessageVersion,Collection<LovEntry>> lovByVersion,final VerInfoElem[] verElems,
			final VerIdxElem [] verIdxs) {
		// Maps each version string from the VerIdx elements to that element's idx, so ver "V1;V2"
		// with idx "3" stores both keys with "3".
		Map<String,String>  mapSpecId=null;
		if (verIdxs!=null && verIdxs.length>0) {
			mapSpecId=new HashMap<>(verIdxs.length);
			for (VerIdxElem v:verIdxs) {
				final String versions=v.getAtt_ver();
				final String [] split=versions.split(";");
				if (split!=null)
					for (String s:split)
						mapSpecId.put(s,v.getAtt_idx());
			}
		}
		for (VerInfoElem vE:verElems) {
			final String sVersions=vE.getAtt_ver();
			if (sVersions!=null) {
				final StringTokenizer st=new StringTokenizer(sVersions,";");
				while (st.hasMoreTokens()) {
					final String verItem=st.nextToken();
					String indexMig=null;
					if (mapSpecId!=null) {
						String x=verItem;
						// An item may carry a suffix starting with "(" or "#". The suffix is cut
						// off only for the idx lookup, so "V1(x)" looks up "V1", while the full
						// item still goes to getVersionFromString. A marker at position 0 is not
						// cut.
						int i=verItem.indexOf("(");
						if (i<0) i=verItem.indexOf("#");
						if (i>0) x=x.substring(0,i);
						indexMig=mapSpecId.get(x);
					}
					final EDIFACT_MessageVersion ver = fieldStore.getVersionFromString(verItem);
					Collection<LovEntry> versionLov = null;
					if (lovByVersion!=null)
						versionLov=lovByVersion.get(ver);
					// Global entries are appended in place to the version's own list, or used
					// directly when the version has none. A version with neither gets a null list.
					if (globalLov!=null) {
						if (versionLov==null) versionLov=globalLov;
						else versionLov.addAll(globalLov);
					}
					final EDIFACT_FieldSpec_Version fv=new EDIFACT_FieldSpec_Version(this, vE, versionLov,indexMig);
					// If a later VerInfo names the same version, it replaces the earlier entry.
					versions.put(ver,fv);
				}
			}
		}
	}
	protected EDIFACT_FieldSpec(final String idName, final String name,final String bodyName, final String xmlAttName,
			final String dbColumnName, final String datePattern,final String datePattern2, final String numberPattern,
			final String listSeparator, final EDIFACT_LovEntry [] lov,final boolean isInternal)
	{
		super(name, xmlAttName, dbColumnName, datePattern, numberPattern, listSeparator,lov);
		this.idName=idName;
		this.bodyName=bodyName;
		this.datePattern2=datePattern2;
		// datePattern2 is allowed only together with datePattern; its parser uses the fixed Berlin
		// time zone.
		if (datePattern2 != null) {
			if (datePattern==null) throw new RuntimeException("Attribute datePattern2 can only be used with datePattern in field "+name);
			this.rdDf2=new ReDateFormat(datePattern2, FixedTimezone.getBerlin());
		} else
			this.rdDf2=null;
		this.isInternal=isInternal;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#getVersion(de.lornerio.edifact.message_def.EDIFACT_MessageVersion)
	 */
	@Override
	public EDIFACT_FieldSpec_Version getVersion(EDIFACT_MessageVersion ver)
	{
		return versions.get(ver);
	}
	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#isValidFor(de.lornerio.edifact.message_def.EDIFACT_MessageVersion)
	 */
	@Override
	public boolean isValidFor(EDIFACT_MessageVersion ver)
	{
		return versions.containsKey(ver);
	}
	public void addCsvInfo(final CSV_MessageVersion ver,final EDIFACT_FieldSpec_CsvInfo fv)
	{
		// Each CSV version may be registered once. A second registration throws, but put has
		// already replaced the stored info by then.
		if (csvVersions.put(ver, fv)!=null)
			throw new RuntimeException("Duplicate CSV version "+ver+" in field "+idName);
	}
	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#getCsvInfo(de.lornerio.edifact.message_def.CSV_MessageVersion)
	 */
	@Override
	public EDIFACT_FieldSpec_CsvInfo getCsvInfo(final CSV_MessageVersion ver)
	{
		return csvVersions.get(ver);
	}

	/**
	 * When set, this list replaces every version's list for validation, lookup and iteration;
	 * setting null restores the subclass lists.
	 */
	private Collection<LovEntry> overrideLOV=null;

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#overrideLOV(java.util.Collection)
	 */
	@Override
	final public void overrideLOV(Collection<LovEntry> lov)
	{
		overrideLOV=lov;
		// Passes the override to each version object so that version-level lookups see the same
		// list.
		final Iterator<EDIFACT_FieldSpec_Version> it=versions.values().iterator();
		while (it.hasNext())
			it.next().overrideLOV(lov);
	}

	abstract protected boolean _failsLOV(EDIFACT_MessageVersion target, String value);

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#failsLOV(de.lornerio.edifact.message_def.EDIFACT_MessageVersion, java.lang.String)
	 */
	@Override
	final public boolean failsLOV(EDIFACT_MessageVersion target, String value) {
		// With an override, the target version is ignored and the value passes only if some
		// entry's code equals it exactly.
		if (overrideLOV!=null) {
			for (LovEntry e:overrideLOV)
				if (e.code.equals(value)) return false;
			return true;
		}
		else
			return _failsLOV(target, value);

	}

	abstract protected LovEntry _getLovEntry(final String value);

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#getLovEntry(java.lang.String)
	 */
	@Override
	final public EDIFACT_LovEntry getLovEntry(final String value) {
		if (overrideLOV!=null) {
			for (LovEntry e:overrideLOV)
				if (e.code.equals(value)) return (EDIFACT_LovEntry) e;
			return null;
		}
		else
			return (EDIFACT_LovEntry) _getLovEntry(value);
	}

	abstract protected Iterator<LovEntry> _getLov(EDIFACT_MessageVersion target);

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#getLov(de.lornerio.edifact.message_def.EDIFACT_MessageVersion)
	 */
	@Override
	final public Iterator<LovEntry> getLov(EDIFACT_MessageVersion target) {
		if (overrideLOV!=null) {
			return overrideLOV.iterator();
		} else
			return _getLov(target);
	}
	abstract protected Set<String> _getLovSet(EDIFACT_MessageVersion target);

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#getLovSet(de.lornerio.edifact.message_def.EDIFACT_MessageVersion)
	 */
	@Override
	final public Set<String> getLovSet(EDIFACT_MessageVersion target) {
		if (overrideLOV!=null) {
			final TreeSet<String> ret=new TreeSet<>();
			for (LovEntry v:overrideLOV)
				ret.add(v.code);
			return ret;
		} else
			return _getLovSet(target);
	}
	abstract protected boolean _hasLOV();

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec#hasLOV()
	 */
	@Override
	final public boolean hasLOV() {
		return overrideLOV!=null || _hasLOV();
	}
	@Override
	public String getBodyName() {
		return bodyName;
	}
	@Override
	public String toString()
	{
		return idName;
	}

	@Override
	public void setDateWithPattern2(final Element xmlElem, final Date date) throws XMLException {
		xmlElem.setAttribute(xmlAttName,formatDateWithPattern2(date));
	}
	/**
	 * Uses datePattern2 when set, otherwise datePattern. A null date or no pattern yields null,
	 * which setDateWithPattern2 then writes. The lock guards the format object because DateFormat
	 * is not thread-safe.
	 */
	private String formatDateWithPattern2(final Date date) {
		if (date!=null && (datePattern2!=null || datePattern!=null)) {
			final String pattern = datePattern2!=null ? datePattern2 : datePattern;
			final DateFormat df=getDateFormat(pattern);
			synchronized(df) {
				return df.format(date);
			}
		} else
			return null;
	}


}
