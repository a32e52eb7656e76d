/*
 * Holds one named rule: a condition for each message version, the fields it lists and free-text
 * notes. The constructor reads the name, an optional text resource and the ';'-separated version
 * list from a Rule element. The builders then add conditions through setCondition and fields
 * through addRuleField, and complete checks that each listed version has a condition and that at
 * least one field exists. At evaluation time matchCondition picks the condition for the message
 * version, and getFields keeps only fields whose own conditions hold. reset passes on to every
 * condition and field.
 */
package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.RuleElem;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A group of fields. One of there groups can be set dependent to the general parameters.
 *
 */
public class FieldReqRule implements ConditionContainer {
    /**
     * Each version maps to at most one condition, while one condition may serve several versions.
     */
    private final Map<EDIFACT_MessageVersion, Condition> conditionsByVersion = new HashMap<EDIFACT_MessageVersion, Condition>();
    private final String name;
    private final TextResource tr;
    private final Collection<RuleField> ruleFields = new ArrayList<RuleField>();
    private final EDIFACT_MessageVersion[] versions;
    /**
     * Created on the first addNote.
     */
    private List<String> notes = null;

    /**
     * Stays -1 when the Rule element has no resId.
     */
    private int resId = -1;
    private String resName = null;


    /**
     * Create a rule from XML.
     * @param tr
     * @param utmCnst
     * @param xmlElem
     * @throws XMLException
     */
    public FieldReqRule(final TextResources tr, final I_EDIFACT_FieldStore utmCnst, final RuleElem xmlElem,
            final int resourceGrp, final String resourceBaseName) throws XMLException {
        this.name = xmlElem.getAtt_name();

        String sResId = xmlElem.getAtt_resId();

        if (sResId != null) {
            this.resId = Integer.parseInt(sResId);
        }

        this.resName = xmlElem.getAtt_resName();

        // The display name comes from a text resource only when both resId and resName are given,
        // with the rule name as the default text.
        if (sResId != null && resName != null) {
            this.tr = tr.getTextResource(resourceGrp, resId, resourceBaseName + "." + resName, name);
        } else {
            this.tr = null;
        }

        // These versions are the fallback for conditions without versions of their own and the
        // list complete checks.
        this.versions = extractVersions(utmCnst, xmlElem.getAtt_versions());
    }

	/**
	 * Keeps the token order and any duplicates, one store lookup per ';'-separated token.
	 */
	static EDIFACT_MessageVersion[] extractVersions(final I_EDIFACT_FieldStore utmCnst, final String ver) {
		final String[] sVersions = new FixedStringTokenizer(ver, ";").toStringArray();
        final EDIFACT_MessageVersion[] versions = new EDIFACT_MessageVersion[sVersions.length];
        for (int i=0; i<versions.length; i++) {
            versions[i] = utmCnst.getVersionFromString(sVersions[i]);
        }
		return versions;
	}

    /**
     * Same parsing, but into a TreeSet, so duplicates collapse and the versions are sorted by
     * their natural ordering.
     */
    static Set<EDIFACT_MessageVersion> extractVersionsSet(final I_EDIFACT_FieldStore utmCnst, final String ver) {
        final String[] sVersions = new FixedStringTokenizer(ver, ";").toStringArray();
        final Set<EDIFACT_MessageVersion> versions = new TreeSet<EDIFACT_MessageVersion>();
        for (int i=0; i<sVersions.length; i++) {
            versions.add(utmCnst.getVersionFromString(sVersions[i]));
        }
        return versions;
    }

    /**
     * Returns the internal array itself.
     */
    public EDIFACT_MessageVersion[] getVersions() {
        return versions;
    }

    /*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.ConditionContainer#setCondition(de.lornerio.edifact.message_def.fieldreq.Condition)
     */
    @Override
    public void setCondition(final Condition c) throws XMLException {
        // A condition without versions applies to every version of the rule.
        EDIFACT_MessageVersion[] ver = c.getVersions();
        if (ver == null) {
            ver = versions;
        }
        for (final EDIFACT_MessageVersion v : ver) {
            // A duplicate version throws, though the new condition has already replaced the old
            // entry at that point.
            if (conditionsByVersion.put(v, c) != null) {
                throw new XMLException("Rule '" + name
                        + "' already has got a condition for version " + v);
            }
        }
    }

    /**
     * adds a field to the rule
     * @param ruleField
     */
    void addRuleField(final RuleField ruleField) {
        ruleFields.add(ruleField);
    }

    /**
     * checks if the rule is already complete and ready for use.
     * @throws XMLException
     */
    void complete() throws XMLException {
        // Every version of the rule must have a condition of its own.
        for (final EDIFACT_MessageVersion v : versions) {
            // Only versions named on the rule are checked; conditions for other versions are
            // allowed.
            if (!conditionsByVersion.containsKey(v))
                throw new XMLException("Rule '" + name
                        + "' has not condition for every version");
        }
        if (ruleFields.isEmpty())
            throw new XMLException("Rule '" + name + "' has no fields");
    }

    /**
     * reset this instance after parsing EDIFACT file
     */
    public void reset() {
        for (final Condition condition : conditionsByVersion.values()) {
            condition.reset();
        }
        final Iterator<RuleField> it = ruleFields.iterator();
        while (it.hasNext()) {
            it.next().reset();
        }
    }

    /**
     * return true if the given umdElem with the given recElem and messageVersion is correct to a valid rule
     * @param umdElem
     * @param recElem
     * @param version
     * @return
     * @throws XMLException
     */
    public boolean matchCondition(final Element umdElem, final Element recElem, final EDIFACT_MessageVersion version)
    		throws XMLException {
    	Condition condition;
        try {
          // A version without a condition never matches. Every exception, including an undecidable
          // condition, is printed and gives false instead of propagating.
          condition = conditionsByVersion.get(version);
          if (condition == null) return false;
          return condition.evaluate(umdElem, recElem, version);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * returns all active/valid fields concerning the given elements / version
     * @return collection of rule fields
     */
    public Collection<RuleField> getFields(final Element umdElem, final Element recElem, final EDIFACT_MessageVersion version)
    		throws XMLException {
    	final Collection<RuleField> ret = new ArrayList<RuleField>();
        final Iterator<RuleField> it = ruleFields.iterator();
        while (it.hasNext()) {
          final RuleField f = it.next();
          try {
            // Only UnresolvableConditionException skips a field; other XMLExceptions reach the
            // caller.
            if (f.isActive(umdElem, recElem, version)) ret.add(f);
          } catch (final UnresolvableConditionException e) {
          } //silent
        }
        // Returns null rather than an empty collection when no field is active, so callers must
        // check for null.
        return ret.isEmpty()? null : ret;
    }

    public String getName() {
    	return tr != null ? tr.getText() : name;
    }

    @Override
    public String toString() {
    	return getName();
    }

    /**
     * Read-only view of the live list, or an empty list if no note was added.
     */
    public List<String> getNotes() {
        if (notes != null) {
            return Collections.unmodifiableList(notes);
        }
        return Collections.emptyList();
    }

    /**
     * Lazy creation and adding happen under the instance lock; getNotes does not take that lock.
     */
    public void addNote(final String value) {
        synchronized (this) {
            if (notes == null) {
                notes = new ArrayList<String>();
            }
            notes.add(value);
        }
    }

    public int getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

	public Map<EDIFACT_MessageVersion, Condition> getConditions() {
		return Collections.unmodifiableMap(conditionsByVersion);
	}

}
