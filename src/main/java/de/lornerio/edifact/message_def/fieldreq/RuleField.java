/*
 * Describes one field of a rule: its name, requirement level and optional version set, an optional
 * condition deciding whether the field applies, and notes. A field holds either one condition for
 * all versions or a map of per-version conditions, never both. isActive checks the version set
 * first, then the matching condition, and treats a field with no condition for the version as
 * active. Notes follow the same pattern, with a per-version note taking precedence over the
 * general note.
 */
package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.FieldReqElem;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A single field (segment, group, composite or field) within a rule.
 *
 */
public class RuleField implements ConditionContainer {
    /**
     * Stays null until the first condition that names versions.
     */
    private Map<EDIFACT_MessageVersion, Condition> conditions = null;

    /**
     * Applies to every version; once set, setCondition accepts no further condition.
     */
    private Condition condition = null;

    public final String name;

    public final REQ req;

    private final Set<EDIFACT_MessageVersion> versions;

    /**
     * Each def is the exact text the req attribute must contain.
     */
    public static enum REQ {
        MUSS("Muss"), KANN("Kann"), SOLL("Soll"), BER("Ber"), VERA("Vera"), VERT("Vert"), DATA("Daten"), N_A("-");

        private final String def;

        private REQ(final String def) {
            this.def = def;
        }
    }

    /**
     * @throws XMLException
     */
    RuleField(final I_EDIFACT_FieldStore utmCnst, final FieldReqElem elem) throws XMLException {
        this.name = elem.getAtt_name();
        if (name == null || name.length() <= 0)
            throw new XMLException("Missing name attribute");
        final String req = elem.getAtt_req();
        if (req == null || req.length() <= 0)
            throw new XMLException("Missing req attribute");
        REQ tmpReq = null;
        // Case-sensitive match on def, e.g. "Kann" gives KANN and "kann" is rejected.
        for (final REQ r : REQ.values()) {
            if (r.def.equals(req)) {
                tmpReq = r;
                break;
            }
        }
        if (tmpReq == null)
            throw new XMLException("Invalid req attribute: " + req);
        this.req = tmpReq;
        final String sVersions = elem.getAtt_versions();
        // An empty versions attribute is treated like a missing one, so the field may apply to
        // every version.
        this.versions = sVersions != null && sVersions.length() > 0 ? FieldReqRule.extractVersionsSet(utmCnst, sVersions) : null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.lornerio.edifact.message_def.fieldreq.ConditionContainer#setCondition(de.lornerio.edifact.message_def.fieldreq.Condition)
     */
    @Override
    public void setCondition(final Condition c) throws XMLException {
        if (condition != null)
            throw new XMLException("Rule '" + name + "' already has got a condition");
        final EDIFACT_MessageVersion[] versions = c.getVersions();
        if (versions != null) {
            if (conditions == null) {
                conditions = new TreeMap<EDIFACT_MessageVersion, Condition>();
            }
            for (final EDIFACT_MessageVersion v : versions) {
                // A second condition naming an already covered version throws.
                if (conditions.put(v, c) != null) {
                    throw new XMLException("Rule '" + name + "' already has got a condition for version " + v);
                }
            }
        } else if (conditions != null) {
            // A general condition cannot follow per-version conditions.
            throw new XMLException("Rule '" + name + "' already has got a condition");
        } else {
            condition = c;
        }
    }

    private String note = null;

    private Map<EDIFACT_MessageVersion, String> notesByVersion = null;

    /**
     * A later note replaces an earlier one for the same version, or the earlier general note.
     */
    void setNote(final String note, final EDIFACT_MessageVersion[] versions) {
        if (versions != null && versions.length > 0) {
            if (notesByVersion == null)
                notesByVersion = new TreeMap<EDIFACT_MessageVersion, String>();
            for (final EDIFACT_MessageVersion ver : versions) {
                notesByVersion.put(ver, note);
            }
        } else {
            this.note = note;
        }
    }

    public String getNote(final EDIFACT_MessageVersion version) {
        if (notesByVersion != null) {
            // Falls back to the general note when this version has no note of its own.
            final String ret = notesByVersion.get(version);
            if (ret != null)
                return ret;
        }
        return note;
    }

    public boolean isActive(final Element umdElem, final Element recElem, final EDIFACT_MessageVersion version)
            throws XMLException {
        // Outside its version set the field is inactive, before any condition is evaluated.
        if (versions != null && !versions.contains(version))
            return false;
        if (condition != null) {
            return condition.evaluate(umdElem, recElem, version);
        } else if (conditions != null) {
            final Condition c = conditions.get(version);
            if (c != null) {
                return c.evaluate(umdElem, recElem, version);
            }
        }
        // No condition for this version means the field always applies.
        return true;
    }

    public void reset() {
        if (condition != null) {
            condition.reset();
        } else if (conditions != null) {
            for (final Condition c : conditions.values()) {
                c.reset();
            }
        }
    }

    /**
     * Called when the FieldReq element is finished; nothing to check.
     */
    public void complete() {
    }

    public String getName() {
        return name;
    }

    public String getReq() {
        // Returns the attribute text, e.g. "Muss" for MUSS.
        return req.def;
    }

    public Map<EDIFACT_MessageVersion, Condition> getConditions() {
        // Null when only a general condition, or none, was set.
        return conditions != null ? Collections.unmodifiableMap(conditions) : null;
    }

}
