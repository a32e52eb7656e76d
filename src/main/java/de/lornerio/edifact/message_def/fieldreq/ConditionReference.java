package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.ConditionRefElem;
import de.lornerio.edifact.message_def.xml.I_ConditionContainer;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.util.Set;

/**
 * Puts a version filter in front of a named condition referenced from a rule.
 */
class ConditionReference implements Condition
{
    private final Condition c;
    private final Set<EDIFACT_MessageVersion> versions;
    private final String versionsAtt;
    
    /**
     * Creates a new condition reference
     * @param sVersions
     *      null or an empty string means all versions
     *      A versions is either a version code or an edifact identifier
     */
    ConditionReference(I_EDIFACT_FieldStore utmCnst, Condition c, String sVersions)
    {
        this.c = c;
        // Versions are resolved once, at construction, through the field store.
        this.versions =
            sVersions != null && sVersions.length() > 0
                ? FieldReqRule.extractVersionsSet(utmCnst, sVersions)
                : null;
        this.versionsAtt = sVersions;
    }
    
    @Override
    public boolean evaluate(final Element msgElem, final Element recElem, final EDIFACT_MessageVersion __version)
        throws XMLException
    {
        // This filter runs before the target's own version check inside c.evaluate, so both must
        // pass.
        if (this.versions!=null && !this.versions.contains(__version))
            return false;
        
        return this.c.evaluate(msgElem, recElem, __version);
    }

    @Override
    public boolean fitsVersion(EDIFACT_MessageVersion __version)
    {
        return this.versions == null || this.versions.contains(__version);
    }
    
    @Override
    public EDIFACT_MessageVersion[] getVersions()
    {
        return
            this.versions != null
            ? this.versions.toArray(new EDIFACT_MessageVersion[this.versions.size()])
            : null;
    }
    
    @Override
    public void reset()
    {
        // The target may be shared by several references, so a reset here reaches all of them.
        this.c.reset();
    }

    @Override
    public void encodeXML(final I_ConditionContainer elem, boolean negate)
        throws XMLException
    {
        final ConditionRefElem crElem =
            elem.addElem_ConditionRef();

        // A negation read from op="NOT" sits inside the reference.
        if (negate != (this.c instanceof Negation))
        {
            crElem.setAtt_op("NOT");
        }

        // Writes a reference by the target's name, not the target's body.
        crElem.setAtt_name(this.c.getName());

        if (this.versions != null)
        {
            crElem.setAtt_versions(this.versionsAtt);
        }

        crElem.attributesComplete();
        crElem.elementComplete();
    }

    /** {@inheritDoc} since there is no name associated with this object, this implementation returns only null */
    @Override
    public String getName()
    {
        return null;
    }
}
