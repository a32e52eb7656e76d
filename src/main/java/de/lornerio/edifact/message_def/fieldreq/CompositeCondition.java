/*
 * Combines child conditions with AND, OR or XOR, optionally limited to a set of message versions,
 * and can write itself back as XML. The builders add children during parsing through addCondition.
 * Evaluation then walks the children in insertion order, skips any child whose fitsVersion rejects
 * the current version and stops as soon as the result is known. A named condition is one instance
 * shared by every reference to it, so evaluate is synchronized and reset passes down to all
 * children.
 */
package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.CompConditionElem;
import de.lornerio.edifact.message_def.xml.I_ConditionContainer;
import de.lornerio.edifact.message_def.xml.NamedCompConditionElem;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * A condition composed of sub-conditions. The sub-conditions can be references
 * to named conditions or can be "on the fly" conditions which are
 * only valid within this condition.
 */
public class CompositeCondition
    implements Condition
{
    private static enum OP
    {
        AND,
        OR,
        XOR,
    }
    
    /**
     * Fixed at construction; the constructor rejects a missing or unknown op.
     */
    private final OP op;
    private final Collection<Condition> conditions = new ArrayList<>();
    /**
     * Null means the compound applies to every version; a set is built only from a non-empty
     * versions attribute.
     */
    private final Set<EDIFACT_MessageVersion> versions;
    /**
     * Holds the raw attribute text, so encodeXML writes back exactly what was read instead of
     * rebuilding it from the set.
     */
    private final String versionsAtt;
    private String name;

    public CompositeCondition(I_EDIFACT_FieldStore edifactCnst, NamedCompConditionElem xmlElem) throws XMLException
    {
        this(edifactCnst, xmlElem.getAtt_op(), xmlElem.getAtt_versions());
        // Set after the shared constructor runs, so only compounds read from a named element carry
        // a name.
        this.name = xmlElem.getAtt_name();
    }
    
    public CompositeCondition(I_EDIFACT_FieldStore edifactCnst, CompConditionElem xmlElem) throws XMLException
    {
        this(edifactCnst, xmlElem.getAtt_op(), xmlElem.getAtt_versions());
    }
    
    private CompositeCondition(I_EDIFACT_FieldStore edifactCnst, String sOp, String sVersions) throws XMLException
    {
        if (sOp == null)
            throw new XMLException("Missing op");
        
        // Operator names are matched case-sensitively, so lowercase "and" is rejected.
        if (sOp.equals("AND"))
            this.op = OP.AND;
        else if (sOp.equals("OR"))
            this.op = OP.OR;
        else if (sOp.equals("XOR"))
            this.op = OP.XOR;
        else
            throw new XMLException("Invalid operation '" + sOp + "'");
        
        this.versions =
            sVersions != null && sVersions.length() > 0
                ? FieldReqRule.extractVersionsSet(edifactCnst, sVersions)
                : null;
        this.versionsAtt = sVersions;
    }

    void addCondition(Condition c)
    {
        this.conditions.add(c);
    }

    @Override
    public void reset()
    {
        Iterator<Condition> it = this.conditions.iterator();
        while (it.hasNext())
        {
            it.next().reset();
        }
    }

    @Override
    public synchronized boolean evaluate(Element umdElem, Element recElem, EDIFACT_MessageVersion __version)
        throws XMLException
    {
        // A compound outside its versions evaluates to false rather than being skipped; skipping
        // happens one level up, where the parent calls fitsVersion first.
        if (this.versions!=null && !this.versions.contains(__version))
            return false;
        
        return eval(umdElem, recElem, __version);
    }
    
    private boolean eval(Element umdElem, Element recElem, EDIFACT_MessageVersion __version) throws XMLException
    {
        switch (this.op)
        {
            case AND:
                for (Condition c : this.conditions)
                {
                    if (!c.fitsVersion(__version))
                        continue;
                    
                    if (!c.evaluate(umdElem, recElem, __version))
                        return false;
                }
    
                // Also reached when every child was skipped, so an AND with no fitting child is
                // true.
                return true;
    
            case OR:
                for (Condition c : this.conditions)
                {
                    if (!c.fitsVersion(__version))
                        continue;
                    
                    if (c.evaluate(umdElem, recElem, __version))
                        return true;
                }
    
                // An OR with no fitting child is false.
                return false;
    
            case XOR:
                int trueCount = 0;
                for (Condition c : this.conditions)
                {
                    if (!c.fitsVersion(__version))
                        continue;
                    
                    // The count grows only when a child is true, because && skips the increment
                    // otherwise. Example with children true, false, true: the count goes to 1,
                    // stays at 1, then reaches 2, and the method returns false without looking at
                    // any further children.
                    if (c.evaluate(umdElem, recElem, __version) && (++trueCount) > 1)
                        return false;
                }
    
                // Zero true children also give false.
                return trueCount == 1;
    
            default:
                throw new XMLException("Invalid operation");
        }
    }
    
    @Override
    public EDIFACT_MessageVersion[] getVersions()
    {
        // Builds a new array on each call, in the set's iteration order.
        return
            this.versions != null
            ? this.versions.toArray(new EDIFACT_MessageVersion[this.versions.size()])
            : null;
    }

    @Override
    public boolean fitsVersion(EDIFACT_MessageVersion __version)
    {
        return this.versions == null || this.versions.contains(__version);
    }
    
    @Override
    public void encodeXML(final I_ConditionContainer ruleElem, boolean negate) throws XMLException
    {
        // A negated compound is written by De Morgan's rule: the other operator over negated
        // children. "Not exactly one" has no such form.
        if (negate && this.op == OP.XOR)
            throw new XMLException("A negated XOR condition cannot be written");

        final CompConditionElem ccElem =
            ruleElem.addElem_Comp_Condition();

        if (negate)
        {
            // AND becomes OR and OR becomes AND, and the children are then asked to negate
            // themselves.
            ccElem.setAtt_op(this.op == OP.AND ? OP.OR.name() : OP.AND.name());
        }
        else if (this.op != null)
        {
            ccElem.setAtt_op(this.op.name());
        }
        
        if (this.versions != null)
        {
            // Writes the original attribute text, so each listed version keeps the form it was
            // written in.
            ccElem.setAtt_versions(this.versionsAtt);
        }
        
        // All attributes must be set before this call; the children are written after it and the
        // element is closed last.
        ccElem.attributesComplete();
        
        for (final Condition c: this.conditions)
        {
            c.encodeXML(ccElem, negate);
        }
        
        ccElem.elementComplete();
    }

    @Override
    public String getName()
    {
        // Inline compounds cannot be looked up by name; they give null.
        return this.name;
    }
}
