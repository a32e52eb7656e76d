/*
 * Represents a reference to another field. It reuses that field's name, date and number patterns
 * and value lists, but may set its own id, body, XML attribute, database column, list flag,
 * internal flag and versions. Every value-list question goes to the target's public methods, so an
 * overrideLOV on the target also applies here. Version lookups use the reference's own versions
 * map unless it is empty, in which case the target's map is used.
 */
package de.lornerio.edifact.message_def;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.xml.BodyElem;
import de.lornerio.edifact.message_def.xml.FieldRefElem;
import de.lornerio.edifact.message_def.xml.VerInfoElem;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EDIFACT_FieldRef extends EDIFACT_FieldSpec {

	public final EDIFACT_FieldSpec targetField;

	EDIFACT_FieldRef(final FieldRefElem elem,final EDIFACT_FieldSpec targetField,final I_EDIFACT_FieldStore fieldStore ) {
		super(elem.getAtt_id(),
				targetField.getName(),
				findBodyName(elem),
				StringTools.nvl(elem.getAtt_xmlName(),targetField.getXmlAttributeName()),
				StringTools.nvl(elem.getAtt_dbColumn(),targetField.getDbColumnName()),
				targetField.datePattern,
				targetField.datePattern2,
				targetField.numberPattern,
				Config.getBool(elem.getAtt_isList(),false) ? "#" : targetField.listSeparator,
						null,
						Config.getBool(elem.getAtt_internal(), targetField.isInternal()));
		this.targetField=targetField;
		final VerInfoElem [] verElems=elem.getElems_VerInfo();
		// Version entries are built only when the reference declares VerInfo children, and they
		// draw on the target's global and per-version lists.
		if (verElems.length>0) fillVersions(fieldStore, targetField.getGlobalLov(), targetField.getLovByVersion(), verElems,elem.getElems_VerIdx());
	}

	/**
	 * Walks up the XML parents to the nearest enclosing body element. A reference outside any body
	 * gets a null body name.
	 */
	private static String findBodyName(FieldRefElem elem) {
		BodyElem body=null;
		Element parent=elem.getParent();
		while (body==null && parent!=null) {
			if (parent instanceof BodyElem)
				body=(BodyElem) parent;
			else
				parent=parent.getParent();
		}
		return body!=null ? StringTools.notNull(body.getAtt_name()) : null;
	}

	@Override
	public EDIFACT_FieldSpec_Version getVersion(EDIFACT_MessageVersion ver) {
		if (versions.isEmpty()) return targetField.getVersion(ver);
		else
			return versions.get(ver);
	}

	@Override
	Map<EDIFACT_MessageVersion,Collection<LovEntry>> getLovByVersion() {
		return targetField.getLovByVersion();
	}

	@Override
	Collection<LovEntry> getGlobalLov() {
		return targetField.getGlobalLov();
	}

	@Override
	public boolean isValidFor(EDIFACT_MessageVersion ver)
	{
		if (versions.isEmpty()) return targetField.isValidFor(ver);
		else
			return versions.containsKey(ver);
	}

	@Override
	protected boolean _failsLOV(EDIFACT_MessageVersion target, String value) {
		return targetField.failsLOV(target,value);
	}

	@Override
	protected LovEntry _getLovEntry(String value) {
		return targetField.getLovEntry(value);
	}

	@Override
	protected Iterator<LovEntry> _getLov(EDIFACT_MessageVersion target) {
		return targetField.getLov(target);
	}

	@Override
	protected Set<String> _getLovSet(EDIFACT_MessageVersion target) {
		// Goes through the target's public accessor, so an overrideLOV set on the target is
		// applied here as well.
		return targetField.getLovSet(target);
	}

	@Override
	protected boolean _hasLOV() {
		return targetField.hasLOV();
	}


	@Override
	public Date getDate(Element xmlElem, EDIFACT_MessageVersion version) throws EdifactException {
		return targetField.getDate(xmlElem, version);
	}

	@Override
	public String getBodyName() {
		return bodyName;
	}

	@Override
	public boolean isInternal() {
		return isInternal;
	}

	@Override
	public Iterator<LovEntry> getLOV() {
		return targetField.getLOV();
	}

}
