/*
 * Handles the content of one FieldReq element. The RuleField is passed to the ConditionBuilder
 * base as its condition container. Note elements become the field's note, replaced by a text
 * resource when both a resource id and a name are given, and limited to the listed versions. The
 * closing FieldReq element calls the field's complete.
 */
package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.FieldReqElem;
import de.lornerio.edifact.message_def.xml.NoteElem;
import de.lornerio.xml.XMLException;

import java.util.Map;

/**
 * Accepts the next level of xml document (the elements FieldReq and Note).
 */
class FieldReqBuilder extends ConditionBuilder {

    /**
     * The field that RuleBuilder created and already added to the rule.
     */
    final RuleField ruleField;

    private final TextResources tr;
    private final I_EDIFACT_FieldStore utmCnst;
    private final int resourceGrp;
    private final String resourceBaseName;

    /**
     * Created by RuleBuilder for each FieldReq element, sharing that builder's named conditions
     * and resource settings.
     */
    FieldReqBuilder(final I_EDIFACT_FieldStore utmCnst, final TextResources tr, final RuleField ruleField,
            final Map<String, Condition> namedConditions, final int resourceGrp, String resourceBaseName) throws XMLException {
        super(utmCnst, ruleField, namedConditions);
        this.ruleField = ruleField;
        this.utmCnst = utmCnst;
        this.tr = tr;
        this.resourceGrp = resourceGrp;
        this.resourceBaseName = resourceBaseName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.lornerio.edifact.message_def.xml.BaseHandler#handle_FieldReq(de.lornerio
     * .edifact.message_def.xml.FieldReqElem)
     */
    @Override
    public void handle_FieldReq(FieldReqElem elem) throws XMLException {
        ruleField.complete();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.lornerio.edifact.message_def.xml.BaseHandler#handle_Note(de.lornerio
     * .edifact.message_def.xml.NoteElem)
     */
    @Override
    public void handle_Note(NoteElem elem) throws XMLException {
        String text = elem.getValue();

        String sResId = elem.getAtt_resId();
        String resName = elem.getAtt_resName();

        // The resource is looked up only when both attributes are present, with the element text
        // as the default; a non-numeric resId makes parseInt throw NumberFormatException.
        if (sResId != null && resName != null) {
            text = tr.getTextResource(resourceGrp, Integer.parseInt(sResId),
                    resourceBaseName + "." + resName, text)
                    .getText();
        }

        String sVersions = elem.getAtt_versions();
        // An empty or missing versions attribute passes null, which makes this the field's general
        // note for all versions.
        ruleField.setNote(text, sVersions != null && sVersions.length() > 0 ? FieldReqRule.extractVersions(utmCnst, sVersions) : null);
    }
}
