/*
 * Base for parse handlers whose element holds a single condition. Each handled child element is
 * turned into a condition and handed to the ConditionContainer through setCondition. Compound
 * children get a CompConditionBuilder for their own content, references are looked up in the
 * shared map of named conditions, and field conditions are built directly.
 */
package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.Abstract_EDIFACT_STRUCTURE_Handler;
import de.lornerio.edifact.message_def.xml.CompConditionElem;
import de.lornerio.edifact.message_def.xml.ConditionRefElem;
import de.lornerio.edifact.message_def.xml.Field_Condition;
import de.lornerio.util.ThrowableDiagnostics;
import de.lornerio.xml.XMLException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* 
 * {@link Abstract_EDIFACT_STRUCTURE_Handler}
 */
abstract class ConditionBuilder extends Abstract_EDIFACT_STRUCTURE_Handler
{
    private final static Logger log =
        LoggerFactory.getLogger(ConditionBuilder.class);
    private final ConditionContainer condCont;
    protected final Map<String, Condition> namedConditions;
    protected final I_EDIFACT_FieldStore utmCnst;

    public ConditionBuilder (I_EDIFACT_FieldStore edifactCnst,
                             ConditionContainer rule,
                             Map<String, Condition> namedConditions)
        throws XMLException
    {
        this.utmCnst = edifactCnst;
        this.condCont = rule;
        this.namedConditions = namedConditions;
    }

    @Override
    public void handle_Comp_Condition_Attributes(final CompConditionElem elem)
        throws XMLException
    {
        final CompositeCondition cc = new CompositeCondition(utmCnst, elem);
        // The compound is handed to the container here, and the nested builder fills in its
        // children.
        elem.setElementHandler(new CompConditionBuilder(utmCnst, cc, this.namedConditions));
        condCont.setCondition(cc);
    }

    @Override
    public void handle_ConditionRef(final ConditionRefElem elem)
        throws XMLException
    {
        final String name = elem.getAtt_name();
        if (name == null || name.length() == 0)
        {
            throw new XMLException("Missing name attribute");
        }

        // The named condition must already be in the map when the reference is read; a definition
        // added later is not seen.
        Condition c = this.namedConditions.get(name);

        if (c == null)
        {
            throw new XMLException("No condition found with name '" + name + "'");
        }

        final String op = elem.getAtt_op();
        if (op != null && op.length() > 0)
        {
            if (!op.equals("NOT"))
                throw new XMLException("Invalid operation " + op);

            c = new Negation(c);
        }

        // The condition is always wrapped in ConditionReference, even without a versions
        // attribute, in which case it applies to every version; the wrapper writes the reference
        // back by name instead of inlining the named condition.
        this.condCont.setCondition(new ConditionReference(utmCnst, c, elem.getAtt_versions()));
    }

    @Override
    public void handle_Field_Condition(Field_Condition elem)
        throws XMLException
    {
        try
        {
            this.condCont.setCondition(new FieldCondition(utmCnst, elem, null));
        }
        catch (XMLException e)
        {
            // A bad field condition is logged and skipped, so the container receives nothing for
            // it and parsing goes on.
            log.error(new ThrowableDiagnostics(e).getMessages());
        }
    }
}
