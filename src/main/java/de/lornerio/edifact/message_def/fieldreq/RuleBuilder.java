/*
 * Handles the content of one Rule element, passing the rule to the ConditionBuilder base as its
 * condition container. Each FieldReq element gets a new RuleField, which is added to the rule, and
 * the element's content goes to a new FieldReqBuilder. Note elements become rule notes, and the
 * closing Rule element calls complete, which rejects a rule that lacks fields or lacks a condition
 * for any of its versions.
 */
package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.FieldReqElem;
import de.lornerio.edifact.message_def.xml.NoteElem;
import de.lornerio.edifact.message_def.xml.RuleElem;
import de.lornerio.xml.XMLException;

import java.util.Map;

/**
 * Accepts a condition on the next level of xml document (the elements FieldReq and Note).
 */
public class RuleBuilder extends ConditionBuilder {

    private final FieldReqRule rule;

    private final TextResources tr;

    private final int resourceGrp;
    private final String resourceBaseName;

    public RuleBuilder(final TextResources tr, final I_EDIFACT_FieldStore utmCnst, final FieldReqRule rule,
            final Map<String, Condition> namedConditions, final int resourceGrp, final String resourceBaseName
    ) throws XMLException {
        super(utmCnst, rule, namedConditions);
        this.tr = tr;
        this.rule = rule;
        this.resourceGrp = resourceGrp;
        this.resourceBaseName = resourceBaseName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.lornerio.edifact.message_def.xml.BaseHandler#handle_FieldReq_Attributes(de.lornerio.edifact.message_def.xml.FieldReqElem)
     */
    @Override
    public void handle_FieldReq_Attributes(final FieldReqElem elem) throws XMLException {
        // The field is added to the rule as soon as its attributes are read, so the
        // FieldReqBuilder fills the same instance while the element's content is parsed.
        final RuleField ruleField = new RuleField(utmCnst, elem);
        rule.addRuleField(ruleField);
        elem.setElementHandler(new FieldReqBuilder(utmCnst, tr, ruleField, namedConditions, resourceGrp, resourceBaseName));
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.lornerio.edifact.message_def.xml.BaseHandler#handle_Note(de.lornerio.edifact.message_def.xml.NoteElem)
     */
    @Override
    public void handle_Note(final NoteElem elem) throws XMLException {
        // Rule notes take the raw element text, with no text resource and no versions, unlike
        // field notes.
        rule.addNote(elem.getValue());
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.lornerio.edifact.message_def.xml.BaseHandler#handle_Rule(de.lornerio.edifact.message_def.xml.RuleElem)
     */
    @Override
    public void handle_Rule(final RuleElem elem) throws XMLException {
        rule.complete();
    }

}
