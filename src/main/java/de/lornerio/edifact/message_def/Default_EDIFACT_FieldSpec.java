/*
 * Builds one EDIFACT field definition from its parsed XML element and answers list-of-values, date
 * and list-attribute questions for it. The constructor first resolves the field's value list,
 * either from inline LV children or from a named list in the LovStore that may be filtered by
 * group, and hands it to the base class. It then splits those entries into a global list (entries
 * without versions) and a map of per-version lists ordered by version code. Last, it calls
 * fillVersions so each declared version gets its merged list. The underscore methods answer
 * lookups from that map, and the base class's final wrappers check overrideLOV before calling
 * them.
 */
package de.lornerio.edifact.message_def;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.message_def.xml.FieldElem;
import de.lornerio.edifact.message_def.xml.LOV;
import de.lornerio.edifact.message_def.xml.LvElem;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class Default_EDIFACT_FieldSpec extends EDIFACT_FieldSpec {
	private final Map<EDIFACT_MessageVersion,Collection<LovEntry>> lovByVersion;
	private Collection<LovEntry> globalLov = null;
	private final TextResource tr;

	protected Default_EDIFACT_FieldSpec() {
		super();
		tr = null;
		lovByVersion = null;
	}
	Default_EDIFACT_FieldSpec(final TextResources tr,final I_EDIFACT_FieldStore fieldStore,final FieldElem elem,final int resourceGrp,final String resourceBaseName,final LovStore lovStore,final String bodyName) throws XMLException {
		super(
				elem.getAtt_id(),
				elem.getAtt_name(),
				bodyName,
				elem.getAtt_xmlName(),
				elem.getAtt_dbColumn(),
				elem.getAtt_datePattern(),
				elem.getAtt_datePattern2(),
				elem.getAtt_numberPattern(),
				Config.getBool(elem.getAtt_isList(),false) ? StringTools.nvl(elem.getAtt_listSeparator(),"#") : null,
				getLov(
						tr,
						fieldStore,
						elem,
						resourceGrp,
						elem.getAtt_id(),
						resourceBaseName,
						lovStore
					),
				Config.getBool(elem.getAtt_internal(), false));
		// df2Pattern is compiled only when a second date pattern exists; formatDate uses it to
		// decide when to switch from datePattern to datePattern2.
		if (datePattern2 != null) {
			final String s=elem.getAtt_df2Pattern();
			if (s !=null) df2Pattern=Pattern.compile(s);
		}
		final String sResId = elem.getAtt_resId();
		// A resource id makes getName return the localized text. The key is resourceBaseName plus
		// resName, or plus the field id when resName is absent: base "msg" and id "F1" give
		// "msg.F1". The id must parse as an integer, and the field must have a name.
		if (sResId!=null && sResId.length()>0) {
			final String name=elem.getAtt_name();
			if (name==null) throw new RuntimeException("Name of field "+elem.getAtt_id()+" missing");
			this.tr = tr.getTextResource(resourceGrp,Integer.parseInt(sResId), resourceBaseName+"."+StringTools.nvl(elem.getAtt_resName(),elem.getAtt_id()), name);
		} else
			this.tr = null;

		// Walks the entries that getLov handed to the base constructor. When there are none,
		// lovByVersion stays null and _hasLOV reports false.
		Iterator<LovEntry> lov=super.getLOV();
		if (lov!=null) {
			// The comparator rethrows InvalidVersionException unchanged so that the loop below can
			// report it together with the field name; any other failure is wrapped in a
			// RuntimeException.
			lovByVersion=new TreeMap<>(new Comparator<EDIFACT_MessageVersion>() {

				@Override
				public int compare(EDIFACT_MessageVersion o1, EDIFACT_MessageVersion o2) {
					try {
						return o1.getVersionCode().compareTo(o2.getVersionCode());
					}
					catch (InvalidVersionException e) {
						throw e;
					}
					catch (Exception e) {
						e.printStackTrace();
						throw new RuntimeException(e);
					}
				}
			});
			while (lov.hasNext()) {
				final EDIFACT_LovEntry lv=(EDIFACT_LovEntry) lov.next();
				final EDIFACT_MessageVersion [] lvVersions=lv.versions;
				// An entry without versions belongs to globalLov. An entry with versions is added
				// to the list of each version it names, so an entry for two versions sits in two
				// lists.
				if (lvVersions==null) {
					if (globalLov==null) globalLov=new ArrayList<>();
					globalLov.add(lv);
				} else
				for (EDIFACT_MessageVersion ver:lvVersions) {
					try {
						Collection<LovEntry> tc=lovByVersion.get(ver);
						if (tc==null) {
							lovByVersion.put(ver, tc=new ArrayList<>());
						}
						tc.add(lv);
					}
					catch (InvalidVersionException e) {
						throw new RuntimeException("Invalid edifact message version "+e.versionString+" in field "+elem.getAtt_name());
					}
				}
			}
		} else
			lovByVersion=null;
		// Must run after both collections are complete. fillVersions appends the global entries to
		// the lists stored in lovByVersion, so afterwards those lists also hold the global entries
		// for the versions named in VerInfo.
		fillVersions(fieldStore, globalLov,lovByVersion, elem.getElems_VerInfo(),elem.getElems_VerIdx());

	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.EDIFACT_FieldSpec#getLovByVersion()
	 */
	@Override
	Map<EDIFACT_MessageVersion,Collection<LovEntry>> getLovByVersion() {
		return lovByVersion;
	}
	/* (non-Javadoc)
	 * @see de.lornerio.edifact.message_def.EDIFACT_FieldSpec#getGlobalLov()
	 */
	@Override
	Collection<LovEntry> getGlobalLov() {
		return globalLov;
	}
	/**
	 * Inline LV children take precedence over a LOV reference. A referenced list with filterGrp
	 * keeps only entries whose grp equals it, so filterGrp "A" over entries with groups A, B, A
	 * yields two entries. Returns null when the element has neither.
	 */
	private static EDIFACT_LovEntry[] getLov(final TextResources tr,final I_EDIFACT_FieldStore fieldStore,final FieldElem elem,final int resourceGrp, final String fieldId,
			final String resourceBaseName,final LovStore lovStore) throws XMLException
	{
		final LvElem [] lvElems=elem.getElems_LV();
		if (lvElems!=null && lvElems.length>0)
			return lovStore.getLov(tr,fieldStore,lvElems,resourceGrp,elem.getAtt_id(),resourceBaseName);
		else {
			final LOV lovElem=elem.getLOV();
			if (lovElem!=null) {
				final EDIFACT_LovEntry [] namedLov = lovStore.getLov(lovElem.getAtt_name());
				final String filterGrp=lovElem.getAtt_filterGrp();
				if (filterGrp!=null && lovElem!=null) {
					final List<EDIFACT_LovEntry> filteredLov = new ArrayList<>();
					for (EDIFACT_LovEntry e:namedLov) {
						if (StringTools.eq(filterGrp, e.grp)) filteredLov.add(e);
					}
					return filteredLov.toArray(new EDIFACT_LovEntry[filteredLov.size()]);
				} else
					return namedLov;
			} else
				return null;
		}
	}
	@Override
	public String getName() {
		// The localized text takes precedence over the plain XML name only when a resource id was
		// configured.
		if (tr!=null) return tr.getText();
		else
			return super.getName();
	}

	/**
	 * Lets a leading empty value survive. With separator "#", adding "" and then "X" to the same
	 * element gives "#X" instead of "X". The reference is shared across all elements and is weak,
	 * so it does not keep an element alive.
	 */
	private WeakReference<Element> previousListElem=null;
	@Override
	public void addListAtt(final Element xmlElem, String value) throws XMLException {
		// Only fields with a separator accept list values; isList without listSeparator defaults
		// to "#".
		if (listSeparator==null) throw new XMLException("Field "+name+" is not defined as list");
		if (value==null) value="";
		final int attId = xmlElem.getAttributeID(xmlAttName);
		final String currentValue = xmlElem.getAttribute(attId);
		if (currentValue!=null && currentValue.length()>0) {
			xmlElem.setAttribute(attId, currentValue+listSeparator+value);
		}
		else if (previousListElem!=null && previousListElem.get()==xmlElem)
			xmlElem.setAttribute(attId, listSeparator+value);
		else
			xmlElem.setAttribute(attId, value);
		previousListElem=new WeakReference<Element>(xmlElem);
	}

	@Override
	protected boolean _failsLOV(EDIFACT_MessageVersion target,String value) {
		if (lovByVersion==null) return false;
		final Collection<LovEntry> c = lovByVersion.get(target);
		if (c==null) return false;
		for (LovEntry e : c)
			if (e.code.equals(value)) return false;
		return true;
	}
	@Override
	protected LovEntry _getLovEntry(String value) {
		if (lov!=null)
		for (LovEntry e : lov)
			if (e.code.equals(value)) return e;
		return null;
	}
	@Override
	protected Iterator<LovEntry> _getLov(EDIFACT_MessageVersion target) {
		if (lovByVersion==null) return null;
		final Collection<LovEntry> c = lovByVersion.get(target);
		return c==null ? null : c.iterator();
	}
	@Override
	protected Set<String> _getLovSet(EDIFACT_MessageVersion target) {
		if (lovByVersion==null) return null;
		final Collection<LovEntry> c = lovByVersion.get(target);
		if (c!=null) {
			final TreeSet<String> ret=new TreeSet<>();
			for (LovEntry v:c)
				ret.add(v.code);
			return ret;
		}
		return null;
	}
	@Override
	protected boolean _hasLOV() {
		return lovByVersion!=null;
	}
	@Override
	public Date getDate(final Element xmlElem, final EDIFACT_MessageVersion ediVer) throws EdifactException {
		String val=null;
		try {
			val = xmlElem.getAttribute(xmlAttName);
			if (val==null) return null;
			return parseDate(val);
		}
		catch (ParseException e) {
			final EDIFACT_FieldSpec_Version ver=getVersion(ediVer);
			throw new EdifactXMLDataException(xmlElem, "Bei Feld "+(ver!=null ? ver.specId+" " : "")+name+
					": falsches Datumsformat "+val+
					" - Format: "+datePattern,e);
		}
		catch (InvalidAttributeException e) {
			throw new EdifactXMLDataException(xmlElem,"Bei Feld "+name+": "+e);
		}
	}

	/**
	 * @see de.lornerio.edifact.message_def.EDIFACT_FieldSpec#parseDate(String)
	 */
	@Override
	public Date parseDate(final String date) throws ParseException {
		// A string that matches the second format is parsed with it; anything else goes to the
		// base class's parser.
		if (date==null) return null;
		if (date!=null && rdDf2!=null && rdDf2.match(date))
			return rdDf2.parse(date);
		return super.parseDate(date);
	}

	/**
	 * Formatiert ein Datum mit datePattern. Passt das Ergebnis auf df2Pattern,
	 * wird stattdessen datePattern2 benutzt.
	 */
	@Override
	public String formatDate(final Date date) {
		final String s=super.formatDate(date);
		// Switching needs both rdDf2 and df2Pattern, so a field without datePattern2 always
		// returns the first format.
		if (rdDf2!=null && s!=null && df2Pattern!=null && df2Pattern.matcher(s).matches())
			return rdDf2.format(date);
		return s;
	}

	/** Regular Expression Pattern mit dem die mit datePattern formatierten Daten geprueft werden */
	private Pattern df2Pattern;

	@Override
	public boolean isInternal() {
		return isInternal;
	}
	@Override
	public String getBodyName() {
		return bodyName;
	}
	@Override
	public String toString()
	{
		return getIdName();
	}
}
