package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.xml.I_ConditionContainer;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

/**
 * Implementation of Condition to implement a negation of a given condition.
 *
 */
public class Negation implements Condition {
	private final Condition condition;

    /**
     * Create new negation of given condition.
     * @param condition
     */
    public Negation(final Condition condition) {
    	this.condition = condition;
    }

    /*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.Condition#evaluate(de.lornerio
     * .xml.Element, de.lornerio.xml.Element,
     * de.lornerio.edifact.message_def.EDIFACT_MessageVersion)
     */
    @Override
    public boolean evaluate(final Element umdElem, final Element recElem, final EDIFACT_MessageVersion version)
    		throws XMLException {
      // Exceptions from the wrapped condition, such as UnresolvableConditionException, pass
      // through unnegated.
      return !condition.evaluate(umdElem, recElem, version);
    }

    /* (non-Javadoc)
     * @see de.lornerio.edifact.message_def.fieldreq.Condition#reset()
     */
    @Override
    public void reset() {
    	condition.reset();
    }

	/*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.Condition#getVersions()
     */
	@Override
	public EDIFACT_MessageVersion[] getVersions() {
		// Same versions as the wrapped condition, so a negation is registered under exactly those
		// versions.
		return condition.getVersions();
	}

	/*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.Condition#fitsVersion(de.lornerio.edifact.message_def.EDIFACT_MessageVersion)
     */
	@Override
	public boolean fitsVersion(final EDIFACT_MessageVersion version) {
		return condition.fitsVersion(version);
	}

    /*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.Condition#encodeXML(de.lornerio.edifact.message_def.xml.I_ConditionContainer, boolean)
     */
	@Override
	public void encodeXML(final I_ConditionContainer elem, final boolean negate) throws XMLException {
		// Flips the flag instead of writing its own element, so two nested negations cancel out.
		condition.encodeXML(elem, !negate);
	}

    /* (non-Javadoc)
     * @see de.lornerio.edifact.message_def.fieldreq.Condition#getName()
     */
    @Override
    public String getName() {
        // A negation has no name of its own; a reference to it names the negated condition.
        return condition.getName();
    }

}
