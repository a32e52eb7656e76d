/*
 * Handles the child elements of one compound condition during XML parsing and adds each parsed
 * condition to the CompositeCondition it was built for. A nested compound gets its own builder, so
 * the tree of handlers mirrors the tree of conditions. References are resolved against the shared
 * map of named conditions, which must already hold the name when the reference is read. Parse
 * errors are thrown here rather than logged.
 */
package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.Abstract_EDIFACT_STRUCTURE_Handler;
import de.lornerio.edifact.message_def.xml.CompConditionElem;
import de.lornerio.edifact.message_def.xml.ConditionRefElem;
import de.lornerio.edifact.message_def.xml.Field_Condition;
import de.lornerio.xml.XMLException;

import java.util.Map;

/* 
 * {@link Abstract_EDIFACT_STRUCTURE_Handler}
 * for compound condition
 */
public class CompConditionBuilder extends Abstract_EDIFACT_STRUCTURE_Handler
{
    private final CompositeCondition cc;
    private final Map<String, Condition> namedConditions;
    private final I_EDIFACT_FieldStore utmCnst;
    
    public CompConditionBuilder (I_EDIFACT_FieldStore edifactCnst,
                                 CompositeCondition cc,
                                 Map<String, Condition> namedConditions)
    {
        this.utmCnst = edifactCnst;
        this.cc = cc;
        this.namedConditions = namedConditions;
    }


    @Override
    public void handle_Comp_Condition_Attributes(final CompConditionElem elem)
        throws XMLException
    {
        final CompositeCondition newCC = new CompositeCondition(utmCnst, elem);
        // The new builder receives the nested element's children, so they land in newCC rather
        // than in cc; the same map is passed down so that nested references resolve in the same
        // way.
        elem.setElementHandler(new CompConditionBuilder(utmCnst, newCC, namedConditions));
        cc.addCondition(newCC);
    }

    @Override
    public void handle_ConditionRef(final ConditionRefElem elem)
        throws XMLException
    {
        final String name = elem.getAtt_name();
        
        if (name == null || name.length() == 0)
            throw new XMLException("name attribute missing");

        // Lookup is by exact name; an unknown name stops parsing with an XMLException.
        Condition c = this.namedConditions.get(name);

        if (c == null) {
            throw new XMLException("No such condition: " + name);
        }
        
        String sOp = elem.getAtt_op();
        if (sOp != null && sOp.length() > 0)
        {
            // Only NOT is accepted, so any other non-empty op is rejected, while an empty op
            // leaves the condition as it is.
            if (!sOp.equals("NOT"))
                throw new XMLException("Invalid operation: " + sOp);

            c = new Negation(c);
        }

        // A versions attribute puts the same filter in front as a reference in a rule; without one
        // the condition is added as found.
        final String sVersions = elem.getAtt_versions();
        if (sVersions != null && sVersions.length() > 0)
            c = new ConditionReference(utmCnst, c, sVersions);
        cc.addCondition(c);
    }


    @Override
    public void handle_Field_Condition(Field_Condition elem)
        throws XMLException
    {
        // Unlike in ConditionBuilder, an XMLException raised while building the field condition is
        // not caught here and ends parsing.
        cc.addCondition(new FieldCondition(utmCnst, elem, null));
    }
}
